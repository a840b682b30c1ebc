/*
 * Watches RAID adapters through one monitor thread per adapter type and funnels their events to
 * listeners. The constructor builds the monitors reflectively from the data processor's
 * adapter-type bitmask with addMonitor, sends the initial events, then starts every monitor and
 * its own progress thread. sendEvents stamps each event with an increasing sequence number,
 * forwards it to the OS log and the notification manager, and appends it to a bounded queue.
 * Pollers read that queue with getOldestEvent, getNewestEvent and getEvents, and block in
 * waitNextEvent until enqueueEvents notifies them.
 */
package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.agent.NotificationManagerRMI;
import com.ibm.sysmgt.raidmgr.agent.service.services.soap.XMLSourceVector;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.MethodLocator;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.Progress;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

public class MasterRaidMonitor implements MasterRaidMonitorIntf, Runnable
{
    /**
     * Capacity of eventQueue; once it is exceeded, enqueueEvents drops the oldest events first.
     */
    private static final int EVENT_QUEUE_SIZE = 50;
    
    private ManagementAgent agent;
    private ThreadGroup agentThreadGroup;
    private MethodLocator locator;
    /**
     * Holds the monitor objects, which are used both as Thread (to start them) and as
     * RaidMonitorIntf (to query them).
     */
    private Vector raidMonitors;
    /**
     * Starts false, so the first sendEvents that finds every monitor OK counts as a recovery and
     * adds a type 9 event.
     */
    private boolean oldOverallStatusOK;
    /**
     * Pre-incremented before use, so the first event gets 1 and 0 can mean an empty queue.
     */
    private int eventSequenceNumber;
    private Vector eventQueue;
    /**
     * Number of callers blocked in waitNextEvent; guarded by this object's lock.
     */
    private int threadsWaiting=0;
    boolean stopped = false;
    /**
     * Bits of the adapter types that already have a monitor; addMonitor checks it to avoid
     * duplicates.
     */
    private long monitorMask = 0;
    /**
     * Create a MasterRaidMonitor.
     */
    public MasterRaidMonitor(ThreadGroup agentThreadGroupIN, ManagementAgent agentIN)
    {
	agent             = agentIN;
 	agentThreadGroup  = agentThreadGroupIN;
	locator           = new MethodLocator(getClass());
	raidMonitors      = new Vector();
	eventSequenceNumber = 0;
	eventQueue        = new Vector();

	// Stays 0 if the data processor call fails, and then addMonitor creates no monitors.
	long dataProcMask = 0;
	try
	{
		dataProcMask = ((Long)agent.getDataProcessor().invokeMethod("getValidDataProcMask", null)).longValue();
	}catch(Exception ex){
		JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
	}
	// Monitors are not started yet, so the initial event snapshot is taken before any polling
	// thread runs.
	addMonitor(dataProcMask, false);

	// The initial snapshot is sent only when the notification manager is not the RMI
	// implementation.
	EventCollection events = getCurrentEvents();
	if (!(agent.getNotificationManager() instanceof NotificationManagerRMI))
		sendEvents(events);

	Enumeration e=raidMonitors.elements();
	while (e.hasMoreElements())
	    ((Thread)e.nextElement()).start();
	// This thread runs run(), which polls progress until stopPolling sets stopped.
	Thread thread = new Thread(agentThreadGroupIN, this,"RaidMan:Agent:MasterRaidMonitor_Progress");
	thread.start();

    }

    private boolean isMonitoring(long adapterTypeMask)
    {
	// True if the two masks share any bit.
	return ((monitorMask & adapterTypeMask) != 0);
    }

