/*
 * Deletes one disk set after user confirmation through a single diskSetAction call. setTarget
 * binds the disk set, takes its adapter, and fetches the launch window and data processor from
 * that adapter's raid system. setEnabled then recomputes availability from those fields, and
 * actionPerformedImpl relies on them being set. A successful deletion raises an informational
 * event and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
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

public class DeleteDiskSetAction extends AbstractRaidAction implements Constants {
	private DiskSet diskSet;
	private Adapter adapter;
	private Launch launch;
	private GUIDataProc dp;

	/**
	 * Every field stays null here, so setEnabled disables the action until setTarget supplies a
	 * disk set.
	 */
	public DeleteDiskSetAction() {
		// Set the icons
		putValue("SmallIcon", JCRMImageIcon.getIcon("delete.gif"));
		putValue("LargeIcon", JCRMImageIcon.getIcon("delete.gif"));
		// Enable/disable this action as needed.
		setAsynchronous(true);
		setEnabled();
	}

	public DeleteDiskSetAction(DiskSet diskSetIN) {
		super("actionDeleteDiskSet", "blank.gif");
		setAsynchronous(true);
		setTarget(diskSetIN);
		setEnabled();
	}

	/**
	 * Method called when the action is performed
	 * 
	 * @param evt
	 *            an <code>ActionEvent</code>
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);
		// Get user confirmation
		Object[] warnArg = { "" };
		int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString("confirmDeleteDiskSet", warnArg), JCRMUtil.getNLSString("confirm"), 0, 1,
				2);
		// Only a result of 0 from the confirm dialog proceeds to the deletion.
		if (result == 0) {
			Object[] args = { diskSet.getEventID() };
			// Just call the API
			DiskSetParms parms = new DiskSetParms(adapter.getID(), 2, diskSet.getID(), null, false, "", 0);
			StorRet ret = dp.diskSetAction(parms);
			// A false result from checkRC is the success path; any failure is left to checkRC and
			// skips the event and the refresh.
			if (OpFailedDialog.checkRC(ret, launch, "guiEventErrDeleteDiskSet", null, "guiEventErrDeleteDiskSet", args, dp, adapter.getAdjustedID()) == false) {
				Object[] args1 = { diskSet.getEventID() };
				String s = JCRMUtil.makeNLSString("guiEventInfDeleteDiskSet", args1);
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfDeleteDiskSet", args1, s, adapter.getID()));
				launch.refreshAllViews(false);
			}
		}
	}

	/**
	 * A target that is not a DiskSet clears diskSet and adapter and disables the action, while
	 * launch and dp keep their previous values.
	 */
	public void setTarget(RaidObject object) {
		if (object instanceof DiskSet) {
			diskSet = (DiskSet) object;
			adapter = diskSet.getAdapter();
			launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
			dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
			setEnabled();
		} else {
			diskSet = null;
			adapter = null;
			setEnabled(false);
		}
	}

	/**
	 * Enabled only when the raid system's connection field is 2 and the disk set's cluster state
	 * is 1. The null checks come first, so a missing target disables the action instead of
	 * throwing.
	 */
	private void setEnabled() {
		setEnabled(adapter != null && launch != null && diskSet != null && (((Integer) adapter.getRaidSystem().getGUIfield("connection")).intValue() == 2) && (diskSet
				.getClusterState() == 1));
	}

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	/**
	 * Get the context for this help topic.
	 * 
	 * @return the help context.
	 */
	public String getHelpContext() {
		return "helpDeleteDiskSetAction";
	}
}
