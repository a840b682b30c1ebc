/*
 * Removes the SNMP host entries selected in the panel's table from the remote SNMP manager, once
 * the user confirms. The constructor binds the action to one SNMPPanel. actionPerformedImpl asks
 * for confirmation, turns the selected row indexes into host records, and then removes each record
 * in turn through the panel's manager.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

public
class DeleteHostAction extends AbstractRaidAction
{
    protected SNMPPanel snmpPanel;

    /**
     * Keeps the panel so that each run reads that panel's current table, model and manager. The
     * mnemonic is the first character of the localized shortcut string.
     */
    public DeleteHostAction(SNMPPanel panel) {
        super("notActionDelHost", "agent/delhst_s.gif", "agent/delhst_l.gif");

        setAsynchronous(true);
        putValue("JCRMMnemonicKey",
                 new Character(JCRMUtil.getNLSString(
                     "notActionDelHostShortcut").charAt(0)));
        putValue(Action.SHORT_DESCRIPTION,
                 JCRMUtil.getNLSString("notActionDelHost"));
        snmpPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        int yesNo = JCRMDialog.showConfirmDialog(snmpPanel,
                     JCRMUtil.getNLSString("confirmDeleteSnmpEntry"),
                     JCRMUtil.getNLSString("confirm"),
                     0);

        // Only a dialog result of 0 counts as yes. Any other result leaves every entry in place.
        if (yesNo == 0) {
            // Every selected record is fetched before the first removal, so all the indexes are
            // read against one table state. With an empty selection the dialog still appears, but
            // nothing is removed.
            int[] rows = snmpPanel.getSNMPTable().getSelectedRows();
            Vector deleted = new Vector();
            for (int loop = 0; loop < rows.length; loop++) {
                deleted.addElement(
                                     snmpPanel.getTableModel().getRow(rows[loop]));
            }

            Enumeration e = deleted.elements();
            while (e.hasMoreElements()) {
                SNMPHostIntf rec = (SNMPHostIntf) e.nextElement();
                try {
                    snmpPanel.getSNMPManager().removeSNMPHost(rec);
                } catch (RemoteException ex) {
                    // A remote failure shows an error dialog, and the loop goes on with the next
                    // record.
                    snmpPanel.getAgentGUI().showRemoteErrorDialog();
                } catch (NotFoundException ex) {
                    // A host the manager no longer knows only causes the list to reload, and the
                    // remaining records are still processed.
                    snmpPanel.refreshSNMPHostList();
                }
            }
        }
    }
}
