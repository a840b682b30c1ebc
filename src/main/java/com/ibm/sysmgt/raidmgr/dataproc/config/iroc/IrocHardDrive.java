/*
 * Models one physical disk on an IROC controller by adding controller-specific flags to the
 * generic HardDrive. These are OS-partition presence, rebuild eligibility, configured-single
 * status, PFA support, an array ID and a logical drive path. It builds the drive's GUI action list
 * and the property set shown for the drive. It also adds its own fields to the XML element map.
 * Most setters work only while the owning adapter is simulated. Equality and hashing come entirely
 * from HardDrive, and hasChangesRelativeTo compares only a few of the IROC fields.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.iroc;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.CreateSimpleVolumeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HardDriveWriteCacheEnableAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RebuildAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToAssignedHotSpareActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToDefunctAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/** Class which represents an IROC physical disk.
 */
public class IrocHardDrive extends HardDrive {
   static final long serialVersionUID = 5034329114896721362L;
   
   public static final int PRIMARY = 1;
   public static final int SECONDARY = 2;
   public static final int STRIPED = 3;
   
   private boolean hasOSPartition;         // Whether this disk contains an Operating System partition
   private boolean rebuildCandidate;       // Whether this disk is a viable candidate for rebuild
   private boolean configuredSingle;       // Whether this disk is a configured-as-single drive
   private boolean supportsPfa;            // Whether this disk supports PFA (the PFA status can only be retrieved if it is supported)
   /**
    * Integer.MAX_VALUE marks "not assigned" until setPhysicalDiskNumber is called.
    */
   private int physicalDiskNumber = Integer.MAX_VALUE;
   private long arrayUniqueID;             // This is a value supplied by the Iroc to identify this drive's array.
   private String ldPath;                  // Iroc's logical drive path.
   
   public IrocHardDrive(Adapter adapterIN,
                        Channel channelIN,
                        int deviceIDIN,
                        long sizeIN,
                        int stateIN,
                        String vendorIN,
                        String modelIN,
                        String serialnumIN,
                        String fwlevelIN,
                        boolean pfaErrorIN,
                        int writeCacheEnableIN,
                        boolean writeCacheEnableSupportedIN,
                        boolean selfTestSupportedIN,
                        String fruNumberIN,
                        boolean hasOSPartitionIN,
                        long arrayUniqueIDIN,
                        String ldPathIN,
                        boolean rebuildCandidateIN,
                        boolean supportsPfaIN,
                        boolean configuredSingleIN) {
      super(adapterIN, channelIN, deviceIDIN, sizeIN, stateIN, vendorIN, modelIN, serialnumIN, fwlevelIN, pfaErrorIN,
            writeCacheEnableIN, writeCacheEnableSupportedIN, selfTestSupportedIN, fruNumberIN);
      hasOSPartition = hasOSPartitionIN;
      arrayUniqueID = arrayUniqueIDIN;
      rebuildCandidate = rebuildCandidateIN;
      supportsPfa = supportsPfaIN;
      configuredSingle = configuredSingleIN;
      // A null path becomes "Unknown", and other paths are stored trimmed, so getLDPath never
      // returns null from a freshly built drive.
      ldPath = (ldPathIN == null) ? "Unknown" : ldPathIN.trim();
   }
   
   /** Sets the state of this physical disk. Only the simulator may do this.
    */
   public void setState(int newState) {
      // Real hardware state comes from the controller, so changing it is refused with
      // IllegalStateException unless the adapter is simulated.
      if (!getAdapter().isSimulated()) {
         throw new IllegalStateException("Not simulated");
      }
      super.setState(newState);
   }
   
   public boolean hasOSPartition() {
      return hasOSPartition;
   }
   
   /** Sets whether this disk has an OS partition. Only the simulator may do this.
    */
   public void setOSPartition(boolean b) {
      if (!getAdapter().isSimulated()) {
         throw new IllegalStateException("Not simulated");
      }
      hasOSPartition = b;
   }
   
