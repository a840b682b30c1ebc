package com.ibm.sysmgt.raidmgr.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Generic remote entry point: a method is named and called with its arguments,
 * and looked up on the remote object at run time (see MethodLocator).
 */
public interface JCRMRemoteIntf extends Remote
{
    /**
     * Invokes the named method with the given arguments; any failure comes back as
     * a RemoteException.
     */
    public Object invokeMethod(String methodName, Object[] args) throws RemoteException;

    /**
     * Returns true if a method with the given name can be called with these arguments.
     */
    public boolean supportsMethod(String methodName, Object[] args) throws RemoteException;
}
