/*
 * Builds the SMTP recipient table over a SanSMTPTableModel, sets preferred widths for its five
 * columns, and installs a header that shows per-column tooltips taken from the model.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SanSMTPTable extends JCRMTable 
{

   public SanSMTPTable(SanSMTPTableModel m)
   {
      super(m);
      // Columns are read by view index right after construction, before any reordering, so indices
      // 0 to 4 match the model's FROM_EMAIL_ADDRESS through FATAL_EVENT. The model must supply at
      // least five columns or getColumn throws.
      TableColumnModel smtpModel = getColumnModel();

      //TableColumn 0: From Email Address
      TableColumn column = smtpModel.getColumn(0);
      column.setPreferredWidth(150);

      //TableColumn 1: To Email Address
      column = smtpModel.getColumn(1);
      column.setPreferredWidth(150);

      //TableColumn 2: Information checkbox
      column = smtpModel.getColumn(2);
      column.setPreferredWidth(50);

      //TableColumn 3: Warning checkbox
      column = smtpModel.getColumn(3);
      column.setPreferredWidth(50);

      //TableColumn 4: Fatal checkbox
      column = smtpModel.getColumn(4);
      column.setPreferredWidth(50);

      getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("smtpTitleAbbrev"));
      // The header is built on this table's column model, so each tooltip string lines up with its
      // column by index. Setting empty tooltip text registers the header with Swing's tooltip
      // manager.
      JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
      header.setToolTipStrings(m.getHeaderToolTips());
      header.setToolTipText("");
      setTableHeader(header); 
   }
}
