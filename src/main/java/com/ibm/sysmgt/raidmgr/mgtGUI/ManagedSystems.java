package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystems;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Sans;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.rmi.server.RMISocketFactory;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Manage the list of systems that are being managed in the current
 * environment.  This class will handle the vector of managed systems,
 * the GUI client IBMRM registry, and setup the export of this data object.
 */

public class ManagedSystems implements java.io.Serializable, Runnable, RaidManGUIExitingListener {

    /**
     * Fixed stream version; changing it breaks reading objects serialized by earlier builds of
     * this class.
     */
    static final long serialVersionUID = 5570119823845973285L;

    // note: ping times are in milliseconds
    static final int PING_CYCLE_TIME_10 = 60000,    // 1 min for 10 systems 
                                                    // (PING_CYCLE_TIME/#systems = delay between each ping)
        PING_CYCLE_TIME_30 = 180000,    // 3 min for 11 to 30 systems
        PING_CYCLE_TIME_100 = 600000,   // 10 min for 31 to 100 systems
        PING_CYCLE_TIME_1000 = 6000000; // 100 min for more than 100 systems

    /**
     * Networking flag; when false no registry is created and createRegistryAndExport succeeds
     * without exporting anything.
     */
    private boolean isNetworkEnabled;
    private Vector managedSystems;
    private GUIAlertProcessor alertProcessor;
    private java.util.Hashtable groups;
    /**
     * Transient fields are not serialized; readObject restores only thePort, so the registry,
     * launch and ping thread must be set up again after deserializing.
     */
    private transient java.rmi.registry.Registry theRegistry;
    private transient int thePort;
    private transient Launch launch;
    private transient Thread pingThread;
    private transient boolean shouldPing;

    // Logger
    static private final Logger logger = Logger.getLogger(ManagedSystems.class);

    public ManagedSystems(final Launch l) {
        this(l, JCRMUtil.isAppletMode());
    }

    /**
     * Starts the ping thread right away when networking or the Coyote environment is on, so launch
     * must already be usable.
     */
    public ManagedSystems(final Launch l, final boolean isNetworkEnabledIN) {
        isNetworkEnabled = isNetworkEnabledIN;
        alertProcessor = new GUIAlertProcessor(l);
        managedSystems = new Vector();
        thePort = JCRMUtil.getAgentParameters().getStartupPortNum();
        launch = l;
        if (isNetworkEnabled() || JCRMUtil.isCoyoteEnvironment()) {
            startPingThread();
        }
    }

    /**
     * Add a managed system to the list of systems or to
     * folders on the console tree
     */
    public void addManagedSystem(final ManagedSystem newManagedSystem) {
        // Type 1 systems go to the front of the list, which findLocalManagedSystem then reads as
        // the local system outside applet mode.
        if (newManagedSystem.getSystemType() == 1) {
            addManagedSystem(newManagedSystem, true);
        }
        else {
            addManagedSystem(newManagedSystem, false);
        }
    }

    public void addManagedSystem(final ManagedSystem newSystem, final boolean addFirst) {
        // Type 5 entries are checked only against other type 5 entries and all other types only
        // against types 1 and 2, so one host can be listed once in each category.
        if (newSystem.getSystemType() == 5) {
            // Duplicates are silently ignored and the remote menu is not refreshed for them.
            if (findManagementStation(newSystem) == null) {
                if (addFirst) {
                    managedSystems.insertElementAt(newSystem, 0);
                }
                else {
                    managedSystems.addElement(newSystem);
                }
                launch.updateRemoteMenu();
            }
        }
        else {
            if (findManagedSystem(newSystem) == null) {
                if (addFirst) {
                    managedSystems.insertElementAt(newSystem, 0);
                }
                else {
                    managedSystems.addElement(newSystem);
                }
                launch.updateRemoteMenu();
            }
        }
    }

