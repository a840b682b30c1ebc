/*
 * Offers verification of a logical drive, run at once through the data processor or scheduled as a
 * VerifyJob through the management agent. The constructor reads the adapter, data processor and
 * launch from the drive's RAID system GUI fields. It then settles validity from the OEM type and
 * RAID level, and enablement from the drive's state. actionPerformedImpl blocks input and loops on
 * a schedule confirmation dialog until no retry is needed, and finallyImpl unblocks input.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agent.scheduler.VerifyJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.ScheduleConfirmDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

import javax.swing.UIManager;

public class VerifyLogDriveAction extends AbstractRaidAction
   implements Constants
{

   private Launch launch;
   private LogicalDrive ld;
   private Adapter adapter;
   private GUIDataProc dp;

   public VerifyLogDriveAction(LogicalDrive ldIN)
   {
      super("actionVerifyLogDrive", "blank.gif");
      setMinimumPermission(2);
      setAsynchronous(true);
      ld = ldIN;
      adapter = ld.getAdapter();
      dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
      launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");

      //===========================================
      // Invalid conditions
      setValidInContext( JCRMUtil.getOEMParameters().getOEMType() != 1 );
      // Validity starts from the OEM type, invalid when it is 1. RAID levels 0, 9, 10 and 100 are
      // always invalid, and level 12 is invalid when it has no parity space. Each invalid case
      // returns early, so the enablement checks below never run for it, and any other level keeps
      // the OEM-based validity.
      switch (ld.getRaidLevel())
      {
         case 0:
         case 9:
         case 10:
         case 100:
            this.setValidInContext( false );
            return;
         case 12:
            if (ld.getParitySpace() == 0)
            {
               this.setValidInContext( false );
               return;
            }
            break;
      }

      //===========================================
      // Controller-enabled conditions
      if (ld.getState() != 3) setEnabled(false);
      // Together with the state check above, any of a state other than 3, state flag 8 set or
      // progress under way leaves the action disabled; none of these checks re-enables it.
      if (ld.isStateFlagSet(8)) setEnabled(false);
      if (ld.hasProgress()) setEnabled(false);
   }


   protected void actionPerformedImpl(ActionEvent evt)
   {
      // Released in finallyImpl, not in this method.
      launch.blockInput(true);
      Object[] args = new Object[] {
                         ld.getEventID()
                      };

      ScheduleManagerIntf scheduleManager = dp.getGUIManagementAgent().getScheduleManager();
      boolean schedulingSupported = (scheduleManager != null);
      ScheduleConfirmDialog dialog = new ScheduleConfirmDialog(
         adapter,
         launch.getFrame(),
         JCRMUtil.makeNLSString("confirmVerifyLogDrive", args),
         JCRMUtil.getNLSString("confirm"),
         JCRMUtil.getNLSString("verification"),
         schedulingSupported,
         UIManager.getIcon("OptionPane.informationIcon"));

      boolean showDialog = false;
      do
      {
         // Reset before each showing, so only a date-expired failure causes another pass.
         showDialog = false;
         int result = dialog.showDialog();
         // Rebuilt after every showing, so the priority chosen on the latest pass is used by both
         // the immediate verify and the scheduled job.
         LogicalDriveParms parms = new LogicalDriveParms(ld.getAdapterID(),
                                                         ld.getArrayID(),
                                                         ld.getID(),
                                                         dialog.getPriority());

         // A result other than 1 does nothing, result 1 without scheduling verifies now, and
         // result 1 with scheduling adds a job in the else branch.
         if (result != 1 || !dialog.isScheduled())
         {
            if (result == 1)
            {
               StorRet ret = dp.verifyLogicalDrive(parms);
               if (!OpFailedDialog.checkRC(ret
                        , launch
                        , "guiEventErrSyncLogDrive"
                        , null
                        , "guiEventErrSyncLogDrive"
                        , args
                        , dp
                        , adapter.getAdjustedID()))
               {
                  launch.refreshAllViews(false);
               }
            }
         }
         else
         {
            try
            {
               // The job receives the whole parameter set, priority included, along with the start
               // time in milliseconds and the recurring interval.
               scheduleManager.addNewJob(
                  new VerifyJob(
                     0,
                     dialog.getDate().getTime(),
                     dialog.getRecurringInterval(),
                     adapter,
                     parms));

            }
            catch (RemoteException ex)
            {
               // A remote failure is logged and reported once, with no retry.
               JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
               new OpFailedDialog(launch.getFrame(), "opFailedRemoteAgent", null).show();
            }
            catch (DateExpiredException ex)
            {
               Object[] dialogArgs = new Object[1];
               SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                  JCRMUtil.getScheduleJobDateDateFormat(0));
               // Formats the current date from the exception with schedule format 0 for the
               // expired-date message.
               dialogArgs[0] = simpleDateFormat.format(ex.getCurrentDate());
               JCRMDialog.showMessageDialog(
                  launch
                  , JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", dialogArgs)
                  , JCRMUtil.getNLSString("error")
                  , 0);
               // Shows the dialog again so that a later date can be chosen.
               showDialog=true;
            }
         }
      } while (showDialog);

   } // actionPerformedImpl

   protected void finallyImpl()
   {
      launch.blockInput(false);
   }

   public String getHelpContext()
   {
      return ("helpVerifyLogDriveAction");

   } // getHelpContext


} // end class VerifyLogDriveAction
