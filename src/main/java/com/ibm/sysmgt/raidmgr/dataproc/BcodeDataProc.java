/*
 * Builds a RAID configuration model from a JNI storage layer and forwards management commands to
 * it. The commands cover array create, expand and delete, spares, verify, alarm, cache, battery
 * and task rate. Native queries return only a success flag and leave their results in instance
 * fields such as list, hbaInfo and devInfo; busInfo and sysInfo are never assigned in Java, so
 * they come only from the native side. getConfiguration is the hub: it returns a clone of a cached
 * RaidSystem, or rebuilds it while the dirty flag is set. Every mutating command ends with
 * forceCacheUpdate, and native callbacks queue task progress and raw events for later draining.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.welralin.smpro.dptpm.enjin.BatteryInfo;
import com.welralin.smpro.dptpm.enjin.BusInfo;
import com.welralin.smpro.dptpm.enjin.DevInfo;
import com.welralin.smpro.dptpm.enjin.EncInfo;
import com.welralin.smpro.dptpm.enjin.HbaInfo;
import com.welralin.smpro.dptpm.enjin.SysInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_Unsupported;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.Scanner;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeIDEChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeRawEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeSCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeTask;
import com.ibm.sysmgt.raidmgr.dataproc.jni.BcodeRet;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.BitSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Each instance holds one native session: the constructor initializes and connects, and
 * destructDllObject disconnects. Query results pass through the mutable fields below, and only
 * getConfiguration, getEvents and newJniRawEvent are synchronized.
 */
public class BcodeDataProc extends AbstractDataProc implements Constants
{


    private static Logger logger = Logger.getLogger(com.ibm.sysmgt.raidmgr.dataproc.BcodeDataProc.class);
    
    
    /**
     * True only when nInit returned 0 and both nConnect and nGetSysInfo succeeded.
     * getConfiguration, modifyLogDrv, getEvents, getControllerCount and destructDllObject check
     * it; the other commands call native methods without checking it.
     */
    private boolean				DLLPresent;
    private boolean				tur = true;


    private String				serverName;
    private String				operatingSystem;
    private String				operatingSystemVersion;
    private String				devicedriverversion;    
    /**
     * While true, getEvents returns an empty vector without reading the log. createLogDrv sets it,
     * and each getConfiguration pass that rebuilds clears it, including the pass that ends early
     * when adapter enumeration fails.
     */
    private boolean                              delayEventsForConfigChange;
    /**
     * Only clones of this object leave getConfiguration, so changes a caller makes to a returned
     * RaidSystem never reach the cache.
     */
    private RaidSystem cachedRaidSystem;
    /**
     * Starts true so the first getConfiguration call builds the model; it is cleared only at the
     * end of a full rebuild.
     */
    private boolean dirtyCachedConfig = true;
    /**
     * Holds the number of serial numbers ever mapped, so adapters that have disappeared are still
     * counted.
     */
    private int numAdapters = 0;
    
    private int list[] = null;		// filled by the native layer with the tags of the last query
    /**
     * Read for driverVersion when each adapter is built, so nGetSysInfo must have succeeded in the
     * constructor.
     */
    private SysInfo 		sysInfo            = null;
    private HbaInfo			hbaInfo            = null;
    /**
     * Indexed by channel number up to HbaInfo.numChannels; null entries mean no channel at that
     * index.
     */
    private BusInfo          busInfo[]          = null;
    private DevInfo			devInfo            = null;
    private EncInfo		encInfo            = null;
    /**
     * Created lazily once and passed to every adapter on every rebuild, so all adapters share the
     * same BatteryInfo object.
     */
    private BatteryInfo batteryInfo = null;
    /**
     * Filled by the updateTask callback and searched, then cleared on a match, by
     * getLogicalDriveProgress.
     */
    Vector updateTaskVector = new Vector();
    /**
     * Filled by newJniRawEvent and drained by getEvents; both methods lock this object, so a drain
     * cannot lose an event added in between.
     */
    Vector rawEvents = new Vector();
    /**
     * Maps a trimmed adapter serial number to a stable adapter ID. Entries are never removed, so
     * an adapter keeps its ID across rebuilds and can be shown as missing once it disappears.
     */
    Hashtable adapterSerialNumberToIDMap = new Hashtable();
    /**
     * Despite the names, this map and the vendor map below are keyed by the Integer adapter ID,
     * not by the serial number. They keep the product and vendor strings needed to build a stub
     * for a missing adapter.
     */
    Hashtable adapterSerialNumberToProductIDMap = new Hashtable();
    Hashtable adapterSerialNumberToVendorIDMap = new Hashtable();


    /**
     * The constructor treats any nonzero return as a failed initialization.
     */
    private native int    nInit ( boolean    writeJniTraceToFile                 );
    private native boolean nConnect ( );
    private native boolean  nGetSysInfo (                                                     );
    private native void   nDisconnect ( );
	
    private native  boolean  nDeviceSmartInfo(  int  adapterTag , long smartData []                                                  );
    
    /**
     * Leaves its tags in list. It is called with adapterTag 0 and physical false to list adapters,
     * and with an adapter tag and physical true to list that adapter's devices.
     */
    private native boolean  nIdPhysicals(  int  adapterTag	,
			boolean physical, boolean flush                                                 );    
    private native  boolean  nGetHbaInfo(  int  devTag                                                  );

    private native  boolean  nGetDevInfo (  int  devTag                                                  );
    private native boolean    nGetEncInfo  ( int    encTag, boolean flag  );
    private native int    nVerify ( int    devTag, boolean    quick                                  );
    private native int    nDeleteArray ( int    devTag                                  );
    
    private native boolean  nAbortTask ( int  devTag                                     );
    private native int setDPTName ( int devTag, String logicalDriveName);
    private native long nReadLog( int   adapterTag, long lastSeq, int timewait, HbaInfo hbaInfo );
    private native int nAssignGlobalSpares(  int   adapterTag, long spareInfo[]  );
    private native int nRemoveGlobalSpares(  int   adapterTag, long spareInfo[]  );       
    private native int nCalibrateBattery(  int   adapterTag, int   action  );    
    private native int nSAFTEChangeSlotStatus(  int   encTag, int   slotNumalDiskSlots, boolean flag  );
    private native void nSESIdentifySlot(  int   encTag, int   finalDiskSlots, boolean flag  );
    private native void nSAFTEIdentifySlot(  int   encTag, int   finalDiskSlots, boolean flag  );
    private native int nActivatePowerSupply(  int   encTag, int   powerSupplyUseIndex, int   action  );
    private native int nSetSafteFanSpeed(  int   encTag, int   index, int   action  ); 
    private native int nSetSafteAlarmState( int encTag, int action );    
	
    private native int   		 nSetArrayCache(  int devTag, long cacheInfo[]  );
    /**
     * The first element of the returned array is used as the return code of the create command.
     */
    private native long[]   	 nCreateArray       (  long createInfo[], String []stringData          );
    private native long[]      nCreateRaid10( long  createInfo[], String []stringData   );
    private native long[]      nCreateRaid50( long  createInfo[], String []stringData   );
    private native int          nExpandArray        (  long expandInfo[]                   ); 
    private native boolean  	 nIdLogicals        (  int  devTag                                     );
    private native boolean  	 nIdComponents    (  int devTag                                     );
    private native int  			 nAlarmOnOff        ( int adapterTag, boolean action              										);        
    private native boolean  	 nGetAlarmStatus         (  int adapterTag	);
    private native boolean  	 nIsAlarmEnabled     (  int adapterTag	);        
    private native int  			 nAlarmEnableDisable(  int adapterTag, boolean action	);
    
	private native boolean nGetIoStats(long taskId, Object devIO);        
    private native boolean nGetHBAIoStats(long devTag, Object HBAIO);    
    private native boolean nClearIoStats(long devTag);
    private native boolean nClearHBAIoStats(long taskId);    

