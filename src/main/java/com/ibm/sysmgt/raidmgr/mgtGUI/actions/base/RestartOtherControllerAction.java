/*
 * Sends a restart-other-controller request for a controller in an enclosure after the user
 * confirms, running asynchronously with console input blocked. Both dp and launch come from the
 * enclosure's RAID system GUI fields. On confirmation, StorageControllerParms built from the
 * enclosure and controller IDs go to dp.restartOtherController. OpFailedDialog.checkRC handles
 * failures, success raises an info client event for the controller and refreshes views, and
 * finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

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

public class RestartOtherControllerAction extends AbstractRaidAction implements Constants {
    private Launch launch;

    private StorageController controller;

    private StorageEnclosure enclosure;

    private GUIDataProc dp;

    /**
     * Constructor for RestartOtherControllerAction.
     */
    public RestartOtherControllerAction(StorageEnclosure enclosureIN, StorageController controllerIN) {
        super("actionControllerRestartOther", "blank.gif"); //$NON-NLS-2$
        setAsynchronous(true);
        controller = controllerIN;
        enclosure = enclosureIN;
        dp = (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp"); //$NON-NLS-1$
        launch = (Launch) enclosure.getRaidSystem().getGUIfield("launch"); //$NON-NLS-1$
        // Enabled only when a controller and launch console are present, the controller is not
        // stand-alone, and the enclosure has exactly two working controllers. For example, if
        // getWorkingControllers holds a single entry, the action stays disabled.
        setEnabled(controller != null && launch != null && !controller.isStandAlone() &&
                enclosure.getWorkingControllers().size() == 2);
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#actionPerformedImpl(java.awt.event.ActionEvent)
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        // Blocked before the dialog, so the block spans the question and the request; finallyImpl
        // undoes it.
        launch.blockInput(true);

        Object[] args = { controller.getEventID() };
        String s = JCRMUtil.makeNLSString("confirmRestartOtherController", args); //$NON-NLS-1$
        int result = JCRMDialog.showConfirmDialog(launch, s, JCRMUtil.getNLSString("confirm"), //$NON-NLS-1$
                0, 1);
        // Declining returns without sending a request; finallyImpl still unblocks input.
        if (result != 0) { return; }
        // Carries both IDs, so the request names the enclosure as well as the controller.
        StorageControllerParms parms = new StorageControllerParms(enclosure.getID(), controller.getID());
        StorRet ret = dp.restartOtherController(parms);
        // The success path runs only when checkRC returns false. Failures are reported with the
        // controller's adjusted ID, while the info event below uses its plain ID.
        if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrRestartOtherController", null, //$NON-NLS-1$
                "guiEventErrRestartOtherController", args, dp, controller.getAdjustedID())) //$NON-NLS-1$
        {
            String s2 = JCRMUtil.makeNLSString("guiEventInfRestartOtherController", args); //$NON-NLS-1$
            dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfRestartOtherController", //$NON-NLS-1$
                            args, s2, controller.getID()));
            launch.refreshAllViews(false);
        }
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#finallyImpl()
     */
    protected void finallyImpl() {
        launch.blockInput(false);

    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#getHelpContext()
     */
    public String getHelpContext() {
        return "helpRestartOtherControllerAction"; //$NON-NLS-1$
    }

}
