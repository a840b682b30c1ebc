/*
 * Converts between RAID level codes, capacities and display strings for sizing logical drives.
 * Level codes are plain ints; the hierarchical codes (100, 110, 111, 150, 160) are split into
 * equal legs, and each leg is sized through the single-level code that getSLDLevel gives. The size
 * methods come in forms with and without an Adapter. The adapter forms take data, parity and spare
 * fractions from the adapter's stripe layout, and getChunkSize adds data, parity and spare sizes
 * to get each drive's share. The string methods read localized text through JCRMUtil, and
 * getRaidLevel reverses getString by matching that same text.
 */
package com.ibm.sysmgt.raidmgr.util;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Every member is static and the only field is a constant, so no state is kept between calls.
 */
public class RaidLevel implements Constants {

	/**
	 * Failure count that calculate5EMaxDataSize passes to calculate5EData; getAdditionalDriveCount
	 * passes a literal 2 instead.
	 */
	private static final int NUM_FAILURES = 2;

	/**
	 * Calculates the max data size.  <B>Note: Do not use this method for hierarchical raid.
	 * <br>Use calculateMaxDataSize(long size, int driveCount, int level, arrayCount) or
	 * <br> calculateMaxDataSize(long size, int driveCount, int level, arrayCount, adapter)
	 * </B>
	 */
	public static int calculateMaxDataSize(int totalSize, int numDrives, int level,
			int smallestSizeDrive) {
		int data;
		int parity;

		switch (level) {
		case 0:
		case 9:
		case 10:
		case 100:
			data = totalSize;
			break;

		case 1:
		case 11:
		case 110:
		case 111:
			data = totalSize / 2;

			break;

		case 3:
		case 4:
		case 5:
		case 150:
			// One drive's share is taken before multiplying, so totalSize 1203 on 4 drives gives
			// 300 * 3 = 900, where the long overload gives 902.
			parity = totalSize / numDrives;
			data = parity * (numDrives - 1);
			break;

		case 6:
		case 160:
			// Levels 6 and 160 need the adapter's stripe layout, so callers must use the Adapter
			// overload.
			throw new IllegalArgumentException("Wrong method for RAID level");

		case 94:
			parity = totalSize / numDrives;
			// This level ignores totalSize; the size comes from the smallest drive and the drive
			// count through calculate5EData.
			data = calculate5EMaxDataSize(numDrives, smallestSizeDrive);
			break;

		case 52:
			// Uses the smallest drive rather than totalSize and holds back two drives' worth, so 4
			// drives of 300 give 600.
			parity = smallestSizeDrive;
			data = parity * (numDrives - 2);
			break;

		// Unknown levels give 0 rather than an exception.
		default:
			data = 0;
			break;

		}
		return data;
	}

	/**
	 * Calculates the max data size.  <B>Note: Do not use this method for hierarchical raid.
	 * <br>Use calculateMaxDataSize(long size, int driveCount, int level, arrayCount) or
	 * <br> calculateMaxDataSize(long size, int driveCount, int level, arrayCount, adapter)
	 * </B>
	 */

	public static long calculateMaxDataSize(long totalSize, int numDrives, int level) {
		switch (level) {
		case 0:
		case 9:
		case 10:
		case 100:
			return totalSize;

		case 1:
		case 11:
		case 110:
		case 111:
			return totalSize / 2;

		case 3:
		case 4:
		case 5:
		case 150:
			// Multiplying before dividing keeps the remainder: 1200 on 4 drives gives 3600 / 4 =
			// 900, and 1203 gives 902.
			return (totalSize * (numDrives - 1)) / numDrives;

		case 6:
		case 160:
			throw new IllegalArgumentException("Wrong method for RAID level");

		case 52:
			// Two drives' worth is removed, so 1200 on 4 drives gives 600.
			return (totalSize * (numDrives - 2)) / numDrives;

		default:
			return 0;

		}
	}

