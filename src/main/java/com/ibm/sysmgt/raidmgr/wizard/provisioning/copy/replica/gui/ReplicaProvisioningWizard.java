package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.gui;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.ConfigVolumeApplyAction;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.replica.ReplicaConfig;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigIntf;

/**
 * The class <code>ReplicaProvisioningWizard</code> is the entry point for the Create Replica
 * wizard.
 * 
 */

public class ReplicaProvisioningWizard extends CopyProvisioningWizard {

    /**
     * The public contructor to build the ReplicaProvisioningWizard object.
     */

    public ReplicaProvisioningWizard(Launch launch) {
        super(launch);
    }

    /**
     * This method is called to set up the panels that go into the wizard.
     */

    public void setUpPanelList(WizardNavigator nav) {

        // When the wizard runs for a single volume, the selection table is skipped and the first
        // panel is the copy configuration.
        if (!singleVolume) {
            // panel to select volumes.
            ConfigReplicaTablePanel snapshots = new ConfigReplicaTablePanel(nav, this);
            nav.addPanel(snapshots, "snapshottable");
        }

        // panel to configure copies.
        ConfigReplicaPanel snapshots = new ConfigReplicaPanel(nav, this);
        // These panel names are the keys the navigator uses to find each panel.
        nav.addPanel(snapshots, "snapshots");

        // panel to display change report.
        ConfigReplicaSummaryPanel summarySnapshots = new ConfigReplicaSummaryPanel(nav, this);
        nav.addPanel(summarySnapshots, "summary");
        // The summary and schedule panels each get their own apply action, so the work can be
        // applied from either of them.
        summarySnapshots.addAction(new ConfigVolumeApplyAction(this), 2);

        // panel to schedule work order.
        ConfigReplicaSchedulePanel scheduleSnapshots = new ConfigReplicaSchedulePanel(nav, this);
        nav.addPanel(scheduleSnapshots, "schedule");
        scheduleSnapshots.addAction(new ConfigVolumeApplyAction(this), 2);
    }

    /**
     * The protected routine used to get the wizard title.
     * 
     * @return Wizard title.
     */

    protected String getWizardTitle() {
        // The host name of the storage client is passed as the argument to the localized title.
        Object[] args = { getStorageClient().getHostName()};
        return JCRMUtil.nls("pWizardReplicaTitle", args);
    }

    protected ConfigIntf getConfigIntf() {
        return new ReplicaConfig(this);
    }

}
