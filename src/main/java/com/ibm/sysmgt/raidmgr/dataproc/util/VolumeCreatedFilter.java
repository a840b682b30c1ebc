/*
 * Keeps volumes by whether they already exist: anything that is not a NewVolume counts as created.
 * It can be chained after another volume filter.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;

public class VolumeCreatedFilter implements VolumeFilterIntf
{
    private boolean filterState;
    private VolumeFilterIntf nextFilter;

    public VolumeCreatedFilter(boolean created)
    {
        filterState = created;
        nextFilter = null;
    }

    public VolumeCreatedFilter(boolean created, VolumeFilterIntf filter)
    {
        filterState = created;
        nextFilter = filter;
    }

    public boolean accept( Volume volume)
    {
        // The chained filter is checked first, and a rejection there ends the check.
        if( nextFilter != null && nextFilter.accept(volume) == false )
            return false;

        // With filterState false, only NewVolume instances pass; with true, only non-NewVolume
        // volumes pass.
        boolean created = !(volume instanceof NewVolume);
        return created == filterState;
    }
}
