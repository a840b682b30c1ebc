/*
 * An SES enclosure that narrows feature support to feature 1 alone, and even that answer comes
 * from the SES parent rather than being assumed.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.enclosure.ses.SESEnclosureDevice;

public class Enclosure_Miramar extends SESEnclosureDevice
{
	static final long serialVersionUID = 6440422324786711797L;

	public Enclosure_Miramar(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN, String modelIN,
			String serialNumberIN, String firmwareLevelIN)
	{
		super(adapterIN, channelIN, deviceIDIN, vendorIN, modelIN, serialNumberIN, firmwareLevelIN);
	}

	public boolean supports(int feature)
	{
		// Any feature other than 1 returns false, even where the parent would support it.
		switch (feature)
		{
			case 1:
				return super.supports(1);
			default:
				return false;
		}
	}
}
