package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model showing the display data of a migrated basic array.
 */
public class MigrationSummaryTableModel extends AbstractTableModel
{

	/** Vector containing table contents. */
	private Vector dataSet;

	/** Column names for table. */
	private String[] dataSetNames;

	/**
	 * Constructs the MigrationSummaryTableModel
	 */
	public MigrationSummaryTableModel(MigratedBasicArray migratedBasicArrayIN) {
		// Rows and column names are read once here; later changes to the array do not show until a
		// new model is built.
		dataSet = migratedBasicArrayIN.getDisplayDataSet();
		dataSetNames = migratedBasicArrayIN.getDisplayDataSetNames();
		fireTableStructureChanged();
	}

	/**
	 * Returns the number of rows
	 *
	 * @return int The number of rows in the table
	 */
	public int getRowCount() {

		// A null data set gives an empty table instead of an exception.
		return dataSet == null ? 0 : dataSet.size();
	}

	/**
	 * Returns the number of columns
	 *
	 * @return int The number of columns in the table
	 */
	public int getColumnCount() {

		return dataSetNames == null ? 0 : dataSetNames.length;
	}

	/**
	 * Returns a column name
	 *
	 * @param col The column number
	 * @return String The column name
	 */
	public String getColumnName(int col) {

		// No bounds or null check: col must be below getColumnCount.
		return dataSetNames[col];
	}

	/** Cached String class, loaded on first use. */
	static Class stringClass;

	/**
	 * Returns the class of each of the columns
	 *
	 * @param col The column number
	 * @return Class The class of the column
	 */
	public Class getColumnClass(int col) {

		// Every column is reported as String, and the class is looked up once and then cached.
		return (stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
	}

	/**
	 * Returns a value
	 *
	 * @param row The row number
	 * @param col The column number
	 * @return Object The value that the table should display at col, row
	 */
	public Object getValueAt(int row, int col) {

		if (dataSet != null && row < dataSet.size()) {
		
			// Each row must be a String array; a row shorter than the column count shows blanks in
			// its trailing cells.
			String[] rowData = (String[])dataSet.elementAt(row);
			if (col >= rowData.length)
				return null;
			else
				return rowData[col];
		}
		else {
			return null;
		}
	}

	/**
	 * Load the given class definition.
	 */
	static Class loadClass(String className) {

		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Changes the checked lookup failure into an unchecked error, so getColumnClass
			// declares no exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
