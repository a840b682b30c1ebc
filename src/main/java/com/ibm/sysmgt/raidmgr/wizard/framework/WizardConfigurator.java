package com.ibm.sysmgt.raidmgr.wizard.framework;

/**
 * The wizard itself, as seen by its navigator: it fills the panel list and answers the navigator's
 * panel change, cancel, finish and help events.
 */
public interface WizardConfigurator
{
    public void setUpPanelList(WizardNavigator nav);
    public void panelChanged(WizardNavigator nav);
    public boolean cancelConfirmAction(WizardNavigator nav);
    public void cancelCommitAction(WizardNavigator nav);
    public void terminateAction(WizardNavigator nav);
    public void helpAction(WizardNavigator nav);
}
