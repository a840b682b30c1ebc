package com.ibm.sysmgt.storage.api;

/**
 * A device size in sectors.
 */
public class DeviceSize extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   /**
    * A count of sectors, not bytes; the sector size is not held here.
    */
   public long lSectorCount;
}
