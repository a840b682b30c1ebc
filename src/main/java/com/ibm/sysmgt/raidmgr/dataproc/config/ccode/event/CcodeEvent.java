/*
 * Holds one controller event read from the attributes of an XML element and turns it into a
 * severity level and a localized, readable message. The attribute constructor fills the public
 * fields through parse. getSeverity and getDescription then branch on eventCode first and, for
 * some event classes, on a second sub-code field. Message text comes from a static resource bundle
 * shared by all instances, with MessageFormat filling in adapter, channel, device, logical drive
 * or firmware parameter values. toString joins the date, severity text, host name and description
 * with tabs to make one log line.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event;

import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeEventParser;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.xml.sax.Attributes;

/**
 * Event record with public mutable fields; callers may also fill the fields directly after using
 * the no-argument constructor.
 */
public class CcodeEvent implements Constants {
	/**
	 * Top-level event class, compared against the FSA_EM constants as a whole value rather than
	 * bit by bit, so a value with two flag bits set, such as 0x0108, matches no case and is
	 * treated as unknown.
	 */
	public int eventCode;
	/**
	 * Sub-code read only when eventCode is FSA_EM_CONTAINER_EVENT; the other sub-code fields below
	 * are likewise read only under their own event class.
	 */
	public int containerEventCode;
	public int generalUpdateEventCode;
	/**
	 * Zero-based adapter index; getAdapterDisplayID adds one before it appears in any message.
	 */
	public int adapterID;
	public int channelID;
	public int deviceID;
	public int logicalDriveID;
	/**
	 * Raw attribute text, null when the element has no adapterText attribute, since SAX getValue
	 * returns null for an absent name.
	 */
	public String adapterText;
	public int enclosureEventCode;
	public int smartEventCode;
	public int clusterEventCode;
	public int containerScsiEventCode;
	/**
	 * The sixteen firmware parameters are only used in the message for
	 * FSA_EM_UNRECOGNIZED_FW_EVENT; every other event ignores them.
	 */
	public int fwParam0;
	public int fwParam1;
	public int fwParam2;
	public int fwParam3;
	public int fwParam4;
	public int fwParam5;
	public int fwParam6;
	public int fwParam7;
	public int fwParam8;
	public int fwParam9;
	public int fwParam10;
	public int fwParam11;
	public int fwParam12;
	public int fwParam13;
	public int fwParam14;
	public int fwParam15;
	/**
	 * Event time; toString formats it, so it must be set before toString is called.
	 */
	public Date date;
	
	/**
	 * Event class values: each FSA_EM constant is a single distinct bit, from 0x1 up to
	 * 0x80000000.
	 */
	public static final int FSA_EM_ACKNOWLEDGE 					    =0x0001;
	public static final int FSA_EM_CLOSE_HANDLE 					=0x0002;
	public static final int FSA_EM_CONFIG_CHANGE 					=0x0004;
	public static final int FSA_EM_DISK_FAILURE 					=0x0008;
	public static final int FSA_EM_ADAPTER_TEXT 					=0x0010;
	public static final int FSA_EM_CONTAINER_CHANGE 				=0x0020;
	public static final int FSA_EM_DRIVE_LETTER_CHANGE 				=0x0040;
	public static final int FSA_EM_FILE_SYSTEM_CHANGE 				=0x0080;
	public static final int FSA_EM_CONTAINER_EVENT 	  				=0x0100;
	public static final int FSA_EM_NETWORK_FAILURE 					=0x0200;
	public static final int FSA_EM_ADAPTER_PAUSED 					=0x0400;
	public static final int FSA_EM_ADAPTER_RESUMED 					=0x0800;
	public static final int FSA_EM_FAILOVER_CHANGE 					=0x1000;
	public static final int FSA_EM_ENCLOSURE_MANAGEMENT 			=0x2000;
	public static final int FSA_EM_BATTERY_CHANGE 					=0x4000;
	public static final int FSA_EM_JOB_PROGRESS 					=0x8000;
	public static final int FSA_EM_GLOBAL_CACHE_CHANGE 				=0x10000;
	public static final int FSA_EM_CONTAINER_ADD 					=0x20000;
	public static final int FSA_EM_CONTAINER_DELETE 				=0x40000;
	public static final int FSA_EM_BATT_RECOND_REQD 				=0x80000;
	public static final int FSA_EM_SMART 							=0x100000;
	public static final int FSA_EM_PRIORITY_CHANGE            		=0x200000;
	public static final int FSA_EM_DISK_SET                   		=0x400000;
	public static final int FSA_EM_SS_NO_BACKUP_PRIVILEGE     		=0x800000;
	public static final int FSA_EM_NETWORK_RECONNECT          		=0x1000000;
	public static final int FSA_EM_CLUSTER                    		=0x2000000;
	public static final int FSA_EM_CONTAINER_SCSI_EVENT				=0x04000000;
	public static final int FSA_EM_ENHANCED_BATTERY_CHANGE			=0x08000000;
	public static final int FSA_EM_EXPANDED_EVENT					=0x10000000;
	
