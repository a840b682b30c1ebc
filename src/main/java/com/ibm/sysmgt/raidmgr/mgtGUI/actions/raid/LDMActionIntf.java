package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

/**
 * An action that starts a logical drive migration through the migration wizard: it tells the
 * wizard which kind of migration it stands for.
 */
public interface LDMActionIntf {
    /** 1 increases array space, 2 increases a logical drive's size, 3 changes the RAID level. */
    public int getMigrationType();

    /** For type 3, the RAID level change asked for; 0 otherwise. */
    public int getMigrationOption();
}
