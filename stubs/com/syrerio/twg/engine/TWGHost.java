/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.engine;

import com.syrerio.twg.alertmgr.SendEvent;
import com.syrerio.twg.alertmgr.TWGPublishCommand;
import com.syrerio.twg.console.TWGTaskFrame;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGStringArray;
import com.syrerio.twg.log.TWGOutput;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Example that plays the management server and console for one extension on this machine:
 * service nodes TWGServer (answers 8241 and attribute requests), TWGAlertServer (keeps and
 * prints published event types and events), DirectorRemoteSdk (the remote SDK service,
 * RemoteSdkServer) and LOCAL_SYSTEM (the path to the local system's service nodes); it loads
 * the extension, starts the task's server, activates the subtask on the local system and opens
 * the task's console frame on it. It ends when the frame closes. Service node classes named
 * after the frame class are started as the local system's agent starts its subagents.
 *
 * Usage: TWGHost extensionClass taskID subtaskID frameClass [subagentClass ...]
 */
public class TWGHost
{
  public static final String LOCAL_SYSTEM = "LocalSystem";
  public static final String LOCAL_LABEL = "localhost";
  public static final long LOCAL_MOID = 1;
  public static final long PING_CODE = 8241;

  /** Publications and events received by TWGAlertServer. */
  public static final Vector alerts = new Vector();

  /** The subtask the console activates, by task ID. */
  private static final Hashtable subtasks = new Hashtable();

  /** Starts the server's service nodes and the console's object of the local system. */
  public static void startServerNodes() throws Exception
  {
    new ServiceNode(LOCAL_SYSTEM, true);
    new TWGConManagedObject(LOCAL_MOID, "NativeManagedObject", 1, false);
    serve(new ServiceNode(RemoteSdkServer.NODE, true), new RemoteSdkServer());
    serve(new ServiceNode(TWGGetAttributeCommand.SERVER_NODE, true), new CommandReceivedListener()
    {
      public boolean CommandReceived(ServiceNode sn, Command cmd)
      {
        cmd.SetReturnCode(1);
        try
        {
          if (cmd.CommandCode() == PING_CODE)
          {
            cmd.SetReturnCode(0);
          }
          else if (cmd.CommandCode() == TWGGetAttributeCommand.GET_ATTRIBUTE_CODE
                   && IntelByteBuffer.ReadLong64(cmd.InputParm(0), 0) == LOCAL_MOID
                   && new String(cmd.InputParm(1)).equals("MO.IPaddrs"))
          {
            cmd.AddObjectAsOutputParm(new TWGStringArray(new String[] { "127.0.0.1" }));
            cmd.SetReturnCode(0);
          }
        }
        catch (Exception e)
        {
          TWGOutput.println("TWGServer: " + e);
        }
        return true;
      }
    });
    serve(new ServiceNode(SendEvent.ALERT_SERVER, true), new CommandReceivedListener()
    {
      public boolean CommandReceived(ServiceNode sn, Command cmd)
      {
        try
        {
          if (cmd.CommandCode() == TWGPublishCommand.PUBLISH_COMMAND_CODE || cmd.CommandCode() == SendEvent.EVENT_COMMAND_CODE)
          {
            Object alert = cmd.GetObjectFromInputParm(0);
            synchronized (alerts)
            {
              alerts.addElement(alert);
              alerts.notifyAll();
            }
            TWGOutput.println("TWGAlertServer: " + alert);
          }
        }
        catch (Exception e)
        {
          TWGOutput.println("TWGAlertServer: " + e);
        }
        return true;
      }
    });
  }

  /** Loads the extension as the server does at its start; the console runs the task taskID as its subtask subtaskID. */
  public static TWGExtension startExtension(String extensionClass, String taskID, String subtaskID) throws Exception
  {
    TWGExtension ext = (TWGExtension) Class.forName(extensionClass).newInstance();
    ext.InitClassRegistration();
    ext.InitClassInstances();
    ext.InitCompletion();
    subtasks.put(taskID, subtaskID);
    return ext;
  }

  /** Activates the task's subtask on the local system as the console does; null when the console has no subtask of it. */
  public static TWGTaskActivation activate(TWGTask task)
  {
    String subtask = (String) subtasks.get(task.getID());
    if (subtask == null)
    {
      return null;
    }
    TWGTaskActivation act = new TWGTaskActivation(subtask, new Object[] { new TWGLocalManagedObject(LOCAL_LABEL, LOCAL_SYSTEM) });
    TWGOutput.println("TWGHost: subtask " + subtask + " activated, rc = " + task.activateSubtask(act));
    return act;
  }

  private static void serve(final ServiceNode sn, CommandReceivedListener l)
  {
    sn.RegisterDefaultCommandListener(l);
    Thread t = new Thread(sn.Name())
    {
      public void run()
      {
        try
        {
          sn.ProcessCommands();
        }
        catch (Exception e)
        {
          TWGOutput.println(sn.Name() + ": " + e);
        }
      }
    };
    t.setDaemon(true);
    t.start();
  }

  public static void main(String[] args) throws Exception
  {
    if (args.length < 4)
    {
      System.err.println("usage: TWGHost extensionClass taskID subtaskID frameClass [subagentClass ...]");
      System.exit(2);
    }
    startServerNodes();
    for (int i = 4; i < args.length; i++)
    {
      Class.forName(args[i]).newInstance();
    }

    final TWGExtension ext = startExtension(args[0], args[1], args[2]);

    final TWGTask task = TWGTask.findTask(args[1]);
    if (task == null || task.getServer() == null)
    {
      System.err.println("task " + args[1] + " did not start");
      System.exit(1);
    }
    final TWGTaskActivation act = activate(task);

    final TWGTaskFrame frame = (TWGTaskFrame) Class.forName(args[3]).newInstance();
    frame.addWindowListener(new WindowAdapter()
    {
      public void windowClosed(WindowEvent e)
      {
        task.getServer().subtaskDeactivate(act);
        task.stopServer();
        try
        {
          ext.TermBegin();
          ext.TermComplete();
        }
        catch (TWGExtensionTermException x)
        {
          TWGOutput.println("TWGHost: " + x);
        }
        System.exit(0);
      }
    });
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          if (!frame.open(new TWGTaskActivator(act.ObjectID(), LOCAL_MOID, "localhost: RAID")))
          {
            frame.dispose();
          }
        }
        catch (InvalidObjectIDException e)
        {
          frame.dispose();
        }
      }
    });
  }
}
