/*
 * Holds adapter identification data as fixed-size byte arrays and prints four of them as labeled
 * text for debugging; nothing here fills the arrays.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

public class AdapterVPDData extends StorageData implements Cloneable, Debuggable {

   public byte   bWhoAmI;
   /**
    * With bWhoAmI, the declared lengths add up to 192 bytes.
    */
   public byte[] bPad1 = new byte[15];
   public byte[] bPartNum = new byte[16];
   public byte[] bEC = new byte[16];
   public byte[] bSN = new byte[16];
   public byte[] bManufacture  = new byte[16];
   public byte[] bCardFru = new byte[16];
   public byte[] bBatteryFru = new byte[16];
   public byte[] bPad2 = new byte[80];

   public String toDebugString() {
      StringBuffer buf = new StringBuffer();
      String sep = System.getProperty("line.separator");
      buf.append("AdapterVPDData").append(sep);
      // Each array is decoded whole with the platform default charset, so unused zero bytes show
      // in the text; the final trim strips only those trailing the last line.
      buf.append("Part Number:   ").append(new String(this.bPartNum)).append(sep);
      buf.append("Manufacturer:  ").append(new String(this.bManufacture)).append(sep);
      buf.append("Adapter FRU:   ").append(new String(this.bCardFru)).append(sep);
      buf.append("Battery FRU:   ").append(new String(this.bBatteryFru)).append(sep);
      return buf.toString().trim();
   }
}
