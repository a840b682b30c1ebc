/*
 * Runs a background thread that keeps jobs in four lists (scheduled, running, complete, rogue). It
 * starts each scheduled job once its start time has passed, and moves jobs between the lists as
 * they finish, recur or become overdue. Successful adds, removes and modifies rewrite the whole
 * sorted job list to RaidJob.ser under JCRMUtil.getSavePath(). The public job methods that change
 * the lists are synchronized, and run() holds the same lock for each pass, so changes from callers
 * and from the loop do not interleave. Status changes go out as RaidEvent objects through the
 * notification manager, and jobs call back into adapterIsBusy and sendMustRescheduleJobEvent while
 * they run.
 */
package com.ibm.sysmgt.raidmgr.agent.scheduler;

import com.ibm.sysmgt.raidmgr.agent.NotificationManagerBase;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.util.AlreadyInListException;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.NotFoundException;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.Progress;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Extending Thread makes start() run the scheduling loop in run(); addJob places a job in the list
 * that matches its job state.
 */
public class Scheduler extends Thread implements Serializable
{
   static final long serialVersionUID = -5657739663344967271L;
   /**
    * 30*60*1000 = 1,800,000 ms, the default for ROGUE_TIME.
    */
   public final static int THIRTY_MINUTES = 30*60*1000;
   /**
    * 5*60*1000 = 300,000 ms; addNewJob and modifyJob reject start times further than this in the
    * past.
    */
   public final static int FIVE_MINUTES = 5*60*1000;
   /**
    * Pause between passes of run(): 5*1000 = 5,000 ms, so a job can start up to about five seconds
    * after its start time, plus the time a pass takes.
    */
   public final static int SLEEP_TIME = 5*1000;

   
   private DataProcIntf dataProc;
   private NotificationManagerBase notificationManager;
   /**
    * Jobs waiting for their start time; run() starts them from here.
    */
   private Vector scheduled = new Vector();
   /**
    * Jobs whose start() has been called; run() moves them out once their state reads 2.
    */
   private Vector running = new Vector();
   /**
    * Finished jobs that do not recur, or that ended with a nonzero error severity.
    */
   private Vector complete = new Vector();
   /**
    * Non-recurring jobs that isRogue reported overdue; they leave this list only through modifyJob
    * or removeJob.
    */
   private Vector rogue = new Vector();

   /**
    * Child thread group created at MIN_PRIORITY under the parent group.
    */
   private ThreadGroup threadGroup;
   private boolean shouldRun = true;
   /**
    * When false, run() still wakes every SLEEP_TIME but neither starts nor moves jobs; addNewJob
    * and getInitialEvents then also report a scheduler-disabled event.
    */
   private boolean shouldSchedule = true;
   /**
    * Highest job ID known; addNewJob pre-increments it, so the first ID handed out is 1.
    */
   private int idCounter = 0;
   // ROGUE_TIME is the number of milliseconds to allow before something's overdue
   public static long ROGUE_TIME = THIRTY_MINUTES;
   
   
// construction
   public Scheduler()
   {
      this(null, null, null);
   }

   public Scheduler(ThreadGroup parentThreadGroup, DataProcIntf dataProc, NotificationManagerBase notificationManager)
   {
      // parentThreadGroup must not be null because its name is read here; a parent group named
      // Agent gives both this thread and the new group the name Agent:Scheduler.
      super(parentThreadGroup, parentThreadGroup.getName() + ":Scheduler");
      threadGroup = new JCRMThreadGroup(parentThreadGroup, parentThreadGroup.getName() + ":Scheduler", Thread.MIN_PRIORITY);
      this.dataProc = dataProc;
      this.notificationManager = notificationManager;
   }
   

// job methods
   /**
    *  Adds a new job and bumps the ID counter, then sends the scheduled
    *  job event.
   */
   public synchronized boolean addNewJob(Job j) throws DateExpiredException
            { 
      Date currentDate = new Date();
	  long timeDifference = j.getScheduledStartTime().getTime()-currentDate.getTime(); 
		   
      // A start time up to five minutes in the past is still accepted: a job due 4 minutes ago
      // gives timeDifference -240,000, which is not below -300,000, so it is added and started on
      // the next pass of run().
      if (timeDifference < -FIVE_MINUTES)
         throw new DateExpiredException(currentDate);
         
      // ID's should never be zero - the current counter
      // will serve an ID
      j.setID(++idCounter);

      try
      {
         // The new ID is one more than the highest ID held, so addJob is not expected to find a
         // duplicate; that case raises an Error below.
         if ( !addJob(j))
            return false;
         // The scheduled-job event is sent only after the job is in a list and saved.
         sendScheduledJobEvent(j);
         return true;
      }
      catch (AlreadyInListException ex)
      {
         // NEVER HAPPEN
         throw new Error ("Assertion failure");
      }
   }
   
