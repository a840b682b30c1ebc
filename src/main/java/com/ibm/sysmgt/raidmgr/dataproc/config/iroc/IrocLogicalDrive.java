/*
 * Models a logical drive on an Iroc adapter as a BasicLogicalDrive that also carries a path
 * string, a long unique ID and a missing-members flag, all set in the constructor. The state and
 * state-flag setters run only when the adapter is simulated. getActions builds the context menu
 * once and caches it with setActions. It offers task-control entries while a progress task exists
 * and maintenance entries when idle. getRaidObjectPropertySet fills device and status groups for
 * the properties dialog, and hasChangesRelativeTo compares progress before deferring to the base
 * class.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AbortTaskAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeTaskPriorityActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ClearLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.VerifyLogDriveAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

import java.util.BitSet;
import java.util.Vector;

public class IrocLogicalDrive
extends BasicLogicalDrive
   implements IrocRaidObjectIntf    
{
	static final long serialVersionUID = -4912302965880275897L;
	
	private String ldPath;
    private long uniqueID;
    private boolean hasMissingMembers;
	
	public IrocLogicalDrive(Adapter adapterIN, Array arrayIN,
							   int logicalDriveIDIN, int stateIN, int raidLevelIN,
					  		   int dataSpaceIN, int paritySpaceIN,
					           boolean blockedAccessIN, int writeCacheModeIN,
					           boolean lastDriveInArrayIN,
					           String ldPathIN, long uniqueIDIN, BitSet stateFlagsIN,
					           boolean hasMissingMembersIN)
	{
		// Passes an empty string and the fixed values -1, false, true and false for base
		// parameters this constructor takes no input for; only the three Iroc-specific values are
		// kept in this class.
		super(adapterIN, arrayIN, logicalDriveIDIN, stateIN, raidLevelIN,
			  dataSpaceIN, paritySpaceIN, "", blockedAccessIN,
			  writeCacheModeIN,
			  -1,
			  false,
			  true,
			  false,
			  lastDriveInArrayIN, stateFlagsIN);
		//IROC specific data
		ldPath = ldPathIN;
		uniqueID = uniqueIDIN;
		hasMissingMembers = hasMissingMembersIN;
	}//IrocLogicalDrive()

	/*
	 * Changing the logical drive state is only allowed when the
	 * adapter is simulated.
	 */
	public void setState(int newState)
	{
		// Throws IllegalStateException when the adapter is not simulated, so callers on real
		// adapters must expect the exception; the base state is updated only after this check
		// passes.
		if(getAdapter().isSimulated() == false)
		{
			throw new IllegalStateException("Not simulated");
		}
		super.setState(newState);
	}

	/////////////////////////////////////////////////////////
	public void setStateFlags(BitSet set)
	{
		// Same simulated-only rule as setState: on a real adapter the flags are left untouched and
		// IllegalStateException is thrown.
		if(getAdapter().isSimulated() == false)
		{
			throw new IllegalStateException("Not simulated");
		}
			
		super.setStateFlags(set);
	}//setStateFlags()

    public long getUniqueID()
    {
		return(uniqueID);
	}//
	
	public String getLDPath()
	{
		return(ldPath);
	}//

	public boolean hasMissingMembers()
	{
		return(hasMissingMembers);
	}//hasMissingMembers()

	/**
	 * The name depends on adapter feature support: RAID level 9 needs feature 95 and every other
	 * level needs feature 47. When the feature is missing the result is an empty string, not null,
	 * and the properties dialog treats that as having no name.
	 */
	public String getLogicalDriveName()
	{
		//
		//Only return a value if the adapter supports the feature.
		//
		if( (getRaidLevel() == 9 && getAdapter().supports(95)) ||
			(getRaidLevel() != 9 && getAdapter().supports(47)) )
	    {
			return(super.getLogicalDriveName());
		}
		else
		{
			return("");
		}
	}//getLogicalDriveName()
	
	/**
	 * The menu is built only when nothing is cached, then stored with setActions. The busy or idle
	 * choice made on that first call is therefore returned on every later call until
	 * getCachedActions yields null again.
	 */
	public Vector getActions()
	{
		if(getCachedActions() == null)
		{
			Vector actions = new Vector();

			//-------------------------------
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());

			//-------------------------------
			if(hasProgress() == true)
			{
				//We're busy!
				actions.addElement(new ProgressBlockerAction(getProgress()));
				// While a task runs, only the progress entry, abort and priority change are
				// offered, so clear, verify, sync, delete and rename cannot be started alongside
				// it.
				actions.addElement(new NullAction());
				actions.addElement(new AbortTaskAction(this));
				actions.addElement(new ChangeTaskPriorityActions(this));
			}
			else
			{
				//Idle, show the task actions.
				actions.addElement(new ClearLogDriveAction(this));
				actions.addElement(new VerifyLogDriveAction(this));
				actions.addElement(new SyncLogDriveAction(this));
				actions.addElement(new NullAction());
				actions.addElement(new DeleteLogDriveAction(this, false));
				actions.addElement(new ChangeNameAction(this));
			}
			// The identify and properties entries follow in both states; identify is built with 8,
			// Integer.MAX_VALUE and this drive's ID.
			actions.addElement(new NullAction());
		
			//-------------------------------
			actions.addElement(new IdentifyDriveAction(getAdapter(),
							   8, Integer.MAX_VALUE, getID()));

			//-------------------------------
			actions.addElement(new PropertiesAction(this));

			//-------------------------------
			setActions(actions);
			return(actions);
		}
		else
		{
			return(getCachedActions());
		}
	}//getActions()

	/**
	 * True for exactly as long as a progress task is attached, matching the busy branch of
	 * getActions.
	 */
	public boolean shouldBlockAllActions()
	{
		return(hasProgress());
	}//shouldBlockAllActions()

	//--------------------------------
	//PROPERTY DIALOG SUPPORT METHODS
	//--------------------------------
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		// Rows are appended to each group in the order the dialog lists them. Device rows are ID,
		// optional name, RAID level, data size, parity size, optional stripe size and interface.
		// Status rows are state, OS partition and hot-spare protection.
		RaidObjectPropertySet set = new RaidObjectPropertySet(getShortDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
		RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
		set.addGroup(deviceGroup);
		set.addGroup(statusGroup);
		
		// Uses the adjusted ID rather than the raw logical drive ID.
		deviceGroup.addElement(new Object[] { new ToolTipString("infoLogDrive"),new Integer(getAdjustedID()) });
		
		// Skipped when the adapter lacks the naming feature, because getLogicalDriveName then
		// returns an empty string.
		if(getLogicalDriveName() != null && getLogicalDriveName().length() > 0)
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoLogicalDriveName"),getLogicalDriveName()});
	    }
		
		// State 3 shows a plain state string; any other state is wrapped in a StatusString that
		// carries getOverallStatus.
		if(getState() == 3)
		{
			statusGroup.addElement(new Object[] { new ToolTipString("infoLogDriveState"),getDisplayState() });
		}
		else
		{
			statusGroup.addElement(new Object[] {
				new ToolTipString("infoLogDriveState"),
				new StatusString(getDisplayState(), getOverallStatus()) });
		}
		
		deviceGroup.addElement(new Object[] { new ToolTipString("infoLogDriveRaid"),getDisplayRaidLevel() });
		deviceGroup.addElement(new Object[] { new ToolTipString("infoLogDriveData"),getDataSpaceSizeObject().getDisplayStringWithUnit() });
		deviceGroup.addElement(new Object[] { new ToolTipString("infoLogDriveParity"),getParitySpaceSizeObject().getDisplayStringWithUnit() });
		
		// Stripe size is listed only for striped RAID levels, with a K suffix, so a stripe size of
		// 64 shows as 64K.
		if(RaidLevel.isStriped(getRaidLevel()) == true)
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoLogDriveSUS"),String.valueOf(getStripeSize()) + 'K'});
		}
		
		StatusString partitionString;
		// The OS partition answer is wrapped in a StatusString, while the hot-spare row below uses
		// plain yes or no strings.
		if(hasOSPartition() == true)
		{
			partitionString = new StatusString(JCRMUtil.getNLSString("yes"));
		}
		else
		{
			partitionString = new StatusString(JCRMUtil.getNLSString("no"));
		}

		statusGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveOSPartition"),partitionString });

		if(isHotSpareProtected() == true)
		{
			statusGroup.addElement(new Object[] { new ToolTipString("infoLogDriveProtected"),JCRMUtil.getNLSString("yes")});
		}
		else
		{
			statusGroup.addElement(new Object[] { new ToolTipString("infoLogDriveProtected"),JCRMUtil.getNLSString("no")});
		}
		
		//Interface type
		int statusType = 1;
		// Interface type 6 gets status type 2 and every other type keeps 1; this value styles the
		// interface row's StatusString.
		if(getInterfaceType() == 6)
		{
			statusType = 2;
		}
		deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveInterface"),
												new StatusString(Channel.getDisplayType(getInterfaceType()),statusType) });
		return(set);
	}//getRaidObjectPropertySet()
	
	//----------------------------------------------------
	//XML-Q
	//----------------------------------------------------
	protected String getXMLQType()
	{
		return("o:IrocLogicalDrive");
	}//getXMLQType

	//----------------------------------------------------
	public boolean hasChangesRelativeTo(RaidObject object)
	{
		// Only an object equal to this one is compared, and anything else reports no change. A
		// task starting or finishing counts as a change, and so does a priority difference while
		// both drives have a task. Only after these checks does the base comparison run.
		if (object.equals(this))
		{
			// The cast requires that any object equal to this one is a LogicalDrive.
			LogicalDrive drive = (LogicalDrive)object;
			// Both hasProgress calls must be true before taskPriority is read, so a missing
			// progress object is never dereferenced.
			if ((hasProgress()&&drive.hasProgress())&&(getProgress().taskPriority!=drive.getProgress().taskPriority)) return(true);
			if (hasProgress()!=drive.hasProgress()) return(true);
			return(super.hasChangesRelativeTo(object));
		}
		else
		{
			return(false);
		}
	}

	/**
	* clone this object
	* @return	a clone of this Iroc logical drive object
	 */
	public Object clone() 
	{
		// Returns whatever copy the base clone makes; no field of this class is copied separately.
		IrocLogicalDrive clone = (IrocLogicalDrive)super.clone();
		return clone;
	}


}//class IrocLogicalDrive
