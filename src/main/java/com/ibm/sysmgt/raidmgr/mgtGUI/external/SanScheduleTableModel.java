package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The <code>SanScheduleTableModel </code>  class holds a list of JCRMT scheduled jobs and their details.
 *
 * @see javax.swing.table.AbstractTableModel
 *
 */

public class SanScheduleTableModel extends AbstractTableModel 
{
	//Helper date format used to set up the date of the job
	private static SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getNLSString("scheduleJobDateDateFormatShort"));
	
	// The job list
	protected Vector list;
	
	// Accessor values for the columns
	public static final int JOB_ID = 0;
	/**
	 * Column indices; they must match the order of headers and headerToolTips.
	 */
	public static final int START_TIME = 1; 
	public static final int RECURRING = 2;
	public static final int JOB_DESCRIPTION = 3; 
	
	// The headers for the columns...
	private static final String[] headers =
	{
		JCRMUtil.getNLSString("scheduleTableHeaderID"),
		JCRMUtil.getNLSString("scheduleTableHeaderStartTime"),
		JCRMUtil.getNLSString("recurring"),
		JCRMUtil.getNLSString("scheduleTableHeaderDescription")
	};
	
	private static final String[] headerToolTips =
	{
		JCRMUtil.getNLSString("scheduleTableHeaderIDTT"),
		JCRMUtil.getNLSString("scheduleTableHeaderStartTimeTT"),
		JCRMUtil.getNLSString("recurring"),
		JCRMUtil.getNLSString("scheduleTableHeaderDescriptionTT")
	};
	
	/*
	 The constructor
	 
	 @param list
	*/
	public SanScheduleTableModel(Vector list)
	{
		super();

		this.list = list;
	}
	
	public String[] getHeaderToolTips()
	{
		return headerToolTips;
	}

	public void refreshJobList(Vector newlist)
	{
		// The event goes out later on the event thread, after the new list is in place.
		list = newlist;
		updateTable(new TableModelEvent(this));
	}

	public void fireTableChanged(TableModelEvent e)
	{
		super.fireTableChanged(e);
	}

	/*
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int columnIndex)
	{
		return String.class;
	}
  
	/*
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return headers.length;
	}

	/*
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex)
	{
		String returnval = "";
		if( columnIndex < headers.length )
		{
			returnval = headers[ columnIndex ];
		}
		else
		{
			return JCRMUtil.getNLSString("default");
		}

		return returnval;
	}

	public Job getRow( int row )
	{
		// Locks the list so the range check and the read see the same contents; -1 or too large
		// gives null.
		synchronized( list )
		{
			Job returnval = null;
			if(( row >= 0 ) && ( row < list.size()))
			returnval = (Job)list.elementAt(row);
			return returnval;
		}
	}

	/*
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		return list.size();
	}

	/*
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Job theJob = null;

		// The bounds check guards against requests for rows that vanished during a list swap.
		if(( rowIndex >= 0 ) && ( rowIndex < list.size()))
		{
			theJob = (Job)list.elementAt( rowIndex );
		}
		
		// to handle spurious no-row requests on updates
		if( theJob == null )
		{
		return new String( "" );
		}

		String returnval = "";
		
		switch( columnIndex )
		{
			case JOB_ID:
				returnval = (new Integer(theJob.getID())).toString();
				break;

			case START_TIME:
				returnval = df.format(theJob.getScheduledStartTime());
				break;

			case RECURRING:
				// Interval 0 to 3 means never, daily, weekly or monthly; any other value shows the
				// NLS "debug" text.
				switch( theJob.getRecurringInterval() )
				{
					case 0:
					returnval = JCRMUtil.getNLSString("never");
					break;
					
					case 1:
					returnval = JCRMUtil.getNLSString("daily");
					break;
					
					case 2:
					returnval = JCRMUtil.getNLSString("weekly");
					break;
					
					case 3:
					returnval = JCRMUtil.getNLSString("monthly");
					break;
					
					default:
					returnval = JCRMUtil.getNLSString("debug");
					break;
				}
				break;
				
			case JOB_DESCRIPTION:
				returnval = (String)theJob.getDescription();
				break;
		}
		return returnval;
	}
	
	/*
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Jobs are changed only through the Modify dialog, never by editing cells.
		return false;
	}
	
	/*
	 * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{		
	}
	
	/*
	 * Update the table... either because the rowCount is different or updateTable is being
	 *	called due to changes to records inside the table model.
	 */
	public void updateTable(final TableModelEvent evt)
	{
		// Posted to the event dispatch thread so Swing listeners run there even when refreshed
		// from elsewhere.
		SwingUtilities.invokeLater(
			new Runnable()
			{
				public void run()
				{				
					fireTableChanged(evt);
				}
			});
	}
}
