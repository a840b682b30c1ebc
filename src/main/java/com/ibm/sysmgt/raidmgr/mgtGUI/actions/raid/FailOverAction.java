/*
 * Triggers a cluster fail-over from an active ServeRAID adapter to its passive partner. The
 * constructor enables the action only for adapter mode 2. actionPerformedImpl blocks input and
 * looks up the partner in the cached configuration. It either reports failure or confirms with
 * both adapters' event IDs. sendFailOverCommand then issues failActiveToPassive and, on success,
 * alerts, calls getConfig and refreshes views. finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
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

public class FailOverAction extends AbstractRaidAction implements Constants {
	private ServeRaidAdapter activeAdapter;
	/**
	 * Set by actionPerformedImpl before sendFailOverCommand runs; that method reads it for its
	 * event arguments, so it must not be called before the partner lookup.
	 */
	private ServeRaidAdapter passiveAdapter;
	private Launch launch;
	private GUIDataProc dp;

	public FailOverAction(ServeRaidAdapter adapterIN) {
		super("actionFailOver", "blank.gif");
		setAsynchronous(true);
		activeAdapter = adapterIN;
		launch = (Launch) activeAdapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) activeAdapter.getRaidSystem().getGUIfield("dp");
		setEnabled(activeAdapter.getAdapterMode() == 2);
	}

	protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);
		passiveAdapter = findAdapterPartner();
		// Without a partner the action stops after the message and nothing is sent to the adapter.
		if (passiveAdapter == null) {
			JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("opFailedFailOver1"), JCRMUtil.getNLSString("opFailed"), 0);
			return;
		}

		Object[] args = { activeAdapter.getEventID(), passiveAdapter.getEventID() };
		JCRMUtil.makeNLSString("confirmFailOver", args);

		int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString("confirmFailOver", args), JCRMUtil.getNLSString("confirm"), 0, 1);
		if (result == 0) {
			sendFailOverCommand();
		}
	}

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	/**
	 * Scans the cached configuration rather than a fresh read and returns the first
	 * ServeRaidAdapter whose cluster partner ID equals the active adapter's host ID. Adapters of
	 * other types are skipped. Returns null when no configuration is cached or no adapter matches.
	 */
	private ServeRaidAdapter findAdapterPartner() {
		RaidSystem system = dp.getCachedConfig();
		if (system == null) {
			return null;
		}

		for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();) {
			Adapter adapter = (Adapter) e.nextElement();
			if (adapter instanceof ServeRaidAdapter) {
				ServeRaidAdapter partner = (ServeRaidAdapter) adapter;
				if (partner.getClusterPartnerID().equals(activeAdapter.getHostID())) {
					return partner;
				}
			}
		}

		return null;
	}

	private void sendFailOverCommand() {
		Object[] args = { activeAdapter.getEventID(), passiveAdapter.getEventID() };
		// Only the active adapter's ID is sent; the partner appears only in the error message
		// arguments.
		StorRet ret = dp.failActiveToPassive(activeAdapter.getID());

		if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrFailOver", null, "guiEventErrFailOver", args, dp, activeAdapter.getAdjustedID())) {
			String message = JCRMUtil.getNLSString("eventFailOver");
			// The success event carries no arguments, unlike the error report, which names both
			// adapters.
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "eventFailOver", null, message, activeAdapter.getID()));
			dp.getConfig();
			launch.refreshAllViews(false);
		}
	}

	public String getHelpContext() {
		return "helpFailOverAction";
	}

}
