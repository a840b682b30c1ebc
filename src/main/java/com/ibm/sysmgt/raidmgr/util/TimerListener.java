package com.ibm.sysmgt.raidmgr.util;

/**
 * Called by a JCRMTimer each time its period has passed.
 */
public interface TimerListener
{
    /**
     * Takes no arguments, so a listener on several timers cannot tell which one fired.
     */
    public void alarmFired();
}
