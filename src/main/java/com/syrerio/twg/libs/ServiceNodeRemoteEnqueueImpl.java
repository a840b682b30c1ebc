/*
 * RMI server object for one ServiceNodeLocalRmiImpl: it binds itself in the registry under the
 * given name when built, accepts remoteEnqueue calls from other processes, compares the caller's
 * key byte by byte with the local key, and passes accepted buffers to the owning node's receive
 * queue. The snlri field doubles as the open flag, so Close does its work only once and later
 * enqueue calls fail as closed.
 */
package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGOutput;

import java.rmi.AlreadyBoundException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Per-node server that processes incoming RMI requests on a ServiceNode
 */

public class ServiceNodeRemoteEnqueueImpl extends UnicastRemoteObject implements ServiceNodeRemoteEnqueue
{
  private ServiceNodeLocalRmiImpl snlri;
  private String rmi_name;
  private byte[] localkey;
  /**
   * The key length is cached at construction and used both for the length check and as the loop
   * bound in checkKey.
   */
  private int localkeylen;

  ServiceNodeRemoteEnqueueImpl(ServiceNodeLocalRmiImpl sn, String rmi_name, byte[] localkey) throws RemoteException, AlreadyBoundException
  {
    this.snlri = sn;
    this.rmi_name = rmi_name;
    this.localkey = localkey;
    this.localkeylen = localkey.length;

    // The UnicastRemoteObject superclass constructor has already exported this object, so it can
    // be bound immediately; AlreadyBoundException propagates to the owning node.
    ServiceNodeLocalImplFactory.getRmiRegistry().bind(rmi_name, this);

    TWGOutput.println(new StringBuffer().append("ServiceNodeRemoteEnqueueImpl.<init>: ").
                          append("registered service node ").append(rmi_name).toString());
  }

  /**
   * Calls Close so that an object that was never closed still gives up its registry name; after an
   * explicit Close this call does nothing.
   */
  public void finalize() throws Throwable
  {
    Close();
    super.finalize();
  }

  void Close()
  {
    if (snlri != null)
    {
      snlri = null;

      try
      {
        // Unbind and unexport failures are ignored so that Close always finishes and the log line
        // is written.
        ServiceNodeLocalImplFactory.getRmiRegistry().unbind(rmi_name);
      }
      catch (RemoteException e) {}
      catch (NotBoundException e) {}

      TWGOutput.println(new StringBuffer().append("ServiceNodeRemoteEnqueueImpl.Close: ").
                            append("deregistered service node ").append(rmi_name).toString());

      try
      {
        // The true argument unexports even while calls are in progress.
        UnicastRemoteObject.unexportObject(this, true);
      }
      catch (NoSuchObjectException e) {}
    }
  }

  private final boolean checkKey(byte[] key)
  {
    // Rejecting a length mismatch first keeps the loop within both arrays; for example, a 15-byte
    // key against a 16-byte local key returns false at once.
    if (key.length != localkeylen)
    {
      return false;
    }

    for (int i = 0; i < localkeylen; i++)
    {
      if (localkey[i] != key[i])
      {
        return false;
      }
    }
    return true;
  }

  public void remoteEnqueue(byte[] data, int start, int length,byte[] key) throws ServiceNodeClosedException, RemoteException, ServerNotActiveException
  {
    if (checkKey(key))
    {
      if (snlri != null)
      {
        snlri.EnqueueReceiveBuffer(data,start,length);
      }
      else
      {
        throw new ServiceNodeClosedException();
      }
    }
    else
    {
      // getClientHost is valid here because this runs inside an RMI call; outside one it throws
      // ServerNotActiveException, which the method declares.
      TWGOutput.println(new StringBuffer().append("ServiceNodeRemoteEnqueueImpl.remoteEnqueue: ").
                            append("rejecting RMI client on host ").append(RemoteServer.getClientHost()).
                            append(" access to ").append(rmi_name).append("; failed authentication").toString());
      throw new RemoteException("RMI client failed authentication");
    }
  }
}
