package com.ibm.sysmgt.storage.api;

/**
 * Filled or read only by the native storage library (see storage.base.StorageDLL).
 */
public class DllType extends StorageData {
   static final long serialVersionUID = 1L;
}
