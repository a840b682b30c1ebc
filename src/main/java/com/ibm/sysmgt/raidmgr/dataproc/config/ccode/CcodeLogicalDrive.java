/*
 * Models one logical drive on a ccode adapter. It extends the basic logical drive with a requested
 * write-cache setting, disk set membership, secondary containers, a morph partner, snapshot info,
 * a bad-block count and a boot flag. These values feed overall status, hot-spare selection,
 * association highlighting, the action menu and the properties panel. setID, setState,
 * setStateFlags, setDiskSetID and setWriteCacheMode throw IllegalStateException unless the adapter
 * is simulated. The action list is built on the first call and then cached, while the property set
 * is rebuilt on every call.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config.ccode;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ProgressBlockerAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.AbortTaskAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeTaskPriorityActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeWriteCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ClearLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ContainerMigrationAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RemoveSnapshotAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SnapshotActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ToggleReadAheadCacheModeAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.UnblockLogDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.VerifyLogDriveAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class CcodeLogicalDrive extends BasicLogicalDrive implements CcodeLogicalDriveIntf
{
   static final long serialVersionUID = -3268591704051801107L;

   /**
    * Requested write-cache mode (0, 1 or 2), kept apart from the effective mode held by the
    * superclass; with 2 the effective mode depends on the adapter's battery status in
    * setWriteCacheMode.
    */
   private int    writeCacheSetting;
   private int[]  secondaryContainers;
   /**
    * Integer.MAX_VALUE means this drive is in no disk set, which enumerateHotSpares tests for.
    */
   private int    diskSetID;
   private int    taskPriority;
   /**
    * Starts at Integer.MAX_VALUE in the constructor and on deserialization, and is compared
    * against partner IDs in setAssociation.
    */
   private int    morphPartnerID;
   /**
    * A positive count raises overall status 1 to 2 in updateOverallStatus and shows bad stripes as
    * yes in the properties.
    */
   private long   badBlockCount;
   private boolean     hasMissingMembers;
   /**
    * May be null; getSnapshotInfo then returns a new default object instead, and nothing is stored
    * in this field.
    */
   private CcodeSnapshotInfo snapshotInfo;
   private boolean isBootContainer;

   public CcodeLogicalDrive
   (  
         Adapter  adapterIN,
         int      logicalDriveIDIN,
         int      stateIN,
         int      raidLevelIN,
         int      dataSpaceIN,
         int      paritySpaceIN,
         String   dateCreatedIN,
         boolean  blockedAccessIN,
         int      writeCacheModeIN,
         int      writeCacheSettingIN,
         boolean  temporaryWriteThroughIN,
         BitSet   stateFlagsIN,
         int[]    secondaryContainersIN,
         int      diskSetIDIN
   )
   {
      // Passes null, -1 and fixed boolean values for superclass parameters that this constructor
      // does not take from its caller.
      super
      (  
            adapterIN, 
            null,
            logicalDriveIDIN,
            stateIN,
            raidLevelIN,
            dataSpaceIN,
            paritySpaceIN,
            dateCreatedIN,
            blockedAccessIN,
            writeCacheModeIN, 
            -1,
            false,
            true,
            temporaryWriteThroughIN,
            false,
            stateFlagsIN
      );

      // parameters specific to this class
      writeCacheSetting = writeCacheSettingIN;

      // The array is stored as given, with no copy, so later changes by the caller show through
      // getSecondaryContainers and containsSecondaryContainer.
      secondaryContainers = secondaryContainersIN;
      diskSetID           = diskSetIDIN;

      morphPartnerID = Integer.MAX_VALUE;

   } // constructor

   /**
    * Deserialization does not run the constructor, so the morph partner default of
    * Integer.MAX_VALUE is set here before defaultReadObject reads the serialized field values.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
     morphPartnerID = Integer.MAX_VALUE;
     badBlockCount = 0;
     isBootContainer = false;

     in.defaultReadObject();
   }

   /**
    * Stores the requested mode and derives the effective mode. 0 and 1 are applied directly and
    * clear temporary write-through. 2 becomes write-through with the temporary flag set when the
    * battery status is unusable, and write-back otherwise. Any other value changes nothing.
    */
   public void setWriteCacheMode(int writeBack)
   {
      if (!getAdapter().isSimulated()) throw new IllegalStateException("Not simulated");

      switch (writeBack)
      {
         case 0:
         case 1:
            writeCacheSetting = writeBack;
            super.setWriteCacheMode(writeBack);
            super.setTemporaryWriteThrough(false);
            break;
         case 2:
            writeCacheSetting = 2;
            // Example: setWriteCacheMode(2) with battery status 3 leaves writeCacheSetting 2,
            // effective mode 0 and temporary write-through true, so the properties panel shows the
            // temporary write-through text. With battery status 5 the effective mode becomes 1.
            switch (getAdapter().getBatteryStatus())
            {
               // battery not usable: write-through until it is
               case 1:
               case 2: 
               case 3:
               case 4:
               case 6:
               case 9:
                  super.setWriteCacheMode(0);
                  super.setTemporaryWriteThrough(true);
                  // Returns early so the write-back assignments below are skipped.
                  return;
            }
            super.setWriteCacheMode(1);
            super.setTemporaryWriteThrough(false);
      }
   } 


   /**
    * Like setState, setStateFlags and setDiskSetID, this is allowed only when the adapter is
    * simulated.
    */
   public void setID(int logicalDriveID)
   {
      if (!getAdapter().isSimulated()) throw new IllegalStateException("Not simulated");
      super.setID(logicalDriveID);
   } 

   public void setState(int newState)
   {
      if (!getAdapter().isSimulated()) throw new IllegalStateException("Not simulated");
      super.setState(newState);
   } 

   public void setStateFlags(BitSet set)
   {
      if (!getAdapter().isSimulated()) throw new IllegalStateException("Not simulated");
      super.setStateFlags(set);
   } 

   public int getWriteCacheSetting()               
   {
      return writeCacheSetting;
   } 

   public int getDiskSetID()
   {
      return diskSetID;
   } 

   public void setDiskSetID(int ID)
   {
      if (!getAdapter().isSimulated()) throw new IllegalStateException("Not simulated");
      diskSetID = ID;
   } 

   /**
    * Returns the internal array itself, so callers share it with this object.
    */
   public int[] getSecondaryContainers()           
   {
      return secondaryContainers;
   } 

   /**
    * Is secondaryID one of the secondaryContainers? 
    */
   public boolean containsSecondaryContainer(int secondaryID)
   {
      // Linear search; an empty array returns false.
      for (int i = 0; i < secondaryContainers.length; i++) {
         if (secondaryContainers[i] == secondaryID)
            return true;
      }
      return false;  
   }

   public int getMorphPartnerID()
   {
      return morphPartnerID;
   } 

   public void setMorphPartnerID(int ID)
   {
      morphPartnerID = ID;
   } 

   public long getBadBlockCount()
   {
      return badBlockCount;
   } 

   public void setBadBlockCount(long count)
   {
      badBlockCount = count;
   }

   protected void setRaidLevel(int newRaidLevel)   
   {
      super.setRaidLevel(newRaidLevel);
   } 

   /**
    * Package-private, so only classes in this package can change the priority.
    */
   void setTaskPriority(int newPriority)   
   {
      taskPriority = newPriority;
   } 

   public int getTaskPriority()
   {
      return taskPriority;
   } 

   public void setSnapshotInfo(CcodeSnapshotInfo infoIN)
   {
       snapshotInfo = infoIN;
   }

   public CcodeSnapshotInfo getSnapshotInfo()      
   {
       // Callers never get null here, but changes made to the substituted default are lost because
       // it is not stored.
       return (snapshotInfo != null) ? snapshotInfo : new CcodeSnapshotInfo(); 
   }
   
    public void setCurrentBootContainer(boolean booted)
    {
        isBootContainer = booted;
    }

    public boolean isCurrentBootContainer()
    {
        return isBootContainer;
    }

    /**
     * Filters the superclass spares. Neither the spare nor this drive may be in a disk set on a
     * non-clustered channel, or both must be in disk sets on a clustered channel. In that case the
     * spare must share this drive's disk set or belong to one that is a spare pool. Mixed cases
     * are dropped.
     */
    public Enumeration enumerateHotSpares()
   {
      Vector spares = new Vector();
      Enumeration e = super.enumerateHotSpares();
      while (e.hasMoreElements())
      {
         // Assumes every spare from the superclass is a CcodeHardDrive; any other type would throw
         // ClassCastException.
         CcodeHardDrive drive = (CcodeHardDrive)(e.nextElement());
         Channel channel = drive.getChannel();

         // Example: a spare with disk set MAX_VALUE on a clustered channel, for a drive with no
         // disk set, fails both branches and is left out.
         if (drive.getDiskSetID() == Integer.MAX_VALUE &&
             diskSetID == Integer.MAX_VALUE &&
             !channel.isClustered())
         {
            spares.add(drive);
         }
         // both the spare and this LD are in disk sets on a clustered channel
         else if (drive.getDiskSetID() != Integer.MAX_VALUE && 
                  diskSetID != Integer.MAX_VALUE            && 
                  channel.isClustered())
         {
            // if this LD is in the DS 
            if (drive.getDiskSetID() == diskSetID)
            {
               spares.add(drive);
            }
            else
            {
               // the hot spare belongs to another DS; usable only if that DS is a spare pool
               Array array = getAdapter().getArray(drive.getDiskSetID());
               if (array instanceof CcodeDiskSet)
               {
                  CcodeDiskSet diskSet = (CcodeDiskSet)array;
                  if (diskSet.isSparePool())
                  {
                     spares.add(drive);
                  }
               } 
            }
         } 
      }

      return spares.elements();
   } 

   /**
    * Disk sets and other logical drives are handled here and never reach the superclass, even when
    * nothing matches; all other objects are passed to super.
    */
   public void setAssociation(RaidObject object)   
   {
      if (object instanceof CcodeDiskSet)
      {
         // is this LD a member of the DS
         if (diskSetID == ((CcodeDiskSet)object).getID())
         {
            setHighlightedType(false, 2);
         }
         
      }else if (object instanceof CcodeLogicalDrive){
            
         // highlight the morph partner and the snapshot partner
         if (morphPartnerID == ((CcodeLogicalDrive)object).getID()){        
            setHighlightedType(false, 2);
            }
         // Checked separately from the morph partner, so a drive that is both still gets the same
         // highlight.
         if (getSnapshotInfo().getSnapshotPartnerID() == ((CcodeLogicalDrive)object).getID()){        
            setHighlightedType(false, 2);
         }
      }
      else
      {
         super.setAssociation(object);
      }
   } 

   public void setHasMissingMembers(boolean hasMissingMembers)
   {
       this.hasMissingMembers = hasMissingMembers;
   }

   public boolean hasMissingMembers()
   {
       return hasMissingMembers;
   } 

   /**
    * Validates the severity of the overall status based on properties within
    * this class.
    */
   public void updateOverallStatus(boolean recurse)
   {
      // The superclass result is computed first and only then raised, so the bad-block check
      // always sees the recursed status.
      super.updateOverallStatus(recurse);

      // Only status 1 is raised; a status that is already different stays as the superclass set
      // it.
      if (getOverallStatus() == 1     &&
          badBlockCount > 0 )
      {
         setOverallStatus(2);

      } // end if
   }

   /**
    * The list reflects the progress and snapshot state seen on the first call, since later calls
    * return the cached vector.
    */
   public Vector getActions()
   {
      if (getCachedActions() == null)
      {
         Vector actions = new Vector();
         actions.addElement(new HelpNowAction(this));
         actions.addElement(new NullAction());

         // snapshot drives only offer removal
         if (getSnapshotInfo().getSnapshotType() != 0)
         {
            actions.addElement(new RemoveSnapshotAction(this));
         } 
         else
         {
            // While a task is running, the menu offers a progress item, abort, priority change and
            // delete instead of the maintenance actions.
            if (hasProgress())
            {
               actions.addElement(new ProgressBlockerAction(getProgress()));
               actions.addElement(new NullAction());
               actions.addElement(new AbortTaskAction(this));
               actions.addElement(new ChangeTaskPriorityActions(this));
               actions.addElement(new DeleteLogDriveAction(this, false));
            }
            else
            {
               actions.addElement(new ClearLogDriveAction(this));
               actions.addElement(new VerifyLogDriveAction(this));
               actions.addElement(new SyncLogDriveAction(this));
               actions.addElement(new NullAction());

               actions.addElement(new ContainerMigrationAction(this));
               actions.addElement(new UnblockLogDriveAction(this));
               actions.addElement(new DeleteLogDriveAction(this, false));
               actions.addElement(new ChangeWriteCacheModeAction(this));   
               actions.addElement(new ToggleReadAheadCacheModeAction(this));   
               actions.addElement(new ChangeNameAction(this));
               actions.addElement(new SnapshotActions(this));
            }
         }
         // Help, identify and properties entries are added in every case, around the
         // branch-specific actions.
         actions.addElement(new NullAction());
         // Identifies this drive by its ID, passing 8 and Integer.MAX_VALUE as the other
         // arguments.
         actions.addElement(
            new IdentifyDriveAction(getAdapter(), 8, Integer.MAX_VALUE, getID()));
         actions.addElement(new PropertiesAction(this));

         setActions(actions);
         return actions;
      }
      return getCachedActions();
   } 

   /**
    * True only when a task is in progress and its opcode is one of the two listed values; no
    * progress means false.
    */
   public boolean shouldBlockAllActions()
   {
      if (!hasProgress()) return false;

      switch (getProgress().getOpcode())
      {
         case -69:
         case -54:
            return true;

         default:
            return false;
      }
   } 

   /**
    * Builds a fresh device group and status group on each call. The two groups are filled in an
    * interleaved order, and within each group the rows appear in the order they are added.
    */
   public RaidObjectPropertySet getRaidObjectPropertySet()    
   {
      RaidObjectPropertySet objPropSet = new RaidObjectPropertySet
                                             (  
                                                   getShortDisplayName(), 
                                                   getLargeDisplayIconFilename()
                                             );

      RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("device"));
      RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.nls("status"));

      objPropSet.addGroup(deviceGroup);
      objPropSet.addGroup(statusGroup);

      // Temporary write-through takes precedence over the effective mode, so the display matches
      // what setWriteCacheMode derived.
      String writeCacheMode = "";      
      if (isTemporaryWriteThrough()) 
      {
         writeCacheMode = JCRMUtil.nls("infoLogDriveWriteThruTemp");
      }
      else
      {
         switch (getWriteCacheMode())
         {
            case 0:
               writeCacheMode = JCRMUtil.nls("infoLogDriveWriteThru"); 
               break;         
            case 1:
               writeCacheMode = JCRMUtil.nls("infoLogDriveWriteBack"); 
               break;         
            case 2:               
               writeCacheMode = JCRMUtil.nls("infoLogDriveWriteBackWhenProtected"); 
               break;
            default:
               writeCacheMode = JCRMUtil.nls("unknown"); 
         }
      } 

      // Shows the requested setting, which can differ from the effective mode above, for example
      // setting 2 shown with effective write-through.
      String writeCacheSettingValue = "";      
      switch (writeCacheSetting)
      {
         case 0:
            writeCacheSettingValue = JCRMUtil.nls("infoLogDriveWriteThru"); 
            break;         
         case 1:
            writeCacheSettingValue = JCRMUtil.nls("infoLogDriveWriteBack"); 
            break;         
         case 2:
            writeCacheSettingValue = JCRMUtil.nls("infoLogDriveWriteBackWhenProtected"); 
            break;
         default:
            writeCacheSettingValue = JCRMUtil.nls("unknown"); 
      }

      String readCacheMode = ""; 
      switch (getReadCacheMode())
      {
         case 0:
            readCacheMode = JCRMUtil.nls("enabled"); 
            break;
         case 1:
            readCacheMode = JCRMUtil.nls("disabled");  
            break;
         case 2:
            readCacheMode = JCRMUtil.nls("notSupported");  
            break;
         default:
            readCacheMode = JCRMUtil.nls("unknown"); 
      }

      deviceGroup.addElement( new Object[] {
                                               new ToolTipString("infoLogDrive"),                   
                                               new Integer(getAdjustedID())
                                           }
      );

      // The name row is added only when a name is set.
      if (getLogicalDriveName() != null)
      {
         deviceGroup.addElement( new Object[] {
                                                  new ToolTipString("infoLogicalDriveName"),                   
                                                  getLogicalDriveName()
                                              }
         );
      }


      deviceGroup.addElement( new Object[] {
                                              new ToolTipString("infoLogDriveRaid"),                   
                                              getDisplayRaidLevel()  
                                          }
      ); 

      // State 3 is shown as plain text; other states are wrapped with the overall status for
      // display.
      if (getState() == 3)
      {
         statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveState"),     
                                        getDisplayState()                           
                                       }
         ); 
      }
      else
      {
         statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveState"),     
                                        new StatusString(getDisplayState(), getOverallStatus())              
                                       }
         ); 
      }

      String substate = getSubStateString();

      // The substate row is added only for a non-empty string.
      if (substate.length() > 0)
      {
         statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveSubState"),     
                                        substate      
                              }
         ); 
      } // end if

      // RAID 5EE expansion/compaction state
      if (getRaidLevel() == 52 &&
          getState() != 2)
      {
         if (isStateFlagSet(0))
         {
            statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveR5EEState"),     
                                           JCRMUtil.nls("infoLogDriveExpanded")   
                                 }
            );
         }
         else
         {
            if (isStateFlagSet(1))
            {
               statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveR5EEState"),     
                                              new StatusString(JCRMUtil.nls("infoLogDriveCompacted"), 2)   
                                    }
               );
            }
            else
            {
               if (isStateFlagSet(2))
               {
                  statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveR5EEState"),     
                                                 new StatusString(JCRMUtil.nls("infoLogDriveCompacting"), 2)   
                                       }
                  );
               }
               else
               {
                  if (isStateFlagSet(3))
                  {
                     statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveR5EEState"),     
                                                    JCRMUtil.nls("infoLogDriveExpanding")   
                                          }
                     );
                  }
               }
            }
         }
      } // end if

      deviceGroup.addElement( new Object[] {
                                              new ToolTipString("infoLogDriveData"),                                               
                                              getDataSpaceSizeObject().getDisplayStringWithUnit() 
                                           }
      );

      // No parity row is shown for RAID levels 10 and 9.
      if (getRaidLevel() != 10 &&
          getRaidLevel() != 9)
      {
         deviceGroup.addElement( new Object[] {
                                                 new ToolTipString("infoLogDriveParity"),         
                                                 getParitySpaceSizeObject().getDisplayStringWithUnit()    
                                              }
         );
      } // end if

      deviceGroup.addElement( new Object[] {
                                              new ToolTipString("infoLogDriveDate"),         
                                              getDateCreated()             
                                           }
      ); 

      // The stripe size is shown with a K suffix, for example 64 becomes 64K.
      if (RaidLevel.isStriped(getRaidLevel()))
      {
         deviceGroup.addElement( new Object[] {
                                                 new ToolTipString("infoLogDriveSUS"),         
                                                 String.valueOf(getStripeSize()) + 'K'
                                              } 
         );
      }

         statusGroup.addElement( new Object[] {  
                                                 new ToolTipString("infoLogDriveReadCache"),               
                                                 readCacheMode
                                              } 
         );

         statusGroup.addElement( new Object[] {  
                                                 new ToolTipString("infoLogDriveCache"),               
                                                 writeCacheMode 
                                              }
         );    

         statusGroup.addElement( new Object[] {  
                                                 new ToolTipString("infoLogDriveCacheSetting"),              
                                                 writeCacheSettingValue 
                                              } 
         );   

         // Stays unknown unless the OS partition state is known; only then does it become yes or
         // no.
         StatusString partitionString = new StatusString(JCRMUtil.nls("unknown"));
         if (isOSPartitionKnown())
         {
            partitionString = hasOSPartition() ? new StatusString(JCRMUtil.nls("yes")) :    
                                              new StatusString(JCRMUtil.nls("no"));
         }

         statusGroup.addElement( new Object[] {  
                                                 new ToolTipString("infoPhysDriveOSPartition"),
                                                 partitionString 
                                              } 
         );   

         
         statusGroup.addElement( new Object[] {  
                                                 new ToolTipString("infoLogDriveProtected"),              
                                                 isHotSpareProtected() ? JCRMUtil.nls("yes") : JCRMUtil.nls("no") 
                                              } 
         ); 

         // Any positive count shows yes with status 2, matching the raise in updateOverallStatus.
         StatusString badBlockString = badBlockCount > 0 ?
            new StatusString(JCRMUtil.nls("yes"), 2) :
            new StatusString(JCRMUtil.nls("no"));

         statusGroup.addElement( new Object[] {  
                                                 new ToolTipString("infoLogDriveHasBadStripes"),              
                                                 badBlockString 
                                              } 
         );

        // snapshot info
        switch ( getSnapshotInfo().getSnapshotType() )
        {

        // Type 1 adds only the parent row; type 2 adds the child row plus a backup row; other
        // types add nothing.
        case 1:
            statusGroup.addElement( new Object[] {  
                                                     new ToolTipString("infoLogDriveSnapshotType"),
                                                     JCRMUtil.nls("infoLogDriveSnapshotTypeParent")
                                      } );
            break;

        case 2:

            statusGroup.addElement( new Object[] {    
                                                     new ToolTipString("infoLogDriveSnapshotType"),
                                                     JCRMUtil.nls("infoLogDriveSnapshotTypeChild")
                                      } );

            // Backup shows no when this is not a backup, otherwise yes when complete or in
            // progress.
            String backup = JCRMUtil.nls("no");
            if (getSnapshotInfo().isBackup())
            {   
                backup = (getSnapshotInfo().isBackupComplete()) ?
                    JCRMUtil.nls("yes") :
                    JCRMUtil.nls("inProgress");
            } 
            statusGroup.addElement( new Object[] {  
                                                   new ToolTipString("infoLogDriveSnapshotBackup"),
                                                   backup
                                      } );
            break;

        default: //same as normal
            break;
        }

         // Interface type 6 is shown with status 2, every other type with status 1.
         int interfaceStatus = 1;
         if ( getInterfaceType() == 6)
         {
            interfaceStatus = 2;
         }

         deviceGroup.addElement( new Object[] {  
                                                 new ToolTipString("infoPhysDriveInterface"),              
                                                 new StatusString(Channel.getDisplayType(getInterfaceType()), interfaceStatus)                           
                                              } 
         ); 


      return objPropSet;
   } 

   /**
    * Copies the superclass map into a new table so the superclass map is not modified; a snapshot
    * child replaces any top right overlay with the camera icon.
    */
   public Map getOverlayDisplayIconFilenames()
   {
       Hashtable table = new Hashtable();
       table.putAll(super.getOverlayDisplayIconFilenames());

       // snapshot children get a camera overlay
       if (getSnapshotInfo().getSnapshotType() == 2)
       {
           table.put("top right", "overlay/camera.gif");
       } 

       return table;
   }

   protected String getXMLQType()
   {
      return "o:" + "CcodeLogicalDrive";
   }

   /**
    * Narrows the superclass clone to this type; the secondary containers array and snapshot info
    * are not copied by this method.
    */
   public Object clone()
   {
      return (CcodeLogicalDrive)super.clone();
   }
}
