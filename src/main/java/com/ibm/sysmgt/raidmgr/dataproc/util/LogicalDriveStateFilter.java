/*
 * Accepts logical drives whose getState() equals the given state value, once an optional chained
 * filter has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveStateFilter implements LogicalDriveFilterIntf
{

    //Instance Data Members
    private int filterState;
    /**
     * Optional filter checked first; null ends the chain.
     */
    private LogicalDriveFilterIntf nextFilter;

    //Constructors
    public LogicalDriveStateFilter(int state)
    {
        this.filterState = state;
        this.nextFilter = null;
    }

    public LogicalDriveStateFilter(int state, LogicalDriveFilterIntf filter)
    {
        this.filterState = state;
        this.nextFilter = filter;
    }

    //Instance Interfaces
    public boolean accept(LogicalDrive drive)
    {
        // The chained filter's rejection returns false at once, so chained filters combine as a
        // logical AND.
        if(this.nextFilter != null) if(!this.nextFilter.accept(drive)) return false;

        if(drive.getState() == this.filterState)
            return true;
        else
            return false;
    }

}
