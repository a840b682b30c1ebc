/*
 * Builds the JTable view over an SNMPTableModel. It installs the event icon renderer on the
 * last-trap column, sets an accessible name and replaces the header with a tooltip header fed by
 * the model's header tooltips. Cell tooltips are worked out on each hover. Only the last-trap
 * column of an existing row gets a status text, and every other spot falls back to the default
 * JTable tooltip.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventIconCellRenderer;
import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

//------------------------------------------------------------------------
public class SNMPTable extends JCRMTable {

    public SNMPTable(SNMPTableModel model) {
        super(model);

        TableColumnModel tcm = getColumnModel();
        TableColumn tc = tcm.getColumn(SNMPTableModel.HOSTNAME);
        tc = tcm.getColumn(SNMPTableModel.IPADDRESS);
        tc = tcm.getColumn(SNMPTableModel.PORTNO);
        tc = tcm.getColumn(SNMPTableModel.COMMUNITY);
        tc = tcm.getColumn(SNMPTableModel.LAST_TRAP_SENT);
        // The model returns a JLabel for this column, as getColumnClass and getValueAt show, and
        // this renderer is set on that column alone.
        tc.setCellRenderer(new EventIconCellRenderer());


        getAccessibleContext().setAccessibleName(
                JCRMUtil.getNLSString("snmpTitleAbbrev"));
        
        JCRMToolTipHeader header = new JCRMToolTipHeader(this.getColumnModel());
        header.setToolTipStrings(model.getHeaderToolTips());
        header.setToolTipText(""); //enable tooltip
        setTableHeader(header);
        
    }

    //------------------------------------------------------------------------------
    public String getToolTipText(MouseEvent ev) {
        Point p = ev.getPoint();
        int viewColumn = columnAtPoint(p);
        int row = rowAtPoint(p);
        // The model index is used so the check still finds the last-trap column after the user
        // reorders columns.
        int modelColumn = convertColumnIndexToModel(viewColumn);

        if (row == -1) {
            return super.getToolTipText(ev);
        }

        if (modelColumn != SNMPTableModel.LAST_TRAP_SENT) {
            return super.getToolTipText(ev);
        }

        SNMPTableModel model = (SNMPTableModel) getModel();
        // getRow returns null for an index outside the display list; that case also falls back to
        // the default tooltip.
        SNMPHostIntf rec = model.getRow(row);
        if (rec == null) {
            return super.getToolTipText(ev);
        }

        String text;
        // There are three outcomes: no last-event date, a date with the trap sent, or a date with
        // the trap not sent. These match the icon choice in SNMPTableModel.getValueAt, where only
        // the unsent case gets the error icon.
        if (rec.getLastEventDate() == null) {
            text = JCRMUtil.getNLSString("notEventNeverSent");
        } else {
            if (rec.isLastTrapSent()) {
                text = JCRMUtil.getNLSString("snmpEventSent");
            } else {
                text = JCRMUtil.getNLSString("eventEventNotSent");
            }
        }
        return text;
    }
}
