/*
 * Polls RAID adapters through the data processor on a background thread and turns configuration
 * changes and task-progress notifications into RaidEvent objects for the master monitor. Each
 * cycle of run calls poll(1), which first fetches the pending event vector of each known adapter.
 * If the refresh interval has lapsed or any vector is non-empty, it rereads the whole
 * configuration, compares every new adapter with its old counterpart, and then swaps the new list
 * in as oldAdapterList. Otherwise only the progress and event-log steps run against the existing
 * list. The adapter lists, dataProcessor, master, mask and pollingRate are inherited, and poll is
 * synchronized so that polls on one monitor run one at a time.
 */
package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPEvent;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * The <code>ICPRaidMonitor</code> class is the monitor that monitors raid
 * subsystems using the ICP API agent.
 */
public class ICPRaidMonitor extends BaseRaidMonitor
{
    private Hashtable runningLDTasks = new Hashtable();
    private Hashtable runningEventIDs = new Hashtable();
    /**
     * Starting at zero makes the first isTimeToRefreshConfig call return true, because the current
     * time in milliseconds minus 0 is far above the five-minute interval, so the first type-1 poll
     * always rereads the configuration.
     */
    private long timeOfLastConfigRefresh = 0;
    /**
     * Milliseconds that must pass after a successful refresh before the timer alone forces another
     * one: 1000*60*5 = 300000.
     */
    private long refreshConfigRate = 1000*60*5; // 5 minutes
    
