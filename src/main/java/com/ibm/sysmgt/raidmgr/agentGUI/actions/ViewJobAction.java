/*
 * Opens the property dialog for the scheduled job selected in the schedule panel's table. Unlike
 * the two test-send actions, it is not set asynchronous, and it supplies small and large icons
 * plus a tooltip text.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.JobPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class ViewJobAction extends AbstractRaidAction 
{
	protected SchedulePanel schedulePanel;

	public ViewJobAction( SchedulePanel panel )
	{
		super( "scheduleActionViewJob", "agent/viewjob_s.gif", "agent/viewjob_l.gif" );
		putValue( "JCRMMnemonicKey", new Character( (JCRMUtil.getNLSString( "scheduleActionViewJobShortcut" )).charAt( 0 ) ) );
		// ShortDescription is the standard Swing Action key for tooltip text, here the same
		// localized string as the action name key.
		putValue( "ShortDescription", JCRMUtil.getNLSString( "scheduleActionViewJob" ) );

		this.schedulePanel = panel;
	}
	
	protected void actionPerformedImpl(ActionEvent evt)
	{
		//------------------------------------------------
		//  Get the selected job
		//------------------------------------------------
		int row		= schedulePanel.getScheduleTable().getSelectedRow();
		// The job is looked up by the selected row index and then shown in a JobPropertyDialog
		// built with the schedule panel.
		Job job = schedulePanel.getTableModel().getRow( row );

		Object[] args = 	
		{
			new Integer( job.getID() )
		};

		//------------------------------------------------
		//  Open property dialog
		//------------------------------------------------
		JobPropertyDialog dlg = new JobPropertyDialog( job, schedulePanel, true );
		dlg.setVisible( true );

	}
}
