/*
 * Exercises the data processor jobs end to end. The agent is started once on a daemon thread, then
 * each test adds its own simulated adapter, calls jobs by name through the shared data processor
 * and reads the whole configuration back with getConfigAll to check the result. Every job goes
 * through call; rc reduces a StorRet reply to its return code, and the builders turn plain arrays
 * into the Vector and DeviceID arguments the jobs take. Adapters stay in the one agent across
 * tests, so each test finds its adapter by the highest adapter ID right after adding it. Return
 * codes are compared with 0 for success and with negative codes for refused requests.
 */
package com.ibm.sysmgt.raidmgr.dataproc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeConfigSerializer;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ChangeNameParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ContainerParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.ChunkSpec;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.ibm.sysmgt.storage.api.ByteBlkRet;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data processor jobs on simulated adapters, called by name through the agent's
 * LocalDataProc (which hands them to MasterDataProc and the simulated data processors), the way
 * the agent and the GUI call them. The agent is started local-only, as "ManagementAgent -l".
 */
public class SimulatedJobsTest
{
	private static DataProcIntf dp;

	@BeforeClass
	public static void startAgent() throws Exception
	{
		// the agent writes its settings and logs into its working directory
		System.setProperty("user.dir", Files.createTempDirectory("simjobs").toFile().getAbsolutePath());
		// Blocks until the agent's monitor exists, so every test starts against a running agent.
		dp = startLocalAgent();
		// Fails the whole class early if the agent handed back a data processor of another type
		// than LocalDataProc.
		assertTrue(dp instanceof LocalDataProc);
	}

	/** Starts the agent local-only, as "ManagementAgent -l", and returns its data processor once its monitor runs. */
	static DataProcIntf startLocalAgent() throws Exception
	{
		// main runs on its own thread so that this method can poll for readiness, whether or not
		// main returns.
		Thread main = new Thread("test:ManagementAgent -l")
		{
			public void run()
			{
				ManagementAgent.main(new String[] {"-l"});
			}
		};
		// Daemon, so the JVM can exit at the end of the run without the agent thread being stopped
		// first.
		main.setDaemon(true);
		main.start();
		// Startup gets 60000 ms, that is 60 seconds, before the class fails.
		long end = System.currentTimeMillis() + 60000;
		// Waits for the RAID monitor as well as the agent object, and reads getAgent afresh on
		// each pass; the data processor is only taken once both are non-null.
		while (ManagementAgent.getAgent() == null || ManagementAgent.getAgent().getRaidMonitor() == null)
		{
			if (System.currentTimeMillis() > end) fail("agent did not start");
			// Polls every 100 ms.
			Thread.sleep(100);
		}
		return ManagementAgent.getAgent().getDataProcessor();
	}

	/**
	 * Jobs are named by string and take an Object array. The reply type depends on the job, so
	 * callers cast it.
	 */
	private static Object call(String method, Object[] args) throws RemoteException
	{
		return dp.invokeMethod(method, args);
	}

	/**
	 * Only for jobs that reply with a StorRet; any other reply type makes the cast throw
	 * ClassCastException.
	 */
	private static int rc(String method, Object[] args) throws RemoteException
	{
		return ((StorRet)call(method, args)).iReturnCode;
	}

	/**
	 * getConfigAll takes no arguments, so null is passed as the argument array. Tests call
	 * config() again after each job rather than keep an earlier RaidSystem.
	 */
	private static RaidSystem config() throws RemoteException
	{
		return (RaidSystem)call("getConfigAll", null);
	}

	/**
	 * Drive strings are channel:device:size. The last field is what getSize later returns, as
	 * featureRules shows for "0:0:2000".
	 */
	private static Vector strings(String[] s)
	{
		Vector v = new Vector();
		for (int i = 0; i < s.length; i++) v.addElement(s[i]);
		return v;
	}

	/**
	 * Boxes each int, because the job arguments are object Vectors.
	 */
	private static Vector ints(int[] n)
	{
		Vector v = new Vector();
		for (int i = 0; i < n.length; i++) v.addElement(new Integer(n[i]));
		return v;
	}

