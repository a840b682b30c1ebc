/*
 * Table cell renderer for RaidObject information tables. It starts from the default label and adds
 * icons for StatusString values, and icons plus tooltips for ToolTipString values. Under one OEM
 * look-and-feel setting it stripes unselected rows, and it grows the table's row height to fit the
 * tallest cell it renders.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.tree;

import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class RaidInfoTableCellRenderer
extends DefaultTableCellRenderer
implements Constants {

	public RaidInfoTableCellRenderer() {
	}

   public Component getTableCellRendererComponent(JTable tab,
      Object val, boolean sel, boolean foc, int row, int col) {
		Component component = super.getTableCellRendererComponent(tab,val,sel,foc,row,col);

		if(component instanceof JLabel) {
			JLabel label = (JLabel) component;
			// The default renderer returns the same label for every cell, so the icon and tooltip
			// are cleared first to keep a previous cell's values from carrying over.
			label.setIcon(null);
			label.setToolTipText(null);
			if(val instanceof StatusString) {
				String icon = ((StatusString)val).getDisplayIconFilename();
				if(icon != null) label.setIcon(JCRMImageIcon.getIcon(icon));
			} else if(val instanceof ToolTipString) {
				String icon = ((ToolTipString)val).getDisplayIconFilename();
				if(icon != null) label.setIcon(JCRMImageIcon.getIcon(icon));
				label.setToolTipText(((ToolTipString)val).getToolTip());
			}
			// Screen readers get the cell text as the label's accessible name.
			label.getAccessibleContext().setAccessibleName(label.getText());
			// Striping applies only to unselected cells and only when the OEM setting is 1; for
			// example, under Heron row 0 gets controlInactive and row 1 gets control.
			if(!sel && JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
				if( UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron")) {
					label.setBackground(row%2==0 ? UIManager.getColor("controlInactive") : UIManager.getColor("control"));
					label.setOpaque(true);
				} else if( UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director")) {
					label.setBackground(row%2==0 ? JCRMColorManager.getColor("tableCellAlternate") : JCRMColorManager.getColor("tableCell"));
					label.setOpaque(true);
				}
			}
		}

		// The row height only ever grows: with a row height of 16 and a cell needing 20, every row
		// becomes 20, and nothing shrinks it back.
		int height = component.getMinimumSize().height;
		if(tab.getRowHeight() < height) {
			tab.setRowHeight(height);
		}
		
		return component;
	}
}
