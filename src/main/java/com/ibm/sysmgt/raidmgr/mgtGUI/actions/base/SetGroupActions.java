/*
 * Builds the "change display group" submenu for one RAID system. The constructor fills it in this
 * order: a "none" entry, a separator, and one radio entry per non-empty group name from the
 * managed-systems group map (the SAN map when the system is a SAN). A second separator follows
 * when any group was added, then a "new group" entry. The nested actions reach the outer managed
 * system and launch through their owner field; choosing a group stores it on the managed system,
 * calls groupPropertyChanged and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.ManagedSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.NewGroupDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

public class SetGroupActions extends CompositeRaidAction implements Constants
{
    static class SetGroupAction extends AbstractRaidAction
    {
        /**
         * Empty for the "none" entry, so choosing it stores an empty group name on the system.
         */
        final String groupName;
        /**
         * Created in addTo; setSelected does nothing until then.
         */
        JMenuItem item; 
        private final SetGroupActions owner; 
        
        SetGroupAction(SetGroupActions o)
        {
        	owner = o; 
            groupName = "";
            putValue(Action.NAME, JCRMUtil.getNLSString("none"));
        }
        
        SetGroupAction(SetGroupActions o, String groupNameIN)
        {
        	owner = o; 
            groupName = groupNameIN;
            putValue(Action.NAME, groupName);
        }
        
        protected void actionPerformedImpl(ActionEvent evt)
        {
            owner.mSystem.setGroupName(groupName);
            owner.launch.getManagedSystems().groupPropertyChanged();
            owner.launch.refreshAllViews(false);
        }
        
        private void setSelected()
        {
            // The entry for the system's current group is checked and disabled, so it cannot be
            // chosen again; with current group "Lab", the "Lab" item is checked and disabled,
            // while "none" stays enabled.
            boolean selected = groupName.equals(owner.mSystem.getGroupName());
            if (item != null)
            {
                item.setSelected(selected);
                item.setEnabled(!selected);
            }
        }
        
        public JMenuItem addTo(JCRMMenu menu)
        {
            // The item is built from the NAME value rather than bound to the action, so the
            // listener is attached by hand below; in help mode the icon shows whether the action
            // is enabled.
            item = new JRadioButtonMenuItem((String)getValue(Action.NAME));
            if (isInHelpMode())
            {
                item.setIcon(isEnabled() ? helpIcon : blankIcon);
            }
            menu.add(item);
            setSelected();
            item.addActionListener(this);
            return item;
        }
        
        public String getHelpContext()
        {
            return "helpCreateGroupAction";
        }
    }
    
    static class NewGroupAction extends AbstractRaidAction
    {
        private final SetGroupActions owner; 
        
        NewGroupAction(SetGroupActions o)
        {
        	owner = o; 
            owner.groupName = "";
            putValue(Action.NAME, JCRMUtil.getNLSString("actionNewDisplayGroup"));
        }
        
        protected void actionPerformedImpl(ActionEvent evt)
        {
            NewGroupDialog dialog = new NewGroupDialog(owner.launch);
            
            dialog.setVisible(true);
            
            // The name is read as soon as setVisible returns; an empty name leaves the system's
            // group unchanged.
            if (dialog.getGroupName().length() > 0)
            {
                owner.mSystem.setGroupName(dialog.getGroupName());
                owner.launch.getManagedSystems().groupPropertyChanged();
                owner.launch.refreshAllViews(false);
            }
        }
        
        public String getHelpContext()
        {
            return "helpCreateGroupAction";
        }
    }
    
    private RaidSystem system;
    private ManagedSystem mSystem;
    private Launch launch;
    private String groupName;

 
    public SetGroupActions(RaidSystem systemIN)
    {
        super("actionChangeDisplayGroup", "blank.gif");
        
        system = systemIN;
        mSystem  = ((GUIDataProc)system.getGUIfield("dp")).getManagedSystem();
        launch = (Launch)system.getGUIfield("launch");
        groupName = mSystem.getGroupName();
        TreeMap groups = launch.getManagedSystems().getGroupedSystems();
        
        if (system instanceof SAN) groups = launch.getManagedSystems().getGroupedSans();
        addSubAction(new SetGroupAction(this));
        addSubAction(new NullAction());
        
        boolean haveExistingGroups = false;
        
        // TreeMap keys come in ascending String order, so the group entries are listed
        // alphabetically.
        for (Iterator i = groups.keySet().iterator(); i.hasNext(); )
        {
            String name = (String)i.next();
            
            // The empty key is skipped because the "none" entry already stands for it.
            if (name.length() == 0) continue;
            
            haveExistingGroups = true;
            addSubAction(new SetGroupAction(this, name));
         }
        
        // Keys {"", "Lab"} give none, separator, Lab, separator, new; keys {""} give none,
        // separator, new, with no second separator.
        if (haveExistingGroups)
        {
            addSubAction(new NullAction());
        }
        
        addSubAction(new NewGroupAction(this));
        
        // Shown only when networking is enabled on both the launch and its managed-systems list,
        // and the OEM parameters allow remote access.
        setValidInContext(launch.isNetworkEnabled() 
                          && launch.getManagedSystems() != null
                          && launch.getManagedSystems().isNetworkEnabled()
                          && JCRMUtil.getOEMParameters().hasRemoteAccess());
    }
}
