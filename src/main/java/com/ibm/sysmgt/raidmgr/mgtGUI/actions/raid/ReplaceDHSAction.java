/*
 * Offers to replace a hard drive whose state is 4 by setting its physical device state to 133
 * after the user confirms. The constructor requires permission level 2 and takes the launcher and
 * data processor from the drive's adapter. It hides the action for any other drive state. On
 * success a client event is raised and all views refresh, and finallyImpl releases the input
 * block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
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

/**
 * <!-- ReplaceDHSAction -->
 * <p>Description: This action will replace a defunct drive
 * by changing its state after confirmation.
 **/
public class ReplaceDHSAction extends AbstractRaidAction implements Constants{
    private Launch launch;
    private GUIDataProc dp;
    private HardDrive drive;
	private Adapter adapter;

    public ReplaceDHSAction(HardDrive hd) {
        super("actionReplaceDefunct","blank.gif");
		setMinimumPermission(2);
        setAsynchronous(true);
        drive = hd;
		adapter = drive.getAdapter();
        launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        // The state is read once here, so only a drive in state 4 at construction keeps the action
        // in context.
        if (drive.getState() !=
            4) {
            setValidInContext(false);
        }
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        launch.blockInput(true);
        Object[] args = {drive.getEventID()};
        int result = JCRMDialog.showConfirmDialog(launch, JCRMUtil.makeNLSString("confirmReplaceDefunct", args),
			JCRMUtil.getNLSString("confirm"),
			2);
        // Only result 0 proceeds; any other answer leaves the drive untouched.
        if (result == 0) {
            // The drive is addressed by its device ID and moved to state 133; the same event ID
            // args feed the error dialog and the success message.
            StorRet ret = dp.setPhysDevState(drive.toDeviceID(), (short) 133);
            if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrReplaceDHS", null, "guiEventErrReplaceDHS", args, dp, adapter.getAdjustedID()) ) {
				dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
					1, "guiEventInfReplaceDHS", args,
					JCRMUtil.makeNLSString("guiEventInfReplaceDHS", args), adapter.getID() ) );

                launch.refreshAllViews(false);
            }
        }
    }

    protected void finallyImpl() {
        // Pairs with the blockInput(true) at the start of actionPerformedImpl.
        launch.blockInput(false);
    }

    public String getHelpContext() {
        return "helpReplaceDHSAction";
    }
}
