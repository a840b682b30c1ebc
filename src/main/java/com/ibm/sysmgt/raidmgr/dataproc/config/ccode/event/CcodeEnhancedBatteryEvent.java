/*
 * Turns the XML attributes of an enhanced battery event into public fields and maps them to a
 * message, a severity and a reportable flag. The constructor calls parse, which runs the base
 * class parse before reading this event's own attributes through CcodeEventParser. getDescription,
 * getSeverity and isReportable test eventBits and then statusBits in the same order of branches,
 * and the first branch that matches decides the result. A change to that order must therefore be
 * made in all three methods, or the message, severity and reporting choice will disagree for the
 * same event.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event;

import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeEventParser;

import org.xml.sax.Attributes;

/**
 * This is an event relating to the Raid controller batteries.
 * This version has many more fields.
 *
 */
public class CcodeEnhancedBatteryEvent extends CcodeEvent
{
    /** base battery event */
    public static final int FSA_BATTERY_STATUS_EVENT = 0x0001;

    /** As it pertains to the eventBits member */
    private static final int FSA_COE_BATTERY_AND_AIF = 0x00000001;
    /**
     * Each constant is one bit of eventBits. Of these, the branches below test only the
     * reconditioning, critical message, temperature alert and high temperature disable bits.
     */
    private static final int FSA_COE_REMAINING_CAP =    0x00000002;
    private static final int FSA_COE_FULL_CAP =         0x00000004;
    private static final int FSA_COE_DESIGN_CAP =       0x00000008;
    private static final int FSA_COE_INSTANT_CURRENT =  0x00000010;
    private static final int FSA_COE_RECONDITIONING =   0x00000020;
    private static final int FSA_COE_CRITIC_STAT_MSG =  0x00000040;
    private static final int FSA_COE_DRAM_CURR_CONST =  0x00000080;
    private static final int FSA_COE_TAB_STAT_CTL =     0x00000100;
    private static final int FSA_COE_ROMB_STAT_CTL =    0x00000200;
    private static final int FSA_COE_BSS_COLD_START =   0x00000400;
    private static final int FSA_COE_TEMP_DEGREES_K =   0x00000800;
    private static final int FSA_COE_TEMP_ALERT =       0x00001000;
    /**
     * This alias has the same value as FSA_COE_TEMP_ALERT, so a test on either name checks the
     * same bit.
     */
    private static final int FSA_COE_TEMP_ALERT_45C =   FSA_COE_TEMP_ALERT;
    private static final int FSA_COE_TEMP_HIGH_DISABLE= 0x00002000;
    private static final int FSA_COE_MAX_TEMPERATURE =  0x00004000;
    private static final int FSA_COE_VOLTAGE =          0x00008000;
    private static final int FSA_COE_GAS_GAUGE_PWR_ON = 0x00010000;
    private static final int FSA_COE_RECON_DATES_SET =  0x80000000;


    /** As it pertains to the statusBits member */
    private static final int FSA_EBS_STAT_BATTERY_EXISTS =      0x00000001;
    /**
     * Each constant is one bit of statusBits, which tells the current battery state once eventBits
     * has said which piece of information changed.
     */
    private static final int FSA_EBS_STAT_NOT_LOW_AVAIL =       0x00000002;
    private static final int FSA_EBS_STAT_CHARGING =            0x00000004;
    private static final int FSA_EBS_STAT_BATT_SYS_OK =         0x00000008;
    private static final int FSA_EBS_STAT_RECONDITIONING =      0x00000010;
    private static final int FSA_EBS_STAT_TEMP_OVER_45C =       0x00000020;
    /**
     * This alias has the same value as FSA_EBS_STAT_TEMP_OVER_45C.
     */
    private static final int FSA_EBS_STAT_TEMP_RANGE_WARN =     FSA_EBS_STAT_TEMP_OVER_45C;
    private static final int FSA_EBS_STAT_TEMP_HIGH_DISABLE =   0x00000040;

    /** enhanced battery event code */
    public int enhancedBatteryEventCode;

    /**
     * One or more bit mask describing the capabilities of this
     * adapter's battery
     */
    public long capabilitiesBits;

    /**
     * one or more bits representing which
     * piece of information was affected in this event
     */
    public long eventBits;

    /**
     * one or more bits representing the current
     * state of the battery module
     */
    public long statusBits;

    /** current temperature */
    public int  temperature;

    /** discharge current */
    public int  current;

    /** design capacity */
    public int  designCapacity;

    /** max discharge capacity */
    public int  fullCapacity;

    /** current capacity */
    public int  remainingCapacity;

    /** constant current drawn in by controller */
    public int  dramCurrentDraw;

    /** critical status fifo */
    public String criticalStatusFifo;

    /** next reconditioning date */
    public int nextReconDate;

    /** last reconditioning date */
    public int lastReconDate;

    /** bit mask of TAB chip status */
    public int  tabStatusRegisterBits;

    /** bit mask of TAB chip control */
    public int  tabControlRegisterBits;

