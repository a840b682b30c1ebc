package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

import java.util.Hashtable;

/**
 * New Basic logical drive
 */

public class NewBasicLogicalDrive extends BasicLogicalDrive implements Constants,
        Cloneable, NewDriveInterface, VirtualDiskIntf {
    /**
     * The userDefined flags only record what the wizard reports; nothing in this class reads them
     * to block later resizing or re-leveling.
     */
    private boolean userDefinedDataSize = false, userDefinedRaidLevel = false, userDefinedController = false, created = false;
    private int configType;
    private boolean fixedRaidLevel, fixedController;
    private int controllerID;
    private AccessControlList list;
    private NimitziScsiTarget targetInfo;
    private boolean isSnapshot;
    private int remoteMirrorType;
    private String wizardDisplayName = null;
    private boolean isDataSpaceModified;

    /**
     * Creates a new basic logical drive.
     * 
     * @param adapterIN
     *            The adapter on which this drive will exist.
     * @param arrayIN
     *            The array on which this drive will exist.
     * @param configTypeIN
     *            The type of configuration template that was used.
     */
    public NewBasicLogicalDrive(Adapter adapterIN, Array arrayIN, int configTypeIN) {
        // The ID passed here is the adapter limit, not a real drive ID; assignID replaces it once
        // the drive is committed. The initial data space is the whole array size and is
        // overwritten below.
        super(adapterIN, arrayIN, adapterIN.getLimit(1), 3, 0, arrayIN
                .getSize(), 0, null, false, 0, 0, false, false, false, false, null);
        configType = configTypeIN;
        // The default level comes from the drive count and adapter support; a storage pool's own
        // RAID level takes precedence when the array is one.
        int raidLevel = getHighestRaidLevel();
        if (getArray() instanceof NimitzStoragePool) {
            raidLevel = ((NimitzStoragePool) getArray()).getRaidLevel();
        }
        // Only enclosures get a generated name, chosen from the names the enclosure already uses.
        if (getAdapter() instanceof StorageEnclosure) {
            setLogicalDriveName(getNextLogicalDriveName(((StorageEnclosure) adapterIN)
                    .getLogicalDriveNames()));
        }

        // Get the initial sizes based off the raid level and size of the array.
        // Calculate/set the initial data and parity space
        int dataSpace = RaidLevel.calculateMaxDataSize(arrayIN.getAvailableFreeSpace(), getArray()
                .getPhysicalDeviceCollection(null).size(), raidLevel, arrayIN.getSmallestDrive()
                .getSize());
        // Data space is capped at the adapter limit, and parity is then recomputed from the capped
        // value. Deriving parity before the cap would overstate it.
        dataSpace = Math.min(dataSpace, adapterIN.getLimit(11));
        int paritySpace = RaidLevel.calculateParitySizeFromData(dataSpace, getArray()
                .getPhysicalDeviceCollection(null).size(), raidLevel);
        // The RAID level is set before the sizes so they are stored against the level they were
        // computed for.
        setRaidLevel(raidLevel);
        setDataSpace(dataSpace);
        setParitySpace(paritySpace);
        // The access control list is given a reference back to this drive, so the list and the
        // drive belong to each other.
        list = new AccessControlList();
        list.setVirtualDisk(this);
        targetInfo = new NimitziScsiTarget();
    }

    /**
     * Sets the initial sizes of a Basic Logical Drive.
     * 
     * @param totalSpace
     *            - The total amount of space available for this drive
     */
    public void setInitialSizes(int totalSpace) {
        // see how much space we can use based on the current controller
        // return calculated data space from config
        int dataSpace = RaidLevel.calculateMaxDataSize(totalSpace, getArray().getHardDriveCount(),
                getRaidLevel(), getArray().getSmallestDrive().getSize());
        // data space must stay within the adapter limit
        dataSpace = Math.min(dataSpace, getAdapter().getLimit(11));

        // use this to calculate the parity space
        int paritySpace = RaidLevel.calculateParitySizeFromData(dataSpace, getArray()
                .getPhysicalDeviceCollection(null).size(), getRaidLevel());

        // Set the initial dataspace and parity space
        setDataSpace(dataSpace);
        // Parity is always derived from the clamped data space, never from totalSpace directly.
        setParitySpace(paritySpace);
    }

    /**
     * Sets the temporary Data Space of a Basic Logical Drive and preserves the other existing properties.
     * 
     * @param space
     *            - The data space of the drive
     */
    public void setTemporaryDataSpace(int space) {
        setDataSpace(space);
    }

    /**
     * Sets the temporary Parity Space of a Basic Logical Drive and preserves the other existing properties.
     * 
     * @param space
     *            - The parity space of the drive
     */
    public void setTemporaryParitySpace(int space) {
        setParitySpace(space);
    }

    /**
     * Sets the temporary Raid Level of a Basic Logical Drive.
     * 
     * @param level
     *            - The Raid Level of the drive.
     */
    public void setTemporaryRaidLevel(int level) {
        setRaidLevel(level);
    }

    /**
     * returns the number of physical drives to be used in calculating raid levels
     * 
     */
    public int getHardDriveCountForRaidLevels() {
        return getArray().getHardDriveCount();
    }

    /**
     * @param boolean - User defined data space boolean.
     */
    public void setUserDefinedDataSize(boolean userDefined) {
        userDefinedDataSize = userDefined;
    }

    /**
     * @param boolean - created
     */
    public void setCreated(boolean value) {
        created = value;
    }

    /**
     * @return boolean - created
     */
    public boolean getCreated() {
        return created;
    }

    /**
     * @param boolean - User defined raid level boolean.
     */
    public void setUserDefinedRaidLevel(boolean userDefined) {
        userDefinedRaidLevel = userDefined;
    }

    /**
     * @param boolean - User defined controller boolean.
     */
    public void setUserDefinedController(boolean userDefined) {
        userDefinedController = userDefined;
    }

    /**
     * @return boolean - User defined data space boolean.
     */
    public boolean getUserDefinedDataSize() {
        return userDefinedDataSize;
    }

    /**
     * @return boolean - User defined raid level boolean.
     */
    public boolean getUserDefinedRaidLevel() {
        return userDefinedRaidLevel;
    }

    /**
     * @return boolean - User defined controller boolean.
     */
    public boolean getUserDefinedController() {
        return userDefinedController;
    }

    /**
     * Returns the minimum data space: one unit per physical device in the array.
     */
    int getMinDataSpace() {
        // With one unit per device, an array of 4 devices gives a minimum of 4.
        return getArray().getPhysicalDeviceCollection(null).size();
    }

    /**
     * Gets the highest raid level for this basic logical drive.
     */
    public int getHighestRaidLevel() {
        int highestRaidLevel;

        // The result depends on the drive count, the adapter's supported features and, in the
        // default case, the configuration type and existing drives. Any case the adapter cannot
        // support falls back to 0.
        switch (getHardDriveCountForRaidLevels()) {
        case 1:
            highestRaidLevel = 0;
            break;
        case 2:
            highestRaidLevel = (getAdapter().supports(9) ? 1 : 0);
            break;
        case 3:
            if (getAdapter().supports(11)) {
                highestRaidLevel = 5;
            }
            else if (getAdapter().supports(10)) {
                highestRaidLevel = 11;
            }
            else {
                highestRaidLevel = 0;
            }
            break;
        default:
            // The first branch applies only to an empty array with configType 2 and at least four
            // drives.
            if (getAdapter().supports(29) && getArray().getLogicalDriveCount() == 0
                    && configType == 2) {
                highestRaidLevel = 52;
            }
            else if (getAdapter().supports(11)) {
                if (getAdapter() instanceof NimitzStorageEnclosure) {
                    // An enclosure that caps the drive count for level 5 below this array's count
                    // falls back to 0.
                    if (((NimitzStorageEnclosure) getAdapter()).getMaxDrivesAllowedIn(5) < getHardDriveCountForRaidLevels()) {
                        highestRaidLevel = 0;
                    }
                    else {
                        highestRaidLevel = 5;
                    }
                }
                else {
                    highestRaidLevel = 5;
                }
            }
            else if (getAdapter().supports(10)) {
                highestRaidLevel = 11;
            }
            else {
                highestRaidLevel = 0;
            }
            break;
        }
        return highestRaidLevel;
    }

    /**
     * Assigns a new ID to this drive within the context of its adapter.
     */
    public void assignID() {
        setID(getAdapter().getNewLogicalDriveID());
    }

    /**
     * Sets the fact that the RAID level for this virtual drive should be preserved by wizards and
     * no longer editable.
     */
    public void setFixedRaidLevel() {
        fixedRaidLevel = true;
    }

    /**
     * @return boolean - fixed raid level boolean
     */
    public boolean getFixedRaidLevel() {
        return fixedRaidLevel;
    }

    /**
     * Sets the controller ID for this logical drive.
     * @param iIN   The controller id.
     */
    public void setControllerID(int iIN) {
        controllerID = iIN;
    }

    /**
     * Gets the controller ID for this logical drive.
     * @return The controller id.
     */
    public int getControllerID() {
        return controllerID;
    }

    /**
     * Indicates that the controller for this drive can no longer be changed.
     */
    public void setFixedController() {
        fixedController = true;
    }

    /**
     * @return boolean - fixed controller boolean
     */
    public boolean getFixedController() {
        return fixedController;
    }

    /**
     * Returns the access control list for this logical drive.
     * @return list - The access control list.
     */    
    public AccessControlList getAccessControlList() {
        return list;
    }

    /**
     * Gets an NLSString for this virtual drive for use in descriptions of events.  The appropriate
     * formats differ based on whether this virtual drive is part of an enclosure or not.
     */
    public NLSString getEventID() {
        // controllerID must be a valid index on the enclosure. The default of 0 is used if it was
        // never set.
        if (getAdapter() instanceof StorageEnclosure) {
            Object[] args = { getAdapter().getDisplayID(),
                    ((StorageEnclosure) getAdapter()).getControllerByIndex(controllerID).getDisplayID(),
                    getDisplayID() };
            return new NLSString("eventArgEnclosureControllerLogicalDrive", args);
        }
        else {
            return (super.getEventID());
        }
    }

    /**
     * Returns the wizard display name of this Basic Logical Drive.
     */
    public String getDisplayName() {
        // A name set by the wizard overrides the generated name, which includes the ID, the size
        // and, when shown and set, the LUN.
        if ( wizardDisplayName != null ){
            return wizardDisplayName;
        }
        Object args[] = {getDisplayID(), getDataSpaceSizeObject().getDisplayStringWithUnit()};
        String displayName = JCRMUtil.makeNLSString("treeNewLogicalDrive", args);
        // A LUN of -1 means none is assigned, so no LUN suffix is appended.
        if (getLunDisplay() && (getLUN() != -1)) {
            Object args1[] = { (new Long(getLUN())).toString() };
            return (displayName = displayName + JCRMUtil.makeNLSString("infoLogicalDriveDisplayLUN", args1));
        }
        return (displayName);
    }
    /**
     * sets wizard display name
     */
    public void setWizardDisplayName(String displayName) {
        this.wizardDisplayName = displayName;
    }

    /*
     * Gets the logicalDrive ID as a String used in displays and labels needing a user-facing ID value. Uses the
     * logical drive name when one is set, otherwise the adjusted ID.
     */
    public final String getDisplayID() {
        // getLogicalDriveName is overridden below to never return an empty name, so the first
        // branch is not reached here.
        if (getLogicalDriveName() == null || getLogicalDriveName().equals("")) {
            return String.valueOf(getAdjustedID());
        }
        else {
            return getLogicalDriveName();
        }
    }

    /**
     * Returns this logical drive's iscsi target info. For use by wizards.
     * @return niscsi target object
     */
    public NimitziScsiTarget getiScsiTarget() {
        return targetInfo;
    }

    /**
     * Sets this logical drive's iscsi target info. For use by wizards.
     * @parm - niscsi target object
     */
    public void setiScsiTarget(NimitziScsiTarget targetInfoIN) {
        targetInfo = targetInfoIN;
    }

    /**
     * Sets if this logical drive will be a snapshot child of another. For use by wizards.
     * @param isSnapshotIN if this logical drive is a snapshot child
     */
    public void setSnapshotChild(boolean isSnapshotIN) {
        isSnapshot = isSnapshotIN;
    }

    /**
     * Returns if this logical drive is a snapshot child. For use by wizards.
     * @return if this logical drive is a snapshot child
     */
    public boolean isSnapshotChild() {
        return isSnapshot;
    }

    /**
     * Sets the remote mirror direction of this volume. For use by wizards.
     * @param remoteMirrorTypeIN Remote mirror direction
     */
    public void setRemoteMirror(int remoteMirrorTypeIN) {
        remoteMirrorType = remoteMirrorTypeIN;
    }

    /**
     * returns the remote mirror direction of this volume. For use by wizards
     * @return int Remote mirror direction
     */
    public int getRemoteMirror() {
        return remoteMirrorType;
    }

    /**
     * Checks to see if this volume is a remote mirrored volume
     * @return boolean
     */
    public boolean isRemoteMirror() {
        // Only mirror types 2 and 3 count as remote mirrored.
        return remoteMirrorType == 2 || remoteMirrorType == 3 ? true : false;
    }

    /**
     * An unset or empty name falls back to the adjusted ID, so callers always receive a non-empty
     * string.
     */
    public String getLogicalDriveName(){
    	if(super.getLogicalDriveName() == null || super.getLogicalDriveName().length() == 0){
    		return String.valueOf(getAdjustedID()); 
    	}else{
            return  super.getLogicalDriveName();	    		
    	}

    }

    private String getNextLogicalDriveName(Hashtable usedNameHashtable){
    	String baseName = "Device-";
    	String i_th_Name = baseName + "-1";
        // The search tries "Device-1", "Device-2" and so on up to the adapter limit, stopping at
        // the first name not in the table. If every name is taken, the last candidate is returned
        // even though it is in use. If the limit is 0, the initial value is returned.
        for(int i=0;i<getAdapter().getLimit(1);i++){
       		i_th_Name = baseName +(i+1);
    		if(usedNameHashtable.get(i_th_Name)==null){
				break;
    		}
       	} 	
    	return i_th_Name;
 
    }

    public void setTemporaryLogicalDriveName(String logicalDriveName) {
        setLogicalDriveName(logicalDriveName);
    }
    public void setDataSpaceModified(boolean modified){
        this.isDataSpaceModified= modified;
    }

    public boolean isDataSpaceModified(){
        return this.isDataSpaceModified;
    }
}
