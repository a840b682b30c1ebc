package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ClearNotEventsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;

/**
 * Model for the notification events of the agent settings window; its clear action and log file are
 * created on first use.
 */
public class NotifyEventTableModel extends EventTableModel
{
	private final String[] headers =
	{
		" ",
		JCRMUtil.getNLSString("eventViewerDate"),
		JCRMUtil.getNLSString("eventViewerTime"),
		JCRMUtil.getNLSString("notHostname"),
		JCRMUtil.getNLSString("eventViewerDescription")
	};

	private final String[] headerToolTips =
	{
		JCRMUtil.getNLSString("TTeventViewerSeverity"),
		JCRMUtil.getNLSString("TTeventViewerDate"),
		JCRMUtil.getNLSString("TTeventViewerTime"),
		JCRMUtil.getNLSString("TTeventViewerSource"),
		JCRMUtil.getNLSString("TTeventViewerDescription")
	};

	private File eventLogFile;
	private ManagementAgentGUI gui;
	private AbstractRaidAction clearEventAction;

	public NotifyEventTableModel( ManagementAgentGUI guiIN )
	{
		super();

		this.gui = guiIN;
	}

	/**
	 * Returns the clear event action.
	 */
	public AbstractRaidAction getClearEventAction()
	{
		if( this.clearEventAction == null )
		{
			this.clearEventAction = new ClearNotEventsAction( this.gui );
		}

		return this.clearEventAction;
	}

	/**
	 * Return the log file to which events are written.
	 */
	public File getEventLogFile()
	{
		if ( this.eventLogFile == null )
		{
			this.eventLogFile = new File( RaidNotificationLog );
		}

		return this.eventLogFile;
	}

	/**
	 * Return the column headers.
	 */
	public String[] getHeaders()
	{
		return this.headers;
	}

	/**
	 * Return the column header tool tips.
	 */
	public String[] getHeaderToolTips()
	{
		return this.headerToolTips;
	}

}
