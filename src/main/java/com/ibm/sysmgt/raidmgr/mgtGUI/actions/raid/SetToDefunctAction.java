/*
 * Marks one physical drive defunct by setting its device state to 8 through the GUI data
 * processor. The three constructors, for generic, IrocHardDrive and CcodeHardDrive drives, each
 * decide validity from the drive state and the adapter. When run, the action blocks GUI input and
 * chooses a confirmation dialog by whether the drive is in no array, a spanned array or a plain
 * array. It stops if the dialog returns nonzero, and otherwise sends the state change. It then
 * shows a failure dialog, or raises an info event and refreshes all views. finallyImpl unblocks
 * input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.BasicLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.SpannedArray;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.iroc.IrocHardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.util.LogicalDriveTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

public class SetToDefunctAction extends AbstractRaidAction implements Constants {
   /**
    * Window fetched from the raid system's GUI fields; it owns the dialogs, input blocking and
    * view refresh.
    */
   private Launch launch;
   /**
    * Data processor that sends the state change and the client alert.
    */
   private GUIDataProc dp;
   private HardDrive drive;
   private Adapter adapter;

   public SetToDefunctAction(HardDrive hd) {
      super("actionSetToDefunct", "blank.gif");

      setAsynchronous(true);

      drive = hd;
      adapter = drive.getAdapter();
      launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
      dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

      setEnabled((adapter != null) && (launch != null));

      // RAID 0 is judged from the first logical drive of the drive's array only; a drive with no
      // array, or an array with no logical drives, counts as not RAID 0.
      boolean raid0 = false;
      if((drive.getArray() != null) && (drive.getArray().getLogicalDriveCollection(
            null).size() != 0)) {
         if(((LogicalDrive)drive.getArray().getLogicalDriveCollection(
                  null).elementAt(0)).getRaidLevel() == 0) {
            raid0 = true;
         }
      }

      // Checks run in order: RAID 0 needs adapter feature 51, the drive must be in state 137 or
      // 139, and an array with progress blocks the action. Each failure only marks the action
      // invalid and leaves the enabled flag set above unchanged.
      if(raid0 && !adapter.supports(51)) {
         setValidInContext(false);
      } else if((drive.getState() != 137) && (drive.getState() != 139)) {
         setValidInContext(false);
      } else if((drive.getArray() != null) && drive.getArray().hasProgress()) {
         setValidInContext(false);
      }
   }

   public SetToDefunctAction(IrocHardDrive hd) {
      super("actionSetToDefunct", "blank.gif");

      setAsynchronous(true);

      drive = hd;
      adapter = drive.getAdapter();
      launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
      dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

      setEnabled((adapter != null) && (launch != null));

      // Only a simulated adapter allows this drive type, and then only in states 133, 137 or 139.
      if(adapter.isSimulated()) {
         switch(drive.getState()) {
         case 133:
         case 137:
         case 139:
            break;
         default:
            setValidInContext(false);
         }
      } else {
         setValidInContext(false);
      }
   }

   public SetToDefunctAction(CcodeHardDrive hd) {
      super("actionSetToDefunct", "blank.gif");

      setAsynchronous(true);

      drive = hd;
      adapter = drive.getAdapter();
      launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
      dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");

      // Validity and enabled are set together only when the adapter and window exist and the drive
      // is in state 129, 133, 137 or 139.
      if((adapter != null) && (launch != null)) {
         switch(drive.getState()) {
         case 129:
         case 133:
         case 137:
         case 139:
            boolean valid = true;

            // On a simulated adapter the membership scan is skipped, so any of the four states is
            // valid.
            if(!adapter.isSimulated()) {
               // Invalid if the drive belongs to a logical drive without fault tolerance or in an unsuitable state.
               Enumeration e = adapter.getLogicalDriveCollection(null).elements();
               while(e.hasMoreElements()) {
                  LogicalDrive logicalDrive = (LogicalDrive)e.nextElement();

                  // Every chunk of every logical drive is checked, and valid is never reset to
                  // true, so a drive used by several logical drives must pass for all of them.
                  for(Enumeration e2 = logicalDrive.enumerateChunks(); e2.hasMoreElements();) {
                     Chunk chunk = (Chunk)e2.nextElement();

                     if(drive.equals(chunk.getTarget())) {
                        if(!logicalDrive.hasFaultTolerance()) {
                           valid = false;
                        } else {
                           // Logical drive states 3 and 8 allow the action, and state 4 allows it
                           // only for a drive in state 139. For example, a drive in state 137
                           // inside a logical drive in state 4 makes the action invalid.
                           switch(logicalDrive.getState()) {
                           case 3:
                           case 8:
                              break;
                           case 4:
                              if(drive.getState() != 139) {
                                 valid = false;
                              }
                              break;
                           default:
                              valid = false;
                              break;
                           }
                        }
                     }
                  }
               }
            }

            setValidInContext(valid);
            // The action is enabled even when it is invalid, as long as the state matched.
            setEnabled(true);

            break;
         default:
            setValidInContext(false);
         }
      } else {
         setValidInContext(false);
      }
   }

   protected void actionPerformedImpl(ActionEvent evt) {
      launch.blockInput(true);

      BasicArray array = drive.getArray();

      // Each warning helper returns the dialog result; a nonzero value cancels here, before any
      // state change is sent.
      if(array == null) {
         if(displayLogicalDriveWarnings() != 0) {
            return;
         }
      } else if(array.isInSpannedArray()) {
         if(displaySpannedArrayWarnings(array) != 0) {
            return;
         }
      } else {
         if(displayArrayWarnings(array) != 0) {
            return;
         }
      }

      StorRet ret = dp.setPhysDevState(drive.toDeviceID(), (short)8);
      Object[] args = {drive.getEventID()};
      // The info alert and refresh happen only when checkRC returns false; a true result ends the
      // action without them.
      if(!OpFailedDialog.checkRC(ret, launch, "guiEventErrSetToDefunct", null,
            "guiEventErrSetToDefunct", args, dp, drive.getAdapter().getAdjustedID())) {
         dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(dp.getServerName(),
               1, "guiEventInfSetToDefunct",
               args, JCRMUtil.makeNLSString("guiEventInfSetToDefunct", args), drive.getAdapterID()));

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
      return "helpSetToDefunctAction";
   }

   /**
    * Returns 1, which the caller treats as cancel, when there is no array, no spanned array, or no
    * logical drive of type 2 on the span or type 1 on the member array. Vector.elementAt on an
    * empty collection throws ArrayIndexOutOfBoundsException, which is caught here.
    */
   private int displaySpannedArrayWarnings(BasicArray array) {
      if(array == null) {
         return 1;
      }

      SpannedArray sArray = array.getSpannedArray();
      if(sArray == null) {
         return 1;
      }

      HLogicalDrive hld = null;
      BasicLogicalDrive sld = null;

      try {
         hld = (HLogicalDrive)sArray.getLogicalDriveCollection(new LogicalDriveTypeFilter(
               2)).elementAt(0);
         sld = (BasicLogicalDrive)array.getLogicalDriveCollection(new LogicalDriveTypeFilter(
               1)).elementAt(0);
      } catch(ArrayIndexOutOfBoundsException e) {
         return 1;
      }

      // Spanning logical drive state 3 gets different text by level: the offline message at RAID
      // level 100 and the critical message otherwise. At other levels, member state 4 gives the
      // offline message, and everything else gets the generic one.
      if(hld.getRaidLevel() == 100) {
         if(hld.getState() == 3) {
            return JCRMDialog.showConfirmDialog(launch,
                  JCRMUtil.getNLSString("confirmHLDDefunctOffline"),
                  JCRMUtil.getNLSString("confirm"), 0,
                  1);
         }

         return JCRMDialog.showConfirmDialog(launch,
               JCRMUtil.getNLSString("confirmDefunctGeneric"),
               JCRMUtil.getNLSString("confirm"), 0,
               1);
      }

      if(hld.getState() == 3) {
         return JCRMDialog.showConfirmDialog(launch,
               JCRMUtil.getNLSString("confirmHLDDefunctCritical"),
               JCRMUtil.getNLSString("confirm"), 0,
               1);
      } else if(sld.getState() == 4) {
         return JCRMDialog.showConfirmDialog(launch,
               JCRMUtil.getNLSString("confirmHLDDefunctOffline"),
               JCRMUtil.getNLSString("confirm"), 0,
               1);
      }

      return JCRMDialog.showConfirmDialog(launch,
            JCRMUtil.getNLSString("confirmDefunctGeneric"),
            JCRMUtil.getNLSString("confirm"), 0,
            1);
   }

   /**
    * Splits the array's logical drives into level 0 and all other levels, and checks only the
    * first of each group.
    */
   private int displayArrayWarnings(BasicArray array) {
      Vector raid0 = new Vector();
      Vector raid1_5 = new Vector();

      // Sort the array's logical drives by RAID level.
      Enumeration e = array.getLogicalDriveCollection(null).elements();
      while(e.hasMoreElements()) {
         LogicalDrive ld = (LogicalDrive)e.nextElement();

         if(ld.getRaidLevel() == 0) {
            raid0.addElement(ld);
         } else {
            raid1_5.addElement(ld);
         }
      }

      // A level 0 drive in state 3 wins first. For example, a RAID 0 drive in state 4 plus a RAID
      // 5 drive in state 3 falls through to the critical message.
      if(!raid0.isEmpty()) {
         LogicalDrive ld = (LogicalDrive)raid0.elementAt(0);

         if(ld.getState() == 3) {
            return JCRMDialog.showConfirmDialog(launch,
                  JCRMUtil.getNLSString("confirmDefunctOffline"),
                  JCRMUtil.getNLSString("confirm"), 0,
                  1);
         }
      }

      if(!raid1_5.isEmpty()) {
         LogicalDrive ld = (LogicalDrive)raid1_5.elementAt(0);

         if(ld.getState() == 3) {
            return JCRMDialog.showConfirmDialog(launch,
                  JCRMUtil.getNLSString("confirmDefunctCritical"),
                  JCRMUtil.getNLSString("confirm"), 0,
                  1);
         } else if(ld.getState() == 4) {
            return JCRMDialog.showConfirmDialog(launch,
                  JCRMUtil.getNLSString("confirmDefunctOffline"),
                  JCRMUtil.getNLSString("confirm"), 0,
                  1);
         }

         return JCRMDialog.showConfirmDialog(launch,
               JCRMUtil.getNLSString("confirmDefunctGeneric"),
               JCRMUtil.getNLSString("confirm"), 0,
               1);
      }

      return JCRMDialog.showConfirmDialog(launch,
            JCRMUtil.getNLSString("confirmDefunctGeneric"),
            JCRMUtil.getNLSString("confirm"), 0,
            1);
   }

   /**
    * Used for drives outside any array; scans every logical drive on the adapter that lists this
    * drive as a member, grouping levels 0 and 100 together.
    */
   private int displayLogicalDriveWarnings() {
      Vector raid0 = new Vector();
      Vector raid1_5 = new Vector();

      // Sort the logical drives containing this drive by RAID level.
      Enumeration e = adapter.getLogicalDriveCollection(null).elements();
      while(e.hasMoreElements()) {
         LogicalDrive ld = (LogicalDrive)e.nextElement();

         Vector members = ld.getPhysicalDeviceCollection(null);
         if(members.contains(drive)) {
            if((ld.getRaidLevel() == 0) || (ld.getRaidLevel() == 100)) {
               raid0.addElement(ld);
            } else {
               raid1_5.addElement(ld);
            }
         }
      }

      if(!raid0.isEmpty()) {
         LogicalDrive ld = (LogicalDrive)raid0.elementAt(0);

         if(ld.getState() == 3) {
            return JCRMDialog.showConfirmDialog(launch,
                  JCRMUtil.getNLSString("confirmDefunctOffline"),
                  JCRMUtil.getNLSString("confirm"), 0,
                  1);
         }
      }

      if(!raid1_5.isEmpty()) {
         LogicalDrive ld = (LogicalDrive)raid1_5.elementAt(0);

         // Unlike displayArrayWarnings, a redundant logical drive in state 4 gets the critical
         // message when the drive is in state 139, and the offline message otherwise.
         if((ld.getState() == 3)
               || ((ld.getState() == 4
               ) && (drive.getState() == 139))) {
            return JCRMDialog.showConfirmDialog(launch,
                  JCRMUtil.getNLSString("confirmDefunctCritical"),
                  JCRMUtil.getNLSString("confirm"), 0,
                  1);
         } else if(ld.getState() == 4) {
            return JCRMDialog.showConfirmDialog(launch,
                  JCRMUtil.getNLSString("confirmDefunctOffline"),
                  JCRMUtil.getNLSString("confirm"), 0,
                  1);
         }

         return JCRMDialog.showConfirmDialog(launch,
               JCRMUtil.getNLSString("confirmDefunctGeneric"),
               JCRMUtil.getNLSString("confirm"), 0,
               1);
      }

      // With no containing logical drive, only the generic confirmation is shown.
      return JCRMDialog.showConfirmDialog(launch,
            JCRMUtil.getNLSString("confirmDefunctGeneric"),
            JCRMUtil.getNLSString("confirm"), 0,
            1);
   }
}
