/*
 * Schedules a RAID level change from the classic migration wizard as a job on the agent instead of
 * applying it at once, then checks the job's outcome on the adapter. The test adds a RAID 5
 * adapter and logs in to the local system. It opens the wizard through the array's
 * change-RAID-level sub-action, presses the schedule button and applies at the default time. It
 * then polls the agent's scheduler until the job completes, and polls the GUI's adapter view until
 * the logical drive reports RAID 0. Swing components are only touched inside invokeAndWait, so the
 * clicks and reads run on the event thread.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import static org.junit.Assert.assertEquals;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agent.scheduler.MigrationJob;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.LoginDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.GuiTestUtil;
import com.ibm.sysmgt.raidmgr.wizard.WizardTestSupport;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The migration wizard of the classic adapters in the networked GUI (logged in to its agent), where
 * the change is scheduled as a job on the agent instead of applied at once.
 */
public class MigrationScheduleTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        WizardTestSupport.start(new String[] { "-noWait" });
    }

    @Test
    public void scheduleRaidLevelFiveToZero() throws Exception
    {
        final int id = MigrationWizardTest.addRaidFiveAdapter();
        WizardTestSupport.selectLocalSystem();   // networked, the GUI asks for a login to the local system
        // A one-element array, because the anonymous Callable can only read final locals but may
        // still set an element of one.
        final Window[] login = new Window[1];
        GuiTestUtil.waitFor(new Callable() { public Object call() {
            // Every poll rescans all windows; it reports true once a showing LoginDialog has been
            // stored.
            for (Window w : Window.getWindows())
                if (w instanceof LoginDialog && w.isShowing()) login[0] = w;
            return Boolean.valueOf(login[0] != null); } }, 30000);
        GuiTestUtil.click(login[0], "rmtLoginLoginButton");        // as the user offered: the agent runs without security
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(30000), 0);   // OK to the warning of an empty password
        // The GUI's view of the RAID 5 adapter, whose first array is the one the change-RAID-level
        // action is taken from.
        BasicArray array = (BasicArray)WizardTestSupport.guiAdapter(id).enumerateArrays().nextElement();

        final AbstractRaidAction action = MigrationWizardTest.subAction(array, "actionChangeRaidLevel50");
        // Fires the action on the event thread, as a menu click would, which opens the migration
        // wizard under the launch frame.
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "")); } });
        // The wizard is looked up among the launch frame's components; the first match is taken.
        final MigrationWizard wizard = (MigrationWizard)GuiTestUtil.find(WizardTestSupport.launch, MigrationWizard.class).get(0);
        // The schedule button is matched by its visible label: the localized "schedule" text
        // followed by " >".
        final String schedule = JCRMUtil.getNLSString("schedule") + " >";
        SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            List buttons = GuiTestUtil.find(wizard, JButton.class);
            for (int i = 0; i < buttons.size(); i++)
                if (schedule.equals(((JButton)buttons.get(i)).getText()))
                    ((JButton)buttons.get(i)).doClick();   // only offered with the agent's schedule manager
        } });
        GuiTestUtil.click(wizard.getNavigator(), "reviewTableApplyButton");   // at the default time: now
        GuiTestUtil.answer(GuiTestUtil.waitForDialog(10000), 0);             // yes, schedule it

        // Scheduling is asynchronous, so the test waits until the agent's job list holds at least
        // one job.
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            return Boolean.valueOf(!ManagementAgent.getAgent().getScheduler().getJobList().isEmpty()); } }, 30000);
        final Job job = (Job)ManagementAgent.getAgent().getScheduler().getJobList().firstElement();
        // Compares exact classes, so a subclass of MigrationJob would fail this check as well.
        assertEquals(MigrationJob.class, job.getClass());
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            // A job can be scheduled and still pending, so its state is polled until COMPLETE
            // before its error code means anything.
            return Boolean.valueOf(job.getJobState() == Job.COMPLETE); } }, 60000);
        assertEquals(0, job.getErrorCode());
        // The GUI's adapter view can lag behind the job, so the logical drive's RAID level is
        // polled separately.
        GuiTestUtil.waitFor(new Callable() { public Object call() throws Exception {
            LogicalDrive ld = (LogicalDrive)WizardTestSupport.guiAdapter(id).enumerateLogicalDrives().nextElement();
            return Boolean.valueOf(ld.getRaidLevel() == 0); } }, 60000);
        assertEquals(2, ((BasicArray)WizardTestSupport.guiAdapter(id).enumerateArrays().nextElement()).getHardDriveCount());
    }
}
