/*
 * Accepts physical devices whose getDeviceID() equals the given number, once an optional chained
 * filter has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDeviceIDFilter implements PhysicalDeviceFilterIntf
{

    //Instance Data Members
    private int filterID;
    /**
     * Optional filter checked first; null ends the chain.
     */
    private PhysicalDeviceFilterIntf nextFilter;

    //Constructors
    public PhysicalDeviceIDFilter(int ID)
    {
        this.filterID = ID;
        this.nextFilter = null;
    }

    public PhysicalDeviceIDFilter(int ID,PhysicalDeviceFilterIntf filter)
    {
        this.filterID = ID;
        this.nextFilter = filter;
    }


    //Instance Interfaces
    public boolean accept(PhysicalDevice device)
    {
        // A rejection by the chained filter returns false at once, so chained filters combine as
        // AND.
        if(this.nextFilter != null) if(!this.nextFilter.accept(device)) return false;

        if(device.getDeviceID() == this.filterID)
          return true;
    else
        return false;
  }



}
