/* Plain stand-in for the outside systems-management framework: its server's remote SDK service, written from the SDK's callers in this project alone. */
package com.syrerio.twg.engine;

import com.ibm.sysmgt.sdk.remote.Attribute;
import com.ibm.sysmgt.sdk.remote.CompositeStatus;
import com.ibm.sysmgt.sdk.remote.DirectorEvent;
import com.ibm.sysmgt.sdk.remote.DirectorServer;
import com.ibm.sysmgt.sdk.remote.Fault;
import com.ibm.sysmgt.sdk.remote.ManagedGroup;
import com.ibm.sysmgt.sdk.remote.ManagedSystem;
import com.ibm.sysmgt.sdk.remote.Parameter;
import com.ibm.sysmgt.sdk.remote.RemoteSdkCommand;
import com.ibm.sysmgt.sdk.remote.RemoteSdkConstants;
import com.ibm.sysmgt.sdk.remote.Response;
import com.ibm.sysmgt.sdk.remote.Task;
import com.ibm.sysmgt.sdk.remote.TaskActivation;
import com.ibm.sysmgt.sdk.remote.TaskTarget;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.alertmgr.TWGDetail;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.CommandReceivedListener;
import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.TWGBoolean;
import com.syrerio.twg.libs.TWGLong;
import com.syrerio.twg.libs.TWGString;
import com.syrerio.twg.libs.TWGVersion;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * The host's service node DirectorRemoteSdk: answers the remote SDK's commands (a target, a
 * method and its parameters, answered by a Response in output parm 0) from what the host
 * holds: one system (this machine, TWGHost.LOCAL_MOID,
 * its console object and unique id), one group of all systems, the registered tasks (TWGTask),
 * the activations their servers accepted, and the events TWGAlertServer received. It holds no
 * thresholds, processes, hardware status or event filters. ValidateLogin accepts only the
 * account of the setting twg.sdk.account (user:password), none without it; other calls are
 * answered only for service nodes that logged in. An unknown target or method, or parameters
 * of the wrong kind, get the SDK's return codes.
 */
public class RemoteSdkServer implements CommandReceivedListener
{
  public static final String NODE = "DirectorRemoteSdk";
  public static final String ACCOUNT_PROPERTY = "twg.sdk.account";
  public static final long GROUP_OID = TWGHost.LOCAL_MOID + 1;

  /** Each target with its methods. */
  private static final String[][] API = {
    { "Server", "ValidateLogin", "IsServerActive", "GetOperatingSystemName", "GetProductName", "GetProductVersion",
      "GetAllSystems", "GetSystemByOid", "GetSystemsByAttribute", "GetSystemAttributes", "CalculateMOCompositeStatus",
      "GetAllGroups", "GetGroupByOid", "GetAllSystemsAndDevicesGroup", "GetGroupMembers", "CalculateGroupStatus" },
    { "Event", "GetAllEvents", "GetEventsUsingFilter", "GetEventsForSystem", "GetEventsForSystemUsingFilter",
      "GetEventDetails", "GetAllEventFilters" },
    { "Task", "GetAllNonInteractiveTasks", "GetAllInteractiveTasks", "GetBothTasks", "GetNonInteractiveTasksForSystem",
      "GetNonInteractiveTasksForGroup", "RunTask", "GetAllTaskActivations", "GetAllTaskActivationsBySystem",
      "GetLogData", "RemoveTaskActivation", "GetTaskActivationsStatus" },
    { "HardwareStatus", "GetEventsForSystem" },
    { "Threshold", "getAllThresholds", "getAllThresholdsForSystem", "getAllThresholdsForGroup", "enableThreshold",
      "disableThreshold", "getCurrentValueAndAlertStateForSystem" },
    { "Process", "GetAllProcesses", "TerminateProcess", "FindById" } };

  private Vector loggedIn = new Vector();

