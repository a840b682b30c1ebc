/*
 * Records, per logical drive name, a pair of major and minor numbers: setMajorMinor stores them
 * together and the two getters read them back separately, each returning Integer.MAX_VALUE when
 * the drive has no entry.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;
import java.util.Hashtable;

public class LogicalDriveToVirtualDiskMap
implements Serializable
{
    static final long serialVersionUID = 6079677786010104064L;

    private Hashtable table = new Hashtable();

    public LogicalDriveToVirtualDiskMap()
    {
    }

    public int getMajorNumber( String logicalDrive )
    {
        // If the mapping does not exist, return Integer.MAX_VALUE
        if ( table.containsKey( logicalDrive ) )
            return ( (MajorMinorPair)table.get( logicalDrive ) ).getMajor();
        else
            return Integer.MAX_VALUE;
    }

    public int getMinorNumber( String logicalDrive )
    {
        // If the mapping does not exist, return Integer.MAX_VALUE
        if ( table.containsKey( logicalDrive ) )
            return ( (MajorMinorPair)table.get( logicalDrive ) ).getMinor();
        else
            return Integer.MAX_VALUE;
    }

    public void setMajorMinor( String logicalDrive, int major, int minor )
    {
        // A second call for the same drive replaces the earlier pair, and a null drive name makes
        // the Hashtable throw NullPointerException.
        table.put( logicalDrive, new MajorMinorPair( major, minor ) );
    }
}
