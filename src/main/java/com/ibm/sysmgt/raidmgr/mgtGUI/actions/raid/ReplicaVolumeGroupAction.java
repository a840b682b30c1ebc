/*
 * Decides whether a storage client's volume group can be replicated and, when run, opens the
 * provisioning wizard for that client with mode 2. Both constructors go through a setTarget
 * overload, which records the client and its launcher and recomputes enablement. setEnabled
 * requires a launcher, a client status other than 1, a connection GUI field equal to 2 and at
 * least one usable volume.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volumes;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * <!-- ReplicaVolumeGroupAction -->
 * <p>This action will open a wizard to create a Replica of the selected client Volume Group.
**/
public class ReplicaVolumeGroupAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private StorageClient client;

	/**
	 * <!-- ReplicaVolumeGroupAction -->
	 * <p>Constructor
	 */
	public ReplicaVolumeGroupAction(StorageClient clientIN) {
		super("actionReplicaVolumeGroup","blank.gif");
		setAsynchronous(true);
		// setTarget already runs setEnabled, so the call after it repeats the same check.
		setTarget(clientIN);
		setEnabled();
	}

	/**
	 * <!-- ReplicaVolumeGroupAction -->
	 * <p>Constructor
	 */
	public ReplicaVolumeGroupAction(Volumes volumesIN) {
		super("actionReplicaVolumeGroup","blank.gif");
		setAsynchronous(true);
		setTarget(volumesIN);
		setEnabled();
	}

	/**
 	 * <!-- setTarget -->
 	 * <p>Description: change the target
	 */
	public void setTarget(StorageClient clientIN) {
		client = clientIN;
		if (client != null) {
			launch = (Launch)clientIN.getRaidSystem().getGUIfield("launch");
		}
		setEnabled();
	}

	/**
 	 * <!-- setTarget -->
 	 * <p>Description: change the target
	 */
	public void setTarget(Volumes volumesIN) {
		// The client comes from the Volumes container; launch is updated only for a non-null
		// client, and a null client disables the action.
		client = volumesIN.getStorageClient();
		if (client != null) {
			launch = (Launch)client.getRaidSystem().getGUIfield("launch");
		}
		setEnabled();
	}

	/**
 	 * <!-- setEnabled -->
 	 * <p>Description: Enable the action if we are connected properly.
	 */
	private void setEnabled() {
		boolean enabled = ((client != null) && (launch != null));
		if( enabled )
			enabled = (client.getStatus() != 1);

		if( enabled ) {
			// The connection field must exist and hold an Integer equal to 2; a non-Integer value
			// would throw ClassCastException.
			enabled = ( client.getRaidSystem().getGUIfield("connection") != null) &&
				( ((Integer)client.getRaidSystem().getGUIfield("connection")).intValue() == 2 );
		}

		//Are there any Volumes we can actually use ?
		if( enabled ) {
			int driveCount = 0;

			// A volume counts only if it has exactly one disk and that disk maps to a logical
			// drive that is not a replica child, snapshot child or snapshot parent. Example:
			// volumes with 1, 2 and 1 disks, where the first maps to a snapshot parent, give
			// driveCount 1 from the third.
			for (Enumeration e = client.getVolumesContainer().enumerateChildren() ; e.hasMoreElements(); ) {
				Volume volume = (Volume)e.nextElement();
				if( volume.getDisks() != null ) {
					if(volume.getDisks().size() == 1) {
						Disk disk = (Disk)volume.getDisks().firstElement();
						if( disk.getLogicalDrive() != null ) {
							if( (!disk.getLogicalDrive().isReplicaChild()) &&
								(!disk.getLogicalDrive().isSnapshotChild()) &&
								(!disk.getLogicalDrive().isSnapshotParent()) ) {
								driveCount++;
							}
						}
					}
				}
			}

			// With no usable volume the action is disabled even on a working connection.
			if( driveCount == 0 )
				enabled = false;
		}
		setEnabled( enabled );
	}

	/**
	 * <!-- actionPerformedImpl -->
	 * @see java.awt.event.ActionListener#actionPerformed
	 * Inherited
	 */
	public void actionPerformedImpl(ActionEvent evt) {
		// Passes null for the volume, so the wizard receives only the client.
		launch.launchProvisioningWizard(client, null, 2);
	}

	/**
	  * <!-- getHelpContext -->
	  * Inherited
	  */
	public String getHelpContext() {
		return "helpSnapshotVolumeGroupAction";
	}
}
