/*
 * Drives the agent settings window end to end. start writes an agent properties file into a new
 * temporary directory set as user.dir, launches the main GUI with -sim so an agent runs in this
 * JVM, logs in to the local managed system and opens the window through ConfigAgentAction. The
 * tests run in name order, a_ to g_, all on that one window; each adds an entry on its tab,
 * changes it, removes it and clears the tab's events, so the next test starts from the same state.
 * Swing work is posted to the event thread with invokeLater or invokeAndWait, and the test thread
 * then polls with waitFor, because many actions open modal dialogs or go through the agent before
 * the tables change. The helpers find windows, dialogs, menu items and buttons by class name or by
 * the localized text of a key.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.ibm.sysmgt.raidmgr.mgtGUI.LaunchTest.collect;
import static com.ibm.sysmgt.raidmgr.mgtGUI.LaunchTest.waitFor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agent.scheduler.SynchronizationJob;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.LoginInfo;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ConfigAgentAction;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the agent settings window, opened as the main GUI's agent configuration menu opens
 * it (ConfigAgentAction) on the agent that the main GUI (Launch -sim) starts in this JVM.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ManagementAgentGUITest
{
    /**
     * The temporary directory holding RaidAgnt.pps, which saved() reads back.
     */
    static File dir;
    /**
     * The local managed system of the launched GUI, logged in once for all tests.
     */
    static ManagedSystem system;
    /**
     * The single agent settings window that every test works on.
     */
    static ManagementAgentGUI gui;

    @BeforeClass
    public static void start() throws Exception
    {
        dir = Files.createTempDirectory("agentgui").toFile();
        // Set before launch so that the agent's properties file is the one written into this
        // directory.
        System.setProperty("user.dir", dir.getAbsolutePath());
        Properties p = new Properties();
        // The first of six consecutive free ports found from 35800 upward by freePorts.
        p.setProperty("agent.startupPortNum", String.valueOf(freePorts(35800)));
        // logins from this machine then get every manager
        p.setProperty("agent.enable.security", "false");
        // the operating system's event log is reached through a native library that is not here
        p.setProperty("agent.enable.logEventsWithOS", "false");
        // E-mail is turned on so that, with no server set, the SMTP tab asks for one in d_.
        p.setProperty("agent.enable.smtpmessages", "true");
        FileOutputStream out = new FileOutputStream(new File(dir, "RaidAgnt.pps"));
        p.store(out, "Agent Properties");
        out.close();

        Launch.main(new String[] { "-sim", "-noWait" });
        // The main frame is looked up by polling the frames for up to 60 seconds.
        waitFor(() -> findLaunch() != null, 60000);
        system = findLaunch().getManagedSystems().findLocalManagedSystem();
        // as the login dialog does for a user of this machine
        LoginInfo info = system.getLoginInfo();
        info.setUserID("tester");
        info.setPassword("secret");
        system.setLoginInfo(info);
        // Login has to succeed; then the data processor is validated and the configuration read
        // before the agent window is opened.
        assertTrue(system.doLogin());
        system.getGUIDataProc().validateDataproc();
        system.getGUIDataProc().getConfig();
        // All tests start from the general tab.
        gui = open(ManagementAgentGUI.GENERAL_TAB);
    }

    @Test
    public void a_generalSettingsChangedAndKept() throws Exception
    {
        AgentSettingsPanel panel = (AgentSettingsPanel) find(gui, AgentSettingsPanel.class);
        assertTrue(panel.isShowing());
        List<JTextComponent> fields = all(panel, JTextComponent.class);
        // The first two text fields of the panel, in component order, are the port and the
        // interval.
        JTextComponent port = fields.get(0), interval = fields.get(1);
        // The port field shows the startup port from the agent parameters.
        assertEquals(String.valueOf(JCRMUtil.getAgentParameters().getStartupPortNum()), port.getText());
        // typed, then Enter, which applies as the Save button does
        SwingUtilities.invokeLater(() -> {
            interval.setText("77");
            ((javax.swing.JTextField) interval).postActionEvent();
        });
        // Success is seen in the saved file, where agent.interval.alarm becomes 77 within 20
        // seconds.
        waitFor(() -> "77".equals(saved().getProperty("agent.interval.alarm")), 20000);
        // The apply button is disabled again once the value is stored, and the field still reads
        // 77.
        waitFor(() -> !panel.applyButton.isEnabled() && "77".equals(interval.getText()), 10000);
    }

    @Test
    public void b_notificationListenersAndEvents() throws Exception
    {
        gui.selectTab(ManagementAgentGUI.NOTIFY_TAB);
        NotificationPanel panel = gui.getNotificationPanel();
        NotificationTableModel model = panel.getTableModel();
        int before = model.getRowCount();

        click(item(JCRMUtil.getNLSString("notActionAddHost")));
        JDialog add = dialog("ListenerRecordDialog");
        // Host and port, in the dialog's field order.
        fill(add, "127.0.0.1", "35899");
        click(button(add, "notAddHostAddButton"));
        waitFor(() -> model.getRowCount() == before + 1, 20000);
        // The add dialog stays open after adding, so it is closed with its Cancel button.
        click(((com.ibm.sysmgt.raidmgr.util.CenteredDialog) add).getCancelButton());
        // The new listener is appended, so its row index equals the old row count; with two rows
        // before, it is row 2.
        int row = before;
        assertEquals(35899, model.getRow(row).getPortNo());
        // The notification manager's list and the table agree on the count.
        assertEquals(before + 1, gui.getNotificationManager().getNotificationList().size());

        select(panel.getNotificationTable(), row);
        click(item(JCRMUtil.getNLSString("notActionModHost")));
        JDialog modify = dialog("HostPropertyDialog");
        // Two nulls leave the first two fields as they are; only the third, the port, becomes
        // 35898.
        fill(modify, null, null, "35898");
        click(button(modify, "ok"));
        // Both the row count and the port are checked, so the change did not add a row.
        waitFor(() -> model.getRowCount() == before + 1 && model.getRow(row).getPortNo() == 35898, 20000);

        // a double click on a listener's last event column shows that event, with the buttons
        // that step to the listeners around it
        JTable listeners = panel.getNotificationTable();
        select(listeners, row);
        // Model column 3 is converted to its view position before the cell is located.
        java.awt.Rectangle cell = listeners.getCellRect(row, listeners.convertColumnIndexToView(3), true);
        // A click count of 2, two pixels inside the cell, posted to the event thread.
        SwingUtilities.invokeLater(() -> listeners.dispatchEvent(new MouseEvent(listeners, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 2, false)));
        JDialog lastEvent = dialog("LastEventDlg");
        assertTrue(button(lastEvent, "eventViewerPrevButton").isShowing());
        assertTrue(button(lastEvent, "eventViewerNextButton").isShowing());
        click(button(lastEvent, "ok"));
        // The dialog must close after OK.
        waitFor(() -> !lastEvent.isShowing(), 10000);

        // the agent lists what it did in the notification events
        waitFor(() -> gui.getNotifyEventTableModel().getEventCount() >= 2, 20000);

        // Disabling changes the agent first; the test then waits for both the flag and the renamed
        // action.
        click(item(JCRMUtil.getNLSString("notActionDisable")));
        // the agent turns notifications off, then tells the window, which renames the action
        waitFor(() -> !gui.getNotificationsEnabled() && JCRMUtil.getNLSString("notActionEnable")
            .equals(panel.getEnableNotificationsAction().getValue(javax.swing.Action.NAME)), 20000);
        click(item(JCRMUtil.getNLSString("notActionEnable")));
        // Enabling again restores the state the next tests expect.
        waitFor(() -> gui.getNotificationsEnabled(), 20000);

        select(panel.getNotificationTable(), row);
        click(item(JCRMUtil.getNLSString("notActionDelHost")));
        // Deleting a listener asks for confirmation, answered yes.
        confirm();
        waitFor(() -> model.getRowCount() == before, 20000);

        // a double click on an event shows its details, its source labelled as a listener's host
        JTable events = panel.getEventViewer().getEventTable();
        select(events, 0);
        // A released event with button 1 and a click count of 2, at 5,5 inside the first row.
        SwingUtilities.invokeLater(() -> events.dispatchEvent(new MouseEvent(events, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON1_MASK, 5, 5, 2, false)));
        JDialog detail = dialog("EventViewerDlg");
        JLabel source = null;
        for (JLabel label : all(detail, JLabel.class))
            if ("sourceLabel".equals(label.getName()))
                source = label;
        // The source label reads the notHostname text.
        assertEquals(JCRMUtil.getNLSString("notHostname"), source.getText());
        // Disposed on the event thread, since the dialog is closed without a button.
        SwingUtilities.invokeAndWait(() -> detail.dispose());

        // Leaves the notification events empty for later tests.
        clearEvents(gui.getNotifyEventTableModel());
    }

    @Test
    public void c_snmpTrapDestinationsAndEvents() throws Exception
    {
        // the SNMP tab shows only for an agent in external controller mode; its panel's popup
        // menu holds the same actions
        SNMPPanel panel = gui.getSNMPPanel();
        SNMPTableModel model = panel.getTableModel();
        int before = model.getRowCount();

        // The SNMP actions are taken from the panel's popup menu, not from the menu bar.
        click(item(panel.getPopupMenu(), "notActionAddHost"));
        JDialog add = dialog("AddSNMPHostDialog");
        // Host, port and community.
        fill(add, "127.0.0.1", "35897", "public");
        click(button(add, "notAddHostAddButton"));
        waitFor(() -> model.getRowCount() == before + 1, 20000);
        click(((com.ibm.sysmgt.raidmgr.util.CenteredDialog) add).getCancelButton());
        int row = before;
        // The new destination is appended, so it sits at the old row count.
        assertEquals(35897, model.getRow(row).getPort());
        assertEquals(before + 1, gui.getSNMPManager().getSNMPHostList().size());

        select(panel.getSNMPTable(), row);
        click(item(panel.getPopupMenu(), "notActionModHost"));
        JDialog modify = dialog("SNMPHostPropertyDialog");
        // Three nulls leave host, port and the third field; only the fourth, the community,
        // becomes private.
        fill(modify, null, null, null, "private");
        click(button(modify, "ok"));
        waitFor(() -> "private".equals(model.getRow(row).getCommunity()), 20000);

        select(panel.getSNMPTable(), row);
        click(item(panel.getPopupMenu(), "notActionDelHost"));
        confirm();
        // Deleting brings the table back to its earlier size.
        waitFor(() -> model.getRowCount() == before, 20000);

        clearEvents(gui.getSNMPEventTableModel());
    }

    @Test
    public void d_emailRecipientsTestMessageAndEvents() throws Exception
    {
        ServerSocket smtp = new ServerSocket(25);   // the agent reaches its SMTP server on port 25
        StringBuffer mail = new StringBuffer();
        // The server thread is started before the agent is asked for anything, so it is listening
        // when the agent first connects.
        Thread server = smtpServer(smtp, mail);
        try {
            SwingUtilities.invokeLater(() -> gui.selectTab(ManagementAgentGUI.SMTP_TAB));
            SMTPPanel panel = gui.getSMTPPanel();
            // The tab is shown through invokeLater, so its panel is polled until it is visible.
            waitFor(() -> panel.isShowing(), 20000);
            // with e-mail on and no server set, the tab asks for the server
            JDialog serverDialog = dialog("SMTPServerPropertyDialog");
            // Server address and sender address.
            fill(serverDialog, "127.0.0.1", "raid@localhost");
            click(button(serverDialog, "ok"));
            waitFor(() -> "127.0.0.1".equals(gui.getSMTPServerInfo().getSmtpServerAddress()), 20000);

            SMTPTableModel model = panel.getTableModel();
            int before = model.getRowCount();
            click(item(JCRMUtil.getNLSString("smtpActionAddRecipient")));
            JDialog add = dialog("AddSMTPHostDialog");
            // Recipient name and e-mail address.
            fill(add, "Admin", "admin@localhost");
            click(button(add, "notAddHostAddButton"));
            waitFor(() -> model.getRowCount() == before + 1, 20000);
            click(((com.ibm.sysmgt.raidmgr.util.CenteredDialog) add).getCancelButton());
            int row = before;
            // The new recipient is appended, so it sits at the old row count.
            assertEquals("admin@localhost", model.getRow(row).getEmailAddress());

            select(panel.getSMTPTable(), row);
            click(item(JCRMUtil.getNLSString("smtpActionModRecipient")));
            JDialog modify = dialog("SMTPHostPropertyDialog");
            // Only the name changes; the null leaves the address as it is.
            fill(modify, "Operator", null);
            click(button(modify, "ok"));
            waitFor(() -> "Operator".equals(model.getRow(row).getRecipientName()), 20000);

            select(panel.getSMTPTable(), row);
            click(item(JCRMUtil.getNLSString("smtpActionSendTestMessage")));
            // The server thread ends on QUIT or when the connection closes, so joining it for up
            // to 20 seconds waits for the whole exchange.
            server.join(20000);
            // The transcript must contain the RCPT TO line for the recipient; on failure the whole
            // transcript is shown.
            assertTrue(mail.toString(), mail.indexOf("RCPT TO: <admin@localhost>") >= 0);
            // the agent keeps the date of the last message in the recipient's row
            waitFor(() -> model.getRow(row).getLastEventDate() != null, 20000);

            select(panel.getSMTPTable(), row);
            click(item(JCRMUtil.getNLSString("smtpActionDelRecipient")));
            confirm();
            waitFor(() -> model.getRowCount() == before, 20000);

            clearEvents(gui.getSMTPEventTableModel());
        } finally {
            // Closing the listening socket frees port 25 even if the agent never connected, since
            // accept then throws and the server thread ends.
            smtp.close();
        }
    }

    @Test
    public void e_scheduledJobsAndEvents() throws Exception
    {
        // a logical drive on a simulated adapter, as the Simulator menu makes them
        DataProcIntf dp = ManagementAgent.getAgent().getDataProcessor();
        Hashtable props = new Hashtable();
        // Adapter type 13 with AdapterFeatures for the same type, one channel and two drives
        // described as strings.
        props.put("type", new Integer(13));
        props.put("features", new AdapterFeatures(13));
        props.put("channels", new Vector(Arrays.asList(new Integer(0))));
        props.put("drives", new Vector(Arrays.asList("0:0:1000", "0:1:1000")));
        dp.invokeMethod("addServeRaidAdapter", new Object[] { props });
        RaidSystem config = (RaidSystem) dp.invokeMethod("getConfig", null);
        Adapter adapter = null;
        for (Enumeration e = config.enumerateAdapters(); e.hasMoreElements();)
            adapter = (Adapter) e.nextElement();
        Vector drives = new Vector(Arrays.asList(new DeviceID(adapter.getID(), 0, 0), new DeviceID(adapter.getID(), 0, 1)));
        // The same createLogDrv arguments as in the scheduler tests: two drives, then 0, 400, 1
        // and 0.
        Object[] ld = { new Integer(adapter.getID()), new Integer(0), drives, new Integer(0), new Integer(400), new Integer(1), new Integer(0) };
        assertEquals(0, ((StorRet) dp.invokeMethod("createLogDrv", ld)).iReturnCode);
        // Reread so the job refers to the adapter with its new logical drive.
        adapter = ((RaidSystem) dp.invokeMethod("getConfig", null)).getAdapter(adapter.getID());
        LogicalDrive drive = adapter.getLogicalDrive(0);

        SwingUtilities.invokeLater(() -> gui.selectTab(ManagementAgentGUI.SCHEDULE_TAB));
        SchedulePanel panel = gui.getSchedulePanel();
        waitFor(() -> panel.isShowing(), 20000);
        ScheduleTableModel model = panel.getTableModel();
        int before = model.getRowCount();

        // the main GUI schedules a job as its synchronize action does; a past start is refused
        try {
            // 600000 ms is ten minutes in the past, which must throw DateExpiredException.
            gui.getScheduleManager().addNewJob(new SynchronizationJob(0, new Date(System.currentTimeMillis() - 600000), 0, adapter, drive, (short) 1));
            fail("an expired start is refused");
        } catch (DateExpiredException e) {
        }
        // 86400000 ms is one day ahead, so the job stays in the table while it is changed and
        // deleted.
        gui.getScheduleManager().addNewJob(new SynchronizationJob(0, new Date(System.currentTimeMillis() + 86400000), 0, adapter, drive, (short) 1));
        waitFor(() -> model.getRowCount() == before + 1, 20000);
        // The new job is appended, so it sits at the old row count.
        int row = before;

        select(panel.getScheduleTable(), row);
        click(item(JCRMUtil.getNLSString("scheduleActionModJob")));
        JDialog modify = dialog("ModifyJobDialog");
        // Only the dialog's first text field, the description, is filled.
        fill(modify, "nightly sync");
        click(button(modify, "ok"));
        waitFor(() -> "nightly sync".equals(String.valueOf(model.getRow(row).getDescription())), 20000);
        // The manager's job list holds the same description at the same index, so the table's row
        // order has to match that list.
        assertEquals("nightly sync", String.valueOf(((Job) gui.getScheduleManager().getJobList().elementAt(row)).getDescription()));

        select(panel.getScheduleTable(), row);
        click(item(JCRMUtil.getNLSString("scheduleActionDelJob")));
        confirm();
        // Deleting brings the table back to its earlier size.
        waitFor(() -> model.getRowCount() == before, 20000);

        clearEvents(gui.getScheduleEventTableModel());
    }

    @Test
    public void f_usersSecurityOnOffAndEvents() throws Exception
    {
        // the Security tab shows only for the OEM authentication type 2; its panel's popup menu
        // holds the same actions
        SecurityPanel panel = gui.getSecurityPanel();
        SecurityTableModel model = panel.getTableModel();
        int before = model.getRowCount();

        // The security actions are taken from the panel's popup menu.
        click(item(panel.getPopupMenu(), "secActionAddUser"));
        JDialog add = dialog("AddUserDialog");
        // Login, full name, description, password and the password again.
        fill(add, "operator", "Op Erator", "night shift", "pw1", "pw1");
        click(button(add, "secAddUserAddButton"));
        waitFor(() -> model.getRowCount() == before + 1, 20000);
        click(((com.ibm.sysmgt.raidmgr.util.CenteredDialog) add).getCancelButton());
        // The security manager's user count grows by one as well.
        assertEquals(before + 1, gui.getSecurityManager().getUserCount());
        // Found by login, since the new user need not be in the last row.
        int row = rowOf(model, "operator");

        select(panel.getSecurityTable(), row);
        click(item(panel.getPopupMenu(), "secActionModUser"));
        JDialog modify = dialog("UserPropertiesDialog");
        // The null leaves the login as it is; the second field, the full name, changes.
        fill(modify, null, "Day Operator");
        click(button(modify, "ok"));
        waitFor(() -> "Day Operator".equals(model.getValueAt(rowOf(model, "operator"), SecurityTableModel.FULLNAME)), 20000);

        com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSecurityAction onOff = panel.getEnableSecurityAction();
        // The action is invoked directly on the event thread, and turning security on asks for
        // confirmation.
        SwingUtilities.invokeLater(() -> onOff.actionPerformed(new ActionEvent(gui, 0, "")));
        confirm();
        // the window renames the action once the agent tells it that security is on
        waitFor(() -> gui.getSecurityEnabled()
            && JCRMUtil.getNLSString("secActionDisable").equals(onOff.getValue(javax.swing.Action.NAME)), 20000);
        // The same action is invoked again to turn security off, again with a confirmation.
        SwingUtilities.invokeLater(() -> onOff.actionPerformed(new ActionEvent(gui, 0, "")));
        confirm();
        waitFor(() -> !gui.getSecurityEnabled(), 20000);

        // Looked up again by login, since the row may have moved.
        select(panel.getSecurityTable(), rowOf(model, "operator"));
        click(item(panel.getPopupMenu(), "secActionDelUser"));
        confirm();
        waitFor(() -> model.getRowCount() == before, 20000);

        clearEvents(gui.getSecurityEventTableModel());
    }

    /**
     * Returns the first row whose USERNAME column equals the login, or -1 when no row does.
     */
    static int rowOf(SecurityTableModel model, String login)
    {
        for (int i = 0; i < model.getRowCount(); i++)
            if (login.equals(model.getValueAt(i, SecurityTableModel.USERNAME)))
                return i;
        return -1;
    }

    @Test
    public void g_eventTableSortsByColumnAndShowsTooltips() throws Exception
    {
        SwingUtilities.invokeLater(() -> gui.selectTab(ManagementAgentGUI.NOTIFY_TAB));
        com.ibm.sysmgt.raidmgr.eventviewer.EventViewer viewer = gui.getNotificationPanel().getEventViewer();
        waitFor(() -> viewer.isShowing(), 20000);
        com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel events = gui.getNotifyEventTableModel();
        // Cleared and waited for on the event thread, so only the three events below are in the
        // table.
        SwingUtilities.invokeAndWait(() -> events.clearEvents());
        // events reach the tab as the agent sends them
        long now = System.currentTimeMillis();
        // Events of types 4, 1 and 2, dated one, two and three minutes back: b second is the
        // newest, a third the oldest and the last to arrive.
        String[] texts = { "b second", "c first", "a third" };
        int[] types = { 4, 1, 2 };
        for (int i = 0; i < texts.length; i++)
            ManagementAgent.getAgent().getAgentGUIManager().processAlert(
                new RaidEvent("host", types[i], texts[i], 0, new Date(now - 60000 * (i + 1))), 1);
        com.ibm.sysmgt.raidmgr.eventviewer.EventTable table = viewer.getEventTable();
        waitFor(() -> table.getRowCount() == 3, 20000);
        // the last event that came shows first
        assertEquals("a third", table.getValueAt(0, table.convertColumnIndexToView(4)));

        // The first click on the text column sorts ascending: a third, b second, c first, so a
        // third stays on top and c first ends last.
        clickHeader(table, 4);
        waitFor(() -> "a third".equals(table.getValueAt(0, table.convertColumnIndexToView(4))), 10000);
        assertEquals("c first", table.getValueAt(2, table.convertColumnIndexToView(4)));
        // A second click on the same header reverses the order, putting c first on top.
        clickHeader(table, 4);
        waitFor(() -> "c first".equals(table.getValueAt(0, table.convertColumnIndexToView(4))), 10000);
        // by date, oldest first
        clickHeader(table, 1);
        // Oldest first gives a third at minus three minutes, c first at minus two and b second at
        // minus one in the last row.
        waitFor(() -> "b second".equals(table.getValueAt(2, table.convertColumnIndexToView(4))), 10000);
        assertEquals("a third", table.getValueAt(0, table.convertColumnIndexToView(4)));
        // the detail dialog shows the event of the selected row, and Next the one below it
        select(table, 0);
        SwingUtilities.invokeLater(() -> viewer.getEventDetailAction().actionPerformed(new ActionEvent(table, 0, "")));
        JDialog detail = dialog("EventViewerDlg");
        javax.swing.JTextArea description = (javax.swing.JTextArea) find(detail, javax.swing.JTextArea.class);
        assertEquals("a third", description.getText());
        // Next moves to row 1, which holds c first.
        click(button(detail, "eventViewerNextButton"));
        waitFor(() -> "c first".equals(description.getText()), 10000);
        // The OK button closes the detail dialog.
        click(button(detail, "eventViewerOKButton"));

        // the severity icon tells its kind, the header its column
        java.awt.Rectangle cell = table.getCellRect(2, table.convertColumnIndexToView(0), true);
        assertEquals(JCRMUtil.getNLSString("eventViewerError"),
                     table.getToolTipText(mouse(table, cell.x + 2, cell.y + 2)));
        java.awt.Rectangle header = table.getTableHeader().getHeaderRect(table.convertColumnIndexToView(4));
        // The header's tooltip for model column 4 must be the fourth-index entry of the model's
        // header tooltips.
        assertEquals(events.getHeaderToolTips()[4],
                     table.getTableHeader().getToolTipText(mouse(table.getTableHeader(), header.x + 2, header.y + 2)));
    }

    /**
     * A single click with no modifiers at x,y on c; used both to dispatch header clicks and as the
     * position passed to getToolTipText.
     */
    static java.awt.event.MouseEvent mouse(Component c, int x, int y)
    {
        return new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false);
    }

    static void clickHeader(JTable table, int modelColumn) throws Exception
    {
        // The header rectangle is found at the column's current view position.
        javax.swing.table.JTableHeader header = table.getTableHeader();
        java.awt.Rectangle r = header.getHeaderRect(table.convertColumnIndexToView(modelColumn));
        // invokeAndWait, so the click has been handled by the time this returns.
        SwingUtilities.invokeAndWait(() -> header.dispatchEvent(mouse(header, r.x + 2, r.y + 2)));
    }

    /** A mail server on this machine that takes one message and keeps what it was told. */
    static Thread smtpServer(ServerSocket socket, StringBuffer mail)
    {
        // Accepts one connection and greets with 220; it answers 250 to each command, 354 to DATA
        // and 250 again to the single dot that ends the message, and stops at QUIT without a
        // reply.
        Thread t = new Thread(() -> {
            try (java.net.Socket s = socket.accept()) {
                java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream()));
                java.io.Writer out = new java.io.OutputStreamWriter(s.getOutputStream());
                out.write("220 localhost\r\n");
                out.flush();
                // True between DATA and the closing dot, when lines are message text and get no
                // reply.
                boolean data = false;
                for (String line; (line = in.readLine()) != null;) {
                    // Every line received is kept, message text included.
                    mail.append(line).append('\n');
                    if (data) {
                        if (line.equals(".")) {
                            data = false;
                            out.write("250 OK\r\n");
                        }
                    } else if (line.startsWith("DATA")) {
                        data = true;
                        out.write("354 go\r\n");
                    } else if (line.startsWith("QUIT")) {
                        break;
                    } else {
                        out.write("250 OK\r\n");
                    }
                    out.flush();
                }
            } catch (Exception e) {
                // The exception is kept in the transcript, so it shows in the failing assertion's
                // message.
                mail.append(e);
            }
        });
        t.start();
        return t;
    }

    /** Clears a tab's events through the event table's popup menu. */
    static void clearEvents(com.ibm.sysmgt.raidmgr.eventviewer.EventTableModel events) throws Exception
    {
        // The clear action is only used once it is enabled.
        waitFor(() -> events.getClearEventAction().isEnabled(), 20000);
        SwingUtilities.invokeLater(() -> events.getClearEventAction().actionPerformed(new ActionEvent(gui, 0, "")));
        confirm();
        // At most one event may remain after clearing.
        waitFor(() -> events.getEventCount() <= 1, 20000);
    }

    // ---------------------------------------------------------------- helpers

    static Properties saved() throws Exception
    {
        Properties p = new Properties();
        InputStream in = new FileInputStream(new File(dir, "RaidAgnt.pps"));
        p.load(in);
        in.close();
        return p;
    }

    /** Opens the window on a tab, as the agent configuration menu item does. */
    static ManagementAgentGUI open(int tab) throws Exception
    {
        // The action for the tab, aimed at the RAID tree of the logged-in system; it must be
        // enabled for that target.
        ConfigAgentAction action = new ConfigAgentAction(tab);
        action.setTarget(system.getRaidSystemForTree());
        assertTrue(action.isEnabled());
        SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(action, 0, "")));
        ManagementAgentGUI[] found = new ManagementAgentGUI[1];
        // Polls for a showing ManagementAgentGUI frame for up to 30 seconds; the one-element array
        // lets the lambda hand it back.
        waitFor(() -> {
            for (Frame f : Frame.getFrames())
                if (f instanceof ManagementAgentGUI && f.isShowing())
                    found[0] = (ManagementAgentGUI) f;
            return found[0] != null;
        }, 30000);
        return found[0];
    }

    static Launch findLaunch()
    {
        // Returns the Launch inside the first showing JFrame that contains one, or null while none
        // shows.
        for (Frame f : Frame.getFrames())
            if (f instanceof JFrame && f.isShowing() && find(f, Launch.class) != null)
                return (Launch) find(f, Launch.class);
        return null;
    }

    static int freePorts(int base)
    {
        // Tries blocks of six ports from base, stepping by six, for 15 blocks below base + 90; a
        // block is taken only if all six can be bound and closed. From 35800 the blocks are 35800
        // to 35805, 35806 to 35811, and so on up to the one starting at 35884.
        for (int p = base; p < base + 90; p += 6) {
            try {
                for (int i = 0; i < 6; i++)
                    new ServerSocket(p + i).close();
                return p;
            } catch (Exception e) {
            }
        }
        throw new IllegalStateException("no free port");
    }

    /** The menu item of the agent window with the given text. */
    static JMenuItem item(String text)
    {
        // Gathers all items of the window's menu bar with LaunchTest.collect and returns the first
        // whose text matches.
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        collect(gui.getJMenuBar(), items);
        for (JMenuItem i : items)
            if (text.equals(i.getText()))
                return i;
        throw new AssertionError("no menu item " + text);
    }

    /** The item of a popup menu with the text of this key. */
    static JMenuItem item(javax.swing.JPopupMenu menu, String key)
    {
        // Only the popup's direct children are searched, by the localized text of the key.
        for (Component c : menu.getComponents())
            if (c instanceof JMenuItem && JCRMUtil.getNLSString(key).equals(((JMenuItem) c).getText()))
                return (JMenuItem) c;
        throw new AssertionError("no menu item " + key);
    }

    /** Clicks later on the event thread, since the click may open a modal dialog. */
    static void click(AbstractButton button) throws Exception
    {
        assertNotNull(button);
        // an action that is still running blocks the window's input for a moment
        waitFor(() -> button.isEnabled(), 20000);
        // The click is posted rather than waited for, so a modal dialog it opens does not block
        // the test thread.
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    /** Selects a row once the table's pending updates (which clear the selection) are done. */
    static void select(JTable table, int row) throws Exception
    {
        waitFor(() -> {
            // Sets the selection, waits 300 ms, then runs an empty task on the event thread so
            // that updates queued in between have run; repeated until the row stays selected.
            SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
            Thread.sleep(300);
            SwingUtilities.invokeAndWait(() -> { });
            return table.getSelectedRow() == row;
        }, 20000);
    }

    /** The dialog of this class that shows now. */
    static JDialog dialog(String className) throws Exception
    {
        JDialog[] found = new JDialog[1];
        waitFor(() -> {
            // Matches showing dialogs by simple class name; if several match, the last one found
            // is returned.
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && w.getClass().getSimpleName().equals(className))
                    found[0] = (JDialog) w;
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    /** Fills the text fields of a dialog in their order (null leaves one as it is). */
    static void fill(Container dialog, String... texts) throws Exception
    {
        // Fields are taken in the depth-first order of all, the same order the tests list their
        // texts in.
        List<JTextComponent> fields = all(dialog, JTextComponent.class);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < texts.length; i++)
                if (texts[i] != null)
                    fields.get(i).setText(texts[i]);
        });
    }

    static AbstractButton button(Container container, String key)
    {
        // Compares with the localized text of the key, so the search follows the strings of the
        // current language.
        String text = JCRMUtil.getNLSString(key);
        for (AbstractButton b : all(container, AbstractButton.class))
            if (text.equals(b.getText()))
                return b;
        throw new AssertionError("no button " + text);
    }

    /** Answers the confirmation that shows now with its first button (yes/OK). */
    static void confirm() throws Exception
    {
        Window[] found = new Window[1];
        waitFor(() -> {
            // Any showing dialog containing a JOptionPane counts as the confirmation; its first
            // JButton is the one clicked.
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && find(w, javax.swing.JOptionPane.class) != null)
                    found[0] = w;
            return found[0] != null;
        }, 20000);
        click(all(found[0], javax.swing.JButton.class).get(0));
    }

    static Component find(Container container, Class<?> type)
    {
        List<?> found = all(container, type);
        // The first match in depth-first order, or null when there is none.
        return found.isEmpty() ? null : (Component) found.get(0);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> all(Container container, Class<T> type)
    {
        List<T> out = new ArrayList<T>();
        // Depth first: a component comes before those inside it, which gives the field order that
        // fill and the tests rely on.
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                out.add((T) c);
            if (c instanceof Container)
                out.addAll(all((Container) c, type));
        }
        return out;
    }
}
