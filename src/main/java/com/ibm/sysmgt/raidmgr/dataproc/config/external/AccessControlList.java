/*
 * Holds the access entries for one logical drive, keyed by WWN, and tracks what changed since the
 * last reset. newTable holds entries added in this round, deletedTable holds entries that existed
 * before and were removed. addEntry and deleteEntry keep these tables consistent, and
 * getNewEntries, getDeletedEntries and getModifiedEntries report the pending changes.
 * resetAddRemoveTables starts a new round. Every status change is also passed on to the parent
 * directory.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//============================================================
// The hashtable contains BaseAccessControlEntry instances
//
public class AccessControlList implements Serializable
{
  static final long serialVersionUID = -7653903179957121962L;

    public static final String GLOBAL_ACCESS = "GLOBAL_ACCESS";
    /**
     * Current entries, keyed by WWN.
     */
    private Hashtable table;
    /**
     * Entries added since the last resetAddRemoveTables.
     */
    private Hashtable newTable;
    /**
     * Entries that existed before the last reset and have since been removed.
     */
    private Hashtable deletedTable;
    
    private int changeStatus = AccessControlDirectory.MODIFIED;

    //store a reference to the VirtualDisk that this object represents
    private LogicalDrive virtualDisk;
    private AccessControlDirectory parent;

    public AccessControlList ()
    {
    	table =  new Hashtable();
    	newTable = new Hashtable();
    	deletedTable = new Hashtable();
    }

    public int getSize()
    {
    	return table.size();
    }

    /**
     * The index follows the Hashtable key order of enumerateWWNs, not insertion order; an
     * out-of-range index throws ArrayIndexOutOfBoundsException.
     */
    public BaseAccessControlEntry getEntry(int index)
    {
    	Vector list = new Vector();
        Enumeration entries = enumerateWWNs();
        while (entries.hasMoreElements())
        {
        	String WWN = (String)entries.nextElement();
        	BaseAccessControlEntry entry = getEntry(WWN);
        	list.addElement(entry);
        }

        return (BaseAccessControlEntry)list.elementAt(index);
    }

    public BaseAccessControlEntry getEntry(String key)
    {
        if( table.containsKey(key) )
        	return (BaseAccessControlEntry)table.get(key);
        return null;
    }

    public void addEntry(String WWN, BaseAccessControlEntry entry)
    {
        // A key already present is replaced but not recorded as new; an absent key is also put
        // into newTable.
        if( table.containsKey( entry.getWWN() ) )
        {
            table.put(WWN, entry);
            entry.setParent(this);
            setChangeStatus(AccessControlDirectory.MODIFIED);
        }
        else
        {
        	table.put(WWN, entry);
            newTable.put(WWN, entry);
            entry.setParent(this);
            setChangeStatus(AccessControlDirectory.MODIFIED);
        }
        
        // Re-adding cancels a pending deletion. Deleting existing "A" and then adding "A" takes
        // the else branch, so "A" is reported as new rather than deleted.
        if (deletedTable.containsKey(entry.getWWN()))
        	deletedTable.remove(entry.getWWN());
    }

    public java.util.Enumeration enumerateWWNs()
    {
        return table.keys();
    }

    public java.util.Enumeration enumerateEntries()
    {
    	Vector list = new Vector();
        Enumeration entries = enumerateWWNs();
        while (entries.hasMoreElements())
        {
        	String WWN = (String)entries.nextElement();
        	BaseAccessControlEntry entry = getEntry(WWN);
        	list.addElement(entry);
        }

        return list.elements();
    }
    
    public void deleteEntry(String key)
    {
        // Only entries that predate this round are kept as deleted. Adding "B" and then deleting
        // "B" just drops it from newTable, so nothing is reported.
        if (table.containsKey(key) && !newTable.containsKey(key))
        	   deletedTable.put(key, table.get(key));

        if (newTable.containsKey(key))
           newTable.remove(key);

    	table.remove(key);

        setChangeStatus( AccessControlDirectory.MODIFIED );
    }

    public int size()
    {
    	return table.size();
    }

    public void setChangeStatus(int newStatus)
    {
        changeStatus = newStatus;
    	// Passes the status up only when the list is attached to a directory.
    	if(getParent() != null)
    	   getParent().setChangeStatus(newStatus);
    }

    public int getChangeStatus()
    {
        return changeStatus;
    }

    public void setParent(AccessControlDirectory parentIN)
    {
        parent = parentIN;
    }

    public AccessControlDirectory getParent()
    {
        return parent;
    }

    public void setVirtualDisk(LogicalDrive virtualDiskIN)
    {
        virtualDisk = virtualDiskIN;
    }

    public LogicalDrive getVirtualDisk()
    {
    	return virtualDisk;
    }

    public void resetAddRemoveTables()
    {
    	newTable.clear();
    	deletedTable.clear();
    }
    
    /**
     * Returns a snapshot copy, so later changes to deletedTable do not alter the returned Vector.
     */
    public Vector getDeletedEntries()
    {
    	Vector temp = new Vector();
    	Enumeration deletedEntries = deletedTable.elements();
    	while (deletedEntries.hasMoreElements())
        {
    		BaseAccessControlEntry deletedEntry = (BaseAccessControlEntry)deletedEntries.nextElement();
    		temp.addElement(deletedEntry);
        }
    	
    	return temp;
    }
    
    public Vector getNewEntries()
    {
    	Vector temp = new Vector();
    	Enumeration newEntries = newTable.elements();
    	while (newEntries.hasMoreElements())
        {
    		BaseAccessControlEntry newEntry = (BaseAccessControlEntry)newEntries.nextElement();
    		temp.addElement(newEntry);
        }
    	
    	return temp;
    }
    
    public Vector getModifiedEntries()
    {
    	Vector temp = new Vector();
    	Enumeration modifiedEntries = table.elements();
    	while (modifiedEntries.hasMoreElements())
        {
    		BaseAccessControlEntry modifiedEntry = (BaseAccessControlEntry)modifiedEntries.nextElement();
    		// Entries start MODIFIED, so an untouched older entry counts here until a directory
    		// reset marks it UNMODIFIED; new entries are left out.
    		if (!newTable.containsKey(modifiedEntry.getWWN()) && modifiedEntry.getChangeStatus() == AccessControlDirectory.MODIFIED)
    			temp.addElement(modifiedEntry);
        }
    	
    	return temp;
    }
}
