/*
 * Removes one FlashCopy agent from a SAN after the user confirms, running asynchronously with
 * console input blocked. The constructor pulls the launch console and dp objects out of the SAN's
 * GUI fields and names the action after the agent's host name. actionPerformedImpl blocks input,
 * asks for confirmation, and calls dp.removeFlashCopyAgent with the agent's IP address and port.
 * It then raises an info or error client event depending on the return code, reloads configuration
 * and refreshes views, and finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzFlashCopyAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class RemoveFlashCopyAgentAction extends AbstractRaidAction {
    private SAN san;
    private NimitzFlashCopyAgent agent;
    private Launch launch;
    private GUIDataProc dp;

    /**
     * Removes a FlashCopy agent from the SAN.
     */
    public RemoveFlashCopyAgentAction(SAN sanIN, NimitzFlashCopyAgent agent) {
        super("");
        this.san = sanIN;
        // Both lookups go through the SAN, so the SAN must already carry "launch" and "dp" GUI
        // fields when this action is built.
        launch = (Launch) san.getGUIfield("launch");
        dp = (GUIDataProc) san.getGUIfield("dp");
        this.agent = agent;
        putValue(Action.NAME, agent.getHostName());

        setAsynchronous(true);
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#actionPerformedImpl(java.awt.event.ActionEvent)
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        // The block is released in finallyImpl, not here, so it spans the confirm dialog and the
        // remote call.
        launch.blockInput(true);

        Object[] args = { agent.getHostName() };
        int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString("confirmRemoveAgent", //$NON-NLS-1$
                args), JCRMUtil.getNLSString("confirm"), //$NON-NLS-1$
                0, 1);
        // Only a result of 0 proceeds; any other answer leaves configuration and views untouched.
        if (result == 0) {
            StorRet ret;
            ret = dp.removeFlashCopyAgent(agent.getIpAddress(), agent.getPort());
            // A return code of 0 picks the guiEventInf key with 1 as the event's second argument;
            // any other code picks the guiEventErr key with 2.
            if (ret.iReturnCode == 0) {
                dp.getManagedSystem().clientGeneratedAlert(
                        new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfAgentRemoved", //$NON-NLS-1$
                                args, JCRMUtil.makeNLSString("guiEventInfAgentRemoved", args), //$NON-NLS-1$
                                0));
            } else {
                dp.getManagedSystem().clientGeneratedAlert(
                        new ClientRaidEvent(dp.getServerName(), 2, "guiEventErrAgentRemoved", //$NON-NLS-1$
                                args, JCRMUtil.makeNLSString("guiEventErrAgentRemoved", args), //$NON-NLS-1$
                                0));
            }
            // Runs after either event, so the views are rebuilt from freshly read configuration
            // whether or not the removal succeeded.
            dp.getConfig();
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
        return "helpRemoveEnclosureAction"; //$NON-NLS-1$
    }

}
