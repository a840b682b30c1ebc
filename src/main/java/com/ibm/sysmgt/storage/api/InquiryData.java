/*
 * Unpacks a raw INQUIRY response buffer into individual fields once, in the constructor, and then
 * exposes them through getters. Bytes 0 to 7 are split into bit fields by masking with the BitN
 * constants and shifting right, so each extracted bit group is a small non-negative value. The
 * remaining byte ranges are copied into fixed-size arrays by byteCopy, which takes its length from
 * each destination array. The buffer must hold at least 256 bytes, because vendor data is read
 * from offset 96 through 255; a shorter buffer makes the constructor throw
 * ArrayIndexOutOfBoundsException.
 */
package com.ibm.sysmgt.storage.api;

/**   
 * This class contains INQUIRY data as per SCSI-2 spec
 */

public class InquiryData 
{
   /**
    * Single-bit masks, BitN being 1 shifted left by N; the constructor ORs them into wider masks,
    * such as Bit0 through Bit4 giving 0x1F for the five low bits.
    */
   static final int Bit0 = 0x1;
   static final int Bit1 = 0x2;
   static final int Bit2 = 0x4;
   static final int Bit3 = 0x8;
   static final int Bit4 = 0x10;
   static final int Bit5 = 0x20;
   static final int Bit6 = 0x40;
   static final int Bit7 = 0x80;
   /*
    * The following fields are byte 0 of the INQUIRY data
    */
   private byte     bDeviceType;
   private byte     bDeviceTypeQual;

   /*
    * The following fields are byte 1 of INQUIRY data
    */ 
   private byte     bDeviceTypeMod;
   private byte     bRemovableMedia;

   /*
    * The following fields are byte 2 of INQUIRY data
    */
   private byte     bANSIVersion;
   private byte     bECMAVersion;
   private byte     bISOVersion;

   /*
    * The following fields are byte 3 of INQUIRY data
    */ 
   private byte     bRespDataFor;
   private byte     bReserved1;
   private byte     bNormACA;
   private byte     bTrmIOP;
   private byte     bAENC;

   /*
    * The following field is byte 4 of INQUIRY data
    */
   private byte     bAdditionalLength;

   /*
    * The following field is byte 5 of INQUIRY data
    */
   private byte     bReserved3;

   /*
    * The following fields are byte 6 of INQUIRY data
    */
   private byte     bAddr16;
   private byte     bAddr32;
   private byte     bACKQREQQ;
   private byte     bMChngr;
   private byte     bMultiP;
   private byte     bVendSpec1;
   private byte     bEncServ;
   private byte     bReserved4;

   /*
    * The following fields are byte 7 of INQUIRY data
    */
   private byte     bVendSpec2;
   private byte     bCmdQue;
   private byte     bTranDis;
   private byte     bLinked;
   private byte     bSync;
   private byte     bWBus16;
   private byte     bWBus32;
   private byte     bRelAdr;

   /**
    * Each array's length fixes how many bytes byteCopy takes for it, so resizing one changes what
    * is read from the buffer.
    */
   private byte[]   bVendorId = new byte[8];

   private byte[]   bProductId = new byte[16];

   private byte[]   bSerialNumber = new byte[8];

   private byte[]   bProductRevLevel = new byte[4];

   private byte[]   bReservedFuture = new byte[40];

   /**
    * 160 bytes from offset 96 end at index 255; bytes 44 through 55 of the buffer are not copied
    * into any field.
    */
   private byte[]   bVendorData = new byte[160];

