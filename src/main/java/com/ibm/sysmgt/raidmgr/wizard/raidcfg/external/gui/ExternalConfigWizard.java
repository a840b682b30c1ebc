/*
 * Hosts a wizard navigator in a bordered panel for configuring an external adapter, working on a
 * cloned RAID system rather than the one passed to init. init clones the system, clears its
 * highlight and selection, and hands the adapter with the same ID from the clone to the base
 * class. It then swaps in a fresh navigator and retitles the launch frame. removeAllChanges strips
 * the logical drives and arrays that the created filters match with false, and resets the new
 * hotspare and online flags on hard drives. cancelCommitAction routes to the ordinary cancel path.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.util.ArrayCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveCreatedFilter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;

public class ExternalConfigWizard extends AbstractConfigWizard implements WizardConfigurator {
	private WizardNavigator navigator;
	private HelpProviderIntf helpProvider;

	public ExternalConfigWizard(Launch launch) {
		super(launch);
		setLayout(new BorderLayout());
		helpProvider = launch;
		setBorder(new CompoundBorder(BorderFactory.createLineBorder(Color.gray, 3), BorderFactory.createLoweredBevelBorder()));
		setMinimumSize(new Dimension(1, 1));
	}
	
	public boolean init(Adapter adapterIN, Vector arraysIN, String startPanelName) {			
		// The wizard edits the object returned by clone(), and every later call in this class goes
		// through the adapter taken from that clone.
		RaidSystem raidSystem = (RaidSystem)adapterIN.getRaidSystem().clone();
		if (raidSystem == null) return false;
		raidSystem.clearHighlightAndSelection(true);
		// Looks up the adapter by the incoming adapter's ID so the base class gets the adapter
		// inside the clone, not the one passed in.
		super.init(raidSystem.getAdapter(adapterIN.getID()), arraysIN, startPanelName);
		
		// Clears any navigator left from an earlier init, so calling init again replaces it
		// instead of adding a second one.
		removeAll();
		navigator = new WizardNavigator(this);
		navigator.setHelpAvailable();	
		
		add("Center", navigator);
		
		// With no frame the title is left alone and the inherited title field keeps its old value.
		JFrame frame = (JFrame)(getLaunch().getFrame());
		if (frame != null) {
			// Keeps the frame's current title in the inherited title field before it is
			// overwritten below.
			title = ((JFrame)(getLaunch().getFrame())).getTitle();	
			Object[] args = { getAdapter().getAdapterTypeName() };
			((JFrame)(getLaunch().getFrame())).setTitle(JCRMUtil.nls("titleGUI") + JCRMUtil.nls("titleConfigPanels1", args));
		}
		
		// Reset runs only after the navigator has been added and the base class has the cloned
		// adapter.
		navigator.reset(this);
		return true;
	}
	
	public void setUpPanelList(WizardNavigator nav) {
	}
	
	public void helpAction(WizardNavigator nav) {
		String helpID = helpProvider.getHelpContext();
		// A null or empty context falls back to the general contents page.
		if (helpID == null || helpID.length() == 0) helpID = "helpContents";
		
		helpProvider.activateHelp(HelpSystem.getURLFromID(helpID));
	}
	
	public WizardNavigator getNavigator() {
		return navigator;
	}
	
	// Remove whatever changes have been made
	public void removeAllChanges() {
		Vector newLogicalDrives = getAdapter().getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
		Enumeration e = newLogicalDrives.elements();
		while (e.hasMoreElements()) {
			LogicalDrive drive = (LogicalDrive)e.nextElement();
			getAdapter().getLogicalDrivesContainer().remove(drive);
		}
		
		Vector newArrays = getAdapter().getArrayCollection(new ArrayCreatedFilter(false));
		Enumeration e1 = newArrays.elements();
		while (e1.hasMoreElements()) {
			Array array = (Array)e1.nextElement();
			getAdapter().getArraysContainer().remove(array);
		}
		
		// Passing null as the filter takes every array, so arrays left after the removal above are
		// scanned for matching logical drives of their own.
		Enumeration arraysEnum = getAdapter().getArrayCollection(null).elements();
		while (arraysEnum.hasMoreElements()) {
			Array array = (Array)arraysEnum.nextElement();
			// Each array here is cast to NimitzStoragePool before removal, so any other array type
			// would throw a ClassCastException.
			newLogicalDrives = array.getLogicalDriveCollection(new LogicalDriveCreatedFilter(false));
			Enumeration e2 = newLogicalDrives.elements();
			while (e2.hasMoreElements()) {
				LogicalDrive drive = (LogicalDrive)e2.nextElement();
				((NimitzStoragePool)array).getLogicalDrivesContainer().remove(drive);
			}
		}
		
		// Only devices matched by type filter 0 are taken, and each is cast to HardDrive.
		Vector hardDrives = getAdapter().getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
		Enumeration e2 = hardDrives.elements();
		while (e2.hasMoreElements()) {
			HardDrive drive = (HardDrive)e2.nextElement();
			// Each flag is cleared only when it is set.
			if (drive.getNewHotspare()) drive.setNewHotspare(false);
			if (drive.getNewOnline()) drive.setNewOnline(false);
		}
	}
	
	/**
	 * Cancelling a commit takes the same path as a plain cancel.
	 */
	public void cancelCommitAction(WizardNavigator nav) {
		cancelAction(nav);
	}

}
