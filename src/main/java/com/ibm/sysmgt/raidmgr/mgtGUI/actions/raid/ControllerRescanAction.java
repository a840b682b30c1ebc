/*
 * Builds a menu action that asks the user to confirm and then rescans the controller of a storage
 * enclosure. The constructor takes the launcher and data processor from the enclosure's raid
 * system and picks its label by whether it sits inside a composite menu. When performed, it blocks
 * input, shows a confirm dialog and, on acceptance, sends the rescan through the data processor.
 * On success it posts a client alert and refreshes all views. finallyImpl is the only place that
 * lifts the input block set at the start of actionPerformedImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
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

public class ControllerRescanAction
	extends AbstractRaidAction
	implements Constants
{

	//
	// Member variables.
	//
	private Launch launch;
	private StorageEnclosure enclosure;
	private GUIDataProc dp;

	//**************** ControllerRescanAction() ****************\\
	//
	public ControllerRescanAction(StorageEnclosure enclosureIN, boolean compositeAction)
	{
		// handle the case if invoked from a composite action
		if (compositeAction)
		{
			// Inside a composite submenu only the name is set, from a different label key, with no
			// description or icons.
			putValue(Action.NAME, JCRMUtil.getNLSString("actionScanControllers"));
		}
		else
		{
			putValue(Action.NAME, JCRMUtil.getNLSString("actionControllerRescan"));
			putValue(Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("actionControllerRescan"));
			putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
            putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
		}
		setAsynchronous(true);
		enclosure = enclosureIN;
		// Both lookups are by key on the enclosure's raid system; actionPerformedImpl and
		// finallyImpl depend on them.
		dp = (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp");
		launch = (Launch) enclosure.getRaidSystem().getGUIfield("launch");
		setEnabled((enclosure != null && launch != null));
	}

	//**************** actionPerformedImpl() ****************\\
	//
	protected void actionPerformedImpl(ActionEvent evt)
	{
		// Input stays blocked from here until finallyImpl, including when the user declines and
		// nothing else happens.
		launch.blockInput(true);

		// The enclosure's event ID is the single argument shared by the confirm text, the error
		// report and the success alert.
		Object name = enclosure.getEventID();
		Object[] args = {name};
		String s = JCRMUtil.makeNLSString("confirmControllerRescan", args);
		int result =
			JCRMDialog.showConfirmDialog(
					launch,
					s,
					JCRMUtil.getNLSString("confirm"),
					0,
					1);
		// Only a result of 0 goes on to the rescan; any other answer leaves the method with
		// nothing changed.
		if (result == 0)
		{
			// Controller ID 0 is sent along with the enclosure ID.
			StorageControllerParms parms = new StorageControllerParms(enclosure.getID(), 0);
			StorRet ret = dp.controllerRescan(parms);
			// As the comment inside marks, the success branch is the one where checkRC returns
			// false; the failure report is left to checkRC with the error key, args and adjusted
			// enclosure ID.
			if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrControllerRescan", null, "guiEventErrControllerRescan", args, dp, enclosure.getAdjustedID()))
			{
				// success
				s = JCRMUtil.makeNLSString("guiEventInfControllerRescan", args);
				// The alert reuses the success message key and args, carries type 1 and is tagged
				// with the enclosure ID.
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfControllerRescan", args, s, enclosure.getID()));
				launch.refreshAllViews(false);
			}
		}
	}

	//**************** finallyImpl() ****************\\
	//
	protected void finallyImpl()
	{
		// regardless of if successful or not, release the input block
		launch.blockInput(false);
	}

	//**************** getHelpContext() ****************\\
	//
	// Get the help context string id.
	//
	public String getHelpContext()
	{
		return "helpControllerRescanAction";
	}

}
