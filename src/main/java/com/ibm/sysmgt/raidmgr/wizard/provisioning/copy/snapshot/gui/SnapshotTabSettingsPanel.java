/*
 * Snapshot variant of the copy-settings panel: besides its own help strings, it overrides two
 * factory methods so the panels built inside it are the snapshot detail panel and the snapshot
 * enclosure table panel rather than the base copy types.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsDetailPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsEnclosureTablePanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsPanel;

import java.awt.event.FocusListener;

public class SnapshotTabSettingsPanel
	extends CopyTabSettingsPanel
{
	public SnapshotTabSettingsPanel(CopyTabDetail detailIN, FocusListener listener)
	{
		super(detailIN, listener);
	}
	
	protected String getHelpText()
	{
		return "pWizardSnapshotSettingsHelp";
	}
	
	protected String getHelpContext()
	{
		return "helpSnapshotTabSettingsPanel";
	}
	
	protected String getAccessibleName()
	{
		return "pWizardSnapshotSettingsHelp";
	}
	
	/**
	 * Returns a fresh SnapshotTabSettingsDetailPanel for the given tab detail in place of the base
	 * copy detail panel.
	 */
	protected CopyTabSettingsDetailPanel newSettingsPanel(CopyTabDetail detailIN)
	{
		return new SnapshotTabSettingsDetailPanel(detailIN);
	}
	
	protected CopyTabSettingsEnclosureTablePanel newEnclosureTablePanel(CopyTabDetail detailIN, FocusListener listener)
	{
		return new SnapshotTabSettingsEnclosureTablePanel(detail,listener);
	}
}
