package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

/**
 * Contains battery information: temperature, the abnormal temperature flag and the
 * percent charged.
 */
 

public class ExtendedBatteryData implements Cloneable, Debuggable {
   /** Temperature of battery. */
   public int iTemperature;
   /** Abnormal temperature for battery. */
   public int iAbnormalTemperature;
   /** Percentage battery is charged. */
   public int iPercentCharged;

   /**
    * No units or ranges are set here; the values are printed exactly as stored.
    */
   public String toDebugString() {
      StringBuffer buf = new StringBuffer();
      String sep = System.getProperty("line.separator");
      buf.append("ExtendedBatteryData").append(sep);
      // The fields are never initialized, so they read 0 until set.
      buf.append("Temperature:   ").append(String.valueOf(iTemperature)).append(sep);
      buf.append("Abnormal Temp: ").append(String.valueOf(iAbnormalTemperature)).append(sep);
      buf.append("% charged:     ").append(String.valueOf(iPercentCharged)).append(sep);
      return buf.toString().trim();
   }

}