   /**
    *  Adds a pre-existing job without assigning it a new ID.
   */
   public synchronized boolean addJob(Job j) throws AlreadyInListException
   { 
      // Duplicate IDs are rejected, but a job with ID 0 never matches because getJob(0) returns
      // null.
      if (getJob(j.getID())!=null)
         throw new AlreadyInListException();
	         
      // A state outside 0 to 3 puts the job in no list, yet it still gets this scheduler and the
      // list is saved.
      switch (j.getJobState())
      {
         case 0: scheduled.addElement(j);
         		 break;
         case 1: running.addElement(j);
                 break;
         case 2: complete.addElement(j);
                 break;
         case 3: rogue.addElement(j);
        		 break;
      }
      
      // Gives the job the back-reference it uses for adapterIsBusy, the notification manager and
      // sendMustRescheduleJobEvent.
      j.setScheduler(this);
		
		// Keeps idCounter at the maximum, so reloaded jobs do not collide with new IDs: adding a
		// saved job with ID 7 while idCounter is 3 makes the next new ID 8.
		if (j.getID() > idCounter) idCounter = j.getID();
      saveJobList();
      return true;
   }

   /**
    *  Removes an exact Job.
   */
   public synchronized boolean removeJob(Job j) throws NotFoundException
   {
      Enumeration e;
      
      // A running job is refused with false and left in place; the other lists are searched in the
      // order scheduled, complete, rogue, and the first list holding an equal job loses it.
      e = running.elements();
      
      while (e.hasMoreElements())
      {
         Job current = (Job)e.nextElement();
         
         if (j.equals(current))
         {
            return false;
         }
      }
      
      e = scheduled.elements();
      
      while (e.hasMoreElements())
      {
         Job current = (Job)e.nextElement();
         
         if (j.equals(current))
         {
            scheduled.removeElement(j);
            // Recomputing the counter lets the next new job reuse the removed ID if it was the
            // highest: with jobs 1, 2 and 3, removing 3 sets idCounter to 2, so the next ID is 3
            // again.
            updateIdCounter();
            saveJobList();
            return true;
         }
      }
 
      e = complete.elements();
      
      while (e.hasMoreElements())
      {
         Job current = (Job)e.nextElement();
         
         if (j.equals(current))
         {
            complete.removeElement(j);
            updateIdCounter();
            saveJobList();
            return true;
         }
      }

      e = rogue.elements();
      
      while (e.hasMoreElements())
      {
         Job current = (Job)e.nextElement();
         
         if (j.equals(current))
         {
            rogue.removeElement(j);
            updateIdCounter();
            saveJobList();
            return true;
         }
      }
      // Reached only when no list holds a job equal to j.
      throw new NotFoundException();
   }
   
   /**
    *  Iterates over all jobs in the scheduler and selects the highest for
    *  use as the ID counter.
   */
   private void updateIdCounter()
   {
      Vector jobs;
      Enumeration e;
      
      // Starting from 0 means that with no jobs left, the next addNewJob hands out ID 1.
      idCounter = 0;
      jobs = getJobList();
      e = jobs.elements();
      
      while (e.hasMoreElements())
      {
         Job j = (Job)e.nextElement();
         
         if ( j.getID() > idCounter )
            idCounter = j.getID();
      }
   }

