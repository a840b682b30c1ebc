package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Enumeration;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////////
// Class RaidObjectPropertySet
////////////////////////////////////////////////////////////////////////////////////////
public class RaidObjectPropertySet
{
  private String        displayName;
  private String        displayIconFilename;
  private Vector        groups;

  /** 
   * Constructor -
   * @param    displayNameIN     String name
   * @param    displayIconFilenameIN     icon filename
   */
  public RaidObjectPropertySet(String displayNameIN, String displayIconFilenameIN)
  {
    displayName = displayNameIN;
    displayIconFilename = displayIconFilenameIN;
    groups = new Vector();
  }

  /** 
   * Coalesce all the groups in this property set into one Vector
   */
  public Vector coalesce()
  {
    // Concatenates the rows of the non-empty groups in group order and adds a row of two empty
    // strings after each group. Empty groups add no separator. For example, groups of 2, 0 and 3
    // rows give 2+1+3+1 = 7 rows.
    Vector v = new Vector();
    Enumeration e = elements();
    RaidObjectPropertyGroup group;
    while ( e.hasMoreElements() ) {
      group = (RaidObjectPropertyGroup) e.nextElement();
      if ( !group.isEmpty() ) {
        // Adds the same row arrays, so the result shares them with the groups.
        v.addAll(group.getPropertyData());
        v.addElement(new String[] {"", ""});
      }
    }
    return (v);
  }

  /**
   * add group
   * @param    group     RaidObjectPropertyGroup to add
   */
  public void addGroup(RaidObjectPropertyGroup group)
  {
    groups.addElement(group);
  }

  /** 
   * remove group
   * @param    group      RaidObjectPropertyGroup to remove
   */
  public boolean removeGroup(RaidObjectPropertyGroup group)
  {
    // Returns false if the group is not in the set.
    return (groups.removeElement(group));
  }

  /** 
   * get the group which has the name of nameIN
   * if that group doesn't exist, then create
   * a new group, add it to the set, and return it
   */
  public RaidObjectPropertyGroup getGroup(String nameIN)
  {
    // The name must match exactly and case matters. The first match wins. A missing name creates
    // and appends a new empty group, so this never returns null.
    Enumeration e = elements();
    RaidObjectPropertyGroup group;
    while ( e.hasMoreElements() ) {
      group = (RaidObjectPropertyGroup) e.nextElement();
      if (group.getDisplayName().equals(nameIN) ) {
        return (group);
      }
    }

    group = new RaidObjectPropertyGroup(nameIN);
    addGroup(group);
    return (group);
  }

  /**
   * @returns   Enumeration     Enumeration  objects
   *
   */
  public Enumeration elements()
  {
    return groups.elements();
  }

  /** 
   * @returns   String   display name of the set
   */
  public String getDisplayName()
  { 
    return displayName; 
  }

  /**
   * @returns   String object's icon filename
   */
  public String getDisplayIconFilename()
  { 
    return displayIconFilename; 
  }

  /**
   * sets object's icon filename
   */
  public void setDisplayIconFilename(String displayIconFilenameIN)
  { 
    displayIconFilename = displayIconFilenameIN;
  }

  /**
   * set the display data set name for each group
   */
  public void setDisplayDataSetNames(String[] names)
  {
    // Only groups already in the set get the names, and they all share the one array.
    Enumeration e = elements();
    while( e.hasMoreElements()) {
      RaidObjectPropertyGroup group = (RaidObjectPropertyGroup)e.nextElement();
      group.setDisplayDataSetNames(names);
    }
  }
}