	private native boolean nBlinkDrive( long devTag);
	private native int nFormatDrive( long devTag);
	private native boolean nOptimizeDrive( long devTag);
	private native boolean nFailDrive( long devTag);
	private native boolean nPauseIO( long devTag);
	private native boolean nResumeIO( long devTag);
	private native String nGetOSNameForArray( long devTag, long adapterTag);        
    private native long[] nSmartInformation ( long devTag );	
	private native boolean nSaveConfiguration ( String  filename);	
	private native boolean nRestoreConfiguration ( String  filename );	
	private native int nCheckRaid1Components(int  raid1DevTag, int  devTag1, int  devTag2);
	private native boolean nEjectMedia(long devTag);
	private native boolean nIsForcedWriteThruCacheEnabled(int devTag);
	private native long nFormatProgress(int  adapterTag);	
	private native int nTerminateRaidVerify(int  devTag);
	private native int nSetCacheSettings(int  devTag, long cacheData[]);
	private native int nRaidRebuild(int  devTag);
	private native int nSetRate( int adapterTag, int rate );
	private native int nGetRate( int adapterTag );
	private native int nSetAdvisoryOnOff( int adapterTag, boolean onoff );
	private native int nGetDevCapacity( int devTag );
	private native long[] nGetRAIDComponents( int devTag );
	private native boolean nValidateContainer( int devTag );
	private native void nPollEngine( int devTag );
	private native int nTestUnitReady( int devTag );

	
    /**
     * Order matters: initialize, then connect, then fetch system info. A failure at any step
     * leaves DLLPresent false, and a failed nInit skips the connect attempt entirely.
     */
    public BcodeDataProc()
    {
		operatingSystem = JCRMOS.getOsName();
		operatingSystemVersion = JCRMOS.getOsVersion();
		try
		{
			// Becomes the RaidSystem server name; when the host cannot be resolved, the fixed name
			// "LocalHost" is used instead.
			serverName = InetAddress.getLocalHost().getHostName();
		} 
		catch (UnknownHostException unknownhostexception)
		{
		    logger.info("Host is unknown, assume STANDALONE system.");
		    serverName = "LocalHost";
		}		
		
		if ( nInit(false) != 0)
	    { 
	       	DLLPresent = false;
	       	return;
	    }	
	    
		// Both calls must succeed, because getConfiguration later reads sysInfo.driverVersion
		// without a null check.
		if(nConnect()==true && nGetSysInfo()==true)
			DLLPresent = true;
		else
		{
		    logger.warn("Could not connect to Babylon engine");
		    DLLPresent = false;
		}
				
    }
    
    public boolean isDLLPresent()
    {
        return( DLLPresent );
    }
	
	/**
	 * Rebuilds at once instead of waiting for the next read. The returned model is discarded; the
	 * point is the refreshed cache and the cleared event delay flag.
	 */
	public void forceCacheUpdate() {
		dirtyCachedConfig = true;
		getConfiguration(true);
	}
	
	/**
	 * Passing true makes the next getConfiguration rebuild. Passing false lets the current cache,
	 * even a stale one, be served.
	 */
	public void setCachedConfigDirty(boolean setting) {
	    dirtyCachedConfig = setting;
	}
	
	/**
	 * Assigns IDs by trimmed serial number. The first sighting takes the lowest free ID and
	 * records product and vendor for later stub adapters. Example: serial "A" then "B" get 0 and
	 * 1; if "A" later vanishes, "B" still keeps 1. A null HbaInfo or serial number yields
	 * Integer.MAX_VALUE and records nothing.
	 */
	private int getAdapterID(HbaInfo hbaInfo) {
	    if ((hbaInfo != null) && (hbaInfo.serialNumber != null)) {
	        if (adapterSerialNumberToIDMap.containsKey(hbaInfo.serialNumber.trim())) {
	            return((Integer)adapterSerialNumberToIDMap.get(hbaInfo.serialNumber.trim())).intValue();
	        } else {
	            int newID = getFreeAdapterID();
	            adapterSerialNumberToIDMap.put(hbaInfo.serialNumber.trim(), new Integer(newID));
	            adapterSerialNumberToProductIDMap.put(new Integer(newID), hbaInfo.productID);
	            adapterSerialNumberToVendorIDMap.put(new Integer(newID), hbaInfo.vendorID);
	            return(newID);
	        }	    
	    }
	    return(Integer.MAX_VALUE);
	}
	
	/**
	 * Scans IDs 0 to 15 and returns the lowest one not already a map value. Because entries are
	 * never removed, an ID is never reused once taken; when all 16 are taken, Integer.MAX_VALUE is
	 * returned.
	 */
	private int getFreeAdapterID() {
	    for (int index = 0; index < 16; index++) {
	        if (!(adapterSerialNumberToIDMap.containsValue(new Integer(index)))) {
	            return(index);
	        }
	    }
	    return(Integer.MAX_VALUE);
	}
	
	/**
	 * Always returns a default StorRet with no Progress attached, whatever the adapter ID.
	 */
	public ProgressRet checkProgress(int	adapterIdIN)
	{
	    ProgressRet pRet = new ProgressRet();
	    pRet.setRet(new StorRet());
	    return(pRet);
	}
	
	public ProgressRet checkProgress(LogicalDriveParms	parms)
	{
	    // The model is fetched twice. With a clean cache both calls return clones, so bLD and ad
	    // come from different copies of the same configuration.
	    BcodeLogicalDrive bLD = (BcodeLogicalDrive)getConfiguration(true).getAdapter(parms.getAdapterID()).getLogicalDrive(parms.getLogicalDriveID());
	    Adapter ad = getConfiguration(true).getAdapter(parms.getAdapterID());
	    ProgressRet pRet = new ProgressRet();
	    pRet.setRet(new StorRet());
	    // An unknown logical drive gives an empty Progress rather than an error code.
	    if (bLD == null) {
	        pRet.setProgress(new Progress());
	        return(pRet);
	    }
	    Progress prog = getLogicalDriveProgress(bLD.getDevInfo().tag, bLD, ad);
	    pRet.setProgress(prog);
	    return(pRet);
	}
	
	/**
	 * Gets progress from task callbacks, not from the model. Progress values: 100 percent with no
	 * task data; status 48 while a task runs, 0 for task type 0; opcode from mapBcodeProgressType.
	 */
	private Progress getLogicalDriveProgress(int tag, BcodeLogicalDrive bLD, Adapter ad) {
	    long percentComplete = 100;
	    int status = 0;
	    // Polling comes first so the native side can report tasks through updateTask into
	    // updateTaskVector before the vector is read.
	    nPollEngine(tag);
	    if (updateTaskVector.size() == 0) {
   	        return(new Progress());
	    }
	    BcodeTask updateTask = null;
	    Iterator it = updateTaskVector.iterator();
	    while (it.hasNext()) {
	        BcodeTask task = (BcodeTask)it.next();
	        // Only the first queued task whose tag matches is used; later entries for the same tag
	        // are ignored.
	        if (tag == task.getTagId()) {
	            updateTask = task;
	            break;
	        }
	    }
	    if (updateTask == null) {
	        return(new Progress());
	    }
	    // When totalBlocks is 0 the percentage stays at its initial 100, which also avoids a
	    // division by zero.
	    if (updateTask.getTotalBlocks() != 0) {
	        // We have to move the decimal so we use floats
	        float completed = ((float)updateTask.getBlocksCompleted() / updateTask.getTotalBlocks()) * 100.0F;
	        percentComplete = (long)(completed);
	    }
	    status = 48;
	    if (updateTask.getTaskType() == 0) {
	        status = 0;
	    }
	    Progress prog = new Progress();
	    prog.bOpcode = (byte)mapBcodeProgressType(updateTask.getTaskType(), bLD.getDevInfo().devSubStatus);
	    prog.setLogicalDriveID(bLD.getID());
	    prog.bStatus = (byte)status;
	    prog.bPercentComplete = (byte)percentComplete;
	    prog.bSLDVirtDrive = (byte)-1;
	    // The rate is read per adapter, through the logical drive's hbaTag, and then turned back
	    // into the priority scale by mapBcodeTaskPriority.
	    prog.taskPriority = mapBcodeTaskPriority(nGetRate(bLD.getDevInfo().hbaTag));
	    prog.setAdapterID(ad.getID());
	    // The queue is cleared only when a task matched. That drops tasks queued for other tags,
	    // so each later poll starts from fresh callbacks.
	    updateTaskVector.clear();
	    return(prog);
	}
	
	/**
	 * Maps a native task type to a Progress opcode. Only type 10 depends on the device sub-status:
	 * with devSubStatus 1 it gives 15, otherwise 5. Types 2, 3 and 11 give 22, -69 and 15; any
	 * other type gives 0.
	 */
	private int mapBcodeProgressType(int type, int state) {
	    switch (type) {
	        case 2:
	            return(22);
	        case 3:
	            return(-69);
	        case 10:
	            if (state == 1) {
	                return(15);
	            }
	            return(5);
	        case 11:
	            return(15);
	    }
	    return(0);
	}

