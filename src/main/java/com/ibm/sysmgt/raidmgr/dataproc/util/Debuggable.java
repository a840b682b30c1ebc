package com.ibm.sysmgt.raidmgr.dataproc.util;

/**
 * An object that can describe itself in the data proc log.
 */
public interface Debuggable
{
    /**
     * The text may span several lines, as CcodeAdapterFeatures' text does.
     */
    public String toDebugString();
}
