package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Disk;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzVirtualDisk;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.NewCopy;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopyPanel;

import java.util.Enumeration;
import java.util.Vector;

public class ConfigSnapshotPanel extends ConfigCopyPanel {
	private SnapshotProvisioningWizard wizard;
	
	/**
	 * Constructor.
	 * @param nav The navigator that this panel will listen to, passed to 
	 * the superclass.
	 * @param w The wizard.
	 */
	public ConfigSnapshotPanel(WizardNavigator nav, SnapshotProvisioningWizard w) {
		super(nav, w);
		wizard = w;
	}

	protected String getHelpText() { return "pWizardSnapshotConfigHelpText"; }
	protected String getHelpContext() { return "helpConfigSnapshotPanel"; }
	protected String getAccessibleName() { return "pWizardSnapshotConfigHelpText"; }

	/**
	 * Rebuilds the tabs from scratch. The change listener is removed first so clearing the tabs
	 * fires no tab-change events.
	 */
	protected void init(){
	  tabs.removeChangeListener(this);	
	  tabs.removeAll();

	  // add a tab for each parent volume 
	  int index=0;
	  Volume volume;
	  Disk d;
	  NimitzVirtualDisk vd;
	  NimitzStorageEnclosure enclosure;
	  NewCopy newSnapshot;
	  Enumeration e = wizard.getVolumes().enumerateChildren();
	  while (e.hasMoreElements()) {
		volume=(Volume)e.nextElement();
		d = (Disk)volume.getDisks().firstElement();
		vd = (NimitzVirtualDisk)d.getLogicalDrive();
		enclosure = (NimitzStorageEnclosure)vd.getAdapter();
		
		// Snapshot children and replica volumes get no tab, but index still advances for them.
		// Skipping one makes later setTitleAt/setIconAt indices run past the tabs that were really
		// added.
		if (!(vd.isSnapshotChild() || vd.isReplicaParent() || vd.isReplicaChild())){ // only non-replica/snapshot volumes
		
			//create a new snapshot object based on this volume		
			newSnapshot = new NewCopy(wizard.getStorageClient(),volume.getRaidLevel(),volume);
			// The copy is placed under the volumes container, which is where SnapshotConfig.apply
			// later finds it.
			newSnapshot.setParent(storageClient.getVolumesContainer(),true);
			
			// snapshots must all be created in the same array section, so if there exist
			// snapshots they take precedence. 
			// Look up the first existing snapshot child and remember its pool
			// and raid level by using the setForced method
			if (vd.isSnapshotParent()) {
				// When the parent already has snapshots, the first child's pool and RAID level are
				// forced onto the new copy, so every snapshot of a parent lands in one array.
				Vector children = vd.getSnapshotChildren();
				if (children.size()>0) {
					NimitzVirtualDisk snapshotChild = (NimitzVirtualDisk)children.firstElement();
					NimitzStoragePool snapshotChildPool = (NimitzStoragePool)snapshotChild.getArray();
					int snapshotChildPoolRaidLevel = snapshotChildPool.getRaidLevel();
					newSnapshot.setForced(snapshotChildPool);
					newSnapshot.setArrayRaidLevel(snapshotChildPoolRaidLevel);
				} 
			}

			//add tab and tab content
			SnapshotTabDetail detail = new SnapshotTabDetail(newSnapshot);
			tabs.add(detail);			
			tabs.setTitleAt(index, detail.getTabLabel().getText());
			tabs.setIconAt(index, detail.getTabLabel().getIcon());

			
		}
	    index++;		
	  }
	}

}
