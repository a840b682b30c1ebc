/*
 * Builds a submenu of alarm commands for a whole RaidSystem, with one child action per alarm
 * operation code (0 silence, 1 test, 2 enable, 3 disable). The composite constructor adds the
 * children only when the system supports(7); otherwise it marks itself invalid and leaves the
 * submenu empty. Each child fixes its label and validity at construction from the system's alarm
 * state at that moment. When run, a child blocks GUI input, sends the code through
 * GUIDataProc.setAlarmON, and reports a failure through OpFailedDialog. On success it logs
 * enable/disable as a client alert and refreshes all views, and finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/** CompositeRaidAction for Agent alarm actions */
public class AgentAlarmActions extends CompositeRaidAction implements Constants {
    private RaidSystem system;
    private Launch launch;

    public AgentAlarmActions(RaidSystem systemIN) {
        super("actionAlarmActionsSubMenu");
        system = systemIN;
        // The launch window is fetched before the support check and stored here; children reach it
        // through their outer reference rather than looking it up themselves.
        launch = (Launch) system.getGUIfield("launch");

        // Returning early means no child action is ever created for a system without this support,
        // so the submenu is both invalid and empty.
        if (!system.supports(7)) {
            setValidInContext(false);
            return;
        }

        // 0 = silence, 1 = test, 2 = enable, 3 = disable
        addSubAction(new AgentAlarmAction(this, system, 0));
        addSubAction(new AgentAlarmAction(this, system, 1));
        addSubAction(new AgentAlarmAction(this, system, 2));
        addSubAction(new AgentAlarmAction(this, system, 3));
    } //-------------------------------------------------------------------------

    /** change agent alarm states */
    static class AgentAlarmAction extends AbstractRaidAction {
        /**
         * Operation code 0 to 3 as listed in the constructor; codes 0, 2 and 3 are also passed
         * unchanged to setAlarmON.
         */
        private int value;
        private RaidSystem system;
        private final AgentAlarmActions outer;

        AgentAlarmAction(AgentAlarmActions outer, RaidSystem systemIN, int valueIN) {
            this.outer = outer;
            setAsynchronous(true);
            value = valueIN;
            system = systemIN;
            // Validity is decided once, here, so it reflects the alarm state at menu build time.
            // For example, with the alarm enabled and not sounding, silence, test and disable are
            // valid and enable is not.
            switch (value) {
            case 0:
                setValidInContext(system.isAlarmEnabled());
                putValue(Action.NAME, JCRMUtil.nls("actionAlarmSilenceAction"));
                break;
            case 1:
                setValidInContext(system.isAlarmEnabled() && !system.isAlarmSounding());
                putValue(Action.NAME, JCRMUtil.nls("actionAlarmTestAction"));
                break;
            case 2:
                setValidInContext(!system.isAlarmEnabled());
                putValue(Action.NAME, JCRMUtil.nls("actionAlarmSettingEnable"));
                break;
            case 3:
                setValidInContext(system.isAlarmEnabled());
                putValue(Action.NAME, JCRMUtil.nls("actionAlarmSettingDisable"));
                break;
            // A code outside 0 to 3 produces an invalid item labelled "?".
            default:
                setValidInContext(false);
                putValue(Action.NAME, "?");
                break;
            }
        } //---------------------------------------------------------------------

        protected void actionPerformedImpl(ActionEvent evt) {
            // The data processor is looked up on each run rather than cached in a field.
            GUIDataProc dp = (GUIDataProc) system.getGUIfield("dp");
                                                                                                                             
            // Input stays blocked for the whole asynchronous operation and is released in
            // finallyImpl.
            outer.launch.blockInput(true);
                                                                                                                             
            // Integer.MAX_VALUE is used as the adapter id here and also as the id given to checkRC
            // and ClientRaidEvent below.
            AdapterParms parms = new AdapterParms(Integer.MAX_VALUE);
                                                                                                                             
            StorRet ret = null;
            // The test turns the alarm on with code 1, shows a confirm dialog, then sends code 0.
            // The dialog's answer is not read, so the second call follows whichever button is
            // pressed.
            if (value == 1) {
                // set alarm on
                dp.setAlarmON(parms, 1);
                                                                                                                             
                // confirm alarm test before turning alarm off again
                Object[] args = null;
                String s = JCRMUtil.nls("confirmStopAlarmTest",
                                       args);
                JCRMDialog.showConfirmDialog(outer.launch,
                                             s,
                                             JCRMUtil.nls("confirm"),
                                             javax.swing.JOptionPane.YES_NO_CANCEL_OPTION);
                                                                                                                             
                // Only the result of this second call is checked; the result of the first
                // setAlarmON is discarded.
                ret = dp.setAlarmON(parms, 0);
            } else {
                ret = dp.setAlarmON(parms, value);
            }
                                                                                                                             
            // The system's short display name fills the error message if checkRC reports a
            // failure.
            Object[] args = {system.getShortDisplayName()};
            // test if an error occurred
            if (!OpFailedDialog.checkRC(ret,
                                        outer.launch,
                                        "guiEventErrAlarmAction",
                                        null,
                                        "guiEventErrAlarmAction",
                                        args,
                                        dp,
                                        Integer.MAX_VALUE)){
                // Only enable and disable raise an informational alert; silence and test just
                // refresh the views.
                if (value == 2 || value == 3){
                    // For code 2 the arguments become {nls("enabled"), short name}, and for code 3
                    // they become {nls("disabled"), short name}.
                    Object[] args2 = {(value == 2)?
                                           JCRMUtil.nls("enabled") :
                                           JCRMUtil.nls("disabled"),
                                           system.getShortDisplayName()};
                                                                                                                             
                    String s = JCRMUtil.nls("guiEventInfAlarmAction", args2);
                    dp.getManagedSystem().clientGeneratedAlert(
                                          new ClientRaidEvent(dp.getServerName(),
                                                              1,
                                                              "guiEventInfAlarmAction",
                                                              args2,
                                                              s,
                                                              Integer.MAX_VALUE));
                }
                // Views are refreshed only when checkRC reports no error.
                outer.launch.refreshAllViews(false);
            }
        } //---------------------------------------------------------------------

        protected void finallyImpl() {
            // Releases the input block set at the start of actionPerformedImpl.
            outer.launch.blockInput(false);
        } //---------------------------------------------------------------------
    } //-------------------------------------------------------------------------
} //=============================================================================
