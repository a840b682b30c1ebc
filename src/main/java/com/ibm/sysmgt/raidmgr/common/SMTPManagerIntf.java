package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The agent's remote SMTP manager (agent/SMTPManagerRMI): the e-mail
 * recipients of the agent's events and the SMTP server they are sent through.
 */
public interface SMTPManagerIntf extends JCRMRemoteIntf
{
    /**
     * A recipient already in the list is refused with AlreadyInListException.
     */
    public void addEmailRecipient(EmailRecipientIntf rec)
        throws RemoteException, AlreadyInListException;

    /**
     * NotFoundException is thrown when rec is not in the list.
     */
    public void removeEmailRecipient(EmailRecipientIntf rec)
        throws RemoteException, NotFoundException;

    /**
     * oldRec locates the entry and newRec replaces it. NotFoundException is thrown when oldRec is
     * not in the list.
     */
    public boolean modifyEmailRecipient(EmailRecipientIntf oldRec, EmailRecipientIntf newRec)
        throws RemoteException, NotFoundException;

    /**
     * @return the EmailRecipientIntf entries
     */
    public Vector getEmailRecipientList()
        throws RemoteException;

    public SMTPServerInfoIntf getSMTPServerInfo()
        throws RemoteException;

    /**
     * The SMTP server is set as a whole; there are no per-field setters.
     */
    public void setSMTPServerInfo(SMTPServerInfoIntf info)
        throws RemoteException;

    public boolean isSMTPMessagesEnabled()
        throws RemoteException;

    /**
     * The flag is kept apart from the recipient list and the server info.
     */
    public void setSMTPMessagesEnabled(boolean enabled)
        throws RemoteException;

    /**
     * Sends the event to host, or to every recipient when host is null.
     */
    public void sendEventMessage(EmailRecipientIntf host, RaidEvent evt)
        throws RemoteException;
}