	public	StorRet  createHldLogDrv(	LogicalDriveParms parms  	)
	{
		return createLogDrv( parms );
	} // public	StorRet  createHldLogDrv(	LogicalDriveParms parms  	)
    
    /**
     * Packs the request into a flat long array for the native create call. Layout: [HBA tag, 0,
     * native RAID code, disk count, stripe unit size, sub-array count, write-cache flag, member
     * tags...]. The array has 10 + 3n slots and only 7 + n are filled; for example, three disks
     * give 19 slots with the tags at indexes 7 to 9 and zeros after.
     */
    public	StorRet	 createLogDrv(	ContainerParms parms 	)
    {
        int longindx = 0;
        int stringindx = 0;
        // Create the params
        int numberOfDisks = parms.getChunkSpecs().size();
        long[] longParams = new long[(10+(numberOfDisks * 3))]; 
        String[] stringParams = new String[10];
        // Look up the adapter
        BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter(parms.getAdapterID());
		if (adapter == null)
		{
			// An unknown adapter returns -3 before any native call is made.
			return( new BcodeRet(-3) );
		}
        longParams[longindx++] = adapter.getHBAInfo().tag;
        // Get the smallest chunk;
        long smallestChunkSize = Long.MAX_VALUE;
        Enumeration eD = parms.getChunkSpecs().elements();
        while(eD.hasMoreElements()){
            ChunkSpec chunk = (ChunkSpec)eD.nextElement();
            if(chunk.getLongSectorCount() < smallestChunkSize){
                smallestChunkSize = chunk.getLongSectorCount();
            }
        }
        long totalSize = smallestChunkSize * (long)numberOfDisks;
        long dataSpaceMB = RaidLevel.calculateMaxDataSize(totalSize, numberOfDisks, parms.getRaidLevel()) / 2048;
		longParams[longindx++] = 0;
		// A one-disk RAID 0 is sent as level 9, which mapRaidLevelToBcode turns into native code
		// 255. A RAID 0 with any other disk count is sent as code 0.
		if ((numberOfDisks == 1) && (parms.getRaidLevel() == 0)) {
		    longParams[longindx++] = mapRaidLevelToBcode(9);
		} else {
	    	longParams[longindx++] = mapRaidLevelToBcode(parms.getRaidLevel());
		}    
        longParams[longindx++] = numberOfDisks;
        longParams[longindx++] = parms.getStripeUnitSize();
	// The sub-array count is sent only for level 150 and is 0 for every other level.
	longParams[longindx++] = (parms.getRaidLevel() == 150 ? parms.getSubArrayCount() : 0);
        // Only write-cache mode 1 enables caching; every other mode sends 0.
        if (parms.getWriteCacheMode() == 1) {
            longParams[longindx++] = (long)1;
        } else {
            longParams[longindx++] = (long)0;
        }
        // Add the tags of the member drives
        Enumeration eDD = parms.getChunkSpecs().elements();
        while(eDD.hasMoreElements()){
            ChunkSpec chunk = (ChunkSpec)eDD.nextElement();
            DeviceID device = chunk.getDeviceID();
            BcodeHardDrive drive = (BcodeHardDrive)adapter.getChannel(device.getChannelID()).getDriveWithDeviceID(device.getDeviceID());
            // A chunk spec whose drive is not found on its channel adds no tag, while the count at
            // index 3 still counts every spec.
            if (drive != null) {
                longParams[longindx++] = drive.getDevInfo().tag;
            }
        }
        // Without a name, the current time in milliseconds, as a decimal string, is used as the
        // array name.
        if ((parms.getLogicalDriveName() != null) && !parms.getLogicalDriveName().equals("")) {
            stringParams[stringindx++] = parms.getLogicalDriveName();
        } else {
            stringParams[stringindx++] = new Long((new Date()).getTime()).toString();
        }
        // Pass the data to the method
        long[] longRet;
        // Level 110 and 150 use their own native calls; every other level goes through
        // nCreateArray with the code packed above.
        switch (parms.getRaidLevel()) {
            case 110: longRet = nCreateRaid10(longParams, stringParams);
                        break;
            case 150: longRet = nCreateRaid50(longParams, stringParams);
                        break;
            default: longRet = nCreateArray(longParams, stringParams); 
        }
        // The flag is set before the cache is refreshed, so events stay held back until the
        // rebuild clears the flag.
        delayEventsForConfigChange = true;
        forceCacheUpdate();
        // Element 0 of the returned array carries the native return code, narrowed to int.
        return( new BcodeRet((int)longRet[0]) );
    }    
    
    /**
    * Expands a logical drive with the given physical devices.
    */

	public	 StorRet	increaseVirtDevSizes( int adapterID, short logicalDriveID, Vector chunks )
	{
	    // Packs [HBA tag, logical drive tag, native RAID code, disk count, member tags...] for
	    // nExpandArray. chunks holds DeviceID objects, not ChunkSpecs. Both the adapter and the
	    // logical drive must exist, since neither lookup is checked for null here.
	    int rc = -3;
	    BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter(adapterID);
	    BcodeLogicalDrive bLD = (BcodeLogicalDrive)adapter.getLogicalDrive(logicalDriveID);
	    // Setup params
	    int numDisks = chunks.size();
	    int longindx = 0;
	    long[] longParams = new long[(4 + numDisks)]; 
	    longParams[longindx++] = adapter.getHBAInfo().tag;
	    longParams[longindx++] = bLD.getDevInfo().tag;
	    // The model level is turned back into the native code, for example 5 to 5 and 9 to 255.
	    longParams[longindx++] = mapRaidLevelToBcode(bLD.getRaidLevel());
	    longParams[longindx++] = numDisks;
        Enumeration eD = chunks.elements();
        while(eD.hasMoreElements()){
            DeviceID device = (DeviceID)eD.nextElement();
            BcodeHardDrive drive = (BcodeHardDrive)adapter.getChannel(device.getChannelID()).getDriveWithDeviceID(device.getDeviceID());
            if (drive != null) {
                // Drives that are not found add no tag, leaving zeros at the end of the array
                // while index 3 still holds the full count.
                longParams[longindx++] = drive.getDevInfo().tag;
            }
        }
        rc = nExpandArray(longParams);
		forceCacheUpdate();
		return (new BcodeRet(rc));
	}
	
	public StorRet modifyLogDrv(ContainerParms parms) {
	    // Returns -3 without native access, and -2 when the adapter or logical drive is missing or
	    // nothing new would be added.
	    if (!DLLPresent) {
	        return(new StorRet(-3));
	    }
		BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter(parms.getAdapterID());
		if (adapter == null) {
			return(new StorRet(-2));
		}
		BcodeLogicalDrive logDrv = (BcodeLogicalDrive)adapter.getLogicalDrive(parms.getLogicalDriveID());
		if (logDrv == null) {
			return(new StorRet(-2));
		}
		// Only devices not yet in the logical drive are added
		Vector addedDevices = new Vector();
		Vector chunkSpecs = parms.getChunkSpecs();
		Enumeration eD = chunkSpecs.elements();
		while(eD.hasMoreElements()){
		    ChunkSpec chunk = (ChunkSpec)eD.nextElement();
		    addedDevices.add(chunk.getDeviceID());
		}
		Vector currentPhysicals = logDrv.getPhysicalDeviceIDCollection(null);
		// The set difference depends on DeviceID equality. Example: current {0:1, 0:2} and
		// requested {0:1, 0:2, 0:3} leave only 0:3 to add.
		addedDevices.removeAll(currentPhysicals);
		if (addedDevices.isEmpty()) {
		    return(new StorRet(-2));
		}
		// The cache is refreshed before the expansion too, so increaseVirtDevSizes looks up drives
		// in a freshly built model.
		forceCacheUpdate();
	    return(increaseVirtDevSizes(parms.getAdapterID(), (short)parms.getLogicalDriveID(), addedDevices));
	}     
	
	
    /**
    * Enables or disables the controller alarm.
    */
    public	 StorRet setControllerAlarmEnabled(AdapterParms parms, boolean enabled )
    {
        // rc stays -3 when the adapter is missing; the cache is rebuilt in either case.
        int rc = -3;
		BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter(parms.getAdapterID());
		if (adapter != null) {
		    rc = nAlarmEnableDisable(adapter.getHBAInfo().tag, enabled);
		}
		forceCacheUpdate();
		return(new BcodeRet(rc));
    }
    