	/**
	 * Each row of chanDev is {channel, device} on the given adapter; {{0, 0}, {0, 1}} gives two
	 * DeviceIDs on channel 0.
	 */
	private static Vector devices(int adapterID, int[][] chanDev)
	{
		Vector v = new Vector();
		for (int i = 0; i < chanDev.length; i++) v.addElement(new DeviceID(adapterID, chanDev[i][0], chanDev[i][1]));
		return v;
	}

	/** Adds a classic adapter of the given type as AddServeRaidAdapterDialog builds it; returns its ID. */
	private static synchronized int addServeRaid(String[] drives) throws RemoteException
	{
		// Counted first, so the assertion below proves that this call added exactly one adapter.
		int before = config().getAdapterCount();
		Hashtable p = new Hashtable();
		p.put("channels", ints(new int[] {0, 1}));
		p.put("drives", strings(drives));
		p.put("features", new AdapterFeatures(7));
		p.put("type", new Integer(7));
		call("addServeRaidAdapter", new Object[] {p});
		RaidSystem system = config();
		assertEquals(before + 1, system.getAdapterCount());
		// Assumes a newly added adapter gets the highest ID. The class lock keeps two helper calls
		// from interleaving, but the direct addLSIAdapter calls in the tests do not take it.
		return highestAdapterID(system);
	}

	/** Adds a 2220S-type adapter of the other family as AddCcodeAdapterDialog builds it. */
	private static synchronized int addCcode(String[] drives) throws RemoteException
	{
		// No adapter count is checked here, unlike addServeRaid, so a failed add would return the
		// previous highest ID.
		Hashtable p = new Hashtable();
		p.put("channels", ints(new int[] {0, 1}));
		p.put("drives", strings(drives));
		p.put("type", new Integer(1282));
		// addSimulatedAdapter takes a family value and then either this Hashtable or, as in
		// raidLibXmlKeepsDriveName, an XML string.
		call("addSimulatedAdapter", new Object[] {new Integer(1280), p});
		return highestAdapterID(config());
	}

	/**
	 * Returns -1 when the system has no adapter.
	 */
	private static int highestAdapterID(RaidSystem system)
	{
		int id = -1;
		for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
			id = Math.max(id, ((Adapter)e.nextElement()).getID());
		return id;
	}

	/**
	 * Arguments in order: adapter, array ID, member devices, logical drive ID, size, RAID level
	 * and a last option. All are boxed, since invokeMethod takes objects.
	 */
	private static StorRet createLd(int a, int arrayID, Vector devs, int ld, int size, int level, int option) throws RemoteException
	{
		return (StorRet)call("createLogDrv", new Object[] {new Integer(a), new Integer(arrayID), devs,
			new Integer(ld), new Integer(size), new Integer(level), new Integer(option)});
	}

