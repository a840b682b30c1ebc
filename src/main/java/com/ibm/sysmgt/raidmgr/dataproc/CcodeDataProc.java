/*
 * Manages RAID controllers through native JNI methods and keeps a cached RaidSystem model of the
 * server built from XML the native layer returns. Most public operations look up the adapter and
 * often the logical drive in a fresh copy of the configuration, build a TAddr address, call a
 * private native method, and then either rebuild the cache at once with forceCacheUpdate or only
 * mark it dirty. getConfiguration is the single place the model is rebuilt: it parses the
 * configuration XML, attaches each adapter's DDD log, records the adapter count and overall
 * status, and stores a clone. The native library object must be constructed in the constructor
 * before any other native call, and destructDllObject releases it.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeConfigParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeDiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeEventParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event.CcodeEvent;
import com.ibm.sysmgt.raidmgr.dataproc.jni.CcodeRet;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddrCollection;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TProgress;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.SnapshotParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.MethodNotSupportedException;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

/**
 * One instance owns one native library object. The dirty flag and cached RaidSystem are shared by
 * every operation, and the shared text buffers below are read right after the native call that
 * precedes them.
 */
public class CcodeDataProc
    extends AbstractDataProc
    implements Constants
{
    /**
     * Instance variables
     */
    private boolean  DLLPresent = false;

    /**
     * Set once in the constructor and passed to every new RaidSystem that getConfiguration builds.
     */
    private String   serverName;
    private String   operatingSystem;
    private String   operatingSystemVersion;
    private String   deviceDriverVersion;
    /**
     * Read by getEvents as the raw event text right after the native getEvents returns code 0.
     */
    private String   eventsBuffer;
    /**
     * Read by getConfiguration as the configuration XML right after getSystemConfig returns code
     * 0.
     */
    private String   xmlConfigBuffer;
    /**
     * Read as the log XML right after a successful getControllerLog. getAdapterEventLog and the
     * DDD log pass in getConfiguration both use it, so each log call replaces what the previous
     * one left.
     */
    private String   xmlLogBuffer;
    /**
     * The last model getConfiguration built. Callers get clones of it, never this instance. It
     * stays null until a rebuild finishes.
     */
    private RaidSystem cachedRaidSystem;
    /**
     * Starts true so the first getConfiguration call builds the model. forceCacheUpdate and
     * setCachedConfigDirty(true) set it; a successful parse or the file fallback clears it.
     */
    private boolean    dirtyCachedConfig = true;

    /**
     * The three parsers stay null if parser creation throws, or if the native path finds no
     * controllers. getConfiguration and getAdapterEventLog check them for null before use.
     */
    private CcodeConfigParser    configParser;
    private CcodeEventParser     eventParser;
    private CcodeLogParser       logParser;

    /**
     * Adapter count from the most recent rebuild. It stays 0 until a rebuild reaches the counting
     * step.
     */
    private int                   numAdapters = 0;

    private static Logger logger = Logger.getLogger(CcodeDataProc.class);
    
    /**
     * Native methods
     */
     private static native CcodeRet constructDLL();
    /**
    * Constructor.
    */
    public CcodeDataProc()
    {
        // These must be set before getConfig runs below, because getConfiguration passes them to
        // the RaidSystem constructor.
        operatingSystem = JCRMOS.getOsName();
        operatingSystemVersion = JCRMOS.getOsVersion();
        serverName = JCRMNet.getHostName();

        // Boolean.getBoolean is true only when the system property enable.ccode.xml equals "true",
        // ignoring case. In that mode constructDLL is never called, DLLPresent stays false, and
        // getConfiguration reads the model from the ccode.xml file instead of a controller.
        if(Boolean.getBoolean("enable.ccode.xml"))
        {
            try {
                String xml = null;

                // The config parser has to exist before getConfig, since getConfiguration parses
                // only when configParser is non-null.
                configParser = new CcodeConfigParser(this);
                // The event and log parsers are created after this call, so logParser is still
                // null here. This first build therefore skips loading the DDD logs.
                cachedRaidSystem = getConfig();

                eventParser = new CcodeEventParser(this);

                logParser = new CcodeLogParser(this);

            } catch (Exception e) {
                // If any step throws, the parsers not yet created remain null for the life of this
                // object.
                logger.error("Could not create parser", e);
            }
        } else {
            // The native library object is constructed first; every later native call in this
            // class depends on it.
            CcodeRet ret = constructDLL();
            if (ret.iReturnCode != 0) {
                logger.error(
                    "Could not construct STORFSA, returned " +
                    ret.toDebugString());
            } else {
                // DLLPresent must be true before getControllerCount, which otherwise returns 0
                // without asking the library.
                DLLPresent = true;
                // With no controllers reported, no parser is created and no configuration is read
                // during construction.
                if ( getControllerCount() > 0 ) {
                    try {
                        String xml = null;

                        configParser = new CcodeConfigParser(this);
                        cachedRaidSystem = getConfig();

                        eventParser = new CcodeEventParser(this);

                        logParser = new CcodeLogParser(this);
                    } catch (Exception e) {
                        logger.error("Could not create parser", e);
                    }
                }
            }
        }
    }

    /*
     * @return true if STORFSA is loaded and initialized successfully.
     */
    public boolean isDLLPresent()
    {
        return DLLPresent;
    }


    /**
     * @param p Adapter, logical drive and new name
     * @return StorRet Return code
     */
    public StorRet changeLogicalDriveName(ChangeNameParms p)
    {
        // The lookup runs against a fresh copy of the configuration. When the adapter is missing,
        // ld is null, which skips the native call.
        RaidSystem raidSystem = this.getConfig();
        Adapter    ad         = raidSystem.getAdapter(p.getAdapterID());
        LogicalDrive     ld         = ad != null ? ad.getLogicalDrive(p.getLogicalDriveID()) : null;
        if (ld != null) {
            // Uses the drive's own address from the model rather than building a TAddr from the
            // IDs.
            CcodeRet ret = this.changeLogicalDriveName(ld.getAddr(),p.getName());
            this.forceCacheUpdate();
            return ret;
        }
        // A missing adapter or drive gives -3 here, while most lookups in this class return -2.
        return new CcodeRet(-3);

    }

    // native method for changeLogicalDriveName
    private native CcodeRet changeLogicalDriveName(TAddr addr, String logicalDriveName );


    /**
     * @param parms Adapter and logical drive
     * @param taskID
     * @return StorRet Return Code
     */
    public StorRet abortTask(LogicalDriveParms parms, int taskID)
    {
        // The task ID sent to the native layer comes from the logical drive's progress in the
        // current configuration.
        RaidSystem system    = getConfig();
        int adapterID            = parms.getAdapterID();
        int logicalID            = parms.getLogicalDriveID();
        // The address names only the adapter; the task ID alone identifies the task to abort.
        TAddr addr = new TAddr(adapterID);
        Adapter adapter = system.getAdapter(adapterID);
        if(adapter==null) return new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(logicalID);
        if(logicalDrive==null) return new StorRet(-2);
        // After the abort the cache is rebuilt, so the drive's progress shows the result on the
        // next getConfig.
        CcodeRet ret = this.abortTask(addr,logicalDrive.getProgress().taskID);
        forceCacheUpdate();
        return ret;
    }


    // Native
    private native CcodeRet abortTask(TAddr addr,int taskID);



/**

     * @param parms Adapter, task ID and task priority
     * @return StorRet The return code.
     */
    public StorRet setTaskPriority(LogicalDriveParms parms)
    {
        // Maps the caller's priority onto the reversed native scale: 0 becomes 2, 1 stays 1, 2
        // becomes 0, and any other value becomes 1. For example, taskPriority 0 sends 2 to the
        // native call.
        int p=0;
        int adapterID            = parms.getAdapterID();
        int taskPriority         = parms.getTaskPriority();
        int taskID               = parms.getTaskID();
        TAddr addr               = new TAddr(adapterID);
        // Checks the adapter against cachedRaidSystem directly, without calling getConfig, so no
        // rebuild or clone happens here.
        Adapter adapter          = this.cachedRaidSystem.getAdapter(adapterID);
        if( adapter==null) return new CcodeRet(-2);
        switch(taskPriority)
        {
          case 0:
                   p=2;
                   break;
          case 1:
                   p=1;
                   break;
          case 2:
                   p=0;
                   break;
          default:
                   p=1;
        }
        // The address holds only the adapter; taskID selects the task on that controller.
        CcodeRet ret = setTaskPriority(addr,taskID,p);
        forceCacheUpdate();
        return ret;
    }
    // Native method
    native CcodeRet setTaskPriority(TAddr addr,int taskID,int priority);


    /**
     * @param adapterID Adapter number
     * @return int Version check result.
     */
    public int checkCodeVersions(int adapterID)
    {
        // Passes the native integer through unchanged. No cache refresh follows, because nothing
        // is modified.
        return checkVersions(adapterID);
    }
    // Native method
    native int checkVersions(int adapterID);


    /**
     * @param parms Adapter and logical drive
     * @return ProgressRet Progress code.
     */
    public ProgressRet checkProgress(LogicalDriveParms parms)
    {
        // The drive form puts the logical drive ID in the third TAddr argument; positions not
        // addressed are filled with Integer.MAX_VALUE.
        logger.debug("Adapter " + parms.getAdapterID() + ", LD " + parms.getLogicalDriveID());
        return checkProgress(new TAddr(parms.getAdapterID(), Integer.MAX_VALUE, parms.getLogicalDriveID(), Integer.MAX_VALUE, Integer.MAX_VALUE));
    }


    /**
     * @param parms Adapter, channel and device
     * @return ProgressRet Progress code.
     */
    public ProgressRet checkProgress(DeviceParms parms)
    {
        // The device form puts channel and device in the last two TAddr arguments and fills the
        // logical-drive position with Integer.MAX_VALUE.
        return checkProgress(new TAddr(parms.getAdapterID(), Integer.MAX_VALUE, Integer.MAX_VALUE, parms.getChannelID(), parms.getDeviceID()));
    }

    /**
     * Has three outcomes: in XML mode, a return code of 0 with an empty Progress; without the
     * library, -3 with no Progress; otherwise a Progress converted from the native TProgress.
     */
    private ProgressRet checkProgress(TAddr addr)
    {


        // In XML mode there is no controller to ask, so success with a blank Progress is returned
        // without any native call.
        if(Boolean.getBoolean("enable.ccode.xml")) {
            ProgressRet pRet=new ProgressRet();
            pRet.setRet(new StorRet(0));
            pRet.setProgress(new Progress());
            return pRet;

        }
        // Do the conventional execution JNI.
        if(!DLLPresent)
        {
            ProgressRet pRet=new ProgressRet();
            pRet.setRet(new StorRet(-3));
            return pRet;
        }

        // The native getProgress fills this object in place; its fields are then read through the
        // getters below.
        TProgress tProgress = new TProgress();

        this.getProgress(addr, tProgress);
        logger.debug(tProgress.toDebugString());

        Progress progress   = new Progress();
        // Type, status and priority go through the DataProcConstants RaidLib-to-JCRM mappers. The
        // percent is narrowed to a byte.
        progress.bOpcode               =(byte)DataProcConstants.taskType_RaidLibToJCRM(tProgress.getType());
        progress.setLogicalDriveID( Integer.MAX_VALUE );
        progress.bStatus               =(byte)DataProcConstants.taskState_RaidLibToJCRM(tProgress.getStatus());
        progress.bPercentComplete      =(byte)tProgress.getPercent();
        progress.bSLDVirtDrive         =(byte)-1;
        progress.taskID                =tProgress.getTaskID();
        progress.taskPriority          =DataProcConstants.taskPriority_RaidLibToJCRM(tProgress.getPriority());
        // The adapter ID comes from the request address; channel, target and logical drive come
        // from the native result.
        progress.setAdapterID( addr.getAdapter() );
        progress.setChannelID( tProgress.getChannel() );
        progress.setTargetID( tProgress.getDevice() );
        progress.setLogicalDriveID( tProgress.getLogicalDrive() );
        // Compared after the opcode is converted, so 15 and 5 are JCRM task types.
        if((progress.bOpcode==15)||
           (progress.bOpcode==5 ))
        {
            // Mark the check option for these task types
           progress.bCheckOption=(byte)0x80;
        }

        // Successful results carry a StorRet from its no-argument constructor together with the
        // filled Progress.
        ProgressRet pRet=new ProgressRet();
        pRet.setRet(new StorRet());
        pRet.setProgress(progress);
        return pRet;
    }
    // Native
    private native CcodeRet getProgress(TAddr addr, TProgress progress);


    /**
     * @param parms Hot spare device and logical drive
     * @return StorRet Return code.
     */
    public StorRet createAssignedHotSpare(AssignedHotSpareParms parms)
    {
        // The logical address is adapter plus logical drive. The physical address is built from
        // the device ID that identifies the hot spare drive.
        TAddr addrLog = new TAddr(parms.getAdapterID());
        addrLog.setLogicalDrive(parms.getLogicalDriveID());
        TAddr addrPhy = new TAddr(parms.getDeviceID());
        CcodeRet ret = this.createAssignedHotSpare(addrPhy,addrLog);
        // Only marks the cache dirty, so the model is rebuilt lazily at the next getConfig rather
        // than immediately.
        this.setCachedConfigDirty(true);
        return ret;
    }

    // native createAssignedHotSpare
    private native CcodeRet createAssignedHotSpare(TAddr physicalAddr, TAddr logicalAddr);


    /**
     * @param parms object containing logical drive spec
     * @return StorRet Return code
     */
    public StorRet createLogDrv(ContainerParms parms)
    {
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        // These setters overwrite parms with native values, so the caller's object holds converted
        // values afterwards. Passing the same object in again would convert them a second time.
        parms.setRaidLevel(DataProcConstants.raidLevel_JCRMToRaidLib(parms.getRaidLevel()));
        parms.setWriteCacheMode(DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(parms.getWriteCacheMode()));
        parms.setReadCacheMode(DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(parms.getReadCacheMode()));
        parms.setInitPriority(DataProcConstants.taskPriority_JCRMToRaidLib(parms.getInitPriority()));
        logger.debug(parms.toSimpleXML());

        // The XML is generated again after the conversions, so the native layer receives RaidLib
        // values, the same text the debug line logs.
        StorRet ret = this.createLogicalDrive(parms.getAddr(), parms.toSimpleXML());
        forceCacheUpdate();
        return ret;
    }
    // Native
    private native CcodeRet createLogicalDrive(TAddr addr, String xml);

    /**
     * @param parms object containing snapshot logical drive spec
     * @return StorRet Return code
     */
     public StorRet createSnapshot(SnapshotParms parms)
     {

        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        RaidSystem system = this.getConfig();
        Adapter  adapter =
            system.getAdapter(parms.getAdapterID());
        // The second StorRet value tells which lookup failed: 1 for the adapter, 2 for the parent
        // drive, 3 for the child drive.
        if(adapter == null)
            return new StorRet(-2, 1);
        LogicalDrive parent = adapter.getLogicalDrive(parms.getParentID());
        TAddr parentAddr = null;
        if(parent == null)
            return new StorRet(-2, 2);
        parentAddr = new TAddr(parms.getAdapterID());
        parentAddr.setLogicalDrive(parms.getParentID());
        LogicalDrive child = adapter.getLogicalDrive(parms.getChildID());
        TAddr childAddr = null;
        if(child == null)
            return new StorRet(-2, 3);
        childAddr = new TAddr(parms.getAdapterID());
        childAddr.setLogicalDrive(parms.getChildID());

        // Both addresses sit on the same adapter; isBackup is passed through unchanged.
        CcodeRet ret = this.createSnapshot(parentAddr, childAddr, parms.isBackup());
        this.forceCacheUpdate();
        return ret;
     }
     private native CcodeRet createSnapshot(TAddr parentAddr, TAddr childAddr, boolean backup);

    /**
     * @param parms object containing snapshot logical drive spec
     * @return StorRet Return code
     */
     public StorRet removeSnapshot(SnapshotParms parms)
     {

        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        RaidSystem system = this.getConfig();
        Adapter  adapter =
            system.getAdapter(parms.getAdapterID());
        // The second StorRet value is 1 for a missing adapter and 2 for a missing child drive.
        if(adapter == null)
            return new StorRet(-2, 1);
        LogicalDrive child = adapter.getLogicalDrive(parms.getChildID());
        TAddr childAddr = null;
        if(child == null)
            return new StorRet(-2, 2);

        childAddr = new TAddr(parms.getAdapterID());
        childAddr.setLogicalDrive(parms.getChildID());
        // When the child's progress carries opcode -54, its running task is aborted before
        // removal. That abort looks the drive up again, refreshes the cache itself, and its return
        // code is not part of the result.
        if(child.getProgress().getOpcode() == -54)
        {
            this.abortTask(new LogicalDriveParms(child.getAdapterID(), Integer.MAX_VALUE, child.getID()),child.getProgress().taskID);
        }
        CcodeRet ret = this.removeSnapshot(childAddr);
        this.forceCacheUpdate();
        return ret;
     }
     private native CcodeRet removeSnapshot(TAddr childAddr);




    /**
     * @param adapterID Adapter number
     * @return StorRet Return Code
     */
    public StorRet deleteAllArrays(int adapterID)
    {
        // Deletes logical drives only, one native call each, and keeps going after a failure.
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        else{
            // Starts as success and is replaced by every failing result, so the last failure wins.
            // For example, with three drives where the second and third fail, the third drive's
            // StorRet is returned.
            StorRet allRet = new StorRet(0);
            RaidSystem system = this.getConfig();
            Adapter  adapter =
                system.getAdapter(adapterID);
            if(adapter == null)
                return new StorRet(-2);

            // The drives are enumerated from one snapshot taken before any deletion; the cache is
            // rebuilt once after the loop.
            Enumeration e = adapter.getLogicalDriveCollection(null).elements();

            while (e.hasMoreElements()) {
                LogicalDrive ld = (LogicalDrive)e.nextElement();
                TAddr addr = new TAddr(adapterID);
                addr.setLogicalDrive( ld.getID() );
                StorRet ret = deleteLogicalDrive(addr);
                if( ret.iReturnCode != 0) allRet = ret;
            }
            this.forceCacheUpdate();
            return allRet;
        }
    }


    /**
     * @param adapterID Adapter number
     * @param ldID Target logical drive ID
     * @return StorRet Return Code
     */
    public StorRet deleteLogDrv(int adapterID, int ldID)
    {
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }

        // Forcing a rebuild first makes the adapter and drive checks below run against the
        // controller's current state instead of a stale cache.
        this.setCachedConfigDirty(true);
        RaidSystem system = this.getConfig();
        Adapter  adapter =
            system.getAdapter(adapterID);
        if(adapter == null)
            return new StorRet(-2, 1);

        LogicalDrive logicalDrive = adapter.getLogicalDrive(ldID);
        if(logicalDrive == null)
            return new StorRet(-2, 2);

        TAddr addr = new TAddr(adapterID);
        addr.setLogicalDrive(ldID);
        CcodeRet ret = this.deleteLogicalDrive(addr);
        this.forceCacheUpdate();
        return ret;
    }


    /**
     * @param addr encapsualted device address
     * @return CcodeRet Return code based on command
     */
    private native CcodeRet deleteLogicalDrive(TAddr addr);


    /**
     * @param parms A DiskSetParms object
         * @return StorRet Return code.
     */
    public StorRet diskSetAction(DiskSetParms parms) {
        // The disk set ID travels in the array field of the address.
        TAddr addr = new TAddr(parms.getAdapterID());
        addr.setArray(parms.getDiskSetID());
        TAddrCollection addrs = new TAddrCollection();
        // When no device IDs are given, addrs stays empty. That is enough for the actions that
        // ignore drives, such as delete, rename, spare flag and ownership.
        if (parms.getDeviceIDs() != null) {
            Enumeration e = parms.getDeviceIDs().elements();
            while (e.hasMoreElements()) {
                DeviceID id = (DeviceID) e.nextElement();
                addrs.addAddr(new TAddr(id));
            }
        }
        // The cache is refreshed before the action and again after it.
        forceCacheUpdate();
        // Action codes: 1 create, 2 delete, 3 add drives, 4 remove drives, 5 rename, 6 spare flag,
        // 7 ownership. Any other code gives -2 with detail 0.
        StorRet ret;

        switch (parms.getAction()) {

            case 1:
                ret = this.createDiskSet(addr, addrs, parms.getDiskSetName());
                break;

            case 2:
                ret = this.deleteDiskSet(addr);
                break;

            case 3:
                ret = this.addDrivesToDiskSet(addr, addrs);
                break;

            case 4:
                ret = this.removeDrivesFromDiskSet(addr, addrs);
                break;

            case 5:
                ret = this.setDiskSetName(addr, parms.getDiskSetName());
                break;

            case 6:
                // First change the state of all physical drives in the set.
                this.makeSpareSetSpares(parms.getAdapterID(), parms.getDiskSetID(), parms.isSpareSet());
                ret = this.setDiskSetSpareEnabled(addr, parms.isSpareSet());
                break;
            case 7:
                ret = this.setDiskSetOwnership(addr, parms.getDiskSetOwnership());
                break;

            default:
                ret = new StorRet(-2, 0);
                break;
        }
        // The cache is rebuilt after every action, including an unknown action code.
        forceCacheUpdate();
        return ret;
    }


    /**
     * Native
     */
    private native CcodeRet createDiskSet(TAddr addr, TAddrCollection addrs, String diskSetName);


    /**
     * Native
     */
    private native CcodeRet deleteDiskSet(TAddr addr);


    /**
     * Native
     */
    private native CcodeRet addDrivesToDiskSet(TAddr addr, TAddrCollection addrs);


    /**
     * Native
     */
    private native CcodeRet removeDrivesFromDiskSet(TAddr addr, TAddrCollection addrs);


    /**
     * Native
     */
    private native CcodeRet setDiskSetName(TAddr addr, String diskSetName);


    /**
     * This sets the drives within the diskset to global hot spares, or
     * releases them from being spares.
     */
    private StorRet makeSpareSetSpares(int adapterID, int diskSetID, boolean spare) {

        // Only a CcodeDiskSet qualifies. A missing adapter gives -2 with detail 1, and a missing
        // set or a set of another type gives -2 with detail 2.
        RaidSystem system = this.getConfig();
        Adapter    adapter = system.getAdapter(adapterID);

        if( adapter == null ) return new StorRet(-2, 1);

        Array array = adapter.getArray(diskSetID);
        CcodeDiskSet diskSet = null;
        if( array instanceof CcodeDiskSet ) {
            diskSet = (CcodeDiskSet) array;
        }

        if( diskSet == null ) return new StorRet(-2, 2);

        // The drives are enumerated from the snapshot taken at the top. Each setPhysDevState call
        // below rebuilds the cache, but that does not change this enumeration.
        Enumeration e = diskSet.getPhysicalDeviceCollection( new PhysicalDeviceTypeFilter(0) ).elements();
        while (e.hasMoreElements()) {
            RaidObject o = (RaidObject) e.nextElement();
            CcodeHardDrive drive = (CcodeHardDrive) o;

            // State 129 moves to 133 when spare is true, and 133 moves to 129 when it is false; a
            // drive already in the target state is left alone. For example, with spare true,
            // drives in states 129 and 133 leave the first set to 133 and the second untouched.
            switch( drive.getState() ) {

                case 129:
                    if( spare ) {
                        StorRet ret = setPhysDevState(drive.toDeviceID(),(short)133);
                        // The loop stops at the first failed change. Drives changed earlier keep
                        // their new state.
                        if (ret.iReturnCode != 0) return ret;
                    }
                    break;

                case 133:
                    if( ! spare ) {
                        StorRet ret = setPhysDevState(drive.toDeviceID(),(short)129);
                        if (ret.iReturnCode != 0) return ret;
                    }
                    break;

                default:
                    // Any drive in another state ends the loop with -2 and detail 3, before any
                    // later drive is examined.
                    return new StorRet(-2, 3);

            }
        }

        return new StorRet(0);

    }

    private native CcodeRet setDiskSetSpareEnabled(TAddr addr, boolean spareSet);


    /**
     * Native
     */
    private native CcodeRet setDiskSetOwnership(TAddr addr, int ownership);

    /**
     * @param adapterID Adapter ID.
     * @param logType The log type to clear
     * @return StorRet The return code.
     */
    public StorRet eraseAdapterEventLog(int adapterID, short logType)
    {
      if(!DLLPresent)
        return new StorRet(-3);
      // The log type is converted to its RaidLib value before the native call.
      CcodeRet ret = clearControllerLog(new TAddr(adapterID),DataProcConstants.logType_JCRMToRaidLib(logType));
      forceCacheUpdate();
      return ret;
    }
    private native CcodeRet clearControllerLog(TAddr addr, int logType);

    /**
     * Get the currently cached replica of the adapters
     * <BR> Returns a copy of the currently cached adapters
     * @return Vector - The adapters
     */
    public Vector getAdapters()
    {
        RaidSystem raidSystem = getConfig();
        // Returns a clone of the adapter vector from a configuration that is itself a copy.
        return raidSystem.cloneChildrenVector();
    }

    /**
     * @param adapterID Adapter ID.
     * @param inSize    Not used.
     * @param logType The log type to get.
     * @return ByteBlkRet The log, compressed if possible.
     */
    public ByteBlkRet getAdapterEventLog(int adapterID, int inSize, short logType)
    {
      // Checks run in order: the library must be present (-3), the adapter must exist (-2), and
      // the log type must be supported and have a parser (-3 without a parser, -2 for an
      // unsupported type).
      ByteBlkRet bbRet = new ByteBlkRet();
      if(!DLLPresent)
      {
        bbRet.setRet(new StorRet(-3));
        return bbRet;
      }
      RaidSystem raidSystem = getConfig();
      Adapter adapter = raidSystem.getAdapter(adapterID);
      if(adapter==null)
      {
        bbRet.setRet(new StorRet(-2));
        return bbRet;
      }

      // Check if logType supported
      switch(logType)
      {
        // Types 1, 9 and 192 are parsed by logParser, and type 193 by eventParser.
        case 1:
        case 9:
        case 192:
          if(logParser==null)
          {
            bbRet.setRet(new StorRet(-3));
            return bbRet;
          }
          break;
        case 193:
          if(eventParser==null)
          {
            bbRet.setRet(new StorRet(-3));
            return bbRet;
          }
          break;
        default:
          bbRet.setRet(new StorRet(-2));
        return bbRet;
      }


      // The native call places the log XML in xmlLogBuffer. A nonzero code is returned with no
      // block attached.
      StorRet ret = getControllerLog(new TAddr(adapterID),DataProcConstants.logType_JCRMToRaidLib(logType));
      bbRet.setRet(ret);
      if(ret.iReturnCode!=0)
      {
        return bbRet;
      }
      StringBuffer buffer = null;
      try{

        switch(logType)
        {
          case 1:
          case 9:
          {
            // The capacity is only a starting size; the StringBuffer grows if the parsed text is
            // longer.
            buffer= new StringBuffer(65536);
            logParser.parse(xmlLogBuffer,buffer,null);
          }
          break;
          case 192:
          {
            buffer= new StringBuffer(1048576);
            logParser.parse(xmlLogBuffer,buffer,null);
          }
          break;
          case 193:
          {
            buffer= new StringBuffer();
            // The event log is tagged with the unified adapter ID from DataProcMapper instead of
            // the local adapterID.
            eventParser.parse(xmlLogBuffer,buffer,DataProcMapper.getInstance().getUnifiedID(adapterID,this));
          }
          break;
          default:
            bbRet.setRet(new StorRet(-2));
          return bbRet;
        }
      }catch (Exception ex)
      {
        // A parse failure is only logged; compression below still runs on whatever buffer holds.
        logger.error("Could not parse adapter log",ex);
      }


      // Compress the buffer; fall back to plain bytes on failure
      try{

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        GZIPOutputStream gzos = new GZIPOutputStream(bos);
        // The text is encoded as US-ASCII and gzip-compressed.
        gzos.write(buffer.toString().getBytes("US-ASCII"));
        // finish writes the remaining deflated data and the gzip trailer, so the byte array taken
        // below is a complete gzip stream.
        gzos.finish();
        gzos.flush();
        gzos.close();
        bos.close();
        byte bytes[] = bos.toByteArray();
        ByteBlk zipBlock = new ByteBlk(bytes.length);
        zipBlock.setBytesXferred(bytes.length, bytes);
        // The compressed flag lets the receiver know it must inflate the block.
        zipBlock.setCompressed(true);
        bbRet.setBlock(zipBlock);
      }catch (Exception ex)
      {
        logger.error("Zip failure",ex);
        // The fallback sends the text uncompressed, encoded with the platform default charset, and
        // leaves the compressed flag unset.
        byte bytes[] = buffer.toString().getBytes();
        ByteBlk nozipBlock = new ByteBlk(bytes.length);
        nozipBlock.setBytesXferred(bytes.length, bytes);
        bbRet.setBlock(nozipBlock);
      }
      return bbRet;
    }


    // Native
    private native CcodeRet getControllerLog(TAddr addr, int logType);

    /**
     * Returns the RAID configuration of this server, read from the controllers
     * or taken from the cache.
     */
    public RaidSystem getConfig()
    {
       // Passes false; getConfigAll below passes true.
       return getConfiguration(false);
    }

    /**
     * @see #getConfig().
     */
    public RaidSystem getConfigAll()
    {
       // Delegates to getConfiguration with true.
       return getConfiguration(true);
    }

    /**
     * Builds the RaidSystem for this server, or returns a copy of the cached
     * one while the cache is not dirty.
     * <br>Hierarchically set under their respective adapters are logical
     * drives, physical devices, and formed and unformed arrays
     * @return RaidSystem
     */
    private synchronized RaidSystem getConfiguration(boolean validConfigOnly)
    {
        // The cached copy is used only when the flag is clear and a model has been stored. With no
        // stored model, every call rebuilds even when the flag is clear.
        if((dirtyCachedConfig == false) && (cachedRaidSystem != null) )
        {
            return (RaidSystem) this.cachedRaidSystem.clone();
        }

        // A rebuild always starts from an empty RaidSystem, so nothing from the previous model
        // carries over.
        RaidSystem raidSystem = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);

        if(this.isDLLPresent())
        {
            // The native call places the configuration XML in xmlConfigBuffer.
            StorRet ret = this.getSystemConfig();

            if(ret.iReturnCode==0)
            {
                String xmlConfig = xmlConfigBuffer.toString();
                try{
                    if( this.configParser != null )
                        this.configParser.parse(xmlConfig,raidSystem,false);
                    // The flag is cleared only when parsing does not throw, so a failed parse
                    // leads to a rebuild on the next call.
                    dirtyCachedConfig = false;
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                if (this.logParser != null) {
                    // Each adapter must be a CcodeAdapter, because of the cast. Its DDD log, log
                    // type 9, is fetched and attached.
                    Enumeration e = raidSystem.enumerateAdapters();
                    while (e.hasMoreElements()) {
                        CcodeAdapter adapter = (CcodeAdapter) e.nextElement();
                        // Get and save the DDD log of this adapter...
                        StorRet dddRet = getControllerLog(new TAddr(adapter.getID()),DataProcConstants.logType_JCRMToRaidLib(9));
                        if( dddRet.iReturnCode != 0 ) {
                            // skip adapters whose log cannot be read
                            continue;
                        }

                        StringBuffer buffer = new StringBuffer(65536);
                        Vector dddLog = new Vector();
                        try {
                            this.logParser.parse(xmlLogBuffer,buffer,dddLog);
                            // Sorting by natural order and then reversing gives descending order,
                            // so the highest-ordered entry comes first.
                            Collections.sort(dddLog);
                            Collections.reverse(dddLog);
                            adapter.setDDDLog(dddLog);
                        } catch (Exception ex) {
                            logger.debug("Could not parse ddd log: " + adapter.getEventID(), ex);
                        }
                    }
                }


            } else
            logger.warn("CCcodeDataProc.getConfiguration getSystemConfig() return:"+ret.getReturnCodeString());
        }
        else
        {
            // Without the library, the model comes from ccode.xml in the working directory.
            logger.warn("CCcodeDataProc.getConfiguration() isDLLPresent is FALSE.");

            // Debug fallback: read the configuration from ccode.xml in the
            // working directory, if present.

            // set this false so we always parse the configuration from the file
            dirtyCachedConfig=false;
            // If the file is missing, the empty model is returned early. numAdapters, the overall
            // status and cachedRaidSystem then keep their previous values.
            File testFile = new File(System.getProperty("user.dir"), "ccode.xml");
            if(testFile.exists() == false)
                return raidSystem;

            // A single read of up to 65536 characters fills the string that is parsed.
            char[] data = new char[65536];
            String dataString="";
            try{
                FileReader fr = new FileReader(testFile);
                int count = fr.read(data,0,65536);
                fr.close();
                dataString = new String(data,0,count);
                if( this.configParser != null )
                    this.configParser.parse(dataString,raidSystem,false);

            }catch (Exception e){ e.printStackTrace(); }
        }

        // Reached by every rebuild that does not return early above. The count stays current for
        // getNumAdapters.
        this.numAdapters = raidSystem.getAdapterCount();
        if (this.numAdapters == 0) {
            logger.warn("CCcodeDataProc.getConfiguration numAdapters is zero");
        }

        // The overall status from this rebuild is reported to the superclass.
        this.setLastOverallStatus(raidSystem.getOverallStatus());

        // The cache keeps its own clone, so the object returned here and the cached one are
        // separate instances.
        cachedRaidSystem = (RaidSystem) raidSystem.clone();

        return raidSystem;
   }

   // Native method
    private native CcodeRet getSystemConfig();

    /**
     * @param adapterID Adapter ID.
     * @return Device Driver Version as in (1.16).
     */
    public String getDeviceDriverVersion(int adapterID)
    {
        // Without the library, the result is the empty string and no native call is made.
        if(!this.DLLPresent)
            return "";
        // The native call places the version text in deviceDriverVersion, which is then returned.
        getDeviceDriverVersion(new TAddr(adapterID));
        return this.deviceDriverVersion.toString();
    }


    // Native
    private native CcodeRet getDeviceDriverVersion(TAddr addr);


    /**
     * Return a collection of particular messages
     * @param adapterID id of the controller for which events are desired
     * @return Vector CcodeEvent objects.
     */
    public synchronized Vector getEvents(int adapterID)
    {
        // Synchronized, so two callers cannot interleave their use of the shared eventsBuffer. The
        // result is never null: no library, a nonzero native code, blank text or a missing parser
        // all give an empty Vector.
        Vector eventVector=null;
        if(!this.DLLPresent)
            return new Vector();
        StorRet ret = this.getEvents(new TAddr(adapterID));
        if(ret.iReturnCode!=0)
            return new Vector();
        String events = eventsBuffer.toString();
        try{
            // The text is parsed only when a parser exists and the text is not blank.
            if(eventParser!=null&&events.trim().length()>0)
                eventVector = eventParser.parse(events);

            int unifiedID = DataProcMapper.getInstance().getUnifiedID(adapterID,this);
            // Only a non-negative unified ID replaces each event's adapterID; otherwise the events
            // keep the IDs the parser gave them.
            if(eventVector!=null&&unifiedID>=0)
            {
              // loop to set the unified adapterID on each event
              Enumeration e = eventVector.elements();
              while(e.hasMoreElements())
              {
                CcodeEvent event = (CcodeEvent)e.nextElement();
                event.adapterID = unifiedID;
              }
            }
        }catch (Exception e){ e.printStackTrace(); }
        return eventVector != null ? eventVector : new Vector();
   }

   // Native
    private native CcodeRet getEvents(TAddr addr);

   /**
     * @param  drive Drive ID
     * @return int Write cache enable status
   */
   public int getHardDriveWriteCacheEnable( DeviceID drive )
   {
       RaidSystem system = this.getConfig();
       Adapter  adapter  =
         system.getAdapter(drive.getAdapterID());
       // Returns 3 both when the adapter is missing and when no matching drive is found.
       if( adapter == null )return 3;
       // The filter matches the given device ID and also type 0; the first match supplies the
       // status.
       Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(drive,
          new PhysicalDeviceTypeFilter(0)));
       if(v.isEmpty())
           return 3;
       HardDrive hardDrive = (HardDrive)v.firstElement();
       return hardDrive.getWriteCacheEnableStatus();
    }


    /**
     * Get the number of adapters found by the last configuration read
     * @return int, number of adapters
     */
    public int getNumAdapters()
    {
        // Holds the count from the last rebuild, not a fresh query.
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
     * @return Version string for Data Processor.
     */
    public String getVersion()
    {
      // The constant is joined to "700" by an asterisk. For example, a constant value V gives
      // "V*700".
      return JCRM_USER_VERSION+"*"+
        "700";
    }

    /**
     * @param parms Adapter, channel and device
     * @return StorRet Return Code
     */
    public StorRet initializeHardDrive(DeviceParms parms)
    {
        // The address is built from channel and device, with Integer.MAX_VALUE in the positions
        // that do not apply. No library check runs before the native call.
        TAddr taddr = new TAddr(parms.getAdapterID(), Integer.MAX_VALUE, Integer.MAX_VALUE, parms.getChannelID(), parms.getDeviceID());
        CcodeRet ret = this.initializeHardDrive(taddr);
        forceCacheUpdate();
        return ret;

    }
    private native CcodeRet initializeHardDrive(TAddr addr);


    /**
     * @param  adapterID Adapter number
     * @param  virtDevID logic drive id
     * @return StorRet Return Code
     */
    public StorRet initializeVirtDev(int adapterID, int virtDevID)
    {
        // Checked in order: library (-3), then adapter and drive, both -2.
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        RaidSystem system = this.getConfig();
        Adapter  adapter =
            system.getAdapter(adapterID);
        if(adapter == null)
        {
            return new StorRet(-2);
        }
        LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
        if(logicalDrive == null)
        {
            return new StorRet(-2);
        }

        TAddr addr = new TAddr(adapterID);
        addr.setLogicalDrive(virtDevID);
        CcodeRet ret = this.initializeLogicalDrive(addr);
        this.forceCacheUpdate();
        return ret;
    }

    // Native
    private native CcodeRet initializeLogicalDrive(TAddr addr);


    /**
     * @param parms ContainerParms object with the modification
     * @return StorRet Return code.
     */
    public StorRet modifyLogDrv(ContainerParms parms)
    {
        // Validation comes before any native work. The second StorRet value is 1 for the adapter,
        // 2 for the drive, 3 for a chunk device that is missing or not a CcodeHardDrive, and 4 for
        // a chunk device in state 133.
        if(!this.isDLLPresent())
            return new StorRet(-3);


        // First make some basic JCRM checks
        RaidSystem system = this.getConfig();
        // Check adapter
        Adapter  adapter =
            system.getAdapter(parms.getAdapterID());
        if(adapter == null)
            return new StorRet(-2, 1);
        // Check target
        LogicalDrive logicalDrive = adapter.getLogicalDrive(parms.getLogicalDriveID());
        if(logicalDrive == null)
            return new StorRet(-2, 2);

        TAddr addr = new TAddr(parms.getAdapterID(), Integer.MAX_VALUE,
            parms.getLogicalDriveID(),
            Integer.MAX_VALUE, Integer.MAX_VALUE
            );

        // Every chunk device is checked before anything is sent, so a single bad chunk stops the
        // whole change.
        Vector chunkSpecs = parms.getChunkSpecs();
        Enumeration e = chunkSpecs.elements();
        while(e.hasMoreElements())
        {
            ChunkSpec cs = (ChunkSpec)e.nextElement();
            // Get the drive for this chunk specs
            RaidObject o = adapter.getPhysicalDevice(cs.getDeviceID());
            if(o==null||!(o instanceof CcodeHardDrive)) return new StorRet(-2, 3);
            CcodeHardDrive drive = (CcodeHardDrive) o;
            // State 133 is the one setPhysDevState reaches through setGlobalHotSpare. A drive in
            // that state cannot supply a chunk.
            if( drive.getState() == 133 ) {
                return new StorRet(-2, 4);
            }
        }

        // Unlike createLogDrv, the values are converted into the arguments without modifying
        // parms. initMethod and the stripe size pass through unconverted.
        CcodeRet ret = this.modifyLogicalDrive(addr,
            DataProcConstants.raidLevel_JCRMToRaidLib(parms.getRaidLevel()),
            parms.getStripeUnitSize(),
            parms.getLogicalDriveName(),
            parms.getChunkSpecs().toArray(),
            DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(parms.getWriteCacheMode()),
            DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(parms.getReadCacheMode()),
            parms.getInitMethod(),
            DataProcConstants.taskPriority_JCRMToRaidLib(parms.getInitPriority())
            );
        // Only marks the cache dirty; the next getConfig rebuilds it.
        setCachedConfigDirty(true);
        return ret;
    }

    // Native
    private native CcodeRet modifyLogicalDrive(TAddr addr,
        int raidLevel,
        int stripeUnitSize,
        String name,
        Object[] chunkSpecs,
        int writeCachePolicy,
        int readCachePolicy,
        int initMethod,
        int initRatePriority);



    /**
     * Deletes all logical drives on the adapter.
     * @param adapterID Adapter number
     * @param factoryDefaultsIN Not used.
     * @return StorRet Return code.
     */
    public StorRet resetAdapterRaidConfig(int adapterID, boolean factoryDefaultsIN)
    {
        // Runs the same per-drive deletion as deleteAllArrays, including its last-failure result.
        return  this.deleteAllArrays(adapterID);
    }
    // Native
    private native CcodeRet resetAdapterRaidConfig(TAddr addr);


    /**
     * @param parms Rescan object containing host resource specifications
     * @return StorRet Return code.
     */
    public StorRet scanForDrives(RescanParms parms)
    {
        TAddr addr = new TAddr(parms.getAdapterID());
        // The asynchronous flag is passed through unchanged, and afterwards the cache is only
        // marked dirty.
        CcodeRet ret = this.scanForDrives(addr,parms.getAsynchronous());
        this.setCachedConfigDirty(true);
        return ret;
    }
    // Native method
    private native CcodeRet scanForDrives(TAddr addr,
                                          boolean asynchronous
                                         );


    /**
     * @param adapterID Adapter number.
     * @param enabled New attendance mode setting
     * @return StorRet Return code based on command
     */
    public StorRet setAttendanceMode(int adapterID, boolean enabled)
    {
        // Returns -3 without the library; otherwise it makes the native call and rebuilds the
        // cache.
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        TAddr addr = new TAddr(adapterID);
        CcodeRet ret = this.setAttendanceMode(addr,enabled);
        forceCacheUpdate();
        return ret;
    }

    // Native method
    private native CcodeRet setAttendanceMode(TAddr addr, boolean enabled);

        /**
         * Same library check as setAttendanceMode, but calls the native setCopybackEnabled.
         */
        public StorRet setCopyBackMode(int adapterID, boolean enabled)
    {
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        TAddr addr = new TAddr(adapterID);
        CcodeRet ret = this.setCopybackEnabled(addr, enabled);
        forceCacheUpdate();
        return ret;
    }
    // native method
    private native CcodeRet setCopybackEnabled(TAddr addr, boolean enabled);

 /**
     * @param adapterID Adapter number
     * @param enabled Whether data scrubbing is enabled
     * @return StorRet Return code.
     */
    public StorRet setDataScrubbing(int adapterID, boolean enabled)
    {
        // Returns -3 without the library; otherwise it makes the native call and rebuilds the
        // cache.
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        TAddr addr = new TAddr(adapterID);
        CcodeRet ret = this.setDataScrubbing(addr,enabled);
        forceCacheUpdate();
        return ret;
    }
    // Native
    private native CcodeRet setDataScrubbing(TAddr addr, boolean enabled);



    /**
     * @param adapterID Adapter number
     * @param virtDevID Logical drive ID
     * @return StorRet Return code
     */
    public StorRet unblockVirtDev(int adapterID, int virtDevID)
    {
        // The adapter and drive are checked against a fresh configuration; a miss on either
        // returns -2.
        RaidSystem system =this.getConfig();
        Adapter adapter   = system.getAdapter(adapterID);
        if(adapter==null)return  new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
        if(logicalDrive==null)return new StorRet(-2);
        TAddr addr = new TAddr(adapter.getID());
        addr.setLogicalDrive(logicalDrive.getID());
        // Sends the RaidLib state that JCRM state 3 maps to.
        CcodeRet ret = this.setLogicalDriveState(addr,DataProcConstants.logicalDriveState_JCRMToRaidLib(3));
        forceCacheUpdate();
        return ret;
    }

    // Native method
    private native CcodeRet setLogicalDriveState(TAddr addr, int state);


    /**
     * @param device The ID of the Device to mark (Adapter:Channel:Device)
     * @param state New device state
     * @return StorRet Return code based on command
     */
    public StorRet setPhysDevState(DeviceID device, short state)
    {
        // Four states are handled: 8 sends native state 1, 129 removes the spare, 133 makes a
        // global hot spare, and 137 sends native state 0.
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }

        TAddr addr = new TAddr(device);
        CcodeRet ret=null;
        switch(state)
        {
            case 8:
                 ret = this.setPhysicalDeviceState(addr,1);
                 break;
            case 129:
                ret = this.deleteSpare(addr);
                break;
            case 133:
                ret = this.setGlobalHotSpare(addr);
                break;
            case 137:
                 ret = this.setPhysicalDeviceState(addr,0);
                 break;
            // Any other state makes no native call, and the method returns null after the refresh.
            // makeSpareSetSpares passes only 129 and 133, so its result checks always see a
            // non-null value.
            default:
                break;
        }
        forceCacheUpdate();
        return ret;
    }
    // Native
    private native CcodeRet setPhysicalDeviceState(TAddr addr, int state);
    private native CcodeRet setGlobalHotSpare(TAddr addr);
    private native CcodeRet deleteSpare(TAddr addr);

    /**
     * @param adapterId Adapter number
     * @param size New value for stripe size
     * @return StorRet Return code
     */
    public StorRet setStripeSliceSize(int adapterId, int size)
    {
        // Always throws. Stripe size is set per logical drive through setStripeSliceSizeLD.
        throw new MethodNotSupportedException();
    }

    /**
     * @param adapterId Adapter number
     * @param logicalId Logical drive ID
     * @param size New value for stripe size
     * @return StorRet Return code
     */
    public StorRet setStripeSliceSizeLD(int adapterId, int logicalId, int size)
    {
        // No lookup against the configuration; the native call receives the adapter and logical
        // drive ID as given.
        if (!DLLPresent) {
            return new StorRet(-3);
        }
        TAddr addr = new TAddr(adapterId);
        addr.setLogicalDrive(logicalId);
        CcodeRet ret = this.setStripeSize(addr,size);
        forceCacheUpdate();
        return ret;
    }

    // Native method
    private native CcodeRet setStripeSize(TAddr addr,
                                          int stripeSize);



    /**
     * @param  parms Adapter to modify
     * @param  value New alarm setting
     * @return StorRet Return Code
     */
    public StorRet setAlarmON(AdapterParms parms, int value)
    {
        int adapterId = parms.getAdapterID();
        RaidSystem system = this.getConfig();
        Adapter    adapter = system.getAdapter(adapterId);
        // The mode is converted before the adapter check. A missing adapter then gives -3 instead
        // of the -2 used by most lookups.
        int ccodeMode=DataProcConstants.alarm_JCRMToRaidLib(value);
        if( adapter == null )return new StorRet(-3);
        // Uses the address stored on the adapter object rather than building one from the ID.
        CcodeRet ret = this.setAlarmState(adapter.getAddr(),ccodeMode);
        forceCacheUpdate();
        return ret;
    }

    /**
     * The device form builds its own channel-and-device address and skips the adapter lookup.
     */
    public StorRet setAlarmON(DeviceParms parms, int value)
    {
        int ccodeMode=DataProcConstants.alarm_JCRMToRaidLib(value);
        TAddr taddr = new TAddr(parms.getAdapterID(), Integer.MAX_VALUE, Integer.MAX_VALUE, parms.getChannelID(), parms.getDeviceID());
        CcodeRet ret = this.setAlarmState(taddr,ccodeMode);
        forceCacheUpdate();
        return ret;
    }
   //Native
    private native CcodeRet setAlarmState(TAddr addr, int mode);


   /**
     * @param  device Drive ID
     * @param newState New write cache state; 4 enables the cache
     * @return StorRet Return Code
     */
    public StorRet setHardDriveWriteCacheEnable( DeviceID device ,int newState)
    {
        // A missing library gives -3 and a missing adapter gives -2; the drive itself is not
        // looked up.
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }

        // Check adapter
        RaidSystem system = this.getConfig();
        Adapter  adapter =
            system.getAdapter(device.getAdapterID());
        if(adapter == null)
            return new StorRet(-2);

        TAddr addr = new TAddr(device);
        // Only newState 4 turns the cache on; any other value turns it off. For example, 4 sends
        // true and 3 sends false.
        CcodeRet ret = this.setHardDriveWriteCacheEnable( addr, newState == 4 );
        forceCacheUpdate();
        return ret;
    }
   //Native
    private native CcodeRet setHardDriveWriteCacheEnable( TAddr addr, boolean on);

    /**
     * @param adapterID Adapter number
     * @param virtDevID Logical drive ID
     * @param option Not used
     * @return StorRet
     */
    public StorRet synchronizeVirtDev(int adapterID,
                                      int virtDevID,
                                      short option)
    {
        // The adapter and drive are checked first; a miss on either returns -2.
        RaidSystem system = this.getConfig();
        Adapter    adapter = system.getAdapter(adapterID);
        if( adapter == null )return new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
        if(logicalDrive == null)
            return new StorRet(-2);
        TAddr addr = new TAddr(adapterID);
        addr.setLogicalDrive(virtDevID);
        // Calls the same native verify with type 1, where verifyLogicalDrive passes 0.
        CcodeRet ret = this.verify(addr,1);
        forceCacheUpdate();
        return ret;
    }



    /**
     * @param adapterId Adapter number
     * @param virtDevId Logical drive ID
     * @param writeMethod Virtual device write policy
     * @return StorRet Return code.
     */
    public StorRet setWritePolicy(int adapterId, int virtDevId, short writeMethod)
    {
        // The adapter and drive are checked first; a miss on either returns -2.
        RaidSystem system = this.getConfig();
        Adapter adapter = system.getAdapter(adapterId);
        if( adapter == null ) return new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevId);
        if(logicalDrive == null)
            return new StorRet(-2);
        TAddr addr = new TAddr(adapterId);
        addr.setLogicalDrive(virtDevId);
        int ccodeVal = DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(writeMethod);
        // The fixed 4 goes in the first cache argument and the converted write mode in the second.
        CcodeRet ret = this.setLogicalDriveCache(addr, 4, ccodeVal);
        forceCacheUpdate();
        return ret;
    }

     /**
     * @param adapterId Adapter number
     * @param virtDevId Logical drive ID
     * @param mode Virtual device read mode
     * @return StorRet Return code.
     */
    public StorRet setReadAheadModeLD(int adapterId, int virtDevId, short mode )
    {

        // The adapter and drive are checked first; a miss on either returns -2.
        RaidSystem system = this.getConfig();
        Adapter adapter = system.getAdapter(adapterId);
        if( adapter == null )return new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevId);
        if(logicalDrive == null)
            return new StorRet(-2);
        TAddr addr = new TAddr(adapterId);
        addr.setLogicalDrive( virtDevId );
        int ccodeVal = DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(mode);
        // The converted read mode goes in the first cache argument and 4 in the second, the
        // reverse of setWritePolicy.
        CcodeRet ret = this.setLogicalDriveCache(addr,ccodeVal,4);
        forceCacheUpdate();
        return ret;
    }

    // Native method
    private native CcodeRet setLogicalDriveCache(TAddr addr, int cacheSetting, int cacheValue);
    /**
     * @param adapterID Adapter number
     * @param virtDevID Logical drive ID
     * @param option 0 maps to 1, anything else to 0
     * @return StorRet Return code.
     */
    public StorRet identifyLogicalDrive(int adapterID, int virtDevID, short option)
    {
        // The library, adapter and drive are checked before the call.
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        RaidSystem system = this.getConfig();
        Adapter adapter = system.getAdapter(adapterID);
        if( adapter == null )return new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
        if(logicalDrive == null)
            return new StorRet(-2);
        TAddr addr = new TAddr(adapterID);
        addr.setLogicalDrive(virtDevID);
        // Option 0 becomes 1 and any other value becomes 0, and this value is sent without the
        // identifyOption conversion. For example, 0 sends 1 and 3 sends 0.
        option= (short)(option==0?1:0);
        // Reuses the native identify call with a logical-drive address instead of a device
        // address.
        return this.identifyPhysicalDrive(addr,option);
    }

    /**
     * @param device ID for device
     * @param option Identify option
     */
    public StorRet identifyPhysicalDrive(DeviceID device, short option)
    {
       if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        TAddr addr = new TAddr(device);
        // Options 1 and 5 become 0 and every other value becomes 1, before the identifyOption
        // conversion. For example, 5 becomes 0, which is then converted.
        switch(option)
        {
           case 1:
           case 5:
              option=0;
           break;
           default:
              option=1;
        }

        return this.identifyPhysicalDrive(addr,
         DataProcConstants.identifyOption_JCRMToRaidLib(option));
    }
    // Native method
    private native CcodeRet identifyPhysicalDrive(TAddr addr,
                                                  short option);


    /**
     * The task option reaches the native layer unconverted, and the cache is rebuilt afterwards.
     */
    public StorRet startHardDriveTask( DeviceID device ,int taskOption) {
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        TAddr addr = new TAddr(device);
        CcodeRet ret = this.startHardDriveTask(addr,taskOption);
        forceCacheUpdate();
        return ret;
    }
    private native CcodeRet startHardDriveTask(TAddr addr,int taskType);


    /**
     * @param adapterID Adapter number
     * @return StorRet Return code.
     */
    public StorRet identifyStop(int adapterID)
    {
        if(!DLLPresent)
        {
            return new StorRet(-3);
        }
        TAddr addr = new TAddr(adapterID);
        // Sends option 4 for the whole adapter with no conversion, and the cache is not refreshed.
        return this.identifyPhysicalDrive(addr,(short)4);
    }

    /**
     * @param parms Adapter and logical drive
     * @return StorRet Return code.
     */
    public StorRet verifyLogicalDrive(LogicalDriveParms parms)
    {
        // The adapter and drive are checked first; a miss on either returns -2.
        RaidSystem system = this.getConfig();
        Adapter adapter = system.getAdapter( parms.getAdapterID() );
        if( adapter == null ) {
            return new StorRet( -2 );
        } else {
            LogicalDrive logicalDrive = adapter.getLogicalDrive( parms.getLogicalDriveID() );
            if( logicalDrive == null ) {
                return new StorRet( -2 );
            } else {
                TAddr addr = new TAddr( adapter.getID() );
                addr.setLogicalDrive(logicalDrive.getID());
                // Type 0 here, in contrast to the 1 used by synchronizeVirtDev.
                CcodeRet ret = this.verify( addr, 0 );
                forceCacheUpdate();
                return ret;
            }
        }
    }

    // Native method
    private native CcodeRet verify( TAddr addr, int verifyType );


    /**
     * @param parms Adapter
     * @return StorRet Return code.
     */
    public StorRet recalibrateBattery(AdapterParms parms)
    {
        // No library or adapter check; the cache is always rebuilt afterwards.
        CcodeRet ret = this.recalibrateBattery( new TAddr( parms.getAdapterID()) );
        forceCacheUpdate();
        return ret;
    }
    // Native method
    private native CcodeRet recalibrateBattery( TAddr addr );

    /**
     * @param parms Adapter
     * @return StorRet Return code.
     */
    public StorRet testAllSpares(AdapterParms parms)
    {
        // A missing adapter gives -2.
        RaidSystem system = this.getConfig();
        Adapter adapter = system.getAdapter( parms.getAdapterID() );
        if( adapter == null ) {
            return new CcodeRet( -2 );
        } else {
            TAddr addr = new TAddr( parms.getAdapterID() );
            StorRet ret = this.testAllSpares( addr );
            // The cache is rebuilt only when the unsigned return value is above zero.
            if(ret.iunSignedReturnValue>0)forceCacheUpdate();
            return ret;
        }
    }
    // Native method
    private native CcodeRet testAllSpares( TAddr addr );


    /**
    * @param parms Adapter
    * @param serialNumber Not used.
    * @param subdirectory The subdirectory where the image file is found.
    * @param firstFileName The name of the file to flash.
    */
     public StorRet flashImage(DeviceParms parms, String serialNumber, String subdirectory, String firstFileName)

     {
        // A missing adapter gives -2.
        RaidSystem system = this.getConfig();
        Adapter adapter   =
            system.getAdapter(parms.getAdapterID());
        if(adapter == null)
            return new CcodeRet(-2);
        // Determine where it is stored
        String imagesPath = JCRMUtil.getSavePath() + File.separator +
        JCRMUtil.nls("images");
        // The file path is the images folder under the save path, then the subdirectory, then the
        // file name.
        String filePath = imagesPath + File.separator + subdirectory;
        File pathFile = new File(filePath, firstFileName);
        // A subdirectory or file name that resolves outside the images folder, such as one
        // climbing out with "..", gives -2 before anything is flashed.
        if (!isInsideFolder(new File(imagesPath), pathFile))
            return new CcodeRet(-2);
        // The native layer receives the absolute path of the checked file.
        CcodeRet ret = this.flashImage(new TAddr(parms.getAdapterID()), pathFile.getAbsolutePath());
        forceCacheUpdate();
        return ret;
     }
    private native CcodeRet flashImage(TAddr addr, String fileName);

    /**
     * Compares canonical paths, which resolve "." and ".." parts and symbolic links, so the test
     * uses where a path really points.
     */
    private static boolean isInsideFolder(File base, File target)
    {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            // The folder itself counts as inside.
            if (targetPath.equals(basePath)) return true;
            // The trailing separator keeps a sibling that shares a prefix from passing. For
            // example, with base /s/images, /s/images2/f fails and /s/images/f passes.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            // If either path cannot be resolved, the target counts as outside.
            return false;
        }
    }


    /**
     * @param subdirectory The subdirectory where the image file is stored.
     * @param filename The name of the file to store.
     * @param bytes   Containing the compressed (or noncompressed) image
     */
    public StorRet transferImage(AdapterParms parms, String subdirectory, String filename, ByteBlk bytes)

    {
         // Determine if the image is compressed and make input stream if so
         ByteArrayInputStream bis = null;
         GZIPInputStream gzis = null;
         FileOutputStream fos = null;
         // The target is built the same way as in flashImage: the images folder, then the
         // subdirectory, then the file name.
         String imagesPath = JCRMUtil.getSavePath() + File.separator +
           JCRMUtil.nls("images");
         String filePath = imagesPath + File.separator + subdirectory;
         File directory= new File(filePath);
         File outputFile = new File(directory,filename);
         File imagesDir = new File(imagesPath);
         // Both the directory and the output file must resolve inside the images folder; otherwise
         // -2 is returned and nothing is written.
         if(!isInsideFolder(imagesDir, directory) || !isInsideFolder(imagesDir, outputFile))
           return new CcodeRet(-2);
         // Missing directories are created before the file is opened.
         if(!directory.exists())directory.mkdirs();
         if(bytes.isCompressed())
         {
           try{
             // Creating the stream creates or truncates the output file before any data is copied.
             fos = new FileOutputStream(outputFile);
             int numread;
             byte data[] = new byte[65536];
             bis = new ByteArrayInputStream(bytes.getBytesXferred());
             gzis = new GZIPInputStream(bis);
             // The gzip stream's available reports 0 once the end of the data is reached, which
             // ends the loop; a read of -1 is skipped by the positive-count check.
             while(gzis.available()>0)
             {
               numread = gzis.read(data);
               if(numread>0)fos.write(data,0,numread);
             }   // while data
             gzis.close();
             bis.close();
             fos.close();
         }catch(Exception ex)
           {
              // On any failure the streams opened so far are closed, and -13 is returned.
              ex.printStackTrace();
              try{
                  if(bis!=null)bis.close();
                  if(gzis!=null)gzis.close();
                  if(fos!=null)fos.close();
              }catch(Exception ex2){}
             return new CcodeRet(-13);
           }  // catch
         } // if bytes.isCompressed()
         else   // else bytes is NOT compressed
         {
           try{
             fos = new FileOutputStream(outputFile);
             int numread;
             byte data[] = new byte[65536];
             bis = new ByteArrayInputStream(bytes.getBytesXferred());
             // The uncompressed branch copies the bytes through the same 64 KB buffer.
             while(bis.available()>0)
             {
               numread = bis.read(data);
               if(numread>0)fos.write(data,0,numread);
             }
             bis.close();
             fos.close();
         }catch(Exception ex)
           {
              try{
                  if(bis!=null)bis.close();
                  if(fos!=null)fos.close();
              }catch(Exception ex2){}
             // Uses the same -13 failure code as the compressed branch.
             return new CcodeRet(-13);
           }  // catch
         } // else bytes is NOT compressed
        // Success means only that the file was written; flashing it is a separate flashImage call.
        return new CcodeRet(0);
    } // end transferImage()

    /** Adds a feature key to the adapter. */
    public StorRet addFeatureKey(AdapterParms parms, String featureKey)
    {
        // A missing adapter gives -2. The key is passed to the native layer unchanged, and the
        // cache is rebuilt afterwards.
        RaidSystem system = this.getConfig();
        Adapter adapter = system.getAdapter(parms.getAdapterID());
        if (adapter == null) {
            return new CcodeRet(-2);
        }
        CcodeRet ret = this.addFeatureKey(new TAddr(parms.getAdapterID()), featureKey);
        forceCacheUpdate();
        return ret;
    }
    private native CcodeRet addFeatureKey(TAddr addr, String featureKey);

    /**
     * Releases the native library object, if it was constructed.
     */
    public void destructDllObject() {
        // Does nothing when the library object was never constructed.
        if (!DLLPresent) {
            return;
        }
        // A nonzero result is only logged as a warning.
        CcodeRet ret = destructDLL();
        if (ret.iReturnCode != 0) {
            logger.warn("destructDLL returned " + ret.toDebugString());
        }
    }
    private native CcodeRet destructDLL();


    /**
     * Returns 0 when the library is absent or the native call reports a nonzero code.
     */
    private int getControllerCount() {
        if (!DLLPresent) {
            return 0;
        }
        Integer count = new Integer(0);
        // The native call receives the Integer object, and its value is read afterwards.
        StorRet ret = getControllerCount(count);
        if (ret.iReturnCode != 0) {
            return 0;
        }
        return count.intValue();
    }
    private native CcodeRet getControllerCount(Integer count);


    /**
     * Force the configuration cache in the dataprocessor.
     * Normally it is updated only when "dirty".
     */
    public void forceCacheUpdate()
    {
      // Sets the flag and then rebuilds at once, discarding the returned copy, so
      // cachedRaidSystem, numAdapters and the overall status are current before the caller
      // continues.
      this.dirtyCachedConfig = true;
      this.getConfiguration(true);
    }


    /**
     * Set the dirty flag in the configuration cache in the dataprocessor.
     * @param isDirty is the dirty flag
     */
    public void setCachedConfigDirty(boolean isDirty)
    {
      // Setting false lets getConfig keep serving the cached copy even after the controller
      // changes.
      dirtyCachedConfig=isDirty;
    }

    /**
     * Get the dirty flag for the configuration cache in the dataprocessor.
     * @return true if dirty, false if not
     */
    public boolean isCachedConfigDirty()
    {
      return dirtyCachedConfig;
    }

    /**
     * Debug methods
     */
     public static void main(String[] args)
     {
       RaidSystem raidSystem=null;
       CcodeDataProc dp = null;
       CcodeRet ret = null;
       try{

          // The library must be loaded before construction, because the constructor calls the
          // native constructDLL. Catching Error below also covers a library that fails to load.
          System.loadLibrary("STORFSA");
          dp = new CcodeDataProc();
          raidSystem = dp.getConfig();
          // Flashes a test image on the first adapter, passing -1 for the other device fields.
          dp.flashImage(new DeviceParms(((Adapter) raidSystem.enumerateAdapters().nextElement()).getID(),-1,-1,-1),"serial","images\\test","AA216101.ufi");
       }
       catch (Exception e){ e.printStackTrace(); }
       catch (Error   e){ e.printStackTrace(); }
       // The native object is released even after an exception, as long as construction finished.
       if (dp != null)
           dp.destructDllObject();
     }

}
