package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The RaidEvent class keeps the data of one event raised by the agent, a
 * monitor or the GUI: the server it came from, its type (information,
 * warning, fatal, progress, ...), the NLS key and arguments of its message
 * with the message already built, the adapter it concerns and its event code.
 * It travels to the listeners over RMI, is written to the event log and is
 * sent as e-mail (see SmtpMessage) or SNMP trap.
 */
public class RaidEvent implements Serializable, XMLSourceIntf, Constants
{
    /**
     * Fixed, so events sent over RMI still deserialize across compatible changes of the class.
     * Changing it breaks the exchange with any side that still holds the old class.
     */
    static final long serialVersionUID = -2398484215963520497L;

    private String serverName;
    private String serverAddress;
    private int eventType;
    private String eventKey;
    private Object[] eventKeyArgs;
    private String eventString;
    private int adapterNumber;
    /**
     * -1 means no code; toString writes it as 000.
     */
    private int eventCode = -1;
    private boolean updateSystemStatus = true;
    private Date date;
    private Progress progress;
    private int sequenceNumber;
    /** The management station a relayed event belongs to; null for the system's own events. */
    private String managementStationName;
    /**
     * -1 means unset for these three, and createSnmpTrap then leaves out their bindings.
     */
    private int logDrv = -1;
    private int channel = -1;
    private int scsiId = -1;
    private String fru;
    /**
     * Unlike the fields above it, this has no unset value; its binding is always sent, 0 when
     * never set.
     */
    private int errorCode;
    /**
     * The objects before and after the change the event reports; kept on the agent
     * only, so that a configuration tree is not sent with every event.
     */
    private transient Object oldRaidObject;
    /**
     * Transient fields are null in a deserialized copy.
     */
    private transient Object newRaidObject;
    /** Built on the agent when the e-mail is sent (see getSmtpMessage); not serializable. */
    private transient SmtpMessage smtpMessage;
    /** The variable bindings (OID, value) of the SNMP trap of this event. */
    private transient Vector snmpTrap;

    /**
     * @param serverName   the name of the server generating the event
     * @param eventType    the type of the event (INFORMATION_EVENT, ...)
     * @param eventKey     the NLS key of the message, or null when eventString
     *                     is a literal message
     * @param eventKeyArgs the arguments of the NLS message
     * @param eventString  the message
     * @param adapterNumber the adapter the event concerns, -1 if n/a
     */
    public RaidEvent(String serverName, int eventType, String eventKey,
                     Object[] eventKeyArgs, String eventString, int adapterNumber)
    {
        this(serverName, eventType, eventKey, eventKeyArgs, eventString, adapterNumber, true);
    }

    public RaidEvent(String serverName, int eventType, String eventKey,
                     Object[] eventKeyArgs, String eventString, int adapterNumber,
                     int eventCode)
    {
        // The chained constructor leaves the code at -1, so it is set afterwards.
        this(serverName, eventType, eventKey, eventKeyArgs, eventString, adapterNumber, true);
        this.eventCode = eventCode;
    }

    /**
     * @param updateSystemStatus whether this event implies a change of the
     *                           system status
     */
    public RaidEvent(String serverName, int eventType, String eventKey,
                     Object[] eventKeyArgs, String eventString, int adapterNumber,
                     boolean updateSystemStatus)
    {
        this.serverName = serverName;
        // The address is that of the JVM building the event, whatever serverName names.
        this.serverAddress = JCRMNet.getHostAddress();
        this.eventType = eventType;
        this.eventKey = eventKey;
        this.eventKeyArgs = eventKeyArgs;
        this.eventString = eventString;
        this.adapterNumber = adapterNumber;
        this.updateSystemStatus = updateSystemStatus;
        // The creation time; the log-reading constructor replaces it with the logged date.
        this.date = new Date();
    }

    /**
     * A progress event for the given adapter.
     */
    public RaidEvent(String serverName, int adapterNumber, Progress progress)
    {
        // A progress event has neither key nor message, so getMessage is null and getSmtpMessage
        // returns null for it.
        this(serverName, PROGRESS_EVENT, null, null, null, adapterNumber, true);
        this.progress = progress;
    }

