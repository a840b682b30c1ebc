/*
 * Schedules and runs a verify of one logical drive, posting a scheduler event if it fails. The
 * constructor keeps the LogicalDriveParms that name the target and resolves the controller and
 * logical-drive display IDs used in messages. run() passes the parms to "verifyLogicalDrive" and
 * turns a remote failure into code -5. On any nonzero code it posts an event, requests
 * rescheduling and records the error before ending in state 2. Progress reads 0 until state 2,
 * then 100.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;

public class VerifyJob extends Job
{

	static final long serialVersionUID = -8492989513602830389L;

	private LogicalDriveParms parms;

	String logicalDriveDisplayID; //EXTERNALLY READABLE NAME

	String adapterDisplayID; //EXTERNALLY READABLE NAME

	public VerifyJob(int jobID, Date startTime, int recurringInterval, Adapter adapter, LogicalDriveParms parms)
	{

		super(jobID, startTime, recurringInterval);
		this.parms = parms;

		this.adapterDisplayID = adapter.getDisplayID();
		// The logical drive is looked up on the adapter here, at construction, so the adapter must
		// already contain the drive named by the parms.
		logicalDriveDisplayID = adapter.getLogicalDrive(parms.getLogicalDriveID()).getDisplayID();

		Object[] arg1 = { adapterDisplayID, logicalDriveDisplayID };
		Object[] arg = { new NLSString("eventArgControllerLogicalDrive", arg1) };
		description = new NLSString("scheduleSyncDescription", arg);
	}

	public VerifyJob(VerifyJob job)
	{

		super(job);
		// The copy shares the same LogicalDriveParms object, and the display ID fields are not
		// assigned here.
		this.parms = job.parms;
	}

	public int getPercentComplete()
	{

		if (this.state == 2)
			return 100;
		else
			return 0;

	}

	public boolean killJob()
	{

		// Returning false tells the scheduler a running verify cannot be stopped.
		return false;

	}

	public boolean isAbleToRecurr()
	{
		return true;
	}

	public boolean modifyJob(VerifyJob newJob)
	{
		boolean result = super.modifyJob(newJob);

		result = true;
		if (result != false)
		{
			// The target is replaced by reference with the new job's parms object.
			this.parms = newJob.parms;
			return true;
		}
		else
		{
			return false;
		}

	}

	public Job newInstance(Job j)
	{

		return (new VerifyJob((VerifyJob) j));

	}

	public void run()
	{

		onStateChange(1);
		actualStartTime = new Date();

		StorRet ret = null;

		try
		{
			Object[] args = new Object[] { parms };
			ret = (StorRet) scheduler.getDataProc().invokeMethod("verifyLogicalDrive", args);

		}
		catch (RemoteException ex)
		{

			// Mapping a remote failure to code -5 sends it through the same failure branch as a
			// controller error.
			ret = new StorRet(-5);

		}

		// No busy-adapter check precedes the call, unlike the synchronize job, so any nonzero code
		// here comes from the verify call or its remote failure.
		if (ret.iReturnCode != 0)
		{

			//VERIFY FAILED
			Object[] arg1 = { adapterDisplayID, logicalDriveDisplayID };
			Object[] arg2 = { new NLSString("eventArgControllerLogicalDrive", arg1), ret.getReturnCodeString() };
			Object[] arg = { new NLSString("guiEventErrSyncLogDrive", arg2) };
			// The event is tied to the controller through the adapter ID stored in the parms.
			RaidEvent evt = new RaidEvent(scheduler.getDataProc().getServerName(), 4, "agentEventJobScheduler", arg, JCRMUtil.makeNLSString("agentEventJobScheduler", arg), parms
					.getAdapterID());
			evt.setEventCode(212);
			try
			{
				scheduler.getNotificationManager().addEvent(evt);
			}
			catch (RemoteException ex)
			{
				JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
			// Rescheduling is requested even if posting the event failed above.
			scheduler.sendMustRescheduleJobEvent(this);
			errorCode = ret.iReturnCode;
			errorSeverity = 2;
			errorDescription = new NLSString("guiEventErrSyncLogDrive", arg2);

		}
		else
		{
			// Success clears the error fields left by an earlier failed run of a recurring job.
			errorCode = 0;
			errorSeverity = 0;
			errorDescription = new NLSString();
		}

		onStateChange(2);

	}

}
