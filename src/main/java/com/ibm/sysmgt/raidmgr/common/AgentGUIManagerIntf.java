package com.ibm.sysmgt.raidmgr.common;

import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMRemoteIntf;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

/**
 * The agent's GUI manager as the settings GUIs and the management GUI reach
 * it: GUIs register with it, and it keeps the events of the notification,
 * security, SNMP, SMTP and scheduler managers and the agent properties.
 */
public interface AgentGUIManagerIntf extends JCRMRemoteIntf
{
    /**
     * Registering the same GUI twice is refused with AlreadyInListException.
     */
    public void addAgentGUI(AgentGUIIntf GUI)
        throws RemoteException, AlreadyInListException;

    /**
     * Each clear empties the event list that the matching get method returns.
     */
    public void clearNotificationEvents()
        throws RemoteException;

    public void clearSMTPEvents()
        throws RemoteException;

    public void clearSNMPEvents()
        throws RemoteException;

    public void clearScheduleEvents()
        throws RemoteException;

    public void clearSecurityEvents()
        throws RemoteException;

    /**
     * This returns the whole property set. setAgentProperty changes one key at a time.
     */
    public Properties getAgentProperties()
        throws RemoteException;

    public Vector getNotificationEvents()
        throws RemoteException;

    public Vector getSMTPEvents()
        throws RemoteException;

    public Vector getSNMPEvents()
        throws RemoteException;

    public Vector getScheduleEvents()
        throws RemoteException;

    public Vector getSecurityEvents()
        throws RemoteException;

    /**
     * removeAgentGUI is the counterpart of addAgentGUI; it declares no exception for a GUI that
     * was never added.
     */
    public void removeAgentGUI(AgentGUIIntf GUI)
        throws RemoteException;

    /**
     * key and value are both strings, as in Properties.
     */
    public void setAgentProperty(String key, String value)
        throws RemoteException;
}
