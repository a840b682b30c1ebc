package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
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

//
// Class SMTPTableModel
//

public class SMTPTableModel extends AbstractTableModel
{
	//=======================================================================
	// global data
	//=======================================================================

	private static SimpleDateFormat df = new SimpleDateFormat(
			JCRMUtil.getDateFormatString() + " " + JCRMUtil.getTimeFormatString());

	private static final String[] headers =
		{
		JCRMUtil.getNLSString("smtpRecipientName"), JCRMUtil.getNLSString("smtpRecipientEmailAddress"),
		JCRMUtil.getNLSString("smtpEventTypes"), JCRMUtil.getNLSString("smtpLastMessage") };
	private static final String[] headerToolTips =
		{
		JCRMUtil.getNLSString("TTsmtpRecipientName"),
		JCRMUtil.getNLSString("TTsmtpEmailAddress"),
		JCRMUtil.getNLSString("TTsmtpEventType"),
		JCRMUtil.getNLSString("TTsmtpLastMessage")
	};

	public static final int RECIPIENTNAME = 0;
	public static final int EMAILADDRESS = 1;
	public static final int EVENTTYPE = 2;
	public static final int LAST_MESSAGE_SENT = 3;

	/**
	 * This is the full recipient list, deleted entries included; list is also the lock object for
	 * the methods below.
	 */
	protected Vector list;
	/**
	 * Only the non-deleted entries of list, in the same order; row indexes passed in from the
	 * table refer to this vector.
	 */
	private Vector displayList;

	private transient EventViewer eventViewer;
	/**
	 * SMTPTableModel constructor comment.
	 */
	public SMTPTableModel(Vector list, EventViewer viewer)
	{
		// displayList is built from list before the viewer is assigned, so list must not be null
		// when the model is created.
		super();

		this.list = list;
		updateDisplayList();
		eventViewer = viewer;
	}

	/**
	 * Return an array of tool tips corresponding to the column headers.
	 *
	 * @return array of string tool tips
	 */
	public String[] getHeaderToolTips()
	{
		return headerToolTips;
	}


	/**
	 * Description: Refresh the SMTP host's list.
	 */
	public void refreshSMTPHostList(Vector newlist)
	{
		// The new vector replaces list instead of being copied, so later changes to it by the
		// caller show up in this model.
		list = newlist;
		updateDisplayList();
		updateTable(new TableModelEvent(this));
	}

	/**
	 * Duplicates are found by email address alone; a second recipient with the same address is
	 * refused even if its name differs.
	 */
	public void addHost(EmailRecipientIntf rec) throws AlreadyInListException
	{
		// Check for duplicates
		if (getRecord(rec.getEmailAddress()) != null)
		{
			throw new AlreadyInListException();
		}

		// Add to list
		list.addElement(rec);
		updateDisplayList();
		updateTable(new TableModelEvent(this));
	}

	/**
	 * Use standard Java vector operations to remove a record from the SMTPTableModel's list.
	 *
	 * @param rec the EmailRecipientIntf to remove
	 * @return true or false, depending on if an entry was actually removed or not
	 */
	public boolean removeHost(EmailRecipientIntf rec)
	{
		// Remove rec from list
		if (list.removeElement(rec))
		{
			updateDisplayList();
			updateTable(new TableModelEvent(this));
			return true;
		}
		return false;
	}

	/**
	 * A null address is refused outright, and an address that is not in the list is reported as an
	 * UnknownHostException.
	 */
	public boolean removeHost(String emailAddress) throws UnknownHostException
	{
		// Check for null
		if (null == emailAddress)
		{
			throw new IllegalArgumentException("null emailAddress");
		}

		EmailRecipientIntf rec = getRecord(emailAddress);
		if (rec == null)
		{
			throw new UnknownHostException();
		}

		return removeHost(rec);
	}

