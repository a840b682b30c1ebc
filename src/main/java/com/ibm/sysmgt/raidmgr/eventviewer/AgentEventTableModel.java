package com.ibm.sysmgt.raidmgr.eventviewer;

import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgent;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileClearEventLogAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.event.TableModelEvent;

/**
 *
 * AgentEventTableModel
 *
 */
public class AgentEventTableModel
    extends EventTableModel
{
    /**
     * Once the list holds more than this many events, the oldest is dropped as each new one
     * arrives.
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
    
    private File eventLogFile = null;

    // file where agent saves the event log
    private String eventLogFileName = "RaidEvtA.log";

    private char[] buffer = null;
    private EventViewerFrame eventViewerFrame;
    private GUIManagementAgent agent;
    
    private AbstractRaidAction clearEventAction;

    /**
     * Constructor for AgentEventTableModel.
     */
    public AgentEventTableModel(char[] bufferIN, EventViewerFrame eventViewerFrameIN, GUIManagementAgent agentIN)
    {
		buffer = bufferIN;
		eventViewerFrame = eventViewerFrameIN;
		agent = agentIN;

		// Parses at construction, so the table is filled before it is shown.
		parseBuffer(buffer);
    }
    
    public void parseBuffer( char[] buffer)
    {
    	String log = new String(buffer);
		StringTokenizer st = new StringTokenizer(log, "\n");
		while (st.hasMoreTokens())
		{
		    // Lines are trimmed, so leading tabs would also be removed from the first field.
		    RaidEvent evt = parseLine(st.nextToken().trim());
	
		    if (evt != null)
		    {
				insertEvent(evt);
		    }
		}
    }


    private RaidEvent parseLine(String line)
    {
		Date date = new Date();
		StringTokenizer parse = new StringTokenizer(line, "\t");
		RaidEvent event = null;
		String token;
	
		// Do not log an event if there are less than 4 tokens
		if (parse.countTokens() < 4)
		{
		    return null;
		}
	
		// Date/Time
		try
		{
		    token = parse.nextToken();
		}
		catch (NoSuchElementException ex)
		{
		    JCRMUtil.AgentErrorLog(JCRMUtil.getNLSString("agentLogElementMissing"));
		    return null;
		}
	
		// Parse the Date/Time token
		date = parseDateToken(token);
		if (date == null)
		{
		    // error getting a date from the token
		    JCRMUtil.AgentErrorLog(JCRMUtil.getNLSString("agentLogElementMissing"));
		    return null;
		}
	
		String eventTypeString;
		// Event Type - determine severity by first 3 letters
		try
		{
		    eventTypeString = parse.nextToken();
		}
		catch (NoSuchElementException ex)
		{
		    JCRMUtil.AgentErrorLog(JCRMUtil.getNLSString("agentLogElementMissing"));
		    return null;
		}
	
		// Determine the severity of the event
		int eventType;
	
		// The severity codes are 2 for WRN, 4 for ERR, and 1 for everything else.
		if (eventTypeString.startsWith("WRN"))
		{
		    eventType = 2;
		}
		else if (eventTypeString.startsWith("ERR"))
		{
		    eventType = 4;
		}
		else
		{
		    // Default is Informational
		    eventType = 1;
		}
	
		// Event Code - extract integer from event string
		char[] temp = new char[3];
		try
		{
		    // Takes characters 4 to 6 of the type field, so "ERR-123" gives code 123; a field
		    // shorter than 7 characters drops the whole line.
		    eventTypeString.getChars(4, 7, temp, 0);
		}
		catch (StringIndexOutOfBoundsException oobEx)
		{
		    // If the Event Type String is not formatted correctly
		    // don't log the event
		    return null;
		}
	
		int eventCode;
	
		try
		{
		    eventCode = Integer.parseInt(new String(temp));
		}
		catch (NumberFormatException nfe)
		{
		    // A non-numeric code keeps the event but with code 0.
		    eventCode = 0;
		}
	
		// Event Source
		String serverName;
	
		// Description
		String eventString;
		try
		{
		    serverName = parse.nextToken();
		    eventString = parse.nextToken();
		}
		catch (NoSuchElementException ex)
		{
		    JCRMUtil.AgentErrorLog(JCRMUtil.getNLSString("agentLogElementMissing"));
		    return null;
		}
	
		//  Event that is added when the file is read and not when coming from the agent
		return new RaidEvent(serverName, eventType, eventString, eventCode, date);
    }


    private Date parseDateToken(String token)
    {
		// Try the default locale first, then successive locales
		// one by one from the locales loaded into the JVM
	
		Date date = null;
		// Dates are expected in the LONG date and LONG time format, as some locale would write
		// them.
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG,
							        						   DateFormat.LONG);
	
		// This is the default case
		try
		{
		    date = df.parse(token);
		    return date;
		}
		catch (ParseException e)
		{
		}
	
		// Tries every installed locale in turn, so a log written under another locale can still be
		// read; the first locale that parses the date wins.
		Locale[] locale = DateFormat.getAvailableLocales();
	
		for (int i = 0; i < locale.length; ++i)
		{
		    df = DateFormat.getDateTimeInstance(DateFormat.LONG,
								        				DateFormat.LONG,
								        				locale[i]);
		    try
		    {
		        date = df.parse(token);
		        return date;
		    }
		    catch (ParseException e)
		    {}
		}
	
		// Still haven't found one that works
		return null;
    }
    
    public char[] getBuffer()
    {
    	return buffer;
    }

    public void insertEvent(RaidEvent evt)
    {
		synchronized (eventList)
	 	{
	   		// Newest events go first, so row 0 is always the latest event.
	   		eventList.insertElementAt(evt, 0);
	   		
	   		int rowIndex = eventList.size();
	   		
	   		// When over the limit, the last (oldest) row is removed and a full-table change is
	   		// sent, because both an insert and a removal happened.
	   		if (rowIndex > NEW_MAX_NUM_EVENTS)
		   	{
		   		eventList.removeElementAt(rowIndex - 1);
		   		updateTable(new TableModelEvent(this));
		   	}
	   		else
	   		{
	   			// Otherwise only the single inserted row 0 is reported.
	   			updateTable(new TableModelEvent(this, 0, 0, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	   		}

	   		// Double check that the Clear Menu Option is not disabled.  It
	   		// shouldn't be but check anyway.
	   		if (rowIndex > 1 && !getClearEventAction().isEnabled())
	   		{
	   			updateAction( true );
	   		}
		}
	}
    
    public AbstractRaidAction getClearEventAction()
	{
		if( clearEventAction == null )
		{
			clearEventAction = new FileClearEventLogAction( eventViewerFrame, agent );
			// Created lazily; its enabled state matches the event count at the moment it is
			// created.
			setEnabled();
		}
		
		return clearEventAction;
	}
	
	private void setEnabled()
	{
		clearEventAction.setEnabled( getEventCount() > 0 );
	}

    public File getEventLogFile()
    {
		if (eventLogFile == null)
		{
		    // A relative name, so the file is resolved against the process working directory.
		    eventLogFile = new File(eventLogFileName);
		}
	
		return eventLogFile;
    }
    
	public String[] getHeaders()
	{
		return headers;
	}
	
	public String[] getHeaderToolTips()
	{
		return headerToolTips;
	}
	
}
