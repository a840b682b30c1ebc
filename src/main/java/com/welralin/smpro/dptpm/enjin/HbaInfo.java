/*
 * Serializable, cloneable record of one host adapter: identity strings, bus and interrupt
 * settings, memory bank sizes, and alarm, battery and temperature state, all as public fields.
 */
package com.welralin.smpro.dptpm.enjin;

import java.io.Serializable;

public class HbaInfo implements Serializable, Cloneable
{
   static final long serialVersionUID = 3570213441711978111L;
   public int tag = 0;
   public short type = 0;
   /**
    * driverHbaNum and addrHbaNum start at -1, while tag, type and numChannels start at 0.
    */
   public int driverHbaNum = -1;
   public short addrHbaNum = -1;
   public byte numChannels = 0;
   public String vendorID = null;
   public String productID = null;
   public String fwRevision = null;
   public byte hostBusType = 0;
   public int ioAddress = 0;
   public byte irqNum = 0;
   public boolean irqLevel = false;
   public String busType = null;
   public boolean dma = false;
   public String hostBusSpeed = null;
   public boolean eata = false;
   public boolean ECC_memory = false;
   public boolean isATA = false;
   /**
    * hasAlarm and alarmEnabled are the only flags that start true; every other boolean starts
    * false.
    */
   public boolean hasAlarm = true;
   public boolean manualJbodMode = false;
   public long currTemperature = 0;
   public String serialNumber = null;
   public int memSize = 0;
   public int memBank0 = 0;
   public int memBank1 = 0;
   public int memBank2 = 0;
   public int memBank3 = 0;
   public short moduleList = 0;
   public boolean alarmEnabled = true;
   public boolean alarmOn = false;
   public short batteryStatus = (short)0;
   public byte batteryFlags = 0;
   public int terminationState = 0;
   public short maxComponents = (short)0;
   public short freeRaidEntries = (short)0;
}
