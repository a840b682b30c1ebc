/*
 * Refreshes the system chosen in the system selector, from the menu or with F5. It marks the data
 * processor's cached configuration dirty when that is supported, reloads the configuration and
 * redraws all views. It runs asynchronously with input blocked, and finallyImpl lifts the block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class ViewRefreshAction extends AbstractRaidAction {

	private Launch launch;

	public ViewRefreshAction(Launch l) {
		super("viewRefresh");
		setMinimumPermission(3);
        setAsynchronous(true);
		putValue("JCRMMnemonicKey",
			new Character(JCRMUtil.getNLSString("viewRefreshShortcut").charAt(0)));
		putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("viewRefresh"));
		putValue("JCRMAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F5,0));
		launch = l;
	}

	public void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        RaidSystem system = launch.getSystemSelector().getSelectedSystem();
        // These early returns skip the refresh and leave the unblock to finallyImpl.
        if (system == null) return;
        GUIDataProc dp = (GUIDataProc)system.getGUIfield("dp");
        if (dp == null) return;
        // mark the cached configuration dirty where the data processor supports it
        Object args [] = { new Boolean(true) };
        // supportsMethod is probed with a single Boolean argument; when it answers false,
        // getConfig runs without the dirty mark.
        if (dp.supportsMethod("setCachedConfigDirty", args))
           dp.setCachedConfigDirty(true);
        dp.getConfig();
        launch.refreshAllViews(false);
	}
    
    protected void finallyImpl()
    {
        launch.blockInput(false);
    }
}
