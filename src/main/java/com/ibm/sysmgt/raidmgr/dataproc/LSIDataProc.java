package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.jni.LSIRet;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddrCollection;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIConfigParser;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIEventParser;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Data proc backed by the native library. Each public operation that uses the library first checks
 * isDLLPresent() and returns StorRet(-3) if the library failed to construct. Native results come
 * back as LSIRet and are returned as StorRet.
 */
public class LSIDataProc extends AbstractDataProc implements Constants {
  // this tells us if the DLL is available for use
  private boolean DLLPresent = true;

  // This returns the server name
  private String serverName;

  // This returns the Operating System name
  private String operatingSystem;

  // This returns the Operating System version
  private String operatingSystemVersion;

  // this holds the device driver version from the dll
  private String devicedriverversion;

  // this holds the event information from the dll
  private String eventsBuffer;

  // this holds the xml config from the dll
  private String xmlConfigBuffer;

  // the config xml parser
  private LSIConfigParser configParser;

  // the events parser
  private LSIEventParser eventParser;

  // The system number of adapters
  private int numAdapters = 0;

  // Logger initialization
  private static Logger logger = Logger.getLogger(LSIDataProc.lsiDataProcClass
      == null ? (LSIDataProc.lsiDataProcClass = classForName("com.ibm.sysmgt.raidmgr.dataproc.LSIDataProc")) : LSIDataProc.lsiDataProcClass);

  /**
   * The logger initializer above fills this field lazily. It has no initializer of its own, so the
   * value set there is not reset when this declaration runs.
   */
  static Class lsiDataProcClass;

  // JNI access to native code

  private static native LSIRet constructDLL();

  /**
   * Constructor - caches information about the server and operating system, initializes the native
   * library and, if controllers are present, creates the configuration and event parsers.
   */
  public LSIDataProc() {
    // set cached name of server, OS, etc.
    operatingSystem = JCRMOS.getOsName();
    operatingSystemVersion = JCRMOS.getOsVersion();
    serverName = JCRMNet.getHostName();

    // Initialize the dll
    LSIRet ret = constructDLL();
    // Any non-zero code disables every library call for the life of this object. The library is
    // never constructed again.
    if (ret.iReturnCode != 0) {
      logger.error("constructDLL returned " + ret.toDebugString());
      // if this error occurs, the whole library is useless...
      DLLPresent = false;
    }

    // create the parsers
    try {
      // Parsers exist only when the library loaded and reports at least one controller. Otherwise
      // they stay null, and getConfiguration and getEvents return empty results. They also stay
      // null if construction throws below.
      if (isDLLPresent() && getControllerCount() > 0) {
        configParser = new LSIConfigParser();
        eventParser = new LSIEventParser();
      }

    } catch (Exception e) {
      logger.error("Could not create parser", e);
    }
  } // constructor

  public boolean isDLLPresent() {
    return DLLPresent;
  }

  /**
   * Check progress of initialize virtual drive task, and synchronize drive
   */

  public ProgressRet checkProgress(int adapterID) {

    // See if we have working library
    if (!isDLLPresent()) {
      // -3 is the same code every entry point returns when the library is unavailable.
      ProgressRet pRet = new ProgressRet();
      pRet.setRet(new StorRet(-3));
      return pRet;
    }

    TAddr addr = new TAddr(adapterID);
    TProgress tProgress = new TProgress();

    // The progress fields are filled in even when this call fails. Callers must check the StorRet
    // in the result before trusting them.
    StorRet ret = getProgress(addr, tProgress);
    Progress progress = new Progress();

    // Library codes are mapped to JCRM codes and then narrowed to byte. Any value above 127 wraps
    // negative.
    progress.bOpcode = (byte) DataProcConstants.taskType_RaidLibToJCRM(tProgress.getType());
    progress.setLogicalDriveID((byte) tProgress.getLogicalDrive());
    progress.bStatus = (byte) DataProcConstants.taskState_RaidLibToJCRM(tProgress.getStatus());
    progress.bPercentComplete = (byte) tProgress.getPercent();
    progress.bSLDVirtDrive = -1;

    ProgressRet pRet = new ProgressRet();
    pRet.setRet(ret);
    pRet.setProgress(progress);
    return pRet;
  }

