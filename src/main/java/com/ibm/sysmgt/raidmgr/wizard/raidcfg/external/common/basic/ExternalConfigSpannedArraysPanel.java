package com.ibm.sysmgt.raidmgr.wizard.raidcfg.external.common.basic;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardNavigator;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.classic.gui.ConfigSpannedArraysPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

/**
 This panel allows a user to create spanned arrays.  It defines help specific to external adapters and extends the
 classic version.
 */
public class ExternalConfigSpannedArraysPanel extends ConfigSpannedArraysPanel
{
	public ExternalConfigSpannedArraysPanel(WizardNavigator nav,
                                            AbstractConfigWizard configWizard)
    {
        super(nav, configWizard);
		// This runs once at construction; it does not run again when the panel is re-entered.
		configWizard.getLaunch().setHelpContext("helpExternalBuildSpannedArray");
	}
	
}
