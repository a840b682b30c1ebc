/*
 * Models one adapter of the Bcode family for the management GUI. The constructor fills the base
 * Adapter from the engine's HbaInfo, a features record and battery info, and gives the adapter
 * fresh array, logical drive, hot-spare and physical drive containers. Capability queries answer
 * from the features record and HbaInfo, while limits come from the base adapter's limit table or
 * from fixed values. The GUI methods build the action menu once and cache it, assemble the
 * property sheet, and pick the tree label from an override name or the adapter status.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.bcode;

import com.welralin.smpro.dptpm.enjin.BatteryInfo;
import com.welralin.smpro.dptpm.enjin.HbaInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.IDEChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AlarmActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteArraysAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.util.Enumeration;
import java.util.Vector;

/**
 * BcodeAdapter represents an adapter reached through the engine of BcodeDataProc; it keeps the
 * HbaInfo the engine reported, which carries the tag every engine call is addressed by.
 */
public class BcodeAdapter extends Adapter
{
	static final long serialVersionUID = 4950262436389233167L;

	/** The only adapter type of this family; BcodeAdapterFeatures(int) accepts no other. */
	public static final int BCODE_ADAPTER_TYPE = 1024;

	/**
	 * Must not be null: the constructor and several getters dereference it without a check.
	 */
	private HbaInfo hbaInfo;
	private BcodeAdapterFeatures features;
	private BatteryInfo batteryInfo;
	private String displayName = null;

	public BcodeAdapter(RaidSystem systemIN, int adapterTypeIN, int adapterIDIN, int adapterStatusIN,
						String driverVersionIN, AdapterLimits limitsIN, HbaInfo hbaInfoIN,
						BcodeAdapterFeatures featuresIN, BatteryInfo batteryInfoIN)
	{
		// A null firmware revision or driver version becomes "", so the property sheet can test
		// them with length().
		super(systemIN, adapterTypeIN, adapterIDIN, adapterStatusIN, "",
			  hbaInfoIN.fwRevision == null ? "" : hbaInfoIN.fwRevision,
			  driverVersionIN == null ? "" : driverVersionIN, Integer.MAX_VALUE, limitsIN);
		hbaInfo = hbaInfoIN;
		features = featuresIN;
		batteryInfo = batteryInfoIN;

		// Each adapter gets its own new containers; emptyClone relies on this when it removes
		// three of them from the copy.
		setArraysContainer(new Arrays(this));
		setLogicalDrivesContainer(new LogicalDrives(this));
		setHotSpareDrivesContainer(new HotSpareDrives(this));
		setPhysicalDrivesContainer(new PhysicalDrives(this));
	}

	/**
	 * Every product of this family is of the one adapter type.
	 */
	public static int getBcodeAdapterType(String productID)
	{
		// The product ID is ignored, so every product maps to BCODE_ADAPTER_TYPE.
		return BCODE_ADAPTER_TYPE;
	}

	public final HbaInfo getHBAInfo()
	{
		return hbaInfo;
	}

	/**
	 * @return true when one of the adapter's channels is an ATA (IDE) channel.
	 */
	public boolean hasATAChannel()
	{
		for (Enumeration e = enumerateChannels(); e.hasMoreElements();)
		{
			if (e.nextElement() instanceof IDEChannel)
				return true;
		}
		return false;
	}

	public String getAdapterTypeKey()
	{
		return "infoControllerWelralinUnknown";
	}

	public String getAdapterTypeName()
	{
		// Each part is trimmed, and a null part counts as "": vendor "ABC " and product " D1" give
		// "ABC D1", and a null vendor gives " D1".
		return (hbaInfo.vendorID == null ? "" : hbaInfo.vendorID.trim()) + " "
			+ (hbaInfo.productID == null ? "" : hbaInfo.productID.trim());
	}

	public String getManufacturer()
	{
		return JCRMUtil.getNLSString("manufacturerWelralin");
	}

	/**
	 * RAID levels follow the features; alarm (68) follows the HbaInfo, deleting all logical
	 * drives (105) is always offered.
	 */
	public boolean supports(int feature)
	{
		switch (feature)
		{
			// A RAID level counts as supported when its features count is above zero.
			case 8  : return features.raid0 > 0;
			case 9  : return features.raid1 > 0;
			case 11 : return features.raid5 > 0;
			case 20 : return features.raid10 > 0;
			case 22 : return features.raid50 > 0;
			case 28 : return features.ultra320scsi > 0;
			// Alarm support and its enabled state both come from HbaInfo; hasEnabled knows no
			// other feature.
			case 68 : return hbaInfo.hasAlarm;
			case 105: return true;
			default : return false;
		}
	}

