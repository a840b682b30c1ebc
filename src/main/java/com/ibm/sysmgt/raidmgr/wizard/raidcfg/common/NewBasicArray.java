/*
 * Models a basic array being defined in the wizard. It adds to BasicArray a created flag, a
 * backoff percentage read from GUI preferences, display naming, ordering and drive-size
 * arithmetic. getTotalSize and getPhysicalDeviceIDCollection both build on
 * getPhysicalDeviceCollection, which filters and reorders drives for LSI adapters. getDisplayID,
 * getArrayName and getDisplayName together fall back to the inherited display ID when no array
 * name is set.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

    public class NewBasicArray extends BasicArray implements Constants, Cloneable
    {
        /**
         * Set only through setCreated and never cleared in this class.
         */
        boolean created = false;
        boolean removeAllChildren = false;
        /**
         * Stored in tenths of a percent; see setBackoffPercentage.
         */
        int backoffPercentage = 0;
        double backoffSize = 0;

    	public NewBasicArray(Adapter adapterIN, int arrayIDIN, int sizeIN, int freeSpaceIN)
    	{
    		super(adapterIN, arrayIDIN, sizeIN, freeSpaceIN);

    		// When adapter.supports(53), the preference comes from the GUI data processor held in
    		// the raid system's "dp" field, keyed by the adapter's ID.
    		if (adapterIN.supports(53))
    		{
    			// We need to pull the backoff percentage in from the preferences and store it here
    			GUIDataProc dp = (GUIDataProc) adapterIN.getRaidSystem().getGUIfield("dp");
    			AdapterParms parms = new AdapterParms(adapterIN.getID());
    			setBackoffPercentage(dp.getArrayBackoffPercentage(parms).getInt());
    		}
    		
    	   // On storage enclosures the array takes the adapter's next array name at construction.
    	   if (getAdapter() instanceof StorageEnclosure)
             setArrayName(getAdapter().getNextArrayName());
    	}
        
        public void setInSpannedArray(boolean spanned)
        {
            super.setInSpannedArray(spanned);
        }
        
        public void remove(HardDrive drive)
        {
            super.remove(drive);
        }
        
        public void setNewArray(boolean value)
        {
            super.setNewArray(value);
        }
        
        public void setSpannedArray(SpannedArray sArray)
        {
            super.setSpannedArray(sArray);
        }
        
        public void setStripeSize(int size)
        {
            super.setStripeSize(size);
        }
        
        public boolean getCreated()
        {
            return created;
        }
        
        public void setCreated()
        {
            created = true;
        }
                
        /**
         *  Removes all NewBasicLogicalDrive objects from the array.  This method is
         *  necessary because the creation process adds new logical drives to the
         *  appropriate arrays.
         */
        public void removeNewLogicalDrives()
        {
            // Only logical drives that pass type filter 1 and are also NewBasicLogicalDrive
            // instances are removed; other basic logical drives stay.
            Enumeration e = getLogicalDriveCollection(new LogicalDriveTypeFilter(1)).elements();
            BasicLogicalDrive logicalDrive;
            
            while (e.hasMoreElements())
            {
                logicalDrive = (BasicLogicalDrive) e.nextElement();
                if (logicalDrive instanceof NewBasicLogicalDrive) 
                    remove(logicalDrive);    
            }
        }
        
        public String getDisplayName()
        {
        	// The arguments are display ID, size with unit and drive count; the message key
        	// depends on storage enclosure versus other adapter and on a count of exactly one,
        	// giving four keys.
        	Object args[] = {
        		getDisplayID(),
        		getSizeObject().getDisplayStringWithUnit(),
        		String.valueOf(getHardDriveCount())
        		};
        		
        		if ( getAdapter() instanceof StorageEnclosure )
        	    {
        	        args[0] = getArrayName();
        	    }
        		 
        		
        		if ( getAdapter() instanceof StorageEnclosure )
        		{
        		if (getHardDriveCount() == 1)
					return JCRMUtil.nls("treeNewBasicArray1External", args);
				else
					return JCRMUtil.nls("treeNewBasicArrayExternal", args);
        		}else
			if (getHardDriveCount() == 1)
					return JCRMUtil.nls("treeNewBasicArray1", args);
				else
					return JCRMUtil.nls("treeNewBasicArray", args);
        	}
        
        public void setChildrenVisible(boolean b)
        {
        	super.setChildrenVisible(b);
        }
        
        public void sortAllChildren()
        {
//        	Sort physical drive containers directly and recursively sort all other sub nodes.
        	
			Enumeration e = enumerateChildren();
			while(e.hasMoreElements())
			{
				RaidObject raidObject = (RaidObject)e.nextElement();
				// PhysicalDrives containers get a one-level sort, while every other child sorts
				// its own subtree.
				if(raidObject instanceof PhysicalDrives)
				{
					raidObject.sortChildren();
				}
				else
				{
					raidObject.sortAllChildren();
				}
			}
        }
        
        public int compareTo(Object object)
        throws ClassCastException
        {
            // Ordering is by ID difference, with a spanned array represented by its smallest
            // sub-array ID. Example: this ID 3 against a spanned array with sub-arrays 2 and 5
            // gives 1, so this array sorts after it. Any other type throws ClassCastException.
            if (object instanceof SpannedArray)
            {
                SpannedArray spannedArray = (SpannedArray)object;
               
                return getID() - spannedArray.getSmallestSubArrayID();
            }
            else if (object instanceof BasicArray)
                return getID() - ((BasicArray) object).getID();
            else
                throw new ClassCastException("Object of type " + object.getClass().getName().toString()
                 + " may not be compared to " + getClass().getName().toString());
        }

		/**
		 *  Gets a collection of the device IDs of the physical drives that meet the
		 *  filter requirements, in the order of <code>getPhysicalDeviceCollection</code>.
		 */
        public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
        {
			Vector sortedDrives = getPhysicalDeviceCollection(filter);
			Vector sortedDriveIDs = new Vector();
			
			Enumeration e = sortedDrives.elements();

			while (e.hasMoreElements())
			{
				PhysicalDevice device = (PhysicalDevice) e.nextElement();
				
				// IDs keep the order of the drive collection, including the LSI reordering.
				sortedDriveIDs.addElement(device.toDeviceID());
			}
			return sortedDriveIDs;
		}

        /**
		 *  Gets a collection of physical drives that meet the filter requirements.
		 *  For LSI adapters only LSI hard drives are returned, with the drives whose
		 *  RAID attribute is 1 placed first.
		 */
        public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
        {
			Vector drives = getPhysicalDrivesContainer().getPhysicalDeviceCollection(filter);
			// Non-LSI adapters get the container's result unchanged.
			if(!(getAdapter() instanceof LSIAdapter))
				return drives;	
				
			Vector sortedDrives = new Vector();
			Enumeration e = drives.elements();
			while (e.hasMoreElements())
			{
			   Object obj = e.nextElement();
			  // Objects that are not LSIHardDrive are dropped. Drives with RAID attribute 1 are
			  // inserted at the front, so they come out in reverse of their encounter order.
			  // Example: A(1), B(0), C(1) yields C, A, B.
			  if(obj instanceof LSIHardDrive)
			  {	
				LSIHardDrive drive = (LSIHardDrive)obj;
				if (drive.getRaidAttribute() == 1)
					sortedDrives.insertElementAt(drive, 0);
				else
					sortedDrives.addElement(drive);
			  }
			}
			return sortedDrives;
        }

        public void setPhysicalDrivesContainer(PhysicalDrives obj)
        {
        	super.setPhysicalDrivesContainer(obj);
        }
    	
    	/**
    	 * Values above 1000 are rejected; for example, 125 is stored as is, and
    	 * getBackoffPercentage reads it back as 12.5.
    	 */
    	public final void setBackoffPercentage(int percentage)
    	{
    		//The percentage is in 10ths of a percent, so 1000 = 100.0%
    		if (percentage > 1000)
    		{
    			throw new IllegalArgumentException("Backoff percentage must be between 0% and 100%");
    		}
    		backoffPercentage = percentage;
    	}
    	
    	public final double getBackoffPercentage()
    	{
    		return (double)backoffPercentage / (double)10;
    	}
    	
    	public final double getBackoffSize()
    	{
    		// Only adapters where supports(87) is true supply a size, through the StorageEnclosure
    		// cast; all others report 0.
    		if (getAdapter().supports(87))
    		{
    			return ((StorageEnclosure)getAdapter()).getBackoffSize();
    		}
//    		We just can't do the calculation...
    		return 0;
    	}
    	
    	public int getTotalSize()
    	{
    		//Size is calculated using the smallest drive in the array
    		Vector drives = getPhysicalDeviceCollection(null);
    		
    		long minSize = 0;
    		
    		Enumeration e = drives.elements();
    		while (e.hasMoreElements())
    		{
    			HardDrive drive = (HardDrive)e.nextElement();
    			// The test compares raw sector counts, while the stored minimum on a Nimitz
    			// enclosure is net of reserved chunks; minSize == 0 lets the first drive seed the
    			// minimum.
    			if (drive.getLongSectorCount() < minSize || minSize == 0)
    			{
    				if (getAdapter() instanceof NimitzStorageEnclosure)
    				{
    					long reservedSectorCount = 0;
    					Enumeration reservedSpaces = drive.getReservedSpace().elements();
    					while (reservedSpaces.hasMoreElements())
    					{
    						Chunk chunk = (Chunk)reservedSpaces.nextElement();
    						// Every reserved chunk's sector count is added to the running
    						// total that is subtracted.
    						reservedSectorCount += chunk.getLongSectorCount();
    					}
    					minSize = drive.getLongSectorCount() - reservedSectorCount;
    				}
    				else
    				{
    					minSize = drive.getLongSectorCount();
    				}
    			}
    		}
    		// The minimum sector count is divided by 2048 before multiplying by drive count.
    		// Example: three drives whose smallest has 4,096,000 usable sectors give 2000 × 3 =
    		// 6000. An empty array gives 0.
    		return (int)((minSize / 2048) * drives.size());
    	}

	    public String getDisplayID()
	    {
			// Delegates to getArrayName, which calls the inherited getDisplayID rather than this
			// override, so there is no recursion.
			return getArrayName();
		}
	    
	    public String getArrayName()
	    {
	        // A null or empty name falls back to the inherited display ID.
	        if ((super.getArrayName() == null) || (super.getArrayName().length() == 0))
	            return super.getDisplayID();
	        else
	            return super.getArrayName();
	    }

    }
