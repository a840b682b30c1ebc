package com.ibm.sysmgt.raidmgr.eventviewer;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the sorted view that the event tables and the event detail dialog rest on.
 */
public class EventViewerSorterTest
{
    /**
     * Runs before any model is built, so every log file of these tests goes to a fresh temporary
     * directory.
     */
    @BeforeClass
    public static void workDir() throws Exception
    {
        // the models write their events to a log in the working directory
        System.setProperty("user.dir", Files.createTempDirectory("sorter").toFile().getAbsolutePath());
    }

    /**
     * A minimal model: its clear action does nothing and its log name is relative. Its five
     * headers cover the columns the sorter reads.
     */
    static class Model extends EventTableModel
    {
        AbstractRaidAction clear = new AbstractRaidAction() {
            protected void actionPerformedImpl(ActionEvent e) { }
        };
        public AbstractRaidAction getClearEventAction() { return clear; }
        public File getEventLogFile() { return new File("RaidTest.log"); }
        public String[] getHeaders() { return new String[] { " ", "Date", "Time", "Source", "Description" }; }
        public String[] getHeaderToolTips() { return getHeaders(); }
    }

    static RaidEvent event(int type, String text, long minutesAgo)
    {
        // minutesAgo moves the date back by 60000 ms per minute, so 5 gives a date 300000 ms
        // before now and sorts older than 1.
        return new RaidEvent("host", type, text, 0, new Date(System.currentTimeMillis() - minutesAgo * 60000));
    }

    static String shown(EventViewerSorter sorter, int row)
    {
        return (String) sorter.getValueAt(row, EventTableModel.DESCRIPTION);
    }

    /** Lets the model's queued table changes reach the sorter. */
    static void flush() throws Exception
    {
        // An empty task waited for on the event thread; tasks queued before it, such as the
        // model's change notices, have run when it returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void iconSortsBySeverityAndNewEventsKeepTheSort() throws Exception
    {
        Model model = new Model();
        EventViewerSorter sorter = new EventViewerSorter(model);
        model.insertEvent(event(4, "error", 1));
        model.insertEvent(event(8, "progress", 2));
        model.insertEvent(event(2, "warning", 3));
        flush();
        // One sort on the icon column gives type 8, then 2, then 4. This is the sorter's severity
        // rank, not the numeric type order.
        sorter.sortByColumn(EventTableModel.ICON);
        assertEquals("progress", shown(sorter, 0));
        assertEquals("warning", shown(sorter, 1));
        assertEquals("error", shown(sorter, 2));

        // a new event is shown at its sorted place, and the insert is passed on at that row, as
        // the detail dialog listens for inserts
        List<TableModelEvent> seen = new ArrayList<TableModelEvent>();
        // Added after the first sort, so the first event seen comes from the new insert.
        sorter.addTableModelListener(e -> seen.add(e));
        model.insertEvent(event(2, "warning 2", 0));
        flush();
        assertEquals(4, sorter.getRowCount());
        // equal severities keep the model's order, where the newest comes first
        assertEquals("warning 2", shown(sorter, 1));
        assertEquals(TableModelEvent.INSERT, seen.get(0).getType());
        // This is the view row, after progress, not the model row where the model put the newest
        // event.
        assertEquals(1, seen.get(0).getFirstRow());
        // the view row maps to the model row of the event list
        assertEquals("warning 2", sorter.getEventList()[sorter.getSortedRow(1)].getEventString());
        // A view row past the end maps to -1 rather than throwing.
        assertEquals(-1, sorter.getSortedRow(4));
    }

    @Test
    public void checkModelSortsEventsTheModelHasNotReportedYet() throws Exception
    {
        Model model = new Model();
        EventViewerSorter sorter = new EventViewerSorter(model);
        sorter.sortByColumn(EventTableModel.DATE);
        sorter.sortByColumn(EventTableModel.DATE);   // second click: newest first
        // the model changes its list at once and tells its listeners later on the event thread
        model.addEvent(event(1, "older", 5));
        model.addEvent(event(1, "newer", 1));
        // No change notice has been flushed yet, so the sorter learns the two new rows only from
        // this call.
        sorter.checkModel();
        assertEquals(2, sorter.getRowCount());
        assertEquals("newer", shown(sorter, 0));
        assertEquals("older", shown(sorter, 1));
    }
}
