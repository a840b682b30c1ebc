package com.ibm.sysmgt.raidmgr.dataproc.config.bcode;

import com.welralin.smpro.dptpm.enjin.BusInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;

/**
 * Bcode SCSIChannel object, built from the bus information the engine reports.
 */
public class BcodeSCSIChannel extends SCSIChannel
{
	static final long serialVersionUID = -3260907781372284735L;
	private BusInfo info;

	public BcodeSCSIChannel(Adapter adapterIN, BusInfo infoIN)
	{
		// The channel number, initiator ID and speed come from the BusInfo, so infoIN must not be
		// null.
		super(adapterIN, infoIN.addrBusNum, infoIN.addrId, infoIN.speed);
		// The BusInfo is kept so that emptyClone can rebuild the channel from it.
		info = infoIN;
	}

	public BusInfo getBusInfo() {return info;}

	/**
	 * The copy is rebuilt from the same adapter and BusInfo, not copied field by field.
	 */
	public RaidObject emptyClone()
	{
		// The clone and this channel share one BusInfo object, so a change made through either one
		// shows in both.
		return new BcodeSCSIChannel(getAdapter(), getBusInfo());
	}
}
