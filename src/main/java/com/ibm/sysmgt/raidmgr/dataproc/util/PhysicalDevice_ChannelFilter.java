/*
 * Accepts physical devices attached to a given channel, once an optional chained filter has
 * accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;

public class PhysicalDevice_ChannelFilter implements PhysicalDeviceFilterIntf
{

    //Instance Data Members
    private Channel filterChannel;
    /**
     * Optional filter checked first; null ends the chain.
     */
    private PhysicalDeviceFilterIntf nextFilter;

    //Constructors
    public PhysicalDevice_ChannelFilter(Channel channel)
    {
        this.filterChannel = channel;
        this.nextFilter = null;
    }

    public PhysicalDevice_ChannelFilter(Channel channel,PhysicalDeviceFilterIntf filter)
    {
        this.filterChannel = channel;
        this.nextFilter = filter;
    }


    //Instance Interfaces
    public boolean accept(PhysicalDevice device)
    {
        // A rejection by the chained filter returns false at once, so the channel test runs only
        // on devices the rest of the chain accepts.
        if(this.nextFilter != null) if(!this.nextFilter.accept(device)) return false;

        // The device's own channel receives the equals call, so that channel's equals method
        // decides the match.
        if(device.getChannel().equals(this.filterChannel))
          return true;
    else
        return false;
  }



}
