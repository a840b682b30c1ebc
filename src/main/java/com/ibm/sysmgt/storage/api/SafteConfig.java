/*
 * Holds a SAF-TE enclosure's fixed counts and presence flags for fans, power supplies, slots, door
 * lock, temperature sensors and alarm, and renders them as one XML element through toXML.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;

import java.io.Serializable;

/**
 * Static SAF-TE configuration parameters for an adapter. 
 */

public class SafteConfig extends StorageData implements Cloneable, Serializable,
        XMLSourceIntf {
    /**
     * The fixed serialVersionUID keeps serialized forms readable across builds as long as this
     * value stays the same.
     */
    static final long serialVersionUID = 3035271804860195158L;

    /**
     * Fan count
     */
    public short sFanCount;

    /**
     * Power supply count
     */
    public short sPowerSupplyCount;

    /**
     * Device slot count
     */
    public short sDeviceSlotCount;

    /**
     * Door lock present
     */
    public short sDoorLockPresent;

    /**
     * Temperature sensor count
     */
    public short sTempSensorCount;

    /**
     * Audible alarm present
     */
    public short sAudibleAlarmPresent;

    /**
     * Reserved
     */
    public byte[] bReserved = new byte[57];

    /**
     * Vendor Unique Bytes
     */
    public short sVendorUniqueBytes;


    /**
     * hdr prepends the XML declaration; chg is not read. Six values are emitted in fixed order
     * through XMLUtilities.makeIntArg, with names that differ from the fields in two places:
     * slotCount for sDeviceSlotCount and speakerPresent for sAudibleAlarmPresent. bReserved and
     * sVendorUniqueBytes are not written.
     */
    public String toXML(boolean hdr, boolean chg) {
        StringBuffer sb = new StringBuffer(128);
        if(hdr) {
            sb.append("<?xml version=\"1.0\" ?>");
        }
        sb.append("<ac:safteConfig xsi:type=\"o:SafteConfig\">");
        sb.append(XMLUtilities.makeIntArg("fanCount",sFanCount));
        sb.append(XMLUtilities.makeIntArg("powerSupplyCount",sPowerSupplyCount));
        sb.append(XMLUtilities.makeIntArg("slotCount",sDeviceSlotCount));
        sb.append(XMLUtilities.makeIntArg("doorLockPresent",sDoorLockPresent));
        sb.append(XMLUtilities.makeIntArg("tempSensorCount",sTempSensorCount));
        sb.append(XMLUtilities.makeIntArg("speakerPresent",sAudibleAlarmPresent));
        sb.append("</ac:safteConfig>");
        return( sb.toString());        
    }
}
