package com.ibm.sysmgt.storage.api;

/**
 * Describes the hardware underlying a RAID configuration.
 */
public class HardwareDesc extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   /** Type of the non-volatile cache memory. */
   public byte bNvramType;
}
