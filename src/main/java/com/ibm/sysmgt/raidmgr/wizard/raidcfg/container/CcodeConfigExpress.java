/*
 * Builds an express configuration from free space segments (holes) on drives instead of whole
 * drives. define first sets limits, then may define a new hot spare from unused ready drives. Only
 * after that does it group holes of nearly equal size, with one hole per target in each group. It
 * greedily picks groups that fit the adapter's remaining drive allowance and makes a container of
 * each. The hot spare comes before grouping because getChunkGroups skips drives whose
 * getNewHotspare flag is set.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapterLimits;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ExpressConfigIntf;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class CcodeConfigExpress extends ContainerConfig implements ExpressConfigIntf {

    CcodeAdapterLimits limits;

    public CcodeConfigExpress(AbstractConfigWizard wizardIN) {
        super(wizardIN);

    }

    public void define() {
    	// Must precede findNewHotSpare, which calls getChunkGroups, and that method reads
    	// iMaxRaid5Members from limits.
    	limits = (CcodeAdapterLimits) adapter.getLimits();


        HardDrive hotSpare = this.findNewHotSpare();
        if (hotSpare != null)
            defineHotSpare(hotSpare);

        // Grouping runs again here, after any hot spare has been defined, so the groups used for
        // containers come from this call, not the one inside findNewHotSpare.
        Vector chunkGroups = getChunkGroups();
        if (chunkGroups.isEmpty()) {
            return;
        }
    	
        int maxAddlConfiguredDrives = adapter.getMaxAdditionalConfiguredDrives();
        Vector selectedChunkGroups = new Vector();
        // Same greedy selection as for whole drives: the largest group fitting the remaining
        // allowance each pass, the allowance reduced by the size of each chosen group.
        while (maxAddlConfiguredDrives > 0) {
            // Ties go to the earliest group of that size, and a group is taken only if its hole
            // count fits the remaining allowance.
            Vector largestChunkGroup = null;
            for (Iterator iter = chunkGroups.iterator(); iter.hasNext();) {
                Vector chunkGroup = (Vector) iter.next();
                if (largestChunkGroup != null
                        && largestChunkGroup.size() >= chunkGroup.size()) {
                    continue;
                }
                if (chunkGroup.size() > maxAddlConfiguredDrives) {
                    continue;
                }
                largestChunkGroup = chunkGroup;
            }
            if (largestChunkGroup == null) {
                break;
            }
            chunkGroups.remove(largestChunkGroup);
            selectedChunkGroups.addElement(largestChunkGroup);
            maxAddlConfiguredDrives -= largestChunkGroup.size();
        }
        for (Enumeration e = selectedChunkGroups.elements(); e.hasMoreElements();) {
            Vector chunkGroup = (Vector) e.nextElement();
            // Groups past iMaxLogicalDrives are skipped without making a container.
            if (adapter.getLogicalDriveCount() < limits.iMaxLogicalDrives) {
            	makeNewContainer(chunkGroup);
            }
        }
    }

    /**
     * Returns null unless feature 11 is supported, some hole group has at least three members, and
     * there is more than one drive in the ready state filter. The candidate is the largest ready
     * drive with no chunks and no progress. It is returned only if it is larger than the largest
     * spare that holds no chunks and is not assigned, or if no such spare exists. Unlike the
     * whole-drive variant, nothing is removed from a group here.
     */
    private HardDrive findNewHotSpare() {
        if (!adapter.supports(11))
            return null;

        Vector chunkGroups = getChunkGroups();
        if( chunkGroups.isEmpty() )
            return null;

        // Only look for a hotspare if at least one chunk group
        // has 3 or more members.
        boolean foundPossibleRedundantChunkGroup = false;
        for (Enumeration e = chunkGroups.elements(); e.hasMoreElements();) {
            Vector chunkGroup = (Vector) e.nextElement();
            if( chunkGroup.size() >= 3 )
                foundPossibleRedundantChunkGroup = true;
        }
        if( foundPossibleRedundantChunkGroup == false )
            return null;
            
        Vector spares = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(
                133));
        HardDrive largestSpare = null;
        for (Iterator iter = spares.iterator(); iter.hasNext();) {
            HardDrive drive = (HardDrive) iter.next();
            // Skip drives that hold chunks or are already assigned spares.
            if (drive.getChunkCount() > 0 || drive.isAssignedSpare())
                continue;
            if (largestSpare != null
                    && drive.getLongSectorCount() <= largestSpare.getLongSectorCount()) {
                continue;
            }
            largestSpare = drive;
        }

        Vector readyDrives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(
                129));

        // With no ready drives the loop below finds nothing and null is returned.
        if( readyDrives.size() == 1 )  // If only 1 ready drive, leave it alone.
        	return null;

        HardDrive largestReadyDrive = null;
        for (Iterator iter = readyDrives.iterator(); iter.hasNext();) {
            HardDrive drive = (HardDrive) iter.next();
            // Skip drives that hold chunks or have an operation in progress.
            if (drive.getChunkCount() > 0 || drive.hasProgress())
                continue;
            if (largestReadyDrive != null
                    && drive.getLongSectorCount() <= largestReadyDrive.getLongSectorCount()) {
                continue;
            }
            largestReadyDrive = drive;
        }

        if (largestReadyDrive != null
                && (largestSpare == null || largestSpare.getLongSectorCount() < largestReadyDrive
                        .getLongSectorCount())) {
			return largestReadyDrive;
        }
        return null;
    }
    
    /**
     * Holes of at least 10240 sectors are collected from drives that pass the type filter, are not
     * flagged as a new hot spare, have no progress, and hold fewer chunks than adapter limit 14.
     * Example: holes of 20100 and 20000 on drive A and 19800 on drive B give {A:20100, B:19800},
     * because 20000 shares A's target. That leaves {A:20000} for the next pass.
     */
    private Vector getChunkGroups() {
        Vector holeGroups = new Vector();
        Vector drives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(
                0));
        Vector masterHoleList = new Vector();
        for (Enumeration e = drives.elements(); e.hasMoreElements();) {
            HardDrive hardDrive = (HardDrive) e.nextElement();
			if( hardDrive.getNewHotspare() || hardDrive.hasProgress() || 
					hardDrive.getChunkCount() >= adapter.getLimit(14) ) 
						continue;
            for (Enumeration e2 = hardDrive.enumerateHoles(); e2.hasMoreElements();) {
                Chunk hole = (Chunk) e2.nextElement();
                if( hole.getLongSectorCount() >= (10*1024) )  // At least 10240 sectors
                    masterHoleList.addElement(hole);
            }
        }
        while (!masterHoleList.isEmpty()) {
            Chunk largestHole = (Chunk) masterHoleList.firstElement();
            for (Enumeration e = masterHoleList.elements(); e.hasMoreElements();) {
                Chunk hole = (Chunk) e.nextElement();
                if (largestHole.getLongSectorCount() < hole.getLongSectorCount()) {
                    largestHole = hole;
                }
            }
            Vector holeGroup = new Vector();
            holeGroup.addElement(largestHole);
            for (Enumeration e = masterHoleList.elements(); e.hasMoreElements();) {
                Chunk hole = (Chunk) e.nextElement();
				if (!this.chunksAreSimilarInSize(hole, largestHole)) 
					continue;
				if( groupHasTarget(holeGroup, hole) )
					continue;

                // The cap counts the seed, so no group exceeds iMaxRaid5Members holes.
                if (holeGroup.size() >= limits.iMaxRaid5Members) 
					continue;
				holeGroup.addElement(hole);
            }
            // Each hole lands in exactly one group, because the seed is always removed and the
            // loop therefore ends.
            masterHoleList.removeAll(holeGroup);
            holeGroups.addElement(holeGroup);
        }
        return holeGroups;
    }

    /**
     * Target equality decides the match. Since the seed is already in the group, any other hole on
     * the seed's target is rejected.
     */
    private static boolean groupHasTarget(Vector holeGroup, Chunk hole) {
        for (Enumeration e = holeGroup.elements(); e.hasMoreElements();) {
            Chunk member = (Chunk) e.nextElement();
            if (member.getTarget().equals(hole.getTarget()))
                return true;
        }
        return false;
    }

    private void makeNewContainer(Vector chunks) {
        NewContainer container = new NewContainer(adapter, this.getType(),
                getHighestRaidLevel(chunks));
        for (Enumeration e = chunks.elements(); e.hasMoreElements();) {
            Chunk chunk = (Chunk) e.nextElement();
            container.addMember(chunk);
        }
        container.setParent(adapter.getLogicalDrivesContainer(), true);
    }

    /**
     * 1 member gives 9, 2 give 1, and 3 or more give 5, the same mapping as the whole-drive
     * variant.
     */
    private static int getHighestRaidLevel(Vector chunks) {
        switch (chunks.size()) {
        case 1:
            return 9;
        case 2:
            return 1;
        default:
            return 5;
        }
    }
    

    /**
     * Works on a clone, so the caller's vector stays unchanged. While the value from
     * RaidLevel.calculateMaxDataSize exceeds adapter limit 11, it drops the first element. If the
     * group holds fewer than three members while still over the limit, it returns 3 rather than
     * the actual size.
     */
    private static int getMaxDrivesForRAID5(Adapter adapter, Vector driveGroupIN, int size) {
        Vector driveGroup = (Vector) driveGroupIN.clone();
        while (RaidLevel.calculateMaxDataSize(driveGroup.size() * size, driveGroup.size(),
                5, RaidLevel.smallestSizeDrive(driveGroup)) > adapter
                .getLimit(11)) {
            if (driveGroup.size() < 3)
                return 3;
            driveGroup.removeElementAt(0);
        }
        return driveGroup.size();
    }

    /**
     * The tolerance is ±2%, exclusive, measured against chunk2, the group seed. A zero-sector seed
     * matches nothing. Example: 19800/20100 ≈ 0.985 matches.
     */
    private boolean chunksAreSimilarInSize(Chunk chunk1, Chunk chunk2) {
        if (chunk2.getLongSectorCount() == 0)
            return false;
        double ratio = (double) chunk1.getLongSectorCount() / (double) chunk2.getLongSectorCount();
        return ratio > .98 && ratio < 1.02;
    }
}