    public boolean createRegistryAndExport() {
        // Returning true here reports success even though no registry was made and theRegistry
        // stays null.
        if (!isNetworkEnabled || JCRMUtil.isDirectorWithNetworking()) {
            return true;
        }
        try {
            // Creating a registry fails if one already exists on the port, for example from a
            // local agent, so the catch falls back to connecting to it.
            theRegistry = java.rmi.registry.LocateRegistry.createRegistry(thePort,
                    JCRMNet.getSocketFactory(),
                    RMISocketFactory.getDefaultSocketFactory());
        } // try create registry
        catch (java.rmi.RemoteException createEx) {
            // fall back to an existing registry on the port
            try {
                theRegistry = java.rmi.registry.LocateRegistry.getRegistry(thePort);
            } // try get registry
            catch (java.rmi.RemoteException getEx) {
                theRegistry = null;
                logger.error("Unable to create or connect to registry.  Exception: ", getEx);
                return false;
            } // try get registry
        } // when we cannot create an rmiregistry

        // add our GUI Alert Processor to the registry
        try {
            // The legacy listener is exported on the legacy GUI objects port with the default
            // socket factories.
            final GUIAlertListener alertListener = alertProcessor.getAlertListener();
            java.rmi.server.UnicastRemoteObject.exportObject(alertListener,
                    JCRMUtil.getAgentParameters().getGUIObjectsPortNumLegacy());
            theRegistry.rebind("IBM ServRAID AlertListener", alertListener );
        } // try export alert processor
        catch (final Exception ex) {
            logger.error("GUI Alert Processor can not be exported.  Exception: ", ex);
            theRegistry = null;
            return false;
        } // try export alert processor

        // A second listener is exported under a separate name with the networking socket factory.
        final GUIAlertListener alertListenerNew = new GUIAlertListener(alertProcessor);
        // add our GUI Alert Processor to the registry
        try {
            java.rmi.server.UnicastRemoteObject.exportObject(alertListenerNew,
                    JCRMUtil.getAgentParameters().getGUIObjectsPortNum(),
                    JCRMNet.getSocketFactory(),
                    RMISocketFactory.getDefaultSocketFactory());
            theRegistry.rebind("IBM ServRAID New AlertListener", alertListenerNew );
        } // try export alert processor
        catch (final Exception ex) {
            // When the new port export fails, the listener is unexported and exported again on the
            // legacy port so that one listener stays bound.
            logger.error("Trying to use a new manager with a legacy agent on the same machine.  Upgrade your agent!");
            try {
                try {
                    java.rmi.server.UnicastRemoteObject.unexportObject(alertListenerNew, true);
                } catch (final java.rmi.NoSuchObjectException notExported) {
                    // the listener was never exported when the first export itself failed
                }
                java.rmi.server.UnicastRemoteObject.exportObject(alertListenerNew,
                        JCRMUtil.getAgentParameters().getGUIObjectsPortNumLegacy());
                theRegistry.rebind("IBM ServRAID New AlertListener", alertListenerNew );
            } // try 2nd GUI Alert Processor
            catch (final Exception e) {
                logger.error("2nd GUI Alert Processor can not be exported.  Exception: ", e);
                theRegistry = null;
                return false;
            } // try export alert processor
        } // try 2nd GUI Alert Processor

        // A final lookup confirms the registry really answers, because getRegistry only builds a
        // stub and never contacts the server.
        try {
             theRegistry.lookup("IBM ServRAID New AlertListener");
        } // try to connect to the registry
        catch (final Exception ex) {
            logger.error("Unable to connect to registry.  Exception: ", ex);
            // Every failure path clears theRegistry, so isRegistryCreated reports false after any
            // failed step.
            theRegistry = null;
            return false;
        } // try to connect to the registry

        return true;
    }

    void setLaunch(final Launch l) {
        launch = l;
        alertProcessor.setLaunch(l);
    }

    public Launch getLaunch() {
        return launch;
    }

    /**
     * Check if we are connected to the local RMI Agent.
     */
    public boolean checkForLocalRMIAgent() {
        // if no registry, then not connected either
        if (theRegistry == null) {
            return false;
        }
        try {
            // The agent counts as present only when the registry lists the Gatekeeper binding; a
            // remote failure counts as not connected.
            final String[] remote_objects = theRegistry.list();
            for (int loop = 0; loop < remote_objects.length; loop++) {
                if (remote_objects[loop].equals("IBM ServRAID Gatekeeper")) {
                    return true;
                }
            }
        } // try List gatekeeper
        catch (final java.rmi.RemoteException e) {
            return false;
        } // try List gatekeeper

        return false;
    }

    /**
     * Find the local managed system: the launching host in applet mode,
     * otherwise the first managed system.
     */
    public ManagedSystem findLocalManagedSystem() {
        if( JCRMUtil.isAppletMode() ) {
            return findManagedSystemByName(JCRMUtil.getLaunchingHost());
        }
        if (managedSystems.size() == 0) {
            return null;
        }
        return (ManagedSystem)managedSystems.elementAt(0);
    }