	// add adapters, read the configuration and its XML, remove an adapter
	@Test
	public void addReadAndRemoveAdapters() throws Exception
	{
		// Each family added in this test gets exactly one drive of size 1048576; these are counted
		// further down.
		int sr = addServeRaid(new String[] {"0:0:1000", "0:1:1000", "1:0:1048576"});
		int cc = addCcode(new String[] {"0:0:2000", "0:1:1048576"});
		RaidSystem system = config();
		Adapter serveRaid = system.getAdapter(sr);
		assertEquals(2, serveRaid.getChannelCount());
		// One physical device per drive string.
		assertEquals(3, serveRaid.getPhysicalDeviceCollection(null).size());
		assertTrue(system.getAdapter(cc) instanceof CcodeAdapter);
		assertEquals(2, system.getAdapter(cc).getPhysicalDeviceCollection(null).size());
		String xml = system.toXML(true, true);
		// The message argument prints the whole XML if the class name is missing from it.
		assertTrue(xml, xml.indexOf("CcodeAdapter") > 0);

		// the other simulated families, as AddLSIAdapterDialog and AddIrocAdapterDialog build them
		int count = system.getAdapterCount();
		Hashtable lsi = new Hashtable();
		lsi.put("channels", ints(new int[] {0}));
		lsi.put("drives", strings(new String[] {"0:0:1000", "0:1:1048576"}));
		lsi.put("type", new Integer(257));
		// The LSI family has its own add job. The iroc family, like the ccode one, goes through
		// addSimulatedAdapter with a family value.
		call("addLSIAdapter", new Object[] {lsi});
		Hashtable iroc = new Hashtable();
		iroc.put("channels", ints(new int[] {0}));
		iroc.put("drives", strings(new String[] {"0:0:1000", "0:1:1048576"}));
		iroc.put("type", new Integer(516));
		call("addSimulatedAdapter", new Object[] {new Integer(512), iroc});
		system = config();
		assertEquals(count + 2, system.getAdapterCount());
		// The highest ID is now the iroc adapter, added last, with its two drives.
		assertEquals(2, system.getAdapter(highestAdapterID(system)).getPhysicalDeviceCollection(null).size());
		// the drive of 1 TB (2^31 sectors) on each family keeps its size
		int terabyte = 0;
		// Walks every adapter in the shared agent, not only this test's. No other test adds a
		// drive of size 1048576, so in any test order the count is the four added here.
		for (Enumeration e = system.enumerateAdapters(); e.hasMoreElements();)
			for (Enumeration d = ((Adapter)e.nextElement()).getPhysicalDeviceCollection(null).elements(); d.hasMoreElements();)
				if (((HardDrive)d.nextElement()).getSize() == 1048576) terabyte++;
		assertEquals(4, terabyte);
		// Now the last added adapter, which the removal below targets.
		cc = highestAdapterID(system);

		// only the highest adapter may go
		if (sr < cc)
			assertEquals(-2, rc("removeSimulatedAdapter", new Object[] {new AdapterParms(sr)}));
		// Removing the highest adapter succeeds. The -2 check above runs only when sr is below it.
		assertEquals(0, rc("removeSimulatedAdapter", new Object[] {new AdapterParms(cc)}));
		// getAdapter returns null for a removed ID.
		assertTrue(config().getAdapter(cc) == null);
	}

	// create and delete logical drives and arrays, spanned ones included
	@Test
	public void createAndDeleteArrays() throws Exception
	{
		// Six drives of 1000: three for the RAID 5 array, one each for two sub arrays, and 1:1 for
		// the array made and deleted at the end.
		int a = addServeRaid(new String[] {"0:0:1000", "0:1:1000", "0:2:1000", "0:3:1000", "1:0:1000", "1:1:1000"});
		assertEquals(0, createLd(a, 0, devices(a, new int[][] {{0, 0}, {0, 1}, {0, 2}}), 0, 500, 5, 0).iReturnCode);
		BasicArray array = config().getAdapter(a).getBasicArray(0);
		assertEquals(3, array.getHardDriveCount());
		assertEquals(1, array.getLogicalDriveCount());
		// Even with the first toXML flag false, the XML holds an ac:basicArray element.
		assertTrue(config().toXML(false, true).indexOf("ac:basicArray") > 0);

		// two sub arrays joined into a spanned array
		assertEquals(0, createLd(a, 1, devices(a, new int[][] {{0, 3}}), 1, 400, 0, 2).iReturnCode);
		// Both sub array drives use option 2; createHldLogDrv below then spans arrays 1 and 2.
		assertEquals(0, createLd(a, 2, devices(a, new int[][] {{1, 0}}), 2, 400, 0, 2).iReturnCode);
		// Makes spanned array 0 with logical drive 3 of 800, the sum of the two 400 drives of the
		// sub arrays.
		assertEquals(0, rc("createHldLogDrv", new Object[] {new Integer(a), new Integer(0), ints(new int[] {1, 2}),
			new Integer(3), new Integer(800)}));
		SpannedArray spanned = config().getAdapter(a).getSpannedArray(0);
		assertNotNull(spanned);
		assertEquals(2, spanned.getArrayCount());
		// One drive per sub array, so two in all.
		assertEquals(2, spanned.getHardDriveCount());
		// each sub array counts only its 400 MB logical drive, all taken by the 800 MB drive
		assertEquals(800, spanned.getSize());
		// Free space is 800 - 800 = 0, and none of it is available.
		assertEquals(0, spanned.getFreeSpace());
		assertEquals(0, spanned.getAvailableFreeSpace());

		// The spanned array goes first; then logical drive 0 of array 0 is deleted by its ID.
		assertEquals(0, rc("deleteSpannedArray", new Object[] {new Integer(a), new Integer(0)}));
		assertEquals(0, rc("deleteLogDrv", new Object[] {new Integer(a), new Integer(0)}));
		assertTrue(config().getAdapter(a).getLogicalDrive(0) == null);
		// A one-drive array 4 holding logical drive 5 is made only so that the whole array can be
		// deleted.
		assertEquals(0, createLd(a, 4, devices(a, new int[][] {{1, 1}}), 5, 100, 0, 0).iReturnCode);
		assertEquals(0, rc("deleteArray", new Object[] {new Integer(a), new Integer(4)}));
		assertTrue(config().getAdapter(a).getBasicArray(4) == null);
		// A second delete of the same array is refused with -2.
		assertEquals(-2, rc("deleteArray", new Object[] {new Integer(a), new Integer(4)}));
	}

