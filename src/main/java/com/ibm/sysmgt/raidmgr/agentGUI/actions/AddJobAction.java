/*
 * Action for adding a scheduler job. Its label and icons come from resource keys, its mnemonic is
 * the first character of the localized shortcut string, and its tooltip is localized. It keeps the
 * schedule panel it was built for as the parent component of what it displays.
 */
package com.ibm.sysmgt.raidmgr.agentGUI.actions;

import com.ibm.sysmgt.raidmgr.agentGUI.SchedulePanel;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Add Scheduler Job action.
 */
public class AddJobAction extends AbstractRaidAction {

    private SchedulePanel schedulePanel;

    public AddJobAction( SchedulePanel panel ) {
        super( "scheduleActionAddJob", "agent/addjob_s.gif", "agent/addjob_l.gif" );
        putValue( "JCRMMnemonicKey", 
                  new Character( JCRMUtil.getNLSString("scheduleActionAddJobShortcut").charAt(0)));
        putValue( Action.SHORT_DESCRIPTION, JCRMUtil.getNLSString("scheduleActionAddJob") );
        schedulePanel = panel;
    }

    protected void actionPerformedImpl(ActionEvent evt) {
        //TODO: not implemented yet
        JCRMDialog.showMessageDialog( schedulePanel,
                                      "Fix me." );
    }
}
