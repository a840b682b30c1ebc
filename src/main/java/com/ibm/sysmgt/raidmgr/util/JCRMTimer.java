package com.ibm.sysmgt.raidmgr.util;

/**
 * Calls its listener's alarmFired every period milliseconds, from a daemon
 * thread of its own, once started.
 */
public class JCRMTimer extends Thread
{
    private TimerListener listener;
    private long period;

    public JCRMTimer(TimerListener listener, long period)
    {
        super("JCRMTimer");
        this.listener = listener;
        this.period = period;
        // A daemon thread does not keep the JVM running once other threads end.
        setDaemon(true);
    }

    public void run()
    {
        while (true)
        {
            try
            {
                // Sleeps first, so the first alarm fires one period after start; an interrupt ends
                // the thread.
                Thread.sleep(period);
            }
            catch (InterruptedException e)
            {
                return;
            }
            listener.alarmFired();
        }
    }
}
