package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.io.Serializable;

/**
 * Snapshot state for a container: type, backup flags, partner container ID and a cached top
 * container ID.
 */
public class CcodeSnapshotInfo implements Serializable, Constants, Debuggable
{
    static final long serialVersionUID =    7649791277396176995L;

    private int snapshotType;

    private boolean backup;

    /**
     * True indicates we've failed back to thisObject.
     */
    private boolean backupComplete;

    /**
     * The object's partner.
     * If this object is a master, this value is the containerID of the
     *      ACTIVE snapshot.
     * If this object is a snapshot, this value is the containerID of its
     *      master.
     * If this object is an active snapshot, this value is the containerID of its
     *      pending snapshot.
     * If this object is a pending snapshot, this value is the containerID of its
     *      active snapshot.
     * If backupComplete==TRUE
     *      Snapshot objects's value is the containerID of its top Container.
     *      Pending objects's value is INVALID_CONTAINER_ID.
     *      Master  objects's value is the containerID of its current
     *          (still to be name changed) backup (backupComplete==TRUE).
     */
    private int snapshotPartnerID;

    /**
     * A cached value from the adapter.  Useful only for Snapshot objects.
     */
    private int snapshotTopContainer;

    /** CONSTRUCTOR BLOCK **********************************************/
    public CcodeSnapshotInfo()
    {
        snapshotType            =   0;
        backup                  =   false;
        backupComplete          =   false;
        // Integer.MAX_VALUE marks partner and top container as not yet set, as opposed to a real
        // container ID such as 0.
        snapshotPartnerID       =   Integer.MAX_VALUE;
        snapshotTopContainer    =   Integer.MAX_VALUE;
    }

    /**
     * Values are stored as given with no range check, so a caller may pass any ID, including
     * Integer.MAX_VALUE for unset.
     */
    public CcodeSnapshotInfo(int snapshotTypeIN,   boolean backupIN,
                            boolean backupCompleteIN,
                            int snapshotPartnerIDIN,
                            int snapshotTopContainerIN)
    {
        this.snapshotType           = snapshotTypeIN;
        this.backup                 = backupIN;
        this.backupComplete         = backupCompleteIN;
        this.snapshotPartnerID      = snapshotPartnerIDIN;
        this.snapshotTopContainer   = snapshotTopContainerIN;
    }

    public int getSnapshotType()
        { return snapshotType; }

    /**
     * A completed backup also counts as a backup.
     */
    public boolean isBackup()
        { return this.backup || this.backupComplete; }

    public boolean isBackupComplete()
        { return this.backupComplete; }

    public int getSnapshotPartnerID()
        { return snapshotPartnerID; }

    public int getSnapshotTopContainer()
        { return snapshotTopContainer; }

    /**
     * One labelled line per field, each ended by the platform line separator; isBackup shows the
     * combined value, not the raw backup field.
     */
    public String toDebugString()
    {
        StringBuffer buffer = new StringBuffer();
        String sep = System.getProperty("line.separator");

        buffer.append("CcodeSnapshotInfo").append(sep);
        buffer.append("snapshotType         : " + getSnapshotType()).append(sep);
        buffer.append("isBackup             : " + isBackup()).append(sep);
        buffer.append("backupComplete       : " + isBackupComplete()).append(sep);
        buffer.append("snapshotPartnerID    : " + getSnapshotPartnerID()).append(sep);
        buffer.append("snapshotTopContainer : " + getSnapshotTopContainer()).append(sep);
        return buffer.toString();
    }
}
