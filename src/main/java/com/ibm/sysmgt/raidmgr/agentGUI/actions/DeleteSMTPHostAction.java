/*
 * Deletes the email recipients selected in the SMTP panel's table from the remote SMTP manager,
 * once the user confirms. The selected rows are first resolved to EmailRecipientIntf records, and
 * each one is then passed to removeEmailRecipient. Errors are handled per record, so the loop
 * always reaches every selected entry.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SMTPPanel;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

/**
 * Remove an SMTP recipient from the list 
 */
public class DeleteSMTPHostAction extends AbstractRaidAction
{
    protected SMTPPanel smtpPanel;

    /**
     * Binds the action to one SMTP panel. The mnemonic is the first character of the localized
     * recipient-delete shortcut string.
     */
    public DeleteSMTPHostAction(SMTPPanel panel) {
        super("smtpActionDelRecipient", "agent/delusr_s.gif", "agent/delusr_l.gif");

        setAsynchronous(true);
        putValue("JCRMMnemonicKey",
                 new Character(JCRMUtil.getNLSString(
                     "smtpActionDelRecipientShortcut").charAt(0)));
        putValue(Action.SHORT_DESCRIPTION,
                 JCRMUtil.getNLSString("smtpActionDelRecipient"));
        smtpPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) 
    {
        int yesNo = JCRMDialog.showConfirmDialog(smtpPanel,
                     JCRMUtil.getNLSString("confirmDeleteSmtpEntry"),
                     JCRMUtil.getNLSString("confirm"),
                     0);

        // Only a dialog result of 0 goes ahead with the deletion.
        if (yesNo == 0) {
            // Records are resolved before the first removal, so all indexes refer to one table
            // state. An empty selection removes nothing, though the dialog was still shown.
            int[] rows = smtpPanel.getSMTPTable().getSelectedRows();
            Vector deleted = new Vector();
            for (int loop = 0; loop < rows.length; loop++) {
                deleted.addElement(smtpPanel.getTableModel().getRow(rows[loop]));
            }

            Enumeration e = deleted.elements();
            while (e.hasMoreElements()) {
                EmailRecipientIntf rec = (EmailRecipientIntf) e.nextElement();
                try {
                    smtpPanel.getSMTPManager().removeEmailRecipient(rec);
                } catch (RemoteException ex) {
                    // A remote failure shows an error dialog and does not stop the loop.
                    smtpPanel.getAgentGUI().showRemoteErrorDialog();
                } catch (NotFoundException ex) {
                    // A recipient the manager cannot find makes the panel reload its list, and
                    // later records are still removed.
                    smtpPanel.refreshSMTPHostList();
                }
            }
        }
    }
}
