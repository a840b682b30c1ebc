/*
 * Models a logical drive being built in a configuration wizard, whose members are chunks of
 * physical drives wrapped as NewChunk objects. addMember and removeMember check each change and
 * return numeric codes, which getErrorString turns into message keys. After each change the chunk
 * sizes go through a fixed sequence: make them uniform, cap the total to the adapter maximum,
 * round to a stripe multiple, commit, then store the result in sectorDataSpace. NewChunk keeps a
 * temporary size that can be committed or rolled back, which lets setTemporaryDataSpace shrink the
 * drive below its committed maximum. The limit methods combine adapter caps with the count of
 * ready drives.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.container;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveNameFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class NewContainer extends BasicLogicalDrive implements Constants, Cloneable, NewContainerIntf {
  /**
   * Set by the constructors: the value passed in for a new drive, or 2 for a drive built from an
   * existing LogicalDrive.
   */
  private int configType;
 
  /**
   * Usable data size in sectors, with 2048 sectors per megabyte as used throughout. Every resize
   * path refreshes it from recalculateSize.
   */
  protected long sectorDataSpace;
  private int subArrayCount;
  private int initMethod;
  private int initPriority;
  /**
   * Created on first use by getMaxPossibleSizeObject, then reused and updated on later calls.
   */
  protected RaidObjectSize maxSizeObj;
  private static Logger logger = Logger.getLogger(com.ibm.sysmgt.raidmgr.wizard.raidcfg.container.NewContainer.class);

  public NewContainer(Adapter adapterIN, int configTypeIN, int raidLevelIN) {
    // Takes the adapter's lowest free ID as this drive's ID and starts with no chunks; init then
    // applies the adapter defaults.
    super(adapterIN, null, 
          adapterIN.getLowestFreeLogicalDriveID(), 3, raidLevelIN,
          0, 0, null, false, (short)0, (short)0, false, false, false, false, null);
    configType = configTypeIN;
    init();
  }

  public NewContainer(LogicalDrive sourceIN) {
    // Reuses the source drive's adapter, ID and RAID level, but unlike the other constructor it
    // does not call init, so the name, stripe size, cache and init settings are left as the
    // superclass sets them.
    super(sourceIN.getAdapter(), null,
          sourceIN.getID(), 3, sourceIN.getRaidLevel(),
          0, 0, null, false, (short)0, (short)0, false, true, false, false, null);
    configType = 2;
  }

  public void setID(int newID) {
    super.setID(newID);
  }
  
  public int getInitMethod() {
    return initMethod;
  }
 
  public void setInitMethod(int methodIN) {
    initMethod = methodIN;
  }
  public int getInitPriority() {
    return initPriority;
  }

  public void setInitPriority(int priorityIN) {
    initPriority = priorityIN;
  }

  /**
   * Returns the same value as getSubArrayCount.
   */
  public int getSubLogicalDriveCount() {
    return subArrayCount;
  }
 
  public int getSubArrayCount() {
    return subArrayCount;
  }

  /**
   * Sets the number of SubArrays that make up this LogicalDrive
   * @param subArrayCountIN The number of SubArrays to make up the LogicalDrive
   * @param recalculate Should the new sizes be calculated - set to true unless
   * you wish to specify your own new size directly
   */
  public void setSubArrayCount(int subArrayCountIN, boolean recalculate) {
    // With recalculate false only the count changes, so sectorDataSpace and the chunk sizes stay
    // as they were until the next resize.
    subArrayCount = subArrayCountIN;

    if (recalculate) {
      // The cap is applied before rounding so the rounded sizes never exceed the cap, and the
      // commit makes the result the new baseline for any later rollback.
      coerceLogicalDriveSize();
      roundChunksToStripeSize();
      commitChunkSizes();
      sectorDataSpace = recalculateSize();
    }
  }

  /**
   * Sets LogicalDrive's write-caching mode.
   *@param mode the write-caching mode to apply to the LogicalDrive
   *@see LogicalDrive#setWriteCacheMode
   */
  public void setWriteCacheMode(int mode) {
    super.setWriteCacheMode(mode);
  }
  
  /**
   * Sets LogicalDrive's Read-caching mode.
   *@param mode the Read-caching mode to apply to the LogicalDrive
   */
  public void setReadCacheMode(int mode) {
    super.setReadCacheMode(mode);
  }
  
  /**
   * Resets the drive to an empty, default state; setRaidLevel calls it again whenever the level
   * changes, which drops every member.
   */
  public void init() {
    // Runs before anything else so that member drives get their new-online flags restored before
    // the chunk list is rebuilt.
    destroy();
    sectorDataSpace = 0;
    // getUniqueName may move past this ID until it finds a name no existing logical drive already
    // uses.
    setLogicalDriveName(getUniqueName(getAdjustedID()));
    // Levels 110, 150 and 160 start with two sub-arrays; every other level is treated as a single
    // array.
    switch (getRaidLevel()) {
      case 110:
      case 150:
      case 160:
        subArrayCount = 2;
        break;
      default:
        subArrayCount = 1;
    }

    setStripeSize(getAdapter().getDefaultStripeUnitSize());
    setWriteCacheMode(getAdapter().getDefaultWriteCacheMode());
    setReadCacheMode(0);

    int[] initPriorities = getAdapter().getValidInitPrioritiesFor(this);
    // The first value the adapter offers becomes the default; if it offers none, priority falls
    // back to 0 and method to 3.
    initPriority = (initPriorities.length > 0)?initPriorities[0]:0;
    int[] initMethods = getAdapter().getValidInitMethodsFor(this);
    initMethod = (initMethods.length > 0)?initMethods[0]:3;
  }

  public void destroy() {
    // The member drives are collected before the chunk list is cleared, because they can no longer
    // be found from this drive afterwards.
    Vector drives = getPhysicalDeviceCollection(null);
    getChunks().removeAllElements();
    // Put the drives back to the way they were before being added to this ld.
    Enumeration e = drives.elements();
    while (e.hasMoreElements()) {
      HardDrive drive = (HardDrive)e.nextElement();
      boolean newOnline = false;
      // A drive stays flagged new-online only while it still holds a chunk of type 4; this is the
      // same test removeMember(Chunk) uses.
      if (drive.getNewOnline()) {
        for (Enumeration e2 = drive.enumerateChunks(); e2.hasMoreElements(); ) {
          Chunk chunk = (Chunk)e2.nextElement();
          if (chunk.getType() == 4) {
            newOnline = true;
          }
        }
        drive.setNewOnline(newOnline);
      }
    }
  }

  /**
   * Builds the default name for the ID and keeps raising the ID until no logical drive with that
   * name is found. With feature 113 only this adapter is searched; otherwise every adapter of the
   * same type in the RaidSystem is searched. For example, if names for IDs 3 and 4 are taken, ID 3
   * yields the name for 5.
   */
  private String getUniqueName(int id) {
    String name = getDefaultName(id);

    if (getAdapter().supports(113)) {
      while (!getAdapter().getLogicalDriveCollection(
          new LogicalDriveNameFilter(name, false)).isEmpty()) {
        id++;
        name = getDefaultName(id);
      }
    } else {
      RaidSystem system = getAdapter().getRaidSystem();
      for (int i = 0; i < system.getAdapterCount(); i++) {
        Adapter adapter = system.getAdapter(i);
        if (adapter.getAdapterType() == getAdapter().getAdapterType()) {
          while (!adapter.getLogicalDriveCollection(new LogicalDriveNameFilter(name, false)).isEmpty()) {
            id++;
            name = getUniqueName(id);
          }
        }
      }
    }
    return name;
  }

  /**
   *This Method is used to get default Logical drive name
   *@param i the logical drive's unique indentifier
   */
  protected String getDefaultName(int i) {
    Object[] arg = {new Integer(i)};
    return JCRMUtil.makeNLSString("cWizardDefaultName", arg);
  }

  public void setRaidLevel(int level) {
    // Setting the same level again does nothing, so the members are kept.
    if (getRaidLevel() != level) {
      super.setRaidLevel(level);
      init(); //reset
    }
  }

  int getMinDataSpace() {
    return 0;
  }

  public boolean isFullyConfigured() {
    // The chunk count must lie within getMinChunksAllowed..getMaxChunksAllowed, and the
    // multi-array levels add a layout rule. Level 110 with subArrayCount 2 needs exactly 4 chunks;
    // level 150 with 3 sub-arrays accepts 9 chunks but not 10.
    int chunkCount = getChunkCount();
    int minDrives = getMinChunksAllowed();
    int maxDrives = getMaxChunksAllowed();

    if (chunkCount < minDrives || chunkCount > maxDrives) {
      return false;
    }
    switch (getRaidLevel()) {
      case 110:
        if (chunkCount != subArrayCount * 2) {
          return false;
        }
        break;

      case 150:
      case 160:
        if (chunkCount % subArrayCount != 0) {
          return false;
        }
        break;
    }
    return true;
  }

  /**
   * One match is allowed, so a name that appears once still counts as unique. Without feature 113
   * the matches are added up across every adapter of the same type.
   */
  public boolean hasUniqueName() {
    if (getAdapter().supports(113)) {
      return getAdapter().getLogicalDriveCollection(
          new LogicalDriveNameFilter(getLogicalDriveName(), false)).size() <= 1;
    } else {
      RaidSystem system = getAdapter().getRaidSystem();
      int totalNameCount = 0;
      for (int i = 0; i < system.getAdapterCount(); i++) {
        Adapter adapter = system.getAdapter(i);
        if (adapter.getAdapterType() == getAdapter().getAdapterType()) {
          int dupNameCount = adapter.getLogicalDriveCollection(
              new LogicalDriveNameFilter(getLogicalDriveName(), false)).size();
          if (dupNameCount >= 1) {
            totalNameCount += dupNameCount;
          }
        }
      }
      return totalNameCount <= 1;
    }
  }

  public boolean canChangeStripeSize() {
    return getAdapter().supports(76);
  }

  /**
   * Sends chunks and hard drives to the typed overloads; any other object gets generic error code
   * 1.
   */
  public int addMember(RaidObject o) {
    if (o instanceof Chunk) {
      return addMember((Chunk)o);
    }
    if (o instanceof HardDrive) {
      return addMember((HardDrive)o);
    }
    return 1;
  }

  public int removeMember(RaidObject o) {
    if (o instanceof Chunk) {
      return removeMember((Chunk)o);
    } else if (o instanceof HardDrive) {
      return removeMember((HardDrive)o);
    }

    return 1;
  }

  ///////////////////////////////////////////////////////////////////////////////

  protected int addMember(Chunk chunk) {
    // The checks run in a fixed order and the first one that fails decides the code. No check
    // changes this drive, so a non-zero result leaves it exactly as it was.
    if (chunk == null) {
      return 101;
    }
    if (chunk.getTarget() == null) {
      return 101;
    }
    if (chunk.getTarget().hasProgress()) {
      return 102;
    }
    if (chunk.getType() != 2) {
      return 104;
    }
    // Except at level 10, a drive may give at most one chunk to this logical drive (code 105).
    if (getRaidLevel() != 10) {
      for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
        Chunk oldChunk = (Chunk)e.nextElement();
        if (oldChunk.getTarget().equals(chunk.getTarget())) {
          return 105;
        }
      }
    }
    int chunkType = chunk.getTarget().getInterfaceType();
    int ncType = getInterfaceType();

    // Interface types 5 and 2 can be mixed only when the adapter supports feature 125. Type 6
    // always needs that feature, and other types skip this check.
    if (ncType == 5 || ncType == 2) {
      if (chunkType != 5 && chunkType != 2) {
        return 101;
      }

      if (ncType != chunkType && !getAdapter().supports(125)) {
        return 112; // Mixed technologies are not supported by this adapter.
      }
    } else if (ncType == 6) {
      if (chunkType != 5 && chunkType != 2) {
        return 101;
      }
      
      if (!getAdapter().supports(125)) {
        return 112; // Mixed technologies are not supported by this adapter.
      }
    }

    // Remove any holes from the drive's chunk list before counting its chunks.
    Vector chunks = chunk.getTarget().getChunks();
    Iterator iter = chunks.iterator();
    
    while (iter.hasNext()) {
      Chunk testChunk = (Chunk)iter.next();
      if (testChunk.getType() == 6) {
        iter.remove();
      }
    }
    
    int chunkCount = chunks.size();
    // Without feature 81 a drive that already holds any chunk is refused. With it, the drive's
    // chunk count, after the holes are dropped, must stay below adapter limit 14.
    if (!getAdapter().supports(81)) {
      if (chunkCount > 0) {
        return 106;
      }
    } else if (chunkCount >= getAdapter().getLimit(14)) {
      return 106;
    }
    // Checked before the chunk is added, so a full drive returns 107 instead of going over
    // getMaxChunksAllowed.
    if (getChunkCount() >= getMaxChunksAllowed()) {
      return 107;
    }
    // A drive with no chunks would become a newly configured drive, which uses up the adapter's
    // remaining quota. Level 9 with feature 92 is exempt from this check.
    if (chunk.getTarget().getChunkCount() == 0) {
      if ((getRaidLevel() != 9) ||
          (!getAdapter().supports(92))) {
        if (getAdapter().getMaxAdditionalConfiguredDrives() == 0) {
          return 108;
        }
      }
    }
    // 10240 sectors is 5 MB at the 2048-sectors-per-MB rate used here, so any smaller chunk gets
    // code 103.
    if (chunk.getLongSectorCount() < 10240L) {
      return 103;
    }

    // Ensure that when in a disk set, PDs of two disk sets are not mixed.
    boolean newChunkInDiskSet = chunk.getTarget().getDiskSetID() != Integer.MAX_VALUE;
    if (newChunkInDiskSet == false) {
      if (chunk.getChannel().isClustered() == true) {
        return 109;
      }
    }

    int diskSetID = chunk.getTarget().getDiskSetID();

    // Every existing member must share the new chunk's disk-set ID, including the "no set" value,
    // or the chunk gets code 110.
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      Chunk testChunk = (Chunk)e.nextElement();
      if (diskSetID != testChunk.getTarget().getDiskSetID()) {
        return 110;
      }
    }
    
    // If all the potentially member-less errors were not found, then determine if a member is actually
    // needed.
    if (sufficientReadyDrives() == false) {
      return 100;
    }
    
    // Members are always stored as NewChunk wrappers, so the resize steps below can cast each
    // chunk and change its temporary size.
    NewChunk newChunk = new NewChunk(chunk);
    getChunks().addElement(newChunk);

    coerceChunkSizes();
    coerceLogicalDriveSize();
    roundChunksToStripeSize();
    commitChunkSizes();
    // The drive is marked new-online only after the sizes are settled, and the status is refreshed
    // last so it reflects the new membership.
    coerceMajorCycleSize();
    sectorDataSpace = recalculateSize();
    chunk.getTarget().setNewOnline(true);
    updateOverallStatus(false);
    return 0;
  }

  protected int removeMember(Chunk chunk) {
    boolean newOnline;

    if (chunk == null) {
      return 1;
    }
    // Only chunks of type 4, the type given to chunks this class adds, can be removed; any other
    // chunk, or one that is not a member, returns 1.
    if (chunk.getType() != 4) {
      return 1;
    }
    if (!getChunks().removeElement(chunk)) {
      return 1;
    }

    // The remaining chunks are first grown back into the free space that follows them and then
    // coerced again, so removing a small member can let the others grow.
    uncoerceChunkSizes();
    coerceChunkSizes();
    coerceLogicalDriveSize();
    roundChunksToStripeSize();
    commitChunkSizes();
    sectorDataSpace = recalculateSize();

    // Prevents other chunks on the same disk drive that are also rebuild chunks to cause getNewOnline()
    // to return TRUE when the drive is no longer part of the logical drive.
    newOnline = false;
    for (Enumeration e = chunk.getTarget().enumerateChunks(); e.hasMoreElements(); ) {
      Chunk c = (Chunk)e.nextElement();
      if (c.getType() == 4) {
        newOnline = true;
      }
    }
    chunk.getTarget().setNewOnline(newOnline);
    updateOverallStatus(false);

    return 0;
  }

  /**
   * Uses the drive's largest hole as the candidate chunk, so every check in addMember(Chunk)
   * applies to it.
   */
  protected int addMember(HardDrive drive) {
    return addMember(drive.getLargestHole());
  }

  protected int removeMember(HardDrive drive) {
    // Returns 0 if at least one of the drive's chunks was removed, and 1 if none was.
    int savedResult = 1;

    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      Chunk chunk = (Chunk)e.nextElement();
      if (chunk.getTarget().equals(drive)) {
        int result = removeMember(chunk);
        if (result == 0) {
          savedResult = result;
        }
      }
    }

    return savedResult;
  }

  /**
   * Only for levels that need equal chunk sizes: every member gets the smallest member's size. For
   * example, chunks of 8000 and 6000 sectors both become 6000.
   */
  public void coerceChunkSizes() {
    if (!RaidLevel.requiresUniformChunkSize(getRaidLevel())) {
      return;
    }

    long minSectorCount = Long.MAX_VALUE;
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      Chunk chunk = (Chunk)e.nextElement();
      if (chunk.getLongSectorCount() < minSectorCount) {
        minSectorCount = chunk.getLongSectorCount();
      }
    }

    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      NewChunk chunk = (NewChunk)e.nextElement();
      chunk.setTemporarySectorCount(minSectorCount);
    }
  }

  /**
   * Reverses earlier shrinking: each chunk is committed at its current size and then extended over
   * a hole that starts right where it ends. A chunk at sector 1000 with 500 sectors, followed by a
   * 300-sector hole at 1500, becomes 800 sectors.
   */
  public void uncoerceChunkSizes() {
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      NewChunk chunk = (NewChunk)e.nextElement();
      chunk.commitSectorCount();  // commit any temporary sector count before recomputing
      HardDrive drive = chunk.getTarget();
      Chunk next = null;
      // I'm looking for the Hole *immediately* following the chunk being uncoerced.
      for (Enumeration e2 = drive.enumerateHoles(); e2.hasMoreElements(); ) {
        Chunk hole = (Chunk)e2.nextElement();
        if (chunk.getLongStartSector() + chunk.getLongSectorCount() == hole.getLongStartSector()) {
          next = hole;
        }
      }

      long maxSectorCount = chunk.getLongSectorCount();
      if (next != null) {
        maxSectorCount += next.getLongSectorCount();
      }

      chunk.setTemporarySectorCount(maxSectorCount);
    }
  }

  public void roundChunksToStripeSize() {
    // The base multiple is twice getMaxStripeSize, 2048 sectors. A 10000-sector chunk has a
    // remainder of 1808 and is cut to 8192 sectors.
    int sectorSizeMultiple = (getMaxStripeSize() * 2);
    logger.debug("sectorSizeMultiple: " + sectorSizeMultiple);

    if ((getRaidLevel() == 6) || (getRaidLevel() == 160)) {
      // First, make sure that we have enough drives and that the drive count is valid.
      int chunkCount = getChunkCount();
      logger.debug("chunkCount: " + chunkCount);
      logger.debug("min drives: " + RaidLevel.getMinimumDriveCount(getRaidLevel()));
      logger.debug("subArrayCount: " + subArrayCount);
      logger.debug("chunkCount % subArrayCount: " + (chunkCount % subArrayCount));
      // The multiple is adjusted only when the count divides evenly into sub-arrays and meets the
      // level minimum; otherwise the base multiple is kept.
      if ((chunkCount >= RaidLevel.getMinimumDriveCount(getRaidLevel()))
          && ((chunkCount % subArrayCount) == 0)) {
        int numDrivesPerLeg = chunkCount/subArrayCount;
        logger.debug("numDrivesPerLeg: " + numDrivesPerLeg);
        // If correct chunks per leg, then get number of stripes based on what the
        // adapter uses for R6.
        double dataStripes = getAdapter().getMinorDataStripesPerMajorCycle(numDrivesPerLeg, 6);
        logger.debug("dataStripes: " + dataStripes);
        double parityStripes = getAdapter().getMinorParityStripesPerMajorCycle(numDrivesPerLeg, 6);
        logger.debug("parityStripes: " + parityStripes);
        double spareStripes = getAdapter().getMinorSpareStripesPerMajorCycle(numDrivesPerLeg, 6);
        logger.debug("spareStripes: " + spareStripes);
        // For example, if the three stripe counts add up to 6 with 4 drives per leg, localCycle is
        // 1.5 and the multiple grows from 2048 to 3072.
        double localCycle = (dataStripes + parityStripes + spareStripes)/numDrivesPerLeg;
        logger.debug("localCycle: " + localCycle);
        if (localCycle > 0) {
            sectorSizeMultiple = (int)(sectorSizeMultiple * localCycle);
        }
        logger.debug("sectorSizeMultiple (R6): " + sectorSizeMultiple);
      }
    }
    
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      NewChunk chunk = (NewChunk)e.nextElement();
      // The remainder is always below the multiple, so the int cast keeps its value, and a chunk
      // shorter than the multiple is cut to zero.
      int remainder = (int)(chunk.getLongSectorCount() % sectorSizeMultiple);
      if (remainder > 0) {
        chunk.setTemporarySectorCount(chunk.getLongSectorCount() - remainder);
      }
    }
  }

  /**
   * @return a stripe number that represents the maximum a given adapter could support.
   */
  protected int getMaxStripeSize() {
    return 1024;
  }

  /**
   * Returns each chunk to its last committed size, discarding any temporary size.
   */
  public void rollbackChunkSizes() {
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      if (!(e.nextElement() instanceof NewChunk)) {
        // Only act when every chunk is a NewChunk.
        return;
      }
    }
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      NewChunk chunk = (NewChunk)e.nextElement();
      chunk.rollbackSectorCount();
    }
  }

  public void commitChunkSizes() {
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      if (!(e.nextElement() instanceof NewChunk)) {
        // Only act when every chunk is a NewChunk.
        return;
      }
    }
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      NewChunk chunk = (NewChunk)e.nextElement();
      chunk.commitSectorCount();
    }
  }

  protected void coerceMajorCycleSize() {
    // Only striped levels have a stripe size to check.
    if (!RaidLevel.isStriped(getRaidLevel())) {
      return;
    }
    boolean stripeSizeStillValid = false;
    int[] stripeSizes = getAdapter().getValidStripeUnitSizesFor(this);
    for (int loop = 0; loop < stripeSizes.length; loop++) {
      if (stripeSizes[loop] == getStripeSize()) {
        stripeSizeStillValid = true;
        break;
      }
    }
    if (stripeSizeStillValid) {
      return;
    }
    if (stripeSizes.length == 0) {
      return;
    }
    // When the current stripe size is no longer valid for the new membership, the last size in the
    // adapter's list is used; an empty list leaves the size unchanged.
    setStripeSize(stripeSizes[stripeSizes.length-1]);
  }

  ///////////////////////////////////////////////////////////////////////////////
  // Special Size-related Functions                                            //

  // Adds up the chunks contained in this logical drive.
  protected long recalculateSize() {
    long size = 0;
    Vector chunks = getChunks();

    // Fewer chunks than the level's minimum gives 0, which coerceLogicalDriveSize takes to mean
    // there is nothing to cap.
    if (chunks.isEmpty()) {
      return 0;
    }
    if (chunks.size() < RaidLevel.getMinimumDriveCount(getRaidLevel())) {
      return 0;
    }

    for (Enumeration e = chunks.elements(); e.hasMoreElements(); ) {
      Chunk chunk = (Chunk)e.nextElement();
      size += chunk.getLongSectorCount();
    }

    int chunkCount = chunks.size();
    // The summed member sectors become usable data space through the level's formula, with
    // sub-arrays and adapter limits taken into account.
    return RaidLevel.calculateMaxDataSize(size, chunkCount, getRaidLevel(), subArrayCount, getAdapter());
  }

  /**
   * Scales every chunk down in proportion when the data size is larger than the adapter's maximum
   * logical drive size in MB. For example, 4194304 sectors is 2048 MB; with a 1024 MB maximum the
   * scale is 0.5 and every chunk is halved. Returns the size after capping.
   */
  protected long coerceLogicalDriveSize() {
    long size = recalculateSize();
    if (size == 0) {
      return 0;
    }
    double sizeMB = ((double)size)/2048.0;
    double scale = ((double)getAdapter().getMaxLogicalDriveSize())/sizeMB;

    if (scale < 1.0) {
      Vector chunks = getChunks();
      for (Enumeration e = chunks.elements(); e.hasMoreElements(); ) {
        NewChunk chunk = (NewChunk)e.nextElement();
        chunk.setTemporarySectorCount((long)(chunk.getLongSectorCount()*scale));
      }
    }
    return recalculateSize();
  }

  /**
   * Sums committed sizes rather than current ones, so a smaller temporary size chosen by the user
   * does not lower the reported maximum. The result is in megabytes, rounded down.
   */
  public long getMaxPossibleSize() {
    if (!isFullyConfigured()) {
      return 0;
    }

    Vector chunks = getChunks();
    long maxTotalSize = 0;
    for (Enumeration e = chunks.elements(); e.hasMoreElements(); ) {
      NewChunk chunk = (NewChunk)e.nextElement();
      maxTotalSize += chunk.getCommittedSectorCount();
    }

    int chunkCount = chunks.size();
    long sectors = RaidLevel.calculateMaxDataSize(maxTotalSize, chunkCount, getRaidLevel(), subArrayCount, getAdapter());
    return sectors / 2048L;
  }

  public RaidObjectSize getMaxPossibleSizeObject() {
    if (maxSizeObj == null) {
      maxSizeObj = new RaidObjectSize(getMaxPossibleSize());
    } else {
      maxSizeObj.setMegaBytes(getMaxPossibleSize());
    }
    return maxSizeObj;
  }
  
  /**
   * The requested size is converted from its unit to MB and then to sectors, and is limited to the
   * maximum from committed sizes. A drive that is not fully configured is left unchanged and
   * returns false.
   */
  public boolean setTemporaryDataSpace(String newSizeStringIN, int unit) {
    long newSizeMB = RaidObjectSize.parse(newSizeStringIN, unit, 0).intValue();
    long newSize = newSizeMB * 2048L;

    if (!isFullyConfigured()) {
      return false;
    }

    Vector chunks = getChunks();
    long maxTotalSize = 0;
    for (Enumeration e = chunks.elements(); e.hasMoreElements(); ) {
      NewChunk chunk = (NewChunk)e.nextElement();
      maxTotalSize += chunk.getCommittedSectorCount();
    }

    int chunkCount = chunks.size();
    long maxSize = RaidLevel.calculateMaxDataSize(maxTotalSize, chunkCount, getRaidLevel(), subArrayCount, getAdapter());

    if (newSize > maxSize) {
      newSize = maxSize;
    }

    long totalSize = 0;
    // Uniform-size levels get the chunk size that the level formula gives for the target. Other
    // levels are rolled back to committed sizes and scaled: a target of 250 sectors against a
    // maximum of 1000 gives scale 0.25 for every chunk.
    if (RaidLevel.requiresUniformChunkSize(getRaidLevel())) {
      long newChunkSize = RaidLevel.getChunkSize(getRaidLevel(), newSize, chunks.size(), subArrayCount, getAdapter());
      for (Enumeration e = chunks.elements(); e.hasMoreElements(); ) {
        NewChunk chunk = (NewChunk)e.nextElement();
        chunk.setTemporarySectorCount(newChunkSize);
        totalSize += chunk.getLongSectorCount();
      }
    } else {
      rollbackChunkSizes();
      double scale = ((double)newSize)/maxSize;
      for (Enumeration e = chunks.elements(); e.hasMoreElements(); ) {
        NewChunk chunk = (NewChunk)e.nextElement();
        chunk.setTemporarySectorCount((long)(chunk.getLongSectorCount()*scale));
      }
    }

    // The new sizes are capped and rounded but not committed, so rollbackChunkSizes can still
    // restore the maximum.
    coerceLogicalDriveSize();
    roundChunksToStripeSize();

    sectorDataSpace = recalculateSize();
    return true;
  }
  
  public int getDataSpace() {
    // Rounds sectors to the nearest megabyte: 3072 sectors is 1.5 MB and is reported as 2.
    return (int)(Math.round(((double)sectorDataSpace)/2048.0));
  }

  ///////////////////////////////////////////////////////////////////////////////
  // Limit normalization functions                                             //

  // The limit to the number of new chunks that can be added to this NewContainer
  // is the number of *ready* (not-members-of-other-LDs) drives that are currently
  // in THIS adapter, capped by what the adapter allows.
  public int getMaxChunksAllowed() {
    // Member drives are added to the ready list because they are no longer ready but still count
    // toward the limit.
    int maxTheoretical = getAdapter().getMaxChunksAllowedIn(this);
    Vector readyDrives = getAdapter().getReadyDrives();
    // Make sure that drives in this Logical Drive are counted as well.
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      HardDrive drive = ((Chunk)e.nextElement()).getTarget();
      if (!readyDrives.contains(drive)) {
        readyDrives.addElement(drive);
      }
    }
    int maxPractical = readyDrives.size();

    switch (getRaidLevel()) {
      case 110:
      case 150:
      case 160:
        // For the multi-array levels the practical count is rounded down to a whole number of
        // sub-arrays: 7 drives with 2 sub-arrays allow 6.
        maxPractical = (maxPractical/subArrayCount)*subArrayCount;
        break;
    }
    return Math.min(maxTheoretical, maxPractical);
  }

  /**
   * For multi-array levels the minimum is the per-sub-array minimum times subArrayCount; other
   * levels use the level's overall minimum.
   */
  public int getMinChunksAllowed() {
    switch (getRaidLevel()) {
      case 110:
      case 150:
      case 160:
        return (subArrayCount * RaidLevel.getMinimumSubArrayDriveCount(getRaidLevel()));

      default:
        return RaidLevel.getMinimumDriveCount(getRaidLevel());
    }
  }

  // Returns the maximum number of Subarrays allowed given that all new chunks
  // come from already-ready, unused drives in the current adapter.
  public int getMaxSubArraysAllowed() {
    int maxTheoretical = getAdapter().getMaxSubArraysAllowedIn(this);
    Vector readyDrives = getAdapter().getReadyDrives();
    // Make sure that drives in this Logical Drive are counted as well.
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      HardDrive drive = ((Chunk)e.nextElement()).getTarget();
      if (!readyDrives.contains(drive)) {
        readyDrives.addElement(drive);
      }
    }

    // Each sub-array needs the level's minimum per-sub-array drive count, so 9 usable drives with
    // a minimum of 3 allow 3 sub-arrays before the adapter cap.
    int maxPractical = readyDrives.size() / RaidLevel.getMinimumSubArrayDriveCount(getRaidLevel());

    return Math.min(maxTheoretical, maxPractical);
  }

  public int getMinSubArraysAllowed() {
    return 2;
  }

  ///////////////////////////////////////////////////////////////////////////////
  public boolean sufficientReadyDrives() {
    // The number of drives still needed to reach the level minimum, never below zero. A level
    // needing 3 drives with one chunk already added needs 2 more ready drives.
    int minAdditionalDrives = Math.max(0, RaidLevel.getMinimumDriveCount(getRaidLevel()) - getChunkCount());
    return getReadyDriveCount() >= minAdditionalDrives;
  }

  public int getReadyDriveCount() {
    // Drives already in this logical drive are removed, then drives that could not take another
    // chunk under the same feature 81 and limit 14 rules that addMember applies.
    Vector readyDrivesNotInLD = getAdapter().getReadyDrives();
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) { 
      HardDrive drive = ((Chunk)e.nextElement()).getTarget();
      readyDrivesNotInLD.remove(drive);
    }

    for (Iterator iter = readyDrivesNotInLD.iterator(); iter.hasNext(); ) {
      HardDrive drive = (HardDrive)iter.next();
      int chunkCount = drive.getChunkCount();
      if (!getAdapter().supports(81)) {
        if (chunkCount > 0) {
          iter.remove();
        }
      } else if (chunkCount >= getAdapter().getLimit(14)) {
        iter.remove();
      }
    }
    int readyDrives = 0;
    // Level 9 with feature 92 is not capped by the adapter's quota of additional configured
    // drives; every other case is.
    if ((getRaidLevel()==9) && (getAdapter().supports(92))) {
      readyDrives = readyDrivesNotInLD.size();
    } else {
      readyDrives = Math.min(getAdapter().getMaxAdditionalConfiguredDrives(), readyDrivesNotInLD.size());
    }
    
    return readyDrives;
  }

  ///////////////////////////////////////////////////////////////////////////////

  public void doHighlight() {
    setHighlightedType(true, 4);
    setHighlightedType(false, 1);
    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); ) {
      ((Chunk)e.nextElement()).getTarget().setHighlightedType(false, 4);
    }
  }

  /**
   * Codes not listed here produce an empty string instead of a message.
   */
  public static String getErrorString(int errorCode) {
    String key = null;
    switch (errorCode) {
      case 1: key="error"; break;

      case 100: key = "cWizardInsufficientReadyDrives"; break;
      case 101: key = "cWizardInvalidChunk"; break;
      case 102: key = "cWizardPDHasProgress"; break;
      case 103: key = "cWizardChunkTooSmall"; break;
      case 104: key = "cWizardChunkInUse"; break;
      case 105: key = "cWizardDriveAlreadyLDMember"; break;
      case 106: key = "cWizardPDChunkLimitReached"; break;
      case 107: key = "cWizardLDChunkLimitReached"; break;
      case 108: key = "cWizardAdapterConfiguredPDLimitReached"; break;
      case 109: key = "cWizardPDNotInDiskSet"; break;
      case 110: key = "cWizardPDInOtherDiskSet"; break;

      case 111: key = "cWizardPDInOtherMorph"; break;
      case 112: key = "cWizardNoMixedTech"; break;
      
      case 200: key = "cWizardRVSLDInvalid"; break;
      case 201: key = "cWizardRVSLDHasProgress"; break;
      case 202: key = "cWizardRVSLDHasPartition"; break;
      case 203: key = "cWizardRVSLDInUse"; break;
      case 204: key = "cWizardRVSLDIncorrectRAIDLevel"; break;
      case 205: key = "cWizardRVSLDLimitReached"; break;
      case 206: key = "cWizardRVTooLarge"; break;
      case 207: key = "cWizardRVInsufficientReadyMembers"; break;

      case 300: key = "cWizardLDMCannotAddPDs"; break;
      case 301: key = "cWizardLDMCannotVaryChunkSizes"; break;
    }

    return (key==null)?"":JCRMUtil.nls(key);
  }
  
  /**
   * Called on every addMember check, so the type is rebuilt each time instead of reusing a value
   * stored before the membership changed.
   */
  public int getInterfaceType() {
    //reset the interfacetype and then return the result of the call from the super
    resetInterfaceType();
    return super.getInterfaceType();
  }
}
