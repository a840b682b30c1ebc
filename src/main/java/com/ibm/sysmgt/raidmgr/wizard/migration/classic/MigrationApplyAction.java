/*
 * Applies the migration set up in the wizard on a minimum-priority thread started by doAction,
 * which returns at once. run blocks input to the launch window, then acts by migration type. It
 * either adds a MigrationJob to the schedule manager, or calls the data processor to grow the
 * array, grow the virtual devices, or change the RAID level. It then raises an error or success
 * event, plus two more events for a successful type 3, option 7 change. Finally it unblocks input
 * and closes the wizard.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.agent.scheduler.MigrationJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JOptionPane;

public class MigrationApplyAction implements WizardAction, Runnable, Constants {
    /**
     * Thread started by the most recent doAction call, exposed through getThread.
     */
    private Thread t;
    private MigrationWizard wizard;

    public MigrationApplyAction(MigrationWizard w) {
        wizard = w;
    }

    /**
     * A new thread is started on each call and true is returned at once; the outcome is reported
     * only through dialogs and events from run.
     */
    public boolean doAction(WizardPanel panel) {

        t = new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();

        return true;
    }

    public Thread getThread() {
        return t;
    }

    public void run() {
        // Each exit path must unblock input again. The default branch of the option switch does so
        // and closes the wizard before returning.
        wizard.getLaunch().blockInput(true);

        // When a job is scheduled, ret is never replaced, so the result check below uses the
        // return code of this fresh StorRet.
        StorRet ret = new StorRet();
        Adapter adapter = wizard.getAdapter();
        Array array = wizard
                .getMigratedBasicArray();

        // The first logical drive names the target for migration types 1 and 2.
        LogicalDrive firstLogicalDrive = wizard.getMigratedBasicArray()
                .getFirstLogicalDrive();

        ScheduleManagerIntf scheduleManager = wizard.getDP()
                .getGUIManagementAgent().getScheduleManager();

        // Type 1 either schedules a job or calls increaseArraySize with the added device IDs.
        if (wizard.getMigrationType() == 1) {
            if (wizard.isScheduled()) {
                MigrationJob job = new MigrationJob(0, wizard.getDate(),
                        1,
                        adapter, firstLogicalDrive, wizard
                                .getMigratedBasicArray().getAddedDriveIDs());
                try {
                    scheduleManager.addNewJob(job);
                } catch (RemoteException ex) {
                    JCRMUtil.ErrorLog(JCRMUtil
                            .throwableStackTraceToString(ex));
                    new OpFailedDialog(wizard.getLaunch().getFrame(),
                            "opFailedRemoteAgent", null).show();
                } catch (DateExpiredException ex) {
                    // The expired-date message shows the date carried by the exception.
                    Object[] dialogArgs = { new SimpleDateFormat(JCRMUtil.getScheduleJobDateDateFormat(0)).format(ex.getCurrentDate()) };
                    JCRMDialog.showMessageDialog(wizard.getLaunch().getFrame(),
                                                 JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", dialogArgs),
                                                 JCRMUtil.getNLSString("error"),
                                                 JOptionPane.ERROR_MESSAGE);
                    // Returns early after unblocking input, without calling terminate, so the
                    // wizard stays open.
                    wizard.getLaunch().blockInput(false);
                    return;
                }
            } else {
                ret = wizard.getDP().increaseArraySize(adapter.getID(),
                        (short)firstLogicalDrive.getID(),
                        wizard.getMigratedBasicArray().getAddedDriveIDs());
            }
        } else if (wizard.getMigrationType() == 2) {

            // Type 2 mirrors type 1 but uses job type 2 and increaseVirtDevSizes.
            if (wizard.isScheduled()) {
                MigrationJob job = new MigrationJob(0, wizard.getDate(),
                        2,
                        adapter, firstLogicalDrive, wizard
                                .getMigratedBasicArray().getAddedDriveIDs());
                try {
                    scheduleManager.addNewJob(job);
                } catch (RemoteException ex) {
                    JCRMUtil.ErrorLog(JCRMUtil
                            .throwableStackTraceToString(ex));
                    new OpFailedDialog(wizard.getLaunch().getFrame(),
                            "opFailedRemoteAgent", null).show();
                } catch (DateExpiredException ex) {
                    Object[] dialogArgs = { new SimpleDateFormat(JCRMUtil.getNLSString("scheduleJobDateDateFormatLong")).format(ex.getCurrentDate()) };
                    JCRMDialog.showMessageDialog(wizard.getLaunch().getFrame(),
                                                 JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", dialogArgs),
                                                 JCRMUtil.getNLSString("error"),
                                                 JOptionPane.ERROR_MESSAGE);
                    wizard.getLaunch().blockInput(false);
                    return;
                }
            } else {
                ret = wizard.getDP().increaseVirtDevSizes(adapter.getID(),
                        (short)firstLogicalDrive.getID(),
                        wizard.getMigratedBasicArray().getAddedDriveIDs());
            }
        } else if (wizard.getMigrationType() == 3) {
            int newRaidLevel = 0;
            Vector differences = null;

            // Options 3 and 5 go to RAID 5 with the added drives, 4 to RAID 0 with the removed
            // drives, and 7 to RAID 5 with an empty difference list. Any other option unblocks
            // input, closes the wizard and applies nothing.
            switch (wizard.getMigrationOption()) {
                case 3:
                case 5:
                    newRaidLevel = 5;
                    differences = wizard.getMigratedBasicArray()
                            .getAddedDriveIDs();
                    break;
                case 4:
                    newRaidLevel = 0;
                    differences = wizard.getMigratedBasicArray()
                            .getRemovedDriveIDs();
                    break;
                case 7:
                    newRaidLevel = 5;
                    differences = new Vector();
                    break;
                default:
                    wizard.getLaunch().blockInput(false);
                    wizard.getNavigator().terminate();
                    return;
            }

            if (wizard.isScheduled()) {
                // Unlike types 1 and 2, this job carries the option, the whole migrated array, the
                // new level and the drive differences.
                MigrationJob job = new MigrationJob(
                        0,
                        wizard.getDate(),
                        3,
                        wizard.getMigrationOption(), adapter, array,
                        (short)newRaidLevel, differences);
                try {
                    scheduleManager.addNewJob(job);
                } catch (RemoteException ex) {
                    JCRMUtil.ErrorLog(JCRMUtil
                            .throwableStackTraceToString(ex));
                    new OpFailedDialog(wizard.getLaunch().getFrame(),
                            "opFailedRemoteAgent", null).show();
                } catch (DateExpiredException ex) {
                    Object[] dialogArgs = { new SimpleDateFormat(JCRMUtil.getScheduleJobDateDateFormat(0)).format(ex.getCurrentDate()) };
                    JCRMDialog.showMessageDialog(wizard.getLaunch().getFrame(),
                                                 JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", dialogArgs),
                                                 JCRMUtil.getNLSString("error"),
                                                 JOptionPane.ERROR_MESSAGE);
                    wizard.getLaunch().blockInput(false);
                    return;
                }
            } else {
                // The array ID here comes from the migrated array, which reuses the old array's
                // ID.
                ret = wizard.getDP().modifyArrayRaidLevel(adapter.getID(),
                        array.getID(), (short)newRaidLevel, differences);
            }
        }

        // A nonzero return code raises an error event carrying the adapter event ID and the
        // return-code text; otherwise a success event is raised.
        if (ret.iReturnCode != 0) {
            Object[] args = { wizard.getAdapter().getEventID(),
                    ret.getReturnCodeString() };
            wizard
                    .getLaunch()
                    .getManagedSystems()
                    .localClientGeneratedAlert(
                            new ClientRaidEvent(wizard.getDP().getServerName(),
                                    4, "guiEventErrLDM",
                                    args, null, wizard.getAdapter().getID()));
        } else {
            Object[] args = { adapter.getEventID() };
            wizard.getLaunch().getManagedSystems().localClientGeneratedAlert(
                    new ClientRaidEvent(wizard.getDP().getServerName(),
                            1,
                            "reviewTableSuccess", args, null, wizard
                                    .getAdapter().getID(), false));
        }

        // The extra pair of events is raised only for a successful type 3 change with option 7.
        if ((ret.iReturnCode == 0)
                && (wizard.getMigrationType() == 3)
                && (wizard.getMigrationOption() == 7)) {
            Object[] args = {
                    wizard.getMigratedBasicArray().getFirstLogicalDrive()
                            .getDisplayID(),
                    wizard.getAdapter().getDisplayID(),
                    new String(
                            "("
                                    + JCRMUtil.getNLSString("actionChangeRaidLevel5E5")
                                    + ")") };
            ManagedSystem managedSystem = wizard.getLaunch()
                    .getManagedSystems()
                    .findManagedSystemForDataProc(wizard.getDP());
            managedSystem.clientGeneratedAlert(new ClientRaidEvent(wizard
                    .getDP().getServerName(),
                    1,
                    "migrationDetectedDetail", args, null, wizard.getAdapter()
                            .getAdjustedID()));
            // Waits three seconds between the two alerts; an interruption is ignored, so the
            // second alert is still sent.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
            }
            managedSystem.clientGeneratedAlert(new ClientRaidEvent(wizard
                    .getDP().getServerName(),
                    1,
                    "eventMigrationCompleteDetail", args, null, wizard
                            .getAdapter().getAdjustedID()));
        }

        // Reached on success, on failure, and after a RemoteException; input is unblocked before
        // the wizard closes.
        wizard.getLaunch().blockInput(false);
        wizard.getNavigator().terminate();
    }
}
