/*
 * Snapshot variant of the copy-settings detail panel: it keeps all behavior of
 * CopyTabSettingsDetailPanel and only supplies its own help-text key, help context and
 * accessible-name key.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsDetailPanel;

public class SnapshotTabSettingsDetailPanel
	extends CopyTabSettingsDetailPanel
{
	public SnapshotTabSettingsDetailPanel(CopyTabDetail detailIN)
	{
		super(detailIN);
	}
	
	protected String getHelpText()
	{
		return "pWizardSnapshotDetails";
	}
	
	protected String getHelpContext()
	{
		return "helpSnapshotTabSettingsDetailPanel";
	}
	
	protected String getAccessibleName()
	{
		return "pWizardSnapshotDetails";
	}
}
