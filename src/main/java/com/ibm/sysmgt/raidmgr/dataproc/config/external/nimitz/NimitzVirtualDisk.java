package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.MirrorInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ChangeAuthenticationSettingsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAclAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.BreakRemoteMirrorAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateRemoteMirrorAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IncreaseLdCapacityAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Disk-level view of one Nimitz virtual disk: adds an access control list, mirror partners, an
 * iSCSI target and FC volume handles on top of StorageBasicLogicalDrive, and builds the property
 * sheet and action menu the GUI shows for it.
 */
public class NimitzVirtualDisk extends StorageBasicLogicalDrive implements VirtualDiskIntf
{

	static final long serialVersionUID=6979309403727387362L;
	private AccessControlList				list;
	private Vector							mirrorPartners	= new Vector();
	private NimitziScsiTarget				target;
	private Hashtable						fcVolumeHandle	= new Hashtable();
	private String							wizardDisplayName	= null;
	private boolean							isDataSpaceModified;
	/** Used to sort VDisks based on index **/
	private int								sortID;

	/**
	* Creates a NimitzVirtualDisk with the information passed in.
	*/
	public NimitzVirtualDisk(Array arrayIN, int logicalDriveIDIN, int stateIN, int raidLevelIN, int dataSpaceIN, int paritySpaceIN, String dateCreatedIN,
		boolean blockedAccessIN, int writeCacheModeIN, int mergeGroupIN, boolean sharedIN, boolean existingIN, boolean temporaryWriteThroughIN, boolean lastDriveInArrayIN,
		BitSet stateFlagsIN, int zoneAccessIN, StorageController controllerReferenceIN, int preferredOwnerIN, int sortIDIN)
	{
		// The enclosure passed to the superclass is taken from the controller, so
		// controllerReferenceIN must not be null or construction fails here.
		super(controllerReferenceIN.getEnclosure(), arrayIN, logicalDriveIDIN, stateIN, raidLevelIN, dataSpaceIN, paritySpaceIN, dateCreatedIN, blockedAccessIN, writeCacheModeIN, mergeGroupIN,
			sharedIN, existingIN, temporaryWriteThroughIN, lastDriveInArrayIN, stateFlagsIN, zoneAccessIN, controllerReferenceIN, preferredOwnerIN);
		// sortID is stored separately from the logical drive ID so VDisks can be ordered by their
		// index.
		sortID = sortIDIN;
		// for Nimitz VDisk, all of them are last drive in Array
		super.setLastDriveInArray(true);
	}

	public void setLogicalDriveId(int idIN)
	{
		setID(idIN);
	}

	/**
	 * listIN must not be null; the list is linked back to this disk so entries can reach their
	 * owning VDisk.
	 */
	public void setAccessControlList(AccessControlList listIN)
	{
		list = listIN;
		list.setVirtualDisk(this);
	}

	public AccessControlList getAccessControlList()
	{
		return list;
	}

	/**
	 * This method add the incoming MirrorInfo element to the mirrorPartners Vector
	 */
	public void addMirrorPartnerInfo(MirrorInfo infoIN)
	{
		// Entries are only appended; nothing here removes a partner or checks for duplicates.
		mirrorPartners.add(infoIN);
	}

	/**
	 * Returns the live Vector, so changes made by callers alter this disk's partner list.
	 */
	public Vector getMirrorPartnersInfo()
	{
		return mirrorPartners;
	}

	public boolean shouldBlockAllActions()
	{
		// A running operation blocks all actions unless its opcode is 22 or 15
		return (hasProgress() ? ((getProgress().bOpcode != 22) && (getProgress().bOpcode != 15)) : false);
	}

	/**
	* This method will get the name of the Nimitz VDisk.  If no name is set,
	* the adjusted ID is returned instead.
	*
	* @returns String -- this returns the name of the Nimitz VDisk
	* */
	public String getLogicalDriveName()
	{
		// A null or empty name falls back to the adjusted ID as text, e.g. an adjusted ID of 3
		// shows as "3".
		return (super.getLogicalDriveName() != null && !super.getLogicalDriveName().equals("")) ? super.getLogicalDriveName() : ((new Integer(getAdjustedID())).toString());
	}

	/**
	* This method will clone the NimitzVirtualDisk.
	*
	* @returns Object -- returns the clone of this object
	* */

