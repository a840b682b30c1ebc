/*
 * Table model that lists an InitiatorMap's entries in two string columns, alias and address.
 * refresh rebuilds the rows from the map, marks each entry to sort by friendly name, sorts the
 * rows with Sorter and fires a data change. The column headings depend on whether the adapter has
 * an iSCSI front end.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.BaseInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ExternalInitiatorListTableModel extends AbstractTableModel {
  private Vector dataSet = new Vector();
  private String[] dataSetNames;
  private Adapter adapter;

  //***********************************************************************//
  // constructors
  //***********************************************************************//
  /**
   * constructor.
   * @param adapter  The adapter object.
   * @param initiatorMap  The initiators to display.
   */
  public ExternalInitiatorListTableModel(Adapter adapter, InitiatorMap initiatorMap) {
    this.adapter = adapter;
    // The adapter must be assigned first, because the column names depend on its front-end type.
    dataSetNames = getDisplayDataSetNames();
    refresh(initiatorMap);
  }

  public void refresh(InitiatorMap initiatorMap) {
    dataSet.clear();
    BaseInitiatorMapEntry entry;
    for(Enumeration e = initiatorMap.enumerateInitiatorMap(); e.hasMoreElements();) {
      entry = (BaseInitiatorMapEntry)e.nextElement();
      // Each entry is set to sort by friendly name before sorting, so the rows come out ordered by
      // alias.
      entry.setSortByFriendlyName(true);
      dataSet.add(entry);
    }
    // The field is replaced by the Vector that Sorter returns, and the table is then notified that
    // all its data changed.
    dataSet = Sorter.sort(dataSet);
    fireTableDataChanged();
  }

  //***********************************************************************//
  // Methods of AbstractTableModel
  //***********************************************************************//
  public int getRowCount() {
    return (dataSet == null) ? 0 : dataSet.size();
  }

  public int getColumnCount() {
    return (dataSetNames == null) ? 0 : dataSetNames.length;
  }

  public String getColumnName(int col) {
    return dataSetNames[col];
  }

  public Class getColumnClass(int col) {
    // Every column reports String; the Class object is looked up once and cached in the static
    // field.
    return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

  }

  public Object getValueAt(int row, int col) {
    // A row index at or past the end, and any column other than 0 or 1, returns null.
    if ( (dataSet != null) && (row < dataSet.size())) {

      BaseInitiatorMapEntry initiatorEntry = (BaseInitiatorMapEntry) (dataSet.elementAt(row));
      switch (col) {
        case 0:
          return initiatorEntry.getFriendlyName();
        case 1:
          return initiatorEntry.getWWN();
        default:
          return null;
      }

    }
    else {
      return null;
    }
  }

  public String[] getDisplayDataSetNames() {
    // iSCSI front ends label the second column with the IQN heading; any other adapter gets the
    // WWN heading.
    if(ExternalUtil.isIscsiFrontEnd(adapter)) {
      return new String[]{
        JCRMUtil.getNLSString("externalConfigInitiatorsAlias"),
        JCRMUtil.getNLSString("iscsiAddInitiatorsDialogIqn")
      };    
    }
    else {
      return new String[]{
        JCRMUtil.getNLSString("externalConfigInitiatorsAlias"),
        JCRMUtil.getNLSString("fcWWN") 
      };
    }
  }

  //Auxiliary method for Getting class instance
  static Class stringClass;
  static Class classForName(String className) {
    try {
      return Class.forName(className);

    }
    catch (ClassNotFoundException e) {
      // A missing class is rethrown as NoClassDefFoundError, so callers need no checked-exception
      // handling.
      throw new NoClassDefFoundError(e.getMessage());

    }
  }

}
