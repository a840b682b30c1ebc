/*
 * Supplies the five-column SNMP host table with data from a Vector of SNMPHostIntf records handed
 * in by the caller. Each change through add, remove, replace or refresh edits that master list,
 * rebuilds a second list that leaves out records flagged deleted, and queues a whole-table change
 * event on the Swing event thread. Row lookups and cell values read the filtered display list.
 * Duplicate checks and lookups by address and port scan the master list, so a record flagged
 * deleted still counts as present there. The last-trap column is returned as a JLabel carrying a
 * formatted date and a status icon.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class SNMPTableModel extends AbstractTableModel
 {

   /**
    * One formatter is shared by all instances; it is built once in the static block from the date
    * and time patterns joined by a space.
    */
   static private SimpleDateFormat df;

	/**
	 * Column titles are in column-index order. Their positions must match HOSTNAME through
	 * LAST_TRAP_SENT, and the array length sets getColumnCount.
	 */
	static private final String[] headers = {
				JCRMUtil.getNLSString("notHostname"),
				JCRMUtil.getNLSString("notIPAddress"),
				JCRMUtil.getNLSString("notPortNumber"),
				JCRMUtil.getNLSString("snmpCommunity"),
				JCRMUtil.getNLSString("snmpLastTrap")
			};

	/**
	 * Header tooltips are in the same order as headers; SNMPTable passes them to its tooltip
	 * header.
	 */
	static private final String[] headerToolTips = {
				JCRMUtil.getNLSString("TTnotHostname"),
				JCRMUtil.getNLSString("TTnotIPAddress"),
				JCRMUtil.getNLSString("TTnotPortNumber"),
				JCRMUtil.getNLSString("TTsnmpCommunity"),
				JCRMUtil.getNLSString("TTsnmpLastTrap")
			};

	/**
	 * Model column indices. They index headers and headerToolTips and drive the switch in
	 * getValueAt, so all three must stay in step.
	 */
	public static final int HOSTNAME		= 0;
	public static final int IPADDRESS		= 1;
	public static final int PORTNO			= 2;
	public static final int COMMUNITY		= 3;
	public static final int LAST_TRAP_SENT	= 4;

	//--------------------------------------------------------------------------
	static
	{
		df = new SimpleDateFormat(
			JCRMUtil.getDateFormatString() + " " + JCRMUtil.getTimeFormatString());
	}


   /**
    * Master list of every host record, including ones flagged deleted. It is the caller's Vector
    * itself, not a copy, and it is the lock used by modifyHost, replaceRecord and getRow.
    */
   protected Vector list;
	/**
	 * Filtered view of list without deleted records; table row numbers index into it.
	 */
	private Vector displayList;

	private transient EventViewer eventViewer;

	//--------------------------------------------------------------------------
	public SNMPTableModel(Vector list, EventViewer viewer)
    {
        this.list = list;

        // The display list has to exist before the table asks for rows, since getRowCount reads it
        // directly.
        updateDisplayList();

        eventViewer = viewer;
    }

	//--------------------------------------------------------------------------
	public String[] getHeaderToolTips()
	{
		return headerToolTips;
	}

   	//--------------------------------------------------------------------------
	public void refreshSNMPHostList(Vector newlist)
    {
        // Swaps in the new Vector as the master list; later edits go to it, not to the old one.
        list = newlist;
        updateDisplayList();
        updateTable(new TableModelEvent(this));
    }

	//--------------------------------------------------------------------------
   	public void addHost(SNMPHostIntf rec) throws AlreadyInListException
   	{
		// Duplicates are judged by address plus port, so the same address on a different port is
		// accepted as a new host.
		if (getRecord(rec.getAddress(), rec.getPort()) != null)
			throw new AlreadyInListException();

		list.addElement(rec);
		updateDisplayList();
		updateTable(new TableModelEvent(this));

	}

	//--------------------------------------------------------------------------
   	public boolean removeHost(SNMPHostIntf rec)
   	{
   		// removeElement matches with equals and removes the first match. A false result leaves
   		// both lists as they were and fires no event.
   		if (list.removeElement(rec) == true)
   		{
			updateDisplayList();
			updateTable(new TableModelEvent(this));
			return true;
		}

		return false;
	}

	//--------------------------------------------------------------------------
   	public boolean removeHost(String ipAddress, int port)
			throws UnknownHostException
   	{
		if (null == ipAddress)
			throw new IllegalArgumentException("null ipAddress");
		// A missing address and port pair is reported as UnknownHostException rather than a false
		// return.
		SNMPHostIntf rec = getRecord(ipAddress, port);
		if (rec == null)
		{
			throw new UnknownHostException();
		}
   		return removeHost(rec);
	}

	//--------------------------------------------------------------------------
	public boolean modifyHost(SNMPHostIntf oldRec, SNMPHostIntf newRec)
		throws UnknownHostException
   	{
		if (oldRec.getAddress() == null)
			throw new IllegalArgumentException("null ipAddress");
		// Holding the list lock across replaceRecord keeps the search and the swap together; the
		// nested lock in replaceRecord on the same object is reentrant.
		synchronized (list)
		{
			// The new record takes the old one's slot even if its address or port differ, so it
			// keeps the old position in list.
			if (!replaceRecord(oldRec.getAddress(), oldRec.getPort(), newRec))
			{
				throw new UnknownHostException();
			}
		}

		return true;
   	}

   	//--------------------------------------------------------------------------
   	public void fireTableChanged(TableModelEvent e)
   	{
		super.fireTableChanged(e);

    }

   	//--------------------------------------------------------------------------
   	public void fireTableDataChanged()
   	{
		super.fireTableDataChanged();
	}

	//--------------------------------------------------------------------------
	public Class getColumnClass(int columnIndex)
	{
		// The last-trap column reports JLabel, matching what getValueAt returns for it, and other
		// columns report String. Each Class is loaded on first use and cached in the static
		// fields.
		if (columnIndex == LAST_TRAP_SENT)
			return (labelClass != null) ? labelClass : ( labelClass = loadClass( "javax.swing.JLabel" ) );
		return (stringClass != null) ? stringClass : ( stringClass = loadClass( "java.lang.String" ) );
	}

	//--------------------------------------------------------------------------
	public int getColumnCount()
   	{
		return headers.length;
	}

   	//--------------------------------------------------------------------------
   	public String getColumnName(int columnIndex)
   	{
		// An index past the last header, such as 5, gets the localized default title instead of an
		// array error.
		if (columnIndex < headers.length)
			return headers[columnIndex];
		return JCRMUtil.getNLSString("default");
	}

	//--------------------------------------------------------------------------
	public EventViewer getEventViewer()
	{
		return eventViewer;
	}

	//--------------------------------------------------------------------------
    public Vector getHostList()
    {
        // This is a shallow copy: callers can change its membership without touching the model,
        // but the record objects are shared.
        return (Vector) list.clone();
    }

	//--------------------------------------------------------------------------
	// May return null if ipAddress doesn't exist in table
	public SNMPHostIntf getRecord(String ipAddress, int portNo)
	{
		// Scanning a snapshot keeps the bound len valid even if the master list changes during the
		// loop. Records flagged deleted are matched here too.
		Vector listc = (Vector)list.clone();
		int len = listc.size();
		for( int i = 0; i < len; ++i)
		{
			SNMPHostIntf rec = (SNMPHostIntf)listc.elementAt(i);
			// The first record in list order with the same address and port wins.
			if (rec.getAddress().equals(ipAddress)
				&& rec.getPort() == portNo)
			{
				return rec;
			}
		}
		return null;
	}

	//--------------------------------------------------------------------------
	public boolean replaceRecord(String ipAddress, int portNo, SNMPHostIntf newRec)
	{
		synchronized (list)
		{
			int len = list.size();
			for (int i = 0; i < len; i++)
			{
				SNMPHostIntf rec = (SNMPHostIntf) list.elementAt(i);
				if (rec.getAddress().equals(ipAddress)
						&& rec.getPort() == portNo)
				{
					// The record is replaced in place, so it keeps its index in list and its
					// relative order among the displayed rows.
					list.setElementAt(newRec, i);
					updateDisplayList();
					updateTable(new TableModelEvent(this));
					return true;
				}
			}
			return false;
		}
	}

	//--------------------------------------------------------------------------
	public SNMPHostIntf getRow(int row)
	{
		synchronized (list)
		{
			// Out-of-range rows, including -1 from a click on empty space, give null rather than
			// an exception, and the callers test for null.
			if (row < 0 || row >= displayList.size())
				return null;
			return (SNMPHostIntf) displayList.elementAt(row);
		}
	}

	//--------------------------------------------------------------------------
    public int getRowCount()
   	{
    	return displayList.size();
	}

   	//--------------------------------------------------------------------------
   	public Object getValueAt(int rowIndex, int columnIndex)
    {
 		SNMPHostIntf rec = null;

 		// This is the same bounds rule as getRow; an invalid row yields an empty string for every
 		// column.
 		if( rowIndex >= 0 && rowIndex < displayList.size() )
 			rec = (SNMPHostIntf)displayList.elementAt(rowIndex);

 		if( rec == null ) return "";

        switch (columnIndex)
        {
            case HOSTNAME:
                return rec.getHostname();
            case IPADDRESS:
                return rec.getAddress();
            case PORTNO:
                return new Integer(rec.getPort());
            case COMMUNITY:
                return rec.getCommunity();
            case LAST_TRAP_SENT:
                String dateStr = "";
                ImageIcon icon;

                // A null date shows the never text with a blank icon. With a date, the icon marks
                // the outcome: blank when the trap was sent, the error icon when it was not.
                if (rec.getLastEventDate() == null)
                {
                    icon = JCRMImageIcon.getIcon("blank.gif");
                    dateStr = JCRMUtil.getNLSString("notEventNever");
                } else
                {
                    dateStr = df.format(rec.getLastEventDate());
                    if (rec.isLastTrapSent())
                    {
                        icon = JCRMImageIcon.getIcon("blank.gif");
                    } else
                    {
                        icon = JCRMImageIcon.getIcon("s_error.gif");
                    }
                }

				// The anonymous JLabel overrides toString to return the date text, so anything
				// that turns this cell value into a string gets the date rather than the label's
				// default description.
				final String copyValue = dateStr;
            return new JLabel(dateStr, icon, JLabel.CENTER)
            	{
            		public String toString()
            		{
						return copyValue;
					}
				};

            default:
                return "";
        }
    }

   	//--------------------------------------------------------------------------
   	public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // No cell is editable; hosts change only through the add, modify, remove and refresh
        // methods.
        return false;
    }

    //--------------------------------------------------------------------------
    private static Class labelClass;
    private static Class stringClass;

    /**
     * The event is fired later on the Swing event thread, so changes made from other threads reach
     * table listeners on that thread, after the calling method has returned.
     */
    public void updateTable(TableModelEvent evt)
    {
        final TableModelEvent event = evt;
        SwingUtilities.invokeLater(
            new Runnable()
            {
                public void run()
                { fireTableChanged(event); }
            }
        );
    }

	//--------------------------------------------------------------------------
	private void updateDisplayList()
	{
		// The display list is created once, then cleared and refilled in place in master-list
		// order.
		if (displayList == null)
			displayList = new Vector();
		else
			displayList.removeAllElements();
		SNMPHostIntf rec;
		Enumeration e = list.elements();
		while (e.hasMoreElements())
		{
			rec = (SNMPHostIntf) e.nextElement();
			// Records flagged deleted stay in list but are skipped here, so they never become
			// table rows.
			if (rec.isDeleted())
				continue;
			displayList.add(rec);
		}
	}

	//--------------------------------------------------------------------------
	static Class loadClass( String className )
    {
        try
        {
            return Class.forName( className );
        }
        catch( ClassNotFoundException e )
        {
            // A missing core class becomes an unchecked error, so getColumnClass need not declare
            // a checked exception.
            throw new NoClassDefFoundError(e.getMessage());  // this should never happen
        }
    }
}
