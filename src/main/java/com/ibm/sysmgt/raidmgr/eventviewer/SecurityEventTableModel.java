/*
 * Binds the generic agent settings event table to the security log, and pairs it with the action
 * that clears security events.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSecEventsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

/**
 * Model for the security events of the agent settings window.
 */
public class SecurityEventTableModel extends AgentSettingsEventTableModel
{
	public SecurityEventTableModel( ManagementAgentGUI guiIN )
	{
		// Unlike the SNMP and scheduler models, this passes "secUsername" instead of
		// "eventViewerSource".
		super( guiIN, RaidSecurityLog, "secUsername" );
	}

	protected AbstractRaidAction createClearEventAction( ManagementAgentGUI guiIN )
	{
		return new ClearSecEventsAction( guiIN );
	}

}
