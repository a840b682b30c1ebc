/*
 * Morphs a mirror on a simulated container adapter to RAID 0 through the morph wizard. The express
 * configuration wizard first builds the mirror, and the test waits until the logical drive shows
 * no progress before opening the morph wizard on it. The RAID 0 radio button is searched for and
 * clicked inside a retrying poll, because it only shows once the wizard's panel is up. The test
 * then steps to the summary, applies, confirms and polls the adapter view until the drive reports
 * RAID 0. The last assertions check that one logical drive remains and that it holds twice the
 * mirror's data space.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.container.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ContainerConfigWizard;

import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The morph wizard of the container adapters, opened from the GUI on a mirror that the
 * configuration wizard made on a simulated container adapter; apply changes its RAID level.
 */
public class MorphWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        WizardTestSupport.start();
    }

    @Test
    public void morphMirrorToRaidZero() throws Exception
    {
        final int id = WizardTestSupport.addCcode(new String[] { "0:0:8678", "0:1:8678", "0:2:8678" });
        final Adapter adapter = WizardTestSupport.guiAdapter(id);
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        // The configuration wizard is found among the launch frame's components;
        // applyConfiguration drives it through the express path.
        ContainerConfigWizard config = (ContainerConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ContainerConfigWizard.class).get(0);
        WizardTestSupport.applyConfiguration(config.getNavigator(), id);   // express: a mirror

        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {   // a morph waits for the sync
            LogicalDrive ld = (LogicalDrive)WizardTestSupport.guiAdapter(id).enumerateLogicalDrives().nextElement();
            return Boolean.valueOf(!ld.hasProgress()); } }, 120000);
        // Read after the sync has finished and kept, so its data space is the baseline for the
        // final comparison.
        final LogicalDrive mirror = (LogicalDrive)WizardTestSupport.guiAdapter(id).enumerateLogicalDrives().nextElement();
        assertEquals(1, mirror.getRaidLevel());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchMorphWizard(mirror); } });
        final MigrationWizard wizard = (MigrationWizard)GuiTestUtil.find(WizardTestSupport.launch, MigrationWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        // The label the RAID 0 radio button carries, used to pick it by text.
        final String raid0 = RaidLevel.getRaidString(0);
        // The outer poll retries until the button exists. The inner invokeAndWait reads and clicks
        // components on the event thread, and reports back through the one-element flag.
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            final boolean[] clicked = new boolean[1];
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {
                List buttons = GuiTestUtil.find(wizard, JRadioButton.class);
                for (int i = 0; i < buttons.size(); i++) {
                    JRadioButton b = (JRadioButton)buttons.get(i);
                    // Only a showing button counts, so an equally labelled button on a hidden
                    // panel is never clicked.
                    if (raid0.equals(b.getText()) && b.isShowing()) {
                        b.doClick();
                        clicked[0] = true;
                    }
                }
            } });
            return Boolean.valueOf(clicked[0]); } }, 20000);
        // At most three presses of next, stopping as soon as the summary panel is current; each
        // pause gives the panel switch time to happen.
        for (int i = 0; i < 3 && !"summary".equals(nav.getCurrentPanelName()); i++) {
            GuiTestUtil.click(nav, "next");   // the RAID level, then its members (the mirror's)
            Thread.sleep(1000);
        }
        // Confirms that the loop really reached the summary, since it also stops after three
        // presses without getting there.
        GuiTestUtil.waitForPanel(nav, "summary");
        GuiTestUtil.click(nav, "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, apply

        // Apply returns before the adapter changes, so the level is polled from a fresh adapter
        // view each time.
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            LogicalDrive ld = (LogicalDrive)WizardTestSupport.guiAdapter(id).enumerateLogicalDrives().nextElement();
            return Boolean.valueOf(ld.getRaidLevel() == 0); } }, 60000);
        LogicalDrive ld = (LogicalDrive)WizardTestSupport.guiAdapter(id).enumerateLogicalDrives().nextElement();
        assertEquals(1, WizardTestSupport.guiAdapter(id).getLogicalDriveCount());
        // For example, a mirror offering D of data space over two drives becomes a RAID 0 of 2 × D
        // striped over the same two.
        assertEquals(2 * mirror.getDataSpace(), ld.getDataSpace());   // striped over both of the mirror's drives
    }

}
