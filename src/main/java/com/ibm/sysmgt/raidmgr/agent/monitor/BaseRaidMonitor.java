package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.common.AdapterStatus;
import com.ibm.sysmgt.raidmgr.dataproc.DataProcIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveIDFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDevice_DeviceIDFilter;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DDDObject;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This object contains the BaseRaidMonitor which is used by the 
 * MasterRaidMonitor to execute
 * delta status and event checking.  For delta checking, the base classes
 * keep track of the old adapter lists and the previous status'.
 * Concrete methods are also defined for checking the hardware
 * components of the adapter.
 */
public abstract class BaseRaidMonitor extends Thread implements RaidMonitorIntf
{
    //For rerun
    MasterRaidMonitor master;
    //The agent that controls the RaidMonitor
    ManagementAgent agent = null;

    //Controls the run. If stopped the monitor will stop polling
    boolean stopped = false;

    //Polling rate in milliseconds
    int pollingRate = 5000;

    //This is the data provider for raid configuration
    DataProcIntf dataProcessor = null;

    //Stores the AdapterStatus objects with an adapterID of the Integer key. Used for delta status.
    Hashtable adapterStatusCollection = new Hashtable();

    //Stores the previous list of adapters in a vector
    Vector oldAdapterList = null;

    //Stores new list of adapters in a vector
    Vector newAdapterList = null;

    //A flag tells if the overall raid status is ok.
    boolean overallStatusOK = false;

    Vector adapterProgressCollection = new Vector();

    Integer mask;

    DDDEventLogParser dddLogParser;

    private int reportUnsupportedDriveRate = 30*24*60*60; //30 days
    private long timeOfLastUnsupportedDriveReport = 0;

    private int reportCriticalLogicalDriveRate = 8*60*60; //8 hours
    private long timeOfLastCriticalLogicalDriveReport = 0;

    /**
     * This method initializes the monitor.
     * @param threadGroup JCRMThreadGroup The thread group of this monitor
     * @param agentIN ManagementAgent The agent that this object belongs to
     * @param masterIN This object is used for reruns
     * @param maskIN The mask passed when reading the configuration
     * @param threadName String Sets the name of the thread. Nice for debug.
     */
    public BaseRaidMonitor(JCRMThreadGroup threadGroup, ManagementAgent agentIN, MasterRaidMonitor masterIN, Integer maskIN, String threadName)
    {
        super(threadGroup, threadName);
        //Normal setup
        agent = agentIN;
        master = masterIN;
        mask = maskIN;
        dataProcessor = agent.getDataProcessor();
        newAdapterList = new Vector();

        //Initialize the old adapter collection
        try
        {
            // The configuration is read once here so the first delta poll has a baseline. On
            // failure the exception is only logged, and newAdapterList stays empty.
            Object[] args = { mask };
            RaidSystem system = (RaidSystem)dataProcessor.invokeMethod("getConfigAll", args);
            Enumeration e = system.enumerateChildren();
            while(e.hasMoreElements())
                {
                    Adapter adapter = (Adapter)e.nextElement();
                    newAdapterList.addElement(adapter);
                }
        }
        catch(Exception ex)
            {
                JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            }

        //Make an adapter status for each possible adapter
        int maxAdapters = 16; //Defaulted to 16 adapters
        if (!newAdapterList.isEmpty())
            maxAdapters = ((Adapter)newAdapterList.firstElement()).getLimit(7);
        for(int adapter = 0; adapter < maxAdapters; adapter++)
            adapterStatusCollection.put(new Integer(adapter), new AdapterStatus());

        //Prepare for first time run
        oldAdapterList = newAdapterList;
        // These calls prime the periodic-report timers. The critical-drive timer stamps the
        // current uptime here, so its first periodic report comes 8 hours after construction
        // instead of on the first poll.
        isTimeToReportUnsupportedDrives();
        isTimeToReportCriticalLogicalDrives();

        dddLogParser = new DDDEventLogParser(dataProcessor);
    }

    /**
     * gets the events that a particular adapter should fire.  The events would fire whether or not
     * it was the first time the monitor ran.
     * @param ec EventCollection
     * @param newAdapter Adapter
     */
    public void checkAdapter(EventCollection ec, Adapter newAdapter)
    {
        //A faulted adapter gets a single error event
        if(newAdapter.getStatus() == 1)
            {
                String errMsg = "agentEventErrController";
                Object[] arg = { newAdapter.getEventID() };
                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED, dataProcessor.getServerName(), 4, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 202);
                ec.setEvent(evt);

                //Nothing else to report
                return;
            }

