package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigExpress;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.util.List;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration wizard of the classic adapters, opened from the GUI on a simulated ServeRAID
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
        assertEquals(0, adapter.getLogicalDriveCount());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        final ConfigWizard wizard = (ConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ConfigWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        assertEquals("intro", nav.getCurrentPanelName());

        GuiTestUtil.click(nav, "next");
        waitForPanel(nav, "summary");
        GuiTestUtil.click(nav, "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, apply
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            return Boolean.valueOf(WizardTestSupport.guiAdapter(adapter.getID()).getLogicalDriveCount() > 0); } }, 60000);
        Adapter after = WizardTestSupport.guiAdapter(id);
        Array array = (Array)after.enumerateArrays().nextElement();
        LogicalDrive ld = (LogicalDrive)after.enumerateLogicalDrives().nextElement();
        assertEquals(1, after.getArrayCount());
        assertEquals(3, array.getHardDriveCount());
        assertEquals(1, after.getLogicalDriveCount());
        assertEquals(5, ld.getRaidLevel());              // RAID 5 over the three ready drives,
        assertEquals(2 * 8678, ld.getDataSpace());       // one drive's worth kept for parity
    }


    static void waitForPanel(final WizardNavigator nav, final String name) throws Exception
    {
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(name.equals(nav.getCurrentPanelName())); } }, 20000);
    }

    @Test
    public void expressGroupsDrivesOfOneSizeIntoArraysOfTheirRaidLevel() throws Exception
    {
        int id = WizardTestSupport.addServeRaid(13, new String[] { "0:0:8678", "0:1:8678", "0:2:8678", "0:3:8678",
                                                                   "0:4:17357", "0:5:17357", "1:0:4000" });
        Adapter adapter = WizardTestSupport.guiAdapter(id);
        Vector groups = ConfigExpress.getDriveGroups(adapter);
        HardDrive spare = ConfigExpress.findNewHotSpare(adapter, groups);
        Map levels = new TreeMap();   // drive size -> RAID level, drive count
        for (Enumeration e = groups.elements(); e.hasMoreElements();) {
            Vector group = (Vector)e.nextElement();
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
}
