/*
 * Deletes the selected scheduled job of a SAN configuration after a yes/no prompt. It then reloads
 * the schedule from the data processor and pushes it into the schedule table model. GUI input is
 * blocked only once the user confirms, and finallyImpl unblocks it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteJobAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSchedulePanel;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Delete a job from the job schedule table.
 */
public class DeleteSanJobAction
	extends DeleteJobAction
{
	
	/**
	 * Java runs these initializers after super(schedulePanel) returns, and the panel's agent GUI
	 * must be a SanConfigGUI or the cast fails.
	 */
	private GUIDataProc dp = ((SanConfigGUI)schedulePanel.getAgentGUI()).getGUIDataProc();
	private SAN san = ((SanConfigGUI)schedulePanel.getAgentGUI()).getSan(); 
	/**
	 *  Constructor
	 *
	 *@param  schedulePanel  the schedule panel
	 */
	public DeleteSanJobAction(SchedulePanel schedulePanel)
	{
		super(schedulePanel);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		int yesNo=JCRMDialog.showConfirmDialog(schedulePanel,JCRMUtil.getNLSString("confirmDeleteJobEntry"), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
		if(yesNo==JOptionPane.YES_OPTION)
		{
				((SanConfigGUI)schedulePanel.getAgentGUI()).blockInput(true);
				// Finds the job by the table's selected row and removes it by its description.
				Job job=((SanSchedulePanel)schedulePanel).getSanTableModel().getRow(schedulePanel.getScheduleTable().getSelectedRow());
				dp.removeJob((String)job.getDescription());
				// Re-reads the config after the removal so the table shows the schedule as the
				// data processor now holds it.
				san=(SAN)dp.getConfig();
				Vector newSchedule=san.getSchedule();
				((SanSchedulePanel)schedulePanel).getSanTableModel().refreshJobList(newSchedule);
		}
	}
	
	protected void finallyImpl()
	{
		((SanConfigGUI)schedulePanel.getAgentGUI()).blockInput(false);
	}
}
