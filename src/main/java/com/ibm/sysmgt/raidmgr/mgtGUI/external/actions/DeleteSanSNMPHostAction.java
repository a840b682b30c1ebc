/*
 * Clears the SNMP trap entry of a SAN configuration after confirmation. It overwrites the stored
 * trap records with one blank record, then reloads the configuration to refresh the SNMP table and
 * re-enable its Add action.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteHostAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzSnmpRecord;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSNMPPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Delete a SNMP host from the client configuration.
 */
public class DeleteSanSNMPHostAction
	extends DeleteHostAction
{
	private GUIDataProc dp = ((SanConfigGUI)snmpPanel.getAgentGUI()).getGUIDataProc();

	/**
	 *  Constructor
	 *
	 *@param  snmpPanel  the SNMP panel
	 */
	public DeleteSanSNMPHostAction(SNMPPanel snmpPanel)
	{
		super(snmpPanel);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		int yesNo=JCRMDialog.showConfirmDialog(snmpPanel,JCRMUtil.getNLSString("confirmDeleteSnmpEntry"), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
		if(yesNo==JOptionPane.YES_OPTION)
		{
			Vector nimitzSnmpRecords=dp.getSnmpTrapConfiguration();
			NimitzSnmpRecord oldRecord=(NimitzSnmpRecord)nimitzSnmpRecords.firstElement();
			// The blank record keeps port 162, the standard SNMP trap port, with every flag false;
			// it is the only record left once the vector is cleared.
			NimitzSnmpRecord nimitzSnmpRecord =new NimitzSnmpRecord("",162,"",1,null,false,false,false,false,false);
			nimitzSnmpRecords.removeAllElements();
			nimitzSnmpRecords.addElement(nimitzSnmpRecord);
			dp.setSnmpTrapConfiguration(nimitzSnmpRecords);	
			// Reads the records back after the write so the table reflects what the data processor
			// stored.
			nimitzSnmpRecords=dp.getSnmpTrapConfiguration();
			nimitzSnmpRecord=(NimitzSnmpRecord)nimitzSnmpRecords.firstElement();
			// A blank record that fails isValid is shown as an empty table. This fits
			// AddSanSNMPHostAction, which enables Add only when there are no rows.
			if (!nimitzSnmpRecord.isValid())
			{
            	nimitzSnmpRecords=new Vector();
            }
			((SanSNMPPanel)snmpPanel).getSanTableModel().refreshSNMPHostList(nimitzSnmpRecords);
			((SanSNMPPanel)snmpPanel).getAddAction().setEnabled(true);
		}
	}
}
