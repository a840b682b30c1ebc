/*
 * Moves ownership of a clustered disk set between owners, as a fail-over or a fail-back depending
 * on the disk set's cluster state. The constructor picks the menu label from that state and caches
 * the adapter, launcher and data processor. actionPerformedImpl blocks input, then chooses the
 * matching message keys and target owner. After confirmation it sends a diskSetAction request; on
 * success it raises a client alert and refreshes views. finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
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

public class FailOverDiskSetAction extends AbstractRaidAction implements Constants {

	private DiskSet diskSet;
	private Adapter adapter;
	private Launch launch;
	private GUIDataProc dp;

	public FailOverDiskSetAction(DiskSet diskSetIN) {
		// Cluster state 1 yields the fail-over label; every other state yields fail-back.
		super(diskSetIN.getClusterState() == 1 ? "actionFailoverDiskSet" : "actionFailbackDiskSet", "blank.gif");
		setAsynchronous(true);
		diskSet = diskSetIN;
		adapter = diskSet.getAdapter();
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
	}

	protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);
		String confirmKey = "";
		String failureKey = "";
		String successKey = "";
		int newOwner = 0;
		
		// The state is read again here rather than taken from the label, so the request follows
		// the state at click time. State 1 maps to owner 2; any other state maps to owner 1.
		if (diskSet.getClusterState() == 1) {
			confirmKey = "confirmDiskSetFailOver";
			failureKey = "guiEventErrFailoverDiskSet";
			successKey = "guiEventInfFailoverDiskSet";
			newOwner = 2;
		} else {
			confirmKey = "confirmDiskSetFailBack";
			failureKey = "guiEventErrFailbackDiskSet";
			successKey = "guiEventInfFailbackDiskSet";
			newOwner = 1;
		}
		int result = JCRMDialog.showConfirmDialog(launch, 
				JCRMUtil.getNLSString(confirmKey),
				JCRMUtil.getNLSString("confirm"),
				0,
				1);		
			
		// Any dialog result other than 0 cancels before anything is sent.
		if (result != 0) {
			return;
		}
		
		// 7 is the ownership-update subcommand
		DiskSetParms parms = new DiskSetParms(adapter.getID(), 7,  diskSet.getID(), null, false, "", newOwner);
		StorRet ret = dp.diskSetAction(parms);
		
		Object[] args = { diskSet.getEventID() };
		// The failure key fills both key arguments for error reporting; the success alert and
		// refresh run only when checkRC returns false.
		if (!OpFailedDialog.checkRC(ret, launch, failureKey, null, failureKey, args, dp, adapter.getAdjustedID())) {
			Object[] successArgs = { diskSet.getEventID() };
			String message = JCRMUtil.makeNLSString(successKey, successArgs);
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, successKey, successArgs, message, adapter.getID()));
			launch.refreshAllViews(false);
		}
		
	}

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() {
		return "helpFailOverDiskSetAction";
	}
}
