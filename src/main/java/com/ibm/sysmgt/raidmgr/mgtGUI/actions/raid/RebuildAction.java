/*
 * Starts a rebuild of a hard drive by setting its physical device state to 139 through dp. The two
 * constructors decide whether the action is valid and whether it asks first. A plain HardDrive
 * needs state 8, an array, and a logical drive in that array that matches state filter 4, and it
 * prompts for confirmation. An IrocHardDrive needs state 8 and isRebuildCandidate, and it skips
 * the prompt. When checkRC reports no failure, the action posts an info event for the adapter and
 * refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveStateFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 *  RebuildAction
 *
 *  Forces the selected drive to rebuild
 */
public class RebuildAction extends AbstractRaidAction
                           implements Constants {
    private Launch launch;
    private HardDrive drive;
    private Adapter adapter;
    private GUIDataProc dp;
    /**
     * When true, actionPerformedImpl shows a yes/no prompt; when false, the action is treated as
     * confirmed.
     */
    private boolean confirm;

    /**
     *  Constructor
     */
    public RebuildAction(HardDrive hd) {
        super("actionRebuild", "blank.gif");
        setMinimumPermission(2);
        setAsynchronous(true);
        drive = hd;
        adapter = drive.getAdapter();
        launch = (Launch) (adapter.getRaidSystem().getGUIfield("launch"));
        dp = (GUIDataProc) (adapter.getRaidSystem().getGUIfield("dp"));
        BasicArray array = drive.getArray();

        // A drive in state 8 that belongs to an array keeps confirm true even when no logical
        // drive matches filter 4; it is only marked not valid then. Any other state, or having no
        // array, marks it not valid and leaves confirm false.
        if (drive.getState() == 8 && array != null) {
            if (array.getLogicalDriveCollection(
                    new LogicalDriveStateFilter(
                        4)).isEmpty()) {
                setValidInContext (false);
            }
            confirm = true;
        }
        else {
            setValidInContext (false);
        }
    }
    
    /**
     *  Constructor
     */
    public RebuildAction(IrocHardDrive hd) 
    {
        // Java picks this constructor when the argument's static type is IrocHardDrive; a drive
        // typed as HardDrive goes to the other constructor.
        super("actionRebuild", "blank.gif");
        setMinimumPermission(2);
        setAsynchronous(true);
        drive = hd;
        adapter = drive.getAdapter();
        launch = (Launch)(adapter.getRaidSystem().getGUIfield("launch"));
        dp = (GUIDataProc)(adapter.getRaidSystem().getGUIfield("dp"));
        // Valid only for a drive in state 8 that is a rebuild candidate; confirm is false, so no
        // prompt is shown.
        if (hd.getState() == 8 && hd.isRebuildCandidate()) 
        {
            confirm = false;
        }
        else {
            setValidInContext (false);
        }

    }

    /**
     *  actionPerformedImpl method - starts a rebuild on the drive
     */
    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        StorRet ret;
        Object[] args = {drive.getEventID()};
        int optionChosen;

        // Ask the user if they are really sure
        if (confirm) {
            optionChosen = JCRMDialog.showConfirmDialog(
                launch,
                JCRMUtil.getNLSString("confirmRebuild"),
                JCRMUtil.getNLSString("confirm"), 
                JOptionPane.YES_NO_OPTION, 
                JOptionPane.INFORMATION_MESSAGE);
        }
        else {
            // Without confirm, the rebuild goes ahead as if Yes had been chosen.
            optionChosen = JOptionPane.YES_OPTION;
        }

        // If confirmed, start the rebuild
        if (optionChosen == JOptionPane.YES_OPTION) {
            // The drive's device ID and state 139 are sent in one call, with the state cast to
            // short. Errors are then reported against the adapter's adjusted ID, while the info
            // event carries the adapter's plain ID.
            ret = dp.setPhysDevState(drive.toDeviceID(), 
                                     (short) 139);

            // Check return code
            if (OpFailedDialog.checkRC(
                ret, launch, "guiEventErrRebuild", null,
                "guiEventErrRebuild", args, dp, adapter.getAdjustedID())
                    == false) {
                // Send raid event
                dp.getManagedSystem().clientGeneratedAlert(
                    new ClientRaidEvent(
                    dp.getServerName(),
                    1,
                    "guiEventInfRebuild", args, 
                    JCRMUtil.makeNLSString("guiEventInfRebuild", args),
                    adapter.getID()));

                // Refresh the system
                launch.refreshAllViews(false);
            }
        }
    }

    /**
     * Lifts the input block set at the start of actionPerformedImpl.
     */
    protected void finallyImpl() {
        launch.blockInput(false);
    }

    /**
     * getHelpContext - returns the help context id
     */
    public String getHelpContext() {
        return "helpRebuildAction";
    }

}
