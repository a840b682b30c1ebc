/*
 * Table model showing one RaidObject's display data. Each row is an Object[] in the object's data
 * set, and columns come from its name array. A Swing Timer re-reads dynamic data every five
 * seconds on the event thread, fires a data change and reports the object to Launch. The timer
 * runs from construction until the GUI signals it is exiting.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.RaidManGUIExitingListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Timer;
import javax.swing.table.AbstractTableModel;

public class RaidInfoTableModel
extends AbstractTableModel
implements ActionListener, RaidManGUIExitingListener {

	private Launch launch;
	private RaidObject object;
	private Vector dataSet;
	private String[] dataSetNames;
	private String[] dataSetToolTips;
	private Timer timer;

	public RaidInfoTableModel(Launch l) {
		launch = l;
		// The timer fires every 5000 ms, the first time 100 ms after start or restart.
		timer = new Timer(5000, this);
		timer.setInitialDelay(100);
		timer.start();
	}

	/**
	 * objectIN must not be null. A structure change is fired because the new object may have
	 * different columns, and restarting the timer schedules a refresh 100 ms later.
	 */
	public void setRaidObject(RaidObject objectIN) {
		object = objectIN;
		dataSet = object.getDisplayDataSet();
		dataSetNames = object.getDisplayDataSetNames();
		dataSetToolTips = object.getDisplayDataSetToolTips();
		fireTableStructureChanged();
		timer.restart();
	}

	public int getRowCount() {
		return dataSet == null ? 0 : dataSet.size();
	}

	public int getColumnCount() {
		return dataSetNames == null ? 0 : dataSetNames.length;
	}

	/**
	 * There is no null check, so this relies on JTable asking only for columns below
	 * getColumnCount.
	 */
	public String getColumnName(int col) {
		return dataSetNames[col];
	}

	public Class getColumnClass(int col) {
		return String.class;
	}

	public String[] getHeaderToolTips() {
		return dataSetToolTips;
	}

	public Object getValueAt(int row, int col) {
		// Rows past the data set, or cells past a short row's length, read as null rather than
		// throwing.
		if(dataSet == null || row >= dataSet.size()) return null;
		Object[] rowData = (Object[])dataSet.elementAt(row);
		if(col >= rowData.length) return null;
		return rowData[col];
	}

	public void actionPerformed(ActionEvent evt) {
		// This is the timer callback; it does nothing until an object is set, or if the object has
		// no dynamic data.
		if(object == null || !object.hasDynamicData()) return;
		object.getDynamicData();
		dataSet = object.getDisplayDataSet();
		dataSetNames = object.getDisplayDataSetNames();
		dataSetToolTips = object.getDisplayDataSetToolTips();
		// Only a data change is fired, so the table keeps its current columns even though the
		// names are re-read.
		fireTableDataChanged();
		launch.setNewSelection(object);
	}

   /**
    * Stopping the timer ends the periodic refresh; until then it keeps firing at the set period.
    */
   public void raidManGUIExiting() {
		timer.stop();
	}
}
