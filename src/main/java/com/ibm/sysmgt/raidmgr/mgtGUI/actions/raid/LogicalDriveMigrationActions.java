/*
 * Builds the migration menu for a basic array on a ServeRaid adapter. setTarget turns a logical
 * drive into its array, stores the array, adapter and launcher, and calls init. init rebuilds the
 * sub-action list from adapter limits, drive health and the ready drives that are free. The
 * top-level action is enabled only when at least one sub-action was added; otherwise it is grayed
 * or penciled out. When run, the current sub-actions are cast to LDMActionIntf and passed to the
 * launcher's migration wizard.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.HardDriveSizeFloorFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

////////////////////////////////////////////////////////////////////////////////////////////////////
// logical drive migration actions for not external logical drives.
////////////////////////////////////////////////////////////////////////////////////////////////////

public class LogicalDriveMigrationActions extends CompositeRaidAction implements Constants {
	
	private Adapter adapter;
	private BasicArray array;
	private Launch launch;
	
	public LogicalDriveMigrationActions() {
		putValue("SmallIcon", JCRMImageIcon.getIcon("modify.gif"));
		putValue("LargeIcon", JCRMImageIcon.getIcon("modify.gif"));
        setAsynchronous(true);
	}
	
	public LogicalDriveMigrationActions(BasicArray arrayIN) {
		super("actionLDM","blank.gif");
		setTarget(arrayIN);
	}
	
	/**
	 * Must run only after setTarget has set array and adapter, and only for a ServeRaidAdapter,
	 * because the cast below is unchecked. It clears earlier sub-actions so that retargeting the
	 * action again does not stack them up.
	 */
	private void init() {
		removeAllSubActions();
		
		ServeRaidAdapter srAdapter = (ServeRaidAdapter)adapter;
		
		// Get the number of used slots
		int usedLDSlotCount = 0;
		// Uses the SLD table's used-slot count when the adapter has one, and otherwise falls back
		// to the number of logical drives.
		if(srAdapter.getSLDTable() == null) {
			usedLDSlotCount = srAdapter.getLogicalDriveCount();
		}
		else {   
			usedLDSlotCount = srAdapter.getSLDTable().getUsedSlotCount();
		}
		
		// If you support migration and get past all of the pre-migration checks, add migration sub actions
		if(
			srAdapter.supports(6) && 
			!srAdapter.shouldBlockAllActions() && 
			usedLDSlotCount < adapter.getLimit(1) &&  					
			srAdapter.getLogicalDriveCount() != srAdapter.getLimit(1)  &&
			array.hasNoDeadDrives() && 
			!srAdapter.getProgress().isBackgroundSync()
		) { 
			boolean uniformRaidLevels = array.hasUniformRaidLevels();
			// These two level changes (codes 5 to 4 and 94 to 7) need no extra drives, so they are
			// offered before the ready-drive check. They are offered only when every logical drive
			// in the array has the same level as the first one.
			if(uniformRaidLevels && array.getFirstLogicalDrive().getRaidLevel() == 5) addSubAction(new ChangeRaidLevelAction(array, 4));
			if(uniformRaidLevels && array.getFirstLogicalDrive().getRaidLevel() == 94) addSubAction(new ChangeRaidLevelAction(array, 7));

			int smallestDriveSize = array.getSmallestDrive().getSize();
			// Candidate drives must be in state 129 and pass a size floor equal to the array's
			// smallest member.
			Vector readyDrives = adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129, new HardDriveSizeFloorFilter(smallestDriveSize)));
			// The array can be expanded only while its drive count is below the adapter's
			// per-array maximum.
			boolean canExpandArray = array.getHardDriveCount() < adapter.getMaxPhysicalDrivesPerArray();
			
			// You can do the following actions only if you have free drives to add to the array
			if(readyDrives.size() > 0 && canExpandArray) {
				int firstRaidLevel = array.getFirstLogicalDrive().getRaidLevel();
				
				// Changing code 0 to 3 needs more than one member drive, and changing code 1 to 5
				// needs exactly two.
				if(uniformRaidLevels && firstRaidLevel == 0 && array.getHardDriveCount() > 1) addSubAction(new ChangeRaidLevelAction(array, 3));
				if(uniformRaidLevels && firstRaidLevel == 1 && array.getHardDriveCount() == 2) addSubAction(new ChangeRaidLevelAction(array, 5));

				if(firstRaidLevel != 94 && firstRaidLevel != 52) addSubAction(new IncreaseFreeSpaceAction(array));
				
				AbstractRaidAction increaseLDSizeAction = new IncreaseLDSizeAction(array);
				// Growing logical drives also requires that every drive in the array stays within
				// the adapter's size limit after the array gains one more member (see
				// canGrowAllLogicalDrives).
				if(increaseLDSizeAction.isValidInContext() && canGrowAllLogicalDrives()) addSubAction(increaseLDSizeAction);
			}
			
			// Enable this top-level action only if there are sub-actions, otherwise disable with the valid in context flag on.
			setEnabled(getSubActionCount() > 0);
			setValidInContext(true);
		}
		// Migration is supported but the checks failed: shown grayed out so the customer knows it exists
		else if(adapter.supports(6)) {
			setEnabled(false);
			setValidInContext(true);
		}
		// No migration support at all, penciled out
		else {
			setEnabled(false);
			setValidInContext(false);
		}
	}
		
	public void setTarget(RaidObject object) {
		// A logical drive target is replaced by its array, so callers may pass either one.
		if(object instanceof LogicalDrive)
			object = ((LogicalDrive)object).getArray();
			
		// Any other target clears the stored state, so actionPerformedImpl returns early.
		if(!(object instanceof BasicArray)) {
			array = null;
			adapter = null;
			launch = null;
			setEnabled(false);
			setValidInContext(false);
		}
		else {
			array = (BasicArray)object;
			adapter = array.getAdapter();
			launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
			if(adapter instanceof ServeRaidAdapter) {
				init();
			}
			else {
				// Non-ServeRaid adapters are penciled out without running init, and the enabled
				// flag keeps its previous value.
				setValidInContext(false);
			}
		}
	}
	
	/**
	 * Projects each logical drive's data space after the array gains one drive. Returns false if
	 * any drive has level code 52 or 94, or if any projection exceeds adapter limit 11. For code 5
	 * the space is scaled by n/(n-1), where n is the current drive count; for other codes it is
	 * scaled by (n+1)/n. Example with 4 drives and 300 units: code 5 gives 300*4/3 = 400, and
	 * other codes give 300*5/4 = 375. Long division truncates the result. An array with no logical
	 * drives returns true.
	 */
	boolean canGrowAllLogicalDrives() {
		Vector logicalDrives = array.getLogicalDriveCollection(null);
		Enumeration e = logicalDrives.elements();
		LogicalDrive logicalDrive;
		long oldHardDriveCount, newHardDriveCount, newDataSpace;

		while(e.hasMoreElements()) {
			logicalDrive = (LogicalDrive)e.nextElement();
			oldHardDriveCount = array.getHardDriveCount();
			newHardDriveCount = oldHardDriveCount + 1;
			switch(logicalDrive.getRaidLevel()) {
				case 52:
				case 94: return false;
				case 5:	 newDataSpace = (logicalDrive.getDataSpace() * (newHardDriveCount-1))/(oldHardDriveCount-1); break;
				default: newDataSpace = (logicalDrive.getDataSpace() * newHardDriveCount)/oldHardDriveCount;
			}
			if(newDataSpace > array.getAdapter().getLimit(11)) return false;
		}
		return true;
	}
	
	/*
	 * Launch the migration dialog
	 */
	protected void actionPerformedImpl(ActionEvent evt) {
		if(launch == null || array == null) return;
		AbstractRaidAction[] subActions = getSubActions();
		// Each sub-action is cast to LDMActionIntf, so every sub-action must implement that
		// interface.
		LDMActionIntf[] actionArray = new LDMActionIntf[subActions.length];

		for(int loop=0; loop<subActions.length; loop++)
			actionArray[loop] = (LDMActionIntf)subActions[loop];

		// The wizard's last argument is false when the adapter supports(6) and true otherwise.
		if(adapter.supports(6)) launch.launchMigrationWizard(array, actionArray, false);
		else launch.launchMigrationWizard(array, actionArray, true);
	}
}
