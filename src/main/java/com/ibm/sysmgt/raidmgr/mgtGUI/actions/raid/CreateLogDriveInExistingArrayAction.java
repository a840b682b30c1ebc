package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.Action;

/**
 * Sub-action that adds a logical drive to one existing array of a storage enclosure.
 */
public class CreateLogDriveInExistingArrayAction
	extends AbstractRaidAction
	implements Constants
{

	//
	// Member variables.
	//
	private Launch launch;
	private Adapter adapter;
	private Array array;

	//**************** CreateLogDriveInExistingArrayAction() ****************\\
	//
	// Constructor.
	//

	public CreateLogDriveInExistingArrayAction(Array arrayIN)
	{
		// Labelled by array name, since it appears as an entry under a composite menu.
		putValue(Action.NAME, arrayIN.getArrayName());

		array = arrayIN;
		adapter = array.getAdapter();
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");

		// enabled only if the drive slots aren't full, the array is
		//   usable, has at most one free slot and its overall status is 1
		if (adapter == null
			|| launch == null
			|| (!adapter.supports(105) && !Launch.isInPreOSMode()))
		{
			setEnabled(false);
		}
		else if (
			(array.getType() == 1
				&& !adapter.hasLogicalDriveSlotAvailable())
				|| (array.getType() == 2
					&& !adapter.hasHLogicalDriveSlotAvailable()))
		{
			setEnabled(false);
		}
		else if (
			array.getAvailableFreeSpace() < array.getHardDriveCount()
				|| !array.hasNoDeadDrives())
		{
			// non-usable array
			setEnabled(false);
		}
		else
		{
			// When free slots are at most one and overall status is 1, no setEnabled call is made.
			// The enabled state is then left as the superclass set it.
			if (array.getFreeSlotCount() > 1)
			{
				// don't allow the creation of multiple lds
				setEnabled(false);
			}
			else if (array.getOverallStatus() != 1)
			{
				setEnabled(false);
			}
		}
	}

	//**************** actionPerformedImpl() ****************\\
	//
	// When the Action is performed, launch the create LdWizard
	//	 for the given array.
	//

	protected void actionPerformedImpl(ActionEvent evt)
	{
		Vector arrays = new Vector();
		arrays.add(array);
		// Opens the wizard at the defineLogicalDrives step with this array preselected.
		launch.launchConfigWizard(adapter, arrays, "defineLogicalDrives");
	}

	//**************** getHelpContext() ****************\\

	public String getHelpContext()
	{
		return "helpCreateLogDriveInExistingArrayAction";
	}

}
