package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.Array;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.images.JCRMImageIcon;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.JCRMUtil;

import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.Action;

/**
 * Creates a logical drive in one existing array. As a composite sub-action it is labelled by array
 * ID, otherwise by a full create label.
 */
public class CreateLogDriveAction
	extends AbstractRaidAction
	implements Constants
{

	//
	// Member variables.
	//
	private Launch launch;
	private Adapter adapter;
	private Array array;

	//**************** CreateLogDriveAction() ****************\\
	//
	// Constructor. With adapter and array information as context,
	//	  set up the action.
	//

	public CreateLogDriveAction(Adapter adapterIN, Array arrayIN, boolean compositeAction)
	{
		adapter = adapterIN;
		array = arrayIN;
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		String arrayID = array.getDisplayID();

		if (compositeAction)
		{
			putValue(Action.NAME, array.getDisplayID());
		}
		else
		{
			// for standalone action set up all the properties of the action
			Object[] args = { arrayID };
			String s;
			// Type 2 arrays get the H-array label; every other type gets the plain array label.
			switch (array.getType())
			{
				case 2 :
					s = JCRMUtil.makeNLSString("actionCreateLDInHArray?", args);
					break;
				default :
					s = JCRMUtil.makeNLSString("actionCreateLDInArray?", args);
					break;
			}
			putValue(Action.NAME, s);

			putValue(Action.SMALL_ICON, JCRMImageIcon.getIcon("blank.gif"));
            putValue("LargeIcon", JCRMImageIcon.getIcon("blank.gif"));
		}

		// Marks the action not valid in this context and returns before any enabled state is set.
		if (adapter.getMaxLogicalDrivesPerArray() == 1)
		{
			// if only allow 1 logical drive per array, then don't allow
			setValidInContext(false);
			return;
		}
		// if the adapter is offline, or in an unknown state
		//    don't allow any configuration
		if (adapter == null || launch == null || (!adapter.supports(105) && !Launch.isInPreOSMode()))
		{
			// The branches below are checked in order, and the first match decides. Each disabling
			// case ends the chain.
			setEnabled(false);
		}
		else if (adapter.getArrayCount() == 0)
		{
			// no arrays, so nothing to add to
			setEnabled(false);
		}
		else if (
			(array.getType() == 1
				&& !adapter.hasLogicalDriveSlotAvailable())
				|| (array.getType() == 2
					&& !adapter.hasHLogicalDriveSlotAvailable()))
		{
			// either Hlds or lds are configured to max number allowed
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
			// Reached only when free space is at least the hard drive count (4 drives need at
			// least 4 free) and no drive is dead.
			if (array.getFreeSlotCount() > 1)
			{
				// don't allow the creation of multiple lds
				setEnabled(false);
			}
			else
			{
				// At most one free slot remains here. An array with no logical drives needs no
				// further checks.
				if (array.getLogicalDriveCount() == 0)
				{
					// empty array, so just go ahead
					setEnabled();
				}
				else
				{
					// If the first drive cannot be fetched despite a nonzero count, the action is
					// disabled instead of letting the exception escape.
					LogicalDrive logicalDrive = null;
					try
					{
						logicalDrive = array.getLogicalDriveAt(0);
					}
					catch (ArrayIndexOutOfBoundsException ex) {
						setEnabled(false);
						return;
					}
					// don't allow for certain raid levels of the first ld
					//  in the array
					if (logicalDrive.getRaidLevel() == 94
							|| logicalDrive.getRaidLevel() == 151
							|| logicalDrive.getRaidLevel() == 52)
					{
						// The raid level of the first drive alone decides this, whatever the other
						// drives in the array are.
						setEnabled(false);
					}
					else if (adapter.hasEnabled(4)
						&& logicalDrive.isShared())
					{
						// Disabled when adapter feature 4 is enabled and the first drive is
						// shared.
						setEnabled(false);
					}
					else
						setEnabled();
				}
			}
		}
	}

	//**************** setEnabled() ****************\\
	//
	// Enable only when the GUI connection state is 2.
	//
	private void setEnabled()
	{
		// Every enabling branch of the constructor goes through here, so they all also need
		// connection state 2. The cast assumes the field holds an Integer.
		setEnabled(
			adapter != null
				&& launch != null
				&& ((Integer) adapter.getRaidSystem().getGUIfield("connection")).intValue() == 2);
	}

	//**************** actionPerformedImpl() ****************\\
	//
	// When the Action is performed, launch the create LdWizard
	//	 for the given array.
	//

	protected void actionPerformedImpl(ActionEvent evt)
	{
		// The wizard takes a vector of arrays; only this array is passed as context.
		Vector arrays = new Vector();
		arrays.add(array);
		launch.launchConfigWizard(adapter, arrays);
	}

	//**************** getHelpContext() ****************\\

	public String getHelpContext()
	{
		return "helpCreateLogDriveAction";
	}

}
