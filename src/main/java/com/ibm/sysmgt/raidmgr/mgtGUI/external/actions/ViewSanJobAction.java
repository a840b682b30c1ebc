/*
 * Shows the selected SAN schedule job in a modal property dialog: the schedule table's selected
 * row picks the job from the SAN table model.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ViewJobAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.JobPropertyDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSchedulePanel;

import java.awt.event.ActionEvent;

public class ViewSanJobAction extends ViewJobAction {

	public ViewSanJobAction(SchedulePanel panel) {
		super(panel);
	}

	protected void actionPerformedImpl(ActionEvent e) {
		int row;
		Job job;

		row = schedulePanel.getScheduleTable().getSelectedRow();
		// The schedule panel must be a SanSchedulePanel, or this cast throws.
		job = ((SanSchedulePanel)schedulePanel).getSanTableModel().getRow(row);
		
		JobPropertyDialog dlg = new JobPropertyDialog(job, schedulePanel, true); /*modal */
		dlg.setVisible(true);

	}
}
