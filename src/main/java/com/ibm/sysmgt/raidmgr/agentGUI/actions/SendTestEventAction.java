/*
 * Sends a test event from this agent to the alert listener selected in the notification panel,
 * then reports the outcome in a message dialog. Input to the agent window is blocked at the start
 * and released in finallyImpl. A connection failure, a missing listener and a remote error each
 * get their own message.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.NotificationPanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.awt.event.ActionEvent;
import java.net.ConnectException;
import java.rmi.RemoteException;

import javax.swing.JOptionPane;

public class SendTestEventAction extends AbstractRaidAction {

    private NotificationPanel notifyPanel;

    public SendTestEventAction(NotificationPanel panel) {
        super("notActionSendTestEvent", "blank.gif");
        setAsynchronous(true);
        // The mnemonic comes from a key with an S suffix rather than from the label key.
        this.putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("notActionSendTestEventS").charAt(0)));
        notifyPanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        // The block is set before the selection check, so the early return below still leaves it
        // to be released by the blockInput(false) in finallyImpl.
        notifyPanel.getAgentGUI().blockInput(true);

        int row = notifyPanel.getNotificationTable().getSelectedRow();
        // The row index goes to getRow unchecked; a null record ends the action without any
        // message.
        AlertListenerRecord rec = notifyPanel.getTableModel().getRow(row);
        if (rec == null) {
            return;
        }

        String agentHostname = notifyPanel.getAgentGUI().getHostname();

        // The event names this agent's hostname as its source and carries the notEventTestEvent
        // resource name together with its localized text.
        RaidEvent testEvt = new RaidEvent(agentHostname, 1, "notEventTestEvent", null,
                                                                        JCRMUtil.getNLSString("notEventTestEvent"), -1);

        try {
            notifyPanel.getNotificationManager().sendEvent(rec, testEvt);
            // The confirmation appears only after sendEvent returns without throwing.
            JCRMDialog.showMessageDialog(notifyPanel, JCRMUtil.getNLSString("notEventSent"),
                                                                                     JCRMUtil.getNLSString("info"),
                                                                                      JOptionPane.INFORMATION_MESSAGE);
        }
        catch (ConnectException e) {
            // The message names the listener's hostname and port number, for example a port of
            // 34571 is passed as that Integer.
            Object[] arg = {rec.getHostname(), new Integer(rec.getPortNo())};
            JCRMDialog.showMessageDialog(notifyPanel, JCRMUtil.makeNLSString("eventFailedToConnect", arg),
                                         JCRMUtil.getNLSString("error"),
                                                                     JOptionPane.ERROR_MESSAGE);
        }
        catch (NotFoundException e) {
            // A NotFoundException is reported as the event not being sent.
            JCRMDialog.showMessageDialog(notifyPanel, JCRMUtil.getNLSString("eventEventNotSent"),
                                         JCRMUtil.getNLSString("error"),
                                         JOptionPane.ERROR_MESSAGE);
        }
        catch (RemoteException e) {
            // Other remote failures go to the agent window's generic remote error dialog.
            notifyPanel.getAgentGUI().showRemoteErrorDialog();
        }
    }

    protected void finallyImpl() {
        // Releases the input block set at the start of actionPerformedImpl.
        notifyPanel.getAgentGUI().blockInput(false);
    }

}
