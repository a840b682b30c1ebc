/*
 * Models one storage pool on the Nimitz external controller as a BasicArray that adds a RAID
 * level, a handle, write and read cache modes, a foreign or alien ID and a list of per-drive
 * chunks. The constructor takes the enclosure from the controller it is given, and getController
 * and getControllerSpecialized both return that same controller. setChunks must run after the
 * pool's drives and their reserved space are known, because it reads both to build the chunk list.
 * The property set, the action list and the icon all depend on the overall status, the progress
 * state, the cache modes and the free space. getActions builds its list once and caches it through
 * setActions.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeWriteCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ImportExportArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.MigrateArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.MoveArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleReadAheadCacheModeAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Enumeration;
import java.util.Vector;

public class NimitzStoragePool extends BasicArray implements StorageArrayIntf {
    /**
     * A fixed serialVersionUID keeps saved pool objects readable while the class keeps the same
     * serial form.
     */
    static final long serialVersionUID = -3902342422454131223L;

    private int raidLevel;
    /**
     * This is the same object that getController returns; the private specialized getter keeps the
     * Nimitz type so that getHostSideInterfaceType and the enclosure cast need no casting at the
     * call site.
     */
    private NimitzStorageController controllerReference;
    private int hardDriveCount;
    private int freePartitionCount;
    private int handle;
    private int writeCacheMode;
    private int readCacheMode;
    /**
     * Starts at Integer.MAX_VALUE until setForeignID is called, which is the same value
     * getRaidObjectPropertySet treats as an absent array ID.
     */
    private int foreignID = Integer.MAX_VALUE;
    private Object alienIDObject;
    /**
     * Starts empty and is filled only by setChunks, which appends one chunk per drive on every
     * call without clearing earlier entries.
     */
    private Vector chunks = new Vector();
    private int rawSpitfirePoolState;
    private int subArrayCount;
    /**
     * Starts true, so a pool counts as having missing members until setHasMissingMembers says
     * otherwise.
     */
    private boolean hasMissingMembers = true;

    public NimitzStoragePool(int arrayIDIN,
                      int sizeIN,
                      int freeSpaceIN,
                      String arrayNameIN,
                      String preferredOwnerIN,
                      int stripeSizeIN,
                      int arrayIndexIN,
                      NimitzStorageController controllerReferenceIN,
                      int raidLevelIN,
                      int emptyArrayState,
                      int hardDriveCountIN,
                      int freePartitionCountIN,
                      int handleIN,
                      int writeCacheModeIN,
                      int readCacheModeIN) {
        // The controller is dereferenced here before any field is set, so a null controller throws
        // NullPointerException at construction.
        super(controllerReferenceIN.getEnclosure(), arrayIDIN, sizeIN, freeSpaceIN, arrayNameIN, preferredOwnerIN);
        controllerReference   = controllerReferenceIN;
        this.setStripeSize(stripeSizeIN);
        this.setFreeSpace(freeSpaceIN);
        this.setArrayIndex(arrayIndexIN);
        raidLevel = raidLevelIN;
        hardDriveCount = hardDriveCountIN;
        this.setEmptyArrayState(emptyArrayState);
        freePartitionCount = freePartitionCountIN;
        handle = handleIN;
        writeCacheMode = writeCacheModeIN;
        readCacheMode = readCacheModeIN; 
    }

    public StorageController getController() {
        return controllerReference;
    }

    private NimitzStorageController getControllerSpecialized() {
        return controllerReference;
    }

    public String getControllerDisplayID() {
        return getController().getDisplayID();
    }
    
    public void setArrayId(int id) {
        this.setID(id);
    }
    
    public int getRaidLevel() {
        return raidLevel;
    }

    public void setRaidLevel(int level) {
        this.raidLevel = level;
    }
    
       /**
        * Reports the free partition count given to the constructor; nothing in this class ever
        * updates it.
        */
       public int getFreeSlotCount() {
        return freePartitionCount;
    }

    public int getHandle() {
        return handle;
    }

    public void setHandle(int id) {
        this.handle = id;
    }
   
    public void setWriteCacheMode(int writeCacheModeIN) {
        writeCacheMode = writeCacheModeIN;
    }

    public int getWriteCacheMode() {
        return writeCacheMode;
    }

    public void setReadCacheMode(int readCacheModeIN) {
        readCacheMode = readCacheModeIN;
    }

    public int getReadCacheMode() {
        return readCacheMode;
    }
     
    /**
     * For each drive, the chunk length is the smallest drive's sector count minus that drive's
     * type-1 reserved sectors, and the start sector is the length of the last type-1 chunk whose
     * reserved value is zero or less. For example, with a smallest drive of 1000 sectors and
     * type-1 chunks of 32 (reserved) and 64 (unreserved), the start is 64 and the length is 1000 -
     * 96 = 904.
     */
    public void setChunks() {
        // we need to query the chunks of the array, and store these for later access
        Vector drives = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));

        // the chunk size is taken from the smallest disk in the array
        long totalChunkSize;
        try {
            totalChunkSize = getSmallestDrive().getLongSectorCount();
        } catch (Exception e) {
            // If the smallest drive cannot be found or read, the base length falls back to 0, so
            // each chunk length becomes minus that drive's metadata total.
            totalChunkSize = 0;
        }
        Enumeration hardDrivesEnum = drives.elements();
        HardDrive hardDrive;
        Enumeration chunksEnum;
        Chunk chunk;
        long startSector;
        long totalMetaData;
        Chunk currentChunk;
        while(hardDrivesEnum.hasMoreElements()) {
            hardDrive = (HardDrive) hardDrivesEnum.nextElement();

            // initialize the start
            startSector = 0;
            // Both totals reset for each drive, so one drive's reserved space never carries over
            // into the next drive's chunk.
            totalMetaData = 0;

            chunksEnum = hardDrive.getReservedSpace().elements();
            while(chunksEnum.hasMoreElements()) {
                chunk = (Chunk) chunksEnum.nextElement();
                if (chunk.getType() == 1) {
                    // if no reserved space follows, mark this as start of actual used space
                    if (chunk.getReserved() <= 0) {
                        startSector = chunk.getLongSectorCount();
                    }
                    totalMetaData += chunk.getLongSectorCount();
                }
            }

            // add chunk of total available space
            currentChunk = new Chunk(hardDrive.getChannel(), hardDrive, startSector, totalChunkSize - totalMetaData, 0);
            // The chunk list keeps the same order as the drive collection's enumeration.
            chunks.addElement(currentChunk);
        }
    }

    public Vector getChunks() {
        return chunks;
    }
    
    public int getChunkCount() {
        return getChunks().size();
    }

    public Enumeration enumerateChunks() {
        return getChunks().elements();
    }

    public void setAlienID(Object id) {
        alienIDObject = id;
    }
    
    public Object getAlienID() {
        return alienIDObject;
    }

