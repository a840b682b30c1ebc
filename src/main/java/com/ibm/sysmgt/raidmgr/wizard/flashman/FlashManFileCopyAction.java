/*
 * Runs the inherited copy of the source directory's files on a low-priority background thread when
 * the wizard fires this action, and reports the start and then success or failure to the intro
 * panel. doAction returns true at once, before any file is copied; a caller that must wait can
 * join the thread from getThread, which is null until doAction has run.
 */
package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.io.File;
import java.io.FilenameFilter;

public class FlashManFileCopyAction extends FlashManFileCopier implements WizardAction, Runnable {

    private FlashManIntroPanel panel;
    private Thread t;

    public FlashManFileCopyAction(FlashManWizard wizard, File source, File destination, FilenameFilter filter) {
        super(wizard, source, destination, filter);
    }

    /**
     * copy the files on a background thread, reporting progress to the intro panel
     */
    public boolean doAction(WizardPanel panel) {

        // The panel passed in must be a FlashManIntroPanel, or this cast throws
        // ClassCastException.
        this.panel = (FlashManIntroPanel)panel;

        t = new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();

        return true;
    }

    public Thread getThread() {
        return t;
    }

    public void run() {
        panel.setFileCopyStarting();

        // No progress dialog is shown here, because the panel reports progress instead.
        if (copyFiles(false)) {
            panel.setFileCopyComplete();
        } else {
            panel.setFileCopyFailed();
        }
    }
}
