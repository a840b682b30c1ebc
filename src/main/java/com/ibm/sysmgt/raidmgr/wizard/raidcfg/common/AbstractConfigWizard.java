/*
 * Base Swing panel for the configuration wizards, holding the state that panels and actions share.
 * That state is the Launch, the adapter being configured, the start panel name, the ConfigIntf set
 * through setConfig and the saved frame title. Each of the three init overloads records the
 * adapter and the start panel name, plus one of: a vector of arrays, a logical drive or a single
 * array. setUpPanelList stores the navigator that the property helpers use. Until a navigator is
 * stored, the getters fall back to an empty string or false. terminateAction and cancelAction pass
 * the adapter to the Launch on a new thread and restore the saved title.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.common;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpProviderIntf;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;

import java.awt.Color;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

public abstract class AbstractConfigWizard extends JPanel {
	private WizardNavigator navigator;

	private ConfigIntf config;

	private boolean autoInit;

	private Launch launch;

	private Adapter	adapter;

	private Vector arrays;

	private LogicalDrive ld;

	private Array array;

	private String startPanelName;

	private HelpProviderIntf helpProvider;

	/**
	 * Frame title that a subclass captures before retitling the frame; terminateAction and
	 * cancelAction write it back.
	 */
	protected String title;

	public AbstractConfigWizard(Launch launch) {
		super();

		this.launch = launch;
	}

	/**
	 * Only the fields named in an overload change. A later call through a different overload
	 * leaves the earlier arrays, logical drive or array in place.
	 */
	public boolean init(Adapter adapter, Vector arrays, String startPanelName) {
		this.adapter = adapter;
		this.arrays = arrays;
		this.startPanelName = startPanelName;

		return true;
	}

	public boolean init(Adapter adapter, LogicalDrive ld, String startPanelName) {
		this.adapter = adapter;
		this.ld = ld;
		this.startPanelName = startPanelName;

		return true;
	}

	public boolean init(Adapter adapter, Array array, String startPanelName) {
		this.adapter = adapter;
		this.array = array;
		this.startPanelName = startPanelName;

		return true;
	}

	/**
	 *	Used by panels to pass special instructions to other panels
	 *	through navigator properties.
	 */
	void setProperty(String key, String value) {
		navigator.setProperty(key,value);
	}

	/**
	 *	Used by panels to pass special instructions to other panels
	 *	through navigator properties.
	 */
	String getProperty(String key) {
		// Before a navigator is stored, every key reads as an empty string.
		return ( navigator == null ) ? new String("") : navigator.getProperty( key);
	}

	public String getStartPanelName() {
		return startPanelName;
	}

	boolean getBooleanProperty( String key) {
		return ( navigator == null ) ? false : navigator.getBooleanProperty( key);
	}

	void setBorderColor( Color c) {
		setBorder( new CompoundBorder( BorderFactory.createLineBorder( c, 3), BorderFactory.createLoweredBevelBorder()));
	}

	public void setUpPanelList(WizardNavigator nav) {
		// This is the only place the navigator field is assigned. The property getters return
		// their defaults until it runs.
		navigator = nav;
	}

	public void panelChanged(WizardNavigator nav) {
		repaint();
	}

	public boolean cancelConfirmAction(WizardNavigator nav) {
		int yesNo = JCRMDialog.showConfirmDialog( this, JCRMUtil.getNLSString("cancelConfigPanels"), JCRMUtil.getNLSString("confirm"), 0, 1);

		// Only option index 0 returns true; any other dialog result returns false.
		if(yesNo == 0) {
			return true;
		} else {
			return false;
		}
	}

	public void cancelCommitAction(WizardNavigator nav) {
		// A confirmed cancel ends the wizard the same way as finishing it, through
		// endConfigWizard, not through cancelAction.
		terminateAction(nav);
	}

	public void terminateAction(WizardNavigator nav) {
		adapter.setHighlightedType(true, 1);
		// endConfigWizard runs on its own thread, so this method restores the title and returns
		// without waiting for it. getAdapter inside the thread reads the adapter field at the
		// moment the thread runs.
		new Thread ( new Runnable() { public void run() { getLaunch().endConfigWizard(getAdapter());}}).start();
		JFrame frame = (JFrame)getLaunch().getFrame();
		if(frame != null) {
			frame.setTitle(title);
		}
	}

	public void cancelAction(WizardNavigator nav) {
		// Mirrors terminateAction, but passes the adapter to cancelConfigWizard instead.
		adapter.setHighlightedType(true, 1);
		new Thread ( new Runnable() { public void run() { getLaunch().cancelConfigWizard(getAdapter());}}).start();
		JFrame frame = (JFrame)getLaunch().getFrame();
		if(frame != null) {
			frame.setTitle(title);
		}
	}

	public abstract void helpAction(WizardNavigator nav);

	public Launch getLaunch() {
		return launch;
	}

	public void setConfig(ConfigIntf config) {
		this.config = config;
	}

	public ConfigIntf getConfig() {
		return config;
	}

	public GUIDataProc getDP()
	{
		// Whatever the adapter's raid system holds under "dp". ConfigWizard copies that reference
		// onto its clone, so this reaches the original system's processor.
		return (GUIDataProc) (getAdapter().getRaidSystem().getGUIfield("dp"));
	}

	public Adapter getAdapter() {
		return adapter;
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	public Vector getArrays() {
		return arrays;
	}

	public void setArrays(Vector arrays) {
		this.arrays = arrays;
	}

	public Array getArray() {
		return array;
	}

	public void setArray(Array array) {
		this.array = array;
	}

	public LogicalDrive getLogicalDrive() {
		return ld;
	}

	public void setAutoInit(boolean autoInit) {
		this.autoInit = autoInit;
	}

	public boolean getAutoInit() {
		return autoInit;
	}

	public abstract WizardNavigator getNavigator();

	public void removeAllChanges()
	{
			// Reloads the configuration through the data processor and replaces the adapter with
			// the one carrying the current adapter's ID. If no configuration comes back, an error
			// is logged and the adapter becomes null, which later getAdapter callers receive.
			RaidSystem raidSystem = getDP().getConfig();

			if (raidSystem == null)
			{
				JCRMUtil.ErrorLog("getDP().getConfig() returned NULL");
				setAdapter(null);
			}
			else
				setAdapter(raidSystem.getAdapter(adapter.getID()));
	}
}
