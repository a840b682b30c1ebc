/*
 * A fixed-layout enclosure on the generic Safte base that reports constant values instead of
 * reading them from the device. It declares one controller, six slots, no power supplies or fans,
 * and always-valid slot info. Its tree label carries only the localized device type.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class Enclosure_Blade extends Enclosure_GenericSafte
{
	static final long serialVersionUID = -8973891077730060828L; 

	public Enclosure_Blade(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN, String modelIN,
			String serialNumberIN, String firmwareLevelIN)
	{
		super(adapterIN, channelIN, deviceIDIN, vendorIN, modelIN, serialNumberIN, firmwareLevelIN);
	}

	public boolean supports(int feature)
	{
		// Only feature 1 is answered true. Every other feature number is false, whatever the
		// parent would say.
		switch (feature)
		{
			case 1:
				return true;
			default:
				return false;
		}
	}

	public int getHardDriveOrientation()
	{
		return 2;
	}

	public int getHardDriveStackSize()
	{
		return 2;
	}

	public int getControllerLocation()
	{
		return Integer.MAX_VALUE;
	}

	public int getMaximumControllersSupported()
	{
		return 1;
	}

	public boolean hasValidSlotInfo()
	{
		return true;
	}

	public String getDisplayID()
	{
		return "";
	}

	protected String getIDKey()
	{
		return "";
	}

	public String getDisplayName()
	{
		// Looks up the localized text for getDeviceTypeKey() and inserts it into the
		// "treeNoIdType" message, matching the empty display ID and ID key above.
		Object[] args = { JCRMUtil.getNLSString(getDeviceTypeKey()) };
		return JCRMUtil.makeNLSString("treeNoIdType", args);
	}

	public int getPowerSupplyCount()
	{
		return 0;
	}

	public int getFanCount()
	{
		return 0;
	}
	
	public int getSlotCount()
	{
		return 6;
	}

	public boolean isEnclosureDeviceDisplayed()
	{
		return true;
	}
}
