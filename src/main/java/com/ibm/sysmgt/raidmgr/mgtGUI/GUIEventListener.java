/*
 * Queues RAID events received as alert notifications and, on a background thread, turns each batch
 * into system status, progress, configuration reloads and view refreshes. Alert callbacks add
 * events to a sorted set that drops displayable duplicates. Every three seconds the worker thread,
 * holding the same lock, copies and empties that set, then works on the copy outside the lock.
 * Each batch is grouped per managed system: progress-only groups just update progress, other
 * groups reload that system's configuration, and flagged warning or fatal events raise status and
 * sound the alarm. consoleIsReadyForEvents must run first to start the thread, and
 * raidManGUIExiting stops it.
 */
package com.ibm.sysmgt.raidmgr.mgtGUI;

import com.ibm.sysmgt.raidmgr.util.Constants;
import com.ibm.sysmgt.raidmgr.util.RaidEvent;

import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.log4j.Logger;

class GUIEventListener implements GUIAlertNotificationListener, Runnable, RaidManGUIExitingListener, Constants {
    
    /**
     * Pending events, written by alertNotificationReceived and drained by run, with every access
     * synchronized on this listener; ordered and deduplicated by RaidEventComparator.
     */
    private TreeSet saveEvents;
    private Launch launch;
    /**
     * Loop flag for the worker thread; set true before the thread starts and false when the GUI
     * exits.
     */
    private boolean shouldThreadContinue;
    private Thread thread;
    
    /**
     * Milliseconds the worker waits between batches.
     */
    private static final int SLEEP_TIME = 3000;
    private static final long DATE_DIFF = 6000;
    
    private static final Logger logger = Logger.getLogger(GUIEventListener.class);
    
    GUIEventListener(Launch launch) {
        this.launch = launch;
        this.saveEvents = new TreeSet(new RaidEventComparator());
    }
    
    /**
     * Starts the worker thread in the launcher's thread group and registers for GUI exit so the
     * thread can be stopped; the flag is set before start so the first loop test passes.
     */
    void consoleIsReadyForEvents() {
        shouldThreadContinue = true;
        thread = new Thread(launch.getThreadGroup(), this, "RaidMan:Console:GUIEventListener");
        thread.start();
        launch.addRaidManGUIExitingListener(this);
    }
    
