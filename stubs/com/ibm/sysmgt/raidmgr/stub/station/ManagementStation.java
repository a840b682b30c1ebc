/*
 * Stand-in for the management station of external storage enclosures. It is not
 * part of the product: the real station (a server commanding enclosure devices)
 * is not available here. This class is a small XML-RPC server on this machine,
 * built on the xmlrpc library's WebServer, that answers the remote methods the
 * GUI's builders (NimitzConfigBuilder, NimitzCommandBuilder, NimitzEventBuilder)
 * call, from an in-memory enclosure it keeps: controllers, drives, pools,
 * targets (volumes), initiators, iSCSI users, station users, event
 * settings, network and interface settings, schedule and an event log. What a
 * command creates or sets, a later read returns. The login handshake
 * (login_key / login_encrypt, MD5 of nonce and password) is checked the way the
 * client computes it. Feature keys: every keyed feature is off, every key is
 * refused and no licence key is installed.
 *
 * Start: java com.ibm.sysmgt.raidmgr.stub.station.ManagementStation
 * (port 8003, the port the GUI uses).
 * Login: user "admin", password "admin" (-Dstation.password=... changes it).
 */
package com.ibm.sysmgt.raidmgr.stub.station;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpcHandler;

public class ManagementStation implements XmlRpcHandler
{
    private final WebServer webServer;
    private ServerSocket uploadSocket;

    private final Random random = new Random();
    private final Map users = new LinkedHashMap();          // name -> String[] {password, level}
    private final Hashtable nonces = new Hashtable();       // user -> last nonce
    private final Vector loggedIn = new Vector();
    private final Map enclosures = new LinkedHashMap();     // id -> Enclosure
    private final Map hosts = new LinkedHashMap();          // uid -> Host
    private final Vector appointments = new Vector();       // Hashtables
    private final Vector events = new Vector();             // Hashtables
    private int nextOrdinal = 1;
    private final Hashtable eventConfiguration = newEventConfiguration();
    private final Hashtable locks = new Hashtable();
    private byte[] stagedImage;
    private String stagedImageName;

    public ManagementStation(int port, String adminPassword) throws Exception
    {
        users.put("admin", new String[] { adminPassword, "2" });
        addEnclosure("enclosure-1", "station-enclosure-1");
        Host host = new Host();
        host.uid = "host-1";
        host.hostName = "client-1";
        hosts.put(host.uid, host);
        Hashtable job = new Hashtable();
        job.put("name", "Nightly snapshot");
        job.put("action", "Snapshot Volume");
        job.put("years", new Vector());
        job.put("months", new Vector());
        job.put("month_days", new Vector());
        job.put("week_days", v(new Object[] { i(1), i(2), i(3), i(4), i(5), i(6), i(7) }));
        job.put("hours", v(new Object[] { i(2) }));
        job.put("minutes", v(new Object[] { i(0) }));
        appointments.add(job);
        webServer = new WebServer(port, InetAddress.getByName("127.0.0.1"));
        webServer.addHandler("$default", this);
    }

    public static void main(String[] args) throws Exception
    {
        int port = com.ibm.sysmgt.raidmgr.mgtGUI.GUIManagementAgentXmlRpc.SERVER_PORT;
        ManagementStation station = new ManagementStation(port, System.getProperty("station.password", "admin"));
        station.start();
        System.out.println("Management station stand-in listening on 127.0.0.1:" + port);
    }

    public void start()
    {
        webServer.start();
    }

    public void shutdown()
    {
        webServer.shutdown();
        try {
            if (uploadSocket != null)
                uploadSocket.close();
        } catch (Exception e) {
        }
    }

    // ------------------------------------------------------------------ model

    private static class Drive
    {
        String name;
        int bus;
        int scsiId;
        int slot;
        int nblocks = 71681024;    // about 35 GB of 512-byte blocks
        boolean inUse;
        boolean spare;
        boolean online = true;
        int controller;
    }

    private static class Pool
    {
        String name;
        int id;
        int raidLevel;             // external code: 0 none, 1 RAID0, 2 RAID1, 4 RAID5, 5 RAID10, 6 RAID50
        int stripeDepth;
        int controller;
        int preferred;
        boolean readCache = true;
        boolean writeCache = true;
        Vector devices = new Vector();     // drive names
        Vector groups = new Vector();      // Vectors of drive names
        Vector spares = new Vector();      // drive names
    }

    private static class Target
    {
        String name;
        String iqn;
        String pool;
        long nblocks;
        int lun;
        int volumeId;
        int method;                 // 0 none, 1 SRP, 2 CHAP
        String scope = "DEFAULT";
        boolean useAcl;
        Map acl = new LinkedHashMap();      // initiator iqn -> Integer access_type_n
        String serial;
    }

    private static class Controller
    {
        int id;
        String uid;
        Vector images = new Vector();       // Hashtables {version, date, name}
        int nextBoot;
        int active;
        int verifyRate = 1;
        String timezone = "GMT";
        Map interfaces = new LinkedHashMap();      // phys_interface -> Hashtable of its details
        int flashStep = -1;                 // -1 idle, else polls made since the flash began
        Hashtable radius = new Hashtable();
    }

    /** A storage client (server with the station's host agent): its volumes, each on a disk that is a target. */
    private static class Host
    {
        String uid;
        String hostName;
        Vector volumes = new Vector();     // Hashtables {volume, label, fs, driveletter, mountpoints, size, type, target}
    }

    private static class Enclosure
    {
        String id;
        String hostName;
        Controller[] controllers = new Controller[2];
        Map drives = new LinkedHashMap();
        Map pools = new LinkedHashMap();
        Map targets = new LinkedHashMap();
        Map initiators = new LinkedHashMap();   // iqn -> Hashtable details
        Map iscsiUsers = new LinkedHashMap();   // name -> password
        Vector scopes = new Vector();
        Hashtable network = new Hashtable();    // domain name, name servers, gateway, NTP server
        int nextPoolId = 1;
        int nextVolumeId = 1;
    }

    private Enclosure addEnclosure(String id, String hostName)
    {
        Enclosure e = new Enclosure();
        e.id = id;
        e.hostName = hostName;
        e.scopes.add("DEFAULT");
        String[] network = { "domainname", "localdomain", "nameserver_0", "", "nameserver_1", "", "default_gateway", "", "ntp_server", "" };
        for (int n = 0; n < network.length; n += 2)
            e.network.put(network[n], network[n + 1]);
        for (int c = 0; c < 2; c++) {
            Controller ctl = new Controller();
            ctl.id = c;
            ctl.uid = id + "-ctl" + c;
            ctl.images.add(image("6.20", "20051101", "image-6.20"));
            ctl.images.add(image("6.10", "20050601", "image-6.10"));
            ctl.radius.put("primary_server", "");
            ctl.radius.put("primary_port", new Integer(1812));
            ctl.radius.put("secondary_server", "");
            ctl.radius.put("secondary_port", new Integer(1812));
            e.controllers[c] = ctl;
        }
        for (int i = 0; i < 8; i++) {
            Drive d = new Drive();
            d.name = "drive-" + i;
            d.bus = i % 2;
            d.scsiId = i / 2;
            d.slot = i;
            d.controller = i % 2;
            e.drives.put(d.name, d);
        }
        enclosures.put(id, e);
        return e;
    }

