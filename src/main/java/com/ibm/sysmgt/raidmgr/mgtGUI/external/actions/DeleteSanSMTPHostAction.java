/*
 * Clears the SMTP notification entry of a SAN configuration after confirmation. It does not drop
 * the record. It replaces the single stored email record with one that keeps the server and sender
 * address, has an empty recipient and has every flag off. It then writes that back and refreshes
 * the SMTP table and its Add action.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteSMTPHostAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSMTPPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Delete a SMTP host from the client configuration.
 */
public class DeleteSanSMTPHostAction
	extends DeleteSMTPHostAction
{
	private GUIDataProc dp = ((SanConfigGUI)smtpPanel.getAgentGUI()).getGUIDataProc();
	/**
	 *  Constructor
	 *
	 *@param  smtpPanel  the SMTP panel
	 */
	public DeleteSanSMTPHostAction(SMTPPanel smtpPanel)
	{
		super(smtpPanel);
	}
	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		int yesNo=JCRMDialog.showConfirmDialog(smtpPanel,JCRMUtil.getNLSString("confirmDeleteSmtpEntry"), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
		if(yesNo==JOptionPane.YES_OPTION)
		{
			Vector nimitzEmailRecords=dp.getEmailEventConfiguration();
			// The configuration must hold at least one record, because Vector.firstElement throws
			// on an empty vector.
			NimitzEmailRecord oldRecord=(NimitzEmailRecord)nimitzEmailRecords.firstElement();
			NimitzEmailRecord nimitzEmailRecord =new NimitzEmailRecord(oldRecord.getSmtpServerAddress(),
																					oldRecord.getFromAddress(),"",false,false,false,false,false);
			nimitzEmailRecords.removeAllElements();
			nimitzEmailRecords.addElement(nimitzEmailRecord);
			dp.setEmailEventConfiguration(nimitzEmailRecords);	
			nimitzEmailRecords=dp.getEmailEventConfiguration();
			nimitzEmailRecord=(NimitzEmailRecord)nimitzEmailRecords.firstElement();
			// The record read back decides what the table shows: if it is not valid, the table
			// gets an empty list and no row. An empty table is what lets Add be enabled again.
			if (!nimitzEmailRecord.isValid())
			{
            	nimitzEmailRecords=new Vector();
            }
			((SanSMTPPanel)smtpPanel).getSanTableModel().refreshSMTPHostList(nimitzEmailRecords);
			((SanSMTPPanel)smtpPanel).getAddAction().setEnabled(true);
		}
		
	}
	
	
}