        if(newAdapter.isBatteryCacheInstalled())
            {
                //Battery problems
                if(newAdapter.getBatteryStatus() == 6)
                {
                    String errMsg = "agentEventErrBBCNewBattery";
                    Object[] arg = { newAdapter.getEventID() };
                    RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 4, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 203);
                    ec.setEvent(evt);
                }
                //battery is low
                else if(newAdapter.getBatteryStatus() == 8)
                {
                    String errMsg = "agentEventWrnBatteryLow";
                    Object[] arg = { newAdapter.getEventID() };
                    RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 2, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 214);
                    ec.setEvent(evt);
                }

                //Must check the battery temp independent of the status
                if(newAdapter.isBatteryOverTemperature() == true)   //Always set an error if the over temperature flag is set
                {
                    String errMsg = "agentEventWrnBatteryOvertemp";
                    Object[] arg = { newAdapter.getEventID() };
                    RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 2, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 211);
                    ec.setEvent(evt);
                }
            }

        if(newAdapter.getVersionMatching() == 1)
        {
            String errMsg = "agentEventWrnMismatchedVersions";
            Object[] arg = { newAdapter.getEventID(), newAdapter.getBIOSVersion(), newAdapter.getFirmwareVersion(), newAdapter.getDriverVersion() };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_VERSION_MISMATCH, dataProcessor.getServerName(), 2, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 210);
            ec.setEvent(evt);
        }
    }

    /**
     * This method determins whether a battery status just changed to normal.  This happens when
     * the new status is one of the normal states (5 or 7) and the old status was not.
     * @param newStatus int The new battery status
     * @param oldStatus int The old battery status
     * @return boolean True = it transitioned to normal
     */
    private boolean batteryStatusChangedToNormal(int newStatus, int oldStatus)
    {
        // The function is true only on entry into 5 or 7 from some other value. Moving between 5
        // and 7 gives false, because oldStatus is also one of them.
        if ((newStatus != oldStatus)
            &&
            (newStatus == 5 ||
             newStatus == 7)
           )
        {
            if ((oldStatus != 5) &&
                (oldStatus != 7))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares a new adapter relative to the list of old adapters. It then returns a
     * list of adapter events.
     * @param ec EventCollection The Event collection to populate
     * @param newAdapter Adapter The adapter to check
     * @param oldAdapter Adapter The adapter to compare to
     * @return int
     */
    public int compareAdapter(EventCollection ec, Adapter newAdapter, Adapter oldAdapter)
    {
        //If the adapter wasn't already there, we should just add it
        AdapterStatus newAdapterStatus = new AdapterStatus();
        newAdapterStatus.setAdapterStatus(newAdapter.getStatus());

        // Membership is decided by the list's contains, which means by the Adapter's equals.
        // findOldAdapter, by contrast, matches by ID.
        if (!oldAdapterList.contains(newAdapter))
        {
            //Add an event describing it
            Object[] arg = { newAdapter.getEventID() };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_ADDED, dataProcessor.getServerName(), 1, "agentEventInfControllerAdded", arg, JCRMUtil.nls("agentEventInfControllerAdded", arg), newAdapter.getAdjustedID(), 207);

            evt.setNewRaidObject(newAdapter);

            ec.setEvent(evt);

            checkAdapter(ec, newAdapter); //Check any other properties that might have changed, not just the basics

            //Keep the adapter status for next time
            adapterStatusCollection.put(new Integer(newAdapter.getID()), newAdapterStatus);

            //Collapse out of here
            return 10;
        }

        //Was a known adapter. Now what to compare.
        AdapterStatus savedAdapterStatus = (AdapterStatus)adapterStatusCollection.get(new Integer(newAdapter.getID()));

        int status = newAdapter.getStatus();
        //We'll make a copy so if nothing changes, we just copy savedAdapterStatus back
        newAdapterStatus = (AdapterStatus)savedAdapterStatus.clone();
        newAdapterStatus.setAdapterStatus(status);

        //Check for discrepancies and make events that describe it
        //If the old adapter was okay, but the new one failed, set a failure event
        if((newAdapterStatus.getAdapterStatus() == 1) && (savedAdapterStatus.getAdapterStatus() == 0))
            {
                //Make a failed event and set it in the collection
                Object[] arg = { newAdapter.getEventID() };
                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED, dataProcessor.getServerName(), 4, "agentEventErrController", arg, JCRMUtil.nls("agentEventErrController", arg), newAdapter.getAdjustedID(), 202);

                evt.setNewRaidObject(newAdapter);
                evt.setOldRaidObject(oldAdapter);
                ec.setEvent(evt);

                //Reset that adapter status
                adapterStatusCollection.put(new Integer(newAdapter.getID()), newAdapterStatus);

                return 1;
            }
        //If he old adapter failed or degraded but now he was fixed, set a good/repaired event
        else if((newAdapterStatus.getAdapterStatus() == 0) && (savedAdapterStatus.getAdapterStatus() != 0))
            {
                //Make an good event
                Object[] arg = { newAdapter.getEventID() };
                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_REPLACED, dataProcessor.getServerName(), 1, "agentEventInfControllerReplace", arg, JCRMUtil.nls("agentEventInfControllerReplace", arg), newAdapter.getAdjustedID(), 208);

                evt.setNewRaidObject(newAdapter);
                ec.setEvent(evt);

                //We can now apply other checks safely
                checkAdapter(ec, newAdapter);

                adapterStatusCollection.put(new Integer(newAdapter.getID()), newAdapterStatus);

                return 11;
            }
        //The sub-hardware components should also be checked

        //Check the battery cache
        if(newAdapter.isBatteryCacheInstalled())
            {
                // Battery events fire only when the status differs from the previous poll, so a
                // status that stays low is reported once, not every poll.
                if(newAdapter.getBatteryStatus() != oldAdapter.getBatteryStatus())
                {
                    if(newAdapter.getBatteryStatus() == 6)
                    {
                        String errMsg = "agentEventErrBBCNewBattery";
                        Object[] arg = { newAdapter.getEventID() };
                        RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 4, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 203);
                        ec.setEvent(evt);
                    }
                    //battery is low
                    else if(newAdapter.getBatteryStatus() == 8)
                    {
                        String errMsg = "agentEventWrnBatteryLow";
                        Object[] arg = { newAdapter.getEventID() };
                        RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 2, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 214);
                        ec.setEvent(evt);
                    }
                    else if (batteryStatusChangedToNormal(newAdapter.getBatteryStatus(), oldAdapter.getBatteryStatus()))
                    {
                        String errMsg = "agentEventInfBatteryNormal";
                        Object[] arg = { newAdapter.getEventID() };
                        RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 1, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 217);
                        ec.setEvent(evt);
                    }
                }
                //Must check the battery temp independent of the status
                if(newAdapter.isBatteryOverTemperature() == true && oldAdapter.isBatteryOverTemperature() == false)   //error if newly set
                {
                    String errMsg = "agentEventWrnBatteryOvertemp";
                    Object[] arg = { newAdapter.getEventID() };
                    RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 2, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 211);
                    ec.setEvent(evt);
                }
                else if (newAdapter.isBatteryOverTemperature() == false && oldAdapter.isBatteryOverTemperature() == true)
                {
                    String errMsg = "agentEventInfBatteryTempNormal";
                    Object[] arg = { newAdapter.getEventID() };
                    RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 1, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 216);
                    ec.setEvent(evt);
                }
            }

        //Make warning for bad stripes
        if (checkBadStripes(newAdapter) && isTimeToReportBadStripe())
        {
            String errMsg = "agentEventWrnBadStripes";
            Object[] arg = { newAdapter.getEventID() };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONTROLLER_BAD_STRIPES, dataProcessor.getServerName(), 2, errMsg, arg, JCRMUtil.nls(errMsg, arg), newAdapter.getAdjustedID(), 215);
            ec.setEvent(evt);
        }


        //Update any attributes but no events fire
        if (newAdapter.hasChangesRelativeTo(oldAdapter))
        {
            // A severity 10 event with no message key marks an attribute-only refresh. It carries
            // Integer.MAX_VALUE in the final position instead of a numbered event ID.
            RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, newAdapter.getID(), Integer.MAX_VALUE);
            ec.setEvent(evt);
        }

        //Update any adapter events
        adapterStatusCollection.put(new Integer(newAdapter.getID()), newAdapterStatus);

        //If you get here the adapter did not change status. Just return the current status.
        return newAdapterStatus.getAdapterStatus();
    }

    /**
     * Sets all the defined problem events for each logical drive of the adapter.
     */
    public void checkLogicalDrives(EventCollection ec, Adapter newAdapter)
    {
        Enumeration e = newAdapter.enumerateLogicalDrives();
        while (e.hasMoreElements()) //All children are selected from the adapter
            checkLogicalDrive(ec, newAdapter, (LogicalDrive)e.nextElement());
    }

    //Event checks for a particular logical drive
    private void checkLogicalDrive(EventCollection ec, Adapter adapter, LogicalDrive logDrv)
        {
            //Has this thing gone bad?
            Object[] arg = { logDrv.getEventID() };

            // State 2 counts as offline only when neither flag 6 nor flag 5 is set. States 4, 20
            // and 36 are reported as critical. The blocked check is independent and can add a
            // second event.
            if ((logDrv.getState() == 2)
                && !(logDrv.isStateFlagSet(6))
                && !(logDrv.isStateFlagSet(5))
                )
                {
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE, dataProcessor.getServerName(), 4, "agentEventErrLogicalOffline", arg, JCRMUtil.nls("agentEventErrLogicalOffline", arg), adapter.getAdjustedID(), 303);
                    evt.setLogDrv(logDrv.getAdjustedID());
                    ec.setEvent(evt);
                }
            else if (logDrv.getState() == 4 ||
                     logDrv.getState() == 20 ||
                     logDrv.getState() == 36)
                {
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL, dataProcessor.getServerName(), 2, "agentEventWrnLogicalCritical", arg, JCRMUtil.nls("agentEventWrnLogicalCritical", arg), adapter.getAdjustedID(), 301);
                    evt.setLogDrv(logDrv.getAdjustedID());
                    ec.setEvent(evt);
                }

            //Is this thing blocked?
            if(logDrv.isBlocked() == true)
                {
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED, dataProcessor.getServerName(), 4, "agentEventErrLogicalBlocked", arg, JCRMUtil.nls("agentEventErrLogicalBlocked", arg), adapter.getAdjustedID(), 302);
                    evt.setLogDrv(logDrv.getAdjustedID());
                    ec.setEvent(evt);
                }
        }

    /**
     * This method gets the logical drives of an adapter that match the given logical drive
     * by type and ID.
     * @param adapter Adapter The adapter to search
     * @param logicalDrive LogicalDrive The logical drive to match
     */
    public Vector getSameLogical(Adapter adapter, LogicalDrive logicalDrive)
        {
            //Get a collection of logical drives that are the same type and ID
            Vector ret = adapter.getLogicalDriveCollection(new LogicalDriveTypeFilter(logicalDrive.getType(),
                                                                                      new LogicalDriveIDFilter(logicalDrive.getID())));
            return ret;
        }

    /**
     * This method gets changed logical drives and makes events about the changes
     * @param newAdapter Adapter The new adapter to check
     * @param oldAdapter Adapter The old adapter to check
     */
    public void compareLogicalDrives(EventCollection ec, Adapter newAdapter, Adapter oldAdapter)
    {
        int criticalLogicalDriveCount = 0;
        //Do news
        Enumeration e = newAdapter.enumerateLogicalDrives();
        while (e.hasMoreElements()) //All children are selected from the adapter
        {
            LogicalDrive newLogDrv = (LogicalDrive)e.nextElement();
            Object[] arg = { newLogDrv.getEventID() };

            Vector v = getSameLogical(oldAdapter, newLogDrv);

            //No matter what, comparisons should be made
            if (v.isEmpty())
            {
                // A logical drive not seen before but already in state 6 or 36 is skipped without
                // an add event. The removal pass skips the same two states.
                if ((newLogDrv.getState() == 6) ||
                    (newLogDrv.getState() == 36)) {
                    continue;
                }
                Object[] addLogDrvArgs = { newLogDrv.getEventID(), newLogDrv.getDataSpaceSizeObject().getDisplayStringWithUnit(3), new String(newLogDrv.getDisplayRaidLevel()), getQuickInitMsg(newLogDrv) };
                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_LD, dataProcessor.getServerName(), 1, "agentEventInfAddLogDrive", addLogDrvArgs, JCRMUtil.nls("agentEventInfAddLogDrive", addLogDrvArgs), newAdapter.getAdjustedID(), 346);
                evt.setLogDrv(newLogDrv.getAdjustedID());
                evt.setNewRaidObject(newLogDrv);
                ec.setEvent(evt);
                checkLogicalDrive(ec, newAdapter, newLogDrv);
            }
            else
            {
                LogicalDrive oldLogDrv = (LogicalDrive)v.firstElement();
                // The offline test is nested under the state-changed test, but the else-if chain
                // below attaches to that inner if. So the critical, added-from-0 and
                // back-to-normal branches are tried only when the state changed and the drive did
                // not become offline.
                if(newLogDrv.getState() != oldLogDrv.getState()) //if the state changed
                    if(newLogDrv.getState() == 2 &&
                       !(newLogDrv.isStateFlagSet(6)) &&
                       !(newLogDrv.isStateFlagSet(5))
                       )
                    {
                        RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_OFFLINE, dataProcessor.getServerName(), 4, "agentEventErrLogicalOffline", arg, JCRMUtil.nls("agentEventErrLogicalOffline", arg), newAdapter.getAdjustedID(), 303);
                        evt.setLogDrv(newLogDrv.getAdjustedID());
                        evt.setNewRaidObject(newLogDrv);
                        evt.setOldRaidObject(oldLogDrv);
                        ec.setEvent(evt);
                    }
                else if((newLogDrv.getState() == 4 || newLogDrv.getState() == 20 || newLogDrv.getState() == 36) && //if has degraded
                        !(oldLogDrv.getState() == 4 || oldLogDrv.getState() == 20 || oldLogDrv.getState() == 36)) //if didn't have degraded before
                {
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL, dataProcessor.getServerName(), 2, "agentEventWrnLogicalCritical", arg, JCRMUtil.nls("agentEventWrnLogicalCritical", arg), newAdapter.getAdjustedID(), 301);
                    evt.setLogDrv(newLogDrv.getAdjustedID());
                    evt.setNewRaidObject(newLogDrv);
                    evt.setOldRaidObject(oldLogDrv);
                    ec.setEvent(evt);
                }
                else if (oldLogDrv.getState() == 0)
                {
                    Object[] addLogDrvArgs = { newLogDrv.getEventID(), newLogDrv.getDataSpaceSizeObject().getDisplayStringWithUnit(3), new String(newLogDrv.getDisplayRaidLevel()), getQuickInitMsg(newLogDrv) };
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_LD, dataProcessor.getServerName(), 1, "agentEventInfAddLogDrive", addLogDrvArgs, JCRMUtil.nls("agentEventInfAddLogDrive", addLogDrvArgs), newAdapter.getAdjustedID(), 346);
                    evt.setLogDrv(newLogDrv.getAdjustedID());
                    evt.setNewRaidObject(newLogDrv);
                    ec.setEvent(evt);
                    checkLogicalDrive(ec, newAdapter, newLogDrv);
                    continue;
                }
                else if (newLogDrv.getState() == 3 &&
                         oldLogDrv.getState() != 5)
                    {
                        RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_NORMAL, dataProcessor.getServerName(), 1,
                                                      "agentEventInfLogicalOk", arg,
                                                      JCRMUtil.nls("agentEventInfLogicalOk", arg),
                                                      newAdapter.getAdjustedID(), 345);
                        evt.setLogDrv(newLogDrv.getAdjustedID());
                        evt.setNewRaidObject(newLogDrv);
                        evt.setOldRaidObject(oldLogDrv);
                        ec.setEvent(evt);
                    }
                if(newLogDrv.isBlocked() != oldLogDrv.isBlocked()) // if the block status changed
                    if(newLogDrv.isBlocked() == true)
                    {
                        RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_BLOCKED, dataProcessor.getServerName(), 4, "agentEventErrLogicalBlocked", arg, JCRMUtil.nls("agentEventErrLogicalBlocked", arg), newAdapter.getAdjustedID(), 302);
                        evt.setLogDrv(newLogDrv.getAdjustedID());
                        evt.setNewRaidObject(newLogDrv);
                        evt.setOldRaidObject(oldLogDrv);
                        ec.setEvent(evt);
                    }
                    else
                    {
                        RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_UNBLOCK, dataProcessor.getServerName(), 1, "agentEventInfUnblock", arg, JCRMUtil.nls("agentEventInfUnblock", arg), newAdapter.getAdjustedID(), 331);
                        evt.setLogDrv(newLogDrv.getAdjustedID());
                        evt.setNewRaidObject(newLogDrv);
                        evt.setOldRaidObject(oldLogDrv);
                        ec.setEvent(evt);
                    }

                // Only drives matched to an old drive and not handled by the state-0 branch are
                // counted. The periodic report therefore ignores drives that are newly added or
                // just appeared this poll.
                if (newLogDrv.getState() == 4 ||
                    newLogDrv.getState() == 20 ||
                    newLogDrv.getState() == 36)
                    ++criticalLogicalDriveCount;
                //Update any attributes but no events fire
                if (newLogDrv.hasChangesRelativeTo(oldLogDrv))
                {
                    RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, newLogDrv.getAdapterID(), Integer.MAX_VALUE);
                    evt.setLogDrv(newLogDrv.getID());
                    ec.setEvent(evt);
                }
            }
        }

        //Do olds
        Enumeration e1 = oldAdapter.enumerateLogicalDrives();
        while (e1.hasMoreElements()) //All children are selected from the adapter
        {
            LogicalDrive oldLogDrv = (LogicalDrive)e1.nextElement();
            Object[] arg = { oldLogDrv.getEventID() };

            // The reverse pass finds drives that disappeared or dropped to state 0. Drives in
            // state 6 or 36 that vanish are not reported as deleted.
            Vector v = getSameLogical(newAdapter, oldLogDrv);
            if (v.isEmpty())
            {
                if ((oldLogDrv.getState() == 6) ||
                    (oldLogDrv.getState() == 36)) {
                    continue;
                }
                Object[] delLogDrvArgs = { oldLogDrv.getEventID() };
                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_LD, dataProcessor.getServerName(), 1, "agentEventInfDeleteLogDrive", delLogDrvArgs, JCRMUtil.nls("agentEventInfDeleteLogDrive", delLogDrvArgs), oldAdapter.getAdjustedID(), 347);
                evt.setLogDrv(oldLogDrv.getAdjustedID());
                evt.setOldRaidObject(oldLogDrv);
                ec.setEvent(evt);
            }
            else
            {
                LogicalDrive newLogDrv = (LogicalDrive)v.firstElement();
                if (!(oldLogDrv.getState() == newLogDrv.getState()) && //if the state changed
                    (newLogDrv.getState() == 0))
                {
                    Object[] delLogDrvArgs = { oldLogDrv.getEventID() };
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_DELETE_LD, dataProcessor.getServerName(), 1, "agentEventInfDeleteLogDrive", delLogDrvArgs, JCRMUtil.nls("agentEventInfDeleteLogDrive", delLogDrvArgs), oldAdapter.getAdjustedID(), 347);
                    evt.setOldRaidObject(oldLogDrv);
                    evt.setLogDrv(oldLogDrv.getAdjustedID());
                    ec.setEvent(evt);
                }
            }
        }

        // The count is checked before the timer. Only an adapter with critical drives consumes the
        // 8-hour window, so on multi-adapter systems only the first such adapter to reach the
        // expired window reports.
        if (criticalLogicalDriveCount > 0 && isTimeToReportCriticalLogicalDrives())
        {
            Object[] args = { newAdapter.getEventID() };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_STATE_CRITICAL_PERIODIC, dataProcessor.getServerName(), 2,
                                          "agentEventWrnCriticalLogicalDrivePeriodic", args,
                                          JCRMUtil.nls("agentEventWrnCriticalLogicalDrivePeriodic", args),
                                          newAdapter.getAdjustedID(), 338);
            ec.setEvent(evt);
        }

    }

    /**
     * This method gets the current physical drives from the supplied adapter and sets their relative event flags.
     * @param ec EventCollection The Event collection to populate
     * @param newAdapter Adapter The adapter to check
     */
    public void checkPhysicalDrives(EventCollection ec, Adapter newAdapter)
    {
        Enumeration e = newAdapter.enumerateHardDrives();
        while (e.hasMoreElements()) //All children are selected from the adapter
            checkPhysicalDrive(ec, newAdapter, (HardDrive)e.nextElement());
    }

    private void checkPhysicalDrive(EventCollection ec, Adapter adapter, HardDrive drive)
    {
        // Slot 1 holds the replacement ID. An empty string selects the plain message key, and a
        // non-empty one selects the "Repl" variant that names the replacement.
        Object[] arg = { drive.getEventID(), drive.getReplacementID() };
        //Check for failed drives
        if(drive.getState() == 4 || drive.getState() == 8)
            {
                DDDObject dddObj = getDDDObject(adapter, drive);
                String eventKey = "";
                Object[] dddArg = arg;
                // When a DDD log entry exists for the drive, its message key and arguments replace
                // the defaults. When there is none, the generic defunct-drive message is used.
                if (dddObj == null) {
                    eventKey = "agentEventErrDefunctDrive";
                    if (arg[1].toString().length() > 0) {
                        eventKey = "agentEventErrDefunctDriveRepl";
                    }
                } else {
                    NLSString nls = dddObj.getEventNLSString(adapter, drive);
                    eventKey = nls.getKey();
                    dddArg = nls.getArgs();
                }

                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
                                                      dataProcessor.getServerName(), 4,
                                                      eventKey, dddArg,
                                                      JCRMUtil.nls(eventKey, dddArg),
                                                      adapter.getAdjustedID(), drive.getFruNumber().equals("") ? 401 :
                                                                              404);
                evt.setChannel(drive.getChannel().getAdjustedID());
                evt.setScsiId(drive.getDeviceID());
                ec.setEvent(evt);
                // The FRU is set after the event has been added to the collection. This relies on
                // the collection holding the same event object, not a copy.
                evt.setFru(drive.getFruNumber());
            }
        //Have pfa problem?
        if(drive.hasPFAError() == true)
            {
                String eventKey = "agentEventWrnPFADrive";
                if (arg[1].toString().length() > 0) {
                    eventKey = "agentEventWrnPFADriveRepl";
                }

                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
                                                      dataProcessor.getServerName(), 2,
                                                      eventKey, arg,
                                                      JCRMUtil.nls(eventKey, arg),
                                                      adapter.getAdjustedID(), drive.getFruNumber().equals("") ? 402 :
                                                                              405);
                evt.setChannel(drive.getChannel().getAdjustedID());
                evt.setScsiId(drive.getDeviceID());
                ec.setEvent(evt);
                evt.setFru(drive.getFruNumber());
            }

        // Report unsupported drives if they're supposed to be reported and they're not supported.
        if (drive.isReportUnsupportedDrives() && !drive.getVendorSupported())
        {
            Object[] counterfeitArgs = { drive.getEventID() };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_DRV_UNSUPPORTED, dataProcessor.getServerName(), 2,
                                          "agentEventWrnUnsupportedPhysDrive", counterfeitArgs,
                                          JCRMUtil.nls("agentEventWrnUnsupportedPhysDrive", counterfeitArgs),
                                          adapter.getAdjustedID(), 406);
            evt.setChannel(drive.getChannel().getAdjustedID());
            evt.setScsiId(drive.getDeviceID());
            ec.setEvent(evt);
        }
    }

    private boolean isWWNThere(String wwn) {
        // The value "" or sixteen zero characters means no world wide name, so such drives are
        // never matched by name.
        if (!wwn.equals("") && !wwn.equals("0000000000000000")) {
            return true;
        }
        return false;
    }

    /**
     * This method gets the physical drives of an adapter that match the given hard drive
     * by device ID, or by world wide name if none match by device ID.
     * @param adapter Adapter The adapter to search
     * @param hardDrive HardDrive The hard drive to match
     */
    public Vector getSamePhysical(Adapter adapter, HardDrive hardDrive)
        {
            //Get a collection of hard drives that are the same device ID
            Vector ret = adapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(hardDrive.toDeviceID()));

            // The world wide name is the fallback match, used only when no drive matches by device
            // ID. This lets a drive that moved to another device ID still be paired with its
            // earlier entry.
            if (ret.isEmpty() && isWWNThere(hardDrive.getWorldWideName())) {
                Enumeration e = adapter.enumerateHardDrives();
                while (e.hasMoreElements()) {
                    HardDrive testDrive = (HardDrive)e.nextElement();
                    if (isWWNThere(testDrive.getWorldWideName()) &&
                        testDrive.getWorldWideName().equals(hardDrive.getWorldWideName()))
                        ret.addElement(testDrive);
                }
            }

            return ret;
        }

    /**
     * This method gets changed physical drives and makes events about the changes
     * @param newAdapter Adapter The new adapter to check
     * @param oldAdapter Adapter The old adapter to check
     */
    public void comparePhysicalDrives(EventCollection ec, Adapter newAdapter, Adapter oldAdapter)
    {
        //Do news
        Enumeration e = newAdapter.enumerateHardDrives();
        while (e.hasMoreElements()) //All children are selected from the adapter
        {
            HardDrive newDrive = (HardDrive)e.nextElement();
            Object[] arg = { newDrive.getEventID(), newDrive.getReplacementID() };

            Vector v = getSamePhysical(oldAdapter, newDrive);

            //No matter what, comparisons should be made
            if (v.isEmpty())
            {
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_PD, dataProcessor.getServerName(), 1, "agentEventInfAddDiskDrive", arg, JCRMUtil.nls("agentEventInfAddDiskDrive", arg), newAdapter.getAdjustedID(), 407);
                    evt.setChannel(newDrive.getChannel().getAdjustedID());
                    evt.setScsiId(newDrive.getDeviceID());
                    evt.setFru(newDrive.getFruNumber());
                    evt.setNewRaidObject(newDrive);
                    ec.setEvent(evt);
                    checkPhysicalDrive(ec, newAdapter, newDrive);
            }
            else
            {
                HardDrive oldDrive = null;
                try
                {
                    // The matched element may be a device of another type that shares the device
                    // ID. Such a mismatch is skipped silently for this poll.
                    oldDrive = (HardDrive)v.firstElement();
                }
                catch(ClassCastException ex)
                {
                    continue; //misaligned collection
                }
                // As with logical drives, the else-if chain belongs to the inner failure test, so
                // hot-spare, added and attribute-refresh handling run only on a state change.
                // State 4 right after state 8 is not reported again as a failure.
                if(!(newDrive.getState() == oldDrive.getState())) //if the state changed
                    if(newDrive.getState() == 8 || //if has failed
                       (newDrive.getState() == 4 && oldDrive.getState() != 8))
                    {
                        DDDObject dddObj = getDDDObject(newAdapter, newDrive);
                        String eventKey = "";
                        Object[] dddArg = arg;
                        if (dddObj == null) {
                            eventKey = "agentEventErrDefunctDrive";
                            if (arg[1].toString().length() > 0) {
                                eventKey = "agentEventErrDefunctDriveRepl";
                            }
                        } else {
                            NLSString nls = dddObj.getEventNLSString(newAdapter, newDrive);
                            eventKey = nls.getKey();
                            dddArg = nls.getArgs();
                        }

                        RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_FAILED,
                                                              dataProcessor.getServerName(), 4,
                                                              eventKey, dddArg,
                                                              JCRMUtil.nls(eventKey, dddArg),
                                                              newAdapter.getAdjustedID(), newDrive.getFruNumber().equals("") ?
                                                                401 :
                                                                404);
                        evt.setChannel(newDrive.getChannel().getAdjustedID());
                        evt.setScsiId(newDrive.getDeviceID());
                        evt.setFru(newDrive.getFruNumber());
                        evt.setNewRaidObject(newDrive);
                        evt.setOldRaidObject(oldDrive);
                        ec.setEvent(evt);
                    }
                else if(newDrive.getState() == 133 && //if it's hotspare
                        oldDrive.getState() == 4) //if had failed before
                {
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_STATE_HOTSPARE, dataProcessor.getServerName(), 1, "agentEventInfDefunctReplace", arg, JCRMUtil.nls("agentEventInfDefunctReplace", arg), newAdapter.getAdjustedID(), 403);
                    evt.setChannel(newDrive.getChannel().getAdjustedID());
                    evt.setScsiId(newDrive.getDeviceID());
                    evt.setNewRaidObject(newDrive);
                    evt.setOldRaidObject(oldDrive);
                    ec.setEvent(evt);
                }
                else
                {
                  // An old state of 0 means an empty slot became populated, so this is reported as
                  // an added drive. The continue skips the PFA, unsupported-drive and attribute
                  // checks for this poll.
                  if (oldDrive.getState() == 0)
                  {
                      RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_ADD_PD, dataProcessor.getServerName(), 1, "agentEventInfAddDiskDrive", arg, JCRMUtil.nls("agentEventInfAddDiskDrive", arg), newAdapter.getAdjustedID(), 407);
                        evt.setChannel(newDrive.getChannel().getAdjustedID());
                        evt.setScsiId(newDrive.getDeviceID());
                        evt.setFru(newDrive.getFruNumber());
                        evt.setNewRaidObject(newDrive);
                        evt.setOldRaidObject(oldDrive);
                        ec.setEvent(evt);
                        checkPhysicalDrive(ec, newAdapter, newDrive);
                        continue;
                  }
                  else
                  {
                    //State changed: update attributes but no events fire
                    RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, newDrive.getAdapterID(), Integer.MAX_VALUE);
                    evt.setChannel(newDrive.getChannelID());
                    evt.setScsiId(newDrive.getDeviceID());
                    ec.setEvent(evt);
                  }
                }


                //Have pfa problem?
                if(newDrive.hasPFAError() != oldDrive.hasPFAError()) //The state either went back to normal or failed
                {
                    if(newDrive.hasPFAError() == true)
                    {
                        String eventKey = "agentEventWrnPFADrive";
                        if (arg[1].toString().length() > 0) {
                            eventKey = "agentEventWrnPFADriveRepl";
                        }
                        RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_PFA_ERROR_YES,
                                                              dataProcessor.getServerName(), 2,
                                                              eventKey, arg,
                                                              JCRMUtil.nls(eventKey, arg),
                                                              newAdapter.getAdjustedID(), newDrive.getFruNumber().equals("") ?
                                                                402 :
                                                                405);
                        evt.setChannel(newDrive.getChannel().getAdjustedID());
                        evt.setScsiId(newDrive.getDeviceID());
                        evt.setFru(newDrive.getFruNumber());
                        evt.setNewRaidObject(newDrive);
                        evt.setOldRaidObject(oldDrive);
                        ec.setEvent(evt);
                    }

                }

                // Report unsupported drives if they're supposed to be reported and they're not supported and
                // the drive just went through one of the listed state transitions, or it's time for the periodic report.
             if (newDrive.isReportUnsupportedDrives() && !newDrive.getVendorSupported() &&
                       ((oldDrive.getState() == 0) ||
                        (newDrive.getState() == 139 && oldDrive.getState() == 8) ||
                        (newDrive.getState() == 133 && oldDrive.getState() == 4) ||
                       isTimeToReportUnsupportedDrives()))
                {
                    Object[] counterfeitArgs = { newDrive.getEventID() };
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_DRV_UNSUPPORTED, dataProcessor.getServerName(), 2,
                                                  "agentEventWrnUnsupportedPhysDrive", counterfeitArgs,
                                                  JCRMUtil.nls("agentEventWrnUnsupportedPhysDrive", counterfeitArgs),
                                                  newAdapter.getAdjustedID(), 406);
                    evt.setChannel(newDrive.getChannel().getAdjustedID());
                    evt.setScsiId(newDrive.getDeviceID());
                    ec.setEvent(evt);
                }

                //Update any attributes but no events fire
                if (newDrive.hasChangesRelativeTo(oldDrive))
                {
                    RaidEvent evt = new RaidEvent(dataProcessor.getServerName(), 10, null, null, null, newDrive.getAdapterID(), Integer.MAX_VALUE);
                    evt.setChannel(newDrive.getChannelID());
                    evt.setScsiId(newDrive.getDeviceID());
                    ec.setEvent(evt);
                }
            }
        }


        //Do olds
        Enumeration e1 = oldAdapter.enumerateHardDrives();
        while (e1.hasMoreElements()) //All children are selected from the adapter
        {
            HardDrive oldDrive = (HardDrive)e1.nextElement();
            // Slot 1 here holds the FRU number, not the replacement ID as in the pass over new
            // drives.
            Object[] arg = { oldDrive.getEventID(), oldDrive.getFruNumber() };

            Vector v = getSamePhysical(newAdapter, oldDrive);
            if (v.isEmpty())
            {
                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_PD, dataProcessor.getServerName(), 1, "agentEventInfDeleteDiskDrive", arg, JCRMUtil.nls("agentEventInfDeleteDiskDrive", arg), oldAdapter.getAdjustedID(), 408);
                evt.setChannel(oldDrive.getChannel().getAdjustedID());
                evt.setScsiId(oldDrive.getDeviceID());
                evt.setFru(oldDrive.getFruNumber());
                evt.setOldRaidObject(oldDrive);
                ec.setEvent(evt);
            }
            else
            {
                HardDrive newDrive = null;
                try
                {
                    newDrive = (HardDrive)v.firstElement();
                }
                catch(ClassCastException ex)
                {
                    continue; //misaligned collection
                }
                // A drive that still matches but dropped to state 0 is reported as removed, the
                // mirror of the state-0 "added" rule above.
                if (!(newDrive.getState() == oldDrive.getState()) && //if the state changed
                    (newDrive.getState() == 0))
                {
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_CONFIGURATION_CHANGE_REMOVE_PD, dataProcessor.getServerName(), 1, "agentEventInfDeleteDiskDrive", arg, JCRMUtil.nls("agentEventInfDeleteDiskDrive", arg), oldAdapter.getAdjustedID(), 408);
                    evt.setChannel(oldDrive.getChannel().getAdjustedID());
                    evt.setScsiId(oldDrive.getDeviceID());
                    evt.setFru(oldDrive.getFruNumber());
                    evt.setOldRaidObject(oldDrive);
                    ec.setEvent(evt);
                }
            }

        }
    }

    /**
     * Get the progress events from the progress vector, store them, and call the compareprogress method.
     * @param ec EventCollection
     */
    public abstract void checkProgress(EventCollection ec, Adapter newAdapter);

    /**
     * Compare to see if the progress has changed in a certain way. Set any events.
     * @param ec EventCollection
     * @param newAdapter Adapter
     * @param progress Vector - The vector of progress vectors from the ALL ADAPTER PROGRESS
     */
    public abstract void compareProgress(EventCollection ec, Adapter newAdapter, Vector progress);

    /**
     * This method adds safte/enclosure events to the collection of events.
     * @param ec EventCollection The Event collection to populate
     * @param newAdapter Adapter The adapter to check
     */
    public void checkSafte(EventCollection ec, Adapter newAdapter)
    {
        Enumeration e = newAdapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
        //For all devices
        while (e.hasMoreElements())
        {
            EnclosureDevice esd = (EnclosureDevice)e.nextElement();

            // Enclosures with monitoring disabled are skipped entirely. For the others,
            // isEventEnabled only gates whether events are raised.
            if(esd.isMonitorEnabled() == false)
                continue;

            //Has failed enclosure?
            if(esd.isResponding() == false)
                {
                    if(esd.isEventEnabled() == true)
                        {
                            Object[] arg = { esd.getChannel().getEventID() };
                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAILURE, dataProcessor.getServerName(), 4, "agentEventErrEnclFail", arg, JCRMUtil.nls("agentEventErrEnclFail", arg), esd.getAdapter().getAdjustedID(), 502);
                            ec.setEvent(evt);
                        }
                    // A non-responding enclosure has no fan, power or temperature readings worth
                    // checking, so the device is left after this point.
                    continue; //no point in looking at the rest of the device
                }

            //Has the fans failed?
            for(int k = 0; k < esd.getFanCount(); k++)
                {
                    // A fan in status 2 or 3 is ignored when its severity is 1. Component events
                    // are raised at severity 4 instead of 2 when the enclosure's overall status is
                    // 3.
                    if(esd.getFanStatus(k) == 2 &&
                       esd.getFanSeverity(k) != 1)
                        {
                            if(esd.isEventEnabled() == true)
                                {
                                    Object[] arg = {new Integer(k+1), esd.getChannel().getEventID()};
                                    int severity = 2;
                                    if (esd.getOverallStatus() ==
                                        3)
                                    {
                                        severity = 4;
                                    }
                                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE, dataProcessor.getServerName(), severity, "agentEventErrFanFail", arg, JCRMUtil.nls("agentEventErrFanFail", arg), esd.getAdapter().getAdjustedID(), 504);
                                    ec.setEvent(evt);
                                }
                        }

                    else if(esd.getFanStatus(k) == 3 &&
                            esd.getFanSeverity(k) != 1)
                        {
                            if(esd.isEventEnabled() == true)
                                {
                                    Object[] arg = {new Integer(k+1), esd.getChannel().getEventID()};
                                    int severity = 2;
                                    if (esd.getOverallStatus() ==
                                        3)
                                    {
                                        severity = 4;
                                    }
                                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED, dataProcessor.getServerName(), severity, "agentEventWrnFanRemoved", arg, JCRMUtil.nls("agentEventWrnFanRemoved", arg), esd.getAdapter().getAdjustedID(), 506);
                                    ec.setEvent(evt);
                                }
                        }
                }

            //Has the power supplies failed?
            for(int k = 0; k < esd.getPowerSupplyCount(); k++)
                {
                    if(esd.getPowerSupplyStatus(k) == 2)
                        {
                            if(esd.isEventEnabled() == true)
                                {
                                    Object[] arg = {new Integer(k+1), esd.getChannel().getEventID()};
                                    int severity = 2;
                                    if (esd.getOverallStatus() ==
                                        3)
                                    {
                                        severity = 4;
                                    }
                                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE, dataProcessor.getServerName(), severity, "agentEventErrPowerFail", arg, JCRMUtil.nls("agentEventErrPowerFail", arg), esd.getAdapter().getAdjustedID(), 510);
                                    ec.setEvent(evt);
                                }
                        }
                    else if(esd.getPowerSupplyStatus(k) == 3)
                        {
                            if(esd.isEventEnabled() == true)
                                {
                                    Object[] arg = {new Integer(k+1), esd.getChannel().getEventID()};
                                    int severity = 2;
                                    if (esd.getOverallStatus() ==
                                        3)
                                    {
                                        severity = 4;
                                    }
                                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED, dataProcessor.getServerName(), severity, "agentEventWrnPowerRemoved", arg, JCRMUtil.nls("agentEventWrnPowerRemoved", arg), esd.getAdapter().getAdjustedID(), 512);
                                    ec.setEvent(evt);
                                }
                        }
                }

            //Has the temp failed?
            if(esd.getTemperatureStatus() == 3 && esd.isEventEnabled() == true)
                {
                    Object[] arg = { esd.getChannel().getEventID() };
                    int severity = 2;
                    if (esd.getOverallStatus() ==
                        3)
                    {
                        severity = 4;
                    }
                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_FAILURE, dataProcessor.getServerName(), severity, "agentEventErrTempFail", arg, JCRMUtil.nls("agentEventErrTempFail", arg), esd.getAdapter().getAdjustedID(), 508);
                    ec.setEvent(evt);
                }

        }
    }

    /**
     * This method gets the current safte/enclosure device state, compares it to the old state, and
     * sets any enclosure events
     * @param ec EventCollection
     */
    public void compareSafte(EventCollection ec, Adapter newAdapter, Adapter oldAdapter)
    {
        //Compare all safte one at a time
        Enumeration e = newAdapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(3)).elements();
        //For all devices
        while (e.hasMoreElements())
        {
            EnclosureDevice esd = (EnclosureDevice)e.nextElement();

            if(esd.isMonitorEnabled() == false)
                continue;

            //Check to see if a comparison can be made on this safte device. The two doesn't have to match always.
            Vector v = oldAdapter.getPhysicalDeviceCollection(new PhysicalDevice_DeviceIDFilter(esd.toDeviceID()));
            // Enclosures with no earlier entry under the same device ID are not compared and raise
            // no event on their first poll.
            if(v.isEmpty())
                continue;
            EnclosureDevice oldEsd = null;
            if(v.firstElement() instanceof EnclosureDevice)
                oldEsd = (EnclosureDevice)v.firstElement();
            else
                continue;  //the collection used to do this comparison was misaligned

            //Has the enclosure failed?
            if(oldEsd.isResponding() != esd.isResponding())
                {
                    if(oldEsd.isResponding() == true && esd.isResponding() == false)
                        {
                            if(esd.isEventEnabled() == true)
                                {
                                    Object[] arg = { esd.getChannel().getEventID() };
                                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAILURE, dataProcessor.getServerName(), 4, "agentEventErrEnclFail", arg, JCRMUtil.nls("agentEventErrEnclFail", arg), esd.getAdapter().getAdjustedID(), 502);
                                    evt.setNewRaidObject(esd);
                                    evt.setOldRaidObject(oldEsd);
                                    ec.setEvent(evt);
                                }
                            // On a responding-state change, only that change is reported. Fan,
                            // power and temperature deltas wait for the next poll.
                            continue; //no point in looking at the rest of the device
                        }
                    else if(oldEsd.isResponding() == false && esd.isResponding() == true)
                        {
                            if(esd.isEventEnabled() == true)
                                {
                                    Object[] arg = { esd.getChannel().getEventID() };
                                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_OK, dataProcessor.getServerName(), 1, "agentEventInfEnclOk", arg, JCRMUtil.nls("agentEventInfEnclOk",arg), esd.getAdapter().getAdjustedID(), 501);
                                    evt.setNewRaidObject(esd);
                                    evt.setOldRaidObject(oldEsd);
                                    ec.setEvent(evt);
                                }
                            continue; //no point in looking at the rest of the device
                        }
                }

            //Have the fans failed?
            for(int k = 0; k < esd.getFanCount(); k++)
                {
                    // Fan comparison indexes the old device with the new device's fan count. This
                    // assumes the old device has at least that many fans.
                    if(!(esd.getFanStatus(k) == oldEsd.getFanStatus(k))) //if the state for the fan changed
                        {
                            Object[] arg = {new Integer(k+1), esd.getChannel().getEventID()};

                            if(oldEsd.getFanStatus(k) == 2 && esd.getFanStatus(k) == 1)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REPLACED, dataProcessor.getServerName(), 1, "agentEventInfFanOperational", arg, JCRMUtil.nls("agentEventInfFanOperational", arg), esd.getAdapter().getAdjustedID(), 503);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if (oldEsd.getFanStatus(k) == 3 && esd.getFanStatus(k) == 1)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_INSTALLED, dataProcessor.getServerName(), 1, "agentEventInfFanInstalled", arg, JCRMUtil.nls("agentEventInfFanInstalled", arg), esd.getAdapter().getAdjustedID(), 505);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getFanStatus(k) == 1 && esd.getFanStatus(k) == 2)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            int severity = 2;
                                            if (esd.getOverallStatus() ==
                                                3)
                                            {
                                                severity = 4;
                                            }

                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE, dataProcessor.getServerName(), severity, "agentEventErrFanFail", arg, JCRMUtil.nls("agentEventErrFanFail", arg), esd.getAdapter().getAdjustedID(), 504);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getFanStatus(k) == 1 && esd.getFanStatus(k) == 3)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            int severity = 2;
                                            if (esd.getOverallStatus() ==
                                                3)
                                            {
                                                severity = 4;
                                            }

                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED, dataProcessor.getServerName(), severity, "agentEventWrnFanRemoved", arg, JCRMUtil.nls("agentEventWrnFanRemoved", arg), esd.getAdapter().getAdjustedID(), 506);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getFanStatus(k) == 3 && esd.getFanStatus(k) == 2)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            int severity = 2;
                                            if (esd.getOverallStatus() ==
                                                3)
                                            {
                                                severity = 4;
                                            }

                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_FAILURE, dataProcessor.getServerName(), severity, "agentEventErrFanFail", arg, JCRMUtil.nls("agentEventErrFanFail", arg), esd.getAdapter().getAdjustedID(), 504);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getFanStatus(k) == 2 && esd.getFanStatus(k) == 3)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            int severity = 2;
                                            if (esd.getOverallStatus() ==
                                                3)
                                            {
                                                severity = 4;
                                            }

                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_FAN_REMOVED, dataProcessor.getServerName(), severity, "agentEventWrnFanRemoved", arg, JCRMUtil.nls("agentEventWrnFanRemoved", arg), esd.getAdapter().getAdjustedID(), 506);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                        }
                }

            //Have the power supplies failed?
            for(int k = 0; k < esd.getPowerSupplyCount(); k++)
                {
                    if(!(esd.getPowerSupplyStatus(k) == oldEsd.getPowerSupplyStatus(k))) //if the state changed
                        {
                            Object[] arg = {new Integer(k+1), esd.getChannel().getEventID()};

                            // Power-supply transitions are reported only when the OEM parameters
                            // say redundant power is present. Without it, every power-supply
                            // change is silent.
                            if(oldEsd.getPowerSupplyStatus(k) == 2 && esd.getPowerSupplyStatus(k) == 1 &&
                               JCRMUtil.getOEMParameters().hasRedundantPower() == true)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REPLACED, dataProcessor.getServerName(), 1, "agentEventInfPowerOperational", arg, JCRMUtil.nls("agentEventInfPowerOperational", arg), esd.getAdapter().getAdjustedID(), 509);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getPowerSupplyStatus(k) == 3 && esd.getPowerSupplyStatus(k) == 1 &&
                                    JCRMUtil.getOEMParameters().hasRedundantPower() == true)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_INSTALLED, dataProcessor.getServerName(), 1, "agentEventInfPowerInstalled", arg, JCRMUtil.nls("agentEventInfPowerInstalled", arg), esd.getAdapter().getAdjustedID(), 511);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getPowerSupplyStatus(k) == 1 && esd.getPowerSupplyStatus(k) == 2 &&
                                    JCRMUtil.getOEMParameters().hasRedundantPower() == true)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            int severity = 2;
                                            if (esd.getOverallStatus() ==
                                                3)
                                            {
                                                severity = 4;
                                            }

                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE, dataProcessor.getServerName(), severity, "agentEventErrPowerFail", arg, JCRMUtil.nls("agentEventErrPowerFail", arg), esd.getAdapter().getAdjustedID(), 510);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getPowerSupplyStatus(k) == 1 && esd.getPowerSupplyStatus(k) == 3 &&
                                    JCRMUtil.getOEMParameters().hasRedundantPower() == true)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            int severity = 2;
                                            if (esd.getOverallStatus() ==
                                                3)
                                            {
                                                severity = 4;
                                            }

                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED, dataProcessor.getServerName(), severity, "agentEventWrnPowerRemoved", arg, JCRMUtil.nls("agentEventWrnPowerRemoved", arg), esd.getAdapter().getAdjustedID(), 512);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getPowerSupplyStatus(k) == 3 && esd.getPowerSupplyStatus(k) == 2 &&
                                    JCRMUtil.getOEMParameters().hasRedundantPower() == true)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            int severity = 2;
                                            if (esd.getOverallStatus() ==
                                                3)
                                            {
                                                severity = 4;
                                            }

                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_FAILURE, dataProcessor.getServerName(), severity, "agentEventErrPowerFail", arg, JCRMUtil.nls("agentEventErrPowerFail", arg), esd.getAdapter().getAdjustedID(), 510);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                            else if(oldEsd.getPowerSupplyStatus(k) == 2 && esd.getPowerSupplyStatus(k) == 3 &&
                                    JCRMUtil.getOEMParameters().hasRedundantPower() == true)
                                {
                                    if(esd.isEventEnabled() == true)
                                        {
                                            int severity = 2;
                                            if (esd.getOverallStatus() ==
                                                3)
                                            {
                                                severity = 4;
                                            }

                                            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_PS_REMOVED, dataProcessor.getServerName(), severity, "agentEventWrnPowerRemoved", arg, JCRMUtil.nls("agentEventWrnPowerRemoved", arg), esd.getAdapter().getAdjustedID(), 512);
                                            evt.setNewRaidObject(esd);
                                            evt.setOldRaidObject(oldEsd);
                                            ec.setEvent(evt);
                                        }
                                }
                        }
                }

            //Has the temp failed?
            if(!(oldEsd.getTemperatureStatus() == esd.getTemperatureStatus())) //if the state changed
                {
                    Object[] arg = { esd.getChannel().getEventID() };

                    if(oldEsd.getTemperatureStatus() == 3 && esd.getTemperatureStatus() == 1)
                        {
                            if(esd.isEventEnabled() == true)
                                {
                                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_NORMAL, dataProcessor.getServerName(), 1, "agentEventInfTempNormal", arg, JCRMUtil.nls("agentEventInfTempNormal",arg), esd.getAdapter().getAdjustedID(), 507);
                                    evt.setNewRaidObject(esd);
                                    evt.setOldRaidObject(oldEsd);
                                    ec.setEvent(evt);
                                }
                        }
                    else if(oldEsd.getTemperatureStatus() == 1 && esd.getTemperatureStatus() == 3)
                        {
                            if(esd.isEventEnabled() == true)
                                {
                                    int severity = 2;
                                    if (esd.getOverallStatus() ==
                                        3)
                                    {
                                        severity = 4;
                                    }

                                    RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_ENC_TEMP_FAILURE, dataProcessor.getServerName(), severity, "agentEventErrTempFail", arg, JCRMUtil.nls("agentEventErrTempFail", arg), esd.getAdapter().getAdjustedID(), 508);
                                    evt.setNewRaidObject(esd);
                                    evt.setOldRaidObject(oldEsd);
                                    ec.setEvent(evt);
                                }
                        }
                }
        }
    }

    /**
     * Hook for translating adapter events into the event collection. Does nothing by default.
     * @param ec EventCollection The Event collection to populate
     * @param newAdapter Adapter The adapter to check
     * @param events Vector Contains the visible events.
     */
    public void checkTranslateEvents(EventCollection ec, Adapter newAdapter, Vector events)
    {
    }

    /**
     * This method gets all the current normal events for the master RAID monitor
     * @return EventCollection Contains all the visible events for the RAID subsystem
     */
    public EventCollection getCurrentEvents()
    {
        //the events to fill in
        EventCollection events = new EventCollection();

        // The progress collection is cleared before the one-off poll so that it holds only this
        // poll's progress entries.
        adapterProgressCollection.clear();

        //Just do a single poll.
        poll(0, events);

        //The overall status is OK when no problem events were found
        overallStatusOK = events.getProblemEventCount() == 0 ? true : false;
        return events;
    }

    /**
     * Stops polling and waits for the thread to end
     */
    public void stopPolling()
    {
        // The flag is set before the interrupt so that the thread sees it when woken. The join
        // waits at most one polling period plus one second, 6 seconds by default.
        stopped = true;
        //Wait for the stop
        try
            {
                this.interrupt();
                this.join(pollingRate+1000);
            }
        catch(InterruptedException ex)
            {   /*no-op*/    }
    }

    /**
     * Check the polling boolean setting for AdapterPollingEnabled.
     * @return boolean True if polling is enabled
     */
    public final boolean getPollingEnabled()
    {
        // A failed read of the setting defaults to polling enabled.
        try
            {   return ((Boolean)dataProcessor.invokeMethod("getAdapterPollingEnabled", null)).booleanValue();   }
        catch(Exception e)
            {   return true;   }
    }

    //Tells whether the last collected events contained no problem events
    public final boolean isOverallStatusOK()
    {
        return overallStatusOK;
    }

    /**
     * Get the number of adapters that this agent is managing
     * @return int The number of them
     */
    public int getControllerCount()
    {
        return newAdapterList.size();
    }

    /**
     * Synchronized on the monitor instance. Other methods that touch the progress vector do not
     * take this lock.
     */
    public synchronized Enumeration enumerateProgress()
    {
        // A clone is enumerated so that callers do not walk the live vector while a poll clears or
        // refills it.
        return ((Vector)adapterProgressCollection.clone()).elements();
    }

    /**
     * The core polling method.  This method is responsible for polling and setting events.
     * @param type int Specifies the type of polling selected. For rerun and normal purposes.
     * @param events EventCollection The variable to be set with events
     */
    public abstract void poll(int type, EventCollection events);

    /**
     * Runs a self polling procedure. For automatic internal notification
     */
    public abstract void run();

    /**
     * Finds an adapter in the oldAdapterList that has the same unique internal ID
     * @param newAdapter The adapter to search for
     * @return The adapter that was old
     */
    public Adapter findOldAdapter(Adapter newAdapter)
    {
        Enumeration e = oldAdapterList.elements();
        while(e.hasMoreElements())
        {
            Adapter adapter = (Adapter)e.nextElement();
            // Adapters are matched by internal ID here, unlike the equals-based contains used in
            // compareAdapter. The result is null when no old adapter has that ID.
            if(adapter.getID() == newAdapter.getID())
                return adapter;
        }
        return null;
    }

    /**
     * Unlike the critical-drive timer, this one refuses to fire until the agent has been up for at
     * least 30 days (2592000 seconds). The constructor call therefore normally returns false and
     * leaves the stamp at 0. Once it returns true, it returns false again until another 2592000
     * seconds have passed. Each true result also resets the stamp, so only the first caller in a
     * window sees true.
     */
    private boolean isTimeToReportUnsupportedDrives() {
        // Uptime is measured in whole seconds since the agent's start time, so both rates are in
        // seconds, not milliseconds.
        long sysUpTime = (System.currentTimeMillis() - agent.getStartTime()) / 1000;

        if ((sysUpTime < reportUnsupportedDriveRate) ||
            (sysUpTime - timeOfLastUnsupportedDriveReport) < reportUnsupportedDriveRate) {
            return false;
        } else {
            timeOfLastUnsupportedDriveReport = sysUpTime;
            return true;
        }
    }

    private boolean isTimeToReportCriticalLogicalDrives() {
        long sysUpTime = (System.currentTimeMillis() - agent.getStartTime()) / 1000;

        // The zero check makes the first call, made from the constructor, always succeed and stamp
        // the current uptime. After that the periodic critical report fires at most once every 8
        // hours (28800 seconds) of agent uptime. For example, with the stamp at 100 seconds, the
        // next true result comes at an uptime of 28900 seconds or later. If the constructor runs
        // within the first second of agent start, the stamp stays 0 and the next call returns true
        // again.
        if ((timeOfLastCriticalLogicalDriveReport != 0) && //isTimeTo...() is called in the base monitor constructor
            ((sysUpTime < reportCriticalLogicalDriveRate) ||
            ((sysUpTime - timeOfLastCriticalLogicalDriveReport) < reportCriticalLogicalDriveRate))) {
            return false;
        } else {
            timeOfLastCriticalLogicalDriveReport = sysUpTime;
            return true;
        }
    }

    /**
     * By default bad-stripe reporting is off. Both hooks must be overridden for compareAdapter to
     * raise the bad-stripe warning.
     */
    protected boolean isTimeToReportBadStripe() {
      return false;
    }

    protected boolean checkBadStripes(Adapter newAdapter) {

      return false;
    }

    /**
     * Checks for DDD event log entries for the specified hard drive.
     * @param adapter Adapter
     * @param drive disk drive
     */
    public DDDObject getDDDObject(Adapter adapter, HardDrive drive)
    {
        DDDObject obj = null;
        // The DDD log is consulted only when the adapter supports feature 16 and the log was read.
        // Otherwise the result is null and callers use the generic defunct message.
        if (adapter.supports(16) && dddLogParser.getDDDLog(adapter))
        {
            obj = dddLogParser.contains(drive);
        }
        return obj;
    }

    /**
     * Gets a string describing the quick-init state flag msg.
     * @param drive (logical) Logical Drive
     */
    private String getQuickInitMsg(LogicalDrive drive)
    {
        String msgStr = "";

        // if it's quick init, a method portion is needed
        if (drive.isStateFlagSet(8))
        {
          msgStr += ", Method = "+JCRMUtil.nls("LD_SUB_QUICK_INIT");
        }
        return msgStr;
    }
}
