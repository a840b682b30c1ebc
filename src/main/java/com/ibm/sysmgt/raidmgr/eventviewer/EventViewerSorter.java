package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.TableSorter;

import javax.swing.event.TableModelEvent;

/**
 * Shows the events of an EventTableModel sorted by one column. A click on a column header sorts
 * by that column, a second click on the same header reverses the order. Until a header is
 * clicked the model's own order is kept. Rows of the view are "sorted rows", rows of the model
 * (and indexes into getEventList) are model rows.
 */
public class EventViewerSorter extends TableSorter
{
    private EventTableModel model;

    public EventViewerSorter(EventTableModel model)
    {
        super(model);
        this.model = model;
    }

    public Object getValueAt(int row, int column)
    {
        int index = modelRow(row);
        // -1 means no model row, so the cell shows as blank.
        if (index < 0)
            return "";
        return model.getValueAt(index, column);
    }

    /**
     * Returns the model row shown at the sorted row, or -1 when there is none.
     */
    public int getSortedRow(int row)
    {
        return modelRow(row);
    }

    /**
     * Returns the model row shown just after the sorted row.
     */
    public int getNextSortedRow(int row)
    {
        // Near the ends the neighbouring sorted row may not exist; the result is then whatever
        // getSortedRow gives for it.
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
        return getRowCount();
    }

    /**
     * Returns the event shown at the sorted row.
     */
    public RaidEvent getSortedEventAt(int row)
    {
        // The row must map to a model row, because elementAt(-1) throws.
        return (RaidEvent) model.getEvents().elementAt(getSortedRow(row));
    }

    /**
     * Returns a copy of the model's events, in model order.
     */
    public RaidEvent[] getEventList()
    {
        return model.getEventList();
    }

    /**
     * Sorts again when the model's events changed in number since the last sort (the model
     * changes its list at once and tells its listeners later).
     */
    public void checkModel()
    {
        // Only the count is compared, so a change that keeps the number of events does not sort
        // again.
        if (getRowCount() != model.getEventCount())
            sort();
    }

    /**
     * The model changed: sort its new rows and pass the change on.
     */
    public void tableChanged(TableModelEvent e)
    {
        // Sorting comes first so the inserted event's new position can be found.
        sort();
        int row = -1;
        // Only a single-row insert is passed on as an insert; every other change refreshes the
        // whole table.
        if (e.getType() == TableModelEvent.INSERT && e.getFirstRow() == e.getLastRow())
        {
            // A single inserted event is passed on at the row it is shown at.
            for (int i = 0; i < getRowCount(); i++)
                if (modelRow(i) == e.getFirstRow())
                    row = i;
        }
        if (row >= 0)
            fireTableRowsInserted(row, row);
        else
            fireTableDataChanged();
    }

    /**
     * Sorts under the lock of the model's events, which other threads change.
     */
    protected void sort()
    {
        // The field is assigned only after super(model) returns, so there is no event list to lock
        // yet.
        if (model == null)   // the first sort, from TableSorter's constructor
            super.sort();
        else
            synchronized (model.getEvents())
            {
                super.sort();
            }
    }

    /**
     * Orders the event types as their icons do: information (1, 8), warning (2), error (4).
     */
    private static int severity(int type)
    {
        // Unknown types rank 0 and sort before information.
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
    protected int compareRows(int row1, int row2, int column)
    {
        RaidEvent e1 = (RaidEvent) model.getEvents().elementAt(row1);
        RaidEvent e2 = (RaidEvent) model.getEvents().elementAt(row2);
        switch (column)
        {
            case EventTableModel.ICON:
                // The ranks are 0 to 3, so subtracting them cannot overflow.
                return severity(e1.getEventType()) - severity(e2.getEventType());
            case EventTableModel.DATE:
            case EventTableModel.TIME:
                // DATE and TIME both compare the full date, so the time column orders by whole
                // timestamp and not by time of day.
                return e1.getEventDate().compareTo(e2.getEventDate());
            default:
                // String.valueOf turns a null cell into "null", so the comparison does not throw.
                return String.valueOf(model.getValueAt(row1, column))
                    .compareToIgnoreCase(String.valueOf(model.getValueAt(row2, column)));
        }
    }
}
