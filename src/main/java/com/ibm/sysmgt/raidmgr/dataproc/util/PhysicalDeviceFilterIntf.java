package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

/**
 * Test applied to each device when a collection is built.
 */
public interface PhysicalDeviceFilterIntf
{
    /**
     * Returning true keeps the device in the collection.
     */
    public boolean accept(PhysicalDevice device);
}
