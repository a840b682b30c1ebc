/*
 * Deletes one logical drive after a set of checks and a confirmation. setTarget binds the drive
 * and its adapter and fetches the launch window and data processor, then setEnabled decides
 * availability from adapter, connection and drive state. actionPerformedImpl first refreshes the
 * cached drive through refreshConfig. It then refuses partitioned or still-open drives, confirms,
 * and calls deleteLogDrv. On a NimitzStorageEnclosure it may also delete the drive's array, and a
 * success raises an event and refreshes the views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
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
import java.util.Vector;

import javax.swing.JOptionPane;

public class DeleteLogDriveAction extends AbstractRaidAction implements Constants {
	private LogicalDrive ld;
	private Adapter adapter;
	private Launch launch;
	private GUIDataProc dp;

	/**
	 * adapter stays null here, so setEnabled's first check disables the action before ld is ever
	 * dereferenced.
	 */
	public DeleteLogDriveAction() {
		// Set the icons
		putValue("SmallIcon", JCRMImageIcon.getIcon("delete.gif"));
		putValue("LargeIcon", JCRMImageIcon.getIcon("delete.gif"));
		// Enable/disable this action as needed.
		setAsynchronous(true);
		setEnabled();
	}

	/**
	 * With compositeAction true, the action's name is the drive's display ID, as used for each
	 * entry built by DeleteLogDriveActions. Otherwise it gets the standalone label and blank
	 * icons.
	 */
	public DeleteLogDriveAction(LogicalDrive ldIN, boolean compositeAction) {
		setAsynchronous(true);
		setTarget(ldIN);
		if (compositeAction == true) {
			putValue("Name", ld.getDisplayID());
		} else {
			putValue("Name", JCRMUtil.getNLSString("actionDeleteLogDrive"));
			putValue("SmallIcon", JCRMImageIcon.getIcon("blank.gif"));
			putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
		}
		setEnabled();
	}

	/**
	 * A LogicalDrive target also fetches launch and dp; any other object clears ld and adapter and
	 * disables the action.
	 */
	public void setTarget(RaidObject object) {
		if (object instanceof LogicalDrive) {
			ld = (LogicalDrive) object;
			adapter = ld.getAdapter();
			if ((ld != null) && (adapter != null)) {
				launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
				dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
			}
			setEnabled();
		} else {
			ld = null;
			adapter = null;
			setEnabled(false);
		}
	}

	/**
	 * Requires a connection field of 2 and either supports(105) or pre-OS mode. Neither the
	 * adapter nor the drive may block all actions, and the drive must report isLastDriveInArray.
	 */
	private void setEnabled() {
		setEnabled((adapter != null) && (launch != null) && (((Integer) adapter.getRaidSystem().getGUIfield("connection")).intValue() == 2)
				&& ((adapter.supports(105)) || (Launch.isInPreOSMode())) && (adapter.shouldBlockAllActions() == false)
				&& (ld.shouldBlockAllActions() == false) && (ld.isLastDriveInArray() == true));
		// For a NimitzVirtualDisk, being a snapshot parent also disables the action on top of the
		// general rule.
		if (ld instanceof NimitzVirtualDisk) {
			setEnabled(isEnabled() && !((NimitzVirtualDisk) ld).isSnapshotParent());
		}
	}

	/**
	 * Method called when the action is performed
	 * 
	 * @param evt
	 *            an <code>ActionEvent</code>
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		int result;
		launch.blockInput(true);
		// refresh the Cached Configuration
		refreshConfig();
		// Check to see if the logical drive has an OS partition on it
		if ((ld.isOSPartitionKnown()) && (ld.hasOSPartition()) && (Launch.isInPreOSMode() == false) && (launch.isDebugMode() == false)) {
			StringBuffer message = new StringBuffer(JCRMUtil.getNLSString("logicalDrivePartitioned"));
			message.append(JCRMUtil.nls("logicalDriveCannotDelete"));
			message.append(JCRMUtil.nls("logicalDriveRemovePartition"));
			JCRMDialog.showMessageDialog(launch, message.toString(), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// A NimitzVirtualDisk whose open count is positive is refused before any confirmation is
		// shown.
		if ((ld instanceof NimitzVirtualDisk) && (((NimitzVirtualDisk) ld).getOpenCount() > 0)) {
			StringBuffer message = new StringBuffer(JCRMUtil.getNLSString("logicalDriveActiveInitiators"));
			message.append(JCRMUtil.getNLSString("logicalDriveActiveRemedy"));
			JCRMDialog.showMessageDialog(launch, message.toString(), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Get user confirmation
		String warning = (ld.isOSPartitionKnown() == false) ? JCRMUtil.nls("logicalDriveMaybePartitioned") : "";
		Object[] warnArg = { warning };
		String confirmStr = JCRMUtil.nls("confirmDeleteLogDrive", warnArg);
		// Use a different confirmation message when this is the only logical
		// drive in its array
		if (ld instanceof NimitzVirtualDisk) {
			Vector vlds = ld.getArray().getLogicalDriveCollection(null);
			if (vlds.size() == 1) {
				confirmStr = JCRMUtil.nls("confirmDeleteLogDrive2", warnArg);
			}
		}
		result = JCRMDialog.showConfirmDialog(launch, confirmStr, JCRMUtil.nls("confirm"), 0, 1, 2);
		// Only a result of 0 from the confirm dialog continues to the deletion.
		if (result == 0) {
			Object[] args = { ld.getEventID() };
			// Just call the API
			StorRet ret = dp.deleteLogDrv(adapter.getID(), ld.getID());
			// The array cleanup runs only when the drive deletion returned 0. ret still holds the
			// drive result afterwards, so checkRC below reports on the drive alone.
			if (ret.iReturnCode == 0) {
				if (adapter instanceof NimitzStorageEnclosure) {
					Vector vlds = null;
					vlds = ld.getArray().getLogicalDriveCollection(null);
					if (vlds.size() == 1) {
						// The deleted drive was the only one in its array, so
						// delete the array as well
						dp.deleteArray(adapter.getID(), ld.getArrayID());
					}
				}
			}
			String msg = new String("guiEventErrDeleteLogDrive");
			// A NimitzStorageEnclosure reporting API return code 16 gets the volume-in-use message
			// key.
			if ((adapter instanceof NimitzStorageEnclosure) && (ret.iAPIReturnCode == 16)) {
				msg = new String("guiEventErrVolumeInUse");
			}
			if (OpFailedDialog.checkRC(ret, launch, msg, null, msg, args, dp, adapter.getAdjustedID()) == false) {
				try {
					// The event and refresh happen only when the configuration's supports(1) is
					// false. Any exception raised here is written to the error log rather than
					// shown.
					if (dp.getConfig().supports(1) == false) {
						dp.getManagedSystem().clientGeneratedAlert(
								new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfDeleteLogDrive", args, JCRMUtil.makeNLSString("guiEventInfDeleteLogDrive", args),
										adapter.getID()));
						launch.refreshAllViews(false);
					}
				} catch (Exception ex) {
					JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
				}
			}
		}
	}

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	/**
	 * Runs only for CcodeAdapter and IrocAdapter; other adapters keep the current ld object.
	 */
	private void refreshConfig() {
		if ((adapter instanceof CcodeAdapter) == false && (adapter instanceof IrocAdapter) == false) {
			return;
		}
		// Not every data processor supports setCachedConfigDirty, so check first.
		Object[] args = { new Boolean(true) };
		if ((dp.supportsMethod("setCachedConfigDirty", args)) == true) {
			dp.setCachedConfigDirty(true);
		}
		RaidSystem newSystem = dp.getConfig();
		if (newSystem == null) {
			return;
		}
		Adapter newAdapter = newSystem.getAdapter(adapter.getID());
		if (newAdapter == null) {
			return;
		}
		// Each lookup that returns null ends the refresh and leaves ld as it was. The drive is
		// swapped for the new object only when equals holds, and adapter is never replaced.
		LogicalDrive newLD = newAdapter.getLogicalDrive(ld.getID());
		if (newLD == null) {
			return;
		}
		if (newLD.equals(ld)) {
			ld = newLD;
		}
	}

	/**
	 * Get the context for this help topic.
	 * 
	 * @return the help context.
	 */
	public String getHelpContext() {
		return "helpDeleteLogDriveAction";
	}
}
