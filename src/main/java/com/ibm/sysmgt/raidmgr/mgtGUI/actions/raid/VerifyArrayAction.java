/*
 * Offers verification, or synchronization, of a fault-tolerant array, either run at once or
 * scheduled as a job through the management agent. The constructor takes the adapter, data
 * processor and launch from the array's RAID system GUI fields and decides validity and
 * enablement. actionPerformedImpl blocks GUI input, asks the user through a schedule confirmation
 * dialog and acts on the answer, and finallyImpl releases the block. A schedule date that has
 * already passed reopens the dialog so the user can pick again.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agent.scheduler.SynchronizeArrayJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.parms.ArrayParms;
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

public class VerifyArrayAction extends AbstractRaidAction
   implements Constants
{

   private Launch launch;
   private Array array;
   private Adapter adapter;
   private GUIDataProc dp;

   public VerifyArrayAction(Array array)
   {
      super("actionVerifyArray", "blank.gif");
      setMinimumPermission(2);
      setAsynchronous(true);
      this.array = array;
      adapter = array.getAdapter();
      dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
      launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
      // Valid only for arrays with fault tolerance on adapters with capability 85; such an array
      // is then disabled unless its overall status is 1 and it is not blocking all actions.
      if (array.hasFaultTolerance() &&
          adapter.supports(85))
      {
         // valid in context
         if (array.getOverallStatus() != 1 ||
             array.shouldBlockAllActions())
            setEnabled(false);
      } else
         setValidInContext(false);

   }


   protected void actionPerformedImpl(ActionEvent evt)
   {
      // Input stays blocked through the whole dialog loop and is released only in finallyImpl.
      launch.blockInput(true);
      Object[] args = new Object[] {
                         array.getEventID()
                      };

      ScheduleManagerIntf scheduleManager = dp.getGUIManagementAgent().getScheduleManager();
      // Without a schedule manager the dialog is told that scheduling is unsupported.
      boolean schedulingSupported = (scheduleManager != null);

      ScheduleConfirmDialog dialog = new ScheduleConfirmDialog(
         adapter,
         launch.getFrame(),
         JCRMUtil.makeNLSString("confirmSyncArray", args),
         JCRMUtil.getNLSString("confirm"),
         JCRMUtil.getNLSString("synchronization"),
         schedulingSupported,
         UIManager.getIcon("OptionPane.informationIcon"));

      boolean showDialog = false;
      do
      {
         int result = dialog.showDialog();
         showDialog = false;

         // There are three outcomes: a result other than 1 does nothing, result 1 without
         // scheduling verifies now, and result 1 with scheduling reaches the else branch and adds
         // a job.
         if (result != 1 || !dialog.isScheduled())
         {
            if (result == 1)
            {
               ArrayParms parms = new ArrayParms(adapter.getID(), array.getID());
               StorRet ret = dp.verifyArray(parms);
               // The array's event ID and the return code text become the message arguments passed
               // to checkRC.
               Object[] args2 = new Object[] {array.getEventID(), ret.getReturnCodeString()};
               if (! OpFailedDialog.checkRC(ret
                   , launch
                   , "guiEventErrVerifyArray"
                   , null
                   , "guiEventErrVerifyArray"
                   , args2
                   , dp
                   , adapter.getAdjustedID()))
               {
               }
            }
         }
         else
         {
            try
            {
               // The job receives the chosen start time in milliseconds and the recurring interval
               // from the dialog.
               scheduleManager.addNewJob(
                  new SynchronizeArrayJob(
                     0,
                     dialog.getDate().getTime(),
                     dialog.getRecurringInterval(),
                     adapter,
                     array));
            }
            catch (RemoteException ex)
            {
               // A remote failure is logged and reported, and the loop ends without showing the
               // dialog again.
               JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
               new OpFailedDialog(launch.getFrame(), "opFailedRemoteAgent", null).show();
            }
            catch (DateExpiredException ex)
            {
               Object[] dialogArgs = new Object[1];
               SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                  JCRMUtil.getScheduleJobDateDateFormat(0));
               // Formats the current date from the exception with schedule format 0, so the user
               // sees why the chosen time was rejected.
               dialogArgs[0] = simpleDateFormat.format(ex.getCurrentDate());
               JCRMDialog.showMessageDialog(
                  launch
                  , JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", dialogArgs)
                  , JCRMUtil.getNLSString("error")
                  , 0);
               // Loops back and shows the same dialog again.
               showDialog = true;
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
      return ("helpVerifyArrayAction");

   } // getHelpContext


} // end class VerifyArrayAction