    /**
	* Turns the controller alarm on when action is 1, off otherwise.
    */
    public	 StorRet 		setAlarmON(AdapterParms parms, int action )
    {
        int rc = -3;
		BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter(parms.getAdapterID());
		if (adapter != null) {
		    // Only action 1 switches the alarm on; every other value switches it off.
		    rc = nAlarmOnOff(adapter.getHBAInfo().tag, action == 1);
		}
		forceCacheUpdate();
		return(new BcodeRet(rc));
    }
    /**
	* Aborts the task running on the given logical drive; taskID is not used.
    */
	 public StorRet abortTask(LogicalDriveParms parms, int taskID)
	 {
	 	// taskID is not used. The native boolean becomes 0 on success and 1 on failure, and rc
	 	// stays -3 when the logical drive is not found.
	 	int rc = -3;
	 	BcodeLogicalDrive logDrv = (BcodeLogicalDrive)getConfiguration(true).getAdapter(parms.getAdapterID()).getLogicalDrive(parms.getLogicalDriveID());
		if (logDrv != null) {
			rc = nAbortTask(logDrv.getDevInfo().tag) ? 0 : 1;
		}
		forceCacheUpdate();
		return(new BcodeRet(rc));
	 }
 
    /**
    * Deletes a logical drive, stopping any running task first.
    */
    public	 StorRet 		deleteLogDrv( int adapterID, int logicalDriveID )
    {
    	// A drive with a Progress object attached first has its task handled. For RAID 1, each
    	// member in physical state 139 is optimized; for other levels the running task is aborted.
    	// The array is deleted after that, and its native return code is returned.
    	int rc = -3;
    	BcodeLogicalDrive logicalDrive = (BcodeLogicalDrive)getConfiguration(true).getAdapter(adapterID).getLogicalDrive(logicalDriveID);
    	if (logicalDrive != null) {
    	    Progress progress = logicalDrive.getProgress();
    	    if (progress != null) {
    	        if (logicalDrive.getRaidLevel() == 1) {
    	            Vector odRDrives = logicalDrive.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(139));
    	            Enumeration eD = odRDrives.elements();
    	            while(eD.hasMoreElements()){
    	                BcodeHardDrive drive = (BcodeHardDrive)(eD.nextElement());
    	                long hspInfo[] = new long[2];
    	                hspInfo[0] = 1;
    	                hspInfo[1] = drive.getDevInfo().tag;
    	                nOptimizeDrive(drive.getDevInfo().tag);
    	            }
    	        } else {	    	        
    	            nAbortTask(logicalDrive.getDevInfo().tag);
    	        }
    	    }
    	    rc = nDeleteArray(logicalDrive.getDevInfo().tag);
    	}
    	forceCacheUpdate();
    	return(new BcodeRet(rc));
    } 
       
	
	/**
	 * Returns a clone of the adapter list from getConfig, which serves the cache while it is
	 * clean.
	 */
	public Vector getAdapters() {
	    return(getConfig().cloneChildrenVector());
	}    
    
    /**
     * The boolean argument does not decide anything by itself: getConfiguration picks between
     * cache and rebuild by the dirty flag alone, so this and getConfigAll behave the same.
     */
    public RaidSystem getConfig(){
        return( getConfiguration( false ) );
    }
    
    public RaidSystem getConfigAll(){
        return( getConfiguration( true ) );
    }
    
    
    /**
     * A rebuild walks the adapter tags and, for each adapter with a serial number, builds
     * channels, then physical devices, then logical drives, then partitioned-drive states. It then
     * adds stub adapters for serials no longer found, sorts the tree, computes the overall status,
     * and caches a clone.
     */
    private synchronized RaidSystem getConfiguration(boolean forcedUpdateOfProperties)
    {
		BcodeAdapter                adapter = null;
		int	                        hbal;
		int[]						list_tmp;
		HbaInfo                     currentHba;
		AdapterLimits               adapterLimits;
		RaidSystem newRaidSystem = null;
		// A clean cache is served as a clone, so no native calls are made.
		if( !dirtyCachedConfig && (cachedRaidSystem != null) ) {
		    newRaidSystem = (RaidSystem)cachedRaidSystem.clone();
		    return( newRaidSystem );
		}
		newRaidSystem = new RaidSystem( serverName, operatingSystem, operatingSystemVersion );
	    if (isDLLPresent())
	    {
			// If adapter enumeration fails, an empty system is returned uncached and the dirty
			// flag stays set, so the next call tries again.
			if( !nIdPhysicals(0,false,true) )
			{
			    delayEventsForConfigChange = false;
			    return( newRaidSystem  );
			}
			// The tags are copied to a local and the field is nulled, because the device and
			// logical drive queries below overwrite list.
			list_tmp = list;
			list = null;
			for( hbal = 0; list_tmp != null && hbal < list_tmp.length; hbal++ )
			{
			    // An adapter is used when the call succeeds or when hbaInfo is still set. Nulling
			    // hbaInfo right after keeps one adapter's data from carrying over to the next.
			    if ((nGetHbaInfo(list_tmp[hbal])) || (hbaInfo != null)) {
				    currentHba = hbaInfo;
				    hbaInfo = null;
				    // Adapters without a serial number are skipped, since getAdapterID could not
				    // give them a stable ID.
				    if (currentHba.serialNumber == null) {
				        continue;
				    }
				    // Every present adapter gets these same fixed limits, whatever its model.
				    adapterLimits = new AdapterLimits();
				    adapterLimits.iMaxLogicalDrives = 64;
				    adapterLimits.iMaxArrays = 64;
				    adapterLimits.iMaxSpannedArrays = 32;
				    adapterLimits.iMaxChannels = 4;
				    adapterLimits.iMaxSCSIID = 15;
				    adapterLimits.iMaxDevicesPerArray = 64;
				    adapterLimits.iMaxControllers = 16;
				    adapterLimits.iMaxConfiguredDrives = 64;
				    adapterLimits.iMaxAssignedHotSparesPerArray = 0;
				    adapterLimits.iMaxGlobalSpares = 64;
				    if (batteryInfo == null) {
				        batteryInfo = new BatteryInfo();
				    }
	    			// The adapter ID comes from the serial-number map, so it stays stable across
	    			// rebuilds even when the native tag order changes.
	    			adapter = new BcodeAdapter(newRaidSystem, BcodeAdapter.getBcodeAdapterType(currentHba.productID), getAdapterID(currentHba), 0, sysInfo.driverVersion, adapterLimits, currentHba, getAdapterFeatures(currentHba.productID), batteryInfo);
	    			adapter.setParent(newRaidSystem, true);
					// Order matters: channels must exist before buildPhysicalDevices looks them up
					// by bus number, and hard drives must exist before buildLogicalDrives matches
					// them by parent tag.
					buildChannel(adapter, currentHba);
				    buildPhysicalDevices(adapter, list_tmp[hbal]);
				    buildLogicalDrives(adapter, currentHba.tag);
				    updatePartitonedDrives(adapter);
		        }
	        }
		    // Counted from the serial map, so adapters that were seen before and are missing now
		    // are included.
		    numAdapters = adapterSerialNumberToIDMap.size();
			// Adapters seen before but not found now are added as missing adapters
			Enumeration e = adapterSerialNumberToIDMap.elements();
		    while (e.hasMoreElements()) {
		        int adapterID = ((Integer)e.nextElement()).intValue();
		        if (newRaidSystem.getAdapter(adapterID) == null) {
		            String productID = (String)adapterSerialNumberToProductIDMap.get(new Integer(adapterID));
		            String vendorID = (String)adapterSerialNumberToVendorIDMap.get(new Integer(adapterID));
		            HbaInfo hba = new HbaInfo();
		            hba.vendorID = vendorID;
		            hba.productID = productID;
		            hba.fwRevision = new String();
		            hba.hostBusSpeed = new String();
		            // The stub has type 1024, its remembered product and vendor strings, empty
		            // limits, all-zero features and a fresh BatteryInfo.
		            adapter = new BcodeAdapter(newRaidSystem, 1024, adapterID, 1, new String(), new AdapterLimits(), hba, new BcodeAdapterFeatures(0, 0, 0, 0, 0, 0), new BatteryInfo());
		            adapter.setParent(newRaidSystem, true);
		        }
		    }
	        newRaidSystem.sortAllChildren();
	        newRaidSystem.updateOverallStatus(true);
	        // The overall status is recorded only when the native layer is present; without it, an
	        // empty system is cached.
	        setLastOverallStatus(newRaidSystem.getOverallStatus());
	    }
	    // The cache stores a clone and the caller gets the original, so later changes by the
	    // caller cannot reach the cache.
	    cachedRaidSystem = (RaidSystem)newRaidSystem.clone();
	    delayEventsForConfigChange = false;
	    dirtyCachedConfig = false;
        return( newRaidSystem );
    }
    
    /**
     * Creates one channel per non-null busInfo entry, from index 0 up to the adapter's
     * numChannels. ATA buses become IDE channels and all others become SCSI channels, both under
     * the physical drives container.
     */
    private void buildChannel(BcodeAdapter adapter, HbaInfo hba) {
        BcodeSCSIChannel scsiChannel;
        BcodeIDEChannel ideChannel;
	    for (int index = 0; ((busInfo != null) && (index < hba.numChannels)); index++) {
		    if (busInfo[index] == null) {
		        continue;
		    }
	        // The speed is scaled in place in the shared busInfo array: times 16 for wide SCSI,
	        // times 8 otherwise. Example: 40 becomes 640 on a wide bus and 320 on a narrow one.
	        if (busInfo[index].isWideScsi) {
	            busInfo[index].speed *= 16;
	        } else {
		        busInfo[index].speed *= 8;
		    }
		    if (busInfo[index].isATA) {
	            ideChannel = new BcodeIDEChannel( adapter, busInfo[ index ] ); 
	            ideChannel.setParent(adapter.getPhysicalDrivesContainer(), true);
		    } else {
		        scsiChannel = new BcodeSCSIChannel(adapter, busInfo[index]);
		        scsiChannel.setParent(adapter.getPhysicalDrivesContainer(), true);
		    }
        }
    }
    
    /**
     * Lists the devices on one adapter tag and builds one model object per device type. Type 0
     * becomes a hard drive, 1 a tape drive, 3 an enclosure, 5 a CD-ROM and 6 a scanner. Devices of
     * any other type are skipped.
     */
    private void buildPhysicalDevices(BcodeAdapter adapter, int list_cur_tag) {
        long smartData[] = null;
        boolean smartError;
        BcodeHardDrive hardDrive;
    	TapeDrive tapeDrive;
    	CDRomDrive cdromDrive;
    	Scanner scanner;
    	Enclosure_Unsupported enclosure;
    	Channel channel;
        if (!nIdPhysicals(list_cur_tag, true, false)) {
            return;        
        }
        // The tags are copied and the field is nulled before the per-device queries run.
        int [] devTags = list;
        list = null;
        for (int devIndex = 0; ((devTags != null) && (devIndex < devTags.length)); devIndex++) {
            if ((nGetDevInfo(devTags[devIndex]) && (devInfo != null))) {
		        // The field is cleared right after it is copied, so a failed next query cannot
		        // reuse this device's data.
		        DevInfo devInfoLocal = devInfo;
				devInfo = null;
                if (devInfoLocal.type == 0) {
                    channel = adapter.getChannel(devInfoLocal.addrBusNum);
                    smartError = false;
                    nDeviceSmartInfo(devTags[devIndex], smartData);
                    if ((smartData != null) && (smartData[7] > 0)) {
                        smartError = true;
                    }
				    // A 16-bit bus doubles the transfer speed; example: busSpeed 80 gives
				    // xferSpeed 160.
				    if (devInfoLocal.busWidth == 16) {				
						devInfoLocal.xferSpeed =     devInfoLocal.busSpeed * 2; 
				    } else {
				        devInfoLocal.xferSpeed = devInfoLocal.busSpeed; 
				    }
				    // Capacity is converted from megabytes to 512-byte sectors (1 MB = 2048
				    // sectors), so 100 MB becomes 204800 sectors. The write-cache flag is passed
				    // as 4 when enabled and 0 otherwise.
				    hardDrive = new BcodeHardDrive(adapter, channel, devInfoLocal.addrId, (devInfoLocal.capacity * 2048L), devInfoLocal.vendorID, devInfoLocal.productID, new String(), devInfoLocal.fwRevision,smartError, (devInfoLocal.writeCache ? 4 : 0), true, false, new String(), devInfoLocal);
                    hardDrive.setReportUnsupportedDrives(false);
				    // The reserved chunk ends at the last LBA. Example: 100 MB gives last LBA
				    // 204799, and reserved space of 2048 sectors gives a start of 202751.
				    long lastPhysLBA = (devInfoLocal.capacity * 2048L) - 1;
				    Chunk reservedChunk = new Chunk( hardDrive.getChannel(), hardDrive , ( ( lastPhysLBA - devInfoLocal.reservedSpaceAtEnd ) ),devInfoLocal.reservedSpaceAtEnd,1,1);
				    hardDrive.addReservedSpace(reservedChunk);
                    hardDrive.setParent(channel, true);
                    // A hot spare appears twice: the drive stays on its channel, and a clone goes
                    // under the hot spare container.
                    if (devInfoLocal.isHotSpare) {
                        HardDrive hSparDrive = (HardDrive)hardDrive.clone();
				        hSparDrive.setParent(adapter.getHotSpareDrivesContainer(), true );
				    }
                }
                if (devInfoLocal.type == 1) {
                    channel = adapter.getChannel( devInfoLocal.addrBusNum );
		            tapeDrive = new  TapeDrive( adapter, channel,devInfoLocal.addrId, devInfoLocal.vendorID, devInfoLocal.productID, new String(), devInfoLocal.fwRevision );
				    tapeDrive.setParent(channel, true);
                }
                if (devInfoLocal.type == 5) {
                    channel = adapter.getChannel(devInfoLocal.addrBusNum);
		            cdromDrive = new CDRomDrive(adapter, channel, devInfoLocal.addrId, devInfoLocal.vendorID, devInfoLocal.productID, new String(), devInfoLocal.fwRevision );
				    cdromDrive.setParent(channel, true);
                }
                if (devInfoLocal.type == 6) {
                    channel = adapter.getChannel(devInfoLocal.addrBusNum);
		            scanner = new Scanner(adapter, channel, devInfoLocal.addrId, devInfoLocal.vendorID, devInfoLocal.productID, new String(), devInfoLocal.fwRevision );
				    scanner.setParent(channel, true);
                }
                if (devInfoLocal.type == 3) {
                    channel = adapter.getChannel(devInfoLocal.addrBusNum);
		            enclosure = new Enclosure_Unsupported(adapter, channel, devInfoLocal.addrId, devInfoLocal.vendorID, devInfoLocal.productID, new String(), devInfoLocal.fwRevision, true, 0 );
				    enclosure.setParent(channel, true);
                }
            }
        }
    }
    
    /**
     * Moves each hard drive in state 129 that has an OS partition into state 253; drives in other
     * states are left unchanged.
     */
    private void updatePartitonedDrives(BcodeAdapter adapter) {
        Enumeration drives = adapter.enumerateHardDrives();
        while (drives.hasMoreElements()) {
            BcodeHardDrive hardDrive = (BcodeHardDrive)(drives.nextElement());
            if ((hardDrive.getState() == 129) && (hardDrive.hasOSPartition())) {
				hardDrive.setState(253);
            }
        }
    }
    
    /**
     * nIdLogicals(0) lists logical devices across all adapters, so each one is kept only if its
     * hbaTag equals adapterTag. logicalDriveIndex grows only when a drive is built, so IDs on each
     * adapter run densely from 0.
     */
    private void buildLogicalDrives(BcodeAdapter adapter, int adapterTag) {
        int logicalDriveIndex = 0;
        int[] list_cur;
	    if( !nIdLogicals( 0 ) )
	    {
	        return;
	    }
		list_cur = list;
		list = null;
		for( int logIndex = 0; list_cur != null && logIndex < list_cur.length; logIndex++ )
		{
		    if (( nGetDevInfo(list_cur[logIndex]) && (devInfo != null) )) {
		    	DevInfo devInfoLocal = devInfo;
		    	devInfo = null;
		    	if (adapterTag == devInfoLocal.hbaTag) {
		    	    // A raidType 0 device may be plain striping or the top of a two-tier array, so
		    	    // it is checked. Types 1, 5 and 255 are always single-tier, and any other type
		    	    // is not shown.
		    	    switch(devInfoLocal.raidType) {
		    	        case 0:
				    	    if (isSecondLevelLogicalDrive(adapter, devInfoLocal, list_cur[logIndex])) {
				    	        buildHLogicalDrive(adapter, devInfoLocal, list_cur[logIndex], logicalDriveIndex++);
				    	    } else {
                				buildLogicalDrive(adapter, devInfoLocal, list_cur[logIndex], logicalDriveIndex++);
					        }
					        break;
					    case 1:
					    case 5:
                				buildLogicalDrive(adapter, devInfoLocal, list_cur[logIndex], logicalDriveIndex++);
					        break;
					    case 255:
                				buildLogicalDrive(adapter, devInfoLocal, list_cur[logIndex], logicalDriveIndex++);
					        break;
				    }
            	}
            }
        }
    }
    
    /**
     * Returns true when no hard drive on the adapter has this logical device as its direct parent.
     * That means its components are other logical devices, as in a two-tier array.
     */
    private boolean isSecondLevelLogicalDrive(BcodeAdapter adapter, DevInfo devInfo, int logTags) {
        Vector drives;
        BcodeHardDrive drive;
		boolean isSecondLevel = true;
		int numberOfDrives = 0;
        drives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
        Enumeration eD = drives.elements();
        while(eD.hasMoreElements())
        {
            drive = (BcodeHardDrive)eD.nextElement();
            if( drive.getParentTag() == devInfo.tag )
            {
                // Found a top level device
                isSecondLevel = false;
                break;
            }
        }
        return( isSecondLevel );
    }
    
    
    /**
     * Builds a single-tier logical drive. Its capacity, status, RAID level and parity come from
     * devInfo, and its chunks are the hard drives whose parent tag is this device. Without a
     * component list the drive count stays 0 for the parity formula.
     */
    private void buildLogicalDrive(BcodeAdapter adapter, DevInfo devInfo, int logTags, int logicalDriveIndex) {
        int logicalDriveSize = devInfo.stripeSize * devInfo.numStripes;
        int numberOfDrives = 0;
        BitSet stateFlags;
        Vector drives;
        BcodeHardDrive drive;
        // Find out who the underlying physicals are and build a chunk with them
        int[] compTags = null;
        if ( (nIdComponents(logTags)) ) {
            compTags = list;
            list = null;
    	    numberOfDrives = compTags.length;
	    }
	    stateFlags = new BitSet();
        mapBcodeLogicalDriveSubStatus(devInfo, stateFlags);
        // Build the logical device
       	BcodeLogicalDrive logicalDrive = new BcodeLogicalDrive(adapter, logicalDriveIndex, mapBcodeLogicalDriveStatus(devInfo), mapBcodeRaidLevel(devInfo.raidType, false), devInfo.capacity, calculateParitySizeFromData(devInfo.capacity, numberOfDrives, mapBcodeRaidLevel(devInfo.raidType, false)), false, (devInfo.writeCache ? 1 : 0), stateFlags, devInfo,devInfo.stripeSize);
       	// Reading progress here also consumes the matching entry in the task queue at build time.
       	logicalDrive.setProgress(getLogicalDriveProgress(devInfo.tag, logicalDrive, adapter));
       	drives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
        Enumeration eD = drives.elements();
        while(eD.hasMoreElements())
        {
            drive = (BcodeHardDrive)eD.nextElement();
            if( drive.getParentTag() == devInfo.tag )
            {
				long capacity = 0;
				// A level 9 drive spans the whole disk in sectors. Other levels use numStripes *
				// stripeSize * 2; for example, 1000 stripes of stripe size 64 give 128000.
				if( logicalDrive.getRaidLevel() == 9 )
				{
					capacity = drive.getDevInfo().capacity * 2048L;				
				}
				else
				{		    
					capacity = (long)drive.getDevInfo().numStripes * devInfo.stripeSize * 2;
				}
                Chunk chunk = new Chunk( drive.getChannel(), drive  , 0L , capacity,0);
                logicalDrive.addChunk( chunk );
           }
        }
        // A clone is attached to the logical drives container; the drive built here is not
        // attached.
        BcodeLogicalDrive copy = (BcodeLogicalDrive)logicalDrive.clone();
        copy.setParent(adapter.getLogicalDrivesContainer(), true);
    }
    
    /**
     * Builds a two-tier logical drive. Its components are sub logical drives, and each sub-drive's
     * hard drives become chunks whose group is the sub-drive index; for example, two mirrored
     * pairs give groups 0, 0, 1, 1. Level and parity are set only after every component has been
     * read.
     */
    private void buildHLogicalDrive(BcodeAdapter adapter, DevInfo devInfo, int logTags, int logicalDriveIndex) {
        BcodeLogicalDrive hLogicalDrive;
        int numberOfSubLogicalDrives = 0;
        int [] compTags;
        BitSet stateFlags;
        DevInfo subDevInfo;
        Vector drives;
        BcodeHardDrive drive;
        int numberOfDrives = 0;
        hLogicalDrive = null;
        compTags = null;
        if ( (nIdComponents(logTags)) ) {
            compTags = list;
		    list = null;
            numberOfSubLogicalDrives = compTags.length;
		}
        stateFlags = new BitSet();
        mapBcodeLogicalDriveSubStatus(devInfo, stateFlags);
        hLogicalDrive = new BcodeLogicalDrive(adapter, logicalDriveIndex, mapBcodeLogicalDriveStatus(devInfo), 0, devInfo.capacity, 0, false, (devInfo.writeCache ? 1 : 0), stateFlags, devInfo,devInfo.stripeSize);
        hLogicalDrive.setProgress(getLogicalDriveProgress(devInfo.tag, hLogicalDrive, adapter));
        subDevInfo = null;
        for (int index = 0; ((compTags != null) && (index < compTags.length)); index++ ) {
            // this.devInfo is the field filled by nGetDevInfo, while the devInfo parameter is the
            // top-level device, so the two must not be confused here.
            if ( nGetDevInfo(compTags[index]) && ( this.devInfo != null ) ) {
                subDevInfo = this.devInfo;
                this.devInfo = null;
                drives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
                Enumeration eD = drives.elements();
                while(eD.hasMoreElements())
                {
                    drive = (BcodeHardDrive)eD.nextElement();
                    if( drive.getParentTag() == subDevInfo.tag )
                    {
						// Chunk size uses the top-level device's stripe size, not the sub-drive's.
						long capacity =  (long)drive.getDevInfo().numStripes * devInfo.stripeSize * 2;
                        Chunk chunk = new Chunk( drive.getChannel(), drive  , 0L , capacity,0 );
                        chunk.setGroup(index);
                        hLogicalDrive.addChunk( chunk );
						numberOfDrives++;
                    }
                }
            }
        }
        // The level comes from the last sub-drive read: native 1 gives 110 and 5 gives 150.
        // Example: two three-drive RAID 5 sub-drives with capacity 1000 give parity 1000 / (6 - 1)
        // = 200.
        hLogicalDrive.setRaidLevel(mapBcodeRaidLevel(subDevInfo.raidType, true));
        hLogicalDrive.setParitySpace(calculateParitySizeFromData(devInfo.capacity, numberOfDrives, hLogicalDrive.getRaidLevel()));
        BcodeLogicalDrive copy = (BcodeLogicalDrive)hLogicalDrive.clone();
        copy.setParent(adapter.getLogicalDrivesContainer(), true);
    }
	/**
	 * Converts a native RAID type to a model level. First tier: 0, 1 and 5 are unchanged and 255
	 * becomes 9. Second tier: 1 becomes 110 and 5 becomes 150. Anything else gives
	 * Integer.MAX_VALUE.
	 */
	private int mapBcodeRaidLevel(int raidLevel, boolean secondTier)
	{
		if( secondTier )
		{
			switch( raidLevel )
			{
				case 1:				
					return 110;
				case 5:				
					return 150;
				default:
					return Integer.MAX_VALUE;
			}
		}
		else
		{
			switch( raidLevel )
			{
				case 0:				
					return 0;
				case 1:				
					return 1;
				case 5:				
					return 5;		   
				case 255:				
					return 9;
				default:
					return Integer.MAX_VALUE;
			}
		}
	}

	/**
	 * Converts a model level back to native codes, the reverse of mapBcodeRaidLevel, with 110 sent
	 * as 13 and 150 as 23. Example: 9 goes out as 255 and comes back as 9.
	 */
	private int mapRaidLevelToBcode(int raidLevel)
	{
			switch( raidLevel )
			{
				case 0:				
					return 0;
				case 1:				
					return 1;
				case 5:				
					return 5;
				case 9:				
					return 255;
				case 110:				
					return 13;
				case 150:				
					return 23;
				default:
					return Integer.MAX_VALUE;
			}
	}
    /**
     * Display status 0 gives 3, and 6 gives 4 when the main status is 2, otherwise 3. Display
     * status 3 with main status 10 gives 3. Status 1, and status 3 without main status 10, fall
     * through: main status 1 then gives 4, anything else 2. Any other display status gives 2.
     */
    private int mapBcodeLogicalDriveStatus(DevInfo devInfo)
	{
	    switch( devInfo.displayStatus ) {
	        case 0:
	            return(3);
	        case 1:
	            break;
	        case 3:
		    	if (devInfo.devMainStatus == 10) {
		    	    return(3);
		    	}
		    	break;
        	case 6:
        	    if (devInfo.devMainStatus == 2) {
        	        return(4);
        	    }
        	    if (devInfo.devMainStatus == 3) {
        	        return(3);
        	    }
        		return( 3 );
		    default:
			    return(2);
	    }
	    if (devInfo.devMainStatus == 1) {
	        return(4);
	    }
	   	return(2);
	}
	
    /**
     * Sets bit 7 only for display status 6 with a main status other than 2 or 3. Those are the
     * cases where the status mapper reaches its fallback return of 3.
     */
    private void mapBcodeLogicalDriveSubStatus(DevInfo devInfo, BitSet subStatus)
	{
	    switch( devInfo.displayStatus ) {
			case 6:		    
			    if ((devInfo.devMainStatus != 2) && (devInfo.devMainStatus != 3)) {
			        subStatus.set(7);
			    }
		        break;
			default:
			    break;
		}
	}	
	
	/**
	 * Returns the parity space for the given data size, drive count and RAID level.
	 */
    public static final int calculateParitySizeFromData(
    int 		mbDataSize,
    int			haveDrives,
    int			raidLevel
    ){
	 	// Levels 5 and 150 need at least two drives, since one drive divides by zero. Examples:
	 	// RAID 5 over 3 drives with 1000 gives 500, and RAID 1 gives 1000. Levels not listed, such
	 	// as 9, give 0.
	 	int parity = 0;
		
		switch(raidLevel)
		{
			case 0:
			    parity = 0;
			    break;
			case 1:
			    parity = mbDataSize;
			    break;
			case 5:
				parity = mbDataSize / ( haveDrives - 1 );
			    break;
			case 100:
			    parity = 0;
			    break;
			case 110:
				parity = mbDataSize;
				break;
			case 150:
				parity = mbDataSize / ( haveDrives - 1 );
				break;
		}
		return (parity);
	}
	
    

    
	// Not used
	 private void printList(int [] dlist)
	{
		String str = null;
		int i ;
		for( i=0; i< dlist.length; i++ )
		{
			str = "List["+i +"] = "+dlist[i];
			System.out.println(str);
		}
		 
	}
    
    /**
     * Checks substrings in a fixed order and returns on the first match, so a product string
     * containing both "1200A" and "2400A" gets the 1200A features. A product matching none of them
     * gets the default set.
     */
    private BcodeAdapterFeatures getAdapterFeatures(String product)
    {
		BcodeAdapterFeatures safteFeatures = null;
		if (product.indexOf("1200A") != -1) {
			return(new BcodeAdapterFeatures(1,1,0,1,0,0));
		} else if (product.indexOf("2400A") != -1) {
			return(new BcodeAdapterFeatures(1,1,1,1,0,0));
		} else if (product.indexOf("2015S") != -1) {
			return(new BcodeAdapterFeatures(1,1,1,1,1,1));
		} else if (product.indexOf("2010S") != -1) {
			return(new BcodeAdapterFeatures(1,1,1,1,1,1));
		}
		return(new BcodeAdapterFeatures(1,1,1,1,1,0));
    }

    public synchronized Vector getEvents( int adapterID )
    {		
		BcodeAdapter    adapter = null;
	    Vector          eventVector = null;
	    // No events are read while the native layer is absent or while a configuration change is
	    // still being applied.
	    if (isDLLPresent() && !delayEventsForConfigChange)
	    {
			adapter = (BcodeAdapter)getConfiguration(true).getAdapter( (adapterID) );
			// Reading the log makes the native side call newJniRawEvent for each new event. The
			// call's return value is ignored, and it is always made from sequence 0 with no wait.
			nReadLog( adapter.getHBAInfo().tag, 0, 0,  adapter.getHBAInfo() );
	        // The events are copied and the queue cleared while the same lock is held, so each
	        // event is returned exactly once.
	        eventVector = (Vector)rawEvents.clone();
	        rawEvents.clear();
	    }
        // Never returns null; when reading is skipped, the caller gets an empty vector.
        return (eventVector == null ? new Vector() : eventVector);
    }
	
	public int	 getNumAdapters()
	{
	    // Reflects the last rebuild and counts missing adapters too.
	    return( numAdapters );
	}
	
	public final String getOperatingSystem()
	{
	    return( operatingSystem );
	}
    
	public final String getOperatingSystemVersion()
	{
	    return( operatingSystemVersion );
	}
    
	public final String getServerName()
	{
	    return( serverName );
	}
    
 

	public static void main(String[] args)
	{
		BcodeDataProc dp;
		// UnsatisfiedLinkError is an Error, not an Exception, so it needs its own catch. Both
		// failures exit with status 0.
		try
		{
                System.loadLibrary("STORB"); 
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			System.exit(0);
		}
		catch (UnsatisfiedLinkError err)
		{
			err.printStackTrace();
			System.exit(0);
		}
		dp = new BcodeDataProc();
		System.out.println ("STORB.DLL is loaded");
		System.out.println ("Adapter count = "+dp.getControllerCount());		
	}
    
	public String getVersion()
	{
	    // Joins the user version and "700" with a "*" separator.
	    return( JCRM_USER_VERSION + "*" + "700" );
	}
    
    public StorRet recalibrateBattery(AdapterParms parms)  
    {
        // Returns -8 when the adapter is missing; otherwise action 1 is always passed to
        // nCalibrateBattery.
        int rc = -3;
		BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter( (parms.getAdapterID()) );
		if (adapter == null) {
		    return(new BcodeRet(-8));
		} 
		rc = nCalibrateBattery(adapter.getHBAInfo().tag, 1);
		forceCacheUpdate();
		return(new BcodeRet(rc));
    }

    
    public StorRet scanForDrives(RescanParms parms)  
    {
        BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter((parms.getAdapterID()));
        // The rescan runs from tag 0 with the flush flag, regardless of which adapter was
        // requested; a failure returns code 1 without refreshing the cache.
        if (!nIdPhysicals(0, true, true)) {
            return(new StorRet(1));
        }
        forceCacheUpdate();
        return(new StorRet());
    }
    
    /**
     * Maps the requested state to a native call. 133 assigns the drive as a global spare, and 4 or
     * 8 fails it. 0 optimizes it. 129 removes the spare only if the drive is currently in state
     * 133. Any other state leaves rc at -3, but the cache is still rebuilt.
     */
    public StorRet setPhysDevState(DeviceID deviceID, short state)  
    {
    	int rc = -3;
    	BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter(deviceID.getAdapterID());
        if (adapter == null) {
            return(new BcodeRet(-8));
        }
    	BcodeHardDrive hardDrive = (BcodeHardDrive)adapter.getChannel(deviceID.getChannelID()).getDriveWithDeviceID(deviceID.getDeviceID());
    	if (hardDrive == null) {
            return(new BcodeRet(-8));
    	}
    	long hspInfo[] = new long[2];
    	switch(state) {
    	    case 133:
    	        hspInfo[0] = 1;
    	        hspInfo[1] = hardDrive.getDevInfo().tag;
    	        rc = nAssignGlobalSpares(adapter.getHBAInfo().tag, hspInfo);
    	        break;
    	    case 129:
    	        if (hardDrive.getState() == 133) {
        	        hspInfo[0] = 1;
        	        hspInfo[1] = hardDrive.getDevInfo().raidParentTag;
        	        // Removal passes the drive's raidParentTag, while assignment passes the
        	        // drive's own tag.
        	        rc = nRemoveGlobalSpares(adapter.getHBAInfo().tag, hspInfo);
    	        }
        	    break;
        	case 4:
        	case 8:
        	    rc = nFailDrive(hardDrive.getDevInfo().tag) ? 0 : 1;
        	    break;
        	case 0:
        	    hspInfo[0] = 1;
        	    hspInfo[1] = hardDrive.getDevInfo().raidParentTag;
        	    rc = nOptimizeDrive(hardDrive.getDevInfo().tag) ? 0 : 1;
        	    break;
        }
        forceCacheUpdate();
        return(new BcodeRet(rc));
    }
    
    /**
     * Every hot spare (state 133) whose test unit ready returns nonzero is set to state 4 through
     * setPhysDevState, which rebuilds the cache on each call. The result code is always 0, whether
     * any spare failed or not.
     */
    public StorRet testAllSpares(AdapterParms parms) {
        int rc = 0;
        BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter(parms.getAdapterID());
        if (adapter == null) {
            return(new BcodeRet(-8));
        }
        Vector hotspares = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133));
        Enumeration eH = hotspares.elements();
        while(eH.hasMoreElements()){
            BcodeHardDrive hotSpare = (BcodeHardDrive)eH.nextElement();
            if (nTestUnitReady(hotSpare.getDevInfo().tag) != 0) {
                setPhysDevState(hotSpare.toDeviceID(), (short)4);
            }
        }
        forceCacheUpdate();
        return( new BcodeRet(rc) );
    }
    
    
    /**
    * Synchronizes a logical drive after setting the task priority.
    */

	 public	 StorRet	synchronizeVirtDev(LogicalDriveParms parms)
	 {
		// A failed setTaskPriority returns -3 before any verify. The quick flag true is what sets
		// this apart from verifyLogicalDrive.
		int				rc = -3;	
	    if (setTaskPriority(parms).iAPIReturnCode != 0) {
	        return(new BcodeRet(-3));
	    }	
		BcodeLogicalDrive logicalDevice = (BcodeLogicalDrive)getConfiguration(true).getAdapter(parms.getAdapterID()).getLogicalDrive(parms.getLogicalDriveID());
		if (logicalDevice != null) {
			rc = nVerify(logicalDevice.getDevInfo().tag , true);			
		}
		forceCacheUpdate();
		return( new BcodeRet(rc) );	
 	} 


    /**
    * Verifies a logical drive after setting the task priority.
    */
	 public StorRet  verifyLogicalDrive(LogicalDriveParms parms)
	 {
		// Same sequence as synchronizeVirtDev, but nVerify is called with quick set to false.
		int	rc = -3;
        if (setTaskPriority(parms).iAPIReturnCode != 0) {
            return(new BcodeRet(-3)); 
        }    
		BcodeLogicalDrive logicalDrive = (BcodeLogicalDrive)getConfiguration(true).getAdapter(parms.getAdapterID()).getLogicalDrive(parms.getLogicalDriveID());
		if (logicalDrive != null) {
			rc = nVerify(logicalDrive.getDevInfo().tag, false);
		}    
		forceCacheUpdate();
		return( new BcodeRet(rc) );	
 	}
    
    /**
    * Changes the name of a logical drive.
    */
	 public StorRet  changeLogicalDriveName(ChangeNameParms parms)
	 {
		int		rc = -3;
		// rc stays -3 when the logical drive is not found; otherwise setDPTName's return code is
		// passed through.
		BcodeLogicalDrive logicalDrive = (BcodeLogicalDrive)getConfiguration(true).getAdapter(parms.getAdapterID()).getLogicalDrive(parms.getLogicalDriveID());
		if (logicalDrive != null) {
		    rc = setDPTName(logicalDrive.getDevInfo().tag, parms.getName());
		}
		forceCacheUpdate();
		return( new BcodeRet(rc) );
 	} 

 public StorRet setWritePolicy(int adapterID, int logicalDriveID, short mode)
 {
    int rc = -3;
    BcodeLogicalDrive logicalDrive = (BcodeLogicalDrive)getConfiguration(true).getAdapter(adapterID).getLogicalDrive(logicalDriveID);
    long[] params = new long[1];
    // Only mode 1 enables the array cache; every other mode sends 0 in the one-element array.
    if (mode == 1) {
		params[0] = 1;
    } else {
        params[0] = 0;
    }
    if (logicalDrive != null) {
        rc = nSetArrayCache(logicalDrive.getDevInfo().tag, params);
    }    
	forceCacheUpdate();
    return( new BcodeRet(rc) );
 }   
 
 public StorRet setTaskPriority(LogicalDriveParms parms) {
     int rc = -3;
     int bcodePriority = 0;
     BcodeAdapter adapter = (BcodeAdapter)getConfiguration(true).getAdapter(parms.getAdapterID());
     if (adapter == null) {
	       return(new BcodeRet(-3));
	   }    
     // Priority 0 maps to rate 90, 1 to 50 and 2 to 0, and any other value to 90. The rate is sent
     // per adapter tag, not per logical drive.
     switch(parms.getTaskPriority()) {
         case 0:
         bcodePriority = 90;
     	        break;
         case 1:
     	        bcodePriority = 50;
     	        break;
         case 2:
     	        bcodePriority = 0;
     	        break;
         default:
         bcodePriority = 90;
	}    
     rc = nSetRate(adapter.getHBAInfo().tag, bcodePriority);
     forceCacheUpdate();
     return( new BcodeRet(rc) );
 }
 
 /**
  * Reverses setTaskPriority by ranges: below 50 gives 2, 50 to 89 gives 1, and 90 or more gives 0.
  * Examples: 90 gives 0, 50 gives 1, 0 gives 2.
  */
 private int mapBcodeTaskPriority(int bcodePriority) {
     if (bcodePriority < 50) {
         return(2);
     }
     if (bcodePriority < 90) {
         return(1);
     }
     return(0);
 }
    
    public void destructDllObject()
    {
        // Disconnects only when the session was fully set up in the constructor.
        if (isDLLPresent()) { 
			nDisconnect();
	    }
    }
    
    /**
     * Uses the same adapter test as getConfiguration but skips the serial-number filter, so this
     * count can be larger than the number of adapters built.
     */
    private int getControllerCount()
    {
		if (!isDLLPresent())
			return 0;
        if (!nIdPhysicals(0, false, false)) {
            return(0);
        }
        int []hbal_tmp = list;
        list = null;
        int counter = 0;
        for( int hba_index = 0; (hbal_tmp != null) && (hba_index < hbal_tmp.length); hba_index++) {
            if ((nGetHbaInfo(hbal_tmp[hba_index]) || (hbaInfo != null))) { 
			    counter++;
            }
        }
        return( counter );
    }
    
    
	/**
	 * Accepts the string and prints it
	 */
	public void jniTrace(	String	msg       )
	{
		System.out.println(msg);
	}

	/**
	 * Callback from the native layer; the message is ignored.
	 */
	public void jniTraceToLog(	String	msg, boolean alert 	)
	{
	}
	
	/**
	 * Callback from the native layer on a version mismatch; ignored.
	 */
	public void jniVersionMismatch(	String	jniVer )
	{
	}
	
	/**
	 * Callback method for updating the device state; ignored.
	 */
	public void updateState(long  arg[])
	{
	}
	
	
	/**
	 * Callback method for updating the task status.
	 */
	public void  updateTask(long arg[])
	{
		// arg needs at least four elements; the first two are narrowed to int for the task
		// constructor.
		if (arg != null) {
		    updateTaskVector.addElement(new BcodeTask((int)arg[0], (int)arg[1], arg[2], arg[3]));
		}
	}
	
	/**
	 * Queues a raw event for the next call to getEvents.
	 */
	public synchronized void newJniRawEvent(byte[] rawEvent)
	{
		// Null events are ignored. The lock is shared with getEvents, so a callback from another
		// thread waits while the queue is being drained.
		if (rawEvent != null) {
		    rawEvents.addElement(new BcodeRawEvent(rawEvent));
		}
	}

}// End of JNI Wrapper Class