    public void debug() {
        for (int i = 0; i < managedSystems.size(); i++) {
            final ManagedSystem system = (ManagedSystem) managedSystems.elementAt(i);
            System.out.println("Managed System " + i + " : " + system.getHostname());
        }
    }

    /**
     * Find a native system equal to the given one.
     */
    public ManagedSystem findManagedSystem(final ManagedSystem findThis) {
        // Works on a snapshot, so a concurrent add or remove cannot disturb the loop; only types 1
        // and 2 are matched.
        ManagedSystem returnSystem = null;

        final ManagedSystem[] allSystems = getManagedSystems();
        for (int i = 0; i < allSystems.length; i++) {
            if ((allSystems[i].getSystemType() == 1) ||
                (allSystems[i].getSystemType() == 2)) {
                if (allSystems[i].equals(findThis)) {
                    returnSystem = allSystems[i];
                    break;
                }
            }
        }

        return returnSystem;
    }

    /**
     * Find a management station equal to the given one.
     */
    public ManagedSystem findManagementStation(final ManagedSystem findThis) {
        ManagedSystem returnSystem = null;

        final ManagedSystem[] allSystems = getManagedSystems();
        for (int i = 0; i < allSystems.length; i++) {
            if (allSystems[i].getSystemType() == 5) {
                if (allSystems[i].equals(findThis)) {
                    returnSystem = allSystems[i];
                    break;
                }
            }
        }

        return returnSystem;
    }

    /**
     * Find a system by IP address or host name.
     */
    public ManagedSystem findManagedSystemByName(final String name) {
        ManagedSystem returnSystem = null;

        final ManagedSystem[] allSystems = getManagedSystems();
        for (int i = 0; i < allSystems.length; i++) {
            // Exact, case-sensitive match on the host name, with no lookup of the address; the
            // first match wins.
            if (allSystems[i].getManagedSystemID().getHostName().equals(name)) {
                returnSystem = allSystems[i];
                break;
            }
        }

        return returnSystem;
    }

    /**
     * Find a management station by IP address or host name.
     */
    public ManagedSystem findManagementStationByName(final String name) {
        ManagedSystem returnSystem = null;

        final ManagedSystem[] allSystems = getManagedSystems();
        for (int i = 0; i < allSystems.length; i++) {
            if (allSystems[i].getManagedSystemID().getHostName().equals(name) &&
                allSystems[i].getSystemType() == 5) {
                returnSystem = allSystems[i];
                break;
            }
        }

        return returnSystem;
    }


    /**
     * Find the system that owns the given data processor.
     */
    public ManagedSystem findManagedSystemForDataProc(final GUIDataProc findDataproc) {
        ManagedSystem returnSystem = null;

        final ManagedSystem[] allSystems = getManagedSystems();
        for (int i = 0; i < allSystems.length; i++) {
            // Matches by identity, not by equals.
            if (allSystems[i].getGUIDataProc() == findDataproc) {
                returnSystem = allSystems[i];
                break;
            }
        }

        return returnSystem;
    }

    /**
     * Find the system an event comes from.
     */
    public ManagedSystem findManagedSystemForEvent(final RaidEvent evt) {
        ManagedSystem returnSystem = null;

        final ManagedSystem[] allSystems = getManagedSystems();
        for (int i = 0; i < allSystems.length; i++) {
            // Throws if a system's data processor or server name is null.
            if ( allSystems[i].getGUIDataProc().getServerName().equals(evt.getServerName()) ) {
                returnSystem = allSystems[i];
                break;
            }
        }
        
        return returnSystem;
    }

    /**
     * Return the alert processor.
     */
    public GUIAlertProcessor getAlertProcessor() {
        return alertProcessor;
    }

    /**
     * Return the managed systems.
     */
    public ManagedSystem [] getManagedSystems() {
        // Cloning the Vector takes a snapshot, so callers can loop over the array while the list
        // changes.
        final Vector systems = (Vector)managedSystems.clone();
        final ManagedSystem [] returnArray = new ManagedSystem[systems.size()];
        systems.copyInto(returnArray);
        return returnArray;
    }
    
    public ManagedSystem elementAt(int i) {
        // A negative index is not caught here and throws from Vector.elementAt.
        if (i >= managedSystems.size()){
            return null;
        }
        else {
		return (ManagedSystem)managedSystems.elementAt(i);
	}
    }

