/*
 * Checks that a job added through the agent's schedule manager is refused when its start lies in
 * the past and otherwise runs to completion on a simulated adapter. Each test logs in, adds an
 * adapter, creates a logical drive through the data processor and rereads the configuration to get
 * the adapter and drive objects. It then adds one job, waits in completed until the job's state is
 * Job.COMPLETE and removes it with remove. The helpers expect the job list to hold exactly that
 * one job, so each test has to leave the list empty for the next.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import static org.junit.Assert.*;

import com.ibm.sysmgt.raidmgr.agent.AgentTestSupport;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.raidmgr.util.ReferencesHolder;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Scheduled jobs, added through the schedule manager of the agent that ManagementAgent.main
 * started and run by its Scheduler through the data processor.
 */
public class SchedulerTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		AgentTestSupport.startAgent();
	}

	@Test
	public void runsAScheduledSynchronizationOfASimulatedLogicalDrive() throws Exception
	{
		ReferencesHolder refs = AgentTestSupport.login(null);
		DataProcIntf dp = refs.getDataProcessor();
		ScheduleManagerIntf schedule = refs.getScheduleManager();
		Adapter added = AgentTestSupport.addServeRaidAdapter(dp, new int[] { 1000, 1000 });
		Vector drives = new Vector();
		drives.addElement(new DeviceID(added.getID(), 0, 0));
		drives.addElement(new DeviceID(added.getID(), 0, 1));
		// createLogDrv arguments: the adapter ID, 0, the two drives, then 0, 400, 1 and 0.
		Object[] ld = { new Integer(added.getID()), new Integer(0), drives, new Integer(0), new Integer(400), new Integer(1), new Integer(0) };
		assertEquals(0, ((StorRet) dp.invokeMethod("createLogDrv", ld)).iReturnCode);
		// The configuration is read again so the job gets the adapter and its new logical drive as
		// they stand after creation.
		Adapter adapter = ((RaidSystem) dp.invokeMethod("getConfig", null)).getAdapter(added.getID());
		LogicalDrive drive = adapter.getLogicalDrive(0);

		try
		{
			// A start 10 * 60 * 1000 = 600000 ms back must throw DateExpiredException; reaching
			// fail means the job was accepted.
			schedule.addNewJob(new SynchronizationJob(0, new Date(System.currentTimeMillis() - 10 * 60 * 1000), 0, adapter, drive, (short) 1));
			fail("a start ten minutes ago is refused");
		}
		catch (DateExpiredException e)
		{
		}

		// A start of now is accepted, and the scheduler may run the job at once.
		schedule.addNewJob(new SynchronizationJob(0, new Date(), 0, adapter, drive, (short) 1));
		// The manager gives the job a positive ID in place of the 0 it was built with.
		assertTrue(onlyJob(schedule).getID() > 0);
		// the addition is logged once, with no settings window connected
		Integer id = new Integer(onlyJob(schedule).getID());
		// Counts eventSchedulerJobAdded events whose first key argument equals the job's ID;
		// exactly one must be found.
		int logged = 0;
		for (Enumeration e = refs.getAgentGUIManager().getScheduleEvents().elements(); e.hasMoreElements();)
		{
			RaidEvent evt = (RaidEvent) e.nextElement();
			if ("eventSchedulerJobAdded".equals(evt.getEventKey()) && id.equals(evt.getEventKeyArgs()[0]))
				logged++;
		}
		assertEquals(1, logged);
		// The job has to end with error code 0, NORMAL severity and a recorded start time.
		Job job = completed(schedule);
		assertEquals(0, job.getErrorCode());
		assertEquals(Job.NORMAL, job.getErrorSeverity());
		assertNotNull(job.getActualStartTime());

		// Leaves the job list empty for the next test.
		remove(schedule, job);
	}

	@Test
	public void completesAScheduledMigrationFromRaid5EEToRaid5() throws Exception
	{
		ReferencesHolder refs = AgentTestSupport.login(null);
		DataProcIntf dp = refs.getDataProcessor();
		ScheduleManagerIntf schedule = refs.getScheduleManager();
		Adapter added = AgentTestSupport.addServeRaidAdapter(dp, new int[] { 1000, 1000, 1000, 1000 });
		Vector drives = new Vector();
		for (int i = 0; i < 4; i++)
			drives.addElement(new DeviceID(added.getID(), 0, i));
		// Same layout as the synchronization test, but with 900 in place of 400 and 94 in place of
		// 1.
		Object[] ld = { new Integer(added.getID()), new Integer(0), drives, new Integer(0), new Integer(900), new Integer(94), new Integer(0) };
		assertEquals(0, ((StorRet) dp.invokeMethod("createLogDrv", ld)).iReturnCode);
		Adapter adapter = ((RaidSystem) dp.invokeMethod("getConfig", null)).getAdapter(added.getID());
		Array array = (Array) adapter.enumerateArrays().nextElement();

		// A MigrationJob on the first array to level 5, with 3, 7 and an empty vector; success is
		// seen afterwards as RAID level 5 on logical drive 0.
		schedule.addNewJob(new MigrationJob(0, new Date(), 3, 7, adapter, array, (short) 5, new Vector()));
		Job job = completed(schedule);
		assertEquals(0, job.getErrorCode());
		assertEquals(5, ((RaidSystem) dp.invokeMethod("getConfig", null)).getAdapter(added.getID()).getLogicalDrive(0).getRaidLevel());

		remove(schedule, job);
	}

	/** The only job, once the scheduler has completed it. */
	private static Job completed(ScheduleManagerIntf schedule) throws Exception
	{
		Job job = onlyJob(schedule);
		// The scheduler runs the job on its own thread, so the job is reread from the list every
		// half second for up to 30 seconds.
		long end = System.currentTimeMillis() + 30000;
		while (job.getJobState() != Job.COMPLETE && System.currentTimeMillis() < end)
		{
			Thread.sleep(500);
			job = onlyJob(schedule);
		}
		// Fails here if the job has not completed within the time.
		assertEquals(Job.COMPLETE, job.getJobState());
		return job;
	}

	/** Removes the job; it goes once the scheduler has moved it off its running list. */
	private static void remove(ScheduleManagerIntf schedule, Job job) throws Exception
	{
		long end = System.currentTimeMillis() + 30000;
		// Removal is retried every half second for up to 30 seconds, because the job only goes
		// once the scheduler has moved it off its running list; an empty list ends the loop.
		while (!schedule.getJobList().isEmpty() && System.currentTimeMillis() < end)
		{
			schedule.removeJob(job);
			Thread.sleep(500);
		}
		assertTrue(schedule.getJobList().isEmpty());
	}

	private static Job onlyJob(ScheduleManagerIntf schedule) throws Exception
	{
		Vector jobs = schedule.getJobList();
		// Fails unless the list holds exactly one job.
		assertEquals(1, jobs.size());
		return (Job) jobs.firstElement();
	}
}
