package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSNMPTrapsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;

import java.awt.event.ActionEvent;

/**
 * Enable or disable SNMP notification
 */
public class EnableSanSNMPTrapsAction
	extends EnableSNMPTrapsAction
{
	/**
	 * Initialized after the parent constructor sets gui, which must be a SanConfigGUI.
	 */
	private GUIDataProc dp = ((SanConfigGUI)gui).getGUIDataProc();
	/**
	 *  Constructor
	 *
	 *@param  gui  the management agent GUI
	 *@param  snmpTrapsEnabled  whether SNMP traps are enabled
	 */
	public EnableSanSNMPTrapsAction(ManagementAgentGUI gui, boolean snmpTrapsEnabled)
	{
		super(gui, snmpTrapsEnabled);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		// The SNMP toggle blocks no input and refreshes no table.
		boolean enabled = gui.getSNMPTrapsEnabled();
		dp.setSnmpEnabled(!enabled);
		gui.setSNMPTrapsEnabled(!enabled);        
	}
}
