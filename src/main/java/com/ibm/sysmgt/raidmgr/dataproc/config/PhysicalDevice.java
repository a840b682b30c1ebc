/*
 * Abstract base for one device attached to a controller channel, holding its identity strings,
 * adapter/channel/device numbers, state, speeds, SAS phys and optional progress, and turning them
 * into display text, a grouped property set, event IDs, XML elements and a TAddr. Subclasses
 * supply the vendor display string and the device type key, which the naming and property methods
 * use. For channel types 2 and 5, naming, tree paths and event IDs go to transient SATAID and
 * SASID helpers built lazily on first use. Devices order by channel ID and then device ID. Unset
 * numeric attributes are marked with -1 or Integer.MAX_VALUE.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASID;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Leaf of the raid object tree: add always throws. The collection interface methods return at most
 * this one device.
 */
public abstract class PhysicalDevice extends RaidObject implements PhysicalDeviceCollectionIntf, Constants
{
	static final long serialVersionUID = -1703865864844019881L;
	public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPPhysicalDevice";

	private final String[] headers = {JCRMUtil.nls("infoPhysDriveName"), JCRMUtil.nls("infoPhysDriveValue")};
	private Adapter adapter;
	private Channel channel;
	private int channelID;
	private int deviceID;
	private int deviceIndex;	 // index within a collection of PDs; may differ from deviceID
	private int deviceType;
	private int state;
	private String vendor;
	private String model;
	private String serialNumber;
	private String firmwareLevel;
	private String fruNumber;
	private int maxDeviceSpeed;
	private int negotiatedDeviceSpeed;
	private int i_t_nexusLossTime;
	private boolean i_t_nexusLossTimeChangeable;
	private String worldWideName;
	private int interfaceType;
	private int sataPort;
	private int sataMultiplierPort;
	/**
	 * Stays null until the first addPhy; the property set uses null to decide whether to show a
	 * phys group at all.
	 */
	private TreeSet sasPhys;
	/**
	 * Transient, so null after deserialization; createSASID rebuilds it on demand, as getSATAID
	 * does for sataID.
	 */
	private transient SASID sasID;
	private transient SATAID sataID;
	protected Progress progress;

	/**
	 * The channel must be non-null because its ID and type are read here. Null strings become ""
	 * so that equals, hashCode and the property set can call string methods without null checks.
	 */
	public PhysicalDevice(Adapter adapter, Channel channel, int deviceID, int deviceType, String vendor, String model,
						  String serialNumber, String firmwareLevel, int state, String fruNumber)
	{
		this.adapter = adapter;
		this.channel = channel;
		// The channel ID is cached as a field and serialized with the device, so getChannelID does
		// not consult the channel.
		this.channelID = channel.getID();
		this.deviceID = deviceID;
		// Starts equal to the device ID until a collection assigns its own position through
		// setDeviceIndex.
		this.deviceIndex = deviceID;	 // use deviceID as deviceIndex
		this.deviceType = deviceType;
		this.vendor = vendor != null ? vendor : "";
		this.model = model != null ? model : "";
		this.serialNumber = serialNumber != null ? serialNumber : "";
		this.firmwareLevel = firmwareLevel != null ? firmwareLevel : "";
		this.state = state;
		// Only the FRU number is trimmed, so padded input such as "  12 " is stored as "12".
		this.fruNumber = fruNumber != null ? fruNumber.trim() : "";
		// -1 marks a speed as unknown; the property set omits any speed still at -1.
		this.maxDeviceSpeed = -1;
		this.negotiatedDeviceSpeed = -1;
		// Integer.MAX_VALUE marks these values as unset; getInterfaceType relies on it to fall
		// back to the channel's type.
		this.i_t_nexusLossTime = Integer.MAX_VALUE;
		this.i_t_nexusLossTimeChangeable = false;
		this.worldWideName = "";
		this.interfaceType = channel.getType();
		this.sataPort = Integer.MAX_VALUE;
		this.sataMultiplierPort = Integer.MAX_VALUE;
	}

