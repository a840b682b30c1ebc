/*
 * Opens a fresh debug locale dialog, owned by the launcher frame, each time the debug menu action
 * is invoked.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.debug.DebugLocaleDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;

import java.awt.event.ActionEvent;

public class DebugLocaleAction extends AbstractRaidAction
{
    private Launch launch;

    public DebugLocaleAction(Launch l)
    {
        super("debugLocale");
        this.launch = l;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        DebugLocaleDialog dialog = new DebugLocaleDialog(launch);
        // pack lays out and sizes the dialog before it appears.
        dialog.pack();
        dialog.show();
    }
}
