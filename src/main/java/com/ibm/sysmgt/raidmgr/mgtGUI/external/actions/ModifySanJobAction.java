/*
 * Handles the modify-job command on the SAN schedule panel. It takes the job in the selected table
 * row and opens a modal dialog on a copy of it. If OK is chosen, it sends the edited job through
 * the GUI data processor and reloads the table from the refreshed configuration, with GUI input
 * blocked meanwhile.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyJobAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.ModifySanJobDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class ModifySanJobAction extends ModifyJobAction {

	private GUIDataProc dp;
	private SAN san;
	
	public ModifySanJobAction(SchedulePanel panel) {
		super(panel);
		// The panel's owning GUI must be a SanConfigGUI, or these casts throw.
		dp=((SanConfigGUI)schedulePanel.getAgentGUI()).getGUIDataProc();
		san=((SanConfigGUI)schedulePanel.getAgentGUI()).getSan();
	}

	/*
	 * (non-Javadoc)
	 * @see com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyJobAction#actionPerformedImpl(java.awt.event.ActionEvent)
	 */
	protected void actionPerformedImpl(ActionEvent e) {
		int row;
		Job job;

		row = ((SanSchedulePanel)schedulePanel).getScheduleTable().getSelectedRow();
		job = ((SanSchedulePanel)schedulePanel).getSanTableModel().getRow(row);
		Object [] args;
		args = new Object[1];
		// The job ID fills the one placeholder in the localized dialog title.
		args[0] = new Integer( job.getID() );

		// Editing a clone keeps the table's job unchanged unless OK commits it.
		ModifySanJobDialog dlg = new ModifySanJobDialog((Job)job.clone(), schedulePanel, 
				JCRMUtil.makeNLSString("scheduleActionModJobDetailed", args),
				true); /*modal */
		int result = dlg.showDialog();

		// Any result other than 1 discards the edit.
		if (result == 1) { /* OK pressed */
			schedulePanel.getAgentGUI().blockInput(true);
			/* make the necessary modifications to the job */
			dp.modifyJob( dlg.getModifiedJob() );
			// The config is reread after modifyJob, so the table is rebuilt from the updated
			// schedule rather than the one cached in the constructor.
			san=(SAN)dp.getConfig();
			((SanSchedulePanel)schedulePanel).getSanTableModel().refreshJobList(san.getSchedule());

			schedulePanel.getAgentGUI().blockInput(false);
		}
	}
}