   /**
    *  Finds the specified job by its ID and uses the method in the job
    *  itself to update it.  A rogue job that becomes scheduled again is
    *  moved back to the scheduled list.
    *  
    *  @return     true = success
   */
   public synchronized boolean modifyJob (Job oldJob, Job newJob)
            throws NotFoundException, DateExpiredException
   {
      Date currentDate = new Date();
	  long timeDifference = newJob.getScheduledStartTime().getTime()-currentDate.getTime(); 
		   
      // The expiry test uses the new job's start time and runs before the old job is looked up.
      if (timeDifference < -FIVE_MINUTES)
         throw new DateExpiredException(currentDate);
      
      // Looked up by ID, so oldJob only has to carry the right ID; the stored instance is changed
      // in place by its own modifyJob.
      Job actualOldJob = getJob(oldJob.getID());
      
      if (actualOldJob == null)
         throw new NotFoundException();
      
	  int actualOldJobOldState = actualOldJob.getJobState();	
      actualOldJob.modifyJob(newJob);
      int actualOldJobNewState = actualOldJob.getJobState();
      
	  // Only change the state if it was previously ROGUE
	  if ( actualOldJobOldState == 3 &&
		   actualOldJobNewState == 0 )
      {
      	// Back in scheduled, the job is considered again on the next pass of run(); any other
      	// state change leaves the job in its current list.
      	rogue.removeElement(actualOldJob);
		scheduled.addElement(actualOldJob);	     	
      }
        
      saveJobList();
      return true;
   }   



   /**
    *  Gets a job with a specified ID
   */
   public Job getJob(int jobID)
   {
      // Find the specified job and return
      Enumeration e;

      // 0 is never a valid ID, so null is returned at once; otherwise the lists are scanned in the
      // order running, scheduled, complete, rogue, and the first match wins.
      if (jobID == 0)
      	return null;
         
      e = running.elements();
      while (e.hasMoreElements())
      {
         Job j = (Job)e.nextElement();
         if (j.getID() == jobID)
            return j;
      }
      
      e = scheduled.elements();
      while (e.hasMoreElements())
      {
         Job j = (Job)e.nextElement();
         if (j.getID() == jobID)
            return j;
      }
      
      e = complete.elements();
      while (e.hasMoreElements())
      {
         Job j = (Job)e.nextElement();
         if (j.getID() == jobID)
            return j;
      }
	
      e = rogue.elements();
      while (e.hasMoreElements())
      {
         Job j = (Job)e.nextElement();
         if (j.getID() == jobID)
            return j;
      }
      
      return null;
   }
      
   /**
    * Builds a new Vector holding every job from all four lists and sorts it with Collections.sort,
    * which relies on the jobs' natural ordering; callers can change the result without touching
    * the scheduler's lists.
    */
   public Vector getJobList()
   {
      Vector toReturn = new Vector();
      Enumeration e;
      e = running.elements();
      while (e.hasMoreElements())
         toReturn.addElement(e.nextElement());
      e = scheduled.elements();
      while (e.hasMoreElements())
         toReturn.addElement(e.nextElement());
      e = complete.elements();
      while (e.hasMoreElements())
         toReturn.addElement(e.nextElement());
      e = rogue.elements();
      while (e.hasMoreElements())
         toReturn.addElement(e.nextElement());
         
      // Now we sort the list before returning it...
      Vector toReturnClone = (Vector)toReturn.clone();
      Collections.sort(toReturnClone);
      return toReturnClone;
   }

// Scheduler methods
   public synchronized void setEnabled(boolean enable)
   {
      shouldSchedule = enable;
   }
   
   public synchronized boolean isEnabled()
   {
      return shouldSchedule;
   }
   
// Accessor methods
   public DataProcIntf getDataProc() { return dataProc; }
   public NotificationManagerBase getNotificationManager() { return notificationManager; }
   
// other methods
   
