/*
 * Asks every controller that can test its hot spares to do so, one controller at a time, and only
 * logs failures. run() fetches the full RaidSystem configuration from the data processor and walks
 * its adapters. For each adapter whose supports(96) check passes, it invokes "testAllSpares" with
 * an AdapterParms. Progress rises by an equal share per tested adapter and is forced to 100 at the
 * end. killJob() clears a flag that the adapter loop checks before moving to the next controller.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;

public class TestAllSparesJob extends Job
{

	static final long serialVersionUID = 1801308700893152063L;

	/**
	 * Marked transient, so progress is not part of the serialized job.
	 */
	private transient int percentComplete = 0;

	private transient int percentIncrement = 0;

	/**
	 * The flag is checked only between adapters, so a kill takes effect after the current
	 * controller's call returns.
	 */
	private boolean run = true;

	public TestAllSparesJob(int jobID, Date startTime, int recurringInterval)
	{

		super(jobID, startTime, recurringInterval);
		description = new NLSString("scheduleTestAllSparesDescription");

		//indicate scheduler does not allow user to delete this job

		permanent = true;

	}

	public TestAllSparesJob(TestAllSparesJob j)
	{

		super(j);

	}

	public int getPercentComplete()
	{
		return percentComplete;
	}

	public boolean killJob()
	{

		// Returns true at once even though any in-flight controller call runs to completion.
		run = false;
		return true;

	}

	public boolean isAbleToRecurr()
	{
		return true;
	}

	public Job newInstance(Job j)
	{

		return (new TestAllSparesJob((TestAllSparesJob) j));

	}

	public void run()
	{

		onStateChange(1);
		actualStartTime = new Date();

		StorRet ret = null;
		RaidSystem system = null;
		try
		{
			Object[] args = new Object[0];
			system = (RaidSystem) scheduler.getDataProc().invokeMethod("getConfig", args);
		}
		catch (RemoteException ex)
		{
			// If the configuration cannot be fetched, the job ends in state 2 without this run
			// touching the error fields.
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			onStateChange(2);
			return;
		}

		// A count of zero is replaced by 1 to avoid dividing by zero. For example, 3 adapters give
		// an increment of 33, so three tested adapters reach 99.
		int ac = system.getAdapterCount() <= 0 ? 1 : system.getAdapterCount();
		percentIncrement = 100 / ac;
		Enumeration e = system.enumerateAdapters();
		while (e.hasMoreElements() && run)
		{
			Adapter adapter = (Adapter) e.nextElement();
			// only controllers that can test their hot spares
			if (adapter.supports(96))
			{
				try
				{
					// ret is cleared per adapter so that a previous controller's result is not
					// logged again when this call throws.
					ret = null;
					AdapterParms parms = new AdapterParms(adapter.getID());
					Object[] args1 = new Object[] { parms };
					ret = (StorRet) scheduler.getDataProc().invokeMethod("testAllSpares", args1);
				}
				catch (RemoteException ex)
				{
					JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
				}
				// ret is null if this controller's call throws; the exception is already logged.
				if (ret != null && ret.iReturnCode != 0)
				{
					JCRMUtil.AgentErrorLog(new StringBuffer().append("Test all spares failed for controller ").append(adapter.getID()).append(": ").append("ret.iReturnCode = ").append(ret.iReturnCode)
							.toString());
				}
				percentComplete = percentComplete + percentIncrement;
			}
		}
		// Individual controller failures were only logged, so the job always finishes without an
		// error.
		errorCode = 0;
		errorSeverity = 0;
		errorDescription = new NLSString();

		// Forcing 100 covers integer rounding (such as 99 after three adapters), adapters that
		// were skipped, and an early stop after a kill.
		percentComplete = 100;
		onStateChange(2);

	}

}
