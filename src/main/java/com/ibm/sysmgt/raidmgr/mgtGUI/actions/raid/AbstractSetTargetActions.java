/*
 * Abstract composite action whose validity and enablement follow its sub-actions. Each flag is set
 * true as soon as one sub-action has it. Otherwise it is set false, which includes the case of no
 * sub-actions at all.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI.actions.raid;

import com.ibm.sysmgt.raidmgr.dataproc.config.RaidObject;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.AbstractRaidAction;
import com.ibm.sysmgt.raidmgr.mgtGUI.actions.CompositeRaidAction;

public abstract class AbstractSetTargetActions extends CompositeRaidAction
{
	public abstract void setTarget(RaidObject target);
	protected void setValidity()
	{
		AbstractRaidAction[] actions = getSubActions();
		for(int i=0;i<actions.length;++i)
			if(actions[i].isValidInContext())
			{
				setValidInContext(true);
				return;
			}
		setValidInContext(false);
	}
	protected void setEnablement()
	{
		AbstractRaidAction[] actions = getSubActions();
		for(int i=0;i<actions.length;++i)
			if(actions[i].isEnabled())
			{
				setEnabled(true);
				return;
			}
		setEnabled(false);
	}
}
