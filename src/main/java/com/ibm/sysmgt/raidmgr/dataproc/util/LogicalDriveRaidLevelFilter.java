/*
 * Accepts logical drives whose getRaidLevel() equals the given level, once an optional chained
 * filter has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveRaidLevelFilter implements LogicalDriveFilterIntf
{

    //Instance Data Members
    private int filterLevel;
    /**
     * Optional filter checked first; null when built with the one-argument constructor.
     */
    private LogicalDriveFilterIntf nextFilter;

    //Constructors
    public LogicalDriveRaidLevelFilter(int level)
    {
        this.filterLevel = level;
        this.nextFilter = null;
    }

    public LogicalDriveRaidLevelFilter(int level, LogicalDriveFilterIntf filter)
    {
        this.filterLevel = level;
        this.nextFilter = filter;
    }

    //Instance Interfaces
    public boolean accept(LogicalDrive drive)
    {
        // A rejection by the chained filter returns false at once, so the level is tested only for
        // drives that pass the rest of the chain.
        if(this.nextFilter != null) if(!this.nextFilter.accept(drive)) return false;

        if(drive.getRaidLevel() == this.filterLevel)
            return true;
        else
            return false;
    }

}
