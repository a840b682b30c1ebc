package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageController;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.StorageControllerParms;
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
 * This class implements the 'Kill the other controller' action.
*/
public class KillOtherControllerAction extends AbstractRaidAction implements Constants {

	//########### Class Member Variables ###########
	
	private Launch launch;
	private StorageController controller;
	private StorageEnclosure enclosure;
    private GUIDataProc dp;
	
	//########### Constructors  ###########
    
	/**
	 * Creates new KillOtherControllerAction.
	 * 
     * @param enclosureIN  StorageEnclosure
     * @param controllerIN  StorageController
    */
	public KillOtherControllerAction(StorageEnclosure enclosureIN, StorageController controllerIN) {

		super("actionControllerKillOther", "blank.gif");
		setAsynchronous(true);
		
		controller = controllerIN;
        enclosure = enclosureIN;
        
        dp = (GUIDataProc)enclosure.getRaidSystem().getGUIfield("dp");
		launch = (Launch)enclosure.getRaidSystem().getGUIfield("launch");
		
		// Killing the other controller needs a partner: the controller must not be stand-alone and
		// the enclosure must have exactly two working controllers.
		setEnabled(controller != null && launch != null && !controller.isStandAlone() &&
            enclosure.getWorkingControllers().size() == 2);
	}

    /**
     * Called to implement the ActionListener interface for this action.
     * 
     * @param evt  the ActionEvent passed when the action is done  
    */
    protected void actionPerformedImpl(ActionEvent evt) {
        
        // block input
        launch.blockInput(true);
    
        // The same arguments fill the confirm text, the error report and the info alert.
        Object[] args = new Object[] {controller.getEventID()};
        String s = JCRMUtil.makeNLSString("confirmKillOtherController", args);
       int result = JCRMDialog.showConfirmDialog(launch, s, JCRMUtil.getNLSString("confirm"), 0, 1);
            
       // Zero is the confirm answer; anything else does nothing, and finallyImpl still unblocks
       // input.
       if(result == 0) {
           
           // execute
           StorageControllerParms parms = new StorageControllerParms(enclosure.getID(), controller.getID());
           StorRet rc = dp.killOtherController(parms);
    
           // check if the operation went OK
           if (!OpFailedDialog.checkRC(rc, launch, "guiEventErrKillOtherController", null, "guiEventErrKillOtherController", args, dp, controller.getAdjustedID())) {
            String s2 = JCRMUtil.makeNLSString("guiEventInfKillOtherController", args);
            dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfKillOtherController", args, s2, controller.getID()));
            launch.refreshAllViews(false);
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
     * @return helpKillOtherControllerAction   String
    */
    public String getHelpContext() {
        
	    return "helpKillOtherControllerAction";

	} // end getHelpContext() method
    
} // end KillOtherControllerAction.java