    /** bit mask of ROMB chip status */
    public int  rombStatusRegisterBits;

    /** bit mask of ROMB chip control */
    public int  rombControlRegisterBits;

    /** historical max temperature (deg c) */
    public int  max_temperature;

    /** battery voltage */
    public int  voltage;

    /** duration since battery sub system powered on */
    public int batSubSysColdStartedDays;
    /**
     * Each part of the cold-start duration is read from its own attribute, so each part is a
     * separate number rather than one total.
     */
    public int batSubSysColdStartedHours;
    public int batSubSysColdStartedMinutes;
    public int batSubSysColdStartedSeconds;

    /** duration since battery gas gauge powered on */
    public int gasGaugePowerOnDays;
    /**
     * As with the cold-start duration, each part of the gas gauge power-on time is read from its
     * own attribute.
     */
    public int gasGaugePowerOnHours;
    public int gasGaugePowerOnMinutes;
    public int gasGaugePowerOnSeconds;

	/**
	* Creates the event from the given XML attributes.
	*/
	public CcodeEnhancedBatteryEvent(Attributes attributes)
    {
        // All fields are filled here, so an event can be asked for its description as soon as it
        // is constructed.
        parse(attributes);
    }

    void parse(Attributes attributes)
    {
        // The base class reads its attributes first, before this class reads the battery fields.
        super.parse(attributes);
        enhancedBatteryEventCode = CcodeEventParser.parseInt(attributes.getValue("enhancedBatteryEventCode"));

        // The three bit masks are held in long fields, so the masks below are tested with long
        // arithmetic.
        capabilitiesBits = CcodeEventParser.parseLong(attributes.getValue("capabilitiesBits"));
        eventBits = CcodeEventParser.parseLong(attributes.getValue("eventBits"));
        statusBits = CcodeEventParser.parseLong(attributes.getValue("statusBits"));
        temperature = CcodeEventParser.parseInt(attributes.getValue("temperature"));
        current = CcodeEventParser.parseInt(attributes.getValue("current"));
        designCapacity = CcodeEventParser.parseInt(attributes.getValue("designCapacity"));
        fullCapacity = CcodeEventParser.parseInt(attributes.getValue("fullCapacity"));
        remainingCapacity = CcodeEventParser.parseInt(attributes.getValue("remainingCapacity"));
        dramCurrentDraw = CcodeEventParser.parseInt(attributes.getValue("dramCurrentDraw"));

        // This value is stored as the raw attribute string, without parsing. SAX getValue returns
        // null when the attribute is absent.
        criticalStatusFifo = attributes.getValue("criticalStatusFifo");

        nextReconDate = CcodeEventParser.parseInt(attributes.getValue("nextReconDate"));
        lastReconDate= CcodeEventParser.parseInt(attributes.getValue("lastReconDate"));
        tabStatusRegisterBits = CcodeEventParser.parseInt(attributes.getValue("tabStatusRegisterBits"));
        tabControlRegisterBits = CcodeEventParser.parseInt(attributes.getValue("tabControlRegisterBits"));
        rombStatusRegisterBits = CcodeEventParser.parseInt(attributes.getValue("rombStatusRegisterBits"));
        rombControlRegisterBits = CcodeEventParser.parseInt(attributes.getValue("rombControlRegisterBits"));
        max_temperature = CcodeEventParser.parseInt(attributes.getValue("max_temperature"));
        voltage = CcodeEventParser.parseInt(attributes.getValue("voltage"));

        batSubSysColdStartedDays = CcodeEventParser.parseInt(attributes.getValue("batSubSysColdStartedDays"));
        batSubSysColdStartedHours = CcodeEventParser.parseInt(attributes.getValue("batSubSysColdStartedHours"));
        batSubSysColdStartedMinutes = CcodeEventParser.parseInt(attributes.getValue("batSubSysColdStartedMinutes"));
        batSubSysColdStartedSeconds = CcodeEventParser.parseInt(attributes.getValue("batSubSysColdStartedSeconds"));

        gasGaugePowerOnDays = CcodeEventParser.parseInt(attributes.getValue("gasGaugePowerOnDays"));
        gasGaugePowerOnHours = CcodeEventParser.parseInt(attributes.getValue("gasGaugePowerOnHours"));
        gasGaugePowerOnMinutes = CcodeEventParser.parseInt(attributes.getValue("gasGaugePowerOnMinutes"));
        gasGaugePowerOnSeconds = CcodeEventParser.parseInt(attributes.getValue("gasGaugePowerOnSeconds"));

    }

