package com.ibm.sysmgt.raidmgr.dataproc.config.external;

/**
 * An array (storage pool) of an external storage enclosure, owned by one of its controllers.
 */
public interface StorageArrayIntf
{
   /**
    * The controller that owns this array.
    */
   public StorageController getController();
}