    public void addMonitor(long adapterTypeMask, boolean start)
    {
	// getConstructor matches these exact runtime classes, so each monitor class needs a public
	// constructor taking exactly these parameter types.
	Class constructorClasses[] = {agentThreadGroup.getClass(),agent.getClass(),this.getClass()};
	Object constructorArgs [] =  {agentThreadGroup,agent,this};
	// Each block creates a monitor only when its bit is requested and not yet monitored. Example:
	// mask 0x5 creates the ServeRaidMonitor and LSIRaidMonitor instances and leaves monitorMask at
	// 0x5; repeating the call creates nothing.
	if( ((adapterTypeMask & 1L) != 0) && 
	   (!isMonitoring(1L)))
	{
		try
		{
		Class c = Class.forName("com.ibm.sysmgt.raidmgr.agent.monitor.ServeRaidMonitor");
	        Constructor cc = c.getConstructor(constructorClasses);
		Thread monitor = (Thread)cc.newInstance(constructorArgs);
		raidMonitors.addElement(monitor);
		// The bit is set only after construction succeeds, so a failed type can be retried by a
		// later call.
		monitorMask |= 1L;
		// Callers after construction pass true; the constructor passes false and starts the
		// threads itself.
		if(start)
	                monitor.start();
		}catch(Exception ex){
                        JCRMUtil.AgentErrorLog("Failed to create ServeRaidMonitor.");
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
		}
	}
	if( ((adapterTypeMask & 4L) != 0) &&
	   (!isMonitoring(4L)))
	{
		try
		{
		Class c = Class.forName("com.ibm.sysmgt.raidmgr.agent.monitor.LSIRaidMonitor");
	        Constructor cc = c.getConstructor(constructorClasses);
		Thread monitor = (Thread)cc.newInstance(constructorArgs);
		raidMonitors.addElement(monitor);
		monitorMask |= 4L;
		if(start)
	                monitor.start();
		}catch(Exception ex){
                        JCRMUtil.AgentErrorLog("Failed to create LSIRaidMonitor.");
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
		}
	}
        if( ((adapterTypeMask & 0x100L) != 0) &&
           (!isMonitoring(0x100L)))
        {
                try
                {
                Class c = Class.forName("com.ibm.sysmgt.raidmgr.agent.monitor.IrocRaidMonitor");
                Constructor cc = c.getConstructor(constructorClasses);
                Thread monitor = (Thread)cc.newInstance(constructorArgs);
                raidMonitors.addElement(monitor);
                monitorMask |= 0x100L;
                if(start)
                        monitor.start();
                }catch(Exception ex){
			JCRMUtil.AgentErrorLog("Failed to create IrocRaidMonitor.");
                        JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
                }
        }   
	if( ((adapterTypeMask & 0x10000L) != 0) &&
	   (!isMonitoring(0x10000L)))
	{
		try
		{
		Class c = Class.forName("com.ibm.sysmgt.raidmgr.agent.monitor.ICPRaidMonitor");
                Constructor cc = c.getConstructor(constructorClasses);
		Thread monitor = (Thread)cc.newInstance(constructorArgs);
		raidMonitors.addElement(monitor);
		monitorMask |= 0x10000L;
		if(start)
			monitor.start();
		}catch(Exception ex){
			JCRMUtil.AgentErrorLog("Failed to create ICPRaidMonitor.");
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
		}
	}
	if( ((adapterTypeMask & 0x400L) != 0) &&
	   (!isMonitoring(0x400L)))
	{
		try
		{
		Class c = Class.forName("com.ibm.sysmgt.raidmgr.agent.monitor.BcodeMonitor");
                Constructor cc = c.getConstructor(constructorClasses);
		Thread monitor = (Thread)cc.newInstance(constructorArgs);
		raidMonitors.addElement(monitor);
		monitorMask |= 0x400L;
		if(start)
			monitor.start();
		}catch(Exception ex){
			JCRMUtil.AgentErrorLog("Failed to create BcodeMonitor.");
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
		}
	}
	if( ((adapterTypeMask & 0x1000L) != 0) &&
	   (!isMonitoring(0x1000L)))
	{
		try
		{
		Class c = Class.forName("com.ibm.sysmgt.raidmgr.agent.monitor.CcodeMonitor");
                Constructor cc = c.getConstructor(constructorClasses);
		Thread monitor = (Thread)cc.newInstance(constructorArgs);
		raidMonitors.addElement(monitor);
		monitorMask |= 0x1000L;
		if(start)
			monitor.start();
		}catch(Exception ex){
			JCRMUtil.AgentErrorLog("Failed to create CcodeMonitor.");
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
		}
	}
    }

