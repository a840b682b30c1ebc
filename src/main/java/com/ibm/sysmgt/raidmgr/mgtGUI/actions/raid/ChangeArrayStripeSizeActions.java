/*
 * Builds a submenu of radio items, one for each stripe unit size the adapter reports as valid for
 * the storage pool's controller, and changes the pool's stripe size when an item is picked. The
 * constructor takes the launch window and the GUI data processor from the raid system, then
 * creates one ChangeStripeSizeAction per size. Each sub-action reaches those objects through its
 * owner reference. Picking an item blocks input, asks for confirmation and calls the data
 * processor; on success it raises a client alert and refreshes all views, and finallyImpl unblocks
 * input again.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStoragePool;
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
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;

//--------------------------------------------------------------------------//
/**
 *** A wrapper for the Change Stripe Size actions.  Encapsulates an array of these
 *** actions under a sub-menu.
 **/
public class ChangeArrayStripeSizeActions extends CompositeRaidAction implements Constants {

	private NimitzStoragePool		nimitzStoragePool;
	private Launch					launch;
	private GUIDataProc				dp;
	private Adapter					adapter;
	/**
	 * Read by each sub-action's setEnabled to grey out the 32 and 64 items; it starts false, so
	 * all listed sizes stay eligible.
	 */
	private boolean disableStripeSizes32and64=false;

	//------------------------------------------------------------------------//
	/**
    *** Class constructor
    **/
	public ChangeArrayStripeSizeActions(NimitzStoragePool nimitzStoragePoolIN) {
		super("actionChgStripeSizeSubMenu","blank.gif");
		nimitzStoragePool = nimitzStoragePoolIN;
		adapter = nimitzStoragePool.getAdapter();
		
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

		int[] validLevels = adapter.getValidStripeUnitSizesFor(nimitzStoragePool.getController());
		for(int i = 0; i < validLevels.length; i++) {
			addSubAction (new ChangeStripeSizeAction(this,validLevels[i]));
			}
    // An empty size list adds no sub-actions, so the submenu is disabled rather than shown with no
    // items.
    setEnabled(validLevels.length != 0); 
		}


	//------------------------------------------------------------------------//
	//------------------------------------------------------------------------//
	//------------------------------------------------------------------------//
	//********************************************************************************
	/**
	*** Changes the stripe size to the size of this action.
	**/
	static class ChangeStripeSizeAction extends AbstractRaidAction {
		/**
		 * The size this item applies; it picks the label and is compared with the pool's current
		 * stripe size to mark the selected item.
		 */
		final int size;
		/**
		 * Created by addTo and null until then, which is why setSelected and setEnabled check it
		 * first.
		 */
		JMenuItem item;
		private final ChangeArrayStripeSizeActions owner;

		ChangeStripeSizeAction(ChangeArrayStripeSizeActions owner, int sizeIN) {
			this.owner = owner;
			setAsynchronous(true);
			size = sizeIN;
			// Only 16, 32 and 64 get their own labels; any other value, for example 8, takes the
			// 8K label, while size keeps the exact value later passed to the data processor.
			switch(size) {
				case 16: putValue(Action.NAME,JCRMUtil.getNLSString("actionChgStripeSize16K")); break;
				case 32: putValue(Action.NAME,JCRMUtil.getNLSString("actionChgStripeSize32K")); break;
				case 64: putValue(Action.NAME,JCRMUtil.getNLSString("actionChgStripeSize64K")); break;
				default: putValue(Action.NAME,JCRMUtil.getNLSString("actionChgStripeSize8K")); break;
				}

			}

		protected void actionPerformedImpl(ActionEvent evt) {
			owner.launch.blockInput(true);
			// The localized label doubles as the size text inserted into the confirm and info
			// messages.
			String newStripeSize = (String)getValue(Action.NAME);
			NLSString adapterEventID = owner.adapter.getEventID();
			Object[] args = new Object[] { newStripeSize, adapterEventID };
			Object[] args2 = new Object[] { adapterEventID };

				int result = JCRMDialog.showConfirmDialog (owner.launch,
					JCRMUtil.makeNLSString("confirmChgStripeSize", args),
					JCRMUtil.getNLSString("confirm"),
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE );

			if( result == JOptionPane.YES_OPTION ) {
				StorRet ret = null;

				// Sends the adapter ID, the controller ID and the raw size value; the pool itself
				// is not identified in the call.
				ret = owner.dp.setStripeSliceSizeLD(owner.nimitzStoragePool.getAdapter().getID(),owner.nimitzStoragePool.getController().getID() , size);

				// The alert and refresh run only when checkRC returns false; args2, holding just
				// the adapter event ID, goes to the failure report.
				if (!OpFailedDialog.checkRC (ret, owner.launch, "guiEventErrChgStripeSize", null, "guiEventErrChgStripeSize", args2, owner.dp, owner.adapter.getAdjustedID())) {
					owner.dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(owner.dp.getServerName(), 1, null, null, JCRMUtil.makeNLSString("guiEventInfChgStripeSize", args), owner.adapter.getID()));
					owner.launch.refreshAllViews(false);
					}
				}

			else { // Cancel
				// Swing has already toggled the clicked radio item, so on cancel the item is
				// re-synced from the pool's actual stripe size and the enabling rules are applied
				// again.
				setSelected();
				setEnabled();
				}
			}

		/**
		 * Undoes the blockInput(true) taken at the start of actionPerformedImpl.
		 */
		protected void finallyImpl() {
			owner.launch.blockInput(false);
			}


		private void setSelected () {
			if (owner.nimitzStoragePool != null && item != null) {
				// The current size's item is checked and disabled so it cannot be re-chosen; for
				// example, with the pool at 16 the 16 item is selected and disabled and the others
				// are unselected.
				boolean selected = owner.nimitzStoragePool.getStripeSize()==size;
				item.setSelected (selected);
				item.setEnabled(!selected);
				}
			}

		private void setEnabled() {
			if (item != null) {
				// Only unselected items are re-enabled; the 32/64 rule can then still disable
				// them.
				if (!item.isSelected() )
					item.setEnabled(true);
				if (owner.disableStripeSizes32and64 && ( size==32 || size==64 ))
					item.setEnabled(false);
				}
			}

		public JMenuItem addTo (JCRMMenu menu) {

			// The item is a plain radio item with this action added as its listener rather than
			// built from the Action, so selection and enabling are managed by hand here.
			item = new JRadioButtonMenuItem((String)getValue(Action.NAME));
			if (isInHelpMode())
				item.setIcon (isEnabled() ? helpIcon : blankIcon);
			menu.add (item);
			// setSelected must run before setEnabled, because setEnabled reads the selection state
			// that setSelected writes.
			setSelected();
			setEnabled();
			item.addActionListener(this);
			return item;
			} // addTo

		public String getHelpContext () { return "helpChangeArrayStripeSizeAction"; }

		}

	//------------------------------------------------------------------------//
	//------------------------------------------------------------------------//
	//------------------------------------------------------------------------//
	}
