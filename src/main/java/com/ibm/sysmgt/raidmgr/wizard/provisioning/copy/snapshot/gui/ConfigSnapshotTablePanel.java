/*
 * Snapshot version of the copy table page. It gives its own help keys and plugs in
 * ConfigSnapshotTableModel, so the page lists only volumes that qualify as snapshot parents.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopyTableModel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopyTablePanel;

public class ConfigSnapshotTablePanel extends ConfigCopyTablePanel {
	public ConfigSnapshotTablePanel(WizardNavigator nav, SnapshotProvisioningWizard w) {
		super(nav, w);
	}
	@Override
	protected String getHelpText() {
		return "pWizardSnapshotGroupSettingsHelp";
	}
	@Override
	protected String getHelpContext() {
		return "helpConfigSnapshotTablePanel";
	}
	@Override
	protected String getAccessibleName() {
		return "pWizardSnapshotGroupSettingsHelp";
	}
	
	/**
	 * The superclass calls this with the storage client to get the table model, and each call
	 * builds a new model.
	 */
	protected ConfigCopyTableModel getConfigCopyTableModel(StorageClient storageClientIN){
		return new ConfigSnapshotTableModel(storageClientIN);
	}	
}