	public static final int FSA_EM_GENERAL_UPDATE_EVENT				=0x20000000;
	
	/**
	 * 0x80000000 is the int sign bit, so this constant is negative in Java (Integer.MIN_VALUE).
	 */
	public static final int FSA_EM_UNRECOGNIZED_FW_EVENT			=0x80000000;

	
	/* Container events */
	public static final int FSA_CE_GENERAL_ERROR                =0x0000;

	/* Mirror Events (FSA_EM_CONTAINER_EVENT) */
	public static final int FSA_CE_M_NOT_MIRRORING              =0x0001;
	public static final int FSA_CE_M_NO_SPACE                   =0x0002;
	public static final int FSA_CE_M_NO_UNMIRROR                =0x0003;
	public static final int FSA_CE_M_FAILOVER_STARTED           =0x0004;
	public static final int FSA_CE_M_FAILOVER_FAILED            =0x0005;
	public static final int FSA_CE_M_RESERVED1                  =0x0006;
	public static final int FSA_CE_M_NO_ADP_MEM_FOR_CREATE      =0x0007;
	public static final int FSA_CE_M_NO_FAILOVER_ASSIGNED       =0x0008; // No failover drive assigned
	public static final int FSA_CE_M_DRIVE_FAILURE		        =0x0009;

	/* RAID5 events (FSA_EM_CONTAINER_EVENT)   */
	public static final int FSA_CE_R5_REBUILD_START             =0x000A;
	public static final int FSA_CE_R5_REBUILD_RESTART           =0x000B;
	public static final int FSA_CE_R5_DRIVE_FAILURE             =0x000C;
	public static final int FSA_CE_R5_NO_ADP_MEM_FOR_REBLD      =0x000D;
	public static final int FSA_CE_R5_NO_ADP_MEM_FOR_SCRUB      =0x000E;
	public static final int FSA_CE_R5_NO_FAILOVER_ASSIGNED      =0x000F; // No failover drive assigned
	public static final int FSA_CE_R5_NO_SPACE               	=0x0010; 

	/* ShadowSnap events (FSA_EM_CONTAINER_EVENT) */
	public static final int FSA_CE_SS_80_PERCENT_FULL           =0x0011;
	public static final int FSA_CE_SS_BACKING_FULL              =0x0012;

	/* RAID5 rebuild done Event */
	public static final int FSA_CE_R5_REBUILD_DONE              =0x0013;
	/* Internal device letter change */
	public static final int FSA_CE_INTERNAL_DL_CHANGE           =0x0014;

	/* RAID6 events  (FSA_EM_CONTAINER_EVENT) */
	public static final int FSA_CE_R6_REBUILD_START             =0x0015;
	public static final int FSA_CE_R6_REBUILD_RESTART           =0x0016;
	public static final int FSA_CE_R6_DRIVE_FAILURE             =0x0017;
	public static final int FSA_CE_R6_UNKNOWN_DRIVE_FAILURE     =0x0018;
	public static final int FSA_CE_R6_NO_ADP_MEM_FOR_REBLD      =0x0019;
	public static final int FSA_CE_R6_NO_ADP_MEM_FOR_SCRUB      =0x001a;
	public static final int FSA_CE_R6_NO_FAILOVER_ASSIGNED      =0x001b; // No failover drive assigned
	public static final int FSA_CE_R6_NO_SPACE              	=0x001c;

	public static final int FSA_CE_R6_REBUILD_DONE              =0x001d;
	
