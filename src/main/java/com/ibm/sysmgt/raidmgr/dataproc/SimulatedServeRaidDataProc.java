package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.common.AdapterVPDInfo;
import com.ibm.sysmgt.raidmgr.common.ExtendedBatteryInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveStatus;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDsFilter;
import com.ibm.sysmgt.raidmgr.debug.SimulatedBasicArray;
import com.ibm.sysmgt.raidmgr.debug.SimulatedBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedHLogicalDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedHardDrive;
import com.ibm.sysmgt.raidmgr.debug.SimulatedSCSIChannel;
import com.ibm.sysmgt.raidmgr.debug.SimulatedServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.FlashCopyStatus;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorAddr;
import com.ibm.sysmgt.storage.api.StorRet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Simulated implementation of the Data Proc for the ServeRaid Adapter.
 *
 */
public class SimulatedServeRaidDataProc
    extends AbstractDataProc
    implements Constants {


//=========================================================================
//-------------------------------------------------------------------------
//  Data Declarations
//-------------------------------------------------------------------------
//=========================================================================

private String serverName;
private String operatingSystem;
private String operatingSystemVersion;
private Vector adapters = new Vector();

private Hashtable slotPower = new Hashtable();
private AdapterLimits limits = new AdapterLimits();


//=========================================================================
//-------------------------------------------------------------------------
//  Constructors
//-------------------------------------------------------------------------
//=========================================================================

public SimulatedServeRaidDataProc() {
  operatingSystem = JCRMOS.getOsName();
  operatingSystemVersion = JCRMOS.getOsVersion();
  serverName      = JCRMNet.getHostName();

  // These limits are shared by every adapter and every LdTable created here.
  limits.iMaxLogicalDrives  = 8;
  limits.iMaxArrays         = 8;
  limits.iMaxSpannedArrays  = 4;
  limits.iMaxChannels       = 4;
  limits.iMaxSCSIID         = 15;
  limits.iMaxDevicesPerArray = 16;
  limits.iMaxControllers    = 16;
  }


//=========================================================================
//-------------------------------------------------------------------------
//  Public Methods
//-------------------------------------------------------------------------
//=========================================================================

/**
 * Helper method.
 */
private SimulatedServeRaidAdapter getAdapter(int ID) {
  // IDs at or beyond the vector size give null. Callers turn that into a -2 return code.
  return ((ID<adapters.size())? (SimulatedServeRaidAdapter)adapters.elementAt(ID) : null);
  }//getAdapter()


  /**
   * Remove the adapter with the given adapter ID.
   *
   * It may only be removed if it is the LAST adapter in the system,
   * otherwise, we would mess up all of the other IDs.
   */
  public StorRet removeAdapter(AdapterParms parms){

    SimulatedServeRaidAdapter adapter = getAdapter(parms.getAdapterID());
    if (adapter == null) return new StorRet(-2);

    // DO NOT REMOVE ANY BUT THE LAST ADAPTER!  It will mess up the ID's
    if (adapters.isEmpty())                    return new StorRet(-2);
    // Only the last adapter may go. Removing an earlier one would shift every later element and
    // break the index-to-ID mapping used by getAdapter.
    if (adapter != adapters.lastElement()) return new StorRet(-2);

    adapters.remove(adapter);
    slotPower.remove(new Integer(adapter.getPhysicalSlot()));

    return new StorRet(0);
    }//removeAdapter()


  /**
   * Add a new Adapter to the configuration.
   *
   * @param properties Hashtable containing the properties. Specify the
   *                   following keys to specify the properties.
   *
   *    "channels"           Vector of Integers : channel IDs
   *    "type"               Integer : adapter model type
   *    "features"           AdapterFeatures : feature list
   *    "drives"             Vector of Strings : each string is the drive definition
   *                           "channel:deviceID:sizeinMB" - a size of 0 skips the drive
   */
  public void addAdapter(Hashtable properties) {

    // The new adapter's ID is its index in the adapters vector. getAdapter looks adapters up by
    // that index, so IDs stay valid only while adapters are appended at the end.
    int ID = adapters.size();
    // Slot numbers are derived from the adapter's position: ID 0 gets slot 101, ID 1 gets slot
    // 102. removeAdapter relies on this to drop the matching power entry.
    int slot = 100 + ID + 1;
    slotPower.put(new Integer(slot), new Boolean(true));

    AdapterFeatures features = (AdapterFeatures)properties.get("features");
    int type = ((Integer)properties.get("type")).intValue();

    RaidSystem system = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);
    // Battery-backed cache is enabled only when the size is nonzero. Any type not listed falls to
    // the default and gets no cache.
    int bbcSize = 0; // battery-backed cache size depends on the adapter type
    switch (type) {
      case 1 :
      case 2 :
      case 3 :
      case 4 :
      case 6 :
      case 9 :
      case 11 :
	bbcSize=0;
	break;
      case 5 :
	bbcSize=32;
	break;
      case 7 :
      case 12 :
      case 13 :
      case 15 :
	bbcSize=128;
	break;
      case 8 :
      case 10 :
	bbcSize=64;
	break;
      case 14 :
	bbcSize=256;
	break;
      default:
	break;
    }

    int adapterMode = 1;
    
    SimulatedServeRaidAdapter adapter =
      new SimulatedServeRaidAdapter(
				    system, type, ID, 0,
				    JCRM_USER_VERSION, JCRM_USER_VERSION, JCRM_USER_VERSION,
				    slot, bbcSize>0, bbcSize, 0,
				    true, false, 8, 8,
				    true, true, true, true, false, true, true,
				    "", "", "123456", "123456",
				    features, new InitiatorIDs(),
				    adapterMode,
				    new Progress(), limits,
				    2,
				    new AdapterVPDInfo(type),
				    new ExtendedBatteryInfo(type));
				    
    adapter.setSimulated(true);

    // The adapter is appended before its channels and drives are built. An early return below
    // still leaves it registered, with empty LD tables.
    adapters.addElement(adapter);

    // create the LD tables
    adapter.setSLDTable(new LdTable(limits));
    adapter.setHLDTable(new LdTable(limits));

    // add all the SCSI channels
    Vector channels = (Vector)properties.get("channels");
    // Without channels no drives can be attached, so the drive list is not read either.
    if (channels == null) return;

    Enumeration e = channels.elements();
    while (e.hasMoreElements()) {
      int channelID = ((Integer)e.nextElement()).intValue();
      int initiatorID = 7;
      int xferSpeed   = 40;

      SimulatedSCSIChannel channel = new SimulatedSCSIChannel(adapter, channelID, initiatorID, xferSpeed);
      channel.setParent(adapter.getPhysicalDrivesContainer(), true);
      }//while


    // add all the drives
    Vector drives = (Vector)properties.get("drives");
    if (drives == null) return;

    Enumeration e1 = drives.elements();
    while (e1.hasMoreElements()) {
      StringTokenizer st = new StringTokenizer( (String)e1.nextElement(), ":");
      int channelID  = Integer.parseInt(st.nextToken());
      int deviceID   = Integer.parseInt(st.nextToken());
      // Sizes are in MB. A size of 0 or less skips the drive, but its channel and device tokens
      // must still be present, or parseInt and nextToken will throw.
      int size       = Integer.parseInt(st.nextToken());

      adapter.getChannel(channelID);

      if (size > 0){
	// Capacity is passed in sectors: MB times 2048. For example, 100 MB becomes 204800 sectors.
	SimulatedHardDrive drive = new SimulatedHardDrive(
							  adapter, adapter.getChannel(channelID), deviceID,
							  size * 2048L,
							  129,
							  "SIMVENDOR",
							  JCRMUtil.getNLSString("infoControllerSimulated"),
							  "ABC123",
							  JCRMUtil.getNLSString("infoControllerFirmware"),
							  false,
							  3,
							  false, false, null);
	// reserved space for config data
	drive.addReservedSpace(new Chunk(drive.getChannel(), drive, drive.getSize(),
					 272L,
					 1, 1));
	
	drive.setParent(adapter.getChannel(channelID), true);
      }
    }//while
	  
  }//addAdapter()


