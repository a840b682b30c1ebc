package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;

/**
 * Interface use by filter to return a select set from 
 * the collection of Volumes for a RaidSystem. 
 */
public interface VolumeFilterIntf
{
    /**
     * Returns true to keep the given volume in a filtered collection.
     */
    public boolean accept( Volume volume );
}
