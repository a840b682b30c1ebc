package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;

/**
 * Class used to pass normalized assigned hot spare input parameters to the Java
 * RAID proxy layer.
 */
public class AssignedHotSpareParms
    extends DataProcParms
{

////////////////////////////////////////////////////////////////////////////////
//
// constructors
//
////////////////////////////////////////////////////////////////////////////////

    public AssignedHotSpareParms()
    {
        // The no-argument constructor leaves deviceID null, so equals, hashCode and setAdapterID
        // throw NullPointerException until deviceID is set.
        arrayID = -1;
        logicalDriveID = -1;
        deviceID = null;
    }

    /**
     * Either arrayID or logicalDriveID may be negative; isFullyInitialized needs only one of the
     * two to be non-negative.
     */
    public AssignedHotSpareParms(
        int adapterID,
        int arrayID,
        int logicalDriveID,
        DeviceID deviceID)
    {
        super(adapterID);
        this.arrayID = arrayID;
        this.logicalDriveID = logicalDriveID;
        this.deviceID = deviceID;
    }

////////////////////////////////////////////////////////////////////////////////
//
// Object overrides
//
////////////////////////////////////////////////////////////////////////////////

    public String toString()
    {
        return(new String("AssignedHotSpareParms:adapter "+getAdapterID()+":array "+arrayID+":logical drive "+logicalDriveID+":device "+deviceID));
    }

    /**
     * Calls deviceID.equals directly, so this object's deviceID must be non-null.
     */
    public boolean equals(
        Object object)
    {
        if (object==this)return(true);
        if (!super.equals(object))return(false);
        AssignedHotSpareParms other = (AssignedHotSpareParms)object;
        if (arrayID!=other.arrayID)return(false);
        if (logicalDriveID!=other.logicalDriveID)return(false);
        if (!deviceID.equals(other.deviceID))return(false);
        return(true);
    }

    /**
     * Follows the same field order as equals. For example, with super hash h, arrayID a,
     * logicalDriveID l and device hash d, the result is PRIME*(PRIME*(PRIME*h+a)+l)+d.
     */
    public final int hashCode()
    {
        int result = 0;
        result ^= super.hashCode();
        result = PRIME*result + arrayID;
        result = PRIME*result + logicalDriveID;
        result = PRIME*result + deviceID.hashCode();
        return(result);
    }

////////////////////////////////////////////////////////////////////////////////
//
// AssignedHotSpareParms instance field getters
//
////////////////////////////////////////////////////////////////////////////////

////////////////////////////////////////////////////////////////////////////////
/**
 * Gets the <code>arrayID</code> instance field
 * @return
 * <code>arrayID</code><br>
 */
    public final int getArrayID()
    {
        return(arrayID);
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Gets the <code>logicalDriveID</code> instance field
 * @return
 * <code>logicalDriveID</code><br>
 */
    public final int getLogicalDriveID()
    {
        return(logicalDriveID);
    }

////////////////////////////////////////////////////////////////////////////////
/**
 * Gets the <code>deviceID</code> instance field
 * @return
 * <code>deviceID</code><br>
 */
    public final DeviceID getDeviceID()
    {
        return(deviceID);
    }

////////////////////////////////////////////////////////////////////////////////
//
// DataProcParms overrides
//
////////////////////////////////////////////////////////////////////////////////

    /**
     * Sets the <code>adapterID</code> instance field
     * @param
     * adapterID<br>
     * Adapter id value to be assigned to instance field.
     */
    public void setAdapterID(
    	int adapterID)
    {
    	super.setAdapterID(adapterID);
    	deviceID = new DeviceID(adapterID, deviceID.getChannelID(), deviceID.getDeviceID());
    }

    /**
     * Dumps debug information to a <code>String</code>
     * @return
     * a <code>String</code> of debug information about this
     * object
     */
    public String toDebugString()
    {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");
        buffer.append("AssignedHotSpareParms").append(sep);
        buffer.append("adapterID      : "+getAdapterID()+sep);
        buffer.append("arrayID        : "+arrayID+sep);
        buffer.append("logicalDriveID : "+logicalDriveID+sep);
        buffer.append("deviceID       : "+deviceID+sep);
        return(buffer.toString());
    }

    /**
     * Sets the value associated with <code>fieldName</code>
     * @param
     * fieldName<br>
     * Unique field name identifying instance field.
     * @param
     * value<br>
     * Value to be assigned to instance field.
     */
	public void setField(
        String fieldName,
        Object value)
	{
		if (fieldName.equalsIgnoreCase("arrayID"))arrayID = ((Integer)value).intValue();
		else if (fieldName.equalsIgnoreCase("logicalDriveID"))logicalDriveID = ((Integer)value).intValue();
		else if (fieldName.equalsIgnoreCase("deviceID"))deviceID = (DeviceID) value;
        else super.setField(fieldName, value);
	}

    /**
     * Checks for field initialization
     * @return
     * <b>true</b> if all instance fields have been initialized
     * to some meaningful value, otherwise <b>false</b>
     */
	public boolean isFullyInitialized()
	{
        if ((arrayID<0)&&(logicalDriveID<0))return(false);
        if (deviceID==null)return(false);
        if (!deviceID.isFullyInitialized())return(false);
        return(super.isFullyInitialized());
	}

////////////////////////////////////////////////////////////////////////////////
//
// data
//
////////////////////////////////////////////////////////////////////////////////

//! hot spare device ID
    private DeviceID deviceID;

//! array ID
    private int arrayID;

//! logical drive ID
    private int logicalDriveID;

    final static long serialVersionUID = 8383409644012171113L;

}
