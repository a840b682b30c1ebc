/*
 * Copies replacement files on a low-priority background thread, but only when the wizard's
 * "replaceFiles" property is true. Otherwise doAction starts nothing and returns false. run
 * ignores the result of copyFiles, so a failed copy shows up only in the wizard's debug text.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.io.File;
import java.io.FilenameFilter;

public class FlashManFileReplaceAction extends FlashManFileCopier implements WizardAction, Runnable {

    private FlashManStatusPanel panel;
    private Thread t;

    public FlashManFileReplaceAction(FlashManWizard wizard, File source, File destination, FilenameFilter filter) {
        super(wizard, source, destination, filter);
    }

    /**
     * copy the replacement files on a background thread if file replacement was requested
     */
    public boolean doAction(WizardPanel panel) {

        if (wizard.getBooleanProperty("replaceFiles")) {
            this.panel = (FlashManStatusPanel)panel;

            t = new Thread(this);
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
            return true;
        }

        // The thread field is left as it was, so getThread returns null here, or the thread from
        // an earlier call.
        return false;
    }

    public Thread getThread() {
        return t;
    }

    public void run() {
        copyFiles(false);
    }
}
