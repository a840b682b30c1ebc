/*
 * Offers fail-back for a dual-controller storage enclosure, returning storage pools to the
 * controller each one prefers. The constructor sets visibility from the two controllers'
 * stand-alone flags and enclosure support. It sets enablement from both controllers' status and
 * from failedArraysExist. actionPerformedImpl blocks input and confirms with the enclosure's event
 * ID, then sends failBack through one working controller. On success it raises a client alert,
 * calls getConfig and refreshes all views. finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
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
import java.util.Vector;

public class FailBackAction extends AbstractRaidAction implements Constants {
	private StorageEnclosure enclosure;
	private GUIDataProc dp;
	private Launch launch;

	public FailBackAction(StorageEnclosure enclosureIN) {
		super("actionFailBack", "blank.gif");
		setAsynchronous(true);
		this.enclosure = enclosureIN;
		this.dp = (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp");
		this.launch = (Launch) enclosure.getRaidSystem().getGUIfield("launch");

		Vector controllers = enclosure.getControllerCollection(null);
		// Only an enclosure with exactly two controllers can show the action; with any other count
		// it is marked invalid in context and setEnabled is not called.
		if (controllers.size() == 2) {
			StorageController controller1 = (StorageController) controllers.elementAt(0);
			StorageController controller2 = (StorageController) controllers.elementAt(1);
			setValidInContext(!controller1.isStandAlone() && !controller2.isStandAlone() && enclosure.supports(118));

			// Both controllers must report status 0 and at least one pool must currently sit away
			// from its preferred owner.
			setEnabled(
					controller1.getStatus() == 0
				&& controller2.getStatus() == 0
				&& failedArraysExist()
			);
		} else {
			setValidInContext(false);
		}
	}

	/**
	 * Returns true when at least one array is a NimitzStoragePool whose preferred owner ID differs
	 * from its current controller's ID. Any array that is not such a pool makes it return false at
	 * once, even if an earlier pool already qualified. E.g. pools with (preferred, current) of
	 * (0,0) and (1,0) give true; adding a non-pool array gives false.
	 */
	private boolean failedArraysExist() {
		boolean failedArraysExist = false;
		for (Enumeration arrays = enclosure.enumerateArrays(); arrays
				.hasMoreElements();) {
			Object object = arrays.nextElement();
			if (!(object instanceof NimitzStoragePool)) {
				return false;
			} else {
				NimitzStoragePool array = (NimitzStoragePool) object;
				if (array.getPreferredOwnerID() != array.getController().getID()) {
					failedArraysExist = true;
				}
			}
		}
		return failedArraysExist;
	}

	protected void actionPerformedImpl(ActionEvent evt) {
		launch.blockInput(true);

		Object[] args = { enclosure.getEventID() };
		int result = JCRMDialog.showConfirmDialog(launch,
				JCRMUtil.makeNLSString("confirmFailBack", args),
				JCRMUtil.getNLSString("confirm"), 0,
				1);

		if (result == 0) {
			// The command goes through whichever controller the enclosure reports as working; that
			// controller's ID and the enclosure ID form the parameters.
			StorageController controller = enclosure.getAWorkingController();
			StorageControllerParms parms = new StorageControllerParms(enclosure
					.getID(), controller.getID());

			StorRet ret = dp.failBack(parms);

			// The same event-ID argument array serves both the error report and the success
			// message.
			if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrFailBack",
					null, "guiEventErrFailBack", args, dp, enclosure
							.getAdjustedID())) {
				dp.getManagedSystem().clientGeneratedAlert(
						new ClientRaidEvent(dp.getServerName(),
								1,
								"guiEventInfFailBack", args, JCRMUtil
										.makeNLSString("guiEventInfFailBack",
												args), enclosure.getID()));
				dp.getConfig();
				launch.refreshAllViews(false);
			}
		}
	}

	protected void finallyImpl() {
		launch.blockInput(false);
	}

	public String getHelpContext() {
		return "helpFailBackAction";
	}
}
