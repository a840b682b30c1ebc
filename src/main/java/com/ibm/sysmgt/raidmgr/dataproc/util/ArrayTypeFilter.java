/*
 * Accepts an array only when getType equals the stored type code. Any chained filter passed to the
 * constructor is consulted first and can reject the array before the type is compared.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;

public class ArrayTypeFilter
    implements ArrayFilterIntf
{
    private int filterType;
    private ArrayFilterIntf nextFilter;


    public ArrayTypeFilter( int type )
    {
        filterType = type;
        nextFilter = null;
    }
     
    public ArrayTypeFilter( int type, ArrayFilterIntf filter )
    {
        filterType = type;
        nextFilter = filter;
    }

    public boolean accept(Array array)
    {
        if( (nextFilter != null ) && (nextFilter.accept(array) == false) )
        {
            return(false);
        }
        
        // The type codes are compared with plain int equality.
        return(array.getType() == filterType);
    }
}
