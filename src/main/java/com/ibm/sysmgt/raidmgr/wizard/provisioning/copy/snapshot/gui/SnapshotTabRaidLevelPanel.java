package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabRaidLevelPanel;

/**
 * This panel resides in the snapshot tab, it allows user to chose a raid level 
 * for the snapshot volume
 *
 */

public class SnapshotTabRaidLevelPanel extends CopyTabRaidLevelPanel {

	public SnapshotTabRaidLevelPanel(CopyTabDetail detailIN) {
		super(detailIN);
	}

	protected String getHelpText() { return "pWizardSnapshotRaidLevelHelp"; }
	
	protected String getHelpContext() { return "helpSnapshotTabRaidLevelPanel"; }
	
	protected String getAccessibleName() { return "pWizardSnapshotRaidLevelHelp"; }
}
