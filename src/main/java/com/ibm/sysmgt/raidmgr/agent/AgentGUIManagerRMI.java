/*
 * Records agent events in six in-memory logs, each ordered newest first, and keeps a list of
 * remote GUI callbacks that it relays agent state changes to. Remote requests can arrive through
 * invokeMethod, which uses a MethodLocator built for this class to find a public method by name
 * and arguments and calls it reflectively. Most broadcasts walk a cloned snapshot of the GUI list
 * and drop any GUI whose call throws RemoteException. The enable/disable, clear and job methods
 * notify the GUIs first and then log a matching event through processAlert. processAlert stores
 * that event and broadcasts it again, so each GUI gets both the specific callback and the logged
 * alert.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceProperties;
import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;
import com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf;
import com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfo;
import com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf;
import com.ibm.sysmgt.raidmgr.common.SNMPHostIntf;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Implements the GUI callback interface as well as the manager interface, so the agent can call it
 * like any single GUI while it fans each callback out to every registered remote GUI.
 */
public class AgentGUIManagerRMI implements AgentGUIManagerIntf, AgentGUIIntf { 
    /**
     * Used only by setAgentProperty, to reach the RAID monitor and request a refresh after a
     * property changes.
     */
    private ManagementAgent agent = null;
    /**
     * Registered GUI callbacks, in registration order. Entries are compared with equals on
     * removal, and nothing stops one GUI from being added twice; such a GUI then receives every
     * broadcast twice.
     */
    private Vector          remote_agent_GUI_list = null;
    /**
     * Each log below is filled by processAlert under its type code (1 notification, 2 security, 3
     * SNMP, 4 SMTP, 5 scheduler, 0 console) and keeps the newest event at index 0.
     */
    private Vector          notification_events;
    private Vector          security_events;
    private Vector          snmp_events;
    private Vector          smtp_events;
    private Vector          console_events;
    private Vector          schedule_events;
    private MethodLocator   locator;

