/*
 * Wraps a native storage library, held in StorageDLL, behind the data-processor interface. Most
 * public operations map the caller's zero-based adapter number through adapterIndex.iAdapIndex,
 * fill a StorAddr, make one library call and return its StorRet or a wrapper holding the filled
 * result. getConfiguration is the main read path: it refreshes each adapter's status and info,
 * reads its RAID configuration, builds a RaidSystem tree of adapters, channels, devices, arrays,
 * logical drives and chunks, and caches a clone for getCachedConfig. The static initializer must
 * finish first: it picks the library by operating system and loads the limits that size every
 * per-adapter array. Status and mode per adapter are static and shared, while cached adapter info,
 * drive memory and logical-drive flags belong to each instance.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.common.AdapterVPDInfo;
import com.ibm.sysmgt.raidmgr.common.ExtendedBatteryInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.CDRomDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP10;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP15;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP200;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP300;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_EXP400;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_Unsupported;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RemovableDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.TapeDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.EnvironmentDevices;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveStatus;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterIndex;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.AdapterStatus;
import com.ibm.sysmgt.storage.api.AdapterVPDData;
import com.ibm.sysmgt.storage.api.AddrList;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.ArraySize;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.BlVal;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.ConfigRet;
import com.ibm.sysmgt.storage.api.DevState;
import com.ibm.sysmgt.storage.api.DeviceSize;
import com.ibm.sysmgt.storage.api.ElementDescPage;
import com.ibm.sysmgt.storage.api.ExtendedBatteryData;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.FlashCopyStatus;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.IVal;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.LVal;
import com.ibm.sysmgt.storage.api.LdTable;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.RaidAdapterInfo;
import com.ibm.sysmgt.storage.api.RaidConfig;
import com.ibm.sysmgt.storage.api.SVal;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorAddr;
import com.ibm.sysmgt.storage.api.StorRet;
import com.ibm.sysmgt.storage.api.VPDData;
import com.ibm.sysmgt.storage.api.Version;
import com.ibm.sysmgt.storage.api.VirtDrvParms;
import com.ibm.sysmgt.storage.base.StorageDLL;

import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Extends AbstractDataProc, which supplies setLastOverallStatus; getConfiguration calls it with
 * the new overall status at the end of every read.
 */
public class ServeRaidDataProc extends AbstractDataProc implements Constants {
    /**
     * Native library handle shared by all instances; it is chosen and created once in the static
     * initializer below and never replaced, so every method calls into the same library object.
     */
    private static StorageDLL stdll = null;

    /**
     * Starts as a default AdapterLimits and is overwritten by GetLimits only when the library
     * loaded. Static initialization finishes before any instance field initializer runs, so the
     * per-adapter arrays below are sized from the library's limits.
     */
    private static AdapterLimits limits = new AdapterLimits();

    /**
     * Maps a caller's adapter number to the library's adapter ID through iAdapIndex and is filled
     * by SupportedAdapterCount. It stays null when the library is missing, so code that indexes it
     * must run only after a successful load.
     */
    private static AdapterIndex adapterIndex;

    /**
     * Static status and mode per adapter, written by setupAdapter. Status ends up 0, 1 or -5: 1
     * marks an adapter whose calls failed, and -5 makes getConfiguration skip both setup and
     * config reads until resetAdapterRaidConfig or setAdapterRaidConfigFromDevice succeed and set
     * it back to 0.
     */
    private static int[] adapterStatus, adapterMode;

    /**
     * iRet is scratch for the version calls whose library function returns a plain int.
     * numAdapters is set in the constructor and afterwards only raised, by getConfiguration, when
     * the library reports more adapters.
     */
    private int iRet, numAdapters;

    /**
     * Per-adapter values copied from RaidAdapterInfo by getAdapterInfo; after a failed info call
     * they keep whatever the last successful read left, and they also feed the placeholder
     * adapters.
     */
    private int[] adapterType = new int[limits.iMaxControllers];

    private String[] biosVersion = new String[limits.iMaxControllers];

    private String[] fwVersion = new String[limits.iMaxControllers];

    private int[] numChannels = new int[limits.iMaxControllers];

    /**
     * Location number from the adapter info, or Integer.MAX_VALUE when the reported number is zero
     * or negative.
     */
    private int[] adapterSlot = new int[limits.iMaxControllers];

    /**
     * Feature levels read by getAdapterInfo. getConfiguration and the VPD and battery readers
     * compare fields such as iAutoSyncRL, iBBCacheRelLevel and iAdapterFRURL against 0 or 3 to
     * decide what to show or read.
     */
    private AdapterFeatures[] adapterFeatures = new AdapterFeatures[limits.iMaxControllers];

    /**
     * Null for an adapter whose GetInitiatorIDs call failed; the entry is passed unchanged into
     * both the full and the placeholder ServeRaidAdapter.
     */
    private InitiatorIDs[] initiatorIDs = new InitiatorIDs[limits.iMaxControllers];

    /**
     * One flag per adapter and logical drive number, all true after construction. A successful
     * createLogDrv or createHldLogDrv clears the flag for the new drive number, and the flag is
     * handed to every BasicLogicalDrive or HLogicalDrive built later for that number.
     */
    private boolean[][] existingLogicalDrive = new boolean[limits.iMaxControllers][limits.iMaxLogicalDrives];

    private EnvironmentDevices devices = new EnvironmentDevices();

    /**
     * Per-drive memory kept across configuration reads: serial numbers used to spot new or
     * replaced drives, self-test and write-cache support flags, and the last self-test result and
     * progress.
     */
    private HardDriveStatus hardDriveStatus = new HardDriveStatus();

    /**
     * Filled with empty AdapterVPDInfo objects in the constructor and replaced for each healthy
     * adapter on every getConfiguration pass.
     */
    private AdapterVPDInfo[] adapterVPDInfo = new AdapterVPDInfo[limits.iMaxControllers];

    /**
     * Entries start null; getConfiguration fills an entry the first time it sees the adapter and
     * afterwards only when isTimeToRefreshExtendedBatteryData reports that the interval has
     * passed.
     */
    private ExtendedBatteryInfo[] batteryInfo = new ExtendedBatteryInfo[limits.iMaxControllers];

    /**
     * Clone of the last tree built by getConfiguration; checkProgress(int) takes adapters from it
     * instead of rebuilding the whole configuration.
     */
    private RaidSystem cachedRaidSystem;

    private String serverName;

    private String operatingSystem;

    private String operatingSystemVersion;

    // the default is set to every 1 minute
    private int refreshExtendedBatteryDataRate = 60;

    /**
     * Uptime in seconds at which battery data was last refreshed; 0 means none yet and forces the
     * next check to refresh.
     */
    private long timeOfLastExtendedBatteryDataRefresh = 0;
    
    /**
     * Set in the constructor only when the library is present; the battery refresh timer measures
     * uptime from this moment.
     */
    private long startTime;

    private static Logger logger = Logger.getLogger(ServeRaidDataProc.class);

    /**
     * Host and OS names are captured before the library check so getConfiguration can still label
     * an empty RaidSystem when the constructor returns early with zero adapters.
     */
    public ServeRaidDataProc() {
        operatingSystem = JCRMOS.getOsName();
        operatingSystemVersion = JCRMOS.getOsVersion();
        serverName = JCRMNet.getHostName();

        // Without the library the instance stays at zero adapters and none of the per-adapter
        // arrays below are prepared.
        if (!stdll.isServeRaidDLLPresent()) {
            numAdapters = 0;
            return;
        }
        
        startTime = System.currentTimeMillis();
        
        StorAddr storaddr = new StorAddr();
        // Fills adapterIndex with the adapter count and the ID map. On a nonzero return code no
        // adapter is set up here, though getConfiguration may raise the count on a later read.
        StorRet ret = stdll.SupportedAdapterCount(storaddr, adapterIndex);
        if (ret.iReturnCode != 0) {
            numAdapters = 0;
        }
        else
            numAdapters = adapterIndex.iAdapCount;

        // Only status and mode are read now; getAdapterInfo runs later, inside each
        // getConfiguration pass.
        for (int i = 0; i < numAdapters; i++)
            setupAdapter(i);

        // Every slot up to iMaxControllers gets an empty VPD object, not only present adapters, so
        // a placeholder built for a failed adapter never receives a null entry.
        for (int i = 0; i < adapterVPDInfo.length; i++) {
            adapterVPDInfo[i] = new AdapterVPDInfo();
        }
        
        // Null entries make getConfiguration read battery data on its first pass for each adapter,
        // whatever the refresh timer says.
        for (int i = 0; i < batteryInfo.length; i++) {
            batteryInfo[i] = null;
        }

        // All logical drive numbers start flagged as existing; only drives created through this
        // instance are later flagged otherwise.
        for (int i = 0; i < limits.iMaxControllers; i++) {
            for (int j = 0; j < limits.iMaxLogicalDrives; j++)
                existingLogicalDrive[i][j] = true;
        }
    }

    /**
     * Reads the CoyoteAgent system property; Boolean parses only the text true, ignoring case, as
     * true, so a missing or any other value gives false.
     */
    public static boolean isCoyoteAgent() {
        return (new Boolean(System.getProperty("CoyoteAgent"))).booleanValue();
    }

    static {
        // Picks the native library name from the JCRMOS operating-system code: codes 2, 5 and 6
        // load a shared-object file name, code 4 chooses between two names by the CoyoteAgent
        // property, and every other code uses the default name.
        switch(JCRMOS.getOS()) {
        case 2:
        case 5:
        case 6:
            stdll = new StorageDLL("libNFSTCPPR.so");
            break;
        case 4:
            if (isCoyoteAgent())
                stdll = new StorageDLL("NFSTCTWG");
            else
                stdll = new StorageDLL("NFSTCPPR");
            break;            
        default:
            stdll = new StorageDLL("NFSTCPPR");
            break;            
        }

        // Limits and the static per-adapter arrays are set up only when the library loaded;
        // otherwise adapterStatus, adapterMode and adapterIndex stay null, and the constructor,
        // getConfiguration and getAdapterChangeStatus test isServeRaidDLLPresent before using
        // them.
        if (stdll.isServeRaidDLLPresent()) {
            stdll.GetLimits(limits);
            adapterStatus = new int[limits.iMaxControllers];
            adapterMode = new int[limits.iMaxControllers];
            adapterIndex = new AdapterIndex(limits.iMaxControllers);
        } else
            logger.error("ServeRAID DLL is missing");
    }

    /**
     * Returns limits.clone() rather than the static instance whose values size this class's
     * arrays.
     */
    public static AdapterLimits getAdapterLimits() {
        return (AdapterLimits) limits.clone();
    } 

    /**
     * Like most operations below, translates the caller's adapter number to the library ID and
     * returns the library's StorRet unchanged.
     */
    public StorRet blockBadAdapter(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        return stdll.BlockBadAdapter(address);
    }

    /**
     * Bundles the FlashCopyStatus filled by the library with the call's StorRet; the status object
     * is returned even when the call failed, so callers must check the StorRet first.
     */
    public FlashCopyProgressRet checkFlashCopyProgress(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        FlashCopyStatus fcStatus = new FlashCopyStatus();
        ret = stdll.CheckFlashCopyProgress(address, fcStatus);
        FlashCopyProgressRet pRet = new FlashCopyProgressRet();
        pRet.setProgress(fcStatus);
        pRet.setRet(ret);
        return pRet;
    }

