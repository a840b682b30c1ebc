/*
 * Models one volume of a storage client as a RaidObject node for the management GUI. It holds the
 * volume's ID, size, label, file system code, mount points and drive letter, and a list of Disk
 * objects that is set separately through setDisks. Status text, overall status and RAID level are
 * read from the logical drives behind those disks. getRaidLevel, isOnlyVolumeOnDisk,
 * updateOverallStatus and getDisplayState read the list without a null check, so setDisks must be
 * called first. getRaidObjectPropertySet builds the device and status property groups from the
 * volume fields and then from each disk, and getActions builds the menu actions once and caches
 * them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteVolumeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ExtendVolumeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ReassignVolumeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ReplicaVolumeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SnapshotVolumeAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 *@abstract Volume class for all clients
 */
public class Volume extends RaidObject {
	// The StorageClient this volume belongs to
	private StorageClient storageClient;

	/**
	 * Zero-based internal ID; getAdjustedID adds one for display, so ID 0 is shown as 1.
	 */
	private int volumeID;
	/**
	 * Stays null until setDisks is called. Only hasTarget and getRaidObjectPropertySet check for
	 * null before using it.
	 */
	private Vector disks = null;
	/**
	 * Code 0 is displayed as NTFS and code 1 as FAT32; any other value is displayed as no file
	 * system.
	 */
	private int fileSystemType;
	private Vector mountPoints;
	private String driveLetter;
	private long size;
	private String label;
	private boolean exists;
	private String uid;
	/**
	 * Transient, so it is null after deserialization; getSizeObject recreates it on demand.
	 */
	private transient RaidObjectSize sizeObj;

	static final long serialVersionUID = 8648731705243919420L;

	/**
	 * Volume 
	 */
	public Volume(StorageClient storageClientIN, int volumeIDIN, int fileSystemTypeIN, Vector mountPointsIN, String driveLetterIN, 
			long sizeIN, String labelIN, boolean existsIN, String uidIN) {
		storageClient = storageClientIN;
		volumeID = volumeIDIN;
		fileSystemType = fileSystemTypeIN;		
		mountPoints = mountPointsIN;
		driveLetter = driveLetterIN;
		size = sizeIN;
		label = labelIN;
		exists = existsIN;
		uid = uidIN;
	}
		
	
	/**
	 * getDriveLetter 
	 */
	public String getDriveLetter() {
	    return driveLetter;
	}	
	
	/**
	 * setDriveLetter 
	 */
	public void setDriveLetter(String driveLetterIN) {
	    driveLetter = driveLetterIN;
	}
	
	/**
	 * getUID 
	 */
	public String getUID() {
	    return uid;
	}
	
	/**
	 * getID 
	 */
	public int getID() {
		return volumeID;
	}


	/**
	 * setID 
	 */
	public void setID(int newID) {
		volumeID = newID;
	}	

	
	/**
	 * getSize 
	 */
	public long getSize() {
		return size;
	}


	/**
	 * setSize 
	 */
	public void setSize(long sizeIN) {
		size = sizeIN;
	}

	/**
	 * getLabel 
	 */
	public String getLabel() {
		return label;
	}


	/**
	 * setLabel 
	 */
	public void setLabel(String labelIN) {
		label = labelIN;
	}


	/**
	 * getFileSystemType 
	 */
	public int getFileSystemType() {
		return fileSystemType;
	}


	/**
	 * setFileSystemType 
	 */
	public void setFileSystemType(int fileSystemTypeIN) {
		fileSystemType= fileSystemTypeIN;		
	}

	/**
	 * Reuses one cached RaidObjectSize and resets its bytes from size on each call, so the result
	 * always reflects the latest setSize. Every caller gets the same instance back.
	 */
	public RaidObjectSize getSizeObject() {
		if( sizeObj == null) {
			sizeObj = new RaidObjectSize(getSize());
		}
		else {
			sizeObj.setBytes(getSize());
		}
		return sizeObj;
	}


	/**
	 * getStorageClientID
	 */
	public int getStorageClientID() {
		return getStorageClient().getID();
	}	

