/*
 * Initializes a logical drive after checking whether it holds an operating-system partition. The
 * constructor runs the action asynchronously and makes it valid only when the adapter supports
 * feature 49. It disables the action for blocked drives, drives in state 2 and drives that block
 * all actions. actionPerformedImpl blocks input, refuses when a partition is known to exist
 * outside pre-OS mode, and otherwise confirms and requests initialization. finallyImpl releases
 * the input block on every path.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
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
 * This class implements the 'Initialize Logical Drive' action.
*/
public class InitLogDriveAction extends AbstractRaidAction implements Constants {

	//########### Class Member Variables ###########
	
	private Launch launch;
	private LogicalDrive ld;
	private Adapter adapter;
	private GUIDataProc dp;
	
	//########### Constructors  ###########
    
	/**
	 * Creates new InitLogDriveAction.
	 * 
     * @param ldIN  LogicalDrive
    */
	public InitLogDriveAction(LogicalDrive ldIN) {

		super("actionInitLogDrive", "blank.gif");
		setAsynchronous(true);
		ld = ldIN;
		adapter = ld.getAdapter();
        dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// The order matters: this line sets the base enablement, and the check below can only turn
		// it off.
		setEnabled(!ld.isBlocked() && ld.getState() != 2);
		setValidInContext(adapter.supports(49));
        // This comes after the setEnabled above so that the earlier call cannot re-enable the
        // action.
        if(ld.shouldBlockAllActions()) {
            setEnabled(false);
        }
	}

    /**
     * Called to implement the ActionListener interface for this action.
     * 
     * @param evt  the ActionEvent passed when the action is done  
    */
    protected void actionPerformedImpl(ActionEvent evt) {
        
        // block input
        launch.blockInput(true);
        // An empty warning leaves the confirmation message without the maybe-partitioned note.
        String warning = "";
        // Three cases follow. A known partition outside pre-OS mode is refused. An unknown
        // partition state adds a warning. A known state without a partition, or any case in pre-OS
        // mode, goes straight to confirmation.
        if (ld.isOSPartitionKnown() && ld.hasOSPartition() && !Launch.isInPreOSMode()) {
            StringBuffer message = new StringBuffer(JCRMUtil.nls("logicalDrivePartitioned"));
            message.append(JCRMUtil.nls("logicalDriveCannotInit"));
            message.append(JCRMUtil.nls("logicalDriveRemovePartition"));
            JCRMDialog.showMessageDialog(launch, message.toString(), JCRMUtil.nls("error"), 0);
            // Input blocked at the start is released by finallyImpl, not here.
            return;
        } 
        else if (!ld.isOSPartitionKnown() ) {
            warning = JCRMUtil.nls("logicalDriveMaybePartitioned");
        }
        Object[] warnArg={warning};
        // The last dialog argument is 2 when the drive has an OS partition and 1 otherwise.
        int result = JCRMDialog.showConfirmDialog(launch, 
                                                    JCRMUtil.nls("confirmInitLogDrive", warnArg), 
                                                    JCRMUtil.nls("confirm"), 
                                                    0,  
                                                    1,
                                                    ( ld.hasOSPartition() ) ? 2 : 1);
        if(result == 0) {
            Object[] args = new Object[] {ld.getEventID()};
            // Read before the request; it decides only whether the informational alert is posted.
            boolean quick = adapter.supports(90);
            StorRet rc = dp.initializeVirtDev(adapter.getID(), ld.getID());
            // The branch is empty because checkRC handles failure reporting itself.
            if (OpFailedDialog.checkRC(rc, launch, "guiEventErrInitLogDrive", null, "guiEventErrInitLogDrive", args, dp, adapter.getAdjustedID()))
            ;
            else{
                // On success the views refresh in either case; only the alert depends on feature
                // 90.
                if (quick)
                    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfInitLogDrive", args, JCRMUtil.nls("guiEventInfInitLogDrive", args), adapter.getID()));                       
                launch.refreshAllViews(false);
            }
        }
	} // end actionPerformedImpl

	/**
     * Called to implement the doFinally interface for this action.
    */
    protected void finallyImpl() {
        
        // unblock input
        launch.blockInput(false);

	} // end finallyImpl

	/**
	 * Implementation method for the context sensitive help.
	 * 
     * @return helpInitLogDriveAction   String
    */
    public String getHelpContext() {
        
	    return "helpInitLogDriveAction";

	} // end getHelpContext() method
    
} // end InitLogDriveAction.java
