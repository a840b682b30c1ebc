/*
 * Accepts logical drives by name, matched exactly or ignoring case, once an optional chained
 * filter has accepted them.
 */
package com.ibm.sysmgt.raidmgr.dataproc.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;

public class LogicalDriveNameFilter implements LogicalDriveFilterIntf
{

    //Instance Data Members
    private String filterName;
    /**
     * When false, names are compared with equalsIgnoreCase, so a drive named "Data1" matches the
     * filter name "DATA1".
     */
    private boolean caseSensitive;
    private LogicalDriveFilterIntf nextFilter;

    //Constructors
    public LogicalDriveNameFilter(String name,boolean caseSensitiveIN)
    {
        this.filterName = name;
        this.caseSensitive = caseSensitiveIN;
        this.nextFilter = null;
    }

    public LogicalDriveNameFilter(String name,boolean caseSensitiveIN, LogicalDriveFilterIntf filter)
    {
        this.filterName = name;
        this.caseSensitive = caseSensitiveIN;
        this.nextFilter = filter;
    }

    //Instance Interfaces
    public boolean accept(LogicalDrive drive)
    {
        // The chained filter runs first, and its rejection skips the name test.
        if(this.nextFilter != null) if(!this.nextFilter.accept(drive)) return false;

        // A drive that has a name never matches a null filter name, because equals and
        // equalsIgnoreCase return false for a null argument.
        if(drive.getLogicalDriveName() != null)
        {
            if(this.caseSensitive)
            {
                return drive.getLogicalDriveName().equals(this.filterName);
            }
            else
            {
                return drive.getLogicalDriveName().equalsIgnoreCase(this.filterName);
            }
        }
        else
        {
            // A drive without a name matches only a null filter name.
            if(this.filterName == null) return true;
            return false;
        }
    }

}
