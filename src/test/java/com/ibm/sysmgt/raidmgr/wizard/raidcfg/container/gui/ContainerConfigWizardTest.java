package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.RebootDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronLabel;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.Window;
import java.awt.event.MouseEvent;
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
        assertEquals(0, adapter.getLogicalDriveCount());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            WizardTestSupport.launch.launchConfigWizard(adapter); } });
        ContainerConfigWizard wizard = (ContainerConfigWizard)GuiTestUtil.find(WizardTestSupport.launch, ContainerConfigWizard.class).get(0);
        final WizardNavigator nav = wizard.getNavigator();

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
        GuiTestUtil.waitForPanel(nav, "containers");
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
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
        GuiTestUtil.click(restart[0], "returnToServeRaid");
        GuiTestUtil.waitFor(new Callable() { public Object call() {          // and the wizard closes
            return Boolean.valueOf(wizard.getParent() == null); } }, 20000);

        Adapter after = WizardTestSupport.guiAdapter(id);
        LogicalDrive ld = (LogicalDrive)after.enumerateLogicalDrives().nextElement();
        assertEquals(1, after.getLogicalDriveCount());
        assertEquals(5, ld.getRaidLevel());                             // RAID 5
        assertEquals(3, ld.getPhysicalDeviceCollection(null).size());   // over the three drives picked
    }
}
