package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
* Extends JCRMTable to
* do optional customizations.
* This thing is to get away from casting to a type.
*/
public class ScheduleTable extends JCRMTable {

    /**
    * Initializes the table and set up its characteristics
    * including the width of the columns.
    *
    * @param model the model to use with the table
    */
    public ScheduleTable(ScheduleTableModel model) {

        // The model is also kept for its header tool tips below; column indexes used here come
        // from the ScheduleTableModel constants, so the model must define at least six columns.
        super(model);

        DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
        defaultRenderer.setHorizontalAlignment(SwingConstants.CENTER);

        TableColumnModel tcm = getColumnModel();

        TableColumn iconColumn = tcm.getColumn(ScheduleTableModel.ERRORICON);
        TableColumn recurringColumn = tcm.getColumn(ScheduleTableModel.RECURRING);
        // set the job ID field to a common width
        TableColumn jobColumn = tcm.getColumn(ScheduleTableModel.JOB_ID);
        // set the start time field to a common width
        TableColumn startColumn = tcm.getColumn(ScheduleTableModel.START_TIME);
        // set the status field to a common width
        TableColumn stateColumn = tcm.getColumn(ScheduleTableModel.STATE);

        // The icon column stays narrow since it only shows a small severity image; the other
        // widths are preferred sizes that the resize mode below may still change.
        iconColumn.setMaxWidth(25);
        iconColumn.setPreferredWidth(18);

        jobColumn.setMaxWidth(50);
        jobColumn.setPreferredWidth(25);
        // all columns except the icon column are centered
        jobColumn.setCellRenderer(defaultRenderer);

        // Start time gets the widest range because the formatted date is the longest fixed-width
        // value.
        startColumn.setMaxWidth(300);
        startColumn.setPreferredWidth(200);
        startColumn.setCellRenderer(defaultRenderer);

        stateColumn.setMaxWidth(75);
        stateColumn.setPreferredWidth(75);
        stateColumn.setCellRenderer(defaultRenderer);

        recurringColumn.setMaxWidth(75);
        recurringColumn.setPreferredWidth(75);
        recurringColumn.setCellRenderer(defaultRenderer);

        tcm.getColumn(ScheduleTableModel.JOB_DESCRIPTION).setCellRenderer(defaultRenderer);

        // Gives screen readers a name for the table, since it has no visible caption of its own.
        this.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("scheduleTitleAbbrev"));

        // ok, all widths were set above, now we install our own header
        // so we can handle tool tips in the header

        JCRMToolTipHeader header = new JCRMToolTipHeader(tcm);
        // Tool tips are matched to columns by model order, so the array from the model must keep
        // the same order as its headers.
        header.setToolTipStrings(model.getHeaderToolTips());
        // Setting any non-null text registers the header with the tool tip manager; without it no
        // header tool tips would appear.
        header.setToolTipText("");
        this.setTableHeader(header);

        // this should set up the columns to fit
        sizeColumnsToFit(-1);
        // resizing a column only adjusts the columns after it
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
    }

    /**
    * If the error severity is a warning or a fatal error, then a
    * warning or error message will display if the mouse hovers
    * over the error icon area. Otherwise, the default tool tip
    * text of the table is used.
    */
    public String getToolTipText(MouseEvent ev) {
        // Falls back to the table's default tool tip unless the mouse is over the icon cell of an
        // existing job.
        String text = "";
        // get location
        java.awt.Point p = ev.getPoint();
        // the column location
        int viewColumn = columnAtPoint(p);
        // the row location
        int row = rowAtPoint(p);

        // translate the column if the table was reordered.
        int modelColumn = this.convertColumnIndexToModel(viewColumn);

        // not within our rows...
        if (row == -1) {
            text = super.getToolTipText(ev);
        } else if (modelColumn != ScheduleTableModel.ERRORICON) {
            text = super.getToolTipText(ev);
        } else {
            // gotta find a better way to do this so we
            // don't have to actually cast to
            // a ScheduleTableModel specifically to
            // use the getRow that is this class.
            ScheduleTableModel model = (ScheduleTableModel) this.getModel();
            // getRow returns null for an index out of range, for instance when the list shrank
            // after rowAtPoint ran.
            Job job = model.getRow(row);
            if (job == null) {
                text = super.getToolTipText(ev);
            } else {

                text = JCRMUtil.getNLSString("scheduleTableHeaderNormalTT");
                // Severity 1 is a warning and 2 a fatal error; any other value keeps the normal
                // text.
                if (job.getErrorSeverity() == 1) {
                    text = JCRMUtil.getNLSString("scheduleTableHeaderWarningTT");
                } else if (job.getErrorSeverity() == 2) {
                    text = JCRMUtil.getNLSString("scheduleTableHeaderFatalTT");
                }
            }
        }

        return text;
    }
}
