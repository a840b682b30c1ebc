/*
 * Groups the management station configuration and event log actions for a SAN. The group is valid
 * in context only if at least one of them is, so it is penciled out when neither applies.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.external.SAN;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

public class ManagementStationActions extends CompositeRaidAction {
	
	public ManagementStationActions(SAN san) {
		super("actionManagementStationActions","blank.gif");
		
		addSubAction(new ConfigManagementStationAction(san));
		addSubAction(new ViewEventLogAction(san));

		// Determine if should be enabled/penciled out
		this.setValidInContext(false);
		AbstractRaidAction[] actions = getSubActions();
		for(int loop=0;loop<actions.length; loop++)
			if(actions[loop].isValidInContext()) {
				this.setValidInContext(true);
			}
	}
}
