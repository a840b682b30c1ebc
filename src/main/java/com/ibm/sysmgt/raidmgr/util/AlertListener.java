package com.ibm.sysmgt.raidmgr.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The receiving end of the agent/client alert scheme: an agent hands each
 * event to the listeners registered with it (see AlertListenerRecord).
 */
public interface AlertListener extends Remote
{
    /**
     * Called with each event sent to this listener.
     */
    public void processAlert(RaidEvent evt) throws RemoteException;

    /**
     * Called for alerts raised by the local server itself.
     */
    public void localProcessAlert() throws RemoteException;
}
