/*
 * Models one managed server as the root of a RAID configuration tree: it holds the server's name,
 * operating system, agent version, feature flags and alarm state. Adapters, storage enclosures and
 * storage clients are stored as children through the inherited add, while peers are kept in a
 * separate vector. Most queries walk the children (and, for storage enclosures, the peers as well)
 * by runtime type. The results feed the property sheet, action menu, icons, XML export and sort
 * order. The overall status is derived from the children's statuses, and clone makes a deep copy
 * through serialization when the system has adapters or enclosures.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.Sorter;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.LoginAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.SetGroupActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AgentActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.EraseAdapterEventLogsAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FileSaveConfigAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.FileSaveSupportArchive;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ServeRaidSystemActions;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Class RaidSystem inherits from RaidObject.
 */
public class RaidSystem extends RaidObject implements PhysicalDeviceCollectionIntf, Cloneable, Constants{

	/**
	 * Fixed so that serialized systems, including those copied by clone, stay readable across
	 * builds of this class.
	 */
	static final long serialVersionUID = -6556463415782754834L;

	// features supported by server
	public static final int ENHANCED_AGENT_EVENTS       = 1;
	public static final int GET_LOG_FILE                = 2;
	public static final int IROC_SIMULATION             = 3;
	public static final int PROGRESS_REFRESH_EVENTS     = 4;
	public static final int CCODE_SIMULATION            = 5;
	public static final int SIMULATED_ADAPTER_REMOVAL   = 6;
	public static final int AGENT_ALARM_CONTROL         = 7;
	public static final int IMAGE_UPDATE                = 8;

	/**
	 * Defaults used by every constructor; only the three-string constructor changes them, turning
	 * five of them on, and setSupportsAgentAlarmControl is the only later setter.
	 */
	private boolean supportsEnhancedAgentEvents   = true;
	private boolean supportsGetLogFile            = false;
	private boolean supportsIrocSimulation        = false;
	private boolean supportsProgressRefreshEvents = true;
	private boolean supportsCcodeSimulation       = false;
	private boolean supportsSimulatedAdapterRemoval = false;
	private boolean supportsAgentAlarmControl     = false;
	private boolean supportsImageUpdate           = false;

	private final String headers[] = {
		JCRMUtil.getNLSString("infoSystemName"),
		JCRMUtil.getNLSString("infoSystemValue")};

	private String serverName             = "";
	private String operatingSystem        = "";
	private String operatingSystemVersion = "";
	/**
	 * Stays null unless setClusterDllVersion is called; when null, the property sheet leaves out
	 * the cluster row.
	 */
	private String clusterDllVersion      = null;   // Version of the clustering API
                                                        // library installed on the system.
	private String agentVersion           = "";
	private boolean isLocalSystem         = false;
	/**
	 * Transient, so a copy made by clone or any other serialization starts with no GUI fields;
	 * setGUIfield creates the table lazily.
	 */
	private transient Hashtable GUIfields = null;
	/**
	 * Holds related objects that are not children; enumerateEnclosures and getEnclosureCount also
	 * scan it for storage enclosures.
	 */
	private Vector peers                  = new Vector();

	/**
	 * Chooses the enclosure icons instead of the system icons under look-and-feel 1.
	 */
	private boolean enclosure             = false;

	private boolean alarmEnabled          = false;
	private boolean alarmSounding         = false;

	public RaidSystem(String serverNameIN, String operatingSystemIN,
		String operatingSystemVersionIN) {

		// The arguments must not be null, since trim is called on each of them.
		serverName             = serverNameIN.trim();
		operatingSystem        = operatingSystemIN.trim();
		operatingSystemVersion = operatingSystemVersionIN.trim();

		// The agent version is not known here, so a default value is built
		agentVersion =  new StringBuffer().append(JCRM_USER_VERSION)
							  .append("*").append("700").toString();
		// Unlike the other constructors, this one also enables log retrieval, simulation and image
		// update support; clone uses it for its short path and its fallback.
		isLocalSystem = false;

		supportsIrocSimulation          = true;
		supportsGetLogFile              = true;
		supportsCcodeSimulation         = true;
		supportsSimulatedAdapterRemoval = true;
		supportsImageUpdate             = true;
	}

