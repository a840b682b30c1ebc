/*
 * Builds the SNMP trap destination table over a SanSNMPTableModel, sets preferred widths for six
 * columns, and installs a tooltip header fed by the model's header tooltips.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *
 * Table listing the SNMP trap destinations.
 *
 */
public class SanSNMPTable extends JCRMTable

{

   public SanSNMPTable(SanSNMPTableModel m)
   {
      super(m);
      // Columns are read by view index straight after construction, so indices 0 to 5 still match
      // the model's column order. The model must offer at least six columns or getColumn throws.
      TableColumnModel snmpModel = getColumnModel();

      //TableColumn 0: IP Address
      TableColumn column = snmpModel.getColumn(0);
      // The address column gets 100 and the port 50. The version column also gets 100, and the
      // three event flag columns take 50 to 60.
      column.setPreferredWidth(100);

      //TableColumn 1: Port number
      column = snmpModel.getColumn(1);
      column.setPreferredWidth(50);

      //TableColumn 2: SNMP version
      column = snmpModel.getColumn(2);
      column.setPreferredWidth(100);

      //TableColumn 3: Information checkbox
      column = snmpModel.getColumn(3);
      column.setPreferredWidth(60);

      //TableColumn 4: Warning checkbox
      column = snmpModel.getColumn(4);
      column.setPreferredWidth(50);

      //TableColumn 5: Fatal checkbox
      column = snmpModel.getColumn(5);
      column.setPreferredWidth(50);

      getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("smtpTitleAbbrev"));
      // The header shares this table's column model, so the model's tooltip array is matched to
      // columns by index. Setting empty tooltip text registers the header for tooltips.
      JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
      header.setToolTipStrings(m.getHeaderToolTips());
      header.setToolTipText("");
      setTableHeader(header); 
   }
}
