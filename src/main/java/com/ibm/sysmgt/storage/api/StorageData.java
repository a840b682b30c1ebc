package com.ibm.sysmgt.storage.api;

import java.io.Serializable;

/**
 * Common parent of the objects exchanged with the native storage library: the data holders,
 * the value wrappers and the return objects.
 */
public class StorageData implements Serializable {
   /**
    * An explicit version keeps stored data readable after this class is recompiled.
    */
   static final long serialVersionUID = 1L;
}