	/* Enclosure Management Events (FSA_EM_ENCLOSURE_MANAGEMENT) */
	public static final int FSA_ECM_GENERAL_ERROR                   =0x0000;
	public static final int FSA_ECM_FAN_FAILURE                     =0x0001;
	public static final int FSA_ECM_POWER_SUPPLY_FAILURE            =0x0002;
	public static final int FSA_ECM_TEMPERATURE_ABNORMAL            =0x0003;
	public static final int FSA_ECM_TEMPERATURE_OVER_THRESHOLD      =0x0004;
	public static final int FSA_ECM_TEMPERATURE_CHANGE_THRESHOLD    =0x0005;
	public static final int FSA_ECM_TEMPERATURE_CHANGED             =0x0006;
	public static final int FSA_ECM_FAN_SWITCH_ON                   =0x0007;
	public static final int FSA_ECM_FAN_SWITCH_OFF                  =0x0008;
	public static final int FSA_ECM_FAN_CHANGE_SPEED                =0x0009;
	public static final int FSA_ECM_POWER_SUPPLY_SWITCH_ON          =0x000A;
	public static final int FSA_ECM_POWER_SUPPLY_SWITCH_OFF         =0x000B;
	public static final int FSA_ECM_DOOR_LOCKED                     =0x000C;
	public static final int FSA_ECM_DOOR_UNLOCKED                   =0x000D;
	public static final int FSA_ECM_SPEAKER_SWITCH_ON               =0x000E;
	public static final int FSA_ECM_SPEAKER_SWITCH_OFF              =0x000F;
	public static final int FSA_ECM_SCSIID_CHANGE                   =0x0010;
	public static final int FSA_ECM_SLOT_STATUS_CHANGE              =0x0011;
	public static final int FSA_ECM_FAN_STATUS_CHANGE               =0x0012;
	public static final int FSA_ECM_POWER_SUPPLY_STATUS_CHANGE      =0x0013;
	public static final int FSA_ECM_OFFLINE                         =0x0014;
	public static final int FSA_ECM_INCORRECT_CONFIGURATION         =0x0015;
	public static final int FSA_ECM_CORRECT_CONFIGURATION           =0x0016;
	public static final int FSA_ECM_TEMPERATURE_NORMAL              =0x0017;
	public static final int FSA_ECM_DRIVE_INSERTION                 =0x0018;
	public static final int FSA_ECM_DRIVE_REMOVAL                   =0x0019;

	/* SMART Events (FSA_EM_SMART)          */
	public static final int FSA_SMART_FPT_EXCEEDED			=0x0000;
	public static final int FSA_SMART_FPT_EXCEEDED_TEST		=0x0001;
	public static final int FSA_SMART_WARNING				=0x0002;
	public static final int FSA_SMART_WARNING_TEMPERATURE	=0x0003;
	public static final int FSA_SMART_WARNING_DEGRADED		=0x0004;
	public static final int FSA_SMART_CONFIG_CHANGE			=0x0005;

	/* Clustering Events (FSA_EM_CLUSTER) */
	public static final int FSA_CLU_PARTNER_NAME_CHANGE		=0x1;
	public static final int FSA_CLU_PARTNER_UP				=0x2;
	/**
	 * Written in decimal, unlike the other cluster codes, and so equal to 0x64.
	 */
	public static final int FSA_CLU_UNKNOWN_EVENT			=100;

	/* SCSI Container Events (FSA_EM_CONTAINER_SCSI_EVENT) */
	public static final int FSA_CE_MASTER_BADBLOCK_FAIL		=0x0;
	
	/* Generic Update Events (FSA_EM_GENERAL_UPDATE_EVENT ) */
	public static final int FSA_GENERAL_UPDATE_UNKNOWN					=0x1;
	public static final int FSA_GENERAL_UPDATE_FEAT_KEYS_MODIFIED		=0x2;

	public int severity = 1;

	/**
	 * Builds an event from one XML element by reading every known attribute at once.
	 */
	public CcodeEvent(Attributes attributes) {
		parse(attributes);
	}

	/**
	 * Leaves every int field at 0, adapterText and date at null and severity at 1; date must be
	 * assigned before toString is used.
	 */
	public CcodeEvent() {
	}

	/**
	 * Loaded once when the class is initialized and shared by all instances; getBundle throws
	 * MissingResourceException if no bundle of that name exists, which would stop class
	 * initialization.
	 */
	private static ResourceBundle eventBundle =
		ResourceBundle.getBundle("com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event.CcodeEvent");

	/**
	 * Returns the bundle text unchanged, without MessageFormat processing, so braces or quotes in
	 * the pattern come out literally.
	 */
	protected static String nls(String key) {
		return nls(key, null);
	}

