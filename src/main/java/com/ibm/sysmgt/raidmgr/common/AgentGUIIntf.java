/*
 * Declares the remote callbacks that a settings GUI of the agent receives. They report that SNMP
 * hosts, e-mail recipients, alert listeners or user accounts were added, modified or removed, and
 * that agent properties or an on/off switch changed. They also report that an event log was
 * cleared, and pass alerts to process. Every method throws RemoteException, so the caller must
 * expect any call to fail when the GUI can no longer be reached.
 */
package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * A settings GUI of the agent as the agent sees it: the agent's GUI manager
 * (agent/AgentGUIManagerRMI) tells each registered GUI (common/AgentGUIShim)
 * of every change to the agent's lists and settings, and of its events.
 */
public interface AgentGUIIntf extends JCRMRemoteIntf
{
    public void SNMPHostAdded(SNMPHostIntf host)
        throws RemoteException;

    /**
     * The modified callbacks pass the entry before and after the change, so the GUI gets both
     * values and can tell which listed entry changed.
     */
    public void SNMPHostModified(SNMPHostIntf oldHost, SNMPHostIntf newHost)
        throws RemoteException;

    public void SNMPHostRemoved(SNMPHostIntf host)
        throws RemoteException;

    public void agentPropertiesModified(Properties properties)
        throws RemoteException;

    public void emailRecipientAdded(EmailRecipientIntf rec)
        throws RemoteException;

    public void emailRecipientModified(EmailRecipientIntf oldRecipient, EmailRecipientIntf newRecipient)
        throws RemoteException;

    public void emailRecipientRemoved(EmailRecipientIntf rec)
        throws RemoteException;

    public void eventLogCleared(int type)
        throws RemoteException;

    /**
     * This is the only method here that returns a value: the agent reads the SMTP server settings
     * from the GUI, while every other call only informs it.
     */
    public SMTPServerInfoIntf getSMTPServerInfo()
        throws RemoteException;

    public void listenerAdded(AlertListenerRecord rec)
        throws RemoteException;

    public void listenerModified(AlertListenerRecord oldRec, AlertListenerRecord rec)
        throws RemoteException;

    public void listenerRemoved(AlertListenerRecord rec)
        throws RemoteException;

    public void processAlert(RaidEvent evt, int type)
        throws RemoteException;

    /**
     * The set...Enabled calls give the GUI the new state of the matching switch; they are not
     * requests to change it.
     */
    public void setNotificationsEnabled(boolean enabled)
        throws RemoteException;

    public void setSMTPMessagesEnabled(boolean enabled)
        throws RemoteException;

    public void setSMTPServerInfo(SMTPServerInfoIntf info)
        throws RemoteException;

    public void setSNMPTrapsEnabled(boolean enabled)
        throws RemoteException;

    public void setSecurityEnabled(boolean enabled)
        throws RemoteException;

    public void userAdded(UserAccount account)
        throws RemoteException;

    public void userModified(UserAccount oldAcc, UserAccount account)
        throws RemoteException;

    public void userRemoved(UserAccount account)
        throws RemoteException;
}
