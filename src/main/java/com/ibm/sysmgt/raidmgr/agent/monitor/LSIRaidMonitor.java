package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.common.AdapterStatus;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIAdapter;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This class handles monitoring of LSI adapters.
 *
 */
public class LSIRaidMonitor extends BaseRaidMonitor
{
    /**
     * Caches the last Progress per adapter, keyed by the string "Adapter" plus the adapter id.
     * Entries are added or replaced and never removed.
     */
    private Hashtable adapterProgressCollectionTable = new Hashtable();

    // This is the rate at which the monitor should look for
    // new events when none have been reported for a long time.
    private int forcePollRate = 30;  // in seconds

    // System up time of last forced poll
    private long timeOfLastForcePoll = 0;

    // Logger instance
    private static Logger logger = Logger.getLogger(LSIRaidMonitor.class);

    /**
     * Prepares the raid monitor thread.
     * @param t_IN the java thread group
     * @param agentIN the agent
     * @param masterIN for the event handler
     */
    public LSIRaidMonitor(JCRMThreadGroup t_IN, ManagementAgent agentIN,
                            MasterRaidMonitor masterIN)
    {
        // The Integer 12 and the thread name are passed to the base class.
        super(t_IN, agentIN, masterIN, new Integer(12), 
              "RaidMan:Agent:LSIRaidMonitor");
        // Polling interval in milliseconds, used by sleep() in run(). 15000 ms is 15 seconds.
        pollingRate = 15000;
    }

    /**
     * Prepares a monitor that reads the adapters of another mask with the same progress checks.
     * @param t_IN the java thread group
     * @param agentIN the agent
     * @param masterIN for the event handler
     * @param maskIN the mask passed when reading the configuration
     * @param threadName the name of the monitor thread
     */
    protected LSIRaidMonitor(JCRMThreadGroup t_IN, ManagementAgent agentIN,
                             MasterRaidMonitor masterIN, Integer maskIN, String threadName)
    {
        super(t_IN, agentIN, masterIN, maskIN, threadName);
    }

    /**
     * Check the progress of the specified adapter.
     * @param type the type of check to execute
     * @param ec the event collection to write the events to
     * @param newAdapter the current adapter
     */
    private void checkProgress(int type, EventCollection ec, Adapter newAdapter)
    {
      AdapterStatus savedAdapterStatus = (AdapterStatus)adapterStatusCollection.get(new Integer(newAdapter.getID()));
      // Work on a copy so that an early return on a failed poll leaves the saved status untouched.
      // This assumes a status entry already exists for this adapter id, otherwise the clone call
      // throws.
      AdapterStatus adapterStatus = (AdapterStatus)savedAdapterStatus.clone();
      boolean shouldSaveStatus = false;

      String keyString = new String("Adapter" + newAdapter.getID());

      // A type 1 (compare) pass always re-reads progress from the data processor. Other passes
      // reuse the cached Progress for this adapter, reading it only when none is cached yet.
      if(type == 1 ||
         !adapterProgressCollectionTable.containsKey(keyString))
      {
        // Poll for progress
        shouldSaveStatus = true;
        StorRet sRet = new StorRet();
        ProgressRet pRet = null;
        try
        {
          Object[] dpArgs = new Object[] {new Integer(newAdapter.getID())};
          pRet = (ProgressRet)dataProcessor.invokeMethod("checkProgress", dpArgs);
          sRet = pRet.getRet();
        }
        catch (Exception e)
        {
          // Any exception from the data processor is folded into a non-zero return code, so it is
          // reported below as a polling error event.
          sRet.iReturnCode = -9;
        }

        // create a BADPOLL event if an error occurs
        if(sRet.iReturnCode != 0)
        {
          Object[] arg = new Object[]
          {
            newAdapter.getEventID(),
            sRet.getReturnCodeNLSString()
          };
          RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILED,
                                                dataProcessor.getServerName(),
                                                2, "agentEventErrPolling",
                                                arg,
                                                JCRMUtil.makeNLSString("agentEventErrPolling", arg),
                                                newAdapter.getAdjustedID(),
                                                205);
          evt.setErrorCode(sRet.iReturnCode);
          ec.setEvent(evt);
          evt.createSnmpTrap();
          master.setSysUpTime(evt);
          // On a failed poll nothing is cached or saved, so the next pass retries the read.
          return;
        }

        // add the return progress to the collection table
        adapterProgressCollectionTable.put(keyString, pRet.getProgress());
      }

