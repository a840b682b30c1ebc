/*
 * Initiator map entry that adds three iSCSI per-initiator flags to the base WWN and friendly name.
 * The flags are set only in the constructor and have no setters.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import java.io.Serializable;

/**
 *@abstract iScsiInitiatorMapEntries
 */

public class iScsiInitiatorMapEntry extends BaseInitiatorMapEntry implements Serializable, Comparable{
	
	private boolean PDUAlignment;
	private boolean iSCSIPing;
	private boolean piggybackiSCSIStatus;
		

	static final long serialVersionUID = -5356857457147779140L;

	public iScsiInitiatorMapEntry(String WWN, String friendlyName, boolean PDUAlignment, boolean iSCSIPing, boolean piggybackiSCSIStatus) {
		super(WWN,friendlyName);
		this.PDUAlignment = PDUAlignment;
		this.iSCSIPing = iSCSIPing;
		this.piggybackiSCSIStatus = piggybackiSCSIStatus;
	}
	
	public boolean getPduAlignmentEnabled(){
		return PDUAlignment;
	}
		
	public boolean getiScsiPingEnabled(){
		return iSCSIPing;
	}
	
	/**
	 * Returns the value passed in as piggybackiSCSIStatus.
	 */
	public boolean getSeperateStatusPduEnabled(){
		return piggybackiSCSIStatus;
	}

}
