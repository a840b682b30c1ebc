/*
 * Keeps arrays whose name equals the given name, but only after the optional chained filter
 * accepts them first.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

public class ArrayNameFilter
    implements ArrayFilterIntf
{
    private String filterName;
    private ArrayFilterIntf nextFilter;


    public ArrayNameFilter( String name )
    {
        filterName = name;
        nextFilter = null;
    }
     
    public ArrayNameFilter( String name, ArrayFilterIntf filter )
    {
        filterName = name;
        nextFilter = filter;
    }

    public boolean accept(Array array)
    {
        if( (nextFilter != null ) && (nextFilter.accept(array) == false) )
        {
            return(false);
        }
        
        // The match is exact and case-sensitive. A null filter name never matches, and each array
        // must return a non-null name.
        return( (array.getArrayName()).equals(filterName));
    }
}
