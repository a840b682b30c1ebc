/*
 * Hosts the classic RAID configuration wizard as a bordered Swing panel with a WizardNavigator in
 * its center. The wizard passes itself to that navigator as its WizardConfigurator, which supplies
 * the panel list and the help handling. init must run before the wizard is used. It clones the
 * adapter's raid system, maps the caller's arrays onto the clone and hands both to the base class.
 * It then retitles the main frame and resets the navigator. The panels' edits therefore act on
 * cloned objects rather than on the adapter passed in.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardConfigurator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.Config;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.ConfigApplyAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.border.CompoundBorder;

/**
 *
 * The class that creates the Configuration Wizard GUI window.
 *
 */
public class ConfigWizard extends AbstractConfigWizard implements
		WizardConfigurator {
	private WizardNavigator navigator;

	private Config config;

	private boolean autoInit;

	private HelpProviderIntf helpProvider;

	public ConfigWizard(Launch launch) {
		super(launch);

		setLayout(new BorderLayout());

		// Launch also serves as the help provider, and helpAction asks it for the current help
		// context.
		helpProvider = launch;

        setBorder(
            new CompoundBorder( BorderFactory.createLineBorder(Color.gray,3), BorderFactory.createLoweredBevelBorder()));
		setMinimumSize(new Dimension(1, 1));

		// Passing this makes the wizard the navigator's configurator, the object that answers
		// setUpPanelList and helpAction.
		navigator = new WizardNavigator(this);
		navigator.setOpaque(false);
		navigator.setHelpAvailable();
		add("Center", navigator);
	}

	// Works on a clone of the raid system, so the Adapter passed in is not changed.
	public boolean init(Adapter adapterIN, Vector arraysIN, String startPanelName) {
		((GUIDataProc)adapterIN.getRaidSystem().getGUIfield("dp")).setCachedConfigDirty(true);
		// The dirty flag above is set on the original system's data processor before the clone is
		// taken. If the clone is null, init returns false with no base-class state, title or
		// navigator change.
		RaidSystem raidSystem = (RaidSystem)adapterIN.getRaidSystem().clone();

		if(raidSystem == null) return false;

		// launch, dp and connection are copied from the original onto the clone. getDP in the base
		// class reads "dp" from the clone's raid system, so it reaches the same processor object
		// as the original.
		raidSystem.setGUIfield("launch",adapterIN.getRaidSystem().getGUIfield("launch"));

		raidSystem.setGUIfield("dp",adapterIN.getRaidSystem().getGUIfield("dp"));
		raidSystem.setGUIfield("connection",adapterIN.getRaidSystem().getGUIfield("connection"));

		// The clone's adapter with the same ID as adapterIN.
		Adapter adapter = raidSystem.getAdapter(adapterIN.getID());

		// arrays stays null when arraysIN is null. Otherwise each input array is replaced by the
		// clone adapter's matching array, and arrays with no match are dropped, so three inputs
		// with one unmatched give a two-element vector.
		Vector arrays = null;
		if(arraysIN != null) {
			arrays = new Vector();
			Enumeration e = arraysIN.elements();

			while(e.hasMoreElements()) {
				Array array = (Array)e.nextElement();
				Array newArray = adapter.getArray(array);

				if(newArray != null) {
					arrays.addElement(newArray);
				}
			}
		}

		super.init(adapter,arrays,startPanelName);

		// Starts the cloned adapter with an empty external-action list.
		getAdapter().setExternalActions(new Vector(), true);

		// The old frame title is saved in the inherited title field so terminateAction and
		// cancelAction can write it back. The new title is the "titleGUI" text followed by
		// "titleConfigPanels" filled with the adapter type name.
		JFrame frame = (JFrame)getLaunch().getFrame();
		if(frame != null) {
			title = ((JFrame)getLaunch().getFrame()).getTitle();
			Object[] args = { getAdapter().getAdapterTypeName() };
			((JFrame)getLaunch().getFrame()).setTitle(JCRMUtil.getNLSString("titleGUI")+
													  JCRMUtil.makeNLSString(
														"titleConfigPanels", args));
		}

		// The navigator is reset only after the base class holds the cloned adapter, the mapped
		// arrays and the start panel name.
		navigator.reset(this);

		return true;
	}

	/**
	 * Registers the panels in the order intro, arrays, spannedArrays, defineLogicalDrives,
	 * summary, each under the name given to addPanel. Every panel receives both the navigator and
	 * this wizard.
	 */
	public void setUpPanelList(WizardNavigator nav) {
		ConfigIntroPanel	intro = new ConfigIntroPanel( nav, this);

		nav.addPanel( intro, "intro");

		ConfigBasicArraysPanel arrays = new ConfigBasicArraysPanel(nav,this);

		nav.addPanel(arrays,"arrays");

		ConfigSpannedArraysPanel spannedArrays = new ConfigSpannedArraysPanel(nav,this);

		nav.addPanel(spannedArrays,"spannedArrays");

		ConfigLogicalDrivesPanel defineLogicalDrives = new ConfigLogicalDrivesPanel(nav,this);

		nav.addPanel(defineLogicalDrives,"defineLogicalDrives");

		ConfigSummaryPanel summary = new ConfigSummaryPanel(nav,this);

		nav.addPanel(summary,"summary");

		// Add the apply action to the summary panel
		ConfigApplyAction configApply = new ConfigApplyAction(this);
		// Only the summary panel gets the apply action, added with the argument 2. When it runs,
		// ConfigApplyAction reads the config, adapter, launch and navigator back from this wizard.
		summary.addAction(configApply,2);
	}

	/**
	 *	This is called when the user clicks on the Help button
	 */
	public void helpAction(WizardNavigator nav) {
		// A null or empty context falls back to the "helpContents" ID before HelpSystem turns it
		// into a URL.
		String helpID = helpProvider.getHelpContext();
		if(helpID == null || helpID.length() == 0) {
			helpID = "helpContents";
		}

		helpProvider.activateHelp(HelpSystem.getURLFromID(helpID));
	}
	public WizardNavigator getNavigator() {
		return navigator;
	}
}
