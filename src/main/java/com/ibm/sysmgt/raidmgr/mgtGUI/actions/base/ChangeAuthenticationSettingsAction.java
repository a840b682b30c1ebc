/*
 * Adds a context action that opens the configuration wizard on its "defineTargets" page. The
 * wizard opens for a single logical drive or for the whole enclosure that owns a drives folder.
 * Which constructor was used decides the mode: only the single-drive constructor sets drive, and
 * actionPerformedImpl branches on that field.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrives;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.nimitz.NimitzStorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

// Brings up the external config wizard on the "defineTargets" screen, either for
// the selected logical drive or, when invoked on a drives folder, for the whole enclosure.
public class ChangeAuthenticationSettingsAction extends AbstractRaidAction
{
    private Launch launch;
    private NimitzStorageEnclosure adapter;
    private LogicalDrive drive;

    /**
     * Checks capability 89 before the cast to NimitzStorageEnclosure, so an adapter without it
     * returns early. In that case adapter and launch stay null and setEnabled is never reached.
     */
    public ChangeAuthenticationSettingsAction(LogicalDrives drivesIN)
    {
        super("actionControllerConfigTarget", "blank.gif");
        if (!drivesIN.getAdapter().supports(89))
        {
            this.setValidInContext(false);
            return;
        }
        this.adapter = (NimitzStorageEnclosure)drivesIN.getAdapter();
        this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        // The action is valid only when the host-side interface type is 0 and capability 89 holds.
        setValidInContext((adapter.getHostSideInterfaceType() == 0) && adapter.supports(89));
        setEnabled();
    }
    
    /**
     * The per-drive form casts the drive's adapter without checking capability 89. It never calls
     * setEnabled, so the enabled state stays whatever the base class gives it.
     */
    public ChangeAuthenticationSettingsAction(LogicalDrive driveIN)
    {
        super("actionControllerConfigTarget", "blank.gif");
        this.drive = driveIN;
        this.adapter = (NimitzStorageEnclosure)drive.getAdapter();
        this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        setValidInContext(adapter.getHostSideInterfaceType() == 0);
    }
    
    /**
     * Enables the folder action only when the enclosure and the GUI launcher were found and at
     * least one logical drive exists. For example, an enclosure with 0 logical drives leaves the
     * action disabled.
     */
    private void setEnabled()
    {
        this.setEnabled((adapter != null) && (launch != null) && (adapter.getLogicalDriveCount() > 0));
    }

    public void actionPerformedImpl(ActionEvent evt)
    {
        if (this.drive != null)
        {
            launch.launchConfigWizard(drive, "defineTargets");
        }
        else
        {
            launch.launchConfigWizard(adapter, "defineTargets");
        }
    }

    public String getHelpContext()
    {
        return "helpChangeAuthenticationSettings";
    }
}
