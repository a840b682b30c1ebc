/*
 * Backs a read-only, three-column Swing table of user accounts showing login name, full name and
 * description. It keeps the full account list and a derived display list that holds only the
 * accounts not flagged deleted. Rows index the display list, while lookups, duplicate checks and
 * getUserList work on the full list. Each mutator changes the full list, rebuilds the display list
 * through updateDisplayList, and then posts a whole-table change event through updateTable.
 * Mutators and row reads lock on the full list object.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class SecurityTableModel extends AbstractTableModel {
    /**
     * Localized column titles, resolved once when the class loads; their order must match the
     * USERNAME, FULLNAME and DESCRIPTION indices.
     */
    private final static String[] headers =
                   { JCRMUtil.getNLSString("secUsername"),
                      JCRMUtil.getNLSString("secFullName"),
                      JCRMUtil.getNLSString("secDescription") };
    private final static String[] headerToolTips =
                   { JCRMUtil.getNLSString("TTsecUsername"),
                      JCRMUtil.getNLSString("TTsecFullName"),
                      JCRMUtil.getNLSString("TTsecDescription") };

    /**
     * Column indices used by getValueAt; they also index headers and headerToolTips.
     */
    public   final static int     USERNAME = 0;
    public   final static int     FULLNAME = 1;
    public   final static int     DESCRIPTION = 2;

    /**
     * Every account, including those whose isDeleted flag is set; a null list given to the
     * constructor becomes an empty Vector.
     */
    private Vector accountList;
    /**
     * The accounts from accountList that are not flagged deleted, in the same order, so row
     * numbers refer to this list; updateDisplayList refills it in place after every change.
     */
    private Vector displayAccountList;
    private EventViewer eventViewer;

public SecurityTableModel(Vector list, EventViewer viewer) {
   super();
   accountList = (list == null) ? new Vector() : list;
   // Must run before any row query, because displayAccountList stays null until the first rebuild.
   updateDisplayList();
   eventViewer = viewer;
} //end of SecurityTableModel( Vector, EventViewer )

public String[] getHeaderToolTips() {
   return headerToolTips;
}

public void refreshUserAccountList(Vector newlist) {
   // The given Vector becomes the backing list itself, so later edits made through this model
   // change that same Vector.
   accountList = newlist;
   updateDisplayList();
   updateTable(new TableModelEvent(this));
} //end of refreshUserAccountList( Vector )

public void addUser(UserAccount account) throws AlreadyInListException {
   // A null account, or one without a login name, is ignored without any error.
   if ((account == null) || (account.getLoginName() == null)) {
      return;
   }

   // The duplicate check is case-insensitive and runs over the full list, so adding "Admin" fails
   // when "admin" exists, even if that account is flagged deleted.
   if (getAccount(account.getLoginName()) != null) {
      throw new AlreadyInListException();
   }

   accountList.addElement(account);
   updateDisplayList();
   updateTable(new TableModelEvent(this));
} //end of addUser( UserAccount )

public boolean deleteUser(UserAccount account) throws UnknownUserException {
   if (account == null) {
      return false;
   }

   // Matches by login name rather than by object identity and removes the stored instance that was
   // found; a null login name matches no entry and throws.
   UserAccount acc = getAccount(account.getLoginName());
   if (acc == null) {
      throw new UnknownUserException();
   }

   // Removal and rebuild happen under the list lock, so getRow and getUserList, which lock the
   // same object, never see the two lists out of step.
   synchronized(accountList) {
      accountList.removeElement(acc);
      //rebuild the display list from the non-deleted accounts
      updateDisplayList();

      updateTable(new TableModelEvent(this));
   }

   return true;
} //end of deleteUser( UserAccount )

/**
 * Works like the UserAccount overload but is keyed directly by a login name, compared
 * case-insensitively.
 */
public boolean deleteUser(String loginName) throws UnknownUserException {
   if (loginName == null) {
      return false;
   }

   UserAccount acc = getAccount(loginName);
   if (acc == null) {
      throw new UnknownUserException();
   }

   synchronized(accountList) {
      accountList.removeElement(acc);
      //rebuild the display list from the non-deleted accounts
      updateDisplayList();

      updateTable(new TableModelEvent(this));
   }

   return true;
} //end of deleteUser( String )

public boolean modifyUser(UserAccount oldAccount, UserAccount newAccount)
      throws UnknownUserException {
   if ((oldAccount == null) || (oldAccount.getLoginName() == null)) {
      return false;
   }

   // replaceRecord already rebuilds the display list and posts the table event; the new account
   // takes the old one's position even if its login name differs.
   synchronized(accountList) {
      //note replaces on the existing user in accountList on success
      if (!replaceRecord(oldAccount.getLoginName(), newAccount)) {
         throw new UnknownUserException();
      }

      updateDisplayList();
   }

   return true;
} //end of modifyUser( UserAccount, UserAccount )

