/*
 * Builds the schedule table over a SanScheduleTableModel, setting column widths and installing a
 * header that shows the model's tooltip for each column.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SanScheduleTable extends JCRMTable
{
	public SanScheduleTable(com.ibm.sysmgt.raidmgr.mgtGUI.external.SanScheduleTableModel model)
	{
		super(model);
		TableColumnModel tcm = getColumnModel();
		
		// Needs at least four columns; column 0 stays narrow (25, at most 50) and column 3, the
		// only one without a maximum, takes the leftover width.
		TableColumn col0 = tcm.getColumn(0);
		col0.setPreferredWidth(25);
		col0.setMaxWidth(50);
		
		TableColumn col1= tcm.getColumn(1);
		col1.setPreferredWidth(200);
		col1.setMaxWidth(300);
		
		
		TableColumn col2= tcm.getColumn(2);
		col2.setPreferredWidth(75);
		col2.setMaxWidth(75);
		
		TableColumn col3= tcm.getColumn(3);
		col3.setPreferredWidth(400);
				
		getAccessibleContext().setAccessibleName( JCRMUtil.getNLSString("scheduleTitleAbbrev") );
	
		JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
		header.setToolTipStrings(model.getHeaderToolTips());
		   
		// A non-null tooltip text registers the header with Swing's ToolTipManager, so the column
		// tooltips can appear.
		header.setToolTipText(""); //Do this to initialize the tooltip!
		setTableHeader(header);
	}
}
