/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import java.util.Date;

/**
 * One activation of a subtask on its targets (client objects such as TWGLocalManagedObject).
 */
public class TWGTaskActivation
{
  private static long nextId = 1;
  private long id;
  private TWGTask subtask;
  private Clients clients;
  private Date date = new Date();

  public TWGTaskActivation(String subtaskID, Object[] targets)
  {
    synchronized (TWGTaskActivation.class)
    {
      id = nextId++;
    }
    subtask = new TWGTask(subtaskID, null);
    clients = new Clients(targets);
  }

  public long ObjectID() throws InvalidObjectIDException
  {
    return id;
  }

  public long getServerActID()
  {
    return id;
  }

  /** When the activation was made. */
  public Date getDate()
  {
    return date;
  }

  public TWGTask getSubtask()
  {
    return subtask;
  }

  public Clients getClients()
  {
    return clients;
  }

  /** The targets of an activation. */
  public static class Clients
  {
    private Object[] all;

    Clients(Object[] all)
    {
      this.all = all;
    }

    public Object[] getAllClients()
    {
      return all;
    }
  }
}
