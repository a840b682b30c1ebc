/*
 * Carries out storage-management requests for an adapter and its logical and physical drives by
 * calling native methods, and builds a RaidSystem model of the configuration by parsing XML text
 * that the native layer leaves in string fields. Most public operations force a fresh read with
 * setCachedConfigDirty(true) and getConfig(), look up the adapter and drive to reject unknown IDs
 * with code -2, build a TAddr, call the native method, and mark the cache dirty again so the next
 * read sees the change. Within this class only getConfiguration rebuilds the cache and clears the
 * dirty flag, returning clones of the cached model. When the enable.iroc.xml system property is
 * set, or the native library fails to start, the configuration comes from an iroc.xml file in the
 * working directory, and calls guarded by isDLLPresent return -3.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocConfigParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocEventParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocTaskParser;
import com.ibm.sysmgt.raidmgr.dataproc.jni.IrocRet;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddrCollection;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

public class IrocDataProc extends AbstractDataProc implements Constants
{

	/**
	 * True only after constructDLL returned code 0 in the constructor; it stays false in
	 * enable.iroc.xml mode because that path never calls constructDLL, which sends
	 * getConfiguration to the iroc.xml file and makes the guarded methods return -3.
	 */
	private boolean DLLPresent;

	/**
	 * Called once from the constructor; a nonzero iReturnCode leaves DLLPresent false.
	 */
	private native static IrocRet constructDLL();

	private String serverName;

	private String operatingSystem;

	private String operatingSystemVersion;

	/**
	 * Never assigned in Java code; getDeviceDriverVersion(int) reads it right after the native
	 * getDeviceDriverVersion call returns.
	 */
	private String devicedriverversion;

	/**
	 * Like xmlConfigBuffer and xmlTasksBuffer below, never assigned in Java code; each is read
	 * right after its matching native call (getEvents, getSystemConfig, getTasks) returns.
	 */
	private String eventsBuffer; // Buffer used to hold XML representation of
	// events array.

	private String xmlConfigBuffer; // Buffer used to hold XML representation of
	// config.

	private String xmlTasksBuffer; // Buffer used to hold tasks

	/**
	 * Clone of the last RaidSystem built by getConfiguration; cloned again for each caller while
	 * dirtyCachedConfig is false.
	 */
	private RaidSystem cachedRaidSystem;

	/**
	 * Starts true so the first getConfig builds the model; set back to true after each change made
	 * through the native layer.
	 */
	private boolean dirtyCachedConfig = true;

	/**
	 * Stays null when the library is present but reports no controllers, in which case
	 * getConfiguration returns a RaidSystem with no parsed content.
	 */
	private IrocConfigParser configParser;

	private IrocEventParser eventParser;

	/**
	 * Created only in library mode with at least one controller; while it is null checkProgress
	 * skips parsing and reports an empty Progress.
	 */
	private IrocTaskParser taskParser;

	/**
	 * Adapter count of the most recently rebuilt configuration; 0 until getConfiguration first
	 * rebuilds.
	 */
	private int numAdapters = 0;

    /**
     * Maps an adapter ID (Integer) to the highest event sequence number seen (Long), so each
     * getEvents call asks the native layer only for newer events.
     */
    private Hashtable lastControllerEvent;

	private static Logger logger = Logger.getLogger(IrocDataProc.class);

	/**
	 * Records host and OS details, then picks one of two modes from the enable.iroc.xml system
	 * property. In XML mode the config parser must exist before getConfig so the iroc.xml contents
	 * get parsed; in library mode constructDLL runs first and the parsers are created only when
	 * getControllerCount reports more than zero controllers. Parser creation failures are logged
	 * and leave the parsers null.
	 */
	public IrocDataProc()
	{
		operatingSystem = JCRMOS.getOsName();
		operatingSystemVersion = JCRMOS.getOsVersion();
		serverName = JCRMNet.getHostName();
        lastControllerEvent = new Hashtable(16);

		if (Boolean.getBoolean("enable.iroc.xml"))
		{
			try
			{

				String xml = null;
				configParser = new IrocConfigParser(this);
				// Primes the cache from iroc.xml; DLLPresent is still false here, so
				// getConfiguration takes the file branch.
				cachedRaidSystem = getConfig();
				eventParser = new IrocEventParser();
			} catch (Exception e)
			{
				logger.error("Could not create parser", e);
			}
		} else
		{

			IrocRet ret = constructDLL();
			if (ret.iReturnCode != 0)
			{
				logger.error("constructDLL returned " + ret.toDebugString());
				DLLPresent = false;
			} else
				DLLPresent = true;

			try
			{
				// getControllerCount depends on DLLPresent being set just above; with zero
				// controllers all three parsers stay null.
				if (isDLLPresent() && this.getControllerCount() > 0)
				{
					configParser = new IrocConfigParser(this);
					eventParser = new IrocEventParser();
					taskParser = new IrocTaskParser();
				}
			} catch (Exception e)
			{
				logger.error("Could not create parser", e);
			}
		}
	}

	public boolean isDLLPresent()
	{
		return DLLPresent;
	}

	public void setCachedConfigDirty(boolean dirty)
	{
		dirtyCachedConfig = dirty;
	}

	public boolean isCachedConfigDirty()
	{
		return dirtyCachedConfig;
	}

	/**
	 * Forces a fresh read so the adapter and logical drive IDs are checked against current state,
	 * returning -2 if either is unknown. The int taskID is widened to long for the native call.
	 * getConfig cleared the dirty flag, so it is set again after the call so the next read
	 * reflects the change.
	 */
	public StorRet abortTask(LogicalDriveParms parms, int taskID)
	{
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(parms.getAdapterID());
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		LogicalDrive logicalDrive = adapter.getLogicalDrive(parms.getLogicalDriveID());
		if (logicalDrive == null)
		{
			return new StorRet(-2);
		}
		TAddr addr = new TAddr(adapter.getID());
		addr.setLogicalDrive(logicalDrive.getID());
		StorRet ret = abortTask(addr, taskID);
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet abortTask(TAddr addr, long taskID);

	/**
	 * Returns -3 without the library and -2 for an unknown adapter or drive; uses the address
	 * stored on the LogicalDrive model rather than building one from the IDs.
	 */
	public StorRet changeLogicalDriveName(ChangeNameParms parms)
	{
		if (!isDLLPresent())
			return new StorRet(-3);
		setCachedConfigDirty(true);
		RaidSystem raidSystem = this.getConfig();
		Adapter ad = raidSystem.getAdapter(parms.getAdapterID());
		if (ad == null)
		{
			return new StorRet(-2);
		}
		LogicalDrive ld = ad.getLogicalDrive(parms.getLogicalDriveID());
		if (ld == null)
		{
			return new StorRet(-2);
		}
		StorRet ret = changeLogicalDriveName(ld.getAddr(), parms.getName());
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet changeLogicalDriveName(TAddr addr, String name);

	/**
	 * Reports the progress of a logical drive's task as listed by the native layer. In XML mode it
	 * reports success with an empty Progress and never touches the library; without the library it
	 * reports -3 with an empty Progress; a failing getTasks return code is passed through, also
	 * with an empty Progress.
	 */
	public ProgressRet checkProgress(LogicalDriveParms parms)
	{

		if (Boolean.getBoolean("enable.iroc.xml"))
		{

			ProgressRet pRet = new ProgressRet();
			pRet.setRet(new StorRet(0));
			pRet.setProgress(new Progress());
			return pRet;
		}

		if (!isDLLPresent())
		{
			ProgressRet pRet = new ProgressRet();
			pRet.setRet(new StorRet(-3));
			pRet.setProgress(new Progress());
			return pRet;
		}

		TAddr addr = new TAddr(parms.getAdapterID());
		addr.setLogicalDrive(parms.getLogicalDriveID());
		StorRet ret = getTasks(addr);

		String xmlTasks = xmlTasksBuffer.toString();
		Vector tasksVector = new Vector();

		if (ret.iReturnCode != 0)
		{
			ProgressRet pRet = new ProgressRet();
			pRet.setRet(ret);
			pRet.setProgress(new Progress());
			return pRet;
		}

		try
		{
			if (taskParser != null)
			{
				tasksVector = taskParser.parse(xmlTasks);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Only the first task is reported. If the parser is null or parsing fails, tasksVector is
		// empty and an empty Progress is reported instead.
		Progress progress = tasksVector.isEmpty() ? new Progress() : (Progress) tasksVector.firstElement();
		// For opcode 15 or 5 the task's bCheckOption is overwritten with 0x80 before it is
		// returned; other opcodes keep the parsed value.
		if (progress.bOpcode == 15
				|| progress.bOpcode == 5)
			progress.bCheckOption = (byte) 0x80;
    	
		ProgressRet pRet = new ProgressRet();
		pRet.setRet(ret);
		pRet.setProgress(progress);
		return pRet;
	}

	private native IrocRet getTasks(TAddr addr);

	/**
	 * Builds the address from the device ID plus the logical drive ID, then passes that same
	 * address both as the target and as the only entry of the collection. The cache is marked
	 * dirty whatever the result.
	 */
	public StorRet createAssignedHotSpare(AssignedHotSpareParms parms)
	{
		TAddr addr = new TAddr(parms.getDeviceID());
		addr.setLogicalDrive(parms.getLogicalDriveID());
		TAddrCollection addrCollection = new TAddrCollection();
		addrCollection.addAddr(addr);
		StorRet ret = createDedicatedSpare(addr, addrCollection);
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet createDedicatedSpare(TAddr addr, TAddrCollection addrCollection);

	/**
	 * Returns -3 without the library. The write cache mode in parms is overwritten from the RAID
	 * level: levels 1 and 110 get mode 0, every other level mode 1, replacing any mode the caller
	 * set. RAID level, read and write cache modes and init priority are converted to the native
	 * library's values through DataProcConstants; stripe size, name and init method pass through
	 * as given.
	 */
	public StorRet createLogDrv(ContainerParms parms)
	{

		if (!isDLLPresent())
			return new StorRet(-3);

		switch (parms.getRaidLevel())
		{
			case 1:
			case 110:
				parms.setWriteCacheMode(0);
				break;

			default:
				parms.setWriteCacheMode(1);
				break;
		}

		// Only the adapter position carries an ID; the other four positions are filled with
		// Integer.MAX_VALUE.
		TAddr addr = new TAddr(parms.getAdapterID(), Integer.MAX_VALUE, Integer.MAX_VALUE,
				Integer.MAX_VALUE, Integer.MAX_VALUE);

		StorRet ret = null;

		ret = createLogicalDrive(addr, DataProcConstants.raidLevel_JCRMToRaidLib(parms.getRaidLevel()),
				parms.getStripeUnitSize(), parms.getLogicalDriveName(), parms.getChunkSpecs().toArray(),
				DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(parms.getReadCacheMode()),
				DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(parms.getWriteCacheMode()),
				parms.getInitMethod(), DataProcConstants.taskPriority_JCRMToRaidLib(parms.getInitPriority()));		
		
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet createLogicalDrive(TAddr addr, int raidLevel, int stripeUnitSize,
			String name, Object[] chunkSpecs, int readCacheMode, int writeCacheMode, int initMethod,
			int initPriority);

	/**
	 * Deletes each logical drive from getLogicalDriveCollection(null) one by one, going on after
	 * failures. It returns code 0 when every delete succeeds and otherwise the result of the last
	 * failing delete; with drives 0, 1 and 2 where 1 and 2 fail, drive 2's result is returned. An
	 * adapter with no logical drives yields code 0.
	 */
	public StorRet deleteAllArrays(int adapterID)
	{
		if (!isDLLPresent())
			return new StorRet(-3);
		StorRet allRet = new StorRet(0);
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(adapterID);
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		Enumeration e = adapter.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive ld = (LogicalDrive) e.nextElement();
			TAddr addr = new TAddr(adapterID);
			addr.setLogicalDrive(ld.getID());
			StorRet ret = deleteLogicalDrive(addr);
			if (ret.iReturnCode != 0)
			{
				allRet = ret;
			}
		}
		setCachedConfigDirty(true);
		return allRet;
	}

	/**
	 * Unlike the other lookups here, the -2 result carries a second value telling which lookup
	 * failed: 1 for the adapter, 2 for the logical drive.
	 */
	public StorRet deleteLogDrv(int adapterID, int ldID)
	{
		if (!isDLLPresent())
			return new StorRet(-3);
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(adapterID);
		if (adapter == null)
		{
			return new StorRet(-2, 1);
		}

		LogicalDrive logicalDrive = adapter.getLogicalDrive(ldID);
		if (logicalDrive == null)
		{
			return new StorRet(-2, 2);
		}
		TAddr addr = new TAddr(adapterID);
		addr.setLogicalDrive(ldID);
		StorRet ret = deleteLogicalDrive(addr);
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet deleteLogicalDrive(TAddr addr);

	/**
	 * Returns cloneChildrenVector of the current configuration, which may come from the cache
	 * because the dirty flag is not set first.
	 */
	public Vector getAdapters()
	{
		return getConfig().cloneChildrenVector();
	}

	/**
	 * Checks the adapter against the current, possibly cached configuration without forcing a
	 * reread, returning -2 if it is unknown. The image path joins the save path, the localized
	 * "images" folder name, the subdirectory and firstFileName with the platform separator, and
	 * its absolute form goes to the native call.
	 */
	public StorRet flashImage(DeviceParms parms, String serialNumber, String subdirectory,
			String firstFileName)
	{
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(parms.getAdapterID());
		if (adapter == null)
			return new StorRet(-2);

		String filePath = JCRMUtil.getSavePath() + File.separator + JCRMUtil.nls("images")
		+ File.separator + subdirectory;
		File pathFile = new File(filePath, firstFileName);
		IrocRet ret = flashImage(new TAddr(parms.getAdapterID()), pathFile.getAbsolutePath());

		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet flashImage(TAddr addr, String path);

	public RaidSystem getConfig()
	{
		return getConfiguration(false);
	}

	public RaidSystem getConfigAll()
	{
		return getConfiguration(true);
	}

	/**
	 * Synchronized so two callers cannot rebuild the cache at the same time. Otherwise it fills a
	 * new RaidSystem either from the native getSystemConfig XML or from iroc.xml, records the
	 * adapter count and overall status, stores a clone as the new cache and clears the dirty flag.
	 * A failed native call or parse still caches the result and clears the flag, so that model is
	 * served until something marks the cache dirty again.
	 */
	private synchronized RaidSystem getConfiguration(boolean option)
	{

		if (!isCachedConfigDirty())
		{
			// If RaidSystem does not need to be rebuilt, return the cloned copy
			return (RaidSystem) cachedRaidSystem.clone();
		}
		RaidSystem raidSystem = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);

		if (isDLLPresent())
		{
			StorRet ret = getSystemConfig();
			if (ret.iReturnCode == 0)
			{
				String xmlConfig = xmlConfigBuffer.toString();
				try
				{
					// The third parse argument is false for native XML and true for the iroc.xml
					// text below.
					if (configParser != null)
						configParser.parse(xmlConfig, raidSystem, false);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		} else
		{
			// Read the saved iroc.xml file
			File testFile = new File(System.getProperty("user.dir"), "iroc.xml");
			if (!testFile.exists())
				return raidSystem;

			// One read call of at most 65536 characters; a longer file is parsed only up to what
			// that call returns. An empty file makes read return -1, the String constructor then
			// throws, and the catch below leaves the model empty.
			char[] data = new char[65536];
			String dataString = "";
			try
			{
				FileReader reader = new FileReader(testFile);
				int count = reader.read(data, 0, 65536);
				reader.close();
				dataString = new String(data, 0, count);
				if (configParser != null)
					configParser.parse(dataString, raidSystem, true);
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// Done on every rebuild, including failed ones, so getNumAdapters and the last overall
		// status match the model being cached.
		numAdapters = raidSystem.getAdapterCount();
		setLastOverallStatus(raidSystem.getOverallStatus());

		// Keep a copy so later calls can return it while the config is clean
		cachedRaidSystem = (RaidSystem) raidSystem.clone();
		setCachedConfigDirty(false);
		return raidSystem;
	}

	private native IrocRet getSystemConfig();

	/**
	 * Returns an empty string without the library; otherwise returns the text in
	 * devicedriverversion after the native call for the adapter.
	 */
	public String getDeviceDriverVersion(int adapterID)
	{

		if (!isDLLPresent())
			return "";

		getDeviceDriverVersion(new TAddr(adapterID));
		return devicedriverversion.toString();
	}

	private native IrocRet getDeviceDriverVersion(TAddr addr);

	/**
	 * Fetches events newer than the sequence number stored for the adapter, advances that number,
	 * and marks the cache dirty for events that may change configuration. On the first call for an
	 * adapter it stores -1, asks from sequence 0, then empties the returned vector, so that call
	 * returns nothing while still setting the marker. For example, a stored 41 requests from 42,
	 * and events 42 and 43 leave 43 stored. Without the library, or on a native or parse failure,
	 * an empty vector is returned.
	 */
	public synchronized Vector getEvents(int adapterID)
	{

		Vector eventVector = null;
		long lastSavedSequenceNumber = 0;
		Integer ID = new Integer(adapterID);
		boolean clearHistory = false;

		if (isDLLPresent())
        {
            if (lastControllerEvent.containsKey(ID))
                lastSavedSequenceNumber = ((Long)lastControllerEvent.get(ID)).longValue();
            else
            {
                lastSavedSequenceNumber = -1;
                clearHistory = true;
                lastControllerEvent.put(ID, new Long(lastSavedSequenceNumber));
            }

			StorRet ret = getEvents(new TAddr(adapterID), lastSavedSequenceNumber + 1);
			if (ret.iReturnCode == 0)
			{
				String events = eventsBuffer.toString();
				try
				{
					if (eventParser != null)
						eventVector = eventParser.parse(adapterID, events);

				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		if (eventVector == null)
			eventVector = new Vector();

		Enumeration e = eventVector.elements();
		while (e.hasMoreElements())
		{
			IrocEvent event = (IrocEvent) e.nextElement();

            // Updated before the filters below, so filtered events still advance the stored
            // sequence number.
            if (event.getSequence() > lastSavedSequenceNumber)
            {
                lastSavedSequenceNumber = event.getSequence();
                lastControllerEvent.put(ID, new Long(lastSavedSequenceNumber));
            }

            // Events with qualifier 1 or sense key 4 stay in the returned vector but never mark
            // the cache dirty.
            if (event.getQualifier() == 1)
                continue;

            if (event.getSenseKey() == 4)
                continue;

            // The listed sense codes leave the cache as it is; every other code marks it dirty so
            // the next getConfig reloads.
            switch(event.getSenseCode())
            {
                case 0x20:
                case 0x51:
                case 0x52:
                case 0x53:
                case 0x55:
                case 0x56:
                case 0x57:
                case 0x58:
                    break;

                default:
                    setCachedConfigDirty(true);
                    break;
            }
		}

		// Cleared only after the loop, so the first call still records the highest sequence and
		// any dirty marking.
		if (clearHistory)
		{
			eventVector.clear();
		}

		return eventVector;
	}

	private native IrocRet getEvents(TAddr addr, long sequenceNumber);

	/**
	 * Forces a reread, then returns the write-cache status of the first physical device matching
	 * the device ID and physical device type 0, cast to HardDrive. Returns 3 when the adapter is
	 * unknown or no device matches.
	 */
	public int getHardDriveWriteCacheEnable(DeviceID drive)
	{

		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(drive.getAdapterID());
		if (adapter == null)
		{
			return 3;
		}

		Vector v = adapter.getPhysicalDeviceCollection(
				new PhysicalDevice_DeviceIDFilter(drive,
						new PhysicalDeviceTypeFilter(0)));

		if (v.isEmpty())
		{
			return 3;
		}
		HardDrive hardDrive = (HardDrive) v.firstElement();
		return hardDrive.getWriteCacheEnableStatus();
	}

	/**
	 * Value from the last rebuild; it is not refreshed here, so it can lag until getConfig
	 * rebuilds.
	 */
	public int getNumAdapters()
	{
		return numAdapters;
	}

	public final String getOperatingSystem()
	{
		return operatingSystem;
	}

	public final String getOperatingSystemVersion()
	{
		return operatingSystemVersion;
	}

	public final String getServerName()
	{
		return serverName;
	}

	/**
	 * JCRM_USER_VERSION from Constants followed by "*700".
	 */
	public String getVersion()
	{
		return JCRM_USER_VERSION + "*" + "700";
	}

	/**
	 * After the library and lookup checks, starts initialization with initMode 0 and initOption 2,
	 * passed straight to the native layer without DataProcConstants conversion.
	 */
	public StorRet initializeVirtDev(int adapterID, int virtDevID)
	{

		if (!isDLLPresent())
			return new StorRet(-3);
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(adapterID);
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
		if (logicalDrive == null)
		{
			return new StorRet(-2);
		}
		TAddr addr = new TAddr(adapterID);
		addr.setLogicalDrive(virtDevID);

		StorRet ret = initializeLogicalDrive(addr, (short) 0,
				(short) 2);		
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet initializeLogicalDrive(TAddr addr, short initMode, short initOption);

	/**
	 * Clears the adapter's arrays by deleting each logical drive through deleteAllArrays and
	 * returns its combined result.
	 */
	public StorRet resetAdapterRaidConfig(int adapterID, boolean factoryDefaultsIN)
	{
		return deleteAllArrays(adapterID);
	}

	private native IrocRet resetAdapterRaidConfig(TAddr addr);

	/**
	 * Passes the adapter address and the asynchronous flag straight through and does not mark the
	 * cache dirty.
	 */
	public StorRet scanForDrives(RescanParms parms)
	{
		TAddr addr = new TAddr(parms.getAdapterID());
		return scanForDrives(addr, parms.getAsynchronous());
	}

	private native IrocRet scanForDrives(TAddr addr, boolean asynchronous);

	/**
	 * Uses an adapter-level address only; no configuration lookup is done before the call.
	 */
	public StorRet setAttendanceMode(int adapterID, boolean enabled)
	{
		if (!isDLLPresent())
			return new StorRet(-3);
		TAddr addr = new TAddr(adapterID);
		StorRet ret = setAttendanceMode(addr, enabled);
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet setAttendanceMode(TAddr addr, boolean enabled);

	/**
	 * Address built from the DeviceID; the state is converted through
	 * physicalDeviceState_JCRMToRaidLib with no lookup against the configuration.
	 */
	public StorRet setPhysDevState(DeviceID device, short state)
	{
		if (!isDLLPresent())
			return new StorRet(-3);
		TAddr addr = new TAddr(device);
		StorRet ret = setDeviceState(addr, DataProcConstants.physicalDeviceState_JCRMToRaidLib(state));
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet setDeviceState(TAddr addr, int state);

	/**
	 * Returns -2 when the adapter is unknown or the device is missing or not an IrocHardDrive. The
	 * drive's state picks the path: 129 and 253 set the cache on the drive itself with the mode
	 * from hardDriveCacheMode_JCRMToRaidLib, 137 and 139 change the cache of the logical drive it
	 * belongs to, and any other state returns -2.
	 */
	public StorRet setHardDriveWriteCacheEnable(DeviceID device, int newState)
	{
		if (!isDLLPresent())
			return new StorRet(-3);
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(device.getAdapterID());
		if (adapter == null)
		{
			return new StorRet(-2);
		}
		PhysicalDevice pd = adapter.getPhysicalDevice(device);
		if (pd == null || !(pd instanceof IrocHardDrive))
		{
			return new StorRet(-2);
		}

		IrocHardDrive drive = (IrocHardDrive) pd;
		// Set before the switch because both paths return the native result directly, leaving no
		// later point to mark the cache.
		setCachedConfigDirty(true);
		switch (drive.getState())
		{
			case 129:
			case 253:
				{
					return setPhysicalDriveCache(new TAddr(drive.toDeviceID()),
							DataProcConstants.hardDriveCacheMode_JCRMToRaidLib(newState));
				}

			case 137:
			case 139:
				{
					return setHardDriveWriteCacheEnableForArrayMember(adapter, drive, newState);
				}
		}
		return new StorRet(-2);
	}

	private native IrocRet setPhysicalDriveCache(TAddr addr, int cacheMode);

	/**
	 * Checks only the adapter. DeviceParms give an address with channel and device IDs and
	 * Integer.MAX_VALUE in the two positions before them; any other parms give an adapter-only
	 * address. The flag is set before the calls because both branches return their native result
	 * directly.
	 */
	public StorRet setITNexusLossTime(DataProcParms parms, int time)
	{
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(parms.getAdapterID());
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		setCachedConfigDirty(true);
		if (parms instanceof DeviceParms)
		{
			DeviceParms deviceParms = (DeviceParms) parms;
			return setITNexusLossTime(
					new TAddr(deviceParms.getAdapterID(), Integer.MAX_VALUE, Integer.MAX_VALUE,
							deviceParms.getChannelID(), deviceParms.getDeviceID()), time);
		} else
		{
			return setITNexusLossTime(new TAddr(parms.getAdapterID()), time);
		}
	}

	private native IrocRet setITNexusLossTime(TAddr addr, int time);

	/**
	 * Finds the first logical drive on the adapter that has the drive as a member or as a spare,
	 * and sets that logical drive's cache with cacheType 4 and a write method mapped from
	 * newState: 0 gives 1, 4 gives 2, anything else 4. Only that first match is changed; if none
	 * matches, -2 is returned. For example newState 4 on a member of logical drive 2 sets drive
	 * 2's cache with write method 2.
	 */
	private StorRet setHardDriveWriteCacheEnableForArrayMember(Adapter adapter, IrocHardDrive drive,
			int newState)
	{
		StorRet ret = new StorRet(-2);

		Enumeration e = adapter.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive ld = (LogicalDrive) e.nextElement();
			if (ld.hasMember(drive) || drive.isSpareForObject(ld))
			{
				TAddr addr = new TAddr(adapter.getID());
				addr.setLogicalDrive(ld.getID());
				int writeMethod = 4;
				switch (newState)
				{
					case 0:
						writeMethod = 1;
						break;

					case 4:
						writeMethod = 2;
						break;
				}
				ret = setLogicalDriveCache(addr, 4, writeMethod);
				break;
			}
		}
		return ret;
	}

	private native IrocRet setLogicalDriveCache(TAddr addr, int cacheType, int writeMethod);

	/**
	 * The task ID passes as given; the priority is converted with taskPriority_JCRMToRaidLib, the
	 * conversion createLogDrv uses for init priority.
	 */
	public StorRet setTaskPriority(LogicalDriveParms parms)
	{

		if (!isDLLPresent())
			return new StorRet(-3);

		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(parms.getAdapterID());
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		LogicalDrive logicalDrive = adapter.getLogicalDrive(parms.getLogicalDriveID());
		if (logicalDrive == null)
		{
			return new StorRet(-2);
		}
		TAddr addr = new TAddr(parms.getAdapterID());
		addr.setLogicalDrive(parms.getLogicalDriveID());
		StorRet ret = setTaskPriority(addr, parms.getTaskID(),
				DataProcConstants.taskPriority_JCRMToRaidLib(parms.getTaskPriority()));
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet setTaskPriority(TAddr addr, int taskID, int priority);

	/**
	 * Runs synchronizeLogicalDrive with repair true after the adapter and drive lookups;
	 * verifyLogicalDrive uses the same native call with repair false.
	 */
	public StorRet synchronizeVirtDev(int adapterID, int virtDevID, short option)
	{
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(adapterID);
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
		if (logicalDrive == null)
		{
			return new StorRet(-2);
		}
		TAddr addr = new TAddr(adapterID);
		addr.setLogicalDrive(virtDevID);

		StorRet ret = synchronizeLogicalDrive(addr, true);
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet synchronizeLogicalDrive(TAddr addr, boolean repair);

	/**
	 * getConfig clears the dirty flag set at the start, so after the native call the flag is set
	 * again only when it reports a positive unsigned return value.
	 */
	public StorRet testAllSpares(AdapterParms parms)
	{
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(parms.getAdapterID());
		if (adapter == null)
		{
			return new StorRet(-2);
		}
		TAddr addr = new TAddr(parms.getAdapterID());
		StorRet ret = testAllSpares(addr);
		if (ret.iunSignedReturnValue > 0)
		{
			setCachedConfigDirty(true);
		}
		return ret;
	}

	private native IrocRet testAllSpares(TAddr addr);

	/**
	 * Sets the logical drive to JCRM state 3, converted by logicalDriveState_JCRMToRaidLib.
	 */
	public StorRet unblockVirtDev(int adapterId, int virtDevId)
	{
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(adapterId);
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevId);
		if (logicalDrive == null)
		{
			return new StorRet(-2);
		}
		TAddr addr = new TAddr(adapterId);
		addr.setLogicalDrive(virtDevId);

		StorRet ret = setLogicalDriveState(addr,
				DataProcConstants.logicalDriveState_JCRMToRaidLib(3));
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet setLogicalDriveState(TAddr addr, int state);

	/**
	 * Maps the caller's option to a JCRM identify option, 0 to 3 and anything else to 2, then
	 * converts it for identifyDevice; option 0 therefore sends the conversion of 3. The cache is
	 * not marked dirty after the call.
	 */
	public StorRet identifyLogicalDrive(int adapterID, int virtDevID, short option)
	{
		if (!isDLLPresent())
			return new StorRet(-3);

		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(adapterID);
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
		if (logicalDrive == null)
		{
			return new StorRet(-2);
		}
		TAddr addr = new TAddr(adapterID);
		addr.setLogicalDrive(virtDevID);

		option = (option == 0) ? (short) 3 : (short) 2;

		return identifyDevice(addr, DataProcConstants.identifyOption_JCRMToRaidLib(option));
	}

	/**
	 * Options 1 and 5 become identify option 0 and all others 1 before conversion; no
	 * configuration lookup is done.
	 */
	public StorRet identifyPhysicalDrive(DeviceID device, short option)
	{

		if (!isDLLPresent())
			return new StorRet(-3);

		TAddr addr = new TAddr(device);

		switch (option)
		{
			case 1:
			case 5:
				option = 0;
				break;

			default:
				option = 1;
				break;
		}

		return identifyDevice(addr, DataProcConstants.identifyOption_JCRMToRaidLib(option));
	}

	private native IrocRet identifyDevice(TAddr addr, short option);

	/**
	 * Sends identify option 4, converted, to the adapter-level address.
	 */
	public StorRet identifyStop(int adapterID)
	{
		if (!isDLLPresent())
			return new StorRet(-3);
		TAddr addr = new TAddr(adapterID);
		return identifyDevice(addr,
				DataProcConstants.identifyOption_JCRMToRaidLib((short) 4));

	}

	/**
	 * Same checks as synchronizeVirtDev, but runs synchronizeLogicalDrive with repair false.
	 */
	public StorRet verifyLogicalDrive(LogicalDriveParms parms)
	{
		setCachedConfigDirty(true);
		RaidSystem system = this.getConfig();
		Adapter adapter = system.getAdapter(parms.getAdapterID());
		if (adapter == null)
		{
			return new StorRet(-2);
		}

		LogicalDrive logicalDrive = adapter.getLogicalDrive(parms.getLogicalDriveID());
		if (logicalDrive == null)
		{
			return new StorRet(-2);
		}
		TAddr addr = new TAddr(adapter.getID());
		addr.setLogicalDrive(logicalDrive.getID());

		StorRet ret = synchronizeLogicalDrive(addr, false);
		setCachedConfigDirty(true);
		return ret;
	}

	/**
	 * Converts value with alarm_JCRMToRaidLib and addresses the channel and device, with
	 * Integer.MAX_VALUE in the two middle positions.
	 */
	public StorRet setAlarmON(DeviceParms parms, int value)
	{
		int alarmMode = DataProcConstants.alarm_JCRMToRaidLib(value);
		TAddr addr = new TAddr(parms.getAdapterID(), Integer.MAX_VALUE, Integer.MAX_VALUE,
				parms.getChannelID(), parms.getDeviceID());

		StorRet ret = setAlarmState(addr, alarmMode);
		setCachedConfigDirty(true);
		return ret;
	}

	private native IrocRet setAlarmState(TAddr addr, int alarmMode);

	/**
	 * Calls destructDLL only when constructDLL succeeded and logs a warning on a nonzero code;
	 * DLLPresent stays true afterwards.
	 */
	public void destructDllObject()
	{
		if (isDLLPresent())
		{
			IrocRet ret = destructDLL();
			if (ret.iReturnCode != 0)
				logger.warn("destructDLL returned " + ret.toDebugString());
		}
	}

	private native IrocRet destructDLL();

	/**
	 * Returns 0 without the library or when the native call fails; otherwise the intValue of the
	 * Long passed in.
	 */
	private int getControllerCount()
	{

		if (!isDLLPresent())
			return 0;

		Long count = new Long(0);
		StorRet ret = getControllerCount(count);
		return ret.iReturnCode != 0 ? 0 : count.intValue();
	}

	private native IrocRet getControllerCount(Long count);

	/**
	 * Loads the STORIROC native library, exiting with status 0 if that fails, then loops forever
	 * forcing a config rebuild and polling adapter 0 for events, printing a dot per pass.
	 */
	public static void main(String[] args)
	{
		try
		{
			System.loadLibrary("STORIROC");
		} catch (Exception ex)
		{
			ex.printStackTrace();
			System.exit(0);
		} catch (UnsatisfiedLinkError err)
		{
			err.printStackTrace();
			System.exit(0);
		}
		IrocDataProc dp = new IrocDataProc();
		while (true)
		{
			dp.setCachedConfigDirty(true);
			dp.getConfig();
			dp.getEvents(0);
			System.out.print(".");
		}
	}

	/**
	 * Looks a class up by name, turning ClassNotFoundException into NoClassDefFoundError with the
	 * same message.
	 */
	static Class class$(String className)
	{
		try
		{
			return Class.forName(className);
		} catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
