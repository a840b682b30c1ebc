package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.twg.RaidManTWG;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 * This class adapts the functionality provided by the FileExitAction
 * to work in the TWG environment.
 */
public class FileExitActionTWG extends FileExitAction {

    /**
     * Kept in this class as well, because the parent's field is private.
     */
    private Launch launch;
    
    public FileExitActionTWG(Launch launch, String name){
    
        super(launch,name);
        this.launch = launch;
    }
    
    /**
     * This method is called when the MenuItem associated with the action
     * is selected and performs the TWG exit.
     */
    public void actionPerformedImpl(ActionEvent evt){
        // Calls the overridden exit, so none of the parent's prompts run.
        exit();
    }
    
    /**
     * This method saves the GUI parameters and cancels the RaidMan console
     * panel in the TWG environment.
     */
    public void exit(){
    
        // Saves the parameters, then closes the console panel; the process is not ended here.
        JCRMUtil.getGUIParameters().saveParameters();
        ((RaidManTWG)launch.getFrame()).consoleCancel();
    }
}
