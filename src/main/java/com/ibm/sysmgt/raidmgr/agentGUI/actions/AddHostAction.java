/*
 * Action that opens the dialog for adding an SNMP host. Its label and icons come from resource
 * keys, its mnemonic is the first character of a localized shortcut string, and its tooltip is
 * localized. Each time it fires, it builds a new AddSNMPHostDialog for the panel given at
 * construction.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddSNMPHostDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Add SNMP Host action.
 */
public class AddHostAction extends AbstractRaidAction {

    /**
     * Serves as the dialog's parent and supplies the SNMP manager the dialog works with.
     */
    protected SNMPPanel snmpPanel;

    public AddHostAction( SNMPPanel panel ) {
        super( "notActionAddHost", "agent/addhst_s.gif", "agent/addhst_l.gif" );
        putValue( "JCRMMnemonicKey", 
                  new Character( JCRMUtil.getNLSString("notActionAddHostShortcut").charAt(0) ));
        putValue( Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("notActionAddHost") );
        snmpPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        AddSNMPHostDialog dlg = new AddSNMPHostDialog(snmpPanel,
                                                      snmpPanel.getSNMPManager());
        dlg.setVisible(true);
        dlg.requestFocus();
    }
}
