/*
 * Builds an express configuration automatically from the adapter's ready drives. define runs its
 * steps in a fixed order: drives are grouped by size and split into array-sized groups, then a hot
 * spare may be pulled out of one group, and only then are basic arrays and their logical drives
 * defined from what remains. The static helpers hold the grouping rules and can be called without
 * an instance.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

    public class ConfigExpress extends Config implements ExpressConfigIntf
    {
        public ConfigExpress(AbstractConfigWizard wizardIN)
        {
            super(wizardIN);
        }
       
        public int getType()
        {
            return EXPRESS;
        }
        
        public void define()
        {
            Vector driveGroups = getDriveGroups(getAdapter());
            HardDrive hotSpare;
            // The hot spare is chosen before defineBasicArrays because findNewHotSpare removes the
            // chosen drive from its group, keeping it out of every array.
            hotSpare = findNewHotSpare(getAdapter(), driveGroups);
            
            if (hotSpare != null)
                defineHotSpare(hotSpare);
            
            Vector arrays = defineBasicArrays(driveGroups);
            defineBasicLogicalDrives(arrays);
        }

        /**
         * Returns a Vector of drive Vectors, one per proposed array, capped at the number of
         * logical drives the adapter can still take.
         */
        public static Vector getDriveGroups(Adapter adapter)
        {
            Hashtable driveHashGroups = new Hashtable();
            Vector driveGroups = new Vector();
            
            int maxDrivesPerArray = adapter.getMaxPhysicalDrivesPerArray();
            int maxNewLogicalDrives = adapter.getMaxLogicalDrives() -
                adapter.getLogicalDriveCount();
            
            // ready drives
            Vector readyDrives = adapter.getPhysicalDeviceCollection(
                new PhysicalDeviceStateFilter(129));
            
            Enumeration e = readyDrives.elements();
            
            HardDrive hardDrive;
            Vector driveGroup;
            while (e.hasMoreElements())
            {
                hardDrive = (HardDrive) e.nextElement();
                
                // A bucket opens for a new size only while free logical-drive slots remain, so
                // drives of a size that got no bucket are left out. Example: with 2 free slots and
                // ready drives of sizes 100, 200 and 300, only the first two sizes seen are
                // grouped.
                if (!driveHashGroups.containsKey(new Integer(hardDrive.getSize())) &&
                driveHashGroups.size() < maxNewLogicalDrives)
                    driveHashGroups.put(new Integer(hardDrive.getSize()), new Vector());
                
                driveGroup = (Vector)driveHashGroups.get(new Integer(hardDrive.getSize()));
                if (driveGroup != null)
                    driveGroup.addElement(hardDrive);
            }
            
            // Hashtable enumeration does not follow insertion order, so the order of the resulting
            // groups, and which ones the final truncation drops, is not tied to drive order.
            e = driveHashGroups.elements();
            while (e.hasMoreElements())
            {
                driveGroup = (Vector)e.nextElement();
                hardDrive = (HardDrive) driveGroup.elementAt(0);
                int size = hardDrive.getSize();
                
                // The bucket size picks the per-array limit: 1 drive gives 1 per array, 2 give 2,
                // and 3 or more use the RAID-5 maximum capped by the adapter. Drives are then
                // taken from the front until the bucket is empty. Example: 7 drives with a RAID-5
                // maximum of 4 become groups of 4 and 3.
                switch (getHighestRaidLevel(driveGroup))
                {
                    case 1:
                        maxDrivesPerArray = 2;
                        break;
                        
                    case 5:
                        maxDrivesPerArray = Math.min(getMaxDrivesForRAID5(adapter, driveGroup, size),
                            adapter.getMaxPhysicalDrivesPerArray());
                        break;
                        
                    default:
                        maxDrivesPerArray = 1;
                }
                
                while (driveGroup.size() > 0)
                {
                    Vector arrayGroup = new Vector();
                    for (int i=0; i < maxDrivesPerArray; i++)
                    {
                        if (driveGroup.size() != 0)
                        {
                            arrayGroup.addElement(driveGroup.elementAt(0));
                            driveGroup.removeElementAt(0);
                        }
                    }
                    driveGroups.addElement(arrayGroup);
                }
            }
            
            if (driveGroups.size() > maxNewLogicalDrives)
                driveGroups.setSize(maxNewLogicalDrives);
            
            return driveGroups;
        }
        
        /**
         * Returns null at once when adapter.supports(5) is false; otherwise only groups of four or
         * more drives are candidates.
         */
        public static HardDrive findNewHotSpare(Adapter adapter, Vector driveGroups)
        {
            if (!adapter.supports(5))
                return null;

            Vector driveGroup = new Vector();
            Vector newHotSpareDriveGroup = new Vector();
            HardDrive newHotSpare = null;
            int size = 0;
            
            //  Walk through driveGroups.  Find the drive with the largest size
            //  in a group with more than 3 drives.
            Enumeration e = driveGroups.elements();
            HardDrive hardDrive;
            while (e.hasMoreElements())
            {
                driveGroup = (Vector) e.nextElement();
                if (driveGroup.size() > 3)
                {
                    hardDrive = (HardDrive) driveGroup.elementAt(0);
                    // The comparison is strictly greater, so when first drives tie in size the
                    // earlier group wins. Example: groups of 4×100 and 5×200 yield the first 200
                    // drive, and that group shrinks to 4.
                    if (hardDrive.getSize() > size)
                    {
                        newHotSpare = hardDrive;
                        size = hardDrive.getSize();
                        newHotSpareDriveGroup = driveGroup;
                    }
                }
            }
            
            //  If there is no existing hot spare with size larger than or equal to the newly created
            //  hot spare, return the newly created hotspare.  Otherwise, don't use the drive as a hotspare.
            if (size > 0)
            {
                // standby hot spare drives
                Vector hotSpareDrives = adapter.getPhysicalDeviceCollection(
                new PhysicalDeviceStateFilter(133));
                
                e = hotSpareDrives.elements();
                while(e.hasMoreElements())
                {
                    hardDrive = (HardDrive) e.nextElement();
                    if (hardDrive.getSize() >= size)
                        return null;
                }
                
                // This mutates the caller's driveGroups, which is what keeps the spare out of the
                // arrays built later.
                newHotSpareDriveGroup.removeElement(newHotSpare);               
                return newHotSpare;
            }
            else
                return null;
        }
        
        /**
         * Maps group size to a RAID level: 1 drive gives 0, 2 give 1, and anything else, including
         * an empty group, gives 5.
         */
        public static int getHighestRaidLevel(Vector driveGroup)
        {
            switch (driveGroup.size())
            {
                case 1:
                    return 0;
                    
                case 2:
				    return 1;
				
				default:
				    return 5;
            }
        }
        
        public static int getMaxDrivesForRAID5(Adapter adapter, Vector driveGroupIN, int size)
        {
            // Works on a clone so the caller's group is not shortened by the trimming loop.
            Vector driveGroup = (Vector)driveGroupIN.clone();
            
            // One drive is dropped from the front per pass until the computed RAID-5 data size no
            // longer exceeds adapter.getLimit(11); falling below 3 while still over returns 3.
            // Example: 8 drives that first fit at 5 return 5.
            while (RaidLevel.calculateMaxDataSize(driveGroup.size() * size, driveGroup.size(),
                5, RaidLevel.smallestSizeDrive(driveGroup)) > adapter.getLimit(11))
            {
                if (driveGroup.size() < 3)
                    return 3;
                else
                    driveGroup.removeElementAt(0);  // reduce the number of drives to 1 less than previous try
            }
            
            return driveGroup.size();
        }
    }