	/**
	 * A null name becomes "localhost"; the version string is kept as given and may be null, which
	 * the property sheet and the XML export both allow for.
	 */
	public RaidSystem(String serverNameIN, int overallStatus, String version) {
		if (serverNameIN == null)
			serverNameIN = "localhost";
		serverName    = serverNameIN.trim();
		operatingSystem        = "";
		operatingSystemVersion = "";
		agentVersion           = version;
		isLocalSystem          = false;
		setOverallStatus(overallStatus);
	}

	public RaidSystem(String serverNameIN, String operatingSystemIN,
		String operatingSystemVersionIN, int overallStatusIN) {

		serverName             = serverNameIN.trim();
		operatingSystem        = operatingSystemIN.trim();
		operatingSystemVersion = operatingSystemVersionIN.trim();
		// Uses the same "user*compatible" format as the first constructor, so the property sheet
		// shows no mismatch until a real agent version replaces it.
		agentVersion           = new StringBuffer().append(JCRM_USER_VERSION).append("*").append("700").toString();

		isLocalSystem = false;
		setOverallStatus(overallStatusIN);
	}

	public void setOverallStatus(int status) {
		super.setOverallStatus(status);
	}

	public final String getServerName() {
		return serverName;
	}

	public final String  getOperatingSystem() {
		return operatingSystem;
	}

	public final String getOperatingSystemVersion() {
		return operatingSystemVersion;
	}

	public final void setClusterDllVersion(String version) {
		clusterDllVersion = version;
	}

	public final String getClusterDllVersion() {
		return clusterDllVersion;
	}

	public final void setLocalSystem(boolean isLocalSystemIN) {
		isLocalSystem = isLocalSystemIN;
	}

	public final boolean isLocalSystem() {
		return isLocalSystem;
	}

	public final Object getGUIfield(String name) {
		// Returns null both before any field has been set and for names that were never stored.
		return (GUIfields == null ? null : GUIfields.get(name));
	}

	public final void setGUIfield(String name, Object o) {
		// The table is created even when the name turns out to be null and nothing is stored.
		if (GUIfields == null) {
			GUIfields = new Hashtable(11);
		}
		if (name == null) {
			return;
		}
		// Passing a null value removes the entry, because a Hashtable cannot hold null values.
		if (o == null) {
			GUIfields.remove(name);
		}
		else {
			GUIfields.put(name, o);
		}
	}

	public final Adapter getAdapter(int ID) {
		// Linear scan over a fresh adapter list; returns the first adapter with a matching ID, or
		// null if there is none.
		Enumeration e = enumerateAdapters();
		while (e.hasMoreElements()) {
			Adapter adapter = (Adapter)e.nextElement();
			if (adapter.getID() == ID) {
				return adapter;
			}
		}
		return null;
	}

