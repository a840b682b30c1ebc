/*
 * Binds the generic agent settings event table to the SNMP log, and pairs it with the action that
 * clears SNMP events.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSnmpEventsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

/**
 * Model for the SNMP events of the agent settings window.
 */
public class SNMPEventTableModel extends AgentSettingsEventTableModel
{
	public SNMPEventTableModel( ManagementAgentGUI guiIN )
	{
		super( guiIN, RaidSNMPLog, "eventViewerSource" );
	}

	/**
	 * Overridden so that the clear action matches the log passed to the superclass constructor.
	 */
	protected AbstractRaidAction createClearEventAction( ManagementAgentGUI guiIN )
	{
		return new ClearSnmpEventsAction( guiIN );
	}

}
