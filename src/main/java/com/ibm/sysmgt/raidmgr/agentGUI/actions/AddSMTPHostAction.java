/*
 * Action that opens an AddSMTPHostDialog bound to the SMTP panel and that panel's SMTP manager.
 * Its label, shortcut and tooltip come from the add-recipient resource keys, and it uses the
 * add-user icons.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddSMTPHostDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Add SMTP Host action.
 */
public class AddSMTPHostAction extends AbstractRaidAction {

    protected SMTPPanel smtpPanel;

    public AddSMTPHostAction( SMTPPanel panel ) {
        super( "smtpActionAddRecipient", "agent/addusr_s.gif", "agent/addusr_l.gif" );
        putValue( "JCRMMnemonicKey", 
                  new Character( JCRMUtil.getNLSString("smtpActionAddRecipientShortcut").charAt(0) ));
        putValue( Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("smtpActionAddRecipient") );
        smtpPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // A new dialog is created for every invocation, so nothing from an earlier use carries
        // over.
        AddSMTPHostDialog dlg = new AddSMTPHostDialog(smtpPanel, smtpPanel.getSMTPManager());
        dlg.setVisible(true);
        dlg.requestFocus();
    }
}
