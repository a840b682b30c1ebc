/*
 * Models one RAID controller of this family as an Adapter subclass. The constructor stores the
 * controller's reported state, rebrands the vendor and model names and picks an adapter type key.
 * It then attaches disk-set, logical-drive, hot-spare and physical-drive containers that point
 * back to this adapter. Capability questions go through supports, supportedButNotKeyed and
 * hasEnabled, which read the shared CcodeAdapterFeatures record, and through getLimit, which reads
 * CcodeAdapterLimits; stripe sizes, migration targets, init methods and member counts are all
 * derived from these two. Setters such as setBuildVersions, setVPD, setPCIIDs and addPhy add
 * details after construction, and getRaidObjectPropertySet, getXMLElements and updateOverallStatus
 * read them back for display, XML output and status roll-up.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidVolume;
import com.ibm.sysmgt.raidmgr.dataproc.config.sas.SASPhy;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveRaidLevelFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.AddFeatureKeyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AlarmActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogicalDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RecalibrateBatteryAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetDataScrubbingAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleCopyBackAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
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

public class CcodeAdapter extends Adapter {
	/**
	 * Fixed stream identifier; together with the defaults in readObject it lets streams that lack
	 * some fields still deserialize.
	 */
	static final long serialVersionUID = -5429400898875417009L;

	// compatible byte id's
	public static final int OEM_MISSING_00 = 0x0;
	public static final int OEM_WELRALIN = 0x10;
	public static final int OEM_FSC = 0x20;
	public static final int OEM_DWS = 0x30;
	public static final int OEM_DELL = 0x40;
	public static final int OEM_HP = 0x50;
	public static final int OEM_IBM = 0x60;
	public static final int OEM_LEGEND = 0x70;
	public static final int OEM_HITACHI = 0x80;
	public static final int OEM_ESG = 0x90;
	public static final int OEM_MISSING_FF = 0xff;

	/**
	 * These three back hasEnabled for codes 103, 4 and 59; setEnabled can change unattended and
	 * copyBack but has no case for clustering.
	 */
	private boolean unattended;
	private boolean clustering;
	private boolean copyBack;
	private String adapterTypeKey;
	/**
	 * A value above 0 means supported and -1 means supported but not keyed. This record is shared
	 * by reference with clones made by emptyClone.
	 */
	private CcodeAdapterFeatures features;
	private InitiatorIDs initiatorIDs;
	private Progress progress;
	/**
	 * vendor and model hold the names after rebranding, and typeName joins them with a space once
	 * in the constructor, so it always shows the rebranded pair.
	 */
	private String vendor, model, typeName;
	private int installedMemory;
	private int cacheMemory;
	/**
	 * Battery status code: 2 and 5 to 9 count as a battery-backed cache, 6 raises the overall
	 * status, and the property set maps each code from 1 to 9 to a display key.
	 */
	private int batteryStatus;
	private int batteryPercentCharged;
	private int batteryMinutesRemaining;
	private boolean batteryOverTemperature;
	private boolean dataScrubbingActive;
	/**
	 * When set, overrides the name getDisplayName would otherwise build from status and display
	 * ID.
	 */
	private String displayName = null;
	private int alarmState;
	private String serialNumber;
	private String fsaVersion, fsaBuildNum, driverBuildNum, firmwareBuildNum, biosBuildNum;
	/**
	 * After deserialization from a stream lacking them, the PCI IDs hold Integer.MAX_VALUE and
	 * versionMatching holds 2 until setPCIIDs or setVersionMatching replace them.
	 */
	private int oemID, pciVendorID, pciDeviceID, pciSubVendorID, pciSubDeviceID, versionMatching;
	/**
	 * Created on the first addPhy; null means no phys were reported, which also leaves the phys
	 * group out of the property set.
	 */
	private TreeSet sasPhys = null;
	/**
	 * Stored as passed to setDDDLog; getDDDLog hands out copies.
	 */
	private Vector dddLog;
	private String partNumber, FRU, batteryFRU, ecVersion;

	/**
	 * Base fields go to Adapter first. Vendor and model are rebranded before typeName is built
	 * from them, so typeName shows the rebranded names. modelIN must not be null, since both
	 * rebranding helpers call equals on it.
	 */
	public CcodeAdapter(
			RaidSystem systemIN,
			int adapterTypeIN,
			int adapterIDIN,
			int adapterStatusIN,
			String biosVersionIN,
			String firmwareVersionIN,
			String driverVersionIN,
			int physicalSlotIN,
			boolean unattendedIN,
			boolean clusteringIN,
			CcodeAdapterFeatures featuresIN,
			InitiatorIDs initiatorIDsIN,
			Progress progressIN,
			AdapterLimits limitsIN,
			String vendorIN,
			String modelIN,
			int installedMemoryIN,
			int cacheMemoryIN,
			int batteryStatusIN,
			int batteryPercentChargedIN,
			int batteryMinutesRemainingIN,
			int alarmStateIN,
			String fsaVersionIN,
			String serialNumberIN) {
		super(
			systemIN,
			adapterTypeIN,
			adapterIDIN,
			adapterStatusIN,
			biosVersionIN,
			firmwareVersionIN,
			driverVersionIN,
			physicalSlotIN,
			limitsIN);
		unattended = unattendedIN;
		clustering = clusteringIN;
		initiatorIDs = initiatorIDsIN;
		progress = progressIN;
		features = featuresIN;
		vendor = rebrandVendor(modelIN,vendorIN);
		model = rebrandModel(modelIN, vendorIN);
		typeName = new StringBuffer().append(vendor).append(" ").append(model).toString();
		installedMemory = installedMemoryIN;
		this.cacheMemory = cacheMemoryIN;
		batteryStatus = batteryStatusIN;
		batteryPercentCharged = batteryPercentChargedIN;
		batteryMinutesRemaining = batteryMinutesRemainingIN;
		alarmState = alarmStateIN;
		fsaVersion = fsaVersionIN;
		serialNumber = serialNumberIN;

		// Only adapter type 1280 gets its own key; every other type falls back to the unknown key,
		// which toString later resolves through nls.
		switch (adapterTypeIN) {
			case 1280:
				adapterTypeKey = "infoControllerCCODE";
				break;
			default :
				adapterTypeKey = "infoControllerWelralinUnknown";
				break;
		}

		// Each container gets a back reference to this adapter.
		setArraysContainer(new CcodeDiskSets(this));
		setLogicalDrivesContainer(new CcodeLogicalDrives(this));
		setHotSpareDrivesContainer(new CcodeHotSpareDrives(this));
		setPhysicalDrivesContainer(new CcodePhysicalDrives(this));
	}

	/**
	 * The defaults are assigned before defaultReadObject, so any of these fields present in the
	 * stream overwrite them and absent ones keep them. Fields not listed here that are missing
	 * from the stream stay at Java defaults, such as null strings, which the build-number and VPD
	 * getters turn into empty strings.
	 */
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		/* defaults for values that older serialized forms may not carry */
		this.versionMatching = 2;
		this.oemID = 0;
		this.pciVendorID = Integer.MAX_VALUE;
		this.pciDeviceID = Integer.MAX_VALUE;
		this.pciSubVendorID = Integer.MAX_VALUE;
		this.pciSubDeviceID = Integer.MAX_VALUE;
		this.copyBack = false;
		ois.defaultReadObject();
	}

	/**
	 * Build numbers set here are shown in parentheses after the matching version by the getDisplay
	 * version helpers.
	 */
	public void setBuildVersions(String fsaBuildNumIN,
								String driverBuildNumIN,
								String firmwareBuildNumIN,
								String biosBuildNumIN) {
		/* null parameters leave the current value unchanged */
		if (fsaBuildNumIN != null)
			this.fsaBuildNum = fsaBuildNumIN;
		if (driverBuildNumIN != null)
			this.driverBuildNum = driverBuildNumIN;
		if (firmwareBuildNumIN != null)
			this.firmwareBuildNum = firmwareBuildNumIN;
		if (biosBuildNumIN != null)
			this.biosBuildNum = biosBuildNumIN;
	}

	/**
	 * Marks the adapter simulated through the base class; tweakSimulatorFeatures is the separate
	 * call that switches on extra features.
	 */
	public void setSimulated()
	{
		super.setSimulated(true);
	}

	/*
	 * For OEM type 1, the 2410SA is reported with the IBM manufacturer name.
	 */
	private String rebrandVendor(String model,String vendor) {
		// The OEM type is read at call time, so the result depends on the OEM parameters in force
		// when the adapter is built.
		if (model.equals("2410SA") && JCRMUtil.getOEMParameters().getOEMType() == 1) {
			return JCRMUtil.nls("manufacturerIBM");
		}
		else
			return vendor;
	}

	/*
	 * For OEM type 1, the 2410SA is reported with the rebranded model name.
	 */
	private String rebrandModel(String model,String vendor) {
		if (model.equals("2410SA") && JCRMUtil.getOEMParameters().getOEMType() == 1) {
			return JCRMUtil.nls("infoControllerRAID7T");
		}
		else
			return model;
	}

	public String getVendor() {
		return vendor;
	}

	public String getModel() {
		return model;
	}

	public int getAlarmState() {
		return alarmState;
	}

	/**
	 * Returns an empty string instead of null.
	 */
	public String getFSAVersion()
	{
		return fsaVersion != null ? fsaVersion : "";
	}
	
	public String getFSABuildNum()
	{
		return fsaBuildNum != null ? fsaBuildNum : "";
	}
	
	/**
	 * Joins version V and build B as "V (B)". A null version with a build gives " (B)" with a
	 * leading space, and a null or empty build adds nothing.
	 */
	private String getDisplayFSAVersion() {
		String version = "";
		if(fsaVersion != null) version += fsaVersion;
		if(this.fsaBuildNum != null && this.fsaBuildNum.length() > 0) {
			version += " (" + this.fsaBuildNum + ")";
		}

		return version;
	}

	public String getDriverBuildNum()
	{
		return this.driverBuildNum != null ? this.driverBuildNum : "";
	}
	
	/**
	 * Same pattern as getDisplayFSAVersion, using the driver version held by the base class.
	 */
	private String getDisplayDriverVersion() {
		String version = "";
		if(this.getDriverVersion() != null) version += this.getDriverVersion();
		if(this.driverBuildNum != null && this.driverBuildNum.length() > 0) {
			version += " (" + this.driverBuildNum+")";
		}
		return version;
	}

	public String getFirmwareBuildNum()
	{
		return this.firmwareBuildNum != null ? this.firmwareBuildNum : "";
	}

	/**
	 * Public, unlike the other display helpers. It gives the firmware version followed by "
	 * (build)" when a build number is set.
	 */
	public String getDisplayFirmwareVersion() {
		String version = "";
		if(this.getFirmwareVersion() != null) version += this.getFirmwareVersion();
		if(this.firmwareBuildNum != null && this.firmwareBuildNum.length() > 0) {
			version += " (" + this.firmwareBuildNum+")";
		}
		return version;
	}

	public String getBIOSBuildNum()
	{
		return this.biosBuildNum != null ? this.biosBuildNum : "";
	}
	
	private String getDisplayBIOSVersion() {
		String version = "";
		if(this.getBIOSVersion() != null) version += this.getBIOSVersion();
		if(this.biosBuildNum != null && this.biosBuildNum.length() > 0) {
			version += " (" + this.biosBuildNum +")";
		}
		return version;
	}
	
	public void setOEMID (int id) {
		this.oemID = id;
	}
	
	public int getOEMID () {
		return this.oemID;
	}
	
	/**
	 * Argument order is vendor, device, subsystem vendor, subsystem device.
	 */
	public void setPCIIDs (int vendor, int device, int subVendor, int subDevice) {
		this.pciVendorID = vendor;
		this.pciDeviceID = device;
		this.pciSubVendorID = subVendor;
		this.pciSubDeviceID = subDevice;
	}
	
	public int getPCIVendorID () {
		return this.pciVendorID;
	}
	
	public int getPCIDeviceID () {
		return this.pciDeviceID;
	}
		
	public int getPCISubVendorID () {
		return this.pciSubVendorID;
	}
	
	public int getPCISubDeviceID () {
		return this.pciSubDeviceID;
	}
	
	/* driver / firmware version match state; 1 marks a mismatch */
	public int getVersionMatching()
	{
		return this.versionMatching;
	}
	public void setVersionMatching(int match)
	{
		this.versionMatching = match;
	}
	
	public String getSerialNumber()
	{
		return this.serialNumber;
	}

	public final String getAdapterTypeKey()
	{
		return adapterTypeKey;
	}

	public final String getAdapterTypeName()
	{
		return typeName;
	}
	
	/**
	 * Returns a fixed localized name, independent of the rebranded vendor field.
	 */
	public String getManufacturer()
	{
	    return JCRMUtil.nls("manufacturerWelralin");
	}
	
	/**
	 * Package-private, giving classes in this package direct access to the mutable features
	 * record.
	 */
	CcodeAdapterFeatures getFeatures()
	{
		return features;
	}

	/**
	 * A TreeSet without a comparator orders phys by natural ordering, so SASPhy must be
	 * comparable. A phy that compares equal to one already held is not added again.
	 */
	public final void addPhy(SASPhy phy)
	{
		if (sasPhys == null) {
			sasPhys = new TreeSet();
		}
		sasPhys.add(phy);
	}
	
	/**
	 * Callers get a read-only iterator in sorted order; with no phys it is an empty iterator
	 * rather than null.
	 */
	public Iterator getPhys()
	{
		if (sasPhys == null) {
			return new TreeSet().iterator();
		}
		return Collections.unmodifiableSortedSet(sasPhys).iterator();
	}

	public void setDDDLog(Vector log)
	{
		dddLog = log;
	}

	public Vector getDDDLog()
	{
		// clone copies the Vector but not its elements, so callers can change the list without
		// touching the stored log while still sharing its entries.
		return dddLog != null ? (Vector)dddLog.clone() : new Vector();
	}

	/**
	 * Each value is trimmed, and a null argument clears the stored value. The getters report null
	 * and empty alike as an empty string.
	 */
	public void setVPD(
		String partNumberIN,
		String FRUIN,
		String batteryFRUIN,
		String ecVersionIN)
	{
		partNumber = (partNumberIN == null) ? null : partNumberIN.trim();
		FRU = (FRUIN == null) ? null : FRUIN.trim();
		batteryFRU = (batteryFRUIN == null) ? null : batteryFRUIN.trim();
		ecVersion = (ecVersionIN == null) ? null : ecVersionIN.trim();

	}

	public String getPartNumber()
	{
		if (partNumber != null && partNumber.length() > 0)
			return partNumber;
		else return "";
	}
	
	public String getFRU()
	{
		if (FRU != null && FRU.length() > 0)
			return FRU;
		else return "";
	}

	public String getBatteryFRU()
	{
		if (batteryFRU != null && batteryFRU.length() > 0)
			return batteryFRU;
		else return "";
	}

	public String getEngineeringChangeVersion()
	{
		if (ecVersion != null && ecVersion.length() > 0)
			return ecVersion;
		else return "";
	}

	/**
	 * Maps a feature code to yes or no. Some codes are always true and some always false; the rest
	 * read the features record, where only a value above 0 counts, or a limit. Code 18 is true
	 * when any of RAID 10, 50 or 60 is available, code 111 depends on getLimit(12), and codes not
	 * listed return false.
	 */
	public boolean supports(int feature)
	{
		switch (feature)
		{
			case 2   :	return true;
			case 4   :	return features.clustering > 0;
			case 6   :	return true;
			case 8   :	return features.raid0 > 0;
			case 9   :	return features.raid1 > 0;
			case 10  :	return features.raid1E > 0;
			case 11  :	return features.raid5 > 0;
			case 13  :	return true;
			case 16  :	return features.falcon > 0;
			case 17  :	return true;
			case 18  :	return features.raid10 > 0 || features.raid50 > 0 || features.raid60 > 0;
			case 20  :	return features.raid10 > 0;
			case 22  :	return features.raid50 > 0;
			case 24  :	return features.ultra160scsi > 0;
			case 28  :	return features.ultra320scsi > 0;
			case 29  :	return features.raid5EE > 0;
			case 34  :	return false;
			case 35  :	return(features.stripe16 > 0);
			case 36  :	return(features.stripe32 > 0);
			case 37  :	return(features.stripe64 > 0);
			case 38  :	return(features.stripe128 > 0);
			case 39  :	return(features.stripe256 > 0);
			case 43  :	return true;
			case 47  :	return true;
			case 48  :	return true;
			case 49  :	return true;
			case 50  :	return true;
			case 51  :	return true;
			case 55  :	return true;
			case 59  :	return features.copyBack > 0;
			case 65  :	return true;
			case 67  :	return true;
			case 68  :	return isAlarmSupported();
			case 69  :	return true;
			case 70  :	return true;
			case 72  :	return(features.recalibrateBattery > 0);
			case 74  :	return true;
			case 75  :	return true;
			case 76  :	return true;
			case 78  :	return features.spannedVolume > 0;
			case 79  :	return features.raidVolume > 0;
			case 80  :	return true;
			case 81  :	return true;
			case 84  :	return true;
			case 88  :	return true;
			case 94  :	return features.clustering > 0;
			case 95  :	return true;
			case 96  :	return false;
			case 97  :	return(features.stripe512 > 0);
			case 98  :	return(features.stripe1024 > 0);
			case 100 :	return features.raid6 > 0;
			case 105 :	return true;
			case 106 :	return true;
			case 110 :	return true;
			case 111 :	return getLimit(12) > 0;
			case 112 :	return true;
			case 113 :	return true;
			case 114 :	return (features.snapshot > 0);
			case 119 :	return features.raid60 > 0;
			case 120 :	return true;
			case 121 :	return true;
			case 124 :	return (features.snapshotMap > 0);
			case 125 :	return features.mixedTechnologyArrays > 0;
			case 126 :	return features.sataProtectSasArrays > 0;
			case 127 :	return features.sasProtectSataArrays > 0;
			case 128 :	return (features.addFeature > 0);
		}
		return false;
	}

	/**
	 * Reports codes whose feature value is exactly -1. supports returns false for these same
	 * codes, because -1 is not above 0.
	 */
	public boolean supportedButNotKeyed(int feature)
	{
		switch (feature)
		{
			case 10:    return this.features.raid1E == -1;
			case 29:    return this.features.raid5EE == -1;
			case 59:    return this.features.copyBack == -1;
			case 100:    return this.features.raid6 == -1;
			case 114:    return (this.features.snapshot == -1);
			case 119:    return this.features.raid60 == -1;
			default :
				return false;
		}
	}
	
	/**
	 * Runtime on or off state, as opposed to capability in supports. Codes 3 and 101 are always
	 * on, codes 2, 4, 59 and 103 read fields, and any other code is off.
	 */
	public boolean hasEnabled(int feature)
	{
		switch (feature)
		{
			case 2   :
				return dataScrubbingActive;

			case 3   :
				return true;

			case 4   :
				return clustering;

			case 59  :
				return copyBack;

			case 101 :
				return true;

			case 103 :
				return unattended;

			default :
				return false;
		}
	}

	/**
	 * Only codes 2, 59 and 103 can be changed; any other code, including 4, is ignored without
	 * error.
	 */
	public void setEnabled(int feature, boolean b)
	{
		switch (feature)
		{
			case 2   :
				dataScrubbingActive = b;
				break;
			case 59  :
				copyBack = b;
				break;
			case 103 :
				unattended = b;
				break;
			default :
				break;
		}
	}

	/**
	 * Statuses 2 and 5 through 9 count as installed, so a failed (6) or maintenance (9) battery
	 * still counts; getDefaultWriteCacheMode relies on this answer.
	 */
	public boolean isBatteryCacheInstalled()
	{
		switch (batteryStatus)
		{
			case 2:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				return true;
			default:
				return false;
		}
	}

	public int getBatteryStatus()
	{
		return batteryStatus;
	}

	public boolean isBatteryOverTemperature()
	{
		return batteryOverTemperature;
	}

    
	public void setBatteryOverTemperature(boolean b)
	{
		batteryOverTemperature = b;
	}
    

	public int getBatteryPercentCharged()
	{
		return batteryPercentCharged;
	}

	public int getBatteryMinutesRemaining()
	{
		return batteryMinutesRemaining;
	}

	/**
	 * Codes 14 and 15 return the fixed values 10 and 20, code 16 reads iMaxSnapshots, and the rest
	 * go to Adapter. The cast requires the limits object to be a CcodeAdapterLimits.
	 */
	public int getLimit(int limit)
	{
		CcodeAdapterLimits limits = (CcodeAdapterLimits) getLimits();
		switch (limit)
		{
			case 14:
				return 10; 
			case 15:
				return 20; 
			case 16:
				return limits.iMaxSnapshots;
			default:
				return super.getLimit(limit);
		}
	}

	public final InitiatorIDs getInitiatorIDs()
	{
		return initiatorIDs;
	}

	public int getMaxPhysicalDrivesPerArray()
	{
		return getLimit(6);
	}

	public int getMaxNameSize()
	{
		return 16;
	}

	public int getMinPhysicalDrivesPerArray() {
		return 1;
	}
	public int getMaxLogicalDrivesPerArray() {
		return 1;
	}

	/**
	 * Returns 536870911 (512*1024*1024-1) when features.tb512 is above 0, otherwise 2097151
	 * (2*1024*1024-1).
	 */
	public int getMaxLogicalDriveSize() {
		return features.tb512 > 0 ? 512*1024*1024-1 : 2*1024*1024-1;
	}

	public int getMaxArrays()
	{
		return getLimit(2);
	}

	public int getMaxLogicalDrives()
	{
		return this.getLimit(1);
	}
    /**
     * Capped both by ready drives and by remaining hot-spare room. For example, with 3 ready
     * drives, a maximum of 8 and 6 spares already present, the answer is min(3, 2) = 2.
     */
    public int getMaxAdditionalHotSpares()
    {
    	return Math.min(getReadyDriveCount(),this.getMaxHotSpares() - this.getHotSpareDriveCount());
    }
    /**
     * Same cap, using iMaxConfiguredDrives minus the configured count: 5 ready drives, a limit of
     * 32 and 30 configured give 2.
     */
    public int getMaxAdditionalConfiguredDrives()
    {
    	return Math.min(getReadyDriveCount(),this.getLimits().iMaxConfiguredDrives - this.getConfiguredDriveCount());
    }
    
    /**
     * Member count allowed per RAID level. RAID 1 is fixed at 2 and level 9 at 1, levels 110, 150
     * and 160 use the per-array device limit, and unlisted levels get 0.
     */
    public int getMaxChunksAllowedIn(LogicalDrive driveIN)
    {
		CcodeAdapterLimits limits = (CcodeAdapterLimits)getLimits();
		switch (driveIN.getRaidLevel())
		{
			case 0: return limits.iMaxRaid0Members;
			case 1: return 2;
			case 5: return limits.iMaxRaid5Members;
			case 6: return limits.iMaxRaid6Members;
			case 9: return 1;
			case 10: return limits.iMaxSpannedVolumeMembers;
			case 11: return limits.iMaxRaid1EMembers;
			case 12: return limits.iMaxRaidVolumeMembers;
			case 52: return limits.iMaxRaid5Members;
			case 110: return limits.iMaxDevicesPerArray;
			case 150: return limits.iMaxDevicesPerArray;
			case 160: return limits.iMaxDevicesPerArray;
			default: return 0;
		}
    }
    
	public boolean hasLogicalDriveSlotAvailable()
	{
		return getLogicalDriveCount() < getMaxLogicalDrives();
	}

	/**
	 * Delegates to the plain slot check, so both questions share one count.
	 */
	public boolean hasHLogicalDriveSlotAvailable()
	{
		return hasLogicalDriveSlotAvailable();
	}
	
	/**
	 * A RaidVolume needs a free logical drive slot and feature 79, which reads
	 * features.raidVolume; other objects follow the base rule.
	 */
	public boolean canSupportAdditionOf(RaidObject obj)
	{
		if (obj instanceof RaidVolume)
		{
			return hasLogicalDriveSlotAvailable() && supports(79);
		}
		return super.canSupportAdditionOf(obj);
	}

	public boolean isConfigured()
	{
		return getLogicalDriveCount() > 0;
	}

	/**
	 * isSLDIndex is not used, and a missing drive yields state 0.
	 */
	public int getLogicalDriveState(int ID, boolean isSLDIndex)
	{
		LogicalDrive drive = getBasicLogicalDrive(ID);
		return (drive != null) ? drive.getState() : 0;
	}

	public final Progress getProgress()
	{
		return progress;
	}

	public final void setProgress(Progress p)
	{
		progress = p;
	}

	/**
	 * Prefers 256 when that size is supported; otherwise returns 64 without checking stripe64.
	 */
	public int getDefaultStripeUnitSize()
	{
		return supports(39) ? 256 : 64;
	}

	/**
	 * Always false for this adapter.
	 */
	public boolean shouldBlockAllActions()
	{
		return false;
	}

	/**
	 * Returns the first logical drive progress that is active and in the foreground, or null when
	 * there is none; getBlockerAction wraps it in a blocker action.
	 */
	private Progress getAnyForegroundProgress()
	{
			Vector logicalDrives = getLogicalDriveCollection(null);
			for (Enumeration e = logicalDrives.elements(); e.hasMoreElements();)
			{
				LogicalDrive ld = (LogicalDrive)e.nextElement();
				Progress progress = ld.getProgress();
				if (progress != null && progress.isActiveAndForeground())
				{
					return progress;
				}
			}
			return null;
	}

	public AbstractRaidAction getBlockerAction()
	{
		Progress progress = getAnyForegroundProgress();
		if (progress != null)
		{
			return new ProgressBlockerAction(progress);
		}
		return null;
	}

	/**
	 * Returns -1 for every sub logical drive ID.
	 */
	public int getHLogDrvId(int sldId)
	{
		return -1;
	}

	public int getInstalledMemorySize()
	{
		return installedMemory;
	}

	public int getCacheMemorySize()
	{
		return cacheMemory;
	}

	/**
	 * Throws IllegalArgumentException for anything but a logical drive and returns an empty array
	 * for non-striped levels. Sizes are collected in ascending order from 16 to 1024, each only
	 * when supports allows it.
	 */
	public int[] getValidStripeUnitSizesFor(RaidObject object)
	{
		if(!(object instanceof LogicalDrive)) throw new IllegalArgumentException();
		LogicalDrive ld = (LogicalDrive)object;

		if (!RaidLevel.isStriped(ld.getRaidLevel()))
		{
			return new int[0];
		}
		Vector v = new Vector();
			if (supports(35))
				v.add(new Integer(16));
			if (supports(36))
				v.add(new Integer(32));
			if (supports(37))
				v.add(new Integer(64));
			if (supports(38))
				v.add(new Integer(128));
			if (supports(39))
				v.add(new Integer(256));
			if (supports(97))
				v.add(new Integer(512));
			if (supports(98))
				v.add(new Integer(1024));
		
		// drop stripe sizes whose RAID 6 major cycle exceeds the adapter limit
		if (ld.getRaidLevel() == 6 || ld.getRaidLevel() == 160)
		{
			CcodeAdapterLimits limits = (CcodeAdapterLimits)getLimits();
			// Chunks per sub logical drive: 8 chunks over 2 sub drives gives 4, which is then
			// looked up in the RAID 6 drive-count table.
			int legChunkCount = ld.getChunkCount() / ld.getSubLogicalDriveCount();
			long totalMinorStripes = 
				getMinorDataStripesPerMajorCycle(legChunkCount,6) +
				getMinorParityStripesPerMajorCycle(legChunkCount,6) +
				getMinorSpareStripesPerMajorCycle(legChunkCount,6);
	
			// Iterator.remove lets sizes be dropped while the Vector is being walked.
			for(Iterator iter = v.iterator();iter.hasNext();) {
				int stripeSize = ((Integer)iter.next()).intValue();
				// stripeSize*1024 is an int, but multiplying by the long totalMinorStripes makes
				// the comparison long. For example, 256 with 6 minor stripes gives 1572864, and
				// that size is removed if this exceeds lMaxRaid6MajorCycle.
				if (stripeSize * 1024 * totalMinorStripes > limits.lMaxRaid6MajorCycle) {
					iter.remove();
				}
			}
		}
		
		int[] sizes = new int[v.size()];
		for (int loop = 0; loop < v.size(); loop++)
		{
			sizes[loop] = ((Integer)v.elementAt(loop)).intValue();
		}
		return sizes;
	}

	/**
	 * The object is not consulted; mode 2 is offered only when the OEM parameters report
	 * batteries.
	 */
	public int[] getValidWriteCacheModesFor(RaidObject object)
	{
		if (JCRMUtil.getOEMParameters().hasBatteries())
		{
			return new int[] {0, 1, 2};
		}
		else
		{
			return new int[] {0, 1};
		}
	}

	/**
	 * Only OEM type 2 overrides the base default, choosing 2 with a battery-backed cache and 1
	 * without.
	 */
	public int getDefaultWriteCacheMode()
	{
		
		if (JCRMUtil.getOEMParameters().getOEMType() != 2) {
			return super.getDefaultWriteCacheMode();
		}
		else
		{
			return (isBatteryCacheInstalled() ? 2 : 1);
		}
	}

	/**
	 * The listed levels get init methods 0, 1 and 2; other levels and non-logical-drive objects
	 * get an empty array.
	 */
	public int[] getValidInitMethodsFor(RaidObject object)
	{
		if (object instanceof LogicalDrive)
		{
			switch (((LogicalDrive)object).getRaidLevel())
			{
				case 1:
				case 5:
				case 6:
				case 11:
				case 52:
				case 110:
				case 150:
				case 160:
					return new int[] {0, 1, 2};
				default:
			}
		}
		return new int[] {};
	}

	/**
	 * Collects RAID 0, 1 and 5 drives, taking a level's drives only if there are at least two of
	 * that level. The count is taken before filtering, so a level can end up with a single member
	 * once unusable drives are dropped.
	 */
	public Vector getValidRaidVolumeMembers()
	{
		Vector ldList = new Vector();
		Vector r0 = getLogicalDriveCollection(new LogicalDriveRaidLevelFilter(0));
		if (r0.size() >= 2) ldList.addAll(r0);
		Vector r1 = getLogicalDriveCollection(new LogicalDriveRaidLevelFilter(1));
		if (r1.size() >= 2) ldList.addAll(r1);
		Vector r5 = getLogicalDriveCollection(new LogicalDriveRaidLevelFilter(5));
		if (r5.size() >= 2) ldList.addAll(r5);
		// Drives that the created filter selects with false are removed first.
		Vector unusableLDs = getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
		for (Iterator iter = unusableLDs.iterator();iter.hasNext();) {
			ldList.remove(iter.next());
		}
		// remove unusables
		for (Iterator iter = ldList.iterator();iter.hasNext();)
		{
			LogicalDrive ld = (LogicalDrive)iter.next();
			// Every candidate must implement CcodeLogicalDriveIntf, or this cast throws.
			CcodeLogicalDriveIntf ldIntf = (CcodeLogicalDriveIntf) ld;
				// A drive is dropped if it holds an OS partition, has a running progress, is not
				// in state 3 or does not exist.
				if (ld.hasOSPartition() 
						|| ld.hasProgress() 
						|| ld.getState()!= 3
						|| !ld.exists()) {
					iter.remove();
					continue;
				}

				// Snapshot drives, with a type other than 0, are excluded as well.
				if (ldIntf.getSnapshotInfo().getSnapshotType() != 0) {
					iter.remove();
					continue;
				}
		}
		return ldList;
	}


	/**
	 * Non-logical drives and snapshots get no targets; for any other drive the answer depends only
	 * on its RAID level.
	 */
	public int[] getValidRaidLevelsForMigration(RaidObject object)
	{
		final int[] none = new int[0];
		/* check type of object */
		if (!(object instanceof LogicalDrive))
			return none;

		/* no migrate of snapshots allowed */
		if (object instanceof CcodeLogicalDriveIntf) {
			CcodeLogicalDriveIntf ldIntf = (CcodeLogicalDriveIntf)object;
			if (ldIntf.getSnapshotInfo().getSnapshotType() != 0) {
				return none;
			}
		}

		final LogicalDrive ld = (LogicalDrive)object;
		final Vector levels = new Vector();
		
		return getValidRaidLevelsForMigrationRaidLevel(ld.getRaidLevel());

	}

	
	/**
	 * For each source level, adds a target when its morph flag is above 0. The same level is
	 * offered when either morph-to-itself or expand is enabled. Order follows the checks, so RAID
	 * 5 with every flag set gives 0, 5, 52, 6, 110. Unlisted levels, including 160, give an empty
	 * array.
	 */
	public int[] getValidRaidLevelsForMigrationRaidLevel(int raidLevel)
	{
		final int level = raidLevel;
		final Vector levels = new Vector();
		switch (level)
		{
			case 0:
				if (features.morphRaid0ToRaid0 > 0 || features.expandRaid0 > 0) levels.add(new Integer(0)); 
				if (features.morphRaid0ToRaid1 > 0) levels.add(new Integer(1)); 
				if (features.morphRaid0ToRaid5 > 0) levels.add(new Integer(5));
				if (features.morphRaid0ToRaid10 > 0) levels.add(new Integer(110));
				break;

			case 1:
				if (features.morphRaid1ToRaid0 > 0) levels.add(new Integer(0)); 
				if (features.morphRaid1ToRaid1 > 0 || features.expandRaid1 > 0) levels.add(new Integer(1)); 
				if (features.morphRaid1ToRaid5 > 0) levels.add(new Integer(5));
				if (features.morphRaid1ToRaid10 > 0) levels.add(new Integer(110));
				break;

			case 11:
				if(features.morphRaid1EToRaid1E > 0 || features.expandRaid1E > 0) levels.add(new Integer(11));
				break;
				
			case 5: 
				if (features.morphRaid5ToRaid0 > 0) levels.add(new Integer(0)); 
				if (features.morphRaid5ToRaid5 > 0 || features.expandRaid5 > 0) levels.add(new Integer(5));
				if (features.morphRaid5ToRaid5EE > 0) levels.add(new Integer(52));
				if (features.morphRaid5ToRaid6 > 0) levels.add(new Integer(6));
				if (features.morphRaid5ToRaid10 > 0) levels.add(new Integer(110));
				break;

			case 52:
				if (features.morphRaid5EEToRaid5 > 0) levels.add(new Integer(5)); 
				if (features.morphRaid5EEToRaid5EE > 0 || features.expandRaid5EE > 0) levels.add(new Integer(52));
				break;
			case 6:
				if (features.morphRaid6ToRaid5 > 0) levels.add(new Integer(5)); 
				if (features.morphRaid6ToRaid6 > 0 || features.expandRaid6 > 0) levels.add(new Integer(6));
				break;
			case 110:
				if (features.morphRaid10ToRaid0 > 0) levels.add(new Integer(0)); 
				if (features.morphRaid10ToRaid5 > 0) levels.add(new Integer(5));
				if (features.morphRaid10ToRaid10 > 0 || features.expandRaid10 > 0) levels.add(new Integer(110));
				break;

			case 150:

				if (features.morphRaid50ToRaid0 > 0) levels.add(new Integer(0)); 
				if (features.morphRaid50ToRaid5 > 0) levels.add(new Integer(5));
				if (features.morphRaid50ToRaid10 > 0) levels.add(new Integer(110));
				if (features.morphRaid50ToRaid50 > 0 || features.expandRaid50 > 0) levels.add(new Integer(150));
				break;
		}
		int[] levelsArray = new int[levels.size()];
		for (int index = 0; index < levels.size(); index++)
		{
			levelsArray[index] = ((Integer)levels.elementAt(index)).intValue();
		}
		return levelsArray;
	}
	
	public int[] getRaidLevelsForMigrationNotKeyed(RaidObject object)
	{
		final int[] none = new int[0];
		/* check type of object */
		if (!(object instanceof LogicalDrive))
			return none;

		/* no migrate of snapshots allowed */
		if (object instanceof CcodeLogicalDriveIntf) {
			CcodeLogicalDriveIntf ldIntf = (CcodeLogicalDriveIntf)object;
			if (ldIntf.getSnapshotInfo().getSnapshotType() != 0) {
				return none;
			}
		}

		final LogicalDrive ld = (LogicalDrive) object;
		final Vector levels = new Vector();
		return getRaidLevelsForMigrationRaidLevelNotKeyed(ld.getRaidLevel());

	}
	/**
	 * Only RAID 5 has not-keyed targets: 52 and 6, each when its morph flag is exactly -1.
	 */
	public int[] getRaidLevelsForMigrationRaidLevelNotKeyed(final int raidLevel)
	{
		int level = raidLevel;
		Vector levels = new Vector();
		switch (level)
		{
			case 5: 
				if (features.morphRaid5ToRaid5EE == -1) levels.add(new Integer(52));
				if (features.morphRaid5ToRaid6 == -1) levels.add(new Integer(6));
				break;
			default:
				break;
		}
		int[] levelsArray = new int[levels.size()];
		for (int index = 0; index < levels.size(); index++)
		{
			levelsArray[index] = ((Integer)levels.elementAt(index)).intValue();
		}
		return levelsArray;

	}

	/**
	 * True when there is any migration target or when expansion is possible, so drives that can
	 * only be expanded still get these actions.
	 */
	public boolean supportsMigrationActionsFor(RaidObject object)
	{
		if ((getValidRaidLevelsForMigration(object).length == 0) && (!supportsExpansionActionsFor(object)))
		{
			return false;
		}
		return true;
	}

	/**
	 * Snapshot drives return false. Other drives depend on the expand flag for their level, and
	 * unlisted levels return false.
	 */
	public boolean supportsExpansionActionsFor(RaidObject object)
	{
		if(!(object instanceof LogicalDrive)){ 
			return false;
		}

		/* no migrate of snapshots allowed */
		if (object instanceof CcodeLogicalDriveIntf) {
			CcodeLogicalDriveIntf ldIntf = (CcodeLogicalDriveIntf)object;
			if (ldIntf.getSnapshotInfo().getSnapshotType() != 0) {
				return false;
			}
		}
		
		final LogicalDrive ld = (LogicalDrive) object;
		
		switch (ld.getRaidLevel())
		{
			case 0: return features.expandRaid0 > 0;
			case 1: return features.expandRaid1 > 0;
			case 11: return features.expandRaid1E > 0;
			case 5: return features.expandRaid5 > 0;
			case 52: return features.expandRaid5EE > 0;
			case 6: return features.expandRaid6 > 0;
			case 110: return features.expandRaid10 > 0;
			case 150: return features.expandRaid50 > 0;
			default: return false;
		}
	}

	/**
	 * Starts from devices of type 0 and keeps only those whose largest free chunk has at least
	 * 10240 sectors; a drive with no hole is dropped.
	 */
	public Vector getReadyDrives()
    {
		Vector drives = getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
		for (Iterator iter = drives.iterator();iter.hasNext();)
		{
			HardDrive drive = (HardDrive)iter.next();
			Chunk chunk = drive.getLargestHole();
			if (chunk == null || chunk.getLongSectorCount() < 10240L)
			{
				iter.remove();
				continue;
			}
		}
		return drives;
    }

    /**
     * Finds the row of iRaid6DriveCounts whose column 0 equals numDrives and returns column 2; the
     * parity method returns column 1 of the same row. RAID 6 support (feature 100) is required,
     * and a missing row or any exception yields 0. Other levels go to the base class.
     */
    public int getMinorDataStripesPerMajorCycle(int numDrives, int raidLevel)
	{
		switch (raidLevel)
		{
			case 6:
			case 160:
				if(!supports(100)) return 0;
				try
 				{
	   				CcodeAdapterLimits limits = (CcodeAdapterLimits)getLimits();
	   				for (int loop = 0; loop < limits.iRaid6DriveCounts.length; loop++)
 					{
						if (limits.iRaid6DriveCounts[loop][0] == numDrives) 
						{
							return limits.iRaid6DriveCounts[loop][2];
						}
					}
	   			} catch (Exception e) {
	   				return 0;
	   			}
	   			break;
	   		default:
	   			return super.getMinorDataStripesPerMajorCycle(numDrives,raidLevel);
	   	}
	   	return 0;
	}
	
	/**
	 * Parity counterpart of getMinorDataStripesPerMajorCycle, reading column 1 of the matching
	 * row.
	 */
	public int getMinorParityStripesPerMajorCycle(int numDrives, int raidLevel)
	{
		switch (raidLevel)
		{
			case 6:
			case 160:
				if(!supports(100)) return 0;
				try
 				{
	   				CcodeAdapterLimits limits = (CcodeAdapterLimits)getLimits();
	   				for (int loop = 0; loop < limits.iRaid6DriveCounts.length; loop++)
 					{
						if (limits.iRaid6DriveCounts[loop][0] == numDrives) 
						{
							return limits.iRaid6DriveCounts[loop][1];
						}
					}
	   			} catch (Exception e) {
	   				return 0;
	   			}
	   			break;
	   		default:
	   			return super.getMinorParityStripesPerMajorCycle(numDrives,raidLevel);
	   	}
	   	return 0;
	}

	
	/**
	 * Built once and stored with setActions; later calls return the cached list. NullAction
	 * entries sit between groups of actions.
	 */
	public Vector getActions()
	{
		if (getCachedActions() == null)
		{
			Vector actions = new Vector();
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new ConfigAdapterAction(this,false));
			actions.addElement(new DeleteLogicalDrivesAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new AlarmActions(this));
			actions.addElement(new AddFeatureKeyAction(this));
			actions.addElement(new IdentifyDriveAction(this, 2));
			actions.addElement(new RecalibrateBatteryAction(this));
			actions.addElement(new ScanDrivesAction(this, false));
			actions.addElement(new SetDataScrubbingAction(this));
			actions.addElement(new ToggleCopyBackAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new PropertiesAction(this));
			setActions(actions);
			return actions;
		}
		return getCachedActions();
	}
	/**
	 * A status of 1 gives only the device type and a not-working status. Any other status adds
	 * device, version and status details, and each optional VPD row appears only when it is
	 * non-empty.
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("device"));
		RaidObjectPropertyGroup versionsGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("versions"));
		RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("status"));
		set.addGroup(deviceGroup);
		set.addGroup(versionsGroup);
		set.addGroup(statusGroup);

		deviceGroup.addElement(new Object[] {new ToolTipString("infoDeviceType"), JCRMUtil.nls("adapter")});
		if (this.getStatus() == 1)
		{
			statusGroup.addElement(new Object[] {new ToolTipString("infoControllerStatus"), new StatusString(JCRMUtil.nls("infoControllerNotWork"),3)});
		}
		else
		{
			statusGroup.addElement(new Object[] {new ToolTipString("infoControllerStatus"), JCRMUtil.nls("valueControllerOptimal")});
			deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerModel"), getAdapterTypeName()});
			deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerNumber"), getDisplayID()});
			if (getPartNumber().length() > 0)
				deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerPartNumber"), getPartNumber()});
			if (getFRU().length() > 0)
				deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerFru"), getFRU()});
			if (getBatteryFRU().length() > 0)
				deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerBatteryFru"), getBatteryFRU()});
			if (getEngineeringChangeVersion().length() > 0)
				deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerECVersion"), getEngineeringChangeVersion()});
			// Slot values of 4095 and above are not shown.
			if (this.getPhysicalSlot() < 4095)
			{
				deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSlot"), new Integer(getPhysicalSlot())});
			}
			deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerInstalledMemory"), new StringBuffer().append(Integer.toString(getInstalledMemorySize())).append(" ").append(JCRMUtil.nls("megaBytes")).toString()});
			if(serialNumber != null && !serialNumber.equals(""))
			{
			   deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSerial"), getSerialNumber()});
			}
			// A version mismatch marks all three version rows with status 2; otherwise they show
			// status 1.
			int versionStatus
				= (this.getVersionMatching() == 1) ? 2 : 1;
			versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerBios"), new StatusString(getDisplayBIOSVersion(), versionStatus)});
			versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerFirmware"), new StatusString(getDisplayFirmwareVersion(), versionStatus)});
			versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerDeviceDriver"),new StatusString(getDisplayDriverVersion(), versionStatus)});
			versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerAPI"), getDisplayFSAVersion()});
			// Battery rows appear only when the OEM has batteries. An unlisted status code leaves
			// battKey empty with overall status 1.
			if (JCRMUtil.getOEMParameters().hasBatteries())
			{
				String battKey = "";
				int battOverallStatus = 1;
				switch (batteryStatus)
				{
					case 1: {
						battKey = "BATTERY_STATUS_UNKNOWN";
						break;
					}
					case 2: {
						battKey = "BATTERY_STATUS_OTHER";
						battOverallStatus = 2;
						break;
					}
					case 3: {
						battKey = "BATTERY_STATUS_NOT_SUPPORTED";
						break;
					}
					case 4: {
						battKey = "BATTERY_STATUS_NOT_INSTALLED";
						break;
					}
					case 5: {
						battKey = "BATTERY_STATUS_OK";
						break;
					}
					case 6: {
						battKey = "BATTERY_STATUS_FAILED";
						battOverallStatus = 3;
						break;
					}
					case 7: {
						battKey = "BATTERY_STATUS_CHARGING";
						break;
					}
					case 8: {
						battKey = "BATTERY_STATUS_DISCHARGING";
						break;
					}
					case 9: {
						battKey = "BATTERY_STATUS_MAINTENANCE";
						battOverallStatus = 2;
						break;
                    }
					default:
					break;
				}
				ToolTipString ttString = new ToolTipString("infoControllerBatteryStatus");
				ttString.setDisplayIconFilename("config/s_battery.gif");
				statusGroup.addElement(new Object[]{ttString,new StatusString(JCRMUtil.nls(battKey),battOverallStatus)});
				StatusString batteryTempStatusString = null;
				// The temperature row is skipped for statuses 1, 3 and 4.
				switch (batteryStatus) {
					case 1:
					case 3:
					case 4:
						break;
					default:
						if(isBatteryOverTemperature())
						{
							batteryTempStatusString = new StatusString(JCRMUtil.nls("infoTempAbnormal"), 2);
						}
						else {
							batteryTempStatusString = new StatusString(JCRMUtil.nls("infoTempNormal"));
						}
						statusGroup.addElement(new Object[] {new ToolTipString("infoControllerBatteryTemp"), batteryTempStatusString});
						break;
				}
				
				// Charge and remaining time are skipped for statuses 1, 3, 4 and 6.
				switch (batteryStatus)
				{
					case 1:
					case 3:
					case 4:
					case 6:
						break;
					default:	{
						int minutes = batteryMinutesRemaining;
						// Splits the minutes into days, hours and minutes: 1500 gives 1 day, 1
						// hour and 0 minutes.
						int days = (minutes / (24 * 60));
						minutes -= (days * 24 * 60);
						int hours = minutes / 60;
						minutes -= (hours * 60);
						Object[] batArgs = {new Integer(days), new Integer(hours), new Integer(minutes)};
						statusGroup.addElement(new Object[]{new ToolTipString("infoControllerBatteryChargeAmountPer"), String.valueOf(batteryPercentCharged)});
						statusGroup.addElement(new Object[]{new ToolTipString("infoControllerRemainingTimeStatus"), JCRMUtil.makeNLSString("infoControllerDaysHoursMinutes", batArgs)});
						break;
					}
				}
			}
			statusGroup.addElement(new Object[]{new ToolTipString("infoControllerDataScrub"), dataScrubbingActive ? JCRMUtil.nls("enabled") : JCRMUtil.nls("disabled")});

			// Copy back is shown only when it is supported and clustering (code 4) is not enabled.
			if(supports(59) && !hasEnabled(4))
			{
			   statusGroup.addElement(new Object[]{new ToolTipString("infoControllerCopyBack"), hasEnabled(59) ? JCRMUtil.nls("enabled") : JCRMUtil.nls("disabled")});
			}
			statusGroup.addElement(new Object[]{new ToolTipString("infoControllerLogDrives"), String.valueOf(getLogicalDriveCount())});
			statusGroup.addElement(new Object[]{new ToolTipString("infoControllerHotSpares"), String.valueOf(getHotSpareDriveCount())});
			statusGroup.addElement(new Object[]{new ToolTipString("infoControllerReadys"), String.valueOf(getReadyDriveCount())});
            
            
			// Phys are listed in the set's sorted order, one row per phy with its negotiated link
			// rate.
			if (sasPhys != null)
			{
				RaidObjectPropertyGroup phyGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("phys"));
				set.addGroup(phyGroup);
				for (Iterator iter = sasPhys.iterator(); iter.hasNext();)
				{
					SASPhy phy = (SASPhy)iter.next();
					String phyString = JCRMUtil.nls("phyID", new String[] {Integer.toString(phy.getPhyID())});
					phyGroup.addElement(new String[] {phyString, phy.getDisplayNegotiatedLinkRate()});
				}
			}
		}
		return set;
	}

	/**
	 * An explicit name wins, then the forms for status 0 and 1. Any other status without an
	 * explicit name yields an empty string.
	 */
	public String getDisplayName()
	{
		if (displayName != null) {
			return displayName;
		}
		if (this.getStatus() == 0) {
			return JCRMUtil.nls("treeController",new Object[]{this.getDisplayID()});
		}
		if (this.getStatus() == 1) {
			return JCRMUtil.nls("treeControllerNotRespond",new Object[]{this.getDisplayID()});
		}
		return "";
	}

	public final void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	/**
	 * Always uses the normal form, whatever the status.
	 */
	public String getShortDisplayName()
	{
		Object[] args = {getDisplayID()};
		return JCRMUtil.nls("treeController",args);
	}

	public void updateOverallStatus(boolean recurse)
	{
		// The base roll-up runs first, so the checks below only raise an already good result.
		super.updateOverallStatus(recurse);
		/* a failed battery raises an otherwise good status */
		if (getOverallStatus() == 1 && this.batteryStatus == 6) {
			setOverallStatus(2);
		}
		/* a driver / firmware version mismatch raises an otherwise good status */
		if (getOverallStatus() == 1 && getVersionMatching() == 1) {
			setOverallStatus(2);
		}
	}

	/**
	 * Adds to the entries the base class put in. VPD values go through the getters, so null values
	 * are written as empty strings.
	 */
	protected void getXMLElements(HashMap map)
	{
		super.getXMLElements(map);
		map.put("unattended", XMLUtilities.makeBooleanArg("unattended", unattended));
		map.put("progress", XMLUtilities.makeObjectArg(progress));
		map.put("partNumber", XMLUtilities.makeStringArg("partNumber", getPartNumber()));
		map.put("fruNumber", XMLUtilities.makeStringArg("fruNumber", getFRU()));
		map.put("batteryFruNumber", XMLUtilities.makeStringArg("batteryFruNumber", getBatteryFRU()));
	}

	protected String getXMLQType()
	{
		return "o:CcodeAdapter";
	}

	/**
	 * Builds a fresh adapter from the current values. Features, limits, initiator IDs and progress
	 * are passed by reference and so are shared. State set after construction, such as copy back,
	 * data scrubbing, build numbers, VPD, PCI and OEM IDs, phys and the DDD log, is not carried
	 * over.
	 */
	public RaidObject emptyClone()
	{
		CcodeAdapter adapter = new CcodeAdapter(
				getRaidSystem(),
				getAdapterType(),
				getID(),
				getStatus(),
				getBIOSVersion(),
				getFirmwareVersion(),
				getDriverVersion(),
				getPhysicalSlot(),
				hasEnabled(103),
				hasEnabled(4),
				features,
				getInitiatorIDs(),
				getProgress(),
				getLimits(),
				vendor,
				model,
				installedMemory,
				cacheMemory,
				batteryStatus,
				batteryPercentCharged,
				batteryMinutesRemaining,
				alarmState,
				fsaVersion, 
				serialNumber);
		adapter.remove(getLogicalDrivesContainer());
		adapter.remove(getHotSpareDrivesContainer());
		adapter.remove(getPhysicalDrivesContainer());
		return adapter;
	}

	/**
	 * Returns false when the objects are not equal; otherwise only a differing logical drive count
	 * counts as a change. The cast assumes that an equal object is a CcodeAdapter.
	 */
	public boolean hasChangesRelativeTo(RaidObject object)
	{
		if (!object.equals(this))
		{
			return false;
		}
		CcodeAdapter adapter = (CcodeAdapter)object;
		if (getLogicalDriveCount() != adapter.getLogicalDriveCount())
		{
			return true;
		}
		return false;
	}

	/**
	 * Returned as a fully qualified class name string rather than a class reference.
	 */
	public String getConfigWizardName()
	{
		return "com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ContainerConfigWizard";
	}


	public String toString()
	{
		return new StringBuffer().append("Adapter ").
			append(getDisplayID()).append(" : type=").
			append(JCRMUtil.nls(adapterTypeKey)).
			append(" : slot=").
			append(getPhysicalSlot()).toString();
	}

	public boolean isDataScrubbingActive() {
		return this.dataScrubbingActive;
	}
	
	/**
	 * Sets several feature values to 1 on the features record; because that record is shared with
	 * clones from emptyClone, they see the change too.
	 */
	public void tweakSimulatorFeatures() {
		this.getFeatures().raid1E = 1;
		this.getFeatures().raid5EE = 1;
		this.getFeatures().raid6 = 1;
		this.getFeatures().raid60 = 1;
		this.getFeatures().morphRaid5ToRaid5EE = 1;
		this.getFeatures().morphRaid5ToRaid6 = 1;
		this.getFeatures().copyBack = 1;
		this.getFeatures().snapshot = 1;
	}

 }
