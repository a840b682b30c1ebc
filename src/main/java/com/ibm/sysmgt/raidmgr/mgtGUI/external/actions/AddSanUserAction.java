package com.ibm.sysmgt.raidmgr.mgtGUI.external.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.agentGUI.actions.AddUserAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.external.dialogs.AddSanUserDialog;

import java.awt.event.ActionEvent;

/**
 * Add a user to the client configuration.
 */
public class AddSanUserAction
	extends AddUserAction
{
	/**
	 *  Constructor
	 *
	 *@param  userPanel  the security panel
	 */
	public AddSanUserAction(SecurityPanel userPanel)
	{
		super(userPanel);
	}

	/**
	 *  Action handler.
	 *
	 *@param  evt  The action event
	 */
	protected void actionPerformedImpl(ActionEvent evt)
	{

                // The dialog is created modal, so focus is requested once it returns from
                // setVisible.
                AddSanUserDialog dlg = new AddSanUserDialog(secPanel, true);                
		dlg.setVisible(true);
		// Tell user to enter a name
		dlg.getUserNameField().requestFocus();
		
	}
}
