package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

/**
 * Source of physical devices (or their DeviceIDs) that can be narrowed by a filter.
 */
public interface PhysicalDeviceCollectionIntf
{
    /**
     * Uses the same filter, but returns the DeviceIDs of the accepted devices instead of the
     * devices.
     */
    public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter);

    public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter);
}
