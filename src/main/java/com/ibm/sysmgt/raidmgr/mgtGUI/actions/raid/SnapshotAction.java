/*
 * Creates one snapshot from a parent logical drive to a chosen target drive, with or without
 * backup, as a leaf entry in the snapshot menu. The constructor takes the launcher and data
 * processor from the raid system's GUI fields. It greys the entry out when either drive has
 * progress, is not in state 3, or the target holds an OS partition. When run, actionPerformedImpl
 * blocks input, reloads the configuration through refreshConfig, rechecks the partition and calls
 * createSnapshot. finallyImpl releases the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.parms.SnapshotParms;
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

public class SnapshotAction extends AbstractRaidAction implements Constants
{
    private Adapter adapter;
    private Launch launch;
    private GUIDataProc dp;
    private LogicalDrive parent;
    private LogicalDrive child;
    private boolean backup;

    public SnapshotAction(LogicalDrive parentIN, LogicalDrive childIN, boolean backupIN)
    {
        super();
        this.setAsynchronous(true);
        parent = parentIN;
        child = childIN;
        backup = backupIN;
        adapter = parent.getAdapter();
        launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
        // Each of these checks can only disable the entry and none re-enables it, so failing any
        // one of the progress, state or partition tests leaves it greyed out.
        if (parent.hasProgress() || child.hasProgress())
        {
            this.setEnabled(false);
        }
        if (parent.getState() != 3 || child.getState() != 3)
        {
            this.setEnabled(false);
        }
        if (child.hasOSPartition())
        {
            this.setEnabled(false);
        }
        // Pre-OS mode hides the entry through setValidInContext instead of greying it out.
        if (Launch.isInPreOSMode())
        {
            this.setValidInContext(false);
        }
        //Don't create a long name like "Create snapshot to drive x with backup".  Just use "drive x".
        this.putValue(AbstractRaidAction.NAME, child.getShortDisplayName());
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        // This check runs before blockInput(true). On an adapter where feature 114 is supported
        // but not keyed, the user gets an information message and no snapshot request is built.
        if (adapter.supportedButNotKeyed(114))
        {
            JCRMDialog.showMessageDialog(launch, JCRMUtil.nls("featureKeyRequired"), JCRMUtil.nls("info"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }

        launch.blockInput(true);
        // The configuration is reloaded first so that the partition test below sees the target
        // drive as it is now, not as it was when the menu was built.
        refreshConfig();
        if (child.hasOSPartition())
        {
            StringBuffer message = new StringBuffer(JCRMUtil.nls("logicalDrivePartitioned"));
            message.append(JCRMUtil.getNLSString("logicalDriveCannotSnapshot"));
            JCRMDialog.showMessageDialog(launch, message.toString(), JCRMUtil.nls("error"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        SnapshotParms parms = new SnapshotParms(adapter.getID(), parent.getID(), child.getID(), backup);
        StorRet ret = dp.createSnapshot(parms);
        Object [] args = {parent.getEventID()};
        // The views are refreshed and the information alert is posted only when checkRC returns
        // false for this return code. The parent's event ID fills the message argument in both the
        // error and the information case.
        if (! OpFailedDialog.checkRC(
            ret,
            launch,
            "guiEventErrCreateSnapshot",
            null,
            "guiEventErrCreateSnapshot",
            args,
            dp,
            adapter.getAdjustedID()))
        {
            launch.refreshAllViews(false);
            dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(), 1, "guiEventInfCreateSnapshot",args, "guiEventInfCreateSnapshot",adapter.getID()));
        }
    }
    /**
     * Refresh the adapter configuration and arrays, since other operations
     * may have been done again these objects.
     */
    private void refreshConfig()
    {
        //If this isn't a ccode adapter in the first place, ignore
        if (! (adapter instanceof CcodeAdapter)) return;

        //If this is a ccode adapter, set cached configuration dirty and fetch configuration again
        Object params[] = new Object[1];
        // The Boolean argument matches the setCachedConfigDirty(true) call, so supportsMethod is
        // asked about that exact signature before the call is made.
        params[0] = new Boolean(true);
        if (dp.supportsMethod("setCachedConfigDirty", params))
        {
            dp.setCachedConfigDirty(true);
        }
        // Each lookup below returns early on null and keeps the existing parent and child objects.
        // For example, if the target drive's ID is no longer found on the refreshed adapter, the
        // old child stays in place.
        RaidSystem newSystem = dp.getConfig();
        if (newSystem == null) return;
        Adapter newAdapter = newSystem.getAdapter(adapter.getID());
        if (newAdapter == null) return;
        LogicalDrive newParent = newAdapter.getLogicalDrive(parent.getID());
        if (newParent == null) return;
        LogicalDrive newChild = newAdapter.getLogicalDrive(child.getID());
        if (newChild == null) return;
        // The held drive is swapped only when LogicalDrive.equals accepts the fetched one, so the
        // swap depends on equals and not on the ID lookup alone.
        if (newParent.equals(parent))
        {
            parent = newParent;
        }
        if (newChild.equals(child))
        {
            child = newChild;
        }
    }

    protected void finallyImpl()
    {
        // Releases the input block taken in actionPerformedImpl.
        launch.blockInput(false);
    }
}
