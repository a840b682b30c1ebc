/*
 * Toggles SNMP traps on the agent and keeps the action's label matched to the current state. The
 * constructor and setSNMPTrapsEnabled choose the disable text when traps are on and the enable
 * text when they are off. actionPerformedImpl reads the live state from the GUI and sends its
 * inverse to the SNMP manager.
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
class EnableSNMPTrapsAction  extends AbstractRaidAction
{
    protected ManagementAgentGUI gui;

    /**
     * The enabled flag is the present trap state: true produces the disable label and false
     * produces the enable label. The icon is "blank.gif" either way.
     */
    public EnableSNMPTrapsAction(ManagementAgentGUI guiIN, boolean enabled)
    {
        setAsynchronous(true);

        gui = guiIN;
        if (enabled)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("snmpActionDisable"));
            putValue("JCRMMnemonicKey",  new Character(JCRMUtil.getNLSString("snmpActionDisableShortcut").charAt(0)));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("snmpActionEnable"));
            putValue("JCRMMnemonicKey",
                     new Character(JCRMUtil.getNLSString(
                         "snmpActionEnableShortcut").charAt(0)));
        }
        putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
    }

    /**
     * Changes only the label and mnemonic to match the given state. The manager is not called.
     */
    public void setSNMPTrapsEnabled(boolean enabled)
    {
        if (enabled)
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("snmpActionDisable"));
            putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("snmpActionDisableShortcut").charAt(0)));
        }
        else
        {
            putValue(Action.NAME, JCRMUtil.getNLSString("snmpActionEnable"));
            putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("snmpActionEnableShortcut").charAt(0)));
        }
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        try
        {
            // The state is fetched fresh on each click, so a constructor flag that has gone stale
            // does not affect which way the toggle goes. The label is left as it is.
            boolean enabled = gui.getSNMPTrapsEnabled();
            gui.getSNMPManager().setSNMPTrapsEnabled( !enabled);
        }
        catch (RemoteException e)
        {
            // A remote error shows the shared error dialog, and no state is changed locally.
            gui.showRemoteErrorDialog();
        }
    }
}
