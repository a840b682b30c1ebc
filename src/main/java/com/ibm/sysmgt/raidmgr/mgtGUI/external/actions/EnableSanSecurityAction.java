package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSecurityAction;

import java.awt.event.ActionEvent;

/**
 * Enable or disable security
 */
public class EnableSanSecurityAction
	extends EnableSecurityAction
{
	/**
	 *  Constructor
	 *
	 *@param  gui  the management agent GUI
	 *@param  securityEnabled  whether security is enabled
	 */
	public EnableSanSecurityAction(ManagementAgentGUI gui, boolean securityEnabled)
	{
		super(gui, securityEnabled);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		// This handler only logs; it changes no security setting.
		System.err.println("disabling/enabling Security");
	}
}