  private native LSIRet getProgress(TAddr addr, TProgress tProgress);

  /**
   * Creates a logical drive
   * 
   * @param adapterIdIN
   *          the primary ID of the adapter
   * @param arrayIdIN
   *          the ID of the array
   * @param deviceIDs
   *          the DeviceIDs of the drives to use
   * @param ldNumIN
   *          the logical drive number to assign to the new logical drive
   * @param ldSizeIN
   *          the size of the new logical drive
   * @param raidLevelIN
   *          the RAID level for the new logical drive
   * @param optionIN
   *          unused
   * @return the result of the operation
   */

  public StorRet createLogDrv(int adapterIdIN, int arrayIdIN, Vector deviceIDs, int ldNumIN, int ldSizeIN, int raidLevelIN, int optionIN) {
    if (!isDLLPresent())
      return new StorRet(-3);

    // The target carries adapter, array and logical drive. Member drives go separately into the
    // collection, in Vector order. Every element must be a DeviceID or the cast throws.
    TAddr addr = new TAddr(adapterIdIN);
    addr.setArray(arrayIdIN);
    addr.setLogicalDrive(ldNumIN);

    TAddrCollection addrs = new TAddrCollection();
    for (Enumeration e = deviceIDs.elements(); e.hasMoreElements();) {
      addrs.addAddr(new TAddr((DeviceID) e.nextElement()));
    }
    int raidLevel = raidLevelIN;
    // RAID 1 over more than two drives is submitted as level 11. For example, four drives at level
    // 1 become 11 before mapping, while exactly two stay at 1.
    if (raidLevel == 1 && deviceIDs.size() > 2) {
      raidLevel = 11;
    }
    return createLogicalDrive(addr, DataProcConstants.raidLevel_JCRMToRaidLib(raidLevel), addrs, ldSizeIN);
  }

  private native LSIRet createLogicalDrive(TAddr addr, int raidLevel, TAddrCollection addrs, int ldSize);

  public StorRet deleteAllArrays(int adapterID) {
    if (!isDLLPresent())
      return new StorRet(-3);

    // Starts as success and keeps the last failing result. Every array is still attempted after a
    // failure. With no arrays, the result is 0.
    StorRet allRet = new StorRet(0);

    // Get the configuration
    RaidSystem system = getConfig();

    // Get the adapter
    Adapter adapter = system.getAdapter(adapterID);
    // The configuration is read once, so the loop works on a snapshot of the arrays taken before
    // any delete.
    if (adapter == null)
      return new StorRet(-2);

    // iterate over all arrays and delete...
    for (Enumeration e = adapter.getArrayCollection(null).elements(); e.hasMoreElements();) {

      Array array = (Array) e.nextElement();

      // construct temp tAddr
      TAddr addr = new TAddr(adapterID);
      addr.setArray(array.getID());

      StorRet ret = deleteArray(addr);
      if (ret.iReturnCode != 0) {
        allRet = ret;
      }
    }

    return allRet;
  }

  /**
   * Delete an array
   * 
   * @param adapterID
   *          the 'primary' ID of the adapter
   * @param arrayID
   *          the ID of the array to delete
   * @return the result of the operation
   */
  public StorRet deleteArray(int adapterID, int arrayID) {
    if (!isDLLPresent())
      return new StorRet(-3);

    TAddr addr = new TAddr(adapterID);
    addr.setArray(arrayID);

    return deleteArray(addr);
  }

  private native LSIRet deleteArray(TAddr addr);