    /**
     * Device-type mask passed to setCachedConfigDirty and getConfigAll in refreshConfig and
     * forceCacheUpdate; the same value is the default mask given to the superclass by the
     * three-argument constructor.
     */
    static Integer icpMask = new Integer(196608);
    /**
     * Constructor for ICPRaidMonitor.
     * @param group  The thread group for this monitor thread.
     * @param agentIN  The instance of the <code>ManagementAgent</code> object.
     * @param masterIN  The instance of the <code>MasterRaidMonitor</code> object.
     * @param mask  The mask of device types to be monitored.
     */
    public ICPRaidMonitor(JCRMThreadGroup group, ManagementAgent agentIN, MasterRaidMonitor masterIN,
                          Integer mask)
    {
        // The last argument is the name this monitor passes to the base monitor alongside the
        // caller-supplied device mask.
        super(group,agentIN,masterIN,mask,"RaidMan:Agent:ICPRaidMonitor");
        refreshConfigRate = 1000*60*5; // 5 minutes
        // run sleeps this many milliseconds (3 seconds) before each poll, so events are noticed at
        // most about one polling period late.
        pollingRate = 3000;
    }
    /**
     * Constructor for ICPRaidMonitor.
     * @param group  The thread group for this monitor thread.
     * @param agentIN  The instance of the <code>ManagementAgent</code> object.
     * @param masterIN  The instance of the <code>MasterRaidMonitor</code> object.
     */
    public ICPRaidMonitor(JCRMThreadGroup group, ManagementAgent agentIN, MasterRaidMonitor masterIN)
    {
        // Same setup as the four-argument constructor, but with the ICP device mask fixed instead
        // of supplied by the caller.
        super(group,agentIN,masterIN,new Integer(196608),
        "RaidMan:Agent:ICPRaidMonitor");
        refreshConfigRate = 1000*60*5; // 5 minutes
        pollingRate = 3000;
    }
    /**
     * Generates events for the logical drive tasks that are currently
     * running on the adapter.
     * @param ec  The object to add new events to.
     * @param newAdapter  The <code>Adapter</code> object to be checked.
     */
    public void checkProgress(EventCollection ec, Adapter newAdapter)
    {
        // Asks the data processor, one logical drive at a time, which task is running and turns
        // each active task into a "started" event; drives whose query fails or that report no
        // active task add nothing.
        Enumeration e = newAdapter.getLogicalDriveCollection(null).elements();
        while (e.hasMoreElements()) {
            LogicalDrive newLD = (LogicalDrive)e.nextElement();
            Object arg[] = { newLD.getEventID() };
            ProgressRet pRet = null;
            // Preset to -9 so that a failed or throwing remote call still leaves a non-zero code,
            // and the progress branch below is skipped.
            StorRet sRet = new StorRet(-9);
            com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent evt = null;
            try {
                Object[] dpArgs =
                {
                    new LogicalDriveParms( newAdapter.getID(), Integer.MAX_VALUE, newLD.getID() )
                };                
                pRet = (ProgressRet)dataProcessor.invokeMethod( "checkProgress", dpArgs );
                sRet = pRet.getRet();
            }
            catch( Exception ex )
            {
                // Any exception, including a null pRet from the remote call, is treated as failure
                // and the drive is silently skipped.
                sRet.iReturnCode = -9;
            }
            
            if( sRet.iReturnCode == 0 )
            {
                Progress progress = pRet.getProgress();
                // Only a progress status of 48 produces an event; any other status leaves evt
                // null.
                if (progress.bStatus == 48) {
                    
                    evt = null;  
                    
                    // The opcode picks the event; opcodes 15 and 5 both raise SYNCHRONIZE_STARTED
                    // but with different message keys, and an opcode not listed leaves evt null.
                    switch (progress.bOpcode) {
                        case 22: // rebuild
                            evt = new com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent
                            (RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
                                 dataProcessor.getServerName(),
                                 8,
                                 "agentEventInfRebuildDetected",arg,
                                 JCRMUtil.makeNLSString("agentEventInfRebuildDetected",arg),
                                 newAdapter.getAdjustedID(), 304);
                            break;
                        case 1: // initialize
                            evt = new com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent
                            (RAIDBaseEventConstants.EVENT_SERVERAID_LD_INITIALIZE_STARTED,
                                 dataProcessor.getServerName(),
                                 8,
                                 "agentEventInfInitDetected",arg,
                                 JCRMUtil.makeNLSString("agentEventInfInitDetected",arg),
                                 newAdapter.getAdjustedID(), 307);
                            break;
                        case -69: // migration
                            evt = new com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent
                            (RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_STARTED,
                                 dataProcessor.getServerName(),
                                 8,
                                 "agentEventInfMigrationDetected",arg,
                                 JCRMUtil.makeNLSString("agentEventInfMigrationDetected",arg),
                                 newAdapter.getAdjustedID(), 310);
                            break;
                        case 15: // synchronize
                            evt = new com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent
                            (RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
                                 dataProcessor.getServerName(),
                                 8,
                                 "agentEventInfSyncDetected",arg,
                                 JCRMUtil.makeNLSString("agentEventInfSyncDetected",arg),
                                 newAdapter.getAdjustedID(), 307);
                            break;
                        case 5: // synchronize without repair
                            evt = new com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent
                            (RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
                                 dataProcessor.getServerName(),
                                 8,
                                 "agentEventInfSyncNoFixDetected",arg,
                                 JCRMUtil.makeNLSString("agentEventInfSyncNoFixDetected",arg),
                                 newAdapter.getAdjustedID(), 307);
                            break;
                    }
                }
                // The event is tagged with the drive's adjusted ID and the master's system uptime
                // before it is added to the collection.
                if (evt != null) {
                    evt.setLogDrv(newLD.getAdjustedID());
                    master.setSysUpTime(evt);
                    ec.setEvent(evt);
                }
            }
        }
    }
    /**
     * Obtains a <code>LogicalDrive</code> object using the specified ID.
     * @param adapter  The <code>Adapter</code> object to search.
     * @param id  The ID of the <code>LogicalDrive</code> to obtain.
     * @return  The <code>LogicalDrive</code> object corresponding to the
     *              specified ID.
     */
    private LogicalDrive idToLogicalDrive(Adapter adapter, int id)
    {
        // Linear search by raw drive ID; returns the first match, or null when the adapter has no
        // drive with that ID.
        Enumeration e = adapter.getLogicalDriveCollection(null).elements();
        while (e.hasMoreElements()) {
            LogicalDrive ld = (LogicalDrive)e.nextElement();
            if (ld.getID() == id)
                return ld;
        }
        return null;
    }
    /**
     * Generates events for the progress notifications reported by the adapter.
     * @param ec  The object to add new events to.
     * @param newAdapter  The <code>Adapter</code> object the events belong to.
     * @param events  The <code>ICPEvent</code> objects reported by the adapter.
     */
    public void compareProgress(EventCollection ec, Adapter newAdapter, Vector events)
    {
        // Maps each adapter-reported progress notification to a started, completed or failed event
        // for its logical drive.
        Iterator iter = events.iterator();
        while (iter.hasNext()){
            ICPEvent event = (ICPEvent)iter.next();
            // Progress type 0 carries no task information and is skipped without touching the
            // cache.
            if (event.getProgressType() == 0)
                continue;
            LogicalDrive logDrv = idToLogicalDrive(newAdapter, event.getLogicalDrive());
            if (logDrv == null){
                // A notification naming a drive the adapter does not list ends the loop, so later
                // notifications in the same vector are not examined.
                break;
            }
            RaidEvent evt = null;
            Object arg[] = { logDrv.getEventID() };
            // Failure messages take a second argument, fixed here as the text "0x00", after the
            // drive's event ID.
            Object argFail[] = { logDrv.getEventID(), "0x00" };
            int adjustedLogicalDriveID = logDrv.getAdjustedID();
            // Start and complete events use severity 8; failures use 4, except type 12, which uses
            // 2.
            switch (event.getProgressType()){
                case 4:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
                         dataProcessor.getServerName(),
                         8,
                         "agentEventInfRebuildDetected",arg,
                         JCRMUtil.makeNLSString("agentEventInfRebuildDetected",arg),
                         newAdapter.getAdjustedID(), 304);
                    break;
                case 5:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                         dataProcessor.getServerName(),
                         8,
                         "agentEventInfRebuildComplete",arg,
                         JCRMUtil.makeNLSString("agentEventInfRebuildComplete",arg),
                         newAdapter.getAdjustedID(), 305);
                    break;
                case 6:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED,
                         dataProcessor.getServerName(),
                         4,
                         "agentEventErrRebuild",argFail,
                         JCRMUtil.makeNLSString("agentEventErrRebuild",argFail),
                         newAdapter.getAdjustedID(), 324);
                    break;
                case 7:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_STARTED,
                         dataProcessor.getServerName(),
                         8,
                         "agentEventInfMigrationDetected",arg,
                         JCRMUtil.makeNLSString("agentEventInfMigrationDetected",arg),
                         newAdapter.getAdjustedID(), 310);
                    break;
                case 8:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_COMPLETED,
                         dataProcessor.getServerName(),
                         8,
                         "agentEventInfMigrationComplete",arg,
                         JCRMUtil.makeNLSString("agentEventInfMigrationComplete",arg),
                         newAdapter.getAdjustedID(), 311);
                    break;
                case 9:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_FAILED,
                         dataProcessor.getServerName(),
                         4,
                         "agentEventErrMigrationFail",argFail,
                         JCRMUtil.makeNLSString("agentEventErrMigrationFail",argFail),
                         newAdapter.getAdjustedID(), 312);
                    break;
                case 1:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
                         dataProcessor.getServerName(),
                         8,
                         "agentEventInfSyncDetected",arg,
                         JCRMUtil.makeNLSString("agentEventInfSyncDetected",arg),
                         newAdapter.getAdjustedID(), 307);
                    break;
                case 10:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
                         dataProcessor.getServerName(),
                         8,
                         "agentEventInfSyncNoFixDetected",arg,
                         JCRMUtil.makeNLSString("agentEventInfSyncNoFixDetected",arg),
                         newAdapter.getAdjustedID(), 307);
                    break;
                case 2:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
                         dataProcessor.getServerName(),
                         8,
                         "agentEventInfSyncComplete",arg,
                         JCRMUtil.makeNLSString("agentEventInfSyncComplete",arg),
                         newAdapter.getAdjustedID(), 308);
                    break;
                case 11:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
                         dataProcessor.getServerName(),
                         8,
                         "agentEventInfHDVerifyComplete",arg,
                         JCRMUtil.makeNLSString("agentEventInfHDVerifyComplete",arg),
                         newAdapter.getAdjustedID(), 307);
                    break;
                case 12:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
                         dataProcessor.getServerName(),
                         2,
                         "agentEventErrHDVerify",argFail,
                         JCRMUtil.makeNLSString("agentEventErrHDVerify",argFail),
                         newAdapter.getAdjustedID(), 309);
                    break;
                case 3:
                    evt = new DirectorRaidEvent
                    (RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
                         dataProcessor.getServerName(),
                         4,
                         "agentEventErrSync",argFail,
                         JCRMUtil.makeNLSString("agentEventErrSync",argFail),
                         newAdapter.getAdjustedID(), 309);
                    break;
            }
            
            // Runs for every non-zero progress type, including types with no matching case, so
            // each notification costs two extra remote calls.
            forceCacheUpdate();
            
            if (evt != null) {
                evt.setLogDrv(adjustedLogicalDriveID);
                master.setSysUpTime(evt);
                ec.setEvent(evt);
            }
        }
    }
    
    /**
     * Writes each adapter event whose code is below 32000 to the agent event log; nothing is added
     * to the event collection, and only the event codes and their toString text are used.
     */
    public void checkTranslateEvents(EventCollection ec, Adapter newAdapter, Vector events)
    {
        Enumeration e = events.elements();
        while (e.hasMoreElements()) {
            ICPEvent evt = (ICPEvent)e.nextElement();
            if (evt.getEventCode() < 32000) { // codes below 32000 are written to the event log
                JCRMUtil.AgentEventLog(evt.toString());
            }
        }
        
    }
    
    /**
     * Collects the progress of the tasks currently running on the logical
     * drives of the known adapters.
     * @return  An enumeration of the <code>Progress</code> objects of the running tasks.
     */
    public Enumeration enumerateProgress()
    {
        // Makes the same per-drive progress query as checkProgress, but over the last accepted
        // adapter list, and returns the raw Progress objects of drives with status 48 instead of
        // events.
        Vector vProgress = new Vector();
        Enumeration e = oldAdapterList.elements();

        while (e.hasMoreElements()) {
            Adapter oldAdapter = (Adapter)e.nextElement();
            Enumeration e2 = oldAdapter.getLogicalDriveCollection(null).elements();
            while (e2.hasMoreElements()) {
                LogicalDrive oldLD = (LogicalDrive)e2.nextElement();
                Object arg[] = { oldLD.getEventID() };
                ProgressRet pRet = null;
                StorRet sRet = new StorRet(-9);

                try {
                    Object[] dpArgs =
                    {
                        new LogicalDriveParms( oldAdapter.getID(), Integer.MAX_VALUE, oldLD.getID() )
                    };                
                    pRet = (ProgressRet)dataProcessor.invokeMethod( "checkProgress", dpArgs );
                    sRet = pRet.getRet();
                }
                catch( Exception ex )
                {
                    sRet.iReturnCode = -9;
                }
                if( sRet.iReturnCode == 0 )
                {
                    Progress progress = pRet.getProgress();
                    // Drives whose query fails or whose status is not 48 are left out, so an empty
                    // enumeration means no task was found running.
                    if (progress.bStatus != 48) {
                        continue;
                    }
                    else {
                        vProgress.addElement(progress);
                    }
                }
            }
        } 
        // The vector is built anew on each call, so callers get a snapshot that later polls do not
        // change.
        return vProgress.elements();
    }
    /**
     * Polls the device adapter for events.
     * @param type  The type of poll that should be preformed.
     * @param ec  The <code>EventCollection</code> to add new events to.
     */
    synchronized public void poll(int type, EventCollection ec)
    {
        try
        {
            // Type 1 is the event-driven poll used by run; any other type runs the full check
            // methods against the current list without rereading configuration.
            if (type == 1) {
                // Slot i holds the events of oldAdapterList element i, which is why the refresh
                // path looks events up by the old adapter's index.
                Vector[] adapterEvents = new Vector[oldAdapterList.size()];
                for (int i = 0; i < oldAdapterList.size(); i++)
                {
                    ICPAdapter adapter = (ICPAdapter)oldAdapterList.elementAt(i);
                    try
                    {
                        adapterEvents[i] = (Vector)dataProcessor.invokeMethod( "getEvents", new Object[]{ new Integer(adapter.getID()) });
                    }
                    catch (RemoteException ex)
                    {
                        // A remote failure is logged and the loop moves on to the next adapter,
                        // leaving that slot unset.
                        JCRMUtil.AgentErrorLog("ICPRaidMonitor.poll(): Caught exception: "+
                                               JCRMUtil.throwableStackTraceToString(ex));
                    }
                }
                // When a refresh is needed but refreshConfig fails, oldAdapterList and the
                // timestamp stay unchanged, so a lapsed interval makes the next poll try again.
                if (configNeedsRefresh(adapterEvents)) {
                    if (refreshConfig() == true)
                    {
                        for (int i = 0; i < newAdapterList.size(); i++)
                        {
                            ICPAdapter adapter = (ICPAdapter)newAdapterList.elementAt(i);
                            ICPAdapter oldAdapter = (ICPAdapter)findOldAdapter(adapter);
                            int status = compareAdapter(ec, adapter, oldAdapter);
                            // A compareAdapter status of 10 skips all drive, progress and event
                            // checks for that adapter.
                            if (status != 10)
                            {
                                comparePhysicalDrives(ec, adapter, oldAdapter);
                                compareLogicalDrives(ec, adapter, oldAdapter);
                                // adapterEvents was filled by walking oldAdapterList, so the
                                // events are taken from the slot of the matching old adapter.
                                int oldIndex = oldAdapterList.indexOf(oldAdapter);
                                // An adapter found only in the new configuration has no slot, so
                                // it gets an empty vector and produces no progress events this
                                // cycle.
                                Vector events = (oldIndex >= 0) ? adapterEvents[oldIndex] : new Vector();
                                compareProgress(ec, adapter, events);
                                compareSafte(ec, adapter, oldAdapter);
                                checkTranslateEvents(ec, adapter, events);
                            }
                        }
                        // The swap and timestamp happen only after every new adapter has been
                        // compared, so the comparisons above always see the previous configuration
                        // as old.
                        oldAdapterList = newAdapterList;
                        timeOfLastConfigRefresh = System.currentTimeMillis();
                    }
                }
                else
                {
                    // Reached only when the interval has not lapsed and every adapter returned an
                    // empty vector, so the indexes here line up with adapterEvents by
                    // construction.
                    for (int i = 0; i < oldAdapterList.size(); i++)
                    {        
                        compareProgress(ec, (ICPAdapter)oldAdapterList.elementAt(i), adapterEvents[i]);
                        checkTranslateEvents(ec, (ICPAdapter)oldAdapterList.elementAt(i), adapterEvents[i]);
                    }
                }
            } else {
                Enumeration e = oldAdapterList.elements();
                while (e.hasMoreElements())
                {
                    ICPAdapter adapter = (ICPAdapter)e.nextElement();
                    checkAdapter(ec, adapter);
                    checkPhysicalDrives(ec, adapter);
                    checkLogicalDrives(ec, adapter);
                    checkProgress(ec, adapter);
                    checkSafte(ec, adapter);
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception ends this poll but not the monitor; events already added to ec are
            // still sent by run.
            JCRMUtil.AgentErrorLog("ICPRaidMonitor.poll(): Caught exception: "+
                                   JCRMUtil.throwableStackTraceToString(ex));
        }
    }

     /**
     * This method is invoked by the Thread.start method of the monitor
     * instance.
     */
    public void run()
    {
        try {
            // Polling continues until stopped is set; an interrupt only shortens the current
            // sleep.
            while (stopped == false)
            {
                try
                {
                    Thread.sleep(pollingRate);
                }
                catch (InterruptedException ex)
                {
                }

                // stopped is checked again after sleeping so that a stop requested during the
                // sleep does not trigger one more poll.
                if (stopped == false)
                {
                    if (getPollingEnabled() == true)
                    {
	                    EventCollection ec = new EventCollection();
		                // Each cycle builds a fresh collection, fills it through poll(1) and hands
		                // it to the master.
		                poll(1, ec);
                        getCurrentEvents();
		                master.sendEvents(ec);
                    }
                }
            }
        } catch (Exception e) {
            // Only exceptions escaping poll, getCurrentEvents or sendEvents reach here, and they
            // end the polling thread for good.
            JCRMUtil.AgentErrorLog("Exception in ICPRaidMonitor, polling thread stopped");
            JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
        }
    }
    /**
     * Tells whether the configuration must be reread.
     * @param adapterEvents  The events reported by each adapter.
     * @return  true if the refresh interval has passed or any adapter reported events.
     */
    private boolean configNeedsRefresh(Vector[] adapterEvents)
    {
        // The timer is checked first, so the event vectors are read only when the interval has not
        // lapsed; for example, a single adapter with two pending events returns true.
        if (isTimeToRefreshConfig() == true)
            return true;
        for (int i = 0; i < adapterEvents.length; i++)
        {
            Vector events = adapterEvents[i];
            if (events.size() > 0)
                return true;
        }
        return false;
    }
    private boolean refreshConfig()
    {
        // The new list is reset before the remote calls, so after a failure it may be empty or
        // partial while oldAdapterList is left untouched.
        newAdapterList = new Vector();
        RaidSystem system = null;
        try
        {
            // ICPRAID
            dataProcessor.invokeMethod( "setCachedConfigDirty", new Object[]{ icpMask, new Boolean( true ) } );
            // The cache is marked dirty first so that getConfigAll rebuilds it instead of
            // returning the cached configuration, and each child of the returned system becomes
            // one adapter in the new list.
            system = (RaidSystem)dataProcessor.invokeMethod( "getConfigAll", new Object[]{ icpMask } );
            for (Enumeration e = system.enumerateChildren(); e.hasMoreElements();)
            {
                newAdapterList.addElement(e.nextElement());
            }
        }
        catch (RemoteException ex)
        {
            // Only RemoteException is handled here; any other exception propagates to poll's outer
            // catch.
            JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError",null));
            return false;
        }
        system = null;
        return true;
    }
    /**
     * Marks the cached configuration dirty for this monitor's mask and then rereads it with the
     * ICP mask; the returned configuration is discarded, and failures are only printed.
     */
    public void forceCacheUpdate()
    {
        try
        {
            dataProcessor.invokeMethod( "setCachedConfigDirty", new Object[]{ mask, new Boolean( true ) } );
            dataProcessor.invokeMethod( "getConfigAll", new Object[]{ icpMask } );
        }
        catch( Exception ex )
        {
            ex.printStackTrace();
        }
    }
    /**
     * Returns the drive's current progress, or a newly constructed Progress when the remote query
     * fails.
     */
    private Progress getProgress(ICPAdapter adapter, int ldID)
    {
        LogicalDrive ld = idToLogicalDrive(adapter, ldID);
        Object arg[] = { ld.getEventID() };
        ProgressRet pRet = null;
        StorRet sRet = new StorRet(-9);

        try {
            Object[] dpArgs =
            {
                new LogicalDriveParms( adapter.getID(), Integer.MAX_VALUE, ld.getID() )
            };                
            pRet = (ProgressRet)dataProcessor.invokeMethod( "checkProgress", dpArgs );
            sRet = pRet.getRet();
        }
        catch( Exception ex )
        {
            sRet.iReturnCode = -9;
        }
        if( sRet.iReturnCode == 0 )
        {
            return pRet.getProgress();
        }
        else
            return new Progress();
    }
    /**
     * Builds a key from adapter and drive IDs; for example, adapter 1, drive 3 gives "LogDrv:1:3".
     */
    private String getLogDrvHash(LogicalDrive logDrv)
    {
        return new String("LogDrv:"+logDrv.getAdapter().getID()+":"+logDrv.getID());
    }
    private boolean isTimeToRefreshConfig()
    {
        long sysTime = System.currentTimeMillis();
        long diff = sysTime - timeOfLastConfigRefresh;
        // Strictly greater: with the last refresh at 1000000 ms, a time of 1300000 gives a
        // difference of 300000 and returns false, while 1300001 returns true.
        if ((diff) > refreshConfigRate)
            return true;
        else
            return false;
    }
}
