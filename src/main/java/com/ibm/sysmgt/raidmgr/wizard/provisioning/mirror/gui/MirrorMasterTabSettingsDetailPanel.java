/*
 * Master-side settings detail panel that adds two advanced controls to the base volume settings:
 * an inter-plex timeout choice and an automatic fail-back checkbox. Both read their start values
 * from the tab's volume, which must be a NewVolume, and write every change straight back to it.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.mirror.gui;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.Volume;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.NewVolume;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabDetail;
import com.ibm.sysmgt.raidmgr.wizard.provisioning.common.gui.VolumeTabSettingsDetailPanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

public class MirrorMasterTabSettingsDetailPanel
	extends VolumeTabSettingsDetailPanel
{
	private JComboBox timeoutComboBox;
	private JCheckBox failBackCheckBox;
	
	public MirrorMasterTabSettingsDetailPanel(VolumeTabDetail detailIN)
	{
		super(detailIN);
	}
	
	protected void initComponents()
	{
		super.initComponents();
		
		Volume volume = detail.getVolume();
		NewVolume newVolume = (NewVolume)volume;
	
		//InterPlex Timeout (Mirror - Master only)
		JLabel timeoutLabel = new JLabel(JCRMUtil.nls("pWizardInterplexTimeout"));
		labels.addElement(timeoutLabel);
		Vector timeoutValues = new Vector();
		int selectedIndex = 0;
		// Offers timeouts from 1 through the client's maximum and records the matching value; the
		// combo index is the value minus one, so with a maximum of 5 and a timeout of 3, index 2
		// is selected. If no value matches, selectedIndex stays 0 and setSelectedIndex(-1) leaves
		// nothing selected.
		for (int i=1; i<=storageClient.getMaxInterplexTimeout(); i++)
		{
			timeoutValues.addElement(new Integer(i));
			if (newVolume.getInterPlexTimeout() == i)
				selectedIndex = i;
		}
		timeoutComboBox = new JComboBox(timeoutValues);
		timeoutComboBox.setSelectedIndex(selectedIndex - 1);
		timeoutComboBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent evt)
				{
					// Only the SELECTED event is handled, and the index plus one turns back into
					// the timeout value.
					if (evt.getStateChange() == ItemEvent.SELECTED)
						newVolume.setInterPlexTimeout(timeoutComboBox.getSelectedIndex() + 1);
				}
			});
		advancedComponents.addElement(timeoutLabel);
		advancedComponents.addElement(timeoutComboBox);
			
		//Automatic Fail-back (Mirror - Master only)
		JLabel failbackLabel = new JLabel(JCRMUtil.nls("pWizardAutomaticFailback"));
		labels.addElement(failbackLabel);
		failBackCheckBox = new JCheckBox();
		failBackCheckBox.setSelected(newVolume.isAutomaticFailback());
		failBackCheckBox.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent evt)
				{
					newVolume.setAutomaticFailback(failBackCheckBox.isSelected());
				}
			});
		advancedComponents.addElement(failbackLabel);
		advancedComponents.addElement(failBackCheckBox);
	}
}
