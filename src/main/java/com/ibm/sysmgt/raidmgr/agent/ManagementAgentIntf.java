package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.monitor.MasterRaidMonitorIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;

/**
 *  Provides interface to be called from subprocess
 */
public interface ManagementAgentIntf
{
    /**
     * Returns a DataProcessor
     *
     * @return the DataProcessor for this agent
     * @see DataProcIntf
     */
    public DataProcIntf getDataProcessor();


    /**
     * Returns a RaidMonitor
     *
     * @return the RaidMonitor for this agent
     * @see MasterRaidMonitorIntf
     */
    public MasterRaidMonitorIntf getRaidMonitor();
}
