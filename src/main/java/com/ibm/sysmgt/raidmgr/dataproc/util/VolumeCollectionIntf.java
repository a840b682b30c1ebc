package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

/**
 * Interface used to create filtered
 * collections of Volumes. 
 */
public interface VolumeCollectionIntf
{
    /**
     * The filter decides which volumes go into the returned Vector.
     */
    public Vector getVolumeCollection(VolumeFilterIntf filter);
}
