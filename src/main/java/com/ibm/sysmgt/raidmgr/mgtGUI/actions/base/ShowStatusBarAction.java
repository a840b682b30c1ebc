/*
 * Check-box menu action that shows or hides the status bar. addTo creates the item, checked
 * according to the saved GUI parameter, and each click passes the item's new state to
 * Launch.setStatusBarVisible.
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

public class ShowStatusBarAction extends AbstractRaidAction {

	private Launch launch;
	private JCheckBoxMenuItem item;

	public ShowStatusBarAction(Launch l) {
		super("viewStatusbar");
		putValue("JCRMMnemonicKey",
			new Character(JCRMUtil.getNLSString("viewStatusbarShortcut").charAt(0)));
		launch = l;
	}

	public JMenuItem addTo(JCRMMenu menu) {
		item = new JCheckBoxMenuItem((String)getValue(Action.NAME),
			JCRMUtil.getGUIParameters().getShowStatusBar());
		item.setMnemonic(((Character)getValue("JCRMMnemonicKey")).charValue());
		menu.add(item);
		item.addActionListener(this);
		return item;
	}

	public void actionPerformedImpl(ActionEvent evt) {
		launch.setStatusBarVisible(item.isSelected());
	}

	/**
	 * Only updates the check mark, without calling launch; addTo must have run first, or item is
	 * still null.
	 */
	public void setSelected(boolean b) {
		item.setSelected(b);
	}

}
