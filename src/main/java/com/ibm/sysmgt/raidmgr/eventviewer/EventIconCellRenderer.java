/*
 * Renders event-table cells as JLabels. A JLabel value from the model is shown as given and a
 * String is wrapped in a new label. Each label then gets selection or alternating row colors, a
 * focus border, left alignment and the table font.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class EventIconCellRenderer extends DefaultTableCellRenderer
{
    private static Color altBackground = new Color(243, 243, 243);

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // Values that are neither labels nor strings fall back to this renderer itself.
        JLabel label = this;

        if (value instanceof JLabel)
        {
            label = (JLabel) value;
        }
        else if (value instanceof String)
        {
            label = new JLabel((String) value);
        }

        // A JLabel is transparent by default, so without this the backgrounds set below would not
        // be painted.
        label.setOpaque(true);

        if (isSelected)
        {
            label.setForeground(table.getSelectionForeground());
            label.setBackground(table.getSelectionBackground());
        }
        /*
         * If this is the Heron look & feel, then set the background color to
         * altBackground for every other row, else leave it as the normal
         * background.
         */
        else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron"))
        {
            label.setForeground(table.getForeground());
            // Even rows keep the table background and odd rows (1, 3, ...) get the light grey
            // altBackground.
            label.setBackground((row % 2 == 0 ? table.getBackground() : altBackground));
        }

        if (hasFocus)
        {
            label.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        }
        else
        {
            label.setBorder(noFocusBorder);
        }

        label.setHorizontalAlignment(JLabel.LEFT);

        label.setFont(table.getFont());

        // Grows the row height of the whole table when a label needs more room, for example from
        // 16 to 20 pixels for a 20-pixel icon label; the height is never lowered here.
        int height = label.getMinimumSize().height;

        if (table.getRowHeight() < height)
        {
            table.setRowHeight(height);
        }

        return label;
    }
}