	/**
	 * exists
	 */
	public boolean exists() {
		return exists;
	}	
	
	/**
	 * getMountPoints
	 */
	public Vector getMountPoints() {
		return mountPoints;
	}		
	
	/**
	 * Only the first disk is checked, and an empty IQN means there is no iSCSI target. A non-null
	 * list must also be non-empty, or firstElement throws NoSuchElementException.
	 */
	public boolean hasTarget(){

		if (getDisks() == null)
			return false;

		Disk d = (Disk) getDisks().firstElement();
		if (d.getIqn().equals(""))
			return false;
		return true;
	}

	/**
	 * Takes the RAID level from the first disk's logical drive. It needs a non-empty disk list and
	 * returns Integer.MAX_VALUE when that disk has no logical drive.
	 */
	public int getRaidLevel(){
		Disk d = (Disk) getDisks().firstElement();
		if (d.getLogicalDrive() == null) {
			return Integer.MAX_VALUE; // undefined raid level
		} else
			return d.getLogicalDrive().getRaidLevel();
	}	
	
	/**
	 *  
	 * @param :Vector disks
	 */
	public void setDisks(Vector disksIN) {
		disks = disksIN;
	}

	public Vector getDisks() {
		return disks;
	}
	
	
	
	/**
	 * True only when the first disk has a logical drive and that disk lists exactly one volume ID.
	 * A disk without a logical drive gives false.
	 */
	public boolean isOnlyVolumeOnDisk(){
		Disk d = (Disk) getDisks().firstElement();
		if (d.getLogicalDrive() == null)
			return false;
		
		return (d.getVolumeIDs().size() == 1);
	}
	

	
	/**
	 * compareTo 
	 */
	public int compareTo(Object object) throws ClassCastException {
		// Orders volumes by comparing their drive-letter strings. This volume's drive letter must
		// not be null.
		if (! (object instanceof Volume)) {
			throw new ClassCastException(
					"Object of type " +
					object.getClass().getName() +
					" may not be compared to " +
					this.getClass().getName());
		}
		Volume comparison = (Volume) object;
		return getDriveLetter().compareTo( comparison.getDriveLetter());
	}

	
	/**
	 * equals 
	 */
	 public boolean equals(final Object object) {
		 // Once the RaidObject equality check passes, two volumes match when their IDs are equal.
		 if (this == object)
			 return true;
		 if (!super.equals(object))
			 return false;
		 Volume o = (Volume) object;
		 if(getID() != o.getID()) return false;
		 return true;
	 }



	/**
	 * hashCode 
	 */
	public int hashCode() {
		// Mixes the base hash, client ID, volume ID and client hash with a multiplier of 101. For
		// example, with a base hash of 0, client ID 2, volume ID 3 and a client hash of 0, the
		// steps give 2, then 205, then 20705.
		int result = 0;
		result ^= super.hashCode();
		result = 101 * result + getStorageClientID();
		result = 101 * result + volumeID;
		result = 101 * result + (storageClient == null ? 0 : storageClient.hashCode());
		return result;

	}	



	/**
	 * setParent 
	 */
	public void setParent(Volumes parent, boolean addToParent) {
		// Always sets the parent link; pass false when this volume is already in the parent's
		// child list, so it is not added twice.
		setParent(parent);
		if (addToParent){
			parent.add(this); //add to parent list
		}
	}



	/**
	 * updateOverallStatus 
	 */	
	public void updateOverallStatus(boolean recurse){

		// Starts at 1. Each disk that has a logical drive overwrites the status, so the last such
		// disk wins: drives with status 2 then 3 give 3. If no disk has a logical drive, the
		// status stays 1.
		int localStatus = 1;
		Enumeration disksEnum = disks.elements();
		while (disksEnum.hasMoreElements()) {
			Disk disk = (Disk) disksEnum.nextElement();
			if(disk.getLogicalDrive() != null)
				localStatus = disk.getLogicalDrive().getOverallStatus();
		}
		setOverallStatus(localStatus);
	}	