  public boolean CommandReceived(ServiceNode sn, Command cmd)
  {
    try
    {
      String target = RemoteSdkCommand.getApiName(cmd);
      String method = RemoteSdkCommand.getMethodName(cmd);
      Vector methods = methods(target);
      if (methods.isEmpty())
      {
        cmd.SetReturnCode(RemoteSdkConstants.RETURN_CODE_SERVICE_NOT_FOUND);
      }
      else if (!methods.contains(method))
      {
        cmd.SetReturnCode(RemoteSdkConstants.RETURN_CODE_ACTION_NOT_FOUND);
      }
      else
      {
        Object value = answer(cmd.ReturnAddress(), target + "." + method, RemoteSdkCommand.getMethodParms(cmd));
        cmd.AddObjectAsOutputParm(value instanceof Fault ? new Response((Fault) value) : new Response(new Parameter(value)));
      }
    }
    catch (Exception e)
    {
      cmd.SetReturnCode(RemoteSdkConstants.RETURN_CODE_INVALID_PARMS);
    }
    return true;
  }

  /** The methods of a target; empty for an unknown one. */
  private static Vector methods(String target)
  {
    Vector v = new Vector();
    for (int i = 0; i < API.length; i++)
    {
      if (API[i][0].equals(target))
      {
        v.addAll(Arrays.asList(API[i]).subList(1, API[i].length));
      }
    }
    return v;
  }

  /** The value of one call, or a Fault. */
  private Object answer(String from, String call, Vector p) throws Exception
  {
    if (call.equals("Server.ValidateLogin"))
    {
      String account = System.getProperty(ACCOUNT_PROPERTY, "");
      int sep = account.indexOf(':');
      boolean ok = sep > 0 && account.substring(0, sep).equals(p.get(0)) && account.substring(sep + 1).equals(p.get(1));
      if (ok)
      {
        loggedIn.addElement(from);
      }
      return new Integer(ok ? DirectorServer.VALID_USERID_PASSWORD : DirectorServer.INVALID_USERID);
    }
    if (!loggedIn.contains(from))
    {
      return new Fault("not logged in");
    }
    Object arg = p.isEmpty() ? null : p.get(0);
    boolean local = arg instanceof TaskTarget && ((TaskTarget) arg).getOid() == TWGHost.LOCAL_MOID;
    boolean group = arg instanceof ManagedGroup && ((ManagedGroup) arg).getOid() == GROUP_OID;
    switch (call)
    {
      case "Server.IsServerActive":
        return Boolean.TRUE;
      case "Server.GetOperatingSystemName":
        return System.getProperty("os.name");
      case "Server.GetProductName":
        return "framework host stand-in";
      case "Server.GetProductVersion":
        return TWGVersion.getVersionMajor() + "." + TWGVersion.getVersionMinor();
      case "Server.GetAllSystems":
        return systems();
      case "Server.GetGroupMembers":
        return ((Long) arg).longValue() == GROUP_OID ? (Object) systems() : new Fault("no group " + arg);
      case "Server.GetSystemByOid":
        return ((Long) arg).longValue() == TWGHost.LOCAL_MOID ? localSystem() : null;
      case "Server.GetSystemsByAttribute":
        return matches(attributes(), (Map) arg) ? systems() : new Vector();
      case "Server.GetSystemAttributes":
        return local ? attributes() : new Fault("no system " + arg);
      case "Server.CalculateMOCompositeStatus":
        return ((Long) arg).longValue() == TWGHost.LOCAL_MOID ? (Object) status() : new Fault("no system " + arg);
      case "Server.CalculateGroupStatus":
        return ((Long) arg).longValue() == GROUP_OID ? (Object) status() : new Fault("no group " + arg);
      case "Server.GetAllGroups":
        return new Vector(Arrays.asList(new Object[] { allGroup() }));
      case "Server.GetGroupByOid":
        return ((Long) arg).longValue() == GROUP_OID ? allGroup() : null;
      case "Server.GetAllSystemsAndDevicesGroup":
        return allGroup();
      case "Event.GetAllEvents":
        return events(false);
      case "Event.GetEventsForSystem":
        return local ? events(true) : new Vector();
      case "Event.GetEventsUsingFilter":
      case "Event.GetEventsForSystemUsingFilter":
        return new Fault("no event filter " + arg);
      case "Event.GetEventDetails":
        TWGBaseEvent evt = event(((Long) arg).longValue());
        if (evt == null)
        {
          return null;
        }
        HashMap details = new HashMap();
        TWGDetail[] d = evt.getDetails();
        for (int i = 0; d != null && i < d.length; i++)
        {
          details.put(d[i].getId(), d[i].getValue());
        }
        return details;
      case "Task.GetAllNonInteractiveTasks":
      case "Task.GetBothTasks":
        return tasks();
      case "Task.GetNonInteractiveTasksForSystem":
      case "Task.GetNonInteractiveTasksForGroup":
        return local || group ? tasks() : new Vector();
      case "Task.RunTask":
        TWGTask task = TWGTask.findTask(((Task) arg).getIdString());
        if (task == null)
        {
          return new Fault("no task " + ((Task) arg).getIdString());
        }
        long target = p.size() > 1 ? ((TaskTarget) p.get(1)).getOid() : TWGHost.LOCAL_MOID;
        if (target != TWGHost.LOCAL_MOID && !(p.get(1) instanceof ManagedGroup && target == GROUP_OID))
        {
          return new Fault("no target " + p.get(1));
        }
        TWGTaskActivation act = TWGHost.activate(task);
        if (act == null || !task.getActivations().contains(act))
        {
          return new Fault("task " + task.getID() + " not activated");
        }
        return activation(task, act);
      case "Task.GetAllTaskActivations":
        return activations();
      case "Task.GetAllTaskActivationsBySystem":
        // every activation is on the local system
        return local ? activations() : new Vector();
      case "Task.GetLogData":
        return new Vector();
      case "Task.RemoveTaskActivation":
        TWGTask owner = TWGTask.findTask(((TaskActivation) arg).getTask(null).getIdString());
        return owner != null && owner.getActivations().remove(held((TaskActivation) arg)) ? arg : null;
      case "Task.GetTaskActivationsStatus":
        return held((TaskActivation) arg) != null ? (Object) new Integer(TaskActivation.TASKACTIVATION_STATUS_ACTIVE)
          : new Fault("no task activation " + ((TaskActivation) arg).getIDString());
      case "Event.GetAllEventFilters":
      case "Task.GetAllInteractiveTasks":
      case "HardwareStatus.GetEventsForSystem":
      case "Threshold.getAllThresholds":
      case "Threshold.getAllThresholdsForSystem":
      case "Threshold.getAllThresholdsForGroup":
      case "Process.GetAllProcesses":
        return new Vector();
      case "Process.FindById":
        return null;
      default:
        // enableThreshold, disableThreshold, getCurrentValueAndAlertStateForSystem, TerminateProcess
        return new Fault("the host holds no thresholds or processes");
    }
  }

