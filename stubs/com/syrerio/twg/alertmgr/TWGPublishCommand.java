/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.alertmgr;

import com.syrerio.twg.libs.Command;

import java.io.NotSerializableException;
import java.io.Serializable;

/**
 * Command that publishes an event type or its details to the alert server node
 * (SendEvent.ALERT_SERVER); the publication travels as input parm 0.
 */
public class TWGPublishCommand extends Command
{
  public static final long PUBLISH_COMMAND_CODE = 0x0A01;

  public TWGPublishCommand(TWGPublishEventType type) throws NotSerializableException
  {
    this((Serializable) type);
  }

  public TWGPublishCommand(TWGPublishDetail detail) throws NotSerializableException
  {
    this((Serializable) detail);
  }

  private TWGPublishCommand(Serializable publication) throws NotSerializableException
  {
    super(PUBLISH_COMMAND_CODE);
    SetDestinationAddress(SendEvent.ALERT_SERVER);
    AddObjectAsInputParm(publication);
  }
}
