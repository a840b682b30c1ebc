/*
 * Groups the arrays of one adapter under a single tree node and presents them to the GUI; the node
 * sits either directly under an Adapter or under a SpannedArray. Arrays are stored as children
 * through the inherited RaidObject add and remove methods. enumerateArrays picks out the Array
 * children, and getArrayCollection narrows them with an optional filter; the removal,
 * property-table and equality code all build on these two. The adapter given to the constructor
 * serves the actions, the window title and equality, while getParent decides which menu and
 * display name apply. Actions are built on first request and then cached in the superclass.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateLogDriveInArrayActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

public class Arrays extends RaidObject implements ArrayCollectionIntf, Constants {
  
	static final long serialVersionUID = -1610454558425990409L;
	private final String headers[] =
		new String[] { JCRMUtil.getNLSString("infoArrays"), // Array
		JCRMUtil.getNLSString("infoArraysSize"), // Size
		JCRMUtil.getNLSString("infoArraysFreeSpace"), // Free Space
		JCRMUtil.getNLSString("infoArraysLogDrives")}; // Log. Drives

  /**
   * Set once by the constructor and used by the actions, the window title and equals/hashCode,
   * whether the parent is the adapter or a SpannedArray.
   */
  private Adapter adapter = null;

  public Arrays(Adapter adapterIN) {
    super();

    adapter = adapterIN;
  }

  public final Adapter getAdapter() {
    return adapter;
  }

  /**
   * Removes every child array that ArrayTypeFilter(2) accepts. The matches are first copied into a
   * separate Vector, so removing them from the children does not disturb the enumeration being
   * walked.
   */
  void removeSpannedArrays() {
    Vector arrays = getArrayCollection(new ArrayTypeFilter(2));
    Enumeration elements = arrays.elements();
    while (elements.hasMoreElements()) {
      remove((Array)elements.nextElement());
    }
  }

  /**
   * Works like removeSpannedArrays, but the type filter is chained with ArrayCreatedFilter(false),
   * so only arrays passing both filters are removed.
   */
  public void removeNewSpannedArrays() {
    Vector arrays = getArrayCollection(new ArrayTypeFilter(2, new ArrayCreatedFilter(false)));
    Enumeration elements = arrays.elements();
    while (elements.hasMoreElements()) {
      remove((Array)(elements.nextElement()));
    }
  }

  public boolean remove(Array object) {
    return super.remove(object);
  }

  /**
   * Returns a snapshot holding only the Array children; other child types are skipped, and later
   * changes to the children do not affect the returned Enumeration.
   */
  public Enumeration enumerateArrays() {
    Vector arrays = new Vector();
    Object object;
    for (Enumeration e = enumerateChildren(); e.hasMoreElements();) {
      object = e.nextElement();
      if (object instanceof Array) {
        arrays.addElement(object);
      }
    }

    return arrays.elements();
  }
  /**
   * A null filter accepts every array; otherwise an array is kept only when filter.accept returns
   * true. Child order is preserved, and each call returns a new Vector.
   */
  public Vector getArrayCollection(ArrayFilterIntf filter) {
    Vector arrays = new Vector();
    Array array;
    for (Enumeration e = enumerateArrays(); e.hasMoreElements();) {
      array = (Array)e.nextElement();
      if (filter == null || filter.accept(array)) {
        arrays.addElement(array);
      }
    }

    return arrays;
  }

  /**
   * Sets the parent link and, when addToParent is true, also adds this node to the parent's
   * children; with false only the back-link changes.
   */
  public void setParent(Adapter parent, boolean addToParent) {
    setParent(parent);
    if (addToParent) {
      parent.add(this);
    }
  }

  /**
   * Overload for nesting under a SpannedArray; that parent type later selects the shorter menu in
   * getActions and the labelled name in getDisplayName.
   */
  public void setParent(SpannedArray parent, boolean addToParent) {
    setParent(parent);
    if (addToParent) {
      parent.add(this);
    }
  }

  /**
   * The menu is built once and stored with setActions, so later calls return the cached Vector
   * even if the parent has changed since. Under a SpannedArray it holds Help, a separator,
   * Identify for that parent's ID, then Properties. Otherwise the look-and-feel setting picks
   * ConfigAdapterAction or CreateLogDriveInArrayActions, followed by Delete, a separator, Identify
   * and Properties.
   */
  public Vector getActions() {
    if (super.getActions() == null) {
      Vector actions = new Vector();
  
      if (getParent() instanceof SpannedArray) {
        actions.addElement(new HelpNowAction(this));
        actions.addElement(new NullAction());
        actions.addElement(new IdentifyDriveAction(adapter, 13, ((SpannedArray)getParent()).getID()));
      }
      else {
        actions.addElement(new HelpNowAction(this));
        actions.addElement(new NullAction());
        if (JCRMUtil.getOEMParameters().getLookAndFeel() != 1) {
          actions.addElement(new ConfigAdapterAction(getAdapter(), false));
        }
        else {
          actions.addElement(new CreateLogDriveInArrayActions(getAdapter()));
        }
        actions.addElement(new DeleteArraysAction(getAdapter()));
        actions.addElement(new NullAction());
        actions.addElement(new IdentifyDriveAction(adapter, 12));
      }

      actions.addElement(new PropertiesAction(this));

      setActions(actions);
      return actions;
    }
    else {
      return super.getActions();
    }
  }
  /**
   * Builds one property group with a row per array, in the column order of getDisplayDataSetNames:
   * ID with status, size, free space, then the count of its logical drives. With no arrays the
   * group gets no column names, only a single one-cell row holding the no-devices message.
   */
  public RaidObjectPropertySet getRaidObjectPropertySet() {
    RaidObjectPropertySet raidSet = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());

    RaidObjectPropertyGroup group0 = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("arrays"));
    raidSet.addGroup(group0);
    Vector arrayCollection = getArrayCollection(null);
    
    if (!arrayCollection.isEmpty()) {
      group0.setDisplayDataSetNames(getDisplayDataSetNames());
      Array array;
      for (Enumeration e = arrayCollection.elements(); e.hasMoreElements();) {
        array = (Array)e.nextElement();
        group0.addElement(new Object [] { new StatusString(array.getDisplayID(), array.getOverallStatus()), 
                                          array.getSizeObject().getDisplayStringWithUnit(),
                                          array.getFreeSpaceSizeObject().getDisplayStringWithUnit(),
                                          String.valueOf(array.getLogicalDriveCollection(null).size())});
      }

    }
    else {
      group0.addElement(new Object [] { JCRMUtil.getNLSString("ibisArraysNoDevices") });
    }

    return raidSet;
  }

  /**
   * Column titles for the property table. Their order must match the row values built in
   * getRaidObjectPropertySet, and getDisplayDataSetToolTips gives one tooltip per column in the
   * same order.
   */
  public String [] getDisplayDataSetNames() {
    return new String[] { JCRMUtil.getNLSString("infoArrays"),
      JCRMUtil.getNLSString("infoArraysSize"),
      JCRMUtil.getNLSString("infoArraysFreeSpace"),
      JCRMUtil.getNLSString("infoArraysLogDrives")};
  }
  public String [] getDisplayDataSetToolTips() {
    return new String[] { JCRMUtil.getNLSString("TTinfoArrays"),
      JCRMUtil.getNLSString("TTinfoArraysSize"),
      JCRMUtil.getNLSString("TTinfoArraysFreeSpace"), // Free Space
      JCRMUtil.getNLSString("TTinfoArraysLogDrives")};
  }

  /**
   * Under a SpannedArray the name is the localized label, a space and the parent's display ID; in
   * every other case it is the plain localized arrays label.
   */
  public String getDisplayName() {
    if (getParent() instanceof SpannedArray) {
      return JCRMUtil.getNLSString("treeSLDsInHArray") + " " + ((SpannedArray)getParent()).getDisplayID();
    }
    else {
      return JCRMUtil.getNLSString("arrays");
    }
  }
  
  
  
  /**
   * Gives the localized GUI title, a space, then the arrays-information message formatted with the
   * adapter's display ID as its only argument.
   */
  public String getWindowDisplayName() {
    Object [] values = new Object[] {adapter.getDisplayID()};
    return JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleArraysInformation", values);
  }

  /**
   * Look-and-feel 1 always gets the same icon. Otherwise the icon follows getOverallStatus: values
   * 2 and 3 each have their own file, and any other value falls back to the default file.
   */
  public String getDisplayIconFilename() {
    if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
    	return "config/m_array.gif";
    }
    else {
      switch (getOverallStatus()) {
        case 2: {
          return "s_arrys2.gif";
        }
        case 3: {
          return "s_arrys3.gif";
        }
        default: {
          return "s_arrys1.gif";
        }
      }
    }
  }

  public String getLargeDisplayIconFilename() {
    return "config/l_array.gif";
  }

	public String getHelpContext() {
    return "helpArrays";
	}

	protected String getXMLQName() {
		return "ac:arrays";
	}

	protected String getXMLQType() {
		return "o:Arrays";
	}


  public void add(Array object) {
    super.add(object);
  }

  /**
   * Fixes the order of sibling group nodes: any two Arrays compare equal, and Arrays sorts before
   * LogicalDrives, HotSpareDrives and PhysicalDrives. Any other type throws ClassCastException; a
   * null argument fails with NullPointerException while the message is built.
   */
  public int compareTo(Object object) throws ClassCastException {
    if (object instanceof Arrays) {
      return 0;
    }
    else if (object instanceof LogicalDrives) {
      return -1;
    }
    else if (object instanceof HotSpareDrives) {
      return -1;
    }
    else if (object instanceof PhysicalDrives) {
      return -1;
    }
    else {
      throw new ClassCastException("Object of type " + object.getClass().getName() +
                                   " may not be compared to " + getClass().getName());
    }
  }

  /**
   * Once super.equals accepts thatObj, it is cast to Arrays and must also have an equal adapter
   * and an equal parent. Two null adapters, or two null parents, count as equal.
   */
  public boolean equals(Object thatObj) {
    if (this == thatObj) {
      return true;
    }
    else if (!super.equals(thatObj)) {
      return false;
    }
    else {
      Arrays that = (Arrays)thatObj;

      if ((this.adapter == null) != (that.adapter == null)) {
        return false;
      }
      if (this.adapter != null &&
          !this.adapter.equals(that.adapter)) {
        return false;
      }
      if ((this.getParent() == null) != (that.getParent() == null)) {
        return false;
      }
      if (this.getParent() != null &&
          !this.getParent().equals(that.getParent())) {
        return false;
      }
      
      return true;
    }
  }
  /**
   * Mixes the same state that equals checks. Starting from 0, the XOR leaves just the superclass
   * hash h; the result then becomes 101*h plus the adapter hash, and then 101 times that plus the
   * parent hash, with 0 used for a null field.
   */
  public int hashCode() {
    int result = 0;
    result ^= super.hashCode();
    result = 101 * result + (adapter == null ? 0 : adapter.hashCode());
    result = 101 * result + (getParent() == null ? 0 : getParent().hashCode());
    return result;
  }
}
