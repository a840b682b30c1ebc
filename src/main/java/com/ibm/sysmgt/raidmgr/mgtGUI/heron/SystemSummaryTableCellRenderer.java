/*
 * Renders each summary cell as a label carrying text, an optional icon, a tooltip and an
 * accessible name, all taken from the cell value. Status values arrive as shared JLabel objects,
 * and their accessible name and icon are copied onto this renderer. Any other value is shown by
 * its toString. For unselected rows under one OEM look-and-feel setting, it stripes backgrounds by
 * row parity for two named look-and-feels. It also raises the table's row height to fit the label.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMColorManager;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class SystemSummaryTableCellRenderer extends DefaultTableCellRenderer implements Constants 
{

    //---------------------------------------------------------------------------------------------
    // public methods
    //---------------------------------------------------------------------------------------------

    public Component getTableCellRendererComponent(
        JTable   tab,
        Object   val,
        boolean  sel,
        boolean  foc,
        int      row,
        int      col )
    {
        String text = "";
        Icon icon = null;
        // For a status cell, the label's accessible name becomes the visible text. For example,
        // okLabel yields its localized OK description along with its icon.
        if( val instanceof JLabel )
        {
            JLabel rLabel = (JLabel)val;
            text = rLabel.getAccessibleContext().getAccessibleName();
            icon = rLabel.getIcon();
        }
        else
        {
            text = (val == null) ? "" : val.toString();
        }
        // The plain string is passed on rather than the JLabel, so the default renderer shows the
        // text and applies selection colors.
        super.getTableCellRendererComponent( tab, text, sel, foc, row, col );
        // One renderer instance serves every cell, so the icon is always set, and set to null for
        // text cells, to clear the previous cell's icon.
        setIcon( icon );

        // set the tooltip for the object

        setToolTipText( text );

        // The name of the field should just be the string for that field.

	    String fieldName = text;

        //	Manually setting the accessibleName is necessary since this is a JLabel.

        getAccessibleContext().setAccessibleName( fieldName );

        // handle the colors

        if( JCRMUtil.getOEMParameters().getLookAndFeel() == 1 && !sel )
        {
            // Even rows use controlInactive and odd rows use control. For example, row 0 gets
            // controlInactive and row 1 gets control.
            if( UIManager.getLookAndFeel().getName().equalsIgnoreCase("Heron") )
            {
                setBackground (row%2==0?UIManager.getColor("controlInactive"):UIManager.getColor("control"));
                setOpaque(true);
            }
            else if( UIManager.getLookAndFeel().getName().equalsIgnoreCase("Director") )
            {
            	setBackground( row % 2 == 0 ? UIManager.getColor("Panel.background") : UIManager.getColor("Table.noneditableBackground") );
            	setForeground( JCRMColorManager.getColor("controlText") );
            	setOpaque(true);
            }
        }

        // The row height is only ever raised, never lowered. For example, a row height of 16 with
        // a label minimum of 18 becomes 18 for the whole table.
        int minTableHeight = this.getMinimumSize().height;
        if( tab.getRowHeight() < minTableHeight )
        	tab.setRowHeight(minTableHeight);

        return this;
    }
}