    private static Hashtable image(String version, String date, String name)
    {
        Hashtable h = new Hashtable();
        h.put("version", version);
        h.put("date", date);
        h.put("name", name);
        return h;
    }

    /** Finds the enclosure named by an enclosure id or by the uid of one of its controllers. */
    private Enclosure enclosure(Object handle) throws Exception
    {
        for (java.util.Iterator i = enclosures.values().iterator(); i.hasNext();) {
            Enclosure e = (Enclosure) i.next();
            if (e.id.equals(handle))
                return e;
            for (int c = 0; c < e.controllers.length; c++)
                if (e.controllers[c].uid.equals(handle))
                    return e;
        }
        throw new Exception("No such enclosure or controller: " + handle);
    }

    private Controller controller(Object handle) throws Exception
    {
        Enclosure e = enclosure(handle);
        for (int c = 0; c < e.controllers.length; c++)
            if (e.controllers[c].uid.equals(handle))
                return e.controllers[c];
        return e.controllers[0];
    }

    private static Pool pool(Enclosure e, Object name) throws Exception
    {
        Pool p = (Pool) e.pools.get(String.valueOf(name).trim());
        if (p == null)
            throw new Exception("No such pool: " + name);
        return p;
    }

    private static Target target(Enclosure e, Object name) throws Exception
    {
        Target t = (Target) e.targets.get(String.valueOf(name).trim());
        if (t == null)
            throw new Exception("No such target: " + name);
        return t;
    }

    private static Drive drive(Enclosure e, Object name) throws Exception
    {
        Drive d = (Drive) e.drives.get(name);
        if (d == null)
            throw new Exception("No such device: " + name);
        return d;
    }

    // ---------------------------------------------------------------- helpers

    private static Hashtable xlong(long value)
    {
        Hashtable h = new Hashtable();
        h.put("type", "long");
        h.put("repr", value + "L");
        return h;
    }

    private static long toLong(Object o)
    {
        if (o instanceof Integer)
            return ((Integer) o).intValue();
        if (o instanceof Hashtable) {
            String repr = (String) ((Hashtable) o).get("repr");
            return Long.parseLong(repr.substring(0, repr.indexOf('L')));
        }
        return Long.parseLong(String.valueOf(o));
    }

    private static int toInt(Object o)
    {
        if (o instanceof Boolean)
            return ((Boolean) o).booleanValue() ? 1 : 0;
        return ((Integer) o).intValue();
    }

    private static Integer i(int value)
    {
        return new Integer(value);
    }

    private static Vector v(Object[] items)
    {
        Vector vector = new Vector();
        for (int n = 0; n < items.length; n++)
            vector.add(items[n]);
        return vector;
    }

    private static int raidLevel(String external)
    {
        if (external.equals("No RAID")) return 0;
        if (external.equals("1")) return 2;
        if (external.equals("5")) return 4;
        if (external.equals("10")) return 5;
        if (external.equals("50")) return 6;
        return 1;
    }

    private static String uniqueName(String name, int number)
    {
        if (name.endsWith("-xx"))
            name = name.substring(0, name.length() - 2) + number;
        return name;
    }

    private static String md5(String text) throws Exception
    {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(text.getBytes());
        StringBuffer hex = new StringBuffer(new BigInteger(1, md.digest()).toString(16));
        while (hex.length() < 32)
            hex.insert(0, '0');
        return hex.toString();
    }

    private void logEvent(String hostName, String severity, String text)
    {
        Hashtable event = new Hashtable();
        event.put("ordinal", i(nextOrdinal++));
        event.put("event_id", i(0x00010001));
        event.put("agent_type", i(1));
        event.put("timestamp", i((int) (System.currentTimeMillis() / 1000L)));
        event.put("hostname", hostName);
        event.put("severity_level", severity);
        event.put("short_text", text);
        event.put("long_text", text);
        events.add(event);
    }

    private static Hashtable newEventConfiguration()
    {
        Hashtable disposition = new Hashtable();
        String[] levels = { "information", "warning", "error", "severe", "fatal" };
        for (int n = 0; n < levels.length; n++) {
            Hashtable level = new Hashtable();
            level.put("email", "");
            level.put("email_enable", Boolean.TRUE);
            level.put("snmp", i(0));
            level.put("snmp_enable", Boolean.TRUE);
            level.put("subject", "");
            disposition.put(levels[n], level);
        }
        Hashtable email = new Hashtable();
        email.put("mailhost", "");
        email.put("from_address", "");
        email.put("port", i(25));
        disposition.put("email", email);
        Hashtable snmp = new Hashtable();
        snmp.put("version", i(2));
        snmp.put("trap_address", "");
        snmp.put("trap_port", i(162));
        snmp.put("community", "public");
        disposition.put("snmp", snmp);
        Hashtable global = new Hashtable();
        global.put("email_enable", Boolean.FALSE);
        global.put("snmp_enable", Boolean.FALSE);
        disposition.put("global_enable", global);
        Hashtable scrub = new Hashtable();
        scrub.put("max_event_length", i(10));
        Hashtable record = new Hashtable();
        record.put("disposition", disposition);
        record.put("scrub_criteria", scrub);
        return record;
    }

    // ------------------------------------------------------------- dispatch

