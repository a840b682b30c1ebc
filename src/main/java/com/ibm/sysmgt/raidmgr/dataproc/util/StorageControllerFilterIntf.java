package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;

/**
 * Test applied to each storage controller when a collection is built.
 */
public interface StorageControllerFilterIntf
{
    /**
     * Returning true keeps the controller in the collection.
     */
    public boolean accept(StorageController sc);
}