      // Do the progress
      Progress progress = (Progress) adapterProgressCollectionTable.get(keyString);

      // Status 48 is the only value treated as an operation still running. Every other status is
      // handled in the else branch below as finished, where 0 means success and any other value is
      // reported as a failure code.
      if (progress.bStatus == 48)
      {
        // Opcode 22 is handled as a rebuild and opcode 15 as a sync.
        if (progress.bOpcode == 22)
        {
          boolean rebuild_ID_changed = false;

          // Process the "rebuild completed" before the new "rebuild started" in case
          // they've combined them together to make it look like they didn't complete.

          // Special check to detect an SLD rebuild.
          if(adapterStatus.getRebuildStatus() == true &&
             adapterStatus.virtDriveNumbersMatch(progress.getLogicalDriveID(), progress.bSLDVirtDrive) == false)
          {
            rebuild_ID_changed = true;

            RaidEvent evt = null;
            Object arg1[] = new Object[]
            { 
              newAdapter.getDisplayID(),
              new Integer(adapterStatus.getVirtDriveNumber() + 1) 
            };
            Object arg[] = new Object[]
            { 
              new NLSString("eventArgControllerLogicalDrive", arg1)
            };
            evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                                        dataProcessor.getServerName(), 
                                        8, 
                                        "agentEventInfRebuildComplete",
                                        arg, 
                                        JCRMUtil.makeNLSString("agentEventInfRebuildComplete", arg),
                                        newAdapter.getAdjustedID(), 
                                        305);
            evt.setLogDrv(adapterStatus.getVirtDriveNumber() + 1);
            ec.setEvent(evt);
            evt.createSnmpTrap();
            master.setSysUpTime(evt);
          }

          // Reached with a rebuild still tracked on the same drive: a type 0 pass, or an ID
          // change, falls through to the else branch. That branch re-records the drive and emits
          // "rebuild started" again.
          if(adapterStatus.getRebuildStatus() == true &&
             rebuild_ID_changed == false &&
             type != 0)
          {
            // This is a plain drive number comparison, done only when the SLD-aware match above
            // did not flag a change.
            if(adapterStatus.getVirtDriveNumber() != progress.getLogicalDriveID())
            {
              adapterStatus.setRebuildStatus(false);

              RaidEvent evt = null;
              Object arg1[] = new Object[]
              { 
                newAdapter.getDisplayID(),
                new Integer(adapterStatus.getVirtDriveNumber() + 1) 
              };
              Object arg[] = new Object[]
              { 
                new NLSString("eventArgControllerLogicalDrive", arg1)
              };
              evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
                                          dataProcessor.getServerName(), 
                                          8, 
                                          "agentEventInfRebuildComplete",
                                          arg, 
                                          JCRMUtil.makeNLSString("agentEventInfRebuildComplete", arg),
                                          newAdapter.getAdjustedID(), 
                                          305);
              // The event text names the remembered drive, but the log drive recorded on the event
              // is the newly reported one.
              evt.setLogDrv(progress.getLogicalDriveID() + 1);
              ec.setEvent(evt);
              evt.createSnmpTrap();
              master.setSysUpTime(evt);
            }
          }
          else
          {
            // Remember the operation and its drive so a later pass can detect that it finished or
            // moved to another drive.
            adapterStatus.setRebuildStatus(true);
            adapterStatus.setVirtDriveNumber(progress.getLogicalDriveID());
            adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);
      
