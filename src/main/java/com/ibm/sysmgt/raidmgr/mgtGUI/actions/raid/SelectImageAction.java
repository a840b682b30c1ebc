/*
 * Menu action that switches a storage enclosure's first controller to boot from a chosen firmware
 * image. The constructor caches the controller and its active and inactive boot images, and
 * disables the action when there is no controller or the active image has an empty boot version.
 * actionPerformedImpl runs an image dialog and then a confirmation, and sends the boot-image
 * request. On success it posts an info event, reloads the configuration and refreshes the views,
 * while finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ImageSelectionDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.CodeVersion;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class SelectImageAction extends AbstractRaidAction
{
	
	private RaidSystem system;
	private Launch launch;
	private GUIDataProc dp;
	private NimitzStorageEnclosure enclosure;
	private NimitzStorageController controller;
	private CodeVersion activeVersion;	
	private CodeVersion inactiveVersion;
	
	public SelectImageAction(NimitzStorageEnclosure enclosureIN)
	{
		super();
		putValue(Action.NAME, JCRMUtil.getNLSString("actionSelectImage"));
		setAsynchronous(true);
		enclosure = enclosureIN;
		system = enclosure.getRaidSystem();
		launch = (Launch) system.getGUIfield("launch");
		dp = (GUIDataProc) system.getGUIfield("dp");	

		// Only the first controller of the enclosure is managed; with an empty collection the
		// controller and versions stay null and the action is disabled.
		if (enclosure.getControllerCollection(null).size() != 0)
		{
			controller = (NimitzStorageController) enclosure.getControllerCollection(null).firstElement();
			// Partition 0 maps active to boot image 1 and inactive to image 2; any other partition
			// value swaps the pair.
			activeVersion = (controller.getActivePartition() == 0) ? controller.getBootImage1() : controller.getBootImage2();
			inactiveVersion = (controller.getActivePartition() == 0) ? controller.getBootImage2() : controller.getBootImage1();
	
			if (activeVersion.getFirmwareBootVersion().equals(""))
			{
				setEnabled(false);
			}
		}
		else
		{
			setEnabled(false);
		}
	}

	protected void actionPerformedImpl(ActionEvent evt)
	{
		// isOK is read right after setVisible returns, so a cancel ends the action before input is
		// ever blocked.
		ImageSelectionDialog dialog = new ImageSelectionDialog(launch, enclosure);
		dialog.setVisible(true);
		
		if (!dialog.isOK())
		{
			return;
		}
		
		Object[] args = {dialog.getSelectedVersionString()};
		
		// The selected version string fills the confirmation text, and only a return of 0 carries
		// on to the request.
		int result = JCRMDialog.showConfirmDialog(launch,
		                                          JCRMUtil.makeNLSString("confirmImageSelection", args),
		                                          JCRMUtil.getNLSString("confirm"),
		                                          0,
		                                          1);
		if (result == 0)
		{
			launch.blockInput(true);
			StorRet ret = new StorRet();
			Object[]    args2 = {enclosure.getEventID()};
			StorageControllerParms parms = new StorageControllerParms(enclosure.getID(), controller.getID());

			// The version sent comes from getVersionToBoot, not from the display string shown in
			// the confirmation.
			ret = dp.selectBootImage(parms, dialog.getVersionToBoot());			

			// The success branch runs only when checkRC returns false; the enclosure's event ID
			// labels both the error report and the info event.
			if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrImageSelect", null, "guiEventErrImageSelect", args2,
				dp, enclosure.getAdjustedID()))
			{
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
						dp.getServerName(),
						1,
						"guiEventInfImageSelect",
						args2,
						JCRMUtil.makeNLSString("guiEventInfImageSelect", args2),
						enclosure.getID()));
				// The configuration is reloaded before refreshAllViews so the views redraw from
				// data that reflects the newly selected image.
				dp.getConfig();					
				launch.refreshAllViews(false);
			}
		}
	}
	
	/**
	 * Releases the input block that actionPerformedImpl sets after confirmation.
	 */
	protected void finallyImpl()
	{
		launch.blockInput(false);
	}

	public String getHelpContext()
	{
		return "helpRollbackImageAction";
	}	
}
