/*
 * Handles mouse input on the scheduler job table through the owning SchedulePanel. A double click
 * on a job row opens a JobPropertyDialog for that job. A right-button release shows the panel's
 * popup menu at the pointer. Any other release below the last row clears the table selection.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.JobPropertyDialog;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

public class SchedulePanelMouseListener extends MouseAdapter {

    SchedulePanel tablePanel;

    //------------------------------------------------------------------------------
    public SchedulePanelMouseListener(SchedulePanel tablePanel) {
        this.tablePanel = tablePanel;
    }

    //------------------------------------------------------------------------------
    public void mouseClicked(MouseEvent ev) {
        // rowAtPoint gives -1 below the last row, which the double-click branch treats as empty
        // space.
        int row = tablePanel.getScheduleTable().rowAtPoint(ev.getPoint());
        TableColumnModel columnModel = tablePanel.getScheduleTable().getColumnModel();
        int viewColNum = columnModel.getColumnIndexAtX(ev.getX());
        tablePanel.getScheduleTable().convertColumnIndexToModel(viewColNum);

        if (ev.getClickCount() >= 2) //double clicked or more
        {
            if (row == -1) //clicked on blank space
            {
                return;
            }

            // A null job ends the handler without opening a dialog.
            Job job = tablePanel.getTableModel().getRow(row);
            if (job == null) {
                return;
            }

            JobPropertyDialog dlg = new JobPropertyDialog(job, tablePanel, true);
            // dispose is called once setVisible returns.
            dlg.setVisible(true);
            dlg.dispose();
        }
    }

    public void mouseReleased(MouseEvent ev) {
        int row = tablePanel.getScheduleTable().rowAtPoint(ev.getPoint());

        int modifiers = ev.getModifiers();
        // A right-button release opens the popup; consuming the event stops later handling of it.
        if ((modifiers & InputEvent.BUTTON3_MASK) != 0) {
            tablePanel.getPopupMenu().show(ev.getComponent(), ev.getX(), ev.getY());
            ev.consume();
            return;
        }
        // Releases that are not part of a double click clear the selection when they land below
        // the rows; double-click releases are left to mouseClicked.
        if (ev.getClickCount() != 2) {
            if (row == -1) //clicked on blank space
            {
                tablePanel.getScheduleTable().clearSelection();
            }
            return;
        }
    }
}
