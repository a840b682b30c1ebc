/*
 * Simulates a RAID controller back end entirely in memory. Adapters are built from a parser
 * description or a property table, and logical drives, disk sets, spares and snapshots are then
 * created, changed and deleted by editing that model. Long operations (initialization, verify,
 * rebuild, copyback, migration and drive tasks) run as CcodeTask threads that wait out a fixed
 * duration, post start and end events, and change chunk, drive and container states when they
 * finish. The chunksPerLeg and stripeOrder tables, keyed by adapter and container ID, keep
 * geometry that later state recomputation and copybacks need. Callers poll getEvents, which drains
 * the per-adapter event queue and also starts spare rebuilds and copybacks, while a background
 * thread beeps whenever an alarm is sounding.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.DiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidVolume;
import com.ibm.sysmgt.raidmgr.dataproc.config.SATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.SCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapterFeatures;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapterLimits;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeConfigParser;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeDiskSet;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeRaidVolume;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeSATAChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeSCSIChannel;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeSnapshotInfo;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event.CcodeEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event.CcodeTaskEvent;
import com.ibm.sysmgt.raidmgr.dataproc.jni.CcodeRet;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DiskSetParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.RescanParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.SnapshotParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveStateFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMNet;
import com.ibm.sysmgt.raidmgr.util.JCRMOS;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.ByteBlk;
import com.ibm.sysmgt.storage.api.InitiatorIDs;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Serves data-processing requests against the simulated model and, through Runnable, also acts as
 * the alarm thread. Adapter IDs are positions in the adapters vector, so every lookup by ID
 * depends on that vector keeping its order.
 */
public class SimulatedCcodeDataProc extends AbstractDataProc implements Constants, Runnable
{
    /**
     * Task length in seconds. Each CcodeTask turns it into an end time durationIN * 1000 ms after
     * its start, so every simulated task lasts about one minute.
     */
    private static final int TASK_DURATION = 60;

    private String serverName, operatingSystem, operatingSystemVersion;
    /**
     * Set once in the constructor. If construction failed it stays null, and addAdapter(String)
     * then throws inside its try block and answers -2.
     */
    private CcodeConfigParser configParser;

    /**
     * Adapters in ID order. getAdapter indexes this vector by ID, and getConfiguration resets each
     * adapter's ID to its position.
     */
    private Vector adapters = new Vector();
    /**
     * Live CcodeTask threads. Each task removes itself when its run method ends, so loops that can
     * overlap a task finishing iterate over a clone of this vector.
     */
    private Vector tasks = new Vector();
    /**
     * Per-adapter queue of pending events, keyed by the adapter object. addEvent appends to it and
     * getEvents drains it.
     */
    private Hashtable events = new Hashtable();
    /**
     * Maps "Adapter<id>_Container<ldID>" to the number of chunks each stripe group should hold,
     * e.g. "Adapter0_Container3" -> 4. updateLDState and activateSpares compare live chunk counts
     * against this value. It is stored because it cannot be recomputed once failures have removed
     * chunks.
     */
    private Hashtable chunksPerLeg = new Hashtable();
    /**
     * Same keys as chunksPerLeg, mapped to the container's drives in chunk order as recorded at
     * creation. startCopybackTasks compares the current member drives against this array.
     */
    private Hashtable stripeOrder = new Hashtable();
    /**
     * Shared counter that each CcodeTask constructor advances to number its tasks. A task takes
     * one ID for each container it reports on.
     */
    private int taskIDSequence;
    /**
     * Background thread running run(). It loops forever and beeps while any adapter's alarm is
     * sounding.
     */
    private Thread alarmThread;

    /**
     * Formats creation dates for new containers as month/day/year.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    private static Logger logger = Logger.getLogger(SimulatedCcodeDataProc.class);

    /**
     * Reads the host name and operating system details once, builds the config parser, and starts
     * the alarm thread. The management agent singleton must already exist, because the thread
     * joins the agent's thread group.
     */
    public SimulatedCcodeDataProc()
    {
        operatingSystem = JCRMOS.getOsName();
        operatingSystemVersion = JCRMOS.getOsVersion();
        serverName = JCRMNet.getHostName();

        // Create the config parser.
        try
        {
            // A failure here is only logged, which leaves configParser null.
            configParser = new CcodeConfigParser(this);
        }
        catch (Exception e)
        {
            logger.error("Could not create parser", e);
        }

        // Minimum priority keeps the endless one-second alarm poll from competing with request
        // handling.
        alarmThread = new Thread(ManagementAgent.getAgent().getThreadGroup(), this, "RaidMan:Agent:SimulatedCcodeDataProc");
        alarmThread.setPriority(Thread.MIN_PRIORITY);
        alarmThread.start();
    }

    /**
     * Returns null for any ID at or beyond the adapter count, so callers test for null instead of
     * catching an index error.
     */
    private CcodeAdapter getAdapter(int ID) { return ID < adapters.size() ? (CcodeAdapter) adapters.elementAt(ID) : null; }

    /**
     * Dispatches on the runtime type of the description. A Hashtable goes to the property builder,
     * a String goes to the parser, and anything else gets -2.
     */
    public StorRet addAdapter(Object description)
    {
        if (description instanceof Hashtable) return addAdapter((Hashtable) description);
        if (description instanceof String) return addAdapter((String) description);
        return new StorRet(-2);
    }

    /**
     * Parses a text description into a scratch RaidSystem, then appends each adapter it yields to
     * the master list, numbered after the adapters already present.
     */
    public StorRet addAdapter(String description)
    {
        RaidSystem newSystem = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);

        try
        {
            // Ask the parser to parse the provided description and fill in a future RaidSystem object.

            int nextID = getControllerCount();    // This will map into the adapter's position in the adapter list.

            // The parser fills newSystem with adapters, channels, drives and containers. Any
            // exception it throws is caught below.
            configParser.parse(description, newSystem, true);

            Enumeration e1 = newSystem.enumerateAdapters();
            while (e1.hasMoreElements())    // For each of the new adapters...
            {
                // ...put it in the master list of adapters:

                Adapter adapter = (Adapter) e1.nextElement();
                // Numbering continues from the current count. With two adapters present, the
                // parsed ones become 2, 3 and so on, matching their positions in adapters.
                adapter.setID(nextID++);
                adapters.add(adapter);
                events.put(adapter, new Vector());
                // Chunk counts must be recorded while the imported containers are still whole, and
                // before terminateImportedMorphs may delete some of them.
                determineChunkCounts(adapter);
                terminateImportedMorphs(adapter);
            }
        }
        catch (Exception e)
        {
            // Any exception from parsing or setup, including one caused by a null parser, is
            // reported as -2.
            return new StorRet(-2);
        }

