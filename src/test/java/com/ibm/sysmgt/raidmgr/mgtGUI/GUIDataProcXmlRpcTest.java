/*
 * Starts one management station for the whole class on the GUI's server port, and logs in to it
 * afresh through GUIManagementAgentXmlRpc in every test. Each test then calls GUIDataProcXmlRpc
 * and checks the effect by calling getConfig and re-reading the cached configuration. The helpers
 * find the enclosure whose handle is enclosure-1, turn drive numbers into device IDs, and build a
 * pool holding one volume. Name ordering makes the tests share station state in sequence: the last
 * test expects exactly one scheduled job left by the others, plus their events.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.AccessControlList;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.InitiatorMap;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.common.UserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.UserAccounts;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiAccessControlEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.iScsiInitiatorMapEntry;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzEmailRecord;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzRaidEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzUserAccount;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitziScsiTarget;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.stub.station.ManagementStation;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs on external enclosures, each through GUIDataProcXmlRpc and the
 * builders against the management station stand-in (the image update is the
 * wizard's test). The tests share the one station, on the port the GUI uses;
 * each works on drives of its own (the pool test on drives 0-3, 6 and 7, the
 * volume assignment test on drives 4 and 5); the station test runs last and
 * reads the events of the others.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GUIDataProcXmlRpcTest
{
    /**
     * Shared by every test: it is started once before the first test and shut down after the last.
     */
    private static ManagementStation station;

    @BeforeClass
    public static void startStation() throws Exception
    {
        // The password given here is the one login() passes, so any other password must fail to
        // log in.
        station = new ManagementStation(GUIManagementAgentXmlRpc.SERVER_PORT, "secret");
        station.start();
    }

    @AfterClass
    public static void stopStation()
    {
        station.shutdown();
    }

    /**
     * Builds a new XML-RPC managed system for user admin on localhost with the given password and
     * returns its GUI agent; no login is attempted here.
     */
    private static GUIManagementAgentXmlRpc agent(String password)
    {
        LoginInfo info = new LoginInfo();
        info.setHostname("localhost");
        info.setUserID("admin");
        info.setPassword(password);
        ManagedSystem system = new ManagedSystem(null, ManagedSystem.XML_RPC, null, info);
        return (GUIManagementAgentXmlRpc) system.getGUIManagementAgent();
    }

    private static GUIDataProcXmlRpc login() throws Exception
    {
        GUIManagementAgentXmlRpc agent = agent("secret");
        // The data processor is only fetched after a successful login; if doLogin returns false,
        // the assertion ends the test.
        assertTrue(agent.doLogin(agent.getManagedSystem().getLoginInfo()));
        return (GUIDataProcXmlRpc) agent.getGUIDataProc();
    }

    /**
     * Walks the system's adapters and returns the one with handle enclosure-1, failing the test if
     * none matches; every adapter is cast to the enclosure type, so an adapter of another type
     * would throw instead.
     */
    private static NimitzStorageEnclosure enclosure(RaidSystem san)
    {
        for (Enumeration e = san.enumerateAdapters(); e.hasMoreElements();) {
            NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) e.nextElement();
            if (enclosure.getHandle().equals("enclosure-1"))
                return enclosure;
        }
        fail("enclosure-1 missing");
        return null;
    }

    /** drive-n of the stand-in sits on channel n % 2 with id n / 2. */
    private static DeviceID drive(NimitzStorageEnclosure enclosure, int n)
    {
        // For example, drive 5 gives channel 1 and id 2, and drive 4 gives channel 0 and id 2.
        return new DeviceID(enclosure.getID(), n % 2, n / 2);
    }

    private static NimitziScsiTarget target(String name)
    {
        // Only the target name varies between calls; every other target setting is the same fixed
        // value.
        return new NimitziScsiTarget(name, "", 0, 0, 0, false, 0, "DEFAULT", 0);
    }

    /** Creates a pool on the given drives holding one volume; returns the refreshed enclosure. */
    private static NimitzStorageEnclosure createPoolWithVolume(GUIDataProcXmlRpc dp, String pool, String volume, int raidLevel, int[] drives)
    {
        // Drive IDs are built against the cached enclosure, so its ID must already be known from
        // an earlier login or getConfig.
        NimitzStorageEnclosure enclosure = enclosure(dp.getCachedConfig());
        Vector ids = new Vector();
        for (int n = 0; n < drives.length; n++)
            ids.add(drive(enclosure, drives[n]));
        // The 1024 passed here is the data space the pool test later reads back from the new
        // volume.
        LogicalDriveParms parms = new LogicalDriveParms(enclosure.getID(), 0, ids, 0, 1024, raidLevel, 64, 0, volume, 1);
        parms.setArrayName(pool);
        parms.setTargetInfo(target(volume));
        assertEquals(0, dp.createLogDrv(parms).iReturnCode);
        // getConfig is called so that the cached configuration read next includes the new pool and
        // volume; the enclosure object fetched before the create does not.
        dp.getConfig();
        return enclosure(dp.getCachedConfig());
    }

    /**
     * Returns null when no basic array has the given name; the pool test relies on this after
     * deleting its pool.
     */
    private static NimitzStoragePool pool(NimitzStorageEnclosure enclosure, String name)
    {
        for (Enumeration e = enclosure.enumerateBasicArrays(); e.hasMoreElements();) {
            NimitzStoragePool pool = (NimitzStoragePool) e.nextElement();
            if (pool.getArrayName().equals(name))
                return pool;
        }
        return null;
    }

    @Test
    public void a_loginShowsTheEnclosuresAndAddsAndRemovesOne() throws Exception
    {
        // Only a thrown exception passes: if doLogin simply returned, fail would throw an
        // AssertionError, which is not an Exception and so escapes this catch.
        try {
            agent("wrong").doLogin(agent("wrong").getManagedSystem().getLoginInfo());
            fail("a wrong password must not log in");
        } catch (Exception expected) {
        }

        GUIDataProcXmlRpc dp = login();
        SAN san = (SAN) dp.getCachedConfig();
        NimitzStorageEnclosure enclosure = enclosure(san);
        assertEquals(2, enclosure.getControllerCount());
        // Eight devices pass the type-0 filter, which matches the drive numbers 0 to 7 the later
        // tests split between them.
        assertEquals(8, enclosure.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).size());
        int enclosures = san.getEnclosureCollection().size();

        // The enclosure is added by this host's numeric address, and that same string is the
        // handle used below to find it.
        String address = InetAddress.getByName("localhost").getHostAddress();
        // Adding the same address a second time returns 2 instead of 0, and the count check after
        // getConfig shows that only one enclosure was added.
        assertEquals(0, ((Integer) dp.addEnclosure(address, "").get("result_n")).intValue());
        assertEquals(2, ((Integer) dp.addEnclosure(address, "").get("result_n")).intValue());
        san = (SAN) dp.getConfig();
        assertEquals(enclosures + 1, san.getEnclosureCollection().size());

        NimitzStorageEnclosure added = null;
        for (Enumeration e = dp.getCachedConfig().enumerateAdapters(); e.hasMoreElements();) {
            NimitzStorageEnclosure next = (NimitzStorageEnclosure) e.nextElement();
            if (next.getHandle().equals(address))
                added = next;
        }
        assertNotNull(added);
        // Removal goes by the added enclosure's ID; the count falling back to its earlier value
        // shows that exactly one enclosure went away.
        assertEquals(0, dp.removeEnclosure(new StorageControllerParms(added.getID(), 0)).iReturnCode);
        assertEquals(enclosures, ((SAN) dp.getConfig()).getEnclosureCollection().size());
    }

    @Test
    public void b_poolsVolumesGrowMigrateAndHotSpares() throws Exception
    {
        GUIDataProcXmlRpc dp = login();
        // The pool is built on drives 0, 1 and 2 at level 5, as the pool and volume checks just
        // below confirm.
        NimitzStorageEnclosure enclosure = createPoolWithVolume(dp, "pool2", "vol2", 5, new int[] { 0, 1, 2 });
        NimitzStoragePool pool = pool(enclosure, "pool2");
        assertNotNull(pool);
        assertEquals(5, pool.getRaidLevel());
        NimitzVirtualDisk volume = (NimitzVirtualDisk) enclosure.getLogicalDriveByName("vol2");
        assertEquals(1024, volume.getDataSpace());

        // The grow request names the existing pool and volume with an empty drive list. The
        // additional 512 is added to the volume's 1024, giving the 1536 checked after the refresh.
        LogicalDriveParms grow = new LogicalDriveParms(enclosure.getID(), pool.getID(), new Vector(), volume.getID(), 1024, 5, 64, 0, "vol2", 1);
        grow.setAdditionalSpace(512);
        assertEquals(0, dp.increaseVirtDevSize(grow).iReturnCode);

        Vector drives = new Vector();
        for (int n = 0; n < 4; n++)
            drives.add(drive(enclosure, n));
        // The pool is reshaped onto drives 0 to 3, one more than it was created with; after the
        // refresh its raid level reads back as 0.
        assertEquals(0, dp.modifyArray(new ArrayParms(enclosure.getID(), pool.getID()), 0, 64, drives).iReturnCode);

        // Drive 6 becomes the assigned spare for this pool and volume, and drive 7 is set to state
        // 133; neither change is visible until the configuration is refreshed.
        assertEquals(0, dp.createAssignedHotSpare(new AssignedHotSpareParms(enclosure.getID(), pool.getID(), volume.getID(), drive(enclosure, 6))).iReturnCode);
        assertEquals(0, dp.setPhysDevState(drive(enclosure, 7), (short) 133).iReturnCode);

        // All four changes are checked after a single refresh, because the enclosure and pool
        // objects held so far predate them.
        dp.getConfig();
        enclosure = enclosure(dp.getCachedConfig());
        pool = pool(enclosure, "pool2");
        assertEquals(0, pool.getRaidLevel());
        assertEquals(1536, enclosure.getLogicalDriveByName("vol2").getDataSpace());
        assertTrue(((HardDrive) enclosure.getPhysicalDevice(drive(enclosure, 6))).isAssignedSpare());
        assertEquals(133, ((HardDrive) enclosure.getPhysicalDevice(drive(enclosure, 7))).getState());

        // Drive 7 is set to state 129 and the volume is deleted, with its absence confirmed,
        // before the pool itself is deleted.
        assertEquals(0, dp.setPhysDevState(drive(enclosure, 7), (short) 129).iReturnCode);
        assertEquals(0, dp.deleteLogDrv(enclosure.getID(), enclosure.getLogicalDriveByName("vol2").getID()).iReturnCode);
        dp.getConfig();
        enclosure = enclosure(dp.getCachedConfig());
        assertNull(enclosure.getLogicalDriveByName("vol2"));
        assertEquals(0, dp.deleteArray(enclosure.getID(), pool(enclosure, "pool2").getID()).iReturnCode);
        // There is no getConfig between the pool deletion and this check, so deleteArray itself
        // must leave the cached configuration without pool2.
        assertNull(pool(enclosure(dp.getCachedConfig()), "pool2"));
    }

    @Test
    public void c_volumeAssignmentAndTargetAccounts() throws Exception
    {
        GUIDataProcXmlRpc dp = login();
        // Drives 4 and 5 at level 1, which no other test touches.
        NimitzStorageEnclosure enclosure = createPoolWithVolume(dp, "pool3", "vol3", 1, new int[] { 4, 5 });

        StorageControllerParms controller = new StorageControllerParms(enclosure.getID(), 0);
        InitiatorMap map = enclosure.getAccessControlDirectory().getInitiatorMap();
        // The entry is added to the map taken from the cached enclosure, and the whole map is sent
        // back in one update.
        map.addEntry(new iScsiInitiatorMapEntry("iqn.2005-11.org.test:host3", "host3", false, false, false));
        assertEquals(0, dp.updateInitiatorMap(controller, map).iReturnCode);
        dp.getConfig();
        enclosure = enclosure(dp.getCachedConfig());
        assertNotNull(enclosure.getAccessControlDirectory().getInitiatorMap().getEntry("iqn.2005-11.org.test:host3"));
        // its settings changed: PDU alignment on, iSCSI ping and separate status PDUs off
        map = enclosure.getAccessControlDirectory().getInitiatorMap();
        // Adding under the same name must replace the earlier entry's flags, since getEntry below
        // has to return the updated settings.
        map.addEntry(new iScsiInitiatorMapEntry("iqn.2005-11.org.test:host3", "host3", true, false, false));
        assertEquals(0, dp.updateInitiatorMap(controller, map).iReturnCode);
        dp.getConfig();
        enclosure = enclosure(dp.getCachedConfig());
        iScsiInitiatorMapEntry host3 = (iScsiInitiatorMapEntry) enclosure.getAccessControlDirectory().getInitiatorMap().getEntry("iqn.2005-11.org.test:host3");
        assertTrue(host3.getPduAlignmentEnabled());
        // The OR is false only when both flags are off, so this one check covers both settings.
        assertFalse(host3.getiScsiPingEnabled() || host3.getSeperateStatusPduEnabled());

        AccessControlList acl = ((NimitzVirtualDisk) enclosure.getLogicalDriveByName("vol3")).getAccessControlList();
        // The list is changed in place on the cached volume, but what gets sent is the enclosure's
        // whole access control directory; reading rights 2 back after the refresh shows the change
        // went through.
        acl.addEntry("iqn.2005-11.org.test:host3", new iScsiAccessControlEntry("iqn.2005-11.org.test:host3", "host3", 0, 2));
        assertEquals(0, dp.updateAccessControlDirectory(controller, enclosure.getAccessControlDirectory()).iReturnCode);

        UserAccounts users = new UserAccounts();
        // The target accounts are sent as a new collection holding a single account; after the
        // refresh only its presence by name is checked.
        users.addUserAccount(new UserAccount("chapuser", "chapsecret12", "", ""));
        assertEquals(0, dp.updateTargetUserAccounts(controller, users).iReturnCode);

        dp.getConfig();
        enclosure = enclosure(dp.getCachedConfig());
        acl = ((NimitzVirtualDisk) enclosure.getLogicalDriveByName("vol3")).getAccessControlList();
        assertEquals(2, acl.getEntry("iqn.2005-11.org.test:host3").getAccessRights());
        assertNotNull(enclosure.getUserAccounts().getUserAccount("chapuser"));
    }

    @Test
    public void d_stationSettingsAndEvents() throws Exception
    {
        GUIDataProcXmlRpc dp = login();
        // A second station user is added and its password changed; the user count of 2 read from
        // the SAN below includes this account.
        assertEquals(0, dp.addUserAccount(new NimitzUserAccount("operator", "op", 1, false)).iReturnCode);
        assertEquals(0, dp.modifyUserPassword(new NimitzUserAccount("operator", "op2", 1, false)).iReturnCode);
        assertEquals(0, dp.setEmailEventConfiguration(makeEmail()).iReturnCode);
        assertEquals(0, dp.setEmailEnabled(true).iReturnCode);
        // The e-mail configuration read back must be the record makeEmail built: its recipient,
        // error events on and information events off.
        NimitzEmailRecord email = (NimitzEmailRecord) dp.getEmailEventConfiguration().firstElement();
        assertEquals("admin@localhost", email.getToAddress());
        assertTrue(email.isEnableError());
        assertFalse(email.isEnableInformation());
        assertTrue(dp.isEmailEnabled());

        SAN san = (SAN) dp.getConfig();
        assertEquals(2, san.getUsers().size());
        // The schedule must hold one job here, left by the earlier tests; it is removed by its
        // description, and the empty schedule afterwards confirms it.
        Job job = (Job) san.getSchedule().firstElement();
        assertEquals(0, dp.removeJob((String) job.getDescription()).iReturnCode);
        assertEquals(0, ((SAN) dp.getConfig()).getSchedule().size());
        // The operator account is removed by name with an empty password, which ends the user
        // changes this test made.
        assertEquals(0, dp.removeUserAccount(new NimitzUserAccount("operator", "", 1, false)).iReturnCode);

        // a feature key is refused with the program's error, and the snapshot feature stays off
        NimitzStorageEnclosure enclosure = enclosure(dp.getCachedConfig());
        assertEquals(-9, dp.addFeatureKey(new AdapterParms(enclosure.getID()), "ABCDEFGHIJKLMNOPQRSTUVWXYZ123").iReturnCode);
        // the network settings of the enclosure, changed as its network dialog does, read back
        assertEquals(0, dp.setNetworkDetails(new StorageControllerParms(enclosure.getID(), 0), enclosure.getHostName(),
                "example.test", "127.0.0.53", "", "127.0.0.1").iReturnCode);
        // Refresh so that the domain, first DNS server and gateway below come back from the
        // station, not from the arguments just sent.
        dp.getConfig();
        enclosure = enclosure(dp.getCachedConfig());
        assertFalse(enclosure.supports(114));
        assertEquals("example.test", enclosure.getDomainName());
        assertEquals("127.0.0.53", enclosure.getDNS1());
        assertEquals("127.0.0.1", enclosure.getDefaultGateway());

        // The events are read last, after the earlier tests and the calls above have acted on the
        // station; the first event must carry localhost as its management station name.
        Vector events = dp.getAllEvents();
        assertTrue(events.size() > 0);
        assertTrue(events.firstElement() instanceof NimitzRaidEvent);
        assertEquals("localhost", ((NimitzRaidEvent) events.firstElement()).getManagementStationName());
    }

    /**
     * Returns a vector holding a single e-mail record, the one the station test sets and then
     * reads back.
     */
    private static Vector makeEmail()
    {
        Vector records = new Vector();
        records.add(new NimitzEmailRecord("localhost", "station@localhost", "admin@localhost", false, true, true, true, true));
        return records;
    }
}
