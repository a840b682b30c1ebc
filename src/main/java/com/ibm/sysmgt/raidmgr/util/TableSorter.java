package com.ibm.sysmgt.raidmgr.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of a table model sorted by one column. A click on a column
 * header sorts by that column, a second click on the same header reverses the
 * order. Values that are Comparable with each other sort by their own order,
 * all others by their text.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener
{
    private TableModel model;
    /**
     * Only ever replaced whole, never changed in place, so a reader holding the old array still
     * sees a consistent one.
     */
    private int[] indexes = new int[0];   // model row of each view row
    private int sortColumn = -1;          // -1 keeps the model's order
    private boolean ascending = true;

    public TableSorter(TableModel model)
    {
        this.model = model;
        model.addTableModelListener(this);
        // Sorts at once, so rows show in model order before any header click.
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
        int index = modelRow(row);
        // A view row outside the current rows, as can happen during a change, gives null.
        return (index < 0) ? null : model.getValueAt(index, column);
    }

    /** @return the model row shown in the given view row, or -1 */
    protected int modelRow(int row)
    {
        // Read once, so a concurrent sort cannot swap the array between the bounds check and the
        // read.
        int[] current = indexes;
        return (row < 0 || row >= current.length) ? -1 : current[row];
    }

    /**
     * Sorts by column, ascending unless it is the column already sorted ascending.
     */
    public void sortByColumn(int column)
    {
        // A new column starts ascending; the same column toggles the order.
        ascending = (column == sortColumn) ? !ascending : true;
        sortColumn = column;
        sort();
        fireTableDataChanged();
    }

    /**
     * Makes a click on a header of table sort by that column.
     */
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

    /**
     * The model changed: sort its new rows.
     */
    public void tableChanged(TableModelEvent e)
    {
        // Any change, even a single cell, re-sorts every row.
        sort();
        fireTableDataChanged();
    }

    protected synchronized void sort()
    {
        // sorted apart and then shown at once, as other threads read the rows meanwhile
        int count = model.getRowCount();
        int[] sorted = new int[count];
        for (int i = 0; i < count; i++)
            sorted[i] = i;
        // insertion sort: stable; no column sorted yet keeps the model's order
        for (int i = 1; i < count && sortColumn >= 0; i++) {
            int index = sorted[i];
            int j = i;
            while (j > 0 && compare(sorted[j - 1], index) > 0) {
                sorted[j] = sorted[j - 1];
                j--;
            }
            sorted[j] = index;
        }
        indexes = sorted;
    }

    private int compare(int row1, int row2)
    {
        int result = compareRows(row1, row2, sortColumn);
        // Negation keeps 0 as 0, so equal rows also stay in model order when descending.
        return ascending ? result : -result;
    }

    /** The ascending order of two model rows by the given column. */
    protected int compareRows(int row1, int row2, int column)
    {
        return compareValues(model.getValueAt(row1, column), model.getValueAt(row2, column));
    }

    /** The ascending order of two values of the sorted column. */
    protected int compareValues(Object o1, Object o2)
    {
        // Same class only, so that e.g. an Integer is never cast against a Long. Nulls and mixed
        // types fall to text, with null compared as "null".
        if (o1 instanceof Comparable && o2 != null && o1.getClass() == o2.getClass())
            return ((Comparable) o1).compareTo(o2);
        return String.valueOf(o1).compareToIgnoreCase(String.valueOf(o2));
    }
}
