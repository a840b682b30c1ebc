package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.util.Comparator;

/**
 ***************************************************************************
 *
 * This class compares sort IDs of virtual disks
 *
 */
public class NimitzSortIDComparator  implements Comparator
{
    /**
     * @param obj1
     * @param obj2
     * @return The sort ID difference
     */
    public int compare(Object obj1, Object obj2) 
    {
        NimitzVirtualDisk vd1 = (NimitzVirtualDisk)obj1;
        NimitzVirtualDisk vd2 = (NimitzVirtualDisk)obj2;
        // Subtraction orders ascending by sort ID; it stays correct only while the difference fits
        // in an int, e.g. MAX_VALUE minus -1 wraps to a negative result.
        return (vd1.getSortID() - vd2.getSortID());
    }
    
    /**
     * Returns false even when passed itself, so this comparator is never treated as equal to
     * another comparator.
     */
    public boolean equals(Object obj) 
    {
        return false;
    }
}
