/*
 * Check-box menu action for tooltips. addTo creates the item, checked according to the saved GUI
 * parameter. Each click saves the new state in the GUI parameters and turns Swing's shared
 * ToolTipManager on or off for the whole application.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.ToolTipManager;

public class ShowToolTipsAction extends AbstractRaidAction {

	private Launch launch;
	private JCheckBoxMenuItem item;

	public ShowToolTipsAction(Launch l) {
		super("viewToolTips");
		putValue("JCRMMnemonicKey",
			new Character(JCRMUtil.getNLSString("viewToolTipsShortcut").charAt(0)));
		launch = l;
	}

	public JMenuItem addTo(JCRMMenu menu) {
		item = new JCheckBoxMenuItem((String)getValue(Action.NAME),
			JCRMUtil.getGUIParameters().getShowToolTips());
		item.setMnemonic(((Character)getValue("JCRMMnemonicKey")).charValue());
		menu.add(item);
		item.addActionListener(this);
		return item;
	}

	public void actionPerformedImpl(ActionEvent evt) {
		JCRMUtil.getGUIParameters().setShowToolTips(item.isSelected());
		ToolTipManager.sharedInstance().setEnabled(item.isSelected());
	}

	/**
	 * Only updates the check mark and neither saves the setting nor touches ToolTipManager; addTo
	 * must have run first, or item is still null.
	 */
	public void setSelected(boolean b) {
		item.setSelected(b);
	}

}
