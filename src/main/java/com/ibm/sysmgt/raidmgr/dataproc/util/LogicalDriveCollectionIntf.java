package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

/**
 * Source of logical drives that can be narrowed by a filter.
 */
public interface LogicalDriveCollectionIntf
{
    /**
     * Returns the logical drives the filter accepts.
     */
    public Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter);
}
