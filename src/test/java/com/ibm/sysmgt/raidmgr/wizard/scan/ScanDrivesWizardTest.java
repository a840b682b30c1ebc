package com.ibm.sysmgt.raidmgr.wizard.scan;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;

import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Scan for new drives, opened from the GUI on a simulated classic adapter where a drive has
 * just been put in an empty slot: the scan makes it ready.
 */
public class ScanDrivesWizardTest
{
    /**
     * The host is started once for the whole class, before any test opens a wizard.
     */
    @BeforeClass
    public static void start() throws Exception
    {
        WizardTestSupport.start();
    }

    @Test
    public void scanMakesTheNewDriveReady() throws Exception
    {
        int id = WizardTestSupport.addServeRaid(13, new String[] { "0:0:8678", "0:1:8678" });
        final DeviceID slot = new DeviceID(id, 0, 1);
        short[] emptied = { 5, 4, 0 };   // the drive failed, was pulled, and a new one sits there
        for (int i = 0; i < emptied.length; i++)
            WizardTestSupport.dp.invokeMethod("setPhysDevState", new Object[] { slot, new Short(emptied[i]) });
        final Adapter adapter = WizardTestSupport.guiAdapter(id);
        // The drive must be in state 0 before the scan, so a later 129 can only come from the scan
        // itself.
        assertEquals(0, adapter.getPhysicalDevice(slot).getState());

        WizardTestSupport.selectLocalSystem();
        // invokeAndWait runs the launch on the Swing event thread and returns only after it has
        // run, so the lookup below can find the wizard.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchScanForNew(adapter, null); } });
        final ScanDrivesWizard scan = (ScanDrivesWizard)GuiTestUtil.find(WizardTestSupport.launch, ScanDrivesWizard.class).get(0);
        // The drive state is read only after the done button turns enabled, so the check below
        // does not run while the scan is still going.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(scan.doneButton.isEnabled()); } }, 30000);

        assertEquals(129, WizardTestSupport.guiAdapter(id).getPhysicalDevice(slot).getState());   // ready
        GuiTestUtil.click(scan, "scanDoneButton");
        // Waiting for the wizard to close keeps the test from ending while its window is still
        // showing.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!scan.isShowing()); } }, 10000);
    }
}
