/*
 * Swing table model that lists alert-listener records with hostname, IP address, port and last
 * event sent. It keeps a master Vector `list` and a derived `displayList` holding only the records
 * not flagged deleted. Each change to the records rebuilds `displayList` and then posts a
 * table-changed event to the Swing event thread through updateTable. Row numbers index
 * `displayList`, while lookups and replacements search `list` by IP string and port.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class NotificationTableModel extends AbstractTableModel
{
	/**
	 * Shared by all instances and used only in getValueAt; it formats the last-event date as the
	 * date pattern, a space, then the time pattern.
	 */
	private static SimpleDateFormat	df	= new SimpleDateFormat( JCRMUtil.getDateFormatString() + " " + JCRMUtil.getTimeFormatString() );
	/**
	 * Column indexes used by getValueAt and setValueAt; they follow the order of `headers` and
	 * `headerToolTips`.
	 */
	public static final int		HOSTNAME						= 0;
	public static final int		IPADDRESS						= 1;
	public static final int		PORTNO							= 2;
	public static final int		LAST_EVENT_SENT					= 3;
	
	public final static int	notifyLevelsInt[]				= { 7, 4, 6 };
	
	private static final String[]	headers							= { JCRMUtil.getNLSString("notHostname"),
		JCRMUtil.getNLSString("notIPAddress"), JCRMUtil.getNLSString("notPortNumber"),
		JCRMUtil.getNLSString("notLastEventSent")											};
	private static final String[]	headerToolTips					= { JCRMUtil.getNLSString("TTnotHostname"),
		JCRMUtil.getNLSString("TTnotIPAddress"), JCRMUtil.getNLSString("TTnotPortNumber"),
		JCRMUtil.getNLSString("TTnotLastEventSent")											};
	
	public static final String[]	notifyLevelsStr					= { JCRMUtil.getNLSString("unknown"),
		JCRMUtil.getNLSString("unknown"), JCRMUtil.getNLSString("unknown")					};
	
	/**
	 * Master record list, kept by reference to the caller's Vector when one is given; it can hold
	 * records flagged deleted.
	 */
	protected Vector				list;
	/**
	 * Non-deleted records of `list`, in the same order; with records A, B(deleted), C, row 1 is C.
	 */
	private Vector					displayList;
	private transient EventViewer	vcfViewer;
	
	private transient DefaultCellEditor	levelEditor;
	
	public NotificationTableModel( Vector alertReceivers, EventViewer eventViewer )
	{
		// A null vector becomes an empty one, so later size and enumeration calls need no null
		// check.
		list = alertReceivers == null
			? new Vector()
			: alertReceivers;
		
		// Must run before any row query, because getRowCount reads `displayList` directly.
		updateDisplayList();
		vcfViewer = eventViewer;
	}
	
	public String[] getHeaderToolTips()
	{
		return headerToolTips;
	}
	
	/**
	 * Adopts the new Vector by reference, rebuilds the visible rows, then posts a whole-table
	 * change.
	 */
	public void refreshNotificationList( Vector newlist )
	{
		list = newlist;
		updateDisplayList();
		
		updateTable( new TableModelEvent( this ) );
	}
	
	public void addAlertListener( AlertListenerRecord rec ) throws AlreadyInListException
	{
		// Duplicates are judged by IP and port only, so a record with the same pair and a
		// different hostname is still rejected.
		if ( getRecord( rec.getIpAddress(), rec.getPortNo() ) != null )
		{
			throw new AlreadyInListException();
		}
		
		list.addElement( rec );
		updateDisplayList();
		updateTable( new TableModelEvent( this ) );
	}
	
	public boolean removeAlertListener( AlertListenerRecord rec )
	{
		// removeElement matches with equals; when nothing matches, no rebuild or event happens and
		// false is returned.
		if ( list.removeElement( rec ) )
		{
			updateDisplayList();
			updateTable( new TableModelEvent( this ) );
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A missing IP/port pair is reported as UnknownHostException, not as false.
	 */
	public boolean removeAlertListener( String ipAddress, int port ) throws UnknownHostException
	{
		if ( null == ipAddress )
		{
			throw new IllegalArgumentException( "null ipAddress" );
		}
		else
		{
			AlertListenerRecord rec = getRecord( ipAddress, port );
			if ( rec == null )
			{
				throw new UnknownHostException();
			}
			else
			{
				return ( removeAlertListener( rec ) );
			}
		}
	}
	
	/**
	 * Only the IP and port of oldRec are used to find the slot; a miss throws
	 * UnknownHostException, and success always returns true.
	 */
	public boolean modifyAlertListener( AlertListenerRecord oldRec, AlertListenerRecord newRec ) throws UnknownHostException
	{
		if ( oldRec.getIpAddress() == null )
		{
			throw new IllegalArgumentException( "null ipAddress" );
		}
		else
		{
			// replaceRecord locks the same monitor again, which Java allows for the thread that
			// already holds it.
			synchronized( list )
			{
				if ( !replaceRecord( oldRec.getIpAddress(), oldRec.getPortNo(), newRec ) )
				{
					throw new UnknownHostException();
				}
			}
		}
		
		return true;
	}
	
	public void fireTableChanged( TableModelEvent e )
	{
		super.fireTableChanged( e );
	}
	
	public void fireTableDataChanged()
	{
		super.fireTableDataChanged();
	}
	
	static Class	jLabelClass;
	static Class	stringClass;
	
	/**
	 * Column 3 reports JLabel so the icon-and-text label from getValueAt can be rendered; every
	 * other column reports String.
	 */
	public Class getColumnClass( int columnIndex )
	{
		Class c;
		if ( columnIndex == 3 )
		{ // last event sent
			// Each Class object is looked up once through classForName and then kept in a static
			// field for all instances.
			if ( jLabelClass == null )
			{
				c = classForName( "javax.swing.JLabel" );
				jLabelClass = c;
			}
			else
			{
				c = jLabelClass;
			}
		}
		else
		{
			if ( stringClass == null )
			{
				c = classForName( "java.lang.String" );
				stringClass = c;
			}
			else
			{
				c = stringClass;
			}
		}
		return c;
	}
	
	public int getColumnCount()
	{
		return headers.length;
	}
	
	/**
	 * Indexes past the last header get a localized default name rather than an exception.
	 */
	public String getColumnName( int columnIndex )
	{
		if ( columnIndex < headers.length )
		{
			return headers[ columnIndex ];
		}
		else
		{
			return JCRMUtil.getNLSString("default");
		}
	}
	
	/**
	 * Clones the list. This prevents corruption of the private list.
	 */
	public Vector getNotificationList()
	{
		// Vector.clone is shallow: callers get a new Vector holding the same record objects, so
		// editing a record still changes what this model shows.
		return (Vector)list.clone();
	}
	
	/**
	 * will return null if not found
	 */
	public AlertListenerRecord getRecord( String ipAddress, int portNo )
	{
		// copy the list incase others are adding and/or removing to avoid exceptions
		Vector listc = (Vector)list.clone();
		// Deleted records are searched too, since the scan covers the master list; the first match
		// in list order is returned.
		int len = listc.size();
		for ( int i = 0; i < len; i++ )
		{
			AlertListenerRecord rec = (AlertListenerRecord)listc.elementAt( i );
			if ( rec.getIpAddress().equals( ipAddress ) && rec.getPortNo() == portNo )
			{
				return rec;
			}
		}
		return null;
	}
	
	/**
	 * will return false if not found
	 */
	public boolean replaceRecord( String ipAddress, int portNo, AlertListenerRecord newRec )
	{
		synchronized( list )
		{
			// Only the first matching slot is replaced; `i` indexes the master list, not a display
			// row.
			int len = list.size();
			for ( int i = 0; i < len; i++ )
			{
				AlertListenerRecord rec = (AlertListenerRecord)list.elementAt( i );
				if ( rec.getIpAddress().equals( ipAddress ) && rec.getPortNo() == portNo )
				{
					list.setElementAt( newRec, i );
					// The display rows are rebuilt because newRec may differ from the old record
					// in its deleted flag.
					updateDisplayList();
					updateTable( new TableModelEvent( this ) );
					return true;
				}
			}
		}
		return false;
	}
	
	public AlertListenerRecord getRow( int row )
	{
		synchronized( list )
		{
			// A negative or too-large row gives null instead of an exception.
			return ( row >= 0 && row < displayList.size() )
				? (AlertListenerRecord)displayList.elementAt( row )
				: null;
		}
	}
	
	public int getRowCount()
	{
		return displayList.size();
	}
	
	public Object getValueAt( int rowIndex, int columnIndex )
	{
		AlertListenerRecord rec = null;
		// Out-of-range rows yield an empty string for every column.
		if ( rowIndex >= 0 && rowIndex < displayList.size() )
		{
			rec = (AlertListenerRecord)displayList.elementAt( rowIndex );
		}
		
		if ( rec == null )
		{
			return "";
		}
		else
		{
			switch ( columnIndex )
			{
				case HOSTNAME:
					return rec.getHostname();
				case IPADDRESS:
					return rec.getIpAddress();
				case PORTNO:
					// The port is boxed so the cell value is an object.
					return new Integer( rec.getPortNo() );
				case LAST_EVENT_SENT:
					ImageIcon icon;
					String dateStr = "";
					// A record with no last-event date shows the localized "never" text instead of
					// a formatted date.
					if ( rec.getLastEventDate() == null )
					{
						icon = JCRMImageIcon.getIcon("blank.gif");
						dateStr = JCRMUtil.getNLSString("notEventNever");
					}
					else
					{
						dateStr = df.format( rec.getLastEventDate() );
					}
					// The icon depends only on isLastEventSent: true gives blank.gif, false gives
					// s_error.gif, whether or not a date exists.
					icon = JCRMImageIcon.getIcon( rec.isLastEventSent() 
							? "blank.gif" 
							: "s_error.gif" );
					// The anonymous JLabel's toString returns this text, so code that turns the
					// cell value into a String gets the date text, not JLabel's default
					// description.
					final String copyValue = dateStr;
					return new JLabel( dateStr, icon, SwingConstants.CENTER ){
							public String toString()
							{
								return copyValue;
							}
					};
				default:
					return "";
			}
		}
	}
	
	public boolean isCellEditable( int rowIndex, int columnIndex )
	{
		// No cell can be edited through the table, so setValueAt runs only when called directly.
		return false;
	}
	
	public void setLevelEditor( DefaultCellEditor editor )
	{
		levelEditor = editor;
	}
	
	public void setValueAt( Object aValue, int rowIndex, int columnIndex )
	{
		// Column 3 and null values are ignored, as are rows past the end of `displayList`.
		if ( columnIndex == 3 || aValue == null )
		{
			return;
		}

		if ( rowIndex >= displayList.size() )
		{
			return;
		}

		AlertListenerRecord rec = (AlertListenerRecord)displayList.elementAt( rowIndex );
		if ( rec == null )
			return;
		
		switch ( columnIndex )
		{
			case HOSTNAME:
				// Unchanged text is a no-op. A new name is resolved and its numeric address stored
				// in the record. On failure an error dialog appears and the row is refreshed so
				// its old values are drawn again.
				String newHost = (String)aValue;
				if ( newHost.equals( rec.getHostname() ) )
				{
					return;
				}
				else
				{
					InetAddress inetAddress = null;
					try
					{
						inetAddress = InetAddress.getByName( newHost );
						String hostIP = inetAddress.getHostAddress();
						rec.setIpAddress( hostIP );
						// Only this row is announced as changed.
						fireTableChanged( new TableModelEvent( this, rowIndex ) );
					}
					catch ( UnknownHostException exp )
					{
						JCRMDialog.showMessageDialog (null, JCRMUtil.getNLSString("notBadHost"),
								JCRMUtil.getNLSString("error"),  JOptionPane.ERROR_MESSAGE);
						fireTableChanged( new TableModelEvent( this, rowIndex ) );
					}
				}
				return;
			case IPADDRESS:
				// Unchanged text is a no-op; otherwise the text is resolved, and a failure shows
				// the bad-address dialog and refreshes the row.
				String newIP = (String)aValue;
				if ( newIP.equals( rec.getIpAddress() ) )
				{
					return;
				}
				else
				{
					InetAddress inetAddress = null;
					try
					{
						inetAddress = InetAddress.getByName( newIP );
						String resolvedHost = inetAddress.getHostName();
						rec.setIpAddress( resolvedHost );
						fireTableChanged( new TableModelEvent( this, rowIndex ) );
					}
					catch ( UnknownHostException exp )
					{
						JCRMDialog.showMessageDialog (null, JCRMUtil.getNLSString("notBadIPAddress"),
								JCRMUtil.getNLSString("error"),  JOptionPane.ERROR_MESSAGE);
						fireTableChanged( new TableModelEvent( this, rowIndex ) );
					}
				}
				return;
			case PORTNO:
				String intStr = (String)aValue;
				// parseInt throws NumberFormatException on text such as "abc", and it reaches the
				// caller. On success the case falls through into LAST_EVENT_SENT, which does
				// nothing.
				rec.setPortNo( Integer.parseInt( intStr ));
				fireTableChanged( new TableModelEvent( this, rowIndex ) );
			case LAST_EVENT_SENT:
				/*
				 * readonly
				 */
		}
	}
	
	public void updateTable( final TableModelEvent evt )
	{
		// The event fires later on the Swing event thread, after the current call returns, so
		// listeners are notified there even when the change came from another thread.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				fireTableChanged( evt );
			}
		} );
	}
	
	private void updateDisplayList()
	{
		// The same Vector instance is reused and refilled, so any holder of `displayList` sees the
		// new contents.
		if ( displayList == null )
		{
			displayList = new Vector();
		}
		else
		{
			displayList.removeAllElements();
		}
		
		Enumeration e = list.elements();
		while ( e.hasMoreElements() )
		{
			AlertListenerRecord rec = (AlertListenerRecord)e.nextElement();
			if ( !rec.isDeleted() )
			{
				displayList.add( rec );
			}
		}
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an Error, so getColumnClass needs no throws
	 * clause.
	 */
	static Class classForName( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
