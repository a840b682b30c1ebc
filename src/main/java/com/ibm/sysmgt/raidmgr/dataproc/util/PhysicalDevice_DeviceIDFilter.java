/*
 * Accepts the physical device whose DeviceID equals the given one, once an optional chained filter
 * has accepted it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDevice_DeviceIDFilter implements PhysicalDeviceFilterIntf
{

    //Instance Data Members
    private DeviceID filterID;
    /**
     * Optional filter checked first; null ends the chain.
     */
    private PhysicalDeviceFilterIntf nextFilter;

    //Constructors
    public PhysicalDevice_DeviceIDFilter(DeviceID ID)
    {
        this.filterID = ID;
        this.nextFilter = null;
    }

    public PhysicalDevice_DeviceIDFilter(DeviceID ID,PhysicalDeviceFilterIntf filter)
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

        // A DeviceID is built from the device on each call and compared with equals.
        if(device.toDeviceID().equals(this.filterID))
          return true;
    else
        return false;
  }



}
