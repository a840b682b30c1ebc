/*
 * A logical drive for simulated configurations: its constructor and setters pass straight to
 * BasicLogicalDrive, and toVirtDrvParms packs its settings into VirtDrvParms bytes and bit fields.
 * The creation date string is parsed once into a calendar that feeds both the user field and the
 * year byte. The adapter's limits, stripe unit size and feature flags shape the other fields.
 * updateOverallStatus derives the drive's state from how many drives in its array are in state 8,
 * then hands on to the superclass.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.storage.api.VirtDrvParms;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class SimulatedBasicLogicalDrive extends BasicLogicalDrive {
   static final long serialVersionUID = 3869986065526192545L;

   public SimulatedBasicLogicalDrive(Adapter adapterIN,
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
      // Starts at the current time; if the stored date fails to parse in the default locale's
      // short format, the day, month and year below come from now instead.
      Calendar calendar = new GregorianCalendar();

      try {
         DateFormat df =
         DateFormat.getDateInstance(DateFormat.SHORT);
         Date date = df.parse(getDateCreated());
         calendar.setTime(date);
      } catch (ParseException e) {}

      // The structure is sized from the adapter's limits. The user field set next puts the day of
      // month in the high byte, the array ID's low 3 bits in bits 5 to 7 and the month index in
      // bits 0 to 4: day 15, array 2, month index 3 gives 15<<8 | 2<<5 | 3 = 3907.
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
         // Levels 1 and 11 give cache code 1, levels 5, 52 and 94 give 5, and any other level
         // gives 0.
         case 1:
         case 11:
            parms.bRaidCacheParam = 1;
            break;

         case 5:
         case 52:
         case 94:
            parms.bRaidCacheParam = 5;
            break;

         default:
            parms.bRaidCacheParam = 0;
      }

      //"Write Policy"
      if (getWriteCacheMode() == 1) {
         // Sets bit 7 without touching the level code, so level 5 with write mode 1 ends as 0x85.
         parms.bRaidCacheParam |= 0x80;
      }

      //=== Number of chunk units
      //"# of Units per Chunk"
      parms.bNoOfChunkUnits = (byte) getArray().getHardDriveCount();

      //=== Stripe size; if it's a ServeRAID adapter, use actual stripe size
      if (getAdapter() instanceof ServeRaidAdapter) {
         // Only ServeRAID adapters set a stripe code: unit sizes 16, 32 and 64 map to 5, 6 and 7,
         // and any other size maps to 4.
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

      //"Hot Spare in Stripe"
      int hotSpareInStripeMode =
         this.getRaidLevel() == 52 ? 1 : 0;

      //"Adaptive Read Ahead"
      int cacheAccessMode =
         getAdapter().hasEnabled(7) ? 0 : 1;

      // Bit 7 flags RAID 52, bit 6 flags RAID 94, and bit 5 is 1 when adapter feature 104 is off;
      // RAID 52 with 104 off gives 0x80 | 0x20 = 0xA0, which the byte cast stores as -96.
      parms.bParams = (byte) (hotSpareInStripeMode << 7 |
                              hotSpareInArrayMode << 6 |
                              readAheadMode << 5);

      //=== Year of Creation
      parms.bYear = (byte) (calendar.get(Calendar.YEAR) - 1900);

      //=== LUN size in blocks of 512B
      parms.lVirtDriveSize = getDataSpace() * 2048L;

      //"No. of Hard Drives in this host channel"
      int maxSCSIID = getAdapter().getLimit(5);
      // The year byte holds year minus 1900, and the size counts 2048 512-byte blocks per unit of
      // data space, kept in a long so large sizes do not overflow int. Each per-target array gets
      // limit 5 plus one entries so that indices 0 through the limit fit; a limit of 15 gives 16
      // zero-filled entries.
      parms.bChannel = new byte [maxSCSIID + 1];
      parms.bTarget = new byte [maxSCSIID + 1];
      parms.iStartSect = new int [maxSCSIID + 1];
      parms.iNoOfSect = new int [maxSCSIID + 1];
      parms.iReserved = new int [maxSCSIID + 1];

      //=== Blocked
      parms.blBlocked = isBlocked();

      //=== Temporary write-thru
      parms.blTempWriteThru = false;

      // The result takes its blocked flag from the drive but always reports temporary
      // write-through as false, whatever flag the drive was built with.
      return parms;
   }
   
   /**
    * Public pass-through setters that let simulation code change these attributes directly.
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
   
   public void setDataSpace(int newDataSpace) {
      super.setDataSpace(newDataSpace);
   }
   
   public void setParitySpace(int newParitySpace) {
      super.setParitySpace(newParitySpace);
   }
   
   public void setRaidLevel(int newRaidLevel) {
      super.setRaidLevel(newRaidLevel);
   }
   
   public void updateOverallStatus(boolean recurse) {
      // Derive the logical drive state from the number of drives in state 8 in the array
      Vector dddDrives = getArray().getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(8));
      
      // No drives in state 8 gives state 3, exactly one gives 4, and two or more give 2; a
      // four-drive array with one such drive becomes state 4.
      switch(dddDrives.size()) {
         case 0:
            setState(3);
            break;
         case 1:
            setState(4);
            break;
         default:
            setState(2);
      }
      // Runs after setState, so the superclass update sees the newly derived state.
      super.updateOverallStatus(recurse);
   }
}
