package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.external.StorageEnclosure;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

import java.util.Enumeration;

/**
 * CreateLogDriveInArrayActions is a composite action.
 * When performed it exposes a group of  subactions.
 * There will be a subaction created per array that an
 * Adapter contains.
 */
public class CreateLogDriveInArrayActions
	extends CompositeRaidAction
{

	//
	// Member variables.
	//
	private Adapter adapter;

	//**************** CreateLogDriveInArrayActions ****************\\

	public CreateLogDriveInArrayActions(Adapter adapterIN)
	{
		super("actionCreateLDInArrayToSubMenu", "blank.gif");
		// Starts disabled so that each early return leaves it disabled with no sub-actions.
		setEnabled(false);
		adapter = adapterIN;

		// A connection value other than 2 builds no sub-actions at all.
		if (((Integer) adapter.getRaidSystem().getGUIfield(
				"connection")).intValue() != 2)
		{
			return;
		}

		if (adapter.getMaxLogicalDrivesPerArray() == 1)
		{
			// if only allow 1 logical drive per array, then don't allow any
			setValidInContext(false);
			return;
		}

		// Storage enclosures get a new-array entry first and then one entry per existing array.
		// Other adapters get one composite-mode CreateLogDriveAction per array.
		if (adapter instanceof StorageEnclosure) {
			addSubAction(new CreateLogDriveInNewArrayAction(adapter));
			Enumeration e = adapter.getArrayCollection(null).elements();
			while (e.hasMoreElements()) {
				addSubAction(new CreateLogDriveInExistingArrayAction((Array)e.nextElement()));
			}
		} else {
			Enumeration e = adapter.getArrayCollection(null).elements();
			while (e.hasMoreElements()) {
				addSubAction(new CreateLogDriveAction(adapter, (Array)e.nextElement(), true));
			}
		}

		// Enabled when any sub-action is enabled. With no arrays and no new-array entry it stays
		// disabled.
		setEnabled(false);
		AbstractRaidAction[] actions = getSubActions();
		for (int loop = 0; loop < actions.length; loop++)
		{
			if (actions[loop].isEnabled())
			{
				setEnabled(true);
				break;
			}
		}
	}
}
