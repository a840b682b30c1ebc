/*
 * Builds the enclosure alarm submenu: a composite action holding four sub-actions, created in the
 * order enable, disable, test, silence, each identified by an int value. The submenu is valid only
 * when the device reports an alarm present. Each sub-action decides its own validity from the
 * alarm's state at construction time. When chosen, a sub-action gets dp and launch through the
 * parent's adapter, blocks input, and passes its value to setAlarmON for the device's channel and
 * device IDs; its finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.EnclosureDevice;
import com.ibm.sysmgt.raidmgr.dataproc.parms.DeviceParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class EnclosureAlarmActions         
   extends CompositeRaidAction
   implements Constants
{
   /**
    * Shared with the nested sub-actions, which read this field and the adapter and launch fields
    * directly through their parent reference.
    */
   private EnclosureDevice device;
   
   private Launch    launch;
   private Adapter   adapter;
   

   public EnclosureAlarmActions(EnclosureDevice device) {
      super("actionAlarmActionsSubMenu", "blank.gif");
      
      this.device   = device;
      adapter = device.getAdapter();
      launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
      
      addSubAction(new EnclosureAlarmAction(this,adapter,2));
      addSubAction(new EnclosureAlarmAction(this,adapter,3));
      addSubAction(new EnclosureAlarmAction(this,adapter,1)); // TEST ALARM
      addSubAction(new EnclosureAlarmAction(this,adapter,0));
      setValidInContext(device.isAlarmPresent());
   }


   static class EnclosureAlarmAction extends AbstractRaidAction {
      
      /**
       * Per the names set in the switch: 0 silence, 1 test, 2 enable, 3 disable; any other value
       * yields an invalid action named "?".
       */
      private int value;
      private final EnclosureAlarmActions parent;
      
      public EnclosureAlarmAction(EnclosureAlarmActions parent, Adapter adapter, int value) {
         this.parent = parent;
         setAsynchronous(true);
         this.value = value;
         switch(value)  {
         case 0:
            putValue("Name", JCRMUtil.getNLSString("actionAlarmSilenceAction"));
            // Silence is offered only if the device reports support for capability 0; test needs
            // an enabled alarm that is not already sounding.
            setValidInContext(parent.device.supports(0));
            break;
         case 1:
            putValue("Name", JCRMUtil.getNLSString("actionAlarmTestAction"));
            setValidInContext(parent.device.isAlarmEnabled()&&!parent.device.isAlarmSounding());
            break;
         case 2:
            putValue("Name", JCRMUtil.getNLSString("actionAlarmSettingEnable"));
            setValidInContext(!parent.device.isAlarmEnabled());
            break;
         case 3:
            putValue("Name", JCRMUtil.getNLSString("actionAlarmSettingDisable"));
            setValidInContext(parent.device.isAlarmEnabled());
            break;
         default:
            putValue("Name","?");
            setValidInContext(false);
            break;
         }
      }

      protected void actionPerformedImpl(ActionEvent evt) {
         GUIDataProc dp = (GUIDataProc)parent.adapter.getRaidSystem().getGUIfield("dp");
         Adapter adapter = parent.device.getAdapter();               
         // launch is re-read and stored back on the parent each time, so finallyImpl unblocks the
         // same Launch that is blocked here.
         parent.launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");               
         parent.launch.blockInput(true);

         DeviceParms parms = new DeviceParms(adapter.getID(), parent.device.getChannelID(), parent.device.getDeviceID(), Integer.MAX_VALUE);
         StorRet ret = null;
         // The test takes two steps: switch the alarm on with value 1, wait on a confirmation
         // dialog, then switch it off with value 0. Only the result of the switch-off call is
         // checked below.
         if(value == 1) {
            // Re-checks the enabled state at run time; the return skips both alarm calls, and
            // input is unblocked only in finallyImpl.
            if(!parent.device.isAlarmEnabled()) {
	       JCRMDialog.showConfirmDialog(parent.launch,
					    JCRMUtil.nls("confirmCanNotDoAlarmTest"),
					    JCRMUtil.nls("confirm"),
					    1);
               return;
            }
            // sound the alarm until the user confirms, then silence it
            dp.setAlarmON(parms, 1);
	    JCRMDialog.showConfirmDialog(parent.launch,
					 JCRMUtil.nls("confirmStopAlarmTest"),
					 JCRMUtil.nls("confirm"),
					 1);
            ret = dp.setAlarmON(parms, 0);
         } else {
            // For silence, enable and disable, the sub-action's value is passed through unchanged.
            ret = dp.setAlarmON(parms, value);
         }

         Object args1[] = {parent.device.getEventID()};
         // Failures are reported by checkRC under the device's event ID; all views refresh only on
         // success.
         if(!OpFailedDialog.checkRC(ret, parent.launch, "guiEventErrAlarmAction", null, "guiEventErrAlarmAction", args1, dp, adapter.getAdjustedID())) {
            parent.launch.refreshAllViews( false );
         }
      }

      protected void finallyImpl() {
         parent.launch.blockInput(false);
      }

      public String getHelpContext() {
         return "helpChangeAlarmAction";
      }
   }
}
