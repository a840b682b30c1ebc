/*
 * Builds the list of volumes offered in the replica wizard's volume-selection table. buildTable
 * walks the storage client's volumes container and keeps a volume only if it has exactly one disk,
 * that disk has a logical drive, and the drive is neither a replica child nor a snapshot parent or
 * child. Kept volumes go into the inherited volumeList in container order.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopyTableModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The class <code>ConfigReplicaTableModel</code> provides the table model for the replica
 * configuration panel.
 * 
 */

public class ConfigReplicaTableModel extends ConfigCopyTableModel {
    /** 
     * The public constructor to build the ConfigReplicaTableModel object.
     * @param clientIN 
     */

    public ConfigReplicaTableModel(StorageClient clientIN) {
        super(clientIN);
    }

    /**
     * The protected routine used to build the table.
     */

    protected void buildTable() {
        // A fresh list on each call means a rebuild replaces earlier results instead of adding
        // duplicates.
        volumeList = new Vector<Volume> ();

        Enumeration volumes = client.getVolumesContainer().enumerateChildren();
        while (volumes.hasMoreElements()) {
            Volume volume = (Volume) volumes.nextElement();
            // error is true at first only for a null disk list; the checks below can set it but
            // never clear it.
            boolean error = !(volume.getDisks() != null);

            if (!error) {
                // A volume with two disks, or an empty disk list, skips the loop and is rejected
                // in the else branch.
                if (volume.getDisks().size() == 1) {
                    Enumeration disks = volume.getDisks().elements();
                    while (disks.hasMoreElements()) {
                        Disk disk = (Disk) disks.nextElement();
                        
                        if (disk.getLogicalDrive() == null) {
                            error = true;
                        } else {
                            // A drive that is only a replica parent passes this check, so it stays
                            // selectable.
                            if (disk.getLogicalDrive().isReplicaChild() || disk.getLogicalDrive().isSnapshotParent() || 
                                disk.getLogicalDrive().isSnapshotChild()) {
                                error = true;
                            }                            
                        }
                    }
                } else {
                    error = true;
                }
            }
            if (!error) {
                volumeList.add(volume);
            }
        }
    }
}
