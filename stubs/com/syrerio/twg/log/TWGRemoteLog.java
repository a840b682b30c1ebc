/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

/**
 * A log reached through RMI.
 */
public interface TWGRemoteLog
{
}
