/*
 * Selects storage controllers by the serial number read through their product info. Any chained
 * controller filter given to the constructor must accept the controller first, so several filters
 * can be stacked as a logical AND.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;

public class ControllerSerialNumberFilter
    implements StorageControllerFilterIntf
{
    private String serialNumber;
    private StorageControllerFilterIntf nextFilter;


    public ControllerSerialNumberFilter( String sn )
    {
        serialNumber = sn;
        nextFilter = null;
    }
     
    public ControllerSerialNumberFilter( String sn, StorageControllerFilterIntf filter )
    {
        serialNumber = sn;
        nextFilter = filter;
    }

    public boolean accept(StorageController sc)
    {
        if( (nextFilter != null ) && (nextFilter.accept(sc) == false) )
        {
            return(false);
        }
        
        // The comparison is exact and case-sensitive. Both the product info and its serial number
        // must be non-null, and a null sn matches nothing.
        return((sc.getProductInfo()).getSerialNumber().equals(serialNumber));
    }
}
