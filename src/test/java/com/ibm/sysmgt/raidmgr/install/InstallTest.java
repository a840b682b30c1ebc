/*
 * Drives the installer end to end on a faked NetWare system. The static block makes JCRMOS record
 * NetWare and then puts the real os.name back. The test then builds a RaidMan source tree, a SYS:
 * tree holding AUTOEXEC.NCF, and the readme and licence files in the working directory. It traps
 * System.exit, starts Install.main and walks the InstallNavigator pages with Next, answering the
 * two option dialogs the progress page raises. Last it checks the copied files, the lines added to
 * AUTOEXEC.NCF and the exit status, and tearDown removes the trap and everything set up.
 */
package com.ibm.sysmgt.raidmgr.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the installer as its main starts it, with the system taken for NetWare, in its working
 * directory: the RaidMan tree there is copied to SYS:/RaidMan and AUTOEXEC.NCF gets the agent lines.
 * The agent it would start afterwards is absent.
 */
public class InstallTest
{
    static {
        // The installer reads the system once; only its own check sees NetWare.
        String real = System.getProperty("os.name");
        System.setProperty("os.name", "NetWare");
        // The call has to come while os.name still reads NetWare. A static block runs when the
        // class loads, before Install.main or any test code reads the system.
        JCRMOS.getOS();
        System.setProperty("os.name", real);
    }

    /**
     * Every path the test writes, reads or deletes is resolved against the working directory,
     * which is where the installer looks for its files.
     */
    private File dir = new File(System.getProperty("user.dir"));

    @After
    public void tearDown() throws Exception
    {
        // @After runs even when the test fails part-way, so the trap set by trapExit is always
        // undone.
        GuiTestUtil.untrapExit();
        // delete is recursive, so these two calls also remove the SYS:/RaidMan copy the installer
        // made.
        delete(new File(dir, "RaidMan"));
        delete(new File(dir, "SYS:"));
        new File(dir, "README.TXT").delete();
        new File(dir, "LICENSE.TXT").delete();
    }

    @Test
    public void pagesLeadToTheCopyOfTheFilesAndTheAgentSetup() throws Exception
    {
        // The jar and a file in a subdirectory make the copy recurse one level, which the asserts
        // further down check.
        new File(dir, "RaidMan/help").mkdirs();
        write("RaidMan/RaidMan.jar", "program");
        write("RaidMan/help/index.htm", "help");
        // AUTOEXEC.NCF starts with one line, so appended agent lines land past index 0, as the
        // indexOf > 0 checks require.
        new File(dir, "SYS:/System").mkdirs();
        write("SYS:/System/AUTOEXEC.NCF", "LOAD TCPIP");
        write("README.TXT", "read me first");
        write("LICENSE.TXT", "licence terms");
        // The trap is set before main so the installer's closing exit is recorded in trap.status
        // instead of ending the test JVM.
        GuiTestUtil.ExitTrap trap = GuiTestUtil.trapExit();

        Install.main(new String[0]);
        // Takes the first frame to be the installer's own window.
        final InstallNavigator nav = (InstallNavigator)GuiTestUtil.find(Frame.getFrames()[0], InstallNavigator.class).get(0);
        assertTrue(nav.getCurrentPanel() instanceof IntroPanel);

        // the OS/2 destination page: a directory clicked in its chooser and then cancelled leaves the field
        final DestinationPanelOS2 os2 = new DestinationPanelOS2(nav);
        // invokeLater, not invokeAndWait, because the click opens a modal chooser that would block
        // the event thread until it closed.
        SwingUtilities.invokeLater(new Runnable() { public void run() {
            ((JButton)GuiTestUtil.find(os2, JButton.class).get(0)).doClick(); } });
        final JFileChooser[] chooser = new JFileChooser[1];
        // Polls every showing window for up to 10 s until one holds a JFileChooser. The
        // one-element array lets the anonymous class store its result.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++)
                if (windows[i].isShowing() && !GuiTestUtil.find(windows[i], JFileChooser.class).isEmpty())
                    chooser[0] = (JFileChooser)GuiTestUtil.find(windows[i], JFileChooser.class).get(0);
            return Boolean.valueOf(chooser[0] != null); } }, 10000);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // A file is selected before the cancel, so the check below shows that a cancel drops
            // the selection and the field keeps the OS2DestinationDirectory property.
            chooser[0].setSelectedFile(new File(dir, "RaidMan"));
            chooser[0].cancelSelection(); } });
        // An empty task flushes the events queued by the cancel, so the field is read after they
        // have run.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals(Install.getProperty("OS2DestinationDirectory"), ((JTextField)GuiTestUtil.find(os2, JTextField.class).get(0)).getText());

        next(nav);
        assertTrue(nav.getCurrentPanel() instanceof ReadmePanel);
        // The readme page shows the contents of README.TXT written above.
        assertEquals("read me first", ((JTextArea)GuiTestUtil.find(nav.getCurrentPanel(), JTextArea.class).get(0)).getText());

        next(nav);
        final InstallPanel license = nav.getCurrentPanel();
        assertTrue(license instanceof LicensePanel);
        // Next stays disabled until the licence check box is ticked.
        assertFalse(nav.next.isEnabled());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            ((JCheckBox)GuiTestUtil.find(license, JCheckBox.class).get(0)).doClick(); } });
        assertTrue(nav.next.isEnabled());

        next(nav);
        assertTrue(nav.getCurrentPanel() instanceof ProgressPanel);
        // SYS:/RaidMan does not exist yet, so the first dialog asks whether to create it. Option 0
        // accepts, and only then does the success dialog follow.
        JOptionPane create = GuiTestUtil.waitForDialog(20000);
        assertEquals(JCRMUtil.getNLSString("installDirectoryNoExists"), GuiTestUtil.text(create));
        GuiTestUtil.answer(create, 0);
        JOptionPane done = GuiTestUtil.waitForDialog(20000);
        assertEquals(JCRMUtil.getNLSString("installSucceeded"), GuiTestUtil.text(done));

        assertEquals("program", read("SYS:/RaidMan/RaidMan.jar"));
        assertEquals("help", read("SYS:/RaidMan/help/index.htm"));
        String autoexec = read("SYS:/System/AUTOEXEC.NCF");
        // The Java string holds single backslashes, so the text matched is SEARCH ADD
        // SYS:\RAIDMAN.
        assertTrue(autoexec, autoexec.indexOf("SEARCH ADD SYS:\\RAIDMAN") > 0);
        assertTrue(autoexec, autoexec.indexOf("LOAD SYS:\\RAIDMAN\\RAIDAGNT -BOOT") > 0);

        // Answering the success dialog lets the installer exit. The exit is awaited for up to 20 s
        // and must carry status 0.
        GuiTestUtil.answer(done, 0);
        // A final copy, because the anonymous Callable can only read final locals.
        final GuiTestUtil.ExitTrap t = trap;
        GuiTestUtil.waitFor(new Callable() { public Object call() { return Boolean.valueOf(t.status != null); } }, 20000);
        assertEquals(new Integer(0), trap.status);
    }

    private static void next(final InstallNavigator nav) throws Exception
    {
        // invokeAndWait returns only after the click has been handled, so the next page is current
        // when this returns.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { nav.next.doClick(); } });
    }

    private void write(String name, String text) throws Exception
    {
        // Creates or overwrites the file as UTF-8. The parent directory must already exist.
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void delete(File f)
    {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children go first because a non-empty directory cannot be deleted, and failed deletes
        // are ignored.
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++)
            delete(children[i]);
        f.delete();
    }
}