    public synchronized Object execute(String method, Vector p) throws Exception
    {
        // login and station settings
        if (method.equals("login_key")) {
            if (!users.containsKey(p.get(0)))
                throw new Exception("Unknown user " + p.get(0));
            String nonce = Long.toHexString(random.nextLong());
            nonces.put(p.get(0), nonce);
            return nonce;
        }
        if (method.equals("login_encrypt")) {
            String[] user = (String[]) users.get(p.get(0));
            String nonce = (String) nonces.remove(p.get(0));
            if (user == null || nonce == null || !md5(nonce + user[0]).equals(p.get(1)))
                throw new Exception("Invalid user name or password");
            if (!loggedIn.contains(p.get(0)))
                loggedIn.add(p.get(0));
            return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        }
        if (method.equals("set_new_SAN_password") || method.equals("reboot") || method.equals("shutdown")
                || method.equals("device_identify") || method.equals("enclosure_identify") || method.equals("pool_identify")
                || method.equals("device_scan") || method.equals("pool_verify") || method.equals("failback"))
            return Boolean.TRUE;
        if (method.equals("get_mgmt_san_name"))
            return "SAN-" + InetAddress.getLocalHost().getHostName();
        if (method.equals("get_version_info")) {
            Hashtable h = new Hashtable();
            h.put("tag", "standin");
            h.put("version", "1.0");
            h.put("builddate", "20051201");
            h.put("buildtime", "1200");
            return h;
        }
        if (method.equals("user_list"))
            return new Vector(users.keySet());
        if (method.equals("get_logged_in_user_list"))
            return new Vector(loggedIn);
        if (method.equals("user_level")) {
            String[] user = (String[]) users.get(p.get(0));
            if (user == null)
                throw new Exception("Unknown user " + p.get(0));
            return i(Integer.parseInt(user[1]));
        }
        if (method.equals("user_add")) {
            if (users.containsKey(p.get(0)))
                throw new Exception("User exists: " + p.get(0));
            users.put(p.get(0), new String[] { (String) p.get(1), String.valueOf(p.get(2)) });
            return Boolean.TRUE;
        }
        if (method.equals("user_remove")) {
            if (users.remove(p.get(0)) == null)
                throw new Exception("Unknown user " + p.get(0));
            loggedIn.remove(p.get(0));
            return Boolean.TRUE;
        }
        if (method.equals("user_change_password")) {
            String[] user = (String[]) users.get(p.get(0));
            if (user == null)
                throw new Exception("Unknown user " + p.get(0));
            user[0] = (String) p.get(1);
            return Boolean.TRUE;
        }
        if (method.equals("lock")) {
            if (locks.containsKey(p.get(0)))
                throw new Exception("Locked: " + p.get(0));
            Integer handle = i(random.nextInt(65535) + 1);
            locks.put(p.get(0), handle);
            return handle;
        }
        if (method.equals("unlock")) {
            locks.remove(p.get(0));
            return Boolean.TRUE;
        }
        if (method.equals("get_static_agent_details_list") || method.equals("get_job_list"))
            return new Vector();
        if (method.equals("get_host_summary_list")) {
            Vector list = new Vector();
            for (java.util.Iterator it = hosts.values().iterator(); it.hasNext();) {
                Host h = (Host) it.next();
                Hashtable summary = new Hashtable();
                summary.put("uid", h.uid);
                summary.put("hostname", h.hostName);
                summary.put("state_n", i(7));          // up
                list.add(summary);
            }
            return list;
        }
        if (method.equals("get_host_config"))
            return hostConfig(host(p.get(0)));
        if (method.equals("volume_create"))
            return createVolume(host(p.get(0)), p);
        if (method.equals("add_static_agent_sync")) {
            Hashtable result = new Hashtable();
            result.put("result_n", i(enclosures.containsKey(p.get(0)) ? 2 : 0));
            if (!enclosures.containsKey(p.get(0))) {
                addEnclosure((String) p.get(0), (String) p.get(0));
                logEvent((String) p.get(0), "Information", "Enclosure " + p.get(0) + " added");
            }
            return result;
        }
        if (method.equals("remove_agent_by_eid")) {
            if (enclosures.remove(p.get(0)) == null)
                throw new Exception("No such enclosure: " + p.get(0));
            return Boolean.TRUE;
        }
        if (method.equals("get_enclosure_summary_list")) {
            Vector list = new Vector();
            for (java.util.Iterator it = enclosures.values().iterator(); it.hasNext();) {
                Enclosure e = (Enclosure) it.next();
                Hashtable controllers = new Hashtable();
                for (int c = 0; c < e.controllers.length; c++) {
                    Hashtable summary = new Hashtable();
                    summary.put("uid", e.controllers[c].uid);
                    summary.put("state_n", i(7));
                    Hashtable ctl = new Hashtable();
                    ctl.put("summary", summary);
                    ctl.put("controller_id", i(c));
                    controllers.put(String.valueOf(c), ctl);
                }
                Hashtable h = new Hashtable();
                h.put("enclosure_id", e.id);
                h.put("controllers", controllers);
                list.add(h);
            }
            return list;
        }

        // events, notification settings and schedule
        if (method.equals("events_db_info")) {
            Hashtable h = new Hashtable();
            h.put("next_ordinal", i(nextOrdinal));
            return h;
        }
        if (method.equals("san_read_events")) {
            int ordinal = toInt(p.get(1));
            int number = toInt(p.get(2));
            Vector result = new Vector();
            if (number < 0) {
                for (int n = Math.max(0, events.size() + number); n < events.size(); n++)
                    result.add(events.get(n));
            } else {
                for (int n = 0; n < events.size() && result.size() < number; n++)
                    if (toInt(((Hashtable) events.get(n)).get("ordinal")) >= ordinal)
                        result.add(events.get(n));
            }
            return result;
        }
        if (method.equals("san_status_events")) {
            Hashtable h = new Hashtable();
            for (java.util.Iterator it = enclosures.keySet().iterator(); it.hasNext();) {
                Hashtable status = new Hashtable();
                status.put("non-ideal", new Vector());
                h.put(it.next(), status);
            }
            return h;
        }
        if (method.equals("events_clear")) {
            events.clear();
            logEvent("station", "Information", "Event log cleared");
            return Boolean.TRUE;
        }
        if (method.equals("get_event_configuration"))
            return eventConfiguration;
        if (method.equals("set_event_configuration")) {
            eventConfiguration.clear();
            eventConfiguration.putAll((Hashtable) p.get(0));
            return new Vector();
        }
        if (method.equals("test_event_email_trap")) {
            Hashtable disposition = (Hashtable) p.get(1);
            Hashtable info = (Hashtable) p.get(2);
            logEvent("station", "Information", info.get("short_text")
                    + (disposition.get("email") != null ? " (" + disposition.get("email") + ")" : ""));
            return Boolean.TRUE;
        }
        if (method.equals("diary_list_appointments"))
            return appointments;
        if (method.equals("diary_update_appointment")) {
            Hashtable job = (Hashtable) p.get(0);
            // no day of the month and no day of the week given means every day
            if (((Vector) job.get("month_days")).isEmpty() && ((Vector) job.get("week_days")).isEmpty())
                job.put("week_days", v(new Object[] { i(1), i(2), i(3), i(4), i(5), i(6), i(7) }));
            for (int n = 0; n < appointments.size(); n++) {
                Hashtable old = (Hashtable) appointments.get(n);
                if (old.get("name").equals(job.get("name"))) {
                    job.put("action", old.get("action"));
                    appointments.set(n, job);
                    return Boolean.TRUE;
                }
            }
            throw new Exception("No such appointment: " + job.get("name"));
        }
        if (method.equals("diary_delete_appointment")) {
            for (int n = 0; n < appointments.size(); n++)
                if (((Hashtable) appointments.get(n)).get("name").equals(p.get(0))) {
                    appointments.remove(n);
                    return Boolean.TRUE;
                }
            throw new Exception("No such appointment: " + p.get(0));
        }

        // image update
        if (method.equals("upload_iCS_firmware_to_staging"))
            return "http://127.0.0.1:" + openUploadSocket() + "/upload";
        if (method.equals("download_firmware_to_controller")) {
            if (stagedImage == null)
                throw new Exception("No image staged");
            controller(p.get(0)).flashStep = 0;
            return Boolean.TRUE;
        }
        if (method.equals("image_upgrade_progress"))
            return flashProgress(enclosure(p.get(0)), controller(p.get(0)));
        if (method.equals("set_boot_position")) {
            controller(p.get(0)).nextBoot = toInt(p.get(1));
            return Boolean.TRUE;
        }

        // everything else is addressed to an enclosure or one of its controllers
        Enclosure e = enclosure(p.get(0));
        Object answer = enclosureMethod(method, p, e);
        if (answer == null)
            throw new Exception("Method not available on this station: " + method);
        return answer;
    }

