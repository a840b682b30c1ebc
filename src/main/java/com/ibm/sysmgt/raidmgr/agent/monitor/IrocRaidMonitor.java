package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocRaidObjectIntf;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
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

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class IrocRaidMonitor extends BaseRaidMonitor 
{

  //holds previously read log drive info so we can send appropriate
  //events when log drives change state
  private Hashtable savedLogicalDrives = new Hashtable();

  private long timeOfLastConfigRefresh; //time we last refreshed adapter, ld, & pd config
  private long refreshConfigRate = 30000; //how often we refresh adapter, ld, & pd config 

  private Integer irocMask = new Integer(768);

/**
 * IrocRaidMonitor constructor comment.
 * @param parentGroup com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup
 * @param agentIN com.ibm.sysmgt.raidmgr.agent.ManagementAgent
 * @param masterIN com.ibm.sysmgt.raidmgr.agent.monitor.MasterRaidMonitor
 */
public IrocRaidMonitor(JCRMThreadGroup  parentGroup, ManagementAgent agentIN, MasterRaidMonitor masterIN) 
{
  super(parentGroup, agentIN, masterIN, new Integer(768), "RaidMan:Agent:IrocRaidMonitor");
}

/**
 * Sends events for operations currently in progress on the adapter's logical drives.
 */
public void checkProgress(EventCollection ec, Adapter newAdapter) 
{
  Enumeration e = newAdapter.getLogicalDriveCollection(null).elements();

  //loop through all the log drives
  while(e.hasMoreElements()) 
  {
    LogicalDrive newLD = (LogicalDrive)e.nextElement();
    Object[] arg = new Object[] {newLD.getEventID()};

    ProgressRet pRet = null;
    // Starts as a failure code so that a thrown exception, including a null result cast, makes the
    // drive be skipped below.
    StorRet sRet = new StorRet(-9);

    try 
    {
      // Integer.MAX_VALUE is passed as the middle argument alongside the adapter and logical drive
      // IDs.
      Object[] dpArgs = new Object[] {new LogicalDriveParms(newAdapter.getID(), Integer.MAX_VALUE, newLD.getID())};
      pRet = (ProgressRet) dataProcessor.invokeMethod("checkProgress", dpArgs);
      sRet = pRet.getRet();
    }
    catch(Exception ex) 
    {
      sRet.iReturnCode = -9;
    }

    if(sRet.iReturnCode != 0) 
    {
      continue;
    }

    Progress progress = pRet.getProgress();

    // Only a status of 48 is reported; any other status means the operation is no longer current
    // and produces no event.
    if(progress.bStatus != 48) 
    {
      //event is obsolete
      continue;
    }

    RaidEvent evt = null;
    switch(progress.bOpcode) 
    {
      case 1:
        evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED, dataProcessor.getServerName(), 8, "agentEventInfInitDetected", arg, JCRMUtil.makeNLSString("agentEventInfInitDetected", arg), newAdapter.getAdjustedID(), 307);
        break;
      case 2:
        // The NLS text uses the init key while the key field names format, so the displayed
        // message reads as an init.
        evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED, dataProcessor.getServerName(), 8, "agentEventInfFormatDetected", arg, JCRMUtil.makeNLSString("agentEventInfInitDetected", arg), newAdapter.getAdjustedID(), 307);
        break;
      case 5:
      case 15:
        evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED, dataProcessor.getServerName(), 8, "agentEventInfSyncDetected", arg, JCRMUtil.makeNLSString("agentEventInfSyncDetected", arg), newAdapter.getAdjustedID(), 307);
        break;
      case 22:
        evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED, dataProcessor.getServerName(), 8, "agentEventInfRebuildDetected", arg, JCRMUtil.makeNLSString("agentEventInfRebuildDetected", arg), newAdapter.getAdjustedID(), 304);
        break;
    }
    
    if(evt != null)
    {
      evt.setLogDrv(newLD.getAdjustedID());
      master.setSysUpTime(evt);
      ec.setEvent(evt);
    }
  }
}
/**
 * Translates the adapter's logical drive events into sync, init and rebuild events.
 */
