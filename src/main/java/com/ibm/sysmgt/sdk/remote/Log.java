/*
 * Source of logs: getLogList names the one available log, "EventLog", and getLog maps that id to a
 * new DirectorEventLog, returning null for any other id.
 */
package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * A log is a source of log entries.
 */
public class Log
   implements Serializable
{
    
    static final long serialVersionUID = -5211320047777772184L;
    
    public Log() {
        
    }
    
    public static List getLogList() {
        List l = new Vector();
        l.add("EventLog");
        return l;
    }
    
    /**
     * logid must not be null, since equals is called on it.
     */
    public static Log getLog(String logid) {
        if (logid.equals("EventLog")) {
            return new DirectorEventLog();
        }
        return null;
    }

}
