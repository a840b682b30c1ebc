package com.ibm.sysmgt.raidmgr.wizard.flashman;

import com.ibm.sysmgt.raidmgr.wizard.framework.WizardAction;
import com.ibm.sysmgt.raidmgr.wizard.framework.WizardPanel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Flashes every controller needing an update or erasure, one at a time or all at once depending on
 * "multiThreadFlash".
 */
public class FlashManFlashAction implements WizardAction, Runnable, FlashManConstants {

    private FlashManFlashPanel panel;
    private Thread t;
    private FlashManWizard wizard;
    private Vector threads;

    public FlashManFlashAction(FlashManWizard wizard) {
        this.wizard = wizard;
    }

    /**
     * perform requested action to flash BIOS, diagnostics, ServeRAID firmware
     */
    public boolean doAction(WizardPanel panel) {

        this.panel = (FlashManFlashPanel)panel;
        // Fresh list per action so a rerun does not wait again on old threads.
        threads = new Vector(16);

        t = new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();

        return true;
    }

    public Thread getThread() {
        return t;
    }

    public void run() {

        Vector config = wizard.getConfig();
        Enumeration e = config.elements();

        while (e.hasMoreElements()) {
            FlashManController controller = (FlashManController)e.nextElement();

            if ((!controller.getAnyUpdate()) && (!controller.getAnyErasure())) {
                wizard.appendDebugText("No update needed on controller " + controller.getID() + "\n\n");
            } else {
                // start a thread for this controller
                FlashManFlashThread thread = new FlashManFlashThread(controller, this.panel, wizard);
                threads.addElement(thread);
                wizard.appendDebugText("\nBeginning flash operation on controller " + controller.getID() + "\n");
                thread.start();

                // if we're not multi-threading this, wait for it to complete
                if (!wizard.getBooleanProperty("multiThreadFlash")) {
                    waitForFlash(thread);
                }
            }
        }

        // if we're multi-threading flashing, we need to wait for all of the flash threads to complete
        if (wizard.getBooleanProperty("multiThreadFlash")) {
            e = threads.elements();
            while (e.hasMoreElements()) {
                waitForFlash((FlashManFlashThread)e.nextElement());
            }
        }

        // the panel needs to know when everything is finished
        this.panel.setAllOperationsComplete();
    }

    private void waitForFlash(FlashManFlashThread thread) {
        // wait up to 8 minutes for the thread to complete; if it is still
        // running after that, report it as hung and stop it
        try {
            // 480000 ms is 8 minutes. An interrupt ends the wait early and falls through to the
            // alive check.
            thread.join(480000);
        } catch (InterruptedException ie) {
            // do nothing
        }
        if (thread.isAlive()) {
            wizard.appendDebugText("Flash timed out on controller " + thread.getController().getID() + "\n");
            // The controller is marked failed before stopping so the panel records the failure and
            // sets exit code 1.
            panel.setFlashFailed(thread.getController());
            thread.stopThread();
        }

        // if we're in debug mode, write the debug output to a file each time we complete a flash operation
        if (wizard.getBooleanProperty("debugMode")) {
            wizard.writeDebugTextToFile();
        }
    }
}
