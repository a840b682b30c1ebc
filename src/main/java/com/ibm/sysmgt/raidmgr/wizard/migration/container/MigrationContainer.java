package com.ibm.sysmgt.raidmgr.wizard.migration.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.util.ChangeSupport;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainer;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

public class MigrationContainer
extends NewContainer {

	public boolean raidLevelSet = false;


	private LogicalDrive source;
	private Vector sourceDrives;
	private Vector sourceChunks;
	private boolean varyChunkSizes = true;
	private boolean removeMultiple = true;
	private boolean removeAny = true;
	private boolean addAny = true;
	private long sourceChunkSize;
	private boolean largeEnough = true;

	private ChangeSupport changeSupport = new ChangeSupport(this);

	private static Logger logger = Logger.getLogger (MigrationContainer.class);

	public MigrationContainer (Adapter adapterIN, int configTypeIN,  LogicalDrive sourceIN)
	{
		// Source chunks are copied and moved to the left, then cloned into the working set by
		// init, so later edits never touch the source's own chunks.
		super(sourceIN);
		source = sourceIN;
		sourceDrives = source.getPhysicalDeviceCollection(null);
		sourceChunks = new Vector();

		Enumeration e = source.enumerateChunks();
		while (e.hasMoreElements()) {
			Chunk sourceChunk = (Chunk)e.nextElement();
			MigrationChunk newChunk = new MigrationChunk(sourceChunk);
			newChunk.shoveLeft();
			sourceChunks.addElement(newChunk);
		}

		// The first source chunk's size is the fixed size used when chunk sizes cannot vary; it
		// stays 0 if the source has none.
		if (!sourceChunks.isEmpty())
			sourceChunkSize = ((Chunk)sourceChunks.firstElement()).getLongSectorCount();

		// init runs before the capability flags are set, so it works with all of them still true.
		init();

		if (!adapterIN.supports(81))
			varyChunkSizes = false;

		// ICP adapters never allow removing members, whatever they report for capability 6.
		if (!adapterIN.supports(6) || adapterIN instanceof ICPAdapter) {
			removeMultiple = false;
			removeAny = false;
		}

		if (!adapterIN.supports(55))
			addAny = false;
	}

	public LogicalDrive getSource() { return source; }

	public boolean getVaryChunkSizes() { return varyChunkSizes; }
	public void setVaryChunkSizes (boolean v) { varyChunkSizes = v; }

	public void init() {

		if (source == null)
			return;

		setLogicalDriveName(source.getLogicalDriveName());

		// destroy clears the drives' new online and ready marks before the source chunks are
		// restored.
		destroy();
		Vector chunks = getChunks();
		Enumeration e = sourceChunks.elements();
		while (e.hasMoreElements())
			chunks.addElement(((MigrationChunk)e.nextElement()).clone());

		int subArrayCount = 1;
		// A hierarchical target keeps the source's group count (highest group plus one); a flat
		// source going hierarchical starts with 2 sub-arrays, and every other case uses 1.
		if (RaidLevel.isHierarchical(source.getRaidLevel())) {
			if (RaidLevel.isHierarchical(getRaidLevel())) {
				Enumeration e1 = source.enumerateChunks();
				while (e1.hasMoreElements()) {
					Chunk chunk = (Chunk)e1.nextElement();
					if (chunk.getGroup()+1 > subArrayCount)
						subArrayCount = chunk.getGroup()+1;
				}
			}

		} else {

			if (RaidLevel.isHierarchical(getRaidLevel()))
				subArrayCount = 2;
		}
		setSubArrayCount(subArrayCount, false);

		sectorDataSpace = recalculateSize();
		// The target counts as large enough only if it holds at least the source's data space.
		largeEnough = (sectorDataSpace >= getMinDataSpace());

		if (RaidLevel.isStriped(source.getRaidLevel()))
			setStripeSize(source.getStripeSize());
		else
			setStripeSize(getAdapter().getDefaultStripeUnitSize());
		// The stripe size must be in place before the major cycle is coerced, since the cycle
		// depends on it.
		coerceMajorCycleSize();

		setWriteCacheMode(source.getWriteCacheMode());
		setReadCacheMode(source.getReadCacheMode());
		setInitPriority(0);
		// Each rebuild resets the init priority to 0 and the init method to 3.
		setInitMethod(3);
	}

	public void destroy() {

		Vector drives = getPhysicalDeviceCollection(null);
		getChunks().removeAllElements();
		Enumeration e = drives.elements();
		while (e.hasMoreElements()) {
			HardDrive drive = (HardDrive)e.nextElement();
			drive.setNewOnline(false);
			drive.setNewReady(false);
		}
	}

	public void setRaidLevel(int level)
	{
		// Marked as set even when the level is unchanged; the working configuration is rebuilt
		// only when the level actually differs.
		raidLevelSet = true;
		if (getRaidLevel() != level) {
			super.setRaidLevel(level);
			init();
		}
	}
	long getMinDataSpace() {

		long totalSpace = 0;
		int maxGroup = 0;
		Enumeration e = source.enumerateChunks();
		while (e.hasMoreElements()) {
			Chunk chunk = (Chunk)e.nextElement();
			totalSpace += chunk.getLongSectorCount();
			if (chunk.getGroup() > maxGroup)
				maxGroup = chunk.getGroup();
		}

		// Sub-array count for the source is its highest group plus one only for hierarchical
		// levels.
		int sourceSubArrayCount =  RaidLevel.isHierarchical(source.getRaidLevel()) ?
			                       maxGroup+1 : 1;
		int sourceChunkCount = source.getChunkCount();
		int sourceRaidLevel = source.getRaidLevel();

		long sectors = RaidLevel.calculateMaxDataSize (totalSpace, sourceChunkCount, sourceRaidLevel, sourceSubArrayCount, getAdapter());
		return sectors;
	}

	/**
	 * Action to add a chunk to the new configuration.  The new chunk is considered
	 * to have come from a Hole representation in an HardDrive object.
	 * @param chunk the new Chunk to add
	 */
	protected int addMember(Chunk chunk)
	{
		// The checks run in a fixed order, and the first one that fails gives the returned code; 0
		// means the chunk was added.
		if (allowStripeSizeChangesOnly())
			return 1;

		if (!addAny)
			return 300;

		if (!sufficientReadyDrives())
			return 100;

		// make sure the selected chunk is valid
		if (chunk == null)
			return 101;
		if (chunk.getLongSectorCount() < 10*1024) // 5MB
			return 103;
		if (chunk.getType() != 2)
			return 104;
		if (chunk.getTarget() == null)
			return 101;
		if (chunk.getTarget().hasProgress())
			return 102;

		// can't do it if target HardDrive is already used by this container
		Enumeration e = enumerateChunks();
		while (e.hasMoreElements()) {
			Chunk oldChunk = (Chunk)e.nextElement();
			if (oldChunk.getTarget().equals(chunk.getTarget()))
				return 105;
		}

		// can't do it if interface types don't match (skipped if the source
		// already mixes interface types)
		int chunkType = chunk.getTarget().getInterfaceType();
		int ncType = getInterfaceType();
		int sourceType = source.getInterfaceType();
		// Interface type checks are skipped when the source is type 6. Targets of type 5 or 2
		// accept only 5 or 2, and mixing them needs capability 125.
		if (sourceType != 6) {
			if (ncType == 5 || ncType == 2) {
				if (chunkType != 5 && chunkType != 2)
					return 101;
				if (ncType != chunkType && !getAdapter().supports(125))
					return 112;
			} else if (ncType == 6) {
				if (chunkType != 5 && chunkType != 2)
					return 101;
				if (!getAdapter().supports(125))
					return 112;
			}
		}

		// the drive must have room for another chunk (reserved chunks don't count)
		Vector chunks = chunk.getTarget().getChunks();
		// Chunks of type 6 are dropped from this list before counting, so they never count against
		// the per-drive chunk limit.
		Iterator iter = chunks.iterator();
		while (iter.hasNext()) {
			Chunk testChunk = (Chunk)iter.next();
			if (testChunk.getType() == 6) {
				iter.remove();
			}
		}
		int chunkCount = chunks.size();
		if (!getAdapter().supports (81)) {
			if (chunkCount > 0)
				return 106;
		} else {
			// Drives that already hold the source may take another chunk even at the adapter
			// limit; only new drives are held to getLimit(14).
			if (!sourceDrives.contains(chunk.getTarget()) && chunkCount >= getAdapter().getLimit(14))
				return 106;
		}

		// can't do it if target HardDrive is already used by another partition's container
		e = getAdapter().getLogicalDriveCollection(null).elements();
		while (e.hasMoreElements()) {
			LogicalDrive ld = (LogicalDrive)e.nextElement();
			// Only logical drives in state 5, 20 or 9 block the target drive; drives in any other
			// state are skipped.
			if (ld.getState() != 5 &&
				ld.getState() != 20 &&
				ld.getState() != 9) {
				continue;
			}
			if (ld.getPhysicalDeviceCollection(null).contains(chunk.getTarget()))
				return 111;
		}

		// already too many chunks in configuration
		if (getChunkCount() >= getMaxChunksAllowed())
			return 107;

		// too many logical drives on adapter
		if (getAdapter().getMaxAdditionalConfiguredDrives() == 0)
			return 108;

		// Don't support expansions onto clustered drives outside a drive set,
		// or onto drives from another drive set.
		boolean newChunkInDiskSet = (chunk.getTarget().getDiskSetID() != Integer.MAX_VALUE);
		// A drive outside any drive set has disk set ID Integer.MAX_VALUE, and such a drive on a
		// clustered channel is refused.
		if (!newChunkInDiskSet && chunk.getChannel().isClustered())
			return 109;
		// The new drive must be in the same drive set as the source, so unset-versus-set and two
		// different sets both fail here.
		if (chunk.getTarget().getDiskSetID() != source.getDiskSetID())
			return 110;

		MigrationChunk newChunk = new MigrationChunk(chunk);

		// configure chunk to appropriate size
		if (!varyChunkSizes) {
			if (chunk.getLongSectorCount() < sourceChunkSize)
				return 301;
			newChunk.setSectorCount(sourceChunkSize);
		}

		getChunks().addElement(newChunk);

		// This order matters: chunks are first made uniform, then scaled under the adapter's
		// maximum, then rounded to the stripe multiple, so the last step only ever shrinks them.
		coerceChunkSizes();	// size is sizeof(smallest chunk)
		coerceLogicalDriveSize();
		roundChunksToStripeSize();
		coerceMajorCycleSize();
		sectorDataSpace = recalculateSize();
		largeEnough = (sectorDataSpace >= getMinDataSpace());

		// if this is the only chunk of this HardDrive that we're using, the
		// HardDrive will be Online and not Ready; otherwise neither.
		boolean newOnline = true;
		// The drive is marked newly online only if every chunk on it equals the added chunk; any
		// other chunk on the drive leaves it neither online nor ready.
		Enumeration e1 = chunk.getTarget().enumerateChunks();
		while (e1.hasMoreElements()) {
			Chunk c = (Chunk)e1.nextElement();
			if (!c.equals(newChunk)) {
				newOnline = false;
				break;
			}
		}
		chunk.getTarget().setNewOnline(newOnline);
		chunk.getTarget().setNewReady(false);

		changeSupport.fireChange();
		updateOverallStatus(false);

		return 0;
	}

	/**
	 * Action to remove a chunk from the new configuration.
	 * @param chunk the new Chunk to remove
	 */
	protected int removeMember(Chunk chunk)
	{
		if (allowStripeSizeChangesOnly())
			return 1;

		if (chunk == null)
			return 1;

		// Without removeAny, only drives marked newly online, that is added in this session, can
		// be removed.
		if (!removeAny && !chunk.getTarget().getNewOnline())
			return 1;

		// see if we're removing more than one member of a single parity group
		if (!removeMultiple) {
			int removedParityGroupMembers = 0;
			Vector currentDrives = getPhysicalDeviceCollection (null);
			Vector removedDrives = source.getPhysicalDeviceCollection (null);
			removedDrives.removeAll(currentDrives);
			Enumeration e = removedDrives.elements();
			while (e.hasMoreElements()) {
				HardDrive removedDrive = (HardDrive)e.nextElement();
				Enumeration f = source.enumerateChunks();
				while (f.hasMoreElements()) {
					Chunk sourceChunk = (Chunk)f.nextElement();
					if (removedDrive.equals(sourceChunk.getTarget()) &&
						sourceChunk.getGroup() == chunk.getGroup()) {
						removedParityGroupMembers++;
					}
				}
			}
			if (removedParityGroupMembers > 0)
				return 1;
		}

		if (getChunks().removeElement(chunk)) {
			// The sizes are undone first so chunks can grow into their adjacent holes again before
			// being re-coerced to the new smallest member.
			uncoerceChunkSizes();
			coerceChunkSizes();
			coerceLogicalDriveSize();
			roundChunksToStripeSize();
			sectorDataSpace = recalculateSize();
			largeEnough = (sectorDataSpace >= getMinDataSpace());

			// if this was the only chunk of this HardDrive, the HardDrive
			// becomes Ready; it is never left Online.
			boolean newReady = true;
			// The drive becomes ready only if the removed chunk was its only chunk; it is always
			// cleared of the online mark.
			Enumeration e = chunk.getTarget().enumerateChunks();
			while (e.hasMoreElements()) {
				Chunk c = (Chunk)e.nextElement();
				if (!c.equals(chunk)) {
					newReady = false;
					break;
				}
			}
			chunk.getTarget().setNewReady(newReady);
			chunk.getTarget().setNewOnline(false);

			changeSupport.fireChange();
			updateOverallStatus(false);
			return 0;
		} else
			return 1;

	}

	/**
	 * Action to add a HardDrive to the new configuration.  The drive's largest
	 * hole is added.
	 * @param drive the new HardDrive to add
	 */
	protected int addMember(HardDrive drive)
	{
		return addMember (drive.getLargestHole());
	}

	/**
	 * Action to remove a HardDrive from the new configuration.
	 * @param drive the new HardDrive to remove
	 */
	protected int removeMember(HardDrive drive)
	{
		// Returns 0 if any chunk on the drive was removed, and 1 if none were removed or the drive
		// held no chunk of this container.
		int savedResult = 1;

		Enumeration e = enumerateChunks();
		while (e.hasMoreElements()) {
			Chunk chunk = (Chunk)e.nextElement();
			if (chunk.getTarget().equals(drive)) {
				int result = removeMember(chunk);
				if (result == 0)
					savedResult = result;
			}
		}

		return savedResult;
	}

	/**
	 * ensure that all chunks in the configuration are of equal size
	 */
	public void coerceChunkSizes()
	{
		if (!RaidLevel.requiresUniformChunkSize(getRaidLevel()))
			return;

		// With no chunks the loop leaves Long.MAX_VALUE, but nothing is then set because the
		// second loop is empty as well.
		long minSectorCount = Long.MAX_VALUE;
		Enumeration e = enumerateChunks();
		while (e.hasMoreElements()) {
			Chunk chunk = (Chunk)e.nextElement();
			if (chunk.getLongSectorCount() < minSectorCount)
				minSectorCount = chunk.getLongSectorCount();
		}
		Enumeration e1 = enumerateChunks();
		while (e1.hasMoreElements()) {
			MigrationChunk chunk = (MigrationChunk)e1.nextElement();
			chunk.setSectorCount (minSectorCount);
		}
	}

	/**
	 * undo the effects of coerceChunkSizes().
	 */
	public void uncoerceChunkSizes()
	{
		Enumeration e = enumerateChunks();
		while (e.hasMoreElements()) {
			MigrationChunk chunk = (MigrationChunk)e.nextElement();
			HardDrive drive = chunk.getTarget();
			Chunk next = null;
			Enumeration e2 = drive.enumerateHoles();
			while (e2.hasMoreElements()) {
				Chunk hole = (Chunk)e2.nextElement();
				// A chunk grows only into a hole that starts exactly where it ends. For example, a
				// chunk at 1000 with 500 sectors next to a hole at 1500 with 300 sectors becomes
				// 800 sectors.
				if (chunk.getLongStartSector() + chunk.getLongSectorCount() == hole.getLongStartSector())
					next = hole;
			}
			long maxSectorCount = chunk.getLongSectorCount();
			if (next != null)
				maxSectorCount += next.getLongSectorCount();
			chunk.setSectorCount(maxSectorCount);
		}
	}

	/**
	 * if current config exceeds maximum logical drive size the final size of
	 * each chunk is adjusted down.
	 *
	 * @return the resulting size in sectors.
	 */
	protected long coerceLogicalDriveSize()
	{
		long size = recalculateSize();
		if (size == 0)
			return 0;

		// Sectors are turned into MB at 2048 per MB. For example, 4,194,304 sectors is 2048 MB;
		// with an adapter maximum of 1024 MB the scale is 0.5, and every chunk is halved.
		double sizeMB = ((double)size)/2048.0;
		double scale = ((double)getAdapter().getMaxLogicalDriveSize())/sizeMB;

		if (scale < 1.0) {
			Vector chunks = getChunks();
			Enumeration e = chunks.elements();
			while (e.hasMoreElements()) {
				MigrationChunk chunk = (MigrationChunk)e.nextElement();
				// Truncating to long rounds each chunk down, so the result never goes over the
				// maximum.
				chunk.setSectorCount((long)((double)chunk.getLongSectorCount() * scale));
			}
		}

		return recalculateSize();
	}

	/**
	 * round all chunks in the configuration down to a multiple of the maximum
	 * stripe size.
	 * For RAID levels 6 and 160, the multiple is also scaled by the major
	 * cycle size.
	 */
	public void roundChunksToStripeSize()
	{
		int subArrayCount = getSubArrayCount();
		// Stripe size is doubled to give sectors per stripe. For example, 256 gives 512, and a
		// 1000-sector chunk is cut by 488 to 512.
		int sectorSizeMultiple = getMaxStripeSize()*2;
		logger.debug("sectorSizeMultiple: " + sectorSizeMultiple);

		if ((getRaidLevel() == 6) ||
			(getRaidLevel() == 160)) {
			int chunkCount = getChunkCount();
			logger.debug("chunkCount: " + chunkCount);
			logger.debug("min drives: " + RaidLevel.getMinimumDriveCount(getRaidLevel()));
			logger.debug("subArrayCount: " + subArrayCount);
			logger.debug("chunkCount % subArrayCount: " + chunkCount % subArrayCount);
			if (chunkCount >= RaidLevel.getMinimumDriveCount(getRaidLevel()) &&
				(chunkCount % subArrayCount) == 0) {
				// Only applies when the chunks split evenly into legs and meet the level's minimum
				// drive count; otherwise the plain stripe multiple is used.
				int numDrivesPerLeg = chunkCount/subArrayCount;
				logger.debug("numDrivesPerLeg: " + numDrivesPerLeg);
				double dataStripes = getAdapter().getMinorDataStripesPerMajorCycle(numDrivesPerLeg, 6);
				logger.debug("dataStripes: " + dataStripes);
				double parityStripes = getAdapter().getMinorParityStripesPerMajorCycle(numDrivesPerLeg, 6);
				logger.debug("parityStripes: " + parityStripes);
				double spareStripes = getAdapter().getMinorSpareStripesPerMajorCycle(numDrivesPerLeg, 6);
				logger.debug("spareStripes: " + spareStripes);
				// The major cycle per drive scales the multiple; the compound assignment truncates
				// the result back to an int.
				double localCycle = (dataStripes + parityStripes + spareStripes)/numDrivesPerLeg;
				logger.debug("localCycle: " + localCycle);
				if (localCycle > 0)
					sectorSizeMultiple *= localCycle;
				logger.debug("sectorSizeMultiple (R6): " + sectorSizeMultiple);
			}
		}

		Enumeration e = enumerateChunks();
		while (e.hasMoreElements()) {
			MigrationChunk chunk = (MigrationChunk)e.nextElement();
			// The remainder is below sectorSizeMultiple, so the cast to int cannot lose value.
			int remainder = (int)(chunk.getLongSectorCount() % sectorSizeMultiple);
			if (remainder > 0)
				chunk.setSectorCount(chunk.getLongSectorCount() - remainder);
		}
	}

	/**
	 * return maximum allowable container data space in MB
	 */
	public long getMaxPossibleSize()
	{
		// Returns 0 until the container is fully configured.
		if (!isFullyConfigured())
			return 0;

		Vector chunks = getChunks();
		long smallestMaxChunkSize = Long.MAX_VALUE;

		Enumeration e = chunks.elements();
		while (e.hasMoreElements()) {
			MigrationChunk chunk = (MigrationChunk)e.nextElement();
			long maxChunkSize = chunk.getMaxSectorCount();
			if (maxChunkSize < smallestMaxChunkSize)
				smallestMaxChunkSize = maxChunkSize;
		}

		int chunkCount = chunks.size();
		// The smallest chunk's maximum bounds every member, since uniform levels use the same size
		// on each.
		long sectors = RaidLevel.calculateMaxDataSize (smallestMaxChunkSize*chunkCount,//Chunk size*number of chunks
				                                        chunkCount,                    //number of chunks
				                                        getRaidLevel(),                // raid level
				                                        getSubArrayCount(),
				                                        getAdapter());
		// Sectors are divided by 2048 to give MB, then capped at the adapter's maximum logical
		// drive size.
		return Math.min((sectors/2048), getAdapter().getMaxLogicalDriveSize());
	}

	/**
	 * return maximum possible size as RaidObjectSize object
	 */
	public RaidObjectSize getMaxPossibleSizeObject()
	{
		if (maxSizeObj == null)
			maxSizeObj = new RaidObjectSize (getMaxPossibleSize());
		else
			maxSizeObj.setMegaBytes(getMaxPossibleSize());
		return maxSizeObj;
	}

	/**
	 * return data space as RaidObjectSize object
	 */
	public RaidObjectSize getDataSpaceSizeObject()
	{
		if (dataSpaceObj == null)
			dataSpaceObj = new RaidObjectSize (getDataSpace());
		else
			dataSpaceObj.setMegaBytes(getDataSpace());
		return dataSpaceObj;
	}

	/**
	 * return parity space as RaidObjectSize object
	 */
	public RaidObjectSize getParitySpaceSizeObject()
	{
		if (paritySpaceObj == null)
			paritySpaceObj = new RaidObjectSize (getParitySpace());
		else
			paritySpaceObj.setMegaBytes(getParitySpace());
		return paritySpaceObj;
	}

	/**
	 * set temporary data space in this container declaration.  The configured
	 * data space is re-coerced to fit.  If this cannot be achieved, the call
	 * fails.
	 *
	 * @param newSizeStringIN         new size string
	 * @param unit                    new size units
	 * @return true
	 *         if data space is a valid size
	 *         false if data space cannot be coerced to new size
	 * @see #getDataSpace()
	 */
	public boolean setTemporaryDataSpace(String newSizeStringIN, int unit)
	{
		long newSizeMB = RaidObjectSize.parse (newSizeStringIN, unit, 0).intValue();
		long newSize = newSizeMB * 2048; // Convert to sectors
		// largeEnough is cleared before any early return, so a rejected size leaves the container
		// marked too small.
		largeEnough = false;

		// container must be fully configured in order to set size
		if (!super.isFullyConfigured())
			return false;

		// Set this test to the 1 MB block level.
		if (newSize < getMinDataSpace()) {
			// A request less than 1 MB under the minimum is raised to the minimum; anything 2048
			// sectors or more under it fails.
			long difference = getMinDataSpace() - newSize;
			if (difference >= 2048) // Block level is 1 MB
				return false;
			newSize += difference;
		}

		// compute new chunk size if possible
		if (RaidLevel.requiresUniformChunkSize(getRaidLevel())) {

			long newChunkSize = RaidLevel.getChunkSize (getRaidLevel(), newSize, getChunkCount(), getSubArrayCount(), getAdapter());
			// The chunk size is rounded up to a whole default stripe unit in sectors, then capped
			// by the smallest maximum chunk, so the cap wins over the rounding.
			int stripeSectorSize = (getAdapter().getDefaultStripeUnitSize()*2);
			int remainder = (int)(newChunkSize % stripeSectorSize);
			if (remainder > 0)
				newChunkSize += stripeSectorSize - remainder;

			// make sure new chunk size would not exceed any used HardDrive's largest
			// hole.
			long minChunkSize = Long.MAX_VALUE;
			Enumeration e = enumerateChunks();
			while (e.hasMoreElements()) {
				MigrationChunk chunk = (MigrationChunk)e.nextElement();

				long chunkSize = chunk.getMaxSectorCount();
				if (chunkSize < minChunkSize)
					minChunkSize = chunkSize;
			}
			if (newChunkSize > minChunkSize)
				newChunkSize = minChunkSize;

			// set all chunks to new size, check it
			long totalSize = 0;
			Enumeration e1 = enumerateChunks();
			while (e1.hasMoreElements()) {
				MigrationChunk chunk = (MigrationChunk)e1.nextElement();
				chunk.setSectorCount (newChunkSize);
				totalSize += chunk.getLongSectorCount();
			}

			coerceLogicalDriveSize();
			roundChunksToStripeSize();
			sectorDataSpace = recalculateSize();
			largeEnough = (sectorDataSpace >= getMinDataSpace());
			changeSupport.fireChange();
			return true;

		} else
			return false;
	}

	public void doHighlight()
	{
		super.doHighlight();

		Vector currentDrives = getPhysicalDeviceCollection(null);
		Vector sourceDrives = source.getPhysicalDeviceCollection(null);
		sourceDrives.removeAll(currentDrives);
		Enumeration e = sourceDrives.elements();
		while (e.hasMoreElements())
			((HardDrive)e.nextElement()).setHighlightedType(false, 5);
	}

	/**
	 * is container expansion target large enough to fit source?
	 *
	 * @return value
	 */
	public boolean isLargeEnough()
	{
		return largeEnough;
	}

    public ContainerParms toContainerParms() {

	    // create an entry for all chunks in the config
		Vector chunkSpecs = new Vector();
	    Enumeration e = enumerateChunks();
	    while (e.hasMoreElements()) {
		    Chunk chunk = (Chunk)e.nextElement();
		    chunkSpecs.addElement(chunk.toChunkSpec());
	    }

		// add chunk group numbers based on location
		if (RaidLevel.isHierarchical(getRaidLevel())) {
			// Chunks get groups by position. For example, 6 chunks over 2 sub-arrays give groups
			// 0,0,0,1,1,1.
			int chunksPerGroup = chunkSpecs.size() / getSubArrayCount();
			for (int i = 0; i < chunkSpecs.size(); i++) {
				ChunkSpec chunkSpec = (ChunkSpec)chunkSpecs.elementAt(i);
				chunkSpec.setGroup(i/chunksPerGroup);
			}
		}

		// create parms object
		ContainerParms parms = new ContainerParms (getAdapter().getID(),
		                                           chunkSpecs,
		                                           getID(),
		                                           getRaidLevel(),
		                                           getStripeSize(),
		                                           getSubArrayCount(),
		                                           getLogicalDriveName(),
		                                           getWriteCacheMode(),
		                                           getReadCacheMode(),
		                                           getInitPriority(),
		                                           getInitMethod());
		return parms;
	}

	public boolean canChangeStripeSize()
	{
		return (getRaidLevel() == source.getRaidLevel()) && super.canChangeStripeSize();
	}

	/*
	 * increasing subarray count is allowed if source and target are disjoint
	 */
	public int getMinSubArraysAllowed()
	{
		int targetRaidLevel = getRaidLevel();
		int sourceRaidLevel = source.getRaidLevel();

		// When no drive is shared with the source, the base class limits apply; otherwise the
		// source's layout sets the minimum sub-array count.
		if(isSourceTargetDisjoint())
			return super.getMinSubArraysAllowed();

		else if(sourceRaidLevel == 110 &&
				targetRaidLevel == 110)
			return source.getSubLogicalDriveCount();

		else if (sourceRaidLevel == 0
				 && targetRaidLevel == 110)
			return source.getChunkCount();

		else if (sourceRaidLevel == 5
				 && targetRaidLevel == 110)
			return (source.getChunkCount()-1);

		else
			return super.getMinSubArraysAllowed();
	}

	/**
	 * check to see if source and target have no drives that are common.
	 *
	 */
	public boolean isSourceTargetDisjoint()
	{
		Vector sourcePhyDevColl = source.getPhysicalDeviceCollection(null);
		Vector targetPhyDevColl = this.getPhysicalDeviceCollection(null);

		for(int i = 0; i < targetPhyDevColl.size(); i++) {

			if (sourcePhyDevColl.contains(targetPhyDevColl.elementAt(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * what is the minimum total number of chunks allowed for this configuration?
	 * @return the minimum
	 */
	public int getMinChunksAllowed()
	{
		if (isSourceTargetDisjoint())
			return super.getMinChunksAllowed();

		int targetRaidLevel = getRaidLevel();
		int sourceRaidLevel = source.getRaidLevel();
		boolean sourceIsCompacted = source.isStateFlagSet (1);

		// same to same?  min whichever is higher.
		if((sourceRaidLevel == 0  && targetRaidLevel == 0 ) ||
		   (sourceRaidLevel == 5  && targetRaidLevel == 5 ) ||
		   (sourceRaidLevel == 6 && targetRaidLevel == 6) ||
		   (sourceRaidLevel == 110   && targetRaidLevel == 110  ) ||
		   (sourceRaidLevel == 1  && targetRaidLevel == 1  ) ||
		   (sourceRaidLevel == 11 && targetRaidLevel == 11) ||
		   (sourceRaidLevel == 52 && targetRaidLevel == 52) ||
		   (sourceRaidLevel == 52 && targetRaidLevel == 5 && sourceIsCompacted)) {

			return Math.max (source.getChunkCount(), super.getMinChunksAllowed());

		// one more drive than the source is needed
		} else if((sourceRaidLevel == 0  && targetRaidLevel == 5 ) ||
		          (sourceRaidLevel == 5  && targetRaidLevel == 52) ||
		          (sourceRaidLevel == 1  && targetRaidLevel == 5 )) {

			return Math.max (source.getChunkCount()+1, super.getMinChunksAllowed());

		// 1 to 110?  two more drives than the source are needed.
		} else if((sourceRaidLevel == 1 && targetRaidLevel == 110)){
			return Math.max (source.getChunkCount()+2, super.getMinChunksAllowed());

		// one drive fewer than the source is needed
		} else if((sourceRaidLevel == 5 && targetRaidLevel == 0) ||
		          (sourceRaidLevel == 52 && targetRaidLevel == 5)) {
			return Math.max (source.getChunkCount()-1, super.getMinChunksAllowed());
		} else if((sourceRaidLevel == 0 && targetRaidLevel == 110)) {

			return Math.max (source.getChunkCount()*2, super.getMinChunksAllowed());
		} else if((sourceRaidLevel == 5 && targetRaidLevel == 110)) {

			return Math.max ((source.getChunkCount()-1)*2, super.getMinChunksAllowed());
		} else if((sourceRaidLevel == 5 && targetRaidLevel == 6) || (sourceRaidLevel == 6 && targetRaidLevel == 5) ) {

			// enumerate drive counts until finding one whose data stripes per
			// row are at least those of the source

			int sourceDriveCount = source.getChunkCount();
			Adapter sourceAdapter = source.getAdapter();
			int sourceParityCount = sourceAdapter.getMinorParityStripesPerMajorCycle (sourceDriveCount, sourceRaidLevel);
			int sourceDataCount = sourceAdapter.getMinorDataStripesPerMajorCycle (sourceDriveCount, sourceRaidLevel);
			int sourceRowCount = ((sourceDataCount)+(sourceParityCount))/sourceDriveCount;

			int min = super.getMinChunksAllowed();
			int max = super.getMaxChunksAllowed();
			// The first drive count between the base minimum and maximum that passes the morph
			// test is used.
			for (int targetDriveCount = min; targetDriveCount <= max; targetDriveCount++) {
				if (isValid_56_65_Morph (targetDriveCount, sourceDataCount, sourceRowCount))
					return targetDriveCount;
			}

			// no valid configuration available
			return max + 1;

		} else
			return super.getMinChunksAllowed();
	}

	/**
	 * is the specified target drive count valid for migrating the source to this?
	 * @param targetDriveCount drive count to test
	 * @param sourceDataCount data stripes per major cycle of the source
	 * @param sourceRowCount rows per major cycle of the source
	 * @return true if the drive count is valid for migrate
	 */
	protected boolean isValid_56_65_Morph (int targetDriveCount, int sourceDataCount, int sourceRowCount)
	{
		Adapter targetAdapter = getAdapter();
		int targetRaidLevel = getRaidLevel();
		int targetParityCount = targetAdapter.getMinorParityStripesPerMajorCycle (targetDriveCount, targetRaidLevel);
		int targetDataCount = targetAdapter.getMinorDataStripesPerMajorCycle (targetDriveCount, targetRaidLevel);
		int targetRowCount = ((targetDataCount)+(targetParityCount))/targetDriveCount;

		// This compares data stripes per row without division: target data/rows must be at least
		// source data/rows. For example, a source with 4 data stripes over 2 rows needs a target
		// ratio of at least 2.
		return ((sourceDataCount*targetRowCount) <= (targetDataCount*sourceRowCount));
	}

	public boolean sufficientReadyDrives()
	{
		boolean superSufficient = super.sufficientReadyDrives();
		if (isSourceTargetDisjoint() || !superSufficient)
			return superSufficient;

		int targetRaidLevel = getRaidLevel();
		int sourceRaidLevel = source.getRaidLevel();

		if ((sourceRaidLevel == 0 && targetRaidLevel == 5) ||
			(sourceRaidLevel == 0 && targetRaidLevel == 110) ||
			(sourceRaidLevel == 110 && targetRaidLevel == 0) ||
			(sourceRaidLevel == 5 && targetRaidLevel == 6) ||
			(sourceRaidLevel == 6 && targetRaidLevel == 5) ||
			(sourceRaidLevel == 5 && targetRaidLevel == 52) ||
			(sourceRaidLevel == 5 && targetRaidLevel == 110) ||
			(sourceRaidLevel == 1 && targetRaidLevel == 5) ||
			(sourceRaidLevel == 1 && targetRaidLevel == 110)) {
			// For these level changes, the ready drives must cover the gap between the current
			// chunk count and the migration's minimum.
			return (getReadyDriveCount() >= (getMinChunksAllowed() - getChunkCount()));
		} else
			return superSufficient;
	}

	/*
	 * if source and target match, ask the adapter
	 * whether we can show the target raid expansion.
	 *
	 */
	public boolean allowStripeSizeChangesOnly()
	{
		// When the level is unchanged and the adapter cannot expand the source, only the stripe
		// size may change, and member edits return 1.
		return (source.getRaidLevel() == getRaidLevel()) && !getAdapter().supportsExpansionActionsFor(source);
	}
	/**
	 * compares source and target container stripe size, size, raid level
	 * and number of drives and returns true if there's a change, false otherwise.
	 */
	public boolean hasSourceTargetChanged ()
	{
		return ( sourceTargetMembersChanged()  ||
			     sourceTargetRaidLevelChanged()||
			     sourceTargetSizeChanged()     ||
			     sourceTargetStripeSizeChanged() ||
			     sourceTargetSubArrayCountChanged());
	}
	/**
	 * source and target raid level don't match
	 */
	public boolean sourceTargetRaidLevelChanged()
	{
		return (source.getRaidLevel() != getRaidLevel());
	}
	/**
	 * source and target leg counts don't match
	 */
	public boolean sourceTargetSubArrayCountChanged()
	{
		switch(getRaidLevel()){
			case 100 :
			case 110 :
			case 111 :
			case 150 :
			case 151 :
			case 160 :{
				if(source.getSubLogicalDriveCount() != getSubLogicalDriveCount())
					return true;}break;
		}
		return false;
	}
	/**
	 * source and target sizes don't match
	 */
	public boolean sourceTargetSizeChanged()
	{
		return (source.getDataSpace() != getDataSpace());
	}
	/**
	 * source and target container stripe size don't match
	 */
	public boolean sourceTargetStripeSizeChanged()
	{
		return (source.getStripeSize() != getStripeSize());
	}
	/**
	 * source and target don't have the Same Membership of drives
	 */
	public boolean sourceTargetMembersChanged()
	{	// See if we have the same members.
		Vector sourcePhyDevColl = source.getPhysicalDeviceCollection(null);
		Vector targetPhyDevColl = this.getPhysicalDeviceCollection(null);

		if(sourcePhyDevColl.size() != targetPhyDevColl.size())
			return true;
		else
			return !(sourcePhyDevColl.containsAll(targetPhyDevColl) && targetPhyDevColl.containsAll(sourcePhyDevColl));
	}
	
	
    public void setSubArrayCount(int subArrayCountIN, boolean recalculate) {
        super.setSubArrayCount(subArrayCountIN, recalculate);
        // Listeners are told after each change to the sub-array count or stripe size, including
        // those made inside init.
        changeSupport.fireChange();
    }
    
    public void setStripeSize(int size) {
        super.setStripeSize(size);
        changeSupport.fireChange();
    }

	public void addChangeListener (ChangeListener listener) { changeSupport.addChangeListener (listener); }
	public boolean hasListeners () { return changeSupport.hasListeners(); }
	public void removeChangeListener (ChangeListener listener) { changeSupport.removeChangeListener (listener); }

	public int getInterfaceType()
	{
		// The cached interface type is reset first, since members change while the wizard runs.
		resetInterfaceType();	// need to ensure we get up-to-date results
		return super.getInterfaceType();
	}
}
