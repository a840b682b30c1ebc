/*
 * Background thread that asks each managed system of type 2 to send its current events, one system
 * at a time, at slightly below normal priority. It registers as a GUI-exiting listener when built,
 * so exit can stop the loop and wait for it, and it unregisters once the loop ends.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import org.apache.log4j.Logger;

class RequestInitialEventsThread extends Thread implements RaidManGUIExitingListener {

    /**
     * Cleared on exit. The loop checks it before each system, so a request already under way still
     * finishes.
     */
    private boolean shouldThreadContinue= true;
    private ManagedSystem [] theManagedSystem;
    private Launch launch;

    // Logger
    private static Logger logger = Logger.getLogger(
        RequestInitialEventsThread.class);

    RequestInitialEventsThread(final Launch l, final ManagedSystem [] allManagedSystems) {
        super(l.getThreadGroup(), "RaidMan:Console:RequestInitialEvents");
        logger.debug("construct ReqISE thread");
        launch = l;
        theManagedSystem = allManagedSystems;
        setName( "RaidMan RequestInitalEvents" );
        launch.addRaidManGUIExitingListener( this );
        setPriority( Thread.NORM_PRIORITY -1 ); // run with low priority 
    }

    public void run() {
        logger.debug("run ReqISE thread");
        // If the array is null, no requests are made, but the listener is still removed.
        for (int i = 0; ((shouldThreadContinue) && (theManagedSystem != null) &&
                         (i < theManagedSystem.length)); i++) {
            if ((theManagedSystem[i] != null) &&
                (theManagedSystem[i].getSystemType() == 2)) {
                logger.debug("requesting events for " + theManagedSystem[i]);
                theManagedSystem[i].requestCurrentEvents();
            }
        }
        launch.removeRaidManGUIExitingListener( this );
    }

    public void raidManGUIExiting() {
        shouldThreadContinue = false;
        try {
            // If the requests are still running after 5000 ms, exit goes ahead without them.
            join(5000); // Wait up to 5 seconds to give up.
        }
        catch (final InterruptedException e) {
        }
    }
}
