/*
 * Menu action that makes a hard drive an assigned hot spare for one array or one logical drive,
 * depending on which constructor was used. Each constructor caches the adapter, launcher and data
 * processor and names the action after the target. It marks the action valid only when the drive's
 * interface type suits the target's, then runs the matching setEnabled overload for size, state
 * and membership checks. actionPerformedImpl builds AssignedHotSpareParms with Integer.MAX_VALUE
 * in the slot of the unused target and sends createAssignedHotSpare. On success it posts an info
 * event and refreshes the views, and finallyImpl lifts the input block.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.Chunk;
import com.ibm.sysmgt.raidmgr.dataproc.config.HardDrive;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.dataproc.parms.AssignedHotSpareParms;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.dialogs.OpFailedDialog;
import com.ibm.sysmgt.raidmgr.util.ClientRaidEvent;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;
import com.ibm.sysmgt.storage.api.StorRet;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.Action;

public class SetToAssignedHotSpareAction extends AbstractRaidAction implements Constants
{

	/**
	 * Exactly one of array and logicalDrive is set, according to the constructor; the other stays
	 * null.
	 */
	private Array array;
	private LogicalDrive logicalDrive;
	private Adapter adapter;
	private HardDrive hardDrive;
	private Launch launch;
	private GUIDataProc dp;

	public SetToAssignedHotSpareAction(HardDrive hardDrive, Array array)
	{
		setMinimumPermission(2);
		setAsynchronous(true);
		this.hardDrive = hardDrive;
		adapter = hardDrive.getAdapter();
		this.array = array;
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		putValue(Action.NAME, array.getShortDisplayName());
		setValidInContext(isValid(array));
		setEnabled(array);
	}

	public SetToAssignedHotSpareAction(HardDrive hardDrive, LogicalDrive logicalDrive)
	{
		setMinimumPermission(2);
		setAsynchronous(true);
		this.hardDrive = hardDrive;
		adapter = hardDrive.getAdapter();
		this.logicalDrive = logicalDrive;
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		putValue(Action.NAME, logicalDrive.getShortDisplayName());
		setValidInContext(isValid(logicalDrive));
		setEnabled(logicalDrive);
	}

	/**
	 * Disables the action when the drive has fewer sectors than the array's smallest drive; for
	 * example, a 500-sector drive against a smallest member of 600 is too small, while one of 600
	 * passes.
	 */
	private void setEnabled(Array arrayIN)
	{
		boolean tooSmall = false;

		if (hardDrive.getLongSectorCount() < arrayIN.getSmallestDrive().getLongSectorCount())
		{
			tooSmall = true;
		}

		setEnabled(adapter != null 
			&& launch != null
			&& array != null
			&& !tooSmall
			&& !adapter.shouldBlockAllActions()
			&& !array.shouldBlockAllActions());
	}

	private void setEnabled(LogicalDrive logicalDrive)
	{
		long			 currentChunk = 0L;
		long		         largestChunk = 0L;

		// size of largest existing piece
		for (Enumeration e = logicalDrive.enumerateChunks(); e.hasMoreElements() ; )
		{
			currentChunk = ((Chunk) e.nextElement()).getLongSectorCount();
			if (currentChunk > largestChunk)
				largestChunk = currentChunk;
		}

		// can't add hard disks that are smaller than the
		// largest piece of the edg
		Chunk largestSpare = null;

		// The spare capacity depends on drive state: states 5 and 133 use the largest spare chunk
		// and 129 the largest hole. Any other state falls back to a zero-length chunk, so any
		// logical drive with a non-empty chunk is then too small.
		switch (hardDrive.getState())
		{
			case 5:
			case 133:
				largestSpare = hardDrive.getLargestSpare();
				break;
			case 129:
				largestSpare = hardDrive.getLargestHole();
				break;
		}

		if (largestSpare == null)
			largestSpare = new Chunk(hardDrive.getChannel(), hardDrive, 0L, 0L, 0);

		boolean tooSmall = false;

		// For example, chunks of 100 and 250 sectors give largestChunk 250; a spare chunk of 200
		// sets tooSmall, while one of 250 does not.
		if (largestChunk > largestSpare.getLongSectorCount())
			tooSmall = true;

		// The only allowed assignments to clustered disks are
		// the case where the disk is already a shared spare of
		// an edg in the cluster or if the disk is a shared
		// spare and the user is trying to add the disk to an
		// edg which is a member of the same cluster set.
		boolean diskSetChecksOK = true;

		// On a clustered channel the drive needs a disk-set ID other than Integer.MAX_VALUE that
		// equals the logical drive's; off a cluster, both IDs must be Integer.MAX_VALUE.
		if (hardDrive.getChannel().isClustered())
		{
			if (hardDrive.getDiskSetID() == Integer.MAX_VALUE)
				diskSetChecksOK = false;
			else if (hardDrive.getDiskSetID() != logicalDrive.getDiskSetID())
				diskSetChecksOK = false;
		}
		else if (hardDrive.getDiskSetID() != Integer.MAX_VALUE || logicalDrive.getDiskSetID() != Integer.MAX_VALUE)
		{
			diskSetChecksOK = false;
		}

		// Must be an online or critical array.  Cannot add spare to degraded arrays
		boolean stateChecksOK = true;

		// State 2 disables the action unless state flag 6 is set on the logical drive.
		if (logicalDrive.getState() == 2 && !logicalDrive.isStateFlagSet(6))
			stateChecksOK = false;

		boolean taskChecksOK = true;

		if (logicalDrive.hasProgress())
		{
			// A running task with opcode 0, 1, 5, 15 or 22 is allowed; any other opcode disables
			// the action.
			switch (logicalDrive.getProgress().getOpcode())
			{
				case 0:
				case 1:
				case 5:
				case 15:
				case 22:
					break;
				default:
					taskChecksOK = false;
					break;
			}
		}

		// If the drive is already a member of this EDG can't add it back
		// as a hot spare
		boolean memberChecksOK = true;

		if (logicalDrive.getPhysicalDeviceCollection(null).contains(hardDrive))
			memberChecksOK = false;

		setEnabled(adapter != null
			&& launch != null
			&& logicalDrive != null
			&& diskSetChecksOK
			&& !tooSmall
			&& !adapter.shouldBlockAllActions()
			&& taskChecksOK
			&& stateChecksOK
			&& memberChecksOK
			&& !hardDrive.isSpareForObject(logicalDrive));
	}

	/**
	 * A null array, adapter or drive makes the action invalid; otherwise the two interface types
	 * are compared by isValid(int, int).
	 */
	private boolean isValid(Array array)
	{
		if (array != null && adapter != null && hardDrive != null)
		{

			int hardDriveType = hardDrive.getInterfaceType();
			int arrayType = array.getInterfaceType();

			return isValid(arrayType, hardDriveType);
		}
		else
		{
			return false;
		}
	}

	private boolean isValid(LogicalDrive logicalDrive)
	{
		if (logicalDrive != null && adapter != null && hardDrive != null)
		{

			int hardDriveType = hardDrive.getInterfaceType();
			int logicalDriveType = logicalDrive.getInterfaceType();

			return isValid(logicalDriveType, hardDriveType);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Logical type 2 takes spare type 2, or 5 if the adapter supports 127, and type 5 takes 5, or
	 * 2 if it supports 126. Type 6 takes either 2 or 5, and any other logical type takes any spare
	 * type except 2 and 5. For example, logical 5 with spare 2 on an adapter lacking 126 is
	 * invalid.
	 */
	private boolean isValid(int logicalType, int spareType)
	{

		if (logicalType == 2)
		{
			if (spareType == 2)
			{
				return true;
			}
			else if (spareType == 5)
			{
				return adapter.supports(127);
			}
			else
			{
				return false;
			}
		}
		else if (logicalType == 5)
		{
			if (spareType == 5)
			{
				return true;
			}
			else if (spareType == 2)
			{
				return adapter.supports(126);
			}
			else
			{
				return false;
			}
		}
		else if (logicalType == 6)
		{
			if (spareType == 5 || spareType == 2)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			if (spareType == 5 || spareType == 2)
			{
				return false;
			}
			else
			{
				return true;
			}
		}
	}

	protected void actionPerformedImpl(ActionEvent evt)
	{
		launch.blockInput(true);

		// The unchosen target gets Integer.MAX_VALUE, so the request names just one array or one
		// logical drive, and the drive is given by its device ID.
		AssignedHotSpareParms parms = new AssignedHotSpareParms(adapter.getID(),
									 (array != null) ? array.getID() : Integer.MAX_VALUE,
									 (logicalDrive != null) ? logicalDrive.getID() : Integer.MAX_VALUE,
									 hardDrive.toDeviceID());


		StorRet ret = dp.createAssignedHotSpare(parms);

		// The drive's event ID labels both the error report and the info event.
		Object[] args = {
			hardDrive.getEventID()
		};
		if (!OpFailedDialog.checkRC(ret,
		                            launch,
		                            "guiEventErrSetToAHotSpare",
		                            null, // arguments for parent task
		                            "guiEventErrSetToAHotSpare",
		                            args,
		                            dp,
		                            adapter.getAdjustedID()))
		{
			dp.getManagedSystem().clientGeneratedAlert(new ClientRaidEvent(
					dp.getServerName(),
					1,
					"guiEventInfSetToAHotSpare",
					args,
					JCRMUtil.makeNLSString("guiEventInfSetToAHotSpare", args),
					adapter.getID()));
			launch.refreshAllViews(false);
		}
	}

	/**
	 * Releases the input block taken at the start of actionPerformedImpl.
	 */
	protected void finallyImpl()
	{
		launch.blockInput(false);
	}

	public String getHelpContext()
	{
		return "helpSetToAssignedHotSpareAction";
	}
}
