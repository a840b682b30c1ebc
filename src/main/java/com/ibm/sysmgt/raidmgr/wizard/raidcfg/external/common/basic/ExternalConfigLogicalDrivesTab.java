package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDriveDetail;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigLogicalDrivesTab;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

/**
 A logicalDriveTab for a mirror within an External array.  This extends the general
 class ConfigLogicalDrivesTab, but performs slightly differently because it does not do any
 optimization--external drives are resized
 */
public class ExternalConfigLogicalDrivesTab extends ConfigLogicalDrivesTab
{
	/**
	 Create a new ExternalConfigLogicalDrivesTab
	 @param wizard the parent wizard
	 @param array the array for which to create logical drives
	 @param adapter the adapter containing the array
	 */
	public ExternalConfigLogicalDrivesTab(AbstractConfigWizard wizard, Array array,
										  Adapter adapter)
	{
		super(wizard, array, adapter);
	}

	/**
	 Perform initialization
	 */
	public void init()
	{
		// Only the right panel is built; the superclass's optimization setup is skipped.
		createRightPanel();
		add(rightPanel);
		setVisible(true);
		setInitialized(true);
		// Listeners are notified once so that the panel's state reflects this tab after
		// initialization.
		notifyDriveDefinitionListeners(0);		
	}

	/**
	 Create an ExternalConfigLogicalDriveDetail panel for this external drive
	 */
	protected ConfigLogicalDriveDetail getDetail(LogicalDrive drive)
	{
		return new ExternalConfigLogicalDriveDetail(this, drive);
	}

	/**
	 Return the smallest allowable size of a drive within a mirror
	 */
	public int getMinimumDriveSize()
	{
		// This is a fixed floor in the units used for drive sizes; drives in a mirror cannot be
		// set below 10.
		return 10;
	}
}