	/**
	 * Calculates the max data size for hierarchical raid levels based on the fact that the
	 * subarray size is  uniform for all subarrays.
	 */
	public static long calculateMaxDataSize(long totalSize, int numDrives, int level,
			int subArrayCount) {
		// general argument check
		if (isHierarchical(level) && subArrayCount < 2) {
			throw new IllegalArgumentException("Not enough subarrays for RAID level");
		}

		switch (level) {
		case 150:

			// chunk size is uniform for spanned raid levels
			long chunkSize = totalSize / numDrives;
			// Example: 1200 on 6 drives in 2 subarrays gives chunk 200, 3 drives and 600 per leg;
			// level 5 on that leg gives 400, so the result is 800. Integer division leaves out any
			// drives that do not split evenly into legs.
			int numDrivesPerLeg = numDrives / subArrayCount;
			long totalSizePerLeg = chunkSize * numDrivesPerLeg;

			// first calculate max data size per leg
			long sizePerLeg = calculateMaxDataSize(totalSizePerLeg, numDrivesPerLeg, 5);

			// multiply by subarray count to get max data size for all legs
			return sizePerLeg * subArrayCount;

		default:
			// All other levels fall back to the three-argument form, so 110 and 111 halve the size
			// and 100 returns it unchanged.
			return calculateMaxDataSize(totalSize, numDrives, level);

		}
	}

	/**
	 * Calculates the max data size based on the stripe layout reported by the adapter
	 */
	public static long calculateMaxDataSize(long totalSize, int numDrives, int level,
			int subArrayCount, Adapter adapter) {

		// general argument check
		if (isHierarchical(level) && subArrayCount < 2) {
			throw new IllegalArgumentException("Not enough subarrays for RAID level");
		}

		// Unlike the adapter form of calculateParitySizeFromData, which throws here, this returns
		// 0.
		if (isHierarchical(level) && numDrives % subArrayCount != 0) {
			// cant create hierarchical LD with complex stripe layout drives
			return 0;
		}

		int dataStripes, parityStripes, spareStripes;

		switch (level) {
		case 1:
		case 11:
		case 110:
		case 111:
			return totalSize / 2;

		case 100:
		case 0:
		case 9:
		case 10:
			return totalSize;

			// all these formats have data and parity in a single minor stripe, so use
			// central calc.
		case 3:
		case 4:
		case 5:
		case 6:
		case 52:
			dataStripes = adapter.getMinorDataStripesPerMajorCycle(numDrives, level);
			parityStripes = adapter.getMinorParityStripesPerMajorCycle(numDrives, level);
			spareStripes = adapter.getMinorSpareStripesPerMajorCycle(numDrives, level);
			// Holding the sum in a double makes the next division floating point. With 3 data, 1
			// parity and 0 spare stripes, the fraction is 0.75, so 1000 gives 750; the cast
			// truncates.
			double totalMinorStripes = dataStripes + parityStripes + spareStripes;
			double fraction = dataStripes / totalMinorStripes;
			return (long) (totalSize * fraction);

		case 150:
		case 160:

			// chunk size is uniform for spanned raid levels
			long chunkSize = totalSize / numDrives;
			// Each leg is sized with subArrayCount 1 through the single-level code. That passes
			// the hierarchical checks and reaches the stripe-fraction branch for level 5 or 6.
			int numDrivesPerLeg = numDrives / subArrayCount;
			long totalSizePerLeg = chunkSize * numDrivesPerLeg;

			// first calculate max data size per leg
			// this is calculated from the SLD format
			// since it backs the HLD format
			long sizePerLeg = calculateMaxDataSize(totalSizePerLeg, numDrivesPerLeg,
					getSLDLevel(level), 1, adapter);

			// multiply by subarray count to get max data size for all legs
			return sizePerLeg * subArrayCount;

		// Level 94 and any unlisted level give 0 here.
		default:
			return 0;
		}
	}

	/**
	 * Mirror levels return the data size itself; parity levels spread one drive's share over
	 * numDrives - 1 data drives, so 900 on 4 drives gives 300. numDrives must exceed 1 (2 for
	 * level 52), or the division throws ArithmeticException.
	 */
	public static final int calculateParitySizeFromData(int dataSize, int numDrives, int level) {

		switch (level) {
		case 0:
		case 9:
		case 100:
		case 10:
			return 0;

		case 11:
		case 1:
			return dataSize;

		case 110:
			return dataSize;

		case 111:
			return dataSize;

		case 3:
			return dataSize / (numDrives - 1);

		case 4:
			return dataSize / (numDrives - 1);

		case 5:
			return dataSize / (numDrives - 1);

		case 150:
			return dataSize / (numDrives - 1);

		case 6:
		case 160:
			throw new IllegalArgumentException("Wrong method for RAID level");

		case 94:
			return dataSize / (numDrives - 1);

		case 52:
			return dataSize / (numDrives - 2);

		default:
			return 0;
		}
	}

