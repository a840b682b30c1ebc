package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Class used to pass normalized change array or logical drive name input parameters
 * to the Java RAID proxy layer.
 */
public class ChangeNameParms
    extends DataProcParms
{

////////////////////////////////////////////////////////////////////////////////
//
// constructors
//
////////////////////////////////////////////////////////////////////////////////

    public ChangeNameParms()
    {
        // Both IDs start at -1 and name starts null, so isFullyInitialized fails until all three
        // are set.
        arrayID = -1;
        logicalDriveID = -1;
    }

    /**
     * Unlike AssignedHotSpareParms, this class needs both arrayID and logicalDriveID to be
     * non-negative to count as fully initialized.
     */
    public ChangeNameParms(
        int adapterID,
        int arrayID,
        int logicalDriveID,
        String name)
    {
        super(adapterID);
        this.arrayID = arrayID;
        this.logicalDriveID = logicalDriveID;
        this.name = name;
    }

////////////////////////////////////////////////////////////////////////////////
//
// Object overrides
//
////////////////////////////////////////////////////////////////////////////////

    public String toString()
    {
        return(new String("ChangeNameParms:adapter "+getAdapterID()+":array "+arrayID+":drive "+logicalDriveID+":name "+name));
    }

    /**
     * Calls name.equals directly, so a null name here throws NullPointerException.
     */
    public boolean equals(
        Object object)
    {
        if (object==this)return(true);
        if (!super.equals(object))return(false);
        ChangeNameParms other = (ChangeNameParms)object;
        if (arrayID!=other.arrayID)return(false);
        if (logicalDriveID!=other.logicalDriveID)return(false);
        if (!name.equals(other.name))return(false);
        return(true);
    }

    /**
     * A null name throws NullPointerException here. The fields are mixed in the same order that
     * equals compares them.
     */
    public final int hashCode()
    {
        int result = 0;
        result ^= super.hashCode();
        result = PRIME*result + arrayID;
        result = PRIME*result + logicalDriveID;
        result = PRIME*result + name.hashCode();
        return(result);
    }

////////////////////////////////////////////////////////////////////////////////
//
// ChangeNameParms instance field getters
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
 * Gets the <code>name</code> instance field
 * @return
 * <code>name</code><br>
 */
    public final String getName()
    {
        return(name);
    }

////////////////////////////////////////////////////////////////////////////////
//
// DataProcParms overrides
//
////////////////////////////////////////////////////////////////////////////////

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
        buffer.append("ChangeNameParms").append(sep);
        buffer.append("adapterID      : "+getAdapterID()+sep);
        buffer.append("arrayID        : "+arrayID+sep);
        buffer.append("logicalDriveID : "+logicalDriveID+sep);
        buffer.append("name           : "+name+sep);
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
		else if (fieldName.equalsIgnoreCase("name"))name = (String) value;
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
        // Requires both IDs to be set, unlike the either-or rule in AssignedHotSpareParms.
        if (arrayID<0)return(false);
        if (logicalDriveID<0)return(false);
        if (name==null)return(false);
        return(super.isFullyInitialized());
	}

////////////////////////////////////////////////////////////////////////////////
//
// data
//
////////////////////////////////////////////////////////////////////////////////

//! array ID
    private int arrayID;

//! logical drive ID
    private int logicalDriveID;

//! array or logical drive name
    private String name;

    final static long serialVersionUID = 3093563242226924701L;

}