    /**
     * Synchronized with the drain in run, so an event lands either in the batch being copied or in
     * the next one; an event the comparator reports equal to one already queued is not added.
     */
    public synchronized void alertNotificationReceived(RaidEvent evt) {
        logger.debug("alertNotificationReceived()\n" + evt);
        saveEvents.add(evt);
    }
    
    
    public void run() {
        
        TreeSet eventsClone = null;
        // Reused across passes and cleared at the start of each batch.
        Hashtable systemsWithEvents = new Hashtable();
        // Declared outside the loop so a refresh held back by a visible popup still happens on a
        // later pass.
        boolean refreshAllViews = false;
        
        while (shouldThreadContinue) {
            
            try {
                // raidManGUIExiting interrupts this sleep so shutdown does not wait the full
                // interval; the interrupt is ignored and the loop flag decides whether to go on.
                Thread.sleep(SLEEP_TIME);
            } catch (InterruptedException ight) {
            }
            
            synchronized (this) {
                // While configuration mode is on the batch is skipped but nothing is cleared, so
                // queued events wait until the mode ends.
                if (launch.isInConfigurationMode()) {
                    continue;
                }
                
                // Copying and clearing under the lock lets new alerts be queued while this copy is
                // processed without the lock held.
                eventsClone = (TreeSet) saveEvents.clone();
                
                saveEvents.clear();
                
                systemsWithEvents.clear();
            }
            
            Iterator iter = eventsClone.iterator();
            
            
            // First pass: groups the batch by managed system and drops events that no system
            // matches.
            while (iter.hasNext()) {
                try {
                    RaidEvent evt = (RaidEvent) iter.next();
                    ManagedSystem systemForEvent = getManagedSystemForEvent(evt);
                    if (systemForEvent != null) {
                        if (!systemsWithEvents.containsKey(systemForEvent)) {
                            systemsWithEvents.put(systemForEvent, new Vector());
                        }
                        Vector eventsForSystem = (Vector) systemsWithEvents.get(systemForEvent);
                        eventsForSystem.addElement(evt);
                        
                        // Progress is applied only while every event seen so far for that system
                        // is a progress status event; e.g. if a warning for the same system sorts
                        // earlier in the batch, later progress status events for it are not
                        // applied.
                        if (evt.getEventType() == PROGRESS_STATUS_EVENT && hasOnlyProgressEvents(eventsForSystem)) {
                            systemForEvent.setSystemProgress(evt);
                        }
                    }
                } catch (Exception exception) {
                    logger.error("Caught PROGRESS_STATUS_EVENT execption.", exception);
                }
            }
            
            // Second pass: reloads configuration once per system whose group holds any event that
            // is not a progress status event; pure progress groups skip the reload.
            Enumeration e = systemsWithEvents.keys();
            while (e.hasMoreElements()) {
                try {
                    ManagedSystem system = (ManagedSystem) e.nextElement();
                    Vector eventsForSystem = (Vector) systemsWithEvents.get(system);
                    logger.debug("event count from system: " + eventsForSystem.size());
                    if (!hasOnlyProgressEvents(eventsForSystem)) {
                        GUIDataProc dataproc = system.getGUIDataProc();
                        dataproc.getConfig();
                    }
                } catch (Exception exception) {
                    logger.error("Caught getConfig() execption.", exception);
                }
            }
            
            
            // Third pass: updates status, the alarm and the refresh flag event by event, in the
            // set's order.
            iter = eventsClone.iterator();
            while (iter.hasNext()) {
                try {
                    RaidEvent evt = (RaidEvent) iter.next();
                    ManagedSystem systemForEvent = getManagedSystemForEvent(evt);
                    if (systemForEvent != null) {
                        // Only events flagged to update status change it: internal events set
                        // status 1, while fatal and warning events set 2 and sound a new alarm.
                        if (evt.getUpdateSystemStatus()) {
                            switch (evt.getEventType()) {
                                case INTERNAL_EVENT:
                                    systemForEvent.setSystemStatus(1);
                                    break;
                                case FATAL_EVENT:
                                case WARNING_EVENT:
                                    systemForEvent.setSystemStatus(2);
                                    launch.getContinuousAlarm().soundNewAlarm();
                                    break;
                                default:
                                    break;
                            }
                        }
                        
                        // True when this event's tree entry equals the system currently chosen in
                        // the system selector.
                        boolean eventForSelectedSystem = (systemForEvent.getRaidSystemForTree().equals(launch.getSystemSelector().getSelectedSystem()));
                        
                        switch(evt.getEventType()) {
                            case REFRESH_EVENT:
                            case PROGRESS_EVENT:
                            case INFORMATION_EVENT:
                            case PROGRESS_STATUS_EVENT:
                                // Routine events ask for a refresh only when they belong to the
                                // selected system, while internal, warning and fatal events ask
                                // for it whichever system sent them; the flag is only ever raised
                                // here and cleared only after a refresh.
                                refreshAllViews |= eventForSelectedSystem;
                                break;
                            case INTERNAL_EVENT:
                            case WARNING_EVENT:
                            case FATAL_EVENT:
                                refreshAllViews = true;
                                break;
                            default:
                                break;
                        }
                        
                        logger.debug("********************************************************************");
                        switch (evt.getEventType()) {
                            case REFRESH_EVENT:
                                logger.debug("got REFRESH_EVENT: " + evt);
                                break;
                            case INTERNAL_EVENT:
                                logger.debug("got INTERNAL_EVENT: " + evt);
                                break;
                            case INFORMATION_EVENT:
                                logger.debug("got INFORMATION_EVENT: " + evt);
                                break;
                            case WARNING_EVENT:
                                logger.debug("got WARNING_EVENT: " + evt);
                                break;
                            case FATAL_EVENT:
                                logger.debug("got FATAL_EVENT: " + evt);
                                break;
                            case PROGRESS_EVENT:
                                logger.debug("got PROGRESS_EVENT: " + evt);
                                break;
                            case PROGRESS_STATUS_EVENT:
                                logger.debug("got PROGRESS_STATUS_EVENT: " + evt);
                                logger.debug(evt.getProgress().toDebugString());
                                break;
                            default:
                                logger.debug("got other event: " + evt);
                                break;
                        }
                        logger.debug("--------------------------------------------------------------------");
                    }
                } catch (Exception exception) {
                    logger.error("Caught check/tweak events exception.", exception);
                }
            }
            
            // No refresh while a popup is visible; the flag stays set and is tried again after the
            // next batch.
            if (refreshAllViews && !launch.isPopupVisible()) {
                refreshAllViews = false;
                launch.refreshAllViews(false);
            }
        }
    }
    
