/*
 * Supplies the snapshot wizard's summary page with its help text, help context and accessible-name
 * strings. Layout and behaviour are left to ConfigCopySummaryPanel.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.ConfigCopySummaryPanel;

public class ConfigSnapshotSummaryPanel extends ConfigCopySummaryPanel {
	

	/**
	 * Unlike the other snapshot panels, this accepts any ProvisioningWizard and passes it straight
	 * through.
	 */
	public ConfigSnapshotSummaryPanel(WizardNavigator nav, ProvisioningWizard w) {
		super(nav,w);
	}

	/**
	 * Get the help text for the top of this panel.
	 * @return the help text.
	 */
	protected String getHelpText() {
		return "pWizardSummaryHelp";
	}
	protected String getHelpContext() {
		return "helpConfigSnapshotSummaryPanel";
	}
	protected String getAccessibleName() {
		return "configSummaryTable";
	}
		
}
