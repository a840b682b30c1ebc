package com.ibm.sysmgt.sdk.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ibm.sysmgt.raidmgr.DPTest;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.twg.RAIDConstants;
import com.ibm.sysmgt.raidmgr.twg.RAIDExtension;
import com.ibm.sysmgt.raidmgr.twg.RAIDServer;
import com.syrerio.twg.engine.RemoteSdkServer;
import com.syrerio.twg.engine.TWGHost;
import com.syrerio.twg.libs.Command;
import com.syrerio.twg.libs.IntelByteBuffer;
import com.syrerio.twg.libs.ServiceNode;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote SDK against the framework host's stand-in on this machine, started as DPTest starts
 * it, with the account admin/secret and the RAID task that RAIDExtension registers.
 */
public class RemoteSdkTest
{
    private static String raidTaskID;

    @BeforeClass
    public static void startHost() throws Exception
    {
        Properties task = new Properties();
        task.load(RAIDExtension.class.getResourceAsStream("RAIDTask.properties"));
        // The id comes from the same properties file RAIDExtension reads, so the lookup in the
        // test matches the task the extension registers.
        raidTaskID = task.getProperty("TaskID");
        // This is set before startServiceNodes, so the host already knows the account when the
        // first login arrives.
        System.setProperty(RemoteSdkServer.ACCOUNT_PROPERTY, "admin:secret");
        DPTest.startServiceNodes(35340, 35350);
        TWGHost.startExtension(RAIDExtension.class.getName(), raidTaskID, "RAIDSubtask");
    }

    @Test
    public void loginRunsTheRaidTaskAndReadsItsEvent() throws Exception
    {
        DirectorServer manager = DirectorRemoteSdk.getManager();
        try {
            manager.createLoginSession("admin", "wrong", Locale.US);
            fail("bad password accepted");
        } catch (AuthenticationFailureException expected) {
        }
        LoginSession session = manager.createLoginSession("admin", "secret", Locale.US);

        // systems are picked by their label
        assertEquals(1, ManagedSystem.getSystemsByLabel(session, TWGHost.LOCAL_LABEL).size());
        assertEquals(0, ManagedSystem.getSystemsByLabel(session, TWGHost.LOCAL_LABEL + "-other").size());

        Task raid = null;
        List tasks = Task.getAllTasks(session);
        for (int i = 0; i < tasks.size(); i++)
            if (((Task) tasks.get(i)).getIdString().equals(raidTaskID))
                raid = (Task) tasks.get(i);
        assertNotNull("RAID task not listed", raid);
        // The label checks above found exactly one local system, so the first entry of
        // getAllSystems is taken as the one to run the task on.
        TaskActivation ta = raid.activate(session, (ManagedSystem) ManagedSystem.getAllSystems(session).get(0));
        assertNotNull("RAID task not run", ta);
        assertEquals(TaskActivation.TASKACTIVATION_STATUS_ACTIVE, ta.getStatus(session));

        // the console adds a simulated controller through the activation; the agent raises an event
        Hashtable props = DPTest.oneDriveAdapter();
        Vector argv = new Vector();
        argv.addElement(props);
        Command cmd = new Command(RAIDConstants.INVOKE_METHOD);
        // The command's first input is the activation id, written as 8 bytes at offset 0. After it
        // come the method name and a vector holding the one adapter description.
        byte[] id = new byte[8];
        IntelByteBuffer.WriteLong64(id, ta.getActivationId(), 0);
        cmd.AttachInputParm(id);
        cmd.AddObjectAsInputParm("addServeRaidAdapter");
        cmd.AddObjectAsInputParm(argv);
        cmd.SetDestinationAddress(RAIDServer.RAID_SVCNODE_NAME);
        cmd.SetTimeOut(60000);
        new ServiceNode().SendCommand(cmd);
        // SendCommand fills in the return code. RC_EXECUTED_OK shows that the RAID server ran
        // addServeRaidAdapter.
        assertEquals(RAIDServer.RC_EXECUTED_OK, cmd.ReturnCode());

        // The event type is matched by its dot-joined suffix with endsWith, so any prefix in front
        // of it does not matter.
        String added = String.join(".", RAIDBaseEventConstants.EVENT_SERVERAID_STATE_ADDED);
        DirectorEvent event = null;
        // Rereads the whole event log every 500 ms for up to 30 seconds. The loop stops once a
        // matching event is found, and when several match, the last one in the list is kept.
        for (long end = System.currentTimeMillis() + 30000; event == null && System.currentTimeMillis() < end; Thread.sleep(500)) {
            List events = new DirectorEventLog().getAllEvents(session);
            for (int i = 0; i < events.size(); i++)
                if (((DirectorEvent) events.get(i)).getEventType().endsWith(added))
                    event = (DirectorEvent) events.get(i);
        }
        assertNotNull("controller event not read back", event);
        assertEquals(TWGHost.LOCAL_LABEL, event.getSenderName());
    }
}