   public synchronized  void saveJobList()
   {
      ObjectOutputStream oos = null;
      // FileOutputStream replaces the previous file, so each call writes the full current list.
      File jobFile = new File(JCRMUtil.getSavePath(), "RaidJob.ser");
      
try
{
         oos = new ObjectOutputStream(
            new BufferedOutputStream(new FileOutputStream(jobFile)));
      
         // The Job objects are written by Java serialization, so every job and everything it
         // references must be Serializable.
         Vector listCopy = (Vector)getJobList().clone();
         oos.writeObject(listCopy);
      }
      catch (Exception ex)
	  {
        // Failures are only logged; callers get no signal that the file was not written.
        JCRMUtil.AgentErrorLog("Failed to save the Job list " + ex);
	  } 
      finally
      {
         // If opening the file failed, oos is still null, and the exception from close() is caught
         // and ignored.
         try { oos.close(); } catch (Exception ex) { }
      }
   }

   public void run()
   {
      // Each pass holds the scheduler's lock; the lists are cloned before iterating so that changes
      // made inside the loop do not disturb the enumeration.
      while (shouldRun)
      {
         synchronized (this)
         {
         // While disabled, the pass does nothing and the thread only sleeps.
         if (shouldSchedule)
         {
            Vector clonedScheduled = (Vector)scheduled.clone();
            Vector clonedRunning = (Vector)running.clone();
            Enumeration e;
            
            e = clonedRunning.elements();
            
            while (e.hasMoreElements())
            {
               Job j = (Job)e.nextElement();
               
               // Only jobs whose state has reached 2 are moved; jobs still in state 1 wait for a
               // later pass.
               if ((j).getJobState() == 2)
               {
                  // Only a recurring job that ended with error severity 0 recurs: a fresh copy
                  // from newInstance goes to scheduled, and the finished instance drops out of
                  // every list.
                  if ((j).getRecurringInterval() != 0 &&
					   (j).getErrorSeverity() == 0)
                  {
                     Job rescheduledJob = j.newInstance(j);
                     running.removeElement(j);
                     scheduled.addElement(rescheduledJob);
                     // Reschedule the job's next start
                     Calendar c = Calendar.getInstance();
                     c.setTime(j.getScheduledStartTime());
                     // The recurring count is bumped on the copy before reschedule receives a
                     // calendar set to the finished job's start time.
                     rescheduledJob.incrementRecurringCount();
                     rescheduledJob.reschedule(c);
                  }
                  else
				  {
                     // Non-recurring jobs and jobs that ended with an error go to complete.
                     running.removeElement(j);
                     complete.addElement(j);
				  }
               }
            }
            
            e = clonedScheduled.elements();
            
            while (e.hasMoreElements())
            {
               Job j = (Job)e.nextElement();
               Date currentTime = new Date();
               // The overdue test comes before the start-time test, so a job that isRogue reports
               // overdue is never started; if non-recurring, it is reported as missed and as
               // needing manual rescheduling, then parked in rogue.
               if (j.isRogue(ROGUE_TIME) && ! (j).isRecurring())
               {
                  sendMissedJobEvent(j);
                  sendMustRescheduleJobEvent(j);
                  j.setRogue(true);  
                  rogue.addElement(j);
                  scheduled.removeElement(j);
                  
               }
               else if (j.isRogue(ROGUE_TIME) && j.isRecurring())
               {
                  // An overdue recurring job is reported as missed but stays in scheduled, with
                  // reschedule working from its old start time.
                  sendMissedJobEvent(j);
				  Calendar c = Calendar.getInstance();
				  c.setTime(j.getScheduledStartTime());
                  j.reschedule(c);
               }
               else if ((j).getScheduledStartTime().getTime() < currentTime.getTime())
               {
                  // A job whose start time has passed but is not overdue moves to running and its
                  // start() is called; a later pass picks it up once its state reaches 2.
                  running.addElement(j);
                  scheduled.removeElement(j);
                  (j).start();
               }
            }
         }
         }
         
         try
         {
            // The sleep sits outside the synchronized block, so callers can change jobs between
            // passes; an interrupt only ends the sleep early.
            Thread.sleep(SLEEP_TIME);
         }
         catch (InterruptedException ex)
         {
         }  
      }
   }

