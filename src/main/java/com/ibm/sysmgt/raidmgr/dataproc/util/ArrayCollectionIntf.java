package com.ibm.sysmgt.raidmgr.dataproc.util;

import java.util.Vector;

/**
 * Source of arrays that can be narrowed by a filter.
 */
public interface ArrayCollectionIntf
{
    /**
     * Returns the arrays the filter accepts.
     */
    public Vector getArrayCollection(ArrayFilterIntf filter);
}
