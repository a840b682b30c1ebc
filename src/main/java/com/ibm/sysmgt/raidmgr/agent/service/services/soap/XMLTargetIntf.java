/*
 * A target filled through setField calls that reports through isFullyInitialized.
 */
package com.ibm.sysmgt.raidmgr.agent.service.services.soap;

public interface XMLTargetIntf
{
	void setField(String field, Object value);
    boolean isFullyInitialized();
}
