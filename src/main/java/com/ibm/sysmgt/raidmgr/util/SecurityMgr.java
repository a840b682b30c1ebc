package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.common.UserAccount;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The agent's security manager as a client holds it (see ReferencesHolder):
 * logging in, switching security on and off, and the user accounts.
 * common/SecurityManagerIntf extends it with the account list.
 */
public interface SecurityMgr extends Remote
{
    /**
     * @return the references to the agent's managers the user may reach
     */
    public ReferencesHolder login(SecureUserInfo secureUserInfo)
        throws RemoteException, UnknownUserException, InvalidPasswordException;

    public boolean isSecurityEnabled()
        throws RemoteException;

    public void setSecurityEnabled(boolean enable)
        throws RemoteException;

    public void addUser(UserAccount account)
        throws RemoteException, AlreadyInListException;

    public boolean modifyUser(UserAccount userAcc)
        throws RemoteException, UnknownUserException;

    /**
     * login_n names the account to delete; an unknown name throws UnknownUserException.
     */
    public boolean deleteUser(String login_n)
        throws RemoteException, UnknownUserException;
}