	/**
	 * Calculates the parity size, given the data size
	 */
	public static final long calculateParitySizeFromData(long dataSize, int numDrives, int level) {
		// Same table as the int overload, in long arithmetic.
		switch (level) {

		case 0:
		case 9:
		case 100:
		case 10:
			return 0;

		case 11:
		case 1:
			return dataSize;

		case 110:
			return dataSize;

		case 111:
			return dataSize;

		case 3:
			return dataSize / (numDrives - 1);

		case 4:
			return dataSize / (numDrives - 1);

		case 5:
			return dataSize / (numDrives - 1);

		case 150:
			return dataSize / (numDrives - 1);

		case 6:
		case 160:
			throw new IllegalArgumentException("Wrong method for  RAID level");

		case 94:
			return dataSize / (numDrives - 1);

		// Two drives' worth is not data, so 600 on 4 drives gives 300 here, and
		// calculateSpareSizeFromData adds another 300.
		case 52:
			return dataSize / (numDrives - 2);

		default:
			return 0;

		}
	}

	/**
	 * Levels 6 and 160 invert the adapter's data fraction, 150 takes one parity chunk per leg, and
	 * every other level uses the adapter-free table.
	 */
	public static final long calculateParitySizeFromData(long dataSize, int numDrives, int level,
			int subArrayCount, Adapter adapter) {

		// general argument check
		if (isHierarchical(level) && subArrayCount < 2) {
			throw new IllegalArgumentException("Not enough subarrays for RAID level");
		}

		if (isHierarchical(level) && numDrives % subArrayCount != 0) {
			throw new IllegalArgumentException("Invalid drive count");
		}

		int dataStripes, parityStripes, spareStripes;
		double totalMinorStripes;
		double fraction;
		long legDataSize, legParitySize;

		switch (level) {
		case 150:

			// chunk size is unifomly distributed for spanned raid levels
			int parityDrives = subArrayCount;
			int dataDrives = numDrives - parityDrives;
			// Example: 6 drives in 2 legs leave 4 data drives, so data 800 gives chunk 200 and
			// parity 400.
			long chunkSize = dataSize / dataDrives;

			return chunkSize * parityDrives;

		case 6:
			dataStripes = adapter.getMinorDataStripesPerMajorCycle(numDrives, level);
			parityStripes = adapter.getMinorParityStripesPerMajorCycle(numDrives, level);
			spareStripes = adapter.getMinorSpareStripesPerMajorCycle(numDrives, level);
			totalMinorStripes = dataStripes + parityStripes + spareStripes;
			fraction = dataStripes / totalMinorStripes;
			// Parity is data * (1 - f) / f, and spare stripes fall into 1 - f. With 2 data and 2
			// parity stripes per cycle, f is 0.5, so data 1000 gives 1000.
			return (long) (dataSize * (1.0 - fraction) / fraction);

		case 160:
			dataStripes = adapter.getMinorDataStripesPerMajorCycle(numDrives, level);
			parityStripes = adapter.getMinorParityStripesPerMajorCycle(numDrives, level);
			spareStripes = adapter.getMinorSpareStripesPerMajorCycle(numDrives, level);
			totalMinorStripes = dataStripes + parityStripes + spareStripes;
			fraction = dataStripes / totalMinorStripes;
			// The stripe layout is read for the whole drive count, then the data is split evenly
			// over the legs before the same inversion; integer division drops any remainder.
			legDataSize = dataSize / subArrayCount;
			legParitySize = (long) (legDataSize * (1.0 - fraction) / fraction);

			return legParitySize * subArrayCount;

		default:
			return calculateParitySizeFromData(dataSize, numDrives, level);
		}
	}

