/*
 * Clears a logical drive after the user confirms. Two constructors compute enablement with
 * different rules for IROC drives and ccode drives. When run, the action blocks input and reloads
 * the configuration for those adapter types. It refuses drives with a known OS partition outside
 * pre-OS mode. Otherwise it asks for confirmation, calls initializeVirtDev and refreshes the views
 * on success. finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocLogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

/**
 * <P>
 * Action class for Clearing Virtual device.
 */
public 
class ClearLogDriveAction 
    extends AbstractRaidAction
	implements Constants {

    /**
     * Constructor for taking the ld instance as a parameter.
     * @param ldIN - An instance of IrocLogicalDrive.
     */
    public
    ClearLogDriveAction( IrocLogicalDrive ldIN ) {

		super("actionClearLogDrive", "blank.gif");

		setAsynchronous( true );

		ld = ldIN;
		adapter = ld.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");

            // The first matching test decides: a blocked drive or state 4 disables; state 2
            // enables only if state flag 5 is set and no members are missing; any other state
            // enables.
            if (ld.isBlocked()) {

              setEnabled( false );
            }

            else if (ld.getState() == 4) {

                setEnabled(false);
            }

		  else if (ld.getState() == 2) {
			  setEnabled(
                ld.isStateFlagSet(5)
                    && !ldIN.hasMissingMembers());
            }
            else {
                setEnabled(true);
            }

			// The action is offered only when the adapter supports feature 49 and the drive's RAID
			// level is not 9.
			setValidInContext(
				adapter.supports(49)
				&& ld.getRaidLevel() != 9 );

			// This check comes last so that it overrides whatever the state tests above chose.
			if (ld.shouldBlockAllActions()) {
				setEnabled( false );
			}
	}

	private Adapter adapter;
	private LogicalDrive ld;
	private GUIDataProc dp;
	private Launch launch;

    /**
     * Constructor which takes the CcodeLogicalDriveIntf instance
     * @param ldIN -instance of CcodeLogicalDriveIntf.
     */
    public
    ClearLogDriveAction( CcodeLogicalDriveIntf ldIN ) {

		super("actionClearLogDrive", "blank.gif");

		setAsynchronous( true );

		ld = (LogicalDrive)ldIN;
		adapter = ld.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");

		    // A ccode drive is enabled only when it is not blocked, has no progress and is in
		    // state 3.
		    if (ld.shouldBlockAllActions()) {
			setEnabled( false );
		    }
		   else {
			    setEnabled(
			    !ld.isBlocked() && !ld.hasProgress()
			    && ld.getState() == 3);
		      }

			setValidInContext(adapter.supports(49));
	}

    protected
    void actionPerformedImpl( ActionEvent eventP ) {

        launch.blockInput( true );

        // The configuration is refreshed before the partition checks, so they use current drive
        // data.
        refreshConfig();

        // A drive whose OS partition is known to exist cannot be cleared outside pre-OS mode; the
        // error dialog ends the action before any confirmation.
        if (ld.isOSPartitionKnown() &&  ld.hasOSPartition()
            && !Launch.isInPreOSMode()) {
            StringBuffer message =
                new StringBuffer (
                      JCRMUtil.nls("logicalDrivePartitioned"));

            message.append( JCRMUtil.nls("logicalDriveCannotClear"));

            message.append(
                    JCRMUtil.nls("logicalDriveRemovePartition"));

            JCRMDialog.showMessageDialog(
                    launch, message.toString(),
                    JCRMUtil.nls("error"),
                    0);

            return;
        }

        // When the partition status is unknown, the confirmation text gets an extra
        // possibly-partitioned warning.
        String warning =  !ld.isOSPartitionKnown()
            ? JCRMUtil.nls("logicalDriveMaybePartitioned") : "";

        Object[] warnArg = {warning};

        int result =
            JCRMDialog.showConfirmDialog(
                launch,
                JCRMUtil.nls("confirmClearLogDrive", warnArg),
                JCRMUtil.nls("confirm"),
                0,
                1, 
				ld.hasOSPartition() ? 2 
									: 1 );

        // Only a dialog result of 0 goes on to clear the drive; any other answer does nothing.
        if (result == 0) {

            Object[] args = { ld.getEventID() };

    	    StorRet ret =
                dp.initializeVirtDev(adapter.getID(), ld.getID());

            if (
               !OpFailedDialog.checkRC(
                   ret, launch,
                   "guiEventErrClearLogDrive",
                   null,
                   "guiEventErrClearLogDrive",
                   args,
                   dp, adapter.getAdjustedID()) ) {

                // Views are refreshed only when checkRC reports no failure.
                launch.refreshAllViews( false );
            }

        }
    }

    protected
    void finallyImpl() {

	    launch.blockInput( false );
	}


	/**
	 * For ccode and IROC adapters, marks the cached configuration dirty when that method exists,
	 * then reloads it. It then finds the same adapter and drive by ID. If any lookup returns null,
	 * ld is left unchanged; ld is replaced only when the fresh drive equals the old one.
	 */
	private
	void refreshConfig() {

		if (adapter instanceof CcodeAdapter || adapter instanceof IrocAdapter) {

			Object[] args = { new Boolean( true ) };

			// setCachedConfigDirty is called only when the data processor reports support for it
			// with a Boolean argument.
			if (dp.supportsMethod( "setCachedConfigDirty", args )) {
				dp.setCachedConfigDirty( true );
			}

			RaidSystem newSystem = dp.getConfig();

			if (newSystem == null) {
				return;
			}

			Adapter newAdapter = newSystem.getAdapter(adapter.getID());

			if (newAdapter == null) {
				return;
			}

			LogicalDrive newLD = newAdapter.getLogicalDrive(ld.getID());

			if (newLD == null) {
				return;
			}

			if (newLD.equals( ld )) {
				ld = newLD;
			}
		}
    }

        public
        String getHelpContext() {
            return "helpClearLogDriveAction";
        }
}
