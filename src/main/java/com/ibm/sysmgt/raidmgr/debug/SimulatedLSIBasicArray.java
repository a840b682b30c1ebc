/*
 * Simulates an LSI basic array whose free space is recomputed from its logical drives:
 * updateFreeSpace sums the total space of each drive matched by LogicalDriveTypeFilter(1) and
 * stores the array size minus that sum.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIBasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;

import java.util.Enumeration;

public class SimulatedLSIBasicArray extends LSIBasicArray{

    static final long serialVersionUID = 7855538211559211373L;

    public SimulatedLSIBasicArray(
        Adapter adapterIN, 
        int arrayIDIN, 
        int sizeIN, 
        int freeSpaceIN) {
        super( 
               adapterIN, 
               arrayIDIN, 
               sizeIN, 
               freeSpaceIN );
    }


    /** Update an array's freeSpace property.*/
    public void updateFreeSpace() {
        int usedSpace = 0;

        Enumeration e =
            getLogicalDriveCollection(
                                      new LogicalDriveTypeFilter(1)).elements();
        while (e.hasMoreElements()) {
          // The cast needs every matched drive to be a SimulatedLSIBasicLogicalDrive, whose
          // getTotalSpace includes parity, e.g. a RAID 5 drive with 200 data units on 3 drives
          // counts as 300.
          SimulatedLSIBasicLogicalDrive ld = (SimulatedLSIBasicLogicalDrive)e.nextElement();
          usedSpace += ld.getTotalSpace();
        }

        // Clamps at zero: size 100 with drives totalling 30 and 50 leaves 20, while drives
        // totalling 120 give 0 rather than -20.
        setFreeSpace(Math.max( 0, getSize() - usedSpace) );
    }

}
