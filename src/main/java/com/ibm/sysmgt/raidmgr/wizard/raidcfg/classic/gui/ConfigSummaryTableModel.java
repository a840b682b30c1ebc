/*
 * Presents the wizard config's display data as a read-only table: each Vector element is one row
 * as a String[], and the names array gives the column headers. The data is read once at
 * construction, so changes to the config need a new model.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ConfigSummaryTableModel extends AbstractTableModel
{
    private Vector dataSet;
    private String[] dataSetNames;
    private ConfigIntf config;

    public ConfigSummaryTableModel(ConfigIntf config)
    {
        this.config = config;
        dataSet = config.getDisplayDataSet();
        dataSetNames = config.getDisplayDataSetNames();
        fireTableStructureChanged();
    }
    public int getRowCount()
    {
        // A null data set gives zero rows, and a null names array gives zero columns.
        return dataSet == null ? 0 : dataSet.size();
    }
    public int getColumnCount()
    {
        return dataSetNames == null ? 0 : dataSetNames.length;
    }
    public String getColumnName(int col)
    {
        return dataSetNames[col];
    }
    public Class getColumnClass(int col)
    {
        return String.class;
    }
    public Object getValueAt(int row, int col)
    {
        // A row index past the end gives null, and so does a column past the end of a short row,
        // which the renderer shows as empty text.
        if (dataSet != null && row < dataSet.size())
        {
            String[] rowData = (String[])dataSet.elementAt(row);
            if (col >= rowData.length)
                return null;
            else
                return rowData[col];
        }
        return null;
    }
}
