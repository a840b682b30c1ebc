package com.ibm.sysmgt.raidmgr.dataproc.parms;

import java.util.Date;
import java.util.Objects;
import java.util.Vector;

/**
 * Parameters for a provisioning schedule.
 * 
 */
public class ProvisioningScheduleParms extends DataProcParms {
    static final long serialVersionUID = -7458954634025370625L;

    //----------------------------------------------------------------------------
    // Schedule properties.
    private boolean isScheduled; // schedule enabled or disabled

    private Date startDate;

    private int retentionCount;

    private int scheduleType;

    /**
     * Starts as an empty Vector, but setItems() may replace it with null. Items are left out of
     * equals() and hashCode().
     */
    private Vector itemParms; // schedule items

    /**
     * Constructor.
     * 
     * @param storageClientIDIN The storage client ID.
     * @param isScheduledIN If this schedule is enabled or disabled.
     * @param startDateIN Start date of this schedule.
     * @param retentionCountIN Retention count of this schedule.
     * @param scheduleTypeIN Type of this schedule.
     */
    public ProvisioningScheduleParms(int storageClientIDIN, boolean isScheduledIN, Date startDateIN,
            int retentionCountIN, int scheduleTypeIN) {
        // The storage client id fills the superclass adapter id, which getStorageClientID() reads
        // back.
        super(storageClientIDIN);

        isScheduled = isScheduledIN;
        // Stored without a copy and may be null; equals() and hashCode() both allow null.
        startDate = startDateIN;
        retentionCount = retentionCountIN;
        scheduleType = scheduleTypeIN;
        itemParms = new Vector();
    } // end of constructor

    /**
     * Getter method to retrieve the storage client ID (also known as
     * adapterID).
     * 
     * @return Storage client ID (adapter ID).
     */
    public int getStorageClientID() {
        return super.getAdapterID();
    } // end of getStorageClientID()

    /**
     * Getter method to retrieve the date when this schedule will start.
     * 
     * @return Date when this schedule will start.
     */
    public Date getStartDate() {
        return startDate;
    } // end of getStartDate()

    /**
     * Getter method to retrieve the retention count.
     * 
     * @return The retention count.
     */
    public int getRetentionCount() {
        return retentionCount;
    } // end of getRetentionCount()

    /**
     * Getter method to retrieve the schedule type.
     * 
     * @return The schedule type.
     */
    public int getScheduleType() {
        return scheduleType;
    } // end of getScheduleType()

    /**
     * Getter method to retrieve all the schedule items
     * 
     * @return Vector of schedule items.
     */
    public Vector getItems() {
        return itemParms;
    } // end of getItems()

    /**
     * Setter method to set the schedule items
     * 
     * @param v Vector of schedule items
     */
    public void setItems(Vector v) {
        // Replaces the list rather than adding to it, and keeps the caller's Vector.
        itemParms = v;
    } // end of setItems()

    /**
     * Converts this instance to printable String.
     * 
     * @return The String that contains this instance's property values.
     */
    public String toDebugString() {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("ProvisioningScheduleParms").append(sep);
        buffer.append("storageClientID  : " + getStorageClientID() + sep);
        buffer.append("isScheduled      : " + isScheduled + sep);
        buffer.append("startDate        : " + startDate + sep);
        buffer.append("retentionCount   : " + retentionCount + sep);
        buffer.append("scheduleType     : " + scheduleType + sep);
        buffer.append("itemParms        : " + itemParms + sep);

        return (buffer.toString());
    } // end of toDebugString()

    /**
     * Compares this instance with the given object for equality.
     * 
     * @return <code>true</code> if the object is equal to this instance;
     *         <code>false</code> otherwise.
     */
    public boolean equals(Object object) {
        if (object == this) {
            return (true);
        }
        if (!super.equals(object)) {
            return (false);
        }

        // Safe only if super.equals() has already ruled out other classes.
        ProvisioningScheduleParms other = (ProvisioningScheduleParms) object;

        if (this.isScheduled != other.isScheduled) {
            return (false);
        }

        if (!Objects.equals(this.startDate, other.startDate)) {
            return (false);
        }

        if (this.retentionCount != other.retentionCount) {
            return (false);
        }

        if (this.scheduleType != other.scheduleType) {
            return (false);
        }

        return (true);
    } // end of equals()

    /**
     * Returns the hashcode for this instance.
     * 
     * @return Hashcode value for this instance.
     */
    public final int hashCode() {
        int result = 0;
        result ^= super.hashCode();
        result = DataProcParms.PRIME * result + (isScheduled ? 1 : 0);
        // A null startDate hashes to 0, consistent with equals() accepting a null startDate.
        result = DataProcParms.PRIME * result + Objects.hashCode(startDate);
        result = DataProcParms.PRIME * result + (retentionCount);
        result = DataProcParms.PRIME * result + (scheduleType);

        return (result);
    } // end of hashCode()
} // end of class ProvisioningScheduleParms
