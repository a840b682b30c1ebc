/*
 * Edits the SNMP host selected in a panel's table. It opens a property dialog bound to the panel's
 * SNMP manager, prefilled with that host's name, address, port and community.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SNMPHostPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ModifyHostAction extends AbstractRaidAction {

    protected SNMPPanel snmpPanel;

    public ModifyHostAction(SNMPPanel panel) {
        super("notActionModHost", "agent/modhst_s.gif", "agent/modhst_l.gif");
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("notActionModHostShortcut").charAt(0)));
        this.putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("notActionModHost"));
        snmpPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        int row = snmpPanel.getSNMPTable().getSelectedRow();
        // Expects a selected row: the index goes to getRow as is, and the returned record is used
        // without a null check.
        SNMPHostIntf rec = snmpPanel.getTableModel().getRow(row);

        SNMPHostPropertyDialog dlg = new SNMPHostPropertyDialog(snmpPanel, snmpPanel.getSNMPManager());
        dlg.setHostname(rec.getHostname());
        dlg.setIPAddress(rec.getAddress());
        // The port is passed as text, so a port of 162 becomes "162".
        dlg.setPortNo(String.valueOf(rec.getPort()));
        dlg.setCommunity(rec.getCommunity());
        // The fields are enabled so the prefilled values can be edited.
        dlg.enableFields(true);
        dlg.setVisible(true);
        dlg.dispose();
    }
}
