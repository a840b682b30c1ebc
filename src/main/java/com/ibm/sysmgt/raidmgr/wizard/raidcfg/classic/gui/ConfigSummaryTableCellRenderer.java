/*
 * Draws configuration summary cells as JLabels: JLabel values are used as-is, and any other value
 * becomes a label whose "red" prefix is turned into an alert icon. Every cell gets alternating row
 * backgrounds, optional centring, and a table row height that grows to fit.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class ConfigSummaryTableCellRenderer extends DefaultTableCellRenderer
{
    /**
     * When true, every cell is centred; the no-argument constructor leaves it false.
     */
    private boolean centered;

    public ConfigSummaryTableCellRenderer(boolean centered)
    {
        this.centered = centered;
    }
    public ConfigSummaryTableCellRenderer()
    {
        this(false);
    }
    public Component getTableCellRendererComponent(JTable tab, Object val, boolean sel, boolean foc, int row, int col)
    {
        JLabel component = null;

        // A JLabel value keeps its own text, border and tooltip, but its opacity, background and,
        // when centered, its alignment are overwritten below.
        if (val instanceof JLabel)
            component = (JLabel) val;
        else
        {
            String redString = "red";
            String string = (val == null) ? "" : val.toString();
            component = new JLabel(string);
            component.setForeground(UIManager.getColor("controlText"));
            // A value of "redDrive too small" is shown as "Drive too small" with the alert icon.
            if (string.startsWith(redString))
            {
                component.setIcon(JCRMImageIcon.getIcon("s_alert.gif"));
                component.setText(string.substring(redString.length()));
            }
            if (foc)
                component.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
            else
                component.setBorder(noFocusBorder);
            
            component.setToolTipText(component.getText());
        }

        if (UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director"))
        {
            component.setOpaque(true);
            // Even rows use one colour and odd rows another, chosen by look and feel.
            component.setBackground(row % 2 == 0 ? UIManager.getColor("Panel.background") : UIManager.getColor("Table.noneditableBackground"));
        }
        else
        {
            component.setOpaque(true);
            component.setBackground(row % 2 == 0 ? UIManager.getColor("controlLtHighlight") : UIManager.getColor("control"));            
        }
        
        if (centered)
            component.setHorizontalAlignment(JLabel.CENTER);
        // setRowHeight sets the height for the whole table and is only ever raised here, so one
        // tall cell makes every row taller.
        int height = component.getMinimumSize().height;
        if (tab.getRowHeight() < height)
            tab.setRowHeight(height);                                // give it some space

        return component;
    }
}
