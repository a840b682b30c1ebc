/*
 * Sets a physical drive in state 4 back to device state 0. There are two constructors: the generic
 * one checks only the drive state. The LSIHardDrive one also sets enabled from adapter feature 105
 * or pre-OS mode, and rejects a drive whose physical disk number is Integer.MAX_VALUE. When run,
 * the action blocks input, sends the change, reports failure or raises an info event, and
 * refreshes the views. finallyImpl then unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.lsi.LSIHardDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

public class SetToEmptyAction extends AbstractRaidAction implements Constants {
   private Launch launch;
   private GUIDataProc dp;
   private HardDrive drive;
   private Adapter adapter;

   public SetToEmptyAction(HardDrive hd) {
      super("actionRemoveDefunct", "blank.gif");

      setMinimumPermission(2);
      setAsynchronous(true);

      drive = hd;
      adapter = drive.getAdapter();
      launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
      dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

      // Validity depends only on state 4; this constructor never sets the enabled flag.
      if(drive.getState() != 4) {
         setValidInContext(false);
      }
   }

   public SetToEmptyAction(LSIHardDrive hd) {
      super("actionRemoveDefunct", "blank.gif");

      setMinimumPermission(2);
      setAsynchronous(true);

      drive = hd;
      adapter = drive.getAdapter();
      launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
      dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

      setEnabled((adapter != null) && (launch != null) &&
         (adapter.supports(105) || Launch.isInPreOSMode()));

      // A physical disk number of Integer.MAX_VALUE makes the action invalid whatever the drive
      // state.
      if(((LSIHardDrive)drive).getPhysicalDiskNumber() == Integer.MAX_VALUE) {
         setValidInContext(false);
      }

      if(drive.getState() != 4) {
         setValidInContext(false);
      }
   }

   protected void actionPerformedImpl(ActionEvent evt) {
      launch.blockInput(true);

      StorRet ret = dp.setPhysDevState(drive.toDeviceID(), (short)0);
      // Unlike SetToDefunctAction, the event arguments and IDs here come from the adapter, not the
      // drive.
      Object[] args = {adapter.getEventID()};
      // The success alert and refresh run only when checkRC returns false.
      if(!OpFailedDialog.checkRC(ret, launch, "guiEventErrSetToEmpty", null,
            "guiEventErrSetToEmpty", args, dp, adapter.getAdjustedID())) {
         dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
               1, "guiEventInfSetToEmpty",
               args, JCRMUtil.makeNLSString("guiEventInfSetToEmpty", args), adapter.getID()));

         launch.refreshAllViews(false);
      }
   }

   /**
    * Undoes blockInput(true) from actionPerformedImpl.
    */
   protected void finallyImpl() {
      launch.blockInput(false);
   }

   public String getHelpContext() {
      return "helpSetToEmptyAction";
   }

}
