/*
 * Accepts physical devices whose getState() equals the given state value, once an optional chained
 * filter has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDeviceStateFilter implements PhysicalDeviceFilterIntf
{

    //Instance Data Members
    private int filterState;
    /**
     * Optional filter checked first; null ends the chain.
     */
    private PhysicalDeviceFilterIntf nextFilter;

    //Constructors
    public PhysicalDeviceStateFilter(int state)
    {
        this.filterState = state;
        this.nextFilter = null;
    }

    public PhysicalDeviceStateFilter(int state,PhysicalDeviceFilterIntf filter)
    {
        this.filterState = state;
        this.nextFilter = filter;
    }


    //Instance Interfaces
    public boolean accept(PhysicalDevice device)
    {
        // A rejection by the chained filter returns false at once, so chained filters combine as
        // AND.
        if(this.nextFilter != null) if(!this.nextFilter.accept(device)) return false;

        if(device.getState() == this.filterState)
          return true;
    else
        return false;
  }



}