	public final Enumeration enumerateAdapters() {
		// Builds a snapshot, so later changes to the children do not affect an enumeration that
		// has already been returned.
		Vector adapters = new Vector();
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()) {
			Object object = e.nextElement();
			if (object instanceof Adapter) {
				adapters.addElement(object);
			}
		}
		return adapters.elements();
	}

	public final int getAdapterCount() {
		int count = 0;
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()) {
			Object object = e.nextElement();
			if (object instanceof Adapter) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Children come first, then peers, so an enclosure reached through a peer is still found by
	 * getEnclosure and counted by getEnclosureCount.
	 */
	public final Enumeration enumerateEnclosures() {
		Vector enclosures = new Vector();
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()) {
			Object object = e.nextElement();
			if (object instanceof StorageEnclosure) {
				enclosures.addElement(object);
			}
		}
		Enumeration e1 = enumeratePeers();
		while (e1.hasMoreElements()) {
			Object object = e1.nextElement();
			if (object instanceof StorageEnclosure) {
				enclosures.addElement(object);
			}
		}
		return enclosures.elements();
	}

	public final StorageEnclosure getEnclosure(int ID) {
		Enumeration e = enumerateEnclosures();
		while (e.hasMoreElements()) {
			StorageEnclosure enclosure = (StorageEnclosure)e.nextElement();
			if (enclosure.getID() == ID) {
				return enclosure;
			}
		}
		return null;
	}

	/**
	 * Matches on getDeviceID rather than getID, and searches only the children, never the peers.
	 */
	public final EnclosureDevice getDeviceEnclosure(int ID) {
		Enumeration e = enumerateDeviceEnclosures();
		while (e.hasMoreElements()) {
			EnclosureDevice enclosure = (EnclosureDevice)e.nextElement();
			if (enclosure.getDeviceID() == ID) {
				return enclosure;
			}
		}
		return null;
	}

	public final Enumeration enumerateDeviceEnclosures() {
		Vector enclosures = new Vector();
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()) {
			Object object = e.nextElement();
			if (object instanceof EnclosureDevice) {
				enclosures.addElement(object);
			}
		}
		return enclosures.elements();
	}

	public final Enumeration enumeratePeers() {
		return peers.elements();
	}

	/**
	 * Must count the same sources as enumerateEnclosures (children, then peers) so that the count
	 * and the enumeration agree.
	 */
	public final int getEnclosureCount() {
		int count = 0;
		Enumeration e = enumerateChildren();
		while (e.hasMoreElements()) {
			Object object = e.nextElement();
			if (object instanceof StorageEnclosure) {
				count++;
			}
		}
		Enumeration e1 = enumeratePeers();
		while (e1.hasMoreElements()) {
			Object object = e1.nextElement();
			if (object instanceof StorageEnclosure) {
				count++;
			}
		}
		return count;
	}

	/**
	 * True only when some adapter is both unconfigured and has ready drives; with no adapters it
	 * returns false.
	 */
	public boolean hasUnconfiguredAdaptersAvailable() {
		Enumeration e = enumerateAdapters();
		while (e.hasMoreElements()) {
			Adapter adapter = (Adapter)e.nextElement();
			if (!adapter.isConfigured() && adapter.hasReadyDrives()) {
				return true;
			}
		}
		return false;
	}

	 /**
	  * Concatenates each adapter's filtered IDs in adapter order; duplicates across adapters are
	  * not removed.
	  */
	 public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter) {
		Vector devices = new Vector();
		Enumeration e = enumerateAdapters();
		while (e.hasMoreElements()) {
			Adapter adapter = (Adapter) e.nextElement();
			Vector aDevices = adapter.getPhysicalDeviceIDCollection(filter);

			Enumeration f = aDevices.elements();
			while (f.hasMoreElements()) {
				devices.addElement(f.nextElement());
			}
		}
		return devices;
	}

	public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter) {
		Vector devices = new Vector();
		Enumeration e = enumerateAdapters();
		while (e.hasMoreElements()) {
			Adapter adapter = (Adapter) e.nextElement();
			Vector aDevices = adapter.getPhysicalDeviceCollection(filter);
			Enumeration f = aDevices.elements();
			while (f.hasMoreElements()) {
				devices.addElement(f.nextElement());
			}
		}
		return devices;
	}

	/**
	 * With recurse set, the children are refreshed first, so the status checks below read their
	 * updated values.
	 */
	public void updateOverallStatus(boolean recurse) {
	 	if (recurse) {
		 	Enumeration e = enumerateChildren();
			while (e.hasMoreElements()) {
				((RaidObject)e.nextElement()).updateOverallStatus(recurse);
			}
		}
		// Critical or warning children both put the system in warning state
		if (!getChildrenByStatus(3).isEmpty()) {
			setOverallStatus(2);
		}
		else if (!getChildrenByStatus(2).isEmpty()) {
			setOverallStatus(2);
		}
		else {
			// Reached only when no child has status 3 or 2, including when the system has no
			// children at all.
			setOverallStatus(1);
		}
	}

	public RaidObjectPropertySet getRaidObjectPropertySet() {
		RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(),
											  getLargeDisplayIconFilename());
		RaidObjectPropertyGroup systemGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("system"));
		set.addGroup(systemGroup);
		systemGroup.addElement(new Object[] {
				new ToolTipString("infoSystemServerName"),serverName} );

		// The version is shown only when it has the "user*compatible" form: "X*700" gives user "X"
		// and compatible "700", while a string without '*' adds no version row.
		if (agentVersion != null) {
			StatusString displayVersion = null;
			if (agentVersion.indexOf("*") >= 0) {
				String agentCompatibleVersion = agentVersion.substring(agentVersion.indexOf("*")+1);
				String agentUserVersion =  agentVersion.substring(0, agentVersion.indexOf("*"));
				// the agent is expected to report compatible version 700
				if (!agentCompatibleVersion.equals("700")) {
					// Example: "X*650" shows "X" with status 3, whatever the user version; a
					// matching "700" with a different user part falls through to status 2.
					displayVersion = new StatusString(agentUserVersion, 3);
				} else if (!agentUserVersion.equals(JCRM_USER_VERSION)) {
					displayVersion = new StatusString(agentUserVersion, 2);
				} else {
					displayVersion = new StatusString(agentUserVersion);
				}
				systemGroup.addElement(new Object[] {
					new ToolTipString("infoSystemJCRMAgentVersion"),displayVersion});
			}
		}

		// This will get the version of the local console.
		Object [] objs = new Object[2];
		objs[0] = new ToolTipString("infoSystemJCRMConsoleVersion");
		objs[1] = JCRM_USER_VERSION;
		systemGroup.addElement(objs);

		// Status 5 is the one that selects the unknown icon; in that case the controller, OS and
		// cluster rows are left out.
		if ( getOverallStatus()!= 5) {
			objs = new Object[2];
			objs[0] = new ToolTipString("infoSystemControllers");
			// getAdapterCount counts adapter children only, so enclosures do not raise this
			// number.
			objs[1] = String.valueOf(getAdapterCount());
			systemGroup.addElement(objs);

			objs = new Object[2];
			objs[0] = new ToolTipString("infoSystemOS");
			objs[1] = operatingSystem;
			systemGroup.addElement(objs);

			if (clusterDllVersion != null) {
				objs = new Object[2];
				objs[0] = new ToolTipString("infoSystemClusterDllVersion");
				objs[1] = clusterDllVersion;
				systemGroup.addElement(objs);
			}
		}

		return set;
	}

	/**
	 * Builds a new array on each call, unlike the headers field, so callers may change the result.
	 */
	public String[] getDisplayDataSetNames() {
		return new String[] {JCRMUtil.getNLSString("infoSystemName"),
			JCRMUtil.getNLSString("infoSystemValue")};
	}

	public String[] getDisplayDataSetToolTips() {
		return new String[] {JCRMUtil.getNLSString("TTinfoSystemName"),
			JCRMUtil.getNLSString("TTinfoSystemValue")};
	}

	public String getDisplayName() {
		// The local suffix is added to the short name, which in turn may already have been turned
		// into "localhost".
		if (isLocalSystem) {
			return new StringBuffer().append(getShortDisplayName()).append(" (")
									.append(JCRMUtil.getNLSString("localSystem")).append(")").toString();
		}
		else {
			return getShortDisplayName();
		}
	}

	public String getShortDisplayName() {
		// map loopback address to a name that looks better
		if (serverName.startsWith("127.")) {
			// The rewrite is stored in the field, so from then on equals, hashCode, compareTo, the
			// XML export and the property sheet all see "localhost" and not the address.
			serverName = "localhost";
		}
		return serverName;
	}

	public String getWindowDisplayName() {
		Object arguments[] = {getDisplayName()};
		return new StringBuffer().append(JCRMUtil.getNLSString("titleGUI")).append(" ")
								.append(JCRMUtil.makeNLSString("titleSystemInformation",
							  arguments)).toString();
	}

	public String getDisplayIconFilename() {
		// Under look-and-feel 1 only status 5 changes the icon; otherwise status 2 and 3 share one
		// icon and any status other than 1, 2 or 3 uses the unknown icon.
		if (JCRMUtil.getOEMParameters().getLookAndFeel()==
			1) {
			switch (getOverallStatus()) {
			case 5:
				return enclosure ? "config/s_enclosure_unknown.gif" : "config/s_system_unknown.gif";
			default:
				return enclosure ? "config/s_enclosure.gif" : "config/s_system.gif";
			}
		}
		else {

			switch (getOverallStatus()) {
			case 1:
				return "s_srvr1.gif";
			case 2:
				return "s_srvr2.gif";
			case 3:
				return "s_srvr2.gif";
			//Server has unknown status
			default:
				return "s_srvr4.gif";
			}
		}
	}

	public String getLargeDisplayIconFilename() {
		return JCRMUtil.getOEMParameters().getLookAndFeel()==
		1 ? "config/l_system.gif" : "l_server.gif";
	}

	public String getHelpContext() {
		return "helpRaidSystem";
	}

	protected void getXMLElements(HashMap elementsIN) {
		// The parent's elements are added first; the keys below then add to them or replace them.
		super.getXMLElements(elementsIN);
		elementsIN.put("name",XMLUtilities.makeStringArg("name",serverName));
		elementsIN.put("os",XMLUtilities.makeStringArg("os",operatingSystem));
		elementsIN.put("osVersion",XMLUtilities.makeStringArg("osVersion",operatingSystemVersion));
		if (agentVersion != null) {
			// Only the user part before '*' is exported; a version without '*' produces no
			// agentVersion element.
			if (agentVersion.indexOf("*") >= 0) {
				String agentUserVersion =  agentVersion.substring(0, agentVersion.indexOf("*"));
				elementsIN.put("agentVersion",XMLUtilities.makeStringArg("agentVersion",agentUserVersion));
			}
		}
	}

	protected String getXMLQName() {
		return "ac:system";
	}

	protected String getXMLQType() {
		return "o:RaidSystem"; // Type tag from the raid schema
	}

	public void add(Adapter object) {
		super.add(object);
	}

	public void add(StorageEnclosure enclosure) {
		 super.add(enclosure);
	}

	public void add(StorageClient storageClient) {
		super.add(storageClient);
	}

	/**
	 * Peers are not children, so they are not part of enumerateChildren or the status roll-up.
	 */
	public void addPeer(RaidObject raidObject) {
		peers.addElement(raidObject);
	}

	public void setEnclosure(boolean value) {
		enclosure = value;
	}

	public boolean isEnclosure() {
		return enclosure;
	}

	public Vector getActions() {
		// The action list is built once and cached with setActions, so later changes to adapters
		// or enclosures do not change the menu.
		if (super.getActions() == null) {
			Vector actions = new Vector(16);
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new LoginAction(this));
			AbstractRaidAction action = new AgentActions(this);
			// The agent entry and the separator after it are added only when the action reports
			// that it is valid here.
			if (action.isValidInContext()) {
				actions.addElement(action);
				actions.addElement(new NullAction());
			}
			// Saving the configuration is offered only when there is at least one adapter or
			// enclosure, peers included.
			if (getAdapterCount() > 0 || getEnclosureCount() > 0) {
				actions.addElement(new FileSaveConfigAction(this));
			}
			actions.addElement(new FileSaveSupportArchive(this));
			actions.addElement(new EraseAdapterEventLogsAction(this));
			Enumeration e = enumerateAdapters();
			while (e.hasMoreElements()) {
				// One ServeRaidSystemActions entry is enough, so the scan stops at the first
				// ServeRaidAdapter.
				if (e.nextElement() instanceof ServeRaidAdapter) {
					actions.addElement(new ServeRaidSystemActions(this));
					break;
				}
			}
			actions.addElement(new NullAction());
			actions.addElement(new SetGroupActions(this));
			actions.addElement(new PropertiesAction(this));
			setActions(actions);
			return actions;
		}
		else {
			return super.getActions();
		}
	}

	public void setAssociation(RaidObject object) {
		// Highlights this system when the given object reports it as its own system, as decided by
		// equals below.
		if (equals(object.getSystem())) {
			setHighlightedType(false,2);
		}
	}

	public int compareTo(Object object) throws ClassCastException {
		// System groups are ordered after systems, and any other type is ordered before them.
		if (object instanceof RaidSystemGroup) {
			return -1;
		}
		if (!(object instanceof RaidSystem)) {
			return 1;
		}
		RaidSystem system = (RaidSystem)object;
		// The local system comes first
		if (isLocalSystem) {
			return -1;
		}
		// If in applet mode, allow "localhost" or JCRMUtil.getHostName()
		// to get highest priority.
		if (JCRMUtil.isAppletMode() &&
			(serverName.equals(JCRMUtil.getHostName()) || serverName.equals("localhost"))) {

			return -1;
		}
		// The comparison ignores case, so "Alpha" sorts before "beta".
		return serverName.toLowerCase().compareTo(system.serverName.toLowerCase());
	}

	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		// This relies on the parent's equals to rule out other types before the cast below.
		if (!super.equals(object)) {
			return false;
		}
		RaidSystem system = (RaidSystem)object;
		// Agent version, peers, features and alarm state are not compared, so two systems that
		// differ only in those are equal.
		if (!serverName.equals(system.serverName)) {
			return false;
		}
		if (!operatingSystem.equals(system.operatingSystem)) {
			return false;
		}
		if (!operatingSystemVersion.equals(system.operatingSystemVersion)) {
			return false;
		}
		if (isLocalSystem != system.isLocalSystem) {
			return false;
		}

		return true;
	}

	public int hashCode() {
		// Mixes the same fields that equals compares, each step multiplying by 101, so equal
		// systems give equal hashes as long as the parent's hash follows its equals.
		int result = 0;
		result ^= super.hashCode();
		result *= 101;
		result += serverName.hashCode();
		result *= 101;
		result += operatingSystem.hashCode();
		result *= 101;
		result += operatingSystemVersion.hashCode();
		result *= 101;
		result += (isLocalSystem ? 1 : 0);
		return result;
	}

	public static void main(String arg[]) {
		// Stand-alone demo that prints the column names, the display rows and the display name of
		// a local system.
		RaidSystem system = new RaidSystem("Local system", "Windows NT", "4.0");
		system.setLocalSystem(true);

		String[] columns = system.getDisplayDataSetNames();
		for (int i=0; i<columns.length; ++i) {
			System.out.println(columns[i]);
		}
		Vector vector = system.getDisplayDataSet();
		Object rows[][] = new Object[vector.size()][];
		vector.copyInto(rows);
		for (int i=0; i<rows.length; ++i) {
			for (int j=0; j<rows[i].length; ++j) {
				System.out.println(rows[i][j]);
			}
		}

		System.out.println(new StringBuffer().append("Display name: ").append(system.getDisplayName()).toString());
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("RaidSystem : ").append(getDisplayName());
		sb.append(" : os=").append(operatingSystem);
		return sb.toString();
	}

	/**
	* Clone the RaidSystem object.
	* <P>Note: without adapters or enclosures only the basic system information
	*    is copied; otherwise the whole object is copied through serialization.
	* @return a clone of the raid system<br>
	*/
	public Object clone() {
		// If no children, then use an optimized clone process
		if (getAdapterCount() == 0 && getEnclosureCount() == 0) {
			return new RaidSystem(serverName, operatingSystem,
								operatingSystemVersion);
		}

	   	// General clone process through serialization
		try {
	  		ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
			// Creates a new ObjectOutputStream that will do all of its writing
			// onto the given  OutputStream.
			ObjectOutputStream out = new ObjectOutputStream(outBytes);

			// This will serialize all of the object and its subclasses before
			// returning
			out.writeObject(this);
			// The stream is flushed and closed before toByteArray so that the whole object graph
			// is in the buffer.
			out.flush();
			out.close();
			out.reset();
			outBytes.close();

			ByteArrayInputStream inBytes = new ByteArrayInputStream(outBytes.toByteArray());

			ObjectInputStream in = new ObjectInputStream(inBytes);
			// Reading it back gives a deep copy of the children and peers; the transient GUI
			// fields come back null.
			Object clone=in.readObject();
			in.close();
			inBytes.close();

			outBytes = null;
			inBytes  = null;

			return clone;
		} catch (Exception ioe) {

			// Any failure, whether while writing or while reading, is logged, and the shallow
			// rebuild below is returned instead of throwing.
			logger.error( "Clone failed" , ioe);
		}
		// Clone failed - just generate the "object"
		return new RaidSystem(serverName, operatingSystem, operatingSystemVersion);
	}



	/**
	* A custom deserializer for this class. Serialized data without the peers
	* vector leaves it null, so it is recreated here.
	* @param in an object input stream containing a serialized RaidSystem
	* object
	* @exception IOException
	* @exception ClassNotFoundException
	*/

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	   // Default reading restores the non-transient fields; peers can still be null if the stream
	   // held none.
	   in.defaultReadObject(); // do the default deserialization
	   if (peers == null) {
		  peers = new Vector();
	   }
	}

	public void sortPeers() {
	   // The field is replaced by the vector that Sorter returns, so enumerations taken before
	   // this call keep the old order.
	   peers = Sorter.sort(peers);
	}

	public boolean supports(int feature) {
		switch (feature) {
        case ENHANCED_AGENT_EVENTS      : return supportsEnhancedAgentEvents;
        case GET_LOG_FILE               : return supportsGetLogFile;
        case IROC_SIMULATION            : return supportsIrocSimulation;
        case PROGRESS_REFRESH_EVENTS    : return supportsProgressRefreshEvents;
        case CCODE_SIMULATION           : return supportsCcodeSimulation;
        case SIMULATED_ADAPTER_REMOVAL  : return supportsSimulatedAdapterRemoval;
        case AGENT_ALARM_CONTROL        : return supportsAgentAlarmControl;
        case IMAGE_UPDATE               : return supportsImageUpdate;

        }
		// Any feature number that is not one of the eight constants is reported as unsupported.
		return false;
	}

	public boolean isAlarmEnabled() {
		return alarmEnabled;
	}

	public boolean isAlarmSounding() {
		return alarmSounding;
	}

	public void setAlarmEnabled(boolean b) {
		alarmEnabled = b;
	}

	public void setAlarmSounding(boolean b) {
		alarmSounding = b;
	}

	/**
	 * The only setter for a feature flag; the other flags are set only by the constructors.
	 */
	public void setSupportsAgentAlarmControl(boolean b) {
		supportsAgentAlarmControl = b;
	}

	public NLSString getEventID() {
		// Uses the short name, so a loopback address shows up as "localhost".
		Object arguments[] = {getShortDisplayName()};
		return new NLSString("substitute", arguments);
	}

	/**
	 * Shared by all instances; clone uses it to log serialization failures.
	 */
	private static Logger logger = Logger.getLogger(RaidSystem.class);

}
