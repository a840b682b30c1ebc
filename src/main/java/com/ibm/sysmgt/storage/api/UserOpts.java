package com.ibm.sysmgt.storage.api;

/**
 * User configuration options of a RAID configuration; each flag is 1 when on.
 */
public class UserOpts extends StorageData implements Cloneable {
   /**
    * Fixed so stored options remain readable after this class is recompiled unchanged.
    */
   static final long serialVersionUID = 1L;

   public byte bCluster;
   public byte bHotSwapRebuild;
   public byte bCopyBackEnabled;
   /** 0 when data scrubbing is on. */
   public byte bDataScrubDisable;
   public byte bBiosCompat;
   public byte bAutoRearrange;
}