	/**
	 * With arguments, the bundle text is used as a MessageFormat pattern; for example a pattern
	 * with {0} and args {"1"} puts "1" in that place. A missing key gives the key between question
	 * marks, such as "?fsaEMAcknowledge?", instead of failing. A pattern that MessageFormat cannot
	 * parse throws IllegalArgumentException, which this catch does not handle.
	 */
	protected static String nls(String key, Object[] args) {
		try {
			if (args == null) {
				return eventBundle.getString(key);
			} else {
				String str = eventBundle.getString(key);
				MessageFormat msg = new MessageFormat(str);
				return msg.format(args);
			}
		} catch (MissingResourceException ex) {
			return (new StringBuffer()).append("?").append(key).append(
				"?").toString();
		} // end catch
	}

	/**
	 * Same result as nls(key, args).
	 */
	protected static String makeNLSString(String key, Object[] args) {
		return nls(key, args);
	}

	/**
	 * Same result as nls(key).
	 */
	protected static String getNLSString(String key) {
		return nls(key);
	}

	/**
	 * Each field is filled from the attribute of the same name. eventCode goes through parseHex
	 * while the sub-codes and IDs go through parseInt, so the event class is read from hex text
	 * and the others by the parser's own rules.
	 */
	void parse(Attributes attributes) {

		eventCode =
			CcodeEventParser.parseHex(attributes.getValue("eventCode"));
		containerEventCode =
			CcodeEventParser.parseInt(
				attributes.getValue("containerEventCode"));
		generalUpdateEventCode =
			CcodeEventParser.parseInt(
				attributes.getValue("generalUpdateEventCode"));
				
				
		adapterID =
			CcodeEventParser.parseInt(attributes.getValue("adapterID"));
		channelID =
			CcodeEventParser.parseInt(attributes.getValue("channelID"));
		deviceID =
			CcodeEventParser.parseInt(attributes.getValue("deviceID"));
		logicalDriveID =
			CcodeEventParser.parseInt(
				attributes.getValue("logicalDriveID"));
		adapterText = attributes.getValue("adapterText");
		enclosureEventCode =
			CcodeEventParser.parseInt(
				attributes.getValue("enclosureEventCode"));
		smartEventCode =
		CcodeEventParser.parseInt(
		attributes.getValue("smartEventCode"));
		clusterEventCode =
		CcodeEventParser.parseInt(
		attributes.getValue("clusterEventCode"));
		containerScsiEventCode =
		CcodeEventParser.parseInt(
		attributes.getValue("containerScsiEventCode"));
		fwParam0 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam0"));
		fwParam1 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam1"));
		fwParam2 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam2"));
		fwParam3 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam3"));
		fwParam4 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam4"));
		fwParam5 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam5"));
		fwParam6 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam6"));
		fwParam7 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam7"));
		fwParam8 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam8"));
		fwParam9 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam9"));
		fwParam10 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam10"));
		fwParam11 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam11"));
		fwParam12 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam12"));
		fwParam13 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam13"));
		fwParam14 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam14"));
		fwParam15 =
		CcodeEventParser.parseInt(
		attributes.getValue("fwParam15"));
		
		// the attribute holds seconds since the epoch
		date = new Date(CcodeEventParser.parseLong(attributes.getValue("Date")) * 1000L);
	}

	/**
	 * Converts the zero-based index to the one-based number shown to users; adapterID 0 gives "1".
	 */
	public String getAdapterDisplayID() {
		return java.lang.Integer.toString(adapterID + 1);
	}

	/**
	 * Builds "date TAB severity padding TAB host TAB description", with the date in the long date
	 * and long time style of the default locale.
	 */
	public String toString() {
		DateFormat df =
			DateFormat.getDateTimeInstance(
				DateFormat.LONG,
				DateFormat.LONG);
		String severityString;
		// Maps 1, 2 and 4 to information, critical and fatal labels; getSeverity in this class
		// only returns those three values, so the unknown label is reached only if a subclass
		// returns something else.
		switch (getSeverity()) {
			case 1 :
				severityString =
					JCRMUtil.nls("eventViewerInformation");
				break;
			case 2 :
				severityString =
					JCRMUtil.nls("eventViewerCritical");
				break;
			case 4 :
				severityString =
					JCRMUtil.nls("eventViewerFatal");
				break;
			default :
				severityString =
					JCRMUtil.nls("eventViewerUnknown");
				break;
		} // end switch
		StringBuffer eventStringBuf =
			new StringBuffer(df.format(date));
		eventStringBuf.append("\t");
		eventStringBuf.append(severityString);
		eventStringBuf.append("                  \t");
		eventStringBuf.append(JCRMUtil.getHostName());
		eventStringBuf.append("\t");
		eventStringBuf.append(getDescription());
		return eventStringBuf.toString();
	}

