/*
 * Shows one property group as a read-only table in a scroll pane, with the panel itself acting as
 * the table's model. The constructor scans the group's rows once to fix the row and column counts
 * and to flag status strings of level 2 or 3, which later pick the tab icon. Cell values are read
 * from the group's property data on each call, while the counts stay as cached at construction.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.tree.RaidInfoTable;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/** 
 * A simple panel which renders a single tab in a
 * <code>HeronPropertiesDialog</code>.
 * 
 */
public class HeronPropertiesPanel extends JPanel
		implements TableModel, Constants {
	private Launch launch;
	private RaidObjectPropertyGroup group;
	private RaidObject raidObject;
	/**
	 * Both counts are fixed at construction, so rows added to the group later are not shown;
	 * columnCount is the widest row's length.
	 */
	private int rowCount;
	private int columnCount;
	/**
	 * Set when any cell is a StatusString with status 2 (critical) or 3 (fatal); never cleared
	 * afterwards.
	 */
	private boolean critical;
	private boolean fatal;
        private boolean showColumnHeaders;

	/**
	 * Creates a panel for a single tab in a
	 * <code>HeronPropertiesDialog</code>.
	 * 
	 * @see HeronPropertiesDialog
	 */
	public HeronPropertiesPanel(Launch l, RaidObjectPropertyGroup g, RaidObject object) {
		launch = l;
		group = g;
		rowCount = 0;
		columnCount = 0;
		
		Enumeration e = group.elements();
		while (e.hasMoreElements()) {
			rowCount++;
			
			// Example: rows of lengths 2 and 3 give rowCount 2 and columnCount 3, and the shorter
			// row reads null in its third column.
			Object[] row = (Object[]) e.nextElement();
			if (row.length > columnCount) {
				columnCount = row.length;	
			}
			
			for (int loop = 0; loop < row.length; loop++) {
				if (row[loop] instanceof StatusString) {
					StatusString ss = (StatusString) row[loop];
					switch (ss.getStatus()) {
					case 2:
						critical = true;
						break;
					case 3:
						fatal = true;
						break;
					}
				}
			}
		}
	
		  // Headers appear only when the group supplies data set names; otherwise getColumnName
		  // returns empty strings.
		  if (group.getDisplayDataSetNames() != null) {
		    showColumnHeaders = true;
		  }

		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0, 0, 0, 0));

		RaidInfoTable table = new RaidInfoTable( this, launch );
		table.getTableHeader().setVisible (showColumnHeaders);

		// column header showing the data set tool tips
		JCRMToolTipHeader header = new JCRMToolTipHeader(table.getColumnModel());
		// Header tool tips come from the selected object, not from the group.
		header.setToolTipStrings(object.getDisplayDataSetToolTips());
		header.setToolTipText("");
		table.setTableHeader(header);
		table.setRowSelectionAllowed(false);
		table.setColumnSelectionAllowed(false);
		table.setCellSelectionEnabled(false);
		
		JScrollPane scrollPane = new JScrollPane(table, 
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder ( new MatteBorder (5, 0, 0, 0, UIManager.getColor("control")) );
		scrollPane.setBackground ( UIManager.getColor("control") );
		scrollPane.getViewport ().setBackground ( UIManager.getColor("control") );
				
		add(scrollPane, BorderLayout.CENTER);
	}

	public String getDisplayIconFilename() {
		// Fatal outranks critical, so a group holding both levels gets the error icon; null makes
		// the dialog add the tab without an icon.
		if (fatal) {
			return "s_error.gif";
		} else if (critical) {
			return "s_alert.gif";
		} else {
			return null;
		}
	}

	// TableModel methods
	
	public int getRowCount() {
		return rowCount;
	}
	
	public int getColumnCount() {
		return columnCount;
	}
	
	public String getColumnName(int col) {
		try {
                            // A names array shorter than columnCount yields an empty header for
                            // the missing columns through the caught exception.
                            return showColumnHeaders ?  group.getDisplayDataSetNames()[col] : "";
                } catch (ArrayIndexOutOfBoundsException ex) {
                	       return "";
                }
	}
	
	static Class stringClass;

	public Class getColumnClass(int col) {
		// Every column reports String, and the class is looked up once and then cached.
		return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
	}

	public Object getValueAt(int row, int col) {
		Vector dataSet = group.getPropertyData();
		// Rows past the data vector's end, or columns past that row's length, give null instead of
		// throwing.
		if (dataSet != null && row < dataSet.size()) {
			Object[] rowData = (Object[]) dataSet.elementAt(row);
			if (col >= rowData.length) {
				return null;
			}	
			return rowData[col];
		} else {
			return null;
		}
	}
	
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	public void setValueAt(Object aValue, int row, int col) {
		// read only - do nothing
	}
	
	/**
	 * Listeners are not stored, so no change events ever reach the table.
	 */
	public void addTableModelListener(TableModelListener l)  {
		// not used
	}

	public void removeTableModelListener(TableModelListener l)  {
		// not used
	}  
	
	static Class classForName(String className) {
		try {
			// The checked lookup failure is rethrown as an Error, so callers need no try block.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
