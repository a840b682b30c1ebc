package com.ibm.sysmgt.raidmgr.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The agent's entry point, bound in its registry under GATEKEEPER_NAME: a
 * client checks the agent's version, logs in for the references to the
 * agent's managers, and registers its alert listener.
 */
public interface GatekeeperIntf extends Remote
{
    /**
     * Registers l, listening on portNo of the calling host, for the agent's
     * events and sends it the current ones.
     */
    public void getInitialEvents(AlertListener l, int portNo)
        throws RemoteException;

    /**
     * @return the agent's version, "user version*compatibility tag"
     */
    public String getVersion()
        throws RemoteException;

    /**
     * @return the references to the agent's managers the user may reach
     */
    public ReferencesHolder login(SecureUserInfo info)
        throws RemoteException, UnknownUserException, InvalidPasswordException;
}
