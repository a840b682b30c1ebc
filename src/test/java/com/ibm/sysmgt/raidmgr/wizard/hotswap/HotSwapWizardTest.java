/*
 * Drives the hot-swap wizard end to end on a simulated adapter with two drives and checks the
 * slot's power state during and after the swap. The test adds the adapter, reads its physical slot
 * from the GUI's copy and selects the local system so launch.getDP returns a data processor. It
 * then opens the wizard on the event thread and steps through it panel by panel. Each click
 * returns at once, so every step waits for the next panel or state before going on.
 */
package com.ibm.sysmgt.raidmgr.wizard.hotswap;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Controller hot-swap, opened from the GUI on a simulated classic adapter in the hot-plug slot
 * the simulator gives it: the slot is powered off, the controller replaced, powered on, reset and
 * configured from its drives.
 */
public class HotSwapWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // Starts the GUI as from the CD; start returns at once when the GUI is already running.
        WizardTestSupport.start();
    }

    @Test
    public void replaceControllerInItsSlot() throws Exception
    {
        // Drives are given as channel:id:MB, and the returned ID is the highest adapter ID after
        // the add.
        final int id = WizardTestSupport.addServeRaid(13, new String[] { "0:0:8678", "0:1:8678" });
        final Adapter adapter = WizardTestSupport.guiAdapter(id);
        final int slot = adapter.getPhysicalSlot();
        WizardTestSupport.selectLocalSystem();
        final GUIDataProc dp = WizardTestSupport.launch.getDP();
        // The wizard is launched with invokeLater and then found by polling the launch's
        // components, so the test thread is not blocked while the wizard is built.
        SwingUtilities.invokeLater(new Runnable() { public void run() {
            WizardTestSupport.launch.launchHotSwapWizard(dp, id, slot, false); } });
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!GuiTestUtil.find(WizardTestSupport.launch, HotSwapWizard.class).isEmpty()); } }, 10000);
        HotSwapWizard wizard = (HotSwapWizard)GuiTestUtil.find(WizardTestSupport.launch, HotSwapWizard.class).get(0);
        final WizardNavigator nav = (WizardNavigator)GuiTestUtil.find(wizard, WizardNavigator.class).get(0);

        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "poweroff");
        // On the poweroff panel the slot must report 0 before the test goes on; after finish it
        // must report 1.
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(dp.getSlotPowerState(id, slot).iSignedReturnValue == 0); } }, 20000);
        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitForPanel(nav, "configure");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(20000), 0);   // the controller is replaced
        GuiTestUtil.click(nav, "next");                            // once reset and configured
        GuiTestUtil.waitForPanel(nav, "finish");
        GuiTestUtil.click(nav, "finish");

        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf(!WizardTestSupport.launch.isInHotSwapWizard()); } }, 10000);
        assertEquals(1, dp.getSlotPowerState(id, slot).iSignedReturnValue);   // powered on again
        assertEquals(0, WizardTestSupport.guiAdapter(id).getStatus());         // and working
    }

}
