/*
 * Keeps the initiator entries of an access control directory keyed by WWN and tracks changes since
 * the last reset. Adds and deletes update the current table together with a table of new entries
 * and a table of deleted entries. Each change marks the map, and through setChangeStatus its
 * parent, as changed. A delete also removes the WWN from every access control list of the parent.
 * Because of this, setParent must be called before any add or delete.
 * resetInitiatorMapChangeStatus starts a new round of tracking.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class InitiatorMap implements Serializable {
    
    static final long serialVersionUID = 7684776150346359035L;
    
    /**
     * Every current entry, keyed by WWN.
     */
    private Hashtable table;
    /**
     * Entries added since the last reset; these are also kept in table.
     */
    private Hashtable newTable;
    /**
     * Entries that existed before the last reset and were deleted since then; these are no longer
     * in table.
     */
    private Hashtable deletedTable;    
    private int changeStatus;
    private AccessControlDirectory parent;
    
    /**
     * Sets changeStatus directly instead of through the setter, because the parent is still null
     * here and the setter would dereference it.
     */
    public InitiatorMap() {
    
      table = new Hashtable();
      newTable = new Hashtable();
      deletedTable = new Hashtable();
      changeStatus = 1;
    }

    
    /**
     * An entry already pending as new stays new, an existing entry is just replaced, and an
     * unknown WWN counts as new.
     */
    public void addEntry(FcInitiatorMapEntry entry) {
    
       if(newTable.containsKey(entry.getWWN())) {
         table.put(entry.getWWN(), entry);
         newTable.put(entry.getWWN(), entry);
         entry.setParent(this);
         this.setChangeStatus(1);
      } 
      else if(table.containsKey(entry.getWWN())) {
        table.put(entry.getWWN(), entry);
        entry.setParent(this);
        this.setChangeStatus(1);
      }
      else {
        table.put(entry.getWWN(), entry);
        this.newTable.put(entry.getWWN(), entry);
        entry.setParent(this);
        this.setChangeStatus(1);
        // Example: W1 exists, reset, delete W1 (now in deletedTable), add W1 again; W1 leaves
        // deletedTable and is reported by getNewEntries instead.
        if(deletedTable.containsKey(entry.getWWN())) {
          deletedTable.remove(entry.getWWN());
        }
      }
    }

    /**
     * Follows the same three cases as the fibre channel overload.
     */
    public void addEntry(iScsiInitiatorMapEntry entry) {
    
       if(newTable.containsKey(entry.getWWN())) {
         table.put(entry.getWWN(), (BaseInitiatorMapEntry) entry);
         newTable.put(entry.getWWN(), entry);
         entry.setParent(this);
         this.setChangeStatus(1);
      } 
      else if(table.containsKey(entry.getWWN())) {
        table.put(entry.getWWN(), (BaseInitiatorMapEntry) entry);
        entry.setParent(this);
        this.setChangeStatus(1);
      }
     else {
        table.put(entry.getWWN(), (BaseInitiatorMapEntry) entry);
        this.newTable.put(entry.getWWN(), entry);
        entry.setParent(this);
        this.setChangeStatus(1);
        if(deletedTable.containsKey(entry.getWWN())) {
          deletedTable.remove(entry.getWWN());
        }
      }
    }


    /**
     * Returns the internal table itself, so changes made through it skip the new/deleted tracking
     * and the change status.
     */
    public Hashtable getTable() {
          
        return table;
    }
    
    /**
     * Gets InitiatorMapEntry by its friendly name
     */   
    public BaseInitiatorMapEntry getEntryByFriendlyName(String friendlyName)
    {
        BaseInitiatorMapEntry tempEntry = null;
        Enumeration e = table.elements();
        while(e.hasMoreElements())
        {
            tempEntry = (BaseInitiatorMapEntry)e.nextElement();
            // Entries with a null friendly name are skipped; the first match in enumeration order
            // wins.
            if(tempEntry.getFriendlyName() != null && tempEntry.getFriendlyName().equals(friendlyName))
            return tempEntry;
        }
        return null;
    }
    
    /**
    * Gets InitiatorMapEntry by its worldwide number.
    */        
    public BaseInitiatorMapEntry getEntry(String wwn)
    {
        if(table.containsKey(wwn))
         return (BaseInitiatorMapEntry) table.get(wwn);
        else
        return null;
    }
    
    /**
    * Gets InitiatorMapEntry by its  index.
    */        
    public BaseInitiatorMapEntry getEntry(int index)
    {
        // Index order follows Hashtable enumeration order, not insertion order; an index that is
        // out of range throws from elementAt.
        Vector list = new Vector();
        BaseInitiatorMapEntry entry;
        Enumeration entries = this.enumerateInitiatorMap();
        while(entries.hasMoreElements()) {
          entry = (BaseInitiatorMapEntry)entries.nextElement();
          list.addElement(entry);
        }
        return (BaseInitiatorMapEntry)list.elementAt(index);
    }
    
    /**
    * Return the size of the table
    */        
    public int getSize() {
    
       return table.size();
    }
    
    /**
    * List entries in the table
    */    
    public Enumeration enumerateInitiatorMap()
    {
    
        return this.table.elements();
    }

    public void deleteEntry(String key)
    {
        // Only entries that existed before the last reset are remembered as deleted. Example: add
        // W2, then delete W2 before a reset, and it shows up in neither getNewEntries nor
        // getDeletedEntries.
        if((table.containsKey(key)) && (! newTable.containsKey(key)))
          this.deletedTable.put(key,table.get(key));
        if(newTable.containsKey(key))
          newTable.remove(key);
        table.remove(key);
        this.setChangeStatus(1);

        // Needs a non-null parent, and removes the WWN from each access control list.
        Enumeration e = parent.enumerateAccessControlLists();
        while(e.hasMoreElements()) {
          AccessControlList acl = (AccessControlList) e.nextElement();
          acl.deleteEntry(key);
        }
    }

    public int size()
    {
        return table.size();
    }
    

    /**
    * set the change status
    */
    public void setChangeStatus(int newStatus) {
    
      changeStatus = newStatus;
      // Passes the status up to the parent, so a null parent throws here.
      this.getParent().setChangeStatus(newStatus);
    }
    
    /**
    * get the change status
    */      
    public int getChangeStatus() {
    
      return changeStatus; 
    }

    /**
     * set parent
     */
    public void setParent(AccessControlDirectory parentIN) {

      parent = parentIN;
    }

    /**
     * get parent
     */
    public AccessControlDirectory getParent() {

      return parent;
    }


    /**
     * Clears per-entry status and both tracking tables but leaves this map's own changeStatus as
     * it is.
     */
    public void resetInitiatorMapChangeStatus() {
    
       Enumeration initiatorEntries;
       BaseInitiatorMapEntry entry;
     
       initiatorEntries = this.enumerateInitiatorMap();
       while(initiatorEntries.hasMoreElements()) {
 
         entry = (BaseInitiatorMapEntry) initiatorEntries.nextElement();
  
         entry.setChangeStatus( 0 );
       }

       newTable.clear();
       deletedTable.clear();
    }

  public static void main(String[] args) {
  }


  public Vector getDeletedEntries() {

    Vector temp = new Vector();
    BaseInitiatorMapEntry deletedEntry;
   
    Enumeration deletedEntries = deletedTable.elements();
    while(deletedEntries.hasMoreElements()) {
      deletedEntry = (BaseInitiatorMapEntry) deletedEntries.nextElement();
      temp.addElement( deletedEntry );
    }

    return temp;
  }


  public Vector getNewEntries() {

    Vector temp = new Vector();
    BaseInitiatorMapEntry newEntry;
    
    Enumeration newEntries = newTable.elements();
    while( newEntries.hasMoreElements() ) {
      newEntry = (BaseInitiatorMapEntry) newEntries.nextElement();
      temp.addElement(newEntry);
    }

    return temp;
  }


  public Vector getModifiedEntries() {

    Vector temp = new Vector();
    BaseInitiatorMapEntry modifiedEntry;
    
    Enumeration modifiedEntries = table.elements();

    while( modifiedEntries.hasMoreElements() ) {
      modifiedEntry = (BaseInitiatorMapEntry) modifiedEntries.nextElement();
      // Entries still new are reported by getNewEntries, so they are left out here even when their
      // status is 1.
      if( !newTable.containsKey(  modifiedEntry.getWWN() ) &&
           modifiedEntry.getChangeStatus() == 1) {

        temp.addElement(modifiedEntry);
      }
    }

    return temp;
  }

  


  
}
