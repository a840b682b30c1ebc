/*
 * Identifies one device, and optionally a chunk on it, by adapter, channel, device and chunk
 * numbers. Integer.MAX_VALUE marks a number that is unset. Unlike the other parameter classes,
 * equality and hashing go through the toString text rather than field-by-field comparison, so both
 * depend on the exact string format.
 */
package com.ibm.sysmgt.raidmgr.dataproc.parms;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLTargetIntf;
import com.ibm.sysmgt.raidmgr.util.Constants;

/**
 * Device Parms.
 *
 */

public class DeviceParms extends DataProcParms
				implements XMLTargetIntf, Constants
{
    static final long serialVersionUID = 8675309;

//---------------------------------------------------------------------
// Private data
//---------------------------------------------------------------------

    private int channelID = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE here and in the other two IDs means not yet set; isFullyInitialized tests
     * the channel and device against it.
     */
    private int deviceID  = Integer.MAX_VALUE;    // unique to channel
    private int chunkID   = Integer.MAX_VALUE;    // unique to drive


//---------------------------------------------------------------------
// Constructors
//---------------------------------------------------------------------

    /**
     * Constructor
     *
     */
    public DeviceParms()
    {
    }


    /**
     * Constructor
     *
     */
    public DeviceParms(int adapterIDIN, int channelIDIN, int deviceIDIN,
				int chunkIDIN )
    {
        super(adapterIDIN);

        channelID = channelIDIN;
        deviceID = deviceIDIN;
        chunkID = chunkIDIN;
    }


    /**
     * Convert to string.
     *
     */
    public String toString()
    {
        // equals and hashCode rely on this exact format. Adapter 1, channel 0, device 3 with no
        // chunk gives AdapterParms:device=1,0,3,2147483647, so changing the text changes which
        // objects compare equal.
        return new String( "AdapterParms:device=" + getAdapterID() +
                            "," + channelID + "," + deviceID +
                            "," + chunkID );
    }


    /**
     * Tests for equality.
     *
     * @param object Object
     * @return boolean
     */
    public boolean equals( Object object )
    {
        if ( object == this )
        {
            return true;
        }

        // Compares string forms only, so any object whose toString matches is equal. A null
        // argument throws NullPointerException here.
        return object.toString().equals( this.toString() );
    }


    /**
     * hash code.
     *
     * @return int
     */
    public final int hashCode()
    {
        // Hashes the same string that equals compares, which keeps the two consistent.
        return toString().hashCode();
    }

    /**
     * @return int
     */
    public int getChunkID()
    {
        return chunkID;
    }


    /**
     * @return int
     */
    public int getChannelID()
    {
        return channelID;
    }


    /**
     * @return int
     */
    public int getDeviceID()
    {
        return deviceID;
    }

    public void setField( String fieldIN, Object valueIN )
    {
        if ( fieldIN.equalsIgnoreCase( "channelID" ) )
        {
            // Values must be Integer; other names fall through to DataProcParms, which accepts
            // only adapterID.
            channelID = ((Integer)valueIN).intValue();
        }
        else if ( fieldIN.equalsIgnoreCase( "deviceID" ) )
        {
            deviceID = ((Integer)valueIN).intValue();
        }
        else if ( fieldIN.equalsIgnoreCase( "chunkID" ) )
        {
            chunkID = ((Integer)valueIN).intValue();
        }
        else
        {
            super.setField(fieldIN, valueIN);
        }
    }

    /**
     * Is this fully initialized?
     * @return true if it is, false otherwise
     */
    public boolean isFullyInitialized()
    {
        boolean fullyInitialized = super.isFullyInitialized();

            // chunkID is not required, so an object that names a device with no chunk passes; the
            // adapter ID must also be non-negative.
            fullyInitialized = fullyInitialized &&
                               ((deviceID != Integer.MAX_VALUE) &&
                                (channelID != Integer.MAX_VALUE));

        return fullyInitialized;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable#toDebugString()
     */
    public String toDebugString()
    {
        StringBuffer debugBuf = new StringBuffer();
        String newLine = System.getProperty("line.separator");

        debugBuf.append("DeviceParms").append(newLine);
        debugBuf.append("adapterID        : ").append(getAdapterID()).append(newLine);
        debugBuf.append("channelID        : ").append(channelID).append(newLine);
        debugBuf.append("deviceID         : ").append(deviceID).append(newLine);
        debugBuf.append("chunkID          : ").append(chunkID).append(newLine);
        
        return debugBuf.toString();
    }

}
