/*
 * Keeps a fixed table of 32 logical-drive parameter slots for one adapter, each built in the
 * constructor from the same AdapterLimits. Callers reach a slot by number through getVirtDrv and
 * setVirtDrv, which map 0 to 31 onto the named fields. Only the first validVirtDrvCount slots take
 * part in the scans: a slot whose bState is 0 counts as free, and the used count is derived as the
 * valid count minus the free count. toDebugString reports these three counts.
 */
package com.ibm.sysmgt.storage.api;

import com.ibm.sysmgt.raidmgr.dataproc.util.Debuggable;

import java.io.Serializable;

public class LdTable extends StorageData implements Cloneable, Serializable, Debuggable {
  static final long serialVersionUID = 7130893517109055834L;

  /**
   * The same limits instance is handed to every slot the constructor creates, so all 32 slots
   * share it.
   */
  private AdapterLimits limits;
  /**
   * How many leading slots, counting from 0, the scans look at; slots past it still exist but are
   * ignored by getFreeSlot, getFreeSlotCount, getUsedSlotCount and contains.
   */
  private int validVirtDrvCount;  
  
  /**
   * The 32 slot fields are public, so callers may read or replace them directly as well as through
   * the index accessors.
   */
  public VirtDrvParms oVirtDrv0;
  public VirtDrvParms oVirtDrv1;
  public VirtDrvParms oVirtDrv2;
  public VirtDrvParms oVirtDrv3;
  public VirtDrvParms oVirtDrv4;
  public VirtDrvParms oVirtDrv5;
  public VirtDrvParms oVirtDrv6;
  public VirtDrvParms oVirtDrv7;
  public VirtDrvParms oVirtDrv8;
  public VirtDrvParms oVirtDrv9;
  public VirtDrvParms oVirtDrv10;
  public VirtDrvParms oVirtDrv11;
  public VirtDrvParms oVirtDrv12;
  public VirtDrvParms oVirtDrv13;
  public VirtDrvParms oVirtDrv14;
  public VirtDrvParms oVirtDrv15;
  public VirtDrvParms oVirtDrv16;
  public VirtDrvParms oVirtDrv17;
  public VirtDrvParms oVirtDrv18;
  public VirtDrvParms oVirtDrv19;
  public VirtDrvParms oVirtDrv20;
  public VirtDrvParms oVirtDrv21;
  public VirtDrvParms oVirtDrv22;
  public VirtDrvParms oVirtDrv23;
  public VirtDrvParms oVirtDrv24;
  public VirtDrvParms oVirtDrv25;
  public VirtDrvParms oVirtDrv26;
  public VirtDrvParms oVirtDrv27;
  public VirtDrvParms oVirtDrv28;
  public VirtDrvParms oVirtDrv29;
  public VirtDrvParms oVirtDrv30;
  public VirtDrvParms oVirtDrv31;

  public LdTable(AdapterLimits limitsIN) {
    this.limits = limitsIN;
    // Example: with iMaxLogicalDrives of 8, all 32 slots are allocated but only slots 0 to 7 are
    // scanned.
    this.validVirtDrvCount = limits.iMaxLogicalDrives;
    
    // Each slot gets its own VirtDrvParms object, so changing one slot does not change another.
    oVirtDrv0 = new VirtDrvParms(limits);
    oVirtDrv1 = new VirtDrvParms(limits);
    oVirtDrv2 = new VirtDrvParms(limits);
    oVirtDrv3 = new VirtDrvParms(limits);
    oVirtDrv4 = new VirtDrvParms(limits);
    oVirtDrv5 = new VirtDrvParms(limits);
    oVirtDrv6 = new VirtDrvParms(limits);
    oVirtDrv7 = new VirtDrvParms(limits);
    oVirtDrv8 = new VirtDrvParms(limits);
    oVirtDrv9 = new VirtDrvParms(limits);
    oVirtDrv10 = new VirtDrvParms(limits);
    oVirtDrv11 = new VirtDrvParms(limits);
    oVirtDrv12 = new VirtDrvParms(limits);
    oVirtDrv13 = new VirtDrvParms(limits);
    oVirtDrv14 = new VirtDrvParms(limits);
    oVirtDrv15 = new VirtDrvParms(limits);
    oVirtDrv16 = new VirtDrvParms(limits);
    oVirtDrv17 = new VirtDrvParms(limits);
    oVirtDrv18 = new VirtDrvParms(limits);
    oVirtDrv19 = new VirtDrvParms(limits);
    oVirtDrv20 = new VirtDrvParms(limits);
    oVirtDrv21 = new VirtDrvParms(limits);
    oVirtDrv22 = new VirtDrvParms(limits);
    oVirtDrv23 = new VirtDrvParms(limits);
    oVirtDrv24 = new VirtDrvParms(limits);
    oVirtDrv25 = new VirtDrvParms(limits);
    oVirtDrv26 = new VirtDrvParms(limits);
    oVirtDrv27 = new VirtDrvParms(limits);
    oVirtDrv28 = new VirtDrvParms(limits);
    oVirtDrv29 = new VirtDrvParms(limits);
    oVirtDrv30 = new VirtDrvParms(limits);
    oVirtDrv31 = new VirtDrvParms(limits);
  }
  
  public int getValidVirtDrvCount() {
    return validVirtDrvCount;
  }
  
  /**
   * No range check is made here; the value directly sets how far every later scan runs.
   */
  public void setValidVirtDrvCount(int value) {
    validVirtDrvCount = value;
  }
  
