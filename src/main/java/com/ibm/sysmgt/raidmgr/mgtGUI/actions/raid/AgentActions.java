/*
 * Groups the agent configuration, event log and alarm actions for one RaidSystem into a composite
 * action. It is valid in context when at least one of its three sub-actions is valid. Enablement
 * is not set here.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidSystem;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

public class AgentActions extends CompositeRaidAction
{
	public AgentActions(RaidSystem systemIN)
	{
		super("actionAgentActions", "blank.gif");
		addSubAction(new ConfigAgentAction(systemIN));
		addSubAction(new ViewEventLogAction(systemIN));
		addSubAction(new AgentAlarmActions(systemIN));

		setValidInContext(false);
		AbstractRaidAction[] actions = getSubActions();
		for(int loop=0; loop < actions.length; loop++)
			if(actions[loop].isValidInContext())
				setValidInContext(true);
	}

}
