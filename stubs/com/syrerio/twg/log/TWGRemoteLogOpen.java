/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;

/**
 * Remote entry that opens the logs of the log-writing process.
 */
public interface TWGRemoteLogOpen extends Remote
{
  public TWGRemoteLogEnqueue remoteOpen(String name, byte[] key) throws RemoteException, TWGRemoteLogException, ServerNotActiveException;

  public void registerLogParmListener(TWGLogParmListener listener) throws RemoteException, ServerNotActiveException, TWGRemoteLogException;
}
