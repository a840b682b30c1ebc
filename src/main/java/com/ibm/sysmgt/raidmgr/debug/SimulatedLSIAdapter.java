/*
 * Simulates an LSI RAID adapter: the constructor passes every setting to LSIAdapter and then marks
 * the object as simulated. refreshHotSpares rebuilds the hot-spare container from current drive
 * states and is meant to run after array changes. supports answers feature queries from a fixed
 * table. Most other overrides only delegate to the superclass, making those operations callable on
 * the simulated type.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LSIAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.util.Enumeration;

public class SimulatedLSIAdapter extends LSIAdapter implements Constants{

    /**
     * A fixed serial version keeps serialized simulated adapters readable as long as the class
     * stays compatible.
     */
    static final long serialVersionUID = 8520037039749169773L;

    /** Constructor for a simulated LSI adapter object */
    public SimulatedLSIAdapter(
                         RaidSystem         systemIN,
                         int                adapterTypeIN,
                         int                adapterIDIN,
                         int                adapterStatusIN,
                         String             biosVersionIN,
                         String             firmwareVersionIN,
                         String             driverVersionIN,
                         int                physicalSlotIN,
                         boolean            unattendedIN,
                         LSIAdapterFeatures featuresIN,
                         InitiatorIDs       initiatorIDsIN,
                         Progress           progressIN,
                         AdapterLimits     limitsIN
    ) {
        super(
              systemIN,
              adapterTypeIN,
              adapterIDIN,
              adapterStatusIN,
              biosVersionIN,
              firmwareVersionIN,
              driverVersionIN,
              physicalSlotIN,
              unattendedIN,
              featuresIN,
              initiatorIDsIN,
              progressIN,
              limitsIN );
        
        // Runs after super(...) so the simulated flag is set once the superclass has finished
        // building the adapter.
        setSimulated( true );
    }

    /** Update the hot spares container based on the hard drive states.
     * Do this after the array configuration changes to refresh hot spares. */
    public void refreshHotSpares() {
        /* Remove existing hot spares container... */
        remove(getHotSpareDrivesContainer());
        /* Rebuild hot spares container... */
        setHotSpareDrivesContainer(new HotSpareDrives(this));
        // Collects drives across the adapter that match PhysicalDeviceStateFilter(133); unlike the
        // ServeRaid simulation, no second state filter is added here.
        Enumeration e =
            getPhysicalDeviceCollection(
                                        new PhysicalDeviceStateFilter(133)).elements();
        // For each hot spare drive.
        while (e.hasMoreElements()) {
            // Each element is cast to HardDrive, so the filter must yield only hard drives or this
            // throws ClassCastException.
            getHotSpareDrivesContainer().add((HardDrive)e.nextElement());
        }

        // Re-sorts the adapter's children so the replaced container takes its sorted place among
        // them.
        sortChildren();
    }
    /**
     * This and the next three overrides only call the superclass; unlike the ServeRaid simulation,
     * no chunks are handed back to drives before arrays or logical drives are removed.
     */
    public void removeAllArrays() {
        super.removeAllArrays();
    }
    public boolean removeArray(BasicArray array) {
        return super.removeArray(array);
    }
    public void removeLogicalDrive(BasicLogicalDrive ld) {
        super.removeLogicalDrive(ld);
    }
    public void setSimulated( boolean b ) {
        super.setSimulated( b );
    }

    /**
     * Answers from this fixed table alone: neither the features given to the constructor nor
     * setEnabled change the result. Seven codes return true; any code not listed, such as 23 or 0,
     * falls to default and returns false.
     */
    public boolean supports(int feature) {
        switch (feature) {
           case 1   : return false;
           case 2   : return true;
           case 3   : return true;
           case 4   : return false;
           case 5   : return false;
           case 6   : return false;
           case 7   : return false;
           case 8   : return false;
           case 9   : return true;
           case 10  : return true;
           case 11  : return false;
           case 12  : return false;
           case 13  : return true;
           case 14  : return false;
           case 15  : return false;
           case 16  : return false;
           case 17  : return false;
           case 18  : return false;
           case 19  : return false;
           case 20  : return false;
           case 21  : return false;
           case 22  : return false;
           case 24  : return true;
           case 25  : return false;
           case 26  : return false;
           case 27  : return false;
           case 105 : return true;
           case 106 : return false;
           default  : return false;
        }
    }

    public void setEnabled(int feature, boolean b) {
        // Only delegates; supports above does not read what this sets.
        super.setEnabled(feature, b);
    }

    /** Return a string version of the Adapter object */
    public String toString() {
        // Gives a line of the form "Adapter <display ID> : type=<type name> : slot=<slot>".
        return  "Adapter "   + getDisplayID() +
              " : type="    + getAdapterTypeName() +
              " : slot="    + getPhysicalSlot();
    }

}
