package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * This class represents a logical drive.  Each Logical Drive
 * is associated with an Array.<p>
 */
public class StorageBasicLogicalDrive extends BasicLogicalDrive implements StorageLogicalDriveIntf {
    static final long serialVersionUID = 4394188636442208228L;

    // Logical Drive Type
    public final static int LOGICAL_DRIVE_BASIC = 0;
    public final static int LOGICAL_DRIVE_MIRROR_LOCAL = 1;
    public final static int LOGICAL_DRIVE_MIRROR_REMOTE_SYNC = 2;
    public final static int LOGICAL_DRIVE_MIRROR_REMOTE_ASYNC = 3;
    public final static int LOGICAL_DRIVE_MIRROR_VOLUME_MANAGER = 4;
    public final static int LOGICAL_DRIVE_MIRROR_REMOTE = 5;

    /** 
	 * @see #setZoneAccess 
	 */
    private int zoneAccess;
    /**
     * Never null-checked here; getControllerID, getEventID and setAssociation dereference it, so a
     * null controller fails there.
     */
    private StorageController controllerReference;
    private Vector hostList;
    /**
     * Starts non-null so group-ID comparisons in the snapshot lookups work before setSnapshotInfo
     * is called.
     */
    private SnapshotInfo snapshotInfo = new SnapshotInfo();
    private int logicalDriveType = LOGICAL_DRIVE_BASIC;
    /**
     * 1 marks a snapshot parent and 2 a child, per isSnapshotParent and isSnapshotChild; any other
     * value is neither.
     */
    private int snapshotType = 0;
    /**
     * Starts as an empty string rather than null, so getSerialNumber returns "" until a serial is
     * set.
     */
    private String logicalDriveSerialNumber = new String();
    private int openCount;
    
    private int preferredOwner;
    private int replicaType = 0;


    /**
     *
     * @param    adapterIN    This Adapter
     * @param    arrayIN    This Array
     * @param    logicalDriveIDIN    The ID of this LogicalDrive
     * @param    blockedAccessIN    Blocked Access
     * @param    writeCacheModeIN    Write Cache Mode
     * @param    mergeGroupIN    Merge Group Number
     * @param    sharedIN    Shared
     * @param    existingIN    Existing
     * @param    temporaryWriteThroughIN    Temporary Write Through
     * @param    lastDriveInArrayIN    indicates if this is the last LogicalDrive in the Array
     */
    public StorageBasicLogicalDrive(Adapter adapterIN, Array arrayIN, int logicalDriveIDIN,
                                                     int stateIN, int raidLevelIN, int dataSpaceIN, int paritySpaceIN,
                                                     String dateCreatedIN, boolean blockedAccessIN,
                                                     int writeCacheModeIN, int mergeGroupIN,
                                                     boolean sharedIN, boolean existingIN,
                                                     boolean temporaryWriteThroughIN,
                                                     boolean lastDriveInArrayIN, BitSet stateFlagsIN,
                                                     int zoneAccessIN, StorageController controllerReferenceIN,
                                                     int preferredOwnerIN) {
        // The superclass fields must be set first; the three values below are only stored here and
        // are never validated.
        super(adapterIN, arrayIN, logicalDriveIDIN, stateIN, raidLevelIN, dataSpaceIN, paritySpaceIN,
                   dateCreatedIN, blockedAccessIN, writeCacheModeIN, mergeGroupIN, sharedIN,
                   existingIN, temporaryWriteThroughIN, lastDriveInArrayIN, stateFlagsIN);
        zoneAccess = zoneAccessIN;
        this.controllerReference = controllerReferenceIN;
        preferredOwner = preferredOwnerIN;
    }

    public void setZoneAccess(int zoneAccessIN) {
        zoneAccess = zoneAccessIN;
    }

    public int getZoneAccess() {
        return zoneAccess;
    }

    /**
     * Any int is stored as given; values outside the type constants give false from both mirror
     * tests and show as basic.
     */
    public void setLogicalDriveType(int type) {
            this.logicalDriveType = type;
    }

    public int getLogicalDriveType() {
        return logicalDriveType;
    }
    
