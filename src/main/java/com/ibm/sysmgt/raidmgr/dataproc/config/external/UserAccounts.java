package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.common.UserAccount;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Serializable list of user accounts with a dirty flag; a new instance starts as MODIFIED so it is
 * treated as unsaved.
 */
public class UserAccounts implements Serializable
{
   static final long serialVersionUID = -5488982961521209756L;
   private int changeStatus = MODIFIED;
   private Vector userAccounts = new Vector();

   // Change Status flags
   final public static int UNMODIFIED = 0;
   final public static int MODIFIED   = 1;


  /**
   *  Add user account
   *
   *  @param   userAccountIN  user account to add
   *
   */
  public void addUserAccount( UserAccount userAccountIN ) {
    userAccounts.add( userAccountIN );
    setChangeStatus( MODIFIED );
  }

  /**
   *  Delete user account
   *
   *  @param   userNameIN user name of account to delete
   */
  public void deleteUserAccount( String userNameIN ) {
      UserAccount userAccount;
      // Removes only the first account whose login name matches and marks the list modified; when
      // nothing matches, the status is left as it is.
      for ( Enumeration userAccounts_itr = enumerateUserAccounts();
                        userAccounts_itr.hasMoreElements(); ) {
          userAccount = (UserAccount)userAccounts_itr.nextElement();

          if ( userAccount.getLoginName().equals( userNameIN ) ) {
            // Returning right after the remove keeps the loop from reading on after the Vector has
            // changed under the enumeration.
            userAccounts.remove( userAccount );
            setChangeStatus( MODIFIED );
            return;
          }
      }
  }

  /**
   *  Gets user account
   *
   *  @param   userNameIN user name of account get
   *
   *  @return  user account or null if account doesn't exist
   */
  public UserAccount getUserAccount( String userNameIN ) {
      UserAccount userAccount;
      for ( Enumeration userAccounts_itr = enumerateUserAccounts();
                        userAccounts_itr.hasMoreElements(); ) {
          userAccount = (UserAccount)userAccounts_itr.nextElement();

          if ( userAccount.getLoginName().equals( userNameIN ) ) {
            return userAccount;
          }
      }

      return null;
  }

  /**
   *  Gets user account
   *
   *  @param   userPosIN position of the account to get
   *
   *  @return  user account at that position
   */
  public UserAccount getUserAccount( int userPosIN ) {

    // A position outside 0 to size()-1 throws ArrayIndexOutOfBoundsException.
    return (UserAccount)userAccounts.elementAt( userPosIN );

}

  /**
   *  Get number user accounts defined
   *
   *  @return  number user accounts defined
   */
  public int size() {
    return userAccounts.size();
  }


  /**
   *  Enumerate user accounts
   *
   *  @return  user accounts
   */
  public Enumeration enumerateUserAccounts() {
    return userAccounts.elements();
  }

  /**
   *  Return reference to all user accounts
   *
   *  @return  user accounts
   */
  public Vector getUserAccounts() {
    // Returns the live Vector, so changes made through it do not set MODIFIED.
    return userAccounts;
  }
  /**
   * Set if Users data has been saved
   *
   * @param   newStatus   UNMODIFIED or MODIFIED
   */
  public void setChangeStatus(int newStatus) {
    changeStatus = newStatus;
  }


  /**
   * Return if Users data has been saved
   *
   * @return UNMODIFIED or MODIFIED
   */
  public int getChangeStatus() {
    return changeStatus;
  }


  // Reset change status flags
   public void resetChangeStatus() {

      // No users? Return
      if ( userAccounts.size() == 0 ) return;

      // Reset change status in user accounts
      UserAccount userAccount;
      for ( Enumeration userAccounts_itr = userAccounts.elements();
                        userAccounts_itr.hasMoreElements(); ) {
          userAccount = (UserAccount)userAccounts_itr.nextElement();
          userAccount.setChangeStatus(0);
      }

      // Reset change status in users object
      setChangeStatus(UNMODIFIED);

   }


}
