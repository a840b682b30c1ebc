package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.Enclosure_Blade;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.Enclosure_iSA1500;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.EnclosureAlarmActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyEnclosureAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.FRUdata;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;
import com.ibm.sysmgt.storage.api.VPDData;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * This is the superclass for OEM-specific enclosure devices
 */
public abstract class EnclosureDevice
        extends PhysicalDevice
        implements Constants {
// Constants:
    static final long serialVersionUID = -321487907147130608L;

    /**
     * CIM class names
     */
    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_EnclosureSAFTEDevice";
    public static final String CIM_FAN_CLASS_NAME = "IBMPSG_EnclosureFan";
    public static final String CIM_POWER_SUPPLY_CLASS_NAME = "IBMPSG_EnclosurePowerSupply";
    public static final String CIM_TEMPERATURE_CLASS_NAME = "IBMPSG_EnclosureTemperature";
    public static final String CIM_SAFTE_CHIP_CLASS_NAME = "IBMPSG_SAFTEChip";

    // Possible enclosure status
    public static final int OK = 1;
    public static final int DEAD = 2;
    public static final int MISSING = 3;
    public static final int SILENCE_ALARM = 0;
    public static final int IDENTIFY = 1;

    private final String[] headers = {
	    JCRMUtil.getNLSString("infoEnclosureName"),
	    JCRMUtil.getNLSString("infoPhysDriveValue")
    };

// Enclosure Constants
    public static final int UNSUPPORTED = 0;
    public static final int TIMPANI_10 = 10;
    public static final int TIMPANI_15 = 15;
    public static final int PIANO_1 = 200;
    public static final int PIANO_2 = 300;
    public static final int PIANO_3 = 400;

    private Vector vFRUData;
    private Vector vVPDData;
    private SafteStatus safteStatus;
    private SafteConfig safteConfig;
    private boolean isFRUDataValid = false;
    private boolean monitorEnable = false;
    private boolean eventEnable = false;
    private boolean isResponding;
    private int enclosureID;
    private Vector enclosurePeers = new Vector();
    private int eliseEnclosureID;

    public EnclosureDevice(Adapter adapterIN, Channel channelIN, int deviceIDIN,
            SafteConfig safteConfigIN, SafteStatus safteStatusIN, String vendorIN, String modelIN,
            String serialNumberIN, String firmwareLevelIN, boolean isRespondingIN, int enclosureIDIN,
            Vector vVPDDataIN, boolean isFRUDataValidIN, boolean monitorEnableIN, boolean eventEnableIN
    ) {
	// The literal 3 and 1 passed up are the superclass's values for this device kind. The last
	// argument passes no extra object.
	super(adapterIN, channelIN, deviceIDIN, 3, vendorIN, modelIN, serialNumberIN, firmwareLevelIN, 1, null);

	enclosureID = enclosureIDIN;
	isResponding = isRespondingIN;
	isFRUDataValid = isFRUDataValidIN;
	safteConfig = safteConfigIN;
	safteStatus = safteStatusIN;
	vVPDData = vVPDDataIN;
	monitorEnable = monitorEnableIN;
	eventEnable = eventEnableIN;

	// Parse the FRU fields ("PN ", "SN ", "VN ", "DT ", "FT ") out of the vendor specific VPD data
	if (vVPDData != null) {
	    vFRUData = new Vector(vVPDData.size());

	    for (int i = 0; i < vVPDData.size(); i++) {

		StringBuffer FRUpn = new StringBuffer();
		StringBuffer FRUserNum = new StringBuffer();
		StringBuffer FRUvendor = new StringBuffer();
		StringBuffer FRUdate = new StringBuffer();
		StringBuffer FRUtype = new StringBuffer();

		VPDData vpdData = (VPDData)vVPDData.elementAt(i);

		// The first three bytes of each VPD record's vendor-specific area act as a tag. Only
		// records that start with "PN " become FRU entries, and all other records are skipped.
		String testStr = new String(vpdData.caVendorSpecific, 0, 3);

		if (testStr.equals("PN ")) {
		    FRUdata fruData = new FRUdata();

		    int j = 3;

		    // Each field value runs up to a 0x0 byte. The loop has no length check, so a field
		    // with no terminator indexes past the end of the array.
		    while (vpdData.caVendorSpecific[j] != 0x0) {
			FRUpn.append(vpdData.caVendorSpecific[j++]);
		    }

		    fruData.FRUpn = FRUpn.toString().trim();
		    // Step past the 0x0 that ends the part number. The next field's three-byte tag starts
		    // right after it.
		    j++;

		    // The fields must appear in the order PN, SN, VN, DT, FT. If a tag does not match, j
		    // is still advanced by one, so every later tag is read from the wrong offset and does
		    // not match either.
		    testStr = new String(vpdData.caVendorSpecific, j, 3);

		    if (testStr.equals("SN ")) {
			j = j + 3;

			while (vpdData.caVendorSpecific[j] != 0x0) {
			    FRUserNum.append(vpdData.caVendorSpecific[j++]);
			}

			fruData.FRUserNum = FRUserNum.toString().trim();
		    }

		    j++;
		    testStr = new String(vpdData.caVendorSpecific, j, 3);

		    if (testStr.equals("VN ")) {
			j = j + 3;

			while (vpdData.caVendorSpecific[j] != 0x0) {
			    FRUvendor.append(vpdData.caVendorSpecific[j++]);
			}

			fruData.FRUvendor = FRUvendor.toString().trim();
		    }

		    j++;
		    testStr = new String(vpdData.caVendorSpecific, j, 3);

		    if (testStr.equals("DT ")) {
			j = j + 3;

			while (vpdData.caVendorSpecific[j] != 0x0) {
			    FRUdate.append(vpdData.caVendorSpecific[j++]);
			}

			fruData.FRUdate = FRUdate.toString().trim();
		    }

		    j++;
		    testStr = new String(vpdData.caVendorSpecific, j, 3);

		    if (testStr.equals("FT ")) {
			j = j + 3;

			while (vpdData.caVendorSpecific[j] != 0x0) {
			    FRUtype.append(vpdData.caVendorSpecific[j++]);
			}

			fruData.FRUtype = FRUtype.toString().trim();
		    }

		    // A single "PN " record is enough to mark the whole enclosure's FRU data valid, even
		    // if every later field is missing.
		    fruData.FRUdataValid = true;
		    isFRUDataValid = true;

		    vFRUData.addElement(fruData);

		}
	    }
	} else {
	    // Without VPD data both vectors start out empty rather than null. The clone calls in
	    // getVPDdata and getFRUdata depend on this.
	    vFRUData = new Vector(0);
	    vVPDData = new Vector(0);
	}
    }

    /******************************************************************************
     ************************* Public *********************************************
     ******************************************************************************/
    public final String getDeviceTypeKey() {
	// Look and feel 1 uses its own device type name
	if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
	    return "ibisBackplaneProcessor";
	} else {
	    return "infoPhysDriveEnclosure";
	}
    }

    /**
     * Does this enclosure have an alarm present
     */
    public boolean isAlarmPresent() {
	return (getSpeakerCount() > 0);
    }
    /**
     * Is the alarm on
     */
    public boolean isAlarmSounding() {
	for (int i = 0; i < getSpeakerCount(); i++) {
	    if (getSpeakerStatus(i) == 1) {
		return true;
	    }
	}
	return false;
    }
    /**
     * Can the alarm be enabled
     */
    public boolean isAlarmEnabled() {
	for (int i = 0; i < getSpeakerCount(); i++) {
	    if (getSpeakerStatus(i) == 3) {
		return false;
	    }
	}
	return true;
    }

    /**
     * Return the SAF-TE status for this enclosure
     * @return SafteStatus
     */
    public final SafteStatus getSafteStatus() {
	return safteStatus;
    }

    /**
     * Return the SAF-TE configuration for this enclosure
     * @return A SafteConfig object
     */
    public final SafteConfig getSafteConfig() {
	return safteConfig;
    }

    /**
     * Set the SafteStatus object for this enclosure
     * @param newSafteStatus
     */
    public final void setSafteStatus(SafteStatus newSafteStatus) {
	safteStatus = newSafteStatus;
    }
    /**
     * Set the SafteConfig object for this enclosure
     * @param newSafteConfig
     */
    public final void setSafteConfig(SafteConfig newSafteConfig) {
	safteConfig = newSafteConfig;
    }

    /**
     * Is this enclosure currently responding to communication
     */
    public final boolean isResponding() {
	return isResponding;
    }
    /**
     * Get the id of this enclosure (relative to the adapter)
     * @return The id of the enclosure
     */
    public final int getEnclosureID() {
	return enclosureID;
    }
    /**
     * A flag to indictate whether if FRUdata is valid or not
     */
    public final boolean isFRUdataValid() {
	return isFRUDataValid;
    }
    /**
     * @return true if this particular Enclosure should be displayed in the tree.
     * This method is used to provide functionality for OEMs that want to allow
     * Enclosure devices to display or not display
     */
    public boolean isEnclosureDeviceDisplayed() {
	return true;
    }
    /**
     * Determines if this enclosure has any slot info in the saftestatus object
     */
    public boolean hasValidSlotInfo() {
	return false;
    }

    /**
     * Is monitoring enabled on this enclosure
     * @return True if the informaiton about this enclosure was requested
     */
    public final boolean isMonitorEnabled() {
	return monitorEnable;
    }
    /**
     * Is the monitor set to receive events on interesting events
     */
    public final boolean isEventEnabled() {
	return eventEnable;
    }
    /**
     * Return the location of the controllers in this enclosure (if any)
     */
    public int getControllerLocation() {
	return 1;
    }
    /**
     * Return how many controllers can be installed in this enclosure
     */
    public int getMaximumControllersSupported() {
	return 0;
    }
    /**
     * Return the orientation of the drives in the enclosure - vertical or horizontal
     */
    public int getHardDriveOrientation() {
	return 1;
    }
    /**
     * Return the MAXIMUM number of drives in a stack
     */
    public int getHardDriveStackSize() {
	return 0;
    }
    /**
     * Return the first drive number in the enclosure
     */
    public int getFirstHardDriveLocation() {
	return 1;
    }
    /**
     * Return the number of fans present in this enclosure
     */
    public int getFanCount() {
	return (safteConfig == null) ? 0 : safteConfig.sFanCount;
    }
    /**
     * Return the number of power supplies present in this enclosure
     */
    public int getPowerSupplyCount() {
	return (safteConfig == null) ? 0 : safteConfig.sPowerSupplyCount;
    }
    /**
     * Return the number of temperature sensors present in this enclosure
     */
    public int getTemperatureSensorCount() {
	return (safteConfig == null) ? 0 : safteConfig.sTempSensorCount;
    }
    /**
     * Return the number of slots in this enclosure
     */
    public int getSlotCount() {
	return (safteConfig == null) ? 0 : safteConfig.sDeviceSlotCount;
    }
    /**
     * Return the number of door locks present in this enclosure
     */
    public int getDoorLockCount() {
	if (safteConfig == null) {
	    return 0;
	} else {
	    return ((safteConfig.sDoorLockPresent == 1) ? 1 : 0);
	}
    }
    /**
     * Return the number of alarms present in this enclosure
     */
    public int getSpeakerCount() {
	if (safteConfig == null) {
	    return 0;
	} else {
	    return ((safteConfig.sAudibleAlarmPresent == 1) ? 1 : 0);
	}
    }

    /******************************************************************************************************
     ********************************** Functions for getting specific enclosure information **************
     ******************************************************************************************************/

    public Vector getVPDdata() {
	// A shallow copy is returned, so callers can add or remove elements without changing this
	// enclosure's list. The VPDData elements themselves are still shared.
	return (Vector)vVPDData.clone();
    }

    public Vector getFRUdata() {
	return (Vector)vFRUData.clone();
    }

    /**
     * Return a java.util.Map (TreeMap) that hashes the Integer enclosure slot to the PhysicalDevice object (hardDrive)
     * at that location
     *
     * If no hard drives are present, an empty Map is returned.
     */
    public TreeMap getDriveMap() {
	TreeMap map = new TreeMap();

	// Both objects are needed before slots can be mapped. If either is missing, the map is empty.
	if (safteStatus == null || safteConfig == null) {
	    return map;
	}

	// The array index is the slot number and the stored byte is the SCSI ID. A slot whose ID has
	// no matching physical device is left out, and so is a device that is not a HardDrive.
	byte[] slotInfo = safteStatus.bSlotScsiId;
	if (slotInfo == null) {
	    return map;
	}

	for (int i = 0; i < slotInfo.length; i++) {
	    // Each slot's SCSI ID is looked up on this enclosure's own adapter and channel.
	    PhysicalDevice physicalDevice = getAdapter().getPhysicalDevice(new DeviceID(getAdapter().getID(), getChannel().getID(), slotInfo[i]));
	    if (physicalDevice != null) {
		if (physicalDevice instanceof HardDrive) {
		    map.put(new Integer(i), physicalDevice);
		}
	    }
	}

	return map;
    }
    /**
     * Retrieve the enclosure slot in which a PhysicalDevice (hard drive) resides.
     * Returns the empty string if device is null or is not found in any slot.
     */
    public String getDisplaySlotForDevice(PhysicalDevice device) {

	if (device == null) {
	    return "";
	}

	Map map = getDriveMap();

	// This calls getDriveMap a second time, so the keys come from a separately built map. If
	// devices change between the two calls, map.get can return null for a key.
	Set slots = getDriveMap().keySet();
	Iterator iter = slots.iterator();

	while (iter.hasNext()) {
	    Object slot = iter.next();
	    if (device.equals(map.get(slot))) {
		// The returned slot is the 0-based map key. For example, a drive in the first slot gives
		// "0".
		return slot.toString().trim();
	    }
	}

	return "";
    }
    /**
     * Return the overall status for all fans as follows:
     * o if no fan has failed or is not installed, return 1
     * o otherwise, if at least one fan, but not all, has failed or is not installed, return 2
     * o otherwise, return 3
     * If you need specific fan status, use getFanStatus(int fanNumber)
     */
    public int getFanStatus() {

	int fanStatus = 1;
	int deadFans = 0;

	if (safteStatus == null) {
	    return 1;
	}

	for (int k = 0; k < getFanCount(); k++) {
	    // Bit 0 means failed and bit 1 means not installed. A fan with either bit set counts as
	    // dead.
	    if ((1 == (safteStatus.bFanStatus[k] & 1)) |
		    (2 == ((safteStatus.bFanStatus[k] & 2)))) {
		deadFans++;

		// With 3 fans, one or two dead fans give 2 and all three give 3.
		fanStatus = (deadFans < getFanCount()) ? 2 : 3;
	    }
	}
	return fanStatus;
    }

    /**
     * Return the status of a specified fan: 2 if it has failed, 3 if it is not installed, otherwise 1.
     * An invalid fan number also returns 1.
     */
    public int getFanStatus(int fanNumber) {

	if (safteStatus == null) {
	    return 1;
	}

	try {
	    // When both bits are set, failure (bit 0) is checked first and wins.
	    if (1 == (safteStatus.bFanStatus[fanNumber] & 1)) {
		return 2;
	    } else if (2 == (safteStatus.bFanStatus[fanNumber] & 2)) {
		return 3;
	    } else {
		return 1;
	    }

	} catch (ArrayIndexOutOfBoundsException e) {
	    return 1;
	}
    }

    /**
     * Translate the status of a fan into a severity: a failed fan gives 3,
     * a fan that is not installed gives 2, otherwise 1.
     * @param fanNumber
     * @return int
     */
    public int getFanSeverity(int fanNumber) {
	// The numbers are swapped on purpose here: status 2 (failed) becomes severity 3, and status 3
	// (not installed) becomes severity 2.
	switch (getFanStatus(fanNumber)) {
	case 2:
	    return 3;
	case 3:
	    return 2;
	default:
	    return 1;
	}
    }

    /**
     * Return the overall status for all power supplies as follows:
     * o if no supply has failed (or, with redundant power, is not installed), return 1
     * o otherwise, if at least one supply, but not all, is affected, return 2
     * o otherwise, return 3
     * If you need specific power supply status, use getPowerSupplyStatus(int supplyNumber)
     */
    public int getPowerSupplyStatus() {

	int powerSupplyStatus = 1;
	int deadPowerSupplies = 0;

	if (safteStatus == null)
	    return 1;

	for (int k = 0; k < getPowerSupplyCount(); k++) {
	    int status = getPowerSupplyStatus(k);
	    if (status == 2) {
		deadPowerSupplies++;
	    } else if (status == 3) {
		// A supply that is not installed only counts as dead when the OEM parameters say power is
		// redundant. getPowerSupplyStatus(int) already returns 3 only in that case, so this second
		// test always holds when it is reached.
		if (JCRMUtil.getOEMParameters().hasRedundantPower()) {
		    deadPowerSupplies++;
		}
	    }
	}

	if (deadPowerSupplies > 0) {
	    // Example: 1 dead supply out of 2 gives 2, and 2 out of 2 gives 3.
	    powerSupplyStatus = (deadPowerSupplies < getPowerSupplyCount()) ? 2 : 3;
	}

	return powerSupplyStatus;
    }

    /**
     * Return the status of a specified power supply: 2 if it has failed, 3 if it is not
     * installed and power is redundant, otherwise 1.
     * An invalid supply number also returns 1.
     */
    public int getPowerSupplyStatus(int supplyNumber) {

	if (safteStatus == null)
	    return 1;

	try {
	    // Bit 0x10 means failed and bit 0x20 means not installed. Failure is checked first.
	    if (0x10 == (safteStatus.bPowerSupplyStatus[supplyNumber] & 0x10)) {
		return 2;
	    } else if (0x20 == (safteStatus.bPowerSupplyStatus[supplyNumber] & 0x20)) {
		if (JCRMUtil.getOEMParameters().hasRedundantPower()) {
		    return 3;
		} else {
		    return 1;
		}
	    } else {
		return 1;
	    }

	} catch (ArrayIndexOutOfBoundsException e) {
	    return 1;
	}
    }

    /**
     * Translate the status of a power supply into a severity: a failed supply gives 3,
     * a supply that is not installed gives 2, otherwise 1.
     * @param supplyNumber
     * @return int
     */
    public int getPowerSupplySeverity(int supplyNumber) {
	switch (getPowerSupplyStatus(supplyNumber)) {
	case 2:
	    return 3;
	case 3:
	    return 2;
	default:
	    return 1;
	}
    }

    /**
     * Return the status of all the temperature sensors in the enclosure
     */
    public int getTemperatureStatus() {

	int tempStatus = 1;

	if (safteStatus == null)
	    return 1;

	// Any nonzero out-of-range flag makes the whole enclosure temperature status 3. There is no
	// level in between.
	if (safteStatus.bTempOutOfRangeFlag1 != 0 || safteStatus.bTempOutOfRangeFlag2 != 0)
	    tempStatus = 3;

	return tempStatus;

    }

    /**
     * Return the status of the door lock
     */
    public int getDoorLockStatus(int lockNumber) {

	if (safteStatus == null)
	    return 1;

	// The enclosure has only one door lock bit, so lockNumber is ignored.
	return (1 == (safteStatus.bDoorLockStatus & 1)) ?
	        2 : 1;
    }

    /**
     * Return the status of the speaker
     * Returns 1 if the speaker is on, otherwise 2
     */
    public int getSpeakerStatus(int speakerNumber) {
	if (safteStatus == null) {
	    return 2;
	}

	// The enclosure has only one speaker bit, so speakerNumber is ignored. With no status, the
	// speaker is reported as off (2).
	return (1 == (safteStatus.bSpeakerStatus & 1)) ?
	        1 : 2;
    }

    /**
     * Return the SCSI ID reported for a slot in the enclosure, or "0" if no status is available
     */
    public String getSlotID(int slotNumber) {
	// An out-of-range slotNumber throws here, because there is no bounds guard when status is
	// present.
	return (safteStatus == null) ? String.valueOf(0) : String.valueOf(safteStatus.bSlotScsiId[slotNumber]);
    }

    public void addPeer(EnclosureDevice peer) {
	enclosurePeers.addElement(peer);

    }

    public Enumeration enumeratePeers() {
	if (enclosurePeers != null) {
	    return enclosurePeers.elements();
	} else {
	    return new Vector().elements();
	}
    }

    /**
     * Caclulate the overall status for this Enclosure
     */
    public void updateOverallStatus(boolean recurse) {

	// If the enclosure isn't responsive, it is failed
	if (!isResponding) {
	    setOverallStatus(3);
	} else {
	    // If we didn't request the enclosure info, it is OK
	    if (!monitorEnable || safteStatus == null) {
		setOverallStatus(1);
		return;
	    }

	    int fanStatus = getFanStatus();
	    int powerSupplyStatus = getPowerSupplyStatus();
	    int tempStatus = getTemperatureStatus();

	    // Any status of 3 outranks any status of 2. Temperature never yields 2, so it can only
	    // make the result 3.
	    if (fanStatus == 3 ||
		    powerSupplyStatus == 3 ||
		    tempStatus == 3) {
		setOverallStatus(3);
	    } else if (fanStatus == 2 ||
		    powerSupplyStatus == 2) {
		setOverallStatus(2);
	    } else {
		setOverallStatus(1);
	    }
	}
    }

    /**********************************************************************************************
     ********************************** Implementation ********************************************
     **********************************************************************************************/
    /**
     * return the Actions relevent to an Enclosure.
     */
    public java.util.Vector getActions() {
	// The action list is built once and cached on the superclass. Later calls return the same
	// Vector.
	if (super.getActions() == null) {
	    Vector actions = new Vector();
	    actions.addElement(new HelpNowAction(this));
	    actions.addElement(new NullAction());
	    actions.addElement(new EnclosureAlarmActions(this));
	    actions.addElement(new IdentifyEnclosureAction(this));
	    actions.addElement(new NullAction());
	    actions.addElement(new PropertiesAction(this));
	    setActions(actions);
	    return actions;
	}
	return super.getActions();
    }

    /**
     * Returns an RaidObjectPropertySet which is a visual representation of
     * properties interesting to a user.
     *
     * The PropertySet contains two PropertyGroups named "device" and "status".
     * <p>"device" group holds the identification of the enclosure device, such as
     * type, vendor, model, FRU data, channel number and device ID.
     * <p>"status" group holds the overall, fan, power supply and temperature status.
     */
    public RaidObjectPropertySet getPhysicalDevicePropertySet() {
	RaidObjectPropertySet set = new RaidObjectPropertySet(getDisplayName(), getLargeDisplayIconFilename());

	RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
	RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));

	set.addGroup(deviceGroup);
	set.addGroup(statusGroup);

	// Device Property Group
	// Device type
	deviceGroup.addElement(new Object[] { new ToolTipString("infoDeviceType"), String.valueOf(JCRMUtil.getNLSString(getDeviceTypeKey())) });

	// Vendor number
	deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveVendor"),
	    getVendor().equals("") ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getVendor() });
	// Model number
	deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveModel"),
	    getModel().equals("") ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getModel() });
	// Serial number
	if (!getSerialNumber().equals("")) {
	    deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveSerial"), getSerialNumber() });
	}
	// Firmware level
	deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveFirmware"), getFirmwareLevel() });

	// FRU data; every element of vFRUData is a FRUdata object
	if (isFRUdataValid() && vFRUData != null) {
	    Enumeration e = vFRUData.elements();

	    while (e.hasMoreElements()) {
		FRUdata fruData = (FRUdata)e.nextElement();
		if (fruData.isFRUDataValid()) {

		    // Put an empty line to separate this group of devices
		    deviceGroup.addElement(new String[] { " ", " " });

		    deviceGroup.addElement(new Object[] { new ToolTipString("infoElementFRUType"), String.valueOf(fruData.FRUtype) });
		    deviceGroup.addElement(new Object[] { new ToolTipString("infoElementFRUName"), String.valueOf(fruData.FRUvendor) });
		    deviceGroup.addElement(new Object[] { new ToolTipString("infoElementDate"), String.valueOf(fruData.FRUdate) });
		    deviceGroup.addElement(new Object[] { new ToolTipString("infoElementPartNum"), String.valueOf(fruData.FRUpn.toUpperCase()) });
		    deviceGroup.addElement(new Object[] { new ToolTipString("infoElementSerNum"), String.valueOf(fruData.FRUserNum.toUpperCase()) });

		}
	    }
	}

	if (!(this instanceof Enclosure_iSA1500)) {
	    deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveChannel"), getChannel().getDisplayID() });
	}
	// Integer.MAX_VALUE as a device ID means there is no SCSI ID to show.
	if (getDeviceID() != Integer.MAX_VALUE)
	    deviceGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveScsiId"), getDisplayID() });

	// Status Property Group
	// Overall Enclosure status
	if (isMonitorEnabled()) {
	    ToolTipString statusString = new ToolTipString("infoEnclStatus");
	    switch (getOverallStatus()) {
	    case 2:
		statusGroup.addElement(new Object[] { statusString, new StatusString(JCRMUtil.getNLSString("infoLogDriveCritical"), 2) });
		break;
	    case 3:
		statusGroup.addElement(new Object[] { statusString, new StatusString(JCRMUtil.getNLSString("infoEnclFatal"), 3) });
		break;

	    default:
		statusGroup.addElement(new Object[] { statusString, JCRMUtil.getNLSString("infoLogDriveOkay") });
		break;
	    }
	} else {
	    // Without monitoring only the device group is filled in, because the status rows would
	    // depend on unrequested data.
	    return set;
	}

	// Fan status, create a ToolTipString for each
	if (isResponding()) {
	    for (int k = 0; k < getFanCount(); k++) {
		Object[] args = { new Integer(k + 1) };
		ToolTipString ttString = new ToolTipString("infoEnclFanStatus", args);
		ttString.setDisplayIconFilename("config/s_fan.gif");
		// These switch cases compare the raw status byte to exact values. A byte with both bits
		// set falls to "unknown", even though getFanSeverity would rank it.
		switch (safteStatus.bFanStatus[k]) {
		case 0:
		    statusGroup.addElement(new Object[] { ttString, JCRMUtil.getNLSString("infoEnclOk") });
		    break;
		case 1:
		    statusGroup.addElement(new Object[] { ttString, new StatusString(JCRMUtil.getNLSString("infoEnclMalfunction"), getFanSeverity(k)) });
		    break;
		case 2:
		    statusGroup.addElement(new Object[] { ttString, new StatusString(JCRMUtil.getNLSString("infoEnclNotInstalled"), getFanSeverity(k)) });
		    break;
		default:
		    statusGroup.addElement(new Object[] { ttString, JCRMUtil.getNLSString("infoEnclUnknownState") });
		    break;
		}
	    }

	    // Power supply status
	    for (int k = 0; k < getPowerSupplyCount(); k++) {
		// A supply reading exactly 32 (not installed) is hidden unless power is redundant.
		if (JCRMUtil.getOEMParameters().hasRedundantPower() || safteStatus.bPowerSupplyStatus[k] != 32) {
		    Object[] args = { new Integer(k + 1) };
		    ToolTipString ttString = new ToolTipString("infoEnclPowerStatus", args);
		    ttString.setDisplayIconFilename("config/s_power.gif");
		    switch (safteStatus.bPowerSupplyStatus[k]) {
		    case 0:
		    // A value of 33 (0x21) is shown as OK, although the low bit is set along with the
		    // not-installed bit.
		    case 33:
			statusGroup.addElement(new Object[] { ttString, JCRMUtil.getNLSString("infoEnclOk") });
			break;
		    case 16:
			statusGroup.addElement(new Object[] { ttString, new StatusString(JCRMUtil.getNLSString("infoEnclMalfunction"), getPowerSupplySeverity(k)) });
			break;
		    case 32:
			statusGroup.addElement(new Object[] { ttString, new StatusString(JCRMUtil.getNLSString("infoEnclNotInstalled"), getPowerSupplySeverity(k)) });
			break;
		    default:
			statusGroup.addElement(new Object[] { ttString, JCRMUtil.getNLSString("infoEnclUnknownState") });
			break;
		    }
		}
	    }

	    // Temperature status
	    if (!(this instanceof Enclosure_Blade)) {
		ToolTipString ttString = new ToolTipString("infoEnclTempStatus");
		ttString.setDisplayIconFilename("config/s_temp.gif");
		statusGroup.addElement(new Object[] { ttString,
		        ((safteStatus.bTempOutOfRangeFlag1 == 0x00) && (safteStatus.bTempOutOfRangeFlag2 == 0x00)) ? new StatusString(JCRMUtil.getNLSString("infoTempNormal")) : new StatusString(JCRMUtil.getNLSString("infoTempAbnormal"), 3) });
	    }

	    // Enclosure ID
	    if (getEnclosureID() >= 0)
		deviceGroup.addElement(new Object[] { new ToolTipString("infoEnclId"), String.valueOf(getEnclosureID()) });
	    return set;
	} else
	    return set;
    }

    /**
     * On a channel of type 2 the display name is the device type name,
     * otherwise the superclass provides it.
     */
    public String getDisplayName() {

	if (getChannel().getType() == 2) {
	    return JCRMUtil.nls(getDeviceTypeKey());
	} else {
	    return super.getDisplayName();
	}
    }

    public String[] getDisplayDataSetNames() {
	return new String[] {
	        JCRMUtil.getNLSString("infoEnclosureName"),
	        JCRMUtil.getNLSString("infoPhysDriveValue")
	};
    }

    public String[] getDisplayDataSetToolTips() {
	return new String[] {
	        JCRMUtil.getNLSString("TTinfoEnclosureName"),
	        JCRMUtil.getNLSString("TTinfoEnclosureValue")
	};
    }

    public String getDisplayIconFilename() {

	if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1) {
	    return "config/m_safte.gif";
	} else {
	    switch (getOverallStatus()) {
	    case 2:
		return "s_proc2.gif";
	    case 3:
		return "s_proc3.gif";
	    default:
		return "s_proc.gif";
	    }
	}
    }

    public String getLargeDisplayIconFilename() {
	return "config/l_safte.gif";
    }

    public Object getDisplayVendorString() {
	return getVendor().equals("") ? JCRMUtil.getNLSString("infoPhysDriveEncUnknown") : getVendor();
    }

    public String getHelpContext() {
	return ("helpEnclosureDevice");
    }

    /**
     * This is a further implementation of getXMLElements() for EnclosureDevice
     */
    protected void getXMLElements(HashMap trans) {
	super.getXMLElements(trans);

	trans.put("interfaceType", XMLUtilities.makeStringArg("interfaceType", getEnclosureInterfaceType()));
	trans.put("fan", getFanXML());
	trans.put("powerSupply", getPowerSupplyXML());
	trans.put("tempSensor", getTempSensorXML());
	trans.put("deviceSlotID", getDeviceSlotXML());
	trans.put("doorLock", getDoorLockXML());
	trans.put("speaker", getSpeakerXML());
    }

    protected String getEnclosureInterfaceType() {
	return ("SAF-TE");
    }

    private Object getFanXML() {

	StringBuffer buffer = new StringBuffer(128);

	for (int i = 0; i < getFanCount(); i++) {
	    buffer.append("<ac:fan xsi:type=\"o:Fan\">");
	    buffer.append(XMLUtilities.makeIntArg("index", i));
	    buffer.append(XMLUtilities.makeIntArg("status", DataProcConstants.overallStatus_JCRMToRaidLib(getFanSeverity(i))));
	    buffer.append("</ac:fan>");
	}

	return buffer.toString();

    }

    private Object getPowerSupplyXML() {

	StringBuffer buffer = new StringBuffer(128);

	for (int i = 0; i < getPowerSupplyCount(); i++) {
	    buffer.append("<ac:powerSupply xsi:type=\"o:PowerSupply\">");
	    buffer.append(XMLUtilities.makeIntArg("index", i));
	    buffer.append(XMLUtilities.makeIntArg("status", DataProcConstants.overallStatus_JCRMToRaidLib(getPowerSupplySeverity(i))));
	    buffer.append("</ac:powerSupply>");
	}

	return buffer.toString();
    }

    private Object getTempSensorXML() {

	StringBuffer buffer = new StringBuffer(128);

	for (int i = 0; i < getTemperatureSensorCount(); i++) {
	    buffer.append("<ac:tempSensor xsi:type=\"o:TempSensor\">");
	    buffer.append(XMLUtilities.makeIntArg("index", i));
	    // Every sensor reports the same enclosure-wide temperature status, because the per-sensor
	    // index is not used.
	    buffer.append(XMLUtilities.makeIntArg("status", DataProcConstants.overallStatus_JCRMToRaidLib(getTemperatureStatus())));
	    buffer.append("</ac:tempSensor>");
	}

	return buffer.toString();
    }

    private Object getDeviceSlotXML() {

	StringBuffer buffer = new StringBuffer(128);

	for (int i = 0; i < getSlotCount(); i++) {
	    buffer.append("<ac:deviceSlotID xsi:type=\"o:DeviceSlotID\">");
	    buffer.append(XMLUtilities.makeIntArg("index", i));
	    buffer.append(XMLUtilities.makeStringArg("slotID", getSlotID(i)));
	    buffer.append("</ac:deviceSlotID>");
	}

	return buffer.toString();
    }

    private Object getDoorLockXML() {

	StringBuffer buffer = new StringBuffer(128);

	for (int i = 0; i < getDoorLockCount(); i++) {
	    buffer.append("<ac:doorLock xsi:type=\"o:DoorLock\">");
	    buffer.append(XMLUtilities.makeIntArg("index", i));
	    buffer.append(XMLUtilities.makeIntArg("status", DataProcConstants.doorLockStatus_JCRMToRaidLib(getDoorLockStatus(i))));
	    buffer.append("</ac:doorLock>");
	}

	return buffer.toString();
    }

    private Object getSpeakerXML() {

	StringBuffer buffer = new StringBuffer(128);

	for (int i = 0; i < getSpeakerCount(); i++) {
	    buffer.append("<ac:speaker xsi:type=\"o:Speaker\">");
	    buffer.append(XMLUtilities.makeIntArg("index", i));
	    buffer.append(XMLUtilities.makeIntArg("status", DataProcConstants.speakerStatus_JCRMToRaidLib(getSpeakerStatus(i))));
	    buffer.append("</ac:speaker>");
	}

	return buffer.toString();
    }

    protected String getXMLQName() {
	return ("ac:" + "enclosure");
    }

    protected String getXMLQType() {
	return ("o:" + "EnclosureDevice");
    }

    /**
     * Indicates whether or not this class requires deferred data to be processed.
     */
    public boolean hasDeferredData() {
	return false;
    }

    public void setEliseEnclosureID(int eliseID) {
	eliseEnclosureID = eliseID;
    }

    public int getEliseEnclosureID() {
	return eliseEnclosureID;
    }

    public boolean supports(int featureConstant) {
	return false;
    }

    public boolean equals(Object obj) {
	if (this == obj) {
	    return true;
	}
	// The cast below depends on super.equals rejecting objects that are not EnclosureDevice.
	if (!super.equals(obj)) {
	    return false;
	}

	EnclosureDevice tmp = (EnclosureDevice) obj;
	if (this.enclosureID != tmp.enclosureID) {
	    return false;
	}
	return true;
    }

    public int hashCode() {
	int result = 0;
	result ^= super.hashCode();
	// The hash mixes in enclosureID, to match equals comparing it. For example, a superclass hash
	// of 7 with enclosureID 2 gives 7*101+2 = 709.
	result = result * 101 + enclosureID;
	return result;
    }
    /**
     *  Convenience method to add a FRUdata object
     */
    public void addFRUData(FRUdata fruData) {
	// No check is made that the list stays free of duplicates.
	vFRUData.addElement(fruData);
    }

    /**
     *  Sets validity of FRUdata
     */
    public void setFRUDataValid(boolean fruDataValid) {
	// This only changes the enclosure-level flag. The FRUdataValid flag on each entry is left as
	// it was.
	isFRUDataValid = fruDataValid;
    }

    /**
     *  Convenience method for dumping EnclosureDevice info
     */
    public String toString() {
	return super.toString() + " : enclosureID=" + enclosureID;
    }
}
