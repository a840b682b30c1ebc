/*
 * Action that clears scheduler events after the user confirms. It asks the GUI manager to run the
 * method named "clearScheduleEvents" with a null argument. The initial icon path depends on
 * whether the scheduler is enabled, and setSchedulerEnabled later replaces the icon with one of
 * the shared static icons from ManagementAgentGUI. A RemoteException is shown through the GUI's
 * remote-error dialog.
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
 * Clear Scheduler Events action.
 */
public class ClearSchedulerEventsAction extends AbstractRaidAction {
    private ManagementAgentGUI gui;

    public ClearSchedulerEventsAction( ManagementAgentGUI gui ) {
        super("scheduleTitleAbbrev", gui.getSchedulerEnabled() ? "agent/schedman.gif" : "agent/schedoff.gif");
        // Marks the action as asynchronous in the AbstractRaidAction base.
        setAsynchronous(true);
        putValue( "JCRMMnemonicKey", 
                  new Character( JCRMUtil.getNLSString("scheduleTitleShortcut").charAt(0) ));
        this.gui = gui;
    }

    public void setSchedulerEnabled( boolean enabled ) {
        putValue( Action.SMALL_ICON, (enabled ? ManagementAgentGUI.schedulerOnIcon : ManagementAgentGUI.schedulerOffIcon) );
    }

    public void actionPerformedImpl(ActionEvent evt) {
        int yesNo = JCRMDialog.showConfirmDialog( gui,
                                                  JCRMUtil.getNLSString("confirmSchedulerEventClear"),
                                                  JCRMUtil.getNLSString("confirm"),
                                                  0 );
        // Only a return value of 0 from the confirmation proceeds; otherwise nothing is sent.
        if (yesNo == 0) {
            try {
                // The call is dispatched by method name, so this string must match the name the
                // manager accepts.
                gui.getGUIManager().invokeMethod("clearScheduleEvents", null);
            }
            catch (RemoteException e) {
                gui.showRemoteErrorDialog();
            }
        }
    }
}
