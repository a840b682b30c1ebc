/*
 * A single-controller Safte enclosure with fixed layout values, always-valid slot info and a tree
 * label built only from the localized device type. Its power supply count can be forced to one
 * from the serial number and supply status bits. The fan count is derived from that result, so
 * getFanCount depends on getPowerSupplyCount.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class Enclosure_iSA1500 extends Enclosure_GenericSafte
{
	static final long serialVersionUID = -9095608609900509730L;
	
	public Enclosure_iSA1500(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN, String modelIN,
			String serialNumberIN, String firmwareLevelIN)
	{
		super(adapterIN, channelIN, deviceIDIN, vendorIN, modelIN, serialNumberIN, firmwareLevelIN);
	}

	/**
	 * Only feature 1 is reported as supported; all other feature numbers return false.
	 */
	public boolean supports(int feature)
	{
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
		return 1;
	}

	public int getControllerLocation()
	{
		return 2;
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
		Object[] args = { JCRMUtil.getNLSString(getDeviceTypeKey()) };
		return JCRMUtil.makeNLSString("treeNoIdType", args);
	}
	
	/**
	 * The serial match is a substring test after trimming and upper-casing, and the first two
	 * power supply status bytes are both read. When the test fails, the parent's count is used.
	 */
	public int getPowerSupplyCount()
	{
		// Units with this serial prefix count as one supply when either status has bit 0x20 set
		if ((getSerialNumber().trim().toUpperCase().indexOf("1S17011RL") != -1) 
			&& (0x20 == (getSafteStatus().bPowerSupplyStatus[0] & 0x20)
				|| 0x20 == (getSafteStatus().bPowerSupplyStatus[1] & 0x20)))
		{
			return 1;
		}
		return super.getPowerSupplyCount();
	}
	
	/**
	 * A single reported power supply yields three fans; any other supply count defers to the
	 * parent.
	 */
	public int getFanCount()
	{
		if (getPowerSupplyCount() == 1)
		{
			return 3;
		}
		return super.getFanCount();
	}
}
