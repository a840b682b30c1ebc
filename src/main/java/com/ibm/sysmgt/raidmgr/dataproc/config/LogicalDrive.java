package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.jni.TAddr;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceFilterIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This abstract class represents a logical drive on the system.  It should
 * contain/group at least one Chunk.
 */
public abstract class LogicalDrive extends RaidObject
                                   implements Constants, PhysicalDeviceCollectionIntf
{
	static final long    serialVersionUID              = -2388544921957062426L;
	// Because the notion of different types of LogicalDrives exist, the appropriate objects
	// should have a string defined here that represents their type to CIM.
	public final static String CIM_CREATION_CLASS_NAME      = "IBMPSG_RAIDLogicalDrive";
	public final static String CIM_SNMP_CREATION_CLASS_NAME = "IBMPSG_SNMPLogicalDevice";

	// Types of logical drives
	public final static int    BASIC                        = 1;
	public final static int    HIERARCHICAL                 = 2;

	/**
	 * Flag for a RAID 5EE drive that is okay.  This RAID 5EE state is expanded. 
	 */
	public static final int    R5EE_OKAY                    = 0;
	/**
	 * Flag for a RAID 5EE drive that is compacted. 
	 */
	public static final int    R5EE_COMPACTED               = 1;
	/**
	 * Flag for a RAID 5EE drive that is compacting.  The process is in progress. 
	 */
	public static final int    R5EE_COMPACTING              = 2;
	/**
	 * Flag for a RAID 5EE drive that is expanding.  The process is in progress. 
	 */
	public static final int    R5EE_EXPANDING               = 3;
	
	/**
	 * Flag for an uninitialized logical drive.
	 */
	public static final int    UNINITIALIZED                = 5;
	/**
	 * Flag for an initializing logical drive.
	 */
	public static final int    INITIALIZING                 = 6;

	/**
	 * Flag for an impacted logical drive. 
	 */
	public static final int    IMPACTED                     = 7;
	
	/**
	 * Flag for a quick init.
	 */
	public static final int    QUICK_INIT                   = 8;
	
   /**
    * Flag for a rescan.
    */
    public static final int    RESCAN                       = 9;
	
   /**
    * No partition
    */
	public static final int    LD_HAS_PARTITION_FALSE                 = 0;
	   /**
	    * Has a partition
	    */
	public static final int    LD_HAS_PARTITION_TRUE                  = 1;
	   /**
	    * Partition state unknown
	    */
	public static final int    LD_HAS_PARTITION_UNKNOWN               = 2;
	   /**
	    * Partition detection not supported
	    */
	public static final int    LD_HAS_PARTITION_NOT_SUPPORTED         = 3;
	
	
	// constructor members
	private Adapter              adapter;
	private Array                array;
	private int                  logicalDriveID;
	private int                  state;
	private int                  raidLevel;
	private int                  dataSpace;
	private int                  paritySpace;
	private int                  additionalSpace;
	private String               dateCreated;
	private boolean              blockedAccess;
	private int                  writeCacheMode;
	private boolean              temporaryWriteThrough;
	private int                  mergeGroup;
	private boolean              shared;
	private boolean              existing;
	private boolean              lastDriveInArray;
	private BitSet               stateFlags;
	private Progress             progress;
	private long                 unitNumber;
	private boolean              displayUnitNumber;
	private boolean              smallIcon;
	private String               logicalDriveName;
	private boolean              hasOSPartition;
	private int                  stripeSize;
	private int                  readCacheMode;
	private int                  osPartitionState;
	
	// Object size members
	protected transient RaidObjectSize        dataSpaceObj;
	protected transient RaidObjectSize        paritySpaceObj;
	protected transient RaidObjectSize        additionalSpaceObj;
	
	private transient Integer interfaceType;


	/**
	 * Constructor for a LogicalDrive object.
	 * @param adapter The Adapter that this is attached to.
	 * @param array the Array that this is attached to.
	 * @param logicalDriveID The id of this LogicalDrive.
	 * @param state The state of the LogicalDrive.
	 * @param raidLevel The RAID Level for the LogicalDrive.
	 * @param dataSpace The data space available on the LogicalDrive.
	 * @param paritySpace The parity space on the LogicalDrive.
	 * @param dateCreated The date the LogicalDrive was created.
	 * @param blockedAccess Whether or not the LogicalDrive is blocked.
	 * @param writeCacheMode The write cache mode.
	 * @param mergeGroup The merge group for the LogicalDrive.
	 * @param shared If the LogicalDrive is shared.
	 * @param existing If the LogicalDrive already existed on the Adapter when the gui was started.
	 * @param temporaryWriteThrough If the LogicalDrive is temporarily write through.
	 * @param lastDriveInArray If the LogicalDrive is the last one in an array.
	 * @param stateFlags A list of all the state flags for the LogicalDrive.
	 */
	public LogicalDrive(Adapter adapterIN, Array arrayIN,
		int logicalDriveIDIN,
		int stateIN, int raidLevelIN, int dataSpaceIN, int paritySpaceIN, String dateCreatedIN,
		boolean blockedAccessIN, int writeCacheModeIN, int mergeGroupIN, boolean sharedIN, boolean existingIN,
		boolean temporaryWriteThroughIN, boolean lastDriveInArrayIN, BitSet stateFlagsIN)
	{
		adapter              = adapterIN;
		array           = arrayIN;
		logicalDriveID       = logicalDriveIDIN;
		state                = stateIN;
		raidLevel            = raidLevelIN;
		dataSpace            = dataSpaceIN;
		paritySpace          = paritySpaceIN;
		dateCreated          = dateCreatedIN;
		blockedAccess        = blockedAccessIN;
		writeCacheMode       = writeCacheModeIN;
		mergeGroup           = mergeGroupIN;
		shared               = sharedIN;
		existing             = existingIN;
		temporaryWriteThrough= temporaryWriteThroughIN;
		lastDriveInArray     = lastDriveInArrayIN;
		stateFlags           = stateFlagsIN;
		// -1 marks "no LUN assigned"; compareTo, getDisplayName and the property set all test for
		// -1 before using the LUN.
		unitNumber = -1;
		logicalDriveName = null;
		// Default read cache mode when none is supplied; subclasses may change it with
		// setReadCacheMode.
		readCacheMode = 3;
	}
	
	/**
	 * Method for reading the Object.  Overloaded readObject method does some extra work that is necessary.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
	    // Preset to -1 so that a stream written before osPartitionState existed leaves it at -1
	    // after defaultReadObject; the check below then derives it from the older hasOSPartition
	    // boolean.
	    osPartitionState = -1;
	    in.defaultReadObject();
	    // Streams without stateFlags would leave it null; isStateFlagSet and getStateFlags expect
	    // a BitSet.
	    if (stateFlags == null)
	    {
	        stateFlags = new BitSet();
	    }
	    // Still -1 means the field was absent from the stream, so map the legacy boolean onto the
	    // tri-state: true becomes LD_HAS_PARTITION_TRUE, false becomes LD_HAS_PARTITION_FALSE.
	    if (osPartitionState == -1)
	    {
	        osPartitionState = hasOSPartition ? LD_HAS_PARTITION_TRUE : LD_HAS_PARTITION_FALSE;
	    }	    
	}

	/**
	 * Method for returning the type
	 * @return The type of LogicalDrive, this is defined in this class.
	 */
	public abstract int getType();

	/**
	 * Method for returning the ID
	 * @return The ID of the LogicalDrive
	 */
	public final int getID()
	{
		return logicalDriveID;
	}

	/**
	 * Method for setting the logical drive ID
	 * @param logicalDriveID new LogicalDrive ID
	 */
	protected void setID(int logicalDriveID)
	{
		this.logicalDriveID = logicalDriveID;
	}

	/**
	 * Method for returning the RAID level
	 * @return the RAID level
	 */
	public final int getRaidLevel()
	{
		return raidLevel;
	}

	/**
	 * Method for setting the RAID level
	 * @param newRaidLevel raid level for this LogicalDrive
	 */
	protected void setRaidLevel(int newRaidLevel)
	{
		raidLevel = newRaidLevel;
	}

	/**
	 * Method for returning the Adapter that this is attached to
	 * @return the Adapter
	 */
	public final Adapter getAdapter()
	{
		return adapter;
	}

	/**
	 * Method for returning the Array that this is attached to
	 * @return the Array
	 */
	public final Array getArray()
	{
		return array;
	}

	/**
	 * Method for setting the array
	 * @param arrayIN the array that this LogicalDrive is attached to
	 */
	protected void setArray(Array arrayIN)
	{
		array = arrayIN;
	}

	/**
	 * Method for returning the adapter ID.
	 * @return the adapters ID
	 */
	public final int getAdapterID()
	{
		return adapter.getID();
	}

	/**
	 * Method for returning the array ID.
	 * @return the array ID
	 */
	public final int getArrayID()
	{
		// Integer.MAX_VALUE is returned as the "no array" marker instead of throwing on a null
		// array.
		return array == null ? Integer.MAX_VALUE : array.getID();
	}

	/**
	 * Method for getting the state
	 * @return the state
	 */
	public final int getState()
	{
		return state;
	}

	/**
	 * Method for setting the state
	 * @param newState state of the LogicalDrive
	 */
	protected void setState(int newState)
	{
		state = newState;
	}

   /**
    * Returns the data space, in megabytes. (1048576 bytes)
    */
	public int getDataSpace()
	{
		return dataSpace;
	}
	
	/**
	 * Sets the data size.
	 */
	public void setDataSpace(int newDataSpace)
	{
		dataSpace = newDataSpace;
	}
	
	/**
	 * Returns the data space object
	 */
	public RaidObjectSize getDataSpaceSizeObject()
	{
		if (dataSpaceObj == null)
		{
			dataSpaceObj = new RaidObjectSize(getDataSpace());
		}
		else
		{
			dataSpaceObj.setMegaBytes(getDataSpace());
		}
		return dataSpaceObj;	
	}

	/**
	 * Receives the parity space.
	 * @return The parity space.
	 */
	public final int getParitySpace()
	{
		return paritySpace;
	}

   /**
	* Sets the parity space of the LogicalDrive.
	* @param newParitySpace The new parity space.
	*/
	public void setParitySpace(int newParitySpace)
	{
		paritySpace = newParitySpace;
	}
	
	/**
	 * Returns the parity space object
	 */
	public RaidObjectSize getParitySpaceSizeObject()
	{
		if (paritySpaceObj == null)
		{
			paritySpaceObj = new RaidObjectSize(getParitySpace());
		}
		else
		{
			paritySpaceObj.setMegaBytes(getParitySpace());
		}
		return paritySpaceObj;	
	}
	
	/**
	 * Get the additional space (In MB) of a LD (could be any state)
	 */
	public int getAdditionalSpace()
	{
	    return additionalSpace;
	}
	
	/**
	 * Returns the additional space object
	 */
	public RaidObjectSize getAdditionalSpaceSizeObject()
	{
		if (additionalSpaceObj == null)
		{
			additionalSpaceObj = new RaidObjectSize(getAdditionalSpace());
		}
		else
		{
			additionalSpaceObj.setMegaBytes(getAdditionalSpace());
		}
		return additionalSpaceObj;	
	}
	
	public void setAdditionalSpace(int newAdditionalSpace)
	{
	    additionalSpace = newAdditionalSpace;
	}

	/**
	 * Returns the date created.
	 * @return date created.
	 */
	public final String getDateCreated()
	{
		// Empty or null raw date gives "". Otherwise the raw form is expected as month/day/year
		// with slash separators. A malformed value throws NumberFormatException or
		// NoSuchElementException before the try block below.
		if ( dateCreated == null  ||  dateCreated.equals("") ) return("");
		
		StringTokenizer tokenizer = new StringTokenizer(dateCreated, "/");
		int month = Integer.parseInt(tokenizer.nextToken());
		int day = Integer.parseInt(tokenizer.nextToken());
		int year = Integer.parseInt(tokenizer.nextToken());
		// Two-digit years pivot at 90: 89 becomes 2089... no: 05 becomes 2005 and 95 becomes 1995.
		// Four-digit years pass through unchanged.
		if (year < 90)
		{
			year += 2000;
		}
		else if (year < 100)
		{
			year += 1900;
		}

		// GregorianCalendar months are zero-based, hence month-1 (e.g. "3/14/05" gives March 14,
		// 2005).
		GregorianCalendar cal = new GregorianCalendar(year, month-1, day);
		try
		{
			SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getDateFormatString());
			return df.format(cal.getTime());
		}
		catch (Exception ex)
		{
			return dateCreated;
		}
	}

	/**
	 * Returns the raw date created.
	 * @return raw date created.
	 */
	public final String getRawDateCreated()
	{
		return ( dateCreated == null  ?  "" : dateCreated );
	}
	
	/**
	 * Determines if this logical drive is blocked.
	 * @return true if blocked.
	 */
	public final boolean isBlocked()
	{
		return blockedAccess;
	}

	/**
	 * set blocked state
	 * @param b true=blocked.
	 */
	protected void setBlocked(boolean b)
	{
		blockedAccess = b;
	}
	
	/**
	 * Returns the CURRENT write cache mode.
	 * @return Policy for handling write cache
	 */
	public final int getWriteCacheMode()
	{
		return writeCacheMode;
	}

	/**
	 * Sets the CURRENT write cache mode.
	 * @param mode Policy for handling write cache
	 */
	protected void setWriteCacheMode(int mode)
	{
		writeCacheMode = mode;
	}
	
	/**
	 * Returns the CURRENT read cache mode.
	 * @return Policy for handling read cache
	 */
	public final int getReadCacheMode()
	{
		return readCacheMode;
	}

	/**
	 * Sets the CURRENT read cache mode.
	 * @param mode Policy for handling read cache
	 */
	public void setReadCacheMode(int mode)
	{
		readCacheMode = mode;
	}

	/**
	 * Returns the merge group ID.
	 * @return ID.
	 */
	public final int getMergeGroup()
	{
		return mergeGroup;
	}

	/**
	 * Sets the merge group ID.
	 */
	protected void setMergeGroup(int ID)
	{
		mergeGroup = ID;
	}

	/**
	 * Returns if this object is shared by multiple hosts or not
	 * @return true if shared.
	 */
	public final boolean isShared()
	{
		return shared;
	}

	/**
	 * Sets if this object is shared by multiple hosts or not
	 */
	protected void setShared(boolean b)
	{
		shared = b;
	}

	/**
	 * Determines if this logical drive existed when the gui was started.
	 * @return true if exists.
	 */
	public final boolean exists()
	{
		return existing;
	}

	/** Determines if this logical drive is temporarily write through
	 * @return true if temp write through.
	 */
	public final boolean isTemporaryWriteThrough()
	{
		return temporaryWriteThrough;
	}

	/** set the temp write through state
	 * @param b if write through.
	 */
	protected void setTemporaryWriteThrough(boolean b)
	{
		temporaryWriteThrough = b;
	}

	/**
	 * set the progress of LogicalDrive
	 * @param progressIN Progress object
	 */
	public void setProgress(Progress progressIN)
	{
		progress = progressIN;
	}

	/**
	 * Returns the Progress object associated with this LogicalDrive.
	 * @return The Progress object for this LogicalDrive
	 */
	 public Progress getProgress()
	 {
		 if(progress == null)
		 {
			 return new Progress();
		 }
		 return progress;
	 }
	 
	 /**
	  * determines if there is a progres bar active or not
	  * @return true if active
	  */
	 public boolean hasProgress()
	 {
		return getProgress().getActive();
	 }

	/**
	 * Returns whether or not this is the last drive in an array.  Always true
	 * when the LogicalDrive has no array.
	 * @return The last drive being true/false.
	 */
	public final boolean isLastDriveInArray()
	{
		// A drive outside any array counts as the last drive, whatever the stored flag says.
		return array != null ? lastDriveInArray : true;
	}

	/**
	 * Method for setting the last drive in the array
	 * @param b whether or not the LogicalDrive is the last one in an array
	 */
	protected void setLastDriveInArray(boolean b)
	{
		lastDriveInArray = b;
	}

	/**
	 * Method to retrieve whether of not the specified stat is set in the logical drive.
	 * @param flagIndex index of flag to check
	 * @return flag set
	 */
	public final boolean isStateFlagSet(int flagIndex)
	{
		// Lazily creates an empty set so lookups on a null BitSet report false instead of failing.
		if (stateFlags == null)
		{
			stateFlags = new BitSet();
		}
		try
		{
			return stateFlags.get(flagIndex);
		}
		catch(IndexOutOfBoundsException e)
		{
			return false;
		}
	}

	/**
	 * Method to set the state flags for this logical drive.
	 * @param iSet a bitset filled with all of the state flags for this logical drive.
	 */
	protected void setStateFlags(BitSet iSet)
	{
		stateFlags = iSet;
	}
	
	public BitSet getStateFlags()
	{
	    return stateFlags;
	}

	/**
	 * Returns the sub states of an LD
	 */
	public String getSubStateString()
	{
		// Precedence is UNINITIALIZED, then INITIALIZING, then IMPACTED, then QUICK_INIT; only the
		// first flag set is shown. getXMLElements uses the same order.
		if (isStateFlagSet(LogicalDrive.UNINITIALIZED))
		{
			return JCRMUtil.nls("LD_SUB_UNINITIALIZED");
		}
		else if (isStateFlagSet(LogicalDrive.INITIALIZING))
		{
			return JCRMUtil.nls("LD_SUB_INITIALIZING");
		}
		else if (isStateFlagSet(LogicalDrive.IMPACTED))
		{
			return JCRMUtil.nls("LD_SUB_IMPACTED");
		}
		else if (isStateFlagSet(LogicalDrive.QUICK_INIT))
		{
			return JCRMUtil.nls("LD_SUB_QUICK_INIT");
		}
		return "";
	}

	/**
	 * Determines if an LD has OS partition
	 * @return true if the LD has OS partition
	 */
	public boolean hasOSPartition()
	{
		return (osPartitionState == LD_HAS_PARTITION_TRUE);
	}

	/**
	 * Determines if we know if an LD has OS partition or not
	 * @return true if known
	 */
	public boolean isOSPartitionKnown()
	{
		// offline
		if (getState() == 2)
		{
			return false;
		}
		// Only FALSE and TRUE count as known; UNKNOWN, NOT_SUPPORTED and the -1 marker do not.
		switch (osPartitionState)
		{
		case LD_HAS_PARTITION_FALSE:
		case LD_HAS_PARTITION_TRUE:
			return true;
		default:
			return false;
		}		
	}

	public void setOSPartition(boolean b)
	{		
		osPartitionState = b ? LD_HAS_PARTITION_TRUE : LD_HAS_PARTITION_FALSE;
	}

	/**
	 * Sets the partition value for this logical disk
	 */
	public void setOSPartition(int i)
	{
		osPartitionState = i;
	}

	/**
	 * Returns the stripe size of the LD
	 * @return stripe size
	 */
	public int getStripeSize()
	{
		// Priority: the drive's own stripe size if the adapter supports feature 76, else the
		// array's if feature 33 is supported and there is an array, else the adapter default.
		if (getAdapter().supports(76))
		{
			return stripeSize;
		}
		else if (getAdapter().supports(33) && array != null)
		{
			return array.getStripeSize();
		}
		return getAdapter().getDefaultStripeUnitSize();
	}
	
	public void setStripeSize(int size)
	{
	    stripeSize = size;
	}
	
	/**
	 * returns the diskset ID
	 * @return ID
	 */
	public int getDiskSetID()
	{
		return Integer.MAX_VALUE;
	}
	
	public void setDiskSetID(int ID)
	{
		;
	}
	
	/**
	 * returns the number of LD found in this object
	 */
	public int getSubLogicalDriveCount()
	{
		// Non-hierarchical levels always count as one. Hierarchical ones count the distinct chunk
		// group numbers, so duplicate groups collapse. With no chunks the count is 0.
		if (!RaidLevel.isHierarchical(raidLevel))
		{
			return 1;
		}
		Set groups = new HashSet();
		Enumeration e = enumerateChunks();
		while(e.hasMoreElements())
		{
			Chunk chunk = (Chunk)e.nextElement();
			groups.add(new Integer(chunk.getGroup()));
		}
		return groups.size();
	}
	
	public Vector getHotSpares()
	{
		Vector hotSpares = new Vector();
		Vector members = getPhysicalDeviceCollection(null);
		// If there is no parity there are no hot spares
		if (getParitySpace() == 0)
		{
			return hotSpares;
		}
		Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		while(e.hasMoreElements())
		{
			HardDrive hardDrive = (HardDrive)e.nextElement();
			// With an array, global spares qualify by whole-drive size against the array's
			// smallest drive. Without one, they qualify by comparing spare holes against this
			// drive's smallest chunk.
			if (array != null)
			{
				if (hardDrive.isGlobalSpare() &&
					hardDrive.getSize() >= array.getSmallestDrive().getSize() &&
					hardDrive.validHSPInterfaceType(getInterfaceType()))
				{
					hotSpares.addElement(hardDrive);
				}
				else if (hardDrive.isAssignedSpare() &&
						 hardDrive.isSpareForObject(getArray()) &&
						 hardDrive.validHSPInterfaceType(getInterfaceType()))
				{
					hotSpares.addElement(hardDrive);
				}
			}
			else
			{
				// Find global spares.
				if (hardDrive.isGlobalSpare() &&
					hardDrive.validHSPInterfaceType(getInterfaceType()))
				{
					Chunk smallestDataChunk = getSmallestChunk();
					Chunk largestSpareHole = hardDrive.getLargestSpare();
					// No chunks or no spare hole means the size comparison cannot be made, so that
					// global spare is skipped.
					if (smallestDataChunk != null && largestSpareHole != null)
					{
						if ( largestSpareHole.compareTo( smallestDataChunk ) >= 0 &&
							 !members.contains( hardDrive ) )
						{
							hotSpares.addElement(hardDrive);
						}
					}
				}
				// Find assigned spares.
				else if (hardDrive.isAssignedSpare() &&
						 hardDrive.isSpareForObject(this) &&
						 !members.contains(hardDrive) &&
						 hardDrive.validHSPInterfaceType(getInterfaceType()))
				{
					hotSpares.addElement(hardDrive);
				}
			}
		}
		return hotSpares;
	}

	/**
	 * returns enumeration of hotspares
	 */
	public Enumeration enumerateHotSpares()
	{
		return getHotSpares().elements();
	}

	/**
	 * returns the enumeration of hot spare chunks
	 */
	public Enumeration enumerateHotSpareChunks()
	{
		Vector hotSpareChunks = new Vector();
		Enumeration e = enumerateHotSpares();
		while(e.hasMoreElements())
		{
			HardDrive spare = (HardDrive)e.nextElement();
			// With an array, each spare contributes one chunk, its largest spare area. Without
			// one, it contributes every spare chunk at least as large as the smallest data chunk.
			if (array != null)
			{
				hotSpareChunks.addElement(spare.getLargestSpare());
			}
			else
			{
				Chunk smallestDataChunk = getSmallestChunk();
				Enumeration e2 = spare.enumerateSpares();
				while(e2.hasMoreElements())
				{
					Chunk spareChunk = (Chunk)e2.nextElement();
					if (spareChunk.compareTo(smallestDataChunk) >= 0)
					{
						hotSpareChunks.add(spareChunk);
					}
				}
			}
		}
		return hotSpareChunks.elements();
	}

	/**
	 * returns if protected
	 */
	public boolean isHotSpareProtected()
	{
		// an expanded RAID 5EE in optimal state carries its own spare
		if (raidLevel == 52 &&
			state == 3 &&
			isStateFlagSet(R5EE_OKAY))
		{
			return true;
		}
		return enumerateHotSpares().hasMoreElements();
	}

	/**
	 * return spare count
	 */
	public int getAssignedSpareCount()
	{
		Vector hardDrives = new Vector();
		Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();
		while(e.hasMoreElements())
		{
			HardDrive hardDrive = (HardDrive)e.nextElement();
			// A drive assigned to both this drive and its array is counted once, because of the
			// else-if.
			if (hardDrive.isSpareForObject(this))
			{
				hardDrives.addElement(hardDrive);
			}
			else if (hardDrive.isSpareForObject(getArray()))
			{
				hardDrives.addElement(hardDrive);
			}
		}
		return hardDrives.size();
	}
	
	/**
	 * return the flag indicating if parity space used
	 */
	public boolean hasFaultTolerance()
	{
		return getParitySpace() != 0;
	}

	/**
	 * Sets the parent object for this LogicalDrive
	 * @param parent represents the parent for this LogicalDrive
	 */
	public void setParent(LogicalDrives parent, boolean addToParent)
	{
		setParent(parent);
		if (addToParent)
		{
			// Only add when asked; callers that already placed this drive in parent pass false to
			// avoid a duplicate entry.
			parent.add(this);
		}
	}

	/**
	 * Looks for a specific object and it's children (if any).
	 * @param object the object to look for starting at an object and finishing at the bottom of it's tree.
	 * @param matches a Vector containing all RaidObjects that matched.
	 */
	public void getChild(RaidObject object, Vector matches)
	{
		Vector v = this.getChunks();
		if (v != null)
		{
			Enumeration e = v.elements();
			while(e.hasMoreElements())
			{
				RaidObject child = (RaidObject)e.nextElement();
				if (child.equals(object))
				{
					matches.addElement(child);
				}
			}
		}
		super.getChild(object, matches);
	}

	/**
	 * Returns an enumeration of the Chunks in this LogicalDrive
	 * @return an enumeration of chunks contained by this LogicalDrive
	 */
	public Enumeration enumerateChunks()
	{
		Vector v = getChunks();
		if (v == null)
		{
			return new Vector().elements();
		}
		return v.elements();
	}

	/**
	 * Returns the number of Chunks contained by this LogicalDrive.
	 * @return number of chunks in this
	 */
	public int getChunkCount()
	{
		return getChunks() != null ? getChunks().size() : 0;
	}
	
	/**
	  * Returns the smallest drive in the LogicalDrive.
	  * @return HardDrive
	  */
	public HardDrive getSmallestDrive()
	{
		long size = Long.MAX_VALUE;
		HardDrive smallestDrive = null;
		Enumeration e = enumerateChunks();
		while(e.hasMoreElements())
		{
			Chunk chunk = (Chunk)e.nextElement();
			HardDrive drive = chunk.getTarget();
			if (drive != null && drive.getLongSectorCount() > 0)
			{
				if (drive.getLongSectorCount() < size)
				{
					size = drive.getLongSectorCount();
					smallestDrive = drive;
				}
			}
		}
		return smallestDrive;
	}

	/**
	  * Returns the smallest chunk in the LogicalDrive.
	  * @return Chunk
	  */
	public Chunk getSmallestChunk()
	{
		long size = Long.MAX_VALUE;
		Chunk smallestChunk = null;
		Enumeration e = enumerateChunks();
		while(e.hasMoreElements())
		{
			Chunk chunk = (Chunk)e.nextElement();
			if (chunk.getLongSectorCount() < size)
			{
				size = chunk.getLongSectorCount();
				smallestChunk = chunk;
			}
		}
		return smallestChunk;
	}

	/**
	 * Adds the specified Chunk to the LogicalDrive
	 * @param object Chunk to add to the LogicalDrive
	 */
	public void add(Chunk object)
	{
		addChunk(object);
	}

	/**
	 * Returns the specified Chunk in the LogicalDrive
	 * @param index The index of the Chunk to retrieve.
	 * @return Chunk
	 */
	public Chunk getChunk(int index)
	{
		// Negative indexes are not guarded and will throw from elementAt. Indexes past the end
		// return null.
		if (getChunks().size() > index)
		{
			return (Chunk)getChunks().elementAt(index);
		}
		return null;
	}

	/**
	 * Adds the specified Chunk to the LogicalDrive
	 * @param chunk The chunk to add to the LogicalDrive
	 */
	 public boolean addChunk(Chunk chunk)
	 {
		 if (chunk == null)
		 {
			 return false;
		 }
		 // Appends then sets the chunk's parent, so the chunk always points back at this drive.
		 // removeChunk does not clear the parent.
		 getChunks().addElement(chunk);
		 chunk.setParent(this);
		 return true;
	 }

	/**
	 * Returns the Chunks in this LogicalDrive
	 * @return chunks
	 */
	abstract Vector getChunks();

	public boolean removeChunk(Chunk chunk)
	{
		return getChunks().remove(chunk);
	}

	/**
	 * Inserts a Chunk at a specific index in the LogicalDrive.
	 * @param chunk The chunk to insert.
	 * @param index Where the chunk needs to be inserted.
	 */
	public void insertChunkAt(Chunk chunk, int index)
	{
		Vector v = getChunks();
		try
		{
			// An index past the end appends instead of failing.
			v.insertElementAt(chunk, index);
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			v.addElement(chunk);
		}
	}

	/**
	 * Method for indicating if chunks managed by this should be highlighted or have their type set.
	 * @param recurse A flag indiciating if the children should also be highlighted.
	 * @param type The highlight type.
	 */
	public void setHighlightedType(boolean recurse, int type)
	{
		if (recurse)
		{
			Vector v = getChunks();
			if (v != null)
			{
				Enumeration e = v.elements();
				while(e.hasMoreElements())
				{
					((RaidObject)(e.nextElement())).setHighlightedType(recurse, type);
				}
			}
		}
		super.setHighlightedType(recurse, type);
	}

	/**
	 * Method for indicating if chunks managed by this should be selected or have their type set.
	 * @param recurse A flag indiciating if the children should also be highlighted.
	 * @param type The selection type.
	 */
	public void setSelectedType(boolean recurse, int type)
	{
		if (recurse)
		{
			Vector v = getChunks();
			if (v != null)
			{
				Enumeration e = v.elements();
				while(e.hasMoreElements())
				{
					((RaidObject)(e.nextElement())).setSelectedType(recurse, type);
				}
			}
		}
		super.setSelectedType(recurse, type);
	}
	
	/**
	 * Recursively gets the first selected object.
	 * @return First selected child, null if none.
	 */
	public RaidObject getFirstSelection()
	{
		// Selected type 1 is treated as "not selected" here: any other value returns this drive
		// itself, otherwise the chunks are searched depth first.
		if (getSelectedType() != 1)
		{
			return this;
		}
		Vector v = getChunks();
		if (v != null)
		{
			Enumeration e = v.elements();
			while(e.hasMoreElements())
			{
				RaidObject chunk = (RaidObject)(e.nextElement());
				RaidObject selection = chunk.getFirstSelection();
				if (selection != null)
				{
					return selection;
				}
			}
		}
		return null;
	}

	/**
	 * Method for clearing highlights and selections on all managed chunks.
	 * @param recurse A flag indiciating if the children should also clear the highlights and selections.
	 */
	public void clearHighlightAndSelection(boolean recurse)
	{
		// Chunks are cleared non-recursively even when recurse is true, so clearing stops at the
		// chunk level.
		super.clearHighlightAndSelection(recurse);
		if (recurse)
		{
			Enumeration e = enumerateChunks();
			while(e.hasMoreElements())
			{
				((RaidObject)(e.nextElement())).clearHighlightAndSelection(false);
			}
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Determines if the logical drive or any of the chunks should be selected
	 */
	public void handleObjectSelection(RaidObject selection)
	{
		// Marks this drive with selected type 2 on a match, but always continues into the chunks
		// so a matching chunk is marked too.
		if (equals(selection))
		{
			setSelectedType(false, 2);
		}
		Enumeration e = enumerateChunks();
		while(e.hasMoreElements())
		{			
			((RaidObject)(e.nextElement())).handleObjectSelection(selection);
		}
	}
	
	/**
	 * Sets the LUN for the LD
	 * @param unitNumberIN Unit Number i.e. LUN
	 */
	public void setLUN(long unitNumberIN)
	{
		unitNumber = unitNumberIN;
	}
	
	/**
	 * returns the unit number
	 * @return unit number
	 */
	public long getLUN()
	{
		return unitNumber;
	}
			
	/**
	 * returns if the LUN should be displayed
	 */
	public boolean getLunDisplay()
	{
		return displayUnitNumber;
	}
	
	/**
	 * indicates if displayed
	 */
	public void setLunDisplay(boolean value)
	{
		displayUnitNumber = value;
	}
	
	/**
	 * sets small/large icon.
	 */
	public void setSmallIcon(boolean value)
	{
		smallIcon = value;
	}
	
	/**
	 * sets the name of the logical drive
	 */
	public void setLogicalDriveName(String name)
	{
		logicalDriveName = name;
	}
	
	/**
	 * returns the name of the logical drive
	 */
	public String getLogicalDriveName()
	{
		return (logicalDriveName == null ? "" : logicalDriveName);
	}
	
	/**
	 * Determines if this object might have actions that needs to be blocked based upon
	 * its state.
	 * @return true if actions need to be blocked
	 */
	public boolean shouldBlockAllActions()
	{
		return false;
	}

	/**
	 * Returns the state of the object.
	 * @return the display string for the state of the object.
	 */
	public String getDisplayState()
	{
		String stateString = null;
		switch(state)
		{
			case 4:
				stateString = JCRMUtil.getNLSString("infoLogDriveCritical");
				break;
			case 8:
				stateString = JCRMUtil.getNLSString("infoLogDriveDFT");
				break;
			case 9:
				stateString = JCRMUtil.getNLSString("infoLogDriveDFTMig");
				break;
			case 10:
				stateString = JCRMUtil.getNLSString("infoLogDriveDFTSystem");
				break;
			case 3:
				if (isStateFlagSet(IMPACTED))
				{
					stateString = JCRMUtil.getNLSString("infoLogDriveImpacted");
				}
				else
				{
					stateString = JCRMUtil.getNLSString("infoLogDriveOkay");
				}
				break;
			case 5:
				stateString = JCRMUtil.getNLSString("infoLogDriveMigrating");
				break;
			case 2:
				// In state 2 the UNINITIALIZED and INITIALIZING flags refine "offline";
				// UNINITIALIZED wins if both are set.
				if (isStateFlagSet(UNINITIALIZED))
				{
					stateString = JCRMUtil.getNLSString("infoLogDriveUninitialized");
				}
				else if (isStateFlagSet(INITIALIZING))
				{
					stateString = JCRMUtil.getNLSString("infoLogDriveInitializing");
				}
				else
				{
					stateString = JCRMUtil.getNLSString("infoLogDriveOffline");
				}
				break;
			case 6:
				stateString = JCRMUtil.getNLSString("infoLogDriveSystem");
				break;
			case 20:
				stateString = JCRMUtil.getNLSString("infoLogDriveCritMig");
				break;
			case 36:
				stateString = JCRMUtil.getNLSString("infoLogDriveCritSystem");
				break;
			default:
				stateString = JCRMUtil.getNLSString("unknown");
				break;
		}
		// Blocked overrides every state text.
		if (isBlocked())
		{
				stateString = JCRMUtil.getNLSString("infoLogDriveBlocked");
		}
		return stateString;
	}

	/**
	 * sets an association (i.e. spare in use)
	 * @param object HardDrive or Chunk
	 */
	public void setAssociation(RaidObject object)
	{
		if (object instanceof com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive)
		{
			Enumeration e = enumerateHotSpares();
			while(e.hasMoreElements())
			{
				HardDrive spareDrive = (HardDrive)e.nextElement();
				if (spareDrive.equals(object))
				{
					setHighlightedType(false, 3);
					break;
				}
			}
		}
		else if (object instanceof com.ibm.sysmgt.raidmgr.dataproc.config.Chunk)
		{
			Enumeration e = enumerateChunks();
			while(e.hasMoreElements())
			{
				Chunk chunk = (Chunk)e.nextElement();
				if (((Chunk)object).equals(chunk))
				{
					setHighlightedType(false, 2);
					break;
				}
			}
		}
	}

	/**
	 * returns determination
	 * @throws ClassCastException
	 */
	public int compareTo(Object object) throws ClassCastException
	{
		if (object instanceof LogicalDrive)
		{
			// If name starts with "Device-#" compare by the number instead of alphabetically
			if (getLogicalDriveName() != null && getLogicalDriveName().length() > 0)
			{
				StringTokenizer thisTokenizer = new StringTokenizer(getLogicalDriveName(), "-");
				StringTokenizer objectTokenizer = new StringTokenizer(((LogicalDrive)object).getLogicalDriveName(), "-");

				if (thisTokenizer.hasMoreTokens() && thisTokenizer.nextToken().equals("Device") &&
					objectTokenizer.hasMoreTokens() && objectTokenizer.nextToken().equals("Device"))
				{
					try
					{
						// "Device-10" sorts after "Device-9" numerically (10-9 = 1), where a plain
						// string compare would put it first.
						return Integer.parseInt(thisTokenizer.nextToken()) - Integer.parseInt(objectTokenizer.nextToken());
					}
					catch (NumberFormatException ex)
					{
						return getLogicalDriveName().compareTo(((LogicalDrive)object).getLogicalDriveName());
					}
					catch (NoSuchElementException e)
					{
						return getLogicalDriveName().compareTo(((LogicalDrive)object).getLogicalDriveName());
					}
				}
				else
				{
					return getLogicalDriveName().compareTo(((LogicalDrive)object).getLogicalDriveName());	
				}
			}
			else
			{
				LogicalDrive drive = (LogicalDrive)object;
				if (getLunDisplay() && getLUN() != -1)
				{
					// The LUN difference is cast to int, which can wrap for very large LUN gaps.
					// The other drive's LUN is used even if it is -1.
					return (int)(getLUN() - drive.getLUN());
				}
				else
				{
					return getID() - drive.getID();
				}
			}
		}
		else
		{
			throw new ClassCastException("Object of type " + object.getClass().getName() + " may not be compared to " + getClass().getName());
		}
	}

	/**
	 * Gets property information from this LogicalDrive
	 * @return RaidObjectPropertySet TheRaidObjectPropertySet to place properties.
	 */
	public RaidObjectPropertySet getRaidObjectPropertySet()
	{
		RaidObjectPropertySet set = new RaidObjectPropertySet(getShortDisplayName(), getLargeDisplayIconFilename());
		
		RaidObjectPropertyGroup deviceGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("device"));
        RaidObjectPropertyGroup statusGroup = new RaidObjectPropertyGroup(JCRMUtil.getNLSString("status"));
		
        set.addGroup(deviceGroup);        
        set.addGroup(statusGroup);        

        // Write cache mode 1 shows as write-back and any other value as write-through. The
        // temporary write-through flag overrides both.
        String mode = (writeCacheMode == 1 ?  JCRMUtil.getNLSString("infoLogDriveWriteBack") : JCRMUtil.getNLSString("infoLogDriveWriteThru"));
        if (isTemporaryWriteThrough())
        {
            mode = JCRMUtil.getNLSString("infoLogDriveWriteThruTemp");
        }        
        deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDrive"), new Integer(getAdjustedID())});

        if(!getLogicalDriveName().equals(""))
        {
		    deviceGroup.addElement(new Object[]{new ToolTipString("infoLogicalDriveName"), getLogicalDriveName()});
        }
	       
		// State 3 is the okay state: the plain text is shown there, and other states get a
		// status-colored string.
		if (state == 3)
		{
		    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveState"), getDisplayState()});
		}
		else
		{
		    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveState"), new StatusString(getDisplayState(), getOverallStatus())});
		}
		
	    deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveRaid"), getDisplayRaidLevel()});
		// RAID 5EE sub state, unless offline
		if (raidLevel == 52 && state != 2)
		{
		    if (isStateFlagSet(R5EE_OKAY))
			{
			    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveR5EEState"), JCRMUtil.getNLSString("infoLogDriveExpanded")});
			}
		    else if (isStateFlagSet(R5EE_COMPACTED))
			{
			    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveR5EEState"), new StatusString(JCRMUtil.getNLSString("infoLogDriveCompacted"), 2)});
			}
		    else if (isStateFlagSet(R5EE_COMPACTING))
			{
			    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveR5EEState"), new StatusString(JCRMUtil.getNLSString("infoLogDriveCompacting"), 2)});
			}
		    else if (isStateFlagSet(R5EE_EXPANDING))
		    {
			    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveR5EEState"), JCRMUtil.getNLSString("infoLogDriveExpanding")});
			}			
		}
	    
	    deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveData"), getDataSpaceSizeObject().getDisplayStringWithUnit()});
	    deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveParity"), getParitySpaceSizeObject().getDisplayStringWithUnit()});
	    deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveSUS"), String.valueOf(getStripeSize()) + 'K'});
	    deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveDate"), getDateCreated()});
	    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveCache"), mode});
	    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveProtected"), isHotSpareProtected() ? JCRMUtil.getNLSString("yes") : JCRMUtil.getNLSString("no")});
		if (getLUN() != -1)
		{
			deviceGroup.addElement(new Object[]{new ToolTipString("infoLogDriveLUN"), Long.toString(getLUN())});
		}
		if (adapter.supports(4))
	    {
			String sharedString = isShared() ? JCRMUtil.getNLSString("infoLogDriveShared") : JCRMUtil.getNLSString("infoLogDriveNonShared");
			// Merged logical drives
			if (getMergeGroup() > 0)
			{
			    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveMergeNum"), String.valueOf(getMergeGroup())});
			    statusGroup.addElement(new Object[]{new ToolTipString("infoLogDriveMergeState"), sharedString});
			}
		}
		
		// interface type, mixed interfaces are flagged
		int interfaceStatus = 1;		
		// Interface type 6 is the mix of types 2 and 5 computed in getInterfaceType; it is shown
		// with a warning status.
		if (getInterfaceType() == 6)
		{
			interfaceStatus = 2;
		}
		deviceGroup.addElement(new Object[]{new ToolTipString("infoPhysDriveInterface"), new StatusString(Channel.getDisplayType(getInterfaceType()), interfaceStatus)});
		
		return set;
	}

	/**
	 * Override's RaidObject's method to change object names
	 * @return display names of data sets.
	 */
	public String[] getDisplayDataSetNames()
	{
		return new String[]{JCRMUtil.getNLSString("infoLogDriveName"),
							JCRMUtil.getNLSString("infoLogDriveValue")};
	}

	/**
	 * Override's RaidObject's method to change object names
	 * @return Tool tip descriptions of data set fields.
	 */
	public String[] getDisplayDataSetToolTips()
	{
		return new String[]{JCRMUtil.getNLSString("TTinfoLogDriveName"),
							JCRMUtil.getNLSString("TTinfoLogDriveValue")};
	}

	/**
	 * Method for getting the display name for this LogicalDrive
	 * for the navigation tree, wizard list, etc.
	 * @return the display name
	 */
	public String getDisplayName()
	{
		String displayName = null;
			
		if (hasProgress() && getLookAndFeel() == 1)
		{
			Object[] args2 = { new Integer(getProgress().getPercentComplete()) + JCRMUtil.getNLSString("percentSign") };
			Object[] args1 =
			{
				getShortDisplayName(),
				getDataSpaceSizeObject().getDisplayStringWithUnit(),
				JCRMUtil.makeNLSString(getProgress().getActivityKey(), args2),
			};
			displayName = JCRMUtil.makeNLSString("treeLogDrvIdProgress", args1);
		}
		else
		{
			Object[] args = { getShortDisplayName(), getDisplayState(), getDataSpaceSizeObject().getDisplayStringWithUnit()};
            displayName = JCRMUtil.makeNLSString("treeLogDrvId", args);
		}
		if (getLunDisplay() && getLUN() != -1)
		{
			// Uses the field directly; it has the same value as getLUN.
			Object[] args = { new Long(unitNumber).toString() };
			displayName += JCRMUtil.makeNLSString("infoLogicalDriveDisplayLUN", args);
		}
		return displayName;
	}
     
	/**
	 * returns the display name used in the tree, without any state text
	 */
     	public String getShortDisplayName()
     	{
	        if (getLogicalDriveName() != null && getLogicalDriveName().length() > 0)
	        {
		        return getLogicalDriveName();
	        }
        	Object[] args = {getDisplayID()};
         	return JCRMUtil.makeNLSString("treeLogicalDriveShort", args);    	
     	}
	    
	/**
	 * Method for getting the Window display name for this LogicalDrive
	 * for the navigation tree, wizard list, etc.
	 * @return the window display name
	 */
	public String getWindowDisplayName()
	{
		Object[] instanceInfoValues = { getShortDisplayName(), adapter.getDisplayID() };
		return (JCRMUtil.getNLSString("titleGUI") + " " +
				JCRMUtil.makeNLSString("titleLogicalDriveInfo", instanceInfoValues));
	}

	/**
	 * Method for returning the icon filename to represent LogicalDrive in the navigation tree, wizard list, etc.
	 * @return the icon filename
	 */
	public String getDisplayIconFilename()
	{
		if (smallIcon)
		{
			return "config/s_ld.gif";
		}
		else if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
		{
			if (hasProgress())
			{
				// Uses the field, which is non-null here because hasProgress returned true only
				// for a stored, active Progress. If getProgress returned its fresh default, the
				// same active check applies.
				switch(progress.bOpcode)
				{
					case 1:
					case 5:
					case 15:
						return  "config/m_ld_verify.gif";
					default:
						return  "config/m_ld_build.gif";
				}
			}
			else
			{
				return "config/m_ld.gif";
			}
		}
		else
		{
			switch (getOverallStatus())
			{
				case 1 :
					return "s_logdr1.gif";
				case 2 :
					return "s_logdr2.gif";
				case 3 :
					return "s_logdr3.gif";
				case 4 :
					return "s_slogdr.gif";
				default :
					return "s_logdr1.gif";
			}
		}
	}

	/**
	 * Method for returning the large icon filename to represent LogicalDrive in the summary pane
	 * @return the large icon filename
	 */
	public String getLargeDisplayIconFilename()
	{
		return "config/l_ld.gif";
	}

	/**
	 * Return the filenames for the overlay icons.
	 * @return Hashtable of filenames keyed by position.
	 */
	public Map getOverlayDisplayIconFilenames()
	{
		Hashtable overlays = new Hashtable();
		overlays.putAll(super.getOverlayDisplayIconFilenames());
		if (getHighlightedType() == 4)
		{
			overlays.put("center right","wizard/icon-check.gif");
		}
		if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
		{
			if (this.enumerateHotSpares().hasMoreElements())
			{
				overlays.put("bottom left","overlay/spare+.gif");
			}
		}
		switch (getRaidLevel())
		{
			case 0 :
				overlays.put("center", "overlay/icon-0.gif");
				break;
			case 1 :
				overlays.put("center", "overlay/icon-1.gif");
				break;				
			case 3 :
				overlays.put("center", "overlay/icon-3.gif");
				break;
			case 4 :
				overlays.put("center", "overlay/icon-4.gif");
				break;
			case 5 :
				overlays.put("center", "overlay/icon-5.gif");
				break;
			case 52 :
				overlays.put("center", "overlay/icon-5EE.gif");
				break;
			case 94 :
				overlays.put("center", "overlay/icon-5E.gif");
				break;
			case 6 :
				overlays.put("center", "overlay/icon-6.gif");
				break;
			case 160 :
				overlays.put("center", "overlay/icon-60.gif");
				break;
			case 100 :
				overlays.put("center", "overlay/icon-00.gif");
				break;
			case 110 :
				overlays.put("center", "overlay/icon-10.gif");
				break;
			case 150 :
				overlays.put("center", "overlay/icon-50.gif");
				break;
			case 11 :
				overlays.put("center", "overlay/icon-1E.gif");
				break;
			case 111 :
				overlays.put("center", "overlay/icon-1E0.gif");
				break;
			case 9 :
			case 10 :
			case 12 :
				overlays.put("center", "overlay/icon-v.gif");
				break;
			default :
				break;
		}
		// Adapter interface 5 with a drive interface of 2 or the mixed type 6 gets the SATA
		// overlay.
		if (adapter.getInterfaceType() == 5 && 
				(getInterfaceType() == 2 ||  getInterfaceType() == 6))
		{
			overlays.put("top left", "overlay/sata.gif");
		}
		return overlays;
	}

	/**
	 * Method for returning help context string FOR HELP ONLY.  This needs to
	 * match the target name of the topic.
	 * @return Help context string
	 */
	public String getHelpContext()
	{
		return "helpLogicalDrive";
	}

	/**
	 * Required method implementation for XML processing.
	 * Add elements for XML DOM conversion.
	 */
	protected void getXMLElements(HashMap map)
	{
		super.getXMLElements(map);
		map.put("type" , XMLUtilities.makeIntArg("type" , this.getType()));
		map.put("logicalDriveID" , XMLUtilities.makeIntArg("logicalDriveID" , this.logicalDriveID));
		// State, RAID level and cache modes are converted to the RaidLib numbering for XML; the
		// size fields are written as longs.
		map.put("state" , XMLUtilities.makeIntArg("state" , DataProcConstants.logicalDriveState_JCRMToRaidLib(this.state)));
		map.put("raidLevel" , XMLUtilities.makeIntArg("raidLevel" , DataProcConstants.raidLevel_JCRMToRaidLib(this.raidLevel)));
		map.put("dataSpace" , XMLUtilities.makeLongArg("dataSpace" , this.dataSpace));
		map.put("paritySpace" , XMLUtilities.makeLongArg("paritySpace" , this.paritySpace));
		map.put("blocked" , XMLUtilities.makeBooleanArg("blocked" , this.blockedAccess));
		map.put("shared" , XMLUtilities.makeBooleanArg("shared" , this.shared));
		map.put("name" , XMLUtilities.makeStringArg("name" , this.getLogicalDriveName()));
		map.put("stripeUnitSize" , XMLUtilities.makeIntArg("stripeUnitSize" , this.getStripeSize()));
		map.put("progress" , XMLUtilities.makeObjectArg(this.progress));
		map.put("writeCacheMode" , XMLUtilities.makeIntArg("writeCacheMode" , DataProcConstants.logicalDriveWriteCacheMode_JCRMToRaidLib(this.getWriteCacheMode())));
		map.put("readCacheMode" , XMLUtilities.makeIntArg("readCacheMode" , DataProcConstants.logicalDriveReadCacheMode_JCRMToRaidLib(this.getReadCacheMode())));
		
		// Integer.MAX_VALUE is written when no sub state flag is set.
		int subState = Integer.MAX_VALUE;
		if(this.isStateFlagSet(UNINITIALIZED))
		{
			subState = UNINITIALIZED;
		}
		else if(this.isStateFlagSet(INITIALIZING))
		{
			subState = INITIALIZING;
		}
		else if(this.isStateFlagSet(IMPACTED))
		{
			subState = IMPACTED;
		}
		else if (this.isStateFlagSet(QUICK_INIT))
		{
			subState = QUICK_INIT;
		}		
		map.put("substate" , XMLUtilities.makeIntArg("substate" , subState));
		
		int r5eeSubState = Integer.MAX_VALUE;
		// RAID 5EE sub state, unless offline
		if(this.raidLevel == 52 && this.state != 2)
		{
		    if(this.isStateFlagSet(R5EE_OKAY))
			{
				r5eeSubState = R5EE_OKAY;
			}
		    else if(this.isStateFlagSet(R5EE_COMPACTED))
			{
				r5eeSubState = R5EE_COMPACTED;
			}
		    else if(this.isStateFlagSet(R5EE_COMPACTING))
			{
				r5eeSubState = R5EE_COMPACTING;
			}
		    else if(this.isStateFlagSet(R5EE_EXPANDING))
			{
				r5eeSubState = R5EE_EXPANDING;
			}			
		}	
		map.put("r5eeSubstate" , XMLUtilities.makeIntArg("r5eeSubstate" , r5eeSubState));
					
	}
	
	/**
 	* returns the qnamed value
 	*/
 	protected String getXMLQName() {return "ac:logicalDrive";}
 	
 	/**
  	* Returns the type Q name.
  	*/
 	protected String getXMLQType() {return "o:LogicalDrive";}

	/**
	 * Method for returning the ID as JCRM displays to the user.  Some objects
	 * do not count from zero.
	 * @return ID
	 */
	public String getDisplayID()
	{
		if (getLogicalDriveName() != null && getLogicalDriveName().length() > 0)
		{
			Object[] extended = {getLogicalDriveName(), String.valueOf(getAdjustedID())};
			return JCRMUtil.makeNLSString("eventArgControllerLogicalDrive2", extended);			
		}
		else
		{
			return String.valueOf(getAdjustedID());
		}		
	}

	/**
	 * Method for returning the EventID.
	 * @return An NLSString representing the ID to be used in events.
	 */
	public NLSString getEventID()
	{
		Object[] args = {getAdapter().getDisplayID(), getDisplayID()};
		return new NLSString("eventArgControllerLogicalDrive", args);
	}

	/**
	 * The the LogicalDrive ID that corresponds to this ID.  This is
	 * used for event ID conversions.
	 * @param displayID String representation of the ID.
	 * @return the corresponding LogicalDrive ID
	 */
	public static int displayIDToLogicalDriveID(String displayID)
	{
		// Inverse of getAdjustedID: display "1" gives ID 0. A non-numeric string throws
		// NumberFormatException.
		return Integer.parseInt(displayID) - 1;
	}

	/**
	 * Returns the ID but adjusted for the UI.  Some objects do not start at zero.
	 * @return adjusted ID
	 */
	public int getAdjustedID()
	{
		// IDs are zero-based internally and one-based in the UI.
		return logicalDriveID + 1;
	}

	/**
	 * Method for returning the display string for the RAID level.
	 * For internal usage only.
	 * @return the display raid level
	 */
	public final String getDisplayRaidLevel()
	{
		return com.ibm.sysmgt.raidmgr.util.RaidLevel.getString(getRaidLevel());
	}

	/**
	 * Updates the overall status.  This must be called and
	 * should be called when children change status.
	 */
	public void updateOverallStatus(boolean recurse)
	{
		// Resets to status 1 first so a state change back to normal clears an earlier warning.
		// States 4, 8, 20 and 36 (critical variants, per getDisplayState) give 2, offline 2 gives
		// 3, and 6 gives 4.
		setOverallStatus(1);
		switch (state)
		{
			case 4:
			case 8:
			case 20:
			case 36:
				setOverallStatus(2);
				break;
			case 2:
				setOverallStatus(3);
				break;
			case 6:
				setOverallStatus(4);
				break;
			// In any other state, blocked access counts as 3 and mixed interfaces (type 6) as 2.
			// An invalid snapshot on a snapshot child also gives 3.
			default:
				if (isBlocked())
				{
					setOverallStatus(3);
				}
				else if (getInterfaceType() == 6)
				{
					setOverallStatus(2);
				}
				else if (this instanceof NimitzVirtualDisk)
				{
					NimitzVirtualDisk virtualDisk = (NimitzVirtualDisk)this;
					if (virtualDisk.isSnapshotChild() && 
						virtualDisk.getSnapshotInfo()!=null && 
						!virtualDisk.getSnapshotInfo().isValid())
					{
						setOverallStatus(3);
					}
				}
				break;
		}
	}
	
	/**
	 * determines if the object stores any dynamic data
	 */
	public boolean hasDynamicData()
	{
		return false;
	}

	/**
	 * Determines if the specified object is the same.
	 * @return true if this object is the same
	 */
	public boolean equals(Object object)
	{
		if (this == object)
		{
			return true;
		}
		
		// super.equals is relied on to reject null and other classes before the cast below.
		if (!super.equals(object))
		{
			return false;
		}
		
		LogicalDrive drive = (LogicalDrive)object;
		if (this.logicalDriveID != drive.logicalDriveID)
		{
			return false;
		}
		if (this.getAdapterID() != drive.getAdapterID())
		{
			return false;
		}
		if (this.raidLevel != drive.raidLevel)
		{
			return false;
		}
		// Both drives must have an array or both lack one before the arrays are compared.
		if ((this.array == null) != (drive.array == null))
		{
			return false;
		}
		if (this.array != null && !this.array.equals(drive.array))
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Combines the same fields equals compares (adapter, ID, RAID level, array) plus the
	 * superclass hash, so equal drives hash equally as long as super.hashCode agrees with
	 * super.equals.
	 */
	public int hashCode()
	{
		int result = 0;
		int PRIME = 101;
		result ^= super.hashCode();
		result *= PRIME;
		result += this.getAdapterID();
		result *= PRIME;
		result += this.logicalDriveID;
		result *= PRIME;
		result += this.raidLevel;
		result *= PRIME;
		result += this.array == null ? 0 : this.array.hashCode();
		return result;
	}
	
	/**
	 * Checks for changes with respect to the argument.
	 */
	public boolean hasChangesRelativeTo(RaidObject object)
	{
		// Only compares drives that are equal by identity fields; an unrelated object reports no
		// changes. Only cache mode, temporary write-through and the legacy partition boolean count
		// as changes.
		if (!object.equals(this))
		{
			return false;
		}
		LogicalDrive drive = (LogicalDrive)object;
		if (this.writeCacheMode != drive.writeCacheMode)
		{
			return true;
		}
		if (this.temporaryWriteThrough != drive.temporaryWriteThrough)
		{
			return true;
		}
		if (this.hasOSPartition != drive.hasOSPartition)
		{
			return true;
		}
		return false;
	}
	
   /**
    * Returns whether the LogicalDrive contains the physical device.
    * @param drive the HardDrive
    * @return true if the LogicalDrive contains this device; false otherwise
    */
   public boolean hasMember(HardDrive drive)
   {
      Enumeration e = enumerateChunks();
      while (e.hasMoreElements())
      {
         Chunk chunk = (Chunk)e.nextElement();
         // A chunk without a target is skipped, as in getPhysicalDeviceIDCollection.
         if (chunk.getTarget() != null && chunk.getTarget().equals(drive))
         {
            return true;
         }
      }
      return false;
   }
   
   /**
    * Returns the chunk for the device if it is found.
    */
   public Chunk getChunk(HardDrive drive)
   {
      Enumeration e = enumerateChunks();
      while (e.hasMoreElements())
      {
         Chunk chunk = (Chunk)e.nextElement();
         if (chunk.getTarget() != null && chunk.getTarget().equals(drive))
         {
            return chunk;
         }
      }
      return null;
   }

   public Vector getPhysicalDeviceIDCollection(PhysicalDeviceFilterIntf filter)
   {
      Vector v = new Vector(getChunkCount());
      Enumeration e = enumerateChunks();
      HardDrive target = null;
      while (e.hasMoreElements())
      {
         target = ((Chunk)e.nextElement()).getTarget();
         if (target != null && (filter == null || filter.accept(target)))
         {
            v.addElement(target.toDeviceID());
         }
      }
      return v;
   }
   
   public Vector getPhysicalDeviceCollection(PhysicalDeviceFilterIntf filter)
   {
      Vector v = new Vector(getChunkCount());
      Enumeration e = enumerateChunks();
      HardDrive target = null;
      while (e.hasMoreElements())
      {
         target = ((Chunk)e.nextElement()).getTarget();
         // Null targets are skipped only when a filter rejects them. With no filter they are added
         // as null.
         if (filter != null && !filter.accept(target))
         {
            continue;
         }
         v.addElement(target);
      }
      return v;
   }

   public String toString()
   {
       String arrayString = (array == null ? "null" : array.getDisplayID());
       return "Logical Drive " + getDisplayID() + ":array " + arrayString + " :raidlevel=" + getDisplayRaidLevel() + ":state=" + state + ":type=" + getType();
   }
   
   public TAddr getAddr()
   {
		// Integer.MAX_VALUE fills the address fields that do not apply to a logical drive.
		return new TAddr(getAdapterID(),
				Integer.MAX_VALUE,
				getID(),
				Integer.MAX_VALUE,
				Integer.MAX_VALUE);
   }
   
   protected void resetInterfaceType()
   {
   		interfaceType = null;
   }
   
   /**
    * returns the interface type of this object
    */
   public int getInterfaceType()
   {
   		// Recomputes when nothing is cached, when the cached value is the "unknown" marker
   		// Integer.MAX_VALUE, or when there are no chunks. A known type stays cached until
   		// resetInterfaceType is called, so chunk changes need that call.
   		if (interfaceType == null ||
   			interfaceType.intValue() == Integer.MAX_VALUE ||
   			getChunkCount() == 0)
   		{
			// Integer.MAX_VALUE means "not yet determined" at the start and "inconsistent" once a
			// mismatch is found. Either way the next known drive type restarts the fold at the
			// MAX_VALUE case, so the result reflects the drives after the last conflict.
			int type = Integer.MAX_VALUE;
			Enumeration e = enumerateChunks();
			while(e.hasMoreElements())
			{
                Chunk chunk = (Chunk)e.nextElement();
                HardDrive hDrive = chunk.getTarget();
                // A chunk without a target drive takes the running type and so does not change the
                // result.
                int hdType = (hDrive == null ? type : hDrive.getInterfaceType());
               
                // types 2 and 5 combine into the mixed type 6
                switch(type)
				{
					case 2:
						if (hdType != 2)
						{
							// Example: drives of types 2,5,2 give 2, then 6, then 6 stays. Drives
							// of types 2,3 give MAX_VALUE.
							type=(hdType == 5 ? 6 : Integer.MAX_VALUE);
						}
						break;
					case 5:
						if (hdType != 5)
						{
							type=(hdType == 2 ? 6 : Integer.MAX_VALUE);
						}
						break;
					case 6:
						if (hdType != 2 && hdType != 5)
						{
							type=Integer.MAX_VALUE;
						}
						break;
					case Integer.MAX_VALUE:
						type = hdType;
						break;
					// Any other interface type must match every drive exactly; one mismatch gives
					// MAX_VALUE.
					default:
					{
						if (type != hdType)
						{
							type=Integer.MAX_VALUE;
						}
						else
						{
							type = hdType;
						}
					}
				}
			}
			// When there are no chunks this caches MAX_VALUE, which the check above always
			// recomputes.
			interfaceType = new Integer(type);
   		}
		return interfaceType.intValue();
   }
   
   public boolean isSnapshotChild()
   {
   		return false;
   }

   public boolean isSnapshotParent()
   {
   		return false;
   }
   
   public boolean isReplicaChild()
   {
   		return false;
   }
   
   public boolean isReplicaParent()
   {
   		return false;
   }
   
   public boolean isMirrorManager()
   {
   		return false;
   }
   
   public boolean isRemoteMirror()
   {
   		return false;
   }
}
