/*
 * Opens the help page for one RAID object. The constructor takes the Launch window from the object
 * itself when it is a RaidSystem, otherwise from its adapter's RaidSystem. If there is no adapter,
 * launch stays null and triggering the action does nothing. On trigger, the object's help context
 * is mapped to a URL and opened in one of two help views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.help.HelpSystem;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * invoked when help button is pressed
 */
public class HelpNowAction extends AbstractRaidAction {
	/**
	 * instance of Launch that shows the help
	 */
	private Launch launch;
	/**
	 * Object to be helped on (maybe an adapter)
	 */
	private RaidObject object;
	
	public HelpNowAction(RaidObject objectIN){
		super("actionHelpNow", "s_info.gif");
		setMinimumPermission(3);
		object = objectIN;
		if(object instanceof RaidSystem){
			launch = (Launch)((RaidSystem)object).getGUIfield("launch");
		}else{
			Adapter adapter = object.getAdapter();
			if(adapter != null){
				launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
			}
		}
	}
	
	protected void actionPerformedImpl(ActionEvent evt){
		if(launch != null){
			// A look-and-feel value of 1 uses activateHelp; every other value uses the tree help
			// view.
			if(JCRMUtil.getOEMParameters().getLookAndFeel() == 1){
				launch.activateHelp(HelpSystem.getURLFromID(object.getHelpContext()));
			}else{
				launch.activateTreeHelp(HelpSystem.getURLFromID(object.getHelpContext()));
			}
		}
	}

	/**
	 * return help context of this action
	 */
	public String getHelpContext() {
		return "helpHelpNowAction";
	}

}
