/*
 * Accepts an array only when getArrayIndex equals the stored index, after any chained filter given
 * to the constructor has accepted it.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

public class ArrayIndexFilter
    implements ArrayFilterIntf
{
    private int filterIndex;
    private ArrayFilterIntf nextFilter;


    public ArrayIndexFilter( int Index )
    {
        filterIndex = Index;
        nextFilter = null;
    }
     
    public ArrayIndexFilter( int Index, ArrayFilterIntf filter )
    {
        filterIndex = Index;
        nextFilter = filter;
    }

    public boolean accept(Array array)
    {
        // A null next filter, as set by the one-argument constructor, skips the chained check.
        if( (nextFilter != null ) && (nextFilter.accept(array) == false) )
        {
            return(false);
        }
        
        return(array.getArrayIndex() == filterIndex);
    }
}
