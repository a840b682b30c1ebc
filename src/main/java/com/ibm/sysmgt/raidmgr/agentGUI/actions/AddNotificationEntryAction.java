/*
 * Action that opens a new ListenerRecordDialog for the notification panel and that panel's
 * notification manager each time it fires. It reuses the label, icon and shortcut resource keys of
 * the SNMP add-host action, so both look the same in the interface.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ListenerRecordDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class AddNotificationEntryAction extends AbstractRaidAction {

    private NotificationPanel notifyPanel = null;

    public AddNotificationEntryAction( NotificationPanel panel ) {
        super( "notActionAddHost", "agent/addhst_s.gif", "agent/addhst_l.gif" );
        putValue( "JCRMMnemonicKey", 
                  new Character( JCRMUtil.getNLSString("notActionAddHostShortcut").charAt(0) ));
        putValue( Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("notActionAddHost") );
        notifyPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
       // The panel is both the dialog's parent and the source of the manager, so it must be
       // non-null before the action fires.
       ListenerRecordDialog dlg = new ListenerRecordDialog(notifyPanel,
                                    notifyPanel.getNotificationManager());
       dlg.setVisible(true);
       dlg.requestFocus();
    }
}
