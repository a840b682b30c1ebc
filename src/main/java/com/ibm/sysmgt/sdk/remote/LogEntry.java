package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;

/**
 * A log entry represents routed information found in a
 *       log.  Each entry is typically annotated with a
 *       severity, system and source.
 */
public class LogEntry
   implements Serializable
{

}