public void compareProgress(EventCollection ec, Adapter newAdapter, Vector events) 
{
  // setup data structure with log drive info, keyed by adapter and ld
  Enumeration e = newAdapter.getLogicalDriveCollection(null).elements();
  //loop through all the log drives
  while(e.hasMoreElements()) 
  {
    LogicalDrive ld = (LogicalDrive)e.nextElement();
    IrocRaidObjectIntf ldIntf = (IrocRaidObjectIntf)ld;
    StringBuffer key = new StringBuffer();
    key.append("Adapter:").append(newAdapter.getAdjustedID());
    key.append(":LDPath:").append(ldIntf.getLDPath());
    
    // Entries are put but never removed, so drives deleted from the adapter stay in the table and
    // a later event can still resolve to their old display ID and event ID.
    savedLogicalDrives.put(key.toString(), new SavedLogicalDriveData(ld.getAdjustedID(), ld.getEventID()));
  }
  Iterator iter = events.iterator();

  while(iter.hasNext()) 
  {
    IrocEvent event = (IrocEvent) iter.next();
    // Only sense key 1 events are translated to logical drive events here.
    if(event.getSenseKey() != 1)
    {
      continue; 
    }        
    
    // we have a possible sync event for specific log drive 
    // unless we find events that imply otherwise.
    // build event key to try to find previous log drive info
    StringBuffer  eventKeyBuffer = new StringBuffer();
    eventKeyBuffer.append("Adapter:").append(newAdapter.getAdjustedID());
    eventKeyBuffer.append(":LDPath:").append(((IrocAdapter)newAdapter).getLDPath());
    // The event key is the adapter's own LD path followed by the event's LD path, so it only
    // matches a saved key when the logical drive's LD path equals that concatenation; events whose
    // path does not line up are silently skipped.
    eventKeyBuffer.append(event.getLDPath());
    String eventKey = eventKeyBuffer.toString();

    // get saved log drive info for this event
    SavedLogicalDriveData ldData = null;
    Enumeration e1 = savedLogicalDrives.keys();

    //loop through all the log drives to find ld for this event
    while(e1.hasMoreElements()) 
    {
      String key = (String) e1.nextElement();
      if(eventKey.equals(key)) 
      {
        //found it!
        ldData = (SavedLogicalDriveData) savedLogicalDrives.get(key);
        break;
      }
    }
    if (ldData != null)
    {
      Object[] arg = new Object[] {ldData.eventID};
      // The failure variants carry the sense code as a second argument so the message can show
      // which failure was seen.
      Object[] argFail = new Object[] {ldData.eventID, new Integer(event.getSenseCode())};
      // assume event is valid if log drive info exists
      int ldID = ldData.displayID;
      RaidEvent evt = null;
      switch(event.getSenseCode()) 
      {
        case 1:
        case 21:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED, dataProcessor.getServerName(), 4, "agentEventErrSync", argFail, JCRMUtil.makeNLSString("agentEventErrSync", argFail), newAdapter.getAdjustedID(), 309);
          break;
        case 14:
        case 18:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED, dataProcessor.getServerName(), 4, "agentEventErrRebuild", argFail, JCRMUtil.makeNLSString("agentEventErrRebuild", argFail), newAdapter.getAdjustedID(), 324);
          break;
        case 15:
        case 27:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED, dataProcessor.getServerName(), 4, "agentEventErrInit", argFail, JCRMUtil.makeNLSString("agentEventErrInit", argFail), newAdapter.getAdjustedID(), 309);
          break;
        case 16:
        case 137:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED, dataProcessor.getServerName(), 8, "agentEventInfRebuildDetected", arg, JCRMUtil.makeNLSString("agentEventInfRebuildDetected", arg), newAdapter.getAdjustedID(), 304);
          break;
        case 17:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED, dataProcessor.getServerName(), 8, "agentEventInfRebuildComplete", arg, JCRMUtil.makeNLSString("agentEventInfRebuildComplete", arg), newAdapter.getAdjustedID(), 305);
          break;
        case 19:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED, dataProcessor.getServerName(), 8, "agentEventInfSyncDetected", arg, JCRMUtil.makeNLSString("agentEventInfSyncDetected", arg), newAdapter.getAdjustedID(), 307);
          break;
        case 20:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED, dataProcessor.getServerName(), 8, "agentEventInfSyncComplete", arg, JCRMUtil.makeNLSString("agentEventInfSyncComplete", arg), newAdapter.getAdjustedID(), 308);
          break;
        case 25:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED, dataProcessor.getServerName(), 8, "agentEventInfInitDetected", arg, JCRMUtil.makeNLSString("agentEventInfInitDetected", arg), newAdapter.getAdjustedID(), 307);
          break;
        case 26:
          evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED, dataProcessor.getServerName(), 8, "agentEventInfInitComplete", arg, JCRMUtil.makeNLSString("agentEventInfInitComplete", arg), newAdapter.getAdjustedID(), 308);
          break;
      }
      if(evt != null)
      {
        evt.setLogDrv(ldID);
        master.setSysUpTime(evt);
        ec.setEvent(evt);
      }
    }
  }
}
/**
 * Logs the adapter's events and translates failover and media error events.
 */
