/*
 * Builds the create-snapshot menu for one parent drive in up to three levels: this composite, a
 * with-backup and a without-backup submenu, and one SnapshotAction per target drive. The
 * constructor hides the menu when feature 114 is absent, in pre-OS mode, when the target OS is
 * neither Windows nor Linux, or when the parent has a nonzero snapshot type or is the current boot
 * container. For a parent in state 3, it checks the snapshot limit, sorts eligible drives into two
 * lists by size and hands each non-empty list to a SnapshotSubactions.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeLogicalDriveIntf;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Sub-actions to create a snapshot on the selected parent volume.
 * The second level of sub-actions for backup selection:
 * Create Snapshot on backup to X
 * Create Snapshot on no backup to Y
 * The third level of sub-actions for target drive selection:
 * Drive X
 * Drive Y
*/
public class SnapshotActions extends CompositeRaidAction implements Constants
{
    private Adapter adapter;
    private Launch launch;
    private CcodeLogicalDriveIntf parent;
    public SnapshotActions(CcodeLogicalDriveIntf parentIN)
    {
        super("actionCreateSnapshot", "blank.gif");
        parent = parentIN;
        adapter = ((LogicalDrive)parent).getAdapter();
        launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
        // The OS name is lowercased and searched for substrings, so any name that contains windows
        // or linux, in any case, passes.
        String targetOS = adapter.getRaidSystem().getOperatingSystem().toLowerCase();
        boolean targetOSValid = (targetOS.indexOf("windows") != -1 || targetOS.indexOf("linux") != -1);

        // Either supports(114) or supportedButNotKeyed(114) keeps the menu visible. The unkeyed
        // case is later marked with the lock icon by setLock.
        if ( ( ! (adapter.supportedButNotKeyed(114) || adapter.supports(114)) ) //Not licenced
            || Launch.isInPreOSMode() //PreOS mode
            || (! targetOSValid)
            || (parentIN.getSnapshotInfo().getSnapshotType() != 0)
            || parentIN.isCurrentBootContainer()
            )
        {
            this.setValidInContext(false);
            return;
        }
        switch(((LogicalDrive)parent).getState())
        {
            case 3:
                int snapshotCount = 0;
                //See whether the maximum number of snapshots have been exceeded
                Enumeration e = adapter.getLogicalDriveCollection(null).elements();
                while (e.hasMoreElements())
                {
                    CcodeLogicalDriveIntf ldIntf = (CcodeLogicalDriveIntf)e.nextElement();
                    // Counts drives on the adapter whose snapshot type is 2. The count is compared
                    // with getLimit(16) only when feature 114 is supported, so an unkeyed adapter
                    // skips the limit.
                    if (ldIntf.getSnapshotInfo().getSnapshotType() == 2)
                    {
                        snapshotCount++;
                    }
                }
                if (adapter.supports(114) && snapshotCount >= adapter.getLimit(16))
                {
                    this.setEnabled(false);
                    this.setLock();
                    break;
                }
                Vector backupChildren = new Vector();
                Vector nobackupChildren = new Vector();
                e = adapter.getLogicalDriveCollection(null).elements();
                while (e.hasMoreElements())
                {
                    CcodeLogicalDriveIntf ldIntf = (CcodeLogicalDriveIntf)e.nextElement();
                    //Don't insert the parent
                    //If the candidate is already a snapshot child don't insert it
                    if (ldIntf != parent && ldIntf.getSnapshotInfo().getSnapshotType() == 0 && ! ldIntf.isCurrentBootContainer())
                    {
                        // A target at least as large as the parent goes into both lists. A smaller
                        // one goes only into the no-backup list, and only when the adapter
                        // supports feature 124. For example, with a parent of 100 data space
                        // units, a 150-unit drive appears under both submenus, while a 50-unit
                        // drive appears only under no-backup.
                        if (ldIntf.getDataSpace() >= parent.getDataSpace())
                        {
                            backupChildren.add(ldIntf);
                            nobackupChildren.add(ldIntf);
                        }
                        else
                        {
                            if (adapter.supports(124))
                            {
                                nobackupChildren.add(ldIntf);
                            }
                        }
                    }
                }
                // Every backup candidate is also added to the no-backup list, so this test is true
                // exactly when the no-backup list is empty.
                if (backupChildren.isEmpty() && nobackupChildren.isEmpty())
                {
                    this.setEnabled(false);
                    this.setLock();
                    break;
                }
                if (! backupChildren.isEmpty())
                    this.addSubAction(new SnapshotSubactions(this, parent, backupChildren, true));
                if (! nobackupChildren.isEmpty())
                    this.addSubAction(new SnapshotSubactions(this, parent, nobackupChildren, false));
                // setLock runs on every path after the visibility test. An unkeyed adapter
                // therefore shows the lock icon even when submenus were added, and choosing a leaf
                // then shows SnapshotAction's feature-key message.
                this.setLock();
                break;

            default:
                this.setEnabled(false);
                this.setLock();
                break;
        }
    }

    /**
     * Set the icon as lock icon
     */
    private void setLock()
    {
        // Only an adapter where feature 114 is supported but not keyed gets the lock icon.
        // Otherwise the icon set by the constructor's super call stays unchanged.
        if (adapter.supportedButNotKeyed(114))
        {
            this.putValue(SMALL_ICON, JCRMImageIcon.getIcon("config/s_lock_on.gif"));
            this.putValue("LargeIcon", JCRMImageIcon.getIcon("config/s_lock_on.gif"));
        }
    }

    /**
     * Second-level submenu named for the backup choice. It holds one SnapshotAction per child
     * drive, each built with the same parent and backup flag.
     */
    static class SnapshotSubactions extends CompositeRaidAction implements Constants
    {
        private final SnapshotActions owner;
        SnapshotSubactions(SnapshotActions ownerIN, CcodeLogicalDriveIntf parentIN, Vector children, boolean backup)
        {
            owner = ownerIN;
            if (backup)
            {
                this.putValue(NAME, JCRMUtil.nls("actionCreateSnapshotBackupTo"));
            }
            else
            {
                this.putValue(NAME, JCRMUtil.nls("actionCreateSnapshotNoBackupTo"));
            }
            Enumeration e = children.elements();
            while (e.hasMoreElements())
            {
                this.addSubAction(new SnapshotAction((LogicalDrive)parentIN, (LogicalDrive)e.nextElement(), backup));
            }
        }
    }
}
