package com.ibm.sysmgt.raidmgr.mgtGUI;

/**
 * Told by Launch when the management GUI is exiting, so it can save its state and stop its
 * threads.
 */
public interface RaidManGUIExitingListener {
    /**
     * Save state and stop threads here; the GUI is exiting when this runs.
     */
    public void raidManGUIExiting();
}
