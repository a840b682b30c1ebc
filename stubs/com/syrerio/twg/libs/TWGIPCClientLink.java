/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.ServerNotActiveException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Client link of a ServiceNodeRemoteImplFactory to the server's service nodes. This stand-in
 * carries every link kind over the RMI registry of this machine (ServiceNodeLocalImplFactory),
 * so the host must be this machine. Each node created on the link gets an RMI entry that hands
 * what arrives to the factory; sent packets go to the entry of their destination node.
 */
public class TWGIPCClientLink
{
  private ServiceNodeRemoteImplFactory factory;
  private ServiceNodeLocalImplFactory local = new ServiceNodeLocalImplFactory();
  private Hashtable receivers = new Hashtable();
  private String userId;
  private String host;
  private int timeout = 0;

  public TWGIPCClientLink(String link_class, String link_init_string, String host, String user_id, String password,
                          ServiceNodeRemoteImplFactory factory)
    throws IOException, TWGInitParmException, TWGLinkNotSupportedException, TWGBadUserIDException, TWGBadPasswordException, UnknownHostException
  {
    if (link_class == null || host == null)
    {
      throw new TWGInitParmException("link class and host are required");
    }
    if (!InetAddress.getByName(host).isLoopbackAddress())
    {
      throw new UnknownHostException(host + ": this link reaches only this machine");
    }
    if (user_id == null || user_id.length() == 0)
    {
      throw new TWGBadUserIDException();
    }
    if (password == null)
    {
      throw new TWGBadPasswordException();
    }
    if (ServiceNodeLocalImplFactory.getRmiRegistry() == null)
    {
      throw new IOException("RMI registry not available");
    }
    this.factory = factory;
    this.host = host;
    this.userId = user_id;
  }

  private Registry registry() throws IOException
  {
    Registry r = ServiceNodeLocalImplFactory.getRmiRegistry();
    if (r == null)
    {
      throw new IOException("RMI registry not available");
    }
    return r;
  }

  public String CreateServiceNode(String name) throws IOException, InterruptedException
  {
    if (name == null)
    {
      name = ServiceNodeLocalImplFactory.CreateName();
    }
    Receiver rcv = new Receiver(name);
    try
    {
      registry().bind(local.getRmiPrefix() + name, rcv);
    }
    catch (java.rmi.AlreadyBoundException e)
    {
      UnicastRemoteObject.unexportObject(rcv, true);
      return null;
    }
    receivers.put(name, rcv);
    return name;
  }

  public boolean DeleteServiceNode(String name) throws IOException, InterruptedException
  {
    Receiver rcv = (Receiver) receivers.remove(name);
    if (rcv == null)
    {
      return false;
    }
    try
    {
      registry().unbind(local.getRmiPrefix() + name);
    }
    catch (NotBoundException e)
    {
    }
    try
    {
      UnicastRemoteObject.unexportObject(rcv, true);
    }
    catch (NoSuchObjectException e)
    {
    }
    return true;
  }

  public boolean ConnectionActive(String name) throws IOException, InterruptedException
  {
    return receivers.containsKey(name);
  }

  /** Sends a packet to the node named by the last hop of its destination. */
  public void EnqueueDataSend(byte[] buf, int start, int length) throws IOException
  {
    CmdPacket pkt = new CmdPacket(buf, start);
    String dest = pkt.ReadASCIIZ(pkt.DestAddrOff());
    int sep = dest.lastIndexOf("::");
    if (sep >= 0)
    {
      dest = dest.substring(sep + 2);
    }
    pkt.SetStepNum(pkt.PathLength());
    Remote target;
    try
    {
      target = registry().lookup(local.getRmiPrefix() + dest);
    }
    catch (NotBoundException e)
    {
      target = null;
    }
    if (target instanceof ServiceNodeRemoteEnqueue)
    {
      try
      {
        ((ServiceNodeRemoteEnqueue) target).remoteEnqueue(buf, start, length, local.getLocalKey());
        return;
      }
      catch (ServiceNodeClosedException e)
      {
      }
      catch (ServerNotActiveException e)
      {
      }
    }
    if ((pkt.Flags() & CmdPacket.FLAG_REPLY) == 0)
    {
      // tell the sending node that its command cannot be delivered
      String from = pkt.ReadASCIIZ(IntelByteBuffer.ReadSHORT(buf, start + 16));
      byte[] fromZ = IntelByteBuffer.ASCIIZBytes(from);
      byte[] fail = new byte[9 + fromZ.length];
      IntelByteBuffer.WriteLONG(fail, pkt.CommandID(), 1);
      IntelByteBuffer.WriteLONG(fail, Command.CMDRET_SEND_FAILED, 5);
      System.arraycopy(fromZ, 0, fail, 9, fromZ.length);
      try
      {
        factory.DeliverCmdFail(fail, 0, fail.length);
      }
      catch (ServiceNodeClosedException e)
      {
      }
    }
  }

  public void SetGlobalTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  public int GetGlobalTimeout(String dest, int timeout) throws IOException, InterruptedException
  {
    return this.timeout > 0 ? this.timeout : timeout;
  }

  public String getUserId()
  {
    return userId;
  }

  public String LocalSystemName() throws IOException, InterruptedException
  {
    return InetAddress.getByName(host).getHostName();
  }

  public byte[] GetMACAddress() throws IOException, InterruptedException
  {
    return new byte[6];
  }

  public byte[] GetUniqueID() throws IOException, InterruptedException
  {
    try
    {
      return local.LocalUniqueID();
    }
    catch (ServiceNodeException e)
    {
      throw new IOException(e.toString());
    }
  }

  public int GetFeatureFlags() throws IOException, InterruptedException
  {
    return 0;
  }

  public void Shutdown()
  {
    for (Enumeration e = receivers.keys(); e.hasMoreElements(); )
    {
      try
      {
        DeleteServiceNode((String) e.nextElement());
      }
      catch (Exception x)
      {
      }
    }
  }

  /** RMI entry of one node on this link. */
  private class Receiver extends UnicastRemoteObject implements ServiceNodeRemoteEnqueue
  {
    private String name;

    Receiver(String name) throws RemoteException
    {
      this.name = name;
    }

    public void remoteEnqueue(byte[] data, int start, int length, byte[] key)
      throws ServiceNodeClosedException, RemoteException, ServerNotActiveException
    {
      if (!java.util.Arrays.equals(key, local.getLocalKey()))
      {
        throw new RemoteException("RMI client failed authentication");
      }
      factory.DeliverBuffer(data, start, length);
    }
  }
}
