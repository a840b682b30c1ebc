/*
 * A Safte enclosure with fixed drive layout values whose slot information is accepted only when
 * its Safte configuration has been read and reports exactly twelve slots.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;

public class Enclosure_DuraStor312R extends Enclosure_GenericSafte
{
	static final long serialVersionUID = 75898436189728858L; 

	public Enclosure_DuraStor312R(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN,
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
		// Returns false rather than failing when no configuration is available yet. A reported
		// count of, say, 8 or 14 is rejected by the equality test.
		if(getSafteConfig() == null)
			return false;
		return (getSafteConfig().sDeviceSlotCount == 12);
	}
}
