/*
 * Presents a set of user accounts as a list of their login names in sorted order. updateAccounts
 * replaces the sorted Vector and notifies listeners, and getElementAt reads the login name at an
 * index of that Vector.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.iscsi;

import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;

import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * IscsiUserListModel
 * <br>
 *   List model of the sorted user login names
 */
public class IscsiUserListModel  extends AbstractListModel {

    private Vector vUserAccounts;

    /**
     * IscsiUserListModel
     */
    public IscsiUserListModel(UserAccounts userAccounts)
      {
        updateAccounts(userAccounts);
      } // constructor


    public void updateAccounts(UserAccounts userAccounts)
    {
        vUserAccounts = Sorter.sort(userAccounts.getUserAccounts());
        // For an empty account set, the reported range is 0 to -1.
        fireContentsChanged(this, 0, userAccounts.size()-1);
    }

    public Object getElementAt(int index)
        {
        	return ((UserAccount)vUserAccounts.elementAt(index)).getLoginName();
        }

    public int getSize ()
        {
        	return vUserAccounts.size();
        }


} // class