    /**
     * Finds a method of this class matching the name and arguments, then invokes it reflectively.
     * Any failure is wrapped in a RemoteException and logged in the finally block.
     */
    public Object invokeMethod(String methodName, Object[] args)
	throws RemoteException
	{
	    Throwable exception = null;
	    Object result = null;
	    
	    try
	    {
		result = locator.findMethod(methodName, args).invoke(this, args);
	    }
	    catch (InvocationTargetException ex)
	    {
		// Unwraps the invoked method's own throwable so it becomes the RemoteException's cause
		// instead of the reflection wrapper.
		exception = ex.getTargetException();
	      throw new RemoteException("MasterRaidMonitor.invokeMethod("+methodName+")", exception);
	    }
	    catch (Exception ex)
	    {
	    	exception = ex;
		throw new RemoteException("MasterRaidMonitor.invokeMethod("+methodName+")", exception);
	    }
	    finally
	    {
		if (exception != null)
		{
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(exception));
		}
	    }
	    return result;
	}

    /**
     * True when findMethod resolves a match; any exception from the lookup means false.
     */
    public boolean supportsMethod(String methodName, Object[] args)
	throws RemoteException
	{
	    try
	    {
		locator.findMethod(methodName, args);
		return true;
	    }
	    catch (Exception e)
	    {}
	    return false;
	}
    
    /**
     * Builds a fresh snapshot without sending it. It merges every monitor's events, adds the
     * scheduler's initial events, then adds a no-controllers event and, if nothing is a problem, a
     * type 9 event.
     */
    public EventCollection getCurrentEvents() 
    {
    	EventCollection events = new EventCollection();
    	Enumeration e = raidMonitors.elements();
    	while (e.hasMoreElements())
      	{
    		events.mergeEventsFrom(((RaidMonitorIntf)e.nextElement()).getCurrentEvents());
    	}
    	if (agent.getScheduler() != null)
    	{
    		Enumeration e1 = agent.getScheduler().getInitialEvents().elements();
    		while (e1.hasMoreElements()) 
    		{
    			events.setEvent((RaidEvent)e1.nextElement());
    		}
    	}
    	// The count is the sum over all monitors, so this also holds when no monitor could be
    	// created.
    	if (getControllerCount() == 0)
    	{
    		DirectorRaidEvent noControllersEvent = new DirectorRaidEvent
    				(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_NOTFOUND,
				agent.getDataProcessor().getServerName(),
				1,
				"agentEventInfNoControllers",
			    	null,
			    	JCRMUtil.makeNLSString("agentEventInfNoControllers",null),
			    	0);
		noControllersEvent.setEventCode(201);
    		events.setEvent(noControllersEvent);
    	}
    	// Counted after the no-controllers event is added, so whether that event counts as a
    	// problem decides whether the type 9 event also appears.
    	if (events.getProblemEventCount() == 0)
    	{
    		events.setEvent(new RaidEvent(agent.getDataProcessor().getServerName(),9,
				null,null,null,Integer.MAX_VALUE));    		
    	}
    	return events;
    }
    
    /**
     * Synchronized so sequence numbering and the status transition stay consistent across the
     * monitor threads and the progress thread. The overall status is OK only if every monitor
     * reports OK.
     */
    public synchronized void sendEvents(EventCollection events)
    {	
	boolean newOverallStatusOK = true;
	Enumeration e = raidMonitors.elements();
	while (e.hasMoreElements())
	{
		RaidMonitorIntf raidMonitor = (RaidMonitorIntf)e.nextElement();
	    	if (raidMonitor.isOverallStatusOK() == false)
	    	{
			newOverallStatusOK = false;
	    	}
	}
	// Adds the type 9 event only on a not-OK to OK transition, not on every call while OK.
	if (!oldOverallStatusOK && newOverallStatusOK)
	{
		events.setEvent(new RaidEvent(agent.getDataProcessor().getServerName(),
					      9,null,null,null,Integer.MAX_VALUE));
    	}
	oldOverallStatusOK = newOverallStatusOK;
	
	// don't fire off a notification with no events
	if ( events.getTotalEventCount() > 0 )
	{
	    // Numbering happens before delivery, so the OS log, the listeners and the queue all see
	    // the same sequence numbers.
	    Enumeration e1 = events.getAllEvents().elements();
	      while (e1.hasMoreElements())
	      {
	          ((RaidEvent)e1.nextElement()).setSequenceNumber(++eventSequenceNumber);
		}

		if (agent.isLogEventsWithOS()) 
		{
			sendToOSEventLog(events);
		}
		agent.getNotificationManager().updateListeners();
        	agent.getNotificationManager().addEvents(events);
        	// Also wakes the threads blocked in waitNextEvent.
        	enqueueEvents(events);
      
	}
	
    }

    /**
     * Pushes a single type 10 event through sendEvents so it is numbered, queued and wakes waiting
     * pollers.
     */
    public void sendRefreshEvent()
    {
    	EventCollection ec = new EventCollection();
    	RaidEvent evt = new RaidEvent(agent.getDataProcessor().getServerName(),10,null,null,null,0);
    	ec.setEvent(evt);
	sendEvents(ec);
    }
    
    public void stopPolling()
    {
    	stopped = true;
    	Enumeration e=raidMonitors.elements();
    	while (e.hasMoreElements())
      		((RaidMonitorIntf)e.nextElement()).stopPolling();
    }
    
    /**
     * Reflects the last sendEvents call, not a fresh query of the monitors.
     */
    public boolean isOverallStatusOK()
    {
    	return oldOverallStatusOK;
    }
    
    public int getControllerCount()
    {
    	int count = 0;
    	Enumeration e = raidMonitors.elements();
    	while (e.hasMoreElements())
      		count+=((RaidMonitorIntf)e.nextElement()).getControllerCount();
    	return count;
    }

    public void sendToOSEventLog(EventCollection events)
	{
    	// UnsatisfiedLinkError is caught per event, so a native logging failure skips only that
    	// event.
    	for(int i=0;i<events.getFatalEventCount();i++)
    	{
		try
		{
    		agent.sendEventToOSEventLog(events.getFatalEvent(i));
		}
		catch(UnsatisfiedLinkError err)
		{
			err.printStackTrace();
		}
    	}
    	for(int i=0;i<events.getWarningEventCount();i++)
    	{
		try
		{	    		
    		agent.sendEventToOSEventLog(events.getWarningEvent(i));
		}
		catch(UnsatisfiedLinkError err)
		{
			err.printStackTrace();
		}
    	}
    	for(int i=0;i<events.getProgressEventCount();i++)
    	{
		try
		{	    		
    		agent.sendEventToOSEventLog(events.getProgressEvent(i));
		}
		catch(UnsatisfiedLinkError err)
		{
			err.printStackTrace();
		}
    	}
    	// Information events reach the OS log only when the agent parameter enables them; fatal,
    	// warning and progress events are always sent.
    	if (JCRMUtil.getAgentParameters().getEnableLogInfoEventsWithOS())
    	{
		for(int i=0;i<events.getInformationEventCount();i++)
		{
			try
			{
				agent.sendEventToOSEventLog(events.getInformationEvent(i));
			}
			catch(UnsatisfiedLinkError err)
			{
				err.printStackTrace();
			}
		}
    	}
	}

    protected void setSysUpTime(RaidEvent evt)
    {
        
    }
    
    /**
     * Synchronized on the same lock as waitNextEvent, which notifyAll requires. Example: 48 queued
     * events plus 5 new ones make 53, so the 3 oldest are removed.
     */
    private synchronized void enqueueEvents(EventCollection events)
    {
	eventQueue.addAll( events.getAllEvents());
	while ( eventQueue.size() > EVENT_QUEUE_SIZE )
		eventQueue.removeElementAt(0);
	if ( events.getTotalEventCount() > 0 )
		notifyAll();
    }

    /**
     * Sequence number at the front of the queue, which is the smallest because events are appended
     * in numbering order; 0 when the queue is empty.
     */
    public int getOldestEvent()
    {
	if ( eventQueue.isEmpty())
		return 0;
	else
		return ((RaidEvent)eventQueue.firstElement()).getSequenceNumber();
    }
    public int getNewestEvent()
    {
	if ( eventQueue.isEmpty())
		return 0;
	else
		return ((RaidEvent)eventQueue.lastElement()).getSequenceNumber();
    }
    /**
     * Returns the queued events whose sequence numbers fall in the inclusive range. Example: start
     * 5 and end 7 return events 5, 6 and 7 if they are still queued.
     */
    public Vector getEvents(int start, int end)
    {
	Vector v = new XMLSourceVector( "ac:events", "o:RaidEvent");
// Another thread may update the eventQueue while it is being read,
// so work off a clone.
	Vector eventQueueClone = (Vector)eventQueue.clone();
        Enumeration e = eventQueueClone.elements();
	while (e.hasMoreElements())
	{
           RaidEvent event = (RaidEvent)e.nextElement();
	   if ( (event.getSequenceNumber() >= start) &&
		(event.getSequenceNumber() <= end) )
		v.addElement(event);
        }
// sort by sequence number; failures leave the order as added
	try
	{
		Collections.sort(v);
	}
	catch (Exception ex)
	{
	}
	return v;
    }

    /**
     * Blocks only if no event newer than lastRetrieved exists, and returns after a single wake-up
     * without re-checking. Callers must therefore re-read getNewestEvent. When a caller arrives
     * with five already waiting, it wakes them all first.
     */
    public synchronized void waitNextEvent(int lastRetrieved)
    {
	// with 5 threads waiting, just wake them all up
	if ( threadsWaiting == 5 )
	     notifyAll();

	if (getNewestEvent() <= lastRetrieved )
        {
            try
            {
		threadsWaiting++;
                wait();
            }
	    catch (java.lang.InterruptedException ex)
	    {
		return;
	    }
	    finally
	    {
		// Runs on normal wake-up and on interrupt; the max keeps the count from dropping below 0.
		threadsWaiting = Math.max(0,threadsWaiting-1);
	    }
	}
    }

    /**
     * Collects every monitor's progress objects into one new vector, so the caller iterates a
     * snapshot.
     */
    public Enumeration enumerateProgress()
    {
	Vector vProgress = new Vector();
	Enumeration e=raidMonitors.elements();
	while (e.hasMoreElements())
	{
		Enumeration e1=((RaidMonitorIntf)e.nextElement()).enumerateProgress();
		while (e1.hasMoreElements())
		{
			vProgress.add(e1.nextElement());
		}
	}
	return vProgress.elements();
    }

    /**
     * stopped is checked only at the top of the loop, so after stopPolling the thread may finish
     * one sleep before exiting.
     */
    public void run()
    {
	// Loop with 10 second naps checking for progress,
	// and send events *only* if one or more progress found.

	while (!stopped)
	{
            EventCollection events = new EventCollection(); 
            Enumeration e=enumerateProgress();
        
            while (e.hasMoreElements())
            {
                Progress progress = (Progress)e.nextElement();
                // Each progress object becomes an event tagged with its adapter ID.
                events.setEvent(new RaidEvent(agent.getDataProcessor().getServerName(),progress.getAdapterID(),progress));
            }
	    if (events.getTotalEventCount() != 0)
            	sendEvents(events);

	    try
	    {
		// An interrupt just ends the nap early; the loop continues unless stopped is set.
		Thread.sleep(10000L);
	    }
	    catch(InterruptedException e1){}

	    // explicit garbage collection after each poll
            System.gc();
	}
    }


}
