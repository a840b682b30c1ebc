/*
 * Represents one RAID system in the management console and routes all work on it through a
 * management agent that createManagementAgent picks from the system type. The agent supplies the
 * GUIDataProc, and status, connection state and the tree's RaidSystem are all derived on demand
 * from that data processor's validity and cached config. Identity is a ManagedSystemID built from
 * the login host, the local host or a task environment, and it drives both equals and the
 * displayed name, which in turn keys the group name. A background login thread logs in, checks the
 * data processor, fetches the config and refreshes the console views. Transient state is rebuilt
 * in readObject after deserialization.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.agent.monitor.RaidMonitorIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NetworkBlockerAction;
import com.ibm.sysmgt.raidmgr.twg.TaskEnvironmentTWG;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.IncompatibleVersionException;
import com.ibm.sysmgt.raidmgr.util.InvalidPasswordException;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.UnknownUserException;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.security.AccessControlException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.apache.xmlrpc.XmlRpcException;

public class ManagedSystem implements Serializable, RaidManGUIExitingListener {

    /**
     * Serialization version; changing it makes previously serialized instances unreadable.
     */
    static final long serialVersionUID = -249291183427795168L;

    // NOTE: For debug, turn this on manually if necessary!
    private static final boolean LOCAL_DEBUG = false;

    /**
     * System types given to the constructor; createManagementAgent maps each one to an agent class
     * and replaces any other value by LOCAL after logging it.
     */
    public static final int LOCAL = 1;

    public static final int REMOTE = 2;

    public static final int NULL = 3;

    public static final int IPC = 4;

    public static final int XML_RPC = 5;

    /**
     * Connection states computed by getConnectionStatus and stored on the tree RaidSystem under
     * the "connection" GUI field.
     */
    public static final int NOT_CONNECTED = 0;

    public static final int CONNECTING = 1;

    public static final int CONNECTED = 2;

    /**************************************
     * Identifier information *
     **************************************/
    private int systemType;

    /**
     * Owning collection, which supplies the network-enabled flag, the port, the Launch, the alert
     * processor and the group names; LOCAL construction and most methods dereference it without a
     * null check.
     */
    private ManagedSystems managedSystems;

    /**
     * Source of the alert listener handed to each new agent; only the XML_RPC branch accepts a
     * null processor.
     */
    private GUIAlertProcessor alertProcessor;

    /**
     * Replaced by a GUIManagementAgentNull when a local login fails, either during construction or
     * in doLogout.
     */
    private GUIManagementAgent managementAgent;

    /**
     * Its host name feeds the display name and the REMOTE/XML_RPC identity; it may be null.
     */
    private LoginInfo loginInfo;

    // boolean used to indicate whether or not an enclosure exists
    private boolean enclosure;

    /**
     * Shared counter: each instance takes the next value when constructed, so simulated names
     * differ within one JVM.
     */
    private static int simulateNameGenerator = 0;

    private String simulateName = "Simulated System " + simulateNameGenerator++;

    /**
     * Only ever filled from a serialized stream; readObject moves it into managedSystemID_NEW and
     * clears it.
     */
    private InetAddress managedSystemID;

    /**
     * Identity used by equals and getManagedSystemName; it is null when networking is off, for
     * NULL systems, or when host lookup fails.
     */
    private ManagedSystemID managedSystemID_NEW;

    // task environment used to identify the system in IPC mode
    private transient TaskEnvironmentTWG taskEnvironment = null;

    // is current event polling required?
    private transient boolean needsCurrentEvents;

    /**************************************
     * State information *
     **************************************/
    // status of the remote system
    private transient int systemStatus = 1;

    // thread for login/initial setup
    private transient Thread loginThread;

    private static final Logger logger = Logger.getLogger(ManagedSystem.class);

    /**************************************
     * Constructors *
     **************************************/
    public ManagedSystem(ManagedSystems managedSystemsIN, int systemTypeIN,
            GUIAlertProcessor alertProcessorIN) {
        // No login info and no task environment; a LOCAL agent that needs a login builds its own
        // local-host login info.
        this(managedSystemsIN, systemTypeIN, alertProcessorIN, null, null);
    }

    /**
     * Used when login info is known but no TWG task environment applies.
     */
    public ManagedSystem(ManagedSystems managedSystemsIN, int systemTypeIN,
            GUIAlertProcessor alertProcessorIN, LoginInfo loginInfoIN) {
        this(managedSystemsIN, systemTypeIN, alertProcessorIN, loginInfoIN,
                null);
    }

    /**
     * The order of assignments matters: the system type, alert processor, login info and task
     * environment must all be set before createManagementAgent and setManagedSystemID read them.
     */
    public ManagedSystem(ManagedSystems managedSystemsIN, int systemTypeIN,
            GUIAlertProcessor alertProcessorIN, LoginInfo loginInfoIN,
            TaskEnvironmentTWG taskEnvironmentIN) {
        systemType = systemTypeIN;
        managedSystems = managedSystemsIN;
        // Reads systemType, which is why the type is assigned first.
        setNeedsCurrentEvents(true);

        taskEnvironment = taskEnvironmentIN;

        // Both branches, and the field initializer, leave the status at 1, so every type starts
        // with the same value.
        if (systemType == LOCAL)
            setSystemStatus(1);
        else if (systemType == IPC || systemType == XML_RPC)
            setSystemStatus(1);

        alertProcessor = alertProcessorIN;

        loginInfo = loginInfoIN;

        // For LOCAL this may log in synchronously here and may also register this object as an
        // exit listener.
        createManagementAgent();

        // The ID is only computed when a collection was given, because it needs the
        // network-enabled flag.
        if (managedSystems != null)
            setManagedSystemID();
    }

    public String getHostname() {
        // Falls back to the localized "unknown" text when there is no login info.
        return (loginInfo != null) ? loginInfo.getHostname() : JCRMUtil
                .getNLSString("unknown");
    }

    public void clientGeneratedAlert(ClientRaidEvent evt) {
        // Shows the alert through the collection's alert processor, then forwards it to the
        // current agent; after a failed local login that agent is the new null agent.
        managedSystems.getAlertProcessor().localClientGeneratedAlert(evt);
        managementAgent.sendAlertToNotificationAgent(evt);
    }

    /**************************************
     * Public Methods *
     **************************************/
    /**
     * Creates the proper management agent based on system type.
     */
    private void createManagementAgent() {

        // LOCAL also registers this object with the Launch as an exit listener, so
        // raidManGUIExiting can stop local polling.
        switch (systemType) {
        // On a network-enabled console even the local system is reached through the remote agent.
        case ManagedSystem.LOCAL:
            // Local Management Agent
            if (!managedSystems.isNetworkEnabled())
                managementAgent = new GUIManagementAgentLocal(alertProcessor
                        .getAlertListener(), this);
            else {
                managementAgent = new GUIManagementAgentRemote(alertProcessor
                        .getAlertListener(), this);
            }
            // a login may be needed even for the local system
            if (managementAgent.isLoginRequired()) {
                // Points the login at the local host on the collection's port before logging in.
                setLoginInfo(LoginInfo.getLocalHostLoginInfo(managedSystems
                        .getPort()));
                try {
                    // A failure here replaces the agent by the null agent and raises a client
                    // alert keyed "eventCommFailure1".
                    doLogin();
                } catch (Exception e) {
                    /* If we can't connect to the local agent */
                    /* generate an invalid alert and switch to the */
                    /* null state */
                    managementAgent = new GUIManagementAgentNull(
                            alertProcessor.getAlertListener(), this);
                    clientGeneratedAlert(new ClientRaidEvent(JCRMNet
                            .getHostName(), 4,
                            "eventCommFailure1", null, null, 0, false));
                }
            }
            // stop the local agent when exiting:
            getLaunch().addRaidManGUIExitingListener(this);
            break;

        case ManagedSystem.REMOTE:
            // Remote mgt agent w/alert proc
            managementAgent = new GUIManagementAgentRemote(alertProcessor
                    .getAlertListener(), this);
            break;

        case ManagedSystem.NULL:
            // Null state
            managementAgent = new GUIManagementAgentNull(alertProcessor
                    .getAlertListener(), this);

            break;

        case ManagedSystem.IPC:
            managementAgent = new GUIManagementAgentIPC(alertProcessor
                    .getAlertListener(), this);
            break;

        case ManagedSystem.XML_RPC:
            // This is the only branch that copes with a missing alert processor.
            if (alertProcessor != null)
                managementAgent = new GUIManagementAgentXmlRpc(alertProcessor
                        .getAlertListener(), this);
            else
                managementAgent = new GUIManagementAgentXmlRpc(null, this);
            break;

        // An unknown type is corrected to LOCAL, so later switches on systemType never see it.
        default:
            // Error case should not happen!
            JCRMUtil.ErrorLog("Invalid ManagedSystem type specified."
                    + "  Assuming LOCAL.");
            systemType = ManagedSystem.LOCAL;
            managementAgent = new GUIManagementAgentLocal(alertProcessor
                    .getAlertListener(), this);
        }
    }

    public boolean doLogin() throws RemoteException, NotBoundException,
            UnknownUserException, InvalidPasswordException,
            IncompatibleVersionException, UnknownHostException, XmlRpcException,
            IOException, Exception {

        // The result and every exception come straight from the current agent.
        return managementAgent.doLogin();
    }

    // need to override equals to handle the systemType
    public boolean equals(Object other) {
        // Null, non-ManagedSystem objects and mismatched types never compare equal; identity
        // always does.
        boolean isEqual = false;
        if (other == null)
            isEqual = false;
        else if (this == other)
            isEqual = true;
        else if (!(other instanceof ManagedSystem))
            isEqual = false;
        // if network is not enabled, then two remote systems
        // are not allowed!
        else if ((systemType == IPC || systemType == XML_RPC)
                || managedSystems.isNetworkEnabled()) {
            // For IPC and XML_RPC systems, or on a network-enabled console, equality needs the
            // same id and the same type; a null id on this side never matches, even against an
            // identical object.
            if (managedSystemID_NEW != null
                    && managedSystemID_NEW.equals(((ManagedSystem) other)
                            .getManagedSystemID())
                    && getSystemType() == ((ManagedSystem) other)
                            .getSystemType())
                isEqual = true;
            else
                isEqual = false;
        } else { // not network enabled
            // With networking off, setManagedSystemID leaves the ID null, so only the type is
            // compared. For example, two LOCAL instances are equal whatever their host names.
            ManagedSystem other_system = (ManagedSystem) other;

            isEqual = other_system.getSystemType() == getSystemType();
        }

        return isEqual;
    }

    public GUIDataProc getGUIDataProc() {
        // May be null; getSystemStatus and getConnectionStatus both handle that case.
        return managementAgent.getGUIDataProc();
    }

    public GUIManagementAgent getGUIManagementAgent() {
        return managementAgent;
    }

    public int getAccessLevel() {
        return managementAgent.getAccessLevel();
    }

    public Launch getLaunch() {
        return managedSystems.getLaunch();
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public ManagedSystemID getManagedSystemID() {
        return managedSystemID_NEW;
    }

    /**
     * The result also serves as the key for group names. Exceptions of any kind collapse to the
     * literal "ManagedSystem".
     */
    public String getManagedSystemName() {
        try {
            if (managedSystems.isNetworkEnabled()) {
                // A NULL system gets its generated "Simulated System n" name.
                if (systemType == ManagedSystem.NULL) {
                    return simulateName;
                } else if (managedSystemID_NEW == null) {
                    return JCRMUtil.getNLSString("unknown");
                } else if (managedSystemID_NEW.getHostName() != null) {
                    // The branch is chosen by the ID's host name, but the text shown is the login
                    // host, wrapped in the "treeManagementStation" message for XML_RPC.
                    Object[] args = { loginInfo.getHostname() };
                    if (systemType == ManagedSystem.XML_RPC)
                        return JCRMUtil.makeNLSString("treeManagementStation",
                                args);
                    else
                        return loginInfo.getHostname();
                } else
                    return managedSystemID_NEW.getHostAddress();
            } else {
                // With networking off, every system shows the localized "localonly" text.
                return JCRMUtil.getNLSString("localonly");
            }
        } catch (Exception e) {
            return "ManagedSystem";
        }
    }

    public ManagedSystems getManagedSystems() {
        return managedSystems;
    }

    public int getSystemType() {
        return systemType;
    }

    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        // Restores the non-transient fields; transient fields come back as Java defaults rather
        // than their initializers, so they are reset below.
        in.defaultReadObject();

        // Must set the status to disconnected, because on
        // startup there is no network communication up yet.
        setSystemStatus(5);

        // An address read from the stream is wrapped in a ManagedSystemID and the raw field
        // cleared, so only managedSystemID_NEW holds identity afterwards.
        if (managedSystemID != null) {
            managedSystemID_NEW = new ManagedSystemID(managedSystemID);
            managedSystemID = null;
        }

        taskEnvironment = null;
        // Recomputed because the transient flag was lost; systemType is already restored, so the
        // XML_RPC rule applies.
        setNeedsCurrentEvents(true);

    }

    /**
     * Remove the local Management Agent from the service's (NotificationAgent)
     * list.
     * 
     * @return boolean
     */
    public boolean removeFromNotificationList() {
        // Delegates to the agent and returns its result.
        return managementAgent.removeFromNotificationList();
    }

    /**
     * Request current open events.
     */
    public void requestCurrentEvents() {
        // Delegates to the agent.
        managementAgent.requestCurrentEvents();
    }

    public void setLoginInfo(LoginInfo info) {
        // Does not recompute the ManagedSystemID.
        loginInfo = info;
        return;
    }

    // This method cannot be exposed as it might set the ManagedSystemID
    // multiple times.
    private void setManagedSystemID() {

        // Cleared first, so every path that sets nothing leaves null.
        managedSystemID_NEW = null;

        if (systemType == ManagedSystem.IPC) {
            // IPC ignores the network flag and uses the task environment the constructor stored.
            managedSystemID_NEW = new ManagedSystemID(getTaskEnvironment());
        } else {

            if (!managedSystems.isNetworkEnabled()) {
                managedSystemID_NEW = null;
                return;
            } else if (systemType == ManagedSystem.LOCAL) {
                managedSystemID_NEW = new ManagedSystemID(JCRMNet
                        .getLocalHost());
            } else if (((systemType == ManagedSystem.REMOTE) || (systemType == XML_RPC))
                    && (loginInfo != null)) {
                // get the hostname specified on the login info
                try {
                    // Resolving the host may need DNS; on failure the ID stays null, so equals
                    // never matches and the name shows "unknown".
                    String loginHost = loginInfo.getHostname();
                    // this may not be resolvable unless the DNS is set
                    InetAddress addr = InetAddress.getByName(loginHost);
                    managedSystemID_NEW = new ManagedSystemID(addr);

                    // replace a typed IP address by the resolved host name
                    String idHost = managedSystemID_NEW.getHostName();
                    if (idHost != null) {
                        // A host with no letters, such as dotted digits, is the same in upper and
                        // lower case, so it is taken as an IP address and replaced by the resolved
                        // name. A name with any letter is kept as typed.
                        if ((loginHost != null)
                                && loginHost.toUpperCase().equals(
                                        loginHost.toLowerCase())) {
                            // if this is an IP address, update the hostname
                            // on login info
                            loginInfo.setHostname(idHost);
                        }
                    }

                } catch (UnknownHostException ex) {
                    // Only logged; the ID stays null.
                    JCRMUtil.ErrorLog("Couldn't get Inet Address information"
                            + " for Remote Host: " + loginInfo.getHostname());

                } catch (AccessControlException e) {
                    // security restrictions prevent the lookup
                }
            } else if (systemType == ManagedSystem.NULL) {
                managedSystemID_NEW = null;
            } else {
                // in applet mode use the host the applet was launched from
                if (JCRMUtil.isAppletMode()) {
                    try {
                        managedSystemID_NEW = new ManagedSystemID(InetAddress
                                .getByName(JCRMUtil.getLaunchingHost()));
                    } catch (UnknownHostException uhe) {
                        managedSystemID_NEW = null;

                    }
                    return;
                }

                // We shouldn't ever get here!
                JCRMUtil
                        .ErrorLog("Unable to set Managed System ID for: "
                                + this);
                managedSystemID_NEW = null;
            }
        }
    }

    /**
     * Only 1, 2 and 5 are stored as given; anything else is logged and stored as 5. For example, 3
     * becomes 5.
     */
    public void setSystemStatus(int newStatus) {
        // validate input
        switch (newStatus) {
        case 1:
        case 2:
        case 5:
            break;

        default:
            JCRMUtil.ErrorLog("Invalid system status " + newStatus);
            newStatus = 5;
            break;
        }

        systemStatus = newStatus;

    }

    public void setSystemProgress(RaidEvent event) {
        // Only events of type 14 carry progress; all other events are ignored.
        if (event.getEventType() == 14) {
            Progress progress = event.getProgress();
            if (progress == null) {
                return;
            }
            // The adapter is looked up both in the tree config and in the data processor's cached
            // config, and the update is applied to both copies.
            Adapter adapter = this.getRaidSystemForTree().getAdapter(
                    progress.getAdapterID());
            Adapter cachedAdapter = null;
            if (this.getGUIDataProc() != null) {
                RaidSystem cachedSystem = this.getGUIDataProc()
                        .getCachedConfig();
                if (cachedSystem != null) {
                    cachedAdapter = cachedSystem.getAdapter(progress
                            .getAdapterID());
                }
            }
            if (adapter == null && cachedAdapter == null) {
                return;
            }
            // If only one copy exists, both variables point at it, so each later pair of updates
            // hits the same object twice.
            if (adapter == null && cachedAdapter != null) {
                adapter = cachedAdapter;
            } else {
                if (adapter != null && cachedAdapter == null) {
                    cachedAdapter = adapter;
                }
            }
            // With feature 73, array progress is also pushed onto the array and onto every logical
            // drive in that array, in both copies.
            if (adapter.supports(73)) {
                if (adapter.getArray(progress.getArrayID()) != null) {
                    Array array = adapter.getArray(progress.getArrayID());
                    array.setProgress(progress);
                    Array cachedArray = cachedAdapter.getArray(progress
                            .getArrayID());
                    if (cachedArray != null) {
                        cachedArray.setProgress(progress);
                    }
                    Enumeration e = array.enumerateLogicalDrives();
                    while (e.hasMoreElements()) {
                        LogicalDrive drive = (LogicalDrive) e.nextElement();
                        adapter.getLogicalDrive(drive.getID()).setProgress(
                                progress);
                        cachedAdapter.getLogicalDrive(drive.getID())
                                .setProgress(progress);
                    }
                }
            }
            // Integer.MAX_VALUE marks an unset id
            if (progress.getTargetID() != Integer.MAX_VALUE) {
                // the progress is on a physical device
                DeviceID deviceID = new DeviceID(adapter.getID(), progress
                        .getChannelID(), progress.getTargetID());
                // The device is checked only in the tree adapter; the same ID is then updated in
                // the cached adapter.
                if (adapter.getPhysicalDevice(deviceID) != null) {
                    adapter.getPhysicalDevice(deviceID).setProgress(progress);
                    cachedAdapter.getPhysicalDevice(deviceID).setProgress(
                            progress);
                }
            } else if (progress.getArrayID() != Integer.MAX_VALUE) {
                if (adapter.getSubArray(progress.getArrayID()) != null) {
                    adapter.getSubArray(progress.getArrayID())
                            .setProgress(progress);
                    cachedAdapter.getSubArray(progress.getArrayID())
                            .setProgress(progress);
                }
            } else {
                if (adapter.getLogicalDrive(progress.getLogicalDriveID()) != null) {
                    adapter.getLogicalDrive(progress.getLogicalDriveID())
                            .setProgress(progress);
                    cachedAdapter.getLogicalDrive(progress.getLogicalDriveID())
                            .setProgress(progress);
                }
            }
        }
    }

    public int getSystemStatus() {
        // make sure state is valid
        if (getGUIDataProc() == null) {
            systemStatus = 5;
        }

        // See if dataproc system changed
        try {
            // With a valid data processor the status is the cached config's overall status, or 5
            // when no config is cached. With an invalid one the previous value is kept.
            if (this.getGUIDataProc().isDataprocValid()) {
                systemStatus = 1;

                // Now see what my cached system status is
                RaidSystem system = this.getGUIDataProc().getCachedConfig();

                systemStatus = (system != null) ? system.getOverallStatus()
                        : 5;
            }

        } catch (NullPointerException npe) {
            // keep the current status
        }

        // return the state
        return systemStatus;
    }

    /**
     * Picks the RaidSystem for the tree. If the data processor is invalid, its invalid config is
     * used, decorated with GUI references, the current status and a NetworkBlockerAction. If it is
     * valid, the cached config is used. If neither yields a system, a placeholder is built. Any
     * exception is printed and whatever was built so far, possibly null, is returned.
     */
    public RaidSystem getRaidSystemForTree() {

        RaidSystem system = null;
        try {

            if (!this.getGUIDataProc().isDataprocValid()) {
                system = getGUIDataProc().getInvalidConfig();

                if (system != null) {

                    // Set GUI references
                    system.setGUIfield("dp", getGUIDataProc());
                    system.setGUIfield("launch", getLaunch());
                    system.setOverallStatus(systemStatus);

                    // Add in this managed system's actions
                    Vector actions = new Vector();
                    actions.addElement(new NetworkBlockerAction(system));
                    system.setExternalActions(actions, true);
                }
            } else {
                system = this.getGUIDataProc().getCachedConfig();
                // set private field {enclosure}
                if (system != null) {
                    // Remembered so that a placeholder built later keeps the same enclosure flag.
                    enclosure = system.isEnclosure();
                }
            }

            /**************************
             * Create an empty system *
             **************************/
            if (system == null) {
                // REMOTE placeholders carry the agent's remote version, LOCAL ones carry the OS
                // name and version from JCRMOS, and every other type gets a SAN with the data
                // processor's server name.
                if (this.getSystemType() == REMOTE)
                    system = new RaidSystem(getManagedSystemName(),
                            systemStatus, getGUIManagementAgent()
                                    .getRemoteVersion());
                else if (this.getSystemType() == LOCAL) {
                    // Special case for the local system
                    // with the Operating System taken from JCRMOS
                    system = new RaidSystem(getManagedSystemName(), JCRMOS
                            .getOsName(), JCRMOS.getOsVersion(), systemStatus);
                    system.setLocalSystem(true);
                } // which may have some sort of server name
                else
                    system = new SAN(getManagedSystemName(), managementAgent
                            .getGUIDataProc().getServerName());

                // Set the correct values to the system
                system.setGUIfield("dp", getGUIDataProc());
                system.setGUIfield("launch", getLaunch());
                system.setOverallStatus(systemStatus);

                // Set enclosure
                system.setEnclosure(enclosure);

            }

            // Set RaidSystem state
            system.setGUIfield("connection", new Integer(getConnectionStatus()));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return system;
    }

    /**
     * Starts the login thread only when none is recorded, and the field is cleared at the end of
     * the run.
     */
    public void startLoginThread() {
        if (loginThread == null) {
            final Runnable runnable = new Runnable() {
                public void run() {
                    // Because && binds tighter than ||, the remote login dialog runs only when the
                    // agent is null or needs a login; its last argument is true for XML_RPC.
                    if ((managementAgent != null)
                            && !managementAgent.isLoginRequired()
                            || LoginHelper
                                    .doLoginToRemote(
                                            getLaunch(),
                                            ManagedSystem.this,
                                            true,
                                            getSystemType() == ManagedSystem.XML_RPC)) {
                        // we either didn't need to do the login
                        // or the login was successful

                        boolean supportsMethod = false;

                        // try to avoid doing this call for Xml Rpc
                        try {
                            // XML-RPC data processors are assumed to support getConfig. Others are
                            // tentatively validated and then asked, and any exception counts as
                            // unsupported.
                            if (getGUIDataProc() instanceof GUIDataProcXmlRpc) {
                                supportsMethod = true;
                            } else {
                                getGUIDataProc().tentativelyValidateDataproc();
                                supportsMethod = getGUIDataProc()
                                        .forceSupportsMethod("getConfig", null);
                            }

                        } catch (Exception ex) {
                            // treated as not supported
                        }

                        if (supportsMethod) {
                            // cool.. we support it, get the config

                            if (!(getGUIDataProc() instanceof GUIDataProcXmlRpc)) {
                                // Validation must come before getConfig for data processors other
                                // than XML-RPC.
                                getGUIDataProc().validateDataproc();
                            }

                            // The config is fetched only when no copy is cached yet.
                            if (getGUIDataProc().getCachedConfig() == null) {
                                getGUIDataProc().getConfig();
                            }
                            if (getGUIDataProc().isDataprocValid()) {
                                // Make sure we are registered
                                LoginHelper.showRegistrationPopup(getLaunch(),
                                        ManagedSystem.this);

                                getLaunch().refreshAllViews(false);
                            } else {
                                // Make sure we put a disconnected node up
                                if (getSystemStatus() != 5) {
                                    setSystemStatus(5);

                                    getLaunch().refreshAllViews(false);
                                }
                            }
                        } else {
                            // problem with the management agent
                            // logically disconnected or not registered
                            getGUIDataProc().invalidateDataproc(

                            false);
                        }

                        // Specified due to end of thread.
                        loginThread = null;
                    }
                }
            };
            // The thread runs in the Launch's thread group and is named after the host.
            loginThread = new Thread(getLaunch().getThreadGroup(), runnable,
                    "RaidMan:Console:Login:" + getHostname());
            try {
                loginThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A LOCAL system that needs a login is logged straight back in to the local host and its
     * config reloaded, with a failure handled as in createManagementAgent. REMOTE only invalidates
     * its data processor, and other types do nothing. Every path refreshes the views and returns
     * true.
     */
    public boolean doLogout() {
        switch (systemType) {
        case ManagedSystem.LOCAL:
            if (managementAgent.isLoginRequired()) {
                setLoginInfo(LoginInfo.getLocalHostLoginInfo(managedSystems
                        .getPort()));
                try {
                    doLogin();
                } catch (Exception e) {
                    /* If we can't connect to the local agent */
                    /* generate an invalid alert and switch to the */
                    /* null state */
                    managementAgent = new GUIManagementAgentNull(
                            alertProcessor.getAlertListener(), this);
                    clientGeneratedAlert(new ClientRaidEvent(JCRMNet
                            .getHostName(), 4,
                            "eventCommFailure1", null, null, 0, false));
                }
                getGUIDataProc().validateDataproc();
                getGUIDataProc().getConfig();
            }
            break;
        case ManagedSystem.REMOTE:
            getGUIDataProc().invalidateDataproc();
            break;
        default:
        }

        getLaunch().refreshAllViews(true);

        return true;
    }

    /**
     * LOCAL counts as connected once any data processor exists, while REMOTE needs a valid one.
     * Both report CONNECTING while the login thread is alive. NULL is always connected, and IPC
     * and XML_RPC are connected or not but never connecting.
     */
    private int getConnectionStatus() {
        int retval = ManagedSystem.NOT_CONNECTED;

        // System owns the loginThread
        switch (systemType) {
        case ManagedSystem.LOCAL:
            if (getGUIDataProc() != null) {
                retval = ManagedSystem.CONNECTED;
            } else if (loginThread != null && loginThread.isAlive()) {
                retval = ManagedSystem.CONNECTING;
            }
            break;

        case ManagedSystem.REMOTE:
            if (getGUIDataProc() != null && getGUIDataProc().isDataprocValid()) {
                retval = ManagedSystem.CONNECTED;
            } else if (loginThread != null && loginThread.isAlive()) {
                retval = ManagedSystem.CONNECTING;
            }
            break;
        case ManagedSystem.NULL:
            retval = ManagedSystem.CONNECTED; // simulated system
            break;
        case ManagedSystem.IPC:
        case ManagedSystem.XML_RPC:
            if (getGUIDataProc().isDataprocValid()) {
                retval = ManagedSystem.CONNECTED;
            }
            break;

        default:

        }
        return retval;
    }

    public TaskEnvironmentTWG getTaskEnvironment() {
        return taskEnvironment;
    }

    public String toString() {
        // LOCAL adds the localized "localSystem" label in parentheses after the name.
        if (systemType == ManagedSystem.LOCAL)
            return getManagedSystemName() + " ("
                    + JCRMUtil.getNLSString("localSystem") + ")";
        else {
            return getManagedSystemName();
        }
    }

    public boolean isNeedsCurrentEvents() {
        return needsCurrentEvents;
    }

    public void setNeedsCurrentEvents(boolean request) {
        // The ternary applies to the whole || expression, so the request is kept only in the
        // Coyote environment or for XML_RPC. A REMOTE system elsewhere always gets false.
        needsCurrentEvents = JCRMUtil.isCoyoteEnvironment()
                || getSystemType() == ManagedSystem.XML_RPC ? request : false;
    }

    // Implementation of RaidManGUIExitingListener:
    // stops the local agent's polling when the console exits.
    public void raidManGUIExiting() {
        // Only agents that expose a local agent are handled: polling is stopped and the native
        // data processor object is destroyed.
        if (managementAgent.getLocalAgent() != null) {
            RaidMonitorIntf raidMonitor = managementAgent.getLocalAgent()
                    .getRaidMonitor();
            if (raidMonitor != null) {
                raidMonitor.stopPolling();
            }
            // the dataproc object has to be destroyed explicitly
            this.getGUIDataProc().destructDllObject();
        }
    }

    public String getGroupName() {
        // Keyed by the display name, so a change to the name, such as the login host being
        // rewritten in setManagedSystemID, changes which group entry is used.
        return managedSystems.getGroupName(getManagedSystemName());
    }

    public void setGroupName(String groupNameIN) {
        managedSystems.setGroupName(getManagedSystemName(), groupNameIN);
    }

    public boolean isEnclosure() {
        // Holds the last value seen on a cached config in getRaidSystemForTree; it is false until
        // then.
        return enclosure;
    }
}
