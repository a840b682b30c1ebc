/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.libs;

/**
 * Receives the commands of a service node; returning false ends the node's ProcessCommands.
 */
public interface CommandReceivedListener
{
  public boolean CommandReceived(ServiceNode sn, Command cmd);
}
