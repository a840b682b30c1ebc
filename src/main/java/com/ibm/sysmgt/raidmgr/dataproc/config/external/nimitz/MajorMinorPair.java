package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;

/**
 * The major and minor device numbers a logical drive maps to (see LogicalDriveToVirtualDiskMap).
 */
public class MajorMinorPair
implements Serializable
{
    private int major;
    private int minor;

    /**
     * There are no setters, so both numbers keep the values they were constructed with.
     */
    public MajorMinorPair( int major, int minor )
    {
        this.major = major;
        this.minor = minor;
    }

    public int getMajor()
    {
        return major;
    }

    public int getMinor()
    {
        return minor;
    }
}
