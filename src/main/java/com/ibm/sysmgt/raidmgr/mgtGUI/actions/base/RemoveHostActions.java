/*
 * Builds a composite menu action holding one RemoveHostAction for each managed system of type 2 on
 * the launch console. Validity depends on OEM remote access and the Director-with-networking
 * check. The final enabled state depends on CD mode and on how many sub-actions are valid in
 * context.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class RemoveHostActions extends CompositeRaidAction implements Constants {

    private Launch launch;
    
    /**
     * Action used for removing hosts
     * 
     * @param l the launch console
     */
    public RemoveHostActions(Launch l) {
        super("remoteRemoveManagedSystem", "blank.gif"); //$NON-NLS-2$
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("remoteRemoveShortcut").charAt(0))); //$NON-NLS-2$
        launch = l;
        // The setEnabled call at the end of the constructor replaces this value.
        setEnabled(launch.getManagedSystems().isNetworkEnabled() && !JCRMUtil.isDirectorWithNetworking());
        setValidInContext(JCRMUtil.getOEMParameters().hasRemoteAccess() && !JCRMUtil.isDirectorWithNetworking());
        ManagedSystem[] systems = launch.getManagedSystems().getManagedSystems();
        for (int i = 0; i < systems.length; i++) {
            if (systems[i].getSystemType() == 2) {
                addSubAction(new RemoveHostAction(launch, systems[i]));
            }
        }
        int removableSystems = 0;
        AbstractRaidAction[] subActions = getSubActions();
        for (int i=0; i<subActions.length;i++) {
            if (subActions[i].isValidInContext()) {
                removableSystems++;
            }
        }
        // Example: systems of types 2, 5 and 2 give two sub-actions, both valid through
        // RemoveHostAction's own type check, so the menu is enabled unless the console is in CD
        // mode.
        setEnabled(!Launch.isInCDMode() && removableSystems > 0);
        
    }
}
