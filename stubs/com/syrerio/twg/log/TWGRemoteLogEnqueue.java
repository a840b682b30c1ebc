/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

import java.rmi.Remote;

/**
 * Remote side of a log: an RMI entry.
 */
public interface TWGRemoteLogEnqueue extends Remote
{
}