	/**
	 * The branches are tried in priority order. For example, with eventBits 0x60 (reconditioning
	 * plus critical) and statusBits 0x10, the reconditioning message wins. With statusBits 0x00
	 * the first test fails, and the critical message is chosen instead.
	 */
	public String getDescription()
    {
        // the status bytes, lowest first, as inserts for the critical message
        Object[] adpt = new Object[] { getAdapterDisplayID() };
        // The inserts are the adapter ID followed by the four low bytes of statusBits, lowest
        // first. For example, statusBits 0x0000010F gives the inserts 15, 1, 0, 0.
        Object[] battCodes = new Object[] { getAdapterDisplayID(),
                            new Long(statusBits & 0xFFL),
                            new Long((statusBits & 0xFF00L) >>8),
                            new Long((statusBits & 0xFF0000L) >>16),
                            new Long((statusBits & 0xFF000000L) >>24) };

        // Reconditioning is reported only when the event bit says reconditioning changed and the
        // status bit says it is now in progress. An event that marks the end of reconditioning
        // falls through to the later tests.
        if (((eventBits & FSA_COE_RECONDITIONING) != 0)
          &&((statusBits & FSA_EBS_STAT_RECONDITIONING) != 0) )
        {
            return CcodeEvent.nls("fsaEnhancedBatteryReconditioning", adpt);
        }
        else if ((eventBits & FSA_COE_CRITIC_STAT_MSG) != 0)
        {
            // Only this message gets the status bytes as inserts. The other messages get just the
            // adapter ID, or no inserts at all.
            return CcodeEvent.nls("fsaEnhancedBatteryCritical", battCodes);
        }
        else if ((eventBits & FSA_COE_TEMP_ALERT) != 0)
        {
            // The status bit 0x20 chooses between the hot message and the back-to-normal message
            // for the same temperature alert event.
            if ((statusBits & FSA_EBS_STAT_TEMP_OVER_45C) != 0)
            {
                return CcodeEvent.nls("fsaEnhancedBatteryHot", adpt);
            }
            else
            {
                return CcodeEvent.nls("fsaEnhancedBatteryNormal", adpt);
            }
        }
        else if ((eventBits & FSA_COE_TEMP_HIGH_DISABLE) != 0)
        {
            // The status bit 0x40 chooses between the disabled message and the functional message.
            if ((statusBits & FSA_EBS_STAT_TEMP_HIGH_DISABLE) != 0)
            {
                return CcodeEvent.nls("fsaEnhancedBatteryHotDisabled", adpt);
            }
            else
            {
                return CcodeEvent.nls("fsaEnhancedBatteryFunctional", adpt);
            }
        }
        else
        {
            // This branch is reached when none of the four tested event bits applies, or when only
            // the reconditioning bit is set without its status bit. This message takes no inserts.
            return CcodeEvent.nls("fsaEnhancedBatteryEvent");
        }
	}

    /**
     * This method follows the same branches as getDescription. It returns 2 for the critical, hot
     * and hot-disabled cases, and 1 for every other case, including the generic fallback.
     */
    public int getSeverity()
    {
        // simply map the getDescription() cases, which are unique
        if (((eventBits & FSA_COE_RECONDITIONING) != 0)
          && ((statusBits & FSA_EBS_STAT_RECONDITIONING) != 0) )
        {
            return 1;
        }
        else if ((eventBits & FSA_COE_CRITIC_STAT_MSG) != 0)
        {
            return 2;
        }
        else if ((eventBits & FSA_COE_TEMP_ALERT) != 0)
        {
            if ((statusBits & FSA_EBS_STAT_TEMP_OVER_45C) != 0)
            {
                return 2;
            }
            else
            {
                return 1;
            }
        }
        else if ((eventBits & FSA_COE_TEMP_HIGH_DISABLE) != 0)
        {
            if ((statusBits & FSA_EBS_STAT_TEMP_HIGH_DISABLE) != 0)
            {
                return 2;
            }
            else
            {
                return 1;
            }
        }
        else
        {
            return 1;
        }
    }

    /**
     * Indicates whether this event should be reported either to the user
     * or to the log file.
     */
    public boolean isReportable()
    {
        // The result is false only in the fallback case, which is the one where getDescription
        // gives the generic battery message. Every specific message is reported.
        if (((eventBits & FSA_COE_RECONDITIONING) != 0)
          && ((statusBits & FSA_EBS_STAT_RECONDITIONING) != 0) )
        {
            return true;
        }
        else if ((eventBits & FSA_COE_CRITIC_STAT_MSG) != 0)
        {
            return true;
        }
        else if ((eventBits & FSA_COE_TEMP_ALERT) != 0)
        {
            // Both outcomes of the status test return true, so any temperature alert is reportable
            // whatever its status bit.
            if ((statusBits & FSA_EBS_STAT_TEMP_OVER_45C) != 0)
            {
                return true;
            }
            else
            {
                return true;
            }
        }
        else if ((eventBits & FSA_COE_TEMP_HIGH_DISABLE) != 0)
        {
            // As with the temperature alert, a high temperature disable event is reportable
            // whether the status bit is set or clear.
            if ((statusBits & FSA_EBS_STAT_TEMP_HIGH_DISABLE) != 0)
            {
                return true;
            }
            else
            {
                return true;
            }
        }
        else
        {
            return false;
        }
    }

}
