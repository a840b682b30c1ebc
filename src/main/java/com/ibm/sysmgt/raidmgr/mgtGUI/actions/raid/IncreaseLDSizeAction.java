/*
 * Menu action that opens the migration wizard for a type 2 migration on an array, but only in
 * array states where that is allowed. Validity is computed once, in the constructor, by
 * isIncreaseLDSizeValid. That method may call the data processor for FlashCopy status, so building
 * the action can query the adapter. Running the action passes the array, with this action as the
 * only LDMActionIntf, to launchMigrationWizard.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeLogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.FlashCopyProgressRet;
import com.ibm.sysmgt.storage.api.ProgressRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

public class IncreaseLDSizeAction extends 	AbstractRaidAction 
																	implements 	Constants, LDMActionIntf
{
	//Instance attributes ------------------------------------------
	private Launch launch;
	private Adapter adapter;
	private BasicArray array;
	private GUIDataProc dp;
	
	//Constructors -------------------------------------------------
	public IncreaseLDSizeAction(BasicArray arrayIN)
	{
		super("actionIncreaseLDSize","blank.gif");
		array = arrayIN;
		adapter = array.getAdapter();
		launch=(Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		// dp must be assigned before this call, because the FlashCopy checks use it.
		setValidInContext(isIncreaseLDSizeValid());
	}

	//Implementation of LDMActionIntf

	public int getMigrationType() {
		return 2;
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
	
	//Private methods ----------------------------------------------

	// Not valid while a logical drive of this array takes part in a FlashCopy,
	// or for Bcode arrays that are busy or not RAID 0/5.
	private boolean isIncreaseLDSizeValid() {

		// Adapters that are neither ServeRAID nor Bcode pass every check, so the action is valid
		// for them.
		if ((adapter instanceof ServeRaidAdapter)) {

			ServeRaidAdapter srAdapter = (ServeRaidAdapter)adapter;

			// The FlashCopy checks apply only when the adapter supports feature 14. FlashCopy
			// levels other than 1 and 2 skip them.
			if (srAdapter.supports (14)) {

				if (srAdapter.getFlashCopyLevel() == 1) {
					ProgressRet pRet = dp.getFlashCopyStatus(srAdapter.getID());
					// A nonzero return code from the status query makes the action invalid.
					if (pRet.getRet().iReturnCode != 0) {
						return false;
					}
					// A source of 255 returns true at once. Otherwise any drive of this array
					// whose ID equals the reported source or target makes the action invalid.
					// Example: with source 3 and target 4, an array holding drive 4 gives false.
					if (pRet.getProgress().getFlashCopySource() == 255) {
						return true;
					}
					for (Enumeration e = array.getLogicalDriveCollection(null).elements(); e.hasMoreElements() ;) {
						LogicalDrive drive = (LogicalDrive)e.nextElement();
						if (drive.getID() == pRet.getProgress().getFlashCopySource() || drive.getID() == pRet.getProgress().getFlashCopyTarget()) {
							return false;
						}
					}
				}
				else if (srAdapter.getFlashCopyLevel() == 2) {
					FlashCopyProgressRet fcRet = dp.checkFlashCopyProgress(srAdapter.getID());
					if (fcRet.getRet().iReturnCode != 0) {
						return false;
					}
					// With no active link the method returns true. With an active link, any drive
					// of this array that isInLink reports makes the action invalid.
					if (!fcRet.getFlashCopyStatus().isActiveLink()) {
						return true;
					}
					for (Enumeration e = array.getLogicalDriveCollection(null).elements() ; e.hasMoreElements() ;) {
						LogicalDrive drive = (LogicalDrive)e.nextElement();
						if (fcRet.getFlashCopyStatus().isInLink(drive.getID())) {
							return false;
						}
					}
				}
			}
		}

		if ((adapter instanceof BcodeAdapter)) {
			// Only the first logical drive is examined, and an array without logical drives is
			// invalid.
			Vector logicalDrives = array.getLogicalDriveCollection(null);
			if (logicalDrives.size() == 0) {
				return false;
			}
			BcodeLogicalDrive logicalDrive = (BcodeLogicalDrive) logicalDrives.firstElement();
			// A nonzero bStatus in the drive's progress makes the action invalid. So does any RAID
			// level other than 0 or 5; for example, a RAID 1 drive gives false.
			if (logicalDrive.getProgress().bStatus != 0) {
				return false;
			}
			if (logicalDrive.getRaidLevel() != 0 && logicalDrive.getRaidLevel() != 5) {
				return false;
			}
		}
		return true;
	}


	/**
	 * @return The help context sensitive ID for this action.
	 */
	public String getHelpContext(){
		return "helpIncreaseLDSizeAction";
	}

	
} //End class IncreaseLDSizeAction