public void fireTableChanged(TableModelEvent e) {
   super.fireTableChanged(e);
}

/**
 * Scans a clone, so a concurrent change cannot shift indices mid-scan; returns the first
 * case-insensitive match, or null.
 */
public UserAccount getAccount(String loginName) {
   Vector listc = (Vector) accountList.clone();

   int len = listc.size();
   for (int i = 0; i < len; i++)
   {
      UserAccount acc = (UserAccount) listc.elementAt(i);
      if (acc.getLoginName().equalsIgnoreCase(loginName))
        return acc;
   }
   return null;
} //end of getAccount( String )

public boolean replaceRecord(String loginName, UserAccount newAccount)
{
   // Only the first match is replaced, in place, so row order is kept; returns false when no login
   // name matches.
   synchronized(accountList) {
      int len = accountList.size();
      for (int i = 0; i < len; i++) {
         UserAccount account = (UserAccount) accountList.elementAt(i);
         if (account.getLoginName().equalsIgnoreCase(loginName)) {
            accountList.setElementAt(newAccount, i);
            updateDisplayList();
            updateTable(new TableModelEvent(this));
            return true;
         } //end of if( record match )
      } //end of for( each element of accountList )
   } //end of synchronized( accountList )
   
   return false;
} //end of replaceRecord( String, UserAccount )

/**
 * Every column holds Strings; the Class is looked up once and then cached in stringClass.
 */
public Class getColumnClass(int columnIndex) {
   return (stringClass == null)
         ? (stringClass = classForName("java.lang.String"))
         : stringClass;
}

public int getColumnCount() {
   return headers.length;
}

public String getColumnName(int columnIndex) {

   // An index past the last column gets the localized "default" title.
   if (columnIndex < headers.length)
   {
      return headers[columnIndex];
   }
   else
   {
      return JCRMUtil.getNLSString("default");
   }
}

public EventViewer getEventViewer() {
   return eventViewer;
}

/**
 * Returns null for a row outside the display list, for example row 3 when three accounts are
 * visible.
 */
public UserAccount getRow(int row) {
   synchronized (accountList) {
      if ((row < 0) || (row >= displayAccountList.size())) {
            return null;
      }
      return (UserAccount)displayAccountList.elementAt(row);
   }
}

public int getRowCount() {
   return displayAccountList.size();
}

public long getUserCount(){
   return displayAccountList.size();
}

/**
 * Unlike the row count, the array holds every account, including those flagged deleted, and is
 * filled under the list lock.
 */
public UserAccount[] getUserList() {
   synchronized(accountList) {
      UserAccount[] accounts = new UserAccount[accountList.size()];
      accountList.copyInto(accounts);
      return accounts;
   }
} //end of getUserList()

public Object getValueAt(int rowIndex, int columnIndex) {
   UserAccount acc = null;

   // An out-of-range row or an unknown column yields an empty string rather than an exception.
   if ((rowIndex >= 0) && (rowIndex < displayAccountList.size())) {
      acc = (UserAccount)displayAccountList.elementAt(rowIndex);
   }

   if (acc == null) {
      return "";
   }

   switch(columnIndex) {
      case USERNAME:
         return acc.getLoginName();
      case FULLNAME:
         return acc.getFullName();
      case DESCRIPTION:
         return acc.getDescription();
   } //end of switch( columnIndex )
   
   return "";
} //end of getValueAt( int, int )

public boolean isCellEditable(int rowIndex, int columnIndex)
{
   return false;
}


public void setValueAt(Object aValue, int rowIndex, int columnIndex)
{
}

public void updateTable(final TableModelEvent evt) {
   // invokeLater lets mutators run on any thread while listeners are still notified on the Swing
   // event thread, after the change has completed.
   Runnable tableUpdate = new Runnable() { public void run() {
            fireTableChanged(evt); } };
   SwingUtilities.invokeLater(tableUpdate);
}

private void updateDisplayList() {
   if (displayAccountList == null) {
      displayAccountList = new Vector();
   } else {
      displayAccountList.removeAllElements();
   }

   // Keeps accountList order: for A, B (deleted), C, the display rows become A, C.
   Enumeration e = accountList.elements();
   while (e.hasMoreElements()) {
      UserAccount account = (UserAccount) e.nextElement();
      if (!account.isDeleted()) {
         displayAccountList.add(account);
      }
   }
} //end of updateDisplayList()

    //==========================================================================
    // Support code
    //==========================================================================

/* Cache of Class for java.lang.String */
static Class    stringClass;

/**
 * Return the Class for the named class.
 */
static Class  classForName(String className) {
    try {
        return Class.forName( className );
    }
    catch (ClassNotFoundException e) {
        // A missing class becomes an unchecked NoClassDefFoundError that keeps the original
        // message.
        throw new NoClassDefFoundError( e.getMessage() );
    }
}

} //end of class SecurityTableModel