    /**
     * Reads the adapter's current background activity and rewrites the progress so it names drives
     * and arrays as the tree shows them. It needs the adapter's SLD table, which getConfiguration
     * sets before calling this; the int overload supplies an adapter from the cached configuration
     * instead.
     */
    private ProgressRet checkProgress(ServeRaidAdapter adapter) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapter.getID()];

        StorRet ret = new StorRet();
        Progress progress = new Progress();
        ret = stdll.CheckProgress(address, progress);
        ProgressRet pRet = new ProgressRet();
        pRet.setProgress(progress);
        pRet.setRet(ret);

        // Find the basic array ID
        if (progress.getActive()) {
            // For an activity on a sub-logical drive, bits 5 to 7 of that drive's sUserField hold
            // the sub-array number; for example sUserField 0x0A4C shifted right by 5 is 82, and 82
            // & 7 is 2, so the progress then carries sub-array 2's ID.
            if (progress.bSLDVirtDrive > 0) {
                int subArrayID = (adapter.getSLDTable().getVirtDrv(progress.getLogicalDriveID()).sUserField >> 5) & 7;
                BasicArray array = adapter.getSubArray(subArrayID);
                progress.setArrayID(array.getID());
            } // a snapshot reported on a sub-logical drive is mapped to its HLD
            else if (progress.getActivityKey().equals("agentEventInfSnapshotDetected") && adapter.supports(18)
                    && progress.bSLDVirtDrive == 0) {

                // The snapshot's drive parameters are fetched from the SLD table by the reported
                // logical drive ID, and hldTable.contains gives the number of an HLD entry whose
                // parameters match.
                LdTable hldTable = adapter.getHLDTable();
                LdTable sldTable = adapter.getSLDTable();

                // find the HLD which the snapshot detected on
                // find the SLD in SLD table using the ID
                VirtDrvParms parms = sldTable.getVirtDrv(progress.getLogicalDriveID());
                // the find a equivalent HLD with the sameParms except the bSLDVirtDrve
                byte logicalDriveNumber = (byte) hldTable.contains(parms);
                // contains gives -1 when nothing matches; the byte cast keeps -1 as -1, and in
                // that case the progress keeps its original drive ID.
                if (logicalDriveNumber != -1) {
                    // set the HLD LogicalDriveID into Progress
                    progress.setLogicalDriveID(logicalDriveNumber);
                }
            }
        }
        return pRet;
    }

    /**
     * Uses the cached tree and builds one through getConfig only when nothing is cached yet, so
     * the SLD table used here can be as old as the last configuration read.
     */
    public ProgressRet checkProgress(int adapterID) {
        RaidSystem system = getCachedConfig();
        return checkProgress((ServeRaidAdapter) system.getAdapter(adapterID));
    }

    /**
     * Addresses one physical device by adapter, channel and device ID and asks the library to
     * clear its RAID configuration.
     */
    public StorRet clearDeviceRaidConfig(DeviceID device) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[device.getAdapterID()];
        address.iChannelID = device.getChannelID();
        address.iPhysDevID = device.getDeviceID();

        StorRet ret = new StorRet();
        ret = stdll.ClearDeviceRaidConfig(address);
        return ret;
    }

    /**
     * Builds an address list from the Integer logical drive IDs in logDrvIDs and asks the library
     * to create HLD ldNumIN of size ldSizeIN on array arrayIdIN. More IDs than iMaxDevicesPerArray
     * run past storaddr and throw ArrayIndexOutOfBoundsException.
     */
    public StorRet createHldLogDrv(int adapterIdIN, int arrayIdIN, Vector logDrvIDs, int ldNumIN, int ldSizeIN) {
        StorAddr[] storaddr = new StorAddr[limits.iMaxDevicesPerArray];

        for (int i = 0; i < limits.iMaxDevicesPerArray; i++)
            storaddr[i] = new StorAddr();

        StorAddr storaddrHld = new StorAddr();
        storaddrHld.iAdapterID = adapterIndex.iAdapIndex[adapterIdIN];
        storaddrHld.iArrayID = arrayIdIN;
        storaddrHld.iVirtDevID = ldNumIN;

        AddrList addrlist = new AddrList();
        int logdrvCount = logDrvIDs.size();

        int k = 0;
        for (Enumeration eph = logDrvIDs.elements(); eph.hasMoreElements();) {
            Integer ID = (Integer) eph.nextElement();
            storaddr[k].iAdapterID = adapterIndex.iAdapIndex[adapterIdIN];
            storaddr[k].iVirtDevID = ID.intValue();
            addrlist.addAddress(storaddr[k]);
            // storaddr[k] is replaced by the list's own entry k after it is added, so later code
            // sees the list's view of each address.
            storaddr[k] = addrlist.getAddress(k);
            k++;
        }

        StorRet ret = stdll.CreateVirtDevHld(storaddrHld, ldSizeIN, logdrvCount, addrlist);
        // Only a successful create clears the existing flag, so the HLD built for this number on
        // the next configuration read is flagged as new.
        if (ret.iReturnCode == 0)
            existingLogicalDrive[adapterIdIN][ldNumIN] = false;
        return ret;
    }

    /**
     * Creates a basic logical drive from the DeviceID members of deviceIDs. storaddr[0] doubles as
     * the target address for CreateVirtDev; after the loop it is the list's first entry, carrying
     * the array, drive number and the first device's adapter, channel and device.
     */
    public StorRet createLogDrv(int adapterIdIN, int arrayIdIN, Vector deviceIDs, int ldNumIN, int ldSizeIN,
            int raidLevelIN, int optionIN) {
        StorRet ret = new StorRet(0);
        StorAddr[] storaddr = new StorAddr[limits.iMaxDevicesPerArray];
        for (int i = 0; i < limits.iMaxDevicesPerArray; i++) {
            storaddr[i] = new StorAddr();
        }
        storaddr[0].iAdapterID = 0;
        storaddr[0].iArrayID = arrayIdIN;
        storaddr[0].iVirtDevID = ldNumIN;
        AddrList addrlist = new AddrList();
        int phydrvCount = deviceIDs.size();
        logger.debug("Num Phy Drvs = " + phydrvCount);
        int k = 0;
        // Each entry gets the library adapter ID of its own DeviceID plus the shared array and
        // drive number; more devices than iMaxDevicesPerArray throw
        // ArrayIndexOutOfBoundsException.
        for (Enumeration eph = deviceIDs.elements(); eph.hasMoreElements();) {
            DeviceID newph = (DeviceID) eph.nextElement();
            storaddr[k].iAdapterID = adapterIndex.iAdapIndex[newph.getAdapterID()];
            storaddr[k].iArrayID = arrayIdIN;
            storaddr[k].iVirtDevID = ldNumIN;
            storaddr[k].iChannelID = newph.getChannelID();
            storaddr[k].iPhysDevID = newph.getDeviceID();
            logger.debug(" AdapterID = " + storaddr[k].iAdapterID);
            logger.debug(" Array  ID = " + storaddr[k].iArrayID);
            logger.debug(" VirtDevID = " + storaddr[k].iVirtDevID);
            logger.debug(" ChannelID = " + storaddr[k].iChannelID);
            logger.debug(" PhysDevID = " + storaddr[k].iPhysDevID);

            logger.debug("setAddress of phy drives: " + storaddr[k]);
            addrlist.addAddress(storaddr[k]);
            logger.debug("     address count " + addrlist.getAddressCount());
            storaddr[k] = addrlist.getAddress(k);
            logger.debug("     PhysDevID = " + storaddr[k].iPhysDevID);
            k++;
        }
        // The 0L argument is passed as given, and phydrvCount tells the library how many list
        // entries to use.
        ret = stdll.CreateVirtDev(storaddr[0], raidLevelIN, ldSizeIN, 0L, phydrvCount, addrlist, optionIN);
        // optionIN 2 leaves the existing flag untouched even on success; any other option marks
        // the new drive number as not existing.
        if (ret.iReturnCode == 0 && optionIN != 2)
            existingLogicalDrive[adapterIdIN][ldNumIN] = false;
        return ret;
    }

    /**
     * Deletes all basic arrays first, returning at once on the first failure, then the spanned
     * arrays, where a failure ends the loop and its code is returned. getAdapters rebuilds the
     * configuration, so the arrays enumerated are the current ones; with no arrays a new StorRet
     * is returned.
     */
    public StorRet deleteAllArrays(int adapterIdIN) {
        StorRet ret = new StorRet();

        Adapter adapter = (Adapter) getAdapters().elementAt(adapterIdIN);
        for (Enumeration e = adapter.enumerateBasicArrays(); e.hasMoreElements();) {
            BasicArray array = (BasicArray) e.nextElement();
            ret = deleteArray(adapterIdIN, array.getID());
            if (ret.iReturnCode != 0)
                return ret;
        }

        for (Enumeration e = adapter.enumerateSpannedArrays(); e.hasMoreElements();) {
            SpannedArray harray = (SpannedArray) e.nextElement();
            ret = deleteSpannedArray(adapterIdIN, harray.getID());
            if (ret.iReturnCode != 0)
                break;
        }
        return ret;
    }

    public StorRet deleteArray(int adapterIdIN, int arrayIdIN) {
        StorAddr storaddr = new StorAddr();
        storaddr.iAdapterID = adapterIndex.iAdapIndex[adapterIdIN];
        storaddr.iArrayID = arrayIdIN;
        return stdll.DeleteArray(storaddr, arrayIdIN);
    }

    /**
     * Deletes each HLD of the spanned array in turn from a freshly read configuration, stopping at
     * the first nonzero return code. With no HLDs in the array it returns null.
     */
    public StorRet deleteSpannedArray(int adapterID, int sArrayID) {
        RaidSystem system = getConfig();
        Adapter adapter = system.getAdapter(adapterID);
        SpannedArray sArray = adapter.getSpannedArray(sArrayID);
        StorRet ret = null;
        for (Enumeration e = sArray.enumerateLogicalDrives(); e.hasMoreElements();) {
            HLogicalDrive hld = (HLogicalDrive) e.nextElement();
            ret = deleteLogDrv(hld.getAdapterID(), hld.getID());
            if (ret.iReturnCode != 0)
                break;
        }
        return ret;
    }

    /**
     * The delete addresses the drive by adapter and virtual device number only; no array ID is
     * set.
     */
    public StorRet deleteLogDrv(int adapterIdIN, int ldNumIN) {
        StorRet ret = new StorRet();
        StorAddr storaddr = new StorAddr();
        storaddr.iAdapterID = adapterIndex.iAdapIndex[adapterIdIN];
        storaddr.iVirtDevID = ldNumIN;
        ret = stdll.DeleteVirtDev(storaddr);
        return ret;
    }

    /**
     * Same address as deleteLogDrv, with option passed through unchanged to DeleteVirtDevOption.
     */
    public StorRet deleteLogDrvOption(int adapterIdIN, int ldNumIN, short option) {
        StorRet ret = new StorRet();
        StorAddr storaddr = new StorAddr();
        storaddr.iAdapterID = adapterIndex.iAdapIndex[adapterIdIN];
        storaddr.iVirtDevID = ldNumIN;
        ret = stdll.DeleteVirtDevOption(storaddr, option);
        return ret;
    }

    /**
     * Sends the self-test command to each DeviceID in v with the same control, type and mode. For
     * control 0, every drive that starts is recorded with progress 0. An empty vector returns a
     * new StorRet; otherwise the last call's StorRet comes back with its code adjusted below.
     */
    public StorRet driveSelfTest(Vector v, short control, short type, short mode) {
        StorRet ret = new StorRet();        
        
        boolean failure=false; // set when a drive fails to start its self test
        
        int failedReturnCode=0;  //Initialize the return code
        for (Enumeration e = v.elements(); e.hasMoreElements();) {

            DeviceID drive = (DeviceID) e.nextElement();
            StorAddr storaddr = new StorAddr();
            storaddr.iAdapterID = adapterIndex.iAdapIndex[drive.getAdapterID()];
            int adapterId=drive.getAdapterID()+1;
            storaddr.iChannelID = drive.getChannelID();
            storaddr.iPhysDevID = drive.getDeviceID();
            ret = stdll.DriveSelfTest(storaddr, control, type, mode);
            // Only a start request, control 0, updates hardDriveStatus; every other control is
            // just passed to the library.
            if (control == 0) {
                // remember a failed start; otherwise record the self test as started
                if (ret.iReturnCode != 0) {
                    failure = true;
                    failedReturnCode = ret.iReturnCode;
                } else
                    hardDriveStatus.setDriveSelfTestProgress(drive, new HardDriveSelfTestProgress(0));
                }
        }
        // A failed start on an earlier drive overrides a success on a later one: the last failing
        // drive's code replaces the last call's code.
        if(true == failure)
            ret.iReturnCode = failedReturnCode;
        // Control 1 is always reported as success, whatever the library returned.
        if(1 == control)
            ret.iReturnCode = 0;
        
        return ret;
    }

    /**
     * Clears the adapter event log of type logType.
     */
    public StorRet eraseAdapterEventLog(int adapterID, short logType) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];

        StorRet ret = new StorRet();
        ret = stdll.EraseAdapterEventLog(address, logType);
        return ret;
    }

    /**
     * Only the active adapter is addressed; the library call receives no partner address.
     */
    public StorRet failActiveToPassive(int adapterActiveId) {
        StorAddr addressActive = new StorAddr();
        addressActive.iAdapterID = adapterIndex.iAdapIndex[adapterActiveId];

        StorRet ret = new StorRet();
        ret = stdll.failActiveToPassive(addressActive);
        return ret;
    }

    /**
     * Returns null when FindHotPCISlots fails, so callers never get an unfilled slot object as a
     * result.
     */
    public HotPCISlots findHotPCISlots() {
        HotPCISlots slots = new HotPCISlots();
        StorRet ret = stdll.FindHotPCISlots(slots);
        return (ret.iReturnCode == 0 ? slots : null);
    }

    /**
     * Allocates an inSize-byte block for the library to fill and returns it with the StorRet; the
     * block comes back even when the call failed.
     */
    public ByteBlkRet getAdapterEventLog(int adapterID, int inSize, short logType) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];

        StorRet ret = new StorRet();
        ByteBlk inBlock = new ByteBlk(inSize);
        ret = stdll.GetAdapterEventLog(address, inBlock, logType);
        ByteBlkRet newRet = new ByteBlkRet();
        newRet.setRet(ret);
        newRet.setBlock(inBlock);
        return newRet;
    }

    /**
     * Refreshes the cached type, BIOS and firmware versions, channel count, slot, feature levels
     * and initiator IDs for adapter i. A failed info call or a failed features call sets
     * adapterStatus[i] to 1, which getConfiguration then treats as a failed adapter.
     */
    private void getAdapterInfo(int i) {
        RaidAdapterInfo adinfo = new RaidAdapterInfo();
        StorAddr storaddr = new StorAddr();

        storaddr.iAdapterID = adapterIndex.iAdapIndex[i];

        StorRet ret = stdll.RaidAdapterInfo(storaddr, adinfo);
        if (ret.iReturnCode != 0) {
            adapterStatus[i] = 1;
        }
        else {
            adapterType[i] = (int) adinfo.oAdapType.lImplementation;
            biosVersion[i] = "";
            // Version text is taken only when its first byte is nonzero; eight bytes are copied as
            // chars and trimmed, which drops leading and trailing spaces and zero bytes. Otherwise
            // the version is empty.
            if (adinfo.oAdapBIOSVers.baTextVersion[0] != 0) {
                StringBuffer bios = new StringBuffer(8);
                for (int j = 0; j < 8; j++)
                    bios.append((char) adinfo.oAdapBIOSVers.baTextVersion[j]);
                biosVersion[i] = bios.toString().trim();
            }
            fwVersion[i] = "";
            if (adinfo.oAdapFirmVers.baTextVersion[0] != 0) {
                StringBuffer firmware = new StringBuffer(8);
                for (int j = 0; j < 8; j++)
                    firmware.append((char) adinfo.oAdapFirmVers.baTextVersion[j]);
                fwVersion[i] = firmware.toString().trim();
            }
            numChannels[i] = adinfo.iAdapChanCount;
            // A location number of zero or below becomes Integer.MAX_VALUE.
            adapterSlot[i] = (adinfo.iAdapLocNum > 0) ? adinfo.iAdapLocNum : Integer.MAX_VALUE;
        }

        // The features call is made even when the info call failed, so adapterFeatures[i] is a new
        // object after every call and is never left null for a set-up adapter.
        storaddr.iAdapterID = adapterIndex.iAdapIndex[i];
        adapterFeatures[i] = new AdapterFeatures();
        ret = stdll.GetSupportedFeatures(storaddr, adapterFeatures[i]);
        if (ret.iReturnCode != 0) {
            adapterStatus[i] = 1;
        }

        InitiatorIDs info = new InitiatorIDs();
        ret = stdll.GetInitiatorIDs(storaddr, info);
        // Null on failure; unlike the two calls above, this failure leaves the status unchanged.
        initiatorIDs[i] = (ret.iReturnCode == 0 ? info : null);
    }

    /**
     * Rebuilds the full configuration on each call and returns cloneChildrenVector of the new
     * tree, whose elements are the adapters.
     */
    public Vector getAdapters() {
        return getConfig().cloneChildrenVector();
    }

    /**
     * Null when GetBBCacheInfo fails.
     */
    public BBCacheInfo getBBCacheInfo(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        BBCacheInfo info = new BBCacheInfo();
        StorRet ret = stdll.GetBBCacheInfo(address, info);
        return (ret.iReturnCode == 0 ? info : null);
    }

    /**
     * Fills the caller's ByteBlk with the partner ID; getConfiguration reads the same value itself
     * with its own block.
     */
    public StorRet getClusterPartnerId(int adapterID, ByteBlk partnerId) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.GetClusterPartnerId(address, partnerId);
        return ret;
    }

    /**
     * Builds an HLogicalDrive for table entry logDrvId, including its spanned array, its
     * sub-logical drives and one chunk per drive of each sub-array. It returns null without an SLD
     * table. A zero-state entry gives null, or with option set an empty HLD holding one
     * placeholder basic drive per array slot.
     */
    private HLogicalDrive getConfig_createHLogDrv(ServeRaidAdapter adapter, int logDrvId, boolean option,
            VirtDrvParms oHLDVirtDrv, RaidConfig config) {

        HLogicalDrive hld = null;
        if (oHLDVirtDrv.bState != 0) {
            if (adapter.getSLDTable() == null)
                return hld;

            // Bit 7 of bRaidCacheParam is the write cache flag and bits 0 to 2 the raw RAID level;
            // dataspace is the drive size divided by 2048, so 4,194,304 gives 2048.
            int writeCache = (((oHLDVirtDrv.bRaidCacheParam >> 7) & 1) == 1) ? 1 : 0;
            int raidlevel = oHLDVirtDrv.bRaidCacheParam & 7;
            int dataspace = (int) (oHLDVirtDrv.lVirtDriveSize / 2048);
            int parityspace = 0;

            boolean moreThanTwoSLDChunks = false;
            // Parity is sized from the first SLD, named in bTarget[0]: level 1 mirrors the data,
            // and level 5 divides by one less than that SLD's chunk count, so 3000 over 4 chunks
            // gives 1000. With no chunk units parity stays 0 and no SLD is looked at.
            if (oHLDVirtDrv.bNoOfChunkUnits > 0) {
                int SLDId = oHLDVirtDrv.bTarget[0];
                VirtDrvParms oSLDVirtDrv = adapter.getSLDTable().getVirtDrv(SLDId);
                parityspace = raidlevel == 0 ? 0
                        : raidlevel == 1 ? dataspace
                                : raidlevel == 5 ? dataspace / (oSLDVirtDrv.bNoOfChunkUnits - 1) : 0;
                moreThanTwoSLDChunks = oSLDVirtDrv.bNoOfChunkUnits > 2;
            }

            // Bits 5 to 7 of sUserField give the spanned array number; the first HLD seen for a
            // number creates that spanned array under the adapter's arrays container, and later
            // HLDs reuse it.
            int arrayID = (oHLDVirtDrv.sUserField >> 5) & 7;
            SpannedArray array = adapter.getSpannedArray(arrayID); // doesn't exist the first time HLD is encountered
            if (array == null) {
                array = new SpannedArray(adapter, arrayID);
                array.setParent(adapter.getArraysContainer(), true);
            }

            logger.debug("getting sub-logical drives while building HLogicalDrive " + (logDrvId + 1));
            // SLDs are built only after the spanned array exists, because they are placed in its
            // sub-arrays.
            Vector SLDs = getConfig_createSLDs(adapter, oHLDVirtDrv, option, config, array);

            // After RaidLevel.getHLDLevel maps the raw bits, bit 6 of bParams turns level 150 into
            // 151, and more than two chunks in the first SLD turn 110 into 111.
            boolean bRaid5e = ((oHLDVirtDrv.bParams >> 6) & 1) == 1;
            raidlevel = RaidLevel.getHLDLevel(raidlevel);
            if (raidlevel == 150 && bRaid5e)
                raidlevel = 151;
            if (raidlevel == 110 && moreThanTwoSLDChunks)
                raidlevel = 111;

            // sUserField also packs the creation date: bits 0 to 4 are the month and bits 8 and up
            // the day, while bYear is added to 1900. GregorianCalendar takes a zero-based month,
            // hence month - 1.
            int month = oHLDVirtDrv.sUserField & 0x1F;
            int day = oHLDVirtDrv.sUserField >> 8;
            int year = 1900 + (int) oHLDVirtDrv.bYear;

            Calendar cal = new GregorianCalendar(year, month - 1, day);
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            String dateCreated = df.format(cal.getTime());

            // The low byte of iReserved[2] is the merge group; the drive counts as shared only
            // when that group is nonzero and bit 0x100 is clear, so 0x0005 is shared in group 5
            // while 0x0105 is not.
            boolean shared = true;
            int mergeGroup = oHLDVirtDrv.iReserved[2] & 0xFF;
            if ((oHLDVirtDrv.iReserved[2] & 0x100) > 0 || mergeGroup == 0)
                shared = false;

            boolean lastDriveInArray = false;
            // Asks for the last virtual device of the array number with bit 0x8000 set; the HLD is
            // the last drive when the address the library returns names logDrvId.
            AddrRet aRet = getLastVirtDev(adapter.getID(), arrayID | 0x8000);
            lastDriveInArray = ((aRet.getAddr().iVirtDevID == logDrvId) ? true : false);

            hld = new HLogicalDrive(adapter, array, logDrvId, oHLDVirtDrv.bState, raidlevel, dataspace, parityspace,
                    dateCreated, oHLDVirtDrv.blBlocked, writeCache, mergeGroup, shared,
                    this.existingLogicalDrive[adapter.getID()][logDrvId], oHLDVirtDrv.blTempWriteThru,
                    lastDriveInArray, null);
            // The HLD joins its spanned array before its SLDs are attached to it.
            array.add(hld);

            // build up the HLogicalDrive with its set of SubLogicalDrive objects
            for (Enumeration e = SLDs.elements(); e.hasMoreElements();)
                hld.add((BasicLogicalDrive) e.nextElement());

            // Get any chunks which may already exist in the array
            // Note: _all_ the SLDs should point to the same array
            Array subArray = hld.getSubLogicalDrive(0).getArray();

            // Ends holding the last chunk of the last hard drive enumerated in the first SLD's
            // array, so the new HLD chunks are placed directly after it.
            Chunk chunk = null;
            for (Enumeration e = subArray.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements();) {
                HardDrive hardDrive = (HardDrive) e.nextElement();
                for (Enumeration e1 = hardDrive.enumerateChunks(); e1.hasMoreElements();)
                    chunk = (Chunk) e1.nextElement();
            }

            // Use this for determining the startSector of the first chunk to be added to the
            // HLDs
            long startSector;
            // A last chunk starting at 1000 with 500 sectors puts the first HLD chunk at 1500;
            // with no chunk found it starts at 0.
            if (chunk == null)
                startSector = 0;
            else
                startSector = chunk.getLongStartSector() + chunk.getLongSectorCount();

            // Determine the sectorCount of the first chunk to be added to the HLDs
            int sldHardDriveCount = subArray.getHardDriveCount();

            // Spreads the HLD's first chunk length over the SLD array's drives by level: 100
            // divides by the drive count, 110 and 111 double it first, 150 divides by one fewer.
            // With 4 drives and 8000 sectors that gives 2000, 4000 and 2666; other levels leave 0.
            // A divisor of zero throws ArithmeticException.
            int chunkSectorCount = 0;
            switch (hld.getRaidLevel()) {
            case 100:
                chunkSectorCount = oHLDVirtDrv.iNoOfSect[0] / sldHardDriveCount;
                break;
            case 110:
            case 111:
                chunkSectorCount = oHLDVirtDrv.iNoOfSect[0] * 2 / sldHardDriveCount;
                break;
            case 150:
                chunkSectorCount = oHLDVirtDrv.iNoOfSect[0] / (sldHardDriveCount - 1);
                break;
            default:
                break;
            }

            // Add the first chunks to the HLds
            for (int i = 0; i < hld.getSubLogicalDriveCount(); i++) {
                for (Enumeration e = hld.getSubLogicalDrive(i).getArray().getPhysicalDeviceCollection(null)
                        .elements(); e.hasMoreElements();) {
                    HardDrive hardDrive = (HardDrive) e.nextElement();
                    hld.addChunk(new Chunk(hardDrive.getChannel(), hardDrive, startSector, chunkSectorCount, 0));
                }
            }
            return hld;
        }

        // Reached only for a zero-state entry; without option the method returns null here.
        if (option) {
            hld = new HLogicalDrive(adapter, null, logDrvId, oHLDVirtDrv.bState, 0, 0, 0, null, false, 0, 0, false,
                    false, false, false, null);
            // Placeholder basic drives are numbered 0 to iMaxArrays - 1 and all built from this
            // zero-state entry, so each of them is itself an empty placeholder.
            for (int i = 0; i < limits.iMaxArrays; i++) {
                BasicLogicalDrive newLogDrv = getConfig_createLogDrv(adapter, i, option, oHLDVirtDrv, config, null);
                hld.add(newLogDrv);
            }
        }
        return hld;
    }

    /**
     * Builds, or for an SLD reuses, a BasicLogicalDrive for one table entry and places it in a
     * basic array, or in a sub-array of sArray when it is an SLD. Besides creating its chunks it
     * assigns unclaimed hard drives to the array. A zero-state entry gives null, or with option
     * set an empty drive with iMaxSCSIID + 1 blank chunks.
     */
    private BasicLogicalDrive getConfig_createLogDrv(ServeRaidAdapter adapter, int logDrvId, boolean option,
            VirtDrvParms oSLDVirtDrv, RaidConfig config, SpannedArray sArray) {

        BasicLogicalDrive ld = null;
        if (oSLDVirtDrv.bState != 0) {
            int writeCache = (((oSLDVirtDrv.bRaidCacheParam >> 7) & 1) == 1) ? 1 : 0;
            int raidlevel = oSLDVirtDrv.bRaidCacheParam & 7;
            boolean bRaid5e = ((oSLDVirtDrv.bParams >> 6) & 1) == 1;
            boolean bRaid5ee = ((oSLDVirtDrv.bParams >> 7) & 1) == 1;

            // Refines the raw level: level 1 over more than two chunks becomes 11, level 5 with
            // bit 6 of bParams becomes 94, and level 5 with bit 7 becomes 52. If both bits are set
            // the first test has already changed the level, so it stays 94.
            if (raidlevel == 1 && oSLDVirtDrv.bNoOfChunkUnits > 2)
                raidlevel = 11;
            if (raidlevel == 5 && bRaid5e)
                raidlevel = 94;
            if (raidlevel == 5 && bRaid5ee)
                raidlevel = 52;

            int dataspace = (int) (oSLDVirtDrv.lVirtDriveSize / 2048);
            int parityspace;
            // Parity by refined level: levels 1 and 11 equal the data, 5 and 94 divide it by
            // chunks - 1, and 52 by chunks - 2, so 3000 over 5 chunks gives 1000 for 52; other
            // levels give 0. A zero divisor throws ArithmeticException.
            switch (raidlevel) {
            case 1:
            case 11:
                parityspace = dataspace;
                break;
            case 5:
            case 94:
                parityspace = dataspace / (oSLDVirtDrv.bNoOfChunkUnits - 1);
                break;
            case 52:
                parityspace = dataspace / (oSLDVirtDrv.bNoOfChunkUnits - 2);
                break;
            default:
                parityspace = 0;
                break;
            }

            int arrayID = (oSLDVirtDrv.sUserField >> 5) & 7;
            BasicArray array = null;
            // A top-level drive finds or creates the basic array with that number under the
            // adapter's arrays container; an SLD uses the adapter's sub-array with that number,
            // creating it under the spanned array's container.
            if (sArray == null) {
                array = adapter.getBasicArray(arrayID);
                if (array == null) {
                    array = new BasicArray(adapter, arrayID, 0, 0);
                    logger.debug("Created array " + array);
                    array.setParent(adapter.getArraysContainer(), true);
                }
            } else {
                array = adapter.getSubArray(arrayID);
                if (array == null) {
                    array = new BasicArray(adapter, arrayID, 0, 0, sArray);
                    logger.debug("Created sub-array " + array + " for spanned array " + sArray);
                    array.setParent(sArray.getArraysContainer(), true);
                } else {
                    logger.debug("Looking for pre-existing SLDs");

                    // If already exists get it
                    Vector v = array.getLogicalDriveCollection(new LogicalDriveIDFilter(logDrvId));
                    // An SLD already present with this ID in an existing sub-array is returned as
                    // it is, so an SLD reached a second time is neither rebuilt nor added twice.
                    if (!v.isEmpty())
                        return (BasicLogicalDrive) v.firstElement();
                }
            }

            int month = oSLDVirtDrv.sUserField & 0x1F;
            int day = oSLDVirtDrv.sUserField >> 8;
            int year = 1900 + (int) oSLDVirtDrv.bYear;

            Calendar cal = new GregorianCalendar(year, month - 1, day);
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
            String dateCreated = df.format(cal.getTime());

            boolean shared = true;
            int mergeGroup = oSLDVirtDrv.iReserved[2] & 0xFF;
            if ((oSLDVirtDrv.iReserved[2] & 0x100) > 0 || mergeGroup == 0)
                shared = false;

            // With option set every entry gets iMaxDevicesPerArray chunks; those past
            // bNoOfChunkUnits become unbound placeholders built from the remaining iStartSect,
            // iNoOfSect and iReserved slots.
            int chunks = (option ? limits.iMaxDevicesPerArray : (int) oSLDVirtDrv.bNoOfChunkUnits);

            boolean lastDriveInArray = false;
            // Only drives outside a spanned array ask the library for the array's last virtual
            // device; SLDs always report false here.
            if (sArray == null) {
                AddrRet aRet = getLastVirtDev(adapter.getID(), arrayID);
                lastDriveInArray = ((aRet.getAddr().iVirtDevID == logDrvId) ? true : false);
            }

            // RAID 5EE logical drives carry their state flags in the reserved bits
            BitSet stateFlags = new BitSet();
            // Only level 52 gets state flags: the low two bits of iReserved[7] pick bit 1, 2 or 3,
            // and a value of 0 picks bit 0. Every other level passes an empty BitSet.
            if (raidlevel == 52) {
                switch (oSLDVirtDrv.iReserved[7] & 3) {
                case 1:
                    stateFlags.set(1);
                    break;
                case 2:
                    stateFlags.set(2);
                    break;
                case 3:
                    stateFlags.set(3);
                    break;
                default:
                    stateFlags.set(0);
                    break;
                }
            }
            // The drive joins its array before its chunks are added, and its existing flag comes
            // from existingLogicalDrive for this adapter and drive number.
            ld = new BasicLogicalDrive(adapter, array, logDrvId, oSLDVirtDrv.bState, raidlevel, dataspace, parityspace,
                    dateCreated, oSLDVirtDrv.blBlocked, writeCache, mergeGroup, shared,
                    this.existingLogicalDrive[adapter.getID()][logDrvId], oSLDVirtDrv.blTempWriteThru,
                    lastDriveInArray, stateFlags);
            array.add(ld);

            // For each chunk, channel and SCSI ID come from bChannel and bTarget. When the adapter
            // has no such channel the chunk is kept without channel or drive, and placeholder
            // slots keep sentinel values and a sector count of 0 that match no drive.
            for (int j = 0; j < chunks; j++) {
                Chunk chunk = null;
                int sectorCount = 0;
                int channelNum = Integer.MAX_VALUE;
                int scsiID = Integer.MAX_VALUE;
                if (j >= oSLDVirtDrv.bNoOfChunkUnits) {
                    chunk = new Chunk(null, null, oSLDVirtDrv.iStartSect[j], oSLDVirtDrv.iNoOfSect[j],
                            oSLDVirtDrv.iReserved[j]);
                } else {
                    channelNum = oSLDVirtDrv.bChannel[j];
                    scsiID = (int) oSLDVirtDrv.bTarget[j];
                    sectorCount = oSLDVirtDrv.iNoOfSect[j];
                    if (adapter.getChannel(channelNum) != null) {
                        chunk = new Chunk(adapter.getChannel(channelNum), adapter
                                .getChannel(channelNum).getDriveWithDeviceID(scsiID), oSLDVirtDrv.iStartSect[j],
                                oSLDVirtDrv.iNoOfSect[j], oSLDVirtDrv.iReserved[j]);
                    } else {
                        chunk = new Chunk(null, null, oSLDVirtDrv.iStartSect[j], oSLDVirtDrv.iNoOfSect[j],
                                oSLDVirtDrv.iReserved[j]);
                    }
                }

                ld.add(chunk);
                // Scans every hard drive of the adapter for the one this chunk sits on. A drive
                // with sectors in the chunk and no array yet is given this array and a clone of it
                // is added to the array, so each drive is claimed by the first logical drive whose
                // chunk names it.
                for (Enumeration e = adapter.enumerateHardDrives(); e.hasMoreElements();) {
                    HardDrive drive = (HardDrive) e.nextElement();
                    if ((sectorCount > 0) && (drive.getChannelID() == channelNum) && (drive.getDeviceID() == scsiID)
                            && (drive.getArray() == null)) {
                        drive.setArray(array);
                        array.add((HardDrive) drive.clone());
                    }
                }
            }
            logger.debug("Created logical drive " + ld + " for array " + array);
            return ld;
        }
        if (option) {
            ld = new BasicLogicalDrive(adapter, null, logDrvId, oSLDVirtDrv.bState, 0, 0, 0, null, false, 0, 0, false,
                    false, false, false, null);
            // iMaxSCSIID + 1 blank chunks, one for each possible target ID.
            for (int j = 0; j <= limits.iMaxSCSIID; j++) {
                Chunk chunk = new Chunk(null, null, 0L, 0L, 0);
                ld.add(chunk);
            }
        }
        return ld;
    }

    /**
     * For an HLD, bTarget[i] holds the ID of its i-th SLD rather than a device ID; each is looked
     * up in the SLD table and built into sArray, and the SLDs come back in chunk order.
     */
    private Vector getConfig_createSLDs(ServeRaidAdapter adapter, VirtDrvParms oHLDVirtDrv, boolean option,
            RaidConfig config, SpannedArray sArray) {

        // create the sub-logical drives for a given HLD and add all the information
        Vector SLDs = new Vector();
        for (int i = 0; i < oHLDVirtDrv.bNoOfChunkUnits; i++) {
            int SLDId = oHLDVirtDrv.bTarget[i];
            VirtDrvParms oSLDVirtDrv = adapter.getSLDTable().getVirtDrv(SLDId);
            SLDs.addElement(getConfig_createLogDrv(adapter, SLDId, option, oSLDVirtDrv, config, sArray));
        }
        return SLDs;
    }

    /**
     * Normal read: clustered adapters may take shared-device data, and zero-state drives and empty
     * device slots are left out.
     */
    public RaidSystem getConfig() {
        return getConfiguration(false);
    }

    /**
     * Full read: placeholder devices and logical drives are added for every empty slot, and the
     * shared-device merge is skipped.
     */
    public RaidSystem getConfigAll() {
        return getConfiguration(true);
    }

    /**
     * Builds a new tree from the library on every call; it is synchronized on this instance so two
     * reads on it do not interleave their updates of the per-adapter arrays and the cache. It ends
     * by sorting, updating overall status, reporting it through setLastOverallStatus and caching a
     * clone.
     */
    private synchronized RaidSystem getConfiguration(boolean option) {
        RaidSystem raidSystem = new RaidSystem(this.serverName, this.operatingSystem, this.operatingSystemVersion);

        // Without the library the tree holds only the server and OS names.
        if (!stdll.isServeRaidDLLPresent())
            return raidSystem;

        StorAddr storaddr = new StorAddr();

        // Need to get the cluster DLL version
        raidSystem.setClusterDllVersion(getClusterDllVersion(0));

        // Re-queries the adapter list so newly reported adapters are read; the count is only ever
        // raised here, up to iAdapCount.
        StorRet ret = stdll.SupportedAdapterCount(storaddr, adapterIndex);

        if (ret.iReturnCode == 0 && numAdapters < adapterIndex.iAdapCount) {
            for (int i = numAdapters; i < adapterIndex.iAdapCount; i++) {
                numAdapters++;
            }
        }

        // Asked once per read, so every adapter in this pass shares the same refresh decision.
        boolean refreshExtendedBatteryData = isTimeToRefreshExtendedBatteryData();
        
        boolean standbyFound = false;
        
        // Only an adapter whose status is 0 after setup and config reading gets the full build;
        // any other status produces a placeholder adapter built from cached values.
        for (int adapNum = 0; adapNum < numAdapters; adapNum++) {

            // An adapter at -5 keeps that status and is not re-queried; every other adapter gets
            // fresh status, mode and info first.
            if (adapterStatus[adapNum] != -5) {
                setupAdapter(adapNum);
                getAdapterInfo(adapNum);
            }

            logger.debug("getConfiguration - starting for adapter " + adapNum);
            storaddr = new StorAddr();
            storaddr.iAdapterID = adapterIndex.iAdapIndex[adapNum];

            RaidConfig raidconfig = new RaidConfig(limits);

            // if the adapter is currently blocked, do not attempt to read its config or pass go!
            if (adapterStatus[adapNum] != 1 &&
                    adapterStatus[adapNum] != -5) {
                // The config read is skipped for adapters at 1 or -5. A failed read is retried
                // once after one second, and a second failure sets status 1, so the adapter
                // becomes a placeholder below.
                ret = stdll.GetAdapterRaidConfig(storaddr, raidconfig, false);
                if (ret.iReturnCode != 0) {
                    if (adapterStatus[adapNum] != 1 &&
                            adapterStatus[adapNum] != -5) {
                        // retry once after a short delay before marking the adapter as failed
                        logger.debug("GetAdapterRaidConfig failed (" + ret.iReturnCode + "), retrying...");
                        try {
                            // An interrupt only cuts the wait short; the retry still runs.
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                        }
                        ret = stdll.GetAdapterRaidConfig(storaddr, raidconfig, false);
                        if (ret.iReturnCode != 0) {
                            logger.warn("GetAdapterRaidConfig failed again (" + ret.iReturnCode
                                    + "), marking adapter as failed.");
                            adapterStatus[adapNum] = 1;
                        } else {
                            logger.debug("GetAdapterRaidConfig worked on 2nd try.");
                        }
                    } else
                        setupAdapter(adapNum);
                }
            }

            // Only status 0 leads to the full build of channels, devices and logical drives.
            if (adapterStatus[adapNum] == 0
                    && adapterStatus[adapNum] != -5) {
                if (!option && raidconfig.oUserOpts.bCluster == 1) {
                    // clustering is enabled (and this isn't a full, raw dump request):
                    // if another device holds the shared configuration, read it from there
                    SharedDevRet sDevRet = getSharedDeviceId(adapNum);
                    StorRet sRet = sDevRet.getRet();
                    // A nonzero option byte from getSharedDeviceId means this adapter is not the
                    // shared device; the channel and device the library placed in the returned
                    // address are used to read the config held on that device and merge it into
                    // this adapter's config.
                    if (sRet.iReturnCode == 0 && sDevRet.getOption() != 0) {
                        // this adapter isn't the "shared device" adapter...
                        // so call again and pick up the correct SLD and PdState data
                        StorAddr addr = sDevRet.getAddr();
                        ConfigRet cRet = getAdapterRaidConfigFromDevice(new DeviceID(adapNum, addr.iChannelID,
                                addr.iPhysDevID));
                        sRet = cRet.getRet();
                        if (sRet.iReturnCode == 0) {
                            // A failed read from the shared device leaves the adapter's own config
                            // in use.
                            raidconfig.mergeConfig(cRet.getConfig());
                        }
                        // else if there was an error, just ignore it and go ahead with the
                        // "defaulted" config for this adapter...
                    }
                }

                int adapterID = storaddr.iAdapterID;

                int bbcSize = 0;
                // Maps bNvramType to a cache size figure, so type 5 gives 64; types 0, any value
                // above 10 and any other unlisted value give 0.
                switch (raidconfig.oHardwareDesc.bNvramType) {
                case 1:
                    bbcSize = 8;
                    break;
                case 2:
                    bbcSize = 32;
                    break;
                case 3:
                    bbcSize = 16;
                    break;
                case 4:
                    bbcSize = 32;
                    break;
                case 5:
                    bbcSize = 64;
                    break;
                case 6:
                    bbcSize = 128;
                    break;
                case 7:
                    bbcSize = 256;
                    break;
                case 8:
                    bbcSize = 512;
                    break;
                case 9:
                    bbcSize = 1024;
                    break;
                case 10:
                    bbcSize = 2048;
                    break;
                default:
                    bbcSize = 0;
                    break;
                }

                // Stripe size from oVirtDrv0.bStripeSize: 4, 5, 6 and 7 map to 8, 16, 32 and 64,
                // and anything else to 99.
                int stripeSize = 99;
                stripeSize = raidconfig.oVirtDrv0.bStripeSize == 4 ? 8 : raidconfig.oVirtDrv0.bStripeSize == 5 ? 16
                        : raidconfig.oVirtDrv0.bStripeSize == 6 ? 32 : raidconfig.oVirtDrv0.bStripeSize == 7 ? 64 : 99;

                // Only rebuild rates 1, 8 and 15 get a label key and any other value gives error;
                // the raw rate is also passed to the adapter.
                String rebuildRate = raidconfig.bRebuildRate == 1 ? "infoControllerLow" : raidconfig.bRebuildRate == 8 ? "infoControllerMedium"
                        : (raidconfig.bRebuildRate == 15 ? "infoControllerHigh" : "error");

                // Both read-ahead flags are true when their bit in bParams is clear: bit 5 for
                // read-ahead and bit 0 for adaptive read-ahead.
                boolean readAheadCache = !((raidconfig.oVirtDrv0.bParams >> 5 & 1) == 1);
                boolean adaptiveReadAhead = !((raidconfig.oVirtDrv0.bParams & 1) == 1);
                boolean hotSwapRebuild = raidconfig.oUserOpts.bHotSwapRebuild == 1;
                boolean copyBack = raidconfig.oUserOpts.bCopyBackEnabled == 1;
                // Data scrubbing counts as on when its disable field is 0.
                boolean dataScrubbing = raidconfig.oUserOpts.bDataScrubDisable == 0;
                boolean clustering = raidconfig.oUserOpts.bCluster == 1;
                boolean biosMode = raidconfig.oUserOpts.bBiosCompat == 1;
                // Auto synchronization and battery-backed cache support come from the feature
                // levels read by getAdapterInfo, true for any positive level.
                boolean autoSynchronization = adapterFeatures[adapNum].iAutoSyncRL > 0;
                boolean bbcCacheSupported = adapterFeatures[adapNum].iBBCacheRelLevel > 0;
                boolean unattendedMode = (raidconfig.oUserOpts.bAutoRearrange == 1);

                StringBuffer hostIDBuffer = new StringBuffer(12);
                // Host ID is twelve chars taken only when the first byte is nonzero, then trimmed;
                // otherwise it is empty.
                if (raidconfig.bHostId[0] != 0) {
                    for (int j = 0; j < 12; j++)
                        hostIDBuffer.append((char) raidconfig.bHostId[j]);
                }
                String hostID = hostIDBuffer.toString().trim();

                ByteBlk bPartnerId = new ByteBlk();
                // The return code is not checked; the partner ID text is built only when the
                // block's first byte is nonzero.
                stdll.GetClusterPartnerId(storaddr, bPartnerId);
                StringBuffer clusterPartnerIDBuffer = new StringBuffer(12);
                if (bPartnerId.getByte(0) != 0) {
                    for (int j = 0; j < 12; j++)
                        clusterPartnerIDBuffer.append((char) bPartnerId.getByte(j));
                }
                String clusterPartnerID = clusterPartnerIDBuffer.toString().trim();

                // remember that active/standby pairs have to be resolved later
                 if (adapterMode[adapNum] == 3){
                     // Pairing needs every adapter to be built, so mode 3 only sets a flag here
                     // and the pairing runs after the adapter loop.
                     standbyFound = true;
                }
                 
                String installedSerialNumber = "";
                String configuredSerialNumber = "";

                // Installed and configured cache serial numbers, eight chars each and trimmed, are
                // read only when the adapter supports battery-backed cache; otherwise both stay
                // empty.
                if (bbcCacheSupported) {
                    StringBuffer installedSerialBuffer = new StringBuffer();
                    for (int j = 0; j < 8; j++)
                        installedSerialBuffer.append((char) raidconfig.bBBCSerial[j]);
                    installedSerialNumber = installedSerialBuffer.toString().trim();
                    StringBuffer configSerialBuffer = new StringBuffer();
                    for (int j = 0; j < 8; j++)
                        configSerialBuffer.append((char) raidconfig.bBBCSerialCfg[j]);
                    configuredSerialNumber = configSerialBuffer.toString().trim();
                }

                String driverVersion = getDeviceDriverVersion(adapNum);

                // Adapter is in standby mode
                if (adapterMode[adapNum] == 2) {

                    // The return code of the shared device reset for a mode 2 adapter is not
                    // checked.
                    SharedDevRet sDevRet = getSharedDeviceId(adapNum);
                    if (sDevRet.getRet().iReturnCode == 0 && sDevRet.getOption() != 0) {
                        // this adapter is not the "shared device" adapter...
                        // set the SharedDeviceId as 0/0/0
                        setSharedDeviceId(new DeviceID(adapNum, 0, 0), 0);
                    }
                }

                // Version match status from the library, or 2 when the check fails.
                int versionMatching = checkCodeVersions(adapNum);
                
                // VPD data is reread on every pass; it is null, and wrapped as null, when the
                // adapter lacks the feature or the read fails.
                adapterVPDInfo[adapNum] = new AdapterVPDInfo(getAdapterVPDData(adapNum));
                
                // Battery data is reread when the timer fires or this adapter has none yet. A
                // failed read is wrapped too, so the entry is no longer null and waits for the
                // next timer refresh.
                if ((refreshExtendedBatteryData) || (batteryInfo[adapNum] == null)) {
                    batteryInfo[adapNum] = new ExtendedBatteryInfo(getExtendedBatteryData(adapNum));
                }

                // Everything gathered above goes into the adapter, including the raw rebuild rate,
                // the cached features and initiator IDs, the current mode and the version match
                // result.
                ServeRaidAdapter adapter = new ServeRaidAdapter
                    (raidSystem, adapterType[adapNum], adapNum, adapterStatus[adapNum], biosVersion[adapNum],
                            fwVersion[adapNum], driverVersion, adapterSlot[adapNum],
                            raidconfig.blBatteryCacheInstalled, bbcSize, (int) raidconfig.bBatteryCacheErrorCode,
                            readAheadCache, adaptiveReadAhead, stripeSize, raidconfig.bRebuildRate, hotSwapRebuild,
                            copyBack, dataScrubbing, autoSynchronization, clustering, biosMode, unattendedMode, hostID, clusterPartnerID,
                            installedSerialNumber, configuredSerialNumber, adapterFeatures[adapNum],
                            initiatorIDs[adapNum], adapterMode[adapNum], null, limits, versionMatching,
                            adapterVPDInfo[adapNum], batteryInfo[adapNum]);
                // Attaching to raidSystem makes the adapter a child; channels, drives and arrays
                // are then attached under its containers.
                adapter.setParent(raidSystem, true);

                logger.debug("Number of channels = " + numChannels[adapNum]);
                // Channels are created first because every device below is attached to
                // adapter.getChannel(channelID).
                for (int i = 0; i < numChannels[adapNum]; i++) { // For each SCSI channel...
                    // The low four bits of bInitId are the initiator ID and bits 5 to 7 select a
                    // speed; 0x27 gives ID 7 and code 1, speed 20, and code 6 falls through to the
                    // default 30.
                    int initiatorID = (int) raidconfig.bInitId[i] & 15;
                    int xfer = (raidconfig.bInitId[i] >> 5) & 7;
                    int xferSpeed = (xfer == 7 ? 0 : xfer == 2 ? 5 : xfer == 0 ? 10 : xfer == 1 ? 20 : xfer == 3 ? 40
                            : xfer == 4 ? 80 : xfer == 5 ? 160 : 30);
                    SCSIChannel channel = new SCSIChannel(adapter, i, initiatorID, xferSpeed);
                    channel.setParent(adapter.getPhysicalDrivesContainer(), true);
                }

                // Walks every channel and target: i / (iMaxSCSIID + 1) is the channel and i %
                // (iMaxSCSIID + 1) the device, so with iMaxSCSIID 15, i = 37 is channel 2, device
                // 5.
                for (int i = 0; i < (limits.iMaxSCSIID + 1) * numChannels[adapNum]; i++) {
                    int channelID = i / (limits.iMaxSCSIID + 1);
                    int deviceID = i % (limits.iMaxSCSIID + 1);
                    DeviceID oDeviceID = new DeviceID(adapter.getID(), channelID, deviceID);

                    DevState oDevState = raidconfig.getDevState(channelID, deviceID);
                    int devsize = oDevState.iBlockCount;
                    // The state is read as unsigned, 0 to 255; it goes into the HardDrive and is
                    // tested for hot spares and for bit 0x80.
                    int state = (oDevState.bState & 255);

                    // If the device state is 0, the device does not exist
                    // oDevState.bState == (byte) 0 is the same test as state == 0,

                    if (oDevState.bState != (byte) 0) {
                        // If it does exist, find out what type it is
                        int type = (oDevState.bParameters & 31);

                        // treat this device as a removable drive
                        if ((oDevState.bParameters & 0x1f) == 0 && (oDevState.bMiscFlag & 0xffffff80) == -128) {
                            // A type field of 0 together with the masked bMiscFlag test equal to
                            // -128 is shown as a removable drive; the test holds only when every
                            // bit from bit 7 upward is set, as for a sign-extended byte with its
                            // top bit on.
                            type = 7;
                        }
                        // Assemble the device strings...
                        StringBuffer sbVendor = new StringBuffer();
                        // The vendor and model fields are skipped when they are reported as 0xff
                        if (oDevState.bDeviceId[0] != (byte) 0xff)
                            for (int j = 0; j < 8; j++)
                                sbVendor.append((char) oDevState.bDeviceId[j]);
                        // bDeviceId text fields: bytes 0 to 7 are the vendor, 8 to 15 the model,
                        // 16 to 19 the firmware level and 20 to 27 the serial number, each
                        // trimmed.
                        String vendor = sbVendor.toString().trim();

                        StringBuffer sbModel = new StringBuffer();

                        if (oDevState.bDeviceId[8] != (byte) 0xff)
                            for (int j = 8; j < 16; j++)
                                sbModel.append((char) oDevState.bDeviceId[j]);
                        String model = sbModel.toString().trim();
                        StringBuffer sbFWlevel = new StringBuffer();

                        for (int j = 16; j < 20; j++)
                            sbFWlevel.append((char) oDevState.bDeviceId[j]);
                        String firmwareLevel = sbFWlevel.toString().trim();

                        StringBuffer sbSerialNum = new StringBuffer();

                        for (int j = 20; j < 28; j++)
                            sbSerialNum.append((char) oDevState.bDeviceId[j]);
                        String serialNumber = sbSerialNum.toString().trim();

                        String hardDrvFruNumber = oDevState.sFruNumber;

                        // If the device is of type disk block type
                        if (type == 0) {
                            // Bit 0 of bMiscFlag is passed to the drive as its PFA flag.
                            boolean pfa = (oDevState.bMiscFlag & 1) == 1;    

                            boolean selfTestSupported = false;
                            boolean writeCacheEnableSupported = false;
                            
                            // Support flags are probed and stored only for a drive that
                            // hardDriveStatus sees as new or replaced by serial number; otherwise
                            // the stored flags are reused, so the probes are not repeated on every
                            // read.
                            if (hardDriveStatus.isDriveNewOrReplaced(oDeviceID, serialNumber)) {

                                hardDriveStatus.setDriveSupportsSelfTests(oDeviceID, selfTestSupported);
                                if (selfTestSupported) {
                                    // the last self test may still be in progress, if so, get
                                    // the current progress
                                    int selfTestResult = getDriveSelfTestResult(oDeviceID, false);
                                    
                                    hardDriveStatus.setDriveSelfTestResult(oDeviceID, selfTestResult);
                                    
                                    // Result 15 is handled as a test still running, in which case
                                    // the current percentage is stored as well.
                                    if (selfTestResult == 15) {
                                        hardDriveStatus.setDriveSelfTestProgress(oDeviceID,
                                                getDriveSelfTestProgress(oDeviceID));
                                    } 
                                }
                                
                                // now check if write cache enabled is supported
                                int wce = getHardDriveWriteCacheEnable(oDeviceID);
                                // getHardDriveWriteCacheEnable returns 4 or 0 when the caching
                                // mode page was read and 1 when it was not, so support here means
                                // the page could be read.
                                writeCacheEnableSupported = (wce == 4 || wce == 0);
                                hardDriveStatus.setDriveSupportsWriteCacheEnable(oDeviceID, writeCacheEnableSupported);

                            } else {
                                selfTestSupported = hardDriveStatus.getDriveSupportsSelfTests(oDeviceID);
                                writeCacheEnableSupported = hardDriveStatus
                                        .getDriveSupportsWriteCacheEnable(oDeviceID);
                            }

                            HardDrive drive = new HardDrive(adapter, adapter.getChannel(channelID), deviceID,
                                    devsize, state, vendor, model, serialNumber, firmwareLevel, pfa,
                                    3, writeCacheEnableSupported,
                                    selfTestSupported, hardDrvFruNumber);

                            // Each drive gets a reserved-space chunk that starts at devsize and
                            // spans 0x110 sectors.
                            drive.addReservedSpace(new Chunk(drive.getChannel(), drive, devsize, 0x110L, 1, 1));

                            // The original drive hangs under its channel; the hot spare container
                            // and arrays receive clones.
                            drive.setParent(adapter.getChannel(channelID), true);

                            // Add a copy to the hot spare drives container for these states
                            if (state == 133 || state == 5)
                                ((HardDrive) drive.clone()).setParent(adapter.getHotSpareDrivesContainer(), true);
                            
                            // Only the exact text false in showCounterfeitDrives turns off
                            // unsupported-drive reporting; an absent property or any other text
                            // leaves the drive's default.
                            if ((System.getProperty("showCounterfeitDrives") != null))  {
                                if (System.getProperty("showCounterfeitDrives").equals("false"))
                                    drive.setReportUnsupportedDrives(false);
                            }


                            // For a drive whose test hardDriveStatus marks as running, the result
                            // is read fresh. 15 means it is still going and progress is updated;
                            // any other result means it ended, and if bit 0x80 of the state is
                            // clear the same state is written back with setPhysDevState.
                            if (selfTestSupported && hardDriveStatus.getSelfTestInProgress(oDeviceID)) {
                                // the last self test may still be in progress, so get
                                // the current progress
                                // if the result indicates that it is done
                                int selfTestResult = getDriveSelfTestResult(oDeviceID, false);
                                hardDriveStatus.setDriveSelfTestResult(oDeviceID, selfTestResult);
                                if (selfTestResult == 15) {
                                    hardDriveStatus.setDriveSelfTestProgress(oDeviceID,
                                            getDriveSelfTestProgress(oDeviceID));
                                } else {
                                    // the self test has finished: write the drive state back
                                    if (0 == (state & 0x80)) {
                                        setPhysDevState(drive.toDeviceID(), (short) state);

                                    }
                                }
                            }

                        }
                        // Else if the device is a TAPE drive type
                        else if (type == 1) {
                            // Tape, CD-ROM and removable devices carry only identity strings and
                            // are attached directly under their channel.
                            TapeDrive drive = new TapeDrive(adapter, adapter.getChannel(channelID), deviceID,
                                    vendor, model, serialNumber, firmwareLevel);
                            drive.setParent(adapter.getChannel(channelID), true);
                        }

                        // Else if the device is a CDRom drive type
                        else if (type == 5) {
                            CDRomDrive drive = new CDRomDrive(adapter, adapter.getChannel(channelID),
                                    deviceID, vendor, model, serialNumber, firmwareLevel);
                            drive.setParent(adapter.getChannel(channelID), true);
                        }
                        // Else if the device is a 'removable' drive type
                        else if (type == 7) {
                            RemovableDrive drive = new RemovableDrive(adapter, adapter.getChannel(channelID),
                                    deviceID, vendor, model, serialNumber, firmwareLevel);
                            drive.setParent(adapter.getChannel(channelID), true);
                        }
                        // Else if the device is an enclosure drive type
                        else if (type == 3) {
                            // Enclosure: the model text picks a model code, and unrecognized
                            // models stay at 0 and fall to the generic or unsupported classes.
                            Vector vVPDdata = new Vector();
                            EnclosureDevice esd;
                            int enclosureID = 0xFF;
                            SafteStatus oSafteStatus = null;
                            SafteConfig oSafteConfig = null;
                            storaddr = new StorAddr();
                            storaddr.iAdapterID = adapterIndex.iAdapIndex[adapNum];
                            storaddr.iChannelID = channelID;
                            storaddr.iPhysDevID = deviceID;
                            int modelType = 0;
                            if (model.equals("3520EX10"))
                                modelType = 10;
                            else if (model.equals("3520EX15"))
                                modelType = 15;
                            else if (model.equals("EXP200"))
                                modelType = 200;
                            else if (model.equals("EXP300"))
                                modelType = 300;
                            else if (model.equals("EXP400"))
                                modelType = 400;

                            // SAF-TE status is read first, with one retry; the enclosure ID is the
                            // low nibble of its first vendor-unique byte, or 0xFF when the status
                            // cannot be read.
                            oSafteStatus = getSafteStatus(storaddr);
                            boolean isResponding = oSafteStatus == null ? false : true;

                            if (isResponding) {
                                enclosureID = (int) oSafteStatus.bVendorUniqueBytes[0] & 0x0F;
                            }
                            if (isResponding)
                                oSafteConfig = getSafteConfig(storaddr);
                            // Config is read only after a good status, and responsiveness is then
                            // decided by the config alone, so a failed status or a failed config
                            // both leave isResponding false and skip the VPD read.
                            isResponding = oSafteConfig == null ? false : true;

                            if (isResponding)
                                getEnclosureVPD(vVPDdata, storaddr, modelType);
                            switch (modelType) {
                            case 10:
                                esd = new Enclosure_EXP10(adapter, adapter.getChannel(channelID), deviceID,
                                        oSafteConfig, oSafteStatus, firmwareLevel, isResponding, enclosureID);
                                break;
                            case 15:
                                esd = new Enclosure_EXP15(adapter, adapter.getChannel(channelID), deviceID,
                                        oSafteConfig, oSafteStatus, firmwareLevel, isResponding, enclosureID);
                                break;
                            case 200:
                                esd = new Enclosure_EXP200(adapter, adapter.getChannel(channelID), deviceID,
                                        oSafteConfig, oSafteStatus, serialNumber, firmwareLevel, isResponding,
                                        enclosureID, vVPDdata);
                                break;
                            case 300:
                                esd = new Enclosure_EXP300(adapter, adapter.getChannel(channelID), deviceID,
                                        oSafteConfig, oSafteStatus, serialNumber, firmwareLevel, isResponding,
                                        enclosureID, vVPDdata);
                                break;
                            case 400:
                                esd = new Enclosure_EXP400(adapter, adapter.getChannel(channelID), deviceID,
                                        oSafteConfig, oSafteStatus, serialNumber, firmwareLevel, isResponding,
                                        enclosureID, vVPDdata);
                                break;
                            default:
                                // An unknown model with both SAF-TE reads good becomes a generic
                                // enclosure holding those pages; otherwise an unsupported
                                // enclosure is built.
                                if (oSafteStatus != null && oSafteConfig != null) {
                                    esd = new Enclosure_GenericSafte(adapter, adapter.getChannel(channelID),
                                            deviceID, vendor, model, serialNumber, firmwareLevel);
                                    esd.setSafteStatus(oSafteStatus);
                                    esd.setSafteConfig(oSafteConfig);
                                } else {
                                    esd = new Enclosure_Unsupported(adapter, adapter.getChannel(channelID),
                                            deviceID, vendor, model, serialNumber, firmwareLevel, isResponding,
                                            enclosureID);
                                }
                            }
                            esd.setParent(adapter.getChannel(channelID), true);
                        }
                    } else if (option) {
                        // With option set, an empty slot still gets a zero-size placeholder hard
                        // drive with state 0 under its channel.
                        HardDrive drive = new HardDrive(adapter, adapter.getChannel(channelID), deviceID, 0L,
                                state, "", "", "", "", false, 2, false, false, null);
                        drive.setParent(adapter.getChannel(channelID), true);
                    }
                }

                // Retrieve the SLD and HLD tables for the adapter
                LdTable sldTable = null;
                LdTable hldTable = null;

                // Tables start null; getConfig_createHLogDrv returns null for an adapter without
                // an SLD table, so an adapter for which supports(18) is false, or whose SLD read
                // fails, gets no HLDs.
                adapter.setSLDTable(sldTable);
                adapter.setHLDTable(hldTable);

                if (adapter.supports(18)) {
                    logger.debug("(DataProc.java) Adapter " + adapter.getDisplayID()
                            + ":  HLDs are supported");

                    // get the SLD table first
                    logger.debug("...(DataProc.java) Reading SLD Table");
                    // The SLD table, table 2, is read before the HLD table, table 1; each is
                    // stored only when its read returned 0.
                    Vector params = getVirtDevLdTable(adapter.getID(), 2);
                    if (((StorRet) params.elementAt(0)).iReturnCode == 0) {
                        adapter.setSLDTable((LdTable) params.elementAt(1));
                    }

                    // Get the HLD table
                    params = getVirtDevLdTable(adapter.getID(), 1);

                    if (((StorRet) params.elementAt(0)).iReturnCode == 0) {
                        adapter.setHLDTable((LdTable) params.elementAt(1));
                    }
                } else {
                    logger.debug("   *** (DataProc.java) Adapter " + adapter.getDisplayID()
                            + ":  HLDs are NOT supported ***");
                }

                // Walks every logical drive slot: HLD entries build HLDs and the rest basic
                // drives. The logical drives container gets clones, while the originals stay
                // inside their arrays.
                for (int i = 0; i < limits.iMaxLogicalDrives; i++) {
                    VirtDrvParms oLDVirtDrv = raidconfig.getVirtDrvParms(i);
                    // bit 3 of bRaidCacheParam marks a hierarchical logical drive
                    if ((oLDVirtDrv.bRaidCacheParam & 8) > 0) {
                        logger.debug("(DataProc.java) HLD discovered");
                        HLogicalDrive hld = getConfig_createHLogDrv(adapter, i, option, oLDVirtDrv, raidconfig);
                        if (hld != null) {
                            logger.debug("...(DataProc.java) HLogDrv " + hld.getID() + " successfully allocated");
                            ((HLogicalDrive) hld.clone()).setParent(adapter.getLogicalDrivesContainer(), true);
                            // In a full read an HLD slot also gets a placeholder basic drive:
                            // bState in this raidconfig entry is set to 0 after the HLD is built,
                            // so getConfig_createLogDrv returns an empty drive.
                            if (option) {
                                oLDVirtDrv.bState = (byte) 0;
                                BasicLogicalDrive ld = getConfig_createLogDrv(adapter, i, option, oLDVirtDrv, raidconfig,
                                        null);
                                ((BasicLogicalDrive) ld.clone()).setParent(adapter.getLogicalDrivesContainer(), true);
                            }
                        }
                    } else {
                        BasicLogicalDrive ld = getConfig_createLogDrv(adapter, i, option, oLDVirtDrv, raidconfig, null);
                        // A null drive means a zero-state slot in a normal read and is skipped.
                        if (ld != null) {
                            // Create a clone for the logical drives container
                            BasicLogicalDrive copy = (BasicLogicalDrive) ld.clone();
                            copy.setParent(adapter.getLogicalDrivesContainer(), true);
                            // In a full read a basic slot also gets a placeholder HLD, again by
                            // zeroing bState after the real drive is built; this changes the entry
                            // inside raidconfig too.
                            if (option) {
                                oLDVirtDrv.bState = 0;
                                HLogicalDrive hld = getConfig_createHLogDrv(adapter, i, option, oLDVirtDrv, raidconfig);
                                ((HLogicalDrive) hld.clone()).setParent(adapter.getLogicalDrivesContainer(), true);
                            }
                        }
                    }
                }

                // Now that all of the logical drives have been added, calculate the freespace
                // of each array.
                for (Enumeration e = adapter.enumerateBasicArrays(); e.hasMoreElements();) {
                    BasicArray array = (BasicArray) e.nextElement();
                    // Free space is computed from this pass's raidconfig, so no second library
                    // read is needed.
                    array.setFreeSpace(getArrayFreeSpace(array, raidconfig));
                }

                // Runs after the SLD table is set and the arrays exist, because checkProgress maps
                // sub-logical drive activity to sub-array IDs.
                ProgressRet progressRet = checkProgress(adapter);
                Progress progress = progressRet.getProgress();
                adapter.setProgress(progress);

            } else {
                // Placeholder for an adapter at status 1 or -5: empty versions, fixed defaults,
                // mode 1 and version match 2, with the last cached features, initiator IDs and
                // VPD; no channels or drives are added.
                ServeRaidAdapter adapter = new ServeRaidAdapter(raidSystem, adapterType[adapNum], adapNum,
                        adapterStatus[adapNum], "", "", "", adapterSlot[adapNum], false, 0, 0, false, false, 0, 15,
                        false, false, false, false, false, false, false, "", "", "", "", adapterFeatures[adapNum],
                        initiatorIDs[adapNum], 1, null, limits, 2,
                        adapterVPDInfo[adapNum], null);
                adapter.setParent(raidSystem, true);
            }
        }

        // Pairs each mode 3 adapter with every other adapter whose cluster partner ID equals its
        // host ID: the partner's mode becomes 2 and both share a pair number. If A is in mode 3
        // with host ID X and B has partner ID X, both get pair 1 and B moves to mode 2.
        if(standbyFound){
            //creating a array to hold all the adapters in the raidsystem
            int pairCount = 1;
            ServeRaidAdapter[] adapter = new ServeRaidAdapter[raidSystem.getChildCount()];
            for (int i = 0; i < raidSystem.getChildCount(); i++)
                adapter[i] = (ServeRaidAdapter)raidSystem.getChildAt(i);
           
            //changing the Active/Standby display Name
            for(int i =0; i < raidSystem.getChildCount(); i++ ){
                // A mode 3 adapter gets the current pair number even without a partner, and
                // pairCount advances only when a partner is found, so an unpaired adapter shares
                // its number with the next pair found.
                if (adapter[i].getAdapterMode()==3){ //checking only active-standby
                    adapter[i].setPairCount(pairCount);
                    for(int j =0; j < raidSystem.getChildCount(); j++ ){
                        if( i != j && adapter[i].getHostID().equals(adapter[j].getClusterPartnerID())){ //identifying the pair using hostId and Control Node
                            adapter[j].setAdapterMode(2); // update Loader active to Loader standby
                            adapter[i].setPairCount(pairCount);
                            adapter[j].setPairCount(pairCount);
                            pairCount++;
                        }        
                       
                    }
                }
            }   
        }  
        
        logger.debug("Exiting getConfigAll()...");
 
        // Sorting and the status update run on the finished tree; the overall status is then
        // stored through setLastOverallStatus.
        raidSystem.sortAllChildren();
        raidSystem.updateOverallStatus(true);
        setLastOverallStatus(raidSystem.getOverallStatus());

        // keep a copy for subsequent retrievals
        cachedRaidSystem = (RaidSystem) raidSystem.clone();
        
        // The cache holds raidSystem.clone(), not the object returned to the caller.
        return raidSystem;
    }

    /**
     * Returns the last cached tree and builds one only when none exists; only getConfiguration
     * refreshes the cache.
     */
    protected RaidSystem getCachedConfig() {
        return (cachedRaidSystem == null ? getConfig() : cachedRaidSystem);
    }

    /**
     * Collects VPD blocks into vVPDdata for model codes 200, 300 and 400 only: the system VPD if
     * readable, then 68 bytes of the element descriptor page from offset 4, then for 300 and 400
     * up to five 68-byte blocks each starting at a PN marker searched for from offset 72.
     */
    private void getEnclosureVPD(Vector vVPDdata, StorAddr storaddr, int modelType) {
        int ELEMENT_SIZE = 68;
        if (modelType == 200 || modelType == 300 || modelType == 400) {
            // The enclosure management module service data area is assumed to be 68 bytes
            VPDData oVPD;
            StorRet ret;

            // get the enclosure vpd
            oVPD = new VPDData();
            ret = stdll.GetSystemVPD(storaddr, oVPD);
            if (0 == ret.iReturnCode) {
                vVPDdata.addElement(oVPD);
            }

            ElementDescPage oElemDesc = new ElementDescPage();
            ret = stdll.GetSesElementDesc(storaddr, oElemDesc);
            if (0 == ret.iReturnCode) {

                oVPD = new VPDData();
                // Bytes 4 to 71 of caVpdData fill the first 68 vendor-specific bytes of the new
                // block.
                for (int j = 0; j < ELEMENT_SIZE; j++) {
                    oVPD.caVendorSpecific[j] = oElemDesc.caVpdData[j + 4];
                }
                vVPDdata.addElement(oVPD);
            }

            if (modelType == 300 || modelType == 400) 
            {
                int numElements = 5; // IOM, BL, ESM-A, ESM-B + 1
                int idx = 72;
                String strVPD = new String(oElemDesc.caVpdData);

                // Each search starts where the previous copy ended, since idx advances with every
                // copied byte; a block cut short by the end of the data is still added with the
                // bytes copied so far.
                for (int k = 0; k < numElements; k++) {
                    oVPD = new VPDData();
                    idx = strVPD.indexOf("PN ", idx);
                    if (idx > -1) {
                        try {
                            for (int j = 0; j < ELEMENT_SIZE; j++) {
                                oVPD.caVendorSpecific[j] = oElemDesc.caVpdData[idx++];
                            }
                        } catch (ArrayIndexOutOfBoundsException e) {

                        }
                        vVPDdata.addElement(oVPD);
                    }
                }
            }
        }
    }

    /**
     * Package-private; returns null when iAdapterFRURL is not positive or the read fails.
     */
    AdapterVPDData getAdapterVPDData(int adapNum) {
        StorRet ret = new StorRet();
        StorAddr storaddr = new StorAddr();
        storaddr.iAdapterID = adapterIndex.iAdapIndex[adapNum];

        // is the feature supported?
        if (adapterFeatures[adapNum].iAdapterFRURL > 0) {
            AdapterVPDData vpdData = new AdapterVPDData();
            ret = stdll.GetAdapterVPDData(storaddr, vpdData);
            if (ret.iReturnCode == 0) {
                return vpdData;
            }
        }
        return null;
    }
    /**
     * Returns battery data only when iBBCacheRelLevel is at least 3 and the read succeeds; null
     * otherwise.
     */
    ExtendedBatteryData getExtendedBatteryData(int adapNum) {
        ExtendedBatteryData data;
        StorAddr storaddr = new StorAddr();
        storaddr.iAdapterID = adapterIndex.iAdapIndex[adapNum];

        // is the feature supported?
        if (adapterFeatures[adapNum].iBBCacheRelLevel >= 3) {
            data =  new ExtendedBatteryData();  
            StorRet ret = stdll.GetExtendedBatteryData(storaddr, data);
            return (ret.iReturnCode == 0 ? data : null);
        }
        
        return null;
    }
    
    /**
     * Returns the library's version text untrimmed, or an empty string on a nonzero code.
     */
    public String getDeviceDriverVersion(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        Version version = new Version();
        iRet = stdll.GetDeviceDriverVersion(address, version);
        return (iRet == 0 ? new String(version.baTextVersion) : "");
    }

    /**
     * Trimmed version text, or null on failure; the library call takes no address.
     */
    public String getClusterDllVersion(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];

        Version version = new Version();

        iRet = stdll.GetClusterDllVersion(version);
        return (iRet == 0 ? new String(version.baTextVersion).trim() : null);
    }

    /**
     * Without the library nothing can change, so the answer is false; a failed query reports a
     * change.
     */
    public boolean getAdapterChangeStatus() {
        if (!stdll.isServeRaidDLLPresent())
            return false;

        BlVal isChanged = new BlVal();
        StorRet ret = stdll.GetAdapterChangeStatus(isChanged);
        return (ret.iReturnCode == 0 ? isChanged.getBoolean() : true);
    }

    /**
     * Reads the self-test log into a 3992-byte block; the library's result value is copied as a
     * signed short into iSignedReturnValue of the returned StorRet.
     */
    public ByteBlkRet getDriveSelfTestLog(DeviceID drive) {
        StorRet ret = new StorRet();
        StorAddr storaddr = new StorAddr();
        storaddr.iAdapterID = adapterIndex.iAdapIndex[drive.getAdapterID()];
        storaddr.iChannelID = drive.getChannelID();
        storaddr.iPhysDevID = drive.getDeviceID();

        ByteBlk inBlock = new ByteBlk(3992);
        SVal result = new SVal();
        ret = stdll.GetDriveSelfTestLog(storaddr, inBlock, result);
        ret.iSignedReturnValue = (int) result.getShort();

        ByteBlkRet newRet = new ByteBlkRet();
        newRet.setRet(ret);
        newRet.setBlock(inBlock);
        return newRet;
    }

    // a value of -1 means unknown... this is returned for drives which do not support self tests
    // or when the progress cannot be read.
    public HardDriveSelfTestProgress getDriveSelfTestProgress(DeviceID drive) {
        
        // Drives not marked as supporting self tests are never queried and report -1.
        if (hardDriveStatus.getDriveSupportsSelfTests(drive) == false)
            return new HardDriveSelfTestProgress(-1);
        
        StorRet ret = new StorRet();
        StorAddr storaddr = new StorAddr();
        storaddr.iAdapterID = adapterIndex.iAdapIndex[drive.getAdapterID()];
        storaddr.iChannelID = drive.getChannelID();
        storaddr.iPhysDevID = drive.getDeviceID();
        SVal ospercent = new SVal();
        ret = stdll.CheckDriveSelfTestProgress(storaddr, ospercent);
        int percent = (ret.iReturnCode != 0 ? -1 : (int) ospercent.getShort());

        return new HardDriveSelfTestProgress(percent);

    }

    /**
     * With useCachedValue the last stored result is returned without a library call. Otherwise
     * only the result value of a zero-length log read is used, and the call's return code is
     * ignored.
     */
    public int getDriveSelfTestResult(DeviceID drive, boolean useCachedValue) {

        if (useCachedValue) {
            return hardDriveStatus.getLastDriveSelfTestResult(drive);
        }


        StorRet ret = new StorRet();
        StorAddr storaddr = new StorAddr();
        storaddr.iAdapterID = adapterIndex.iAdapIndex[drive.getAdapterID()];
        storaddr.iChannelID = drive.getChannelID();
        storaddr.iPhysDevID = drive.getDeviceID();

        ByteBlk inBlock = new ByteBlk(0);
        SVal result = new SVal();
        ret = stdll.GetDriveSelfTestLog(storaddr, inBlock, result);
        return (int) result.getShort();
    }

    /*
     * Test self test support.
     */
    public boolean getDriveSelfTestSupported(DeviceID drive) {

        boolean selfTestSupported = false;
        
        Vector drives = new Vector();
        drives.addElement(drive);
        // Probes support with control 3 on a one-drive vector; support is reported when the
        // unsigned return value is 3.
        StorRet sRet = driveSelfTest(drives, (short) 3, (short) 0, (short) 0);
        selfTestSupported = sRet.iunSignedReturnValue == 3;

        return selfTestSupported;

    }

    /**
     * Null on failure.
     */
    public FailoverInfo getFailoverInfo(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        FailoverInfo info = new FailoverInfo();
        StorRet ret = stdll.GetFailoverInfo(address, info);
        return (ret.iReturnCode == 0 ? info : null);
    }

    /**
     * Returns the same StorAddr that was passed to GetFirstVirtDev, so any field the library
     * writes into it reaches the caller; getLastVirtDev works the same way, and the drive builders
     * read iVirtDevID from it.
     */
    public AddrRet getFirstVirtDev(int adapterID, int arrayID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iArrayID = arrayID;
        StorRet ret = new StorRet();
        ret = stdll.GetFirstVirtDev(address);
        AddrRet aRet = new AddrRet();
        aRet.setAddr(address);
        aRet.setRet(ret);
        return aRet;
    }

    public ProgressRet getFlashCopyStatus(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        Progress progress = new Progress();
        ret = stdll.GetFlashCopyStatus(address, progress, 2);
        ProgressRet pRet = new ProgressRet();
        pRet.setProgress(progress);
        pRet.setRet(ret);
        return pRet;
    }

    /**
     * adapterID is not used; one HardDriveStatus covers every adapter of this instance.
     */
    public HardDriveStatus getHardDriveStatus(int adapterID) {
        return hardDriveStatus;
    }

    /**
     * Reads 64 bytes of SCSI mode page 8 and tests the WCE bit, 0x04, in the page's third byte.
     * Byte 3 of the mode header gives the block descriptor length, so the byte sits at 4 + length
     * + 2, such as 14 for an 8-byte descriptor. Returns 4 when set, 0 when clear and 1 when the
     * read fails.
     */
    public int getHardDriveWriteCacheEnable(DeviceID drive) {

        ByteBlkRet rc = readDevModePage(drive, 64, 8);
        StorRet sRet = rc.getRet();
        if (sRet.iReturnCode != 0) {
            return 1;
        }

        ByteBlk inBuff = rc.getBlock();
        int offsetWCE = 4 + inBuff.getByte(3) + 2;
        return ((((int) inBuff.getByte(offsetWCE)) & 0x04) == 0x04) ? 4 : 0;
    }

    public InitiatorIDs getInitiatorIDs(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        InitiatorIDs info = new InitiatorIDs();
        StorRet ret = stdll.GetInitiatorIDs(address, info);
        return (ret.iReturnCode == 0 ? info : null);
    }

    public StorRet timeStampFirmware(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = stdll.TimeStampFirmware(address);
        return ret;
    }

    /**
     * Returns the library's status value, or 2 when the call fails; getConfiguration passes 2
     * itself for placeholder adapters.
     */
    public int checkCodeVersions(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];

        LVal status = new LVal();

        StorRet ret = stdll.CheckCodeVersions(address, status);

        if (ret.iReturnCode == 0) {
            return (int) status.getLong();
        }
        return 2;
    }

    /**
     * arrayID may carry bit 0x8000, as getConfig_createHLogDrv passes it for spanned arrays.
     */
    public AddrRet getLastVirtDev(int adapterID, int arrayID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iArrayID = arrayID;
        StorRet ret = new StorRet();
        ret = stdll.GetLastVirtDev(address);
        AddrRet aRet = new AddrRet();
        aRet.setAddr(address);
        aRet.setRet(ret);
        return aRet;
    }

    public int getNumAdapters() {
        return numAdapters;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public String getOperatingSystemVersion() {
        return operatingSystemVersion;
    }

    public String getServerName() {
        return serverName;
    }

    /**
     * Joins JCRM_USER_VERSION and the fixed text 700 with an asterisk.
     */
    public String getVersion() {
        StringBuffer sb = new StringBuffer();
        sb.append(Constants.JCRM_USER_VERSION);
        sb.append("*");
        sb.append("700");
        return sb.toString();
    }

    public ByteBlkRet getRaidStatistics(int adapterID, int inSize) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];

        StorRet ret = new StorRet();
        ByteBlk inBlock = new ByteBlk(inSize);
        ret = stdll.GetRaidStatistics(address, inBlock);
        ByteBlkRet newRet = new ByteBlkRet();
        newRet.setRet(ret);
        newRet.setBlock(inBlock);
        return newRet;
    }

    /**
     * Only the low byte of the options value is kept. getConfiguration treats a nonzero option as
     * this adapter not being the shared device and reads the channel and device the library left
     * in the returned address.
     */
    public SharedDevRet getSharedDeviceId(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];

        StorRet ret = new StorRet();
        IVal options = new IVal();
        ret = stdll.GetSharedDeviceId(address, options);
        SharedDevRet sDevRet = new SharedDevRet();
        sDevRet.setRet(ret);
        sDevRet.setOption((byte) options.getInt());
        sDevRet.setAddr(address);
        return sDevRet;
    }

    public StorRet getSlotPowerState(int adapterID, int LogicalSlotNumberIN) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        return stdll.GetSlotPowerState(address, LogicalSlotNumberIN);
    }

    /**
     * Returns a two-element Vector with the StorRet at index 0 and the LdTable at index 1, which
     * callers cast by position; getConfiguration uses whichTable 2 for the SLD table and 1 for the
     * HLD table.
     */
    public Vector getVirtDevLdTable(int adapterID, int whichTable) {
        Vector returnParams = new Vector();

        StorRet ret = new StorRet();
        StorAddr address = new StorAddr();
        LdTable ldTable1 = new LdTable(limits);

        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];

        ret = stdll.GetVirtDevLdTable(address, ldTable1, whichTable);

        returnParams.addElement(ret);
        returnParams.addElement(ldTable1);

        return returnParams;
    }

    public StorRet hotSwapRebuild(int adapterID, boolean enabled) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.HotSwapRebuild(address, enabled);
        return ret;
    }

    /**
     * Maps option 0 to command 3 and any other value to 2, and sends it through
     * IdentifyPhysicalDrive with the address naming the adapter and virtual device.
     */
    public StorRet identifyLogicalDrive(int adapterID, int virtDevID, short option) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iVirtDevID = virtDevID;
        StorRet ret = new StorRet();

        if (option == 0)
            option = 3;
        else
            option = 2; // identify stop

        ret = stdll.IdentifyPhysicalDrive(address, option);
        return ret;
    }

    /**
     * Option 0 becomes command 1, 5 and 6 pass through unchanged, and any other value becomes 0.
     */
    public StorRet identifyPhysicalDrive(DeviceID device, short option) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[device.getAdapterID()];
        address.iChannelID = device.getChannelID();
        address.iPhysDevID = device.getDeviceID();
        StorRet ret = new StorRet();

        switch (option) {
        case 0:
            option = 1;
            break;
        case 5:
        case 6:
            break;
        default:
            option = 0; // identify stop
            break;
        }
        ret = stdll.IdentifyPhysicalDrive(address, option);

        return ret;

    }

    /**
     * Command 4 with only the adapter addressed.
     */
    public StorRet identifyStop(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.IdentifyPhysicalDrive(address, (short) 4);
        return ret;
    }

    /**
     * Sends the listed devices with a zero sector count and their count k for virtual device
     * virtDevID; more devices than iMaxDevicesPerArray throw ArrayIndexOutOfBoundsException.
     */
    public StorRet increaseArraySize(int adapterID, short virtDevID, Vector deviceIDs) {
        StorAddr address = new StorAddr();
        AddrList addrList = new AddrList();
        ArraySize arraySize = new ArraySize();
        arraySize.lSectorCount = 0;

        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iVirtDevID = virtDevID;
        deviceIDs.size();
        int k;
        StorAddr[] storaddr = new StorAddr[limits.iMaxDevicesPerArray];
        for (int i = 0; i < limits.iMaxDevicesPerArray; i++) {
            storaddr[i] = new StorAddr();
        }
        k = 0;
        for (Enumeration eph = deviceIDs.elements(); eph.hasMoreElements();) {
            DeviceID newph = (DeviceID) eph.nextElement();
            storaddr[k].iAdapterID = adapterID;
            storaddr[k].iChannelID = newph.getChannelID();
            storaddr[k].iPhysDevID = newph.getDeviceID();
            addrList.addAddress(storaddr[k]);
            k++;
        }
        StorRet ret = new StorRet();
        ret = stdll.IncreaseArraySize(address, arraySize, addrList, k);
        return ret;
    }

    /**
     * Built the same way as increaseArraySize, with a zero-count DeviceSize in place of the
     * ArraySize.
     */
    public StorRet increaseVirtDevSizes(int adapterID, short virtDevID, Vector deviceIDs) {
        StorAddr address = new StorAddr();
        AddrList addrList = new AddrList();
        DeviceSize deviceSize = new DeviceSize();
        deviceSize.lSectorCount = 0;

        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iVirtDevID = virtDevID;

        deviceIDs.size();
        int k;
        StorAddr[] storaddr = new StorAddr[limits.iMaxDevicesPerArray];
        for (int i = 0; i < limits.iMaxDevicesPerArray; i++) {
            storaddr[i] = new StorAddr();
        }
        k = 0;
        for (Enumeration eph = deviceIDs.elements(); eph.hasMoreElements();) {
            DeviceID newph = (DeviceID) eph.nextElement();
            storaddr[k].iAdapterID = adapterID;
            storaddr[k].iChannelID = newph.getChannelID();
            storaddr[k].iPhysDevID = newph.getDeviceID();
            addrList.addAddress(storaddr[k]);
            k++;
        }
        StorRet ret = new StorRet();
        ret = stdll.IncreaseVirtDevSizes(address, deviceSize, addrList, k);
        return ret;
    }

    /**
     * Always passes option 0 to InitializeVirtDev.
     */
    public StorRet initializeVirtDev(int adapterID, int virtDevID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iVirtDevID = virtDevID;

        StorRet ret = new StorRet();
        ret = stdll.InitializeVirtDev(address, (short) 0);
        return ret;
    }

    /**
     * Reads the configuration held on the device itself, flag true, into a throwaway RaidConfig;
     * only the return code is handed back.
     */
    public StorRet isDeviceResponding(DeviceID device) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[device.getAdapterID()];
        address.iChannelID = device.getChannelID();
        address.iPhysDevID = device.getDeviceID();
        StorRet ret = new StorRet();

        RaidConfig raidConfig = new RaidConfig(limits);
        ret = stdll.GetAdapterRaidConfig(address, raidConfig, true);
        return ret;
    }

    /**
     * Passes the fixed value 0x80 as the last argument to MergeVirtDev.
     */
    public StorRet mergeLogicalDrive(int adapterID, short mergeGroupId, boolean self) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.MergeVirtDev(address, mergeGroupId, self, (short) 0x80);
        return ret;
    }

    /**
     * List entries carry the library adapter ID from adapterIndex together with each device's
     * channel and device ID; k gives the number of entries.
     */
    public StorRet modifyArrayRaidLevel(int adapterID, int arrayID, short newRaidLevel, Vector deviceIDs) {
        StorAddr address = new StorAddr();
        AddrList addrList = new AddrList();

        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iArrayID = arrayID;

        deviceIDs.size();
        int k;
        StorAddr[] storaddr = new StorAddr[limits.iMaxDevicesPerArray];
        for (int i = 0; i < limits.iMaxDevicesPerArray; i++) {
            storaddr[i] = new StorAddr();
        }
        k = 0;
        for (Enumeration eph = deviceIDs.elements(); eph.hasMoreElements();) {
            DeviceID newph = (DeviceID) eph.nextElement();
            storaddr[k].iAdapterID = adapterIndex.iAdapIndex[adapterID];
            storaddr[k].iChannelID = newph.getChannelID();
            storaddr[k].iPhysDevID = newph.getDeviceID();
            addrList.addAddress(storaddr[k]);
            k++;
        }
        StorRet ret = new StorRet();
        ret = stdll.ModifyArrayRaidLevel(address, newRaidLevel, addrList, k);
        return ret;
    }

    /**
     * Reads modePage into an inSize-byte block, which is returned with the StorRet even on
     * failure.
     */
    public ByteBlkRet readDevModePage(DeviceID drive, int inSize, int modePage) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[drive.getAdapterID()];
        address.iChannelID = drive.getChannelID();
        address.iPhysDevID = drive.getDeviceID();

        StorRet ret = new StorRet();
        ByteBlk inBlock = new ByteBlk(inSize);
        ret = stdll.ReadModePageCmnd(address, inBlock, modePage);
        ByteBlkRet newRet = new ByteBlkRet();
        newRet.setRet(ret);
        newRet.setBlock(inBlock);
        return newRet;
    }

    /**
     * On success an adapter held at -5 goes back to 0, so the next getConfiguration sets it up and
     * reads its configuration again.
     */
    public StorRet resetAdapterRaidConfig(int adapterID, boolean factoryDefaults) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = stdll.ResetAdapterRaidConfig(address, factoryDefaults);

        if (ret.iReturnCode == 0) {
            if (adapterStatus[adapterID] == -5)
                adapterStatus[adapterID] = 0;
        }
        return ret;
    }

    public StorRet resetNewAdapter(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        return stdll.ResetNewAdapter(address);
    }

    public StorRet restartMigration(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.RestartMigration(address);
        return ret;
    }

    public StorRet setAdapChanInitID(int adapterID, int channelID, int id) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iChannelID = channelID;
        StorRet ret = new StorRet();
        ret = stdll.SetAdapChanInitID(address, id);
        return ret;
    }

    public StorRet setAdapterDefective(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        return stdll.SetAdapterDefective(address);
    }

    /**
     * Restores the config from the drives, flag false; on success it lifts a -5 status just as
     * resetAdapterRaidConfig does.
     */
    public StorRet setAdapterRaidConfigFromDevice(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.SetAdapterRaidConfigFromDevice(address, false);

        if (ret.iReturnCode == 0) {
            if (adapterStatus[adapterID] == -5)
                adapterStatus[adapterID] = 0;
        }
        return ret;
    }

    /**
     * Names one device, flag true, but leaves adapterStatus untouched.
     */
    public StorRet setAdapterRaidConfigFromSpecificDevice(DeviceID device) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[device.getAdapterID()];
        address.iChannelID = device.getChannelID();
        address.iPhysDevID = device.getDeviceID();
        StorRet ret = new StorRet();
        ret = stdll.SetAdapterRaidConfigFromDevice(address, true);
        return ret;
    }

    public StorRet setCopyBackMode(int adapterID, boolean enabled) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.SetCopyBackMode(address, enabled);
        return ret;
    }
    
    public StorRet setAttendanceMode(int adapterID, boolean enabled) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.SetAttendanceMode(address, enabled);
        return ret;
    }

    public StorRet setBiosMappingMode(int adapterID, short mode) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.SetBiosMappingMode(address, mode);
        return ret;
    }

    public StorRet setClusterPartnerId(int adapterID, String id) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.SetClusterPartnerId(address, id);
        return ret;
    }

    public StorRet setDevXferSpeed(int adapterID, int channelID, int speed) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iChannelID = channelID;
        StorRet ret = new StorRet();
        ret = stdll.SetDevXferSpeed(address, speed);
        return ret;
    }

    public StorRet setHostConfigId(int adapterID, String id) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.SetHostConfigId(address, id);
        return ret;
    }

    /**
     * Only the slot number and state reach the library; adapterID is not used.
     */
    public StorRet setHotSwapState(int adapterID, int LogicalSlotNumberIN, boolean hotSwapState) {
        return stdll.SetHotSwapState(LogicalSlotNumberIN, hotSwapState);
    }

    public StorRet setMergeGroupId(int adapterID, int virtDevID, short mergeGroupId, boolean sharedDev) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iVirtDevID = virtDevID;
        StorRet ret = new StorRet();
        ret = stdll.SetMergeGroupId(address, mergeGroupId, sharedDev);
        return ret;
    }

    public StorRet setPhysDevState(DeviceID device, short state) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[device.getAdapterID()];
        address.iChannelID = device.getChannelID();
        address.iPhysDevID = device.getDeviceID();
        StorRet ret = new StorRet();
        ret = stdll.SetPhysDevState(address, state);
        return ret;
    }

    /**
     * Sets lMap to 0x80000000 on the address before the call.
     */
    public StorRet setReadAheadMode(int adapterID, boolean mode) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.lMap = (long) 0x80000000;
        StorRet ret = new StorRet();
        ret = stdll.SetReadAheadMode(address, mode);
        return ret;
    }

    public StorRet setRebuildPriority(int adapterID, short priority) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.SetRebuildPriority(address, priority);
        return ret;
    }

    /**
     * Wraps optionsIN in an IVal for the library; getConfiguration calls this with channel 0,
     * device 0 and option 0.
     */
    public StorRet setSharedDeviceId(DeviceID device, int optionsIN) {
        IVal options = new IVal(optionsIN);
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[device.getAdapterID()];
        address.iChannelID = device.getChannelID();
        address.iPhysDevID = device.getDeviceID();
        StorRet ret = new StorRet();
        ret = stdll.SetSharedDeviceId(address, options);
        return ret;
    }

    public StorRet setSlotPowerState(int adapterID, int LogicalSlotNumberIN, boolean slotPowerState) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        return stdll.SetSlotPowerState(address, LogicalSlotNumberIN, slotPowerState);
    }

    public StorRet setStripeSliceSize(int adapterID, int size) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.SetStripeSliceSize(address, size);
        return ret;
    }

    /**
     * Reads status and mode for adapter i. A failed call sets status 1 and leaves the mode as it
     * was; a successful one stores the mode and keeps a status of 0 or -5, turning any other value
     * into 1.
     */
    private void setupAdapter(int i) {
        StorAddr storaddr = new StorAddr();
        AdapterStatus currentAdapterStatus = new AdapterStatus();

        storaddr.iAdapterID = adapterIndex.iAdapIndex[i];
        StorRet ret = stdll.AdapterStatus(storaddr, currentAdapterStatus);

        if (ret.iReturnCode != 0) {
            adapterStatus[i] = 1;
        } else {
            adapterStatus[i] = currentAdapterStatus.iAdapStatus;
            adapterMode[i] = currentAdapterStatus.iAdapState;

            if (adapterStatus[i] != 0
                    && adapterStatus[i] != -5) {
                adapterStatus[i] = 1;
            }
        }
    }

    /**
     * Changes a drive's write cache enable bit through SCSI mode pages. Without stored support it
     * returns -1; it then reads the changeable-values page 0x48 and returns -5 unless WCE is
     * changeable and the page byte matches, then reads the current page 8, edits the bit and
     * writes the page back, returning the first failing StorRet.
     */
    public StorRet setHardDriveWriteCacheEnable(DeviceID drive, int newState) {

        StorRet rc = new StorRet();
        ByteBlkRet bRc = new ByteBlkRet();

        if (hardDriveStatus.getDriveSupportsWriteCacheEnable(drive) == false) {
            rc.iReturnCode = -1;
            return rc;
        }

        // Get mask page
        bRc = readDevModePage(drive, 64, 0x48);

        rc = bRc.getRet();
        if (rc.iReturnCode != 0) {
            return rc;
        }

        // Get WCE bit set/unset status from mask page
        ByteBlk maskBlock = bRc.getBlock();
        // Same offset arithmetic as getHardDriveWriteCacheEnable; offsetWCE - 2 is the page code
        // byte, which must read -120, the signed value of 0x88.
        int offsetWCE = 4 + maskBlock.getByte(3) + 2;
        if (((((int) maskBlock.getByte(offsetWCE)) & 0x04) != 0x04)
                || (((int) maskBlock.getByte(offsetWCE - 2)) != -120)) {
            rc.iReturnCode = -5;
            return rc;
        }
        // Get current state into writeBlock so that we can then modify the page
        bRc = readDevModePage(drive, 64, 0x08);
        rc = bRc.getRet();
        if (rc.iReturnCode != 0) {
            return rc;
        }

        // Update current WCE bit in writeBlock
        ByteBlk readBlock = bRc.getBlock();
        // writeBlock copies the current page, sized to the bytes actually transferred, so the
        // write sends back exactly what was read apart from the edited bits.
        int readCount = readBlock.getBytesXferLen();
        ByteBlk writeBlock = new ByteBlk(readCount);
        writeBlock.setBytesXferred(readCount, readBlock.getBytesXferred());
        byte newByte = writeBlock.getByte(offsetWCE);

        // newState 4 sets bit 0x04; any other value clears it with mask 0xfb.
        if (newState == 4)
            newByte |= 0x04;
        else
            newByte &= 0xfb;

        writeBlock.setByte(offsetWCE, newByte);

        // Update PS bit in writeBlock
        newByte = writeBlock.getByte(2);
        // Mask 0xef clears bit 0x10 of header byte 2 before the page is written.
        newByte &= 0xef;
        writeBlock.setByte(2, newByte);

        // Write modified mode page back out to device
        rc = writeDevModePage(drive, writeBlock, 8);
        if (rc.iReturnCode != 0) {
            return rc;
        }

        return rc;
    }

    public StorRet setWritePolicy(int adapterID, int virtDevID, short writeMethod) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iVirtDevID = virtDevID;
        StorRet ret = new StorRet();
        ret = stdll.SetWritePolicy(address, writeMethod);
        return ret;
    }

    /**
     * option is passed through unchanged to SynchronizeVirtDev.
     */
    public StorRet synchronizeVirtDev(int adapterID, int virtDevID, short option) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iVirtDevID = virtDevID;

        StorRet ret = new StorRet();
        ret = stdll.SynchronizeVirtDev(address, option);
        return ret;
    }

    public StorRet unblockGoodAdapter(int adapterID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        return stdll.UnblockGoodAdapter(address);
    }

    public StorRet unblockVirtDev(int adapterID, int virtDevID) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        address.iVirtDevID = virtDevID;
        StorRet ret = new StorRet();
        ret = stdll.UnBlockVirtDev(address);
        return ret;
    }

    public StorRet unMergeLogicalDrive(int adapterID, short mergeGroupId, boolean self) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[adapterID];
        StorRet ret = new StorRet();
        ret = stdll.UnMergeVirtDev(address, mergeGroupId, self);
        return ret;
    }

    public StorRet writeDevModePage(DeviceID device, ByteBlk writeBlock, int modePage) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[device.getAdapterID()];
        address.iChannelID = device.getChannelID();
        address.iPhysDevID = device.getDeviceID();

        StorRet ret = new StorRet();
        ret = stdll.WriteModePageCmnd(address, writeBlock, modePage);
        return ret;
    }

    /**
     * stdll is static, so this acts on the library object every instance uses.
     */
    public void destructDllObject() {
        stdll.DestructDllObject();
    }

    // calculate systems free space
    public int getArrayFreeSpace(int adapterId, BasicArray array) {
        StorAddr storaddr = new StorAddr();
        RaidConfig raidconfig = new RaidConfig(limits);

        storaddr.iAdapterID = adapterIndex.iAdapIndex[adapterId];
        if (adapterStatus[adapterId] == 1) {
            return 0;
        }

        StorRet ret = stdll.GetAdapterRaidConfig(storaddr, raidconfig, false);
        if (ret.iReturnCode != 0) {
            logger.warn("GetAdapterRaidConfig failed (" + ret.iReturnCode + ")");
            return 0;
        }

        return getArrayFreeSpace(adapterId, array, raidconfig);
    }

    // calculate free space for passed in systems and array
    public int getArrayFreeSpace(int adapterId, BasicArray array, RaidConfig raidconfig) {
        long ulSmallestSectorCount = Long.MAX_VALUE;

        Vector logicalDrives = array.getLogicalDriveCollection(null);
        if (logicalDrives.isEmpty())
            return 0;

        VirtDrvParms virtDrvParms = raidconfig
                .getVirtDrvParms(((BasicLogicalDrive) logicalDrives.lastElement()).getID());
        if (virtDrvParms == null)
            return 0;

        for (int i = 0; i < virtDrvParms.bNoOfChunkUnits; i++) {
            byte channel = virtDrvParms.bChannel[i];
            byte target = virtDrvParms.bTarget[i];
            if (raidconfig.getDevState(channel, target).iBlockCount < ulSmallestSectorCount)
                ulSmallestSectorCount = raidconfig.getDevState(channel, target).iBlockCount;
        }

        long ulTotalSectorCount = (ulSmallestSectorCount * virtDrvParms.bNoOfChunkUnits);
        long ulUsedSectorCount = ((long) (virtDrvParms.iStartSect[0] + virtDrvParms.iNoOfSect[0]) * virtDrvParms.bNoOfChunkUnits);

        return ((int) ((ulTotalSectorCount - ulUsedSectorCount) / 2048));
    }

    // calculate free space for systems only
    public int getArrayFreeSpace(BasicArray array, RaidConfig raidconfig) {
        long ulSmallestSectorCount = Long.MAX_VALUE;

        Vector logicalDrives = array.getLogicalDriveCollection(null);
        if (logicalDrives.isEmpty())
            return 0;

        VirtDrvParms virtDrvParms = raidconfig
                .getVirtDrvParms(((BasicLogicalDrive) logicalDrives.lastElement()).getID());
        if (virtDrvParms == null)
            return 0;

        // With no chunk units the smallest count stays Long.MAX_VALUE, but the total multiplies it
        // by 0.
        for (int i = 0; i < virtDrvParms.bNoOfChunkUnits; i++) {
            byte channel = virtDrvParms.bChannel[i];
            byte target = virtDrvParms.bTarget[i];
            if (raidconfig.getDevState(channel, target).iBlockCount < ulSmallestSectorCount)
                ulSmallestSectorCount = raidconfig.getDevState(channel, target).iBlockCount;
        }

        long ulTotalSectorCount = (ulSmallestSectorCount * virtDrvParms.bNoOfChunkUnits);
        long ulUsedSectorCount = ((long) (virtDrvParms.iStartSect[0] + virtDrvParms.iNoOfSect[0]) * virtDrvParms.bNoOfChunkUnits);

        return ((int) ((ulTotalSectorCount - ulUsedSectorCount) / 2048));
    }

    /**
     * Returns null after two failed reads one second apart; an interrupt during the wait skips the
     * retry and logs the first failure's code.
     */
    private SafteConfig getSafteConfig(StorAddr storaddr) {
        // return SAFTE config, retry once if first attempt fails
        SafteConfig config = new SafteConfig();
        StorRet ret = stdll.GetSafteConfig(storaddr, config);

        if (ret.iReturnCode == 0) {
            return config;
        } else {
            // wait a second and retry
            try {
                Thread.sleep(1000);
                ret = stdll.GetSafteConfig(storaddr, config);
                if (ret.iReturnCode == 0) {
                    return config;
                }
            } catch (InterruptedException ie) {
            }
        }

        logger.warn("Failed to get safte config (2nd try) : return code is " + ret.iReturnCode);
        return null;
    }

    /**
     * Same retry rule as getSafteConfig: null after two failures, and an interrupt skips the
     * second attempt.
     */
    private SafteStatus getSafteStatus(StorAddr storaddr) {
        // return SAFTE status, retry once if first attempt fails
        SafteStatus status = new SafteStatus();
        StorRet ret = stdll.GetSafteStatus(storaddr, status);

        if (ret.iReturnCode == 0) {
            return status;
        } else {
            // wait a second and retry
            try {
                Thread.sleep(1000);
                ret = stdll.GetSafteStatus(storaddr, status);
                if (ret.iReturnCode == 0) {
                    return status;
                }
            } catch (InterruptedException ie) {
            }
        }

        logger.warn("Failed to get safte status (2nd try) : return code is " + ret.iReturnCode);
        return null;
    }

    /**
     * Reads the configuration stored on a device, flag true, and returns it with the StorRet;
     * getConfiguration merges it only on a zero code.
     */
    private ConfigRet getAdapterRaidConfigFromDevice(DeviceID device) {
        StorAddr address = new StorAddr();
        address.iAdapterID = adapterIndex.iAdapIndex[device.getAdapterID()];
        address.iChannelID = device.getChannelID();
        address.iPhysDevID = device.getDeviceID();

        StorRet ret = new StorRet();
        RaidConfig raidConfig = new RaidConfig(limits);
        ret = stdll.GetAdapterRaidConfig(address, raidConfig, true);

        ConfigRet cRet = new ConfigRet();
        cRet.setRet(ret);
        cRet.setConfig(raidConfig);
        return cRet;
    }

    /**
     * Refreshes on the first check, then once uptime is at least the rate and that many seconds
     * have passed since the last refresh. With rate 60: a first call at 30 s refreshes and stores
     * 30, at 70 s only 40 seconds have passed, at 95 s it refreshes. A refresh stored at 0 s
     * leaves the zero test true for the next call.
     */
    private boolean isTimeToRefreshExtendedBatteryData() {
        long sysUpTime = ((System.currentTimeMillis() - startTime) / 1000);
        
        if ((timeOfLastExtendedBatteryDataRefresh == 0) || ((sysUpTime >= refreshExtendedBatteryDataRate) 
                && (sysUpTime -timeOfLastExtendedBatteryDataRefresh >= refreshExtendedBatteryDataRate))){
            timeOfLastExtendedBatteryDataRefresh = sysUpTime;
            return true;
        }

        return false;
    }

    /**
     * Prints the configuration tree and the driver versions of adapters 0 and 1.
     */
    public static void main(String[] args) {
        ServeRaidDataProc dp = new ServeRaidDataProc();

        RaidSystem raidSystem = dp.getConfig();
        System.out.println(raidSystem.toNestedString(0));

        System.out.println("driver 1 : " + dp.getDeviceDriverVersion(0));
        System.out.println("driver 2 : " + dp.getDeviceDriverVersion(1));
    }

}
