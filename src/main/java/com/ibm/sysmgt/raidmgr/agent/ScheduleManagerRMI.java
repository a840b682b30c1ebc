/*
 * Makes the agent's job scheduler available to remote callers, with invokeMethod dispatching calls
 * by name to this object's own methods. At construction it reloads jobs from a serialized Vector
 * in the save path, adds a spare-testing job if none exists and the data processor's mask allows
 * it, then raises a scheduler-started alert. Each add, remove or modify goes to the agent's
 * scheduler first and only then notifies the GUI manager, so a call the scheduler rejects with an
 * exception never reaches the GUI.
 */
package com.ibm.sysmgt.raidmgr.agent;

import com.ibm.sysmgt.raidmgr.agent.scheduler.Job;
import com.ibm.sysmgt.raidmgr.agent.scheduler.TestAllSparesJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class ScheduleManagerRMI implements ScheduleManagerIntf
{
	private static final String JOB_FILE_NAME = "RaidJob.ser";
	private static File jobFile = new File(JCRMUtil.getSavePath(), JOB_FILE_NAME);
	private ManagementAgent agent = null;
		private MethodLocator locator;
			private AgentGUIManagerRMI guiManager;

	public ScheduleManagerRMI(ManagementAgent agent)
	{
		this.agent = agent;
		// The GUI manager must be set before initJobList runs, because addJob and addNewJob call
		// it for every job they load.
		this.guiManager = (agent).getAgentGUIManager();
		this.locator = new MethodLocator(getClass());
		initJobList();
		// The alert argument reflects the stored parameter, not the scheduler object's own state.
		Object[] obj = {JCRMUtil.getAgentParameters().getEnableScheduler() ? new NLSString("enabled") : new NLSString("disabled")};
		guiManager.processAlert(new RaidEvent("", 1, "eventSchedulerStarted", obj, JCRMUtil.makeNLSString("eventSchedulerStarted",obj), -1), 5);
	}


	/**
	 * invokeMethod - implementation of RemoteService.invokeMethod
	 */
	public synchronized Object invokeMethod(String methodName, Object[] args) throws RemoteException
	{
		Throwable exception = null;
		Object result = null;
		try
		{
			// The method is chosen from both the name and the argument values, so a lookup failure
			// and a failure inside the method both end in the RemoteException below.
			return locator.findMethod(methodName, args).invoke(this, args);
		}
		catch (InvocationTargetException err)
		{
			// The wrapper is unwrapped so the remote caller receives the method's own exception as
			// the cause.
			exception = err.getTargetException();
		}
		catch (Exception err)
		{
			exception = err;
		}
		throw new RemoteException("ScheduleManagerRMI.invokeMethod(" + methodName + ")", exception);
	} // end invokeMethod


	/**
	 * supportsMethod - implementation of RemoteService.supportsMethod
	 */
	public boolean supportsMethod(String methodName, Object[] args) throws RemoteException
	{
		try
		{
			locator.findMethod(methodName, args);
			return true;
		}
		catch (Exception err)
		{
			return false;
		}
	} // end supportsMethod


	private void initJobList()
	{
		ObjectInputStream ois = null;
		try
		{
			// A missing or unreadable job file is ignored, and system jobs are still added
			// afterwards.
			ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(jobFile)));
			Vector jobList = (Vector)ois.readObject();
			Enumeration e = jobList.elements();
			while(e.hasMoreElements())
			{
				// Saved jobs go through addJob, not addNewJob, so no expired-date check applies.
				// The first exception abandons the rest of the list.
				addJob((Job)e.nextElement());
			}
		}
		catch(FileNotFoundException err) {}
		catch(Exception err) {}
		finally
		{
			try
			{
				// If the stream never opened, ois is null and the resulting exception is
				// swallowed.
				ois.close();
			}
			catch(Exception err1) {}
		}
		addSystemJobs();
	}


	private void addSystemJobs()
	{
		boolean testAllSparesPresent = false;
		Enumeration e = agent.getScheduler().getJobList().elements();
		while(e.hasMoreElements())
		{
			Object obj = e.nextElement();
			if (obj instanceof TestAllSparesJob)
			{
				testAllSparesPresent = true;
				break;
			}
		}
		if (!testAllSparesPresent)
		{
			try
			{
				Long dataProcMask = (Long)agent.getDataProcessor().invokeMethod("getValidDataProcMask", new Object[0]);
				// Either bit is enough: a mask of 0x1000 gives 0x1000 & 0x1400 = 0x1000 > 0, while
				// 0x200 gives 0 and no job is added.
				if ((dataProcMask.longValue() & (0x400L | 0x1000L)) > 0)
				{
					// 300000 ms schedules the first run five minutes from now.
					Date date = new Date(new Date().getTime() + 300000l);
					addNewJob(new com.ibm.sysmgt.raidmgr.agent.scheduler.TestAllSparesJob(0, date, 3));
				}
			}
			catch (RemoteException err) {} // jump this job if we cannot do it
			catch (DateExpiredException err) {} // jump this job if we cannot schedule it now
		}
	}


	/**
	 * getJobList - return a collection of all scheduled jobs
	 */

	public Vector getJobList() throws RemoteException
	{
		return agent.getScheduler().getJobList();
	} // end getJobList

	
	public void addNewJob(Job job) throws RemoteException, DateExpiredException
	{
		if (job == null)
		return;
		agent.getScheduler().addNewJob(job);
		// The job is wired to the GUI manager only after the scheduler accepts it.
		job.setGUIManager(this.guiManager);
		guiManager.jobAdded(job);
	}


	public void addJob(Job job) throws RemoteException, AlreadyInListException
	{
		if (job == null)
		return;
		agent.getScheduler().addJob(job);
		job.setGUIManager(this.guiManager);
		guiManager.jobAdded(job);
	}


	public void removeJob(Job job) throws RemoteException, NotFoundException
	{
		if (job == null)
		return;
		agent.getScheduler().removeJob(job);
		guiManager.jobRemoved(job);
	}


	public boolean modifyJob(Job oldJob, Job newJob) throws RemoteException, NotFoundException, DateExpiredException
	{
		if (oldJob == null || newJob == null)
		return false;
		// A false result means only that an argument was null. Scheduler failures surface as
		// exceptions instead.
		agent.getScheduler().modifyJob(oldJob, newJob);
		guiManager.jobModified(oldJob, newJob);
		return true;
	}


	public void setSchedulerEnabled(boolean enable) throws RemoteException
	{
		// The flag is saved as the string "true" or "false", and isSchedulerEnabled reads it back
		// from these parameters.
		JCRMUtil.getAgentParameters().setProperty("agent.enable.scheduler", new Boolean(enable).toString());
		agent.getScheduler().setEnabled(enable);
		guiManager.setSchedulerEnabled(enable);
	}


	public boolean isSchedulerEnabled() throws RemoteException
	{
		return JCRMUtil.getAgentParameters().getEnableScheduler();
	}


}
