/*
 * Runs one scheduled storage migration on an adapter by invoking a method on the scheduler's
 * data-processing server. One constructor builds a drive-size job (types 1 and 2) from a logical
 * drive and added drive IDs. The other builds a RAID-level job (type 3) from an array, a new RAID
 * level and a differences vector. Both set a localized description through initDescription. run()
 * reports RUNNING, gives up early if the adapter is busy, calls the remote method chosen by
 * migrationType, and sends notification events. On failure it also sends a reschedule event, and
 * it always ends by reporting COMPLETE with the error fields set.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

public class MigrationJob extends Job
{
	static final long serialVersionUID = 689904749330636896L;
	
	/**
	 * 1 calls increaseArraySize, 2 calls increaseVirtDevSizes and 3 calls modifyArrayRaidLevel;
	 * any other value invokes nothing in run().
	 */
	private int migrationType;
	/**
	 * Read only for type 3: it picks the description key and, when it is 7, triggers the extra 5E5
	 * informational events.
	 */
	private int migrationOption;
	private int adapterID;
	private short firstLogicalDriveID;
	/**
	 * Set only by the drive-size constructor; it stays null in type 3 jobs.
	 */
	private Vector addedDriveIDs;
	private int arrayID;
	private short newRaidLevel;
	/**
	 * Set only by the RAID-level constructor; it stays null in type 1 and 2 jobs.
	 */
	private Vector differences;
	private String adapterDisplayID;
	private String firstLogicalDriveDisplayID;
	private String arrayDisplayID;
	


	/**
	 * Copy constructor.
	 * @param job The source Job.
	 */
	public MigrationJob(MigrationJob job)
	{
		// Vector.clone is shallow, so the copy gets its own list, but its elements are shared with
		// the source job.
		super(job);
		migrationType = job.migrationType;
		migrationOption = job.migrationOption;
		adapterID = job.adapterID;
		firstLogicalDriveID = job.firstLogicalDriveID;
		// Each kind of migration job only sets one of the two vectors
		addedDriveIDs = (job.addedDriveIDs == null) ? null : (Vector)job.addedDriveIDs.clone();
		adapterDisplayID = job.adapterDisplayID;
		firstLogicalDriveDisplayID = job.firstLogicalDriveDisplayID;
		arrayID = job.arrayID;
		arrayDisplayID = job.arrayDisplayID;
		newRaidLevel = job.newRaidLevel;
		differences = (job.differences == null) ? null : (Vector)job.differences.clone();
	}


	/**
	 * Used to create an Increase LV Size or an Increase VD Size MigrationJob
	 * @param jobID
	 * @param startTime
	 * @param migrationType
	 * @param adapter
	 * @param firstLogicalDrive
	 * @param addedDriveIDs
	 */
	public MigrationJob(
		int jobID,
		java.util.Date startTime,
		int migrationType,
		Adapter adapter,
		LogicalDrive firstLogicalDrive,
		Vector addedDriveIDs)
	{
		// The job gets interval NEVER. migrationOption stays 0, and the array fields keep their
		// defaults of 0 and null.
		super(jobID, startTime);
		this.migrationType = migrationType;
		adapterID = adapter.getID();
		// The ID is narrowed to 16 bits because run() passes it to the server as a Short.
		firstLogicalDriveID = (short)firstLogicalDrive.getID();
		adapterDisplayID = adapter.getDisplayID();
		firstLogicalDriveDisplayID = firstLogicalDrive.getDisplayID();
		this.addedDriveIDs = addedDriveIDs;
		initDescription();
	}


	/**
	 * Used to create a RAID-Level Migration MigrationJob
	 * @param jobID
	 * @param startTime
	 * @param migrationType
	 * @param migrationOption
	 * @param adapter
	 * @param array
	 * @param newRaidLevel
	 * @param differences
	 */
	public MigrationJob(
		int jobID,
		java.util.Date startTime,
		int migrationType,
		int migrationOption,
		Adapter adapter,
		Array array,
		short newRaidLevel,
		Vector differences)
	{
		// firstLogicalDriveID stays 0 and its display ID and addedDriveIDs stay null, so run() and
		// initDescription must use the array fields for this type.
		super(jobID, startTime);
		this.migrationType = migrationType;
		this.migrationOption = migrationOption;
		adapterID = adapter.getID();
		adapterDisplayID = adapter.getDisplayID();
		arrayID = array.getID();
		arrayDisplayID = array.getDisplayID();
		this.newRaidLevel = newRaidLevel;
		this.differences = differences;
		initDescription();
	}


	/**
	 * Reports 0 in every state, including after COMPLETE.
	 */
	public int getPercentComplete()
	{
		// TODO Write a routine that can get the job's percentage complete
		return 0;
	}


	public boolean killJob()
	{
		// TODO Figure out a way to kill a migration job
		return false;
	}
	
	
	public boolean isAbleToRecurr()
	{
		// Logical drive migrations don't want to keep recurring
		return false;
	}


	public Job newInstance(Job j)
	{
		return new MigrationJob((MigrationJob)j);
	}


	/**
	 * Initializes this job's description based on its migration type and options.
	 */
	private void initDescription()
	{
		// Both argument sets are built, but only one is used. arg1 serves types 1 and 2, and arg2
		// serves type 3 options 3, 4, 5 and 7. For example, type 3 with option 5 yields
		// scheduleMigrationDescription15, wrapping a controller/array string. Any type other than
		// 1 or 2 falls into the switch.
		Object[] arg1 = { adapterDisplayID, firstLogicalDriveDisplayID };
		Object[] arg2 = { adapterDisplayID, arrayDisplayID };
		
		if (migrationType == 1)
		{
			Object[] argA = { new NLSString("eventArgControllerLogicalDrive", arg1) };
			description = new NLSString("scheduleMigrationDescriptionIFS", argA);			
		}
		else if (migrationType == 2)
		{
			Object[] argB = { new NLSString("eventArgControllerLogicalDrive", arg1) };
			description = new NLSString("scheduleMigrationDescriptionILDS", argB);			
		}
		else
		{
			switch (migrationOption)
			{
				case 3:
					Object[] argC = { new NLSString("eventArgControllerArray", arg2) };
					description = new NLSString("scheduleMigrationDescription05", argC);			
					break;
				case 4:
					Object[] argD = { new NLSString("eventArgControllerArray", arg2) };
					description = new NLSString("scheduleMigrationDescription50", argD);
					break;
				case 5:
					Object[] argE = { new NLSString("eventArgControllerArray", arg2) };
					description = new NLSString("scheduleMigrationDescription15", argE);
					break;
				case 7:
					Object[] argF = { new NLSString("eventArgControllerArray", arg2) };
					description = new NLSString("scheduleMigrationDescription5E5", argF);
					break;
				default:
					description = new NLSString("scheduleMigrationDescription");
					break;					
			}
		}
	}
	
	
	public void run()
	{
		// onStateChange notifies the GUI and saves the job list before actualStartTime is recorded
		// on the next line.
		onStateChange(RUNNING);
		actualStartTime = new Date();
		StorRet ret = new StorRet();

		// When the adapter is busy, no method is invoked. errorCode takes the return code of the
		// untouched StorRet created above, and the job completes at once as FATAL.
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
			errorCode = ret.iReturnCode;
			errorSeverity = FATAL;
			errorDescription = new NLSString("schedulerJobFailed", arg1);
			onStateChange(COMPLETE);
			return;
		}

		// With an unknown migrationType no branch runs, so ret keeps the return code of the
		// StorRet built at the start.
		try
		{
			if (migrationType == 1)
			{
				Object[] args =
				{	new Integer(adapterID),
					new Short(firstLogicalDriveID),
					addedDriveIDs };
				ret = (StorRet)scheduler.getDataProc()
							.invokeMethod("increaseArraySize", args);
			}
			else if (migrationType == 2)
			{
				Object[] args =
				{	new Integer(adapterID),
					new Short(firstLogicalDriveID),
					addedDriveIDs };
				ret = (StorRet)scheduler.getDataProc()
							.invokeMethod("increaseVirtDevSizes", args);
			}
			else if (migrationType == 3)
			{
				Object[] args =
				{	new Integer(adapterID),
					new Integer(arrayID),
					new Short(newRaidLevel),
					differences };
				ret = (StorRet)scheduler.getDataProc()
							.invokeMethod("modifyArrayRaidLevel", args);
			}
		}
		catch (RemoteException ex)
		{
			// A remote failure is mapped to return code -5, which the check below treats as a
			// failed migration.
			ret = new StorRet(-5);
		}

		// Only a successful type 3 job with option 7 sends the two informational events, a
		// "detected" event and then a "complete" event, both with event code 310.
		if (ret.iReturnCode == 0 &&
			migrationType == 3 &&
			migrationOption == 7)
		{
			// Reports against the array, since in a type 3 job firstLogicalDriveDisplayID is never set.
			Object[] arg1 = { adapterDisplayID, arrayDisplayID };
			Object[] arg = { new NLSString("eventArgControllerArray", arg1)};

			RaidEvent evt = new RaidEvent(scheduler.getDataProc().getServerName(),
									1, "agentEventInfMigrationDetected5E5",
									arg, JCRMUtil.makeNLSString("agentEventInfMigrationDetected5E5", arg),
									adapterID);
			evt.setEventCode(310);
			try
			{
				scheduler.getNotificationManager().addEvent(evt);
			}
			catch (RemoteException ex)
			{
				JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
			
			//delay before sending the completion event
			try
			{
				// This waits 3000 ms between the two events; an interrupt only cuts the wait
				// short.
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{}
			
			RaidEvent evt2 = new RaidEvent(scheduler.getDataProc().getServerName(),
					1, "agentEventInfMigrationComplete5E5",
					arg, JCRMUtil.makeNLSString("agentEventInfMigrationComplete5E5", arg), adapterID);
			evt2.setEventCode(310);
			try
			{
				scheduler.getNotificationManager().addEvent(evt2);
			}
			catch (RemoteException ex)
			{
				JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
			}
		}			

		// If the method was not successful, issue an event
		if (ret.iReturnCode != 0)
		{
			// The failure text names the array for type 3 and the first logical drive otherwise.
			// For example, a type 1 job that gets -5 reports its controller/logical-drive string
			// together with the return-code string for -5.
			String logicalDeviceID = (migrationType == 3)
										? arrayDisplayID
										: firstLogicalDriveDisplayID;
			
			String eventArg = (migrationType == 3)
										? "eventArgControllerArray"
										: "eventArgControllerLogicalDrive";
										
			Object[] arg1 = { adapterDisplayID, logicalDeviceID };
			Object[] arg2 = { new NLSString(eventArg, arg1), ret.getReturnCodeString() };
			Object[] arg = { new NLSString("guiEventErrLDM", arg2)};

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
			errorCode = ret.iReturnCode;
			errorSeverity = FATAL;
			// Reuses arg2 under the same key as the event, so the job's stored error text matches
			// what was sent.
			errorDescription = new NLSString("guiEventErrLDM", arg2);
		}
		else
		{	
			// job was successful
			errorCode = 0;
			errorSeverity = NORMAL;
			errorDescription = new NLSString();
		}
		// This stamps finishTime, notifies the GUI and saves the job list on both the success and
		// failure paths.
		onStateChange(COMPLETE);
	}

}
