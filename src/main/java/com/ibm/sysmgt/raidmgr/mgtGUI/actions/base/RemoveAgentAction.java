/*
 * Action that removes a storage enclosure's agent after the user confirms, and reports the outcome
 * as an alert. It is labelled with the enclosure's host name and runs asynchronously. Input to the
 * launcher is blocked at the start of a run and released in finallyImpl. After an attempted
 * removal, configuration is reloaded and all views are refreshed.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Removes the agent of a storage enclosure.
 */

public class RemoveAgentAction
        extends AbstractRaidAction {
    private NimitzStorageEnclosure enclosure;
    private Launch launch;
    private GUIDataProc dp;

    public RemoveAgentAction(NimitzStorageEnclosure enclosureIN) {
        // The empty action key is replaced right away by the enclosure host name as the label.
        super("");

        enclosure = enclosureIN;
        launch = (Launch) enclosure.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp");
        putValue(AbstractRaidAction.NAME, enclosure.getHostName());
        setAsynchronous(true);
    }

    /**
     * Invoked when an action occurs.
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        // Input stays blocked until finallyImpl, so it is released even when the user answers No.
        launch.blockInput(true);
        // The same single-argument array fills the confirmation text and both alert messages.
        Object args[] = {enclosure.getHostName()};
        int result = JCRMDialog.showConfirmDialog(launch,
                JCRMUtil.makeNLSString("confirmRemoveAgent", args),
                JCRMUtil.getNLSString("confirm"),
                JOptionPane.YES_NO_OPTION,
                JOptionPane.INFORMATION_MESSAGE);

        if (result == JOptionPane.YES_OPTION) {
            // The parameters carry the enclosure ID. Integer.MAX_VALUE fills the second field.
            StorageControllerParms parms = new StorageControllerParms(enclosure.getID(),
                    Integer.MAX_VALUE);

            StorRet ret = dp.removeEnclosure(parms);
            // A return code of 0 posts severity 1 with the info key. Any other code posts severity
            // 2 with the error key.
            if (ret.iReturnCode == 0) {

                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
                        1,
                        "guiEventInfAgentRemoved",
                        args,
                        JCRMUtil.makeNLSString("guiEventInfAgentRemoved", args),
                        0));
            } else {
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
                        2,
                        "guiEventErrAgentRemoved",
                        args,
                        JCRMUtil.makeNLSString("guiEventErrAgentRemoved", args),
                        0));
            }

            // Configuration is reloaded and views are refreshed on both outcomes, so the display
            // reflects whatever state the removal left.
            dp.getConfig();
            launch.refreshAllViews(false);
        }
    }

    /**
     * Releases the input block taken at the start of actionPerformedImpl.
     */
    protected void finallyImpl() {
        launch.blockInput(false);
    }

    /**
     * Help context used for this action.
     */
    public String getHelpContext() {
        return "helpRemoveEnclosureAction";
    }

}