  /**
   * Delete a logical drive
   * 
   * @param adapterID
   *          the 'primary' ID of the adapter
   * @param ldID
   *          the ID of the logical drive to delete
   * @return the result of the operation
   */
  public StorRet deleteLogDrv(int adapterID, int ldID) {
    if (!isDLLPresent())
      return new StorRet(-3);

    // Validate Target Exist
    RaidSystem system = getConfig();
    Adapter adapter = system.getAdapter(adapterID);
    // The second value tells which lookup failed: 1 for the adapter, 2 for the logical drive, 3
    // for its array. initializeVirtDev and identifyLogicalDrive return a plain -2 for the same
    // cases.
    if (adapter == null)
      return new StorRet(-2, 1);

    LogicalDrive logicalDrive = adapter.getLogicalDrive(ldID);
    if (logicalDrive == null)
      return new StorRet(-2, 2);

    if (logicalDrive.getArray() == null)
      return new StorRet(-2, 3);

    // we're set, delete...
    TAddr addr = new TAddr(adapterID);
    // The native delete needs the owning array as well as the drive. It is taken from the current
    // configuration, not from the caller.
    addr.setLogicalDrive(ldID);
    addr.setArray(logicalDrive.getArray().getID());

    return deleteLogicalDrive(addr);
  }

  private native LSIRet deleteLogicalDrive(TAddr addr);

  /**
   * Gets the adapters of the current RAID configuration of this server.
   * 
   * @return a Vector with the adapters
   */
  public Vector getAdapters() {
    // Every call reads the configuration again. No adapter list is cached.
    return getConfig().cloneChildrenVector();
  }

  /**
   * Gets the current RAID configuration of this server.
   * 
   * @return a RaidSystem object with the current RAID configuration
   */
  public RaidSystem getConfig() {
    return getConfiguration(false);
  }

  /**
   * Gets the current RAID configuration of this server, including null arrays(slots)
   * 
   * @return a RaidSystem object with the current RAID configuration
   */
  public RaidSystem getConfigAll() {
    return getConfiguration(true);
  }

  /**
   * Gets the current RAID configuration of this server, read from lsi.xml in the working
   * directory if present, otherwise from the dll.
   * 
   * @return a RaidSystem object with the current RAID configuration
   */
  synchronized private RaidSystem getConfiguration(boolean option) {
    // TODO: are we handling no RAID adapter cases w/ LSI?
    // Create a new RaidSystem
    RaidSystem raidSystem = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);

