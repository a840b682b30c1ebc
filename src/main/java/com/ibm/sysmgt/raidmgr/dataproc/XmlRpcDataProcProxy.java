/*
 * Serves as a client-side DataProcIntf that keeps an XML-RPC agent but never calls it. Event
 * queries return new empty vectors, the string getters return their fields (null unless assigned),
 * invokeMethod returns a bare Object and supportsMethod reports false.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentXmlRpc;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.RemoteException;
import java.util.Vector;

/**
 * DataProcIntf implementation holding a GUIManagementAgentXmlRpc.
 * Its methods return empty or cached values.
 */
public class XmlRpcDataProcProxy implements DataProcIntf
{

    // Members:

    private String serverName;
    private String operatingSystem;
    private String operatingSystemVersion;
    private String version;
    private GUIManagementAgentXmlRpc agentXmlRpc;

    // Constructor:
    public XmlRpcDataProcProxy(GUIManagementAgentXmlRpc agentXmlRpc)
    {
        // The agent is only stored; none of the methods here use it.
        this.agentXmlRpc = agentXmlRpc;
    }
    public void addEvent(RaidEvent evt) throws RemoteException
    {
    }

    public java.util.Vector getEvents() throws RemoteException
    {
        // Delegates with false; both overloads return the same empty result.
        return getEvents(false);
    }

    public java.util.Vector getEvents(boolean requestCurrentEvents) throws RemoteException
    {
		Vector events = new Vector();
        return events;
    }

    public String getOperatingSystem()
    {
        // Both branches return the same field, so the result is the field value, null by default.
        if (operatingSystem != null) return operatingSystem;
        return operatingSystem;
    }

    public String getOperatingSystemVersion()
    {
        if (operatingSystemVersion != null) return operatingSystemVersion;
        return operatingSystemVersion;
    }

    public String getServerName()
    {
        if (serverName != null) return serverName;
        return serverName;
    }

    public String getVersion()
    {
        if (version != null) return version;
        return version;
    }

    public Object invokeMethod(String methodName, Object[] params)  throws RemoteException
    {
        // Ignores methodName and params and returns a new Object on each call.
        return (new Object());
    }

    public boolean supportsMethod(String methodName, Object[] params) throws RemoteException
    {
        // Returns false for every method name and parameter list.
        return false;
    }

}
