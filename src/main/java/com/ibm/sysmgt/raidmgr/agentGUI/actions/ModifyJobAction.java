/*
 * Edits a scheduled job. It opens ModifyJobDialog on a clone of the selected job, then hands the
 * original job and the dialog's modified job to the schedule manager. The loop shows the dialog
 * again only after a DateExpiredException. A remote failure or NotFoundException ends the loop,
 * and NotFoundException also reloads the job list.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ModifyJobDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class ModifyJobAction extends AbstractRaidAction {

    protected SchedulePanel schedulePanel;

    public ModifyJobAction(SchedulePanel panel) {
        super("scheduleActionModJob", "agent/modjob_s.gif", "agent/modjob_l.gif");
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("scheduleActionModJobShortcut").charAt(0)));
        this.putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("scheduleActionModJob"));
        schedulePanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        int row = schedulePanel.getScheduleTable().getSelectedRow();
        // Expects a selected row: the index is not checked, and the job is used without a null
        // check.
        Job job = schedulePanel.getTableModel().getRow(row);

        // The job ID fills the placeholder in the dialog's localized heading.
        Object[] args = {new Integer(job.getID())};
        // The dialog works on a clone, while the original job object is the one later passed to
        // modifyJob as the job to replace.
        ModifyJobDialog dlg = new ModifyJobDialog((Job)job.clone(), schedulePanel, JCRMUtil.makeNLSString("scheduleActionModJobDetailed", args), true);
        boolean showDialog = true;
        while (showDialog) {
            // Only a result of 1 goes on to submit the change; every other result returns at once.
            int result = dlg.showDialog();
            if (result != 1) {
                return;
            }
            try {
                schedulePanel.getScheduleManager().modifyJob(job, dlg.getModifiedJob());
                showDialog = false;
            } catch (RemoteException e) {
                schedulePanel.getAgentGUI().showRemoteErrorDialog();
                showDialog = false;
            } catch (NotFoundException e) {
                (new OpFailedDialog(schedulePanel, "opFailed", null)).show();
                // After the failure dialog, the list is reloaded so the table reflects the
                // manager's current jobs.
                schedulePanel.refreshJobList();
                showDialog = false;
            } catch (DateExpiredException e) {
                // The exception carries the date it was checked against. That date is formatted
                // with the first schedule date pattern and placed in the error message.
                Object[] args2 = {new SimpleDateFormat(JCRMUtil.getScheduleJobDateDateFormat(0)).format(e.getCurrentDate())};
                JCRMDialog.showMessageDialog(schedulePanel, JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", args2),
                                             JCRMUtil.getNLSString("error"),
                                             JOptionPane.ERROR_MESSAGE);
                // The loop shows the same dialog object again, so the user can choose another
                // date.
                showDialog = true;
            }
        }
    }
}