	public boolean hasEnabled(int feature)
	{
		switch (feature)
		{
			case 68 : return hbaInfo.alarmEnabled;
			default : return false;
		}
	}

	public int[] getValidStripeUnitSizesFor(RaidObject object)
	{
		// An existing logical drive keeps its current stripe size as the only choice; new ones may
		// choose 16, 32 or 64.
		if (object instanceof LogicalDrive && ((LogicalDrive)object).exists())
			return new int[] {((LogicalDrive)object).getStripeSize()};
		return new int[] {16, 32, 64};
	}

	public int[] getValidWriteCacheModesFor(RaidObject object)
	{
		return new int[] {0, 1};
	}

	public AbstractRaidAction getBlockerAction()
	{
		// No action is returned, so nothing blocks the actions of this adapter.
		return null;
	}

	public int getMaxPhysicalDrivesPerArray()
	{
		return getLimit(6);
	}

	public int getMaxLogicalDrivesPerArray()
	{
		// Each array holds exactly one logical drive.
		return 1;
	}

	public int getMaxLogicalDriveSize()
	{
		return 2097151;
	}

	public int getMaxArrays()
	{
		return getLimit(2);
	}

	public int getMaxLogicalDrives()
	{
		return getLimit(1);
	}

	public int getMaxAdditionalHotSpares()
	{
		// This is the smaller of the ready drives and the hot-spare slots left: with 3 ready
		// drives, a maximum of 4 and 2 spares in use, the result is min(3, 2) = 2.
		return Math.min(getReadyDriveCount(), getMaxHotSpares() - getHotSpareDriveCount());
	}

	public boolean hasHLogicalDriveSlotAvailable()
	{
		// At least two free logical drive slots are needed: with a maximum of 24 and 23 in use,
		// the difference is 1, so the result is false.
		return (getMaxLogicalDrives() - getLogicalDriveCount()) >= 2;
	}

	public Vector getActions()
	{
		// The list is built on the first call and cached; NullAction entries serve as separators
		// between the groups.
		if (getCachedActions() == null)
		{
			Vector actions = new Vector();
			actions.addElement(new HelpNowAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new ConfigAdapterAction(this, false));
			actions.addElement(new DeleteArraysAction(this));
			actions.addElement(new NullAction());
			actions.addElement(new IdentifyDriveAction(this, 2));
			actions.addElement(new AlarmActions(this));
			actions.addElement(new PropertiesAction(this));
			setActions(actions);
			return actions;
		}
		return getCachedActions();
	}

	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet pSet = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());
		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
		RaidObjectPropertyGroup versionsGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("versions"));
		pSet.addGroup(deviceGroup);
		pSet.addGroup(versionsGroup);

		deviceGroup.addElement(new Object[] {new ToolTipString("infoDeviceType"), JCRMUtil.getNLSString("adapter")});
		deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerNumber"), getDisplayID()});
		deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerModel"), getAdapterTypeName()});
		// The serial number appears only when HbaInfo has one; firmware and driver rows are left
		// out when empty.
		if (hbaInfo.serialNumber != null)
			deviceGroup.addElement(new Object[] {new ToolTipString("infoControllerSerial"), hbaInfo.serialNumber.trim()});
		if (getFirmwareVersion().length() > 0)
			versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerFirmware"), getFirmwareVersion()});
		if (getDriverVersion().length() > 0)
			versionsGroup.addElement(new Object[] {new ToolTipString("infoControllerDeviceDriver"), getDriverVersion()});
		return pSet;
	}

	public String getDisplayName()
	{
		// A name set through setDisplayName overrides the status-based label; status 1 selects the
		// not-responding text.
		if (displayName != null)
			return displayName;
		if (getStatus() == 1)
			return JCRMUtil.makeNLSString("treeControllerNotRespond", new Object[] {getDisplayID()});
		return JCRMUtil.makeNLSString("treeController", new Object[] {getDisplayID()});
	}

	protected final void setDisplayName(String nameIN)
	{
		displayName = nameIN;
	}

	public String getConfigWizardName()
	{
		return "com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.gui.ContainerConfigWizard";
	}

	/**
	 * A copy of this adapter without its logical, hot-spare and physical drive containers.
	 */
	public RaidObject emptyClone()
	{
		// The copy shares the same hbaInfo, features and batteryInfo objects, and keeps only its
		// arrays container.
		BcodeAdapter copy = new BcodeAdapter(getRaidSystem(), getAdapterType(), getID(), getStatus(),
											 getDriverVersion(), getLimits(), hbaInfo, features, batteryInfo);
		copy.remove(copy.getLogicalDrivesContainer());
		copy.remove(copy.getHotSpareDrivesContainer());
		copy.remove(copy.getPhysicalDrivesContainer());
		return copy;
	}
}
