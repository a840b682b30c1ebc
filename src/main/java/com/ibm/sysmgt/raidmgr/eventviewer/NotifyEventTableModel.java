/*
 * Gives the agent settings window the notification log's file name, a host-name source column
 * header and the action that clears those events.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearNotEventsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

/**
 * Model for the notification events of the agent settings window.
 */
public class NotifyEventTableModel extends AgentSettingsEventTableModel
{
	public NotifyEventTableModel( ManagementAgentGUI guiIN )
	{
		super( guiIN, RaidNotificationLog, "notHostname" );
	}

	protected AbstractRaidAction createClearEventAction( ManagementAgentGUI guiIN )
	{
		// Built once, on the first getClearEventAction call, and reused after that.
		return new ClearNotEventsAction( guiIN );
	}

}
