/*
 * Serializable, cloneable description of one bus with its address, type flags, speed and
 * termination settings.
 */
package com.welralin.smpro.dptpm.enjin;

import java.io.Serializable;

public class BusInfo implements Serializable, Cloneable
{
   static final long serialVersionUID = 2092074857166324725L;
   /**
    * The address fields start at -1 and every flag starts false, while speed and terminationState
    * start at 0.
    */
   public int hbaTag = -1;
   public short addrHbaNum = -1;
   public byte addrBusNum = -1;
   public byte addrId = -1;
   public boolean isWideScsi = false;
   public boolean isDifferentialScsi = false;
   public boolean isFibreChannel = false;
   public int speed = 0;
   public boolean commandQueueingEnabled = false;
   public boolean externalCableAttached = false;
   public boolean autoTerminationSupported = false;
   public int terminationState = 0;
   public boolean terminalPower = false;
   public boolean isATA = false;
}
