package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceIntf;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;

import java.io.Serializable;

/**
 * SAF-TE device status information. 
 */

public class SafteStatus extends StorageData implements Cloneable,
        Serializable, XMLSourceIntf {
    static final long serialVersionUID = 4609036145205040119L;

    /**
     * Temperature sensor status
     */
    public byte[] bTempSensorStatus;

    /**
     * Door lock status
     */
    public byte bDoorLockStatus;

    /**
     * Speaker status
     */
    public byte bSpeakerStatus;

    /**
     * Temp out of range flags (0-7) (one bit per sensor)
     */
    public byte bTempOutOfRangeFlag1;

    /**
     * Temp out of range flags (8-11) (one bit per sensor)
     */
    public byte bTempOutOfRangeFlag2;

    /**
     * Number of Vendor Unique bytes
     */
    public byte bVendorUniqueByteCount;

    /**
     * Vendor Unique bytes
     */
    public byte[] bVendorUniqueBytes;

    /**
     * Fan status
     */
    public byte[] bFanStatus;

    /**
     * Power supply status
     */
    public byte[] bPowerSupplyStatus;

    /**
     * Slot BusDeviceID mapping
     */
    public byte[] bSlotScsiId;

    /**
     * The static safte capabilities
     */
    public transient SafteConfig safteConfig;

    /**
     * Without a config, the arrays get the default sizes that toXML assumes when safteConfig is
     * null: 4 fans, 4 power supplies, 16 slots and 4 sensors.
     */
    public SafteStatus() {
        bFanStatus = new byte[4];
        bPowerSupplyStatus =new byte[4]; 
        bSlotScsiId = new byte[16];
        bTempSensorStatus = new byte[4];
        bVendorUniqueBytes = new byte[1];
    }
    
    /**
     * The arrays are sized from the config counts, and toXML later walks those same counts. A null
     * config fails here, and a negative count makes the array allocation throw.
     */
    public SafteStatus( SafteConfig safteIn) {
        safteConfig = safteIn;
        bFanStatus = new byte[safteConfig.sFanCount];
        bPowerSupplyStatus =new byte[safteConfig.sPowerSupplyCount]; 
        bSlotScsiId = new byte[safteConfig.sDeviceSlotCount];
        bTempSensorStatus = new byte[safteConfig.sTempSensorCount];
        bVendorUniqueBytes = new byte[1];
    }

    /**
     * The loop lengths come from safteConfig when it is set and from the constructor defaults when
     * it is not. Because safteConfig is transient, after deserialization it is null, and the
     * default counts, capped at each array's length, are used.
     */
    public String toXML(boolean hdr, boolean chg) {
        int fanCnt = Math.min(4, bFanStatus.length);
        int psCnt = Math.min(4, bPowerSupplyStatus.length);
        int slotCnt = Math.min(16, bSlotScsiId.length);
        int tempCnt = Math.min(4, bTempSensorStatus.length);
        if( safteConfig != null) {
            fanCnt = safteConfig.sFanCount;
            psCnt = safteConfig.sPowerSupplyCount;
            slotCnt = safteConfig.sDeviceSlotCount;
            tempCnt = safteConfig.sTempSensorCount;
        }           
        
        StringBuffer sb = new StringBuffer(128);
        if(hdr) {
            sb.append("<?xml version=\"1.0\" ?>");
        }
        sb.append("<ac:safteStatus xsi:type=\"o:SafteStatus\">");
        // Each array element is written as its own numbered element, such as fanStatus0 and
        // fanStatus1. A count larger than its array's length throws
        // ArrayIndexOutOfBoundsException.
        for(int i = 0; i< fanCnt;i++) {
            sb.append(XMLUtilities.makeIntArg("fanStatus"+i,bFanStatus[i]));
        }
        for(int i = 0; i<psCnt; i++) {
            sb.append(XMLUtilities.makeIntArg("powerSupplyStatus"+i,
                    bPowerSupplyStatus[i]) );            
        }
        for( int i = 0; i<slotCnt; i++) {
            sb.append(XMLUtilities.makeIntArg("slotBusDeviceID"+i,bSlotScsiId[i])) ;
        }
        for(int i = 0; i<tempCnt; i++) {
            sb.append( XMLUtilities.makeIntArg("tempSensorStatus"+i,bTempSensorStatus[i]) );
        }
        sb.append(XMLUtilities.makeIntArg("doorLockStatus",bDoorLockStatus));
        sb.append(XMLUtilities.makeIntArg("speakerStatus",bSpeakerStatus));
        // The two flag bytes are written as raw values, not split into one value per sensor.
        sb.append(XMLUtilities.makeIntArg("tempFlags1",bTempOutOfRangeFlag1));
        sb.append(XMLUtilities.makeIntArg("tempFlags2",bTempOutOfRangeFlag2));
        sb.append("</ac:safteStatus>");
        return( sb.toString());

    }
}
