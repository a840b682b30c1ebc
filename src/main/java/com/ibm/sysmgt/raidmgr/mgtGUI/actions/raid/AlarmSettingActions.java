/*
 * Provides an enable/disable submenu for an adapter's alarm setting, shown as two radio-button
 * items. One of the two items is selected to match the adapter's current setting. The adapter
 * constructor adds both items and enables the submenu when the adapter supports(68). The enclosure
 * constructor adds no items and marks the submenu invalid, which leaves adapter and launch unset.
 * A run blocks input and returns without any call if the chosen setting already matches. Otherwise
 * it calls setControllerAlarmEnabled, checks the return code and, on success, posts an alert and
 * refreshes views; finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AdapterParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.JCRMMenu;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

//------------------------------------------------------------------------------

public class AlarmSettingActions extends CompositeRaidAction implements Constants {
    private Adapter adapter;
    private Launch launch;
    /**
     * Named booleans so the two addSubAction calls read as enable and disable.
     */
    private static final boolean ENABLED = true;
    private static final boolean DISABLED = false;

    public AlarmSettingActions(Adapter adapterIN) {
        super("actionAlarmSettingSubMenu", "blank.gif");
        adapter = adapterIN;
        launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
        addSubAction (new AlarmSettingAction(this, ENABLED));
        addSubAction (new AlarmSettingAction(this, DISABLED));
        // This uses setEnabled, whereas the sibling alarm menus use setValidInContext.
        setEnabled (adapter.supports(68));
    } //-------------------------------------------------------------------------

    public AlarmSettingActions(StorageEnclosure enclosureIN) {
        super("actionAlarmSettingSubMenu", "blank.gif");
        // No children are added and adapter and launch stay null in this form, so the items' code
        // never runs for an enclosure built this way.
        setValidInContext(false);
    } //-------------------------------------------------------------------------
    
    // Change alarm settings
    //----------------------
    static class AlarmSettingAction extends AbstractRaidAction {
    

        /**
         * True means this item enables the alarm, and false means it disables it.
         */
        private boolean value;
        private final AlarmSettingActions outer;

        AlarmSettingAction(AlarmSettingActions outer, boolean value) {
            this.outer = outer;
            setAsynchronous(true);
            this.value = value;
                    
            if (!value) {
                putValue(Action.NAME, JCRMUtil.getNLSString("actionAlarmSettingDisable"));
            } else {
                putValue(Action.NAME, JCRMUtil.getNLSString("actionAlarmSettingEnable"));
            }
        } //---------------------------------------------------------------------

        protected void actionPerformedImpl(ActionEvent evt) {

            GUIDataProc dp = (GUIDataProc) 
                outer.adapter.getRaidSystem().getGUIfield("dp");            
            // Input is blocked before the no-change comparison below.
            outer.launch.blockInput(true);
            StorRet ret;

            // If new setting same as current, then return (no change)
            if (value == outer.adapter.isAlarmEnabled())
                return;

            AdapterParms parms = new AdapterParms(outer.adapter.getID());               
            // The boolean is sent directly as the new alarm setting.
            ret = dp.setControllerAlarmEnabled(parms, value);

            // The key names the setting just applied and is used as the first alert argument. For
            // example, false gives the disable label followed by the adapter's event id.
            String key;
            if (!value) {
                key = "actionAlarmSettingDisable";
            } else {
                key = "actionAlarmSettingEnable";
            }        

            // args feeds the success alert, and args2, which holds only the event id, feeds the
            // error message.
            Object[] args = {JCRMUtil.getNLSString(key), outer.adapter.getEventID()};
            // test if an error occured
            Object[] args2 = {outer.adapter.getEventID()};
            if (!OpFailedDialog.checkRC(ret,
                                outer.launch,
                                "guiEventErrChgAlarm",
                                null,
                                "guiEventErrChgAlarm",
                                args2,
                                    dp,
                                    outer.adapter.getAdjustedID())) {

               // The alert is posted only when checkRC reports no error; the message key itself is
               // passed where a formatted text would go.
               dp.getManagedSystem().clientGeneratedAlert(
                          new ClientRaidEvent(dp.getServerName(),
                                              1,
                                              "guiEventInfChgAlarm",
                                              args,
                                              "guiEventInfChgAlarm",
                                              outer.adapter.getID()));

                outer.launch.refreshAllViews(false);
            }
        } //---------------------------------------------------------------------

        protected void finallyImpl()
        {
            outer.launch.blockInput(false);
        } //---------------------------------------------------------------------
        
        // Override the default addTo method to show a radio button menu item,
        // selected when it matches the current alarm setting.

        public JMenuItem addTo(JCRMMenu menu) {
            JMenuItem item;

            // The item is selected when its value equals the current setting. For example, with
            // the alarm enabled the enable item is checked and the disable item is not.
            if (((outer.adapter.isAlarmEnabled() && value) ||
                 (!outer.adapter.isAlarmEnabled() && !value))){                 
                item = new JRadioButtonMenuItem((String)getValue(Action.NAME), true);
            } else {
                item = new JRadioButtonMenuItem((String)getValue(Action.NAME), false);            
            }

            // In help mode the icon shows whether the item is enabled.
            if (isInHelpMode())
                item.setIcon(isEnabled() ? helpIcon : blankIcon);

            menu.add(item);
            // Registering this action as listener makes choosing the radio item run
            // actionPerformedImpl.
            item.addActionListener(this);
            return item; 
        } //---------------------------------------------------------------------
        
        
        /**
         * Help key for both radio items.
         */
        public String getHelpContext() {
            return "helpChangeAlarmSettingAction";
        } //---------------------------------------------------------------------


    } //-------------------------------------------------------------------------
} //=============================================================================
