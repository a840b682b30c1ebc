package com.ibm.sysmgt.raidmgr.mgtGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HdTask;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FileBoxFloppy;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpBrowser;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpURL;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JPasswordField;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of the management GUI, each driven through the window that Launch.main opens with the
 * Simulator menu (-sim) and the agent it starts in-process.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchTest {
    /**
     * Shared by all tests, set once in start.
     */
    static Launch launch;
    static JFrame frame;
    /**
     * The bytes of RaidAgnt.pps as start found them, or null when the file did not exist.
     */
    static byte[] agentSettings;

    @BeforeClass
    public static void start() throws Exception {
        // Local logins other than the console's check the OS accounts unless agent security is off.
        Properties agent = new Properties();
        File pps = new File("RaidAgnt.pps");
        if (pps.exists()) {
            agentSettings = Files.readAllBytes(pps.toPath());
            // Loads the existing properties so that only the security setting changes when the
            // file is stored again.
            try (FileInputStream in = new FileInputStream(pps)) { agent.load(in); }
        }
        agent.setProperty("agent.enable.security", "false");
        try (FileOutputStream out = new FileOutputStream(pps)) { agent.store(out, null); }

        Launch.main(new String[] { "-sim", "-noWait" });
        // Polls for up to 60 s until a showing frame contains a Launch component.
        waitFor(() -> findLaunch() != null, 60000);
        launch = findLaunch();
        frame = (JFrame) launch.getFrame();

        // selecting the local system, not logged in yet, asks for the login
        RaidSystem system = local().getRaidSystemForTree();
        // Hands the system to the selector as a change event, as a click on it would. invokeLater
        // is used because this opens a modal LoginDialog.
        SwingUtilities.invokeLater(() -> ((ChangeListener) launch.getSystemSelector()).stateChanged(new ChangeEvent(system)));
        Window login = waitForWindow("LoginDialog");
        JPasswordField password = (JPasswordField) find(login, JPasswordField.class);
        // With security off any password is accepted.
        SwingUtilities.invokeAndWait(() -> password.setText("any"));
        click(button(login, JCRMUtil.nls("rmtLoginLoginButton")));
        // Waits until the data processor is valid, which shows the login has finished.
        waitFor(() -> local().getGUIDataProc().isDataprocValid(), 60000);
    }

    /** Leaves the agent settings as they were for the tests that follow. */
    @AfterClass
    public static void restoreAgentSettings() throws Exception {
        File pps = new File("RaidAgnt.pps");
        // With no saved bytes, the file did not exist before start, so the one it wrote is
        // deleted.
        if (agentSettings == null)
            pps.delete();
        else
            Files.write(pps.toPath(), agentSettings);
    }

    @Test
    public void a_mainWindowShowsLocalSystemAndRefreshes() throws Exception {
        assertTrue(frame.isShowing());
        assertEquals(JCRMUtil.getNLSString("titleGUI"), frame.getTitle());
        assertNotNull(local().getRaidSystemForTree());
        select(() -> local().getRaidSystemForTree());
        click(item(JCRMUtil.getNLSString("viewRefresh")));
        // Refresh blocks input while it runs, so the test waits for the block to lift before
        // checking the status bar.
        waitFor(() -> !launch.hasBlockedInput(), 20000);
        assertTrue(launch.getStatusBar().isShowing());
    }

    @Test
    public void b_simulatorMenuAddsSavesAndRemovesAnAdapter() throws Exception {
        GUIDataProc dp = local().getGUIDataProc();
        int before = dp.getConfig().getAdapterCount();
        Adapter adapter = addAdapter("debugAddCcodeAdapter", "AddCcodeAdapterDialog");
        assertEquals(before + 1, dp.getConfig().getAdapterCount());
        select(() -> adapter(adapter.getID()));
        File saved = new File("LaunchTestAdapter.xml");
        saved.delete();
        // The Save Adapter item enables only after the adapter selection has reached the window,
        // so the click waits for that.
        waitFor(() -> item(JCRMUtil.getNLSString("debugSaveAdapter")).isEnabled(), 10000);
        click(item(JCRMUtil.getNLSString("debugSaveAdapter")));
        JFileChooser chooser = (JFileChooser) waitForComponent(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(saved); chooser.approveSelection(); });
        // A length above zero on a file deleted beforehand proves a fresh write.
        waitFor(() -> saved.length() > 0, 10000);

        select(() -> local().getRaidSystemForTree());
        // The item named by the adapter's display ID appears once the system is selected, and its
        // click is followed by the adapter count dropping back.
        waitFor(() -> item(adapter.getDisplayID()) != null && item(adapter.getDisplayID()).isEnabled(), 10000);
        click(item(adapter.getDisplayID()));
        waitFor(() -> dp.getConfig().getAdapterCount() == before, 30000);

        // the simulator reads the saved adapter back as the description of a new one, in its place
        dp.addSimulatedAdapter(1280, new String(Files.readAllBytes(saved.toPath())));
        assertEquals(before + 1, dp.getConfig().getAdapterCount());
        // The adapter read back from XML takes the ID of the one saved and removed, so that ID
        // removes it again.
        dp.removeSimulatedAdapter(new AdapterParms(adapter.getID()));
        assertEquals(before, dp.getConfig().getAdapterCount());
    }


    @Test
    public void c_logicalDriveRenamedAndDeletedFromActionsMenu() throws Exception {
        GUIDataProc dp = local().getGUIDataProc();
        Adapter adapter = addAdapter("debugAddIrocAdapter", "AddIrocAdapterDialog");
        // a RAID 0 logical drive on one ready drive, as the configuration wizard creates it
        HardDrive drive = (HardDrive) adapter.enumerateHardDrives().nextElement();
        Vector chunks = new Vector();
        chunks.addElement(new ChunkSpec(drive.toDeviceID(), 0, 204800, 0, 0));
        // Creates the drive directly through the data processor, bypassing the wizard. A return
        // code of 0 is required.
        assertEquals(0, dp.createLogDrv(new ContainerParms(adapter.getID(), chunks, 0, 0, 64, 1, "Drive", 0, 0, 0, 0)).iReturnCode);
        dp.getConfig();
        // The configuration is read again and then every view is refreshed, so the tree holds the
        // new drive and select can find it.
        launch.refreshAllViews(false);
        waitFor(() -> adapter(adapter.getID()).enumerateLogicalDrives().hasMoreElements(), 20000);
        // Looks up the drive afresh on each call, because a refresh replaces the objects the tree
        // holds.
        Callable<RaidObject> logicalDrive = () -> (RaidObject) adapter(adapter.getID()).enumerateLogicalDrives().nextElement();

        select(logicalDrive);
        click(item(JCRMUtil.getNLSString("actionNameLogDrive")));
        Window naming = waitForWindow("DeviceNamingDialog");
        JTextField name = (JTextField) find(naming, JTextField.class);
        SwingUtilities.invokeAndWait(() -> name.setText("Renamed"));
        click(button(naming, JCRMUtil.getNLSString("ok")));
        // Polls through a fresh lookup, since the rename reaches the tree only after the next
        // refresh.
        waitFor(() -> "Renamed".equals(((LogicalDrive) logicalDrive.call()).getLogicalDriveName()), 20000);

        select(logicalDrive);
        click(item(JCRMUtil.getNLSString("actionDeleteLogDrive")));
        // Confirms the delete with Yes in the option dialog.
        answer(JCRMUtil.getNLSString("yes"));
        waitFor(() -> !adapter(adapter.getID()).enumerateLogicalDrives().hasMoreElements(), 20000);
    }

    @Test
    public void d_readyDriveMadeHotSpare() throws Exception {
        Adapter adapter = addAdapter();
        HardDrive drive = (HardDrive) adapter.enumerateHardDrives().nextElement();
        // The first hard drive of a newly added adapter is expected not to be a spare yet.
        assertTrue(!drive.isSpare());
        // The drive is found again by device ID on each try, since views are rebuilt as the
        // adapter changes.
        select(() -> adapter(adapter.getID()).getPhysicalDevice(drive.toDeviceID()));
        click(item(JCRMUtil.getNLSString("actionSetToHotSpare")));
        waitFor(() -> ((HardDrive) adapter(adapter.getID()).getPhysicalDevice(drive.toDeviceID())).isSpare(), 20000);
    }

    @Test
    public void d_driveVerifyReportsItsStartAndARefusal() throws Exception {
        Adapter adapter = addAdapter("debugAddCcodeAdapter", "AddCcodeAdapterDialog");
        // Takes the first drive the state filter passes.
        HardDrive drive = (HardDrive) adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129)).firstElement();
        // the verify the window offers for the drive, before the views show it running
        HdTask verify = (HdTask) drive.getActions().stream().filter(a -> a instanceof HdTask
            && JCRMUtil.nls("actionHdTaskVerify").equals(((HdTask) a).getValue(Action.NAME))).findFirst().get();
        // invokeLater because the action shows a confirmation dialog, answered with OK below.
        SwingUtilities.invokeLater(() -> verify.actionPerformed(null));
        answer(JCRMUtil.getNLSString("ok"));
        // The verify's start is confirmed by its event key appearing in the event viewer's list.
        waitFor(() -> Arrays.stream(launch.getEventViewer().getTableModel().getEventList()).anyMatch(e -> "guiEventInfVerifyHardDrive".equals(e.getEventKey())), 20000);
        // a second verify while the first runs is refused, and the refusal is shown
        waitFor(() -> !launch.hasBlockedInput(), 20000);
        SwingUtilities.invokeLater(() -> verify.actionPerformed(null));
        answer(JCRMUtil.getNLSString("ok"));
        Window[] failed = new Window[1];
        // failed[0] is assigned for each window tested, and anyMatch stops at the first match, so
        // it holds the dialog titled opFailed once the wait ends.
        waitFor(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof Dialog
            && JCRMUtil.getNLSString("opFailed").equals(((Dialog) (failed[0] = w)).getTitle())), 20000);
        click(button(failed[0], JCRMUtil.getNLSString("ok")));
        waitFor(() -> !launch.hasBlockedInput(), 20000);
    }

    @Test
    public void e_agentEventLogViewedAndSaved() throws Exception {
        select(() -> local().getRaidSystemForTree());
        click(item(JCRMUtil.getNLSString("actionViewAgentEventLog")));
        JFrame viewer = (JFrame) waitForWindow("EventViewerFrame");
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        collect(viewer.getJMenuBar(), items);
        File saved = new File("LaunchTestEvents.txt");
        saved.delete();
        // The Save item lives in the viewer's own menu bar, so it is collected there rather than
        // through item.
        click(items.stream().filter(i -> JCRMUtil.getNLSString("actionSaveLogFile").equals(i.getText())).findFirst().get());
        JFileChooser chooser = (JFileChooser) waitForComponent(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(saved); chooser.approveSelection(); });
        waitFor(() -> saved.length() > 0, 20000);
        SwingUtilities.invokeAndWait(() -> viewer.dispose());
        // the agent's log as it was read, and the line end the save adds
        String text = new String(Files.readAllBytes(saved.toPath()));
        String log = new String(Files.readAllBytes(new File("RaidEvtA.log").toPath()));
        assertTrue(text.endsWith(System.lineSeparator()));
        // Removes one trailing line separator, the part the save adds to the log text.
        text = text.substring(0, text.length() - System.lineSeparator().length());
        assertTrue(text.length() > 0 && text.indexOf('\0') < 0);
        // The saved text, with the separator removed, must occur within RaidEvtA.log and contain
        // no NUL characters.
        assertTrue(log.contains(text));
    }

    @Test
    public void e_agentEventLogKeptWhenOverwritePromptClosed() throws Exception {
        select(() -> local().getRaidSystemForTree());
        click(item(JCRMUtil.getNLSString("actionViewAgentEventLog")));
        JFrame viewer = (JFrame) waitForWindow("EventViewerFrame");
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        collect(viewer.getJMenuBar(), items);
        File saved = new File("LaunchTestKept.txt");
        // A file that already exists makes approving the chooser raise an overwrite prompt.
        Files.write(saved.toPath(), "kept".getBytes());
        click(items.stream().filter(i -> JCRMUtil.getNLSString("actionSaveLogFile").equals(i.getText())).findFirst().get());
        JFileChooser chooser = (JFileChooser) waitForComponent(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(saved); chooser.approveSelection(); });
        // closing the overwrite prompt refuses it, so the chooser asks again
        Window prompt = SwingUtilities.getWindowAncestor(waitForComponent(JOptionPane.class));
        // WINDOW_CLOSING closes the prompt as the title-bar button does, rather than answering it.
        SwingUtilities.invokeAndWait(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
        JFileChooser again = (JFileChooser) waitForComponent(JFileChooser.class);
        // Cancelling the second chooser must leave the existing file untouched, which the last
        // assert checks.
        SwingUtilities.invokeAndWait(() -> again.cancelSelection());
        waitFor(() -> !launch.hasBlockedInput(), 20000);
        SwingUtilities.invokeAndWait(() -> viewer.dispose());
        assertEquals("kept", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void f_agentEventsShownAndCleared() throws Exception {
        EventViewer viewer = launch.getEventViewer();
        addAdapter();
        // The adapter added here causes events, so the table has rows once this wait ends.
        waitFor(() -> viewer.getEventTable().getRowCount() > 0, 20000);
        // the event the console raised when the drive was made a hot spare is shown once, though the agent passes it on
        assertEquals(1, Arrays.stream(viewer.getTableModel().getEventList()).filter(e -> "guiEventInfSetToHotSpare".equals(e.getEventKey())).count());
        // Clears the log from the main window's menu and confirms with Yes.
        click(item(JCRMUtil.getNLSString("fileClearLog")));
        answer(JCRMUtil.getNLSString("yes"));
        // only the event telling of the clearing is left
        waitFor(() -> viewer.getEventTable().getRowCount() == 1, 10000);
    }

    @Test
    public void g_remoteSystemAddedByHostNameAndRemoved() throws Exception {
        int before = launch.getManagedSystems().getManagedSystems().length;
        // Deleted first, so a non-zero length can only come from a save made after this point.
        new File("RaidMSys.ser").delete();
        remoteLogin("127.0.0.2");
        // the list is saved after the system is added, without the local system while it is written
        waitFor(() -> new File("RaidMSys.ser").length() > 0
                      && launch.getManagedSystems().getManagedSystems().length == before + 1, 30000);

        // The new system is appended at index before. Clicking the item with its name and
        // answering OK removes it, as the count check then shows.
        click(item(launch.getManagedSystems().getManagedSystems()[before].getManagedSystemName()));
        answer(JCRMUtil.getNLSString("ok"));
        waitFor(() -> launch.getManagedSystems().getManagedSystems().length == before, 20000);
    }

    @Test
    public void g_remoteLoginPastAStoredSystemThatNoLongerResolves() throws Exception {
        ManagedSystems systems = launch.getManagedSystems();
        LoginInfo gone = new LoginInfo();
        // Host names under .invalid never resolve, so the stored system cannot be reached.
        gone.setHostname("gone.invalid");
        ManagedSystem stale = new ManagedSystem(systems, 2, systems.getAlertProcessor(), gone);
        systems.addManagedSystem(stale);
        try {
            int before = systems.getManagedSystems().length;
            new File("RaidMSys.ser").delete();
            remoteLogin("127.0.0.2");
            // the login saves the list without the local system while it is written, as above
            waitFor(() -> new File("RaidMSys.ser").length() > 0 && systems.getManagedSystems().length == before + 1, 30000);
            // Removes the remote system this login added, leaving only the stale one for the
            // finally block.
            systems.removeManagedSystem(systems.getManagedSystems()[before]);
        } finally {
            // the saved list must not keep a system that never logged in
            systems.removeManagedSystem(stale);
            // Writes the list again after the stale entry is gone.
            launch.saveManagedSystems();
        }
    }

    @Test
    public void h_configurationSavedToFile() throws Exception {
        select(() -> local().getRaidSystemForTree());
        File saved = new File("LaunchTestConfig.log");
        saved.delete();
        click(item(JCRMUtil.getNLSString("actionSavePrintableConfig")));
        JFileChooser chooser = (JFileChooser) waitForComponent(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(saved); chooser.approveSelection(); });
        waitFor(() -> saved.length() > 0, 20000);
    }

    @Test
    public void h_floppySaveNotChosenWhenTheRetryIsCancelledAndTheBoxClosed() throws Exception {
        int[] option = { -1 };
        // showDialog runs later on the event thread because it blocks until the modal box closes.
        // option keeps -1 until it returns.
        SwingUtilities.invokeLater(() -> option[0] = new FileBoxFloppy(launch).showDialog());
        Window box = waitForWindow("FileBoxFloppy");
        // no floppy here, so Save asks to retry; the user cancels that and closes the box
        click(button(box, JCRMUtil.getNLSString("save")));
        answer(JCRMUtil.getNLSString("cancel"));
        // Waits until only the main frame and the box are showing, so the retry prompt is gone
        // before the box is closed.
        waitFor(() -> Arrays.stream(Window.getWindows()).noneMatch(w -> w.isShowing() && w != frame && w != box), 10000);
        SwingUtilities.invokeAndWait(() -> box.dispatchEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING)));
        waitFor(() -> option[0] != -1, 10000);
        // Closing the box must not report the Save option.
        assertTrue(option[0] != FileBoxFloppy.SAVE_OPTION);
    }

    @Test
    public void i_helpContentsAndAbout() throws Exception {
        click(item(JCRMUtil.getNLSString("helpContents")));
        // Help Contents shows a HelpBrowser inside the main window's content pane, not in a
        // separate window.
        waitFor(() -> find(launch.getContentPane(), HelpBrowser.class) != null
                      && find(launch.getContentPane(), HelpBrowser.class).isShowing(), 20000);
        click(item(JCRMUtil.getNLSString("helpAbout")));
        Window about = waitForWindow("AboutBox");
        SwingUtilities.invokeAndWait(() -> about.dispose());
    }

    @Test
    public void i_helpBackLeavesALinkedWebPageInOneStep() throws Exception {
        // Port 0 binds any free port. The handler serves the same page for every path, so both
        // URLs below load.
        HttpServer web = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        web.createContext("/", exchange -> {
            byte[] page = "<html><body>web page</body></html>".getBytes();
            exchange.getResponseHeaders().add("Content-Type", "text/html");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        web.start();
        try {
            URL start = new URL("http://127.0.0.1:" + web.getAddress().getPort() + "/start.htm");
            URL link = new URL("http://127.0.0.1:" + web.getAddress().getPort() + "/page.htm");
            // activateHelp runs on the event thread and opens the start page in the HelpBrowser.
            SwingUtilities.invokeAndWait(() -> launch.activateHelp(new HelpURL(start, HelpBrowser.DEFAULT)));
            HelpBrowser help = (HelpBrowser) find(launch.getContentPane(), HelpBrowser.class);
            JEditorPane pane = (JEditorPane) find(help, JEditorPane.class);
            waitFor(() -> start.equals(pane.getPage()), 20000);
            List<Component> all = new ArrayList<Component>();
            all(help, all);
            // The Back button is found by its action's name, since its text is not used to match
            // it.
            AbstractButton back = (AbstractButton) all.stream().filter(c -> c instanceof AbstractButton
                && ((AbstractButton) c).getAction() != null
                && JCRMUtil.getNLSString("helpnavPreviousBtn").equals(((AbstractButton) c).getAction().getValue(javax.swing.Action.NAME))).findFirst().get();
            // On the first page shown there is nothing to go back to.
            assertTrue(!back.isEnabled());

            // a click on an ordinary web link in the page, then Back
            SwingUtilities.invokeAndWait(() -> help.hyperlinkUpdate(
                new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, link, link.toString())));
            waitFor(() -> link.equals(pane.getPage()) && back.isEnabled(), 20000);
            click(back);
            waitFor(() -> start.equals(pane.getPage()), 20000);
            // the page is the first one shown, so nothing is left before it
            waitFor(() -> !back.isEnabled(), 10000);
        } finally {
            // Stops the server at once, even when an assert fails.
            web.stop(0);
        }
    }

    @Test
    public void j_optionsToolBarAndExit() throws Exception {
        click(item(JCRMUtil.getNLSString("viewOptions")));
        Window options = waitForWindow("OptionDialog");
        click(button(options, JCRMUtil.getNLSString("ok")));
        waitFor(() -> !options.isShowing(), 10000);

        // Notes the toolbar setting so the toggle can be seen as a change.
        boolean shown = JCRMUtil.getGUIParameters().getShowToolBar();
        click(item(JCRMUtil.getNLSString("viewToolbar")));
        waitFor(() -> JCRMUtil.getGUIParameters().getShowToolBar() != shown, 10000);

        Integer[] status = new Integer[1];
        // checkExit records the status and throws, so the exit is caught and the JVM keeps
        // running. checkPermission allows every other action.
        System.setSecurityManager(new SecurityManager() {
            public void checkExit(int s) { status[0] = s; throw new SecurityException("exit"); }
            public void checkPermission(java.security.Permission p) { }
        });
        try {
            click(item(JCRMUtil.getNLSString("fileExit")));
            waitFor(() -> status[0] != null, 20000);
        } finally {
            // Removed in finally, so later code can exit normally.
            System.setSecurityManager(null);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in to the host given through the Remote login dialog, with any password. */
    static void remoteLogin(String hostName) throws Exception {
        click(item(JCRMUtil.getNLSString("remoteLogin")));
        Window login = waitForWindow("LoginDialog");
        List<Component> all = new ArrayList<Component>();
        all(login, all);
        // The host field has no name to match, so it is found as the component its labelling
        // JLabel points to through getLabelFor.
        JTextField host = (JTextField) all.stream().filter(c -> c instanceof JLabel
            && JCRMUtil.nls("rmtLoginHostField").equals(((JLabel) c).getText())).map(c -> ((JLabel) c).getLabelFor()).findFirst().get();
        SwingUtilities.invokeAndWait(() -> {
            host.setText(hostName);
            ((JPasswordField) find(login, JPasswordField.class)).setText("any");
            // typing in the dialog enables its login button
            host.dispatchEvent(new KeyEvent(host, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED));
        });
        click(button(login, JCRMUtil.nls("rmtLoginLoginButton")));
    }

    /** Adds a classic adapter through the Simulator menu; returns it as the window shows it. */
    static Adapter addAdapter() throws Exception {
        // Uses the default ServeRaid item and dialog keys.
        return addAdapter("debugAddServeRaidAdapter", "AddServeRaidAdapterDialog");
    }

    /** Adds an adapter through the Simulator menu item and dialog given. */
    static Adapter addAdapter(String itemKey, String dialog) throws Exception {
        GUIDataProc dp = local().getGUIDataProc();
        int before = dp.getConfig().getAdapterCount();
        select(() -> local().getRaidSystemForTree());
        // The simulator item is enabled only while the system is selected, so the click waits for
        // that.
        waitFor(() -> item(JCRMUtil.getNLSString(itemKey)).isEnabled(), 10000);
        click(item(JCRMUtil.getNLSString(itemKey)));
        click(button(waitForWindow(dialog), JCRMUtil.getNLSString("ok")));
        waitFor(() -> dp.getConfig().getAdapterCount() == before + 1, 30000);
        // Returns the adapter whose ID equals the count before the add, fetched through the tree
        // once it appears.
        return adapter(before);
    }

    /** Answers the option dialog the program shows with the button of the given text. */
    static void answer(String text) throws Exception {
        // Searches every showing window except the main frame and takes the first option pane
        // found.
        Component pane = waitForComponent(JOptionPane.class);
        click(button((Container) pane, text));
    }

    static ManagedSystem local() {
        return launch.getManagedSystems().findLocalManagedSystem();
    }

    /**
     * Returns null until a showing frame holds the Launch component, which is how start knows the
     * window is up.
     */
    static Launch findLaunch() {
        for (Frame f : Frame.getFrames())
            if (f instanceof JFrame && f.isShowing()) {
                Component c = find(((JFrame) f).getContentPane(), Launch.class);
                if (c != null)
                    return (Launch) c;
            }
        return null;
    }

    /**
     * Selects an object as a click on it does: the details panel hands the node of the tree shown
     * equal to it to the main panel as a change event. The object is looked up again on each try,
     * since a refresh of the views replaces the objects shown and resets the selection; a
     * configuration read again without a refresh is a copy the tree does not hold, and handing
     * that over would leave nothing selected.
     */
    static void select(Callable<RaidObject> object) throws Exception {
        waitFor(() -> {
            RaidObject current = object.call();
            // Asks again only when the selection differs. getChild gathers into shown the tree's
            // node equal to the object, and the first one is handed over.
            if (!current.equals(launch.getSystemSelector().getSelectedObject())) {
                SwingUtilities.invokeAndWait(() -> {
                    Vector shown = new Vector();
                    ((RaidObject) ((JTree) find((Container) launch.getSystemSelector(), JTree.class)).getModel().getRoot()).getChild(current, shown);
                    if (!shown.isEmpty())
                        ((ChangeListener) launch.getSystemSelector()).stateChanged(new ChangeEvent(shown.firstElement()));
                });
                // Lets the selection and any refresh it starts settle before the check repeats
                // with a fresh lookup.
                Thread.sleep(300);
            }
            return object.call().equals(launch.getSystemSelector().getSelectedObject());
        }, 20000);
        // Flushes events that the selection queued before the caller acts on it.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The adapter with the given ID as the main window shows it, once it is there. */
    static Adapter adapter(int id) throws Exception {
        // Polls for up to 20 s until the tree holds an adapter with this ID.
        waitFor(() -> local().getRaidSystemForTree().getAdapter(id) != null, 20000);
        return local().getRaidSystemForTree().getAdapter(id);
    }

    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        RuntimeException last = null;
        while (true) {
            try {
                // A RuntimeException, such as a null lookup before an object exists, counts as not
                // met and is kept as the cause. A checked exception ends the wait at once.
                if (Boolean.TRUE.equals(condition.call()))
                    return;
            } catch (RuntimeException e) {
                last = e;   // not there yet
            }
            // The condition is tried before the deadline check, so it runs at least once even with
            // a zero timeout. At 100 ms a try, 20000 ms allows about 200 tries.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("condition not met in " + timeoutMs + " ms", last);
            Thread.sleep(100);
        }
    }

    /** The menu item of the main window with the given text, or null. */
    static JMenuItem item(String text) {
        // Searches the whole menu bar on each call, so items added or renamed later are found.
        // Callers that click assert a non-null result.
        List<JMenuItem> items = new ArrayList<JMenuItem>();
        collect(launch.getJMenuBar(), items);
        for (JMenuItem i : items)
            if (text.equals(i.getText()))
                return i;
        return null;
    }

    public static void collect(MenuElement element, List<JMenuItem> items) {
        // A JMenu is itself a JMenuItem, so menus are collected along with their items.
        if (element instanceof JMenuItem)
            items.add((JMenuItem) element);
        if (element instanceof JMenu) {
            // A JMenu's items come from getMenuComponents. Components that are not MenuElements,
            // such as separators, are skipped.
            for (Component c : ((JMenu) element).getMenuComponents())
                if (c instanceof MenuElement)
                    collect((MenuElement) c, items);
        } else {
            // Any other element, such as the bar, is walked through its sub-elements.
            for (MenuElement e : element.getSubElements())
                collect(e, items);
        }
    }

    /** Clicks later on the event thread, since the click may open a modal dialog. */
    static void click(AbstractButton button) {
        assertNotNull(button);
        // Returns before the click runs, so callers wait for its effect with waitFor.
        SwingUtilities.invokeLater(() -> button.doClick());
    }

    static Window waitForWindow(String className) throws Exception {
        Window[] found = new Window[1];
        waitFor(() -> {
            // Matches the simple class name. If several windows match, the one last in getWindows
            // is kept.
            for (Window w : Window.getWindows())
                if (w.isShowing() && w.getClass().getSimpleName().equals(className))
                    found[0] = w;
            return found[0] != null;
        }, 20000);
        return found[0];
    }

    static Component waitForComponent(Class<?> type) throws Exception {
        Component[] found = new Component[1];
        waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w != frame && (found[0] = find(w, type)) != null)
                    return true;
            return false;
        }, 20000);
        return found[0];
    }

    /**
     * Depth-first search for the first button with exactly this text, or null.
     */
    static AbstractButton button(Container container, String text) {
        List<Component> all = new ArrayList<Component>();
        all(container, all);
        for (Component c : all)
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
                return (AbstractButton) c;
        return null;
    }

    static Component find(Container container, Class<?> type) {
        List<Component> all = new ArrayList<Component>();
        all(container, all);
        for (Component c : all)
            if (type.isInstance(c))
                return c;
        return null;
    }

    /**
     * Adds every descendant in depth-first order, parents before their children.
     */
    static void all(Container container, List<Component> out) {
        for (Component c : container.getComponents()) {
            out.add(c);
            if (c instanceof Container)
                all((Container) c, out);
        }
    }
}
