package com.ibm.sysmgt.raidmgr.agent.scheduler;

import java.util.Date;

/**
 * Job type that only marks itself complete when run; it makes no progress reports and cannot be
 * killed.
 */
public class CreateSnapshotJob extends Job
{
	public CreateSnapshotJob(int jobID, java.util.Date startTime, int recurringInterval)
	{
		super(jobID, startTime, recurringInterval);
	}


	public CreateSnapshotJob(CreateSnapshotJob j)
	{
		super(j);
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


	/**
	 * Always true, so this job is allowed to recur whatever its interval is.
	 */
	public boolean isAbleToRecurr()
	{
		return true;
	}


	public Job newInstance(Job j)
	{
		return new CreateSnapshotJob((CreateSnapshotJob)j);
	}


	/**
	 * Does not create a snapshot; it only reports that it ran
	 * and marks the job complete.
	 */
	public void run()
	{
		System.err.println("running createSnapshotJob");
		// State is set directly instead of through onStateChange, so no finish time is recorded,
		// no GUI notice goes out and the job list is not saved.
		state = COMPLETE;
	}

}
