/*
 * Offers an action that opens the configuration wizard at its remote-mirror introduction page for
 * a virtual disk. The constructor casts the given logical drive and its adapter to the
 * enclosure-specific types, so any other kind of drive or adapter throws ClassCastException. It
 * decides enablement once, from the raid system and the drive. actionPerformedImpl takes the
 * enclosure's first controller and then launches the wizard for the drive.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

public
class CreateRemoteMirrorAction
		extends AbstractRaidAction
		implements Constants
{

	//
	// Member variables.
	//
	private Adapter adapter;
	private Launch launch;
	private GUIDataProc dp;
	private NimitzVirtualDisk drive;

	//**************** CreateRemoteMirrorAction() ****************\\
	//
	public CreateRemoteMirrorAction(LogicalDrive driveIN)
	{
		super("actionCreateRemoteMirror", "blank.gif");
		setAsynchronous(true);
		drive = (NimitzVirtualDisk)driveIN;
		adapter = drive.getAdapter();
		launch = (Launch) drive.getAdapter().getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");

		NimitzStorageEnclosure enclosure =
		(NimitzStorageEnclosure) adapter;
		RaidSystem raidSystem = adapter.getRaidSystem();
		// Enabled only when the raid system has more than one enclosure, the enclosure supports
		// 116 or 115, and the drive type is 0 or 4. For example, a single-enclosure system
		// disables it whatever the drive type.
		if (raidSystem.getEnclosureCount() > 1
				&& (enclosure.supports(116)
						|| enclosure.supports(115))
		  && (drive.getLogicalDriveType() == 0
				|| drive.getLogicalDriveType() == 4)
		  )
		{
		  setEnabled(true);
		}
		else
		{
		  setEnabled(false);
		}
	}

	//**************** actionPerformedImpl() ****************\\
	//
	public void actionPerformedImpl(ActionEvent evt)
	{
		NimitzStorageEnclosure enclosure =
		(NimitzStorageEnclosure) adapter;
		// nextElement is called without hasMoreElements, so the enclosure needs at least one
		// controller or NoSuchElementException is thrown.
		NimitzStorageController controller =
		(NimitzStorageController)enclosure.enumerateControllers().nextElement();
		new StorageControllerParms(enclosure.getID(), controller.getID());
		// The wizard receives the drive and the key of its remote-mirror introduction page.
		launch.launchConfigWizard(drive, "introRemoteMirror");
	}

	//**************** getHelpContext() ****************\\
	//
	public String getHelpContext()
	{
		return "helpCreateRemoteMirror";
	}
}
