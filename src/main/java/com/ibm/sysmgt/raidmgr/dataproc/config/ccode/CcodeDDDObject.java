/*
 * Records a drive failure event for a drive addressed by adapter, channel and SCSI ID, and builds
 * its message from that drive's event and replacement IDs.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.util.DDDObject;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.Date;

public class CcodeDDDObject extends DDDObject {

	static final long serialVersionUID = -5497488451530262589L;


	public CcodeDDDObject(int adapterIDIN,
			int chIdIN, int scsiIdIN, String serialIN, String failureCodeIN,
			Date theDateIN, String eventKeyIN) {
		// Channel and SCSI IDs are narrowed to byte, so values above 127 wrap; 200 becomes -56.
		super(adapterIDIN, (byte) chIdIN, (byte) scsiIdIN, serialIN, failureCodeIN, theDateIN, eventKeyIN);

	}

	public NLSString getEventNLSString(Adapter a, HardDrive hd) {
		Object[] args = new Object[2];
		args[0] = hd.getEventID();
		args[1]= hd.getReplacementID();
		return new NLSString(getEventKey(), args);
	}

	public boolean matches(HardDrive hd) {
		return ((hd.getChannelID() == this.getChannelId()) && (hd.getDeviceID() == this.getSCSIId()));
	}
}
