package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

/**
 * Implemented by channels that can report whether they are clustered.
 */
public interface CcodeChannelIntf {
	/** returns whether or not the channel is clustered */
	public boolean isClustered();
}