	/**
	 * Deserializes a PhysicalDevice, first resetting the speed, nexus loss time, world wide name and interface type
	 * attributes to their unset values.
	 */
	private void readObject(ObjectInputStream inStream) throws IOException, ClassNotFoundException
	{
		// defaultReadObject assigns only fields that are present in the stream, so any of these
		// that the stream lacks keeps the unset value set here. interfaceType is reset to
		// Integer.MAX_VALUE instead of the channel type because the channel is not yet restored at
		// this point.
		this.maxDeviceSpeed = -1;
		this.negotiatedDeviceSpeed = -1;
		this.i_t_nexusLossTime = Integer.MAX_VALUE;
		this.i_t_nexusLossTimeChangeable = false;
		this.worldWideName = "";
		this.interfaceType = Integer.MAX_VALUE;
		inStream.defaultReadObject();
	}

	public DeviceID toDeviceID()
	{
		// Builds a new DeviceID on each call from the adapter's live ID, the cached channel ID and
		// the device ID.
		return new DeviceID(getAdapterID(), getChannelID(), getDeviceID());
	}

	public final Adapter getAdapter()
	{
		return adapter;
	}

	public void setAdapter(Adapter adapter)
	{
		this.adapter = adapter;
	}

	public final Channel getChannel()
	{
		return channel;
	}

	public final int getAdapterID()
	{
		// Reads through the adapter reference, so it fails if no adapter is set.
		return adapter.getID();
	}

	public final int getChannelID()
	{
		return channelID;
	}

	public final int getDeviceID()
	{
		return deviceID;
	}

	// deviceIndex is simply an index into a collection and may not correspond to the deviceID
	public final int getDeviceIndex()
	{
		return deviceIndex;
	}

	public final void setDeviceIndex(int deviceIndex)
	{
		this.deviceIndex = deviceIndex;
	}

	public final String getVendor()
	{
		return vendor;
	}

	public abstract Object getDisplayVendorString();

	public final String getModel()
	{
		return model;
	}

	public final String getSerialNumber()
	{
		return serialNumber;
	}

	public final String getFirmwareLevel()
	{
		return firmwareLevel;
	}

	public final String getFruNumber()
	{
		// Returns the stored FRU number only when the vendor string begins with the prefix checked
		// here, and "" for every other vendor. equals and the property set go through this filter.
		return vendor.startsWith("IBM") ? fruNumber : "";
	}

	/**
	 * Picks the most specific identifier available. With a FRU number "X" it returns deviceArgFRU
	 * with "X". Otherwise, when vendor and model are both non-empty, it returns
	 * deviceArgVendorModel with both. If neither holds, it returns an empty NLSString.
	 */
	public final NLSString getReplacementID()
	{
		String fru;
		Object[] args;
		fru = getFruNumber();
		if (fru != null && fru.length() > 0)
		{
			args = new Object[1];
			args[0] = fru;
			return new NLSString("deviceArgFRU", args);
		}
		if (vendor != null && vendor.length() > 0 && model != null && model.length() > 0)
		{
			args = new Object[2];
			args[0] = vendor;
			args[1] = model;
			return new NLSString("deviceArgVendorModel", args);
		}
		return new NLSString();
	}

	public final int getDeviceType()
	{
		return deviceType;
	}

	public abstract String getDeviceTypeKey();

	public final int getMaxDeviceSpeed()
	{
		return maxDeviceSpeed;
	}

	public final void setMaxDeviceSpeed(int maxDeviceSpeed)
	{
		this.maxDeviceSpeed = maxDeviceSpeed;
	}

	public final int getNegotiatedDeviceSpeed()
	{
		return negotiatedDeviceSpeed;
	}

	public final void setNegotiatedDeviceSpeed(int negotiatedDeviceSpeed)
	{
		this.negotiatedDeviceSpeed = negotiatedDeviceSpeed;
	}

	public int getITNexusLossTime()
	{
		return i_t_nexusLossTime;
	}

	public void setITNexusLossTime(int i_t_nexusLossTime)
	{
		this.i_t_nexusLossTime = i_t_nexusLossTime;
	}

	public boolean isITNexusLossTimeChangeable()
	{
		return i_t_nexusLossTimeChangeable;
	}

	public void setITNexusLossTimeChangeable(boolean i_t_nexusLossTimeChangeable)
	{
		this.i_t_nexusLossTimeChangeable = i_t_nexusLossTimeChangeable;
	}

	/**
	 * Returns the World Wide Name, or an empty string if none is set.
	 */
	public String getWorldWideName()
	{
		// Guards against a null in the field, which the setter never stores but deserialization
		// could.
		return worldWideName != null ? worldWideName : "";
	}

