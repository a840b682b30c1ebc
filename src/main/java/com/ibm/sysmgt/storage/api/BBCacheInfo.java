/*
 * Records an unrecoverable-error flag, an error code, and configured and installed 8-byte serial
 * numbers. It prints them either as one colon-separated line (toString) or as a labeled block
 * (toDebugString). The constructor zeroes every field, so a fresh object prints without null
 * arrays.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class BBCacheInfo extends StorageData
implements Cloneable, Serializable, Debuggable {


	static final long serialVersionUID = 8401635382957335356L;

   public boolean blUnrecoverableError;
   public byte bErrorCode;
   public byte[] baConfiguredSerial;
   public byte[] baInstalledSerial;

   public BBCacheInfo() {
      blUnrecoverableError = false;
      bErrorCode = 0;
      baConfiguredSerial = new byte[8];
      baInstalledSerial =  new byte[8];
      for (int i = 0; i < 8; i++) {
         baConfiguredSerial[i] = 0;
         baInstalledSerial[i] = 0;
      }
   }

   public String toString() {
      StringBuffer sb = new StringBuffer();
      // With default values this gives "error bit:false:error code:0:" followed by eight NUL
      // characters, a colon, and eight more NULs.
      sb.append("error bit:")
        .append(blUnrecoverableError).append(":")
        .append("error code:")
        .append(bErrorCode).append(":")
        .append((new String(baConfiguredSerial))).append(":")
        .append((new String(baInstalledSerial)));
      return new String(sb);
   }

   public String toDebugString()
   {
      StringBuffer buf = new StringBuffer();
      String sep = System.getProperty("line.separator");
      buf.append("BBCacheInfo").append(sep);
      buf.append("Unrecoverable error:      ").append(blUnrecoverableError).append(sep);
      // bErrorCode is a signed byte, so codes above 127 print as negative numbers; 0xFF shows as
      // -1.
      buf.append("Error code:               ").append(bErrorCode).append(sep);
      buf.append("Configured serial number: ").append(new String(baConfiguredSerial)).append(sep);
      buf.append("Installed serial number:  ").append(new String(baInstalledSerial)).append(sep);
      return buf.toString().trim();
   }

}
