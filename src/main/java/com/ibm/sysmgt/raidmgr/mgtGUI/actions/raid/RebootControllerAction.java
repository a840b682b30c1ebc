/*
 * Restarts a storage controller after a yes/no confirmation. The constructor reads dp and launch
 * from the enclosure's raid system. On confirmation it sends dp.rebootController. When checkRC
 * reports no failure, it posts an info event and refreshes all views. Input stays blocked from the
 * start of the action until finallyImpl.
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

import javax.swing.JOptionPane;

/**
 *  RebootControllerAction.java
 *
 *  Reboots the selected controller.
 */

public class RebootControllerAction extends AbstractRaidAction
                                    implements Constants {
    private Launch launch;
    private StorageController controller;
    private StorageEnclosure enclosure;
    private GUIDataProc dp;


    /* -------------------------------------------------------------
     * RebootControllerAction constructor
     * -------------------------------------------------------------
     */

    public RebootControllerAction(StorageEnclosure enclosureIN,
                                 StorageController controllerIN){
        super("actionControllerRestart", "blank.gif");
        setAsynchronous(true);
        controller = controllerIN;
        enclosure = enclosureIN;
        dp = (GUIDataProc) (enclosure.getRaidSystem().getGUIfield("dp"));
        launch = (Launch) (enclosure.getRaidSystem().getGUIfield("launch"));
        // Enabled only for a controller with status 0 and a launch window; testing for null first
        // keeps getStatus from being called on a null controller.
        setEnabled( controller != null && launch != null
                    && controller.getStatus() == 0);
    }


    /* -------------------------------------------------------------
     * actionPerformedImpl method - reboots the selected controller
     * -------------------------------------------------------------
     */

    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        // The same args, holding the controller's event ID, fill the confirmation text, the error
        // messages and the info event.
        Object[] args = {controller.getEventID()};
        String s = JCRMUtil.makeNLSString(
            "confirmControllerRestart", args);

        // Ask the user if they are really sure
        int optionChosen = JCRMDialog.showConfirmDialog(
            launch, s,
            JCRMUtil.getNLSString("confirm"), 
            JOptionPane.YES_NO_OPTION, 
            JOptionPane.INFORMATION_MESSAGE);

        // If yes, reboot the controller
        if (optionChosen == JOptionPane.YES_OPTION) {
            // The request names the enclosure and the controller by their IDs.
            StorageControllerParms parms =
                new StorageControllerParms(enclosure.getID(),
                                           controller.getID());
            StorRet ret = dp.rebootController(parms);

            // Errors are reported against the controller's adjusted ID, while the info event below
            // carries its plain ID.
            if (OpFailedDialog.checkRC(
                ret, launch, "guiEventErrControllerRestart", null,
                "guiEventErrControllerRestart", args, dp,
                controller.getAdjustedID())
                    == false) {
                // The info text is built here with makeNLSString and passed to the event along
                // with its key and args.
                String s2 = JCRMUtil.makeNLSString(
                    "guiEventInfControllerRestart", args);
                dp.getManagedSystem().clientGeneratedAlert(new
                    ClientRaidEvent(
                    dp.getServerName(), 1,
                    "guiEventInfControllerRestart", args, s2,
                    controller.getID()));

                launch.refreshAllViews(false);
            }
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
        return "helpRebootControllerAction";
    }
}