    private Object enclosureMethod(String method, Vector p, Enclosure e) throws Exception
    {
        if (method.equals("get_hw_mainboard_details")) {
            Hashtable h = new Hashtable();
            h.put("memory_size", i(256 * 1024 * 1024));
            return v(new Object[] { h });
        }
        if (method.equals("enclosure_list"))
            return v(new Object[] { i(1) });
        if (method.equals("get_raid_enclosure_info")) {
            Hashtable h = new Hashtable();
            h.put("model", "Welralin iSCSI");
            h.put("das_n", i(0));
            h.put("fru", "FT 0000000");
            h.put("serial", "SN " + e.id);
            h.put("vendor", "Welralin");
            h.put("revision", "0100");
            h.put("id", i(1));
            h.put("bus", i(0));
            h.put("nfan", i(2));
            h.put("npsu", i(2));
            h.put("ntemp", i(2));
            h.put("slots", i(14));
            return h;
        }
        if (method.equals("get_agent_name"))
            return e.hostName;
        if (method.equals("get_storage_head_type"))
            return "ISCSI";
        // feature keys: every keyed feature is off and stays off, as every key is refused
        if (method.equals("controller_features_that_are_enabled")) {
            Hashtable h = new Hashtable();
            h.put("snapshot", i(0));
            h.put("sync_mirror", i(0));
            h.put("async_mirror", i(0));
            h.put("nway_mirror", i(0));
            h.put("active_active", i(0));
            h.put("external_storage", i(0));
            return h;
        }
        if (method.equals("controller_feature_enable"))
            throw new Exception("Feature key refused: " + p.get(1));
        if (method.equals("verify_raid")
                || method.equals("set_system_time_from_dict") || method.equals("revert_to_single_and_reboot"))
            return Boolean.TRUE;
        if (method.equals("get_raid_alarm"))
            return i(0);
        if (method.equals("enclosure_fans") || method.equals("enclosure_psus")) {
            Hashtable h = new Hashtable();
            h.put("status_n", i(1));
            return v(new Object[] { h, h });
        }
        if (method.equals("enclosure_temperatures")) {
            Hashtable h = new Hashtable();
            h.put("oor", i(0));
            return v(new Object[] { h, h });
        }
        if (method.equals("get_fru_info")) {
            Hashtable h = new Hashtable();
            h.put("vendor_type", "FT " + p.get(2));
            h.put("part", "PN 00000" + p.get(2).hashCode() % 10);
            h.put("serial", "SN " + e.id + "-" + p.get(2));
            h.put("vendor", "VN Welralin");
            h.put("mfrdate", "DT 20051101");
            return h;
        }

        // controllers
        Controller ctl = controller(p.get(0));
        if (method.equals("get_system_time_as_dict")) {
            Calendar now = Calendar.getInstance();
            Hashtable h = new Hashtable();
            h.put("year", i(now.get(Calendar.YEAR)));
            h.put("month", i(now.get(Calendar.MONTH) + 1));
            h.put("day", i(now.get(Calendar.DAY_OF_MONTH)));
            h.put("hours", i(now.get(Calendar.HOUR_OF_DAY)));
            h.put("minutes", i(now.get(Calendar.MINUTE)));
            h.put("seconds", i(now.get(Calendar.SECOND)));
            return h;
        }
        if (method.equals("get_system_timezone"))
            return ctl.timezone;
        if (method.equals("set_system_timezone")) {
            ctl.timezone = (String) p.get(1);
            return Boolean.TRUE;
        }
        if (method.equals("get_product_details")) {
            Hashtable mid = new Hashtable();
            mid.put("part", "PN 0000001");
            mid.put("serial", "SN " + ctl.uid);
            mid.put("vendor", "VN Welralin");
            Hashtable h = new Hashtable();
            h.put("product_name", "Welralin iSCSI");
            h.put("firmware_version", ((Hashtable) ctl.images.get(ctl.active)).get("version"));
            h.put("midplane_data", mid);
            return h;
        }
        if (method.equals("get_boot_image_details"))
            return v(new Object[] { i(ctl.nextBoot), i(ctl.active), ctl.images });
        if (method.equals("get_network_details")) {
            Hashtable h = new Hashtable(e.network);
            h.put("hostname", e.hostName);
            return h;
        }
        if (method.equals("set_network_details")) {
            e.network.putAll((Hashtable) p.get(1));
            if (e.network.containsKey("hostname"))
                e.hostName = (String) e.network.remove("hostname");
            return Boolean.TRUE;
        }
        if (method.equals("controller_get_license_key"))
            return "";                              // no licence key is installed
        if (method.equals("get_radius_server_details"))
            return ctl.radius;
        if (method.equals("set_radius_server_details")) {
            ctl.radius.putAll((Hashtable) p.get(1));
            return Boolean.TRUE;
        }
        if (method.equals("get_internal_initiator_iqn"))
            return "iqn.2005-11.com.welralin:" + ctl.uid;
        if (method.equals("get_raid_verify_rate"))
            return i(ctl.verifyRate);
        if (method.equals("set_raid_verify_rate")) {
            ctl.verifyRate = toInt(p.get(1));
            return Boolean.TRUE;
        }
        if (method.equals("get_raid_controller_version_info")) {
            Hashtable h = new Hashtable();
            h.put("build", i(120));
            h.put("firmware", (String) ((Hashtable) ctl.images.get(ctl.active)).get("version"));
            h.put("driver", "1.0");
            return h;
        }
        if (method.equals("get_raid_controller_info")) {
            Vector features = new Vector();
            int[] levels = { 1, 2, 4, 5, 6 };
            for (int n = 0; n < levels.length; n++) {
                Hashtable f = new Hashtable();
                f.put("raidlevel_n", i(levels[n]));
                f.put("morphlist_n", v(new Object[] { i(1), i(4), i(5), i(6) }));
                Hashtable stripe = new Hashtable();
                stripe.put("min", i(32));
                stripe.put("max", i(2048));
                f.put("stripe", stripe);
                features.add(f);
            }
            Hashtable h = new Hashtable();
            h.put("memory_size", i(512 * 1024 * 1024));
            h.put("channels", i(2));
            h.put("max_dedicated_spares", i(4));
            h.put("max_global_spares", i(8));
            h.put("features", features);
            return h;
        }
        if (method.equals("battery_info")) {
            Hashtable capacity = new Hashtable();
            capacity.put("full", i(1000));
            capacity.put("remain", i(1000));
            Hashtable h = new Hashtable();
            h.put("status_n", i(4));
            h.put("capacity", capacity);
            h.put("load", i(100));
            return h;
        }
        if (method.equals("get_controller_info")) {
            Hashtable h = new Hashtable();
            h.put("controller_id", i(ctl.id));
            h.put("other_enabled", i(1));
            h.put("other_present", i(1));
            return h;
        }
        if (method.equals("get_management_interface_list")) {
            Hashtable h = new Hashtable();
            h.put("type", i(1));
            h.put("phys_interface", i(0));
            return v(new Object[] { h });
        }
        if (method.equals("get_iscsi_interface_list")) {
            Vector list = new Vector();
            for (int n = 1; n <= 2; n++) {
                Hashtable h = new Hashtable();
                h.put("type", i(1));
                h.put("phys_interface", i(n));
                h.put("home_controller", i(ctl.id));
                list.add(h);
            }
            return list;
        }
        if (method.equals("get_interface_details"))
            return interfaceDetails(ctl, toInt(((Hashtable) p.get(1)).get("phys_interface")));
        if (method.equals("set_interface_details")) {
            // the new details name the address fields without the "current_" that the reads give
            Hashtable h = interfaceDetails(ctl, toInt(((Hashtable) p.get(1)).get("phys_interface")));
            Hashtable details = (Hashtable) p.get(2);
            for (Enumeration n = details.keys(); n.hasMoreElements();) {
                String key = (String) n.nextElement();
                h.put(h.containsKey(key) ? key : "current_" + key, details.get(key));
            }
            return Boolean.TRUE;
        }

        // drives
        if (method.equals("get_device_list")) {
            Vector list = new Vector();
            for (java.util.Iterator it = e.drives.keySet().iterator(); it.hasNext();)
                list.add(v(new Object[] { it.next() }));
            return list;
        }
        if (method.equals("get_device_details"))
            return deviceDetails(drive(e, p.get(1)));
        if (method.equals("add_global_spares") || method.equals("remove_global_spares")) {
            boolean add = method.startsWith("add");
            for (Enumeration n = ((Vector) p.get(1)).elements(); n.hasMoreElements();) {
                Drive d = drive(e, n.nextElement());
                if (add && d.inUse)
                    throw new Exception("Device in use: " + d.name);
                d.spare = add;
                d.inUse = add;
                for (java.util.Iterator it = e.pools.values().iterator(); it.hasNext();)
                    ((Pool) it.next()).spares.remove(d.name);
            }
            return Boolean.TRUE;
        }
        if (method.equals("device_fail") || method.equals("device_recover")) {
            drive(e, p.get(1)).online = method.equals("device_recover");
            return Boolean.TRUE;
        }

        // pools
        if (method.equals("get_pool_list"))
            return new Vector(e.pools.keySet());
        if (method.equals("get_foreign_pool_list") || method.equals("get_alien_pool_list"))
            return new Vector();
        if (method.equals("get_pool_details"))
            return poolDetails(e, pool(e, p.get(1)));
        if (method.equals("pool_get_cache")) {
            Pool pool = pool(e, p.get(1));
            Hashtable h = new Hashtable();
            h.put("read", i(pool.readCache ? 1 : 0));
            h.put("write", i(pool.writeCache ? 1 : 0));
            return h;
        }
        if (method.equals("pool_set_cache")) {
            Pool pool = pool(e, p.get(1));
            Hashtable cache = (Hashtable) p.get(2);
            if (cache.containsKey("read"))
                pool.readCache = toInt(cache.get("read")) == 1;
            if (cache.containsKey("write"))
                pool.writeCache = toInt(cache.get("write")) == 1;
            return Boolean.TRUE;
        }
        if (method.equals("pool_create")) {
            Pool pool = new Pool();
            pool.id = e.nextPoolId++;
            pool.name = uniqueName(((String) p.get(1)).trim(), pool.id);
            if (e.pools.containsKey(pool.name))
                throw new Exception("Pool exists: " + pool.name);
            pool.raidLevel = raidLevel((String) p.get(2));
            pool.stripeDepth = toInt(p.get(6));
            pool.controller = toInt(p.get(10));
            pool.preferred = toInt(p.get(11));
            setPoolDevices(e, pool, (Vector) p.get(4));
            e.pools.put(pool.name, pool);
            logEvent(e.hostName, "Information", "Pool " + pool.name + " created");
            return poolDetails(e, pool);
        }
        if (method.equals("pool_destroy")) {
            Pool pool = pool(e, p.get(1));
            for (java.util.Iterator it = e.targets.values().iterator(); it.hasNext();)
                if (((Target) it.next()).pool.equals(pool.name))
                    throw new Exception("Pool " + pool.name + " still holds volumes");
            releaseDevices(e, pool);
            e.pools.remove(pool.name);
            logEvent(e.hostName, "Information", "Pool " + pool.name + " destroyed");
            return Boolean.TRUE;
        }
        if (method.equals("pool_migrate")) {
            Pool pool = pool(e, p.get(1));
            for (Enumeration n = pool.devices.elements(); n.hasMoreElements();)
                drive(e, n.nextElement()).inUse = false;
            pool.raidLevel = raidLevel((String) p.get(2));
            if (toInt(p.get(3)) > 0)
                pool.stripeDepth = toInt(p.get(3));
            setPoolDevices(e, pool, (Vector) p.get(4));
            logEvent(e.hostName, "Information", "Pool " + pool.name + " migrated");
            return Boolean.TRUE;
        }
        if (method.equals("pool_device_add")) {
            Pool pool = pool(e, p.get(1));
            for (Enumeration n = ((Vector) p.get(3)).elements(); n.hasMoreElements();) {
                Drive d = drive(e, n.nextElement());
                if (d.inUse)
                    throw new Exception("Device in use: " + d.name);
                d.inUse = true;
                d.spare = true;
                pool.spares.add(d.name);
            }
            return Boolean.TRUE;
        }
        if (method.equals("pool_move")) {
            int slot = toInt(p.get(2));
            for (Enumeration n = ((Vector) p.get(1)).elements(); n.hasMoreElements();) {
                Pool pool = pool(e, n.nextElement());
                pool.controller = slot;
                pool.preferred = slot;
            }
            return Boolean.TRUE;
        }

        // targets (volumes), scopes
        if (method.equals("get_scope_list"))
            return e.scopes;
        if (method.equals("scope_create")) {
            if (!e.scopes.contains(p.get(1)))
                e.scopes.add(p.get(1));
            return Boolean.TRUE;
        }
        if (method.equals("scope_delete")) {
            e.scopes.remove(p.get(1));
            return Boolean.TRUE;
        }
        if (method.equals("scope_add_target") || method.equals("scope_remove_target")) {
            Target t = target(e, p.get(2));
            if (method.equals("scope_add_target"))
                t.scope = (String) p.get(1);
            else if (t.scope.equals(p.get(1)))
                t.scope = "DEFAULT";
            return Boolean.TRUE;
        }
        if (method.equals("target_create")) {
            Hashtable lu = (Hashtable) ((Vector) p.get(7)).get(0);
            Pool pool = pool(e, lu.get("pool_name"));
            long size = toLong(lu.get("nblocks"));
            if (size > freeBlocks(e, pool))
                throw new Exception("Not enough space in pool " + pool.name);
            Target t = newTarget(e, (String) p.get(1), pool.name, size);
            t.method = "CHAP".equals(p.get(3)) ? 2 : "SRP".equals(p.get(3)) ? 1 : 0;
            if (lu.get("LUN") instanceof Integer && toInt(lu.get("LUN")) >= 0)
                t.lun = toInt(lu.get("LUN"));
            if (p.get(6) != null && !"".equals(p.get(6)))
                t.scope = (String) p.get(6);
            logEvent(e.hostName, "Information", "Volume " + t.name + " created");
            return Boolean.TRUE;
        }
        if (method.equals("snapshot_create"))      // a keyed feature, and every keyed feature is off
            throw new Exception("Snapshot feature not enabled");
        if (method.equals("target_delete")) {
            Target t = target(e, p.get(1));
            e.targets.remove(t.name);
            logEvent(e.hostName, "Information", "Volume " + t.name + " deleted");
            return Boolean.TRUE;
        }
        if (method.equals("target_resize")) {
            Target t = target(e, p.get(1));
            long size = toLong(p.get(3));
            if (size < t.nblocks || size - t.nblocks > freeBlocks(e, (Pool) e.pools.get(t.pool)))
                throw new Exception("Invalid size for volume " + t.name);
            t.nblocks = size;
            return Boolean.TRUE;
        }
        if (method.equals("get_target_details"))
            return targetDetails(e, target(e, p.get(1)));
        if (method.equals("target_initiators_add")) {
            Target t = target(e, p.get(1));
            for (Enumeration n = ((Vector) p.get(2)).elements(); n.hasMoreElements();) {
                Vector entry = (Vector) n.nextElement();
                if (!e.initiators.containsKey(entry.get(0)))
                    throw new Exception("No such initiator: " + entry.get(0));
                String access = (String) entry.get(1);
                t.acl.put(entry.get(0), i(access.equals("READWRITE") ? 2 : access.equals("READONLY") ? 1 : 0));
            }
            return Boolean.TRUE;
        }
        if (method.equals("target_initiators_remove")) {
            Target t = target(e, p.get(1));
            for (Enumeration n = ((Vector) p.get(2)).elements(); n.hasMoreElements();)
                t.acl.remove(n.nextElement());
            return Boolean.TRUE;
        }
        if (method.equals("target_use_acl")) {
            target(e, p.get(1)).useAcl = ((Boolean) p.get(2)).booleanValue();
            return Boolean.TRUE;
        }
        if (method.equals("generate_iqn"))
            return "iqn.2005-11.com.welralin:" + e.id + "." + String.valueOf(p.get(1)).toLowerCase();
        if (method.equals("validate_iqn"))
            return Boolean.valueOf(String.valueOf(p.get(1)).startsWith("iqn.") || String.valueOf(p.get(1)).startsWith("eui."));

        // initiators and iSCSI users
        if (method.equals("get_initiator_list"))
            return new Vector(e.initiators.keySet());
        if (method.equals("get_initiator_details")) {
            Hashtable h = (Hashtable) e.initiators.get(p.get(1));
            if (h == null)
                throw new Exception("No such initiator: " + p.get(1));
            return h;
        }
        if (method.equals("initiator_create")) {
            if (e.initiators.containsKey(p.get(1)))
                throw new Exception("Initiator exists: " + p.get(1));
            Hashtable h = new Hashtable();
            h.put("iqn", p.get(1));
            h.put("host", p.get(2));
            h.put("fc_node", i(0));
            h.put("no_piggyback", p.get(4));
            h.put("align_pdu", p.get(5));
            h.put("supports_iscsi_ping", p.get(6));
            e.initiators.put(p.get(1), h);
            return Boolean.TRUE;
        }
        if (method.equals("set_initiator_properties")) {
            Hashtable h = (Hashtable) e.initiators.get(p.get(1));
            if (h == null)
                throw new Exception("No such initiator: " + p.get(1));
            Hashtable details = (Hashtable) p.get(2);
            details.remove("ostype");
            h.putAll(details);
            return Boolean.TRUE;
        }
        if (method.equals("initiator_delete")) {
            if (e.initiators.remove(p.get(1)) == null)
                throw new Exception("No such initiator: " + p.get(1));
            for (java.util.Iterator it = e.targets.values().iterator(); it.hasNext();)
                ((Target) it.next()).acl.remove(p.get(1));
            return Boolean.TRUE;
        }
        if (method.equals("get_iscsi_user_list"))
            return new Vector(e.iscsiUsers.keySet());
        if (method.equals("create_iscsi_user")) {
            e.iscsiUsers.put(p.get(1), p.get(2));
            return Boolean.TRUE;
        }
        if (method.equals("delete_iscsi_user")) {
            e.iscsiUsers.remove(p.get(1));
            return Boolean.TRUE;
        }
        return null;
    }

