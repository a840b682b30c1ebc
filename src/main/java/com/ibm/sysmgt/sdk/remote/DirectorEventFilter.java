package com.ibm.sysmgt.sdk.remote;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * This class represents a filter on event. The database is queried using
 * the filter to retrieve the appropriate events.
 */
public class DirectorEventFilter implements Serializable {

    /**
     * Serialized form id; change it only when stored or sent filters must stop being readable.
     */
    static final long serialVersionUID = -5211320047777772182L;

    /** identifier for the filter */
    private long id;
    /** name for the filter */
    private String name;
    
    /**
     * Constructor
     */
    public DirectorEventFilter() {}

    /**
     * Constructor
     */
    public DirectorEventFilter(long id, String name) {
        this.id = id;
        this.name = name;
    }
    
    /**
     * @param s session with Director server
     * @return the list of filter names as a list of DirectorEventFilter objects
     */
    public static List getAllFilters( LoginSession s) throws ServerCommunicationException , RequestFailedException {
        // Returns the server's list as it arrives; a result that is not a Vector throws
        // ClassCastException.
        Vector v = (Vector)s.remoteSdkRequest( "Event", "GetAllEventFilters");
        return v;
    }	

    /**
     * @return id for a filter
     */
    public long getId() {
        return id;
    }
    
    /**
     * find a filter that has the ID
     * @param s login session to use
     * @param id identifer to find
     * @return the filter found (or null if wasn't found)
     */
    public static DirectorEventFilter findByID( LoginSession s, long id) throws ServerCommunicationException , RequestFailedException {
        // Fetches every filter each time and searches them in order; the first match wins.
        Vector v = (Vector)s.remoteSdkRequest( "Event", "GetAllEventFilters");
        for( int i = 0; i < v.size(); i++) {
            DirectorEventFilter f = (DirectorEventFilter)v.elementAt( i);
            // Null entries in the server's list are skipped rather than failing.
            if( f != null) {
                if( f.getId() == id) {
                    return f;
                 }
            }
        }
        // No filter has the id, including when the list is empty.
        return null;
    }
    
    /**
     * @return name of filter
     */
    public String getName() {
        return name;
    }
    
    /**
     * Sets the new id for the filter
     * @param newId the new identifier
     */
    public void setId( long newId) {
        this.id = newId;
    }
    
    /**
     * Sets the new name for the filter
     * @param newName the new name 
     */
    public void setName( String newName) {
        this.name = newName;
    }
    
    /**
     * @return a string description 
     */
    public String toString() {
        return "EventFilter("+id+","+name+")";
    }
    
}
