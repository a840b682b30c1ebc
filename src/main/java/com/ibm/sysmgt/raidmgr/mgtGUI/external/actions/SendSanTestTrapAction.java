package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SNMPPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.SendTestTrapAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;

import java.awt.event.ActionEvent;

/**
 * The class SendSanTestTrapAction sends a test message from the SNMP panel.
 *
 */
public class SendSanTestTrapAction extends SendTestTrapAction {

	private GUIDataProc dp;

	/**
	 * Class constructor.
	 * 
	 * @param panel The SNMPPanel that is calling the associated action.
	 */
	public SendSanTestTrapAction(SNMPPanel panel){
		super(panel);
		// The cast assumes the SNMP panel belongs to a SanConfigGUI.
		dp = ((SanConfigGUI)snmpPanel.getAgentGUI()).getGUIDataProc();
	}

	/*
	 * The subclass implementation of this method will be called when the action is performed.
	 */
	protected void actionPerformedImpl(ActionEvent e) {
		/* 2 selects the SNMP trap test event */
		dp.sendTestEvent(null, 2);
	}
}
