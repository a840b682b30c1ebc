/*
 * Sends a test notification e-mail to the recipient selected in the SMTP panel's table.
 * actionPerformedImpl blocks the agent GUI's input, builds a RaidEvent carrying the local host
 * name and event code 601, and hands it with the recipient to the panel's SMTP manager.
 * finallyImpl lifts the input block again.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

/**
 *  Action to send a test e-mail message to the selected recipient.
 */
public class SendTestMessageAction extends AbstractRaidAction
{
	protected SMTPPanel smtpPanel;

	public SendTestMessageAction( SMTPPanel panel )
	{
		super( "smtpActionSendTestMessage", "blank.gif" );
		setAsynchronous(true);
		putValue( "JCRMMnemonicKey", new Character( (JCRMUtil.getNLSString( "smtpActionSendTestMessageShortcut" )).charAt( 0 ) ) );

		this.smtpPanel = panel;
	}

	protected void actionPerformedImpl(ActionEvent evt)
	{
		//----------------------------------------------
		//  Test Email Message
		//----------------------------------------------
		smtpPanel.getAgentGUI().blockInput( true );

		// The selected row index goes straight to the table model, and a null row is the only case
		// that stops the send.
		int row = smtpPanel.getSMTPTable().getSelectedRow();
		EmailRecipientIntf rec = smtpPanel.getTableModel().getRow( row );
		if( rec == null ) return;	// no recipient selected

		RaidEvent testEvt = new RaidEvent( smtpPanel.getAgentGUI().getHostname(), 1,
		                                   "notEventTestEvent", null, JCRMUtil.getNLSString( "notEventTestEvent" ),
		                                   Integer.MAX_VALUE );
		// The event code is set after construction, and the SNMP test trap action builds its event
		// the same way.
		testEvt.setEventCode( 601 );

		try
		{
			// A RemoteException brings up the remote error dialog; any other exception from the
			// send is dropped without notice.
			smtpPanel.getSMTPManager().sendEventMessage( rec, testEvt );
		}
		catch (RemoteException v)
		{
			smtpPanel.getAgentGUI().showRemoteErrorDialog();
		}
		catch (Exception v)
		{
			//----------------------------------------------------
			//  Do Nothing, this was a sendEventMessage. It will
			//  be thrown on a failed send.
			//----------------------------------------------------
		}
	}

	protected void finallyImpl()
	{
		smtpPanel.getAgentGUI().blockInput( false );
	}

}
