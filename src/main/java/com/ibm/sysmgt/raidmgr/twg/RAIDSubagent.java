/*
 * Registers this node under the service name "RAID_Service" and builds a DP over an IPC data
 * processor. It then starts its own thread to run the node's command loop. Each command received
 * is handed straight to the DP, with this node passed along as the receiver. If registration or DP
 * setup throws, the error is logged and the thread is still started.
 */
package com.ibm.sysmgt.raidmgr.twg;

import com.ibm.sysmgt.raidmgr.DP;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProc;
import com.ibm.sysmgt.raidmgr.util.JCRMLogger;
import com.syrerio.twg.libs.BadServiceNodeImplException;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;
import com.syrerio.twg.libs.ServiceNodeException;
import com.syrerio.twg.log.TWGRas;

import java.rmi.RemoteException;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class RAIDSubagent extends ServiceNode implements Runnable {
    private static final String SERVICE_NODE_NAME = "RAID_Service";
    private DP dp;
    private Thread t;
    private static final Logger logger = Logger.getLogger(RAIDSubagent.class);
    public RAIDSubagent() throws BadServiceNodeImplException,
            ServiceNodeException {
        super(SERVICE_NODE_NAME, false);
        try {
            // Registration comes before the DP is built. So a RemoteException or
            // ServiceNodeException here skips the remaining steps of the try block.
            RegisterAsServiceBase();
            IPCDataProc dataProc = new IPCDataProc();
            TWGRas.entryExit(2251799813685248L, "RAIDSubagent default " +
                             "constructor");
            dp = new DP(this, dataProc);
        } catch (RemoteException e) {
            logger.error("Exception occurred in RAIDSubagent.java ",e);
        } catch (ServiceNodeException e) {
            logger.error("Exception occurred in RAIDSubagent.java ",e);
        }
        logger.info("Starting the RAID agent");

        // The thread is created and started only after dp has been assigned in the try block.
        t = new Thread(this);
        t.start();
    }
    public boolean CommandReceived(Command cmd) {
        return dp.CommandReceived(this, cmd);
    }
    /**
     * Blocks in ProcessCommands until it returns or throws. Either exception ends the thread
     * without logging.
     */
    public void run() {
        try {
            ProcessCommands();
        } catch (ServiceNodeException e) {
        } catch (InterruptedException e) {
        }
    }

    static {
        // Runs once when the class loads, so logging is configured before any instance is
        // constructed.
        JCRMLogger.setup();
        logger.setLevel(Level.INFO);
    }
}
