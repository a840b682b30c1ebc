/*
 * Handles mouse input on a SanSNMPPanel's trap destination table. A double click on a row loads
 * that row's record into an AddSanSNMPHostDialog whose button is relabelled as modify, and it
 * fills the SNMPv3 fields only for version 3 records. A right-button release shows the panel's
 * popup menu. Any other release that is not part of a double click, landing outside every row,
 * clears the table selection.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpV3Info;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanSNMPHostDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

/*
 * This adapter listens for mouse clicks inside the snmp table panel
 */
public class SanSNMPPanelMouseListener extends MouseAdapter
{
    private SanSNMPPanel tablePanel;

    public SanSNMPPanelMouseListener(SanSNMPPanel m)
    {
        tablePanel = m;
    }


    /**
     * rowAtPoint gives -1 when the point lies below the last row, and that ends the double-click
     * branch before the model is touched.
     */
    public void mouseClicked(MouseEvent ev)
    {
        int row = tablePanel.getSNMPTable().rowAtPoint(ev.getPoint());
        TableColumnModel resultColumnModel = tablePanel.getSNMPTable().getColumnModel();
        int viewColNum = resultColumnModel.getColumnIndexAtX(ev.getX());
        tablePanel.getSNMPTable().convertColumnIndexToModel(viewColNum);
        if (ev.getClickCount() >= 2) // double click
        {
            if (row == -1) //double-clicked below the rows
                return;

            // A null record ends the handler without opening a dialog.
            NimitzSnmpRecord data = tablePanel.getSanTableModel().getRow(row);  // get the row data
            if(data == null)
              return;

            // The dialog is filled with the record's address, port, community, event flags and
            // version before it is shown.
            AddSanSNMPHostDialog dlg = new AddSanSNMPHostDialog(tablePanel, true);  // Modal dialog
            // Set up our fields
            dlg.setHostnameField(data.getAddress());
            dlg.setPortNumber(data.getPort());
            dlg.setCommunityField(data.getCommunity());
            dlg.setInformationCheck(data.isEnableInformation());
            dlg.setWarningCheck(data.isEnableWarning());
            dlg.setFatalCheck(data.isEnableFatal());
            dlg.setSnmpVersion(data.getVersion());

            // getSnmpV3Info is read only when the version is 3; for other versions the v3 fields
            // keep whatever the dialog starts with.
            if(data.getVersion() == 3)
            {
              // Set up SNMPv3
              NimitzSnmpV3Info snmpV3 = data.getSnmpV3Info();
              dlg.setUsernameField(snmpV3.getUsername());
              dlg.setAuthenticationMethod(snmpV3.getAuthMethod());
              dlg.setAuthenticationPasswordField(snmpV3.getAuthPassword());
              dlg.setContextEngineField(snmpV3.getContextEngine());
              dlg.setContextNameField(snmpV3.getContextName());
              dlg.setPrivacyMethod(snmpV3.getPrivMethod());
              dlg.setPrivacyPasswordField(snmpV3.getPrivPassword());
              dlg.setSecurityLevel(snmpV3.getSecurityLevel());
            }
            // Relabelling the add button as modify lets the same dialog serve for editing an
            // existing destination.
            dlg.setAddButtonText(JCRMUtil.getNLSString("modify")); // set modify text
            // Because the dialog is modal, setVisible returns only once the user closes it, and
            // dispose then releases its window.
            dlg.setVisible(true);
            dlg.dispose();
       }
    }

    //shows popup menu
    public void mouseReleased(MouseEvent ev)
    {
        // The row is computed first for the blank-area check in the else branch.
        int row = tablePanel.getSNMPTable().rowAtPoint(ev.getPoint());
        int mods = ev.getModifiers();
        // BUTTON3_MASK marks the right button. The popup appears at the release point, in the
        // coordinates of whichever component got the event, the table or the scroll pane. The
        // event is then marked consumed.
        if((mods & InputEvent.BUTTON3_MASK) != 0)
        {
            tablePanel.getPopupMenu().show(ev.getComponent(), ev.getX(), ev.getY());
            ev.consume();
        } else if (ev.getClickCount() != 2) {
	    // This clears the row selection if you click on a blank row
	    if(row == -1)
		tablePanel.getSNMPTable().clearSelection();
	}
    }
}
