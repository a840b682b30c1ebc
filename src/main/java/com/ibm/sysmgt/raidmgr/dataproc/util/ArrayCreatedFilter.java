/*
 * Decides whether an array is already created or is still a draft being defined in a wizard, and
 * keeps only the arrays whose state matches the given flag. Instances of NewBasicArray,
 * NewSpannedArray and NewExternalArray count as not created, and every other array counts as
 * created. A filter passed into the constructor is asked first, so a chain of these filters acts
 * as a logical AND.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewBasicArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.NewSpannedArray;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArray;

public class ArrayCreatedFilter
    implements ArrayFilterIntf
{
    /**
     * A value of true keeps created arrays, and false keeps only the wizard drafts.
     */
    private boolean filterState;
    private ArrayFilterIntf nextFilter;


    public ArrayCreatedFilter( boolean created )
    {
        this.filterState = created;
        nextFilter = null;
    }
     
    public ArrayCreatedFilter( boolean created, ArrayFilterIntf filter )
    {
        this.filterState = created;
        nextFilter = filter;
    }

    public boolean accept(Array array)
    {
        // The chained filter runs first, and its rejection ends the check before this one runs.
        if( (nextFilter != null ) && (nextFilter.accept(array) == false) )
        {
            return(false);
        }
        
        // arrays still being defined in a wizard are not yet created
        boolean created = true;
        
        if ( array instanceof NewBasicArray )
        {
            created = false;
        }
        
        else if ( array instanceof NewSpannedArray )
        {
            created = false;
        }
        
        else if (array instanceof NewExternalArray )
        {
            created = false;
        }
                
     
        // Example: with filterState false, a NewSpannedArray sets created to false, so false ==
        // false accepts it.
        return(created == filterState);
    }
}
