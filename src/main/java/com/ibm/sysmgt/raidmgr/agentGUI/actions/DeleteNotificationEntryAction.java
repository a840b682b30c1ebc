/*
 * Removes the selected notification listener entries from the agent's notification manager, once
 * the user confirms. Each selected row becomes an AlertListenerRecord, and each record is removed
 * by its IP address and port number, not by passing the record itself. The label, shortcut and
 * icons reuse the host-deletion resource keys.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Action;

public
class DeleteNotificationEntryAction extends AbstractRaidAction
    
{
    private NotificationPanel notifyPanel;

    /**
     * Stores the panel that supplies the table, model, manager and GUI. The mnemonic is the first
     * character of the localized "notActionDelHostShortcut" text.
     */
    public DeleteNotificationEntryAction(NotificationPanel panel)
    {
        super("notActionDelHost", "agent/delhst_s.gif", "agent/delhst_l.gif");

        setAsynchronous(true);
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("notActionDelHostShortcut").charAt(0)));
        putValue(Action.SHORT_DESCRIPTION,JCRMUtil.getNLSString("notActionDelHost"));
        notifyPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        int yesNo = JCRMDialog.showConfirmDialog(notifyPanel, JCRMUtil.getNLSString("confirmDeleteNotifcationEntry"), JCRMUtil.getNLSString("confirm"), 0);

        // Proceeds only when the dialog returns 0. Otherwise no entry is touched.
        if (yesNo == 0) 
        {
            // All records are copied out before any removal, so each selected index is read
            // against the same model state. An empty selection gives an empty Vector and no
            // removal calls.
            int[] rows = notifyPanel.getNotificationTable().getSelectedRows();
            Vector deleted = new Vector();
            for (int loop = 0; loop < rows.length; loop++) {
              deleted.addElement (notifyPanel.getTableModel().getRow(rows[loop]));
            }

            Enumeration e = deleted.elements();
            while (e.hasMoreElements()) 
            {
                AlertListenerRecord rec = (AlertListenerRecord) e.nextElement();
                try 
                {
                    // The manager identifies the listener by its address and port pair, so two
                    // records with the same pair name one listener.
                    notifyPanel.getNotificationManager().removeAlertListener
                        (rec.getIpAddress(), rec.getPortNo());
                } 
                catch (RemoteException ex) 
                {
                    // A remote failure shows the shared error dialog, and the loop moves on to the
                    // next record.
                    notifyPanel.getAgentGUI().showRemoteErrorDialog();
                }
                catch (UnknownHostException ex)
                {
                    // An UnknownHostException from the removal reloads the notification list, and
                    // the remaining records are still processed.
                    notifyPanel.refreshNotificationList();
                }
            }
        }
    }
}
