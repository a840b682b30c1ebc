/*
 * Builds the label for one table cell. A JLabel value is restyled and returned directly; any other
 * value is shown as its string in a new label. The text is repeated as the tooltip, the background
 * follows selection or alternates by row, and a border marks focus. The table's row height is
 * grown to fit the label.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class ExternalTableCellRenderer extends DefaultTableCellRenderer {

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      JLabel component = null;
      if (value instanceof JLabel) {
         component = (JLabel) value;
      }
      else {
         // A null value shows as an empty string.
         String string = (value == null) ? "" : value.toString();
         component = new JLabel(string);
      }
      component.setOpaque(true);
      component.setForeground(UIManager.getColor("controlText"));
      component.setFont( new Font("TimesNewRoman", Font.PLAIN, 12));

      component.setToolTipText(component.getText());

      if (isSelected) {
         component.setBackground(UIManager.getColor("selection"));
      }
      else if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron")) { //$NON-NLS-1$
         component.setOpaque(true);
         // Under a look and feel with this name, even rows use the light highlight colour and odd
         // rows the control colour; under others, an unselected label keeps its own background.
         component.setBackground( ( (row % 2) == 0) ? UIManager.getColor("controlLtHighlight") : UIManager.getColor("control"));
      }

      if (hasFocus) {
         component.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      }
      else {
         component.setBorder(noFocusBorder);
      }

      int height = component.getMinimumSize().height;
      // The row height is only raised to the label's minimum height and is never lowered.
      if (table.getRowHeight() < height) {
         table.setRowHeight(height);
      }
      return component;
   }
}
