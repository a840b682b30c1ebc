/*
 * Builds a preview of an array after migration from the old array and the chosen drive set. It
 * wraps each old logical drive that passes type filter 1 in a MigratedBasicLogicalDrive, derives
 * the remaining free space from their total space, and records which device IDs were added or
 * removed. getRaidObjectPropertySet and getDisplayDataSet turn this into review rows. Each row
 * compares old and new size and RAID level per logical drive, followed by a free-space row.
 * getDisplayDataSetNames supplies the five matching column titles.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Enumeration;
import java.util.Vector;

public class MigratedBasicArray extends BasicArray {
    /**
     * The array being migrated. It is kept to compare drive membership, sizes and RAID levels
     * against this preview.
     */
    private BasicArray oldArray;
    /**
     * Migration type and option are only passed on to each MigratedBasicLogicalDrive, which uses
     * them to choose RAID level and sizes.
     */
    private int ldmType;
    private int ldmOption;
    /**
     * Device IDs in the new drive set but not in the old array, and the reverse. Both are filled
     * once at the end of the constructor.
     */
    private Vector addedDrives;
    private Vector removedDrives;

    /**
     * Column titles in the same order as the five strings of every row built below.
     */
    private final String[] dataSetNames = new String[] {
            JCRMUtil.getNLSString("reviewTableDrives"),
            JCRMUtil.getNLSString("reviewTableCurrentSize"),
            JCRMUtil.getNLSString("reviewTableNewSize"),
            JCRMUtil.getNLSString("reviewTableCurrentRAID"),
            JCRMUtil.getNLSString("reviewTableNewRAID"), };

    public MigratedBasicArray(Adapter adapterIN, BasicArray oldArrayIN,
                              Vector drives, int ldmTypeIN, int ldmOptionIN) {
        // Takes the old array's ID, so the preview stands for the same array.
        super(adapterIN, oldArrayIN.getID(), 0, 0);
        oldArray = oldArrayIN;
        ldmType = ldmTypeIN;
        ldmOption = ldmOptionIN;

        // Drives must be added before any logical drive is built, because
        // MigratedBasicLogicalDrive reads this array's hard drive count to pick RAID level and
        // sizes.
        for (Enumeration e = drives.elements(); e.hasMoreElements();) {
            add((HardDrive)e.nextElement());
        }

        int usedSpace = 0;
        MigratedBasicLogicalDrive newLD;

        // Each migrated drive's total space, including redundancy, is summed into usedSpace.
        for (Enumeration e = oldArray.getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements(); e
                .hasMoreElements();) {
            BasicLogicalDrive ld = (BasicLogicalDrive)e.nextElement();
            newLD = new MigratedBasicLogicalDrive(adapterIN, oldArray, this,
                    ld, ldmType, ldmOption);
            add(newLD);
            usedSpace += newLD.getTotalSpace();
        }

        // Free space is clamped at zero, e.g. size 1000 with usedSpace 1200 gives 0 rather than
        // -200.
        setFreeSpace(Math.max(0, this.getSize() - usedSpace));

        addedDrives = new Vector();
        removedDrives = new Vector();

        // Membership is compared with Vector.contains, so it depends on DeviceID equality. For
        // example, old {A,B,C} and new {A,B,C,D} give added {D} and removed empty; drives in both
        // sets land in neither list.
        Vector oldDrives = oldArray.getPhysicalDeviceIDCollection(null);
        Vector newDrives = getPhysicalDeviceIDCollection(null);
        DeviceID drive;

        for (Enumeration e = oldDrives.elements(); e.hasMoreElements();) {
            drive = (DeviceID)e.nextElement();
            if (!newDrives.contains(drive)) {
                removedDrives.addElement(drive);
            }
        }

        for (Enumeration e = newDrives.elements(); e.hasMoreElements();) {
            drive = (DeviceID)e.nextElement();
            if (!oldDrives.contains(drive)) {
                addedDrives.addElement(drive);
            }
        }
    }

    public BasicArray getOldArray() {
        return oldArray;
    }

    /**
     * Returns the same Vector the constructor filled, not a copy.
     */
    public Vector getAddedDriveIDs() {
        return addedDrives;
    }

    public Vector getRemovedDriveIDs() {
        return removedDrives;
    }

    /**
     * Builds one group named by the short display name, holding a row per logical drive and then a
     * free-space row. The cast holds because the constructor adds only MigratedBasicLogicalDrive
     * objects.
     */
    public RaidObjectPropertySet getRaidObjectPropertySet() {
        RaidObjectPropertySet set = new RaidObjectPropertySet(this
                .getDisplayName(), this.getLargeDisplayIconFilename());
        RaidObjectPropertyGroup group = new RaidObjectPropertyGroup(this
                .getShortDisplayName());

        set.addGroup(group);
        set.setDisplayDataSetNames(this.getDisplayDataSetNames());

        MigratedBasicLogicalDrive mld;
        BasicLogicalDrive old;
        for (Enumeration e =
                this.getLogicalDriveCollection(null).elements(); e
                .hasMoreElements();) {
            mld = (MigratedBasicLogicalDrive)e.nextElement();
            old = mld.getOldBasicLogicalDrive();

            group.addElement(new String[] {
                    mld.getDisplayID(),
                    old.getDataSpaceSizeObject().getDisplayStringWithUnit(
                            JCRMUtil.getGUIParameters().getDisplayUnits()),
                    mld.getDataSpaceSizeObject().getDisplayStringWithUnit(
                            JCRMUtil.getGUIParameters().getDisplayUnits()),
                    old.getDisplayRaidLevel(), mld.getDisplayRaidLevel(), });
        }

        // The old free-space figure is taken from the old array and may be zeroed below before
        // display.
        RaidObjectSize oldFreeSpace = oldArray.getFreeSpaceSizeObject();

        // Show no old free space when the first old logical drive
        // has RAID level 94.
        Vector oldLogicalDrives = oldArray
                .getLogicalDriveCollection(new LogicalDriveTypeFilter(1));

        // With no old logical drives of type 1, the old free space is shown as reported.
        if (oldLogicalDrives.size() > 0) {
            BasicLogicalDrive drive = (BasicLogicalDrive)oldLogicalDrives
                    .firstElement();
            if (drive.getRaidLevel() == 94) {
                oldFreeSpace.setBytes(0.0);
            }
        }

        // Free-space row; the two RAID-level columns show the not-applicable text.
        group.addElement(new String[] {
                JCRMUtil.getNLSString("reviewTableFreeSpace"),
                oldFreeSpace.getDisplayStringWithUnit(JCRMUtil.getGUIParameters().getDisplayUnits()),
                this.getFreeSpaceSizeObject().getDisplayStringWithUnit(JCRMUtil.getGUIParameters().getDisplayUnits()),
                JCRMUtil.getNLSString("reviewTableNotApplicable"),
                JCRMUtil.getNLSString("reviewTableNotApplicable") });

        return set;
    }

    /**
     * Produces the same rows as getRaidObjectPropertySet, as a plain Vector of five-string arrays
     * without a property set around them.
     */
    public Vector getDisplayDataSet() {
        Vector v = new Vector();

        MigratedBasicLogicalDrive mld;
        BasicLogicalDrive old;
        for (Enumeration e =
                this.getLogicalDriveCollection(null).elements(); e
                .hasMoreElements();) {
            mld = (MigratedBasicLogicalDrive)e.nextElement();
            old = mld.getOldBasicLogicalDrive();

            v.addElement(new String[] {
                    mld.getDisplayID(),
                    old.getDataSpaceSizeObject().getDisplayStringWithUnit(
                            JCRMUtil.getGUIParameters().getDisplayUnits()),
                    mld.getDataSpaceSizeObject().getDisplayStringWithUnit(
                            JCRMUtil.getGUIParameters().getDisplayUnits()),
                    old.getDisplayRaidLevel(), mld.getDisplayRaidLevel(), });
        }

        RaidObjectSize oldFreeSpace = oldArray.getFreeSpaceSizeObject();

        // Show no old free space when the first old logical drive
        // has RAID level 94.
        Vector oldLogicalDrives = oldArray
                .getLogicalDriveCollection(new LogicalDriveTypeFilter(1));

        if (oldLogicalDrives.size() > 0) {
            BasicLogicalDrive drive = (BasicLogicalDrive)oldLogicalDrives
                    .firstElement();
            if (drive.getRaidLevel() == 94) {
                oldFreeSpace.setBytes(0.0);
            }
        }

        v.addElement(new String[] {
                JCRMUtil.getNLSString("reviewTableFreeSpace"),
                oldFreeSpace.getDisplayStringWithUnit(JCRMUtil.getGUIParameters().getDisplayUnits()),
                this.getFreeSpaceSizeObject().getDisplayStringWithUnit(JCRMUtil.getGUIParameters().getDisplayUnits()),
                JCRMUtil.getNLSString("reviewTableNotApplicable"),
                JCRMUtil.getNLSString("reviewTableNotApplicable") });

        return v;
    }

    /**
     * Returns the shared array itself, so callers see the same instance each time.
     */
    public String[] getDisplayDataSetNames() {
        return dataSetNames;
    }
}
