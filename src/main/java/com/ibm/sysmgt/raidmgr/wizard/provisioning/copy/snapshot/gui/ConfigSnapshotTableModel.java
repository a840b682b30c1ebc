/*
 * Builds the list of volumes offered for snapshot selection by filtering the storage client's
 * volumes container. A volume is kept only if it has exactly one disk, that disk has a logical
 * drive, and the drive is neither a snapshot child nor a replica parent or child.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopyTableModel;

import java.util.Enumeration;
import java.util.Vector;

public class ConfigSnapshotTableModel extends ConfigCopyTableModel{
	
	public ConfigSnapshotTableModel(StorageClient clientIN) {
		super(clientIN);
	}

	protected void buildTable() {
		// A fresh Vector is made on every build, so volumes from an earlier build are not carried
		// over.
		volumeList = new Vector();
		
		Enumeration e = client.getVolumesContainer().enumerateChildren();
		
		while (e.hasMoreElements()) {
			Volume volume = (Volume)e.nextElement();
			
			
			//volume must only be one disk
			boolean enabled = volume.getDisks() != null;
	
			// A null disk list skips the size check, leaving enabled false, so that volume is left
			// out.
			if (enabled)
				if (volume.getDisks().size() == 1){	
				
					//this disk must not be a snapshot child or a replica parent or child		
					Enumeration disksEnum = volume.getDisks().elements();
					while (disksEnum.hasMoreElements()) {
					Disk disk = (Disk)disksEnum.nextElement();
						
					// A disk with no logical drive rules the volume out before its snapshot and
					// replica flags are checked.
					if (disk.getLogicalDrive() == null) {
						enabled = false;
					} else if (disk.getLogicalDrive().isSnapshotChild() || 
								disk.getLogicalDrive().isReplicaParent() ||
								disk.getLogicalDrive().isReplicaChild()) {
					
						enabled = false;
						}
					}
			
				} else {
					enabled = false;
				}
				
			if (enabled) {
				volumeList.add(volume);
			}
		}
	}
}
