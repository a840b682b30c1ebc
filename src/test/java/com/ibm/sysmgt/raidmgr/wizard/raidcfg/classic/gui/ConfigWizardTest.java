/*
 * Exercises the classic configuration wizard on fresh simulated adapters with ready drives. The
 * express test and the custom test each open the wizard on the event thread and find it among the
 * launch frame's components. They drive its navigator to apply through applyConfiguration, then
 * read arrays and logical drives back from the GUI's view of the adapter. The middle test calls
 * the express grouping logic directly, with no GUI, to check how drives of each size are grouped,
 * which RAID level each group gets and which drive becomes the hot spare. The addDrives helper
 * selects rows of the ready-drive tree and clicks the button with a given tool tip; the custom
 * test builds its array and its hot spare that way.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigExpress;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration wizard of the classic adapters, opened from the GUI on a simulated classic
 * adapter with ready drives; apply creates what it defined.
 */
public class ConfigWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        WizardTestSupport.start();
    }

    @Test
    public void expressConfigurationCreatesArrayAndLogicalDrive() throws Exception
    {
        int id = WizardTestSupport.addServeRaid(13, new String[] { "0:0:8678", "0:1:8678", "0:2:8678" });
        final Adapter adapter = WizardTestSupport.guiAdapter(id);
        // A fresh adapter must start with no logical drives, or the counts checked after apply
        // would not come from this run.
        assertEquals(0, adapter.getLogicalDriveCount());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        final ConfigWizard wizard = (ConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ConfigWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        assertEquals("intro", nav.getCurrentPanelName());

        // Applies the wizard's default express choice.
        WizardTestSupport.applyConfiguration(nav, id);
        Adapter after = WizardTestSupport.guiAdapter(id);
        Array array = (Array)after.enumerateArrays().nextElement();
        LogicalDrive ld = (LogicalDrive)after.enumerateLogicalDrives().nextElement();
        assertEquals(1, after.getArrayCount());
        assertEquals(3, array.getHardDriveCount());
        assertEquals(1, after.getLogicalDriveCount());
        assertEquals(5, ld.getRaidLevel());              // RAID 5 over the three ready drives,
        // Three drives of 8678: RAID 5 gives two drives' worth of data, 2 × 8678 = 17356.
        assertEquals(2 * 8678, ld.getDataSpace());       // one drive's worth kept for parity
    }



    @Test
    public void expressGroupsDrivesOfOneSizeIntoArraysOfTheirRaidLevel() throws Exception
    {
        int id = WizardTestSupport.addServeRaid(13, new String[] { "0:0:8678", "0:1:8678", "0:2:8678", "0:3:8678",
                                                                   "0:4:17357", "0:5:17357", "1:0:4000" });
        Adapter adapter = WizardTestSupport.guiAdapter(id);
        // Each group is a Vector of drives, all expected to share one size.
        Vector groups = ConfigExpress.getDriveGroups(adapter);
        HardDrive spare = ConfigExpress.findNewHotSpare(adapter, groups);
        // A TreeMap sorts the entries by size, and the expected map uses the same keys, so equals
        // compares them pair by pair.
        Map levels = new TreeMap();   // drive size -> RAID level, drive count
        for (Enumeration e = groups.elements(); e.hasMoreElements();) {
            Vector group = (Vector)e.nextElement();
            // Keyed by the first drive's size, so the check assumes one group per size. The value
            // reads "level x count", for example "5x3" for RAID 5 on three drives.
            levels.put(new Integer(((HardDrive)group.firstElement()).getSize()),
                       ConfigExpress.getHighestRaidLevel(group) + "x" + group.size());
        }
        Map expected = new TreeMap();
        expected.put(new Integer(4000), "0x1");    // one drive: RAID 0
        expected.put(new Integer(8678), "5x3");    // four: RAID 5 on three,
        expected.put(new Integer(17357), "1x2");   // two: RAID 1
        assertEquals(expected, levels);
        assertEquals(8678, spare.getSize());       // the fourth becomes the hot spare
    }

    @Test
    public void customConfigurationCreatesArrayLogicalDriveAndHotSpare() throws Exception
    {
        final int id = WizardTestSupport.addServeRaid(13, new String[] { "0:0:8678", "0:1:8678", "0:2:8678", "0:3:8678" });
        final Adapter adapter = WizardTestSupport.guiAdapter(id);
        // The wizard an earlier test applied ends on a thread of its own; launched before the GUI has
        // left it and takes input again, this wizard would be torn down with it.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            // Polls until the GUI has left configuration mode and no longer blocks input.
            return Boolean.valueOf(!WizardTestSupport.launch.isInConfigurationMode() && !WizardTestSupport.launch.hasBlockedInput()); } }, 60000);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        final ConfigWizard wizard = (ConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ConfigWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            ((JRadioButton)GuiTestUtil.find(nav, JRadioButton.class).get(1)).doClick(); } });   // custom
        GuiTestUtil.click(nav, "next");
        // Choosing custom leads from the intro to the arrays panel.
        GuiTestUtil.waitForPanel(nav, "arrays");
        Thread.sleep(1000);
        // Rows 0, 1 and 2 of the ready drives go to a new array "A" through the button whose tool
        // tip is the localized text made with "A".
        addDrives(nav, new int[] { 0, 1, 2 }, JCRMUtil.makeNLSString("arrayPanelAddSelToNewArray", new Object[] { "A" }));
        final int[] shown = new int[1];
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // Reads the tree on array A's tab, then switches to the hot spares tab so that the
            // next move adds to the hot spares.
            JTabbedPane tabs = (JTabbedPane)GuiTestUtil.find(nav, ConfigBasicArraysTabbedPane.class).get(0);
            shown[0] = ((JTree)GuiTestUtil.find((Container)tabs.getSelectedComponent(), ConfigRaidTree.class).get(0)).getRowCount();
            tabs.setSelectedIndex(tabs.indexOfTab(JCRMUtil.nls("arrayPanelHotSpares"))); } });
        assertEquals(3, shown[0]);                                      // array A's tab shows its drives
        // With three drives moved, row 0 of the ready drives is the one left, drive 0:3, which
        // becomes the hot spare.
        addDrives(nav, new int[] { 0 }, JCRMUtil.getNLSString("arrayPanelAddSelToHsp"));
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "defineLogicalDrives");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // Sets every showing combo box on the logical drive panel to "0".
            for (Object o : GuiTestUtil.find(nav, JComboBox.class))
                if (((JComboBox)o).isShowing())
                    ((JComboBox)o).setSelectedItem("0"); } });             // RAID 0
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            for (Object o : GuiTestUtil.find(nav, JTextField.class)) {
                JTextField field = (JTextField)o;
                if (field.isShowing() && field.isEditable()) {
                    field.setText("10");                                   // of 10 GB
                    // setText alone raises no key events, so a key release is sent for the field's
                    // key listeners to take in the typed size.
                    field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
                }
            }
        } });
        WizardTestSupport.applyConfiguration(nav, id);
        Adapter after = WizardTestSupport.guiAdapter(id);
        Array array = (Array)after.enumerateArrays().nextElement();
        LogicalDrive ld = (LogicalDrive)after.enumerateLogicalDrives().nextElement();
        assertEquals(1, after.getArrayCount());
        assertEquals(3, array.getHardDriveCount());                     // the three drives chosen,
        assertEquals(0, ld.getRaidLevel());                             // RAID 0
        // Ten GB typed, read back as 10 × 1024 = 10240 of data space.
        assertEquals(10240, ld.getDataSpace());                         // of the size typed
        assertEquals(133, after.getPhysicalDevice(new DeviceID(id, 0, 3)).getState());   // the fourth: hot spare
    }

    /** Selects these rows of the ready drives and moves them with the button of this tool tip. */
    private static void addDrives(final WizardNavigator nav, final int[] rows, final String tip) throws Exception
    {
        // The first ConfigRaidTree in the navigator is taken to be the ready-drive tree; selecting
        // by row index depends on its current order.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            ((JTree)GuiTestUtil.find(nav, ConfigRaidTree.class).get(0)).setSelectionRows(rows); } });
        // A second event-thread step, run after the selection is set. It clicks every button whose
        // tool tip matches, and clicks none if no tool tip matches.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            List buttons = GuiTestUtil.find(nav, JButton.class);
            for (int i = 0; i < buttons.size(); i++)
                if (tip.equals(((JButton)buttons.get(i)).getToolTipText()))
                    ((JButton)buttons.get(i)).doClick();
        } });
    }
}
