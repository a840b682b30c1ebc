package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopySchedulePanel;

/**
 * Schedule step of the snapshot wizard. Only the help and accessibility keys differ from the
 * common panel.
 */
public class ConfigSnapshotSchedulePanel extends ConfigCopySchedulePanel {

	public ConfigSnapshotSchedulePanel(WizardNavigator nav, SnapshotProvisioningWizard w) {
		super(nav, w);
	}
	/**
	 * Get the help text for the top of this panel.
	 * @return the help text.
	 */
	protected String getHelpText() {
		return "schedulePanelHelpSnapshot";
	}
	protected String getHelpContext() {
		return "helpConfigSnapshotSchedulePanel";
	}
	protected String getAccessibleName() {
		return "schedulePanelHelpSnapshot";
	}

}