    /** The details of a controller's interface, as its reads give them and its sets change them. */
    private static Hashtable interfaceDetails(Controller ctl, int phys)
    {
        Hashtable h = (Hashtable) ctl.interfaces.get(i(phys));
        if (h != null)
            return h;
        h = new Hashtable();
        h.put("speed", "1000FD");
        h.put("status", "up");
        h.put("dhcp", i(0));
        h.put("current_ip_address", "127.0." + (ctl.id + 1) + "." + (phys + 1));
        h.put("current_netmask", "255.255.255.0");
        h.put("current_broadcast", "127.0." + (ctl.id + 1) + ".255");
        h.put("current_mac_address", "00:00:00:00:0" + ctl.id + ":0" + phys);
        h.put("mtu", "1500");
        h.put("current_controller", i(ctl.id));
        h.put("current_phy_interface", i(phys));
        h.put("disabled", i(0));
        ctl.interfaces.put(i(phys), h);
        return h;
    }

    private Target newTarget(Enclosure e, String name, String pool, long nblocks) throws Exception
    {
        Target t = new Target();
        t.volumeId = e.nextVolumeId++;
        t.name = uniqueName(name.trim(), t.volumeId);
        if (e.targets.containsKey(t.name))
            throw new Exception("Target exists: " + t.name);
        t.iqn = "iqn.2005-11.com.welralin:" + e.id + "." + t.name.toLowerCase();
        t.pool = pool;
        t.nblocks = nblocks;
        t.lun = 0;
        t.serial = e.id + "-" + t.volumeId;
        e.targets.put(t.name, t);
        return t;
    }

