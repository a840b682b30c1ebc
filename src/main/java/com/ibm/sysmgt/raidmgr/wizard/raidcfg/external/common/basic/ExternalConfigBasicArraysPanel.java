/*
 * Specializes the classic basic array-building wizard panel by pointing the launcher's help at its
 * own context when built, and by blocking launcher input while the inherited exit handling runs.
 */
package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigBasicArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

public class ExternalConfigBasicArraysPanel
	extends ConfigBasicArraysPanel	
{
	AbstractConfigWizard wizard;
	
	public ExternalConfigBasicArraysPanel(
		WizardNavigator nav, AbstractConfigWizard w )
	{
		super( nav, w );
		wizard = w;
		wizard.getLaunch().setHelpContext( "helpExternalBuildArray" );
	}
	
	public boolean exitingPanel( String panel )
	{
		// Input is blocked only around the inherited exit logic and unblocked once it returns its
		// result.
		wizard.getLaunch().blockInput(true);
		boolean ret = super.exitingPanel(panel);
		wizard.getLaunch().blockInput(false);
		return ret;
	}
}
