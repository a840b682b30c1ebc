/*
 * Opens a new hot-swap debugging window each time the action is invoked. The window uses the
 * launcher as parent, the launcher's current data processor and the localized "debugHotSwap"
 * title.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.debug.HotSwapDebugger;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class DebugHotSwapAction extends AbstractRaidAction
{
    private Launch launch;

    public DebugHotSwapAction(Launch l)
    {
        super("debugHotSwap");
        this.launch = l;
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        HotSwapDebugger hwd = new HotSwapDebugger(launch,launch.getDP(),JCRMUtil.getNLSString("debugHotSwap"));
        // pack sizes the window to its contents before it is shown.
        hwd.pack();
        hwd.show();
    }
}
