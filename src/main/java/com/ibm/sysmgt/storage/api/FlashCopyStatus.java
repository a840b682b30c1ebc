package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

/**
 *
 * This structure contains the FlashCopy(TM) logical drive number table.
 *
 */

public class FlashCopyStatus
   implements Cloneable, Serializable,
      Debuggable
{
   static final long serialVersionUID = 2698464852407510801L;

   /**
    * Each of the four pairs holds a source and a target logical drive number; a pair with both
    * bytes at (byte) 255 counts as empty.
    */
   public byte bSource0;
   public byte bTarget0;
   public byte bSource1;
   public byte bTarget1;
   public byte bSource2;
   public byte bTarget2;
   public byte bSource3;
   public byte bTarget3;

   /**
    * Determine whether or not there are any active links.
    **/
   public boolean isActiveLink() 
   {
      // (byte) 255 is -1 as a signed byte, so the fields must be compared as bytes; comparing with
      // the int 255 would never match.
      if (bSource0 == (byte) 255 &&
          bTarget0 == (byte) 255 &&
          bSource1 == (byte) 255 &&
          bTarget1 == (byte) 255 &&
          bSource2 == (byte) 255 &&
          bTarget2 == (byte) 255 &&
          bSource3 == (byte) 255 &&
          bTarget3 == (byte) 255 )
      {
         // All eight bytes are 255, so every pair is empty.
         return false; // no active link
      }
      // Any one byte other than 255 counts, even when only one side of a pair is set.
      return true; // at least one active link
   }

   /**
    * Determine whether or not the given logical drive is part of an
    * existing Flash Copy pair.
    **/
   public boolean isInLink( int logDrive ) 
   {
      // Check if the desired logDrive is contained anywhere
      if ( bSource0 != logDrive &&
           bTarget0 != logDrive &&
           bSource1 != logDrive &&
           bTarget1 != logDrive &&
           bSource2 != logDrive &&
           bTarget2 != logDrive &&
           bSource3 != logDrive &&
           bTarget3 != logDrive )
      {
         return false;
      }
      return true;
   }

   public String toDebugString()
   {
      StringBuffer buffer = new StringBuffer();
      String sep = System.getProperty("line.separator");

      buffer.append("FlashCopyStatus").append(sep);
      buffer.append("source0: ").append(bSource0).append(sep);
      buffer.append("target0: ").append(bTarget0).append(sep);
      buffer.append("source1: ").append(bSource1).append(sep);
      buffer.append("target1: ").append(bTarget1).append(sep);
      buffer.append("source2: ").append(bSource2).append(sep);
      buffer.append("target2: ").append(bTarget2).append(sep);
      buffer.append("source3: ").append(bSource3).append(sep);
      buffer.append("target3: ").append(bTarget3).append(sep);

      // The trim drops the final line separator.
      return buffer.toString().trim();
   }
}
