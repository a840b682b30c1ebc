package com.ibm.sysmgt.raidmgr.dataproc.parms;

/**
 * Class used to pass normalized array input parameters to the Java
 * RAID proxy layer.
 */
public class ArrayParms
    extends DataProcParms
{

////////////////////////////////////////////////////////////////////////////////
//
// constructors
//
////////////////////////////////////////////////////////////////////////////////

    public ArrayParms()
    {
        // -1 marks arrayID as unset, so isFullyInitialized returns false until it is given a
        // value.
        arrayID = -1;
    }

    public ArrayParms(
        int adapterID,
        int arrayID)
    {
        super(adapterID);
        this.arrayID = arrayID;
    }

    /**
     * Only this constructor sets taskPriority; every other path leaves it at 0.
     */
    public ArrayParms(
        int adapterID,
        int arrayID,
        int taskPriority)
    {
        super(adapterID);
        this.arrayID = arrayID;
        this.taskPriority = taskPriority;
    }

////////////////////////////////////////////////////////////////////////////////
//
// Object overrides
//
////////////////////////////////////////////////////////////////////////////////

    public String toString()
    {
        return(new String("ArrayParms:adapter "+getAdapterID()+":array "+arrayID));
    }

    /**
     * Only arrayID is compared here; taskPriority and taskID never affect equality.
     */
    public boolean equals(
        Object object)
    {
        if (object==this)return(true);
        if (!super.equals(object))return(false);
        ArrayParms other = (ArrayParms)object;
        if (arrayID!=other.arrayID)return(false);
        return(true);
    }

    /**
     * Mixes in arrayID only, matching equals so that equal objects hash alike.
     */
    public final int hashCode()
    {
        int result = 0;
        result ^= super.hashCode();
        result = PRIME*result + arrayID;
        return(result);
    }

////////////////////////////////////////////////////////////////////////////////
//
// ArrayParms instance field getters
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

    /**
     * gets the <code>taskPriority</code> instance field
     * @return
     * <code>taskPriority</code><br>
     */
    public final int getTaskPriority()
    {
        return(taskPriority);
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
        buffer.append("ArrayParms").append(sep);
        buffer.append("adapterID : "+getAdapterID()+sep);
        buffer.append("arrayID   : "+arrayID+sep);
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
        if (arrayID<0)return(false);
        return(super.isFullyInitialized());
	}
	
	/**
	 * taskID is excluded from equals, hashCode and the debug output.
	 */
	public int getTaskID() 
	{
		return(taskID);
	}
		
	public void setTaskID(int x)
	{
		taskID = x;
	}
	
////////////////////////////////////////////////////////////////////////////////
//
// data
//
////////////////////////////////////////////////////////////////////////////////

//! array ID
    private int arrayID;
//! task priority	
    private int taskPriority;
//! task ID
    private int taskID;
    
    final static long serialVersionUID = 9074545071376584742L;

}
