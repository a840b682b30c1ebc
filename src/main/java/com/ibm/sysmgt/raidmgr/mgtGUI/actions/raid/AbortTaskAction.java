/*
 * Offers a menu action that aborts the background task running on one logical drive. Each
 * constructor sets validity and enablement from the drive's progress record. actionPerformedImpl
 * asks the user to confirm and then sends the abort through GUIDataProc. On failure it hands the
 * return code to OpFailedDialog; on success it refreshes the views and raises an informational
 * client event. Input is blocked at the start of actionPerformedImpl and unblocked in finallyImpl.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.bcode.BcodeLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.ccode.CcodeAdapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.icp.ICPLogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.LogicalDriveParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMDialog;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.Progress;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class AbortTaskAction extends AbstractRaidAction implements Constants
{
	private Launch launch;
	private LogicalDrive ld;
	private Adapter adapter;
	private GUIDataProc dp;

	public AbortTaskAction(LogicalDrive ldIN)
	{
		super("actionAbortTask", "blank.gif");
		setAsynchronous(true);
		setValidInContext(true);
		ld = ldIN;
		adapter = ld.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		// The action is enabled only while the drive reports progress. For Bcode and Ccode
		// adapters, some progress opcodes disable it again even though a task is running.
		if(!ld.hasProgress())
			setEnabled(false);
		else
		{
			setEnabled(true);
			if(adapter instanceof BcodeAdapter)
			{
				switch( ld.getProgress().getOpcode() )
				{
				case (byte)0xbb:
					{

						setEnabled(false);
						break;
					}
				default:
				{
					break;
					}
				}
			}
			else if(adapter instanceof CcodeAdapter)
			{
				// Opcodes in the first group disable the action. The second group falls through to
				// default and keeps it enabled, exactly as an unlisted opcode would.
				switch( ld.getProgress().getOpcode() )
				{
				case (byte)0xbb:
				case (byte)0xca:
				case 0x9:
				case 0xa:
				case 0xb:
				case 0x16:
				{

					setEnabled(false);
					break;
				}
				case 0x10:
				case 0x19:
				case 0x1d:
				case 0x1f:
				case 0xc:
				case 0x27:
				default:
				{
					break;
					}
				}
			}
		}
	}
	/**
	 * ICP drives start invalid and disabled. They become usable only when a progress record exists
	 * and isBackgroundSyncNoFix returns true.
	 */
	public AbortTaskAction(ICPLogicalDrive ldIN)
	{
		super("actionAbortTask", "blank.gif");
		setAsynchronous(true);
		setValidInContext(false);
		setEnabled(false);
		ld = ldIN;
		adapter = ld.getAdapter();
		dp = (GUIDataProc)adapter.getRaidSystem().getGUIfield("dp");
		launch = (Launch)adapter.getRaidSystem().getGUIfield("launch");
		Progress prog = ld.getProgress();
		if(prog != null)
		{
			if(prog.isBackgroundSyncNoFix())
			{
				setEnabled(true);
				setValidInContext(true);
			}
		}

	}

	protected void actionPerformedImpl(ActionEvent ev)
	{
		int rc;
		launch.blockInput(true);
		rc = JCRMDialog.showConfirmDialog(launch,
			JCRMUtil.getNLSString("confirmAbortTask"),
			JCRMUtil.getNLSString("confirm"),
			JOptionPane.YES_NO_OPTION,JOptionPane.INFORMATION_MESSAGE);
		if(rc == JOptionPane.YES_OPTION)
		{
			StorRet ret;
			LogicalDriveParms parms = new LogicalDriveParms(ld.getAdapterID(),Integer.MAX_VALUE,ld.getID());
			// Bcode drives abort with a task ID of (byte)-1. Other drives pass the taskID of the
			// current progress record, which the constructors only enable when that record is
			// present.
			if(ld instanceof BcodeLogicalDrive)
				ret = dp.abortTask(parms, (byte)-1);
			else
			{
				ret = dp.abortTask(parms, ld.getProgress().taskID);
			}
			Object[] errArgs={ld.getEventID()};
			// A false result from checkRC is the success path. Only then are the views refreshed
			// and the informational event raised, using the same drive event ID as the error
			// arguments.
			if(!OpFailedDialog.checkRC(ret,launch,"guiEventErrAbortTask", null,
						 "guiEventErrAbortTask",errArgs, dp, adapter.getAdjustedID()))
			{
				launch.refreshAllViews(false);
				dp.getManagedSystem().clientGeneratedAlert(
				new ClientRaidEvent(dp.getServerName(),1,
							"guiEventInfAbortTask", errArgs,
							"guiEventInfAbortTask", adapter.getID() ));
			}
		}
	}

	/**
	 * Releases the input block taken at the top of actionPerformedImpl.
	 */
	protected void finallyImpl()
	{
		launch.blockInput(false);
	}
	public String getHelpContext()
	{
		return "helpAbortTaskAction";
	}
}
