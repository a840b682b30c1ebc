/*
 * Sets constant drive layout values for a Safte enclosure and always reports valid slot
 * information, relying on the generic base for everything else.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;

public class Enclosure_EurologicSC4100 extends Enclosure_GenericSafte
{
	static final long serialVersionUID = 5094286422626371854L;

	public Enclosure_EurologicSC4100(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN,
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
		return 4;
	}

	/**
	 * No configuration check is made, so this enclosure is always included when enclosures are
	 * gathered for an adapter.
	 */
	public boolean hasValidSlotInfo()
	{
		return true;
	}
}
