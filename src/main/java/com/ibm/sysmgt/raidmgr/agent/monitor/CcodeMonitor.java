package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.PhysicalDevice;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event.CcodeEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event.CcodeExpandedEvent;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.event.CcodeTaskEvent;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DDDObject;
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
 * Monitor for Ccode RAID adapters.
 */
public class CcodeMonitor extends BaseRaidMonitor {

	//tables keep track of the tasks for a logical drive currently in process
	private Hashtable runningLDTasks;
	/**
	 * Maps task ID to the drive key (logical or physical) that the task runs on.
	 */
	private Hashtable runningEventIDs;
	/**
	 * Latest task event per device key, filled on each event poll and read by the checkProgress
	 * overloads.
	 */
	private Hashtable runningTasks;

	private long refreshConfigRate = 10*60*1000; //10m
	private long timeOfLastConfigRefresh;

	/** variables to support bad stripe event reporting */
	private int reportBadStripeRate = 8*60*60; //8 Hours, in seconds
	/**
	 * Agent uptime in seconds at the last report; 0 means none yet.
	 */
	private long timeOfLastBadStripeReport = 0;
	
	/** 
	 * Adapter mask requested from the DataProcessor.
	 */
	static Integer cCodeMask = new Integer(12288);

	/**
	 * Constructor currently uses all parameters from BaseRaidMonitor
	 * constructor. No additionally specified parameters at this time.
	 */
	public CcodeMonitor(
		JCRMThreadGroup thrGrp,
		ManagementAgent agentIN,
		MasterRaidMonitor masterIN,
		Integer mask)
	{
		super(thrGrp,agentIN,masterIN,mask,"RaidMan:Agent:CCodeMonitor");

		// Initialize attributes
		runningLDTasks = new Hashtable();
		runningEventIDs = new Hashtable();
		runningTasks = new Hashtable();
	}

	/**
	 * Constructor uses filtering mask (cCodeMask) specified in this
	 * class and initializes the table of running tasks.
	 */
	public CcodeMonitor(
		JCRMThreadGroup thrGrp,
		ManagementAgent agentIN,
		MasterRaidMonitor masterIN)
	{
		this(thrGrp,agentIN,masterIN,cCodeMask);
		// Only this constructor preloads running tasks; the four-argument one starts with empty
		// tables.
		initRunningTasksTable();
	}

	/**
	 * Initializes table containing running tasks on the server. Checks
	 * each adapter for running tasks.
	 * @see #runningLDTasks
	 * @see #runningTasks
	 */
	private void initRunningTasksTable()
	{
		// Runs in the constructor, before any poll, so tasks already running at startup do not
		// create new start events.
		for (Enumeration e=newAdapterList.elements();e.hasMoreElements();)
		{
			CcodeAdapter adapter = (CcodeAdapter)e.nextElement();

			// try up to 5 times to retrieve events
			for(int i=0; i < 5; i++)
			{
				try
				{
					// invoke a line interface call
					Vector adapterEvents = (Vector)dataProcessor.invokeMethod(
						"getEvents",
						new Object[]{new Integer(adapter.getID())});

					// if we have no events yet, sleep 0.5s and retry
					if (adapterEvents.size() == 0)
					{
						Thread.sleep(500);
						continue;
					} // if

					// we have events => report running tasks
					for (Enumeration f=adapterEvents.elements();f.hasMoreElements();)
					{
						CcodeEvent event = (CcodeEvent)f.nextElement();

						// only interested is task event (running tasks!!)
						if (event instanceof CcodeTaskEvent)
						{
							// cast generic event to task event
							CcodeTaskEvent taskEvent = (CcodeTaskEvent)event;

							// get task related object (LogDrv. or PhysDrv.)
							if (taskEvent.isLogicalDeviceTask())
							{
								LogicalDrive logDrv = getPrimaryContainer(adapter,taskEvent.logicalDriveID);
								if (logDrv != null)
								{
									runningLDTasks.put(getLogDrvHash(logDrv),event);
									// This mirrors how compareProgress_logical records a task
									// start, so a later completion is matched to it.
									runningEventIDs.put(new Integer(taskEvent.getID()),getLogDrvHash(logDrv));
								} // if
							}
							else
							{
								// Physical tasks only get a task ID entry, matching
								// compareProgress_physical.
								runningEventIDs.put(new Integer(taskEvent.getID()),
									getPhysDevHash(new DeviceID(taskEvent.adapterID,taskEvent.channelID,taskEvent.deviceID)));
							} // if
						} // if
					} // for

					// events checked successful, exit retry loop
					break;
				}
				catch(Exception ex)
				{
					// A failed try is logged and retried; after 5 failures the adapter starts with
					// no known tasks.
					JCRMUtil.AgentErrorLog("CcodeMonitor.initRunningTasks(): Caught exception: " + JCRMUtil.throwableStackTraceToString(ex));
				}
			} // for
		} // for
	} // method


	/**
	 * Performs Ccode-specific progress/task checks on logical and
	 * physical drives.
	 */
	public void checkProgress(EventCollection ec,Adapter newAdapter)
	{
		// check logical devices
		checkProgress_logical(ec,newAdapter);

		// check physical devices
		checkProgress_physical(ec,newAdapter);
	} // method

	/**
	 * Checks logical drives for current progresses.
	 */
	private void checkProgress_logical(EventCollection ec, Adapter newAdapter)
	{
		for (Enumeration e = newAdapter.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); )
		{
			// get next logical drive
			LogicalDrive newLD = (LogicalDrive)e.nextElement();
			Object arg[] = {newLD.getEventID()};

			// check progress only if necessary
			if (!checkProgress(newLD))
				continue; // no check necessary

			//check for progress
			ProgressRet pRet = null;
			// -9 is the default for failure, so a thrown call is treated like a missing progress
			// and the device is skipped.
			StorRet sRet = new StorRet(-9);
			try
			{
				// invoke a line interface call
				Object dpArgs[] = new Object[1];
				// Integer.MAX_VALUE fills the unused channel slot for a logical drive request.
				dpArgs[0] = new LogicalDriveParms(
						newAdapter.getID(),
						Integer.MAX_VALUE,
						newLD.getID());
				pRet = (ProgressRet)dataProcessor.invokeMethod(
						"checkProgress",
						dpArgs);
				// pRet is dereferenced only after a zero return code, so a failed call never
				// reaches getProgress.
				sRet = pRet.getRet();
			}
			catch(Exception ex)
			{
				sRet.iReturnCode = -9;
			}

			// if we have no progress go to next device
			if (sRet.iReturnCode != 0)
				continue;

			// extract progress
			Progress progress = pRet.getProgress();

			// check if we have a task progress (not LD running)
			if (progress.bStatus != 48)
				continue;

			// some values for event generation
			RaidEvent evt = null;

			// Progress opcodes are a different number space from task event types; the same
			// operation has different values here and in compareProgress_logical.
			switch (progress.bOpcode)
			{

				case 22: // rebuild
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfRebuildDetected",
						arg,
						JCRMUtil.nls("agentEventInfRebuildDetected",arg),
						newAdapter.getAdjustedID(),
						304);
					break;
				} // case

