/*
 * Opens the last-event detail dialog for the notification row selected in a table. It does nothing
 * when no row is selected or when the model has no record for it. The two constructors differ only
 * in where the mnemonic comes from: the label text, or a separate shortcut key.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationTableModel;
import com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.JTable;

public class LastEventDetailAction extends AbstractRaidAction {

    private JTable table;

    public LastEventDetailAction(JTable table, String textKey) {
        super(textKey, "blank.gif");
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString(textKey).charAt(0)));
        this.table = table;
    }

    public LastEventDetailAction(JTable table, String textKey, String shortCutKey) {
        super(textKey, "blank.gif");
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString(shortCutKey).charAt(0)));
        this.table = table;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // getSelectedRow returns -1 when nothing is selected, which ends the action quietly.
        int row = table.getSelectedRow();
        if (row == -1) {
            return;
        }
        // The table model must be a NotificationTableModel or the cast throws. The record is only
        // checked for null, and the dialog receives the table itself.
        AlertListenerRecord rec = ((NotificationTableModel)table.getModel()).getRow(row);
        if (rec == null) {
            return;
        }
        LastEventDlg dlg = new LastEventDlg(table);
        dlg.setVisible(true);
        // The dialog is disposed as soon as setVisible returns.
        dlg.dispose();
    }
}
