/*
 * Action that opens an AddUserDialog for creating a user account. The dialog is parented to the
 * panel's agent GUI window rather than to the panel, and it works with the panel's security
 * manager. Its title is set to the localized action label before it is shown.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddUserDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Add User action.
 */
public class AddUserAction extends AbstractRaidAction {

    protected SecurityPanel secPanel;

    public AddUserAction( SecurityPanel panel ) {
        super( "secActionAddUser", "agent/addusr_s.gif", "agent/addusr_l.gif" );
        putValue( "JCRMMnemonicKey", 
                  new Character( JCRMUtil.getNLSString("secActionAddUserShortcut").charAt(0) ));
        putValue( Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("secActionAddUser") );
        secPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        AddUserDialog dlg = new AddUserDialog(secPanel.getAgentGUI(),
                                              secPanel.getSecurityManager());
        dlg.setTitle(JCRMUtil.getNLSString("secActionAddUser"));
        dlg.setVisible(true);
        // Focus is requested only after the dialog is shown, so typing starts in the user-name
        // field.
        dlg.getUserNameField().requestFocus();
    }
}