	/**
	 * Sets the World Wide Name; null is stored as an empty string.
	 */
	public void setWorldWideName(String worldWideName)
	{
		this.worldWideName = worldWideName != null ? worldWideName : "";
	}

	/**
	 * Parses the SATA port; an unparsable value is stored as Integer.MAX_VALUE.
	 */
	public void setSataPort(String sataPort)
	{
		try
		{
			// Integer.parseInt throws on null or non-numeric text, and the catch turns both into
			// the unset marker. For example "3" stores 3 and "abc" stores Integer.MAX_VALUE.
			this.sataPort = Integer.parseInt(sataPort);
		}
		catch (Exception exception)
		{
			this.sataPort = Integer.MAX_VALUE;
		}
	}

	public int getSataPort()
	{
		return sataPort;
	}

	/**
	 * Parses the SATA multiplier port; an unparsable value is stored as Integer.MAX_VALUE.
	 */
	public void setSataMultiplierPort(String sataMultiplierPort)
	{
		try
		{
			// Same parsing rule as setSataPort: a parse failure stores Integer.MAX_VALUE.
			this.sataMultiplierPort = Integer.parseInt(sataMultiplierPort);
		}
		catch (Exception exception)
		{
			this.sataMultiplierPort = Integer.MAX_VALUE;
		}
	}

	public int getSataMultiplierPort()
	{
		return sataMultiplierPort;
	}

	/**
	 * Returns the interface type of the drive, which may differ from the interface type of the Channel to which it is
	 * attached. Falls back to the Channel's type when no interface type is set.
	 */
	public int getInterfaceType()
	{
		// A value set earlier, for example 5 on a channel of type 1, wins over the channel. Only
		// the Integer.MAX_VALUE marker falls back to channel.getType().
		return interfaceType == Integer.MAX_VALUE ? channel.getType() : interfaceType;
	}

	public void setInterfaceType(int interfaceType)
	{
		this.interfaceType = interfaceType;
	}

	/**
	 * Adds the specified SAS Phy to the set of SAS Phys for this PhysicalDevice.
	 */
	public final void addPhy(SASPhy phy)
	{
		// The set is created lazily. A TreeSet with natural ordering needs SASPhy to be
		// Comparable, and it silently drops a phy that compares equal to one already held.
		if (sasPhys == null)
		{
			sasPhys = new TreeSet();
		}
		sasPhys.add(phy);
	}

	/**
	 * Returns an Iterator over the set of SAS Phys for this PhysicalDevice.
	 */
	public Iterator getPhys()
	{
		if (sasPhys == null)
		{
			// When no phy was ever added, returns an iterator over a new empty set so callers need
			// no null check.
			return (new TreeSet()).iterator();
		}
		// The read-only view makes remove through this iterator throw, so the set can only change
		// through addPhy.
		return Collections.unmodifiableSortedSet(sasPhys).iterator();
	}

	public final int getState()
	{
		return state;
	}

	protected void setState(int state)
	{
		this.state = state;
	}

	public void setProgress(Progress progress)
	{
		this.progress = progress;
	}

	public Progress getProgress()
	{
		if (progress == null)
		{
			// A fresh default Progress is returned and not stored, so changes made to it do not
			// reach this device.
			return new Progress();
		}
		return progress;
	}

	public boolean hasProgress()
	{
		// False both when no progress is set and when the stored one reports it is not active.
		return progress == null ? false : progress.getActive();
	}

