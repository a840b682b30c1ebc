/*
 * Checks that the master RAID monitor of the running agent turns changes on simulated adapters
 * into queued events, and how a single adapter monitor translates a batch of adapter events. The
 * first test reads the newest event number before it acts, so every poll through waitForEvent asks
 * getEvents only for events numbered after that point. It then adds an adapter, creates a logical
 * drive on two of its drives and changes one drive's state, waiting each time for the matching
 * event key. The second test skips the running monitor and hands a batch straight to
 * checkTranslateEvents of a new IrocRaidMonitor.
 */
package com.ibm.sysmgt.raidmgr.agent.monitor;

import static org.junit.Assert.*;

import com.ibm.sysmgt.raidmgr.agent.AgentTestSupport;
import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The monitors that the MasterRaidMonitor of the agent started by ManagementAgent.main runs for
 * simulated adapters.
 */
public class MasterRaidMonitorTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		// Runs once before the tests of this class, which then reach the agent through
		// ManagementAgent.getAgent().
		AgentTestSupport.startAgent();
	}

	@Test
	public void turnsStateChangesOfSimulatedAdaptersIntoEvents() throws Exception
	{
		MasterRaidMonitorIntf monitor = ManagementAgent.getAgent().getRaidMonitor();
		int controllers = monitor.getControllerCount();
		// Read before anything changes, so that it marks where this test's own events begin.
		int newest = ((Integer) monitor.invokeMethod("getNewestEvent", null)).intValue();
		// The getEvents range runs from the next number up to Integer.MAX_VALUE; with a newest
		// number of 41 it is 42 to 2147483647, so earlier events are never matched.
		Object[] after = { new Integer(newest + 1), new Integer(Integer.MAX_VALUE) };
		DataProcIntf dp = AgentTestSupport.login(null).getDataProcessor();

		// An adapter with two simulated drives, each given the size 1000.
		Adapter adapter = AgentTestSupport.addServeRaidAdapter(dp, new int[] { 1000, 1000 });
		assertNotNull(waitForEvent(monitor, after, "agentEventInfControllerAdded"));
		assertTrue(monitor.getControllerCount() > controllers);

		Vector drives = new Vector();
		drives.addElement(new DeviceID(adapter.getID(), 0, 0));
		drives.addElement(new DeviceID(adapter.getID(), 0, 1));
		// createLogDrv arguments: the adapter ID, 0, the two drives on channel 0, then 0, 400, 1
		// and 0; the test treats a zero iReturnCode as success.
		Object[] ld = { new Integer(adapter.getID()), new Integer(0), drives, new Integer(0), new Integer(400), new Integer(1), new Integer(0) };
		assertEquals(0, ((StorRet) dp.invokeMethod("createLogDrv", ld)).iReturnCode);
		assertNotNull(waitForEvent(monitor, after, "agentEventInfAddLogDrive"));

		// a mirror that loses a drive is reported critical
		Object[] defunct = { new DeviceID(adapter.getID(), 0, 0), new Short((short) 8) };
		// Drive 0:0 is set to state 8; the monitor has to notice this on its own poll, which is
		// why the test waits for the event rather than checking at once.
		assertEquals(0, ((StorRet) dp.invokeMethod("setPhysDevState", defunct)).iReturnCode);
		RaidEvent critical = waitForEvent(monitor, after, "agentEventWrnLogicalCritical");
		assertNotNull(critical);
		// The critical event must carry event type 2, and the overall status must no longer be OK.
		assertEquals(2, critical.getEventType());
		assertFalse(monitor.isOverallStatusOK());
	}

	@Test
	public void mediaErrorNamesItsDriveAndLeavesTheControllersEventsAlone() throws Exception
	{
		DataProcIntf dp = AgentTestSupport.login(null).getDataProcessor();
		Hashtable iroc = new Hashtable();
		Vector channels = new Vector();
		channels.addElement(new Integer(0));
		iroc.put("channels", channels);
		Vector drives = new Vector();
		drives.addElement("0:0:1000");
		iroc.put("drives", drives);
		iroc.put("type", new Integer(516));
		// The property table gives the adapter one channel, one drive described by the string
		// 0:0:1000, and the type 516.
		dp.invokeMethod("addSimulatedAdapter", new Object[] { new Integer(512), iroc });
		IrocAdapter adapter = null;
		// Keeps the last IrocAdapter in the configuration, which the test takes to be the one it
		// just added.
		for (Enumeration e = ((RaidSystem) dp.invokeMethod("getConfig", null)).enumerateAdapters(); e.hasMoreElements();)
		{
			Object a = e.nextElement();
			if (a instanceof IrocAdapter) adapter = (IrocAdapter) a;
		}
		IrocHardDrive drive = (IrocHardDrive) adapter.enumerateHardDrives().nextElement();
		// The drive's path becomes the adapter's path followed by 05, which is the path the second
		// event below carries.
		drive.setLDPath(adapter.getLDPath() + "05");

		// a failover, then a media error on the drive, in one batch
		Vector events = new Vector();
		// The first event carries the adapter's own path, the second only 05; both are translated
		// in one call.
		events.addElement(new IrocEvent(7, 0, 1, 40, 0L, adapter.getLDPath(), ""));
		events.addElement(new IrocEvent(7, 0, 3, 136, 0L, "05", ""));
		EventCollection ec = new EventCollection();
		MasterRaidMonitor master = (MasterRaidMonitor) ManagementAgent.getAgent().getRaidMonitor();
		// A separate monitor in its own thread group, given the agent and the running master; only
		// its translation step is called, on the test thread.
		new IrocRaidMonitor(new JCRMThreadGroup(Thread.currentThread().getThreadGroup(), "test"), ManagementAgent.getAgent(), master)
			.checkTranslateEvents(ec, adapter, events);
		for (Enumeration e = ec.getAllEvents().elements(); e.hasMoreElements();)
		{
			RaidEvent evt = (RaidEvent) e.nextElement();
			// A media error must name the drive as its first key argument; any other event must
			// name the adapter.
			Object named = "agentEventWrnMediaError".equals(evt.getEventKey()) ? drive.getEventID() : adapter.getEventID();
			assertEquals(named.toString(), evt.getEventKeyArgs()[0].toString());
		}
		// Two events come out of the two put in, so none is dropped or added.
		assertEquals(2, ec.getAllEvents().size());
	}

	/** Waits for an event with this key among the events the master monitor has numbered and queued since the test began. */
	private static RaidEvent waitForEvent(MasterRaidMonitorIntf monitor, Object[] after, String key) throws Exception
	{
		// Polls every half second for up to 30 seconds, rereading the whole range each time; null
		// on timeout makes the caller's assertNotNull fail.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end)
		{
			Vector events = (Vector) monitor.invokeMethod("getEvents", after);
			for (Enumeration e = events.elements(); e.hasMoreElements();)
			{
				RaidEvent evt = (RaidEvent) e.nextElement();
				// The first event with the key wins, even if later ones match as well.
				if (key.equals(evt.getEventKey())) return evt;
			}
			Thread.sleep(500);
		}
		return null;
	}
}