  private static ManagedSystem localSystem()
  {
    TWGConManagedObject mo = (TWGConManagedObject) TWGConObject.FindObject(TWGHost.LOCAL_MOID);
    return new ManagedSystem(TWGHost.LOCAL_MOID, TWGHost.LOCAL_LABEL, mo.getBaseClassName(), mo.getState());
  }

  private static Vector systems()
  {
    return new Vector(Arrays.asList(new Object[] { localSystem() }));
  }

  private static ManagedGroup allGroup()
  {
    return new ManagedGroup(GROUP_OID, "All Systems", ManagedGroup.GROUP_TYPE_DYNAMIC);
  }

  /** The local system's attributes by id. */
  private static HashMap attributes() throws Exception
  {
    TWGConManagedObject mo = (TWGConManagedObject) TWGConObject.FindObject(TWGHost.LOCAL_MOID);
    HashMap m = new HashMap();
    put(m, ManagedSystem.ATTRIB_NAME, "Name", new TWGString(TWGHost.LOCAL_LABEL));
    put(m, ManagedSystem.ATTRIB_IS_ACCESS_DENIED, "Access denied", new TWGBoolean(mo.isAccessDenied()));
    put(m, "NativeMO.uniqueid", "Unique ID", new TWGLong(IntelByteBuffer.ReadLong64(ServiceNode.LocalUniqueID(), 0)));
    return m;
  }

