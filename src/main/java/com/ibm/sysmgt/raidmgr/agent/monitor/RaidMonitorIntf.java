package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.EventCollection;

import java.util.Enumeration;

/**
 *
 * Interface containing the protocol necessary for interfacing
 * with any RAID monitor.
 * 
 * 
 * Defines some static final fields for use in
 * determining the configuration state.
 *
 *
 * @see     com.ibm.sysmgt.raidmgr.agent.monitor.ServeRaidMonitor
 */
public interface RaidMonitorIntf extends RAIDBaseEventConstants, Constants
{

	/**
	 * tells checkConfig merely to check the integrity
	 * of the existing configuration, without any other action.
	 */
	public static final int CHECK_CONFIG = 0;

	/**
	 * has checkConfig perform the configuration readiness test and then
	 * compare the existing configuration to the configuration detected
	 * on or saved from the previous test. if no previous configuration
	 * exists, one is created and saved. if a difference is found between
	 * the two, the difference is noted for possible event generation.
	 */
	public static final int COMPARE_CONFIG = 1;

	/**
	 * returns the list of all current controllers, channels & devices
	 * and any problems that have been detected.
	 * This list is independent of those events which have already been generated
	 * by the monitor and sent to the listeners.
	 */
	public EventCollection getCurrentEvents();

	/**
	 * Sets the monitor to stop polling the server.
	 */
	public void stopPolling();

	/**
	 * Returns whether the overall status of the monitored
	 * controllers is OK.
	 */
	public boolean isOverallStatusOK();
	
	/**
	 * Returns the number of controllers that this monitor found.
	 */
	public int getControllerCount();
	
    /** Initiates an iterator in order to allow other objects to
     *  access current Progress objects.
     */
    public Enumeration enumerateProgress();
    
}
