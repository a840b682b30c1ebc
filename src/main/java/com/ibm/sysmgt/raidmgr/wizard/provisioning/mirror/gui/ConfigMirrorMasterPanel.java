/*
 * Wizard page for defining mirror master volumes, with one tab per pending non-mirror volume. On
 * each entry it rebuilds the tabs from the storage client through MirrorMasterTabDetailFactory,
 * then listens to each tab for volume additions and deletions to keep titles, icons and selection
 * in step. Back and next first step through the selected tab's own sub-panels, and the page is
 * left only once the tab is past its "raidLevel" view. The help context follows whichever tab is
 * selected.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.ProvisioningWizard;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeChangeListener;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabDetail;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigMirrorMasterPanel
	extends WizardPanel
	implements ChangeListener, VolumeChangeListener
{
	private ProvisioningWizard wizard;
	private WizardNavigator navigator;
	
	private JTabbedPane tabs;

	private StorageClient storageClient;
	
	public ConfigMirrorMasterPanel(WizardNavigator nav, ProvisioningWizard w)
	{
		super(nav);
		wizard = w;
		navigator = nav;
		
		setLayout(new BorderLayout());
		setBackground(UIManager.getColor("desktop"));
		add(new JCRMHelpTextArea(JCRMUtil.nls("pWizardMirrorMasterHelpText")), BorderLayout.NORTH);
		
		tabs = new JTabbedPane();
		add(tabs, BorderLayout.CENTER);
	}
	
	/**
	 * The change listener is removed before clearing and re-added after rebuilding, so tab removal
	 * and insertion do not trigger stateChanged on a half-built tab set. After the rebuild the
	 * last tab is selected, and with zero tabs handleNewTab runs whatever addNewTab says.
	 */
	private void init(boolean addNewTab)
	{
		// remove current components
		tabs.removeChangeListener(this);
		tabs.removeAll();

		// add components for current storage client
		Vector details = MirrorMasterTabDetailFactory.getDetailTabs(wizard.getStorageClient());
		for (int index = 0; index < details.size(); ++index)
		{
			VolumeTabDetail detail = (VolumeTabDetail)details.elementAt(index);
			detail.addVolumeChangeListener(this);
			tabs.add(detail, index);
			tabs.setTitleAt(index, detail.getTabLabel().getText());
			tabs.setIconAt(index, detail.getTabLabel().getIcon());
		}
	
		// select newly added tab
		int tabCount = tabs.getTabCount();
		if (tabCount > 0)
		{
			tabs.setSelectedIndex(tabCount-1);
			VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();
			if (detail != null)
			{
				detail.showMostAppropriate();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
			}
		}
	
		// add listener
		tabs.addChangeListener(this);
		
		if (addNewTab || tabCount == 0)
			handleNewTab();
	}
	
	/**
	 * Rebuilds the tabs from the current storage client on every entry; a null panel argument also
	 * asks for a new tab, while any other value only reuses existing volumes unless there are
	 * none.
	 */
	public void enteringPanel(String panel)
	{
		super.enteringPanel(panel);
		
		// get client
		storageClient = wizard.getStorageClient();

		// handle change in client
		if (panel == null)
			init(true);
		else
			init(false);
		
		// decide if back button should be enabled
		VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();
		// Button 1 is disabled while the selected tab shows "raidLevel" or when no tab is
		// selected.
		navigator.setButtonEnabled(1, detail != null && !detail.getDisplayedPanel().equals("raidLevel"));
		
		// set help context
		wizard.getLaunch().setHelpContext("helpConfigVolumePanel");

		// assign focus
		requestFocus();
	}
	
	/**
	 * Returning false keeps the wizard on this page while the selected tab moves one sub-panel
	 * instead. A null target steps the tab back unless it already shows "raidLevel", where nothing
	 * happens; a move to "summary" from "raidLevel" advances the tab; any other move leaves the
	 * page.
	 */
	public boolean exitingPanel(String panel)
	{
		VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();

		if (panel == null)
		{
			if (detail.getDisplayedPanel().equals("raidLevel"))
			{
				return false;
			}
			else
			{
				detail.back();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
				// Matches the rule in enteringPanel: after stepping back, button 1 is disabled,
				// and after stepping forward below it is enabled again.
				navigator.setButtonEnabled(1, false);
				return false;
			}
		}
		else
		{
			if (panel.equals("summary") && detail.getDisplayedPanel().equals("raidLevel"))
			{
				detail.next();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
				navigator.setButtonEnabled(1, true);
				return false;
			}
	
			return true;
		}
	}
	
	/**
	 * Reselects an existing tab whose volume is still null rather than adding a second empty one.
	 * Otherwise a tab is added only if the storage client has an available mount point; with none,
	 * a warning dialog is shown instead. The new tab is appended and selected.
	 */
	public void handleNewTab()
	{
		int tabCount;

		// if there is a tab with a new volume in it, select it
		tabCount = tabs.getTabCount();
		for (int index = 0; index < tabCount; ++index)
		{
			VolumeTabDetail detail = (VolumeTabDetail)tabs.getComponentAt(index);
			if (detail.getVolume() == null)
			{
				tabs.setSelectedIndex(index);
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
				return;
			}
		}
		
		// check for available mount points
		boolean hasMountPoints = storageClient.getAvailableMountPoints().size() > 0;
		if (!hasMountPoints)
		{
			JCRMDialog.showMessageDialog(this,
											  JCRMUtil.nls("pWizardNoReady"),
											  JCRMUtil.nls("warning"),
											  2);
			return;
		}
		
		// add tab
		MirrorMasterTabDetail newDetail = new MirrorMasterTabDetail(storageClient);
		newDetail.addVolumeChangeListener(this);
		tabs.add(newDetail, tabCount);
		tabs.setTitleAt(tabCount, newDetail.getTabLabel().getText());
		tabs.setIconAt(tabCount, newDetail.getTabLabel().getIcon());

		// select newly added tab
		tabs.setSelectedIndex(tabs.getTabCount() - 1);
		wizard.getLaunch().setHelpContext(newDetail.getHelpContext());
	}
	
	// VolumeChangeListener interface
	public void volumeAdded(VolumeTabDetail detail)
	{
		// Refreshes the tab's title and icon from its label once a volume is set; a detail not in
		// this pane (index -1) is ignored.
		int index = tabs.indexOfComponent(detail);
		if (index >= 0)
		{
			tabs.setTitleAt(index, detail.getTabLabel().getText());
			tabs.setIconAt(index, detail.getTabLabel().getIcon());
		}
	}
	
	public void volumeDeleted(VolumeTabDetail detail)
	{
		// Removing the last tab triggers handleNewTab so the page is refilled when a mount point
		// is available; otherwise the last remaining tab is selected and shown.
		tabs.remove(detail);
		
		// create a new tab if there are none left
		if (tabs.getTabCount() == 0)
			handleNewTab();
		else
		{
			tabs.setSelectedIndex(tabs.getTabCount() - 1);
			detail = (VolumeTabDetail)tabs.getSelectedComponent();
			if (detail != null)
			{
				detail.showMostAppropriate();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
			}
		}
	}
	
	public void volumeModified(VolumeTabDetail detail)
	{
		// not used
	}
	
	/**
	 * Fires on tab selection changes; the newly selected tab picks its view through
	 * showMostAppropriate and supplies the help context.
	 */
	public void stateChanged(ChangeEvent e)
	{
		VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();
		if (detail != null)
		{
			detail.showMostAppropriate();
			wizard.getLaunch().setHelpContext(detail.getHelpContext());
		}
	}
}
