package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

/**
 * This class is an implementation of a <CODE>PhysicalDeviceFilterIntf</CODE>.
 * It will accept only drives of at least a certain size
 * @see com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice
 * @see com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive
 * @see com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf
 */
public class HardDriveSizeFloorFilter implements PhysicalDeviceFilterIntf
{
    /**
     * Compared against getSize() with no unit conversion, so it must use the same units.
     */
    private int minSize;
    private PhysicalDeviceFilterIntf nextFilter;

    /**
     * Constructor for no chained filter.
     * @param size the minimum acceptable hard drive size
     */
    public HardDriveSizeFloorFilter(int size)
    {
        minSize = size;
        nextFilter = null;
    }

    /**
     * Constructor for a chained filter.
     * @param size the minimum acceptable hard drive size
     * @param filter a <CODE>PhysicalDeviceFilterIntf</CODE> that must accept
     *               the device before this filter is called
     */
    public HardDriveSizeFloorFilter(int size,PhysicalDeviceFilterIntf filter)
    {
        minSize = size;
        nextFilter = filter;
    }

    /**
     * accepts the passed device (only <CODE>HardDrive</CODE>'s of the
     * appropriate size) if the chained filter (may be null) accepts it, and is
     * a <CODE>HardDrive</CODE> of the correct minimum size
     * @param device the device
     */
    public boolean accept( PhysicalDevice device )
    {
        // The chained filter runs first and can veto the device; when it rejects, the size test is
        // skipped entirely.
        if(nextFilter != null)
        {
            if(!nextFilter.accept(device))
                return(false);
        }
        // Devices that are not hard drives are always rejected, so a floor of zero still filters
        // by type.
        if(!(device instanceof HardDrive))
            return(false);
        {
            HardDrive drv = (HardDrive) device;
            // The floor is inclusive: with a minimum of 100, a drive reporting exactly 100 is
            // accepted.
            if(drv.getSize() >= minSize)
                return(true); 
        }
        return(false);
    }
}
