/*
 * Runs the external image update wizard on the simulated enclosure and checks that a newer image
 * is flashed and then shows up as the next boot version. A second test checks that the verifier
 * reads a label padded to full size at the very end of a file. writeImage and tag build the image
 * byte by byte: magic name, zeroed version bytes, then tagged sections, each with a four-byte tag,
 * a four-byte length, the value and a zeroed CRC. node finds the enclosure's row in a tree table
 * by handle, and status reads that row's progress text. nextBootVersion reads the enclosure anew
 * from the support class on each call.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTable;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableNode;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.external.ExternalImageVerifier;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.ExternalWizardTestSupport;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Image update of the external controllers, opened from the GUI's management-station menu on
 * the station stand-in, with an image file made for the run for the enclosure's platform.
 */
public class ExternalImageUpdateWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Starts the GUI with the setup for external controllers, which both tests share.
        ExternalWizardTestSupport.start();
    }

    @Test
    public void newerImageIsFlashedToTheEnclosure() throws Exception
    {
        final NimitzStorageEnclosure enclosure = ExternalWizardTestSupport.enclosure();
        File image = new File(Files.createTempDirectory("image").toFile(), "fw630.img");
        // The image carries the enclosure's own platform. The label's last bracketed field, 6.30,
        // is the version that is read back later.
        writeImage(image, enclosure.getPlatform(), "[image-6.30][20061212][6.30]");

        // The action is looked up by class name among the actions of the tree's management-station
        // node.
        final AbstractRaidAction update = action(WizardTestSupport.launch.getManagedSystems().getSansForTree());
        // invokeLater lets the test thread continue while the wizard opens.
        SwingUtilities.invokeLater(new Runnable() { public void run() {
            update.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "")); } });
        GuiTestUtil.waitFor(new Callable() { public Object call() {     // shown: added to the launch and set up (navigator made)
            List found = GuiTestUtil.find(WizardTestSupport.launch, ExternalImageUpdateWizard.class);
            return Boolean.valueOf(!found.isEmpty() && ((ExternalImageUpdateWizard)found.get(0)).isShowing()); } }, 10000);
        ExternalImageUpdateWizard wizard = (ExternalImageUpdateWizard)GuiTestUtil.find(WizardTestSupport.launch, ExternalImageUpdateWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();

        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "fileChooser");
        // The Add button opens a file chooser; chooseFile waits up to 10 s for it to show, then
        // selects and approves the file.
        GuiTestUtil.click(nav, "imageUpdateFileChooserPanelAddButton");
        GuiTestUtil.chooseFile(image);
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "controllerChooser");
        GuiTestUtil.waitFor(new Callable() { public Object call() {     // the table is built as the panel is entered
            return Boolean.valueOf(!GuiTestUtil.find(nav.getCurrentPanel(), TriStateTreeTable.class).isEmpty()); } }, 20000);
        TriStateTreeTable table = (TriStateTreeTable)GuiTestUtil.find(nav.getCurrentPanel(), TriStateTreeTable.class).get(0);
        // The enclosure's row is found by comparing handles, searching from the table's root.
        TriStateTreeTableNode chosen = node((TriStateTreeTableNode)table.getTree().getModel().getRoot(), enclosure);
        assertTrue(chosen.isChecked());                               // 6.30 is newer than its 6.20
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "summary");
        GuiTestUtil.click(nav, "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, update

        // The summary panel's own table model is read because its rows carry the flash progress.
        final TriStateTreeTableNode summary = node((TriStateTreeTableNode)((AbstractImageUpdateSummaryPanel)nav.getPanelByName("summary"))
            .getTableModel().getRoot(), enclosure);
        // Both outcomes are compared against their NLS text, so the wait ends on success or
        // failure and the assertion then tells them apart. A null status keeps the wait going.
        final String flashed = JCRMUtil.nls("imageUpdateFlashComplete"), failed = JCRMUtil.nls("imageUpdateFlashFailed");
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(flashed.equals(status(summary)) || failed.equals(status(summary))); } }, 60000);
        assertEquals(flashed, status(summary));

        // the controller flashed boots next from its other image, which now holds 6.30, once the GUI has read it anew
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf("6.30".equals(nextBootVersion())); } }, 30000);
    }

    /**
     * If the read does not return within 20 s, the test fails instead of blocking the run.
     */
    @Test(timeout = 20000)
    public void labelOfFullSizeEndingTheFileIsRead() throws Exception
    {
        StringBuffer label = new StringBuffer("[image-6.30][20061212][6.30]");
        // setLength pads the label with NUL characters up to FIRMWARE_LABEL_SIZE (or cuts it if it
        // is longer), so the label tag fills its full size and ends the file.
        label.setLength(ExternalImageVerifier.FIRMWARE_LABEL_SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ExternalImageVerifier.MAGIC_FILE_NAME.getBytes("ISO-8859-1"));
        out.write(new byte[ExternalImageVerifier.MAGIC_FILE_VERSION_SIZE]);
        tag(out, ExternalImageVerifier.TAG_PLATFORM, "europa");
        tag(out, ExternalImageVerifier.TAG_LABEL, label.toString());   // and no tag after it
        File image = new File(Files.createTempDirectory("image").toFile(), "fw630.upgrade");
        Files.write(image.toPath(), out.toByteArray());

        ExternalImageVerifier verifier = new ExternalImageVerifier();
        // verify returns 0 for the file; the platform and the label's version are then read from
        // the verifier.
        assertEquals(0, verifier.verify(new Vector(Collections.singletonList(image.getPath()))));
        assertEquals("europa", verifier.getPlatform());
        assertEquals("6.30", verifier.getBootImageVersion());
    }

    /** The version of the image the enclosure's controllers boot next from their second image, if any does. */
    private static String nextBootVersion()
    {
        // The enclosure is fetched anew on each call, so changes the GUI has read since the last
        // call are seen.
        NimitzStorageEnclosure after = ExternalWizardTestSupport.enclosure();
        String flashedVersion = null;
        for (int c = 0; c < after.getControllerCount(); c++) {
            NimitzStorageController controller = (NimitzStorageController)after.getController(c);
            // Only a controller set to boot next from image 1 counts, and it reports its second
            // boot image's version. If several controllers match, the last one wins; if none does,
            // the result is null.
            if (controller.getImageAtNextBoot() == 1)
                flashedVersion = controller.getBootImage2().getFirmwareBootVersion();
        }
        return flashedVersion;
    }

    /** The tree-table node of the enclosure. */
    private static TriStateTreeTableNode node(TriStateTreeTableNode node, NimitzStorageEnclosure enclosure)
    {
        // Depth-first search: the node matches when its object is an enclosure with the same
        // handle; otherwise each child subtree is searched in order and the first match is
        // returned, or null if there is none.
        if (node.getRaidObject() instanceof NimitzStorageEnclosure
                && ((NimitzStorageEnclosure)node.getRaidObject()).getHandle().equals(enclosure.getHandle()))
            return node;
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            TriStateTreeTableNode found = node((TriStateTreeTableNode)e.nextElement(), enclosure);
            if (found != null)
                return found;
        }
        return null;
    }

    private static String status(TriStateTreeTableNode node)
    {
        // Null until the row has a progress object, which the wait in the test treats as not
        // finished.
        return node.getProgress() == null ? null : node.getProgress().getStatusString();
    }



    /** The image update action of the GUI's management-station menu. */
    private static AbstractRaidAction action(Sans sans)
    {
        // Matches on a class-name suffix and returns the first matching action; if none matches,
        // an AssertionError is thrown.
        for (Enumeration e = sans.getActions().elements(); e.hasMoreElements();) {
            Object a = e.nextElement();
            if (a.getClass().getName().endsWith("UpdateExternalControllersAction"))
                return (AbstractRaidAction)a;
        }
        throw new AssertionError("no image update action");
    }

    /** Magic name, version bytes, then the platform and label tags, each with its dummy CRC. */
    private static void writeImage(File file, String platform, String label) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ExternalImageVerifier.MAGIC_FILE_NAME.getBytes("ISO-8859-1"));
        out.write(new byte[ExternalImageVerifier.MAGIC_FILE_VERSION_SIZE]);
        tag(out, ExternalImageVerifier.TAG_PLATFORM, platform);
        tag(out, ExternalImageVerifier.TAG_LABEL, label);
        out.write(new byte[] { 99, 0, 0, 0 });           // an image section follows
        // 256 zero bytes fill the image section.
        out.write(new byte[256]);
        FileOutputStream file2 = new FileOutputStream(file);
        file2.write(out.toByteArray());
        file2.close();
    }

    private static void tag(ByteArrayOutputStream out, int tag, String value) throws Exception
    {
        // The tag goes in the first byte of a four-byte field. The length follows as its two low
        // bytes, low byte first, padded to four. For example, "europa" gives 6, 0, 0, 0.
        // ISO-8859-1 writes one byte per character, so the length matches the bytes written.
        out.write(new byte[] { (byte)tag, 0, 0, 0 });
        out.write(new byte[] { (byte)value.length(), (byte)(value.length() >> 8), 0, 0 });
        out.write(value.getBytes("ISO-8859-1"));
        // The CRC field is written as zeros of CRC_SIZE bytes.
        out.write(new byte[ExternalImageVerifier.CRC_SIZE]);
    }
}
