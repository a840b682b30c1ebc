package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayNameFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
* This class is for new arrays being configured for storage enclosures.
* It extends NimitzStoragePool for GUI purposes, so it can be viewed in
* the context of an adapter.
*/
public class NewExternalArray
extends NimitzStoragePool
implements Constants, Cloneable, NewExternalArrayIntf
{
	/**
	 * Builds an empty new array on the given adapter, which must be a NimitzStorageEnclosure or
	 * the cast throws ClassCastException. The ID is the adapter's lowest free array ID, and the
	 * size and width fields start at Integer.MAX_VALUE until members are added.
	 */
	public NewExternalArray(
		Adapter adapterIN,
		int configTypeIN,
		int raidLevelIN)
	{
		super(adapterIN.getLowestFreeArrayID(),
			0, 0, null, null, 0, // usual junk params
			Integer.MAX_VALUE, // uninit data size
			(NimitzStorageController) ((NimitzStorageEnclosure) adapterIN).getAWorkingController(),
			raidLevelIN,
			0,0,0,0, // uninit cache params
			Integer.MAX_VALUE, Integer.MAX_VALUE); // widths are calced later

		// configType has to be set before init(), because init() resets membership and picks its
		// defaults from the RAID level and the adapter.
		configType = configTypeIN;
		init();
	}

	/**
    * Constructor for copying purposes.
    */
	public NewExternalArray(Array sourceIN)
	{
		// The source must be a NimitzStoragePool whose adapter is a NimitzStorageEnclosure,
		// otherwise the casts throw. The copy keeps the source's ID, RAID level and hard drive
		// count.
		super(sourceIN.getID(),
			0, 0, null, null, 0, // usual junk params
			Integer.MAX_VALUE, // uninit data size
			(NimitzStorageController) ((NimitzStorageEnclosure) sourceIN.getAdapter()).getAWorkingController(),
			((NimitzStoragePool) sourceIN).getRaidLevel(),
			0,
			((NimitzStoragePool) sourceIN).getHardDriveCount(),
			0,0, // uninit cache params
			Integer.MAX_VALUE, Integer.MAX_VALUE); // widths are calced later

		// Members are added with add() directly. That skips addMember() validation, leaves
		// dataSpace unset and sets no new-online flags.
		Enumeration e = sourceIN.getPhysicalDeviceCollection(null).elements();
		while (e.hasMoreElements())
		{
			add((HardDrive) e.nextElement());
		}

		// Spanned levels take the source's sub-array count; the others have one.
		subArrayCount = (getRaidLevel() == 110 || getRaidLevel() == 150)
			? ((NimitzStoragePool) sourceIN).getSubArrayCount() : 1;

		// Copies are always configured as additions.
		configType = 2;
	}

	public void setID(int newID)
	{
		super.setID(newID);
	}

	public int getInitMethod()
	{
		return initMethod;
	}

	public void setInitMethod(int methodIN)
	{
		initMethod = methodIN;
	}

	public int getInitPriority()
	{
		return initPriority;
	}

	public void setInitPriority(int priorityIN)
	{
		initPriority = priorityIN;
	}

	public int getSubArrayCount()
	{
		return subArrayCount;
	}

	public void setSubArrayCount(
		int subArrayCountIN,
		boolean recalculate
	)
	{
		subArrayCount = subArrayCountIN;

		// Recalculate the max data space.
		if ( recalculate )
		{
			// Fall back to the coerced size when the recalculated size
			// exceeds the adapter's logical drive limit.
			int newSize = recalculateSize();
			// The limit check decides between the backoff size and the plain sum of drive sizes.
			if ( newSize > getAdapter().getMaxLogicalDriveSize() )
			{
				newSize = coerceLogicalDriveSize();
			}

			dataSpace = newSize;
		}
	}

	public void setWriteCacheMode(
		int mode)
	{
		super.setWriteCacheMode(mode);
	}

	public void setReadCacheMode(
		int mode)
	{
		super.setReadCacheMode(mode);
	}

	public void setStripeSize(int stripeSize)
	{
		super.setStripeSize(stripeSize);
	}

	/**
	* Initializes this object.
	*/
	public void init()
	{
		// Reset to the initial state.
		destroy();

		// After destroy() the array has no members, so there is no data space.
		dataSpace = 0;

		// Set defaults; spanned RAID levels start with two sub-arrays.
		switch (getRaidLevel())
		{
		// Spanned levels start at two sub-arrays, which matches getMinSubArraysAllowed().
		case 110:
		case 150:
			subArrayCount = 2;
			break;
		default:
			subArrayCount = 1;
			break;
		}

		setArrayName(getAdapter().getNextArrayName());

		setStripeSize(getAdapter().getDefaultStripeUnitSize());
		setWriteCacheMode(getAdapter().getDefaultWriteCacheMode());
		setReadCacheMode(0);

		int[] initPriorities = getAdapter().getValidInitPrioritiesFor(
			this);
		// If the adapter offers no valid init priorities, the priority falls back to 0. If it
		// offers no init methods, the method falls back to 3.
		initPriority = (initPriorities.length > 0
			? initPriorities[0] : 0);

		int[] initMethods = getAdapter().getValidInitMethodsFor(
			this);
		initMethod = (initMethods.length > 0
			? initMethods[0] : 3);
	}

	/**
	* Remove all members.
	*/
	public void destroy()
	{
		// Get a copy of drives before removing them so setNewOnline() will work.
		Vector drives = getPhysicalDeviceCollection(null);
		// The vector is fetched again here, so removals and the drive loop below do not act on the
		// same enumeration.
		Enumeration e = getPhysicalDeviceCollection(null).elements();
		while (e.hasMoreElements())
		{
			remove((HardDrive) e.nextElement());
		}

		// Clear the new-online flag on the former members.
		e = drives.elements();
		while (e.hasMoreElements())
		{
			HardDrive drive = (HardDrive) e.nextElement();
			// This runs after all removals, so each drive's flag is cleared even though it is no
			// longer a member.
			if (drive.getNewOnline())
			{
				drive.setNewOnline(false);
			}
		}
	}

	protected String getDefaultName(int id)
	{
		Object[] arg = new Object[1];
		arg[0] = new Integer(id);
		return JCRMUtil.makeNLSString("cWizardDefaultName", arg);
	}

	public void setRaidLevel(int level)
	{
		// Changing the level drops every member, since the member rules depend on the level.
		// Setting the same level again keeps the members.
		if (getRaidLevel() != level)
		{
			super.setRaidLevel(level);
			destroy();
		}
	}

	/**
	* New arrays have a minimum data space size of 0, since a new array
	* can have no drives at all.
	*/
	protected int getMinDataSpace()
	{
		return 0;
	}

	/**
	* Checks if array meets minimum drive requirements for raid level.
	* Also checks if in the case of raid-10 or 50, if drive count is valid
	* for the subarray count.
	*/
	public boolean isFullyConfigured()
	{
		int driveCount = getPhysicalDeviceCollection(null).size();
		int minDrives = getMinDrivesAllowed();
		int maxDrives = getMaxDrivesAllowed();

		if ((driveCount < minDrives) || (driveCount > maxDrives))
		{
			return false;
		}
		switch (getRaidLevel())
		{
		case 110:
			// For level 110 each sub-array holds exactly two drives. For example, 3 sub-arrays
			// need 6 drives.
			if (driveCount != subArrayCount * 2)
			{
				return false;
			}
			break;
		case 150:
			// For level 150 the drives must split evenly across the sub-arrays. For example, 9
			// drives with 3 sub-arrays is valid, and 8 is not.
			if (driveCount % subArrayCount != 0)
			{
				return false;
			}
			break;
		default:
			break;
		}

		return true;
	}

	public int addMember(RaidObject o)
	{
		if (o instanceof HardDrive)
		{
			return addMember((HardDrive) o);
		}
		else
		{
			return MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE;
		}
	}

	public int removeMember(RaidObject o)
	{
		if (o instanceof HardDrive)
		{
			return removeMember((HardDrive) o);
		}
		else
		{
			return MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE;
		}
	}

	/**
	 * Checks run in a fixed order and the first failure's code is returned. The drive is added
	 * only when every check passes, and it is then flagged new-online.
	 */
	protected int addMember(HardDrive hardDrive)
	{
		if (hardDrive == null)
		{
			return INVALID_CHUNK;
		}
		else if (hardDrive.hasProgress())
		{
			return PD_HAS_PROGRESS;
		}

		// Remove chunks of type 6 from this drive.
		Vector chunks = hardDrive.getChunks();
		// This removes type 6 chunks from the vector returned by getChunks(), so the drive's own
		// chunk list may be changed even when the add later fails.
		Iterator iter = chunks.iterator();
		while (iter.hasNext())
		{
			Chunk testChunk = (Chunk) iter.next();
			if (testChunk.getType() == 6)
			{
				iter.remove();
			}
		}
		int chunkCount = chunks.size();
		// Without feature 81 only a drive with no chunks is accepted. With it, the chunk count
		// must stay under limit 14.
		if (!getAdapter().supports(81))
		{
			if (chunkCount > 0)
			{
				return PD_CHUNK_LIMIT_REACHED;
			}
		}
		else
		{
			if (chunkCount >= getAdapter().getLimit(14))
			{
				return PD_CHUNK_LIMIT_REACHED;
			}
		}

		// This is reported as an array-side limit, not a drive-side one.
		if (getPhysicalDeviceCollection(null).size() >= getMaxDrivesAllowed())
		{
			return LD_CHUNK_LIMIT_REACHED;
		}
		// A clean drive is refused when the adapter permits no more configured drives. Level 9 on
		// an adapter supporting 92 is exempt.
		if (
			(hardDrive.getChunkCount() == 0) // if clean drive and...
				&& (
					(getRaidLevel() != 9
						|| !getAdapter().supports(92))
						&& (getAdapter().getMaxAdditionalConfiguredDrives() == 0)))
		{
			return ADAPTER_CONFIGURED_PD_LIMIT_REACHED;
		}
		if (hardDrive.getSize() < 1)
		{
			return CHUNK_TOO_SMALL;
		}
		if (!sufficientReadyDrives())
		{
			return INSUFFICIENT_READY_DRIVES;
		}

		add(hardDrive);

		// May need to coerce size afterall.
		int newSize = recalculateSize();
		if (newSize > getAdapter().getMaxLogicalDriveSize())
		{
			newSize = coerceLogicalDriveSize();
		}
		// dataSpace takes recalculateSize() directly, so the coerced newSize is not what is
		// stored.
		dataSpace = recalculateSize();

		hardDrive.setNewOnline(true);

		return MEMBERSHIP_CHANGE_OK;
	}

	protected int removeMember(HardDrive hardDrive)
	{
		if (hardDrive == null)
		{
			return MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE;
		}

		remove(hardDrive);

		// May need to coerce size afterall.
		int newSize = recalculateSize();
		if (newSize > getAdapter().getMaxLogicalDriveSize())
		{
			newSize = coerceLogicalDriveSize();
		}
		// As in addMember, the coerced value does not reach dataSpace.
		dataSpace = recalculateSize();

		hardDrive.setNewOnline(false);

		return MEMBERSHIP_CHANGE_OK;
	}

	protected int getMaxStripeSize()
	{
		Adapter adapter = getAdapter();
		// Features are tested from largest stripe to smallest, and the first match wins. If none
		// match, the result is 64.
		if (adapter.supports(98))
		{
			return 1024;
		}
		if (adapter.supports(97))
		{
			return 512;
		}
		if (adapter.supports(39))
		{
			return 256;
		}
		if (adapter.supports(38))
		{
			return 128;
		}
		if (adapter.supports(37))
		{
			return 64;
		}
		if (adapter.supports(36))
		{
			return 32;
		}
		if (adapter.supports(35))
		{
			return 16;
		}
		if (adapter.supports(34))
		{
			return 8;
		}
		return 64;
	}

	protected int recalculateSize()
	{
		// No size until the array has enough drives for its RAID level.
		if (getPhysicalDeviceCollection(null).isEmpty())
		{
			return 0;
		}

		// Too few drives for the RAID level gives 0, not a partial size.
		if (getPhysicalDeviceCollection(null).size() < RaidLevel.getMinimumDriveCount(getRaidLevel()))
		{
			return 0;
		}

		// Only choose sizes that are multiples of the backoff size.
		return backoffResize(getPhysicalDeviceCollection(null));
	}

	/**
	* Sums the sizes of all member drives.
	*/
	protected int coerceLogicalDriveSize()
	{
		int size = 0;
		Vector hardDrives = getPhysicalDeviceCollection(null);

		if (hardDrives.isEmpty())
		{
			return 0;
		}

		Enumeration e = hardDrives.elements();
		while (e.hasMoreElements())
		{
			HardDrive hardDrive = (HardDrive) e.nextElement();
			size += hardDrive.getSize();
		}
		return size;
	}

	public int getMaxPossibleSize()
	{
		// The result is 0 until isFullyConfigured() holds. Otherwise it is the raw drive total,
		// with no parity deducted.
		if (!isFullyConfigured())
		{
			return 0;
		}

		Vector hardDrives = getPhysicalDeviceCollection(null);

		int maxTotalSize = 0;
		Enumeration e = hardDrives.elements();
		while (e.hasMoreElements())
		{
			HardDrive hardDrive = (HardDrive) e.nextElement();
			maxTotalSize += hardDrive.getSize();
		}

		return maxTotalSize;
	}

	private RaidObjectSize maxPossibleSizeObj;

	public RaidObjectSize getMaxPossibleSizeObject()
	{
		// The same RaidObjectSize instance is reused and updated on each call, so callers holding
		// it will see later changes.
		if (maxPossibleSizeObj == null)
		{
			maxPossibleSizeObj = new RaidObjectSize(getMaxPossibleSize());
		}
		else
		{
			maxPossibleSizeObj.setMegaBytes(getMaxPossibleSize());
		}
		return maxPossibleSizeObj;
	}

	public boolean setTemporaryDataSpace(String newSizeStringIN, int unit)
	{
		// newSize is parsed and clamped to the RAID maximum, but dataSpace is then set from
		// recalculateSize(), so the requested size is not stored.
		int newSize = RaidObjectSize.parse(newSizeStringIN, unit, 0).intValue();

		if (!isFullyConfigured())
		{
			return false;
		}

		Vector hardDrives = getPhysicalDeviceCollection(null);

		int maxTotalSize = 0;
		Enumeration e = hardDrives.elements();
		while (e.hasMoreElements())
		{
			HardDrive hardDrive = (HardDrive) e.nextElement();
			maxTotalSize += hardDrive.getSize();
		}

		int maxSize = RaidLevel.calculateMaxDataSize(maxTotalSize,
			hardDrives.size(), getRaidLevel(), subArrayCount);

		if (newSize > maxSize)
		{
			newSize = maxSize;
		}

		dataSpace = recalculateSize();

		return true;
	}

	public int getDataSpace()
	{
		return dataSpace;
	}

	public int getMaxDrivesAllowed()
	{
		int maxTheoretical = getAdapter().getMaxDrivesAllowedIn(this);

		// Completely recalculate the maximum practical so that array members
		// will be reflected.
		Vector readyDrives = getAdapter().getReadyDrives();
		Enumeration e = getPhysicalDeviceCollection(null).elements();
		while (e.hasMoreElements())
		{
			HardDrive drive = (HardDrive) e.nextElement();
			if (!readyDrives.contains(drive))
			{
				readyDrives.addElement(drive);
			}
		}
		int maxPractical = readyDrives.size();

		switch (getRaidLevel())
		{
		case 110:
		case 150:
			// This rounds down to a whole multiple of subArrayCount. For example, 7 drives with 2
			// sub-arrays gives 6.
			maxPractical = maxPractical / subArrayCount * subArrayCount;
			break;
		default:
			break;
		}

		return Math.min(maxTheoretical, maxPractical);
	}

	public int getMinDrivesAllowed()
	{
		switch (getRaidLevel())
		{
		case 110:
		case 150:
			return subArrayCount * RaidLevel.getMinimumSubArrayDriveCount(getRaidLevel());
		default:
			return RaidLevel.getMinimumDriveCount(getRaidLevel());
		}
	}

	public int getMaxSubArraysAllowed()
	{
		int maxTheoretical = getAdapter().getMaxSubArraysAllowedIn(this);

		Vector readyDrives = getAdapter().getReadyDrives();
		Enumeration e = getPhysicalDeviceCollection(null).elements();
		while (e.hasMoreElements())
		{
			HardDrive drive = (HardDrive) e.nextElement();
			if (!readyDrives.contains(drive))
			{
				readyDrives.addElement(drive);
			}
		}
		int maxPractical = readyDrives.size() / RaidLevel.getMinimumSubArrayDriveCount(getRaidLevel());

		return Math.min(maxTheoretical, maxPractical);
	}

	public int getMinSubArraysAllowed()
	{
		return 2;
	}

	public boolean sufficientReadyDrives()
	{
		// Never negative. When the array already meets its minimum, this is 0 and the check
		// passes.
		int minAdditionalDrives = Math.max(
			0,
			RaidLevel.getMinimumDriveCount(getRaidLevel())
				- getPhysicalDeviceCollection(null).size());

		return getReadyDriveCount() >= minAdditionalDrives;
	}

	/**
	* Gets the number of ready drives not yet in the array, limited by the
	* number of additional drives the adapter permits to be configured.
	*/
	public int getReadyDriveCount()
	{
		Vector readyDrivesNotInArray = getAdapter().getReadyDrives();
		Enumeration e = getPhysicalDeviceCollection(null).elements();
		while (e.hasMoreElements())
		{
			HardDrive drive = (HardDrive) e.nextElement();
			readyDrivesNotInArray.remove(drive);
		}

		int readyDrives = 0;

		// Level 9 on an adapter supporting 92 is not capped by the adapter's additional-drive
		// limit.
		if (getRaidLevel() == 9 && getAdapter().supports(92))
		{
			readyDrives = readyDrivesNotInArray.size();
		}
		else
		{
			// Limit to the number of drives the adapter permits to be configured.
			readyDrives = Math.min(
				getAdapter().getMaxAdditionalConfiguredDrives(),
				readyDrivesNotInArray.size());
		}

		return readyDrives;
	}

	/**
	* @return	true if no other array of the same adapter type shares this name
	* @see ArrayNameFilter
	*/
	public boolean hasUniqueName()
	{
		RaidSystem system = getAdapter().getRaidSystem();
		int totalNameCount = 0;

		for (int i = 0; i < system.getAdapterCount(); i++)
		{
			Adapter adapter = system.getAdapter(i);
			if (adapter.getAdapterType() == getAdapter().getAdapterType())
			{
				int dupNameCount = adapter.getArrayCollection(
					new ArrayNameFilter(getArrayName())).size();
				if (dupNameCount >= 1)
				{
					totalNameCount += dupNameCount;
				}
			}
		}

		// A count of 1 is this array itself, if it is already listed. Names are counted only
		// across adapters of the same type.
		if (totalNameCount <= 1)
		{
			return true;
		}

		return false;
	}

	/*
	* @param hardDrives
	* @return the largest data size that is a multiple of the enclosure's backoff size
	*/
	public int backoffResize(Vector hardDrives)
	{

		// Only storage enclosure arrays are sized here.
		if (!(getAdapter() instanceof StorageEnclosure))
		{
			return 0;
		}

		// Handle degenerate case of empty collection.
		if (hardDrives.size() == 0)
		{
			return 0;
		}

		int driveCount = hardDrives.size();

		// We operate upon the smallest drive in the array
		long smallestDrive = getSmallestDrive(hardDrives).getSize();

		// The smallest drive's size is multiplied by 1024, taken as MB to KB. For example, 1000
		// becomes 1024000 KB, and a 256 KB stripe leaves it unchanged, so it is still 1000 MB.
		long smallestDriveinKB = smallestDrive * 1024L;

		// If the array has not yet been created (ie the stripeSize==0)
		// then use the default stripesize.
		long stripeSize = getStripeSize() == 0
			? (long) getAdapter().getDefaultStripeUnitSize()
			: (long) getStripeSize();

		// Lop of the excess to make it an even stripe count after division KB/1024.
		smallestDriveinKB = smallestDriveinKB - smallestDriveinKB % stripeSize;
		smallestDrive = smallestDriveinKB / 1024L;

		long backoffDataSize = ((StorageEnclosure) getAdapter()).getBackoffSize();

		// Reserve one backoff unit plus its parity for metadata.
		long backoffparitySize = RaidLevel.calculateParitySizeFromData(
			backoffDataSize, driveCount, getRaidLevel());

		long metaDataSize = backoffDataSize
			+ backoffparitySize;

		// Every member contributes only as much as the smallest drive.
		long arrayFreeSpace = smallestDrive * driveCount;

		arrayFreeSpace -= metaDataSize;

		long newData = 0L;
		long newParity = 0L;

		// This loop shrinks the raw size one unit at a time until data plus parity is a whole
		// multiple of the backoff size, while capping the data at adapter limit 11. A backoff size
		// of 0 would throw ArithmeticException.
		do
		{
			// Get the size that can fit due to our first backoff
			newData = RaidLevel.calculateMaxDataSize(
				arrayFreeSpace, driveCount, getRaidLevel());

			newData = Math.min(
				newData,
				getAdapter().getLimit(
					11));

			newParity = RaidLevel.calculateParitySizeFromData(
				newData, driveCount, getRaidLevel());

			arrayFreeSpace = newData + newParity;

			// Simple adjustment to catch modulo conditions.
			if (arrayFreeSpace % backoffDataSize != 0)
			{
				// Taking 1 off each pass lets the next pass recompute data and parity from a
				// slightly smaller raw size.
				arrayFreeSpace -= 1L;
			}

			// Our tuning criteria: is the calced size divisible evenly by the BackoffSize.
		}
		while (arrayFreeSpace % backoffDataSize != 0);

		// If the size is less than one backoff unit, return 0.
		if (arrayFreeSpace < ((StorageEnclosure) getAdapter()).getBackoffSize())
		{
			arrayFreeSpace = -0L;
		}

		// This narrows from long to int.
		return (int) arrayFreeSpace;
	}

	private HardDrive getSmallestDrive(Vector hardDrives)
	{
		// firstElement() throws on an empty vector, but callers check for that first.
		HardDrive smallestDrive = (HardDrive) hardDrives.firstElement();
		Enumeration e = hardDrives.elements();
		while (e.hasMoreElements())
		{
			HardDrive hardDrive = (HardDrive) e.nextElement();
			if (hardDrive.getSize() < smallestDrive.getSize())
			{
				smallestDrive = hardDrive;
			}
		}
		return smallestDrive;
	}

	public void doHighlight()
	{
		// This array is highlighted as type 4. Its member drives have type 4 cleared so that only
		// the array shows it.
		setHighlightedType(true, 4);
		setHighlightedType(false, 1);

		Enumeration e = getPhysicalDeviceCollection(null).elements();
		while (e.hasMoreElements())
		{
			HardDrive drive = (HardDrive) e.nextElement();
			drive.setHighlightedType(false, 4);
		}
	}

	/**
	 * Unknown codes, and MEMBERSHIP_CHANGE_OK, give an empty string rather than a message.
	 */
	public static String getErrorString(int errorCode)
	{
		String key = null;
		switch (errorCode)
		{
		case MEMBERSHIP_CHANGE_NONSPECIFIC_FAILURE :
			key = "error";
			break;
		case INSUFFICIENT_READY_DRIVES :
			key = "cWizardInsufficientReadyDrives";
			break;
		case INVALID_CHUNK :
			key = "cWizardInvalidChunk";
			break;
		case PD_HAS_PROGRESS :
			key = "cWizardPDHasProgress";
			break;
		case CHUNK_TOO_SMALL :
			key = "cWizardChunkTooSmall";
			break;
		case CHUNK_IN_USE :
			key = "cWizardChunkInUse";
			break;
		case DRIVE_ALREADY_LD_MEMBER :
			key = "cWizardDriveAlreadyLDMember";
			break;
		case PD_CHUNK_LIMIT_REACHED :
			key = "cWizardPDChunkLimitReached";
			break;
		case LD_CHUNK_LIMIT_REACHED :
			key = "cWizardLDChunkLimitReached";
			break;
		case ADAPTER_CONFIGURED_PD_LIMIT_REACHED :
			key = "cWizardAdapterConfiguredPDLimitReached";
			break;
		case PD_NOT_IN_DISKSET :
			key = "cWizardPDNotInDiskSet";
			break;
		case PD_IN_OTHER_DISKSET :
			key = "cWizardPDInOtherDiskSet";
			break;
		case RV_SLD_INVALID :
			key = "cWizardRVSLDInvalid";
			break;
		case RV_SLD_HAS_PROGRESS :
			key = "cWizardRVSLDHasProgress";
			break;
		case RV_SLD_HAS_PARTITION :
			key = "cWizardRVSLDHasPartition";
			break;
		case RV_SLD_IN_USE :
			key = "cWizardRVSLDInUse";
			break;
		case RV_SLD_INCORRECT_RAID_LEVEL :
			key = "cWizardRVSLDIncorrectRAIDLevel";
			break;
		case RV_SLD_LIMIT_REACHED :
			key = "cWizardRVSLDLimitReached";
			break;
		case RV_TOO_LARGE :
			key = "cWizardRVTooLarge";
			break;
		case RV_INSUFFICIENT_READY_MEMBERS :
			key = "cWizardRVInsufficientReadyMembers";
			break;
		case LDM_CANNOT_ADD_PDS :
			key = "cWizardLDMCannotAddPDs";
			break;
		case LDM_CANNOT_VARY_CHUNK_SIZES :
			key = "cWizardLDMCannotVaryChunkSizes";
            break;
        default:
            break;
		}
		return ((key == null) ? "" : JCRMUtil.nls(key));
	}

	public boolean canChangeStripeSize()
	{
		return getAdapter().supports(76);
	}

	public boolean isNewArray()
	{
		return true;
	}

	private int subArrayCount; // not used for most raid levels.
	private int initMethod;
	private int initPriority;

	private int configType;

    protected int dataSpace;
}
