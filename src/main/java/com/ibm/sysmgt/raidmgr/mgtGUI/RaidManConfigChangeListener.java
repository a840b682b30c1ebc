package com.ibm.sysmgt.raidmgr.mgtGUI;

/**
 * Told by Launch when the configuration of the managed systems has changed and the views must be
 * refreshed.
 */
public interface RaidManConfigChangeListener {
    /** @param systemChanged true when systems were added or removed */
    public void configChanged(boolean systemChanged);
}
