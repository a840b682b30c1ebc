/*
 * Holds one sector range on a logical drive: a start value given as two parts, startLow and
 * startHigh, plus a count. The constructor sets all four fields, and the class only reads them
 * afterwards.
 */
package com.ibm.sysmgt.raidmgr.dataproc.jni;

public class TSectorRange
{

// Instance fields and accessors
// --------------------------------------------------------------------------------------------------

    private int logicalDrive;
    private long startLow;
    private long startHigh;
    private long count;

    /**
     * Stores each argument exactly as given, with no range or sign checks.
     */
    public TSectorRange(int logicalDriveIN, long startLowIN, long startHighIN, long countIN)
    {
        logicalDrive = logicalDriveIN;
        startLow = startLowIN;
        startHigh = startHighIN;
        count = countIN;
    }

    public final int getLogicalDrive() {return(logicalDrive);}
    public final long getStartLow() {return(startLow);}
    public final long getStartHigh() {return(startHigh);}
    public final long getCount() {return(count);}
    // --------------------------------------------------------------------------------------------------
}
