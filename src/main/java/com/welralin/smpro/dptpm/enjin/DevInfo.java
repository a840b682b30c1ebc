/*
 * Serializable, cloneable record of one device's address, identity, geometry, cache, status and
 * RAID settings in public fields, with a toString that prints only its tag and address.
 */
package com.welralin.smpro.dptpm.enjin;

import java.io.Serializable;

public class DevInfo implements Serializable, Cloneable
{
   /**
    * An explicit serialVersionUID keeps deserialization from rejecting a stream over a recomputed
    * class hash, but the fields themselves still have to stay compatible.
    */
   static final long serialVersionUID = -5050868854222477653L;
   public int tag = 0;
   public short type = 0;
   public int hbaTag = -1;
   public int managerTag = -1;
   public int raidParentTag = -1;
   public int hbaIndex = -1;
   public byte addrHbaNum = -1;
   public byte addrBusNum = -1;
   public byte addrId = -1;
   public byte addrLun = -1;
   public String vendorID = null;
   public String productID = null;
   public String fwRevision = null;
   public String name = null;
   public int capacity = -1;
   public int blockSize = -1;
   public int numOfHeads = -1;
   public int numOfCylinders = -1;
   public int rotationRate = -1;
   public int busSpeed = -1;
   public int busWidth = -1;
   public boolean readCache = false;
   public boolean writeCache = false;
   public boolean isSafte = false;
   public boolean isSes = false;
   public boolean isHotSpare = false;
   public boolean isArray = false;
   public int xferSpeed = 0;
   public int syncXfer = 0;
   public int cmdQue = 0;
   public int linkedCmd = 0;
   public boolean attributesSupported = false;
   public int smartDrive = 0;
   public byte cacheFlags = 0x00;
   public int devStatus = 0;
   public int devMainStatus = 0;
   public int devSubStatus = 0;
   public int displayStatus = 0;
   /**
    * isOptimal is the only boolean that starts true; the other flags start false, and many numeric
    * fields start at -1.
    */
   public boolean isOptimal = true;
   public boolean allowFailure = false;
   public int reservedSpaceAtEnd = 0;
   public boolean osPartExists = false;
   public boolean isProtected = false;
   public int raidType = -1;
   public int numStripes = -1;
   public int stripeSize = -1;
   
   /**
    * Prints only tag, raidParentTag and the bus, id and lun address bytes, each followed by a
    * colon, with bytes shown as signed numbers; a default instance gives
    * DevInfo:tag:0:raidParentTag:-1:addrBusNum:-1:addrId:-1:addrLun:-1:.
    */
   public String toString()
   {
      StringBuffer b = new StringBuffer("DevInfo:");
      b.append("tag:" + tag + ":");
      b.append("raidParentTag:" + raidParentTag + ":");
      b.append("addrBusNum:" + addrBusNum + ":");
      b.append("addrId:" + addrId + ":");
      b.append("addrLun:" + addrLun + ":");
      return b.toString();
   }
   
}
