package com.ibm.sysmgt.storage.api;

/**
 * Marks a block of raw bytes passed to or from the native storage library (ByteBlk).
 */
public interface ByteBlock {
}
