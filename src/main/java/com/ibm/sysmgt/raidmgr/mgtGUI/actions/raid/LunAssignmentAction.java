/*
 * Lets the user choose a new LUN for an external storage logical drive and applies it through the
 * data processor. The constructor fills in the fields only when the adapter supports(62);
 * otherwise the action is penciled out and its fields stay null. When run, a changed LUN is sent
 * as LogicalDriveParms. On success an informational event is raised and all views are refreshed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.LunAssignmentDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class LunAssignmentAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private StorageLogicalDriveIntf logicalDrive;
    private GUIDataProc dp;
	private Adapter adapter;
	
	public LunAssignmentAction(LogicalDrive logicalDrive) {
		super("actionLunAssignment","blank.gif");

		if(logicalDrive.getAdapter().supports(62)) {
			this.logicalDrive = (StorageLogicalDriveIntf)logicalDrive;
			adapter = logicalDrive.getAdapter();
			dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
			launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
			setValidInContext(true);
			// Enabled unless the controller's getNextFreeLUN returns Integer.MAX_VALUE.
			setEnabled(this.logicalDrive.getController().getNextFreeLUN() != Integer.MAX_VALUE);
		}
		else setValidInContext(false);
	}
	
	protected void actionPerformedImpl(ActionEvent evt) {
		// The LUN is read before the dialog opens so a change made in the dialog can be detected
		// afterwards. If the LUN is unchanged, nothing is sent.
		long lun = logicalDrive.getLUN();
		LunAssignmentDialog lunAssignmentDialog = new LunAssignmentDialog(launch, logicalDrive);
		lunAssignmentDialog.setVisible(true);

		// Only apply when the dialog changed the LUN
		if(lun != logicalDrive.getLUN()) {			
			// Input stays blocked until finallyImpl, which unblocks it whether or not this branch
			// ran.
			launch.blockInput(true);

			LogicalDriveParms parms = new LogicalDriveParms(logicalDrive.getAdapter().getID(), logicalDrive.getArray().getID(), logicalDrive.getID()); 
			parms.setLUN(logicalDrive.getLUN());
	        StorRet ret = dp.changeLogicalDriveLUN(parms);
			Object[] args = {new Long(parms.getLUN()), logicalDrive.getEventID()};
	
		    if(!OpFailedDialog.checkRC(ret, launch, "guiEventErrChangeLogicalLun", null, "guiEventErrChangeLogicalLun", args, dp, adapter.getAdjustedID())) {
				// The event arguments take the LUN from the refreshed tree's copy of the drive,
				// while the message text uses the LUN that was requested.
				LogicalDrive updatedLogicalDrive = dp.getManagedSystem().getRaidSystemForTree().getAdapter(adapter.getID()).getLogicalDrive(logicalDrive.getID());
				Object[] updatedArgs = {new Long(updatedLogicalDrive.getLUN()), logicalDrive.getEventID()};
				String infoMsg = JCRMUtil.makeNLSString("guiEventInfChangeLogicalLun", args);
			    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfChangeLogicalLun", updatedArgs, infoMsg, adapter.getID()));
				launch.refreshAllViews(false);
	    	}
	    }
	}
	
	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() { return "helpLunAssignmentAction"; }
}
