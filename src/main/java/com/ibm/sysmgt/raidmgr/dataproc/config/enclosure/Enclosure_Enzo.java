/*
 * A single-controller Safte enclosure with fixed drive layout and controller location, and
 * always-valid slot info. Its tree label carries only the localized device type, because its
 * display ID and ID key are empty strings.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class Enclosure_Enzo extends Enclosure_GenericSafte
{
	static final long serialVersionUID = 1165206616351315850L;

	public Enclosure_Enzo(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN, String modelIN,
			String serialNumberIN, String firmwareLevelIN)
	{
		super(adapterIN, channelIN, deviceIDIN, vendorIN, modelIN, serialNumberIN, firmwareLevelIN);
	}

	public boolean supports(int feature)
	{
		// Feature 1 is the only one answered true; any other number is false regardless of the
		// parent.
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

	public int getControllerLocation()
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
		// Substitutes the localized device type text into the "treeNoIdType" message, since there
		// is no ID to show.
		Object[] args = { JCRMUtil.getNLSString(getDeviceTypeKey()) };
		return JCRMUtil.makeNLSString("treeNoIdType", args);
	}
}
