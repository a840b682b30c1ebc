package com.ibm.sysmgt.raidmgr.util;

import java.util.Hashtable;

/**
 * EventLookupTable is an object that will encapsulate
 * the functionality of fast event lookups.
 */
public class EventLookupTable {

  /**
   * Holds the keys of the table.
   */
  private Hashtable lookupTable = new Hashtable();


  /**
   * Construct a new EventLookupTable.  This table is
   * populated based off the array that is passed in.
   */
  public EventLookupTable(String[] stringArray) {

    // fill up the empty table
    for ( int index = 0; index < stringArray.length; index++ ) {
      // Only the presence of the key matters; the stored value is never read. A null array element
      // throws NullPointerException.
      lookupTable.put(stringArray[index], new Integer(1));
    }
  }

  /**
   * Returns a boolean indicating if a given element exists
   * in the table.
   */
  public boolean contains(String element) {
    boolean isInTable = true;
    // A null element throws NullPointerException from Hashtable.get.
    if ( null == lookupTable.get(element) ) {
      isInTable = false;
    }
    return (isInTable);
  }

}
