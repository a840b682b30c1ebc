/*
 * Resets an adapter's RAID configuration to factory defaults, but first checks its logical drives
 * for operating-system partitions. The constructor takes the data processor and launcher from the
 * adapter's RAID system and sets enablement. actionPerformedImpl blocks input, then either shows
 * an error or asks for confirmation, then calls resetAdapterRaidConfig. On success it raises a
 * client alert and refreshes all views. finallyImpl releases the input block set at the start.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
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
import java.util.Enumeration;

public class FactoryDefaultAction extends AbstractRaidAction implements Constants {
	private Launch launch;
	private Adapter adapter;
	private GUIDataProc dp;

	public FactoryDefaultAction(Adapter adapterIN) {
		super("actionFactoryDefault", "blank.gif");
		setAsynchronous(true);
		this.adapter = adapterIN;
		this.dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		this.launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		// Enabled only when a launcher exists and either adapter.supports(105) holds or the GUI
		// runs in pre-OS mode; whether the action is offered at all depends on
		// adapter.supports(107).
		setEnabled(adapter != null && launch != null && (adapter.supports(105) || Launch.isInPreOSMode()));
		setValidInContext(adapter.supports(107));
	}

	protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);
		boolean anyPartitionedLogicalDrive = false;
		boolean anyPartitionedLogicalDriveUnknown = false;
		// Sorts every logical drive into two flags. A drive with a known partition sets the first;
		// a drive whose partition state is unknown sets the second; a known, unpartitioned drive
		// sets neither. E.g. drives {known and partitioned, unknown} set both flags.
		for (Enumeration e = adapter.getLogicalDriveCollection(null).elements(); e.hasMoreElements();) {
			LogicalDrive ld = (LogicalDrive) e.nextElement();
			if (ld.isOSPartitionKnown() && ld.hasOSPartition()) {
				anyPartitionedLogicalDrive = true;
			} else if(!ld.isOSPartitionKnown()) {
				anyPartitionedLogicalDriveUnknown = true;
			}
		}
		// A known partition blocks the reset only outside pre-OS mode; in pre-OS mode the code
		// goes on to the confirmation even with partitioned drives.
		if (anyPartitionedLogicalDrive && !Launch.isInPreOSMode()) {

			StringBuffer message = new StringBuffer(JCRMUtil.getNLSString("logicalDrivesPartitioned"));
			message.append(JCRMUtil.nls("logicalDriveCannotDelete"));
			message.append(JCRMUtil.nls("logicalDriveRemovePartition"));
			JCRMDialog.showMessageDialog(launch, message.toString(), JCRMUtil.getNLSString("error"), 0);

		} else {

			// The possible-partition warning is passed as a message argument and is empty when
			// every drive's partition state is known.
			String warning = anyPartitionedLogicalDriveUnknown ? JCRMUtil.nls("logicalDrivesMaybePartitioned") : "";
			Object[] warnArg = { warning };
			int result = JCRMDialog.showConfirmDialog(launch,
					JCRMUtil.nls("confirmFactoryDefault", warnArg),
					JCRMUtil.nls("confirm"),
					0,
					1,
					2);

			// Only a result of 0 proceeds; any other dialog result leaves the configuration
			// untouched.
			if (result == 0) {
				StorRet ret = dp.resetAdapterRaidConfig(adapter.getID(), true);
				Object[] args = { adapter.getEventID() };

				// checkRC receives the error keys, the adapter's event ID and its adjusted ID; the
				// success alert and view refresh run only when it returns false.
				if (!OpFailedDialog.checkRC(ret, 
						launch, 
						"guiEventErrFactoryDefault", null,
						"guiEventErrFactoryDefault", args, 
						dp, 
						adapter.getAdjustedID())) {

					String message = JCRMUtil.makeNLSString("guiEventInfFactoryDefault", args);
					dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfFactoryDefault", args, message, adapter.getID()));
					launch.refreshAllViews(false);
				}
			}
		}
	}

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() {
		return "helpFactoryDefaultAction";
	}
}
