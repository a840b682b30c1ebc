/*
 * Splits logical drives into ordinary drives and instances of four wizard classes, and accepts one
 * group or the other once an optional chained filter has accepted the drive.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewHLogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainer;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewRaidVolume;

public class LogicalDriveCreatedFilter implements LogicalDriveFilterIntf
{

    //Instance Data Members
    private boolean filterState;
    /**
     * Optional filter consulted first; null means there is none.
     */
    private LogicalDriveFilterIntf nextFilter;

    //Constructors
    public LogicalDriveCreatedFilter(boolean created)
    {
        // true selects drives that are none of the four wizard types; false selects drives that
        // are one of them.
        this.filterState = created;
        this.nextFilter = null;
    }

    public LogicalDriveCreatedFilter(boolean created, LogicalDriveFilterIntf filter)
    {
        this.filterState = created;
        this.nextFilter = filter;
    }

    //Instance Interfaces
    public boolean accept(LogicalDrive logicalDrive)
    {
        if(this.nextFilter != null) if(!this.nextFilter.accept(logicalDrive)) return false;

        // A drive counts as created unless instanceof matches one of the four classes, subclasses
        // included.
        boolean created = !(logicalDrive instanceof NewBasicLogicalDrive)
                          && !(logicalDrive instanceof NewHLogicalDrive)
                          && !(logicalDrive instanceof NewContainer)
                          && !(logicalDrive instanceof NewRaidVolume);
        
        // Example: with filterState false, a NewContainer gives created false and is accepted,
        // while an ordinary LogicalDrive is rejected.
        if(created == this.filterState)
            return true;
        else
            return false;
    }

}