	/**
	 * Calculates the spare size, given the data size.  In practice, this returns 0 in all,
	 * cases except for 52.
	 */
	private static final long calculateSpareSizeFromData(long dataSize, int numDrives, int level) {
		// The level 52 spare share equals its parity share, so data 600 on 4 drives gives 300
		// spare on top of 300 parity.
		switch (level) {
		case 52:
			return dataSize / (numDrives - 2);

		default:
			return 0;
		}
	}

	/**
	 * Works from total capacity rather than data: mirror levels give half and parity levels give
	 * one drive's share. Levels 6 and 160 fall to the default 0 instead of throwing.
	 */
	public static final int calculateParitySize(int totalSize, int numDrives, int level) {

		switch (level) {
		case 0:
		case 9:
		case 100:
		case 10:
			return 0;

		case 11:
		case 1:
			return totalSize / 2;

		case 110:
			return totalSize / 2;

		case 111:
			return totalSize / 2;

		case 3:
		case 4:
		case 5:
		case 150:
		case 94:
		case 52:
			return totalSize / numDrives;

		default:
			return 0;
		}
	}

	private static final int calculate5EMaxDataSize(int numDrives, int smallestSizeDrive) {
		int data = calculate5EData(smallestSizeDrive, numDrives, NUM_FAILURES, 1);
		return data;
	}

	/**
	 * A zero sizeTemp counts as unset, so the first drive's size is taken and any later zero is
	 * replaced by the next drive's size. A null or empty vector gives 0.
	 */
	public static final int smallestSizeDrive(Vector vPhyDrv) {
		int sizeTemp = 0;

		if (vPhyDrv != null) {
			HardDrive pd;
			Enumeration e = vPhyDrv.elements();
			while (e.hasMoreElements()) {
				pd = (HardDrive) e.nextElement();
				if (pd.getSize() < sizeTemp || sizeTemp == 0) {
					sizeTemp = pd.getSize();
				}
			}
			return sizeTemp;
		} else {
			return sizeTemp;
		}
	}

	/**
	 * Unlike smallestSizeDrive, this needs a non-null vector, because size() is called on it.
	 */
	public static final int totalAvailableSpace(Vector vPhyDrv) {
		int smallestDriveSize = smallestSizeDrive(vPhyDrv);
		return smallestDriveSize * vPhyDrv.size();
	}

	/**
	 * Example with one hot spare: drive 100, 4 drives, 2 failures gives 200 / 3 = 66, times 3 =
	 * 198. The recursive call (100, 3, 1, 1) takes the else branch and gives 200, which is not
	 * smaller, so 198 stands.
	 */
	private static final int calculate5EData(int driveSize, int numDrives, int numFailures,
			int numHotSpares) {
		int dataSize = 0, dataCalc = 0;

		if (numFailures > 1) {
			dataSize = driveSize * (numDrives - numFailures) / (numDrives - numHotSpares);
			dataSize *= numDrives - 1;

			// can we do better if we reduce the number of hot spares?
			dataCalc = calculate5EData(driveSize, numDrives - numHotSpares, numFailures
					- numHotSpares, numHotSpares);
			// The recursive figure is kept only when it is smaller, rounded down to a multiple of
			// the remaining drive count.
			if (dataCalc < dataSize) {
				dataSize = dataCalc / (numDrives - numHotSpares);
				dataSize *= numDrives - numHotSpares;
			}
		} else {
			dataSize = driveSize * (numDrives - numHotSpares);
		}

		return dataSize;
	}

	/**
	 * Counts the drives to add until the estimate reaches the first logical drive's data space. It
	 * returns -1 when the array has no logical drive.
	 */
	public static final int getAdditionalDriveCount(BasicArray array) {
		int additionalDriveCount = 0, testLDSize;
		Vector drives = array.getPhysicalDeviceCollection(null);
		LogicalDrive ld = array.getFirstLogicalDrive();

		if (ld == null) {
			return -1;
		}

		// A three-drive array starts the count at one extra drive before the first estimate.
		if (drives.size() == 3) {
			additionalDriveCount++;
		}
		testLDSize = calculate5EData(smallestSizeDrive(drives), drives.size()
				+ additionalDriveCount, 2, 1);
		while (testLDSize < ld.getDataSpace()) {
			// A zero estimate, as when the smallest drive size is 0, ends the search with -1.
			if (testLDSize == 0) {
				return -1;
			}

			additionalDriveCount++;
			testLDSize = calculate5EData(smallestSizeDrive(drives), drives.size()
					+ additionalDriveCount, 2, 1);
		}
		return additionalDriveCount;
	}

