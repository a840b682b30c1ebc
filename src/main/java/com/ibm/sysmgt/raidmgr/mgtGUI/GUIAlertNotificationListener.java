package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

/**
 * Told by the GUIAlertProcessor of each alert it is interested in.
 */
public interface GUIAlertNotificationListener {
    /**
     * Called for each alert the processor forwards to this listener.
     */
    public void alertNotificationReceived(RaidEvent evt);
}