	/*
	Severity  1  Information
	Severity  2  Critical
	Severity  4  Fatal
	*/

	public int getSeverity() {
		// The result depends only on eventCode and its sub-code. Worked case: eventCode 0x0100
		// with containerEventCode 0x0009 returns 4, while the same class with 0x000A returns 1
		// through the default. Event classes not listed here, such as 0x4000, return 1.
		switch (eventCode) {
			case FSA_EM_CONTAINER_EVENT :
				switch (containerEventCode) {
					case FSA_CE_GENERAL_ERROR :
					case FSA_CE_M_NOT_MIRRORING :
					case FSA_CE_M_NO_FAILOVER_ASSIGNED :
					case FSA_CE_R5_NO_FAILOVER_ASSIGNED :
					case FSA_CE_R5_NO_SPACE :
					case FSA_CE_SS_80_PERCENT_FULL :
					case FSA_CE_SS_BACKING_FULL :
						return 2;
					case FSA_CE_M_NO_SPACE :
					case FSA_CE_M_NO_UNMIRROR :
					case FSA_CE_M_FAILOVER_FAILED :
					case FSA_CE_M_NO_ADP_MEM_FOR_CREATE :
					case FSA_CE_M_DRIVE_FAILURE :
					case FSA_CE_R5_DRIVE_FAILURE :
					case FSA_CE_R5_NO_ADP_MEM_FOR_REBLD :
					case FSA_CE_R5_NO_ADP_MEM_FOR_SCRUB :
						return 4;
					default :
						return 1;
				} // end switch
			case FSA_EM_ENCLOSURE_MANAGEMENT :
				switch (enclosureEventCode) {
					case FSA_ECM_GENERAL_ERROR :
					case FSA_ECM_TEMPERATURE_ABNORMAL :
					case FSA_ECM_TEMPERATURE_OVER_THRESHOLD :
					case FSA_ECM_INCORRECT_CONFIGURATION :
						return 2;
					case FSA_ECM_FAN_FAILURE :
					case FSA_ECM_POWER_SUPPLY_FAILURE :
					case FSA_ECM_OFFLINE :
						return 4;
					default :
						return 1;
				} // end switch            
			case FSA_EM_CONTAINER_SCSI_EVENT :
				switch (containerScsiEventCode) {
					case FSA_CE_MASTER_BADBLOCK_FAIL :
						return 2;
					default :
						return 1;
				} // end switch
			// SMART events are critical by default; only the configuration change sub-code 0x0005
			// is informational.
			case FSA_EM_SMART :
				switch (smartEventCode) {
					case FSA_SMART_CONFIG_CHANGE :
						return 1;
					default :
						return 2;
				} // end switch
			// A disk failure is fatal regardless of any sub-code.
			case FSA_EM_DISK_FAILURE :
				return 4;	
			default :
				return 1;
		} // end switch
	}