	public RaidObjectPropertySet getRaidObjectPropertySet() {
		// The property set is titled with getDisplayName, so it also needs at least one mount
		// point.
		RaidObjectPropertySet st = new RaidObjectPropertySet(getDisplayName(), 
				getLargeDisplayIconFilename() );



		RaidObjectPropertyGroup groupDevice = new RaidObjectPropertyGroup(JCRMUtil.nls("device"));
		RaidObjectPropertyGroup groupStatus = new RaidObjectPropertyGroup(JCRMUtil.nls("status"));

		st.addGroup(groupDevice);
		st.addGroup(groupStatus);

		groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeMountPoint"), getDisplayMountPoint()});
		groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeDisplayID"), 	getDisplayID()});
		groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeSize"),
				getSizeObject().getDisplayStringWithUnit()});
		groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeLabel"), 		getDisplayLabel()});
		groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeFileSystemType"),getDisplayFileSystemType()});

		groupStatus.addElement( new Object[]{new ToolTipString("infoVolumeStatus"), 		
				new StatusString(getDisplayState(), getOverallStatus())} );

		// Add all disk information to properties:
		if(getDisks() != null) {
			Enumeration disksEnum = getDisks().elements();
			while (disksEnum.hasMoreElements()) {

				Disk disk = (Disk) disksEnum.nextElement();
				groupDevice.addElement( new Object[]{new ToolTipString("infoVolumePartitionType"), 		disk.getDisplayPartitionType()});
				//if the disk is an Iscsi one has to show the iqn
				if (!disk.getIqn().equals(""))
					groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeIqn"), 		disk.getIqn()});

				if(disk.getLogicalDrive() != null) {
					// The cast assumes every logical drive here is a StorageBasicLogicalDrive; any
					// other type throws ClassCastException.
					StorageBasicLogicalDrive ld = (StorageBasicLogicalDrive) disk.getLogicalDrive();
					groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeType"), 		
							StorageBasicLogicalDrive.getDisplayLogicalDriveType(ld.getLogicalDriveType())});
					groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeEnclosure"), 	ld.getAdapter().getDisplayID()});
					groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeArray"), 		ld.getArray().getDisplayID()});												
					groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeLogicalDrive"),	ld.getDisplayID()});
					groupDevice.addElement( new Object[]{new ToolTipString("infoVolumeRaidLevel"), 		ld.getDisplayRaidLevel()});	
					groupStatus.addElement( new Object[]{new ToolTipString("infoVolumeHotSpareProtected"), ld.isHotSpareProtected()?
							JCRMUtil.nls("yes") : JCRMUtil.nls("no") });															
				} 

				// if there are more disks that belong to the same volume, put an empty line
				if (disksEnum.hasMoreElements())
					groupDevice.addElement( new Object[]{"", ""});

			}

		}
		return st;
	}

	/**
	 * getDisplayDataSetNames 
	 */
	public String[] getDisplayDataSetNames() {
		// Column headers for the name/value table shown for this volume.
		return new String[] { JCRMUtil.nls("infoVolumeName"), JCRMUtil.nls("infoVolumeValue")} ;
	}

	public String[] getDisplayDataSetToolTips() {
		return new String[] { JCRMUtil.nls("TTinfoVolumeName"), JCRMUtil.nls("TTinfoVolumeValue")} ;
	}


	/**
	 * getDisplayState 
	 */
	public String getDisplayState() {

		//we set the status of the volume to be the status of the underline LogicalDrive
		String statusString = JCRMUtil.nls("infoVolumeStatusOkay");
		// Uses the same last-wins rule as updateOverallStatus. The "okay" text is kept only when
		// no disk has a logical drive.
		Enumeration disksEnum = disks.elements();
		while (disksEnum.hasMoreElements()) {
			Disk disk = (Disk) disksEnum.nextElement();
			if(disk.getLogicalDrive() != null)
				statusString = disk.getLogicalDrive().getDisplayState();
		}
		return statusString;

	}	



	/**
	 * getDisplayName 
	 */
	public String getDisplayName() {
		// Formats label, first mount point and size into the tree text. The mount point list must
		// be non-empty.
		Object[] arg = {getLabel(), getMountPoints().firstElement(),getSizeObject().getDisplayStringWithUnit()};
		return JCRMUtil.nls("treeVolumeId", arg);
	}	

	/**
	 * getDisplayID 
	 */
	public String getDisplayID() {
		Object[] arg = {String.valueOf(getAdjustedID())};
		return JCRMUtil.nls("treeVolumeDisplayId", arg);
	}	

	/**
	 * getDisplayFileSystemType 
	 */
	public String getDisplayFileSystemType() {
		// Any fileSystemType other than 0 or 1 falls through to the "none" text.
		switch(fileSystemType)
		{
		case 0:
			return JCRMUtil.nls("volumeFileSystemNTFS");
		case 1:
			return JCRMUtil.nls("volumeFileSystemFAT32");
		}

		return JCRMUtil.nls("volumeFileSystemNone");
	}	

	/**
	 * getDisplayMountPoint 
	 */
	public String getDisplayMountPoint() {
		// The mount point shown is built from the drive letter alone, not from mountPoints.
		Object[] arg = {getDriveLetter()};
		return JCRMUtil.nls("volumeWindowsMountPoint",arg);
	}	

	/**
	 * getDisplayLabel 
	 */

	public String getDisplayLabel() {

		// A null or empty label is shown as "not specified", never as a blank.
		if(getLabel()== null || getLabel().equals("")) {
			return JCRMUtil.nls("volumeLabelNotSpecified");
		}
		return getLabel();
	}	

		
	/**
	 * getWindowDisplayName 
	 */
	public String getWindowDisplayName() {
		// Reads the storageClient field directly, so it needs a non-null client.
		Object[] args = { storageClient.getDisplayID() };
		return JCRMUtil.nls("titleGUI") + " " + JCRMUtil.nls("titleVolumeInfo", args);
	}



	/**
	 * getDisplayIconFilename 
	 */	 
	public String getDisplayIconFilename(){
		return "config/m_ld.gif";
	}


	/**
	 * getLargeDisplayIconFilename 
	 */	 
	public String getLargeDisplayIconFilename(){
		return "config/l_ld.gif";
	}

	/**
	 * getOverlayDisplayIconFilename overrides function in RaidObject 
	 */	 
	public Map getOverlayDisplayIconFilenames() {
		Hashtable table = new Hashtable();
		table.putAll( super.getOverlayDisplayIconFilenames() );
		// Copies the base overlays into a new Hashtable, so the check-mark overlay is added only
		// to the returned map. That overlay appears only when the highlighted type is 4.
		if (getHighlightedType() == 4) {
			table.put( "center right" , "wizard/icon-check.gif" );
		}
		return table;
	}	

	/**
	 * getAdjustedID: 
	 */	
	public int getAdjustedID() {
		// The public adjusted display ID is one more than the internal public ID
		return getID() + 1;
	}
	



	/**
	 * getEventID 
	 */
	public NLSString getEventID() {
		// Identifies the volume in event messages by its client's display ID and the volume's own
		// display ID.
		Object[] args = {getStorageClient().getDisplayID(),getDisplayID()};
		return new NLSString("eventArgStorageClientVolume",args);
	}



	/**
	 * getActions
	 */ 
	public Vector getActions() {
		// The list is built on the first call and stored with setActions; later calls return the
		// stored list. The NullAction entries group help, volume operations and properties.
		if (super.getActions() == null) {
			Vector actions = new Vector();
			actions.addElement( new HelpNowAction(this) );
			actions.addElement( new NullAction() );

			actions.addElement( new SnapshotVolumeAction(this));
			actions.addElement( new ReplicaVolumeAction(this));		
			actions.addElement( new ReassignVolumeAction(this));
			actions.addElement( new ExtendVolumeAction(this));
			actions.addElement( new DeleteVolumeAction(this));

			actions.addElement( new NullAction() );
			actions.addElement( new PropertiesAction(this) );

			setActions(actions);
			return actions;
		} else
			return super.getActions();
	}




}
