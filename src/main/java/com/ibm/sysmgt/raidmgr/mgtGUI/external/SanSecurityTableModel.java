/*
 * Serves a Vector of NimitzUserAccount objects as a two-column, non-editable table of username and
 * privilege description. refreshUserAccountList swaps in a new list and, through updateTable,
 * notifies listeners later on the Swing event thread. getRow returns null for a row out of range,
 * and getValueAt returns an empty string.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class SanSecurityTableModel extends AbstractTableModel{
	private static final String[] headers=
			    {
					JCRMUtil.getNLSString("secUsername"),
					JCRMUtil.getNLSString("secDescription")
			    };
	private static final String[] headerToolTips=
		{
				JCRMUtil.getNLSString("TTsecUsername"),
				JCRMUtil.getNLSString("TTsecDescription")			
		};
	public static final int USERNAME=0;
	public static final int DESCRIPTION=1;
	/**
	 * Holds the rows in display order; refreshUserAccountList replaces the whole list.
	 */
	private Vector accountList;
	
	public SanSecurityTableModel(Vector list)
	{
		accountList = (list == null) ?  new Vector() : list;
	}
	public String[] getHeaderToolTips()
	{
	return headerToolTips;
	}
	/* Refresh user account table.
	 * @param newlist new user account list
	 */
	 public void refreshUserAccountList(Vector newlist)
	 {
	 // Listeners hear of the new list only after this assignment, through an event queued on the
	 // Swing event thread, and the table re-reads the list there.
	 accountList = newlist; 
	 updateTable(new TableModelEvent(this));
	 }

	/**
	 * Caches the String class, filled on the first getColumnClass call; every column reports
	 * String.
	 */
	static Class stringClass;
	    
	public Class getColumnClass(int columnIndex)
	{
	    return (stringClass==null)?
		    (stringClass=classForName("java.lang.String")):
		    stringClass;
	}
	    
	public int getColumnCount()
	{
	    return headers.length;
	}

	public String getColumnName(int columnIndex)
	{
	    // An index past the header array, such as 2, yields the localized "default" name.
	    if (columnIndex < headers.length)
		return headers[columnIndex];
	    else
		return JCRMUtil.getNLSString("default");
	}

	public void fireTableChanged(TableModelEvent e) 
	    {
		super.fireTableChanged(e);
	    }

	public NimitzUserAccount getRow(int row)
	    {    
                // Locks the list so the range check and the element read see the same contents, as
                // long as other code synchronizes on it.
                synchronized(accountList)
                {
		    if (row>=0 && row< accountList.size())
		        return (NimitzUserAccount) accountList.elementAt(row);
		    else
		        return null;
		}

	    }

	public int getRowCount()
	    {
		return accountList.size();
	    }

	public long getUserCount()
	{
		return accountList.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	    {
	NimitzUserAccount user=null;
	if(rowIndex>=0 && rowIndex<accountList.size())
	{
		user=(NimitzUserAccount)accountList.elementAt(rowIndex);
	}
	
	if(user==null)
	{
		return "";
	}
	switch(columnIndex)
	{
	case USERNAME:
		return user.getUsername();
	case DESCRIPTION:
		// Level 1 maps to the operator text, levels 2 and 3 both map to the admin text, and any
		// other level gives an empty cell.
		switch(user.getPrivilegeLevel())
		{
		case 1:
			return JCRMUtil.getNLSString("sanSecurityLevelOperator");
		case 2:
			return JCRMUtil.getNLSString("sanSecurityLevelAdmin");
		case 3:
			return JCRMUtil.getNLSString("sanSecurityLevelAdmin");
		default: return "";
		}
	default: return "";
	}
    }
	public void updateTable(final TableModelEvent evt)
    {
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                fireTableChanged(evt);
            }
        });
    }
	public boolean isCellEditable(int rowIndex, int columnIndex)
	    {
		return false;
		}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
	    {
	    }
	        
	static Class classForName(String class_name)
	{
	    Class clazz=null;

	    try
	    {
		clazz=Class.forName(class_name);
	    }
	    catch(ClassNotFoundException e)
	    {
		// A missing class is rethrown as an error, so callers need not handle a checked exception.
		throw new NoClassDefFoundError(e.getMessage());                
	    }
	    return clazz;
	}
	        
}
