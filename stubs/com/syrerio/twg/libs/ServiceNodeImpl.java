/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Transport of one service node: sends packets (SendBuffer, by the subclass), receives them
 * into a queue, hands replies to the sender waiting for them and forwards packets whose
 * destination path has hops left.
 */
public abstract class ServiceNodeImpl
{
  protected ServiceNodeImplFactory our_factory;
  private LinkedList queue = new LinkedList();
  private Hashtable pending = new Hashtable();
  private volatile boolean dead = false;
  private static long nextId = 1;

  public abstract boolean Close() throws ServiceNodeException;

  public abstract String Name();

  public abstract boolean SendBuffer(byte[] data, int start, int length) throws ServiceNodeClosedException, ServiceNodeException;

  public boolean EnqueueReceiveBuffer(byte[] data, int start, int length) throws ServiceNodeClosedException
  {
    if (dead)
    {
      throw new ServiceNodeClosedException();
    }
    byte[] copy = new byte[length];
    System.arraycopy(data, start, copy, 0, length);
    CmdPacket pkt = new CmdPacket(copy, 0);
    if ((pkt.Flags() & CmdPacket.FLAG_REPLY) != 0)
    {
      synchronized (pending)
      {
        Command cmd = (Command) pending.remove(new Long(pkt.CommandID()));
        if (cmd != null)
        {
          cmd.FromPacket(copy, 0);
          cmd.replied = true;
          pending.notifyAll();
        }
      }
      return true;
    }
    if (pkt.StepNum() < pkt.PathLength())
    {
      // more hops to go: this node relays the packet
      try
      {
        return SendBuffer(copy, 0, length);
      }
      catch (ServiceNodeClosedException e)
      {
        throw e;
      }
      catch (ServiceNodeException e)
      {
        return false;
      }
    }
    synchronized (queue)
    {
      queue.addLast(copy);
      queue.notifyAll();
    }
    return true;
  }

  public boolean EnqueueCommandFail(long cmdId, long rc)
  {
    synchronized (pending)
    {
      Command cmd = (Command) pending.remove(new Long(cmdId));
      if (cmd == null)
      {
        return false;
      }
      cmd.SetReturnCode(rc);
      cmd.replied = true;
      pending.notifyAll();
    }
    return true;
  }

  public void EnqueueServiceNodeDeath()
  {
    dead = true;
    synchronized (queue)
    {
      queue.notifyAll();
    }
    synchronized (pending)
    {
      pending.notifyAll();
    }
  }

  boolean IsDead()
  {
    return dead;
  }

  /** Next received command packet; null once the node is closed. */
  byte[] NextCommand() throws InterruptedException
  {
    synchronized (queue)
    {
      while (queue.isEmpty() && !dead)
      {
        queue.wait();
      }
      return dead ? null : (byte[]) queue.removeFirst();
    }
  }

  /**
   * Sends a command; with wait, blocks until its reply (output parms and return code) arrives
   * or the command's timeout passes. Returns false when the command could not be delivered.
   */
  boolean Send(Command cmd, boolean wait) throws ServiceNodeClosedException, ServiceNodeException, InterruptedException
  {
    if (dead)
    {
      throw new ServiceNodeClosedException();
    }
    synchronized (ServiceNodeImpl.class)
    {
      cmd.id = nextId++;
    }
    cmd.SetReturnAddress(Name());
    cmd.replied = false;
    if (wait)
    {
      cmd.flags &= ~CmdPacket.FLAG_ASYNCH;
    }
    else
    {
      cmd.flags |= CmdPacket.FLAG_ASYNCH;
    }
    byte[] pkt = cmd.ToPacket(false);
    Long key = new Long(cmd.id);
    if (wait)
    {
      pending.put(key, cmd);
    }
    boolean sent = false;
    try
    {
      sent = SendBuffer(pkt, 0, pkt.length);
    }
    finally
    {
      if (!sent)
      {
        pending.remove(key);
      }
    }
    if (!sent)
    {
      cmd.SetReturnCode(Command.CMDRET_SEND_FAILED);
      return false;
    }
    if (!wait)
    {
      return true;
    }
    long timeout = cmd.TimeOut() > 0 ? cmd.TimeOut() : 120000;
    long end = System.currentTimeMillis() + timeout;
    synchronized (pending)
    {
      long left;
      while (!cmd.replied && !dead && (left = end - System.currentTimeMillis()) > 0)
      {
        pending.wait(left);
      }
      if (cmd.replied)
      {
        return true;
      }
      pending.remove(key);
    }
    if (dead)
    {
      throw new ServiceNodeClosedException();
    }
    cmd.SetReturnCode(Command.CMDRET_SEND_TIMEOUT);
    return false;
  }

  /** Sends the reply of a received command back to its return address. */
  boolean Reply(Command cmd) throws ServiceNodeException
  {
    byte[] pkt = cmd.ToPacket(true);
    return SendBuffer(pkt, 0, pkt.length);
  }
}
