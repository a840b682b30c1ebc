package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.text.NumericTextField;
import com.ibm.sysmgt.raidmgr.util.DecTextField;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.ExternalWizardTestSupport;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigBasicArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigRaidTree;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSpannedArraysPanel;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration wizard of an external enclosure, opened as the GUI opens it on the
 * management station stand-in; what it applies is read back from the station.
 */
public class ExternalConfigWizardTest
{
    /**
     * Runs once per class. ExternalWizardTestSupport.start builds and logs in to the station only
     * while its static station is null, so other test classes in the same JVM reuse that station
     * and its state.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        ExternalWizardTestSupport.start();
    }

    @Test
    public void createsAPoolWithAVolume() throws Exception
    {
        // enclosure() calls getConfig before it reads the GUI's cached configuration, so the
        // wizard opens on the station's current arrays and not on an older cache.
        final NimitzStorageEnclosure enclosure = ExternalWizardTestSupport.enclosure();
        // invokeAndWait returns only after the launch has run on the event thread, so the wizard
        // is already there when find looks for it on the next line.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(enclosure); } });
        // get(0) expects exactly one open wizard. applyAndWait in earlier tests waits for theirs
        // to close so that this holds.
        ExternalConfigWizard wizard = (ExternalConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ExternalConfigWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        assertEquals("intro", nav.getCurrentPanelName());
        GuiTestUtil.click(nav, "next");                // a new pool
        GuiTestUtil.waitForPanel(nav, "arrays");
        // The drive tree is filled in after the panel appears, so this polls for up to 20 seconds
        // until a ConfigRaidTree exists before the test uses it.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!GuiTestUtil.find(nav, ConfigRaidTree.class).isEmpty()); } }, 20000);

        // three ready drives into the new pool
        final JTree ready = (JTree)GuiTestUtil.find(nav, ConfigRaidTree.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // Selects rows 1 to 3 inclusive, three rows, which matches the three drives asserted
            // at the end.
            ready.setSelectionInterval(1, 3);
            List buttons = GuiTestUtil.find(nav, JButton.class);
            for (int i = 0; i < buttons.size(); i++) {
                JButton add = (JButton)buttons.get(i);
                // Clicks only the first showing ">>" button. The break stops it from also clicking
                // a hidden or second ">>" that would add the drives again.
                if (add.isShowing() && ">>".equals(add.getText())) {
                    add.doClick();
                    break;
                }
            } } });
        // the volume the wizard proposes (RAID 5, all the space), targets, initiators and access as they are
        String[] panels = { "defineLogicalDrives", "defineTargets", "defineInitiators", "accessControl", "summary" };
        // Each "next" must land on the panel named in this order. If the wizard skips or adds a
        // panel, waitForPanel fails at that step.
        for (int i = 0; i < panels.length; i++) {
            GuiTestUtil.click(nav, "next");
            GuiTestUtil.waitForPanel(nav, panels[i]);
        }
        // Device-1 is the name the wizard gives the proposed volume. The poll ends as soon as the
        // station reports a volume with that name.
        applyAndWait(nav, new Callable() { public Object call() {
            return Boolean.valueOf(ExternalWizardTestSupport.enclosure().getLogicalDriveByName("Device-1") != null); } });
        NimitzVirtualDisk volume = (NimitzVirtualDisk)ExternalWizardTestSupport.enclosure().getLogicalDriveByName("Device-1");
        assertEquals(5, volume.getRaidLevel());
        assertEquals(3, volume.getArray().getPhysicalDeviceCollection(null).size());
    }

    @Test
    public void growsAVolume() throws Exception
    {
        // Drives 0, 1 and 2 become DeviceIDs (channel 0, id 0), (channel 1, id 0) and (channel 0,
        // id 1) through ExternalWizardTestSupport.drive. The pool is RAID 5 with a 1024-unit
        // volume.
        NimitzStorageEnclosure enclosure = ExternalWizardTestSupport.createPool("poolG", "volG", 5, new int[] { 0, 1, 2 }, 1024);
        final LogicalDrive volume = enclosure.getLogicalDriveByName("volG");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // Opens the wizard straight at the grow panel for this one volume, with no intro or
            // array panels, as the assertion below checks.
            WizardTestSupport.launch.launchConfigWizard(volume, "growLogicalDrives"); } });
        ExternalConfigWizard wizard = (ExternalConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ExternalConfigWizard.class).get(0);
        WizardNavigator nav = wizard.getNavigator();
        assertEquals("growLogicalDrives", nav.getCurrentPanelName());

        // data, then additional size (in GB) of the one volume
        final JTextField additional = (JTextField)GuiTestUtil.find(nav, DecTextField.class).get(1);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            additional.setText("1");
            // setText fires no key events. The KEY_RELEASED for '1' reaches any listener on the
            // field that acts on key releases.
            additional.dispatchEvent(new KeyEvent(additional, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1')); } });
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "summary");
        // The wait ends when the data space reads 2048. That is the 1024 the pool was created with
        // plus the 1 GB typed, counted as 1024 of the same units.
        applyAndWait(nav, new Callable() { public Object call() {
            return Boolean.valueOf(ExternalWizardTestSupport.enclosure().getLogicalDriveByName("volG").getDataSpace() == 2048); } });
    }


    @Test
    public void addsAVolumeToASpannedPool() throws Exception
    {
        final NimitzStorageEnclosure enclosure = ExternalWizardTestSupport.enclosure();
        // deleteAllArrays frees every drive of the enclosure. Two 3-drive arrays need six free
        // drives, whatever earlier tests left.
        ExternalWizardTestSupport.dp().deleteAllArrays(enclosure.getID());     // six ready drives needed
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(ExternalWizardTestSupport.enclosure()); } });
        final WizardNavigator nav = ((ExternalConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ExternalConfigWizard.class).get(0)).getNavigator();
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "arrays");
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!GuiTestUtil.find(nav, ConfigRaidTree.class).isEmpty()); } }, 20000);

        // two 3-drive arrays, spanned into one pool (RAID 50) holding a 100 GB volume and one more
        for (int step = 0; step < 2; step++) {
            // Step 0 works on the basic arrays panel and makes two arrays. Step 1 works on the
            // spanned panel and joins them into one spanned array.
            final ConfigArraysPanel panel = (ConfigArraysPanel)GuiTestUtil.find(nav, step == 0 ? ConfigBasicArraysPanel.class : ConfigSpannedArraysPanel.class).get(0);
            final int count = step == 0 ? 2 : 1;
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                for (int i = 0; i < count; i++) {
                    // Step 0 selects rows 0 to 2, which is three drives. Step 1 selects rows 0 to
                    // 1, which is the two arrays. The same rows are selected again on each pass
                    // because removing the selected objects moves the next ones up to the top of
                    // the tree.
                    panel.getLeftTree().setSelectionInterval(0, count);
                    Vector objects = panel.getSelectedObjects();
                    panel.remove(objects);
                    panel.getTabbedPane().add(objects, panel.getTabbedPane().getNewArrayID());
                }
                // Ticks every showing checkbox that is still unticked. It never unticks one, so
                // running it again changes nothing.
                List boxes = GuiTestUtil.find(nav, JCheckBox.class);
                for (int i = 0; i < boxes.size(); i++)
                    if (((JCheckBox)boxes.get(i)).isShowing() && !((JCheckBox)boxes.get(i)).isSelected())
                        ((JCheckBox)boxes.get(i)).doClick(); } });
            GuiTestUtil.click(nav, "next");
            // After the basic panel the wizard goes to spannedArrays. After the spanned panel it
            // goes to defineLogicalDrives.
            GuiTestUtil.waitForPanel(nav, step == 0 ? "spannedArrays" : "defineLogicalDrives");
        }
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!GuiTestUtil.find(nav, NumericTextField.class).isEmpty()); } }, 20000);
        final JTextField data = (JTextField)GuiTestUtil.find(nav, NumericTextField.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // 100 in the size field is the 100 GB volume. The VK_0 release event follows setText,
            // as in growsAVolume.
            data.setText("100");
            data.dispatchEvent(new KeyEvent(data, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0')); } });
        // Adds the 100 GB volume. The rest of the pool stays for the second volume the wizard
        // proposes.
        GuiTestUtil.click(nav, "logPanelAddButton");
        String[] panels = { "defineTargets", "defineInitiators", "accessControl", "summary" };
        for (int i = 0; i < panels.length; i++) {
            GuiTestUtil.click(nav, "next");
            GuiTestUtil.waitForPanel(nav, panels[i]);
        }
        applyAndWait(nav, new Callable() { public Object call() {
            return Boolean.valueOf(ExternalWizardTestSupport.enclosure().getLogicalDriveCount() == 2); } });
        // the second volume takes what is left: 205.05 GB less the 150 GB of the first, two thirds of it data
        Vector volumes = ExternalWizardTestSupport.enclosure().getLogicalDriveCollection(null);
        // The first volume has 100 × 1024 = 102400 of data. For the second, 205.05 − 150 = 55.05
        // GB, and 55.05 × 1024 × 2/3 ≈ 37581. The test compares the sum, so it does not depend on
        // the order of the two volumes in the collection.
        assertEquals(102400 + 37581, ((LogicalDrive)volumes.get(0)).getDataSpace() + ((LogicalDrive)volumes.get(1)).getDataSpace());
        assertEquals(150, ((LogicalDrive)volumes.get(1)).getRaidLevel());
        // Frees the six drives again so later tests see free drives.
        ExternalWizardTestSupport.dp().deleteAllArrays(enclosure.getID());
    }

    @Test
    public void assignsAVolumeToTheInitiatorOfTheTabItIsDroppedOn() throws Exception
    {
        // Starts from no arrays, so drives 6 and 7 are free for the RAID 1 pool created next.
        ExternalWizardTestSupport.dp().deleteAllArrays(ExternalWizardTestSupport.enclosure().getID());
        // Drives 6 and 7 become (channel 0, id 3) and (channel 1, id 3).
        NimitzStorageEnclosure enclosure = ExternalWizardTestSupport.createPool("poolA", "volA", 1, new int[] { 6, 7 }, 1024);
        final String hostA = "iqn.2005-11.org.test:hosta", hostB = "iqn.2005-11.org.test:hostb";
        InitiatorMap map = enclosure.getAccessControlDirectory().getInitiatorMap();
        map.addEntry(new iScsiInitiatorMapEntry(hostA, "hostA", false, false, false));
        map.addEntry(new iScsiInitiatorMapEntry(hostB, "hostB", false, false, false));
        StorageControllerParms controller = new StorageControllerParms(enclosure.getID(), 0);
        // Both initiators must be on the station before the wizard opens, so that the access
        // control panel shows a tab for each of them.
        assertEquals(0, ExternalWizardTestSupport.dp().updateInitiatorMap(controller, map).iReturnCode);
        // The volume is read anew after updateInitiatorMap, which passes through the station, so
        // the wizard opens on the current state.
        final LogicalDrive volume = ExternalWizardTestSupport.enclosure().getLogicalDriveByName("volA");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // Opens the wizard at defineInitiators. One "next" then leads to accessControl.
            WizardTestSupport.launch.launchConfigWizard(volume, "defineInitiators"); } });
        final WizardNavigator nav = ((ExternalConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ExternalConfigWizard.class).get(0)).getNavigator();
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "accessControl");

        // the volume dropped on the tab of hostB while the tab of hostA is selected
        final ExternalConfigAccessControlPanel panel = (ExternalConfigAccessControlPanel)GuiTestUtil.find(nav, ExternalConfigAccessControlPanel.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            Vector objects = panel.getSelectedObjects();
            panel.remove(objects);
            // Tab index 1 is hostB's, because hostB was the second initiator added to the map.
            panel.getTabbedPane().add(objects, 1); } });
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "summary");
        applyAndWait(nav, new Callable() { public Object call() {
            AccessControlList acl = ((NimitzVirtualDisk)ExternalWizardTestSupport.enclosure().getLogicalDriveByName("volA")).getAccessControlList();
            // The poll ends once either host appears in the ACL. The assertions below then fail
            // clearly if the volume went to hostA, instead of the poll running until it times out.
            return Boolean.valueOf(acl.getEntry(hostA) != null || acl.getEntry(hostB) != null); } });
        AccessControlList acl = ((NimitzVirtualDisk)ExternalWizardTestSupport.enclosure().getLogicalDriveByName("volA")).getAccessControlList();
        assertNotNull(acl.getEntry(hostB));
        assertNull(acl.getEntry(hostA));

        // Cleanup runs only if the assertions passed. The arrays go first, then both initiators
        // are removed from the map and the map is sent back without checking its return code.
        ExternalWizardTestSupport.dp().deleteAllArrays(enclosure.getID());
        map = ExternalWizardTestSupport.enclosure().getAccessControlDirectory().getInitiatorMap();
        map.deleteEntry(hostA);
        map.deleteEntry(hostB);
        ExternalWizardTestSupport.dp().updateInitiatorMap(controller, map);
    }

    /** Applies as ExternalWizardTestSupport.apply does, then waits until the wizard has closed. */
    static void applyAndWait(final WizardNavigator nav, final Callable done) throws Exception
    {
        ExternalWizardTestSupport.apply(nav, done);
        // Waits until no ExternalConfigWizard is left, so that the next test's find(...).get(0)
        // gets its own wizard.
        GuiTestUtil.waitFor(new Callable() { public Object call() {     // the wizard has closed
            return Boolean.valueOf(GuiTestUtil.find(WizardTestSupport.launch, ExternalConfigWizard.class).isEmpty()); } }, 20000);
    }
}
