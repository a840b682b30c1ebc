package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;

/**
 * Model for one kind of event of the agent settings window; the clear action and the log file that
 * the subclass names are created on first use.
 */
public abstract class AgentSettingsEventTableModel extends EventTableModel
{
	/**
	 * The headers are built for each instance because the source column heading differs between
	 * subclasses; the tool tips are the same for all.
	 */
	private final String[] headers;

	/**
	 * There are five tips, one for each header and in the same column order.
	 */
	private final String[] headerToolTips =
	{
		JCRMUtil.getNLSString("TTeventViewerSeverity"),
		JCRMUtil.getNLSString("TTeventViewerDate"),
		JCRMUtil.getNLSString("TTeventViewerTime"),
		JCRMUtil.getNLSString("TTeventViewerSource"),
		JCRMUtil.getNLSString("TTeventViewerDescription")
	};

	private final String eventLogFileName;
	private File eventLogFile;
	private ManagementAgentGUI gui;
	private AbstractRaidAction clearEventAction;

	/**
	 * The source column is headed by the message of sourceKey.
	 */
	protected AgentSettingsEventTableModel( ManagementAgentGUI guiIN, String eventLogFileNameIN, String sourceKey )
	{
		super();

		this.gui = guiIN;
		this.eventLogFileName = eventLogFileNameIN;
		// The first column holds the severity icon, so its header is blank.
		this.headers = new String[]
		{
			" ",
			JCRMUtil.getNLSString("eventViewerDate"),
			JCRMUtil.getNLSString("eventViewerTime"),
			JCRMUtil.getNLSString(sourceKey),
			JCRMUtil.getNLSString("eventViewerDescription")
		};
	}

	/**
	 * Creates the action that clears these events.
	 */
	protected abstract AbstractRaidAction createClearEventAction( ManagementAgentGUI guiIN );

	/**
	 * Returns the clear event action.
	 */
	public AbstractRaidAction getClearEventAction()
	{
		// The action is created once, with the GUI given to the constructor, and reused on every
		// later call.
		if( this.clearEventAction == null )
		{
			this.clearEventAction = createClearEventAction( this.gui );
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
			// Making a File only names the path; it does not create the file on disk.
			this.eventLogFile = new File( this.eventLogFileName );
		}

		return this.eventLogFile;
	}

	/**
	 * Return the column headers.
	 */
	public String[] getHeaders()
	{
		// The array itself is returned, so a caller that changes it changes the headers of this
		// model.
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
