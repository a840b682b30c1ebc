/*
 * Carries one adapter event and turns it into a tab-separated line for an event viewer.
 * getSeverity classifies the event solely by its qualifier, compared against the SET_ constants.
 * toString builds the line from the current time, a localized severity label, the host name and
 * the description. The KEY_ and CODE_ constants are published for callers, and nothing in this
 * class reads them. Their values repeat across groups (1 is both KEY_MGT_UPDATE and
 * CODE_VERIFY_ABORTED), so a bare number has to be read against the group it came from.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.text.DateFormat;
import java.util.Date;

public class IrocEvent
{
    // Event Type defns for iroc event messages
    public static final int SET_RECOVERED_ERROR         = 0;
    /**
     * Qualifier values tested by getSeverity; SET_INFORMATION_EVENT is the only one that falls
     * through to the informational default.
     */
    public static final int SET_HARD_ERROR              = 1;
    public static final int SET_NONFATAL_DISK_FAIL      = 2;
    public static final int SET_FATAL_DISK_FAIL         = 3;
    public static final int SET_FATAL_BLK_FAILURE       = 4;
    public static final int SET_NONFATAL_BLK_FAILURE    = 5;
    public static final int SET_FATAL_ARRAY_FAIL        = 6;
    public static final int SET_INFORMATION_EVENT       = 7;
    public static final int SET_ERROR_LOG               = 8;
    public static final int SET_NONFATAL_DISK_MISSING   = 9;
    public static final int SET_USER_FAILED_DISK        = 10;


    // Event Key defns for iroc event messages
    public static final int KEY_MGT_UPDATE      = 1;
    public static final int KEY_SPARE_MGT       = 2;
    public static final int KEY_DEVICE_EVENT    = 3;
    public static final int KEY_INVALID_IOCTL   = 4;
    public static final int KEY_DEVICE_MGT      = 5;
    public static final int KEY_ARRAY_EVENT     = 6;
    public static final int KEY_CODE_MGT        = 7;
    public static final int KEY_BATTERY_MGT     = 8;
    public static final int KEY_SPARE_EVENT     = 9;
    public static final int KEY_CACHE_MGT_UPDATE= 10;
    public static final int KEY_CONFIG_EVENT	= 11;
    public static final int KEY_HOST_ERROR		= 128;

    //Event code defns for iroc-specific event messages
    public static final int CODE_VERIFY_ABORTED         = 1;
    /**
     * Codes are grouped by meaning, not sorted: 64 and 65 sit among 1 to 17, and 42 to 47 and 54
     * to 63 are not defined here.
     */
    public static final int CODE_NOW_SINGLE             = 2;
    public static final int CODE_NOW_SPARE              = 3;
    public static final int CODE_FAILED_MOVE            = 4;
    public static final int CODE_SPARE_NOW_MEMBER       = 5;
    public static final int CODE_SPARE_UNFIT            = 6;
    public static final int CODE_NOW_CONFIGURED_SINGLE  = 7;
    public static final int CODE_NOW_UNCONFIGURED_SINGLE= 8;
    public static final int CODE_FAILED                 = 9;
    public static final int CODE_ACTION_AT              =10;
    public static final int CODE_ACTION_FAILED_AT       =11;
    public static final int CODE_DATA_UNDERRUN_OVERRUN  =12;
    public static final int CODE_INVALID_TARGET         =13;
    public static final int CODE_RECREATE_ABORTED       =14;
    public static final int CODE_ZERO_DEVICE_ABORTED    =15;
    public static final int CODE_INVALID_COMMAND_OPCODE =64;
    public static final int CODE_INVALID_FIELD          =65;
    public static final int CODE_RECREATE_STARTED        =16; 
    public static final int CODE_RECREATE_COMPLETED      =17; 
    public static final int CODE_RECREATE_FAILED         =18; 
    public static final int CODE_VERIFY_STARTED          =19; 
    public static final int CODE_VERIFY_COMPLETED        =20; 
    public static final int CODE_VERIFY_FAILED           =21; 
    public static final int CODE_VERIFY_FAILED_AT        =22; 
    public static final int CODE_VERIFY_FIXED_AT         =23; 
    public static final int CODE_VERIFYFIX_FAILED_AT     =24; 
    public static final int CODE_ZERO_DEVICE_STARTED     =25; 
    public static final int CODE_ZERO_DEVICE_COMPLETED   =26; 
    public static final int CODE_ZERO_DEVICE_FAILED      =27; 
    public static final int CODE_FORMAT_STARTED          =28; 
    public static final int CODE_FORMAT_COMPLETED        =29; 
    public static final int CODE_FORMAT_FAILED           =30; 
    public static final int CODE_WRITE_COMPLETED         =31;
    public static final int CODE_MOVED_MEMBER            =37;
    public static final int CODE_DEVICE_ADDED            =38;
    public static final int CODE_DEVICE_REMOVED          =39;
    public static final int CODE_RESCAN_COMPLETED        =40;
    public static final int CODE_REACTIVATE_FAILED       =41;
    public static final int CODE_REACTIVATE_STARTED         =48;
    public static final int CODE_REACTIVATE_COMPLETED       =49;
    public static final int CODE_CACHE_ALLOCATION_FAILED    =50;
    public static final int CODE_CACHE_FLUSH_FAILED         =51;
    public static final int CODE_CACHE_FLUSH_STARTED        =52;
    public static final int CODE_CACHE_FLUSH_COMPLETED      =53;

    // Additional state, upgrade and array codes
    public static final int CODE_STATE_DIRTY            =32; 
    public static final int CODE_UPGRADE_FAILED         =33; 
    /**
     * The only CODE_ constant with the value 0.
     */
    public static final int CODE_UPGRADE_SUCCESS        = 0; 
    public static final int CODE_REVERT_FAILED          =34; 
    public static final int CODE_REVERT_SUCCESS         =35; 
    public static final int CODE_OUT_OF_RESOURCES       =36; 
    public static final int CODE_PFA_EVENT             = 93;
    public static final int CODE_ARRAY_NEEDS_INITIALIZE = 81;
    public static final int CODE_ARRAY_NEEDS_VERIFY     = 82;
    public static final int CODE_ARRAY_NEEDS_REBUILD    = 83;
    public static final int CODE_BACKGROUND_OPS_ABORTED = 84;
    public static final int CODE_ARRAY_NEEDS_VERIFY_WITH_AUTOFIX   = 85;
    public static final int CODE_STATE_DIRTY_NO_VERIFY             = 86;
    public static final int CODE_ARRAY_NEEDS_VERIFY_WITH_AUTOFIX_NO_NOTIFICATION = 87;
    public static final int CODE_ARRAY_NEEDS_VERIFY_NO_NOTIFICATION= 88;


    // Additional device, battery and adapter codes
    public static final int CODE_BAD_BLK_REPAIRED         =128;
    public static final int CODE_BAD_BLK_FAILED           =129;
    public static final int CODE_DEVICE_FAILED            =130;
    public static final int CODE_DEVICE_CFG_FAILED        =131;
    public static final int CODE_DEVICE_IN_RECOVERY       =132;
    public static final int CODE_BATTERY_FAILED           =133;
    public static final int CODE_WRITE_CACHE_DISABLED     =134;
    public static final int CODE_PAUSE_UNPAUSE_COMPLETED  =135;
    public static final int CODE_MEDIUM_ERROR             =136;
    public static final int CODE_HSR_RECREATE_STARTED     =137;
    public static final int CODE_DEVICE_DUAL_PORTED       =144;
    public static final int CODE_DEVICE_CABLE_LOOPBACK    =145;
    public static final int CODE_ADAPTER_INITIALIZATION_FAILED =146;

    /**
     * Set once in the constructor; there are no setters, so an event's values stay fixed after
     * creation.
     */
    private int qualifier;
    private int status;
    private int senseKey;
    private int senseCode;
    /**
     * Kept as a long; only getSequence returns it, and nothing here orders events by it.
     */
    private long sequence;
    private String ldPath;
    private String description;
    
    public IrocEvent(int qualifierIN, int statusIN,
    				 int senseKeyIN, int senseCodeIN,
    				 long sequenceIN, String ldPathIN,
    				 String descriptionIN)
	{
		// No validation: any qualifier, including values outside 0 to 10, is stored and later maps
		// to severity 1.
		this.qualifier=qualifierIN;
		this.status=statusIN;
		this.senseKey=senseKeyIN;
		this.senseCode=senseCodeIN;
		this.sequence=sequenceIN;
		this.ldPath=ldPathIN;
		this.description=descriptionIN;
	}

    /**
     * The getters return the stored fields unchanged; String fields come back as the same
     * references that were passed in.
     */
    public long getSequence()
    {
        return(sequence);
    }

    public int getQualifier()
    {
        return(qualifier);
    }
    
    public int getStatus()
    {
        return(status);
    }
    
    public int getSenseKey()
    {
        return(senseKey);
    }
    
    public int getSenseCode()
    {
        return(senseCode);
    }
    
    public String getLDPath()
    {
        return(ldPath);
    }
    
    public String getDescription()
    {
        return(description);
    }
    
    // Severity: 1 = informational, 2 = non-fatal error, 4 = fatal error
    public int getSeverity()
    {
        // Example: qualifier 6 (SET_FATAL_ARRAY_FAIL) returns 4, qualifier 5 returns 2, and
        // qualifier 7 or an unknown value such as 42 returns 1.
        switch(getQualifier())
        {
            case SET_RECOVERED_ERROR:
            case SET_NONFATAL_DISK_FAIL:
            case SET_NONFATAL_BLK_FAILURE:
            case SET_ERROR_LOG:
            case SET_NONFATAL_DISK_MISSING:
                // Recovered errors, error-log entries and missing disks count as non-fatal,
                // alongside the NONFATAL qualifiers.
                return(2);
                
            case SET_HARD_ERROR: 
            case SET_FATAL_DISK_FAIL: 
            case SET_FATAL_BLK_FAILURE:
            case SET_FATAL_ARRAY_FAIL: 
            case SET_USER_FAILED_DISK:
                // A disk failed by the user is treated as fatal, like a hard error.
                return(4);

            default:
                return(1);   
        }
    }
    
    public String toString()
    {
        // The timestamp is the moment toString runs, not the moment the event occurred, since the
        // event stores no time; two calls on the same event can give different dates.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
        StringBuffer eventStringBuf = new StringBuffer(df.format(new Date()));
        eventStringBuf.append("\t");
            
        String severityString;
        // getSeverity returns only 1, 2 or 4, and each of those picks its own resource key;
        // severity 2 is shown with the critical label.
        switch(getSeverity())
        {
        case 1:
            severityString = JCRMUtil.getNLSString("eventViewerInformation");
            break;
        
        case 2:
            severityString = JCRMUtil.getNLSString("eventViewerCritical");
            break;

        case 4:
            severityString = JCRMUtil.getNLSString("eventViewerFatal");
            break;
        
        default:
            severityString = JCRMUtil.getNLSString("eventViewerUnknown");
        }
        
        eventStringBuf.append(severityString);
        // Fixed padding follows the label, then tabs separate the host name and the description,
        // giving date, label, host and description as four tab-delimited fields.
        eventStringBuf.append("                  ");
        eventStringBuf.append("\t");
        eventStringBuf.append(JCRMUtil.getHostName());
        eventStringBuf.append("\t");
        // StringBuffer appends a null description as the text "null".
        eventStringBuf.append(getDescription());
        
        return eventStringBuf.toString();
    }
}
