/*
 * Removes a display group by clearing the group name on every managed member that carries it, then
 * notifies the managed-system list and redraws all views. The name is read once in the constructor
 * and compared with equals, so matching is exact and case-sensitive.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class DeleteGroupAction extends AbstractRaidAction implements Constants{
    private RaidSystemGroup group;
    private Launch          launch;
    private String          groupName;
    
    public DeleteGroupAction(RaidSystemGroup groupIN, Launch launchIN){
        super("actionDeleteDisplayGroup", "blank.gif");
        group = groupIN;
        launch = launchIN;
        groupName = group.getGroupName();
    }
    protected void actionPerformedImpl(ActionEvent evt){
        // Type 1 is treated as a server group and scans managed systems; any other type scans the
        // managed SANs.
        if( group.getGroupType() == 1 )             // server group
        {
            for (Enumeration e = launch.getManagedSystems().enumerateManagedSystems(); e.hasMoreElements();){
                final ManagedSystem mSystem = (ManagedSystem)e.nextElement();
                if (mSystem.getGroupName().equals(groupName))
                    mSystem.setGroupName("");
            }
        }
        else
        {
            for (Enumeration e = launch.getManagedSystems().enumerateManagedSans(); e.hasMoreElements();){
                final ManagedSystem mSystem = (ManagedSystem)e.nextElement();
                if (mSystem.getGroupName().equals(groupName))
                    mSystem.setGroupName("");
            }
        }
        // The change notice goes out before the views are refreshed so the refresh sees the new
        // grouping.
        launch.getManagedSystems().groupPropertyChanged();
        launch.refreshAllViews(false);
    }
    public String getHelpContext(){
        return "helpGroupActions";
    }
}
