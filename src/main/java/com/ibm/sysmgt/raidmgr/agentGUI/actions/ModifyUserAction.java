/*
 * Opens the user properties dialog. It passes only the security panel and that panel's security
 * manager, with no table row, so the dialog must work out which user to show from those two.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.UserPropertiesDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ModifyUserAction extends AbstractRaidAction {

    protected SecurityPanel securityPanel;

    public ModifyUserAction(SecurityPanel panel) {
        super("secActionModUser", "agent/modusr_s.gif", "agent/modusr_l.gif");
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("secActionModUserShortcut").charAt(0)));
        this.putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("secActionModUser"));
        securityPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        UserPropertiesDialog dlg = new UserPropertiesDialog(securityPanel, securityPanel.getSecurityManager());
        dlg.setVisible(true);
        // The dialog is disposed as soon as setVisible returns.
        dlg.dispose();
    }
}
