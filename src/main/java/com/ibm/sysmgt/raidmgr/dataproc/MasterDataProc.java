package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.agent.AgentAlarmThread;
import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlDirectory;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.EventLogParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.HostChannelParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.SnapshotParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveStatus;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AddrRet;
import com.ibm.sysmgt.storage.api.BBCacheInfo;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.FailoverInfo;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.IntRet;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.SharedDevRet;
import com.ibm.sysmgt.storage.api.StorRet;
import com.ibm.sysmgt.storage.base.StorageDLL;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * <p>Description: This is the master access to the data processing
 * functionality.  The class loads whatever classes it finds for processing
 * each type of controller.  It also saves the controllers types it has
 * discovered for later reference.
 * </p>
 */

public class MasterDataProc extends AbstractDataProc {
    private AbstractDataProc serveRaid;
    private AbstractDataProc simulatedServeRaid;
    private AbstractDataProc lsi;
    private AbstractDataProc simulatedLsi;
    private AbstractDataProc iroc;
    private AbstractDataProc simulatedIroc;
    private AbstractDataProc bcode;
    private AbstractDataProc ccode;
    private AbstractDataProc simulatedCcode;
    private AbstractDataProc icp;
    private DataProcMapper mapper;
    private String serverName;
    private String operatingSystem;
    private String operatingSystemVersion;
    private boolean adapterPollingEnabled = true;
    private boolean dataProcLoggingEnabled = false;
    private RaidSystem emptySystem;
    private long discoveredControllers;

    private static Logger logger = Logger.getLogger(MasterDataProc.class);

    //**********************************
    // Constructor methods
    //**********************************

    MasterDataProc() {
        this.mapper = DataProcMapper.getInstance();

        operatingSystem = JCRMOS.getOsName();
        operatingSystemVersion = JCRMOS.getOsVersion();
        serverName = JCRMNet.getHostName();

        try
        {
            discoveredControllers = ManagementAgent.getControllers();
        } catch (UnsatisfiedLinkError err)
        {
            discoveredControllers = 0;
        }

        emptySystem = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);

        //Create all of the dataproc objects.
        this.serveRaid = createServeRaidDataProc();
        this.ccode = createCcodeDataProc();
        this.lsi = createLSIDataProc();
        this.iroc = createIrocDataProc();
        this.bcode = createBcodeDataProc();

        this.simulatedServeRaid = createSimulatedServeRaidDataProc(false);
        this.simulatedLsi = createSimulatedLSIDataProc(false);
        this.simulatedIroc = createSimulatedIrocDataProc(false);
        this.simulatedCcode = createSimulatedCcodeDataProc(false);
        this.icp = createICPDataProc();

