/*
 * Deletes one spanned array from the GUI after checking the OS partition state of its logical
 * drives. setTarget binds the array, its adapter, the launch window and the data processor, and
 * enables the action only when the raid system's connection field equals 2. The toolbar
 * constructor leaves the action disabled until setTarget supplies a spanned array.
 * actionPerformedImpl blocks input and refuses outside pre-OS mode when a drive is known to be
 * partitioned. When the partition state is only unknown, it adds a warning to the confirmation
 * instead. A successful delete posts an informational event and refreshes all views.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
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
import java.util.Enumeration;

/**
 * Delete an existing Hard Array
 */
public class DeleteSpannedArrayAction
                extends AbstractRaidAction
                implements Constants {

    /**
     * These four fields are set together by setTarget and are read by actionPerformedImpl and
     * finallyImpl, so the action needs a spanned array target before it runs.
     */
    private SpannedArray array = null;
    private Adapter adapter = null;
    private Launch launch = null;
    private GUIDataProc dp = null;

    /**
     * Default Constructor for toolbar button
     */
    public DeleteSpannedArrayAction() {
        this.putValue(SMALL_ICON, JCRMImageIcon.getIcon("delete.gif"));
        this.putValue("LargeIcon", JCRMImageIcon.getIcon("delete.gif"));
        this.setAsynchronous(true);
        // Without a target, array, adapter, launch and dp are all null, so the action starts
        // disabled.
        this.setEnabled(false);
    }

    /**
     * Constructor for menu item with the array specified
     */
    public DeleteSpannedArrayAction(SpannedArray arrayIN) {
        super("actionDeleteArray", "blank.gif");
        this.setAsynchronous(true);
        // setTarget also decides enablement, so this constructor needs no setEnabled call of its
        // own.
        setTarget(arrayIN);
    }

    /**
     * This method does the work of the action.
     * Should never be called directly by outside callers.  Called by the front end actionPerformed method.
     */
    @Override
    protected void actionPerformedImpl(ActionEvent evt) {

        // The block is lifted in finallyImpl, whichever branch below is taken.
        launch.blockInput(true);
        boolean anyPartitionedLogicalDrive        = false;
        boolean anyPartitionedLogicalDriveUnknown = false;

        Enumeration e = array.getLogicalDriveCollection(null).elements();
        while (e.hasMoreElements()) {
            LogicalDrive ld = (LogicalDrive)e.nextElement();
            // A known partition sets the blocking flag, an unknown state sets only the warning
            // flag, and a known unpartitioned drive sets neither. For example, one unknown drive
            // and one known unpartitioned drive give blocking false and warning true.
            if (ld.isOSPartitionKnown() && ld.hasOSPartition()) {
                anyPartitionedLogicalDrive = true;
            } else if (!ld.isOSPartitionKnown()) {
                anyPartitionedLogicalDriveUnknown = true;
            }
        }

        // Outside pre-OS mode any known partition blocks the deletion, whatever other drives
        // report.
        if (anyPartitionedLogicalDrive && !Launch.isInPreOSMode()) {
            StringBuffer message = new StringBuffer(JCRMUtil.getNLSString("logicalDrivesPartitioned"));
            message.append(JCRMUtil.nls("logicalDriveCannotDelete"));
            message.append(JCRMUtil.nls("logicalDriveRemovePartition"));
            JCRMDialog.showMessageDialog(launch, message.toString(),
                                         JCRMUtil.getNLSString("error"), 0);
        } else {

            // The extra warning text is inserted into the confirmation message only when at least
            // one drive's partition state is unknown.
            String warning = anyPartitionedLogicalDriveUnknown ?
                             JCRMUtil.nls("logicalDrivesMaybePartitioned") : "";
            Object[] warnArg = {warning};
            // The last argument is 2 when a known partition exists and 1 otherwise; in this branch
            // the first case arises only in pre-OS mode.
            int result = JCRMDialog.showConfirmDialog(this.launch,
                                                      JCRMUtil.makeNLSString("confirmDeleteHArray", warnArg),
                                                      JCRMUtil.getNLSString("confirm"),
                                                      0,
                                                      1,
                                                      anyPartitionedLogicalDrive ? 2 : 1);
            // Only a dialog result of 0 goes on to delete the array.
            if (result == 0) {
                Object[] args = {array.getEventID()};
                // The array is addressed by its adapter ID together with its own ID.
                StorRet ret = dp.deleteSpannedArray(adapter.getID(), array.getID());
                // The informational event and the view refresh run only when checkRC returns false
                // for the delete result.
                if (!OpFailedDialog.checkRC(ret, launch, "guiEventErrDeleteHArray",
                                             null, "guiEventErrDeleteHArray", args, this.dp, adapter.getAdjustedID())) {
                    // Generate Informational Event
                    dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(this.dp.getServerName(),
                                                                                   1,
                                                                                   "guiEventInfDeleteHArray",
                                                                                   args,
                                                                                   JCRMUtil.makeNLSString("guiEventInfDeleteHArray",
                                                                                                          args),
                                                                                   adapter.getID()));
                    launch.refreshAllViews(false);
                }
            }
        }
    }

    /**
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.RaidAction#setTarget(com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject)
     */
    public void setTarget(RaidObject object) {
        // A null or non-spanned-array target falls to the else branch and disables the action.
        if (object instanceof SpannedArray) {
            this.array   = (SpannedArray)object;
            this.adapter = array.getAdapter();
            this.launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
            this.dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
            // The connection GUI field is cast to Integer and unboxed; the action is enabled only
            // when its value equals 2.
            if(((Integer)adapter.getRaidSystem().getGUIfield("connection")).intValue()!=2)
                this.setEnabled(false);
            else
                this.setEnabled(true);
        } else {
            // Only array and adapter are cleared; launch and dp keep whatever values an earlier
            // target set.
            this.array   = null;
            this.adapter = null;
            this.setEnabled(false);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction#finallyImpl()
     */
    @Override
    protected void finallyImpl() {
        // Releases the input block set at the start of actionPerformedImpl.
        launch.blockInput(false);
    }

    /** Override this method to provide a Help topic string specific
     *  to the implementor.  If a class does not have an associated Help topic,
     *  then it should return an empty string.  Overriding this method
     *  allows context-sensitive help, that applies to the specific class implementing this
     *  method.
     */
    @Override
    public String getHelpContext() {
        return "helpDeleteSpannedArrayAction";
    }
}