  private static void put(HashMap m, String id, String label, DataValue value)
  {
    m.put(id, new Attribute(id, label, value, value.toString()));
  }

  /** Whether every attribute asked for has the value asked for, compared as text. */
  private static boolean matches(HashMap attributes, Map wanted)
  {
    for (Iterator i = wanted.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry e = (Map.Entry) i.next();
      Attribute a = (Attribute) attributes.get(e.getKey());
      if (a == null || !a.getStringValue().equals(String.valueOf(e.getValue())))
      {
        return false;
      }
    }
    return true;
  }

  /** The local system's state as a composite status. */
  private static CompositeStatus status()
  {
    int state = localSystem().getStatus();
    if (state == ManagedSystem.MOSTATE_NORMAL_ONLINE || state == ManagedSystem.MOSTATE_NORMAL_OFFLINE)
    {
      return new CompositeStatus(CompositeStatus.NORMAL);
    }
    if (state == ManagedSystem.MOSTATE_ERROR_ONLINE || state == ManagedSystem.MOSTATE_ERROR_OFFLINE)
    {
      return new CompositeStatus(CompositeStatus.ERROR);
    }
    return new CompositeStatus(CompositeStatus.UNKNOWN);
  }

  private static Vector tasks()
  {
    Vector v = new Vector();
    for (Iterator i = TWGTask.allTasks().iterator(); i.hasNext();)
    {
      v.addElement(task((TWGTask) i.next()));
    }
    return v;
  }

  private static Task task(TWGTask t)
  {
    return new Task(t.ObjectID(), t.getID(), "[" + t.getID() + "]", "[" + t.getID() + "]");
  }

  private static Vector activations()
  {
    Vector v = new Vector();
    for (Iterator i = TWGTask.allTasks().iterator(); i.hasNext();)
    {
      TWGTask t = (TWGTask) i.next();
      for (int j = 0; j < t.getActivations().size(); j++)
      {
        v.addElement(activation(t, (TWGTaskActivation) t.getActivations().get(j)));
      }
    }
    return v;
  }

  private static TaskActivation activation(TWGTask t, TWGTaskActivation act)
  {
    return new TaskActivation(task(t), 0, act.getServerActID(), act.getDate(), "");
  }

  /** The host's activation that the SDK's activation stands for; null if it holds none. */
  private static TWGTaskActivation held(TaskActivation ta)
  {
    TWGTask t = TWGTask.findTask(ta.getTask(null).getIdString());
    for (int i = 0; t != null && i < t.getActivations().size(); i++)
    {
      TWGTaskActivation a = (TWGTaskActivation) t.getActivations().get(i);
      if (a.getServerActID() == ta.getActivationId())
      {
        return a;
      }
    }
    return null;
  }

  /** The alert server's event with the key (its place among the alerts); null if none. */
  private static TWGBaseEvent event(long key)
  {
    synchronized (TWGHost.alerts)
    {
      return key >= 0 && key < TWGHost.alerts.size() && TWGHost.alerts.get((int) key) instanceof TWGBaseEvent
        ? (TWGBaseEvent) TWGHost.alerts.get((int) key) : null;
    }
  }

  /** The events the alert server received, all or those from this machine. */
  private static Vector events(boolean local) throws Exception
  {
    byte[] id = ServiceNode.LocalUniqueID();
    Vector v = new Vector();
    synchronized (TWGHost.alerts)
    {
      for (int i = 0; i < TWGHost.alerts.size(); i++)
      {
        TWGBaseEvent e = event(i);
        if (e != null && (!local || Arrays.equals(e.getSource(), id)))
        {
          int s = e.getSeverity();
          String severity = s == 0 ? "fatal" : s == 3 ? "warning" : s == 4 ? "information" : String.valueOf(s);
          String sender = Arrays.equals(e.getSource(), id) ? TWGHost.LOCAL_LABEL : "";
          v.addElement(new DirectorEvent(i, e.getType(), severity, e.getMessage(), e.getDate(), sender, e.getCategory(), false, null));
        }
      }
    }
    return v;
  }
}
