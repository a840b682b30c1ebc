/*
 * Deletes every logical drive on one adapter as a single request, after a confirmation dialog. The
 * constructor takes the launch window and data processor from the adapter's raid system GUI fields
 * and decides whether the action is enabled. actionPerformedImpl blocks input, then calls
 * refreshConfig so that Ccode and Iroc adapters are re-read before the partition scan. It refuses
 * the whole deletion when any logical drive reports an OS partition outside pre-OS mode. On
 * success it posts an informational event and refreshes all views, and finallyImpl lifts the input
 * block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ConfigStatusDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

/**
 * Action that deletes all of the Logical Drives on the specified Adapter
 */
public class DeleteLogicalDrivesAction
                extends AbstractRaidAction
                implements Constants {
    private Launch launch = null;
    private Adapter adapter = null;
    private GUIDataProc dp = null;
    private ConfigStatusDialog configStatusDialog = null;

    public DeleteLogicalDrivesAction(Adapter adapterIN) {
        super("actionDeleteAllLogicalDrives", "blank.gif");
        this.setAsynchronous(true);
        this.adapter = adapterIN;
        // Launch and dp are looked up by name from the owning raid system's GUI fields; either may
        // come back null, which the enablement check below accounts for.
        this.launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        this.dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
        // Enabled only when the adapter, launch and dp are all present, the adapter has at least
        // one logical drive, and either the adapter supports capability 105 or the GUI runs in
        // pre-OS mode.
        this.setEnabled(adapter != null
                        && launch != null
                        && dp != null
                        && adapter.getLogicalDriveCount() > 0
                        && (adapter.supports(105)
                            || Launch.isInPreOSMode()));
    }

    /**
     * This method does the work of the action.
     * Should never be called directly by outside callers.  Called by the front end actionPerformed method.
     */
    @Override
    public void actionPerformedImpl(ActionEvent evt) {
        // Input stays blocked until finallyImpl, which is where the block is lifted, including
        // after the early return for partitioned drives.
        launch.blockInput(true);
        // Must run before the scan so that, for Ccode and Iroc adapters, the partition check reads
        // the freshly fetched adapter object, not the one given to the constructor.
        refreshConfig();
        boolean anyPartitionedLogicalDrive = false;

        // Every logical drive is checked; one drive with an OS partition is enough to set the
        // flag, and an unknown partition state is not treated separately here.
        Enumeration e = adapter.getLogicalDriveCollection(null).elements();
        while (e.hasMoreElements()) {
            LogicalDrive ld = (LogicalDrive)e.nextElement();
            if (ld.hasOSPartition()) {
                anyPartitionedLogicalDrive = true;
            }
        }

        // In pre-OS mode partitions do not block deletion; otherwise the error text is built from
        // three NLS strings and the method returns without deleting anything.
        if (anyPartitionedLogicalDrive && !Launch.isInPreOSMode()) {
            StringBuffer message = new StringBuffer(JCRMUtil.getNLSString("logicalDrivesPartitioned"));
            message.append(JCRMUtil.nls("logicalDriveCannotDelete"));
            message.append(JCRMUtil.nls("logicalDriveRemovePartition"));
            JCRMDialog.showMessageDialog(launch, message.toString(),
                                         JCRMUtil.getNLSString("error"), 0);
            return;
        }

        // The confirmation text gets an empty warning argument, so no extra partition warning
        // appears for this action.
        Object[] warnArg = {""};
        int result = JCRMDialog.showConfirmDialog(this.launch,
                                                  JCRMUtil.makeNLSString("confirmDeleteAllLDs", warnArg),
                                                  JCRMUtil.getNLSString("confirm"),
                                                  0,
                                                  1,
                                                  2);
        // Only a dialog result of 0 leads to deletion; any other result leaves the configuration
        // untouched.
        if (result == 0) {
            // The adapter event ID is the single argument for both the failure message and the
            // informational event.
            Object[] args = {adapter.getEventID()};

            // Delete ALL Logical Drives
            StorRet ret = dp.deleteAllArrays(adapter.getID());
            // The same key is passed to checkRC twice, once in each of its message slots.
            String s = new String("guiEventErrDeleteLogDrives");

            // The event and refresh run only when checkRC returns false, which this code treats as
            // the delete having succeeded.
            if (!OpFailedDialog.checkRC(ret, launch, s,
                                         null, s, args, this.dp, adapter.getAdjustedID())) {
                // Generate Informational Event
                s = JCRMUtil.makeNLSString("guiEventInfDeleteLogDrives", args);
                this.dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(this.dp.getServerName(),
                                                                                    1,
                                                                                    "guiEventInfDeleteLogDrives",
                                                                                    args,
                                                                                    s,
                                                                                    adapter.getID()));
                // Views are refreshed only after a successful delete, so a failure leaves the
                // display as it was.
                launch.refreshAllViews(false);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#finallyImpl()
     */
    @Override
    protected void finallyImpl() {
        launch.blockInput(false);
    }

    /**
     * Refreshes the logical drive state.
     */
    private void refreshConfig() {
        // Only Ccode and Iroc adapters are re-read; any other adapter type keeps the object passed
        // to the constructor.
        if (adapter instanceof CcodeAdapter
            || adapter instanceof IrocAdapter) {
            Object[] params = new Object[] {new Boolean(true)};
            // The dirty flag is set only when dp reports that it supports setCachedConfigDirty
            // with a Boolean argument, so the cached configuration is marked stale before
            // getConfig is called.
            if (this.dp.supportsMethod("setCachedConfigDirty", params)) {
                this.dp.setCachedConfigDirty(true);
            }
            RaidSystem sys = this.dp.getConfig();
            if (sys == null) {
                return;
            }
            // The adapter is looked up again by its ID in the newly fetched configuration; a null
            // system or a missing adapter leaves the field unchanged.
            Adapter thisAdapter = sys.getAdapter(this.adapter.getID());
            if (thisAdapter == null) {
                return;
            }
            // The field is replaced only when the fresh adapter equals the current one, so later
            // steps use the new object's logical drive collection.
            if (thisAdapter.equals(adapter)) {
                adapter = thisAdapter;
            }
        }
    }

    /** Override this method to provide a Help topic string specific
     *  to the implementor.  If a class does not have an associated Help topic,
     *  then it should return an empty string.  Overriding this method
     *  allows context-sensitive help, that applies to the specific class implementing this
     *  method.
     */
    @Override
    public String getHelpContext() {
        return "helpDeleteLogicalDrivesAction";
    }
}
