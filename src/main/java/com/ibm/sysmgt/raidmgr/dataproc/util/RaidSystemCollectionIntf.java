package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

/**
 * Interface used by RaidSystems and subclasses to 
 * create collections of themselves. 
 */
public interface RaidSystemCollectionIntf 
{
    /**
     * The filter decides which systems go into the returned Vector.
     */
    public Vector getRaidSystemCollection(RaidSystemFilterIntf filter);
}
