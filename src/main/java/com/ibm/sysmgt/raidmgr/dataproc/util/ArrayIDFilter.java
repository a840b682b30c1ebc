/*
 * Accepts an array only when its getID value equals the stored ID and any chained filter, which is
 * checked first, also accepts it. A chain of these filters therefore combines as a logical AND.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

public class ArrayIDFilter
    implements ArrayFilterIntf
{
    private int filterID;
    private ArrayFilterIntf nextFilter;


    public ArrayIDFilter( int ID )
    {
        filterID = ID;
        nextFilter = null;
    }
     
    public ArrayIDFilter( int ID, ArrayFilterIntf filter )
    {
        filterID = ID;
        nextFilter = filter;
    }

    public boolean accept(Array array)
    {
        if( (nextFilter != null ) && (nextFilter.accept(array) == false) )
        {
            return(false);
        }
        
        return(array.getID() == filterID);
    }
}
