package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCollectionIntf;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceCollectionIntf;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.storage.api.Progress;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Abstract parent of every array: basic arrays, spanned arrays and disk sets. It holds the
 * adapter, ID, name, size and free space of the array and derives the values the GUI, wizards
 * and data processors read from its drives and logical drives.
 */
public abstract class Array extends RaidObject
	implements PhysicalDeviceCollectionIntf, LogicalDriveCollectionIntf, ArrayCollectionIntf, Constants
{
	/**
	 * This is fixed so that serialized arrays stay readable across builds. Change it only when the
	 * serialized form changes incompatibly.
	 */
	static final long serialVersionUID = -4870364180925573390L;

	private Adapter adapter;
	private int arrayID;
	private int size;
	private int freeSpace;
	private String arrayName;
	private String preferredOwner;
	private int stripeSize;
	/**
	 * Integer.MAX_VALUE stands until setArrayIndex gives the array a real index.
	 */
	private int arrayIndex = Integer.MAX_VALUE;
	private int emptyArrayState = 1;
	private Progress progress;

	/**
	 * These are transient, so they are rebuilt on first use after deserialization. The getters
	 * refresh them from the int fields on every call.
	 */
	protected transient RaidObjectSize sizeObj;
	protected transient RaidObjectSize freeSpaceObj;
	protected transient RaidObjectSize availableSizeObj;
	/**
	 * These are the cache of getInterfaceType. After deserialization the value is null, which
	 * forces a recount.
	 */
	private transient Integer interfaceType;
	private transient int interfaceTypeDriveCount;

	/**
	 * @param adapterIN the adapter that holds this array.
	 * @param arrayIDIN the ID of this array.
	 * @param sizeIN the size in megabytes.
	 * @param freeSpaceIN the free space in megabytes.
	 */
	public Array(Adapter adapterIN, int arrayIDIN, int sizeIN, int freeSpaceIN)
	{
		// The name and preferred owner start as empty strings.
		this(adapterIN, arrayIDIN, sizeIN, freeSpaceIN, "", "");
	}

	public Array(Adapter adapterIN, int arrayIDIN, int sizeIN, int freeSpaceIN, String arrayNameIN, String preferredOwnerIN)
	{
		super();
		adapter = adapterIN;
		arrayID = arrayIDIN;
		size = sizeIN;
		freeSpace = freeSpaceIN;
		// getArrayName and getPreferredOwner are read with length(), so null is stored as empty.
		arrayName = (arrayNameIN == null) ? "" : arrayNameIN;
		preferredOwner = (preferredOwnerIN == null) ? "" : preferredOwnerIN;
	}

	/**
	 * @return 1 for a basic array or disk set, 2 for a spanned array.
	 */
	public abstract int getType();

	public final int getID()
	{
		return arrayID;
	}

	protected void setID(int arrayIDIN)
	{
		arrayID = arrayIDIN;
	}

	public Adapter getAdapter()
	{
		return adapter;
	}

	public final int getAdapterID()
	{
		// Integer.MAX_VALUE stands for no adapter. equals and hashCode use this too, so two arrays
		// without an adapter and with the same ID are equal.
		return (adapter == null) ? Integer.MAX_VALUE : adapter.getID();
	}

	/**
	 * The size of the array in megabytes.
	 */
	public int getSize()
	{
		return size;
	}

	public void setSize(int sizeIN)
	{
		size = sizeIN;
	}

	public RaidObjectSize getSizeObject()
	{
		// The same object is returned on every call and updated in place. A caller that keeps it
		// will see later size changes.
		if (sizeObj == null)
			sizeObj = new RaidObjectSize(getSize());
		else
			sizeObj.setMegaBytes(getSize());
		return sizeObj;
	}

	/**
	 * The free space of the array in megabytes.
	 */
	public int getFreeSpace()
	{
		return freeSpace;
	}

	public void setFreeSpace(int freeSpaceIN)
	{
		freeSpace = freeSpaceIN;
	}

	public RaidObjectSize getFreeSpaceSizeObject()
	{
		if (freeSpaceObj == null)
			freeSpaceObj = new RaidObjectSize(getFreeSpace());
		else
			freeSpaceObj.setMegaBytes(getFreeSpace());
		return freeSpaceObj;
	}

	/**
	 * The space a new logical drive may take. Subclasses round or limit it.
	 */
	public int getAvailableFreeSpace()
	{
		return getFreeSpace();
	}

	/**
	 * The size of the array, never less than zero; the upper bound of the space
	 * that subclasses offer for logical drives.
	 */
	public int getAvailableSize()
	{
		// A negative size is clamped to 0. For example, -5 gives 0.
		return Math.max(0, getSize());
	}

	public RaidObjectSize getAvailableSizeObject()
	{
		if (availableSizeObj == null)
			availableSizeObj = new RaidObjectSize(getAvailableSize());
		else
			availableSizeObj.setMegaBytes(getAvailableSize());
		return availableSizeObj;
	}

	/**
	 * Sizes follow the member drives and logical drives as they are added and removed.
	 */
	protected boolean isDynamicSizingEnabled()
	{
		return true;
	}

	public String getArrayName()
	{
		return arrayName;
	}

	public void setArrayName(String arrayNameIN)
	{
		arrayName = (arrayNameIN == null) ? "" : arrayNameIN;
	}

	/**
	 * @return true if the array carries a name of its own.
	 */
	public boolean isArrayNameValid()
	{
		// A name made only of blanks counts as no name.
		return getArrayName() != null && getArrayName().trim().length() > 0;
	}

	public String getPreferredOwner()
	{
		return preferredOwner;
	}

	public int getStripeSize()
	{
		return stripeSize;
	}

	protected void setStripeSize(int stripeSizeIN)
	{
		stripeSize = stripeSizeIN;
	}

	public int getArrayIndex()
	{
		return arrayIndex;
	}

	protected void setArrayIndex(int arrayIndexIN)
	{
		arrayIndex = arrayIndexIN;
	}

	/**
	 * The status the array shows when it holds no logical drives.
	 */
	public int getEmptyArrayState()
	{
		return emptyArrayState;
	}

	protected void setEmptyArrayState(int state)
	{
		emptyArrayState = state;
	}

	public void setProgress(Progress progressIN)
	{
		progress = progressIN;
	}

	public Progress getProgress()
	{
		// A new Progress is returned when none is set, so callers need no null check. It is not
		// stored, so changes made to it are lost.
		if (progress == null)
			return new Progress();
		return progress;
	}

	public boolean hasProgress()
	{
		return getProgress().getActive();
	}

	/**
	 * @return the opcode of the task running on the array, as the signed byte the adapter
	 * reports (0xBB reads as -69).
	 */
	public int getProgressType()
	{
		return getProgress().bOpcode;
	}

	/**
	 * Attaches this array to an arrays container; addToParent false is for callers that have
	 * already added it.
	 */
	public void setParent(Arrays parent, boolean addToParent)
	{
		setParent(parent);
		// With addToParent true, parent must not be null, since it is dereferenced.
		if (addToParent)
		{
			parent.add(this);
		}
	}

	// ---------------------------------------------------------------- derived values

	public int getHardDriveCount()
	{
		return getPhysicalDeviceCollection(null).size();
	}

	/**
	 * @return the member drive at index, or null if there is none.
	 */
	public HardDrive getHardDriveAt(int index)
	{
		Vector drives = getPhysicalDeviceCollection(null);
		// An out-of-range index gives null here, whereas getLogicalDriveAt throws.
		if (index < 0 || index >= drives.size())
			return null;
		return (HardDrive)drives.elementAt(index);
	}

	public int getLogicalDriveCount()
	{
		return getLogicalDriveCollection(null).size();
	}

	/**
	 * @throws ArrayIndexOutOfBoundsException when there is no logical drive at index.
	 */
	public LogicalDrive getLogicalDriveAt(int index)
	{
		return (LogicalDrive)getLogicalDriveCollection(null).elementAt(index);
	}

	/**
	 * @return the first logical drive, or null for an array without logical drives.
	 */
	public LogicalDrive getFirstLogicalDrive()
	{
		Vector drives = getLogicalDriveCollection(null);
		return drives.isEmpty() ? null : (LogicalDrive)drives.firstElement();
	}

	public Enumeration enumerateLogicalDrives()
	{
		return getLogicalDriveCollection(null).elements();
	}

	/**
	 * The number of free regions a logical drive can be created in: the holes between the
	 * chunks of the first member drive.
	 */
	public int getFreeSlotCount()
	{
		// Only the holes of the first member are counted. An array without drives has none.
		HardDrive drive = getHardDriveAt(0);
		if (drive == null)
			return 0;
		int count = 0;
		// nextElement sits in the update clause, so each hole is consumed as it is counted.
		for (Enumeration e = drive.enumerateHoles(); e.hasMoreElements(); e.nextElement())
			count++;
		return count;
	}

	/**
	 * Arrays still being defined in a wizard override this.
	 */
	public boolean isNewArray()
	{
		return false;
	}

	/**
	 * @return true if every action on this array must be blocked because of its state.
	 */
	public boolean shouldBlockAllActions()
	{
		return false;
	}

	/**
	 * @return the member drive with the fewest sectors (the first one on a tie), or null for an
	 * array without drives.
	 */
	public HardDrive getSmallestDrive()
	{
		HardDrive smallest = null;
		for (Enumeration e = getPhysicalDeviceCollection(null).elements(); e.hasMoreElements();)
		{
			HardDrive drive = (HardDrive)e.nextElement();
			if (smallest == null || drive.getLongSectorCount() < smallest.getLongSectorCount())
				smallest = drive;
		}
		return smallest;
	}

	/**
	 * An array is fault tolerant when one of its logical drives keeps parity or a mirror.
	 */
	public boolean hasFaultTolerance()
	{
		for (Enumeration e = getLogicalDriveCollection(null).elements(); e.hasMoreElements();)
		{
			if (((LogicalDrive)e.nextElement()).hasFaultTolerance())
				return true;
		}
		return false;
	}

	/**
	 * @return false when a member drive is defunct (state 8).
	 */
	public boolean hasNoDeadDrives()
	{
		for (Enumeration e = getPhysicalDeviceCollection(null).elements(); e.hasMoreElements();)
		{
			if (((PhysicalDevice)e.nextElement()).getState() == 8)
				return false;
		}
		return true;
	}

	/**
	 * @return true when every logical drive of the array has the same RAID level.
	 */
	public boolean hasUniformRaidLevels()
	{
		Vector drives = getLogicalDriveCollection(null);
		// An array without logical drives reports false, not a vacuous true.
		if (drives.isEmpty())
			return false;
		int raidLevel = ((LogicalDrive)drives.firstElement()).getRaidLevel();
		for (Enumeration e = drives.elements(); e.hasMoreElements();)
		{
			if (((LogicalDrive)e.nextElement()).getRaidLevel() != raidLevel)
				return false;
		}
		return true;
	}

	/**
	 * @return true when the member drives sit on more than one channel.
	 */
	public boolean spansMultipleChannels()
	{
		// -1 means no channel seen yet. One drive or none gives false.
		int channelID = -1;
		for (Enumeration e = getPhysicalDeviceCollection(null).elements(); e.hasMoreElements();)
		{
			int id = ((PhysicalDevice)e.nextElement()).getChannelID();
			if (channelID == -1)
				channelID = id;
			else if (id != channelID)
				return true;
		}
		return false;
	}

	/**
	 * @return the number of hard drives of the adapter assigned as spares to this array.
	 */
	public int getAssignedSpareCount()
	{
		Adapter a = getAdapter();
		if (a == null)
			return 0;
		int count = 0;
		for (Enumeration e = a.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements();)
		{
			Object device = e.nextElement();
			// Only hard drives can be spares; other device types are skipped.
			if (device instanceof HardDrive && ((HardDrive)device).isSpareForObject(this))
				count++;
		}
		return count;
	}

	/**
	 * The interface type shared by the member drives: types 2 and 5 together give the mixed
	 * type 6; other mixtures and an empty array give Integer.MAX_VALUE.
	 */
	public int getInterfaceType()
	{
		// A known type stays cached until resetInterfaceType or a change in the member count;
		// "unknown" is recomputed each time.
		Vector drives = getPhysicalDeviceCollection(null);
		if (interfaceType != null && interfaceType.intValue() != Integer.MAX_VALUE
			&& interfaceTypeDriveCount == drives.size())
			return interfaceType.intValue();
		int type = Integer.MAX_VALUE;
		boolean first = true;
		for (Enumeration e = drives.elements(); e.hasMoreElements();)
		{
			int hdType = ((PhysicalDevice)e.nextElement()).getInterfaceType();
			if (first)
			{
				type = hdType;
				first = false;
			}
			else if (hdType != type)
			{
				// The result is 6 only while every type seen is 2, 5 or 6. For example, [2,5,5]
				// gives 6 and [2,5,3] gives MAX_VALUE. MAX_VALUE never turns back to 6.
				boolean mixedSerial = (type == 2 || type == 5 || type == 6) && (hdType == 2 || hdType == 5);
				type = mixedSerial ? 6 : Integer.MAX_VALUE;
			}
		}
		// The drive count is stored with the type, so adding or removing a member forces a
		// recount. Swapping a member without changing the count needs resetInterfaceType.
		interfaceType = new Integer(type);
		interfaceTypeDriveCount = drives.size();
		return type;
	}

	protected void resetInterfaceType()
	{
		interfaceType = null;
	}

	// ---------------------------------------------------------------- display

	public String[] getDisplayDataSetNames()
	{
		return new String[]{JCRMUtil.getNLSString("infoArrayName"),
							JCRMUtil.getNLSString("infoArrayValue")};
	}

	public String[] getDisplayDataSetToolTips()
	{
		return new String[]{JCRMUtil.getNLSString("TTinfoArrayName"),
							JCRMUtil.getNLSString("TTinfoArrayValue")};
	}

	public String getHelpContext()
	{
		return "helpArray";
	}

	/**
	 * Converts an array ID to its letter: 0 is "A", 25 is "Z", 26 is "AA".
	 */
	public static String IDToLetter(int id)
	{
		// Negative IDs have no letter and give an empty string.
		if (id < 0)
			return "";
		StringBuffer letters = new StringBuffer();
		int n = id;
		do
		{
			letters.insert(0, (char)('A' + (n % 26)));
			// Subtracting 1 after each division makes this bijective base 26. For example, 26
			// gives "AA", 701 gives "ZZ" and 702 gives "AAA".
			n = n / 26 - 1;
		} while (n >= 0);
		return letters.toString();
	}

	/**
	 * The inverse of IDToLetter; case is ignored and anything but letters gives -1.
	 */
	public static int LetterToID(String letters)
	{
		if (letters == null || letters.trim().length() == 0)
			return -1;
		String s = letters.trim().toUpperCase();
		int id = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c < 'A' || c > 'Z')
				return -1;
			// Letters count from 1 to 26, so "AA" is 1*26+1 = 27, less 1 gives 26, matching
			// IDToLetter. Up to six letters always fits in an int; seven or more can overflow.
			id = id * 26 + (c - 'A' + 1);
		}
		return id - 1;
	}

	protected void getXMLElements(HashMap map)
	{
		super.getXMLElements(map);
		map.put("arrayID", XMLUtilities.makeIntArg("arrayID", getID()));
		// An array without an adapter writes Integer.MAX_VALUE as its adapterID.
		map.put("adapterID", XMLUtilities.makeIntArg("adapterID", getAdapterID()));
		map.put("size", XMLUtilities.makeIntArg("size", getSize()));
		map.put("freeSpace", XMLUtilities.makeIntArg("freeSpace", getFreeSpace()));
		map.put("name", XMLUtilities.makeStringArg("name", getArrayName()));
		map.put("preferredOwner", XMLUtilities.makeStringArg("preferredOwner", getPreferredOwner()));
	}

	protected String getXMLQName()
	{
		return "ac:array";
	}

	protected String getXMLQType()
	{
		return "o:Array";
	}

	/**
	 * Arrays are equal when they are of the same class (RaidObject.equals) and have the same ID
	 * on the same adapter.
	 */
	public boolean equals(Object object)
	{
		if (this == object)
			return true;
		if (!super.equals(object))
			return false;
		// This cast relies on RaidObject.equals having already rejected objects of other classes.
		Array array = (Array)object;
		if (arrayID != array.arrayID)
			return false;
		// Adapter IDs are compared, not Adapter objects, so arrays read in separate configuration
		// snapshots still match.
		return getAdapterID() == array.getAdapterID();
	}

	public int hashCode()
	{
		int result = 0;
		// The hash uses the same fields as equals, plus the parent hash, so equal arrays always
		// hash alike.
		result ^= super.hashCode();
		result = PRIME * result + arrayID;
		result = PRIME * result + getAdapterID();
		return result;
	}
}
