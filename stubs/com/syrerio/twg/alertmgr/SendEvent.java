/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGOutput;

import java.io.NotSerializableException;

/**
 * Sends events to the alert server: the service node ALERT_SERVER of the host, which keeps
 * them. The event travels as input parm 0 of a command with code EVENT_COMMAND_CODE.
 */
public class SendEvent
{
  public static final String ALERT_SERVER = "TWGAlertServer";
  public static final long EVENT_COMMAND_CODE = 0x0A02;

  private SendEvent()
  {
  }

  /** Sends the event without waiting; false when no alert server took it. */
  public static boolean asynch(ServiceNode sn, TWGBaseEvent evt) throws NotSerializableException, ServiceNodeException, InterruptedException
  {
    Command cmd = new Command(EVENT_COMMAND_CODE);
    cmd.SetDestinationAddress(ALERT_SERVER);
    cmd.AddObjectAsInputParm(evt);
    boolean sent = sn.SendAsynchCommand(cmd);
    if (!sent)
    {
      TWGOutput.println("SendEvent.asynch: no alert server for " + evt);
    }
    return sent;
  }
}