/**
 * Block a bad adapter. (For BBU)
 */
public StorRet blockBadAdapter(int adapterID) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null) return new StorRet(-2);

  adapter.setStatus(1);

  return new StorRet(0);
  }//blockBadAdapter()


/**
 * Check the progress of a Flash Copy. The simulation reports no active copies.
 */
public FlashCopyProgressRet checkFlashCopyProgress(int adapterID) {

  FlashCopyProgressRet pRet = new FlashCopyProgressRet();
  FlashCopyStatus status = new FlashCopyStatus();

  // A value of -1 in every source and target slot marks all four copy pairs as unused.
  status.bTarget0 = (byte)-1;
  status.bSource0 = (byte)-1;
  status.bTarget1 = (byte)-1;
  status.bSource1 = (byte)-1;
  status.bTarget2 = (byte)-1;
  status.bSource2 = (byte)-1;
  status.bTarget3 = (byte)-1;
  status.bSource3 = (byte)-1;

  pRet.setRet(new StorRet(0));
  pRet.setProgress(status);

  return pRet;
  }//checkFlashCopyProgress


/**
 * Check the progress of a background operation.
 */
public ProgressRet checkProgress(int adapterID) {

  ProgressRet pRet = new ProgressRet();
  pRet.setProgress(new Progress());
  pRet.setRet(new StorRet(0));

  return pRet;
  }//checkProgress()


/**
 * Clear Raid configuration off of a device.
 */
public StorRet clearDeviceRaidConfig(DeviceID device) {
  return new StorRet(-1);
  }//clearDeviceRaidConfig()


  /**
   * The caller has already verified that all parameters are legal.
   * No parameter values are negative.
   */
public StorRet createHldLogDrv(int adapterID,int arrayID,
			       Vector logDrvIDs, int ldID, int ldSizeIN) {
  
  Vector subArrays = new Vector();
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)                              return new StorRet(-2, 0, 0, 0, 0, 1);
  if (adapter.getLogicalDrive(ldID) != null)        return new StorRet(-2, 0, 0, 0, 0, 2);

  SpannedArray array = adapter.getSpannedArray(arrayID);

  // new RAID array, find new arrays
  if (array == null) {

    // create spanned array
    array = new SpannedArray(adapter, arrayID);

    // get new sub arrays 
    subArrays = adapter.getNewSubArraysByLogicalDriveIDs(logDrvIDs);
    // failed if no sub arrays were found in logDrv's or the number of 
    // arrays found does not match the number found
    if (logDrvIDs.isEmpty() || logDrvIDs.size() != subArrays.size())
      return new StorRet(-2, 0, 0, 0, 0, 3);
    // Add sub arrays to new RAID connecting them to the new spanned array
    // (this should simulate what occurs during creation) and the orphaned
    // arrays from the adaptor
    Enumeration e = subArrays.elements();
    while (e.hasMoreElements()) {
      SimulatedBasicArray subArray = (SimulatedBasicArray)e.nextElement();
      subArray.setParent(array.getArraysContainer(), true);
      subArray.setSpannedArray(array);
    }
    
    // Now that we know we can create things correctly, connect the 
    // spanned array to the adaptor
    array.setParent(adapter.getArraysContainer(), true);

  }

  Vector SLDs = array.getSubLogicalDrives();
  // The first sub logical drive sets the RAID level and drive count for the whole spanned drive.
  // This throws if the array has no sub logical drives.
  BasicLogicalDrive firstSLD = (BasicLogicalDrive)SLDs.firstElement();
  int SLDNoOfChunkUnits = firstSLD.getArray().getHardDriveCount();
  int SLDraidlevel = firstSLD.getRaidLevel();

   // calculate parity size
  int dataspace = ldSizeIN;
  int parityspace = 0;
  switch( SLDraidlevel ) {
  case 1:
  case 11:
    parityspace = dataspace; break;
  case 5:
  case 94:
    // Parity is the data size divided by the data-bearing drives. For example, 300 MB on 4 drives
    // gives 300 / 3 = 100 MB of parity. With a single drive this divides by zero.
    parityspace = dataspace / (SLDNoOfChunkUnits-1); break;
  default:
        parityspace = 0;
  }
    
  // raid levels
  int HLDraidlevel = RaidLevel.getHLDLevel(SLDraidlevel);

  // Date Created
  Calendar cal = new GregorianCalendar();
  SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
  String dateCreated = df.format(cal.getTime());

  // make sure none of who ever was last before no this hld is
  // truely not the last
  Enumeration e = array.getLogicalDriveCollection(null).elements();
  while (e.hasMoreElements()) {
    SimulatedHLogicalDrive ld = (SimulatedHLogicalDrive)e.nextElement();
    ld.setLastDriveInArray(false);
  }

  // create the hld
  SimulatedHLogicalDrive hld = new SimulatedHLogicalDrive(adapter, array,
							  ldID,
							  3,//iState, active
							  HLDraidlevel,
							  dataspace, // Data Space
							  parityspace, // Parity Space
							  dateCreated, // date created
							  false, // data protection
							  0, // strip unit size
							  0, // write cache mode
							  false, // synchronized
							  true, // add to config log
							  false, // read ahead
							  true, // cache allowed
							  null); // backup battery

  array.add(hld);

  // Add the new SLDs to the HLD, They should already be added to the array.
  // also remove SLD from list of newArrays
  Enumeration e1 = SLDs.elements();
  while (e1.hasMoreElements()) {
    hld.add((BasicLogicalDrive)e1.nextElement());
  }

  Enumeration e2 = subArrays.elements();
  while (e2.hasMoreElements()) {
    BasicArray subArray = (BasicArray)e2.nextElement(); 
    // Sub-arrays now owned by the spanned drive leave the pending list, so they no longer appear
    // as standalone SLD sources in getVirtDevLdTable.
    adapter.removeNewSubArray(subArray.getID());
  }

  // find the last chunk on the drives of the first sub array
  Array subArray = hld.getSubLogicalDrive(0).getArray();
    
  Chunk chunk = null;
  // After this loop, chunk holds the last chunk of the last drive in the first sub-array. The new
  // chunks start right after it, or at sector 0 if that drive has none.
  Enumeration e3 = subArray.getPhysicalDeviceCollection(null).elements();
  while (e3.hasMoreElements()) {
    HardDrive hardDrive = (HardDrive)e3.nextElement();

    Enumeration e11 = hardDrive.enumerateChunks();
    while (e11.hasMoreElements())
      chunk = (Chunk)e11.nextElement();
  }


  // get starting sector
  long startSector;
  if (chunk == null) {
    startSector = 0;
  } else {
    startSector = chunk.getLongStartSector() + chunk.getLongSectorCount();
  }
  
  //calulate SectorCount
  int sldHardDriveCount  = subArray.getHardDriveCount();
  int chunkSectorCount = 0;
  // This is the per-sub-array share in sectors. For example, 400 MB over 2 sub drives gives
  // 200*2048 = 409600 sectors. Integer division truncates the MB figure before it is scaled.
  int totalSectorCount = hld.getDataSpace()/hld.getSubLogicalDriveCount()*2048;
  switch(hld.getRaidLevel()) {
    case 100:
        // The per-sub-array share is split across that sub-array's drives. RAID levels not listed
        // leave the chunk size at 0.
        chunkSectorCount = totalSectorCount / sldHardDriveCount;
        break;
    case 110:
    case 111:
        // Mirrored levels need twice the sectors: 409600 sectors on 4 drives gives 204800 per
        // drive.
        chunkSectorCount = 2*totalSectorCount / sldHardDriveCount;
        break;
    case 150:
        // One drive's share holds parity, so 409600 sectors on 5 drives gives 102400 per drive.
        chunkSectorCount = totalSectorCount  / ( sldHardDriveCount - 1 );
        break;
  }
  
  
  // enumerate through arrays and clone chunk for each device
  for( int i=0 ; i<hld.getSubLogicalDriveCount(); i++) {
    // Every drive in every sub-array gets a chunk at the same start sector. The drive count of the
    // first sub-array is assumed for all of them.
    Enumeration e4 = hld.getSubLogicalDrive(i).getArray().getPhysicalDeviceCollection(null).elements();
    while (e4.hasMoreElements()) {
      HardDrive hardDrive = (HardDrive)e4.nextElement();
      hld.addChunk(new Chunk(hardDrive.getChannel(), hardDrive,
			     startSector, chunkSectorCount,
			     0));
    }
    
  }
  
  SimulatedHLogicalDrive copy = 
    (SimulatedHLogicalDrive)hld.clone();

  copy.setParent(adapter.getLogicalDrivesContainer(), true);

  // set the sort order as we have added a new LogicalDrive
  adapter.sortAllChildren();


  // Now that there are Sub Logical Drives on the adapter or new 
  // Spanned Arrays with Sub Logical Drives not connected to an
  // adaptor, the Hlogical Drive Table and the Sub LogicalDrive
  // Table need to be reloaded.
  Vector v1 = this.getVirtDevLdTable( adapterID, 1 );
  adapter.setHLDTable( (LdTable)v1.lastElement() );

  Vector v2 = this.getVirtDevLdTable( adapterID, 2 );
  adapter.setSLDTable( (LdTable)v2.lastElement() );

  return new StorRet(0);
  }//createHldLogDrv()


  /**
   * The caller has already verified that all parameters are legal.
   * No parameter values are negative.
   */