/*
 * RaidArray compact property set object (excluding the devices contained in the array)
 */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        // Status 6 and status 7 show only the identifier, the name and a foreign or alien state
        // string, while every other status lists size, space, counts, owners, stripe, RAID level
        // and cache modes. The interface row is added in every case.
        RaidObjectPropertySet set = new RaidObjectPropertySet(getPropertyDisplayName(),getLargeDisplayIconFilename());
        RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        set.addGroup(deviceGroup);
        if (getOverallStatus() == 6) {
            // An ID of Integer.MAX_VALUE means no identifier row is shown.
            if (getID()!=Integer.MAX_VALUE) {
                deviceGroup.addElement(new Object[] {new ToolTipString("infoArrayIdentifier"),getDisplayID()});
            }
            if (getArrayName().length() > 0) {
                deviceGroup.addElement(new Object[] { new ToolTipString("infoNameOfArray"),getArrayName()});
            }
            deviceGroup.addElement(new Object[] {new ToolTipString("infoNameOfArrayState"), JCRMUtil.getNLSString("treeStateForeign")});
        } else if (getOverallStatus() == 7) {
            if (getID()!=Integer.MAX_VALUE) {
                deviceGroup.addElement(new Object[] {new ToolTipString("infoArrayIdentifier"),getDisplayID()});
            }
            if (getArrayName().length() > 0) {
                deviceGroup.addElement(new Object[] { new ToolTipString("infoNameOfArray"),getArrayName()});
            }
            deviceGroup.addElement(new Object[] {new ToolTipString("infoNameOfArrayState"), JCRMUtil.getNLSString("treeStateAlien")});
        } else {
            deviceGroup.addElement(new Object[] { new ToolTipString("infoArraySize"),getSizeObject().getDisplayStringWithUnit()});
            Vector vLogicalDrives = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
            // A pool that is part of a spanned array gets no available-space row and no
            // logical-drive count row.
            if (!isInSpannedArray()) {
                if (vLogicalDrives.size() > 0) {
                    // some RAID levels report no available space and show the parity space as spare space
                    BasicLogicalDrive drive = (BasicLogicalDrive)vLogicalDrives.firstElement();
                    // Only the first logical drive that passes the filter decides which layout of
                    // the available-space rows is used.
                    switch (drive.getRaidLevel()) {
                        case 52:
                        case 94:
                            deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayAvailableSpace"), new RaidObjectSize(0).getDisplayStringWithUnit() });
                            deviceGroup.addElement(new Object[] { new ToolTipString("infoArraySpareSpace"), drive.getParitySpaceSizeObject().getDisplayStringWithUnit() });
                            break;
                        default:
                            deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayAvailableSpace"), getFreeSpaceSizeObject().getDisplayStringWithUnit() });
                            break;
                    }
                }
                deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayNumLogDrive"),String.valueOf(vLogicalDrives.size())});
            }
            deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayNumPhysDrive"),String.valueOf(getPhysicalDeviceCollection(null).size())});
            if (getArrayName().length() > 0) {
                deviceGroup.addElement(new Object[] { new ToolTipString("infoNameOfArray"),getArrayName()});
            }
            deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayCurrentOwner"),getControllerDisplayID()});
            if (getPreferredOwner().length() > 0) {
                deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayPreferredOwner"),getPreferredOwner()});
            }

            // RAID levels 1 and 9 get no stripe row; for others the size is shown with a K suffix,
            // so a stripe of 256 shows as 256K.
            if (getRaidLevel() != 1 && getRaidLevel() != 9) {
                deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayStripeSize"),new StringBuffer().append(new Integer(getStripeSize()).toString()).append('K').toString()});
            }

            // Both branches yield RaidLevel.getString of the same level, because
            // getDisplayRaidLevel is final and returns exactly that.
            if (JCRMUtil.getOEMParameters().hasExternalStorageSupport()) {
                deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayRaidLevel"),RaidLevel.getString(getRaidLevel())});
            } else {
                deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayRaidLevel"),getDisplayRaidLevel()});
            }
            deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayWriteCache"),getDisplayWriteCacheMode()});
            deviceGroup.addElement(new Object[] { new ToolTipString("infoArrayReadCache"),getDisplayReadCacheMode()}); 
        }
        // The interface row is shown with status 2 when the interface type is 6, and with status 1
        // for every other type.
        int interfaceStatus = 1;
        if (this.getInterfaceType()==6) {
            interfaceStatus = 2;
        }
        deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveInterface"), new StatusString(Channel.getDisplayType(getInterfaceType()),interfaceStatus)});
        return set;
    }

    public int getPreferredOwnerID() {
        // The stored preferred owner is compared against the localized slot A and slot B strings,
        // so it matches only if it was stored as that localized text; the result is 0, 1, or
        // Integer.MAX_VALUE when neither matches.
        if (getPreferredOwner().equals(JCRMUtil.getNLSString("valueControllerSlotA"))) {
            return 0;
        } else if (getPreferredOwner().equals(JCRMUtil.getNLSString("valueControllerSlotB"))) {
            return 1;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    public String getDisplayWriteCacheMode() {
        // Mode 0 shows write-through, modes 1 and 2 both show write-back, mode 4 shows not
        // supported, and any other value, including 3, shows not available.
        switch(getWriteCacheMode()) {
            case 0:
                return JCRMUtil.getNLSString("infoControllerDiskCacheWriteThrough");
            case 1:
                return JCRMUtil.getNLSString("infoControllerDiskCacheWriteBack");
            case 2:
                return JCRMUtil.getNLSString("infoControllerDiskCacheWriteBack");
            case 4:
                return JCRMUtil.getNLSString("notSupported");
            default:
                return JCRMUtil.getNLSString("notAvailable");
        }
    }

    public final String getDisplayRaidLevel() {
        return RaidLevel.getString(getRaidLevel());
    }

    public String getDisplayID() {
        // A non-null, non-empty array name wins over the numeric ID from the superclass.
        if (getArrayName()!=null && !getArrayName().equals("")) {
            // return label in preference to array number
            return getArrayName();
        } else  {
            return super.getDisplayID();
        }
    }

    public String getDisplayReadCacheMode() {
        // Modes 0 and 4 both show enabled, 1 shows disabled, 2 shows not supported, and any other
        // value shows not available.
        switch(getReadCacheMode()) {
            case 0:
                return JCRMUtil.getNLSString("enabled");
            case 1:
                return JCRMUtil.getNLSString("disabled");
            case 2:
                return JCRMUtil.getNLSString("notSupported");
            case 4:
                return JCRMUtil.getNLSString("enabled");
            default:
                return JCRMUtil.getNLSString("notAvailable");
        }
    }

    public int getForeignID() {
        return foreignID;
    }
    
    public void setForeignID(int id) {
        foreignID = id;
    }
    
    /**
     * Only delegates to the superclass, leaving the free space and chunk list as they were.
     */
    public void setSize(int sizeIN) {
        super.setSize(sizeIN);
    }

    public NLSString getEventID() {
        // The event arguments run from outer to inner: adapter, controller, then this pool's
        // display ID, which is its name when it has one.
        Object [] args = {getAdapter().getDisplayID(),getController().getDisplayID(),getDisplayID()};
        return new NLSString("eventArgEnclosureControllerArray",args);
    }

    public Vector getActions() {
        // The list is cached after the first build, so later changes to progress, status or cache
        // mode show up only once the cached actions are cleared.
        if (getCachedActions() == null) {
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            // While progress reports opcode 8, only help, identify and properties remain; any
            // other progress allows delete plus move, and no progress allows the full set.
            if (!hasProgress() || getProgress().bOpcode != 8) {
                if (hasProgress()) {
                    actions.addElement(new DeleteArrayAction(this));
                    // Move actions are offered only when the controller's host-side interface type
                    // is 1.
                    if (getControllerSpecialized().getHostSideInterfaceType() == 1) {
                        actions.addElement(new NullAction());
                        actions.addElement(new MoveArrayActions(this));
                    }
                } else {
                    actions.addElement(new DeleteArrayAction(this));
                    actions.addElement(new ImportExportArrayAction(this));
                    actions.addElement(new NullAction());
                    actions.addElement(new MigrateArrayAction(this));
                    actions.addElement(new SyncArrayAction(this));
                    actions.addElement(new NullAction());
                    // The write cache action is left out whenever the enclosure supports feature
                    // 118; the read-ahead toggle is always added.
                    if (!this.getController().getEnclosure().supports(118)) {
                        actions.addElement(new ChangeWriteCacheModeAction(this,getWriteCacheMode()));
                    }
                    actions.addElement(new ToggleReadAheadCacheModeAction(this,getReadCacheMode()));
                    if (getControllerSpecialized().getHostSideInterfaceType() == 1) {
                        actions.addElement(new NullAction());
                        actions.addElement(new MoveArrayActions(this));
                    }
                }
            }
            actions.addElement(new NullAction());
            // Identify is not offered for pools in status 6 or 7.
            if (getOverallStatus() != 6 && getOverallStatus()!= 7) {
                actions.addElement(new IdentifyDriveAction(getAdapter(),11,getID()));
            }
            actions.addElement(new PropertiesAction(this));
            setActions(actions);
            return actions;
        }
        return getCachedActions();
    }

    /**
     * Returns the smallest free space that counts as usable: the enclosure's backoff size plus the
     * parity RaidLevel computes for that data at this drive count and RAID level. If the parity
     * calculation throws, 1 is used as the parity, and the long sum is cast to int on return.
     */
    public int getAdjustedFreeSpace() {
        // minimum free space: backoff data size plus its parity
        long backoffDataSize = getController().getEnclosure().getBackoffSize();
        long backoffparitySize = 0;
        try {
            backoffparitySize = RaidLevel.calculateParitySizeFromData(backoffDataSize, this.getHardDriveCount(), this.getRaidLevel());
        } catch (Exception e) {
            backoffparitySize = 1;
        }

        return (int) (backoffDataSize + backoffparitySize);
    }

    public String getDisplayIconFilename() {
        // Under look-and-feel 1, the checks run in order: foreign or alien status, then no logical
        // drives, then free space against getAdjustedFreeSpace. Progress then picks the build
        // variant of the free or no-free icon. Other looks map status 2 and 3 to their own icons,
        // and anything else gets the first icon.
        if (JCRMUtil.getOEMParameters().getLookAndFeel()==1) {
            if (getOverallStatus()==6 || getOverallStatus() == 7) {
                return "config/m_array_foreign.gif";
            } else if (getLogicalDriveCount()==0) {
                return "config/m_array_empty.gif";
            } else if (getFreeSpace()>= getAdjustedFreeSpace()) {
                return hasProgress() ? "config/m_array_free_build.gif" : "config/m_array_free.gif";
            } else {
                return hasProgress() ? "config/m_array_nofree_build.gif" : "config/m_array_nofree.gif";
            }
        }
        
        switch(getOverallStatus()) {
            case 2:
                return "s_array2.gif";
            case 3:
                return "s_array3.gif";
            default:
                return "s_array1.gif";
        }
    }

    /**
     * The raw state is stored and returned as is; nothing in this class reads it.
     */
    public int getRawSpitfirePoolState() {
        return rawSpitfirePoolState;
    }

    public void setRawSpitfirePoolState(int rawSpitfirePoolStateIN) {
        rawSpitfirePoolState = rawSpitfirePoolStateIN;
    }

    public void setHasMissingMembers(boolean hasMissingMembers) {
        this.hasMissingMembers = hasMissingMembers;
    }

    public boolean hasMissingMembers() {
        return this.hasMissingMembers;
    }

    public void setSubArrayCount(int subArrayCountIN) {
        subArrayCount = subArrayCountIN;
    }

    public int getSubArrayCount() {
        return subArrayCount;
    }
    
    /**
     * The controller's enclosure must be a NimitzStorageEnclosure, or the cast throws
     * ClassCastException; the allowed migration levels come from the enclosure for this pool's
     * current RAID level.
     */
    public int[] getValidRaidLevelsForMigration() {
        NimitzStorageController controller = this.getControllerSpecialized();
        NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure)controller.getEnclosure(); 
        return enclosure.getValidRaidLevelsForMigrationRaidLevel(this.getRaidLevel()); 
    }
}
