package com.ibm.sysmgt.storage.api;

/**
 * A version as text bytes (BIOS, firmware, driver or DLL version).
 */
public class Version extends StorageData implements Cloneable {
   /**
    * Fixed at 1 so streams from another build still deserialize.
    */
   static final long serialVersionUID = 1L;

   /**
    * Eight bytes, all 0 until written; a shorter version leaves 0 after it.
    */
   public byte[] baTextVersion = new byte[8];
}
