/*
 * Switches agent security on or off through one menu action whose label always offers the opposite
 * of the current state. The constructor and setSecurityEnabled set the name and mnemonic from a
 * state flag. actionPerformedImpl reads the live state from the agent window and takes one of
 * three paths. With security off and no users, it opens AddUserDialog on a default account and
 * enables security only if that dialog approves. With security off and users present, or with
 * security on, it asks a yes/no question before switching.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.AddUserDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class EnableSecurityAction extends AbstractRaidAction {

    /**
     * Agent window that supplies the current security state, the security manager used for every
     * switch and the remote error dialog.
     */
    private ManagementAgentGUI gui;

    /**
     * The flag describes the current state, so true installs the disable text and shortcut. The
     * mnemonic is the first character of the localized shortcut string, so that string must not be
     * empty or charAt(0) throws.
     */
    public EnableSecurityAction(ManagementAgentGUI guiIN, boolean enabled) {
        super();
        setAsynchronous(true);
        this.gui = guiIN;
        if (enabled) {
            this.putValue(Action.NAME, JCRMUtil.getNLSString("secActionDisable"));
            this.putValue("JCRMMnemonicKey",
                          new Character(JCRMUtil.getNLSString("secActionDisableShortcut").charAt(0)));
        } else {
            this.putValue(Action.NAME, JCRMUtil.getNLSString("secActionEnable"));
            this.putValue("JCRMMnemonicKey",
                          new Character(JCRMUtil.getNLSString("secActionEnableShortcut").charAt(0)));
        }
        this.putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
    }

    /**
     * Uses the same branch as the constructor, so the two must be changed together to keep the
     * label matching the state.
     */
    public void setSecurityEnabled(boolean enabled) {
        if (enabled) {
            this.putValue(Action.NAME, JCRMUtil.getNLSString("secActionDisable"));
            this.putValue("JCRMMnemonicKey",
                          new Character(JCRMUtil.getNLSString("secActionDisableShortcut").charAt(0)));
        } else {
            this.putValue(Action.NAME, JCRMUtil.getNLSString("secActionEnable"));
            this.putValue("JCRMMnemonicKey",
                          new Character(JCRMUtil.getNLSString("secActionEnableShortcut").charAt(0)));
        }
    }


    protected void actionPerformedImpl(ActionEvent evt) {
        try {
            // The state is read again on each invocation instead of using the constructor flag, so
            // the chosen path follows the agent even if the label is stale.
            boolean enabled = gui.getSecurityEnabled();
            if (!enabled) {
                if (gui.getSecurityManager().getUserCount() == 0) {
                    /* if we are here this is the first instance that security
                        is being enabled, so no users are defined. We will
                        enable security, but we will add a default user and make that
                        the current account.
                        */
                    AddUserDialog dlg = new AddUserDialog(gui, gui.getSecurityManager());
                    // The default username is passed as an argument to the intro text, and the
                    // same key names the account below, so the prompt names the account being
                    // created.
                    Object[] args = {new String(JCRMUtil.getNLSString("secDefaultUsername"))};
                    String s = JCRMUtil.makeNLSString("secDefaultEnterPassword", args);
                    dlg.addIntroText(s);
                    dlg.setTitle(JCRMUtil.getNLSString("secActionAddUser"));
                    // The password starts empty; the default name, full name and description come
                    // from localized resources.
                    UserAccount acc = new UserAccount(JCRMUtil.getNLSString("secDefaultUsername"),
                                                                     JCRMUtil.getNLSString("secDefaultFullname"),
                                                                     JCRMUtil.getNLSString("secDefaultDescription"),
                                                                     "");
                    dlg.displayUser(acc);
                    dlg.setVisible(true);
                    dlg.getPasswordField().requestFocus();
                    // Security is enabled only when the dialog's enableSecurity reports true;
                    // otherwise the state stays off.
                    if (dlg.enableSecurity()) {
                        gui.getSecurityManager().setSecurityEnabled(true);
                    }
                }
                else {
                    //confirm then enable security
                    int yesNo = JCRMDialog.showConfirmDialog(gui, JCRMUtil.getNLSString("confirmEnableSecurity"),
                                             JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
                    // Any answer other than YES_OPTION leaves security off.
                    if (yesNo == JOptionPane.YES_OPTION) {
                        gui.getSecurityManager().setSecurityEnabled(true);
                    }
                }
            } else {
                //confirm then disable security
                int yesNo = JCRMDialog.showConfirmDialog(gui, JCRMUtil.getNLSString("confirmDisableSecurity"),
                                         JCRMUtil.getNLSString("confirm"), JOptionPane.YES_NO_OPTION);
                // Any answer other than YES_OPTION leaves security on.
                if (yesNo == JOptionPane.YES_OPTION) {
                    gui.getSecurityManager().setSecurityEnabled(false);
                }
            }

        } catch (RemoteException e) {
            // One dialog reports a RemoteException from any step in the try block: reading the
            // state, counting users or switching. This method never calls setSecurityEnabled on
            // the action itself, so the label must be updated by its caller.
            gui.showRemoteErrorDialog();
        }
    }
}
