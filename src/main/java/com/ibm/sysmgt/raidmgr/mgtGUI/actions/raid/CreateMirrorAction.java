/*
 * Provides the action that opens the provisioning wizard to create a mirror for a storage client,
 * reached either directly or through a volumes entity. Both constructors and both setTarget
 * overloads end in the private setEnabled, so the enabled state follows the target set last. The
 * launcher is looked up from the target's raid system.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volumes;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

public class CreateMirrorAction
		extends AbstractRaidAction
		implements Constants
{

	//
	// Member variables.
	//
	private Launch launch;
	private StorageClient storageClient;

	//**************** CreateMirrorAction() ****************\\
	//
	// Create a Storage Clients Mirror creation Action.
	//

	public CreateMirrorAction(StorageClient storageClientIN)
	{
		super("actionCreateMirror", "blank.gif");
		setAsynchronous(true);
		setTarget(storageClientIN);
		setEnabled();
	}

	//**************** CreateMirrorAction() ****************\\
	//
	// Create a Volumes Mirror creation Action.
	//

	public CreateMirrorAction(Volumes volumesIN)
	{
		super("actionCreateMirror", "blank.gif");
		setAsynchronous(true);
		setTarget(volumesIN);
		setEnabled();
	}

	/**
	 * Set the target StorageClient to create the mirror
	 */
	public void setTarget(StorageClient storageClientIN)
	{
		storageClient = storageClientIN;
		// With a null client the launcher from an earlier target is kept, but setEnabled then
		// disables the action.
		if (storageClient != null) {
			launch = (Launch) storageClient.getRaidSystem().getGUIfield("launch");
		}
		setEnabled();
	}

	/**
	 * Set the target StorageClient to create mirror
	 *	using the volumes entity.
	 */
	public void setTarget(Volumes volumesIN)
	{
		storageClient = volumesIN.getStorageClient();
		if (storageClient != null) {
			launch = (Launch) storageClient.getRaidSystem().getGUIfield("launch");
		}
		setEnabled();
	}

	private void setEnabled()
	{
		// Enabled only with a client and launcher, a client status other than 1, and a connection
		// field that exists and equals 2; the null test comes before the cast so a missing field
		// does not throw.
		setEnabled((storageClient != null
				&& launch != null
				&& storageClient.getStatus() != 1
				&& storageClient.getRaidSystem().getGUIfield("connection") != null
				&& ((Integer) storageClient.getRaidSystem().getGUIfield("connection")).intValue() == 2));
	}

	//**************** actionPerformedImpl() ****************\\
	//
	public void actionPerformedImpl(ActionEvent evt)
	{
		// Checked again because setTarget can leave the client null after construction.
		if (launch != null && storageClient != null)
			launch.launchProvisioningWizard(storageClient, 1);
	}

	//**************** getHelpContext() ****************\\

	public String getHelpContext()
	{
		return "helpCreateMirrorAction";
	}

}
