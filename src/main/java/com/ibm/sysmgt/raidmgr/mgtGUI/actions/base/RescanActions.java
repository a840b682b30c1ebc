/*
 * Groups a controller rescan and a drive scan for one enclosure under a single menu entry with
 * minimum permission 2.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid.ControllerRescanAction;

public class RescanActions extends CompositeRaidAction {
    StorageEnclosure enclosure;

    /**
     * Rescans disks.
     */
    public RescanActions(StorageEnclosure enclosure) {
        super("actionScan", "blank.gif"); //$NON-NLS-2$
        setMinimumPermission(2);
        this.enclosure = enclosure;
        addSubAction(new ControllerRescanAction(enclosure, true));
        addSubAction(new ScanDrivesAction(enclosure, true));

        // Starts disabled and turns on if any sub-action is enabled; for example, a disabled
        // controller rescan with an enabled drive scan still leaves the menu enabled.
        setEnabled(false);
        AbstractRaidAction[] actions = getSubActions();
        for (int loop = 0; loop < actions.length; loop++)
            if (actions[loop].isEnabled()) {
                setEnabled(true);
            }
    }
}
