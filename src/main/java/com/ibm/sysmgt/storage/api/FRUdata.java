package com.ibm.sysmgt.storage.api;

/**
 * Field replaceable unit data of an enclosure element: part number, serial number, vendor,
 * date and type.
 */
public class FRUdata extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   public String FRUpn = "";
   public String FRUserNum = "";
   public String FRUvendor = "";
   public String FRUdate = "";
   public String FRUtype = "";
   /**
    * False until set. The strings start empty, so test this before relying on them.
    */
   public boolean FRUdataValid;

   public boolean isFRUDataValid() {
      return FRUdataValid;
   }
}
