/*
 * Runs a list of install actions one after another on its own thread, passing each one the same
 * panel. When an action reports a thread, the runner waits for that thread to finish before it
 * starts the next action.
 */
package com.ibm.sysmgt.raidmgr.install;

import java.util.Enumeration;
import java.util.Vector;

public class ActionRunner extends Thread
{
    protected Vector actions;
    protected InstallPanel panel;

    public ActionRunner(InstallPanel panel, Vector actions)
    {
        this.actions = actions;
        this.panel = panel;
    }

    public void run()
    {
        Enumeration e = actions.elements();
        while (e.hasMoreElements()) {
            InstallAction action = (InstallAction) e.nextElement();
            action.doAction(panel);

            if (action.getThread() != null) {
                // If the wait is interrupted, the runner ignores it and moves on to the next
                // action.
                try { action.getThread().join(); }
                catch (InterruptedException ie) {}
            }
        }
    }
}
