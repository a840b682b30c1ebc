/*
 * Menu action that starts an enclosure's identify beacon, reports the result to the user, then
 * stops the beacon. The constructor takes the GUI data processor and launcher from the adapter's
 * RAID system. actionPerformedImpl blocks input, sends the start request, shows either a
 * confirmation or a failure dialog, and then sends the stop request. finallyImpl lifts the input
 * block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class IdentifyEnclosureAction extends 	AbstractRaidAction 
																			implements 	Constants
																																												
{
	//Instance attributes ------------------------------------------
	private StorRet 				retCode;
	private Adapter 				adapter;
	private EnclosureDevice enclosure;
	private GUIDataProc     dp;
	private Launch          launch;
	
	//Constructors -------------------------------------------------
	public IdentifyEnclosureAction(EnclosureDevice enclosureIN)
	{
		super("actionIdentifyEnclosure","blank.gif");
		setMinimumPermission(2);
		setAsynchronous(true);
		enclosure = enclosureIN;
		adapter = enclosure.getAdapter();
		// Both helpers come from the RAID system's GUI field map, so the enclosure must already
		// belong to an adapter; a null adapter fails here, at construction.
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");	
		launch=(Launch)adapter.getRaidSystem().getGUIfield("launch");

		setValidInContext (enclosure.supports(1));		
	}
	
	//Protected methods --------------------------------------------

	protected void actionPerformedImpl (ActionEvent evt)
	{
		launch.blockInput(true);

		// start the enclosure beacon
		StorRet ret = dp.identifyPhysicalDrive(enclosure.toDeviceID(),(short)5);

		// Only a zero return code counts as success. Any other code shows the generic
		// drive-identify failure dialog, which reuses the drive message key.
		if (ret.iReturnCode == 0) {
			JCRMDialog.showMessageDialog(launch, JCRMUtil.getNLSString("confirmIdentifyEnclosure"), JCRMUtil.getNLSString("info"), 1);
		}
		else {
			OpFailedDialog fd = new OpFailedDialog(launch,"opFailedIdentifyDrive1",null);
			fd.show();
		}
		// stop the enclosure beacon
		dp.identifyPhysicalDrive(enclosure.toDeviceID(),(short)6);

		
	}

	/**
	 * Lifts the input block set at the start of actionPerformedImpl. The stop request above runs
	 * on both the success and the failure branch, and its result is not checked.
	 */
	protected void finallyImpl(){
		launch.blockInput(false);
	}
	
	public String getHelpContext(){
		return "helpIdentifyEnclosureAction";
	}


} //End class IdentifyEnclosureAction