	// a logical drive made after another was deleted never shares sectors with a live one
	@Test
	public void deletedSpaceIsReused() throws Exception
	{
		// Two 1000 drives in one RAID 0 array hold logical drives 0 and 1 of 500 each. Deleting 0
		// leaves a gap that drive 2 may take.
		int a = addServeRaid(new String[] {"0:0:1000", "0:1:1000"});
		Vector devs = devices(a, new int[][] {{0, 0}, {0, 1}});
		assertEquals(0, createLd(a, 0, devs, 0, 500, 0, 0).iReturnCode);
		assertEquals(0, createLd(a, 0, devs, 1, 500, 0, 0).iReturnCode);
		assertEquals(0, rc("deleteLogDrv", new Object[] {new Integer(a), new Integer(0)}));
		assertEquals(0, createLd(a, 0, devs, 2, 500, 0, 0).iReturnCode);
		Adapter adapter = config().getAdapter(a);
		// Both chunks are read on the same first drive of the adapter, a member of the array.
		HardDrive drive = (HardDrive)adapter.getPhysicalDeviceCollection(null).firstElement();
		Chunk live = adapter.getLogicalDrive(1).getChunk(drive);
		Chunk made = adapter.getLogicalDrive(2).getChunk(drive);
		// The strict comparisons treat both end sectors as part of their ranges, so even one
		// shared sector fails.
		assertTrue(made.getLongStartSector() > live.getLongEndSector() || made.getLongEndSector() < live.getLongStartSector());
		// with the array gone, a new array starts at the first sector again
		assertEquals(0, rc("deleteArray", new Object[] {new Integer(a), new Integer(0)}));
		// Array 1 is built on the same two drives once array 0 is gone.
		assertEquals(0, createLd(a, 1, devs, 3, 500, 0, 0).iReturnCode);
		assertEquals(0, config().getAdapter(a).getLogicalDrive(3).getChunk(drive).getLongStartSector());
		// and so after a reset of the configuration
		assertEquals(0, rc("resetAdapterRaidConfig", new Object[] {new Integer(a), Boolean.TRUE}));
		// After resetAdapterRaidConfig with TRUE, array 0 and logical drive 4 can be created
		// again, and the drive starts at sector 0.
		assertEquals(0, createLd(a, 0, devs, 4, 500, 0, 0).iReturnCode);
		assertEquals(0, config().getAdapter(a).getLogicalDrive(4).getChunk(drive).getLongStartSector());
	}