	/**
	 * Gives each drive's share of a logical drive of the given data size. The checks run before
	 * the switch, so hierarchical levels need 2 or more subarrays, enough drives, and a level that
	 * needs uniform chunks.
	 */
	public final static long getChunkSize(int level, long dataSize, int chunkCount, int subArrayCount) {
		// general argument check
		if (isHierarchical(level) && subArrayCount < 2) {
			throw new IllegalArgumentException("Not enough subarrays for RAID level");
		}

		if (chunkCount < getMinimumDriveCount(level)) {
			throw new IllegalArgumentException("Not enough drives for RAID level");
		}

		if (!requiresUniformChunkSize(level)) {
			throw new IllegalArgumentException("Non-uniform chunk sizes for RAID level");
		}

		switch (level) {
		case 150:
			if (subArrayCount < 2) {
				return 0;
			}

			// calculate the chunk size of a single leg using the SLD level
			int numDrivesPerLeg = chunkCount / subArrayCount;
			long dataSizePerLeg = dataSize / subArrayCount;
			// Example: data 800 on 6 drives in 2 legs gives 400 on 3 drives per leg; level 5 then
			// adds 200 parity, and 600 / 3 gives chunk 200.
			return getChunkSize(5, dataSizePerLeg, numDrivesPerLeg, 1);

		default:
			// Example: level 5 with data 900 on 4 drives adds 300 parity for 1200, so the chunk is
			// 300. Level 52 with data 600 on 4 drives adds 300 parity and 300 spare, also 300.
			long paritySize = calculateParitySizeFromData(dataSize, chunkCount, level);
			long spareSize = calculateSpareSizeFromData(dataSize, chunkCount, level);
			long totalSize = dataSize + paritySize + spareSize;
			return totalSize / chunkCount;
		}
	}

	/**
	 * Adds two checks the adapter-free form lacks: non-hierarchical levels must pass exactly one
	 * subarray, and hierarchical drive counts must divide evenly.
	 */
	public final static long getChunkSize(int level, long dataSize, int chunkCount,
			int subArrayCount, Adapter adapter) {
		// general argument check
		if (isHierarchical(level) && subArrayCount < 2) {
			throw new IllegalArgumentException("Not enough subarrays for RAID level");
		}

		if (!isHierarchical(level) && subArrayCount != 1) {
			throw new IllegalArgumentException("Non-hierarchical RAID level must specify one subarray");
		}

		if (isHierarchical(level) && chunkCount % subArrayCount != 0) {
			throw new IllegalArgumentException("Invalid drive count");
		}

		if (chunkCount < getMinimumDriveCount(level)) {
			throw new IllegalArgumentException("Not enough drives for RAID level");
		}

		if (!requiresUniformChunkSize(level)) {
			throw new IllegalArgumentException("Non-uniform chunk sizes for RAID level");
		}

		int numDrivesPerLeg;
		long dataSizePerLeg;

		switch (level) {
		case 150:
		case 160:
			// calculate the chunk size of a single leg
			numDrivesPerLeg = chunkCount / subArrayCount;
			dataSizePerLeg = dataSize / subArrayCount;

			// be sure to pass SLD level to prevent recursive call
			return getChunkSize(getSLDLevel(level), dataSizePerLeg, numDrivesPerLeg, 1, adapter);

		default:
			// For level 6 the adapter parity already includes spare stripes, and
			// calculateSpareSizeFromData adds nothing for it, so spare space is counted once.
			long paritySize = calculateParitySizeFromData(dataSize, chunkCount, level,
					subArrayCount, adapter);
			long spareSize = calculateSpareSizeFromData(dataSize, chunkCount, level);
			long totalSize = dataSize + paritySize + spareSize;
			return totalSize / chunkCount;
		}
	}

	/**
	 * Unknown codes give 0, the same as level 100, so callers cannot tell the two apart from the
	 * result.
	 */
	public static final int getSLDLevel(int HLDLevel) {
		switch (HLDLevel) {
		case 100:
			return 0;

		case 110:
			return 1;

		case 111:
			return 1;

		case 150:
			return 5;

		case 160:
			return 6;

		default:
			return 0;

		}
	}

