/*
 * Keeps one percentage per logical-drive slot, plus a final slot for free space. The values are
 * recomputed from the tab whenever a drive definition changes, and the chart is then repainted.
 * The pie reads them through getValues.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.PieChart;

import java.awt.Color;
import java.awt.Insets;
import java.util.Enumeration;

/**
 * Shows logical drives in pie chart format.
 */
public class ConfigPieChart extends PieChart implements ConfigDriveDefinitionListener {

	private ConfigLogicalDrivesTab tab;
	public int columnNumber;
	public int BLANK;
	private double[] percentValues = new double[0];

	public static final Color[] seriesColors = new Color[] { Color.green, new Color(0, 255, 255), Color.yellow, Color.magenta, Color.red, Color.lightGray, Color.blue,
			Color.gray };

	public ConfigPieChart(ConfigLogicalDrivesTab tab) {
		this.tab = tab;
		// There is one slot per value of adapter limit 1, plus one extra; BLANK indexes that extra
		// last slot, which holds the free-space share.
		columnNumber = tab.getAdapter().getLimit(1) + 1;
		BLANK = columnNumber - 1;
		setOpaque(true);
	}

	public Insets getInsets() {
		return new Insets(5, 5, 5, 5);
	}

	public Color getColor(int index) {
		// The last slot (free space) and any index past it are drawn white. Other slots cycle
		// through the eight series colors, so slot 8 reuses green.
		if (index >= (percentValues.length - 1)) {
			return Color.white;
		}
		return seriesColors[index % seriesColors.length];
	}

	public synchronized double[] getValues() {
		return percentValues;
	}

	public synchronized void driveDefinitionChanged(int changeType) {
		double arraySpace = tab.getTotalArraySpace();
		double totalUsedSpace = 0;
		// A new array is built on every call, so slot ids with no drive detail stay 0; each detail
		// id must be below BLANK. For example, array space 100 with drives of 30 and 20 gives 30,
		// 20 and 50 in BLANK.
		percentValues = new double[tab.getAdapter().getLimit(1) + 1];
		Enumeration e = tab.enumerateLogicalDriveDetails();
		while (e.hasMoreElements()) {
			ConfigLogicalDriveDetail detail = (ConfigLogicalDriveDetail) e.nextElement();
			int id = detail.getID();
			double driveSpace = detail.getTotalSpace();
			double percentTotalSpace = (driveSpace / arraySpace) * 100;
			percentValues[id] = percentTotalSpace;
			totalUsedSpace += driveSpace;
		}
		double percentTotalUsedSpace = ((totalUsedSpace / arraySpace) * 100);
		double percentFreeSpace = 100 - percentTotalUsedSpace;
		double freeSpace = arraySpace - totalUsedSpace;
		percentValues[BLANK] = percentFreeSpace;

		repaint();
	}

}
