/*
 * Base for the agents through which the console reaches a managed system, holding its GUI data
 * proc, alert listener and managed system. The defaults describe an agent that needs no login:
 * login, logout and ping succeed, access level is 1, and there is no schedule or notification
 * manager. Subclasses build theGUIDataproc, supply getActualDataProc and override what their
 * connection needs. The local agent, agent GUI, remote configure flag and remote version are
 * transient and are not restored by deserialization.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agentGUI.ManagementAgentGUI;
import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import org.apache.xmlrpc.XmlRpcException;

/**
 * This GUI management agent is extended by another class appropriate for it 'type'
 */
public abstract class GUIManagementAgent implements Serializable {
    
    /**
     * Fixed so serialized agents still match this class while its serial form stays the same.
     */
    static final long serialVersionUID = 2059759986636605945L;
    /**
     * Package-visible so subclasses in this package can set it; null until a subclass does.
     */
    GUIDataProc theGUIDataproc;
    GUIAlertListener alertListener;
    ManagedSystem theManagedSystem;
    
    private transient ManagementAgent theLocalAgent = null;
    private transient ManagementAgentGUI agentGUI = null;
    private transient boolean canConfigureRemoteAgent = false;
    private transient String remoteVersion = null;
    
    public GUIManagementAgent(GUIAlertListener alertListenerIN, ManagedSystem managedSystemIN) {
        alertListener = alertListenerIN;
        theManagedSystem = managedSystemIN;
    }
    
    
    
    /**
     * Constructors do not run on deserialization, so after the default read the transient state is
     * put back to its unset values here.
     */
    private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        theLocalAgent = null;
        agentGUI = null;
        canConfigureRemoteAgent = false;
    }
    
    public ManagementAgentGUI getAgentGUI() {
        
        return agentGUI;
    }
    
    protected void setAgentGUI(ManagementAgentGUI gui) {
        agentGUI = gui;
    }
    
    protected void setLocalAgent(ManagementAgent agent) {
        theLocalAgent = agent;
    }
    
    protected ManagementAgent getLocalAgent() {
        return theLocalAgent;
    }
    
    /**
     * Succeeds by default without contacting anything; subclasses that need a login override it.
     */
    public boolean doLogin() throws RemoteException, NotBoundException, UnknownUserException, InvalidPasswordException, IncompatibleVersionException, UnknownHostException, XmlRpcException, IOException, Exception {
        return true;
    }
    
    public boolean doLogout(){
        return true;
    }
    
    public boolean canConfigureRemoteAgent() {
        return canConfigureRemoteAgent;
    }
    
    protected void setCanConfigureRemoteAgent(boolean b) {
        canConfigureRemoteAgent = b;
    }
    
    /**
     * Each subclass supplies the data proc it connects through.
     */
    abstract DataProcIntf getActualDataProc();
    
    
    public GUIDataProc getGUIDataProc() { return theGUIDataproc; }
    public ManagedSystem getManagedSystem() {
        return theManagedSystem;
    }
    
    public Launch getLaunch() {
        return theManagedSystem.getLaunch();
    }
    
    
    /**
     * Null means this agent has no schedule manager, so callers must check before use; the
     * notification manager below works the same way.
     */
    public ScheduleManagerIntf getScheduleManager() {
        return null;
    }
    public NotificationManagerIntf getNotificationManager() {
        return null;
    }
    
    public boolean isLoginRequired() {
        return false;
    }
    
    public int getAccessLevel() {
        return 1;
    }
    
    public boolean removeFromNotificationList() {
        return false;
    }
    
    /**
     * By default reports the request as accepted without doing anything.
     */
    public boolean requestCurrentEvents() {
        return true;
    }
    
    public boolean ping() { return true; }
    
    /**
     * Does nothing by default; subclasses decide where alerts go.
     */
    public void sendAlertToNotificationAgent(ClientRaidEvent evt) {
    }
    
    public String getRemoteVersion() {
        return remoteVersion;
    }
    
    protected void setRemoteVersion(String v) {
        remoteVersion = v;
    }
}
