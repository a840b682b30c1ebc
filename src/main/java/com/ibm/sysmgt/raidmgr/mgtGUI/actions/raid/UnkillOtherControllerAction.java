/*
 * Sends an unkillOtherController request for one controller of a storage enclosure. The
 * constructor takes dp and launch from the enclosure's raid system and sets the enabled state once
 * from the controller and enclosure state. actionPerformedImpl blocks input, asks for confirmation
 * and sends StorageControllerParms built from the enclosure and controller IDs. On success it
 * posts a client information event and refreshes all views; finallyImpl removes the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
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

public class UnkillOtherControllerAction
    extends AbstractRaidAction
    implements Constants {
  private Launch launch;
  private StorageController controller;
  private StorageEnclosure enclosure;
  private GUIDataProc dp;

  /**
   * The enclosure must be non-null because both GUI fields are read through it; the controller may
   * be null, which only leaves the action disabled.
   */
  public UnkillOtherControllerAction(StorageEnclosure enclosureIN,
                                     StorageController controllerIN) {
    super("actionControllerUnkillOther", "blank.gif");
    setAsynchronous(true);

    controller = controllerIN;
    enclosure = enclosureIN;
    dp = ( (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp"));
    launch = (Launch) enclosure.getRaidSystem().getGUIfield("launch");

    // only possible when exactly one controller of a non-standalone enclosure works
    setEnabled(controller != null &&
               launch != null &&
               ! controller.isStandAlone()
               && enclosure.getWorkingControllers().size() == 1);
  }

  protected void actionPerformedImpl(ActionEvent evt) {
    launch.blockInput(true);
    Object[] args = {controller.getEventID()};
    // The prompt substitutes the controller's event ID, the same args later used in the failure
    // and success messages.
    String s = JCRMUtil.makeNLSString("confirmUnkillOtherController", args);
    int result = JCRMDialog.showConfirmDialog(launch, s,
					     JCRMUtil.getNLSString("confirm"),
					     0, 1);
    if(result == 0) {
      // The request identifies the controller by the enclosure ID plus the controller ID.
      StorageControllerParms parms = new StorageControllerParms(enclosure.getID(), controller.getID());
      StorRet ret = dp.unkillOtherController(parms);
      if(!OpFailedDialog.checkRC(ret, launch,
				 "guiEventErrUnkillOtherController", null,
				 "guiEventErrUnkillOtherController", args,
				 dp, controller.getAdjustedID())) {
	// The success text is formatted here and sent together with its key, the same args and the
	// controller ID.
	String s2 = JCRMUtil.makeNLSString("guiEventInfUnkillOtherController", args);
	dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1,
                                            "guiEventInfUnkillOtherController", args, s2, controller.getID()));
	launch.refreshAllViews(false);
      }
    }
  }

  protected void finallyImpl() {
    launch.blockInput(false);
  }

  public String getHelpContext() {
    return "helpUnkillOtherControllerAction";
  }

}
