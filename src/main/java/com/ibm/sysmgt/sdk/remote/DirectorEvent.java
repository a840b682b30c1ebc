package com.ibm.sysmgt.sdk.remote;

import java.util.Date;
import java.util.Map;

/**
 * Director Server event
 */
public class DirectorEvent extends LogEntry {

    /**
     * Serialized form id; change it only when the serialized form must stop being compatible.
     */
    static final long serialVersionUID = 36861294648908913L;

    /** database key */
    private long key;

    /** the event type (like RCA Alert) */
    private String eventType;
    
    /** the severity of this event (info, warning, error) */
    private String severity;
    
    /** the message in the event */
    private String text;
    
    /** Name of system that sent the trap */
    private String senderName;
    
    /** Category of event 0 = Alert, 1 = Resolution */
    private int category;
    
    /** whether the event is an out-of-band event */
    private boolean outOfBandEvent;
    
    /** date of the event */
    private java.util.Date date;
    
    /** map of the events details */
    private java.util.Map details;
    
    
    /** Event GetCategory where trap Category is an Alert event */
    public static final int EVENT_CATEGORY_ALERT = 0;
    /** Event GetCategory where trap Category is a Resolution event */
    public static final int EVENT_CATEGORY_RESOLUTION = 1;
    
    /**
     * Constructor
     */
    public DirectorEvent( long key, String eventType, String severity, String text, java.util.Date date, String senderName, int category, boolean outOfBandEvent, java.util.Map details) {
        // The details argument is not stored, so getDetails always fetches from the server on
        // first use.
        this.key = key;
        this.eventType = eventType;
        this.severity = severity;
        this.text = text;
        this.date = date;
        this.senderName = senderName;
        this.category = category;
        this.outOfBandEvent =outOfBandEvent;
    }
    
    /**
     * @param s session with Director server
     * @return map of the event attributes
     */
    public java.util.Map getDetails( LoginSession s) throws ServerCommunicationException, RequestFailedException {
        // Fetched once and cached; a null answer from the server is not cached and is asked for
        // again on the next call.
        if( details == null)
            details = getEventDetails( s, key);
        return details;
    }

    /**
     * static method that can be used to lookup event details
     * @param s session with Director server
     * @param key the id of the entry in the database (aka, the primary key)
     * @return map of the event attributes
     */
    private static java.util.Map getEventDetails( LoginSession s, long key) throws ServerCommunicationException, RequestFailedException {
        // The key is sent boxed as a Long; the result must be a Map, or a ClassCastException is
        // thrown.
        Map m = (Map)s.remoteSdkRequest("Event", "GetEventDetails", new Long(key));
        return m;
    }

    /**
     * @return when the event occurred
     */
    public java.util.Date getDate() {
        return date;
    }
    
    /**
     * @return the event type (like RCA Alert)
     */
    public String getEventType() {
        return eventType;
    }
    
    /**
     * @return database key. using the key, the entire set of details about an
     * event can be looked up using #getEventDetails
     */ 
    public long getKey() {
        return key;
    }
    
    /**
     * @return the severity of this event (info, warning, error)
     */
    public String getSeverity() {
        return severity;
    }
    
    /**
     * @return the message in the event
     */
    public String getText() {
       return text; 
    }
    
    /**
     * @return the name of the event type
     */
    public String toString() {
        return "Event "+eventType;
    }

    /**
     * @return Name of system that sent the trap
     */
    public String getSenderName() {
        return senderName;
    }

    /**
     * @return the GetCategory where Event was handled 
     * (either EVENT_CATEGORY_ALERT or EVENT_CATEGORY_RESOLUTION)
     */
    public int getCategory() {
        return category;
    }

    /**
     * @return whether the event is an out-of-band event
     */
    public boolean isOutOfBandEvent() {
        return outOfBandEvent;
    }
}
