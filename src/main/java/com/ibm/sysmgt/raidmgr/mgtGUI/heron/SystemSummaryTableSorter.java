package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.util.TableSorter;

import javax.swing.JLabel;

/**
 * Shows the rows of a SystemSummaryTableModel sorted by one column. A click on a column header
 * sorts by that column, a second click on the same header reverses the order.
 */
public class SystemSummaryTableSorter extends TableSorter
{
    /**
     * The same model given to the superclass, kept with its own type so its systems list can be
     * read directly.
     */
    private SystemSummaryTableModel model;

    public SystemSummaryTableSorter(SystemSummaryTableModel modelIN)
    {
        super(modelIN);
        model = modelIN;
    }

    /** @return the system shown in the given view row, or null */
    public RaidSystem getSortedSystemAt(int row)
    {
        // View rows map to model rows through the superclass; an index outside the systems list
        // gives null rather than an exception.
        int index = modelRow(row);
        if (index < 0 || index >= model.systems.size())
            return null;
        return (RaidSystem) model.systems.elementAt(index);
    }

    protected int compareValues(Object o1, Object o2)
    {
        // Case is ignored, and null sorts as the empty string, so before any text.
        return text(o1).compareToIgnoreCase(text(o2));
    }

    /** Status labels sort by their accessible name, other values by their text. */
    private static String text(Object value)
    {
        if (value instanceof JLabel)
            return String.valueOf(((JLabel) value).getAccessibleContext().getAccessibleName());
        return (value == null) ? "" : value.toString();
    }
}
