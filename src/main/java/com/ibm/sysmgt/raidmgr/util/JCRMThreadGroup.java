/*
 * Handles exceptions that escape threads of this group, skipping ThreadDeath: the stack trace, as
 * a string, goes to the agent or GUI error log, then to standard error with thread and group
 * names.
 */
package com.ibm.sysmgt.raidmgr.util;

/**
 * Generic class to provide per ThreadGroup overrides
 */
public class JCRMThreadGroup extends ThreadGroup implements Constants {
	/**
	 * Chooses the log: 1 selects the agent error log; the two-argument constructor leaves it 0,
	 * which takes the default GUI error log branch.
	 */
	private int log;

    public JCRMThreadGroup(ThreadGroup parent, String name) {
        super (parent, name);
    }

    public JCRMThreadGroup(ThreadGroup parent, String name, int loginput) {
        super (parent, name);
        log = loginput;
    }
    
    public void uncaughtException(Thread t, Throwable e) { 
    	// ignore thread death
		if (e instanceof ThreadDeath)
			return;
		
		String errorString = JCRMUtil.throwableStackTraceToString(e);
		String logfile = "";
		switch (log) {
		case 1:
			logfile = "RaidErrA.log";
			JCRMUtil.AgentErrorLog(errorString);
			break;
		default:
			logfile = "RaidErr.log";
			JCRMUtil.ErrorLog(errorString);
			break;
		}
		e.printStackTrace(); 
		System.err.println("*** in thread " + t.getName() + " and group " +
			getName());
    }
    
    
}
