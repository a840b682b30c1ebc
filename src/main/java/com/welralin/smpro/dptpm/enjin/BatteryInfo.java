/*
 * Serializable, cloneable record of one battery's readings, capacities, thresholds and dates, all
 * in public fields; only hbaTag has an explicit initial value, and the rest take Java defaults of
 * zero for numbers and null for strings.
 */
package com.welralin.smpro.dptpm.enjin;

import java.io.Serializable;

public class BatteryInfo implements Serializable, Cloneable
{
   static final long serialVersionUID = -5631660729069511338L;
   public int hbaTag = 0;
   public long status;
   public byte flags;
   public long current;
   public long voltage;
   public long designCapacity;
   public long fullChargeCapacity;
   public long remainingCapacity;
   public long remainingTime;
   public long maxRemainingTime;
   public long temperature;
   public long maintenanceCycleCount;
   public long hwDesignVersion;
   /**
    * Each date is split into separate day, month and year bytes rather than held as one value.
    */
   public byte manufactureDay;
   public byte manufactureMonth;
   public byte manufactureYear;
   public long writeThruThreshold;
   public long predictiveFailureThreshold;
   public long thresholdEnable;
   public byte maintenanceDay;
   public byte maintenanceMonth;
   public byte maintenanceYear;
   public byte initCalibDay;
   public byte initCalibMonth;
   public byte initCalibYear;
   public String deviceChemistry;
   public String manufacturerName;
   public String deviceName;
}
