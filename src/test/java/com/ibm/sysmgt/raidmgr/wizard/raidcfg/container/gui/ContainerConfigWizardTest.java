/*
 * Runs the container configuration wizard on simulated container adapters. The first test uses
 * express on blank drives. The second builds a custom RAID 5 by clicking drive labels. The third
 * uses express on drives already split by a RAID 5 placed in their middle. The second and third
 * tests wait after apply for the reboot dialog the GUI offers, press its return button and wait
 * for the wizard to leave its parent before reading the adapter back. The third test creates its
 * starting device through the data processor's createLogDrv call, so each drive has free space
 * before and after the existing chunk. It then checks that the new RAID 5's chunks lie on three
 * distinct drives.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.RebootDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronLabel;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration wizard of the container adapters, opened from the GUI on a simulated adapter
 * of that family with ready drives; apply creates what express defined.
 */
public class ContainerConfigWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        WizardTestSupport.start();
    }

    @Test
    public void expressConfigurationCreatesTheLogicalDevice() throws Exception
    {
        final int id = WizardTestSupport.addCcode(new String[] { "0:0:8678", "0:1:8678", "0:2:8678" });
        final Adapter adapter = WizardTestSupport.guiAdapter(id);
        // A fresh adapter must start with no logical devices, so the count checked after apply is
        // the wizard's own.
        assertEquals(0, adapter.getLogicalDriveCount());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        ContainerConfigWizard wizard = (ContainerConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ContainerConfigWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();

        // Applies the wizard's default express choice.
        WizardTestSupport.applyConfiguration(nav, id);

        Adapter after = WizardTestSupport.guiAdapter(id);
        LogicalDrive ld = (LogicalDrive)after.enumerateLogicalDrives().nextElement();
        assertEquals(1, after.getLogicalDriveCount());
        assertEquals(1, ld.getRaidLevel());                             // a mirror
        assertEquals(2, ld.getPhysicalDeviceCollection(null).size());   // of two of the drives
    }

    @Test
    public void customConfigurationCreatesTheLogicalDeviceDefined() throws Exception
    {
        final int id = WizardTestSupport.addCcode(new String[] { "0:0:8678", "0:1:8678", "0:2:8678", "0:3:8678" });
        final Adapter adapter = WizardTestSupport.guiAdapter(id);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        final ContainerConfigWizard wizard = (ContainerConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ContainerConfigWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            ((JRadioButton)GuiTestUtil.find(nav, JRadioButton.class).get(1)).doClick(); } });   // custom
        GuiTestUtil.click(nav, "next");
        // Choosing custom leads from the intro to the panel where the logical device's RAID level
        // is chosen.
        GuiTestUtil.waitForPanel(nav, "containers");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // Clicks every showing radio button whose label is the RAID 5 string.
            for (Object o : GuiTestUtil.find(nav, JRadioButton.class))
                if (((JRadioButton)o).isShowing() && RaidLevel.getRaidString(5).equals(((JRadioButton)o).getText()))
                    ((JRadioButton)o).doClick(); } });                       // RAID 5
        GuiTestUtil.click(nav, "next");                                           // on to its members
        Thread.sleep(1000);
        for (int i = 0; i < 3; i++) {                                            // the first three drives, one
            final int drive = i;                                                 // click each: every pick
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {   // lays the labels out anew
                for (Object o : GuiTestUtil.find(nav, HeronLabel.class)) {
                    HeronLabel label = (HeronLabel)o;
                    if (label.isShowing() && label.getRaidObject() instanceof HardDrive
                            && ((HardDrive)label.getRaidObject()).getDeviceID() == drive)
                        label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
                }
            } });
        }
        WizardTestSupport.applyConfiguration(nav, id);

        final Window[] restart = new Window[1];                              // from the CD the GUI then offers
        GuiTestUtil.waitFor(new Callable() { public Object call() {          // a restart: go back to it instead,
            for (Window w : Window.getWindows())
                if (w instanceof RebootDialog && w.isShowing()) restart[0] = w;
            return Boolean.valueOf(restart[0] != null); } }, 20000);
        // Clicks the dialog's return button instead of restarting.
        GuiTestUtil.click(restart[0], "returnToServeRaid");
        GuiTestUtil.waitFor(new Callable() { public Object call() {          // and the wizard closes
            // A null parent is taken as the sign that the wizard has closed.
            return Boolean.valueOf(wizard.getParent() == null); } }, 20000);

        Adapter after = WizardTestSupport.guiAdapter(id);
        LogicalDrive ld = (LogicalDrive)after.enumerateLogicalDrives().nextElement();
        assertEquals(1, after.getLogicalDriveCount());
        assertEquals(5, ld.getRaidLevel());                             // RAID 5
        assertEquals(3, ld.getPhysicalDeviceCollection(null).size());   // over the three drives picked
    }

    @Test
    public void expressConfigurationPutsEachMemberOnItsOwnDrive() throws Exception
    {
        // a RAID 5 in the middle of three drives, as after deleting the first of two logical
        // drives: each drive has two free holes of about the same size
        final int id = WizardTestSupport.addCcode(new String[] { "0:0:8678", "0:1:8678", "0:2:8678" });
        Vector chunks = new Vector();
        for (int i = 0; i < 3; i++) {
            // The drive is read from the configuration model, since its largest hole gives the
            // sectors the chunk is placed in.
            HardDrive drive = (HardDrive)WizardTestSupport.config().getAdapter(id).getPhysicalDevice(new DeviceID(id, 0, i));
            Chunk hole = drive.getLargestHole();
            // 2000 × 2048 = 4,096,000 sectors for each member.
            long size = 2000 * 2048;
            chunks.addElement(new ChunkSpec(drive.toDeviceID(),
                hole.getLongStartSector() + (hole.getLongSectorCount() - size) / 2, size, 0, 0));
        }
        // Creates the device named "middle" straight through the data processor, without the
        // wizard; the final loop skips it by that name.
        WizardTestSupport.dp.invokeMethod("createLogDrv", new Object[] {
            new ContainerParms(id, chunks, 0, 5, 128, 1, "middle", 0, 0, 0, 0) });
        // The call returns before the GUI sees the device, so the count is polled until it reads
        // one.
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            return Boolean.valueOf(WizardTestSupport.guiAdapter(id).getLogicalDriveCount() == 1); } }, 60000);
        final Adapter adapter = WizardTestSupport.guiAdapter(id);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        final ContainerConfigWizard wizard = (ContainerConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ContainerConfigWizard.class).get(0);

        WizardTestSupport.applyConfiguration(wizard.getNavigator(), id);
        final Window[] restart = new Window[1];                              // back from the restart offered
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            for (Window w : Window.getWindows())
                if (w instanceof RebootDialog && w.isShowing()) restart[0] = w;
            return Boolean.valueOf(restart[0] != null); } }, 20000);
        GuiTestUtil.click(restart[0], "returnToServeRaid");
        // Waits for both the wizard to close and the second logical device to appear, since either
        // can come first.
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            return Boolean.valueOf(wizard.getParent() == null
                && WizardTestSupport.guiAdapter(id).getLogicalDriveCount() == 2); } }, 60000);
        LogicalDrive ld = null;
        for (Enumeration e = WizardTestSupport.guiAdapter(id).enumerateLogicalDrives(); e.hasMoreElements();) {
            LogicalDrive each = (LogicalDrive)e.nextElement();
            // Keeps the device not named "middle"; with exactly two devices that is the one
            // express created.
            if (!"middle".equals(each.getLogicalDriveName())) ld = each;
        }
        Set drives = new HashSet();
        for (Enumeration e = ld.enumerateChunks(); e.hasMoreElements();)
            drives.add(((Chunk)e.nextElement()).getTarget());
        assertEquals(5, ld.getRaidLevel());                             // a RAID 5
        assertEquals(3, drives.size());                                 // over holes of three drives
    }
}
