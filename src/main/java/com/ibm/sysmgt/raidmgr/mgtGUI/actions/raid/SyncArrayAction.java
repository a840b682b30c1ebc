/*
 * Synchronizes a fault-tolerant array, either at once or as a scheduled job, after a confirmation
 * dialog that can also offer scheduling. The constructor requires permission level 2 and hides the
 * action unless the array is fault tolerant and the adapter supports feature 52. It disables the
 * action when the array's overall status is not 1 or the array blocks all actions.
 * actionPerformedImpl blocks input, shows a ScheduleConfirmDialog, and either hands a
 * SynchronizeArrayJob to the agent's schedule manager or calls synchronizeArray directly.
 * finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agent.scheduler.SynchronizeArrayJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ScheduleConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

import javax.swing.UIManager;

public class SyncArrayAction extends AbstractRaidAction implements Constants
{
    private Launch launch;
    private Array array;
    private Adapter adapter;
    private GUIDataProc dp;

    public SyncArrayAction(Array array)
    {
        super("actionSyncArray", "blank.gif");
        this.setMinimumPermission(2);
        this.setAsynchronous(true);
        this.array = array;
        this.adapter = array.getAdapter();
        dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        if (array.hasFaultTolerance() && adapter.supports(52))
        {
            if (array.getOverallStatus() != 1 || array.shouldBlockAllActions())
            {
                this.setEnabled(false);
            }
        }
        else
        {
            this.setValidInContext(false);
        }
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        launch.blockInput(true);
        ScheduleManagerIntf scheduleManager;
        Object [] args = {array.getEventID()};
        // Scheduling is offered in the dialog only when the management agent returns a schedule
        // manager; a null manager passes false as schedulingSupported.
        scheduleManager = dp.getGUIManagementAgent().getScheduleManager();
        boolean schedulingSupported = (scheduleManager != null);
        ScheduleConfirmDialog dialog;
        dialog = new ScheduleConfirmDialog(
            adapter,
            launch.getFrame(),
            JCRMUtil.makeNLSString("confirmSyncArray", args),
            JCRMUtil.getNLSString("confirm"),
            JCRMUtil.getNLSString("synchronization"),
            schedulingSupported,
            UIManager.getIcon("OptionPane.informationIcon"));
        //Until user cancels dialog or dialog is filled out correctly and
        //popup returns OK.
        boolean showDialog = false;
        do
        {
            int result = dialog.showDialog();
            // The flag is cleared on every pass, so only a date-expired error sets it again and
            // reopens the same dialog. Any result other than 1 ends the loop with no request.
            showDialog = false;
            if (result == 1 && dialog.isScheduled())
            {
                try
                {
                    // The job gets the dialog's date in epoch milliseconds and its recurring
                    // interval, plus the adapter and array to synchronize.
                    scheduleManager.addNewJob(
                        new SynchronizeArrayJob(
                            0,
                            dialog.getDate().getTime(),
                            dialog.getRecurringInterval(),
                            adapter,
                            array));
                }
                catch (RemoteException ex)
                {
                    // A remote failure is logged with its stack trace and shown once. The loop
                    // does not repeat, so the user must start the action again.
                    JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
                    OpFailedDialog fdlg = new OpFailedDialog(launch.getFrame(), "opFailedRemoteAgent", null);
                    fdlg.show();
                }
                catch (DateExpiredException ex)
                {
                    // The message includes the current date carried by the exception, formatted
                    // with getScheduleJobDateDateFormat(0), so the user can pick a later time in
                    // the reopened dialog.
                    Object [] dialogArgs = {
                        new SimpleDateFormat(JCRMUtil.getScheduleJobDateDateFormat(0)).format(
                            ex.getCurrentDate())};
                    JCRMDialog.showMessageDialog(launch,
                        JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", dialogArgs),
                        JCRMUtil.getNLSString("error"),
                        0);
                    showDialog = true;
                }
            }
            else if (result == 1)
            {
                // On the immediate path the return code string is added as a second message
                // argument, so the error text can include it.
                ArrayParms parms = new ArrayParms(adapter.getID(), array.getID());
                StorRet ret = dp.synchronizeArray(parms);
                Object [] args2 = {
                    array.getEventID(),
                    ret.getReturnCodeString()
                    };
                if (! OpFailedDialog.checkRC(
                    ret,
                    launch,
                    "guiEventErrSyncArray",
                    null,
                    "guiEventErrSyncArray",
                    args2,
                    dp,
                    adapter.getAdjustedID()))
                {
                }
            }
        } while (showDialog);
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }
    
    public String getHelpContext()
    {
        return "helpSyncArrayAction";
    }
}
