package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.util.Comparator;

/**
 * Orders SLP scope names alphabetically, ignoring case.
 */
public class ScopeComparator implements Comparator
{
    public int compare(Object obj1, Object obj2)
    {
        // Any element that is not a String throws ClassCastException, and a null element throws
        // NullPointerException.
        return ((String) obj1).compareToIgnoreCase((String) obj2);
    }
}
