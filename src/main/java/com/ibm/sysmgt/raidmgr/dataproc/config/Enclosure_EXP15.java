/*
 * Defines an enclosure type with fixed vendor and model strings that passes the caller's adapter,
 * channel, device, status and firmware data to EnclosureDevice.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

/**
 * CLASS Enclosure_EXP15 DESCRIPTION: Represents the raid EXP15 enclosure
 * 
 */

public class Enclosure_EXP15 extends EnclosureDevice
{
	
    // UID for Serialization
    static final long serialVersionUID = 4959097343678158778L;	

	public Enclosure_EXP15(Adapter adapterIN, Channel channelIN, int deviceIDIN, SafteConfig safteConfigIN,
						   SafteStatus safteStatusIN, String firmwareLevelIN, boolean isRespondingIN, int enclosureIDIN)
	{
		// Unlike the first flags, the last one depends on the device: it is false only when
		// deviceIDIN is 14.
		super(adapterIN, channelIN, deviceIDIN, safteConfigIN, safteStatusIN, "IBM", "3520EX15", "", firmwareLevelIN,
			  isRespondingIN, enclosureIDIN, null, false, true, 14 != deviceIDIN);
		
	}
}
