package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ChangeNameAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.DeleteSpannedArrayAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SyncArrayAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import org.apache.log4j.Logger;

public class SpannedArray extends Array
  implements Constants
{
	static final long serialVersionUID = 7732860554999395373L;
	private LogicalDrives    logicalDrives;
    private Arrays           arrays;

    public static final String CIM_CREATION_CLASS_NAME = "IBMPSG_SpannedRAIDArray";

    static Class spannedArrayClass;

    /**
     * The logger's class object is loaded once and cached in spannedArrayClass. loadClass turns a
     * missing class into a NoClassDefFoundError during static initialisation.
     */
    private static Logger logger = Logger.getLogger(spannedArrayClass == null ? (spannedArrayClass = loadClass("com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray")) : spannedArrayClass);
    
    
    
    /**
     * Constructor for spanned array.
     * @param adapterIN Adapter object which the spanned array belongs to.
     * @param arrayIDIN Spanned array id.
     */
    public SpannedArray(Adapter adapterIN, int arrayIDIN)
    {
        // make sure the array is initialized as type undefined from the
        // Array superclass' perspective
        super(adapterIN, arrayIDIN, 0, 0);
        logicalDrives = new LogicalDrives(adapterIN);
        // Pass false because the next line adds the container through super.add. Passing true
        // would also add it through setParent.
        logicalDrives.setParent(this, false); // child is already added to this container
        super.add(logicalDrives);
        arrays = new Arrays(adapterIN);
        arrays.setParent(this, false); // child is already added to this container
        super.add(arrays);
    }

    public SpannedArray(Adapter adapterIN, int arrayIDIN, String arrayNameIN, String preferredOwnerIN)
    {
        // make sure the array is initialized as type undefined from the
        // Array superclass' perspective
        super(adapterIN, arrayIDIN, 0, 0, arrayNameIN,
              preferredOwnerIN);
        logicalDrives = new LogicalDrives(adapterIN);
        logicalDrives.setParent(this, false); // child is already added to this container
        super.add(logicalDrives);
        // Same order as above: create the container, set its parent without adding it, then attach
        // it once through super.add.
        arrays = new Arrays(adapterIN);
        arrays.setParent(this, false); // child is already added to this container
        super.add(arrays);
    }

    /**
     * Determines whether the raid object is a subarray, a spanned, a remote-system spanned, or a computer spanned array.
     * @return 2, the spanned array type.
     */
    public int getType()
    {
        return 2;
    }

    /**
     * Retrieves the collection of subarrays from this spanned array.
     * @return Arrays collection of subarrays.
     */
    public final Arrays getArraysContainer()
    {
        return arrays;
    }

    /**
     * Retrieves the collection of logical drive from this spanned array.
     * @return LogicalDrives - The logical drives container.
     */
    public final LogicalDrives getLogicalDrivesContainer()
    {
        return logicalDrives;
    }

    /**
     * Adds a sub array to the calling spanned array and recalculates the free space.
     * @param newArray The sub array to be added.
     */
    protected void addArray(BasicArray newArray)
    {
        arrays.add(newArray);
        // Size and free space depend on the smallest subarray and the number of subarrays, so they
        // are recalculated after every change to the set.
        calculateFreeSpace();
    }
    
    protected boolean removeArray(BasicArray array)
    {
    	// The removal result is saved before recalculating, so callers still learn whether the
    	// array was present.
    	boolean retval = arrays.remove(array);
        calculateFreeSpace();
        return retval;
    }

    /**
     * Removes the sub array at the given position.
     * @param index Position of the sub array in the arrays container.
     */
    protected void removeArray(int index)
    {
        arrays.remove(arrays.getChildAt(index));
        calculateFreeSpace();
    }

    /**
     * Retrieves the enumerated collection for the subarrays  of the calling
     * spanned array.
     * @return Enumeration Enumerated collection of subarrays.
     */
    public Enumeration enumerateArrays()
    {
    	// This enumerates a new Vector. Changing the arrays container while the enumeration is in
    	// use does not affect it.
    	return getArrayCollection(null).elements();
    }

    /**
     * Initializes the space data of array
     */
    protected void initialize()
    {
        // Both containers are cleared and the sizes set to zero directly, without
        // calculateFreeSpace. This happens even when dynamic sizing is disabled.
        logicalDrives.removeAll();
        arrays.removeAll();
        setFreeSpace(0);
        setSize(0);
    }

    /**
     * Retrieves the total number of subarrays from the calling spanned array.
     * @return int Total number of subarrays of the spanned array.
     */
    public int getArrayCount()
    {
        return getArrayCollection(null).size();
    }

    /**
     * Determines the number of hard disks from the first subarray.
     * @return int Number of physical devices in the first subarray.
     */
    public int getArraysHardDriveCount()
    {
    	// Only the first subarray is counted. Returns 0 when there are no subarrays.
    	Vector vArrays = getArrayCollection(null);
    	if (vArrays.size() == 0)
        {
            return 0;
        }
        else
        {
            Array array = (Array) vArrays.firstElement();
            return array.getHardDriveCount();
        }
    }

    /**
     * Get the enumerated collection of HLogicalDrive from this
     * spanned array.
     * @return Enumeration Enumerated collection of HLogicalDrive.
     */
    public Enumeration enumerateLogicalDrives()
    {
    	return getLogicalDriveCollection(null).elements();
    }

    /**
      * Returns the logical drive object in this array with the given ID.
      * @param ID
      * @return The requested logical drive.
      */
    public BasicLogicalDrive getSubLogicalDrive(int ID)
    {
       // Looks at the sub logical drives under each HLogicalDrive, not at the HLogicalDrives
       // themselves. Returns null when no ID matches.
       Enumeration e = enumerateLogicalDrives();
       while (e.hasMoreElements())
       {
          HLogicalDrive hld = (HLogicalDrive) e.nextElement();
          Enumeration x = hld.enumerateSubLogicalDrives();
          while (x.hasMoreElements())
          {
             BasicLogicalDrive ld = (BasicLogicalDrive) x.nextElement();
             if (ld.getID() == ID)
             {
                return ld;
             }
          }
       }
       return null;
    }

    /**
     * Removes all the logical drives from the spanned array.
     */
    protected void removeLogicalDrives()
    {
        logicalDrives.removeAll();
        calculateFreeSpace();
    }


    /**
     * Adds the HLogicalDrive to the spanned array.
     * @param hld HLogicalDrive object to be added.
     */
    protected void addLogicalDrive(HLogicalDrive hld)
    {
        add(hld);
        calculateFreeSpace();
    }

    /**
     * Removes the specified HLogicalDrive from the calling spanned array.
     * @param hldIN The HLogicalDrive to be removed, matched by its ID.
     */
    protected void remove(HLogicalDrive hldIN)
    {
        // Drives are matched by ID rather than by identity, so a different object with the same ID
        // removes the stored drive.
        Enumeration e = enumerateLogicalDrives();
        while (e.hasMoreElements())
        {
          HLogicalDrive hld = (HLogicalDrive) e.nextElement();
          if (hld.getID() == hldIN.getID())
          {
             logicalDrives.remove(hld);
             calculateFreeSpace();
          }
        }
    }

   /**
    * Retrieves the Logical Drives of the Arrays that make up this spanned array.
    * @return Vector Collection of sub-logicaldrive object.
    */
   public Vector getSubLogicalDrives()
   {
      Vector vSLDLogDrvs = new Vector();
      // The result flattens the logical drives of every subarray into one Vector, in subarray
      // order.
      Enumeration e = getArrayCollection(null).elements();
      while (e.hasMoreElements())
      {
    	 Array array = (Array) e.nextElement();
    	 Enumeration f = array.getLogicalDriveCollection(null).elements();
         while (f.hasMoreElements())
         {
            vSLDLogDrvs.addElement(f.nextElement());
         }
      }
      return vSLDLogDrvs;
   }

    /**
     * Gets the number of physical drives a spanned array has.
     * @return The total number of physical hard drives.
     */
    public int getHardDriveCount()
    {
        return getPhysicalDeviceCollection(null).size();
    }

    /**
     * Retrieves a HardDrive from the spanned array.
     * @param index The index of the HardDrive in the spanned array.
     * @return The HardDrive at index or null if the HardDrive
     * was not found.
     */
    public HardDrive getHardDriveAt(int index)
    {
        try
        {
            // Vector.elementAt throws ArrayIndexOutOfBoundsException for a negative index or one
            // at or past the size. That case is reported as null.
            return (HardDrive)getPhysicalDeviceCollection(null).elementAt(index);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return null;
        }
    }

    /**
     * Retrieves the smallest physical drive of the sub spanned arrays.
     * @return Smallest physical device of the sub spanned arrays.
     */
   public HardDrive findSmallestPhysicalDrive()
   {
      // Returns null when there are no drives. On equal sizes the first drive found is kept,
      // because the comparison is strict.
      int      smallestSize      = Integer.MAX_VALUE;
      HardDrive smallestHardDrive = null;
      Enumeration e = getPhysicalDeviceCollection(null).elements();
      while (e.hasMoreElements())
      {
         HardDrive pd = (HardDrive) e.nextElement();
         if (pd.getSize() < smallestSize)
         {
            smallestSize      = pd.getSize();
            smallestHardDrive = pd;
         }
      }
      return smallestHardDrive;
   }

    /**
     * Determine the total size of the logical drives
     * @return int - The total size of the logical drives.
     */
    public int getLogicalDrivesTotalSize()
    {
        int totalSize = 0;
        Enumeration e = enumerateLogicalDrives();
        while( e.hasMoreElements() )
        {
            HLogicalDrive hld = (HLogicalDrive)e.nextElement();
            // Counts both parity and data space. For example, drives of 40+10 and 60+10 give 120.
            totalSize += hld.getParitySpace() + hld.getDataSpace();
        }
        return totalSize;
    }

    /**
     * Determine the total data space for all the logical drives
     * @return int - The total size of the data on the logical drives.
     */
    public int getLogicalDrivesDataSize()
    {
        int dataSize = 0;
        Enumeration e = enumerateLogicalDrives();
        while( e.hasMoreElements() )
        {
            HLogicalDrive hld = (HLogicalDrive)e.nextElement();
            dataSize += hld.getDataSpace();
        }
        return dataSize;
    }

    /**
     * Checks if the spanned array contains the logical drive passed.
     * @param hld HLogicalDrive to check if exists in the spanned array.
     * @return If the array contains the HLogicalDrive passed in.
     */
    public boolean contains(HLogicalDrive hld)
    {
        // Uses an ancestor test, so any descendant of the logical drives container counts, not
        // just its direct children.
        return logicalDrives.isAncestorOf(hld);
    }
    
    /**
     * Checks if the spanned array contains the subarray passed.
     * @return If the array contains the subarray passed in.
     */
    public boolean contains(Array array)
    {
        return arrays.isAncestorOf(array);
    }

    /**
     * Searches for a subarray with the given ID.
     * @param ID
     * @return The matching subarray, or null if none.
     */
    public BasicArray contains(int ID)
    {
    	// Returns the first subarray accepted by the ID filter, or null if none is.
    	Vector vArrays = getArrayCollection(new ArrayIDFilter(ID));
        return (vArrays.isEmpty() ? null : (BasicArray)vArrays.firstElement());
    }

    /**
     * Searches for a logical drive on this array which contains the specified
     * logical drive.
     * @param ID
     * @return The matching logical drive, or null if none.
     */
    public HLogicalDrive containsLogicalDrive(int ID)
    {
        Vector drives = getLogicalDriveCollection(new LogicalDriveIDFilter(ID));
        return (drives.isEmpty() ? null : (HLogicalDrive)drives.firstElement());
    }

    /**
     * Retrieves the smallest size of the subarrays.
     * @return Smallest space size of the subarrays.
     */
    public int getSmallestArraySize()
   {
      // Without this check an empty spanned array would report Integer.MAX_VALUE instead of 0.
      if (getArrayCollection(null).isEmpty())
      {
         return 0;
      }
      int smallestSize = Integer.MAX_VALUE;
      Enumeration e = enumerateArrays();
      while (e.hasMoreElements())
      {
          BasicArray array = (BasicArray) e.nextElement();
          if (array.getSize() < smallestSize)
          {
             smallestSize = array.getSize();
          }
       }
      return smallestSize;
   }

    /**
     * Get the available size for the smallest array
     * @return int - The available size for the smallest array
     */
    public int getSmallestArrayAvailableSize()
    {
        // Same empty guard as getSmallestArraySize, so callers multiplying by the array count get
        // 0 rather than an overflowed value.
        if ( getArrayCollection(null).isEmpty() )
        {
            return 0;
        }
        int smallestSize = Integer.MAX_VALUE;
        Enumeration e = enumerateArrays();
        while( e.hasMoreElements() )
        {
            BasicArray array = (BasicArray)e.nextElement();
            if( array.getAvailableFreeSpace() < smallestSize )
            {
                smallestSize = array.getAvailableFreeSpace();
            }
        }
        return smallestSize;
    }
    
    /**
     * Retrieves the smallest ID of the subarrays.
     * @return Smallest subarray ID, or 0 if there are no subarrays.
     */
    public int getSmallestSubArrayID()
    {
    	// Returns 0 when there are no subarrays. Callers cannot tell this apart from a real
    	// subarray ID of 0.
    	if (getArrayCollection(null).isEmpty())
        {
            return 0;
        }
        int smallestID = Integer.MAX_VALUE;
        Enumeration e = enumerateArrays();
        while (e.hasMoreElements())
        {
            BasicArray array = (BasicArray)e.nextElement();
            if (array.getID() < smallestID)
            {
                smallestID = array.getID();
            }
        }
        return smallestID;
    }

    protected int calculateFreeSpace()
    {
    	// dynamic sizing not enabled, use stale value
    	if (!isDynamicSizingEnabled())
    	{
    		return getFreeSpace();
    	}
    	
        // Each subarray contributes only as much as the smallest one. For example, subarrays of
        // 100, 120 and 150 give a size of 100 * 3 = 300. With 120 used by logical drives, free
        // space is 180.
        int totalSize = getSmallestArraySize() * getArrayCount();
        setSize(totalSize);
        setFreeSpace(totalSize - getLogicalDrivesTotalSize());
        return getFreeSpace();
    }

    /**
     * Get the space available for logical drives creation
     * @return int - The space available for logical drives creation
     */
    public int getAvailableFreeSpace()
    {
        int totalSize = 0;
        Enumeration e = getSubLogicalDrives().elements();
        while( e.hasMoreElements() )
        {
            LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();
            totalSize += logicalDrive.getDataSpace() + logicalDrive.getParitySpace();
        }
        // If the subarrays' logical drives take no space, fall back to the smallest available
        // space times the subarray count. For example, 50 * 2 = 100.
        if( totalSize == 0 )
        {
            totalSize = getSmallestArrayAvailableSize() * getArrayCount();
        }
        totalSize -= getLogicalDrivesTotalSize();
        // The result never exceeds the superclass's available size. It can be negative when the
        // logical drives total more than the computed space.
        return ((totalSize > super.getAvailableSize()) ? getAvailableSize() : totalSize);
    }
    
    /**
	 * Method to get the list of physical device IDs of all the component arrays
	 * including only devices that meet the criteria specified by the filter.
	 */
	public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
	{
		Vector drives = new Vector();
		// Physical device IDs are gathered from every subarray in subarray order, with the filter
		// applied by each subarray.
		Enumeration e = arrays.enumerateArrays();
		while (e.hasMoreElements())
		{
			Array array = (Array)e.nextElement();
			Enumeration e2 = array.getPhysicalDeviceIDCollection(filter).elements();
			while (e2.hasMoreElements())
			{
				drives.addElement(e2.nextElement());
			}
		}
		return drives;
	}
	
	/**
	 * Method to get the list of physical devices of all the component arrays
	 * including only devices that meet the criteria specified by the filter.
	 */
	public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
	{
		Vector drives = new Vector();
		Enumeration e = arrays.enumerateArrays();
		while (e.hasMoreElements())
		{
			Array array = (Array)e.nextElement();
			Enumeration e2 = array.getPhysicalDeviceCollection(filter).elements();
			while (e2.hasMoreElements())
			{
				drives.addElement(e2.nextElement());
			}
		}
		return drives;
	}
	
	/**
	 * Method to get the list of logical drives of this spanned array, including
	 * only drives that meet the criteria specified by the filter.
	 */
	public Vector getLogicalDriveCollection(LogicalDriveFilterIntf filter)
	{
		Vector drives = new Vector();
		Enumeration e = logicalDrives.getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements())
		{
			LogicalDrive device = (LogicalDrive)e.nextElement();
			// A null filter accepts every drive.
			if ((filter == null) || (filter.accept(device)))
			{
				drives.addElement(device);
			}
		}
		return drives;
	}
	
	/**
	 * Method to get the list of arrays encompassed by this spanned array, including
	 * only arrays that meet the criteria specified by the filter.
	 */
	public Vector getArrayCollection(ArrayFilterIntf filter)
	{
		Vector varrays = new Vector();
		Enumeration e = arrays.enumerateArrays();
		while (e.hasMoreElements())
		{
			Array array = (Array)e.nextElement();
			if ((filter == null) || (filter.accept(array)))
			{
				varrays.addElement(array);
			}
		}
		return varrays;
	}

    public void updateOverallStatus(boolean recurse)
    {
    	if (recurse)
    	{
    		// Children are updated first so that the logical drives container's status is current
    		// when it is read below.
    		Enumeration e = enumerateChildren();
    		while (e.hasMoreElements())
    		{
    			((RaidObject)e.nextElement()).updateOverallStatus(recurse);
    		}
    	}
    	
		// The status comes from the logical drives container only when it holds drives. Otherwise
		// the empty-array state is used.
		if (logicalDrives.getLogicalDriveCount() > 0)
   		{
    		setOverallStatus(logicalDrives.getOverallStatus());
   		}
    	else
    	{
    		setOverallStatus(getEmptyArrayState());
    	}
    }
    
    public void setParent(Arrays parent, boolean addToParent)
    {
        // When addToParent is true, the parent reference is set before the array is added to the
        // container.
        setParent(parent);
        if (addToParent)
        {
            parent.add(this);
        }
    }

    /**
     * Add an HLogicalDrive object to the Array.
     * @param drive - The HLogicalDrive to be added.
     */
    public void add(HLogicalDrive drive)
    {
        // A null drive is logged with a stack trace and ignored, not thrown.
        if (drive == null)
        {
            logger.error("Cannot add a null HLogicalDrive to a SpannedArray",
                             new Throwable());
            return;
        }
        // Passing true makes setParent also add the drive to the logical drives container.
        drive.setParent(logicalDrives, true);
        calculateFreeSpace();
    }

    /**
     * Add an BasicArray object to the spanned array.
     * @param object Adds the specified array object to the collection of sub array of this spanned array.
     * @exception IllegalArgumentException Raised when sub array being added is not a sub array.
     */
    public void add(BasicArray object)
       throws IllegalArgumentException
    {
        if (object == null)
        {
            logger.error("Cannot add a null BasicArray to a SpannedArray",
                             new Throwable());
            return;
        }
        else if (!object.isInSpannedArray())
       {
           throw new IllegalArgumentException("Object of type " +
                                              object.getClass().getName() +
                                              " may not be added to " +
                                              this.getClass().getName() +
                                              " unless it is a sub-array.");
       }
       arrays.add(object);
       calculateFreeSpace();
    }


    public int compareTo(Object object)
      throws ClassCastException
    {
        if (object instanceof SpannedArray)
        {
            // A named spanned array compares by name. An unnamed one compares by ID difference,
            // for example IDs 3 and 1 give 2.
            if (this.getArrayName() != null && this.getArrayName().length() > 0)
            {
                return getArrayName().compareTo(((Array)object).getArrayName());
            }
            else
            {
            	return (this.getID() - ((SpannedArray)object).getID());
            }
        }
        else if (object instanceof BasicArray)
        {
            // This sorts before any other BasicArray that is not a SpannedArray.
            return -1;
        }
        else
        {
            throw new ClassCastException("Object of type " +
                                         object.getClass().getName() +
                                         " may not be compared to " +
                                         this.getClass().getName());
        }
    }

    /**
     * Gets the list of possible user actions based on RaidObject state and type.
     * @return The list of possible user actions.
     */
    public Vector getActions()
    {
        // The action list is built on the first call and stored with setActions. Later calls
        // return the stored list.
        if (super.getActions() == null)
        {
            Vector actions = new Vector();
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new SyncArrayAction(this));
            actions.addElement(new ChangeNameAction(this));
            actions.addElement(new DeleteSpannedArrayAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new IdentifyDriveAction(
               getAdapter(), 13, getID()));
            actions.addElement(new PropertiesAction(this));
            setActions(actions);
            return actions;
        }
        else
        {
            return super.getActions();
        }
    }

    public void setAssociation(RaidObject object)
    {
        super.setAssociation(object);
        // If the associated hard drive belongs to one of this spanned array's subarrays, the
        // highlight type is changed and the search stops at the first match.
        if ((getHighlightedType() == 1) &&
            (object instanceof HardDrive))
        {
            HardDrive hardDrive = (HardDrive)object;
            Array array = hardDrive.getArray();
            if (array != null)
            {
                Enumeration e = enumerateArrays();
                while (e.hasMoreElements())
                {
                    if (array.equals(e.nextElement()))
                    {
                        setHighlightedType(false, 2);
                        return;
                    }
                }
            }
        }
    }

    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        RaidObjectPropertySet set =
                new RaidObjectPropertySet(getDisplayName(),
                                          getLargeDisplayIconFilename());
        RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(
            JCRMUtil.getNLSString("device"));
        set.addGroup(deviceGroup);

        Vector vLogicalDrives = getLogicalDriveCollection(null);

        deviceGroup.addElement(new Object[] {new ToolTipString("infoArrayIdentifier"), getDisplayID()});
        deviceGroup.addElement(new Object[] {new ToolTipString("infoSpannedArraySize"), getSizeObject().getDisplayStringWithUnit()});
        // Free space rows are added only when there is at least one logical drive. The first
        // drive's RAID level decides whether free space shows as zero, with the stored free space
        // shown as spare space instead.
        if( vLogicalDrives.size() > 0 )
        {
            LogicalDrive drive = (LogicalDrive)vLogicalDrives.firstElement();
            if( (drive.getRaidLevel() == 94) ||
                    (drive.getRaidLevel() == 151) )
            {
                deviceGroup.addElement(new Object[] {new ToolTipString("infoArrayFreeSpace"), new RaidObjectSize(0).getDisplayStringWithUnit()});
                deviceGroup.addElement(new Object[] {new ToolTipString("infoArraySpareSpace"), getFreeSpaceSizeObject().getDisplayStringWithUnit()});
            }
            else
            {
                deviceGroup.addElement(new Object[] {new ToolTipString("infoArrayFreeSpace"), getFreeSpaceSizeObject().getDisplayStringWithUnit()});
            }
        }
        deviceGroup.addElement(new Object[] {new ToolTipString("infoArrayNumLogDrive"), String.valueOf(vLogicalDrives.size())});
        deviceGroup.addElement(new Object[] {new ToolTipString("infoArrayNumPhysDrive"), String.valueOf(getPhysicalDeviceCollection(null).size())});
        if (getArrayName().length() > 0)
        {
            deviceGroup.addElement(new Object[] {new ToolTipString("infoNameOfArray"), getArrayName()});
        }
        if (getPreferredOwner().length() > 0)
       {
           deviceGroup.addElement(new Object[] {new ToolTipString("infoArrayPreferredOwner"), getPreferredOwner()});
       }
        // The interface status defaults to 1 and becomes 2 only for interface type 6.
        int interfaceStatus = 1;
        if (getInterfaceType() == 6)
        {
            interfaceStatus = 2;
        }
        deviceGroup.addElement(new Object[] {new ToolTipString("infoPhysDriveInterface"), new StatusString(Channel.getDisplayType(getInterfaceType()), interfaceStatus)});
        return set;
    }

    /**
     * Retrieves the display name of the spanned array.
     * @return Proper display name of the spanned array.
     */
    public String getDisplayName()
    {
        Object[] args = {getDisplayID(), getSizeObject().getDisplayStringWithUnit()};
        return JCRMUtil.makeNLSString("treeSpannedArray", args);
    }

    /**
     * Shortened display name for the spanned array.
     * Used when a window contains a spanned array.
     * @return Shorthened name of the spanned array.
     */
    public String getShortDisplayName()
    {
        Object[] args = {getDisplayID()};
        return JCRMUtil.makeNLSString("treeSpannedArrayShort", args);
    }

    public String getWindowDisplayName()
    {
        Object[] args = {getDisplayID(), getAdapter().getDisplayID()};
        return JCRMUtil.getNLSString("titleGUI") + " " + JCRMUtil.makeNLSString("titleSpanArrayInformation", args);
    }

    /**
     * Retrieves the appropriate icon based on the array state.
     * @return Icon which corresponds to the array's state.
     */
    public String getDisplayIconFilename()
    {
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1 )
       {
           if (getLogicalDriveCount() == 0)
          {
              return "config/m_array_empty.gif";
          }
          else if (getFreeSpace() >= 100)
          {
              return "config/m_array_free.gif";
          }
          else
          {
              return "config/m_array_nofree.gif";
          }
       }
       else
       {
           switch (getOverallStatus())
           {
               case 2:
                   return "s_span2.gif";
               case 3:
                   return "s_span3.gif";
               default:
                   return "s_span1.gif";
           }
       }
    }

    public String getLargeDisplayIconFilename()
   {
       return "config/l_array.gif";
   }

    protected void getXMLElements(HashMap map)
    {
        super.getXMLElements(map);
    }
   
    protected String getXMLQName()
    {
        return "ac:spannedArray";
    }
   
    protected String getXMLQType()
    {
        return "o:SpannedArray";
    }
   
   /**
	* Get the label for internal display.
	*/
	public String getDisplayID()
	{
		// The display ID is one-based: ID 0 is shown as "1".
		return String.valueOf(getID() + 1);
	}

	public NLSString getEventID()
	{
		Object[] args = {getAdapter().getDisplayID(), getDisplayID()};
		return new NLSString("eventArgControllerHArray", args);
	}
	
	/**
	 * Convert display id (what used to be called an id) to id (what used to be called an index).
	 */
	public static int displayIDToArrayID(String displayID)
	{
		// This is the inverse of getDisplayID: "3" gives 2. Integer.parseInt throws
		// NumberFormatException on non-numeric text.
		return Integer.parseInt(displayID) - 1;
	}
	
	public RaidObject emptyClone()
	{
		// The constructor always builds and attaches both containers. They are removed here so the
		// clone carries only the adapter and ID.
		SpannedArray array = new SpannedArray(getAdapter(), getID());
		array.remove(array.logicalDrives);
		array.remove(array.arrays);
		return array;
	}

	static Class loadClass(String className)
  	{
	  try
	    {
	      return Class.forName(className);
	    }
	  catch (ClassNotFoundException e)
	    {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
  	}

}
