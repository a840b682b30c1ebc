/*
 * Opens a thread debugger window, titled from the localized "debugThreads" string, sized to its
 * contents with pack before it is shown.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.base;

import com.ibm.sysmgt.raidmgr.debug.ThreadDebugger;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

public class DebugThreadsAction extends AbstractRaidAction{
    
    private Launch launch;
    
    public DebugThreadsAction(Launch launchIn){
        super("debugThreads");
        launch = launchIn;
    }
    
    protected void actionPerformedImpl(ActionEvent evt) {
            ThreadDebugger td = new ThreadDebugger(JCRMUtil.getNLSString("debugThreads"));
            td.pack();
            td.show();
    }
}
