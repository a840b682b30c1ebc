package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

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
 * This is the detail panel for each snapshot tab. Here we have raid level, size, and
 * view settings for the snapshot.
 */

public class SnapshotTabDetail extends CopyTabDetail implements ArrayFilterIntf {
	
	/**
	 * Constructor.
	 */
	public SnapshotTabDetail(Volume volumeIN) {
		super(volumeIN, true);
	
	}
	
	/**
	 * Get an instance of a CopyTabSettingsPanel (or subclass) for this volume creation.
	 * @return the CopyTabSettingsPanel
	 */	
	protected CopyTabSettingsPanel getCopyTabSettingsPanel() {
		return new SnapshotTabSettingsPanel(this, this);
	}
	
	/**
	 * Get an instance of a CopyTabRaidLevelPanel (or subclass) for this volume creation.
	 * @return the CopyTabRaidLevelPanel 
	 */
	protected CopyTabRaidLevelPanel getCopyTabRaidLevelPanel() {
		return new SnapshotTabRaidLevelPanel(this);
	}

	
	// @see com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail.isRaidLevelOK()
	public boolean isRaidLevelOK(int raidLevelIN) {

		NewCopy newSnapshot= (NewCopy)volume;
		boolean result;
		if (newSnapshot.isForced() == false){
			result = true;
		} else if (newSnapshot.getArrayRaidLevel() == raidLevelIN) {			
			result = true;
		} else {
			result = false;
		}	
		return result;
	}

	// @see com.ibm.sysmgt.raidmgr.dataproc.util.ArrayFilterIntf.accept()
	public boolean accept(Array array) {
		NewCopy newSnapshot = (NewCopy)volume;
		boolean result;
		
		NimitzStorageEnclosure enclosure;
		NimitzStoragePool pool;
		
		if ( !(array instanceof NimitzStoragePool) ){
			return false;
		} 
		
		pool = (NimitzStoragePool)array;
		// we can only put this volume on arrays on the current adapter
		if (newSnapshot.getParentVolume().getDisks() != null) {
			Disk disk = (Disk)newSnapshot.getParentVolume().getDisks().firstElement();
			NimitzVirtualDisk vd = (NimitzVirtualDisk)disk.getLogicalDrive();
			enclosure = (NimitzStorageEnclosure)vd.getAdapter();
		} else {
			enclosure = null;
		}
		
		// Adapters are compared by reference, not with equals.
		if (enclosure == pool.getAdapter()){
			// all snapshot children must be created in the same array section as 
			// the first snapshot, so if there are snapshots, only show that array
			if(newSnapshot.isForced()){
				 if (pool == newSnapshot.getForcedArray()){
					return  true;
				 } else {
					 return false;
				 }
			} else { 
				if (pool.getRaidLevel() == newSnapshot.getArrayRaidLevel()){
					result = true;	
				} else {
					result = false;
				}						
			}
		} else {
			// the pool is not on the parent volume's adapter
			result = false;
		}
			
		return result;
	}
	
	// @see com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.AbstractTabDetail.getArrayFilter();
	public ArrayFilterIntf getArrayFilter(){		
		return this;
		
	}
}
