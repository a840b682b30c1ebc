/*
 * Identifies a device by adapter, channel and device number and serves as a value key whose equals
 * and hashCode rest on the packed number adapter*1000000 + channel*1000 + device. Instances come
 * either from the three-int constructor or from the empty constructor, with all fields at -1,
 * followed by setField calls that fill one named field at a time and recompute the cached hash
 * each time. isFullyInitialized reports whether all three fields are non-negative, and toXML
 * writes the fields as elements named exactly as setField expects them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLTargetIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;

import java.io.Serializable;

public class DeviceID implements Serializable, Debuggable, XMLTargetIntf, XMLSourceIntf
{
    // Required for Serializable interface
    static final long serialVersionUID = 3093563242226924701L;

    /**
     * -1 marks a field as not yet set; isFullyInitialized relies on that.
     */
    private int adapterID = -1;
    private int channelID = -1;
    private int deviceID = -1;
    private int hash = -1;

    public DeviceID()
    {
        // All variables initialized above
    }

    public DeviceID(int adapter, int channel, int device)
    {
        adapterID = adapter;
        channelID = channel;
        deviceID = device;

        // Cached packed key, compared first in equals; for example adapter 2, channel 1, device 5
        // gives 2001005.
        hash = adapterID * 1000000 + channelID * 1000 + deviceID;

    }

    public String toString()
    {
        return new String("DeviceID:adapter " + adapterID +
            ":channel " + channelID +
            ":device " + deviceID);
    }

    public boolean equals(Object object)
    {
        if (object == this)
            return true;

        if (object == null)
            return false;

        if (object.getClass() != getClass())
            return false;

        DeviceID other = (DeviceID)object;

        // The cached hash is a quick mismatch test; the three field checks below still decide
        // equality when the hashes agree.
        if (hash != other.hash)
            return false;

        if (adapterID != other.adapterID)
            return false;

        if (channelID != other.channelID)
            return false;

        if (deviceID != other.deviceID)
            return false;

        return true;
    }

    public final int hashCode()
    {
        return (adapterID * 1000000 + channelID * 1000 + deviceID);
    }

    public final int getAdapterID()
    {
        return adapterID;
    }

    public final int getChannelID()
    {
        return channelID;
    }

    public final int getDeviceID()
    {
        return deviceID;
    }
    // Debuggable interface implementation
    public String toDebugString()
    {
        StringBuffer buffer = new StringBuffer();

        buffer.append("DeviceID");
        buffer.append(" : adapterID = " + adapterID);
        buffer.append(" : channelID = " + channelID);
        buffer.append(" : deviceID = " + deviceID);

        return buffer.toString();
    }

    public void setField(String fieldName, Object value)
    {
        // Names match case-insensitively and the value must be an Integer; an unknown name throws
        // before any field or the hash changes.
        if (fieldName.equalsIgnoreCase("adapterID"))
            adapterID = ( (Integer) value).intValue();
        else if (fieldName.equalsIgnoreCase("channelID"))
            channelID = ( (Integer) value).intValue();
        else if (fieldName.equalsIgnoreCase("deviceID"))
            deviceID = ( (Integer) value).intValue();
        else throw new IllegalArgumentException(fieldName + ":" + value);

        // Recomputed after every change so equals keeps comparing against the current fields.
        hash = adapterID * 1000000 + channelID * 1000 + deviceID;
    }

    public boolean isFullyInitialized()
    {
        boolean isInit = true;

        // Any field still negative, such as the -1 default, means not fully initialized.
        if (adapterID < 0)
            isInit = false;
        else if (channelID < 0)
            isInit = false;
        else if (deviceID < 0)
            isInit = false;

        return isInit;
    }

    public String toXML(boolean includeHeader, boolean recurse)
    {
        StringBuffer buffer = new StringBuffer(256);
        if (includeHeader)
            buffer.append("<?xml version=\"1.0\" ?>");

        buffer.append("<ac:deviceID xsi:type=\"o:DeviceID\">");

        buffer.append(XMLUtilities.makeIntArg("adapterID", adapterID));
        buffer.append(XMLUtilities.makeIntArg("channelID", channelID));
        buffer.append(XMLUtilities.makeIntArg("deviceID", deviceID));

        buffer.append("</ac:deviceID>");
        return buffer.toString();
    }
}
