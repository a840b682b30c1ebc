package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.util.Vector;

/**
 * CLASS Enclosure_EXP300 DESCRIPTION: Represents the raid EXP300 enclosure
 * 
 */

public class Enclosure_EXP300 extends EnclosureDevice
{
	
    // UID for Serialization
    static final long serialVersionUID = 6312350983553616847L;	

	public Enclosure_EXP300(Adapter adapterIN, Channel channelIN, int deviceIDIN, SafteConfig safteConfigIN,
							SafteStatus safteStatusIN, String serialNumberIN, String firmwareLevelIN, boolean isRespondingIN,
							int enclosureIDIN, Vector vVPDDataIN)
	{
		super(
				adapterIN, 
				channelIN, deviceIDIN, 
				safteConfigIN, safteStatusIN, 
				"IBM", 
				"EXP300", 
				serialNumberIN, 
				firmwareLevelIN,
			  isRespondingIN, enclosureIDIN, vVPDDataIN, true, true, 14 != deviceIDIN);
		
	}
	
	
/**
 * determins whether or not the data has valid slot information
 *
 * @return true only if there is PersistentStatusList information available to retrieve slot status
 */
public boolean hasValidSlotInfo()
	{
		if(getSafteConfig() == null)
			return false;
		
		// Any enclosure that reports at least 13 device slots is treated as having usable slot
		// status.
		return getSafteConfig().sDeviceSlotCount >= 13 ;
	}
	
}
