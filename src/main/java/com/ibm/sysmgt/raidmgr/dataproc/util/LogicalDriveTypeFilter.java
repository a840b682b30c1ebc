/*
 * Accepts logical drives whose getType() equals the given type value, once an optional chained
 * filter has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveTypeFilter implements LogicalDriveFilterIntf
{

    //Instance Data Members
    private int filterType;
    /**
     * Optional filter checked first; null ends the chain.
     */
    private LogicalDriveFilterIntf nextFilter;

    //Constructors
    public LogicalDriveTypeFilter(int type)
    {
        this.filterType = type;
        this.nextFilter = null;
    }

    public LogicalDriveTypeFilter(int type, LogicalDriveFilterIntf filter)
    {
        this.filterType = type;
        this.nextFilter = filter;
    }

    //Instance Interfaces
    public boolean accept(LogicalDrive drive)
    {
        // A rejection by the chained filter returns false at once, so chained filters combine as
        // AND.
        if(this.nextFilter != null) if(!this.nextFilter.accept(drive)) return false;

        if(drive.getType() == this.filterType)
          return true;
    else
        return false;
  }
}
