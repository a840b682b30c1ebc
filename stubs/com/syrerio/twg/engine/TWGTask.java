/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import com.syrerio.twg.log.TWGOutput;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A task known to the server, with the class of its server side. The server starts the task
 * server on first use and activates subtasks on targets through it, and keeps the activations
 * the task server accepted.
 */
public class TWGTask
{
  private static Hashtable tasks = new Hashtable();
  private static long nextId = 1;
  private long oid;
  private String id;
  private String serverClass;
  private TWGTaskServer server = null;
  private Vector activations = new Vector();

  TWGTask(String id, String serverClass)
  {
    this.id = id;
    this.serverClass = serverClass;
  }

  static void register(TWGTask task) throws TWGTaskCreationException
  {
    synchronized (tasks)
    {
      if (tasks.containsKey(task.id))
      {
        throw new TWGTaskCreationException("task " + task.id + " exists");
      }
      task.oid = nextId++;
      tasks.put(task.id, task);
    }
  }

  public static boolean isTaskID(String id)
  {
    return tasks.containsKey(id);
  }

  public static TWGTask findTask(String id)
  {
    return (TWGTask) tasks.get(id);
  }

  /** The registered tasks. */
  public static Vector allTasks()
  {
    return new Vector(tasks.values());
  }

  public String getID()
  {
    return id;
  }

  public long ObjectID()
  {
    return oid;
  }

  /** The activations the task server accepted (return code 0), oldest first. */
  public Vector getActivations()
  {
    return activations;
  }

  /** The task's server, created, activated and started on first use; null when it cannot start. */
  public synchronized TWGTaskServer getServer()
  {
    if (server == null && serverClass != null)
    {
      try
      {
        TWGTaskServer s = (TWGTaskServer) Class.forName(serverClass).newInstance();
        if (s.serverActivate(this))
        {
          server = s;
          new Thread(s, id + " server").start();
        }
      }
      catch (Exception e)
      {
        TWGOutput.println("TWGTask.getServer: " + serverClass + ": " + e);
      }
    }
    return server;
  }

  /** Activates a subtask of this task on the targets; the task server's return code. */
  public int activateSubtask(TWGTaskActivation act)
  {
    TWGTaskServer s = getServer();
    int rc = s == null ? -1 : s.subtaskActivate(act);
    if (rc == 0)
    {
      activations.addElement(act);
    }
    return rc;
  }

  /** Ends the task server. */
  public synchronized void stopServer()
  {
    if (server != null)
    {
      server.serverDeactivate();
      server = null;
    }
  }
}
