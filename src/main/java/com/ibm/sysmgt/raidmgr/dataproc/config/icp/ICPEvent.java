package com.ibm.sysmgt.raidmgr.dataproc.config.icp;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.text.DateFormat;
import java.util.Date;

/**
 * ICP event.
 */
public class ICPEvent {
    private int eventCode;
    private int adapterID;
    private int logicalDrive;
    private int arrayDrive;
    private int severity;
    private int fanSensor;
    private int tempSensor;
    private int powerSupply;
    private int deviceChannel;
    private int deviceID;

    private String description;

    public static final int NO_PROGRESS_EVENT = 0;

    public static final int BUILD_START_EVENT = 1;
    public static final int BUILD_FINISH_EVENT = 2;
    public static final int BUILD_ABORTFAIL_EVENT = 3;

    public static final int REBUILD_START_EVENT = 4;
    public static final int REBUILD_FINISH_EVENT = 5;
    public static final int REBUILD_ABORTFAIL_EVENT = 6;

    public static final int EXPAND_START_EVENT = 7;
    public static final int EXPAND_FINISH_EVENT = 8;
    public static final int EXPAND_ABORTFAIL_EVENT = 9;

    public static final int VERIFY_START_EVENT = 10;
    public static final int VERIFY_FINISH_EVENT = 11;
    public static final int VERIFY_ABORTFAIL_EVENT = 12;

    public static final int SEV_ERROR = 0;
    public static final int SEV_WARNING = 1;
    public static final int SEV_INFORMATION = 2;

    /**
     * Creates an ICP event with the specified attributes.
     *
     * @param eventCodeIN the event code
     * @param adapterIDIN the hardware/physical adapter ID
     * @param logicalDriveIN the logical drive ID
     * @param arrayDriveIN the array drive ID
     * @param severityIN the event severity (error, info, or warning)
     * @param tempSensorIN the temperature sensor ID
     * @param fanSensorIN the fan sensor ID
     * @param powerSupplyIN the power supply ID
     * @param deviceChannelIN the SCSI device channel ID
     * @param deviceIDIN the SCSI device ID
     * @param descriptionIN the description
     */
    public ICPEvent(int eventCodeIN,
        int adapterIDIN,
        int logicalDriveIN,
        int arrayDriveIN,
        int severityIN,
        int tempSensorIN,
        int fanSensorIN,
        int powerSupplyIN,
        int deviceChannelIN,
        int deviceIDIN,
        String descriptionIN)
    {
        this.eventCode = eventCodeIN;
        this.adapterID = adapterIDIN;
        this.logicalDrive = logicalDriveIN;
        this.arrayDrive = arrayDriveIN;
        this.severity = severityIN;
        this.tempSensor = tempSensorIN;
        this.fanSensor = fanSensorIN;
        this.powerSupply = powerSupplyIN;
        this.deviceChannel = deviceChannelIN;
        this.deviceID = deviceIDIN;
        this.description = descriptionIN;
    }

    /**
     * Returns the event code.
     *
     * @return the event code
     */
    public final int getEventCode()
    {
        return eventCode;
    }

    /**
    * Returns the adapter ID.
    *
    * @return the adapter ID
    */
    public final int getAdapterID()
    {
        return adapterID;
    }

    /**
    * Returns the logical drive ID.
    *
    * @return the logical drive ID
    */
    public final int getLogicalDrive()
    {
        return logicalDrive;
    }

    /**
    * Returns the array drive ID.
    *
    * @return the array drive ID
    */
    public final int getArrayDrive()
    {
        return arrayDrive;
    }

    /**
    * Returns the temperature sensor ID.
    *
    * @return the temperature sensor ID
    */
    public final int getTempSensor()
    {
        return tempSensor;
    }

    /**
    * Returns the fan sensor ID.
    *
    * @return the fan sensor ID
    */
    public final int getFanSensor()
    {
        return fanSensor;
    }

    /**
    * Returns the power supply ID
    *
    * @return the power supply ID.
    */
    public final int getPowerSupply()
    {
        return powerSupply;
    }

    /**
    * Returns the SCSI device channel ID.
    *
    * @return the SCSI device channel ID.
    */
    public final int getDeviceChannel()
    {
        return deviceChannel;
    }

    /**
     * Returns the SCSI device ID.
     *
     * @return the SCSI device ID
     */
    public final int getDeviceID()
    {
        return deviceID;
    }

