package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The table of systems in the system and SAN summary panels: one selectable row per system, the
 * status icon column kept narrow, every cell drawn by SystemSummaryTableCellRenderer.
 */
public class SystemSummaryTable extends JTable
{
    public SystemSummaryTable(TableModel model)
    {
        super(model);

        SystemSummaryTableCellRenderer renderer = new SystemSummaryTableCellRenderer();
        // Registered for both JLabel and String cells, so every column the model types as either
        // one gets the same renderer.
        setDefaultRenderer(JLabel.class, renderer);
        setDefaultRenderer(String.class, renderer);

        // Looked up during construction, while the view and model column orders still match.
        TableColumn statusColumn = getColumnModel().getColumn(SystemSummaryTableModel.STATUS);
        statusColumn.setPreferredWidth(90);
        statusColumn.setMaxWidth(150);

        setShowGrid(false);
        // No grid and no spacing, so the renderer's cells sit edge to edge.
        setIntercellSpacing(new Dimension(0, 0));
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setRowSelectionAllowed(true);
        // The colors come from UIManager's system color keys, so they follow the current look and
        // feel.
        setBackground(UIManager.getColor("window"));
        setForeground(UIManager.getColor("windowText"));
        setSelectionBackground(UIManager.getColor("textHighlight"));
        setSelectionForeground(UIManager.getColor("textHighlightText"));
    }
}