    public int getPreferredOwner() {
    	return preferredOwner;
    }

    public void setSnapshotType(int type) {
        this.snapshotType = type;
    }

    public void setReplicaType(int type) {
    	this.replicaType = type;
    }

	public void setSerialNumber(String serialNumber) {
		this.logicalDriveSerialNumber = serialNumber;
	}

	public String getSerialNumber() {
		return this.logicalDriveSerialNumber;
	}
    
    public int getSnapshotType() {
    	return this.snapshotType;
    }

    /** This LD is a child, i.e., contains changes */
    public boolean isSnapshotChild() {
        return this.snapshotType == 2;
    }

    /** This LD is a parent, i.e., contains all tracking bits */
    public boolean isSnapshotParent() {
        return this.snapshotType == 1;
    }

    public int getReplicaType() {
    	return this.replicaType;
    }

    /**
     * Replica children are not reported; always false.
     */
    public boolean isReplicaChild() {
        return false;
    }

    /**
     * Replica parents are not reported; always false.
     */
    public boolean isReplicaParent() {
        return false;
    }

    /** This LD is a mirror Manager */
    public boolean isMirrorManager() {
        return this.logicalDriveType == LOGICAL_DRIVE_MIRROR_VOLUME_MANAGER;
    }

    /** This LD is a remote mirror in any of it's mirror forms */
    public boolean isRemoteMirror() {
        // A local mirror also counts as remote here, so LOGICAL_DRIVE_MIRROR_LOCAL gets the same
        // overlay icon as remote forms.
        return  this.logicalDriveType == LOGICAL_DRIVE_MIRROR_REMOTE_SYNC ||
                this.logicalDriveType == LOGICAL_DRIVE_MIRROR_REMOTE_ASYNC ||
                this.logicalDriveType == LOGICAL_DRIVE_MIRROR_REMOTE ||
                this.logicalDriveType == LOGICAL_DRIVE_MIRROR_LOCAL;
    }

    /**
     * Get the Controller associated with this LogicalDrive
     *
     * @return    the Controller associated with this LogicalDrive
     */
    public StorageController getController() {
        return controllerReference;
    }

    public int getControllerID() {
        return controllerReference.getID();
    }

    /**
        * Add the specified RaidObject as an associated object;
     * this is a function of the LAF.
     *
     * @param    object   the RaidObject that this RaidObject is associated with
     */
    public void setAssociation(RaidObject object) {
	super.setAssociation(object);
        // The highlight is only downgraded from type 1 to type 2; any other highlight state leaves
        // the association alone.
        if ( getHighlightedType() == 1 ) {
            if ( object instanceof StorageController ) 
                if ( getController().equals(object) )
                    setHighlightedType(false,2);
            if ( object instanceof StorageBasicLogicalDrive ) {
                StorageBasicLogicalDrive snapLD = (StorageBasicLogicalDrive)object;
                // A parent matches any drive with the same snapshot group ID, including another
                // parent or a drive that is not a snapshot.
                if ( isSnapshotParent() ) 
                    if ( snapLD.getSnapshotInfo().getGroupID() == this.getSnapshotInfo().getGroupID() )
                        setHighlightedType(false,2);
                // A child only matches its parent; sibling children in the same group are not
                // downgraded.
                if ( isSnapshotChild() && snapLD.isSnapshotParent() ) 
                    if ( snapLD.getSnapshotInfo().getGroupID() == this.getSnapshotInfo().getGroupID() )
                        setHighlightedType(false,2);
            }
        }
    }

    public final String getDisplayID(){
         // A null or empty name falls back to the adjusted numeric ID.
         if (this.getLogicalDriveName() != null && !this.getLogicalDriveName().equals(""))
             return getLogicalDriveName();
         return String.valueOf(getAdjustedID());
    }


    /**
     * @param vector  Vector of Hosts that this LogicalDrive could be exposed to
     */
     public void setHostList(Vector vector) {
              hostList = vector;
     }

    /**
     * @param s  SnapshotInfo object
     */
     public void setSnapshotInfo(SnapshotInfo s) {
            snapshotInfo = s;
     }

