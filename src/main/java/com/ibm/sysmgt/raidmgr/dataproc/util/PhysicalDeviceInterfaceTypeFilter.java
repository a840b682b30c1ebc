/*
 * Accepts physical devices whose getInterfaceType() equals the given type value, once an optional
 * chained filter has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDeviceInterfaceTypeFilter implements PhysicalDeviceFilterIntf
{

    //Instance Data Members
    private int filterType;
    /**
     * Optional filter checked first; null ends the chain.
     */
    private PhysicalDeviceFilterIntf nextFilter;

    //Constructors
    public PhysicalDeviceInterfaceTypeFilter(int type)
    {
        this.filterType = type;
        this.nextFilter = null;
    }

    public PhysicalDeviceInterfaceTypeFilter(int type,PhysicalDeviceFilterIntf filter)
    {
        this.filterType = type;
        this.nextFilter = filter;
    }


    //Instance Interfaces
    public boolean accept(PhysicalDevice device)
    {
        // A rejection by the chained filter returns false at once, so chained filters combine as a
        // logical AND.
        if(this.nextFilter != null) if(!this.nextFilter.accept(device)) return false;

        if(device.getInterfaceType() == this.filterType)
          return true;
    else
        return false;
  }



}
