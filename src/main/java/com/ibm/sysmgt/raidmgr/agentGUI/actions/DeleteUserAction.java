/*
 * Deletes the user accounts selected in the security panel's table from the remote security
 * manager, once the user confirms. The selected rows are resolved to UserAccount objects, and each
 * account is then deleted by its login name. Remote failures and unknown users are handled per
 * account, so the loop tries every selected account.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SecurityPanel;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

public
class DeleteUserAction extends AbstractRaidAction
{
    protected SecurityPanel securityPanel;
    
    /**
     * Stores the panel whose table, model and manager are read on each run. The mnemonic is the
     * first character of the localized delete-user shortcut text.
     */
    public DeleteUserAction(SecurityPanel panel) {
        super("secActionDelUser", "agent/delusr_s.gif", "agent/delusr_l.gif");
        
        setAsynchronous(true);
        putValue("JCRMMnemonicKey",
                 new Character(JCRMUtil.getNLSString(
                     "secActionDelUserShortcut").charAt(0)));
        putValue(Action.SHORT_DESCRIPTION,
                 JCRMUtil.getNLSString("secActionDelUser"));
        securityPanel = panel;
    }
    
    protected void actionPerformedImpl(ActionEvent evt) {
        int yesNo = JCRMDialog.showConfirmDialog(securityPanel,
                     JCRMUtil.getNLSString("confirmDeleteSecurityUser"),
                     JCRMUtil.getNLSString("confirm"),
                     0);
        
        // The deletion runs only when the dialog returns 0.
        if (yesNo == 0) {
            // All accounts are gathered before the first deletion, so every selected index maps
            // against the same model contents. Zero selected rows means zero delete calls.
            int[] rows = securityPanel.getSecurityTable().getSelectedRows();
            Vector deleted = new Vector();
            for (int loop = 0; loop < rows.length; loop++) {
                deleted.addElement(
                                   securityPanel.getTableModel().getRow(rows[loop]));
            }
            
            Enumeration e = deleted.elements();
            while (e.hasMoreElements()) {
                UserAccount account = (UserAccount) e.nextElement();
                try {
                    // The manager is addressed by login name alone, so the account is identified
                    // by that name and no other field of UserAccount is sent.
                    securityPanel.getSecurityManager().deleteUser(account.getLoginName());
                } catch (RemoteException ex) {
                    // A remote error shows a dialog, and the loop continues with the next account.
                    securityPanel.getAgentGUI().showRemoteErrorDialog();
                } catch (UnknownUserException ex) {    
                    // A login name the manager does not recognise reloads the account list; the
                    // remaining accounts are still tried.
                    securityPanel.refreshUserAccountList();
                }
                
            }
        }
        
    }
}
