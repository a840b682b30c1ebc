package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.ConfigVolumeApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.SnapshotConfig;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

/**
 * This wizard is used to configure snapshot volumes.
 */
public class SnapshotProvisioningWizard extends CopyProvisioningWizard {
	public SnapshotProvisioningWizard(Launch launch) {
		super(launch);		
	}

	/**
	 * Set up the panels required for the wizard navigator.
	 * @param nav The navigator to add the panels to.
	 */
	public void setUpPanelList(WizardNavigator nav) {	
		// Add table panel for multiple volume configuration
		if (!this.singleVolume){
			ConfigSnapshotTablePanel snapshotsTable = new ConfigSnapshotTablePanel(nav, this);
			nav.addPanel(snapshotsTable, "snapshottable");
		}
		
		// Add snapshot panel
		ConfigSnapshotPanel snapshots = new ConfigSnapshotPanel(nav, this);
		nav.addPanel(snapshots, "snapshots");

		// Add summary panel
		ConfigSnapshotSummaryPanel summarySnapshots = new ConfigSnapshotSummaryPanel(nav, this);
		nav.addPanel(summarySnapshots, "summary");
		summarySnapshots.addAction(new ConfigVolumeApplyAction(this), 2);
		
		// Add schedule panel
		ConfigSnapshotSchedulePanel schedule = new ConfigSnapshotSchedulePanel(nav, this);
		nav.addPanel(schedule, "schedule");
		schedule.addAction(new ConfigVolumeApplyAction(this), 2);
	}

	/**
	 * Get the title for the wizard.
	 * @return the title.
	 */
	protected String getWizardTitle() {
		Object[] args = {getStorageClient().getHostName()};
		return JCRMUtil.nls("pWizardSnapshotTitle", args);
	}	

	
	/** 
	 * Returns the Configuration Interface object for this wizard
	 */
	protected ConfigIntf getConfigIntf(){
		// A new SnapshotConfig is built on each call.
		return new SnapshotConfig(this);
	}
}
