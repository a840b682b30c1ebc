package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for the configuration summary table, backed by the display data set
 * and column names of a <code>ConfigIntf</code>.
 */

public class ConfigSummaryTableModel extends AbstractTableModel
{
	private ConfigIntf config;
	private Vector dataSet;
	private String[] dataSetNames;

	public ConfigSummaryTableModel(ConfigIntf config)
	{
		this.config = config;

		this.dataSet = config.getDisplayDataSet();
		this.dataSetNames = config.getDisplayDataSetNames();

		// Structure is fired so a JTable already holding this model rebuilds its columns from
		// dataSetNames.
		fireTableStructureChanged();
	}

	public int getRowCount()
	{
		return dataSet == null ? 0 : dataSet.size();
	}

	public int getColumnCount()
	{
		return dataSetNames == null ? 0 : dataSetNames.length;
	}

	public String getColumnName(int col)
	{
		// No null check here, unlike getColumnCount; with null names the count is 0 so this is not
		// asked for.
		return dataSetNames[col];
	}

	/**
	* Returns the class in order to establish the renderer used in <code>ConfigSummaryPanel</code>
	*/
	public Class getColumnClass(int col)
	{
		// Column 1 is typed JLabel so the table uses the renderer registered for JLabel.class in
		// ConfigSummaryPanel.
		return col == 1 ? JLabel.class : String.class;
	}

	public Object getValueAt(int row, int col)
	{
		if (dataSet == null || row >= dataSet.size() )
			return null;

		Object[] rowData = (Object[]) dataSet.elementAt(row);
		// Rows may be shorter than the column count; missing cells show as null.
		if (col >= rowData.length) {
			return null;
		}
		else {
			return rowData[col];
		}
	}
}
