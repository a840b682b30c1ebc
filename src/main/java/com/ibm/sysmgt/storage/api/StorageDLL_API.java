package com.ibm.sysmgt.storage.api;

/**
 * Marks the Java side of a native storage library (storage.base.StorageDLL).
 */
public interface StorageDLL_API {
}
