package com.ibm.sysmgt.raidmgr.dataproc;

import java.rmi.RemoteException;

/**
 * The interface every data processor offers its clients (agent, GUI, scheduler):
 * methods are invoked by name with their arguments, and the server describes itself.
 */
public interface DataProcIntf
{
    /**
     * Invokes the named data proc method with the given arguments.
     * @param methodName name of the method to invoke.
     * @param args arguments of the method.
     * @return Object result of the method.
     */
    public Object invokeMethod(String methodName, Object[] args) throws RemoteException;

    /**
     * @return true if the named method with these arguments is supported.
     */
    public boolean supportsMethod(String methodName, Object[] args) throws RemoteException;

    /**
     * Unlike invokeMethod and supportsMethod, these four describe the server without declaring
     * RemoteException.
     */
    public String getServerName();

    public String getOperatingSystem();

    public String getOperatingSystemVersion();

    public String getVersion();
}