public StorRet createLogDrv(int adapterID, int arrayID, Vector deviceIDs,
			    int ldID, int ldSizeIN, int raidLevelIN, int optionIN) {

  boolean arrayCreated = false; // track whether array is newly created

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)                              return new StorRet(-2, 0, 0, 0, 0, 1);
  if (adapter.getLogicalDrive(ldID) != null)        return new StorRet(-2, 0, 0, 0, 0, 2);

  Vector newOnlineDrives = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDsFilter(deviceIDs));
  if (deviceIDs.isEmpty() || deviceIDs.size()!=newOnlineDrives.size())  return new StorRet(-2, 0, 0, 0, 0, 3);

  BasicArray array = null;
  // Option 2 builds a sub-array for a future spanned array. It is kept in the adapter's
  // new-sub-array list rather than attached to the arrays container, and no top-level logical
  // drive copy is made for it.
  if (optionIN != 2) {

    // use the existing array or make a brand new one
    array = adapter.getBasicArray(arrayID);
    
    if (array == null) {

      // create array with arrayID as the arrayID is unused
      array = new SimulatedBasicArray(adapter, arrayID, 0, 0);
      array.setParent(adapter.getArraysContainer(), true);
      arrayCreated = true;
    }

  } else {

    // create the array for the new spanned arrays
    if ((array = adapter.getSubArray(arrayID)) == null) {
      if ((array = adapter.getNewSubArray(arrayID)) == null) {
	array = new SimulatedBasicArray(adapter, arrayID, 0, 0, null);
	adapter.addNewSubArray(array);
	arrayCreated = true;
      }
    }
  }

  Enumeration e = newOnlineDrives.elements();
  while (e.hasMoreElements()) {
    SimulatedHardDrive drive = (SimulatedHardDrive)e.nextElement();
    // if it is already part of an array ignore it
    if (drive.getArray() == null) {
      drive.setArray(array);
      drive.setState(137);
      // The array holds a clone of the drive, so the adapter's drive and the array's copy must be
      // updated separately afterwards.
      array.add((SimulatedHardDrive)drive.clone());
    }
  }


  // calculate parity size
  int dataspace = ldSizeIN;
  int parityspace = 0;
  int sparespace = 0;
  switch( raidLevelIN ) {
  case 1:
  case 11:
    parityspace = dataspace; break;
  case 5:
  case 94:
    // RAID 5-style parity takes one drive's share: 300 MB of data on 4 drives gives 100 MB.
    parityspace = dataspace / (newOnlineDrives.size()-1); break;
  case 52:
    // Two drives are left out of the data share. The second one's worth is counted as spare space,
    // so 300 MB on 5 drives gives 100 MB parity and 100 MB spare.
    parityspace = dataspace / (newOnlineDrives.size()-2);
    sparespace = parityspace; break;
  default:
        parityspace = 0;
  }
    
  // calculate chunk size
  long chunkSize = 
      (((long)(2)* 1024)                            // chunk size in sectors
       * (ldSizeIN + parityspace + sparespace))    // data + parity + space
      // number of drives in this array
      / newOnlineDrives.size();             

  
  // see if there is not enough space in the array 
  if (ldSizeIN + parityspace + sparespace> array.getFreeSpace()) {

    // delete the array if it was created by this
    // call, and place the drives back in the new state
    if (arrayCreated) {
      // remove array
      if (optionIN != 2) {
	adapter.removeArray(array);
      } else {
	adapter.removeNewSubArray(array.getID());
      }
      // restore drive states and array
      Enumeration e1 = newOnlineDrives.elements();
      while (e1.hasMoreElements()) {
	SimulatedHardDrive drive = (SimulatedHardDrive)e1.nextElement();
	drive.setArray(null);
	drive.setState(129);
      }
    }

    return new StorRet(-2, 0, 0, 0, 0, 4);
  }


  // Date Created
  Calendar cal = new GregorianCalendar();
  SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
  String dateCreated = df.format(cal.getTime());

  // make sure none of who ever was last before no this ld is
  // truely not the last
  Enumeration e1 = array.getLogicalDriveCollection(null).elements();
  // Only the newest logical drive in an array may carry the last-drive flag, so every existing
  // drive is cleared before the new one is added.
  while (e1.hasMoreElements()) {
    SimulatedBasicLogicalDrive ld = 
      (SimulatedBasicLogicalDrive)e1.nextElement();
    ld.setLastDriveInArray(false);
  }
 
  // create the ld
  SimulatedBasicLogicalDrive logdrv 
    = new SimulatedBasicLogicalDrive(adapter, 
			    array,
			    ldID,
			    3,
			    raidLevelIN,
			    ldSizeIN, // Data Space
			    parityspace, // Parity Space
			    dateCreated, // date created
			    false, // data protection
			    0, // strip unit size
			    0, // write cache mode
			    false, // synchronized
			    true, // add to config log
			    false, // read ahead
			    true, // cache allowed
			    null); // backup battery

  array.add(logdrv);
  ((SimulatedBasicArray)array).updateFreeSpace();

  // add the chunks
  Enumeration e2 = newOnlineDrives.elements();
  while (e2.hasMoreElements()) {
    SimulatedHardDrive drive = (SimulatedHardDrive)e2.nextElement();
    logdrv.add(drive.createChunk(chunkSize));
  }
  
  if( optionIN != 2 ) {

    // The adapter's logical drives container receives a clone, not the array's instance. Later
    // edits must update both copies, as increaseVirtDevSizes and modifyArrayRaidLevel do.
    BasicLogicalDrive copy = 
      (BasicLogicalDrive)logdrv.clone();
    
    copy.setParent(adapter.getLogicalDrivesContainer(), true);
  }

  // set the sort order as we have added a new LogicalDrive
  adapter.sortAllChildren();

  // Now that there are Sub Logical Drives on the adapter or new 
  // Spanned Arrays with Sub Logical Drives not connected to an
  // adaptor, the Hlogical Drive Table and the Sub LogicalDrive
  // Table need to be reloaded.
  Vector v1 = this.getVirtDevLdTable( adapterID, 1 );
  adapter.setHLDTable( (LdTable)v1.lastElement() );

  Vector v2 = this.getVirtDevLdTable( adapterID, 2 );
  adapter.setSLDTable( (LdTable)v2.lastElement() );

  return new StorRet(0);
  }//createLogDrv()



/**
 *  Delete ALL arrays on the adapter.  
 */
public StorRet deleteAllArrays(int adapterID) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)                       return new StorRet(-2);

  adapter.removeAllArrays();

  return new StorRet(0);
  }//deleteAllArrays()


/**
 *  Delete a basic array.
 */