	/**
	 * Not a strict inverse of getSLDLevel: 111 maps down to 1, and 1 maps back to 110. Unknown
	 * codes give 0.
	 */
	public static final int getHLDLevel(int SLDLevel) {
		switch (SLDLevel) {
		case 0:
			return 100;

		case 1:
			return 110;

		case 11:
			return 111;

		case 5:
			return 150;

		case 6:
			return 160;

		default:
			return 0;
		}
	}

	/**
	 * Only the five hierarchical codes have labels, using the same keys as getString; other codes
	 * give an empty string.
	 */
	public static final String getHLDString(int HLDLevel) {
		switch (HLDLevel) {
		case 100:
			return JCRMUtil.nls("RAID00");
		case 150:
			return JCRMUtil.nls("RAID50");
		case 110:
			return JCRMUtil.nls("RAID10");
		case 111:
			return JCRMUtil.nls("RAID1E0");
		case 160:
			return JCRMUtil.nls("RAID60");
		default:
			return "";
		}
	}

	/**
	 * Returns a raid level string
	 */
	public static final String getString(int level) {

		// Levels 0, 1, 3, 4, 5 and 6 are plain digits, which getRaidLevel matches literally. The
		// rest are localized, and unknown levels give an empty string.
		switch (level) {
		case (0):
			return "0";

		case (1):
			return "1";

		case (3):
			return "3";

		case (4):
			return "4";

		case (9):
			return JCRMUtil.nls("infoLogDriveSimpleVolume");

		case (10):
			return JCRMUtil.nls("infoLogDriveSpannedVolume");

		case (5):
			return "5";

		case (94):
			return JCRMUtil.nls("infoLogDriveRAID5E");

		case (52):
			return JCRMUtil.nls("infoLogDriveRAID5EE");

		case (6):
			return "6"; // just a number to indicate level

		case (12):
			return JCRMUtil.nls("infoLogDriveRaidVolume");

		case (11):
			return JCRMUtil.nls("infoLogDriveRAID1E");

		case (100):
			return JCRMUtil.nls("RAID00");
		case (110):
			return JCRMUtil.nls("RAID10");
		case (111):
			return JCRMUtil.nls("RAID1E0");
		case (150):
			return JCRMUtil.nls("RAID50");
		case (160):
			return JCRMUtil.nls("RAID60");

		default:
			return "";

		}
	}

	public static final String getRaidString(int level) {
		// Levels 9, 10 and 12 return their label directly rather than through the raidLevel
		// template that wraps every other getString result.
		Object[] arg = {getString(level)};

		switch (level) {
		case 9:
			return JCRMUtil.nls("infoLogDriveSimpleVolume");
		case 10:
			return JCRMUtil.nls("infoLogDriveSpannedVolume");
		case 12:
			return JCRMUtil.nls("infoLogDriveRaidVolume");
		default:
			return JCRMUtil.makeNLSString("raidLevel", arg);
		}
	}

	/**
	 * Returns a verbose raid level string
	 */
	public static final String getVerboseString(int level) {

		// Levels 9, 10 and 12 have no verbose text here and, like unknown codes, give an empty
		// string.
		switch (level) {
		case (0):
			return JCRMUtil.nls("logPanelRAID0");
		case (1):
			return JCRMUtil.nls("logPanelRAID1");
		case (3):
			return JCRMUtil.nls("logPanelRAID3");
		case (4):
			return JCRMUtil.nls("logPanelRAID4");
		case (5):
			return JCRMUtil.nls("logPanelRAID5");
		case (94):
			return JCRMUtil.nls("logPanelRAID5E");
		case (52):
			return JCRMUtil.nls("logPanelRAID5EE");
		case (6):
			return JCRMUtil.nls("logPanelRAID6");
		case (11):
			return JCRMUtil.nls("logPanelRAID1E");
		case (100):
			return JCRMUtil.nls("logPanelRAID00");
		case (110):
			return JCRMUtil.nls("logPanelRAID10");
		case (111):
			return JCRMUtil.nls("logPanelRAID1E0");
		case (150):
			return JCRMUtil.nls("logPanelRAID50");
		case (160):
			return JCRMUtil.nls("logPanelRAID60");
		default:
			return "";
		}

	}

