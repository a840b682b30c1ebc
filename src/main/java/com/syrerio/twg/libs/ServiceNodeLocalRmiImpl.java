/*
 * A service node that routes outgoing command packets by destination and makes itself reachable
 * from other processes through an RMI registry entry. Construction builds the registry name from
 * the factory's RMI prefix plus the node name, then creates a ServiceNodeRemoteEnqueueImpl
 * receiver that binds under that name; Close shuts the receiver down once. SendBuffer picks the
 * destination segment for the packet's current step, increments the step count, and then tries
 * three targets in order: a node in the factory's local pool, a cached remote stub, and a fresh
 * registry lookup. A failed cached stub is dropped and the lookup is retried; a failed freshly
 * looked-up stub is also unbound from the registry and reported as an exception.
 */
package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGOutput;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.ServerNotActiveException;
import java.util.Hashtable;

/**
 * RMI-capable service node.
 * Interacts with ServiceNodeRemoteEnqueueImpl to accept network requests and deliver output to the network.
 */

public class ServiceNodeLocalRmiImpl extends ServiceNodeImpl
{
  /**
   * Maps a destination segment to its ServiceNodeRemoteEnqueue stub; entries are added after a
   * successful registry lookup and removed whenever a remote enqueue through them fails.
   */
  private Hashtable cachedNodes = new Hashtable(); // remote service node objects
  private String name = null;
  private String rmiName = null;
  private Registry rmiRegistry = null;
  private byte[] localKey = null;
  private ServiceNodeRemoteEnqueueImpl myRmiReceiver = null;
  /**
   * Set only by Close and never cleared, so SendBuffer rejects every call after the node is
   * closed.
   */
  private boolean closed = false;

  ServiceNodeLocalRmiImpl(String name, ServiceNodeLocalImplFactory factory) throws ServiceNodeClosedException,ServiceNodeException
  {
    this.name = name;
    our_factory = factory;

    // Other nodes are found in SendBuffer with the same prefix-plus-name concatenation, so a node
    // is reachable only if both sides use the same prefix.
    rmiName = new StringBuffer().append(factory.getRmiPrefix()).
                  append(name).toString();

    rmiRegistry = ServiceNodeLocalImplFactory.getRmiRegistry();
    localKey = factory.getLocalKey();   // key for all our locally hosted RMI server objects

    // The registry field is set only here and never changes, so after a successful construction
    // the registry is never null later in this class.
    if (rmiRegistry != null)
    {
      try
      {
        // The receiver binds itself in its constructor; AlreadyBoundException means some object
        // already holds rmiName, and either failure aborts construction as a closed node.
        myRmiReceiver = new ServiceNodeRemoteEnqueueImpl(this, rmiName, localKey);
      }
      catch (AlreadyBoundException e)
      {
        String msg = new StringBuffer().append("failed to create RMI server ").
                         append(rmiName).append("; exception = ").append(e).toString();
        TWGOutput.println(new StringBuffer().append("ServiceNodeLocalRmiImpl.<init>: ").append(msg).toString());
        throw new ServiceNodeClosedException(msg);
      }
      catch (RemoteException e)
      {
        String msg = new StringBuffer().append("failed to create RMI server ").
                         append(rmiName).append("; exception = ").append(e).toString();
        TWGOutput.println(new StringBuffer().append("ServiceNodeLocalRmiImpl.<init>: ").append(msg).toString());
        throw new ServiceNodeClosedException(msg);
      }
    }
    else
    {
      throw new ServiceNodeClosedException("RMI registry not available");
    }
  }

  /**
   * Idempotent: a second call returns true without touching the receiver, which is already null by
   * then; the receiver's Close removes the registry entry.
   */
  public boolean Close() throws ServiceNodeException
  {
    if (!closed)
    {
      closed = true;
      myRmiReceiver.Close();
      myRmiReceiver = null;
    }
    return true;
  }

  public String Name()
  {
    return name;
  }

  String getRmiName()
  {
    return rmiName;
  }