				case 10: // compact
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfCompactionDetected",
						arg,
						JCRMUtil.nls("agentEventInfCompactionDetected",arg),
						newAdapter.getAdjustedID(),
						332);
					break;
				} // case

				case 9: // copy back
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfCopyBackDetectedShort",
						arg,
						JCRMUtil.nls("agentEventInfCopyBackDetectedShort",arg),
						newAdapter.getAdjustedID(),
						339);
					break;
				} // case
				case 11: // expand
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfExpansionDetected",
						arg,
						JCRMUtil.nls("agentEventInfExpansionDetected",arg),
						newAdapter.getAdjustedID(),
						335);
					break;
				} // case
				case 5: // synchronize without fix
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfSyncNoFixDetected",
						arg,
						JCRMUtil.nls("agentEventInfSyncNoFixDetected",arg),
						newAdapter.getAdjustedID(),
						307);
					break;
				} // case
				case 15: // synchronize
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfSyncDetected",
						arg,
						JCRMUtil.nls("agentEventInfSyncDetected",arg),
						newAdapter.getAdjustedID(),
						307);
					break;
				} // case
				case 1: // initialize
				{
					// This initialize event uses ID 307, while the event-driven path uses 342 for
					// the same start.
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_INITIALIZE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfInitDetected",
						arg,
						JCRMUtil.nls("agentEventInfInitDetected",arg),
						newAdapter.getAdjustedID(),
						307);
					break;
				} // case

				case -54: // flash copy
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfSnapshotDetected",
						arg,
						JCRMUtil.nls("agentEventInfSnapshotDetected",arg),
						newAdapter.getAdjustedID(),
						319);
					break;
				} // case

				case -69: // migration
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfMigrationDetected",
						arg,
						JCRMUtil.nls("agentEventInfMigrationDetected",arg),
						newAdapter.getAdjustedID(),
						310);
					break;
				} // case

				default:
				{
					// no event at this time
				}
			} // switch

			// if any event selected, generate and set it
			if (evt != null)
			{
				evt.setLogDrv(newLD.getAdjustedID());
				master.setSysUpTime(evt);
				ec.setEvent(evt);
			} // if
		} // for
	} // method

	/**
	 * Checks physical drives for current progresses.
	 */
	private void checkProgress_physical(EventCollection ec, Adapter newAdapter)
	{
		for (Enumeration e = newAdapter.getPhysicalDeviceCollection(null).elements(); e.hasMoreElements(); )
		{
			// get next physical drive
			PhysicalDevice newPD = (PhysicalDevice)e.nextElement();
			Object arg[] = {newPD.getEventID()};

			// check progress only if necessary
			if (!checkProgress(newPD))
			continue; // no check necessary

			ProgressRet pRet = null;
			StorRet sRet = new StorRet(-9);
			try
			{
				Object dpArgs[] = new Object[1];
				// Integer.MAX_VALUE fills the unused logical drive slot for a physical device
				// request.
				dpArgs[0] = new DeviceParms(
						newAdapter.getID(),
						newPD.getChannelID(),
						newPD.getDeviceID(),
						Integer.MAX_VALUE);
				pRet = (ProgressRet)dataProcessor.invokeMethod(
						"checkProgress",
						dpArgs);
				sRet = pRet.getRet();
			}
			catch(Exception ex)
			{
				sRet.iReturnCode = -9;
			}

			// if we have no progress go to next device
			if (sRet.iReturnCode != 0)
			continue;

			// extract progress
			Progress progress = pRet.getProgress();

			// check if we have a task progress (not LD running)
			if (progress.bStatus != 48)
			continue;

			// some values for event generation
			RaidEvent evt = null;

			// Physical opcodes are numbered differently from physical task types in
			// compareProgress_physical.
			switch (progress.bOpcode)
			{

				case 1: // clear
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_INITIALIZE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfHDClearDetected",
						arg,
						JCRMUtil.nls("agentEventInfHDClearDetected",arg),
						newAdapter.getAdjustedID(),
						409);
					break;
				} // case

				case 3: // synchronize
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_SYNCHRONIZE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfHDSyncDetected",
						arg,
						JCRMUtil.nls("agentEventInfHDSyncDetected",arg),
						newAdapter.getAdjustedID(),
						412);
					break;
				} // case

				case 5: // verify
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_VERIFY_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfHDVerifyDetected",
						arg,
						JCRMUtil.nls("agentEventInfHDVerifyDetected",arg),
						newAdapter.getAdjustedID(),
						415);
					break;
				} // case
				
				case 12: // secure erase
				{
					evt = new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_PD_SECURE_ERASE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfHDSecureEraseDetected",
						arg,
						JCRMUtil.nls("agentEventInfHDSecureEraseDetected",arg),
						newAdapter.getAdjustedID(),
						419);
					break;
				} // case

				default:
				{
					// no event at this time
				}
			} // switch

			// if any event selected, generate and set it
			if (evt != null)
			{
				evt.setChannel(newPD.getChannelID());
				evt.setScsiId(newPD.getDeviceID());
				master.setSysUpTime(evt);
				ec.setEvent(evt);
			} // if
		} // for
	} // method

	/**
	 * Implementation for adapter controlled by Ccode, compares the task
	 * progress of logical and physical devices.
	 */
	public void compareProgress(EventCollection ec,Adapter newAdapter, Vector events)
	{
		// check logical devices
		compareProgress_logical(ec,newAdapter,events);

		// check physical devices
		compareProgress_physical(ec,newAdapter,events);
	} // method

	/**
	 * Compares logical device progress on events.
	 * @param ec EventCollection to store events about the progresses.
	 * @param newAdapter New adapterconfiguration to compare progess with.
	 * @param events Vector representation of adapter events.
	 * @see #runningLDTasks
	 * @see #runningEventIDs
	 */
	public void compareProgress_logical(EventCollection ec, Adapter newAdapter, Vector events)
	{
		//  get all events from the given Vector
		for (Iterator iter=events.iterator();iter.hasNext();)
		{
			// get all task event objects
			CcodeEvent cCodeEvent = (CcodeEvent)iter.next();
			if (!(cCodeEvent instanceof CcodeTaskEvent))
				continue;

			CcodeTaskEvent event = (CcodeTaskEvent)cCodeEvent;
			if (!event.isLogicalDeviceTask())
				continue;

			// get primary container of the task
			LogicalDrive logDrv = getPrimaryContainer((CcodeAdapter)newAdapter,event.logicalDriveID);
			if (logDrv == null)
				break;

			// some initializations
			String logDrvHash = getLogDrvHash(logDrv);
			RaidEvent evt = null;
			Object arg[] = {logDrv.getEventID()};
			// "0x00" is passed as the error code because the task event carries none.
			Object argFail[] = {logDrv.getEventID(),"0x00"}; // unknown error code for failed tasks

			// The adjusted ID is read now, while logDrv is still in hand, for tagging the event at
			// the end.
			int adjustedLogicalDriveID = logDrv.getAdjustedID();

			// if there is no "running" task => store and produce event
			// if there is already a "running" task => check for completion or failure
			if (runningLDTasks.get(logDrvHash) == null)
			{
				// only interested in running task
				if (event.getState() == 0)
				{
					// new task running on server => produce event
					switch (event.getType())
					{
						// Expand
						case 24:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfExpansionDetected",
								arg,
								JCRMUtil.nls("agentEventInfExpansionDetected",arg),
								newAdapter.getAdjustedID(),
								335);
							break;
						} // case

						// Init
						case 3:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_INITIALIZE_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfInitDetected",
								arg,
								JCRMUtil.nls("agentEventInfInitDetected",arg),
								newAdapter.getAdjustedID(),
								342);
							break;
						} // case

						// Sync
						case 7:
						case 9:
						case 26:
						{
							// TaskSpecific2 value 2 picks the no-fix message; the event code is
							// the same for both.
							if (event.getTaskSpecific2() == 2)
							{
								evt = new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
									dataProcessor.getServerName(),
									8,
									"agentEventInfSyncNoFixDetected",
									arg,
									JCRMUtil.nls("agentEventInfSyncNoFixDetected",arg),
									newAdapter.getAdjustedID(),
									307);
							}
							else
							{
								evt = new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
									dataProcessor.getServerName(),
									8,
									"agentEventInfSyncDetected",
									arg,
									JCRMUtil.nls("agentEventInfSyncDetected",arg),
									newAdapter.getAdjustedID(),
									307);
							} // if
							break;
						} // case

						// ReBuild
						case 8:
						case 17:
						case 25:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfRebuildDetected",
								arg,
								JCRMUtil.nls("agentEventInfRebuildDetected",arg),
								newAdapter.getAdjustedID(),
								304);
							break;
						} // case

						// Migration
						case 14:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfMigrationDetected",
								arg,
								JCRMUtil.nls("agentEventInfMigrationDetected",arg),
								newAdapter.getAdjustedID(),
								310);
							break;
						} // case

						// CopyBack
						case 22:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfCopyBackDetectedShort",
								arg,
								JCRMUtil.nls("agentEventInfCopyBackDetectedShort",arg),
								newAdapter.getAdjustedID(),
								339);
							break;
						} // case

						// Compact
						case 23:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfCompactionDetected",
								arg,
								JCRMUtil.nls("agentEventInfCompactionDetected",arg),
								newAdapter.getAdjustedID(),
								332);
							break;
						} // case
						
						// FlashCopy
						case 27:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfSnapshotDetected",
								arg,
								JCRMUtil.nls("agentEventInfSnapshotDetected",arg),
								newAdapter.getAdjustedID(),
								319);
							break;
						} // case
						
						default:
							// ignore;
					} // switch (event.getType())

					// add task to "running" tasks table
					runningLDTasks.put(logDrvHash,event);
					// runningEventIDs maps task IDs to drive keys, so finished tasks can be
					// counted per drive.
					runningEventIDs.put(new Integer(event.getID()),logDrvHash);

					// read config again, so next poll recognize running task
					forceCacheUpdate();

				} // if running
			}
			else // runningLDTasks.get(logDrvHash) != null
			{
				// check if task is completed, or failed
				if (event.getState() == 2)
				{
					switch (event.getType())
					{
						// Expand
						case 24:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfExpandComplete",
								arg,
								JCRMUtil.nls("agentEventInfExpandComplete",arg),
								newAdapter.getAdjustedID(),
								336);
							break;
						} // case

						// Init
						case 3:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_INITIALIZE_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfInitComplete",
								arg,
								JCRMUtil.nls("agentEventInfInitComplete",arg),
								newAdapter.getAdjustedID(),
								343);
							break;
						} // case

						// Sync
						case 7:
						case 9:
						case 26:
						{
							if (event.getTaskSpecific2() == 2)
							{
								evt = new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
									dataProcessor.getServerName(),
									8,
									"agentEventInfSyncNoFixComplete",
									arg,
									JCRMUtil.nls("agentEventInfSyncNoFixComplete",arg),
									newAdapter.getAdjustedID(),
									308);
							}
							else
							{
								evt = new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
									dataProcessor.getServerName(),
									8,
									"agentEventInfSyncComplete",
									arg,
									JCRMUtil.nls("agentEventInfSyncComplete",arg),
									newAdapter.getAdjustedID(),
									308);
							} // if

							break;
						} // case

						// ReBuild
						case 8:
						case 17:
						case 25:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfRebuildComplete",
								arg,
								JCRMUtil.nls("agentEventInfRebuildComplete",arg),
								newAdapter.getAdjustedID(),
								305);
							break;
						} // case

						// Migration
						case 14:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfMigrationComplete",
								arg,
								JCRMUtil.nls("agentEventInfMigrationComplete",arg),
								newAdapter.getAdjustedID(),
								311);
							break;
						} // case

						// CopyBack
						case 22:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfCopyBackComplete",
								arg,
								JCRMUtil.nls("agentEventInfCopyBackComplete",arg),
								newAdapter.getAdjustedID(),
								340);
							break;
						} // case

						// Compact
						case 23:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfCompactComplete",
								arg,
								JCRMUtil.nls("agentEventInfCompactComplete",arg),
								newAdapter.getAdjustedID(),
								333);
							break;
						} // case
						
						// FlashCopy
						case 27:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfSnapshotComplete",
								arg,
								JCRMUtil.nls("agentEventInfSnapshotComplete",arg),
								newAdapter.getAdjustedID(),
								320);
							break;
						} // case
						
						default:
							// ignore;
					} // switch (event.getType())

					// read config again, so that decode ID correct and write to COMMON LOG
					forceCacheUpdate();

					// remove item from hashtable
					runningEventIDs.remove(new Integer(event.getID()));

					// check if all tasks for this logical drive completed
					if (runningEventIDs.contains(logDrvHash))
						continue;

					// all tasks for this logical drive completed => clean-up runningLDTasks
					runningLDTasks.remove(logDrvHash);
				} // if completed
				else if ((event.getState() == 4)
				|| (event.getState() == 3))
				{
					switch (event.getType())
					{
						// Expand
						case 24:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_EXPAND_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrExpand",
								argFail,
								JCRMUtil.nls("agentEventErrExpand",argFail),
								newAdapter.getAdjustedID(),
								337);
							break;
						} // case

						// Init
						case 3:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_INITIALIZE_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrInit",
								argFail,
								JCRMUtil.nls("agentEventErrInit",argFail),
								newAdapter.getAdjustedID(),
								344);
							break;
						} // case

						// Sync
						case 7:
						case 9:
						case 26:
						{
							if (event.getTaskSpecific2() == 2)
							{
								evt = new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
									dataProcessor.getServerName(),
									4,
									"agentEventErrSyncNoFix",
									argFail,
									JCRMUtil.nls("agentEventErrSyncNoFix",argFail),
									newAdapter.getAdjustedID(),
									309);
							}
							else
							{
								evt = new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
									dataProcessor.getServerName(),
									4,
									"agentEventErrSync",
									argFail,
									JCRMUtil.nls("agentEventErrSync",argFail),
									newAdapter.getAdjustedID(),
									309);
							} // if
							break;
						} // case

						// ReBuild
						case 8:
						case 17:
						case 25:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrRebuild",
								argFail,
								JCRMUtil.nls("agentEventErrRebuild",argFail),
								newAdapter.getAdjustedID(),
								324);
							break;
						} // case

						// Migration
						case 14:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrMigrationFail",
								argFail,
								JCRMUtil.nls("agentEventErrMigrationFail",argFail),
								newAdapter.getAdjustedID(),
								312);
							break;
						} // case

						// CopyBack
						case 22:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_COPYBACK_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrCopyBack",
								argFail,
								JCRMUtil.nls("agentEventErrCopyBack",argFail),
								newAdapter.getAdjustedID(),
								341);
							break;
						} // case

						// Compact
						case 23:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_COMPACT_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrCompact",
								argFail,
								JCRMUtil.nls("agentEventErrCompact",argFail),
								newAdapter.getAdjustedID(),
								334);
							break;
						} // case
						
						// FlashCopy
						case 27:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_LD_FLASHCOPY_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrSnapshot",
								argFail,
								JCRMUtil.nls("agentEventErrSnapshot",argFail),
								newAdapter.getAdjustedID(),
								321);
							break;
						} // case

						default:
							// ignore;
					} // switch (event.getType())

					// read config again, so that decode ID correct and write to COMMON LOG
					forceCacheUpdate();

					// remove item from hashtable
					runningEventIDs.remove(new Integer(event.getID()));

					// check if all tasks for this logical drive completed
					if (runningEventIDs.contains(logDrvHash))
						continue;

					// all tasks for this logical drive completed => clean-up runningLDTasks
					runningLDTasks.remove(logDrvHash);
				} // if failed / terminated
				else
				{
					// task running, add taskID to hashtable
					if (runningEventIDs.get(new Integer(event.getID())) == null)
						runningEventIDs.put(new Integer(event.getID()),logDrvHash);
				} // if
			} // if (runningLDTasks.get(logDrvHash))

			// if any event selected, generate and set it
			if (evt != null)
			{
				evt.setLogDrv(adjustedLogicalDriveID);
				master.setSysUpTime(evt);
				ec.setEvent(evt);
			} // if
		} // for
	} // method

	/**
	 * Compares physical device progresses from events.
	 * @param ec EventCollection to store events about the progresses.
	 * @param newAdapter New adapter configuration to compare progress with.
	 * @param events Vector representation of adapter events.
	 * @see #runningEventIDs
	 */
	public void compareProgress_physical(EventCollection ec, Adapter newAdapter, Vector events)
	{
		//  get all events from the given Vector
		for (Iterator iter=events.iterator();iter.hasNext();)
		{
			// only task events are interesting
			CcodeEvent cCodeEvent = (CcodeEvent)iter.next();
			if (!(cCodeEvent instanceof CcodeTaskEvent))
				continue;

			CcodeTaskEvent event = (CcodeTaskEvent)cCodeEvent;
			if (!event.isPhysicalDeviceTask())
				continue;

			// get physical device of the task
			PhysicalDevice device = newAdapter.getPhysicalDevice(
				new DeviceID(newAdapter.getID(),event.channelID,event.deviceID));

			// some initializations
			RaidEvent evt = null;
			// device comes straight from getPhysicalDevice. If the adapter does not know this
			// channel and device, it is null here.
			Object arg[] = {device.getEventID()};
			Object argFail[] = {device.getEventID(),"0x00"}; // unknown error code for failed tasks

			// if there is no "running" task => store event
			if (runningEventIDs.get(new Integer(event.getID())) == null)
			{
				// only interested in running task
				if (event.getState() == 0)
				{
					// new task running on server => produce event
					switch (event.getType())
					{
						// Clear
						case 0:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_INITIALIZE_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfHDClearDetected",
								arg,
								JCRMUtil.nls("agentEventInfHDClearDetected",arg),
								newAdapter.getAdjustedID(),
								409);
							break;
						} // case

						// Verify
						case 1:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_VERIFY_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfHDVerifyDetected",
								arg,
								JCRMUtil.nls("agentEventInfHDVerifyDetected",arg),
								newAdapter.getAdjustedID(),
								415);
							break;
						} // case

						// Sync
						case 12:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_SYNCHRONIZE_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfHDSyncDetected",
								arg,
								JCRMUtil.nls("agentEventInfHDSyncDetected",arg),
								newAdapter.getAdjustedID(),
								412);
							break;
						} // Sync

						// Secure Erase
						case 28:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_SECURE_ERASE_STARTED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfHDSecureEraseDetected",
								arg,
								JCRMUtil.nls("agentEventInfHDSecureEraseDetected",arg),
								newAdapter.getAdjustedID(),
								419);
							break;
						} // case
						
						default:
							// ignored
					} // switch (event.getType())

					// add task to "running" tasks table
					runningEventIDs.put(new Integer(event.getID()),getPhysDevHash(device.toDeviceID()));

					// read config again, so next poll recognize running task
					forceCacheUpdate();

				} // if running
			}
			else // runningEventIDs.get(new Integer(event.getID())) != null
			{
				// check if task is completed, or failed
				if (event.getState() == 2)
				{
					switch (event.getType())
					{
						// Clear
						case 0:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_INITIALIZE_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfHDClearComplete",
								arg,
								JCRMUtil.nls("agentEventInfHDClearComplete",arg),
								newAdapter.getAdjustedID(),
								410);
							break;
						} // case

						// Verify
						case 1:
						{
							// Verify completion and failure use the synchronize event codes, with
							// verify messages and their own IDs.
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_SYNCHRONIZE_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfHDVerifyComplete",
								arg,
								JCRMUtil.nls("agentEventInfHDVerifyComplete",arg),
								newAdapter.getAdjustedID(),
								416);
							break;
						} // case

						// Sync
						case 12:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_SYNCHRONIZE_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfHDSyncComplete",
								arg,
								JCRMUtil.nls("agentEventInfHDSyncComplete",arg),
								newAdapter.getAdjustedID(),
								413);
							break;
						} // case

						// Secure Erase
						case 28:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_SECURE_ERASE_COMPLETED,
								dataProcessor.getServerName(),
								8,
								"agentEventInfHDSecureEraseComplete",
								arg,
								JCRMUtil.nls("agentEventInfHDSecureEraseComplete",arg),
								newAdapter.getAdjustedID(),
								420);
							break;
						} // case
						
						default:
							// ignored
					} // switch (event.getType())

					// read config again, so that decode ID correct and write to COMMON LOG
					forceCacheUpdate();

					// remove item from hashtable
					runningEventIDs.remove(new Integer(event.getID()));

				} // if completed
				else if ((event.getState() == 4)
				|| (event.getState() == 3))
				{
					switch (event.getType())
					{
						// Clear
						case 0:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_INITIALIZE_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrHDClear",
								argFail,
								JCRMUtil.nls("agentEventErrHDClear",argFail),
								newAdapter.getAdjustedID(),
								411);
							break;
						} // case

						// Verify
						case 1:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_SYNCHRONIZE_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrHDVerify",
								argFail,
								JCRMUtil.nls("agentEventErrHDVerify",argFail),
								newAdapter.getAdjustedID(),
								417);
							break;
						} // case

						// Sync
						case 12:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_SYNCHRONIZE_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrHDSync",
								argFail,
								JCRMUtil.nls("agentEventErrHDSync",argFail),
								newAdapter.getAdjustedID(),
								414);
							break;
						} // case

						// Secure Erase
						case 28:
						{
							evt = new DirectorRaidEvent(
								RAIDBaseEventConstants.EVENT_SERVERAID_PD_SECURE_ERASE_FAILED,
								dataProcessor.getServerName(),
								4,
								"agentEventErrHDSecureErase",
								argFail,
								JCRMUtil.nls("agentEventErrHDSecureErase",argFail),
								newAdapter.getAdjustedID(),
								421);
							break;
						} // case
						
						default:
							// ignored
					} // switch (event.getType())

					// read config again, so that decode ID correct and write to COMMON LOG
					forceCacheUpdate();

					// remove item from hashtable
					runningEventIDs.remove(new Integer(event.getID()));

				} // if failed / terminated
			} // if (runningEventIDs.get(new Integer(event.getID())))

			// if any event selected, generate and set it
			if (evt != null)
			{
				// The channel and device come from the task event, not the device object, which
				// matters if the two differ.
				evt.setChannel(event.channelID);
				evt.setScsiId(event.deviceID);
				master.setSysUpTime(evt);
				ec.setEvent(evt);
			} // if
		} // for
	} // method

	/**
	 * Logs the reportable adapter events.
	 * @param ec EventCollection to store events in.
	 * @param newAdapter New adapter object to store name, ID, etc.
	 * @param events Vector representation of adapter events.
	 */
	public void checkTranslateEvents(
		EventCollection ec,
		Adapter newAdapter,
		Vector events)
	{
		// get all events from the given Vector
		for (Enumeration e=events.elements();e.hasMoreElements();)
		{
			// get next event
			CcodeEvent evt = (CcodeEvent)e.nextElement();

			// log event if set reportable in apropriate factories
			if (evt.isReportable())
				JCRMUtil.AgentEventLog(evt.toString());
		} // for
	} // method

	/**
	 * Returns the progresses of the running tasks on all known adapters.
	 */
	public Enumeration enumerateProgress()
	{
		// The results come from the old snapshot. Devices added since the last refresh are left
		// out until oldAdapterList is replaced.
		Vector vProgress = new Vector();

		for (Enumeration e=oldAdapterList.elements();e.hasMoreElements();)
		{
			Adapter oldAdapter = (Adapter)e.nextElement();
			// Filter 0 picks the devices that are cast to HardDrive below.
			for (Enumeration e2=oldAdapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0)).elements();e2.hasMoreElements();)
			{
				//get the next physical drive from the old list
				HardDrive oldPD = (HardDrive)e2.nextElement();

				// check progress only if necessary
				if (!checkProgress(oldPD))
					continue; // no check necessary

				//check for progress
				ProgressRet pRet = null;
				StorRet sRet = new StorRet(-9);
				try
				{
					// invoke a line interface call
					Object dpArgs[] = new Object[1];
					dpArgs[0] = new DeviceParms(
							oldPD.getAdapterID(),
							oldPD.getChannelID(),
							oldPD.getDeviceID(),
							Integer.MAX_VALUE);
					pRet = (ProgressRet)dataProcessor.invokeMethod(
							"checkProgress",
							dpArgs);
					sRet = pRet.getRet();
				}
				catch(Exception ex)
				{
					sRet.iReturnCode = -9;
				}

				// if we have no progress go to next device
				if (sRet.iReturnCode != 0)
					continue;

				// extract progress
				Progress progress = pRet.getProgress();

				// check if we have a task progress (not LD running)
				if (progress.bStatus != 48)
					continue;

				// save progress
				vProgress.addElement(progress);
			} // for -> physical drives

			// loop over logical drives => search for running tasks
			for (Enumeration e3 = oldAdapter.getLogicalDriveCollection(null).elements(); e3.hasMoreElements(); )
			{
				// get next logical drive
				LogicalDrive oldLD = (LogicalDrive)e3.nextElement();

				// check progress only if necessary
				if (!checkProgress(oldLD))
					continue; // no check necessary

				//check for progress
				ProgressRet pRet = null;
				StorRet sRet = new StorRet(-9);
				try
				{
					// invoke a line interface call
					Object dpArgs[] = new Object[1];
					dpArgs[0] = new LogicalDriveParms(
							oldAdapter.getID(),
							Integer.MAX_VALUE,
							oldLD.getID());
					pRet = (ProgressRet)dataProcessor.invokeMethod(
							"checkProgress",
							dpArgs);
					sRet = pRet.getRet();
				}
				catch(Exception ex)
				{
					sRet.iReturnCode = -9;
				}

				// if we have no progress go to next device
				if (sRet.iReturnCode != 0)
					continue;

				// extract progress
				Progress progress = pRet.getProgress();

				// check if we have a task progress (not LD running)
				if (progress.bStatus != 48)
					continue; // return no task

				// save progress
				vProgress.addElement(progress);

			} // for -> logical drives
		}

		//return the enumeration of current progresses
		return vProgress.elements();
	} // method

	/**
	 * Poll the events, adapters, etc. from the device driver.
	 * @param type Poll type; 1 compares against the events, other values check the known adapters.
	 */
	public synchronized void poll(int type,EventCollection ec)
	{

		Enumeration e;
		try
		{
			// Type 1 works from adapter events. Any other type polls the state of each known
			// device directly.
			if (type == 1)
			{
				// array of events per adapter
				Hashtable adapterEvents = new Hashtable(oldAdapterList.size());

				//get the events from all oldAdapterList
				for(int i=0; i<oldAdapterList.size(); i++)
				{
					// Events are keyed by serial number. An adapter whose getEvents call fails has
					// no entry, so later lookups for it return null.
					CcodeAdapter adapter = (CcodeAdapter)oldAdapterList.elementAt(i);

						// invoke a line interface call
						try
						{
							// get events from specific adapter
							Vector events = (Vector)dataProcessor.invokeMethod(
								"getEvents",
								new Object[]{new Integer(adapter.getID())});

							// store events under specific adapter ID (serial# used as key)
							adapterEvents.put(adapter.getSerialNumber(),events);
						}
						catch(RemoteException ex)
						{
							// Only RemoteException is caught per adapter. Any other exception
							// leaves this loop and is caught by the outer handler for the whole
							// poll.
							JCRMUtil.AgentErrorLog("RaidMonitor.poll(): Caught exception: " + JCRMUtil.throwableStackTraceToString(ex));
						}
				} // for


				// collect the events of all adapters and store running tasks
				Vector eventVector = new Vector(adapterEvents.values());
				// runningTasks must be filled before any checkProgress call, because both progress
				// checks look only at this table.
				processTaskEvents(eventVector);
				// read current config from service and check if we have new adapters
				boolean addedAdapters = false;
				// An adapter count that differs from the snapshot forces a refresh. Only counts
				// are compared, so swapping one adapter for another goes unnoticed here.
				RaidSystem system = (RaidSystem)dataProcessor.invokeMethod("getConfigAll", new Object[]{cCodeMask});
				if (system.getAdapterCount() != oldAdapterList.size())
				{
					addedAdapters = true;
				}

				// Both branches below run compareProgress. The refresh branch works on the new
				// adapter list; the other branch works on the old one.
				if(addedAdapters || configNeedsRefresh(eventVector))
				{
					if (refreshConfig())
					{
						//set an event only in the notification queue
						RaidEvent evt = new RaidEvent(dataProcessor.getServerName(),
								10,
								null,
								null,
								null,
								Integer.MAX_VALUE,
								Integer.MAX_VALUE);
						// Adapter and device IDs of Integer.MAX_VALUE mean this event is not tied
						// to a specific adapter or device.
						ec.setEvent(evt);
	
						for(int i=0; i<newAdapterList.size(); i++){
							CcodeAdapter adapter = (CcodeAdapter)newAdapterList.elementAt(i);
							CcodeAdapter oldAdapter = (CcodeAdapter)findOldAdapter(adapter);
		
							//compare the adapters against each other
							int status = compareAdapter(ec,adapter,oldAdapter);
		
							//skip the devices underneath the adapter for this status
							if(status != 10){
		
								comparePhysicalDrives(ec,adapter,oldAdapter);
		
								compareLogicalDrives(ec,adapter,oldAdapter);
		
								// compare LogicalDrives Progress
								compareProgress(ec,adapter,(Vector)adapterEvents.get(adapter.getSerialNumber()));
		
								compareSafte(ec,adapter,oldAdapter);
								
								// log reportable events of this adapter (adapter SerialNumber used as key)
								checkTranslateEvents(ec,adapter,(Vector)adapterEvents.get(adapter.getSerialNumber()));
							}
						}
						//save this adapter list as the old one (for the snapshot)
						oldAdapterList = newAdapterList;
					} // if (refreshConfig())
				} // configNeedsRefresh
				else
				{
					// no config refresh needed => only compare progress and log events
					for(int i=0; i<oldAdapterList.size(); i++){

						CcodeAdapter adapter = (CcodeAdapter)oldAdapterList.elementAt(i);

						// compare LogicalDrives Progress
						compareProgress(ec,adapter,(Vector)adapterEvents.get(adapter.getSerialNumber()));
						
						// log reportable events of this adapter (adapter SerialNumber used as key)
						checkTranslateEvents(ec,adapter,(Vector)adapterEvents.get(adapter.getSerialNumber()));
						
					} // for
				} // if
			} // if (type == 1)
			else
			{

				for (e=oldAdapterList.elements();e.hasMoreElements();)
				{
					CcodeAdapter adapter = (CcodeAdapter)e.nextElement();
					checkAdapter(ec,adapter);
					checkPhysicalDrives(ec,adapter);
					checkLogicalDrives(ec,adapter);
					// check progress on each LD
					checkProgress(ec,adapter);
					checkSafte(ec,adapter);
				}
			}
		}
		catch(Exception ex)
		{
			JCRMUtil.AgentErrorLog("CcodeMonitor.poll(): Caught exception: " + JCRMUtil.throwableStackTraceToString(ex));
		}
	}

	/**
	 * Polling loop: polls the adapters and sends the collected events
	 * to the master monitor.
	 */
	public void run(){
	    try{
		while(!stopped){
		    try{
				// Sleeping comes first, so the first poll happens one polling interval after the
				// thread starts. An interrupt only shortens the wait.
				Thread.sleep(pollingRate);
		    }catch(InterruptedException e){}
		    if (!stopped && getPollingEnabled())
		    {
				EventCollection ec = new EventCollection();
				poll(1,ec);
				getCurrentEvents();
				// Events are gathered fully before being sent as one collection per cycle.
				master.sendEvents(ec);
		    }
		}
	    }catch (Exception e){
			// Only exceptions thrown outside poll reach here, since poll catches its own; when
			// that happens the loop ends for good.
			JCRMUtil.AgentErrorLog("Exception in CcodeRaidMonitor, polling thread stopped");
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
	    }
	}

	/**
	 * Determined if configuration refresh is necessary.
	 */
	private boolean configNeedsRefresh(Vector adapterEvents)
	{
		// refresh configuration if necessary
		if (isTimeToRefreshConfig())
			return true;

		// search the events for event codes requiring a refresh
		boolean refresh = false;
		for (Enumeration e=adapterEvents.elements();e.hasMoreElements();)
		{
			// get all new events from the given adapter
			Vector eventList = (Vector)e.nextElement();

			// parse event list searching for any of the specific events
			for (Enumeration f=eventList.elements();f.hasMoreElements();)
			{
				CcodeEvent evt = (CcodeEvent)f.nextElement();
				switch(evt.eventCode)
				{
					case 4:
					case 8:
					case 32:
					case 64:
					case 128:
					case 256:
					case 4096:
					case 8192:
					case 16384:
					case 131072:
					case 262144:
					case 524288:
					case 1048576:
					case 2097152:
					case 4194304:
					case 33554432:
					case 67108864:
					case 134217728:
					case 536870912:
					{
						// Once refresh is true it stays true; later events cannot clear it.
						refresh = true;
						break;
					} // case
					// Expanded events are checked further by group and subtype: group 0x02 with
					// subtype 16, or group 0x03 or 0x04, forces a refresh.
					case 268435456: // expanded event
					{
						CcodeExpandedEvent eevt = (CcodeExpandedEvent)evt;

						switch (eevt.groupCode)
						{
							case 0x02:
							{
								switch(eevt.subTypeCode)
								{
									case 16:
									{
										refresh = true;
										break;
									} // case
									default:
										// ignored
								} // switch
								break;
							} // case
							case 0x03:
							case 0x04:
							{
								refresh = true;
								break;
							} // case
							default:
								// ignored
						} // switch
					} // case
					default:
						// ignored at this time
				} // switch
			} // for
		} // for
		return refresh;
	} // method

	/**
	 * Store running tasks in Hashtable runningTasks.
	 * @param adapterEvents Vector containing the event lists of all adapters.
	 * HashTable runningTasks is used for progresses.
	 * @see #runningTasks
	 */
	private void processTaskEvents(Vector adapterEvents)
	{
		// parse events for each adapter
		for (Enumeration e=adapterEvents.elements();e.hasMoreElements();)
		{
			// get all new events from the given adapter
			Vector eventList = (Vector)e.nextElement();

			// parse event list searching for task events
			for (Enumeration f=eventList.elements();f.hasMoreElements();)
			{
				// get event and check for task-related
				CcodeEvent event = (CcodeEvent)f.nextElement();
				// Only events with this code are treated as task events, and the cast below relies
				// on it. Entries are keyed by device and overwritten, so the latest event for a
				// drive or device wins.
				if (event.eventCode != 32768)
					continue;

				// cast general event to task event
				CcodeTaskEvent taskEvent = (CcodeTaskEvent)event;
				// for logical drive
				if (taskEvent.isLogicalDeviceTask())
				{
					// Keys are built from the adapter ID and container ID, so they must match the
					// format of getLogDrvHash(LogicalDrive) for lookups in checkProgress to hit.
					runningTasks.put(getLogDrvHash(taskEvent.adapterID,taskEvent.logicalDriveID),taskEvent);
				} // if
				else // for physical drives
				{
					runningTasks.put(getPhysDevHash(new DeviceID(taskEvent.adapterID,taskEvent.channelID,taskEvent.deviceID)),taskEvent);
				} // if
			} // for
		} // for
	} // method

	/**
	 * Check if there is a running task on the logical device
	 * (LogicalDrive object).
	 * @param ld The LogicalDriver object to check for running tasks.
	 * @see #runningTasks
	 * @return True if the logical device has an running task.
	 */
	private boolean checkProgress(LogicalDrive ld)
	{
		// Every logical drive passed here must implement CcodeLogicalDriveIntf; otherwise this
		// cast throws ClassCastException.
		CcodeLogicalDriveIntf ccld = (CcodeLogicalDriveIntf)ld;
		Vector taskEvents = new Vector();

		// check if logical drive itself has task running
		// if available add running task to list
		CcodeTaskEvent event = (CcodeTaskEvent)runningTasks.get(
			getLogDrvHash(ld.getAdapterID(),ld.getID()));
		if (event != null)
			if (event.getState() == 0)
				taskEvents.add(event);

		// check running tasks on (secondary) containers
		if (taskEvents.isEmpty())
		{
			// get logical drive IDs of secondary containers
			int slds[] = ccld.getSecondaryContainers();

			// first check only parent itself
			if (slds.length == 0)
			{
				// With no secondary containers, the drive's own ID is used as the only entry, so
				// the loop below still runs once.
				slds = new int[1];
				slds[0] = ld.getID();
			} // if

			// check all secondary containers for running tasks
			for (int loop=0;loop<slds.length;loop++)
			{
				// check if secondary has task running
				// if available add running task to list
				CcodeTaskEvent event2 = (CcodeTaskEvent)runningTasks.get(
					getLogDrvHash(ld.getAdapterID(),slds[loop]));

				// add task to list if running
				if (event2 != null)
					if (event2.getState() == 0)
						taskEvents.add(event2);
			} // for
		} // if

		// no running tasks found for this logical device
		if (taskEvents.isEmpty())
			return false;

		// first task representative for logical drive
		CcodeTaskEvent firstEvent = (CcodeTaskEvent)taskEvents.firstElement();

		// check for types of tasks possible on logical device
		// request progress only is task supports progress
		switch (firstEvent.getType())
		{
			// These types match the task types that compareProgress_logical reports, so progress
			// is only requested for tasks that produce events.
			case 3:
				case 7:
				case 8:
				case 9:
				case 14:
				case 17:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
			return true;
			default: { /* Task with unknown state not supported */ }
		} // switch

		// if no known tasks found => unsupported state for progress
		return false;
	} // method

	/**
	 * Check if there is a running task on the physical device
	 * (PhysicalDrive object).
	 * @param pd The PhysicalDriver object to check for running tasks.
	 * @see #runningTasks
	 * @return True if the physical device has an running task.
	 */
	private boolean checkProgress(PhysicalDevice pd)
	{
		// get task event
		CcodeTaskEvent event = (CcodeTaskEvent)runningTasks.get(
			getPhysDevHash(pd.toDeviceID()));

		// if task not available return without progress
		if (event == null)
			return false;

		// check if task running => physical device tasks only have one state
		// at same time, all other states only remporary!!
		boolean anyRunning = false;
		// Only state 0 counts as running. Other states end the check, so progress is never asked
		// for a finished or failed task.
		if (event.getState() == 0)
			anyRunning = true;

		// task not running => no progress from Ccode
		if (!anyRunning)
			return false;

		// task running, but is type supported
		switch (event.getType())
		{
			// These types match those handled in compareProgress_physical.
			case 0:
			case 1:
			case 12:
			case 28:
				return true;
			default:
			{
				// ignored
			}
		} // switch

		// if no known tasks found => unsupported state for progress
		return false;
	} // method

	/**
	 * Retrieves the current config from CcodeRaidService and stores it
	 * in newAdapterList.
	 * @see #newAdapterList.
	 * @return True if config refresh/read was successful.
	 */
	private boolean refreshConfig()
	{
		//create a new adapter List
		newAdapterList = new Vector();
		
		try
		{
			// set cached config dirty
			dataProcessor.invokeMethod("setCachedConfigDirty",
				new Object[]{cCodeMask,new Boolean(true)});

			// read current config from service
			RaidSystem system = (RaidSystem)dataProcessor.invokeMethod("getConfigAll",
				new Object[]{cCodeMask});

			// loop through the adapters and get them
			for(Enumeration e = system.enumerateChildren(); e.hasMoreElements(); )
			{
				// get next adapter (should all be Ccode controlled)
				newAdapterList.addElement(e.nextElement());
			} // for

			system = null;
		}
		catch(RemoteException ex)
		{
			// On failure, newAdapterList is left empty and the refresh time is not updated, so the
			// next poll tries again.
			JCRMUtil.AgentErrorLog(JCRMUtil.nls("eventConfigError", null));
			return false;
		} // try - catch

		//store when the current configuration refresh happened
		timeOfLastConfigRefresh = System.currentTimeMillis();

		return true;
	} // method

	/**
	 * Invoke a getConfig call to the service, so that next poll recognizes
	 * changes in configuration
	 */
	public void forceCacheUpdate()
	{
		try
		{
			// The base-class mask marks the cache dirty. The following getConfigAll rereads with
			// cCodeMask, so the next poll sees the new state.
			dataProcessor.invokeMethod("setCachedConfigDirty",
				new Object[]{mask,new Boolean(true)});
			dataProcessor.invokeMethod("getConfigAll",
				new Object[]{cCodeMask});
		}
		catch (Exception ex)
		{
			// Failures here are only printed. The caller keeps going with possibly stale cached
			// config.
			ex.printStackTrace();
		} // try
	} // method

	/**
	 * Returns container of logical device from an Aachron adapter, if it
	 * is a secondary container
	 * @param adapter Adapter containing logical and other devices.
	 * @param ldID ID of LogicalDrive to get container for.
	 * @return Primary container or null if not found.
	 */
	private LogicalDrive getPrimaryContainer(CcodeAdapter adapter, int ldID)
	{
		// check it it's primary of Ccode (SpanSet)
		LogicalDrive ld = adapter.getLogicalDrive(ldID);
		// A null result means ldID is not a primary drive on this adapter. The search then looks
		// for the first drive listing ldID as a secondary container.
		if (ld == null)
		{
			// try to find parent if not yet found
			LogicalDrive parentLD = null;
			for (Enumeration e = adapter.getLogicalDriveCollection(null).elements(); e.hasMoreElements(); )
			{
				// get next logical drive as logical device intf.
				parentLD = (LogicalDrive)e.nextElement();

				// check if instance of CcodeLogicalDevice and contains the LD
				if ((parentLD instanceof CcodeLogicalDriveIntf)
				&& ((CcodeLogicalDriveIntf)parentLD).containsSecondaryContainer(ldID))
				{
					// set to found parent logical drive
					ld = parentLD;
					break;
				} // if
			} // for
		} // if

		// return primary container or null
		return ld;
	} // method

	/**
	 * Returns hash key for running tasks in hashtable runningTasks for
	 * a specific LogicalDrive object.
	 * @param logDrv LogicalDrive object to get the key for.
	 * @see #runningTasks
	 */
	private String getLogDrvHash(LogicalDrive logDrv)
	{
		// Example key: "LogDrv:1:3" for adapter 1, drive 3. It must stay identical to the
		// int-based overload, because both feed the same tables.
		return new String("LogDrv:"+logDrv.getAdapter().getID()+":"+logDrv.getID());
	} // method

	/**
	 * Returns hash key for running tasks in hashtable runningTasks for
	 * a specific logical device ID on an adapter.
	 * @param adapterID ID of the adapter.
	 * @param containerID ID of LogicalDrive to get the key for.
	 * @see #runningTasks
	 */
	private String getLogDrvHash(int adapterID,int containerID)
	{
		return new String("LogDrv:"+adapterID+":"+containerID);
	} // method

	/**
	 * Returns has key for running tasks in hashtable runningTasks for
	 * a specific DeviceID object.
	 * @param device DeviceID object to get the hash for.
	 * @see #runningTasks
	 */
	private String getPhysDevHash(DeviceID device)
	{
		// Example key: "PhysDev:1:0:5". The "PhysDev" and "LogDrv" prefixes keep physical and
		// logical keys apart in shared tables.
		return new String("PhysDev:" + device.getAdapterID() + ":" + device.getChannelID() + ":" + device.getDeviceID());

	} // method

	/**
	 * Determines if it is time to refresh the current config. Compares
	 * current time with the refreshRate attribute.
	 */
	private boolean isTimeToRefreshConfig()
	{
		long sysTime = System.currentTimeMillis();
		// Elapsed milliseconds are compared to a 600000 ms window. The check also resets the
		// timer, so calling it twice in a row returns true at most once.
		if (sysTime - timeOfLastConfigRefresh > refreshConfigRate)
		{
			//remember when last the configuration was refreshed.
			timeOfLastConfigRefresh = sysTime;
			return true;
		}
		return false;
	} // method

	/**
	 * Determine if it is time to report a bad stripe. After the first
	 * report, bad stripes are only reported again once the agent has been
	 * up and the last report is older than reportBadStripeRate seconds.
	 */
	protected boolean isTimeToReportBadStripe()
	{
		// Uptime is in seconds, to match reportBadStripeRate. With a rate of 28800 s and a last
		// report at uptime 30000, the next report is allowed from uptime 58800 on.
		long sysUpTime = (System.currentTimeMillis() - agent.getStartTime())/1000;
		//don't flood the error log
		if (timeOfLastBadStripeReport != 0 && (sysUpTime < reportBadStripeRate
				|| (sysUpTime - timeOfLastBadStripeReport) < reportBadStripeRate))
			return false;
		// This stores agent uptime in seconds, not wall-clock time. A stored value of 0 means
		// nothing has been reported yet, so the first call always returns true.
		timeOfLastBadStripeReport = sysUpTime;
		return true;
	}

	/**
	 * Determine if there are any logical drives with bad stripes
	 * If so that indicates some unrecoverable problem of media in this
	 * array and is a serious problem.
	 */
	protected boolean checkBadStripes(Adapter newAdapter)
	{
		// Every drive must implement CcodeLogicalDriveIntf. The first drive with a nonzero bad
		// block count ends the scan.
		for (Enumeration e = newAdapter.enumerateLogicalDrives(); e.hasMoreElements(); )
		{
			CcodeLogicalDriveIntf ld = (CcodeLogicalDriveIntf)e.nextElement();
			if (ld.getBadBlockCount() > 0)
				return true;
		}
		return false;
	}

	/**
	 * Retrieve the DDDObject that matches a hard drive.
	 * Returns <Code>null</Code> if matching DDD object is not found.
	 */
	public DDDObject getDDDObject(Adapter adapter, HardDrive drive)
	{
		// only Ccode adapters are supported
		if (!(adapter instanceof CcodeAdapter))
			return null;

		// simulated adapters can't get logs
		if (adapter.isSimulated())
			return null;

		DDDObject obj = null;
		Vector dddLog = ((CcodeAdapter)adapter).getDDDLog();
		for (Enumeration e = dddLog.elements(); e.hasMoreElements();)
		{
			obj = (DDDObject)e.nextElement();
			// The first matching DDD entry is returned; later matches are ignored.
			if (obj.matches(drive))
				return obj;
		}
		return null;
	}
}
