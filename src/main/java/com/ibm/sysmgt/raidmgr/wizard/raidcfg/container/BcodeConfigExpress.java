/*
 * Builds an express configuration from whole drives. It partitions the drives matched by the state
 * filter into groups of similar size, each seeded by its largest drive, and may move a group's
 * seed out to become a new hot spare. It then greedily picks groups that fit the adapter's
 * remaining drive allowance and turns each into a new container whose RAID level follows from its
 * member count. define must run first because it sets limits, which the grouping reads.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ExpressConfigIntf;
import com.ibm.sysmgt.storage.api.AdapterLimits;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class BcodeConfigExpress extends ContainerConfig implements ExpressConfigIntf {
    /**
     * Assigned at the start of define. getDriveGroups reads iMaxDevicesPerArray from it, so it
     * must be set before any grouping.
     */
    AdapterLimits limits;

    public BcodeConfigExpress(AbstractConfigWizard wizardIN) {
        super(wizardIN);
    }

    public void define() {
        limits = adapter.getLimits();
        Vector driveGroups = getDriveGroups();
        if (driveGroups.isEmpty()) {
            return;
        }

        // The hot spare is removed from its donor group before selection, so it is never also
        // placed in a container and does not count against the allowance.
        HardDrive hotSpare = findNewHotSpare(driveGroups);
        if (hotSpare != null) {
            defineHotSpare(hotSpare, driveGroups);
        }

        int maxAddlConfiguredDrives = adapter.getMaxAdditionalConfiguredDrives();
        Vector selectedDriveGroups = new Vector();
        // Repeatedly takes the largest remaining group that fits the adapter's remaining drive
        // allowance; stops when the allowance reaches zero or no group fits. The allowance is
        // reduced by each selected group.
        while (maxAddlConfiguredDrives > 0) {
            // Example: allowance 5 with groups of sizes 4, 3 and 1. The first pass takes 4,
            // leaving 1. The next pass skips 3 and takes 1, leaving 0, and the loop ends.
            Vector largestDriveGroup = null;
            for (Iterator iter = driveGroups.iterator(); iter.hasNext();) {
                Vector driveGroup = (Vector) iter.next();
                // Only a strictly larger group replaces the current pick, so among groups of equal
                // size the first in list order wins.
                if (largestDriveGroup != null
                        && largestDriveGroup.size() >= driveGroup.size()) {
                    continue;
                }
                if (driveGroup.size() > maxAddlConfiguredDrives) {
                    continue;
                }
                largestDriveGroup = driveGroup;
            }
            if (largestDriveGroup == null) {
                break;
            }
            // Removing the chosen group keeps later passes from picking it again.
            driveGroups.remove(largestDriveGroup);
            selectedDriveGroups.addElement(largestDriveGroup);
            maxAddlConfiguredDrives -= largestDriveGroup.size();
        }
        for (Enumeration e = selectedDriveGroups.elements(); e.hasMoreElements();) {
            Vector driveGroup = (Vector) e.nextElement();
            // The logical drive count is checked before each group, and groups past
            // iMaxLogicalDrives are skipped without a container.
            if (adapter.getLogicalDriveCount() < limits.iMaxLogicalDrives) {
                makeNewContainer(driveGroup);
            }
        }
    }

    /**
     * Each pass seeds a group with the largest remaining drive (the first one on ties) and adds
     * other drives within ±10% of it, up to iMaxDevicesPerArray counting the seed. The members
     * leave the master list, so each drive lands in exactly one group and the loop ends. Example:
     * 1000, 950 and 880 sectors give {1000, 950}, then {880}.
     */
    private Vector getDriveGroups() {
        Vector driveGroups = new Vector();
        Vector masterDriveList = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(
                129));
        while (!masterDriveList.isEmpty()) {
            HardDrive largestDrive = (HardDrive) masterDriveList.firstElement();
            for (Enumeration e = masterDriveList.elements(); e.hasMoreElements();) {
                HardDrive drive = (HardDrive) e.nextElement();
                if (largestDrive.getLongSectorCount() < drive.getLongSectorCount()) {
                    largestDrive = drive;
                }
            }
            Vector driveGroup = new Vector();
            driveGroup.addElement(largestDrive);
            for (Enumeration e = masterDriveList.elements(); e.hasMoreElements();) {
                HardDrive drive = (HardDrive) e.nextElement();
                // The seed was already added as the first member.
                if (drive.equals(largestDrive)) {
                    continue;
                }

                if (!this.drivesAreSimilarInSize(drive, largestDrive)) {
                    continue;
                }
                if (driveGroup.size() >= limits.iMaxDevicesPerArray) {
                    continue;
                }
                driveGroup.addElement(drive);
            }
            masterDriveList.removeAll(driveGroup);
            driveGroups.addElement(driveGroup);

        }
        return driveGroups;
    }

    /**
     * Returns null if the adapter lacks feature 11. The candidate is the seed (first element, the
     * group's largest drive) of a group with at least four members, preferring the largest seed
     * with the earlier group winning ties. It is used only if it beats every drive in the spare
     * state filter or there is none. It is removed from its donor group, which then keeps at least
     * three drives.
     */
    private HardDrive findNewHotSpare(Vector driveGroups) {
        if (!adapter.supports(11))
            return null;

        Vector spares = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(
                133));
        HardDrive largestSpare = null;
        for (Iterator iter = spares.iterator(); iter.hasNext();) {
            HardDrive drive = (HardDrive) iter.next();
            if (largestSpare != null
                    && drive.getLongSectorCount() <= largestSpare.getLongSectorCount()) {
                continue;
            }
            largestSpare = drive;
        }

        Vector donorGroup = null;
        HardDrive spareCandidate = null;
        for (Enumeration e = driveGroups.elements(); e.hasMoreElements();) {
            Vector driveGroup = (Vector) e.nextElement();
            HardDrive firstInDriveGroup = (HardDrive) driveGroup.firstElement();
            if (driveGroup.size() >= 4) {
                if (spareCandidate == null
                        || firstInDriveGroup.getLongSectorCount() > spareCandidate
                                .getLongSectorCount()) {
                    donorGroup = driveGroup;
                    spareCandidate = firstInDriveGroup;
                }
            }
        }
        if (spareCandidate != null
                && (largestSpare == null || largestSpare.getLongSectorCount() < spareCandidate
                        .getLongSectorCount())) {
            donorGroup.remove(spareCandidate);
            return spareCandidate;
        }
        return null;
    }

    private void makeNewContainer(Vector drives) {
        NewContainer container = new NewContainer(adapter, this.getType(),
                getHighestRaidLevel(drives));
        for (Enumeration e = drives.elements(); e.hasMoreElements();) {
            HardDrive drive = (HardDrive) e.nextElement();
            container.addMember(drive);
        }
        container.setParent(adapter.getLogicalDrivesContainer(), true);
    }

    /**
     * 1 drive gives 9, 2 give 1, and 3 or more give 5. Groups built here never reach this method
     * empty.
     */
    private static int getHighestRaidLevel(Vector drives) {
        switch (drives.size()) {
        case 1:
            return 9;
        case 2:
            return 1;
        default:
            return 5;
        }
    }

    /**
     * The bounds are exclusive and the ratio is taken against drive2, the group seed. A seed with
     * zero sectors matches nothing, which avoids dividing by zero. Example: 990/1000 = 0.99
     * matches, and 1100/1000 = 1.1 does not.
     */
    private boolean drivesAreSimilarInSize(HardDrive drive1, HardDrive drive2) {
        if (drive2.getLongSectorCount() == 0)
            return false;
        double ratio = (double) drive1.getLongSectorCount() / (double) drive2.getLongSectorCount();
        return ratio > .90 && ratio < 1.10;
    }

    private void defineHotSpare(HardDrive hardDrive, Vector driveGroups) {
        super.defineHotSpare(hardDrive);
    }
}