    /**
         * Get the SnapshotInfo object which contains information such as
     * if whether the LogicalDrive is a parent or child LD.
     *
     * @return    SnapshotInfo object
     */
     public SnapshotInfo getSnapshotInfo() {
            return snapshotInfo;
     }


    /**
     * @return  Vector of Hosts that this LogicalDrive can be exposed to
     */
     public Vector getHostList() {
          return hostList;
     }

    /**
     * Clone this object.
     * @return clone of this object.
     */
     public Object clone() {
         try {
            // A shallow clone, so the host list, snapshot info and controller reference are shared
            // with the copy.
            return (StorageBasicLogicalDrive)super.clone();
         } catch (Exception ex) {
             // InternalError turns a failed clone into an unchecked error, so callers need no
             // catch block.
             throw new InternalError(ex.toString());
         }
    }

    public NLSString getEventID() {
      Object args[] = {getAdapter().getDisplayID(),getController().getDisplayID(),getDisplayID()};
      return new NLSString("eventArgEnclosureControllerLogicalDrive",args);
    }

    /**
     * @return  Vector of the snapshot children (i.e. HDPs) if this is the parent,
     *          or an empty Vector if not (which is the same as no children).
     */
    public Vector getSnapshotChildren() {

        Vector children = new Vector();
        if ( this.snapshotType != 1 )  // not parent so no children
            return children;
        
        // This does a linear scan of every logical drive on the adapter for each call, so the cost
        // grows with the drive count.
        for (Enumeration e = getAdapter().enumerateBasicLogicalDrives(); e.hasMoreElements();) {
            // The cast assumes every logical drive on the adapter is a StorageBasicLogicalDrive;
            // any other subclass throws ClassCastException.
            StorageBasicLogicalDrive snaps  = (StorageBasicLogicalDrive)e.nextElement();
            if ( snaps.isSnapshotChild() && 
               ( snaps.getSnapshotInfo().getGroupID() == this.getSnapshotInfo().getGroupID() )) {
               children.addElement(snaps);
            }
        }
        return children;
    }

    /**
     * @return  the snapshot parent (i.e. LogicalDrive) if this is a child, or
     *          null if this is not a child or no parent is found.
     */
    public StorageBasicLogicalDrive getSnapshotParent() {

        if ( this.snapshotType != 2 )  // not child so no parent
            return null;

        for (Enumeration e = getAdapter().enumerateBasicLogicalDrives(); e.hasMoreElements();) {
            StorageBasicLogicalDrive snaps  = (StorageBasicLogicalDrive)e.nextElement();
            if ( snaps.isSnapshotParent() && 
               ( snaps.getSnapshotInfo().getGroupID() == this.getSnapshotInfo().getGroupID() )) {
               // Returns the first parent found in enumeration order if several share the group
               // ID.
               return snaps;
            }
        }

        return null;
    }

    /**
     * Sets the Open Count.  This count indicates how many hosts have access to this
     * object.
     *
     * @param   openCountIN   OpenCount for this object
     */
     public void setOpenCount(int openCountIN) {
        openCount = openCountIN;
    }

    /**
     * Returns the Open Count.  This count indicates how many hosts have access to this
     * object.
     *
     * @return   OpenCount for this object
     */
    public int getOpenCount() {
        return openCount;   
    }

