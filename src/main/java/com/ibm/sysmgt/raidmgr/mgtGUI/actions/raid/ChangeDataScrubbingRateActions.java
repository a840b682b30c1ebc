/*
 * Builds a submenu of four radio items that set a storage controller's data scrubbing rate. The
 * controller is either given directly or taken as a working controller from an enclosure. The
 * composite resolves the launch window and the data processor once, and each sub-action reaches
 * them through its owner. Picking an item applies the rate at once, with no confirmation, and
 * reports failures through checkRC. On success it raises a client alert, refetches the
 * configuration and refreshes all views, and input stays blocked until finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

//--------------------------------------------------------------------------//
/**
 *** A wrapper for the Change Data Scrubbing Rate actions.  Encapsulates an array of these
 *** actions under a sub-menu.
 **/
public class ChangeDataScrubbingRateActions extends CompositeRaidAction implements Constants {

	private NimitzStorageController adapter;
	private Launch launch;
	private GUIDataProc dp;

	//------------------------------------------------------------------------//
	/**
	*** Class constructor
	**/
	public ChangeDataScrubbingRateActions (NimitzStorageEnclosure enclosureIN) {
		// Delegates to the controller constructor with whichever controller the enclosure reports
		// as working; the cast requires that controller to be a NimitzStorageController.
		this((NimitzStorageController)enclosureIN.getAWorkingController());
		}


	/**
	*** Class constructor
	**/
	public ChangeDataScrubbingRateActions(NimitzStorageController adapterIN) {
		super("actionChgDataScrubbingRateSubMenu","blank.gif");
		adapter = adapterIN;
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
				
		// rates: 2 = high, 1 = medium, 0 = low, 3 = off
		addSubAction (new ChangeDataScrubbingRateAction(this, 2));
		// The order of these calls is the order of the menu items: high, medium, low, off.
		addSubAction (new ChangeDataScrubbingRateAction(this, 1));
		addSubAction (new ChangeDataScrubbingRateAction(this, 0));
		addSubAction (new ChangeDataScrubbingRateAction(this, 3));
		}


	//------------------------------------------------------------------------//
	//------------------------------------------------------------------------//
	//------------------------------------------------------------------------//
	//********************************************************************************
	/**
	*** Change Data Scrubbing Rate.
	**/
	static class ChangeDataScrubbingRateAction extends AbstractRaidAction {
		/**
		 * The raw rate code, sent as a short to setDataScrubbingRate.
		 */
		int rate;
		/**
		 * Compared with the controller's getDataScrubRateKey to find the current rate; every
		 * switch branch overwrites the initial empty value.
		 */
		String rateKey;
		private final ChangeDataScrubbingRateActions owner;

		ChangeDataScrubbingRateAction(ChangeDataScrubbingRateActions owner, int rateIN) {
			this.owner = owner;
			rateKey = ""; // Default initial state
			setAsynchronous(true);
			rate = rateIN;
			// Codes other than 0, 1 and 3 fall to the default and are labelled and keyed as high,
			// so both 2 and, for example, 7 show as high.
			switch(rate) {
				case 0	: {
					putValue(Action.NAME,JCRMUtil.getNLSString("actionChgDataScrubbingRateLow"));
					rateKey = "infoControllerLow";
					break;
				}
				case 3:{
					putValue(Action.NAME,JCRMUtil.getNLSString("actionChgDataScrubbingRateOff"));
					rateKey = "infoControllerOff";
					break;
				}
				case 1  	: {
					putValue(Action.NAME,JCRMUtil.getNLSString("actionChgDataScrubbingRateMedium"));
					rateKey = "infoControllerMedium";
					break;
				}
				default							: {
					putValue(Action.NAME,JCRMUtil.getNLSString("actionChgDataScrubbingRateHigh"));
					rateKey = "infoControllerHigh";
					break;
				}
			}
		}

		protected void actionPerformedImpl(ActionEvent evt) {
			owner.launch.blockInput(true);

			// The parameters identify the controller by its enclosure's ID plus its own ID.
			StorageControllerParms parms = new StorageControllerParms(
					owner.adapter.getEnclosure().getID(),
					owner.adapter.getID() );
			// The rate is sent straight away; no confirmation dialog comes before it.
			StorRet ret = owner.dp.setDataScrubbingRate( parms, (short) rate);

			// args carries the fixed English word from displayDataScrubRate, not the localized
			// label, plus the controller's event ID; args1 holds only the event ID, for the
			// failure report.
			Object[] args = new Object[] { new String( displayDataScrubRate( rate ) ),
			        owner.adapter.getEventID()};
			Object[] args1 = new Object[] { owner.adapter.getEventID()};
			if (!OpFailedDialog.checkRC (ret, owner.launch, "guiEventErrChgDataScrubRate", null, "guiEventErrChgDataScrubRate", args1, owner.dp, owner.adapter.getAdjustedID())) {
				// On success the same info key is passed both as the message key and as the text
				// argument of the alert, followed by a configuration refetch before the views
				// refresh.
				owner.dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(owner.dp.getServerName(), 1, "guiEventInfChgDataScrubRate", args, "guiEventInfChgDataScrubRate", owner.adapter.getID()));
				// force a refresh of the configuration
				owner.dp.getConfig();
				owner.launch.refreshAllViews(false);
			}

		}

		/**
		 * Maps a rate code to a fixed lower-case word, for example 2 to "high"; any unlisted code,
		 * such as 7, yields "".
		 */
		private String displayDataScrubRate(int dataScrubValue) {
			switch(dataScrubValue) {
			case 0	: return "low";
			case 1	: return "medium";
			case 2	: return "high";
			case 3	: return "off";
			default		: return ""; 
			}
		}

		protected void finallyImpl() {
			owner.launch.blockInput(false);
		}
		public JMenuItem addTo (JCRMMenu menu) {
			// The item whose rateKey matches the controller's current key is created selected and
			// disabled, and the others stay enabled. No reference to the item is kept, so nothing
			// resets it after the action runs.
			boolean selected = owner.adapter.getDataScrubRateKey().equals(rateKey);
      JMenuItem item = new JRadioButtonMenuItem((String)getValue(Action.NAME), selected );
			if( isInHelpMode() )
				item.setIcon ( isEnabled() ? helpIcon : blankIcon);
			item.setEnabled (!selected);
      menu.add (item);
      item.addActionListener(this);
      return item;
		}
		public String getHelpContext () { return "helpChangeDataScrubRateAction"; }
	}
}
