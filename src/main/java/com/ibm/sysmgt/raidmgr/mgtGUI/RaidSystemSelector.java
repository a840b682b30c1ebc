package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;

/**
 * The main panel that shows the managed systems and lets the user select one of their objects.
 */
public interface RaidSystemSelector {
    /**
     * These three give the same selection at different levels: its system, its adapter and the
     * object itself.
     */
    public RaidSystem getSelectedSystem();

    public Adapter getSelectedAdapter();

    public RaidObject getSelectedObject();

    public void expandFirstNode();

    public void setPropertiesVisible(boolean visible);
}