    /**
     * Clears the loop flag, interrupts the sleep and waits up to five seconds for the thread to
     * end; an interrupt of the calling thread ends the wait early.
     */
    public void raidManGUIExiting() {
        shouldThreadContinue = false;
        try {
            thread.interrupt();
            thread.join(5000);
        } catch (InterruptedException intE) {
        }
    }
    
    /**
     * Returns true for an empty vector, and false once any element is not a progress status event.
     */
    private boolean hasOnlyProgressEvents(Vector events) {
        boolean hasOnlyProgressEvents = true;
        Enumeration eventsEnum = events.elements();
        while (eventsEnum.hasMoreElements()) {
            RaidEvent event = (RaidEvent) eventsEnum.nextElement();
            if (event.getEventType() != PROGRESS_STATUS_EVENT) {
                hasOnlyProgressEvents = false;
            }
        }
        return hasOnlyProgressEvents;
    }
    
    /**
     * Looks the system up by management station name when the event carries one, otherwise lets
     * the managed systems list match the event itself; a null result makes run skip the event.
     */
    private ManagedSystem getManagedSystemForEvent(RaidEvent event) {
        
        ManagedSystem systemForEvent = null;
        
        if (event.getManagementStationName() != null) {
            systemForEvent = launch.getManagedSystems().findManagementStationByName(event.getManagementStationName());
        } else {
            systemForEvent = launch.getManagedSystems().findManagedSystemForEvent(event);
        }
        
        
        return systemForEvent;
    }
    
    /**
     * Orders queued events so the TreeSet can drop duplicates: two displayable events equal in
     * type, code, message and server compare as 0 and the second is not added, while every other
     * pair is ordered by event date.
     */
    class RaidEventComparator implements Comparator {
        
        public int compare(Object o1, Object o2) {
            
            // The same instance compares equal, so re-adding an event already queued has no
            // effect.
            if (o1==o2)
                return 0;
            
            if (!(o1 instanceof RaidEvent) || !(o2 instanceof RaidEvent))
                return -1;
            
            
            if (o1 == null || o2 == null) {
                return -1;
            }
            
            RaidEvent e1 = (RaidEvent) o1;
            RaidEvent e2 = (RaidEvent) o2;
            java.util.Date date1 = e1.getEventDate();
            java.util.Date date2 = e2.getEventDate();
            String server1 = e1.getServerName();
            String server2 = e2.getServerName();
            int eventType1 = e1.getEventType();
            int eventType2 = e2.getEventType();
            String message1 = e1.getEventString();
            String message2 = e2.getEventString();
            int eventCode1 = e1.getEventCode();
            int eventCode2 = e2.getEventCode();
            
            // if both events are displayable
            if (e1.isDisplayableEvent() && e2.isDisplayableEvent()) {
                // if events dont match with the above elements, they are different
                if (eventType1 != eventType2) {
                    return compareDate(date1, date2);
                } else if ( eventCode1 != eventCode2) {
                    return compareDate(date1, date2);
                } else if ( (message1 == null && message2 != null)) {
                    return compareDate(date1, date2);
                } else if ( (message1 != null && !message1.equals(message2))) {
                    return compareDate(date1, date2);
                } else if ( (server1 == null && server2 != null)) {
                    return compareDate(date1, date2);
                } else if ((server1 != null && !server1.equals(server2))) {
                    return compareDate(date1, date2);
                }
                // events match against all elements, so this is a duplicate event
                return 0;
            } else {
                // Events that are not both displayable are ordered only by date, so they are never
                // merged as duplicates.
                return compareDate(date1, date2);
            }
        }
        
        /**
         * Returns the sign of Date.compareTo; e.g. two events stamped at the same millisecond give
         * -1 rather than 0.
         */
        private int compareDate(java.util.Date d1, java.util.Date d2) {
            int result = d1.compareTo(d2);
            
            // equal dates are never reported as equal, so such events are not dropped as duplicates
            if (result == 0)
                return -1;
            return result;
        }
        
        private long dateDiff(java.util.Date d1, java.util.Date d2) {
            
            long millis1 = d1.getTime();
            long millis2 = d2.getTime();
            
            return java.lang.Math.abs(millis1 - millis2);
        }
    }
}
