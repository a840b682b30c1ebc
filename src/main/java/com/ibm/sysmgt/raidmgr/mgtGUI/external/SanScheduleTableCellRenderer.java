/*
 * Renders String cells as new centered, opaque JLabels, using the table's selection colors for
 * selected cells and, only under the Heron look and feel, a light grey background on odd rows.
 * JLabel values are returned as they are, and the focused cell gets the look and feel's focus
 * border. Whatever component is chosen, the table's row height is raised when it needs more room.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class SanScheduleTableCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Static, so every renderer instance shares this grey for odd rows.
     */
    private static Color altBackground = new Color(243, 243, 243);
    
	public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column)
	{
		// A value that is neither a JLabel nor a String is returned as the renderer itself, not
		// set up for this cell.
		JLabel component = this;
		String string = null;
		if (value instanceof JLabel)
		{
			component = (JLabel) value;
		}
		else if (value instanceof String)
		{
			string = (value ==null ? "" : value.toString());
            component = new JLabel((String)value);
            component.setOpaque(true);
            
            if (isSelected)
            {
    			component.setForeground(table.getSelectionForeground());
    			component.setBackground(table.getSelectionBackground());
            } else {
               //only alternate colors in Heron
               if (javax.swing.UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron")) {
                  component.setForeground(table.getForeground());
                  // Rows 0, 2, 4 keep the table background; rows 1, 3, 5 get the grey.
                  component.setBackground(row%2==0 ? table.getBackground() : altBackground);

               }

    		}
            if (hasFocus)
            {
                 component.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            }
            else
            {
                 component.setBorder(noFocusBorder);
            }
            
			// Set the tooltiptext
			component.setToolTipText("");
            component.setHorizontalAlignment(SwingConstants.CENTER); 
            component.setFont(table.getFont());
		}
		int myHeight = component.getMinimumSize().height;
		// Height only grows: a row height of 16 and a label needing 18 sets every row to 18, and
		// smaller labels never shrink it again.
		if (table.getRowHeight() < myHeight)
		{
			table.setRowHeight(myHeight);
		}
		return component;
	}
}
