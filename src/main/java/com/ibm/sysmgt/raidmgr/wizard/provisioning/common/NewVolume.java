package com.ibm.sysmgt.raidmgr.wizard.provisioning.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeDriveLetterFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Vector;

/*
The NewVolume class represents a Volume being created by the wizard. It starts out with the lowest free
volume ID and drive letter of the storage client.
*/

public class NewVolume extends Volume implements Constants {
	private final int MINIMUM_NEW_VOLUME_SIZE = 10485760;	// 10 MBs

	protected StorageEnclosure enclosure;
	private int raidLevel;
	private int partitionType;
	private int authMethod;
	private boolean isQuickFormat;
	private RaidObjectSize maxSizeObj;
	private Array array;
	private int interPlexTimeout;
	private boolean automaticFailback;
	
	public NewVolume(StorageClient storageClientIN, int raidLevelIN) {
		// Takes the lowest free volume ID and drive letter from the client at construction time;
		// two volumes built before either is added can get the same values.
		super(storageClientIN, storageClientIN.getLowestFreeVolumeID(), 0, new Vector(), storageClientIN.getLowestFreeDriveLetter(), 0L, "", false, "");

		// default raid level
		setRaidLevel(raidLevelIN);
		
		// volume defaults
		setPartitionType(0);
		setAuthMethod(2);
		setIsQuickFormat(true);
		// This constructor uses the client's maximum interplex timeout, while the copy constructor
		// below starts at 0.
		setInterPlexTimeout(storageClientIN.getMaxInterplexTimeout());
		setAutomaticFailback(false);

		init();
	}

	public NewVolume(Volume volumeIN) {
		super(volumeIN.getStorageClient(), volumeIN.getStorageClient().getLowestFreeVolumeID(), volumeIN.getFileSystemType(), new Vector(), volumeIN.getStorageClient().getLowestFreeDriveLetter(), 0L, "", false, "");
		
		// default raid level
		setRaidLevel(volumeIN.getRaidLevel());
		
		// volume defaults
		setPartitionType(0);
		setAuthMethod(2);
		setIsQuickFormat(true);
		setInterPlexTimeout(0);
		setAutomaticFailback(false);		
		
		init();
	}

	public void init() {
		// The default label comes from the adjusted ID, so it follows whatever ID the super
		// constructor assigned.
		setLabel(getUniqueName(getAdjustedID()));
	}
	
	private String getUniqueName(int id) {
		Object args[] = {new Integer(id)};
		return JCRMUtil.nls("pWizardDefaultLabel", args);
	}
	
	public void setRaidLevel(int raidLevelIN) {
		raidLevel = raidLevelIN;
	}
	
	public int getRaidLevel() { return raidLevel; }

	public void setPartitionType(int partitionTypeIN) { partitionType = partitionTypeIN; }
	public int getPartitionType() { return partitionType; }

	public void setAuthMethod(int authMethodIN) { authMethod = authMethodIN; }
	public int getAuthMethod() { return authMethod; }
	
	public void setIsQuickFormat(boolean isQuickFormatIN) { isQuickFormat = isQuickFormatIN; }
	public boolean isQuickFormat() { return isQuickFormat; }
	
	public void setInterPlexTimeout(int interPlexTimeoutIN) { interPlexTimeout = interPlexTimeoutIN; }
	public int getInterPlexTimeout() { return interPlexTimeout; } 
	
	public void setAutomaticFailback(boolean automaticFailbackIN) { automaticFailback = automaticFailbackIN; }
	public boolean isAutomaticFailback() { return automaticFailback; }
	
	public void setEnclosure(StorageEnclosure enclosureIN) { enclosure = enclosureIN; }
	public StorageEnclosure getEnclosure() { return enclosure; }
	
	public void setArray(Array arrayIN) {
		// Only shrinks: the size drops to the new array's free space when that is smaller, and is
		// never raised. A null array counts as 0 bytes, so any positive size falls to 0.
		long oldSize = getSize();
		long newSize = 0;
		if (arrayIN != null) {
			// available free space of array in megabytes
			long sizeMB = arrayIN.getAvailableFreeSpace();
			// convert to bytes
			newSize = sizeMB * 1024L * 1024L;
		}
		array = arrayIN;
		if (newSize < oldSize)	// shrink the volume if necessary
			super.setSize(newSize);
	}
	
	public Array getArray() { return array; }
	
	/**
	 * Throws if no array has been set yet.
	 */
	public Vector getDevices() { return array.getPhysicalDeviceCollection(null); }

	/*
	** sizeString has unit
	*/
	public boolean setTemporarySize(String newSizeStringIN, int unit) {
		// The parsed value is read as kilobytes and kept as a long before the conversion to bytes.
		long newSizeKB = RaidObjectSize.parse(newSizeStringIN, unit, -1).longValue();
		long newSizeBytes = newSizeKB * 1024L;
		// Sets the size with no check against the array's free space; isLargeEnough and
		// getMaxPossibleSize are the separate checks.
		super.setSize(newSizeBytes);
		return true; // success
	}

	/*
	** Find the maximum size that this Volume may be set to (in megabytes)
	*/
	public RaidObjectSize getMaxPossibleSizeObject() {
		// One RaidObjectSize is reused and refreshed on each call, so callers holding an earlier
		// result see the new value.
		if (maxSizeObj == null)
			maxSizeObj = new RaidObjectSize(getMaxPossibleSize());
		else
			maxSizeObj.setMegaBytes(getMaxPossibleSize());
		return maxSizeObj;
	}

	public int getMaxPossibleSize() {
		return (getArray() != null ? getArray().getAvailableFreeSpace() : 0);	// in megabytes
	}
	
	/*
	** Check to see if this volume's drive letter is unique
	*/
	public boolean hasUniqueMountPoint() {
		// The count includes this volume itself, so a count of 1 means no other volume shares the
		// drive letter.
		return (getStorageClient().getVolumeCollection(new VolumeDriveLetterFilter(getDriveLetter())).size() <= 1);
	}
	
	/*
	** Check to see if this volume is large enough
	*/
	public boolean isLargeEnough() {
		// The size is in bytes; the minimum is 10485760 bytes, which is 10 MB.
		return (getSize() >= MINIMUM_NEW_VOLUME_SIZE);
	}
		
	/*
	** Check to see if all attributes of this volume are set
	*/
	public boolean isFullyConfigured() {
		return false;
	}
}
