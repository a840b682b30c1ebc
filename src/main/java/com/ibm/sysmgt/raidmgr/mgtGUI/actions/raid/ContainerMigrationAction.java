package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.Adapter;
import com.ibm.sysmgt.raidmgr.dataproc.config.LogicalDrive;
import com.ibm.sysmgt.raidmgr.mgtGUI.GUIDataProc;
import com.ibm.sysmgt.raidmgr.mgtGUI.Launch;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.util.Constants;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Action that opens the morph wizard for one logical drive. It is offered only when the drive is
 * idle and shares no physical device with drives in states 5, 20 or 9.
 */
public class ContainerMigrationAction
	extends AbstractRaidAction
	implements Constants
{

	//
	// Member variables.
	//
	private Launch launch;
	private Adapter adapter;
	private LogicalDrive newMorphLD;
	private GUIDataProc dp;

	//**************** ContainerMigrationAction() ****************\\
	//
	// Constructor. With the logical drive to be morphed as context,
	//    setup the Action.
	//
	public ContainerMigrationAction(LogicalDrive newMorphLDIN)
	{
		super("actionModifyLD", "blank.gif");
		newMorphLD = newMorphLDIN;
		adapter = newMorphLD.getAdapter();
		launch = (Launch) adapter.getRaidSystem().getGUIfield("launch");
		dp = (GUIDataProc) adapter.getRaidSystem().getGUIfield("dp");
		// Validity in context is set apart from the enabled state, so the action can be valid yet
		// disabled.
		setValidInContext(adapter.supportsMigrationActionsFor(newMorphLD));
		// Only a drive in state 3 with no progress and flag 7 clear can reach the enabling path.
		// Every other case falls through to the setEnabled(false) at the end.
		if (newMorphLD.getState() == 3
			&& !newMorphLD.hasProgress())
		{
			if (!newMorphLD.isStateFlagSet(7))
			{
				// only enable when none of the new drive's physical devices
				//   are used by logical drives in states 5, 20 or 9
				Vector morphPDs = new Vector();
				Enumeration e =
					adapter.getLogicalDriveCollection(null).elements();
				while (e.hasMoreElements())
				{
					LogicalDrive ld = (LogicalDrive) e.nextElement();
					if (ld.getState() == 5
						|| ld.getState() == 20
						|| ld.getState() == 9)
					{
						morphPDs.addAll(
							ld.getPhysicalDeviceCollection(null));
					}
				}
				Vector newMorphPDs =
					newMorphLD.getPhysicalDeviceCollection(null);
				// Leaves only the devices shared with the drives found above. For example, new
				// drive on devices A and B and a state 5 drive on B leaves B, so the action is
				// disabled.
				newMorphPDs.retainAll(morphPDs);
				setEnabled(newMorphPDs.isEmpty());
				// Returns so the trailing setEnabled(false) does not override the result.
				return;
			}
		}
		setEnabled(false);
	}

	//**************** actionPerformedImpl() ****************\\
	//
	// Pop open the morphing wizard
	//
	protected void actionPerformedImpl(ActionEvent evt)
	{
			launch.launchMorphWizard(newMorphLD);
	}

	//**************** getHelpContext() ****************\\
	//
	// Get the help context string id.
	//
	public String getHelpContext()
	{
		return "";
	}
}
