package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

/**
 * This class handles monitoring of classic adapters, real (mask 1) and simulated (mask 2).
 * The adapters report rebuild and synchronize progress as the integrated RAID adapters do, so
 * the checks are those of LSIRaidMonitor; unlike those they report no event queue, so the
 * configuration is compared on every poll.
 */
public class ServeRaidMonitor extends LSIRaidMonitor
{
    /**
     * Prepares the raid monitor thread.
     * @param t_IN the java thread group
     * @param agentIN the agent
     * @param masterIN for the event handler
     */
    public ServeRaidMonitor(JCRMThreadGroup t_IN, ManagementAgent agentIN,
                            MasterRaidMonitor masterIN)
    {
        // The Integer 3 and the thread name go to LSIRaidMonitor unchanged. Only the polling rate
        // is set differently for this adapter family.
        super(t_IN, agentIN, masterIN, new Integer(3), "RaidMan:Agent:ServeRaidMonitor");
        // This replaces whatever rate the super constructor set with the agent's configured
        // interval for these adapters.
        pollingRate = JCRMUtil.getAgentParameters().getServeRAIDConfigPollInterval();
    }

    /**
     * Polls at every interval, as the adapters report no event queue.
     * @return true
     */
    protected boolean isPollDue()
    {
        // A poll is always due. With no event queue to report changes, each poll has to read and
        // compare the configuration.
        return true;
    }
}