	/**
	 * All the argument arrays are built up front so each case only picks one: log is adapter and
	 * logical drive, adpt is adapter, dev is adapter, channel and device, lddev adds the logical
	 * drive to dev, and adpttxt is adapter text then adapter.
	 */
	public String getDescription() {
		Object[] log =
			{ getAdapterDisplayID(), new Integer(logicalDriveID)};
		Object[] adpt = { getAdapterDisplayID()};
		Object[] dev =
			{
				getAdapterDisplayID(),
				new Integer(channelID),
				new Integer(deviceID)};
		Object[] lddev =
			{
				getAdapterDisplayID(),
				new Integer(channelID),
				new Integer(deviceID),
				new Integer(logicalDriveID)};
		Object[] adpttxt = { adapterText, getAdapterDisplayID()};
		Object[] unknown = null;
		// The seventeen-element array of adapter plus the sixteen firmware parameters is built
		// only for unrecognized firmware events; elsewhere it stays null and is never used.
		if (eventCode == FSA_EM_UNRECOGNIZED_FW_EVENT) {
			unknown = 
				new Object[] {
					getAdapterDisplayID(),
					new Integer(fwParam0),
					new Integer(fwParam1),
					new Integer(fwParam2),
					new Integer(fwParam3),
					new Integer(fwParam4),
					new Integer(fwParam5),
					new Integer(fwParam6),
					new Integer(fwParam7),
					new Integer(fwParam8),
					new Integer(fwParam9),
					new Integer(fwParam10),
					new Integer(fwParam11),
					new Integer(fwParam12),
					new Integer(fwParam13),
					new Integer(fwParam14),
					new Integer(fwParam15)}; 
		}
		// Each case returns the localized text for its event class. Cases whose inner switch finds
		// no match break out to the generic unknown-event message at the end.
		switch (eventCode) {
			case FSA_EM_ACKNOWLEDGE :
				return nls("fsaEMAcknowledge");
			case FSA_EM_CLOSE_HANDLE :
				return nls("fsaEMCloseHandle");
			case FSA_EM_CONFIG_CHANGE :
				return nls("fsaEMConfigChange");
			case FSA_EM_DISK_FAILURE :
				return nls("fsaEMDiskFailure", dev);
			case FSA_EM_ADAPTER_TEXT :
				return nls("fsaEMAdapterText", adpttxt);
			case FSA_EM_CONTAINER_CHANGE :
				return nls("fsaEMContainerChange", log);
			case FSA_EM_DRIVE_LETTER_CHANGE :
				return nls("fsaEMDriveLetterChanged", log);
			case FSA_EM_FILE_SYSTEM_CHANGE :
				return nls("fsaEMFileSystemChange", log);
			case FSA_EM_NETWORK_FAILURE :
				return nls("fsaEMNetworkFailure");
			case FSA_EM_ADAPTER_PAUSED :
				return nls("fsaEMAdapterPaused", adpt);
			case FSA_EM_ADAPTER_RESUMED :
				return nls("fsaEMAdapterResumed", adpt);
			case FSA_EM_FAILOVER_CHANGE :
				return nls("fsaEMFailoverChange", log);
			// Enclosure sub-codes 0x00 to 0x19 each have a message; drive insertion and removal
			// use the dev array so the channel and device appear, while the others show only the
			// adapter.
			case FSA_EM_ENCLOSURE_MANAGEMENT :
				switch (enclosureEventCode) {
					case FSA_ECM_GENERAL_ERROR :
						return nls("fsaECMGeneralError", adpt);
					case FSA_ECM_FAN_FAILURE :
						return nls("fsaECMFanFailure", adpt);
					case FSA_ECM_POWER_SUPPLY_FAILURE :
						return nls(
							"fsaECMPowerSupplyFailure",
							adpt);
					case FSA_ECM_TEMPERATURE_ABNORMAL :
						return nls(
							"fsaECMTemperatureAbnormal",
							adpt);
					case FSA_ECM_TEMPERATURE_OVER_THRESHOLD :
						return nls(
							"fsaECMTemperatureOverThreshold",
							adpt);
					case FSA_ECM_TEMPERATURE_CHANGE_THRESHOLD :
						return nls(
							"fsaECMTemperatureChangeThreshold",
							adpt);
					case FSA_ECM_TEMPERATURE_CHANGED :
						return nls("fsaECMTemperatureChanged", adpt);
					case FSA_ECM_FAN_SWITCH_ON :
						return nls("fsaECMFanSwitchOn", adpt);
					case FSA_ECM_FAN_SWITCH_OFF :
						return nls("fsaECMFanSwitchOff", adpt);
					case FSA_ECM_FAN_CHANGE_SPEED :
						return nls("fsaECMFanChangeSpeed", adpt);
					case FSA_ECM_POWER_SUPPLY_SWITCH_ON :
						return nls(
							"fsaECMPowerSupplySwitchOn",
							adpt);
					case FSA_ECM_POWER_SUPPLY_SWITCH_OFF :
						return nls(
							"fsaECMPowerSupplySwitchOff",
							adpt);
					case FSA_ECM_DOOR_LOCKED :
						return nls("fsaECMDoorLocked", adpt);
					case FSA_ECM_DOOR_UNLOCKED :
						return nls("fsaECMDoorUnlocked", adpt);
					case FSA_ECM_SPEAKER_SWITCH_ON :
						return nls("fsaECMSpeakerSwitchOn", adpt);
					case FSA_ECM_SPEAKER_SWITCH_OFF :
						return nls("fsaECMSpeakerSwitchOff", adpt);
					case FSA_ECM_SCSIID_CHANGE :
						return nls("fsaECMScsiIdChange", adpt);
					case FSA_ECM_SLOT_STATUS_CHANGE :
						return nls("fsaECMSlotStatusChange", adpt);
					case FSA_ECM_FAN_STATUS_CHANGE :
						return nls("fsaECMFanStatusChange", adpt);
					case FSA_ECM_POWER_SUPPLY_STATUS_CHANGE :
						return nls(
							"fsaECMPowerSupplyStatusChange",
							adpt);
					case FSA_ECM_OFFLINE :
						return nls("fsaECMOffline", adpt);
					case FSA_ECM_INCORRECT_CONFIGURATION :
						return nls(
							"fsaECMIncorrectConfiguration",
							adpt);
					case FSA_ECM_CORRECT_CONFIGURATION :
						return nls(
							"fsaECMCorrectConfiguration",
							adpt);
					case FSA_ECM_TEMPERATURE_NORMAL :
						return nls("fsaECMTemperatureNormal", adpt);
					case FSA_ECM_DRIVE_INSERTION :
						return nls("fsaECMDriveInsertion", dev);
					case FSA_ECM_DRIVE_REMOVAL :
						return nls("fsaECMDriveInsertion", dev);
				} // end switch
				// Reached for an enclosure sub-code outside the listed ones, for example 0x1A,
				// which ends in the generic message with "2000".
				break;
			case FSA_EM_GLOBAL_CACHE_CHANGE :
				return nls("fsaEMGlobalCacheChange", adpt);
			case FSA_EM_CONTAINER_ADD :
				return nls("fsaEMContainerAdd", log);
			case FSA_EM_CONTAINER_DELETE :
				return nls("fsaEMContainerDelete", log);
			case FSA_EM_BATT_RECOND_REQD :
				return nls("fsaEMBattRecondReqd", adpt);
			// All SMART messages use the dev array, since these events concern one physical
			// device.
			case FSA_EM_SMART :
				switch (smartEventCode) {							
					case FSA_SMART_FPT_EXCEEDED :
						return nls("fsaSmartFPTExceeded", dev);
					case FSA_SMART_FPT_EXCEEDED_TEST :
						return nls("fsaSmartFPTExceededTest", dev);
					case FSA_SMART_WARNING :
						return nls("fsaSmartWarning", dev);
					case FSA_SMART_WARNING_TEMPERATURE :
						return nls(
							"fsaSmartWarningTemperature",
							dev);
					case FSA_SMART_WARNING_DEGRADED :
						return nls("fsaSmartWarningDegraded", dev);
					case FSA_SMART_CONFIG_CHANGE :
						return nls("fsaSmartConfigChange", dev);
				} // end switch
				break;
			case FSA_EM_PRIORITY_CHANGE :
				return nls("fsaEMPriorityChange", log);	
			case FSA_EM_SS_NO_BACKUP_PRIVILEGE :
				return nls("fsaEMssNoBackupPrivilege", adpt);
			case FSA_EM_NETWORK_RECONNECT :
				return nls("fsaEMNetworkReconnect");
			// Container sub-codes 0x00 to 0x1D each map to a message using the logical drive
			// arguments.
			case FSA_EM_CONTAINER_EVENT :
				switch (containerEventCode) {
					case FSA_CE_GENERAL_ERROR :
						return nls("fsaCEGeneralError", log);
					case FSA_CE_M_NOT_MIRRORING :
						return nls("fsaCEmNotMirroring", log);
					case FSA_CE_M_NO_SPACE :
						return nls("fsaCEmNoSpace", log);
					case FSA_CE_M_NO_UNMIRROR :
						return nls("fsaCEmNoUnMirror", log);
					case FSA_CE_M_FAILOVER_STARTED :
						return nls("fsaCEmFailoverStarted", log);
					case FSA_CE_M_FAILOVER_FAILED :
						return nls("fsaCEmFailoverFailed", log);
					case FSA_CE_M_RESERVED1 :
						return nls("fsaCEmReserved1", log);
					case FSA_CE_M_NO_ADP_MEM_FOR_CREATE :
						return nls("fsaCEmNoAdpMemForCreate", log);
					case FSA_CE_M_NO_FAILOVER_ASSIGNED :
						return nls("fsaCEmNoFailoverAssigned", log);
					case FSA_CE_M_DRIVE_FAILURE :
						return nls("fsaCEmDriveFailure", log);
					case FSA_CE_R5_REBUILD_START :
						return nls("fsaCEr5RebuildStart", log);
					case FSA_CE_R5_REBUILD_RESTART :
						return nls("fsaCEr5RebuildRestart", log);
					case FSA_CE_R5_DRIVE_FAILURE :
						return nls("fsaCEr5DriveFailure", log);
					case FSA_CE_R5_NO_ADP_MEM_FOR_REBLD :
						return nls("fsaCEr5NoAdpMemForRebld", log);
					case FSA_CE_R5_NO_ADP_MEM_FOR_SCRUB :
						return nls("fsaCEr5NoAdpMemForScrub", log);
					case FSA_CE_R5_NO_FAILOVER_ASSIGNED :
						return nls("fsaCEr5NoFailoverAssigned", log);
					case FSA_CE_R5_NO_SPACE :
						return nls("fsaCEr5NoSpace", log);
					case FSA_CE_SS_80_PERCENT_FULL :
						return nls("fsaCEss80PercentFull", log);
					case FSA_CE_SS_BACKING_FULL :
						return nls("fsaCEssBackingFull", log);
					case FSA_CE_R5_REBUILD_DONE :
						return nls("fsaCEr5RebuildDone", log);
					case FSA_CE_INTERNAL_DL_CHANGE :
						return nls("fsaCEInternalDLChange", log);
					case FSA_CE_R6_REBUILD_START :
						return nls("fsaCEr6RebuildStart", log);
					case FSA_CE_R6_REBUILD_RESTART :
						return nls("fsaCEr6RebuildRestart", log);
					case FSA_CE_R6_DRIVE_FAILURE :
						return nls("fsaCEr6DriveFailure", log);
					case FSA_CE_R6_UNKNOWN_DRIVE_FAILURE :
						return nls("fsaCEr6DriveFailure", log);
					case FSA_CE_R6_NO_ADP_MEM_FOR_REBLD :
						return nls("fsaCEr6NoAdpMemForRebld", log);
					case FSA_CE_R6_NO_ADP_MEM_FOR_SCRUB :
						return nls("fsaCEr6NoAdpMemForScrub", log);
					case FSA_CE_R6_NO_FAILOVER_ASSIGNED :
						return nls("fsaCEr6NoFailoverAssigned", log);
					case FSA_CE_R6_NO_SPACE :
						return nls("fsaCEr6NoSpace", log);
					case FSA_CE_R6_REBUILD_DONE :
						return nls("fsaCEr6RebuildDone", log);
				} // end switch
				break;
			// Cluster messages take no arguments; a clusterEventCode of 0, for instance, matches
			// nothing and falls to the generic message.
			case FSA_EM_CLUSTER :
				switch (clusterEventCode) {		
					case FSA_CLU_PARTNER_NAME_CHANGE :
						return nls("fsaCLUPartnerNameChange");
					case FSA_CLU_PARTNER_UP :
						return nls("fsaCLUPartnerUp");
					case FSA_CLU_UNKNOWN_EVENT :
						return nls("fsaCLUUnkownEvent");
				} // end switch
				break;
			// Only the bad block sub-code 0x0 has a message, and it is the one case that uses
			// lddev with all four IDs.
			case FSA_EM_CONTAINER_SCSI_EVENT :
				switch (containerScsiEventCode) {		
					case FSA_CE_MASTER_BADBLOCK_FAIL:
						return nls("fsaCEMasterBadBlockFail", lddev);
				} // end switch
				break;
			// Only the feature-keys sub-code 0x2 has text; FSA_GENERAL_UPDATE_UNKNOWN (0x1) falls
			// to the generic message with "20000000".
			case FSA_EM_GENERAL_UPDATE_EVENT :
				switch (generalUpdateEventCode) {		
					case FSA_GENERAL_UPDATE_FEAT_KEYS_MODIFIED:
						return nls("fsaGeneralUpdateFeatureKeysModified", adpt);
				} // end switch
				break;
				
			// Passes the adapter number and all sixteen firmware parameters, so the pattern can
			// refer to {0} through {16}.
			case FSA_EM_UNRECOGNIZED_FW_EVENT:
				return nls("fsaEMUnrecognizedFirmwareEvent", unknown);
		} // end switch
		// Generic fallback, which shows the event class in lowercase hex: eventCode 0x4000 gives
		// "4000", and any class with no case above, such as 0x8000, ends up here. Integer.toString
		// is signed, so a negative code would print with a leading minus sign.
		return nls(
			"fsaUnknownEvent",
			new Object[] { Integer.toString(eventCode,16)});
	} // end getDescription

	/**
	 * Every event of this class is reported; the method is public and not final, so a subclass can
	 * return false to hold an event back.
	 */
	public boolean isReportable() {
		return true;
	}
}