   public String toString()
   {
      // Groups jobs under SCHEDULED, RUNNING, COMPLETE and ROGUE headings with one indented line
      // per job; unlike getJobList, it does not sort.
      StringBuffer buffer = new StringBuffer();
      Enumeration e;
      Job j;
      
      buffer.append("SCHEDULED\n");
      e = scheduled.elements();
      
      while (e.hasMoreElements())
      {
         j = (Job)e.nextElement();
         buffer.append("  ");
         buffer.append(j.toString());
         buffer.append("\n");
      }
      
      buffer.append("RUNNING\n");
      e = running.elements();
      
      while (e.hasMoreElements())
      {
         j = (Job)e.nextElement();
         buffer.append("  ");
         buffer.append(j.toString());
         buffer.append("\n");
      }
      
      buffer.append("COMPLETE\n");
      e = complete.elements();
      
      while (e.hasMoreElements())
      {
         j = (Job)e.nextElement();
         buffer.append("  ");
         buffer.append(j.toString());
         buffer.append("\n");
      }
      
      buffer.append("ROGUE\n");
      e = rogue.elements();
      
      while (e.hasMoreElements())
      {
         j = (Job)e.nextElement();
         buffer.append("  ");
         buffer.append(j.toString());
         buffer.append("\n");
      }
      return buffer.toString();
   }

   private void sendMissedJobEvent(Job j)
   {
	   
	   // Not sent for OEM types 3 and 10
	   if (JCRMUtil.getOEMParameters().getOEMType() != 3
			&& JCRMUtil.getOEMParameters().getOEMType() != 10)
	   {
	   		 // The job ID feeds the eventSchedulerMissedJob message, which in turn is the argument
	   		 // of the agentEventJobScheduler text.
	   		 Object[] arg1 = {new Integer(j.getID())};
    		 Object[] arg = {new NLSString("eventSchedulerMissedJob", arg1 )};
    		 RaidEvent evt = new RaidEvent (getDataProc().getServerName(),2,"agentEventJobScheduler",arg,JCRMUtil.makeNLSString("agentEventJobScheduler",arg),0);
		 
    		 evt.setEventCode( 212 );
    		 try
    		 {
           		// A RemoteException is logged and not rethrown, so a failed notice does not abort
           		// the scheduling pass.
           		getNotificationManager().addEvent(evt);
	     	 }
    		 catch (RemoteException ex)
    		 {
           		JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
    		 }
	   }
   }
   
   private void sendScheduledJobEvent(Job j)
   {
      Object[] arg1 = {new Integer(j.getID())};
      Object[] arg = {new NLSString("eventSchedulerScheduledJob", arg1 )};
      RaidEvent evt = new RaidEvent (getDataProc().getServerName(),1,"agentEventJobScheduler",arg,JCRMUtil.makeNLSString("agentEventJobScheduler",arg),0);
      
      evt.setEventCode( 212 );
      try
      {
         getNotificationManager().addEvent(evt);
      }
      catch (RemoteException ex)
      {
         JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
      }
      
      // While scheduling is disabled, each new job also posts the disabled notice, because run()
      // will not start it until scheduling is enabled.
      if (! shouldSchedule)
         sendSchedulerDisabledEvent();
   }

   /**
    * Shared by sendSchedulerDisabledEvent and getInitialEvents, so both produce the same event.
    */
   private RaidEvent getSchedulerDisabledEvent()
   {
      Object[] arg = {new NLSString("eventSchedulerIsDisabled")};
      RaidEvent evt = new RaidEvent (getDataProc().getServerName(),2,"agentEventJobScheduler",arg,JCRMUtil.makeNLSString("agentEventJobScheduler",arg),0);
      
      evt.setEventCode( 212 );
      return evt;
   }
   
   private void sendSchedulerDisabledEvent()
   {
      try
      {
         getNotificationManager().addEvent(getSchedulerDisabledEvent());
      }
      catch (RemoteException ex)
      {
         JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
      }
   }
   /**
    * Package-private so jobs in this package, such as SynchronizationJob, can report a failed run
    * that needs manual rescheduling.
    */
   void sendMustRescheduleJobEvent(Job j)
   {
      Object[] arg1 = {new Integer(j.getID())};
      Object[] arg = {new NLSString("eventSchedulerManualReschedule", arg1 )};
      RaidEvent evt = new RaidEvent (getDataProc().getServerName(),2,"agentEventJobScheduler",arg,JCRMUtil.makeNLSString("agentEventJobScheduler",arg),0);

      evt.setEventCode( 212 );
      try
      {
         getNotificationManager().addEvent(evt);
      }
      catch (RemoteException ex)
      {
         JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
      }
   }
   