	/**
	 * Replace an email recipient record with a new one.
	 *
	 * @param oldRec the record to replace
	 * @param newRec the replacement record
	 * @return true if the record was replaced in the list
	 */
	public boolean modifyHost(EmailRecipientIntf oldRec, EmailRecipientIntf newRec)
			throws
			UnknownHostException
	{
		// Check for null
		if (oldRec.getEmailAddress() == null)
		{
			throw new IllegalArgumentException("null emailAddress");
		}

		// The list lock is reentrant, so replaceRecord can take it again inside this block.
		synchronized (list)
		{
			if (!replaceRecord(oldRec.getEmailAddress(), newRec))
			{
				throw new UnknownHostException();
			}
		}

		return true;
	}

	public void fireTableChanged(final javax.swing.event.TableModelEvent e)
	{
		super.fireTableChanged(e);
	}

	public void fireTableDataChanged()
	{
		super.fireTableDataChanged();
	}

	public Class getColumnClass(int columnIndex)
	{
		if (columnIndex == LAST_MESSAGE_SENT)
		{
			// The last-message column reports JLabel because getValueAt returns a label there; the
			// Class objects are loaded once and cached.
			return (jLabelClass == null) ? jLabelClass = loadClass("javax.swing.JLabel") : jLabelClass;
		}
		else
		{
			return (stringClass == null) ? stringClass = loadClass("java.lang.String") : stringClass;
		}
	}

	/**
	 * Returns the number of columns in the model. A <code>JTable</code> uses this method to
	 * determine how many columns it should create and display by default.
	 *
	 * @return the number of columns in the model
	 * @see #getRowCount
	 */
	public int getColumnCount()
	{
		return headers.length;
	}

	public String getColumnName(int columnIndex)
	{
		// Indexes past the last header get a generic name instead of an
		// ArrayIndexOutOfBoundsException; a negative index still throws.
		if (columnIndex < headers.length)
		{
			return headers[columnIndex];
		}
		else
		{
			return JCRMUtil.getNLSString("default");
		}
	}

	public EventViewer getEventViewer()
	{
		return eventViewer;
	}

	/**
	 * Return a copy of the email recipient list.
	 *
	 * @return A vector of email recipient records.
	 */
	public Vector getHostList()
	{
		return (Vector) list.clone();
	}

	/**
	 * Description: Retrieve the specified email recipient record.
	 *
	 * @param emailAddress This string specifies which email recipient to look up
	 * @return the matching record, or null if there is none
	 */
	public EmailRecipientIntf getRecord(String emailAddress)
	{
		// The search runs over a copy, so a concurrent change to list cannot upset the loop index.
		Vector listc = (Vector) list.clone();
		int len = listc.size();

		for (int i = 0; i < len; i++)
		{
			EmailRecipientIntf rec = (EmailRecipientIntf) listc.elementAt(i);
			// Comparison is exact and case-sensitive. A stored record with a null address would
			// cause a NullPointerException.
			if (rec.getEmailAddress().equals(emailAddress))
			{
				return rec;
			}
		}

		return null;
	}

