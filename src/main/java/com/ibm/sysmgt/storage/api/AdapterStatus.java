package com.ibm.sysmgt.storage.api;

/**
 * Status and state (mode) of an adapter.
 */
public class AdapterStatus extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   public int iAdapStatus;
   public int iAdapState;
}
