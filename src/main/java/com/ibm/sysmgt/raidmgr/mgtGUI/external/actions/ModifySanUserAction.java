package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.ModifyUserAction;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSecurityPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.SanSecurityTableModel;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanUserDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * The class ModifySanUserAction is called when the user selects to modify a User Accounts table entry.
 *
 */
public class ModifySanUserAction extends ModifyUserAction {
	/**
	 * Class constructor.
	 * 
	 * @param panel The SecurityPanel that is calling the associated action.
	 */
	public ModifySanUserAction(SecurityPanel panel) {
		super(panel);
	}

	/*
	 * The subclass implementation of this method will be called when the action is performed.
	 */
	protected void actionPerformedImpl(ActionEvent e) {
		int row;
		SanSecurityTableModel sanTableModel;
		NimitzUserAccount userAccount;

		// The selected row is used as the model index without conversion; -1 when nothing is
		// selected.
		row = ((SanSecurityPanel)securityPanel).getSecurityTable().getSelectedRow();
		sanTableModel = ((SanSecurityPanel)securityPanel).getSanTableModel();
		userAccount = sanTableModel.getRow(row);
		AddSanUserDialog dlg = new AddSanUserDialog (securityPanel, true);

		dlg.setUserNameField(userAccount.getUsername());
		// The username is locked so that modifying can change the account's state but not which
		// account it refers to.
		dlg.enableUsernameField(false);
		dlg.setActiveAccount(userAccount.isActiveAccount());
		// The add dialog is reused; this label and the locked username field are what make it a
		// modify.
		dlg.setAddButtonText(JCRMUtil.getNLSString("modify"));

		dlg.setHelpButtonTopicID(new String("helpSanModifyUser"));

		dlg.setVisible(true);
		// Runs after the modal dialog closes.
		dlg.dispose();
	}
}
