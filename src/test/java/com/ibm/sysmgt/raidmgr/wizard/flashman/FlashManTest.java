/*
 * Drives the FlashMan wizard from start to end against the ipssend program copied from
 * stubs/flashman, which keeps one pipe-separated record per controller in ipssend.state and
 * rewrites it when it flashes. setUp writes the flash profile and the image files into the working
 * directory, and it traps System.exit. Each test then seeds ipssend.state, starts the wizard and
 * polls the Swing navigator until a panel is reached. The tests check the status table, the
 * exitCode property, the rewritten state file and the log. tearDown lifts the exit trap and
 * deletes every name in FILES, so each test starts with an empty working directory.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the flash tool as FlashMan starts it, in its working directory, against the ipssend
 * stand-in (stubs/flashman/ipssend) that keeps the controllers in ipssend.state.
 */
public class FlashManTest
{
    /**
     * Every file that setUp or the tool may leave behind. tearDown deletes each one, and deleting
     * a file that is not there is harmless.
     */
    private static final String[] FILES = { "ipssend", "ipssend.state", "Flashman.pro", "raid6m.bio",
        "raid6m.img", "raid6i.bio", "raid6i.img", "FlashMan.log", "REBOOT.TMP" };
    /**
     * The JVM's working directory. The tool is started there and all test files land there.
     */
    private File dir = new File(System.getProperty("user.dir"));
    private GuiTestUtil.ExitTrap trap;

