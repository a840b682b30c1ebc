package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.EnableSMTPMessagesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSMTPPanel;

import java.awt.event.ActionEvent;

/**
 * Enable or disable SMTP notification
 */
public class EnableSanSMTPMessagesAction
	extends EnableSMTPMessagesAction
{

	/**
	 * Initialized after the parent constructor sets gui, which must be a SanConfigGUI.
	 */
	private GUIDataProc dp = ((SanConfigGUI)gui).getGUIDataProc();
	/**
	 *  Constructor
	 *
	 *@param  gui  the management agent GUI
	 *@param  smtpMessagesEnabled  whether SMTP messages are enabled
	 */
	public EnableSanSMTPMessagesAction(ManagementAgentGUI gui, boolean smtpMessagesEnabled)
	{
		super(gui, smtpMessagesEnabled);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		gui.blockInput(true);
		boolean enabled = gui.getSMTPMessagesEnabled();
		// The SAN setting is written before the GUI flag, so both flip to the opposite of the
		// GUI's current state.
		dp.setEmailEnabled(!enabled);
		gui.setSMTPMessagesEnabled(!enabled);
		((SanSMTPPanel)gui.getSMTPPanel()).getSanTableModel().refreshSMTPHostList(dp.getEmailEventConfiguration());	
		
    }
	/**
	 * Releases the input block set at the start of the handler.
	 */
	protected void finallyImpl()
	{
		gui.blockInput(false);
	}
}
