package com.ibm.sysmgt.raidmgr.util;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

/**
 * Class to wrap JTable and add things we want ie combine methods
 */
public class JCRMTable extends JTable {

    public JCRMTable (TableModel tmIN) {
        super (tmIN);

        // resize columns to fit within visible window
        sizeColumnsToFit (-1);

        // Colours come from the look and feel's system colour keys, so the table follows the
        // desktop palette rather than the JTable defaults.
        setBackground( UIManager.getColor ("window"));
        setForeground( UIManager.getColor ("windowText"));

        setSelectionBackground( UIManager.getColor ("textHighlight"));
        setSelectionForeground( UIManager.getColor ("textHighlightText"));

        // force no intercellspacing
        // insures we can have a seamless JScrollPane rim between table and rest of component
        setIntercellSpacing (new Dimension (0, 0));
    }

    /**
     * Overrides parent method to display table column contents as tool tip text
     */
    public String getToolTipText(MouseEvent e) { 
        Point p = e.getPoint();
        int x = columnAtPoint(p);
        int y = rowAtPoint(p);
        // columnAtPoint and rowAtPoint return -1 outside the table; the row index is passed to the
        // model unconverted, so it assumes no row sorting.
        if (x < 0 || y < 0) return null;
        x = convertColumnIndexToModel(x);
        Object obj = getModel().getValueAt(y, x);
        // The tooltip is the cell value's toString(); a null cell value gives no tooltip.
        return obj == null ? null : obj.toString(); 
    }

}