   // constructor.
   public InquiryData( byte[] inquiryData )
   {
      // Need to parse the INQUIRY data as per spec.

      // parsing byte 0
      bDeviceType        = (byte) ( inquiryData[0] & ( Bit0 | Bit1 | Bit2 | Bit3 | Bit4 ) );
      // The byte is sign-extended when promoted to int, so masking before the unsigned shift keeps
      // only bits 5 to 7; for 0xE5 the type is 0xE5 & 0x1F = 5 and the qualifier is 0xE0 >>> 5 =
      // 7.
      bDeviceTypeQual    = (byte) ( ( inquiryData[0] & ( Bit5 | Bit6 | Bit7 ) ) >>> 5 );

      // parsing byte 1
      bDeviceTypeMod    = (byte) ( inquiryData[1] & ( Bit0 | Bit1 | Bit2 | Bit3 | Bit4 | Bit5 | Bit6 ) );
      bRemovableMedia   = (byte) ( ( inquiryData[1] & Bit7 ) >>> 7 );

      // parsing byte 2
      bANSIVersion = (byte) ( inquiryData[2] & ( Bit0 | Bit1 | Bit2 ) );
      // For a byte 2 of 0x5A (binary 01011010) the ANSI version is bits 0 to 2 = 2, the ECMA
      // version is bits 3 to 5 = 3, and the ISO version is bits 6 to 7 = 1.
      bECMAVersion = (byte) ( ( inquiryData[2] & ( Bit3 | Bit4 | Bit5 ) ) >>> 3 );
      bISOVersion  = (byte) ( ( inquiryData[2] & ( Bit6 | Bit7 ) ) >>> 6);

      // parsing byte 3
      bRespDataFor = (byte) ( inquiryData[3] & ( Bit0 | Bit1 | Bit2 | Bit3 ) );
      // Each single-bit flag is masked and shifted down to bit 0, so it holds exactly 0 or 1.
      bReserved1   = (byte) ( ( inquiryData[3] & Bit4 ) >>> 4 );
      bNormACA     = (byte) ( ( inquiryData[3] & Bit5 ) >>> 5 );
      bTrmIOP      = (byte) ( ( inquiryData[3] & Bit6 ) >>> 6 );
      bAENC        = (byte) ( ( inquiryData[3] & Bit7 ) >>> 7 );

      // parsing byte 4
      bAdditionalLength = inquiryData[4];

      // parsing byte 5
      bReserved3 = inquiryData[5];

      // parsing byte 6
      bAddr16            = (byte) ( inquiryData[6] & Bit0 );
      bAddr32            = (byte) ( ( inquiryData[6] & Bit1 ) >>> 1 );
      bACKQREQQ          = (byte) ( ( inquiryData[6] & Bit2 ) >>> 2 );
      bMChngr            = (byte) ( ( inquiryData[6] & Bit3 ) >>> 3 );
      bMultiP            = (byte) ( ( inquiryData[6] & Bit4 ) >>> 4 );
      bVendSpec1         = (byte) ( ( inquiryData[6] & Bit5 ) >>> 5 );
      bEncServ           = (byte) ( ( inquiryData[6] & Bit6 ) >>> 6 );
      bReserved4         = (byte) ( ( inquiryData[6] & Bit7 ) >>> 7 );
   
      // parsing byte 7
      bVendSpec2 = (byte) ( inquiryData[7] & Bit0 );
      bCmdQue    = (byte) ( ( inquiryData[7] & Bit1 ) >>> 1 );
      bTranDis   = (byte) ( ( inquiryData[7] & Bit2 ) >>> 2 );
      bLinked    = (byte) ( ( inquiryData[7] & Bit3 ) >>> 3 );
      bSync      = (byte) ( ( inquiryData[7] & Bit4 ) >>> 4 );
      bWBus16    = (byte) ( ( inquiryData[7] & Bit5 ) >>> 5 );
      bWBus32    = (byte) ( ( inquiryData[7] & Bit6 ) >>> 6 );
      bRelAdr    = (byte) ( ( inquiryData[7] & Bit7 ) >>> 7 );

      // parsing vendor id
      byteCopy( inquiryData, bVendorId, 8 );

      // parsing product id
      byteCopy( inquiryData, bProductId, 16 );

      // parsing product rev level
      byteCopy( inquiryData, bProductRevLevel, 32 );

      // parsing serial number
      byteCopy( inquiryData, bSerialNumber, 36 );

      // parsing reserved for future
      byteCopy( inquiryData, bReservedFuture, 56 );

      // parsing vendor specific data
      byteCopy( inquiryData, bVendorData, 96 );
        
   }

