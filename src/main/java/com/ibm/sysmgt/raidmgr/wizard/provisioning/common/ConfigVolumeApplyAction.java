/*
 * Runs the wizard's configuration apply on a separate worker thread, so the wizard action returns
 * at once while the work continues in the background. doAction starts the thread at minimum
 * priority. The thread's run method blocks wizard input while the wizard's config applies, then
 * unblocks input and terminates the navigator. getThread returns the most recently started worker,
 * or null before doAction has been called.
 */
package com.ibm.sysmgt.raidmgr.wizard.provisioning.common;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;
import com.ibm.sysmgt.raidmgr.wizard.raidcfg.common.AbstractConfigWizard;

public class ConfigVolumeApplyAction implements WizardAction, Runnable {
    
    private Thread thread;
    private AbstractConfigWizard wizard;
    
	public ConfigVolumeApplyAction(AbstractConfigWizard wizardIN) {
        wizard = wizardIN;
    }

	public boolean doAction(WizardPanel panel) {
        // Each call creates and starts a new thread and overwrites the stored reference, so
        // getThread only reflects the latest run.
        thread = new Thread(this);
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        // Returns true straight away, before apply has finished on the worker thread.
        return true;
    }
    
	public Thread getThread() {
	    return thread;
	}
	
	/**
	 * Input stays blocked while apply runs; the unblock and terminate steps below run even if
	 * apply throws.
	 */
	public void run() {
        wizard.getLaunch().blockInput(true);
        try {
	        wizard.getConfig().apply();
        } finally {
	        wizard.getLaunch().blockInput(false);
            wizard.getNavigator().terminate();
        }
	}
}
