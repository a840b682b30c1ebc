package com.ibm.sysmgt.raidmgr.dataproc.config.external;

import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.io.Serializable;

/**
 * This class contains mirror information for a
 * specific logical drive
 */
public class MirrorInfo implements Serializable {

  /**
   * Fixed so that serialized instances stay readable after compatible edits to this class.
   */
  static final long serialVersionUID = -7132898106197424553L;

   /** The mirror is synchronized **/
   public final static int MIRROR_SYNCHRONIZED = 0;
 
   /** The mirror is unsynchronized **/
   public final static int MIRROR_UNSYNCHRONIZED = 1;

   /** The mirror failed **/
   public final static int MIRROR_FAILED = 2;

   /** The mirror is synchronizing **/
   public final static int MIRROR_IN_PROGRESS = 3;

  /**
   * Always replaced in both constructors, so this initial empty string never survives
   * construction.
   */
  private String partnerWWN = new String();
  private int lun;
  private int syncState;
  private boolean online;
  private int mirrorType;

  private String partnerEnclosureName;
  private int partnerControllerID;
  private int partnerLogicalDriveID;
  private int syncPercent;

  /**
   * Builds mirror info with no partner details; the numbers are set to Integer.MAX_VALUE and the
   * names to the localized "unknown" label.
   */
  public MirrorInfo(int mirrorType, boolean online) {

    super();
    this.partnerWWN = JCRMUtil.getNLSString("unknown");
    this.lun = Integer.MAX_VALUE;
    // Integer.MAX_VALUE matches none of the MIRROR_ values, so getDisplaySyncState gives an empty
    // string for it.
    this.syncState = Integer.MAX_VALUE;
    this.online = online;
    this.mirrorType = mirrorType;
    this.partnerEnclosureName = JCRMUtil.getNLSString("unknown");
    this.partnerControllerID = Integer.MAX_VALUE;
    this.partnerLogicalDriveID = Integer.MAX_VALUE;
    this.syncPercent = Integer.MAX_VALUE;
  }

  public MirrorInfo(String partnerWWN, int lun, int syncState, 
                    boolean online, int mirrorType, int syncPercent) {

    super();
    this.partnerWWN = partnerWWN;
    this.lun = lun;
    this.syncState = syncState;
    this.online = online;
    this.mirrorType = mirrorType;
    // Partner location is filled in later through setPartnerInfo; until that call the numbers stay
    // at Integer.MAX_VALUE.
    this.partnerEnclosureName = JCRMUtil.getNLSString("unknown");
    this.partnerControllerID = Integer.MAX_VALUE;
    this.partnerLogicalDriveID = Integer.MAX_VALUE;
    this.syncPercent = syncPercent;
  }


  /**
   * Get worldwide number of partner
   */
  public String getPartnerWWN() {

    return this.partnerWWN;
  }


  /**
   * Get logical unit number
   */
  public int getLun() {

    return this.lun;
  }


 /**
   * Get synchrozation state
   */
  public int getSyncState() {

    return this.syncState;
  }

 /**
  * Determine if we are in a synchronizing state
  */
  public boolean isSynchronizing() {
    // True only for MIRROR_IN_PROGRESS (3); getSyncPercentage is meaningful mainly while this
    // holds.
    return(this.syncState == MIRROR_IN_PROGRESS);
  }

 /**
  * Returns the percent of synchronization that has
  * been accomplished
  */
  public int getSyncPercentage() {
    return this.syncPercent;
  }


  /**
   * Get display synchrozition state
   */
  public String getDisplaySyncState() {

    switch(syncState) {

      case MIRROR_SYNCHRONIZED:
        return JCRMUtil.getNLSString("externalMirrorStateSynchronized");
      case MIRROR_UNSYNCHRONIZED:
        return JCRMUtil.getNLSString("externalMirrorStateUnSyncronized");
      case MIRROR_FAILED:
        return JCRMUtil.getNLSString("externalMirrorStateFailed");
      case MIRROR_IN_PROGRESS:
        return JCRMUtil.getNLSString("externalMirrorStateInProgress");
      default:
        // Any state outside 0 to 3, including the "unknown" Integer.MAX_VALUE, shows as an empty
        // string.
        return "";
    }

  }


  /**
   * Determine if we are a mirror parent
   */
  public boolean isMirrorParent() {

    // logical drive type 4 is the mirror parent
    return(mirrorType == 4);
  
  }


  /**
   * Determine if we are a mirror child 
   */
  public boolean isMirrorChild() {

    // Any type other than 4 counts as a child, so exactly one of isMirrorParent and isMirrorChild
    // is true.
    return(mirrorType != 4);
  }


  /**
   * Return online status of drive
   */
  public boolean isOnline() {

    return online;
  }


  /**
   * Return display online string
   */
  public String getOnlineDisplayState() {
  
    return(online == true ?  JCRMUtil.getNLSString("infoLogDriveOkay") : JCRMUtil.getNLSString("infoLogDriveOffline"));
  }

  
  /**
   * Return mirror type
   */
  public int getMirrorType() {

    return mirrorType;

  }


  /**
   * set partner info
   */
  public void setPartnerInfo(String partnerName, int partnerControllerIDIN, int partnerLogicalDriveIDIN) {

    this.partnerEnclosureName = partnerName;
    this.partnerControllerID = partnerControllerIDIN;
    this.partnerLogicalDriveID = partnerLogicalDriveIDIN;
  }


  /**
   * Gets the partner enclosure name
   */
  public String getPartnerEnclosureName() {

    return this.partnerEnclosureName;
  }


  /**
   * Gets the partner controller ID
   */
  public int getPartnerControllerID() {

    return this.partnerControllerID;
  }


  /**
   * Gets the logical drive ID of the partner
   */
  public int getPartnerLogicalDriveID() {

    return partnerLogicalDriveID;
  }

  public String toString() {

    StringBuffer buffer = new StringBuffer();

    buffer.append("partnerWWN = " +  this.partnerWWN + "\n");
    // Unknown values print as 2147483647, the value of Integer.MAX_VALUE.
    buffer.append("lun = " +  Integer.toString(this.lun) + "\n");
    buffer.append("syncState = " +  this.getDisplaySyncState() + "\n");
    buffer.append("online = " +  this.online + "\n");
    // The mirror type is shown with the logical drive type labels, because mirror types share
    // those codes, for example 4 for the parent.
    buffer.append("mirrorType = " +  StorageBasicLogicalDrive.getDisplayLogicalDriveType(mirrorType) + "\n");
    buffer.append("partnerEnclosureName = " +  partnerEnclosureName + "\n");
    buffer.append("partnerControllerID = " +  Integer.toString(partnerControllerID) + "\n");
    buffer.append("partnerLogicalDriveID = " +  Integer.toString(partnerLogicalDriveID) + "\n");
    buffer.append("syncPercent = " +  Integer.toString(syncPercent) + "\n");
    return buffer.toString();
  }
}
