/*
 * A table of notification entries with per-column header tooltips supplied by the model, plus a
 * cell tooltip on model column 3 that tells whether the entry's last event was sent.
 */
package com.ibm.sysmgt.raidmgr.agentGUI;

import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMTable;
import com.ibm.sysmgt.raidmgr.util.JCRMToolTipHeader;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

public class NotificationTable extends JCRMTable
{
     public NotificationTable(NotificationTableModel model)
     {
        super(model);
        TableColumnModel tcm = getColumnModel();
        // getColumn throws if the model has fewer than four columns, so the model must supply at
        // least columns 0 to 3.
        tcm.getColumn(0); //Add for accessibility
        tcm.getColumn(1);
        tcm.getColumn(2);
        tcm.getColumn(3);
        this.getAccessibleContext().setAccessibleName(JCRMUtil.getNLSString("notTitleAbbrev")); //Add for accessibility
         JCRMToolTipHeader header = new JCRMToolTipHeader(getColumnModel());
         header.setToolTipStrings(model.getHeaderToolTips());
         // Setting any non-null tooltip text registers the header with the tooltip manager, so the
         // per-column strings appear.
         header.setToolTipText("");//turn on tooltip
         this.setTableHeader(header);

     }
     public String getToolTipText(MouseEvent ev)
   { 
      Point p = ev.getPoint();
      int viewColumn = columnAtPoint(p);
      int row = rowAtPoint(p);
      int modelColumn = convertColumnIndexToModel(viewColumn);
      if (row == -1)
      {
          return super.getToolTipText(ev);
      }
      if (modelColumn != 3)
      {
        return super.getToolTipText(ev);
      }
      NotificationTableModel model = (NotificationTableModel)getModel();
      AlertListenerRecord rec = model.getRow(row);      
      if (rec == null)
      {
           return super.getToolTipText(ev);
      }
      String text = null;     
      // A missing date means no event was ever sent; otherwise the sent flag picks between the
      // sent and not-sent strings. Points outside a row, other columns and missing records fall
      // back to the default tooltip.
      if ( rec.getLastEventDate() == null)
      {
         text =  JCRMUtil.getNLSString("notEventNeverSent");
      }else if (rec.isLastEventSent())
      {
         text =  JCRMUtil.getNLSString("notEventSent");
      }else
      {
         text =  JCRMUtil.getNLSString("eventEventNotSent");
      }
      return text;
   }
   

}
