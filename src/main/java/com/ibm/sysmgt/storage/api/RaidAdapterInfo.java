package com.ibm.sysmgt.storage.api;

/**
 * RAID adapter information: type, BIOS and firmware versions, channel count and slot.
 */
public class RaidAdapterInfo extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   /**
    * Allocated up front, so type and both versions are never null on a new instance.
    */
   public AdapterType oAdapType = new AdapterType();
   public Version oAdapBIOSVers = new Version();
   public Version oAdapFirmVers = new Version();
   public int iAdapChanCount;
   /** Slot number; 0 or less when unknown. */
   public int iAdapLocNum;
}