public void checkTranslateEvents(EventCollection ec, IrocAdapter newAdapter, Vector events) 
{
  Object[] arg = new Object[] {newAdapter.getEventID()};  
  Iterator iter = events.iterator();
  while(iter.hasNext()) 
  {
    IrocEvent event = (IrocEvent) iter.next();
    RaidEvent evt = null;
    
    JCRMUtil.AgentEventLog(event.toString()); 
    
    // Sense key 1 with sense code 40 is reported as a failover state event, using the adapter's
    // event ID.
    if(event.getSenseKey() == 1 &&
        event.getSenseCode() == 40)
    {
      evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_STATE_FAILOVER, dataProcessor.getServerName(), 1, "agentEventInfScanDrivesComplete", arg, JCRMUtil.makeNLSString("agentEventInfScanDrivesComplete", arg), newAdapter.getAdjustedID(), -1);
    }
          
    // Sense code 136 is checked regardless of sense key, and if it also matched the failover case
    // above it replaces that event.
    if(event.getSenseCode() == 136) 
    {
      // find the hard drive that has a failed block
      String ldPath = newAdapter.getLDPath() + event.getLDPath();
      Object[] mediaArg = new Object[] {newAdapter.getEventID()};
      Enumeration  e = newAdapter.enumerateHardDrives();
      while(e.hasMoreElements()) 
      {
        IrocHardDrive drive = (IrocHardDrive)e.nextElement();
        if(ldPath.equals(drive.getLDPath())) 
        {
          //found it!
          mediaArg[0] = drive.getEventID();
          break;
        }
      }
      evt = new DirectorRaidEvent(RAIDBaseEventConstants.EVENT_SERVERAID_PD_MEDIA_ERROR, dataProcessor.getServerName(), 2, "agentEventWrnMediaError", mediaArg, JCRMUtil.makeNLSString("agentEventWrnMediaError", mediaArg), newAdapter.getAdjustedID(), 418);
    }
    if(evt != null) 
    {
      ec.setEvent(evt);
      master.setSysUpTime(evt);
    }
  }
}
/**
 * Returns the progress of all operations currently in progress on the known adapters.
 */
public java.util.Enumeration enumerateProgress() 
{
  Vector vProgress = new Vector();
  Enumeration e = oldAdapterList.elements();

  //loop through all the adapters
  while(e.hasMoreElements()) 
  {
    Adapter oldAdapter = (Adapter)e.nextElement();

    Enumeration e2 = oldAdapter.getLogicalDriveCollection(null).elements();

    //loop through all the log drives
    while(e2.hasMoreElements()) 
    {
      LogicalDrive oldLD = (LogicalDrive)e2.nextElement();
      Object[] arg = new Object[] {oldLD.getEventID()};

      ProgressRet pRet = null;
      StorRet sRet = new StorRet(-9);

      try 
      {
        Object[] dpArgs = new Object[] {new LogicalDriveParms(oldAdapter.getID(), Integer.MAX_VALUE, oldLD.getID())};
        pRet = (ProgressRet) dataProcessor.invokeMethod("checkProgress", dpArgs);
        sRet = pRet.getRet();
      }
      catch(Exception ex) 
      {
        sRet.iReturnCode = -9;
      }

      if(sRet.iReturnCode != 0) 
      {
        continue;
      }

      Progress progress = pRet.getProgress();

        if(progress.bStatus != 48) 
        {
          //event is obsolete
          continue;
        }
        else 
        {
          vProgress.addElement(progress);
        }
    }
  }

  return vProgress.elements();
}
/**
 * getSameLogical method comment.
 * @return java.util.Vector
 * @param adapter com.ibm.sysmgt.raidmgr.dataproc.config.Adapter
 * @param logicalDrive com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive
 */