public StorRet deleteArray(int adapterID, int arrayID) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)                       return new StorRet(-2);

  BasicArray array = adapter.getBasicArray(arrayID);
  if (array == null)                        return new StorRet(-2);

  adapter.removeArray(array);

  return new StorRet(0);
  }//deleteArray()


/**
 *  Delete a spanned array.
 */
public StorRet deleteSpannedArray(int adapterID, int arrayID) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)                       return new StorRet(-2);

  SpannedArray array = adapter.getSpannedArray(arrayID);
  if (array == null)                        return new StorRet(-2);

  adapter.removeArray(array);

  return new StorRet(0);
  }//deleteSpannedArray()


/**
 * Delete a logical drive.
 */
public StorRet deleteLogDrv(int adapterID, int ldID) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)                              return new StorRet(-2);

  LogicalDrive ld = adapter.getLogicalDrive(ldID);
  if (ld == null)                                   return new StorRet(-2);
  
  // Other logical drive types are found but not removed, and success is still reported.
  if (ld instanceof BasicLogicalDrive)
    adapter.removeLogicalDrive((BasicLogicalDrive)ld);
  else if (ld instanceof HLogicalDrive)
    adapter.removeLogicalDrive((HLogicalDrive)ld);

  return new StorRet(0);
  }//deleteLogDrv()


/**
 * Delete the specified logical drive.
 *
 * @param option ignored; the logical drive is deleted as by deleteLogDrv.
 */
public StorRet deleteLogDrvOption(int adapterID, int ldNumIN, short option) {

  // The option value has no effect here.
  return deleteLogDrv(adapterID, ldNumIN);
  }//deleteLogDrvOption()


/*
 * destructDllObject
 * There is no native object to release in the simulation.
 */
public void destructDllObject() {
   // do nothing
}


/**
 * Perform a self test on a drive. Not supported by the simulation.
 *
 * @return StorRet
 */
public StorRet driveSelfTest(Vector v, short control, short type, short mode) {
  return new StorRet(-1);
  }//driveSelfTest()


/**
 * Erase an entire adapter event log
 * @param adapterID
 * @param short logType of log being erased
 * @return
 */
public StorRet eraseAdapterEventLog(int adapterID, short logType){
  return new StorRet(-1);
}


/**
 * Fails the active server in a cluster to the passive server.
 *
 *
 * @param adapterActiveId Adapter ID on active server.
 */
public StorRet failActiveToPassive(int adapterActiveId) {
  return new StorRet(-1);
  }//failActiveToPassive()


/**
 * Find the hot pci slots for an adapter
 */
public HotPCISlots findHotPCISlots() {
  return new HotPCISlots();
  }//findHotPCISlots()


/**
 * Get Adapter change status.
 *
 * @return whether any adapter configuration information has changed.
 */
public boolean getAdapterChangeStatus() {
  return false;
  }//getAdapterChangeStatus()


/**
 * Read adapter log. The simulation returns an empty log.
 *
 * @param inSize size of buffer (Note: This value is ignored).
 *
 * @return ByteBlkRet object containing the adapter events in ByteBlk.
 */
public ByteBlkRet getAdapterEventLog(int adapterID, int inSize, short logType) {
  ByteBlkRet ret = new ByteBlkRet();
  ret.setBlock(new ByteBlk(0));
  ret.setRet(new StorRet( 0) );
  return ret;
  }//getAdapterEventLog()


/**
 * Get all ServeRAID adapters in this system.
 *
 * @return Vector of Adapter objects. May be empty Vector if no adapters exist.
 */
public Vector getAdapters() {
  // A shallow clone of the vector. Callers may add or remove entries without affecting the adapter
  // list, but the adapter objects themselves are shared.
  return (Vector)adapters.clone();
  }//getAdapters()




/**
 * Get BBU Information. Not available in the simulation.
 */
public BBCacheInfo getBBCacheInfo(int adapterID)
{
    return null;
}


/**
 * Get the configuration of all the adapters in the system.
 */
public RaidSystem getConfig() {
  RaidSystem system = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);

  // check if there is any work to do
  if (adapters.size()==0) return system;

  // add all the adapters
  for (int loop=0; loop<adapters.size(); loop++) {
    Adapter adapter = (Adapter)adapters.elementAt(loop);
    // IDs are reassigned from the current vector order on every call, so they always match the
    // index that getAdapter uses.
    adapter.setID(loop);
    system.add(adapter);
  }


  // force the status update
  system.updateOverallStatus(true);
  setLastOverallStatus(system.getOverallStatus());

  // A clone is returned so callers cannot change the live adapter objects held here.
  return (RaidSystem)system.clone();
  }//getConfig()

/**
 * Get the configuration of all the adapters in the system.
 * The simulation returns the same as getConfig().
 */
public RaidSystem getConfigAll() {
  return getConfig();
  }


/**
 * Self test retrieve an old log. Not supported by the simulation.
 */
public ByteBlkRet getDriveSelfTestLog(DeviceID drive) {
  ByteBlkRet ret = new ByteBlkRet();
  ret.setRet(new StorRet(-1));
  return ret;

}

/**
 * Return the hard drive self test operations progress. 
 * 
 * @param drive DeviceID object of the hardrive
 * @return progress of -1, as no self test runs in the simulation.
 */
public HardDriveSelfTestProgress getDriveSelfTestProgress(DeviceID drive) {
 return new HardDriveSelfTestProgress(-1);
	 }

  /**
   * Return the hard drive self test operations results code. 
   *
   * 
   * @param drive DeviceID object of the hardrive
   * @return value for the self test result.
   */
  public int getDriveSelfTestResult(DeviceID drive, boolean useCachedValue){
    return 0;
  }

  /**
   * Return whether the Hard Drive Self Test is supported. 
   * 
   * @param drive DeviceID object of the hardrive
   * @return Boolean whether self test is supported
   */
  public boolean getDriveSelfTestSupported(DeviceID drive)
  {
    return false;
  }



public String getDeviceDriverVersion(int adapterID)
{
    return "driver";
}

public String getClusterDllVersion(int adapterID)
{
    return "cluster dll";
}

public FailoverInfo getFailoverInfo(int adapterID)
{
    SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
    if (adapter == null) return null;

    FailoverInfo info = new FailoverInfo();
    // Feature 4 gives the cluster bit: 1 when enabled, 0 otherwise. The IDs are converted with the
    // platform default charset.
    info.lClusterBit = adapter.hasEnabled(4) ? 1L : 0L;
    info.baHostId = adapter.getHostID().getBytes();
    info.baPartnerHostId = adapter.getClusterPartnerID().getBytes();

    return info;
}

/**
 * Return address of first device.
 */
public AddrRet getFirstVirtDev(int adapterID, int arrayID) {
  AddrRet aRet = new AddrRet();
  StorAddr sAddr = new StorAddr();
  StorRet sRet = new StorRet( 0 );
  
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null) sRet = new StorRet(-2);

  Array array = (adapter == null) ? null : adapter.getArray(arrayID);
  if (array == null) sRet = new StorRet(-2);
  
  // A missing adapter or array leaves an empty list, so the status ends as -2 and the address
  // keeps its default virtual device ID.
  Vector lds = (array == null) ? new Vector() : array.getLogicalDriveCollection(null);
  if (lds.isEmpty()) {
    sRet = new StorRet(-2);
  } else {
    LogicalDrive ld = (LogicalDrive)lds.firstElement();
    sAddr.iVirtDevID = ld.getID();
  }
  
  aRet.setRet( sRet );
  aRet.setAddr( sAddr );
  
  return aRet;
  }


/**
 * Get all flashcopy progress data.
 */
public ProgressRet getFlashCopyStatus(int adapterID) {
    ProgressRet pRet = new ProgressRet();

    pRet.setRet( new StorRet( 0) );
    pRet.setProgress ( new Progress() );
    return pRet;
}



/**
 * Get the hard drive status.
 */
public HardDriveStatus getHardDriveStatus(int adapterID) {

 	return new HardDriveStatus();
}

/**
 * Get Hard Drive Write Cache settings.
 *
 * @param DeviceID object
 * @return the write cache setting
 */
