/*
 * Wizard panel that shows one tab per volume being configured; each tab is a VolumeTabDetail with
 * its own inner steps, such as "raidLevel" and "volumeSettings". Moving back, or forward to
 * "summary", is intercepted in exitingPanel. The panel steps inside the selected tab and stays put
 * until the settings step passes validation, and only then lets the wizard leave. Tab events
 * arrive through VolumeChangeListener and keep titles and icons in sync, replacing the last tab
 * when it is deleted. The help context follows every change of selection.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.dataproc.util.VolumeCreatedFilter;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;

import java.awt.BorderLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigVolumePanel extends WizardPanel implements ChangeListener, VolumeChangeListener {
	private ProvisioningWizard wizard;
	private WizardNavigator navigator;
	private JTabbedPane tabs;
	private StorageClient storageClient;

	public ConfigVolumePanel(WizardNavigator nav, ProvisioningWizard w)
	{
		super(nav);
		wizard = w;
		navigator = nav;
		setLayout(new BorderLayout());
		setBackground(UIManager.getColor("desktop"));
		add(new JCRMHelpTextArea(getHelpText()), BorderLayout.NORTH);
		tabs = new JTabbedPane();
		add(tabs, BorderLayout.CENTER);
	}
	
	/**
	 * Rebuilds all tabs from the factory. The change listener is removed first so adding and
	 * selecting tabs does not fire stateChanged, and it is re-added before handleNewTab runs. The
	 * last tab is selected, and a volume-less tab is sought or added when asked or when the
	 * factory gave none.
	 */
	private void init(boolean addNewTab)
	{
		tabs.removeChangeListener(this);
		tabs.removeAll();
		Vector details = VolumeTabDetailFactory.getDetailTabs(wizard.getStorageClient());
		for (int index = 0; index < details.size(); index++)
		{
			VolumeTabDetail detail = (VolumeTabDetail)details.elementAt(index);
			detail.addVolumeChangeListener(this);
			tabs.add(detail, index);
			tabs.setTitleAt(index, detail.getTabLabel().getText());
			tabs.setIconAt(index, detail.getTabLabel().getIcon());
		}
		int tabCount = tabs.getTabCount();
		if (tabCount > 0)
		{
			// we have something to show
			tabs.setSelectedIndex(tabCount - 1);
			VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();
			if (detail != null)
			{
				detail.showMostAppropriate();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
			}
		}
		tabs.addChangeListener(this);
		if (addNewTab || tabCount == 0)
			handleNewTab();
	}
		
	public void enteringPanel(String panel)
	{
		super.enteringPanel(panel);
		storageClient = wizard.getStorageClient();
		// A null panel makes init also select or add a tab without a volume; otherwise the rebuilt
		// tabs are only shown.
		if (panel == null)
			init(true);
		else
			init(false);
		VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();
		// Button 1 is disabled on the raid level page, the first step inside the tab, and when no
		// tab is selected.
		navigator.setButtonEnabled(1, detail != null && !detail.getDisplayedPanel().equals("raidLevel"));
		// This is set after init, so it replaces the per-tab help context that init chose.
		wizard.getLaunch().setHelpContext("helpConfigVolumePanel");
		requestFocus();
	}
	
	/**
	 * Returning false keeps the wizard on this panel. A selected tab is required here, because
	 * detail is dereferenced without a null check.
	 */
	public boolean exitingPanel(String panel)
	{
		super.exitingPanel(panel);
		VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();
		
		if (panel == null)
		{
			// Going back from the tab's first step does nothing. From a later step it moves the
			// tab one step back and disables button 1.
			if (detail.getDisplayedPanel().equals("raidLevel")){
				return false;
			} else {
				detail.back();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
				navigator.setButtonEnabled(1, false);
				return false;
			}
		}
		else if (panel.equals("summary"))
		{
			// Labels of all the client's volumes are trimmed before validation. Each volume from
			// the filter is cast to NewVolume, and the first failure shows a warning and blocks.
			// Example: two new volumes with the same drive letter make the filter return 2, so
			// hasUniqueMountPoint is false and the first one is reported.
			if (detail.getDisplayedPanel().equals("volumeSettings"))
			{
				Enumeration e = storageClient.enumerateVolumes();
	    	    while (e.hasMoreElements()) {
	    	    Volume volume = (Volume)e.nextElement();
	    	        volume.setLabel(volume.getLabel().trim());
	    	    }
				// make sure each new volume has a unique mount point and is large enough
				Vector newVolumes = storageClient.getVolumeCollection(new VolumeCreatedFilter(false));
				Enumeration e1 = newVolumes.elements();
				while (e1.hasMoreElements())
				{
					NewVolume newVolume = (NewVolume)e1.nextElement();
					if (!newVolume.hasUniqueMountPoint())
					{
						Object args[] = {new Integer(newVolume.getAdjustedID())};
						JCRMDialog.showMessageDialog(this, JCRMUtil.nls("pWizardVolumeMountPointUsed", args), JCRMUtil.nls("warning"), 2);
						return false;
					}
					else if (!newVolume.isLargeEnough())
					{
						Object args[] = {new Integer(newVolume.getAdjustedID())};
						JCRMDialog.showMessageDialog(this, JCRMUtil.nls("pWizardVolumeNotLargeEnough", args), JCRMUtil.nls("warning"), 2);
						return false;
					}
				}
				return true;
			} else if (detail.getVolume() == null) {
				JCRMDialog.showMessageDialog(this, JCRMUtil.nls("pWizardNoRaidLevelSelected"), JCRMUtil.nls("warning"), 2);
				return false;
			} else {
				// From any other step the tab advances one step and button 1 is enabled, but the
				// wizard itself stays.
				detail.next();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
				navigator.setButtonEnabled(1, true);
				return false;
			}
		}		
		else
		{
			// Any other target panel is left without checks.
			return true;
		}
	}
	
	// Make a new tab.
	public void handleNewTab()
	{
		// first go through all tabs and select one that
		// has no volume yet
		int tabCount = tabs.getTabCount();
		// The first tab still without a volume is reused, so repeated calls do not pile up empty
		// tabs.
		for (int index = 0; index < tabCount; index++)
		{
			VolumeTabDetail detail = (VolumeTabDetail)tabs.getComponentAt(index);
			if (detail.getVolume() == null)
			{
				tabs.setSelectedIndex(index);
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
				return;
			}
		}
		
		// all panels are completed.  Throw up dialog box if
		// no mount points available.
		boolean hasMountPoints = storageClient.getAvailableMountPoints().size() > 0;
		// When every tab has a volume and no mount point is free, only a warning is shown and no
		// tab is added.
		if (!hasMountPoints)
		{
			JCRMDialog.showMessageDialog(this, JCRMUtil.nls("pWizardNoReady"),
					JCRMUtil.nls("warning"), 2);
									return;
		}
		else
		{
			// The new tab is appended after the existing ones and selected, with the same listener
			// wiring that init gives the factory tabs.
			VolumeTabDetail newDetail = new VolumeTabDetail(storageClient);
			newDetail.addVolumeChangeListener(this);
			tabs.add(newDetail, tabCount);
			tabs.setTitleAt(tabCount, newDetail.getTabLabel().getText());
			tabs.setIconAt(tabCount, newDetail.getTabLabel().getIcon());
			tabs.setSelectedIndex(tabs.getTabCount() - 1);
			wizard.getLaunch().setHelpContext(newDetail.getHelpContext());
		}
	}
	
	public void volumeAdded(VolumeTabDetail detail)
	{
		int index = tabs.indexOfComponent(detail);
		// A detail that is not among the tabs gives index -1 and is ignored.
		if (index >= 0)
		{
			tabs.setTitleAt(index, detail.getTabLabel().getText());
			tabs.setIconAt(index, detail.getTabLabel().getIcon());
		}
	}
	
	public void volumeDeleted(VolumeTabDetail detail)
	{
		tabs.remove(detail);
		// Removing the last tab opens a fresh one through handleNewTab; otherwise the last
		// remaining tab is selected and shown.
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
		// nothing to do
	}
	
	public void stateChanged(ChangeEvent e)
	{
		// Fired on every tab switch; the newly selected tab shows its most appropriate step and
		// its help.
		VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();
		if (detail != null)
		{
			detail.showMostAppropriate();
			wizard.getLaunch().setHelpContext(detail.getHelpContext());
		}
	}
	
	protected String getHelpText()
	{
		return JCRMUtil.nls("pWizardConfigVolumeHelpText");
	}
	
}
