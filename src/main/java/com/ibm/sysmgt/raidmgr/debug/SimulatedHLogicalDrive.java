/*
 * A simulated HLogicalDrive whose toVirtDrvParms fills the same VirtDrvParms fields as the basic
 * simulated logical drive. It differs in its RAID level codes, a cache bit that is always set, a
 * chunk count taken from sub logical drives, and an adapter-feature bit in the top of the params
 * byte. Its constructor and setters pass straight to the superclass.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.VirtDrvParms;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SimulatedHLogicalDrive extends HLogicalDrive implements Constants, Cloneable {
   static final long serialVersionUID = -483365008707242744L;
   
public SimulatedHLogicalDrive(Adapter adapterIN,
				     Array arrayIN,
				     int logicalDriveIDIN,
				     int stateIN,
				     int raidLevelIN,
				     int dataSpaceIN,
				     int paritySpaceIN,
				     String dateCreatedIN,
				     boolean blockedAccessIN,
				     int writeCacheModeIN,
				     int mergeGroupIN,
				     boolean sharedIN,
				     boolean existingIN,
				     boolean temporaryWriteThroughIN,
				     boolean lastDriveInArrayIN,
				     BitSet stateFlagsIN) {

	super(adapterIN, 	 
		arrayIN, 
		logicalDriveIDIN, 
   		stateIN, 
   		raidLevelIN, 
   		dataSpaceIN, 
   		paritySpaceIN, 
   		dateCreatedIN, 
   		blockedAccessIN, 
   		writeCacheModeIN, 
   		mergeGroupIN, 
   		sharedIN, 
   		existingIN, 
   		temporaryWriteThroughIN, 
   		lastDriveInArrayIN, 
   		stateFlagsIN);
}   

public VirtDrvParms toVirtDrvParms() {
   // Defaults to now when the creation date string does not parse in the default locale's short
   // format.
   Calendar calendar = new GregorianCalendar();

   try {
     DateFormat df =
        DateFormat.getDateInstance(DateFormat.SHORT);
     Date date = df.parse(getDateCreated());
     calendar.setTime(date);
   } catch (ParseException e) {}

   // The user field below packs the day of month shifted left 8, the low 3 bits of the array ID
   // shifted left 5, and the month index in the low 5 bits.
   VirtDrvParms parms =
      new VirtDrvParms(getAdapter().getLimits());

   //=== Put creation date and array ID into sUserField
   parms.sUserField =
      (short) (calendar.get(Calendar.DATE) << 8 |
               (getArray().getID() & 0x07) << 5 | 
               calendar.get(Calendar.MONTH) & 0x1F);

   //=== Copy parms
   parms.bState = (byte) getState();

   //=== Cache parameter byte
   //"Cache Parameter Byte"
   switch (getRaidLevel()) {
      // Levels 110 and 111 give cache code 1, levels 150 and 151 give 5, and any other level gives
      // 0.
      case 110:
      case 111:
        parms.bRaidCacheParam = 1;
        break;

      case 150:
      case 151:
        parms.bRaidCacheParam = 5;
        break;

      default:
         parms.bRaidCacheParam = 0;
   }

   //"Write Policy"
   if (getWriteCacheMode() == 1) {
      parms.bRaidCacheParam |= 0x80;
   }

   // Bit 3 is set for every drive of this class after the write-mode bit, so level 150 with write
   // mode 1 gives 5 | 0x80 | 8 = 0x8D.
   parms.bRaidCacheParam |= 8;

   //=== Number of chunk units
   //"# of Units per Chunk"
   parms.bNoOfChunkUnits = (byte) getSubLogicalDriveCount();

   //=== Stripe size; if it's a ServeRAID adapter, use actual stripe size
   if (getAdapter() instanceof ServeRaidAdapter) {
      // Same stripe mapping as for basic drives, applied only on ServeRAID adapters: 16, 32 and 64
      // map to 5, 6 and 7, and any other size maps to 4.
      switch (((ServeRaidAdapter) getAdapter()).getStripeUnitSize()) {
         case 16:
            parms.bStripeSize = 5;
            break;

         case 32:
            parms.bStripeSize = 6;
            break;

         case 64:
            parms.bStripeSize = 7;
            break;

         default:
            parms.bStripeSize = 4;
      }
   }

   //=== Params
   //"Read Ahead Policy"
   int readAheadMode =
      getAdapter().hasEnabled(104) ? 0 : 1;

   //"Hot Spare in Array"
   int hotSpareInArrayMode =
      this.getRaidLevel() == 94 ? 1 : 0;

   //"Adaptive Read Ahead"
   int cacheAccessMode =
      getAdapter().hasEnabled(7) ? 0 : 1;

   // Bit 7 is 1 when adapter feature 7 is off, bit 6 flags level 94, and bit 5 is 1 when feature
   // 104 is off; level 110 with both features off gives 0xA0.
   parms.bParams = (byte) (cacheAccessMode << 7 |
                           hotSpareInArrayMode << 6 |
                           readAheadMode << 5);

   //=== Year of Creation
   parms.bYear = (byte) (calendar.get(Calendar.YEAR) - 1900);

   //=== LUN size in blocks of 512B
   parms.lVirtDriveSize = getDataSpace() * 2048L;

   //"No. of Hard Drives in this host channel"
   int maxSCSIID = getAdapter().getLimit(5);
   // The size above is data space times 2048 512-byte blocks, computed in a long. Each per-target
   // array gets limit 5 plus one zero-filled entries.
   parms.bChannel = new byte [maxSCSIID + 1];
   parms.bTarget = new byte [maxSCSIID + 1];
   parms.iStartSect = new int [maxSCSIID + 1];
   parms.iNoOfSect = new int [maxSCSIID + 1];
   parms.iReserved = new int [maxSCSIID + 1];

   //=== Blocked
   parms.blBlocked = isBlocked();

   //=== Temporary write-thru
   parms.blTempWriteThru = false;

   return parms;
}


/**
 * Public pass-through setters to the superclass, for use by simulation code.
 */
public void setLastDriveInArray(boolean b) {
   super.setLastDriveInArray(b);
}

public void setBlocked(boolean b) {
   super.setBlocked(b);
}

public void setWriteCacheMode(int mode) {
   super.setWriteCacheMode(mode);
}

public void setMergeGroup(int ID) {
   super.setMergeGroup(ID);
}

public void setShared(boolean b) {
   super.setShared(b);
}

}