public int getHardDriveWriteCacheEnable(DeviceID drive) {
    return 2;
}

/**
 * Get the Initiator IDs.
 */
public InitiatorIDs getInitiatorIDs(int adapterID) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if ( adapter == null ) return null;

  return ( adapter.getInitiatorIDs() );
  }

/*
 * Take a timestamp in the firmware; the simulation only reports success.
 */
public StorRet timeStampFirmware(int adapterID) {
    StorRet ret = new StorRet();
    ret.iReturnCode = 0;
    return ret;
}

/**
 * Check the version of the code with the version of the flash file
 *
 * @param adapterID the index of the adapter
 * @return CODE version status.
 *
 */
public int checkCodeVersions(int adapterID)
{
  return 2;
}


/**
 * Return address of last device.
 */
public AddrRet getLastVirtDev(int adapterID, int arrayID) {
  AddrRet aRet = new AddrRet();
  StorAddr sAddr = new StorAddr();
  StorRet sRet = new StorRet( 0 );
  
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null) sRet = new StorRet(-2);

  Array array = (adapter == null) ? null : adapter.getArray(arrayID);
  if (array == null) sRet = new StorRet(-2);
  
  // As in getFirstVirtDev, but the last drive in collection order is chosen.
  Vector lds = (array == null) ? new Vector() : array.getLogicalDriveCollection(null);
  if (lds.isEmpty()) {
    sRet = new StorRet(-2);
  } else {
    LogicalDrive ld = (LogicalDrive)lds.lastElement();
    sAddr.iVirtDevID = ld.getID();
  }
  
  aRet.setRet( sRet );
  aRet.setAddr( sAddr );
  
  return aRet;
  }


/**
 * Return the number of ServeRAID adapters in this system.
 */
public int getNumAdapters() {
  return adapters.size();
  }//getNumAdapters()


/**
 * Return the operating system.
 */
public String getOperatingSystem() {
  return operatingSystem;
  }//getOperatingSystem()


/**
 * Return the operating system version.
 */
public String getOperatingSystemVersion() {
  return operatingSystemVersion;
  }//getOperatingSystemVersion()


/**
 * Get the configuration of all the adapters in the system.
 */
public RaidSystem getRaidSystem() {
  return getConfig();
  }//getRaidSystem()


/**
 * Get a single adapter's current statistics in a block.
 *
 * @param inSize size of statistics block to receive from adapter
 */
public ByteBlkRet getRaidStatistics(int adapterID, int inSize) {
  StorRet ret = new StorRet(-1);

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if(adapter == null)
      ret = new StorRet(-2);
  // A zero-filled block of the requested size is returned, with status -1 or -2.
  ByteBlk inBlock = new ByteBlk(inSize);

  ByteBlkRet newRet = new ByteBlkRet();

  newRet.setRet(ret);
  newRet.setBlock(inBlock);

  return newRet;
  }//getRaidStatistics()


/**
 * Return the server's name.
 */
public String getServerName() {
  return serverName;
  }//getServerName()


/**
 * Return the Shared Device ID.
 *
 * @return SharedDevRet
 */
public SharedDevRet getSharedDeviceId(int adapterID)
{

 StorRet ret = new StorRet(-1);

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if(adapter == null)
      ret = new StorRet(-2);

  SharedDevRet sDevRet = new SharedDevRet();
  sDevRet.setRet( ret );

  return sDevRet ;
}


    public StorRet getSlotPowerState(int adapterID, int LogicalSlotNumberIN)
    {
      SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
      if (adapter == null)  return new StorRet(-2);

      // A missing entry means the adapter's slot was never registered or has been removed. Power
      // on gives 1, power off gives 0.
      Object value = slotPower.get(new Integer(adapter.getPhysicalSlot()));
      if (value == null) return new StorRet(-2);

      boolean on = ( (Boolean) value ).booleanValue();
      StorRet ret = new StorRet(0);
      ret.iSignedReturnValue = on ? 1 : 0;

      return ret;
    }

  /**
   * Get the version of the library file.
   */
  public String getVersion() {
    // The version string is the user version, then "*", then "700".
    return (new StringBuffer()).append(JCRM_USER_VERSION).append("*").append("700").toString();
    }


  /**
   * Return the specified Virtual Device Table.
   *
   * @param whichTable 1 for the logical drive table (basic and hierarchical
   * drives), 2 for the sub logical drive table.
   *
   * @return Vector: index 0, StorRet object: 0 for success, anything else for error
   *                 index 1, LdTable object: the Virtual Device Table
   */
  public Vector getVirtDevLdTable(int adapterID, int whichTable) {
    StorRet ret = new StorRet( 0 );
    
    SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
    if (adapter == null) ret = new StorRet(-2);

    LdTable table = new LdTable(limits);

    // Table 1 lists top-level logical drives, both basic and hierarchical. Any other value apart
    // from 2 returns an empty table.
    if (adapter != null && whichTable == 1 ) {
      adapter.sortAllChildren();
      Vector drives = adapter.getLogicalDriveCollection(null);
      Enumeration e = drives.elements();
      while (e.hasMoreElements()) {
	LogicalDrive drive = (LogicalDrive)e.nextElement();
	if (drive instanceof SimulatedBasicLogicalDrive) {
	  table.setVirtDrv(drive.getID(), ((SimulatedBasicLogicalDrive)drive).toVirtDrvParms());
	} else if (drive instanceof SimulatedHLogicalDrive) {
	  table.setVirtDrv(drive.getID(), ((SimulatedHLogicalDrive)drive).toVirtDrvParms());
	}
      }
    } else if (adapter != null && whichTable == 2 ) {
      adapter.sortAllChildren();
      // collect basic drives and the sub logical drives of each HLD
      Vector drives = adapter.getLogicalDriveCollection(null);
      Enumeration e = drives.elements();
      while (e.hasMoreElements()) {
	LogicalDrive drive = (LogicalDrive)e.nextElement();
	if (drive instanceof SimulatedBasicLogicalDrive) {
	  table.setVirtDrv(drive.getID(), ((SimulatedBasicLogicalDrive)drive).toVirtDrvParms());
	} else if (drive instanceof SimulatedHLogicalDrive) {
	  SimulatedHLogicalDrive hld = (SimulatedHLogicalDrive)drive;
	  Enumeration f = hld.enumerateSubLogicalDrives();
	  while (f.hasMoreElements()) {
	    SimulatedBasicLogicalDrive sld = (SimulatedBasicLogicalDrive)f.nextElement();
	    table.setVirtDrv(sld.getID(), sld.toVirtDrvParms());
	  }
	}
      }

      // find SLDs for new Spanned arrays
      Enumeration e1 = adapter.enumerateNewSubArrays();
      while (e1.hasMoreElements()) {
	// Only the first logical drive of each pending sub-array is listed.
	LogicalDrive drive = ((Array)e1.nextElement()).getFirstLogicalDrive();
	if (drive instanceof SimulatedBasicLogicalDrive) {
	  table.setVirtDrv(drive.getID(), ((SimulatedBasicLogicalDrive)drive).toVirtDrvParms());
	}
      }
    }
    
    // Index 0 holds the status and index 1 the table. The table is present even when the adapter
    // is missing.
    Vector v = new Vector();
    v.addElement( ret );
    v.addElement( table );
    
    return v;
    }//getVirtDevLdTable()




/**
 * Turns hotswap ON or OFF.
 *
 * @param enabled false - set hotswap rebuild OFF, true - set hotswap rebuild ON.
 */
public StorRet hotSwapRebuild(int adapterID, boolean enabled) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  adapter.setEnabled(101, enabled);
  return new StorRet(0);
  }//hotSwapRebuild()



/**
 * Starts or stops the flashing of the LED at a Virtual Device's LED.
 */
public StorRet identifyLogicalDrive(int adapterID, int virtDevID, short option) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
  if (ld == null)    return new StorRet(-2);

  return new StorRet(0);
  }//identifyLogicalDrive()


/**
 * Starts or stops the flashing of a physical drive's LED.
 */
