/*
 * Runs the container image update wizard from start to end on a simulated controller with one 8678
 * MB drive, opening it from the systems menu action on the Swing thread. writeImage builds a
 * one-chunk file. Its header carries the controller's PCI IDs, a build number and a checksum, and
 * its body holds a Flash directory with the build ID and an EEPROM entry carrying the OEM type,
 * all placed at offsets taken from ContainerImageVerifier. One test expects a newer build to be
 * preselected and flashed. The other deletes the file after the summary page and expects the
 * upload failure dialog, after which the wizard closes. WizardTestSupport.start runs once for the
 * class, and each test adds its own controller.
 */
package com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.AbstractImageUpdateSummaryPanel;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTable;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.common.gui.triState.TriStateTreeTableNode;
import com.ibm.sysmgt.raidmgr.wizard.imageupdate.container.ContainerImageVerifier;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Image update of the container controllers, opened from the GUI's systems menu, with a one-file
 * flash image made for the run for the simulated controller's PCI IDs and OEM.
 */
public class ContainerImageUpdateWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        WizardTestSupport.start();
    }

    @Test
    public void newerImageIsFlashedToTheController() throws Exception
    {
        // The adapter fetched through guiAdapter supplies the PCI IDs and the OEM ID that the
        // image must match.
        final int id = WizardTestSupport.addCcode(new String[] { "0:0:8678" });
        CcodeAdapter adapter = (CcodeAdapter)WizardTestSupport.guiAdapter(id);
        // A new temporary folder per run keeps the fixed name fw01.ufi from clashing between
        // tests.
        File image = new File(Files.createTempDirectory("image").toFile(), "fw01.ufi");
        writeImage(image, adapter, "10.0.0.7000.0");

        final WizardNavigator nav = openOnControllerChooser(image);
        TriStateTreeTable table = (TriStateTreeTable)GuiTestUtil.find(nav.getCurrentPanel(), TriStateTreeTable.class).get(0);
        // node returns null when the controller is missing from the tree, and the assertion then
        // fails with a NullPointerException.
        TriStateTreeTableNode chosen = node((TriStateTreeTableNode)table.getTree().getModel().getRoot(), id);
        assertTrue(chosen.isChecked());                               // the newer image (10 over the simulated 8.20) fits it
        assertEquals("10.0-7000 (7000)", chosen.getNewFirmware());
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "summary");
        GuiTestUtil.click(nav, "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, update

        // The status is read from the summary panel's own tree node for this controller.
        final TriStateTreeTableNode summary = node((TriStateTreeTableNode)((AbstractImageUpdateSummaryPanel)nav.getPanelByName("summary"))
            .getTableModel().getRoot(), id);
        final String flashed = JCRMUtil.nls("imageUpdateFlashComplete"), failed = JCRMUtil.nls("imageUpdateFlashFailed");
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            // Waiting for either final message turns a failed flash into an assertion mismatch
            // rather than a timeout.
            return Boolean.valueOf(flashed.equals(summary.getStatus()) || failed.equals(summary.getStatus())); } }, 60000);
        assertEquals(flashed, summary.getStatus());
    }

    @Test
    public void imageRemovedBeforeApplyIsNotFlashed() throws Exception
    {
        final int id = WizardTestSupport.addCcode(new String[] { "0:0:8678" });
        File image = new File(Files.createTempDirectory("image").toFile(), "fw01.ufi");
        writeImage(image, (CcodeAdapter)WizardTestSupport.guiAdapter(id), "9.0.0.7000.0");

        final WizardNavigator nav = openOnControllerChooser(image);
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "summary");
        // Deleted after the file was chosen and checked on earlier pages, so the failure comes
        // when Apply reads it.
        assertTrue(image.delete());                                   // gone before it is read to be sent
        GuiTestUtil.click(nav, "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, update

        final String uploadFailed = JCRMUtil.nls("containerImageUpdateUploadFailed");
        // Each poll waits up to 60 seconds for some dialog and accepts only the one whose text is
        // the upload failure message.
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            return Boolean.valueOf(uploadFailed.equals(GuiTestUtil.text(GuiTestUtil.waitForDialog(60000)))); } }, 60000);
        // Answers the dialog that follows the failure; the wizard must then stop showing within 10
        // seconds.
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(1000), 0);
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!nav.isShowing()); } }, 10000);
    }

    /** Opens the image update wizard from the systems menu and adds the image; returns it on the controller page. */
    private static WizardNavigator openOnControllerChooser(File image) throws Exception
    {
        final AbstractRaidAction update = action(WizardTestSupport.launch.getManagedSystems().getRaidSystemsForTree());
        // invokeLater leaves this thread free to poll for the wizard while the action runs on the
        // event thread.
        SwingUtilities.invokeLater(new Runnable() { public void run() {
            update.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "")); } });
        GuiTestUtil.waitFor(new Callable() { public Object call() {     // shown: added to the launch and set up (navigator made)
            List found = GuiTestUtil.find(WizardTestSupport.launch, ContainerImageUpdateWizard.class);
            return Boolean.valueOf(!found.isEmpty() && ((ContainerImageUpdateWizard)found.get(0)).isShowing()); } }, 10000);
        // The first wizard found is used, which assumes earlier tests left none still attached to
        // the launch.
        final WizardNavigator nav = ((ContainerImageUpdateWizard)GuiTestUtil.find(WizardTestSupport.launch, ContainerImageUpdateWizard.class).get(0)).getNavigator();
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "chooser");
        GuiTestUtil.click(nav, "imageUpdateFileChooserPanelAddButton");
        GuiTestUtil.chooseFile(image);
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "controllerChooser");
        GuiTestUtil.waitFor(new Callable() { public Object call() {     // the table is built as the panel is entered
            return Boolean.valueOf(!GuiTestUtil.find(nav.getCurrentPanel(), TriStateTreeTable.class).isEmpty()); } }, 20000);
        return nav;
    }

    /** The tree-table node of the controller. */
    private static TriStateTreeTableNode node(TriStateTreeTableNode node, int id)
    {
        // Searches depth first, in child order, and returns the first node whose RAID object is
        // the container adapter with this ID, or null if there is none.
        if (node.getRaidObject() instanceof CcodeAdapter && ((CcodeAdapter)node.getRaidObject()).getID() == id)
            return node;
        for (Enumeration e = node.children(); e.hasMoreElements();) {
            TriStateTreeTableNode found = node((TriStateTreeTableNode)e.nextElement(), id);
            if (found != null)
                return found;
        }
        return null;
    }



    /** The image update action of the GUI's systems menu. */
    private static AbstractRaidAction action(RaidSystems systems)
    {
        // Picks the first action whose class name ends with the given suffix, and throws
        // AssertionError if no action matches.
        for (Enumeration e = systems.getActions().elements(); e.hasMoreElements();) {
            Object a = e.nextElement();
            if (a.getClass().getName().endsWith("UpdateInternalControllersAction"))
                return (AbstractRaidAction)a;
        }
        throw new AssertionError("no image update action");
    }

    /** A single-chunk image: header, Flash directory with the build ID, and an EEPROM holding the OEM. */
    static void writeImage(File file, CcodeAdapter adapter, String buildId) throws Exception
    {
        // Layout of data: the cookie, the Flash directory starting right after it at dir, then a
        // 256-byte EEPROM region at eeprom.
        byte[] cookie = ContainerImageVerifier.FLASH_DIRECTORY_COOKIE.getBytes("UTF8");
        byte[] data = new byte[cookie.length + ContainerImageVerifier.FLASH_DIRECTORY_SIZE + 256];
        System.arraycopy(cookie, 0, data, 0, cookie.length);
        int dir = cookie.length;
        byte[] build = buildId.getBytes("UTF8");
        System.arraycopy(build, 0, data, dir + ContainerImageVerifier.FLASH_DIRECTORY_BUILD_ID_OFFSET, build.length);
        // The first directory entry follows the directory header. It holds the EEPROM mask, the
        // EEPROM's offset counted from the start of data, and its size of 256.
        int entry = dir + ContainerImageVerifier.FLASH_DIRECTORY_HEADER_SIZE;
        int eeprom = dir + ContainerImageVerifier.FLASH_DIRECTORY_SIZE;
        putInt(data, entry, ContainerImageVerifier.FLASH_DIRECTORY_EEPROM_MASK);
        putInt(data, entry + ContainerImageVerifier.FLASH_DIRECTORY_ENTRY_OFFSET_OFFSET, eeprom);
        putInt(data, entry + ContainerImageVerifier.FLASH_DIRECTORY_ENTRY_SIZE_OFFSET, 256);
        // Only the low byte of the OEM ID is kept.
        data[eeprom + ContainerImageVerifier.EEPROM_OEM_TYPE_OFFSET] = (byte)adapter.getOEMID();

        byte[] header = new byte[ContainerImageVerifier.UFI_HEADER_LENGTH + ContainerImageVerifier.IMAGE_HEADER_LENGTH];
        byte[] signature = ContainerImageVerifier.HEADER_SIGNATURE.getBytes("UTF8");
        System.arraycopy(signature, 0, header, 0, signature.length);
        // putInt writes little-endian, so the build 7000 (0x1B58) is stored at offset 72 as 58 1B
        // 00 00.
        putInt(header, 40, adapter.getPCIVendorID());
        putInt(header, 44, adapter.getPCIDeviceID());
        putInt(header, 48, adapter.getPCISubVendorID());
        putInt(header, 52, adapter.getPCISubDeviceID());
        // The length of the data that follows the header, the cookie included.
        putInt(header, 56, data.length);
        putInt(header, 60, 1);       // chunk 1
        putInt(header, 64, 1);       // of 1
        putInt(header, 68, 1);       // one image
        putInt(header, 72, 7000);    // build
        // The 16-bit sum of all bytes, its own field included, is stored at offset 32: with the
        // field 256*hi the sum grows by hi, so the rest must come to 255*hi (a filler byte does it).
        int rest = sum(header) + sum(data);
        // Worked example: with rest = 1000, hi = 1254 / 255 = 4, the filler is 1020 - 1000 = 20
        // and the field holds 1024, stored as 00 04 00 00 and adding 4. The total is 1000 + 20 + 4
        // = 1024, which equals the stored value.
        int hi = (rest + 254) / 255;
        // The filler always lies in 0..254, so it fits one byte. It goes in the last EEPROM byte,
        // which the rest of writeImage leaves zero.
        data[data.length - 1] = (byte)(255 * hi - rest);
        putInt(header, 32, 256 * hi);

        FileOutputStream out = new FileOutputStream(file);
        out.write(header);
        out.write(data);
        out.close();
    }

    private static int sum(byte[] b)
    {
        int s = 0;
        // Adds bytes as unsigned values 0..255, so a byte that Java reads as negative, such as the
        // filler, still counts by its stored value.
        for (int i = 0; i < b.length; i++)
            s += b[i] & 0xFF;
        return s;
    }

    private static void putInt(byte[] b, int at, int value)
    {
        // Lowest byte first, four bytes in all; the shift drops bits above 32, so no value
        // overflows into the next field.
        for (int i = 0; i < 4; i++)
            b[at + i] = (byte)(value >> (8 * i));
    }
}
