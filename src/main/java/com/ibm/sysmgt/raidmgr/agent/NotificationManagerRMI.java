/*
 * Keeps a list of remote alert listeners, each a record with an IP address and a port, saves it to
 * a file in the agent's save path, and forwards RAID events to every listener on it. The
 * constructor loads the list, starts an event-dispatcher thread and a two-worker pool for records
 * whose delivery failed, then builds the startup event. Remote callers can reach any public method
 * by name through invokeMethod. Each add, modify or remove updates the in-memory Vector, tells the
 * GUI manager and rewrites the whole file. A new or re-registered listener is sent the startup
 * event and the monitor's current events on a thread of its own.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.common.NotificationManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlertListener;
import com.ibm.sysmgt.raidmgr.util.AlertListenerRecord;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ThreadPool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RemoteServer;
import java.rmi.server.ServerNotActiveException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class NotificationManagerRMI extends NotificationManagerBase implements NotificationManagerIntf {
    private static String NOTIFICATION_FILE_NAME = "RaidNLst.ser";
    /**
     * Resolved once when the class loads and shared by all instances; initNotificationList reads
     * this file and saveNotificationList overwrites it.
     */
    private static File notificationFile = new File(JCRMUtil.getSavePath(), NOTIFICATION_FILE_NAME);
    /**
     * Holds AlertListenerRecord objects. Lookups use contains and indexOf with a temporary record
     * that carries only an IP address and a port, so matching depends on how AlertListenerRecord
     * defines equality.
     */
    protected Vector notificationList;

    private AgentGUIManagerRMI guiManager;
    /**
     * Only generateStartupEvent sets this, and only when remote access is available; otherwise it
     * stays null and sendEvent skips it, so new listeners get no startup event.
     */
    private RaidEvent startupEvent;

    private MethodLocator locator;

    /**
     * Receives records whose delivery failed in the private sendEvent; two worker threads serve
     * the pool.
     */
    private ThreadPool remoteReferencesWorkers = null;

    /**
     * True when the OEM parameters report no remote access; generateStartupEvent then builds no
     * network startup event.
     */
    private boolean remoteless = false;

    /**
     * guiManager must be fetched before initNotificationList, because that method attaches it to
     * every loaded record and uses it to report a read failure. The startup event is built last,
     * after both threads are running.
     */
    public NotificationManagerRMI(ManagementAgent mgtAgent, int port) {
        super(mgtAgent);
        remoteless = (!JCRMUtil.getOEMParameters().hasRemoteAccess()) ? true : false;
        locator = new MethodLocator(getClass()); //used to find the appropriate method to invoke reflectively

        guiManager = agent.getAgentGUIManager();

        initNotificationList(); //load the notification list from a file on disk.
        // The thread runs this object as its Runnable; it is kept in the inherited
        // eventDispatchers list, and the shared threadCount gives each dispatcher a distinct name.
        Thread t = new Thread(agent.getThreadGroup(),
                              this, "RaidMan:Agent:EventDispatcher " + threadCount++);
        eventDispatchers.addElement(t);
        t.start();

        remoteReferencesWorkers = new ThreadPool(agent.getThreadGroup(),
                                                 "RaidMan:Agent:RemoteReferencesWorkerGroup", 2);
        remoteReferencesWorkers.start();
        generateStartupEvent(port);
    }

	/**
	 * Synchronized, so reflective calls through this entry point run one at a time on this object.
	 * The locator finds the method by name and argument values. An InvocationTargetException is
	 * unwrapped so that the RemoteException carries the method's own exception, not the reflection
	 * wrapper. Any other failure, such as no matching method, is wrapped the same way.
	 */
	public synchronized Object invokeMethod(String methodName, Object[] args)
	throws RemoteException{
        Throwable exception = null;
        Object result = null;
        try{
            result = locator.findMethod(methodName, args).invoke(this, args);
            return result;
        }catch(InvocationTargetException e){
            exception = e.getTargetException();
            throw new RemoteException("NotificationManagerRMI.invokeMethod(" + methodName+")", exception);
        }catch(Exception e){
            exception = e;
            throw new RemoteException("NotificationManagerRMI.invokeMethod(" + methodName+")", exception);
        }
	}

    /**
     * Runs the same lookup as invokeMethod without invoking anything; any lookup failure gives
     * false rather than an exception.
     */
    public boolean supportsMethod(String methodName, Object[] args)
    throws RemoteException{
        try{
            locator.findMethod(methodName, args); //we just want to know if we can find it, throw away the return value.
            return true;
        }catch(Exception e){
            return false;
        }
    }

    /**
     * A missing file gives an empty list with no alert. Any other read or cast failure also gives
     * an empty list but posts an alert naming the file. Records that point at this host are
     * dropped after loading. The filtered list is not written back here, so the file keeps those
     * entries until the next save.
     */
    private void initNotificationList() {
        Vector localHostEntries = new Vector();
        ObjectInputStream ois = null;

        try {
            // Ensures the field holds an empty list even before the stream is opened; both catch
            // blocks replace it with a new empty list too.
            notificationList = new Vector(); // Make sure an empty vec gets created
            ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(notificationFile)));
            notificationList = (Vector)ois.readObject();

            for(Enumeration e = notificationList.elements(); e.hasMoreElements();) {
                AlertListenerRecord rec = (AlertListenerRecord)e.nextElement();
                rec.setGUIManager(guiManager); //set the guiManager on EVERY AlertListenerRec

                // A record counts as local when its hostname is this host's name or "localhost",
                // or its IP address starts with "127.".
                if(rec.getHostname().equals(JCRMNet.getHostname())
                   || rec.getHostname().equals(JCRMNet.getHostname())
                   || rec.getHostname().equals("localhost")
                   || rec.getIpAddress().startsWith("127.")) {
                    localHostEntries.addElement(rec);
                }
            }
            // Local records are collected first and removed after the loop, because removing
            // elements from the Vector while its Enumeration is walking it would skip the element
            // after each one removed.
            for(Enumeration e = localHostEntries.elements(); e.hasMoreElements();) {
                notificationList.removeElement((AlertListenerRecord)e.nextElement());
            }
        } catch(java.io.FileNotFoundException ex) {
            notificationList = new Vector();

        } catch(Exception ex) {
            // The read of the file failed for some reason.  Just make a new list
            notificationList = new Vector();
            Object obj[] = {notificationFile.getName()};
            guiManager.processAlert(new RaidEvent(JCRMNet.getHostname(),
                                                  4,
                                                  "eventFailedToReadNOT", obj, JCRMUtil.makeNLSString("eventFailedToReadNOT", obj),
                                                  -1),
                                    1);

        } finally {
            try {
                ois.close();
            } catch(Exception ex2) {
            }
        }
    }

    /**
     * Writes a clone of the Vector, so the object written is a snapshot taken at that moment.
     * Failures are only logged, so a caller's change stays in memory even when the file could not
     * be written.
     */
    private void saveNotificationList() {
        ObjectOutputStream oos = null;

        try {
            oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(notificationFile)));
            Vector listCopy = (Vector)notificationList.clone();

            oos.writeObject(listCopy);
        } catch(Exception ex) {
            JCRMUtil.AgentErrorLog("Failed to save the notification list " + ex);
        } finally {
            try {
                oos.close();
            } catch(Exception ex2) {
            }
        }
    }

    /**
     * Prunes duplicate and stale entries that refer to this host. It does nothing when the list is
     * null or when the local name resolves only to "localhost". Otherwise it works in two passes,
     * described below. Both passes walk a clone, because removeAlertListener changes
     * notificationList while they iterate.
     */
    public void updateListeners() {

        String localHostName = "";
        if(notificationList == null) {
            return;
        }
        try {
            // Prefers the dynamically resolved name and falls back to the static hostname if that
            // lookup throws.
            localHostName = JCRMNet.getDynamicHostName();
        } catch(Exception uhe) {
            localHostName = JCRMNet.getHostName();
        }
        if(localHostName.equalsIgnoreCase("localhost")) {
            return; //We obviously cannot validate anything with a localhost name...
        }
        boolean realHostNameInList = false;
        int realHostNamePortNo     = -1;
        // Finds the first non-loopback record that names this host, or whose hostname is just its
        // own IP address, and remembers its port. The loop stops at the first match.
        for(Enumeration e = notificationList.elements(); e.hasMoreElements() && !realHostNameInList;) {
            AlertListenerRecord rec = (AlertListenerRecord)e.nextElement();
            if((rec.getHostname().equals(localHostName) || rec.getHostname().trim().equals(rec.getIpAddress().trim()))
               && !rec.getIpAddress().startsWith("127.")) {
                realHostNameInList = true;
                realHostNamePortNo = rec.getPortNo();
            }
        }
        if(realHostNameInList) {
            Vector listCopy = (Vector)notificationList.clone();
            for(Enumeration e1 = listCopy.elements(); e1.hasMoreElements();) {
                AlertListenerRecord rec = (AlertListenerRecord)e1.nextElement();
                try {
                    if((rec.getHostname().equalsIgnoreCase("localhost") ||
                        rec.getIpAddress().startsWith("127."))) {
                        if(rec.getPortNo() == realHostNamePortNo) {
                            removeAlertListener(rec.getIpAddress(), rec.getPortNo());
                        }
                    }
                } catch(Exception ex) {}
            }
        }
        Vector addresses = new Vector();
        // Collects this machine's addresses as strings. When none are found, the second pass is
        // skipped entirely.
        InetAddress[] ips = JCRMNet.getAll();
        if(ips != null) {
            for(int loop = 0; loop < ips.length; loop++) {
                addresses.addElement(ips[loop].getHostAddress()); //Load up a list of the string form of the addresses so we can use it in a search...
            }
        }
        if(!addresses.isEmpty()) {
            Vector localValidList = new Vector();
            // Cloned again after the first pass, so records removed there are not seen here.
            Vector listCopy = (Vector)notificationList.clone();
            for(Enumeration e1 = listCopy.elements(); e1.hasMoreElements();) {
                AlertListenerRecord rec = (AlertListenerRecord)e1.nextElement();
                if(rec.getHostname().equals(localHostName)) { //If the records HOSTNAME (read NOT ip) is equal
                    //   to the real hostname then we check it's addresses
                    //   against the addresses we found for ourselves.
                    //   At the moment we do not care if ALL of it's
                    //   addresses are in the list, just that it has one
                    //   valid one.
                    try {
                        if(!addresses.contains(rec.getIpAddress().trim())) { //If this LocalHostName entry contains a
                            //   non-valid address then we remove it from
                            //   the list.

                            removeAlertListener(rec.getIpAddress(), rec.getPortNo());
                        }
                    } catch(Exception ex) {
                    }
                }
                if(addresses.contains(rec.getIpAddress().trim())) { //if any entry contains a valid address then we
                    //    throw it directly into our second list.
                    localValidList.addElement(rec);
                }
            }
            //Now then:  If we have 2 or more entries in the list that contain valid addresses then we need to remove
            //   all except the first one.

            if(localValidList.size() > 1) {
                localValidList.removeElementAt(0); //Remove the very first entry (That one we are going to keep)
                for(Enumeration e2 = localValidList.elements(); e2.hasMoreElements();) {
                    AlertListenerRecord rec = (AlertListenerRecord)e2.nextElement();
                    try {
                        removeAlertListener(rec.getIpAddress(), rec.getPortNo());
                    } catch(Exception ex) {
                    }
                }
            }
        }

    }

    /**
     * A null record is ignored, and a duplicate throws before any state changes. sendInitialEvents
     * only starts a thread, so the file is saved without waiting for the replay to finish.
     */
    public void addAlertListener(AlertListenerRecord rec) throws RemoteException, AlreadyInListException {
        if(rec == null) {
            return;
        }
        if(notificationList.contains(rec)) {
            throw new AlreadyInListException();
        }

        rec.setGUIManager(guiManager);
        // Schedule an event to initialize this listener
        notificationList.addElement(rec);
        guiManager.listenerAdded(rec);
        sendInitialEvents(rec);
        saveNotificationList();

    }

    /**
     * Uses 7 as the notification level and no listener object, the same defaults as the
     * three-argument form with a listener.
     */
    public void addAlertListener(String ipAddress, int portNo) throws RemoteException,
                                                                      AlreadyInListException {
        addAlertListener(ipAddress, portNo, 7, null);
    }

    public void addAlertListener(String ipAddress,
                                 int portNo,
                                 int notificationLevel) throws RemoteException,
                                                               AlreadyInListException {
        addAlertListener(ipAddress, portNo, notificationLevel, null);
    }

    /**
     * A null address is rejected with IllegalArgumentException rather than a RemoteException.
     * getHostName may do a reverse DNS lookup, so this call can block. An unresolvable address
     * falls back to the localized "unknown" string as the hostname.
     */
    public void addAlertListener(String ipAddress,
                                 int portNo,
                                 int notificationLevel,
                                 AlertListener listener) throws RemoteException,
                                                                 AlreadyInListException {

        if(ipAddress == null) {
            throw new IllegalArgumentException("IP address is null");
        }
        InetAddress inetAddress = null;
        String hostName = null;

        try {
            inetAddress = InetAddress.getByName(ipAddress);
            hostName = inetAddress.getHostName();
        } catch(UnknownHostException exp) {
            hostName = JCRMUtil.getNLSString("unknown");
        }
        AlertListenerRecord rec = new AlertListenerRecord(ipAddress, hostName, portNo,
                                                          notificationLevel, listener);
        addAlertListener(rec);
    }

    public void addAlertListener(String ipAddress,
                                 int portNo, AlertListener l) throws RemoteException,
                                                                     AlreadyInListException {
        addAlertListener(ipAddress, portNo, 7, l);
    }

    /**
     * Unlike addAlertListener, a record already in the list is not an error here. The stored entry
     * is updated in place from the new one, the initial events are sent again and the list is
     * saved.
     */
    public void addAlertListenerForLogin(String ipAddress,
                                         int portNo, AlertListener l) throws RemoteException {

        if(ipAddress == null) {
            throw new IllegalArgumentException("IP address is null");
        }
        InetAddress inetAddress = null;
        String hostName = null;

        try {
            inetAddress = InetAddress.getByName(ipAddress);
            hostName = inetAddress.getHostName();
        } catch(UnknownHostException exp) {
            hostName = JCRMUtil.getNLSString("unknown");
        }
        AlertListenerRecord rec = new AlertListenerRecord(ipAddress, hostName, portNo,
                                                          7, l);
        rec.setGUIManager(guiManager);
        try {
            addAlertListener(rec);
        } catch(AlreadyInListException e) {
            AlertListenerRecord oldRec;
            // listenerModified is called before oldRec.modify, so the GUI manager still sees the
            // old values next to the new ones.
            oldRec = (AlertListenerRecord)notificationList.elementAt(notificationList.indexOf(rec));
            guiManager.listenerModified(oldRec, rec);
            sendInitialEvents(rec);
            oldRec.modify(rec);
            saveNotificationList();
        }
    }

    /**
     * Looks the entry up by IP address and port only. Returns true whenever it returns normally;
     * an absent entry throws NotFoundException instead. The stored record is modified in place, so
     * its position in the list is kept.
     */
    public boolean modifyAlertListener(String ipAddress, int port,
                                       AlertListenerRecord newRec) throws RemoteException,
                                                                          NotFoundException,
                                                                          AlreadyInListException {

        AlertListenerRecord tempRec = new AlertListenerRecord(ipAddress, "", port);
        if(!notificationList.contains(tempRec)) {
            throw new NotFoundException();
        }

        int index = notificationList.indexOf(tempRec);
        AlertListenerRecord oldRec = (AlertListenerRecord)notificationList.elementAt(index);
        guiManager.listenerModified(oldRec, newRec);
        oldRec.modify(newRec);
        saveNotificationList();
        return true;
    }

    /**
     * Returns false when the address is not listed, and true after removing it, telling the GUI
     * and saving. An UnknownHostException from resolving the client host propagates.
     */
    public boolean removeAlertListener(String ipAddress, int port) throws RemoteException,
                                                                          UnknownHostException {
        // A null address means the calling client's own address. getClientHost throws
        // ServerNotActiveException outside an RMI call; that case is logged and returns false.
        if(ipAddress == null) {
            try {
                ipAddress = InetAddress.getByName(RemoteServer.getClientHost()).getHostAddress();
            } catch(ServerNotActiveException e) {
                JCRMUtil.AgentErrorLog(e.toString());
                return false;
            }
        }
        AlertListenerRecord rec = new AlertListenerRecord(ipAddress, "", port);
        if(!notificationList.contains(rec)) {
            return (false);
        }
        notificationList.removeElement(rec);
        guiManager.listenerRemoved(rec);
        saveNotificationList();

        return (true);
    }

    /**
     * Vector.clone is shallow: callers get a new Vector, but its elements are the same record
     * objects used here.
     */
    public Vector getNotificationList()
            throws RemoteException {

        Vector list_copy = (Vector)notificationList.clone();
        return list_copy;
    }

    /**
     * Per-listener delivery depends on the notifications flag. The SNMP trap and SMTP message are
     * still sent whenever those managers exist, whatever the flag is.
     */
    protected void fireAlertEvent(RaidEvent evt) {
        AlertListenerRecord rec = null;
        if(JCRMUtil.getAgentParameters().getEnableNotifications()) {
            for(Enumeration e = notificationList.elements(); e.hasMoreElements();) {
                rec = (AlertListenerRecord)e.nextElement();
                sendEvent(evt, rec);
            }
        }
        if(agent.getSNMPManager() != null) {
            agent.getSNMPManager().sendEventTrap(evt);
        }
        if(agent.getSMTPManager() != null) {
            agent.getSMTPManager().sendEventMessage(evt);
        }
    }

    /**
     * Always posts a local alert saying whether notifications are enabled. With remote access,
     * startupEvent reports the port: a network-started event when the agent has a registry, and a
     * failure event (passing 4, like the other failure alerts here) when it has none.
     */
    private void generateStartupEvent(int port) {
        Object[] obj = {JCRMUtil.getAgentParameters().getEnableNotifications() ?
                        new NLSString("enabled") : new NLSString("disabled")};
        guiManager.processAlert(new RaidEvent("", 1,
                                              "eventNotifyStarted", obj, JCRMUtil.makeNLSString("eventNotifyStarted", obj), -1),
                                1);

        if(!remoteless) {
            if(agent.getRegistry() != null) {
                startupEvent = new RaidEvent(JCRMNet.getHostname(),
                                             1,
                                             "eventStartupNetwork",
                                             new Object[] {
                                             new Integer(port)
                                             },
                                             JCRMUtil.getNLSString("eventStartupNetwork"), -1);
            } else if(!remoteless) {
                startupEvent = new RaidEvent(JCRMNet.getHostname(),
                                             4,
                                             "eventFailedAtPort",
                                             new Object[] {
                                             new Integer(port)
                                             },
                                             JCRMUtil.getNLSString("eventFailedAtPort"), -1);
            }
        }
    }

    /**
     * Runs on the thread started by sendInitialEvents. It sends the startup event first, then the
     * monitor's current events in a fixed order: internal, refresh, information, warning, fatal,
     * progress and progress status. Null entries are skipped. Delivery failures are handled inside
     * sendEvent, so one failed send does not stop the replay.
     */
    final void getInitialEventsAndSend(AlertListenerRecord rec) {
        if(rec == null) {
            return;
        }
        EventCollection evts = agent.getRaidMonitor().getCurrentEvents();
        RaidEvent evt;

        sendEvent(startupEvent, rec);

        for(int i = 0; i < evts.getInternalEventCount(); i++) {
            evt = evts.getInternalEvent(i);
            if(evt != null) {
                sendEvent(evt, rec);
            }
        }
        for(int i = 0; i < evts.getRefreshEventCount(); i++) {
            evt = evts.getRefreshEvent(i);
            if(evt != null) {
                sendEvent(evt, rec);
            }
        }
        for(int i = 0; i < evts.getInformationEventCount(); i++) {
            evt = evts.getInformationEvent(i);
            if(evt != null) {
                sendEvent(evt, rec);
            }
        }
        for(int i = 0; i < evts.getWarningEventCount(); i++) {
            evt = evts.getWarningEvent(i);
            if(evt != null) {
                sendEvent(evt, rec);
            }
        }
        for(int i = 0; i < evts.getFatalEventCount(); i++) {
            evt = evts.getFatalEvent(i);
            if(evt != null) {
                sendEvent(evt, rec);
            }
        }
        for(int i = 0; i < evts.getProgressEventCount(); i++) {
            evt = evts.getProgressEvent(i);
            if(evt != null) {
                sendEvent(evt, rec);
            }
        }
        for(int i = 0; i < evts.getProgressStatusEventCount(); i++) {
            evt = evts.getProgressStatusEvent(i);
            if(evt != null) {
                sendEvent(evt, rec);
            }
        }

    }

    /**
     * Null arguments are ignored. The event is stored on the record before delivery is tried. On
     * success, the date is recorded as sent. If notifyListener returns false and the record has no
     * listener object, the event is queued on the record and the record goes to the worker pool.
     * If it returns false while a listener object exists, only the last event is recorded.
     */
    private void sendEvent(RaidEvent evt, AlertListenerRecord rec) {
        if(evt == null || rec == null) {
            return;
        }
        rec.setLastEvent(evt);
        rec.setGUIManager(guiManager);
        try {
            if(evt.notifyListener(rec)) {
                rec.setLastEventDate(new Date(), true);
            } else if(rec.getListener() == null) {
                rec.addLastEventToQueue();
                rec.setLastEventDate(new Date(), false);

                remoteReferencesWorkers.addTask(rec);
            }
        } catch(RemoteException ex) {
            // On a RemoteException the cached listener is cleared and the record goes to the
            // worker pool. Unlike the branch above, the event is not added to the record's queue
            // here.
            guiManager.processAlert(new RaidEvent(rec.getHostname(),
                                                  4,
                                                  "eventEventNotSent",
                                                  null,
                                                  JCRMUtil.getNLSString("eventEventNotSent"), -1),
                                    1);
            rec.setListener(null);
            rec.setLastEventDate(new Date(), false);

            remoteReferencesWorkers.addTask(rec);
        }
    }

    /**
     * Starts a new thread for each call and returns at once, so the replay runs alongside any
     * other changes to the list.
     */
    public void sendInitialEvents(final AlertListenerRecord rec) {
        if(rec == null) {
            return;
        }
        new Thread(agent.getThreadGroup(), "RaidMan:Agent:SendInitialEvents") {
            public void run() {
                getInitialEventsAndSend(rec);
            }
        }.start();
    }

    /**
     * Stored as the string "true" or "false". fireAlertEvent and the public sendEvent read the
     * flag on every call, so a change takes effect for the next event.
     */
    public void setNotificationsEnabled(boolean enabled) throws RemoteException {
        JCRMUtil.getAgentParameters().setProperty("agent.enable.notifications",
                                                  new Boolean(enabled).toString());
        guiManager.setNotificationsEnabled(enabled);
    }

    public boolean isNotificationsEnabled() throws RemoteException {

        return JCRMUtil.getAgentParameters().getEnableNotifications();

    }

    /**
     * Adds a record that is not yet listed. For a listed record, it first empties the stored
     * record's event queue, then updates that record in place. In both cases the list is saved
     * before the replay thread starts.
     */
    public void sendInitialEventsAndAddToList(AlertListenerRecord rec) throws RemoteException {
        if(rec == null) {
            return;
        }
        if(!notificationList.contains(rec)) {
            rec.setGUIManager(guiManager);
            notificationList.addElement(rec);
            guiManager.listenerAdded(rec);
            saveNotificationList();
        } else {
            AlertListenerRecord oldRec = (AlertListenerRecord)notificationList
                                         .elementAt(notificationList.indexOf(rec));
            oldRec.emptyEventQueue();
            guiManager.listenerModified(oldRec, rec);
            oldRec.modify(rec);
            saveNotificationList();
        }
        sendInitialEvents(rec);
    }

    /**
     * When notifications are disabled it returns without sending anything, and this includes the
     * SNMP and SMTP sends that fireAlertEvent would make. A null record broadcasts to the whole
     * list. Otherwise the event goes only to this record, which need not be in the list.
     */
    public void sendEvent(AlertListenerRecord rec, RaidEvent evt) throws RemoteException,
                                                                         ConnectException,
                                                                         NotFoundException {
        if(! JCRMUtil.getAgentParameters().getEnableNotifications()) {
            return;
        }
        if(rec == null) {
            fireAlertEvent(evt);
        } else {
            rec.setGUIManager(guiManager);
            rec.setLastEventDate(new Date());
            rec.setLastEvent(evt);
            // With no cached listener, one is looked up in the RMI registry at the record's
            // hostname and port. Any failure marks the record unsent, posts an alert and throws
            // ConnectException.
            if(rec.getListener() == null) {

                try {
                    Registry registry = LocateRegistry.getRegistry(rec.getHostname(),
                                                                   rec.getPortNo());

                    AlertListener listener;
                    listener = (AlertListener)registry.lookup("IBM ServRAID New AlertListener");
                    rec.setListener(listener);
                } catch(Exception excp) {
                    rec.setLastEventSent(false);
                    Object[] arg = {rec.getHostname(), new Integer(rec.getPortNo())};
                    guiManager.processAlert(new RaidEvent(rec.getHostname(),
                                                          4,
                                                          "eventFailedToConnect", arg, JCRMUtil.makeNLSString("eventFailedToConnect", arg), -1),
                                            1);
                    throw new ConnectException();
                }
            }
            // A false result from notifyListener, or any exception while delivering, marks the
            // record unsent and ends in a NotFoundException.
            if(rec.getListener() != null) {
                try {
                    if(!evt.notifyListener(rec)) {
                        rec.setLastEventSent(false);
                        guiManager.processAlert(new RaidEvent(rec.getHostname(),
                                                              4,
                                                              "eventEventNotSent",
                                                              null,
                                                              JCRMUtil.getNLSString("eventEventNotSent"), -1),
                                                1);
                        throw new NotFoundException();
                    }
                    rec.setLastEventSent(true);
                } catch(Exception rex) {
                    rec.setLastEventSent(false);
                    JCRMUtil.AgentErrorLog(" " + rex);
                    guiManager.processAlert(new RaidEvent(rec.getHostname(),
                                                          4,
                                                          "eventEventNotSent",
                                                          null,
                                                          JCRMUtil.getNLSString("eventEventNotSent"), -1),
                                            1);
                    throw new NotFoundException();

                }
            }
        }
    }

}
