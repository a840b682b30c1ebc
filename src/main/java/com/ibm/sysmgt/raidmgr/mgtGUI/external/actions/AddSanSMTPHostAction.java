package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddSMTPHostAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanSMTPHostDialog;

import java.awt.event.ActionEvent;

/**
 * Add a SMTP host entry to the client configuration.
 */
public class AddSanSMTPHostAction  extends AddSMTPHostAction
{
	/**
	 *  Constructor
	 *
	 *@param  smtpPanel  the SMTP panel
	 */
	public AddSanSMTPHostAction(SMTPPanel smtpPanel)
	{
		super(smtpPanel);
		// Add is enabled only while the SMTP table is empty, limiting the SAN to one SMTP host
		// entry.
		setEnabled(smtpPanel.getSMTPTable().getModel().getRowCount() == 0);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		// The dialog is created modal, so setVisible blocks until it closes.
		AddSanSMTPHostDialog dlg = new AddSanSMTPHostDialog(smtpPanel, true);
		dlg.setVisible(true);
		dlg.requestFocus();
	}
}
