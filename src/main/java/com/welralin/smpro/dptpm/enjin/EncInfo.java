/*
 * Serializable, cloneable snapshot of an enclosure: identity strings, then per-component arrays
 * for power supplies, fans, temperature sensors and slots, each next to a count field, plus door
 * lock, speaker and power-on counters.
 */
package com.welralin.smpro.dptpm.enjin;

import java.io.Serializable;

public class EncInfo implements Serializable, Cloneable
{
   static final long serialVersionUID = 7116151788775741499L;
   public long enclosureID = 0;
   public String vendorID = null;
   public String productID = null;
   public String fwRevision = null;
   public String encType = null;
   public String encTypeVersion = null;
   public int numPwrSupplies = 0;
   /**
    * The arrays start null, and nothing here ties their lengths to numPwrSupplies, numFans,
    * numTemps or numSlots; Object.clone copies fields shallowly, so a clone would share these
    * arrays.
    */
   public byte[] pwrSupplyStatus = null;
   public byte[] powerSupplyByte2 = null;
   public byte[] powerSupplyByte3 = null;
   public int numFans = 0;
   public byte[] fanStatus = null;
   public byte[] fanByte3 = null;
   public int numTemps = 0;
   public boolean isCelsius = false;
   public byte[] temperature = null;
   public byte[] tempByte3 = null;
   public int numSlots = 0;
   public byte[] slotScsiId = null;
   public int[] slotStatus = null;
   public short[] slotInserts = null;
   public byte[] slotByte2 = null;
   public byte[] slotByte3 = null;
   public byte[] slotArrayByte1 = null;
   public byte[] slotArrayByte2 = null;
   public byte[] slotArrayByte3 = null;
   public boolean doorLockInstalled = false;
   public byte doorLockStatus = 0;
   public boolean speakerInstalled = false;
   public byte speakerStatus = 0;
   public long powerOnTime = 0;
   public long powerOnCycles = 0;
}
