package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;

/**
 * Told by Launch when another object is selected in the main window.
 */
public interface RaidManSelectionChangeListener {
    /**
     * object is the one now selected in the main window.
     */
    public void selectionChanged(RaidObject object);
}
