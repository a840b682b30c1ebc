/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;

/**
 * Told of new log parameters.
 */
public interface TWGLogParmListener extends Remote
{
  public void updateLogParms(boolean sysout, long components, int types) throws RemoteException, ServerNotActiveException;
}