  /**
   * Returns the lowest index in range whose bState is 0, so repeated calls give the same slot
   * until that slot's state changes; -1 means every scanned slot is non-zero.
   */
  public int getFreeSlot() {
    for (int i = 0; i < validVirtDrvCount; i++) {
      if (getVirtDrv(i).bState == 0) {
        return i;
      }
    }
    return -1;
  }
  
  /**
   * Scans the same range as getFreeSlot with the same bState test, so the two methods agree on
   * which slots are free.
   */
  public int getFreeSlotCount() {
    int freeSlots = 0;
    for (int i = 0; i < validVirtDrvCount; i++) {
      if (getVirtDrv(i).bState == 0) {
        freeSlots++;
      }
    }
    return freeSlots;
  }
  
  public int getUsedSlotCount() {
    // Example: a valid count of 8 with 3 slots at bState 0 gives 8 - 3 = 5 used slots.
    return (validVirtDrvCount - getFreeSlotCount());
  }
    
  public VirtDrvParms getVirtDrv(int index) {
    // Each number from 0 to 31 returns the matching field itself, not a copy.
    switch (index) {
      case 0 : return oVirtDrv0;
      case 1 : return oVirtDrv1;
      case 2 : return oVirtDrv2;
      case 3 : return oVirtDrv3;
      case 4 : return oVirtDrv4;
      case 5 : return oVirtDrv5;
      case 6 : return oVirtDrv6;
      case 7 : return oVirtDrv7;
      case 8 : return oVirtDrv8;
      case 9 : return oVirtDrv9;
      case 10: return oVirtDrv10;
      case 11: return oVirtDrv11;
      case 12: return oVirtDrv12;
      case 13: return oVirtDrv13;
      case 14: return oVirtDrv14;
      case 15: return oVirtDrv15;
      case 16: return oVirtDrv16;
      case 17: return oVirtDrv17;
      case 18: return oVirtDrv18;
      case 19: return oVirtDrv19;
      case 20: return oVirtDrv20;
      case 21: return oVirtDrv21;
      case 22: return oVirtDrv22;
      case 23: return oVirtDrv23;
      case 24: return oVirtDrv24;
      case 25: return oVirtDrv25;
      case 26: return oVirtDrv26;
      case 27: return oVirtDrv27;
      case 28: return oVirtDrv28;
      case 29: return oVirtDrv29;
      case 30: return oVirtDrv30;
      case 31: return oVirtDrv31;
      // Any index below 0 or above 31 yields null rather than an exception.
      default: return null;
    }
  } 
   
  public void setVirtDrv(int index, VirtDrvParms value) {
    // The given reference is stored as is, so the caller and the table then share the same object.
    switch (index) {
      case 0 : oVirtDrv0 = value; break;
      case 1 : oVirtDrv1 = value; break;
      case 2 : oVirtDrv2 = value; break;
      case 3 : oVirtDrv3 = value; break;
      case 4 : oVirtDrv4 = value; break;
      case 5 : oVirtDrv5 = value; break;
      case 6 : oVirtDrv6 = value; break;
      case 7 : oVirtDrv7 = value; break;
      case 8 : oVirtDrv8 = value; break;
      case 9 : oVirtDrv9 = value; break;
      case 10: oVirtDrv10 = value; break;
      case 11: oVirtDrv11 = value; break;
      case 12: oVirtDrv12 = value; break;
      case 13: oVirtDrv13 = value; break;
      case 14: oVirtDrv14 = value; break;
      case 15: oVirtDrv15 = value; break;
      case 16: oVirtDrv16 = value; break;
      case 17: oVirtDrv17 = value; break;
      case 18: oVirtDrv18 = value; break;
      case 19: oVirtDrv19 = value; break;
      case 20: oVirtDrv20 = value; break;
      case 21: oVirtDrv21 = value; break;
      case 22: oVirtDrv22 = value; break;
      case 23: oVirtDrv23 = value; break;
      case 24: oVirtDrv24 = value; break;
      case 25: oVirtDrv25 = value; break;
      case 26: oVirtDrv26 = value; break;
      case 27: oVirtDrv27 = value; break;
      case 28: oVirtDrv28 = value; break;
      case 29: oVirtDrv29 = value; break;
      case 30: oVirtDrv30 = value; break;
      // An index outside 0 to 31 matches no case and the call has no effect.
      case 31: oVirtDrv31 = value; break;
    }
  } 
  
  /**
   * Checks to see if the specified (by parameter) VirtDrvParms is currently in this LdTable.
   * @param   oVirtDrv    VirtDrvParms that might be contained in this LdTable
   * @return  The slot number that matches the specified VirtDrvParms, or -1 if no match.
   */
  public int contains(VirtDrvParms oVirtDrv) {
    // The scan stops at the first slot whose equals accepts the argument, so whether a slot
    // matches depends on how VirtDrvParms defines equality.
    for (int i = 0; i < getValidVirtDrvCount(); i++) {
      if (getVirtDrv(i).equals(oVirtDrv)) {
        return i;
      }
    }
    return -1;
  }
  
  public String toDebugString() {
    StringBuffer buffer = new StringBuffer();
    // Lines are split with the platform's own separator, so the output differs between systems.
    String sep = System.getProperty("line.separator");
    
    buffer.append("LdTable").append(sep);
    buffer.append("Valid logical drive count: ").append(getValidVirtDrvCount()).append(sep);
    buffer.append("Free slot count:           ").append(getFreeSlotCount()).append(sep);
    buffer.append("Used slot count:           ").append(getUsedSlotCount()).append(sep);

    // trim drops the separator added after the last count, so the text does not end in a line
    // break.
    return buffer.toString().trim();
  }
    
}
