package com.ibm.sysmgt.storage.api;

/**
 * SES element descriptor page: a 4-byte header followed by the elements' VPD blocks.
 */
public class ElementDescPage extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   /**
    * Fixed at 512 entries, with the 4-byte header counted among them.
    */
   public char[] caVpdData = new char[512];
}
