/*
 * Toggles alert notifications on the management agent and keeps the action's label matched to the
 * current state. The constructor and setNotificationsEnabled both choose between the disable and
 * enable texts from a flag. actionPerformedImpl reads the live state from the GUI and asks the
 * notification manager to switch to the opposite state.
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
class EnableNotificationsAction  extends AbstractRaidAction
{
    private ManagementAgentGUI gui;

    /**
     * The flag is the current state: true labels the action as the disable command, and false
     * labels it as the enable command. The icon is fixed to "blank.gif" for both states.
     */
    public EnableNotificationsAction(ManagementAgentGUI guiIN, boolean enabled)
    {
        setAsynchronous(true);

        gui = guiIN;
        if (enabled)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("notActionDisable"));
            putValue("JCRMMnemonicKey",
                     new Character(JCRMUtil.getNLSString(
                         "notActionDisableShortcut").charAt(0)));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("notActionEnable"));
            putValue("JCRMMnemonicKey",
                     new Character(JCRMUtil.getNLSString(
                         "notActionEnableShortcut").charAt(0)));
        }
        putValue(Action.SMALL_ICON,JCRMImageIcon.getIcon("blank.gif"));
    }

    /**
     * Relabels the action only. It does not contact the notification manager, so the label follows
     * whatever state the caller reports.
     */
    public void setNotificationsEnabled(boolean enabled)
    {
        if (enabled)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("notActionDisable"));
            putValue("JCRMMnemonicKey",
                     new Character(JCRMUtil.getNLSString(
                         "notActionDisableShortcut").charAt(0)));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("notActionEnable"));
            putValue("JCRMMnemonicKey",
                     new Character(JCRMUtil.getNLSString(
                         "notActionEnableShortcut").charAt(0)));
        }
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        try
        {
            // The state is read at click time, not taken from the constructor flag. For example,
            // if the GUI reports true, false is sent to the manager. The label is not changed
            // here.
            boolean enabled = gui.getNotificationsEnabled();
            gui.getNotificationManager().setNotificationsEnabled( !enabled);
        }
        catch (RemoteException e)
        {
            // A remote failure leaves the label untouched and shows the shared error dialog.
            gui.showRemoteErrorDialog();
        }
    }
}
