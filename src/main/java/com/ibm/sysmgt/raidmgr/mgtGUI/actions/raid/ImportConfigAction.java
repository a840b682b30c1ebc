/*
 * Menu action that, once the user confirms, applies to a ServeRAID adapter the RAID configuration
 * read from its devices. The constructor disables the action when the adapter has no physical
 * devices of type 0, and takes it out of context when hasEnabled(4) is true. After a confirmed,
 * successful import the action raises a client alert and reloads the system configuration. It then
 * runs the cache serial mismatch handling on this adapter's refreshed copy and refreshes every
 * view. Failures are reported through OpFailedDialog.checkRC.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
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
import java.util.Enumeration;
import java.util.Vector;

public class ImportConfigAction 	extends 	AbstractRaidAction 
																	implements 	Constants 
{
	//Instance attributes ------------------------------------------
	private Launch launch;
	private ServeRaidAdapter adapter;
	private GUIDataProc dp;
	
	//Constructors -------------------------------------------------
	public ImportConfigAction(ServeRaidAdapter adapterIN)
	{
		super("actionImportConfig","blank.gif");
		setAsynchronous(true);
		adapter = adapterIN;
		launch=(Launch)adapter.getRaidSystem().getGUIfield("launch");	
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");		
		// The filter passes device type 0. An empty result disables the action, but the action
		// stays in context.
		Vector physicalDevices = adapter.getPhysicalDeviceCollection(new PhysicalDeviceTypeFilter(0));
		if(physicalDevices.isEmpty()){
			setEnabled(false);
		}
		if(adapter.hasEnabled(4)){
			setValidInContext (false);
		}
	}
	
	//Protected methods --------------------------------------------

	protected void actionPerformedImpl (ActionEvent evt)
	{	
		launch.blockInput(true);

		// The adapter's event ID fills the placeholder of the confirmation, failure and success
		// messages alike.
		Object args[] = { adapter.getEventID() };
		int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString("confirmImportConfig",args), JCRMUtil.getNLSString("confirm"), 0, 1);
		// Only a result of 0 goes on to the import. Any other answer leaves the adapter untouched,
		// and only the input block is released afterwards.
		if (result == 0) {
			StorRet ret = dp.setAdapterRaidConfigFromDevice(adapter.getID());
			if (ret.iReturnCode != 0) {
				OpFailedDialog.checkRC(ret,launch,"guiEventErrImportConfig",null,"guiEventErrImportConfig",args,dp,adapter.getAdjustedID());
			}
			else {
				String successMessage = JCRMUtil.makeNLSString("guiEventInfImportConfig",args);
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),1,"guiEventInfImportConfig", args, successMessage,adapter.getID()));

				// getConfig returns the refreshed RaidSystem, so the old adapter object is matched
				// against its adapters with equals to find the new copy. Every match is handled,
				// not only the first.
				RaidSystem newSystem = dp.getConfig();
				if (newSystem != null) {
					Enumeration e = newSystem.enumerateAdapters();
					while (e.hasMoreElements()) {
						Object o = e.nextElement();
						if (o instanceof ServeRaidAdapter) {
							ServeRaidAdapter newAdapter = (ServeRaidAdapter)o; // the adapter from the refreshed configuration
							if (newAdapter.equals(adapter)) {
								CacheSerialMismatch mismatch = new CacheSerialMismatch(launch, newAdapter);
								mismatch.handle();
							}
						}
					}
				}
				else {
					// A null configuration is only logged, and the views are still refreshed
					// below.
					JCRMUtil.ErrorLog("dp.getConfig() returned NULL");
				}
				// Runs only on the success path, so a failed import leaves the views as they were.
				launch.refreshAllViews(false);
			}
		}
	}
	
	protected void finallyImpl(){
		launch.blockInput(false);
	}
	
	
	public String getHelpContext(){
		return "helpImportConfigAction";
	}
	
} //End class ImportConfigAction
