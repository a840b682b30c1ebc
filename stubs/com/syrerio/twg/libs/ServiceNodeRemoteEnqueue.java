/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.ServerNotActiveException;

/**
 * RMI entry of a service node: puts a command packet into the node's receive queue.
 */
public interface ServiceNodeRemoteEnqueue extends Remote
{
  public void remoteEnqueue(byte[] data, int start, int length, byte[] key)
    throws ServiceNodeClosedException, RemoteException, ServerNotActiveException;
}
