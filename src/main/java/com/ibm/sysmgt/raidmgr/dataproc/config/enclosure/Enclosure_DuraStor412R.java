/*
 * Fixes the drive layout values for a Safte enclosure and trusts its slot information only when
 * the Safte configuration exists and lists exactly twelve device slots.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;

public class Enclosure_DuraStor412R extends Enclosure_GenericSafte
{
	static final long serialVersionUID = 7796654860325256173L; 

	public Enclosure_DuraStor412R(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN,
			String modelIN, String serialNumberIN, String firmwareLevelIN)
	{
		super(adapterIN, channelIN, deviceIDIN, vendorIN, modelIN, serialNumberIN, firmwareLevelIN);
	}

	public int getHardDriveOrientation()
	{
		return 2;
	}

	public int getHardDriveStackSize()
	{
		return 3;
	}
	
	public int getFirstHardDriveLocation()
	{
		return 3;
	}

	public boolean hasValidSlotInfo()
	{
		// With no configuration the answer is false. Otherwise only a count of exactly twelve
		// passes, so 11 or 16 both fail.
		if(getSafteConfig() == null)
			return false;
		
		return (getSafteConfig().sDeviceSlotCount == 12);
	}
}