    private void setPoolDevices(Enclosure e, Pool pool, Vector devices) throws Exception
    {
        pool.devices.clear();
        pool.groups.clear();
        Vector group = new Vector();
        for (Enumeration n = devices.elements(); n.hasMoreElements();) {
            Object item = n.nextElement();
            Vector names = (item instanceof Vector) ? (Vector) item : v(new Object[] { item });
            if (item instanceof Vector)
                pool.groups.add(names);
            for (Enumeration m = names.elements(); m.hasMoreElements();) {
                Drive d = drive(e, m.nextElement());
                if (d.inUse && !d.spare)
                    throw new Exception("Device in use: " + d.name);
                d.inUse = true;
                d.spare = false;
                pool.devices.add(d.name);
                group.add(d.name);
            }
        }
        if (pool.groups.isEmpty())
            pool.groups.add(group);
    }

    private void releaseDevices(Enclosure e, Pool pool) throws Exception
    {
        for (Enumeration n = pool.devices.elements(); n.hasMoreElements();)
            drive(e, n.nextElement()).inUse = false;
        for (Enumeration n = pool.spares.elements(); n.hasMoreElements();) {
            Drive d = drive(e, n.nextElement());
            d.inUse = false;
            d.spare = false;
        }
        pool.spares.clear();
    }

