package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.util.PhysicalDeviceTypeFilter;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;

public class CreateLogDriveInNewArrayAction
	extends AbstractRaidAction
	implements Constants
{

	//
	// Member variables.
	//
	private Launch launch;
	private Adapter adapter;

	//**************** CreateLogDriveInNewArrayAction() ****************\\
	//
	// Constructor. With adapter information as context,
	//	  set up the action.
	//

	public CreateLogDriveInNewArrayAction(Adapter adapterIN)
	{
		// Sub-action that creates a logical drive in a new array, with no array context.
		super("actionNew");
		adapter = adapterIN;
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		// Disabled without a launch object, or when feature 105 is unsupported outside pre-OS
		// mode. Otherwise enabled only if the type 0 device filter finds at least one device.
		if (adapter == null
			|| launch == null
			|| (!adapter.supports(105) && !Launch.isInPreOSMode()))
		{
			setEnabled(false);
		}
		else
			setEnabled(
				!adapter
					.getPhysicalDeviceCollection(
						new PhysicalDeviceTypeFilter(0))
					.isEmpty());
	}

	//**************** actionPerformedImpl() ****************\\
	//
	// When the Action is performed, launch the create LdWizard.
	// No context needs to be passed, such as with selected arrays.
	//

	protected void actionPerformedImpl(ActionEvent evt)
	{
		// Starts the wizard at the arrays step because no existing array is chosen.
		launch.launchConfigWizard(adapter, "arrays");
	}

	//**************** getHelpContext() ****************\\

	public String getHelpContext()
	{
		return "helpCreateLogDriveInNewArrayAction";
	}

}
