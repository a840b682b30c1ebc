package com.ibm.sysmgt.storage.api;

/**
 * Marks the object a storage call returns its result in (StorRet).
 */
public interface StorageReturn {
}
