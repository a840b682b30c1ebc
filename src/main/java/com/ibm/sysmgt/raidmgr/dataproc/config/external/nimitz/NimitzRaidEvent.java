package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Date;

/**
 * An event read from the aggregate event log of a management station (see
 * NimitzEventBuilder). The station's severity level becomes the event type the
 * event viewer shows: Fatal is an error, Serious, Error and Warning are warnings,
 * anything else is information. The event keeps the host that raised it as its
 * server name, the code part of the station's event id as its event code, and the
 * station it was read from as its management station.
 */
public class NimitzRaidEvent extends RaidEvent
{
    static final long serialVersionUID = 2046311718375472139L;

    private String stationName;

    /**
     * @param date          when the station logged the event
     * @param hostName      the host that raised the event
     * @param origin        the origin (agent) part of the station's event id
     * @param code          the code part of the station's event id
     * @param eventText     the text of the event
     * @param severityLevel the station's severity level name
     * @param stationName   the host name of the management station
     */
    public NimitzRaidEvent(Date date, String hostName, int origin, int code,
                           String eventText, String severityLevel, String stationName)
    {
        // toEventType is static because it runs inside the super call, before this object is set
        // up.
        super(hostName, toEventType(severityLevel), eventText, code, date);
        this.stationName = stationName;
    }

    /**
     * The management station the event was read from, so that the GUI files it under
     * that station.
     */
    public String getManagementStationName()
    {
        return stationName;
    }

    private static int toEventType(String severityLevel)
    {
        // A missing severity is shown as information.
        if (severityLevel == null)
            return INFORMATION_EVENT;
        // Trimming and the case-insensitive tests make " fatal " match the same as "Fatal".
        String level = severityLevel.trim();
        if (level.equalsIgnoreCase("Fatal"))
            return FATAL_EVENT;
        if (level.equalsIgnoreCase("Serious") || level.equalsIgnoreCase("Error") || level.equalsIgnoreCase("Warning"))
            return WARNING_EVENT;
        // Unknown level names, including an empty one, fall back to information.
        return INFORMATION_EVENT;
    }
}
