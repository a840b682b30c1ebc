/*
 * Keeps volumes whose drive letter exactly matches a given string. It first runs an optional
 * chained volume filter, which can reject the volume by itself.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;

public class VolumeDriveLetterFilter implements VolumeFilterIntf
{
    private String mountPointFilter;
    private VolumeFilterIntf nextFilter;

    public VolumeDriveLetterFilter(String mountPointFilter)
    {
        this.mountPointFilter = mountPointFilter;
        nextFilter = null;
    }

    public VolumeDriveLetterFilter(String mountPointFilter, VolumeFilterIntf filter)
    {
        this.mountPointFilter = mountPointFilter;
        nextFilter = filter;
    }

    public boolean accept( Volume volume)
    {
        // The chained filter is checked before the drive letter.
        if( nextFilter != null && nextFilter.accept(volume) == false )
            return false;

        String mountPoint = volume.getDriveLetter();
        // String equality is case-sensitive, so "c:" does not match "C:", and a volume with a null
        // drive letter never matches.
        return mountPointFilter.equals(mountPoint);
    }
}
