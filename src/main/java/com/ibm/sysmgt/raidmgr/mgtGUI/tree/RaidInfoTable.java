package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HTMLToolTip;

import java.awt.Dimension;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

/**
 * The table showing the properties of the selected RAID object. Its cells are drawn by
 * RaidInfoTableCellRenderer; its tool tips are HTML whose links open help in the launch window.
 */
public class RaidInfoTable extends JTable {
    private Launch launch;

    public RaidInfoTable(TableModel model, Launch launchIN) {
        super(model);
        launch = launchIN;
        // Only columns whose class is String use this renderer.
        setDefaultRenderer(String.class, new RaidInfoTableCellRenderer());
        setShowGrid(false);
        // With no grid and no spacing, the cell backgrounds meet edge to edge.
        setIntercellSpacing(new Dimension(0, 0));
        // The colors are read once, here, from the look and feel current at construction.
        setBackground(UIManager.getColor("window"));
        setForeground(UIManager.getColor("windowText"));
        setSelectionBackground(UIManager.getColor("textHighlight"));
        setSelectionForeground(UIManager.getColor("textHighlightText"));
    }

    public JToolTip createToolTip() {
        // A new HTML tip each time, tied to launch so that its help links open there.
        return new HTMLToolTip(this, launch);
    }
}
