package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * User account table-cell renderer.
 */

public class SanSecurityTableCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Light grey used for odd rows to stripe the table, but only under the "Heron" look and feel.
     */
    private static Color altBackground = new Color(0xf3,0xf3,0xf3);
    
/**
* Returns the component used for drawing a cell of the table.
* @param table the JTable that is asking the renderer to draw this cell
* @param value the value to assign to the cell at [row, column] of the JTable
* @param isSelected is the cell selected
* @param hasFocus is this cell the selected cell and does the table have the focus
* @param row the row index for the cell to be rendered
* @param column the column index for the cell to be rendered
* @return the component used for drawing the cell
*/
public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		JLabel cell = this;	
		String textValue = null;	
		// A JLabel value is drawn as is, with no selection colours, border or font applied.
		if (value instanceof JLabel)
		{
			cell = (JLabel)value;
		}
		else if (value instanceof String)
		{	
			textValue = value == null ? "" : value.toString();
			// A new label is built for each cell so per-cell icon, colours and border do not leak
			// into other cells.
			cell = new JLabel((String)value);
			cell.setOpaque(true);

			if (isSelected)
			{
				cell.setForeground(table.getSelectionForeground());
				cell.setBackground(table.getSelectionBackground());
			}
			else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron"))
			{
				cell.setForeground(table.getForeground());
				cell.setBackground(row % 2 == 0 ? table.getBackground() : altBackground);
			}

			// set user icon
			String iconString = "icon";
			if (textValue.startsWith(iconString))
			{
				cell.setIcon(JCRMImageIcon.getIcon("agent/addusr_s.gif"));
				cell.setText(textValue.substring(iconString.length()));
			}				

			if (hasFocus)
			{				
				cell.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			}
			else
			{
				cell.setBorder(noFocusBorder);
			}
			
			// The tool tip repeats the shown text, after any "icon" prefix has been removed.
			cell.setToolTipText(cell.getText());					
			cell.setHorizontalAlignment (CENTER);
			cell.setFont(table.getFont());			
		}

		// set row-height
		int minRowHeight = cell.getMinimumSize().height;
		if (table.getRowHeight () < minRowHeight)
			table.setRowHeight (minRowHeight);
	
		return cell;
	}
}
