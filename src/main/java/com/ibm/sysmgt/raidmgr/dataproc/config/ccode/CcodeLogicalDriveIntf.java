/*
 * Declares the operations on a ccode logical drive that CcodeLogicalDrive implements:
 * secondary-container lookup, state and cache-mode setters, and queries for bad blocks, missing
 * members, snapshot info, data space and boot status.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import java.util.BitSet;

public interface CcodeLogicalDriveIntf
{
        int[] getSecondaryContainers();

        boolean containsSecondaryContainer(int secondaryID);

    public void setWriteCacheMode(int mode);
    
        void setState(
                int newState);

      void setStateFlags(
                BitSet set);

        long getBadBlockCount();

        boolean hasMissingMembers();

        int getWriteCacheSetting();

        CcodeSnapshotInfo getSnapshotInfo();

        void setSnapshotInfo(
                CcodeSnapshotInfo info);

        int getDataSpace();

        boolean isCurrentBootContainer();
}
