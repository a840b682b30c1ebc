/*
 * Toggles a hard drive's write cache between the two states held as 0 and 4. Each constructor
 * reads the drive's current state, names the action through init, and marks it invalid for drives
 * or states it does not handle. The IrocHardDrive constructor also looks up the logical drive
 * containing the drive for some states, so the warning and the alert can cover that whole logical
 * drive. actionPerformedImpl builds a confirmation text from the warnings that apply and asks only
 * if any do. It then sends the opposite state through dp, raises a client alert when the command
 * succeeds, and reloads the configuration and views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.RaidLevel;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

public class HardDriveWriteCacheEnableAction extends AbstractRaidAction
implements Constants
{
    private Launch       launch;
    private HardDrive    drive;
    private Adapter      adapter;
    private GUIDataProc       dp;
    /**
     * Holds the write cache state read at construction. init accepts only 0 and 4, and the action
     * sends whichever of the two is not current.
     */
    private int          wceState;
    /**
     * Set only by the IrocHardDrive constructor, when the drive belongs to a logical drive whose
     * RAID level needs more than one drive.
     */
    private boolean updateAllInLD;
    private LogicalDrive logicalDrive;

    // ***********************************************************************
    //
    //  Methods
    //
    // ***********************************************************************

    //  Constructor.

    public HardDriveWriteCacheEnableAction(HardDrive driveIN)
    {
        setAsynchronous(true);

        drive        = driveIN;
        adapter      = drive.getAdapter();
        dp           = (GUIDataProc)drive.getAdapter().getRaidSystem().getGUIfield("dp");
        launch       = (Launch)drive.getAdapter().getRaidSystem().getGUIfield("launch");

        // This constructor accepts only drives that support write cache enable and are in state
        // 129. Anything else leaves the action invalid and unnamed.
        if (driveIN.supportsWriteCacheEnable() &&
            (driveIN.getState() == 129))
        {
            wceState = driveIN.getWriteCacheEnableStatus();
            init();
        }
        else
        {
            setValidInContext(false);
        }
    }

    // Constructor for iroc drives
    public HardDriveWriteCacheEnableAction(IrocHardDrive driveIN)
    {
        setAsynchronous(true);

        drive        = driveIN;
        adapter      = drive.getAdapter();
        dp = (GUIDataProc)drive.getAdapter().getRaidSystem().getGUIfield("dp");
        launch       = (Launch)drive.getAdapter().getRaidSystem().getGUIfield("launch");


        // Unlike the other constructor, init runs before the state check here, so a drive in an
        // unlisted state still gets a name but is marked invalid.
        wceState = driveIN.getWriteCacheEnableStatus();

        init();

        switch (driveIN.getState())
        {
            // States 129 and 253 need no logical drive lookup.
            case 129:
            case 253:
                break;

            case 137:
            case 139:
                // For states 137 and 139, the first logical drive that has this drive as a member
                // is kept.
                Enumeration e = adapter.enumerateLogicalDrives();

                while (e.hasMoreElements())
                {
                    LogicalDrive ld = (LogicalDrive)e.nextElement();

                    if (ld.hasMember(drive))
                    {
                        logicalDrive = ld;
                        break;
                    }
                }

                // The wider warning applies only when that RAID level's minimum drive count
                // exceeds 1, for example a minimum of 2. A minimum of 1, or no containing logical
                // drive, leaves updateAllInLD false.
                if ((logicalDrive != null) &&
                    (RaidLevel.getMinimumDriveCount(logicalDrive.getRaidLevel()) > 1))
                {
                    updateAllInLD = true;
                }
                break;

            default:
                setValidInContext(false);
                break;
        }
    }

    // Set the action name and icons for the current write cache state

    private void init()
    {
        // State 0 names the action for enabling and 4 for disabling. Any other state marks the
        // action invalid and returns before the icons are set.
        switch (wceState)
        {
            case 0:
                putValue("Name", JCRMUtil.nls("actionEnWriteCache"));
                break;

            case 4:
                putValue("Name", JCRMUtil.nls("actionDisWriteCache"));
                break;

            default:
                // This state is not supported
                setValidInContext(false);
                return;
        }
        putValue("SmallIcon", JCRMImageIcon.getIcon("blank.gif"));
        putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
    }

    // ActionPerformed implementation.

    protected void actionPerformedImpl(ActionEvent evt)
    {
        StorRet rc = new StorRet();
        boolean clustering = false;
        String confirmStr = "";
        launch.blockInput(true);
        // These args name the drive in the error dialog and in the alert, unless the logical
        // drive's ID replaces them later.
        Object[] args = {drive.getEventID()};

        // Warn before switching the drive to write back mode
        if (wceState == 0)
        {
            // Warnings are appended in a fixed order: write-back, clustering, logical drive. The
            // enable or disable question comes last.
            confirmStr = confirmStr.concat( JCRMUtil.nls("confirmWceWBWarning") );
        }

        if ( adapter.hasEnabled(4))
        {
            // Clustering is enabled, add the clustering warning
            confirmStr = confirmStr.concat( JCRMUtil.nls("confirmWceCluster") );
            clustering=true;
        }

        if ( updateAllInLD )
        {
            // If this LD goes critical or failed if this drive fails,
            // then any failure in the entire LD could lead to data loss,
            // warn the user.
            confirmStr = confirmStr.concat( JCRMUtil.nls("confirmWceLDWarning") );
        }

        int result=0;
        // No dialog is shown unless a warning was appended. In that case result stays 0 and the
        // change goes ahead.
        if(confirmStr!="")
        {
            if (wceState == 0)
            {
                confirmStr = confirmStr.concat( JCRMUtil.nls("confirmWceEnable") );
            }
            else
            {
                confirmStr = confirmStr.concat( JCRMUtil.nls("confirmWceDisable") );
            }

            // Any answer other than 0 cancels the change.
            result = JCRMDialog.showConfirmDialog(launch,
                                            confirmStr,
                                            JCRMUtil.nls("confirm"),
                                            0,
                                            1);
        }

        if (result != 0)
        {
            // Returning here skips the change; input is released in finallyImpl.
            return; // user cancelled
        }
        // Sends the opposite state: 0 becomes 4 and 4 becomes 0.
        rc = dp.setHardDriveWriteCacheEnable(drive.toDeviceID(), (wceState == 0) ? 4 : 0);

        // A false return from checkRC leads to the alert below. On failure, checkRC receives the
        // same event key for both message and title along with the drive args.
        if (!OpFailedDialog.checkRC(rc,launch, "guiEventErrSetWce",null,
                                        "guiEventErrSetWce", args,dp, adapter.getAdjustedID()))
        {   // if the command succeeded then generate an alert...
            // The key follows the state before the change, so a drive that was at 4 reports a
            // disable.
            String eventKey = (wceState == 4)  ? "guiEventInfDisableWce"
                                                                   : "guiEventInfEnableWce";
            if(updateAllInLD && logicalDrive!=null)
            {
                // When the logical-drive warning applied, the alert names the logical drive
                // instead of the single drive.
                args = new Object[] {logicalDrive.getEventID()};
            }
            dp.getManagedSystem().clientGeneratedAlert(
                new ClientRaidEvent(dp.getServerName(),
                                    1,
                                    eventKey, args,
                                    JCRMUtil.nls(eventKey,args),
                                    adapter.getID()));
        }
        // The configuration is reloaded and the views refreshed whether or not the command
        // succeeded.
        dp.getConfig();
        launch.refreshAllViews(false);       //no need for full refresh here
    }

    protected void finallyImpl()
    {
        launch.blockInput(false);
    }

    public String getHelpContext() { return "helpHardDriveWriteCacheEnableAction"; }
}
