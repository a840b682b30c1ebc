package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanSNMPHostDialog;

import java.awt.event.ActionEvent;

/**
 * Add a SNMP host entry to the client configuration.
 */
public class AddSanSNMPHostAction
	extends AddHostAction
{
	/**
	 *  Constructor
	 *
	 *@param  snmpPanel  the SNMP panel
	 */
	public AddSanSNMPHostAction(SNMPPanel snmpPanel)
	{
		super(snmpPanel);
		// Add is enabled only while the SNMP table is empty, limiting the SAN to one SNMP host
		// entry.
		setEnabled(snmpPanel.getSNMPTable().getModel().getRowCount() == 0);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		// The dialog is created modal, so setVisible blocks until it closes.
		AddSanSNMPHostDialog dlg = new AddSanSNMPHostDialog(snmpPanel, true);
		dlg.setVisible(true);
		dlg.requestFocus();
	}
}
