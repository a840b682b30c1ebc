/*
 * Toggles unattended mode (feature 103) on one adapter. The constructor fixes the direction from
 * the adapter's current setting and labels the entry to match. actionPerformedImpl sends the new
 * setting through the data processor. On success it raises an event, reloads the configuration and
 * refreshes the views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPAdapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ToggleUnattendedModeAction
	extends AbstractRaidAction
	implements Constants
{
	private Launch launch;
	private GUIDataProc dp;
	private Adapter adapter;
	private boolean enable;
	
    public ToggleUnattendedModeAction(Adapter adapterIN)
    {
	    super();
	    setAsynchronous(true);
	    adapter = adapterIN;
	    launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
	dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
	    // Decided once: an adapter already in unattended mode yields a disable action.
	    enable = !adapter.hasEnabled(103);
	    putValue(Action.NAME, enable?JCRMUtil.getNLSString("actionEnUnattendedMode"):JCRMUtil.getNLSString("actionDisUnattendedMode"));
	    putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
	    putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
	    // Applicability depends on support for feature 103, and enablement depends on being in
	    // pre-OS mode.
	    setValidInContext(adapter.supports(103));
	setEnabled(Launch.isInPreOSMode());
    }

    public ToggleUnattendedModeAction(ICPAdapter adapterIN)
    {
	// For ICP adapters the general constructor runs first and enabling is then forced on, so the
	// pre-OS restriction does not apply.
	this( (Adapter) adapterIN);
	setEnabled(true);
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
	launch.blockInput(true);
	StorRet ret = dp.setAttendanceMode( adapter.getID(), enable );
		    String eventSuccess,eventFail;
		    if (enable){
			eventSuccess = "guiEventInfEnUnattendedMode";
			eventFail = "guiEventErrEnUnattendedMode";
	}else
	{
			eventSuccess = "guiEventInfDisUnattendedMode";
			eventFail = "guiEventErrDisUnattendedMode";				
	}
	Object[] args = {adapter.getEventID()};
	// A false return from checkRC is treated as success. On failure, checkRC reports the matching
	// error key.
	if (!OpFailedDialog.checkRC(
				    ret,
				    launch,
				    eventFail,
				    null,
				    eventFail,
				    args,
				    dp,
				    adapter.getAdjustedID()))
	{
		    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, eventSuccess, args, null, adapter.getID()));
	    dp.getConfig();
	    launch.refreshAllViews(false);
	}
    }

    protected void finallyImpl()
    {
    	// Pairs with the blockInput(true) at the start of actionPerformedImpl.
    	launch.blockInput(false);
    }
    public String getHelpContext()
    {
    	return "helpToggleUnattendedModeAction";		
    }
}
