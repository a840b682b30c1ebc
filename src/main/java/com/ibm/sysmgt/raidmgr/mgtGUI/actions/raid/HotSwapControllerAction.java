/*
 * Decides whether a ServeRAID adapter may be replaced in a hot PCI slot, and starts the
 * replacement wizard. The constructor marks the action invalid first and sets it valid on only two
 * paths. One is a simulated adapter for which supports(4) is true. The other is Windows NT 4.0
 * outside the Coyote environment, where a slot number is found and findHotPCISlots reports it as
 * hot. On trigger, configuration mode and one partner condition are rejected with a message;
 * otherwise the slot and the null-config flag go to the wizard.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.HotPCISlots;
import com.ibm.sysmgt.storage.api.InitiatorIDs;

import java.awt.event.ActionEvent;

/**
 * Action that launches the hot-swap controller replacement wizard
 */
public class HotSwapControllerAction extends AbstractRaidAction implements Constants {

	private Launch launch;
	private GUIDataProc dp;
	private ServeRaidAdapter adapter;
	/**
	 * Stays -1 when no slot is found.
	 */
	private int slotNumber;
	private boolean stopWithNullConfig;

	/**
	 * Constructor
	 * @param adapterIN adapter to replace
	 */
	public HotSwapControllerAction(ServeRaidAdapter adapterIN){
		super("actionReplaceController", "blank.gif");
		// Starting invalid means every early return below leaves the action unusable.
		setValidInContext(false);
		
		if(adapterIN == null) return;
		
		adapter = adapterIN;
		
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		
		slotNumber = -1;
		
		// Simulated adapters skip both the operating system check and the hot slot check.
		if(adapter.isSimulated() && adapter.supports(4)){
			slotNumber = adapter.getPhysicalSlot();
			setValidInContext(true);
			return;
		}
		
		// On any other operating system or version, the action stays invalid.
		if (dp.getOperatingSystem().equalsIgnoreCase("Windows NT") &&
		    dp.getOperatingSystemVersion().equals("4.0")){

			if (JCRMUtil.isCoyoteEnvironment()) {
				return;
		    }
		    //
			// For this adapter status or mode the other information in the
			// ServeRaid adapter class can't be used. We have to use the
			// initiator IDs struct
			//
			if ( adapter.getStatus() == 1 ||
			     adapter.getAdapterMode() == 3) {
				// With status 1 or mode 3, the slot and the adapter type come from the initiator
				// IDs instead of the adapter fields.
				InitiatorIDs ids = adapter.getInitiatorIDs();
				if (ids == null) {
					return;
				}

				// Initiator adapter types 0, 1 and 3 end the check with the action invalid.
				if (ids.bAdapterType == 0 ||
				    ids.bAdapterType == 1 ||
				    ids.bAdapterType == 3) {
					return;
				}

				slotNumber = ids.bFriendlySlotNumber;
			}
			else {
				if (adapter.supports(4)){
					if(adapter.getAdapterType() == 14){
						return;
					}
					// An unconfigured adapter can still be valid; the flag tells the wizard about
					// the missing configuration.
					if(adapter.isConfigured() == false){
						stopWithNullConfig = true;
					}
					slotNumber = adapter.getPhysicalSlot();
				}else{
					return;
				}
			}
			
			HotPCISlots hotPCISlots = dp.findHotPCISlots();
			// A null slot list, or a slot that is not hot, leaves the action invalid.
			if (hotPCISlots != null) {
				if(hotPCISlots.isHotSlot(slotNumber)){
					setValidInContext(true);
				}
			}
		}
	}
	
	/**
	 * Perform the action
	 * @param evt event to perform action on
	 */
	protected void actionPerformedImpl(ActionEvent evt){
		// These checks run at trigger time because configuration mode and partner state can change
		// after construction.
		if(launch.isInConfigurationMode() == true){
			JCRMDialog.showMessageDialog(launch,
				JCRMUtil.getNLSString("hotSwapFailInConfig"),
				JCRMUtil.getNLSString("titleGUI"),
				-1);
			return;
		}
		
		if(adapter.hasEnabled(4) &&
			adapter.getAdapterMode() == 2){
			JCRMDialog.showMessageDialog(launch,
				JCRMUtil.getNLSString("hotSwapFailActivePartner"),
				JCRMUtil.getNLSString("titleGUI"),
				2);
			return;
		}
		
		// The slot number found in the constructor is passed through unchanged.
		launch.launchHotSwapWizard(dp, adapter.getID(), slotNumber,
			stopWithNullConfig);
				
	}
	
	/**
	 * return help context for this action
	 */
	public String getHelpContext(){
			return "helpHotSwapControllerAction";
	}
}
