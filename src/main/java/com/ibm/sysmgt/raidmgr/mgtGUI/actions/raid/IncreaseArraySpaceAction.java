/*
 * Menu action that hands an array to the migration wizard as a migration of type 1, option 0. The
 * constructor decides context and enablement from several inputs: the adapter's support for
 * feature 45, the first logical drive's RAID level, the array's drive count, and the number of
 * ready drives at least as large as the array's smallest drive. It also checks whether any array
 * on the adapter has a migration progress under way.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSizeFloorFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class IncreaseArraySpaceAction extends 	AbstractRaidAction 
																			implements 	Constants, LDMActionIntf
{
	//Instance attributes ------------------------------------------
	private Launch launch;
	private Adapter adapter;
	private BasicArray array;
	
	//Constructors -------------------------------------------------
	public IncreaseArraySpaceAction(BasicArray arrayIN)
	{
		super("actionIncreaseFreeSpace","blank.gif");

		array = arrayIN;
		adapter = array.getAdapter();
		
		// Without feature 45 the action is out of context and launch stays null, which turns
		// actionPerformedImpl into a no-op.
		if (adapter.supports (45)){

			// Only the first logical drive's RAID level is checked. The action is out of context
			// for an array with no logical drives, a RAID 1 first drive, or RAID 0 on a single
			// hard drive. Example: RAID 0 over two drives stays valid, but over one it does not.
			if (array.getLogicalDriveCount() == 0) {
				setValidInContext(false);
			}
			else if (array.getLogicalDriveAt(0).getRaidLevel() == 1) {
				setValidInContext(false);
			}
			else if (array.getLogicalDriveAt(0).getRaidLevel() == 0 && array.getHardDriveCount() == 1) {
				setValidInContext(false);
			}
			else {
				setValidInContext(true);
			}
			
			// This runs even when the array was marked out of context above, so getSmallestDrive
			// must work for every array passed in.
			int smallestDriveSize = array.getSmallestDrive().getSize();
			// ready drives at least as large as the array's smallest drive
			int readyDriveCount = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129,new HardDriveSizeFloorFilter(smallestDriveSize))).size();
			
			boolean ldmInProgress = false;
			Enumeration e = adapter.getArrayCollection(null).elements();
			while(e.hasMoreElements()) {
				Array a = (Array)e.nextElement();
				// A progress type of -69 on any array of the adapter disables this action. The
				// scan stops at the first such array.
				if(a.getProgressType() == -69) {
					ldmInProgress = true;
					break;
				}
			}

			// All six conditions must hold. For example, an array already at the adapter's
			// per-array drive limit stays disabled even when ready drives exist.
			if( !adapter.shouldBlockAllActions() && !array.hasProgress() && !ldmInProgress && array.hasNoDeadDrives() && array.getHardDriveCount() < adapter.getMaxPhysicalDrivesPerArray() && readyDriveCount > 0) {
				setEnabled (true);
			}
			else {
				setEnabled (false);
			}
			launch=(Launch)adapter.getRaidSystem().getGUIfield("launch");
			

		}
		else {
			setValidInContext (false);
		}
	}
	
	//Public methods -----------------------------------------------

	//Implementation of LDMActionIntf

	public int getMigrationType() {
		return 1;
	}

	public int getMigrationOption() {
		return 0;
	}


	//Protected methods --------------------------------------------

	protected void actionPerformedImpl (ActionEvent evt)
	{
		if(launch != null && array != null) {
			LDMActionIntf[] actions = { this };
			launch.launchMigrationWizard(array,actions,true);
		}
	}
	

	/**
	 * @return The help context sensitive ID for this action.
	 */
	public String getHelpContext(){
		return "helpIncreaseFreeSpaceAction";
	}


} //End class IncreaseArraySpaceAction
