/*
 * Schedules and runs a synchronize of one array on one controller, reporting any failure as a
 * scheduler event. The constructor keeps the numeric adapter and array IDs for the call and their
 * display IDs for messages. run() first asks the scheduler whether the adapter is busy, then
 * invokes "synchronizeArray" with an ArrayParms. On either failure path it posts an event,
 * requests rescheduling and records the error fields before ending in state 2. Progress is
 * all-or-nothing: 0 until state 2, then 100.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;

public class SynchronizeArrayJob extends Job
{

	static final long serialVersionUID = -2433813365068675829L;

	int adapterID;

	int arrayID;

	String arrayDisplayID; //EXTERNALLY READABLE NAME

	String adapterDisplayID; //EXTERNALLY READABLE NAME

	public SynchronizeArrayJob(int jobID, Date startTime, int recurringInterval, Adapter adapter, Array array)
	{

		super(jobID, startTime, recurringInterval);
		this.adapterID = adapter.getID();
		this.arrayID = array.getID();
		this.adapterDisplayID = adapter.getDisplayID();
		this.arrayDisplayID = array.getDisplayID();
		// The inner NLSString pairs the controller and array display names into the single
		// argument the description message takes.
		Object[] arg1 = { adapterDisplayID, arrayDisplayID };
		Object[] arg = { new NLSString("eventArgControllerArray", arg1) };
		description = new NLSString("scheduleSyncArrayDescription", arg);
	}

	public SynchronizeArrayJob(SynchronizeArrayJob job)
	{

		// Only the numeric IDs are copied here; the display ID fields are not assigned by this
		// constructor.
		super(job);
		this.adapterID = job.adapterID;
		this.arrayID = job.arrayID;

	}

	public int getPercentComplete()
	{

		// The synchronize is one blocking call with no progress feedback, so only the finished
		// state reports anything other than 0.
		if (this.state == 2)
			return 100;
		else
			return 0;

	}

	public boolean killJob()
	{

		// Returning false tells the scheduler the synchronize cannot be stopped once started.
		return false;

	}

	public boolean isAbleToRecurr()
	{
		return true;
	}

	public boolean modifyJob(SynchronizeArrayJob newJob)
	{
		boolean result = super.modifyJob(newJob);

		result = true;
		if (result != false)
		{
			this.adapterID = newJob.adapterID;
			this.arrayID = newJob.arrayID;
			return true;
		}
		else
		{
			return false;
		}

	}

	public Job newInstance(Job j)
	{

		// The argument must be a SynchronizeArrayJob; any other Job type makes the cast throw
		// ClassCastException.
		return (new SynchronizeArrayJob((SynchronizeArrayJob) j));

	}

	public void run()
	{

		// State 1 and the actual start time are set before the busy check, so even a job that
		// bails out immediately shows as having started.
		onStateChange(1);
		actualStartTime = new Date();

		StorRet ret = new StorRet();

		// When the adapter is busy, no synchronize is attempted. An event is still posted, a
		// reschedule is requested, and the job ends in state 2 with severity 2.
		if (this.scheduler.adapterIsBusy(this.adapterID))
		{
			Object[] arg1 = { new Integer(getID()), new NLSString("schedulerAdapterIsBusy") };
			Object[] arg = { new NLSString("schedulerJobFailed", arg1) };
			RaidEvent evt = new RaidEvent(scheduler.getDataProc().getServerName(), 4, "agentEventJobScheduler", arg, JCRMUtil.makeNLSString("agentEventJobScheduler", arg),
					this.adapterID);
			evt.setEventCode(212);
			try
			{
				scheduler.getNotificationManager().addEvent(evt);
			}
			catch (RemoteException ex)
			{
				JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
			scheduler.sendMustRescheduleJobEvent(this);
			errorCode = ret.iReturnCode;
			errorSeverity = 2;
			errorDescription = new NLSString("schedulerJobFailed", arg1);
			onStateChange(2);
			return;
		}

		try
		{
			Object[] args = new Object[] { new Integer(this.adapterID), new Integer(this.arrayID) };
			ArrayParms parms = new ArrayParms(this.adapterID, this.arrayID);

			Object[] args1 = new Object[] { parms };
			// The data processor dispatches by method name, and its result is cast to StorRet.
			ret = (StorRet) scheduler.getDataProc().invokeMethod("synchronizeArray", args1);
		}
		catch (RemoteException ex)
		{

			// A remote failure becomes a StorRet with code -5, so it goes through the same failure
			// branch as a nonzero code from the controller.
			ret = new StorRet(-5);

		}

		// Any nonzero return code, including the -5 set above, counts as a failed synchronize.
		if (ret.iReturnCode != 0)
		{

			//SYNCHRONIZE FAILED
			Object[] arg1 = { adapterDisplayID, arrayDisplayID };
			Object[] arg2 = { new NLSString("eventArgControllerArray", arg1), ret.getReturnCodeString() };
			Object[] arg = { new NLSString("guiEventErrSyncArray", arg2) };
			RaidEvent evt = new RaidEvent(scheduler.getDataProc().getServerName(), 4, "agentEventJobScheduler", arg, JCRMUtil.makeNLSString("agentEventJobScheduler", arg), this.adapterID);
			evt.setEventCode(212);
			try
			{
				scheduler.getNotificationManager().addEvent(evt);
			}
			catch (RemoteException ex)
			{
				// A failure to post the event is only logged; the reschedule request and error
				// fields below still happen.
				JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
			scheduler.sendMustRescheduleJobEvent(this);
			errorCode = ret.iReturnCode;
			errorSeverity = 2;
			errorDescription = new NLSString("guiEventErrSyncArray", arg2);

		}
		else
		{
			// Success clears all three error fields, so a recurring job does not keep reporting an
			// earlier failure.
			errorCode = 0;
			errorSeverity = 0;
			errorDescription = new NLSString();
		}

		onStateChange(2);

	}

}
