/*
 * Lets the user set the date, time and time zone of an enclosure's controller through a dialog.
 * The constructor takes the data processor and the launch window from the enclosure's raid system.
 * Each run blocks input, refetches the enclosure from the current configuration and shows the
 * dialog, and sends a change only when the dialog's values differ from the enclosure's. The
 * configuration is refetched and views are refreshed whether or not anything was sent, and
 * finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ChangeDateDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

//--------------------------------------------------------------------------//
/**
 *** Defines the "Change Date" action, which sets the date, time and time zone
 *** of an enclosure's controller.
 **/
public class ChangeDateAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private NimitzStorageEnclosure enclosure;
	private GUIDataProc dp;

	//------------------------------------------------------------------------//
	/**
    *** Class constructor
    **/
	public ChangeDateAction(NimitzStorageEnclosure enclosure) {
		super("actionChangeDate","blank.gif");
		setAsynchronous(true);
		this.enclosure = enclosure;
		dp = (GUIDataProc)enclosure.getRaidSystem().getGUIfield("dp");
		launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
		}
		

		protected void actionPerformedImpl (ActionEvent evt) {
			launch.blockInput(true);
			// Replaces the stored enclosure with the entry of the same ID in a freshly fetched
			// configuration, so the dialog and the comparison use current values; the cast
			// requires that entry to be a NimitzStorageEnclosure.
			enclosure = (NimitzStorageEnclosure)dp.getConfig().getAdapter(enclosure.getID());
			ChangeDateDialog changeDateDialog = new ChangeDateDialog(launch,enclosure);
			changeDateDialog.setVisible(true);
			// The enclosure ID is paired with controller index 0.
			StorageControllerParms parms = new StorageControllerParms(enclosure.getID(),0);
			// A change is sent when the dialog gives a nonzero time that differs from the
			// enclosure's, or a non-null zone ID that differs from the enclosure's zone ID. Both
			// values are sent even if only one changed, while a zero time with an unchanged zone
			// sends nothing.
			if( (changeDateDialog.getTimeDate() !=0 &&
				enclosure.getTimeDate() != changeDateDialog.getTimeDate()) ||
				(changeDateDialog.getTimeZone()!=null &&
					!changeDateDialog.getTimeZone().equals( enclosure.getTimeZone().getID()) ) ) {
					StorRet ret = dp.setControllerTimeDate( parms,	changeDateDialog.getTimeDate(),
						changeDateDialog.getTimeZone()        );
					Object[] args = new Object[] {  enclosure.getEventID() };
					if (!OpFailedDialog.checkRC (ret, launch, "guiEventErrChangeTimeDate", null, "guiEventErrChangeTimeDate", args, dp, enclosure.getAdjustedID())) {
						String s2 = JCRMUtil.makeNLSString("guiEventInfChangeTimeDate", args);
						dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent( dp.getServerName(), 1, "guiEventInfChangeTimeDate", args, s2, enclosure.getID()) );
					}
				}
			// Runs in every case, including when nothing was sent or the call failed.
			dp.getConfig();
			launch.refreshAllViews(false);
			}

		protected void finallyImpl () {
			launch.blockInput(false);
			}

		public String getHelpContext () { return "helpChangeDateAction"; }
	}
