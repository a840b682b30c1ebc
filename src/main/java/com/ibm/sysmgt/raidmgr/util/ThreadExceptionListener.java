package com.ibm.sysmgt.raidmgr.util;

/**
 * Told of an exception that ended the work of a thread.
 */
public interface ThreadExceptionListener
{
    public void exceptionOccurred(Runnable sourceRunnable, Thread sourceThread, Throwable threadException);

    /**
     * Same report when there is no Runnable to name, only the thread.
     */
    public void exceptionOccurred(Thread sourceThread, Throwable threadException);
}