    private long poolBlocks(Enclosure e, Pool pool) throws Exception
    {
        long smallest = Long.MAX_VALUE;
        for (Enumeration n = pool.devices.elements(); n.hasMoreElements();)
            smallest = Math.min(smallest, drive(e, n.nextElement()).nblocks - 2048 * 2);
        int count = pool.devices.size();
        if (count == 0)
            return 0;
        switch (pool.raidLevel) {
            case 2: return smallest * count / 2;
            case 5: return smallest * count / 2;
            case 4: return smallest * (count - 1);
            case 6: return smallest * (count - pool.groups.size());
            default: return smallest * count;
        }
    }

    private long usedBlocks(Enclosure e, Pool pool)
    {
        long used = 0;
        for (java.util.Iterator it = e.targets.values().iterator(); it.hasNext();) {
            Target t = (Target) it.next();
            if (t.pool.equals(pool.name))
                used += t.nblocks;
        }
        return used;
    }

    private long freeBlocks(Enclosure e, Pool pool) throws Exception
    {
        return poolBlocks(e, pool) - usedBlocks(e, pool);
    }

    private Hashtable deviceDetails(Drive d)
    {
        Hashtable h = new Hashtable();
        h.put("type_n", i(1));
        h.put("in_use", i(d.inUse ? 1 : 0));
        h.put("hotfix", i(d.spare ? 1 : 0));
        h.put("online", i(d.online ? 1 : 0));
        h.put("foreign", i(0));
        h.put("alien", i(0));
        h.put("bus", i(d.bus));
        h.put("scsi_id", i(d.scsiId));
        h.put("nblocks", i(d.nblocks));
        h.put("meta_start", i(2048));
        h.put("meta_end", i(2048));
        h.put("vendor", "WELRALIN");
        h.put("product_id", "ST336753LC");
        h.put("serial", "3HX" + d.name.hashCode());
        h.put("revision", "0005");
        h.put("fru", "00000" + d.slot);
        h.put("enclosure_slot", i(d.slot));
        h.put("enclosure_id", i(1));
        h.put("wwn", "5000000000000" + (100 + d.slot));
        h.put("interface_type_n", i(1));
        h.put("controller_id", i(d.controller));
        return h;
    }

    private Hashtable poolDetails(Enclosure e, Pool pool) throws Exception
    {
        Hashtable evm = new Hashtable();
        evm.put("pool_id", i(pool.id));
        evm.put("name", pool.name);
        evm.put("total_blocks", xlong(poolBlocks(e, pool)));
        evm.put("used_blocks", xlong(usedBlocks(e, pool)));
        Vector devices = new Vector();
        for (Enumeration n = pool.devices.elements(); n.hasMoreElements();)
            devices.add(v(new Object[] { n.nextElement() }));
        Vector spares = new Vector();
        for (Enumeration n = pool.spares.elements(); n.hasMoreElements();)
            spares.add(v(new Object[] { n.nextElement() }));
        Vector volumes = new Vector();
        for (java.util.Iterator it = e.targets.values().iterator(); it.hasNext();) {
            Target t = (Target) it.next();
            if (t.pool.equals(pool.name))
                volumes.add(v(new Object[] { t.name }));
        }
        Hashtable h = new Hashtable();
        h.put("evm", evm);
        h.put("controller_id", i(pool.controller));
        h.put("preferred_id", i(pool.preferred));
        h.put("raid_level_n", i(pool.raidLevel));
        h.put("devices", devices);
        h.put("spares", spares);
        h.put("volumes", volumes);
        h.put("device_groups", pool.groups);
        h.put("state_n", i(0));
        h.put("progress", i(0));
        h.put("stripe_depth", i(pool.stripeDepth));
        return h;
    }

    private Hashtable targetDetails(Enclosure e, Target t)
    {
        Hashtable lu = new Hashtable();
        lu.put("nblocks", xlong(t.nblocks));
        lu.put("volume_id", i(t.volumeId));
        lu.put("tag", i(t.volumeId));
        lu.put("type_n", i(1));
        lu.put("snapshot_n", i(0));
        lu.put("serial", t.serial);
        lu.put("LUN", i(t.lun));
        lu.put("open_count", i(0));
        lu.put("Online", i(1));
        Vector initiators = new Vector();
        for (java.util.Iterator it = t.acl.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Hashtable initiator = new Hashtable();
            initiator.put("name", entry.getKey());
            initiator.put("access_type_n", entry.getValue());
            initiators.add(initiator);
        }
        Hashtable h = new Hashtable();
        h.put("iscsi_alias", t.name);
        h.put("iscsi_qualified_name", t.iqn);
        h.put("state_n", i(0));
        h.put("method_n", i(t.method));
        h.put("use_acl", i(t.useAcl ? 1 : 0));
        h.put("SLP_scope", v(new Object[] { t.scope }));
        h.put("snapshot_n", i(0));
        h.put("mirror_export", i(0));
        h.put("LUs", v(new Object[] { lu }));
        h.put("initiators", initiators);
        return h;
    }

    // ------------------------------------------------------------------ hosts

    private Host host(Object uid) throws Exception
    {
        Host h = (Host) hosts.get(uid);
        if (h == null)
            throw new Exception("No such host: " + uid);
        return h;
    }

