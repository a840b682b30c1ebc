/*
 * Wizard page holding a single tab for the mirror copy of the first volume chosen in the wizard.
 * On the first entry it creates a NewMirror from that volume, copying its enclosure and array and
 * attaching it to the storage client's volumes container. Later entries look the pending NewMirror
 * up again in the client instead of making another. Leaving the page first steps the tab through
 * its own sub-panels, as the master page does.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.util.JCRMHelpTextArea;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.NewMirror;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ConfigMirrorSlavePanel
	extends WizardPanel
	implements ChangeListener
{
	private MirrorProvisioningWizard wizard;
	private WizardNavigator navigator;

	private StorageClient storageClient;
	
	private JTabbedPane tabs;

	/**
	 * True until the first enteringPanel call; decides whether init creates the mirror or finds
	 * the existing one.
	 */
	private boolean firstTimeThrough = true;
	
	public ConfigMirrorSlavePanel(WizardNavigator nav, MirrorProvisioningWizard w)
	{
		super(nav);
		wizard = w;
		navigator = nav;
		
		setLayout(new BorderLayout());
		setBackground(UIManager.getColor("desktop"));
		
		JCRMHelpTextArea helpText = new JCRMHelpTextArea(JCRMUtil.nls("pWizardMirrorChildHelpText"));
		add(helpText, BorderLayout.NORTH);
		
		tabs = new JTabbedPane();
		add(tabs, BorderLayout.CENTER);
	}
	
	private void init(boolean isFirstTime)
	{
		// remove current components
		tabs.removeChangeListener(this);
		tabs.removeAll();

		// add components for current storage client
		NewMirror newMirror = null;
		
		if (!isFirstTime)
		{
			Enumeration e = storageClient.enumerateVolumes();
			// Keeps the last volume that is both not yet created and a NewMirror.
			while (e.hasMoreElements())
			{
				Volume volume = (Volume)e.nextElement();
				if (!volume.exists()
				&& volume instanceof NewMirror)
				{
					newMirror = (NewMirror)volume;
				}
			}
		}
		else
		{
			// Requires at least one volume in the wizard, since firstElement throws on an empty
			// Vector, and that volume must be a NewVolume for the casts below.
			Volume volume = (Volume)wizard.getVolumes().firstElement();
			newMirror = new NewMirror(volume);
			newMirror.setEnclosure(((NewVolume)volume).getEnclosure());
			newMirror.setArray(((NewVolume)volume).getArray());
			newMirror.setParent(storageClient.getVolumesContainer(),true);
		}

		MirrorSlaveTabDetail detail = new MirrorSlaveTabDetail(newMirror);
		tabs.add(detail);
		tabs.setTitleAt(0, detail.getTabLabel().getText());
		tabs.setIconAt(0, detail.getTabLabel().getIcon());
	}
	
	public void enteringPanel(String panel)
	{
		super.enteringPanel(panel);
		
		// get client
		storageClient = wizard.getStorageClient();

		// handle change in client
		init(firstTimeThrough);
		firstTimeThrough = false;
		
		// set help context
		wizard.getLaunch().setHelpContext("helpConfigMirrorChildPanel");

		// assign focus
		requestFocus();
	}
	
	/**
	 * Going back to "master" from the "volumeSettings" view steps the tab back and stays; going to
	 * "summary" from "raidLevel" steps it forward and stays; any other move leaves the page.
	 */
	public boolean exitingPanel(String panel)
	{
		VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();

		if (panel.equals("master"))
		{
			if (detail.getDisplayedPanel().equals("volumeSettings"))
			{
				detail.back();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
				return false;
			}
			else
				return true;
		}
		else
		{
			if (panel.equals("summary") && detail.getDisplayedPanel().equals("raidLevel"))
			{
				detail.next();
				wizard.getLaunch().setHelpContext(detail.getHelpContext());
				return false;
			}
	
			return true;
		}
	}
	
	public void stateChanged(ChangeEvent e)
	{
		VolumeTabDetail detail = (VolumeTabDetail)tabs.getSelectedComponent();
		if (detail != null)
		{
			wizard.getLaunch().setHelpContext(detail.getHelpContext());
		}
	}
}
