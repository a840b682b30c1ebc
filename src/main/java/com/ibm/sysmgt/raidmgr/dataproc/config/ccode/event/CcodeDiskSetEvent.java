package com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event;

import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeEventParser;

import org.xml.sax.Attributes;

/**
 * This is an FSA event that is sent when information changes for a particular
 * <CODE>DiskSet</CODE>.
 *
 */
public class CcodeDiskSetEvent extends CcodeEvent
{
	/** Diskset create */
	public static final int FSA_DSE_CREATE = 0x0001;

	/** Diskset delete */
	public static final int FSA_DSE_DELETE = 0x0002;

	/** Diskset online */
	public static final int FSA_DSE_ONLINE = 0x0003;

	/** Diskset offline */
	public static final int FSA_DSE_OFFLINE = 0x0004;

	/** Diskset device change */
	public static final int FSA_DSE_DEVICE_CHANGE = 0x0005;

	/** If the ownership located in local, there is a local ownership change */
	public static final int FSA_DSE_OS_MANAGED_CHANGE = 0x0006;

	/** Diskset spare change */
	public static final int FSA_DSE_SPARE_CHANGE = 0x0007;

	/** Diskset label change */
	public static final int FSA_DSE_LABEL_CHANGE = 0x0008;

	/** Diskset relinquish ownership */
	public static final int FSA_DSE_REL_OWNERSHIP = 0x0009;

	/** Diskset ownership */
	public static final int FSA_DSE_TAKE_OWNERSHIP = 0x000A;

	/** Diskset forced ownership */
	public static final int FSA_DSE_FORCE_OWNERSHIP = 0x000B;

	/**
	* Diskset rescan, and is only sent if no ownership is changed, because
	* there is an ownership change that indicates a rescan has been done
	* due to ownership changes.
	*/
	public static final int FSA_DSE_RESCAN = 0x000C;

	/**
	* Indicates the beginning of a number of changes to any given diskset,
	* including status changes,	device changes, diskset label changes, or
	* changes in the unassigned disk drive tree for a particular channel.
	* This ensures that only one rescan is done once all related changes
	* have been completed.
	*/
	public static final int FSA_DSE_CHANGE_START = 0x000D;

	/**
	* Indicates the end of a number of changes to any given diskset,
	* including status changes,	device changes, diskset label changes, or
	* changes in the unassigned disk drive tree for a particular channel.
	* This ensures that only one rescan is done once all related changes
	* have been completed.
	*/
	public static final int FSA_DSE_CHANGE_FINISH = 0x000E;

	/** Events indicating that this diskset has been lost */
	public static final int FSA_DSE_LOST = 0x000F;

	/** Unknown diskset event */
	public static final int FSA_DSE_UNKNOWN_EVENT = 0x0064;

	/** The diskset event code */
	public int diskSetEventCode;

	/** The handle value associated with this disk set (from ccode?) */
	public long handle;

	/** The creator ID associated with this disk set */
    public long creatorID;

	/**
	* Creates the event from the given XML attributes.
	*/
	public CcodeDiskSetEvent(Attributes attributes)
    {
        // Same pattern as the other events: every field is filled from XML attributes in parse.
        parse(attributes);
    }

    void parse(Attributes attributes)
    {
        // Base attributes first, so eventCode is set before the default branch of getDescription
        // can use it.
        super.parse(attributes);
        diskSetEventCode = CcodeEventParser.parseInt(attributes.getValue("diskSetEventCode"));
        // handle and creatorID go through parseLong, so values above the int range are kept.
        handle = CcodeEventParser.parseLong(attributes.getValue("handle"));
        creatorID = CcodeEventParser.parseLong(attributes.getValue("creatorID"));
    }

	/**
	* Retrieves a description for this event.
	* @return the string that describes this event
	*/
	public String getDescription()
    {
        Object[] inserts = new Object[] { getAdapterDisplayID() };
        // Every known code gets the same insert, the adapter display ID; handle and creatorID
        // never appear in the text.
        switch (diskSetEventCode)
        {
             case FSA_DSE_CREATE:
                 return makeNLSString("fsaDseCreate",inserts);
            case FSA_DSE_DELETE:
                return makeNLSString("fsaDseDelete", inserts);
            case FSA_DSE_ONLINE:
                return makeNLSString("fsaDseOnline", inserts);
            case FSA_DSE_OFFLINE:
                return makeNLSString("fsaDseOffline", inserts);
            case FSA_DSE_DEVICE_CHANGE:
                return makeNLSString("fsaDseDeviceChange", inserts);
            case FSA_DSE_OS_MANAGED_CHANGE:
                return makeNLSString("fsaDseOSManagedChanged", inserts);
            case FSA_DSE_SPARE_CHANGE:
                return makeNLSString("fsaDseSpareChange", inserts);
            case FSA_DSE_LABEL_CHANGE:
                return makeNLSString("fsaDseLabelChange", inserts);
            case FSA_DSE_REL_OWNERSHIP:
                return makeNLSString("fsaDseRelOwnership", inserts);
            case FSA_DSE_TAKE_OWNERSHIP:
                return makeNLSString("fsaDseTakeOwnership", inserts);
            case FSA_DSE_FORCE_OWNERSHIP:
                // The key strings here must match the message resource spelling exactly, including
                // "fsaDseForceOwnershiop" and "fsaDseUnkownEvent" below, or the lookup changes.
                return makeNLSString("fsaDseForceOwnershiop", inserts);
            case FSA_DSE_RESCAN:
                return makeNLSString("fsaDseRescan", inserts);
            case FSA_DSE_CHANGE_START:
                return makeNLSString("fsaDseChangeStart", inserts);
            case FSA_DSE_CHANGE_FINISH:
                return makeNLSString("fsaDseChangeFinish", inserts);
            case FSA_DSE_LOST:
                return makeNLSString("fsaDseLost", inserts);
            // 0x64 is a code the firmware itself sends and has its own message, apart from codes
            // this switch does not know.
            case FSA_DSE_UNKNOWN_EVENT:
                return makeNLSString("fsaDseUnkownEvent", inserts);
            default:
               // Codes outside the list fall back to the generic text with the inherited eventCode
               // in hex, e.g. 100 gives "64".
               return makeNLSString("fsaUnknownEvent", new Object[] { Integer.toString(eventCode,16) });
        }
	}
}