    /** The host's disks (one per volume, the volume's target) and volumes, as get_host_config gives them. */
    private Hashtable hostConfig(Host h) throws Exception
    {
        Hashtable disks = new Hashtable();
        Hashtable volumes = new Hashtable();
        Vector mountPoints = new Vector();        // the drive letters still free
        for (char letter = 'E'; letter <= 'H'; letter++)
            mountPoints.add(letter + ":\\");
        for (int n = 0; n < h.volumes.size(); n++) {
            Hashtable volume = (Hashtable) h.volumes.get(n);
            Hashtable iscsi = new Hashtable();
            iscsi.put("iqn", volume.get("iqn"));
            Hashtable disk = new Hashtable();
            disk.put("disknumber", String.valueOf(n + 1));
            disk.put("iscsi", iscsi);
            disk.put("partitionstyle", "MBR");
            disk.put("volumes", v(new Object[] { volume.get("volume") }));
            disks.put(String.valueOf(n + 1), disk);
            Hashtable copy = (Hashtable) volume.clone();
            copy.remove("iqn");
            volumes.put(volume.get("volume"), copy);
            mountPoints.removeAll((Vector) volume.get("mountpoints"));
        }
        Hashtable config = new Hashtable();
        config.put("storage_info", v(new Object[] { disks, volumes }));
        config.put("system_info", v(new Object[] { i(2) }));
        config.put("mount_points", mountPoints);
        return config;
    }

    /**
     * volume_create: makes the pool named (from the devices given) unless the enclosure has it, a
     * target of the size given in it, and on the host a volume on that target.
     */
    private Object createVolume(Host h, Vector p) throws Exception
    {
        Hashtable storage = (Hashtable) ((Vector) p.get(8)).get(0);
        Enclosure e = enclosure(storage.get("id"));
        String poolName = (String) storage.get("pool");
        if (!e.pools.containsKey(poolName))
            enclosureMethod("pool_create", v(new Object[] { e.id, poolName, storage.get("type"), null,
                    storage.get("devices"), null, i(64), null, null, null, i(0), i(0) }), e);
        Pool pool = pool(e, poolName);
        long size = toLong(p.get(6)) * 2048;
        if (size > freeBlocks(e, pool))
            throw new Exception("Not enough space in pool " + pool.name);
        String label = (String) p.get(2);
        Target t = newTarget(e, label.length() > 0 ? label : "volume", pool.name, size);
        Hashtable volume = new Hashtable();
        volume.put("volume", h.uid + "-volume-" + t.volumeId);
        volume.put("label", java.util.Base64.getEncoder().encodeToString(label.getBytes("UTF8")));
        volume.put("fs", p.get(5));
        volume.put("type", "Fixed");
        String mount = (String) p.get(4);
        volume.put("driveletter", mount.length() > 0 && mount.length() <= 3 ? mount.substring(0, 1) : "");
        volume.put("mountpoints", v(new Object[] { mount }));
        Hashtable bytes = new Hashtable();            // a long goes as its repr
        bytes.put("repr", (size * 512) + "L");
        volume.put("size", bytes);
        volume.put("iqn", t.iqn);
        h.volumes.add(volume);
        logEvent(e.hostName, "Information", "Volume " + t.name + " created for host " + h.hostName);
        return Boolean.TRUE;
    }

    // ----------------------------------------------------------- image update

    /**
     * Progress of a flash as the image update wizard polls it: each poll moves the
     * flash one step on; when it completes the staged image replaces the controller's
     * inactive boot image, which becomes the image used at the next boot.
     */
    private Vector flashProgress(Enclosure e, Controller ctl) throws Exception
    {
        if (ctl.flashStep < 0)
            return v(new Object[] { i(0), "Idle" });
        int size = stagedImage.length;
        ctl.flashStep++;
        if (ctl.flashStep == 1)
            return v(new Object[] { i(1), "Verifying: " + size });
        if (ctl.flashStep == 2)
            return v(new Object[] { i(1), "Upgrading: " + size });
        String version = new String(stagedImage).trim();
        int end = version.indexOf('\n');
        if (end > 0)
            version = version.substring(0, end).trim();
        int inactive = 1 - ctl.active;
        Calendar now = Calendar.getInstance();
        String date = String.valueOf(now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH));
        String name = stagedImageName;
        // A flash image file ("EL_FLASH_IMAGE" header) names itself in its label tag: [name][date][version]
        java.util.regex.Matcher label = java.util.regex.Pattern.compile("\\[([^\\]]*)\\]\\[([^\\]]*)\\]\\[([^\\]]*)\\]")
                .matcher(new String(stagedImage, "ISO-8859-1"));
        if (version.startsWith("EL_FLASH_IMAGE") && label.find()) {
            name = label.group(1);
            date = label.group(2);
            version = label.group(3);
        }
        ctl.images.set(inactive, image(version, date, name));
        ctl.nextBoot = inactive;
        ctl.flashStep = -1;
        logEvent(e.hostName, "Information", "Controller " + ctl.id + " flashed with image " + version);
        return v(new Object[] { i(0), "Complete" });
    }

    /** Opens (once) the HTTP listener the image is posted to, and returns its port. */
    private int openUploadSocket() throws Exception
    {
        if (uploadSocket == null) {
            uploadSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
            Thread t = new Thread("station-upload") {
                public void run()
                {
                    while (!uploadSocket.isClosed()) {
                        try {
                            Socket s = uploadSocket.accept();
                            try {
                                receiveUpload(s);
                            } finally {
                                s.close();
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }
        return uploadSocket.getLocalPort();
    }

    /** Reads a multipart/form-data POST and keeps the file part as the staged image. */
    private void receiveUpload(Socket s) throws Exception
    {
        InputStream in = s.getInputStream();
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        String boundary = null;
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) >= 0) {
            all.write(buffer, 0, read);
            String text = new String(all.toByteArray(), "ISO-8859-1");
            if (boundary == null) {
                int b = text.indexOf("boundary=");
                if (b >= 0 && text.indexOf("\r\n", b) > 0)
                    boundary = "--" + text.substring(b + 9, text.indexOf("\r\n", b)).trim();
            }
            if (boundary != null && text.indexOf(boundary + "--") >= 0)
                break;
        }
        String text = new String(all.toByteArray(), "ISO-8859-1");
        int part = text.indexOf("filename=\"");
        if (boundary != null && part >= 0) {
            String name = text.substring(part + 10, text.indexOf('"', part + 10));
            int start = text.indexOf("\r\n\r\n", part) + 4;
            int end = text.indexOf("\r\n" + boundary, start);
            byte[] image = new byte[end - start];
            System.arraycopy(all.toByteArray(), start, image, 0, image.length);
            synchronized (this) {
                stagedImage = image;
                stagedImageName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            }
        }
        OutputStream out = s.getOutputStream();
        out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nOK".getBytes("ISO-8859-1"));
        out.flush();
        // the client may still be writing the lines after the closing boundary: read until it closes
        while (in.read(buffer) >= 0)
            ;
    }
}
