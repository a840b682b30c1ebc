/*
 * Forwards each displayable event from an alert to the event viewer and drops all other events.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

class GUIEventViewerEventListener implements GUIAlertNotificationListener, Constants {
    private EventViewer viewer;
    
    GUIEventViewerEventListener(EventViewer v) {
        viewer = v;
    }
    
    public void alertNotificationReceived(RaidEvent evt) {
        if ( evt.isDisplayableEvent())
            viewer.addEvent(evt);
    }
}
