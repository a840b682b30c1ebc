/*
 * Models how one logical drive will look after migration. From the old drive, the old and new
 * arrays, and the migration type and option, the constructor picks the new RAID level and then
 * derives data and parity space. getTotalSpace reports the raw space the drive will occupy in the
 * new array, and MigratedBasicArray sums it to compute free space. The new array's hard drives
 * must already be in place when this is constructed, since both the level choice and the sizes
 * read its drive count.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.classic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

public class MigratedBasicLogicalDrive extends BasicLogicalDrive {
    private BasicArray newArray;
    private BasicArray oldArray;
    private BasicLogicalDrive oldLogicalDrive;
    private int ldmType;
    private int ldmOption;

    public MigratedBasicLogicalDrive(Adapter adapterIN, BasicArray oldArrayIN,
                                     BasicArray newArrayIN,
                                     BasicLogicalDrive oldLogicalDriveIN,
                                     int ldmTypeIN, int ldmOptionIN) {
        // Keeps the old drive's ID; RAID level and sizes from the super call are replaced below
        // according to the migration type.
        super(adapterIN, newArrayIN, oldLogicalDriveIN.getID(),
                3, 0, 0, 0, null, false, 0, 0, false, false, false, false, null);

        newArray = newArrayIN;
        oldArray = oldArrayIN;
        oldLogicalDrive = oldLogicalDriveIN;
        ldmType = ldmTypeIN;
        ldmOption = ldmOptionIN;

        // Types 1 and 2 keep the old level. Type 3 maps options 3, 5 and 7 to RAID 5 and option 4
        // to RAID 0, and leaves any other option at the level set by the super call.
        if ((ldmType == 1) || (ldmType == 2)) {
            setRaidLevel(oldLogicalDrive.getRaidLevel());

            //
            // if we are a RAID1 and the new array has more
            // than 2 drives, we need to change to RAID11
            //
            if ((getRaidLevel() == 1)
                    && (newArray.getHardDriveCount() > 2)) {
                setRaidLevel(11);
            }
        } else if (ldmType == 3) {
            switch (ldmOption) {
                case 3:
                case 5:
                case 7:
                    setRaidLevel(5);
                    break;
                case 4:
                    setRaidLevel(0);
                    break;
            }
        }

        // Type 1 copies data and parity space unchanged.
        if (ldmType == 1) {
            setDataSpace(oldLogicalDrive.getDataSpace());

            setParitySpace(oldLogicalDrive.getParitySpace());
        } else if (ldmType == 2) {
            // Only data drives count for RAID 5 and 94. For example, data 1000 moving from 3 to 4
            // drives gives 1000 * 3 / 2 = 1500, with integer division truncating after the
            // multiply.
            if ((getRaidLevel() == 5)
                    || (getRaidLevel() == 94)) {
                // Scale by the number of drives minus one in the new and old array.
                setDataSpace(oldLogicalDrive.getDataSpace()
                        * (newArray.getHardDriveCount() - 1)
                        / (oldArray.getHardDriveCount() - 1));
            } else {
                // Other levels scale by the full drive count, e.g. data 1000 going from 2 to 3
                // drives gives 1500.
                setDataSpace(oldLogicalDrive.getDataSpace()
                        * newArray.getHardDriveCount()
                        / oldArray.getHardDriveCount());
            }

            // Parity is recomputed for the new data size, device count and level rather than
            // scaled.
            setParitySpace(RaidLevel.calculateParitySizeFromData(
                    getDataSpace(), newArray.getPhysicalDeviceCollection(null)
                            .size(), getRaidLevel()));
        } else if (ldmType == 3) {
            // Type 3 keeps the data size; only parity changes with the new RAID level.
            setDataSpace(oldLogicalDrive.getDataSpace());

            setParitySpace(RaidLevel.calculateParitySizeFromData(
                    getDataSpace(), newArray.getPhysicalDeviceCollection(null)
                            .size(), getRaidLevel()));
        }
    }

    //
    // returns the total disk space used by the logical
    // drive (data space, redundant data, etc).
    //
    public int getTotalSpace() {
        int totalSpace;
        // The new array's drive count, used as the stripe width for RAID 5.
        int chunks = newArray.getHardDriveCount();

        switch (getRaidLevel()) {
            case 0:
                totalSpace = getDataSpace();
                break;
            case 5:
                // Integer division happens first. For example, data 1500 on 4 drives gives 1500 /
                // 3 * 4 = 2000, while data 1000 gives 333 * 4 = 1332.
                totalSpace = (getDataSpace() / (chunks - 1)) * chunks;
                break;
            case 94:
                // RAID 94 is counted as taking the whole array.
                totalSpace = newArray.getSize();
                break;
            case 1:
                totalSpace = getDataSpace() + getParitySpace();
                break;
            case 11:
                totalSpace = getDataSpace() + getParitySpace();
                break;
            // Any other level contributes nothing to used space.
            default:
                totalSpace = 0;
                break;
        }

        return totalSpace;
    }

    public BasicLogicalDrive getOldBasicLogicalDrive() {
        return oldLogicalDrive;
    }

}
