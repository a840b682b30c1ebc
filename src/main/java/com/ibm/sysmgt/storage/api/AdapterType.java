package com.ibm.sysmgt.storage.api;

/**
 * Type of an adapter as the native storage library reports it.
 */
public class AdapterType extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   /** Adapter implementation (model) code. */
   public long lImplementation;
}
