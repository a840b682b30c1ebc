/*
 * Models the target of migrating an existing storage pool: a new array seeded from the pool's
 * drives and settings, whose RAID level, members, stripe size and sub-array count the wizard may
 * then change. init resets the members to the source drives and recomputes the sub-array count,
 * the data space and the largeEnough and tooLarge flags. addMember, removeMember and
 * setTemporaryDataSpace keep those same flags current and notify listeners through a ChangeSupport
 * created on first use. Minimum drive counts, minimum sub-array counts and ready-drive sufficiency
 * depend on whether the target shares drives with the source and on the source/target RAID level
 * pair. The sourceTarget methods compare the target with the source to report what the migration
 * changes.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.util.ChangeSupport;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArray;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.ChangeListener;

public class NewExternalMigrationArray extends NewExternalArray
{

   /**
    * Set to true by every setRaidLevel call, even when the level does not change.
    */
   public boolean           raidLevelSet = false;
   private NimitzStoragePool            source;
   /**
    * Captured once in the constructor. init and the overlap checks use this snapshot, not a fresh
    * query of the pool.
    */
   private Vector           sourceDrives;
   /**
    * largeEnough means the data space is at least getMinDataSpace. tooLarge means it exceeds the
    * adapter's maximum logical drive size.
    */
   private boolean          largeEnough  = true;
   private boolean          tooLarge     = false;
   private ChangeSupport    changeSupport;



   public NewExternalMigrationArray( Adapter adapterIN, int configTypeIN, Array sourceIN )
   {
      super( sourceIN );

      // The source passed in must be a NimitzStoragePool, or this cast throws. init runs only
      // after source and sourceDrives are set.
      source = (NimitzStoragePool)sourceIN;
      sourceDrives = source.getPhysicalDeviceCollection( null );
      init();
   }

   public Array getSource()
   {
      return source;
   }

   public void init()
   {
      // While no source is set, nothing is reset.
      if (source == null)
         return;

      setArrayName( source.getArrayName() );

      // start over with the drives of the source array
      destroy();
      // The source drives are re-added with add directly, so the addMember checks and drive state
      // changes do not apply to them.
      Enumeration e = sourceDrives.elements();
      while (e.hasMoreElements())
      {
         add( (HardDrive) e.nextElement() );
      }

      // A hierarchical source going to a hierarchical target keeps the source's sub-array count. A
      // non-hierarchical source going to a hierarchical target starts with 2. Any non-hierarchical
      // target uses 1.
      int subArrayCount = 1;
      if (RaidLevel.isHierarchical( source.getRaidLevel() ))
      {
         if (RaidLevel.isHierarchical( getRaidLevel() ))
         {
            subArrayCount = source.getSubArrayCount();
         }
      }
      else
      {
         if (RaidLevel.isHierarchical( getRaidLevel() ))
         {
            // set the number of subarrays to 2 if it wasn't
            // a hierarchical raidlevel before.
            subArrayCount = 2;
         }
      }

      // set the sub array count without recalculating the size
      setSubArrayCount( subArrayCount, false );
      dataSpace = recalculateSize(); // this is needed to get the size when sub array count changes

      // The flags are compared against the minimum data space of the source's drives and against
      // the adapter's maximum logical drive size.
      largeEnough = dataSpace >= this.getMinDataSpace();
      tooLarge = dataSpace > this.getAdapter().getMaxLogicalDriveSize();
      // Set stripe size to its existing value from the source array
      if (source.getRaidLevel() == 1) // exception: use the adapter's default stripe size for this source level
         setStripeSize( getAdapter().getDefaultStripeUnitSize() );
      else
         setStripeSize( source.getStripeSize() );
      // The cache modes are copied from the source. Init priority 0 and init method 3 are fixed
      // values applied on every reset.
      setWriteCacheMode( source.getWriteCacheMode() );
      setReadCacheMode( source.getReadCacheMode() );
      setInitPriority( 0 );
      setInitMethod( 3 );
   }

   public void destroy()
   {
      // return each hard drive of this array to its unallocated state
      Vector drives = getPhysicalDeviceCollection( null );
      HardDrive drive;
      Enumeration e = drives.elements();
      while (e.hasMoreElements())
      {
         drive = (HardDrive) e.nextElement();
         // Each member is marked as neither newly online nor newly ready before it is removed.
         drive.setNewOnline( false );
         drive.setNewReady( false );
         remove( drive );
      }
   }

   public void setRaidLevel( int level )
   {
      raidLevelSet = true;
      // init runs only when the level actually changes, and it discards earlier member edits by
      // resetting the members to the source drives.
      if (getRaidLevel() != level)
      {
         super.setRaidLevel( level );
         init();
      }
   }

   protected int getMinDataSpace()
   {
      // The minimum is the resized capacity of the source's current drives, queried fresh here
      // rather than taken from sourceDrives.
      return backoffResize( source.getPhysicalDeviceCollection( null ) );
   }

   /**
    * Returns 0 on success, or the code of the first check that fails. Code 107 covers both the
    * drive-count limit and the size limit. A drive that belongs to the source itself is allowed.
    */
   protected int addMember( HardDrive hardDrive )
   {
      // check sufficient available drives
      if (!sufficientReadyDrives())
      {
         return 100;
      }
      // check illegal drive
      if (hardDrive == null)
      {
         return 101;
      }
      // check the size
      if (hardDrive.getSize() < 1)
      {
         return 103;
      }
      // check to see if the drive is already being used by another array
      if (hardDrive.getArray() != null && !hardDrive.getArray().equals( getSource() ))
      {
         return 104;
      }
      // cannot use another instance of the drive already used by this array
      Vector phyDrvs = getPhysicalDeviceCollection( null );
      HardDrive oldDrive;
      Enumeration e = phyDrvs.elements();
      while (e.hasMoreElements())
      {
         oldDrive = (HardDrive) e.nextElement();
         if (oldDrive.equals( hardDrive ))
            return 105;
      }

      if (getPhysicalDeviceCollection( null ).size() >= getMaxDrivesAllowed())
         return 107;

      // no more than max configured drive can be added to another array
      if (getAdapter().getMaxAdditionalConfiguredDrives() == 0)
      {
         return 108;
      }
      // check the maximum size

      Vector testNewArraySize = (Vector) getPhysicalDeviceCollection( null ).clone();
      testNewArraySize.addElement( hardDrive );
      int newSize = recalculateSize( testNewArraySize );
      if (newSize > getAdapter().getMaxLogicalDriveSize())
      {
         return 107;
      }

      add( hardDrive );
      dataSpace = newSize;
      largeEnough = dataSpace >= this.getMinDataSpace();
      tooLarge = dataSpace > this.getAdapter().getMaxLogicalDriveSize();
      // An added drive is marked newly online and not ready, the reverse of what removeMember
      // sets.
      hardDrive.setNewOnline( true );
      hardDrive.setNewReady( false );
      getChangeSupport().fireChange();
      
      updateOverallStatus(false);

      return 0;
   }

   protected int removeMember( HardDrive hardDrive )
   {
      // Returns 1 for a null drive or one that is not a member, and 0 after a removal.
      if (hardDrive == null)
      {
         return 1;
      }
      else
      {
         if (!getPhysicalDeviceCollection( null ).contains( hardDrive ))
         {
            return 1;
         }
      }
      remove( hardDrive );
      // The data space is recomputed from the remaining members. It drops to 0 once fewer drives
      // remain than the RAID level needs.
      dataSpace = recalculateSize();
      largeEnough = dataSpace >= this.getMinDataSpace();
      tooLarge = dataSpace > this.getAdapter().getMaxLogicalDriveSize();
      hardDrive.setNewReady( true );
      hardDrive.setNewOnline( false );
      getChangeSupport().fireChange();
      
      updateOverallStatus(false);

      return 0;
   }

   public int getMaxPossibleSize()
   {
      // An array that is not fully configured reports a maximum possible size of 0.
      if (!isFullyConfigured())
      {
         return 0;
      }
      else
         return backoffResize( getPhysicalDeviceCollection( null ) );
   }

   public boolean setTemporaryDataSpace( String newSizeStringIN, int unit )
   {
      RaidObjectSize.parse( newSizeStringIN, unit, 0 ).intValue();
      // largeEnough is cleared first, so a false return leaves the array reported as not large
      // enough.
      largeEnough = false;
      // an array that is not fully configured cannot take a size
      if (!super.isFullyConfigured())
      {
         return false;
      }

      // The data space is taken from the current members through recalculateSize.
      dataSpace = recalculateSize();
      largeEnough = dataSpace >= this.getMinDataSpace();
      tooLarge = dataSpace > this.getAdapter().getMaxLogicalDriveSize();
      getChangeSupport().fireChange();

      return true;
   }

   protected int recalculateSize( Vector hardDrives )
   {
      // Returns 0 when there are no drives, or fewer than the RAID level's minimum. For example,
      // with a minimum of 3, two drives give 0. Otherwise the size comes from backoffResize.
      if (hardDrives.isEmpty())
      {
         return 0;
      }

      if (hardDrives.size() < RaidLevel.getMinimumDriveCount( getRaidLevel() ))
      {
         return 0;
      }

      return backoffResize( hardDrives );
   }

   public void doHighlight()
   {
      super.doHighlight();

      // clear the highlight of source drives that are no longer members
      Vector currentDrives = getPhysicalDeviceCollection( null );
      // This local variable hides the field and is fetched fresh from the pool. Source drives that
      // are no longer members have highlight type 5 cleared.
      Vector sourceDrives = source.getPhysicalDeviceCollection( null );
      sourceDrives.removeAll( currentDrives );
      Enumeration e = sourceDrives.elements();
      while (e.hasMoreElements())
      {
         ((HardDrive) e.nextElement()).setHighlightedType( false, 5 );
      }
   }

   public boolean isLargeEnough()
   {
      return largeEnough;
   }

   public boolean isTooLarge()
   {
      return tooLarge;
   }

   public ArrayParms getArrayParms()
   {
      return new ArrayParms( getAdapter().getID(), getID() );
   }

   public Vector getDeviceIDs()
   {
      Vector deviceIDs = new Vector();
      Enumeration e = getPhysicalDeviceCollection( null ).elements();
      HardDrive drive;
      while (e.hasMoreElements())
      {
         drive = (HardDrive) e.nextElement();
         // The device IDs follow the order of the current members.
         deviceIDs.addElement( drive.toDeviceID() );
      }
      return deviceIDs;
   }

   /**
    * @see com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArray#canChangeStripeSize()
    */
   public boolean canChangeStripeSize()
   {
      // The stripe size can change only while the RAID level matches the source and the superclass
      // also allows it.
      return getRaidLevel() == source.getRaidLevel() && super.canChangeStripeSize();
   }

   public int getMinSubArraysAllowed()
   {
      int targetRaidLevel = getRaidLevel();
      int sourceRaidLevel = source.getRaidLevel();

      // The special minimums apply only when source and target share drives. 110 to 110 keeps the
      // source's sub-array count, 0 to 110 needs one sub-array per source drive, and 5 to 110
      // needs one fewer; for example, a 4-drive RAID 5 source needs at least 3 sub-arrays.
      if (isSourceTargetDisjoint())
      {
         // source and target share no drives, so the normal limit applies
         return super.getMinSubArraysAllowed();
      }
      else if (sourceRaidLevel == 110 && targetRaidLevel == 110)
      {
         return source.getSubArrayCount();
      }
      else if (sourceRaidLevel == 0 && targetRaidLevel == 110)
      {
         return sourceDrives.size();
      }
      else if (sourceRaidLevel == 5 && targetRaidLevel == 110)
      {
         return sourceDrives.size() - 1;
      }
      else
         return super.getMinSubArraysAllowed();

   } // getMinSubArraysAllowed()

   public boolean isSourceTargetDisjoint()
   {
      Vector targetPhyDevColl = getPhysicalDeviceCollection( null );

      // Returns false as soon as any target member is among the source snapshot. An empty target
      // counts as disjoint.
      for (int i = 0; i < targetPhyDevColl.size(); i++)
      {
         if (sourceDrives.contains( targetPhyDevColl.elementAt( i ) ))
         {
            return false;
         }
      }
      return true;
   }

   public int getMinDrivesAllowed()
   {
      // If no overlap between source and target, do things the basic way
      // rather than do a lot of difficult calculations.
      if (isSourceTargetDisjoint())
      {
         return super.getMinDrivesAllowed();
      }

      int targetRaidLevel = getRaidLevel();
      int sourceRaidLevel = source.getRaidLevel();
      // Each branch raises the superclass minimum to a count derived from the source's drive count
      // n. Same level needs n; 0 to 5, 5 to 52 and 1 to 5 need n+1; 1 to 110 needs n+2; 5 to 0 and
      // 52 to 5 need n-1; 0 to 110 needs 2n; and 5 to 110 needs 2(n-1). For example, a 4-drive
      // RAID 5 moving to 110 needs max(6, super).
      if 
      // updated for overlapping drives -- "morphing" 
      ((sourceRaidLevel == 0 && targetRaidLevel == 0) ||
          (sourceRaidLevel == 5 && targetRaidLevel == 5) ||
          (sourceRaidLevel == 6 && targetRaidLevel == 6) ||
          (sourceRaidLevel == 110 && targetRaidLevel == 110) ||
          (sourceRaidLevel == 1 && targetRaidLevel == 1) ||
          (sourceRaidLevel == 11 && targetRaidLevel == 11) ||
          (sourceRaidLevel == 52 && targetRaidLevel == 52))
         return Math.max ( sourceDrives.size() , super.getMinDrivesAllowed() );
      
        else if
        // updated for overlapping drives
        ((sourceRaidLevel == 0 && targetRaidLevel == 5) ||
            (sourceRaidLevel == 5 && targetRaidLevel == 52) ||
            (sourceRaidLevel == 1 && targetRaidLevel == 5))
         return Math.max ( sourceDrives.size() + 1, super.getMinDrivesAllowed() );

      else if (sourceRaidLevel == 1 && targetRaidLevel == 110)
         return Math.max ( sourceDrives.size() + 2 , super.getMinDrivesAllowed() );
   
      else if ((sourceRaidLevel == 5 && targetRaidLevel == 0) ||
            (sourceRaidLevel == 52 && targetRaidLevel == 5))
         return Math.max ( sourceDrives.size() - 1, super.getMinDrivesAllowed() );
      
      else if (sourceRaidLevel == 0 && targetRaidLevel == 110)
         return Math.max ( sourceDrives.size() * 2 , super.getMinDrivesAllowed() );

      else if (sourceRaidLevel == 5 && targetRaidLevel == 110)
         return Math.max ( (sourceDrives.size() - 1) * 2 , super.getMinDrivesAllowed() );
      
      else if 
      // updated for overlapping drives -- "morphing"
         ((sourceRaidLevel == 5 && targetRaidLevel == 6) ||
         (sourceRaidLevel == 6 && targetRaidLevel == 5))
      {
         int sourceDriveCount = sourceDrives.size();
         
         Adapter sourceAdapter = source.getAdapter();
         int sourceParityCount = sourceAdapter.getMinorParityStripesPerMajorCycle(sourceDriveCount, sourceRaidLevel);
         int sourceDataCount = sourceAdapter.getMinorDataStripesPerMajorCycle(sourceDriveCount, sourceRaidLevel);
         // The row count is the total stripes per major cycle (data plus parity) divided by the
         // source drive count.
         int sourceRowCount = (sourceDataCount + sourceParityCount)/sourceDriveCount;
         
         int min = super.getMinDrivesAllowed();
         int max = super.getMaxDrivesAllowed();
         
         // return the first target drive count that allows the morph
         for (int targetDriveCount = min; targetDriveCount <= max; targetDriveCount++) {
             if (isValid_56_65_Morph(targetDriveCount, sourceDataCount, sourceRowCount))
                 return targetDriveCount;
         }
         return max + 1; // guaranteed to fail

      }
      else
         return super.getMinDrivesAllowed();
      
   }
   // Checks whether a RAID 5 <-> RAID 6 morph to the given target drive count
   // keeps at least the source's data per row.
    
    protected boolean isValid_56_65_Morph(int targetDriveCount, int sourceDataCount, int sourceRowCount)
    {
        Adapter targetAdapter = getAdapter(); 
        int targetRaidLevel = getRaidLevel();
        int targetParityCount = targetAdapter.getMinorParityStripesPerMajorCycle(targetDriveCount, targetRaidLevel);
        int targetDataCount = targetAdapter.getMinorDataStripesPerMajorCycle(targetDriveCount, targetRaidLevel);
        int targetRowCount = (targetDataCount + targetParityCount)/targetDriveCount;

        // The data per row of source and target are compared by cross-multiplying, which avoids
        // integer division. For example, source data 6 over 2 rows against target data 8 over 2
        // rows gives 12 <= 16, so the morph is valid.
        return (sourceDataCount * targetRowCount) <= (targetDataCount * sourceRowCount);  
    }

   public boolean sufficientReadyDrives()
   {
      boolean superSufficient = super.sufficientReadyDrives();
      // The stricter test runs only when the superclass check already passed and the drives
      // overlap.
      if (!isSourceTargetDisjoint() && superSufficient)
      {
         int targetRaidLevel = getRaidLevel();
         int sourceRaidLevel = source.getRaidLevel();
         // updated for overlapping drives
         if ( 
               ((sourceRaidLevel == 0 && targetRaidLevel == 5) ||
               (sourceRaidLevel == 0 && targetRaidLevel == 110) ||
               (sourceRaidLevel == 110 && targetRaidLevel == 0) ||
               (sourceRaidLevel == 5  && targetRaidLevel == 6) ||
               (sourceRaidLevel == 6 && targetRaidLevel == 5) ||
               (sourceRaidLevel == 5 && targetRaidLevel == 52) ||
               (sourceRaidLevel == 5 && targetRaidLevel == 110) ||
               (sourceRaidLevel == 1 && targetRaidLevel == 5 ) ||
               (sourceRaidLevel == 1 && targetRaidLevel == 110))
               
         )
            return getReadyDriveCount() >= getMinDrivesAllowed() - getPhysicalDeviceCollection( null ).size(); 
         else
            return superSufficient;
      }
      else
         return superSufficient;
   }

   /**
    * @see com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.NewExternalArray#allowStripeSizeChangesOnly()
    */
   public boolean allowStripeSizeChangesOnly()
   {
      // Only the stripe size may change when the level is unchanged and the adapter does not
      // support expansion actions for the source.
      return source.getRaidLevel() == getRaidLevel() && !getAdapter().supportsExpansionActionsFor( source );
   }

   public boolean hasSourceTargetChanged()
   {
      return sourceTargetMembersChanged() || sourceTargetRaidLevelChanged() || sourceTargetSizeChanged()
         || sourceTargetStripeSizeChanged() || sourceTargetSubArrayCountChanged();
   }

   public boolean sourceTargetRaidLevelChanged()
   {
      return source.getRaidLevel() != getRaidLevel();
   }

   public boolean sourceTargetSubArrayCountChanged()
   {
      // Sub-array counts are compared only for the listed RAID levels. Every other level reports
      // no change.
      switch (getRaidLevel())
      {

         case 100:
         case 110:
         case 111:
         case 150:
         case 151:
         case 160:
            if (source.getSubArrayCount() != getSubArrayCount())
            {
               return true;
            }
            break;
         default:
            break;
      }

      return false;
   }

   public boolean sourceTargetSizeChanged()
   {
      return source.getSize() != getSize();
   }

   public boolean sourceTargetStripeSizeChanged()
   {
      return source.getStripeSize() != getStripeSize();
   }

   public boolean sourceTargetMembersChanged()
   {

      Vector sourcePhyDevColl = source.getPhysicalDeviceCollection( null );
      Vector targetPhyDevColl = getPhysicalDeviceCollection( null );

      // Members count as changed when the sizes differ or either list lacks an element of the
      // other. Order is ignored.
      if (sourcePhyDevColl.size() != targetPhyDevColl.size())
      {
         return true;
      }
      else
      {
         return (!sourcePhyDevColl.containsAll( targetPhyDevColl ) || !targetPhyDevColl
            .containsAll( sourcePhyDevColl ));
      }
   }

   // change notification for listeners
   
   public void setSubArrayCount( int subArrayCountIN, boolean recalculate )
   {
      // Listeners are notified after every call, including the call init makes with recalculation
      // turned off.
      super.setSubArrayCount( subArrayCountIN, recalculate );
      getChangeSupport().fireChange();
   }
   
   public void setStripeSize( int size )
   {
      super.setStripeSize( size );
      getChangeSupport().fireChange();
   }
   
   public void addChangeListener( ChangeListener listener )
   {
      getChangeSupport().addChangeListener( listener );
   }

   public boolean hasListeners()
   {
      return getChangeSupport().hasListeners();
   }

   public void removeChangeListener( ChangeListener listener )
   {
      getChangeSupport().removeChangeListener( listener );
   }

   public int getInterfaceType()
   {
      // The interface type is reset before the superclass reads it, so it is recomputed on each
      // call.
      resetInterfaceType();
      return super.getInterfaceType();
   }

   private ChangeSupport getChangeSupport()
   {
      // Created on first use, so listeners and change notifications work from the constructor's
      // init call onward.
      if (changeSupport == null)
      {
         changeSupport = new ChangeSupport( this );
      }

      return changeSupport;
   }

}
