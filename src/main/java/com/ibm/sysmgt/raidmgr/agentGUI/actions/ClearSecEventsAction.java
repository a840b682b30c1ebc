/*
 * Action that clears security events through the GUI manager once the user confirms. Its icon
 * tracks whether security is enabled: the constructor chooses an image path from the GUI's current
 * state, and setSecurityEnabled later sets one of the shared static icons from ManagementAgentGUI.
 * A RemoteException from the clear call opens the GUI's remote-error dialog.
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
 * Clear Security Events action.
 */
public class ClearSecEventsAction extends AbstractRaidAction {
   private ManagementAgentGUI gui;

   public ClearSecEventsAction( ManagementAgentGUI gui ) {
       super("secTitleAbbrev", gui.getSecurityEnabled() ? "agent/secman.gif" : "agent/smanoff.gif");
       // Marks the action as asynchronous in the AbstractRaidAction base.
       setAsynchronous(true);
       putValue( "JCRMMnemonicKey",
                 new Character( JCRMUtil.getNLSString("secTitleShortcut").charAt(0) ));
       this.gui = gui;
   }
   
   public void setSecurityEnabled( boolean enabled ) {
       putValue( Action.SMALL_ICON,
                 (enabled ? ManagementAgentGUI.securityOnIcon
                  : ManagementAgentGUI.securityOffIcon) );
   }
   
   public void actionPerformedImpl(ActionEvent evt) {
       int yesNo = JCRMDialog.showConfirmDialog( gui,
                                                 JCRMUtil.getNLSString("confirmSCEventClear"),
                                                 JCRMUtil.getNLSString("confirm"),
                                                 0 );
       // Only a return value of 0 from the confirmation leads to the clear call.
       if (yesNo == 0) {
           try {
               gui.getGUIManager().clearSecurityEvents();
           }
           catch (RemoteException e) {
               gui.showRemoteErrorDialog();
           }
       }
   }
}