   /**
    * Rebuilds events from current state: each job with a nonzero error severity gives one event
    * with its error description and one manual-reschedule event, and a disabled event is appended
    * while scheduling is off.
    */
   public Vector getInitialEvents()
   {
      Vector events = new Vector();
      Enumeration e = getJobList().elements();
      while (e.hasMoreElements())
      {
         Job j = (Job)e.nextElement();
         if (j.getErrorSeverity() != 0)
         {
            // There is a more serious error
            String nlsString = null;
            int evtSeverity = 2;
            {
               nlsString = "agentEventJobScheduler";
               // Error severity 2 maps to event severity 4 and any other nonzero value to 2; a
               // sync job that failed in SynchronizationJob.run() has severity 2, so its event
               // here has severity 4.
               if (j.getErrorSeverity() == 2)
                  evtSeverity = 4;
               else
                  evtSeverity = 2;
            }
            {
               Object[] arg = {j.getErrorDescription()};
               RaidEvent evt = new RaidEvent (getDataProc().getServerName(),evtSeverity,nlsString,arg,JCRMUtil.makeNLSString(nlsString,arg),0);

               evt.setEventCode( 212 );
               events.addElement(evt);
            }
            {
               // The job must also be rescheduled manually
               Object[] arg1 = {new Integer(j.getID())};
               Object[] arg = {new NLSString("eventSchedulerManualReschedule", arg1 )};
               RaidEvent evt2 = new RaidEvent (getDataProc().getServerName(),2,"agentEventJobScheduler",arg,JCRMUtil.makeNLSString("agentEventJobScheduler",arg),0);
               evt2.setEventCode( 212 );
               events.addElement(evt2);
            }
         }
      }
      
      if (! shouldSchedule)
         events.addElement(getSchedulerDisabledEvent());
      return events;
   }
   
   public boolean adapterIsBusy(int adapterID)
   {
   		// Determine to see if an adapter is busy
      try
      {
         // Any RemoteException from this call or from the adapter lookup is treated as not busy.
         RaidSystem system=(RaidSystem)getDataProc().invokeMethod("getConfig", new Object[]{});
   		 Adapter adapter = system.getAdapter(adapterID);
         // A missing adapter also gives false, since null fails the instanceof test; only a
         // ServeRaidAdapter with an active Progress counts as busy.
         if (! (adapter instanceof ServeRaidAdapter) )
            return false;
         ServeRaidAdapter srAdapter = (ServeRaidAdapter)adapter;
         Progress p = srAdapter.getProgress();
         if ( p != null && p.getActive() )
            return true;
         else
            return false;
      }
      catch (RemoteException ex)
      {
         return false;
      }
   }
   
   
   /**
    * Runs the scheduler on its own with three ExampleJob instances, due five, five and ten minutes
    * from now; join() then waits for as long as run() keeps looping.
    */
   public static void main(String[] argv)
   {
      // For this function, we'll assume construction with no parameters
      Scheduler s = new Scheduler();
      Date currentTime = new Date();
      System.out.println("(Scheduler) " + currentTime + " Scheduler started.");
      
      final int ONE_MINUTE = 1 * 60 * 1000;
      final int FIVE_MINUTES = 5 * 60 * 1000;
      try
      {
         s.addNewJob(new ExampleJob( ONE_MINUTE, 0, new Date( currentTime.getTime() + FIVE_MINUTES ) ));
         s.addNewJob(new ExampleJob( FIVE_MINUTES, 0, new Date( currentTime.getTime() + FIVE_MINUTES ) ) );
         s.addNewJob(new ExampleJob( 3 * ONE_MINUTE, 0, new Date( currentTime.getTime() + 2 * FIVE_MINUTES ) ));
      }
      catch (DateExpiredException ex) {}
      
      s.start(); // Start it up
      try
      {
         s.join(); // And let it run forever
      }
      catch (InterruptedException ex)
      {
      }
    }
}
