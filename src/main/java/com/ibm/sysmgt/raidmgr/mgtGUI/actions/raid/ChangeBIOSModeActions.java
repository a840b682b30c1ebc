/*
 * Offers a two-item submenu that switches an adapter's BIOS mapping mode between limited (mode 1)
 * and extended (mode 0). The composite holds the adapter and the launch window, and each
 * sub-action reaches them through its owner; the data processor is looked up when the action runs.
 * The whole submenu is enabled only in pre-OS mode. Choosing an item blocks input, asks for
 * confirmation and sends the mode; on success it raises a client alert and refreshes views, and
 * finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

//--------------------------------------------------------------------------//
/**
 *** A wrapper for the Change BIOS Mode action.  Encapsulates two of these
 *** actions under a sub-menu.
 **/
public class ChangeBIOSModeActions extends CompositeRaidAction implements Constants {

	private ServeRaidAdapter adapter;
	private Launch launch;

	//------------------------------------------------------------------------//
	/**
    *** Class constructor
    **/
	public ChangeBIOSModeActions(ServeRaidAdapter adapterIN) {
		super("actionBIOSMode","blank.gif");
		adapter = adapterIN;
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// Limited is added first, so it is listed above extended.
		addSubAction(new ChangeBIOSModeAction(this, 1));
		addSubAction(new ChangeBIOSModeAction(this, 0));
		setEnabled(Launch.isInPreOSMode());
		}


	//------------------------------------------------------------------------//
	//------------------------------------------------------------------------//
	//------------------------------------------------------------------------//
	//********************************************************************************
	/**
	*** Switches the BIOS mapping mode to either limited (1) or extended (0).
	**/
	static class ChangeBIOSModeAction extends AbstractRaidAction {

		final int mode;
		JMenuItem item;
		private final ChangeBIOSModeActions owner;

		ChangeBIOSModeAction(ChangeBIOSModeActions owner, int modeIN) {
			this.owner = owner;
			setAsynchronous(true);
			mode = modeIN;
			// Only 0 maps to extended; any other value, including 1, gets the limited label.
			switch(mode) {
				case 0: 	putValue(Action.NAME,JCRMUtil.getNLSString("actionBIOSModeExtended")); break;
				default:	putValue(Action.NAME,JCRMUtil.getNLSString("actionBIOSModeLimited")); break;
				}
			}

		protected void actionPerformedImpl(ActionEvent evt) {
			// The data processor is fetched from the raid system on each run rather than stored on
			// the owner.
			GUIDataProc dp = (GUIDataProc)owner.adapter.getRaidSystem().getGUIfield("dp");

			owner.launch.blockInput(true);
         // The mode text is rebuilt from mode instead of read from the action name. The same args
         // feed the confirm text, the failure report and the info alert.
         Object[] args = new Object[] {
                           new String( mode==1? JCRMUtil.getNLSString("actionBIOSModeLimited") :
                             JCRMUtil.getNLSString("actionBIOSModeExtended") ),
                           owner.adapter.getEventID()
                           };

				int result = JCRMDialog.showConfirmDialog (owner.launch,
					JCRMUtil.makeNLSString("confirmChangeBIOSMode",args),
					JCRMUtil.getNLSString("confirm"),
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE );

			if( result == JOptionPane.YES_OPTION ) {
				// The mode is sent as a short, so the 1 or 0 given to the constructor goes through
				// unchanged.
				StorRet ret = dp.setBiosMappingMode (owner.adapter.getID(), (short)mode);
				if (!OpFailedDialog.checkRC (ret, owner.launch, "guiEventErrChangeBIOSMode", null, "guiEventErrChangeBIOSMode", args, dp, owner.adapter.getAdjustedID())) {
					dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfChangeBIOSMode", args, null, owner.adapter.getID()));
					owner.launch.refreshAllViews(false);
					}
				}
			else {
				// On cancel, the radio item that Swing already toggled is reset to the adapter's
				// real mode.
				setSelected();
				}
			}

		protected void finallyImpl() {
			owner.launch.blockInput(false);
			}

		private void setSelected() {
			// When hasEnabled(102) is true, the mode-1 item counts as current; otherwise the
			// mode-0 item does. For example, if it is true, limited is selected and disabled while
			// extended is unselected and enabled.
			boolean selected = (owner.adapter.hasEnabled (102) && mode==1) ||
			  (!owner.adapter.hasEnabled (102) && mode==0);
			if (item != null) {
				item.setSelected (selected);
				item.setEnabled (!selected);
				}
			}

		public JMenuItem addTo (JCRMMenu menu) {
			// Unlike the stripe-size items, enabling is left entirely to setSelected: the current
			// mode's item is disabled and the other is enabled.
			item = new JRadioButtonMenuItem((String)getValue(Action.NAME));
			if (isInHelpMode())
				item.setIcon (isEnabled() ? helpIcon : blankIcon);
			menu.add (item);
			setSelected();
			item.addActionListener(this);
			return item;
			}

		public String getHelpContext () { return "helpChangeBIOSModeAction"; }
		}		
	}
