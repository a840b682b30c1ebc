package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

/**
 * Test applied to each array when a collection is built.
 */
public interface ArrayFilterIntf
{
    /**
     * Returning true keeps the array in the collection.
     */
    public boolean accept(Array array);
}