public StorRet identifyPhysicalDrive(DeviceID device, short option) {
  SimulatedServeRaidAdapter adapter = getAdapter(device.getAdapterID());
  if (adapter == null)  return new StorRet(-2);

  Vector drives = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(device));
  if (drives.isEmpty())  return new StorRet(-2);

  return new StorRet(0);
  }//identifyPhysicalDrive()


/**
 * Call this method to stop the identification of a device.
 */
public StorRet identifyStop(int adapterID) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  return new StorRet(0);
  }//identifyStop()


/**
 * Increase the array size by adding the given drives to the array.
 *
 * @param deviceIDs Vector of DeviceID objects, for the new drivesa to be added to the array.
 */
public StorRet increaseArraySize(int adapterID, short virtDevID, Vector deviceIDs) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
  if (ld == null)    return new StorRet(-2);

  SimulatedBasicArray array = 
    ld.getArray() instanceof SimulatedBasicArray ? (SimulatedBasicArray)ld.getArray() : null;

  if (array == null)    return new StorRet(-2);

  //only accepts the specified list of drives
  Vector newOnlineDrives = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDsFilter(deviceIDs));
  if (deviceIDs.isEmpty() || deviceIDs.size()!=newOnlineDrives.size())
    return new StorRet(-2);

  // update the array with these drives, we can use enumerate
  // all drives as we know these are already online
  Enumeration e = 
    adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
  while (e.hasMoreElements()) {
    SimulatedHardDrive drive = (SimulatedHardDrive)e.nextElement();
    // Only drives listed in deviceIDs are added. The filter above has already checked that every
    // one of them exists.
    if (deviceIDs.contains(drive.toDeviceID())) {
      drive.setArray(array);
      drive.setState(137);
      array.add((SimulatedHardDrive)drive.clone());
    }
  }
  // update this arrays free space
  array.updateFreeSpace();
  // set the sort order as we have added new drives
  adapter.sortAllChildren();

  return new StorRet(0);
  }//increaseArraySize()


/**
 * Increase the virtual device size by adding the given drives to the array
 * and growing its logical drives.
 *
 * @param deviceIDs Vector of DeviceID objects, for the new drivesa to be added to the array.
 */
public StorRet increaseVirtDevSizes(int adapterID, short virtDevID, Vector deviceIDs) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
  if (ld == null)    return new StorRet(-2);

  SimulatedBasicArray array = 
    ld.getArray() instanceof SimulatedBasicArray ? (SimulatedBasicArray)ld.getArray() : null;

  if (array == null)    return new StorRet(-2);

  //only accepts the specified list of drives
  Vector newOnlineDrives = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDsFilter(deviceIDs));
  if (deviceIDs.isEmpty() || deviceIDs.size()!=newOnlineDrives.size())
    return new StorRet(-2);

  // get the old drive count
  int oldHardDriveCount = array.getHardDriveCount();

  // update the array with these drives, we can use enumerate
  // all drives as we know these are already online
  Enumeration e = 
    adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
  while (e.hasMoreElements()) {
    SimulatedHardDrive drive = (SimulatedHardDrive)e.nextElement();
    if (deviceIDs.contains(drive.toDeviceID())) {
      drive.setArray(array);
      drive.setState(137);
      array.add((SimulatedHardDrive)drive.clone());
    }
  }

  // update all of the logical drive sizes
  Enumeration e2 = 
    array.getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).
    elements();
  while (e2.hasMoreElements()) {
    SimulatedBasicLogicalDrive newLD = (SimulatedBasicLogicalDrive)e2.nextElement();

    // Data grows in proportion to the drive count. For example, 300 MB on 3 drives grows to 400 MB
    // on 4. oldHardDriveCount is read before the new drives are added for this reason.
    int dataSpace = newLD.getDataSpace() * 
      array.getHardDriveCount()/oldHardDriveCount;
    // Parity is computed from the data size before it is updated, using the new drive count.
    int paritySpace = RaidLevel.calculateParitySizeFromData(newLD.getDataSpace(),
			     array.getPhysicalDeviceCollection(null).size(),
			     newLD.getRaidLevel());

    newLD.setDataSpace(dataSpace);
    newLD.setParitySpace(paritySpace);

    // handle RAID 1 to RAID 11 changes.
    if (newLD.getRaidLevel() == 1 &&
	array.getHardDriveCount() > 2)
      newLD.setRaidLevel(11);

    // update copy in the adaptor as this function is unique
    SimulatedBasicLogicalDrive newLDClone = 
      (SimulatedBasicLogicalDrive)adapter.getBasicLogicalDrive(newLD.getID());

    // The adapter holds a separate clone of each basic logical drive, so the new sizes and RAID
    // level must be copied to it as well.
    if (newLDClone != null) {
      newLDClone.setDataSpace(dataSpace);
      newLDClone.setParitySpace(paritySpace);
      newLDClone.setRaidLevel(newLD.getRaidLevel());
    }
  }

  // update this arrays free space
  array.updateFreeSpace();
  // set the sort order as we have added new drives
  adapter.sortAllChildren();

  return new StorRet(0);
  }//increaseVirtDevSizes()


/**
 * This function initializes the Virtual Drive table
 * @param  adapterID ID of card to execute the task
 * @param  virtDevID number of logical drive to initialize
 * @return StorRet to tell if the execution was successful
 */
public StorRet initializeVirtDev(int adapterID, int virtDevID)
{
      SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
      if(adapter == null)
          return new StorRet(-2);

      LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
      if (ld == null)
          return new StorRet(-2);

    return new StorRet(0);
}

  /**
   * Called after a re-flash of firmware.
   * Returns a not-responding code if the device does not exist.
   */
  public StorRet isDeviceResponding(DeviceID device){

    SimulatedServeRaidAdapter adapter = getAdapter(device.getAdapterID());
    if (adapter == null)
      return new StorRet(-9);

    Vector devices = adapter.getPhysicalDeviceIDCollection(null);
    if (devices.contains(device))
      return new StorRet(0);
    else
      return new StorRet(-9);

  }//isDeviceResponding()


/**
 * Merge a subset of the logical drives back into groups.
 */
public StorRet mergeLogicalDrive(int adapterID, short mergeGroupIdIN,
				 boolean selfIN) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  return new StorRet(0);
  }//mergeLogicalDrive()


/**
 * Change the RAID level of an array.
 *
 * @param adapterID adapter number
 * @param virtDevID ID of a logical drive in the array to modify
 * @param newRaidLevel new RAID level e.g. 0, 1, 5
 * @param deviceIDs Vector of DeviceID objects of the drives to add or remove
 *
 */
