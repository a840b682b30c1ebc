/*
 * Action that brings a storage pool's array back online after the user confirms. The constructor
 * reads the data processor and launcher from the RAID system's GUI fields. It hides the action
 * unless the array's overall status is 3, no members are missing and no task is in progress.
 * actionPerformedImpl blocks input, asks for confirmation and sends setArrayOnline; on success it
 * posts an info event and refreshes the views, and finallyImpl lifts the block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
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

public class SetArrayOnLineAction extends AbstractRaidAction implements Constants
{		
	private Launch      launch;
	private Array       array;
	private Adapter     adapter;
	private GUIDataProc dp;
	
	public SetArrayOnLineAction(NimitzStoragePool arrayIN)
	{
		super("actionSetArrayOnline", "blank.gif");
		// The pool is kept as an Array, so hasMissingMembers is reached only through the
		// constructor parameter.
		array = arrayIN;
		adapter = array.getAdapter();
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");

		// Both checks clear valid-in-context rather than disabling, so any one failed condition
		// hides the action; for example, status 3 with a running task still fails the second test.
		if (array.getOverallStatus() != 3 ||
		    arrayIN.hasMissingMembers())
		{
			setValidInContext(false);
		}
		if (array.hasProgress())
		{
			setValidInContext(false);

		}
	}
	
	protected void actionPerformedImpl(ActionEvent evt)
	{
		// Input is blocked before the confirmation appears, so a declined dialog leaves the
		// release to finallyImpl.
		launch.blockInput(true);
		

		// The array's event ID fills the confirmation, the error report and the info event alike.
		Object[] args = {
			array.getEventID()};

		int result = JCRMDialog.showConfirmDialog(launch,
		                                          JCRMUtil.makeNLSString("confirmSetArrayOnline", args),
		                                          JCRMUtil.getNLSString("confirm"),
		                                          0,
		                                          1);
	
		if (result == 0)
		{
			ArrayParms parms = new ArrayParms(adapter.getID(),
			                                  array.getID());
			StorRet ret = dp.setArrayOnline(parms);

			if (!OpFailedDialog.checkRC(ret,
			                            launch,
			                            "guiEventErrSetArrayOnline",
			                            null, // arguments for parent task
			                            "guiEventErrSetArrayOnline",
			                            args,
			                            dp,
			                            adapter.getAdjustedID()))
			{
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
						dp.getServerName(),
						1,
						"guiEventInfSetArrayOnline",
						args,
						JCRMUtil.makeNLSString("guiEventInfSetArrayOnline", args),
						adapter.getID()));
				launch.refreshAllViews(false);
			}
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
		return "helpSetArrayOnLineAction";
	}
}
