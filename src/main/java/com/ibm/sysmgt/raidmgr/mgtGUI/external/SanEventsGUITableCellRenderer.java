/*
 * Turns table cell values into labels. A JLabel value is returned as it stands. A String value
 * becomes a new centered, opaque label with selection colors, row striping under the Heron look
 * and feel, and a check icon for text starting with "check". Any other value returns this renderer
 * unchanged. Each call may also raise the table's row height.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The <code>SanEventsGUITableCellRenderer</code> class implements expandable
 * rows for the events GUI. The text is NEVER truncated. 
 */
public class SanEventsGUITableCellRenderer extends DefaultTableCellRenderer {
    /**
     * Shading for odd rows; shared by all instances.
     */
    static private Color altBackground = new Color(243, 243, 243);

    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        JLabel component = this;
        String string = null;
        // Label values keep their own colors, icon and border.
        if (value instanceof JLabel) {
            component = (JLabel) value;
        } else if (value instanceof String) {
            string = ((value == null) ? "" : value.toString());
            // A new label is built on each call, so this renderer's own state is not changed for
            // String cells.
            component = new JLabel((String) value);
            component.setOpaque(true);
            if (isSelected) {
                component.setForeground(table.getSelectionForeground());
                component.setBackground(table.getSelectionBackground());
            } // end isSelected
            else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron")) {
                component.setForeground(table.getForeground());
                // Row 0 gets the table background, row 1 gets altBackground, row 2 the table
                // background again.
                component.setBackground((row % 2 == 0) ? table.getBackground() : altBackground);
            }
            String checkMark = "check";
            // For example "checked" shows only the check icon and no text.
            if (string.startsWith(checkMark)) {
                component.setIcon(JCRMImageIcon.getIcon("wizard/icon-check.gif"));
                component.setText("");
            } // end if
            if (hasFocus)
                component.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            else
                component.setBorder(DefaultTableCellRenderer.noFocusBorder);
            component.setToolTipText("");
            component.setHorizontalAlignment(SwingConstants.CENTER);
            component.setFont(table.getFont());
        }

        // The height comes from this renderer, not from the returned label. Rows only grow here
        // and are never shrunk.
        int height = getMinimumSize().height;
        if ((table.getRowHeight()) < height) {
            table.setRowHeight(height);
        } // end if, adjust row height

        return component;
    }

}
