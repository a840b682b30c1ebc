/*
 * Schedules the container migration as a background job instead of running it at once. doAction
 * starts a low-priority worker thread that runs run. run blocks GUI input, reads the migration
 * spec from the wizard's MigrationConfig and hands a modifyLogDrv job for the wizard's chosen date
 * to the remote schedule manager. Every path through run re-enables input; only a successful
 * submission or a remote failure closes the wizard.
 */
package com.ibm.sysmgt.raidmgr.wizard.migration.container;

import com.ibm.sysmgt.raidmgr.agent.scheduler.DataProcJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.DateExpiredException;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.raidmgr.util.NLSString;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.migration.container.gui.MigrationWizard;
import com.ibm.sysmgt.storage.api.StorRet;

import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

public class MigrationScheduleAction implements WizardAction, Runnable, Constants
{
   private Thread t;
   private MigrationWizard wizard;
   public MigrationScheduleAction(MigrationWizard w)
   {
      wizard = w;
   }
   
   /**
    * Returns true straight away; the job is submitted later on the worker thread, so the result
    * does not tell whether scheduling succeeded.
    */
   public boolean doAction(WizardPanel panel)
   {
      t = new Thread(this);
      t.setPriority(Thread.MIN_PRIORITY);
      t.start();
      return(true);
   }
   /**
    * Null until doAction has run once.
    */
   public Thread getThread() { return t; }
   public void run()
   {
      wizard.getLaunch().blockInput(true);
      StorRet              ret = new StorRet();
      MigrationConfig      config = (MigrationConfig)wizard.getConfig();
      Object               parms = config.getMigrationSpec();
      
      // With nothing to migrate, input is released and the wizard stays open.
      if(parms==null)
      {
         wizard.getLaunch().blockInput(false);
         return;
      }
      
      Object args[] = {parms};
      ScheduleManagerIntf scheduleManager = wizard.getDP().getGUIManagementAgent().getScheduleManager();
      // The job names the data processor method and its argument array, and carries the localized
      // action name, error event key and drive event ID used when the job later runs.
      DataProcJob job = new DataProcJob(0,
                                        wizard.getDate(),
                                        0,
                                        "modifyLogDrv",
                                        args,
                                        wizard.getAdapter(),
                                        new NLSString("actionModifyLD"),
                                        "guiEventErrLDM",
                                        wizard.getLogicalDrive().getEventID());
      try
      {
         scheduleManager.addNewJob(job); 
      }
      catch (RemoteException ex)
      {
         JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
         new OpFailedDialog(wizard.getLaunch().getFrame(), 
                            "opFailedRemoteAgent", null).show();
      }
      catch(DateExpiredException ex)
      {
         SimpleDateFormat df = new SimpleDateFormat(JCRMUtil.getScheduleJobDateDateFormat(0));
         JCRMDialog.showMessageDialog(wizard.getLaunch().getFrame(), 
                                      df.format(ex.getCurrentDate()).toString(),
                                      JCRMUtil.getNLSString("error"), 0);
         wizard.getLaunch().blockInput(false);
         return;
      }
      
      wizard.getLaunch().blockInput(false);
      wizard.getNavigator().terminate();
   }
}
