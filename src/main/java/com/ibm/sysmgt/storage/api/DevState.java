package com.ibm.sysmgt.storage.api;

/**
 * State of one physical device slot in a RAID configuration.
 */
public class DevState extends StorageData implements Cloneable {
   static final long serialVersionUID = 1L;

   /** Device state; 0 means no device. */
   public byte bState;
   /** Device type in bits 0-4. */
   public byte bParameters;
   /** Bit 0 PFA, bit 7 set for a removable device. */
   public byte bMiscFlag;
   /** Size in blocks. */
   public int iBlockCount;
   /** Vendor (0-7), model (8-15), firmware level (16-19) and serial number (20-27). */
   public byte[] bDeviceId = new byte[28];
   /**
    * Empty rather than null, so it can be read without a null test.
    */
   public String sFruNumber = "";
}
