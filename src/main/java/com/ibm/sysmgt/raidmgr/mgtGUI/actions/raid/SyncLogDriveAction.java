/*
 * Offers synchronization of one logical drive, either now or as a scheduled job. The constructor
 * decides whether the action is shown and enabled, using the drive's state and progress, the
 * adapter's progress and the RAID level. actionPerformedImpl blocks input and asks for
 * confirmation in a ScheduleConfirmDialog. It then either queues a SynchronizationJob with the
 * schedule manager or calls the data processor directly. finallyImpl releases the input block
 * taken at the start of actionPerformedImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.agent.scheduler.SynchronizationJob;
import com.ibm.sysmgt.raidmgr.common.ScheduleManagerIntf;
import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ServeRaidAdapter;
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
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;

import javax.swing.UIManager;

public class SyncLogDriveAction
    extends AbstractRaidAction
	implements Constants
{
    
    private Launch launch;
    private LogicalDrive ld;
    private Adapter adapter;
    private GUIDataProc dp;

    /**
     * Enablement and validity are kept apart: setEnabled(false) greys the entry out, while
     * setValidInContext(false) marks the action as not applicable. The action stays enabled only
     * when the drive state is 3 and neither the drive nor a ServeRaidAdapter reports active
     * progress.
     */
    public SyncLogDriveAction(LogicalDrive ld)
    {
	super("actionSyncLogDrive", "blank.gif");
	setMinimumPermission(2);
	setAsynchronous(true);
	this.ld = ld;
	adapter = ld.getAdapter();
	dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
	launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
	if (ld.getState() != 3)
	    setEnabled(false);
	if (ld.hasProgress())
	    setEnabled(false);
	if ((adapter instanceof ServeRaidAdapter))
	{
	    ServeRaidAdapter srAdapter = (ServeRaidAdapter) adapter;
	    Progress p = srAdapter.getProgress();
	    // A ServeRaidAdapter with no Progress object makes the action not applicable, not merely
	    // disabled.
	    if (p == null)
		setValidInContext(false);
	    else if ( p.getActive() )
		setEnabled(false);	
	}
	// Only certain logical drives can be synchronized
	int rl = ld.getRaidLevel();
	// Levels 0, 9, 10 and 100 are excluded outright, and level 12 is accepted only with nonzero
	// parity space. Every other level leaves validity as the checks above set it.
	switch(rl)
	{
	case 0:
	case 9:
	case 10:
	case 100:
	    // These aren't allowed.
	    setValidInContext(false);
	    break;
	case 12:
	    // Without parity space allocated the drive can't be synchronized
	    if ( ld.getParitySpace() == 0)
		setValidInContext(false);
	    break;
	default:
	}
    }

    protected void actionPerformedImpl(ActionEvent evt)
    {
        launch.blockInput(true);
        // The same argument array fills both the confirmation text and the failure event for this
        // drive.
        Object args[] = {ld.getEventID()};
        /// get whether scheduling is supported or not
        ScheduleManagerIntf scheduleManager = dp.getGUIManagementAgent().getScheduleManager();
        // A null schedule manager is passed to the dialog as scheduling being unsupported.
        boolean schedulingSupported = scheduleManager != null;

        ScheduleConfirmDialog dialog = new ScheduleConfirmDialog(
	    adapter,
            launch.getFrame(),
            JCRMUtil.makeNLSString("confirmSyncLogDrive", args),
            JCRMUtil.getNLSString("confirm"),
            JCRMUtil.getNLSString("synchronization"),
            schedulingSupported,
            UIManager.getIcon("OptionPane.informationIcon"));

        // main dialog loop
        boolean showDialog = false;
        // The loop repeats only after a scheduled date has already passed, so the user can pick
        // another date. showDialog is cleared at the start of each pass, so any other outcome ends
        // the loop.
        do
        {
            showDialog = false;
            int result = dialog.showDialog();
						      // A result of 1 with scheduling chosen queues a job, and a result of
						      // 1 without scheduling synchronizes now. Any other result does
						      // nothing.
						      if (result == 1 && dialog.isScheduled() )
						      {
			                try
					{
						// Adapters that support feature 71 get a job built from LogicalDriveParms,
						// which carries the priority chosen in the dialog. Other adapters get the
						// older form, which takes the drive itself and a fixed short 1.
						if (adapter.supports(71) )
						{
						    LogicalDriveParms parms = new LogicalDriveParms(ld.getAdapterID(), ld.getArrayID(), ld.getID(), dialog.getPriority());

						    scheduleManager.addNewJob(
							new SynchronizationJob(
							    0,
							    dialog.getDate().getTime(),
							    dialog.getRecurringInterval(),
							    adapter,
							    parms));						    
						}
						// old scheduling method.
						else
						{
						    scheduleManager.addNewJob(
							new SynchronizationJob(
							    0,
							    dialog.getDate().getTime(),
							    dialog.getRecurringInterval(),
							    adapter,
							    ld,
							    (short) 1));
						}
					}
					catch (RemoteException ex)
					{
					    // A remote failure is logged and reported but does not reopen the dialog.
					    JCRMUtil.ErrorLog(JCRMUtil.throwableStackTraceToString(ex));
					    // there was an error in contacting the other management agent
					    new OpFailedDialog(launch.getFrame(), "opFailedRemoteAgent", null).show();
					}
					catch (DateExpiredException ex)
					{
					    // The message shows the current date carried by the exception, formatted
					    // with the schedule job date pattern, so the user sees why the chosen date
					    // was rejected.
					    Object[] dialogArgs = {new SimpleDateFormat(JCRMUtil.getScheduleJobDateDateFormat(0)).format(ex.getCurrentDate())};
					    JCRMDialog.showMessageDialog( // show an error dialog
						launch,
						JCRMUtil.makeNLSString("scheduleJobDateExpiredMessage", dialogArgs),
						JCRMUtil.getNLSString("error"),
						0);
					    showDialog = true;
					}
				    }
				    else if (result == 1)
				    {
					StorRet ret = null;
					if (adapter.supports(71) )
					{

					    LogicalDriveParms parms = new LogicalDriveParms(ld.getAdapterID(), ld.getArrayID(), ld.getID(), dialog.getPriority());
					    // The same split on feature 71 as for scheduling: parms with priority, or
					    // else adapter ID, drive ID and a fixed short 1.
					    ret = dp.synchronizeVirtDev(parms);
					}
					else
					{
					    ret = dp.synchronizeVirtDev(adapter.getID(), ld.getID(), (short) 1);
					}
					// checkRC reports failures itself, and the views are refreshed only when it
					// returns false.
					if (!OpFailedDialog.checkRC(
									    ret,
									    launch,
									    "guiEventErrSyncLogDrive",
									    null,
									    "guiEventErrSyncLogDrive",
									    args,
									    dp,
									    adapter.getAdjustedID()))
					{
					    launch.refreshAllViews(false);
					}
				    }
        }
        while (showDialog);
    }
    protected void finallyImpl()
    {
        // Releases the input block set at the start of actionPerformedImpl.
        launch.blockInput(false);
    }
    public String getHelpContext()
    {
        return "helpSyncLogDriveAction";
    }
}
