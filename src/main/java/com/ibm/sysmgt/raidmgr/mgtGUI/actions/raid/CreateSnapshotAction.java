package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageBasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * Create a snapshot of a given <code>LogicalDrive</code>.
 * The Wizard will be launched
 * to gather parameters for snapshot creation.
 */
public class CreateSnapshotAction extends AbstractRaidAction  implements Constants{
    private Adapter adapter;
    private Launch launch;
	private StorageBasicLogicalDrive drive;
	private GUIDataProc dp;

    public CreateSnapshotAction(LogicalDrive driveIN) {
		super("actionCreateSnapshot","blank.gif");
		drive = (StorageBasicLogicalDrive) driveIN;
		adapter = drive.getAdapter();
		launch = (Launch)(drive.getAdapter().getRaidSystem().getGUIfield("launch"));
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		//Cannot create snapshot if there are neither available disks
		//nor space in any array, or if no snapshots are left.
		
		int snapshotFreeCount = 0;
		// Only a Nimitz enclosure reports free snapshots; on any other adapter the count stays 0,
		// so the action is always disabled there.
		if (adapter instanceof NimitzStorageEnclosure) {
			NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) adapter;
			snapshotFreeCount = enclosure.getAvailableSnapshotsCount();
			
		} 
		// Disabled when there are no drives in state 129 and no array has free space, or when no
		// snapshot is left.
		if((adapter.getPhysicalDeviceCollection(new PhysicalDeviceStateFilter(129)).isEmpty() &&
				!isSpaceAvailable() ) || snapshotFreeCount <= 0){
			setEnabled(false);
		}
		// This action is not valid on a snapshot itself.
		if(drive.isSnapshotChild())
			setValidInContext(false);
		
		
    }
    
	/** 
	 * Return <code>true</code> if there is space in any <Code>BasicArray</code>
	 * @return <code>true</code> if free space is available
	 */
	private boolean isSpaceAvailable() {
		// True on the first array with free space; an adapter with no arrays gives false.
		for (Enumeration e = adapter.enumerateBasicArrays(); e.hasMoreElements();) {
			BasicArray array = (BasicArray) e.nextElement();
			if (array.getAvailableFreeSpace() > 0){ 
				return true;
			}
		}
		return false;
	}

   

    public void actionPerformedImpl(ActionEvent evt) {
		// These casts assume the adapter is a Nimitz enclosure with at least one controller;
		// anything else throws here.
		NimitzStorageEnclosure enclosure = (NimitzStorageEnclosure) adapter;
		NimitzStorageController controller = (NimitzStorageController) enclosure.enumerateControllers().nextElement();
		// The parms object is built and dropped; only the wizard launch below has any effect.
		new StorageControllerParms(enclosure.getID(), controller.getID());
		launch.launchConfigWizard(drive,"introSnapshot");
    }

	/**
	 * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction.getHelpContext
	 */
	public String getHelpContext() {
		return "helpCreateSnapshot";
	}
}
