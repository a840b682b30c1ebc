/*
 * Checks that the RAID task's server relays console commands to the local agent, publishes its
 * alert event types, and lets the console frame find the local system and exit. The class setup
 * registers the task through the extension, activates the subtask on the local system and creates
 * a console service node. All three tests share the resulting task, act and console fields, so the
 * setup must finish before any test runs. send builds every command the same way, so each call
 * differs only in command code, activation ID and method name.
 */
package com.ibm.sysmgt.raidmgr.twg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sysmgt.raidmgr.DPTest;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.FileExitAction;
import com.syrerio.twg.alertmgr.TWGPublishDetail;
import com.syrerio.twg.alertmgr.TWGPublishEventType;
import com.syrerio.twg.engine.TWGConManagedObject;
import com.syrerio.twg.engine.TWGHost;
import com.syrerio.twg.engine.TWGLocalManagedObject;
import com.syrerio.twg.engine.TWGTask;
import com.syrerio.twg.engine.TWGTaskActivation;
import com.syrerio.twg.engine.TWGTaskActivator;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;

import java.util.Vector;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The server task: RAIDExtension registers it, the server activates RAIDServer (which publishes
 * the RAID event types) and a subtask on the local system, and console commands sent to
 * RAID_Server travel on to the agent's RAID_Service (RAIDSubagent) and back. The test plays the
 * server and the console (TWGHost's service nodes, commands as IPCDataProcProxy sends them).
 */
public class RAIDServerTest
{
    /**
     * Set once in startTask and shared by every test.
     */
    private static TWGTask task;
    /**
     * The activation whose ObjectID each command carries; adding 100 to it names an activation the
     * server does not know.
     */
    private static TWGTaskActivation act;
    /**
     * Sends commands in the console's role; it is created only after the subtask is active.
     */
    private static ServiceNode console;

    @BeforeClass
    public static void startTask() throws Exception
    {
        // Service nodes are started before the extension registers anything.
        DPTest.startServiceNodes(35320, 35330);

        // The three init calls run in this order, and only after InitCompletion does the test
        // expect the task ID to exist.
        RAIDExtension ext = new RAIDExtension();
        ext.InitClassRegistration();
        ext.InitClassInstances();
        ext.InitCompletion();
        assertTrue(TWGTask.isTaskID("Netfinity_RAID"));
        task = TWGTask.findTask("Netfinity_RAID");
        assertTrue(task.getServer() instanceof RAIDServer);

        // The activation names the local system as its only managed object.
        act = new TWGTaskActivation("RAIDSubtask", new Object[] { new TWGLocalManagedObject("localhost", TWGHost.LOCAL_SYSTEM) });
        assertEquals(RAIDConstants.RETURN_OKAY, task.activateSubtask(act));
        console = new ServiceNode();
    }

    /** A console command for the activation actID, as IPCDataProcProxy sends it to RAID_Server. */
    private static Command send(int code, long actID, String method) throws Exception
    {
        // The input parameters keep a fixed order: the activation ID written into an 8-byte array
        // at offset 0, then the method name, then an empty argument Vector.
        Command cmd = new Command(code);
        byte[] id = new byte[8];
        IntelByteBuffer.WriteLong64(id, actID, 0);
        cmd.AttachInputParm(id);
        cmd.AddObjectAsInputParm(method);
        cmd.AddObjectAsInputParm(new Vector());
        cmd.SetDestinationAddress(RAIDServer.RAID_SVCNODE_NAME);
        // A 60000 ms timeout leaves room for the round trip through the server to the agent and
        // back.
        cmd.SetTimeOut(60000);
        // The same Command is returned so the caller can read the reply's return code and output
        // parameters from it.
        assertTrue(console.SendCommand(cmd));
        return cmd;
    }

    @Test
    public void consoleCommandsReachTheAgentThroughTheServer() throws Exception
    {
        // getConfig through INVOKE_METHOD returns a RaidSystem as output 0.
        Command cmd = send(RAIDConstants.INVOKE_METHOD, act.ObjectID(), "getConfig");
        assertEquals(RAIDServer.RC_EXECUTED_OK, cmd.ReturnCode());
        assertTrue(cmd.GetObjectFromOutputParm(0) instanceof RaidSystem);

        // SUPPORTS_METHOD answers with a Boolean rather than running the method.
        cmd = send(RAIDConstants.SUPPORTS_METHOD, act.ObjectID(), "getConfig");
        assertEquals(Boolean.TRUE, cmd.GetObjectFromOutputParm(0));

        // an unknown activation has no client to forward to
        cmd = send(RAIDConstants.INVOKE_METHOD, act.ObjectID() + 100, "getConfig");
        // The command still returns RC_EXECUTED_OK, but it carries no output parameters.
        assertEquals(RAIDServer.RC_EXECUTED_OK, cmd.ReturnCode());
        assertEquals(0, cmd.NumOutputParms());

        // The server answers RC_BAD_METHOD for code 4711. The activation of any subtask name other
        // than RAIDSubtask is refused.
        assertEquals(RAIDServer.RC_BAD_METHOD, send(4711, act.ObjectID(), "getConfig").ReturnCode());
        assertEquals(RAIDConstants.RETURN_UNRECOGNIZED_COMMAND_CODE,
            task.activateSubtask(new TWGTaskActivation("OtherSubtask", new Object[0])));
    }

    @Test
    public void activationPublishesTheEventTypes() throws Exception
    {
        // Publishing happens on other threads, so the loop polls TWGHost.alerts under its lock for
        // up to 20 s. Both counts restart from zero on each pass so entries are not counted twice.
        int types = 0, details = 0;
        synchronized (TWGHost.alerts) {
            long end = System.currentTimeMillis() + 20000;
            while (details == 0 && System.currentTimeMillis() < end) {
                types = details = 0;
                for (int i = 0; i < TWGHost.alerts.size(); i++) {
                    Object a = TWGHost.alerts.get(i);
                    // Only event types whose text contains Netfinity Storage count toward types;
                    // details of any kind count.
                    if (a instanceof TWGPublishEventType && a.toString().indexOf("Netfinity Storage") >= 0)
                        types++;
                    if (a instanceof TWGPublishDetail)
                        details++;
                }
                // wait(500) releases the lock on alerts, so other threads synchronized on it can
                // add entries, and it returns early if notified.
                if (details == 0)
                    TWGHost.alerts.wait(500);
            }
        }
        // The loop waits only for details, so types holds the count from the last pass.
        assertTrue("event types not published", types > 10);
        assertTrue("event details not published", details > 0);
    }

    @Test
    public void consoleTaskShowsTheSystemAndExits() throws Exception
    {
        // Registers a console managed object under the local system's ID before the frame opens.
        new TWGConManagedObject(TWGHost.LOCAL_MOID, "NativeManagedObject", 1, false);
        final RaidManTWG frame = new RaidManTWG();
        final boolean[] opened = new boolean[1];
        // open runs on the event thread. An exception there leaves opened[0] false, which the
        // assertion below reports.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                try {
                    opened[0] = frame.open(new TWGTaskActivator(act.ObjectID(), TWGHost.LOCAL_MOID, "localhost: RAID"));
                } catch (Exception e) {
                }
            }
        });
        assertTrue(opened[0]);

        ManagedSystem system = null;
        // Launch and its managed systems appear only some time after the frame opens, so the loop
        // polls every 500 ms for up to 60 s. A system matches when it is of type IPC with status
        // 1.
        long end = System.currentTimeMillis() + 60000;
        while (system == null && System.currentTimeMillis() < end) {
            Thread.sleep(500);
            Launch raidMan = Launch.getRaidMan();
            if (raidMan == null || raidMan.getManagedSystems() == null)
                continue;
            ManagedSystem[] all = raidMan.getManagedSystems().getManagedSystems();
            for (int i = 0; i < all.length; i++)
                if (all[i].getSystemType() == ManagedSystem.IPC && all[i].getSystemStatus() == 1)
                    system = all[i];
        }
        assertTrue("the local system is not connected through the server", system != null);

        // exit runs on the event thread, and afterwards the frame must no longer be displayable.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                ((FileExitAction) Launch.getRaidMan().getFileExit()).exit();
            }
        });
        assertTrue(!frame.isDisplayable());
    }
}
