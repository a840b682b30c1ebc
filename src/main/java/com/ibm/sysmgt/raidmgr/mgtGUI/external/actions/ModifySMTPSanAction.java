package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifySMTPServerAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.SMTPSanPropertyDialog;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * The class ModifySMTPSanAction is called when the user selects to modify the SMTP server settings.
 *
 */
public class ModifySMTPSanAction extends ModifySMTPServerAction {

	private GUIDataProc dp;

	/**
	 * Class constructor.
	 * 
	 * @param panel The SMTPPanel that is calling the associated action.
	 */
	public ModifySMTPSanAction(SMTPPanel panel){
		super(panel);
		// The cast assumes the panel's agent GUI is a SanConfigGUI; any other GUI throws
		// ClassCastException here, at construction rather than on first use.
		dp = ((SanConfigGUI)smtpPanel.getAgentGUI()).getGUIDataProc();
	}

	/*
	 * The subclass implementation of this method will be called when the action is performed.
	 */
	@Override
	protected void actionPerformedImpl(ActionEvent e) {
		NimitzEmailRecord nimitzEmailRecord;

		Vector emailEventConfiguration = dp.getEmailEventConfiguration();
		// Only the first record of the e-mail configuration supplies the server settings; an empty
		// Vector makes firstElement throw NoSuchElementException.
		nimitzEmailRecord = (NimitzEmailRecord)emailEventConfiguration.firstElement();
		SMTPSanPropertyDialog dlg = new SMTPSanPropertyDialog(smtpPanel, true);

		dlg.setSMTPServerName(nimitzEmailRecord.getSmtpServerAddress());
		dlg.setReplyToAddress(nimitzEmailRecord.getFromAddress());
		dlg.enableFields(true);
		dlg.setVisible(true);
		// setVisible on a modal dialog blocks until it closes, so dispose only runs after the user
		// is done.
		dlg.dispose();
	}
}
