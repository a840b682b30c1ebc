/*
 * Adds an action that opens the configuration wizard on its "defineInitiators" page, for one
 * logical drive or for the adapter behind a drives folder. The drives-folder form ties visibility
 * to capability 83 and enabling to a non-empty drive list. The per-drive form stores only the
 * drive and the launcher.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

public class ConfigAclAction extends AbstractRaidAction
{
    private Launch launch;
    private Adapter adapter;
    private LogicalDrive drive;

    public ConfigAclAction(LogicalDrives drivesIN)
    {
        super("actionControllerConfigAcl", "blank.gif");
        this.adapter = drivesIN.getAdapter();
        this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        setValidInContext((adapter.supports(83)));
        setEnabled();
    }
    
    /**
     * Leaves adapter null and never calls setEnabled, so validity and enabled state come from the
     * base class. actionPerformedImpl then takes the drive branch.
     */
    public ConfigAclAction(LogicalDrive driveIN)
    {
        super("actionControllerConfigAcl", "blank.gif");
        this.drive = driveIN;
        this.launch = (Launch)drive.getAdapter().getRaidSystem().getGUIfield("launch");
    }
    
    /**
     * Enables the action only when the adapter and launcher are known and the adapter has more
     * than 0 logical drives.
     */
    private void setEnabled()
    {
        this.setEnabled((adapter != null) && (launch != null) && (adapter.getLogicalDriveCount() > 0));
    }

    public void actionPerformedImpl(ActionEvent evt)
    {
        if (this.drive != null)
        {
            launch.launchConfigWizard(drive, "defineInitiators");
        }
        else
        {
            launch.launchConfigWizard(adapter, "defineInitiators");
        }
    }

    public String getHelpContext()
    {
        return "helpConfigAcl";
    }
}