            RaidEvent evt = null;
            Object arg1[] = new Object[]
            { 
              newAdapter.getDisplayID(),
              new Integer(progress.getLogicalDriveID() + 1) 
            };
            Object arg[] = new Object[]
            { 
              new NLSString("eventArgControllerLogicalDrive", arg1)
            };
            evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
                                        dataProcessor.getServerName(), 
                                        8, 
                                        "agentEventInfRebuildDetected",
                                        arg, 
                                        JCRMUtil.makeNLSString("agentEventInfRebuildDetected", arg),
                                        newAdapter.getAdjustedID(), 
                                        304);
            evt.setLogDrv(progress.getLogicalDriveID() + 1);
            ec.setEvent(evt);
            evt.createSnmpTrap();
            master.setSysUpTime(evt);
          }
        }
        if (progress.bOpcode == 15)
        {
          boolean sync_ID_changed = false;

          // Process the "sync completed" before the new "sync started" in case
          // they've combined them together to make it look like they didn't complete.

          // Special check to detect an SLD sync.
          if(adapterStatus.getSyncStatus() == true &&
             adapterStatus.virtDriveNumbersMatch(progress.getLogicalDriveID(), progress.bSLDVirtDrive) == false)
          {
            sync_ID_changed = true;

            // Examine the logical drive's state to see if it is OPTIMAL or not. If it is then
            // report the sync completed.
            // If the LD hasn't completed the sync, then it is degraded OR CRITICAL........
            if(newAdapter.getLogicalDriveState(adapterStatus.getVirtDriveNumber(), false) != 0)
            {
              Object arg1[] = new Object[]
              { 
                newAdapter.getDisplayID(),
                new Integer(adapterStatus.getVirtDriveNumber() + 1) 
              };
              Object arg[] = new Object[]
              { 
                new NLSString("eventArgControllerLogicalDrive", arg1)
              };
              RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED, 
                                                    dataProcessor.getServerName(), 
                                                    8, 
                                                    "agentEventInfSyncComplete",
                                                    arg, 
                                                    JCRMUtil.makeNLSString("agentEventInfSyncComplete", arg),
                                                    newAdapter.getAdjustedID(), 308);
              evt.setLogDrv(progress.getLogicalDriveID() + 1);
              ec.setEvent(evt);
              evt.createSnmpTrap();
              master.setSysUpTime(evt);
            }
          }

          if(adapterStatus.getSyncStatus() == true &&
             sync_ID_changed == false &&
             type != 0)
          {
            if(adapterStatus.getVirtDriveNumber() != progress.getLogicalDriveID())
            {
              adapterStatus.setSyncStatus(false);

              // Examine the logical drive's state to see if it is OPTIMAL or not. If it is then
              // report the sync completed.
              // If the LD hasn't completed the sync, then it is degraded OR CRITICAL........
              if(newAdapter.getLogicalDriveState(adapterStatus.getVirtDriveNumber(), false) != 0)
              {
                Object arg1[] = new Object[]
                { 
                  newAdapter.getDisplayID(),
                  new Integer(adapterStatus.getVirtDriveNumber() + 1) 
                };
                Object arg[] = new Object[]
                { 
                  new NLSString("eventArgControllerLogicalDrive", arg1)
                };
                RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED, 
                                                      dataProcessor.getServerName(), 
                                                      8, 
                                                      "agentEventInfSyncComplete",
                                                      arg, 
                                                      JCRMUtil.makeNLSString("agentEventInfSyncComplete", arg),
                                                      newAdapter.getAdjustedID(), 308);
                evt.setLogDrv(progress.getLogicalDriveID() + 1);
                ec.setEvent(evt);
                evt.createSnmpTrap();
                master.setSysUpTime(evt);
              }
            }
          }
          else
          {
            adapterStatus.setSyncStatus(true);
            adapterStatus.setVirtDriveNumber(progress.getLogicalDriveID());
            adapterStatus.setSLDVirtDriveNumber(progress.bSLDVirtDrive);

            Object arg1[] = new Object[]
            { 
              newAdapter.getDisplayID(),
              new Integer(adapterStatus.getVirtDriveNumber() + 1) 
            };
            Object arg[] = new Object[]
            { 
              new NLSString("eventArgControllerLogicalDrive", arg1)
            };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
                                                  dataProcessor.getServerName(), 
                                                  8,
                                                  "agentEventInfSyncDetected",
                                                  arg,
                                                  JCRMUtil.makeNLSString("agentEventInfSyncDetected", arg),
                                                  newAdapter.getAdjustedID(), 
                                                  307);
            evt.setLogDrv(progress.getLogicalDriveID() + 1);
            ec.setEvent(evt);
            evt.createSnmpTrap();
            master.setSysUpTime(evt);
          }
        }
      }
      else //status != running
      {
        // The running flags are cleared and the drive numbers are reset to Integer.MAX_VALUE, so
        // that no real drive number matches the stored one until a new operation is seen.
        if (adapterStatus.getRebuildStatus())
        {
          adapterStatus.setRebuildStatus(false);
          adapterStatus.setVirtDriveNumber(Integer.MAX_VALUE);
          adapterStatus.setSLDVirtDriveNumber(Integer.MAX_VALUE);

          if (progress.bStatus == 0)
          {
            Object arg1[] = new Object[]
            { 
              newAdapter.getDisplayID(),
              new Integer(progress.getLogicalDriveID() + 1) 
            };
            Object arg[] = new Object[]
            { 
              new NLSString("eventArgControllerLogicalDrive", arg1)
            };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED, 
                                                  dataProcessor.getServerName(), 
                                                  8,
                                                  "agentEventInfRebuildComplete",
                                                  arg,
                                                  JCRMUtil.makeNLSString("agentEventInfRebuildComplete", arg),
                                                  newAdapter.getAdjustedID(), 
                                                  305);
            evt.setLogDrv(progress.getLogicalDriveID() + 1);
            ec.setEvent(evt);
            evt.createSnmpTrap();
            master.setSysUpTime(evt);
          }
          else
          {
            Object arg1[] = new Object[]
            { 
              newAdapter.getDisplayID(),
              new Integer(progress.getLogicalDriveID() + 1) 
            };
            Object arg[] = new Object[]
            { 
              new NLSString("eventArgControllerLogicalDrive", arg1), 
              new Integer(progress.bStatus)
            };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED,
                                                  dataProcessor.getServerName(), 
                                                  4,
                                                  "agentEventErrRebuild",
                                                  arg,
                                                  JCRMUtil.makeNLSString("agentEventErrRebuild", arg),
                                                  newAdapter.getAdjustedID(), 
                                                  306);
            evt.setLogDrv(progress.getLogicalDriveID() + 1);
            evt.setErrorCode(progress.bStatus);
            ec.setEvent(evt);
            evt.createSnmpTrap();
            master.setSysUpTime(evt);
          }
        }
        // This is checked independently of the rebuild branch. Both completions can be reported in
        // one pass, and both use the same progress record.
        if (adapterStatus.getSyncStatus())
        {
          adapterStatus.setSyncStatus(false);
          adapterStatus.setVirtDriveNumber(Integer.MAX_VALUE); 
          adapterStatus.setSLDVirtDriveNumber(Integer.MAX_VALUE);
          if (progress.bStatus == 0)
          {
            // Examine the logical drive's state to see if it is OPTIMAL or not. If it is then
            // report the sync completed.
            // If the LD hasn't completed the sync, then it is degraded OR CRITICAL........
            if(newAdapter.getLogicalDriveState(progress.getLogicalDriveID(), false) != 0)
            {
              Object arg1[] = new Object[]
              { 
                newAdapter.getDisplayID(),
                new Integer(progress.getLogicalDriveID() + 1) 
              };
              Object arg[] = new Object[]
              { 
                new NLSString("eventArgControllerLogicalDrive", arg1)
              };
              RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
                                                    dataProcessor.getServerName(), 
                                                    8,
                                                    "agentEventInfSyncComplete",
                                                    arg,
                                                    JCRMUtil.makeNLSString("agentEventInfSyncComplete", arg),
                                                    newAdapter.getAdjustedID(), 
                                                    308);
              evt.setLogDrv(progress.getLogicalDriveID() + 1);
              ec.setEvent(evt);
              evt.createSnmpTrap();
              master.setSysUpTime(evt);
            }
          }
          else // Sync failed.
          {
            Object arg1[] = new Object[]
            { 
              newAdapter.getDisplayID(),
              new Integer(progress.getLogicalDriveID() + 1) 
            };
            Object arg[] = new Object[]
            { 
              new NLSString("eventArgControllerLogicalDrive", arg1), 
              new Integer(progress.bStatus)
            };
            RaidEvent evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
                                                  dataProcessor.getServerName(), 
                                                  4,
                                                  "agentEventErrSync",
                                                  arg,
                                                  JCRMUtil.makeNLSString("agentEventErrSync", arg),
                                                  newAdapter.getAdjustedID(), 
                                                  309);
            evt.setLogDrv(progress.getLogicalDriveID() + 1);
            evt.setErrorCode(progress.bStatus);
            ec.setEvent(evt);
            evt.createSnmpTrap();
            master.setSysUpTime(evt);
          }
        }
      }

      // The status is stored only after a fresh read, under the same Integer adapter-id key it was
      // read from.
      if(shouldSaveStatus)
      {
        adapterStatusCollection.put(new Integer(newAdapter.getID()), adapterStatus);
      }
    }

    /**
     * Check the progress of the specified adapter.
     * @param ec the event collection to write the events to
     * @param newAdapter the current adapter
     */
    public void checkProgress(EventCollection ec, Adapter newAdapter)
    {
      checkProgress(0, ec, newAdapter);
    }

    /**
     * Compares the current progress of the specified adapter to the
     * progress on the previous check.
     * @param ec the event collection to write the events to
     * @param newAdapter the current adapter
     * @param events not used
     */
    public void compareProgress(EventCollection ec, Adapter newAdapter, Vector events)
    {
      checkProgress(1, ec, newAdapter);
    }

    /**
     * Logs the event collection at debug level.
     * @param ec the event collection
     */
    private void displayEvents(EventCollection ec)
    {
      // Return early when the collection is empty.
      if (ec.getTotalEventCount() == 0)
      {
        return;
      }

      int i;

      for (i = 0; i < ec.getFatalEventCount(); i++)
      {
        logger.debug(ec.getFatalEvent(i));
      }
      for (i = 0; i < ec.getWarningEventCount(); i++)
      {
        logger.debug(ec.getWarningEvent(i));
      }
      for (i = 0; i < ec.getInformationEventCount(); i++)
      {
        logger.debug(ec.getInformationEvent(i));
      }
      for (i = 0; i < ec.getProgressEventCount(); i++)
      {
        logger.debug(ec.getProgressEvent(i));
      }
    }

    /**
     * Creates a vector of rebuild/syncs that are currently in progress.
     * @return a vector of Progress instances
     */
    public Enumeration enumerateProgress()
    {
        Vector vProgress = new Vector();
        // Uses the adapter list from the last completed compare poll, not a fresh configuration
        // read.
        Enumeration e = oldAdapterList.elements();

        // iterate via adapters
        while (e.hasMoreElements())
        {
            Adapter adapter = (Adapter) e.nextElement();

            if (isProgressActive(adapter))
            {
              try
              {
                Object[] dpArgs = new Object[] {new Integer(adapter.getID())};
                ProgressRet pRet = (ProgressRet)dataProcessor.invokeMethod("checkProgress", dpArgs);
                // A non-zero return code leaves the adapter out of the result without any error
                // being logged.
                if(pRet.getRet().iReturnCode == 0)
                {
                  // The adapter ID is stamped onto the returned Progress so callers can tell which
                  // adapter each entry belongs to.
                  pRet.getProgress().setAdapterID(adapter.getID());
                  vProgress.add(pRet.getProgress());
                }
              }
              catch (Exception ex)
              {
                // adapters whose progress can't be read are skipped
              }
            }
        }
        
        return vProgress.elements();
    }

    /**
     * Checks if progress is active on the specified adapter.
     * @param adapter the adapter
     * @return true if progress is active, false otherwise
     */
    private boolean isProgressActive(Adapter adapter)
    {
      AdapterStatus adapterStatus =
        (AdapterStatus)adapterStatusCollection.get(new Integer(adapter.getID()));
      // Progress counts as active if either a sync or a rebuild is tracked. This assumes a status
      // entry exists for the adapter.
      return (adapterStatus.getSyncStatus() || adapterStatus.getRebuildStatus());
    }

    /**
     * Check for any new events on all adapters and return true
     * if any new events are found, false otherwise.
     * @return true if new events are found, false otherwise
     */
    private boolean checkForNewEvents()
    {
        boolean newEvents = false;
        // Iterates the adapters from the latest compare poll, which is empty until a first poll(1)
        // has built it.
        Enumeration e = newAdapterList.elements();
        Vector lsiEvents;
        LSIAdapter adapter;

        while (e.hasMoreElements())
        {
            // The cast assumes every adapter from getConfigAll is an LSIAdapter. A mismatch throws
            // ClassCastException, which is caught and logged like a data processor failure.
            adapter = (LSIAdapter) e.nextElement();
            try
            {
              Object[] dpArgs = new Object[] {new Integer(adapter.getID())};
              // Any non-empty event vector from any adapter is enough to trigger a full poll. The
              // events themselves are not used here.
              lsiEvents = (Vector)dataProcessor.invokeMethod("getEvents", dpArgs);
              if (!lsiEvents.isEmpty())
              {
                newEvents = true;
              }
            }
            catch (Exception ex)
            {
              JCRMUtil.AgentErrorLog("LSIRaidMonitor: failed to check for new events");
              JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(ex));
            }
        }
        return newEvents;
    }

    /**
     * The polling function which is in charge of checking for disk
     * array related events
     * @param type the type of check to execute
     * @param ec the EventCollection
     */
    public synchronized void poll(int type, EventCollection ec)
    {
      Adapter adapter;
      Enumeration e;
      Adapter oldAdapter;
      Adapter newAdapter;
      int status;
  
      // Type 0 runs a full check of every adapter from the last known list, with no comparison
      // against earlier data.
      if (type == 0)
      {
        e = oldAdapterList.elements();

        while (e.hasMoreElements())
        {
          adapter = (Adapter) e.nextElement();

          checkAdapter(ec, adapter);
          checkPhysicalDrives(ec, adapter);
          checkLogicalDrives(ec, adapter);
          checkProgress(ec, adapter);
        }
      }
      else if (type == 1)
      {
        // A fresh list is built. If the configuration read fails, the method returns early and
        // oldAdapterList stays as it was.
        newAdapterList = new Vector();
        RaidSystem system;

        try
        {
          // Get the adapters
          Object[] args = new Object[] { mask };
          system = (RaidSystem)dataProcessor.invokeMethod("getConfigAll", args);
          e = system.enumerateChildren();
          while (e.hasMoreElements())
          {
            newAdapterList.addElement(e.nextElement());
          }
        }
        catch (Exception ex)
        {
          JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError", null));
          return;
        }
      
        // Compare the data
        try
        {
          system = null;
          e = newAdapterList.elements();

          while (e.hasMoreElements())
          {
            newAdapter = (Adapter)e.nextElement();

            // Find the corresponding adapter in the old data
            oldAdapter = findOldAdapter(newAdapter);

            // Perform adapter comparison
            status = compareAdapter(ec, newAdapter, oldAdapter);

            // Status 10 and 11 trigger a full check instead of a comparison. The code's own
            // comment names them the bad-poll and unexpected-result cases.
            if ((status == 11) || 
                (status == 10))
            {
              // bad polls and unexpected results get a full check
              checkAdapter(ec, newAdapter);
              checkPhysicalDrives(ec, newAdapter);
              checkLogicalDrives(ec, newAdapter);
              // This is the type 0 checkProgress, so the cached Progress is reused if present.
              checkProgress(ec, newAdapter);
              continue;
            }
            else if (status == 1)
            {
              // Good polls require no further checks
              continue;
            }

            // Perform physical drive comparison
            comparePhysicalDrives(ec, newAdapter, oldAdapter);
  
            // Perform logical drive comparison
            compareLogicalDrives(ec, newAdapter, oldAdapter);

            // Perform progress comparison
            compareProgress(ec, newAdapter, null);
          }
        }
        catch (Exception ex)
        {
          JCRMUtil.AgentErrorLog("LSIRaidMonitor.poll(): Caught exception: " +
                                 JCRMUtil.throwableStackTraceToString(ex));
        }

        // The new list replaces the old one even if the comparison loop threw partway through.
        oldAdapterList = newAdapterList;
      }
    }

    /**
     * Performes the polling at the defined interval and sends off any
     * generated events to the master handler.
     */
    public void run()
    {
      try
      {
        while (!stopped)
        {
          try
          {
            // The sleep comes first in each cycle, so the first poll happens only after one
            // pollingRate interval.
            sleep(pollingRate);
          }
          catch (InterruptedException e)
          {
            // interruption only ends the sleep early
          }
          
          // Checked again after the sleep so that a stop requested while sleeping skips the poll.
          if (stopped)
          {
            break;
          }

          if (!getPollingEnabled())
          {
            // polling is disabled
            continue;
          }

          // Due to the asynchronous nature of events reported on LSI adapters,
          // a poll is only performed when there are new events to grab
          // or a forced poll is due.
          if(isPollDue())
          {
            EventCollection ec = new EventCollection();
            // poll is synchronized, so it cannot overlap with other synchronized entries on this
            // monitor.
            poll(1, ec);
            getCurrentEvents();
            displayEvents(ec);
            master.sendEvents(ec);
          }
        }
      }
      catch (Exception e)
      {
          JCRMUtil.AgentErrorLog("Exception in LSIRaidMonitor, polling thread stopped");
          JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
      }
    }

    /**
     * Tells run() whether to poll now: when there are new events or a forced poll is due.
     * @return true if run() polls now
     */
    protected boolean isPollDue()
    {
      return checkForNewEvents() || isTimeToForcePoll();
    }

    // private method to check if it's time to do a full match poll.
    // this occurs based on forcePollRate, which determines if it's time.
    private boolean isTimeToForcePoll()
    {
      // Uptime in whole seconds since the agent started. Example: 95,400 ms after start gives 95.
      long sysUpTime = (System.currentTimeMillis() - agent.getStartTime()) / 1000;

      // Both tests must hold, so no forced poll happens in the first forcePollRate seconds after
      // start. After that one is granted at most once per forcePollRate seconds. With a rate of 30
      // and a last poll at 60, the next one is granted at 90 or later.
      if(sysUpTime >= forcePollRate &&
         sysUpTime - timeOfLastForcePoll >= forcePollRate)
      {
        // Recording the time here makes this method stateful, so calling it is what consumes the
        // forced poll. The caller in run() tests checkForNewEvents() first, and that
        // short-circuits this call whenever new events exist.
        timeOfLastForcePoll = sysUpTime;
        return true;
      }

      return false;
    }
}
