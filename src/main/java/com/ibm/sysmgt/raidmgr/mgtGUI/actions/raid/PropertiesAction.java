/*
 * Opens the properties panel of the launch window's system selector. One constructor takes the
 * Launch directly. The other finds it from a raid object and marks the action valid only when a
 * launch was found and the OEM look-and-feel setting equals 1. Both constructors require
 * permission level 3.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystemGroup;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageClient;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

/**
 *  PropertiesAction
 *
 *  Action for Properties
 */

public class PropertiesAction extends AbstractRaidAction {
    private Launch launch;

    /**
     *  Constructor
     */
    public PropertiesAction(Launch l) {
        super("actionProperties", "properties.gif");
        setMinimumPermission(3);
        // Only this constructor sets a tooltip, and it leaves the context validity unchanged.
        putValue(javax.swing.Action.SHORT_DESCRIPTION,
            JCRMUtil.getNLSString("actionProperties"));
        launch = l;
    }

    /**
     *  Constructor
     */
    public PropertiesAction(RaidObject o) {
        super("actionProperties", "properties.gif");
        setMinimumPermission(3);

        // The launch is looked up in this order: a RaidSystem's own GUI field, a StorageClient's
        // parent raid system, a RaidSystemGroup's launch, and then the raid system of the object's
        // adapter or storage client. If no case applies, launch stays null and the action is not
        // valid.
        if (o instanceof RaidSystem)
        {
            launch = (Launch) ((RaidSystem)o).getGUIfield("launch");
        }
        else if (o instanceof StorageClient)
        {
            launch = (Launch) ((RaidSystem)o.getParent()).getGUIfield("launch");
        }
        else if (o instanceof RaidSystemGroup)
        {
            launch = ((RaidSystemGroup)o).getLaunch();
        }
        else if (o.getAdapter()!=null) {
            Adapter adapter = o.getAdapter();
            launch = (Launch)(adapter.getRaidSystem().getGUIfield("launch"));
        }
        else if (o.getStorageClient()!=null) {
            StorageClient storageClient = o.getStorageClient();
            launch = (Launch)
                (storageClient.getRaidSystem().getGUIfield("launch"));
        }
        setValidInContext(launch != null && JCRMUtil.getOEMParameters().
            getLookAndFeel() == 1);
    }

    /**
     *  actionPerformedImpl method - shows the properties dialog
     */
    public void actionPerformedImpl(ActionEvent ae) {
        launch.getSystemSelector().setPropertiesVisible(true);
    }

    /**
     * Empty because this action blocks no input.
     */
    protected void finallyImpl() {
    }
}
