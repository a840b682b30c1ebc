/*
 * Callback that receives one of the five constants naming how a drive definition changed: data
 * space, RAID level or drives.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

public interface ConfigDriveDefinitionListener
{
    public static final int DATA_SPACE_CHANGED=0, RAID_LEVEL_CHANGED=1, DRIVE_ADDED=2, DRIVE_DELETED=3, DRIVE_NUMBER_CHANGED=4;

    /**
     * Notification of a drive definition change.
     */
    public void driveDefinitionChanged(int type);
}
