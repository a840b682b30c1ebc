/*
 * Removes the initiators selected in a table from an enclosure's initiator map. If an initiator is
 * still assigned to logical drives, it first asks the user to confirm and then also removes its
 * entry from each drive's access control list. The action runs asynchronously. The table's model
 * must be an ExternalInitiatorListTableModel, with the alias in column 0 and the WWN in column 1.
 * That model is refreshed from the initiator map once all rows are handled.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.VirtualDiskIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class ExternalDeleteInitiatorAction extends AbstractRaidAction {
  private JTable initiatorListTable;
  private NimitzStorageEnclosure adapter;

  public ExternalDeleteInitiatorAction(JTable initiatorListTable, NimitzStorageEnclosure adapter) {
    super("externalDelete");
    this.adapter = adapter;
    setAsynchronous(true);
    this.initiatorListTable = initiatorListTable;
  }

  protected void actionPerformedImpl(ActionEvent evt) {
    // The dialog parent comes from the launch GUI field of the adapter's RAID system.
    Frame frame = ((Launch)adapter.getRaidSystem().getGUIfield("launch")).getFrame();
    int[] rows = initiatorListTable.getSelectedRows();
    // With no rows selected, the user only sees a warning and nothing is deleted.
    if(rows.length == 0) {
      JCRMDialog.showMessageDialog(frame,JCRMUtil.getNLSString("externalConfigInitiatorsWarn2"));
    }
    else {
      String alias, wwn;
      // Row indices are read before any refresh, and the model is refreshed only after the loop,
      // so the indices stay valid for every pass.
      for(int i=0;i<rows.length;i++) {
        alias = (String)initiatorListTable.getModel().getValueAt(rows[i],0);
        wwn = (String)initiatorListTable.getModel().getValueAt(rows[i],1);
        Vector assignedLogicalDrives = adapter.getAssignedLogicalDrives(wwn);
        if(assignedLogicalDrives.size() != 0) {
          //ask for confirmation since the initiator is assigned to logical drives
          int yesno;
          // Builds a comma list of display IDs; for example, drives shown as 1 and 3 give "1, 3".
          StringBuffer logicalDriveIDs = new StringBuffer();
          for(int j=0;j<assignedLogicalDrives.size();j++) {
            logicalDriveIDs.append(((LogicalDrive)assignedLogicalDrives.elementAt(j)).getDisplayID());
            if((j+1) < assignedLogicalDrives.size()) {
              logicalDriveIDs.append(", ");
            }
          }         
          Object[] args = {alias, logicalDriveIDs.toString()};
          String msgKey = "externalConfigInitiatorsWarn3";
          // More than one assigned drive switches to the plural message key
          // "externalConfigInitiatorsWarn3A".
          if(assignedLogicalDrives.size() > 1) {
            msgKey += "A";   
          }
          
          //open up confirmation dialog
          yesno = JCRMDialog.showConfirmDialog(frame, JCRMUtil.makeNLSString(msgKey, args), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
          // Answering No keeps this initiator and its access entries, and the loop goes on to the
          // next selected row.
          if(yesno==JOptionPane.YES_OPTION) { 
            // The WWN is deleted from the initiator map and from the access control list of every
            // assigned drive, each cast to VirtualDiskIntf.
            adapter.getAccessControlDirectory().getInitiatorMap().deleteEntry(wwn);
            //delete access from all logical drives that have it defined
            Enumeration elements = assignedLogicalDrives.elements();
            while(elements.hasMoreElements()) {
              ((VirtualDiskIntf)elements.nextElement()).getAccessControlList().deleteEntry(wwn);
            }
          } 
      
        }
        else { //no need to warn if not assigned to any logical drives
          // An initiator with no assigned drives is deleted without any prompt.
          adapter.getAccessControlDirectory().getInitiatorMap().deleteEntry(wwn);
        }      
      }
      ((ExternalInitiatorListTableModel)initiatorListTable.getModel()).refresh(adapter.getAccessControlDirectory().getInitiatorMap());
    }
  }
}
