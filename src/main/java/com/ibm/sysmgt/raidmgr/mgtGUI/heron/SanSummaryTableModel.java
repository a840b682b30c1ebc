/*
 * Supplies four columns for each system: a status label, the hostname, the address and the short
 * display name. Host data comes from the GUIDataProc stored in each system's "dp" GUI field.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.heron;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class SanSummaryTableModel
  extends SystemSummaryTableModel
{

  /**
   * Column indices; they also index the headers and headerToolTips arrays, so a columnIndex above
   * 3 throws ArrayIndexOutOfBoundsException in getColumnName.
   */
  public static final int STATUS    = 0;
  public static final int HOSTNAME  = 1;
  public static final int ADDRESS   = 2;
  public static final int SANNAME   = 3;

  private final String[] headers =
    {
       " "  // status is an icon
      , JCRMUtil.getNLSString("systemSummaryHostname")
      , JCRMUtil.getNLSString("systemSummaryAddress")
      , JCRMUtil.getNLSString("systemSummaryManagementStation")
    };

  private final String[] headerToolTips =
    {
       JCRMUtil.getNLSString("TTsystemSummaryStatus")
      , JCRMUtil.getNLSString("systemSummaryHostname")
      , JCRMUtil.getNLSString("TTsystemSummaryAddress")
      , JCRMUtil.getNLSString("TTsystemSummaryManagementStation")
    };

  SanSummaryTableModel() { }


  ////////////////////////////////
  //   Table Model Interface    //
  ////////////////////////////////

  public String getColumnName(int columnIndex)
  {
    return headers[columnIndex];
  }

  /**
   * Synchronized on the model; a row index at or past the end of systems yields null instead of
   * throwing.
   */
  public synchronized Object getValueAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= systems.size()) return null;
    RaidSystem san = (RaidSystem) systems.elementAt(rowIndex);
    // The "dp" field must hold a GUIDataProc, otherwise the cast throws ClassCastException.
    GUIDataProc dp = (GUIDataProc) san.getGUIfield( "dp" );
    ManagedSystem mSystem = dp.getManagedSystem();

    switch (columnIndex) {

    case STATUS:
      // Any status code other than 2, 3 or 5 is shown as okLabel.
      switch (san.getOverallStatus())
	{
	case 2:
	  return criticalLabel;
	case 3:
	  return fatalLabel;
	case 5:
	  return unknownLabel;
	default:
	  return okLabel;
	}
    case HOSTNAME:
      return mSystem.getHostname();

    case ADDRESS:
      // When the managed system has no ID, the localised "none" string is shown instead of an
      // address.
      return ( mSystem.getManagedSystemID() == null 
	       ? JCRMUtil.getNLSString( "none" )
	       : mSystem.getManagedSystemID().getHostAddress() );

    case SANNAME:
      return san.getShortDisplayName();

    default:
      return null;
    }
  } // getValueAt

} // SanSummaryTableModel
