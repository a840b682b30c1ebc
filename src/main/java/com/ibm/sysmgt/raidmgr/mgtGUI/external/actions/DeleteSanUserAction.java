/*
 * Removes the selected user account of a SAN configuration after confirmation, then reloads the
 * users from the data processor into the security table model. Input is blocked before the prompt,
 * and finallyImpl unblocks it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.DeleteUserAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanConfigGUI;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSecurityPanel;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Delete a user from the client configuration.
 */
public class DeleteSanUserAction
	extends DeleteUserAction
{
	/**
	 * These initializers run after super(secPanel) returns, and they need the panel's agent GUI to
	 * be a SanConfigGUI.
	 */
	private GUIDataProc dp = ((SanConfigGUI)securityPanel.getAgentGUI()).getGUIDataProc();
	private SAN san = ((SanConfigGUI)securityPanel.getAgentGUI()).getSan(); 
	/**
	 *  Constructor
	 *
	 *@param  secPanel  the security panel
	 */
	public DeleteSanUserAction(SecurityPanel secPanel)
	{
		super(secPanel);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{
		// Blocking starts before the confirmation dialog, so the GUI stays blocked while the
		// prompt is open.
		securityPanel.getAgentGUI().blockInput(true);
		int yesNo=JCRMDialog.showConfirmDialog(securityPanel,JCRMUtil.getNLSString("confirmDeleteSanSecurityUser"), JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
		if(yesNo==JOptionPane.YES_OPTION)
		{
			NimitzUserAccount account=((SanSecurityPanel)securityPanel).getSanTableModel().getRow(securityPanel.getSecurityTable().getSelectedRow());
			// the account currently in use is not removed
			if(!account.isActiveAccount())
				dp.removeUserAccount(account);
			// The list is reloaded in both cases, even when the active account was skipped, so the
			// table matches the stored users.
			san=(SAN)dp.getConfig();
			Vector newRecords=san.getUsers();
			((SanSecurityPanel)securityPanel).getSanTableModel().refreshUserAccountList(newRecords);
		}
	}

	protected void finallyImpl()
	{
		securityPanel.getAgentGUI().blockInput(false);
	}
}
