package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

/**
 * Objects of this family that the driver addresses by a logical device path
 * (adapters and logical drives); the monitor keys its saved state by it.
 */
public interface IrocRaidObjectIntf
{
    /**
     * The path must stay the same from one refresh to the next, because saved state is looked up
     * by it.
     */
    public String getLDPath();
}