   public byte getDeviceType()
   {
      return bDeviceType;
   }

   public byte getDeviceTypeQual()
   {
      return bDeviceTypeQual;
   }

   public byte getDeviceTypeMod()
   {
      return bDeviceTypeMod;
   }

   public byte getRemovableMedia()
   {
      return bRemovableMedia;
   }

   public byte getANSIVersion()
   {
      return bANSIVersion;
   }

   public byte getECMAVersion()
   {
      return bECMAVersion;
   }

   public byte getISOVersion()
   {
      return bISOVersion;
   }

   public byte getRespDataFor()
   {      
      return bRespDataFor;
   }

   public byte getReserved1()
   {
      return bReserved1;
   }

   public byte getNormACA()
   {
      return bNormACA;
   }

   public byte getTrmIOP()
   {
      return bTrmIOP;
   }

   public byte getAENC()
   {
      return bAENC;
   }

   /**
    * Returned as a signed byte, so a length above 127 reads as negative; mask with 0xFF to get the
    * unsigned value.
    */
   public byte getAdditionalLength()
   {
      return bAdditionalLength;
   }

   public byte getReserved3()
   {
      return bReserved3;
   }

   public byte getAddr16()
   {
      return bAddr16;
   }

   public byte getAddr32()
   {
      return bAddr32;
   }

   public byte getACKQREQQ()
   {
      return bACKQREQQ;
   }

   public byte getMChngr()
   {
      return bMChngr;
   }

   public byte getMultiP()
   {
      return bMultiP;
   }

   public byte getVendSpec1()
   {
      return bVendSpec1;
   }

   public byte getEncServ()
   {
      return bEncServ;
   }

   public byte getReserved4()
   {
      return bReserved4;
   }

   public byte getVendSpec2()
   {
      return bVendSpec2;
   }

   public byte getCmdQue()
   {
      return bCmdQue;
   }

   public byte getTranDis()
   {
      return bTranDis;
   }

   public byte getLinked()
   {
      return bLinked;
   }

   public byte getSync()
   {
      return bSync;
   }

   public byte getWBus16()
   {
      return bWBus16;
   }

   public byte getWBus32()
   {
      return bWBus32;
   }

   public byte getRelAdr()
   {
      return bRelAdr;
   }

   /**
    * Returns the internal array rather than a copy, so writes through the result change this
    * object's vendor ID.
    */
   public byte[] getVendorId()
   {
      return bVendorId;
   }

   public byte[] getProductId()
   {
      return bProductId;
   }

   public byte[] getProductRevLevel()
   {
      return bProductRevLevel;
   }

   public byte[] getSerialNumber()
   {
      return bSerialNumber;
   }

   public byte[] getReservedFuture()
   {
      return bReservedFuture;
   }

   public byte[] getVendorData()
   {
      return bVendorData;
   }

   /**
    * Decodes the raw bytes with the platform default charset and does not trim, so any padding
    * bytes in the field stay in the string.
    */
   public String getVendorIdString()
   {
      return ( new String( bVendorId ) );
   }

   public String getProductIdString()
   {
      return ( new String( bProductId ) );
   }

   public String getProductRevLevelString()
   {
      return ( new String( bProductRevLevel ) );
   }
   
   public String getSerialNumberString()
   {
      return ( new String( bSerialNumber ) );
   }

   /**
    * Fills all of dest from source starting at startLocation, copying dest.length bytes; if source
    * ends before startLocation plus that length, the read past its end throws
    * ArrayIndexOutOfBoundsException and the constructor fails.
    */
   private void byteCopy( byte[] source, byte[] dest, int startLocation )
   {
      for ( int index = 0; index < dest.length; index++ )
      {
         dest[index] = source[startLocation + index];
      }
   }
}
