package com.ibm.sysmgt.raidmgr.wizard.migration.external.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.ExternalWizardTestSupport;

import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The external migration wizard, opened on a pool of the management station stand-in as the
 * GUI's migrate action opens it; the migrated pool is read back from the station.
 */
public class ExternalMigrationWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        ExternalWizardTestSupport.start();
    }

    @Test
    public void migratesARaid1PoolToRaid0() throws Exception
    {
        NimitzStorageEnclosure enclosure = ExternalWizardTestSupport.createPool("poolM", "volM", 1, new int[] { 3, 4 }, 1024);
        final Array pool = enclosure.getArrayByName("poolM");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchExternalMigrationWizard(pool); } });
        ExternalMigrationWizard wizard = (ExternalMigrationWizard)GuiTestUtil.find(WizardTestSupport.launch, ExternalMigrationWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();
        // The wizard is expected to open straight on the panel where the target RAID level is
        // chosen.
        assertEquals("array", nav.getCurrentPanelName());

        // the RAID levels a two-drive RAID 1 pool may become: 0, then 5 with a drive added
        final List radios = GuiTestUtil.find(nav, JRadioButton.class);
        // Exactly two radio buttons must exist in the whole navigator, so one more on any panel
        // would fail here.
        assertEquals(2, radios.size());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            ((JRadioButton)radios.get(0)).doClick(); } });
        GuiTestUtil.click(nav, "next");          // to the pool's members, kept as they are
        // Waits until the RAID level panel has gone from view, so the second next acts on the
        // members panel and not the first again.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!((JRadioButton)radios.get(0)).isShowing()); } }, 20000);
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "summary");
        ExternalWizardTestSupport.apply(nav, new Callable() { public Object call() {
            // Looks the pool up by name on every poll, so the result comes from the station rather
            // than from the pool object held since the start.
            return Boolean.valueOf(((NimitzStoragePool)ExternalWizardTestSupport.enclosure().getArrayByName("poolM")).getRaidLevel() == 0); } });
        // RAID 0 adds no drive, so the pool keeps the two it had as a RAID 1.
        assertEquals(2, ExternalWizardTestSupport.enclosure().getArrayByName("poolM").getPhysicalDeviceCollection(null).size());
    }
}