	/**
	 * Matches against the current nls text, so only strings produced by the same lookup match. A
	 * null string throws, since equals is called on it. Unmatched strings give -1.
	 */
	public static final int getRaidLevel(String raidString) {
		if (raidString.equals("0")) {
			return 0;
		} else if (raidString.equals("1")) {
			return 1;
		} else if (raidString.equals(JCRMUtil.nls("infoLogDriveRAID1E"))) {
			return 11;
		} else if (raidString.equals("3")) {
			return 3;
		} else if (raidString.equals("4")) {
			return 4;
		} else if (raidString.equals("5")) {
			return 5;
		} else if (raidString.equals(JCRMUtil.nls("infoLogDriveRAID5E"))) {
			return 94;
		} else if (raidString.equals(JCRMUtil.nls("infoLogDriveRAID5EE"))) {
			return 52;
		} else if (raidString.equals("6")) {
			return 6;
		} else if (raidString.equals(JCRMUtil.nls("RAID00"))) {
			return 100;
		} else if (raidString.equals(JCRMUtil.nls("RAID10"))) {
			return 110;
		} else if (raidString.equals(JCRMUtil.nls("RAID1E0"))) {
			return 111;
		} else if (raidString.equals(JCRMUtil.nls("RAID50"))) {
			return 150;
		} else if (raidString.equals(JCRMUtil.nls("RAID60"))) {
			return 160;
		} else if (raidString.equals(JCRMUtil.nls("infoLogDriveSimpleVolume"))) {
			return 9;
		} else if (raidString.equals(JCRMUtil.nls("infoLogDriveSpannedVolume"))) {
			return 10;
		} else if (raidString.equals(JCRMUtil.nls("infoLogDriveRaidVolume"))) {
			return 12;
		} else {
			return -1;
		}
	}

	/**
	 * Levels 1 and 9 show an exact count; every other level fills the cWizardOrMore template with
	 * its minimum.
	 */
	public static String getDisplayDriveCount(int level) {
		if (level == 1) {
			return "2";
		} else if (level == 9) {
			return "1";
		}

		int min = getMinimumDriveCount(level);
		Object[] arg = {Integer.toString(min)};

		return JCRMUtil.makeNLSString("cWizardOrMore", arg);
	}

	/**
	 * Unknown levels get 2, and level 9 is the only one allowed a single drive.
	 */
	public static int getMinimumDriveCount(int level) {
		int min = 1;
		switch (level) {
		case 100:
		case 0:
			min = 2;
			break;

		case 111:
			min = 6;
			break; // due to span
		case 110:
			min = 4;
			break; // due to span
		case 9:
			min = 1;
			break; // special case
		case 10:
		case 12:
			min = 2;
			break; // special case
		case 11:
			min = 3;
			break;
		case 1:
			min = 2;
			break;
		case 3:
			min = 3;
			break;
		case 4:
		case 5:
			min = 3;
			break;
		case 94:
		case 52:
			min = 4;
			break;
		case 6:
			min = 4;
			break;
		case 150:
			min = 6;
			break;
		case 160:
			min = 8;
			break;

		default:
			min = 2;
			break; // default is 2
		}
		return min;
	}

	/**
	 * Maps a hierarchical code to its per-leg level before the lookup, so 150 gives 3 and 110
	 * gives 2. Here 111 maps to 11 (minimum 3), whereas getSLDLevel maps it to 1.
	 */
	public static int getMinimumSubArrayDriveCount(int level) {

		switch (level) {
		case 110:
			level = 1;
			break;
		case 111:
			level = 11;
			break;
		case 100:
			level = 0;
			break;
		case 150:
			level = 5;
			break;
		case 160:
			level = 6;
			break;
		}

		return getMinimumDriveCount(level);
	}

	/**
	 * Only 1, 9, 10 and 12 count as unstriped; any other code, unknown ones included, is reported
	 * as striped.
	 */
	public static boolean isStriped(int level) {
		switch (level) {
		case 10:
		case 12:
		case 9:
		case 1:
			return false;

		default:
			return true;
		}
	}

