package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;

/**
 * Interface implemented by the new logical drives built inside wizards.
 */

public interface NewDriveInterface {
    
    /**
     * Sets the initial sizes of a Basic Logical Drive.
     * 
     * @param totalSpace The total amount of space available for this drive
     */
    public void setInitialSizes(int totalSpace);
    
    /**
     * Sets the temporary Data Space of a Basic Logical Drive.
     * 
     * @param space The data space of the drive
     */
    public void setTemporaryDataSpace(int space);
    
    /**
     * Sets the temporary Parity Space of a Basic Logical Drive.
     * 
     * @param space The parity space of the drive
     */
    public void setTemporaryParitySpace(int space);
    
    /**
     * Sets the temporary Raid Level of a Basic Logical Drive.
     * 
     * @param level The Raid Level of the drive.
     */
    public void setTemporaryRaidLevel(int level);
    
    /**
     * returns the number of physical drives to be used in calculating raid levels
     * 
     */
    public int getHardDriveCountForRaidLevels();
    
    /**
     * Sets the controller ID for this logical drive.
     * @param iIN   The controller id.
     */
    public void setControllerID(int iIN);
    
    /**
     * Gets the controller ID for this logical drive.
     * @return The controller id.
     */
    public int getControllerID();
    
    /**
     * Sets the remote mirror direction of this volume.
     * 
     * @param remoteMirrorTypeIN Remote mirror direction
     */
    public void setRemoteMirror(int remoteMirrorTypeIN);
    
    /**
     * returns the remote mirror direction of this volume.
     * 
     * @return int Remote mirror direction
     */
    public int getRemoteMirror();
    
    /**
     * Checks to see if this volume is a remote mirrored volume.
     * 
     * @return boolean if this volume is remote mirrored.
     */
    public boolean isRemoteMirror();
    
    /**
     * Sets the name of this logical drive.
     * @param logicalDriveName The name of the logical drive.
     */
    public void setTemporaryLogicalDriveName(String logicalDriveName);
    
    /**
     * Sets the fact that the RAID level for this virtual drive should be preserved by wizards and
     * no longer editable.
     */
    public void setFixedRaidLevel();
    
    /**
     * @return boolean - fixed raid level boolean
     */
    public boolean getFixedRaidLevel();
    
    /**
     * Indicates that the controller for this drive can no longer be changed.
     */
    public void setFixedController();
    
    /**
     * @return boolean - fixed controller boolean
     */
    public boolean getFixedController();
    
    /**
     * Sets if this logical drive will be a snapshot child of another. For use by wizards.
     * @param isSnapshotIN if this logical drive is a snapshot child
     */
    public void setSnapshotChild(boolean isSnapshotIN);
    
    /**
     * Returns if this logical drive is a snapshot child. For use by wizards.
     * @return if this logical drive is a snapshot child
     */
    public boolean isSnapshotChild();
    
    /**
     * Returns this basic logical drive's iscsi target info. For use by wizards.
     * @return niscsi target object
     */
    public NimitziScsiTarget getiScsiTarget();
    
    /**
     * Sets this basic logical drive's iscsi target info. For use by wizards.
     * @parm - niscsi target object
     */
    public void setiScsiTarget(NimitziScsiTarget targetInfoIN);
    
    /**
     * @param boolean - created
     */
    public void setCreated(boolean value);
    
    /**
     * @return boolean - created
     */
    public boolean getCreated();
}
