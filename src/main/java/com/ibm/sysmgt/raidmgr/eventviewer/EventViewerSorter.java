package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Shows the events of an EventTableModel sorted by one column. A click on a column header sorts
 * by that column, a second click on the same header reverses the order. Until a header is
 * clicked the model's own order is kept. Rows of the view are "sorted rows", rows of the model
 * (and indexes into getEventList) are model rows.
 */
public class EventViewerSorter extends AbstractTableModel implements TableModelListener
{
    private EventTableModel model;
    private int[] indexes = new int[0];   // model row of each sorted row
    private int sortColumn = -1;          // -1 keeps the model's order
    private boolean ascending = true;

    public EventViewerSorter(EventTableModel model)
    {
        this.model = model;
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
        int[] idx = indexes;
        if (row < 0 || row >= idx.length)
            return "";
        return model.getValueAt(idx[row], column);
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    /**
     * Returns the model row shown at the sorted row, or -1 when there is none.
     */
    public int getSortedRow(int row)
    {
        int[] idx = indexes;
        if (row < 0 || row >= idx.length)
            return -1;
        return idx[row];
    }

    /**
     * Returns the model row shown just after the sorted row.
     */
    public int getNextSortedRow(int row)
    {
        return getSortedRow(row + 1);
    }

    /**
     * Returns the model row shown just before the sorted row.
     */
    public int getPrevSortedRow(int row)
    {
        return getSortedRow(row - 1);
    }

    public int getSortedEventSize()
    {
        return indexes.length;
    }

    /**
     * Returns the event shown at the sorted row.
     */
    public RaidEvent getSortedEventAt(int row)
    {
        return (RaidEvent) model.getEvents().elementAt(getSortedRow(row));
    }

    /**
     * Returns a copy of the model's events, in model order.
     */
    public RaidEvent[] getEventList()
    {
        return model.getEventList();
    }

    public EventTableModel getModel()
    {
        return model;
    }

    /**
     * Sorts again when the model's events changed in number since the last sort (the model
     * changes its list at once and tells its listeners later).
     */
    public void checkModel()
    {
        if (indexes.length != model.getEventCount())
            sort();
    }

    /**
     * Sorts by column, ascending unless it is the column already sorted ascending.
     */
    public void sortByColumn(int column)
    {
        sortByColumn(column, (column == sortColumn) ? !ascending : true);
    }

    public void sortByColumn(int column, boolean ascending)
    {
        this.ascending = ascending;
        sortColumn = column;
        sort();
        fireTableDataChanged();
    }

    public int getSortColumn()
    {
        return sortColumn;
    }

    public boolean isAscending()
    {
        return ascending;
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
     * The model changed: sort its new rows and pass the change on.
     */
    public void tableChanged(TableModelEvent e)
    {
        sort();
        int row = -1;
        if (e.getType() == TableModelEvent.INSERT && e.getFirstRow() == e.getLastRow())
        {
            // A single inserted event is passed on at the row it is shown at.
            int[] idx = indexes;
            for (int i = 0; i < idx.length; i++)
                if (idx[i] == e.getFirstRow())
                    row = i;
        }
        if (row >= 0)
            fireTableRowsInserted(row, row);
        else
            fireTableDataChanged();
    }

    private void sort()
    {
        synchronized (model.getEvents())
        {
            final RaidEvent[] events = model.getEventList();
            Integer[] order = new Integer[events.length];
            for (int i = 0; i < order.length; i++)
                order[i] = new Integer(i);
            if (sortColumn >= 0)
            {
                // Arrays.sort on objects is stable, so equal rows keep the model's order.
                Arrays.sort(order, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        int result = compareEvents(events[((Integer) o1).intValue()],
                                                   events[((Integer) o2).intValue()],
                                                   ((Integer) o1).intValue(),
                                                   ((Integer) o2).intValue());
                        return ascending ? result : -result;
                    }
                });
            }
            int[] idx = new int[order.length];
            for (int i = 0; i < idx.length; i++)
                idx[i] = order[i].intValue();
            indexes = idx;
        }
    }

    /**
     * Orders the event types as their icons do: information (1, 8), warning (2), error (4).
     */
    private static int severity(int type)
    {
        switch (type)
        {
            case 1:
            case 8:
                return 1;
            case 2:
                return 2;
            case 4:
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Dates and times sort by the event's date, the icon by severity, other columns by the text
     * shown.
     */
    private int compareEvents(RaidEvent e1, RaidEvent e2, int row1, int row2)
    {
        switch (sortColumn)
        {
            case EventTableModel.ICON:
                return severity(e1.getEventType()) - severity(e2.getEventType());
            case EventTableModel.DATE:
            case EventTableModel.TIME:
                return e1.getEventDate().compareTo(e2.getEventDate());
            default:
                return String.valueOf(model.getValueAt(row1, sortColumn))
                    .compareToIgnoreCase(String.valueOf(model.getValueAt(row2, sortColumn)));
        }
    }
}