    public AgentGUIManagerRMI(ManagementAgent agent) {
        this.agent = agent;
        
	// Vector is used for every list, so single add, remove and clone calls are synchronized on the
	// vector, though a sequence of calls is not atomic.
	remote_agent_GUI_list = new Vector();
	// maintain a list of events for the GUI to access
	notification_events = new Vector();
	security_events     = new Vector();
	snmp_events	    = new Vector();
	smtp_events	    = new Vector();
	console_events      = new Vector();
	// The console log (type 0) has no getter or clear method in this class; it is only written by
	// processAlert.
	schedule_events     = new Vector();

        // create a locator for invokeMethod
        locator = new MethodLocator(getClass());
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#invokeMethod(java.lang.String, java.lang.Object[])
     */
    public synchronized Object invokeMethod( String methodName, Object[] args )
        throws RemoteException {
        
        // exception holds the cause that is passed on to the caller inside the RemoteException.
        Throwable  exception = null;
        Object     result    = null;
        
        try {
            // findMethod picks a method of this class that matches methodName and the runtime
            // types of args; the call runs on this instance. Because this method is synchronized,
            // requests routed through it run one at a time, but the target methods are not
            // synchronized when called directly.
            result = locator.findMethod( methodName, args ).invoke( this, args );
        }
        catch ( InvocationTargetException e ) {
            // The reflective call wraps whatever the target method threw, so the real cause is
            // unwrapped first and the client sees, for example, the target's own RemoteException
            // rather than the reflection wrapper.
            exception = e.getTargetException();
            throw new RemoteException( "AgentGUIManagerRMI.invokeMethod(" + methodName + ")", exception );
        }
        catch ( Exception e ) { 
            exception = e;
            throw new RemoteException( "AgentGUIManagerRMI.invokeMethod(" + methodName + ")", exception );
        }
        
        // Methods declared void give null here.
        return result;
    }


    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#supportsMethod(java.lang.String, java.lang.Object[])
     */
    public boolean supportsMethod( String methodName, Object args[] )
        throws RemoteException {
        // Uses the same lookup as invokeMethod but does not invoke, so a caller can probe for a
        // method without side effects; any lookup failure reads as false, never as an exception.
        try {
            locator.findMethod( methodName, args );
            return true;
        }
        catch ( Exception e ) {
            return false;
        }
    }

	/* (non-Javadoc)
	 * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#addAgentGUI(com.ibm.sysmgt.raidmgr.common.AgentGUIIntf)
	 */
    public void addAgentGUI(AgentGUIIntf GUI) throws RemoteException, AlreadyInListException {
	// Appends without checking for an existing entry, so the declared AlreadyInListException is
	// never raised here.
	remote_agent_GUI_list.addElement(GUI);
    }

	/* (non-Javadoc)
	 * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#removeAgentGUI(com.ibm.sysmgt.raidmgr.common.AgentGUIIntf)
	 */
    public void removeAgentGUI(AgentGUIIntf GUI) throws RemoteException {
	// Removes only the first entry equal to GUI; if it is not in the list, nothing changes.
	remote_agent_GUI_list.removeElement( GUI );
    }

	/* (non-Javadoc)
	 * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#getNotificationEvents()
	 */
    public Vector getNotificationEvents() throws RemoteException {
        // Returns a shallow copy, so a caller can iterate it while new alerts are inserted, but
        // the event objects themselves are shared with the log.
        return (Vector) notification_events.clone();
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#clearNotificationEvents()
     */
    public void clearNotificationEvents() throws RemoteException {
        // GUIs are told to clear their type 1 view before the local log is emptied; the white
        // notification logged next then becomes the only entry. For example, a log of 40 events
        // holds just the clear event afterwards, unless other alerts arrive concurrently.
        eventLogCleared(1);
        notification_events.removeAllElements();
        // send white notification of clearing
        processAlert(new RaidEvent(JCRMNet.getHostname(), 1,
                                   "eventEventViewerClearN", null, 
                                   JCRMUtil.getNLSString("eventEventViewerClearN"), -1),
                     1);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#getSecurityEvents()
     */
    public Vector getSecurityEvents() throws RemoteException {
        // Shallow snapshot of the security log, newest first.
        return (Vector) security_events.clone();
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#clearSecurityEvents()
     */
    public void clearSecurityEvents() throws RemoteException {
        // Same clear sequence as notifications, for type 2; here the logged event's source is the
        // localized security title rather than the host name.
        eventLogCleared(2);
        security_events.removeAllElements();
        // send white notification of clearing
        processAlert(new RaidEvent(JCRMUtil.getNLSString("secTitle"), 1,
                                   "eventEventViewerClearS", null, 
                                   JCRMUtil.getNLSString("eventEventViewerClearS"), -1),
                     2);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#getSNMPEvents()
     */
    public Vector getSNMPEvents() throws RemoteException {
        // Shallow snapshot of the SNMP log, newest first.
        return (Vector) snmp_events.clone();
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#clearSNMPEvents()
     */
    public void clearSNMPEvents() throws RemoteException {
        // Clear sequence for type 3: broadcast, empty the log, then log one clear event that
        // becomes its only entry.
        eventLogCleared(3);
        snmp_events.removeAllElements();
        // send white notification of clearing
        processAlert(new RaidEvent(JCRMNet.getHostname(), 1,
                                   "eventEventViewerClearSnmp", null, 
                                   JCRMUtil.getNLSString("eventEventViewerClearSnmp"), -1),
                     3);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#getSMTPEvents()
     */
    public Vector getSMTPEvents() throws RemoteException {
        // Shallow snapshot of the SMTP log, newest first.
        return (Vector) smtp_events.clone();
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#clearSMTPEvents()
     */
    public void clearSMTPEvents() throws RemoteException {
        // Clear sequence for type 4: broadcast, empty the log, then log one clear event that
        // becomes its only entry.
        eventLogCleared(4);
        smtp_events.removeAllElements();
        // send white notification of clearing
        processAlert(new RaidEvent(JCRMNet.getHostname(), 1,
                                   "eventEventViewerClearSmtp", null, 
                                   JCRMUtil.getNLSString("eventEventViewerClearSmtp"), -1),
                     4);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#getScheduleEvents()
     */
    public Vector getScheduleEvents() throws RemoteException {
        // Shallow snapshot of the scheduler log, newest first.
        return (Vector) schedule_events.clone();
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#clearScheduleEvents()
     */
    public void clearScheduleEvents() throws RemoteException {
        // Clear sequence for type 5: broadcast, empty the log, then log one clear event that
        // becomes its only entry.
        eventLogCleared(5);
        schedule_events.removeAllElements();
        // send white notification of clearing
        processAlert(new RaidEvent(JCRMNet.getHostname(), 1,
                                   "eventEventViewerClearSchedule", null, 
                                   JCRMUtil.getNLSString("eventEventViewerClearSchedule"), -1),
                     5);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#getAgentProperties()
     */
    public Properties getAgentProperties() throws RemoteException {
        // Wraps the current agent parameters in an XMLSourceProperties with the given element and
        // type names, so the result is a new object built on each call.
        return new XMLSourceProperties("ac:properties", "o:String", 
                                       JCRMUtil.getAgentParameters().getProperties());
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIManagerIntf#setAgentProperty(java.lang.String, java.lang.String)
     */
    public void setAgentProperty(String key, String value) throws RemoteException {
        // set the new property
        JCRMUtil.getAgentParameters().setProperty(key, value);
        // notify
        agentPropertiesModified(JCRMUtil.getAgentParameters().getProperties());
        // trigger a refresh
        agent.getRaidMonitor().sendRefreshEvent();
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#setNotificationsEnabled(boolean)
     */
    public void setNotificationsEnabled(boolean enabled) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Iterates a clone of the GUI list, so removeRemoteAgentGUI can change the real list
        // inside the loop without disturbing the enumeration. The same pattern is used by the
        // broadcasts below.
        while (e.hasMoreElements()) {
            // The list holds only AgentGUIIntf entries because both add paths accept only that
            // type.
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                // Each GUI is called in turn on this thread, so a slow GUI delays the ones after
                // it and the logged event below.
                GUI.setNotificationsEnabled(enabled);
            }
            catch (RemoteException ex) {
                // A GUI that fails once is dropped and gets no further broadcasts until it
                // registers again. The loop goes on with the remaining GUIs.
                removeRemoteAgentGUI( GUI );
            }
        }
        
        // log event also
        processAlert( new RaidEvent(JCRMUtil.getNLSString("notTitle"), 1, 
                                    enabled ? "eventNotifyEnabled" : "eventNotifyDisabled", null, 
                                    JCRMUtil.getNLSString(enabled ? "eventNotifyEnabled" : "eventNotifyDisabled"), -1),
                      1 );
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#listenerAdded(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)
     */
    public void listenerAdded(AlertListenerRecord rec) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Relays only; no event is logged for listener changes.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.listenerAdded(rec);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#listenerRemoved(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)
     */
    public void listenerRemoved(AlertListenerRecord rec) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Relays only; no event is logged for listener changes.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.listenerRemoved(rec);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#listenerModified(com.ibm.sysmgt.raidmgr.util.AlertListenerRecord, com.ibm.sysmgt.raidmgr.util.AlertListenerRecord)
     */
    public void listenerModified(AlertListenerRecord oldRec,
                                 AlertListenerRecord rec) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Both the old and new records are passed so a GUI can find the entry to replace.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.listenerModified(oldRec, rec);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#setSecurityEnabled(boolean)
     */
    public void setSecurityEnabled(boolean enabled) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Same broadcast-then-log order as setNotificationsEnabled, here logged under type 2.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.setSecurityEnabled(enabled);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
        
        // The event id and the localized message text use the same key, chosen by the new state.
        processAlert( new RaidEvent(JCRMUtil.getNLSString("secTitle"), 1, 
                                    enabled ? "eventSecurityEnabled" : "eventSecurityDisabled", null, 
                                    JCRMUtil.getNLSString(enabled ? "eventSecurityEnabled" : "eventSecurityDisabled"), -1),
                      2 );
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#userAdded(com.ibm.sysmgt.raidmgr.common.UserAccount)
     */
    public void userAdded(UserAccount account) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Relays only; user account changes are not logged here.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.userAdded(account);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#userRemoved(com.ibm.sysmgt.raidmgr.common.UserAccount)
     */
    public void userRemoved(UserAccount account) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Relays only; user account changes are not logged here.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.userRemoved(account);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }
    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#userModified(com.ibm.sysmgt.raidmgr.common.UserAccount, com.ibm.sysmgt.raidmgr.common.UserAccount)
     */
    public void userModified(UserAccount oldAcc, 
                             UserAccount account) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Both the old and new accounts are passed so a GUI can find the entry to replace.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.userModified(oldAcc, account);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#processAlert(com.ibm.sysmgt.raidmgr.util.RaidEvent, int)
     */
    public void processAlert(RaidEvent evt, int type) {
	//organize alerts by type and insert elements at 0 so that ordering
	// is from newest entry to oldest entry
	// (0 console, 1 notification, 2 security, 3 SNMP, 4 SMTP, 5 scheduler)
        switch (type) {
	    // Inserting at index 0 shifts existing entries up, so index 0 is the newest event. For
	    // example, events A then B logged under type 0 read [B, A].
	    case 0:
		console_events.insertElementAt(evt, 0);
		break;
		
            // Type 1 holds notification events as well as the enable/disable and clear events
            // logged by this class.
            case 1:
	        notification_events.insertElementAt(evt, 0);
		break;
		
	    case 2:
		security_events.insertElementAt(evt, 0);
		break;
		
	    // Example: processAlert(evt, 3) puts evt at index 0 of the SNMP log before it is
	    // broadcast.
	    case 3:
		snmp_events.insertElementAt(evt, 0);
		break;
		
	    case 4:
		smtp_events.insertElementAt(evt, 0);
		break;
		
	    // A type outside 0 to 5 matches no case, so the event is not stored anywhere but is still
	    // broadcast to the GUIs below.
	    case 5:
		schedule_events.insertElementAt(evt, 0);
		break;
        }
        
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Runs after the event is stored, so a GUI that reacts by fetching the log already sees
        // the new event. Since this method declares no RemoteException, every failure is handled
        // here by dropping the GUI.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.processAlert(evt, type);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#eventLogCleared(int)
     */
    public void eventLogCleared(int type) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Only notifies the GUIs; the local logs are emptied by the clear methods, which call this
        // first.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.eventLogCleared(type);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#SNMPHostAdded(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)
     */
    public void SNMPHostAdded(SNMPHostIntf host) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Relays only; SNMP host changes are not logged here.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.SNMPHostAdded(host);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#SNMPHostRemoved(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)
     */
    public void SNMPHostRemoved(SNMPHostIntf host) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Relays only; SNMP host changes are not logged here.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.SNMPHostRemoved(host);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#SNMPHostModified(com.ibm.sysmgt.raidmgr.common.SNMPHostIntf, com.ibm.sysmgt.raidmgr.common.SNMPHostIntf)
     */
    public void SNMPHostModified(SNMPHostIntf oldHost, 
                                 SNMPHostIntf newHost) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        // Both the old and new host entries are passed so a GUI can find the entry to replace.
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.SNMPHostModified(oldHost, newHost);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#setSNMPTrapsEnabled(boolean)
     */
    public void setSNMPTrapsEnabled(boolean enabled) throws RemoteException {
        // notify all listeners
        Enumeration e = getRemoteAgentGUIList().elements();
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.setSNMPTrapsEnabled(enabled);
            }
            catch (RemoteException ex) {
        // Unlike most broadcasts, the failure is printed before the GUI is dropped.
        ex.printStackTrace();
                removeRemoteAgentGUI( GUI );
            }
        }
        
        // Logged under type 3, the SNMP log.
        processAlert( new RaidEvent(JCRMUtil.getNLSString("snmpTitle"), 1, 
                                    enabled ? "eventSNMPTrapsEnabled" : "eventSNMPTrapsDisabled", null, 
                                    JCRMUtil.getNLSString(enabled ? "eventSNMPTrapsEnabled" : "eventSNMPTrapsDisabled"), -1),
                      3 );
    }
    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#emailRecipientAdded(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)
     */
    public void emailRecipientAdded(EmailRecipientIntf rec) throws RemoteException {
        // notify all listeners
        Object args[] = { rec };
        
        // This and the broadcasts below call the GUI by method name through invokeMethod, so a GUI
        // needs a matching public method or the call fails with RemoteException and the GUI is
        // dropped.
        Enumeration e = getRemoteAgentGUIList().elements();
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.invokeMethod("emailRecipientAdded", args);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#emailRecipientRemoved(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)
     */
    public void emailRecipientRemoved(EmailRecipientIntf rec) throws RemoteException {
        // notify all listeners
        Object args[] = { rec };
        
        // Same by-name broadcast; the GUI must have an emailRecipientRemoved method taking the
        // recipient.
        Enumeration e = getRemoteAgentGUIList().elements();
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.invokeMethod("emailRecipientRemoved", args);
            }
            catch (RemoteException ex) {
                removeRemoteAgentGUI( GUI );
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#emailRecipientModified(com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf, com.ibm.sysmgt.raidmgr.common.EmailRecipientIntf)
     */
    public void emailRecipientModified(EmailRecipientIntf oldRecipient, 
                                       EmailRecipientIntf newRecipient) throws RemoteException {
        // notify all listeners
        Object args[] = { oldRecipient, newRecipient };
        
        Enumeration e = getRemoteAgentGUIList().elements();
        while (e.hasMoreElements()) { AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
        // Both recipients are passed in one array, in old-then-new order, which the GUI's method
        // signature has to match.
        try {
            GUI.invokeMethod("emailRecipientModified", args);
        }
        catch (RemoteException ex) {
            removeRemoteAgentGUI( GUI );
        }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#setSMTPMessagesEnabled(boolean)
     */
    public void setSMTPMessagesEnabled(boolean enabled) throws RemoteException {
        // notify all listeners
        Object args[] = { new Boolean(enabled) };
        
        // The boolean is boxed because invokeMethod takes an Object array.
        Enumeration e = getRemoteAgentGUIList().elements();
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.invokeMethod("setSMTPMessagesEnabled", args );
            }
            catch (RemoteException ex) {
                // The failure is printed before the GUI is dropped.
                ex.printStackTrace();
                removeRemoteAgentGUI( GUI );
            }
        }
        
        // Logged under type 4, the SMTP log.
        processAlert( new RaidEvent(JCRMUtil.getNLSString("smtpTitle"), 1, 
                                    enabled ? "eventSMTPMessagesEnabled" : "eventSMTPMessagesDisabled", null, 
                                    JCRMUtil.getNLSString(enabled ? "eventSMTPMessagesEnabled" : "eventSMTPMessagesDisabled"), -1),
                      4 );
    }
    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#getSMTPServerInfo()
     */
    public SMTPServerInfoIntf getSMTPServerInfo() throws RemoteException {
        // Asks the GUIs one at a time and returns the first answer; a GUI that throws is skipped
        // but stays registered.
        Enumeration e = getRemoteAgentGUIList().elements();
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                // null is sent as the argument array for a method with no parameters.
                return (SMTPServerInfoIntf)GUI.invokeMethod("getSMTPServerInfo", null);
            }
            catch (RemoteException ex) {
            }
        }
        
        // Reached when no GUI is registered or every one failed; a new default SMTPServerInfo is
        // returned instead of null.
        return (SMTPServerInfoIntf)(new SMTPServerInfo());
    }
    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#setSMTPServerInfo(com.ibm.sysmgt.raidmgr.common.SMTPServerInfoIntf)
     */
    public void setSMTPServerInfo(SMTPServerInfoIntf info) throws RemoteException {
        // notify all listeners
        Object args[] = { info };
        
        // Failures are ignored here: a GUI that throws stays in the list and the remaining GUIs
        // still get the new info.
        Enumeration e = getRemoteAgentGUIList().elements();
        while (e.hasMoreElements()) {
            AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
            try {
                GUI.invokeMethod("setSMTPServerInfo", args);
            }
            catch (RemoteException ex) {
            }
        }
    }
    
    /** 
     * Broadcasts a scheduler state change to the client GUI's and logs it.
     *
     * @param enabled true if new state is enabled, false otherwise
     * @throws RemoteException if an error occurs propagating changes to clients
     */
    public void setSchedulerEnabled(boolean enabled ) throws RemoteException {
		// Boxed so the flag can travel in the Object array used by invokeMethod.
		Object args[] = { new Boolean(enabled) };
		
		// Broadcast comes first; the log entry below is written only after every GUI has been
		// tried.
		Enumeration e = getRemoteAgentGUIList().elements();
		while (e.hasMoreElements()) {
			AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
			try {
				GUI.invokeMethod("setSchedulerEnabled", args);
			}
			catch (RemoteException ex) {
	    		removeRemoteAgentGUI( GUI );
			}
		}
		
		// Logged under type 5, the scheduler log, with a key chosen by the new state.
		processAlert( new RaidEvent(JCRMUtil.getNLSString("scheduleTitle"), 1, enabled ? 
		                        "eventSchedulerEnabled" : "eventSchedulerDisabled", null, 
		                        JCRMUtil.getNLSString(enabled ? "eventSchedulerEnabled" : "eventSchedulerDisabled"), -1),
		                        5 );
    }
    
    /** 
     * Notifies the client GUI's that a new job has been added to the 
     * list of scheduled jobs.
     *
     * @param job the added job
     * @throws RemoteException if an error occurs propagating changes to clients
     */
    public void jobAdded(Job job) throws RemoteException {
		// The Job object is sent as the single argument of the GUI's jobAdded method.
		Object args[] = { job };
		
		// A GUI that fails is dropped, and the job is still logged below.
		Enumeration e = getRemoteAgentGUIList().elements();
		while (e.hasMoreElements()) {
			AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
			try {
				GUI.invokeMethod("jobAdded", args);
			}
			catch (RemoteException ex) {
	    		removeRemoteAgentGUI( GUI );
			}
		}
		
		// log the job add
		Object[] eventArgs = { new Integer(job.getID()) };
		
		// The job's ID is both stored as the event's arguments and merged into the message by
		// makeNLSString, so a job with ID 7 yields the added-job text filled in with 7.
		processAlert( new RaidEvent(JCRMUtil.getNLSString("scheduleTitle"), 1, 
		                        "eventSchedulerJobAdded", eventArgs, JCRMUtil.makeNLSString("eventSchedulerJobAdded", eventArgs), -1),
		                        5 );
    }

    /** 
     * Notifies the client GUI's that a job has been removed from the 
     * list of scheduled jobs.
     *
     * @param job the removed job
     * @throws RemoteException if an error occurs propagating changes to clients
     */
    public void jobRemoved(Job job) throws RemoteException {
		// The Job object is sent as the single argument of the GUI's jobRemoved method.
		Object args[] = { job };
		
		// A GUI that fails is dropped, and the removal is still logged below.
		Enumeration e = getRemoteAgentGUIList().elements();
		while (e.hasMoreElements()) {
			AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
			try {
				GUI.invokeMethod("jobRemoved", args);
			}
			catch (RemoteException ex) {
	    		removeRemoteAgentGUI( GUI );
			}
		}
		
		// log the removal
		Object[] eventArgs = { new Integer(job.getID()) };
		
		// Logged under type 5 with the removed job's ID as both event argument and message value.
		processAlert( new RaidEvent(JCRMUtil.getNLSString("scheduleTitle"), 1, 
		                        "eventSchedulerJobRemoved", eventArgs, 
		                        JCRMUtil.makeNLSString("eventSchedulerJobRemoved", eventArgs), -1),
		                        5 );
    }

    /** 
     * Notifies the client GUI's that a job has changed in the list of 
     * scheduled jobs.
     *
     * @param oldJob the old job (pre-change)
     * @param newJob the new job (post-change)
     * @throws RemoteException if an error occurs propagating changes to clients
     */
    public void jobModified(Job oldJob, Job newJob) throws RemoteException {
		// Both jobs are sent, old first, matching the GUI's two-parameter jobModified method.
		Object args[] = { oldJob, newJob };

		Enumeration e = getRemoteAgentGUIList().elements();
		while (e.hasMoreElements()) {
			AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
			try {
				GUI.invokeMethod("jobModified", args);
			}
			catch (RemoteException ex) {
	    		removeRemoteAgentGUI( GUI );
			}
		}
		
		// log the modification
		Object[] eventArgs = { new Integer(newJob.getID()) };
		
		// The logged ID comes from newJob, so if the ID itself changed, the old ID does not appear
		// in the event.
		processAlert( new RaidEvent(JCRMUtil.getNLSString("scheduleTitle"), 1, 
		                        "eventSchedulerJobModified", eventArgs, 
		                        JCRMUtil.makeNLSString("eventSchedulerJobModified", eventArgs), -1),
		                        5 );
    }

    /**
     * Broadcasts a change in job state to the client GUI's.
     *
     * @param job the job that has changed its state
     * @throws RemoteException if an error occurs propagating changes to clients
     */
    public void jobStateChange(Job job) throws RemoteException {
		// The job carries its new state; nothing is logged for state changes, so the scheduler log
		// does not grow with them.
		Object args[] = { job };
		
		// GUIs that fail are dropped just as in the other job broadcasts.
		Enumeration e = getRemoteAgentGUIList().elements();
		while (e.hasMoreElements()) {
			AgentGUIIntf GUI = (AgentGUIIntf)e.nextElement();
			try {
				GUI.invokeMethod("jobStateChange", args);
			}
			catch (RemoteException ex) {
	    		removeRemoteAgentGUI( GUI );
			}
		}
    }
    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.common.AgentGUIIntf#agentPropertiesModified(java.util.Properties)
     */
    public void agentPropertiesModified(Properties properties) { 
        // Declares no RemoteException, so setAgentProperty can call it after a property change and
        // one broken GUI cannot stop the refresh that follows.
        Enumeration e = getRemoteAgentGUIList().elements();
        while(e.hasMoreElements()){
            AgentGUIIntf GUI = (AgentGUIIntf) e.nextElement();
            // Reset for each GUI so one GUI's answer never carries over to the next.
            boolean supportsMethod = false;
            try{
                // An empty Properties is sent only as a sample of the argument type, so the GUI's
                // lookup can match the signature without the real data being sent.
                Object args[] = { new Properties() };
                supportsMethod = GUI.supportsMethod("agentPropertiesModified", args);
                // A GUI that lacks the method answers false and is skipped but kept; only a
                // RemoteException from the probe or the call drops it.
                if(supportsMethod){
                    // The real properties replace the sample only after the probe succeeds.
                    args = new Object[] { properties };
                    GUI.invokeMethod("agentPropertiesModified",args);
                }

            } 
            catch (RemoteException ex) { 
                /* not supported or GUI died? */
                    removeRemoteAgentGUI(GUI);
            }
        }
    }
    
    /**
     * This helper method simply clones the notification listener list and
     * returns a reference to the clone.
     *
     * @return cloned list of agent GUI's
     */
    private Vector getRemoteAgentGUIList() {
	// Shallow copy: the GUI stubs are shared, only the list is new, so removals during a broadcast
	// do not affect the loop.
	return (Vector) remote_agent_GUI_list.clone();
    }
  
    /**
     * This helper method simply adds an agent's GUI interface to the list
     * of remote agent GUI's.
     *
     * @param GUI the GUI interface to be added 
     */ 
    private void addRemoteAgentGUI(AgentGUIIntf GUI) {
	// Appends with no duplicate check, like addAgentGUI.
	remote_agent_GUI_list.addElement(GUI);
    }
  
    /**
     * This helper method simply removes an agent's GUI interface from the 
     * list of remote agent GUI's.
     *
     * @param GUI the GUI interface to be removed
     */ 
    private void removeRemoteAgentGUI(AgentGUIIntf GUI) {
	// Removes the first entry equal to GUI; an entry that is not present leaves the list
	// unchanged, so repeat removals are harmless.
	remote_agent_GUI_list.removeElement(GUI);
    }
}