	public Object clone()
	{
		try
		{
			// Shallow clone: the clone shares the ACL, mirror partner Vector, target and FC handle
			// table with the original.
			NimitzVirtualDisk cloneInstance = (NimitzVirtualDisk) super.clone();
			return cloneInstance;
		}
		catch (Exception e)
		{
			// Any clone failure becomes an unchecked InternalError, so callers need no checked
			// exception handling.
			throw new InternalError(e.toString());
		}
	}
	/**
	 * Builds a property set holding only the access control group; an ACL must already be set or
	 * this throws.
	 */
	public Vector getDisplayDataSetACL()
	{
		NimitzStorageEnclosure enclosure=(NimitzStorageEnclosure)getAdapter();
		RaidObjectPropertySet properties = new RaidObjectPropertySet(getShortDisplayName(),
											getLargeDisplayIconFilename());
		RaidObjectPropertyGroup acl = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("accessControl"));
		properties.addGroup(acl);

		Enumeration e = getAccessControlList().enumerateEntries() ;

		while (e.hasMoreElements()) {
			BaseAccessControlEntry entry = (BaseAccessControlEntry)e.nextElement() ;
			StringBuffer aclInfo = new StringBuffer();
			aclInfo.append(JCRMUtil.getNLSString("initiatorAlias")+" = " + entry.getFriendlyName());
			// The second field depends on the host interface type: 0 labels the WWN as an
			// initiator IQN, 1 as a port name, and any other value shows only the alias.
			if (enclosure.getHostSideInterfaceType() == 0) {
				aclInfo.append(", "+JCRMUtil.getNLSString("initiatorIQN")+" =  "+ entry.getWWN());
			}else if (enclosure.getHostSideInterfaceType() == 1) {
				aclInfo.append(", "+JCRMUtil.getNLSString("portName")+" = " + entry.getWWN());
			}
			acl.addElement( new Object[] {new ToolTipString("AccessControlEntry"),aclInfo.toString()});
		}
		// Unlike getRaidObjectPropertySet, this returns the coalesced Vector rather than the set.
		return properties.coalesce();

	}



	/**
	* This method will return the properties of the virtual disk associated
	* with this object.  This information includes the following:
	*
	*  -- Device, Status, Target, Access Control and Snapshot/Mirror Information
	*
	*@returns RaidObjectPropertySet -- properties for the virtual disk associated with this object
	* */
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		NimitzStorageEnclosure enclosure=(NimitzStorageEnclosure)getAdapter();
		RaidObjectPropertySet properties = new RaidObjectPropertySet(getShortDisplayName(),
			getLargeDisplayIconFilename());

		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
		RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
		RaidObjectPropertyGroup targetGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("targetInfo"));
		RaidObjectPropertyGroup aclGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("accessControl"));
		RaidObjectPropertyGroup children = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("snapshotChildren"));
		RaidObjectPropertyGroup mirrorChildGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("mirrorChildren"));
		RaidObjectPropertyGroup mirrorParentGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("mirrorParent"));
		// Add the information about the Virtual Disk
		properties.addGroup(deviceGroup);
		properties.addGroup(statusGroup);
		// The target group is added only for host interface type 0; it is filled further down
		// under the same test, so both checks must stay in step.
		if(enclosure.getHostSideInterfaceType() == 0)
		{
			properties.addGroup(targetGroup);
		}
		properties.addGroup(aclGroup);

		if(isSnapshotParent())
		{
			properties.addGroup(children);
		}

		// Type 4 shows mirror children and types 1, 2, 3 and 5 show a mirror parent; the group
		// headers are added here, but no rows are added to them in this method.
		if(getLogicalDriveType() == 4)
		{
			properties.addGroup(mirrorChildGroup);
		}
		else if((getLogicalDriveType() == 1) ||
			(getLogicalDriveType() == 2) ||
			(getLogicalDriveType() == 3) ||
			(getLogicalDriveType() == 5))
		{
			properties.addGroup(mirrorParentGroup);
		}


		deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDriveCurrentOwner"),getControllerDisplayID() });
		deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDrivePreferredOwner"),getPreferredControllerDisplayID()});
		deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDriveType"),StorageBasicLogicalDrive.getDisplayLogicalDriveType(getLogicalDriveType() )});
		// The snapshot type row appears only for snapshot types 1 and 2.
		if ((getSnapshotType() == 2) || (getSnapshotType() == 1))
		{
			deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDriveSnapshotType"),StorageBasicLogicalDrive.getDisplayLogicalDriveSnapshotType(getSnapshotType() )});
		}

		deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDrive"),getDisplayID()});
		deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDriveData"),getDataSpaceSizeObject().getDisplayStringWithUnit()});
		deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDriveParity"),getParitySpaceSizeObject().getDisplayStringWithUnit()});
		deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDriveArrayID"),String.valueOf(getArray().getDisplayID())});

		if(isSnapshotChild())
		{
			// A snapshot child reports its virtual size from the parent's data space; a child whose
			// parent is not found reports its own, as its display name does.
			deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDriveVirtual"),(getSnapshotParent() != null ? getSnapshotParent() : this).getDataSpaceSizeObject().getDisplayStringWithUnit()});
			deviceGroup.addElement(new Object[] {new ToolTipString("infoLogDriveSnapshotState"),getSnapshotState()});
		}

		// populate the status group
		if (getState() == 3)
		{
			statusGroup.addElement(new Object[] {new ToolTipString("infoLogDriveState"),getDisplayState()});
		}
		else
		{
			statusGroup.addElement(new Object[] {new ToolTipString("infoLogDriveState"),new StatusString(getDisplayState(),getOverallStatus())});
		}

		statusGroup.addElement(new Object[] {new ToolTipString("infoLogDriveProtected"),isHotSpareProtected() ? JCRMUtil.getNLSString("yes") : JCRMUtil.getNLSString("no")});

		if(enclosure.getHostSideInterfaceType() == 0)
		{

			targetGroup.addElement(new Object[] {new ToolTipString("infoLogDriveTargetAuthentication"),getDisplayAuthenticationMethod()});
			// Needs an iSCSI target set on this disk whenever the enclosure's host interface type
			// is 0, or these rows throw.
			targetGroup.addElement(new Object[] {new ToolTipString("infoLogDriveTargetIqn"),getiScsiTarget().getWWN() });
			targetGroup.addElement(new Object[] {new ToolTipString("infoLogDriveTargetSlpScopeName"),getiScsiTarget().getScopeName() });
			targetGroup.addElement(new Object[] {new ToolTipString("infoLogDriveTargetAclRestriction"),getDisplayRestriction() });
		}

		// The interface row is given status 2 only when the interface type is 6, and status 1
		// otherwise.
		int status = 1;
		if (getInterfaceType() == 6)
		{
			status = 2;
		}
		deviceGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveInterface"),new StatusString(Channel.getDisplayType(getInterfaceType()),status)});

		return properties;
	}

	/**
	 * This method will return the state of the snapshot associated with this Virtual Disk.
	 * @return String -- returns the snapshot's state
	 */
	public String getSnapshotState()
	{
		// Assumes getSnapshotInfo() is non-null; it is called only for snapshot children above.
		return (getSnapshotInfo().isValid()? JCRMUtil.getNLSString("valid") : JCRMUtil.getNLSString("invalid"));

	}

	private String getControllerDisplayID()
	{
		return getController().getDisplayID();
	}

	private String getPreferredControllerDisplayID()
	{
		NimitzStorageEnclosure enclosure=(NimitzStorageEnclosure)getAdapter();
		// The preferred owner value is used as a controller index; an index with no controller
		// makes the next line throw.
		NimitzStorageController controller=(NimitzStorageController)enclosure.getControllerByIndex(getPreferredOwner());
		return controller.getDisplayID();
	}

	private String getDisplayAuthenticationMethod()
	{
		// Any method other than 1 or 2, including the unset default Integer.MAX_VALUE, shows as
		// "None".
		switch(getiScsiTarget().getAuthenticationMethod())
		{
			case 1:
				return JCRMUtil.nls("iscsiConfigTargetsAuthenticationSrp");
			case 2:
				return JCRMUtil.nls("iscsiConfigTargetsAuthenticationChap");
			default:
				return JCRMUtil.nls("iscsiConfigTargetsAuthenticationNone");
		}

	}
	private String getDisplayRestriction()
	{
		return (getiScsiTarget().isACLinforce()?JCRMUtil.nls("externalRestricted"):JCRMUtil.nls("externalUnrestricted"));

	}

	/**
	* This method will return the display name associated with this object. If a wizard display name has been specified
	* it will be returned, otherwise it will call the super class to get the display name
	* @return String -- this returns the display name associated with the object
	*/
	public String getDisplayName()
	{
		// A non-null wizard name always wins, even when it is empty; set it back to null to
		// restore the normal name.
		if(wizardDisplayName!= null)
		{ 	return wizardDisplayName; }
		return super.getDisplayName();
	}

	/**
	* This is useful when working with the wizard.
	* It is currently the responsibility of wizard panels to display this value
	*/
	public void setWizardDisplayName(String nameIN)
	{
		wizardDisplayName = nameIN;
	}

	/**
	* This method returns the sort ID of this vdisk
	* @return int -- the sort id of this disk
	*/
	public int getSortID()
	{
		return sortID;
	}

	/**
	* This method sets the array for the logical drive.
	* @param arrayIN - the new array for the logical drive.
	*/
	public void setArray(Array arrayIN)
	{
		super.setArray(arrayIN);
	}

	public void setRaidLevel(int raidLevelIN)
	{
		super.setRaidLevel(raidLevelIN);
	}

	/**
	* This method sets the ID for the logical drive.
	* @param newID - the new ID for the logical drive.
	*/
	public void setID(int newID)
	{
		super.setID(newID);
	}

	/**
	* This method sets the new Parity space for the drive
	* @param newParitySpace - the new parity space
	*/
	public void setParitySpace(int newParitySpace)
	{
		super.setParitySpace(newParitySpace);
	}

	/**
	* This method sets the new data space for the drive
	* @param newDataSpace - the new data space
	*/
	public void setDataSpace(int newDataSpace)
	{
		super.setDataSpace(newDataSpace);
	}

	/**
	* This method will set the state of the Virtual Disk.
	*
	* @param newState -- The new state for the Virtual Disk
	* */
	public void setState(int newState)
	{
		super.setState(newState);
	}

	/**
	* This method will set the State Flags of the Virtual Disk.
	*
	* @param stateFlagsIN -- The new stateFlags for the Virtual Disk
	* */
	public void setStateFlags(BitSet stateFlagsIN)
	{
		super.setStateFlags(stateFlagsIN);
	}

	public void setiScsiTarget(NimitziScsiTarget targetIN)
	{
		target = targetIN;
	}

	public NimitziScsiTarget getiScsiTarget()
	{
		return target;
	}

	public Hashtable getFcVolumeHandle()
	{
		return fcVolumeHandle;
	}

	public void setFcVolumeHandle(Hashtable handleIN)
	{
		fcVolumeHandle = handleIN;
	}

	public void setDataSpaceModified(boolean flagIN)
	{
		isDataSpaceModified = flagIN;
	}

	public boolean isDataSpaceModified()
	{
		return isDataSpaceModified;
	}

	public void setProgress(Progress progressIN)
	{
		super.setProgress(progressIN);
		// Progress is copied to the owning array as well, so getArray() must be non-null.
		getArray().setProgress(progressIN);
	}
	public Vector getActions() {
		// The action list is built once and cached; later calls return the same Vector until the
		// cache is replaced.
		if(getCachedActions()!=null) {
			return getCachedActions();
		} else {
			Vector valid=new Vector();
			valid.addElement(new HelpNowAction(this));
			// The NullAction entries appear to mark group breaks in the menu, so their positions
			// matter.
			valid.addElement(new NullAction());
			valid.addElement(new CreateRemoteMirrorAction(this));
			valid.addElement(new BreakRemoteMirrorAction(this));
			valid.addElement(new ConfigAclAction(this));
			valid.addElement(new ChangeAuthenticationSettingsAction(this));
			valid.addElement(new IncreaseLdCapacityAction(this));
			valid.addElement(new DeleteLogDriveAction(this,false));
			valid.addElement(new NullAction());
			// Identifies this drive by its ID on the adapter; the 8 and Integer.MAX_VALUE
			// arguments are passed through as they stand.
			valid.addElement(new IdentifyDriveAction(getAdapter(),8,Integer.MAX_VALUE,getID()));
			valid.addElement(new PropertiesAction(this));


			setActions(valid);
			return valid;
		}
	}

}
