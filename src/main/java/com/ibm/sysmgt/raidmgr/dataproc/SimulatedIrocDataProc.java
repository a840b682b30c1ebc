/*
 * Simulates a set of RAID adapters entirely in memory, so the management layer can run without
 * hardware. Adapters are built from a property table or a parsed description and kept in the
 * adapters vector, and the public operations change drives and logical drives by editing that
 * object tree directly. Long-running operations are IrocTask threads kept in the shared tasks
 * vector. Each task derives its progress from elapsed time, changes drive states or logical-drive
 * flags when it starts and ends, queues events and removes itself when done. Events are queued per
 * adapter in the events table and drained by getEvents, which also calls activateSpares;
 * updateLDStates recomputes logical-drive states after drive or flag changes.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocConfigParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocSATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocSCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.AdapterLimits;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.BitSet;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/*****************************************************************************
 * Simulates an IROC adapter.
 *
 *****************************************************************************/

public class SimulatedIrocDataProc
extends AbstractDataProc
implements Constants
{
    /**
     * Adapter IDs are positions in the adapters vector. An ID at or past the size gives null,
     * which callers treat as not found. A negative ID makes elementAt throw
     * ArrayIndexOutOfBoundsException instead of returning null.
     */
    private IrocAdapter getAdapter(int ID) {
        return (ID < adapters.size()) ? (IrocAdapter) adapters.elementAt(ID) : null;
    }

    /**
     * Dispatches on the runtime type. A Hashtable is read as a property table and a String as a
     * description for the config parser. Anything else, including null because instanceof is false
     * for null, gives StorRet(-2).
     */
    public StorRet addAdapter(Object description) {
        if (description instanceof Hashtable) {
            return addAdapter((Hashtable) description);
        } else if (description instanceof String) {
            return addAdapter((String) description);
        } else {
            return new StorRet(-2);
        }
    }

    /**
     * Parses the description into a scratch RaidSystem, then moves each adapter it holds into this
     * simulator. The adapters are numbered from the current count, so their IDs continue to match
     * their vector positions. Any exception is turned into StorRet(-2), including a
     * NullPointerException when configParser could not be created in the constructor.
     */
    public StorRet addAdapter(String description) {
        RaidSystem newSystem = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);
        try {
            int nextID = getControllerCount();
            configParser.parse(description, newSystem, true);
            for (Enumeration e1 = newSystem.enumerateAdapters(); e1.hasMoreElements(); ) {
                Adapter adapter = (Adapter) e1.nextElement();
                adapter.setID(nextID++);
                adapters.add(adapter);
                // Each adapter gets its own empty queue, keyed by the adapter object, which
                // addEvent and getEvents look up later.
                events.put(adapter, new Vector());
            }
        } catch (Exception e) {
            return new StorRet(-2);
        }
        return new StorRet(0);
    }

    public StorRet addAdapter(Hashtable properties) {
        // The "type" entry is required. A missing key throws NullPointerException during unboxing
        // and a non-Integer value throws ClassCastException; neither is caught here.
        int type = ((Integer) properties.get("type")).intValue();
        // Only types whose bits above the low byte equal 0x0200 are accepted, which is 512 to 767.
        // For example, 519 is 0x207, so 519 & ~0xFF is 0x200 and it passes; 0x300 fails with
        // StorRet(-2).
        if ((type & ~0xFF) != 0x0200) return new StorRet(-2);
        // The returned adapter is not needed here, because the private overload has already stored
        // it in adapters.
        addAdapter(properties, type);
        return new StorRet(0);
    }

    /**
     * Builds one simulated adapter with identity and limits chosen by type, registers it, then
     * attaches channels and drives from the optional "channels" and "drives" vectors. Both the
     * adapter's ID and its LD path come from the current adapter count, so the adapter must be
     * appended at the end of the vector to keep IDs equal to positions.
     */
    private IrocAdapter addAdapter(Hashtable properties, int type) {
        int ID = adapters.size();
        final int slot = Integer.MAX_VALUE;
        // Hex form of the ID padded to two digits, so ID 10 gives "0a". createLogDrv builds each
        // logical drive's path by appending the drive's own two-digit hex ID to this prefix.
        String ldPath = makeLDPath(ID, 2);
        int pciVendorID, pciDeviceID, maxDegradedLDsPerAdapter, maxDegradedDrivesPerRaid0,
            maxDegradedDrivesPerRaid1, maxDegradedDrivesPerRaid10, minStripeUnitSize, maxStripeUnitSize;
        String drivername, description;
        boolean foreignConfigEnabled = false;

        // The feature set depends only on type. Below, enableHDDCache decides whether drives
        // report write-cache support, and ddf decides how much space is reserved at the end of
        // each drive.
        IrocAdapterFeatures features = new IrocAdapterFeatures(type);
        pciVendorID = 36869;
        pciDeviceID = 32911;
        drivername = "";
        description = "";
        // The degraded-drive counts and stripe-unit limits are the same for every type. The PCI
        // IDs, driver name and description are assigned per type by the switch below.
        maxDegradedLDsPerAdapter = 4;
        maxDegradedDrivesPerRaid0 = 4;
        maxDegradedDrivesPerRaid1 = 2;
        maxDegradedDrivesPerRaid10 = 4;
        minStripeUnitSize = 16;
        maxStripeUnitSize = 64;
        // Types 514, 515 and 517 share one identity, while 519 and 520 each have their own. Every
        // other accepted type, such as 512, 516 or 518, takes the default branch.
        switch (type) {
            case 514 :
            case 515 :
            case 517 :
                pciVendorID = 4245;
                pciDeviceID = 576;
                drivername = "aar1210";
                description = "AAR1210";
                break;
            case 519 :
                pciVendorID = 32902;
                pciDeviceID = 9810;
                drivername = "aarich";
                description = "AARICHS";
                break;
            case 520 :
                pciVendorID = 4523;
                pciDeviceID = 24641;
                drivername = "aar81xx";
                description = "AAR81xx";
                break;
            default :
                pciVendorID = 36869;
                pciDeviceID = 32927;
                drivername = "a320raid";
                description = "7902";
                break;
        }

        // The limits come from createLimits(type), and the adapter starts with an empty
        // InitiatorIDs and a fresh Progress. The ldPath built above is passed in so logical drives
        // can extend it.
        IrocAdapter adapter = new IrocAdapter(null, 512, ID, 0, JCRM_USER_VERSION,
            JCRM_USER_VERSION, JCRM_USER_VERSION, slot, true,
            features, new InitiatorIDs(), new Progress(), createLimits(type),
            pciVendorID, pciDeviceID, ldPath, ID, ID, ID, drivername,
            description, foreignConfigEnabled, maxDegradedLDsPerAdapter,
            maxDegradedDrivesPerRaid0, maxDegradedDrivesPerRaid1, maxDegradedDrivesPerRaid10,
            minStripeUnitSize, maxStripeUnitSize);
        // The adapter and its empty event queue are registered before any channel or drive is
        // attached. It is therefore already reachable through getAdapter while it is being
        // populated.
        adapter.setSimulated();
        adapters.addElement(adapter);
        events.put(adapter, new Vector());

        Vector channels = (Vector) properties.get("channels");
        // With no "channels" entry the adapter is returned without channels or drives, and
        // updateOverallStatus is not called for it.
        if (channels == null) return adapter;
        for (Enumeration e = channels.elements(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            Channel channel = null;
            // An Integer entry creates a SCSI channel with that channel ID, initiator ID 7 and
            // transfer speed 160.
            if (o instanceof Integer) {
                int channelID = ((Integer) o).intValue();
                int initiatorID = 7;
                int xferSpeed = 160;
                channel = new IrocSCSIChannel(adapter, channelID, initiatorID, xferSpeed);
            } else if (o.toString().startsWith("sata:")) {
                StringTokenizer st = new StringTokenizer(o.toString(), ":");
                st.nextToken();
                int channelID = Integer.parseInt(st.nextToken());
                int startPort = Integer.parseInt(st.nextToken());
                int numPorts = Integer.parseInt(st.nextToken());
                int speed = Integer.parseInt(st.nextToken());
                IrocSATAChannel sataChannel = new IrocSATAChannel(adapter, channelID, speed, numPorts);
                sataChannel.setStartPort(startPort);
                sataChannel.setEndPort(startPort + numPorts - 1);
                channel = sataChannel;
            }
            // The channel is attached under the adapter's physical-drives container, which is what
            // lets adapter.getChannel find it when drives are added below.
            if (channel != null) channel.setParent(adapter.getPhysicalDrivesContainer(), true);
        }

        // Each drive entry has the form channel:device:sizeMB, so "0:2:1000" places a 1000 MB
        // drive at device 2 on channel 0. Entries with a size of 0 or less are skipped.
        Vector drives = (Vector) properties.get("drives");
        if (drives == null) return adapter;
        for (Enumeration e = drives.elements(); e.hasMoreElements(); ) {
            StringTokenizer st = new StringTokenizer((String) e.nextElement(), ":");
            int channelID = Integer.parseInt(st.nextToken());
            int deviceID = Integer.parseInt(st.nextToken());
            int size = Integer.parseInt(st.nextToken());
            adapter.getChannel(channelID);
            if (size > 0) {
                // Write cache is reported as supported only when the feature set enables it. The
                // starting status is then 4, and 3 otherwise; 3 is also what
                // getHardDriveWriteCacheEnable returns when no drive is found.
                boolean wceSupported = features.enableHDDCache > 0;
                int wceState = wceSupported ? 4 : 3;
                // The size is converted from MB to 512-byte sectors by multiplying by 2048L, in
                // long arithmetic, so 1000 MB becomes 2,048,000 sectors. The drive starts in state
                // 129, the only state createLogDrv accepts for new members.
                IrocHardDrive drive = new IrocHardDrive(adapter, adapter.getChannel(channelID),
                        deviceID, size * 2048L, 129, "Welralin",
                        JCRMUtil.getNLSString("infoControllerSimulated"), "ABC123",
                        JCRMUtil.getNLSString("infoControllerFirmware"), false,
                        wceState, wceSupported, false, "", false, 0L, "01234", false, true, false);
                drive.setReportUnsupportedDrives(false);
                // The negotiated speed copies the channel's transfer speed. A type-2 channel is
                // read as a SATAChannel and a type-1 channel as a SCSIChannel; for any other type
                // the speed is not set.
                if(adapter.getChannel(channelID).getType() == 2) {
                    SATAChannel localChannel = (SATAChannel)adapter.getChannel(channelID);
                    drive.setNegotiatedDeviceSpeed(localChannel.getTransferSpeed());
                } else if(adapter.getChannel(channelID).getType() == 1) {
                    SCSIChannel localChannel = (SCSIChannel)adapter.getChannel(channelID);
                    drive.setNegotiatedDeviceSpeed(localChannel.getTransferSpeed());
                }

                // With ddf 0 the reserved space is 17 sectors, otherwise 0x10000 (65,536) sectors.
                // For a 1000 MB drive with ddf set, the reserved chunk starts at 2,048,000 -
                // 65,536 = 1,982,464 and runs to the last sector.
                int reservedAtEnd = (features.ddf == 0) ? 17 : 0x00010000;
                drive.addReservedSpace(new Chunk(drive.getChannel(), drive,
                            drive.getLongSectorCount() - reservedAtEnd, reservedAtEnd, 1, 1));
                // The drive is attached to its channel last, once its speed and reserved chunk are
                // already set.
                drive.setParent(adapter.getChannel(channelID), true);
            }
        }

        // The overall status is computed once, after every listed drive is in place.
        adapter.updateOverallStatus(true);
        return adapter;
    }

    /**
     * Only the last adapter can be removed, which keeps the remaining adapters' IDs equal to their
     * positions. Tasks on the adapter are stopped before it leaves the vector. The loop runs over
     * a clone of tasks because each ending task removes itself from the shared vector, and join
     * waits for that removal.
     */
    public StorRet removeAdapter(AdapterParms parms) {
        IrocAdapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        if (adapters.isEmpty()) return new StorRet(-2);
        if (adapter != adapters.lastElement()) return new StorRet(-2);

        for (Enumeration e = ((Vector) tasks.clone()).elements(); e.hasMoreElements(); ) {
            IrocTask task = (IrocTask) e.nextElement();
            if (task.getAdapter() == adapter) {
                // An InterruptedException while waiting for a task is swallowed, and the loop
                // moves on to the next task.
                try {
                    task.abort();
                    task.interrupt();
                    task.join();
                } catch (InterruptedException ex) {
                }
            }
        }

        // The event queue is dropped together with the adapter, so events not yet read through
        // getEvents are discarded.
        adapters.remove(adapter);
        events.remove(adapter);
        return new StorRet(0);
    }

    /**
     * All seven types from 514 to 520 get the same limits. They differ from the default only in
     * allowing no spanned arrays instead of one. Every type allows 2 logical drives, 2 arrays, 4
     * devices per array and 2 global spares.
     */
    private AdapterLimits createLimits(int type) {
        AdapterLimits limits = new AdapterLimits();
        switch (type) {
            case 514 :
            case 515 :
            case 516 :
            case 517 :
            case 518 :
            case 519 :
            case 520 :
                limits.iMaxLogicalDrives           = 2;
                limits.iMaxArrays                  = 2;
                limits.iMaxSpannedArrays           = 0;
                limits.iMaxChannels                = 6;
                limits.iMaxSCSIID                  = 15;
                limits.iMaxDevicesPerArray         = 4;
                limits.iMaxControllers             = 8;
                limits.iMaxConfiguredDrives        = 6;
                limits.iMaxAssignedHotSparesPerArray = 0;
                limits.iMaxGlobalSpares            = 2;
                break;
            default:
                limits.iMaxLogicalDrives           = 2;
                limits.iMaxArrays                  = 2;
                limits.iMaxSpannedArrays           = 1;
                limits.iMaxChannels                = 6;
                limits.iMaxSCSIID                  = 15;
                limits.iMaxDevicesPerArray         = 4;
                limits.iMaxControllers             = 8;
                limits.iMaxConfiguredDrives        = 6;
                limits.iMaxAssignedHotSparesPerArray = 0;
                limits.iMaxGlobalSpares            = 2;
                break;
        }
        return limits;
    }

    /**
     * Left-pads the lowercase hex form of value with zeros to at least length characters. Longer
     * results are not cut, so makeLDPath(300, 2) gives "12c" and makeLDPath(5, 2) gives "05".
     */
    private String makeLDPath(int value, int length) {
        String path = Integer.toHexString(value);
        while (path.length() < length) path = "0" + path;
        return path;
    }

    /**
     * Aborts the first task in the tasks vector that works on the logical drive. abort blocks
     * until that task's thread has queued its end event and removed itself. If no task is found,
     * the result is StorRet(-2).
     */
    public StorRet abortTask(LogicalDriveParms parms, int taskID) {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        LogicalDrive ld = adapter.getLogicalDrive(parms.getLogicalDriveID());
        if (ld == null) return new StorRet(-2);

        for (Enumeration e = tasks.elements(); e.hasMoreElements(); ) {
            IrocTask task = (IrocTask) e.nextElement();
            if (task.getLogicalDrive().equals(ld)) {
                task.abort();
                return new StorRet(0);
            }
        }
        return new StorRet(-2);
    }

    /**
     * Besides the rename, the name's prefix sets the OS-partition marker, ignoring case. Names
     * beginning "partition" set 1, names beginning "unknown" set 2, and any other name sets 0; for
     * example, "Partition C" gives 1.
     */
    public StorRet changeLogicalDriveName(ChangeNameParms p) {
        Adapter adapter = getAdapter(p.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        LogicalDrive ld = adapter.getLogicalDrive(p.getLogicalDriveID());
        if (ld == null) return new StorRet(-2);
        ld.setLogicalDriveName(p.getName());
        if(p.getName().toLowerCase().startsWith("partition")) {
            ld.setOSPartition(1);
        } else if(p.getName().toLowerCase().startsWith("unknown")) {
            ld.setOSPartition(2);
        } else {
            ld.setOSPartition(0);
        }
        return new StorRet(0);
    }

    /**
     * The return status is always 0, even when the adapter or logical drive is missing; in that
     * case, or when no task runs, a default Progress is returned. Otherwise the progress comes
     * from the first task found on that logical drive.
     */
    public ProgressRet checkProgress(LogicalDriveParms parms) {
        ProgressRet pRet = new ProgressRet();
        pRet.setRet(new StorRet(0));
        pRet.setProgress(new Progress());
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return pRet;
        LogicalDrive ld = adapter.getLogicalDrive(parms.getLogicalDriveID());
        if (ld == null) return pRet;

        for (Enumeration e = tasks.elements(); e.hasMoreElements(); ) {
            IrocTask task = (IrocTask) e.nextElement();
            if (task.getLogicalDrive().equals(ld)) {
                pRet.setProgress(task.getProgress());
                break;
            }
        }
        return pRet;
    }

    /**
     * Checks the RAID level against adapter features and member counts, then checks that each
     * chunk spec names exactly one drive in state 129. It then builds the logical drive, moves its
     * members to state 137 and optionally starts an initialization task. Every failed check
     * returns StorRet(-2) before any object is created or changed.
     */
    public StorRet createLogDrv(ContainerParms parms) {
        IrocAdapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2);

        int minDrives = 0;
        int maxDrives = 0;
        BitSet stateFlags = new BitSet();
        int state = 3;
        int wceState = 3;
        // Level 0 takes 1 to 4 members, level 1 exactly 2, level 9 exactly 1 and level 110 exactly
        // 4. Each also needs its feature bit (8, 9, 65 and 20 respectively). Levels 1 and 110 set
        // member write cache to 0, and levels 0 and 9 set it to 4.
        switch (parms.getRaidLevel()) {
            case 0 :
                minDrives = 1;
                maxDrives = 4;
                wceState = 4;
                if (!adapter.supports(8)) return new StorRet(-2);
                break;
            case 1 :
                minDrives = 2;
                maxDrives = 2;
                wceState = 0;
                switch (parms.getInitMethod()) {
                    case 1 :
                        break;
                    case 2 :
                        break;
                }
                if (!adapter.supports(9)) return new StorRet(-2);
                break;
            case 9 :
                minDrives = 1;
                maxDrives = 1;
                wceState = 4;
                if (!adapter.supports(65)) return new StorRet(-2);
                break;
            case 110 :
                minDrives = 4;
                maxDrives = 4;
                wceState = 0;
                switch (parms.getInitMethod()) {
                    case 1 :
                        break;
                    case 2 :
                        break;
                }
                if (!adapter.supports(20)) return new StorRet(-2);
                break;
            default :
                return new StorRet(-2);
        }

        // The ID is the lowest free one from 0 to 62. The path is the adapter prefix plus the ID
        // as two hex digits, so adapter path "01" with ID 3 gives "0103".
        int id = getNextPrimaryContainerID(adapter);
        String ldPath = new StringBuffer().append(adapter.getLDPath()).append(makeLDPath(id, 2)).toString();
        long totalSpace = 0;

        int chunkCount = parms.getChunkSpecs().size();
        int raidLevel = parms.getRaidLevel();
        // The member count is checked only after the level switch, so an unsupported level is
        // reported even when the count would be valid.
        if (chunkCount < minDrives || chunkCount > maxDrives) return new StorRet(-2);

        Vector chunks = new Vector();
        Vector drives = new Vector();
        int chunkIndex = 0;
        for (Enumeration e = parms.getChunkSpecs().elements(); e.hasMoreElements(); ) {
            ChunkSpec cSpec = (ChunkSpec) e.nextElement();
            totalSpace += cSpec.getLongSectorCount();
            Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(cSpec.getDeviceID()));
            // Zero matches or several matches for the device ID both reject the whole request.
            if (v.size() != 1) return new StorRet(-2);
            IrocHardDrive drive = (IrocHardDrive) v.firstElement();
            if (drive.getState() != 129) return new StorRet(-2);
            drives.addElement(v.firstElement());
            Chunk chunk = new Chunk(drive.getChannel(), drive, cSpec.getLongStartSector(), cSpec.getLongSectorCount(), 0);
            // With a sub-array count of 1, every chunk goes into group 0. Otherwise the group is
            // the running index divided by the count: 4 chunks with a count of 2 give groups 0, 0,
            // 1 and 1. A count of 0 throws ArithmeticException.
            if (parms.getSubArrayCount() == 1) {
                chunk.setGroup(0);
            } else {
                chunk.setGroup(chunkIndex++ / parms.getSubArrayCount());
            }
            chunks.addElement(chunk);
        }

        // Usable and redundant sizes come from RaidLevel using the summed chunk sectors. Both are
        // then divided by 2048 sectors and truncated to whole MB as ints.
        long dataSpace = RaidLevel.calculateMaxDataSize(totalSpace, chunkCount, raidLevel);
        long paritySpace = RaidLevel.calculateParitySizeFromData(dataSpace, chunkCount, raidLevel);
        int dataSpaceMB = (int) (dataSpace / 2048L);
        int paritySpaceMB = (int) (paritySpace / 2048L);

        // A new logical drive starts in state 3 with no state flags set. State 3 is also what
        // synchronizeVirtDev and verifyLogicalDrive require.
        IrocLogicalDrive ld = new IrocLogicalDrive(adapter, null, id, state, raidLevel,
                dataSpaceMB, paritySpaceMB, false, parms.getWriteCacheMode(), true, ldPath, id, stateFlags, false);
        ld.setLogicalDriveName(parms.getLogicalDriveName());
        ld.setStripeSize(parms.getStripeUnitSize());
        // The logical drive is attached to the adapter's container before its chunks are added, so
        // other calls can see it while it is being filled.
        ld.setParent(adapter.getLogicalDrivesContainer(), true);

        for (Enumeration e = chunks.elements(); e.hasMoreElements(); ) {
            ld.addChunk((Chunk) e.nextElement());
        }
        for (Enumeration e = drives.elements(); e.hasMoreElements(); ) {
            IrocHardDrive drive = (IrocHardDrive) e.nextElement();
            // Members move from 129 to 137, the only state updateLDState counts as OK;
            // deleteLogDrv moves them back to 129. Write cache changes only when the adapter
            // supports feature 93 and the drive supports write-cache enable.
            drive.setState(137);
            drive.setRebuildCandidate(false);
            if (adapter.supports(93) && drive.supportsWriteCacheEnable()) {
                drive.setWriteCacheEnableStatus(wceState);
            }
            if (parms.getRaidLevel() == 9) drive.setConfiguredSingle(true);
        }

        // Init method 1 starts a 60-second type-1 task at the caller's priority, and method 2 a
        // 5-second type-1 task at priority 0. Any other method starts no task, so the logical
        // drive's flags stay clear.
        if (parms.getInitMethod() == 1) {
            addTask(new IrocTask(this, ld, 1, 60, parms.getInitPriority()));
        } else if (parms.getInitMethod() == 2) {
            addTask(new IrocTask(this, ld, 1, 5, 0));
        }

        // For level 9 an event is also queued. It carries the LD path without its two-character
        // adapter prefix, so "0103" is sent as "03".
        if (parms.getRaidLevel() == 9) {
            addEvent(adapter, new IrocEvent(7, 0, 1, 7, 0L, ldPath.substring(2), ""));
        }
        return new StorRet(0);
    }

    /**
     * Tries IDs from 0 to 62 and returns the first one no logical drive uses, scanning the whole
     * collection for each candidate; with 0, 1 and 3 in use it returns 2. When all 63 are taken it
     * throws RuntimeException, which createLogDrv does not catch.
     */
    private int getNextPrimaryContainerID(Adapter adapter) {
        Vector v = adapter.getLogicalDriveCollection(null);
        for (int id = 0; id < 63; id++) {
            boolean found = false;
            for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
                LogicalDrive ld = (LogicalDrive) e.nextElement();
                if (ld.getID() == id) {
                    found = true;
                }
            }
            if (!found) return id;
        }
        throw new RuntimeException("No more primary IDs");
    }

    /**
     * A missing adapter is reported with second code 1 and a missing logical drive with 2. Tasks
     * are aborted through a clone of tasks, since each aborted task removes itself during the
     * loop. The member list is read before the logical drive is removed from its container,
     * because afterwards it can no longer be reached from the adapter.
     */
    public StorRet deleteLogDrv(int adapterID, int ldID) {
        IrocAdapter adapter = getAdapter(adapterID);
        if (adapter == null) return new StorRet(-2, 1);
        LogicalDrive ld = adapter.getLogicalDrive(ldID);
        if (ld == null) return new StorRet(-2, 2);

        for (Enumeration e = ((Vector) tasks.clone()).elements(); e.hasMoreElements(); ) {
            IrocTask task = (IrocTask) e.nextElement();
            if (task.getLogicalDrive().equals(ld)) task.abort();
        }
        Vector drives = ld.getPhysicalDeviceCollection(null);
        adapter.getLogicalDrivesContainer().remove(ld);
        for (Enumeration e = drives.elements(); e.hasMoreElements(); ) {
            IrocHardDrive drive = (IrocHardDrive) e.nextElement();
            // Each former member returns to state 129 with its rebuild, OS-partition and
            // configured-single marks cleared. Where supported, its write cache is set back to 4.
            drive.setState(129);
            drive.setRebuildCandidate(false);
            drive.setOSPartition(false);
            drive.setConfiguredSingle(false);
            if (adapter.supports(93) && drive.supportsWriteCacheEnable()) {
                drive.setWriteCacheEnableStatus(4);
            }
        }
        if (ld.getRaidLevel() == 9) {
            addEvent(adapter, new IrocEvent(7, 0, 1, 8, 0L, ((IrocLogicalDrive)ld).getLDPath().substring(2), ""));
        }
        return new StorRet(0);
    }

    /**
     * Returns a shallow copy of the vector. Callers cannot reorder or remove adapters through it,
     * but they share the same adapter objects.
     */
    public Vector getAdapters() {
        return (Vector) adapters.clone();
    }

    public RaidSystem getConfig() {
        return getConfiguration(false);
    }

    public RaidSystem getConfigAll() {
        return getConfiguration(true);
    }

    /**
     * Renumbers each adapter to its position, copies each logical drive's current task progress
     * into it, recomputes the overall status and records it through setLastOverallStatus. The
     * assembled system is returned as a clone.
     */
    private synchronized RaidSystem getConfiguration(boolean option) {
        RaidSystem system = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);
        if (adapters.size() == 0) return system;

        for (int loop = 0; loop < adapters.size(); loop++) {
            Adapter adapter = (Adapter) adapters.elementAt(loop);
            adapter.setID(loop);
            system.add(adapter);
            for (Enumeration e = adapter.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); ) {
                IrocLogicalDrive ld = (IrocLogicalDrive) e.nextElement();
                // Progress is looked up afresh on every call, because task percentages change with
                // the clock.
                ProgressRet pRet = checkProgress(new LogicalDriveParms(adapter.getID(), -1, ld.getID()));
                ld.setProgress(pRet.getProgress());
            }
        }
        system.updateOverallStatus(true);
        setLastOverallStatus(system.getOverallStatus());
        return (RaidSystem) system.clone();
    }

    /**
     * Returns and empties the adapter's queue. Events are copied into a new vector before clear,
     * so events queued later go only to the next call. Spare takeover through activateSpares runs
     * only when events are polled. The start events of the rebuild tasks it launches are queued by
     * their threads and appear on a later call.
     */
    public synchronized Vector getEvents(int adapterID) {
        Adapter adapter = getAdapter(adapterID);
        if (adapter == null) return new Vector();
        Vector eventVector = (Vector) events.get(adapter);
        if (eventVector == null) {
            eventVector = new Vector();
            events.put(adapter, eventVector);
        }
        Vector eventVectorCopy = new Vector();
        eventVectorCopy.addAll(eventVector);
        eventVector.clear();
        activateSpares(adapter);

        return eventVectorCopy;
    }

    /**
     * Returns 3 when the adapter or a matching device of type 0 is missing; otherwise returns the
     * first match's stored write-cache status.
     */
    public int getHardDriveWriteCacheEnable(DeviceID drive) {
        Adapter adapter = getAdapter(drive.getAdapterID());
        if (adapter == null) return 3;

        Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(drive, new PhysicalDeviceTypeFilter(0)));
        if (v.isEmpty()) return 3;

        HardDrive hardDrive = (HardDrive) v.firstElement();
        return hardDrive.getWriteCacheEnableStatus();
    }

    public int getNumAdapters() {
        return getControllerCount();
    }

    public final String getOperatingSystem() {
        return operatingSystem;
    }

    public final String getOperatingSystemVersion() {
        return operatingSystemVersion;
    }

    public final String getServerName() {
        return serverName;
    }

    /**
     * The version is JCRM_USER_VERSION followed by "*700".
     */
    public String getVersion() {
        return (new StringBuffer()).append(JCRM_USER_VERSION).append("*").append("700").toString();
    }

    /**
     * Refused while a task on the logical drive reports active progress. Otherwise it starts the
     * same 60-second type-1 task that createLogDrv uses for init method 1. The logical drive's
     * state is not checked first.
     */
    public StorRet initializeVirtDev(int adapterID, int virtDevID) {
        Adapter adapter = getAdapter(adapterID);
        if (adapter == null) return new StorRet(-2);
        IrocLogicalDrive ld = (IrocLogicalDrive) adapter.getLogicalDrive(virtDevID);
        if (ld == null) return new StorRet(-2);

        ProgressRet pRet = checkProgress(new LogicalDriveParms(adapter.getID(), -1, ld.getID()));
        if (pRet.getProgress().getActive()) return new StorRet(-2);

        addTask(new IrocTask(this, ld, 1, 60, 1));
        return new StorRet(0);
    }

    /**
     * Queues an event with code 40 carrying the adapter's own LD path; the adapter's drives and
     * channels are left unchanged.
     */
    public StorRet scanForDrives(RescanParms parms) {
        IrocAdapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2);

        addEvent(adapter, new IrocEvent(7, 0, 1, 40, 0L, adapter.getLDPath(), ""));
        return new StorRet(0);
    }

    /**
     * Requested state 8 is handled by downDrive and 139 by rebuildDrive. 129 and 133 only switch a
     * drive between those two states: asking for 133 on a drive in 137 breaks out of the switch
     * and returns StorRet(-2). Any other target state is rejected, as is a device that is not an
     * IrocHardDrive.
     */
    public StorRet setPhysDevState(DeviceID device, short state) {
        Adapter adapter = getAdapter(device.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        Vector devices = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(device));
        if (devices.isEmpty()) return new StorRet(-2);

        PhysicalDevice pd = (PhysicalDevice) devices.firstElement();
        if (!(pd instanceof IrocHardDrive)) return new StorRet(-2);
        IrocHardDrive drive = (IrocHardDrive) pd;

        switch (state) {
            case 8 :
                return downDrive(drive);
            case 129 :
                if (drive.getState() == 133) {
                    drive.setState(129);
                    return new StorRet(0);
                }
                break;
            case 133 :
                if (drive.getState() == 129) {
                    drive.setState(133);
                    return new StorRet(0);
                }
                break;
            case 139 :
                return rebuildDrive(drive);
            default :
                return new StorRet(-2);
        }
        return new StorRet(-2);
    }

    /**
     * Only values 0 and 4 are accepted. A drive in state 129 is changed on its own. A drive in 137
     * or 139 has the value applied to every member of its logical drive through the helper, and
     * any other drive state is rejected.
     */
    public StorRet setHardDriveWriteCacheEnable(DeviceID device, int newState) {
        Adapter adapter = getAdapter(device.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        Vector devices = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(device));
        if (devices.isEmpty()) return new StorRet(-2);

        PhysicalDevice pd = (PhysicalDevice) devices.firstElement();
        if (!(pd instanceof IrocHardDrive)) return new StorRet(-2);
        IrocHardDrive drive = (IrocHardDrive) pd;

        switch (newState) {
            case 0 :
            case 4 :
                switch (drive.getState()) {
                    case 129 :
                        drive.setWriteCacheEnableStatus(newState);
                        return new StorRet(0);
                    case 137 :
                    case 139 :
                        return setHardDriveWriteCacheEnableForArrayMember(adapter, drive, newState);
                    default :
                        return new StorRet(-2);
                }
            default :
                return new StorRet(-2);
        }
    }

    /**
     * Takes the first logical drive that has the drive as a member or as a spare. It sets the
     * value on that drive and on every member of the logical drive, then returns; a spare that is
     * not a member is updated too. If no logical drive matches, the result is StorRet(-2).
     */
    private StorRet setHardDriveWriteCacheEnableForArrayMember(Adapter adapter, IrocHardDrive drive, int newState) {
        for (Enumeration e = adapter.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); ) {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            if (!ld.hasMember(drive) && !drive.isSpareForObject(ld)) continue;
            drive.setWriteCacheEnableStatus(newState);
            for (Enumeration e2 = ld.getPhysicalDeviceCollection(null).elements(); e2.hasMoreElements(); ) {
                IrocHardDrive pd = (IrocHardDrive) e2.nextElement();
                pd.setWriteCacheEnableStatus(newState);
            }
            return new StorRet(0);
        }
        return new StorRet(-2);
    }

    /**
     * Only the first task found on the logical drive is changed. The new priority is reported
     * through getProgress, but it does not change the task's length, because endTime was fixed
     * when the task was created.
     */
    public StorRet setTaskPriority(LogicalDriveParms parms) {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        LogicalDrive ld = adapter.getLogicalDrive(parms.getLogicalDriveID());
        if (ld == null) return new StorRet(-2);

        for (Enumeration e = tasks.elements(); e.hasMoreElements(); ) {
            IrocTask task = (IrocTask) e.nextElement();
            if (task.getLogicalDrive().equals(ld)) {
                task.setTaskPriority(parms.getTaskPriority());
                return new StorRet(0);
            }
        }
        return new StorRet(-2);
    }

    /**
     * Needs no active task and the logical drive in state 3. It starts a 60-second type-15 task,
     * which in run only queues start and end events and changes no drive or logical-drive state.
     */
    public StorRet synchronizeVirtDev(int adapterID, int virtDevID, short option) {
        Adapter adapter = getAdapter(adapterID);
        if (adapter == null) return new StorRet(-2);
        IrocLogicalDrive ld = (IrocLogicalDrive) adapter.getLogicalDrive(virtDevID);
        if (ld == null) return new StorRet(-2);

        ProgressRet pRet = checkProgress(new LogicalDriveParms(adapter.getID(), -1, ld.getID()));
        if (pRet.getProgress().getActive()) return new StorRet(-2);
        if (ld.getState() != 3) return new StorRet(-2);

        addTask(new IrocTask(this, ld, 15, 60, 1));
        return new StorRet(0);
    }

    /**
     * Only a logical drive in state 2 can be unblocked. It is forced to state 3 and every member
     * to 137 without calling updateLDStates, so this state stands until the next recomputation.
     */
    public StorRet unblockVirtDev(int adapterId, int virtDevId) {
        Adapter adapter = getAdapter(adapterId);
        if (adapter == null) return new StorRet(-2);
        IrocLogicalDrive ld = (IrocLogicalDrive) adapter.getLogicalDrive(virtDevId);
        if (ld == null) return new StorRet(-2);

        if (ld.getState() != 2) return new StorRet(-2);

        ld.setState(3);
        for (Enumeration e = ld.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements(); ) {
            IrocHardDrive drive = (IrocHardDrive) e.nextElement();
            drive.setState(137);
            drive.setRebuildCandidate(false);
        }
        return new StorRet(0);
    }

    /**
     * Only checks that the adapter and logical drive exist; nothing else changes.
     */
    public StorRet identifyLogicalDrive(int adapterID, int virtDevID, short option) {
        Adapter adapter = getAdapter(adapterID);
        if (adapter == null) return new StorRet(-2);
        IrocLogicalDrive ld = (IrocLogicalDrive) adapter.getLogicalDrive(virtDevID);
        if (ld == null) return new StorRet(-2);

        return new StorRet(0);
    }

    /**
     * Succeeds when at least one physical device on the adapter matches the device ID.
     */
    public StorRet identifyPhysicalDrive(DeviceID device, short option) {
        Adapter adapter = getAdapter(device.getAdapterID());
        if (adapter == null) return new StorRet(-2);

        Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(device));
        if (v.isEmpty()) return new StorRet(-2);

        return new StorRet(0);
    }

    public StorRet identifyStop(int adapterID) {
        Adapter adapter = getAdapter(adapterID);
        if (adapter == null) return new StorRet(-2);

        return new StorRet(0);
    }

    /**
     * Has the same preconditions as synchronizeVirtDev but starts a type-5 task. In run, types 5
     * and 15 queue the same start and end events.
     */
    public StorRet verifyLogicalDrive(LogicalDriveParms parms) {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        IrocLogicalDrive ld = (IrocLogicalDrive) adapter.getLogicalDrive(parms.getLogicalDriveID());
        if (ld == null) return new StorRet(-2);

        ProgressRet pRet = checkProgress(new LogicalDriveParms(adapter.getID(), -1, ld.getID()));
        if (pRet.getProgress().getActive()) return new StorRet(-2);
        if (ld.getState() != 3) return new StorRet(-2);

        addTask(new IrocTask(this, ld, 5, 60, 1));
        return new StorRet(0);
    }


    // Private methods, variables

    private int getControllerCount() {
        // The count is also the next free adapter ID, because IDs are vector positions.
        return adapters.size();
    }

    /**
     * Called by downDrive and by task threads whenever they change a drive state or a logical
     * drive's flags. It recomputes each logical drive on the adapter from its members' current
     * states.
     */
    private void updateLDStates(Adapter adapter) {
        for (Enumeration e = adapter.enumerateLogicalDrives(); e.hasMoreElements(); ) {
            updateLDState((IrocLogicalDrive) e.nextElement());
        }
    }

    // Assumes chunk=PD
    private void updateLDState(IrocLogicalDrive ld) {
        // Rebuild-candidate marks are cleared first and set again only for members in state 8
        // during the group scan. A drive that has left state 8 is therefore no longer a candidate.
        for (Enumeration e = ld.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements(); ) {
            IrocHardDrive pd = (IrocHardDrive) e.nextElement();
            pd.setRebuildCandidate(false);
        }

        // The first group's size is used as the expected size of every group. This works because
        // createLogDrv puts the same number of chunks in each group.
        Vector groups = sortChunks(ld);
        Vector group1 = (Vector) groups.firstElement();
        int legChunks = group1.size();
        int legRaidLevel = ld.getRaidLevel();
        // Hierarchical levels are judged by their sub-level from RaidLevel. Levels 0 and 9
        // tolerate no member outside state 137, and levels 1 and 110 tolerate one; any other level
        // throws IllegalStateException.
        if (RaidLevel.isHierarchical(legRaidLevel)) legRaidLevel = RaidLevel.getSLDLevel(legRaidLevel);
        int redundancy = 0;
        switch (legRaidLevel) {
            case 0 :
            case 9 :
                redundancy = 0;
                break;
            case 1 :
            case 110 :
                redundancy = 1;
                break;
            default :
                throw new IllegalStateException("Oops!");
        }

        int worstGroupState = 3;
        for (int loop = 0; loop < groups.size(); loop++) {
            Vector group = (Vector) groups.elementAt(loop);
            int okCount = 0;
            for (Enumeration e1 = group.elements(); e1.hasMoreElements(); ) {
                IrocHardDrive pd = (IrocHardDrive) e1.nextElement();
                if (pd.getState() == 137) okCount++;
                if (pd.getState() == 8) pd.setRebuildCandidate(true);
            }
            // A group is in state 3 when all expected members are in 137, 4 when exactly the
            // tolerated number are not, and 2 when more are not. For level 1 with one member down,
            // 2 - 1 = 1 equals redundancy 1, giving 4; with both down, 2 > 1 gives 2. For level 0,
            // any missing member gives 2.
            int notOKCount = legChunks - okCount;
            int groupState = 3;
            if (notOKCount > 0) {
                if (notOKCount == redundancy) {
                    groupState = 4;
                } else if (notOKCount > redundancy) {
                    groupState = 2;
                }
            }
            // Groups are folded from 3 through worstState, so the worst group decides: groups in
            // states 3 and 4 give 4, and any group in state 2 gives 2.
            worstGroupState = worstState(worstGroupState, groupState);
        }

        // The computed state replaces the current one with three exceptions. State 0 is left as it
        // is. States 5 and 20 become 20 when the groups give 4, and 6 and 36 become 36; both
        // families drop to 2 when the groups give 2 and stay unchanged when they give 3.
        switch (ld.getState()) {
            case 0 :
                break;
            case 5 :
            case 20 :
                if (worstGroupState == 2) {
                    ld.setState(2);
                } else if (worstGroupState == 4) {
                    ld.setState(20);
                }
                break;
            case 6 :
            case 36 :
                if (worstGroupState == 2) {
                    ld.setState(2);
                } else if (worstGroupState == 4) {
                    ld.setState(36);
                }
                break;
            default :
                ld.setState(worstGroupState);
                break;
        }

        // Special states

        if (ld.isStateFlagSet(5) || ld.isStateFlagSet(6)) {
            // Flags 5 and 6 are set while a type-1 task runs and override the computed state with
            // 2. A successful type-1 task clears both flags; an aborted or failed one clears only
            // 6 and leaves 5 set, so the logical drive stays in state 2.
            ld.setState(2);
        }

        // Cleanup rebuild flags
        if (ld.getState() != 4) {
            // Candidate marks are kept only while the logical drive is in state 4, which is the
            // state activateSpares looks for. In any other state they are cleared again.
            for (Enumeration e = ld.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements(); ) {
                IrocHardDrive pd = (IrocHardDrive) e.nextElement();
                pd.setRebuildCandidate(false);
            }
        }
    }

    /**
     * Level 110 gets two groups and every other level gets one. Each chunk's target goes into the
     * group with the chunk's group number; a number outside that range makes elementAt throw
     * ArrayIndexOutOfBoundsException. Four level-110 chunks grouped 0, 0, 1, 1 by createLogDrv
     * fill both groups.
     */
    private Vector sortChunks(IrocLogicalDrive ld) {
        int subArrays = 1;
        if (ld.getRaidLevel() == 110) subArrays = 2;
        Vector groups = new Vector(subArrays);
        for (int loop = 0; loop < subArrays; loop++) {
            groups.add(new Vector());
        }
        for (Enumeration e = ld.enumerateChunks(); e.hasMoreElements(); ) {
            Chunk c = (Chunk) e.nextElement();
            ((Vector) groups.elementAt(c.getGroup())).add(c.getTarget());
        }
        return groups;
    }

    /**
     * Returns the group that holds pd, or an empty vector when pd is in no group; downDrive's
     * contains checks then find no match.
     */
    private Vector getLeg(IrocLogicalDrive ld, IrocHardDrive pd) {
        Vector legs = sortChunks(ld);
        for (int loop = 0; loop < legs.size(); loop++) {
            Vector leg = (Vector) legs.elementAt(loop);
            if (leg.contains(pd)) {
                return leg;
            }
        }
        return new Vector();
    }

    /**
     * State 2 outranks everything, 4, 20 and 36 give way only to 2, and 3, 5 and 6 take the second
     * argument. Any other first argument throws IllegalStateException. updateLDState only passes
     * group states 2, 3 and 4, so it never reaches the default.
     */
    private int worstState(int s1, int s2) {
        switch (s1) {
            case 2 :
                return 2;
            case 4 :
            case 20 :
            case 36 :
                if (s2 == 2) {
                    return 2;
                } else {
                    return s1;
                }
            case 3 :
            case 5 :
            case 6 :
                return s2;
            default :
                throw new IllegalStateException("Bang!");
        }
    }

    /**
     * A drive in state 137, 133 or 139 is set to 8 and the adapter's logical drives are
     * recomputed; any other state gives StorRet(-2, 10). Then the tasks of each logical drive
     * holding the drive are failed. If the logical drive ended in state 2, all its tasks are
     * failed; if it is in state 4, all except type-22 tasks whose target drive is in another
     * group. fail joins each thread, so this returns only after those tasks have ended.
     */
    private StorRet downDrive(IrocHardDrive drive) {
        switch (drive.getState()) {
            case 137 :
            case 133 :
            case 139 :
                drive.setState(8);
                updateLDStates(drive.getAdapter());
                for (Enumeration e = drive.getAdapter().enumerateLogicalDrives(); e.hasMoreElements(); ) {
                    IrocLogicalDrive ld = (IrocLogicalDrive) e.nextElement();
                    if (!ld.hasMember(drive)) continue;
                    if (ld.getState() == 2) {
                        for (Enumeration e2 = tasks.elements(); e2.hasMoreElements(); ) {
                            IrocTask task = (IrocTask) e2.nextElement();
                            if (task.getLogicalDrive().equals(ld)) {
                                task.fail();
                            }
                        }
                    } else if (ld.getState() == 4) {
                        for (Enumeration e2 = tasks.elements(); e2.hasMoreElements(); ) {
                            IrocTask task = (IrocTask) e2.nextElement();
                            if (!task.getLogicalDrive().equals(ld)) continue;
                            switch (task.getTaskType()) {
                                case 22 :
                                    // A rebuild is failed only when its target drive shares the
                                    // downed drive's group, so a rebuild in the other group of a
                                    // level-110 logical drive keeps running.
                                    Vector leg = getLeg(ld, drive);
                                    if (leg.contains(drive) && leg.contains(task.getHardDrive())) {
                                        task.fail();
                                    }
                                    break;
                                default :
                                    task.fail();
                                    break;
                            }
                        }
                    }
                }
                return new StorRet(0);
            default :
                return new StorRet(-2, 10);
        }
    }

    /**
     * Requires the drive to be in state 8 (code 20), marked as a rebuild candidate by
     * updateLDState (code 21), and a member of exactly one logical drive (code 22). Logical drives
     * without the drive are removed from the fetched collection through its iterator. A 60-second
     * type-22 task then rebuilds that same drive.
     */
    private StorRet rebuildDrive(IrocHardDrive drive) {
        if (drive.getState() != 8) return new StorRet(-2, 20);
        if (!drive.isRebuildCandidate()) return new StorRet(-2, 21);
        Vector lds = drive.getAdapter().getLogicalDriveCollection(null);
        for (Iterator iter = lds.iterator(); iter.hasNext(); ) {
            LogicalDrive ld = (LogicalDrive) iter.next();
            if (!ld.hasMember(drive)) iter.remove();
        }
        if (lds.size() != 1) return new StorRet(-2, 22);
        IrocLogicalDrive ld = (IrocLogicalDrive) lds.firstElement();
        addTask(new IrocTask(this, ld, drive, 60, 1));
        return new StorRet(0);
    }

    /**
     * For each logical drive in state 4 with no running task, each member in state 8 is replaced
     * by the first spare in state 133 that is at least as large. The spare takes over the member's
     * chunk and OS-partition mark, the old member returns to 129, and a type-22 task rebuilds onto
     * the spare. A used spare is removed from the list so it cannot go to a second member.
     */
    private void activateSpares(Adapter adapter) {
        Vector hspPDs = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(133));

        final Comparator hspComparator = new Comparator() {
            public int compare(Object o1, Object o2) {
                // Orders spares by ascending size, so the smallest spare that fits is chosen
                // first.
                return ((IrocHardDrive) o1).getSize() - ((IrocHardDrive) o2).getSize();
            }

            public boolean equals(Object obj) {
                return true;
            }
        };
        Collections.sort(hspPDs, hspComparator);

        Vector crtLDs = adapter.getLogicalDriveCollection(new LogicalDriveStateFilter(4));
        for (Enumeration e = crtLDs.elements(); e.hasMoreElements(); ) {
            IrocLogicalDrive ld = (IrocLogicalDrive) e.nextElement();

            // A logical drive that already has a task is skipped, so later polls through getEvents
            // do not start a second rebuild while the first still runs.
            boolean progress = false;
            for (Enumeration e2 = tasks.elements(); e2.hasMoreElements(); ) {
                IrocTask task = (IrocTask) e2.nextElement();
                if (task.getLogicalDrive().equals(ld)) {
                    progress = true;
                    break;
                }
            }
            if (progress) continue;

            Vector dddPDs = ld.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(8));
            for (Enumeration e3 = dddPDs.elements(); e3.hasMoreElements(); ) {
                IrocHardDrive ddd = (IrocHardDrive) e3.nextElement();
                for (Iterator iter = hspPDs.iterator(); iter.hasNext(); ) {
                    IrocHardDrive hsp = (IrocHardDrive) iter.next();
                    // A spare smaller than the failed member stays in the list for other members.
                    if (hsp.getSize() < ddd.getSize()) continue;

                    Chunk dddChunk = ld.getChunk(ddd);
                    if (dddChunk == null) continue;

                    iter.remove();

                    hsp.setOSPartition(ddd.hasOSPartition());
                    hsp.setConfiguredSingle(false);
                    ddd.setState(129);
                    ddd.setOSPartition(false);
                    ddd.setConfiguredSingle(false);

                    // Retargeting the chunk makes the spare a member. The rebuild task then moves
                    // it to state 139 and, on success, to 137.
                    dddChunk.setTarget(hsp);
                    addTask(new IrocTask(this, ld, hsp, 60, 1));
                }
            }
        }
    }

    /**
     * The task's thread is already running when it is added, because IrocTask starts itself in its
     * constructor. The same thread later calls removeTask at the end of run.
     */
    private void addTask(IrocTask task) {
        tasks.add(task);
    }

    private void removeTask(IrocTask task) {
        tasks.remove(task);
    }

    /**
     * Creates the adapter's queue on first use, as getEvents does, so an event always has a queue
     * to land in.
     */
    private void addEvent(IrocAdapter adapter, IrocEvent event) {
        Vector v = (Vector) events.get(adapter);
        if (v == null) {
            v = new Vector();
            events.put(adapter, v);
        }
        v.addElement(event);
    }

    /**
     * A thread for one long-running operation, whose progress is just elapsed time between
     * startTime and endTime. The first constructor takes the task type (1, 5 and 15 are used
     * here). The second always builds type 22 with a target drive pd. Both start the thread at
     * once, and every caller hands the task straight to addTask.
     */
    static class IrocTask
    extends Thread {
        IrocAdapter adapter;
        IrocLogicalDrive ld;
        IrocHardDrive pd;
        int taskType;
        /**
         * aborted and failed are set by abort or fail from another thread. run checks them once
         * per second to leave its loop and to pick the failure branch.
         */
        boolean aborted;
        boolean failed;
        long startTime;
        long endTime;
        int priority;
        private final SimulatedIrocDataProc owner;

        IrocTask(SimulatedIrocDataProc owner, IrocLogicalDrive ld, int taskType, int duration, int priority) {
            this.owner = owner;
            this.aborted = false;
            this.failed = false;
            this.adapter = (IrocAdapter) ld.getAdapter();
            this.ld = ld;
            this.pd = null;
            this.taskType = taskType;
            this.priority = priority;
            this.startTime = System.currentTimeMillis();
            // duration is in seconds, so 60 puts endTime 60,000 ms after startTime.
            this.endTime = startTime + duration * 1000;
            this.start();
        }

        IrocTask(SimulatedIrocDataProc owner, IrocLogicalDrive ld, IrocHardDrive pd, int duration, int priority) {
            this.owner = owner;
            this.aborted = false;
            this.failed = false;
            this.adapter = (IrocAdapter) ld.getAdapter();
            this.ld = ld;
            this.pd = pd;
            this.taskType = 22;
            this.priority = priority;
            this.startTime = System.currentTimeMillis();
            this.endTime = startTime + duration * 1000;
            this.start();
        }

        IrocAdapter getAdapter() {
            return adapter;
        }

        IrocLogicalDrive getLogicalDrive() {
            return ld;
        }

        HardDrive getHardDrive() {
            return pd;
        }

        int getTaskType() {
            return taskType;
        }

        /**
         * Status is 72 once the task is aborted or failed; otherwise it depends on the percent: 0
         * at 100, 57 at 0 and 48 in between. getPercent gives 0 only when the thread is no longer
         * alive and at least 1 while it runs, so 57 is reported only for a thread that has ended.
         */
        Progress getProgress() {
            Progress p = new Progress();
            p.bOpcode = (byte) taskType;
            p.setLogicalDriveID((byte) ld.getID());
            p.bPercentComplete = (byte) getPercent();
            p.taskPriority = (byte) priority;
            p.setAdapterID(ld.getAdapter().getID());
            p.bSLDVirtDrive = -1;

            if (aborted || failed) {
                p.bStatus = 72;
            } else if (p.bPercentComplete == 100) {
                p.bStatus = 0;
            } else if (p.bPercentComplete == 0) {
                p.bStatus = 57;
            } else {
                p.bStatus = 48;
            }
            return p;
        }

        void setTaskPriority(int p) {
            this.priority = p;
        }

        int getPercent() {
            // A thread that has ended reports 0, so any task still held after run finished shows
            // no progress.
            if (!isAlive()) return 0;
            long now = System.currentTimeMillis();
            // Elapsed time over total duration, computed in long: 15 s into a 60 s task gives 100
            // * 15000 / 60000 = 25.
            int percent = (int) (100L * (now - startTime) / (endTime - startTime));
            // Clamp to 1..100 while the task is running.
            return Math.max(Math.min(percent, 100), 1);
        }

        /**
         * The flag is set before the interrupt so the woken run loop sees it; join then waits for
         * run to queue its end event and call removeTask. An InterruptedException in the waiting
         * caller is swallowed, so abort can then return before the task has ended.
         */
        void abort() {
            try {
                aborted = true;
                interrupt();
                join();
            } catch (InterruptedException ex) {
            }
        }

        /**
         * Works like abort but sets failed, which leads run to use the failure event codes instead
         * of the abort codes.
         */
        void fail() {
            try {
                failed = true;
                interrupt();
                join();
            } catch (InterruptedException ex) {
            }
        }

        /**
         * run has three phases. A start action chosen by type is followed by a loop that sleeps
         * one second at a time until the percent reaches 100 or the task is aborted or failed. An
         * end action chosen by outcome follows, and finally the task removes itself from the
         * owner's tasks. The interrupt from abort or fail cuts the current sleep short, so the
         * loop ends within one pass.
         */
        public void run() {
            switch (taskType) {
                case 1 :
                    // Type 1 sets flags 5 and 6 for its whole run, and updateLDState turns them
                    // into state 2 for the logical drive.
                    BitSet stateFlags = ld.getStateFlags();
                    stateFlags.set(5);
                    stateFlags.set(6);
                    ld.setStateFlags(stateFlags);
                    owner.updateLDStates(adapter);
                    owner.addEvent(adapter, new IrocEvent(7, 0, 1, 25, 0L, ld.getLDPath().substring(2), ""));
                    break;
                case 5 :
                case 15 :
                    owner.addEvent(adapter, new IrocEvent(7, 0, 1, 19, 0L, ld.getLDPath().substring(2), ""));
                    break;
                case 22 :
                    // Type 22 moves its target to state 139, which is not 137, so the drive counts
                    // as not OK while it rebuilds.
                    pd.setState(139);
                    owner.updateLDStates(adapter);
                    owner.addEvent(adapter, new IrocEvent(7, 0, 1, 16, 0L, ld.getLDPath().substring(2), ""));
                    break;
            }
            while (!aborted && !failed && getPercent() < 100) {
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException ex) {
                }
            }
            // On success, type 1 clears both flags and type 22 moves its drive to 137. After each
            // change the logical drive's state is recomputed, which can bring it back to 3.
            if (!aborted && !failed) {
                switch (taskType) {
                    case 1 :
                        BitSet stateFlags = ld.getStateFlags();
                        stateFlags.clear(5);
                        stateFlags.clear(6);
                        ld.setStateFlags(stateFlags);
                        owner.updateLDStates(adapter);
                        owner.addEvent(adapter, new IrocEvent(7, 0, 1, 26, 0L, ld.getLDPath().substring(2), ""));
                        break;
                    case 5 :
                    case 15 :
                        owner.addEvent(adapter, new IrocEvent(7, 0, 1, 20, 0L, ld.getLDPath().substring(2), ""));
                        break;
                    case 22 :
                        pd.setState(137);
                        owner.updateLDStates(adapter);
                        owner.addEvent(adapter, new IrocEvent(7, 0, 1, 17, 0L, ld.getLDPath().substring(2), ""));
                        break;
                }
            } else {
                // On abort or failure, type 1 clears only flag 6, so flag 5 keeps the logical
                // drive in state 2, and type 22 returns its drive to state 8. Each type queues a
                // different event code depending on whether abort or fail ended it.
                switch (taskType) {
                    case 1 :
                        BitSet stateFlags = ld.getStateFlags();
                        stateFlags.set(5);
                        stateFlags.clear(6);
                        ld.setStateFlags(stateFlags);
                        owner.updateLDStates(adapter);
                        owner.addEvent(adapter, new IrocEvent(7, 0, 1, (aborted) ? 15 : 27, 0L, ld.getLDPath().substring(2), ""));
                        break;
                    case 5 :
                    case 15 :
                        owner.addEvent(adapter, new IrocEvent(7, 0, 1, (aborted) ? 1 : 21, 0L, ld.getLDPath().substring(2), ""));
                        break;
                    case 22 :
                        pd.setState(8);
                        owner.updateLDStates(adapter);
                        owner.addEvent(adapter, new IrocEvent(7, 0, 1, (aborted) ? 14 : 18, 0L, ld.getLDPath().substring(2), ""));
                        break;
                }
            }
            // Removal comes last, so progress lookups still find the task while its end state and
            // events are being written.
            owner.removeTask(this);
        }
    }

    private String serverName;
    private String operatingSystem;
    private String operatingSystemVersion;
    private String devicedriverversion;
    private String eventsBuffer;
    private String xmlConfigBuffer;
    private String xmlTasksBuffer;

    /**
     * Created in the constructor and left null if creation fails; addAdapter(String) then returns
     * StorRet(-2).
     */
    private IrocConfigParser configParser;

    /**
     * An adapter's position in this vector is the ID that getAdapter uses and that
     * getConfiguration writes back into it.
     */
    private Vector adapters = new Vector();
    /**
     * Shared by caller threads and task threads. Each task enters through addTask and leaves at
     * the end of its own run, which is why removeAdapter and deleteLogDrv iterate over a clone.
     */
    private Vector tasks = new Vector();
    /**
     * Maps each adapter object to its vector of pending events; addEvent fills it and getEvents
     * drains it.
     */
    private Hashtable events = new Hashtable();

    // Constructors

    public SimulatedIrocDataProc() {
        // OS name, OS version and host name are read once here and reused for every RaidSystem
        // this simulator builds.
        operatingSystem = JCRMOS.getOsName();
        operatingSystemVersion = JCRMOS.getOsVersion();

        serverName = JCRMNet.getHostName();

        try {
            configParser = new IrocConfigParser(this);
        } catch (Exception e) {
            // A failure to create the parser is logged rather than thrown, so adapters can still
            // be added from property tables.
            logger.error("Could not create parser", e);
        }
    }

    static Class simulatedClass;
    /**
     * The class is loaded by name only while simulatedClass is still null, and cached there, to
     * obtain the log4j logger for this class.
     */
    private static Logger logger = Logger.getLogger(simulatedClass==null ? (simulatedClass=loadClass("com.ibm.sysmgt.raidmgr.dataproc.SimulatedIrocDataProc")) : simulatedClass);
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError. Because that is an Error, static
     * initialization fails instead of going on with a null class.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
