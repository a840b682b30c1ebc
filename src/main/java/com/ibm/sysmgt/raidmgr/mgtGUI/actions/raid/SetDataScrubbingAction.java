/*
 * Toggles data scrubbing on a controller adapter. The constructor reads the current state from
 * hasEnabled(2) and labels the action "disable" when scrubbing is on and "enable" when it is off.
 * actionPerformedImpl sends the opposite state and reports failure through OpFailedDialog, or logs
 * an info event and refreshes the views. finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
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

public class SetDataScrubbingAction extends AbstractRaidAction implements Constants
{
	
	private Launch launch;
	private Adapter adapter;
	private GUIDataProc dp;
	
	/**
	 * Set only in the constructor, so the toggle acts on the state seen when the action was built.
	 */
	private boolean onOff;

	public SetDataScrubbingAction(CcodeAdapter adapterIN)
	{
		super("", "blank.gif");
		setAsynchronous(true);
		adapter = adapterIN;
		onOff = adapterIN.hasEnabled(2);
		putValue(Action.NAME, ((onOff) ?  JCRMUtil.getNLSString("actionDisDataScrub"): JCRMUtil.getNLSString("actionEnDataScrub")));
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		launch  = (Launch)  adapter.getRaidSystem().getGUIfield("launch");

		setEnabled(adapter != null && launch != null);
	}

	protected void actionPerformedImpl(ActionEvent evt)
	{
		launch.blockInput(true);		
		StorRet ret = dp.setDataScrubbing(adapter.getID(),!onOff);
		// The second argument names the new state; for example, with onOff false it is the
		// "enabled" string, and it is shared by the error and info messages.
		Object[] args = {
			adapter.getEventID(),
			(!onOff) ? JCRMUtil.getNLSString("enabled") : JCRMUtil.getNLSString("disabled")
			};
		
		if (!OpFailedDialog.checkRC(ret,launch,
				"guiEventErrDataScrub",null,"guiEventErrDataScrub", args,
				                       dp, adapter.getAdjustedID()))
		{
			String s2 = JCRMUtil.makeNLSString("guiEventInfDataScrub", args);
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
				dp.getServerName(),
				1,
				"guiEventInfDataScrub",
				args,
				s2,
				adapter.getID()));
			launch.refreshAllViews(false);
		}
	}

	/**
	 * Releases the input block taken at the start of actionPerformedImpl.
	 */
	protected void finallyImpl()
	{
		launch.blockInput(false);
	}

	public String getHelpContext()
	{
		return "helpDataScrubAction";
	}
}
