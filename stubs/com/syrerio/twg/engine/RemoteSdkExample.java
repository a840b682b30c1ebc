/* Example caller of the remote SDK against TWGHost, the plain stand-in for the outside systems-management framework's server. */
package com.syrerio.twg.engine;

import com.ibm.sysmgt.sdk.remote.AuthenticationFailureException;
import com.ibm.sysmgt.sdk.remote.DirectorEvent;
import com.ibm.sysmgt.sdk.remote.DirectorEventLog;
import com.ibm.sysmgt.sdk.remote.DirectorRemoteSdk;
import com.ibm.sysmgt.sdk.remote.LoginSession;
import com.ibm.sysmgt.sdk.remote.ManagedSystem;
import com.ibm.sysmgt.sdk.remote.Task;
import com.ibm.sysmgt.sdk.remote.TaskActivation;

import java.util.List;
import java.util.Locale;

/**
 * Logs in to the host on this machine (same settings twg.rmi.port and twg.code.base as the
 * host), prints its systems, tasks and events and runs the task taskID on the first system.
 *
 * Usage: RemoteSdkExample user password taskID
 */
public class RemoteSdkExample
{
  public static void main(String[] args) throws Exception
  {
    if (args.length != 3)
    {
      System.err.println("usage: RemoteSdkExample user password taskID");
      System.exit(2);
    }
    LoginSession s = null;
    try
    {
      s = DirectorRemoteSdk.getManager().createLoginSession(args[0], args[1], Locale.getDefault());
    }
    catch (AuthenticationFailureException e)
    {
      System.out.println("EXAMPLE login refused: " + e);
      System.exit(1);
    }
    List systems = ManagedSystem.getAllSystems(s);
    System.out.println("EXAMPLE systems: " + systems);
    List tasks = Task.getAllTasks(s);
    Task run = null;
    for (int i = 0; i < tasks.size(); i++)
    {
      Task t = (Task) tasks.get(i);
      System.out.println("EXAMPLE task: " + t.getOid() + " " + t.getLabel());
      if (t.getIdString().equals(args[2]))
      {
        run = t;
      }
    }
    List events = new DirectorEventLog().getAllEvents(s);
    for (int i = 0; i < events.size(); i++)
    {
      DirectorEvent e = (DirectorEvent) events.get(i);
      System.out.println("EXAMPLE event: " + e.getDate() + " " + e.getSenderName() + " " + e.getSeverity() + " " + e.getEventType() + ": " + e.getText());
    }
    if (run == null)
    {
      System.out.println("EXAMPLE no task " + args[2]);
      System.exit(1);
    }
    TaskActivation ta = run.activate(s, (ManagedSystem) systems.get(0));
    System.out.println("EXAMPLE ran " + run.getLabel() + ": " + ta + (ta == null ? "" : ", status " + ta.getStatus(s)));
    System.exit(ta == null ? 1 : 0);
  }
}
