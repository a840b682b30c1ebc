package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.common.AgentGUIIntf;
import com.ibm.sysmgt.raidmgr.util.NLSString;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;

/**
 * The base class for all Jobs
 * 
 */
public abstract class Job extends Thread implements Serializable, Cloneable, Comparable
{
	static final long serialVersionUID = -8326811409163546987L;

	public static final int SCHEDULED = 0;
	public static final int RUNNING   = 1;
	public static final int COMPLETE  = 2;
	public static final int ROGUE     = 3;

	public static final int NEVER       = 0;
	public static final int DAILY       = 1;
	public static final int WEEKLY      = 2;
	public static final int MONTHLY     = 3;
	public static final int DEBUG       = 4;

	public static final int NORMAL      = 0;
	public static final int WARNING     = 1;
	public static final int FATAL       = 2;

	public static final int NEW_JOB_ID = 0;

	/**
	 * Transient: after deserialization it stays null until setScheduler is called again.
	 */
	transient Scheduler scheduler;
	int jobID;
	int state;
	Object description;
	int recurringInterval = NEVER;
	int recurringCount = 0;
	java.util.Date timeSubmitted;
	java.util.Date scheduledStartTime;
	java.util.Date actualStartTime;
	java.util.Date finishTime;
	int errorCode = 0;
	int errorSeverity = NORMAL;
	NLSString errorDescription = new NLSString();
	boolean run = true;
	
	/**
	 * Transient as well; a null value is tolerated by onStateChange.
	 */
	transient AgentGUIIntf guiManager;
	
	boolean permanent = false;	

	/**
	 * Creates a new job and places it in SCHEDULED state for the current time.
	 * @param jobID a unique positive number that gets assenged to the job
	 * by the caller to this method.
	 */
	public Job(int jobID)
	{
		// Starts as soon as possible and does not recur.
		this(jobID, new java.util.Date(), NEVER);
	}

	
	/**
	 * Copy constructor, to be used in subclass decendents.
	 */
	public Job(Job j)
	{
		// Copies references, so the Date fields are shared with the source job. description,
		// errorDescription and recurringCount are copied here; errorDescription is not.
		this.scheduler = j.scheduler;
		this.jobID = j.jobID;
		this.state = j.state;
		this.description = j.description;
		this.timeSubmitted = j.timeSubmitted;
		this.scheduledStartTime = j.scheduledStartTime;
		this.actualStartTime = j.actualStartTime;
		this.finishTime = j.finishTime;
		this.errorCode = j.errorCode;
		this.errorSeverity = j.errorSeverity;
		this.run = j.run;
		this.guiManager = j.guiManager;
		this.recurringInterval = j.recurringInterval;
		this.recurringCount = j.recurringCount;
		this.permanent = j.permanent;
	}	
	

	/**
	 * Creates a new Job from the specified parameters.
	 * @param jobID The ID of this job.
	 * @param startTime The time at which the user has scheduled this
	 * job to be run.
	 */
	public Job(int jobID, java.util.Date startTime)
	{
		this(jobID, startTime, NEVER);
	}
	
	public Job(int jobID, java.util.Date startTime, int recurringInterval)
	{
		this.jobID = jobID;
		this.scheduledStartTime = startTime;
		this.timeSubmitted = new java.util.Date();
		// Every newly created job starts in SCHEDULED whatever its start time is.
		this.state = SCHEDULED;
	
		this.recurringInterval = recurringInterval;
	}


	/**
	 * The actual work of any job is done in the run() method.
	 * When run() finishes, it is expected to have updated all the
	 * necessary instance variables.
	 * Subclasses should set "errorCode" to 0 for success, or
	 * something else for error.  They should set other instance
	 * variables as well to indicate what happened.
	 */
	public abstract void run();


	/**
	 * Returns an estimate of the current job's percent completion.
	 * @return A value from 0 (not started) through 100 (completed).
	 */
	public abstract int getPercentComplete();


	/**
	 * Attempts to kill the job
	 * @return True if the job was successfully destroyed and
	 * false otherwise
	 */
	public abstract boolean killJob();


	/**
	 * Determines if this particular type of job is able to recurr.
	 * @return True if this job can recurr and false otherwise.
	 */
	public abstract boolean isAbleToRecurr();


	/**
	 * Creates a new instance of a Job (of the same type as
	 * the subclass calling this method) that is an exact copy
	 * of the parameter Job j.
	 * @param j A Job to be copied
	 * @return A copy of Job j
	 */
	public abstract Job newInstance(Job j);

	/*
	 * Gets the unique ID for this job
	 * @return The Job Id
	 */
	public int getID()
	{
		return jobID;
	}

	public void setID(int jobID)
	{
		this.jobID = jobID;
	}

