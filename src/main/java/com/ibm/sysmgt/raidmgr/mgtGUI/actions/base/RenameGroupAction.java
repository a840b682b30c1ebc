/*
 * Renames a display group by rewriting the group name on each managed system or managed SAN that
 * carries the old name. The old name is captured when the action is built and offered in a
 * NewGroupDialog. The dialog's name is read after setVisible returns, and a non-empty result
 * triggers the rewrite, a group-property-changed notice on the managed-system list and a view
 * refresh.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.NewGroupDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * This action renames a display group of managed systems.
 *  */
public class RenameGroupAction extends AbstractRaidAction implements Constants {
    private RaidSystemGroup group;

    private Launch launch;

    private String groupName;

    /**
     * Constructor for RenameGroupAction.
     */
    public RenameGroupAction(RaidSystemGroup groupIN, Launch launchIN) {
        super("actionRenameDisplayGroup", "blank.gif"); //$NON-NLS-2$
        group = groupIN;
        launch = launchIN;
        // Captured once at construction, so it names the group as it was when this action was
        // created.
        groupName = group.getGroupName();
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#actionPerformedImpl(java.awt.event.ActionEvent)
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        NewGroupDialog dialog = new NewGroupDialog(launch, groupName);
        dialog.setVisible(true);
        // An empty name leaves every group name unchanged and skips the refresh.
        if (dialog.getGroupName().length() > 0) {
            // Group type 1 walks managed systems; any other type walks managed SANs.
            if (group.getGroupType() == 1) {
                Enumeration e = launch.getManagedSystems().enumerateManagedSystems();
                while (e.hasMoreElements()) {
                    ManagedSystem mSystem = (ManagedSystem) e.nextElement();
                    // Example: renaming "Lab" to "Ops" changes every system whose group name
                    // equals "Lab" exactly; one named "lab" is left alone, since equals is
                    // case-sensitive.
                    if (mSystem.getGroupName().equals(groupName)) {
                        mSystem.setGroupName(dialog.getGroupName());
                    }
                }
            } else {
                Enumeration e = launch.getManagedSystems().enumerateManagedSans();
                while (e.hasMoreElements()) {
                    ManagedSystem mSystem = (ManagedSystem) e.nextElement();
                    if (mSystem.getGroupName().equals(groupName)) {
                        mSystem.setGroupName(dialog.getGroupName());
                    }
                }
            }
            // Called once, after all members are renamed, and before the views are redrawn.
            launch.getManagedSystems().groupPropertyChanged();
            launch.refreshAllViews(false);
        }
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#getHelpContext()
     */
    public String getHelpContext() {
        return "helpRenameGroupAction"; //$NON-NLS-1$
    }

}
