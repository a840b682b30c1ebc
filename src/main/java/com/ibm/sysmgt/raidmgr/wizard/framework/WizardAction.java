package com.ibm.sysmgt.raidmgr.wizard.framework;

/**
 * Step run by a wizard panel on entry, exit or cancel; getThread returns a thread the runner joins,
 * or null if the work is done on return.
 */
public interface WizardAction
{
    public boolean doAction(WizardPanel panel);
    public Thread getThread();
}
