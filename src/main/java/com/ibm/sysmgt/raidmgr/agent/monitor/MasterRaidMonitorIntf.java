package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;

public interface MasterRaidMonitorIntf extends RaidMonitorIntf, JCRMRemoteIntf
{
    /**
     * add the ability to force a poll
     */    
    public void sendRefreshEvent(); 
    /** Starts monitoring the adapter types given in the mask that are not yet monitored.
     */
    public void addMonitor(long adapterTypeMask, boolean start);
                                                                               
}
