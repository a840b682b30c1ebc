/*
 * Drives the classic adapters' migration wizard on simulated ServeRAID adapters that are built
 * through WizardTestSupport.dp and createLogDrv. Each test finds a migration sub-action in the
 * array's menu by its localized name and selects the local system. It then runs the action on the
 * event thread with invokeAndWait, so the wizard is already attached to the launch window when it
 * is looked up. Two tests apply and confirm the change, then poll the adapter read fresh from
 * guiAdapter until it shows the new layout. The third test only checks how many drives the wizard
 * allows and then cancels.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The migration wizard of the classic adapters, opened from an array's migration actions in the
 * GUI on a simulated classic adapter (RAID 5 on three drives), applied at once.
 */
public class MigrationWizardTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        WizardTestSupport.start();
    }

    @Test
    public void changeRaidLevelFiveToZero() throws Exception
    {
        final int id = addRaidFiveAdapter();
        Adapter adapter = WizardTestSupport.guiAdapter(id);
        BasicArray array = (BasicArray)adapter.enumerateArrays().nextElement();

        // Finds the sub-action by the localized name under this key, and fails if no composite
        // action offers it.
        final AbstractRaidAction action = subAction(array, "actionChangeRaidLevel50");
        WizardTestSupport.selectLocalSystem();
        // invokeAndWait returns only after the action has run, so the find on the next line sees
        // the new wizard.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "")); } });
        MigrationWizard wizard = (MigrationWizard)GuiTestUtil.find(WizardTestSupport.launch, MigrationWizard.class).get(0);
        GuiTestUtil.click(wizard.getNavigator(), "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, migrate

        // Reads the adapter fresh from guiAdapter on each poll and stops once the logical drive
        // reports RAID level 0.
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            LogicalDrive ld = (LogicalDrive)WizardTestSupport.guiAdapter(id).enumerateLogicalDrives().nextElement();
            return Boolean.valueOf(ld.getRaidLevel() == 0); } }, 60000);
        LogicalDrive ld = (LogicalDrive)WizardTestSupport.guiAdapter(id).enumerateLogicalDrives().nextElement();
        assertEquals(4000, ld.getDataSpace());                          // the data stays,
        Adapter after = WizardTestSupport.guiAdapter(id);
        // RAID 0 keeps the 4000 MB on two drives, so the array shrinks from three drives to two
        // and drive 2 leaves it.
        assertEquals(2, ((BasicArray)after.enumerateArrays().nextElement()).getHardDriveCount());
        assertEquals(129, after.getPhysicalDevice(new DeviceID(id, 0, 2)).getState());   // freed: ready
    }

    @Test
    public void addReadyDriveToTheArray() throws Exception
    {
        final int id = addRaidFiveAdapter();
        BasicArray array = (BasicArray)WizardTestSupport.guiAdapter(id).enumerateArrays().nextElement();
        // Read before the migration so the gain can be compared once it is done.
        int freeBefore = array.getAvailableFreeSpace();

        final AbstractRaidAction action = subAction(array, "actionIncreaseFreeSpace");
        WizardTestSupport.selectLocalSystem();
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "")); } });
        final MigrationWizard wizard = (MigrationWizard)GuiTestUtil.find(WizardTestSupport.launch, MigrationWizard.class).get(0);
        // The tooltip of the button that adds the selection to array A, built with the same NLS
        // pattern the panel uses.
        final String addSelected = JCRMUtil.makeNLSString("arrayPanelAddSelToArray", new Object[] { "A" });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            List buttons = GuiTestUtil.find(wizard, JButton.class);
            // Clicks every button that carries this tooltip, on the event thread.
            for (int i = 0; i < buttons.size(); i++)
                if (addSelected.equals(((JButton)buttons.get(i)).getToolTipText()))
                    ((JButton)buttons.get(i)).doClick();   // the ready drive, selected, goes into array A
        } });
        GuiTestUtil.click(wizard.getNavigator(), "next");
        GuiTestUtil.click(wizard.getNavigator(), "reviewTableApplyButton");
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);   // yes, migrate

        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            BasicArray a = (BasicArray)WizardTestSupport.guiAdapter(id).enumerateArrays().nextElement();
            return Boolean.valueOf(a.getHardDriveCount() == 4); } }, 60000);
        BasicArray after = (BasicArray)WizardTestSupport.guiAdapter(id).enumerateArrays().nextElement();
        LogicalDrive ld = (LogicalDrive)after.enumerateLogicalDrives().nextElement();
        // RAID 5 on four drives stores data on the space of three. The added 8678 MB drive
        // therefore gives the array a whole drive's worth, 8678 MB, of extra free space.
        assertEquals(freeBefore + 8678, after.getAvailableFreeSpace());   // a whole drive more for data
        assertEquals(5, ld.getRaidLevel());                               // still RAID 5
        assertEquals(4000, ld.getDataSpace());                            // of the same size
    }

    @Test
    public void increaseLogicalDriveSizeStopsBeforeAnyDriveOutgrowsTheLimit() throws Exception
    {
        // Array of three drives: a small RAID 5 drive, then a RAID 0 drive of 1,500,000 MB that one
        // more drive grows to 2,000,000 MB and two more to 2,500,000 MB, past the 2,097,151 MB limit.
        final int id = WizardTestSupport.addServeRaid(13, new String[] { "0:0:600000", "0:1:600000", "0:2:600000",
            "0:3:600000", "0:4:600000", "0:5:600000" });
        Vector devices = new Vector();
        for (int i = 0; i < 3; i++)
            devices.addElement(new DeviceID(id, 0, i));
        // Going by addRaidFiveAdapter and its doc comment, the fifth and sixth arguments are the
        // size in MB and the RAID level. This call makes the 1000 MB RAID 5 drive on the three
        // devices.
        WizardTestSupport.dp.invokeMethod("createLogDrv", new Object[] { new Integer(id), new Integer(0), devices,
            new Integer(0), new Integer(1000), new Integer(5), new Integer(0) });
        WizardTestSupport.dp.invokeMethod("createLogDrv", new Object[] { new Integer(id), new Integer(0), devices,
            new Integer(1), new Integer(1500000), new Integer(0), new Integer(0) });
        BasicArray array = (BasicArray)WizardTestSupport.guiAdapter(id).enumerateArrays().nextElement();
        // Both logical drives sit on the same single array.
        assertEquals(2, array.getLogicalDriveCollection(null).size());

        final AbstractRaidAction action = subAction(array, "actionIncreaseLDSize");
        WizardTestSupport.selectLocalSystem();
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "")); } });
        final MigrationWizard wizard = (MigrationWizard)GuiTestUtil.find(WizardTestSupport.launch, MigrationWizard.class).get(0);
        // 1,500,000 MB of RAID 0 over three drives is 500,000 MB per drive. One added drive makes
        // 2,000,000 MB, under the 2,097,151 MB limit, and a second makes 2,500,000 MB, over it, so
        // only one extra drive is allowed.
        assertEquals(1, wizard.getMaximumNumberOfAdditionalDrives());
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            // Cancels on the event thread, so nothing is applied to the adapter.
            wizard.cancelCommitAction(wizard.getNavigator()); } });
    }

    /** Adds a simulated classic adapter of four drives with a RAID 5 logical drive of 4000 MB on the first three; returns its ID. */
    static int addRaidFiveAdapter() throws Exception
    {
        // Drive strings read as 0:n:size, matching DeviceID(id, 0, n) below. The fourth drive
        // stays outside the array and ready.
        int id = WizardTestSupport.addServeRaid(13, new String[] { "0:0:8678", "0:1:8678", "0:2:8678", "0:3:8678" });
        Vector devices = new Vector();
        for (int i = 0; i < 3; i++)
            devices.addElement(new DeviceID(id, 0, i));
        WizardTestSupport.dp.invokeMethod("createLogDrv", new Object[] { new Integer(id), new Integer(0), devices,
            new Integer(0), new Integer(4000), new Integer(5), new Integer(0) });
        return id;
    }

    /** The migration action of the array's menu that has this NLS name. */
    static AbstractRaidAction subAction(BasicArray array, String key)
    {
        // Compares against the action's "Name" value, so a change in the localized text is
        // followed automatically.
        String name = JCRMUtil.getNLSString(key);
        // Looks only inside CompositeRaidAction entries, returns the first sub-action with a
        // matching name, and throws AssertionError if there is none.
        for (Enumeration e = array.getActions().elements(); e.hasMoreElements();) {
            Object a = e.nextElement();
            if (a instanceof CompositeRaidAction) {
                AbstractRaidAction[] subs = ((CompositeRaidAction)a).getSubActions();
                for (int i = 0; i < subs.length; i++)
                    if (name.equals(subs[i].getValue("Name")))
                        return subs[i];
            }
        }
        throw new AssertionError("no action " + name);
    }
}
