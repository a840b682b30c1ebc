package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.SendTestMessageAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 *
 * The class SendSanTestMessageAction sends a test message from the E-Mail panel.
 *
 */
public class SendSanTestMessageAction extends SendTestMessageAction {

	private GUIDataProc dp;

	/**
	 * Class constructor.
	 * 
	 * @param panel The SMTPPanel that is calling the associated action.
	 */
	public SendSanTestMessageAction(SMTPPanel panel){
		super(panel);
		// The cast assumes a SanConfigGUI agent GUI and fails at construction otherwise.
		dp = ((SanConfigGUI)smtpPanel.getAgentGUI()).getGUIDataProc();
	}

	/*
	 * The subclass implementation of this method will be called when the action is performed.
	 */
	@Override
	protected void actionPerformedImpl(ActionEvent e) {
		Vector emailEventConfiguration = dp.getEmailEventConfiguration();
		// The test goes only to the recipient of the first e-mail record; an empty configuration
		// throws NoSuchElementException.
		NimitzEmailRecord nimitzEmailRecord = (NimitzEmailRecord)emailEventConfiguration.firstElement();
		/* 1 selects the e-mail test event */
		dp.sendTestEvent( nimitzEmailRecord.getToAddress(), 1 );
	}
}
