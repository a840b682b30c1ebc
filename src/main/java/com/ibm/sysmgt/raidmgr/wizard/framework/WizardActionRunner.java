/*
 * Runs a list of wizard actions one after another on its own thread, passing each the same panel.
 * When an action hands back a thread, the runner joins it before starting the next action.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

import java.util.Enumeration;
import java.util.Vector;

public class WizardActionRunner extends Thread
{
    protected Vector actions;
    protected WizardPanel  panel;
    private   boolean      cancelled;

    public WizardActionRunner(WizardPanel wizardPanel, Vector actionList)
    {
        this.actions   = actionList;
        this.panel     = wizardPanel;
        this.cancelled = false;
    }

    public void run()
    {
        Enumeration e = actions.elements();

        while (e.hasMoreElements())
        {
            WizardAction action = (WizardAction)e.nextElement();

            // The flag is checked before each action, so cancel() skips every action not yet
            // started but does not stop one already running; if the join is interrupted, the
            // runner moves straight on to the next action.
            if (!cancelled)
            {
                action.doAction(panel);

                if (action.getThread() != null)
                {

                    try { action.getThread().join();
                    } catch (InterruptedException ie) {}
                }
            }
        }
    }

    public void cancel()
    {
        cancelled = true;
    }


}
