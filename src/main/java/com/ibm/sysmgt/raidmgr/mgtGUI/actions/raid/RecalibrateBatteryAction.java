/*
 * Offers a recalibrate-battery command for one adapter. The constructor fetches the shared GUI
 * data processor and launcher from the adapter's RAID system. It then decides whether the action
 * appears at all and whether it is enabled. When run, it blocks GUI input, asks for confirmation
 * and sends the request through the data processor. On success it raises a client-side
 * informational event and refreshes every view, and finallyImpl lifts the input block afterwards.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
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
 * <!-- RecalibrateBatteryAction -->
 * <p>Description: This action will control the recalibrate battery action for Adapters in the JCRM tree.
 **/
public class RecalibrateBatteryAction extends AbstractRaidAction implements Constants {
	
	/**
	 * Launcher taken from the adapter's RAID system GUI fields; it owns the dialogs, the input
	 * blocking and the view refresh used below.
	 */
	private Launch launch;
	private Adapter adapter;
	/**
	 * Data processor that carries the recalibrate request and delivers the success event to the
	 * managed system.
	 */
	private GUIDataProc dp;
	
	/**
	 * <!-- constructor -->
	 */
	public RecalibrateBatteryAction(Adapter adapter) {
		super("actionControllerRecalibrateBattery", "blank.gif");
		setAsynchronous(true);
		this.adapter = adapter;
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");

		// The action stays in the menu only if the launcher was found, the adapter supports
		// feature 72, the OEM parameters report batteries and a battery cache is installed.
		// Failing any test hides the action instead of just greying it out.
		if( (adapter != null && launch != null) &&
				( adapter.supports(72) ) &&
				( JCRMUtil.getOEMParameters().hasBatteries() ) &&
				( adapter.isBatteryCacheInstalled() ) ) {
			// Inside that context, enablement follows whether the adapter reports its battery as
			// ready for recalibration.
			setEnabled(adapter.isBatteryReadyForRecalibreate());
		} else {
			setValidInContext(false);
		}
	}

	/**
	 * <!-- actionPerformedImpl -->
	 * @see java.awt.event.ActionListener#actionPerformed
	 * <p>
	 * Inherited
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);
		// The adapter's event ID fills the confirmation text and is reused for the error dialog
		// and the success event.
		Object[] args = { adapter.getEventID() };
		String s = JCRMUtil.makeNLSString("confirmRecalibrateBatteryController", args);

		int result = JCRMDialog.showConfirmDialog(launch, s,
			JCRMUtil.getNLSString("confirm"),
			0,
			1);

		// Only a dialog result of 0 goes on; any other answer returns without contacting the
		// adapter.
		if (result == 0) {
			AdapterParms parms = new AdapterParms(adapter.getID());
			StorRet ret = dp.recalibrateBattery(parms);

			// A false result from checkRC is taken as success, and only then are the alert and the
			// refresh done; a true result skips both.
			if (!OpFailedDialog.checkRC(ret, launch, 
					"guiEventErrCalibrateBatteryController", null, "guiEventErrCalibrateBatteryController", args, dp, adapter.getAdjustedID()) ) {
				String s2 = JCRMUtil.makeNLSString("guiEventInfCalibrateBatteryController", args);
				dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(), 
						1,  "guiEventInfCalibrateBatteryController", args, 
						s2, adapter.getID()) );

				launch.refreshAllViews(false);
			}
		} 
	}

	/**
	 * <!-- finallyImpl -->
	 * <p>
	 * Inherited
	 */
	protected void finallyImpl() {
		// Releases the input block taken at the start of actionPerformedImpl.
		launch.blockInput(false);
	}

	/**
	 * <!-- getHelpContext -->
	 * <p>
	 * Inherited
	 */
	public String getHelpContext() {
		return "helpRecalibrateBattery";
	}
}
