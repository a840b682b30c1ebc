package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.util.concurrent.Callable;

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
        assertEquals(0, adapter.getLogicalDriveCount());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        ContainerConfigWizard wizard = (ContainerConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ContainerConfigWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();

        GuiTestUtil.click(nav, "next");
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            return Boolean.valueOf("summary".equals(nav.getCurrentPanelName())); } }, 20000);
        GuiTestUtil.click(nav, "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, apply
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            return Boolean.valueOf(WizardTestSupport.guiAdapter(id).getLogicalDriveCount() > 0); } }, 60000);

        Adapter after = WizardTestSupport.guiAdapter(id);
        LogicalDrive ld = (LogicalDrive)after.enumerateLogicalDrives().nextElement();
        assertEquals(1, after.getLogicalDriveCount());
        assertEquals(1, ld.getRaidLevel());                             // a mirror
        assertEquals(2, ld.getPhysicalDeviceCollection(null).size());   // of two of the drives
    }
}
