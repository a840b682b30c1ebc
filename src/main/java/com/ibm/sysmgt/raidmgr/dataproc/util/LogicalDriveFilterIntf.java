package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

/**
 * Test applied to each logicalDrive when a collection is built.
 */
public interface LogicalDriveFilterIntf
{
    /**
     * Returning true keeps the drive in the collection.
     */
    public boolean accept(LogicalDrive logicalDrive);
}
