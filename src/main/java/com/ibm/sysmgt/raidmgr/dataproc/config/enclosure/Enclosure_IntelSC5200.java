/*
 * Overrides fan reporting for a Safte enclosure. An aggregate fan status is computed from the
 * per-fan status bytes, and per-fan severity is mapped from the per-index status.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.enclosure;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Enclosure_GenericSafte;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.SafteConfig;
import com.ibm.sysmgt.storage.api.SafteStatus;

public class Enclosure_IntelSC5200 extends Enclosure_GenericSafte implements Constants
{
	static final long serialVersionUID = 4749688554758017239L;

	public Enclosure_IntelSC5200(Adapter adapterIN, Channel channelIN, int deviceIDIN, String vendorIN,
			String modelIN, String serialNumberIN, String firmwareLevelIN)
	{
		super(adapterIN, channelIN, deviceIDIN, vendorIN, modelIN, serialNumberIN, firmwareLevelIN);
	}

	/**
	 * Returns 1 when either the status or the configuration is missing. Otherwise each of the
	 * sFanCount status bytes with bit 0x01 set counts as a failed fan, and the running total is
	 * compared with getFanCount(). For example, with three fans and failures on fans 0 and 2, the
	 * total reaches 2 and the result is 2; a third failure makes it 3.
	 */
	public int getFanStatus()
	{
		SafteStatus safteStatus = getSafteStatus();
		SafteConfig safteConfig = getSafteConfig();
		if (safteStatus != null && safteConfig != null)
		{
			int status = 1;
			int deadFans = 0;
			// Status 2 while some fans still run, 3 once every fan has failed
			for (int k = 0; k < safteConfig.sFanCount; k++)
			{
				if ((safteStatus.bFanStatus[k] & 0x01) == 0x01)
				{
					deadFans++;
					if (deadFans >= getFanCount())
					{
						status = 3;
					}
					else
					{
						status = 2;
					}
				}
			}
			return status;
		}
		else
		{
			return 1;
		}
	}
	
	public int getFanSeverity(int index)
	{
		// Per-fan status 2 maps to severity 3; any other status yields severity 1.
		switch (getFanStatus(index))
		{
			case 2:
				return 3;
			case 3:
				return 1;
			default:
				return 1;
		}
	}
}