public Vector getSameLogical(Adapter adapter, LogicalDrive logicalDrive) 
{
  Vector ret = super.getSameLogical(adapter, logicalDrive);

  //If the base class finds no log drives with the same name, look for
  //log drives in the adapter with the same unique id.
  if(ret.isEmpty()) 
  {
    IrocLogicalDrive irocLogicalDrive = (IrocLogicalDrive) logicalDrive;

    Enumeration e = adapter.enumerateLogicalDrives();
    while(e.hasMoreElements()) 
    {
      IrocLogicalDrive testDrive = (IrocLogicalDrive)e.nextElement();

      // Unique IDs are compared with ==, so this relies on getUniqueID returning a primitive.
      if(irocLogicalDrive.getUniqueID() == testDrive.getUniqueID()) 
      {
        ret.addElement(testDrive);
      }
    }//end while
  }//end if

  return ret;
}
/**
 * getSamePhysical method comment.
 * @return java.util.Vector
 * @param adapter com.ibm.sysmgt.raidmgr.dataproc.config.Adapter
 * @param hardDrive com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive
 */
public Vector getSamePhysical(Adapter adapter, HardDrive hardDrive) 
{
  Vector ret = super.getSamePhysical(adapter, hardDrive);

  if(ret.isEmpty()) 
  {
    IrocHardDrive irocDrive = (IrocHardDrive) hardDrive;

    Enumeration e = adapter.enumerateHardDrives();
    while(e.hasMoreElements()) 
    {
      IrocHardDrive testDrive = (IrocHardDrive)e.nextElement();
      // Drives without an LD path are skipped, since they cannot be matched and calling equals on
      // null would throw.
      if (testDrive.getLDPath() == null)
      {
        continue;
      }

      if(testDrive.getLDPath().equals(irocDrive.getLDPath())) 
      {
        ret.addElement(testDrive);
      }
    }//end while
  }

  return ret;
}
/**
 * Determines what alerts to send based on adapter, physical drive,
 * and logical drive changes.
 */
public synchronized void poll(int type, EventCollection ec) 
{
  try 
  {
    // Type 0 runs the full checks on the current old list without fetching events or refreshing;
    // any other type does the incremental compare.
    if (type == 0) 
    {
      Enumeration  e = oldAdapterList.elements();
      while(e.hasMoreElements()) 
      {
        Adapter adapter = (Adapter)e.nextElement();
        checkAdapter(ec, adapter);
        checkPhysicalDrives(ec, adapter);
        checkLogicalDrives(ec, adapter);
        checkProgress(ec, adapter);
        checkSafte(ec, adapter);
      }
    }
    else 
    {
      Hashtable  adapterEvents = new Hashtable(oldAdapterList.size());
       
      // get all the events
      for(int i = 0; i < oldAdapterList.size(); i++) 
      {
        IrocAdapter  adapter = (IrocAdapter)oldAdapterList.elementAt(i);
        
        try
        {
          adapterEvents.put(makeAdapterKey(adapter), 
            (Vector)dataProcessor.invokeMethod("getEvents", new Object[] { new Integer(adapter.getID()) }));
        }
        catch(RemoteException ex) 
        {
          JCRMUtil.AgentErrorLog(new StringBuffer().append("IrocRaidMonitor.poll(): Caught exception: ").append(JCRMUtil.throwableStackTraceToString(ex)).toString());
        }
      }
      // The config is re-read only when the refresh interval has passed or some adapter reported
      // events; otherwise this cycle sends nothing and the old adapter list is kept.
      if (configNeedsRefresh(adapterEvents) && refreshConfig())
      {
        for(int i = 0; i < newAdapterList.size(); i++) 
        {
          IrocAdapter newAdapter = (IrocAdapter)newAdapterList.elementAt(i);
            
          IrocAdapter oldAdapter = (IrocAdapter)findOldAdapter(newAdapter);
  
          int status = 0;
  
          status = compareAdapter(ec, newAdapter, oldAdapter);
  
          // Status 11 and 10 take the full check path used at start-up instead of comparing
          // against the old adapter, and status 1 skips the adapter entirely.
          if(status == 11 ||
              status == 10) 
          {
            checkAdapter(ec, newAdapter);
            checkPhysicalDrives(ec, newAdapter);
            checkLogicalDrives(ec, newAdapter);
            checkProgress(ec, newAdapter);
            checkSafte(ec, newAdapter);
          }
          else if(status != 1) 
          {
            // Events were stored under the old adapter's PCI key; a null result (adapter absent
            // from the old list or its fetch failed) becomes an empty vector so the compare steps
            // still run.
            Vector  events = (Vector) adapterEvents.get(makeAdapterKey(oldAdapter));
            if(events == null) 
            {
              events = new Vector();
            }
            // all we are interested in is comparing events for this adapter
            // as events change translate them to traps
            comparePhysicalDrives(ec, newAdapter, oldAdapter);
            compareLogicalDrives(ec, newAdapter, oldAdapter);
            compareProgress(ec, newAdapter, events);
            compareSafte(ec, newAdapter, oldAdapter);
            // we translate media error events since those have their
            // own event type
            checkTranslateEvents(ec, newAdapter, events);
          }
        }
      // The new list replaces the old one only after a successful refresh, so the next poll
      // compares against this snapshot; a failed refresh leaves the previous snapshot in place.
      oldAdapterList = newAdapterList;
      }
    }
  } 
  catch (Exception ex) 
  {
    JCRMUtil.AgentErrorLog(new StringBuffer().append("IrocRaidMonitor.poll(): Caught exception: ").append(JCRMUtil.throwableStackTraceToString(ex)).toString());
  }
}  
/**
 * Thread that polls the adapter and fires off events & alerts
 * when a change or error is detected.
 */
