package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 * This class maintains the RAID levels supported by an LSI adapter
 */
public class LSIAdapterFeatures implements Cloneable, Serializable, Constants, Debuggable
{
    /**
    * Serial version UID.
    */
    static final long serialVersionUID = 5851139993416992782L;
    /**
     * <CODE>0</CODE> = Raid 0 unsupported, <CODE>1</CODE> = supported
     */
    public int raid0;
    /**
     * <CODE>0</CODE> = Raid 1 unsupported, <CODE>1</CODE> = supported
     */
    public int raid1;
    /**
     * <CODE>0</CODE> = Raid 1E unsupported, <CODE>1</CODE> = supported
     */
    public int raid1E;


    /**
     * Creates an <CODE>LSIAdapterFeatures</CODE> with the specified initial values.
     */
    public LSIAdapterFeatures(int raid0IN, int raid1IN, int raid1EIN)
    {
            // Values are stored as given with no check that they are 0 or 1.
            raid0 = raid0IN;
            raid1 = raid1IN;
            raid1E = raid1EIN;
    }

    /**
     * Creates an <CODE>LSIAdapterFeatures</CODE> with initial values
     * based on the adapter type
     */
    public LSIAdapterFeatures(int adapterType)
    {
        // Only adapter types 257 and 258 are recognized; any other value throws rather than
        // leaving all levels at 0.
        switch(adapterType)
        {
            case 257:
            case 258:
                // Both recognized types support RAID 1 and 1E but not RAID 0.
                raid0 = 0;
                raid1 = 1;
                raid1E = 1;
                break;

            default:
                throw new IllegalArgumentException("Invalid adapter type passed to LSIAdapterFeatures: " + adapterType);
        }
    }


    public String toDebugString()
    {
        StringBuffer buffer             = new StringBuffer();
        String sep                      = System.getProperty("line.separator");
        buffer.append("LSIAdapterFeatures").append(sep);
        // The padding strings line up the value column, since the labels differ in length.
        buffer.append("Raid 0        : ").append("                ").append(raid0).append(sep);
        buffer.append("Raid 1 (mirror): ").append("               ").append(raid1).append(sep);
        buffer.append("Raid 1 (striped): ").append("              ").append(raid1E).append(sep);
        // trim removes the trailing line separator added after the last value.
        return buffer.toString().trim();
    }

}
