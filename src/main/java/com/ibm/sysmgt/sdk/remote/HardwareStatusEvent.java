/*
 * Serializable record of one hardware event, holding its severity, date, system name, type and
 * text, all set once by the constructor and only read afterwards.
 */
package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.Date;

/**
 * This is just a placeholder.
 */
public class HardwareStatusEvent implements Serializable {

    static final long serialVersionUID = -5211320047777772183L;

    private int severity;
    private Date date;
    private String systemName;
    private String eventType;
    private String eventText;

    /**
     * Stores the arguments as given, without checks, so any of them may be null.
     */
    public HardwareStatusEvent(int severity, Date date, String systemName, String eventType, String eventText) {
        this.severity = severity;
        this.date = date;
        this.systemName = systemName;
        this.eventType = eventType;
        this.eventText = eventText;
    }

    public Date getDate() {
        return date;
    }

    public String getEventText() {
        return eventText;
    }

    public String getEventType() {
        return eventType;
    }

    public int getSeverity() {
        return severity;
    }

    public String getSystemName() {
        return systemName;
    }

}
