/*
 * Agent for the local server. At construction it builds an IPC proxy to the "RAID_Server" service
 * and a GUIDataProc over this agent. Alerts go straight to that data proc instead of to a
 * notification agent. ping probes the server and tracks the connection in amConnected; on
 * reconnecting it downloads the configuration and current events and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.IPCDataProcProxy;
import com.ibm.sysmgt.raidmgr.twg.TaskEnvironmentTWG;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.syrerio.twg.libs.ServiceNodeException;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This GUI management agent represents the local server, reached through an IPC data proc proxy.
 */
public class GUIManagementAgentIPC extends GUIManagementAgent {
    
    /**
     * Transient, so it is null after deserialization because the constructor does not run again;
     * it is also null if creating the proxy failed.
     */
    private transient DataProcIntf dataProcProxy = null;
    /**
     * 0 until the first successful ping, 1 after a failed ping, 2 while pings succeed.
     */
    private int amConnected = 0;
    private static Logger logger = Logger.getLogger(GUIManagementAgentIPC.class);
    
    public GUIManagementAgentIPC(GUIAlertListener alertListenerIN, ManagedSystem managedSystemIN) {
        super(alertListenerIN, managedSystemIN);
        createDataProcProxy();
        createGUIDataProc();
    }
    
    private void createGUIDataProc() {
        logger.debug("creating a local dataproc");
        theGUIDataproc = new GUIDataProc(this);
    }
    
    /**
     * A ServiceNodeException is logged and swallowed, leaving the proxy null while construction
     * continues.
     */
    private DataProcIntf createDataProcProxy() {
        try {
            dataProcProxy = new IPCDataProcProxy("RAID_Server", false, this);
        } catch (ServiceNodeException tivE)
        { logger.error("Unable to create dataProcProxy.  Exception: " + tivE, tivE); }
        return dataProcProxy;
    }
    
    
    DataProcIntf getActualDataProc() { return dataProcProxy; }
    
    public TaskEnvironmentTWG getTaskEnvironment() {
        return this.theManagedSystem.getTaskEnvironment();
    }
    
    public void sendAlertToNotificationAgent(ClientRaidEvent evt) {
        // in the local case, dont use notification agent... just pass it to the data proc
        getGUIDataProc().sendEvent(evt);
    }
    
    /**
     * Returns true only on a change of state. Trace: a first successful ping with amConnected 0
     * downloads configuration and events, sets status 1, refreshes views, moves to 2 and returns
     * true; another success at 2 only revalidates and returns false; a failure at 2 moves to 1 and
     * returns true; a failure at 0 or 1 returns false.
     */
    public boolean ping() {
        boolean connected = false;
        boolean stateChanged = false;
        
        // ping the local coyote agent
        boolean supportsMethod = false;
        try {
            // try to force connection
            getGUIDataProc().tentativelyValidateDataproc();
            supportsMethod = getGUIDataProc().forceSupportsMethod("getConfig", null);
        } catch (Exception ex) {}
        
        if (supportsMethod) {
            getGUIDataProc().validateDataproc();
            if (amConnected == 0 || amConnected == 1) {
                //if neededInitial download, or if were unknown before
                getGUIDataProc().getConfig();
                theManagedSystem.setSystemStatus(1);
                stateChanged = true;
                
                // Each current event goes through processAlert before the views are refreshed.
                Vector events = getGUIDataProc().getEvents(true);
                Enumeration e = events.elements();
                while (e.hasMoreElements()) {
                    RaidEvent evt = (RaidEvent) e.nextElement();
                    alertListener.processAlert(evt);
                }
                getGUIDataProc().setCoyoteAgentConnection(true);
                logger.error("ping UNKNOWN->NORMAL refreshAllViews");
                getLaunch().refreshAllViews(true);
            }
            amConnected = 2;
        } else {
            if (amConnected == 2) {
                stateChanged = true;
                logger.error("ping NORMAL->UNKNOWN refreshAllViews");
            }
            amConnected = 1;
            // Invalidated on every failed ping, not only when the state changes.
            getGUIDataProc().invalidateDataproc(false);
        }
        return stateChanged;
    }
}
