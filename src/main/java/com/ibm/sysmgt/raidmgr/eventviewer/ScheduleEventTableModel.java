/*
 * Binds the generic agent settings event table to the scheduler log, and pairs it with the action
 * that clears scheduler events.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSchedulerEventsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

/**
 * Model for the scheduler events of the agent settings window.
 */
public class ScheduleEventTableModel extends AgentSettingsEventTableModel
{
	public ScheduleEventTableModel( ManagementAgentGUI guiIN )
	{
		// Passes the same string key as the SNMP model; only the security model passes a different
		// one.
		super( guiIN, RaidScheduleLog, "eventViewerSource" );
	}

	protected AbstractRaidAction createClearEventAction( ManagementAgentGUI guiIN )
	{
		return new ClearSchedulerEventsAction( guiIN );
	}

}
