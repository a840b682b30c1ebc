/*
 * Accepts physical devices whose DeviceID is in a given vector, once an optional chained filter
 * has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

import java.util.Vector;

public class PhysicalDevice_DeviceIDsFilter implements PhysicalDeviceFilterIntf
{

    //Instance Data Members
    private Vector filterIDs;
    private PhysicalDeviceFilterIntf nextFilter;

    //Constructors
    public PhysicalDevice_DeviceIDsFilter(Vector IDs)
    {
        // The vector is stored, not copied, so later changes to it change what the filter accepts.
        this.filterIDs = IDs;
        this.nextFilter = null;
    }

    public PhysicalDevice_DeviceIDsFilter(Vector IDs,PhysicalDeviceFilterIntf filter)
    {
        this.filterIDs = IDs;
        this.nextFilter = filter;
    }


    //Instance Interfaces
    public boolean accept(PhysicalDevice device)
    {
        // A rejection by the chained filter returns false at once, so chained filters combine as
        // AND.
        if(this.nextFilter != null) if(!this.nextFilter.accept(device)) return false;

        // Vector.contains compares with equals, so an empty vector rejects every device.
        if(this.filterIDs.contains(device.toDeviceID()))
          return true;
    else
        return false;
  }



}