public StorRet modifyArrayRaidLevel(int adapterID,int virtDevID,
                                      short newRaidLevel, Vector deviceIDs)
{
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2, 0, 0, 0, 1);

  // get a logical drive , must be from array connected to adaptor
  LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
  if (ld == null)
    return new StorRet(-2, 0, 0, 0, 2);

  // make sure it is a basic array
  SimulatedBasicArray array = 
    ld.getArray() instanceof SimulatedBasicArray ? (SimulatedBasicArray)ld.getArray() : null;
  if (array == null)    return new StorRet(-2, 0, 0, 0, 3);
  
  Vector newOnlineDrives = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDsFilter(deviceIDs));
  // An empty list passes this check, unlike in the other expand calls.
  if (deviceIDs.size()!=newOnlineDrives.size())
    return new StorRet(-2, 0, 0, 0, 4);

  array.getHardDriveCount();

  // figure out which of the options we are doing
  int ldmOption = 0;
  // Only these conversions are allowed: 5 to 0, 0 or 1 to 5, and 94 to 5. Every other target or
  // source returns a distinct error detail code.
  switch( newRaidLevel ) {
      case 0:
          if (ld.getRaidLevel() == 5)
              ldmOption = 4; 
          else
              return new StorRet(-2, 0, 0, 0, 5);
          break;

      case 1:
          return new StorRet(-2, 0, 0, 0, 6);

      case 5:
          if (ld.getRaidLevel() == 0)
              ldmOption = 3;
          else if (ld.getRaidLevel() == 1)
              ldmOption = 5; 
          else if (ld.getRaidLevel() == 94)
              ldmOption = 7; 
          else
              return new StorRet(-2, 0, 0, 0, 7); 
          break;

      default:
          return new StorRet(-2, 0, 0, 0, 8);
  }


  // Now set the new raid levels to a variable that will be used below

  switch( ldmOption ) {
  case 3: 
  case 5: { // RAID 0 or RAID 1 -> RAID 5

    newRaidLevel = 5;

    // update the array with these drives, we can use enumerate
    // all drives as we know these are already online
    Enumeration e = 
      adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
    while (e.hasMoreElements()) {
      SimulatedHardDrive drive = (SimulatedHardDrive)e.nextElement();
      if (deviceIDs.contains(drive.toDeviceID())) {
	drive.setArray(array);
	drive.setState(137);
	array.add((SimulatedHardDrive)drive.clone());
      }
    }
      
    break;
  }
      
  // Going to RAID 0 releases the listed drives from the array and returns them to the unassigned
  // state.
  case 4: { // RAID 5 -> RAID 0

    newRaidLevel = 0;
    
    // release the given drives from the array
    Enumeration e = 
      adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
    while (e.hasMoreElements()) {
      SimulatedHardDrive drive = (SimulatedHardDrive)e.nextElement();
      if (deviceIDs.contains(drive.toDeviceID())) {
	drive.setArray(null);
	drive.setState(129);
	array.remove(drive);
      }
    }
    
      break;
  }

  // The 94 to 5 conversion changes only the level. No drives move.
  case 7: { 

    newRaidLevel = 5;
    
    break;
  }

  default:  return new StorRet(-2, 0, 0, 0, 9);
  }

  // update all of the logical drive sizes
  Enumeration e2 = array.getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();
  while (e2.hasMoreElements()) {
    SimulatedBasicLogicalDrive newLD = (SimulatedBasicLogicalDrive)e2.nextElement();
    newLD.setRaidLevel(newRaidLevel);

    // Re-calculate the the parity space on the basic array
    int paritySpace = RaidLevel.calculateParitySizeFromData(newLD.getDataSpace(),
          array.getPhysicalDeviceCollection(null).size(),
					    newLD.getRaidLevel());
    
    newLD.setParitySpace(paritySpace);
    
    // update copy in the adaptor as this function is unique
    SimulatedBasicLogicalDrive newLDClone = 
      (SimulatedBasicLogicalDrive)adapter.getBasicLogicalDrive(newLD.getID());

    if (newLDClone != null) {
      newLDClone.setParitySpace(paritySpace);
      newLDClone.setRaidLevel(newLD.getRaidLevel());
    }
  }

  // update this arrays free space
  array.updateFreeSpace();
  // set the sort order as the array has changed
  adapter.sortAllChildren();

  return new StorRet(0);
  }//modifyArrayRaidLevel()


/**
 *    Read Device Mode Page. Not supported by the simulation.
 *
 *    @param drive DeviceID of the hard-drive
 *    @param inSize Dimension in bytes of the buffer expected in return
 */
public ByteBlkRet readDevModePage( DeviceID drive, int inSize, int ModePage )
{
  ByteBlkRet ret = new ByteBlkRet();
  ret.setRet(new StorRet(-1));
  return ret;

}


/**
 * Resets the adpater's raid configuration.
 */
public StorRet resetAdapterRaidConfig(int adapterID, boolean factoryDefaults) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)
      return new StorRet(-2);

  adapter.resetAdapterRaidConfig( factoryDefaults );

  return new StorRet(0);
  }//resetAdapterRaidConfig()


/**
 *  Clear all settings from a newly added adapter.
 */
public StorRet resetNewAdapter(int adapterID){
  // do nothing.
  return new StorRet(0);
  }


/**
 * Restarts a partially completed migration operation.
 *
 */
public StorRet restartMigration(int adapterID) {
  return new StorRet(-1);
  }//restartMigration()


/**
 *  Sets the initiator ID for a channel mapped to an adapter.
 */
public StorRet setAdapChanInitID(int adapterID,int channelID,int id) {

  Adapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  Channel channel = adapter.getChannel(channelID);
  if (channel == null || !(channel instanceof SimulatedSCSIChannel))
    return new StorRet(-2);

  SimulatedSCSIChannel scsiChannel = (SimulatedSCSIChannel)channel;
  scsiChannel.setInitiatorID(id);
  return new StorRet(0);
  }//setAdapChanInitID()


/**
 * Sets an adapter as defective.
 *
 */
public StorRet setAdapterDefective(int adapterID)
{
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null) return new StorRet(-2);

  adapter.setStatus(1);
  return new StorRet(0);
}


/**
 * Copy the RAID configuration from all devices.
 */
public StorRet setAdapterRaidConfigFromDevice(int adapterID) {

  Adapter adapter = getAdapter(adapterID);
  if (adapter == null)
      return new StorRet(-2);

  return new StorRet(0);
  }//setAdapterRaidConfigFromDevice()


/**
 * Copy the raid configuration from the specified device.
 * Not supported by the simulation.
 */
public StorRet setAdapterRaidConfigFromSpecificDevice(DeviceID device) {
  Adapter adapter = getAdapter(device.getAdapterID());
  if (adapter == null)
    return new StorRet(-2);

  return new StorRet(-1);
  }//setAdapterRaidConfigFromSpecificDevice()


// ---------------------- SETTINGS ------------------------------


/**
 * Set the copyback mode on the adapter.
 *
 * @param enabled true to enable copyback, false to disable it
 */
public StorRet setCopyBackMode(int adapterID, boolean enabled) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  adapter.setEnabled(59, enabled);
  return new StorRet(0);
  }//setCopyBackMode()


/**
 * Turns attendance mode on or off.
 *
 * @param enabled true - Attendance mode ON, false - Attendance mode OFF.
 */
public StorRet setAttendanceMode(int adapterID, boolean enabled) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  adapter.setEnabled(103, enabled);
  return new StorRet(0);
  }//setAttendanceMode()


/**
 * Set the BIOS mapping mode for the adapter.
 *
 * @param mode 1 enables BIOS mapping, any other value disables it
 */
public StorRet setBiosMappingMode(int adapterID, short mode) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  // Mode 1 enables BIOS mapping. Every other value disables it.
  adapter.setEnabled(102, mode == 1);
  return new StorRet(0);
  }//setBiosMappingMode()


/**
 * Set the cluster partner ID.
 */
public StorRet setClusterPartnerId(int adapterID, String ID) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  adapter.setClusterPartnerID(ID);
  return new StorRet(0);
  }//setClusterPartnerId()


/**
 * Set the transfer speed for a SCSI channel.
 */
public StorRet setDevXferSpeed(int adapterID,int channelID, int speed) {

  Adapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  Channel channel = adapter.getChannel(channelID);
  if (channel == null || !(channel instanceof SimulatedSCSIChannel))
    return new StorRet(-2);

  SimulatedSCSIChannel scsiChannel = (SimulatedSCSIChannel)channel;
  scsiChannel.setTransferSpeed(speed);

  return new StorRet(0);
  }//setDevXferSpeed()

/**
 * Set Hard Drive Write Cache settings. Not supported by the simulation.
 *
 * @param DeviceID object
 * @param int newState - the new write cache state
 */    
public StorRet setHardDriveWriteCacheEnable(DeviceID drive, int newState)
{
  return new StorRet(-1);
}

/**
 * Set the Host configuration ID.
 */
public StorRet setHostConfigId(int adapterID, String ID) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  adapter.setHostID(ID);
  return new StorRet(0);
  }//setHostConfigId()


/**
 * Set the hotswap state of the associated logical slot.
 * The simulation only reports success.
 *
 * @param adapterID adapter number
 * @param LogicalSlotNumberIN Location number for slot indicated
 * @param hotSwapState the new hotswap state
 * @return the slot hotswap state code
 */
public StorRet setHotSwapState(int adapterID, int LogicalSlotNumberIN,
                          boolean hotSwapState) {
  return new StorRet(0);
}

/**
 * Set the merge group ID.
 */