	/**
	 * Checks whether the raid level requires uniform chunk sizes.
	 */
	public static boolean requiresUniformChunkSize(int level) {
		switch (level) {
		case 9:
		case 10:
		case 12:
			return false;
		default:
			return true;
		}
	}

	/**
	 * These are the five codes getSLDLevel maps, and every method here that takes subArrayCount
	 * demands at least 2 for them.
	 */
	public static boolean isHierarchical(int level) {
		switch (level) {
		case 150:
		case 160:
		case 110:
		case 111:
		case 100:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Hard-coded list of the raid levels that are candidates for spare drives.
	 */
	public static boolean isCandidateForSpare(int level) {

		// Levels 0, 9, 10, 100 and unknown codes return false.
		switch (level) {
		case 5:
		case 52:
		case 94:
		case 11:
		case 3:
		case 4:
		case 6:
		case 1:
		case 12:
		case 110:
		case 111:
		case 150:
		case 160:
			return true;

		default:
			return false;
		}
	}

	/**
	 * Returns 0 unless the adapter is a StorageEnclosure; otherwise it returns free space trimmed
	 * until the data it holds is a whole number of backoff units.
	 */
	public static int backoffResize(LogicalDrive drive, int raidLevelIN) {
		int smallestUnitSize;
		int driveCount = 0;
		int smallestDrive = 0;
		Adapter adapter = drive.getAdapter();
		Array array = drive.getArray();

		if (!(adapter instanceof StorageEnclosure)) {
			return 0;
		}

		smallestUnitSize = ((StorageEnclosure) adapter).getBackoffSize();

		if (array instanceof SpannedArray) {
			SpannedArray spannedArray = (SpannedArray) array;
			// From here on, array is the first subarray, so stripe size, smallest drive and hard
			// drive count come from it; driveCount is the number of subarrays.
			array = (BasicArray) spannedArray.getArrayCollection(null).elementAt(0);
			driveCount = spannedArray.getArrayCount();
			smallestDrive = spannedArray.getSmallestArraySize();
		} else {
			driveCount = array.getHardDriveCount();
			smallestDrive = (int) (array.getSmallestDrive().getLongSectorCount() / 2048);
		}

		long smallestDriveinKB = smallestDrive * 1024L;
		int stripeSize = (array.getStripeSize() == 0) ? adapter.getDefaultStripeUnitSize() : array
				.getStripeSize();
		array.getSmallestDrive().getReservedSpace();
		// Rounds down to whole stripes: 1001 * 1024 = 1025024 with stripe 1000 leaves 1025000,
		// which is 1000 again after dividing by 1024.
		smallestDriveinKB -= (smallestDriveinKB % stripeSize);
		smallestDrive = (int) (smallestDriveinKB / 1024);

		int backoffDataSize = ((StorageEnclosure) adapter).getBackoffSize();
		// The parity of one backoff unit uses the hard drive count of array, which for a spanned
		// array is its first subarray.
		int backoffparitySize = RaidLevel.calculateParitySizeFromData(backoffDataSize, array
				.getHardDriveCount(), raidLevelIN);
		int metaDataSize = backoffDataSize + backoffparitySize;

		// Free space is driveCount units of the rounded smallest drive, less one backoff unit and
		// its parity.
		int arrayFreeSpace = smallestDrive * driveCount;
		arrayFreeSpace -= metaDataSize;
		int newData = 0;

		// shrink the free space until the data size is a multiple of the backoff size
		do {
			// An int first argument selects the three-argument long overload, so levels 6 and 160
			// throw here. The result is capped by the adapter limit, and a zero backoff size makes
			// the modulo throw.
			newData = (int) RaidLevel.calculateMaxDataSize(arrayFreeSpace, array
					.getPhysicalDeviceCollection(null).size(), raidLevelIN);
			newData = Math.min(newData, adapter.getLimit(11));

			// Example: level 5 on 4 drives with free space 1203 and backoff 100 gives 902, then
			// 901 at 1202, then 900 at 1201, so 1201 is returned.
			if (newData % backoffDataSize != 0) {
				arrayFreeSpace--;
			}
		} while (newData % backoffDataSize != 0);

		// Free space below one backoff unit is reported as 0.
		if (arrayFreeSpace < smallestUnitSize) {
			arrayFreeSpace = 0;
		}

		return arrayFreeSpace;
	}

}
