/*
 * Represents one RAID controller for the management tool. It holds its PCI location, driver and
 * device names, feature flags and per-level member and stripe limits, all given at construction.
 * It answers numeric capability queries through supports, hasEnabled and getLimit. The constructor
 * installs containers for arrays, logical, hot-spare and physical drives, and the slot and member
 * checks count the drives in them, skipping RAID level 9 entries. The display methods turn the
 * same state into tree names, a property set and an action list, and getAdapterTypeKey caches a
 * key derived from the first channel's type.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

public class IrocAdapter extends Adapter implements IrocRaidObjectIntf {
	
	/**
	 * Fixed so that previously serialized adapters still deserialize; changing it makes existing
	 * streams unreadable as this class.
	 */
	static final long serialVersionUID = -1408254653532714722L;
	
	//
	// Constants
	//
	
	public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_HostRAIDController";
	public static final String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPRAIDController";
	public static final String CIM_BIOS_CREATION_CLASS_NAME = "IBMPSG_HostRAIDBIOS";
	public static final String CIM_FIRMWARE_CREATION_CLASS_NAME = "IBMPSG_HostRAIDFirmware";
	public static final String CIM_DRIVER_CREATION_CLASS_NAME = "IBMPSG_HostRAIDDriver";
	
	//
	// Data
	//
	
	private boolean unattended;
	/**
	 * Cache for getAdapterTypeKey; stays null until a call finds a supported RAID level, after
	 * which it never changes.
	 */
	private String adapterTypeKey;
	/**
	 * Must be non-null before supports or getValidInitMethodsFor read one of its counters, or
	 * those calls throw NullPointerException.
	 */
	private IrocAdapterFeatures features;
	private InitiatorIDs initiatorIDs;
	private Progress progress;
	private int pciVendorID;
	private int pciDeviceID;
	private int pciBus;
	private int pciDevice;
	private int pciFunction;
	private String driverName;
	private String deviceName;
	private String ldPath;
	/** Optional override returned by getDisplayName(); may be null */
	private String displayName = null;
	/**
	 * Created lazily by addPhy, so null means no phy was ever added. A TreeSet with no comparator
	 * orders by natural ordering, so added phys must be mutually comparable, and one that compares
	 * equal to an existing entry is dropped.
	 */
	private TreeSet sasPhys = null;
	private boolean recoveredConfigErrors;
	/**
	 * Cap on members across all non-level-9 logical drives; getLimit(17) and
	 * getMaxAdditionalConfiguredDrives read it.
	 */
	private int maxTotalRAIDMembers;
	int maxRaid0Members;
	int maxRaid1Members;
	int maxRaid10Members;
	/**
	 * Together with minStripeSize, bounds the inclusive range that supports cases 34 to 38 test
	 * each candidate stripe size against.
	 */
	int maxStripeSize;
	int minStripeSize;
	
	//
	// Constructors
	//
	
	public IrocAdapter(RaidSystem systemIN, int adapterTypeIN, int adapterIDIN, int adapterStatusIN, String biosVersionIN, String firmwareVersionIN, String driverVersionIN, int physicalSlotIN, boolean unattendedIN, IrocAdapterFeatures featuresIN, InitiatorIDs initiatorIDsIN, Progress progressIN, AdapterLimits limitsIN, int pciVendorIDIN, int pciDeviceIDIN, String ldPathIN, int pciBusIN, int pciDeviceIN, int pciFunctionIN, String driverNameIN, String deviceNameIN, boolean recoveredConfigErrorsIN, int maxTotalRAIDMembersIN, int maxRaid0MembersIN, int maxRaid1MembersIN, int maxRaid10MembersIN, int minStripeSizeIN, int maxStripeSizeIN) {
		
		super(systemIN, adapterTypeIN, adapterIDIN, adapterStatusIN, biosVersionIN, firmwareVersionIN, driverVersionIN, physicalSlotIN, limitsIN);
		
		this.unattended = unattendedIN;
		this.initiatorIDs = initiatorIDsIN;
		this.progress = progressIN;
		this.features = featuresIN;
		this.pciVendorID = pciVendorIDIN;
		this.pciDeviceID = pciDeviceIDIN;
		this.ldPath =  ldPathIN;
		this.pciBus = pciBusIN;
		this.pciDevice = pciDeviceIN;
		this.pciFunction = pciFunctionIN;
		// Null names become empty strings, so the endsWith and length checks below and in
		// getRaidObjectPropertySet never see null.
		this.driverName = null != driverNameIN ? driverNameIN : "";
		this.deviceName = null != deviceNameIN ? deviceNameIN : "";
		this.recoveredConfigErrors = recoveredConfigErrorsIN;
		this.maxTotalRAIDMembers = maxTotalRAIDMembersIN;
		this.maxRaid0Members = maxRaid0MembersIN;
		this.maxRaid1Members = maxRaid1MembersIN;
		this.maxRaid10Members = maxRaid10MembersIN;
		this.minStripeSize = minStripeSizeIN;
		this.maxStripeSize = maxStripeSizeIN;
		
		// Strip the ".sys" file extension from the driver name
		if (driverName.endsWith(".sys"))
			driverName = driverName.substring(0, driverName.length() - 4);
		
		// Runs after every field is set; each container gets this adapter as its owner.
		setArraysContainer(new IrocArrays(this));
		setLogicalDrivesContainer(new IrocLogicalDrives(this));
		setHotSpareDrivesContainer(new IrocHotSpareDrives(this));
		setPhysicalDrivesContainer(new IrocPhysicalDrives(this));
	}

	/**
	 * Called by Java serialization in place of the default field restore.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		// Defaults for serialized objects that lack these fields
		this.maxTotalRAIDMembers = 4;
		this.maxRaid0Members = 4;
		this.maxRaid1Members = 2;
		this.maxRaid10Members = 4;
		this.minStripeSize = 16;
		this.maxStripeSize = 64;
		// Runs after the defaults above, so any value present in the stream replaces the preset
		// one.
		in.defaultReadObject();
	}
	
	public void setSimulated() {
		super.setSimulated(true);
	}
	
	//
	// General-purpose Public methods
	//
	
	public String getLDPath() {
		return ldPath;
	}
	
	public int getPciDeviceID() {
		return pciDeviceID;
	}
	
	public int getPciVendorID() {
		return pciVendorID;
	}
	
	public int getPciBus() {
		return pciBus;
	}
	
	public int getPciDevice() {
		return pciDevice;
	}
	
	public int getPciFunction() {
		return pciFunction;
	}
	
	public String getDriverName() {
		return driverName;
	}
	
	public String getDeviceName() {
		return deviceName;
	}
	
	public final void setFeatures(IrocAdapterFeatures featuresIN) {
		features = featuresIN;
	}

	public final void addPhy(SASPhy phy) {
		// First phy creates the set; getPhys and getRaidObjectPropertySet treat a still-null set
		// as no phys.
		if (this.sasPhys == null)
			this.sasPhys = new TreeSet();
		this.sasPhys.add(phy);
	}
	
	public Iterator getPhys() {
		// With no phys, an iterator over a new empty set is returned. Otherwise the iterator comes
		// from an unmodifiable view, so callers cannot remove phys through it.
		if (this.sasPhys == null)
			return new TreeSet().iterator();
		return Collections.unmodifiableSortedSet(this.sasPhys).iterator();
	}
	
	public final boolean hasRecoveredConfigErrors() {
		return recoveredConfigErrors;
	}
	
	public final void setRecoveredConfigErrors(boolean b) {
		recoveredConfigErrors = b;
	}
	
	public final String getAdapterTypeKey() {
		// A computed key is returned unchanged on later calls, even if channels change afterwards.
		if (null != adapterTypeKey)
			return adapterTypeKey;
		// Codes 8, 9 and 20 are true only when the raid0, raid1 or raid10 feature counter is
		// positive. With none of them the result is null, which is not cached, so the check
		// repeats on every call.
		if (!this.supports(8) && !this.supports(9) && !this.supports(20) ) {
			return null;
		}
		
		adapterTypeKey = "infoControllerIROC"; // Default
		
		Enumeration e = this.enumerateChannels();
		// Only the first channel decides the key. Example: a first channel of type 2 yields
		// "infoControllerIROCsata". No channels, or a type other than 1, 2 or 5, keeps the default
		// key.
		Channel firstChannel = e.hasMoreElements() ? (Channel) e.nextElement() : null;
		if (null != firstChannel) {
			switch (firstChannel.getType()) {
				case 1:
					adapterTypeKey = "infoControllerIROCscsi";
					break;
				case 2:
					adapterTypeKey = "infoControllerIROCsata";
					break;
				case 5:
					adapterTypeKey = "infoControllerIROCsas";
					break;
				default:
					break; // Unknown channel types
			}
		}
		return adapterTypeKey;
	}
	
	public final String getAdapterTypeName() {
		// A null key makes the method fall back to the raw deviceName, which may be the empty
		// string set by the constructor.
		String key = this.getAdapterTypeKey();
		// Failsafe: if for some reason we don't detect this as being an IROC-family adapter, show the raw data even if we don't recognize the string
		return null != key ? JCRMUtil.nls(this.getAdapterTypeKey()) : deviceName;
	}
	
	public String getManufacturer() {
		return JCRMUtil.nls("manufacturerWelralin");
	}
	
	public IrocAdapterFeatures getFeatures() {
		return features;
	}
	
	//
	// Hardware detail/Feature methods
	//
	
	public boolean supports(int feature) {
		// Most codes are fixed answers. Codes 8, 9, 20, 24, 28, 65, 92, 93 and 125 to 127 read
		// counters in features, and 111 reads limit 12. Any code not listed, such as 39 or 50,
		// falls to default and returns false.
		switch (feature) {
			case 1: return false;
			case 2: return false;
			case 4: return false;
			case 5: return false;
			case 6: return false;
			case 7: return false;
			case 8: return features.raid0 > 0;
			case 9: return features.raid1 > 0;
			case 10: return false;
			case 11: return false;
			case 12: return false;
			case 13: return true;
			case 14: return false;
			case 15: return false;
			case 16: return false;
			case 17: return false;
			case 18: return true;
			case 19: return false;
			case 20: return features.raid10 > 0;
			case 21: return false;
			case 22: return false;
			case 24: return features.ultra160scsi > 0;
			case 25: return false;
			case 26: return false;
			case 27: return false;
			case 28: return features.ultra320scsi > 0;
			case 29: return false;
			case 31: return false;
			case 32: return false;
			case 33: return false;
				
			// Codes 34 to 38 ask whether 8, 16, 32, 64 or 128 lies within the inclusive stripe
			// range. Example: min 16 and max 64 make 35, 36 and 37 true and 34 and 38 false.
			case 34: return minStripeSize <= 8 && 8 <= maxStripeSize;
			case 35: return minStripeSize <= 16 && 16 <= maxStripeSize;
			case 36: return minStripeSize <= 32 && 32 <= maxStripeSize;
			case 37: return minStripeSize <= 64 && 64 <= maxStripeSize;
			case 38: return minStripeSize <= 128 && 128 <= maxStripeSize;
				
			case 43: return true;
			case 47: return true;
			case 48: return true;
			case 49: return true;
			case 51: return true;
			case 65: return features.simpleVolume > 0;
			case 66: return false;
			case 74: return true;
			case 75: return true;
			case 76: return true;
			case 84: return true;
			case 86: return true;
			case 92: return features.simpleVolume > 0;
			case 93: return features.enableHDDCache > 0;
			case 96: return true;
			case 105: return true;
			case 106: return hasInterfaceType(1) || hasInterfaceType(2);
			case 107: return false;
			case 110: return false;
			case 111: return getLimit(12) > 0;
			case 112: return false;
			case 113: return true;
			case 121: return false;
			
			case 125: return features.mixedTechnologyArrays > 0;
			case 126: return features.sataProtectSasArrays > 0;
			case 127: return features.sasProtectSataArrays > 0;
			
			default: return false;
		}
	}
	
	public boolean hasEnabled(int feature) {
		// Code 103 is the only answer backed by state; it mirrors the unattended flag, which
		// setEnabled can change.
		switch (feature) {
			case 2: return true;
			case 3: return true;
			case 101: return true;
			case 103: return this.unattended;
			default: return false;
		}
    }
	
	protected void setEnabled(int feature, boolean b) {
		// All codes other than 103 are ignored, so hasEnabled keeps its fixed answers for them.
		switch (feature) {
            case 103: this.unattended = b; break;
			default: break;
		}
	}
	
    public int getLimit(int limit) {
        switch (limit) {
            // Limit 17 comes from this adapter's own member cap; every other limit is answered by
            // the parent's limits.
            case 17: return maxTotalRAIDMembers;
            default: return super.getLimit(limit);
        }
    }
    
	public final InitiatorIDs getInitiatorIDs() {
		return initiatorIDs;
	}
	
	public int getMaxPhysicalDrivesPerArray() {
		return getLimit(6);
	}
	
	public int getMinPhysicalDrivesPerArray() {
		// When simple volumes are supported (code 65), a single-drive array is allowed; otherwise
		// two drives are the minimum.
		return this.supports(65) ? 1 : 2;
	}
	
	public int getMaxLogicalDrivesPerArray() {
		return 1;
	}
	
	public int getMaxLogicalDriveSize() {
		return 2097151;
	}
	
	public int getMaxArrays() {
		return getLimit(2);
	}
	
	public int getMaxLogicalDrives() {
		return getLimit(1);
	}
	
	public int getMaxAdditionalHotSpares() {
		// Bounded both by the drives still ready and by the remaining hot-spare capacity. Example:
		// 3 ready drives, a maximum of 4 spares and 2 existing spares give min(3, 2) = 2.
		return Math.min(getReadyDriveCount(), getMaxHotSpares() - getHotSpareDriveCount());
	}
	
	public int getMaxChunksAllowedIn(LogicalDrive driveIN) {
		// Level 9 allows one chunk only when simple volumes are supported; level 110 uses the RAID
		// 10 cap; unknown levels allow none.
		switch (driveIN.getRaidLevel()) {
			case 0: return maxRaid0Members;
			case 1: return maxRaid1Members;
			case 9: return this.supports(65) ? 1 : 0;
			case 110: return maxRaid10Members;
			default: return 0;
		}
	}
	
	public int getMaxAdditionalConfiguredDrives() {
		// Count the members of all logical drives except RAID level 9 ones
		int configuredDriveCount = 0;
		// Level 9 drives do not use up the shared member budget, so their chunks are skipped.
		for (Enumeration e = enumerateLogicalDrives(); e.hasMoreElements(); ) {
			LogicalDrive ld = (LogicalDrive)e.nextElement();
			
			if (ld.getRaidLevel() != 9) {
				configuredDriveCount += ld.getChunkCount();
			}
		}
		// Clamped so an over-full configuration reports 0, not a negative number. Example: cap 4
		// and one RAID 1 drive with 2 chunks leave 4 - 2 = 2.
		return Math.max(0, maxTotalRAIDMembers - configuredDriveCount);
	}
	
	public boolean canSupportAdditionOf(RaidObject obj) {
		if (!(obj instanceof LogicalDrive)) {
			return false;
		}
		LogicalDrive newLD = (LogicalDrive)obj;
		// A level-9 drive depends only on support code 92 and bypasses the logical-drive slot and
		// member checks below.
		if (newLD.getRaidLevel() == 9) {
			return this.supports(92);
		}
		return hasLogicalDriveSlotAvailable();
	}
	
	public int getMaxNameSize() {
		return 15;
	}
	
	public boolean hasLogicalDriveSlotAvailable() {
		// Level-9 drives are removed from this list before counting, so they never use up a
		// logical-drive slot.
		Vector LDs = this.getLogicalDriveCollection(null);
		
		for (Iterator iter = LDs.iterator(); iter.hasNext();) {
			LogicalDrive ld = (LogicalDrive)iter.next();
			if (ld.getRaidLevel() == 9)
				iter.remove();
		}
		
		// Not if: adapter can't hold any more LDs
		// Not if: adapter can't hold any more members
		
		if (LDs.size() >= this.getMaxLogicalDrives()) return false;
		// At least two more members must fit, the smallest non-simple array. Example: cap 4 with
		// two 2-chunk RAID 1 drives leaves 0, so no slot is available.
		if (this.getMaxAdditionalConfiguredDrives() < 2) return false;
		
		return true;
	}
	
	public boolean hasHLogicalDriveSlotAvailable() {
		return false;
	}
	
	public boolean isConfigured() {
		return getLogicalDriveCount() > 0;
	}
	
	public int getLogicalDriveState(int ID, boolean isSLDIndex) {
		// isSLDIndex is ignored; an ID with no matching drive yields state 0.
		LogicalDrive drive = getBasicLogicalDrive(ID);
		return drive != null ? drive.getState() : 0;
	}
	
	public final Progress getProgress() {
		return progress;
	}
	
	public final void setProgress(Progress p) {
		progress = p;
	}
	
	public int getDefaultStripeUnitSize() {
		return 64;
	}
	
	private Progress getAnyForegroundProgress() {
		// Returns the first logical drive's progress that is active and in the foreground, in
		// collection order, or null if none qualifies.
		for (Enumeration e= this.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); ) {
			LogicalDrive ld = (LogicalDrive)e.nextElement();
			Progress p = ld.getProgress();
			if (null != p && p.isActiveAndForeground()) {
				return p;
			}
		}
		return null;
	}
	
	public AbstractRaidAction getBlockerAction() {
		Progress progress = getAnyForegroundProgress();
		// A null result means no foreground operation blocks other actions.
		return (progress != null) ? new ProgressBlockerAction(progress) : null;
	}
	
	public int getHLogDrvId(int sldId) {
		return -1;
	}
	
	public int[] getValidStripeUnitSizesFor(RaidObject object) {
		// Only logical drives are accepted; any other object throws IllegalArgumentException.
		if (!(object instanceof LogicalDrive))
			throw new IllegalArgumentException();
		
		LogicalDrive ld = (LogicalDrive)object;
		
		// An existing drive reports only its current stripe size. This check runs before the
		// RAID-level check below, so even a level with no stripe choice returns that one value.
		if (ld.exists()) {
			int[] stripeSizes = new int[1];
			stripeSizes[0] = ld.getStripeSize();
			return stripeSizes;
		}
		
		Vector sizes = new Vector();
		if (supports(34)) sizes.addElement(new Integer(8));
		if (supports(35)) sizes.addElement(new Integer(16));
		if (supports(36)) sizes.addElement(new Integer(32));
		if (supports(37)) sizes.addElement(new Integer(64));
		if (supports(38)) sizes.addElement(new Integer(128));
		if (supports(39)) sizes.addElement(new Integer(256));
		
		// Copies the collected sizes in ascending order. Example: a stripe range of 16 to 64 gives
		// {16, 32, 64}.
		int[] stripeSizes = new int[sizes.size()];
		for (int i = 0; i < sizes.size(); i++)
			stripeSizes[i] = ((Integer)sizes.elementAt(i)).intValue();
		
		// Stripe size not applicable to these RAID levels
		switch (ld.getRaidLevel()) {
			// New drives at levels 1, 9, 10 and 12 get an empty array, so no stripe size is
			// offered for them.
			case 1:
			case 9:
			case 10:
			case 12:				
				return new int[0];
			default:
				return stripeSizes;
		}
	}
	
	public int[] getValidWriteCacheModesFor(RaidObject object) {
		if (supports(50)) {
			return new int[] { 0, 1 };
		}
		return new int[0];
	}
	
	public int[] getValidInitMethodsFor(RaidObject object) {
		if (object instanceof LogicalDrive) {
			// Only levels 1 and 110 offer init methods: method 1 always, plus method 2 when the
			// quickInit counter is positive. Every other object or level gets an empty array.
			switch (((LogicalDrive)object).getRaidLevel()) {
				case 1: 
				case 110:
					if (this.features.quickInit > 0) {
						return new int[] { 1, 2 };
					}
					return new int[] { 1 };
			}
		}
		return new int[0];
	}
	
	//
	// Methods from RaidObject
	//
    
    public void updateOverallStatus(boolean recurse) {
        // The parent's computation must come first, so that the downgrade below applies to its
        // result and is not overwritten.
        super.updateOverallStatus(recurse);
		
		// Downgrade an optimal status when configuration errors were recovered
		if (getOverallStatus() == 1 && hasRecoveredConfigErrors())
			setOverallStatus(2);
    }
	
	public Vector getActions() {
		// The action list is built once and stored with setActions; later calls return that same
		// cached vector.
		if (null == this.getCachedActions()) {
			Vector actions = new Vector();
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new ConfigAdapterAction(this, false));
			actions.addElement(new NullAction());
			actions.addElement(new IdentifyDriveAction(this, 2));
			actions.addElement(new ScanDrivesAction(this, false));
			actions.addElement(new PropertiesAction(this));
			this.setActions(actions);
			return actions;
		}
		return this.getCachedActions();
	}

	//
	// Methods from RaidObjectIntf
	//
	
	public RaidObjectPropertySet getRaidObjectPropertySet() {
		RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), this.getLargeDisplayIconFilename());
		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("device"));
		RaidObjectPropertyGroup versionsGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("versions"));
		RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("status"));
		set.addGroup(deviceGroup);
		set.addGroup(versionsGroup);
		set.addGroup(statusGroup);
		set.setDisplayDataSetNames(getDisplayDataSetNames());
		// Starts as 1 and changes only when the first channel is type 2 or 5. A missing channel or
		// any other type keeps 1.
		int interfaceType = 1;
		Channel channel = getChannel(0);
		if (channel != null) {
			switch (channel.getType()) {
				case 2: interfaceType = 2; break;
				case 5: interfaceType = 5; break;
			}
		}

		deviceGroup.addElement(new Object[] { new ToolTipString("infoDeviceType"), JCRMUtil.nls("adapter") });
		// Status 1 shows only the controller number and a not-working status; model, versions,
		// counts and phys are left out.
		if (getStatus() == 1) {
			deviceGroup.addElement(new Object[] { new ToolTipString("infoControllerNumber"), getDisplayID() });
			statusGroup.addElement(new Object[] { new ToolTipString("infoControllerStatus"), new StatusString(JCRMUtil.nls("infoControllerNotWork"), 3) });
		} else { // Normal
			
			// Add status
            if (hasRecoveredConfigErrors())
                statusGroup.addElement(new Object[] { new ToolTipString("infoControllerStatus"), new StatusString(JCRMUtil.nls("valueControllerRecoveredConfigErrors"), 2) });
            else
				statusGroup.addElement(new Object[] { new ToolTipString("infoControllerStatus"), JCRMUtil.nls("valueControllerOptimal") });
			
			// Add device type
			String model = getAdapterTypeName();
			// The constructor has already stripped ".sys" from the driver name. Example: type name
			// "X" and driver "drv" give the model "X (drv)".
			if (this.driverName != null && this.driverName.length() > 0) {
				model = model + " (" + this.driverName + ")";
			}
			deviceGroup.addElement(new Object[] { new ToolTipString("infoControllerModel"), model });
			
			// Skipped when the type name already fell back to deviceName, which avoids showing the
			// same text twice. A matching backend label exists only for interface types 1, 2 and
			// 5.
			if (deviceName != null && !deviceName.equals(getAdapterTypeName())) {
				// Add as a secondary
				switch (interfaceType) {
					case 1: deviceGroup.addElement(new Object[] { new ToolTipString("infoControllerSCSIBackendType"), deviceName }); break;
					case 2: deviceGroup.addElement(new Object[] { new ToolTipString("infoControllerSATABackendType"), deviceName }); break;
					case 5: deviceGroup.addElement(new Object[] { new ToolTipString("infoControllerSASBackendType"), deviceName }); break;
				}
			}
			
			// Version strings that are empty or "none" are left out of the versions group. Each of
			// the three versions is checked on its own.
			if ((!getBIOSVersion().equals(""))&&(!getBIOSVersion().equals("none")))
				versionsGroup.addElement(new Object[] { new ToolTipString("infoControllerBios"), getBIOSVersion() });
		    
	        if ((!getFirmwareVersion().equals(""))&&(!getFirmwareVersion().equals("none")))
		        versionsGroup.addElement(new Object[] { new ToolTipString("infoControllerFirmware"), getFirmwareVersion() });
		    
	        if ((!getDriverVersion().equals(""))&&(!getDriverVersion().equals("none")))
	        	versionsGroup.addElement(new Object[] { new ToolTipString("infoControllerDeviceDriver"), getDriverVersion() });
			
			statusGroup.addElement(new Object[] { new ToolTipString("infoControllerLogDrives"), String.valueOf(getLogicalDriveCount()) });
			statusGroup.addElement(new Object[] { new ToolTipString("infoControllerHotSpares"), String.valueOf(getHotSpareDriveCount()) });
			statusGroup.addElement(new Object[] { new ToolTipString("infoControllerReadys"), String.valueOf(getReadyDriveCount()) });
			
			// The phys group is added only after addPhy has run. Its rows follow the set's sorted
			// order, one per phy ID with its negotiated link rate.
			if (this.sasPhys != null) {
				RaidObjectPropertyGroup phyGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("phys"));
				set.addGroup(phyGroup);
				
				Iterator iter = this.sasPhys.iterator();
				while (iter.hasNext()) {
					SASPhy phy = (SASPhy)iter.next();
					String phyString = JCRMUtil.nls("phyID", new String[] { Integer.toString(phy.getPhyID()) });
					phyGroup.addElement(new String[] { phyString, phy.getDisplayNegotiatedLinkRate() });
				}
			}
			
		}
		return set;
	}
	
	public String getDisplayName() {
		// A name set through setDisplayName takes priority. Without one, status 0 and 1 get tree
		// labels and any other status gets an empty string.
		if (null != this.displayName) return this.displayName;
		
		if (getStatus() == 0) {
			return JCRMUtil.nls("treeController", new Object[] { getDisplayID() });
		} else if (getStatus() == 1) {
			return JCRMUtil.nls("treeControllerNotRespond", new Object[] { getDisplayID() });
		}
		return "";
	}
	
	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	
	public String getShortDisplayName() {
		return JCRMUtil.nls("treeController", new Object[] { getDisplayID() });
	}
	
	//
	// Object methods
	//

	protected void getXMLElements(HashMap map) {
		// Adds the PCI location, the unattended flag and progress to the parent's entries, each
		// keyed by its field name.
		super.getXMLElements(map);
		map.put("pciVendorID", XMLUtilities.makeIntArg("pciVendorID", pciVendorID));
		map.put("pciDeviceID", XMLUtilities.makeIntArg("pciDeviceID", pciDeviceID));
		map.put("pciBus", XMLUtilities.makeIntArg("pciBus", pciBus));
		map.put("pciDevice", XMLUtilities.makeIntArg("pciDevice", pciDevice));
		map.put("pciFunction", XMLUtilities.makeIntArg("pciFunction", pciFunction));
		map.put("unattended", XMLUtilities.makeBooleanArg("unattended", unattended));
		map.put("progress", XMLUtilities.makeObjectArg(progress));
	}

	protected String getXMLQType() {
		return "o:IrocAdapter";
	}
	
	public RaidObject emptyClone() {
		// Rebuilds the adapter from this one's constructor values, passing the same features,
		// initiator IDs, progress and limits objects. Phys, a display-name override and the cached
		// type key are not carried over.
		IrocAdapter adapter = new IrocAdapter(getRaidSystem(), getAdapterType(), getID(), getStatus(), getBIOSVersion(), getFirmwareVersion(), getDriverVersion(), getPhysicalSlot(), this.hasEnabled(103), features, getInitiatorIDs(), this.getProgress(), this.getLimits(), pciVendorID, pciDeviceID, getLDPath(), pciBus, pciDevice, pciFunction, driverName, deviceName, recoveredConfigErrors, maxTotalRAIDMembers, maxRaid0Members, maxRaid1Members, maxRaid10Members, minStripeSize, maxStripeSize);
		// Removes the logical, hot-spare and physical drive containers, leaving the arrays
		// container in place.
		adapter.remove(getLogicalDrivesContainer());
		adapter.remove(getHotSpareDrivesContainer());
		adapter.remove(getPhysicalDrivesContainer());
		return adapter;
	}
    
    /**
     * Returns true if the logical drive count differs
     */
    public boolean hasChangesRelativeTo(RaidObject object) {
        // An object that is not equal to this adapter reports no changes. Only a differing
        // logical-drive count counts as a change.
        if (!object.equals(this))
            return false;
        IrocAdapter adapter = (IrocAdapter)object;
        if (getLogicalDriveCount() != adapter.getLogicalDriveCount())
            return true;
        return false;
    }
	
	public String getConfigWizardName() {
		return "com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ContainerConfigWizard";
	}
	
	public String toString() {
		// Uses the same type name as the property sheet, so an unrecognised adapter shows its raw
		// device name here too.
		return "Adapter "+getDisplayID()+" : type="+getAdapterTypeName()+" : slot="+getPhysicalSlot();
	}
}
