/*
 * Simulates a ServeRAID adapter whose configuration can be rebuilt in memory. Removing basic
 * logical drives or arrays first hands each chunk back to its target drive through deleteChunk,
 * then lets ServeRaidAdapter drop the objects. resetAdapterRaidConfig replaces the array,
 * logical-drive and hot-spare containers, frees every hard drive and optionally restores factory
 * settings; refreshHotSpares rebuilds the hot-spare container from drive states. A table of new
 * sub-arrays keyed by array ID sits beside the containers and is cleared on reset and when all
 * arrays are removed. setStatus strips or restores the containers depending on the status code.
 */
package com.ibm.sysmgt.raidmgr.debug;

import com.ibm.sysmgt.raidmgr.common.AdapterVPDInfo;
import com.ibm.sysmgt.raidmgr.common.ExtendedBatteryInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.Arrays;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HotSpareDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class SimulatedServeRaidAdapter extends ServeRaidAdapter implements Constants{

    /**
     * A fixed serial version keeps serialized simulated adapters readable as long as the class
     * stays compatible.
     */
    static final long serialVersionUID = -6736319727713426324L;

    public SimulatedServeRaidAdapter(
                         RaidSystem      systemIN,
                         int             adapterTypeIN,
                         int             adapterIDIN,
                         int             adapterStatusIN,
                         String          biosVersionIN,
                         String          firmwareVersionIN,
                         String          driverVersionIN,
                         int             physicalSlotIN,
                         boolean         batteryCacheInstalledIN,
                         int             batteryCacheSizeIN,
                         int             batteryCacheErrorCodeIN,
                         boolean         readAheadIN,
                         boolean         adaptiveReadAheadIN,
                         int             stripeUnitSizeIN,
                         int             rebuildRateIN,
                         boolean         hotSwapRebuildIN,
                         boolean         copyBackIN,
                         boolean         dataScrubbingIN,
                         boolean         autoSynchronizationIN,
                         boolean         clusteringIN,
                         boolean         limitedBIOSCompatibilityIN,
                         boolean         unattendedIN,
                         String          hostIDIN,
                         String          clusterPartnerIDIN,
                         String          BBCSerialNumberIN,
                         String          BBCSerialNumberConfigIN,
                         AdapterFeatures adapterFeaturesIN,
                         InitiatorIDs    initiatorIDsIN,
                         int             adapterModeIN,
                         Progress        progressIN,
                         AdapterLimits   limitsIN,
                         int             versionMatchingIN,
                         AdapterVPDInfo  adapterVPDInfoIN,
                         ExtendedBatteryInfo batteryInfoIN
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
              batteryCacheInstalledIN,
              batteryCacheSizeIN,
              batteryCacheErrorCodeIN,
              readAheadIN,
              adaptiveReadAheadIN,
              stripeUnitSizeIN,
              rebuildRateIN,
              hotSwapRebuildIN,
              copyBackIN,
              dataScrubbingIN,
              autoSynchronizationIN,
              clusteringIN,
              limitedBIOSCompatibilityIN,
              unattendedIN,
              hostIDIN,
              clusterPartnerIDIN,
              BBCSerialNumberIN,
              BBCSerialNumberConfigIN,
              adapterFeaturesIN,
              initiatorIDsIN,
              adapterModeIN,
              progressIN,
              limitsIN,
              versionMatchingIN,
              adapterVPDInfoIN,
              batteryInfoIN);
 
        // Runs after super(...) so the simulated flag is set once the superclass has finished
        // building the adapter.
        setSimulated( true );
    }

    /**
     * Only delegates; resetAdapterRaidConfig and refreshHotSpares reach the superclass through
     * this override.
     */
    public boolean remove(RaidObject object) {
        return super.remove(object);
    }
    public void removeAll() {
        super.removeAll();
    }
    public void resetAdapterRaidConfig(boolean factoryDefaults) {

      // The configuration is always cleared; only a factory reset also restores the default
      // settings below.
      // The old containers are removed before the fresh ones are set, so the adapter never holds
      // two of the same kind.
      remove( getArraysContainer()       );
      remove( getLogicalDrivesContainer());
      remove( getHotSpareDrivesContainer() );

      setArraysContainer( new Arrays( this ) );
      setLogicalDrivesContainer( new LogicalDrives( this ) );
      setHotSpareDrivesContainer( new HotSpareDrives( this ) );

      // Every hard drive is then freed: detached from its array, its chunks dropped and its state
      // set to 129, whatever it held before.
      Enumeration e = enumerateHardDrives();

      while (e.hasMoreElements()) {
        // Each enumerated drive must be a SimulatedHardDrive or the cast throws
        // ClassCastException.
        SimulatedHardDrive drive = (SimulatedHardDrive)e.nextElement();
        drive.setArray(null);
        drive.deleteAllChunks();
        drive.setState(129);
      }

      // Sorting after the container swap puts the fresh containers in order among the adapter's
      // children.
      sortChildren();

      // Only a factory reset touches these settings; stripe unit size 8 is the first case in
      // getInitiatorIDs and maps to bStripeSize 4.
      if (factoryDefaults) {
      setStripeUnitSize( 8 );
      setRebuildRateKey("infoControllerHigh");
      setHostID("");
      setClusterPartnerID("");

      setEnabled(101, true);
      setEnabled(59 , true);
      setEnabled(2  , true);
      setEnabled(3  , true);
      setEnabled(4  , false);
      setEnabled(102, false);
      setEnabled(103, false);
      setEnabled(104, true);
      setEnabled(7  , false);
      }
      // Cleared on every reset, factory or not, so no sub-array recorded before the reset survives
      // it.
      newSubArrays.clear();
   }


    /** Update the hot spares container based on the hard drive states.
     * Do this after the array configuration changes to refresh hot spares. */
    public void refreshHotSpares() {
        /* Remove existing hot spares container... */
        remove(getHotSpareDrivesContainer());
        /* Rebuild hot spares container... */
        setHotSpareDrivesContainer(new HotSpareDrives(this));

        // Drives matching state filter 133 are added first, then those matching filter 5, both
        // into the same new container.
        Enumeration e =
            getPhysicalDeviceCollection(
                                        new PhysicalDeviceStateFilter(133)).elements();
        // For each hot spare drive.
        while (e.hasMoreElements()) {
            getHotSpareDrivesContainer().add((HardDrive)e.nextElement());
        }

        Enumeration f =
            getPhysicalDeviceCollection(
                                        new PhysicalDeviceStateFilter(5)).elements();
        // For each system hot spare drive.
        while (f.hasMoreElements()) {
            getHotSpareDrivesContainer().add((HardDrive)f.nextElement());
        }

        // Re-sorts the children so the rebuilt container takes its sorted place.
        sortChildren();
    }

    public void removeAllArrays() {
        //must remove chunks from relevant drives first
        Vector v = getLogicalDriveCollection(new LogicalDriveTypeFilter(1));
        // Chunks must be handed back while the logical drives are still reachable from the
        // adapter, so this step runs before super.removeAllArrays.
        Enumeration e = v.elements();
        while(e.hasMoreElements()) {
          BasicLogicalDrive ld = (BasicLogicalDrive) e.nextElement();
          Enumeration e2 = ld.enumerateChunks();
          while(e2.hasMoreElements()) {
              Chunk chunk = (Chunk) e2.nextElement();
              // Each chunk names the drive that holds it; the cast needs that drive to be a
              // SimulatedHardDrive.
              SimulatedHardDrive target = (SimulatedHardDrive) chunk.getTarget();
              target.deleteChunk(chunk);
          }
        }
        super.removeAllArrays();
        // The sub-array table is emptied along with the arrays.
        newSubArrays.clear();
    }
    public boolean removeArray(BasicArray array) {
        //must remove chunks from relevant drives first
        Vector v = array.getLogicalDriveCollection(null);
        Enumeration e = v.elements();
        while(e.hasMoreElements()) {
          BasicLogicalDrive ld = (BasicLogicalDrive) e.nextElement();
          Enumeration e2 = ld.enumerateChunks();
          while(e2.hasMoreElements()) {
              Chunk chunk = (Chunk) e2.nextElement();
              SimulatedHardDrive target = (SimulatedHardDrive) chunk.getTarget();
              target.deleteChunk(chunk);
          }
        }
        // The chunks are already released before the superclass result is known, so they stay
        // released even when this returns false.
        return super.removeArray(array);
    }

    public boolean removeArray(SpannedArray array) {
        // Spanned arrays go straight to the superclass with no chunk release step.
        return super.removeArray(array);
    }

    public void removeLogicalDrive(BasicLogicalDrive ld) {
        //must remove chunks from relevant drives first
          Enumeration e = ld.enumerateChunks();
          while(e.hasMoreElements()) {
               Chunk chunk = (Chunk) e.nextElement();
               SimulatedHardDrive target = (SimulatedHardDrive) chunk.getTarget();
               target.deleteChunk(chunk);
          }

        super.removeLogicalDrive(ld);
    }
    public void removeLogicalDrive(HLogicalDrive hld) {
        // Only delegates; no chunks are released for this drive type.
        super.removeLogicalDrive(hld);
    }

    /* Hashtable of new Sub Arrays, keyed by array ID. */
    Hashtable newSubArrays = new Hashtable();
    public void addNewSubArray(BasicArray array) {
          // The key is the boxed array ID, so a later array with the same ID replaces the earlier
          // entry.
          newSubArrays.put(new Integer(array.getID()), array);
    }
    public BasicArray getNewSubArray(int arrayID) {
          // Returns null when no sub-array is recorded under the ID.
          return (BasicArray)newSubArrays.get(new Integer(arrayID));
    }
    public BasicArray removeNewSubArray(int arrayID) {
          // Returns the removed array, or null when nothing was stored under the ID.
          return (BasicArray)newSubArrays.remove(new Integer(arrayID));
    }

    /**
     * Keeps each recorded sub-array whose first logical drive ID appears in logDrvIDs; arrays
     * without a logical drive are skipped. Matching uses Integer equality, so logDrvIDs must hold
     * Integer values: an ID 3 stored as a Long would not match. Result order follows the
     * Hashtable's enumeration, which is unspecified.
     */
    public Vector getNewSubArraysByLogicalDriveIDs(Vector logDrvIDs) {
        Vector v = new Vector();
        Enumeration e = newSubArrays.elements();
        while (e.hasMoreElements()) {
            BasicArray array = (BasicArray)e.nextElement();
            LogicalDrive ld = array.getFirstLogicalDrive();
            if (ld != null) {
                Integer ID = new Integer(ld.getID());
                if (logDrvIDs.contains(ID))
                    v.addElement(array);
            }
        }
        return v;
    }

    public  Enumeration enumerateNewSubArrays() {
        // Returns an enumeration over the table's values in the table's own order.
        return newSubArrays.elements();
   }

    /** Set the adapter status; a defunct adapter loses its containers */
    public void setStatus(int status) {
        /*sets simulated adapter defunct if defunct*/
        if( status == 1 ) {
           // Status 1 strips every child from the adapter, the containers included.
           removeAll();
        } else {
           // Any other status adds the four containers back, restoring what status 1 removed.
           add( getArraysContainer() );
           add( getLogicalDrivesContainer() );
           add( getHotSpareDrivesContainer() );
           add( getPhysicalDrivesContainer() );
        }
        // The status itself is stored only after the children have been adjusted.
        super.setStatus(status);
    }
    public void setSimulated( boolean b ) {
        super.setSimulated( b );
    }
    public void setEnabled(int feature, boolean b) {
        // This and the setters below only delegate; resetAdapterRaidConfig uses them to restore
        // factory defaults.
        super.setEnabled(feature, b);
    }
    public void setStripeUnitSize(int size) {
        super.setStripeUnitSize(size);
    }
    public void setRebuildRateKey(String key) {
        super.setRebuildRateKey(key);
    }
    public void setHostID( String s ) {
        super.setHostID( s );
    }
    public void setClusterPartnerID( String s ) {
        super.setClusterPartnerID( s );
    }

    /** Builds the adapter's Initiator IDs and returns them in an InitiatorIDs
    *structure
    *@return InitiatorIDs structure containing the Initiator IDs.
     */
    public InitiatorIDs getInitiatorIDs() {
        // Builds a fresh InitiatorIDs on each call, with one initiator byte per channel in channel
        // index order.
        InitiatorIDs IDs = new InitiatorIDs();
        IDs.bNumChannels = (byte)getChannelCount();
        IDs.baInitiators = new byte[IDs.bNumChannels];
        for ( int loop = 0; loop < getChannelCount(); loop++ ) 
        {
           // Every channel must be a SCSIChannel; its int initiator ID is narrowed to a byte.
           IDs.baInitiators[loop] = (byte)((SCSIChannel)getChannel( loop )).getInitiatorID();
        }
        IDs.bFriendlySlotNumber = (byte)getPhysicalSlot();
        IDs.bAdapterType = (byte)getAdapterType();
        // Maps stripe unit size to a code one more than its base-2 logarithm: 8, 16, 32 and 64
        // give 4, 5, 6 and 7; any other size leaves bStripeSize as the new InitiatorIDs set it.
        switch ( getStripeUnitSize() )
        {
            case 8  : IDs.bStripeSize = 4;
                      break;
            case 16 : IDs.bStripeSize = 5;
                      break;
            case 32 : IDs.bStripeSize = 6;
                      break;
            case 64 : IDs.bStripeSize = 7;
                      break;
        }  
        
        
        return( IDs );
    }

    /** Simulated adapters never block actions */
    public boolean shouldBlockAllActions() {
        return false;
    }

    /** Return a string version of the Adapter object */
    public String toString() {
        // Gives a line of the form "Adapter <display ID> : type=<type name> : slot=<slot>".
        return  "Adapter "   + getDisplayID() +
              " : type="    + getAdapterTypeName() +
              " : slot="    + getPhysicalSlot();
    }

}
