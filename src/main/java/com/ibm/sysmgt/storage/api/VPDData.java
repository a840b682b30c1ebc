package com.ibm.sysmgt.storage.api;

/**
 * Vital product data of an enclosure element. The vendor specific area holds tagged fields
 * ("PN ", "SN ", "VN ", "DT ", "FT "), each ended by a 0 character.
 */
public class VPDData extends StorageData implements Cloneable {
   /**
    * Explicit version; serialized data survives a rebuild without field changes.
    */
   static final long serialVersionUID = 1L;

   /**
    * Fixed 68 chars; each field ends at its 0, not at the array end.
    */
   public char[] caVendorSpecific = new char[68];
}
