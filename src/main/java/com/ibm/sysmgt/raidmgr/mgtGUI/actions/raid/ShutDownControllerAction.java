/*
 * Offers an action that shuts down one controller of a storage enclosure after a yes/no
 * confirmation. The constructor reads dp and launch from the enclosure's RaidSystem and enables
 * the action only for a present controller with status 0. The run builds StorageControllerParms
 * from the enclosure and controller IDs and calls shutDownController; on success it posts an info
 * event and refreshes all views.
 */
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

import javax.swing.JOptionPane;

/**
 * Shuts down a controller of a storage enclosure after the user confirms.
 */
public class ShutDownControllerAction extends AbstractRaidAction
implements Constants
{



    private Launch launch;
    private StorageController controller;
    private StorageEnclosure enclosure;
    private GUIDataProc dp;
 
    /**
     * The enclosure must be non-null because its RaidSystem is read first; a null controller only
     * disables the action.
     */
    public ShutDownControllerAction (StorageEnclosure enclosureIN, StorageController controllerIN){
        super("actionControllerShutDown",
              "blank.gif");
        setAsynchronous(true);
        controller = controllerIN;
        enclosure  = enclosureIN;
        dp = (GUIDataProc) enclosure.getRaidSystem().getGUIfield("dp");
        launch = (Launch) enclosure.getRaidSystem().getGUIfield("launch");
      
        setEnabled(  controller != null &&
                     launch     != null &&
                     controller.getStatus() == 0 );
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        // The controller's event ID feeds the confirmation text, the failure message and the info
        // event.
        Object[] args = { controller.getEventID() };
        String s = JCRMUtil.makeNLSString("confirmControllerShutDown",args);
        int result = JCRMDialog.showConfirmDialog(launch,
                                                  s,
                                                  JCRMUtil.getNLSString("confirm"), 
                                                  JOptionPane.YES_NO_OPTION, 
                                                  JOptionPane.INFORMATION_MESSAGE);
        // Any answer other than Yes, including closing the dialog, sends no request; the matching
        // release of input is in finallyImpl.
        if( result == JOptionPane.YES_OPTION )
        {
            StorageControllerParms parms = new StorageControllerParms(enclosure.getID(),
                                                                      controller.getID());
            StorRet ret = dp.shutDownController(parms);
            // Failure reporting and the info event use the controller's IDs, not the enclosure's,
            // while the request itself carries both.
            if( !OpFailedDialog.checkRC(ret,
                                        launch, 
                                       "guiEventErrControllerShutDown",
                                        null,
                                       "guiEventErrControllerShutDown",
                                        args,
                                        dp,
                                        controller.getAdjustedID()) )
            {
                
                String s2 = JCRMUtil.makeNLSString("guiEventInfControllerShutDown",args);
                dp.getManagedSystem().clientGeneratedAlert( new ClientRaidEvent(dp.getServerName(),
                                                                 1,
                                                                 "guiEventInfControllerShutDown",
                                                                 args,
                                                                 s2,
                                                                 controller.getID()));

                // Views are refreshed only after a successful shutdown.
                launch.refreshAllViews( false );
            }
        }
    }
    
    protected void finallyImpl(){
        launch.blockInput(false);
    }
    
    public String getHelpContext()
    {
        return "helpRebootControllerAction";
    }
}
