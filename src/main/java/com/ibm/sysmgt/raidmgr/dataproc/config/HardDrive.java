/*
 * Models one physical hard drive on a RAID adapter. It holds the drive's sector count, state,
 * spare assignments, reserved space, write-cache and self-test data, and it decides how the drive
 * appears in the management GUI. Free space is not stored. getChunks or getArrayChunks collects
 * the chunks on the adapter's logical drives or arrays that target this drive, adds the reserved
 * chunks, and the hole scans walk the sector range to find the gaps. Those gaps feed the
 * largest-hole, spare-space and available-space checks behind the icons. The new-online, new-ready
 * and new-hotspare flags override the real state for names, icons and space checks. Write-cache
 * and self-test values are loaded on demand through getDeferredData and getDynamicData, and
 * equality adds the sector count to the parent's identity.
 */
package com.ibm.sysmgt.raidmgr.dataproc.config;

import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLUtilities;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageArrayIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.util.DataProcConstants;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSelfTestProgress;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertyGroup;
import com.ibm.sysmgt.raidmgr.dataproc.util.RaidObjectPropertySet;
import com.ibm.sysmgt.raidmgr.dataproc.util.StatusString;
import com.ibm.sysmgt.raidmgr.dataproc.util.ToolTipString;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.NullAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HardDriveWriteCacheEnableAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.HelpNowAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.IdentifyDriveAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.RebuildAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ReplaceDHSAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToAssignedHotSpareActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToDefunctAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToEmptyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToHotSpareAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToOnlineAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToReadyAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.SetToStandbyHotSpareAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidObjectSize;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class HardDrive extends PhysicalDevice
    implements java.lang.Cloneable, Constants
{
    static final long serialVersionUID = 644815075302300498L;

    //*************************************************************************
    // Constants
    //*************************************************************************
    public final static int SECTORS_PER_MEGABYTE = 2048;
    /**
     * 2048 sectors of 512 bytes make 1,048,576 bytes, so getSize's division by
     * SECTORS_PER_MEGABYTE yields binary megabytes.
     */
    public final static int BYTES_PER_SECTOR = 512;

    public static final String CIM_CREATION_CLASS_NAME =
        "IBMPSG_RAIDDiskDrive";
    public static final String CIM_PHYSICAL_DISK_DRIVECLASS_NAME =
        "IBMPSG_PhysicalDiskDrive";

    /**
     * Int size that readObject copies into lSize only when the stream supplies no lSize; the
     * constructor and readObject both leave it at -1.
     */
    private int size;
    /**
     * Drive capacity in sectors. It drives getSize, the hole scans, supportsSelfTests, equals and
     * hashCode.
     */
    private long lSize;
    private boolean pfaError;
    /**
     * Write-cache mode code. The property sheet shows rows for 0, 1 and 4, and a value of 3 makes
     * getDeferredData ask the data processor for the current mode.
     */
    private int writeCacheEnable;
    private boolean writeCacheEnableSupported;
    private boolean selfTestSupported;
    /**
     * Set through setArray; hasAvailableSpace, the property sheet and toString branch on whether
     * it is null.
     */
    private BasicArray     array;                // null if no array assigned
    /**
     * Chunks held back on the drive, each retyped to 1 by addReservedSpace; both hole scans treat
     * them as occupied sectors.
     */
    private Vector reservedSpace;
    /**
     * Assigned only in getDeferredData and getDynamicData; the property sheet reads it only after
     * dynamicDataValid is set.
     */
    private HardDriveSelfTestProgress selfTestProgress;
    /**
     * Self-test result code: 0, 1, 2–3 and 4–7 get distinct texts in getRaidObjectPropertySet, and
     * any other value shows as unknown.
     */
    private int selfTestResult;
    /**
     * Pending-state flags that take priority over getState() for names, icons and space checks;
     * each setter clears the other two when it sets its own flag true.
     */
    private boolean newOnline = false;
    private boolean newHotspare = false;
    private boolean newReady = false;

    /**
     * Transient, so a deserialized drive starts with both flags false and must refetch its
     * deferred and dynamic data.
     */
    private transient boolean deferredDataValid = false;
    private transient boolean dynamicDataValid = false;
    /**
     * Lazily created by getSizeObject and then reused; transient, so it is rebuilt after
     * deserialization.
     */
    private transient RaidObjectSize sizeObj;

    /**
     * Localized vendor names that setVendorSupported compares with the trimmed vendor. Field
     * initializers run before the rest of the constructor body, so the array is filled when
     * setVendorSupported is called.
     */
    private String supportedVendorStrings[] =
        {
         JCRMUtil.getNLSString("infoPhysDriveVendorIBM_PCCO"),
         JCRMUtil.getNLSString("infoPhysDriveVendorIBM_PSG"),
         JCRMUtil.getNLSString("infoPhysDriveVendorIBM_ESXS")
        };
    /**
     * Objects this drive is assigned to spare. An empty set makes a spare global rather than
     * assigned. Being a HashSet, adding the same object twice keeps one entry.
     */
    private HashSet sparedArrays;

    /**
     * When true, a vendor outside the supported list gives the drive warning styling in icons,
     * overlays and the vendor string.
     */
    private boolean reportUnsupportedDrives = true;
    private boolean vendorSupported = false;

    //*************************************************************************
    // Constructors
    //*************************************************************************
    public HardDrive(Adapter adapterIN, Channel channelIN, int deviceIDIN,
                     long sizeIN, int stateIN, String vendorIN, String modelIN,
                     String serialnumIN, String fwlevelIN,
                     boolean pfaErrorIN,
                     int writeCacheEnableIN,
                     boolean writeCacheEnableSupportedIN,
                     boolean selfTestSupportedIN,
                     String fruNumberIN)
    {
        // The parent receives 0 in its size position; this class keeps the capacity itself in
        // lSize.
        super(adapterIN,channelIN, deviceIDIN, 0, vendorIN, modelIN, serialnumIN, fwlevelIN,
              stateIN, fruNumberIN);
        this.array = null;
        this.size = -1;
        this.lSize = sizeIN;
        this.pfaError = pfaErrorIN;
        this.writeCacheEnable = writeCacheEnableIN;
        this.writeCacheEnableSupported = writeCacheEnableSupportedIN;
        this.selfTestSupported = selfTestSupportedIN;
        // setVendorSupported is private and called only here, so vendorSupported reflects the
        // vendor as it was at construction.
        setVendorSupported();

        // Both collections start empty; readObject recreates them if a stream leaves them null.
        this.sparedArrays = new HashSet(4);
        this.reservedSpace = new Vector(2);
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        // Seeding -1 before defaultReadObject lets the check below tell whether the stream carried
        // an lSize value: if it did not, the sentinel survives.
        lSize = -1;
        in.defaultReadObject();

        // A stream without these collections leaves them null; recreating them keeps add, iterate
        // and addAll calls from throwing.
        if (sparedArrays == null)
            sparedArrays = new HashSet(4);

        if (reservedSpace == null)
            reservedSpace = new Vector(2);

        // Fallback when no lSize was read: the int size is copied unchanged into lSize, so a
        // stream holding size 71687000 yields lSize 71687000.
        if (lSize == -1)
        {
            lSize = size;
        }
        // After the copy the int field goes back to -1, matching the state the constructor leaves
        // it in.
        size = -1;
    }

    //*************************************************************************
    // Methods
    //*************************************************************************
    public void addSparedObject( RaidObject object)
    {
        // Set semantics: adding an object already present changes nothing.
        sparedArrays.add(object);
    }

    public boolean removeSparedObject( RaidObject object)
    {
        // Returns false when the object was not in the set.
        return sparedArrays.remove(object);
    }

    public Iterator getSparedObjects()
    {
        // Iterates the live set, so calling addSparedObject or removeSparedObject during iteration
        // makes the iterator throw ConcurrentModificationException.
        return sparedArrays.iterator();
    }

    public int getSparedObjectsCount()
    {
        return sparedArrays.size();
    }

    public boolean isSpareForObject( RaidObject object)
    {
        // Linear scan using each element's equals instead of a hash lookup; an empty set returns
        // false.
        Iterator i = sparedArrays.iterator();
        while (i.hasNext())
        {
            if (i.next().equals(object))
                return true;
        }
        return false;
    }

    /**
     * @return true if this drive is a spare assigned to specific objects.
     *
     */
    public boolean isAssignedSpare()
    {
        // State 133, state 5 or a pending hot-spare flag counts as spare, as in isSpare. The drive
        // is "assigned" only if it also spares at least one object, and isGlobalSpare tests the
        // same spare condition with an empty set, so every spare is exactly one of the two.
        return ( ((getState() == 133) || (getState() == 5) || newHotspare)
                  && !sparedArrays.isEmpty());
    }

    /**
     * @return true if this drive is a spare not assigned to any object.
     *
     */
    public boolean isGlobalSpare()
    {
        return (((getState() == 133) || (getState() == 5) || newHotspare)
                  && sparedArrays.isEmpty());
    }

    public boolean isSpare()
    {
        // States 133 and 5 and the newHotspare flag are the only spare conditions; hole scans,
        // icons and help contexts all branch on this.
        return ( (getState() == 133) || (getState() == 5) || newHotspare );
    }

    /**
     * @return The size of THIS drive in megabytes.
     */
    public int getSize()
    {
        // Integer division truncates: 71,687,000 sectors / 2048 = 35,003.4, returned as 35003 MB.
        return (int) (lSize / SECTORS_PER_MEGABYTE);
    }

    public RaidObjectSize getSizeObject()
    {
        // One cached object is refreshed with the current megabytes on every call, so a caller
        // holding an earlier result sees the update.
        if (sizeObj == null)
            sizeObj = new RaidObjectSize( getSize() );
        else
            sizeObj.setMegaBytes( getSize() );
        return sizeObj;
    }

    /**
     * Returns the long sector count.
     * @return long
     */
    public final long getLongSectorCount()
    {
        return lSize;
    }
    public int getArrayID()
    {
        // Integer.MAX_VALUE stands for "no array" here, the same sentinel getDiskSetID returns.
        if (array == null)
            return Integer.MAX_VALUE;
        else
            return array.getID();
    }

    /**
     * Returns the Array to which this drive is attached.
     *
     * @return BasicArray - the Array to which this drive is attached or null
     *                        if this drive is NOT attached to an array
     */
    public final BasicArray getArray()
    {
        return array;
    }

    /**
     * Enumerates the chunks on this physical drive.
     *
     * @return a Enumeration of chunks on this physical drive.
     */
    public final Enumeration enumerateChunks()
    {
        // Built from a fresh getChunks scan on each call, so the result reflects the adapter's
        // current logical drives.
        return getChunks().elements();
    }

    public final int getChunkCount()
    {
        return getChunks().size();
    }

    /**
     * Collects the chunks of every logical drive on the adapter whose target is this drive. The
     * vector is new on each call, so callers such as the hole scans may add to it freely.
     */
    public Vector getChunks()
    {
        final Vector chunks = new Vector();

        // In state 253 the whole drive becomes one chunk: start 0, length getLongSectorCount(),
        // type 5. The logical-drive scan is skipped.
        if (getState() == 253)
        {
            chunks.add( new Chunk( getChannel(), this, 0, getLongSectorCount(), 0, 5) );
            return chunks;
        }

        final Enumeration e = getAdapter().getLogicalDriveCollection(null).elements();

        while (e.hasMoreElements() )
        {
            final LogicalDrive logicalDrive = (LogicalDrive) e.nextElement();
            final Enumeration e2 = logicalDrive.enumerateChunks();
            while (e2.hasMoreElements() )
            {
                final Chunk chunk = (Chunk) e2.nextElement();
                // Matching uses HardDrive.equals, which needs the same parent identity and the
                // same sector count.
                if (this.equals(chunk.getTarget()))
                {
                    // Stamps the owning logical drive's RAID level onto the chunk object itself,
                    // so the chunk held by the logical drive changes too.
                    chunk.setRaidLevel( logicalDrive.getRaidLevel() );
                    chunks.addElement(chunk);
                }
            }
        }

        return chunks;
    }

    public final Enumeration enumerateHoles()
    {
        return enumerateHoles(true);
    }

    /**
     * Finds unused sector ranges by walking from sector 0. Inside a used chunk, the walk jumps
     * past that chunk's end. Otherwise it records a hole that runs up to the nearest later chunk
     * start, or to the drive end. Example with 1000 sectors (end 999) and chunks 100–299 and
     * 500–999: a hole at 0 with 100 sectors, a jump to 300, a hole at 300 with 200 sectors, a jump
     * to 500, then index 1000 ends the loop.
     */
    private final Enumeration enumerateHoles(boolean filterSpares)
    {
        final Vector holes = new Vector();

        // State 253 reports no holes, because getChunks treats the whole drive as one chunk.
        if (getState() == 253)
            return holes.elements();

        // The public form passes true, so spares show no holes; getSpareSpace and getLargestSpare
        // pass false to see a spare's free ranges.
        if (filterSpares && isSpare())
            return holes.elements();

        final Vector chunks = getChunks();
        // Reserved chunks count as occupied; this adds to the fresh vector getChunks built, not to
        // reservedSpace.
        chunks.addAll(reservedSpace);

        long index = 0;
        // end is the last sector index. The loop runs while index < end, so when only the final
        // sector remains free, no hole is recorded for it.
        final long end = getLongSectorCount() - 1;

        while (index < end)
        {
            boolean inSegment = false;
            long endOfCurrentSegment = 0;
            for (Enumeration f = chunks.elements(); f.hasMoreElements(); )
            {
                final Chunk c = (Chunk) f.nextElement();
                // The first chunk containing index wins. If chunks overlap, the next pass finds
                // the one that reaches further.
                if (index >= c.getLongStartSector() && index <= c.getLongEndSector())
                {
                    inSegment = true;
                    endOfCurrentSegment = c.getLongEndSector();
                    break;
                }
            }

            if (inSegment)
            {
                index = endOfCurrentSegment + 1;
            }
            else
            {
                // Defaults to just past the last sector, so a free tail runs to the drive end when
                // no chunk starts later.
                long startOfNextSegment = end + 1;
                for (Enumeration g = chunks.elements(); g.hasMoreElements(); )
                {
                    final Chunk c = (Chunk) g.nextElement();
                    if (index < c.getLongStartSector() && c.getLongStartSector() < startOfNextSegment)
                        startOfNextSegment = c.getLongStartSector();
                }

                // There is a hole between index and startOfNextSegment - 1
                holes.addElement(new Chunk(getChannel(), this, index, startOfNextSegment - index, 0, 2));
                // Holes are created with type 2 and cover sectors index through startOfNextSegment
                // - 1.
                index = startOfNextSegment;
            }
        }

        return holes.elements();
    }

    public Chunk getLargestHole()
    {
        Chunk largestHole = null;

        for (Enumeration e = enumerateHoles(); e.hasMoreElements(); )
        {
            Chunk hole = (Chunk) e.nextElement();
            // The strict comparison keeps the earlier hole on a tie. Returns null when there are
            // no holes: a spare drive, state 253, or a fully used drive.
            if (largestHole == null || hole.getLongSectorCount() > largestHole.getLongSectorCount())
                largestHole = hole;
        }

        return largestHole;
    }

    /**
     * Same selection as getLargestHole, but over holes computed from getArrayChunks.
     */
    public Chunk getLargestHoleBasedOnArrayChunks()
    {
        Chunk largestHole = null;

        for (Enumeration e = enumerateHolesInArray(); e.hasMoreElements(); )
        {
            Chunk hole = (Chunk) e.nextElement();
            if (largestHole == null || hole.getLongSectorCount() > largestHole.getLongSectorCount())
                largestHole = hole;
        }

        return largestHole;
    }

    /**
     * Collects this drive's chunks from the adapter's arrays when they are NimitzStoragePool
     * instances, stamping each chunk with the array's RAID level.
     */
    public Vector getArrayChunks()
    {
        final Vector chunks = new Vector();

        if (getState() == 253)
        {
            chunks.add( new Chunk( getChannel(), this, 0, getLongSectorCount(), 0, 5) );
            return chunks;
        }

        final Enumeration e = getAdapter().getArrayCollection(null).elements();

        while (e.hasMoreElements() )
        {
            final Array a = (Array) e.nextElement();

            // The first array that is not a NimitzStoragePool makes the method return the
            // logical-drive chunks from getChunks instead, discarding anything gathered from
            // earlier arrays.
            if (!(a instanceof NimitzStoragePool))
                return getChunks();

            final NimitzStoragePool array = (NimitzStoragePool) a;
            final Enumeration e2 = array.enumerateChunks();
            while (e2.hasMoreElements() )
            {
                final Chunk chunk = (Chunk) e2.nextElement();
                if (this.equals(chunk.getTarget()))
                {
                    chunk.setRaidLevel( array.getRaidLevel() );
                    chunks.addElement(chunk);
                }
            }
        }

        return chunks;
    }

    public final Enumeration enumerateHolesInArray()
    {
        return enumerateHolesInArray(true);
    }

    /**
     * Same sector walk, spare filter and state-253 rule as enumerateHoles(boolean), but occupied
     * ranges come from getArrayChunks plus the reserved space.
     */
    private final Enumeration enumerateHolesInArray(boolean filterSpares)
    {
        final Vector holes = new Vector();

        if (getState() == 253)
            return holes.elements();

        if (filterSpares && isSpare())
            return holes.elements();

        final Vector chunks = getArrayChunks();
        chunks.addAll(reservedSpace);

        long index = 0;
        final long end = getLongSectorCount() - 1;

        while (index < end)
        {
            boolean inSegment = false;
            long endOfCurrentSegment = 0;
            for (Enumeration f = chunks.elements(); f.hasMoreElements(); )
            {
                final Chunk c = (Chunk) f.nextElement();
                if (index >= c.getLongStartSector() && index <= c.getLongEndSector())
                {
                    inSegment = true;
                    endOfCurrentSegment = c.getLongEndSector();
                    break;
                }
            }

            if (inSegment)
            {
                index = endOfCurrentSegment + 1;
            }
            else
            {
                long startOfNextSegment = end + 1;
                for (Enumeration g = chunks.elements(); g.hasMoreElements(); )
                {
                    final Chunk c = (Chunk) g.nextElement();
                    if (index < c.getLongStartSector() && c.getLongStartSector() < startOfNextSegment)
                        startOfNextSegment = c.getLongStartSector();
                }

                // There is a hole between index and startOfNextSegment - 1
                holes.addElement(new Chunk(getChannel(), this, index, startOfNextSegment - index, 0, 2));
                index = startOfNextSegment;
            }
        }

        return holes.elements();
    }

    public final Enumeration enumerateSpares()
    {
        return getSpareSpace().elements();
    }

    /**
     * Free ranges on a spare drive, each retyped to 3; non-spare drives get an empty vector.
     */
    public final Vector getSpareSpace()
    {
        final Vector spares = new Vector();

        if (isSpare())
        {
            // Passing false skips the spare filter, which would otherwise return no holes for
            // exactly the drives reaching this branch.
            for (Enumeration e = enumerateHoles(false); e.hasMoreElements(); )
            {
                final Chunk spare = (Chunk) e.nextElement();
                // The hole chunks are new objects from the scan, so retyping them affects no
                // stored chunk.
                spare.setType(3);
                spares.addElement(spare);
            }
            return spares;
        }
        else
        {
            return spares;
        }
    }

    public Chunk getLargestSpare()
    {
        Chunk largestHole = null;

        // Scans unfiltered holes whatever the drive's state, so a non-spare drive gets its largest
        // plain hole here; null when none exist.
        for (Enumeration e = enumerateHoles(false); e.hasMoreElements(); )
        {
            Chunk hole = (Chunk) e.nextElement();
            if (largestHole == null || hole.getLongSectorCount() > largestHole.getLongSectorCount())
                largestHole = hole;
        }

        return largestHole;
    }

    /**
     * True only for a spare that appears in some logical drive's hot-spare list;
     * getOverlayDisplayIconFilenames uses it to pick the spare+ or spare- overlay.
     */
    private boolean isSpareForAnything()
    {
        if ( !isSpare() )
            return false;

        final Enumeration e = getAdapter().getLogicalDriveCollection(null).elements();
        while( e.hasMoreElements() )
        {
            final LogicalDrive ld = (LogicalDrive)e.nextElement();
            final Enumeration e2 = ld.enumerateHotSpares();
            while( e2.hasMoreElements() )
            {
                if ( this.equals( e2.nextElement() ) )
                    return true;
            }
        }
        return false;
    }

    public final Enumeration enumerateReservedSpace()
    {
        return reservedSpace.elements();
    }

    public final Vector getReservedSpace()
    {
        // Returns the live vector, so changes made by a caller affect later hole scans and
        // getReservedSectorCount.
        return reservedSpace;
    }

    public final long getReservedSectorCount()
    {
        // Sum of the reserved chunks' sector counts; 0 when nothing is reserved.
        long reserved = 0;
        for (Enumeration e = enumerateReservedSpace(); e.hasMoreElements(); )
        {
            final Chunk c = (Chunk) e.nextElement();
            reserved += c.getLongSectorCount();
        }
        return reserved;
    }

    public void addReservedSpace( Chunk chunk)
    {
        // Retypes the caller's chunk to 1 before storing it, so the caller's object is changed as
        // well.
        chunk.setType(1);
        reservedSpace.addElement(chunk);
    }

    /**
     * @return True if there is free space available on this drive.
     */
    protected boolean hasAvailableSpace()
    {
        // Effective state: newOnline maps to 137, otherwise any spare to 133, otherwise newReady
        // to 129. The order matters, since newOnline wins over the other flags.
        int state = getState();
        if (newOnline)
            state = 137;
        else if (isSpare())
            state = 133;
        else if (newReady)
            state = 129;

        // State 129 always reports free space.
        if (state == 129)
        {
            return true;
        }
        else if (state == 137 || state == 139)
        {
            // For 137 and 139 the drive's array, or the spanned array holding it, must have more
            // than 100 units of free space as that array's getFreeSpace reports it.
            if (array != null)
            {
                if (array.getSpannedArray() == null)
                    return (array.getFreeSpace() > 100);
                else
                    return (array.getSpannedArray().getFreeSpace() > 100);
            }
            else if (getAdapter().supports( 81 ) )
            {
                // Without an array, on adapters supporting feature 81, the largest hole must
                // exceed 10,240 sectors, which is 5 MB at 2048 sectors per megabyte.
                final Chunk hole = getLargestHole();
                if (hole == null)
                    return false;
                else
                    return (hole.getLongSectorCount() > 1024 * 10);
            }
            else
            {
                // Spares never reach the 137/139 branch because they map to 133, so they report
                // false here; hasAvailableSpareSpace covers them.
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * @return True if there is free spare space available on this drive.
     *
     */
    protected boolean hasAvailableSpareSpace()
    {
        // Uses the same effective-state mapping as hasAvailableSpace, so a spare is checked as
        // 133.
        int state = getState();
        if (newOnline)
            state = 137;
        else if (isSpare())
            state = 133;
        else if (newReady)
            state = 129;

        if (state == 133 || state == 5)
        {
            final Chunk spare = getLargestSpare();

            if (spare != null)
            {
                // Like hasAvailableSpace, the threshold is 10,240 sectors (5 MB), but measured on
                // unfiltered holes through getLargestSpare.
                return (spare.getLongSectorCount() > 1024 * 10);
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    /**
     * Sets the array to which this drive is attached; a ready drive
     * becomes online.
     *
     * @param arrayIN the Array to which this drive is attached
     */
    public void setArray(BasicArray arrayIN)
    {
        array = arrayIN;
        // State 129 moves to 137 on any call, including one that passes null.
        if (getState() == 129)
            setState(137);
    }

    public String getDeviceTypeKey()
    {
        return "infoPhysDriveHard";
    }

    public final boolean hasPFAError()
    {
        return pfaError;
    }

    /**
     * Needs a positive sector count, so a drive with lSize 0 reports no self-test support even if
     * the flag is set; this also gates hasDynamicData and the self-test property rows.
     */
    public boolean supportsSelfTests()
    {
        return (lSize > 0) && selfTestSupported;
    }
    public boolean supportsWriteCacheEnable()
    {
        if (getModel().startsWith("DCHS0"))  // DCHS0 models never report write cache support
        {
            return false;
        }
        else
        {
            return writeCacheEnableSupported;
        }
    }
    public final int getWriteCacheEnableStatus()
    {
        return writeCacheEnable;
    }

    /**
     * Stores the code unchanged; getRaidObjectPropertySet shows a row only for 0, 1 and 4.
     */
    public void setWriteCacheEnableStatus(int wce)
    {
        writeCacheEnable = wce;
    }

    public void setParent(HotSpareDrives parent, boolean addToParent)
    {
        setParent(parent);
        // With addToParent false only the parent link is set, and the HotSpareDrives list is left
        // as it is.
        if (addToParent)
            parent.add(this);
    }

    public boolean hasOSPartition()
    {
        return false;
    }

    /**
     * Returns a diskset ID for this HardDrive object.  Hard drives have no
     * diskset, so this is always Integer.MAX_VALUE.
     *
     * @return integer
     */
    public int getDiskSetID()
    {
        return Integer.MAX_VALUE;
    }

    /**
     * Decides whether a target of the given interface type may use this drive as a hot spare. A
     * drive of interface 2 accepts 2 and 6, and accepts 5 only if the adapter supports feature
     * 126. A drive of interface 5 accepts 5 and 6, and accepts 2 only with feature 127. Drives of
     * any other interface accept every type.
     */
    public boolean validHSPInterfaceType( int type )
    {
        switch (this.getInterfaceType()) {
        case 2:
            if (type == 5)
                return getAdapter().supports( 126 );
            if (type == 2)
                return true;
            if (type == 6)
                return true;
            return false;
        case 5:
            if (type == 5)
                return true;
            if (type == 2)
                return getAdapter().supports( 127 );
            if (type == 6)
                return true;
            return false;
        }
        return true;
    }

    /**
     * Marks this drive, and sometimes chunks, for highlighting relative to the given object. Type
     * 2 marks a member drive and is also applied to the relevant chunks. Type 3 marks a drive
     * acting as a spare for the object. Objects of other classes leave everything unmarked.
     */
    public void setAssociation( RaidObject object)
    {
        if (object instanceof StorageController)
        {
            final BasicArray a = getArray();
            // The drive's array must implement StorageArrayIntf, or the cast throws
            // ClassCastException.
            if (a != null && ((StorageArrayIntf)a).getController().equals(object))
            {
                // A member that is not an assigned spare, or whose interface cannot spare the
                // array's type, gets type 2 together with every chunk on this drive.
                if (!isAssignedSpare() || !validHSPInterfaceType(a.getInterfaceType()))
                {
                    setHighlightedType(false, 2);
                    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); )
                        ((RaidObject) e.nextElement()).setHighlightedType(false, 2);
                }
                else
                {
                    setHighlightedType(false, 3);
                }
            }
        }
        else if (object instanceof BasicLogicalDrive)
        {
            final BasicLogicalDrive bDrive = (BasicLogicalDrive) object;
            final Vector v = bDrive.getPhysicalDeviceIDCollection( new PhysicalDevice_DeviceIDFilter( this.toDeviceID() ) );
            // An empty vector means this drive is not one of the logical drive's members, so it
            // can only be related as a hot spare.
            if ( v.isEmpty() )
            {
                for (Enumeration e = bDrive.enumerateHotSpares(); e.hasMoreElements(); )
                {
                    if ( ( (RaidObject) e.nextElement() ).equals(this) )
                    {
                        setHighlightedType(false, 3);
                        break;
                    }
                }
            }
            else if (!isAssignedSpare() || !validHSPInterfaceType(bDrive.getInterfaceType()))
            {
                // For a member drive, the logical drive's own chunks are highlighted, not only the
                // chunks on this drive.
                setHighlightedType(false, 2);
                for (Enumeration e = bDrive.enumerateChunks(); e.hasMoreElements(); )
                    ((RaidObject) e.nextElement()).setHighlightedType(false, 2);
            }
            else
            {
                setHighlightedType(false, 3);
            }
        }
        else if (object instanceof HLogicalDrive)
        {
            // A listed hot spare of the whole drive gets type 3 and returns at once, before
            // membership in any sub logical drive is checked.
            final HLogicalDrive hDrive = (HLogicalDrive) object;
            for (Enumeration e = hDrive.enumerateHotSpares(); e.hasMoreElements(); )
            {
                final HardDrive drive = (HardDrive) e.nextElement();
                if ( drive.equals(this) )
                {
                    setHighlightedType(false, 3);
                    return;
                }
            }
            // Every sub logical drive containing this drive repeats the marking; when not an
            // assigned spare, all chunks of the whole drive are marked type 2.
            for (Enumeration e = hDrive.enumerateSubLogicalDrives(); e.hasMoreElements(); )
            {
                final BasicLogicalDrive bDrive = (BasicLogicalDrive) e.nextElement();
                final Vector v = bDrive.getPhysicalDeviceIDCollection( new PhysicalDevice_DeviceIDFilter( this.toDeviceID() ) );
                if ( !v.isEmpty() )
                {
                    if (isAssignedSpare())
                    {
                        setHighlightedType(false, 3);
                    }
                    else
                    {
                        setHighlightedType(false, 2);
                        for (Enumeration e2 = hDrive.enumerateChunks(); e2.hasMoreElements(); )
                            ((RaidObject) e2.nextElement()).setHighlightedType(false, 2);
                    }
                }
            }
        }
        else if (object instanceof RaidVolume)
        {
            // Same rules as the HLogicalDrive branch, applied to the volume's hot spares, sub
            // logical drives and chunks.
            final RaidVolume volume = (RaidVolume) object;
            for (Enumeration e = volume.enumerateHotSpares(); e.hasMoreElements(); )
            {
                final HardDrive drive = (HardDrive) e.nextElement();
                if ( drive.equals(this) )
                {
                    setHighlightedType(false, 3);
                    return;
                }
            }
            for (Enumeration e = volume.enumerateSubLogicalDrives(); e.hasMoreElements(); )
            {
                final BasicLogicalDrive bDrive = (BasicLogicalDrive) e.nextElement();
                final Vector v = bDrive.getPhysicalDeviceIDCollection( new PhysicalDevice_DeviceIDFilter( this.toDeviceID() ) );
                if ( !v.isEmpty() )
                {
                    if (isAssignedSpare())
                    {
                        setHighlightedType(false, 3);
                    }
                    else
                    {
                        setHighlightedType(false, 2);
                        for (Enumeration e2 = volume.enumerateChunks(); e2.hasMoreElements(); )
                            ((RaidObject) e2.nextElement()).setHighlightedType(false, 2);
                    }
                }
            }
        }
        else if (object instanceof BasicArray)
        {
            // Only the drive's own array triggers highlighting; unlike the controller and
            // logical-drive branches, the interface type is not checked here.
            if ( object.equals( getArray() ) )
            {
                if (!isAssignedSpare())
                {
                    setHighlightedType(false, 2);
                    for (Enumeration e = enumerateChunks(); e.hasMoreElements(); )
                        ((RaidObject) e.nextElement()).setHighlightedType(false, 2);
                }
                else
                {
                    setHighlightedType(false, 3);
                }
            }
        }
        else if (object instanceof SpannedArray)
        {
            // A drive with no array, or whose array is not in a spanned array, is never
            // highlighted for a spanned array.
            if (getArray() == null || !getArray().isInSpannedArray())
                return;
            final SpannedArray spannedArray = (SpannedArray) object;
            for (Enumeration e = spannedArray.enumerateArrays(); e.hasMoreElements(); )
            {
                final RaidObject rObject = (RaidObject) e.nextElement();
                if (rObject.equals(getArray()))
                {
                    if (isAssignedSpare())
                    {
                        setHighlightedType(false, 3);
                    }
                    else
                    {
                        setHighlightedType(false, 2);
                        for (Enumeration e2 = enumerateChunks(); e2.hasMoreElements(); )
                            ((RaidObject) e2.nextElement()).setHighlightedType(false, 2);
                    }
                    // Stops after the drive's own array is found among the spanned array's
                    // members.
                    break;
                }
            }
        }
    }

    //*************************************************************************
    // Methods used by GUI (overridden methods)
    //*************************************************************************
    public Vector getActions()
    {
        // Use the parent's actions when it supplies them.
        if (super.getActions() != null)
            return super.getActions();

        // Used only when the parent supplies no actions. An empty drive (state 0) gets an empty
        // vector, and the order of additions is the order the vector keeps.
        final Vector actions = new Vector(16);

        if (getState() != 0)
        {
            actions.addElement(new HelpNowAction(this));
            actions.addElement(new NullAction());
            actions.addElement(new SetToHotSpareAction(this));
            actions.addElement(new SetToStandbyHotSpareAction(this));
            actions.addElement(new SetToAssignedHotSpareActions(this));
            actions.addElement(new SetToReadyAction(this));
            actions.addElement(new SetToEmptyAction(this));
            actions.addElement(new ReplaceDHSAction(this));
            actions.addElement(new SetToDefunctAction(this));
            actions.addElement(new RebuildAction(this));
            actions.addElement(new SetToOnlineAction(this));
            actions.addElement(new HardDriveWriteCacheEnableAction(this));
            actions.addElement(new NullAction());
            // The identify action is built from the adapter plus this drive's channel and device
            // IDs, not from the drive object.
            actions.addElement(new IdentifyDriveAction( getAdapter(), 1, this.getChannelID(), this.getDeviceID() ));
            actions.addElement(new PropertiesAction(this));
        }

        return actions;
    }



    public RaidObjectPropertySet getPhysicalDevicePropertySet()
    {
        // Returns the parent's set unchanged.
        final RaidObjectPropertySet set = super.getPhysicalDevicePropertySet();


        return set;
    }

    public RaidObjectPropertySet getRaidObjectPropertySet()
    {
        final RaidObjectPropertySet set = getPhysicalDevicePropertySet();

        set.setDisplayIconFilename( getLargeDisplayIconFilename() );
        // Group lookup is by localized name, so the parent's set must already hold groups titled
        // with the localized "capacity" and "status" strings.
        final RaidObjectPropertyGroup capacityGroup = set.getGroup( JCRMUtil.getNLSString("capacity") );
        final RaidObjectPropertyGroup statusGroup = set.getGroup( JCRMUtil.getNLSString("status") );

        // Set the disk's size
        capacityGroup.addElement( new Object[] { new ToolTipString("infoPhysDriveSize"), getSizeObject().getDisplayStringWithUnit() } );

        // Set the disk's state
        statusGroup.addElement(
            new Object[]{ new ToolTipString("infoPhysDriveState"),
            new StatusString( getDisplayState(),
            getOverallStatus() ) } );


        // The array row appears only for states 137, 139 and 8 when an array is set.
        if (array != null &&
            ( (getState() == 137) || (getState() == 139) || (getState() == 8)))
        {
            // Show the array this drive is a member of.
            statusGroup.addElement( new Object[]{ new ToolTipString("infoArrayIdentifier"), array.getDisplayID() } );
        }

        // Objects this drive is a spare for
        if (isAssignedSpare())
        {
            for (Iterator i = this.getSparedObjects(); i.hasNext(); )
            {
                final RaidObject sparedObject = (RaidObject) i.next();
                statusGroup.addElement( new Object[]{ new ToolTipString("infoPhysDriveSparedObject"), sparedObject.getShortDisplayName() } );
            }
        }

        // The PFA row appears only on adapters supporting feature 61; an error shows "yes" with
        // status 2.
        if (getAdapter().supports(61))
        {  // pfa error
            final StatusString pfaString;
            if (pfaError)
            {
                pfaString = new StatusString( JCRMUtil.getNLSString("yes"), 2);
            }
            else
            {
                pfaString = new StatusString( JCRMUtil.getNLSString("no") );
            }
            statusGroup.addElement( new Object[]{ new ToolTipString("infoPhysDrivePFA"), pfaString } );
        }

        // Write Cache Enable
        switch (writeCacheEnable)
        {
        // Codes outside 0, 1 and 4, such as 3 before getDeferredData resolves it, add no
        // write-cache row.
        case 1:
            statusGroup.addElement( new Object[] { new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("notAvailable") } );
            break;
        case 4:
            statusGroup.addElement( new Object[] { new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("infoPhysDriveWriteBack") } );
            break;
        case 0:
            statusGroup.addElement( new Object[] { new ToolTipString("infoPhysDriveWCE"), JCRMUtil.getNLSString("infoPhysDriveWriteThru") } );
            break;
        }

        // Self-test rows need a completed deferred or dynamic load, since that load is what fills
        // selfTestResult and selfTestProgress.
        if (dynamicDataValid && supportsSelfTests() )
        {
            // Last test
            String selfTestState = "";
            StatusString selfTestStatusState = null;
            switch (selfTestResult)
            {
                case 0:
                    selfTestState = JCRMUtil.getNLSString("infoPhysDrivePassed");
                    selfTestStatusState = new StatusString( selfTestState );
                    break;
                case 1:
                    selfTestState = JCRMUtil.getNLSString("infoPhysDriveUserAbort");
                    selfTestStatusState = new StatusString( selfTestState );
                    break;
                case 2:
                case 3:
                    selfTestState = JCRMUtil.getNLSString("infoPhysDriveIncomplete");
                    selfTestStatusState = new StatusString( selfTestState );
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    {
                        // Results 4 through 7 share one message that includes the numeric code;
                        // result 5, for example, is passed as its argument.
                        final Object args[] = {new Integer(selfTestResult)};
                        selfTestState = JCRMUtil.makeNLSString("infoPhysDriveFailed", args );
                        selfTestStatusState = new StatusString( selfTestState, 2 );
                    }
                    break;
                default:
                    selfTestState = JCRMUtil.getNLSString("infoPhysDriveUnknown");
                    selfTestStatusState = new StatusString( selfTestState );
            }
            // The in-progress percentage row is added only while the progress object reports
            // self-test state 48.
            statusGroup.addElement( new Object[]{ new ToolTipString("infoPhysDriveLastTest"), selfTestStatusState } );

            // In Progress Test:
            if (selfTestProgress.getSelfTestState() == 48 )
                statusGroup.addElement( new Object[]{ new ToolTipString("infoPhysDriveDiagPct"), String.valueOf(selfTestProgress.getPercentComplete() ) } );
        }


        return set;
    }

    public boolean hasDeferredData()
    {
        // Stays true until getDeferredData completes; a readObject leaves deferredDataValid false,
        // so this reports true again.
        return !deferredDataValid;
    }

    public void getDeferredData()
    {
        // The data processor is looked up from the RAID system under the key "dp". If it is
        // missing, the method returns and both flags stay false.
        final GUIDataProc dp = (GUIDataProc) getAdapter().getRaidSystem().getGUIfield("dp");
        if (dp == null)
            return;

        // Only code 3 is replaced by a live query; any other write-cache code is kept as stored.
        if (getWriteCacheEnableStatus() == 3)
            writeCacheEnable = dp.getHardDriveWriteCacheEnable(toDeviceID());
        if (supportsSelfTests())
        {
            selfTestResult = dp.getDriveSelfTestResult( toDeviceID(), true );
            selfTestProgress = dp.getDriveSelfTestProgress( toDeviceID() );
        }
        // dynamicDataValid is set even when self tests are not supported; the property sheet still
        // checks supportsSelfTests before using the self-test fields.
        dynamicDataValid = true;
        deferredDataValid = true;
    }

    public boolean hasDynamicData()
    {
        // Only drives that support self tests ask for periodic refreshes.
        return supportsSelfTests();
    }

    public void getDynamicData()
    {
        final GUIDataProc dp = (GUIDataProc) getAdapter().getRaidSystem().getGUIfield("dp");
        if (dp == null)
            return;

        // Refreshes the result and progress on every call and marks them valid, without touching
        // the write-cache mode or deferredDataValid.
        selfTestResult = dp.getDriveSelfTestResult( toDeviceID(), true );
        selfTestProgress = dp.getDriveSelfTestProgress( toDeviceID() );
        dynamicDataValid = true;
    }

    public String getDisplayName()
    {
        // Three argument sets: args1 prepends the adjusted channel ID, and args2 adds the display
        // state in place of the channel.
        final Object[] args0 = { getIDKey(), getDisplayID(),
                                 getSizeObject().getDisplayStringWithUnit() };
        final Object[] args1 = { String.valueOf( getChannel().getAdjustedID() ),
                                 getIDKey(), getDisplayID(),
                                 getSizeObject().getDisplayStringWithUnit() };
        final Object[] args2 = { getIDKey(), getDisplayID(), getDisplayState(),
                                 getSizeObject().getDisplayStringWithUnit() };

        // The pending flags are checked in the order online, hot spare, ready; channels of type 1
        // use the "WithCh" key and args1.
        if (newOnline)
        {
            switch( getChannel().getType() )
            {
            case 1:    // utilize channel identifier
                return JCRMUtil.makeNLSString("treeIdNewOnlineWithCh", args1);
            default:                // don't use channel
                return JCRMUtil.makeNLSString("treeIdNewOnline", args0);
            }
        }
        else if (newHotspare)
        {
            switch( getChannel().getType() )
            {
            case 1:    // utilize channel identifier
                return JCRMUtil.makeNLSString("treeIdNewHotSpareWithCh", args1);
            default:                // don't use channel
                return JCRMUtil.makeNLSString("treeIdNewHotSpare", args0);
            }
        }
        else if (newReady)
        {
            switch( getChannel().getType() )
            {
            case 1:    // utilize channel identifier
                return JCRMUtil.makeNLSString("treeIdNewReadyWithCh", args1);
            default:                // don't use channel
                return JCRMUtil.makeNLSString("treeIdNewReady", args0);
            }
        }
        else
        {
            // Without pending flags, state 0 shows only the localized empty text, without ID or
            // size.
            if (getState() == 0)
                return JCRMUtil.getNLSString("treeIdEmpty");
            else if (hasProgress() && getLookAndFeel() == 1)
            {
                // The percentage is the progress value followed by the localized percent sign, so
                // 42 with "%" gives "42%", which fills the activity message. That message is the
                // last argument of the progress label.
                final Object[] args3 = { new StringBuffer().append(new Integer(getProgress().getPercentComplete())).append(JCRMUtil.getNLSString("percentSign")).toString() };
                final Object[] args4 = { getIDKey(), getDisplayID(), getDisplayState(),
                                        getSizeObject().getDisplayStringWithUnit(),
                                        JCRMUtil.makeNLSString(getProgress().getActivityKey(), args3) };
                return JCRMUtil.makeNLSString("treeIdProgress", args4);
            }
            else
                return JCRMUtil.makeNLSString("treeId", args2);
        }
    }

    //*************************************************************************
    // Class specific methods
    //*************************************************************************

    /**
     * Get the filename of an icon for this object
     */
    public String getLargeDisplayIconFilename()
    {
        StringBuffer filename = new StringBuffer("config/l_pd_prt.gif");

        return filename.toString();
    }

    /**
     * Get the filename of an icon for this object
     */
    public String getDisplayIconFilename()
    {
        // Look-and-feel 1 builds "config/" + stem + optional "_blink" + ".gif". State 137 with
        // free space and identify on gives "config/m_pd_onl_free_blink.gif". Other look-and-feels
        // return one fixed small icon name.
        if (JCRMUtil.getOEMParameters().getLookAndFeel() == 1)
        {
            final StringBuffer filename = new StringBuffer("config/");
            int state = getState();

            // Same effective-state mapping as hasAvailableSpace, so a spare always lands in the
            // 133 case.
            if (newOnline)
            {
                state = 137;
            }
            else if (isSpare())
            {
                state = 133;
            }
            else if (newReady)
            {
                state = 129;
            }

            switch( state )
            {
            case 0:
                filename.append("m_pd_emp");
                break;
            case 1:
            case 129:
                filename.append("m_pd_rdy");
                break;
            case 137:
            case 139:
            case 254:
                // hasAvailableSpace recomputes the effective state itself, so state 254 reaches
                // its final false branch.
                if (hasAvailableSpace())
                    filename.append("m_pd_onl_free");
                else
                    filename.append("m_pd_onl_nofree");
                break;
            case 4:
            case 8:
            case 16:
                filename.append("m_pd_ddd");
                break;
            case 5:
            case 133:
                // A spare with no logical-drive chunks shows the ready stem; otherwise free spare
                // space above 10,240 sectors picks the free variant.
                if (getChunks().isEmpty())
                {
                    filename.append("m_pd_rdy");
                }
                else
                {
                    if (hasAvailableSpareSpace())
                        filename.append("m_pd_onl_free");
                    else
                        filename.append("m_pd_onl_nofree");
                }
                break;
            default:
                filename.append("m_pd_prt");
                break;
            }


            // The "_blink" suffix is added before the extension for every stem while identify is
            // on.
            if (getIdentify())
                filename.append("_blink");
            filename.append(".gif");

            return filename.toString();
        }
        else
        {
            // Pending flags take priority over the overall status in this style as well, but here
            // hot spare is checked before ready.
            if (newOnline)
                return "s_pdonl.gif";
            else if (newHotspare)
                return "s_pdhsp.gif";
            else if (newReady)
                return "s_pdrdy.gif";
            else
            {
                switch( getOverallStatus() )
                {
                case 1:
                    // With overall status 1, an unsupported vendor still gets the alert icon when
                    // reporting is on; only then does the raw state choose the icon.
                    if ( reportUnsupportedDrives && !getVendorSupported() )
                    {
                        return "s_pdalrt.gif";
                    }
                    else
                    {
                        switch( getState() )
                        {
                        case 137:
                        case 253:
                            return "s_pdonl.gif";
                        case 5:
                        case 133:
                            return "s_pdhsp.gif";
                        case 254:
                            return "s_pdrsv.gif";
                        case 1:        // fall through
                        case 129:
                            return "s_pdrdy.gif";
                        default:
                            return "s_pdunk.gif";
                        }
                    }
                case 2:
                    return "s_pdalrt.gif";
                case 3:
                    return "s_pderr.gif";
                default:
                    return "s_pdunk.gif";
                }
            }
        }
    }

    public String getDisplayIconFilename(int type)
    {
        switch(type)
        {
            case 1:
            {
                String filename = getDisplayIconFilename();
                // Removes the last four characters, the ".gif" extension, so type 1 turns
                // "s_pdonl.gif" into "s_pdonl_vertical.gif".
                filename = filename.substring(0, filename.length() - 4);
                return filename + "_vertical.gif";
            }

            default:
                return getDisplayIconFilename();
        }
    }

    public Map getOverlayDisplayIconFilenames()
    {
        final Hashtable overlays = new Hashtable();

        // Parent overlays go in first, so entries put below replace any parent entry at the same
        // position.
        overlays.putAll(super.getOverlayDisplayIconFilenames());


        // Highlight types 4 and 5 place a check or cross at center right.
        if (getHighlightedType() == 4)
            overlays.put("center right", "wizard/icon-check.gif");
        else if (getHighlightedType() == 5)
            overlays.put("center right", "wizard/icon-x.gif");

        if (hasProgress())
            overlays.put("top right", "overlay/hdbusy.gif");

        // Spares and state-4 drives get a spare overlay: spare+ when some logical drive lists the
        // drive as a hot spare, spare- otherwise. A state-4 drive that is not a spare always gets
        // spare-, because isSpareForAnything needs isSpare.
        if (isSpare() || (getState() == 4))
        {
            if (isSpareForAnything())
            {
                overlays.put("bottom left", "overlay/spare+.gif");
            }
            else
            {
                overlays.put("bottom left", "overlay/spare-.gif");
            }
        }

        // The unsupported-vendor warning is left out when the overall status is already 2 or 3,
        // and for empty (state 0) drives.
        switch( getOverallStatus() )
        {
        case 2:
        case 3:
            break;
        default:
            if ( reportUnsupportedDrives && !getVendorSupported() && getState() != 0)
                overlays.put("bottom right", "overlay/warning.gif");
            break;
        }

        // The SATA overlay needs both channel type 5 and interface type 2.
        if ((getChannel().getType() == 5) && (getInterfaceType() == 2))
        {
            overlays.put("top left", "overlay/sata.gif");
        }

        return overlays;
    }

    public boolean isReportUnsupportedDrives()
    {
        // Empty drives report false whatever the stored setting.
        if (getState() != 0)
           return reportUnsupportedDrives;
        else
           return false;
    }

    public void setReportUnsupportedDrives(boolean report)
    {
        reportUnsupportedDrives = report;
    }

    public Object getDisplayVendorString()
    {

        // The return type varies: a StatusString with status 2 for an unsupported vendor while
        // reporting is on, otherwise a plain String, with a localized "unknown" text for an empty
        // vendor.
        if ( reportUnsupportedDrives && !getVendorSupported() )
        {
            return new StatusString(getVendor(), 2);
        }
        else if (getVendor().equals(""))
        {
            return JCRMUtil.getNLSString("infoPhysDriveEncUnknown");
        }
        else
        {
            return getVendor();
        }
    }

    public boolean getVendorSupported()
    {
        return vendorSupported;
    }

    private void setVendorSupported()
    {
        // The vendor is trimmed, but the comparison stays exact and case-sensitive against the
        // localized names.
        String vendorString = getVendor().trim();

        for (int i = 0; i < supportedVendorStrings.length; i++)
        {
            if (vendorString.equals(supportedVendorStrings[i]))
            {
                vendorSupported = true;
                return;
            }
        }

        vendorSupported = false;
        return;
    }

    /** Updates the overall status for this HardDrive based on the State of the
     * Drive and its PFA status.
     */
    public void updateOverallStatus(boolean recurse)
    {
        // States 4 and 8 map to overall status 3, state 139 to 2, and every other state to 1. The
        // recurse argument does not change the result.
        switch( getState() )
        {
        case 4:
        case 8:
            setOverallStatus(3);
            break;
        case 139:
            setOverallStatus(2);
            break;
        default:
            setOverallStatus(1);
        }

        // A PFA error raises status 1 to 2 but never changes a 3.
        if (getOverallStatus() == 1 && hasPFAError())
            setOverallStatus(2);
    }

    public void setNewOnline(boolean newOnlineIN)
    {
        // Setting true clears the other two pending flags; setting false clears only newOnline.
        newOnline = newOnlineIN;
        if (newOnline)
        {
            newReady = false;
            newHotspare = false;
        }
    }
    public final boolean getNewOnline()
    {
        return newOnline;
    }
    public void setNewReady(boolean newReadyIN)
    {
        // Setting true clears newHotspare and newOnline; false clears only newReady.
        newReady = newReadyIN;
        if (newReady)
        {
            newHotspare = false;
            newOnline = false;
        }
    }
    public void setNewHotspare(boolean newHotspareIN)
    {
        // Setting true clears newReady and newOnline, so isSpare turns true through this flag
        // alone.
        newHotspare = newHotspareIN;
        if (newHotspare)
        {
            newReady = false;
            newOnline = false;
        }
    }
    public final boolean getNewHotspare()
    {
        return newHotspare;
    }

    // Override method - an empty drive always gets the default selection type
    public void setSelectedType(boolean recurse, int type)
    {
        // Children are updated first with the caller's type, and the drive itself afterwards.
        if (recurse)
        {
            for (Enumeration e = enumerateChildren(); e.hasMoreElements(); )
                ((RaidObject)e.nextElement()).setSelectedType(recurse, type);
        }

        // An empty drive is always given type 1, whatever type was requested.
        if(getState() == 0)
            super.setSelectedType(false, 1);
        else
            super.setSelectedType(false, type);
    }

    public String getHelpContext()
    {
        // Together these two tests equal isSpare, so every spare, pending or real, gets the
        // hot-spare help.
        if (isGlobalSpare() || isAssignedSpare())
        {
            return "helpHotSpare";
        }
        else
        {
            return "helpHardDrive";
        }
    }

    /**
     * See RaidObject.getXMLElements for information about overriding this method.
     * @param map         The hash table of XML elements representing this object.
     */
    protected void getXMLElements(HashMap map)
    {
        super.getXMLElements(map);
        // "size" is in megabytes through getSize, not in sectors, even though it is wrapped as a
        // long argument.
        map.put("size", XMLUtilities.makeLongArg("size", this.getSize()));
        map.put("smartError", XMLUtilities.makeStringArg("smartError", this.pfaError ? "true" : "false"));
        // The internal write-cache code is converted through DataProcConstants before export.
        map.put("writeCacheEnable", XMLUtilities.makeIntArg("writeCacheEnable",
            DataProcConstants.hardDriveCacheMode_JCRMToRaidLib(this.writeCacheEnable)));
        map.put("writeCacheEnableSupported", XMLUtilities.makeBooleanArg("writeCacheEnableSupported", this.writeCacheEnableSupported));
        map.put("isAssignedHotSpare", XMLUtilities.makeBooleanArg("isAssignedHotSpare", this.isAssignedSpare()));
        map.put("isGlobalHotSpare", XMLUtilities.makeBooleanArg("isGlobalHotSpare", this.isGlobalSpare()));
        // The spare type is derived from the raw state and the assigned flag; pending flags are
        // not passed in.
        map.put("hotSpareType", XMLUtilities.makeIntArg("hotSpareType", DataProcConstants.hardDriveSpareType_JCRMToRaidLib(this.getState(), this.isAssignedSpare())));
    }

    /**
     * See RaidObject.getXMLQName for information about overriding this method.
     * @return String
     */
    protected String getXMLQName()
    {
        return "ac:hardDrive";
    }

    /**
     * See RaidObject.getXMLQType for information about overriding this method.
     * @return String
     */
    protected String getXMLQType()
    {
        return "o:HardDrive";
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * @param object  The reference object with which to compare.
     * @return       True if this object is the same as the obj argument;
     * false otherwise.
     */
    public boolean equals(Object object)
    {
        if (this == object)
        {
            return true;
        }
        // The parent decides identity. The cast below relies on super.equals returning false for
        // any object that is not a HardDrive.
        if (!super.equals(object))
        {
            return false;
        }
        final HardDrive drive = (HardDrive) object;

        // Two drives equal in the parent's terms are still different if their sector counts
        // differ.
        if (lSize != drive.lSize)
        {
            return false;
        }
        return true;
    }

    /**
     * Returns a hash code value for the object.
     * @return an integer hash code value for this object
     */
    public int hashCode()
    {
        int result = 0;

        result ^= super.hashCode();
        // Mixes in the low 32 bits of lSize, matching the size check in equals. A parent hash of 7
        // and lSize 1000 give 7*101+1000 = 1707.
        result = 101 * result + (int) lSize;
        return result;
    }

    /**
     * @return A string representation of this object.
     */
    public String toString()
    {
        // The array ID is included only when the drive has an array; the size shown is in sectors,
        // not megabytes.
        if (array == null)
            return "Hard drive " + getDisplayID() + " : state=" + getDisplayState() + " : channel=" + getChannel().getDisplayID() + " : size=" + getLongSectorCount();
        else
            return "Hard drive " + getDisplayID() + " : state=" + getDisplayState() + " : array=" + array.getDisplayID() + " : channel=" + getChannel().getDisplayID() + " : size=" + getLongSectorCount();
    }
    /**
     *
     * @return the display string for this drive's state
     */
    public String getDisplayState()
    {
        // States 133 and 5 show separate texts for assigned and global spares; 139 has its own
        // text, and all other states use the parent's.
        switch( getState() )
        {
        case 133:
            return ( isAssignedSpare() ) ? JCRMUtil.nls("treeStateAssignedHSP") :
                   JCRMUtil.nls("treeStateHotSpare");

        case 5:
            return ( isAssignedSpare() ) ? JCRMUtil.nls("treeStateAssignedSHS") :
                   JCRMUtil.nls("treeStateSHS");

        case 139:
            return JCRMUtil.nls("treeStateRebuild");

        default:
            return super.getDisplayState();
        }
    }

    /**
     * Returns a shallow copy of this drive.
     */
    public Object clone()
    {
        try
        {
            // Copies only what super.clone copies; no collection in this class is copied
            // explicitly.
            final HardDrive clone = (HardDrive) super.clone();

            return clone;
        }
        catch( CloneNotSupportedException e )
        {
            // Turns the checked exception into an unchecked InternalError, so callers need no try
            // block.
            throw new InternalError( e.toString() );
        }
    }
}