	// rename, tasks and events, settings, feature key and identify on the other family
	@Test
	public void containerTasksAndSettings() throws Exception
	{
		// The container uses the three drives on channel 0; 1:0 stays out of it.
		int a = addCcode(new String[] {"0:0:2000", "0:1:2000", "0:2:2000", "1:0:2000"});
		Vector specs = new Vector();
		for (int d = 0; d < 3; d++)
			specs.addElement(new ChunkSpec(new DeviceID(a, 0, d), 128L, 400L * 2048, 0, 0));
		// This family's createLogDrv takes one ContainerParms instead of the positional arguments
		// that createLd passes.
		ContainerParms parms = new ContainerParms(a, specs, -1, 5, 256, 1, "data", 1, 1, 0, 0);
		assertEquals(0, rc("createLogDrv", new Object[] {parms}));
		Adapter adapter = config().getAdapter(a);
		// The only logical drive on the new adapter, so firstElement is it. Its ID comes from the
		// job and is read back.
		LogicalDrive ld = (LogicalDrive)adapter.getLogicalDriveCollection(null).firstElement();
		int ldID = ld.getID();

		// Addressed by adapter, -1 and logical drive ID, the same way LogicalDriveParms is used
		// below.
		assertEquals(0, rc("changeLogicalDriveName", new Object[] {new ChangeNameParms(a, -1, ldID, "renamed")}));
		assertEquals("renamed", config().getAdapter(a).getLogicalDrive(ldID).getLogicalDriveName());

		// a RAID 5 starts with its initialization task; no second task runs beside it
		assertTrue(active(a, ldID));
		// While the first task runs, verify is refused with -2.
		assertEquals(-2, rc("verifyLogicalDrive", new Object[] {new LogicalDriveParms(a, -1, ldID)}));
		// Each task is aborted with 0 as the second argument, and waitIdle waits for it to end
		// before the next task is started.
		assertEquals(0, rc("abortTask", new Object[] {new LogicalDriveParms(a, -1, ldID), new Integer(0)}));
		waitIdle(a, ldID);
		assertEquals(0, rc("verifyLogicalDrive", new Object[] {new LogicalDriveParms(a, -1, ldID)}));
		assertTrue(active(a, ldID));
		assertEquals(0, rc("abortTask", new Object[] {new LogicalDriveParms(a, -1, ldID), new Integer(0)}));
		waitIdle(a, ldID);
		assertEquals(0, rc("synchronizeVirtDev", new Object[] {new Integer(a), new Integer(ldID), new Short((short)0)}));
		assertTrue(active(a, ldID));
		assertEquals(0, rc("abortTask", new Object[] {new LogicalDriveParms(a, -1, ldID), new Integer(0)}));
		waitIdle(a, ldID);
		// The tasks above must have left at least one event on this adapter.
		assertFalse(((Vector)call("getEvents", new Object[] {new Integer(a)})).isEmpty());

		assertEquals(0, rc("setWritePolicy", new Object[] {new Integer(a), new Integer(ldID), new Short((short)0)}));
		// Write policy 0 reads back as write cache mode 0.
		assertEquals(0, config().getAdapter(a).getLogicalDrive(ldID).getWriteCacheMode());
		assertEquals(0, rc("identifyPhysicalDrive", new Object[] {new DeviceID(a, 0, 0), new Short((short)1)}));
		// The alarm starts enabled. setAlarmON with 3 turns it off, and isAlarmEnabled then
		// reports that.
		assertTrue(config().getAdapter(a).isAlarmEnabled());
		assertEquals(0, rc("setAlarmON", new Object[] {new AdapterParms(a), new Integer(3)}));
		assertFalse(config().getAdapter(a).isAlarmEnabled());
		assertEquals(0, rc("recalibrateBattery", new Object[] {new AdapterParms(a)}));

		// a feature key unlocks the keyed RAID levels; the null key is refused
		CcodeAdapter before = (CcodeAdapter)config().getAdapter(a);
		// At first level 10 is supported only with a key.
		assertTrue(before.supportedButNotKeyed(10));
		// This key is refused with -9 and the next one accepted, after which supports(10) holds.
		assertEquals(-9, rc("addFeatureKey", new Object[] {new AdapterParms(a), "XXXXXXXXXXXXXXXXXXXXXXXX"}));
		assertEquals(0, rc("addFeatureKey", new Object[] {new AdapterParms(a), "1234"}));
		assertTrue(config().getAdapter(a).supports(10));
	}

	/**
	 * True while a task runs on the drive.
	 */
	private static boolean active(int a, int ldID) throws RemoteException
	{
		return ((ProgressRet)call("checkProgress", new Object[] {new LogicalDriveParms(a, -1, ldID)})).getProgress().getActive();
	}

	/** Waits until the aborted task has ended and no task is reported for the drive. */
	private static void waitIdle(int a, int ldID) throws Exception
	{
		// Checks every 200 ms and fails the test after 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (((ProgressRet)call("checkProgress", new Object[] {new LogicalDriveParms(a, -1, ldID)})).getProgress().bOpcode != 0)
		{
			if (System.currentTimeMillis() > end) fail("task still running");
			Thread.sleep(200);
		}
	}

