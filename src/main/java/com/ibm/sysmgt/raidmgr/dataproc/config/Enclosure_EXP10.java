/*
 * Defines an enclosure type that fixes the vendor and model strings and passes the caller's
 * adapter, channel, device, status and firmware data to EnclosureDevice.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

/**
 * CLASS Enclosure_EXP10 DESCRIPTION: Represents the raid EXP10 enclosure
 * 
 */

public class Enclosure_EXP10 extends EnclosureDevice
{
	
    // UID for Serialization
    static final long serialVersionUID = 2097197203477863201L;	

	public Enclosure_EXP10(Adapter adapterIN, Channel channelIN, int deviceIDIN, SafteConfig safteConfigIN,
						   SafteStatus safteStatusIN, String firmwareLevelIN, boolean isRespondingIN, int enclosureIDIN)
	{
		// The serial number is empty and there is no VPD data; the last three flags are fixed.
		super(adapterIN, channelIN, deviceIDIN, safteConfigIN, safteStatusIN, "IBM", "3520EX10", "", firmwareLevelIN,
			  isRespondingIN, enclosureIDIN, null, false, true, true);
		
	}
}
