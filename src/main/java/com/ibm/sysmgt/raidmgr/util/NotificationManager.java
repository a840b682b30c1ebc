package com.ibm.sysmgt.raidmgr.util;

import java.net.UnknownHostException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The agent's notification manager as a logged-in client holds it (see
 * ReferencesHolder): the client logs its own events with the agent and keeps
 * the agent's list of alert listeners. common/NotificationManagerIntf extends
 * it with the rest of the remote notification manager.
 */
public interface NotificationManager extends Remote
{
    /**
     * Logs the event on the agent and sends it to the alert listeners.
     */
    public void addEvent(RaidEvent evt)
        throws RemoteException;

    /**
     * Adds rec to the alert listeners.
     */
    public void addAlertListener(AlertListenerRecord rec)
        throws RemoteException, AlreadyInListException;

    /**
     * Replaces the alert listener at ipAddress and port by newRec.
     */
    public boolean modifyAlertListener(String ipAddress, int port, AlertListenerRecord newRec)
        throws RemoteException, NotFoundException, AlreadyInListException;

    /**
     * Removes the alert listener at ipAddress (the caller's address when null)
     * and port.
     * @return true if a listener was removed
     */
    public boolean removeAlertListener(String ipAddress, int port)
        throws RemoteException, UnknownHostException;
}
