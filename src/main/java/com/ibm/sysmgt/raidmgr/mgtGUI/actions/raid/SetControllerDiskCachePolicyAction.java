/*
 * Builds a submenu of radio items that set the global drive cache policy of a storage enclosure's
 * controller. The outer action stores the enclosure, its ID, a controller ID fixed at 0 and the
 * launcher, then adds one ChangeCachePolicy sub-action each for policies 0, 1 and 3. Each
 * sub-action reads those fields through its owner and creates its radio item in addTo. When
 * chosen, it compares its policy with the enclosure's current one and sends
 * setControllerDriveCachePolicy. It then logs an event and refreshes the views on success, or
 * resets its item's selection on failure.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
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

public class SetControllerDiskCachePolicyAction extends CompositeRaidAction implements Constants
{	
	private StorageEnclosure enclosure;
	private Launch launch;
	int enclosureID;
	int controllerID;
	                                                                                 
	public SetControllerDiskCachePolicyAction(StorageEnclosure enclosureIN)
	{
		super("actionSetContDiskCacheSubMenu", "blank.gif");
		enclosure = enclosureIN;
		enclosureID = enclosureIN.getID();
		// Every request this menu sends targets controller 0 of the enclosure.
		controllerID = 0;
		launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
		{
			// Policies 0, 1 and 3 are offered; ChangeCachePolicy labels any other value the same
			// way as 0.
			addSubAction(new ChangeCachePolicy(this, 0));
			addSubAction(new ChangeCachePolicy(this, 1));
			addSubAction(new ChangeCachePolicy(this, 3));			
		}
		setEnabled(true);
		
	}
	
	/**
	 * One menu choice per policy value; item stays null until addTo runs, and setSelected does
	 * nothing until then.
	 */
	static class ChangeCachePolicy extends AbstractRaidAction
	{
		final int policy;
		JMenuItem item;
		private final SetControllerDiskCachePolicyAction owner;
		
		ChangeCachePolicy(SetControllerDiskCachePolicyAction owner, int policyIN)
		{
	    	this.owner = owner;
			setAsynchronous(true);
			policy = policyIN;
			// Labels come from NLS keys: 1 uses the write-back key, 3 the no-change key, and 0 or
			// any other value the write-through key.
			switch(policy)
			{
				case 1:
					putValue(Action.NAME, JCRMUtil.getNLSString("actionContDiskCacheWriteBack"));
					break;
				case 3:
					putValue(Action.NAME, JCRMUtil.getNLSString("actionContDiskCacheNoChange"));
					break;
				case 0:
				default:
					putValue(Action.NAME, JCRMUtil.getNLSString("actionContDiskCacheWriteThrough"));
					break;
			}
		}
		
		protected void actionPerformedImpl(ActionEvent evt)
		{
			GUIDataProc dp = (GUIDataProc) owner.enclosure.getRaidSystem().getGUIfield("dp");
			owner.launch.blockInput(true);
			int newPolicy = policy;		
			// Choosing the policy already in force sends nothing; this return comes after
			// blockInput(true), leaving the release to finallyImpl.
			if (newPolicy == owner.enclosure.getGlobalDriveCachePolicy())
			{
				return;	
			}
			
			StorageControllerParms parms = new StorageControllerParms(owner.enclosureID, owner.controllerID);
			StorRet ret = dp.setControllerDriveCachePolicy(parms, newPolicy);
			
			// args names the new policy and the enclosure for the info text, while the error
			// report gets only the enclosure's event ID through args1.
			Object[] args = {
				new String(StorageController.getDisplayCachePolicy(policy)),
				owner.enclosure.getEventID()};

			Object[] args1 = {owner.enclosure.getEventID()};
			if (!OpFailedDialog.checkRC(ret, owner.launch,
				"guiEventErrSetContDiskCachePolicy",
				null,
				"guiEventErrSetContDiskCachePolicy",
				args1,
				dp,
				owner.enclosure.getAdjustedID()))
			{                                        
				// The event carries a null key and null arguments, so only the already formatted
				// message text describes it.
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
					dp.getServerName(),
					1,
					null,
					null,
					JCRMUtil.makeNLSString("guiEventInfSetContDiskCachePolicy", args),
					owner.enclosure.getID()));
				owner.launch.refreshAllViews(false);
			}
			else
			{
				// On failure the radio item is set back to match the enclosure's current policy,
				// undoing the selection the click made.
				setSelected();
			}	
		}
		
		protected void finallyImpl()
		{
			owner.launch.blockInput(false);
		}
		
		/**
		 * Selects and disables the item when its policy equals the enclosure's current policy; for
		 * example, with current policy 1 the write-back item is selected and greyed while the
		 * others stay enabled.
		 */
		private void setSelected()
		{
			if (item != null)
			{
				boolean selected = (owner.enclosure.getGlobalDriveCachePolicy() == policy);

				item.setSelected(selected);
				item.setEnabled(!selected);
			}
		}
		
		public JMenuItem addTo(JCRMMenu menu)
		{		
			// The radio item is built here from the action's name, and this action is added as its
			// listener so clicks come back to it.
			item = new JRadioButtonMenuItem((String) getValue(Action.NAME));
			// In help mode the icon shows whether the action is enabled.
			if (isInHelpMode())
			{
				item.setIcon(isEnabled() ? helpIcon : blankIcon);
			}		
			menu.add(item);
			setSelected();
			item.addActionListener(this);
			return item;
		}
		
		public String getHelpContext()
		{
			return "helpSetContDiskCachePolicyAction";
		}
	}	
}
