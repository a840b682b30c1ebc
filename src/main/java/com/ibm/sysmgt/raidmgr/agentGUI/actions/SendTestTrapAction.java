/*
 * Sends a test SNMP trap to the host selected in the SNMP panel's table, in the same way as the
 * e-mail test action. Input is blocked, a RaidEvent with code 601 and the local host name is
 * built, and the panel's SNMP manager sends it to the host; finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

/**
 *  Action to send test SNMP traps.
 */
public class SendTestTrapAction extends AbstractRaidAction
{
	protected SNMPPanel snmpPanel;

	public SendTestTrapAction( SNMPPanel panel)
	{
		super("snmpActionSendTestTrap", "blank.gif"); //$NON-NLS-1$ //$NON-NLS-2$
		setAsynchronous(true);
		putValue( "JCRMMnemonicKey", new Character( (JCRMUtil.getNLSString( "snmpActionSendTestTrapS" )).charAt( 0 ) ) );

		this.snmpPanel = panel;
	}

	protected void actionPerformedImpl(ActionEvent evt)
	{
		//------------------------------------------------------
		//  Send Test Trap Message
		//------------------------------------------------------
		snmpPanel.getAgentGUI().blockInput( true );

		int row = snmpPanel.getSNMPTable().getSelectedRow();
		SNMPHostIntf rec = snmpPanel.getTableModel().getRow( row );
		// A null row from the table model ends the action before any event is built or sent.
		if( rec == null ) return;	// no host selected

		RaidEvent testEvt = new RaidEvent( snmpPanel.getAgentGUI().getHostname(), 1,
		                                   "notEventTestEvent", null, JCRMUtil.getNLSString( "notEventTestEvent" ),
		                                   Integer.MAX_VALUE );
		testEvt.setEventCode( 601 );

		try
		{
			// Only RemoteException is caught here, so any other exception from sendEventTrap
			// propagates out of actionPerformedImpl.
			snmpPanel.getSNMPManager().sendEventTrap( rec, testEvt );
		}
		catch (RemoteException v)
		{
			snmpPanel.getAgentGUI().showRemoteErrorDialog();
		}
	}

	protected void finallyImpl()
	{
		snmpPanel.getAgentGUI().blockInput( false );
	}

}
