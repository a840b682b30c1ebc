/*
 * Supplies the column titles, header tool tips, clear action and log file for the event table used
 * by the management GUI. The two string arrays are parallel, one tool tip per column; EventViewer
 * hands the tool tips to its header. The clear action and log File are created on first request
 * and then reused.
 */
package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileClearAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.File;

public class GUIEventTableModel extends EventTableModel 
{
	/**
	 * The first column gets a blank title but still has a tool tip, so both arrays must keep the
	 * same length and order.
	 */
	private final String[] headers =
	{
		" ",
		JCRMUtil.getNLSString("eventViewerDate"),
		JCRMUtil.getNLSString("eventViewerTime"),
		JCRMUtil.getNLSString("eventViewerSource"),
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
	
	
	/**
	 * A relative name, so the File resolves against the process's working directory.
	 */
	private static final String eventLogFileName = "RaidEvt.log";
    private File eventLogFile;
	private Launch launch;
	private AbstractRaidAction clearEventAction;
	
	/**
	 * Normal Constructor which creates the table model.
	 */	
	public GUIEventTableModel( Launch launchIN )
	{
		super();
		
		this.launch = launchIN;
	}
	
	/**
	 * Returns the clear event action.
	 */
	public AbstractRaidAction getClearEventAction()
	{
		// Lazy creation returns one shared instance, so enabling it from EventViewer.addEvent is
		// seen by every holder.
		if( this.clearEventAction == null )
		{
			this.clearEventAction = new FileClearAction( this.launch );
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
			this.eventLogFile = new File( GUIEventTableModel.eventLogFileName );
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