    /**
     * A progress event of a system reached through the management station
     * managementStationName.
     */
    public RaidEvent(String serverName, int adapterNumber, Progress progress,
                     String managementStationName)
    {
        this(serverName, adapterNumber, progress);
        this.managementStationName = managementStationName;
    }

    /**
     * An event read back from the event log file.
     */
    public RaidEvent(String serverName, int eventType, String eventString, int eventCode, Date date)
    {
        this(serverName, eventType, null, null, eventString, -1, true);
        this.eventCode = eventCode;
        // Keeps the date from the log rather than the time of reading.
        this.date = date;
    }

    public String getServerName() { return serverName; }

    public String getServerAddress() { return serverAddress; }

    public int getEventType() { return eventType; }

    public String getEventKey() { return eventKey; }

    public Object[] getEventKeyArgs() { return eventKeyArgs; }

    public String getEventString() { return eventString; }

    public void setEventString(String eventString) { this.eventString = eventString; }

    public int getAdapterNumber() { return adapterNumber; }

    public int getEventCode() { return eventCode; }

    public void setEventCode(int eventCode) { this.eventCode = eventCode; }

    public boolean getUpdateSystemStatus() { return updateSystemStatus; }

    public Date getEventDate() { return date; }

    public Progress getProgress() { return progress; }

    public int getSequenceNumber() { return sequenceNumber; }

    public void setSequenceNumber(int sequenceNumber) { this.sequenceNumber = sequenceNumber; }

    public String getManagementStationName() { return managementStationName; }

    public void setLogDrv(int logDrv) { this.logDrv = logDrv; }

    public void setChannel(int channel) { this.channel = channel; }

    public void setScsiId(int scsiId) { this.scsiId = scsiId; }

    public void setFru(String fru) { this.fru = fru; }

    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    /** @param oldRaidObject the RaidObject (adapter, drive, ...) before the change */
    public void setOldRaidObject(Object oldRaidObject) { this.oldRaidObject = oldRaidObject; }

    /** @param newRaidObject the RaidObject (adapter, drive, ...) after the change */
    public void setNewRaidObject(Object newRaidObject) { this.newRaidObject = newRaidObject; }

    /**
     * Information, warning and fatal events are shown to the user; progress,
     * refresh and internal events only drive the program.
     */
    public boolean isDisplayableEvent()
    {
        return eventType == INFORMATION_EVENT || eventType == WARNING_EVENT
            || eventType == FATAL_EVENT;
    }

    /**
     * Hands this event to the listener of the record. An information, warning
     * or fatal event goes only to a listener whose notify level holds its type
     * (7 all, 6 warning and fatal, 4 fatal); the other events always go.
     * ClientRaidEvent keeps events from going back to the system they came from.
     * @return true if the record has a listener, whether or not it was sent
     */
    public boolean notifyListener(AlertListenerRecord alertListenerRecord) throws RemoteException
    {
        if (alertListenerRecord == null || alertListenerRecord.getListener() == null)
        {
            return false;
        }
        // The notify level is a bit mask ANDed with the event type; e.g. level 6 passes warning
        // and fatal events but not information.
        if (!isDisplayableEvent() || (eventType & alertListenerRecord.getNotifyLevel()) != 0)
        {
            alertListenerRecord.getListener().processAlert(this);
        }
        return true;
    }

    /**
     * Builds the e-mail text of this event (see getSmtpMessage).
     */
    public void createSmtpMessage()
    {
        // Always rebuilds, using the date and time formats in force at this call.
        smtpMessage = new SmtpMessage(getMessage(),
                new SimpleDateFormat(JCRMUtil.getDateFormatString()).format(date),
                new SimpleDateFormat(JCRMUtil.getTimeFormatString()).format(date),
                eventType, serverName);
    }

    /**
     * The e-mail text of this event, built on first use for an information, warning, fatal or
     * progress event (the types SmtpMessage names) that has a message; null for the others,
     * such as the refresh events of a configuration change, which the recipients do not mail.
     */
    public SmtpMessage getSmtpMessage()
    {
        // Relies on every mailable type being numbered no higher than PROGRESS_EVENT. The text is
        // built once and cached. With a null message nothing is cached, so the check runs again on
        // every call.
        if (smtpMessage == null && eventType <= PROGRESS_EVENT && getMessage() != null)
        {
            createSmtpMessage();
        }
        return smtpMessage;
    }

