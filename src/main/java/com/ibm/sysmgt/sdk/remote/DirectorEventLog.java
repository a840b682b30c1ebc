package com.ibm.sysmgt.sdk.remote;

import java.util.List;
import java.util.Vector;

/**
 * This class acts as a handle to the Event log. Using the LoginSession, you can
 * obtain captured events from the database
 */
public class DirectorEventLog extends Log {

    public static final String EVENT_LOG_NAME = "EventLog";

    /**
     * Same id as Attribute; it only needs to be unique within this class's serialized form.
     */
    static final long serialVersionUID = -5211320047777772185L;

    /**
     * Constructor
     */
    public DirectorEventLog() {}

    /**
     * @param s session to use to perform query
     * @return list of <tt>DirectorEvent</tt>
     */
    public List getAllEvents( LoginSession s) throws ServerCommunicationException , RequestFailedException {
        // A null parameter asks for every event, with no filter.
        Vector v =(Vector)s.remoteSdkRequest( "Event", "GetAllEvents", null);
        return v;
    }

    /**
     * @param s session to use to perform query
     * @param f filter to used to collect matching events
     * @return list of <tt>DirectorEvent</tt>
     */
    public List getEventUsingFilter( LoginSession s, DirectorEventFilter f) throws ServerCommunicationException , RequestFailedException {
        Vector v =(Vector)s.remoteSdkRequest( "Event", "GetEventsUsingFilter", f);
        return v;
    }
    
    /**
     * @param s session to use to perform query
     * @param system system to collect events for
     * @return list of <tt>DirectorEvent</tt>
     */
    public List getEventsForSystem( LoginSession s, ManagedSystem system)  throws ServerCommunicationException, RequestFailedException {
        Vector v = (Vector)s.remoteSdkRequest( "Event", "GetEventsForSystem", system);
        return v;
    }

    /**
     * @param s session to use to perform query
     * @param group group to collect events for
     * @return list of <tt>DirectorEvent</tt>
     */
    public List getEventsForGroup( LoginSession s, ManagedGroup group) throws ServerCommunicationException, RequestFailedException {
        // One request per child system; results are appended in child order and events are not
        // de-duplicated.
        List vv = new Vector();

        List children = group.getChildSystems( s);
        for( int i = 0; i < children.size(); i++) {
            ManagedSystem system = (ManagedSystem)children.get( i);
            Vector v = (Vector)s.remoteSdkRequest( "Event", "GetEventsForSystem", system);
            // addAll throws NullPointerException if the server answers null for a system.
            vv.addAll( v);
        }

        return vv;
    }

    /**
     * @param s session to use to perform query
     * @param filter filter to used to collect matching events
     * @param system system to query for its events
     * @return list of <tt>DirectorEvent</tt>
     */
    public List getEventsForSystemUsingFilter( LoginSession s, DirectorEventFilter filter, ManagedSystem system) throws ServerCommunicationException, RequestFailedException {
        // Stays null when the call fails or returns no value, so callers must check for null.
        List result = null;
        Call c = s.createCall();
        c.setTargetObjectURI( "Event");
        c.setMethodName( "GetEventsForSystemUsingFilter");
        Vector params = new Vector();
        params.add( filter);
        params.add( system);
        c.setParams( params);

        try {
            Response r = c.invoke();
            Parameter p = r.getReturnValue();
            if( p != null) {
                result = (List)p.getValue();
            }
        } catch( Exception e) {
                System.out.println( "DRSDK: Exception "+e);
                e.printStackTrace();
        }
        return result;
    }

    /**
     * @param s session to use to perform query
     * @param filter filter to used to collect matching events
     * @param group group to query for its events
     * @return list of <tt>DirectorEvent</tt>
     */
    public List getEventsForGroupUsingFilter( LoginSession s, DirectorEventFilter filter, ManagedGroup group) throws ServerCommunicationException, RequestFailedException {
        // A failure for one child is printed and skipped, so the rest of the group is still
        // collected.
        List vv = new Vector();

        List children = group.getChildSystems( s);
        for( int i = 0; i < children.size(); i++) {
            ManagedSystem system = (ManagedSystem)children.get( i);
            List result = null;
            Call c = s.createCall();
            c.setTargetObjectURI( "Event");
            c.setMethodName( "GetEventsForSystemUsingFilter");
            Vector params = new Vector();
            params.add( filter);
            params.add( system);
            c.setParams( params);

            try {
                Response r = c.invoke();
                Parameter p = r.getReturnValue();
                if( p != null) {
                    result = (List)p.getValue();
                }
            } catch( Exception e) {
                System.out.println( "DRSDK: Exception "+e);
                e.printStackTrace();
            }
            // Children that failed or returned nothing add no events.
            if( result != null)
                vv.addAll( result);
        }
        return vv;
    }

}
