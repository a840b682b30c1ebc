/*
 * Action that clears SNMP events through the GUI manager after the user confirms. The constructor
 * chooses the icon path from whether SNMP traps are currently enabled. setSNMPTrapsEnabled later
 * sets one of the shared static icons from ManagementAgentGUI. A RemoteException from the clear
 * call is reported through the GUI's remote-error dialog instead of being thrown.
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
 * Clear SNMP Events action.
 */
public class ClearSnmpEventsAction extends AbstractRaidAction {
   private ManagementAgentGUI gui;

   public ClearSnmpEventsAction( ManagementAgentGUI gui ) {
      super("snmpTitleAbbrev", gui.getSNMPTrapsEnabled() ? "agent/snmpman.gif" : "agent/snmpoff.gif");
      // Marks the action as asynchronous in the AbstractRaidAction base.
      setAsynchronous(true);
      putValue( "JCRMMnemonicKey",
                new Character( JCRMUtil.getNLSString("snmpTitleShortcut").charAt(0) ));
      this.gui = gui;
   }
   
   public void setSNMPTrapsEnabled( boolean enabled ) {
      putValue( Action.SMALL_ICON,
                (enabled ? ManagementAgentGUI.snmpOnIcon
                 : ManagementAgentGUI.snmpOffIcon) );
   }
   
   public void actionPerformedImpl(ActionEvent evt) {
       int yesNo = JCRMDialog.showConfirmDialog( gui,
                                                 JCRMUtil.getNLSString("confirmSNMPEventClear"),
                                                 JCRMUtil.getNLSString("confirm"),
                                                 0 );
       // Only a return value of 0 from the confirmation leads to the clear call.
       if (yesNo == 0) {
           try {
               gui.getGUIManager().clearSNMPEvents();
           }
           catch (RemoteException e) {
               gui.showRemoteErrorDialog();
           }
       }
   }
}