    /**
     * Builds the variable bindings, each {OID, value}, of the SNMP trap of this
     * event; the trap itself is the enterprise-specific (ENTERPRISE_SPECIFIC)
     * trap numbered by the event code.
     */
    public void createSnmpTrap()
    {
        // Replaces any earlier bindings. Setters called after this take effect only once it is
        // called again.
        snmpTrap = new Vector();
        // Controller, error code and server name are always bound; the others only when set.
        addTrapBinding(RAIDMAN_CONTROLLER, String.valueOf(adapterNumber));
        if (logDrv != -1)
            addTrapBinding(RAIDMAN_LOGICAL_DRIVE, String.valueOf(logDrv));
        if (channel != -1)
            addTrapBinding(RAIDMAN_CHANNEL, String.valueOf(channel));
        if (scsiId != -1)
            addTrapBinding(RAIDMAN_SCSI_ID, String.valueOf(scsiId));
        addTrapBinding(RAIDMAN_ERROR_CODE, String.valueOf(errorCode));
        addTrapBinding(RAIDMAN_SERVER_NAME, serverName);
        if (fru != null)
            addTrapBinding(RAIDMAN_FRU, fru);
    }

    private void addTrapBinding(String oid, String value)
    {
        snmpTrap.addElement(new String[] { oid, value });
    }

    /**
     * The message in this system's language when it has a key, else the
     * message as given.
     */
    private String getMessage()
    {
        // A key takes precedence over eventString; the message is rebuilt from the key and
        // arguments on every call.
        if (eventKey != null)
        {
            return JCRMUtil.makeNLSString(eventKey, eventKeyArgs);
        }
        return eventString;
    }

    /**
     * One line of the event log: date, type and code (e.g. "ERR-203"), server
     * and message, separated by tabs (read back by eventviewer/AgentEventTableModel).
     */
    public String toString()
    {
        String type;
        switch (eventType)
        {
            case WARNING_EVENT: type = "WRN"; break;
            case FATAL_EVENT:   type = "ERR"; break;
            default:            type = "INF"; break;
        }
        // an event without a code (-1) is written as 000
        String code = String.valueOf(Math.max(eventCode, 0));
        // Pads to three digits, e.g. 7 becomes "007"; 1234 stays "1234".
        while (code.length() < 3)
        {
            code = "0" + code;
        }
        // Uses the LONG date and time format of the default locale. Keep the field order and the
        // tabs, since the log is read back by line.
        return DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG).format(date)
                + "\t" + type + "-" + code + "\t" + serverName + "\t" + getMessage();
    }

    public String toXML(boolean includeHeader, boolean recurse)
    {
        StringBuffer buffer = new StringBuffer(256);
        if (includeHeader) buffer.append("<?xml version=\"1.0\" ?>");
        buffer.append("<ac:raidEvent xsi:type=\"o:RaidEvent\">");
        buffer.append(XMLUtilities.makeIntArg("sequenceNumber", sequenceNumber));
        buffer.append(XMLUtilities.makeDateArg("date", date));
        buffer.append(XMLUtilities.makeStringArg("serverName", serverName));
        buffer.append(XMLUtilities.makeIntArg("eventType", eventType));
        buffer.append(XMLUtilities.makeIntArg("eventCode", eventCode));
        buffer.append(XMLUtilities.makeIntArg("adapterNumber", adapterNumber));
        // eventString carries the built message, not the raw field, so a keyed event still has
        // readable text.
        if (eventKey != null) buffer.append(XMLUtilities.makeStringArg("eventKey", eventKey));
        buffer.append(XMLUtilities.makeStringArg("eventString", getMessage()));
        // The progress is written only when recursing.
        if (recurse && progress != null) buffer.append(XMLUtilities.makeObjectArg(progress));
        buffer.append("</ac:raidEvent>");
        return buffer.toString();
    }
}