        return new StorRet(0);   // SUCCESS
    }

    /**
     * Removes an adapter from the model after stopping its tasks and dropping its chunk-count
     * entries and event queue. Only the last adapter in the list can be removed.
     */
    public StorRet removeAdapter(AdapterParms parms)
    {
        CcodeAdapter adapter = getAdapter(parms.getAdapterID());

        if (adapter == null) return new StorRet(-2);
        if (adapters.isEmpty()) return new StorRet(-2);
        // Removing any other adapter would shift later positions and break the rule that an
        // adapter's ID is its index in adapters.
        if (adapter != adapters.lastElement()) return new StorRet(-2);

        // Cancel any tasks related to the adapter.
        Enumeration e = ((Vector) tasks.clone()).elements();
        // Iterates a clone because each task removes itself from tasks as its thread ends, which
        // would disturb an enumeration of the live vector.
        while (e.hasMoreElements())
        {
            CcodeTask task = (CcodeTask) e.nextElement();
            // abort sets the flag and interrupts the thread. join then waits until the thread has
            // posted its end event and exited, so no task still works on the adapter once it is
            // gone. If this thread is interrupted during join, the loop moves on to the next task.
            if (task.getAdapter() == adapter) { try { task.abort(); task.interrupt(); task.join(); } catch (InterruptedException ex) { ; } }
        }

        // Remove the proper entries from the chunksPerLeg Hashtable.
        for (Iterator iter = chunksPerLeg.keySet().iterator(); iter.hasNext();)
        {
            String key = (String) iter.next();
            // The trailing underscore keeps prefixes distinct. "Adapter1_" does not match
            // "Adapter10_Container0", so removing adapter 1 leaves adapter 10's entries alone.
            String keyPrefix = "Adapter" + adapter.getID() + "_";
            if (key.startsWith(keyPrefix)) iter.remove();
        }

        // The event queue is dropped only after every task has been joined, so end events posted
        // during shutdown are discarded with it.
        adapters.remove(adapter);
        events.remove(adapter);
        return new StorRet(0);
    }

    /**
     * Builds a simulated adapter from a property table. The "type" entry must be an Integer in the
     * 0x05xx family.
     */
    public StorRet addAdapter(Hashtable properties)
    {
        int type = ((Integer) properties.get("type")).intValue();
        // Clearing the low byte leaves the family. 0x050B & ~0xFF is 0x0500 and is accepted, while
        // 0x0600 stays 0x0600 and is rejected with -2.
        if ((type & ~0xFF) != 0x0500) return new StorRet(-2);
        addAdapter(properties, type);
        return new StorRet(0);
    }

    /**
     * Creates the adapter for the given type and registers it with its event queue. It then adds
     * the channels and drives listed in properties. Each missing list causes an early return, so
     * an adapter with no "channels" entry also gets no drives.
     */
    private CcodeAdapter addAdapter(Hashtable properties, int type)
    {
        // Assemble the initialization data for the adapter.
        int ID = adapters.size();
        // Integer.MAX_VALUE is passed as the slot. The same value marks "no disk set" and "no
        // morph partner" elsewhere in this class.
        int slot = Integer.MAX_VALUE;
        CcodeAdapterFeatures features = new CcodeAdapterFeatures(type);
        CcodeAdapterLimits limits = new CcodeAdapterLimits(type);

        String model="";
        String vendor="Welralin";

        int installedMemory=0, cacheMemory=0;
        int batteryStatus = 3;
        int batteryPercentCharged = 0, batteryMinutesRemaining = 0;
        int alarmState=0;
        int pciVendor=0x9005, pciDevice=0x0285, pciSubVendor=0x9005, pciSubDevice=0x0285;
        int oemID = 0x10;

        // Each listed type sets the model, memory sizes, alarm and battery values, and PCI IDs.
        // Any other type in the 0x05xx family takes the default branch.
        switch (type)
        {
            case 0x0501 : model = "2120S"; installedMemory = 64; cacheMemory = 48; alarmState = 1; batteryStatus = 4; pciSubDevice = 0x0286; break;
            case 0x0503 : model = "PERC320"; installedMemory = 64; cacheMemory = 48; alarmState = 1; batteryStatus = 3; pciSubVendor = 0x1028; pciSubDevice = 0x0291; oemID = 0x40; break;
            case 0x0504 : model = "2410SA"; installedMemory = 128; cacheMemory = 112; alarmState = 1; batteryStatus = 4; pciSubDevice = 0x0290; break;
            case 0x0505 : model = "2410SA"; installedMemory = 128; cacheMemory = 112; alarmState = 1; batteryStatus = 4; pciSubDevice = 0x0290; pciSubVendor = 0x1014; oemID = 0x60; break;
            case 0x0506 : vendor = "CERC"; model = "SATA1.5/6ch"; installedMemory = 64; cacheMemory = 48; alarmState = 1; batteryStatus = 3; pciSubVendor = 0x1028; pciSubDevice = 0x0291; oemID = 0x40; break;
            case 0x0507 : model = "2810SA"; installedMemory = 64; cacheMemory = 48; alarmState = 1; batteryStatus = 4; pciSubDevice = 0x0292; break;
            case 0x0508 : model = "21610SA"; installedMemory = 64; cacheMemory = 48; alarmState = 1; batteryStatus = 4; pciSubDevice = 0x0293; break;
            case 0x050A : model = "2230S"; installedMemory = 128; cacheMemory = 112; alarmState = 0; batteryStatus = 4; pciDevice = 0x0286; pciSubDevice = 0x028C; break;
            case 0x050B : model = "ServeRAID 8i"; installedMemory = 256; cacheMemory = 240; alarmState = 0; batteryStatus = 4; pciSubDevice = 0x02F2; pciSubVendor = 0x1014; oemID = 0x60; break;
            default : model = "2220S"; installedMemory = 128; cacheMemory = 112; alarmState = 1; batteryStatus = 4; pciSubDevice = 0x0285; break;
        }

        // Create the new adapter object.
        CcodeAdapter adapter = new CcodeAdapter(null, 0x0500, ID, 0, JCRM_USER_VERSION, JCRM_USER_VERSION, JCRM_USER_VERSION, slot,
                                                true, false, features, new InitiatorIDs(), new Progress(),
                                                limits, vendor, model, installedMemory, cacheMemory, batteryStatus, batteryPercentCharged, batteryMinutesRemaining,
                                                alarmState, JCRM_USER_VERSION, "ARC" + ID);
        // Starts with feature 2 switched off; this is the feature that setDataScrubbing toggles.
        adapter.setEnabled(2, false);
        adapter.setAlarmSupported(alarmState != 0);
        adapter.setAlarmSounding(false);
        // alarmState 0 gives an unsupported, disabled alarm and 1 gives a supported, enabled one.
        // A value of 2 would give an alarm that is supported but disabled.
        adapter.setAlarmEnabled(alarmState != 0 && alarmState != 2);
        adapter.setBuildVersions(null, null, null, null);
        adapter.setPCIIDs(pciVendor,pciDevice,pciSubVendor,pciSubDevice);
        adapter.setOEMID(oemID);
        adapter.setSimulated();

        // The adapter is registered before its channels and drives are added. Its ID was computed
        // from adapters.size(), so it equals the index it takes here.
        adapters.addElement(adapter);
        events.put(adapter, new Vector());

        // ...assemble the channel initialization objects...

        Vector channels = (Vector) properties.get("channels");
        if (channels == null) return adapter;

        Enumeration e = channels.elements();
        while (e.hasMoreElements())
        {
            Object o = e.nextElement();
            Channel channel = null;

            // An Integer entry is a channel number. The channel gets initiator ID 7 and transfer
            // speed 160 as fixed defaults.
            if (o instanceof Integer)     // A raw channel
            {
                int channelID = ((Integer) o).intValue();

                int initiatorID = 7;        // Default, typical values
                int xferSpeed = 160;

                channel = new CcodeSCSIChannel(adapter, channelID, initiatorID, xferSpeed, false, false);
            }
            else if (o.toString().startsWith("sata:"))   // A SATA channel
            {
                // A SATA entry has the form "sata:channel:startPort:portCount:speed", and the
                // leading "sata" token is skipped. For "sata:1:0:4:150", channel 1 covers ports 0
                // to 3 at speed 150.
                StringTokenizer st = new StringTokenizer(o.toString(), ":");
                st.nextToken();

                int channelID = Integer.parseInt(st.nextToken());
                int startPort = Integer.parseInt(st.nextToken());
                int numPorts  = Integer.parseInt(st.nextToken());
                int speed     = Integer.parseInt(st.nextToken());
                CcodeSATAChannel sataChannel = new CcodeSATAChannel(adapter, channelID, speed, numPorts);
                sataChannel.setStartPort(startPort);
                // The end port is inclusive, hence the minus one: start 4 with 4 ports ends at
                // port 7.
                sataChannel.setEndPort(startPort+numPorts-1);
                channel = sataChannel;
            }

            // Entries of any other form leave channel null and are skipped. Accepted channels are
            // attached under the adapter's physical drives container.
            if (channel != null) channel.setParent(adapter.getPhysicalDrivesContainer(), true);
        }

        // ...assemble the drive initialization objects...

        Vector drives = (Vector) properties.get("drives");
        if (drives == null) return adapter;

        Enumeration e1 = drives.elements();
        while (e1.hasMoreElements())
        {
            // Each drive entry has the form "channel:device:sizeInMegabytes", e.g. "0:2:1000" for
            // device 2 on channel 0. The named channel must be one created from the channels list,
            // because the code below calls methods on it.
            StringTokenizer st = new StringTokenizer((String) e1.nextElement(), ":");

            int channelID = Integer.parseInt(st.nextToken());
            int deviceID = Integer.parseInt(st.nextToken());
            int size = Integer.parseInt(st.nextToken());       // In megabytes
            // Zero or negative sizes skip the drive. Otherwise the size becomes a sector count of
            // size * 2048, so 1000 MB is 2,048,000 sectors.
            if(size<=0) continue;

            // The RaidObject that represents the hard drive:

            CcodeHardDrive drive = new CcodeHardDrive(adapter, adapter.getChannel(channelID), deviceID, size * 2048L,
                                                      129, "Welralin", "Simulated", "ABC123", "Firmware", false, 3, false, false, "", false, "",
                                                      Integer.MAX_VALUE, true, true, 0, 0);

            // Set a few other things not covered above...

            drive.setReportUnsupportedDrives(false);
            // A channel of type 2 is cast to SATAChannel and one of type 1 to SCSIChannel. Either
            // way, the channel's transfer speed is copied onto the drive as its negotiated speed.
            if(adapter.getChannel(channelID).getType() == 2)
            {
                SATAChannel localChannel = (SATAChannel)adapter.getChannel(channelID);
                drive.setNegotiatedDeviceSpeed(localChannel.getTransferSpeed());
            }
            else if(adapter.getChannel(channelID).getType() == 1)
            {
                SCSIChannel localChannel = (SCSIChannel)adapter.getChannel(channelID);
                drive.setNegotiatedDeviceSpeed(localChannel.getTransferSpeed());
            }
            // Two reserved regions are added, one at each end of the drive. This first one covers
            // sectors 0 to 127.
            drive.addReservedSpace(new Chunk(drive.getChannel(), drive, 0L, 128L, -1, 1));
            // The tail region ends at the last sector. A 2,048,000-sector drive reserves from
            // sector 1,876,806 (2,048,000 - 171,194) to the end.
            drive.addReservedSpace(new Chunk(drive.getChannel(), drive, drive.getLongSectorCount() - 171194L, 171194L, 1, 1));

            drive.setParent(adapter.getChannel(channelID),true);
        }

        // Recomputes the adapter's overall status once all channels and drives are attached.
        adapter.updateOverallStatus(true);
        return adapter;
    }

    /**
     * Records chunk counts for every container on an adapter. Because counts are kept per sub
     * drive ID, it descends into the sub logical drives of each RAID volume.
     */
    private void determineChunkCounts(Adapter adapter)
    {
        // This can't be calculated occasionally as needed: once drive failure turns a vector of N chunks
        // into a vector of N-k chunks, the system has no way of discovering N.

        for (Enumeration e = adapter.enumerateLogicalDrives(); e.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e.nextElement();

            if (ld instanceof CcodeLogicalDrive)
            {
                determineChunkCounts((CcodeLogicalDrive) ld);
            }
            else if (ld instanceof CcodeRaidVolume)
            {
                CcodeRaidVolume rv = (CcodeRaidVolume) ld;

                for (Enumeration e2 = rv.enumerateSubLogicalDrives(); e2.hasMoreElements(); )
                {
                    CcodeLogicalDrive sld = (CcodeLogicalDrive) e2.nextElement();
                    determineChunkCounts(sld);
                }
            }
        }
    }

    /**
     * Derives how many chunks each stripe group of ld should hold and stores the result under the
     * container's chunksPerLeg key. Chunks are first bucketed by group index. The count is then
     * chosen by container state, from the smallest number of chunks on state-137 drives in any
     * group and the largest group size.
     */
    private void determineChunkCounts(CcodeLogicalDrive ld)
    {
        int[] secContainers = ld.getSecondaryContainers();
        // With no secondary containers, the drive is treated as a single group with index 0.
        if (secContainers == null) secContainers = new int[1];    // Will produce array of length 1
        int subArrays = secContainers.length; if (subArrays == 0) subArrays = 1;

        Vector groups = new Vector(subArrays);
        for (int loop = 0; loop < subArrays; loop++) groups.add(new Vector());
        boolean anyDDDChunks = false;
        int chunkCount = 0;

        // Sort the chunks into their stripe groups:

        for (Enumeration e = ld.enumerateChunks(); e.hasMoreElements(); )
        {
            Chunk c = (Chunk) e.nextElement();
            ((Vector) groups.elementAt(c.getGroup())).add(c);
            // A chunk whose drive is in state 8 is what this method counts as DDD.
            if (c.getTarget().getState() == 8) anyDDDChunks = true;
            chunkCount++;
        }

        // Find which group has the fewest viable chunks.  The count of ONL chunks may have to be adjusted below, but this is a good first approximation:

        int minONLPerLeg = Integer.MAX_VALUE;
        for (int loop = 0; loop < groups.size(); loop++)
        {
            Vector group = (Vector) groups.elementAt(loop);
            int thisONLPerLeg = 0;
            for (int loop2 = 0; loop2 < group.size(); loop2++)
            {
                Chunk chunk = (Chunk) group.elementAt(loop2);
                // Only chunks whose drive is in state 137 count as ONL here.
                if (chunk.getTarget().getState() == 137) thisONLPerLeg++;
            }
            minONLPerLeg = Math.min(minONLPerLeg, thisONLPerLeg);
        }

        // Find the largest number of chunks in any group.  This is the best approximation to our desired legChunks:

        int maxPerLeg = Integer.MIN_VALUE;
        for (int loop = 0; loop < groups.size(); loop++)
        {
            Vector group = (Vector) groups.elementAt(loop);
            int thisPerLeg = 0;
            for (int loop2 = 0; loop2 < group.size(); loop2++) thisPerLeg++;
            maxPerLeg = Math.max(maxPerLeg, thisPerLeg);
        }

        // Try to figure out what we actually need...

        int ldChunksPerLeg = 0;
        // In states 3 and 5, the first group's size is the count; a group of 4 chunks gives 4.
        if ((ld.getState() == 3) || (ld.getState() == 5))
        {
            Vector group0 = (Vector) groups.firstElement();
            ldChunksPerLeg = group0.size();
        }
        else if ((ld.getState() == 4) || (ld.getState() == 20))
        {
            // States 4 and 20 assume one chunk per leg is missing. If the weakest group has 3
            // chunks on state-137 drives, the count is 4.
            ldChunksPerLeg = minONLPerLeg + 1;
        }
        else if (ld.getState() == 2)
        {
            switch (ld.getRaidLevel())
            {
                case (0) :
                case (9) :
                case (10) :
                    // For levels 0, 9 and 10 in state 2, all chunks are counted together. Three
                    // chunks, none on a state-8 drive, give 4.
                    if (!anyDDDChunks) ldChunksPerLeg = chunkCount + 1;    // minONLPerLeg may not be right here, so add one to compensate
                    else ldChunksPerLeg = chunkCount;    // Not adding one here because there are one or more DDD chunks
                    break;
                default:
                    // Other levels in state 2 take the larger of the biggest group and two more
                    // than the weakest. Groups of 4 chunks where the weakest has one ONL chunk
                    // give max(4, 1 + 2) = 4.
                    ldChunksPerLeg = Math.max(maxPerLeg, minONLPerLeg + 2);
            }
        }

        // Finally, record it:

        String key = "Adapter" + ld.getAdapter().getID() + "_Container" + ld.getID();
        // States not covered above record 0.
        chunksPerLeg.put(key, new Integer(ldChunksPerLeg));
    }

    // Containers imported in a morph state are resolved here: migrating targets go back to their
    // earlier state and lose their morph partner, and deleted morph sources are removed.

    private void terminateImportedMorphs(Adapter adapter)
    {
        // Walks every logical drive and resolves the morph state each one was imported in. State 5
        // returns to 3 and state 20 to 4, and both lose their morph partner. States 6 and 36 are
        // deleted through deleteLogDrv.
        Vector v = adapter.getLogicalDriveCollection(null);

        for (Enumeration e = v.elements(); e.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            if (ld instanceof CcodeLogicalDrive)
            {
                CcodeLogicalDrive ccld = (CcodeLogicalDrive) ld;

                switch (ccld.getState())
                {
                    case 5:
                        ccld.setState(3);
                        ccld.setMorphPartnerID(Integer.MAX_VALUE);
                        break;
                    case 6:
                    case 36:
                        deleteLogDrv(adapter, ccld);
                        break;
                    case 20:
                        ccld.setState(4);
                        ccld.setMorphPartnerID(Integer.MAX_VALUE);
                        break;
                }
            }
        }
    }

    /**
     * Renames the container and sets its OS partition marker from the name's prefix, ignoring
     * case. "Partition 2" gives 1, "UNKNOWN" gives 2, and any other name gives 0.
     */
    public StorRet changeLogicalDriveName(ChangeNameParms p)
    {
        Adapter adapter = getAdapter(p.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        LogicalDrive ld = adapter.getLogicalDrive(p.getLogicalDriveID());
        if (ld == null) return new StorRet(-2);
        ld.setLogicalDriveName(p.getName());

        if(p.getName().toLowerCase().startsWith("partition"))
        {
            ld.setOSPartition(1);
        }
        else if(p.getName().toLowerCase().startsWith("unknown"))
        {
            ld.setOSPartition(2);
        }
        else
        {
            ld.setOSPartition(0);
        }
        return new StorRet(0);
    }

    /**
     * Aborts the first task found whose logical drive is the given one. The task thread then posts
     * its end event with task state 4. Returns -2 when no such task exists.
     */
    public StorRet abortTask(LogicalDriveParms parms, int taskID)
    {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        LogicalDrive ld = adapter.getLogicalDrive(parms.getLogicalDriveID());
        if (ld == null) return new StorRet(-2);

        // Find the task and abort it
        for(Enumeration e = tasks.elements(); e.hasMoreElements();)
        {
            CcodeTask task = (CcodeTask) e.nextElement();
            if(ld.equals(task.getLogicalDrive()))
            {
                // Only the flag is set and the thread interrupted. The task removes itself from
                // tasks when its run method returns.
                task.abort();
                return new StorRet(0);
            }
        }

        // Couldn't find task with associated logical drive
        addConfigChangeEvent(adapter);
        return new StorRet(-2);
    }

    /**
     * Changes the priority of the first task on the given logical drive. The new value only shows
     * up as taskPriority in the Progress that the task reports.
     */
    public StorRet setTaskPriority(LogicalDriveParms parms)
    {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2);
        LogicalDrive ld = adapter.getLogicalDrive(parms.getLogicalDriveID());
        if (ld == null) return new StorRet(-2);

        // Find the task and set its priority
        Enumeration e = tasks.elements();
        while(e.hasMoreElements())
        {
            CcodeTask task = (CcodeTask) e.nextElement();
            if(ld.equals(task.getLogicalDrive()))
            {
                // Only the first matching task is changed; the loop returns at once.
                task.setTaskPriority(parms.getTaskPriority());
                return new StorRet(0);
            }
        }

        // Couldn't find task with associated logical drive
        return new StorRet(-2);
    }

    /**
     * Reports the progress of the first logical-device task whose target or migration source is
     * the requested drive. When the adapter, drive or task is missing, it still returns code 0
     * with an empty Progress.
     */
    public ProgressRet checkProgress(LogicalDriveParms parms)
    {
        ProgressRet pRet = new ProgressRet();
        pRet.setRet(new StorRet(0));
        pRet.setProgress(new Progress());
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return pRet;
        LogicalDrive ld = adapter.getLogicalDrive(parms.getLogicalDriveID());

        if (ld == null) return pRet;
        // Works on a copy because task threads may remove themselves while this loop runs.
        Enumeration e = ((Vector) tasks.clone()).elements();
        while (e.hasMoreElements())
        {
            CcodeTask task = (CcodeTask) e.nextElement();
            // Matching the source as well lets a container being migrated away from show the same
            // progress as its migration target.
            if(task.isLogicalDeviceTask() && (ld.equals(task.getLogicalDrive()) || ld.equals(task.getLogicalDriveSource())))
            {
                pRet.setProgress(task.getProgress());
                break;
            }
        }
        return pRet;
    }

    /**
     * Looks up the drive by its full device ID and reports the first physical-device task running
     * on it. Any failed lookup still gives code 0 with an empty Progress.
     */
    public ProgressRet checkProgress(DeviceParms parms)
    {
        ProgressRet pRet = new ProgressRet();
        pRet.setRet(new StorRet(0));
        pRet.setProgress(new Progress());
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return pRet;
        Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(new DeviceID(parms.getAdapterID(), parms.getChannelID(), parms.getDeviceID())));
        if (v.isEmpty()) return pRet;
        if (!(v.firstElement() instanceof CcodeHardDrive)) return pRet;
        CcodeHardDrive pd = (CcodeHardDrive) v.firstElement();

        // Find the task running on this drive
        Enumeration e = ((Vector) tasks.clone()).elements();
        while(e.hasMoreElements())
        {
            CcodeTask task = (CcodeTask) e.nextElement();
            // isPhysicalDeviceTask is checked first, so getHardDrive, which returns null for
            // logical tasks, is only called on tasks that have a drive.
            if(task.isPhysicalDeviceTask() && task.getHardDrive().equals(pd))
            {
                // Fill in the progress object
                pRet.setProgress(task.getProgress());
                break;
            }
        }
        return pRet;
    }

    /**
     * Makes a drive an assigned hot spare for one logical drive. The second code of each failure
     * names the check that failed, in order: 1 adapter, 2 logical drive, 3 drive lookup, 4 drive
     * type, 5 drive state, 6 size, 7 feature 111, 8 spare limit, 9 fault tolerance.
     */
    public StorRet createAssignedHotSpare(AssignedHotSpareParms parms)
    {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);
        LogicalDrive ld = adapter.getLogicalDrive(parms.getLogicalDriveID());

        if (ld == null) return new StorRet(-2, 2);
        Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(parms.getDeviceID()));
        if(v.size() != 1) return new StorRet(-2, 3);
        if (!(v.firstElement() instanceof CcodeHardDrive)) return new StorRet(-2, 4);
        CcodeHardDrive drive = (CcodeHardDrive) v.firstElement();

        boolean stateOK = false;
        // A drive in state 129 qualifies. When the adapter supports feature 120, a drive that is
        // already an assigned spare also qualifies and can be added to another logical drive.
        if(drive.getState() == 129) stateOK = true;
        else if(drive.isAssignedSpare() && adapter.supports(120)) stateOK = true;
        if(!stateOK) return new StorRet(-2, 5);

        Enumeration e = ld.enumerateChunks();
        while(e.hasMoreElements())
        {
            Chunk chunk = (Chunk) e.nextElement();
            // Every chunk of the logical drive must fit the whole drive. A 2,000,000-sector chunk
            // rules out a 1,900,000-sector drive.
            if(chunk.getLongSectorCount() > drive.getLongSectorCount())
            {
                return new StorRet(-2, 6);
            }
        }

        if(!adapter.supports(111)) return new StorRet(-2, 7);
        // getLimit(12) caps the number of spares assigned to one logical drive. With a limit of 2,
        // a third request fails with subcode 8.
        if(ld.getAssignedSpareCount() >= adapter.getLimit(12)) return new StorRet(-2, 8);
        if(!ld.hasFaultTolerance()) return new StorRet(-2, 9);

        // State 133 with spare type 2 is what this method sets. setGlobalHotSpare uses spare type
        // 1 instead.
        drive.setState(133);
        drive.setSpareType(2);
        drive.addSparedObject(ld);
        addConfigChangeEvent(adapter);

        return new StorRet(0); //SUCCESS
    }

    /**
     * Public entry point for new containers. It passes morph as false, so it never builds the
     * migration target that modifyLogDrv creates.
     */
    public StorRet createLogDrv(ContainerParms parms)
    {
        return createLogDrv(parms, false);
    }

    /**
     * Validates the requested chunks and builds a new container. With morph set, it builds a
     * migration target under the ID given in parms instead. It first sleeps three seconds, even
     * for requests that will fail. It then checks every chunk spec against its drive, sizes the
     * container from the chunks, records chunk counts and stripe order, and may start an
     * initialization task. Failures return -2 with subcodes 1 to 9.
     */
    private StorRet createLogDrv(ContainerParms parms, boolean morph)
    {
        String key;

        // Drivers are not that fast...

        try { Thread.sleep(3000); } catch (InterruptedException ex) { ; }

        // Level 12 requests are volumes built from existing containers. They are handed to
        // createRaidVolume after the sleep.
        if (parms.getRaidLevel() == 12) return createRaidVolume(parms);

        // First, check to see if the requested configuration is legal:

        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);

        Vector chunks = new Vector();
        Vector chunkSpecs = parms.getChunkSpecs();
        HashSet driveSet = new HashSet(); long totalSpace = 0;


        for (Enumeration e = chunkSpecs.elements(); e.hasMoreElements(); )
        {
            ChunkSpec cs = (ChunkSpec) e.nextElement();

            RaidObject o = adapter.getPhysicalDevice(cs.getDeviceID());
            if ((o == null) || (!(o instanceof CcodeHardDrive))) return new StorRet(-2, 2);
            CcodeHardDrive drive = (CcodeHardDrive) o;
            // Drives in states 129, 137 and 139 may take a chunk. Drives in state 133 are accepted
            // only when morph is set.
            switch (drive.getState())
            {
                case (129): break;
                case (137): break;
                case (139): break;
                case (133):
                    if (morph) break; else return new StorRet(-2, 3);
                default: return new StorRet(-2, 3);
            }
            // A drive that already has any running progress fails with subcode 9.
            if (drive.hasProgress()) return new StorRet(-2, 9);               // Task already running
            driveSet.add(drive);

            // The test chunk takes the requested start, length and group. It becomes a real chunk
            // of the container only if some hole on the drive can contain it; otherwise the
            // request fails with subcode 4.
            Chunk testChunk = new Chunk(drive.getChannel(), drive, cs.getLongStartSector(), cs.getLongSectorCount(), 0, 0);
            testChunk.setGroup(cs.getGroup());
            totalSpace += testChunk.getLongSectorCount();
            boolean chunkWillFit = false;

            for (Enumeration f = drive.enumerateHoles(); f.hasMoreElements(); )
            {
                Chunk hole = (Chunk) f.nextElement();
                if (hole.canContain(testChunk)) { chunkWillFit = true; break; }
            }
            // Accepted chunks are marked 137 before they are attached to the new container.
            if (chunkWillFit) { testChunk.setState(137); chunks.add(testChunk); } else return new StorRet(-2, 4);
        }

        // Except at RAID level 10, each chunk must be on a different drive. Three specs on two
        // drives give 3 != 2 and subcode 5.
        if ((parms.getRaidLevel() != 10) && (chunks.size() != driveSet.size())) return new StorRet(-2, 5);
        // An empty spec list gives subcode 6. This check must come before firstElement below,
        // which throws on an empty vector.
        if (driveSet.isEmpty()) return new StorRet(-2, 6);

        // The drives must be in the same diskset...

        int diskSetID = ((CcodeHardDrive) ((Chunk) chunks.firstElement()).getTarget()).getDiskSetID();

        // Every drive must share the disk set of the first chunk's drive. Drives outside any set
        // all carry Integer.MAX_VALUE, so they match each other.
        for (Iterator iter = chunks.iterator(); iter.hasNext(); )
        {
            CcodeHardDrive drive = (CcodeHardDrive) ((Chunk) iter.next()).getTarget();
            if (drive.getDiskSetID() != diskSetID) return new StorRet(-2, 7);
        }

        // Levels not listed here count as supported. Each listed level requires the adapter
        // feature given next to it.
        boolean raidLevelSupported = true;
        switch (parms.getRaidLevel())
        {
            case (0): raidLevelSupported = adapter.supports(8); break;
            case (1): raidLevelSupported = adapter.supports(9); break;
            case (5): raidLevelSupported = adapter.supports(11); break;
            case (6): raidLevelSupported = adapter.supports(100); break;
            case (9): raidLevelSupported = adapter.supports(65); break;
            case (10): raidLevelSupported = adapter.supports(78); break;
            case (11): raidLevelSupported = adapter.supports(10); break;
            case (52): raidLevelSupported = adapter.supports(29); break;
            case (110): raidLevelSupported = adapter.supports(20); break;
            case (150): raidLevelSupported = adapter.supports(22); break;
            case (160): raidLevelSupported = adapter.supports(119); break;
        }
        if (!raidLevelSupported) return new StorRet(-2, 8);

        // OK, all is well.  Create the LD object itself:

        int ldID = (!morph) ? getNextPrimaryContainerID(adapter) : parms.getLogicalDriveID();
        // Only levels 110, 150 and 160 reserve secondary container IDs, one per sub-array.
        int[] secondaryContainers = new int[0];
        switch (parms.getRaidLevel())
        {
            case (110):
            case (150):
            case (160):
                secondaryContainers = getNextSecondaryContainerIDs(adapter, parms.getSubArrayCount());
                break;
        }
        BitSet stateFlags = new BitSet();
        // Init method 2 sets flag 8 and starts no task below. The init tasks clear flag 8 when
        // they complete.
        if (parms.getInitMethod() == 2) stateFlags.set(8);
        // Level 52 containers start with flag 0 set. updateLDState reads this as redundancy 1, and
        // activateSpares starts a type 10 task once such a container is in state 4.
        if(parms.getRaidLevel() == 52) stateFlags.set(0);

        String dateCreated = "";
        try
        {
            Calendar cal = new GregorianCalendar();
            dateCreated = dateFormat.format(cal.getTime());
        }
        catch (Exception ex) { ; }
        int subArrayCount = parms.getSubArrayCount();

        // totalSpace changes meaning here, from raw chunk sectors to usable data sectors for the
        // level, chunk count and sub-array count.
        totalSpace = RaidLevel.calculateMaxDataSize(totalSpace, chunks.size(), parms.getRaidLevel(), subArrayCount, adapter);
        long paritySpace = RaidLevel.calculateParitySizeFromData(totalSpace, chunks.size(), parms.getRaidLevel(), subArrayCount, adapter);
        // Sizes are passed as sectors divided by 2048, the inverse of the drive setup; 4,096,000
        // data sectors become 2000. The container starts in state 3.
        CcodeLogicalDrive newLD = new CcodeLogicalDrive(adapter, ldID, 3, parms.getRaidLevel(), (int) (totalSpace / 2048), (int) (paritySpace / 2048), dateCreated, false, 1, 1, false, stateFlags, secondaryContainers, diskSetID);
        newLD.setWriteCacheMode(parms.getWriteCacheMode());
        newLD.setReadCacheMode(parms.getReadCacheMode());
        newLD.setOSPartition(false);
        newLD.setStripeSize(parms.getStripeUnitSize());
        newLD.setLogicalDriveName(parms.getLogicalDriveName());

        Vector driveList = new Vector();
        for (Enumeration e1 = chunks.elements(); e1.hasMoreElements(); )
        {
            Chunk chunk = (Chunk) e1.nextElement();
            newLD.addChunk(chunk);
            CcodeHardDrive drive1 = (CcodeHardDrive) chunk.getTarget();
            // A drive in state 129 becomes 137 once it holds a chunk. Drives in 137 or 139, and
            // 133 drives used by a morph target, keep their state.
            if (drive1.getState() == 129) drive1.setState(137);
            driveList.add(drive1);
        }

        // Add an entry to the appropriate data structure:

        key = "Adapter" + adapter.getID() + "_Container" + ldID;
        // Chunks per leg is the chunk total divided by the sub-array count from parms, so that
        // count must be at least 1. Six chunks with a sub-array count of 2 record 3.
        chunksPerLeg.put(key, new Integer(chunks.size() / subArrayCount));

        // Define the original stripe order

        CcodeHardDrive[] driveArray = new CcodeHardDrive[driveList.size()];
        // Records the drives in chunk order as the baseline that startCopybackTasks compares
        // against when deciding where to copy data back.
        driveList.copyInto(driveArray);
        stripeOrder.put(key, driveArray);

        newLD.setParent(adapter.getLogicalDrivesContainer(), true);

        // Start the initialization task if necessary:

        if (!morph)
        {
            // Morph targets never get an init task here; modifyLogDrv starts a migration task for
            // them instead.
            if (parms.getInitMethod() == 0)
            {
                switch (parms.getRaidLevel())
                {
                    // Only the redundant RAID levels get a background init.
                    case (1):
                    case (5):
                    case (6):
                    case (11):
                    case (52):
                    case (110):
                    case (150):
                    case (160):
                        addTask(new CcodeTask(this, newLD, 15, TASK_DURATION, parms.getInitPriority()));
                        break;
                }
            }
            else if (parms.getInitMethod() == 1)
            {
                // Init method 1 starts a type 1 task for any level. On success the task sets state
                // 3 and clears flag 8; on failure it sets state 2 and flag 5.
                addTask(new CcodeTask(this, newLD, 1, TASK_DURATION, parms.getInitPriority()));
            }
        }

        addConfigChangeEvent(adapter);
        return new StorRet(0); //SUCCESS
    }

    /**
     * Builds a RAID volume from existing containers named by logical drive ID in the chunk specs.
     * Each member must be in state 3, appear once, and share RAID level and disk set with the
     * first member. Members are then renumbered to fresh secondary IDs and moved under the new
     * volume.
     */
    public StorRet createRaidVolume(ContainerParms parms)
    {
        // First, check to see if the requested configuration is legal:

        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);

        // Check that the components are present, optimal, and don't include the same LD twice:

        Vector members = new Vector();

        for (Enumeration e = parms.getChunkSpecs().elements(); e.hasMoreElements(); )
        {
            ChunkSpec cs = (ChunkSpec) e.nextElement();

            // The spec's logical drive ID is cast to int for the lookup.
            RaidObject o = adapter.getLogicalDrive((int) cs.getLogicalDriveID());
            if ((o == null) || (!(o instanceof CcodeLogicalDrive))) return new StorRet(-2, 2);
            CcodeLogicalDrive member = (CcodeLogicalDrive) o;
            if (member.getState() != 3) return new StorRet(-2, 3);
            if (members.contains(member)) return new StorRet(-2, 4);
            members.add(member);
        }

        // Subcode 5 catches an empty spec list before firstElement is reached.
        if (members.isEmpty()) return new StorRet(-2, 5);

        // The CLDs must all share a RAID level and be in the same diskset...

        int diskSetID = ((CcodeLogicalDrive) members.firstElement()).getDiskSetID();
        int memberRaidLevel = ((CcodeLogicalDrive) members.firstElement()).getRaidLevel();

        for (Iterator iter = members.iterator(); iter.hasNext(); )
        {
            CcodeLogicalDrive member = (CcodeLogicalDrive) iter.next();
            int raidLevel = member.getRaidLevel();
            if (raidLevel != memberRaidLevel) return new StorRet(-2, 6);
            if (member.getDiskSetID() != diskSetID) return new StorRet(-2, 7);
        }

        // OK, all is well.  Create the LD object itself:

        int ldID = getNextPrimaryContainerID(adapter);
        // One secondary ID is allotted per member, in member order, before any member is changed.
        int[] secondaryContainers = getNextSecondaryContainerIDs(adapter, members.size());
        BitSet stateFlags = new BitSet();
        String dateCreated = "";
        try
        {
            Calendar cal = new GregorianCalendar();
            dateCreated = dateFormat.format(cal.getTime());
        }
        catch (Exception ex) { ; }

        long volumeDataSpace = 0, volumeParitySpace = 0;

        for (Iterator iter = members.iterator(); iter.hasNext(); )
        {
            CcodeLogicalDrive member = (CcodeLogicalDrive) iter.next();

            long memberTotalSpace = 0;
            for (Enumeration e1 = member.enumerateChunks(); e1.hasMoreElements(); ) memberTotalSpace += ((Chunk) e1.nextElement()).getLongSectorCount();
            // Member sizes come from the three-argument RaidLevel calls, which take no sub-array
            // count or adapter.
            long memberDataSpace = RaidLevel.calculateMaxDataSize(memberTotalSpace, member.getChunkCount(), member.getRaidLevel());
            long memberParitySpace = RaidLevel.calculateParitySizeFromData(memberDataSpace, member.getChunkCount(), member.getRaidLevel());

            volumeDataSpace += memberDataSpace;
            volumeParitySpace += memberParitySpace;
        }

        // As in createLogDrv, the sector totals are divided by 2048 for the constructor.
        CcodeRaidVolume newLD = new CcodeRaidVolume(adapter, ldID, 3, (int) (volumeDataSpace / 2048), (int) (volumeParitySpace / 2048), dateCreated, false, 1, 1, false, stateFlags, diskSetID);
        newLD.setWriteCacheMode(parms.getWriteCacheMode());
        newLD.setReadCacheMode(parms.getReadCacheMode());
        newLD.setOSPartition(false);
        newLD.setLogicalDriveName(parms.getLogicalDriveName());

        // Modify the containers so that they have new IDs...

        for (int loop = 0; loop < members.size(); loop++)
        {
            // Each member is detached, renamed and re-keyed before it is added to the volume.
            CcodeLogicalDrive member = (CcodeLogicalDrive) members.elementAt(loop);

            // Take it out of the top-level logical drive list.

            adapter.getLogicalDrivesContainer().remove(member);

            // Need to change the logical drive ID.

            String oldKey = "Adapter" + adapter.getID() + "_Container" + member.getID();
            // Example: member container 2 on adapter 0, given secondary ID 63, moves its table
            // entries from "Adapter0_Container2" to "Adapter0_Container63". updateLDState and
            // startCopybackTasks then find them under the new ID.
            String newKey = "Adapter" + adapter.getID() + "_Container" + secondaryContainers[loop];
            member.setID(secondaryContainers[loop]);
            member.setWriteCacheMode(parms.getWriteCacheMode());
            member.setReadCacheMode(parms.getReadCacheMode());
            member.setOSPartition(false);
            // An entry missing under the old key is simply not carried over.
            CcodeHardDrive[] driveArray = (CcodeHardDrive[]) stripeOrder.remove(oldKey);
            if (driveArray != null) stripeOrder.put(newKey, driveArray);
            Object legCount = chunksPerLeg.remove(oldKey);
            if (legCount != null) chunksPerLeg.put(newKey, legCount);

            // Once that's done, add it to the volume.

            newLD.add(member);
        }

        newLD.setParent(adapter.getLogicalDrivesContainer(),true);

        addConfigChangeEvent(adapter);
        return new StorRet(0); //SUCCESS
    }

    /**
     * Returns the lowest ID below getLimit(1) that no logical drive uses; with IDs 0, 1 and 3
     * taken it returns 2. Throws a RuntimeException when every ID is in use.
     */
    private int getNextPrimaryContainerID(Adapter adapter)
    {
        Vector v = adapter.getLogicalDriveCollection(null);

        for (int id = 0; id < adapter.getLimit(1); id++)
        {
            boolean found = false;
            for (Enumeration e = v.elements(); e.hasMoreElements(); )
            {
                LogicalDrive ld = (LogicalDrive) e.nextElement();
                if (ld.getID() == id) { found = true; break; }
            }
            if (!found) return id;
        }

        throw new RuntimeException("No more primary IDs");
    }

    // Secondary container IDs are handed out from 63 downwards to 24.
    private int[] getNextSecondaryContainerIDs(Adapter adapter, int numberNeeded)
    {
        // Gathers every primary and secondary ID in use, lists the free IDs from 63 down, and
        // hands out the first numberNeeded of them. With 63 and 61 taken, a request for two gets
        // 62 and 60. Every logical drive must implement CcodeLogicalDriveIntf, and asking for more
        // IDs than are free throws from elementAt.
        Vector usedIDs = new Vector();
        Vector unusedIDs = new Vector();

        for (Enumeration e = adapter.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); )
        {
            CcodeLogicalDriveIntf ld = (CcodeLogicalDriveIntf) e.nextElement();
            usedIDs.add(new Integer(((LogicalDrive) ld).getID()));
            int[] ids = ld.getSecondaryContainers();
            for (int loop = 0; loop < ids.length; loop++) { usedIDs.add(new Integer(ids[loop])); }
        }

        for (int id = 63; id >= 24; id--)
        { if (!usedIDs.contains(new Integer(id))) unusedIDs.add(new Integer(id)); }

        int[] ret = new int[numberNeeded];
        for (int loop = 0; loop < numberNeeded; loop++) ret[loop] = ((Integer) unusedIDs.elementAt(loop)).intValue();
        return ret;
    }

    /**
     * Pairs two plain containers as snapshot parent and child. Subcodes follow the order of the
     * checks: 1 adapter, 2 feature 114, 3 snapshot limit, 4 parent, 5 child, 6 and 7 a container
     * already in a snapshot.
     */
    public StorRet createSnapshot(SnapshotParms parms)
    {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);
        if (!adapter.supports(114)) return new StorRet(-2, 2);

        int snapshotCount = 0;
        for (Enumeration e1 = adapter.getLogicalDriveCollection(null).elements(); e1.hasMoreElements(); )
        {
            CcodeLogicalDriveIntf ldIntf = (CcodeLogicalDriveIntf) e1.nextElement();
            // Snapshot type 2 is the type given to a child below, so this counts existing children
            // against getLimit(16).
            if (ldIntf.getSnapshotInfo().getSnapshotType() == 2) snapshotCount++;
        }
        if (snapshotCount >= adapter.getLimit(16)) return new StorRet(-2, 3);

        CcodeLogicalDriveIntf parent = (CcodeLogicalDriveIntf) adapter.getLogicalDrive(parms.getParentID());
        if (parent == null) return new StorRet(-2, 4);

        CcodeLogicalDriveIntf child = (CcodeLogicalDriveIntf) adapter.getLogicalDrive(parms.getChildID());
        if (child == null) return new StorRet(-2, 5);

        if (parent.getSnapshotInfo().getSnapshotType() != 0) return new StorRet(-2, 6);
        if (child.getSnapshotInfo().getSnapshotType() != 0) return new StorRet(-2, 7);

        // OK, go for it.

        CcodeSnapshotInfo parentInfo = new CcodeSnapshotInfo(1, parms.isBackup(), false, parms.getChildID(), parms.getParentID());
        // Each side records the other as its partner, with the ID arguments in opposite order.
        // removeSnapshot finds the parent through the child's partner ID.
        CcodeSnapshotInfo childInfo = new CcodeSnapshotInfo(2, parms.isBackup(), false, parms.getParentID(), parms.getChildID());

        parent.setSnapshotInfo(parentInfo);
        child.setSnapshotInfo(childInfo);

        addConfigChangeEvent(adapter);
        return new StorRet(0); // SUCCESS
    }

    /**
     * Deletes every logical drive through the private deleteLogDrv. Returns the last non-zero
     * result, or 0 if there was none.
     */
    public StorRet deleteAllArrays(int adapterID)
    {
        StorRet allRet = new StorRet(0);
        Adapter adapter = getAdapter(adapterID);
        if (adapter == null) return new StorRet(-2);

        for (Enumeration e = adapter.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            StorRet ret = deleteLogDrv(adapter, ld);
            // A failure does not stop the loop; later drives are still deleted.
            if (ret.iReturnCode != 0) allRet = ret;
        }

        addConfigChangeEvent(adapter);
        return allRet;
    }

    /**
     * Public delete by ID: a RaidVolume goes to deleteRaidVolume and anything else to
     * deleteLogDrv. Subcode 1 means no adapter, and 2 means no logical drive.
     */
    public StorRet deleteLogDrv(int adapterID, int ldID)
    {
        Adapter adapter = getAdapter(adapterID);
        if (adapter == null) return new StorRet(-2, 1);
        LogicalDrive ld = adapter.getLogicalDrive(ldID);
        if (ld == null) return new StorRet(-2, 2);

        // A RaidVolume found here must also be a CcodeRaidVolume, or the cast throws.
        if (ld instanceof RaidVolume) return deleteRaidVolume(adapter, (CcodeRaidVolume) ld);
        else return deleteLogDrv(adapter, ld);
    }

    /**
     * Removes a container and cleans up what referred to it. Member drives left without chunks
     * return from 137 to 129, spares stop protecting it, and its chunksPerLeg and stripeOrder
     * entries are removed. Migration tasks and import cleanup also call this to drop a source
     * container.
     */
    private StorRet deleteLogDrv(Adapter adapter, LogicalDrive ld)
    {
        // Remove the container from the config.
        Vector drives = ld.getPhysicalDeviceCollection(null);
        // The member drives are read before removal so each can be rechecked once the container is
        // gone.
        adapter.getLogicalDrivesContainer().remove(ld);
        for(Enumeration e=drives.elements(); e.hasMoreElements();)
        {
            CcodeHardDrive drive = (CcodeHardDrive) e.nextElement();
            // Only drives that no longer hold any chunk are released. A drive shared with another
            // container stays at 137.
            if(drive.getState() == 137 && drive.getChunkCount() == 0) drive.setState(129);
        }
        // Filter 133 selects the spare drives, and each one is told to stop protecting this
        // container.
        for(Enumeration e=adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(133)).elements(); e.hasMoreElements();)
        {
            HardDrive drive = (HardDrive) e.nextElement();
            drive.removeSparedObject(ld);
        }

        // Remove the proper entry from the chunksPerLeg Hashtable.

        String key = "Adapter" + adapter.getID() + "_Container" + ld.getID();
        // Both tables use the same key, so a container ID reused later starts without old entries.
        chunksPerLeg.remove(key);
        stripeOrder.remove(key);

        addConfigChangeEvent(adapter);
        return new StorRet(0); // SUCCESS
    }

    /**
     * Works like deleteLogDrv, but also clears spare links and table entries for each sub logical
     * drive. Those entries are keyed by the volume's secondary container IDs.
     */
    private StorRet deleteRaidVolume(Adapter adapter, CcodeRaidVolume ld)
    {
        // Remove the container from the config.
        Vector drives = ld.getPhysicalDeviceCollection(null);
        adapter.getLogicalDrivesContainer().remove(ld);
        for(Enumeration e=drives.elements(); e.hasMoreElements();)
        {
            CcodeHardDrive drive = (CcodeHardDrive) e.nextElement();
            if(drive.getState() == 137 && drive.getChunkCount() == 0) drive.setState(129);
        }

        for(Enumeration e=adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(133)).elements(); e.hasMoreElements();)
        {
            HardDrive spare = (HardDrive) e.nextElement();
            spare.removeSparedObject(ld);
            // Assigned spares may protect a sub logical drive directly, so that link is removed as
            // well.
            for(Enumeration e2 = ld.enumerateSubLogicalDrives(); e2.hasMoreElements();)
            {
                LogicalDrive sld = (LogicalDrive) e2.nextElement();
                spare.removeSparedObject(sld);
            }
        }

        // Remove the proper entries from the chunksPerLeg Hashtable.

        String key = "Adapter" + adapter.getID() + "_Container" + ld.getID();
        chunksPerLeg.remove(key);
        stripeOrder.remove(key);

        // Sub drive entries are keyed by secondary ID. A volume with secondaries 63 and 62 on
        // adapter 0 clears "Adapter0_Container63" and "Adapter0_Container62".
        int[] containers = ld.getSecondaryContainers();
        for (int loop = 0; loop < containers.length; loop++)
        {
            key = "Adapter" + adapter.getID() + "_Container" + containers[loop];
            chunksPerLeg.remove(key);
            stripeOrder.remove(key);
        }

        addConfigChangeEvent(adapter);
        return new StorRet(0); // SUCCESS
    }

    /**
     * Performs one disk set action chosen by the action code: 1 create, 2 delete, 3 add drives, 4
     * remove drives, 5 rename, 6 set spare-pool mode, 7 set ownership. Unknown codes return
     * subcode 0.
     */
    public StorRet diskSetAction(DiskSetParms parms)
    {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);

        Vector drives = new Vector();

        // Any listed device that is missing or not a CcodeHardDrive aborts with subcode 2 before
        // anything changes.
        if (parms.getDeviceIDs() != null)
        {
            for (Enumeration e = parms.getDeviceIDs().elements(); e.hasMoreElements(); )
            {
                RaidObject o = adapter.getPhysicalDevice((DeviceID) e.nextElement());
                if ((o == null) || (!(o instanceof CcodeHardDrive))) return new StorRet(-2, 2);

                drives.add(o);
            }
        }

        // The set is looked up for every action, including create. Each helper returns its own
        // subcode when the set is null.
        CcodeDiskSet diskSet = (CcodeDiskSet) adapter.getArray(parms.getDiskSetID());

        switch (parms.getAction())
        {
            case (1) : return createDiskSet(adapter, drives, parms.getDiskSetName());
            case (2) : return deleteDiskSet(diskSet);
            case (3) : return addDrivesToDiskSet(diskSet, drives);
            case (4) : return removeDrivesFromDiskSet(diskSet, drives);
            case (5) : return setDiskSetName(diskSet, parms.getDiskSetName());
            case (6) :
            {
                // Member drives are converted first, and then the pool flag is set from the same
                // value.
                makeSpareSetSpares(diskSet, parms.isSpareSet());
                return setDiskSetSpareEnabled(diskSet, parms.isSpareSet());
            }
            case (7) :
            {
                return setDiskSetOwnership(diskSet, parms.getDiskSetOwnership());
            }

            default: return new StorRet(-2, 0);
        }
    }

    /**
     * Creates a disk set with the next free ID and moves the drives into it. It then stamps that
     * ID on every logical drive whose drives all belong to the new set.
     */
    private StorRet createDiskSet(Adapter adapter, Vector drives, String name)
    {
        if (drives == null) return new StorRet(-2, 11);
        if (drives.isEmpty()) return new StorRet(-2, 12);

        // The ID is chosen before the set object exists; it is stamped on each drive below.
        int id = getNextDiskSetID(adapter);

        CcodeDiskSet diskSet = new CcodeDiskSet(adapter, id, 1, name, "", false);
        diskSet.setParent(adapter.getArraysContainer(),true);
        for (Enumeration e = drives.elements(); e.hasMoreElements(); )
        {
            CcodeHardDrive pd = (CcodeHardDrive) e.nextElement();
            pd.setDiskSetID(id);
            diskSet.add(pd);
        }

        // Update the disk set ID on any affected LDs...

        for (Enumeration e1 = adapter.getLogicalDriveCollection(null).elements(); e1.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e1.nextElement();
            Vector members = ld.getPhysicalDeviceCollection(null);
            // containsAll holds only when every member drive is in the new set. A logical drive
            // with no drives also passes.
            if (drives.containsAll(members)) ld.setDiskSetID(id);
        }

        addConfigChangeEvent(adapter);
        return new StorRet(0);    // SUCCESS
    }

    /**
     * Same lowest-free search as for primary IDs, run over arrays and also bounded by getLimit(1).
     * Throws when no ID is free.
     */
    private int getNextDiskSetID(Adapter adapter)
    {
        Vector v = adapter.getArrayCollection(null);

        for (int id = 0; id < adapter.getLimit(1); id++)
        {
            boolean found = false;
            for (Enumeration e = v.elements(); e.hasMoreElements(); )
            {
                Array array = (Array) e.nextElement();
                if (array.getID() == id) { found = true; break; }
            }
            if (!found) return id;
        }

        throw new RuntimeException("No more diskset IDs");
    }

    /**
     * Deletes a set. Its drives, and any logical drive in it, fall back to Integer.MAX_VALUE, the
     * value activateSpares treats as not belonging to a set.
     */
    private StorRet deleteDiskSet(CcodeDiskSet diskSet)
    {
        if (diskSet == null) return new StorRet(-2, 20);
        diskSet.getAdapter().getArraysContainer().remove(diskSet);
        for (Enumeration e = diskSet.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements(); )
        {
            CcodeHardDrive pd = (CcodeHardDrive) e.nextElement();
            pd.setDiskSetID(Integer.MAX_VALUE);
            diskSet.remove(pd);
        }

        // Update the disk set ID on any affected LDs...

        for (Enumeration e1 = diskSet.getAdapter().getLogicalDriveCollection(null).elements(); e1.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e1.nextElement();
            if (ld.getDiskSetID() == diskSet.getID()) ld.setDiskSetID(Integer.MAX_VALUE);
        }

        addConfigChangeEvent(diskSet.getAdapter());
        return new StorRet(0);    // SUCCESS
    }

    /**
     * Adds drives to an existing set and sets each drive's set ID. Subcodes 30 to 32 cover a
     * missing set, a null drive list and an empty one.
     */
    private StorRet addDrivesToDiskSet(CcodeDiskSet diskSet, Vector drives)
    {
        if (diskSet == null) return new StorRet(-2, 30);
        if (drives == null) return new StorRet(-2, 31);
        if (drives.isEmpty()) return new StorRet(-2, 32);

        for (Enumeration e = drives.elements(); e.hasMoreElements(); )
        {
            CcodeHardDrive pd = (CcodeHardDrive) e.nextElement();
            // Logical drives on these drives keep their old set ID.
            pd.setDiskSetID(diskSet.getID());
            diskSet.add(pd);
        }

        //There is no provision to update any affected logical drives here

        addConfigChangeEvent(diskSet.getAdapter());
        return new StorRet(0);    // SUCCESS
    }

    /**
     * Mirror of addDrivesToDiskSet, with subcodes 40 to 42. The drives return to the no-set value.
     */
    private StorRet removeDrivesFromDiskSet(CcodeDiskSet diskSet, Vector drives)
    {
        if (diskSet == null) return new StorRet(-2, 40);
        if (drives == null) return new StorRet(-2, 41);
        if (drives.isEmpty()) return new StorRet(-2, 42);

        for (Enumeration e = drives.elements(); e.hasMoreElements(); )
        {
            CcodeHardDrive pd = (CcodeHardDrive) e.nextElement();
            pd.setDiskSetID(Integer.MAX_VALUE);
            diskSet.remove(pd);
        }

        //There is no provision to update any affected logical drives here

        addConfigChangeEvent(diskSet.getAdapter());
        return new StorRet(0);    // SUCCESS
    }

    /**
     * Renames the set; gives subcode 50 when the set is missing.
     */
    private StorRet setDiskSetName(CcodeDiskSet diskSet, String name)
    {
        if (diskSet == null) return new StorRet(-2, 50);
        diskSet.setArrayName(name);
        addConfigChangeEvent(diskSet.getAdapter());
        return new StorRet(0);    // SUCCESS
    }

    /**
     * Sets the spare-pool flag. activateSpares reads it when deciding whether a spare may serve a
     * container in another set.
     */
    private StorRet setDiskSetSpareEnabled(CcodeDiskSet diskSet, boolean spare)
    {
        if (diskSet == null) return new StorRet(-2, 60);
        diskSet.setSparePool(spare);
        addConfigChangeEvent(diskSet.getAdapter());
        return new StorRet(0);    // SUCCESS
    }

    /**
     * Turns every drive of the set into a spare (129 to 133) or back (133 to 129) through
     * setPhysDevState, which sleeps three seconds per drive. Drives already in the wanted state
     * are left alone. Any other state stops the loop with subcode 62, and drives changed before
     * that stay changed.
     */
    private StorRet makeSpareSetSpares(CcodeDiskSet diskSet, boolean spare)
    {
        if (diskSet == null) return new StorRet(-2, 61);
        for (Enumeration e = diskSet.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements(); )
        {
            CcodeHardDrive drive = (CcodeHardDrive) e.nextElement();
            switch(drive.getState())
            {
                case 129:
                    if(spare)
                    {
                        // A failed state change is returned at once.
                        StorRet ret = setPhysDevState(drive.toDeviceID(), (short) 133);
                        if(ret.iReturnCode != 0) return ret;
                    }
                    break;
                case 133:
                    if(!spare)
                    {
                        StorRet ret = setPhysDevState(drive.toDeviceID(), (short) 129);
                        if(ret.iReturnCode != 0) return ret;
                    }
                    break;
                // A drive in any state other than 129 or 133, such as one holding chunks, blocks
                // the whole action.
                default: return new StorRet(-2, 62);
            }
        }

        return new StorRet(0);    // SUCCESS
    }

    /**
     * Stores the cluster state. getConfiguration reports every drive of a set in cluster state 2
     * as state 254.
     */
    private StorRet setDiskSetOwnership(CcodeDiskSet diskSet, int owner)
    {
        if (diskSet == null) return new StorRet(-2, 10);
        diskSet.setClusterState(owner);

        addConfigChangeEvent(diskSet.getAdapter());
        return new StorRet(0);    // SUCCESS
    }

    /**
     * Vector.clone is shallow, so callers get the same adapter objects in a list they can iterate
     * while adapters are added or removed.
     */
    public Vector getAdapters()
    {
        return (Vector) adapters.clone();
    }

    public RaidSystem getConfig()
    {
        return getConfiguration(false);
    }

    public RaidSystem getConfigAll()
    {
        return getConfiguration(true);
    }

    /**
     * Builds a RaidSystem of all adapters and copies task progress onto their logical and physical
     * drives. It then clones the system and applies reporting adjustments to the clone: drives
     * owned through cluster state 2 show state 254, and deleted migration sources are folded into
     * their targets. The method is synchronized together with getEvents.
     */
    private synchronized RaidSystem getConfiguration(boolean validConfigOnly)
    {
        // Assemble a system holding every adapter, with the current task progress filled in.

        RaidSystem system = new RaidSystem(serverName, operatingSystem, operatingSystemVersion);
        if (adapters.size() == 0) return system;
        for (int loop = 0; loop < adapters.size(); loop++)
        {
            Adapter adapter = (Adapter) adapters.elementAt(loop);
            // Renumbers adapters to their positions, keeping adapter IDs and getAdapter indexes in
            // step.
            adapter.setID(loop);
            system.add(adapter);

            for (Enumeration e = adapter.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); )
            {
                LogicalDrive ld = (LogicalDrive) e.nextElement();
                // Idle drives receive the empty Progress that checkProgress returns when no task
                // matches.
                ProgressRet pRet = checkProgress(new LogicalDriveParms(adapter.getID(), -1, ld.getID()));
                if (pRet.getRet().iReturnCode == 0) ld.setProgress(pRet.getProgress());
            }
            for (Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements(); )
            {
                CcodeHardDrive pd = (CcodeHardDrive) e.nextElement();
                // The last DeviceParms argument is not read by checkProgress, which matches on
                // adapter, channel and device IDs only.
                ProgressRet pRet = checkProgress(new DeviceParms(pd.getAdapterID(), pd.getChannelID(),
                                    pd.getDeviceID(), Integer.MAX_VALUE));
                if (pRet.getRet().iReturnCode == 0) pd.setProgress(pRet.getProgress());
            }
        }

        // The adjustments below run on this clone.
        RaidSystem systemClone = (RaidSystem) system.clone();

        systemClone.updateOverallStatus(true);
        // The status is recorded before the adjustments below, so it reflects the model before any
        // drive is reported as 254.
        setLastOverallStatus(systemClone.getOverallStatus());

        // Drives of disk sets in cluster state 2 are reported with state 254.

        for (Enumeration e = systemClone.enumerateAdapters(); e.hasMoreElements(); )
        {
            Adapter adapter = (Adapter) e.nextElement();

            for (Enumeration e2 = adapter.getArrayCollection(null).elements(); e2.hasMoreElements(); )
            {
                Array array = (Array) e2.nextElement();
                if (!(array instanceof CcodeDiskSet)) continue;
                CcodeDiskSet diskSet = (CcodeDiskSet) array;

                for (Enumeration e3 = array.getPhysicalDeviceCollection(null).elements(); e3.hasMoreElements(); )
                {
                    CcodeHardDrive drive = (CcodeHardDrive) e3.nextElement();

                    // Cluster state 2 is a value stored by setDiskSetOwnership.
                    if (diskSet.getClusterState() == 2)
                        drive.setState(254);
                }
            }
        }

        // Merge the chunks of deleted morph sources into their partners and drop the sources from the model.

        for (Enumeration e = systemClone.enumerateAdapters(); e.hasMoreElements(); )
        {
            Adapter adapter = (Adapter) e.nextElement();

            // States 6 and 36 are the ones CcodeTask and updateLDState give a container being
            // migrated away from.
            Vector sysLDs = adapter.getLogicalDriveCollection(new LogicalDriveStateFilter(6));
            sysLDs.addAll(adapter.getLogicalDriveCollection(new LogicalDriveStateFilter(36)));

            for (Enumeration e2 = sysLDs.elements(); e2.hasMoreElements(); )
            {
                LogicalDrive sysLD = (LogicalDrive) e2.nextElement();

                if (!(sysLD instanceof CcodeLogicalDrive)) continue;
                int morphPartnerID = ((CcodeLogicalDrive) sysLD).getMorphPartnerID();
                LogicalDrive ldmLD = adapter.getLogicalDrive(morphPartnerID);

                if (ldmLD == null) continue;

                for (Enumeration e3 = sysLD.enumerateChunks(); e3.hasMoreElements(); )
                {
                    Chunk chunk = (Chunk) e3.nextElement();
                    // Each chunk of the source is added to its morph partner, so the reported
                    // target lists its own chunks plus the source's.
                    ldmLD.addChunk(chunk);
                    CcodeHardDrive drive = (CcodeHardDrive) chunk.getTarget();
                    if(drive.getState() == 129) drive.setState(137);
                }
                // After its chunks are merged, the source is taken out of the reported adapter and
                // no longer appears as a separate container.
                adapter.getLogicalDrivesContainer().remove(sysLD);
            }
        }

        return systemClone;
    }

    public String getDeviceDriverVersion(int adapterID)
    {
        return "ARC driver";
    }

    /**
     * Returns and clears the events queued for an adapter since the last call. When DataProcMapper
     * knows a unified ID, each event's adapter ID is rewritten to it. Each poll also activates
     * spares and starts copybacks, so these background actions happen only when someone polls for
     * events.
     */
    public synchronized Vector getEvents(int adapterID)
    {
        // Get the list of events since the last request

        Adapter adapter = getAdapter(adapterID);
        if (adapter == null) return new Vector();

        Vector eventVector = (Vector) events.get(adapter);
        if (eventVector == null)
        {
            eventVector = new Vector();
            events.put(adapter, eventVector);
        }

        Vector eventVectorCopy = new Vector();
        eventVectorCopy.addAll(eventVector);
        // Copying and clearing inside this synchronized method keeps an event from being returned
        // twice.
        eventVector.clear();

        // A negative unified ID leaves the local adapter ID on the events.
        int unifiedID = DataProcMapper.getInstance().getUnifiedID(adapterID, this);
        if (unifiedID >= 0)
        {
            for (Enumeration e = eventVectorCopy.elements(); e.hasMoreElements(); )
            {
                CcodeEvent event = (CcodeEvent) e.nextElement();
                event.adapterID = unifiedID;
            }
        }

        // These run after the copy is taken, so any events they post are returned by the next
        // poll.
        activateSpares(adapter);
        startCopybackTasks(adapter);

        return eventVectorCopy;
    }

    /**
     * Returns the write cache status of the matching hard drive, or 3 when the adapter or drive
     * cannot be found.
     */
    public int getHardDriveWriteCacheEnable(DeviceID drive)
    {
        Adapter adapter = getAdapter(drive.getAdapterID());
        if (adapter == null) return 3;
        Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(drive,
                                                       new PhysicalDeviceTypeFilter(0)));
        if (v.isEmpty()) return 3;
        HardDrive hardDrive = (HardDrive) v.firstElement();
        return hardDrive.getWriteCacheEnableStatus();
    }

    public int getNumAdapters()
    {
        return getControllerCount();
    }

    public final String getOperatingSystem()
    {
        // Return the operating system.
        return operatingSystem;
    }

    public final String getOperatingSystemVersion()
    {
        // Return the operating system version.
        return operatingSystemVersion;
    }

    public final String getServerName()
    {
        // Return the server's name.
        return serverName;
    }

    /**
     * The version is the user version constant followed by "*700".
     */
    public String getVersion()
    {
        return JCRM_USER_VERSION + "*" + "700";
    }

    /**
     * Starts a full initialization of a logical drive with a type 1 task, provided no task is
     * active on it. The container's flags are replaced by a set holding only bit 6, and its state
     * is set to 2. The task sets state 3 again when it succeeds.
     */
    public StorRet initializeVirtDev(int adapterID, int virtDevID)
    {
        // Make sure the drive is even present in the model.
        Adapter adapter = getAdapter(adapterID);
        if(adapter == null) return new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
        if(logicalDrive == null) return new StorRet(-2);

        // Fail if there is a running progress
        ProgressRet pRet = checkProgress(new LogicalDriveParms(adapter.getID(), -1, logicalDrive.getID()));
        // getActive on the Progress from checkProgress detects a busy drive, including one that is
        // the source of a migration.
        if(pRet.getProgress().getActive())
        {
            return new StorRet(-2);
        }

        // Start a new init task
        addTask(new CcodeTask(this, logicalDrive, 1, TASK_DURATION, 1));

        // Set the flag for full init
        BitSet stateFlags = new BitSet();
        stateFlags.set(6);
        ((CcodeLogicalDriveIntf) logicalDrive).setStateFlags(stateFlags);
        ((CcodeLogicalDriveIntf) logicalDrive).setState(2);
        return new StorRet(0); //SUCCESS

    }

    /**
     * Migrates a container to the layout in parms. The source is deleted from the model, and a
     * morph target is created under the same ID. The source is then re-added under a free
     * secondary ID as the target's morph partner, and a type -69 task drives the migration. The
     * source must be idle and have a chunksPerLeg entry. Its assigned spares end up protecting
     * both containers.
     */
    public StorRet modifyLogDrv(ContainerParms parms)
    {
        // Check to see if the requested configuration is legal:

        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);
        LogicalDrive ld = adapter.getLogicalDrive(parms.getLogicalDriveID());
        if (!(ld instanceof CcodeLogicalDrive)) return new StorRet(-2, 4);
        CcodeLogicalDrive source = (CcodeLogicalDrive) ld;
        if (source == null) return new StorRet(-2, 2);
        if (source.hasProgress())
            return new StorRet(-2, 3);

        // Collect the assigned hot spares that protect the source:

        Vector spares = new Vector();

        // Spares are collected before deleteLogDrv removes the source from every spare's protected
        // list.
        for (Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(133)).elements();
             e.hasMoreElements(); )
        {
            HardDrive drive = (HardDrive) e.nextElement();
            if (drive.isSpareForObject(source)) spares.add(drive);
        }

        // Pick a new secondary ID for the source LD

        int[] newSourceIDs = getNextSecondaryContainerIDs(adapter, 1);
        if (newSourceIDs.length == 0) return new StorRet(-2, 5);
        int newSourceID = newSourceIDs[0];

        String sourceKey = "Adapter" + adapter.getID() + "_Container" + source.getID();
        // Read before the delete, because deleteLogDrv removes this entry. A missing entry makes
        // this line throw.
        int sourceChunksPerLeg = ((Integer) chunksPerLeg.get(sourceKey)).intValue();

        // Delete the old model container, then create the new model container in its place

        StorRet ret = deleteLogDrv(adapter, source);
        // The delete's result is overwritten; only the create result is returned. With morph set,
        // createLogDrv keeps the source's ID and accepts drives in state 133.
        ret = createLogDrv(parms, true);
        LogicalDrive target = null;
        // On success, the target is found under the ID the source had.
        if (ret.iReturnCode == 0) target = adapter.getLogicalDrive(parms.getLogicalDriveID());

        // Move the source to its new ID and pair it with the target as morph partners.

        if (target != null)
        {
            // Source is the LD that used to exist, target is the new LD it migrates into
            source.setID(newSourceID);
            // The partners refer to each other by ID. getConfiguration and updateLDStates pair
            // them this way.
            source.setMorphPartnerID(target.getID());
            ((CcodeLogicalDrive) target).setMorphPartnerID(source.getID());

            for (Enumeration e = source.enumerateChunks(); e.hasMoreElements(); )
            {
                Chunk chunk = (Chunk) e.nextElement();
                chunk.setType(6);
                CcodeHardDrive drive = (CcodeHardDrive) chunk.getTarget();
                // deleteLogDrv may have moved drives to 129, so drives still carrying source
                // chunks go back to 137.
                if (drive.getState() == 129) drive.setState(137);
            }

            // The key is rebuilt with the new secondary ID so the saved count is stored where
            // later lookups on the source will look.
            sourceKey = "Adapter" + adapter.getID() + "_Container" + source.getID();
            // The task thread starts inside the constructor, and its first step moves the target
            // to state 5 and the source to 6.
            addTask(new CcodeTask(this, target, source, TASK_DURATION, 1));
        }
        else
        {
            // Migration failed
            for (Enumeration e = source.enumerateChunks(); e.hasMoreElements(); )
            {
                Chunk chunk = (Chunk) e.nextElement();
                CcodeHardDrive drive = (CcodeHardDrive) chunk.getTarget();
                // On failure the source keeps its old ID, so the count below is put back under the
                // original key.
                if (drive.getState() == 129) drive.setState(137);
            }
        }

        chunksPerLeg.put(sourceKey, new Integer(sourceChunksPerLeg));
        // The source is attached again in both branches, because deleteLogDrv removed it.
        source.setParent(adapter.getLogicalDrivesContainer(), true);

        // Re-attach the spares to the source and to the new target.

        for (Enumeration e = spares.elements(); e.hasMoreElements(); )
        {
            CcodeHardDrive drive = (CcodeHardDrive) e.nextElement();
            if(target != null) drive.addSparedObject(target);
            drive.addSparedObject(source);
        }

        // Trigger a config event

        addConfigChangeEvent(adapter);
        return ret;
    }

    /**
     * Battery recalibration has no effect here; success is returned.
     */
    public StorRet recalibrateBattery(AdapterParms parms)
    {
        return new StorRet(0); //SUCCESS
    }

    /**
     * Clears a snapshot pair given the child ID. The parent is the child's recorded partner, and
     * the two must still be typed 1 and 2. Both then get a default CcodeSnapshotInfo.
     */
    public StorRet removeSnapshot(SnapshotParms parms)
    {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);
        if (!adapter.supports(114)) return new StorRet(-2, 2);

        CcodeLogicalDriveIntf child = (CcodeLogicalDriveIntf) adapter.getLogicalDrive(parms.getChildID());
        if (child == null) return new StorRet(-2, 3);

        CcodeLogicalDriveIntf parent = (CcodeLogicalDriveIntf)
            adapter.getLogicalDrive(child.getSnapshotInfo().getSnapshotPartnerID());
        if (parent == null) return new StorRet(-2, 4);
        if (parent.getSnapshotInfo().getSnapshotType() != 1) return new StorRet(-2, 5);
        if (child.getSnapshotInfo().getSnapshotType() != 2) return new StorRet(-2, 6);

        // OK, go for it.

        parent.setSnapshotInfo(new CcodeSnapshotInfo());
        child.setSnapshotInfo(new CcodeSnapshotInfo());

        addConfigChangeEvent(adapter);
        return new StorRet(0); // SUCCESS
    }

    /**
     * Resetting the configuration deletes every array on the adapter, the same as deleteAllArrays.
     */
    public StorRet resetAdapterRaidConfig(int adapterID, boolean factoryDefaultsIN)
    {
        return deleteAllArrays(adapterID);
    }

    /**
     * Simulates a rescan. Synchronous calls wait five seconds first. Failed drives with no chunks
     * then come back as spares (133) or ready drives (129).
     */
    public StorRet scanForDrives(RescanParms parms)
    {
        // Make sure the adapter is even present in the model.
        Adapter adapter = getAdapter(parms.getAdapterID());
        if(adapter == null) return new StorRet(-2);

        // Scanning for drives takes a *little* time.
        if(!parms.getAsynchronous())
        {
            try { Thread.sleep(5000); } catch (InterruptedException ex) { ; }
        }

        // Failed drives without chunks come back as spares or as ready drives.
        for (Enumeration e = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements(); e.hasMoreElements(); )
        {
            CcodeHardDrive drive = (CcodeHardDrive) e.nextElement();
            // Only drives in state 8 or 4 are affected, and a drive that still holds chunks stays
            // failed.
            if((drive.getState() == 8 || drive.getState() == 4) && drive.getChunkCount() == 0)
            {
                if(drive.isSpare())
                {
                    drive.setState(133);
                }
                else
                {
                    drive.setState(129);
                }
            }
        }

        return new StorRet(0);
    }

    public StorRet setAttendanceMode(int adapterID, boolean enabled)
    {
        // Make sure this adapter is present in the system.
        CcodeAdapter adapter = getAdapter(adapterID);
        if(adapter == null) return new StorRet(-2, 1);

        // Sets adapter feature flag 103; no event is posted.
        adapter.setEnabled(103, enabled);
        return new StorRet(0);
    }

    public StorRet setCopyBackMode(int adapterID, boolean enabled)
    {
        // Make sure this adapter is present in the system.
        CcodeAdapter adapter = getAdapter(adapterID);
        if(adapter == null) return new StorRet(-2, 1);

        // Sets feature flag 59, which startCopybackTasks checks before it does any work.
        adapter.setEnabled(59, enabled);
        return new StorRet(0);
    }

    public StorRet setDataScrubbing(int adapterID, boolean enabled)
    {
        // Make sure this adapter is present in the system.

        CcodeAdapter adapter = getAdapter(adapterID);
        if (adapter == null) return new StorRet(-2, 1);
        // Answers -1 when the adapter lacks feature 2, before anything changes.
        if (!adapter.supports(2))
            return new StorRet(-1);

        adapter.setEnabled(2, enabled);

        addConfigChangeEvent(adapter);
        return new StorRet(0);		// SUCCESS
    }

    /**
     * Changes a drive's state on request after a three-second wait: 8 fails the drive, 129 stops
     * it being a spare, and 133 makes it a global spare. Any other state keeps the default result,
     * subcode 4. Whenever the drive is found, its state is recomputed from its chunks and a config
     * event is posted.
     */
    public StorRet setPhysDevState(DeviceID device, short state)
    {
        // Drivers are not that fast...
        try { Thread.sleep(3000); } catch (InterruptedException ex) { ; }

        // Check and make sure the drive actually exists in the data model
        Adapter adapter = getAdapter(device.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);
        Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(device));
        if(v.size() != 1) return new StorRet(-2, 2);
        if(!(v.firstElement() instanceof CcodeHardDrive)) return new StorRet(-2, 3);
        CcodeHardDrive drive = (CcodeHardDrive) v.firstElement();

        // Call the respective methods for each state to modify existing states
        // here

        StorRet ret = new StorRet(-2, 4);
        switch (state)
        {
            case 8:
            {
                ret = downDrive(drive);
                break;
            }
            case 129:
            {
                ret = deleteSpare(drive);
                break;
            }
            case 133:
            {
                ret = setGlobalHotSpare(drive);
                break;
            }
        }
        // Runs whatever the outcome, so a drive that now holds rebuilding chunks moves to 139.
        updatePDState(drive);
        addConfigChangeEvent(adapter);
        return ret;
    }

    /**
     * Makes an unused ready drive a global spare. The drive must be in state 129 with no chunks;
     * otherwise the result is subcode 10 or 11.
     */
    private StorRet setGlobalHotSpare(CcodeHardDrive drive)
    {
        if(drive.getState() != 129)
        {
            return new StorRet(-2, 10);
        }

        if(drive.getChunkCount() != 0)
        {
            return new StorRet(-2, 11);
        }

        drive.setState(133);
        // Spare type 1 is what this method sets; createAssignedHotSpare uses 2.
        drive.setSpareType(1);
        return new StorRet(0);
    }

    /**
     * Stops a drive being a spare. The drive must be in state 133, or the result is subcode 10. An
     * assigned spare loses all its protected objects, and the drive returns to 137 if it holds
     * chunks or 129 if not.
     */
    private StorRet deleteSpare(CcodeHardDrive drive)
    {
        if(drive.getState() != 133)
        {
            return new StorRet(-2, 10);
        }

        if(drive.isAssignedSpare())
        {
            for(Iterator iter = drive.getSparedObjects(); iter.hasNext();)
            {
                iter.next();
                iter.remove();
            }
        }

        if(drive.getChunkCount() != 0) drive.setState(137);
        else drive.setState(129);
        drive.setSpareType(0);
        return new StorRet(0);
    }

    /**
     * Fails a drive in state 133, 137 or 139. It marks the drive's chunks 8, recomputes container
     * states, fails the tasks the lost drive breaks, sets the drive to 8 and sounds the alarm if
     * it is enabled. Any other state gives subcode 10.
     */
    private StorRet downDrive(CcodeHardDrive drive)
    {
        switch(drive.getState())
        {
            case 133:
            case 137:
            case 139:
            {
                Vector dddChunks = drive.getChunks();
                for(Enumeration e = dddChunks.elements(); e.hasMoreElements();)
                {
                    Chunk chunk = (Chunk) e.nextElement();
                    chunk.setState(8);
                }
                // Container states are recomputed before the loop so the checks below see the
                // states this failure caused.
                updateLDStates(drive.getAdapter());

                // Vector of logical drives
                Vector lds = drive.getAdapter().getLogicalDriveCollection(null);
                // Get tasks associated with affected logical drives and fail them
                for(Enumeration e1 = lds.elements(); e1.hasMoreElements();)
                {
                    LogicalDrive ld = (LogicalDrive) e1.nextElement();
                    // A container now in state 2 that uses the drive fails every task on it,
                    // including a migration where it is the source.
                    if(ld.getState() == 2)
                    {
                        Vector PDs = ld.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(drive.toDeviceID()));
                        if(!PDs.isEmpty())
                        {
                            for(Enumeration e2 = tasks.elements(); e2.hasMoreElements();)
                            {
                                CcodeTask task = (CcodeTask) e2.nextElement();
                                if(task.isLogicalDeviceTask() && (ld.equals(task.getLogicalDrive()) || ld.equals(task.getLogicalDriveSource())))
                                {
                                    task.fail();
                                }
                            }
                        }
                    }
                    else if(ld.getState() == 4)
                    {
                        for(Enumeration e2 = tasks.elements(); e2.hasMoreElements(); )
                        {
                            CcodeTask task = (CcodeTask) e2.nextElement();
                            // In state 4, only tasks writing to a chunk on this drive fail, such
                            // as a rebuild onto the lost drive; other tasks keep running.
                            if(task.isLogicalDeviceTask() && ld.equals(task.getLogicalDrive()) && dddChunks.contains(task.getTargetChunk()))
                            {
                                task.fail();
                            }
                        }
                    }
                    else if(ld.isStateFlagSet(3))
                    {
                        // Containers with flag 3 set, which type 11 tasks set, get the same
                        // target-chunk check.
                        for(Enumeration e2 = tasks.elements(); e2.hasMoreElements(); )
                        {
                            CcodeTask task = (CcodeTask) e2.nextElement();
                            if(task.isLogicalDeviceTask() && ld.equals(task.getLogicalDrive()) && dddChunks.contains(task.getTargetChunk()))
                            {
                                task.fail();
                            }
                        }
                    }
                }
                // Get tasks associated with this physical disk and fail them
                for(Enumeration e2 = tasks.elements(); e2.hasMoreElements();)
                {
                    CcodeTask task = (CcodeTask) e2.nextElement();
                    // Drive tasks running on the failed drive are failed as well.
                    if(task.isPhysicalDeviceTask() && task.getHardDrive().equals(drive))
                    {
                        task.fail();
                    }
                }

                // The drive state is set last, after the chunk states used above.
                drive.setState(8);
                triggerAlarm(drive.getAdapter());
                return new StorRet(0);
            }
            default:
            {
                return new StorRet(-2, 10);
            }
        }
    }

    /**
     * Recomputes the state of every container on the adapter from its chunk states. It then fails
     * both halves of a migration whose source can no longer survive.
     */
    private void updateLDStates(Adapter adapter)
    {
        // First, update the states of all LDs and SLDs.

        for (Enumeration e = adapter.enumerateLogicalDrives(); e.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e.nextElement();

            if (ld instanceof CcodeLogicalDrive)
            {
                updateLDState((CcodeLogicalDrive) ld);
            }
            else if (ld instanceof CcodeRaidVolume)
            {
                // Run through the subarrays; the volume takes the worst state among them.

                int worstState = 3;
                CcodeRaidVolume rv = (CcodeRaidVolume) ld;

                for (Enumeration e2 = rv.enumerateSubLogicalDrives(); e2.hasMoreElements(); )
                {
                    CcodeLogicalDrive sld = (CcodeLogicalDrive) e2.nextElement();
                    updateLDState(sld);
                    // Starting from 3, which worstState treats as neutral, the volume ends with
                    // the worst state of its sub drives; sub drives in 3 and 4 give 4.
                    worstState = worstState(worstState, sld.getState());
                }

                rv.setState(worstState);
            }
        }

        // Next, migrations.  If a migrating LD and its morph partner are failed together,
        // fail both and all of the target's chunks.

        for (Enumeration e = adapter.enumerateLogicalDrives(); e.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            if (!(ld instanceof CcodeLogicalDrive)) continue;
            if ((ld.getState() != 5) && (ld.getState() != 20)) continue;
            CcodeLogicalDrive target = (CcodeLogicalDrive) ld;

            CcodeLogicalDrive source = (CcodeLogicalDrive) adapter.getLogicalDrive(target.getMorphPartnerID());
            if (source == null) continue;

            // With the target in 5 or 20, the result is 2 exactly when the source is 2. For
            // example, target 20 with source 2 gives 2, which fails the target and all its chunks.
            int worstState = worstState(target.getState(), source.getState());
            if (worstState == 2)
            {
                // Both are dead.  Fail chunks.

                source.setState(2);
                target.setState(2);
                for (Enumeration e2 = target.enumerateChunks(); e2.hasMoreElements(); ) ((Chunk) e2.nextElement()).setState(2);
            }
        }
    }

    /**
     * Sets a container's state from how many chunks each group lacks, compared with its
     * chunksPerLeg count and weighed against the redundancy of its level. Containers in migration
     * keep their morph states unless they degrade or fail, and state 0 is never changed. The
     * container must have a chunksPerLeg entry, or the lookup throws.
     */
    private void updateLDState(CcodeLogicalDrive ld)
    {
        Vector groups = sortChunks(ld);
        String key = "Adapter" + ld.getAdapter().getID() + "_Container" + ld.getID();
        int legChunks = ((Integer) chunksPerLeg.get(key)).intValue();
        int legRaidLevel = ld.getRaidLevel();
        // Hierarchical levels are judged per leg, at the level of their sub drives.
        if (RaidLevel.isHierarchical(legRaidLevel)) legRaidLevel = RaidLevel.getSLDLevel(legRaidLevel);
        int redundancy = 0;
        switch (legRaidLevel)
        {
            case (0):
            case (9):
            case (10):
                break;
            case (1):
            case (5):
            case (11): redundancy = 1; break;
            case (6): redundancy = 2; break;
            // Level 52 redundancy depends on state flags: flag 0 or 2 gives 1, flag 1 or 3 gives
            // 2, and none of them gives 0.
            case (52):
                if ((ld.isStateFlagSet(0)) || (ld.isStateFlagSet(2))) redundancy = 1;
                else if ((ld.isStateFlagSet(1)) || (ld.isStateFlagSet(3))) redundancy = 2;
                break;
            // Levels outside this list throw, so every container that reaches here must use one of
            // them.
            default: throw new IllegalStateException("Oops!");
        }
        int worstGroupState = 3;
        for (int loop = 0; loop < groups.size(); loop++)
        {
            Vector group = (Vector) groups.elementAt(loop);
            int okCount = 0;
            for (Enumeration e = group.elements(); e.hasMoreElements(); ) if (((Chunk) e.nextElement()).getState() == 137) okCount++;
            // Chunks not in state 137 and chunks missing from the group both count against the
            // leg. With legChunks 4 and three chunks at 137, notOKCount is 1.
            int notOKCount = legChunks - okCount;
            int groupState = 3;
            if (notOKCount > 0)
            {
                // With redundancy 1, one bad chunk gives 4 and two give 2. With redundancy 2 and
                // one bad chunk, level 52 stays 3 while other levels get 8.
                if (notOKCount < redundancy) groupState = (ld.getRaidLevel() == 52) ? 3 : 8;
                else if (notOKCount == redundancy) groupState = 4;
                else if (notOKCount > redundancy) groupState = 2;
            }
            worstGroupState = worstState(worstGroupState, groupState);
        }

        // Distinguish between morph states

        switch (ld.getState())
        {
            case (0) : break;
            // Migration targets stay at 5 or 20 unless the leg result is 2 (moved to 2) or 4
            // (moved to 20). Sources in 6 or 36 follow the same pattern with 36.
            case (5) : case (20) :
                if (worstGroupState == 2) ld.setState(2);
                else if (worstGroupState == 4) ld.setState(20);
                break;
            case (6) : case (36) :
                if (worstGroupState == 2) ld.setState(2);
                else if (worstGroupState == 4) ld.setState(36);
                break;
            // Plain containers take the leg result directly.
            default: ld.setState(worstGroupState);
        }
    }

    /**
     * Buckets ld's chunks into one vector per group, indexed by each chunk's group. There is one
     * group per secondary container, or a single group when there are none. A chunk whose group
     * index is out of range throws.
     */
    private Vector sortChunks(CcodeLogicalDrive ld)
    {
        int[] secContainers = ld.getSecondaryContainers();
        if (secContainers == null) secContainers = new int[1];    // Will produce array of length 1
        int subArrays = secContainers.length; if (subArrays == 0) subArrays = 1;

        Vector groups = new Vector(subArrays);
        for (int loop = 0; loop < subArrays; loop++) groups.add(new Vector());

        for (Enumeration e = ld.enumerateChunks(); e.hasMoreElements(); )
        {
            Chunk c = (Chunk) e.nextElement();
            ((Vector) groups.elementAt(c.getGroup())).add(c);
        }

        return groups;
    }

    /**
     * Combines two container states into the worse one. State 2 beats everything. States 3, 5 and
     * 6 yield to the other state. States 4, 20 and 36 keep themselves unless the other is 2. State
     * 8 keeps itself only against 3, 5 and 6, so worstState(8, 4) and worstState(4, 8) both give
     * 4.
     */
    private int worstState(int s1, int s2)
    {
        switch (s1)
        {
            case (2) : return 2;
            case (3) : case (5) : case (6) : return s2;
            case (4) : case (20) : case (36) : return (s2 == 2) ? 2 : s1;
            case (8) : if (s2 != 3 && s2 != 5 && s2 != 6) return s2; else return s1;
        }
        // Any first state outside the listed ones, including 0, throws.
        throw new IllegalStateException("Bang!");
    }

    /**
     * Moves a drive into or out of state 139 depending on whether any of its chunks are in 139. A
     * drive with no chunks is freed back to 133 if it is a spare, or to 129 if not.
     */
    private void updatePDState(CcodeHardDrive drive)
    {
        // Let's see if all rebuilding or morphing operations have finished on this drive...
        boolean anyRBLChunks = false, anyChunks = false;
        for (Enumeration e = drive.enumerateChunks(); e.hasMoreElements(); )
        {
            Chunk c = (Chunk) e.nextElement(); anyChunks = true;
            if (c.getState() == 139) anyRBLChunks = true;
        }

        // Move the drive into or out of the rebuilding state accordingly.

        switch (drive.getState())
        {
            case (133):
            {
                if(anyRBLChunks) drive.setState(139);
                break;
            }
            case (137):
            {
                if(!anyChunks) drive.setState(drive.isSpare() ? 133 : 129);
                else if(anyRBLChunks) drive.setState(139);
                break;
            }
            case (139):
            {
                // When rebuilding ends, a spare drive returns to 133 even if it still holds
                // chunks.
                if(!anyChunks) drive.setState(drive.isSpare() ? 133 : 129);
                else if(!anyRBLChunks) drive.setState(drive.isSpare() ? 133 : 137);
                break;
            }
        }
    }

    public StorRet setAlarmON(AdapterParms parms, int value)
    {
        Adapter adapter = getAdapter(parms.getAdapterID());
        if (adapter == null) return new StorRet(-2, 1);

        // Value 0 silences the alarm, 1 sounds it, 2 enables and silences it, and 3 disables and
        // silences it; other values give subcode 2. Enabling matters because triggerAlarm only
        // sounds enabled alarms.
        switch (value)
        {
            case (0): adapter.setAlarmSounding(false); break;
            case (1): adapter.setAlarmSounding(true); break;
            case (2):
                adapter.setAlarmEnabled(true);
                adapter.setAlarmSounding(false);
                break;
            case (3):
                adapter.setAlarmEnabled(false);
                adapter.setAlarmSounding(false);
                break;
            default:
                return new StorRet(-2, 2);
        }
        return new StorRet(0);
    }

    public StorRet setAlarmON(DeviceParms parms, int value)
    {
        // Drive alarms are not simulated.

        return new StorRet(0);
    }

    /**
     * The alarm thread beeps while any adapter's alarm is sounding, which is how a drive failure
     * from downDrive becomes audible.
     */
    private void triggerAlarm(Adapter adapter)
    {
        if (adapter.isAlarmEnabled()) adapter.setAlarmSounding(true);
    }

    /**
     * Starts a type 15 task on the logical drive when none is active. The task's events take their
     * function code from the RAID level.
     */
    public StorRet synchronizeVirtDev(int adapterID, int virtDevID, short option)
    {
        // Make sure the drive is even present in the model.
        Adapter adapter = getAdapter(adapterID);
        if(adapter == null) return new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(virtDevID);
        if(logicalDrive == null) return new StorRet(-2);

        // Fail if there is a running progress
        ProgressRet pRet = checkProgress(new LogicalDriveParms(adapter.getID(), -1, logicalDrive.getID()));
        if(pRet.getProgress().getActive()) return new StorRet(-2);

        // Start a new parity scan
        addTask(new CcodeTask(this, logicalDrive, 15, TASK_DURATION, 1));
        return new StorRet(0);
    }

    /**
     * Sets the write cache mode to the given value and answers 0.
     */
    public StorRet setWritePolicy(int adapterId, int virtDevId, short writeMethod)
    {
        // Make sure the drive is even present in the model.
        Adapter adapter = getAdapter(adapterId);
        if (adapter == null) return new StorRet(-2, 1);
        CcodeLogicalDriveIntf ld = (CcodeLogicalDriveIntf) adapter.getLogicalDrive(virtDevId);
        if (ld == null) return new StorRet(-2, 2);

        ld.setWriteCacheMode(writeMethod);

        return new StorRet(0);
    }

    /**
     * Accepts only modes 0 and 1. It refuses with -1 when the current read cache mode is 2, and
     * posts a config event after a change.
     */
    public StorRet setReadAheadModeLD(int adapterId, int virtDevId, short mode)
    {
        // Make sure the drive is even present in the model.
        Adapter adapter = getAdapter(adapterId);
        if (adapter == null) return new StorRet(-2, 1);
        LogicalDrive ld = adapter.getLogicalDrive(virtDevId);
        if (ld == null) return new StorRet(-2, 2);
        if ( ld.getReadCacheMode() == 2)
            return new StorRet(-1);

        switch (mode)
        {
            case 0:
            case 1:
                break;
            default:
                return new StorRet(-2, 3);
        }

        ld.setReadCacheMode(mode);

        addConfigChangeEvent(adapter);
        return new StorRet(0);
    }

    public StorRet identifyLogicalDrive(int adapterID, int virtDevID, short option)
    {
        // Make sure the drive is even present in the model.
        Adapter adapter = getAdapter(adapterID);
        if(adapter == null) return new StorRet(-2);
        LogicalDrive ld = adapter.getLogicalDrive(virtDevID);
        if(ld == null) return new StorRet(-2);

        // Identification has no effect in the simulator.
        return new StorRet(0);
    }

    public StorRet identifyPhysicalDrive(DeviceID device, short option)
    {
        // Make sure the drive is even present in the model.
        Adapter adapter = getAdapter(device.getAdapterID());
        if(adapter == null) return new StorRet(-2);
        Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(device));
        if(v.isEmpty()) return new StorRet(-2);

        // Identification has no effect in the simulator.
        return new StorRet(0);
    }

    /**
     * Starts a drive task chosen by option. Option 1 gives type 5 and option 2 gives type 15, both
     * needing state 129 or 133. Option 3 gives type 1 and needs 129. The drive must have no active
     * task.
     */
    public StorRet startHardDriveTask(DeviceID device, int option)
    {
        // Make sure the drive is even present in the model.
        Adapter adapter = getAdapter(device.getAdapterID());
        if(adapter == null) return new StorRet(-2);
        Vector v = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(device));
        if(v.isEmpty() || !(v.firstElement() instanceof CcodeHardDrive)) return new StorRet(-2);
        CcodeHardDrive drive = (CcodeHardDrive) v.firstElement();

        // Fail if there is a running progress
        ProgressRet pRet = checkProgress(new DeviceParms(drive.getAdapterID(), drive.getChannelID(), drive.getDeviceID(), 0));
        if(pRet.getProgress().getActive())
        {
            return new StorRet(-2);
        }

        // Start a new task
        int taskType = 0;
        // An option outside 1 to 3 leaves taskType 0, for which runPhysicalTask posts no events.
        switch (option)
        {
            case 1:
                if(drive.getState() != 129 && drive.getState() != 133) return new StorRet(-2);
                taskType = 5;
                break;
            case 2:
                if(drive.getState() != 129 && drive.getState() != 133) return new StorRet(-2);
                taskType = 15;
                break;
            case 3:
                if(drive.getState() != 129) return new StorRet(-2);
                taskType = 1;
                break;
        }
        addTask(new CcodeTask(this, drive, taskType, TASK_DURATION, 1));
        return new StorRet(0);
    }

    public StorRet identifyStop(int adapterID)
    {
        // Make sure the adapter is even present in the model.
        Adapter adapter = getAdapter(adapterID);
        if(adapter == null) return new StorRet(-2);

        // Identification has no effect in the simulator.
        return new StorRet(0);
    }

    /**
     * Starts a type 5 task on the logical drive when none is active.
     */
    public StorRet verifyLogicalDrive(LogicalDriveParms parms)
    {
        // Make sure the drive is even present in the model.
        Adapter adapter = getAdapter(parms.getAdapterID());
        if(adapter == null) return new StorRet(-2);
        LogicalDrive logicalDrive = adapter.getLogicalDrive(parms.getLogicalDriveID());
        if(logicalDrive == null) return new StorRet(-2);

        // Fail if there is a running progress
        ProgressRet pRet = checkProgress(new LogicalDriveParms(adapter.getID(), -1, logicalDrive.getID()));
        if(pRet.getProgress().getActive())
        {
            return new StorRet(-2);
        }

        // Start a new verify task
        addTask(new CcodeTask(this, logicalDrive, 5, TASK_DURATION, 1));
        return new StorRet(0);
    }

    public StorRet initializeHardDrive(DeviceParms parms)
    {
        // Hard drive initialization is not simulated; report success.
        return new StorRet(0);
    }

    /**
     * Waits half a second and reports success.
     */
    public StorRet transferImage(AdapterParms parms, String subdirectory, String filename, ByteBlk data)
    {
        try { Thread.sleep(500); } catch (InterruptedException ex) { ; }
        return new StorRet(0);
    }

    /**
     * Waits three seconds and reports success.
     */
    public StorRet flashImage(DeviceParms parms, String serialNumber, String subdirectory, String firstFileName)
    {
        try { Thread.sleep(3000); } catch (InterruptedException ex) { ; }
        return new StorRet(0);
    }

    public StorRet addFeatureKey(AdapterParms parms,String featureKey)
    {
        // An all-X key is treated as the null key.

        if(featureKey.equals("XXXXXXXXXXXXXXXXXXXXXXXX")) return new StorRet(-9);

        CcodeAdapter adapter = getAdapter(parms.getAdapterID());
        if(adapter == null) return new StorRet(-2);

        // Any other key changes the adapter's simulated features through tweakSimulatorFeatures.
        adapter.tweakSimulatorFeatures();

        return new StorRet(0);
    }

    public StorRet testAllSpares(AdapterParms parms)
    {
        // Ignore parms
        return new CcodeRet(0);
    }

    private int getControllerCount()
    {
        return adapters.size();
    }

    /**
     * Starts rebuilds for containers that lost a chunk, choosing a usable spare chunk for each.
     * Containers in state 4 or with flag 1 are tried before those in state 8, and volumes
     * contribute their sub drives. At most one rebuild starts per container per call. Afterwards,
     * level 52 containers in state 4 with flag 0 get a type 10 task.
     */
    private void activateSpares(Adapter adapter)
    {
        Vector crtLDs = new Vector();

        // Collect the LDs that are rebuilding, degraded, or flagged for a spare.

        for (Enumeration e = adapter.enumerateLogicalDrives(); e.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e.nextElement();

            if (ld instanceof CcodeLogicalDrive)
            {
                // add(0, ...) puts degraded and flagged containers ahead of state 8 ones, which
                // are appended at the end.
                if (ld.getState() == 4) crtLDs.add(0, ld);
                else if (ld.getState() == 8) crtLDs.add(ld);
                else if (ld.isStateFlagSet(1)) crtLDs.add(0, ld);
            }
            else if (ld instanceof CcodeRaidVolume)
            {
                CcodeRaidVolume rv = (CcodeRaidVolume) ld;

                for (Enumeration e2 = rv.enumerateSubLogicalDrives(); e2.hasMoreElements(); )
                {
                    CcodeLogicalDrive sld = (CcodeLogicalDrive) e2.nextElement();
                    if (sld.getState() == 4) crtLDs.add(0, sld);
                    else if (sld.getState() == 8) crtLDs.add(sld);
                }
            }
        }

        for (Enumeration e1 = crtLDs.elements(); e1.hasMoreElements(); )
        {
            CcodeLogicalDrive ld = (CcodeLogicalDrive) e1.nextElement();
            // A container with any progress is skipped, so a later poll does not start a second
            // rebuild.
            if (ld.hasProgress()) continue;    // Already rebuilding
            Vector ldDrives = ld.getPhysicalDeviceCollection(null);

            // First, find a DDD segment.

            Chunk dddChunk = null; int dddChunkIndex = 0;
            for (Enumeration e2 = ld.enumerateChunks(); e2.hasMoreElements(); )
            {
                Chunk chunk = (Chunk) e2.nextElement();
                if (chunk.getState() == 8) { dddChunk = chunk; break; }
                // The index counts the chunks before the failed one, so the replacement can be
                // inserted at the same position and keep the chunk order.
                dddChunkIndex++;
            }

            if (dddChunk == null)
            {
                // No DDD segment: use the first leg that is missing chunks.

                dddChunkIndex = 0;

                String key = "Adapter" + ld.getAdapter().getID() + "_Container" + ld.getID();
                // When no chunk is in state 8, the first group with fewer chunks than its recorded
                // count supplies a template chunk at index 0. The template's size sets the spare
                // size needed, and the template stays in the container.
                int legChunks = ((Integer) chunksPerLeg.get(key)).intValue();
                Vector groups = sortChunks(ld);
                for (Enumeration e3 = groups.elements(); e3.hasMoreElements(); )
                {
                    Vector group = (Vector) e3.nextElement();
                    // A group at or above its recorded count is complete and is skipped.
                    if (group.size() >= legChunks) continue;
                    dddChunk = (Chunk) group.firstElement();
                    break;
                }
            }

            if (dddChunk != null)
            {
                // We need to rebuild.  Collect the usable hot spares.

                Vector hspPDs = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
                // Keeps only spare drives that are not in state 8 or 4.
                for (Iterator iter = hspPDs.iterator(); iter.hasNext(); )
                {
                    CcodeHardDrive drive = (CcodeHardDrive) iter.next();
                    if (!drive.isSpare()) iter.remove();
                    else if ((drive.getState() == 8) || (drive.getState() == 4)) { iter.remove(); continue; }
                }

                for (Iterator iter = hspPDs.iterator(); iter.hasNext(); )
                {
                    HardDrive hd = (HardDrive) iter.next();
                    // A spare outside any disk set serves only containers outside any set, and
                    // only when its channel is not clustered.
                    if (hd.getDiskSetID() == Integer.MAX_VALUE)     // Does Not Belong To Set
                    {
                        if (hd.getChannel().isClustered()) { iter.remove(); continue; }    // Belongs to a clustered channel, and so can't be used
                        else if (ld.getDiskSetID() != Integer.MAX_VALUE) iter.remove();    // The LD is in a disk set
                    }
                    else
                    {
                        DiskSet diskSet = (DiskSet) hd.getAdapter().getArray(hd.getDiskSetID());
                        // A spare inside a set serves a container in the same set, or any
                        // container in a set if its own set is a spare pool. It never serves a
                        // container outside all sets, and a spare whose set cannot be found is
                        // dropped.
                        if (diskSet == null) iter.remove();
                        else if (ld.getDiskSetID() == Integer.MAX_VALUE) iter.remove();    // The LD isn't in a disk set
                        else if ((!diskSet.isSparePool()) && (diskSet.getID() != ld.getDiskSetID())) iter.remove();
                    }
                }

                // Build the spareChunks vector: assigned spares first, then global spares, each sorted.

                Vector spareChunks = new Vector();

                for (Enumeration e4 = hspPDs.elements(); e4.hasMoreElements(); )
                {
                    HardDrive hd = (HardDrive) e4.nextElement();
                    // Assigned spares protecting this container are gathered first, and each group
                    // is sorted by Chunk's natural order. Assigned spares are therefore tried
                    // before any global spare.
                    if ((hd.isAssignedSpare()) && (hd.isSpareForObject(ld))) spareChunks.addAll(hd.getSpareSpace());
                }
                Collections.sort(spareChunks);
                Vector globalSpareChunks = new Vector();
                for (Enumeration e5 = hspPDs.elements(); e5.hasMoreElements(); )
                {
                    HardDrive hd = (HardDrive) e5.nextElement();
                    if (hd.isGlobalSpare()) globalSpareChunks.addAll(hd.getSpareSpace());
                }
                Collections.sort(globalSpareChunks);
                // Global spare chunks are appended after the sorted assigned ones.
                spareChunks.addAll(globalSpareChunks);

                for (Iterator iter = spareChunks.iterator(); iter.hasNext(); )
                {
                    Chunk spareChunk = (Chunk) iter.next();
                    // Spare space on a drive already in this container is skipped.
                    if (ldDrives.contains(spareChunk.getTarget())) continue;
                    // The first spare chunk at least as large as the lost one is used.
                    if (spareChunk.getLongSectorCount() >= dddChunk.getLongSectorCount())
                    {
                        iter.remove();

                        // Only a failed chunk is removed; a template chunk from the short-group
                        // case stays.
                        if(dddChunk.getState() == 8) ld.removeChunk(dddChunk);
                        // The new chunk starts where the spare space starts and takes the lost
                        // chunk's length, reserved value and group, with type 0.
                        Chunk newChunk = new Chunk(spareChunk.getChannel(), spareChunk.getTarget(), spareChunk.getLongStartSector(), dddChunk.getLongSectorCount(), dddChunk.getReserved(), 0);
                        newChunk.setGroup(dddChunk.getGroup());
                        ld.insertChunkAt(newChunk, dddChunkIndex);

                        /* If the spare comes from a spare-pool disk set and the array is in a different disk set,
                         * the spare drive is moved into the array's disk set.
                         */

                        if (newChunk.getTarget().getDiskSetID() != Integer.MAX_VALUE && ld.getDiskSetID() != Integer.MAX_VALUE)
                        {
                            DiskSet spareSet = (DiskSet) adapter.getArray(newChunk.getTarget().getDiskSetID());
                            DiskSet dataSet = (DiskSet) adapter.getArray(ld.getDiskSetID());

                            if (spareSet != null && dataSet != null && spareSet.isSparePool())
                            {
                                spareSet.remove(newChunk.getTarget());
                                dataSet.add(newChunk.getTarget());
                                ((CcodeHardDrive) newChunk.getTarget()).setDiskSetID(dataSet.getID());
                                // Passing 129 runs deleteSpare, so the drive stops being a spare;
                                // the call also waits three seconds and posts a config event.
                                setPhysDevState(newChunk.getTarget().toDeviceID(), (short) 129);

                                // A spare pool set left empty is removed from the adapter.
                                if (spareSet.getHardDriveCount() == 0)
                                    adapter.getArraysContainer().remove(spareSet);
                            }
                        }

                        // Containers with flag 1 get type 22 in state 4 and type 11 in state 3.
                        // Containers without flag 1 get type 22. With flag 1 and any other state,
                        // no task starts, though the new chunk stays in place.
                        if(ld.isStateFlagSet(1))
                        {
                            if(ld.getState() == 4) addTask(new CcodeTask(this, ld, newChunk, 22, TASK_DURATION, 1));
                            else if(ld.getState() == 3) addTask(new CcodeTask(this, ld, newChunk, 11, TASK_DURATION, 1));
                        }
                        else addTask(new CcodeTask(this, ld, newChunk, 22, TASK_DURATION, 1));
                        // Stops after the first spare used, so each container takes one spare per
                        // call.
                        break;
                    }
                }
            }
        }

        crtLDs.clear();

        // Start a task for RAID level 52 LDs in state 4 with state flag 0 set.

        for (Enumeration e = adapter.enumerateLogicalDrives(); e.hasMoreElements(); )
        {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            if ((ld.getRaidLevel() != 52) || (ld.hasProgress())) continue;
            if (ld.getState() != 4) continue;
            // Type 10 starts by clearing flag 0 and setting flag 2, and the running task adds
            // progress, so the same container is not picked again.
            if (ld.isStateFlagSet(0)) addTask(new CcodeTask(this, ld, 10, TASK_DURATION, 1));
        }
    }

    /**
     * Starts copybacks while feature 59 is on. For each idle container in state 3, the current
     * member drives are compared position by position with the recorded stripe order. When an
     * original drive is a spare again and no longer in the container, data is copied back onto it.
     * At most one copyback starts per container per call.
     */
    private void startCopybackTasks(Adapter adapter)
    {
        if(!adapter.hasEnabled(59)) return;

        Vector LDs = new Vector();
        for(Enumeration e = adapter.enumerateLogicalDrives(); e.hasMoreElements();)
        {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            if(ld.hasProgress()) continue;

            if(ld instanceof CcodeLogicalDrive)
            {
                if(ld.getState() == 3)
                {
                    // Top-level containers go to the front of the list and sub drives to the back.
                    LDs.add(0, ld);
                }
            }
            else if(ld instanceof CcodeRaidVolume)
            {
                CcodeRaidVolume rv = (CcodeRaidVolume) ld;
                for(Enumeration e2 = rv.enumerateSubLogicalDrives(); e2.hasMoreElements();)
                {
                    CcodeLogicalDrive sld = (CcodeLogicalDrive) e2.nextElement();
                    if(sld.hasProgress()) continue;
                    if(sld.getState() == 3)
                    {
                        LDs.add(sld);
                    }
                }
            }
        }

        for(Enumeration e=LDs.elements(); e.hasMoreElements();)
        {
            CcodeLogicalDrive ld = (CcodeLogicalDrive) e.nextElement();
            String key = "Adapter" + adapter.getID() + "_Container" + ld.getID();
            // Lookups use the container's own ID, so sub drives use their secondary-ID keys.
            CcodeHardDrive[] originalDriveList = (CcodeHardDrive[]) stripeOrder.get(key);
            Vector currentDriveVector = ld.getPhysicalDeviceCollection(null);
            CcodeHardDrive[] currentDriveList = new CcodeHardDrive[currentDriveVector.size()];
            currentDriveVector.copyInto(currentDriveList);
            // If no order is recorded, or the member count changed, the current list becomes the
            // new baseline instead.
            if(originalDriveList != null && originalDriveList.length == currentDriveList.length)
            {
                for(int index=0; index < currentDriveList.length; index++)
                {
                    if(!(currentDriveList[index].equals(originalDriveList[index])))
                    {
                        // The position differs but the original drive still belongs to the
                        // container, so nothing is copied for this position.
                        if(ld.hasMember(originalDriveList[index]))
                        {
                            // The original PD is already a part of this LD
                            continue;
                        }
                        else if(originalDriveList[index].isGlobalSpare() || originalDriveList[index].isSpareForObject(ld))
                        {
                            Chunk sourceChunk = ld.getChunk(currentDriveList[index]);
                            if(sourceChunk != null)
                            {
                                // The copy goes into the original drive's largest spare chunk,
                                // trimmed to the current chunk's length, and only if that spare is
                                // big enough.
                                Chunk largestSpare = originalDriveList[index].getLargestSpare();
                                if(largestSpare != null && largestSpare.getLongSectorCount() >= sourceChunk.getLongSectorCount())
                                {
                                    Chunk targetChunk = new Chunk(largestSpare);
                                    targetChunk.setSectorCount(sourceChunk.getLongSectorCount());
                                    targetChunk.setType(0);
                                    ld.insertChunkAt(targetChunk, index);
                                    addTask(new CcodeTask(this, ld, sourceChunk, targetChunk, TASK_DURATION, 1));
                                    // One copyback per container. When the type 9 task completes,
                                    // it removes the source chunk and puts the new one online.
                                    break;
                                }
                            }
                            else continue;
                        }
                        else continue;
                    }
                }
            }
            else
            {
                stripeOrder.put(key, currentDriveList);
            }
        }
    }

    /**
     * Alarm loop for the thread started in the constructor. Every second it checks all adapters
     * and beeps once if any alarm is sounding. It never ends, and an interrupt only cuts one sleep
     * short.
     */
    public void run()
    {
        // Beep once a second while any adapter's alarm is sounding.

        for (;;)
        {
            try { Thread.sleep(1000); } catch (InterruptedException ex) { ; }
            boolean anyAlarmSounding = false;

            for (int loop = 0; loop < getControllerCount(); loop++)
            {
                Adapter adapter = getAdapter(loop);
                if ((adapter != null) && (adapter.isAlarmSounding())) { anyAlarmSounding = true; break; }
            }

            // One beep per second at most, however many adapters are sounding.
            if (anyAlarmSounding) Toolkit.getDefaultToolkit().beep();
        }
    }

    /**
     * Tasks are already running when they reach this list, because each CcodeTask constructor
     * calls start.
     */
    private void addTask(CcodeTask task)
    {
        tasks.add(task);
    }

    /**
     * Called by each task at the end of its run method.
     */
    private void removeTask(CcodeTask task)
    {
        tasks.remove(task);
    }

    /**
     * Appends an event to the adapter's queue, creating the queue if it is missing. The event is
     * stamped with the adapter's current ID and the time.
     */
    private void addEvent(Adapter adapter, CcodeEvent event)
    {
        Vector v = (Vector) events.get(adapter);

        if (v == null)
        {
            v = new Vector();
            events.put(adapter, v);
        }

        // The adapter ID is stamped when the event is queued; getEvents may later replace it with
        // a unified ID.
        event.adapterID = adapter.getID();
        event.date = new Date();
        v.addElement(event);
    }

    /**
     * Queues event code 4, which follows every model change. addEvent sets the ID and time again.
     */
    private void addConfigChangeEvent(Adapter adapter)
    {
        CcodeEvent event = new CcodeEvent();
        event.adapterID = adapter.getID();
        event.date = new Date();
        event.eventCode = 4;
        addEvent(adapter, event);
    }

    /**
     * One simulated operation on a logical or physical drive, run as its own thread. Constructors
     * record the target, allot task IDs and start the thread. run posts a start event, then sleeps
     * until the duration elapses or the task is aborted or failed. Finally it applies the end
     * effects, posts an end event and removes itself from the owner's task list.
     */
    static class CcodeTask extends Thread
    {
        /**
         * ld is null only for physical drive tasks, which is how isLogicalDeviceTask tells the two
         * kinds apart.
         */
        CcodeAdapter adapter; LogicalDrive ld; LogicalDrive ldSource; CcodeHardDrive pd; Chunk targetChunk, sourceChunk; CcodeTaskEvent event;
        /**
         * sldID lists the container IDs the task reports on, and taskID holds one ID for each
         * entry.
         */
        int taskType; int[] taskID; int[] sldID; boolean aborted, failed;
        long startTime, endTime; int priority;
        private final SimulatedCcodeDataProc dataProc;

        /**
         * General logical drive task of the given type. It reports on every sub container when the
         * drive has secondaries.
         */
        CcodeTask(SimulatedCcodeDataProc dataProc, LogicalDrive ldIN, int taskTypeIN, int durationIN, int priorityIN)
        {
            this.dataProc = dataProc;
            aborted = false; failed = false;
            adapter = (CcodeAdapter) ldIN.getAdapter(); ld = ldIN; taskType = taskTypeIN;
            priority = priorityIN;
            // durationIN is in seconds; with 60, endTime is startTime + 60,000 ms.
            startTime = System.currentTimeMillis(); endTime = startTime + durationIN * 1000;
            sldID = ((CcodeLogicalDriveIntf) ld).getSecondaryContainers();
            // A container without secondaries reports under its own ID.
            if (sldID.length == 0) { sldID = new int[1]; sldID[0] = ld.getID(); }
            // A volume with three secondaries takes three consecutive IDs from the shared counter,
            // e.g. 7, 8 and 9.
            taskID = new int[sldID.length]; for (int loop = 0; loop < sldID.length; loop++) taskID[loop] = dataProc.taskIDSequence++;
            // The thread starts before the constructor returns.
            start();
        }

        /**
         * Migration task of type -69. ld is the target, and ldSource is the container being
         * migrated from.
         */
        CcodeTask(SimulatedCcodeDataProc dataProc, LogicalDrive targetLDIN, CcodeLogicalDrive sourceLDIN, int durationIN, int priorityIN)
        {
            this.dataProc = dataProc;
            aborted = false; failed = false;
            adapter = (CcodeAdapter) targetLDIN.getAdapter(); ld = targetLDIN; ldSource = sourceLDIN;
            taskType = -69;
            priority = priorityIN;
            startTime = System.currentTimeMillis(); endTime = startTime + durationIN * 1000;
            sldID = ((CcodeLogicalDriveIntf) ld).getSecondaryContainers();
            if (sldID.length == 0) { sldID = new int[1]; sldID[0] = ld.getID(); }
            taskID = new int[sldID.length]; for (int loop = 0; loop < sldID.length; loop++) taskID[loop] = dataProc.taskIDSequence++;
            start();
        }

        /**
         * Physical drive task. sldID stays null, and a single task ID is allotted.
         */
        CcodeTask(SimulatedCcodeDataProc dataProc, CcodeHardDrive pdIN, int taskTypeIN, int durationIN, int priorityIN)
        {
            this.dataProc = dataProc;
            aborted = false; failed = false;
            adapter = (CcodeAdapter) pdIN.getAdapter(); pd = pdIN; taskType = taskTypeIN;
            priority = priorityIN;
            startTime = System.currentTimeMillis(); endTime = startTime + durationIN * 1000;
            sldID = null;
            taskID = new int[1];
            taskID[0] = dataProc.taskIDSequence++;
            start();
        }

        /**
         * Rebuild-style task writing to targetChunk.
         */
        CcodeTask(SimulatedCcodeDataProc dataProc, LogicalDrive ldIN, Chunk targetChunkIN, int taskTypeIN, int durationIN, int priorityIN)
        {
            this.dataProc = dataProc;
            aborted = false; failed = false;
            adapter = (CcodeAdapter) ldIN.getAdapter(); ld = ldIN; targetChunk = targetChunkIN;
            taskType = taskTypeIN;
            priority = priorityIN;
            startTime = System.currentTimeMillis(); endTime = startTime + durationIN * 1000;
            sldID = ((CcodeLogicalDriveIntf) ld).getSecondaryContainers();
            // With secondaries, only the sub container owning the chunk's group is reported: group
            // 1 with secondaries {63, 62} reports on 62.
            if (sldID.length == 0) { sldID = new int[1]; sldID[0] = ld.getID(); }
            else { int sld = sldID[targetChunkIN.getGroup()]; sldID = new int[1]; sldID[0] = sld; }
            taskID = new int[sldID.length]; for (int loop = 0; loop < sldID.length; loop++) taskID[loop] = dataProc.taskIDSequence++;
            start();
        }

        /**
         * Copyback task of type 9, moving sourceChunk's data onto targetChunk. The sub container
         * is chosen by the target chunk's group, as in the constructor above.
         */
        CcodeTask(SimulatedCcodeDataProc dataProc, LogicalDrive ldIN, Chunk sourceChunkIN, Chunk targetChunkIN, int durationIN, int priorityIN)
        {
            this.dataProc = dataProc;
            aborted = false; failed = false;
            adapter = (CcodeAdapter) ldIN.getAdapter(); ld = ldIN; targetChunk = targetChunkIN;
            sourceChunk = sourceChunkIN; taskType = 9;
            priority = priorityIN;
            startTime = System.currentTimeMillis(); endTime = startTime + durationIN * 1000;
            sldID = ((CcodeLogicalDriveIntf) ld).getSecondaryContainers();
            if (sldID.length == 0) { sldID = new int[1]; sldID[0] = ld.getID(); }
            else { int sld = sldID[targetChunkIN.getGroup()]; sldID = new int[1]; sldID[0] = sld; }
            taskID = new int[sldID.length]; for (int loop = 0; loop < sldID.length; loop++) taskID[loop] = dataProc.taskIDSequence++;
            start();
        }

        CcodeAdapter getAdapter() { return adapter; }
        LogicalDrive getLogicalDrive() { return ld; }
        LogicalDrive getLogicalDriveSource() { return ldSource; }
        HardDrive getHardDrive() { return pd; }
        Chunk getSourceChunk() { return sourceChunk; }
        Chunk getTargetChunk() { return targetChunk; }

        boolean isLogicalDeviceTask() { return ld != null; }
        boolean isPhysicalDeviceTask() { return !isLogicalDeviceTask(); }

        /**
         * Builds a fresh Progress from the task's fields and the elapsed time on each call.
         */
        Progress getProgress()
        {
            Progress p = new Progress();
            p.bOpcode = (byte) taskType;
            // Physical tasks have no logical drive, and (byte) Integer.MAX_VALUE is -1.
            p.setLogicalDriveID((byte)((ld != null ) ? ld.getID() : Integer.MAX_VALUE));
            p.bPercentComplete = (byte) getPercent();
            p.taskPriority = (byte) priority;
            p.setAdapterID(adapter.getID());
            p.bSLDVirtDrive = -1;
            if(pd != null)
            {
                p.setChannelID(pd.getChannelID());
                p.setTargetID(pd.getDeviceID());
            }
            if(aborted) p.bStatus = 0x48;                          // aborted
            else if(failed) p.bStatus = 0x41;                      // failed
            else if(p.bPercentComplete == 100) p.bStatus = 0x00;   // complete
            else if(p.bPercentComplete == 0) p.bStatus = 0x39;     // not yet running
            else p.bStatus = 0x30;                                 // running
            return p;
        }

        void setTaskPriority(int p)
        {
            priority = p;
        }

        /**
         * Elapsed share of the duration, clamped to 1..100, or 0 once the thread has ended. At 15
         * s of 60, 100 * 15,000 / 60,000 gives 25.
         */
        int getPercent()
        {
            if (!isAlive()) return 0;
            long now = System.currentTimeMillis();
            int percent = (int) (100L * (now - startTime) / (endTime - startTime));
            return Math.max(Math.min(percent, 100), 1);    // 0 means we're not running
        }

        /**
         * The interrupt cuts the current one-second sleep short so the task sees the flag at once;
         * later calls do nothing.
         */
        void abort()
        {
            if(!aborted)
            {
                aborted = true;
                interrupt();
            }
        }

        /**
         * Works like abort, but the end event carries task state 3 instead of 4.
         */
        void fail()
        {
            if(!failed)
            {
                failed = true;
                interrupt();
            }
        }

        /**
         * Removal comes after the end event has been posted, so the task's progress stays visible
         * for its whole run.
         */
        public void run()
        {
            if (ld != null) runLogicalTask();
            else runPhysicalTask();
            dataProc.removeTask(this);
        }

        /**
         * Posts start events and applies start effects by task type, then waits. On completion it
         * posts task state 2; when aborted or failed it posts state 4 or 3 and undoes or records
         * the effects. Every event uses code 32768, and the function code depends on the task type
         * and, for some types, the RAID level.
         */
        public void runLogicalTask()
        {
            int loop = 0;

            // Construct the start event.

            switch (taskType)
            {
                // Migration start: the target moves to 5 and the source to 6, with one event per
                // reported container.
                case -69:
                    ((CcodeLogicalDriveIntf) ld).setState(5);
                    ((CcodeLogicalDriveIntf) ldSource).setState(6);
                    for (loop = 0; loop < sldID.length; loop++)
                    {
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 14;
                        event.taskID = taskID[loop];
                        event.taskState = 0;
                        event.logicalDriveID = sldID[loop];
                        dataProc.addEvent(adapter, event);
                    }
                    break;
                case 1:
                    for (loop = 0; loop < sldID.length; loop++)
                    {
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 3;
                        event.taskID = taskID[loop];
                        event.taskState = 0;
                        event.logicalDriveID = sldID[loop];
                        dataProc.addEvent(adapter, event);
                    }
                    break;
                case 5:
                case 15:
                    for (loop = 0; loop < sldID.length; loop++)
                    {
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        switch (ld.getRaidLevel())
                        {
                            case (1):
                            case (11):
                            case (110):
                                event.taskFunctionCode = 7; break;
                            case (5):
                            case (52):
                            case (150):
                                event.taskFunctionCode = 9; break;
                            case (6):
                            case (160):
                                event.taskFunctionCode = 26; break;
                        }
                        event.taskID = taskID[loop];
                        event.taskState = 0;
                        event.logicalDriveID = sldID[loop];
                        dataProc.addEvent(adapter, event);
                    }
                    break;
                case 9:
                    // The target chunk enters 139, and drive and container states are recomputed
                    // so the drive shows as rebuilding.
                    targetChunk.setState(139);
                    dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                    dataProc.updateLDStates(adapter);
                    event = new CcodeTaskEvent();
                    event.eventCode = 32768;
                    event.taskFunctionCode = 22;
                    event.taskID = taskID[0];
                    event.taskState = 0;
                    event.logicalDriveID = sldID[0];
                    event.srcChannelID = sourceChunk.getTarget().getChannelID();
                    event.srcDeviceID = sourceChunk.getTarget().getDeviceID();
                    event.destChannelID = targetChunk.getTarget().getChannelID();
                    event.destDeviceID = targetChunk.getTarget().getDeviceID();
                    dataProc.addEvent(adapter, event);
                    break;
                case 10:
                    // Type 10 moves level 52 flags from 0 to 2 at start. It ends with flag 1 on
                    // success or flag 0 on failure.
                    ld.getStateFlags().clear(0);
                    ld.getStateFlags().set(2);
                    ld.getStateFlags().clear(1);
                    ld.getStateFlags().clear(3);
                    event = new CcodeTaskEvent();
                    event.eventCode = 32768;
                    event.taskFunctionCode = 23;
                    event.taskID = taskID[0];
                    event.taskState = 0;
                    event.logicalDriveID = sldID[0];
                    dataProc.addEvent(adapter, event);
                    break;
                case 11:
                    // Type 11 sets flag 3 and rebuilds the chunk; success leaves flag 0 set and
                    // failure flag 1. The full level 52 cycle is flag 0, then 2 (type 10), 1, 3
                    // (type 11) and back to 0.
                    ld.getStateFlags().clear(0);
                    ld.getStateFlags().clear(2);
                    ld.getStateFlags().clear(1);
                    ld.getStateFlags().set(3);
                    targetChunk.setState(139);
                    dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                    dataProc.updateLDStates(adapter);
                    event = new CcodeTaskEvent();
                    event.eventCode = 32768;
                    event.taskFunctionCode = 24;
                    event.taskID = taskID[0];
                    event.taskState = 0;
                    event.logicalDriveID = sldID[0];
                    dataProc.addEvent(adapter, event);
                    break;
                case 22:
                    targetChunk.setState(139);
                    dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                    dataProc.updateLDStates(adapter);
                    event = new CcodeTaskEvent();
                    event.eventCode = 32768;
                    switch (ld.getRaidLevel())
                    {
                        case (1):
                        case (11):
                        case (110):
                            event.taskFunctionCode = 17; break;
                        case (5):
                        case (52):
                        case (150):
                            event.taskFunctionCode = 8; break;
                        case (6):
                        case (160):
                            event.taskFunctionCode = 25; break;
                    }
                    event.taskID = taskID[0];
                    event.taskState = 0;
                    event.logicalDriveID = sldID[0];
                    dataProc.addEvent(adapter, event);
                    break;
            }

            // Sleep

            while ((!aborted) && (!failed) && (getPercent() < 100)) { try { Thread.sleep(1000); } catch (InterruptedException ex) { ; } }

            // The loop above polls once a second; abort and fail interrupt it early.
            if ((!aborted) && (!failed))
            {
                // Construct the end event

                switch (taskType)
                {
                    // A finished migration sets the target to 3, clears its partner, and deletes
                    // the source.
                    case -69:
                        ((CcodeLogicalDriveIntf) ld).setState(3);
                        ((CcodeLogicalDrive) ld).setMorphPartnerID(Integer.MAX_VALUE);
                        dataProc.deleteLogDrv(adapter, ldSource);
                        for (loop = 0; loop < sldID.length; loop++)
                        {
                            event = new CcodeTaskEvent();
                            event.eventCode = 32768;
                            event.taskFunctionCode = 14;
                            event.taskID = taskID[loop];
                            event.taskState = 2;
                            event.logicalDriveID = sldID[loop];
                            dataProc.addEvent(adapter, event);
                        }
                        break;
                    case 1:
                        ((CcodeLogicalDriveIntf) ld).setState(3);
                        ld.getStateFlags().clear(8);
                        for (loop = 0; loop < sldID.length; loop++)
                        {
                            event = new CcodeTaskEvent();
                            event.eventCode = 32768;
                            event.taskFunctionCode = 3;
                            event.taskID = taskID[loop];
                            event.taskState = 2;
                            event.logicalDriveID = sldID[loop];
                            dataProc.addEvent(adapter, event);
                        }
                        break;
                    case 5:
                    case 15:
                        ld.getStateFlags().clear(8);
                        for (loop = 0; loop < sldID.length; loop++)
                        {
                            event = new CcodeTaskEvent();
                            event.eventCode = 32768;
                            switch (ld.getRaidLevel())
                            {
                                case (1):
                                case (11):
                                case (110):
                                    event.taskFunctionCode = 7; break;
                                case (5):
                                case (52):
                                case (150):
                                    event.taskFunctionCode = 9; break;
                            }
                            event.taskID = taskID[loop];
                            event.taskState = 2;
                            event.logicalDriveID = sldID[loop];
                            dataProc.addEvent(adapter, event);
                        }
                        break;
                    case 9:
                        // A finished copyback puts the new chunk online, drops the old one, and
                        // refreshes both drives.
                        targetChunk.setState(137);
                        ld.removeChunk(sourceChunk);
                        dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                        dataProc.updatePDState((CcodeHardDrive) sourceChunk.getTarget());
                        dataProc.updateLDStates(adapter);
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 22;
                        event.taskID = taskID[0];
                        event.taskState = 2;
                        event.logicalDriveID = sldID[0];
                        event.srcChannelID = sourceChunk.getTarget().getChannelID();
                        event.srcDeviceID = sourceChunk.getTarget().getDeviceID();
                        event.destChannelID = targetChunk.getTarget().getChannelID();
                        event.destDeviceID = targetChunk.getTarget().getDeviceID();
                        dataProc.addEvent(adapter, event);
                        break;
                    case 10:
                        ld.getStateFlags().clear(0);
                        ld.getStateFlags().clear(2);
                        ld.getStateFlags().set(1);
                        ld.getStateFlags().clear(3);
                        dataProc.updateLDStates(adapter);
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 23;
                        event.taskID = taskID[0];
                        event.taskState = 2;
                        event.logicalDriveID = sldID[0];
                        dataProc.addEvent(adapter, event);
                        break;
                    case 11:
                        ld.getStateFlags().set(0);
                        ld.getStateFlags().clear(2);
                        ld.getStateFlags().clear(1);
                        ld.getStateFlags().clear(3);
                        targetChunk.setState(137);
                        dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                        dataProc.updateLDStates(adapter);
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 24;
                        event.taskID = taskID[0];
                        event.taskState = 2;
                        event.logicalDriveID = sldID[0];
                        dataProc.addEvent(adapter, event);
                        break;
                    case 22:
                        targetChunk.setState(137);
                        dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                        dataProc.updateLDStates(adapter);
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        switch (ld.getRaidLevel())
                        {
                            case (1):
                            case (11):
                            case (110):
                                event.taskFunctionCode = 17; break;
                            case (5):
                            case (52):
                            case (150):
                                event.taskFunctionCode = 8; break;
                            case (6):
                            case (160):
                                event.taskFunctionCode = 25; break;
                        }
                        event.taskID = taskID[0];
                        event.taskState = 2;
                        event.logicalDriveID = sldID[0];
                        dataProc.addEvent(adapter, event);
                        break;
                }
            }
            else
            {
                switch (taskType)
                {
                    // A stopped migration fails the target at 2 and still deletes the source.
                    case -69:
                        ((CcodeLogicalDriveIntf) ld).setState(2);
                        ((CcodeLogicalDrive) ld).setMorphPartnerID(Integer.MAX_VALUE);
                        dataProc.deleteLogDrv(adapter, ldSource);
                        dataProc.updateLDStates(adapter);
                        for (loop = 0; loop < sldID.length; loop++)
                        {
                            event = new CcodeTaskEvent();
                            event.eventCode = 32768;
                            event.taskFunctionCode = 14;
                            event.taskID = taskID[loop];
                            // Aborted tasks report 4 and failed ones report 3.
                            event.taskState = (aborted) ? 4 : 3;
                            event.logicalDriveID = sldID[loop];
                            dataProc.addEvent(adapter, event);
                        }
                        break;
                    case 1:
                        ((CcodeLogicalDriveIntf) ld).setState(2);
                        // A stopped full initialization leaves the container at 2 with flag 5 set.
                        ld.getStateFlags().set(5);
                        for (loop = 0; loop < sldID.length; loop++)
                        {
                            event = new CcodeTaskEvent();
                            event.eventCode = 32768;
                            event.taskFunctionCode = 3;
                            event.taskID = taskID[loop];
                            event.taskState = (aborted) ? 4 : 3;
                            event.logicalDriveID = sldID[loop];
                            dataProc.addEvent(adapter, event);
                        }
                        break;
                    case 5:
                    case 15:
                        for (loop = 0; loop < sldID.length; loop++)
                        {
                            event = new CcodeTaskEvent();
                            event.eventCode = 32768;
                            switch (ld.getRaidLevel())
                            {
                                case (1):
                                case (11):
                                case (110):
                                    event.taskFunctionCode = 7; break;
                                case (5):
                                case (52):
                                case (150):
                                    event.taskFunctionCode = 9; break;
                                case (6):
                                case (160):
                                    event.taskFunctionCode = 26; break;
                            }
                            event.taskID = taskID[loop];
                            event.taskState = (aborted) ? 4 : 3;
                            event.logicalDriveID = sldID[loop];
                            dataProc.addEvent(adapter, event);
                        }
                        break;
                    case 9:
                        // A stopped copyback or rebuild removes the new chunk, so the container
                        // keeps its previous members.
                        ld.removeChunk(targetChunk);
                        dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                        dataProc.updateLDStates(adapter);
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 22;
                        event.taskID = taskID[0];
                        event.taskState = (aborted) ? 4 : 3;
                        event.logicalDriveID = sldID[0];
                        event.srcChannelID = sourceChunk.getTarget().getChannelID();
                        event.srcDeviceID = sourceChunk.getTarget().getDeviceID();
                        event.destChannelID = targetChunk.getTarget().getChannelID();
                        event.destDeviceID = targetChunk.getTarget().getDeviceID();
                        dataProc.addEvent(adapter, event);
                        break;
                    case 10:
                        ld.getStateFlags().set(0);
                        ld.getStateFlags().clear(2);
                        ld.getStateFlags().clear(1);
                        ld.getStateFlags().clear(3);
                        dataProc.updateLDStates(adapter);
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 23;
                        event.taskID = taskID[0];
                        event.taskState = (aborted) ? 4 : 3;
                        event.logicalDriveID = sldID[0];
                        dataProc.addEvent(adapter, event);
                        break;
                    case 11:
                        ld.getStateFlags().clear(0);
                        ld.getStateFlags().clear(2);
                        ld.getStateFlags().set(1);
                        ld.getStateFlags().clear(3);
                        ld.removeChunk(targetChunk);
                        dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                        dataProc.updateLDStates(adapter);
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 24;
                        event.taskID = taskID[0];
                        event.taskState = (aborted) ? 4 : 3;
                        event.logicalDriveID = sldID[0];
                        dataProc.addEvent(adapter, event);
                        break;
                    case 22:
                        ld.removeChunk(targetChunk);
                        dataProc.updatePDState((CcodeHardDrive) targetChunk.getTarget());
                        dataProc.updateLDStates(adapter);
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        switch (ld.getRaidLevel())
                        {
                            case (1):
                            case (11):
                            case (110):
                                event.taskFunctionCode = 17; break;
                            case (5):
                            case (52):
                            case (150):
                                event.taskFunctionCode = 8; break;
                            case (6):
                            case (160):
                                event.taskFunctionCode = 25; break;
                        }
                        event.taskID = taskID[0];
                        event.taskState = (aborted) ? 4 : 3;
                        event.logicalDriveID = sldID[0];
                        dataProc.addEvent(adapter, event);
                        break;
                }
            }
        }

        /**
         * Drive task: posts a start event, waits, then posts a completion or failure event naming
         * the drive by channel and device ID. Function codes 0, 1 and 12 go with types 1, 5 and
         * 15. Drive and container states do not change.
         */
        public void runPhysicalTask()
        {
            // Construct the start event

            switch (taskType)
            {
                case 1:
                    event = new CcodeTaskEvent();
                    event.eventCode = 32768;
                    event.taskFunctionCode = 0;
                    event.taskID = taskID[0];
                    event.taskState = 0;
                    event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                    dataProc.addEvent(adapter, event);
                    break;
                case 5:
                    event = new CcodeTaskEvent();
                    event.eventCode = 32768;
                    event.taskFunctionCode = 1;
                    event.taskID = taskID[0];
                    event.taskState = 0;
                    event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                    dataProc.addEvent(adapter, event);
                    break;
                case 15:
                    event = new CcodeTaskEvent();
                    event.eventCode = 32768;
                    event.taskFunctionCode = 12;
                    event.taskID = taskID[0];
                    event.taskState = 0;
                    event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                    dataProc.addEvent(adapter, event);
                    break;
            }

            // Sleep

            while ((!aborted) && (!failed) && (getPercent() < 100)) { try { Thread.sleep(1000); } catch (InterruptedException ex) { ; } }

            // Construct the end event

            if ((!aborted) && (!failed))
            {
                switch (taskType)
                {
                    case 1:
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 0;
                        event.taskID = taskID[0];
                        event.taskState = 2;
                        event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                        dataProc.addEvent(adapter, event);
                        break;
                    case 5:
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 1;
                        event.taskID = taskID[0];
                        event.taskState = 2;
                        event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                        dataProc.addEvent(adapter, event);
                        break;
                    case 15:
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 12;
                        event.taskID = taskID[0];
                        event.taskState = 2;
                        event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                        dataProc.addEvent(adapter, event);
                        break;
                }
            }
            else
            {
                switch (taskType)
                {
                    case 1:
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 0;
                        event.taskID = taskID[0];
                        event.taskState = (aborted) ? 4 : 3;
                        event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                        dataProc.addEvent(adapter, event);
                        break;
                    case 5:
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 1;
                        event.taskID = taskID[0];
                        event.taskState = (aborted) ? 4 : 3;
                        event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                        dataProc.addEvent(adapter, event);
                        break;
                    case 15:
                        event = new CcodeTaskEvent();
                        event.eventCode = 32768;
                        event.taskFunctionCode = 12;
                        event.taskID = taskID[0];
                        event.taskState = (aborted) ? 4 : 3;
                        event.channelID = pd.getChannelID(); event.deviceID = pd.getDeviceID();
                        dataProc.addEvent(adapter, event);
                        break;
                }
            }
        }
    }
}
