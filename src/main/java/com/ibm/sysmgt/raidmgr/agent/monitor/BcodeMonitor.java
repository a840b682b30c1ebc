/*
 * Polls RAID controllers on a background thread and turns configuration changes, operation
 * progress and raw controller events into director events, which it hands to the master monitor.
 * run sleeps for pollingRate and then calls poll(1). That call reads a fresh configuration,
 * compares each adapter with its copy from the last poll, and for most adapters fetches raw
 * events, matches them to drives in compareProgress and writes them to a per-controller log.
 * poll(0) instead re-checks the cached adapter list, including checkProgress. Two address-keyed
 * tables persist across polls so that raw events, which carry only a bus/id/lun address, can be
 * tied back to a drive's display ID and event name.
 */
package com.ibm.sysmgt.raidmgr.agent.monitor;

import com.ibm.sysmgt.raidmgr.agent.ManagementAgent;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeRawEvent;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.raidtwgevent.RAIDBaseEventConstants;
import com.ibm.sysmgt.raidmgr.util.DirectorRaidEvent;
import com.ibm.sysmgt.raidmgr.util.EventCollection;
import com.ibm.sysmgt.raidmgr.util.EventLog;
import com.ibm.sysmgt.raidmgr.util.JCRMThreadGroup;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.ProgressRet;
import com.ibm.sysmgt.storage.api.StorRet;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class BcodeMonitor extends BaseRaidMonitor {
	/**
	 * Raw event code for a start/stop action; compareProgress ignores every event with any other
	 * code.
	 */
	private static final int BCODE_EVENT_ACTION_START_STOP = 11;
	/**
	 * Values of raw event data byte 7, which says what kind of device the event addresses;
	 * compareProgress only uses the logical and dual-level logical values.
	 */
	private static final int BCODE_EVENT_ARG_PHYSICAL = 0;
	private static final int BCODE_EVENT_ARG_LOGICAL = 1;
	private static final int BCODE_EVENT_ARG_DUAL_LEVEL_LOGICAL = 3;

	/**
	 * Logical drive states, compared in compareProgress between data byte 8 (old state) and data
	 * byte 9 (new state).
	 */
	private static final int BCODE_LOGICAL_STATUS_OPTIMAL = 0;

	private static final int BCODE_LOGICAL_STATUS_DEGRADED = 1;

	private static final int BCODE_LOGICAL_STATUS_REBUILDING = 2;

	private static final int BCODE_LOGICAL_STATUS_MORPHING = 3;
	private static final int BCODE_LOGICAL_STATUS_DEAD = 4;

	private static final int BCODE_LOGICAL_STATUS_VERIFYING = 10;

	private static final int BCODE_LOGICAL_STATUS_VERIFYING_FIX = 26;

	private static final int BCODE_LOGICAL_STATUS_BUILDING = 11;

	private static final int BCODE_LOGICAL_STATUS_NONEXISTENT = 12;
	private static final int BCODE_LOGICAL_STATUS_CREATED = 84;
	/**
	 * Keyed by "Adapter:<adjusted id>:addr:<bus>,<id>,<lun>". An entry is added for each basic
	 * logical drive seen in a poll and is removed only when an event reports the nonexistent
	 * state, so a drive that vanishes during this poll can still be named in its event.
	 */
	private Hashtable savedBasicLogicalDrives = new Hashtable();
	/**
	 * Same key scheme as savedBasicLogicalDrives, but for the drives returned by
	 * enumerateHLogicalDrives, which dual-level logical events are matched against.
	 */
	private Hashtable savedHLogicalDrives = new Hashtable();

	/**
	 * Holds what an event needs to name a drive, its adjusted display ID and its event name, so
	 * that both survive after the drive leaves the configuration.
	 */
	class SavedLogicalDriveData {
		int displayID;
		NLSString eventID;

		SavedLogicalDriveData(int displayID, NLSString eventID) {
			this.displayID = displayID;
			this.eventID = eventID;
		}
	}

	public BcodeMonitor(JCRMThreadGroup group, ManagementAgent agentIN, MasterRaidMonitor masterIN) {
		super(group, agentIN, masterIN, new Integer(3072), "RaidMan:Agent:BCodeMonitor");
		// Polls every 15000 ms (15 seconds), since run sleeps this long before each poll.
		pollingRate = 15000;
	}

	/**
	 * For each logical drive, asks the data processor for progress. A drive whose progress has
	 * status 48 is recorded in adapterProgressCollection and gets a started event chosen by
	 * opcode. A failed or throwing call skips that drive only.
	 */
	public void checkProgress(EventCollection ec, Adapter newAdapter) {
		RaidEvent evt;
		Enumeration e = newAdapter.getLogicalDriveCollection(null).elements();
		LogicalDrive newLD;
		Object arg[];
		Object dpArgs[];
		ProgressRet pRet;
		StorRet sRet;

		while (e.hasMoreElements()) {
			newLD = (LogicalDrive) e.nextElement();
			arg = new Object[1];
			arg[0] = newLD.getEventID();
			pRet = null;
			// Starting with return code -9 means that a throw before sRet is replaced still leaves
			// a failure code, so the drive is skipped.
			sRet = new StorRet(-9);

			try {
				dpArgs = new Object[1];
				dpArgs[0] = new LogicalDriveParms(newAdapter.getID(), Integer.MAX_VALUE, newLD.getID());
				pRet = (ProgressRet) dataProcessor.invokeMethod("checkProgress", dpArgs);
				sRet = pRet.getRet();
			} catch (Exception ex) {
				sRet.iReturnCode = -9;
			}

			if (sRet.iReturnCode != 0) {
				continue; // no events
			}

			// pRet is non-null here because the zero return code was read from it.
			Progress progress = pRet.getProgress();

			if (progress.bStatus != 48) {
				// only operations still in progress are reported here
				continue;
			}

			//record the progress and report the operation in progress
			adapterProgressCollection.addElement(progress);
			evt = null;

			// Opcodes 1, 2 and 15 all raise the synchronize-started event type, and 22 raises
			// rebuild-started. Any other opcode leaves evt null, so the progress is recorded but
			// no event is raised.
			switch (progress.bOpcode) {
			case 1 : {
				// initialize
				evt =
					new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfInitDetected",
						arg,
						JCRMUtil.makeNLSString("agentEventInfInitDetected", arg),
						newAdapter.getAdjustedID(),
						307);
				break;
			}

			case 2 :
				// format
				evt =
					new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfFormatDetected",
						arg,
						JCRMUtil.makeNLSString("agentEventInfInitDetected", arg),
						newAdapter.getAdjustedID(),
						307);
				break;

			case 22 :
				// rebuild
				evt =
					new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfRebuildDetected",
						arg,
						JCRMUtil.makeNLSString("agentEventInfRebuildDetected", arg),
						newAdapter.getAdjustedID(),
						304);
				break;

			case 15 :
				// synchronize
				evt =
					new DirectorRaidEvent(
						RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
						dataProcessor.getServerName(),
						8,
						"agentEventInfSyncDetected",
						arg,
						JCRMUtil.makeNLSString("agentEventInfSyncDetected", arg),
						newAdapter.getAdjustedID(),
						307);
			};

			if (evt != null) {
				// Events carry the drive's adjusted ID rather than its raw ID.
				evt.setLogDrv(newLD.getAdjustedID());
				master.setSysUpTime(evt);
				ec.setEvent(evt);
			}
		}
	}
	/**
	 * Matches raw start/stop events to logical drives by address and raises a started, completed
	 * or failed event from the old and new states in each event. The saved tables are refreshed
	 * first so that drives in the current configuration are found.
	 */
	public void compareProgress(EventCollection ec, Adapter newAdapter, Vector events) {
		int oldStatus;
		int newStatus;

		// put replaces any entry at the same address, so a drive reused at an address is reported
		// under its newest name.
		Enumeration e = newAdapter.enumerateBasicLogicalDrives();

		while (e.hasMoreElements()) {
			BcodeLogicalDrive ld = (BcodeLogicalDrive) e.nextElement();
			StringBuffer key = new StringBuffer();
			key.append("Adapter:").append(newAdapter.getAdjustedID()).append(":addr:");
			key.append(ld.getDevInfo().addrBusNum).append(",");
			key.append(ld.getDevInfo().addrId).append(",");
			key.append(ld.getDevInfo().addrLun);
			savedBasicLogicalDrives.put(
				key.toString(),
				new SavedLogicalDriveData(ld.getAdjustedID(), ld.getEventID()));
		}

		Enumeration hEnumerator = newAdapter.enumerateHLogicalDrives();
		while (hEnumerator.hasMoreElements()) {
			BcodeLogicalDrive ld = (BcodeLogicalDrive) hEnumerator.nextElement();
			StringBuffer key = new StringBuffer();
			key.append("Adapter:").append(newAdapter.getAdjustedID()).append(":addr:");
			key.append(ld.getDevInfo().addrBusNum).append(",");
			key.append(ld.getDevInfo().addrId).append(",");
			key.append(ld.getDevInfo().addrLun);
			savedHLogicalDrives.put(
				key.toString(),
				new SavedLogicalDriveData(ld.getAdjustedID(), ld.getEventID()));
		}

		for (Iterator iter = events.iterator(); iter.hasNext();) {
			BcodeRawEvent event = (BcodeRawEvent) iter.next();
			// Only start/stop events about a logical or dual-level logical drive are considered.
			if (event.getEventCode() != BCODE_EVENT_ACTION_START_STOP
				|| (event.getDataByte(7) != BCODE_EVENT_ARG_LOGICAL && event.getDataByte(7) != BCODE_EVENT_ARG_DUAL_LEVEL_LOGICAL))
			{
				continue;
			}

			// Data byte 5 packs the bus into its top three bits and the target id into its low
			// five. For example, 0x43 gives bus 2 and id 3.
			int addrBusNum = (event.getDataByte(5)) >>> 5;
			int addrId = event.getDataByte(5) & 0x1f;
			int addrLun = event.getDataByte(6);
			SavedLogicalDriveData ldData = null;
			StringBuffer eventKeyBuffer = new StringBuffer();
			eventKeyBuffer.append("Adapter:").append(newAdapter.getAdjustedID()).append(":addr:");
			eventKeyBuffer.append(addrBusNum).append(",");
			eventKeyBuffer.append(addrId).append(",");
			eventKeyBuffer.append(addrLun);
			String eventKey = eventKeyBuffer.toString();
			// Byte 7 picks which table is searched. An address with no saved drive is skipped,
			// because there is no name to report.
			if (event.getDataByte(7) == BCODE_EVENT_ARG_LOGICAL) {
				ldData = (SavedLogicalDriveData) savedBasicLogicalDrives.get(eventKey);
			} else if (event.getDataByte(7) == BCODE_EVENT_ARG_DUAL_LEVEL_LOGICAL) {
				ldData = (SavedLogicalDriveData) savedHLogicalDrives.get(eventKey);
			}

			if (ldData == null) {
				continue;
			}

			RaidEvent evt = null;

			oldStatus = event.getDataByte(8);
			newStatus = event.getDataByte(9);

			Object arg[] = { ldData.eventID };
			Object argFail[] = new Object[2];
			argFail[0] = ldData.eventID;
			// Failure messages also carry the new state in hex; for example, state 4 gives "0x4".
			argFail[1] = "0x" + Integer.toHexString(newStatus);

			int adjustedLogicalDriveID = ldData.displayID;
			// The new state picks the event family. Optimal means an operation finished; degraded,
			// dead, nonexistent or created means it failed; rebuilding, morphing, building or
			// verifying means one started. For finished and failed cases, the old state names the
			// operation. Pairs without a case, such as optimal after degraded, leave evt null and
			// raise nothing.
			switch (newStatus) {
				case BCODE_LOGICAL_STATUS_OPTIMAL :
					switch (oldStatus) {
						case BCODE_LOGICAL_STATUS_REBUILDING :
							//report successful rebuild
							evt =
								new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_COMPLETED,
									dataProcessor.getServerName(),
									8,
									"agentEventInfRebuildComplete",
									arg,
									JCRMUtil.makeNLSString("agentEventInfRebuildComplete", arg),
									newAdapter.getAdjustedID(),
									305);
							break;

						case BCODE_LOGICAL_STATUS_MORPHING :
							//report successful migration
							evt =
								new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_COMPLETED,
									dataProcessor.getServerName(),
									8,
									"agentEventInfMigrationComplete",
									arg,
									JCRMUtil.makeNLSString("agentEventInfMigrationComplete", arg),
									newAdapter.getAdjustedID(),
									311);
							break;

						case BCODE_LOGICAL_STATUS_VERIFYING :
						case BCODE_LOGICAL_STATUS_BUILDING :
						case BCODE_LOGICAL_STATUS_VERIFYING_FIX :
							//report successful synchronize
							evt =
								new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_COMPLETED,
									dataProcessor.getServerName(),
									8,
									"agentEventInfSyncComplete",
									arg,
									JCRMUtil.makeNLSString("agentEventInfSyncComplete", arg),
									newAdapter.getAdjustedID(),
									308);
							break;
					}
					break;

				case BCODE_LOGICAL_STATUS_DEGRADED :
				case BCODE_LOGICAL_STATUS_DEAD :
				case BCODE_LOGICAL_STATUS_NONEXISTENT :
				case BCODE_LOGICAL_STATUS_CREATED :
					switch (oldStatus) {
						case BCODE_LOGICAL_STATUS_REBUILDING :
							//report rebuild failed
							evt =
								new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_FAILED,
									dataProcessor.getServerName(),
									4,
									"agentEventErrRebuild",
									argFail,
									JCRMUtil.makeNLSString("agentEventErrRebuild", argFail),
									newAdapter.getAdjustedID(),
									324);
							break;

						case BCODE_LOGICAL_STATUS_MORPHING :
							//report migration failed
							evt =
								new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_FAILED,
									dataProcessor.getServerName(),
									4,
									"agentEventErrMigrationFail",
									argFail,
									JCRMUtil.makeNLSString("agentEventErrMigrationFail", argFail),
									newAdapter.getAdjustedID(),
									312);
							break;

						case BCODE_LOGICAL_STATUS_VERIFYING :
						case BCODE_LOGICAL_STATUS_BUILDING :
						case BCODE_LOGICAL_STATUS_VERIFYING_FIX :
							//report synchronize failed
							evt =
								new DirectorRaidEvent(
									RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_FAILED,
									dataProcessor.getServerName(),
									4,
									"agentEventErrSync",
									argFail,
									JCRMUtil.makeNLSString("agentEventErrSync", argFail),
									newAdapter.getAdjustedID(),
									309);
							break;
					}
					break;

				case BCODE_LOGICAL_STATUS_REBUILDING :
					//report rebuild started
					evt =
						new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_LD_REBUILD_STARTED,
							dataProcessor.getServerName(),
							8,
							"agentEventInfRebuildDetected",
							arg,
							JCRMUtil.makeNLSString("agentEventInfRebuildDetected", arg),
							newAdapter.getAdjustedID(),
							304);
					break;

				case BCODE_LOGICAL_STATUS_MORPHING :
					//report migration started
					evt =
						new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_LD_MIGRATION_STARTED,
							dataProcessor.getServerName(),
							8,
							"agentEventInfMigrationDetected",
							arg,
							JCRMUtil.makeNLSString("agentEventInfMigrationDetected", arg),
							newAdapter.getAdjustedID(),
							310);
					break;

				case BCODE_LOGICAL_STATUS_BUILDING :
				case BCODE_LOGICAL_STATUS_VERIFYING :
				case BCODE_LOGICAL_STATUS_VERIFYING_FIX :
					//report synchronize started
					evt =
						new DirectorRaidEvent(
							RAIDBaseEventConstants.EVENT_SERVERAID_LD_SYNCHRONIZE_STARTED,
							dataProcessor.getServerName(),
							8,
							"agentEventInfSyncDetected",
							arg,
							JCRMUtil.makeNLSString("agentEventInfSyncDetected", arg),
							newAdapter.getAdjustedID(),
							307);
					break;

			}

			// The drive is forgotten only after its event has been built from the saved data, so
			// the removal event still names it.
			if (newStatus == BCODE_LOGICAL_STATUS_NONEXISTENT) {
				if (event.getDataByte(7) == BCODE_EVENT_ARG_LOGICAL) {
					savedBasicLogicalDrives.remove(eventKey);
				} else if (event.getDataByte(7) == BCODE_EVENT_ARG_DUAL_LEVEL_LOGICAL) {
					savedHLogicalDrives.remove(eventKey);
				}
			}

			if (evt != null) {
				// Uses the saved display ID, which stays valid even when the drive is no longer in
				// newAdapter.
				evt.setLogDrv(adjustedLogicalDriveID);
				master.setSysUpTime(evt);
				ec.setEvent(evt);
			}
		}

	}
	/**
	 * Type 0 re-checks the adapters from the previous poll without reading new configuration. Type
	 * 1 reads a fresh configuration, compares it with the previous one and processes raw events;
	 * any other type does nothing. Synchronized, so two polls on one monitor do not run together.
	 */
	synchronized public void poll(int type, EventCollection ec) {
		if (type == 0) {
			// re-check the cached adapter list
			Enumeration e = oldAdapterList.elements();
			while (e.hasMoreElements()) {
				Adapter adapter = (Adapter) e.nextElement();
				checkAdapter(ec, adapter);
				//check for a failed, predictive failure, or removed drive?
				checkPhysicalDrives(ec, adapter);
				checkLogicalDrives(ec, adapter);
				checkProgress(ec, adapter);
			}
		} else if (type == 1) {
			// Gather newAdapterList from Data Processor
			RaidSystem system;
			try {
				// Runs before getConfigAll, so the dirty flag is already set for the configuration
				// read that follows.
				dataProcessor.invokeMethod(
					"setCachedConfigDirty",
					new Object[] { mask, new Boolean(true)});

				newAdapterList = new Vector();

				Object args[] = { mask };
				system = (RaidSystem) dataProcessor.invokeMethod("getConfigAll", args);

				Enumeration e = system.enumerateChildren();
				while (e.hasMoreElements()) {
					newAdapterList.addElement(e.nextElement());
				}
			} catch (Exception e) {
				//unable to get config data from the RAID Controller
				JCRMUtil.AgentErrorLog(JCRMUtil.makeNLSString("eventConfigError", null));
				// On failure oldAdapterList is left as it was, so the next poll compares against
				// the last configuration read successfully.
				return;
			}
			//If we get here then we have a valid configuration
			try {
				system = null;
				// Cleared each poll, so adapterProgressCollection holds only the in-progress
				// operations found in this poll.
				adapterProgressCollection.removeAllElements();

				//get status of all adapters/arrays/devices.
				Enumeration e = newAdapterList.elements();
				while (e.hasMoreElements()) {
					Adapter newAdapter = (Adapter) e.nextElement();
					Adapter oldAdapter = findOldAdapter(newAdapter);

					//compare old adapter to new adapter for config errors
					int status = compareAdapter(ec, newAdapter, oldAdapter);
					// compareAdapter's result decides the path. A result of 1 skips the adapter,
					// and 10 or 11 re-check it the same way poll(0) does. Any other value runs the
					// full drive comparison and raw event handling below.
					if (status == 1) {
						continue;
					} else if (status == 11 || status == 10) {
						//re-check the adapter in its current state
						checkAdapter(ec, newAdapter);
						checkPhysicalDrives(ec, newAdapter);
						checkLogicalDrives(ec, newAdapter);
						checkProgress(ec, newAdapter);
						continue;
					}
					Object dpArgs[] = new Object[1];
					dpArgs[0] = new Integer(newAdapter.getID());
					// Raw events are fetched by the adapter's raw ID, and the same vector feeds
					// both compareProgress and the log.
					Vector events = (Vector) dataProcessor.invokeMethod("getEvents", dpArgs);
					//check for a failed, predictive failure, or removed drive?
					comparePhysicalDrives(ec, newAdapter, oldAdapter);
					compareLogicalDrives(ec, newAdapter, oldAdapter);
					compareProgress(ec, newAdapter, events);
					logEvents(newAdapter, events);
				}
			} catch (Exception e) {
				JCRMUtil.AgentErrorLog("BcodeRaidMonitor.poll(): Caught exception: " + JCRMUtil.throwableStackTraceToString(e));
			}
			// The adapters just read become the baseline for the next comparison and for poll(0).
			oldAdapterList = newAdapterList;
		}
	}

	/**
	 * Sleeps before polling, so the first poll comes one polling period after start. An interrupt
	 * only cuts the sleep short. While polling is disabled the cycle is skipped but the thread
	 * keeps running. An exception escaping a cycle ends the loop and the thread.
	 */
	public void run() {
		EventCollection ec;

		try {
			while (!stopped) {
				//sleep for the polling period
				try {
					Thread.sleep(pollingRate);
				} catch (InterruptedException e) {}

				if (stopped || !getPollingEnabled()) {
					continue;
				}

				// A new collection each cycle means only this cycle's events are sent.
				ec = new EventCollection();

				// scan raid controllers for alarms
				poll(1, ec);
				getCurrentEvents();
				master.sendEvents(ec);
			}
		} catch (Exception e) {
			JCRMUtil.AgentErrorLog("Exception in BcodeRaidMonitor, polling thread stopped");
			JCRMUtil.AgentErrorLog(JCRMUtil.throwableStackTraceToString(e));
		}
	}

	/**
	 * Appends each raw event to "ctrl_<adapter id>.log" as a timestamp line, the event's text and
	 * a blank line. All entries from one call share the single timestamp taken on entry.
	 */
	private void logEvents(Adapter adapter, Vector events) {
		Date date = new Date();
		EventLog log = new EventLog("ctrl_" + adapter.getID() + ".log");

		for (Enumeration e = events.elements(); e.hasMoreElements();) {
			BcodeRawEvent evt = (BcodeRawEvent) e.nextElement();
			log.writeString(date.toString());
			log.writeString(evt.toString());
			log.writeString("");
		}
	}
}
