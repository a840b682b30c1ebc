/*
 * Starts the server's service nodes and the agent's RAID_Service in a temporary code base, then
 * drives that node with Commands sent from a second ServiceNode in this JVM. The send and invoke
 * helpers pack each request and check that it was answered. The tests run in name order: method
 * calls first, then events, and the kill command last, because it stops the node that the earlier
 * tests need.
 */
package com.ibm.sysmgt.raidmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.twg.RAIDSubagent;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.storage.api.AdapterFeatures;
import com.syrerio.twg.alertmgr.TWGBaseEvent;
import com.syrerio.twg.engine.TWGHost;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.ServiceNode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The agent's service node RAID_Service on the managed system, as the framework starts it
 * (RAIDSubagent, a DP on the agent's data processor), reached by commands from another service
 * node on this machine; the test plays the server's part (TWGHost's service nodes).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DPTest
{
    private static ServiceNode client;

    @BeforeClass
    public static void startServiceNode() throws Exception
    {
        // The RMI port is looked for from 35300 on and the agent's pair of ports from 35310 on, so
        // that a port that is busy only moves the search forward.
        startServiceNodes(35300, 35310);
        client = new ServiceNode();
    }

    /**
     * Starts the server's service nodes and the agent's RAID_Service (RAIDSubagent) in a fresh code
     * base whose RaidAgnt.pps turns security off, on free ports from rmiBase and agentBase on.
     */
    public static void startServiceNodes(int rmiBase, int agentBase) throws Exception
    {
        File base = Files.createTempDirectory("twg").toFile();
        // The code base and RMI port must be in the system properties, and RaidAgnt.pps must be on
        // disk, before startServerNodes and RAIDSubagent run, so that they are set when the nodes
        // start.
        System.setProperty("twg.code.base", base.getPath());
        System.setProperty("twg.rmi.port", String.valueOf(freePort(rmiBase, 1)));
        Properties p = new Properties();
        p.setProperty("agent.startupPortNum", String.valueOf(freePort(agentBase, 2)));
        p.setProperty("agent.enable.security", "false");
        new File(base, "data").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(base, "data/RaidAgnt.pps"));
        p.store(out, "Agent Properties");
        out.close();

        TWGHost.startServerNodes();
        new RAIDSubagent();
    }

    /** The first port from base on where n ports are free. */
    private static int freePort(int base, int n)
    {
        // Tries at most 90 start ports. With n = 2 and 35310 busy, the loop next checks 35311 and
        // 35312 together. Any bind failure, on either port, moves on to the next start port.
        for (int port = base; port < base + 90; port++) {
            try {
                for (int i = 0; i < n; i++)
                    new ServerSocket(port + i, 1, InetAddress.getLoopbackAddress()).close();
                return port;
            } catch (Exception e) {
            }
        }
        // Reached only when no start port in the range had all n ports free.
        throw new IllegalStateException("no free port");
    }

    /**
     * Sends one Command to RAID_Service with a 60 s timeout and fails the test if it is not
     * answered. The Command is returned so that the caller can read its return code and output
     * parameters.
     */
    private static Command send(int code, Object[] parms) throws Exception
    {
        Command cmd = new Command(code);
        cmd.SetDestinationAddress(DP.RAID_SVCNODE_NAME);
        cmd.SetTimeOut(60000);
        for (int i = 0; i < parms.length; i++)
            cmd.AddObjectAsInputParm(parms[i]);
        assertTrue("command " + code + " not answered", client.SendCommand(cmd));
        return cmd;
    }

    /**
     * The node takes the method name and a Vector of arguments as its two input parameters. A call
     * counts only if the node returns RC_EXECUTED_OK, and its result is the first output
     * parameter, or null when there is none.
     */
    private static Object invoke(int code, String method, Object[] args) throws Exception
    {
        Vector argv = new Vector();
        for (int i = 0; i < args.length; i++)
            argv.addElement(args[i]);
        Command cmd = send(code, new Object[] { method, argv });
        assertEquals(DP.RC_EXECUTED_OK, cmd.ReturnCode());
        return cmd.NumOutputParms() > 0 ? cmd.GetObjectFromOutputParm(0) : null;
    }

    /** The properties of a simulated adapter with one 1000 MB drive, as the Simulator menu builds them. */
    public static Hashtable oneDriveAdapter()
    {
        // The drive string "0:0:1000" follows the "0:<index>:<MB>" form that AgentTestSupport
        // builds: drive 0 on channel 0, with 1000 MB.
        Hashtable props = new Hashtable();
        props.put("type", new Integer(13));
        props.put("features", new AdapterFeatures(13));
        Vector channels = new Vector();
        channels.addElement(new Integer(0));
        props.put("channels", channels);
        Vector drives = new Vector();
        drives.addElement("0:0:1000");
        props.put("drives", drives);
        return props;
    }

    @Test
    public void a_methodsRunOnTheAgentsDataProcessor() throws Exception
    {
        Hashtable props = oneDriveAdapter();
        invoke(DP.INVOKE_METHOD, "addServeRaidAdapter", new Object[] { props });

        RaidSystem system = (RaidSystem) invoke(DP.INVOKE_METHOD, "getConfig", new Object[0]);
        // The adapter just added must be the only one in the configuration.
        assertEquals(1, system.getAdapterCount());
        assertEquals(Boolean.TRUE, invoke(DP.SUPPORTS_METHOD, "getConfig", new Object[0]));
        assertEquals(Boolean.FALSE, invoke(DP.SUPPORTS_METHOD, "noSuchMethod", new Object[0]));

        // Sent through send, not invoke, because invoke would fail on any return code other than
        // RC_EXECUTED_OK. Here the exception itself comes back as the first output parameter.
        Command failed = send(DP.INVOKE_METHOD, new Object[] { "noSuchMethod", new Vector() });
        assertEquals(DP.RC_EXCEPTION_THROWN, failed.ReturnCode());
        assertTrue(failed.GetObjectFromOutputParm(0) instanceof Exception);

        // A command code with no parameters that the node does not handle is answered with
        // RC_BAD_METHOD.
        assertEquals(DP.RC_BAD_METHOD, send(4711, new Object[0]).ReturnCode());
    }

    @Test
    public void b_clientEventsReachOtherClientsAndTheAlertServer() throws Exception
    {
        // client 7 starts collecting, client 8 sends an event
        assertEquals(DP.RC_EXECUTED_OK, send(DP.GET_EVENTS, new Object[] { Boolean.FALSE, new Long(7) }).ReturnCode());
        // Sent as client 8 so that client 7, which started collecting above, has to receive it.
        DirectorRaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_REPLACED,
            "server", 4, "eventTestKey", new Object[0], "test event", 0, 202);
        assertEquals(DP.RC_EXECUTED_OK, send(DP.ADD_EVENT, new Object[] { evt, new Long(8) }).ReturnCode());

        Command get = send(DP.GET_EVENTS, new Object[] { Boolean.FALSE, new Long(7) });
        Vector events = (Vector) get.GetObjectFromOutputParm(0);
        // The event is expected as the last one that client 7 collected.
        assertEquals("eventTestKey", ((DirectorRaidEvent) events.lastElement()).getEventKey());

        // The published alert is matched by its toString containing the list form of the event
        // constant.
        String marker = Arrays.asList(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_REPLACED).toString();
        TWGBaseEvent published = null;
        long end = System.currentTimeMillis() + 20000;
        // Rechecks TWGHost.alerts every 500 ms, or sooner when notified, for up to 20 s. The wait
        // releases the lock so that alerts can be added meanwhile.
        synchronized (TWGHost.alerts) {
            while (published == null && System.currentTimeMillis() < end) {
                for (int i = 0; i < TWGHost.alerts.size(); i++)
                    if (TWGHost.alerts.get(i) instanceof TWGBaseEvent
                        && TWGHost.alerts.get(i).toString().indexOf(marker) >= 0)
                        published = (TWGBaseEvent) TWGHost.alerts.get(i);
                if (published == null)
                    TWGHost.alerts.wait(500);
            }
        }
        assertNotNull("event not sent to the alert server", published);
    }

    @Test
    public void c_killCommandStopsTheNode() throws Exception
    {
        // Its answer is not checked, because the node stops on this command.
        send(DP.NOVELL_KILL_SERVICE, new Object[0]);
        Command after = new Command(DP.INVOKE_METHOD);
        after.SetDestinationAddress(DP.RAID_SVCNODE_NAME);
        // A 2 s timeout, so that the expected lack of an answer shows up quickly as
        // CMDRET_SEND_TIMEOUT.
        after.SetTimeOut(2000);
        assertFalse(client.SendCommand(after));
        assertEquals(Command.CMDRET_SEND_TIMEOUT, after.ReturnCode());
    }
}