   /** Returns whether this disk is a good candidate for rebuild.
    */
   public boolean isRebuildCandidate() {
      return rebuildCandidate;
   }
   
   /** Sets the rebuild candidate flag. Only the simulator may do this.
    */
   public void setRebuildCandidate(boolean b) {
      if (!getAdapter().isSimulated()) {
         throw new IllegalStateException("Not simulated");
      }
      rebuildCandidate = b;
   }
   
   /** Returns whether this drive is an IROC-configured single drive (CSD).
    */
   public boolean isConfiguredSingle() {
      return configuredSingle;
   }
   
   /** Sets the configured single drive flag. Only the simulator may do this.
    */
   public void setConfiguredSingle(boolean b) {
      if (!getAdapter().isSimulated()) {
         throw new IllegalStateException("Not simulated");
      }
      configuredSingle = b;
   }
   
   public String getLDPath() {
      return ldPath;
   }
   
   /**
    * Unlike the constructor there is no null substitute here, so the caller must pass a non-null
    * path or trim() fails.
    */
   public void setLDPath(String path) {
      ldPath = path.trim();
   }
   
   /** Returns the physical disk number for this hard drive. When this number is
    * not set, it is Integer.MAX_VALUE.
    */
   public int getPhysicalDiskNumber() {
      return physicalDiskNumber;
   }
   
   protected void setPhysicalDiskNumber(int physicalDiskNumberIN) {
      physicalDiskNumber = physicalDiskNumberIN;
   }
   
   public long getArrayUniqueID() {
      return arrayUniqueID;
   }
   
   public void setArrayUniqueID(long arrayUniqueIDIN) {
      arrayUniqueID = arrayUniqueIDIN;
   }
   
   /**
    * The list is built once and stored through setActions; later calls return the cached Vector
    * until that cache is cleared elsewhere.
    */
   public Vector getActions() {
      if (getCachedActions() == null) {
         Vector actions = new Vector();
         actions.addElement(new HelpNowAction(this));
         actions.addElement(new NullAction());
         actions.addElement(new CreateSimpleVolumeAction(this));
         actions.addElement(new SetToAssignedHotSpareActions(this));
         actions.addElement(new SetToHotSpareAction(this));
         actions.addElement(new SetToReadyAction(this));
         actions.addElement(new SetToDefunctAction(this));
         actions.addElement(new RebuildAction(this));
         actions.addElement(new HardDriveWriteCacheEnableAction(this));
         actions.addElement(new NullAction());
         // The identify action is built from the adapter and the drive's channel and device IDs
         // rather than from this object.
         actions.addElement(new IdentifyDriveAction(getAdapter(),
                                                   1,
                                                   getChannelID(),
                                                   getDeviceID()));
         actions.addElement(new PropertiesAction(this));
         setActions(actions);
         return actions;
      } else {
         return getCachedActions();
      }
   }
   
