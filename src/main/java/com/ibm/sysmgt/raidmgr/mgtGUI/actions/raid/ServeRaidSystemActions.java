/*
 * Groups the save-all and validate-cluster actions for one RAID system under a single composite
 * menu entry that requires permission level 3.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

public class ServeRaidSystemActions extends CompositeRaidAction
{
	public ServeRaidSystemActions(RaidSystem system)
	{
		super("actionServeRaidActions", "blank.gif");
		setMinimumPermission(3);
		addSubAction(new FileSaveAllAction(system));
		addSubAction(new ValidateClusterAction(system));
	}
}