	public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filterCriteria)
	{
		Vector collection = new Vector();
		// A null filter accepts the device. The result is a one-element vector when accepted and
		// an empty vector otherwise.
		if (filterCriteria == null || filterCriteria.accept(this))
		{
			collection.addElement(new DeviceID(getAdapterID(), channelID, deviceID));
		}
		return collection;
	}

	public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filterCriteria)
	{
		Vector collection = new Vector();
		if (filterCriteria == null || filterCriteria.accept(this))
		{
			collection.addElement(this);
		}
		return collection;
	}

	public void setParent(Channel parent, boolean addToParent)
	{
		// Always sets the parent link, and adds this device to the channel's children only when
		// addToParent is true.
		setParent(parent);
		if (addToParent)
		{
			parent.add(this);
		}
	}

	public RaidObjectPropertySet getPhysicalDevicePropertySet()
	{
		// Groups are added in the order device, capacity, status. This method fills only the
		// device and status groups; the capacity group is added empty.
		RaidObjectPropertySet propertySet = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("device"));
		RaidObjectPropertyGroup capacityGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("capacity"));
		RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("status"));
		propertySet.addGroup(deviceGroup);
		propertySet.addGroup(capacityGroup);
		propertySet.addGroup(statusGroup);

		// add the SAS Phy Information, if present, to the property set
		if (sasPhys != null)
		{
			// The phys group comes after status because it is added only after the first three
			// groups. It lists one row per phy in the set's sort order.
			RaidObjectPropertyGroup physGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("phys"));
			propertySet.addGroup(physGroup);
			for (Iterator physEnum = getPhys(); physEnum.hasNext();)
			{
				SASPhy phy = (SASPhy) physEnum.next();
				String phyID = JCRMUtil.nls("phyID", new String[] { Integer.toString(phy.getPhyID()) });
				physGroup.addElement(new String[] { phyID, phy.getDisplayNegotiatedLinkRate() });
			}
		}

		deviceGroup.addElement(new Object[] { new ToolTipString("infoDeviceType"), JCRMUtil.nls(getDeviceTypeKey()) });
		// Vendor and model rows appear only when a vendor is known. With a vendor but an empty
		// model, the model row shows the unknown text.
		if (!vendor.equals(""))
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveVendor"), getDisplayVendorString() });
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveModel"),
				model.equals("") ? JCRMUtil.nls("infoPhysDriveEncUnknown") : model });
		}
		if (!String.valueOf(getFruNumber()).equals(""))
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveFru"), getFruNumber() });
		}
		if (!String.valueOf(serialNumber).equals(""))
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveSerial"), serialNumber });
		}
		if (!String.valueOf(firmwareLevel).equals(""))
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveFirmware"), firmwareLevel });
		}

		// add the appropriate channel and device id information
		if (channel.getType() == 1)
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveChannel"), channel.getDisplayID() });
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveScsiId"), getDisplayID() });
		}
		else if (channel.getType() == 2)
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveSATAPort"), getDisplayID() });
		}
		else if (channel.getType() == 3)
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveChannel"), channel.getDisplayID() });
		}
		else if (channel.getType() == 5)
		{
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveReportedChannel"), channel.getDisplayID() });
			deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveReportedScsiId"), Integer.toString(getDeviceID()) });
			// add the World Wide Name information, if present
			if (getInterfaceType() == 5 && getWorldWideName().startsWith("5"))
			{
				deviceGroup.addElement(new Object[] { new ToolTipString("infoHardDriveWorldWideName"), getWorldWideName() });
			}
		}

		// add the interface type
		deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveInterface"), Channel.getDisplayType(getInterfaceType()) });

		// add transfer rate information
		if (getMaxDeviceSpeed() != -1)
		{
			statusGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveMaxSpeed"),
				Channel.mapTransferSpeed(getMaxDeviceSpeed()) });
		}
		if (getNegotiatedDeviceSpeed() != -1)
		{
			statusGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveNegotiatedSpeed"),
				Channel.mapTransferSpeed(getNegotiatedDeviceSpeed()) });
		}

		return propertySet;
	}

	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		return getPhysicalDevicePropertySet();
	}

	protected void add(RaidObject subObject) throws IllegalArgumentException
	{
		// Physical devices are leaves, so any attempt to add a child fails with the type names of
		// both objects.
		throw new IllegalArgumentException("Object of type " + subObject.getClass().getName() + " may not be added to "
										   + getClass().getName());
	}

	public String[] getDisplayDataSetNames()
	{
		// Builds a new array on each call, so a caller cannot change another caller's headers.
		String[] headers = new String[]{JCRMUtil.nls("infoPhysDriveName"), JCRMUtil.nls("infoPhysDriveValue")};
		return headers;
	}

	public String[] getDisplayDataSetToolTips()
	{
		String[] toolTips = new String[]{JCRMUtil.nls("TTinfoPhysDriveName"), JCRMUtil.nls("TTinfoPhysDriveValue")};
		return toolTips;
	}

	public String getDisplayTreePath()
	{
		// Types 2 and 5 take their path from the SATAID or SASID helper; all other types use the
		// RaidObject path.
		switch (channel.getType())
		{
			case 2:
				return getSATAID().getDisplayTreePath();
			case 5:
				createSASID();
				return sasID.getDisplayTreePath();
			default:
				return super.getDisplayTreePath();
		}
	}

	public String getDisplayName()
	{
		String[] args = { getIDKey(), getDisplayID(), JCRMUtil.nls(getDeviceTypeKey()) };
		// An empty ID key from the helper drops the ID, so the name is just the device type text;
		// otherwise both go into the treeIdType pattern.
		if (args[0].length() == 0)
		{
			return args[2];
		}
		return JCRMUtil.nls("treeIdType", args);
	}

	public String getShortDisplayName()
	{
		String[] args = { getIDKey(), getDisplayID() };
		if (args[0].length() == 0)
		{
			return JCRMUtil.nls(getDeviceTypeKey());
		}
		return JCRMUtil.nls("treeIdShort", args);
	}

	public String getWindowDisplayName()
	{
		// Reads the adapter's display ID, so this fails without an adapter.
		Object[] args = { getIDKey(), getDisplayID(), adapter.getDisplayID() };
		return JCRMUtil.nls("titleGUI") + " " + JCRMUtil.nls("titlePhysicalDriveInfo", args);
	}

	public String getDisplayID()
	{
		switch (channel.getType())
		{
			case 2:
				return getSATAID().getDisplayID();
			case 5:
				createSASID();
				return sasID.getDisplayID();
			default:
				return String.valueOf(deviceID);
		}
	}

	protected String getIDKey()
	{
		switch (channel.getType())
		{
			case 2:
				return getSATAID().getIDKey();
			case 5:
				createSASID();
				return sasID.getIDKey();
			default:
				return JCRMUtil.nls("id");
		}
	}

	public NLSString getEventID()
	{
		// The enclosure is looked up before the switch even though only the default branch uses
		// it. When there is no enclosure, the event names the controller; otherwise it names the
		// enclosure.
		StorageEnclosure storageEnclosure = getStorageEnclosure();
		int channelType = channel.getType();
		switch (channelType)
		{
			case 2:
				return getSATAID().getEventID();
			case 5:
				createSASID();
				return sasID.getEventID();
			default:
				if (storageEnclosure == null)
				{
					Object[] args = new Object[3];
					args[0] = getAdapter().getDisplayID();
					args[1] = getChannel().getDisplayID();
					args[2] = getDisplayID();
					return new NLSString("eventArgControllerScsiDevice", args);
				}
				else
				{
					Object[] args = new Object[3];
					args[0] = storageEnclosure.getDisplayID();
					args[1] = getChannel().getDisplayID();
					args[2] = getDisplayID();
					return new NLSString("eventArgEnclosureScsiDevice", args);
				}
		}
	}

	public String getDisplayState()
	{
		// Maps a state code to its display key. Any code not listed, for example 2, shows as
		// unknown.
		switch (state)
		{
			case 0:
				return JCRMUtil.nls("treeStateEmpty");
			case 1:
				return JCRMUtil.nls("treeStateStandby");
			case 4:
				return JCRMUtil.nls("treeStateDHS");
			case 5:
				return JCRMUtil.nls("treeStateSHS");
			case 8:
				return JCRMUtil.nls("treeStateDefunct");
			case 16:
				return JCRMUtil.nls("treeStateForeign");
			case 17:
				return JCRMUtil.nls("treeStateAlien");
			case 129:
				return JCRMUtil.nls("treeStateReady");
			case 133:
				return JCRMUtil.nls("treeStateHotSpare");
			case 137:
				return JCRMUtil.nls("treeStateOnline");
			case 139:
				return JCRMUtil.nls("treeStateRebuild");
			case 253:
				return JCRMUtil.nls("treeStatePartitioned");
			case 254:
				return JCRMUtil.nls("treeStateReserved");
			default:
				return JCRMUtil.nls("treeStateUnknown");
		}
	}

	private void createSASID()
	{
		if (sasID == null)
		{
			sasID = new SASID(this);
		}
	}

	public SASID getSASID()
	{
		createSASID();
		return sasID;
	}

	public SATAID getSATAID()
	{
		if (sataID == null)
		{
			sataID = new SATAID(this);
		}
		return sataID;
	}

	protected void getXMLElements(HashMap xmlHashMap)
	{
		super.getXMLElements(xmlHashMap);
		xmlHashMap.put("type", XMLUtilities.makeIntArg("type", deviceType));
		// The state is converted through DataProcConstants before export, while the type goes out
		// unchanged.
		xmlHashMap.put("state", XMLUtilities.makeIntArg("state", DataProcConstants.physicalDeviceState_JCRMToRaidLib(state)));
		xmlHashMap.put("vendor", XMLUtilities.makeStringArg("vendor", vendor));
		xmlHashMap.put("model", XMLUtilities.makeStringArg("model", model));
		xmlHashMap.put("serialNumber", XMLUtilities.makeStringArg("serialNumber", serialNumber));
		xmlHashMap.put("firmwareLevel", XMLUtilities.makeStringArg("firmwareLevel", firmwareLevel));
		// Exports the stored FRU number, not the vendor-filtered value from getFruNumber.
		xmlHashMap.put("fruNumber", XMLUtilities.makeStringArg("fruNumber", fruNumber));
		xmlHashMap.put("progress", XMLUtilities.makeObjectArg(progress));
	}

	protected String getXMLQName()
	{
		return "ac:physicalDevice";
	}

	protected String getXMLQType()
	{
		return "o:PhysicalDevice";
	}

	/**
	 * Compares this PhysicalDevice with the specified Object. If the Object is a PhysicalDevice, the comparable
	 * PhysicalDevices are compared based upon their Channel and Device IDs.
	 */
	public int compareTo(Object object) throws ClassCastException
	{
		// Any object that is not a PhysicalDevice throws ClassCastException; a null argument
		// throws NullPointerException from instanceof failing and then getClass.
		if (!(object instanceof PhysicalDevice))
			throw new ClassCastException("Object of type " + object.getClass().getName() + " may not be compared to "
										 + getClass().getName());
		PhysicalDevice physicalDevice = (PhysicalDevice) object;
		// Sorts by channel ID first. Within one channel the device ID difference is the result, so
		// device 3 against device 5 gives -2.
		if (getChannelID() < physicalDevice.getChannelID())
			return -1;
		else if (getChannelID() > physicalDevice.getChannelID())
			return 1;
		else
			return getDeviceID() - physicalDevice.getDeviceID();
	}

	/**
	 * Compares this PhysicalDevice with the specified Object for equality based on certain equivalency constraints.
	 */
	public boolean equals(Object object)
	{
		if (this == object)
			return true;
		// The cast below relies on super.equals having already rejected objects that cannot be
		// cast.
		if (!super.equals(object))
			return false;
		PhysicalDevice physicalDevice = (PhysicalDevice) object;

		// deviceIDs must be equal
		if (deviceID != physicalDevice.deviceID)
			return false;

		// check the device types
		if (deviceType != physicalDevice.deviceType)
			return false;

		// check the models
		if (!model.equals(physicalDevice.model))
			return false;

		// check the serial numbers
		if (!serialNumber.equals(physicalDevice.serialNumber))
			return false;

		// check the fru numbers
		if (!getFruNumber().equals(physicalDevice.getFruNumber()))
			return false;

		// the channels must be equal
		if (channel == null ^ physicalDevice.channel == null)
			return false;
		if (channel != null && !channel.equals(physicalDevice.channel))
			return false;
		return true;
	}

	public int hashCode()
	{
		// Each field is folded in as 101 times the running value plus the field. For example, with
		// a super hash of 0 and deviceID 2, the running value is 2 before deviceType is added.
		int hConst = 101;
		int hashCode = 0;
		hashCode ^= super.hashCode();
		hashCode = hConst * hashCode + deviceID;
		hashCode = hConst * hashCode + deviceType;
		hashCode = hConst * hashCode + model.hashCode();
		hashCode = hConst * hashCode + serialNumber.hashCode();
		hashCode = hConst * hashCode + fruNumber.hashCode();
		hashCode = hConst * hashCode + (channel == null ? 0 : channel.hashCode());
		return hashCode;
	}

	public String toString()
	{
		// Unlike the display methods, this tolerates a null channel for its channel part.
		// getDisplayID is still called on the channel, though.
		String channelID = channel == null ? "null" : channel.getDisplayID();
		return "Device " + getDisplayID() + " : type=" + JCRMUtil.nls(getDeviceTypeKey()) + " : state="
			   + getDisplayState() + " : channel=" + channelID;
	}

	/**
	 * Returns a TAddr representation of this Physical Device.
	 */
	public TAddr getAddr()
	{
		// Passes Integer.MAX_VALUE for the two middle TAddr fields, with the adapter, channel and
		// device IDs on either side.
		return new TAddr(getAdapterID(), Integer.MAX_VALUE, Integer.MAX_VALUE, getChannelID(), getDeviceID());
	}
}
