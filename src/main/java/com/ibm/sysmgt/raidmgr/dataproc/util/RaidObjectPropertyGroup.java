package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds rows, each an Object array, under one display name. Rows stay in the order they were added
 * or inserted.
 */
public class RaidObjectPropertyGroup  
 {
  private String        displayName;
  private Vector        data;
  private String[]      dataSetNames;

  /**
   * constructor
   * @param    displayNameIN      Name assigned to this group
   */
  public RaidObjectPropertyGroup(String displayNameIN)
  {
    displayName = displayNameIN;
    data = new Vector();
  }

  /**
   * add an element array at the end of the element array list
   * @param   element array of Objects
   */
  public void addElement(Object[] element)
  {
    data.addElement(element);
  }

  /**
   * insert element at specific index in element array list
   * @param     element array of Objects
   * @param     index option index specifiing where the element array fits in
   */
  public void insertElementAt(Object[] element, int index) 
  {
    try {
      // An index past the end of the list appends the row instead of throwing.
      data.insertElementAt(element, index);
    } catch (ArrayIndexOutOfBoundsException ex) {
      data.addElement(element);
    }
  }

  /**
   * @return   boolean      true if list is empty else false
   */
  public boolean isEmpty()
  {
    return data.isEmpty();
  }

  /**
   * @return   Vector       returned property vector
   */
  public Vector getPropertyData()
  {
    // Returns the live vector, so changes made through it change this group.
    return data;
  }

  /**
   * @return    Enumeration     list of elements
   */
  public Enumeration elements()
  {
    return data.elements();
  }

  /**
   * @return    String     returned groups String name
   */
  public String getDisplayName()
  { 
    return displayName; 
  }

  /**
   * set the displayDataset names of the group
   * @param     names     array of data set names
   */
  public void setDisplayDataSetNames(String[] names)
  {
      // Stores the array itself, so later changes to it are seen by this group.
      dataSetNames = names;
  }

  /**
   * @return    String[]    returned array of data set names
   */
  public String[] getDisplayDataSetNames()
  { 
    return dataSetNames; 
  }
}
