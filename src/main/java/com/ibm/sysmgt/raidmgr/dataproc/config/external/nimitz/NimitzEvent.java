package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.text.DateFormat;
import java.util.Date;

public class NimitzEvent
{
   //Nimitz Event Level Types
   public static final int EVENT_LEVEL_NONE = 1;
   public static final int EVENT_LEVEL_INFORMATION = 2;
   public static final int EVENT_LEVEL_WARNING = 3;
   public static final int EVENT_LEVEL_ERROR = 4;
   public static final int EVENT_LEVEL_SERIOUS = 5;
   public static final int EVENT_LEVEL_FATAL = 6;

   private int eventID;
   private int eventType;
   private String eventString;
   private Date date;
   
   //Event IDs
   public static final int EVENT_LOG_CLEARED = 0x00010012;
   public static final int SNAPSHOT_CREATE_NO_PARENT_FAILED =    0x00250003;
   public static final int SNAPSHOT_CREATE_NO_PARENT_TARGET_FAILED =    0x00260003;
   public static final int SNAPSHOT_CREATE_NO_TARGET_FAILED =    0x00270003;
   public static final int SNAPSHOT_CREATE_SUCCESS =             0x00280003;
   public static final int SNAPSHOT_CREATE_FAILED =              0x00290003;
   public static final int SNAPSHOT_DESTROYED =                  0x00310003;
   public static final int ROLLBACK_FAILED_NO_SNAPSHOT =         0x00340003;
   public static final int ROLLBACK_FAILED_NO_PARENT =           0x00350003;
   public static final int ROLLBACK_FAILED_NOT_SNAPSHOT_VOLUME = 0x00360003;
   public static final int ROLLBACK_FAILED_FLUSH =               0x00370003;
   public static final int ROLLBACK_STARTED =                    0x00380003;
   public static final int SNAPSHOT_CREATE_FAILED_SIZE_INVALID = 0x005E0003;
   public static final int SNAPSHOT_CREATE_FAILED_TABLE_SIZE_INVALID = 0x006C0003;
   public static final int SNAPSHOT_CREATE_SNAP_INVALID =        0x00800003;
   public static final int ROLLBACK_FAILED_REMOTE_FACET =        0x00860003;
   public static final int ROLLBACK_FAILED_INVALID_SNAP =        0x00870003;
   public static final int ROLLBACK_FAILED_ALREADY_ROLLING_BACK = 0x00880003;
   public static final int ROLLBACK_COMPLETE =                   0x00890003;
   public static final int ROLLBACK_FAILED_REMOTE_MIRROR =       0x008a0003;

   /**
    * Constructor takes four arguments and builds a NimitzEvent Object
    * which represents the adapter event.
    *
    * @param eventIDIN originator specific tag identifying this event
    *        uniquely
    *
    * @param eventTypeIN one of the EVENT_LEVEL_* constants
    *
    * @param eventStringIN the full text string for use in the GUI.
    *
    * @param dateIN the date for use when comparing or reporting
    *        the time/date this event occurred.
    *
    */
   public NimitzEvent( int eventIDIN,
                 int eventTypeIN,
                 String eventStringIN,
                 Date dateIN )
   {
      eventID = eventIDIN;
      eventType = eventTypeIN;
      eventString = eventStringIN;
      date = dateIN;
   }

   /**
    * Returns the generating entity's tag identifying the
    * event
    */
   public int getEventID()
   {
      return eventID;
   }

   /**
    * Returns the relative severity of the event
    *
    */
   public int getEventType()
   {
      return eventType;
   }

   /**
    * Returns the String explaining the event. Typically, this
    * is a concise, plain text single line of text suitable
    * for GUI display.
    *
    */
   public String getEventString()
   {
      return eventString;
   }

   /**
    * Returns the Date this event was detected or logged
    *
    */
   public Date getDate()
   {
      return date;
   }

   /**
    * Builds a tab-separated line of date, severity, host name and event text. The date must not be
    * null, because the formatter needs a value.
    */
   public String toString()
   {
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
      StringBuffer eventStringBuf = new StringBuffer(df.format(date));
      eventStringBuf.append("\t");
      String severityString;
      //Convert the EventType to a JCRMEventType.
      switch(nimitzEventTypeToJCRMEventType(eventType))
      {
         case 1: // information
            severityString = JCRMUtil.getNLSString("eventViewerInformation");
            break;
         case 2: // critical
            severityString = JCRMUtil.getNLSString("eventViewerCritical");
            break;
         case 4: // fatal
            severityString = JCRMUtil.getNLSString("eventViewerFatal");
            break;
         default:
            severityString = JCRMUtil.getNLSString("eventViewerUnknown");
            break;
      }
      eventStringBuf.append(severityString);
      eventStringBuf.append("                  ");
      eventStringBuf.append("\t");
      eventStringBuf.append(JCRMUtil.getHostName());
      eventStringBuf.append("\t");
      eventStringBuf.append(eventString);
      return eventStringBuf.toString();
   }
   /**
    * Maps the six Nimitz levels onto three JCRM codes: fatal becomes 4, serious, error and warning
    * become 2, and everything else becomes 1. Unknown levels are treated as information.
    */
   public int nimitzEventTypeToJCRMEventType(int nimitzEventType)
   {
     switch (nimitzEventType)
     {
         case EVENT_LEVEL_FATAL:
             return 4;
         case EVENT_LEVEL_ERROR:
         case EVENT_LEVEL_SERIOUS:
         case EVENT_LEVEL_WARNING:
             return 2;
         case EVENT_LEVEL_INFORMATION:
         case EVENT_LEVEL_NONE:
         default:
             return 1;
     }
   }
}
