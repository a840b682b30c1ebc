/*
 * Edits the agent's SMTP server settings. It takes the current server address and reply-to address
 * from the agent GUI rather than from a table selection, so no row needs to be selected.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SMTPServerPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class ModifySMTPServerAction extends AbstractRaidAction {

    protected SMTPPanel smtpPanel;

    public ModifySMTPServerAction(SMTPPanel panel) {
        super("smtpActionSetSMTPServer", "blank.gif");
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("smtpActionSetSMTPServerShortcut").charAt(0)));
        smtpPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // The agent GUI must return a non-null server record, because both of its fields are read
        // without a check.
        SMTPServerInfoIntf rec = smtpPanel.getAgentGUI().getSMTPServerInfo();
        SMTPServerPropertyDialog dlg = new SMTPServerPropertyDialog(smtpPanel, smtpPanel.getSMTPManager());
        dlg.setSMTPServerName(rec.getSmtpServerAddress());
        dlg.setReplyToAddress(rec.getReplyToAddress());
        dlg.enableFields(true);
        dlg.setVisible(true);
        // The dialog is disposed as soon as setVisible returns.
        dlg.dispose();
    }
}