    // If lsi.xml exists in the working directory, it replaces the library as the source. The
    // library is then not queried even when loaded. At most 65536 characters are read from the
    // file.
    File testFile;
    testFile = new File(System.getProperty("user.dir"), "lsi.xml");
    if (testFile.exists()) {

      // reading from file
      char data[] = new char[65536];
      String dataString = "";
      try {
        FileReader reader = new FileReader(testFile);
        int count = reader.read(data, 0, 65536);
        reader.close();
        dataString = new String(data, 0, count);

        // parse the configuration
        if (configParser != null)
          configParser.parse(dataString, raidSystem);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (isDLLPresent()) {
      // Get the controller configuration
      StorRet ret = getControllerConfig(new TAddr(Integer.MAX_VALUE));
      // On a failing return, the RaidSystem comes back with no adapters. On a parse exception, it
      // comes back holding whatever was parsed before the error.
      if (ret.iReturnCode == 0) {
        String xmlConfig = xmlConfigBuffer.toString();

        try {
          // parse the configuration
          if (configParser != null)
            configParser.parse(xmlConfig, raidSystem);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    // Updated on every read, including reads that parsed nothing; in that case numAdapters becomes
    // 0.
    numAdapters = raidSystem.getAdapterCount();
    int status = raidSystem.getOverallStatus();
    setLastOverallStatus(status);

    return raidSystem;
  }

  private native LSIRet getControllerConfig(TAddr addr);

  /**
   * Gets the device driver version for the given adapter
   * 
   * @param adapterID
   *          the primary ID for the adapter
   * @return a String containing the version
   */
  public String getDeviceDriverVersion(int adapterID) {
    if (!isDLLPresent())
      return "";

    StorRet ret = getDeviceDriverVersion(new TAddr(adapterID));
    // An empty string covers both a missing library and a failed query, so callers can't tell the
    // two apart.
    if (ret.iReturnCode != 0 || devicedriverversion == null)
      return "";
    return devicedriverversion.toString();

  }

  private native LSIRet getDeviceDriverVersion(TAddr addr);

  /**
   * Gets the event data for this adapter
   * 
   * @param adapterID
   *          the primary ID for the adapter
   * @return a Vector containing the parsed events
   */
  synchronized public Vector getEvents(int adapterID) {

    // Like getConfiguration, the native call leaves its data in a field (eventsBuffer), hence
    // synchronized. An empty Vector comes back if the library is missing, the call fails, or no
    // parser exists.
    Vector eventVector = new Vector();
    String events = "";

    if (isDLLPresent()) {
      StorRet ret = getEvents(new TAddr(adapterID));
      if (ret.iReturnCode == 0) {
        events = eventsBuffer.toString();

        try {
          // parse the events
          if (eventParser != null)
            eventVector = eventParser.parse(adapterID, events);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return eventVector;
  }

  private native LSIRet getEvents(TAddr addr);

  /**
   * Get drive write cache setting
   * 
   * @param drive
   * @return the cache mode, or 2 if the query failed
   */
  public int getHardDriveWriteCacheEnable(DeviceID drive) {
    TAddr addr = new TAddr(drive);

    StorRet ret = getHardDriveWriteCacheEnable(addr);
    // 2 means the query failed. Otherwise the library's signed value is mapped to a JCRM cache
    // mode.
    int returnValue = ret.iReturnCode == 0 ? DataProcConstants.hardDriveCacheMode_RaidLibToJCRM(ret.iSignedReturnValue) : 2;
    return returnValue;
  }

  private native LSIRet getHardDriveWriteCacheEnable(TAddr addr);

  public final int getNumAdapters() {
    return numAdapters;
  }

  public final String getOperatingSystem() {
    return operatingSystem;
  }

  public final String getOperatingSystemVersion() {
    return operatingSystemVersion;
  }

  public final String getServerName() {
    return serverName;
  }

  public String getVersion() {
    // Result is the user version followed by "*700".
    return Constants.JCRM_USER_VERSION + "*" + "700";
  }

  // initialize the specified virtual drive

  public StorRet initializeVirtDev(int adapterID, int virtDevID) {
    if (!isDLLPresent()) {
      return new StorRet(-3);
    }

    // Validate Target Exist
    RaidSystem system = getConfig();
    Adapter adapter = system.getAdapter(adapterID);
    if (adapter == null) {
      return new StorRet(-2);
    }

    LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
    if (logicalDrive == null) {
      return new StorRet(-2);
    }

    if (logicalDrive.getArray() == null) {
      return new StorRet(-2);
    }

    // we're set, initialize...
    TAddr addr = new TAddr(adapterID);
    addr.setLogicalDrive(virtDevID);
    addr.setArray(logicalDrive.getArray().getID());

    return initializeLogicalDrive(addr);
  }

  private native LSIRet initializeLogicalDrive(TAddr addr);

  public StorRet setAttendanceMode(int adapterID, boolean enabled) {
    if (!isDLLPresent()) {
      return new StorRet(-3);
    }

    TAddr addr = new TAddr(adapterID);
    return setAttendanceMode(addr, enabled);
  }

  private native LSIRet setAttendanceMode(TAddr addr, boolean enabled);

  /**
   * Sets the state of a physical device
   * 
   * @param device
   *          the ID of the device for which to change the state
   * @param state
   *          the new state of the device
   * @return the result of the operation
   */
  public StorRet setPhysDevState(DeviceID device, short state) {
    if (!isDLLPresent()) {
      return new StorRet(-3);
    }

    TAddr addr = new TAddr(device);

    return setPhysicalDeviceState(addr, DataProcConstants.physicalDeviceState_JCRMToRaidLib(state));
  }

  private native LSIRet setPhysicalDeviceState(TAddr addr, int state);

  public StorRet setHardDriveWriteCacheEnable(DeviceID device, int newState) {
    if (!isDLLPresent()) {
      return new StorRet(-3);
    }

    TAddr addr = new TAddr(device);
    // Only 4 enables the cache; every other value disables it.
    return setHardDriveWriteCacheEnable(addr, newState == 4); // 4=enable write cache
  }

  private native LSIRet setHardDriveWriteCacheEnable(TAddr addr, boolean enabled);

  /**
   * Identifies a logical drive
   * 
   * @param adapterID
   *          the 'primary' ID of the adapter
   * @param virtDevID
   *          the ID of the logical drive to identify
   * @param newState
   *          the identify option
   */
  public StorRet identifyLogicalDrive(int adapterID, int virtDevID, short newState) {
    if (!isDLLPresent())
      return new StorRet(-3);

    // Validate Target Exist
    RaidSystem system = getConfig();
    Adapter adapter = system.getAdapter(adapterID);
    if (adapter == null)
      return new StorRet(-2);

    LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
    if (logicalDrive == null)
      return new StorRet(-2);

    if (logicalDrive.getArray() == null)
      return new StorRet(-2);

    // we're set, identify...
    TAddr addr = new TAddr(adapterID);
    addr.setLogicalDrive(virtDevID);
    addr.setArray(logicalDrive.getArray().getID());

    // map the option: 0 -> 3, otherwise -> 2
    newState = newState == 0 ? (short) 3 : (short) 2;
    // Logical drives share the native identify call with physical drives and differ only in
    // address and option. Options are 3/2 here, 1/0 for physical drives, and 4 for identifyStop.
    return identifyPhysicalDrive(addr, DataProcConstants.identifyOption_JCRMToRaidLib(newState));

  }

  /**
   * Identifies a physical drive
   * 
   * @param device
   *          the ID of the device to identify
   * @param state
   *          the identify option
   * @return the result of the operation
   */
  public StorRet identifyPhysicalDrive(DeviceID device, short state) {
    if (!isDLLPresent()) {
      return new StorRet(-3);
    }

    TAddr addr = new TAddr(device);

    // map the option: 0 -> 1, otherwise -> 0
    state = state == 0 ? (short) 1 : (short) 0;

    return identifyPhysicalDrive(addr, DataProcConstants.identifyOption_JCRMToRaidLib(state));
  }

  private native LSIRet identifyPhysicalDrive(TAddr addr, short state);

  /**
   * Stops identification on the given adapter
   * 
   * @param adapterID
   *          the 'primary' ID of the adapter
   * @return the result of the operation
   */
  public StorRet identifyStop(int adapterID) {
    if (!isDLLPresent()) {
      return new StorRet(-3);
    }

    TAddr addr = new TAddr(adapterID);

    // The adapter-only address with option 4 is what ends identification.
    short state = 4;

    return identifyPhysicalDrive(addr, DataProcConstants.identifyOption_JCRMToRaidLib(state));
  }

  /**
   * Clean up the DLL object
   */
  public void destructDllObject() {
    // Skipped when the library never constructed. A failing destruct is only logged.
    if (isDLLPresent()) {
      LSIRet ret = destructDLL();
      if (ret.iReturnCode != 0) {
        logger.warn("destructDLL returned " + ret.toDebugString());
      }
    }

  }

  private native LSIRet destructDLL();

  private int getControllerCount() {
    if (!isDLLPresent())
      return 0;

    Integer count = new Integer(0);
    // The native call reports the count through the Integer argument. Any failure counts as 0
    // controllers, so the constructor creates no parsers.
    StorRet ret = getControllerCount(count);
    if (ret.iReturnCode != 0) {
      return 0;
    } else {
      return count.intValue();
    }
  }

  private native LSIRet getControllerCount(Integer count);

  /**
   * Command line test routine: reads the configuration and events for adapter 5.
   */
  public static void main(String[] args) {
    LSIDataProc dp = new LSIDataProc();
    dp.getConfig();
    dp.getEvents(5);

  }

  /**
   * Wraps the checked exception in NoClassDefFoundError so this can run inside a static field
   * initializer.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