   /**
    * Starts from the generic physical-device property set and appends IROC rows to its existing
    * capacity and status groups, looked up by their localized names.
    */
   public RaidObjectPropertySet getRaidObjectPropertySet() {
      RaidObjectPropertySet set = getPhysicalDevicePropertySet();
      set.setDisplayIconFilename(getLargeDisplayIconFilename());
      RaidObjectPropertyGroup capacityGroup = set.getGroup(JCRMUtil.getNLSString("capacity"));
      RaidObjectPropertyGroup statusGroup = set.getGroup(JCRMUtil.getNLSString("status"));
      capacityGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveSize"), getSizeObject().getDisplayStringWithUnit()});
      statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveState"), new StatusString(getDisplayState(), getOverallStatus())});
      // One status row is added per object this drive spares, so a spare assigned to two arrays
      // yields two rows.
      if (isAssignedSpare()) {
         Iterator i = getSparedObjects();
         while (i.hasNext()) {
            RaidObject sparedObject = (RaidObject)i.next();
            statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveSparedObject"),sparedObject.getShortDisplayName()});
         }
      }
      // The PFA row appears only when the drive supports PFA; otherwise it is omitted rather than
      // shown as "no".
      if (supportsPfa) {
         StatusString pfaString;
         if (hasPFAError()) {
            pfaString = new StatusString(JCRMUtil.getNLSString("yes"), 2);
         } else {
            pfaString = new StatusString(JCRMUtil.getNLSString("no"));
         }
         statusGroup.addElement(new Object[] {new ToolTipString("infoPhysDrivePFA"), pfaString});
      }
      // 253 is the configured single drive (CSD) state
      if (isConfiguredSingle() || getState() == 253) {
         StatusString partitionString;
         if (hasOSPartition()) {
            partitionString = new StatusString(JCRMUtil.getNLSString("yes"));
         } else {
            partitionString = new StatusString(JCRMUtil.getNLSString("no"));
         }
         statusGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveOSPartition"), partitionString});
      }

      // Status 0 is shown as write-through, 4 as write-back and 1 as not available; any other
      // value adds no write-cache row.
      switch (getWriteCacheEnableStatus()) {
         case 0 :
             statusGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("infoPhysDriveWriteThru")});
             break;
         case 4 :
             statusGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("infoPhysDriveWriteBack")});
             break;
         case 1 :
             statusGroup.addElement(new Object[] { new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("notAvailable")});
             break;
      }
      return set;
   }
   
   /** Returns whether there is any asynchronously retrieved data.
    */
   public boolean hasDeferredData() {
      return false;
   }
   
   /** Returns whether there is any periodically-updated data.
    */
   public boolean hasDynamicData() {
      return false;
   }
   
   
   /**
    * The smartError value has three outcomes: "notSupported" when PFA is unsupported, otherwise
    * "true" or "false" from the PFA error flag.
    */
   protected void getXMLElements(HashMap map) {
      String pfa = null;
      if (!supportsPfa) {
         pfa = "notSupported";
      } else if (hasPFAError()){
         pfa = "true";
      } else {
         pfa = "false";
      }
      // Parent entries are added first, so the three puts below replace any parent entry that uses
      // the same key.
      super.getXMLElements(map);
      map.put("smartError", XMLUtilities.makeStringArg("smartError", pfa));
      map.put("hasOSPartition", XMLUtilities.makeBooleanArg("hasOSPartition", hasOSPartition));
      map.put("arrayUniqueID", XMLUtilities.makeLongArg("arrayUniqueID", arrayUniqueID));
   }
   
   protected String getXMLQType() {
      return "o:IrocHardDrive";
   }
   
   /** Compares objects for equality.
    */
   public boolean equals(Object object) {
      if (this == object) return true;
      // No IROC field takes part, so two drives that HardDrive considers equal stay equal even if
      // their flags differ.
      if (!super.equals(object)) return false;
      
      return true;
   }
   
   public int hashCode() {
      int result = 0;
      // XOR into zero leaves the parent's hash unchanged, which keeps hashCode consistent with
      // equals.
      result ^= super.hashCode();
      return result;
   }
   
   /** Compares an equal RaidObject to this and returns whether any of its drive fields differ.
    */
   public boolean hasChangesRelativeTo(RaidObject object) {
      // Only equal drives are compared; an unequal object reports no changes.
      if (!object.equals(this)) return false;
      IrocHardDrive drive = (IrocHardDrive)object;
      // Only the OS-partition flag, physical disk number and array ID count as changes; the
      // rebuild, configured-single and PFA flags and the LD path are not compared.
      if (this.hasOSPartition != drive.hasOSPartition) return true;
      if (this.physicalDiskNumber != drive.physicalDiskNumber) return true;
      if (this.arrayUniqueID != drive.arrayUniqueID) return true;
      return false;
   }
   
   /** Clones this object.
    */
   public Object clone() {
      return (IrocHardDrive)super.clone();
   }
}
