/*
 * A demonstration job that sleeps for a set number of milliseconds when run, then marks itself
 * COMPLETE with error code 0; the copy constructor and newInstance let the scheduler duplicate it
 * with the same sleep time.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import java.util.Date;

public class ExampleJob extends Job
{
	static final long serialVersionUID = -7493386090308725403L;

	private int sleepTime;


	public ExampleJob(int sleepTime, int jobID, java.util.Date startTime)
	{
		// The two-argument base constructor sets the recurring interval to NEVER.
		super(jobID, startTime);
		this.sleepTime = sleepTime;
	}


	public ExampleJob(ExampleJob j)
	{
		super(j);
		this.sleepTime = j.sleepTime;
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
		return true;
	}


	public Job newInstance(Job j)
	{
		return new ExampleJob((ExampleJob)j);
	}


	public void run()
	{
		System.out.println("(ExampleJob) " + new Date() + " Job " + getID() + " starting....");
		// State is assigned directly rather than through onStateChange, so no GUI notification or
		// job-list save happens in this run.
		state = RUNNING;
		actualStartTime = new Date();

		try
		{
			Thread.sleep(sleepTime);
		}
		catch (InterruptedException e)
		{}

		finishTime = new Date();

		
		errorCode = 0;
		state = COMPLETE;
		System.out.println("(ExampleJob) " + new Date() + " Job " + getID() + " finished.");
	}

}