public StorRet setMergeGroupId(int adapterID, int virtDevID,
			       short mergeGroupID, boolean sharedDev) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
  if (ld == null)    return new StorRet(-2);

  // Other drive types return success without being changed.
  if (ld instanceof SimulatedBasicLogicalDrive) {
    ((SimulatedBasicLogicalDrive)ld).setMergeGroup(mergeGroupID);
    ((SimulatedBasicLogicalDrive)ld).setShared(sharedDev);
  } else if (ld instanceof SimulatedHLogicalDrive) {
    ((SimulatedHLogicalDrive)ld).setMergeGroup(mergeGroupID);
    ((SimulatedHLogicalDrive)ld).setShared(sharedDev);
  }

  return new StorRet(0);
  }//setMergeGroupId()


/**
 * Set the device state if appropriate.
 */
public StorRet setPhysDevState(DeviceID device, short state) {

  SimulatedServeRaidAdapter adapter = getAdapter(device.getAdapterID());
  if (adapter == null)  return new StorRet(-2);

  Vector devices = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(device));
  if (devices.isEmpty()) 
    return state==0 ? new StorRet(0) :
      new StorRet(-2);

  SimulatedHardDrive drive = (SimulatedHardDrive)devices.firstElement();

  // which state transitions are allowed from the current state
  boolean allowable = false;
  // This table lists the only transitions allowed from each current state. Anything else returns
  // -5 and leaves the drive unchanged.
  switch (drive.getState()) {
  case 0:
      allowable = (state == 0) || (state == 129);
      break;
  case 1:
      allowable = (state == 129) || (state == 133) || (state == 5);
      break;
  case 4:
      allowable = (state == 0);
      break;
  case 5:
  case 133:
      allowable = (state == 129) || (state == 133) || (state == 5) || (state == 4);
      break;
  case 8:
      // Moving to 137 from 8 is allowed only while the drive still belongs to an array.
      if ( (state==137 && drive.getArray()!=null) || state==0)
        allowable = true;
      break;
  case 129:
      allowable = (state == 1) || (state == 133) || (state == 5);
      break;
  case 137:
      allowable = (state == 8);
      break;
  default:
    allowable = false;
    break;
  }

  if (allowable) {

    drive.setState(state);

    // The array keeps its own clone of the drive, so that copy must be given the same state.
    if (drive.getArray() != null) {
      Vector arrayDrives = drive.getArray().getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(drive.toDeviceID()));
      if (!arrayDrives.isEmpty()) {
	SimulatedHardDrive arrayDrive = (SimulatedHardDrive)arrayDrives.firstElement();
	arrayDrive.setState(state);
      }
    }

    // Hot spares and overall status are refreshed after every accepted change, so callers see the
    // new state at once.
    adapter.refreshHotSpares();

    adapter.updateOverallStatus(true); // force an update
    return new StorRet(0);
  } else
    return new StorRet(-5);
  }//setPhysDevState()


/**
 * Set the read ahead mode for the adapter.
 *
 * @param mode true to enable read ahead, false to disable it
 */
public StorRet setReadAheadMode(int adapterID, boolean mode) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  adapter.setEnabled(104, mode);
  return new StorRet(0);
  }//setReadAheadMode()


/**
 * Sets the rebuild priority for a specific adapter.
 * @param adapterID ServeRAID Adapter ID
 * @param rate 50 (low), 100 (medium) or 150 (high)
 */
public StorRet setRebuildPriority(int adapterID,short rate) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  String rateKey = "";
  // Only the three listed rates are accepted. Others return -2 and leave the current key
  // unchanged.
  switch (rate) {
  case 50:
    rateKey = "infoControllerLow";
    break;
  case 100:
    rateKey = "infoControllerMedium";
    break;
  case 150:
    rateKey = "infoControllerHigh";
    break;
  default:
    return new StorRet(-2);
  }

  adapter.setRebuildRateKey(rateKey);
  return new StorRet(0);
  }//setRebuildPriority()

  /**
   *  @param  device  Drive ID of the device to set the SharedDevID for
   *  @param  options options for the shared device ID
   *  @return StorRet
   */
  public StorRet setSharedDeviceId (DeviceID device, int options)
  {

    StorAddr address = new StorAddr();

    address.iChannelID = device.getChannelID();
    address.iPhysDevID = device.getDeviceID();

    StorRet ret = new StorRet();

    return ret;
  }


    public StorRet setSlotPowerState(int adapterID, int LogicalSlotNumberIN,
                                     boolean slotPowerState)
    {
      SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
      if (adapter == null)  return new StorRet(-2);

      // Only the adapter's own slot number is accepted. The map key is the physical slot assigned
      // in addAdapter.
      if (adapter.getPhysicalSlot() != LogicalSlotNumberIN) return new StorRet(-2);

      slotPower.put(new Integer(adapter.getPhysicalSlot()),
                    new Boolean(slotPowerState));

      // simulate a little time for the adapter to be turned off and on
      try { Thread.sleep(2000); } catch (InterruptedException ex) { /* do nothing */ }

      return new StorRet(0);
    }


/**
 * Sets the stripe unit size for the adapter.
 *
 * @param size the new stripe unit size
 *
 */
public StorRet setStripeSliceSize(int adapterID, int size) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  adapter.setStripeUnitSize(size);
  return new StorRet(0);
  }//setStripeSliceSize()


/**
 * Set the write policy for a virtual device.
 */
public StorRet setWritePolicy(int adapterID, int virtDevID, short mode) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
  if (ld == null)    return new StorRet(-2);

  if (ld instanceof SimulatedBasicLogicalDrive) {
    ((SimulatedBasicLogicalDrive)ld).setWriteCacheMode(mode);
  } else if (ld instanceof SimulatedHLogicalDrive) {
    ((SimulatedHLogicalDrive)ld).setWriteCacheMode(mode);
  }


  return new StorRet(0);
  }//setWritePolicy()


/**
 * Synchronize devices.
 */
public StorRet synchronizeVirtDev(int adapterID, int virtDevID, short option) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
  if (ld == null)    return new StorRet(-2);

  return new StorRet(0);
  }//synchronizeVirtDev()


/**
 * UnBlock a good adapter. (For BBU)
 */
public StorRet unblockGoodAdapter(int adapterID) {
  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null) return new StorRet(-2);

  adapter.setStatus(0);

  return new StorRet(0);
  }//unblockGoodAdapter()

/**
 * Unblock a blocked device.
 */
public StorRet unblockVirtDev(int adapterID, int virtDevID) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
  if (ld == null)    return new StorRet(-2);

  if (ld instanceof SimulatedBasicLogicalDrive) {
    ((SimulatedBasicLogicalDrive)ld).setBlocked(false);
  } else if (ld instanceof SimulatedHLogicalDrive) {
    ((SimulatedHLogicalDrive)ld).setBlocked(false);
  }

  return new StorRet(0);
  }//unblockVirtDev()


/**
 * Break up a merged group of virtual devices.
 */
public StorRet unMergeLogicalDrive(int adapterID, short mergeGroupIdIN, boolean selfIN) {

  SimulatedServeRaidAdapter adapter = getAdapter(adapterID);
  if (adapter == null)  return new StorRet(-2);

  return new StorRet(0);
  }//unMergeLogicalDrive()


    /**
     *   Write Device Mode Page
     *
     *   This is a stub; nothing is written.
     *
     *    @param device DeviceID of the hard-drive
     *    @param writeBlock ByteBlk that we will pass to the device nothing will be done
     *    @param ModePage this is the mode page that is used normally
     */
  public StorRet writeDevModePage( DeviceID device, ByteBlk writeBlock, int ModePage ){
    return new StorRet(-1);
  }


//=========================================================================
//-------------------------------------------------------------------------
//  Main
//-------------------------------------------------------------------------
//=========================================================================

public static void main(String args[]) {
    SimulatedServeRaidDataProc dp = new SimulatedServeRaidDataProc();
    // With no adapters added, this prints an empty system.
    RaidSystem system = dp.getRaidSystem();
    System.out.println(system.toNestedString(0));


}

}//class SimulatedServeRaidDataProc