	// drive states and progress
	@Test
	public void driveStates() throws Exception
	{
		// Two drives form RAID 1 array 0. 0:2 stays outside it, and its state is changed on its
		// own.
		int a = addServeRaid(new String[] {"0:0:1000", "0:1:1000", "0:2:1000"});
		assertEquals(0, createLd(a, 0, devices(a, new int[][] {{0, 0}, {0, 1}}), 0, 500, 1, 0).iReturnCode);
		DeviceID member = new DeviceID(a, 0, 0);
		DeviceID spare = new DeviceID(a, 0, 2);

		// State 133 is set and read back unchanged.
		assertEquals(0, rc("setPhysDevState", new Object[] {spare, new Short((short)133)}));
		assertEquals(133, config().getAdapter(a).getPhysicalDevice(spare).getState());
		// a ready drive cannot go online outside an array
		assertEquals(-5, rc("setPhysDevState", new Object[] {spare, new Short((short)137)}));

		// Setting member 0:0 to 8 makes the array report a dead drive; setting it back to 137
		// clears that.
		assertEquals(0, rc("setPhysDevState", new Object[] {member, new Short((short)8)}));
		assertFalse(config().getAdapter(a).getBasicArray(0).hasNoDeadDrives());
		assertEquals(0, rc("setPhysDevState", new Object[] {member, new Short((short)137)}));
		assertTrue(config().getAdapter(a).getBasicArray(0).hasNoDeadDrives());

		// With an Integer argument, checkProgress asks about the whole adapter instead of one
		// logical drive. The reply wraps a StorRet under getRet.
		ProgressRet progress = (ProgressRet)call("checkProgress", new Object[] {new Integer(a)});
		assertEquals(0, progress.getRet().iReturnCode);
	}

	// migration and expansion, with the RAID level rules of the migration
	@Test
	public void migrationAndExpansion() throws Exception
	{
		// Four 1000 drives; 0:3 stays free for the expansion.
		int a = addServeRaid(new String[] {"0:0:1000", "0:1:1000", "0:2:1000", "0:3:1000"});
		assertEquals(0, createLd(a, 0, devices(a, new int[][] {{0, 0}, {0, 1}, {0, 2}}), 0, 500, 5, 0).iReturnCode);

		// RAID 5 may go to 0, not to 1
		assertEquals(-2, rc("modifyArrayRaidLevel", new Object[] {new Integer(a), new Integer(0), new Short((short)1), new Vector()}));
		// Level 1 was refused with -2 and level 0 is accepted. The empty Vector adds no drives.
		assertEquals(0, rc("modifyArrayRaidLevel", new Object[] {new Integer(a), new Integer(0), new Short((short)0), new Vector()}));
		assertEquals(0, config().getAdapter(a).getLogicalDrive(0).getRaidLevel());

		// Adds 0:3 to array 0, after which the array size is 4 × 1000 = 4000.
		assertEquals(0, rc("increaseArraySize", new Object[] {new Integer(a), new Short((short)0), devices(a, new int[][] {{0, 3}})}));
		BasicArray array = config().getAdapter(a).getBasicArray(0);
		assertEquals(4, array.getHardDriveCount());
		assertEquals(4000, array.getSize());
	}

	// synchronize and adapter settings on the classic family
	@Test
	public void adapterSettings() throws Exception
	{
		int a = addServeRaid(new String[] {"0:0:1000", "0:1:1000"});
		assertEquals(0, createLd(a, 0, devices(a, new int[][] {{0, 0}, {0, 1}}), 0, 500, 1, 0).iReturnCode);
		assertEquals(0, rc("synchronizeVirtDev", new Object[] {new Integer(a), new Integer(0), new Short((short)0)}));
		assertEquals(0, rc("setReadAheadMode", new Object[] {new Integer(a), Boolean.FALSE}));
		// The adapter stripe slice size is set to 32.
		assertEquals(0, rc("setStripeSliceSize", new Object[] {new Integer(a), new Integer(32)}));
		assertEquals(0, rc("setRebuildPriority", new Object[] {new Integer(a), new Short((short)100)}));
		// Rebuild priority 100 is accepted and 7 is refused with -2.
		assertEquals(-2, rc("setRebuildPriority", new Object[] {new Integer(a), new Short((short)7)}));
		assertEquals(0, rc("setWritePolicy", new Object[] {new Integer(a), new Integer(0), new Short((short)1)}));
		// Reads the event log with 1024 and 0 as arguments. The ByteBlkRet reply carries its
		// return code under getRet.
		ByteBlkRet log = (ByteBlkRet)call("getAdapterEventLog", new Object[] {new Integer(a), new Integer(1024), new Short((short)0)});
		assertEquals(0, log.getRet().iReturnCode);
	}

