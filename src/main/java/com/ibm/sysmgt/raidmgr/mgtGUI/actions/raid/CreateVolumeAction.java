/*
 * Menu action that opens the provisioning wizard for a storage client, reached either directly or
 * through a Volumes node. Every constructor and setTarget call recomputes the enabled state. The
 * action is enabled only when there is a client whose RAID system holds a launch window, the
 * client's status is not 1, and the connection value is 2. launch is refreshed only when the
 * client is non-null, so it can keep the window from an earlier target.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volumes;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

/**
 * This action launches the Provisioning Wizard
 * to create a volume.
 */
public class CreateVolumeAction extends AbstractRaidAction implements Constants {
	private Launch launch;
	private StorageClient storageClient;
	
	/**
	 * Builds the action with no target, so setEnabled disables it because storageClient is still
	 * null.
	 */
	public CreateVolumeAction() {
		setAsynchronous(true);
		setEnabled();
	}
	
	public CreateVolumeAction(StorageClient storageClientIN) {
		super("actionCreateVolume","blank.gif");
		setAsynchronous(true);
		setTarget(storageClientIN);
		setEnabled();
	}

	public CreateVolumeAction(Volumes volumesIN) {
		super("actionCreateVolume","blank.gif");
		setAsynchronous(true);
		setTarget(volumesIN);
		setEnabled();
	}

	public void setTarget(StorageClient storageClientIN) {
		storageClient = storageClientIN;
		if (storageClient != null) {
			launch = (Launch)storageClient.getRaidSystem().getGUIfield("launch");
		}
		setEnabled();
	}
	
	/**
	 * Takes the client that owns the Volumes node; a null volumesIN throws NullPointerException
	 * before anything is set.
	 */
	public void setTarget(Volumes volumesIN) {
		storageClient = volumesIN.getStorageClient();
		if (storageClient != null) {
			launch = (Launch)storageClient.getRaidSystem().getGUIfield("launch");
		}
		setEnabled();
	}
	
	/**
	 * The connection field is null-checked before its cast and unboxing; && stops at the first
	 * false term.
	 */
	private void setEnabled() {
		setEnabled((storageClient != null) &&
			(launch != null) &&
			(storageClient.getStatus() != 1) &&
			(storageClient.getRaidSystem().getGUIfield("connection") != null) &&
			(((Integer)storageClient.getRaidSystem().getGUIfield("connection")).intValue() == 2));
	}
	
	/**
	 * Passes 0 as the wizard's second argument; with no launch window or client the click does
	 * nothing.
	 */
	public void actionPerformedImpl(ActionEvent evt) {
		if ((launch != null) &&
			(storageClient != null)) {
			launch.launchProvisioningWizard(storageClient,
											0);
		}
	}

	/**
	 * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction.getHelpContext
	 */
	public String getHelpContext() {
		return "helpCreateVolumeAction";
	}
}