    /**
     * Returns a copy of the systems that are not type 5, so later changes to the list do not
     * affect the enumeration.
     */
    public Enumeration enumerateManagedSystems(){
        Vector v = new Vector();
        Enumeration e = managedSystems.elements();
        while (e.hasMoreElements()) {
            ManagedSystem system = (ManagedSystem)e.nextElement();
            if( system.getSystemType() != 5) {
                v.add(system);
            }
        }
        return v.elements();
    }

    public Enumeration enumerateManagedSans(){
        Vector v = new Vector();
        Enumeration e = managedSystems.elements();
        while (e.hasMoreElements()) {
            ManagedSystem system = (ManagedSystem)e.nextElement();
            if( system.getSystemType() == 5) {
                v.add(system);
            }
        }
        return v.elements();
    }

    /**
     * Return the IBMRM port number.
     */
    public int getPort() {
        return thePort;
    }

    /**
     * Return the IBMRM Registry.
     */
    public java.rmi.registry.Registry getRegistry() {
        return theRegistry;
    }

    /**
     * Return the overall system status
     */
    public int getStatus() {
        // Status 2 from any one system makes the overall status 2; an empty list yields 1.
        int returnStatus = 1;
        ManagedSystem [] allSystems = getManagedSystems();
        for (int i=0; ((allSystems != null) && (i < allSystems.length)); i++) {
            if (allSystems[i].getSystemStatus() == 2) {
                returnStatus = 2;
                break;
            }
        }
        return returnStatus;
    }

    /**
     * Return if networking is enabled for this console.
     */
    public boolean isNetworkEnabled() {
        return isNetworkEnabled;
    }


    /**
     * Returns if the registry has been created.
     */
    public boolean isRegistryCreated() {
        if (theRegistry != null) {
            return (true);
        }
        else {
            return false;
        }
    }

    /**
     * Pass a locally generated client alert to the alert processor.
     */
    public void localClientGeneratedAlert(ClientRaidEvent evt) {
        alertProcessor.localClientGeneratedAlert(evt);
    }

