package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class ByteBlk extends StorageData implements ByteBlock,
  Cloneable, Serializable, Debuggable {

   static final long serialVersionUID = 2577113030566007420L;

   private byte[] byteArray;

   private int iBlockLength;
   private int iBytesXferLen;
   private boolean compressed;

   // Default to set length at 4k if not specified when constructed
   public ByteBlk() {
      iBlockLength = 4096;
      byteArray = new byte[iBlockLength];
   }

   // Constructor for setting the length of the data chunk
   public ByteBlk(int iBlockSize) {
      // A negative size makes the array allocation throw NegativeArraySizeException.
      iBlockLength = iBlockSize;
      byteArray = new byte[iBlockLength];
   }


   /**
    * method getBlockLength
    * get the block length
    * @return int
    */
   public int getBlockLength() {
      return iBlockLength;
   }

   /**
    * method getBytesXferLen
    * get the bytes in transfer length
    * @return int
    */
   public int getBytesXferLen() {
      return iBytesXferLen;
   }

   /**
    * method setBytesXferLen
    * set the bytes in transfer length
    * @param iBytesXferred    A param of type int
    */
   public void setBytesXferLen(int iBytesXferred) {
      // Lengths larger than the block are ignored without any error, and the old length stays in
      // place.
      if (iBytesXferred <= iBlockLength) {
         iBytesXferLen = iBytesXferred;
      }
   }

   /**
    * method getByte
    * get the byte
    * @param iByteIndex    A param of type int
    * @return byte
    */
   public byte getByte(int iByteIndex) {
      return byteArray[iByteIndex];
   }

   /**
    * method setByte
    * set the byte
    * @param iByteIndex    A param of type int
    * @param bVal    A param of type byte
    */
   public void setByte(int iByteIndex, byte bVal) {
      byteArray[iByteIndex] = bVal;
   }

   /**
    * method getBlock
    * get the blocks of byte
    * @return byte[]
    */
   public byte[] getBlock() {
      // This returns a copy, so changes made by the caller do not reach the internal buffer.
      byte[] bArray = new byte[iBlockLength];
      for (int i = 0; i < iBlockLength; i++) {
         bArray[i] = byteArray[i];
      }
      return bArray;
   }

   /**
    * method setBlock
    * set the block of data
    * @param newBytes    A param of type byte[]
    */
   public void setBlock(byte[] newBytes) {
      // newBytes must hold at least iBlockLength bytes, or ArrayIndexOutOfBoundsException is
      // thrown part way, after some bytes are already copied.
      for (int i = 0; i < iBlockLength; i++) {
         byteArray[i] = newBytes[i];
      }
   }

   /**
    * method getBytesXferred
    * get bytes in transfer
    * @return byte[]
    */
   public byte[] getBytesXferred() {
      byte[] bArray = new byte[iBytesXferLen];
      for (int i = 0; i < iBytesXferLen; i++) {
         bArray[i] = byteArray[i];
      }
      return bArray;
   }

   /**
    * method setBytesXferred
    * set bytes in transfer
    * @param byteCount    A param of type int
    * @param newBytes    A param of type byte[]
    */
   public void setBytesXferred(int byteCount, byte[] newBytes) {
      // The copy happens only when byteCount fits the block; if not, nothing is copied and the
      // length is left as it was.
      if (byteCount <= iBlockLength) {
         for (int i = 0; i < byteCount; i++) {
            byteArray[i] = newBytes[i];
         }
         iBytesXferLen = byteCount;
      }
   }

  /**
   * Set the compression state.
   * @param c the compression state
   */
  public void setCompressed(boolean c) {
      compressed = c;
  }

  /**
   * Get the compression state
   * @return the compression state
   */
  public boolean isCompressed() {
      return compressed;
  }

   public String toDebugString() {
      StringBuffer buf = new StringBuffer();
      String sep = System.getProperty("line.separator");

      buf.append("ByteBlk").append(sep);
      buf.append("Data length: ").append(iBlockLength).append(sep);

      if (byteArray != null && byteArray.length > 0) try {
         // Each line holds 20 (0x14) bytes. Example: 4096 bytes gives 205 lines, and the last one
         // overruns the array; the exception below ends the dump there.
         int lines = byteArray.length / 0x14 + 1;

         for (int line = 0; line < lines; line++) {
            buf.append(hexDigitPadder(Integer.toHexString(line * 0x14),4)).append(":").append("  ");
            for (int loop = 0; loop < 0x14; loop++) {
               // Masking with 0xff turns negative bytes into the range 0 to 255, so 0xFF prints as
               // "ff" and not "ffffffff".
               buf.append(hexDigitPadder(Integer.toHexString((((int) byteArray[line * 0x14 + loop]) & 0xff)),2)).append(" ");
            }
            buf.append(sep);
         }
      }
      catch (ArrayIndexOutOfBoundsException _ex) {
      }
      return buf.toString();
   }

   private String hexDigitPadder(String val, int fixedDigits) {
      StringBuffer pad = new StringBuffer(8);
      // Values already longer than fixedDigits are left as they are and not cut down.
      int numZeros = fixedDigits - val.length();
      for (int loop=0; loop < numZeros; loop++) {
         pad.append("0");
      }
      return new String(pad.append(val));
   }
}
