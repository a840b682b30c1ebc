/*
 * Toggles copy-back mode (feature 59) on one adapter. The constructor fixes the direction once
 * from the adapter's current setting and picks the matching menu label. It shows a lock icon when
 * the feature is supported but not keyed. actionPerformedImpl sends the change through the data
 * processor, raises a success event, reloads the configuration and refreshes the views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class ToggleCopyBackAction
	extends AbstractRaidAction
	implements Constants
{
	private Launch launch;
	private GUIDataProc dp;
	private Adapter adapter;
	private boolean enable;
	
    public ToggleCopyBackAction(Adapter adapterIN)
    {
	    super();
	    setAsynchronous(true);
	    adapter = adapterIN;
	    launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
	dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
	    // The direction is fixed at construction: a currently enabled mode yields a disable
	    // action, so the object must be built again after the setting changes.
	    enable = !adapter.hasEnabled(59);
	    putValue(Action.NAME, enable?JCRMUtil.getNLSString("actionEnCopyBackMode"):JCRMUtil.getNLSString("actionDisCopyBackMode"));
	    putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
	    putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
	// An adapter that supports the feature but lacks the key keeps the action applicable, so a
	// click can explain that a key is needed. Otherwise the action is not applicable when feature
	// 59 is unsupported or feature 4 is enabled.
	if (adapter.supportedButNotKeyed(59))
	{
	    putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("config/s_lock_on.gif"));
	    putValue("LargeIcon", JCRMImageIcon.getIcon("config/s_lock_on.gif"));
	}
	else if (!adapter.supports(59) || adapter.hasEnabled(4))
	{
	        setValidInContext(false);
	}
	    
	}

    protected void actionPerformedImpl(ActionEvent evt)
    {
	// first check that a feature key is available
	if (adapter.supportedButNotKeyed( 59 ) )
		{
		    // Returns before input is blocked, so no data processor call is made without a key.
		    JCRMDialog.showMessageDialog(launch, JCRMUtil.nls("featureKeyRequired"), JCRMUtil.nls("info"),
						  1);
		    return;
		}

	launch.blockInput(true);
	StorRet ret = dp.setCopyBackMode( adapter.getID(), enable );
		    String eventSuccess,eventFail;
		    if (enable){
			eventSuccess = "guiEventInfEnCopyBackMode";
			eventFail = "guiEventErrEnCopyBackMode";
	}else
	{
			eventSuccess = "guiEventInfDisCopyBackMode";
			eventFail = "guiEventErrDisCopyBackMode";				
	}
	Object[] args = {adapter.getEventID()};
	// On a false return the success event is raised as a client alert, the configuration is
	// fetched again and all views are refreshed. On failure, checkRC reports the matching error
	// key.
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
    	// Releases the input block taken in actionPerformedImpl.
    	launch.blockInput(false);
    }
    public String getHelpContext()
    {
    	return "helpToggleCopyBackModeAction";		
    }
}
