/*
 * Menu action that opens the configuration wizard with the key growLogicalDrives for one logical
 * drive. It is enabled only when the drive's array has free space above zero and no logical drive
 * in that array is a snapshot parent or child.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class IncreaseLdCapacityAction extends 	AbstractRaidAction {
	
	private Launch launch;
	private LogicalDrive drive;
	
	public IncreaseLdCapacityAction(LogicalDrive driveIN){
		super("actionIncreaseLdCapacity","blank.gif");
		drive = driveIN;
		launch = (Launch)drive.getAdapter().getRaidSystem().getGUIfield("launch");
		// Enablement is decided once, at construction. Later changes to free space or snapshots do
		// not update it here.
		setEnabled(drive.getArray().getAvailableFreeSpace() > 0 && okToIncrease(drive));
	}
	
	public void actionPerformedImpl(ActionEvent evt){
		launch.launchConfigWizard(drive,"growLogicalDrives");
	}
	
	public String getHelpContext(){
		return "helpIncreaseLdCapacity";
	}	
	
	// Not allowed while any logical drive of the array is part of a snapshot.
	private boolean okToIncrease(LogicalDrive drive){
		Array array = drive.getArray();
		boolean anySnapShots = false;
		Enumeration eld = array.enumerateLogicalDrives();
		// The scan stops at the first snapshot parent or child it finds. An array with no logical
		// drives allows the increase.
		while(eld.hasMoreElements()){
			LogicalDrive ld = (LogicalDrive)eld.nextElement();
			if(ld.isSnapshotChild() || ld.isSnapshotParent()  ){
				anySnapShots = true;
				break;
			}
		}

		return !anySnapShots;
	}
}
