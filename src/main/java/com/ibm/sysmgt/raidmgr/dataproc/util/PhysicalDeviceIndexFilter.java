/*
 * Accepts physical devices whose getDeviceIndex() equals the given index, once an optional chained
 * filter has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDeviceIndexFilter implements PhysicalDeviceFilterIntf
{

    //Instance Data Members
    private int filterID;
    private PhysicalDeviceFilterIntf nextFilter;

    //Constructors
    public PhysicalDeviceIndexFilter(int index)
    {
        this.filterID = index;
        this.nextFilter = null;
    }

    public PhysicalDeviceIndexFilter(int index,PhysicalDeviceFilterIntf filter)
    {
        this.filterID = index;
        this.nextFilter = filter;
    }


    //Instance Interfaces
    public boolean accept(PhysicalDevice device)
    {
        // A rejection by the chained filter returns false at once, so chained filters combine as
        // AND.
        if(this.nextFilter != null) if(!this.nextFilter.accept(device)) return false;

        if(device.getDeviceIndex() == this.filterID)
          return true;
    else
        return false;
  }



}
