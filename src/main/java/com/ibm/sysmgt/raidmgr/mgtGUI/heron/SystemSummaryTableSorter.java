package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the rows of a SystemSummaryTableModel sorted by one column. A click on a column header
 * sorts by that column, a second click on the same header reverses the order.
 */
public class SystemSummaryTableSorter extends AbstractTableModel implements TableModelListener
{
    private SystemSummaryTableModel model;
    private int[] indexes = new int[0];   // model row of each view row
    private int sortColumn = -1;          // -1 keeps the model's order
    private boolean ascending = true;

    public SystemSummaryTableSorter(SystemSummaryTableModel modelIN)
    {
        model = modelIN;
        model.addTableModelListener(this);
        sort();
    }

    public int getRowCount()
    {
        return indexes.length;
    }

    public int getColumnCount()
    {
        return model.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column)
    {
        return model.getColumnClass(column);
    }

    public Object getValueAt(int row, int column)
    {
        return (row < indexes.length) ? model.getValueAt(indexes[row], column) : null;
    }

    /** @return the system shown in the given view row, or null */
    public RaidSystem getSortedSystemAt(int row)
    {
        if (row < 0 || row >= indexes.length || indexes[row] >= model.systems.size())
            return null;
        return (RaidSystem) model.systems.elementAt(indexes[row]);
    }

    /** Sorts by column, ascending unless it is the column already sorted ascending. */
    public void sortByColumn(int column)
    {
        ascending = (column == sortColumn) ? !ascending : true;
        sortColumn = column;
        sort();
        fireTableDataChanged();
    }

    /** Makes a click on a header of table sort by that column. */
    public void addTableSortListeners(final JTable table)
    {
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
                if (viewColumn != -1)
                    sortByColumn(table.convertColumnIndexToModel(viewColumn));
            }
        });
    }

    /** The model changed: sort its new rows. */
    public void tableChanged(TableModelEvent e)
    {
        sort();
        fireTableDataChanged();
    }

    private synchronized void sort()
    {
        int count = model.getRowCount();
        indexes = new int[count];
        for (int i = 0; i < count; i++)
            indexes[i] = i;
        if (sortColumn < 0)
            return;
        // insertion sort: stable, and the tables hold few systems
        for (int i = 1; i < count; i++) {
            int index = indexes[i];
            int j = i;
            while (j > 0 && compare(indexes[j - 1], index) > 0) {
                indexes[j] = indexes[j - 1];
                j--;
            }
            indexes[j] = index;
        }
    }

    private int compare(int row1, int row2)
    {
        int result = text(model.getValueAt(row1, sortColumn))
            .compareToIgnoreCase(text(model.getValueAt(row2, sortColumn)));
        return ascending ? result : -result;
    }

    /** Status labels sort by their accessible name, other values by their text. */
    private static String text(Object value)
    {
        if (value instanceof JLabel)
            return String.valueOf(((JLabel) value).getAccessibleContext().getAccessibleName());
        return (value == null) ? "" : value.toString();
    }
}
