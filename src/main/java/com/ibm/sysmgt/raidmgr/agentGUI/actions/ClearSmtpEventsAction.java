/*
 * Action that clears SMTP events once the user confirms. It asks the GUI manager to run the method
 * named "clearSMTPEvents" with a null argument. The icon shows whether SMTP messages are enabled:
 * a path is chosen at construction, and setSMTPMessagesEnabled swaps in the static icons from
 * ManagementAgentGUI. A RemoteException opens the remote-error dialog.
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
 * Clear SMTP Events action.
 */
public class ClearSmtpEventsAction extends AbstractRaidAction {
   private ManagementAgentGUI gui;

   public ClearSmtpEventsAction( ManagementAgentGUI gui ) {
      super("smtpTitleAbbrev", gui.getSMTPMessagesEnabled() ? "agent/smtpman.gif" : "agent/smtpoff.gif");
      // Marks the action as asynchronous in the AbstractRaidAction base.
      setAsynchronous(true);
      putValue( "JCRMMnemonicKey",
                new Character( JCRMUtil.getNLSString("smtpTitleShortcut").charAt(0) ));
      this.gui = gui;
   }
   
   public void setSMTPMessagesEnabled( boolean enabled ) {
      putValue( Action.SMALL_ICON,
                (enabled ? ManagementAgentGUI.smtpOnIcon
                 : ManagementAgentGUI.smtpOffIcon) );
   }
   
   public void actionPerformedImpl(ActionEvent evt) {
       int yesNo = JCRMDialog.showConfirmDialog( gui,
                                                 JCRMUtil.getNLSString("confirmSMTPEventClear"),
                                                 JCRMUtil.getNLSString("confirm"),
                                                 0 );
       // Only a return value of 0 from the confirmation proceeds.
       if (yesNo == 0) {
           try {
               // The call is dispatched by method name, so this string must match the name the
               // manager accepts.
               gui.getGUIManager().invokeMethod("clearSMTPEvents", null);
           }
           catch (RemoteException e) {
               gui.showRemoteErrorDialog();
           }
       }
   }
}
