/*
 * Polls the managed systems for new RAID events and passes each one, with its text trimmed, to the
 * alert listener. The worker thread starts when setLaunch supplies the launcher and loops every
 * 1.5 seconds, but polls nothing until setReadyForEvents(true), which also interrupts the sleep so
 * the first poll starts at once. Systems of type 4 are polled on every pass, and type 5 only every
 * 15 seconds or when they need current events. endThread stops the loop.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

class GUIEventPollingThread implements Runnable {
    private Launch launch;
    /**
     * Milliseconds between passes; SAN_POLL_INTERVAL must stay a multiple of it, because the timer
     * is matched by equality.
     */
    private static long SLEEP_TIME = 1500;
    private boolean isGUIReadyForEvents;
    private GUIAlertListener theAlertListener;
    private Thread thePollingThread;
    private boolean theThreadShouldContinue = true;
    /**
     * Milliseconds slept since the last type 5 poll, wrapped at SAN_POLL_INTERVAL.
     */
    private int timer;
    
    /**
     * 15000 ms, which is ten passes of SLEEP_TIME.
     */
    private static final int SAN_POLL_INTERVAL = 5 * 3 * 1000;
    
    private static final Logger logger = Logger.getLogger(GUIEventPollingThread.class);
    
    public GUIEventPollingThread(Launch l, GUIAlertListener alertListener) {
        this (alertListener);
        setLaunch(l);
    }
    
    /**
     * Does not start the thread; setLaunch must be called before setReadyForEvents or endThread,
     * since both use the thread.
     */
    public GUIEventPollingThread(GUIAlertListener alertListener) {
        timer = 0;
        theAlertListener = alertListener;
        isGUIReadyForEvents = false;
    }
    
    /**
     * Each call creates and starts a new polling thread in the launcher's thread group.
     */
    public void setLaunch(Launch l) {
        launch = l;
        thePollingThread = new Thread(launch.getThreadGroup(), this, "RaidMan:Console:EventPolling");
        thePollingThread.start();
    }
    
    public void run() {
        while (theThreadShouldContinue) {
            if (isGUIReadyForEvents) {
                ManagedSystem[] managedSystems = launch.getManagedSystems().getManagedSystems();
                
                for (int i=0; managedSystems != null && i < managedSystems.length; i++) {
                    try {
                        // type 4 is always polled; type 5 only on the poll interval or when current events are needed
                        if (managedSystems[i].getSystemType() == 4 ||
                                (managedSystems[i].getSystemType() == 5) && (timer == SAN_POLL_INTERVAL || managedSystems[i].isNeedsCurrentEvents())) {
                            
                            GUIDataProc theDataProc = managedSystems[i].getGUIDataProc();
                            // Systems whose data proc is not valid are skipped on this pass.
                            if (theDataProc.isDataprocValid()) {
                                Vector events = theDataProc.getEvents(managedSystems[i].isNeedsCurrentEvents());
                                // The flag is cleared after one request, so current events are
                                // asked for only once per setting.
                                managedSystems[i].setNeedsCurrentEvents(false);
                                if (events != null) {
                                    Enumeration eventEnum = events.elements();
                                    while (eventEnum.hasMoreElements()) {
                                        RaidEvent evt = (RaidEvent) eventEnum.nextElement();
                                        if (evt != null) {
                                            String evtStr = evt.getEventString();
                                            if (evtStr != null) {
                                                // Trimmed in place on the event object before the
                                                // listener sees it.
                                                evt.setEventString(evtStr.trim());
                                            }
                                            theAlertListener.processAlert(evt);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception exception) {
                        // Failures are caught per system, so one failing system does not stop
                        // polling of the rest.
                        logger.error("Caught POLLING exception.", exception);
                    }
                }
            }
            try {
                // Trace: timer starts at 0 and gains 1500 per uninterrupted sleep; after ten
                // sleeps it is 15000, so the next pass polls type 5 systems, and this line then
                // wraps it to 0. An interrupted sleep skips the increment.
                timer %= (SAN_POLL_INTERVAL);
                Thread.sleep(SLEEP_TIME);
                timer += SLEEP_TIME;
            } catch (InterruptedException ex) {;}
            
        }
    }
    
    /**
     * Setting true interrupts the sleep so polling starts without waiting out the interval.
     */
    public void setReadyForEvents(boolean isReady) {
        isGUIReadyForEvents = isReady;
        if (isReady) {
            thePollingThread.interrupt();
        }
    }
    
    void endThread() {
        try {
            theThreadShouldContinue = false;
            thePollingThread.interrupt();
            thePollingThread.join(5000);
        } catch (InterruptedException intE) {}
    }
}
