/*
 * Job that asks the data processor to run synchronizeVirtDev on one logical drive of one adapter.
 * The scheduler starts run(), which first fails the job if Scheduler.adapterIsBusy reports the
 * adapter busy, then calls synchronizeVirtDev in one of two argument forms. It records the outcome
 * in the inherited error fields before setting state 2, so the scheduler's next pass moves it out
 * of the running list. Failures post an error event and a manual-reschedule event through the
 * scheduler. The copy constructor backs newInstance, which the scheduler uses to create the next
 * run of a recurring job.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Date;

public class SynchronizationJob extends Job
{
   static final long serialVersionUID = 3117789083084724020L;

// Constructors
   /**
    *  Only called for creation of a new Sync Job by the user
   */   
   public SynchronizationJob(int jobID, Date startTime, int recurringInterval, Adapter adapt, LogicalDrive ld, short option)
   {
      super(jobID, startTime, recurringInterval);
      adapterID = adapt.getID();
      logicalDriveID = ld.getID();
      this.option = option;
      adapter = adapt;
      
      // Display IDs are kept for event text, while synchronizeVirtDev is given the internal IDs.
      adapterDisplayID = adapt.getDisplayID();
      logicalDriveDisplayID = ld.getDisplayID();
      
      Object[] arg1 = {adapterDisplayID, logicalDriveDisplayID};
      Object[] arg = {new NLSString("eventArgControllerLogicalDrive", arg1)};
      // parms is not set by this constructor.
      description = new NLSString("scheduleSyncDescription", arg);
   }
   
   /**
    *  Only called for creation of a new Sync Job by the user
   */   
   public SynchronizationJob(int jobID, Date startTime, int recurringInterval, Adapter adapt, LogicalDriveParms parms)
   {
      super(jobID, startTime, recurringInterval);
      adapterID = adapt.getID();
      // The drive ID comes from parms, and option keeps its default of 0.
      logicalDriveID = parms.getLogicalDriveID();
      
      adapterDisplayID = adapt.getDisplayID();
      // getLogicalDrive must find the drive, because its display ID is read at once.
      logicalDriveDisplayID = adapt.getLogicalDrive(parms.getLogicalDriveID()).getDisplayID();

      Object[] arg1 = {adapterDisplayID, logicalDriveDisplayID};
      Object[] arg = {new NLSString("eventArgControllerLogicalDrive", arg1)};
      description = JCRMUtil.makeNLSString("scheduleSyncDescription", arg);
      this.parms = parms;
      adapter = adapt;
   }
   
   /**
    *  Only for use by newInstance
   */   
   public SynchronizationJob(SynchronizationJob job)
   {
      // Fields are copied by reference, so the next run of a recurring job shares parms and
      // adapter with the finished one.
      super(job);
      adapterID = job.adapterID;
      logicalDriveID = job.logicalDriveID;
      option = job.option;
      parms = job.parms;
      adapter = job.adapter;
      adapterDisplayID = job.adapterDisplayID;
      logicalDriveDisplayID = job.logicalDriveDisplayID;
   }
   
// There's a difference between displayID and ID
   String logicalDriveDisplayID;
   String adapterDisplayID;

// Data members
   int adapterID;
   int logicalDriveID;
   /**
    * Passed only in the three-argument synchronizeVirtDev call in run().
    */
   short option;
   /**
    * Passed only when the adapter supports 71.
    */
   LogicalDriveParms parms;
   Adapter adapter;

// methods
   public int getPercentComplete()
   {
      // Reports only 0 or 100, with no partial progress in between.
      if (state == 2)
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
   
   public boolean modifyJob(SynchronizationJob newJob)
   {
      boolean super_success = super.modifyJob(newJob);
      
      // The fields are assigned regardless of the base result
      boolean success = super_success;
      {
         if (true)
         {
            // Always returns true, even when super.modifyJob returned false; adapter and the
            // display IDs keep their old values.
            adapterID = newJob.adapterID;
            logicalDriveID = newJob.logicalDriveID;
            option = newJob.option;
			parms = newJob.parms;
            return true;
         }
         else
            return false;
      }
   }
   
   public Job newInstance(Job j)
   {
      // The cast requires j to be a SynchronizationJob.
      return new SynchronizationJob((SynchronizationJob)j);
   }
   
   public void run()
   {
      // State 1 is set before any work, and actualStartTime is recorded right after.
      onStateChange(1);
      actualStartTime = new Date();
      
// Call the DataProc's synchronizeVirtDev
      StorRet ret = new StorRet();
	  // A busy adapter fails the run before synchronizeVirtDev is called; errorCode takes the
	  // return code of the StorRet just built.
	  if ( scheduler.adapterIsBusy ( adapterID ) )
	  {
	  		// We must send message to UI and mark this job as failed
  			Object[] arg1 = {new Integer(getID()), new NLSString("schedulerAdapterIsBusy")};
 			Object[] arg = {new NLSString("schedulerJobFailed", arg1 )};
  			RaidEvent evt = new RaidEvent (scheduler.getDataProc().getServerName(),4,"agentEventJobScheduler",arg,JCRMUtil.makeNLSString("agentEventJobScheduler",arg),adapterID);
  
			evt.setEventCode( 212 );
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
	   		// State 2 with error severity 2 makes the scheduler move this job to complete, even
	   		// when it is recurring.
	   		onStateChange(2);
	   		return;	

	  }
      
      try
      {
		 // supports(71) picks the call form: the LogicalDriveParms object, or the adapter ID,
		 // drive ID and option.
		 if ( adapter.supports(71) )
         {
		 	// Use expanded prototype
		 	Object[] args = {parms};
		 	ret = (StorRet)scheduler.getDataProc().invokeMethod("synchronizeVirtDev", args);
		 }
		 else
		 {
		  	Object[] args = {new Integer(adapterID), 
		  			 		 new Integer(logicalDriveID), 
				  	 		 new Short(option)};
		  	ret = (StorRet)scheduler.getDataProc().invokeMethod("synchronizeVirtDev", args);
		 }
      }
      catch (RemoteException e)
      {
         // Something went wrong, probably lost connection to remote
         ret = new StorRet(-5);
      }
      
      // Any nonzero code posts an event naming the drive with the code's text, plus a
      // manual-reschedule event, and sets error severity 2.
      if (ret.iReturnCode != 0)
      {
         // Generate a failure event
         Object[] arg1 = {adapterDisplayID, logicalDriveDisplayID};
         Object[] arg2 = {new NLSString("eventArgControllerLogicalDrive", arg1), ret.getReturnCodeString()};
         Object[] arg = {new NLSString("guiEventErrSyncLogDrive", arg2)};
         
         RaidEvent evt = new RaidEvent (scheduler.getDataProc().getServerName(),4,"agentEventJobScheduler",arg,JCRMUtil.makeNLSString("agentEventJobScheduler",arg),adapterID);
		 
         evt.setEventCode( 212 );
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
		 errorDescription = new NLSString("guiEventErrSyncLogDrive", arg2);
      }
      else
      {
         // Clearing the error fields lets a recurring job be rescheduled on the scheduler's next
         // pass.
         errorCode = 0;
         errorSeverity = 0;
         errorDescription = new NLSString();
      }
      // The scheduler's next pass sees state 2 and moves the job out of running.
      onStateChange(2);
   }
}
