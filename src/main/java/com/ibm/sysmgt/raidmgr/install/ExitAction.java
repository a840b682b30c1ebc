/*
 * Ends the whole Java process with status 0, so any action queued after it never runs.
 */
package com.ibm.sysmgt.raidmgr.install;

public class ExitAction implements InstallAction
{
    public ExitAction() {}

    public boolean doAction(InstallPanel panel)
    {
        System.exit(0);
        return true;
    }

    public Thread getThread()
    {
        return null;
    }
}
