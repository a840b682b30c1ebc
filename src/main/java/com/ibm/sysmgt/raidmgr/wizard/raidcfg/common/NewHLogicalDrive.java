package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

import java.util.Hashtable;

/**
 * This class builds a HLogicalDrive meant to be used inside wizards.
 */
public class NewHLogicalDrive extends HLogicalDrive implements Constants, Cloneable,
        NewDriveInterface, VirtualDiskIntf {
    private boolean userDefinedDataSize = false, userDefinedRaidLevel = false, userDefinedController = false, created = false;

    private boolean fixedRaidLevel, fixedController;
    private int controllerID;
    private AccessControlList list;
    private NimitziScsiTarget targetInfo;
    private boolean isSnapshot;
    private int remoteMirrorType;
    private String wizardDisplayName = null;
    private boolean isDataSpaceModified;
    
    /**
     * Creates a new basic contructor for a Generic HLogicalDrive 
     * @param adapterIN   The adapter on which this drive will exist.
     * @param arrayIN     The array on which this drive will exist. 
     */
    public NewHLogicalDrive(Adapter adapterIN, Array arrayIN) {
        // The array must be a SpannedArray whose first sub-array is a BasicArray, or the casts
        // below throw. The ID is the adapter limit until assignID runs.
        super(adapterIN, arrayIN, adapterIN.getLimit(1), 3,
                0, arrayIN.getSize(), 0, null, false, 0, 0, false, false, false, false, null);
        int raidLevel = getHighestRaidLevel();
        SpannedArray spannedArray = (SpannedArray)arrayIN;
        BasicArray basicArray = (BasicArray)spannedArray.getArrayCollection(null).elementAt(0);

        // Parity is taken from the free space using the first sub-array's drive count. Data space
        // gets the remainder, is then capped at the adapter limit, and parity is recomputed from
        // the capped data. For example, with 1000 free and a parity of 100, data space is 900; a
        // limit of 500 cuts it to 500 with parity recomputed from 500.
        int paritySpace = RaidLevel.calculateParitySize(arrayIN.getAvailableFreeSpace(), basicArray.getHardDriveCount(), raidLevel);
        int dataSpace = arrayIN.getAvailableFreeSpace() - paritySpace;
        dataSpace = Math.min(dataSpace, adapterIN.getLimit(11));
        paritySpace = RaidLevel.calculateParitySizeFromData(dataSpace, basicArray.getHardDriveCount(), raidLevel);
        
        setRaidLevel(raidLevel);
        setDataSpace(dataSpace);
        setParitySpace(paritySpace);
        if (getAdapter() instanceof StorageEnclosure) {
            setLogicalDriveName(getNextLogicalDriveName(((StorageEnclosure) adapterIN).getLogicalDriveNames()));
        }
        list = new AccessControlList();
        list.setVirtualDisk(this);
        targetInfo = new NimitziScsiTarget();
    }
    
    /**
     * Creates a new basic contructor for a Generic HLogicalDrive 
     * @param adapterIN   The adapter on which this drive will exist.
     * @param arrayIN     The array on which this drive will exist. 
     * @param raidLevelIN the raid level chosen for this array 
     */
    public NewHLogicalDrive(Adapter adapterIN, Array arrayIN, int raidLevelIN) {
        // Unlike the other constructor, this one takes a real new ID from the adapter at once and
        // applies no adapter size cap.
        super(adapterIN, arrayIN, adapterIN.getNewLogicalDriveID(), 3,
                0, arrayIN.getSize(), 0, null, false, 0, 0, false, false, false, false, null);
        SpannedArray spannedArray = (SpannedArray)arrayIN;
        BasicArray basicArray = (BasicArray)spannedArray.getArrayCollection(null).elementAt(0);

        // The data space is whatever free space remains after parity, with no limit clamp.
        int paritySpace = RaidLevel.calculateParitySize(arrayIN.getAvailableFreeSpace(), basicArray.getHardDriveCount(), raidLevelIN);
        int dataSpace = arrayIN.getAvailableFreeSpace() - paritySpace;
        
        setRaidLevel(raidLevelIN);
        setDataSpace(dataSpace);
        setParitySpace(paritySpace);
        if (getAdapter() instanceof StorageEnclosure) {
            setLogicalDriveName(getNextLogicalDriveName(((StorageEnclosure) adapterIN).getLogicalDriveNames()));
        }
        list = new AccessControlList();
        list.setVirtualDisk(this);
        targetInfo = new NimitziScsiTarget();
    }
    /**
     * Sets the initial sizes of a Generic HLogicalDrive to for a default wizard display.
     * @param totalSpace - The total amount of space available for this drive
     */
    public void setInitialSizes(int totalSpace) {
        // No adapter limit is applied here, so data plus parity always equals totalSpace.
        SpannedArray spannedArray = (SpannedArray)getArray();
        BasicArray basicArray = (BasicArray)spannedArray.getArrayCollection(null).elementAt(0);

        // Calculate/set the initial data and parity space
        int paritySpace = RaidLevel.calculateParitySize(totalSpace, basicArray.getPhysicalDeviceCollection(null).size(), getRaidLevel());
        setDataSpace(totalSpace - paritySpace);
        setParitySpace(paritySpace);
    }
    /**
     * Sets the temporary Data Space of a Generic HLogicalDrive to for a wizard display.
     * 
     * @param space The data space of the drive
     */
    public void setTemporaryDataSpace(int space) {
        setDataSpace(space);
    }
    /**
     * Sets the temporary Parity Space of a HLogicalDrive for a wizard display.
     * 
     * @param space The parity space of the drive
     */
    public void setTemporaryParitySpace(int space) {
        setParitySpace(space);
    }
    /**
     * Sets the temporary Raid Level of a HLogical Drive for a wizard display.
     * 
     * @param level The Raid Level of the drive.
     */
    public void setTemporaryRaidLevel(int level) {
        setRaidLevel(level);
    }
    /**
     * returns the number of physical drives to be used in calculating raid levels
     * 
     */
    public int getHardDriveCountForRaidLevels() {
        // The count covers the drives in all sub-arrays, not just the first one that is used for
        // sizing.
        return ((SpannedArray)getArray()).getArraysHardDriveCount();
    }
    /**
     * @param boolean - User defined data space boolean.
     */
    public void setUserDefinedDataSize(boolean userDefined) {
        userDefinedDataSize = userDefined;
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
     * Gets the highest raid level for this virtual drive.
     */
    public int getHighestRaidLevel() {
        int highestRaidLevel;

        // The spanned levels are chosen by total drive count alone, with no adapter support
        // checks.
        switch (getHardDriveCountForRaidLevels()) {
        case 1:
            highestRaidLevel = 100;
            break;
        case 2:
            highestRaidLevel = 110;
            break;
        default:
            highestRaidLevel = 150;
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
     * Returns the access control list for this virtual drive.
     * @return list - The access control list.
     */
    public AccessControlList getAccessControlList() {
        return list;
    }
    /**
     * Returns the wizard display name of this virtual drive.
     */
    public String getDisplayName() {
        if ( wizardDisplayName != null ){
            return wizardDisplayName;
        }
        Object args[] = {getDisplayID(), getDataSpaceSizeObject().getDisplayStringWithUnit()};
        String displayName = JCRMUtil.makeNLSString("treeNewLogicalDrive", args);
        if (getLunDisplay() && (getLUN() != -1)) {
            Object args1[] = { (new Long(getLUN())).toString() };
            return (displayName = displayName + JCRMUtil.makeNLSString("infoLogicalDriveDisplayLUN",
                    args1));
        }
        return (displayName);
    }
    /**
     * sets wizard display name
     */
    public void setWizardDisplayName(String displayName) {
        this.wizardDisplayName = displayName;
    }    
    /**
     * Gets an NLSString for this virtual drive for use in descriptions of events.  The appropriate
     * formats differ based on whether this virtual drive is part of an enclosure or not.
     */
    public NLSString getEventID() {
        if (getAdapter() instanceof StorageEnclosure) {
            // controllerID must be a valid index on the enclosure.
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
    public void setiScsiTarget( NimitziScsiTarget targetInfoIN ){
        targetInfo = targetInfoIN;
    }

    /**
     * Sets if this logical drive will be a snapshot child of another. For use by wizards.
     * @param isSnapshotIN if this logical drive is a snapshot child
     */
    public void setSnapshotChild( boolean isSnapshotIN ){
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
    public void setRemoteMirror( int remoteMirrorTypeIN ){
        remoteMirrorType = remoteMirrorTypeIN;
    }

    /**
     * returns the remote mirror direction of this volume. For use by wizards
     * @return int Remote mirror direction
     */
    public int getRemoteMirror(){
        return remoteMirrorType;
    }

    /**
     * Checks to see if this volume is a remote mirrored volume
     * @return boolean
     */
    public boolean isRemoteMirror(){
        // Only mirror types 2 and 3 count as remote mirrored.
        return remoteMirrorType == 2 || remoteMirrorType == 3 ? true : false;
    }

    /**
     * An unset or empty name falls back to the adjusted ID, so it never returns empty.
     */
    public String getLogicalDriveName(){
        if(super.getLogicalDriveName() == null || super.getLogicalDriveName().length() == 0) {
            return String.valueOf(getAdjustedID()); 
        }
        else {
            return super.getLogicalDriveName();        
        }
    }

    private String getNextLogicalDriveName(Hashtable usedNameHashtable) {
        String baseName = "Device-";
        String i_th_Name = baseName + "-1";
        // "Device-N" names are tried up to the adapter limit. If every name is taken, the last
        // candidate is returned even though it is in use.
        for (int i = 0; i < getAdapter().getLimit(1); i++) {
            i_th_Name = baseName + (i + 1);
            if (usedNameHashtable.get(i_th_Name) == null) {
                break;
            }
        }
        return i_th_Name;

    }

    public void setTemporaryLogicalDriveName(String logicalDriveName) {
        setLogicalDriveName(logicalDriveName);
    }
    
    /**
     * Gets the ID used in displays: the logical drive name when one is set,
     * otherwise the adjusted ID.
     */
    public final String getDisplayID() {
        if (getLogicalDriveName() == null || getLogicalDriveName().equals("")) {
            return String.valueOf(getAdjustedID());
        }
        else {
            return getLogicalDriveName();
        }
    }
    public void setDataSpaceModified(boolean modified){
        this.isDataSpaceModified= modified;
    }

    public boolean isDataSpaceModified(){
        return this.isDataSpaceModified;
    }
}