	public boolean replaceRecord(String emailAddress, EmailRecipientIntf newRec)
	{
		synchronized (list)
		{
			int len = list.size();

			for (int i = 0; i < len; i++)
			{
				EmailRecipientIntf rec = (EmailRecipientIntf) list.elementAt(i);
				if (rec.getEmailAddress().equals(emailAddress))
				{
					// The record keeps its place in the list; the table is then rebuilt and
					// repainted.
					list.setElementAt(newRec, i);
					updateDisplayList();
					updateTable(new TableModelEvent(this));
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Description: Get a EmailRecipientIntf in the SMTPTableModel's list.
	 *
	 * @param row The row in the table to be got
	 * @return the EmailRecipientIntf object, or null if the row number is out of range
	 */
	public EmailRecipientIntf getRow(int row)
	{
		synchronized (list)
		{
			// Out-of-range rows give null instead of throwing, so callers must check for null; the
			// index is a displayList row.
			if (row >= 0 && row < displayList.size())
			{
				return (EmailRecipientIntf) displayList.elementAt(row);
			}

			return null;
		}
	}

	/**
	 * Returns the number of rows in the model. A <code>JTable</code> uses this method to determine
	 * how many rows it should create and display. This method should be quick, as it is called
	 * frequently during rendering.
	 *
	 * @return the number of rows in the model
	 * @see #getColumnCount
	 */
	public int getRowCount()
	{
		return displayList.size();
	}

	/**
	 * Returns an attribute value for the cell at <code>columnIndex</code> and <code>rowIndex</code>.
	 *
	 * @param rowIndex the row whose value is to be queried
	 * @param columnIndex the column whose value is to be queried
	 * @return the value Object at the specified cell
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		EmailRecipientIntf rec = null;

		if (rowIndex >= 0 && rowIndex < displayList.size())
		{
			rec = (EmailRecipientIntf) displayList.elementAt(rowIndex);
		}

		if (rec == null)
		{
			return "";
		}

		switch (columnIndex)
		{
			case RECIPIENTNAME:
				return rec.getRecipientName();
			case EMAILADDRESS:
				return rec.getEmailAddress();
			case EVENTTYPE:
				String eventTypeStr = "";
				// An event type other than 0, 1 or 2 is shown as an empty string.
				switch (rec.getEventType())
				{
					case 0: // fatal events
						eventTypeStr = JCRMUtil.getNLSString("smtpFatalEvent");
						break;
					case 1: // fatal and warning events
						eventTypeStr = JCRMUtil.getNLSString("smtpFatalWarning");
						break;
					case 2: // fatal, warning and informational events
						eventTypeStr = JCRMUtil.getNLSString("smtpFatalWarningInformational");
						break;
				}
				return eventTypeStr;
			case LAST_MESSAGE_SENT:
				String dateStr = "";
				ImageIcon icon;
				if (rec.getLastEventDate() == null)
				{
					icon = JCRMImageIcon.getIcon("blank.gif");
					dateStr = JCRMUtil.getNLSString("notEventNever");
				}
				else
				{
					dateStr = df.format(rec.getLastEventDate());
					if (rec.isLastEmailSent())
					{
						icon = JCRMImageIcon.getIcon("blank.gif");
					}
					else
					{
						icon = JCRMImageIcon.getIcon("s_error.gif");
					}
				}
				final String copyValue = dateStr;

				// toString returns only the date text, so sorting, copying or accessibility code
				// that calls toString sees the date and not the label.
				return new JLabel(dateStr, icon, JLabel.CENTER) {
					public String toString()
					{
						return copyValue;
					}
				};
			default:
				return "";
		}
	}

	/**
	 * Returns true if the cell at <code>rowIndex</code> and <code>columnIndex</code> is editable.
	 * Otherwise, <code>setValueAt</code> on the cell will not change the value of that cell.
	 *
	 * @param rowIndex the row whose value to be queried
	 * @param columnIndex the column whose value to be queried
	 * @return true if the cell is editable
	 * @see #setValueAt
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	public void updateTable(final TableModelEvent evt)
	{
		// The change is fired later on the event thread, so callers off that thread do not touch
		// Swing directly; it also means the table updates after this method returns.
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				SMTPTableModel.this.fireTableChanged(evt);
			}
		});
	}

	private void updateDisplayList()
	{
		if (displayList == null)
		{
			displayList = new Vector();
		}
		else
		{
			displayList.removeAllElements();
		}

		Enumeration e = list.elements();
		while (e.hasMoreElements())
		{
			EmailRecipientIntf rec = (EmailRecipientIntf) e.nextElement();
			// Records marked as deleted stay in list but are hidden from the table.
			if (!rec.isDeleted())
			{
				displayList.add(rec);
			}
		}
	}

	transient static Class jLabelClass, stringClass;

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
