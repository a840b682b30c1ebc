/*
 * Pauses a storage controller after a yes/no confirmation, shows a message the user must dismiss,
 * then unpauses it and refreshes all views. The constructor reads dp and launch from the
 * enclosure's raid system. Input is blocked from the start of actionPerformedImpl until
 * finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 *  PauseControllerAction.java
 *
 *  Pauses the selected controller until the user confirms,
 *  then unpauses it.
 */

public class PauseControllerAction extends AbstractRaidAction
                                   implements Constants {
    private Launch launch;
    private StorageController controller;
    private StorageEnclosure enclosure;
    private GUIDataProc dp;


    /* -------------------------------------------------------------
     * PauseControllerAction constructor
     * -------------------------------------------------------------
     */

    public PauseControllerAction(StorageEnclosure enclosureIN,
                                 StorageController controllerIN) {
        super("actionPauseController", "blank.gif");
        setAsynchronous(true);
        controller = controllerIN;
        enclosure = enclosureIN;
        dp = (GUIDataProc) (enclosure.getRaidSystem().getGUIfield("dp"));
        launch = (Launch) (enclosure.getRaidSystem().getGUIfield("launch"));
        // Because controller != null is tested first, getStatus is never called on a null
        // controller. Launch must be present because every step of the action uses it, and the
        // controller must report status 0.
        setEnabled( controller != null && launch != null && 
                    controller.getStatus() == 0);
    }


    /* -------------------------------------------------------------
     * actionPerformedImpl method - pauses the selected controller
     * and unpauses it afterwards
     * -------------------------------------------------------------
     */

    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        // The controller's event ID fills the confirmation prompt.
        Object[] args = {controller.getEventID()};
        String s = JCRMUtil.makeNLSString(
            "confirmPauseController", args);

        // Ask the user if they are really sure
        int optionChosen = JCRMDialog.showConfirmDialog(
            launch, s,
            JCRMUtil.getNLSString("confirm"), 
            JOptionPane.YES_NO_OPTION, 
            JOptionPane.INFORMATION_MESSAGE);

        // If yes, pause the controller and wait for user's OK
        if (optionChosen == JOptionPane.YES_OPTION) {
            StorageControllerParms parms =
                new StorageControllerParms(enclosure.getID(),
                                           controller.getID());
            StorRet ret = dp.pauseController(parms);
            // A return code of 0 shows the info message, and the unpause below is sent only after
            // that dialog call returns. Any other code shows the opFailedPauseController dialog
            // instead.
            if (ret.iReturnCode == 0) {
                JCRMDialog.showMessageDialog(
                    launch,
                    JCRMUtil.getNLSString("confirmUnpauseController"),
                    JCRMUtil.getNLSString("info"),
                    JOptionPane.INFORMATION_MESSAGE);
            }
            else {
                OpFailedDialog fd =
                    new OpFailedDialog (
                        launch, "opFailedPauseController", null);
                fd.show();
            }
            // The unpause is sent whether the pause succeeded or failed, using new parms with the
            // same enclosure and controller IDs.
            StorageControllerParms parms2 =
                new StorageControllerParms(enclosure.getID(),
                                           controller.getID());
            dp.unpauseController(parms2);
            // The views are refreshed in both cases.
            launch.refreshAllViews(false);
        }
    }

    /**
     * Lifts the input block set at the start of actionPerformedImpl.
     */
    protected void finallyImpl() {
        launch.blockInput(false);
    }

    /**
    * getHelpContext - returns the help context id
    */
    public String getHelpContext() {
        return "helpPauseControllerAction";
    }

}
