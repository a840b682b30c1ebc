/*
 * Edits the email recipient selected in the SMTP panel's table. It opens a recipient property
 * dialog bound to the panel's SMTP manager, prefilled with the name, email address and event type.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.SMTPHostPropertyDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ModifySMTPHostAction extends AbstractRaidAction {

    protected SMTPPanel smtpPanel;

    public ModifySMTPHostAction(SMTPPanel panel) {
        super("smtpActionModRecipient", "agent/modusr_s.gif", "agent/modusr_l.gif");
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("smtpActionModRecipientShortcut").charAt(0)));
        this.putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("smtpActionModRecipient"));
        smtpPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        int row = smtpPanel.getSMTPTable().getSelectedRow();
        // Expects a selected row: the index is not checked, and the record is used without a null
        // check.
        EmailRecipientIntf rec = smtpPanel.getTableModel().getRow(row);

        SMTPHostPropertyDialog dlg = new SMTPHostPropertyDialog(smtpPanel, smtpPanel.getSMTPManager());
        dlg.setRecipientName(rec.getRecipientName());
        dlg.setEmailAddress(rec.getEmailAddress());
        // The event type is turned into its string form because the dialog takes text.
        dlg.setEventType(String.valueOf(rec.getEventType()));
        // The fields are enabled so the prefilled values can be edited before the dialog is shown.
        dlg.enableFields(true);
        dlg.setVisible(true);
        dlg.dispose();
    }
}
