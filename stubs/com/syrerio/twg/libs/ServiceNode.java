/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import com.syrerio.twg.log.TWGOutput;

/**
 * A named end point that sends commands to other service nodes and processes the commands
 * sent to it. Its transport comes from the service node factory of the process (a
 * ServiceNodeLocalImplFactory unless another one is set). A node without a name gets one made
 * up; a node is created by Create() or on first use.
 */
public class ServiceNode
{
  private static ServiceNodeImplFactory factory = null;

  private String name;
  private ServiceNodeImpl impl = null;
  private CommandReceivedListener defaultListener = null;

  public ServiceNode() throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException
  {
    this(null, true);
  }

  /**
   * @param name the node's name, null for a made-up one
   * @param createNow whether the node is created at once rather than by Create() or first use
   */
  public ServiceNode(String name, boolean createNow) throws BadServiceNodeImplException, ServiceNodeClosedException, ServiceNodeException
  {
    this.name = name;
    if (createNow)
    {
      Create();
    }
  }

  public static synchronized void SetServiceNodeFactory(ServiceNodeImplFactory f)
  {
    factory = f;
  }

  public static synchronized ServiceNodeImplFactory GetServiceNodeFactory()
  {
    return factory;
  }

  private static synchronized ServiceNodeImplFactory Factory()
  {
    if (factory == null)
    {
      factory = new ServiceNodeLocalImplFactory();
    }
    return factory;
  }

  /** Creates the node; true once it exists. */
  public synchronized boolean Create() throws ServiceNodeClosedException, ServiceNodeException
  {
    if (impl == null)
    {
      impl = Factory().CreateServiceNode(name);
      if (impl == null)
      {
        throw new BadServiceNodeImplException("no service node implementation");
      }
      name = impl.Name();
    }
    return true;
  }

  private ServiceNodeImpl Impl() throws ServiceNodeClosedException, ServiceNodeException
  {
    Create();
    return impl;
  }

  public String Name()
  {
    return name;
  }

  public boolean Close() throws ServiceNodeException
  {
    ServiceNodeImpl i;
    synchronized (this)
    {
      i = impl;
    }
    if (i != null && !i.IsDead())
    {
      i.EnqueueServiceNodeDeath();
      i.Close();
      if (i.our_factory != null)
      {
        i.our_factory.NodeClosed(i);
      }
    }
    return true;
  }

  public void RegisterAsServiceBase() throws ServiceNodeException
  {
    Factory().RegisterAsServiceBase();
  }

  public static byte[] LocalUniqueID() throws ServiceNodeException
  {
    return Factory().LocalUniqueID();
  }

  public void RegisterDefaultCommandListener(CommandReceivedListener l)
  {
    defaultListener = l;
  }

  public void DeregisterDefaultCommandListener()
  {
    defaultListener = null;
  }

  /** Sends the command and waits for its reply; false when it could not be delivered or timed out. */
  public boolean SendCommand(Command cmd) throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
  {
    return Impl().Send(cmd, true);
  }

  /** Sends the command without waiting for a reply. */
  public boolean SendAsynchCommand(Command cmd) throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
  {
    return Impl().Send(cmd, false);
  }

  /** Sends the reply of a command received earlier. */
  public boolean SendPostponedReply(Command cmd) throws ServiceNodeClosedException, ServiceNodeException
  {
    return Impl().Reply(cmd);
  }

  public boolean EnqueueReceiveBuffer(byte[] data, int start, int length) throws ServiceNodeClosedException
  {
    ServiceNodeImpl i;
    synchronized (this)
    {
      i = impl;
    }
    if (i == null)
    {
      throw new ServiceNodeClosedException();
    }
    return i.EnqueueReceiveBuffer(data, start, length);
  }

  /**
   * Handles one received command; the default hands it to the registered listener. Returning
   * false ends ProcessCommands.
   */
  public boolean CommandReceived(Command cmd)
  {
    CommandReceivedListener l = defaultListener;
    if (l == null)
    {
      cmd.SetReturnCode(Command.CMDRET_SERVICEFAILED);
      return true;
    }
    return l.CommandReceived(this, cmd);
  }

  /**
   * Receives commands, hands each to CommandReceived and sends its reply, until a handler
   * returns false or the node is closed.
   */
  public void ProcessCommands() throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
  {
    ServiceNodeImpl i = Impl();
    while (true)
    {
      byte[] pkt = i.NextCommand();
      if (pkt == null)
      {
        return;
      }
      Command cmd = new Command(0);
      cmd.FromPacket(pkt, 0);
      boolean more = CommandReceived(cmd);
      if ((cmd.flags & CmdPacket.FLAG_ASYNCH) == 0 && !i.IsDead())
      {
        try
        {
          i.Reply(cmd);
        }
        catch (ServiceNodeException e)
        {
          TWGOutput.println("ServiceNode.ProcessCommands: reply to " + cmd.ReturnAddress() + " failed: " + e);
        }
      }
      if (!more)
      {
        return;
      }
    }
  }
}
