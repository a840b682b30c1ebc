package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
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
 * This class implements the 'Initialize Hard Drive' action.
*/
public class InitHardDriveAction extends AbstractRaidAction implements Constants {

	//########### Class Member Variables ###########
	
	private Launch launch;
	private CcodeHardDrive pd;
	private Adapter adapter;
	private GUIDataProc dp;
	
	//########### Constructors  ###########
    
	/**
	 * Creates new InitHardDriveAction.
	 * 
     * @param pdIN  CcodeHardDrive
    */
	public InitHardDriveAction(CcodeHardDrive pdIN) {

		super("actionInitHardDrive", "blank.gif");
		// Asynchronous, so input is unblocked in finallyImpl rather than at the end of
		// actionPerformedImpl.
		setAsynchronous(true);
		pd = pdIN;
		adapter = pd.getAdapter();
        dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// Only offered when the drive supports initialize and reports state 129.
		setValidInContext(pd.supportsInitialize() && pd.getState() == 129);
	}

    /**
     * Called to implement the ActionListener interface for this action.
     * 
     * @param evt  the ActionEvent passed when the action is done  
    */
    protected void actionPerformedImpl(ActionEvent evt) {
        
        // block input
        launch.blockInput(true);
        // Integer.MAX_VALUE is passed as the last device parameter for this request.
        DeviceParms parms = new DeviceParms(adapter.getID(), pd.getChannelID(),
            pd.getDeviceID(), Integer.MAX_VALUE);
        // Input is already blocked while the dialog is shown; finallyImpl unblocks it whether or
        // not the user confirms.
        int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.nls("confirmInitHardDrive"), 
                                                    JCRMUtil.nls("confirm"), 0, 1, 2);
        if(result == 0){                
            StorRet rc = dp.initializeHardDrive(parms);
            Object[] args = new Object[]{pd.getEventID()};
            // The empty branch covers failure, already reported by checkRC; only success raises
            // the info alert. No views are refreshed here.
            if (OpFailedDialog.checkRC(rc, launch, "guiEventErrInitHardDrive", null, "guiEventErrInitHardDrive", args, dp, adapter.getAdjustedID()))
            ;
            else{
                dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfInitHardDrive", args, JCRMUtil.nls("guiEventInfInitHardDrive", args), adapter.getID()));                       
                
            }
        }
        
	} // end actionPerformedImpl

	/**
     * Called to implement the doFinally interface for this action.
    */
    protected void finallyImpl() {
        
        // unblock input
        launch.blockInput(false);

	} // end finallyImpl

	/**
	 * Implementation method for the context sensitive help.
	 * 
     * @return helpInitHardDriveAction   String
    */
    public String getHelpContext() {
        
	    return "helpInitHardDriveAction";

	} // end getHelpContext() method
    
} // end InitHardDriveAction.java
