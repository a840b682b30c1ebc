/*
 * Describes one operation on a disk set of an adapter, chosen by the action code, together with
 * the data that operation may use: the set's ID, a vector of device IDs, a spare-set flag, a name
 * and an ownership value. Values come from the full constructor or by name through setField.
 * equals and hashCode compare only the adapter, action and set ID, and toString shows just the
 * adapter and set ID. isFullyInitialized checks for a positive action, a non-negative set ID and
 * an adapter ID.
 */
package com.ibm.sysmgt.raidmgr.dataproc.parms;

import java.util.Vector;

/**
 * DiskSet parms.
 *
 */

public class DiskSetParms extends DataProcParms
{
    static final long serialVersionUID = -4228938812203807183L;


    //---------------------------------------------------------------------
    // Statics
    //---------------------------------------------------------------------

    public static final int CREATE_DISKSET          = 1;
    /**
     * The action codes run from 1 to 7, and isFullyInitialized accepts only an action above 0, so
     * the 0 left by the no-argument constructor fails.
     */
    public static final int DELETE_DISKSET          = 2;
    public static final int ADD_TO_DISKSET          = 3;
    public static final int REMOVE_FROM_DISKSET     = 4;
    public static final int SET_DISKSET_NAME        = 5;
    public static final int SET_SPARESET_ENABLED    = 6;
    public static final int SET_DISKSET_OWNERSHIP   = 7;

    //---------------------------------------------------------------------
    // Private data
    //---------------------------------------------------------------------

    private int action;
    private int diskSetID;
    /**
     * Stored as passed, without copying, and left out of equals and hashCode.
     */
    private Vector deviceIDs;
    private boolean spareSet;
    private String diskSetName;
    /**
     * Read back through getDiskSetOwnership and set in setField under the name ownership.
     */
    private int ownership;


    //---------------------------------------------------------------------
    // Constructors
    //---------------------------------------------------------------------

    /**
     * constructor
     * 
     */
    public DiskSetParms()
    {
    }


    /**
     * constructor
     * 
     * @param adapterIDIN - adapter id
     * @param actionIN - action 
     * @param diskSetIDIN - disk set id
     * @param deviceIDsIN - vector of device ids
     * @param spareSetIN - is spare set
     * @param diskSetNameIN - disk set name
     * @param ownershipIN - ownership
     */
    public DiskSetParms(int adapterIDIN, int actionIN, int diskSetIDIN,
                        Vector deviceIDsIN, boolean spareSetIN,
                        String diskSetNameIN, int ownershipIN )
    {
        // The full constructor stores every field. The no-argument one leaves action 0, set ID 0
        // and the adapter at -1, so that object is not fully initialized until setField fills
        // those values in.
        super(adapterIDIN);

        action = actionIN;
        diskSetID = diskSetIDIN;
        deviceIDs = deviceIDsIN;
        spareSet = spareSetIN;
        diskSetName = diskSetNameIN;
        ownership = ownershipIN;
    }


    /**
     * convert to String
     * 
     */
    public String toString()
    {
        // Shows only the adapter and set ID, so objects that differ only in action print the same
        // text.
        return new String( "DiskSetParms:adapter " + getAdapterID()
            + ":diskset " + diskSetID );
    }


    /**
     * Tests for equality.
     * 
     * @param object - object to compare
     * @return true if equal
     */
    public boolean equals(Object object)
    {
        if (object == this)
        {
            return true;
        }

        if (!super.equals(object))
        {
            return false;
        }

        // The cast holds because super.equals already required exactly this class.
        DiskSetParms them = (DiskSetParms)object;

        // Device IDs, spare flag, name and ownership are not compared, so two requests for the
        // same action on the same set are equal whatever those fields hold.
        if (action != them.action)
        {
            return false;
        }
      
        if (diskSetID != them.diskSetID)
        {
            return false;
        }

        return true;
    }


    /**
     * hash code
     */
    public final int hashCode()
    {
        int result = 0;

        result ^= super.hashCode();
        // For adapter 1, action 3 and set 2: the base hash is 10610, then 10610 * 103 + 3 =
        // 1092833, then 1092833 * 103 + 2 = 112561801.
        result = (PRIME * result) + action;
        result = (PRIME * result) + diskSetID;

        return result;
    }


    /**
     * get action
     * 
     */
    public final int getAction()
    {
        return action;
    }

 
    /**
     * get disk set id
     * 
     */
    public final int getDiskSetID()
    {
        return diskSetID;
    }


    /**
     * get vector of device IDs
     * 
     */
    public final Vector getDeviceIDs()
    {
        return deviceIDs;
    }


    /**
     * is this a spare set
     * 
     */
    public boolean isSpareSet()
    {
        return spareSet;
    }


    /**
     * get the disk set name
     * 
     * @return diskSetName
     */
    public String getDiskSetName()
    {
        return diskSetName;
    }

    public int getDiskSetOwnership()
    {
        return ownership;
    }
    
    /*
     * (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString()
     */
    public String toDebugString()
    {
        StringBuffer debugBuf = new StringBuffer();
        String newLine = System.getProperty("line.separator");

        debugBuf.append("DiskSetParms").append(newLine);
        debugBuf.append("adapterID        : ").append(getAdapterID()).append(newLine);
        debugBuf.append("action : ").append(action).append(newLine);
        debugBuf.append("diskSetID : ").append(diskSetID).append(newLine);
        debugBuf.append("deviceIDs        : ").append(deviceIDs).append(newLine);
        debugBuf.append("spareSet   : ").append(spareSet).append(newLine); 
        debugBuf.append("diskSetName : ").append(diskSetName).append(newLine);
        debugBuf.append("ownership        : ").append(ownership).append(newLine);
        
        return debugBuf.toString();
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.dataproc.parms.DataProcParms#setField(java.lang.String, java.lang.Object)
     */
    public void setField( String fieldIN, Object valueIN )
    {
        if (fieldIN.equalsIgnoreCase("action"))
        {
            action = ((Integer)valueIN).intValue();
        }
        else if (fieldIN.equalsIgnoreCase("diskSetID"))
        {
            diskSetID = ((Integer)valueIN).intValue();
        }
        else if (fieldIN.equalsIgnoreCase("deviceIDs"))
        {
            deviceIDs = (Vector)valueIN;
        }
        else if (fieldIN.equalsIgnoreCase("spareSet"))
        {
            // spareSet needs a Boolean value, while the other scalar fields need an Integer; a
            // wrong type throws ClassCastException.
            spareSet = ((Boolean)valueIN).booleanValue();
        }
        else if (fieldIN.equalsIgnoreCase("diskSetName"))
        {
            diskSetName = (String)valueIN;
        }
        else if (fieldIN.equalsIgnoreCase("ownership"))
        {
            ownership = ((Integer)valueIN).intValue();
        }
        else
        {
            // Unknown names end up in DataProcParms, which throws IllegalArgumentException unless
            // the name is adapterID.
            super.setField(fieldIN, valueIN);
        }
    }

    /**
     * Is this fully initialized?
     * @return true if it is, false otherwise
     */
    public boolean isFullyInitialized()
    {
        // The device IDs, name and ownership are not required, so an action that uses none of them
        // still passes.
        return (diskSetID >= 0 &&
                action > 0 && 
                super.isFullyInitialized());
    }
}
