package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;

import java.util.Vector;

/**
 * Simulated LSI logical drive whose footprint and state are derived from its array.
 */
public class SimulatedLSIBasicLogicalDrive extends LSIBasicLogicalDrive {

    static final long serialVersionUID = -6410725566474526007L;

    public SimulatedLSIBasicLogicalDrive(Adapter adapterIN, Array arrayIN, int logicalDriveIDIN, int stateIN, int raidLevelIN, int dataSpaceIN, int paritySpaceIN, boolean blockedAccessIN, int writeCacheModeIN, boolean lastDriveInArrayIN) {
       super(adapterIN, arrayIN, logicalDriveIDIN, stateIN, raidLevelIN, dataSpaceIN, paritySpaceIN, blockedAccessIN, writeCacheModeIN, lastDriveInArrayIN);
    }


    /**
     * Space the drive takes on its array, parity included. An unlisted RAID level returns 0.
     */
    public int getTotalSpace() {

      int chunks     = getArray().getHardDriveCount();
      int totalSpace = 0;

      switch( getRaidLevel() ) {
          case 0 : totalSpace = getDataSpace();
                   break;
          case 1 :
          case 11: totalSpace = getDataSpace() + getParitySpace();
                   break;
          // RAID 5 rebuilds the total from data space: 4 drives with 300 data gives (300/3)*4 =
          // 400. Integer division drops any remainder, and an array of one drive divides by zero.
          case 5 : totalSpace = (getDataSpace() / (chunks-1)) * chunks;
                   break;
          case 94: // array size == logical drive size
                   totalSpace = getArray().getSize();
                   break;
      } // end switch

      return totalSpace;
    }

    /** Update the overall status of this logical drive based on the
     *  status of the drives in its array.
     */
    public void updateOverallStatus(boolean recurse) {

	// Filter 8 selects the array drives counted as DDD below.
	Vector dddDrives =
	    getArray().getPhysicalDeviceCollection(
						   new PhysicalDeviceStateFilter(8));

	// The state is chosen from the DDD count alone: none is Online (3), one is degraded (4), more
	// is offline (2).
	switch (dddDrives.size()) {
	    /* No DDD drives means that all drives are Online. */
	case 0 : setState(3);
	break;

	    /* One DDD drive means that the logical drive
	       is quasi-operational. */
	case 1: setState(4);
	break;

	    /* Multiple DDD drives mean the logical drive
	       is non-operational. */
	default : setState(2);
	break;
	}

	// Called after setState so the superclass sees the new state when it recurses.
	super.updateOverallStatus(recurse);
    }
}