    /**
     * Initialize the transient attributes.
     */
    private void readObject(java.io.ObjectInputStream in)
            throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // thePort is transient, so it is read again from the agent parameters after deserializing.
        thePort = JCRMUtil.getAgentParameters().getStartupPortNum();
    }


    /**
     * Remove a system from the managed console.
     */
    public boolean removeManagedSystem(final ManagedSystem rmManagedSystem) {
        // After a reset or removal, equals decides which entry is removed; the menu is refreshed
        // even when nothing was removed.
        final boolean result = managedSystems.removeElement(rmManagedSystem);
        launch.updateRemoteMenu();
        return result;
    }

    /**
     * Remove all systems and start over with the given one.
     */
    public void resetManagedSystemsTree(final ManagedSystem newManagedSystem) {
        // The menu is refreshed even when the new system was not added.
        managedSystems.removeAllElements();
        addManagedSystem(newManagedSystem);
        launch.updateRemoteMenu();
    }

    public RaidSystems getRaidSystemsForTree(){
        final RaidSystems systems = new RaidSystems(launch);
        if (!JCRMUtil.getGUIParameters().getShowSystemGroups()) {
            // No groups or SAN managed
            Enumeration e = enumerateManagedSystems();
            while (e.hasMoreElements()) {
                ManagedSystem system = (ManagedSystem)e.nextElement();
                 systems.add(system.getRaidSystemForTree());
            }
            if (JCRMUtil.getGUIParameters().getSortType() == 0) {
                // Sort by name if necessary, otherwise it's in the order they were added
                systems.sortChildren();
            }
        }
        else {
            // Group the systems
            TreeMap groups = getGroupedSystems();
            // TreeMap keys sort alphabetically, so the ungrouped empty-string key always comes
            // first.
            Iterator i = groups.keySet().iterator();
            while(i.hasNext()) {
                 String groupName = (String)i.next();
                 Vector group = (Vector)groups.get(groupName);
                 // An empty group name means ungrouped: those systems are added directly under the
                 // root instead of in a folder.
                 if (groupName.length() > 0) {
                    RaidSystemGroup raidSystemGroup = new RaidSystemGroup(groupName, launch, 1);
                    Iterator i2 = group.iterator();
                    while(i2.hasNext()) {
                        raidSystemGroup.add(((ManagedSystem)i2.next()).getRaidSystemForTree());
                    }
                    if (JCRMUtil.getGUIParameters().getSortType() == 0) {
                        // Sort by name if necessary, otherwise it's in the order they were added
                        raidSystemGroup.sortChildren();
                    }
                    raidSystemGroup.updateOverallStatus(false);
                    systems.add(raidSystemGroup);
                 }
                 else {
                    // Really not in a group
                    Iterator i2 = group.iterator();
                    while(i2.hasNext()) {
                        systems.add(((ManagedSystem)i2.next()).getRaidSystemForTree());
                    }
                    // This sorts every root child, including group folders already added.
                    if (JCRMUtil.getGUIParameters().getSortType() == 0) {
                        // Sort by name if necessary, otherwise it's in the order they were added
                        systems.sortChildren();
                    }
                 }
            }
        }
        // Overall status is computed after all children are added so that every group is included.
        systems.updateOverallStatus(false);
        return systems;
    }

    /**
     * Same layout as getRaidSystemsForTree, but for type 5 entries and groups of kind 2.
     */
    public Sans getSansForTree(){
        final Sans sans = new Sans(launch);
        if (!JCRMUtil.getGUIParameters().getShowSystemGroups()) {
            // No groups or SAN managed
            Enumeration e = enumerateManagedSans();
            while (e.hasMoreElements()) {
                ManagedSystem system = (ManagedSystem)e.nextElement();
                 sans.add(system.getRaidSystemForTree());
            }
            if (JCRMUtil.getGUIParameters().getSortType() == 0) {
                // Sort by name if necessary, otherwise it's in the order they were added
                sans.sortChildren();
            }
        }
        else {
            // Group the systems
            TreeMap groups = getGroupedSans();
            Iterator i = groups.keySet().iterator();
            while(i.hasNext()) {
                 String groupName = (String)i.next();
                 Vector group = (Vector)groups.get(groupName);
                 if (groupName.length() > 0) {
                    RaidSystemGroup raidSystemGroup = new RaidSystemGroup(groupName, launch, 2);
                    Iterator i2 = group.iterator();
                    while(i2.hasNext()) {
                        raidSystemGroup.add(((ManagedSystem)i2.next()).getRaidSystemForTree());
                    }
                    if (JCRMUtil.getGUIParameters().getSortType() == 0) {
                        // Sort by name if necessary, otherwise it's in the order they were added
                        raidSystemGroup.sortChildren();
                    }
                    raidSystemGroup.updateOverallStatus(false);
                    sans.add(raidSystemGroup);
                 }
                 else {
                    // Really not in a group
                    Iterator i2 = group.iterator();
                    while(i2.hasNext()) {
                        sans.add(((ManagedSystem)i2.next()).getRaidSystemForTree());
                    }
                    if (JCRMUtil.getGUIParameters().getSortType() == 0) {
                        // Sort by name if necessary, otherwise it's in the order they were added
                        sans.sortChildren();
                    }
                 }
            }
        }
        sans.updateOverallStatus(false);
        return sans;
    }

    public TreeMap getGroupedSystems() {
        TreeMap groups = new TreeMap();
        Enumeration e = enumerateManagedSystems();
        while (e.hasMoreElements()) {
            ManagedSystem system = (ManagedSystem)e.nextElement();
            String groupName = system.getGroupName();
            // A null group name is stored under the empty key, which the tree builders treat as
            // ungrouped.
            if (groupName == null) {
                groupName = "";
            }
            Vector group = (Vector)groups.get(groupName);
            if (group == null) {
                // First item in group, create and add to groups
                group = new Vector();
                groups.put(groupName, group);
            }
            group.addElement(system);
        }
        return groups;
    }

    public TreeMap getGroupedSans() {
        TreeMap groups = new TreeMap();
        Enumeration e = enumerateManagedSans();
        while (e.hasMoreElements()) {
            ManagedSystem system = (ManagedSystem)e.nextElement();
            String groupName = system.getGroupName();
            if (groupName == null) {
                groupName = "";
            }
            Vector group = (Vector)groups.get(groupName);
            if (group == null) {
                // First item in group, create and add to groups
                group = new Vector();
                groups.put(groupName, group);
            }
            group.addElement(system);
        }
        return groups;
    }

    /**
     * Cached tree actions for every entry are cleared so that menus reflect new group settings.
     */
    public void groupPropertyChanged() {
        Enumeration e = enumerateManagedSystems();
        while (e.hasMoreElements()) {
            ManagedSystem system = (ManagedSystem)e.nextElement();
            system.getRaidSystemForTree().clearCachedActions();
        }
        Enumeration e1 = enumerateManagedSans();
        while (e1.hasMoreElements()) {
            ManagedSystem system = (ManagedSystem)e1.nextElement();
            system.getRaidSystemForTree().clearCachedActions();
        }
    }

    void startPingThread( ) {
        shouldPing = true;
        pingThread = new Thread(launch.getThreadGroup(), this, "RaidMan:Console:Ping");
        pingThread.start();
    }

    void stopPingThread( ) {
        shouldPing = false;
    }

    private int getPingCycleTime( ) {
        // The minus one leaves out the local system, so 11 entries count as 10 remote systems and
        // get the 1 minute cycle.
        final int systemsCount = managedSystems.size() - 1;
        if ( systemsCount <= 10 ) {
            return PING_CYCLE_TIME_10;
        } else if ( systemsCount <= 30 ) {
            return PING_CYCLE_TIME_30;
        } else if ( systemsCount <= 100 ) {
            return PING_CYCLE_TIME_100;
        }
        else {
            return PING_CYCLE_TIME_1000;
        }
    }

    /**
     * Runs until stopPingThread or exit clears shouldPing; an interrupt only cuts the current
     * sleep short.
     */
    public void run() {
        // Ping each remote system in turn, spreading the pings over the cycle time,
        // and refresh the open views when a ping succeeds.

        // wait a minute before the first ping
        try {
            Thread.sleep(60000);
        } catch (InterruptedException ex) {
        }

        // repeat until stopped
        while(shouldPing) {
            // determine how long to wait between pings
            final int count = managedSystems.size() - 1;
            // The cycle is spread over the remote systems; for example 20 remote systems get
            // 180000/20 = 9000 ms between rounds. With no remote systems the wait is 60000 ms,
            // which avoids dividing by zero.
            int delay = (count > 0) ? (getPingCycleTime() / count) : 60000;

            if (JCRMUtil.isCoyoteEnvironment()) {
                // Coyote uses a fixed 30 s wait whatever the count.
                delay = 30000;
            }

            // wait between pings.
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ex) {
            }
            // Check all of the remote systems
            Enumeration e = enumerateManagedSystems();
            while (e.hasMoreElements()) {
                ManagedSystem system = (ManagedSystem)e.nextElement();
                // The local type 1 system is skipped; every successful ping refreshes all views.
                if (system.getSystemType() != 1) {
                    if ( system.getGUIManagementAgent().ping() ) {
                        // refresh the open views to reflect the new status bar info.
                        if ( launch != null ) {
                            launch.refreshAllViews(false);
                        } // if the console still exists
                    } // if the ping thread can connect with OK status.
                } // if not local
            } // for each remote system

            e = enumerateManagedSans();
            while (e.hasMoreElements()) {
                ManagedSystem system = (ManagedSystem)e.nextElement();
                if (system.getSystemType() != 1) {
                    if ( system.getGUIManagementAgent().ping() ) {
                        // refresh the open views to reflect the new status bar info.
                        if ( launch != null ) {
                            launch.refreshAllViews(false);
                        } // if the console still exists
                    } // if the ping thread can connect with OK status.
                } // if not local
            } // for each remote system
        } // while pinging
    }

    /**
     * Waits at most 5 s, so exit is not blocked by a ping call that hangs.
     */
    public void raidManGUIExiting() {
        if (pingThread != null) {
            shouldPing = false;
            try {
                pingThread.interrupt();
                pingThread.join(5000);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Return the number of ManagedSystems.
     *
     * @return number of ManagedSystems
     */
    public long size() {
        // Returned as long, although the count is an int.
        return (managedSystems == null ? 0 : managedSystems.size());
    }

    public String getGroupName(String systemName) {
        if (groups == null) {
            // The table is created on first use, sized at twice the system count.
            groups = new java.util.Hashtable((int)(size() * 2));
        }
        if (systemName == null) {
            // A null system name is treated as the local host key.
            systemName = "localhost";
        }
        final Object o = groups.get(systemName);
        // An unknown system gets the empty string, meaning ungrouped.
        return (o != null ? o.toString() : "");
    }

    public void setGroupName(String systemName, final String groupName) {
        if (groups == null) {
            groups = new java.util.Hashtable((int)(size() * 2));
        }
        if (systemName == null) {
            systemName = "localhost";
        }
        groups.put(systemName, groupName);
    }

}