	// rules the jobs rest on: array space, fault tolerance and letters
	@Test
	public void arraySpaceAndFaultTolerance() throws Exception
	{
		// 0:2 is 1500, but the array counts each member at the size of its smallest drive.
		int a = addServeRaid(new String[] {"0:0:1000", "0:1:1000", "0:2:1500", "1:0:1000", "1:1:1000"});
		// 3 drives, the smallest 1000 MB: 3000 MB; RAID 5 of 500 MB data takes 250 MB parity
		assertEquals(0, createLd(a, 0, devices(a, new int[][] {{0, 0}, {0, 1}, {0, 2}}), 0, 500, 5, 0).iReturnCode);
		// Two 1000 drives in RAID 0 with a logical drive of 301.
		assertEquals(0, createLd(a, 1, devices(a, new int[][] {{1, 0}, {1, 1}}), 1, 301, 0, 0).iReturnCode);
		Adapter adapter = config().getAdapter(a);
		BasicArray raid5 = adapter.getBasicArray(0);
		BasicArray raid0 = adapter.getBasicArray(1);
		assertEquals(3000, raid5.getSize());
		// Free space is 3000 - 500 - 250 = 2250, and all of it is available.
		assertEquals(2250, raid5.getFreeSpace());
		assertEquals(2250, raid5.getAvailableFreeSpace());
		// 1000 × 2048 sectors: size is scaled by 2048 sectors.
		assertEquals(1000 * 2048, raid5.getSmallestDrive().getLongSectorCount());
		assertTrue(raid5.hasFaultTolerance());
		// the free space of a RAID 0 array is offered in whole stripes over its drives
		assertEquals(1699, raid0.getFreeSpace());
		// 2000 - 301 = 1699 free, rounded down to an even 1698 so that each of the two drives gets
		// 849.
		assertEquals(1698, raid0.getAvailableFreeSpace());
		assertFalse(raid0.hasFaultTolerance());
		// arrays of one adapter differ by ID
		assertFalse(raid5.equals(raid0));
		// equals matches the same array read twice.
		assertEquals(raid5, adapter.getBasicArray(0));

		// IDs map to letters like spreadsheet columns: 0 is A, 25 is Z and 26 is AA. LetterToID
		// reverses the mapping.
		assertEquals("A", Array.IDToLetter(0));
		assertEquals("Z", Array.IDToLetter(25));
		assertEquals("AA", Array.IDToLetter(26));
		assertEquals(26, Array.LetterToID("AA"));
		// Lower case is accepted: "b" gives 1.
		assertEquals(1, BasicArray.displayIDToArrayID("b"));
		// A non-letter gives -1.
		assertEquals(-1, Array.LetterToID("1"));
	}

	// the adapter feature set of the other family decides the migration choices
	@Test
	public void featureRules() throws Exception
	{
		// One 2000 drive is enough, since only feature rules and the drive size are read.
		int a = addCcode(new String[] {"0:0:2000"});
		CcodeAdapter adapter = (CcodeAdapter)config().getAdapter(a);
		// 11 and 28 are supported, while 29 is supported only with a key, like 10 in
		// containerTasksAndSettings.
		assertTrue(adapter.supports(11));
		assertFalse(adapter.supports(29));
		assertTrue(adapter.supportedButNotKeyed(29));
		assertTrue(adapter.supports(28));
		HardDrive drive = (HardDrive)adapter.getPhysicalDeviceCollection(null).firstElement();
		assertEquals(2000, drive.getSize());
	}

