/*
 * Offers removal of a FlashCopy snapshot logical drive. The constructor hides the action unless
 * the drive is a CcodeLogicalDriveIntf whose snapshot type is 2. It also disables the action while
 * the drive reports progress with an opcode other than -54. When run, it blocks input, confirms,
 * and sends a SnapshotParms request through the data processor. On success it refreshes all views
 * and raises a client event, and finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.dataproc.parms.SnapshotParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * <!-- RemoveSnapshotAction -->
 * <p>Description: This action will remove a FlashCopy snapshot.
 **/

public class RemoveSnapshotAction extends AbstractRaidAction implements Constants {
	private Adapter adapter;
	private Launch launch;
	private GUIDataProc dp;
	private LogicalDrive child;

	/**
 	 * <!-- constructor -->
	 */
	public RemoveSnapshotAction(LogicalDrive childIN) {
		super("actionRemoveSnapshot","blank.gif");
		setAsynchronous(true);
		this.child = childIN;
		this.adapter = child.getAdapter();
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

		// The instanceof test has to come before the cast below, which would throw
		// ClassCastException for other LogicalDrive kinds.
		if (!(child instanceof CcodeLogicalDriveIntf )) {
			//Snapshots are only associated with Ccode Logical Drives.
			setValidInContext(false);
			return;
		}

		CcodeLogicalDriveIntf childIntf = (CcodeLogicalDriveIntf)child;
		if (childIntf.getSnapshotInfo().getSnapshotType() != 2) {
			//Only valid for FlashCopy
			setValidInContext(false);
			return;
		}
		// A drive with no progress stays enabled; a drive with progress stays enabled only when
		// its opcode is -54.
		if ( child.hasProgress() ) {
			if (child.getProgress().getOpcode() != -54 ) {
				setEnabled(false);
			}
		}
	}

	/**
	 * <!-- actionPerformedImpl -->
	 * @see java.awt.event.ActionListener#actionPerformed
	 * Inherited
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);

		String s = JCRMUtil.nls("confirmRemoveFlashCopy");
		int result = JCRMDialog.showConfirmDialog(launch, 
			s, 
			JCRMUtil.nls("confirm"),
			0, 
			1,
			2);

		// Only choice 0 carries on to the removal; any other result cancels. finallyImpl
		// still unblocks input.
		if(result != 0)
			return;

		int immediate = Integer.MAX_VALUE;

		SnapshotParms parms = new SnapshotParms(adapter.getID(), immediate, child.getID(), false);
		StorRet ret = dp.removeSnapshot(parms);
		// The logical drive's event ID serves as the argument for both the error dialog and the
		// success event.
		Object[] args = { child.getEventID() };

		// A false checkRC result counts as success; here the views are refreshed before the alert
		// is raised.
		if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrRemoveSnapshot", null, "guiEventErrRemoveSnapshot", args, dp, adapter.getAdjustedID()) ) {
			launch.refreshAllViews(false);

			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
				1, "guiEventInfRemoveSnapshot", args,
				"guiEventInfRemoveSnapshot", adapter.getID() ) );
		}
	}

	/**
	 * <!-- finallyImpl -->
	 * Inherited
	 */
	protected void finallyImpl() {
		// Undoes the blockInput(true) from actionPerformedImpl, including after a cancelled
		// confirmation.
		launch.blockInput(false);
	}
}