    @Before
    public void setUp() throws Exception
    {
        // The project folder: Maven's basedir, or the nearest folder above this one holding stubs/.
        File base = new File(System.getProperty("basedir", dir.getPath())).getAbsoluteFile();
        // Climbs one folder at a time until a folder holds the script or the file-system root is
        // reached. If the script is still missing at the root, the copy below throws.
        while (!new File(base, "stubs/flashman/ipssend").exists() && base.getParentFile() != null)
            base = base.getParentFile();
        File stub = new File(base, "stubs/flashman/ipssend");
        // REPLACE_EXISTING overwrites a copy left behind by an aborted run.
        Files.copy(stub.toPath(), new File(dir, "ipssend").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The copy may lose the execute bit, so it is set again here; without it the tool cannot
        // run the script.
        new File(dir, "ipssend").setExecutable(true);
        // After the title line, each line starting with a colon names a controller model and its
        // image files, with 7.10.18 as the BIOS and firmware levels. Only the .bio and .img files
        // for the first two entries are written below.
        write("Flashman.pro",
              "Flash profile\n"
            + ":ServeRAID-6M,raid6m.bio,7.10.18,x,raid6m.img,7.10.18,x,raid6mbb.img,7.00.00,x,none.img,x,N\n"
            + ":ServeRAID-6i,raid6i.bio,7.10.18,x,raid6i.img,7.10.18,x,raid6ibb.img,7.00.00,x,none.img,x,N\n");
        write("raid6m.bio", "bios image");
        write("raid6m.img", "firmware image");
        write("raid6i.bio", "bios image");
        write("raid6i.img", "");   // a damaged image: the tool refuses it
        // The trap is set last, so a failure in file setup leaves System.exit untouched.
        trap = GuiTestUtil.trapExit();
    }

    @After
    public void tearDown()
    {
        GuiTestUtil.untrapExit();
        for (int i = 0; i < FILES.length; i++)
            new File(dir, FILES[i]).delete();
    }

    @Test
    public void interactiveRunListsControllersAndFlashesBiosAndFirmware() throws Exception
    {
        // The fourth and fifth fields are the levels that flashing raises to 7.10.18, as the last
        // assertion of this test shows.
        write("ipssend.state", "1|ServeRAID-6M|OK|7.00.00|7.00.00|7.00.00|1|Y\n");
        FlashManWizard wizard = start(false);
        final WizardNavigator nav = (WizardNavigator)wizard.getComponent(0);

        // Next becomes enabled on the status panel once the controller scan has filled the table,
        // so both conditions are needed.
        waitFor(new Callable() { public Object call() {
            return Boolean.valueOf("status".equals(nav.getCurrentPanelName()) && next(nav).isEnabled()); } });
        FlashManTableModel model = ((FlashManStatusPanel)nav.getCurrentPanel()).model;
        assertEquals(1, model.getRowCount());
        assertEquals("ServeRAID-6M", model.getValueAt(0, 1));
        assertEquals("7.00.00", model.getValueAt(0, 2));
        assertEquals("7.10.18", model.getValueAt(0, 3));
        assertEquals("7.00.00", model.getValueAt(0, 4));
        assertEquals("7.10.18", model.getValueAt(0, 5));

        // Next starts the flash. The dialog that follows is the version warning, and it is
        // answered with its first option.
        next(nav).doClick();
        JOptionPane done = GuiTestUtil.waitForDialog(60000);
        assertEquals(JCRMUtil.getNLSString("flashManVersionWarning"), GuiTestUtil.text(done));
        GuiTestUtil.answer(done, 0);
        // Next is enabled again only when flashing has finished, so the checks below see the final
        // state.
        waitFor(new Callable() { public Object call() { return Boolean.valueOf(next(nav).isEnabled()); } });

        assertEquals("0", wizard.getProperty("exitCode"));
        assertEquals("1|ServeRAID-6M|OK|7.10.18|7.10.18|7.00.00|1|Y", read("ipssend.state").trim());
    }

    @Test
    public void listsControllersWhoseIdOutputOverflowsThePipe() throws Exception
    {
        StringBuffer state = new StringBuffer();
        // Each record is roughly 85 bytes, so 1000 of them give the ID output named in the test.
        // The test passes only if all 1000 rows reach the table within the 60-second wait.
        for (int i = 1; i <= 1000; i++)   // about 85 KB of ID output, more than a pipe holds
            state.append(i).append("|ServeRAID-6M|OK|7.00.00|7.00.00|7.00.00|").append(i).append("|Y\n");
        write("ipssend.state", state.toString());
        FlashManWizard wizard = start(false);
        final WizardNavigator nav = (WizardNavigator)wizard.getComponent(0);

        waitFor(new Callable() { public Object call() {
            return Boolean.valueOf("status".equals(nav.getCurrentPanelName()) && next(nav).isEnabled()); } });
        assertEquals(1000, ((FlashManStatusPanel)nav.getCurrentPanel()).model.getRowCount());
    }

    @Test
    public void unattendedRunReportsTheControllerTheToolFailedOn() throws Exception
    {
        write("ipssend.state", "1|ServeRAID-6M|OK|7.00.00|7.00.00|7.00.00|1|Y\n"
                             + "2|ServeRAID-6i|OK|7.00.00|7.00.00|7.00.00|2|Y\n");
        // In an unattended run no button is clicked; the wizard moves to the readme panel on its
        // own.
        FlashManWizard wizard = start(true);
        final WizardNavigator nav = (WizardNavigator)wizard.getComponent(0);

        waitFor(new Callable() { public Object call() { return Boolean.valueOf("readme".equals(nav.getCurrentPanelName())); } });
        assertEquals("1", wizard.getProperty("exitCode"));
        // Element 1 is the second controller, the 6i, whose firmware file raid6i.img was written
        // empty in setUp.
        FlashManController failed = (FlashManController)wizard.getConfig().elementAt(1);
        assertEquals(JCRMUtil.getNLSString("flashManFailed"), failed.getUpdateStatus());
        // The first controller is flashed and the second keeps its levels, so the failure is
        // limited to the controller that hit it.
        assertEquals("1|ServeRAID-6M|OK|7.10.18|7.10.18|7.00.00|1|Y\n"
                   + "2|ServeRAID-6i|OK|7.00.00|7.00.00|7.00.00|2|Y", read("ipssend.state").trim());

        try {
            // Finish on the readme panel exits the tool. With the trap in place System.exit throws
            // SecurityException, and the trap records status 0 even though the exitCode property
            // is "1".
            nav.getCurrentPanel().exitingPanel(null);   // Finish
            fail("the tool exits when it is finished");
        } catch (SecurityException e) {
            assertEquals(new Integer(0), trap.status);
        }
        String log = read("FlashMan.log");
        assertTrue(log, log.indexOf("C2: ipssend result:") >= 0 && log.indexOf("not a valid image") >= 0);
        assertTrue(log, log.indexOf("Exit code = 1") >= 0);
    }

    private FlashManWizard start(boolean unattended)
    {
        FlashManWizard wizard = new FlashManWizard();
        wizard.init(dir.getPath(), dir.getPath(), "", new JFrame(), true, unattended);
        return wizard;
    }

    private static JButton next(WizardNavigator nav)
    {
        List buttons = GuiTestUtil.find(nav, JButton.class);
        // Relies on find returning the navigator's buttons with back, next and cancel last, so the
        // second-to-last one is Next.
        return (JButton)buttons.get(buttons.size() - 2);   // back, next, cancel end the list
    }

    private static void waitFor(Callable condition) throws Exception
    {
        // Every wait in these tests shares the same 60-second limit.
        GuiTestUtil.waitFor(condition, 60000);
    }

    private void write(String name, String text) throws Exception
    {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
    }
}