	// a RAID volume of two RAID 1 drives on the other family, then one of its drives fails
	@Test
	public void raidVolumeDriveFails() throws Exception
	{
		// Four drives, two per channel. Each channel makes one RAID 1 leg of 400 × 2048 sectors
		// per drive.
		int a = addCcode(new String[] {"0:0:2000", "0:1:2000", "1:0:2000", "1:1:2000"});
		for (int c = 0; c < 2; c++)
		{
			Vector specs = new Vector();
			for (int d = 0; d < 2; d++)
				specs.addElement(new ChunkSpec(new DeviceID(a, c, d), 128L, 400L * 2048, 0, 0));
			assertEquals(0, rc("createLogDrv", new Object[] {new ContainerParms(a, specs, -1, 1, 256, 1, "leg" + c, 1, 1, 0, 0)}));
		}
		Vector members = new Vector();
		// The adapter holds only the two legs, so both become members of the volume, each named by
		// adapter and logical drive ID.
		for (Enumeration e = config().getAdapter(a).getLogicalDriveCollection(null).elements(); e.hasMoreElements();)
			members.addElement(new ChunkSpec(a, ((LogicalDrive)e.nextElement()).getID()));
		// Level 12 over the two legs, with 2 in the place where the legs were given 1.
		assertEquals(0, rc("createLogDrv", new Object[] {new ContainerParms(a, members, -1, 12, 256, 2, "volume", 1, 1, 0, 0)}));
		// Drive 0:0 of the first leg is set to state 8, which the configuration then reports back.
		assertEquals(0, rc("setPhysDevState", new Object[] {new DeviceID(a, 0, 0), new Short((short)8)}));
		assertEquals(8, config().getAdapter(a).getPhysicalDevice(new DeviceID(a, 0, 0)).getState());
	}

	// a logical drive name with quotes, ampersand and angle brackets survives the raid library XML
	@Test
	public void raidLibXmlKeepsDriveName() throws Exception
	{
		// A single 2000 drive holds one level 0 drive whose name has XML special characters.
		int a = addCcode(new String[] {"0:0:2000"});
		Vector specs = new Vector();
		specs.addElement(new ChunkSpec(new DeviceID(a, 0, 0), 128L, 400L * 2048, 0, 0));
		String name = "say \"hi\" & <bye>";
		assertEquals(0, rc("createLogDrv", new Object[] {new ContainerParms(a, specs, -1, 0, 256, 1, name, 1, 1, 0, 0)}));
		// The adapter is written as raid library XML and that string fed back to
		// addSimulatedAdapter, so the name passes through writing and parsing.
		String xml = new CcodeConfigSerializer().toRaidLibXML((CcodeAdapter)config().getAdapter(a));
		call("addSimulatedAdapter", new Object[] {new Integer(1280), xml});
		Adapter copy = config().getAdapter(highestAdapterID(config()));
		// The copy must be a new adapter, not the source one.
		assertTrue(copy.getID() != a);
		assertEquals(name, ((LogicalDrive)copy.getLogicalDriveCollection(null).firstElement()).getLogicalDriveName());
	}

	// a new array on the LSI family that does not fit leaves the array its drive is in alone
	@Test
	public void lsiArrayTooLargeKeepsOtherArray() throws Exception
	{
		// Two 1000 drives on the LSI family.
		Hashtable lsi = new Hashtable();
		lsi.put("channels", ints(new int[] {0}));
		lsi.put("drives", strings(new String[] {"0:0:1000", "0:1:1000"}));
		lsi.put("type", new Integer(257));
		call("addLSIAdapter", new Object[] {lsi});
		int a = highestAdapterID(config());
		// Array 0 holds 0:0 alone.
		assertEquals(0, createLd(a, 0, devices(a, new int[][] {{0, 0}}), 0, 500, 0, 0).iReturnCode);
		// An array over both drives with a drive of 5000 is refused with -2.
		assertEquals(-2, createLd(a, 1, devices(a, new int[][] {{0, 0}, {0, 1}}), 1, 5000, 0, 0).iReturnCode);
		HardDrive drive = (HardDrive)config().getAdapter(a).getPhysicalDevice(new DeviceID(a, 0, 0));
		// After the refusal, 0:0 keeps state 137 and its array.
		assertEquals(137, drive.getState());
		assertNotNull(drive.getArray());
	}
}
