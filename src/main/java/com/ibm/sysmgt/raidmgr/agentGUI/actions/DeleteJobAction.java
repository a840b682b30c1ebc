/*
 * Deletes the scheduled jobs selected in the schedule panel's table, once the user confirms. Each
 * selected row is resolved to a Job, and each Job is passed to the panel's schedule manager for
 * removal. Remote failures and jobs already gone are handled per job, so one failing job does not
 * stop the rest.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

public
class DeleteJobAction extends AbstractRaidAction
{
    protected SchedulePanel schedulePanel;

    /**
     * Holds on to the panel, whose table, model, manager and GUI are looked up again on every run.
     * The mnemonic comes from the first character of the localized shortcut text.
     */
    public DeleteJobAction(SchedulePanel panel) {
        super("scheduleActionDelJob", "agent/deljob_s.gif", "agent/deljob_l.gif");

        setAsynchronous(true);
        putValue("JCRMMnemonicKey",
                 new Character(JCRMUtil.getNLSString(
                     "scheduleActionDelJobShortcut").charAt(0)));
        putValue(Action.SHORT_DESCRIPTION,
                 JCRMUtil.getNLSString("scheduleActionDelJob"));
        schedulePanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        int yesNo = JCRMDialog.showConfirmDialog(schedulePanel,
                     JCRMUtil.getNLSString("confirmDeleteJobEntry"),
                     JCRMUtil.getNLSString("confirm"),
                     0);

        // A result of 0 is the only one that goes ahead. Any other answer ends the action with
        // nothing removed.
        if (yesNo == 0) {
            // Jobs are collected into a separate Vector before any removal, so every selected
            // index is mapped against the same table contents. No selected rows means no jobs and
            // no removal calls.
            int[] rows = schedulePanel.getScheduleTable().getSelectedRows();
            Vector deleted = new Vector();
            for (int loop = 0; loop < rows.length; loop++) {
                deleted.addElement(
                                     schedulePanel.getTableModel().getRow(rows[loop]));
            }

            Enumeration e = deleted.elements();
            while (e.hasMoreElements()) {
                Job job = (Job) e.nextElement();
                try {
                    schedulePanel.getScheduleManager().removeJob(job);
                }
                catch (RemoteException ex) {
                    // A remote error is reported in a dialog, and the loop still tries the
                    // remaining jobs.
                    schedulePanel.getAgentGUI().showRemoteErrorDialog();
                }
                catch (NotFoundException ex) {    
                    // A job the manager cannot find is reported as a failed operation, and the job
                    // list is then reloaded so the table matches the manager; later jobs are still
                    // tried.
                    new OpFailedDialog(schedulePanel, "opFailed", null).show();
                    schedulePanel.refreshJobList();
                }
                
            }
        }
        
    }
}
