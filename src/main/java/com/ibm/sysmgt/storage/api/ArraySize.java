package com.ibm.sysmgt.storage.api;

/**
 * An array size in sectors.
 */
public class ArraySize extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   /**
    * A count of sectors, not bytes; the sector size is not held here.
    */
   public long lSectorCount;
}
