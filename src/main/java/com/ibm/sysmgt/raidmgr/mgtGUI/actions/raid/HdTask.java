/*
 * Builds the action that runs one of three tasks on a single hard drive: verify, verify and fix,
 * or clear. The constructor uses the mode to pick the label, the help text and the event message
 * keys. It also decides from the drive's state whether the action applies. While the drive reports
 * progress the action is disabled. When triggered, it blocks input, asks for confirmation, asks
 * the data processor to start the task, raises a client event if that succeeded, and refreshes all
 * views; finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.DeviceID;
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

/**
 * Hard disk task class
 */
public class HdTask extends AbstractRaidAction implements Constants {
	
	private Launch launch;
	private HardDrive hd;
	private Adapter adapter;
	private GUIDataProc dp;
	/**
	 * Read once at construction, so validity is not recomputed if the drive's state changes later.
	 */
	private int state;
	private int mode;
	
	/**
	 * Raw message keys: error goes to checkRC as is, and success is resolved through nls only when
	 * the event is raised.
	 */
	private String error;
	private String success;
	private String help;

	/**
	 * Constructor takes the hard drive and task type
	 *
	 * @param hd      hard drive the task runs on
	 * @param modeIN  task type: 1 verify, 2 verify and fix, 3 clear
	 */
	public HdTask(HardDrive hd, int modeIN){
		super("", "blank.gif");
		setAsynchronous(true);
		this.hd = hd;
		mode = modeIN;
		
		adapter = hd.getAdapter();
		state = hd.getState();
		
		boolean valid = false;
		
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// Enabled and valid are separate flags: this one only reflects running progress, validity
		// is set at the end of the constructor.
		setEnabled(!hd.hasProgress());
		
		switch(mode){
			case 1:
				setMinimumPermission(2);
				putValue(NAME, JCRMUtil.nls("actionHdTaskVerify"));
				error = "guiEventErrVerifyHardDrive";
				success = "guiEventInfVerifyHardDrive";
				help = JCRMUtil.nls("helpVerifyHardDriveAction");
				// 129: drive online, 133: drive rebuilding
				if(state == 129){
					valid = true;
				}else if((state == 133) &&
					(hd.getChunkCount() == 0)){
						valid = true;
				}
				break;
			case 2:
    			setMinimumPermission(2);
    			putValue(NAME, JCRMUtil.nls("actionHdTaskVerifyFix"));
    			error = "guiEventErrVerifyFixHardDrive";
    			success = "guiEventInfVerifyFixHardDrive";
    			help = JCRMUtil.nls("helpVerifyFixHardDriveAction");
    			if(state == 129){
    				valid = true;
    			}else if((state == 133) &&
    				(hd.getChunkCount() == 0)){
    					valid = true;
    			}
    			// An OEM type of 1 disables verify and fix whatever the drive state.
    			if(JCRMUtil.getOEMParameters().getOEMType() == 1){
    				valid = false;
    			}
    			break;
    		case 3:
    			setMinimumPermission(1);
    			putValue(NAME, JCRMUtil.nls("actionHdTaskClear"));
    			error = "guiEventErrClearHardDrive";
    			success = "guiEventInfClearHardDrive";
    			help = JCRMUtil.nls("helpClearHardDriveAction");
    			if(state == 129){
    				valid = true;
    			}
    			break;
    		// Any mode other than 1, 2 or 3 fails here, so later code can rely on one of those
    		// three.
    		default: throw new IllegalArgumentException();
		}
		setValidInContext(valid);
	}
	
	/**
	 * Perform the action
	 */
	protected void actionPerformedImpl(ActionEvent evt){
		launch.blockInput(true);
		DeviceID id;
		id = new DeviceID(hd.getAdapterID(), hd.getChannelID(), hd.getDeviceID());
		
		// Mode 2 keeps this default key; only modes 1 and 3 override it, and only clear changes
		// the message type.
		String dialogKey = "confirmSyncHD";
		int messageType = 1;
		
		if(mode == 1){
			dialogKey = "confirmVerifyHD";
		}else if(mode == 3){
			dialogKey = "confirmClearHD";
			messageType = 2;
		}
		
		int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.nls(dialogKey),
				JCRMUtil.nls("confirm"), 2,
				1, messageType);
		// Any answer other than 0 leaves before the task starts; input stays blocked until
		// finallyImpl runs.
		if(result != 0){
			return;
		}
		
		// The mode value is passed straight through as the task code.
		StorRet ret = dp.startHardDriveTask(id, mode);
		// A success event is raised only when checkRC returns false for the result.
		if(!OpFailedDialog.checkRC(ret, launch, error, null, error, null, dp, adapter.getAdjustedID())){
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, success, null, JCRMUtil.nls(success), adapter.getID()));
		}
		// Views are refreshed whether the task started or not.
		launch.refreshAllViews(true);
	}
	
	/**
	 * unblock input
	 */
	protected void finallyImpl(){
		launch.blockInput(false);
	}
	
	/**
	 * return help context for this action
	 */
	public String getHelpContext(){
			return help;
	}
}
