/* Plain stand-in for the outside management framework: written from the callers in this project alone. */
package com.syrerio.twg.log;

/**
 * Creates the remote side of logs.
 */
public interface TWGRemoteLogFactory
{
}