        //Load up the configuration data in order to have the adapter id
        //conversion map built.
        getConfig();
    }

    public static boolean isCoyoteAgent() {
        return (new Boolean(System.getProperty("CoyoteAgent"))).booleanValue();
    }

    private Vector convertDeviceIDs(Vector deviceIDs) {
        Vector converted = new Vector();

        Enumeration deviceEnumeration = deviceIDs.elements();

        while (deviceEnumeration.hasMoreElements()) {
            DeviceID deviceID = (DeviceID) deviceEnumeration.nextElement();

            int specificID = this.mapper.getSpecificID(deviceID.getAdapterID());

            if (specificID >= 0) {
                converted.addElement(new DeviceID(specificID,
                        deviceID.getChannelID(), deviceID.getDeviceID()));
            }
        }

        return converted;
    }
    
    public StorRet abortTask(LogicalDriveParms parms, int taskID) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).abortTask(parms, taskID);
    }

    public StorRet blockBadAdapter(int adapterID) {
        return (mapper.getDataProc(adapterID).blockBadAdapter(mapper.getSpecificID(
                adapterID)));
    }

    public FlashCopyProgressRet checkFlashCopyProgress(int adapterID) {
        return mapper.getDataProc(adapterID).checkFlashCopyProgress(mapper.getSpecificID(
                adapterID));
    }

    public ProgressRet checkProgress(int adapterID) {
    	AbstractDataProc dp = mapper.getDataProc(adapterID);
    	
    	if (dp == null) {
            ProgressRet pRet;
            pRet = new ProgressRet();
            Progress progress;
            progress = new Progress();
            progress.setAdapterID(adapterID);
            pRet.setProgress(progress);
            pRet.setRet(new StorRet(0));
            return pRet;
    		
    	} else {
    		ProgressRet ret = dp.checkProgress(mapper.getSpecificID(adapterID));
    		ret.getProgress().setAdapterID(adapterID);
    		return (ret);
    	}
    }

    public ProgressRet checkProgress(ArrayParms parms) {
        int adapterID = parms.getAdapterID();

    	AbstractDataProc dp = mapper.getDataProc(adapterID);
    	
        if (dp == null) {
            ProgressRet pRet = new ProgressRet();
            Progress progress = new Progress();
            progress.setAdapterID(adapterID);
            pRet.setProgress(progress);
            pRet.setRet(new StorRet(0));
            return pRet;
    	
        } else {
        	parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        	ProgressRet ret = dp.checkProgress(parms);
        	ret.getProgress().setAdapterID(adapterID);
        	return (ret);
        }
    }

    public ProgressRet checkProgress(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();

    	AbstractDataProc dp = this.mapper.getDataProc(adapterID);
    	
    	if (dp == null) {
    		ProgressRet pRet = new ProgressRet();
    		Progress progress = new Progress();
    		progress.setAdapterID(adapterID);
    		pRet.setProgress(progress);
    		pRet.setRet(new StorRet(0));
    		return pRet;
    		
    	} else {
        	parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        	ProgressRet ret = dp.checkProgress(parms);
        	ret.getProgress().setAdapterID(adapterID);
        	return (ret);
    	}    	
    }

    public ProgressRet checkProgress(DeviceParms parms) {
        int adapterID = parms.getAdapterID();

    	AbstractDataProc dp = mapper.getDataProc(adapterID);
    	
    	if (dp == null) {
    		ProgressRet pRet = new ProgressRet();
    		Progress progress = new Progress();
    		progress.setAdapterID(adapterID);
    		pRet.setProgress(progress);
    		pRet.setRet(new StorRet(0));
    		return pRet;
    		
    	} else {
        	parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        	ProgressRet ret = dp.checkProgress(parms);
        	ret.getProgress().setAdapterID(adapterID);
        	return (ret);
    	}
    }

    public IntRet getArrayBackoffPercentage(AdapterParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).getArrayBackoffPercentage(parms);
    }

    public IntRet getArrayBackoffSize(AdapterParms parms, int arrayFreeSpace) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).getArrayBackoffSize(parms, arrayFreeSpace);
    }

    public String getIqnFromAlias(AdapterParms parms,
                                     String alias) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).getIqnFromAlias(parms,alias);
    }

    public Boolean validateIqn(AdapterParms parms,
                                     String iqn) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).validateIqn(parms,iqn);
    }

    public StorRet clearDeviceRaidConfig(DeviceID device) {
        int specificAdapterID = this.mapper.getSpecificID(device.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, device.getChannelID(),
                device.getDeviceID());

        return this.mapper.getDataProc(device.getAdapterID()).clearDeviceRaidConfig(oDeviceID);
    }

    public StorRet controllerRescan(StorageControllerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).controllerRescan(parms);
    }

    public StorRet createHldLogDrv(int adapterID, int arrayIdIN, Vector logDrvIDs,
                                   int ldNumIN, int ldSizeIN) {
        return mapper.getDataProc(adapterID).createHldLogDrv(mapper.
                getSpecificID(adapterID), arrayIdIN, logDrvIDs, ldNumIN, ldSizeIN);
    }

    public StorRet createLogDrv(int adapterID, int arrayIdIN, Vector deviceIDs,
                                int ldNumIN, int ldSizeIN, int raidLevelIN, int optionIN) {
        return mapper.getDataProc(adapterID).createLogDrv(mapper.
                getSpecificID(adapterID), arrayIdIN, convertDeviceIDs(deviceIDs),
                ldNumIN, ldSizeIN, raidLevelIN, optionIN);
    }

    public StorRet createHldLogDrv(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).createHldLogDrv(parms);
    }

    public StorRet createLogDrv(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).createLogDrv(parms);
    }

    public StorRet createLogDrv(ContainerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).createLogDrv(parms);
    }

    public StorRet createSnapshot(SnapshotParms parms)
    {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).createSnapshot(parms);
    }
    
    public StorRet createStoragePool(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).createLogDrv(parms);
    }
    
    public StorRet testAllSpares(AdapterParms parms)
    {
    	int adapterID = parms.getAdapterID();
    	parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    	return mapper.getDataProc(adapterID).testAllSpares(parms);
	}
    
    public StorRet modifyTargetInfo(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).modifyTargetInfo(parms);
    }

    public StorRet createAssignedHotSpare(AssignedHotSpareParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).createAssignedHotSpare(parms);
    }

    public StorRet changeLogicalDriveName(ChangeNameParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).changeLogicalDriveName(parms);
    }

    public StorRet changeLogicalDriveLUN(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).changeLogicalDriveLUN(parms);
    }

    public StorRet addFibreHost(LogicalDriveParms parms,
                                String wwn) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).addFibreHost(parms,wwn);
    }

    public StorRet removeFibreHost(LogicalDriveParms parms,
                                   String wwn) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).removeFibreHost(parms,wwn);
    }

    public StorRet changeLunZoneType(LogicalDriveParms parms,
                                     int zoneType) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).changeLunZoneType(parms,zoneType);
    }

    public StorRet updateInitiatorMap(StorageControllerParms parms,
                                      InitiatorMap map) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).updateInitiatorMap(parms, map);
    }

    public StorRet updateAccessControlDirectory(StorageControllerParms parms,
                                                AccessControlDirectory directory) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).updateAccessControlDirectory(parms,
                directory);
    }

    public StorRet updateTargetUserAccounts(StorageControllerParms parms,
                                            UserAccounts userAccounts) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).updateTargetUserAccounts(parms,
                userAccounts);
    }

    public StorRet changeArrayName(ChangeNameParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).changeArrayName(parms);
    }

    public StorRet switchArrayOwner(ArrayParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).switchArrayOwner(parms);
    }

    public StorRet deleteAllArrays(int adapterID) {
        return mapper.getDataProc(adapterID).deleteAllArrays(mapper.
                getSpecificID(adapterID));
    }

    public StorRet deleteArray(int adapterID, int arrayID) {
        return mapper.getDataProc(adapterID).deleteArray(mapper.
                getSpecificID(adapterID), arrayID);
    }

    public StorRet deleteSpannedArray(int adapterID, int sArrayID) {
        return mapper.getDataProc(adapterID).deleteSpannedArray(mapper.
                getSpecificID(adapterID), sArrayID);
    }

    public StorRet deleteLogDrv(int adapterID, int ldNumIN) {
        return mapper.getDataProc(adapterID).deleteLogDrv(mapper.
                getSpecificID(adapterID), ldNumIN);
    }

    public StorRet deleteLogDrvOption(int adapterID, int ldNumIN, short option) {
        return mapper.getDataProc(adapterID).deleteLogDrvOption(
                mapper.getSpecificID(adapterID), ldNumIN, option);
    }

    public void destructDllObject() {
        if (this.serveRaid != null) this.serveRaid.destructDllObject();
        if (this.lsi != null) this.lsi.destructDllObject();
        if (this.iroc != null) this.iroc.destructDllObject();
        if (this.bcode != null) this.bcode.destructDllObject();
        if (this.ccode != null) this.ccode.destructDllObject();
        if (this.icp != null) this.icp.destructDllObject();
    }

    public StorRet diskSetAction(DiskSetParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).diskSetAction(parms);
    }

    public Vector getSupportedManagementAddresses() {
        return new Vector();
    }

    public boolean getAdapterChangeStatus() {
        if (!(this.serveRaid instanceof NullDataProc)) {
            return (this.serveRaid.getAdapterChangeStatus());
        }
        return (false);
    }

    public StorRet driveSelfTest(Vector v, short control, short type,
                                 short mode) {
        return this.serveRaid.driveSelfTest(convertDeviceIDs(v), control, type, mode);
    }

    public StorRet transferImage(AdapterParms parms, String subdirectory,
                                 String filename, ByteBlk data) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));

        return mapper.getDataProc(adapterID).transferImage(parms, subdirectory, filename, data);
    }

    public StorRet flashImage(DeviceParms parms, String serialNumber,
                              String subdirectory, String firstFileName) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).flashImage(parms, serialNumber, subdirectory,
                firstFileName);
    }

    public StorRet addFeatureKey(AdapterParms parms, String featureKey) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).addFeatureKey(parms, featureKey);
    }

    public StorRet eraseAdapterEventLog(int adapterID, short logType) {
        return mapper.getDataProc(adapterID).eraseAdapterEventLog(mapper.
                getSpecificID(adapterID), logType);
    }

    public StorRet failActiveToPassive(int adapterID) {
        return mapper.getDataProc(adapterID).failActiveToPassive(mapper.
                getSpecificID(adapterID));
    }

    public HotPCISlots findHotPCISlots() {
        return this.serveRaid.findHotPCISlots();
    }

    public ByteBlkRet getAdapterEventLog(int adapterID, int inSize, short logType) {
    	AbstractDataProc dp = mapper.getDataProc(adapterID);

    	if(dp == null) {
            ByteBlkRet bRet = new ByteBlkRet();
    		return bRet;
    		
    	} else {
    		return dp.getAdapterEventLog(
    				mapper.getSpecificID(adapterID), inSize, logType);
    	}
    }

    public Object getAdapterEventLog(EventLogParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).getAdapterEventLog(parms);
    }
    
    public boolean getAdapterPollingEnabled() {
        return this.adapterPollingEnabled;
    }

    public BBCacheInfo getBBCacheInfo(int adapterID) {
        return mapper.getDataProc(adapterID).getBBCacheInfo(mapper.
                getSpecificID(adapterID));
    }

    public void setCachedConfigDirty(boolean dirty) {
        // ccode, icp, iroc and bcode bits
        int mask = 70912;

        setCachedConfigDirty(mask, dirty);
    }

    public void setCachedConfigDirty(int mask, boolean dirty) {
        if (JCRMUtil.isExternalController()) return;

        if ((mask & 0x1000) != 0)
        {
            this.ccode.setCachedConfigDirty(dirty);
        }
        if ((mask & 0x100) != 0)
        {
            this.iroc.setCachedConfigDirty(dirty);
        }
        if ((mask & 0x400) != 0)
        {
            this.bcode.setCachedConfigDirty(dirty);
        }
        if ((mask & 0x10000) != 0)
        {
            this.icp.setCachedConfigDirty(dirty);
        }
    }

    public Integer getCachedConfigAllOverallStatus() {
        boolean critical = false;
        int status = 1;

        if (
                ((this.serveRaid.getLastOverallStatus() != 1) ||

                (this.lsi.getLastOverallStatus() != 1) ||

                (this.ccode.getLastOverallStatus() != 1) ||
                (this.iroc.getLastOverallStatus() != 1) ||
                (this.icp.getLastOverallStatus() != 1) ||

                (this.bcode.getLastOverallStatus() != 1) ||

                (this.simulatedServeRaid.getLastOverallStatus() != 1) ||
                (this.simulatedLsi.getLastOverallStatus() != 1)
           )
        )
        {
            status = 2;
        }

        return (new Integer(status));
    }

    public RaidSystem getConfig() {
        return getConfig( -1);
    }

    public RaidSystem getConfig(int mask) {
        RaidSystem raidSystem = new RaidSystem(serverName, operatingSystem,
                operatingSystemVersion);
        // Set agent alarm information for agent alarm control
        if (ManagementAgent.getAgent() != null) {
            AgentAlarmThread alarmThread = ManagementAgent.getAgent()
                    .getAgentAlarmThread();
            if (alarmThread != null) {
                raidSystem.setSupportsAgentAlarmControl(true);
                raidSystem.setAlarmEnabled(alarmThread.isAlarmEnabled());
                raidSystem.setAlarmSounding(alarmThread.isAlarmSounding());
            }
        }

        // Only query the iroc gatherable if it's being monitored and the
        // controller is not external.
        if (((mask & 0x100) != 0) && (!JCRMUtil.isExternalController())) {

                RaidSystem irocSystem = this.iroc.getConfig();

                Enumeration adapterEnum = irocSystem.enumerateAdapters();
                Adapter adapter;

                while (adapterEnum.hasMoreElements()) {
                    adapter = (Adapter) adapterEnum.nextElement();
                    adapter.setID(this.mapper.registerAdapter(adapter.getID()
                            , this.iroc, 0));
                    adapter.setParent(raidSystem, true);
            }
        }

        // Only query the lsi gatherable if it's currently being monitored.
        if ((mask & 4) != 0) {
                RaidSystem lsiSystem = this.lsi.getConfig();

                Enumeration adapterEnum = lsiSystem.enumerateAdapters();
                Adapter adapter;

                while (adapterEnum.hasMoreElements()) {
                    adapter = (Adapter) adapterEnum.nextElement();
                    adapter.setID(this.mapper.registerAdapter(adapter.getID()
                            , this.lsi, 0));
                    adapter.setParent(raidSystem, true);
            }
        }

        //Only query the bcode gatherable if it's being monitored.
        if ((mask & 0x400) != 0) {
                RaidSystem bcodeSystem = this.bcode.getConfig();

                Enumeration adapterEnum = bcodeSystem.enumerateAdapters();

                while (adapterEnum.hasMoreElements()) {
                    Adapter adapter = (Adapter) adapterEnum.nextElement();
                    adapter.setID(this.mapper.registerAdapter(adapter.getID(),
                            this.bcode, 0));
                    adapter.setParent(raidSystem, true);
            }
        }

        // Only query the ccode gatherable if it's being monitored.
        if ((mask & 0x1000) != 0) {
                RaidSystem ccodeSystem = this.ccode.getConfig();

                Enumeration adapterEnum = ccodeSystem.enumerateAdapters();
                Adapter adapter;

                while (adapterEnum.hasMoreElements()) {
                    adapter = (Adapter) adapterEnum.nextElement();
                    adapter.setID(this.mapper.registerAdapter(adapter.getID()
                            , this.ccode, 0));
                    adapter.setParent(raidSystem, true);
            }
        }

        //Only query the ServerRAID gatherable if it's being monitored.
        if ((mask & 1) != 0) {
                
                RaidSystem serveRaidSystem = this.serveRaid.getConfig();
                
                raidSystem.setClusterDllVersion(serveRaidSystem.getClusterDllVersion());
                                
                Enumeration adapterEnum = serveRaidSystem.enumerateAdapters();
                
                    while (adapterEnum.hasMoreElements()) {
                        Adapter adapter;
                        adapter = (Adapter) adapterEnum.nextElement();
                        adapter.setID(this.mapper.registerAdapter(adapter
                                .getID(), this.serveRaid,
                                0));
                    adapter.setParent(raidSystem, true);
                }
        }

        //Only query the icp gatherable if it's being monitored.
        if ((mask & 0x10000) != 0)
            {
                    RaidSystem icpSystem = this.icp.getConfig();

                    Enumeration adapterEnum = icpSystem.enumerateAdapters();

                    while (adapterEnum.hasMoreElements()) {
                        Adapter adapter = (Adapter) adapterEnum.nextElement();
                        adapter.setID(this.mapper.registerAdapter(
                                adapter.getID(), this.icp, 0));
                        adapter.setParent(raidSystem, true);
                }
            }

        // Only query the simulated iroc gatherable if it's being monitored.
        if ((mask & 0x200) != 0)
        {
                        RaidSystem simulatedIrocSystem = this.simulatedIroc.
                                getConfig();

                        Enumeration adapterEnum = simulatedIrocSystem.
                                enumerateAdapters();
                        Adapter adapter;

                        while (adapterEnum.hasMoreElements()) {
                            adapter = (Adapter) adapterEnum.nextElement();
                            adapter.setID(this.mapper.registerAdapter(adapter.
                                    getID(), this.simulatedIroc,
                                    0));
                            adapter.setParent(raidSystem, true);
            }
        }

        // Only query the simulated ccode gatherable if it's being monitored.
        if ((mask & 0x2000) != 0) {
                RaidSystem simulatedCcodeSystem = this.simulatedCcode.getConfig();

                Enumeration adapterEnum = simulatedCcodeSystem.enumerateAdapters();
                Adapter adapter;

                while (adapterEnum.hasMoreElements()) {
                    adapter = (Adapter) adapterEnum.nextElement();
                    adapter.setID(this.mapper.registerAdapter(adapter.getID(),
                            this.simulatedCcode, 0));
                    adapter.setParent(raidSystem, true);
            }
        }

        // Only query the simulated lsi gatherable if it's being monitored.
        if ((mask & 8) != 0)
            {
                    RaidSystem simulatedLsiSystem = this.simulatedLsi.getConfig();

                    Enumeration adapterEnum = simulatedLsiSystem.enumerateAdapters();
                    Adapter adapter;

                    while (adapterEnum.hasMoreElements()) {
                        adapter = (Adapter) adapterEnum.nextElement();
                        adapter.setID(this.mapper.registerAdapter(adapter.
                                getID(), this.simulatedLsi,
                                0));
                        adapter.setParent(raidSystem, true);
                }
            }

        // Only query the simulated servraid gatherable if it's being monitored.
        if ((mask & 2) != 0) {
            RaidSystem simulatedServeRaidSystem = this.simulatedServeRaid.
                    getConfig();

            Enumeration adapterEnum = simulatedServeRaidSystem.
                    enumerateAdapters();
            Adapter adapter;

            while (adapterEnum.hasMoreElements()) {
                adapter = (Adapter) adapterEnum.nextElement();
                adapter.setID(this.mapper.registerAdapter(adapter.getID(),
                        this.simulatedServeRaid, 0));
                adapter.setParent(raidSystem, true);
            }
         }

        raidSystem.updateOverallStatus(false);
        raidSystem.sortChildren();

        return raidSystem;
    }

    public RaidSystem getConfigAll() {
        return getConfigAll( -1);
    }

    public RaidSystem getConfigAll(int mask) {
        RaidSystem raidSystem = new RaidSystem(serverName, operatingSystem,
                operatingSystemVersion);

        // Only query the iroc gatherable if it's being monitored.
        if ((mask & 0x100) != 0) {
            RaidSystem irocSystem = this.iroc.getConfig();

            Enumeration adapterEnum = irocSystem.enumerateAdapters();
            Adapter adapter;

            while (adapterEnum.hasMoreElements()) {
                adapter = (Adapter) adapterEnum.nextElement();
                adapter.setID(this.mapper.registerAdapter(adapter.getID()
                        , this.iroc, 0));
                adapter.setParent(raidSystem, true);
            }
        }

        //Only query the lsi gatherable if it's being monitored.
        if ((mask & 4) != 0) {
                RaidSystem lsiSystem = this.lsi.getConfig();

                Enumeration adapterEnum = lsiSystem.enumerateAdapters();
                Adapter adapter;

                while (adapterEnum.hasMoreElements()) {
                    adapter = (Adapter) adapterEnum.nextElement();
                    adapter.setID(this.mapper.registerAdapter(adapter.getID()
                            , this.lsi, 0));
                    adapter.setParent(raidSystem, true);
            }
        }

        // Only query the bcode gatherable if it's being monitored.
        if ((mask & 0x400) != 0) {
                RaidSystem bcodeSystem = this.bcode.getConfig();

                Enumeration adapterEnum = bcodeSystem.enumerateAdapters();
                Adapter adapter;

                while (adapterEnum.hasMoreElements()) {
                    adapter = (Adapter) adapterEnum.nextElement();
                    adapter.setID(this.mapper.registerAdapter(adapter.getID(),
                            this.bcode, 0));
                    adapter.setParent(raidSystem, true);
            }
        }

        // Only query the ccode gatherable if it's being monitored.
        if ((mask & 0x1000) != 0) {
            RaidSystem ccodeSystem = this.ccode.getConfig();

            Enumeration adapterEnum = ccodeSystem.enumerateAdapters();
            Adapter adapter;

            while (adapterEnum.hasMoreElements()) {
                adapter = (Adapter) adapterEnum.nextElement();
                adapter.setID(this.mapper.registerAdapter(adapter.getID(),
                        this.ccode, 0));
                adapter.setParent(raidSystem, true);
            }
        }

        // Only query the ServerRAID gatherable if it's being monitored.
        if ((mask & 1) != 0) {
            RaidSystem serveRaidSystem = this.serveRaid.getConfigAll();

            Enumeration adapterEnum = serveRaidSystem.enumerateAdapters();
            Adapter adapter;

            while (adapterEnum.hasMoreElements()) {
                adapter = (Adapter) adapterEnum.nextElement();
                adapter.setID(this.mapper.registerAdapter(adapter.getID(),
                        this.serveRaid, 0));
                adapter.setParent(raidSystem, true);
            }
        }

        // Only query the icp gatherable if it's being monitored.
        if ((mask & 0x10000) != 0) {
                        RaidSystem icpSystem = this.icp.getConfig();

                        Enumeration adapterEnum = icpSystem.enumerateAdapters();
                        Adapter adapter;

                        while (adapterEnum.hasMoreElements()) {
                            adapter = (Adapter) adapterEnum.nextElement();
                            adapter.setID(this.mapper.registerAdapter(adapter.
                                    getID(), this.icp, 0));
                            adapter.setParent(raidSystem, true);
            }
        }

        // Only query the simulated iroc gatherable if it's being monitored.
        if ((mask & 0x200) != 0)
        {
                        RaidSystem simulatedIrocSystem = this.simulatedIroc.
                                getConfig();

                        Enumeration adapterEnum = simulatedIrocSystem.
                                enumerateAdapters();
                        Adapter adapter;

                        while (adapterEnum.hasMoreElements()) {
                            adapter = (Adapter) adapterEnum.nextElement();
                            adapter.setID(this.mapper.registerAdapter(adapter.
                                    getID(), this.simulatedIroc,
                                    0));
                            adapter.setParent(raidSystem, true);
            }
        }

        // Only query the simulated ccode gatherable if it's being monitored.
        if ((mask & 0x2000) != 0) {
            RaidSystem simulatedCcodeSystem = this.simulatedCcode.getConfig();

            Enumeration adapterEnum = simulatedCcodeSystem.enumerateAdapters();
            Adapter adapter;

            while (adapterEnum.hasMoreElements()) {
                adapter = (Adapter) adapterEnum.nextElement();
                adapter.setID(this.mapper.registerAdapter(adapter.getID(),
                        this.simulatedCcode, 0));
                adapter.setParent(raidSystem, true);
            }
        }

        // Only query the simulated lsi gatherable if it's being monitored.
        if ((mask & 8) != 0)
            {
                    RaidSystem simulatedLsiSystem = this.simulatedLsi.getConfigAll();

                    Enumeration adapterEnum = simulatedLsiSystem.enumerateAdapters();
                    Adapter adapter;

                    while (adapterEnum.hasMoreElements()) {
                        adapter = (Adapter) adapterEnum.nextElement();
                        adapter.setID(this.mapper.registerAdapter(adapter.
                                getID(), this.simulatedLsi,
                                0));
                        adapter.setParent(raidSystem, true);
                }
            }

        // Only query the simulated servraid gatherable if it's being monitored.
        if ((mask & 2) != 0)
        {
            RaidSystem simulatedServeRaidSystem = this.simulatedServeRaid.
                    getConfigAll();

            Enumeration adapterEnum = simulatedServeRaidSystem.
                    enumerateAdapters();
            Adapter adapter;

            while (adapterEnum.hasMoreElements()) {
                adapter = (Adapter) adapterEnum.nextElement();
                adapter.setID(this.mapper.registerAdapter(adapter.getID(),
                        this.simulatedServeRaid, 0));
                adapter.setParent(raidSystem, true);
            }
         }

        raidSystem.updateOverallStatus(false);
        raidSystem.sortChildren();

        return raidSystem;
    }

    public boolean getDataProcLoggingEnabled() {
        return this.dataProcLoggingEnabled;
    }

    public String getDeviceDriverVersion(int adapterID) {
        return mapper.getDataProc(adapterID).getDeviceDriverVersion(this.mapper.
                getSpecificID(adapterID));
    }

    public String getClusterDllVersion(int adapterID) {
        return mapper.getDataProc(adapterID).getClusterDllVersion(this.mapper.
                getSpecificID(adapterID));
    }

    public ByteBlkRet getDriveSelfTestLog(DeviceID drive) {
        int specificAdapterID = this.mapper.getSpecificID(drive.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, drive.getChannelID(),
                drive.getDeviceID());

        return this.mapper.getDataProc(drive.getAdapterID()).getDriveSelfTestLog(oDeviceID);
    }

    public HardDriveSelfTestProgress getDriveSelfTestProgress(DeviceID drive) {
        int specificAdapterID = this.mapper.getSpecificID(drive.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, drive.getChannelID(),
                drive.getDeviceID());

        return this.mapper.getDataProc(drive.getAdapterID()).getDriveSelfTestProgress(oDeviceID);
    }

    public int getDriveSelfTestResult(DeviceID drive, boolean useCachedValue) {
        int specificAdapterID = this.mapper.getSpecificID(drive.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, drive.getChannelID(),
                drive.getDeviceID());

        return this.mapper.getDataProc(drive.getAdapterID()).getDriveSelfTestResult(oDeviceID,
                useCachedValue);
    }

    public boolean getDriveSelfTestSupported(DeviceID drive) {
        int specificAdapterID = this.mapper.getSpecificID(drive.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, drive.getChannelID(),
                drive.getDeviceID());
        return this.mapper.getDataProc(drive.getAdapterID()).getDriveSelfTestSupported(oDeviceID);
    }

    public Vector getEvents(int adapterID) {
    	AbstractDataProc dp = mapper.getDataProc(adapterID);
    	
    	if (dp == null) {
    		Vector collVect = new Vector();
    		return collVect;
    	} else {
    		return (dp.getEvents(this.mapper.getSpecificID(adapterID)));
    	}
    }

    public FailoverInfo getFailoverInfo(int adapterID) {
        return mapper.getDataProc(adapterID).getFailoverInfo(mapper.
                getSpecificID(adapterID));
    }

    public AddrRet getFirstVirtDev(int adapterID, int arrayID) {
        return mapper.getDataProc(adapterID).getFirstVirtDev(mapper.
                getSpecificID(adapterID), arrayID);
    }

    public ProgressRet getFlashCopyStatus(int adapterID)
    {
        ProgressRet ret = mapper.getDataProc(adapterID).getFlashCopyStatus(mapper.
                getSpecificID(adapterID));

        ret.getProgress().setAdapterID(adapterID);
        return (ret);
    }
    
    public HardDriveStatus getHardDriveStatus(int adapterID) {
        return mapper.getDataProc(adapterID).getHardDriveStatus(mapper.
                getSpecificID(adapterID));
    }

    public int getHardDriveWriteCacheEnable(DeviceID drive) {
        int specificAdapterID = this.mapper.getSpecificID(drive.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, drive.getChannelID(),
                drive.getDeviceID());

        return this.mapper.getDataProc(drive.getAdapterID()).getHardDriveWriteCacheEnable(oDeviceID);
    }

    public InitiatorIDs getInitiatorIDs(int adapterID) {
        return mapper.getDataProc(adapterID).getInitiatorIDs(mapper.
                getSpecificID(adapterID));
    }

    public StorRet timeStampFirmware(int adapterID) {
    	AbstractDataProc dp = mapper.getDataProc(adapterID);
    	
    	if (dp == null) {
    		return new StorRet(0);
    		
    	} else {
        return dp.timeStampFirmware(mapper.getSpecificID(adapterID));
    	}
    }

    public int checkCodeVersions(int adapterID) {
        return mapper.getDataProc(adapterID).checkCodeVersions(
                mapper.getSpecificID(adapterID));
    }

    public AddrRet getLastVirtDev(int adapterID, int arrayID) {
        return mapper.getDataProc(adapterID).getLastVirtDev(mapper.
                getSpecificID(adapterID), arrayID);
    }

    public int getNumAdapters() {
    	RaidSystem config = getConfig();
        return config.getChildCount();
    }

    public String getOperatingSystem() {
        return this.operatingSystem;
    }

    public String getOperatingSystemVersion() {
        return this.operatingSystemVersion;
    }

    public ByteBlkRet getRaidStatistics(int adapterID, int inSize) {
        return mapper.getDataProc(adapterID).getRaidStatistics(mapper.
                getSpecificID(adapterID), inSize);
    }

    public String getServerName() {
        return this.serverName;
    }

    public SharedDevRet getSharedDeviceId(int adapterID) {
        return mapper.getDataProc(adapterID).getSharedDeviceId(mapper.
                getSpecificID(adapterID));
    }

    public StorRet getSlotPowerState(int adapterID, int LogicalSlotNumberIN) {
        return mapper.getDataProc(adapterID).getSlotPowerState(mapper.
                getSpecificID(adapterID), LogicalSlotNumberIN);
    }

    public String getVersion() {
        return (Constants.JCRM_USER_VERSION + "*" + "700");
    }

    public Vector getVirtDevLdTable(int adapterID, int whichTableIN) {
        return mapper.getDataProc(adapterID).getVirtDevLdTable(mapper.
                getSpecificID(adapterID), whichTableIN);
    }

    public StorRet hotSwapRebuild(int adapterID, boolean enabledIN) {
        return mapper.getDataProc(adapterID).hotSwapRebuild(mapper.
                getSpecificID(adapterID), enabledIN);
    }

    public StorRet identifyLogicalDrive(int adapterID, int virtDevID,
                                        short option) {
        return mapper.getDataProc(adapterID).identifyLogicalDrive(mapper.
                getSpecificID(adapterID), virtDevID, option);
    }

    public StorRet identifyPhysicalDrive(DeviceID device, short option) {
        int specificAdapterID = this.mapper.getSpecificID(device.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, device.getChannelID(),
                device.getDeviceID());

        return this.mapper.getDataProc(device.getAdapterID()).identifyPhysicalDrive(oDeviceID,
                option);
    }

    public StorRet identifyStop(int adapterID) {
        return mapper.getDataProc(adapterID).identifyStop(mapper.
                getSpecificID(adapterID));
    }

    public StorRet startHardDriveTask(DeviceID device, int option) {
        int specificAdapterID = this.mapper.getSpecificID(device.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, device.getChannelID(),
                device.getDeviceID());

        return this.mapper.getDataProc(device.getAdapterID()).startHardDriveTask(oDeviceID,
                option);
    }

    public StorRet increaseArraySize(int adapterID, short virtDevID, Vector deviceIDs) {
        return mapper.getDataProc(adapterID).increaseArraySize(mapper.
                getSpecificID(adapterID), virtDevID,
                convertDeviceIDs(deviceIDs));
    }

    public StorRet increaseVirtDevSizes(int adapterID, short virtDevID,
                                        Vector deviceIDs) {
        return mapper.getDataProc(adapterID).increaseVirtDevSizes(mapper.
                getSpecificID(adapterID), virtDevID,
                convertDeviceIDs(deviceIDs));
    }

    public StorRet increaseVirtDevSize(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).increaseVirtDevSize(parms);
    }

    public StorRet initializeHardDrive(DeviceParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(adapterID));
        return mapper.getDataProc(adapterID).initializeHardDrive(parms);
    }

    public StorRet initializeVirtDev(int adapterID, int virtDevID) {
        return mapper.getDataProc(adapterID).initializeVirtDev(mapper.
                getSpecificID(adapterID), virtDevID);
    }

    public StorRet isDeviceResponding(DeviceID device) {
        int specificAdapterID = this.mapper.getSpecificID(device.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, device.getChannelID(),
                device.getDeviceID());

        return this.mapper.getDataProc(device.getAdapterID()).isDeviceResponding(oDeviceID);
    }

    public StorRet killOtherController(StorageControllerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).killOtherController(parms);
    }

    public StorRet mergeLogicalDrive(int adapterID, short mergeGroupID,
                                     boolean selfIN) {
        return mapper.getDataProc(adapterID).mergeLogicalDrive(mapper.
                getSpecificID(adapterID), mergeGroupID, selfIN);
    }

    public StorRet modifyArrayRaidLevel(int adapterID, int virtDevID,
                                        short newRaidLevelIN, Vector deviceIDs) {
        return mapper.getDataProc(adapterID).modifyArrayRaidLevel(mapper.
                getSpecificID(adapterID), virtDevID, newRaidLevelIN,
                convertDeviceIDs(deviceIDs));
    }

    public StorRet modifyLogDrv(ContainerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).modifyLogDrv(parms);
    }

    public StorRet pauseController(StorageControllerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).pauseController(parms);
    }

    public boolean ping() {
        return true;
    }

    public ByteBlkRet readDevModePage(DeviceID drive, int inSize,
                                      int modePage) {
        int specificAdapterID = this.mapper.getSpecificID(drive.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, drive.getChannelID(),
                drive.getDeviceID());

        return this.mapper.getDataProc(drive.getAdapterID()).readDevModePage(oDeviceID,
                inSize, modePage);
    }

    public StorRet rebootController(StorageControllerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).rebootController(parms);
    }
    
    public StorRet removeSnapshot(SnapshotParms parms)
    {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).removeSnapshot(parms);
    }

    public StorRet shutDownController(StorageControllerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).shutDownController(parms);
    }

    public StorRet resetAdapterRaidConfig(int adapterID, boolean factoryDefaultsIN) {
        return mapper.getDataProc(adapterID).resetAdapterRaidConfig(mapper.
                getSpecificID(adapterID), factoryDefaultsIN);
    }

    public StorRet resetNewAdapter(int adapterID) {
        return mapper.getDataProc(adapterID).resetNewAdapter(mapper.
                getSpecificID(adapterID));
    }

    public StorRet restartMigration(int adapterID) {
        return mapper.getDataProc(adapterID).restartMigration(mapper.
                getSpecificID(adapterID));
    }

    public StorRet restoreToFactoryDefaults(StorageControllerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).restoreToFactoryDefaults(parms);
    }

    public StorRet addRemoteMirrorChild(LogicalDriveParms parentParms,
    		String childIqn,
    		int childLun,
    		boolean dynamicDiscovery,
    		Vector childiscsiAddresses,
    		boolean enableAsync) {
    	int adapterID = parentParms.getAdapterID();
    	parentParms.setAdapterID(mapper.getSpecificID(parentParms.
    			getAdapterID()));
    	return mapper.getDataProc(adapterID).addRemoteMirrorChild(parentParms,
    			childIqn,
    			childLun,
    			dynamicDiscovery,
    			childiscsiAddresses,
    			enableAsync);
    }
    
    public StorRet addiScsiACLEntry(StorageControllerParms parms,
    		String initiatorIqn,
    		int accessRights,
    		String targetIqn) {
    	int adapterID = parms.getAdapterID();
    	parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    	return mapper.getDataProc(adapterID).addiScsiACLEntry(parms,
    			initiatorIqn,
    			accessRights,
    			targetIqn);
    }
    	
    public StorRet scanForDrives(RescanParms parms) {
    	int adapterID = parms.getAdapterID();
    	parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    	return mapper.getDataProc(adapterID).scanForDrives(parms);
    }
    
    public StorRet setAdapChanInitID(int adapterID, int channelID,
                                     int initiatorID) {
        return mapper.getDataProc(adapterID).setAdapChanInitID(mapper.
                getSpecificID(adapterID), channelID, initiatorID);
    }

    public StorRet setAdapterDefective(int adapterID) {
        return mapper.getDataProc(adapterID).setAdapterDefective(mapper.
                getSpecificID(adapterID));
    }

    public void setAdapterPollingEnabled(boolean poll) {
        this.adapterPollingEnabled = poll;
    }

    public StorRet setAdapterRaidConfigFromDevice(int adapterID) {
        return mapper.getDataProc(adapterID).setAdapterRaidConfigFromDevice(
                mapper.getSpecificID(adapterID));
    }

    public StorRet setAdapterRaidConfigFromSpecificDevice(DeviceID device) {
        int specificAdapterID = this.mapper.getSpecificID(device.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, device.getChannelID(),
                device.getDeviceID());

        return this.mapper.getDataProc(device.getAdapterID()).setAdapterRaidConfigFromSpecificDevice(oDeviceID);
    }

    public StorRet setArrayOnline(ArrayParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setArrayOnline(parms);
    }

    public StorRet setCopyBackMode(int adapterID, boolean enabledIN) {
        return mapper.getDataProc(adapterID).setCopyBackMode(mapper.
                getSpecificID(adapterID), enabledIN);
    }

    public StorRet setAttendanceMode(int adapterID, boolean enabledIN) {
        return mapper.getDataProc(adapterID).setAttendanceMode(mapper.
                getSpecificID(adapterID), enabledIN);
    }

    public StorRet setBatteryAge(StorageControllerParms parms, int value) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setBatteryAge(parms, value);
    }

    public StorRet setBiosMappingMode(int adapterID, short mode) {
        return mapper.getDataProc(adapterID).setBiosMappingMode(mapper.
                getSpecificID(adapterID), mode);
    }

    public StorRet setClusterPartnerId(int adapterID, String ID) {
        return mapper.getDataProc(adapterID).setClusterPartnerId(mapper.
                getSpecificID(adapterID), ID);
    }

    public StorRet setDynamicSpareConfig(StorageControllerParms parms,
                                         int value) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setDynamicSpareConfig(parms, value);
    }

    /**
     * Sets the alarm mode.  If the agent adaptor id (Integer.MAX_VALUE) is
     * passed in, the method will set the preference on the agent alarm thread.
     * If any other adaptor id is provided, the method will attempt to set
     * the alarm control on the actual hardware.
     * @param parms AdapterParms
     * @param mode int, the alarm mode
     * @return StorRet
     */
    public StorRet setAlarmON(AdapterParms parms, int mode) {

        int adapterID = parms.getAdapterID();

        // We have an agent adapter id. Attempt to set the agent alarm prefs.
        if (adapterID == Integer.MAX_VALUE) {
            AgentAlarmThread alarmThread = ManagementAgent.getAgent()
                    .getAgentAlarmThread();

            if (alarmThread != null) {
                alarmThread.setAlarmON(mode);
                return new StorRet(0);
            } else {
                return new StorRet( -1);
            }

        } else {
            parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
            return mapper.getDataProc(adapterID).setAlarmON(parms, mode);
        }
    }

    public StorRet setAlarmON(DeviceParms parms, int mode) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setAlarmON(parms, mode);
    }

    public StorRet setControllerAlarmEnabled(AdapterParms parms,
    		boolean value) {
    	int adapterID = parms.getAdapterID();
    	parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
    	return mapper.getDataProc(adapterID).setControllerAlarmEnabled(parms,
    			value);
    }

    public StorRet recalibrateBattery(AdapterParms parms) {
    	int adapterID = parms.getAdapterID();
    	parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
    	return mapper.getDataProc(adapterID).recalibrateBattery(parms);
    }
    
    public StorRet setControllerCacheLock(StorageControllerParms parms,
                                          boolean value) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setControllerCacheLock(parms, value);
    }

    public StorRet setControllerTimeDate(StorageControllerParms parms,
                                         long timeDate) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setControllerTimeDate(parms,
                timeDate);
    }

    public StorRet setControllerDriveCachePolicy(StorageControllerParms parms,
                                                 int policy) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setControllerDriveCachePolicy(
                parms, policy);
    }

    public void setDataProcLoggingEnabled(boolean poll) {
        this.dataProcLoggingEnabled = poll;
    }

    public StorRet setDevXferSpeed(int adapterID, int channelID, int speed) {
        return mapper.getDataProc(adapterID).setDevXferSpeed(mapper.
                getSpecificID(adapterID), channelID, speed);
    }

    public StorRet setHardDriveWriteCacheEnable(DeviceID drive, int newState) {
        int specificAdapterID = this.mapper.getSpecificID(drive.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, drive.getChannelID(),
                drive.getDeviceID());

        return this.mapper.getDataProc(drive.getAdapterID()).setHardDriveWriteCacheEnable(oDeviceID,
                newState);
    }

    public StorRet setHostConfigId(int adapterID, String ID) {
        return mapper.getDataProc(adapterID).setHostConfigId(mapper.
                getSpecificID(adapterID), ID);
    }

    public StorRet setHostChannelConfig(HostChannelParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setHostChannelConfig(parms);
    }

    public StorRet setHotSwapState(int adapterID, int logicalSlotNumber,
                                   boolean hotSwapState) {
        return mapper.getDataProc(adapterID).setHotSwapState(mapper.
                getSpecificID(adapterID), logicalSlotNumber,
                                                             hotSwapState);
    }

    public StorRet setITNexusLossTime(DataProcParms parms, int time) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setITNexusLossTime(parms, time);
    }

    public StorRet setMergeGroupId(int adapterID, int virtDevID,
                                   short mergeGroupID, boolean sharedDev) {
        return mapper.getDataProc(adapterID).setMergeGroupId(mapper.
                getSpecificID(adapterID), virtDevID, mergeGroupID, sharedDev);
    }

    public StorRet setControllerMode(StorageControllerParms parms, int mode) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setControllerMode(parms, mode);
    }

    public StorRet setPhysDevState(DeviceID device, short state) {
        int specificAdapterID = this.mapper.getSpecificID(device.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, device.getChannelID(),
                device.getDeviceID());

        return this.mapper.getDataProc(device.getAdapterID()).setPhysDevState(oDeviceID,
                state);
    }

    public StorRet setReadAheadMode(int adapterID, boolean mode) {
        return mapper.getDataProc(adapterID).setReadAheadMode(mapper.
                getSpecificID(adapterID), mode);
    }

    public StorRet setReadAheadModeLD(int adapterID, int logicalID, short mode) {
        return mapper.getDataProc(adapterID).setReadAheadModeLD(mapper.
                getSpecificID(adapterID), logicalID, mode);
    }

    public StorRet setReadAheadModeArray(int adapterID, int arrayID, short mode) {
        return mapper.getDataProc(adapterID).setReadAheadModeArray(mapper.
                getSpecificID(adapterID), arrayID, mode);
    }

    public StorRet setRebuildPriority(int adapterID, short priority) {
        return mapper.getDataProc(adapterID).setRebuildPriority(mapper.
                getSpecificID(adapterID), priority);
    }

    public StorRet setSharedDeviceId(DeviceID device, int options) {
        int specificAdapterID = this.mapper.getSpecificID(device.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, device.getChannelID(),
                device.getDeviceID());
        return this.mapper.getDataProc(device.getAdapterID()).setSharedDeviceId(oDeviceID,
                options);
    }

    public StorRet setSlotPowerState(int adapterID, int logicalSlotNumber,
                                     boolean slotPowerState) {
        return mapper.getDataProc(adapterID).setSlotPowerState(mapper.
                getSpecificID(adapterID), logicalSlotNumber,
                                                               slotPowerState);
    }

    public StorRet setStripeSliceSize(int adapterID, int size) {
        return mapper.getDataProc(adapterID).setStripeSliceSize(mapper.
                getSpecificID(adapterID), size);
    }

    public StorRet setStripeSliceSizeLD(int adapterID, int logicalID, int size) {
        return mapper.getDataProc(adapterID).setStripeSliceSizeLD(mapper.
                getSpecificID(adapterID), logicalID, size);
    }

    public StorRet setTaskPriority(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setTaskPriority(parms);
    }

    public StorRet setTaskPriority(ArrayParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).setTaskPriority(parms);
    }

    public StorRet setWritePolicy(int adapterID, int virtDevID,
                                  short writeMethod) {
        return mapper.getDataProc(adapterID).setWritePolicy(mapper.
                getSpecificID(adapterID), virtDevID, writeMethod);
    }

    public StorRet synchronizeVirtDev(int adapterID, int virtDevID, short option) {
        return mapper.getDataProc(adapterID).synchronizeVirtDev(mapper.
                getSpecificID(adapterID), virtDevID, option);
    }

    public StorRet setDataScrubbing(int adapterID, boolean onOff) {
        return mapper.getDataProc(adapterID).setDataScrubbing(mapper.
                getSpecificID(adapterID), onOff);
    }

    public StorRet synchronizeVirtDev(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).synchronizeVirtDev(parms);
    }

    public StorRet synchronizeArray(ArrayParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).synchronizeArray(parms);
    }

    public StorRet verifyArray(ArrayParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).verifyArray(parms);
    }

    public StorRet unblockGoodAdapter(int adapterID) {
        return mapper.getDataProc(adapterID).unblockGoodAdapter(mapper.
                getSpecificID(adapterID));
    }

    public StorRet unblockVirtDev(int adapterID, int virtDevID) {
        return mapper.getDataProc(adapterID).unblockVirtDev(mapper.
                getSpecificID(adapterID), virtDevID);
    }

    public StorRet unkillOtherController(StorageControllerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).unkillOtherController(parms);
    }

    public StorRet unMergeLogicalDrive(int adapterID, short mergeGroupID,
                                       boolean self) {
        return mapper.getDataProc(adapterID).unMergeLogicalDrive(mapper.
                getSpecificID(adapterID), mergeGroupID, self);
    }

    public StorRet unpauseController(StorageControllerParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(this.mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).unpauseController(parms);
    }

    public StorRet verifyLogicalDrive(LogicalDriveParms parms) {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).verifyLogicalDrive(parms);
    }

    public StorRet writeDevModePage(DeviceID device, ByteBlk writeBlock,
                                    int modePage) {
        int specificAdapterID = this.mapper.getSpecificID(device.getAdapterID());
        DeviceID oDeviceID = new DeviceID(specificAdapterID, device.getChannelID(),
                device.getDeviceID());

        return this.mapper.getDataProc(device.getAdapterID()).writeDevModePage(oDeviceID,
                writeBlock, modePage);
    }
    
    public StorRet rollbackBootImage(int adapterID)
    {
    	return mapper.getDataProc(adapterID).rollbackBootImage(mapper.
    			getSpecificID(adapterID));
    }
    
    public StorRet rollbackSnapshot(LogicalDriveParms parms)
    {
        int adapterID = parms.getAdapterID();
        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));
        return mapper.getDataProc(adapterID).rollbackSnapshot(parms);
    }
    
    

    //**********************************
    // Simulator support methods
    //**********************************

    /**
     * Adds a simulated ServeRAID adapter, registering its monitor and
     * loading the simulated data processor when needed.
     * @param properties Hashtable
     */
    public void addServeRaidAdapter(Hashtable properties) {
        // Add serve raid monitors
        ManagementAgent.getAgent().getRaidMonitor().addMonitor(1L, true);

        // Load the simulated serve raid data processor
        if (this.simulatedServeRaid == null ||
                this.simulatedServeRaid instanceof NullDataProc) {
            this.simulatedServeRaid = createSimulatedServeRaidDataProc(true);
        }
        ((SimulatedServeRaidDataProc) this.simulatedServeRaid).addAdapter(
                properties);
    }

    /**
     * Adds a simulated LSI adapter.
     * @param properties Hashtable
     */
    public void addLSIAdapter(Hashtable properties) {
        // Add lsi raid monitors
        ManagementAgent.getAgent().getRaidMonitor().addMonitor(4L,
                true);

        // Load the simulated lsi data processor
        if (this.simulatedLsi == null ||
                this.simulatedLsi instanceof NullDataProc) {
            this.simulatedLsi = createSimulatedLSIDataProc(true);
        }
        ((SimulatedLSIDataProc) this.simulatedLsi).addAdapter(properties);
    }

    /**
     * Adds a potentially cast-able description object for the given data
     * processor type.
     * @param type int
     * @param description Object
     */
    public void addSimulatedAdapter(int type, Object description) {
        switch (type) {
        case 512:

            // Add iroc monitors
            ManagementAgent.getAgent().getRaidMonitor().addMonitor(256L, true);

            // Load the simulated iroc data processor
            if (this.simulatedIroc == null ||
                    this.simulatedIroc instanceof NullDataProc) {
                this.simulatedIroc = createSimulatedIrocDataProc(true);
            }
            ((SimulatedIrocDataProc) this.simulatedIroc).addAdapter(
                    description);

            break;

        case 1280:

            // Add ccode monitors
            ManagementAgent.getAgent().getRaidMonitor().addMonitor(4096L, true);

            // Load the simulated ccode data processor
            if (this.simulatedCcode == null ||
                    this.simulatedCcode instanceof NullDataProc) {
                this.simulatedCcode = createSimulatedCcodeDataProc(true);
            }
            ((SimulatedCcodeDataProc) this.simulatedCcode).addAdapter(
                    description);
            break;

        default:
            break;
        }
    }

    /**
     * Removes a simulated adapter with the given parameters.  Only the highest
     * numbered adaptor can be removed; for any other adaptor id the call
     * returns -2 without doing anything.
     * @param parms AdapterParms
     * @return StorRet from the data processor, or -2 if the adaptor is not
     * the highest.
     */
    public StorRet removeSimulatedAdapter(AdapterParms parms) {
        int adapterID = parms.getAdapterID();

        // Check to see if the client has specified an adaptor that is not
        // the highest.  
        if (mapper.isHighestID(adapterID, 0) == false) {
            return new StorRet(-2);
        }

        parms.setAdapterID(mapper.getSpecificID(parms.getAdapterID()));

        // Call into the data processor.
        StorRet ret = mapper.getDataProc(adapterID).removeAdapter(parms);

        // Unregister the adaptor id if it is no longer valid.
        if (ret.iReturnCode == 0) {
            mapper.unregisterAdapter(adapterID, 0);
        }

        return ret;
    }

    public long getValidDataProcMask() {
    	long mask = 0;
    	
        if (this.serveRaid != null && !(this.serveRaid instanceof NullDataProc)) {
        	mask = mask | 1L;
        }
                
        if (this.simulatedServeRaid != null && !(this.simulatedServeRaid instanceof NullDataProc)) {
        	mask = mask | 2L;
        }
        
        if (this.lsi != null && !(this.lsi instanceof NullDataProc)) {
        	mask = mask | 4L;
        }

        if (this.simulatedLsi != null && !(this.simulatedLsi instanceof NullDataProc)) {
        	mask = mask | 8L;
        }
        
        if (this.iroc != null && !(this.iroc instanceof NullDataProc)) {
        	mask = mask | 0x100L;
        }
        
        if (this.icp != null && !(this.icp instanceof NullDataProc)) {
        	mask = mask | 0x10000L;
        }
        
        if (this.simulatedIroc != null && !(this.simulatedIroc instanceof NullDataProc)) {
        	mask = mask | 0x200L;
        }
        
        if (this.simulatedCcode != null && !(this.simulatedCcode instanceof NullDataProc)) {
        	mask = mask | 0x2000L;
        }
        
        if (this.bcode != null && !(this.bcode instanceof NullDataProc)) {
        	mask = mask | 0x400L;
        }
        
        if (this.ccode != null && !(this.ccode instanceof NullDataProc)) {
        	mask = mask | 0x1000L;
        }
        
        return (mask);
    }
    
    //**********************************
    // Private methods
    //**********************************

    /**
     * This method will attempt to load the DataProc implementation for
     * ServeRaid adapters.  If it cannot load it, it will return "NullDataProc".
     * @return AbstractDataProc
     */
    private AbstractDataProc createServeRaidDataProc() {
        AbstractDataProc dp = null;

        try {
            if (((discoveredControllers & 1L) != 0)) {
                if (JCRMOS.getOS() == '\u0004' && isCoyoteAgent()) {
                    System.loadLibrary("NFSTJTWG"); // Force the loading of the jni dll - Coyote
                } else {
                    System.loadLibrary("NFSTJDLL"); // Force the loading of the jni dll
                }
                StorageDLL.setServeRaidDLLPresent(true);

                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.ServeRaidDataProc").newInstance();
            }
        } catch (Exception ex) {
            logger.error("Exception", ex);
        } catch (UnsatisfiedLinkError err) {
            logger.info("UnsatisfiedLinkError", err);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * simulated ServeRaid adapters.  If it cannot load it, it will return
     * "NullDataProc".
     * @param force boolean, when true, tries to load SimulatedServeRaidDataProc
     * @return AbstractDataProc
     */
    private AbstractDataProc createSimulatedServeRaidDataProc(boolean force) {
        AbstractDataProc dp = null;

        try {
            if (force) {
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.SimulatedServeRaidDataProc").newInstance();
            }
        } catch (Exception ex) {
            logger.error("Exception", ex);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * LSI adapters.  If it cannot load it, it will return "NullDataProc".
     * @return AbstractDataProc
     */
    private AbstractDataProc createLSIDataProc() {
        AbstractDataProc dp = null;

        try {
            if (((discoveredControllers & 4L) != 0)) {
                if (JCRMOS.getOS() == '\u0004' && isCoyoteAgent()) {
                    System.loadLibrary("IMTWG"); // Force the loading of the jni dll - Coyote
                } else {
                    System.loadLibrary("STORIM"); // Force the loading of the jni dll
                }

                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.LSIDataProc").newInstance();
            }
        } catch (Exception ex2) {
            logger.error("Exception", ex2);
        } catch (UnsatisfiedLinkError err2) {
            logger.info("UnsatisfiedLinkError", err2);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * simulated LSI adapters.  If it cannot load it, it will return
     * "NullDataProc".
     * @param force boolean, when true, tries to load SimulatedLSIDataProc
     * @return AbstractDataProc
     */
    private AbstractDataProc createSimulatedLSIDataProc(boolean force) {
        AbstractDataProc dp = null;

        try {
            if (force) {
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.SimulatedLSIDataProc").newInstance();
            }
        } catch (Exception ex2) {
            logger.error("Exception", ex2);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * iROC gatherable.  If it cannot load it, it will return "NullDataProc".
     * @return AbstractDataProc
     */
    private AbstractDataProc createIrocDataProc() {
        AbstractDataProc dp = null;
        try {
            if (Boolean.getBoolean("enable.iroc.xml")) {
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.IrocDataProc").newInstance();
            }
            else if (((discoveredControllers & 0x100L) != 0)) {
                System.loadLibrary("STORIROC"); // Force the loading of the jni dll
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.IrocDataProc").newInstance();
            }
        } catch (Exception ex) {
            logger.error("Exception", ex);
        } catch (UnsatisfiedLinkError err) {
            logger.info("UnsatisfiedLinkError", err);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * simulated iROC adapters.  If it cannot load it, it will return
     * "NullDataProc".
     * @param force boolean, when true, tries to load SimulatedIrocDataProc
     * @return AbstractDataProc
     */
    private AbstractDataProc createSimulatedIrocDataProc(boolean force) {
        AbstractDataProc dp = null;

        try {
            if (force) {
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.SimulatedIrocDataProc").newInstance();
            }
        } catch (Exception ex) {
            logger.error("Exception", ex);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * ICP gatherable.  If it cannot load it, it will return "NullDataProc".
     * @return AbstractDataProc
     */
    private AbstractDataProc createICPDataProc() {
        AbstractDataProc dp = null;

        try {
            if (Boolean.getBoolean("enable.icp.xml")) {
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.ICPDataProc").newInstance();
            }
            else if (((discoveredControllers & 0x10000L) != 0)) {
                System.loadLibrary("STORICP"); // Force the loading of the jni dll
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.ICPDataProc").newInstance();
            }
        } catch (Exception ex) {
            logger.error("Exception", ex);
        } catch (UnsatisfiedLinkError err) {
            logger.info("UnsatisfiedLinkError", err);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * bCode gatherable.  If it cannot load it, it will return "NullDataProc".
     * @return AbstractDataProc
     */
    private AbstractDataProc createBcodeDataProc() {
        AbstractDataProc dp = null;

        try {
            if (((discoveredControllers & 0x400L) != 0)) {
                System.loadLibrary("STORB"); // Force the loading of the jni dll
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.BcodeDataProc").newInstance();
            }
        } catch (Exception ex) {
            logger.error("Exception", ex);
        } catch (UnsatisfiedLinkError err) {
            logger.info("UnsatisfiedLinkError", err);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * cCode gatherable.  If it cannot load it, it will return "NullDataProc".
     * @return AbstractDataProc
     */
    private AbstractDataProc createCcodeDataProc() {
        AbstractDataProc dp = null;

        try {
            if (Boolean.getBoolean("enable.ccode.xml")) {
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.CcodeDataProc").newInstance();
            }
            else if (((discoveredControllers & 0x1000L) != 0)) {
                System.loadLibrary("STORFSA"); // Force the loading of the jni dll
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.CcodeDataProc").newInstance();
            }
        } catch (Exception ex) {
            logger.error("Exception", ex);
        } catch (UnsatisfiedLinkError err) {
            logger.info("UnsatisfiedLinkError", err);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    /**
     * This method will attempt to load the DataProc implementation for
     * simulated cCode adapters.  If it cannot load it, it will return
     * "NullDataProc".
     * @param force boolean, when true, tries to load SimulatedCcodeDataProc
     * @return AbstractDataProc
     */
    private AbstractDataProc createSimulatedCcodeDataProc(boolean force) {
        AbstractDataProc dp = null;

        try {
            if (force) {
                dp = (AbstractDataProc) 
                    Class.forName("com.ibm.sysmgt.raidmgr.dataproc.SimulatedCcodeDataProc").newInstance();
            }
        } catch (Exception ex) {
            logger.error("Exception", ex);
        } finally {
            if (dp == null) {
                dp = new NullDataProc();
            }
        }

        return dp;
    }

    //**********************************
    // Helper classes
    //**********************************

    public static void main(String[] args) {
        try {
            MasterDataProc dp = new MasterDataProc();

            dp.addServeRaidAdapter(new Hashtable());

            RaidSystem raidSystem = dp.getConfig();

            raidSystem = dp.getConfig();

            System.out.println(raidSystem.toNestedString(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This class is a placeholder for a null data processor, so that all
     * calls to the master data processor class do not need to be individually
     * wrapped in a null check.
     */
    class NullDataProc extends AbstractDataProc {
        NullDataProc() {}

        public void destructDllObject() {}

        public RaidSystem getConfig() {
            return (emptySystem);
        }

        public RaidSystem getConfigAll() {
            return (emptySystem);
        }

        public void setCachedConfigDirty(boolean dirty) {}
    }
}
