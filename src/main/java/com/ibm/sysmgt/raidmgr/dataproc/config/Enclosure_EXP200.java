package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

import java.util.Vector;

/**
 * CLASS Enclosure_EXP200 DESCRIPTION: Represents the raid EXP200 enclosure
 * 
 */

public class Enclosure_EXP200 extends EnclosureDevice implements Constants
{
	
    // UID for Serialization
    static final long serialVersionUID = -8236244700026331804L;	

	public Enclosure_EXP200(Adapter adapterIN, Channel channelIN, int deviceIDIN, SafteConfig safteConfigIN,
							SafteStatus safteStatusIN, String serialNumberIN, String firmwareLevelIN, boolean isRespondingIN, int enclosureIDIN, Vector vVPDDataIN)
	{
		super(adapterIN, channelIN, deviceIDIN, safteConfigIN, safteStatusIN, "IBM", "EXP200", serialNumberIN, firmwareLevelIN,
			  isRespondingIN, enclosureIDIN, vVPDDataIN, true, true, 14 != deviceIDIN);
		
	}
	
	
	/**
	 * Gets the power Supply status as a translated enumerand
	 *
	 * @return RAIDManager POWER_STATUS type (int)
	 */
	public int getPowerSupplyStatus()
	{
		// Combines the two supply readings: status 2 on both, or on either one when the other
		// reads 3, gives 3. Supply 0 at 2 with supply 1 at any other value gives 2, and supply 0
		// at 1 with supply 1 at 2 gives 2. Every other combination gives 1.
		switch(getPowerSupplyStatus(0))
		{
			case 1:
				 switch(getPowerSupplyStatus(1))
						{
							case 2:
								return 2;
							case 3:
								return 1;
						 }
				 return 1;
				
			case 2:
				 switch(getPowerSupplyStatus(1))
						{
							case 2:
								return 3;
							case 3:
							return 3;
						 }
				 return 2;
				 
			case 3:
				 switch(getPowerSupplyStatus(1))
						{
							case 2:
								return 3;
							case 3:
								return 1;
						 }
				 return 1;
			 
			 default:
				 return 1;
		}
}


	/**
	 * determins whether or not the data has valid slot information
	 *
	 * @return true only if there is PersistentStatusList information available to retrieve slot status
	 */
	public boolean hasValidSlotInfo()
	{
		// There is no SAF-TE configuration for reading slot status, so no slot information is
		// valid.
		if(getSafteConfig() == null)
			return false;
		
		// EXP200 starts with slot 10 - not 13!!!
		return getSafteConfig().sDeviceSlotCount == 10 ;
	}
	
}
