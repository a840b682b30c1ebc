package com.ibm.sysmgt.raidmgr.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A collection of RaidEvents organized by type.
 */

public class EventCollection {
    /**
     * One vector per event type; setEvent decides which one an event goes into.
     */
    private Vector informationEvents;
    private Vector warningEvents;
    private Vector fatalEvents;
    private Vector progressEvents;
    private Vector progressStatusEvents;
    private Vector internalEvents;
    private Vector refreshEvents;

    public EventCollection() {
        informationEvents    = new Vector();
        warningEvents        = new Vector();
        fatalEvents          = new Vector();
        progressEvents       = new Vector();
        progressStatusEvents = new Vector();
        internalEvents       = new Vector();
        refreshEvents        = new Vector();
    }

    /**
     * Get the particular information event indicated by the index.
     */
    public RaidEvent getInformationEvent(int index) {
        return (RaidEvent)informationEvents.elementAt(index);
    }

    /**
     * Get the number of information events in the collection.
     */
    public int getInformationEventCount() {
        return informationEvents.size();
    }

    /**
     * Get the particular refresh event indicated by the index.
     */
    public RaidEvent getRefreshEvent(int index) {
        return (RaidEvent)refreshEvents.elementAt(index);
    }

    /**
     * Get the number of refresh events in the collection.
     */
    public int getRefreshEventCount() {
        return refreshEvents.size();
    }

    /**
     * Get the particular warning event indicated by the index.
     */
    public RaidEvent getWarningEvent(int index) {
        return (RaidEvent)warningEvents.elementAt(index);
    }

    /**
     * Get the number of warning events in the collection.
     */
    public int getWarningEventCount() {
        return warningEvents.size();
    }

    /**
     * Get the particular fatal event indicated by the index.
     */
    public RaidEvent getFatalEvent(int index) {
        return (RaidEvent)fatalEvents.elementAt(index);
    }

    /**
     * Get the number of fatal events in the collection.
     */
    public int getFatalEventCount() {
        return fatalEvents.size();
    }

    /**
     * Get the particular progress event indicated by the index.
     */
    public RaidEvent getProgressEvent(int index) {
        return (RaidEvent)progressEvents.elementAt(index);
    }

    /**
     * Get the number of progress events in the collection.
     */
    public int getProgressEventCount() {
        return progressEvents.size();
    }

    /**
     * Get the particular progress status event indicated by the index.
     */
    public RaidEvent getProgressStatusEvent(int index) {
        return (RaidEvent)progressStatusEvents.elementAt(index);
    }

    /**
     * Get the number of progress status events in the collection.
     */
    public int getProgressStatusEventCount() {
        return progressStatusEvents.size();
    }

    /**
     * Get the particular internal event indicated by the index.
     */
    public RaidEvent getInternalEvent(int index) {
        return (RaidEvent)internalEvents.elementAt(index);
    }

    /**
     * Get the number of internal events in the collection.
     */
    public int getInternalEventCount() {
        return internalEvents.size();
    }

    /**
     * Get the number of warnings and fatals.
     */
    public int getProblemEventCount() {
        // Only warnings and fatals count as problems; progress and internal events do not.
        return warningEvents.size() + fatalEvents.size();
    }

    /**
     * Get the number of total events in the collection.
     */
    public int getTotalEventCount() {
        return informationEvents.size() + warningEvents.size() +
            fatalEvents.size() + progressEvents.size() +
            progressStatusEvents.size() + internalEvents.size() +
            refreshEvents.size();
    }

    /**
     * Make the appropriate event set call based on the event type.
     */
    public void setEvent(RaidEvent event) {
        // Types not listed, such as 3, are silently dropped and counted nowhere. Both 10 and 15
        // are treated as refresh events.
        switch( event.getEventType() ) {
        case 1: // information
            setInformationEvent(event);
            break;
        case 2: // warning
            setWarningEvent(event);
            break;
        case 4: // fatal
            setFatalEvent(event);
            break;
        case 8: // progress
            setProgressEvent(event);
            break;
        case 14: // progress status
            setProgressStatusEvent(event);
            break;
        case 10: // refresh
        case 15:
            setRefreshEvent(event);
            break;
        case 9: // internal
            setInternalEvent(event);
            break;
        }
    }

    /**
     * Set an information event.
     */
    private void setInformationEvent(RaidEvent evt) {
        informationEvents.addElement(evt);
    }

    /**
     * Set a warning event.
     */   
    private void setWarningEvent(RaidEvent evt) {
        warningEvents.addElement(evt);
    }

    /**
     * Set a fatal event.
     */    
    private void setFatalEvent(RaidEvent evt) {
        fatalEvents.addElement(evt);
    }

    /**
     * Set a progress event.
     */    
    private void setProgressEvent(RaidEvent evt) {
        progressEvents.addElement(evt);
    }

    /**
     * Set a progress status event.
     */    
    private void setProgressStatusEvent(RaidEvent evt) {
        progressStatusEvents.addElement(evt);
    }

    /**
     * Set an internal event.
     */    
    private void setInternalEvent(RaidEvent evt) {
        internalEvents.addElement(evt);
    }

    /**
     * Set a refresh event.
     */    
    private void setRefreshEvent(RaidEvent evt) {
        refreshEvents.addElement(evt);
    }

    /**
     * Examine a given collection, and merge events into
     * this collection.
     */
    public void mergeEventsFrom(EventCollection collection) {
        Enumeration e;
      
        // Appends in the other collection's order and copies element references, not events;
        // duplicates are not removed. Merging a collection into itself is not protected against.
        e = collection.informationEvents.elements();
        while ( e.hasMoreElements() ) {
            informationEvents.addElement( e.nextElement() );
        }
        e = collection.warningEvents.elements();
        while ( e.hasMoreElements() ) {
            warningEvents.addElement( e.nextElement() );
        }
        e = collection.fatalEvents.elements();
        while ( e.hasMoreElements() ) {
            fatalEvents.addElement( e.nextElement() );
        }
        e = collection.progressEvents.elements();
        while ( e.hasMoreElements() ) {
            progressEvents.addElement( e.nextElement() );
        }
        e = collection.progressStatusEvents.elements();
        while ( e.hasMoreElements() ) {
            progressStatusEvents.addElement( e.nextElement() );
        }
        e = collection.internalEvents.elements();
        while ( e.hasMoreElements() ) {
            internalEvents.addElement( e.nextElement() );
        }
        e = collection.refreshEvents.elements();
        while ( e.hasMoreElements() ) {
            refreshEvents.addElement( e.nextElement() );
        }

    }


    /**
     * Returns the events in this collection, except the
     * progress status events, in a single vector.
     */
    public Vector getAllEvents() {
        // Progress status events are left out, so this vector's size can be smaller than
        // getTotalEventCount().
        Vector allEvents = new Vector();

        allEvents.addAll(informationEvents);
        allEvents.addAll(warningEvents);
        allEvents.addAll(fatalEvents);
        allEvents.addAll(progressEvents);
        allEvents.addAll(internalEvents);
        allEvents.addAll(refreshEvents);

        return allEvents;
    }


/* end EventCollection */
}
