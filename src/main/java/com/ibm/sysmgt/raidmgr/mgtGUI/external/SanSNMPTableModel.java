/*
 * Supplies a Swing table model over a Vector of NimitzSnmpRecord entries, one row per record with
 * six String columns: address, port, SNMP version label and three flags for information, warning
 * and fatal notification. Column titles and tooltips are looked up once as localized strings in
 * static arrays, and the index constants pick which record field getValueAt reads.
 * refreshSNMPHostList swaps in a new vector and has updateTable queue a full table-changed event
 * on the Swing event thread, so listeners redraw from the new data.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Displays the List of SNMP Hosts and their configuration
 * Each List(/Table) row describes one SNMP Host:
 * address, port, SNMP version and
 * SNMP trap notification status
 * info
 * warning
 * fatal
 */
public class SanSNMPTableModel extends AbstractTableModel
{
	/**
	 * Title order must match the column index constants below; getColumnCount reports this array's
	 * length, so adding a title adds a column.
	 */
	private static final String[] headers ={
		JCRMUtil.getNLSString("notIPAddress"),
		JCRMUtil.getNLSString("notPortNumber"), 
		JCRMUtil.getNLSString("snmpVersion"),
		JCRMUtil.getNLSString("smtpSanInformationEvent"),
		JCRMUtil.getNLSString("smtpSanWarningEvent"),
		JCRMUtil.getNLSString("smtpSanFatalEvent")		  
		};
		
	/**
	 * Paired by index with headers; callers get the whole array through getHeaderToolTips.
	 */
	private static final String[] headerToolTips = {
		JCRMUtil.getNLSString("TTnotIPAddress"),
		JCRMUtil.getNLSString("TTnotPortNumber"),
		JCRMUtil.getNLSString("TTsnmpVersion"),
		JCRMUtil.getNLSString("TTsmtpSanInformationEvent"),
		JCRMUtil.getNLSString("TTsmtpSanWarningEvent"),
		JCRMUtil.getNLSString("TTsmtpSanFatalEvent")		
		};
			
	/**
	 * Each constant equals the position of its title in headers and selects a case in getValueAt.
	 */
	public static final int IPADDRESS = 0;
	public static final int PORTNO = 1;
  	public static final int VERSION = 2;
	public static final int INFORMATION_EVENT = 3;
	public static final int WARNING_EVENT = 4;
	public static final int FATAL_EVENT = 5;

	/**
	 * Held by reference and not copied; getRow locks on this vector while reading it.
	 */
	private Vector list = null;
	
	public SanSNMPTableModel(Vector list)
	{
		super();
		this.list = list;
	}
	
	public String[] getHeaderToolTips()
	{
		return headerToolTips;
	}

	/**
	 * Refresh the view with the new list of records
	 *
	 * @param newlist
	 */
	public void refreshSNMPHostList(Vector newlist)
	{
		// The reference is replaced before the event is queued, so the deferred redraw reads the
		// new vector.
		list = newlist;
		updateTable(new TableModelEvent(this));
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#fireTableChanged(javax.swing.event.TableModelEvent)
	 */
	public void fireTableChanged(TableModelEvent e)
	{
		super.fireTableChanged(e);
	}

	public Class getColumnClass(int columnIndex)
	{
		return String.class;
	}
	
	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return headers.length;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex)
	{
		String returnval = "";
		// An index at or past the header count gets the localized default title instead of an
		// exception; with six headers, index 6 returns it.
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
	
	public com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord getRow( int row )
	{
		// Locking keeps the size check and the element read consistent; any out-of-range row,
		// including -1, gives null.
		synchronized( list )
		{
			com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord returnval = null;
			if(( row >= 0 ) && ( row < list.size()))
			returnval = (com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord) list.elementAt(row);
			return returnval;
		}
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		// Follows whichever vector is current, so the count changes as soon as refreshSNMPHostList
		// swaps it.
		return list.size();
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		String returnval = "";
		com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord mgmt = 
			(com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord )list.elementAt(rowIndex);
			
		// Every cell comes back as a String, matching getColumnClass; flag columns show "check"
		// when set and an empty string otherwise.
		switch( columnIndex )
		{
			case IPADDRESS:
				returnval = mgmt.getAddress();
				break;

			case PORTNO:
				// The int port becomes text, e.g. 162 becomes "162".
				returnval = String.valueOf(mgmt.getPort());
				break;

			case VERSION:
				// Versions 1, 2 and 3 map to localized labels.
				switch( mgmt.getVersion() )
				{
					case 1:
						returnval = JCRMUtil.getNLSString("snmpVersionSNMPv1");
						break;
	
					case 2:
						returnval = JCRMUtil.getNLSString("snmpVersionSNMPv2");
						break;
	
					case 3:
						returnval = JCRMUtil.getNLSString("snmpVersionSNMPv3");
						break;
	
					default:
						returnval = (mgmt.isEnableInformation() ? "check" : "");	
						break;
				}
				break;

			case INFORMATION_EVENT:
				returnval = (mgmt.isEnableInformation() ? "check" : "");
				break;

			case WARNING_EVENT:
				returnval = (mgmt.isEnableWarning() ? "check" : "");
				break;

			case FATAL_EVENT:
				returnval = (mgmt.isEnableFatal() ? "check" : "");
				break;
		}
		return returnval;
	}
	
	/*
	 * Update the table... either because the rowCount is different or updateTable is being
	 *	called due to changes to records inside the table model.
	 */
	public void updateTable(final TableModelEvent evt)
	{
		// Queues the event on the Swing event thread, so this may be called from any thread;
		// listeners run only after events already queued.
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