	public void setDescription(Object description)
	{
		this.description = description;
	}

	public void setScheduler(Scheduler scheduler)
	{
		this.scheduler = scheduler;
	}

	public void setGUIManager(AgentGUIIntf guiManager)
	{
		this.guiManager = guiManager;
	}


	/**
	 * Gets the current job state, which will be one
	 * of (SCHEDULED, RUNNING, COMPLETE, or ROGUE)
	 * @return The current job state
	 */
	public int getJobState()
	{
		return state;
	}


	/**
	 * Gets the time that this job was created
	 * @return the time that this job was created
	 */
	public java.util.Date getTimeSubmitted()
	{
		return timeSubmitted;
	}


	/**
	 * Gets the scheduled start time for this job
	 * @return the scheduled start time for this job
	 */
	public java.util.Date getScheduledStartTime()
	{
		return scheduledStartTime;
	}
	
	public void setScheduledStartTime(java.util.Date newDate)
	{
		scheduledStartTime = newDate;
	}


	/**
	 * Gets the actual start time for this job
	 * @return the actual start time for this job
	 */
	public java.util.Date getActualStartTime()
	{
		return actualStartTime;
	}


	/**
	 * Gets the elapsed time for this job.
	 * The elapsed time does not include time that the job spent
	 * queued before starting.
	 * @return The elapsed time, in milliseconds, between the Job's
	 * actual start time and the current time
	 */
	public long getElapsedTime()
	{
		long currentTime = (new java.util.Date()).getTime();

		// Throws NullPointerException if the job has not started yet, because actualStartTime is
		// still null.
		return currentTime - actualStartTime.getTime();
	}


	/**
	 * Gets the completed time for this job
	 * @return the completed time for this job
	 */
	public java.util.Date getFinishTime()
	{
		return finishTime;
	}


	/**
	 * Gets the error code for this job
	 * @return 0 if there were no errors, some other error code
	 * if any error occurred
	 */
	public int getErrorCode()
	{
		return errorCode;
	}

	/**
	 * Gets the error severity for this job
	 * @return one of the static error severity codes
	 */
	public int getErrorSeverity()
	{
		return errorSeverity;
	}

	/**
	 * @return NLSString describing the error
	 */
	public NLSString getErrorDescription()
	{
		return errorDescription;
	}

	
	/**
	 * Returns this job's description object, which must be
	 * displayable by the GUI Manager.
	 * @return This job's description object
	 */
	public Object getDescription()
	{
		return description;
	}


	/**
	 * Updates the job's attributes to match the attributes of newJob.
	 * @param newJob
	 * @return True if the Job was successfully modified, and false otherwise.
	 */
	public boolean modifyJob(Job newJob)
	{
		// Overwrites the ID as well, so equality and ordering then follow newJob. recurringCount,
		// run, permanent and the transient references are left unchanged.
		this.jobID = newJob.getID();
		this.state = newJob.getJobState();
		this.description = newJob.getDescription();
		this.timeSubmitted = newJob.getTimeSubmitted();
		this.scheduledStartTime = newJob.getScheduledStartTime();
		this.actualStartTime = newJob.getActualStartTime();
		this.finishTime = newJob.getFinishTime();
		this.errorCode = newJob.getErrorCode();
		this.errorSeverity = newJob.getErrorSeverity();
		
		this.recurringInterval = newJob.getRecurringInterval();
		
		return true;
	}	

	
	/**
	 * Determines if this Job is rogue or not.  ie,
	 * did this job miss its scheduled start time by
	 * more than the given amount of time.
	 * @param rogueTime The amount of time past its scheduled start time
	 * for which the job is determined to be rogue.
	 * @return True if the job is rogue and false otherwise.
	 */
	public boolean isRogue(long rogueTime)
	{
		java.util.Date currentTime = new java.util.Date();
		// Example: scheduled at 10:00:00 and checked at 10:00:05 gives 5000 ms, which is rogue for
		// any rogueTime below 5000. Throws if the start time is null.
		long timeSinceScheduledStart = currentTime.getTime() - getScheduledStartTime().getTime();

		return timeSinceScheduledStart > rogueTime;
	}


	public boolean isRogue()
	{
		return state == ROGUE;
	}

	
	/**
	 * @param rogue
	 */
	public void setRogue(boolean rogue)
	{
		if (rogue)
		{
			errorSeverity = WARNING;
			
			Object[] args = { Integer.toString(getID()) }; 
			errorDescription = new NLSString("eventSchedulerMissedJob", args);
			// The state is also set inside onStateChange; the direct assignment only makes it
			// current before that call.
			state = ROGUE;
			onStateChange(ROGUE);
		}
		else
		{
			errorSeverity = NORMAL;
			errorDescription = new NLSString();
			state = SCHEDULED;
			onStateChange(SCHEDULED);
		}
	}
	
	
	public boolean isRecurring()
	{
		return recurringInterval != NEVER;
	}
	
	
	/**
	 * @return the recurringInterval
	 */
	public int getRecurringInterval()
	{
		return recurringInterval;
	}
	
	
	/**
	 * @return the recurringCount
	 */
	public int getRecurringCount()
	{
		return recurringCount;
	}
	
	
	public void incrementRecurringCount()
	{
		recurringCount++;
	}

