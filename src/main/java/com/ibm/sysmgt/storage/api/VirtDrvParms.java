package com.ibm.sysmgt.storage.api;

/**
 * Parameters of one virtual (logical) drive as the native storage library reports them: state,
 * RAID level and cache byte, chunk layout, and per-chunk channel, target and sector ranges.
 */
public class VirtDrvParms extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   /** Creation day (bits 8-15), array ID (bits 5-7) and month (bits 0-4). */
   public short sUserField;
   /** Logical drive state; 0 means the slot is free. */
   public byte bState;
   /** RAID level (bits 0-2), bit 3 shared, bit 7 write cache. */
   public byte bRaidCacheParam;
   /** Number of chunk units (drives or sub logical drives). */
   public byte bNoOfChunkUnits;
   /** Stripe size code: 4 = 8 KB, 5 = 16 KB, 6 = 32 KB, 7 = 64 KB. */
   public byte bStripeSize;
   /** Read ahead (bit 5), hot spare in array (bit 6), hot spare in stripe (bit 7). */
   public byte bParams;
   /** Year of creation less 1900. */
   public byte bYear;
   /** Size in 512-byte blocks. */
   public long lVirtDriveSize;
   public boolean blBlocked;
   public boolean blTempWriteThru;

   /** One slot per SCSI ID (0 to the adapter's iMaxSCSIID). */
   public byte[] bChannel;
   public byte[] bTarget;
   public int[] iStartSect;
   public int[] iNoOfSect;
   public int[] iReserved;

   /**
    * limits must not be null; all five arrays get the same length, one index per SCSI ID.
    */
   public VirtDrvParms(AdapterLimits limits) {
      // IDs run from 0 to iMaxSCSIID inclusive, so one extra slot: a maximum of 15 gives 16
      // entries per array.
      int slots = limits.iMaxSCSIID + 1;
      bChannel = new byte[slots];
      bTarget = new byte[slots];
      iStartSect = new int[slots];
      iNoOfSect = new int[slots];
      iReserved = new int[slots];
   }
}
