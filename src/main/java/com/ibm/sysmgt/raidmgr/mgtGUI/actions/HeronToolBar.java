/*
 * Toolbar that keeps a reference to each kind of configuration action added to it, then pushes the
 * current permission level and the selected object to those actions. Actions enter through add,
 * which records them with registerNewAction and lets the action's own addTo place it, calling back
 * into one of the superAdd methods. updateActions only affects actions already added; a kind not
 * yet added is skipped.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions;

import com.ibm.sysmgt.raidmgr.dataproc.config.Channel;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigAdapterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ConfigClusterAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.base.ScanDrivesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ConfigActions;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.PropertiesAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ViewConsoleEventLogAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.heron.HeronPopupButton;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JButton;

/**
 * A toolbar that we can keep and update
 */
public class HeronToolBar extends AbstractJCRMToolBar {
    private ScanDrivesAction scanDrives;
    private ConfigAdapterAction configAdapter;
    private ConfigClusterAction configCluster;
    private PropertiesAction properties;
    private ConfigActions scheduler;
    private ViewConsoleEventLogAction events;

    public HeronToolBar() {
        super();
    }

    public HeronToolBar(int orientationIN) {
        super(orientationIN);
    }

    /**
     * Returns true after requesting focus on the first component, in toolbar order, that is both
     * visible and enabled; returns false when the toolbar is hidden or has no such component.
     */
    public boolean initFocus() {
        if (!this.isVisible()) {
            return false;
        }

        //Focus the first visible and enabled component
        int count = this.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component c = this.getComponentAtIndex(i);
            if (c.isVisible() && c.isEnabled()) {
                c.requestFocus();
                return true;
            }
        }
        return false;
    }

    public Object add(AbstractRaidAction action) {
        registerNewAction(action);
        return action.addTo(this);
    }

    protected JButton superAdd(AbstractRaidAction action) {
        // This repeats the registration done in add, storing the same reference, so it is harmless
        // and also covers callers that reach superAdd directly.
        registerNewAction(action);
        JButton button = (JButton)super.add(action);
        return button;
    }

    protected HeronPopupButton superAdd(CompositeRaidAction action) {
        registerNewAction(action);
        // A composite becomes a single popup button added as a plain component, rather than one
        // button per sub-action.
        HeronPopupButton hpb = new HeronPopupButton(action);
        super.add(hpb);
        return hpb;
    }

    public void updateActions(RaidObject o, Vector validActions, int perms) {
        // Each remembered action gets the permission first, so setCurrentPermission re-checks its
        // enabled state, and then a target taken from the object's adapter. A null object skips
        // every action except events.
        if (configAdapter != null && o != null) {
            configAdapter.setCurrentPermission(perms);
            configAdapter.setTarget(o.getAdapter());
        }

        if (configCluster != null && o != null) {
            configCluster.setCurrentPermission(perms);
            configCluster.setTarget(o.getAdapter());
        }

        if (scanDrives != null && o != null) {
            scanDrives.setCurrentPermission(perms);
            // A Channel is passed as the second target; any other object passes null.
            scanDrives.setTargets(o.getAdapter(), (o instanceof Channel) ? (Channel)o : null);
        }

        if (properties != null && o != null) {
            properties.setCurrentPermission(perms);
        }

        if (scheduler != null && o != null) {
            scheduler.setCurrentPermission(perms);
            scheduler.setTarget(o);
        }

        if (events != null) {
            events.setTarget(o);
        }
    }

    private void registerNewAction(AbstractRaidAction action) {
        // Each field keeps the latest action of its kind, so a second ScanDrivesAction replaces
        // the first; an action matching several kinds is stored only under the first that matches.
        if (action instanceof ScanDrivesAction) {
            scanDrives = (ScanDrivesAction)action;
        } else if (action instanceof ConfigAdapterAction) {
            configAdapter = (ConfigAdapterAction)action;
        } else if (action instanceof ConfigClusterAction) {
            configCluster = (ConfigClusterAction)action;
        } else if (action instanceof PropertiesAction) {
            properties = (PropertiesAction)action;
        } else if (action instanceof ConfigActions) {
            scheduler = (ConfigActions)action;
        } else if (action instanceof ViewConsoleEventLogAction) {
            events = (ViewConsoleEventLogAction)action;
        }
    }
}