    /**
     * Returns the severity ID.
     *
     * @return the severity ID
     */
    public final int getSeverity()
    {
        // Maps the stored severity code onto the values 4, 2 and 1, which toString turns into
        // fatal, critical and information text. Any code outside SEV_ERROR, SEV_WARNING and
        // SEV_INFORMATION gives 7, which toString shows as unknown.
        switch (severity) {
            case SEV_ERROR :
            return 4;
            case SEV_WARNING :
            return 2;
            case SEV_INFORMATION :
            return 1;
        }

        return 7;
    }

    /**
     * Returns the event description.
     *
     * @return the event description
     */
    public String getDescription()
    {
        return description;
    }

    public String toString()
    {
        // The timestamp is the time of formatting, not the time of the event, so two calls on the
        // same event can print different times.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
        StringBuffer eventStringBuf = new StringBuffer(df.format(new Date()));
        eventStringBuf.append("\t");

        String severityString;
        // The case labels must match the values getSeverity returns (1, 2, 4), not the SEV_
        // constants. For example, SEV_ERROR (0) becomes 4 and prints as fatal.
        switch (this.getSeverity()) {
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
                severityString = JCRMUtil.getNLSString
                    ("eventViewerUnknown");
                    break;
        }
        eventStringBuf.append(severityString);
        // Fixed run of spaces after the severity text, ahead of the tab before the host name.
        eventStringBuf.append("                  ");
        eventStringBuf.append("\t");
        eventStringBuf.append(JCRMUtil.getHostName());
        eventStringBuf.append("\t");
        // A null description is appended as the text "null".
        eventStringBuf.append(this.getDescription());

        return eventStringBuf.toString();
    }

    /**
     * Maps the raw eventCode onto one of the progress constants above. Several codes can map to
     * the same progress kind, and unlisted codes give NO_PROGRESS_EVENT. No code here maps to
     * EXPAND_START's sibling VERIFY without also appearing in isConfigChanged, except 0x3e and
     * 0x39.
     */
    public int getProgressType()
    {
        switch (eventCode) {
            case 0x04:
            case 0x11:
            case 0x19:
            case 0x3b:
            case 0x3c:
                return BUILD_ABORTFAIL_EVENT;

            case 0x12:
            case 0x3d:
                return REBUILD_ABORTFAIL_EVENT;

            case 0x14:
            case 0x18:
                return BUILD_FINISH_EVENT;

            case 0x15:
                return REBUILD_FINISH_EVENT;

            case 0x1a:
                return REBUILD_START_EVENT;

            case 0x2a:
            case 0x2c:
                return BUILD_START_EVENT;

            case 0x33:
            case 0x39:
                return EXPAND_START_EVENT;

            case 0x34:
                return EXPAND_FINISH_EVENT;

            case 0x35:
            case 0x3a:
                return EXPAND_ABORTFAIL_EVENT;

            case 0x3e:
                return VERIFY_START_EVENT;

            case 0x3f:
                return VERIFY_FINISH_EVENT;

            case 0x40:
            case 0x42:
                return VERIFY_ABORTFAIL_EVENT;
            default:
                return NO_PROGRESS_EVENT;
        } // switch
    }

    /**
     * This method returns true if this event causes a change in configuration.
     */
    public boolean isConfigChanged()
    {
        // Lists the event codes that mean the configuration has changed. Most codes that
        // getProgressType maps also appear here, but 0x39 and 0x3e do not, so an expand start on
        // 0x39 or a verify start does not report a change.
        switch (eventCode) {
            case 0x04:
            case 0x09:
            case 0x0c:
            case 0x0d:
            case 0x0e:
            case 0x0f:
            case 0x10:
            case 0x11:
            case 0x12:
            case 0x13:
            case 0x14:
            case 0x15:
            case 0x18:
            case 0x19:
            case 0x1a:
            case 0x26:
            case 0x2a:
            case 0x2c:
            case 0x33:
            case 0x34:
            case 0x35:
            case 0x3a:
            case 0x3b:
            case 0x3c:
            case 0x3d:
            case 0x3f:
            case 0x40:
            case 0x42:
            case 0x4b:
            case 0x4c:
            case 0x4d:
            case 0x4e:
            case 0x4f:
            case 0x50:
            case 0x51:
            case 0x52:
            case 0x53:
            case 0x54:
            case 0x59:
            case 0x62:
            case 0x66:
            case 0x87:
            case 0x93:
            case 0x94:
            case 0x96:
            case 0x97:
            case 0x98:
            case 0x99:
            case 0x9a:
            case 0x9b:
            case 0x9c:
            case 0x9d:
                return true;

            default:
                return false;
        }
    } // isConfigChanged
} // ICPEvent
