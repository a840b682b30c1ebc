package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLTargetIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 *<p>
 * ChunkSpec describes the metadata needed to define the contents and role of a
 * chunk in storage pool or array<Br>
 *</p>
 * <UL>
 * The following values are defined<Br>
 * <LI>deviceID - (adapterID,channelID,deviceID) of drive assigned to pool.</lI>
 * <LI>startSector - long value if start sector</LI>
 * <LI>numSector- long value of number of sectors</LI>
 * <LI>type - the chunk type</LI>
 * </UL>
 *</p>
 */
public class ChunkSpec
    implements Constants, Serializable, Debuggable, XMLTargetIntf, XMLSourceIntf
{
    static final long serialVersionUID = 8276116927193644874L;

    /**
     * A value of -1 means unset, MAX_VALUE marks a device-based chunk, and any other value names
     * the logical drive.
     */
    private int logicalDriveID;
    private DeviceID deviceID;
    private long startSector = -1;
    private long numSector = -1;
    private int type = -1;
    private int group;

    public ChunkSpec()
    {
        logicalDriveID = -1;
        startSector = -1;
        numSector = -1;
        type = -1;
        group = -1;
    }

    /**
     *<p>
     * Constructor that        accepts all key fields
     *</p>
     * 
     * @param deviceID
     *            DeviceID describing the device to be used
     * @param startSector
     *            the starting sector on the disk
     * @param numSector
     *            the number of sectors to be used
     * @param type
     *            the chunk type
     * @param group
     *            group number that this chunk is to be assigned
     */
    public ChunkSpec(DeviceID deviceID, long startSector, long numSector, int type, int group)
    {
        // Device-based chunks mark the logical drive as MAX_VALUE so they never compare equal to a
        // chunk built from a logical drive ID.
        logicalDriveID = Integer.MAX_VALUE;
        this.deviceID = deviceID;
        this.startSector = startSector;
        this.numSector = numSector;
        this.type = type;
        this.group = group;
    }

    /**
     * @param adapterID
     *            the adapter holding the logical drive
     * @param logicalDriveID
     *            the ID of the logical drive
     */
    public ChunkSpec(int adapterID, int logicalDriveID)
    {
        this.logicalDriveID = logicalDriveID;
        // Channel and device set to MAX_VALUE mark this chunk as referring to a whole logical
        // drive rather than a sector range.
        deviceID = new DeviceID(adapterID, Integer.MAX_VALUE, Integer.MAX_VALUE);
        startSector = -1;
        numSector = -1;
        type = -1;
        group = -1;
    }

    public String toString()
    {
        return new String("ChunkSpec:device " + deviceID + ":startSector " + startSector + ":numSector " + numSector
            + ":group " + group);
    }

    public boolean equals(Object other)
    {
        /**
         * If objects are same, return true.
         */
        if (other == this)
        {
            return true;
        }

        /**
         * If object is null, return false.
         */
        if (other == null)
        {
            return false;
        }

        /**
         * If the classes are not the same, return false.
         */
        if (other.getClass() != this.getClass())
        {
            return false;
        }

        /**
         * Perform cast now that it is known that the objects are the same type.
         */
        ChunkSpec testCS = (ChunkSpec) other;

        if (logicalDriveID != testCS.logicalDriveID)
        {
            return false;
        }

        /**
         * Values of deviceID must be tested with DeviceID.equals(Object)
         * method since they may contain identical values but different object
         * instances.
         */
        if (deviceID == null || !deviceID.equals(testCS.deviceID))
        {
            return false;
        }

        if (startSector != testCS.startSector)
        {
            return false;
        }

        if (numSector != testCS.numSector)
        {
            return false;
        }

        if (type != testCS.type)
        {
            return false;
        }

        if (group != testCS.group)
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        /**
         * Combine the field values using a prime multiplier.
         */
        final int PRIME = 101;
        // The hash is built in a long and truncated to int at the end, so overflow silently drops
        // the high bits; equal chunks still produce equal hashes.
        long result = 0;

        result = PRIME * result + logicalDriveID;
        result = PRIME * result + (deviceID == null ? 0 : deviceID.hashCode());
        result = PRIME * result + startSector;
        result = PRIME * result + numSector;
        result = PRIME * result + type;
        result = PRIME * result + group;

        return (int) result;
    }

    /**
     * Used to return the ID of the logical drive which this chunk is received
     * from.
     * 
     * @return the long ID of the logical drive which this chunk is received
     *         from.
     */
    public final long getLogicalDriveID()
    {
        return logicalDriveID;
    }

    /**
     * Sets the adapterID field by replacing the embedded <CODE>DeviceID</CODE>.
     * 
     * @param adapterID
     *            The new adapterID to be placed within the embedded <CODE>
     *            DeviceID</CODE>
     */
    public final void setAdapterID(int adapterID)
    {
        // This replaces the DeviceID rather than changing it, keeping channel and device; it
        // throws if deviceID is null.
        deviceID = new DeviceID(adapterID, deviceID.getChannelID(), deviceID.getDeviceID());
    }

    public final DeviceID getDeviceID()
    {
        return deviceID;
    }

    public final long getLongStartSector()
    {
        return startSector;
    }

    public long getLongSectorCount()
    {
        return numSector;
    }

    /**
     * Used to retrieve the group number assigned to this chunk. The group
     * number specifies to which group within a storage pool this chunk is
     * supposed to belong.
     * 
     * @return the group number assisgned to this chunk
     */
    public int getGroup()
    {
        return group;
    }

    /**
     * Used to set the group number assigned to this chunk. The group number
     * specifies to which group within a storage pool this chunk is supposed to
     * belong.
     * 
     * @param group
     *            the group number to assign to this chunk
     */
    public void setGroup(int group)
    {
        this.group = group;
    }

    /**
     * convert the class into readable string for debugging use.
     * 
     * @return String the readable string
     */
    public String toDebugString()
    {
        StringBuffer result = new StringBuffer();
        String eol = System.getProperty("line.separator");

        result.append("ChunkSpec").append(eol);
        // Only the first and deviceID lines end with a line separator, so the remaining fields
        // print on a single line.
        result.append("logicalDriveID : " + logicalDriveID);
        result.append("deviceID       : " + deviceID.toDebugString() + eol);
        result.append("startSector    : " + startSector);
        result.append("numSector      : " + numSector);
        result.append("type           : " + type);
        result.append("group          : " + group);

        return result.toString();
    }

    /**
     *
     * 
     * @param name
     *            String
     * @param value
     *            Object
     * @see XMLTargetIntf
     */
    public void setField(String name, Object value)
    {
        // Field names match without regard to case, and the value must be boxed as the exact type
        // cast here; a wrong type throws ClassCastException.
        if (name.equalsIgnoreCase("logicalDriveID"))
        {
            logicalDriveID = ((Integer) value).intValue();
        }
        else if (name.equalsIgnoreCase("deviceID"))
        {
            deviceID = (DeviceID) value;
        }
        else if (name.equalsIgnoreCase("startSector"))
        {
            startSector = ((Long) value).longValue();
        }
        else if (name.equalsIgnoreCase("numSector"))
        {
            numSector = ((Long) value).longValue();
        }
        else if (name.equalsIgnoreCase("type"))
        {
            type = ((Integer) value).intValue();
        }
        else if (name.equalsIgnoreCase("group"))
        {
            group = ((Integer) value).intValue();
        }
        else
        {
            // An unknown field name throws, so every field sent in the XML must be listed here.
            throw new IllegalArgumentException(name + ":" + value);
        }
    }

    public boolean isFullyInitialized()
    {
        // The default constructor gives -1 and a null device, which counts as initialized because
        // -1 is not 0.
        return (logicalDriveID != 0 || deviceID != null);
    }

    public String toXML(boolean header, boolean inclusive)
    {
        StringBuffer xml = new StringBuffer(256);

        if (header)
        {
            xml.append("<?xml version=\"1.0\" ?>");
        }
        xml.append("<ac:chunkSpec xsi:type=\"o:ChunkSpec\">");

        xml.append(XMLUtilities.makeIntArg("logicalDriveID", logicalDriveID));
        // The deviceID element is left out when null, so setField is never called for it and it
        // stays null when read back.
        if (deviceID != null)
        {
            xml.append(XMLUtilities.makeObjectArg(deviceID));
        }

        xml.append(XMLUtilities.makeLongArg("startSector", startSector));
        xml.append(XMLUtilities.makeLongArg("numSector", numSector));
        xml.append(XMLUtilities.makeIntArg("type", type));
        xml.append(XMLUtilities.makeIntArg("group", group));
        xml.append("</ac:chunkSpec>");
        return xml.toString();
    }

    public String toSimpleXML()
    {
        StringBuffer xml = new StringBuffer(500);

        xml.append("<ChunkSpec");
        xml.append(" logicalDriveID=\"" + logicalDriveID + "\"");
        // This throws NullPointerException when deviceID is null, as it is after the default
        // constructor.
        xml.append(" channelID=\"" + this.getDeviceID().getChannelID() + "\"");
        xml.append(" deviceID=\"" + this.getDeviceID().getDeviceID() + "\"");
        xml.append(" startBlock=\"" + startSector + "\"");
        xml.append(" numBlocks=\"" + numSector + "\"");
        xml.append(" groupNum=\"" + group + "\"");
        xml.append(" chunkType=\"" + type + "\"");
        xml.append("/>");
        return (xml.toString());
    }
}
