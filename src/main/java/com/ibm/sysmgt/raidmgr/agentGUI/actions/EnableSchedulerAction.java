/*
 * Toggles the agent's job scheduler and keeps the action's label matched to the current state. The
 * constructor and setSchedulerEnabled choose the disable text when the scheduler is on and the
 * enable text when it is off. actionPerformedImpl flips the live state through the schedule
 * manager and then reloads the job list shown in the schedule panel.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.Action;

public
class EnableSchedulerAction  extends AbstractRaidAction
{
    private ManagementAgentGUI gui;

    /**
     * true means the scheduler is currently running, so the action offers to disable it; false
     * offers to enable it. The icon is "blank.gif" in both cases.
     */
    public EnableSchedulerAction(ManagementAgentGUI guiIN, boolean enabled)
    {
        setAsynchronous(true);

        gui = guiIN;
        if (enabled)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("scheduleActionDisable"));
            putValue("JCRMMnemonicKey",
                     new Character(JCRMUtil.getNLSString(
                         "scheduleActionDisableShortcut").charAt(0)));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("scheduleActionEnable"));
            putValue("JCRMMnemonicKey",
                     new Character(JCRMUtil.getNLSString(
                         "scheduleActionEnableShortcut").charAt(0)));
        }
        putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
    }

    /**
     * Updates the label and mnemonic only, without any remote call.
     */
    public void setSchedulerEnabled(boolean enabled)
    {
        if (enabled)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("scheduleActionDisable"));
            putValue("JCRMMnemonicKey",  new Character(JCRMUtil.getNLSString("scheduleActionDisableShortcut").charAt(0)));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("scheduleActionEnable"));
            putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("scheduleActionEnableShortcut").charAt(0)));
        }
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        try
        {
            // The current state is read at click time, and its inverse is sent; for example, true
            // from the GUI results in setSchedulerEnabled(false).
            boolean enabled = gui.getSchedulerEnabled();
            gui.getScheduleManager().setSchedulerEnabled( !enabled);
            // The job list is reloaded only when the toggle call returned normally. A
            // RemoteException skips straight to the error dialog.
            gui.getSchedulePanel().refreshJobList();
        }
        catch (RemoteException e)
        {
            gui.showRemoteErrorDialog();
        }
    }
}
