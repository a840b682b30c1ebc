/*
 * Toggles SMTP email messages on the agent and keeps the action's label matched to the current
 * state. The constructor and setSMTPMessagesEnabled pick the disable text when messages are on and
 * the enable text when they are off. actionPerformedImpl flips the live state through the SMTP
 * manager and then reloads the panel's recipient list.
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
class EnableSMTPMessagesAction  extends AbstractRaidAction
{
    protected ManagementAgentGUI gui;

    /**
     * A true flag means messages are currently on, so the action is labelled as the disable
     * command, and false means the reverse. The icon is "blank.gif" for both states.
     */
    public EnableSMTPMessagesAction(ManagementAgentGUI guiIN, boolean enabled)
    {
        setAsynchronous(true);

        gui = guiIN;
        if (enabled)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("smtpActionDisable"));
            putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("smtpActionDisableShortcut").charAt(0)));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("smtpActionEnable"));
            putValue("JCRMMnemonicKey",
                     new Character(JCRMUtil.getNLSString(
                         "smtpActionEnableShortcut").charAt(0)));
        }
        putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
    }

    /**
     * Updates only the label and mnemonic. No remote call is made here.
     */
    public void setSMTPMessagesEnabled(boolean enabled)
    {
        if (enabled)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("smtpActionDisable"));
            putValue("JCRMMnemonicKey",new Character(JCRMUtil.getNLSString("smtpActionDisableShortcut").charAt(0)));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("smtpActionEnable"));
            putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("smtpActionEnableShortcut").charAt(0)));
        }
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        try
        {
            // The current state comes from the GUI at click time, and its inverse is sent to the
            // manager; for example, false becomes true.
            boolean enabled = gui.getSMTPMessagesEnabled();
            gui.getSMTPManager().setSMTPMessagesEnabled( !enabled);
            // The recipient list is reloaded only after the switch succeeds. A RemoteException
            // from either earlier call skips this step.
            gui.getSMTPPanel().refreshSMTPHostList();
        }
        catch (RemoteException e)
        {
            // Any remote failure in the toggle or the reload ends in the shared error dialog.
            gui.showRemoteErrorDialog();
        }
    }
}