  public boolean SendBuffer(byte[] data,int start,int length) throws ServiceNodeClosedException,ServiceNodeException
  {
    if (closed)
    {
      throw new ServiceNodeClosedException();
    }

    // Update stepnum (step count)
    CmdPacket cmd = new CmdPacket(data,start);
    // The step number counts the "::"-separated segments already consumed, so the loop below skips
    // that many before picking the next one.
    String dest = cmd.ReadASCIIZ(cmd.DestAddrOff());
    int step_num = cmd.StepNum();

    // Path node specific to domain id (remove, increment stepnum, and update cmd packet)
    int next_sep = 0;
    int sep = 0;
    // Example: dest "A::B::C" with step 1 sets sep to 3, the next "::" is found at 4, and dest
    // becomes "B"; with step 0 it becomes "A". If the step exceeds the number of separators, sep
    // stays after the last one, so the final segment is chosen.
    for(int i = 0; i<step_num; i++)
    {
      next_sep = dest.indexOf("::", sep);
      if(next_sep > 0)
        sep = next_sep+2;
    }
    next_sep = dest.indexOf("::",sep);
    if(next_sep < 0)
      dest = dest.substring(sep);
    else
      dest = dest.substring(sep, next_sep);
    // The incremented count is set through cmd before the buffer is handed on, so the next hop
    // selects the following segment.
    step_num++;
    cmd.SetStepNum(step_num);
    // The inherited field is cast to the local factory type because getRmiPrefix is needed for the
    // registry lookup and unbind below.
    ServiceNodeLocalImplFactory our_factory = (ServiceNodeLocalImplFactory) this.our_factory;

    // check if the destination is in our local pool
    ServiceNodeImpl sni = ServiceNodeLocalImplFactory.find(dest);
    // A node in this process takes the buffer straight into its receive queue, with no RMI call.
    if (sni != null)
    {
      sni.EnqueueReceiveBuffer(data,start,length);
      return true;
    }

    // check if the destination is in our list of remote system nodes
    ServiceNodeRemoteEnqueue targetnode;
    targetnode = (ServiceNodeRemoteEnqueue)cachedNodes.get(dest);

    if (targetnode != null)
    {
      try
      {
        // The receiving process compares this key with its own, so both sides need factories
        // holding the same local key.
        targetnode.remoteEnqueue(data,start,length,localKey);
        return true;
      }
      catch (RemoteException e) {}
      catch (ServerNotActiveException e) {}
      catch (ServiceNodeException e) {}
      // Any of the three failures only evicts the cached stub; control falls through to a fresh
      // registry lookup, so the send is retried once.
      cachedNodes.remove(dest);
    }

    // check if the destination is in the RMI registry
    if (rmiRegistry != null)
    {
      Remote stub = null;
      try
      {
        stub = rmiRegistry.lookup(
                 new StringBuffer().append(our_factory.getRmiPrefix()).append(dest).toString());
      }
      catch (NotBoundException e)
      {
        // A name not bound in the registry means no node by that name is reachable, which is
        // reported as a plain false rather than an error.
        return false;
      }
      catch (RemoteException e)
      {
        throw new ServiceNodeException(
                    new StringBuffer().append("RMI registry lookup error: ").append(e).toString());
      }
      if (stub == null)
      {
        return false;
      }
      else
      {
        // A bound object of any other type is ignored and the method ends with false.
        if (stub instanceof ServiceNodeRemoteEnqueue)
        {
          targetnode = (ServiceNodeRemoteEnqueue) stub;
          // Cached before the first send so later packets skip the lookup; the entry is removed
          // again if this send fails.
          cachedNodes.put(dest,targetnode);

          Throwable excep = null;
          try
          {
            targetnode.remoteEnqueue(data,start,length,localKey);
            return true;
          }
          catch (RemoteException e)
          {
            excep = e;
          }
          catch (ServerNotActiveException e)
          {
            excep = e;
          }
          catch (ServiceNodeException e)
          {
            excep = e;
          }

          // Turn dead remote server into a pumpkin
          cachedNodes.remove(dest);
          try
          {
            // Unbinding the failed stub makes later lookups of this destination end with
            // NotBoundException and false instead of reaching the same failing object.
            rmiRegistry.unbind(new StringBuffer().append(our_factory.
                                                           getRmiPrefix()).append(dest).toString());
          }
          catch (RemoteException e2)
          {
            throw new ServiceNodeException(new StringBuffer().append("Error attempting to unbind \"").
                                               append(dest).append("\" after remoteEnqueue error: ").
                                               append(e2).toString());
          }
          catch (NotBoundException e2)
          {
            throw new ServiceNodeException(new StringBuffer().append("Error attempting to unbind \"").
                                               append(dest).append("\" after remoteEnqueue error: ").
                                               append(e2).toString());
          }
          // Reached only after the unbind succeeded; the message carries the original enqueue
          // failure.
          throw new ServiceNodeException(new StringBuffer().append("RMI error from remoteEnqueue \"").
                                             append(dest).append("\": ").append(excep).toString());
        }
      }
    }

    // Reached only when the registry returned an object that is not a ServiceNodeRemoteEnqueue.
    return false;
  }
}