	/**
	 * @param i
	 */
	public void setRecurringInterval(int i)
	{
		recurringInterval = i;
	}
	

	/**
	 * Gets a boolean variable that indicates whether this Job can be deleted
	 * by the user.  ie, should it be a permanent part of the scheduler or
	 * managed by the user
	 * @return True if this job can be deleted and false if it cannot be *
	 */
	public boolean canBeDeleted()
	{
		return !permanent;
	}
	
	
	/**
	 * Sets the job state to the new state, and records the time if the
	 * new state is COMPLETE.
	 * @param newState
	 */
	protected void onStateChange(int newState)
	{
		if (newState == COMPLETE)
			finishTime = new java.util.Date();
		state = newState;
		
		try
		{
			Object[] args = { this };
			guiManager.invokeMethod("jobStateChange", args);	
		}
		catch (RemoteException ex)
		{
		}
		catch (NullPointerException ex)
		{
			
		}
		// Make current at the disk
		if (scheduler != null)
		{
			scheduler.saveJobList();
		}
	}
	
	
	/**
	 * Reschedules this job for another time.
	 * 
	 */
	public void reschedule(Calendar calendar)
	{
		// NEVER and unknown intervals do not move the calendar, so the start time is simply set to
		// the calendar's current time.
		switch(getRecurringInterval())
		{
			case DAILY:
				// Adding one to DAY_OF_WEEK carries over into the next day, the same as adding a
				// day.
				calendar.add(Calendar.DAY_OF_WEEK, 1);	
				break;
				
			case WEEKLY:
				calendar.add(Calendar.WEEK_OF_YEAR, 1);
				break;
				
			case MONTHLY:
				calendar.add(Calendar.MONTH, 1);
				break;
				
			case DEBUG:
				calendar.add(Calendar.MINUTE, 1);
				break;
				
			default:
				break;
		}
		setScheduledStartTime(calendar.getTime());				
		// Did this fail so quickly that the recurring job is now Rogue?
		if (isRogue(Scheduler.ROGUE_TIME))
			reschedule(calendar);
		onStateChange(SCHEDULED);
	}

	
	public boolean equals(Object o)
	{
		if (this == o)
		{
	                return true;
		}
		if (o == null)
		{
	                return false;
		}
		// Jobs of different subclasses are never equal, even when they share an ID. hashCode is
		// not overridden to match.
		if (o.getClass() != getClass())
		{
	                return false;
		}
		if (((Job)o).getID() == getID())
		{
			return true;
		}
		else
		{
	                return false;
		}	
	}
	
	
	public Object clone()
	{
		try
		{
			// Thread, the superclass, refuses clone(), so the copy is made by serialization as RMI
			// copies a job.
			return new java.rmi.MarshalledObject(this).get();
		}
		catch (Exception ex)
		{
			throw new Error("Assertion failure");
		}
	}
	

	/**
	 * Compares the jobID of this Job with another Job
	 * @param object The Job to which this Job will be compared
	 * @return negative if this job has a lower jobID than that of
	 *   the comparison job, zero if they are equal, and positive if
	 *   this job has a higher jobID than that of the comparison job
	 */
	public int compareTo(Object object)
	{
		Job j = (Job) object;
		// Subtraction can overflow for IDs of opposite sign and large size; IDs are expected to be
		// positive.
		return this.jobID - j.jobID;
	}


	/**
	 * Obtains a string representation of this job object.
	 * @return the job state as a String object
	 */
	public String toString()
	{
		switch (state)
		{
			case SCHEDULED:
				return new String("Job " + jobID + ": SCHEDULED"
								+ " - Scheduled Start Time: " + getScheduledStartTime());

			case RUNNING:
				return new String("Job " + jobID + ": RUNNING  "
								+ " - Elapsed Time: " + getElapsedTime());

			case COMPLETE:
				return new String("Job " + jobID + ": COMPLETE "
								+ " - Error Code: " + getErrorCode() + " Start Time: " + getActualStartTime()
								+ " Finish Time: " + getFinishTime());
			case ROGUE:
				return new String("Job " + jobID + ": ROGUE    "
								+ " - Scheduled Start Time: " + getScheduledStartTime());
			default:
				return "";
		}
	}

}
