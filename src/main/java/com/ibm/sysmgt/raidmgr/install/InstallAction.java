/*
 * A step run against an install panel. ActionRunner waits for a non-null getThread result to
 * finish before it starts the next step.
 */
package com.ibm.sysmgt.raidmgr.install;

public interface InstallAction
{
    public boolean doAction(InstallPanel panel);
    public Thread getThread();
}
