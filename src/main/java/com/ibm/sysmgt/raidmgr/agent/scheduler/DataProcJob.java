package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * An instance of this class represents a job that will
 * be dispatched by the scheduler.  When run() runs, it
 * invokes the method given at construction on the data
 * processing server, passing the given arguments to it.
 */
public class DataProcJob extends Job
{
	/**
	 * Fixed so that serialized job lists written earlier keep deserializing after edits to this
	 * class.
	 */
	static final long serialVersionUID = -9026069380964358057L;

	private String method;
	private Object[] methodArgs;
	private int adapterID;
	private String adapterDisplayID;
	private String errorKey;
	private NLSString eventID;

	/**
	 * @param jobID
	 * @param startTime
	 * @param recurringInterval
	 * @param methodIN The method to be invoked on the data processing
	 * server
	 * @param methodArgsIN The method args to be passed in to the
	 * data processing server when invoking the supplied method
	 * @param adapterIN The adapter that the job will be submitted to
	 * @param descriptionIN
	 * @param errorKeyIN
	 * @param eventIDIN The id sent in the event if failure notification
	 * needs to be sent
	 */
	public DataProcJob(
		int jobID,
		Date startTime,
		int recurringInterval,
		String methodIN,
		Object[] methodArgsIN,
		Adapter adapterIN,
		Object descriptionIN,
		String errorKeyIN,
		NLSString eventIDIN)
	{
		super(jobID, startTime, recurringInterval);
		method = methodIN;
		methodArgs = methodArgsIN;
		// Only the adapter's ID and display ID are kept, so the Adapter object itself is not
		// serialized with the job; a null adapter throws here.
		adapterID = adapterIN.getID();
		adapterDisplayID = adapterIN.getDisplayID();
		description = descriptionIN;
		errorKey = errorKeyIN;
		eventID = eventIDIN;
	}

	/**
	 * Copy constructor.
	 */
	public DataProcJob(DataProcJob job)
	{
		// The base copy constructor does not copy description, errorDescription or recurringCount,
		// and this constructor does not copy them either.
		super(job);
		method = job.method;
		// The argument array is shared with the source job, not copied.
		methodArgs = job.methodArgs;
		adapterID = job.adapterID;
		adapterDisplayID = job.adapterDisplayID;
		errorKey = job.errorKey;
		eventID = job.eventID;
	}

	public int getPercentComplete()
	{
		if (state == COMPLETE)
			return 100;
		else
			return 0;
	}

	public boolean killJob()
	{
		return false;
	}
	
	
	public boolean isAbleToRecurr()
	{
		// Unlike the other job types, recurrence depends on the interval, so a NEVER (0) interval
		// reports that it cannot recur.
		return recurringInterval != 0;
	}
	
	
	public boolean modifyJob(DataProcJob newJob)
	{
		boolean result = super.modifyJob(newJob);
	
		// The base result is overwritten, so the job fields are always replaced and the method
		// always returns true.
		result = true;
		if (result != false)
		{
			method = newJob.method;
			methodArgs = newJob.methodArgs;
			adapterID = newJob.adapterID;
			adapterDisplayID = newJob.adapterDisplayID;
			errorKey = newJob.errorKey;
			eventID = newJob.eventID;
			return true;
		}
		else
		{
			return false;
		}
	}


	public Job newInstance(Job j)
	{
		return new DataProcJob((DataProcJob)j);
	}


	public void run()
	{
		// Going through onStateChange notifies the GUI and saves the job list before any work
		// starts.
		onStateChange(RUNNING);
		actualStartTime = new Date();
		StorRet ret = new StorRet();

		// A busy adapter fails this run instead of waiting; the job is completed with FATAL
		// severity and a reschedule event is sent.
		if (scheduler.adapterIsBusy(adapterID))
		{
			// Send out an event indicating that the adapter
			// is busy
			Object[] arg1 = { new Integer(getID()), new NLSString("schedulerAdapterIsBusy") };
			Object[] arg = { new NLSString("schedulerJobFailed", arg1)};

			RaidEvent evt = new RaidEvent(scheduler.getDataProc().getServerName(),
									4, "agentEventJobScheduler",
									arg, JCRMUtil.makeNLSString("agentEventJobScheduler", arg),
									adapterID);
			evt.setEventCode(212);
			try
			{
				scheduler.getNotificationManager().addEvent(evt);
			}
			catch (RemoteException ex)
			{
				JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
			// Now send reschedule event
			scheduler.sendMustRescheduleJobEvent(this);
			// ret is still the freshly constructed StorRet here, so the recorded code is whatever
			// its default return code is.
			errorCode = ret.iReturnCode;
			errorSeverity = FATAL;
			errorDescription = new NLSString("schedulerJobFailed", arg1);
			onStateChange(COMPLETE);
			return;
		}
		
		try
		{
			// Execute the desired method, passing our arguments to it
			ret = (StorRet)scheduler.getDataProc().invokeMethod(method, methodArgs);
		}
		catch (RemoteException ex)
		{
			// A remote failure is turned into return code -5, so it goes through the same failure
			// event and reschedule path as a failed method.
			ret = new StorRet(-5);
		}

		// If the method was not successful, issue an event
		if (ret.iReturnCode != 0)
		{
			Object[] args = getErrorStringArgs(ret);

			RaidEvent evt = new RaidEvent(scheduler.getDataProc().getServerName(),
								4, "agentEventJobScheduler",
								args, JCRMUtil.makeNLSString("agentEventJobScheduler", args),
								adapterID);
			evt.setEventCode(212);
			try
			{
				scheduler.getNotificationManager().addEvent(evt);
			}
			catch (RemoteException ex)
			{
				JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
			
			// Now send reschedule event
			scheduler.sendMustRescheduleJobEvent(this);
			errorCode = ret.iReturnCode;
			errorSeverity = FATAL;
			// On failure, the description shown to users is the eventID given at construction, not
			// the formatted error string sent in the event.
			errorDescription = eventID;
		}
		else
		{
			// Success!
			errorCode = 0;
			errorSeverity = NORMAL;
			errorDescription = new NLSString();
		}
		// Sets finishTime and saves the job list; this runs on both the success and the failure
		// path.
		onStateChange(COMPLETE);
	}


	/**
	 * Creates the argument list to be passed when creating an
	 * NLSString for the raid event that is issued if a job invocation
	 * fails.
	 * @param ret The return code of the failed job invocation
	 * @return An Object[] containing the arguments for creating the
	 * event string
	 */
	public Object[] getErrorStringArgs(StorRet ret)
	{
		// Produces a nested message: errorKey formatted with eventID and the return code text,
		// wrapped as the single argument of the event string.
		Object[] arg1 = {eventID, ret.getReturnCodeString() };
		Object[] args = { new NLSString(errorKey, arg1) };
		return args;
	}

	
}
