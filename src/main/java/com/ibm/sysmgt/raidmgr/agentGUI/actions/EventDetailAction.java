/*
 * Opens an event detail dialog for an event viewer and registers it as a listener on the selection
 * of the viewer's event table.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.eventviewer.EventViewer;
import com.ibm.sysmgt.raidmgr.eventviewer.EventViewerDlg;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

public class EventDetailAction extends AbstractRaidAction {
    private EventViewer eventViewer;
    public EventDetailAction(EventViewer eventViewer, String textKey, String shortCutKey) {
        super(textKey, "blank.gif");
        this.eventViewer = eventViewer;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        EventViewerDlg dlg = new EventViewerDlg(eventViewer);
        // The listener is added before the dialog is shown, so selection changes made while it is
        // open reach it. It is not removed here when the dialog closes.
        eventViewer.getEventTable().getSelectionModel().addListSelectionListener(dlg);
        dlg.setVisible(true);
    }
}
