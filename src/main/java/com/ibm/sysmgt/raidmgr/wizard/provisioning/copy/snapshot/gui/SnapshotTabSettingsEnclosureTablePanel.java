/*
 * Snapshot variant of the copy-settings enclosure table panel; it passes the tab detail and focus
 * listener straight to CopyTabSettingsEnclosureTablePanel and only overrides the help-text,
 * help-context and accessible-name strings.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.snapshot.gui;

import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.copy.common.gui.CopyTabSettingsEnclosureTablePanel;

import java.awt.event.FocusListener;

public class SnapshotTabSettingsEnclosureTablePanel
	extends CopyTabSettingsEnclosureTablePanel
{
	public SnapshotTabSettingsEnclosureTablePanel(CopyTabDetail detailIN, FocusListener focusListener) {
		super(detailIN, focusListener);
	}
	
	protected String getHelpText()
	{
		return "?";
	}
	
	protected String getHelpContext()
	{
		return "helpSnapshotTabSettingsEnclosureTablePanel";
	}
	
	protected String getAccessibleName()
	{
		return "?";
	}
}
