/*
 * Opens a host property dialog bound to the panel's notification manager. The dialog is prefilled
 * with the hostname, IP address and port of the alert listener selected in the notification panel.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.HostPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ModifyNotificationEntryAction extends AbstractRaidAction {


    private NotificationPanel notifyPanel;
    /**
     * actionPerformedImpl declares its own local rec, so that method does not set this field.
     */
    private AlertListenerRecord rec;
    public ModifyNotificationEntryAction(NotificationPanel panel) {
        super("notActionModHost", "agent/modhst_s.gif", "agent/modhst_l.gif");
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("notActionModHostShortcut").charAt(0)));
        this.putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("notActionModHost"));
        notifyPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        int row = notifyPanel.getNotificationTable().getSelectedRow();
        // Expects a selected row: the index goes to getRow unchecked, and the record is used
        // without a null check.
        AlertListenerRecord rec = notifyPanel.getTableModel().getRow(row);

        HostPropertyDialog dlg = new HostPropertyDialog(notifyPanel, notifyPanel.getNotificationManager());
        dlg.setHostname(rec.getHostname());
        dlg.setIPAddress(rec.getIpAddress());
        // The port is passed as its decimal text. No enableFields call is made here, unlike the
        // SNMP and SMTP actions.
        dlg.setPortNo(String.valueOf(rec.getPortNo()));
        dlg.setVisible(true);
        dlg.dispose();
    }
}
