/*
 * Handles mouse input for the notification table and its scroll pane. Double-clicks open a dialog
 * for the clicked entry, right-clicks show the panel's popup, and single clicks outside any row
 * clear the selection.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.eventviewer.LastEventDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.HostPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

public class NotificationPanelMouseListener extends MouseAdapter{

    NotificationPanel tablePanel;
    public NotificationPanelMouseListener(NotificationPanel tablePanel){
       this.tablePanel = tablePanel;
    }
    public void mouseClicked(MouseEvent ev){
        // The column is mapped to its model index, so the choice of dialog follows the data column
        // even if columns are reordered; rowAtPoint gives -1 below the last row.
        int row = tablePanel.getNotificationTable().rowAtPoint(ev.getPoint());
        TableColumnModel columnModel = tablePanel.getNotificationTable().getColumnModel();
        int viewColNum = columnModel.getColumnIndexAtX(ev.getX());
        int dataColNum = tablePanel.getNotificationTable().convertColumnIndexToModel(viewColNum);
        // Model column 3 opens the last-event dialog for the table. Any other column opens the
        // host dialog pre-filled from the row's record, with the port number converted to text.
        // Each dialog is disposed right after setVisible returns.
        if (ev.getClickCount() >= 2){     
            if (row == -1){
                return;
            }
            AlertListenerRecord rec = tablePanel.getTableModel().getRow(row);
            if (rec == null){
                return;
            }
            if (dataColNum == 3){
                //last event detail
                LastEventDlg dlg = new LastEventDlg(tablePanel.getNotificationTable());
                dlg.setVisible(true);
                dlg.dispose();
            }else {
                //other column-modify
                HostPropertyDialog dlg = new HostPropertyDialog(tablePanel, tablePanel.getNotificationManager());
                dlg.setHostname(rec.getHostname());
                dlg.setIPAddress(rec.getIpAddress());
                dlg.setPortNo(String.valueOf(rec.getPortNo()));
                dlg.setVisible(true);
                dlg.dispose();
            }
           
        }
        
    }
    public void  mouseReleased(MouseEvent ev)
    {
        int row = tablePanel.getNotificationTable().rowAtPoint(ev.getPoint());
        int m = ev.getModifiers();
        // AWT reports the right mouse button through the META modifier; the popup is shown at the
        // click point in the clicked component's coordinates.
        if ((m&InputEvent.META_MASK) != 0){
            //right click
            tablePanel.getPopupMenu().show(ev.getComponent(),ev.getX(), ev.getY());
            return;
        }
        //single click
        if (ev.getClickCount() != 2){
            if (row == -1){
                tablePanel.getNotificationTable().clearSelection();
            }
            return;
        }
    }
}
