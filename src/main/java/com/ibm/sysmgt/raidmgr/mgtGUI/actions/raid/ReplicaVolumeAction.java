package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * <!-- ReplicaVolumeAction -->
 * <p>This action will open a wizard to create a Replica of the selected Volume.
**/
public class ReplicaVolumeAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private StorageClient storageClient;
	private Volume volume;

	/**
	 * <!-- constructor -->
 	 * <p>Deferred constructor; use setTarget()
	 */
	public ReplicaVolumeAction() {
		// No name or icon is set; setTarget must be called before the action is usable, and until
		// then it stays disabled.
		super();
		setAsynchronous(true);
		setEnabled();
	}

	/**
	 * <!-- constructor -->
 	 * <p>Create an action for the specified target
	 */
	public ReplicaVolumeAction(Volume volumeIN) {
		super("actionReplicaVolume","blank.gif");
		setAsynchronous(true);
		setTarget(volumeIN);
		setEnabled();
	}

	/**
 	 * <!-- setTarget -->
 	 * <p>Change the target Volume
	 */
	public void setTarget(Volume volumeIN) {
		volume = volumeIN;
		// A volume with no storage client leaves launch unchanged, so launch may still be the
		// previous target's.
		storageClient = volumeIN.getStorageClient();
		if (storageClient != null) {
			launch = (Launch)storageClient.getRaidSystem().getGUIfield("launch");
		}
		setEnabled();
	}

	/**
 	 * <!-- setEnabled -->
 	 * <p>Enable the action if we are connected properly.
	 */
	private void setEnabled() {
		// Each later check runs only if the earlier ones passed, so every null is tested before it
		// is dereferenced.
		boolean enabled = ((storageClient != null) && (launch != null));

		if( enabled )
			enabled = (storageClient.getStatus() != 1);

		if( enabled ) {
			// Connection value 2 is the only one accepted; a missing value disables the action.
			enabled = ( storageClient.getRaidSystem().getGUIfield("connection") != null) &&
				( ((Integer)storageClient.getRaidSystem().getGUIfield("connection")).intValue() == 2 );
		}

		if( enabled ) {
			// Exactly one disk is required, and it must back a logical drive that is not already a
			// replica child, snapshot child or snapshot parent.
			if( (volume.getDisks() != null) ) {
				if( volume.getDisks().size() == 1 ) {
					//Make sure that this is not already a Snapshot or Replica Child
		    for (Enumeration disksEnum = volume.getDisks().elements();disksEnum.hasMoreElements();) {
						Disk disk = (Disk)disksEnum.nextElement();
						if( disk.getLogicalDrive() == null ) {
							enabled = false;
						} else {
							if(disk.getLogicalDrive().isReplicaChild() ||
						disk.getLogicalDrive().isSnapshotChild() ||
						disk.getLogicalDrive().isSnapshotParent() ) {
								enabled = false;
							}
						}
					}
				} else {
					enabled = false;
				}
			} else {
				enabled = false;
			}
		}

		setEnabled( enabled );
	}

	/**
	 * <!-- actionPerformedImpl -->
	 * @see java.awt.event.ActionListener#actionPerformed
	 * Inherited
	 */
	public void actionPerformedImpl(ActionEvent evt) {
		// Guarded here because the deferred constructor can leave these fields null.
		if( (launch != null) && (storageClient != null) && (volume != null) ) {
			launch.launchProvisioningWizard( storageClient, volume, 2 );
		}
	}

	/**
	  * <!-- getHelpContext -->
	  * Inherited
	  */
	public String getHelpContext() {
		return "helpSnapshotVolumeAction";
	}
}
