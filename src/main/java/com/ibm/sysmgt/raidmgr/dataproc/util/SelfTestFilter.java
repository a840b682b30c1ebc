/*
 * Accepts only hard drives that report support for self-tests, after first passing the device
 * through an optional chained filter.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class SelfTestFilter implements PhysicalDeviceFilterIntf
{
  private PhysicalDeviceFilterIntf nextFilter;

  public SelfTestFilter()
  {
    nextFilter = null;
  }

  public SelfTestFilter( PhysicalDeviceFilterIntf filter )
  {
    nextFilter = filter;
  }

  public boolean accept( PhysicalDevice device )
  {
    // The chained filter runs first, and a rejection there ends the check.
    if( nextFilter != null && nextFilter.accept( device ) == false )
      return false;

    // Any other physical device kind is rejected before the cast.
    if ( !(device instanceof HardDrive) )
      return false;
    HardDrive drive = (HardDrive) device;
    return drive.supportsSelfTests();
  }
}
