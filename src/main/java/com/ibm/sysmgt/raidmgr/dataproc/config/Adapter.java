package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.Enclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.Enclosures;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayIndexFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayNameFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveNameFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveRaidLevelFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Base model for one RAID controller: owns the Arrays, LogicalDrives, HotSpareDrives and
 * PhysicalDrives containers and answers capability, limit and lookup queries over them. Subclasses
 * override supports(), the limit getters and the display pieces; every base capability query
 * answers false or empty.
 */
public abstract class Adapter extends RaidObject
    implements
        PhysicalDeviceCollectionIntf,
        LogicalDriveCollectionIntf,
        ArrayCollectionIntf,
        Constants
{
    /**
     * Fixed serial version so instances serialized by this class stay readable; readObject below
     * also depends on the stored field layout.
     */
    static final long serialVersionUID = 3637229761429159273L;

    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_RAIDController";
    public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPRAIDController";
    
    /**
     * Keys accepted by getLimit(). They share numeric values with the feature keys below, so a
     * limit key passed to supports() means a different feature.
     */
    public static final int MAX_VIRT_DRIVES = 1;
    public static final int MAX_ARRAYS = 2;
    public static final int MAX_SPANNED_ARRAYS = 3;
    public static final int MAX_CHANNELS = 4;
    public static final int MAX_SCSI_ID = 5;
    public static final int MAX_DEVICES_PER_ARRAY = 6;                                            
    public static final int MAX_CONTROLLERS = 7;                                            
    public static final int MAX_HOT_SPARES = 8;                                            
    public static final int MAX_VIRT_DRIVES_PER_ARRAY = 9;                                            
    public static final int MIN_DEVICES_PER_ARRAY = 10;                                            
    public static final int MAX_LOGICAL_DRIVE_SIZE_MB = 11;
    public static final int MAX_ASSIGNED_HOT_SPARES_PER_ARRAY = 12;
    public static final int MAX_CONFIGURED_DRIVES = 13;
    public static final int MAX_CHUNKS_PER_PHYSICAL_DRIVE = 14;
    public static final int MIN_LOGICAL_DRIVE_SIZE_MB = 15;
    public static final int MAX_SNAPSHOTS = 16;
    public static final int MAX_TOTAL_RAID_MEMBERS = 17;
    /**
     * Feature keys for supports(), supportedButNotKeyed() and hasEnabled(). The values are a
     * separate numbering from the limit keys above, and 23 and 82 are not used.
     */
    public static final int BATTERY_CACHE = 1;
    public static final int DATA_SCRUBBING = 2;
    public static final int AUTO_SYNC = 3;
    public static final int CLUSTERING = 4;
    public static final int OPTIMAL_SCSI = 5;
    public static final int LOGICAL_DRIVE_MIGRATION = 6;
    public static final int ADAPTIVE_READ_AHEAD = 7;
    public static final int RAID_0 = 8;
    public static final int RAID_1 = 9;
    public static final int RAID_1E = 10;
    public static final int RAID_5 = 11;
    public static final int RAID_5E = 12;
    public static final int IDENTIFY_DRIVE = 13;
    public static final int FLASHCOPY = 14;
    public static final int LARGE_STRIPES_ON_LARGE_ARRAYS = 15;
    public static final int FIRST_FAILURE_DATA_CAPTURE = 16;
    public static final int BATTERY_BACKED_CACHE = 17;
    public static final int HIERARCHICAL_LOGICAL_DRIVES = 18;
    public static final int RAID_00 = 19;
    public static final int RAID_10 = 20;
    public static final int RAID_1E0 = 21;
    public static final int RAID_50 = 22;

    public static final int ULTRA_160_SCSI = 24;                                         
    public static final int REAL_TIME_STAMP = 25;
    public static final int HARD_DRIVE_FRU = 26;
    public static final int SUBSYSTEM_STATISTICS = 27;
    public static final int ULTRA_320_SCSI = 28;            
    public static final int RAID_5EE = 29;
    public static final int EXTENDED_BATTERY_DATA = 30;                       
    public static final int ENABLE_HOT_SWAP_REBUILD = 31;
    public static final int STANDBY_HOT_SPARE = 32;
    public static final int STRIPE_UNIT_SIZE_PER_ARRAY = 33;
    public static final int STRIPE_UNIT_SIZE_8K = 34;
    public static final int STRIPE_UNIT_SIZE_16K = 35;
    public static final int STRIPE_UNIT_SIZE_32K = 36;
    public static final int STRIPE_UNIT_SIZE_64K = 37;
    public static final int STRIPE_UNIT_SIZE_128K = 38;
    public static final int STRIPE_UNIT_SIZE_256K = 39;
    public static final int ONE_RAID_LEVEL_PER_ARRAY = 40;
    public static final int RAID_3 = 41;
    public static final int RAID_4 = 42;
    public static final int INIT_DURING_CREATE = 43;
    public static final int SYNC_DURING_CREATE = 44;
    public static final int ON_LINE_ARRAY_EXPANSION = 45;
    public static final int NAMING_ARRAY = 46;
    public static final int NAMING_LOGICAL_DRIVE = 47;
    public static final int MULTIPLE_BACKGROUND_TASKS = 48;
    public static final int INITIALIZE_LOGICAL_DRIVE = 49;
    public static final int WRITE_CACHE_MODE_PER_LOGICAL_DRIVE = 50;
    public static final int SET_RAID0_DRIVE_DDD = 51;
    public static final int SYNC_ARRAY = 52;                    
    public static final int ARRAY_BACKOFF_PERCENTAGE = 53;
    public static final int SET_SCSI_CHANNEL_SPEED_UNDER_OS = 54;
    public static final int EXPAND_SINGLE_LOGICAL_DRIVE = 55;    
    public static final int VENDOR_ID = 56;                                                  
    public static final int DEVICE_ID = 57;
    public static final int REVISION_ID = 58;
    public static final int COPYBACK = 59; 
    public static final int REVIVE_OFFLINE_ARRAY = 60; 
    public static final int HARD_DRIVE_PFA_ERROR = 61;
    public static final int LUN_ASSIGNMENT = 62;
    public static final int LUN_ZONING = 63;
    public static final int SET_BATTERY_AGE = 64;
    public static final int SIMPLE_VOLUME = 65;
    public static final int ARRAY_DISPLAY = 66;
    public static final int ON_LINE_SET_LOGICAL_DRIVE_CACHE = 67;
    public static final int ONBOARD_ALARM = 68;
    public static final int ALARM_TESTING = 69;
    public static final int ALARM_SILENCING = 70; 
    public static final int ON_LINE_SET_TASK_PRIORITY = 71;
    public static final int RECALIBRATE_BATTERY = 72;
    public static final int PROGRESS_ON_ARRAYS = 73;
    public static final int PROGRESS_ON_LOGICAL_DRIVES = 74;
    public static final int TASK_ABORT = 75;        

    public static final int STRIPE_UNIT_SIZE_PER_LOGICAL_DRIVE = 76;
    public static final int ARRAYS = 77;
    public static final int SPANNED_VOLUME = 78;
    public static final int RAID_VOLUME = 79;
    public static final int READ_CACHE_MODE_PER_LOGICAL_DRIVE = 80;
    public static final int CONTAINERS = 81;
    public static final int ACCESS_CONTROL = 83;
    public static final int DATAPROC_PARMS = 84;
    public static final int VERIFY_ARRAY = 85;
    public static final int ASYNC_RESCAN = 86;
    public static final int ARRAY_BACKOFF_SIZE = 87;
    public static final int WRITE_BACK_ONLY_WITH_BATTERY = 88;
    public static final int ISCSI_TARGET_INFO = 89;
    public static final int QUICK_INIT_EXISTING_LD = 90;
    public static final int GROW_LOGICAL_DRIVE_SIZE  = 91;
    public static final int UNLIMITED_MANUAL_JBOD  = 92;    
    public static final int HDD_WRITE_CACHE_MODE_PER_LOGICAL_DRIVE  = 93;        
    public static final int DISKSETS  = 94;            
    public static final int NAMING_SIMPLE_VOLUME  = 95;     
    public static final int TEST_ALL_SPARES = 96; 
    public static final int STRIPE_UNIT_SIZE_512K = 97;
    public static final int STRIPE_UNIT_SIZE_1024K = 98;              
    public static final int RADIUS_AUTHENTICATION = 99; 
    public static final int RAID_6 = 100; 
    public static final int HOT_SWAP_REBUILD = 101;
    public static final int LIMITED_BIOS_COMPATIBILITY = 102;
    public static final int UNATTENDED = 103;            
    public static final int READ_AHEAD = 104;            
    public static final int ONLINE_CONFIGURATION = 105;     
    public static final int SCSI_BUS_RESCAN = 106;     
    public static final int RESET_FACTORY_DEFAULTS = 107;     
    public static final int ADAPTER_VPD_DATA = 108;     
    public static final int BATTERY_VPD_DATA = 109;
    public static final int USER_DEFINED_LD_SIZE = 110;
    public static final int ASSIGNED_HOT_SPARES = 111;
    public static final int HOT_SPARE_WITHOUT_ARRAY = 112;
    public static final int UNIQUE_LOGICAL_DRIVE_NAME_PER_ADAPTER = 113;
    public static final int SNAPSHOT = 114;                                                                  
    public static final int SYNC_MIRROR = 115;                                                                  
    public static final int ASYNC_MIRROR = 116;                                                                  
    public static final int NWAY_MIRROR = 117;           
    public static final int ACTIVE_ACTIVE_CONTROLLERS = 118;            
    public static final int RAID_60 = 119;  
    public static final int POOLED_HOT_SPARES = 120;
    public static final int ONLINE_UPDATE = 121;      
    public static final int VLAN_MGMT_PORT = 122;
    public static final int VLAN_ISCSI_PORTS = 123;
    public static final int SNAPSHOT_MAP = 124;
    public static final int MIXED_TECHNOLOGY_ARRAYS = 125;
    public static final int SATA_HSP_PROTECT_SAS_ARRAYS = 126;
    public static final int SAS_HSP_PROTECT_SATA_ARRAYS = 127;
    public static final int ADD_FEATURE_KEY = 128;
    public static final int CONTROLLER_DOWNGRADE = 129;
    public static final int FLASH_DRIVE = 130;
    public static final int CONFIGURE_NETWORK_DETAILS = 131;
    public static final int CONFIGURE_ETHERNET_PORTS = 132;
    public static final int BLADE_MIRRORING = 133;
    public static final int IDENTIFY_FAILED_DRIVE = 134;        
                                                                                                            
    private final String[] headers = new String[]
    {
        JCRMUtil.getNLSString("infoControllerName"),
        JCRMUtil.getNLSString("infoControllerValue")
    };
    
    private int adapterType;
    private int adapterID;
    private int adapterStatus;
    private String biosVersion;
    private String firmwareVersion;
    private String driverVersion;
    private int physicalSlot;
    private boolean simulated;
    private boolean displayReadyDriveCount;

    private AdapterLimits limits;
    
    private boolean alarmEnabled;
    private boolean supportsAlarmTest;
    private boolean supportsAlarmSilence;
    private boolean alarmSounding;
    private boolean hasAlarm;
    
    private RaidSystem system;    
    private Arrays arrays;
    private LogicalDrives logicalDrives;
    private HotSpareDrives hotSpareDrives; 
    private PhysicalDrives physicalDrives;
    private Enclosures enclosures;

    // Transient (not serialized) cmdobj interface channel type
    private transient Integer interfaceType;

    static Class adapterClass;
    /**
     * Resolves the class through classForName and caches it in adapterClass, which is set as a
     * side effect during static initialization.
     */
    private static Logger logger = Logger.getLogger(adapterClass == null ? (adapterClass = classForName("com.ibm.sysmgt.raidmgr.dataproc.config.Adapter")) : adapterClass); 

    /**
     * The three version strings are trimmed, so passing null for any of them throws
     * NullPointerException. A null limits argument is replaced by a default AdapterLimits so
     * getLimit() and getMaxHotSpares() have an object to read.
     */
    public Adapter(RaidSystem systemIN, int adapterTypeIN, int adapterIDIN, int adapterStatusIN, String biosVersionIN, String firmwareVersionIN, String driverVersionIN, int physicalSlotIN, AdapterLimits limitsIN)
    {
        system = systemIN;
        adapterType = adapterTypeIN;
        adapterID = adapterIDIN;
        adapterStatus = adapterStatusIN;
        biosVersion = biosVersionIN.trim();
        firmwareVersion = firmwareVersionIN.trim();
        driverVersion = driverVersionIN.trim();
        physicalSlot = physicalSlotIN;
        limits = limitsIN;
        if (limitsIN == null)
        {
            limits = new AdapterLimits();
        }
    }
    
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Slot 255 in a stored stream is mapped to Integer.MAX_VALUE, the value
        // getRaidObjectPropertySet() treats as "no slot" and does not display.
        in.defaultReadObject();
        if (physicalSlot == 255)
        {
            physicalSlot = Integer.MAX_VALUE;
        }
    }

    public final RaidSystem getRaidSystem()
    {
        return system;
    }
    
    public final Arrays getArraysContainer()
    {
        return arrays;
    }
    
    public final LogicalDrives getLogicalDrivesContainer()
    {
        return logicalDrives;
    }
    
    public final HotSpareDrives getHotSpareDrivesContainer()
    {
        return hotSpareDrives;
    }
    
    public final PhysicalDrives getPhysicalDrivesContainer()
    {
        return physicalDrives;
    }
    
    /**
     * The container is attached to this adapter as its parent. It is also added to the adapter's
     * children only when adapterStatus is 0, so a failed adapter does not list it as a child. The
     * argument must be non-null.
     */
    protected void setArraysContainer(Arrays obj)
    {
        this.arrays = obj;
        arrays.setParent(this, adapterStatus == 0);
    }
    
    protected void setLogicalDrivesContainer(LogicalDrives obj)
    {
        this.logicalDrives = obj;
        logicalDrives.setParent(this, adapterStatus == 0);
    }
    
    protected void setHotSpareDrivesContainer(HotSpareDrives obj)
    {
        this.hotSpareDrives = obj;
        hotSpareDrives.setParent(this, adapterStatus == 0);
    }
    
    protected void setPhysicalDrivesContainer(PhysicalDrives obj)
    {
        this.physicalDrives = obj;
        physicalDrives.setParent(this, adapterStatus == 0);
    }
        
    /**
     * Returns the type of the adapter.<BR>
     * Note: This corresponds to the controllerType value used by JNI bindings.
     */
    public final int getAdapterType()
    {
        return adapterType;
    }
    
    /**
     * Returns a key for determining the exact type of this adapter. <BR>
     * Note: Returned value is used for NLS lookup.
     */
    public abstract String getAdapterTypeKey();
    
    /**
     * Returns a displayable string that determines the exact type of this adapter.
     * This is mainly used within the physical resources view.
     */
    public abstract String getAdapterTypeName();
    
    /**
     * Returns a displayable string that identifies the manufacturer of this adapter.
     */
    public abstract String getManufacturer();
    
    /**
     * Returns the amount of memory installed on this adapter.
     */
    public int getInstalledMemorySize()
    {
        return 0;
    }
    
    /**
     * Returns the serial number of this adapter.
     */
    public String getSerialNumber()
    {
        return "";
    }
    
    /**
     * Returns the number of Channels on this Adapter.
     */
    public int getChannelCount()
    {
        // Depends on setPhysicalDrivesContainer having been called; before that this throws
        // NullPointerException.
        return physicalDrives.getChannelCount();
    }

    /**
     * Returns the Channel Object specified by the ID.
     */    
    public Channel getChannel(int ID)
    {
        Enumeration e = physicalDrives.enumerateChannels();
        for (; e.hasMoreElements();)
        {
            Object object = e.nextElement();
            if (object instanceof Channel)
            {
                Channel channel = (Channel)object;
                if (channel.getID() == ID)
                {
                    return channel;
                }
            }
        }
        return null;
    }
        
    /**
     * Returns the Channel Object specified by the list index.
     */    
    public Channel getChannelByIndex(int index)
    {
        Enumeration e = physicalDrives.enumerateChannels();
        for (; e.hasMoreElements();)
        {
            Object object = e.nextElement();
            if (object instanceof Channel)
            {
                Channel channel = (Channel)object;
                if (channel.getChannelIndex() == index)
                {
                    return channel;
                }
            }
        }
        return null;
    }
        
    /**
     * Returns the collection of Channels associated with this Adapter.<BR>
     */ 
    public Enumeration enumerateChannels()
    {
        return physicalDrives.enumerateChannels();
    }

    /**
     * Returns true if any of the channels associated with this adapter are of the
     * given type.
     */
    public boolean hasInterfaceType(int type)
    {
        Enumeration e = enumerateChannels();
        Channel c;
        do
        {
            if (!e.hasMoreElements())
            {
                return false;
            }
            c = (Channel)e.nextElement();
        }
        while (c.getType() != type);
        return true;
    }
    
    /**
     * Returns the host adapter ID that references this controller.
     */
    public final int getID()
    {
        return adapterID;
    }

    public final void setID(int ID)
    {
        adapterID = ID;
    }
        
    /**
     * Returns a boolean indication of whether or not an option applies to this controller.
     */
    public boolean supports(int feature)
    {
        return false;
    }
    
    /**
     * Returns whether or not a feature is supported but not keyed.
     */    
    public boolean supportedButNotKeyed(int feature)
    {
        return false;
    }

    /**
     * Returns whether or not a feature is currently enabled.
     */    
    public boolean hasEnabled(int feature)
    {
        return false;
    }

    /**
     * Returns a specified limits for this controller.<BR>
     */
    public int getLimit(int limit)
    {
        if (limits == null)
        {
            return 0;
        }
        switch (limit)
        {
        case MAX_VIRT_DRIVES:
            return limits.iMaxLogicalDrives;
        case MAX_LOGICAL_DRIVE_SIZE_MB:
            return getMaxLogicalDriveSize();
        case MAX_ARRAYS:
            return limits.iMaxArrays;
        case MAX_SPANNED_ARRAYS:
            return limits.iMaxSpannedArrays;
        case MAX_CHANNELS:
            return limits.iMaxChannels;
        case MAX_SCSI_ID:
            return limits.iMaxSCSIID;
        case MAX_DEVICES_PER_ARRAY:
            return limits.iMaxDevicesPerArray;
        case MAX_CONTROLLERS:
            return limits.iMaxControllers;
        case MAX_HOT_SPARES:
            return getMaxHotSpares();
        case MAX_VIRT_DRIVES_PER_ARRAY:
            return getMaxLogicalDrivesPerArray();
        case MIN_DEVICES_PER_ARRAY:
            return getMinPhysicalDrivesPerArray();
        case MAX_ASSIGNED_HOT_SPARES_PER_ARRAY:
            return limits.iMaxAssignedHotSparesPerArray;
        case MAX_CONFIGURED_DRIVES:
            return limits.iMaxConfiguredDrives;
        case MIN_LOGICAL_DRIVE_SIZE_MB:
            return 2;
        default:
            return 0;
        }
    }
    
    public AdapterLimits getLimits()
    {
        // Returns a copy, so callers cannot change this adapter's limits through the result.
        return (AdapterLimits)this.limits.clone();
    }
    
    protected void setLimits(AdapterLimits limitsIN)
    {
        this.limits = limitsIN;
    }

    public final int getStatus()
    {
        return adapterStatus;
    }
    
    protected void setStatus(int status)
    {
        adapterStatus = status;
        // Changing the status re-evaluates the overall status of the whole subtree, not just this
        // node.
        updateOverallStatus(true);
    }
    
    /**
     * Returns a boolean indication whether or not this is a simulated controller.<BR>
     */
    public final boolean isSimulated()
    {
        return simulated;
    }
    
    protected void setSimulated(boolean b)
    {
        simulated = b;
    }
    
    public final String getBIOSVersion()
    {
        return biosVersion;
    }
    
    public final String getFirmwareVersion()
    {
        return firmwareVersion;
    }
    
    public final String getDriverVersion()
    {
        return driverVersion;
    }
    
    public int getVersionMatching()
    {
        return 2;
    }
    
    public final int getPhysicalSlot()
    {
        return physicalSlot;
    }

    public boolean isBatteryCacheInstalled()
    {
        return false;
    }
    
    public boolean isBatteryReadyForRecalibreate()
    {
        return false;
    }
    
    public boolean isBatteryOverTemperature()
    {
        return false;
    }
    
    /**
     * Result is 3 when no battery feature is supported, 4 when a battery is supported but not
     * installed, and 1 otherwise.
     */
    public int getBatteryStatus()
    {
        if (!supports(BATTERY_CACHE) && !supports(BATTERY_BACKED_CACHE))
        {
            return 3;
        }
        else if (!isBatteryCacheInstalled())
        {
            return 4;
        }
        return 1;
    }

    /**
     * Returns default stripe unit size.
     * @return stripe unit size (in KB)
     */
    public int getDefaultStripeUnitSize()
    {
        return 8;
    }
    
    /**
     * Returns the valid Stripe Unit sizes applicable to this RaidObject.
     */
    public abstract int[] getValidStripeUnitSizesFor(RaidObject object);
    
    public int getDefaultWriteCacheMode()
    {
        // Answers mode 0 unless a battery-backed cache is both supported and installed; only then
        // is mode 2 the default.
        if (!supports(BATTERY_CACHE) && !supports(BATTERY_BACKED_CACHE))
        {
            return 0;
        }
        else if (!isBatteryCacheInstalled())
        {
            return 0;
        }
        return 2;
    }
    
    /**
     * Returns the valid Write Cache modes applicable to this RaidObject.
     */
    public abstract int[] getValidWriteCacheModesFor(RaidObject object);
    
    /**
     * Returns the valid initialization methods applicable for the specified
     * RaidObject.
     */
    public int[] getValidInitMethodsFor(RaidObject object)
    {
        return new int[0];
    }

    /**
     * Returns the valid background initialization priorities applicable for
     * the specified RaidObject.
     */
    public int[] getValidInitPrioritiesFor(RaidObject object)
    {
        return new int[]
        {
            0,
            1,
            2
        };
    }
    
    public Vector getValidRaidVolumeMembers()
    {
        return new Vector();
    }
    
    
    /**
     * Returns a array of valid migration Raid levels available based on
     * the LogicalDrive passed.
     */
    public int[] getValidRaidLevelsForMigration(RaidObject ld)
    {
        // Assume no valid levels but current.
        if (ld instanceof LogicalDrive)
        {
            return new int[]{((LogicalDrive)ld).getRaidLevel()};
        }
        return new int[0];
    }
    
    public int[] getRaidLevelsForMigrationNotKeyed(RaidObject ld)
    {
        return new int[0];
    }
    
    public boolean supportsMigrationActionsFor(RaidObject ld)
    {
        return false;
    }
    
    /**
     * Returns if this RaidObject supports the ExpandLogicalDrive Action.
     */
    public boolean supportsExpansionActionsFor(RaidObject object)
    {
        return false;
    }

    public String getNextArrayName()
    {
        return null;
    }
    
    public String getNextSpannedArrayName()
    {
        return null;
    }
    
    public boolean supportsAssignedSparesFor(RaidObject object)
    {
        return supports(ASSIGNED_HOT_SPARES);
    }
   
    /**
     * @param raidLevel The RAID level for which stripe sizes are desired
     * @return A Vector of Integers which are valid stripe sizes for
     *         the specified RAID level
     */
    public Vector getValidStripeSizesForCreation(int raidLevel)
    {
        return new Vector();
    }
    
    public boolean shouldBlockAllActions()
    {
        return false;
    }
    
    public abstract AbstractRaidAction getBlockerAction();
    
    /**
     * Returns an array of all the Logical Drives associated with this
     * adapter.
     */
    public LogicalDrive[] getLogicalDrives()
    {
        return (LogicalDrive[])logicalDrives.getChildren();
    }
    
    /**
     * Returns a collection of the Logical Drive Objects associated with
     * this Controller object.
     */
    public Enumeration enumerateLogicalDrives()
    {
        return getLogicalDriveCollection(null).elements();
    }
    
    /**
     * Returns a collection of all the Basic Logical Drives associated with
     * this Controller object.
     */
    public Enumeration enumerateBasicLogicalDrives()
    {
        return getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();
    }
    
    /**
     * Returns a collection of all the Hierarchical Logical Drives associated
     * with this Controller object.
     */
    public Enumeration enumerateHLogicalDrives()
    {
        return getLogicalDriveCollection(new LogicalDriveTypeFilter(2)).elements();
    }
  
    /**
     * Returns the total Number of (BasicLogicalDrive + HLogicalDrives)
     */
    public int getLogicalDriveCount()
    {
        return getLogicalDriveCollection(null).size();
    }
    
    /**
     * Returns the maximum number of drives that can reside within a BasicArray
     * on this controller.
     * i.e. Maximum number of PhysicalDevices associated with a BasicArray
     */
    public abstract int getMaxPhysicalDrivesPerArray();
    
    public int getMinPhysicalDrivesPerArray()
    {
        return 1;
    }

    public int getMaxNameSize()
    {
    	return 0;
    }

    /**
     * Returns the maximum number of drives that can be added to a BasicArray
     * on this controller.
     * i.e. Maximum number of PhysicalDevices that may be added to a BasicArray
     */
    public int getMaxAdditionalPhysicalDrivesPerArray()
    {
        // Fixed at 3 extra drives when migration is supported, otherwise 0.
        return supports(LOGICAL_DRIVE_MIGRATION)            ? 3 : 0;
    }

    public abstract int getMaxLogicalDrivesPerArray();
    /**
     * Returns the maximum logical drive size (in MB) that can be configured on a 
     * BasicArray on this controller.
     */
    public abstract int getMaxLogicalDriveSize();
    
    /**
     * Returns the maximum number of Arrays that can be configured on 
     * this controller.
     */
    public abstract int getMaxArrays();

    /**
     * Returns the maximum number of Logical Drives that can be configured on
     * this controller.
     */
    public abstract int getMaxLogicalDrives();
    
    /**
     * Returns the maximum number of Hot Spares that can be configured on
     * this controller.
     */
    public int getMaxHotSpares()
    {
        return limits.iMaxGlobalSpares;
    }

    /**
     * Returns the maximum number of Hot Spares that can be added to this
     * controller.
     */
    public abstract int getMaxAdditionalHotSpares();
    
    public int getMaxAdditionalConfiguredDrives()
    {
        return getReadyDriveCount();
    }

    public int getMaxChunksAllowedIn(LogicalDrive driveIN)
    {
        return getMaxLogicalDrivesPerArray();
    }
    
    public int getMaxDrivesAllowedIn(Array arrayIN)
    {
        return this.getMaxPhysicalDrivesPerArray();
    }
    
    /**
     * Throws NullPointerException for a null drive, but only when hierarchical drives are
     * supported. Each level divides the per-array device limit by a fixed factor; for example,
     * with a limit of 16, level 110 gives 8, level 150 gives 5 and level 160 gives 4.
     */
    public int getMaxSubArraysAllowedIn(LogicalDrive driveIN)
    {
        if (!supports(HIERARCHICAL_LOGICAL_DRIVES))
        {
            // We don't support Hierarchical Logical Drives.
            return 0;
        }
        
        switch (driveIN.getRaidLevel())
        {
        case 110:
            return limits.iMaxDevicesPerArray / 2;
        case 150:
            return limits.iMaxDevicesPerArray / 3;
        case 160:
            return limits.iMaxDevicesPerArray / 4;
        default:
            return 0;
        }
    }

    public int getMaxSubArraysAllowedIn(Array arrayIN)
    {
        return 0; // no other arrays can be added.
    }
    
    /**
     * Only the four array and drive types are checked; any other object, and null, gets false.
     */
    public boolean canSupportAdditionOf(RaidObject obj)
    {
        if(obj instanceof BasicLogicalDrive)
        {
            return this.hasLogicalDriveSlotAvailable();
        }
        else if(obj instanceof HLogicalDrive)
        {
            return this.hasHLogicalDriveSlotAvailable();
        }
        else if(obj instanceof BasicArray)
        {
            // Check for available free Arrays
            return this.getBasicArrayCount() < this.getLimit(MAX_ARRAYS);
        }
        else if(obj instanceof SpannedArray)
        {
            // Check for available free Spanned Arrays
            return this.getSpannedArrayCount() < this.getLimit(MAX_SPANNED_ARRAYS);
        }
        
        return false;
    }
    
    /**
     * Returns a boolean indication whether or not the Alarm for this
     * adapter is currently enabled.
     */
    public boolean isAlarmEnabled()
    {
        return alarmEnabled;
    }

    /**
     * Returns a boolean indication whether or not this adapter supports an alarm.
     */
    public boolean isAlarmSupported()
    {
        return hasAlarm;
    }
        
    /**
     * Sets the state of the Alarm
     */
    public void setAlarmEnabled(boolean state)
    {
        this.alarmEnabled = state;
    }
    
    public void setAlarmSupported(boolean state)
    {
        this.hasAlarm = state;
    }
    
    public boolean isAlarmSounding()
    {
        return this.alarmSounding;
    }

    public void setAlarmSounding(boolean sounding)
    {
        this.alarmSounding = sounding;
    }

    /**
     * Returns the status of this Adapters Onboard alarm.
     */
    public int getAlarmStatus()
    {
        if(!supports(ONBOARD_ALARM))
        {
            return 3;
        }
        return alarmEnabled ? 4 : 5;
    }
    
    /**
     * Returns a boolan that indicates whether or not an adapter is configured.
     */
    public boolean isConfigured()
    {
        return (getLogicalDriveCount() > 0 || getHLogicalDriveCount() > 0);
    }
    
    public boolean readyDrivesAvailable()
    {
        return getReadyDriveCount() > 0;
    }
    
    /**
     * Returns an ID for a new Basic Array on this adapter.
     */
    public int getNewArrayID()
    {
        // Picks the lowest ID in [0, MAX_ARRAYS) that no basic or sub array uses. When all are
        // taken it returns MAX_ARRAYS itself, which is past the valid range, so callers must
        // check. The array list is re-read for every candidate, so the cost is quadratic.
        int maxID = getLimit(MAX_ARRAYS);
        
        for (int i = 0; i < maxID; i++)
        {
            boolean exists = false;
            Enumeration e = getAllBasicArrays().elements();
            while (e.hasMoreElements())
            {
                BasicArray array = (BasicArray)e.nextElement();
                if (i == array.getID())
                {
                    exists = true;
                    break;
                }
            }
            if (!exists)
            {
                return i;
            }
        }
        return maxID;
    }

    /**
     * Returns an ID for a new Spanned Array on this adapter.
     */
    public int getNewSpannedArrayID()
    {
        // Unlike getNewArrayID, this returns -1 when every spanned-array ID is in use.
        for (int i = 0; i < getLimit(MAX_SPANNED_ARRAYS); i++)
        {
            boolean exists = false;
            Enumeration e = getArrayCollection(new ArrayTypeFilter(2)).elements();
                
            while (e.hasMoreElements())
            {
                SpannedArray array = (SpannedArray)e.nextElement();
                if (i == array.getID())
                {
                    exists = true;
                    break;
                }
            }
            if (!exists)
            {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns an ID for a new  Logical Drive on this adapter.
     * NOTE:  The Logical Drive are also checked against the Hierarchical
     * Logical drives as well as the Basic Logical Drives.
     */
    public int getNewLogicalDriveID()
    {
        // An ID is free only if no basic or spanned array holds a drive with it. When the table is
        // full the result equals MAX_VIRT_DRIVES, which is one past the last valid ID.
        for (int newID = 0; newID < getLimit(MAX_VIRT_DRIVES); newID++)
        {
            if (checkBasicArrayLogicalDriveIDs(newID) &&
                checkSpannedArrayLogicalDriveIDs(newID))
            {
                return newID;
            }
        }
        return getLimit(MAX_VIRT_DRIVES);
    }
    
        
    public boolean checkBasicArrayLogicalDriveIDs(int logicalDriveID)
    {
        Enumeration e = enumerateBasicArrays();
        while (e.hasMoreElements())
        {
            BasicArray array = (BasicArray)e.nextElement();
            if (!array.getLogicalDriveCollection(new LogicalDriveIDFilter(logicalDriveID)).isEmpty())
            {
                return false;
            }
        }
        return true;
    }
    
    public boolean checkSpannedArrayLogicalDriveIDs(int logicalDriveID)
    {
        Enumeration e = enumerateSpannedArrays();
        while (e.hasMoreElements())
        {
            SpannedArray array = (SpannedArray)e.nextElement();
            if (!array.getLogicalDriveCollection(new LogicalDriveIDFilter(logicalDriveID)).isEmpty())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a boolean value indicating whether or not this adapter has any
     * available "Ready" drives.
     */
    public boolean hasReadyDrives()
    {
        return getReadyDriveCount() > 0;
    }

    /**
     * Returns a boolean indicating whether or not there is at least one Raid5E
     * logical drive associated with this adapter.
     */
    public boolean hasRaid5e()
    {
        // This counts drives whose RAID level code is 94.
        if (getLogicalDriveCollection(new LogicalDriveRaidLevelFilter(94)).size() != 0)
                {
            return true;
        }
        else
                {
            return false;
        }
    }
   
    /**
     * Returns the HardDrive objects that should have a state value of "Ready".
     * Drives that are marked to become online are left out.
     */
    public Vector getReadyDrives()
    {
        // Drives in state 129 are the candidates. Drives already flagged to go online are removed
        // in place, which is allowed because the collection returns its own Vector.
        Vector v = getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129));
        
        for (Iterator iter = v.iterator(); iter.hasNext(); )
        {
            HardDrive drive = (HardDrive)iter.next();
            if(drive.getNewOnline())
            {
                iter.remove();
            }
        }
        return v;
    }
    
    /**
     * Returns the number of HardDrive objects returned by getReadyDrives().
     */
    public int getReadyDriveCount()
    {
        return getReadyDrives().size();
    }

    /**
     * Returns the number of HardDrive objects that have a state value of 
     * "Hot Spare" or "Standby", or are marked to become hot spares.
     */
    public int getHotSpareDriveCount()
    {
        int count = 0;
        Vector v = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
        for (Enumeration e = v.elements(); e.hasMoreElements(); )
        {
            HardDrive drive = (HardDrive)e.nextElement();
            // A drive counts in state 133, in state 5, or when it is flagged to become a hot spare
            // but has not switched yet.
            if (drive.getState() == 133 || 
                    drive.getState() == 5 ||
                    drive.getNewHotspare())
                    {
                    
                count++;
            }
        }
        return count;
    }
        
    
    /**
     * Returns the HardDrive objects whose current state is neither "Ready"
     * nor one of the state values 0 and 1. The current/previous state of the
     * drives is not taken into account, just the drives current state.
     */
    public Vector getConfiguredDrives()
    {
        // Keeps every hard drive except those in states 0, 1 and 129 (ready). Pending new-online
        // or new-hot-spare flags are ignored here.
        Vector v = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
        for (Iterator iter = v.iterator(); iter.hasNext(); )
        {
            HardDrive drive = (HardDrive)iter.next();
            int state = drive.getState();
            if (state == 0  ||
                state == 1 ||
                state == 129)
            {
                iter.remove();
            }
        }
        return v;
    }
    
    public int getConfiguredDriveCount()
    {
        return getConfiguredDrives().size();
    }
    
    /**
     * Returns whether or not there is a slot available on this controller for a new Basic Logical Drive.
     */
    public boolean hasLogicalDriveSlotAvailable()
    {
        // Counts hierarchical drives as well, since getLogicalDriveCount includes both kinds.
        return getLogicalDriveCount() < getLimit(MAX_VIRT_DRIVES);
    }
    
    /**
     * Returns the number of slots available on this controller for new Basic Logical Drive.
     */
    public int getLogicalDriveSlotsAvailable()
    {
        // Can be negative if more drives exist than the limit allows.
        return getLimit(MAX_VIRT_DRIVES) - getLogicalDriveCount();
    }
    
    /**
     * Returns a boolean indication of whether or not the controller
     * supports nested or hierarchical logical drive and whether or
     * not there is enough available free slots for at least one
     * hierarchical array type.
     */
    public abstract boolean hasHLogicalDriveSlotAvailable();
    
    /**
     * Returns the state of the specified Logical Unit Number (LUN).
     */
    public int getLogicalDriveState(int ID, boolean isSLDIndex)
    {
        // Returns state 0 when the ID is unknown. isSLDIndex is not used.
        LogicalDrive drive = getLogicalDrive(ID);
        return drive != null ? drive.getState() : 0;
    }

    public boolean isArrayInSpannedArray(Array array)
    {
        for (Enumeration e = this.enumerateSpannedArrays(); e.hasMoreElements(); )
        {
            SpannedArray sArray = (SpannedArray)e.nextElement();
            if (sArray.isAncestorOf(array))
            {
                return true;
            }
        }
        return false;
    }

    
    /**
     * Find the Hierarchical Logical Drive based on its position in the Collection.
     */
    public HLogicalDrive getHLogicalDriveAt(int index)
    {
        try
        {
            // Vector.elementAt throws ArrayIndexOutOfBoundsException for a bad index, which is
            // turned into null here.
            return (HLogicalDrive)getLogicalDriveCollection(new LogicalDriveTypeFilter(2)).
                elementAt(index);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
    }
    
    /**
     * Returns a Basic Array based on its ID.
     */
    public BasicArray getBasicArray(int arrayID)
    {
        Vector vArrays = getArrayCollection(new ArrayTypeFilter(
            1, new ArrayIDFilter(arrayID)));
        return vArrays.isEmpty() ? null : (BasicArray)vArrays.firstElement();
    }

    /**
     * Returns a sub array of a spanned array based on its ID.
     */
    public BasicArray getSubArray(int arrayID)
    {
        for (Enumeration e = getArrayCollection(new ArrayTypeFilter(2)).elements();
            e.hasMoreElements(); )
        {
            SpannedArray array = (SpannedArray)e.nextElement();
            Vector subArrays = array.getArrayCollection(new ArrayIDFilter(arrayID));
            if (!subArrays.isEmpty())
            {
                return (BasicArray)subArrays.firstElement();
            }
        }
        return null;
    }
    
    /**
     * Returns an enumeration of all of the sub arrays that exist over
     * all of the spanned array on this adapter.
     */
    public Enumeration enumerateSubArrays()
    {
        Vector subArrays = new Vector();
        for (Enumeration e = getArrayCollection(new ArrayTypeFilter(2)).elements();
            e.hasMoreElements(); )
        {
            SpannedArray array = (SpannedArray)e.nextElement();
            for (Enumeration e1 = array.enumerateArrays(); e1.hasMoreElements(); )
            {
                subArrays.addElement(e1.nextElement());
            }
        }
        return subArrays.elements();
    }
    
    /**
     * Returns an enumeration of all the enclosure associated with this Adapter.
     */
    public Enumeration enumerateEnclosures()
    {
        // The enclosure list is built on first use and then reused; it is not refreshed when
        // devices change later.
        if (enclosures == null)
        {
            enclosures = new Enclosures(this);
        }
        return enclosures.enumerateEnclosures();
    }

    /**
     * Returns an enumeration of the groups of peer enclosure devices on this Adapter.
     */
    public Enumeration enumerateEnclosurePeerGroups()
    {
        // Groups enclosure devices with their peers. A device is skipped only if it is in the
        // group just built, so peers that are not next to each other in the list can start
        // duplicate groups.
        Vector peerGroups = new Vector();
        Vector peerGroup = new Vector();
        Vector enclosureDevices = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3));
        for (Iterator i = enclosureDevices.iterator(); i.hasNext(); )
        {
            EnclosureDevice enclosureDevice = (EnclosureDevice)i.next();
            if (peerGroup.contains(enclosureDevice))
            {
                continue;
            }
            // This is the start of a new peer group
            peerGroup = new Vector();
            peerGroup.addElement(enclosureDevice);
            Enumeration fellowDevices = enclosureDevice.enumeratePeers();
            while (fellowDevices.hasMoreElements())
            {
                EnclosureDevice fellowDevice = (EnclosureDevice)fellowDevices.nextElement();
                peerGroup.addElement(fellowDevice);
            }
            peerGroups.addElement(peerGroup);
        }
        return peerGroups.elements();
    }
    
    /**
     * Returns the specified Enclosure on this adapter.
     */
    public Enclosure getEnclosure(DeviceID deviceID)
    {
        for (Enumeration e = enumerateEnclosures(); e.hasMoreElements(); )
        {
            Enclosure enclosure = (Enclosure)e.nextElement();
            if (enclosure.toDeviceID().equals(deviceID))
            {
                return enclosure;
            }
        }
        return null;
    }

    /**
     * Returns the number of Enclosure Objects associated with this adapter.
     */
    public int getEnclosureCount()
    {
        if (enclosures == null)
        {
            // Called for its side effect of creating the enclosures list.
            enumerateEnclosures();
        }
        return enclosures.getEnclosureCount();
    }

    /**
     * Returns a boolean value indicating whether or not this adapter
     * contains any enclosures.
     */
    public boolean hasEnclosures()
    {
        return getEnclosureCount() > 0;
    }
     
    /**
     * Returns the physical device with the given ID on this controller, or null.
     */
    public PhysicalDevice getPhysicalDevice(DeviceID deviceID)
    {
        Vector vPhysicalDevices = getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(deviceID));
        return vPhysicalDevices.isEmpty() ? null : (PhysicalDevice)vPhysicalDevices.firstElement();
    }
    
    /**
     * Returns the Array Object specified.
     */    
    public Array getArray(int arrayID)
    {
        Vector vArrays = getArrayCollection(new ArrayIDFilter(arrayID));
        return vArrays.isEmpty() ? null : (Array)vArrays.firstElement();
    }
    
    /**
     * Returns the Array Object specified.
     */
    public Array getArray(Array array)
    {
        if (array == null)
        {
            // Not a valid array
            return null;
        }
        Vector vArrays = getArrayCollection(null);
        for (Enumeration e = vArrays.elements(); e.hasMoreElements(); )
        {
            Array nextArray = (Array)e.nextElement();
            if (array.equals(nextArray))
            {
                return nextArray;
            }
        }
        return null;
    }
        
    /**
     * Returns the Array Object specified by index.
     */    
    public Array getArrayByIndex(int arrayIndex)
    {
        Vector vArrays = getArrayCollection(new ArrayIndexFilter(arrayIndex));
        return vArrays.isEmpty() ? null : (Array)vArrays.firstElement();
    }
        
    /**
     * Returns the Array Object specified by name.
     */    
    public Array getArrayByName(String name)
    {
        Vector vArrays = getArrayCollection(new ArrayNameFilter(name));
        return vArrays.isEmpty() ? null : (Array)vArrays.firstElement();
    }
    
    /**
     * Returns the SpannedArray Object specified by ID.
     */    
    public SpannedArray getSpannedArray(int arrayID)
    {
        Vector vArrays = getArrayCollection(new
            ArrayTypeFilter(2,
            new ArrayIDFilter(arrayID)));
        return vArrays.isEmpty() ? null : (SpannedArray)vArrays.firstElement();
    }
    
    /**
     * Returns the SpannedArray Object that contains an array with the given array's ID.
     */    
    public SpannedArray getSpannedArray(Array array)
    {
        // Matches sub arrays by ID only, not by identity. Throws NullPointerException for a null
        // array.
        for (Enumeration e = enumerateSpannedArrays(); e.hasMoreElements(); )
        {
            SpannedArray spannedArray = (SpannedArray)e.nextElement();
            Vector vArrays = spannedArray.getArrayCollection(new ArrayIDFilter(array.getID()));
            if (!vArrays.isEmpty())
            {
                return spannedArray;
            }
        }
        return null;
    }
    
    /**
     * Returns the Spanned Array based on its position in the Collection.
     */    
    public SpannedArray getSpannedArrayAt(int index)
    {
        try
        {
            return (SpannedArray)this.getArrayCollection(new ArrayTypeFilter(2)).
                elementAt(index);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
    }
    
    /**
     * Returns the Number of Free Logical Drive Slots remaining on this
     * adapter. Sub Arrays are accounted for here, so we include the number
     * of sub arrays in the total count of logical drive slots occupied.
     */
    public int getFreeLogicalDriveSlots()
    {
        // Each sub array of a spanned array takes up a logical-drive slot as well. For example, 64
        // slots minus 3 basic drives minus 2 sub arrays leaves 59. Only sub-array IDs below
        // MAX_ARRAYS are probed.
        int usedSlots = getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).size();
        for (int i = 0; i < getLimit(MAX_ARRAYS); i++)
        {
            if (getSubArray(i) != null)
            {
                usedSlots++;
            }
        }
        return getLimit(MAX_VIRT_DRIVES) - usedSlots;
    }
    
    /**
     * Returns the Lowest available Array ID.
     */
     public int getLowestFreeArrayID()
    {
        // Returns the smallest ID that no array uses, with no upper bound. With IDs {0,1,3} in use
        // this gives 2.
        boolean found = false;
        int id = 0;
        Vector arrays = getArrayCollection(null);
        while (! found)
        {
            boolean match = false;
            for (Enumeration e = arrays.elements(); e.hasMoreElements(); )
            {
                Array array = (Array)e.nextElement();
                if (array.getID() == id)
                {
                    match = true;
                    break;
                }
            }
            if (match)
            {
                ++id;
            }
            else
            {
                found = true;
            }
        }
        return id;
    }
    
    /**
     * Returns the Lowest available Logical Drive ID.
     */
    public int getLowestFreeLogicalDriveID()
    {
        boolean found = false;
        int id = 0;

        Vector drives = getLogicalDriveCollection(null);
        while (! found)
        {
            boolean match = false;
            for (Enumeration e = drives.elements(); e.hasMoreElements(); )
            {
                LogicalDrive ld = (LogicalDrive)e.nextElement();
                if (ld.getID() == id)
                {
                    match = true;
                    break;
                }
            }
            if (match)
            {
                ++id;
            }
            else
            {
                found = true;
            }
        }
        return id;
    }
    
    /**
     * Returns a Hierarchical Logical Drive Object specified by ID.
     */
    public HLogicalDrive getHLogicalDrive(int ID)
    {
        Vector drives = getLogicalDriveCollection(new LogicalDriveIDFilter(ID,
            new LogicalDriveTypeFilter(2)));
        return drives.isEmpty() ? null : (HLogicalDrive)drives.firstElement();
    }
    
    public BasicLogicalDrive getBasicLogicalDrive(int ID)
    {
        Vector drives = getLogicalDriveCollection(new LogicalDriveIDFilter(ID,
            new LogicalDriveTypeFilter(1)));
        return drives.isEmpty() ? null : (BasicLogicalDrive)drives.firstElement();
    }

    /**
     * Returns the Logical Drive Object specified.
     */
    public LogicalDrive getLogicalDrive(int ID)
    {
        Vector drives = getLogicalDriveCollection(new LogicalDriveIDFilter(ID));
        return drives.isEmpty() ? null : (LogicalDrive)drives.firstElement();
    }

    /**
     * Returns the Logical Drive Object specified by name.
     */
    public LogicalDrive getLogicalDriveByName(String name)
    {
        // The second argument to the filter is passed as false.
        Vector vLogicalDrive = getLogicalDriveCollection(new LogicalDriveNameFilter(name, false));
        return vLogicalDrive.isEmpty() ? null : (LogicalDrive)vLogicalDrive.firstElement();
    }

    /**
     * Returns the number of Hierarchical Logical Drive Objects associated
     * with this controller.
     */
    public int getHLogicalDriveCount()
    {
        return getLogicalDriveCollection(new LogicalDriveTypeFilter(2)).size();
    }
    
    /**
     * Returns the number of BasicLogicalDrive Objects associated with this controller.
     */
    public int getBasicLogicalDriveCount()
    {
        return getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).size();
    }
    
    /**
     * Returns a collection of the Basic Arrays associated with this Controller object.
     */
    public Enumeration enumerateBasicArrays()
    {
        return getArrayCollection(new ArrayTypeFilter(1)).elements();
    }

    /**
     * Returns a collection of the Spanned Arrays associated with this Controller object.
     */
    public Enumeration enumerateSpannedArrays()
    {
        return getArrayCollection(new ArrayTypeFilter(2)).elements();
    }

    /**
     * Returns a collection of all the Arrays associated with this Controller object.
     */    
    public Enumeration enumerateArrays()
    {
        return getArrayCollection(null).elements();
    }   

    /**
     * Returns a collection of all the Spanned Arrays on this adapter.
     */
    public Vector getSpannedArrays()
    {
        return getArrayCollection(new ArrayTypeFilter(2));
    }
    
    /**
     * Returns the basic Arrays that are not part of a spanned array, followed by
     * the sub arrays of all spanned arrays on this adapter.
     */
    public Vector getAllBasicArrays()
    {
         // Each basic array appears once: a basic array listed at the top level that belongs to a
         // spanned array is skipped there and picked up in the second loop as a sub array instead.
         Vector allBasicArrays = new Vector();
         for (Enumeration e = getAdapter().getArrayCollection(new ArrayTypeFilter(1)).elements(); e.hasMoreElements(); )
         {
             BasicArray array = (BasicArray)e.nextElement();
             if (array.getSpannedArray() == null)
                 {
                 allBasicArrays.addElement(array);
             }
         }
         Vector subArrays = new Vector();
         for (Enumeration e = getAdapter().getArrayCollection(new ArrayTypeFilter(2)).elements(); e.hasMoreElements(); )
         {
             SpannedArray array = (SpannedArray)e.nextElement();
             subArrays = array.getArrayCollection(null);
             for (Enumeration e1 = subArrays.elements(); e1.hasMoreElements(); )
             {
                 allBasicArrays.addElement(e1.nextElement());
             }
         }
         return allBasicArrays;
     
    }
    
    /**
     * Same as getAllBasicArrays, but only for arrays whose created flag is false. The sub arrays
     * of such spanned arrays are all included, whatever their own flag.
     */
    public Vector getAllNewBasicArrays()
    {
         Vector allNewBasicArrays = new Vector();
         for (Enumeration e = getAdapter().getArrayCollection(new ArrayTypeFilter(1, new ArrayCreatedFilter(false))).elements(); e.hasMoreElements(); )
         {
             BasicArray array = (BasicArray)e.nextElement();
             if (array.getSpannedArray() == null)
                     {
                 allNewBasicArrays.addElement(array);
             }
         }
         Vector newSubArrays = new Vector();
         for (Enumeration e = getAdapter().getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false))).elements(); e.hasMoreElements(); )
         {
             SpannedArray array = (SpannedArray)e.nextElement();
             newSubArrays = array.getArrayCollection(null);
             for (Enumeration e1 = newSubArrays.elements(); e1.hasMoreElements(); )
             {
                 allNewBasicArrays.addElement(e1.nextElement());
             }
         }
         return allNewBasicArrays;
     }
    
    /**
     * Removes the specified Logical drive from the adapter.
     */
    protected void removeLogicalDrive(HLogicalDrive hld)
    {
        // The drive is removed from the adapter first. If that leaves its spanned array with no
        // drives, the array is torn down too.
        logicalDrives.remove(hld);
        if (hld.getArray() != null)
        {
            SpannedArray array = (SpannedArray)hld.getArray();
            array.remove(hld);
            if (array.getLogicalDriveCollection(null).isEmpty())
            {
                removeArray(array);
            }
        }
    }

    protected void removeLogicalDrive(BasicLogicalDrive ld)
    {
        logicalDrives.remove(ld);
        if (ld.getArray() != null)
        {
            BasicArray array = (BasicArray)ld.getArray();
            array.remove(ld);
            if (array.getLogicalDriveCollection(null).isEmpty())
            {
                removeArray(array);
            }
        }
    }
    
    protected void removeSpannedArray(int index)
    {
        try
        {
            removeArray((SpannedArray)getArrayCollection(new ArrayTypeFilter(2)).elementAt(index));
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            logger.error("Array does not exist", ex);
        }
    }

    
    /**
     * Every hard drive in a sub array is detached and set back to ready (129). Hierarchical drives
     * on this array are dropped before the array itself is removed, and the result is whether
     * arrays held it.
     */
    protected boolean removeArray(SpannedArray array)
    {
        for (Enumeration e = array.getArrayCollection(null).elements(); e.hasMoreElements(); )
        {
            Array subArray = (Array)e.nextElement();
            for (Enumeration e2 = enumerateHardDrives(); e2.hasMoreElements(); )
            {
                HardDrive drive = (HardDrive)e2.nextElement();
                if (drive.getArray() == subArray)
                {
                    drive.setArray(null);
                    drive.setState(129);
                }
            }
        }
        for (Enumeration e1 = enumerateHLogicalDrives(); e1.hasMoreElements(); )
        {
            HLogicalDrive hld = (HLogicalDrive)e1.nextElement();
            if (hld.getArray() == array)
            {
                 logicalDrives.remove(hld);
            }
        }
        return arrays.remove(array);
    }

    
    protected boolean removeArray(BasicArray array)
    {
        // Member drives go back to the ready state (129) and lose their array link. Basic drives
        // on this array are dropped as well.
        for (Enumeration e = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements(); )
        {
            HardDrive drive = (HardDrive)e.nextElement();
            if (drive.getArray() == array)
            {
                drive.setArray(null);
                drive.setState(129);
            }
        }
        for (Enumeration e1 = enumerateBasicLogicalDrives(); e1.hasMoreElements(); )
        {
            BasicLogicalDrive ld = (BasicLogicalDrive)e1.nextElement();
            if (ld.getArray() == array)
            {
                logicalDrives.remove(ld);
            }
        }
        return arrays.remove(array);
    }
    
    protected void removeSpannedArrays()
    {
        // The iteration runs over a snapshot Vector, so removing arrays during the loop does not
        // disturb it.
        Vector spannedArrays = getArrayCollection(new ArrayTypeFilter(2));
        for (Enumeration e = spannedArrays.elements(); e.hasMoreElements(); )
        {
            removeArray((SpannedArray)e.nextElement());
        }
    }
    
    protected void removeBasicArray(int index)
    {
        try
        {
            removeArray((BasicArray)getArrayCollection(new ArrayTypeFilter(1)).elementAt(index));
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            logger.error("Array does not exist", ex);
        }
    }

    protected void removeBasicArrays()
    {
        Vector basicArrays = getArrayCollection(new ArrayTypeFilter (1));
        for (Enumeration e = basicArrays.elements(); e.hasMoreElements(); )
        {
            removeArray((BasicArray)e.nextElement());
        }
    }

    protected void removeAllArrays()
    {
        // Basic arrays go first, then spanned arrays. Spanned-array teardown separately resets
        // drives in sub arrays.
        removeBasicArrays();
        removeSpannedArrays();
    }
    
    public void removeNewSpannedArrays()
    {
        Vector spannedArrays = getArrayCollection(new ArrayTypeFilter(
            2, new ArrayCreatedFilter(false)));
        for (Enumeration e = spannedArrays.elements(); e.hasMoreElements(); )
        {
            removeArray((SpannedArray)e.nextElement());
        }
    }   
    
    public boolean removeNewArray(NewBasicArray array)
    {
        return removeArray(array);
    }
    
    public boolean removeNewArray(NewSpannedArray array)
    {
        return removeArray(array);
    }
    
    public void removeNewLogicalDrive(NewBasicLogicalDrive ld)
    {
        removeLogicalDrive(ld);
    }
        
    public void removeNewLogicalDrive(NewHLogicalDrive hld)
    {
        removeLogicalDrive(hld);
    }
   
    /**
     * Returns the number of SpannedArrays configured on this adapter.
     */
    public int getSpannedArrayCount()
    {
        return (getArrayCollection(new ArrayTypeFilter(2))).size();
    }
      
    /**
     * Returns the number of SubArrays configured on this adapter.
     */
    public int getSubArrayCount()
    {
        int count = 0;
        Enumeration e = getArrayCollection(new ArrayTypeFilter(2)).elements();
        while (e.hasMoreElements())
        {
            SpannedArray array = (SpannedArray)e.nextElement();
            count += array.getArrayCount();
        }
        return count;
    }

    /**
     * Returns the number of BasicArrays configured on this adapter.
     */
    public int getBasicArrayCount()
    {
        return getArrayCollection(new ArrayTypeFilter(1)).size();
    }
        
    /**
     * Returns the number of Arrays configured on this adapter.
     */
    public int getArrayCount()
    {
        return getArrayCollection(null).size();
    }
    
    /**
     * Returns an enumeration of the HardDrives that are associated with this adapter.
     */
    public Enumeration enumerateHardDrives()
    {
        return getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).
            elements();
    }

    /**
     * Returns the largest Hard Drive Object associated with this adapter.
     */
    public HardDrive getLargestHardDrive()
    {
        HardDrive largestDrive = null;
        for (Enumeration e = enumerateHardDrives(); e.hasMoreElements(); )
        {
            HardDrive drive = (HardDrive)e.nextElement();
            if (largestDrive == null ||
                drive.getLongSectorCount() > largestDrive.getLongSectorCount())
            {
                largestDrive = drive;
            }
        }
        return largestDrive;
    }
    
    public Array getLargestArray(int raidLevel)
    {
        return null;
    }

    /**
     * Returns the collection of devices (Devices/Enclosures).
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
    {
        // Return a collection of devices
        return physicalDrives.getPhysicalDeviceIDCollection(filter);
    }
    
    /**
     * Returns the collection of devices (Devices/Enclosures).
     */
    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
    {
        // Return a collection of devices
        return physicalDrives.getPhysicalDeviceCollection(filter);
    }
    
    /**
     * Returns the Collection of logical drives (Basic + Hierarchical) that
     * are associated with this adapter.
     */
    public Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter)
    {
        // Return a collection of logical drives
        return logicalDrives.getLogicalDriveCollection(filter);
    }
      
    /**
     * Returns a collection of the Arrays associated with this Controller object.
     */
    public Vector getArrayCollection(ArrayFilterIntf filter)
    {
        return arrays != null ? arrays.getArrayCollection(filter) : new Vector();
    }
    
    /**
     * Children are evaluated first when recurse is true, because this node's status is derived
     * from theirs. Adapter status 1 forces overall status 3; any child at 3 or 2 makes this node
     * 2; otherwise it is 1.
     */
    public void updateOverallStatus(boolean recurse)
    {
        if(recurse)
        {
            for(Enumeration e = enumerateChildren(); e.hasMoreElements();)
            {
                ((RaidObject)e.nextElement()).updateOverallStatus(recurse);
            }
        }

        if(getStatus() == 1)
        {
            setOverallStatus(3);
        }
        else if(!getChildrenByStatus(3).isEmpty())
        {
            setOverallStatus(2);
        }
        else if(!getChildrenByStatus(2).isEmpty())
        {
            setOverallStatus(2);
        }
        else
        {
            setOverallStatus(1);
        }
    }
        
    /**
     * Keeps the system field in step with the generic parent link. The adapter is added to the
     * parent's children only when asked.
     */
    public void setParent(RaidSystem parent, boolean addToParent)
    {
        setParent(parent);
        this.system = parent;
        if(addToParent)
        {
            parent.add(this);
        }
    }
    
    protected void add(Arrays object)
    {
        super.add(object);
    }

    protected void add(PhysicalDrives object)
    {
        super.add(object);
    }

    protected void add(HotSpareDrives object)
    {
        super.add(object);
    }
    
    protected void add(LogicalDrives object)
    {
        super.add(object);
    }
        
    public Iterator getPhys()
    {
        // Always yields an empty iterator.
        TreeSet t = new TreeSet();
        return t.iterator();

    }

    public int compareTo(Object object)
        throws ClassCastException
    {
        if (!(object instanceof Adapter))
        {
            throw new ClassCastException("Object of type " + 
                object.getClass().getName() +
                " may not be compared to " + getClass().getName());
                
        }
        Adapter adapter = (Adapter)object;
        // ID subtraction orders adapters by ID; the IDs are small, so the difference does not
        // overflow.
        return getID() - adapter.getID();
    }
    
    public void setDisplayReadyDriveCount(boolean value)
    {
        displayReadyDriveCount = value;
    }
    
    public String getIbisDisplayName()
    {
        String displayName;
        
        // Storage enclosures use their own display name. Other adapters show a 1-based number and
        // the type name. When the ready count is on, it replaces both of these.
        if (this instanceof StorageEnclosure)
        {
            displayName = getDisplayName();
        }
        else
        {
            Object[] typeArgs = new Object[]{new Integer(getAdjustedID())};
            displayName = JCRMUtil.makeNLSString("treeController", typeArgs)
                    + " (" + getAdapterTypeName() + ")";
        }
    
        if(displayReadyDriveCount)
        {
            int readyCount = getReadyDriveCount();
            Object[] args = new Object[]{new Integer(readyCount)};                    
            if(readyCount == 1)
            {
                return getAdapterTypeName() + " " + JCRMUtil.makeNLSString("configReadyDriveCount1", args);
            }
            else
            {
                return getAdapterTypeName() + " " + JCRMUtil.makeNLSString("configReadyDriveCount", args);
            }
        }
        return displayName;
    }
    
    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        String osArch = System.getProperty("os.arch");
        RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
        RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        RaidObjectPropertyGroup versionsGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("versions"));
        RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
        set.addGroup(deviceGroup);
        set.addGroup(statusGroup);
        set.addGroup(versionsGroup);
        
        // An adapter in status 1 shows only its type, number and a not-working status. Versions
        // and slot are shown only otherwise.
        if(this.adapterStatus == 1)
        {
            deviceGroup.addElement(new Object[]{new ToolTipString("infoDeviceType"),JCRMUtil.getNLSString("adapter")});
            deviceGroup.addElement(new Object[]{new ToolTipString("infoControllerNumber"), this.getDisplayID()});                                    
            statusGroup.addElement(new Object[]{new ToolTipString("infoControllerStatus"),
                    new StatusString(JCRMUtil.getNLSString("infoControllerNotWork"), 3)});
        }
        else
        {
            deviceGroup.addElement(new Object[]{new ToolTipString("infoDeviceType"),JCRMUtil.getNLSString("adapter")});
            // Empty BIOS, firmware and driver versions are not displayed.
            if (!this.biosVersion.equals(""))
            {
                versionsGroup.addElement(new Object[]{new ToolTipString("infoControllerBios"),this.biosVersion});
            }
            if (!this.firmwareVersion.equals(""))
            {
                versionsGroup.addElement(new Object[]{new ToolTipString("infoControllerFirmware"),this.firmwareVersion});
            }
            if (!this.driverVersion.equals(""))
            {
                versionsGroup.addElement(new Object[]{new ToolTipString("infoControllerDeviceDriver"),this.driverVersion});
            }
            // The slot is hidden on ia64 and when no slot is known (Integer.MAX_VALUE).
            if (!osArch.equals("ia64") && physicalSlot != Integer.MAX_VALUE)
                {
                deviceGroup.addElement(new Object[]{new ToolTipString("infoControllerSlot"),String.valueOf(this.physicalSlot)});
            }            
        }
        return set;
    }  
    
    
    /**
     * Returns the column names for the PhysicalResource view that is spawned from an action
     */
     public String[] getDisplayDataSetNames()
    {
        return new String[] {
                                JCRMUtil.getNLSString("infoControllerName"),
                                JCRMUtil.getNLSString("infoControllerValue")
                            };
    }
    
    
     public String[] getDisplayDataSetToolTips()
    {
      return new String[] {
                                JCRMUtil.getNLSString("TTinfoControllerName"),
                                JCRMUtil.getNLSString("TTinfoControllerValue")
                          };
    }

      
    /**
     * Returns the windowTitle that is eventually used by the physical resources interface.
     */
    public String getWindowDisplayName()
    {
        Object[] args = new Object[] {getDisplayID()};
        return JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleControllerInfo", args);
    }

    /**
     * Returns the devices type label.  This is a human readable string.
     */
    public String getTypeLabel()
    {
        return JCRMUtil.getNLSString("infoControllerClassRAID");
    }
    
   
    
    /**
     * Returns the icon that represents this Physical Resource (differs with state changes).
     */
    public String getDisplayIconFilename()
    {
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
        {
            return "config/s_controller.gif";
        }
        switch(getOverallStatus())
        {
        case 2: return "s_adapt2.gif";
        case 3: return "s_adapt3.gif";
        default: return "s_adapt1.gif";
        }
     }    
    

    /**
     * Returns the large icon that represents this Physical Resource.
     */
    public String getLargeDisplayIconFilename()
    {
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
        {
            return "config/l_controller.gif";
        }
        return "l_adapt.gif";
    }
   
    /**
     * Returns an HashMap containing the XML nodes that represent this object, the 
     * keys represent the unique NODE names.
     */
    protected void getXMLElements(HashMap map)
    {
        super.getXMLElements(map);
        
        map.put("type", XMLUtilities.makeIntArg("type", this.adapterType));
        map.put("typeName", XMLUtilities.makeStringArg("typeName", this.getAdapterTypeName()));
        // The status and alarm values are converted to another numbering before being written out;
        // the other values are written as stored.
        map.put("adapterStatus", XMLUtilities.makeIntArg("adapterStatus", DataProcConstants.controllerStatus_JCRMToRaidLib(this.adapterStatus)));
        map.put("biosVersion", XMLUtilities.makeStringArg("biosVersion", this.biosVersion));
        map.put("firmwareVersion", XMLUtilities.makeStringArg("firmwareVersion", this.firmwareVersion));
        map.put("driverVersion", XMLUtilities.makeStringArg("driverVersion", this.driverVersion));
        map.put("serialNumber", XMLUtilities.makeStringArg("serialNumber", this.getSerialNumber()));
        map.put("physicalSlot", XMLUtilities.makeIntArg("physicalSlot", this.physicalSlot));
        map.put("installedMemorySize", XMLUtilities.makeIntArg("installedMemorySize", this.getInstalledMemorySize()));
        map.put("batteryStatus", XMLUtilities.makeIntArg("batteryStatus", this.getBatteryStatus()));
        map.put("alarmStatus", XMLUtilities.makeIntArg("alarmStatus", DataProcConstants.alarmState_JCRMToRaidLib(this.getAlarmStatus())));
        map.put("simulated", XMLUtilities.makeBooleanArg("simulated", this.simulated));
        map.put("limits", XMLUtilities.makeObjectArg(this.limits));
    }
    
    /**
     * Returns the name of this object as used in the creation of XML from this object.
     */
    protected String getXMLQName()
    {
        return "ac:adapter";
    }
    
    protected String getXMLQType()
    {
        return "o:Adapter";
    }
    
    /**
     * Returns the help context key for this object.
     */
    public String getHelpContext()
    {
        return "helpAdapter";
    }
    
    /**
     * Returns a boolean indicating whether this node has deferred data or not.
     */
     public boolean hasDeferredData()
    {
        return false;
    }
        
    public String getDisplayID()
    {
        return Integer.toString(getAdjustedID());
    }
    
    public NLSString getEventID()
    {
        Object[] args = new Object[] {getDisplayID()};
        return new NLSString("eventArgController", args);
    }
    
    /**
     * Converts a displayID to an adapterID
     */
    public static int displayIDToAdapterID(String displayID)
    {
        // An unparsable string is logged and treated as 0, which gives adapter ID -1.
        int intID = 0;
        try
        {
            intID = Integer.parseInt(displayID);
        }
        catch (NumberFormatException e)
        {
            logger.warn("Bad displayID: " + displayID, e);
        }
        return intID - 1;
    }
    
    /**
     * Adjusting the internal adapterID to be 1 based in the display
     */
    public int getAdjustedID()
    {
        return adapterID + 1;
    }
    
    /**
     * Unadjusting the display adapterID(1 based) to get the adapterID (0 based)
     */
    public static int adjustedIDToAdapterID (int adjustedID)
    {
        return adjustedID - 1;
    }
    
    /**
     * Data stripes per cycle for each RAID level code: all drives for the mirror codes, one fewer
     * for the single-parity codes, two fewer for code 52. For example, 6 drives at level 5 give 5,
     * and at code 52 give 4.
     */
    public int getMinorDataStripesPerMajorCycle(int numDrives, int raidLevel)
    {
        switch (raidLevel)
        {
            case 1:
            case 11:
            case 110:
            case 111:
                return numDrives;
            case 3:
            case 4:
            case 5:
            case 150:
                return numDrives - 1;
            case 52:
                return numDrives - 2;
            default:
                return numDrives;
        }
    }
     
    /**
     * Parity stripes per cycle: all drives for the mirror codes, 1 for parity codes including 52,
     * and 0 otherwise.
     */
    public int getMinorParityStripesPerMajorCycle(int numDrives, int raidLevel)
    {
        switch (raidLevel)
        {
            case 1:
            case 11:
            case 110:
            case 111:
                return numDrives;
            case 3:
            case 4:
            case 5:
            case 150:
                return 1;
            case 52:
                return 1;
            default:
                return 0;
        }
    }
    
    /**
     * Only code 52 has a spare stripe, 1 per cycle.
     */
    public int getMinorSpareStripesPerMajorCycle(int numDrives, int raidLevel)
    {
        switch (raidLevel)
        {
            case 52:
                return 1;
            default:
                return 0;
        }
    }
    
    public boolean equals(Object object)
    {
        if( this == object )
        {
            return true;
        }
        // super.equals is relied on to reject objects of other types before the cast. The parent
        // systems are compared by equals only, without walking the rest of the tree.
        if (!super.equals(object))
        {
            return false;
        }
        Adapter adapter = (Adapter)object;
        if (this.adapterType != adapter.adapterType)
        {
            return false;
        }
        if (this.adapterID != adapter.adapterID)
        {
            return false;
        }
        if (this.physicalSlot != adapter.physicalSlot)
        {
            return false;
        }
        //  NOTE:  For now we don't compare the entire hierarchy
        if ((this.system == null ? true : false) != (adapter.system == null ? true : false))
        {
            return false;
        }
        if (this.system != null)
        {
            if (!this.system.equals(adapter.system))
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Uses the same fields as equals, so objects that are equal get the same hash.
     */
    public int hashCode()
    {
        int result = 0;
            result = 101 * result + super.hashCode();
            result = 101 * result + adapterType;
            result = 101 * result + adapterID;
            result = 101 * result + physicalSlot;
            result = 101 * result + (this.system == null ? 0 : this.system.hashCode());
        return result;
    }

    protected abstract void setDisplayName(String name);

    /**
     * Return an NLS key for the config wizard name for the given controller type
     */
    public abstract String getConfigWizardName();

    public abstract RaidObject emptyClone();

    public TAddr getAddr()
    {
        // Integer.MAX_VALUE fills every position below the adapter ID.
        return new TAddr(this.getID(), Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    // Caches the type of the first channel; an unset or invalid cached value is recomputed.
    public int getInterfaceType()
    {
        Enumeration e = enumerateChannels();
        // The Integer.MAX_VALUE marker is never cached here, because the method returns before
        // assigning when there is no channel.
        if(interfaceType == null || interfaceType.intValue() == Integer.MAX_VALUE) // not computed or not valid
        {
            if(!e.hasMoreElements())
            {
                return Integer.MAX_VALUE;
            }
            Channel ch = (Channel) e.nextElement();
            int ift = ch.getType(); // getInterfaceType is the same as getType for channels!
            this.interfaceType = new Integer(ift);
        }
        return interfaceType.intValue();
    }
    /**
     * Returns the Class object for the definition with the specified name.
     *
     * Used by the static initializer of the logger.
     */
    static Class classForName(String className)
    {
        try 
        {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e) 
        {
            // Rethrown as an Error so that a failure in the static logger setup stops class
            // loading.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