    public String getDisplayName() {
        String name = "";
        if (hasProgress() && getLookAndFeel() == 1) {
            Object[] args = {new StringBuffer().append(new Integer(getProgress().getPercentComplete())).append(JCRMUtil.getNLSString("percentSign")).toString()};
            // For a child whose parent is found, the size shown is the parent's data space, not its own.
            if (isSnapshotChild() && getSnapshotParent() != null) {
                // A child whose parent is not found shows its own data space instead.
                Object[] args2 = {getShortDisplayName(),
                                 getSnapshotParent().getDataSpaceSizeObject().getDisplayStringWithUnit(),
                                 JCRMUtil.makeNLSString(getProgress().getActivityKey(),args)};
                name = JCRMUtil.makeNLSString("treeLogDrvIdProgress",args2);
            } else {
                Object[] args2 = {getShortDisplayName(),
                                 getDataSpaceSizeObject().getDisplayStringWithUnit(),
                                 JCRMUtil.makeNLSString(getProgress().getActivityKey(),args)};
                name = JCRMUtil.makeNLSString("treeLogDrvIdProgress",args2);
            }
        } else {
            if (isSnapshotChild() && getSnapshotParent() != null) {
                Object[] args = {getShortDisplayName(),
                                 getDisplayState(),
                                 getSnapshotParent().getDataSpaceSizeObject().getDisplayStringWithUnit()};
                name = JCRMUtil.makeNLSString("treeLogDrvId",args);
            } else {
                Object[] args = {getShortDisplayName(),
                                 getDisplayState(),
                                 getDataSpaceSizeObject().getDisplayStringWithUnit()};
                name = JCRMUtil.makeNLSString("treeLogDrvId",args);
            }
        }

        if ( this.getLunDisplay() ) {
                // A LUN of -1 means no LUN is assigned, so no LUN suffix is appended.
                if ( this.getLUN() != -1 ) {
                    Object [] args = {new Long(this.getLUN()).toString()};
                    name += JCRMUtil.makeNLSString("infoLogicalDriveDisplayLUN", args);
                }
        }
        return name;
    }

    public Map getOverlayDisplayIconFilenames() {
        Hashtable icons = new Hashtable();

        icons.putAll(super.getOverlayDisplayIconFilenames());

        // Overlay slots are keyed by position, so these entries replace any the superclass put in
        // the same slot.
        if (isSnapshotChild()) {
            icons.put("top right", "overlay/camera.gif");
        }
        if ( isMirrorManager() ) {
           icons.put("center left", "overlay/arrow_out.gif");
        }else if( isRemoteMirror() ) {
           icons.put("center left", "overlay/arrow_in.gif");
        }

        return icons;
    }

    /**
     * Get a String that describes the Logical Drive Type
     *
     * @param logicalDriveType   Logical Drive Type
     * @return    Logical Drive Type as a String
     */
    public static String getDisplayLogicalDriveType(int logicalDriveType) {
        switch ( logicalDriveType ) {
        case StorageBasicLogicalDrive.LOGICAL_DRIVE_BASIC:
            return JCRMUtil.getNLSString("externalLogicalDriveTypeBasic");
        case StorageBasicLogicalDrive.LOGICAL_DRIVE_MIRROR_LOCAL:
            return JCRMUtil.getNLSString("externalLogicalDriveTypeLocalMirror");
        case StorageBasicLogicalDrive.LOGICAL_DRIVE_MIRROR_REMOTE_SYNC:
            return JCRMUtil.getNLSString("externalLogicalDriveTypeRemoteSyncMirror");
        case StorageBasicLogicalDrive.LOGICAL_DRIVE_MIRROR_REMOTE_ASYNC:
            return JCRMUtil.getNLSString("externalLogicalDriveTypeRemoteAsyncMirror");
        case StorageBasicLogicalDrive.LOGICAL_DRIVE_MIRROR_VOLUME_MANAGER:
            return JCRMUtil.getNLSString("externalLogicalDriveTypeMirrorManager");
        case StorageBasicLogicalDrive.LOGICAL_DRIVE_MIRROR_REMOTE:
            return JCRMUtil.getNLSString("externalLogicalDriveTypeRemoteMirror");
        default:
            // Unknown type codes fall back to the basic label instead of failing.
            return JCRMUtil.getNLSString("externalLogicalDriveTypeBasic");
        }
    }

    /**
     * Get a String that describes the Logical Drive Snapshot Type
     *
     * @param snapshotType	Snapshot Type
     * @return	Snapshot Type as a String
     */
    public static String getDisplayLogicalDriveSnapshotType(int snapshotType) {
    	switch ( snapshotType ) {
    		case 1:
    			return JCRMUtil.nls("infoLogDriveSnapshotTypeParent");
    		case 2:
    			return JCRMUtil.nls("infoLogDriveSnapshotTypeChild");
    		default:
    			// Returns an empty string for types other than parent and child.
    			return "";
    	}
    }

}
