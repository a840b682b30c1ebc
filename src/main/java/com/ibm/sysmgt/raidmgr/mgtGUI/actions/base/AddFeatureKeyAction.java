/*
 * Asks for a feature key for an adapter and normalizes it by removing spaces and hyphens, trimming
 * and upper-casing. It checks the length against the adapter type and sends the key through
 * GUIDataProc.addFeatureKey. A failure is reported through OpFailedDialog; otherwise an
 * informational client alert is raised and the views are refreshed. Input is blocked from the
 * start of the action and released in finallyImpl, including on the early returns.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.FeatureKeyDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class AddFeatureKeyAction extends AbstractRaidAction implements Constants
{
	private Adapter adapter;
	private Launch launch;
	private GUIDataProc dp;
	
	public AddFeatureKeyAction(Adapter adapterIN)
	{
		super("actionAddFeatureKey", "blank.gif");
		setAsynchronous(true);

		adapter = adapterIN;
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

		// 128: feature key capability
		if(!adapter.supports(128))
		{
			setValidInContext(false);
		}
	}

	public void actionPerformedImpl(ActionEvent evt)
	{
		launch.blockInput(true);
		FeatureKeyDialog featureKeyDialog;

		// For an enclosure, the dialog is prefilled with the license key of a working controller.
		// The cast assumes that controller is a NimitzStorageController.
		if (adapter instanceof NimitzStorageEnclosure)
		{
			NimitzStorageEnclosure enclosure= (NimitzStorageEnclosure)adapter;
			NimitzStorageController controller= (NimitzStorageController)enclosure.getAWorkingController();
			featureKeyDialog = new FeatureKeyDialog(launch, controller.getLicenseKey());
		}
		else
		{
			featureKeyDialog = new FeatureKeyDialog(launch, null);
		}

		featureKeyDialog.setVisible(true);
		// Cancel and an empty key both return before anything is sent.
		if (featureKeyDialog.isCanceled())
		{
			return;
		}

		String featureKey = featureKeyDialog.getFeatureKey();

		if (featureKey.equals(""))
		{
			return;
		}

		// For example, " ab12-cd34 ef56" becomes "AB12CD34EF56".
		String featureKeyAfterTrim = trimFeatureKey(featureKey);

		if (!isFeatureKeyValid(featureKeyAfterTrim))
		{
			JCRMDialog.showMessageDialog(launch,
				JCRMUtil.getNLSString("featureKeyInvalidKey"),
				JCRMUtil.nls("error"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		AdapterParms parms = new AdapterParms(adapter.getID());

		StorRet ret = dp.addFeatureKey(parms, featureKeyAfterTrim);

		// The event arguments carry the key as typed, not the normalized form that was sent.
		Object[] args = {featureKey, adapter.getEventID()};

		// The block runs only when checkRC returns false: an alert is logged and every view is
		// refreshed.
		if(!OpFailedDialog.checkRC(ret, launch, "guiEventErrAddFeatureKey",
									null, "guiEventErrAddFeatureKey",
									args, dp, adapter.getAdjustedID()))
		{
			dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(
				dp.getServerName(),
				1, "guiEventInfAddFeatureKey",
				args, JCRMUtil.makeNLSString("guiEventInfAddFeatureKey", args), adapter.getID()));
			launch.refreshAllViews(false);
		}
	}

	public void finallyImpl()
	{
		launch.blockInput(false);
	}

	private String trimFeatureKey(String featureString)
	{
		// Each pass deletes the first space, or, when none is left, the first hyphen, until
		// neither remains. trim() then removes any other whitespace at the ends.
		StringBuffer buffer = new StringBuffer(featureString);
		int indexOf;
		while(((indexOf = buffer.toString().indexOf(" ")) != -1) ||
			((indexOf = buffer.toString().indexOf("-")) != -1))
		{
			buffer.deleteCharAt(indexOf);
		}

		return buffer.toString().trim().toUpperCase();
	}

	private boolean isFeatureKeyValid(String featureString)
	{
		// The normalized key must be 29 characters for a NimitzStorageEnclosure and 24 for any
		// other adapter.
		return (adapter instanceof NimitzStorageEnclosure) ?
			  (featureString.length() == 29) :
			  (featureString.length() == 24);
	}

    public String getHelpContext()
    {
        return "helpAddFeatureKey";
    }
}
