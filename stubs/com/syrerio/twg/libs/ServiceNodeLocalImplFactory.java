/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGOutput;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMISocketFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Hashtable;

/**
 * Factory of the service nodes of this machine. Nodes of one process find each other in a
 * pool; nodes of other processes through an RMI registry on 127.0.0.1, port from the setting
 * twg.rmi.port (default 1099), where each node is bound as "SN:" plus its name. The first
 * process that needs the registry starts it. A key shared through a file in the temp data
 * directory (TWGEnvironment) guards the nodes' RMI entries.
 */
public class ServiceNodeLocalImplFactory extends ServiceNodeImplFactory
{
  public static final String RMI_PORT_PROPERTY = "twg.rmi.port";
  private static final String KEY_FILE = "sn.key";
  private static Hashtable pool = new Hashtable();
  private static Registry rmiRegistry = null;
  private static byte[] localKey = null;
  private static int unnamed = 0;

  public ServiceNodeLocalImplFactory()
  {
  }

  public ServiceNodeImpl CreateServiceNode(String name) throws ServiceNodeClosedException, ServiceNodeException
  {
    if (name == null)
    {
      name = CreateName();
    }
    ServiceNodeLocalRmiImpl impl = new ServiceNodeLocalRmiImpl(name, this);
    pool.put(name, impl);
    return impl;
  }

  /** A name for a node created without one, unique on this machine. */
  static synchronized String CreateName()
  {
    return "SN" + Long.toHexString(new SecureRandom().nextLong() & 0xffffffffffffL) + "_" + (++unnamed);
  }

  void NodeClosed(ServiceNodeImpl impl)
  {
    if (pool.get(impl.Name()) == impl)
    {
      pool.remove(impl.Name());
    }
  }

  static ServiceNodeImpl find(String name)
  {
    return (ServiceNodeImpl) pool.get(name);
  }

  String getRmiPrefix()
  {
    return "SN:";
  }

  synchronized byte[] getLocalKey()
  {
    if (localKey == null)
    {
      File dir = new File(TWGEnvironment.getTempDataDirectory());
      dir.mkdirs();
      File f = new File(dir, KEY_FILE);
      byte[] key = new byte[16];
      try
      {
        FileInputStream in = new FileInputStream(f);
        int n = in.read(key);
        in.close();
        if (n != key.length)
        {
          throw new IOException("short key file");
        }
      }
      catch (IOException e)
      {
        new SecureRandom().nextBytes(key);
        try
        {
          FileOutputStream out = new FileOutputStream(f);
          out.write(key);
          out.close();
        }
        catch (IOException e2)
        {
          TWGOutput.println("ServiceNodeLocalImplFactory: cannot write key file " + f + ": " + e2);
        }
      }
      localKey = key;
    }
    return localKey;
  }

  /**
   * The RMI registry of this machine, started in this process when none answers; null when it
   * can be neither reached nor started.
   */
  public static synchronized Registry getRmiRegistry()
  {
    if (rmiRegistry == null)
    {
      if (System.getProperty("java.rmi.server.hostname") == null)
      {
        System.setProperty("java.rmi.server.hostname", "127.0.0.1");
      }
      try
      {
        if (RMISocketFactory.getSocketFactory() == null)
        {
          RMISocketFactory.setSocketFactory(new LoopbackSocketFactory());
        }
      }
      catch (IOException e)
      {
        TWGOutput.println("ServiceNodeLocalImplFactory: socket factory: " + e);
      }
      int port = Integer.getInteger(RMI_PORT_PROPERTY, 1099).intValue();
      for (int attempt = 0; attempt < 2 && rmiRegistry == null; attempt++)
      {
        try
        {
          Registry r = LocateRegistry.getRegistry("127.0.0.1", port);
          r.list();
          rmiRegistry = r;
        }
        catch (RemoteException e)
        {
          try
          {
            rmiRegistry = LocateRegistry.createRegistry(port);
            TWGOutput.println("ServiceNodeLocalImplFactory: started RMI registry on port " + port);
          }
          catch (RemoteException e2)
          {
            TWGOutput.println("ServiceNodeLocalImplFactory: no RMI registry on port " + port + ": " + e2);
          }
        }
      }
    }
    return rmiRegistry;
  }

  /** Eight bytes that name this machine. */
  public byte[] LocalUniqueID() throws ServiceNodeException
  {
    try
    {
      String host = InetAddress.getLocalHost().getHostName();
      byte[] d = MessageDigest.getInstance("MD5").digest(host.getBytes("UTF-8"));
      byte[] id = new byte[8];
      System.arraycopy(d, 0, id, 0, 8);
      return id;
    }
    catch (Exception e)
    {
      throw new ServiceNodeException(e.toString());
    }
  }

  /** Nothing to register: the nodes of this machine are reached through the RMI registry. */
  public void RegisterAsServiceBase()
  {
  }

  /** RMI sockets of this process stay on the loopback address. */
  private static class LoopbackSocketFactory extends RMISocketFactory
  {
    public Socket createSocket(String host, int port) throws IOException
    {
      return new Socket(InetAddress.getLoopbackAddress(), port);
    }

    public ServerSocket createServerSocket(int port) throws IOException
    {
      return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }
  }
}
