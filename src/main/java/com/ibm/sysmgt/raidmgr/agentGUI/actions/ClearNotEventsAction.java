/*
 * Action that clears notification events through the GUI manager after the user confirms. The
 * constructor picks the icon path from whether notifications are currently enabled.
 * setNotificationsEnabled later swaps in the shared static icons held by ManagementAgentGUI. A
 * RemoteException from the clear call is reported through the GUI's remote-error dialog and is not
 * propagated.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.Action;

/**
 * Clear Notification Events action.
 */
public class ClearNotEventsAction extends AbstractRaidAction {
    private ManagementAgentGUI gui;

    public ClearNotEventsAction( ManagementAgentGUI gui ) {
        super("notTitleAbbrev", gui.getNotificationsEnabled()
                  ? "agent/nmanicon.gif" : "agent/nmanoff.gif");
        // Marks the action as asynchronous in the AbstractRaidAction base.
        setAsynchronous(true);
        putValue( "JCRMMnemonicKey", 
                  new Character( JCRMUtil.getNLSString("notTitleShortcut").charAt(0) ));
        this.gui = gui;
    }

    public void setNotificationsEnabled( boolean enabled ) {
        // Only the small icon changes; the label and mnemonic stay as set in the constructor.
        putValue( Action.SMALL_ICON,
                  (enabled ? ManagementAgentGUI.notifyOnIcon
                   : ManagementAgentGUI.notifyOffIcon) );
    }

    public void actionPerformedImpl(ActionEvent evt) {
        int yesNo = JCRMDialog.showConfirmDialog(gui,
                                                 JCRMUtil.getNLSString("confirmNFEventClear"),
                                                 JCRMUtil.getNLSString("confirm"),
                                                 0);
        // Only a return value of 0 from the confirmation goes on to clear; any other value does
        // nothing.
        if (yesNo == 0) {
            try {
                gui.getGUIManager().clearNotificationEvents();
            }
            catch (RemoteException e) {
                gui.showRemoteErrorDialog();
            }
        }
    }
}
