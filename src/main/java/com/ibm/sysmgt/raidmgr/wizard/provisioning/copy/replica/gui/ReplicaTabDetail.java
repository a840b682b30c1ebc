/*
 * Supplies the per-volume tab for the replica configuration panel. It plugs replica settings and
 * RAID-level panels into the shared copy tab and acts as its own array filter. isRaidLevelOK and
 * accept both cast the volume field to NewCopy, so the constructor must receive one, as
 * ConfigReplicaPanel does. accept limits target pools to ones whose adapter differs from that of
 * the parent volume's first disk.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.NewCopy;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabRaidLevelPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsPanel;

/**
 * The <code>ReplicaTabDetail</code> panel is the tabbed panel for the configure replica
 * wizard.
 * 
 */

public class ReplicaTabDetail extends CopyTabDetail implements ArrayFilterIntf {

    /**
     * The public contructor to build the ReplicaTabDetail object.
     */
    public ReplicaTabDetail(Volume volumeIN) {
        super(volumeIN, true);
    }

    /**
     * @return The replica tab settings panel.
     */

    protected CopyTabSettingsPanel getCopyTabSettingsPanel() {
        // The tab is passed as both the detail and the focus listener, which the constructor's
        // FocusListener parameter requires this object to be.
        return new ReplicaTabSettingsPanel(this, this);
    }

    /**
     * @return The replica tab raid level panel.
     */

    protected CopyTabRaidLevelPanel getCopyTabRaidLevelPanel() {
        return new ReplicaTabRaidLevelPanel(this);
    }

    /**
     * An unforced copy allows any RAID level; a forced one allows only its array's level. Example:
     * forced with array level 5, an argument of 5 returns true and 1 returns false.
     */
    public boolean isRaidLevelOK(int raidLevelIN) {
        NewCopy lvolume = (NewCopy) volume;
        boolean bret = false;

        if (!lvolume.isForced()) {
            bret = true;
        } else if (lvolume.getArrayRaidLevel() == raidLevelIN) {
            bret = true;
        } else {
            bret = false;
        }
        return bret;
    }
    
    public boolean accept(Array array) {
        // Accept only pools on another enclosure than the parent volume: the forced pool,
        // or one with the copy's RAID level.
        NewCopy lvolume = (NewCopy) volume;

        if (array instanceof NimitzStoragePool) {
            NimitzStoragePool pool = (NimitzStoragePool) array;
            NimitzStorageEnclosure adapterOfLocalDisk = null;
            // With no disk list, adapterOfLocalDisk stays null, so any pool with a non-null
            // adapter counts as on another enclosure.
            if (lvolume.getParentVolume().getDisks() != null)
            {
                Disk localDisk = (Disk)lvolume.getParentVolume().getDisks().firstElement();
                NimitzVirtualDisk vdisk = (NimitzVirtualDisk) localDisk.getLogicalDrive();
                adapterOfLocalDisk = (NimitzStorageEnclosure) vdisk.getAdapter();
            }
            // This is a reference comparison, so a pool whose adapter is the same object as the
            // parent's is rejected.
            if (adapterOfLocalDisk != pool.getAdapter())
            {
                if (lvolume.isForced()) {
                    // A forced copy accepts only the exact pool object chosen as its forced array.
                    return (pool == lvolume.getForcedArray());
                } else {
                    // An unforced copy accepts any remote pool whose RAID level equals the copy's
                    // array RAID level.
                    return pool.getRaidLevel() == lvolume.getArrayRaidLevel();
                }
            }
        }
        // Arrays that are not storage pools, and pools on the parent's own adapter, are never
        // accepted.
        return false;
    }
    
    /**
     * Returns this tab, so candidate arrays are filtered through accept.
     */
    public ArrayFilterIntf getArrayFilter() {
        return this;    
    }

    

}
