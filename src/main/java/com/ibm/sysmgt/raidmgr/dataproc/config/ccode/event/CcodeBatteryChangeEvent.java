package com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event;

import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeEventParser;

import org.xml.sax.Attributes;

/**
 * This is an event relating to the Raid controller batteries.
 *
 */
public class CcodeBatteryChangeEvent extends CcodeEvent
{
    public static final int FSA_BATTERY_DEAD = 0x0001;

    public static final int FSA_BATTERY_LOW_IMPROVE = 0x0002;

    public static final int FSA_BATTERY_LOW_DEGRADING = 0x0003;

    public static final int FSA_BATTERY_GOOD = 0x0004;

    /**
     * This is the old firmware event that most closely equates to a
     * "BATTERY IN RECONDITION" state
     */
    public static final int FSA_BATTERY_RECONDITION = 0x0005;

    /**
     * This is the old firmware event that most closely equates to a
     * "NONE CAN NOW RECOND" state
     */
    public static final int FSA_BATTERY_DEAD_DONE_RECOND = 0x0006;

    /**
     * This is the old firmware event that most closely equates to a
     * "BATTERY LOW END RECON" state
     */
    public static final int FSA_BATTERY_LOW_DONE_RECOND = 0x0007;

    /**
     * This is the old firmware event that most closely equates to a
     * "BATTERY END RECON" state
     */
    public static final int FSA_BATTERY_GOOD_DONE_RECOND = 0x0008;

    /** Battery event code */
    public int batteryEventCode;

    /** Prior State */
    public int priorState;

    /** Current State */
    public int currentState;


	/**
	* Creates the event from the given XML attributes.
	*/
	public CcodeBatteryChangeEvent(Attributes attributes)
    {
        // All fields come from parse, which first lets CcodeEvent read the shared attributes.
        parse(attributes);
    }

    void parse(Attributes attributes)
    {
        // The base parse must run first; the default branch of getDescription reads the inherited
        // eventCode it sets.
        super.parse(attributes);
        batteryEventCode = CcodeEventParser.parseInt(attributes.getValue("batteryEventCode"));
        priorState = CcodeEventParser.parseInt(attributes.getValue("priorState"));
        currentState = CcodeEventParser.parseInt(attributes.getValue("currentState"));
    }

	/**
	* Retrieves a description for this event.
	* @return the string that describes this event
	*/
	public String getDescription()
    {
        Object[] inserts = new Object[] { getAdapterDisplayID() };

        // Choice is by batteryEventCode; priorState and currentState are parsed but take no part
        // in the text.
        switch (batteryEventCode)
        {
             case FSA_BATTERY_DEAD:
                 return makeNLSString("fsaBatteryDead",inserts);
            case FSA_BATTERY_LOW_IMPROVE:
                return makeNLSString("fsaBatteryLowImprove", inserts);
            case FSA_BATTERY_LOW_DEGRADING:
                return makeNLSString("fsaBatteryLowDegrading", inserts);
            case FSA_BATTERY_GOOD:
                return makeNLSString("fsaBatteryGood", inserts);
            case FSA_BATTERY_RECONDITION:
                return makeNLSString("fsaBatteryRecondition", inserts);
            case FSA_BATTERY_DEAD_DONE_RECOND:
                return makeNLSString("fsaBatteryDeadDoneRecond", inserts);
            case FSA_BATTERY_LOW_DONE_RECOND:
                return makeNLSString("fsaBatteryLowDoneRecond", inserts);
            case FSA_BATTERY_GOOD_DONE_RECOND:
                return makeNLSString("fsaBatteryGoodDoneRecond", inserts);
            default:
               // An unknown battery code prints the inherited eventCode in hex, not
               // batteryEventCode; for example eventCode 26 shows as "1a".
               return makeNLSString("fsaUnknownEvent", new Object[] { Integer.toString(eventCode,16) });
        }

	}

}
