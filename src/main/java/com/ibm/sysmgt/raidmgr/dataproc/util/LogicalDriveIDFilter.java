/*
 * Accepts logical drives whose getID() equals the given ID, once an optional chained filter has
 * accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveIDFilter implements LogicalDriveFilterIntf
{

    //Instance Data Members
    private int filterID;
    /**
     * Checked before the ID test; null when built with the one-argument constructor.
     */
    private LogicalDriveFilterIntf nextFilter;

    //Constructors
    public LogicalDriveIDFilter(int ID)
    {
        this.filterID = ID;
        this.nextFilter = null;
    }

    public LogicalDriveIDFilter(int ID, LogicalDriveFilterIntf filter)
    {
        this.filterID = ID;
        this.nextFilter = filter;
    }

    //Instance Interfaces
    public boolean accept(LogicalDrive drive)
    {
        // A rejection by the chained filter returns false at once, so filters in a chain combine
        // as AND.
        if(this.nextFilter != null) if(!this.nextFilter.accept(drive)) return false;

        if(drive.getID() == this.filterID)
            return true;
        else
            return false;
    }

}
