/*
 * Builds the alarm submenu for a single adapter. A CcodeAdapter gets four children (silence, test,
 * enable, disable); any other adapter gets only silence and test. Validity of the whole submenu
 * comes from adapter.supports(68), and each child's validity and label come from the adapter's
 * alarm state when the child is built. A child run looks up the GUIDataProc, blocks input and
 * sends its code with the adapter's id. It checks the result against the adapter's adjusted id,
 * posts an alert for enable/disable, then refreshes views; finallyImpl unblocks input. The test
 * path re-checks at run time that the alarm is enabled.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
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
import javax.swing.JOptionPane;

//------------------------------------------------------------------------------

public class AlarmActions extends CompositeRaidAction implements Constants {
    private Adapter adapter;
    private Launch launch;

    public AlarmActions(Adapter adapter) {
        // The launch window is stored so every child can block input and refresh views through its
        // outer reference.
        super("actionAlarmActionsSubMenu", "blank.gif");
        this.adapter = adapter;
        launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        // 0 = silence, 1 = test, 2 = enable, 3 = disable
        if (adapter instanceof CcodeAdapter){
            addSubAction(new AlarmAction(this, adapter, 0));
            addSubAction(new AlarmAction(this, adapter, 1));
            addSubAction(new AlarmAction(this, adapter, 2));
            addSubAction(new AlarmAction(this, adapter, 3));
        } else {
            addSubAction(new AlarmAction (this, adapter, 0));
            addSubAction(new AlarmAction (this, adapter, 1));
        }
        // Set after the children are added, so the submenu's validity depends only on
        // supports(68), whatever the adapter type.
        setValidInContext(adapter.supports(68));
        
    } //-------------------------------------------------------------------------
    
    // Change alarm states
    //--------------------
    static class AlarmAction extends AbstractRaidAction {
    

        /**
         * Operation code 0 to 3; codes 0, 2 and 3 go straight to setAlarmON.
         */
        private int value;
        private final AlarmActions outer;

        AlarmAction(AlarmActions outer, Adapter adapter, int value) {
            this.outer = outer;
            setAsynchronous(true);
            this.value = value;
                    
            // The same code-to-state mapping as the system-level alarm menu. For example, a
            // disabled alarm makes only enable valid.
            switch (value) {
                case 0:
                    setValidInContext (adapter.isAlarmEnabled());
                    putValue(Action.NAME, JCRMUtil.getNLSString("actionAlarmSilenceAction"));
                    break;
                case 1:
                    setValidInContext (adapter.isAlarmEnabled() && !adapter.isAlarmSounding());
                    putValue(Action.NAME, JCRMUtil.getNLSString("actionAlarmTestAction"));
                    break;
                case 2:
                    setValidInContext(!adapter.isAlarmEnabled());
                    putValue(Action.NAME, JCRMUtil.getNLSString("actionAlarmSettingEnable"));
                    break;
                case 3:
                    setValidInContext (adapter.isAlarmEnabled());
                    putValue(Action.NAME, JCRMUtil.getNLSString("actionAlarmSettingDisable"));
                    break;
                default:
                    setValidInContext(false);
                    putValue(Action.NAME, "?");
                    break;
            }            
        } //---------------------------------------------------------------------

        protected void actionPerformedImpl(ActionEvent evt) {

            // The data processor is looked up through the adapter's RaidSystem on every run.
            GUIDataProc dp = (GUIDataProc) 
                outer.adapter.getRaidSystem().getGUIfield("dp");            
   
            outer.launch.blockInput(true);
           
            // Parms carry adapter.getID(), while the error check below uses getAdjustedID() and
            // the success alert uses getID() again.
            AdapterParms parms = new AdapterParms(outer.adapter.getID());
                
            StorRet ret = null;
            if (value == 1) {
                // The alarm may have been disabled since the menu was built. In that case the user
                // gets a message and the method returns before any alarm call, so there is no
                // error check and no refresh.
                if (!outer.adapter.isAlarmEnabled()) {
                    Object[] args = null;                    
                    String s = JCRMUtil.makeNLSString("confirmCanNotDoAlarmTest", args);
                    JCRMDialog.showConfirmDialog(
                                    outer.launch, s,
                                    JCRMUtil.getNLSString("confirm"),
                                    JOptionPane.YES_NO_CANCEL_OPTION);
                    return;
                }
                // set alarm on
                dp.setAlarmON(parms, 1);

                // confirm alarm test before turning alarm off again
                Object[] args = null;
                // The dialog sits between turning the alarm on and sending code 0, and its answer
                // is not read; code 0 is sent regardless.
                String s = JCRMUtil.makeNLSString("confirmStopAlarmTest", args);
                JCRMDialog.showConfirmDialog(
                                outer.launch, s,
                                JCRMUtil.getNLSString("confirm"),
                                JOptionPane.YES_NO_CANCEL_OPTION);

                // Only this call's result is checked; the earlier setAlarmON result is discarded.
                ret = dp.setAlarmON(parms, 0);
                
            } else {
                ret = dp.setAlarmON(parms, value);
            }

            // The adapter's event id fills the error message if the operation failed.
            Object[] args = {outer.adapter.getEventID()};
            // test if an error occured
            if (!OpFailedDialog.checkRC(ret,
                                outer.launch,
                                "guiEventErrAlarmAction",
                                null,
                                "guiEventErrAlarmAction",
                                args,
                                    dp,
                                    outer.adapter.getAdjustedID())) {
                // Only enable and disable raise an informational alert; silence and test just
                // refresh.
                if (value == 2 || 
                         value == 3) {
                   
                    // For code 3 the arguments become {nls("disabled"), event id}; the formatted
                    // text goes into the alert together with the raw arguments.
                    Object[] args2 = {(value == 2)?
                                       JCRMUtil.getNLSString("enabled") :
                                       JCRMUtil.getNLSString("disabled"),
                                       outer.adapter.getEventID()};
                    
                   String s = JCRMUtil.makeNLSString("guiEventInfAlarmAction", args2);
                   dp.getManagedSystem().clientGeneratedAlert(
                          new ClientRaidEvent(dp.getServerName(),
                                      1,
                                      "guiEventInfAlarmAction",
                                      args2,
                                      s,
                                      outer.adapter.getID()));

                }
                // Views are refreshed only after a successful return code.
                outer.launch.refreshAllViews(false);
            }                        
        } //---------------------------------------------------------------------

        protected void finallyImpl()
        {
            // Releases the input block taken in actionPerformedImpl.
            outer.launch.blockInput(false);
        } //---------------------------------------------------------------------
        
        /**
         * Help key shared by every child in this submenu.
         */
        public String getHelpContext()
        {
            return "helpChangeAlarmAction";
        } //---------------------------------------------------------------------
        
    } //-------------------------------------------------------------------------    
} //=============================================================================
