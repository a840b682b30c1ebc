package com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz;

import java.io.Serializable;

/**
 * Class to keep OS visible disk information for NIMITZ
 *
 */
public class NimitzOSVisibleDrive implements Serializable
{
    static final long serialVersionUID = -2740628807171918999L;
    private String persistentName;
    private int virtualID;
    private int majorDeviceNumber;
    private int minorDeviceNumber;
    private long dataSpace;

    /**
     * public constructor fills in the order that they are added
     */
    public NimitzOSVisibleDrive(String persistentName, int virtualID, int majorDeviceNumber, int minorDeviceNumber, long dataSpace)
    {
        this.persistentName = persistentName;
        this.virtualID = virtualID;
        this.majorDeviceNumber = majorDeviceNumber;
        this.minorDeviceNumber = minorDeviceNumber;
        this.dataSpace = dataSpace;
    }

    /**
     * Returns the persistent name of the disk
     */
    public String getPersistentName() { return persistentName; }
    /**
     * Returns the virtualID of the disk
     */
    public int getHandle() { return virtualID; }
    /**
     * Returns the major device number for the disk
     */
    public int getMajorDeviceNumber() { return majorDeviceNumber; }
    /**
     * Returns the minor device number for the disk
     */
    public int getMinorDeviceNumber() { return minorDeviceNumber; }
    /**
     * Returns the data space on the disk
     */
    public long getDataSpace() { return dataSpace; }
}
