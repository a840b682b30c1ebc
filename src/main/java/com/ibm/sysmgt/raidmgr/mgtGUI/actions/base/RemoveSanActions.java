/*
 * Builds the same kind of removal menu as the host version, but for managed systems of type 5. Its
 * validity depends only on OEM remote access, with no Director check.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

public class RemoveSanActions extends CompositeRaidAction implements Constants {

    private Launch launch;
    
    /**
     * Action used for removing management stations
     * 
     * @param l the launch console
     */
    public RemoveSanActions(Launch l) {
        super("remoteRemoveManagementStation", "blank.gif"); //$NON-NLS-2$
        putValue("JCRMMnemonicKey", new Character(JCRMUtil.getNLSString("remoteRemoveManagementStationShortcut").charAt(0))); //$NON-NLS-2$
        launch = l;
        // The setEnabled call at the end of the constructor replaces this value.
        setEnabled(launch.getManagedSystems().isNetworkEnabled());
        setValidInContext(JCRMUtil.getOEMParameters().hasRemoteAccess());
        ManagedSystem[] systems = launch.getManagedSystems().getManagedSystems();
        for (int i = 0; i < systems.length; i++) {
            // Each type 5 system is wrapped in RemoveHostAction, which shows such systems the
            // plain confirm dialog rather than the notification choice.
            if (systems[i].getSystemType() == 5) {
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
        // Example: with no type 5 systems the sub-action list is empty, removableSystems stays 0
        // and the menu is disabled.
        setEnabled(!Launch.isInCDMode() && removableSystems > 0);
    }
}
