/*
 * Handles mouse input on the SNMP host table that an SNMPPanel holds, reaching the table, its
 * model, the SNMP manager and the popup menu through the panel's getters. A double click on a host
 * row opens a dialog. On the last-trap column that is the last-event dialog; on any other column
 * it is the host property dialog, filled from that row's record. A right-button release shows the
 * panel's popup menu at the pointer, and other releases below the last row clear the selection.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SNMPHostPropertyDialog;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

public class SNMPPanelMouseListener extends MouseAdapter {

    /**
     * Panel that supplies the table, model, manager and popup; it is set once in the constructor
     * and read on every event.
     */
    SNMPPanel tablePanel;

    //------------------------------------------------------------------------------
    public SNMPPanelMouseListener(SNMPPanel tablePanel) {
        this.tablePanel = tablePanel;
    }

    //------------------------------------------------------------------------------
    public void mouseClicked(MouseEvent ev) {
        // rowAtPoint gives -1 when the click lands below the last row, which the double-click
        // branch uses to ignore empty space.
        int row = tablePanel.getSNMPTable().rowAtPoint(ev.getPoint());
        TableColumnModel columnModel = tablePanel.getSNMPTable().getColumnModel();
        int viewColNum = columnModel.getColumnIndexAtX(ev.getX());
        // The view index is mapped to the model index so the LAST_TRAP_SENT test still holds after
        // columns are dragged into another order. For example, if that column is moved to view
        // position 0, viewColNum is 0 but dataColNum stays 4.
        int dataColNum = tablePanel.getSNMPTable().convertColumnIndexToModel(viewColNum);

        if (ev.getClickCount() >= 2) //double clicked or more
				{
            if (row == -1) //clicked on blank space
					{
                return;
            }

            // getRow returns null when the index is outside the list of non-deleted hosts, so that
            // case ends here without a dialog.
            SNMPHostIntf rec = tablePanel.getTableModel().getRow( row);
            if (rec == null) {
                return;
            }

            if (dataColNum == SNMPTableModel.LAST_TRAP_SENT) {
                // The dialog is parented to the table, and dispose is called once setVisible
                // returns.
                LastEventDlg dlg = new LastEventDlg( tablePanel.getSNMPTable());
                dlg.setVisible(true);
                dlg.dispose();
            } else {
                // Fields are copied from the clicked record; the int port is turned into text for
                // the dialog's port field.
                SNMPHostPropertyDialog dlg = new SNMPHostPropertyDialog(tablePanel, tablePanel.getSNMPManager());
                dlg.setHostname(rec.getHostname());
                dlg.setIPAddress(rec.getAddress());
                dlg.setPortNo(String.valueOf(rec.getPort()));
                dlg.setCommunity(rec.getCommunity());
                dlg.enableFields(true);
                dlg.setVisible(true);
                dlg.dispose();
            }
        }
    }

    public void mouseReleased(MouseEvent ev) {
        int row = tablePanel.getSNMPTable().rowAtPoint(ev.getPoint());

        int modifiers = ev.getModifiers();
        // BUTTON3_MASK marks the right button; the popup opens on release and the event is
        // consumed so later handling does not act on it.
        if ((modifiers & InputEvent.BUTTON3_MASK) != 0) {
            tablePanel.getPopupMenu().show(ev.getComponent(), ev.getX(), ev.getY());
            ev.consume();
            return;
        }
        // A release that is not part of a double click and lands below the rows clears the
        // selection. Releases of a double click do nothing here and leave the work to
        // mouseClicked.
        if (ev.getClickCount() != 2) {
            if (row == -1) //clicked on blank space
            {
                tablePanel.getSNMPTable().clearSelection();
            }
            return;
        }
    }
}
