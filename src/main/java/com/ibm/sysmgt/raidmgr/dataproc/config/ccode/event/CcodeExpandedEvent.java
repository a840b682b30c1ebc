/*
 * Turns one expanded controller event, delivered as SAX attributes from the config log, into typed
 * fields and then into a localized message and a severity. The constructor runs parse, which lets
 * the base class read its attributes first and then fills this class's public fields.
 * getDescription and getSeverity read only those fields, so their results mean something only
 * after parsing. Both methods switch first on groupCode and then on subTypeCode, because subtype
 * numbers restart at zero in every group. A group and subtype pair with no case of its own falls
 * back to a generic message and severity 1.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event;

import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeEventParser;

import org.xml.sax.Attributes;

public class CcodeExpandedEvent extends CcodeEvent
{
    /**
     * Constructor method
     *
     * @param attributes <code> Attributes </code>
     */
    public CcodeExpandedEvent(Attributes attributes)
    {
        // Parsing runs inside the constructor, so every field is set before the object is handed
        // back; an override of parse in a subclass would run before that subclass's own field
        // initializers.
        parse(attributes);
    }

    /**
     * Parses the config log for the individual components of this event using SAX
     *
     * @param attributes <code> Attributes </code>
     */
    void parse(Attributes attributes)
    {
		// The base parse runs before any of this class's attributes are read, so the base state is
		// filled first.
		super.parse(attributes);

		// Each numeric attribute is converted by CcodeEventParser, and that helper decides what an
		// absent or malformed attribute becomes.
		subTypeCode			= CcodeEventParser.parseInt(attributes.getValue("subTypeCode"));
		groupCode			= CcodeEventParser.parseInt(attributes.getValue("groupCode"));
        // priority is filled from the attribute named containerEventCode, not from one named
        // priority.
        priority 			= CcodeEventParser.parseInt(attributes.getValue("containerEventCode"));
        lun 				= CcodeEventParser.parseInt(attributes.getValue("lun"));
		// The LBA bounds and age are parsed as long values; getDescription later prints the LBAs
		// in hexadecimal.
		lbaStart			= CcodeEventParser.parseLong(attributes.getValue("lbaStart"));
        lbaEnd 				= CcodeEventParser.parseLong(attributes.getValue("lbaEnd"));
        actualIoBytes		= CcodeEventParser.parseInt(attributes.getValue("actualIoBytes"));
		expectedIoBytes		= CcodeEventParser.parseInt(attributes.getValue("expectedIoBytes"));
		bus					= CcodeEventParser.parseInt(attributes.getValue("bus"));
		error				= CcodeEventParser.parseInt(attributes.getValue("error"));
		commands			= CcodeEventParser.parseInt(attributes.getValue("commands"));
		key					= CcodeEventParser.parseInt(attributes.getValue("key"));
		asc					= CcodeEventParser.parseInt(attributes.getValue("asc"));
		ascq				= CcodeEventParser.parseInt(attributes.getValue("ascq"));
		isInBound			= CcodeEventParser.parseInt(attributes.getValue("isInBound"));
		bbrEvtCode			= CcodeEventParser.parseInt(attributes.getValue("bbrEvtCode"));
		bbrPossibleCode		= CcodeEventParser.parseInt(attributes.getValue("bbrPossibleCode"));
		errorCount			= CcodeEventParser.parseInt(attributes.getValue("errorCount"));
		replaceEventCode	= CcodeEventParser.parseInt(attributes.getValue("replaceEventCode"));
		age					= CcodeEventParser.parseLong(attributes.getValue("age"));
		hotSpareBusNumber	= CcodeEventParser.parseInt(attributes.getValue("hotSpareBusNumber"));
		hotSpareID			= CcodeEventParser.parseInt(attributes.getValue("hotSpareID"));
		hotSpareLUN			= CcodeEventParser.parseInt(attributes.getValue("hotSpareLUN"));
		memberWithErrorBusNumber = CcodeEventParser.parseInt(attributes.getValue("memberWithErrorBusNumber"));
		memberWithErrorID	= CcodeEventParser.parseInt(attributes.getValue("memberWithErrorID"));
		memberWithErrorLUN	= CcodeEventParser.parseInt(attributes.getValue("memberWithErrorLUN"));
		// SAX Attributes.getValue returns null for a name that is not in the list, so any of these
		// string fields can be null and is passed to the message as is.
		text				= attributes.getValue("text");
		filename			= attributes.getValue("filename");
		line				= attributes.getValue("line");
		cdb					= attributes.getValue("cdb");
		data				= attributes.getValue("data");
		// Boolean(String) yields true only for the text true in any letter case, so an absent
		// attribute or any other value gives false.
		bIsDedicated		= new Boolean(attributes.getValue("blsDedicated")).booleanValue();
    }

    /**
     * Builds the text shown for this event by choosing a message key and its argument array from
     * groupCode and subTypeCode. For the recovery-related subtypes it first turns the recovery
     * codes into localized phrases. Every known pair returns from inside the nested switches, and
     * every other pair reaches the fallback at the end.
     */
    public String getDescription()
    {
		// adpt and log are argument arrays shared by several branches. defaultArgs feeds only the
		// fallback message: group 2 with subtype 17 gives the arguments {2, 17}.
		Object[] adpt = {getAdapterDisplayID() };
		Object[] log  = {getAdapterDisplayID(),
						 new Integer(logicalDriveID) };
        Object[] defaultArgs = { new Integer(groupCode),
                                 new Integer(subTypeCode) };

		// The recovery-possible phrase is built before the group switch because both the medium
		// error and bad stripe branches use it; a bbrPossibleCode outside 1 to 3 leaves it empty.
		String bbrPossible = "";
		switch(bbrPossibleCode)
		{
			case FSA_EXE_SCSI_BBR_NOT_POSSIBLE:
				bbrPossible = nls("fsaBBRNotPossible");
				break;
			case FSA_EXE_SCSI_BBR_POSSIBLE:
				bbrPossible = nls("fsaBBRPossible");
				break;
			case FSA_EXE_SCSI_BBR_UNKNOWN:
				bbrPossible = nls("fsaBBRUnknown");
				break;
			default:
				break;
		}

		// Same approach for the recovery stage phrase, which only the bad block recovery branch
		// uses; a bbrEvtCode outside 1 to 3 leaves it empty.
		String bbrEvent = "";
		switch(bbrEvtCode)
		{
			case FSA_EXE_SCSI_BBR_STARTING:
				bbrEvent = nls("fsaBBRStarting");
				break;
			case FSA_EXE_SCSI_BBR_COMPLETING:
				bbrEvent = nls("fsaBBRCompleting");
				break;
			case FSA_EXE_SCSI_BBR_CONFLICTING_ACTIONS:
				bbrEvent = nls("fsaBBRConflictingActions");
				break;
			default:
				break;
		}

        // Each inner switch returns for the subtypes it knows, and an unknown subtype breaks out
        // of both switches and reaches the fallback return.
        switch (groupCode)
        {
			case FSA_EXE_FIRMWARE_GROUP:
				switch(subTypeCode)
				{
					case FSA_EXE_FW_UNKNOWN_SUBTYPE:
						return nls("fsaExeFWUnknown", adpt);
					case FSA_EXE_FW_GENERIC:
						// The generic firmware message carries the file name, line and text taken
						// from the event's attributes.
						return  nls("fsaExeFWGeneric", new Object[] {   getAdapterDisplayID(),
								filename, line, text});
					case FSA_EXE_FW_RESERVED:
						return nls("fsaExeFWReserved", adpt);
					case FSA_EXE_FW_ONLINE_CONTROLLER_DIAG:
						return nls("fsaExeFWOnlineDiags", adpt);
					case FSA_EXE_FW_PANIC:
						return nls("fsaExeFWPanic", adpt);
					default:
						break;
				}
				break;

			case FSA_EXE_SCSI_GROUP:
				switch(subTypeCode)
				{
					case FSA_EXE_SCSI_UNKNOWN_SUBTYPE:
						return nls("fsaExeSCSIUnknown", adpt);
					case FSA_EXE_SCSI_GENERIC:
						return  nls("fsaExeSCSIGeneric", new Object[] {   getAdapterDisplayID(),
								text} );
					case FSA_EXE_SCSI_BUS_RESET:
						return  nls("fsaExeSCSIBusReset", new Object[] {getAdapterDisplayID(),
								new Integer(bus),  new Integer(isInBound)});
					case FSA_EXE_SCSI_NEXUS_DEAD:
						return  nls("fsaExeSCSINexusDead",   new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun), new Integer(bus)});
					case FSA_EXE_SCSI_SPINUP_FAILED:
						return  nls("fsaExeSCSISpinupFailed",   new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun)});
					// The LBAs are shown in hexadecimal: lbaStart 4096 and lbaEnd 4103 appear as
					// 1000 and 1007. A negative long would print as its sixteen-digit two's
					// complement form.
					case FSA_EXE_SCSI_MEDIUM_ERROR_DETAILS:
						return  nls("fsaExeSCSIMediumError",   new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun), Long.toHexString(lbaStart),
								Long.toHexString(lbaEnd), bbrPossible});
					case FSA_EXE_SCSI_BAD_BLOCK_REC:
						return  nls("fsaExeSCSIBadBlockRecovery",   new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun), bbrEvent});
					case FSA_EXE_SCSI_INVALID_IO_SIZE:
						return  nls("fsaExeSCSIInvalidIOSize",   new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun), new Integer(expectedIoBytes),
								new Integer(actualIoBytes)});
					case FSA_EXE_SCSI_DISABLING_CHANNEL:
						return  nls("fsaExeSCSIDisablingChannel", new Object[] { getAdapterDisplayID(),
								new Integer(bus), new Integer(error)});
					case FSA_EXE_SCSI_CANNOT_READY_DEVICE:
						return  nls("fsaExeSCSICannotReadyDevice", new Object[] {   getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun)});
					case FSA_EXE_SCSI_CHANNEL_TIMEOUT:
						return  nls("fsaExeSCSIChannelTimeout", new Object[] {getAdapterDisplayID(),
								new Integer(bus), new Integer(commands)});
					// The sense key, ASC and ASCQ are passed as Integer objects, so the message
					// formats them as decimal numbers.
					case FSA_EXE_SCSI_UNKNOWN_SENSE_DATA:
						return  nls("fsaExeSCSIUnknownSenseData", new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun), new Integer(key),
								new Integer(asc), new Integer(ascq)});
					case FSA_EXE_SCSI_SENSE_DATA:
						return  nls("fsaExeSCSISenseData", new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun), cdb, data });
					case FSA_EXE_SCSI_COMMAND_TIMEOUT:
						return  nls("fsaExeSCSICommandTimeout", new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun), cdb });
					// Unlike the medium error branch, this one names the logical drive rather than
					// the channel, device and LUN.
					case FSA_EXE_SCSI_BAD_STRIPE_ERROR:
						return  nls("fsaExeSCSIBadStripeError", new Object[] {getAdapterDisplayID(),
								new Integer(logicalDriveID), Long.toHexString(lbaStart),
								Long.toHexString(lbaEnd), bbrPossible});
					case FSA_EXE_SCSI_IO_RATE_WARNING:
						return  nls("fsaExeSCSIIORateWarning", new Object[] {getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun)});
					case FSA_EXE_SCSI_NEW_DEVICE_FOUND:
						return  nls("fsaExeSCSINewDeviceFound", new Object[] { getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID),
								new Integer(lun) });
					default:
						break;
				}
				break;

			case FSA_EXE_CONTAINER_GROUP:
				switch(subTypeCode)
				{
					case FSA_EXE_CT_UNKNOWN_SUBTYPE:
						return nls("fsaExeContainerUnknown", adpt);
					case FSA_EXE_CT_GENERIC:
						return nls("fsaExeContainerGeneric", new Object[] { getAdapterDisplayID(),
								new Integer(logicalDriveID), text} );
					case FSA_EXE_CT_SCRUB_MEDIUM_ERROR:
						return nls("fsaExeContainerScrubError", new Object[] { getAdapterDisplayID(),
								new Integer(logicalDriveID), new Integer(errorCount)} );
					case FSA_EXE_CT_PPI_UPDATE:
						// This message takes only the age value, with no adapter ID.
						return nls("fsaExeContainerPPIUpdate", new Object[] { new Long(age) } );
					case FSA_EXE_CT_REPLACED_HOTSPARE:
					{
						// Every branch of this inner switch returns, so control never falls
						// through into the metadata error case below. A replaceEventCode of 0 or
						// above 3 gives the unknown message with only the adapter and logical
						// drive.
						switch(replaceEventCode)
						{
							case FSA_EXE_REPLACE_SUCCESS:
								return nls("fsaExeContainerReplacedHotSpareSuccess",
									new Object[] { getAdapterDisplayID(),
										new Integer(logicalDriveID),
										new Integer(channelID),
										new Integer(deviceID),
										new Integer(lun),
										(bIsDedicated ? nls("true") : nls("false")) } );

							case FSA_EXE_REPLACE_TOO_SMALL:
								return nls("fsaExeContainerReplacedHotSpareTooSmall",
									new Object[] { getAdapterDisplayID(),
										new Integer(logicalDriveID),
										new Integer(channelID),
										new Integer(deviceID),
										new Integer(lun) } );

							case FSA_EXE_REPLACE_DEDICATED_NON_EXIST:
								return nls("fsaExeContainerReplacedHotSpareDedicatedNonExist",
									new Object[] { getAdapterDisplayID(),
										new Integer(logicalDriveID),
										new Integer(channelID),
										new Integer(deviceID),
										new Integer(lun) } );

							default:
								return nls("fsaExeContainerReplacedHotSpareUnknown", log);
						}
					}
					case FSA_EXE_CT_METADATA_ERROR:
						return nls("fsaExeContainerMetadataError", new Object[] {   getAdapterDisplayID(),
								new Integer(channelID), new Integer(deviceID)} );
					default:
						break;
				}
				break;

			case FSA_EXE_CLUSTER_GROUP:
				switch(subTypeCode)
				{
					case FSA_EXE_CL_UNKNOWN_SUBTYPE:
						return nls("fsaExeClusterUnknown", adpt);
					case FSA_EXE_CL_GENERIC:
						return  nls("fsaExeClusterGeneric", new Object[] { getAdapterDisplayID(),
								new Integer(logicalDriveID), text} );
					default:
						break;
				}
				break;

			case FSA_EXE_ENCLOSURE_GROUP:
				switch(subTypeCode)
				{
					case FSA_EXE_ENC_UNKNOWN_SUBTYPE:
						return nls("fsaExeEnclosureUnknown", adpt);
					case FSA_EXE_ENC_GENERIC:
						return  nls("fsaExeEnclosureGeneric", new Object[] { getAdapterDisplayID(), text} );
					default:
						break;
				}
				break;

			case FSA_EXE_GENERIC_GROUP:
				switch(subTypeCode)
				{
					case FSA_EXE_GENERIC_UNKNOWN_SUBTYPE:
						return nls("fsaExeGenericUnknown", adpt);
					case FSA_EXE_GENERIC:
						return  nls("fsaExeGenericGeneric", new Object[] { getAdapterDisplayID(), text} );
					default:
						break;
				}
				break;

			// The unknown group, and any groupCode above 6, go straight to the fallback message.
			case FSA_EXE_UNKNOWN_GROUP:
			default:
				break;
		}

        // The fallback reports the raw group and subtype numbers, for pairs that have no message
        // of their own.
        return nls("fsaExpandedEvent", defaultArgs);
    }

    /**
     * Returns 2 for error events and 1 for informational ones.
     */
    public int getSeverity()
    {

        // Only the SCSI and container groups can yield 2. In the SCSI group, twelve subtypes give
        // 2, while generic, unknown, both sense-data subtypes, new device found and any unlisted
        // value give 1.
        switch (groupCode)
        {
			case FSA_EXE_SCSI_GROUP:
				switch(subTypeCode)
				{
					case FSA_EXE_SCSI_BUS_RESET:
					case FSA_EXE_SCSI_NEXUS_DEAD:
					case FSA_EXE_SCSI_SPINUP_FAILED:
					case FSA_EXE_SCSI_MEDIUM_ERROR_DETAILS:
					case FSA_EXE_SCSI_BAD_BLOCK_REC:
					case FSA_EXE_SCSI_INVALID_IO_SIZE:
					case FSA_EXE_SCSI_DISABLING_CHANNEL:
					case FSA_EXE_SCSI_CANNOT_READY_DEVICE:
					case FSA_EXE_SCSI_CHANNEL_TIMEOUT:
					case FSA_EXE_SCSI_COMMAND_TIMEOUT:
					case FSA_EXE_SCSI_BAD_STRIPE_ERROR:
					case FSA_EXE_SCSI_IO_RATE_WARNING:
						return 2;
					default:
						return 1;
				}

			case FSA_EXE_CONTAINER_GROUP:
				switch(subTypeCode)
				{
					case FSA_EXE_CT_SCRUB_MEDIUM_ERROR:
					case FSA_EXE_CT_METADATA_ERROR:
						return 2;

					// The hot spare replacement severity depends on its outcome: replaceEventCode
					// 2 or 3 gives 2, while a success of 1 or any other code gives 1.
					case FSA_EXE_CT_REPLACED_HOTSPARE:
						switch( replaceEventCode )
						{
							case FSA_EXE_REPLACE_TOO_SMALL:
							case FSA_EXE_REPLACE_DEDICATED_NON_EXIST:
								return 2;
							default:
								return 1;
						}

					default:
						return 1;
				}

			case FSA_EXE_CLUSTER_GROUP:
				return 1;

			// Firmware events, including a panic, enclosure events, the generic group through
			// default, and unknown groups all end at the return of 1 below.
			case FSA_EXE_UNKNOWN_GROUP:
			case FSA_EXE_FIRMWARE_GROUP:
			case FSA_EXE_ENCLOSURE_GROUP:
			default:
				break;
		}
        return 1;
    }

    /**
     * Public state set by parse and read by getDescription and getSeverity; the field values keep
     * whatever the attributes held when the event was parsed.
     */
    public int priority;
    public int subTypeCode;
    public int groupCode;
	public int lun;
	/**
	 * Start and end block addresses of the affected range, used by the medium error and bad stripe
	 * messages.
	 */
	public long lbaStart, lbaEnd;
	public int actualIoBytes;
	public int expectedIoBytes;
	public int bus;
	public int error;
	public int commands;
	public int key;
	public int asc;
	public int ascq;
	public int isInBound;
	public int hotSpareBusNumber;
	public int hotSpareID;
	public int hotSpareLUN;
	public int memberWithErrorBusNumber;
	public int memberWithErrorID;
	public int memberWithErrorLUN;
	public String text;
	public String filename;
	public String line;
	public String cdb;
	public String data;
	public boolean bIsDedicated;
	public long age;
	public int bbrEvtCode;
	public int bbrPossibleCode;
	public int errorCount;
	public int replaceEventCode;

    /**
     * Top-level group codes, compared against groupCode; values outside 0 to 6 are treated like
     * the unknown group.
     */
    public static final int FSA_EXE_UNKNOWN_GROUP                                   = 0x0000;
    public static final int FSA_EXE_FIRMWARE_GROUP                                  = 0x0001;
    public static final int FSA_EXE_SCSI_GROUP                                      = 0x0002;
    public static final int FSA_EXE_CONTAINER_GROUP                                 = 0x0003;
    public static final int FSA_EXE_CLUSTER_GROUP                                   = 0x0004;
    public static final int FSA_EXE_ENCLOSURE_GROUP                                 = 0x0005;
    public static final int FSA_EXE_GENERIC_GROUP									= 0x0006;

    /* Firmware Group event subcodes */

    public static final int FSA_EXE_FW_UNKNOWN_SUBTYPE                              = 0x0000;
	/**
	 * Subtype values repeat across groups, so a subtype number has meaning only together with its
	 * group code.
	 */
	public static final int FSA_EXE_FW_GENERIC										= 0x0001;
    public static final int FSA_EXE_FW_RESERVED                                     = 0x0002;
    public static final int FSA_EXE_FW_ONLINE_CONTROLLER_DIAG                       = 0x0003;
    public static final int FSA_EXE_FW_PANIC                                        = 0x0004;

    /* SCSI Group event subcodes */

    public static final int FSA_EXE_SCSI_UNKNOWN_SUBTYPE                            = 0x0000;
	/**
	 * SCSI subtypes run from 0x0000 to 0x0010, and each has a description branch above.
	 */
	public static final int FSA_EXE_SCSI_GENERIC									= 0x0001;
    public static final int FSA_EXE_SCSI_BUS_RESET                                  = 0x0002;
    public static final int FSA_EXE_SCSI_NEXUS_DEAD                                 = 0x0003;
    public static final int FSA_EXE_SCSI_SPINUP_FAILED                              = 0x0004;
    public static final int FSA_EXE_SCSI_MEDIUM_ERROR_DETAILS                       = 0x0005;
    public static final int FSA_EXE_SCSI_BAD_BLOCK_REC                              = 0x0006;
    public static final int FSA_EXE_SCSI_INVALID_IO_SIZE                            = 0x0007;
    public static final int FSA_EXE_SCSI_DISABLING_CHANNEL                          = 0x0008;
    public static final int FSA_EXE_SCSI_CANNOT_READY_DEVICE                        = 0x0009;
    public static final int FSA_EXE_SCSI_CHANNEL_TIMEOUT                            = 0x000a;
	public static final int FSA_EXE_SCSI_UNKNOWN_SENSE_DATA							= 0x000b;
	public static final int FSA_EXE_SCSI_SENSE_DATA									= 0x000c;
	public static final int FSA_EXE_SCSI_COMMAND_TIMEOUT							= 0x000d;
	public static final int FSA_EXE_SCSI_BAD_STRIPE_ERROR							= 0x000e;
	public static final int FSA_EXE_SCSI_IO_RATE_WARNING							= 0x000f;
    public static final int FSA_EXE_SCSI_NEW_DEVICE_FOUND                            = 0x0010;

    /* Container Group event subcodes */

    public static final int FSA_EXE_CT_UNKNOWN_SUBTYPE                              = 0x0000;
	public static final int FSA_EXE_CT_GENERIC										= 0x0001;
    public static final int FSA_EXE_CT_SCRUB_MEDIUM_ERROR                           = 0x0002;
    public static final int FSA_EXE_CT_PPI_UPDATE                                   = 0x0003;
    public static final int FSA_EXE_CT_REPLACED_HOTSPARE                            = 0x0004;
	public static final int FSA_EXE_CT_METADATA_ERROR								= 0x0005;

    /* Cluster Group event subcodes */

    public static final int FSA_EXE_CL_UNKNOWN_SUBTYPE                              = 0x0000;
	public static final int FSA_EXE_CL_GENERIC										= 0x0001;

    /* Enclosure Group event subcodes */

    public static final int FSA_EXE_ENC_UNKNOWN_SUBTYPE                             = 0x0000;
	public static final int FSA_EXE_ENC_GENERIC										= 0x0001;

    /* Generic Group event subcodes */

    public static final int FSA_EXE_GENERIC_UNKNOWN_SUBTYPE                         = 0x0000;
	public static final int FSA_EXE_GENERIC											= 0x0001;

	// FSA_BBR_POSSIBLE_TO_RECOVER
	public static final int FSA_EXE_SCSI_BBR_NOT_POSSIBLE							= 0x0001;
	/**
	 * Compared against bbrPossibleCode; the recovery stage codes reuse the values 1 to 3 but are
	 * read from bbrEvtCode, so the two sets never clash.
	 */
	public static final int FSA_EXE_SCSI_BBR_POSSIBLE								= 0x0002;
	public static final int FSA_EXE_SCSI_BBR_UNKNOWN								= 0x0003;

	// FSA_BBR_EVENT
	public static final int FSA_EXE_SCSI_BBR_STARTING								= 0x0001;
	public static final int FSA_EXE_SCSI_BBR_COMPLETING								= 0x0002;
	public static final int FSA_EXE_SCSI_BBR_CONFLICTING_ACTIONS					= 0x0003;

	// FSA_HOTSPARE_STATUS
	public static final int FSA_EXE_UNKNOWN_EVENT									= 0x0000;
	/**
	 * Compared against replaceEventCode in both getDescription and getSeverity, which give 0 and
	 * unlisted values the unknown-outcome message and severity 1.
	 */
	public static final int FSA_EXE_REPLACE_SUCCESS									= 0x0001;
	public static final int FSA_EXE_REPLACE_TOO_SMALL								= 0x0002;
	public static final int FSA_EXE_REPLACE_DEDICATED_NON_EXIST						= 0x0003;

	// FSA_METADATA_ERROR_TYPES
	public static final int FSA_EXE_METADATA_UNKNOWN_EVENT							= 0x0000;
	public static final int FSA_EXE_METADATA_READ_ERROR								= 0x0001;
	public static final int FSA_EXE_METADATA_CRC_FAILURE							= 0x0002;
}
