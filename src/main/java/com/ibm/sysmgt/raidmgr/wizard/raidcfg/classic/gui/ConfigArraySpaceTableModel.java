package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import javax.swing.table.AbstractTableModel;

/**
 * Space of the array being defined, shown under its pie chart: total, used by the logical drives
 * and free, in the display unit of the tab. Rows are refreshed on each drive definition change.
 */
public class ConfigArraySpaceTableModel extends AbstractTableModel implements ConfigDriveDefinitionListener
{
    private static final String[] rowKeys = { "arraySpaceTotal", "arraySpaceUsed", "arraySpaceFree" };

    private ConfigLogicalDrivesTab tab;
    /**
     * Entries are null until the first driveDefinitionChanged call, and those rows show no value.
     */
    private RaidObjectSize[] sizes = new RaidObjectSize[rowKeys.length];

    public ConfigArraySpaceTableModel(ConfigLogicalDrivesTab tab)
    {
        this.tab = tab;
    }

    public int getRowCount()
    {
        return rowKeys.length;
    }

    public int getColumnCount()
    {
        return 3;
    }

    public Class getColumnClass(int col)
    {
        // Declared as Number so that JTable's default renderer right-aligns the sizes.
        return (col == 1) ? Number.class : Object.class;
    }

    public Object getValueAt(int row, int col)
    {
        switch (col)
        {
        case 0:
            return JCRMUtil.getNLSString(rowKeys[row]);
        case 1:
            return (sizes[row] == null) ? null : new Double(sizes[row].getRoundedUnitBytes(tab.getDisplayUnit()));
        default:
            return tab.getDisplayUnitString();
        }
    }

    public void driveDefinitionChanged(int type)
    {
        // The change type is ignored: every change refreshes all three rows, in the order of
        // rowKeys.
        sizes[0] = tab.getTotalArraySpaceSizeObject();
        sizes[1] = tab.getTotalUsedSpaceSizeObject();
        sizes[2] = tab.getFreeSpaceSizeObject();
        fireTableDataChanged();
    }
}
