/*
 * Moves the wizard forward as an action: after an optional pause it shows the navigator's next
 * panel, or asks the navigator to terminate when there is no next panel.
 */
package com.ibm.sysmgt.raidmgr.wizard.framework;

public class WizardAdvanceAction implements WizardAction
{
    private WizardNavigator navigator;
    private int delay;
    private boolean doExitActions;

    public WizardAdvanceAction(WizardNavigator navigatorIN, boolean doExitActionsIN)
    {
        navigator    = navigatorIN;
        doExitActions = doExitActionsIN;
        delay = 0;
    }
    public WizardAdvanceAction(WizardNavigator navigatorIN, boolean doExitActionsIN, int delayIN)
    {
        navigator    = navigatorIN;
        doExitActions = doExitActionsIN;
        delay = delayIN;
    }

    public boolean doAction(WizardPanel panel)
    {
        // The delay is in milliseconds, as Thread.sleep takes it. Zero or a negative value skips
        // the pause, and an interrupt just ends the wait early.
        if (delay > 0) {
            try {Thread.sleep(delay);} catch (InterruptedException intrptExcp){}
        }

        String nextPanel = navigator.getNextPanelName();
        if (nextPanel != null)
            navigator.showPanelByName( nextPanel, doExitActions );
        else
            navigator.terminate();

        return true;
    }

    /**
     * Null tells WizardActionRunner there is nothing to join, because all the work is done inside
     * doAction.
     */
    public Thread getThread()
    {
        return null;
    }

    public final void setDelay(int delayIN)
    {
        delay = delayIN;
    }

    public final int getDelay()
    {
        return delay;
    }

}
