/*
 * Switches a storage enclosure to single-controller mode through the data processor. The
 * constructor counts working controllers and marks the action valid in context only for a capable
 * enclosure with exactly one of them. After a confirmation, input is blocked and the request names
 * the enclosure and one working controller. On success the action posts an informational event,
 * fetches the configuration again and refreshes the views.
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
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * Downgrade a storage enclosure with one working controller to single controller mode
 */
public class DowngradeToSingleControllerAction
                extends AbstractRaidAction {

    private Launch launch = null;
    private GUIDataProc dp = null;
    private StorageEnclosure enclosure = null;

    /**
     * Constructor called from the menu
     */
    public DowngradeToSingleControllerAction(StorageEnclosure enclosureIn) {
        super("actionDowngradeToSingleController", "blank.gif");
        this.setAsynchronous(true);

        this.enclosure = enclosureIn;
        this.launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
        this.dp     = (GUIDataProc)enclosure.getRaidSystem().getGUIfield("dp");

        // Validate capabilities of the enclosure and the number of working controllers
        int workingControllers = 0;
        // Any controller whose status is not 4 counts as working. For example, two controllers
        // with one at status 4 give a count of 1, while three controllers with none at status 4
        // give 3.
        Enumeration e = enclosure.enumerateControllers();
        while (e.hasMoreElements()) {
            StorageController controller = (StorageController)e.nextElement();
            if (controller.getStatus() != 4) {
                workingControllers++;
            }
        }

        // Validity needs capabilities 118 and 129 and exactly one working controller, so a count
        // of 0 or 2 hides the action.
        this.setValidInContext(enclosure.supports(118)
                               && enclosure.supports(129)
                               && workingControllers == 1);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#actionPerformedImpl(java.awt.event.ActionEvent)
     */
    @Override
    protected void actionPerformedImpl(ActionEvent evt) {
        // The confirmation comes first, and input is blocked only after the user has answered it.
        int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.nls("confirmDowngradeToSingleController"),
                                                  JCRMUtil.nls("confirm"), 0, 1);
        if (result == 0) {
            launch.blockInput(true);
            Object[] warnArg = {enclosure.getEventID()};
            // The working controller's ID goes into the parameters together with the enclosure ID.
            StorageController controller = enclosure.getAWorkingController();
            StorageControllerParms parms = new StorageControllerParms(enclosure.getID(), controller.getID());
            StorRet ret = new StorRet(-9);
            ret = dp.downgradeToSingleController(parms);
            // The event, configuration fetch and refresh run only when checkRC returns false for
            // the downgrade result.
            if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrDowngradeToSingleController", null, "guiEventErrDowngradeToSingleController", warnArg, dp, enclosure.getAdjustedID())) {
                String s = JCRMUtil.makeNLSString("guiEventInfDowngradeToSingleController", warnArg);
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfDowngradeToSingleController", warnArg, s, enclosure.getID()));
                // The configuration is fetched again before the refresh so the views show the new mode.
                dp.getConfig();
                launch.refreshAllViews(false);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#finallyImpl()
     */
    @Override
    protected void finallyImpl() {
        // Runs whether or not the confirmation led to a blockInput(true) call.
        launch.blockInput(false);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#getHelpContext()
     */
    @Override
    public String getHelpContext() {
        return "helpDowngradeToSingleControllerAction";
    }
}
