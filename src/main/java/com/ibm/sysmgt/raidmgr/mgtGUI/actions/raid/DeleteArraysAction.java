/*
 * Deletes every array on one adapter after the user confirms, and refuses to start while any
 * logical drive is known to hold an OS partition, unless the GUI runs in pre-OS mode. The three
 * constructors store the adapter and fetch the launch window and data processor from the adapter's
 * raid system. actionPerformedImpl uses all three. A storage enclosure is torn down one array at a
 * time behind a progress dialog, while other adapters get a single deleteAllArrays call. In both
 * cases the result goes to OpFailedDialog.checkRC, and only a success raises an informational
 * event and refreshes the views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigStatusDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DeleteArraysAction extends AbstractRaidAction implements Constants {
	private Launch launch;
	private Adapter adapter;
	private GUIDataProc dp;
	private ConfigStatusDialog configStatusDialog;

	/**
	 * Used for BcodeAdapter references, since Java picks this overload over the Adapter one at
	 * compile time. It shows the all-logical-drives label and enables only when the adapter has at
	 * least one logical drive and either supports(105) or the GUI is in pre-OS mode.
	 */
	public DeleteArraysAction(BcodeAdapter adapterIN) {
		super("actionDeleteAllLogicalDrives", "blank.gif");
		setAsynchronous(true);
		adapter = adapterIN;
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		setEnabled((adapter != null) && (launch != null) && (adapter.getLogicalDriveCount() > 0) && ((adapter.supports(105)) || (Launch.isInPreOSMode())));
	}

	/**
	 * Same label and enabling rule as the BcodeAdapter constructor, chosen for CcodeAdapter
	 * references.
	 */
	public DeleteArraysAction(CcodeAdapter adapterIN) {
		super("actionDeleteAllLogicalDrives", "blank.gif");
		setAsynchronous(true);
		adapter = adapterIN;
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		setEnabled((adapter != null) && (launch != null) && (adapter.getLogicalDriveCount() > 0) && ((adapter.supports(105)) || (Launch.isInPreOSMode())));
	}

	/**
	 * Generic adapter path with the all-arrays label. It changes the enabled state only for a
	 * NimitzStorageEnclosure, and then counts arrays rather than logical drives.
	 */
	public DeleteArraysAction(Adapter adapterIN) {
		super("actionDeleteAllArrays", "blank.gif");
		setAsynchronous(true);
		adapter = adapterIN;
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		if (adapter instanceof NimitzStorageEnclosure) {
			setEnabled((adapter != null) && (launch != null) && (adapter.getArrayCount() > 0) && ((adapter.supports(105)) || (Launch.isInPreOSMode())));
		}
	}

	/**
	 * Method called when the action is performed
	 * 
	 * @param evt
	 *            an <code>ActionEvent</code>
	 */
	public void actionPerformedImpl(ActionEvent evt) {
		int result;
		LogicalDrive ld;
		Vector vlds;
		Array array;
		Enumeration e, arrays, ldEnum;
		StringBuffer message;
		boolean anyPartitionedLogicalDrive, anyPartitionedLogicalDriveUnknown;
		StorageBasicLogicalDrive stLd;
		Vector deletedSnapshots;
		// Input is blocked for the whole operation, and finallyImpl is the only place in this
		// class that unblocks it.
		launch.blockInput(true);
		// Check to see if any of the logical drives have an OS partition on
		// them
		anyPartitionedLogicalDrive = false;
		anyPartitionedLogicalDriveUnknown = false;
		e = adapter.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements()) {
			ld = (LogicalDrive) e.nextElement();
			// A drive counts as partitioned only when its partition state is known. An unknown
			// state just sets the second flag, which adds a warning to the confirmation instead of
			// blocking.
			if (ld.isOSPartitionKnown() && ld.hasOSPartition()) {
				anyPartitionedLogicalDrive = true;
			} else if (ld.isOSPartitionKnown() == false) {
				anyPartitionedLogicalDriveUnknown = true;
			}
		}
		// Display an error message if any logical drive on the selected
		// adapter(s) is partitioned.
		if ((anyPartitionedLogicalDrive) && (Launch.isInPreOSMode() == false)) {
			message = new StringBuffer(JCRMUtil.getNLSString("logicalDrivesPartitioned"));
			message.append(JCRMUtil.nls("logicalDriveCannotDelete"));
			message.append(JCRMUtil.nls("logicalDriveRemovePartition"));
			JCRMDialog.showMessageDialog(launch, message.toString(), JCRMUtil.getNLSString("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Get user confirmation
		String warning = (anyPartitionedLogicalDriveUnknown) ? JCRMUtil.nls("logicalDrivesMaybePartitioned") : "";
		Object[] warnArg = { warning };
		result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString("confirmDeleteAllArrays", warnArg), JCRMUtil.getNLSString("confirm"), 0, 1, 2);
		// Only a result of 0 from the confirm dialog continues; any other answer returns with
		// nothing deleted.
		if (result == 0) {
			Object[] args = { adapter.getEventID() };
			StorRet ret = new StorRet();
			if (adapter instanceof StorageEnclosure) /* For storage enclosures, delete the arrays one by one */
			{
				// Count the arrays and their logical drives first for the
				// progress bar, then remove the logical drives of each array
				// (snapshot type 2 first) and finally the array itself.
				Vector vArrays = adapter.getArrayCollection(null);
				StorRet failure = null;
				// The total is one tick per array plus one per logical drive. For example, two
				// arrays holding 3 and 1 drives give 2 + 3 + 1 = 6, which matches the
				// setInfoLabelAndIncrement calls made in the loops below.
				int progressMax = vArrays.size();
				Enumeration e1 = vArrays.elements();
				while (e1.hasMoreElements()) {
					array = (Array) e1.nextElement();
					progressMax += array.getLogicalDriveCount();
				}
				configStatusDialog = new ConfigStatusDialog(launch);
				configStatusDialog.setProgressMaximum(progressMax);
				configStatusDialog.setVisible(true);
				arrays = vArrays.elements();
				while (arrays.hasMoreElements()) {
					array = (Array) arrays.nextElement();
					vlds = array.getLogicalDriveCollection(null);
					deletedSnapshots = new Vector();
					ldEnum = vlds.elements();
					while (ldEnum.hasMoreElements()) {
						stLd = (StorageBasicLogicalDrive) ldEnum.nextElement();
						// Drives with snapshot type 2 are deleted in this first pass and
						// collected, so removeAll drops them from vlds before the second pass and
						// they are not deleted twice.
						if (stLd.getSnapshotType() == 2) {
							Object[] ldArgs = new Object[1];
							ldArgs[0] = stLd.getLogicalDriveName();
							configStatusDialog.setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusDeleteLDs", ldArgs));
							ret = dp.deleteLogDrv(adapter.getID(), stLd.getID());
							// Only the first nonzero return code is kept, and later deletions
							// still run, so one failure does not stop the rest.
							if ((failure == null) && (ret.iReturnCode != 0)) failure = ret;
							deletedSnapshots.addElement(stLd);
						}
					}
					vlds.removeAll(deletedSnapshots);
					ldEnum = vlds.elements();
					while (ldEnum.hasMoreElements()) {
						ld = (LogicalDrive) ldEnum.nextElement();
						Object[] ldArgs = new Object[1];
						ldArgs[0] = ld.getLogicalDriveName();
						configStatusDialog.setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusDeleteLDs", ldArgs));
						// The first failed logical drive or array deletion is kept and checked
						// below.
						ret = dp.deleteLogDrv(adapter.getID(), ld.getID());
						if ((failure == null) && (ret.iReturnCode != 0)) failure = ret;
					}
					Object[] arrayArgs = new Object[1];
					arrayArgs[0] = array.getArrayName();
					configStatusDialog.setInfoLabelAndIncrement(JCRMUtil.makeNLSString("configStatusDeleteArray", arrayArgs));
					// The array is deleted after its drives whether or not those drive deletions
					// succeeded.
					ret = dp.deleteArray(adapter.getID(), array.getID());
					if ((failure == null) && (ret.iReturnCode != 0)) failure = ret;
				}
				configStatusDialog.setVisible(false);
				// With no failure, ret holds the result of the last call made, which is the final
				// array deletion, or the fresh StorRet when there were no arrays.
				if (failure != null) ret = failure;
			} else { // Delete all the arrays at once
				// Non-enclosure adapters get one call for all arrays and no progress dialog.
				ret = dp.deleteAllArrays(adapter.getID());
			}
			String msg = new String("guiEventErrDeleteArrays");
			// A NimitzStorageEnclosure reporting API return code 16 gets the arrays-in-use message
			// key instead of the generic one.
			if ((adapter instanceof NimitzStorageEnclosure) && (ret.iAPIReturnCode == 16)) {
				msg = new String("guiEventErrArraysInUse");
			}
			// When checkRC returns false, the success path runs: an informational event carrying
			// the adapter's event ID is raised and every view is refreshed.
			if (OpFailedDialog.checkRC(ret, launch, msg, null, msg, args, dp, adapter.getAdjustedID()) == false) {
				String s = JCRMUtil.makeNLSString("guiEventInfDeleteArrays", args);
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfDeleteArrays", args, s, adapter.getID()));
				launch.refreshAllViews(false);
			}
		}
	}

	/**
	 * Releases the input block taken at the start of actionPerformedImpl.
	 */
	protected void finallyImpl() {
		launch.blockInput(false);
	}

	/**
	 * Get the context for this help topic.
	 * 
	 * @return the help context.
	 */
	public String getHelpContext() {
		return "helpDeleteArraysAction";
	}
}
