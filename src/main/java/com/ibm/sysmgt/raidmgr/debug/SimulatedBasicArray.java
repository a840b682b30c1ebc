/*
 * Subclass of BasicArray for simulated configurations that makes assigning a spanned array and
 * removing a drive callable as public methods, each passing straight to the superclass.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;

import java.util.Vector;

public class SimulatedBasicArray extends BasicArray {
   static final long serialVersionUID = -5956957380939384005L;
   
   public SimulatedBasicArray(Adapter adapterIN,
                              int arrayIDIN,
                              int sizeIN,
                              int freeSpaceIN) {
      super(adapterIN, arrayIDIN, sizeIN, freeSpaceIN);
   }
   
   public SimulatedBasicArray(Adapter adapterIN,
                              int arrayIDIN,
                              int sizeIN,
                              int freeSpaceIN,
                              SpannedArray spannedArrayIN) {
      super(adapterIN, arrayIDIN, sizeIN, freeSpaceIN, spannedArrayIN);
   }
   
   /**
    * Lets simulation code attach the array to a spanned array after it has been constructed.
    */
   public void setSpannedArray(SpannedArray sArray) {
      super.setSpannedArray(sArray);
   }
   
   /**
    * Returns the collection for device type filter 0; nothing is reordered here, so the order is
    * whatever the superclass collection gives.
    */
   public Vector getPhysicalDeviceCollectionInStripeOrder() {
      return getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
   }
   
   public void remove(HardDrive drive) {
      super.remove(drive);
   }
}