public void run() 
{
  try 
  {
    while (!stopped) 
    {
      if (!stopped && getPollingEnabled()) 
      {
        EventCollection  ec = new EventCollection();
        // The polling thread always uses the incremental mode.
        poll(1, ec);
        getCurrentEvents();
        master.sendEvents(ec);
      }
      // An interrupt is swallowed, so the loop exits only when stopped is set.
      try { Thread.sleep(pollingRate); } catch (InterruptedException e) {}
    }
  } 
  catch (Exception e) 
  {
    JCRMUtil.AgentErrorLog("Exception in IrocRaidMonitor, polling thread stopped");
    JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
  }
}
/**
 * Returns true if it is time to refresh the config or any adapter has events.
 * @return boolean
 */
private boolean configNeedsRefresh(Hashtable adapterEvents) 
{
  if (isTimeToRefreshConfig())
  {
    return true;
  }
  for (Iterator  iter = adapterEvents.values().iterator(); iter.hasNext();) 
  {
    Vector  events = (Vector) iter.next();
    if (!events.isEmpty())
    {
      return true;
    }
  }
  return false;
}
/**
 * Reads the current adapter config into newAdapterList.
 * @return boolean
 */
private boolean refreshConfig() 
{
  // The list is replaced before the call, so on a remote failure newAdapterList is left empty, but
  // the caller then skips the compare and keeps oldAdapterList.
  newAdapterList = new Vector();
  try 
  {
    // The cached config is marked dirty first so getConfigAll reads fresh data rather than the
    // cached copy.
    dataProcessor.invokeMethod("setCachedConfigDirty", new Object[] { irocMask, new Boolean(true) });
    RaidSystem system = (RaidSystem)dataProcessor.invokeMethod("getConfigAll", new Object[] { irocMask });
    Enumeration  e = system.enumerateChildren();
    while(e.hasMoreElements()) 
    {
      newAdapterList.addElement(e.nextElement());
    }
    //remove reference to system
    system = null;
    timeOfLastConfigRefresh = System.currentTimeMillis();
    return true;
  } 
  catch (RemoteException ex) 
  {
    JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError", null));
    return false;
  }
}
/**
 * Returns true once the refresh rate has passed since the last config refresh.
 * @return boolean
 */
private boolean isTimeToRefreshConfig() 
{
  long sysTime = System.currentTimeMillis();
  // The stamp is moved here as a side effect, so calling this twice in a row returns false the
  // second time; refreshConfig stamps it again on success.
  if ((sysTime - timeOfLastConfigRefresh) > refreshConfigRate) 
  {
    timeOfLastConfigRefresh = sysTime;
    return true;
  } 
  else 
  {
    return false;
  }
}
/**
 * Builds a key for the adapter from its PCI bus, device and function.
 * @return java.lang.String
 * @param adapter com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter
 */
private String makeAdapterKey(IrocAdapter adapter) 
{
  // Adapters are keyed by PCI bus, device and function, for example "2:1:0", so old and new
  // adapter objects for the same slot share a key.
  return new StringBuffer().append(adapter.getPciBus()).append(":").append(adapter.getPciDevice()).append(":").append(adapter.getPciFunction()).toString();
}

/**
 * Holds the display ID and event ID of a logical drive so events that name it only by path can
 * still be reported with its identity.
 */
class SavedLogicalDriveData 
{
  int displayID;
  NLSString eventID;

  SavedLogicalDriveData(int displayID, NLSString eventID) 
  {
    this.displayID = displayID;
    this.eventID = eventID;
  }
}
}
