package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.util.BitSet;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Logical drive reached through one particular StorageController; it keeps that controller and its
 * zone access alongside the HLogicalDrive state.
 */
public class StorageHLogicalDrive extends HLogicalDrive implements StorageLogicalDriveIntf {

  private StorageController controllerReference;
  private Vector hostList;

  public StorageHLogicalDrive( Adapter adapterIN, Array arrayIN,
                               int logicalDriveIDIN, int stateIN,
                               int raidLevelIN, int dataSpaceIN, int paritySpaceIN,
                               String dateCreatedIN, boolean blockedAccessIN,
                               int writeCacheModeIN, int mergeGroupIN, boolean sharedIN,
                               boolean existingIN, boolean temporaryWriteThroughIN,
                               boolean lastDriveInArrayIN, BitSet stateFlagsIN,
                               int zoneAccessIN, StorageController controllerReferenceIN )
  {
    super( adapterIN, arrayIN, logicalDriveIDIN, stateIN, raidLevelIN,
           dataSpaceIN, paritySpaceIN,
           dateCreatedIN, blockedAccessIN, writeCacheModeIN, mergeGroupIN, sharedIN,
           existingIN, temporaryWriteThroughIN, lastDriveInArrayIN, stateFlagsIN);


    this.controllerReference = controllerReferenceIN; //the controller reference
    // zoneAccess is declared below the constructor but is still an instance field assigned here; 1
    // means access through this controller, 0 means none.
    this.zoneAccess    = zoneAccessIN; // Access through this controller
  }

  /**
   *  Zone Access
   */
  private int zoneAccess;
  /**
   *  Zone access
   *
   *  @param    zoneAccessIN  if 1, then access, else no access
   *
   */
  public void setZoneAccess ( int zoneAccessIN ) {
    this.zoneAccess = zoneAccessIN;
  }
  /**
   *  Zone access
   *
   *  @return   1 - if access, 0 if no access
   */
  public int getZoneAccess ( ) {
    return this.zoneAccess;
  }


  ////////////////////////////////
  // CONTROLLER SPECIFIC ACCESS //
  ////////////////////////////////

  public StorageController getController() {
      return controllerReference;
  } // end getController()

  /**
   * @see com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive#setAssociation(com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject)
   */
  public void setAssociation(RaidObject associatedObject) {
      // When associated with its own controller, mark this drive and the
      // arrays of its sub logical drives as affected
      super.setAssociation( associatedObject );

      // Goes on only if the superclass call left this drive with highlight type 1.
      if (this.getHighlightedType() != 1)
        return;

      // Only this drive's own controller triggers marking the drive and the arrays of all its sub
      // logical drives with type 2.
      if (associatedObject instanceof StorageController &&
        this.getController().equals(associatedObject) ) 
      {
        this.setHighlightedType(false, 2);
        for ( Enumeration subLogicalDrives_itr = enumerateSubLogicalDrives();
            subLogicalDrives_itr.hasMoreElements(); )
        {
            BasicLogicalDrive subLogicalDrive = (BasicLogicalDrive)subLogicalDrives_itr.nextElement();
            subLogicalDrive.getArray().setHighlightedType(false, 2);
        }
      }
  }

  /**
   * @see com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive#getDisplayID()
   */
  public final String getDisplayID() { return String.valueOf(getAdjustedID()); }


  /**
   * Set the tree host list. Used for information only and is enclosure plus controller based. If one controllers has 
   * the host as a partner controller then they will have the same host list. However, if otherwise the host lists will be 
   * different.. The host list should be shared by all tree nodes to reduce resources. 
   * 
   * @param   hostListIN    host list
   * 
   */
  public void setHostList( Vector hostListIN ) {
    hostList = hostListIN;
  }


  /**
   * Get the tree host list. Used for information only and is enclosure plus controller based. If one controllers has 
   * the host as a partner controller then they will have the same host list. However, if otherwise the host lists will be 
   * different.. The host list should be shared by all tree nodes to reduce resources. 
   * 
   * @return host list
   * 
   */
  public Vector getHostList() {
    return hostList;
  }
  
  /**
   * Get the localized string used to identify the object in the event logs
   * 
   * @return NLS string that can be used in an event argument
   */
  public NLSString getEventID()
  {
      // The event argument names the enclosure, the controller and the drive, in that order, so it
      // needs a non-null controller reference.
      Object[] args = { getAdapter().getDisplayID(), getController().getDisplayID(), getDisplayID()};
      return new NLSString( "eventArgEnclosureControllerLogicalDrive", args );
  }

}
