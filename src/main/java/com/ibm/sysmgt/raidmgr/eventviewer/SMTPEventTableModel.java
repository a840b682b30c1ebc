/*
 * Gives the agent settings window the SMTP log's file name, the event source column header and the
 * action that clears e-mail events.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearSmtpEventsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

/**
 * Model for the e-mail (SMTP) events of the agent settings window.
 */
public class SMTPEventTableModel extends AgentSettingsEventTableModel
{
	public SMTPEventTableModel( ManagementAgentGUI guiIN )
	{
		super( guiIN, RaidSMTPLog, "eventViewerSource" );
	}

	protected AbstractRaidAction createClearEventAction( ManagementAgentGUI guiIN )
	{
		// Built once, on the first getClearEventAction call, and reused after that.
		return new ClearSmtpEventsAction( guiIN );
	}

}
