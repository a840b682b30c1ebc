package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzRaidEvent;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileClearEventLogAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

/**
 * Model for the aggregate log held on the management station, with the newest event first and at
 * most 2000 rows.
 */
public class SanEventTableModel extends EventTableModel 
{
	/*
	 * The maximum number of events to keep in the table.  We keep a maximum in order
	 * to keep memory requirements reasonable.
	 */
	private static final int NEW_MAX_NUM_EVENTS = 2000;
	private final String[] headers =
	{
		" ",
		JCRMUtil.getNLSString("eventViewerDate"),
		JCRMUtil.getNLSString("eventViewerTime"),
		JCRMUtil.getNLSString("eventViewerSource"),
		JCRMUtil.getNLSString("eventViewerDescription"),
	};
	 
	private final String[] headerToolTips =
	{
		JCRMUtil.getNLSString("TTeventViewerSeverity"),
		JCRMUtil.getNLSString("TTeventViewerDate"),
		JCRMUtil.getNLSString("TTeventViewerTime"),
		JCRMUtil.getNLSString("TTeventViewerSource"),
		JCRMUtil.getNLSString("TTeventViewerDescription"),
	};
	
	private Launch launch;
	private Vector sanEvents;
	private EventViewerFrame eventViewerFrame;
	private GUIManagementAgent agent;
	private AbstractRaidAction clearEventAction;
	
	
	/**
	 * Normal Constructor which creates the table model.
	 */	
	public SanEventTableModel( Vector eventsIN, EventViewerFrame eventViewerFrameIN, GUIManagementAgent agentIN )
	{
		super();
		
		this.sanEvents = eventsIN;
		this.eventViewerFrame = eventViewerFrameIN;
		this.agent = agentIN;
				
		// Each element is cast to NimitzRaidEvent, so any other element type throws
		// ClassCastException. Inserting in order at row 0 reverses the vector, with the last
		// element ending up on top.
		Enumeration e = this.sanEvents.elements();
		while( e.hasMoreElements() )
		{
			// Insert this event into the model.
			this.insertEvent( (NimitzRaidEvent)e.nextElement() );
		}		
	}
	
	/**
	 * Returns the clear event action.
	 */
	public AbstractRaidAction getClearEventAction()
	{
		if( this.clearEventAction == null )
		{
			this.clearEventAction = new FileClearEventLogAction( this.eventViewerFrame, this.agent );
			// Enabled state is read only at creation; later changes come through insertEvent or
			// the owner.
			this.clearEventAction.setEnabled( this.getEventCount() > 0 );
		}
		
		return this.clearEventAction;
	}

	/**
	 * Return the log file to which events are written.
	 */
	public File getEventLogFile()
	{
		// No local file backs this log, so callers must handle null.
		return null;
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
	
	/**
	 * Get the vector of events associated with this log.
	 * 
	 * @return Vector of events.
	 */
	public Vector getSanEvents()
	{
		return this.sanEvents;
	}
	
	/**
	 * Add a single event at top of model.
	 * 
	 * The maximum number of events to keep in log is 2000.
	 * If the number of events exceeds the maximum, remove the oldest (last row is oldest).
	 */
	public void insertEvent( RaidEvent event )
	{
		synchronized( this.eventList )
		{
			// The lock on eventList keeps the insert, the size check and the trim atomic against
			// other writers using the same lock.
			this.eventList.insertElementAt( event, 0 );
			
			int rowIndex = this.eventList.size();
			// Example: at 2000 rows the insert makes 2001, so the last and oldest row is dropped
			// to bring it back to 2000. Both a row was added and one removed, so a full-table
			// change is fired instead of a single insert.
			if( rowIndex > SanEventTableModel.NEW_MAX_NUM_EVENTS )
			{
				// Get rid of the oldest error.
				this.eventList.removeElementAt( rowIndex - 1 );
				this.updateTable( new TableModelEvent( this ));
			}
			else
			{
				this.updateTable( new TableModelEvent( this, 0, 0, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT ));
			}
			
			// Turns on clearing once more than one event exists. This check is made here too, not
			// only in the viewer, so the action also updates when no viewer is attached.
			if ( rowIndex > 1 && !this.getClearEventAction().isEnabled() ) 
			{
				this.updateAction( true );
			}
		}
	}
}
