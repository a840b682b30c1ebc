package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

/**
 * Submenu of a clustered classic adapter that imports (merges) its own non-shared merge groups,
 * 206 and 207, the groups of the two cluster initiator IDs.
 */
public class MergeUnmergeActions extends CompositeRaidAction implements Constants {

    public MergeUnmergeActions(ServeRaidAdapter adapter) {
        super("actionMergeUnmergeSubMenu", "blank.gif");
        // Both sub-actions get the same two true flags; only the merge group ID differs.
        addSubAction(new MergeUnmergeAction(adapter, NONSHARED_MERGEGROUP_ID206, true, true));
        addSubAction(new MergeUnmergeAction(adapter, NONSHARED_MERGEGROUP_ID207, true, true));
        // The sub-actions are built either way; only validity in context depends on supports(4).
        setValidInContext(adapter.supports(4));
    }
}
